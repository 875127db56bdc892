/*
 * Starts the game on the loading screen, which fills Assets first.
 */
package com.jaltenor.tinear;

import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.AndroidGame;

public class TinEarGame extends AndroidGame {
    public Screen getStartScreen() {
        return new LoadingScreen(this);
    }
}
