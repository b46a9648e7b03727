/*
 * Shows one person's attendance entries as a scrolling list. onCreate copies the stored session
 * into fields and builds a database reference under the owner number taken from that session. It
 * then calls daftarabsen, which reads, once, the entries under "absen" whose hpsiswa equals the
 * session's hp. Each entry becomes an Absendetil, and the whole list goes to an Rvabsensiswa
 * adapter. Nothing refreshes afterwards, so new entries appear only when the screen is created
 * again.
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

public class Daftarabsensiswa extends AppCompatActivity {
  DatabaseReference dra;
    RecyclerView.Adapter adapter;
    Firebase firebase;
    RecyclerView recyclerView;
    public static final String Firebase_Server_URL = "https://firebase-db.example/";
    UserSessionManager session;
    /**
     * onCreate overwrites these empty-string defaults. HashMap.get returns null for any key the
     * session map lacks, so a missing key leaves null here, not "".
     */
    String hppemilik="", namabimbel="", hp="", kunci="", nama="", email="", jenis="", kelas="", kecamatan="", alamat="", idbase="", foto="", status="";
    /**
     * The listener callback clears and refills this same list before it builds each new adapter.
     */
    List<Absendetil> list = new ArrayList<Absendetil>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarabsensiswa);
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
        // The legacy client needs its Android context set before the Firebase object below is
        // created. The list itself is read through FirebaseDatabase.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        dra = FirebaseDatabase.getInstance().getReference(hppemilik).child("absen");

        daftarabsen();
    }
    public void daftarabsen() {

        recyclerView = (RecyclerView) findViewById((R.id.recyclerView));

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lim = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lim);

        // This replaces the plain manager set just above. With reverseLayout the last list item
        // sits at the top, so entries later in query order show first.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        // The callback fires once with every matching child. Children with equal hpsiswa come back
        // in key order. A failed read goes to the empty onCancelled, so no adapter is ever set.
        dra.orderByChild("hpsiswa").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                list.clear();

                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    // Firebase maps the child's fields onto Absendetil by name, and this needs the
                    // class to have a no-argument constructor.
                    Absendetil nd = noteDataSnapshot.getValue(Absendetil.class);

                    list.add(nd);
                }

                adapter = new Rvabsensiswa(Daftarabsensiswa.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
