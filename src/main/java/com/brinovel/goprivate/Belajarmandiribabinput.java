/*
 * Lets the user add chapters to one subject and shows the newest ones. On start it reads the
 * subject record whose "id" equals the "idmapel" extra to learn its level, class and name, and
 * shows level and name in bket. The send button builds a Belajarmandiribabdetil from those values
 * plus the typed title and writes it under belajarmandiri/<idmapel>/daftarbab/<new key>. It then
 * calls daftarbab, which reads the last 20 chapters once and shows them through a
 * Rvbelajarmandiribabinput adapter, so sending depends on the subject read having completed.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Belajarmandiribabinput extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://database.example/";
    Firebase firebase;
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    /**
     * kelasjalan holds the subject's class as text from the lookup; kelasjalani is its parsed
     * number, used in the saved record.
     */
    String jenjangjalan="",kelasjalan="";Integer kelasjalani=0;
    String mapeljalan="",babjalan="",idmapel="";

    UserSessionManager session;

    RecyclerView recyclerView;
    DatabaseReference drm;
    List<Belajarmandiribabdetil> list = new ArrayList<>();
    RecyclerView.Adapter adapter;

    TextView bket;
    EditText ebab;
    Button tkirim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandiribabinput);

        Bundle extras = getIntent().getExtras();
        idmapel = extras.getString("idmapel");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri");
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
        bket = (TextView)findViewById(R.id.bket);
        ebab = (EditText)findViewById(R.id.ebab);
        tkirim = (Button)findViewById(R.id.tkirim);

        // Load the subject this chapter list belongs to
        drm.orderByChild("id").equalTo(idmapel).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    // If several subjects share the same id, the values of the last child read are
                    // the ones kept and shown.
                    for(DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Belajarmandirimapeldetil belajarmandirimapeldetil = snapshot.getValue(Belajarmandirimapeldetil.class);
                        mapeljalan = belajarmandirimapeldetil.getMapel();
                        jenjangjalan = belajarmandirimapeldetil.getJenjang();
                        // String.valueOf turns the Integer class into text, for example 7 becomes
                        // "7", which the send handler parses back with Integer.parseInt.
                        kelasjalan = String.valueOf(belajarmandirimapeldetil.getKelas());
                        bket.setText(jenjangjalan+" Mapel "+mapeljalan);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        tkirim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                babjalan = ebab.getText().toString();
                // The subject lookup must have returned first. While kelasjalan is still empty,
                // nothing is sent.
                if(kelasjalan.isEmpty()){
                    return;
                }
                kelasjalani = Integer.parseInt(kelasjalan);

                // Titles of five characters or fewer are silently ignored: "Bab 1" (5 characters)
                // is not sent, while "Bab 12" (6 characters) is.
                if(babjalan.length()>5){
                    // push() only creates a unique, time-ordered key on the client. Nothing is
                    // written at the root, and the key is reused both as the child name and as the
                    // record's id field.
                    String id = drm.push().getKey();
                    // Every new chapter is stored with status "1".
                    Belajarmandiribabdetil belajarmandiribabdetil = new Belajarmandiribabdetil(id,idmapel,jenjangjalan,kelasjalani,mapeljalan,babjalan,"1");
                    drm.child(idmapel).child("daftarbab").child(id).setValue(belajarmandiribabdetil);
                    // The list is reloaded right after the write is queued, not after the server
                    // confirms it.
                    daftarbab();
                }
            }
        });

        daftarbab();

    }

    public void daftarbab(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without an ordering call, children are sorted by key. Push keys sort by creation time,
        // so this yields the 20 most recently added chapters, and the reversed layout puts the
        // newest on top.
        drm.child(idmapel).child("daftarbab").limitToLast(20).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An absent node leaves the previous list and adapter in place.
                if (dataSnapshot.exists()) {
                    list.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Belajarmandiribabdetil belajarmandiribabdetil = snapshot.getValue(Belajarmandiribabdetil.class);
                        list.add(belajarmandiribabdetil);
                    }
                    adapter = new Rvbelajarmandiribabinput(Belajarmandiribabinput.this, list);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
