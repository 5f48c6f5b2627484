package com.androidgames.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.androidgames.framework.impl.maingame.AndroidGame;

/**
 * Runs the game loop on its own thread: update and present of the current screen into the frame
 * buffer, then the frame buffer scaled onto the surface when the surface gives a canvas.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable {
    AndroidGame game;
    Bitmap framebuffer;
    Thread renderThread = null;
    SurfaceHolder holder;
    /**
     * volatile, so that pause on the UI thread stops the loop on the render thread.
     */
    volatile boolean running = false;

    public AndroidFastRenderView(AndroidGame game, Bitmap framebuffer) {
        super(game);
        this.game = game;
        this.framebuffer = framebuffer;
        this.holder = getHolder();
    }

    /**
     * Starts a new thread on every call, so each resume must follow a pause, or two loops would
     * run.
     */
    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void run() {
        Rect dstRect = new Rect();
        long startTime = System.nanoTime();
        while (running) {
            // Seconds since the previous frame, including any sleep while there was no surface.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();

            // a whole frame at a time: whoever reads the frame buffer takes the same lock
            synchronized (framebuffer) {
                game.getCurrentScreen().update(deltaTime);
                game.getCurrentScreen().present(deltaTime);
            }

            Canvas canvas = null;
            // lockCanvas may return null while the surface is being created or destroyed.
            if (holder.getSurface() != null && holder.getSurface().isValid())
                canvas = holder.lockCanvas();
            if (canvas == null) {
                // no surface to show the frame on: keep the game's pace
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop; pause then finds the thread already finished.
                    return;
                }
                continue;
            }
            // The frame buffer is stretched to the canvas bounds, so the 1280x720 frame fills the
            // screen without keeping its aspect ratio.
            canvas.getClipBounds(dstRect);
            canvas.drawBitmap(framebuffer, null, dstRect, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void pause() {
        running = false;
        // Waits for the loop to end however often it is interrupted, so no update runs after pause
        // returns.
        while (true) {
            try {
                renderThread.join();
                return;
            } catch (InterruptedException e) {
                // retry
            }
        }
    }
}
