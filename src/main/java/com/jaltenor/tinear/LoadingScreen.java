/*
 * Loads every image and sound into Assets in one update call, then switches to SplashScreen;
 * present draws nothing. splash, tutorial and background load as RGB565, the other images as
 * ARGB4444. Because the loading runs synchronously inside update, no other screen can run until it
 * finishes.
 */
package com.jaltenor.tinear;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Graphics.PixmapFormat;
import com.badlogic.androidgames.framework.Screen;

public class LoadingScreen extends Screen {
    public LoadingScreen(Game game) {
        super(game);
    }

    public void update(float deltaTime) {
        Graphics graphics = game.getGraphics();
        Assets.splash = graphics.newPixmap("ui/splash.png", PixmapFormat.RGB565);
        Assets.tutorial = graphics.newPixmap("ui/tutorial.png", PixmapFormat.RGB565);
        Assets.background = graphics.newPixmap("ui/background.png", PixmapFormat.RGB565);
        Assets.progress = graphics.newPixmap("ui/progress.png", PixmapFormat.ARGB4444);

        Assets.level = graphics.newPixmap("ui/level.png", PixmapFormat.ARGB4444);
        Assets.pitch = graphics.newPixmap("ui/pitch.png", PixmapFormat.ARGB4444);
        Assets.selection = graphics.newPixmap("ui/selection.png", PixmapFormat.ARGB4444);
        Assets.answer = graphics.newPixmap("ui/answer.png", PixmapFormat.ARGB4444);

        Assets.face = graphics.newPixmap("ui/face.png", PixmapFormat.ARGB4444);
        Assets.button = graphics.newPixmap("ui/button.png", PixmapFormat.ARGB4444);

        Audio audio = game.getAudio();
        // The pitch fields map E1 to e4 and E2 to e5. Session.play reaches them in reverse, so
        // index 0 is f5 and index 8 is e4.
        Assets.pitchE1 = audio.newSound("audio/e4.ogg");
        Assets.pitchF1 = audio.newSound("audio/f4.ogg");
        Assets.pitchG = audio.newSound("audio/g4.ogg");
        Assets.pitchA = audio.newSound("audio/a4.ogg");
        Assets.pitchB = audio.newSound("audio/b4.ogg");
        Assets.pitchC = audio.newSound("audio/c5.ogg");
        Assets.pitchD = audio.newSound("audio/d5.ogg");
        Assets.pitchE2 = audio.newSound("audio/e5.ogg");
        Assets.pitchF2 = audio.newSound("audio/f5.ogg");

        // The switch comes last, so SplashScreen and later screens find every asset already set.
        game.setScreen(new SplashScreen(game));
    }
    public void present(float deltaTime) {}
    public void pause() {}
    public void resume() {}
    public void dispose() {}
}
