/*
 * Turns touches on the render view into TouchEvent records and hands them over in batches. onTouch
 * adds to the buffer under this object's lock, and getTouchEvents swaps in a fresh list under the
 * same lock, so each event is returned once and the caller owns the list it gets.
 */
package com.androidgames.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.androidgames.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touch-downs on the render view, scaled into 1280x720 frame units.
 */
public class AndroidInput implements Input, View.OnTouchListener {
    float scaleX, scaleY;
    List<TouchEvent> buffer = new ArrayList<TouchEvent>();

    public AndroidInput(View view, float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only first-finger and extra-finger downs are kept; moves and releases are consumed and
        // dropped.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            int index = event.getActionIndex();
            TouchEvent touchEvent = new TouchEvent();
            touchEvent.type = TouchEvent.TOUCH_DOWN;
            // The factor is frame size over real screen size: on a 1920-wide display scaleX is
            // 1280/1920, so a touch at x 960 becomes 640.
            touchEvent.x = (int) (event.getX(index) * scaleX);
            touchEvent.y = (int) (event.getY(index) * scaleY);
            synchronized (this) {
                buffer.add(touchEvent);
            }
        }
        // Returning true claims the gesture, so the later events of it reach this listener too.
        return true;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = buffer;
        buffer = new ArrayList<TouchEvent>();
        return events;
    }
}
