/*
 * onCreate loads the session, then builds a path from two of its values: hppemilik as the root and
 * hp as the tutor key under "tutor". It sets up a reversed vertical list and reads that node once,
 * filtered again on the entries' own hp field. The matching children become Transaksidetil objects
 * shown through an Rvtransaksitutor adapter. Because a single-value listener is used, a new
 * pay-out appears only after the activity is recreated.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the logged-in tutor's pay-outs from the tutor's own "gaji" copy that Gajitutor writes; all
 * the work runs in onCreate.
 */
public class Daftargajitutor extends AppCompatActivity {
    DatabaseReference drt;
    RecyclerView.Adapter adapter;
    Firebase firebase;
    RecyclerView recyclerView;
    public static final String Firebase_Server_URL = "https://firebase-db.example/";
    UserSessionManager session;
    /**
     * These hold the session values after onCreate. A key missing from the session map leaves
     * null, which would then become part of the database path below.
     */
    String hppemilik="", namabimbel="", hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="", alamat="", idbase="", foto="", status="";
    List<Transaksidetil> list = new ArrayList<Transaksidetil>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftargajitutor);

        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        hppemilik = user.get("hppemilik");
        namabimbel = user.get("namabimbel");
        hp = user.get("hp");
        kunci = user.get("kunci");
        nama = user.get("nama");
        email = user.get("email");
        jenis = user.get("jenis");
        kelas = user.get("kelas");
        kecamatan = user.get("kecamatan");
        alamat = user.get("alamat");
        idbase = user.get("idbase");
        foto = user.get("foto");
        status = user.get("status");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // The session owner's number is the root; the tutor's own pay-out copies sit under
        // tutor/<hp>/gaji (the owner's "transaksi" keeps them under <yyyy>/<MM>).
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hp).child("gaji");
        recyclerView = (RecyclerView) findViewById((R.id.recyclerView));

        // setHasFixedSize(true) says the view's size does not depend on how many rows the adapter
        // holds.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lim = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lim);

        // This manager takes over from the plain one set above. Reversing shows the last child in
        // key order at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        // The node already belongs to this tutor, and the equalTo filter also drops any entry
        // whose hp field is missing or different. Matches share one value, so they keep key order.
        drt.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    // This mapping relies on Transaksidetil having a no-argument constructor and
                    // field names that match the stored keys.
                    Transaksidetil nd = noteDataSnapshot.getValue(Transaksidetil.class);
                    list.add(nd);
                }
                // A new adapter replaces any earlier one each time a read completes.
                adapter = new Rvtransaksitutor(Daftargajitutor.this, list);
                recyclerView.setAdapter(adapter);
            }

            // If the read fails, the list simply stays empty, with no message to the user.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

}
