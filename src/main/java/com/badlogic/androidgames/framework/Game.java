/*
 * Declares what a running game offers its screens: input, file access, graphics, audio, screen
 * switching and a timed delay.
 */
package com.badlogic.androidgames.framework;

public interface Game {
    public Input getInput();
    
    public FileIO getFileIO();
    
    public Graphics getGraphics();
    
    public Audio getAudio();
    
    /* Switches to a new screen */
    public void setScreen(Screen screen);

    public Screen getCurrentScreen();
    public Screen getStartScreen();

    public void delay(float seconds);
}
