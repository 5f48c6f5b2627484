package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage: the files of the folder stubs/firebase-storage (or the folder
 * the system property firebase.storage names).
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File folder;

    private FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null)
            instance = new FirebaseStorage(new File(System.getProperty("firebase.storage", "stubs/firebase-storage")));
        return instance;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(new File(folder, path));
    }
}
