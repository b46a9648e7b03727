/*
 * Runs a daily, timed, multiple-choice quiz backed by Firebase Realtime Database. On start it
 * looks up the student's record under pisa/siswa by phone number (hp), creates one if none exists,
 * and blocks play if the stored day matches today. soal() fetches the question whose nomor equals
 * the saved position, and tombolproses() wires the five answer buttons. A 20-second Hitungmundur
 * countdown, started from the front panel, ends in selesai() just as an answer tap does. selesai()
 * saves progress, pushes the question's answer-count changes, draws a pie chart and loads
 * comments; nomorsoal, benar and the question tallies are state shared across all these callbacks.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Pisasoal extends AppCompatActivity {
    public static final String Firebase_Server_URL = "https://quiz-db.example/";
    /**
     * Copied once from UserSessionManager in onCreate. hp is both the key of the student's node
     * under pisa/siswa and the value matched against its "hp" child.
     */
    Firebase firebase;UserSessionManager session;String hppemilik="",namabimbel="",hp="",kunci="", nama="", email="", jenis="", kelas="", kecamatan="", alamat="", idbase="", foto="",status="";TextView bnomor,bjudul,bwaktu,bbenar,bnilaitotal,bskor,bkunci,bskorsaya;Button tmulai,tmulailagi,tombola,tombolb,tombolc,tombold,tombole,tskorteman,tskortemanhabis;RecyclerView.Adapter adapter;RecyclerView recyclerView;
    /**
     * list backs the comment RecyclerView and is cleared and refilled on each daftartanya() load.
     * drpiso points at pisa/soal and drpipe at pisa/siswa.
     */
    List<Tanyadetil> list=new ArrayList<>();DatabaseReference drpiso,drpipe;
    PieChart pieChart;PieData pieData;PieDataSet pieDataSet;ArrayList pieEntries;ArrayList PieEntryLabels;RelativeLayout ksoal,kdepan,khasil,kbesok,khabis;
    /**
     * kuncisoal holds the current question's answer letter. jawabanbenar and jawabansalah are the
     * question's running correct and wrong totals, while awalbenar and awalsalah are the values
     * last synced, so selesai() sends only the difference.
     */
    String kuncisoal="",haricek="",idsoal="",tanya="",tanggal="",idtanya="";Integer skor=0,jawabanbenar=0,jawabansalah=0,awalbenar=0,awalsalah=0;FloatingActionButton ttanya;EditText etanya;
    /**
     * nomorsoal is the number of the next question to fetch, and benar is the student's total of
     * correct answers. startTime gives each question 20000 ms, ticking every 1000 ms, and hari is
     * today's two-digit day of month.
     */
    ImageView gsoal,gsoalhasil;Integer nomorsoal=1,benar=0;private boolean timerHasStarted = false;private TextView text;private long timeElapsed;private final long interval =1 * 1000;long startTime = 20000;String hari="";private Hitungmundur countDownTimer;String alamatsoal="";
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pisasoal);
        session = new UserSessionManager(getApplicationContext());HashMap<String, String> user = session.getUserDetails();
        hppemilik=user.get("hppemilik");namabimbel=user.get("namabimbel");hp=user.get("hp");kunci=user.get("kunci");nama=user.get("nama");email=user.get("email");jenis=user.get("jenis");kelas=user.get("kelas");kecamatan=user.get("kecamatan");alamat=user.get("alamat");idbase=user.get("idbase");foto=user.get("foto");status=user.get("status");
        Firebase.setAndroidContext(this);firebase=new Firebase(Firebase_Server_URL);
        drpiso= FirebaseDatabase.getInstance().getReference("pisa").child("soal");
        drpipe=FirebaseDatabase.getInstance().getReference("pisa").child("siswa");
        // Only the day of month is kept, e.g. "07", and it is compared as a string against the
        // stored tanggal.
        hari=new SimpleDateFormat("dd").format(new Date());
        bnomor=(TextView)findViewById(R.id.bnomor);bjudul=(TextView)findViewById(R.id.bjudul);bwaktu=(TextView)findViewById(R.id.bwaktu);gsoal=(ImageView)findViewById(R.id.gsoal);gsoalhasil=(ImageView)findViewById(R.id.gsoalhasil);
        tombola=(Button)findViewById(R.id.tombolA);tombolb=(Button)findViewById(R.id.tombolB);tombolc=(Button)findViewById(R.id.tombolC);tombold=(Button)findViewById(R.id.tombolD);tombole=(Button)findViewById(R.id.tombolE);
        ksoal=(RelativeLayout)findViewById(R.id.ksoal);kdepan=(RelativeLayout)findViewById(R.id.kdepan);khasil=(RelativeLayout)findViewById(R.id.khasil);khabis=(RelativeLayout)findViewById(R.id.khabis);kbesok=(RelativeLayout)findViewById(R.id.kbesok);
        tmulai=(Button)findViewById(R.id.tmulai);tmulailagi=(Button)findViewById(R.id.tmulailagi);bbenar=(TextView)findViewById(R.id.bbenar);bnilaitotal=(TextView)findViewById(R.id.bnilaitotal);bskor=(TextView)findViewById(R.id.bskor);bkunci=(TextView)findViewById(R.id.bkunci);
        etanya=(EditText)findViewById(R.id.etanya);ttanya=(FloatingActionButton)findViewById(R.id.ttanya);tskorteman=(Button)findViewById(R.id.tskorteman);tskortemanhabis=(Button)findViewById(R.id.tskortemanhabis);bskorsaya=(TextView)findViewById(R.id.bskorsaya);
        // The front panel shows first; the question panel appears only when tmulai is tapped,
        // which also starts the countdown.
        ksoal.setVisibility(View.GONE);kdepan.setVisibility(View.VISIBLE);khasil.setVisibility(View.GONE);
        mInterstitialAd = new InterstitialAd(this);mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        tmulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ksoal.setVisibility(View.VISIBLE);kdepan.setVisibility(View.GONE);khasil.setVisibility(View.GONE);
                countDownTimer = new Hitungmundur(startTime, interval);countDownTimer.start();timerHasStarted = true;
            }
        });
        tmulailagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tmulailagi becomes visible only in onAdLoaded and is hidden again in selesai().
                // The next question's timer starts in onAdClosed, not here.
                mInterstitialAd.show();
                soal();
            }
        });
        tskorteman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Pisasoal.this, Pisadaftarnilai.class);startActivity(a);
            }
        });
        tskortemanhabis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Pisasoal.this, Pisadaftarnilai.class);startActivity(a);
            }
        });
        // Reads the student's record matched by hp once. If found, it restores the saved position,
        // correct count and last play day, and the last match wins if there are several; a record
        // dated today switches to the kbesok panel. Otherwise it writes a fresh record keyed by hp
        // with the initial nomorsoal 1 and benar 0. soal() runs in both cases, so a question is
        // preloaded before tmulai is pressed.
        drpipe.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Pisasiswadetil pisasiswadetil = postSnapshot.getValue(Pisasiswadetil.class);
                        nomorsoal=pisasiswadetil.getNomor();benar=pisasiswadetil.getBenar();haricek=pisasiswadetil.getTanggal();
                        bskorsaya.setText("Benar "+benar+" dari "+nomorsoal+" soal, Skor "+pisasiswadetil.skor);
                        if(haricek.equals(hari)){kbesok.setVisibility(View.VISIBLE);ksoal.setVisibility(View.GONE);kdepan.setVisibility(View.GONE);khasil.setVisibility(View.GONE);}
                    }
                }
                else{
                    Pisasiswadetil pisasiswadetil = new Pisasiswadetil(hp,nama,hp,kelas,nomorsoal,benar,"0",0);
                    drpipe.child(hp).setValue(pisasiswadetil);
                }
                soal();
            }
            @Override public void onCancelled(DatabaseError databaseError) {}});
        // selesai() calls loadAd after each question. When the ad arrives, the retry button shows;
        // closing the ad returns to the question panel and starts a fresh 20-second countdown for
        // the question soal() already loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {tmulailagi.setVisibility(View.VISIBLE);}
            @Override
            public void onAdFailedToLoad(int errorCode) {}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdLeftApplication() {}
            @Override
            public void onAdClosed() {ksoal.setVisibility(View.VISIBLE);kdepan.setVisibility(View.GONE);khasil.setVisibility(View.GONE);countDownTimer = new Hitungmundur(startTime, interval);countDownTimer.start();timerHasStarted = true;}});
    }
    /**
     * Fetches the question whose nomor equals nomorsoal. On a match it stores the question's
     * totals as both running values and baselines, shows its image and answer letter, and arms the
     * buttons. It then advances nomorsoal by one, so nomorsoal already points at the following
     * question. No match means the questions are used up, and the khabis panel is shown.
     */
    public void soal(){
        drpiso.orderByChild("nomor").equalTo(nomorsoal).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Pisasoaldetil pisasoaldetil = postSnapshot.getValue(Pisasoaldetil.class);
                        jawabanbenar=pisasoaldetil.getBenar();jawabansalah=pisasoaldetil.getSalah();idsoal=pisasoaldetil.getId();alamatsoal=pisasoaldetil.getAlamatsoal();awalbenar=jawabanbenar;awalsalah=jawabansalah;
                        Glide.with(getApplicationContext()).load(alamatsoal).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(gsoal);
                        kuncisoal=pisasoaldetil.getKunci();bkunci.setText("Jawaban "+kuncisoal);tombolproses();nomorsoal=nomorsoal+1;}
                }
                else{
                    khabis.setVisibility(View.VISIBLE);ksoal.setVisibility(View.GONE);kdepan.setVisibility(View.GONE);khasil.setVisibility(View.GONE);
                }

            }@Override public void onCancelled(DatabaseError databaseError) {}});
    }
    public void tombolproses(){
        // The answer is counted as wrong before any tap, so a timeout that reaches selesai()
        // through onFinish is recorded as wrong. A correct tap undoes this. Example: stored salah
        // 4 becomes 5 here, and tapping the right letter sets it back to 4 and raises jawabanbenar
        // by one.
        jawabansalah=jawabansalah+1;bbenar.setText("Jawaban Kurang Tepat");
        // Every button calls selesai() whether or not its letter matches kuncisoal. A wrong tap
        // simply leaves the pre-counted wrong answer in place.
        tombola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {if(kuncisoal.equals("A")){benar=benar+1;jawabanbenar=jawabanbenar+1;bbenar.setText("Kamu Benar");if(jawabansalah>0){jawabansalah=jawabansalah-1;}}selesai();}});
        tombolb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {if(kuncisoal.equals("B")){benar=benar+1;jawabanbenar=jawabanbenar+1;bbenar.setText("Kamu Benar");if(jawabansalah>0){jawabansalah=jawabansalah-1;}}selesai();}});
        tombolc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {if(kuncisoal.equals("C")){benar=benar+1;jawabanbenar=jawabanbenar+1;bbenar.setText("Kamu Benar");if(jawabansalah>0){jawabansalah=jawabansalah-1;}}selesai();}});
        tombold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {if(kuncisoal.equals("D")){benar=benar+1;jawabanbenar=jawabanbenar+1;bbenar.setText("Kamu Benar");if(jawabansalah>0){jawabansalah=jawabansalah-1;}}selesai();}});
        tombole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {if(kuncisoal.equals("E")){benar=benar+1;jawabanbenar=jawabanbenar+1;bbenar.setText("Kamu Benar");if(jawabansalah>0){jawabansalah=jawabansalah-1;}}selesai();}});
    }
    /**
     * Ends a question, either from an answer tap or from the timer running out.
     */
    public void selesai(){ksoal.setVisibility(View.GONE);kdepan.setVisibility(View.GONE);khasil.setVisibility(View.VISIBLE);tmulailagi.setVisibility(View.GONE);mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // soal() has already advanced nomorsoal, so the score multiplies correct answers by the
        // next question's number: benar 3 after answering question 4 gives nomorsoal 5 and skor
        // 15. Storing that nomorsoal makes the next session resume at the unanswered question, and
        // setting tanggal to hari blocks play for the rest of the day.
        skor=benar*nomorsoal;bskor.setText("Skor Total : "+skor);bnilaitotal.setText("Benar "+benar+" dari "+nomorsoal+" Tantangan");drpipe.child(hp).child("benar").setValue(benar);drpipe.child(hp).child("nomor").setValue(nomorsoal);drpipe.child(hp).child("tanggal").setValue(hari);drpipe.child(hp).child("skor").setValue(skor);
        // Sends only the change since the last sync to the question's benar and salah counters,
        // then raises the baselines so a repeated call does not add the same change twice. An
        // idsoal of five characters or fewer skips this. The timer is cancelled so onFinish cannot
        // call selesai() a second time.
        if(idsoal.length()>5){Tambahnilai.tambah(drpiso.child(idsoal).child("benar"),jawabanbenar-awalbenar);Tambahnilai.tambah(drpiso.child(idsoal).child("salah"),jawabansalah-awalsalah);awalbenar=jawabanbenar;awalsalah=jawabansalah;}countDownTimer.cancel();timerHasStarted = false;
        pieChart=(PieChart)findViewById(R.id.pieChart); pieEntries = new ArrayList<>();
        // The chart uses the question's overall totals as loaded from the database plus this
        // answer, not only this student's result.
        pieEntries.add(new PieEntry(jawabanbenar, "Benar"));pieEntries.add(new PieEntry(jawabansalah, "Salah"));pieDataSet = new PieDataSet(pieEntries, "");pieData = new PieData(pieDataSet);pieChart.setData(pieData);pieDataSet.setColors(ColorTemplate.MATERIAL_COLORS); pieDataSet.setSliceSpace(2f);pieDataSet.setValueTextColor(Color.WHITE);pieDataSet.setValueTextSize(10f); pieDataSet.setSliceSpace(5f); pieChart.getDescription().setText("Statistik Penjawab");
        Glide.with(getApplicationContext()).load(alamatsoal).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(gsoalhasil);
        ttanya.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                tanya = etanya.getText().toString();
                // An empty comment only shows a toast. Otherwise a push key under the question's
                // komentar node becomes the comment id, the entry is stored with a dd-MM-yyyy
                // HH:mm timestamp, and the list is reloaded.
                if (!tanya.equals("") && !tanya.isEmpty()) {
                    idtanya=drpiso.child(idsoal).child("komentar").push().getKey();
                    SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy HH:mm");String tgl = s.format(new Date());tanggal=tgl;
                    Tanyadetil tanyadetil=new Tanyadetil(idtanya,hp,nama,tanya,"1",tanggal,idbase);
                    drpiso.child(idsoal).child("komentar").child(idtanya).setValue(tanyadetil);etanya.setText("");daftartanya();
                } else {Toast.makeText(Pisasoal.this, "Kolom Komentar Tidak Boleh Kosong", Toast.LENGTH_LONG).show();}}});
        daftartanya();
    }
    /**
     * Reads the current question's comments once, ordered by their id child, rebuilds list and
     * replaces the adapter. It depends on soal() having set idsoal.
     */
    public void daftartanya(){
        // The second layout manager replaces the first. Its reversed vertical layout places later
        // items in the id order above earlier ones.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);recyclerView.setHasFixedSize(true);recyclerView.setLayoutManager(new LinearLayoutManager(this));LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);linearLayoutManager.setStackFromEnd(true);recyclerView.setLayoutManager(linearLayoutManager);
        final Query query = drpiso.child(idsoal).child("komentar").orderByChild("id");query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot){list.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {Tanyadetil tanyadetil = postSnapshot.getValue(Tanyadetil.class);list.add(tanyadetil);}
                adapter = new Rvpisakomentar(Pisasoal.this,list);recyclerView.setAdapter(adapter);}

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }
    @Override
    public void onBackPressed() {finish();}
    @Override
    protected void onDestroy() {if(countDownTimer!=null){countDownTimer.cancel();}timerHasStarted = false;super.onDestroy();}
    /**
     * Per-question countdown: it updates bwaktu each second and submits the question through
     * selesai() when time runs out.
     */
    public class Hitungmundur extends CountDownTimer {
        public Hitungmundur(long startTime, long interval) {super(startTime, interval);}
        @Override
        public void onFinish() {countDownTimer.cancel();timerHasStarted = false;selesai();}
        /**
         * Splits the remaining milliseconds into hours, minutes and seconds without zero padding,
         * e.g. 15000 ms gives "0:0:15".
         */
        @Override public void onTick(long millisUntilFinished) {int seconds = (int) (millisUntilFinished / 1000) % 60 ;int minutes = (int) ((millisUntilFinished / (1000*60)) % 60);int hours   = (int) ((millisUntilFinished / (1000*60*60)) % 60);bwaktu.setText(hours+":"+minutes+":"+seconds);}
    }
}
