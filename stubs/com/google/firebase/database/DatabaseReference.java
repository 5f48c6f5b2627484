package com.google.firebase.database;

import java.util.Map;

/**
 * Stand-in for a Firebase Realtime Database location: reads and writes by path in the
 * stand-in's tree.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    public DatabaseReference child(String name) {
        // The name is not checked here, unlike Firebase, which throws on a name holding '.', '#',
        // '$', '[' or ']'.
        return new DatabaseReference(database, path + "/" + name);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.post(new Runnable() {
            public void run() {
                listener.onDataChange(new DataSnapshot(DatabaseReference.this, database.read(path)));
            }
        });
    }

    public void updateChildren(Map<String, Object> children) {
        for (Map.Entry<String, Object> entry : children.entrySet())
            database.write(path + "/" + entry.getKey(), entry.getValue());
    }

    public void setValue(Object value, final CompletionListener listener) {
        database.write(path, value);
        database.post(new Runnable() {
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }
}
