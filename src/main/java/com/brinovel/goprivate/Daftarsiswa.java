/*
 * Lists the students of a tutoring account and searches them by name. All reads use the siswa
 * child of the node named by the session's hppemilik value. Each read is one-time; it refills the
 * shared list and sets a new Rvsiswa adapter. The full list loads at startup and after a
 * pull-to-refresh. The search button fills cari and caribesar and runs two prefix queries into
 * that same list, and the floating button opens Inputsiswaadmin.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class Daftarsiswa extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://database.example/";
    RecyclerView recyclerView;

    Firebase firebase;
    DatabaseReference drs;

    Button tcari;
    EditText ecari;
    FloatingActionButton ttambahsiswa;

    RecyclerView.Adapter adapter;
    SwipeRefreshLayout swLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarsiswa);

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
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");

        ecari = (EditText)findViewById(R.id.ecari);
        tcari = (Button) findViewById(R.id.tcari);

        ttambahsiswa = (FloatingActionButton) findViewById(R.id.ttambahsiswa);
        ttambahsiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Daftarsiswa.this, Inputsiswaadmin.class);
                startActivity(intent);
            }
        });

        swLayout = (SwipeRefreshLayout)findViewById(R.id.swlayout);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                final Handler handler = new Handler();
                // Waits one second, stops the spinner, then reloads the full list from the
                // database.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swLayout.setRefreshing(false);
                        daftarsiswa();
                    }
                }, 1000);
            }
        });

        daftarsiswa();

        tcari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cari = ecari.getText().toString();
                // The text is lowercased to match names stored in lowercase, and a capitalised
                // copy is built below for names stored with an initial capital, because database
                // string ordering is case-sensitive.
                cari = cari.toLowerCase();

                // Only queries of three or more characters run; shorter ones are ignored and the
                // field keeps its text.
                if(cari.length()>2){
                    // For input "aNDi" this gives cari "andi" and caribesar "Andi".
                    caribesar = cari.substring(0, 1)
                            .toUpperCase() + cari.substring(1).toLowerCase();

                    // Clearing the field is safe before the queries run, because they read cari
                    // and caribesar from fields rather than from the text box.
                    ecari.setText("");
                    daftarsiswacari();
                }
            }
        });
    }

    public void daftarsiswa(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Returns every student ordered by nama in one read; later changes in the node do not
        // update the list until this method runs again.
        Query query = drs.orderByChild("nama");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for(DataSnapshot data : dataSnapshot.getChildren()) {
                    Siswadetil ml = data.getValue(Siswadetil.class);
                    list.add(ml);
                }
                adapter = new Rvsiswa(Daftarsiswa.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void daftarsiswacari(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // prefix search: \uf8ff closes the range after all names starting with the query
        Query query = drs.orderByChild("nama").startAt(cari).endAt(cari+"\uf8ff");
        // This first query empties the list before adding its matches.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for(DataSnapshot data : dataSnapshot.getChildren()) {
                    Siswadetil ml = data.getValue(Siswadetil.class);
                    list.add(ml);
                }
                adapter = new Rvsiswa(Daftarsiswa.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The second query adds its matches without clearing, so when it completes after the
        // first, the list and the rebuilt adapter hold both sets of names.
        Query queryb = drs.orderByChild("nama").startAt(caribesar).endAt(caribesar+"\uf8ff");
        queryb.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot data : dataSnapshot.getChildren()) {
                    Siswadetil ml = data.getValue(Siswadetil.class);
                    list.add(ml);
                }
                adapter = new Rvsiswa(Daftarsiswa.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    //variabel global

    String hppemilik = "";
    String namabimbel= "";
    String hp = "";
    String kunci = "";
    String nama = "";
    String email = "";
    String jenis = "";
    String kelas = "";
    String kecamatan = "";
    String alamat = "";
    String idbase = "";
    String foto = "";
    String status = "";

    /**
     * Shared by the full list load and both search callbacks.
     */
    List<Siswadetil> list = new ArrayList<>();
    UserSessionManager session;
    /**
     * cari holds the lowercase search text and caribesar the same text with a capital first
     * letter.
     */
    String cari = "", caribesar = "";

}
