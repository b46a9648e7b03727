package com.brinovel.goprivate;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * Adds to a number in the database in one transaction, so that a change which lands in between is kept
 * (a missing number counts as 0).
 */
public class Tambahnilai {

    public static void tambah(DatabaseReference ref, final int delta) {
        ref.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer nilai = mutableData.getValue(Integer.class);
                mutableData.setValue((nilai == null ? 0 : nilai) + delta);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
            }
        });
    }
}
