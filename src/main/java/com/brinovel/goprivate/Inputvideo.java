/*
 * Lets the signed-in user post a short-form video link with a kelas and mapel, then shows their
 * latest posts. onCreate loads the session fields, binds the form, and calls daftarvideo() for the
 * first list. A click checks the link, strips it down to the part after the prefix, writes a
 * Videodetil under a new push key in video, clears the inputs and reloads the list. daftarvideo()
 * reads once by sender name and swaps in a new Rvvideo adapter.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Inputvideo extends AppCompatActivity {

    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    DatabaseReference drv;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";
    EditText ejudul, ealamat;
    Button tkirim;
    Spinner skelas, smapel;
    UserSessionManager session;
    /**
     * Session values are copied here once in onCreate; only nama is used later, both as the sender
     * stored with each video and as the filter for the list.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "",
            jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";
    /**
     * Per-submission values, overwritten on every click.
     */
    String kelasjalan = "", mapeljalan = "", juduljalan = "", alamatjalan = "";
    //Deklarasi
    List<Videodetil> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputvideo);

        //database
        Firebase.setAndroidContext(this);
        firebase= new Firebase(Firebase_Server_URL);
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        drv = db.getReference("video");

        //session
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

        //object
        skelas = (Spinner) findViewById(R.id.skelas); // kelas
        smapel = (Spinner) findViewById(R.id.smapel); //mata pelajaran
        ejudul = (EditText) findViewById(R.id.ejudul); // judul video
        ealamat = (EditText) findViewById(R.id.ealamat); // alamat video
        tkirim = (Button) findViewById(R.id.tkirim); // Tombol Kirim

        tkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kelasjalan = String.valueOf(skelas.getSelectedItem()); // ngambil kelas
                mapeljalan = String.valueOf(smapel.getSelectedItem()); // ngambil mapel
                juduljalan = ejudul.getText().toString();
                alamatjalan = ealamat.getText().toString();
                String van = "https://youtu.be/";
                String van2 = "";
                String van3 = "";
                Boolean terisi = false;
                // Accepts links 21 to 39 characters long whose first 17 characters equal van
                // exactly. For example, a 28-character link keeps an 11-character remainder. Any
                // other host, scheme or extra prefix fails the check.
                if(alamatjalan.length() > 20 && alamatjalan.length()<40){
                    van2 = alamatjalan.substring(0,17);
                    if(van2.equals(van)){
                        terisi = true;
                        van3 = alamatjalan.substring(17);
                        // Only the part after the prefix is saved, not the full link.
                        alamatjalan = van3;
                    }
                }
                if(terisi){
                    // The push key serves as both the record's id field and its path, so the two
                    // always match.
                    String idjalan = drv.push().getKey();
                    Videodetil videodetil = new Videodetil(idjalan,kelasjalan,mapeljalan,juduljalan,alamatjalan, nama);
                    drv.child(idjalan).setValue(videodetil);
                    // ngosongin alamat dan judul
                    ejudul.setText("");
                    ealamat.setText("");

                    //daftarvideo
                    daftarvideo();
                }
                else{
                    Toast.makeText(Inputvideo.this,"Link Youtube Salah, Mohon Copy dari Tombol Share",Toast.LENGTH_LONG).show();
                }

            }
        });

        // Fills the list on open; clicks call it again after each save.
        daftarvideo();

    }

    /**
     * Rebinds the RecyclerView and its layout manager on every call, then replaces the adapter
     * when results arrive.
     */
    public void daftarvideo(){
        //Masukkan komponen recyclerview nyanya
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This reversed manager replaces the one set just above; reverseLayout draws the last list
        // entry first, so the most recent of the loaded items is placed first on screen.
        LinearLayoutManager linearLayoutManagergw = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        linearLayoutManagergw.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManagergw);
        // Matches records whose namapengirim child equals this user's nama and keeps the last 20
        // in query order.
        Query queryR = drv.orderByChild("namapengirim").equalTo(nama).limitToLast(20);
        queryR.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // With no matches the old list and adapter stay on screen unchanged.
                if(snapshot.exists()){
                    list.clear();
                    for (DataSnapshot tabus : snapshot.getChildren()){
                        Videodetil videodetil = tabus.getValue(Videodetil.class);
                        list.add(videodetil);
                    }
                    adapter = new Rvvideo(Inputvideo.this, list);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
