// Part of the in-memory replacement of the Firebase Realtime Database client (see FirebaseDatabase): the
// tree in memory never fails a read, so nothing here makes one.
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
