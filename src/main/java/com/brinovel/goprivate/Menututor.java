/*
 * Runs the tutor's home screen. On creation it copies the logged-in user's fields from
 * UserSessionManager into instance strings and points Firebase Realtime Database references under
 * the hppemilik root. It then wires cards, buttons and drawer items to other activities and starts
 * loading data. Loading is a chain of one-shot reads: datatutor calls daftarjadwal, daftarjadwal
 * calls ceknotif, ceknotif calls cekkelasonline, and that may call cekkelasonlinebaru; up to
 * ceknotif each step only registers its queries and moves on, so callbacks arrive in any order.
 * The session strings, chiefly hp, hppemilik, jenis and status, are shared by these steps and must
 * be set before the first query.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the drawer listener itself, so onNavigationItemSelected handles the NavigationView
 * registered in onCreate.
 */
public class Menututor extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Base address handed to the legacy com.firebase.client Firebase object built in onCreate
     * after Firebase.setAndroidContext; the data reads in this class go through
     * FirebaseDatabase.getInstance() instead.
     */
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    TextView bnamatutor, bsaldo,bpengumuman, bkelasonlinebaru;
    RecyclerView rjadwal;
    EditText epassword;
    LinearLayout kjadwal;

    CardView ktambahjadwal, kpassword, kkelasonlinebaru;
    Button tkirimulang, tpassword, tmasukkelasonline, twap;
    CircleImageView ifototutor,idepan, inotif;
    ImageView ifototanya, iunbk, imodul, ivideo, idiskusi, ikelasonline, itambahjadwal, ikelasonlinecek, ibimbelvideo,
            itantanganharian, iaktifkan, iskillcount, ibahas, iartikel, ishare;
    /**
     * Loaded once in onCreate and reused: anima and animd come from the same resource, animd is
     * the pulse on inotif, animkanan slides in the empty-jadwal card and animkiri slides in the
     * kkelasonline card.
     */
    Animation anima, animb, animc, animd, animz, animkiri, animkanan;
    Firebase firebase;

    /**
     * drj points at hppemilik/jadwal, drt at hppemilik/tutor and drkl at the kelasonline/tutor
     * node, which is not under any owner; all three are set in onCreate and used by the load chain
     * and the password check.
     */
    DatabaseReference drj,drkl, drt;
    /**
     * The fields hold empty strings until onCreate copies the session into the first thirteen.
     * hpwa through tipebelajar are filled from the tutor record in datatutor, whata holds the
     * WhatsApp link and waktuol holds the time stamp written to the kelasonline node.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "",
            email = "", jenis = "", kelas = "", kecamatan = "",
            alamat = "", idbase = "", foto = "", status = "", hpwa = "", mapela = "", mapelb = "",
            jurusan = "", pendidikan = "", tipebelajar = "",whata = "", waktuol = "";
    UserSessionManager session;
    SwipeRefreshLayout swLayout;

    /**
     * Backing list for the jadwal RecyclerView; daftarjadwal clears and refills it, then hands
     * this same instance to a new Rvjadwaltutor.
     */
    List<Jadwaldetil> list = new ArrayList<>();
    RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menututor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button opens Daftartanya, the same screen as the mtanya menu item and the
        // nav_pertanyaan drawer item.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Menututor.this, Daftartanya.class);
                startActivity(a);
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home icon to the drawer; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Header views are only reachable through getHeaderView; index 0 is the first header,
        // which holds the name line, the contact line and the idepan photo.
        View headerLayout = navigationView.getHeaderView(0);
        TextView bdepana,bdepanb;
        bdepana=(TextView)headerLayout.findViewById(R.id.bdepana);
        bdepanb=(TextView)headerLayout.findViewById(R.id.bdepanb);

        idepan=(CircleImageView)headerLayout.findViewById(R.id.idepan);
        session = new UserSessionManager(getApplicationContext());
        // The queries below key on these values, so they must be read before the DatabaseReference
        // fields are built; a key missing from the map leaves its field null instead of its empty
        // default.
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

        //waktu online
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm");
        // The stamp is taken once per onCreate, with month names from the default locale;
        // cekkelasonline writes this same string, so a swipe refresh writes the creation time, not
        // the refresh time.
        String validwaktu = sdf.format(new Date());
        waktuol = validwaktu;

        bdepana.setText(nama);
        bdepanb.setText(hp+" "+email);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // hppemilik names the top-level node, so the jadwal and tutor reads are scoped under that
        // owner.
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drt = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");

        kjadwal = (LinearLayout) findViewById(R.id.kjadwal);
        ktambahjadwal = (CardView) findViewById(R.id.ktambahjadwal);

        bnamatutor = (TextView) findViewById(R.id.bnamatutor);
        bsaldo = (TextView) findViewById(R.id.bsaldo);
        bpengumuman = (TextView) findViewById(R.id.bpengumuman);
        ifototutor = (CircleImageView) findViewById(R.id.ifototutor);
        inotif = (CircleImageView) findViewById(R.id.inotif);
        // inotif gets its image here, but ceknotif decides later whether it is shown.
        inotif.setImageResource(R.drawable.notifputih);

        ifototanya = (ImageView) findViewById(R.id.ifototanya);

        iunbk = (ImageView) findViewById(R.id.iunbk);
        iunbk.setImageResource(R.drawable.unbk);

        imodul = (ImageView) findViewById(R.id.imodul);
        imodul.setImageResource(R.drawable.moduli);

        idiskusi = (ImageView) findViewById(R.id.idiskusi);
        idiskusi.setImageResource(R.drawable.diskusii);

        ivideo = (ImageView) findViewById(R.id.ivideo);
        ivideo.setImageResource(R.drawable.videobelajar);

        ikelasonline = (ImageView) findViewById(R.id.ikelasonline);
        ikelasonline.setImageResource(R.drawable.chattutorgabung);

        itambahjadwal = (ImageView) findViewById(R.id.itambahjadwal);
        itambahjadwal.setImageResource(R.drawable.tambahjadwaltutor);

        ikelasonlinecek=(ImageView)findViewById(R.id.ikelasonlinecek);
        ikelasonlinecek.setImageResource(R.drawable.kelasonlinetutor);

        ishare=(ImageView)findViewById(R.id.ishare);
        ishare.setImageResource(R.drawable.share);


        kkelasonlinebaru=(CardView)findViewById(R.id.kkelasonlinebaru);
        bkelasonlinebaru=(TextView)findViewById(R.id.bkelasonlinebaru);

        tmasukkelasonline=(Button)findViewById(R.id.tmasukkelasonline);
        twap = (Button) findViewById(R.id.twap);


        anima = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeb);
        animc = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadec);
        animd = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        animz = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zooma);
        animkanan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movekanan);
        animkiri = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movekiri);

        // Fade-in on the four top cards; their click listeners below load a fresh blinkb animation
        // on each tap instead of reusing one.
        findViewById(R.id.kunbk).startAnimation(animb);
        findViewById(R.id.kmodul).startAnimation(animb);
        findViewById(R.id.kdiskusi).startAnimation(animb);
        findViewById(R.id.kvideo).startAnimation(animb);

        // kpengumuman stays hidden until ceknotif finds a matching pengumuman, and ktambahjadwal
        // until daftarjadwal finds no jadwal.
        findViewById(R.id.kpengumuman).setVisibility(View.GONE);
        ktambahjadwal.setVisibility(View.GONE);

        // kkelasonline is shown only when cekkelasonline finds no kelasonline/tutor entry for hp.
        findViewById(R.id.kkelasonline).setVisibility(View.GONE);



        iartikel=(ImageView)findViewById(R.id.iartikel);
        iartikel.setImageResource(R.drawable.artikeli);

        findViewById(R.id.kartikel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Artikeldaftar.class);
                startActivity(a);

            }
        });

        ibahas = (ImageView) findViewById(R.id.ibahas);
        ibahas.setImageResource(R.drawable.bahassoal);

        findViewById(R.id.kbahas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Soalbahastutorpaket.class);
                startActivity(a);

            }
        });

        itantanganharian = (ImageView) findViewById(R.id.itantanganharian);
        itantanganharian.setImageResource(R.drawable.tantanganharian);

        findViewById(R.id.ktantanganharian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Pisasoal.class);
                startActivity(a);

            }
        });

        iskillcount = (ImageView) findViewById(R.id.iskillcount);
        iskillcount.setImageResource(R.drawable.skillcounti);

        findViewById(R.id.kskillcount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Skillcount.class);
                startActivity(a);
            }
        });

        iaktifkan = (ImageView) findViewById(R.id.iaktifkan);
        iaktifkan.setImageResource(R.drawable.aktifkansoal);

        findViewById(R.id.kaktifkan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Soalpaketaktifkantutor.class);
                startActivity(a);
            }
        });


        ibimbelvideo = (ImageView) findViewById(R.id.ibimbelvideo);
        ibimbelvideo.setImageResource(R.drawable.bimbelvideo);

        // Unlike the other shortcuts, this one finishes the home screen after starting
        // Bimbelvideokelas, so back does not return here.
        findViewById(R.id.kbimbelvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Bimbelvideokelas.class);
                startActivity(a);
                finish();
            }
        });


        findViewById(R.id.kunbk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blink is started just before the new activity opens, so it is seen only
                // briefly.
                Animation blinkanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kunbk).startAnimation(blinkanim);
                Intent i = new Intent(Menututor.this, Soalpaketsiswa.class);
                startActivity(i);
            }
        });

        findViewById(R.id.kmodul).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation blinkanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kmodul).startAnimation(blinkanim);
                Intent i = new Intent(Menututor.this, Moduljenisdaftar.class);
                startActivity(i);
            }
        });


        findViewById(R.id.kdiskusi).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation blinkanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kdiskusi).startAnimation(blinkanim);
                Intent i = new Intent(Menututor.this, Diskusi.class);
                startActivity(i);
            }
        });
        findViewById(R.id.kvideo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation blinkanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kvideo).startAnimation(blinkanim);
                Intent i = new Intent(Menututor.this, Videodaftar.class);
                startActivity(i);
            }
        });
        // The package name builds a store listing link; onOptionsItemSelected builds the same link
        // for action_settings.
        final String appPackageName = getPackageName();
        final String isishare = "https://play.google.com/store/apps/details?id=" + appPackageName;
        findViewById(R.id.kshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation blinkanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kshare).startAnimation(blinkanim);
                String sharebody = isishare;
                // ACTION_SEND with text/plain goes through a chooser, so the user picks the
                // sharing app each time.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSub = "Tutor Hub";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });


        findViewById(R.id.kpengumuman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Menututor.this, Daftarpengumuman.class);
                startActivity(i);

            }
        });

        // kkelasonlinebaru, ifototanya, tmasukkelasonline and kkelasonlinecek all open Kelasonline
        // with the tutor's own hp as the hptutor extra.
        findViewById(R.id.kkelasonlinebaru).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Kelasonline.class);
                a.putExtra("hptutor",hp);
                startActivity(a);
            }
        });

        ifototanya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Kelasonline.class);
                a.putExtra("hptutor",hp);
                startActivity(a);
            }
        });

        tmasukkelasonline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Kelasonline.class);
                a.putExtra("hptutor",hp);
                startActivity(a);
            }
        });

        findViewById(R.id.kkelasonlinecek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a=new Intent(Menututor.this,Kelasonline.class);
                a.putExtra("hptutor",hp);
                startActivity(a);
            }
        });




        swLayout = (SwipeRefreshLayout) findViewById(R.id.swlayout);
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The one-second delay keeps the spinner visible before it stops. The reload then
                // runs daftarjadwal and datatutor, and because datatutor also calls daftarjadwal,
                // the jadwal query starts twice per refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stop the refresh icon
                        swLayout.setRefreshing(false);
                        daftarjadwal();
                        datatutor();
                    }
                }, 1000);
            }
        });


        ifototutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(Menututor.this, Uploadprofil.class);
                startActivity(a);
            }
        });
        // Gated on status "2": any other value, including the "1" of an unconfirmed account, only
        // shows a toast. daftarjadwal replaces this listener with one that also finishes the
        // screen when it shows the card.
        ktambahjadwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("2")) {
                    Intent a = new Intent(Menututor.this, Tambahjadwaltutor.class);
                    startActivity(a);
                } else {
                    Toast.makeText(Menututor.this, "AKUN BELUM VALID, Mohon Masukkan Password", Toast.LENGTH_LONG).show();
                }
            }
        });
        // substring(1) drops the first character of the owner's number and 62 is put in front, so
        // 0811 becomes 62811. An empty hppemilik makes substring throw
        // StringIndexOutOfBoundsException.
        String nomorwa = "62" + hppemilik.substring(1);

        whata = "https://api.whatsapp.com/send?phone=" + nomorwa + "&text=Mohon Kirimkan Password Saya, " + nama + ", mendaftar sebagai " + jenis + " di " + namabimbel + " Nomor HP " + hp;
        // Only spaces are escaped, each to %20; the other characters of nama, jenis, namabimbel
        // and hp go into the link as they are.
        whata = whata.replaceAll(" ", "%20");

        // ACTION_VIEW hands the prebuilt whata link to whichever app resolves it.
        twap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(whata));
                startActivity(i);

            }
        });


        // Only status "1" shows the password card, and this check runs before the load chain
        // starts.
        if (status.equals("1")) {
            cekpassword();
        }

        // Starts the load chain; see datatutor for the order of the reads that follow.
        datatutor();
    }

    /**
     * Shows kpassword and binds its views only here, so kpassword, tkirimulang, tpassword and
     * epassword stay null unless status was "1" at onCreate.
     */
    public void cekpassword() {
        kpassword = (CardView) findViewById(R.id.kpassword);
        kpassword.setVisibility(View.VISIBLE);

        tkirimulang = (Button) findViewById(R.id.tkirimulang);
        tpassword = (Button) findViewById(R.id.tpassword);

        epassword = (EditText) findViewById(R.id.epassword);
        tkirimulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend button hides itself on the first tap, so another request needs the
                // screen to be built again.
                tkirimulang.setVisibility(View.GONE);
                Toast.makeText(Menututor.this, "Password sedang di SMS kan ke  " + hp + ", mohon tunggu sekitar 10 menit, jika Lama, Silahkan hubungi Admin dengan mengirim pertanyaan.", Toast.LENGTH_LONG).show();

                // kode is today's date in yyyyMMdd form, sent to the gateway as a query parameter.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String kode = sdf.format(new Date());

                // The number and the message are percent-encoded with Uri.encode; the message
                // carries namabimbel and kunci.
                String url = "https://sms-gateway.example/api/apisms.php?kode=" + kode + "&nomor="+Uri.encode(hp)+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+kunci);
                url = url.replaceAll(" ", "%20");
                try {
                    // openStream issues the GET request. The stream is never read, and any
                    // exception is dropped, so the user sees only the toast shown before the call.
                    URL uurl = new URL(url);
                    uurl.openStream();
                } catch (Exception e) {

                }
            }
        });

        tpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text must equal kunci exactly, with no trimming and no case folding.
                if (epassword.getText().toString().equals(kunci)) {
                    session = new UserSessionManager(getApplicationContext());
                    try {
                        // Rewrites the session with jenis set to "tutor" and status set to "2",
                        // keeping the other values read in onCreate.
                        session.createUserLoginSession(hppemilik,
                                namabimbel, hp, kunci, nama,
                                email, "tutor", kelas,
                                kecamatan, alamat, idbase, foto, "2");
                        // logoutUser runs and a user row with the fixed values shown is added; an
                        // exception in any step of this try block is ignored and the flow
                        // continues.
                        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                        UserFunctions logout = new UserFunctions();
                        logout.logoutUser(getApplicationContext());
                        db.addUser("e", "e", "");

                    } catch (Exception e) {
                    }

                    // The server copy of the status under hppemilik/tutor/hp is set to "2", then
                    // CekInternet starts and this screen finishes.
                    drt.child(hp).child("status").setValue("2");
                    Intent i = new Intent(Menututor.this, CekInternet.class);
                    startActivity(i);
                    finish();


                } else {
                    Toast.makeText(Menututor.this, "Password Salah, jika berlanjut Kirim pertanyaan ke Admin", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Reads at most one tutor record whose hp field equals the session hp; if several match,
     * limitToLast(1) keeps the one with the last key, and no match leaves the views unchanged.
     * daftarjadwal is called as soon as the listener is registered, not from the callback.
     */
    public void datatutor() {
        drt.orderByChild("hp").equalTo(hp).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    Tutordetil tutordetil = data.getValue(Tutordetil.class);
                    hpwa = tutordetil.getHpwa();
                    mapela = tutordetil.getMapela();
                    mapelb = tutordetil.getMapelb();
                    jurusan = tutordetil.getJurusan();
                    pendidikan = tutordetil.getPendidikan();
                    tipebelajar = tutordetil.getTipebelajar();

                    // An empty foto shows the default drawable on both avatars; otherwise Glide
                    // loads it into ifototutor and idepan and falls back to the same drawable on
                    // error.
                    if (tutordetil.getFoto().equals("")) {
                        ifototutor.setImageResource(R.drawable.profilguru);
                        idepan.setImageResource(R.drawable.profilguru);
                    } else {
                        Glide.with(getApplicationContext()).load(tutordetil.getFoto())
                                .thumbnail(0.4f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(ifototutor);
                        Glide.with(getApplicationContext()).load(tutordetil.getFoto())
                                .thumbnail(0.4f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilguru)
                                .into(idepan);
                    }
                    bnamatutor.setText(nama);
                    // German formatting groups thousands with dots and uses a comma for decimals,
                    // so 1500000 becomes 1.500.000 and 2500.5 becomes 2.500,5.
                    NumberFormat myFormat = NumberFormat.getInstance(Locale.GERMANY);
                    // The saldo is turned into its text form and parsed back, so a value whose
                    // text is not a number throws NumberFormatException.
                    double valuesaldo = Double.parseDouble(String.valueOf(tutordetil.getSaldo()));
                    String formattedOutput = myFormat.format(valuesaldo);
                    bsaldo.setText("Saldo Rp "+formattedOutput);
                    // The kkelasonline click handler is bound only once a tutor record arrives; a
                    // tap hides the card and opens Kelasonlineinputtutor.
                    findViewById(R.id.kkelasonline).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.kkelasonline).setVisibility(View.GONE);
                            Intent a=new Intent(Menututor.this,Kelasonlineinputtutor.class);
                            startActivity(a);
                        }
                    });


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        daftarjadwal();
    }

    /**
     * Clears the list and sets up the RecyclerView again on each call, then asks for all jadwal
     * entries whose hptutor equals hp.
     */
    public void daftarjadwal() {
        list.clear();
        rjadwal = (RecyclerView) findViewById(R.id.rjadwal);
        rjadwal.setHasFixedSize(true);

        rjadwal.setLayoutManager(new LinearLayoutManager(this));

        // This second layout manager replaces the one set just above; reverseLayout true together
        // with stackFromEnd true decides the order and anchoring on screen.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rjadwal.setLayoutManager(llm);

        drj.orderByChild("hptutor").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A non-empty result hides the add card and refills the list; clearing again here
                // drops entries added by another call that finished first.
                if (dataSnapshot.exists()) {
                    list.clear();
                    ktambahjadwal.setVisibility(View.GONE);
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        Jadwaldetil jadwaldetil = data.getValue(Jadwaldetil.class);
                        // schedules with status "1" are not listed
                        if (!jadwaldetil.getStatus().equals("1")) {
                            list.add(jadwaldetil);
                        }
                    }
                    // A new adapter is built for each result instead of notifying the old one.
                    adapter = new Rvjadwaltutor(Menututor.this, list);
                    rjadwal.setAdapter(adapter);

                } else {
                    // With no jadwal at all, the add card slides in and gets a listener that,
                    // unlike the one from onCreate, also finishes this screen after opening
                    // Tambahjadwaltutor.
                    ktambahjadwal.setVisibility(View.VISIBLE);
                    ktambahjadwal.startAnimation(animkanan);
                    ktambahjadwal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status.equals("2")) {
                                Intent a = new Intent(Menututor.this, Tambahjadwaltutor.class);
                                startActivity(a);
                                finish();
                            } else {
                                Toast.makeText(Menututor.this, "AKUN BELUM VALID, Mohon Masukkan Password", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // ceknotif starts right after the query is registered, without waiting for the jadwal
        // result.
        ceknotif();
    }

    /**
     * Runs three independent one-shot reads: unread notif entries, tanya items, and the latest
     * pengumuman for this jenis. It then goes on to cekkelasonline without waiting for their
     * results.
     */
    public void ceknotif() {

        // The node name is the session jenis, so the path is hppemilik/jenis/hp/notif, and only
        // entries with status "1" count.
        DatabaseReference drn = FirebaseDatabase.getInstance().getReference(hppemilik).child(jenis);
        drn.child(hp).child("notif").orderByChild("status").equalTo("1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A match shows and pulses inotif, and a tap hides it and opens Daftarnotifikasi;
                // no match hides it. The tanya read below can also show inotif with a tap that
                // opens Daftartanya, so the result that lands last sets the tap target.
                if(dataSnapshot.exists()){
                    inotif.setVisibility(View.VISIBLE);
                    inotif.startAnimation(animd);
                    inotif.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inotif.setVisibility(View.GONE);
                            inotif.clearAnimation();
                            Intent i = new Intent(Menututor.this, Daftarnotifikasi.class);
                            startActivity(i);
                        }
                    });
                }else{
                    inotif.setVisibility(View.GONE);
                    inotif.clearAnimation();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // notif pertanyaan
        DatabaseReference db = FirebaseDatabase.getInstance().getReference(hppemilik).child("tanya");
        db.orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // darrah becomes "1" when any tanya item of this hp has status "3", and it
                    // stays "0" otherwise.
                    String darrah = "0";
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        Tanyadetil tanyadetil = data.getValue(Tanyadetil.class);
                        if (tanyadetil.getStatus().equals("3")) {
                            darrah = "1";
                        } else if (tanyadetil.getStatus().equals("3")) {
                            darrah = "1";
                        }

                    }
                    // This branch only ever shows inotif; when no item has status "3", it leaves
                    // whatever the notif read set.
                    if (darrah.equals("1")) {
                        inotif.setVisibility(View.VISIBLE);
                        inotif.startAnimation(animd);
                        inotif.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                inotif.setVisibility(View.GONE);
                                inotif.clearAnimation();
                                Intent i = new Intent(Menututor.this, Daftartanya.class);
                                startActivity(i);

                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Among pengumuman entries whose jenis matches, limitToLast(1) keeps the one with the last
        // key; its isi text is shown and kpengumuman fades in. No match keeps the card hidden.
        FirebaseDatabase.getInstance().getReference(hppemilik).child("pengumuman").orderByChild("jenis").equalTo(jenis).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot data:dataSnapshot.getChildren()){
                    Pengumumandetil pengumumandetil=data.getValue(Pengumumandetil.class);
                    bpengumuman.setText(pengumumandetil.getIsi());
                    findViewById(R.id.kpengumuman).setVisibility(View.VISIBLE);
                    findViewById(R.id.kpengumuman).startAnimation(animc);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        cekkelasonline();
    }

    /**
     * Looks up this hp among the kelasonline/tutor entries. If one exists, waktuol is written at
     * the child keyed by hp, not at the matched entry's key, and cekkelasonlinebaru runs;
     * otherwise the kkelasonline card slides in.
     */
    public void cekkelasonline(){
        drkl.orderByChild("hp").equalTo(hp).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    drkl.child(hp).child("waktuol").setValue(waktuol);
                    cekkelasonlinebaru();
                }else{
                    findViewById(R.id.kkelasonline).setVisibility(View.VISIBLE);
                    findViewById(R.id.kkelasonline).startAnimation(animkiri);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the last entry with status "1" under drkl/hp/kelasonline. A match pops in
     * kkelasonlinebaru with the name and question; no match shows kkelasonlinecek.
     */
    public void cekkelasonlinebaru(){
        drkl.child(hp).child("kelasonline").orderByChild("status").equalTo("1").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    kkelasonlinebaru.setVisibility(View.VISIBLE);
                    kkelasonlinebaru.startAnimation(animz);
                    for(DataSnapshot data:dataSnapshot.getChildren()){
                        Diskusitanyadetil diskusitanyadetil=data.getValue(Diskusitanyadetil.class);
                        bkelasonlinebaru.setText(diskusitanyadetil.getNama()+", "+diskusitanyadetil.getPertanyaan());
                        // An empty getFotopenanya hides ifototanya; otherwise Glide loads the
                        // entry's getFoto into it.
                        if(TextUtils.isEmpty(diskusitanyadetil.getFotopenanya())){
                            ifototanya.setVisibility(View.GONE);
                        }else{
                            Glide.with(getApplicationContext()).load(diskusitanyadetil.getFoto())
                                    .thumbnail(0.3f)
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(ifototanya);
                        }
                    }

                }else{
                    findViewById(R.id.kkelasonlinecek).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Back first closes an open drawer and leaves the screen only when the drawer is already shut.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses the menusiswa menu resource; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menusiswa, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // action_settings opens the store listing, mtanya and action_email open their screens, and
        // action_keluar opens Logout and finishes this screen; other ids go to the superclass.
        if (id == R.id.action_settings) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
            return true;
        }else if (id == R.id.mtanya) {
            Intent a = new Intent(Menututor.this, Daftartanya.class);
            startActivity(a);
            return true;
        } else if (id == R.id.action_email) {
            Intent a = new Intent(Menututor.this, Simpanemail.class);
            startActivity(a);
            return true;
        } else if (id == R.id.action_keluar) {

            Intent a = new Intent(Menututor.this, Logout.class);
            startActivity(a);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Each branch starts one screen, except nav_tambahjadwal, which needs status "2" and otherwise
     * shows a toast; nav_profilbimbel passes hppemilik as hpbimbel.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_daftartutor) {
            Intent a = new Intent(Menututor.this, Daftartutorumum.class);
            startActivity(a);

        } else if (id == R.id.nav_tambahjadwal) {

            if (status.equals("2")) {
                Intent a = new Intent(Menututor.this, Tambahjadwaltutor.class);
                startActivity(a);
            } else {
                Toast.makeText(Menututor.this, "AKUN BELUM VALID, Mohon Masukkan Password", Toast.LENGTH_LONG).show();
            }


        } else if (id == R.id.nav_kehadiran) {
            Intent a = new Intent(Menututor.this, Daftarabsentutor.class);
            startActivity(a);

        } else if (id == R.id.nav_gaji) {
            Intent a = new Intent(Menututor.this, Daftargajitutor.class);
            startActivity(a);

        } else if (id == R.id.nav_editprofil) {
            Intent a = new Intent(Menututor.this, Edittutor.class);
            startActivity(a);
        } else if (id == R.id.nav_peraturan) {
            Intent a = new Intent(Menututor.this, Peraturan.class);
            startActivity(a);
        } else if (id == R.id.nav_notifikasi) {
            Intent a = new Intent(Menututor.this, Daftarnotifikasi.class);
            startActivity(a);
        } else if (id == R.id.nav_pengumuman) {
            Intent a = new Intent(Menututor.this, Daftarpengumuman.class);
            startActivity(a);
        } else if (id == R.id.nav_inputvideo) {
            Intent a = new Intent(Menututor.this, Inputvideo.class);
            startActivity(a);
        } else if (id == R.id.nav_profilbimbel) {
            Intent a = new Intent(Menututor.this, Profilbimbeldepan.class);
            a.putExtra("hpbimbel", hppemilik);
            startActivity(a);
        }
        else if (id == R.id.nav_pertanyaan) {
            Intent a = new Intent(Menututor.this, Daftartanya.class);
            startActivity(a);
        }

        // The drawer is closed and true is returned for any id, including ids no branch matches,
        // so the tapped item is shown as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
