package com.jaltenor.tinear;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.Screen;

import java.util.List;

/**
 * Shows the splash image, then the tutorial image after a tap; the next tap starts a round.
 */
public class SplashScreen extends Screen {
    boolean tutorial; // If the tutorial is shown

    public SplashScreen(Game game) {
        super(game);
    }

    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        for (int i = 0; i < touchEvents.size(); i++) {
            // Only a lift counts, so each tap's down and up act once.
            if (touchEvents.get(i).type == TouchEvent.TOUCH_UP) {
                if (tutorial) {
                    // setScreen has disposed this screen, so the rest of this batch is dropped.
                    game.setScreen(new GameScreen(game));
                    return;
                }
                // A second lift in the same batch starts the round at once.
                tutorial = true;
            }
        }
    }

    public void present(float deltaTime) {
        game.getGraphics().drawPixmap(tutorial ? Assets.tutorial : Assets.splash, 0, 0);
    }

    public void pause() {}
    public void resume() {}
    public void dispose() {}
}
