package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.FileIO;
import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.Screen;

/**
 * Hosts a game: all screens draw in one 720 x 1280 frame buffer, which the render view shows
 * scaled to its size while its loop thread updates and presents the current screen.
 */
public abstract class AndroidGame extends Activity implements Game {
    AndroidRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO = new FileIO() {};
    /**
     * Volatile because setScreen writes it on the loop thread while onResume and onPause read it
     * on the UI thread.
     */
    volatile Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One fixed 720 x 1280 RGB_565 buffer, so drawing and touches use the same pixels on every
        // display size.
        Bitmap frameBuffer = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
        renderView = new AndroidRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        audio = new AndroidAudio(getAssets());
        // Input takes the buffer size so it can scale view touches into buffer pixels.
        input = new AndroidInput(renderView, frameBuffer.getWidth(), frameBuffer.getHeight());
        // The screen must exist before onResume starts the loop thread, which reads it every
        // frame.
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen resumes before the loop starts, so update never runs on a screen that has not
        // been resumed.
        screen.resume();
        renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and joins the loop first, so the screen is neither updated while pausing nor after
        // dispose.
        renderView.pause();
        screen.pause();

        // Disposes only when the activity is going away, not on a plain pause.
        if (isFinishing())
            screen.dispose();
    }

    public Input getInput() {
        return input;
    }

    public FileIO getFileIO() {
        return fileIO;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setScreen(Screen screen) {
        // Runs on the loop thread during update: the old screen is paused and disposed before the
        // new one resumes and is published.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }

    /** Shows the frame drawn so far, so that it stays on screen while the loop thread sleeps. */
    public void delay(float seconds) {
        renderView.showFrame();
        try {
            // 0.5 seconds sleeps 500 ms; parts of a millisecond are dropped.
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of losing it.
            Thread.currentThread().interrupt();
        }
    }
}
