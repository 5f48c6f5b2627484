package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for a Firebase Storage location: one file of the stand-in's folder.
 */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    /**
     * Returns the local file; Firebase's getFile takes a destination and returns a download task.
     */
    public File getFile() {
        return file;
    }
}
