/*
 * Drawing surface the screens paint on: images decoded from assets, clearing, filled or bordered
 * rectangles, images drawn whole, faded, rotated or cut from a sheet, and text at a point or
 * centred in a box.
 */
package com.androidgames.framework;

import android.graphics.Bitmap;

public interface Graphics {
    /**
     * AndroidGraphics asks for RGB_565 only for RGB565; ARGB4444 and ARGB8888 both decode as
     * ARGB_8888.
     */
    public static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format);

    public Bitmap getBitmap(String fileName);

    /**
     * Each channel is 0..255, alpha first.
     */
    public void clear(int a, int r, int g, int b);

    public void drawRect(int x, int y, int width, int height, int color);

    public void drawRect(int x, int y, int width, int height, int fillColor, int borderWidth, int borderColor);

    public void drawPixmap(Pixmap pixmap, int x, int y);

    public void drawPixmap(Pixmap pixmap, int x, int y, int alpha);

    public void drawPixmap(Pixmap pixmap, int x, int y, float angle);

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int alpha);

    /**
     * Left-aligned, with y as the text baseline rather than its top edge.
     */
    public void drawText(String text, String colorName, int size, int x, int y);

    /**
     * Centred both ways inside the box given by its four edges.
     */
    public void drawText(String text, int color, int size, int left, int top, int right, int bottom);

    public void drawGrad();
}
