/*
 * Runs a timed quiz from a question package for a signed-in user or a guest who types a name. The
 * posted login check either reuses the session's hp or waits for a name of four or more characters
 * and makes a random hp saved in a new session. buatsoal then reads the package to set the title,
 * start the countdown and choose the list size. isisoal clears the user's soal/soaljalan node and
 * copies every question with a shuffled number, and daftarsoal shows those copies live in a
 * three-column grid. selesai sums benar over the copies, writes a score to soal/nilai and opens
 * Soalnilaisiswa, either after a two-tap confirm or when time runs out.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Soalsiswajalandaftar extends AppCompatActivity {
    //FIREBASE
    public static final String Firebase_Server_URL = "https://quiz-db.example/";
    Firebase firebase;
    /**
     * drpaso reads soal/paket, drsini receives scores under soal/nilai and drsoja holds the
     * per-user question copies under soal/soaljalan.
     */
    DatabaseReference drpaso,drsoja,drsini;
    // USER SESSION MANAGEMENT FUNCTIONS
    UserSessionManager session;
    UserFunctions userFunctions;
    String hppemilik = "",namabimbel="";
    // DATA FROM SESSION
    String hp = "", kunci = "", nama = "", email = "",
            jenis = "", kelas = "",kecamatan = "", alamat = "",
            idbase = "",foto="",status="";
    //VIEW ID
    LinearLayout knama;
    EditText enama;
    Button tnama;
    String idsoalpaket="";
    /**
     * Reassigned twice: isisoal sets it to the package's question count, then daftarsoal resets it
     * to the number of listed copies.
     */
    Long jumlahsoal = 0L;
    /**
     * After daftarsoal this is the listed count, which selesai uses as the percentage denominator.
     */
    Integer jumlahsoali = 0;
    /**
     * Index into number, advanced once per copied question so each copy takes the next shuffled
     * value.
     */
    Integer nomorsoaljalan =0;
    /**
     * Holds 1..N in shuffled order and supplies each copy's no value.
     */
    ArrayList<Integer> number = new ArrayList<Integer>();
    ScrollView ksoal;
    List<Soaljalandetil> list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private boolean timerHasStarted = false;
    /**
     * Countdown tick period in milliseconds, so onTick refreshes the clock once a second.
     */
    private final long interval = 1 * 1000;
    long startTime = 0;
    //DATA SOAL PAKET
    Integer benar =0;
    // "1" = first tap, "2" = waiting for confirmation
    String keluar ="1";
    // CountDown
    private Hitungmundur countDownTimerjalan;
    //Countdown TimerView
    private TextView text;
    private long timeElapsed;
    Button tselesai;
    TextView bnomor;
    TextView bwaktu,bjudul;
    String namasoalpaketjalan ="",kelasjalan="";
    /**
     * Cap on how many copies daftarsoal lists, set to 25 or 100 from the package time.
     */
    Integer jumlahnomor =1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalsiswajalandaftar);
        //get data from intent////////////////////////////////////////////////////////////////
        Bundle bundle = getIntent().getExtras();
        // Precondition: the intent must carry extras with an "idpaketsoal" string.
        idsoalpaket = bundle.getString("idpaketsoal");
        ksoal =(ScrollView)findViewById(R.id.ksoal);
        knama = (LinearLayout)findViewById(R.id.knama);
        enama = (EditText)findViewById(R.id.enama);
        tnama = (Button)findViewById(R.id.tnama);

        userFunctions = new UserFunctions();
        // On the main thread once onCreate is done: the check shows or hides views
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    //CEK LOGIN//////////////////////////////////////////////////////////////////////////////////
                    if(userFunctions.isUserLoggedIn(getApplicationContext())){
                        //SESSION//////////////////////////////////////////////////////////////////
                        session = new UserSessionManager(getApplicationContext());
                        HashMap<String, String> user = session.getUserDetails();
                        hp = user.get("hp");
                        nama = user.get("nama");
                        status = user.get("status");

                        ksoal.setVisibility(View.VISIBLE);
                        knama.setVisibility(View.GONE);
                        // The quiz is built only once hp is known, since every copy is stored
                        // under it.
                        buatsoal();
                    }
                    else{
                        ksoal.setVisibility(View.GONE);
                        knama.setVisibility(View.VISIBLE);
                    }

                } catch (Exception  e) {
                }
            }
        });
        tnama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nama = enama.getText().toString();
                // Needs at least four characters: "Budi" passes, "Ani" shows the toast and nothing
                // else happens.
                if (nama.length()>3){
                    ksoal.setVisibility(View.VISIBLE);
                    knama.setVisibility(View.GONE);

                    int min = 1;
                    int max = 9999999;
                    Random r = new SecureRandom();
                    // nextInt(9999999) gives 0..9999998, and adding 1 makes hp any number from 1
                    // to 9999999.
                    int i1 = r.nextInt(max - min + 1) + min;
                    hp = String.valueOf(i1);
                    //create session/////////////////////////////////////////////////////////////////////////
                    session = new UserSessionManager(getApplicationContext());
                    // Stores the random hp, the typed name and "siswa" in the session before the
                    // quiz is built.
                    session.createUserLoginSession("","",hp,"",nama,"","siswa","","","","","","1");
                    buatsoal();

                }
                else{
                    Toast.makeText(Soalsiswajalandaftar.this, "Nama Lebih dari 3 huruf", Toast.LENGTH_LONG).show();
                }

            }
        });
        // FIREBASE CONNECT////////////////////////////////////////////////////////////////
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // These references are assigned after the posted check in source order, but the runnable
        // runs only after onCreate returns, so buatsoal always finds them set.
        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");
        drsini = FirebaseDatabase.getInstance().getReference("soal").child("nilai");
        drsoja = FirebaseDatabase.getInstance().getReference("soal").child("soaljalan");
        //////////////////////////////////////////////////////////////////////////////////////
        //INISIASI VIEW
        bjudul = (TextView)findViewById(R.id.bjudul);
        bwaktu = (TextView)findViewById(R.id.bwaktu);
        tselesai = (Button)findViewById(R.id.tselesai);

        tselesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-tap confirm: the first tap relabels the button and arms keluar, the second
                // submits; daftarsoal puts keluar back to "1" whenever the list updates.
                if(keluar.equals("1")) {
                    tselesai.setText("Anda Yakin ?");
                    keluar ="2";
                }
                else{
                    selesai();
                }
            }
        });

    }
    public void buatsoal(){
        // Finds the package by id; for each match it sets the title, starts the timer and picks
        // the list size.
        drpaso.orderByChild("id").equalTo(idsoalpaket).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postsnapshot : dataSnapshot.getChildren()){
                    Soalpaketdetil p =postsnapshot.getValue(Soalpaketdetil.class);
                    namasoalpaketjalan = p.getNamapaket();
                    kelasjalan = String.valueOf(p.getKelas());
                    bjudul.setText(namasoalpaketjalan);
                    ////////////////////////////////////////////////////////////////////////////////////////////
                    countDownTimerjalan = new Hitungmundur(p.getWaktu(), interval);
                    // Worked cases: a waktu of 3600000 gives a list of 25, while 3600005 or more
                    // gives 100.
                    if(p.getWaktu()<3600005)
                    {jumlahnomor =25;
                    }
                    else{
                    jumlahnomor =100;
                        }
                    countDownTimerjalan.start();
                    timerHasStarted = true;
                    ///////////////////////////////////////////////////////////////////////////////////////////////
                }
                // Called even when no package matched, in which case no timer runs and jumlahnomor
                // stays 1.
                isisoal();
            }
            @Override public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    public void isisoal(){
        // Clears earlier copies under hp so the list and the score cover only this run.
        drsoja.child(hp).removeValue();
        drpaso.child(idsoalpaket).child("soal").orderByChild("no").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                jumlahsoal = dataSnapshot.getChildrenCount();
                jumlahsoali = jumlahsoal.intValue();
                // With 3 questions number becomes [1,2,3], shuffled to e.g. [2,3,1], so the first
                // copied question gets no 2.
                for (int j = 1; j <= jumlahsoali; j++) {number.add(j);}
                java.util.Collections.shuffle(number);
                for (DataSnapshot postsnapshot : dataSnapshot.getChildren()){
                    Soaldetil p =postsnapshot.getValue(Soaldetil.class);
                    // The push key is both the node key and the copy's id, which is why answer
                    // writes to child(idsoal) in Soalsiswajalan land on this same node.
                    String selectedpostkey = drsoja.child(hp).push().getKey();
                    // Each copy takes the package question's image address and kunci, with "-" and
                    // 0 as its starting values.
                    Soaljalandetil f = new Soaljalandetil(selectedpostkey,hp, number.get(nomorsoaljalan), p.getAlamatsoal(),"-", p.getKunci(), 0);
                    drsoja.child(hp).child(selectedpostkey).setValue(f);
                    nomorsoaljalan = nomorsoaljalan +1;
                }
                // Runs after every copy's setValue has been issued.
                daftarsoal();
            }
            @Override public void onCancelled(DatabaseError databaseError) {}
        });
    }
    public void daftarsoal(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Replaces the linear manager set just above with a three-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Kept in fields so onDestroy can detach the listener; it lists the jumlahnomor copies
        // with the lowest no.
        querydaftar = drsoja.child(hp).orderByChild("no").limitToFirst(jumlahnomor);
        // A continuous listener: it fires now and again on every change under the node, such as an
        // answer being written, rebuilding the list and adapter each time.
        listenerdaftar = querydaftar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                // Any change in the list cancels a pending confirmation and restores the button
                // label.
                keluar="1";
                tselesai.setText("Selesai");
                jumlahsoal = dataSnapshot.getChildrenCount();
                jumlahsoali = jumlahsoal.intValue();
                for (DataSnapshot postsnapshot : dataSnapshot.getChildren()){
                    Soaljalandetil p =postsnapshot.getValue(Soaljalandetil.class);
                    list.add(p);
                }
                adapter = new Rvsoalsiswajalan(Soalsiswajalandaftar.this, list);
                recyclerView.setAdapter(adapter);
            }
            @Override public void onCancelled(DatabaseError databaseError) {}
        });
    }
    public void selesai(){
        // With a name of three characters or fewer, the screen closes without writing a score.
        if(nama.length()>3) {
            // Reads every copy under hp, not just the listed ones, to total benar.
            drsoja.child(hp).orderByChild("id").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot postsnapshot : dataSnapshot.getChildren()) {
                        Soaljalandetil p = postsnapshot.getValue(Soaljalandetil.class);
                        benar = benar + p.getBenar();
                    }
                    // Date key in yyyyMMdd form, eight digits of year, month and day.
                    String keyus = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    String benarnilai = String.valueOf(benar);
                    String namapaketnilai = namasoalpaketjalan;
                    String jumlahnilai = String.valueOf(jumlahsoali);
                    // For example benar 18 of jumlahsoali 25 gives "72.0"; with 0 of 0 the double
                    // division gives "NaN".
                    String persennilai = String.valueOf(((double) benar / jumlahsoali) * (double) 100);
                    String idbase = drsini.push().getKey();
                    Soalnilaisiswadetil a = new Soalnilaisiswadetil(idbase, hp, keyus, nama, namapaketnilai, benarnilai, jumlahnilai, persennilai);
                    drsini.child(idbase).setValue(a);
                    // Stops the timer so onFinish cannot call selesai a second time.
                    if (countDownTimerjalan != null) {
                        countDownTimerjalan.cancel();
                    }
                    timerHasStarted = false;
                    Intent intent = new Intent(Soalsiswajalandaftar.this, Soalnilaisiswa.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
        else{
            finish();
        }
    }
    // Countdown
    public class Hitungmundur extends CountDownTimer {
        public Hitungmundur(long startTime, long interval) {
            super(startTime, interval);
        }
        /**
         * When time runs out, the answers are submitted as if the user had confirmed.
         */
        @Override public void onFinish() {
            countDownTimerjalan.cancel();
            timerHasStarted = false;
            selesai();
        }
        @Override public void onTick(long millisUntilFinished) {
            long millis = millisUntilFinished;
            // Example: 3725000 ms left gives hours 1, minutes 2, seconds 5, shown as "1:2:5" with
            // no zero padding.
            int seconds = (int) (millis / 1000) % 60;
            int minutes = (int) ((millis / (1000 * 60)) % 60);
            int hours = (int) ((millis / (1000 * 60 * 60)) % 60);
            bwaktu.setText(String.format(hours+":"+minutes+":"+seconds));
        }
    }
    @Override
    public void onBackPressed() {
        // Shares keluar with the finish button, so one tap on either arms the other; the second
        // press submits.
        if(keluar.equals("1")) {
            Toast.makeText(Soalsiswajalandaftar.this, "Ketuk Tombol Kembali sekali Lagi", Toast.LENGTH_LONG).show();
            keluar ="2";
        }
        else{
            selesai();
        }
    }
    @Override
    protected void onDestroy() {
        // Non-null only once daftarsoal has run; removing it stops list updates after the screen
        // is gone.
        if (listenerdaftar != null) {
            querydaftar.removeEventListener(listenerdaftar);
        }
        if (countDownTimerjalan != null) {
            countDownTimerjalan.cancel();
        }
        timerHasStarted = false;
        super.onDestroy();
    }

    /**
     * Set in daftarsoal and read in onDestroy to detach the live listener.
     */
    Query querydaftar;
    ValueEventListener listenerdaftar;
}
