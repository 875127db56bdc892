/*
 * Loads asset sounds into one shared sound pool. It returns handles that play each sound by the id
 * the pool gave it.
 */
package com.badlogic.androidgames.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
    final AssetManager assets;
    /**
     * Every sound made here shares this pool, and at most 20 streams can sound at once.
     */
    final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    public AndroidAudio(AssetManager assets) {
        this.assets = assets;
    }

    public Sound newSound(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            // Priority 1 is passed to load; a missing asset raises IOException, which is rethrown
            // unchecked with the file name.
            return new AndroidSound(soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }

    class AndroidSound implements Sound {
        final int soundId;

        AndroidSound(int soundId) {
            this.soundId = soundId;
        }

        public void play(float volume) {
            // Same volume on both channels, stream priority 0, no loop, playback rate 1.
            soundPool.play(soundId, volume, volume, 0, 0, 1);
        }
    }
}
