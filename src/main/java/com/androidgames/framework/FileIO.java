package com.androidgames.framework;

/**
 * The game's file access; Settings takes it and keeps its data in SharedPreferences.
 */
public interface FileIO {
}
