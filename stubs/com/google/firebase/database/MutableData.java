// Stand-in for Firebase Realtime Database's MutableData: an in-process working replacement (see README).
package com.google.firebase.database;

/** The value a transaction's handler reads and changes; null where the location is empty. */
public class MutableData {

    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return new DataSnapshot(value).getValue(type);
    }

    public void setValue(Object value) {
        this.value = DatabaseReference.toTree(value);
    }
}
