package com.badlogic.androidgames.framework;

import java.util.List;

public interface Input {
    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        /**
         * In frame-buffer pixels: AndroidInput scales view coordinates into the 720 x 1280 buffer.
         */
        public int x, y;
    }

    /* Returns the touch events since the last call */
    public List<TouchEvent> getTouchEvents();
}
