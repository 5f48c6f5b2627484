/*
 * A loaded image that can be measured, given another bitmap, or released.
 */
package com.androidgames.framework;

import android.graphics.Bitmap;

public interface Pixmap {
    public int getWidth();

    public int getHeight();

    public void setBitmap(Bitmap bitmap);

    public void dispose();
}
