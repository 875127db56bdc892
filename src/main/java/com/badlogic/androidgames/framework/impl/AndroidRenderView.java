package com.badlogic.androidgames.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Runs the game loop on its own thread and draws the last shown frame scaled to the view's size.
 */
public class AndroidRenderView extends View implements Runnable {
    final AndroidGame game;
    final Bitmap frameBuffer;
    final Bitmap shownFrame; // Copy of the frame buffer that onDraw reads, so it never sees a half-drawn frame
    final Canvas shownCanvas;
    final Rect dstRect = new Rect();
    Thread renderThread;
    /**
     * Volatile so the loop thread sees the stop that pause writes from the UI thread.
     */
    volatile boolean running;

    public AndroidRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        shownFrame = frameBuffer.copy(frameBuffer.getConfig(), true);
        shownCanvas = new Canvas(shownFrame);
    }

    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    public void run() {
        long startTime = System.nanoTime();
        while (running) {
            // Nanoseconds to seconds: 16,666,667 ns gives about 0.0167.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();

            game.getCurrentScreen().update(deltaTime);
            // The screen is read again, so if update switched screens, present draws the new one.
            game.getCurrentScreen().present(deltaTime);
            showFrame();
        }
    }

    /** Shows what the frame buffer holds now, once the UI thread draws the view. */
    void showFrame() {
        // Locked against onDraw so the UI thread never reads a partly copied frame.
        synchronized (shownFrame) {
            shownCanvas.drawBitmap(frameBuffer, 0, 0, null);
        }
        // The view is invalidated from the loop thread, which needs postInvalidate.
        postInvalidate();
    }

    public void pause() {
        running = false;
        // Keeps joining until the loop ends, so the screen is never paused while it still runs.
        while (true) {
            try {
                renderThread.join();
                return;
            } catch (InterruptedException e) {
                // Retry until the loop has stopped
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stretches the whole frame to fill the view, without keeping its aspect ratio.
        dstRect.set(0, 0, getWidth(), getHeight());
        synchronized (shownFrame) {
            canvas.drawBitmap(shownFrame, null, dstRect, null);
        }
    }
}
