/*
 * Holds a round's target pitch, the user's chosen slot, progress within a level, and the level.
 * check compares the two pitches. update starts the next round and counts correct answers: four in
 * a row of progress raise the level, which is capped at 100.
 */
package com.jaltenor.tinear;

import java.util.Random;

public class Session {
    Random rnd;

    int progress;
    int level;
    int levelPitch;
    int notePitch;

    public Session() {
        rnd = new Random();

        progress = 0;
        level = 1;
        // nextInt(9) gives 0 to 8, matching the nine slots and the nine play cases.
        levelPitch = rnd.nextInt(9);

        // Start in middle
        notePitch = 4;
    }

    // Check note and level pitch match
    public boolean check() {
        return (levelPitch == notePitch);
    }

    /**
     * Example: at progress 3, a correct answer makes it 4, which resets progress to 0 and raises
     * level 1 to 2. A wrong answer leaves progress as it is.
     */
    public void update(boolean correct) {
        levelPitch = rnd.nextInt(9);
        notePitch = 4;  // Always start in middle
        
        if (correct) {
            progress++;
            if (progress > 3) {
                progress = 0;
                if (level < 100)
                    level++;
            }
        }
    }

    /**
     * A pitch outside 0 to 8 plays nothing.
     */
    public void play(int pitch) {
        switch (pitch) {
            case 0:
                Assets.pitchF2.play(1);
                break;
            case 1:
                Assets.pitchE2.play(1);
                break;
            case 2:
                Assets.pitchD.play(1);
                break;
            case 3:
                Assets.pitchC.play(1);
                break;
            case 4:
                Assets.pitchB.play(1);
                break;
            case 5:
                Assets.pitchA.play(1);
                break;
            case 6:
                Assets.pitchG.play(1);
                break;
            case 7:
                Assets.pitchF1.play(1);
                break;
            case 8:
                Assets.pitchE1.play(1);
                break;
        }
    }
}
