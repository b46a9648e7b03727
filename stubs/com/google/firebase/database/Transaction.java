// Stand-in for Firebase Realtime Database's Transaction: an in-process working replacement (see README).
package com.google.firebase.database;

/** What a transaction's handler answers: write the changed data, or leave the location as it is. */
public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean success;

        private Result(boolean success) {
            this.success = success;
        }
    }

    public static Result success(MutableData data) {
        // The argument is ignored here, so whatever the MutableData given to doTransaction holds
        // is written, not the data passed in, as Firebase would write.
        return new Result(true);
    }

    public static Result abort() {
        return new Result(false);
    }
}
