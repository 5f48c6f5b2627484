/*
 * Wraps one MediaPlayer per track and keeps prepared and disposed flags so play, stop and dispose
 * can be called in any order. The constructor prepares synchronously from the asset and closes the
 * descriptor; stop leaves the player needing a new prepare, which play does on demand; dispose
 * stops and releases once, and afterwards play and stop do nothing.
 */
package com.androidgames.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.androidgames.framework.Music;

import java.io.IOException;

public class AndroidMusic implements Music {
    MediaPlayer mediaPlayer;
    boolean isPrepared = false;
    boolean disposed = false;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) {
        mediaPlayer = new MediaPlayer();
        // try-with-resources closes the descriptor whether preparing succeeds or fails.
        try (AssetFileDescriptor descriptor = assetDescriptor) {
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.prepare();
            isPrepared = true;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music");
        }
    }

    @Override
    public synchronized void play() {
        // A track that is already playing is left alone, so repeated calls don't restart it.
        if (disposed || mediaPlayer.isPlaying())
            return;
        try {
            // stop() leaves the player unprepared, so playing again prepares it first
            if (!isPrepared) {
                mediaPlayer.prepare();
                isPrepared = true;
            }
            mediaPlayer.start();
        } catch (IOException e) {
            // A failed re-prepare is only printed; isPrepared stays false, so the next play tries
            // again.
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stop() {
        if (disposed || !isPrepared)
            return;
        mediaPlayer.stop();
        isPrepared = false;
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public synchronized void dispose() {
        if (disposed)
            return;
        stop();
        mediaPlayer.release();
        disposed = true;
    }
}
