/*
 * Runs a timed practice quiz for one chapter. A logged-in user starts at once, while a guest must
 * first enter a name longer than three characters and gets a random numeric id. buatsoal reads the
 * chapter record and starts the countdown, isisoal copies the chapter's questions into a per-user
 * working node under soal/soaljalan with shuffled numbers, and daftarsoal keeps a live grid of the
 * first ten of them. Finishing by button, back key or timer runs selesai, which sums the
 * per-question results, writes a score record under soal/nilai and opens the results screen. The
 * id in hp keys every working-node read and write, so it must be set before buatsoal runs.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.security.SecureRandom;

public class Belajarmandirilatihansoal extends AppCompatActivity {
    private TextView text;
    TextView bnomor,bjudul,bwaktu;
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    UserSessionManager session;
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";
    Firebase firebase;
    DatabaseReference drm,drsini,drsoja;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    /**
     * Holds the question count. isisoal sets it to the chapter total, then each live update in
     * daftarsoal overwrites it with the number of listed questions, and that is the value selesai
     * divides by.
     */
    Long jumlahsoal=0L;
    /**
     * nomorsoaljalan starts at 0 and only grows, stepping through number once for each question
     * isisoal writes.
     */
    Integer jumlahsoali=0,nomorsoaljalan=0;
    /**
     * Shuffled list of 1 to n; entry i becomes the display number of the i-th question read from
     * the chapter.
     */
    ArrayList<Integer> number = new ArrayList<Integer>();

    List<Soaljalandetil> list = new ArrayList<>();

    Button tselesai;
    private Hitungmundur countDownTimerjalan;
    private long timeElapsed;
    private boolean timerHasStarted = false;

    private final long interval = 1 * 1000;
    long startTime = 0;
    Integer benar = 0;
    /**
     * keluar is a two-step exit guard. At "1" the next finish or back press only asks for
     * confirmation and sets it to "2"; at "2" the next press calls selesai. daftarsoal resets it
     * to "1" whenever the list changes.
     */
    String keluar = "1",namasoalpaketjalan="",kelasjalan="";
    /**
     * Maximum number of questions daftarsoal lists.
     */
    Integer jumlahnomor=10;
    String idmapel="",idbab="";
    UserFunctions userFunctions;
    EditText enama;
    Button tnama;
    LinearLayout knama;
    ScrollView ksoal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandirilatihansoal);

        // getExtras is used without a check, so the launching intent must carry idmapel and idbab;
        // drm is built from idmapel further down.
        Bundle bundle = getIntent().getExtras();
        idmapel = bundle.getString("idmapel");
        idbab = bundle.getString("idbab");

        ksoal=(ScrollView) findViewById(R.id.ksoal);
        knama=(LinearLayout) findViewById(R.id.knama);
        enama=(EditText) findViewById(R.id.enama);
        tnama=(Button) findViewById(R.id.tnama);

        userFunctions = new UserFunctions();
        // Check login status, on the main thread once onCreate has set the references and views below
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try
                {
                    if (userFunctions.isUserLoggedIn(getApplicationContext())) {
                        // user already logged in get session data
                        session = new UserSessionManager(getApplicationContext());
                        HashMap<String, String> user = session.getUserDetails();

                        hp = user.get("hp");
                        nama = user.get("nama");
                        status = user.get("status");
                        ksoal.setVisibility(View.VISIBLE);
                        knama.setVisibility(View.GONE);
                        buatsoal();
                    }
                    else {
                        // user not logged in, show name input
                        ksoal.setVisibility(View.GONE);
                        knama.setVisibility(View.VISIBLE);
                    }
                }
                catch(Exception e) {
                }
            }
        });

        tnama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nama=enama.getText().toString();
                // Names of three characters or fewer are rejected with a toast; selesai uses the
                // same length test to decide whether to save a score.
                if (nama.length()>3) {
                    ksoal.setVisibility(View.VISIBLE);
                    knama.setVisibility(View.GONE);
                    // random id for a guest user
                    Random r = new SecureRandom();
                    int Rand = r.nextInt(9999999) + 1;
                    hp = String.valueOf(Rand);
                    session = new UserSessionManager(getApplicationContext());
                    session.createUserLoginSession("", "", hp, "", nama, "", "siswa", "", "", "", "", "", "1");
                    buatsoal();
                }
                else
                {
                    Toast.makeText(Belajarmandirilatihansoal.this,"Nama Lebih dari 3 huruf", Toast.LENGTH_LONG).show();
                }
            }
        });

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // drm points at this subject's chapter list, drsini holds score records and drsoja holds
        // the per-user working copies of questions.
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri").child(idmapel).child("daftarbab");
        drsini = FirebaseDatabase.getInstance().getReference("soal").child("nilai");
        drsoja = FirebaseDatabase.getInstance().getReference("soal").child("soaljalan");


        bjudul=(TextView) findViewById(R.id.bjudul);
        bwaktu=(TextView) findViewById(R.id.bwaktu);

        tselesai=(Button) findViewById(R.id.tselesai);
        tselesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press only relabels the button and arms keluar; the second press
                // finishes.
                if (keluar.equals("1")) {
                    tselesai.setText("Anda Yakin ?");
                    keluar = "2";
                }
                else
                {
                    selesai();
                }
            }
        });

    }
    public void buatsoal() {
        // Looks up the chapter whose id field equals idbab and, for each match, sets the title and
        // starts a new countdown. isisoal runs once after the loop even if nothing matched.
        drm.orderByChild("id").equalTo(idbab).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    Belajarmandiribabdetil tch = messageSnapshot.getValue(Belajarmandiribabdetil.class);
                    namasoalpaketjalan = tch.getBab();
                    kelasjalan = tch.getMapel();
                    bjudul.setText(namasoalpaketjalan);
                    // 1200000 ms is 20 minutes; 5 ms are added and the timer ticks every 1000 ms.
                    countDownTimerjalan = new Hitungmundur(1200000 + 5, 1000);
                    countDownTimerjalan.start();
                    timerHasStarted = true;

                }
                isisoal();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    public void isisoal(){
        // Clears any earlier working copy for this id before the new set is written.
        drsoja.child(hp).removeValue();
        drm.child(idbab).child("daftarsoal").orderByChild("no").addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Example: a chapter of 25 questions gives number = 1..25 in random order. The first
            // question read gets number.get(0), the second gets number.get(1), and so on.
            jumlahsoal = dataSnapshot.getChildrenCount();
            jumlahsoali = jumlahsoal.intValue();
            // shuffled question numbers
            for (int i = 1; i <= jumlahsoali; i++) {
                number.add(i);
            }
            Collections.shuffle(number);
            for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                Belajarmandirisoaldetil tch = messageSnapshot.getValue(Belajarmandirisoaldetil.class);
                // Each copy gets a fresh push key as its id under drsoja/hp. It holds the
                // chapter's question address and answer key, with "-" and 0 as starting values.
                String idd = drsoja.child(hp).push().getKey();
                Soaljalandetil soala=new Soaljalandetil(idd,hp,number.get(nomorsoaljalan),tch.getAlamatsoal(),"-",tch.getKunci(),0);
                drsoja.child(hp).child(idd).setValue(soala);
                nomorsoaljalan++;
            }
            // daftarsoal starts only after every copy has been written.
            daftarsoal();

        }
        @Override
        public void onCancelled(DatabaseError databaseError) {}
    });

    }
    public void daftarsoal(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This grid layout manager replaces the linear one set just before, so questions show
        // three per row.
        RecyclerView.LayoutManager recyce = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(recyce);

        // Ordering by the shuffled no and taking the first jumlahnomor picks the questions
        // numbered 1 to 10, which is a random subset when the chapter has more than ten. The
        // listener stays attached until onDestroy, so changes written to these children redraw the
        // grid.
        querydaftar = drsoja.child(hp).orderByChild("no").limitToFirst(jumlahnomor);
        listenerdaftar = querydaftar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change rebuilds the list and adapter from scratch and cancels any pending
                // exit confirmation.
                list.clear();
                keluar="1";
                tselesai.setText("Selesai");
                jumlahsoal = dataSnapshot.getChildrenCount();
                jumlahsoali = jumlahsoal.intValue();
                for (DataSnapshot messageSnapshot: dataSnapshot.getChildren()) {
                    Soaljalandetil tch = messageSnapshot.getValue(Soaljalandetil.class);
                    list.add(tch);
                }
                adapter = new Rvsoalsiswajalan(Belajarmandirilatihansoal.this, list);
                recyclerView.setAdapter(adapter);

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

    }
    public void selesai(){
        if (nama.length()>3) {
            // Reads every working copy for this id, including those beyond the listed ten, and
            // adds their getBenar values to benar.
            drsoja.child(hp).orderByChild("id").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                        Soaljalandetil tch = messageSnapshot.getValue(Soaljalandetil.class);
                        benar += tch.getBenar();
                    }
                    // The date is stored as yyyyMMdd text.
                    String tangal = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    // The score is benar over jumlahsoali as a percentage: 7 correct out of 10
                    // gives "70.0".
                    String nilai = String.valueOf((double) benar / (double) jumlahsoali * 100);
                    String idd = drsini.push().getKey();
                    Soalnilaisiswadetil sn = new Soalnilaisiswadetil(idd, hp, tangal, nama, namasoalpaketjalan, String.valueOf(benar), String.valueOf(jumlahsoali), nilai);
                    drsini.child(idd).setValue(sn);
                    // The timer is cancelled before leaving so that onFinish does not call selesai
                    // a second time.
                    if (countDownTimerjalan != null) {
                        countDownTimerjalan.cancel();
                    }
                    timerHasStarted = false;
                    Intent intent = new Intent(Belajarmandirilatihansoal.this, Soalnilaisiswa.class);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
        else
        {
            // Without a name longer than three characters nothing is saved and the activity just
            // closes.
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Same two-press guard as the finish button, shared through keluar.
        if (keluar.equals("1")) {
            Toast.makeText(this, "Ketuk Tombol Kembali sekali Lagi", Toast.LENGTH_LONG).show();
            keluar="2";
        }
        else
        {
            selesai();
        }
    }
    public class Hitungmundur extends CountDownTimer {
        public Hitungmundur(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            // When time runs out the quiz finishes through selesai, so the score is saved without
            // a button press.
            countDownTimerjalan.cancel();
            timerHasStarted = false;
            selesai();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The fields are not zero-padded: 65000 ms left shows "0:1:5".
            int seconds = (int) (millisUntilFinished / 1000) % 60;
            int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
            int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 60);
            bwaktu.setText(""+hours+":"+minutes+":"+seconds);
        }
    }
    @Override
    protected void onDestroy() {
        // Detaching the live list listener stops callbacks into a destroyed activity; the timer is
        // cancelled for the same reason.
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
     * Kept so onDestroy can detach the listener that daftarsoal registered.
     */
    Query querydaftar;
    ValueEventListener listenerdaftar;
}
