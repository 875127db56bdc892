/*
 * Runs one ear-training round: a target pitch plays, the user drags a note onto one of nine slots,
 * and tapping the note submits it. update moves the screen through boolean flags: listen for one
 * second after a sound, tap while an answer is pending, update to advance the Session, and
 * complete to reset. present draws the screen and plays the sounds. While an answer is pending,
 * present steps a four-frame animation that sets update and complete, and the following update
 * calls consume them. The Session is shared state: dragging moves notePitch, and drawing and
 * checking read it.
 */
package com.jaltenor.tinear;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.Screen;

import java.util.List;

public class GameScreen extends Screen {
    /**
     * Top y of the note sprite for each slot index, 64 pixels apart; the index is the same pitch
     * index Session uses for sounds.
     */
    private static final int[] PITCH_Y = {288, 352, 416, 480, 544, 608, 672, 736, 800};
    /**
     * Subtracted from the touch y to place the sprite. A drag only counts between y 384 and 896,
     * that is 288 + 96 and 800 + 96.
     */
    private static final int CENTRE_Y_OFFSET = 96;

    private static final int NOTE_X = 312;
    private static final int NOTE_SIZE = 128;

    int frame; // Frames in animation
    float delayTime; // Time spent listening before input is accepted
    int noteY; // Y-coordinate of note

    boolean listen, played; // If audio should be played
    boolean down, button; // If note and button are pressed
    boolean note; // If note is currently selected
    int lastY; // Y-coordinate of previous touch event
    boolean tap, correct; // If user has answered
    boolean update, complete; // If new data is available

    Session session;

    public GameScreen(Game game) {
        super(game);
        session = new Session();
        noteY = PITCH_Y[session.notePitch];

        listen = true;
    }

    public void update(float deltaTime) {
        if (listen) {
            delayTime += deltaTime;
            // Once a second has passed, input opens again. Clearing button lets the next note tap
            // register, and clearing played lets the next listen period sound again.
            if (delayTime >= 1) {
                delayTime = 0;
                listen = false; 
                button = false;
                played = false;
            }
        }

        // This is recomputed every frame while an answer is pending. notePitch cannot change then,
        // because touches are ignored while tap is set.
        if (tap)
            correct = session.check();

        // Animation frame 1 sets this. session.update picks a new target and resets notePitch to
        // 4, so the sprite jumps back to the middle slot.
        if (update) {
            update = false;
            session.update(correct);
            noteY = PITCH_Y[session.notePitch];
        }

        // Animation frame 3 sets this. Clearing tap reopens touch input, and frame 0 readies the
        // next answer.
        if (complete) {
            complete = false;
            tap = false;
            frame = 0;
        }

        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        for (int i = 0; i < touchEvents.size(); i++) {
            TouchEvent event = touchEvents.get(i);

            // While an answer animates, every touch event is dropped.
            if (!tap) {
                if (event.type == TouchEvent.TOUCH_DOWN) {
                    // If button pressed, play audio
                    if (inBounds(event, 64, 1016, 575, 96)) {
                        button = true;
                        listen = true;

                    // If pressing note, select note and prepare for dragging
                    } else if (inBounds(event, NOTE_X + 12, PITCH_Y[session.notePitch] + 20, NOTE_SIZE + 24, NOTE_SIZE + 24)) {
                        // lastY is set only on press, so a drag's gap is measured from where it
                        // started. down stays true until the drag moves far enough, which
                        // separates a tap from a drag.
                        note = true;
                        down = true;
                        lastY = event.y;
                    }

                // If dragging a note, snap note to nearest pitch
                } else if (event.type == TouchEvent.TOUCH_DRAGGED) {
                    if (note) {
                        int gap = Math.abs(lastY - event.y);
                        if (event.y >= PITCH_Y[0] + CENTRE_Y_OFFSET && event.y <= PITCH_Y[8] + CENTRE_Y_OFFSET) {
                            // A move of 12 pixels or less leaves the note and down unchanged, so a
                            // small wobble still submits as a tap. Example: press at 500 and drag
                            // to 510, a gap of 10.
                            if (gap > 12) {
                                if (down)
                                    down = false;

                                // The slot loop then picks any slot within 32 pixels of noteY, and
                                // the later index wins a tie. Example: a touch at y 500 gives 404,
                                // which is 12 from slot 2's 416, so notePitch becomes 2.
                                noteY = event.y - CENTRE_Y_OFFSET;
                            }

                            // Check if pitch is in range
                            for (int j = 0; j < PITCH_Y.length; j++)
                                if (Math.abs(noteY - PITCH_Y[j]) <= NOTE_SIZE / 4)
                                    session.notePitch = j;
                        }
                    }
                } else {
                    // A release or any other event ends the selection and snaps the sprite onto
                    // its slot's y.
                    note = false;
                    noteY = PITCH_Y[session.notePitch];

                    // If note tapped without dragging and button not pressed, register answer
                    if (down && !button) {
                        down = false;
                        tap = true;
                    }
                }
            }
        }
    }

