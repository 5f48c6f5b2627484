/*
 * Holds the Bitmap behind a Pixmap; AndroidGraphics reads the field directly when drawing, and
 * dispose recycles it, after which it must not be drawn.
 */
package com.androidgames.framework.impl;

import android.graphics.Bitmap;

import com.androidgames.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
    Bitmap bitmap;

    public AndroidPixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void dispose() {
        bitmap.recycle();
    }
}
