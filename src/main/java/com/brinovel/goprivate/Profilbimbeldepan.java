/*
 * Read-only profile of the bimbel named by the "hpbimbel" intent extra. The header comes from the
 * bimbel child whose hppemilik matches that value. The admin list and package list come from the
 * <hpbimbel>/admin and <hpbimbel>/paketkelas nodes. onCreate loads the header, then daftaradmin
 * runs and calls daftarpaket, so all three queries start at once. Only the package query stays
 * subscribed, and onDestroy removes it.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Profilbimbeldepan extends AppCompatActivity {


    public static final String Firebase_Server_URL = "https://app-database.example/";
    RecyclerView recyclerView,recyclerViewh;
    RecyclerView.Adapter adapter,adapterharga;
    List<Admindetil> list = new ArrayList<>();
    Firebase firebase;

    /**
     * Serves two roles: the value matched against hppemilik, and the name of the top-level node
     * holding this bimbel's admin and paketkelas children.
     */
    String hpbimbel = "";
    TextView bnamabimbel,balamatbimbel,barealayanan;
    List<Paketkelasdetil> listharga = new ArrayList<>();
    ImageView ifotobimbel;

    DatabaseReference drb,dra,drpa;
    private Query pakethargaQuery;
    private ValueEventListener pakethargaListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilbimbeldepan);
        Bundle extras = getIntent().getExtras();
        hpbimbel = extras.getString("hpbimbel");

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drb = FirebaseDatabase.getInstance().getReference("bimbel");
        dra = FirebaseDatabase.getInstance().getReference(hpbimbel).child("admin");
        drpa = FirebaseDatabase.getInstance().getReference(hpbimbel).child("paketkelas");

        ifotobimbel = (ImageView) findViewById(R.id.ifotobimbel);
        bnamabimbel = (TextView) findViewById(R.id.bnamabimbel);
        balamatbimbel = (TextView) findViewById(R.id.balamatbimbel);
        barealayanan = (TextView) findViewById(R.id.barealayanan);

        // Single read of the first matching record; with no match, the header views keep their
        // layout text.
        drb.orderByChild("hppemilik").equalTo(hpbimbel).limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (final DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    Bimbeldetil bimbeldetil = postSnapshot.getValue(Bimbeldetil.class);
                    bnamabimbel.setText(bimbeldetil.getNamabimbel());
                    // Joins three fields with commas; for example, alamat "A", kecamatan "B" and
                    // kabupaten "C" show as "A, B, C".
                    balamatbimbel.setText(bimbeldetil.getAlamat()+", "+bimbeldetil.getKecamatan()+", "+bimbeldetil.getKabupaten());
                    barealayanan.setText("Melayani Area "+bimbeldetil.getArealayanan());
                    // An empty foto shows profilguru; otherwise Glide loads the URL and uses
                    // profilsiswa on error.
                    if (bimbeldetil.getFoto().equals("")) {
                        ifotobimbel.setImageResource(R.drawable.profilguru);

                    } else {
                        Glide.with(getApplicationContext()).load(bimbeldetil.getFoto())
                                .thumbnail(0.4f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilsiswa)
                                .into(ifotobimbel);
                    }
                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // daftaradmin calls daftarpaket at its end, outside the callback, so the package query
        // does not wait for the admin results.
        daftaradmin();
    }

    public void daftaradmin()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager llm = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,true);
        llm.setStackFromEnd(true);
        // Replaces the layout manager set two lines above with a reversed one stacked from the
        // end, so this second manager decides the display order.
        recyclerView.setLayoutManager(llm);
        // Single read of the last 50 admins ordered by nama. The list is cleared first so the
        // results replace, rather than append to, any earlier entries.
        dra.orderByChild("nama").limitToLast(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();

                for (final DataSnapshot ds: dataSnapshot.getChildren()) {
                    Admindetil admindetil = ds.getValue(Admindetil.class);
                    list.add(admindetil);
                }
                adapter = new Rvadmindepan(Profilbimbeldepan.this, list);
                recyclerView.setAdapter(adapter);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        daftarpaket();
    }

    public void daftarpaket()
    {
        recyclerViewh = (RecyclerView) findViewById(R.id.rulasan);
        recyclerViewh.setHasFixedSize(true);
        recyclerViewh.setLayoutManager(new LinearLayoutManager(this));
        // Kept in a field, together with the listener, so onDestroy can detach them. Results
        // arrive in ascending harga order.
        pakethargaQuery = drpa.orderByChild("harga");
        // A persistent listener: every change under paketkelas clears listharga and builds a new
        // adapter from the full snapshot.
        pakethargaListener = pakethargaQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listharga.clear();
                for (final DataSnapshot ds: dataSnapshot.getChildren()) {
                    Paketkelasdetil paketkelasdetil = ds.getValue(Paketkelasdetil.class);
                    listharga.add(paketkelasdetil);
                }
                adapterharga = new Rvpaketumum(Profilbimbeldepan.this, listharga);
                recyclerViewh.setAdapter(adapterharga);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching stops package updates from reaching this activity's views after it is
        // destroyed. The header and admin reads are one-shot and need no removal.
        if (pakethargaListener != null) {
            pakethargaQuery.removeEventListener(pakethargaListener);
        }
        super.onDestroy();
    }


}