    /**
     * Both edges are excluded. With x 64 and width 575, only x from 65 to 637 is inside.
     */
    private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
        return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
    }

    public void present(float deltaTime) {
        Graphics graphics = game.getGraphics();
        graphics.drawPixmap(Assets.background, 0, 0);
        // session.progress, 0 to 3, picks a 64-pixel-high row of the progress strip.
        graphics.drawPixmap(Assets.progress, 48, 136, 0, session.progress * 64, 280, 64);
        // The tens and units digits come from 120-pixel-wide cells; level 42 uses cells 4 and 2,
        // and level 100 shows 00.
        graphics.drawPixmap(Assets.level, 400, 80, session.level / 10 % 10 * 120, 0, 120, 168);
        graphics.drawPixmap(Assets.level, 528, 80, session.level % 10 * 120, 0, 120, 168);

        // During listening the plain pitch strip is drawn. Otherwise a 48-pixel column of the
        // selection strip, chosen by notePitch, is drawn.
        if (listen)
            graphics.drawPixmap(Assets.pitch, 56, 352, 0, 0, 48, 576);

        else
            graphics.drawPixmap(Assets.selection, 56, 352, session.notePitch * 48, 0, 48, 576);

        if (button)
            graphics.drawPixmap(Assets.button, 48, 996, 0, 136, 608, 136);
        else
            graphics.drawPixmap(Assets.button, 48, 996, 0, 0, 608, 136);

        if (listen) {
            graphics.drawPixmap(Assets.face, NOTE_X, noteY, 0, 0, 176, 176);
            // played makes the target sound once per listen period, whether that period was
            // started by the button or by animation frame 3.
            if (!played) {
                session.play(session.levelPitch);
                played = true;
            }

        } else if (tap) {
            animation(graphics);

        } else
            graphics.drawPixmap(Assets.face, NOTE_X, noteY, 176, 0, 176, 176);
    }

    /**
     * Each present call runs one frame and then waits a second via game.delay. Frame 0 plays the
     * user's pitch. Frame 1 plays the target, overlays the right slot if the answer was wrong, and
     * sets update. Frame 3 sets listen, so the new target plays, and sets complete, so update
     * clears tap.
     */
    private void animation(Graphics graphics) {
        switch (frame) {
            case 0:
                graphics.drawPixmap(Assets.face, NOTE_X, noteY, 352, 0, 176, 176);
                session.play(session.notePitch);
                frame++;
                game.delay(1);
                break;
            case 1:
                session.play(session.levelPitch);

                if (correct) {
                    graphics.drawPixmap(Assets.face, NOTE_X, noteY, 528, 0, 176, 176);
                } else {
                    graphics.drawPixmap(Assets.face, NOTE_X, noteY, 704, 0, 176, 176);
                    graphics.drawPixmap(Assets.answer, 56, 352, session.levelPitch * 48, 0, 48, 576);
                }

                update = true;
                frame++;
                game.delay(1);
                break;
            case 2:
                graphics.drawPixmap(Assets.face, NOTE_X, noteY, 176, 0, 176, 176);
                frame++;
                game.delay(1);
                break;
            case 3:
                listen = true;
                complete = true;
        }
    }

    public void pause() {}
    public void resume() {}
    public void dispose() {}
}
