/*
 * Touch input read by polling: each call hands over the touch-downs gathered since the call
 * before.
 */
package com.androidgames.framework;

import java.util.List;

public interface Input {
    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;

        public int type;
        public int x, y;
    }

    public List<TouchEvent> getTouchEvents();
}
