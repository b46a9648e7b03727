/*
 * Runs a chapter's example questions one at a time, in the order of their "urutan" field starting
 * at 1. Each call to soalmuncul advances the counter, hides the previous feedback and video, reads
 * the matching question once, shows its image, stores its answer key and video id, and rebinds the
 * five answer buttons. Tapping any answer shows whether it matched the key and loads the
 * explanation video into the player. The floating button moves on, and the screen closes when no
 * question has the next number; leaving with Back needs two presses within the same question.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Belajarmandiricontohsoal extends YouTubeBaseActivity {
    Button tombola,tombolb,tombolc,tombold,tombole;
    FloatingActionButton tlanjut;
    CardView kvideo;
    public static final String Firebase_Server_URL = "https://database.example/";
    Firebase firebase;
    DatabaseReference drm;
    RelativeLayout ksoal;
    TextView bnomor,bjudul,bsalah;
    ImageView gsoal;
    /**
     * Both keys come from the starting intent and fix the path of the question node, so the intent
     * must carry both strings.
     */
    String idmapel="",idbab="";
    Long jumlahsoal = (long) 0;
    /**
     * Number of the question currently shown; it starts at 0 so the first soalmuncul call asks for
     * urutan 1.
     */
    Integer nomorsoaljalan = 0;
    String kuncisoal="";
    ArrayList<Integer> number = new ArrayList<Integer>();
    /**
     * keluar tracks the Back-press state: "1" means the next press only warns, and "2" means it
     * closes the screen.
     */
    Integer benar = 0;String keluar="1";Integer jumlahsoalmaks=1;String kodevideo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajarmandiricontohsoal);

        Bundle extras = getIntent().getExtras();
        idmapel = extras.getString("idmapel");
        idbab = extras.getString("idbab");

        ksoal = (RelativeLayout)findViewById(R.id.soal);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Every read in this screen is relative to
        // belajarmandiri/<idmapel>/daftarbab/<idbab>/daftarcontohsoal.
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri").child(idmapel).child("daftarbab").child(idbab).child("daftarcontohsoal");

        bnomor=(TextView)findViewById(R.id.bnomor);
        bjudul=(TextView)findViewById(R.id.bjudul);
        gsoal=(ImageView)findViewById(R.id.gsoal);

        tombola = (Button)findViewById(R.id.tombolA);
        tombolb = (Button)findViewById(R.id.tombolB);
        tombolc = (Button)findViewById(R.id.tombolC);
        tombold = (Button)findViewById(R.id.tombolD);
        tombole = (Button)findViewById(R.id.tombolE);

        tlanjut = (FloatingActionButton)findViewById(R.id.tlanjut);
        kvideo = (CardView)findViewById(R.id.kvideo);
        bsalah = (TextView)findViewById(R.id.bsalah);

        tlanjut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                soalmuncul();
            }
        });

        // Shows question 1 as soon as the screen opens; later questions come from tlanjut taps.
        soalmuncul();
    }

    public void soalmuncul(){
        // Resetting here means two Back presses must fall within the same question; moving on
        // re-arms the warning.
        keluar="1";
        bsalah.setVisibility(View.GONE);
        kvideo.setVisibility(View.GONE);

        // The counter advances before the read, so pressing tlanjut again while a read is pending
        // asks for the following number.
        nomorsoaljalan++;
        bnomor.setText(String.valueOf(nomorsoaljalan));
        // Show the question with the next order number; close when there are none left
        drm.orderByChild("urutan").equalTo(nomorsoaljalan).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    ksoal.setVisibility(View.VISIBLE);
                    for(DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Belajarmandiricontohsoaldetil belajarmandiricontohsoaldetil = snapshot.getValue(Belajarmandiricontohsoaldetil.class);
                        // Glide shows a half-size thumbnail first, cross-fades to the full image,
                        // keeps it in the disk cache, and falls back to the profilguru drawable if
                        // loading fails.
                        Glide.with(getApplicationContext()).load(belajarmandiricontohsoaldetil.getAlamatsoal()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(gsoal);
                        kuncisoal = belajarmandiricontohsoaldetil.getKunci();
                        kodevideo = belajarmandiricontohsoaldetil.getAlamatvideobahas();

                        // The handlers read kuncisoal when tapped, so each tap is judged against
                        // the question shown at that moment.
                        tombolproses();
                    }

                } else {
                    // Numbers must be consecutive: with urutan values 1, 2 and 4, the read for 3
                    // finds nothing and the screen closes before question 4.
                    finish();
                }
            }

            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void tombolproses(){
        tombola.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                // The comparison is exact and case-sensitive, so the stored key must be a capital
                // letter from "A" to "E". A right and a wrong answer both reveal the video card
                // and load the explanation.
                if(kuncisoal.equals("A")){
                    bsalah.setText("Hebat Anda Benar");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }else{
                    bsalah.setText("Masih Salah");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }
            }
        });

        tombolb.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                if(kuncisoal.equals("B")){
                    bsalah.setText("Hebat Anda Benar");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }else{
                    bsalah.setText("Masih Salah");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }
            }
        });

        tombolc.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                if(kuncisoal.equals("C")){
                    bsalah.setText("Hebat Anda Benar");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }else{
                    bsalah.setText("Masih Salah");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }
            }
        });

        tombold.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                if(kuncisoal.equals("D")){
                    bsalah.setText("Hebat Anda Benar");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }else{
                    bsalah.setText("Masih Salah");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }
            }
        });

        tombole.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                if(kuncisoal.equals("E")){
                    bsalah.setText("Hebat Anda Benar");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }else{
                    bsalah.setText("Masih Salah");
                    bsalah.setVisibility(View.VISIBLE);
                    kvideo.setVisibility(View.VISIBLE);
                    videobahas();
                }
            }
        });
    }

    /**
     * Each answer tap initializes the player view again. On success, cueVideo loads the video
     * named by kodevideo without starting playback, and a failed initialization leaves the card
     * empty.
     */
    public void videobahas(){
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
                player.cueVideo(kodevideo);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and arms the exit; the second press, with no new
        // question in between, closes the screen.
        if(keluar.equals("1")){
            Toast.makeText( Belajarmandiricontohsoal.this,"Ketuk Tombol Kembali sekali Lagi",Toast.LENGTH_LONG).show();
            keluar="2";
        }else{
            finish();
        }
    }

}
