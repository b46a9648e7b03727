/*
 * Runs a timed arithmetic quiz in rounds of four multiple-choice questions, keeping a level in the
 * Firebase "skillcount" node under the user's hp. onCreate binds views, starts the countdown,
 * loads or creates the stored level and asks ceklevel for the first question. ceklevel picks a
 * generator by level; each one fills the question and buttons, stores the correct letter in
 * jawaban and calls cekjawaban, whose handlers score a tap and call ceklevel again. The fifth
 * ceklevel call of a round, or the timer finishing, runs Hasil, which saves the level and waits
 * for tlagi.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Random;

/**
 * Question state lives in fields, so only one question is active at a time; each generator
 * overwrites the operands, key, letter and button listeners left by the previous one.
 */
public class Skillcount extends AppCompatActivity {
    private TextView text;
    /**
     * Round length in milliseconds: 20 * 1000 = 20000, i.e. 20 seconds for all four questions of a
     * round, not per question.
     */
    private final long startTime = 20 * 1000;
    /**
     * Tick period of 1000 ms, so onTick refreshes bwaktu about once a second.
     */
    private final long interval = 1 * 1000;  //* detik
    /**
     * A single timer instance is reused across rounds: Hasil cancels it and the tlagi handler
     * restarts the same instance with start().
     */
    private Hitungmundur countDownTimera;
    /**
     * Root URL handed to the legacy Firebase client in onCreate; the level itself is read and
     * written through FirebaseDatabase, not through this client.
     */
    public static final String Firebase_Server_URL="https://YOUR-FIREBASE-PROJECT.firebaseio.com/";
    /**
     * Points at the "skillcount" node; records there are keyed by the user's hp, and Hasil writes
     * to hp/level.
     */
    DatabaseReference drskp;
    Firebase firebase;
    FloatingActionButton tnilai;
    ImageView ihasil;
    /**
     * bb1 to bb4 show the mark of questions 1 to 4 of the round ("V" right, "X" wrong, "-" after a
     * reset); bsoal shows the question, bwaktu the remaining time and blevel the level.
     */
    TextView bb1,bb2,bb3,bb4,bwaktu,bsoal,bhasilb,blevel;
    Button tombolA,tombolB,tombolC,tombolD,tlagi;
    /**
     * ksoal holds the question view and khasil the result view; Hasil and the tlagi handler toggle
     * them so only one is visible at a time.
     */
    LinearLayout ksoal,khasil;
    UserSessionManager session;
    /**
     * Filled from the session in onCreate; hp serves both as the query value and as the database
     * key of this user's record.
     */
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",
           jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    /**
     * nomor counts the question within a round (1 to 4, with 5 triggering Hasil); jumlahbenar
     * counts correct taps; soalai and soalbi are the operands; letakjawaban is the button position
     * (1 to 4) of the correct answer; level selects the question kind and can fall below 0.
     */
    Integer jumlahbenar=0,nomor=0,jenissoal=1,soalai =0,soalbi=0,letakjawaban=0,level=0;
    /**
     * kuncijawaban holds the correct value as text and is compared against distractor strings;
     * jawaban holds the letter of the button carrying it and is read by the click handlers at tap
     * time.
     */
    String soal="",jawaban="",soala="",soalb="", kuncijawaban="";
    /**
     * Set true when the timer is started and false when it is cancelled or finishes.
     */
    private boolean timerHasStarted = false;
    private long timeElapsed;
    /**
     * Order matters here: session values are needed before the query, and views must be bound
     * before the timer ticks and before ceklevel writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skillcount);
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
        // The legacy client needs its Android context set before a Firebase object is built from
        // the URL.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drskp = FirebaseDatabase.getInstance().getReference("skillcount");
        blevel=(TextView)findViewById(R.id.blevel);
        bwaktu=(TextView)findViewById(R.id.bwaktu);
        bsoal=(TextView)findViewById(R.id.bsoal);
        bb1=(TextView)findViewById(R.id.bb1);
        bb2=(TextView)findViewById(R.id.bb2);
        bb3=(TextView)findViewById(R.id.bb3);
        bb4=(TextView)findViewById(R.id.bb4);
        tombolA=(Button)findViewById(R.id.tombolA);
        tombolB=(Button)findViewById(R.id.tombolB);
        tombolC=(Button)findViewById(R.id.tombolC);
        tombolD=(Button)findViewById(R.id.tombolD);
        ksoal=(LinearLayout)findViewById(R.id.ksoal);
        khasil=(LinearLayout)findViewById(R.id.khasil);
        bhasilb=(TextView)findViewById(R.id.bhasilb);
        tlagi=(Button)findViewById(R.id.tlagi);
        tnilai=(FloatingActionButton)findViewById(R.id.tnilai);
        ihasil=(ImageView)findViewById(R.id.ihasil);
        // The countdown starts at once, so the first round's 20 seconds include the time the
        // database query takes.
        countDownTimera = new Hitungmundur(startTime, interval);
        countDownTimera.start();
        timerHasStarted = true;
        // Shows the local default level 0 until the query result replaces it.
        blevel.setText("Level "+level);
        // Looks up this user's record by its hp child. The listener runs once and asynchronously,
        // so the ceklevel call at the end of onCreate picks the first question with the level held
        // at that moment (0 in a new activity); the stored level only affects questions drawn
        // after the listener has run.
        drskp.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // If several records match, each one overwrites blevel and level in turn, so
                    // the last child delivered decides the level.
                    for (DataSnapshot skillcountSnapshot : dataSnapshot.getChildren()) {
                        Skillcountpenggunadetil skc = skillcountSnapshot.getValue(Skillcountpenggunadetil.class);
                        blevel.setText("Level "+skc.getLevel());
                        level=skc.getLevel();
                    }
                } else {
                    // No record yet: creates one under the hp key, passing 0 as the last
                    // constructor argument, which matches the local starting level.
                    Skillcountpenggunadetil skc = new Skillcountpenggunadetil(hp, hppemilik, namabimbel, nama, hp, kelas, 0);
                    // Written at child(hp) so that Hasil's later writes to hp/level land in the
                    // same record.
                    drskp.child(hp).setValue(skc);
                }
            }
            // Errors are ignored, so the quiz keeps running on the local level.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Opens Skillcountnilai from the floating button; this activity is not finished and stays
        // underneath it.
        tnilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newscreen = new Intent(Skillcount.this, Skillcountnilai.class);
                startActivity(newscreen);
            }
        });
        // Produces the first question; nomor goes from 0 to 1 here.
        ceklevel();
    }
    /**
     * Advances the round and shows the next question. nomor is raised first, so the four questions
     * of a round are numbered 1 to 4 and the fifth call (nomor 5) runs Hasil. Hasil does not end
     * this method: after it resets nomor to 0, a question for the updated level is still generated
     * in the hidden question view.
     */
    public void ceklevel(){
        nomor=nomor+1;
        if(nomor>4){Hasil();}
        // Bands are three levels wide and never overlap: below 4 (negative levels included)
        // addition A, 4–6 subtraction A, 7–9 addition B, 10–12 subtraction B, 13–15 multiplication
        // A, 16–18 division A, 19–21 multiplication B, 22–24 division B, then 25–27, 28–30, 31–33
        // and 34–36 the C variants in the same order. Example: level 17 meets only level>15 &&
        // level<19, so soalbagiA runs.
        if(level<4){soaltambahA();}
        if(level>3 && level<7){soalkurangA();}
        if(level>6 && level<10){soaltambahB();}
        if(level>9 && level<13){soalkurangB();}
        if(level>12 && level<16){soalkaliA();}
        if(level>15 && level<19){soalbagiA();}
        if(level>18 && level<22){soalkaliB();}
        if(level>21 && level<25){soalbagiB();}
        if(level>24 && level<28){soaltambahC();}
        if(level>27 && level<31){soalkurangC();}
        if(level>30 && level<34){soalkaliC();}
        if(level>33 && level<37){soalbagiC();}
        if(level>36){
            // Above 36 the kind is random: nextInt(4) + 1 gives 1 to 4, so each C generator has
            // one chance in four.
            jenissoal = new Random().nextInt(4) + 1;
            if(jenissoal==1){soaltambahC();}
            if(jenissoal==2){soalkurangC();}
            if(jenissoal==3){soalkaliC();}
            if(jenissoal==4){soalbagiC();}
        }
        // Above 20 there is an extra one-in-four step: when petunjuk is 1, soaltambahA runs after
        // the band's generator and replaces its question, key and listeners. Example: at level 22
        // soalbagiB runs, and with petunjuk 1 the learner then sees an easy sum such as 7 + 9
        // instead.
        if(level>20){
            Integer petunjuk = new Random().nextInt(4) + 1;
            if(petunjuk==1){soaltambahA();}
        }
    }
    /**
     * Addition with operands 1 to 20, so the key ranges from 2 to 40. Each button first gets a
     * random distractor from 0 to 39; one equal to the key is replaced by key + 2, so no button
     * except the chosen one shows the key. Example: 8 + 5 gives key "13"; with letakjawaban 3,
     * tombolC shows 13 and jawaban becomes "C". Distractors on other buttons can still repeat each
     * other.
     */
    public void soaltambahA() {
        soalai = new Random().nextInt(20) + 1;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(20) + 1;
        // The key's position is drawn before the distractors but applied after them.
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = soala + " + " + soalb + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalai + soalbi);
            String pa = String.valueOf(new Random().nextInt(40));
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(40));
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(40));
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(40));
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        // Placement comes last so that it overwrites whatever distractor the chosen button
        // received; exactly one of these four ifs fires because letakjawaban is 1 to 4.
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        // Listeners are reinstalled after every question; they read jawaban when tapped, so they
        // always score against the latest question.
        cekjawaban();
    }
    /**
     * Same scheme as soaltambahA with operands 1 to 100, key 2 to 200 and distractors 0 to 199; a
     * distractor equal to the key becomes key + 2, so only the chosen button shows the key.
     */
    public void soaltambahB() {
        soalai = new Random().nextInt(100) + 1;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(100) + 1;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = soala + " + " + soalb + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalai + soalbi);
            String pa = String.valueOf(new Random().nextInt(200));
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(200));
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(200));
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(200));
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }
    /**
     * Signed addition: nextInt(40) - 20 gives operands from -20 to 19, so the key ranges from -40
     * to 38 while distractors come from -40 to 19. Example: -7 + 12 shows "-7 + 12 = " with key
     * "5".
     */
    public void soaltambahC() {
        soalai = new Random().nextInt(40) - 20;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(40) - 20;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = soala + " + " + soalb + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalai + soalbi);
            String pa = String.valueOf(new Random().nextInt(60) - 40);
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(60) - 40);
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(60) - 40);
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(60) - 40);
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalai + soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }

    /**
     * Subtraction built from an addition: the question shows (a + b) - a, so the key is b and
     * never negative. Example: a = 7, b = 5 shows "12 - 7 = " with key "5". Operands are 1 to 20
     * and distractors 0 to 19; a matching distractor becomes b + 2.
     */
    public void soalkurangA() {
        soalai = new Random().nextInt(20) + 1;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(20) + 1;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        // The sum is shown first so that the difference is exactly soalbi, the value stored as the
        // key.
        soal = String.valueOf(soalai + soalbi) + " - " + soala + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalbi);
            String pa = String.valueOf(new Random().nextInt(20));
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(20));
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(20));
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(20));
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }
    /**
     * Same form as soalkurangA with operands 1 to 100: the question is (a + b) - a, the key b runs
     * from 1 to 100 and distractors from 0 to 99.
     */
    public void soalkurangB() {
        soalai = new Random().nextInt(100) + 1;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(100) + 1;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = String.valueOf(soalai + soalbi) + " - " + soala + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalbi);
            String pa = String.valueOf(new Random().nextInt(100));
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(100));
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(100));
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(100));
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }
    /**
     * Signed version with operands from -20 to 19, so both shown numbers can be negative. Example:
     * a = -4, b = 9 shows "5 - -4 = " with key "9". Distractors come from -40 to 19.
     */
    public void soalkurangC() {
        soalai = new Random().nextInt(40) - 20;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(40) - 20;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = String.valueOf(soalai + soalbi) + " - " + soala + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalbi);
            String pa = String.valueOf(new Random().nextInt(60) - 40);
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(60) - 40);
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(60) - 40);
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(60) - 40);
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }

    /**
     * Multiplication with operands 1 to 5, key 1 to 25 and distractors 0 to 24. Example: 3 x 4
     * shows "3 x 4 = " with key "12".
     */
    public void soalkaliA() {
        soalai = new Random().nextInt(5) + 1;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(5) + 1;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = soala + " x " + soalb + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalai * soalbi);
            String pa = String.valueOf(new Random().nextInt(25));
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(25));
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(25));
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(25));
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }
    /**
     * Same layout as soalkaliA with operands 1 to 10, key 1 to 100 and distractors 0 to 99.
     */
    public void soalkaliB() {
        soalai = new Random().nextInt(10) + 1;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(10) + 1;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = soala + " x " + soalb + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalai * soalbi);
            String pa = String.valueOf(new Random().nextInt(100));
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(100));
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(100));
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(100));
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }
    /**
     * Signed multiplication: nextInt(20) - 10 gives -10 to 9, so the key ranges from -90 to 100
     * (the latter for -10 x -10). Zero operands are allowed and give key "0". Distractors come
     * from -100 to 99.
     */
    public void soalkaliC() {
        soalai = new Random().nextInt(20) - 10;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(20) - 10;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = soala + " x " + soalb + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalai * soalbi);
            String pa = String.valueOf(new Random().nextInt(200) - 100);
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(200) - 100);
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(200) - 100);
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(200) - 100);
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalai * soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }

    /**
     * Division built from a product so it always comes out whole: the question is (a x b) : a with
     * key b. Example: a = 4, b = 3 shows "12 : 4 = " with key "3". Operands are 1 to 5,
     * distractors 0 to 4, and a matching distractor becomes b + 2.
     */
    public void soalbagiA() {
        soalai = new Random().nextInt(5) + 1;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(5) + 1;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = String.valueOf(soalai * soalbi) + " : " + soala + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalbi);
            String pa = String.valueOf(new Random().nextInt(5));
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(5));
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(5));
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(5));
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }
    /**
     * Same as soalbagiA with operands 1 to 10 and distractors 0 to 9, so for example "56 : 7 = "
     * has key "8".
     */
    public void soalbagiB() {
        soalai = new Random().nextInt(10) + 1;
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(10) + 1;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = String.valueOf(soalai * soalbi) + " : " + soala + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalbi);
            String pa = String.valueOf(new Random().nextInt(10));
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(10));
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(10));
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(10));
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }
    /**
     * Signed division from a product: dividend a x b, divisor a, key b from -10 to 9, with
     * distractors also from -10 to 9.
     */
    public void soalbagiC() {
        soalai = new Random().nextInt(20) - 10;
        // Redraws until the divisor is non-zero, since a = 0 would show "0 : 0 = " with no single
        // answer; b may still be 0, giving e.g. "0 : 6 = " with key "0".
        while (soalai == 0) { soalai = new Random().nextInt(20) - 10; }
        soala = String.valueOf(soalai);
        soalbi = new Random().nextInt(20) - 10;
        letakjawaban = new Random().nextInt(4) + 1;
        soalb = String.valueOf(soalbi);
        soal = String.valueOf(soalai * soalbi) + " : " + soala + " = ";
        bsoal.setText(soal);
        kuncijawaban = String.valueOf(soalbi);
            String pa = String.valueOf(new Random().nextInt(20) - 10);
            if (pa.equals(kuncijawaban)) {
                tombolA.setText(String.valueOf(soalbi + 2));
            } else {
                tombolA.setText(pa);
            }
            String pb = String.valueOf(new Random().nextInt(20) - 10);
            if (pb.equals(kuncijawaban)) {
                tombolB.setText(String.valueOf(soalbi + 2));
            } else {
                tombolB.setText(pb);
            }
            String pc = String.valueOf(new Random().nextInt(20) - 10);
            if (pc.equals(kuncijawaban)) {
                tombolC.setText(String.valueOf(soalbi + 2));
            } else {
                tombolC.setText(pc);
            }
            String pd = String.valueOf(new Random().nextInt(20) - 10);
            if (pd.equals(kuncijawaban)) {
                tombolD.setText(String.valueOf(soalbi + 2));
            } else {
                tombolD.setText(pd);
            }
        if(letakjawaban==1){tombolA.setText(kuncijawaban);jawaban="A";}
        if(letakjawaban==2){tombolB.setText(kuncijawaban);jawaban="B";}
        if(letakjawaban==3){tombolC.setText(kuncijawaban);jawaban="C";}
        if(letakjawaban==4){tombolD.setText(kuncijawaban);jawaban="D";}
        cekjawaban();
    }
    /**
     * Installs one click handler per button, replacing those of the previous question. Each
     * handler compares its own letter with jawaban, counts a hit in jumlahbenar, marks the slot of
     * the current nomor with "V" or "X", then calls ceklevel for the next question. When nomor is
     * outside 1 to 4 (0 after Hasil), the count still changes but no slot is marked.
     */
    public void cekjawaban(){
        tombolA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: on question 2 with jawaban "A", tapping A raises jumlahbenar and sets
                // bb2 to "V"; tapping B instead sets bb2 to "X" through its own handler.
                if(jawaban.equals("A")){
                    jumlahbenar=jumlahbenar+1;
                    if(nomor==1){bb1.setText("V");}
                    if(nomor==2){bb2.setText("V");}
                    if(nomor==3){bb3.setText("V");}
                    if(nomor==4){bb4.setText("V");}
                }else{
                    if(nomor==1){bb1.setText("X");}
                    if(nomor==2){bb2.setText("X");}
                    if(nomor==3){bb3.setText("X");}
                    if(nomor==4){bb4.setText("X");}
                }
                // ceklevel comes last, so the fourth answer's tap raises nomor to 5 and ends the
                // round.
                ceklevel();
            }
        });
        tombolB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(jawaban.equals("B")){
                    jumlahbenar=jumlahbenar+1;
                    if(nomor==1){bb1.setText("V");}
                    if(nomor==2){bb2.setText("V");}
                    if(nomor==3){bb3.setText("V");}
                    if(nomor==4){bb4.setText("V");}
                }else{
                    if(nomor==1){bb1.setText("X");}
                    if(nomor==2){bb2.setText("X");}
                    if(nomor==3){bb3.setText("X");}
                    if(nomor==4){bb4.setText("X");}
                }
                // Same scoring as the tombolA handler, for letter B.
                ceklevel();
            }
        });
        tombolC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(jawaban.equals("C")){
                    jumlahbenar=jumlahbenar+1;
                    if(nomor==1){bb1.setText("V");}
                    if(nomor==2){bb2.setText("V");}
                    if(nomor==3){bb3.setText("V");}
                    if(nomor==4){bb4.setText("V");}
                }else{
                    if(nomor==1){bb1.setText("X");}
                    if(nomor==2){bb2.setText("X");}
                    if(nomor==3){bb3.setText("X");}
                    if(nomor==4){bb4.setText("X");}
                }
                // Same scoring as the tombolA handler, for letter C.
                ceklevel();
            }
        });
        tombolD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(jawaban.equals("D")){
                    jumlahbenar=jumlahbenar+1;
                    if(nomor==1){bb1.setText("V");}
                    if(nomor==2){bb2.setText("V");}
                    if(nomor==3){bb3.setText("V");}
                    if(nomor==4){bb4.setText("V");}
                }else{
                    if(nomor==1){bb1.setText("X");}
                    if(nomor==2){bb2.setText("X");}
                    if(nomor==3){bb3.setText("X");}
                    if(nomor==4){bb4.setText("X");}
                }
                // Same scoring as the tombolA handler, for letter D.
                ceklevel();
            }
        });
    }
    /**
     * Ends a round from either path: the fifth ceklevel call or the timer's onFinish. It swaps to
     * the result view, stops the timer, moves level by one, writes it to skillcount/hp/level and
     * resets nomor and jumlahbenar.
     */
    public void Hasil(){
        khasil.setVisibility(View.VISIBLE);
        ksoal.setVisibility(View.GONE);
        countDownTimera.cancel();
        timerHasStarted = false;
        // More than three correct means all four of a round; fewer, including a round cut short by
        // the timeout, lowers the level. Example: 4 correct at level 5 gives 6; 3 correct gives 4.
        // There is no lower bound, so level can reach -1 and below, which ceklevel still treats as
        // the first band.
        if(jumlahbenar>3){
            bhasilb.setText("Benar " +jumlahbenar+" dari 4");
            ihasil.setImageResource(R.drawable.menang);
            level=level+1;
        }else{
            bhasilb.setText("Benar " +jumlahbenar+" dari 4");
            ihasil.setImageResource(R.drawable.kalah);
            level=level-1;
        }
        blevel.setText("Level "+level);
        // Writes only the level child, leaving the record's other fields as they are.
        drskp.child(hp).child("level").setValue(level);
        // Reset here so the ceklevel call that invoked Hasil continues from nomor 0.
        nomor=0;
        jumlahbenar=0;
        // Reinstalled each round, replacing the previous handler.
        tlagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                khasil.setVisibility(View.GONE);
                ksoal.setVisibility(View.VISIBLE);
                bb1.setText("-");
                bb2.setText("-");
                bb3.setText("-");
                bb4.setText("-");
                // start() on the cancelled timer counts down from the full 20 seconds again.
                countDownTimera.start();
                timerHasStarted = true;
                // Reset again so the new round starts from zero; ceklevel then brings nomor to 1
                // and draws a fresh question, replacing the one generated behind the result view.
                nomor=0;
                jumlahbenar=0;
                ceklevel();
            }
        });

    }
    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish do not update views or call Hasil after the
        // activity is destroyed.
        countDownTimera.cancel();
        super.onDestroy();
    }
    /**
     * An inner, non-static class, so its callbacks reach the activity's views, timer field and
     * Hasil directly.
     */
    public class Hitungmundur extends CountDownTimer {
        public Hitungmundur(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Runs once the 20 seconds elapse before the round is answered; Hasil then scores the
            // partial round.
            bwaktu.setText("Waktu Habis");
            countDownTimera.cancel();
            timerHasStarted = false;
            Hasil();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining milliseconds into hours, minutes and seconds. Example: 15300 ms
            // gives seconds 15, minute 0, hour 0 and the text "0:0:15"; parts are not zero-padded.
            // With a 20-second start the hour and minute parts stay 0.
            int seconds = (int) (millisUntilFinished / 1000) % 60;
            int minute=(int) ((millisUntilFinished / (1000*60)) % 60);
            int hour=(int) ((millisUntilFinished / (1000*60*60)) % 60);
            bwaktu.setText(hour+":"+minute+":"+seconds);
        }
    }
}
