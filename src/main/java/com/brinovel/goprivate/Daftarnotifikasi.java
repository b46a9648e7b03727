/*
 * Shows the user's own notifications, read from hppemilik/jenis/hp/notif, so each role and phone
 * number has its own branch. daftarnotif makes a single read of the newest 100 entries by id.
 * While it builds the list, it sets each entry's status to "2" in the database, then shows the
 * list through Rvpengumuman.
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

public class Daftarnotifikasi extends AppCompatActivity {
    /**
     * Of these session values, only hppemilik, jenis and hp are used, and all three build the
     * notification path.
     */
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";

    UserSessionManager session;
    DatabaseReference drno;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    List<Pengumumandetil> list=new ArrayList<>();
    public static final String Firebase_Server_URL = "https://project-id.firebaseio.example/";
    Firebase firebase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarnotifikasi);
        session=new UserSessionManager(getApplicationContext());
        HashMap<String, String> user=session.getUserDetails();
        hppemilik=user.get("hppemilik");
        namabimbel=user.get("namabimbel");
        hp=user.get("hp");kunci=user.get("kunci");nama=user.get("nama");
        email=user.get("email");jenis=user.get("jenis");kelas=user.get("kelas");
        kecamatan=user.get("kecamatan");alamat=user.get("alamat");idbase=user.get("idbase");foto=user.get("foto")   ;status=user.get("status");

        Firebase.setAndroidContext(this);
        firebase=new Firebase(Firebase_Server_URL);

        drno= FirebaseDatabase.getInstance().getReference(hppemilik).child(jenis).child(hp).child("notif");

        daftarnotif();

    }
    public void daftarnotif(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // This is a single read, so entries that arrive later appear only when the activity loads
        // again. Errors are ignored.
        drno.orderByChild("id").limitToLast(100).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Pengumumandetil c = postSnapshot.getValue(Pengumumandetil.class);
                    // Each entry is written back one at a time. The write relies on c.getId()
                    // matching the child key; otherwise the status lands on a different child.
                    drno.child(c.getId()).child("status").setValue("2");
                    list.add(c);
                }
                adapter=new Rvpengumuman(Daftarnotifikasi.this,list);
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
}
