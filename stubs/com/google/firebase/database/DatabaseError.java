// Stand-in for Firebase Realtime Database's DatabaseError: an in-process working replacement (see README).
package com.google.firebase.database;

/** The in-process database never cancels a read, so no error is ever made; the type only completes the listener. */
public class DatabaseError {

    private DatabaseError() {
    }
}
