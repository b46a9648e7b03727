/*
 * Shows the signed-in user's grade records. A single query on the nilai node under hppemilik
 * selects the children whose hpsiswa equals the session hp, and the results go to a new Rvnilai
 * adapter. The query runs once from onCreate with no limit, and query errors are ignored.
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

public class Daftarnilai extends AppCompatActivity {
    /**
     * Of these session values, the shown code reads only hppemilik and hp.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "", jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";

    UserSessionManager session;
    DatabaseReference drn;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    List<Nilaidetil> list = new ArrayList<>();
    public static final String Firebase_Server_URL = "https://project-id.firebaseio.example/";
    Firebase firebase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarnilai);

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

        drn = FirebaseDatabase.getInstance().getReference(hppemilik).child("nilai");
        daftarnilai();
    }

    public void daftarnilai() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        // This reversed manager with stackFromEnd replaces the plain one set just before it.
        recyclerView.setLayoutManager(linearLayoutManager);

        // equalTo compares against the string hp, so a record whose hpsiswa is stored as a number
        // will not match. All matching records are returned.
        drn.orderByChild("hpsiswa").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps a repeated load from duplicating entries.
                list.clear();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Nilaidetil nilaidetil = postSnapshot.getValue(Nilaidetil.class);

                    list.add(nilaidetil);

                }

                adapter = new Rvnilai(Daftarnilai.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });






    }
}
