/*
 * Shows one tutor's profile, written reviews and, for some users, that tutor's active schedules,
 * all read from Firebase Realtime Database under the node named by the session's hppemilik value.
 * onCreate reads the tutor's phone from the intent and the user details from the session, builds
 * the database references and binds the views, then calls datatutora. datatutora calls
 * daftarulasan, which calls daftarjadwal, but each only registers a one-shot asynchronous query
 * before moving on. The three results can therefore fill the screen in any order. Pull-to-refresh
 * reruns the same chain.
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
import android.widget.EditText;
import android.widget.LinearLayout;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Profiltutorumum extends AppCompatActivity {
    SwipeRefreshLayout        swLayout;
    CircleImageView           ifototutor;
    TextView                  bnamatutor, bmapel, btipebelajar, bpendidikan, brating, bkecamatan,
                              balamat, bulasan;
    EditText                  eulas;
    LinearLayout              kulas;

    /**
     * Set from the "hptutor" intent extra; used as the child key for the reviews path and as the
     * match value in the tutor and schedule queries.
     */
    String hptutor = "";

    //Firebase
    Firebase                   firebase;
    DatabaseReference          drt,drul,drj,dra;
    RecyclerView.Adapter       adapterulasan, adapterjadwal;
    RecyclerView               rulasan,rjadwal;
    public  static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";

    //session manager
    UserSessionManager session;

    //user detil
    String hppemilik          = "";
    String namabimbel         = "";
    String hp                 = "";
    String kunci              = "";
    String nama               = "";
    String email              = "";
    String jenis              = "";
    String kelas              = "";
    String kecamatan          = "";
    String alamat             = "";
    String idbase             = "";
    String foto               = "";
    String status             = "";
    String namatutor          = "";
    FloatingActionButton tulas;

    //bahan
    List<Ulasandetil> listulasan = new ArrayList<>();
    List<Jadwaldetil> listjadwal = new ArrayList<Jadwaldetil>();
    /**
     * Id of the signed-in user's review entry whose isi is still empty, found during the latest
     * review load; the send button writes to this entry.
     */
    String idulasanjalan         = "";
    String ulasjalan             = "";
    String alamatfoto            = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiltutorumum);

        //data dari list
        hptutor = getIntent().getExtras().getString("hptutor");

        //session
        session = new UserSessionManager(getApplicationContext());

        //detil user
        HashMap<String, String> user = session.getUserDetails();

        // hppemilik becomes the root node of every database path below, so all reads and the
        // review write are scoped to it.
        hppemilik   = user.get("hppemilik");
        namabimbel  = user.get("namabimbel");
        hp          = user.get("hp");
        kunci       = user.get("kunci");
        nama        = user.get("nama");
        email       = user.get("email");
        jenis       = user.get("jenis");
        kelas       = user.get("kelas");
        kecamatan   = user.get("kecamatan");
        alamat      = user.get("alamat");
        idbase      = user.get("idbase");
        foto        = user.get("foto");
        status      = user.get("status");

        Firebase.setAndroidContext(Profiltutorumum.this);
        firebase = new Firebase(Firebase_Server_URL);

        // Paths: <hppemilik>/tutor for the profile query, <hppemilik>/tutor/<hptutor>/ulasan for
        // reviews, and <hppemilik>/jadwal for schedules.
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drul = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor").child(hptutor).child("ulasan");
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        bnamatutor    = (TextView) findViewById(R.id.bnamatutor);
        bmapel        = (TextView) findViewById(R.id.bmapel);
        btipebelajar  = (TextView) findViewById(R.id.btipebelajar);
        bpendidikan   = (TextView) findViewById(R.id.bpendidikan);
        brating       = (TextView) findViewById(R.id.brating);
        bkecamatan    = (TextView) findViewById(R.id.bkecamatan);
        balamat       = (TextView) findViewById(R.id.balamat);
        ifototutor    = (CircleImageView) findViewById(R.id.ifototutor);
        bulasan       = (TextView) findViewById(R.id.bulasan);
        kulas         = (LinearLayout) findViewById(R.id.kulas);

        eulas         = (EditText) findViewById(R.id.eulas);
        tulas         = (FloatingActionButton) findViewById(R.id.tulas);

        swLayout   = (SwipeRefreshLayout) findViewById(R.id.sktutor);

        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped after one second, before the reload starts, so it does
                // not wait for the asynchronous queries to return.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swLayout.setRefreshing(false);

                        datatutora();
                    }
                }, 1000);
            }

        });

        datatutora();
    }

    public void datatutora(){
        // Matches tutor records whose hp field equals hptutor and keeps at most the last one in
        // ordering. If two records share the same hp, only one is shown. If none match, the loop
        // does not run and the views keep their previous contents.
        Query querymasuk = drt.orderByChild("hp").equalTo(hptutor).limitToLast(1);
        querymasuk.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                for (DataSnapshot snapshot : datasnapshot.getChildren()) {
                    Tutordetil modeltutor = snapshot.getValue(Tutordetil.class);

                    // Stored in a field so the click listener reads the latest photo URL at click
                    // time rather than the one captured when it was set.
                    alamatfoto = modeltutor.getFoto();

                    // An empty photo shows the default drawable and sets no click listener, but a
                    // listener attached on an earlier load stays active.
                    if(modeltutor.getFoto().equals("")){
                        ifototutor.setImageResource(R.drawable.profilguru);
                    }else{
                        // Glide first shows a thumbnail at 40% of full size, caches the image on
                        // disk, and falls back to the default drawable if loading fails.
                        Glide.with(getApplicationContext())
                                .load(modeltutor.getFoto())
                                .thumbnail(0.4f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(ifototutor);

                        ifototutor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent mengubah = new Intent(Profiltutorumum.this, Lihatfoto.class);
                                mengubah.putExtra("alamatfoto",alamatfoto);
                                startActivity(mengubah);
                            }
                        });
                    }

                    namatutor = modeltutor.getNama();

                    bnamatutor.setText(namatutor);
                    // Joins the two subject fields, so "A" and "B" display as "A, B".
                    bmapel.setText(modeltutor.getMapela() + ", " + modeltutor.getMapelb());
                    // Once hidden, the view is never made visible again in this activity, even if
                    // a later refresh returns a non-empty value.
                    if(modeltutor.getTipebelajar().equals("")){
                        btipebelajar.setVisibility(View.GONE);
                    }else{
                        btipebelajar.setText("Tipe "+ modeltutor.getTipebelajar());
                    }
                    bpendidikan.setText(modeltutor.getPendidikan()+", "+modeltutor.getJurusan() );
                    // Rating is compared as text, so only the exact string "0" counts as no
                    // rating; "0.0" would be shown as is.
                    if(modeltutor.getRating().equals("0")){
                        brating.setText("Belum ada Rating");
                    }else{
                        brating.setText(modeltutor.getRating());
                    }
                    bkecamatan.setText("Kec. "+modeltutor.getKecamatan() );
                    balamat.setText(modeltutor.getAlamat() );
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Runs straight after the tutor query is registered, not inside its callback, so the
        // reviews load in parallel with the profile.
        daftarulasan();
    }

    public void daftarulasan(){
        // Each call reassigns the layout manager, so a refresh rebuilds the list layout.
        rulasan = (RecyclerView)findViewById(R.id.rulasan);
        rulasan.setHasFixedSize(true);
        rulasan.setLayoutManager(new LinearLayoutManager(this));

        // Reads up to the last 200 review children in key order.
        Query queryulas = drul.orderByKey()
                .limitToLast(200);
        queryulas.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                if (datasnapshot.exists()) {
                    // The list is cleared only when the node exists. If it has no children, the
                    // previous items and adapter stay in place.
                    listulasan.clear();
                    for (DataSnapshot snapshot : datasnapshot.getChildren()) {
                        Ulasandetil modelulasan = snapshot.getValue(Ulasandetil.class);

                        // An entry from the signed-in user (hp matches the session hp) with empty
                        // isi opens the input panel and records its id. Entries with empty isi are
                        // never listed. For example, three entries, one of them this user's empty
                        // one, give two rows and a visible panel.
                        if(modelulasan.getHp().equals(hp)){
                            if(modelulasan.getIsi().equals("")){
                                kulas.setVisibility(View.VISIBLE);
                                idulasanjalan = modelulasan.getId();
                            }
                        }

                        if(modelulasan.getIsi().equals("")){
                        }else{
                            listulasan.add(modelulasan);
                        }
                    }

                    adapterulasan = new Rvulasan(Profiltutorumum.this, listulasan);

                    rulasan.setAdapter(adapterulasan);

                    // Re-set on each load, replacing the previous listener, so it always writes to
                    // the id found by the newest load.
                    tulas.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ulasjalan = eulas.getText().toString();
                            // Blank input is ignored. Otherwise only the isi field of the recorded
                            // entry is written, the panel is hidden and the reviews are reloaded.
                            // The entry then has text, so it appears in the list and no longer
                            // opens the panel.
                            if(!ulasjalan.equals("")){
                                drul.child(idulasanjalan).child("isi").setValue(ulasjalan);
                                eulas.setText("");
                                kulas.setVisibility(View.GONE);
                                daftarulasan();
                            }
                        }
                    });
                }else{
                    // Set only when no reviews exist, and not cleared by a later load that finds
                    // some.
                    bulasan.setText("Belum ada Ulasan");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Schedules load only when the session jenis is "siswa"; otherwise their container kjadwal
        // is hidden. Like the previous steps, this runs without waiting for the review query.
        if(jenis.equals("siswa")){
            daftarjadwal();
        }else{
            findViewById(R.id.kjadwal).setVisibility(View.GONE);
        }
    }

    public void daftarjadwal(){
        rjadwal = (RecyclerView)findViewById(R.id.rjadwal);
        rjadwal.setHasFixedSize(true);
        rjadwal.setLayoutManager(new LinearLayoutManager(this));

        // Fetches every schedule for this tutor; the status filter below is applied on the client.
        Query queryjadwal = drj.orderByChild("hptutor").equalTo(hptutor);
        queryjadwal.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                // Cleared on every result, unlike the reviews, so a tutor with no matching
                // schedules ends with an empty list.
                listjadwal.clear();
                for (DataSnapshot snapshot : datasnapshot.getChildren()) {
                    Jadwaldetil modeljadwal = snapshot.getValue(Jadwaldetil.class);

                    // Only entries whose status is the string "1" are shown.
                    if(modeljadwal.getStatus().equals("1")){
                        listjadwal.add(modeljadwal);
                    }
                }
                adapterjadwal = new Rvtambahjadwalsiswa(Profiltutorumum.this, listjadwal);

                rjadwal.setAdapter(adapterjadwal);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
