/*
 * Shows a list of question packages. It first makes a section visible and sets a floating button
 * that opens a fixed video address. Then it reads every child of soal/paket once, sorted by its
 * kelas field. Each child becomes a Soalpaketdetil, and the results go to an Rvsoalbahaspaket
 * adapter in a vertical RecyclerView. The list field is the only state the read callback and the
 * adapter share.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Soalbahastutorpaket extends AppCompatActivity {
    LinearLayout kdaftar;
    /**
     * Root address for the legacy Firebase client only; drpaso below comes from the default
     * FirebaseDatabase instance, not from this constant.
     */
    public static final String	Firebase_Server_URL = "https://example-project.firebaseio.example/";
    Firebase firebase;
    DatabaseReference drpaso;

    FloatingActionButton fvideo;

    UserSessionManager session;

    String hp = "";
    String nama = "";
    String status = "";


    /**
     * Backing data for the adapter; it is cleared before each refill, so a repeated load replaces
     * the rows rather than appending to them.
     */
    List<Soalpaketdetil> list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    String kodetutor = "";
    String kodetutorambil = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalbahastutorpaket);

        // The legacy client needs its Android context set before the Firebase object on the next
        // line is built.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Parent node whose direct children are the package records read by daftarsoalpaket.
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");

        kdaftar = (LinearLayout)findViewById(R.id.kdaftar);
        kdaftar.setVisibility(View.VISIBLE);

        fvideo = (FloatingActionButton) findViewById(R.id.fvideo);
        // ACTION_VIEW hands the address to whatever installed app can open it.
        fvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://youtu.be/X2JORiGstMc");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Must run after setContentView, because it looks up the RecyclerView itself.
        daftarsoalpaket();
    }



    public void daftarsoalpaket() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Query quser;
        // Children come back in ascending order of their kelas value, and getChildren iterates
        // them in that query order.
        quser = drpaso.orderByChild("kelas");
        // A single-value listener reads once, so later database changes do not refresh the list
        // until the activity is recreated.
        quser.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {
                list.clear();
                // When the node is absent, the list stays empty and an empty adapter is still
                // installed, so no stale rows remain.
                if (ds.exists()) {
                    for (DataSnapshot singleSnapshot : ds.getChildren()) {
                        Soalpaketdetil model = singleSnapshot.getValue(Soalpaketdetil.class);
                        list.add(model);
                    }
                }
                // A new adapter is built on every load instead of notifying the existing one.
                adapter = new Rvsoalbahaspaket(Soalbahastutorpaket.this, list);
                recyclerView.setAdapter(adapter);
            }
            // A failed read is ignored, so the screen keeps whatever adapter it had, or none on
            // the first load.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


}
