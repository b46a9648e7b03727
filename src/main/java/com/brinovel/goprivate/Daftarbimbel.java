/*
 * Lists the entries under the top-level "bimbel" node, which, unlike the owner-scoped screens,
 * does not depend on any session. onCreate builds the reference, loads the fade animation, and
 * calls daftarbimbel. That method reads once, ordered by "kabupaten" and limited to 2000 results.
 * If any children come back, they become Bimbeldetil items shown through an Rvbimbel adapter. If
 * the node has none, the activity hands over to the input screen and finishes itself.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Daftarbimbel extends AppCompatActivity {

    DatabaseReference drb;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://firebase-db.example/";
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * The callback clears and refills this list only when the snapshot exists, so an empty result
     * leaves it untouched.
     */
    List<Bimbeldetil> list = new ArrayList<Bimbeldetil>();
    Animation animf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarbimbel);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drb = FirebaseDatabase.getInstance().getReference("bimbel");
        // The animation is loaded here once and attached to the list each time results arrive.
        animf = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        daftarbimbel();


    }

    public void daftarbimbel() {
        recyclerView = (RecyclerView) findViewById((R.id.recyclerView));

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lim = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lim);

        // Because this replaces the plain manager above, entries with later kabupaten values
        // appear at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        // Children without kabupaten sort first, so past 2000 entries they are the first to be
        // cut. Ties on kabupaten keep key order.
        drb.orderByChild("kabupaten").limitToLast(2000).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // exists() is false when the query returns no children at all. This branch decides
                // between showing the list and opening the input screen.
                if (dataSnapshot.exists()) {
                    list.clear();

                    for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                        Bimbeldetil nd = noteDataSnapshot.getValue(Bimbeldetil.class);

                        list.add(nd);
                    }
                    // The animation is set before the adapter, so it runs as the new rows are laid
                    // out.
                    recyclerView.setAnimation(animf);
                    adapter = new Rvbimbel(Daftarbimbel.this, list);
                    recyclerView.setAdapter(adapter);
                } else {
                    // Nothing registered yet: open the input screen instead
                    Intent intent = new Intent(Daftarbimbel.this, Inputbimbel.class);
                    startActivity(intent);
                    // finish() keeps this empty screen off the back stack.
                    finish();
                }
            }

            // Read errors are ignored, so the list stays blank and no redirect happens.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
