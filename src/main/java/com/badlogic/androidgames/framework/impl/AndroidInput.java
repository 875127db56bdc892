/*
 * Turns view touches into down, drag or up events in frame-buffer coordinates and queues them
 * under the object's lock. The loop thread takes the whole queue on each call to getTouchEvents.
 */
package com.badlogic.androidgames.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.androidgames.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touches on the UI thread, scaled into frame-buffer pixels, until the loop takes them.
 */
public class AndroidInput implements Input, View.OnTouchListener {
    final int width, height;
    /**
     * Replaced rather than cleared on each take, so a list already handed out never changes when
     * later touches arrive.
     */
    List<TouchEvent> touchEvents = new ArrayList<>();

    public AndroidInput(View view, int width, int height) {
        this.width = width;
        this.height = height;
        view.setOnTouchListener(this);
    }

    public boolean onTouch(View view, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is reported as a lift, so the game never sees a finger left
            // down.
            case MotionEvent.ACTION_CANCEL:
                touchEvent.type = TouchEvent.TOUCH_UP;
                break;
            default:
                // Other actions, such as extra pointers going down or up, are reported as not
                // handled and are not queued.
                return false;
        }
        // Scales view pixels to buffer pixels: on a 1080-wide view, x 540 times 720 / 1080 gives
        // 360.
        touchEvent.x = (int) (event.getX() * width / view.getWidth());
        touchEvent.y = (int) (event.getY() * height / view.getHeight());

        synchronized (this) {
            touchEvents.add(touchEvent);
        }
        return true;
    }

    public synchronized List<TouchEvent> getTouchEvents() {
        // Hands the caller the whole list and starts a fresh one, so each event is returned
        // exactly once.
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<>();
        return events;
    }
}
