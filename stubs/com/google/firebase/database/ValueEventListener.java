// Stand-in for Firebase Realtime Database's ValueEventListener: an in-process working replacement (see README).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
