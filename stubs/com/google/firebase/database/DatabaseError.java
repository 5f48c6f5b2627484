package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's error; the stand-in's reads and writes never fail.
 */
public class DatabaseError {
    private final int code;

    DatabaseError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
