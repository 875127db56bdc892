/*
 * Shared images and sounds held as static fields, which LoadingScreen fills before any other
 * screen reads them; each field is null until then.
 */
package com.jaltenor.tinear;

import com.badlogic.androidgames.framework.Pixmap;
import com.badlogic.androidgames.framework.Sound;

public class Assets {
    public static Pixmap splash, tutorial;
    public static Pixmap background, progress;
    public static Pixmap level;
    public static Pixmap pitch, selection, answer;
    public static Pixmap face, button;
    public static Sound pitchE1, pitchF1, pitchG, pitchA;
    public static Sound pitchB, pitchC, pitchD, pitchE2, pitchF2;
}
