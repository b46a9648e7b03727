/*
 * Lets an admin add class packages with a price, and shows the account's package list kept live
 * from the database. Everything is stored in the paketkelas child of the node named by the
 * session's hppemilik value. The send button pushes a new entry and then calls daftarpaket, which
 * swaps the single live listener for a new one. A pull-to-refresh does the same after a one second
 * delay, and onDestroy detaches the listener.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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

public class Daftarpaketadmin extends AppCompatActivity {

    /**
     * Base address for the legacy Firebase client built in onCreate; the package list itself is
     * read through FirebaseDatabase.getInstance().
     */
    public static final String Firebase_Server_URL = "https://database.example/";
    RecyclerView recyclerView;

    Firebase firebase;
    DatabaseReference drpa;

    EditText eharga;
    Spinner skelas;
    Button tkirim;

    RecyclerView.Adapter adapter;
    SwipeRefreshLayout swLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftarpaketadmin);

        // Session values are copied into fields once here; hppemilik then picks the database root
        // for every read and write on this screen.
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

        // The legacy client needs the Android context set before any of its objects is built.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drpa = FirebaseDatabase.getInstance().getReference(hppemilik).child("paketkelas");

        skelas = (Spinner)findViewById(R.id.skelas);
        eharga = (EditText)findViewById(R.id.eharga);
        tkirim = (Button)findViewById(R.id.tkirim);
        tkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price field must hold a whole number within int range, or nothing is sent.
                try {
                    // An empty field also throws here, so a blank price sends nothing, and input
                    // such as "12a" returns the same way.
                    harga = Integer.parseInt(eharga.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                kelasjalan = String.valueOf(skelas.getSelectedItem());
                // push() makes a client-side key that sorts by creation time; storing it as the
                // entry's id too makes the orderByChild("id") query in daftarpaket follow that
                // same order.
                String id = drpa.push().getKey();
                Paketkelasdetil ml = new Paketkelasdetil(id, kelasjalan, harga);
                drpa.child(id).setValue(ml);
                daftarpaket();
            }
        });

        swLayout = (SwipeRefreshLayout)findViewById(R.id.swlayout);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                final Handler handler = new Handler();
                // The reload runs one second after the pull, on the main thread, and the spinner
                // is stopped before the list is rebuilt.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swLayout.setRefreshing(false);
                        daftarpaket();
                    }
                }, 1000);
            }
        });

        daftarpaket();

    }

    public void daftarpaket(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reverse layout puts the first list element at the bottom and stackFromEnd anchors the
        // list there, so the newest pushed package shows at the top; this manager replaces the
        // plain one set just above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Only one listener should stay attached; without removing the old one, each send or
        // refresh would add another listener that rebuilds the adapter on every change.
        if (query != null && listener != null) {
            query.removeEventListener(listener);
        }
        // Takes the first 100 packages by id, which are the oldest 100 once more than that exist.
        query = drpa.orderByChild("id").limitToFirst(100);
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The listener fires on every change with the full result, so the list is emptied
                // first to avoid duplicating entries.
                list.clear();
                for(DataSnapshot data : dataSnapshot.getChildren()){
                    Paketkelasdetil ml = data.getValue(Paketkelasdetil.class);
                    list.add(ml);
                }
                adapter = new Rvpaketkelas(Daftarpaketadmin.this, list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        query.addValueEventListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops callbacks into this activity's views after it is destroyed.
        if (query != null && listener != null) {
            query.removeEventListener(listener);
        }
        super.onDestroy();
    }

    Query query;
    ValueEventListener listener;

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
     * Shared with the listener callback and refilled in full on each data change.
     */
    List<Paketkelasdetil> list = new ArrayList<>();
    UserSessionManager session;
    Integer harga = 0;

    String kelasjalan = "";


}
