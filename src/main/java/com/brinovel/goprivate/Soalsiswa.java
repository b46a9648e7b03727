/*
 * Runs a timed multiple-choice quiz for one question package stored in the Firebase Realtime
 * Database. The package record sets the title, the countdown and the question cap. The package's
 * questions are then counted, their numbers shuffled, and one image question is shown at a time.
 * Each answer button checks its letter against the current key, counts correct answers and moves
 * on. The quiz ends when questions run out, the timer finishes, or back is pressed twice; selesai
 * then stores a percentage score under soal/nilai and opens the score screen. Control runs
 * onCreate → isisoal → soalmuncul → tombolproses → soalmuncul again until selesai.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import java.util.Random;

public class Soalsiswa extends AppCompatActivity{

    public static final String Firebase_Server_URL = "https://quiz-db.example/";

    /**
     * Logged-in users get hp and nama from the session. Otherwise nama comes from the text field
     * and hp from a random number. selesai saves a score only when nama has more than three
     * characters.
     */
    String hp="",nama="",status="";

    //String untuk Database
    String idsoalpaket="",namasoalpaketjalan="",kelasjalan="";

    Firebase firebase;

    UserSessionManager session;
    UserFunctions userFunctions;

    DatabaseReference drpaso,drsini;

    Button tombola,tombolb,tombolc,tombold,tombole,tnama;

    TextView bjudul,bnomor,bwaktu;

    EditText enama;

    ImageView gsoal;

    LinearLayout knama;
    RelativeLayout ksoal;

    //Variabel Random Nomor
    Long jumlahsoal = 0l;
    /**
     * jumlahsoali is the number of questions that will be asked, which is the total capped at
     * jumlahsoalmaks. nomorsoaljalan is the zero-based index of the current question in the
     * shuffled list.
     */
    Integer jumlahsoali = 0,nomorsoaljalan = 0;
    /**
     * nomorsoalambil is kept as a string because the question query matches the "no" child with
     * equalTo on a string. kuncisoal holds the current answer letter.
     */
    String nomorsoalambil = "1",kuncisoal = "";
    /**
     * Holds 1 to the question count in shuffled order, so each question number is asked at most
     * once.
     */
    ArrayList<Integer> number = new ArrayList<>();
    //Nilai
    Integer benar = 0,jumlahsoalmaks=1;

    /**
     * "1" means the next back press only warns; "2" means the next back press ends the quiz. It is
     * reset to "1" for every new question.
     */
    String keluar = "1";

    private TextView text;
    private boolean timerHasStarted = false;
    private Soalsiswa.Hitungmundur countDownTimer;
    private final long interval = 1 * 1000;
    long startTime = 0;
    private long timeElapsed;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soalsiswa);

        // The extra "idpaketsoal" keys both the package lookup and the question path, so the
        // activity must be started with it.
        idsoalpaket=getIntent().getExtras().getString("idpaketsoal");

        ksoal = (RelativeLayout) findViewById(R.id.soal);
        knama = (LinearLayout) findViewById(R.id.knama);

        enama = (EditText) findViewById(R.id.enama);
        tnama = (Button) findViewById(R.id.tnama);

        userFunctions = new UserFunctions();

        // On the main thread once onCreate is done: the check shows or hides views
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // Any exception from the session check is caught and ignored, which leaves both
                // panels with the visibility set in the layout.
                try{
                    if (userFunctions.isUserLoggedIn(getApplicationContext())) {

                        session = new UserSessionManager(getApplicationContext());

                        HashMap<String, String> user = session.getUserDetails();

                        hp = user.get("hp");
                        nama = user.get("nama");
                        status = user.get("status");

                        ksoal.setVisibility(View.VISIBLE);
                        knama.setVisibility(View.GONE);

                    } else {

                        ksoal.setVisibility(View.GONE);
                        knama.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){

                }

            }
        });

        tnama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nama = enama.getText().toString();

                // Names need at least four characters: "Andi" passes, while "Ari" only shows the
                // toast.
                if(nama.length()>3) {

                    ksoal.setVisibility(View.VISIBLE);
                    knama.setVisibility(View.GONE);

                    int min = 1;
                    int max = 9999999;
                    Random r = new Random();
                    //Random acak diambil berdasarkan min dan max
                    int i1 = r.nextInt(max - min + 1) + min;
                    // hp gets a random number from 1 to 9,999,999, so the saved score record still
                    // has a value in that field.
                    hp = String.valueOf(i1);

                } else {

                    Toast.makeText(Soalsiswa.this,"Nama Lebih dari 3 huruf",Toast.LENGTH_LONG).show();

                }
            }
        });

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        drpaso = FirebaseDatabase.getInstance().getReference("soal").child("paket");
        drsini = FirebaseDatabase.getInstance().getReference("soal").child("nilai");

        bnomor = (TextView) findViewById(R.id.bnomor);
        bjudul = (TextView) findViewById(R.id.bjudul);
        bwaktu = (TextView) findViewById(R.id.bwaktu);

        gsoal =(ImageView) findViewById(R.id.gsoal);

        tombola = (Button) findViewById(R.id.tombolA);
        tombolb = (Button) findViewById(R.id.tombolB);
        tombolc = (Button) findViewById(R.id.tombolC);
        tombold = (Button) findViewById(R.id.tombolD);
        tombole = (Button) findViewById(R.id.tombolE);

        // Matches the package whose "id" child equals idsoalpaket. The title, timer and question
        // cap are set from the matched record.
        Query query = drpaso.orderByChild("id").equalTo(idsoalpaket);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    Soalpaketdetil ad = postSnapshot.getValue(Soalpaketdetil.class);

                    namasoalpaketjalan = ad.getNamapaket();
                    kelasjalan = String.valueOf(ad.getKelas());

                    bjudul.setText(namasoalpaketjalan);

                    // getWaktu is the quiz length in milliseconds, as CountDownTimer expects. The
                    // timer ticks once per second.
                    countDownTimer =
                            new Hitungmundur(ad.getWaktu(), interval);

                    // Example: 3,600,000 ms (60 minutes) caps the quiz at 25 questions, and
                    // 7,200,000 ms caps it at 100.
                    if(ad.getWaktu()<3600005l) {
                        jumlahsoalmaks = 25;
                    } else {
                        jumlahsoalmaks = 100;
                    }
                        countDownTimer.start();
                        timerHasStarted = true;


                }

                // Called inside this callback so that jumlahsoalmaks is already set when isisoal
                // applies the cap. Called earlier, the cap would use the default of 1.
                isisoal();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    public void isisoal(){

        // Only the child count is read here, so the ordering does not change the result.
        Query query = drpaso.child(idsoalpaket).child("soal").orderByChild("no");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                jumlahsoal = dataSnapshot.getChildrenCount();
                jumlahsoali=jumlahsoal.intValue();

                // Builds 1..count. This relies on questions being numbered 1 to count in their
                // "no" field.
                for (int i = 1; i <= jumlahsoali; i++) {
                    number.add(i);
                }

                Collections.shuffle(number);


                // Example: a package with 40 questions and a cap of 25 asks only the first 25
                // shuffled numbers.
                if(jumlahsoali>jumlahsoalmaks){
                    jumlahsoali=jumlahsoalmaks;
                }

                soalmuncul();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void soalmuncul(){

        // Example: with 25 questions, after the 25th answer the index is 25, and 26 > 25 ends the
        // quiz. A package with no questions ends at once.
        if(nomorsoaljalan+1>jumlahsoali){
            selesai();
        } else {

            // Resetting here means a back press on a new question warns again before it can end
            // the quiz.
            keluar="1";

            nomorsoalambil = String.valueOf(number.get(nomorsoaljalan));

            // Shows the one-based position, for example "3/25".
            bnomor.setText(String.valueOf(nomorsoaljalan+1) + "/" + jumlahsoali);

            // "no" must be stored as a string for equalTo(String) to find the question.
            Query query = drpaso.child(idsoalpaket).child("soal").orderByChild("no").equalTo(nomorsoalambil);
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                        Soaldetil ad = postSnapshot.getValue(Soaldetil.class);

                        // Loads the question image from its stored address into gsoal. If loading
                        // fails, the profilguru drawable is shown instead.
                        Glide.with(getApplicationContext()).load(ad.getAlamatsoal())
                                .thumbnail(0.5f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(gsoal);

                        kuncisoal = ad.getKunci();

                        // Listeners are attached only after the key is known. Before the first
                        // question arrives, the answer buttons do nothing.
                        tombolproses();
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }

    }

    /**
     * Each of the five buttons adds to benar only when its letter equals kuncisoal, then always
     * advances. The match is case-sensitive, so a stored "a" never matches. setOnClickListener
     * replaces the previous listener, so calling this for every question does not stack handlers.
     */
    public void tombolproses(){
        tombola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(kuncisoal.equals("A")){
                    benar++;
                    nomorsoaljalan++;
                    soalmuncul();
                } else {
                    nomorsoaljalan++;
                    soalmuncul();
                }

            }
        });

        tombolb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(kuncisoal.equals("B")){
                    benar++;
                    nomorsoaljalan++;
                    soalmuncul();
                } else {
                    nomorsoaljalan++;
                    soalmuncul();
                }

            }
        });

        tombolc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(kuncisoal.equals("C")){
                    benar++;
                    nomorsoaljalan++;
                    soalmuncul();
                } else {
                    nomorsoaljalan++;
                    soalmuncul();
                }

            }
        });

        tombold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(kuncisoal.equals("D")){
                    benar++;
                    nomorsoaljalan++;
                    soalmuncul();
                } else {
                    nomorsoaljalan++;
                    soalmuncul();
                }

            }
        });

        tombole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(kuncisoal.equals("E")){
                    benar++;
                    nomorsoaljalan++;
                    soalmuncul();
                } else {
                    nomorsoaljalan++;
                    soalmuncul();
                }

            }
        });
    }

    public void selesai(){

        // Scores are saved only for a name longer than three characters. Otherwise the activity
        // simply closes.
        if(nama.length()>3) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String formattanggal = sdf.format(new Date());

            double benard = benar;
            double soald = jumlahsoali;
            // Example: 18 correct out of 25 gives 72.0, saved as "72.0". With zero questions,
            // 0.0/0.0 yields NaN, which is stored as "NaN".
            double nilaisementara = (benard / soald) * 100.00;

            String nilai = String.valueOf(nilaisementara);


            // push().getKey() creates a new unique key. That key is used both as the record's id
            // field and as its child path.
            String idbaru = drsini.push().getKey();


            Soalnilaisiswadetil soalnilaisiswadetil = new Soalnilaisiswadetil(idbaru, hp, formattanggal, nama, namasoalpaketjalan, String.valueOf(benar), String.valueOf(jumlahsoali), nilai);
            drsini.child(idbaru).setValue(soalnilaisiswadetil);

            // Cancelling here stops onFinish from calling selesai a second time after the quiz has
            // ended another way.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            timerHasStarted = false;

            //Taruh startactivity ke soal nilai
            Intent a = new Intent(Soalsiswa.this, Soalnilaisiswa.class);
            startActivity(a);

            // Finishing removes the quiz from the back stack, so going back from the score screen
            // does not return to it.
            finish();

        } else {
            finish();
        }
    }

    //Mencegah Kembali // Buat Ketukan Ganda
    @Override
    public void onBackPressed() {

        // The first back press warns and arms the exit; the second ends the quiz and saves the
        // score gathered so far.
        if(keluar.equals("1")){
            Toast.makeText(Soalsiswa.this,"Ketuk Tombol Kembali sekali Lagi",Toast.LENGTH_LONG).show();
            keluar = "2";
        } else {
            selesai();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the ticks from updating bwaktu after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerHasStarted = false;
        super.onDestroy();
    }

    //Buat Hitungan Mundur
    public class Hitungmundur extends CountDownTimer {

        /**
         * startTime is the total duration and interval is the tick period, both in milliseconds.
         */
        public Hitungmundur(long startTime, long interval) {

            super(startTime, interval);

        }

        @Override

        public void onFinish() {

            // This cancels the outer countDownTimer field, which points to this same instance
            // started in onCreate.
            countDownTimer.cancel();

            timerHasStarted = false;


            selesai();
        }

        @Override

        public void onTick(long millisUntilFinished) {

            // Example: 3,725,000 ms left is shown as "1:2:5". The fields are not zero-padded.
            int seconds = (int) (millisUntilFinished / 1000) % 60;

            int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

            int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 60);


            bwaktu.setText(hours + ":" + minutes + ":" + seconds);

        }

    }






}
