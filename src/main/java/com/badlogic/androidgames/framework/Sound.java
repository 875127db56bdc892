/*
 * Declares playing a loaded sound at a given volume.
 */
package com.badlogic.androidgames.framework;

public interface Sound {
    public void play(float volume);
}
