/*
 * Declares how the framework loads a sound from a file name.
 */
package com.badlogic.androidgames.framework;

public interface Audio {
    public Sound newSound(String fileName);
}
