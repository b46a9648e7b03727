/*
 * Shows, for one subject and chapter named by the starting Intent, either that chapter's material
 * list or its video list from the Firebase Realtime Database, and switches between them with a
 * bottom navigation bar. onCreate reads the idmapel and idbab extras and the session, sets up the
 * reference to "belajarmandiri", then calls daftarmateri for the first view. daftarmateri and
 * daftarvideo each read one child list once, turn each child into a detail object, and hand the
 * filled list to a new RecyclerView adapter. The other two bar items open separate activities for
 * example and practice questions and pass the same idmapel and idbab on.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Belajarmandirimateri extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";

    Firebase firebase;
    DatabaseReference drm;

    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;


    /**
     * The home and video items reload this screen's list in place. Dashboard and notifications
     * start new activities with idmapel and idbab as extras, so those screens query the same
     * chapter. Returning true lets the bar mark the tapped item as selected; an unknown id returns
     * false and the selection stays where it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    daftarmateri();
                    return true;
                case R.id.navigation_dashboard:
                    Intent it = new Intent(Belajarmandirimateri.this, Belajarmandiricontohsoal.class);
                    it.putExtra("idmapel", idmapel);
                    it.putExtra("idbab", idbab);
                    startActivity(it);
                    return true;
                case R.id.navigation_notifications:
                    Intent it2 = new Intent(Belajarmandirimateri.this, Belajarmandirilatihansoal.class);
                    it2.putExtra("idmapel", idmapel);
                    it2.putExtra("idbab", idbab);
                    startActivity(it2);
                    return true;
                case R.id.navigation_video:
                    daftarvideo();
                    return true;
                default:
                    break;
            }
            return false;
        }
    };



    UserSessionManager session;
    String hppemilik="";
    String namabimbel="";
    String hp="";
    String kunci="";
    String nama="";
    String email="";
    String jenis="";
    String kelas="";
    String kecamatan="";
    String alamat="";
    String idbase="";
    String foto="";
    String status="";

    /**
     * Both lists live across tab switches, and each load appends every child it reads. Each load
     * method therefore clears both lists first; otherwise tapping the same item twice would show
     * every entry twice.
     */
    List<Belajarmandirimateridetil> listmateri = new ArrayList<>();
    List<Belajarmandirivideodetil> listvideo = new ArrayList<>();

    String idmapel="";
    String idbab="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandirimateri);

        //get idmapel dan idbab
        Bundle b = getIntent().getExtras();
        // The starting Intent must carry extras with both keys. Without extras b is null, and the
        // two values become path segments in every query on this screen.
        idmapel = b.getString("idmapel");
        idbab = b.getString("idbab");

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

        Firebase.setAndroidContext(Belajarmandirimateri.this);
        firebase = new Firebase(Firebase_Server_URL);
        // The load methods build their paths below this root, for example
        // belajarmandiri/<idmapel>/daftarbab/<idbab>/daftarmateri.
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri");


        daftarmateri();
    }


    /**
     * Reattaches the bar listener and checks the first item, so the bar matches the list shown
     * when this runs from onCreate. The single-value listener delivers one snapshot and no further
     * updates, so later database changes appear only on the next call.
     */
    public void daftarmateri(){
        listmateri.clear();
        listvideo.clear();

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(0).setChecked(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        drm.child(idmapel).child("daftarbab").child(idbab).child("daftarmateri").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    Belajarmandirimateridetil basis = postSnapshot.getValue(Belajarmandirimateridetil.class);
                    listmateri.add(basis);
                }
                // A fresh adapter is built over the filled list on each load and replaces the
                // previous one. It is set only after the loop, so the list is complete when shown.
                adapter = new Rvbelajarmandirimateri(Belajarmandirimateri.this,listmateri);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



    }

    /**
     * Same flow as daftarmateri, but over the "daftarvideo" child, with video detail objects and
     * their own adapter. Because both lists are cleared on entry, only one of them holds data at a
     * time.
     */
    public void daftarvideo(){
        listmateri.clear();
        listvideo.clear();

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(1).setChecked(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        drm.child(idmapel).child("daftarbab").child(idbab).child("daftarvideo").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    Belajarmandirivideodetil basis = postSnapshot.getValue(Belajarmandirivideodetil.class);
                    listvideo.add(basis);
                }
                adapter = new Rvbelajarmandirivideo(Belajarmandirimateri.this,listvideo);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



    }



}
