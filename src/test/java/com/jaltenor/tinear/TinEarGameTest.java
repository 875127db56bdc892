package com.jaltenor.tinear;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TinEarGameTest {
    // The plain colours of the placeholder images
    static final int SPLASH = Color.rgb(40, 90, 160), TUTORIAL = Color.rgb(60, 140, 60);

    ActivityController<TinEarGame> controller;
    TinEarGame game;
    View view;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(TinEarGame.class).setup();
        game = controller.get();
        view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> game.getCurrentScreen() instanceof SplashScreen);
    }

    @After
    public void stop() {
        controller.pause();
    }

    /** Waits for the loop thread, letting the UI thread run meanwhile. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10000000);
        }
    }

    /** Touches the view at a point in frame-buffer pixels. */
    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * view.getWidth() / 720f, y * view.getHeight() / 1280f, 0));
    }

    /** Waits until the view shows about this colour at a point in frame-buffer pixels. */
    void waitForColor(int rgb, int x, int y) {
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            view.draw(new Canvas(shown));
            int color = shown.getPixel(x * view.getWidth() / 720, y * view.getHeight() / 1280);
            return Math.abs(Color.red(color) - Color.red(rgb)) < 8 && Math.abs(Color.green(color) - Color.green(rgb)) < 8
                    && Math.abs(Color.blue(color) - Color.blue(rgb)) < 8;
        });
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void startLoadsEveryAssetThenShowsTheSplash() throws Exception {
        for (Field field : Assets.class.getFields())
            assertNotNull(field.getName(), field.get(null));
        waitForColor(SPLASH, 360, 640);
    }

    @Test
    public void tapsGoFromSplashOverTutorialToARound() {
        tap(360, 640);
        waitForColor(TUTORIAL, 360, 640);
        tap(360, 640);
        waitFor(() -> game.getCurrentScreen() instanceof GameScreen);
    }

    @Test
    public void pauseStopsTheLoopAndResumeGoesOn() throws InterruptedException {
        SplashScreen splash = (SplashScreen) game.getCurrentScreen();
        controller.pause();
        tap(360, 640);
        Thread.sleep(300);
        assertFalse(splash.tutorial);
        controller.resume();
        waitFor(() -> splash.tutorial);
    }
}
