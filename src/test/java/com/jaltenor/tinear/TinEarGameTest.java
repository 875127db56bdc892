/*
 * Drives the real game activity under Robolectric with native graphics. Each test starts the
 * activity, waits for the loop thread to reach the splash, then sends touches to the render view.
 * It checks the result through drawn pixels or through the sound plays the shadow pool records.
 * Touch points and pixel probes are given in the 720 by 1280 frame-buffer space and scaled to the
 * view. Pausing the controller after each test stops the loop thread.
 */
package com.jaltenor.tinear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.androidgames.framework.impl.AndroidAudio;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowAssetSoundPool.class)
public class TinEarGameTest {
    // The plain colours of the placeholder images
    static final int SPLASH = Color.rgb(40, 90, 160), TUTORIAL = Color.rgb(60, 140, 60), FACE = Color.rgb(250, 160, 180),
            LEVEL = Color.rgb(90, 60, 140);
    // The sound of each pitch index, from 0 at the top to 8
    static final String[] NOTES = {"f5", "e5", "d5", "c5", "b4", "a4", "g4", "f4", "e4"};

    ActivityController<TinEarGame> controller;
    TinEarGame game;
    View view;
    /**
     * Shadow of the pool the game's audio loads into; it is set in startRound.
     */
    ShadowAssetSoundPool sounds;
    /**
     * Filled by startRound: the shadow pool key of each pitch's note file, indexed like NOTES.
     */
    String[] soundKeys = new String[9];

    @Before
    public void start() {
        // setup runs create, start and resume, so the loop thread is already running here.
        controller = Robolectric.buildActivity(TinEarGame.class).setup();
        game = controller.get();
        // The render view is the only child of the content frame set by setContentView.
        view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> game.getCurrentScreen() instanceof SplashScreen);
    }

    @After
    public void stop() {
        // Joins the loop thread so it stops touching the activity once the test ends.
        controller.pause();
    }

    /** Waits for the loop thread, letting the UI thread run meanwhile. */
    static void waitFor(BooleanSupplier condition) {
        // Gives the loop up to 10 seconds before the assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs tasks posted to the main thread, such as the loop's invalidations, which would
            // otherwise stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10000000);
        }
    }

    /** Touches the view at a point in frame-buffer pixels. */
    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Scales buffer pixels to view pixels, the inverse of the mapping in AndroidInput.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * view.getWidth() / 720f, y * view.getHeight() / 1280f, 0));
    }

    /** Waits until the view shows about this colour at a point in frame-buffer pixels. */
    void waitForColor(int rgb, int x, int y) {
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            // Draws the view as the display would, through onDraw and the shown copy of the frame.
            view.draw(new Canvas(shown));
            int color = shown.getPixel(x * view.getWidth() / 720, y * view.getHeight() / 1280);
            // Each channel may differ by up to 7, allowing for the rounding of the RGB_565 frame
            // buffer.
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
        // Reads each public field of Assets statically; it fails if any is still null after
        // startup.
        for (Field field : Assets.class.getFields())
            assertNotNull(field.getName(), field.get(null));
        waitForColor(SPLASH, 360, 640);
    }

    @Test
    public void tapsGoFromSplashOverTutorialToARound() throws Exception {
        startRound();
    }

    @Test
    public void pauseStopsTheLoopAndResumeGoesOn() throws InterruptedException {
        // Kept before pausing so the checks below read this same splash object.
        SplashScreen splash = (SplashScreen) game.getCurrentScreen();
        controller.pause();
        tap(360, 640);
        // Gives a running loop time to act, so a false tutorial flag shows the loop really
        // stopped.
        Thread.sleep(300);
        assertFalse(splash.tutorial);
        controller.resume();
        // The tap queued while paused is handled once the loop runs again.
        waitFor(() -> splash.tutorial);
    }

    /** Taps through the splash and the tutorial, then waits until the round takes answers. */
    GameScreen startRound() throws Exception {
        // The pool field has package access in another package, so it is read by reflection.
        Field pool = AndroidAudio.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        // Robolectric returns the ShadowAssetSoundPool named in this class's Config annotation.
        sounds = Shadow.extract(pool.get(game.getAudio()));
        for (int i = 0; i < 9; i++)
            try (AssetFileDescriptor descriptor = game.getAssets().openFd("audio/" + NOTES[i] + ".ogg")) {
                // The same key the shadow builds when the game loads that file.
                soundKeys[i] = "@" + descriptor.getStartOffset();
            }
        tap(360, 640);
        // Confirms the first tap drew the tutorial image before the second tap is sent.
        waitForColor(TUTORIAL, 360, 640);
        tap(360, 640);
        waitFor(() -> game.getCurrentScreen() instanceof GameScreen);
        GameScreen screen = (GameScreen) game.getCurrentScreen();
        waitFor(() -> !screen.listen);
        return screen;
    }

    boolean played(int pitch) {
        // True if a play of that pitch's note was recorded since the last clearPlayed.
        return sounds.wasPathPlayed(soundKeys[pitch]);
    }

    @Test
    public void aRoundPlaysTheTargetOnceAndTheButtonReplaysIt() throws Exception {
        GameScreen screen = startRound();
        int target = screen.session.levelPitch;
        // By the time the round takes answers, exactly one play of the target note is recorded.
        assertEquals(1, sounds.getPathPlaybacks(soundKeys[target]).size());
        // Clears the log so only plays caused by the touch below count.
        sounds.clearPlayed();
        touch(MotionEvent.ACTION_DOWN, 360, 1060);
        waitFor(() -> played(target));
        assertTrue(screen.button);
    }

    @Test
    public void draggingTheNoteSnapsItToTheNearestPitch() throws Exception {
        GameScreen screen = startRound();
        touch(MotionEvent.ACTION_DOWN, 400, 640);
        touch(MotionEvent.ACTION_MOVE, 400, 520); // Note top at 424, nearest to pitch 2 at 416
        touch(MotionEvent.ACTION_UP, 400, 520);
        // Checks both the snapped pitch and the snapped y, then the drawn face colour near that y.
        waitFor(() -> screen.session.notePitch == 2 && screen.noteY == 416);
        waitForColor(FACE, 400, 430);
    }

    @Test
    public void tappingTheNoteAnswersThenListensAgain() throws Exception {
        GameScreen screen = startRound();
        int target = screen.session.levelPitch;
        // Sets the level directly before answering, so the answer is scored at level 100.
        screen.session.level = 100;
        sounds.clearPlayed();
        touch(MotionEvent.ACTION_DOWN, 400, 640);
        touch(MotionEvent.ACTION_MOVE, 400, 650); // Moves of 12 pixels or less still count as a tap
        touch(MotionEvent.ACTION_UP, 400, 650);
        // The answer plays the note's pitch 4 and the target.
        waitFor(() -> played(4) && played(target));
        waitFor(() -> screen.listen);
        // The answer is right only when the target is pitch 4, the note's pitch after the tap, so
        // progress is 1 then and 0 otherwise.
        assertEquals(target == 4 ? 1 : 0, screen.session.progress);
        assertEquals(4, screen.session.notePitch);
        waitForColor(LEVEL, 460, 164); // The tens digit of level 100 is drawn from the level image
    }
}
