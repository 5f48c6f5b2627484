/*
 * Implements Graphics with a Canvas bound to the frame buffer, so every draw lands in that bitmap.
 * One shared Paint carries colour, style, alpha and text settings from call to call, so each
 * method sets what it uses, and the faded and bordered paths put alpha back to 255 and style back
 * to FILL. A frame-sized gradient is rendered once in the constructor and drawGrad copies it.
 * Images come from assets through one helper that turns any failure into an unchecked exception.
 */
package com.androidgames.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.androidgames.framework.Graphics;
import com.androidgames.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the 1280x720 frame buffer; the render view scales it onto the screen.
 */
public class AndroidGraphics implements Graphics {
    AssetManager assets;
    Bitmap frameBuffer;
    Canvas canvas;
    Paint paint;
    /**
     * Reused by every cut-out draw instead of allocating each call, so two threads must not draw
     * at once.
     */
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();
    Bitmap gradient;

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(assets, "Trajan_rus.otf"));
        Paint gradPaint = new Paint();
        // Vertical gradient from rgb(40, 44, 80) on the top row to rgb(6, 6, 14) on the bottom,
        // clamped past the ends.
        gradPaint.setShader(new LinearGradient(0, 0, 0, frameBuffer.getHeight(),
                Color.rgb(40, 44, 80), Color.rgb(6, 6, 14), Shader.TileMode.CLAMP));
        gradient = Bitmap.createBitmap(frameBuffer.getWidth(), frameBuffer.getHeight(), Config.ARGB_8888);
        new Canvas(gradient).drawPaint(gradPaint);
    }

    @Override
    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPreferredConfig is a request to the decoder; only RGB565 asks for 16-bit pixels.
        options.inPreferredConfig = format == PixmapFormat.RGB565 ? Config.RGB_565 : Config.ARGB_8888;
        Bitmap bitmap = decode(fileName, options);
        return new AndroidPixmap(bitmap);
    }

    @Override
    public Bitmap getBitmap(String fileName) {
        return decode(fileName, new BitmapFactory.Options());
    }

    /**
     * Opens the asset, decodes it and closes the stream in finally; a missing asset (IOException)
     * and an undecodable one (decodeStream returns null) both end in the same RuntimeException
     * naming the file. An error while closing is ignored.
     */
    private Bitmap decode(String fileName, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = assets.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null)
                throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
            return bitmap;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void clear(int a, int r, int g, int b) {
        canvas.drawARGB(a, r, g, b);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Style.FILL);
        // Canvas takes right and bottom edges, so the size is added to the corner: (10, 20, 100,
        // 50) fills x 10..110 and y 20..70.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int fillColor, int borderWidth, int borderColor) {
        // Fill first, then stroke the same rectangle, so the border lies on top of the fill; the
        // stroke is centred on the edge, so half of borderWidth falls outside.
        drawRect(x, y, width, height, fillColor);
        paint.setColor(borderColor);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(x, y, x + width, y + height, paint);
        // Back to FILL so later rectangles and text on the shared paint are not drawn as outlines;
        // the stroke width stays as set.
        paint.setStyle(Style.FILL);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // A null paint draws at full opacity, whatever alpha the shared paint holds.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y, int alpha) {
        paint.setAlpha(alpha);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, paint);
        paint.setAlpha(255);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y, float angle) {
        canvas.save();
        // Rotates about the image centre, clockwise in degrees, and save/restore limit the turn to
        // this one draw; a 100x40 image at (200, 300) turns about (250, 320).
        canvas.rotate(angle, x + pixmap.getWidth() / 2f, y + pixmap.getHeight() / 2f);
        drawPixmap(pixmap, x, y);
        canvas.restore();
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
        drawPixmap(pixmap, x, y, srcX, srcY, srcWidth, srcHeight, 255);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int alpha) {
        // The destination keeps the source size, so nothing is scaled: source (64, 0, 32, 32)
        // drawn at (100, 100) copies x 64..96, y 0..32 into x 100..132, y 100..132.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        paint.setAlpha(alpha);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, paint);
        paint.setAlpha(255);
    }

    @Override
    public void drawText(String text, String colorName, int size, int x, int y) {
        // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a colour name and throws
        // IllegalArgumentException for anything else.
        paint.setColor(Color.parseColor(colorName));
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawText(String text, int color, int size, int left, int top, int right, int bottom) {
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean puts the glyphs'
        // middle on the box middle: with top 0, bottom 100, ascent -30 and descent 10 the baseline
        // is 50 + 10 = 60.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, (left + right) / 2f, baseline, paint);
    }

    @Override
    public void drawGrad() {
        // The gradient is opaque and frame-sized, so this overwrites every pixel drawn before it.
        canvas.drawBitmap(gradient, 0, 0, null);
    }
}
