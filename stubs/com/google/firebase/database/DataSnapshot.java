package com.google.firebase.database;

/**
 * Stand-in for a Firebase Realtime Database snapshot: a copy of the value at a location.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(ref.child(name), FirebaseDatabase.childOf(value, name));
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
