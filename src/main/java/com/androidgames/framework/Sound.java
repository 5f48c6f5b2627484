/*
 * A short preloaded effect, played at a given volume and later unloaded.
 */
package com.androidgames.framework;

public interface Sound {
    public void play(float volume);

    public void dispose();
}
