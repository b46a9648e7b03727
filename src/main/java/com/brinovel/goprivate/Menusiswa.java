/*
 * Student home screen that loads the signed-in profile from UserSessionManager and then fills its
 * cards from one-shot Firebase realtime database queries, most of them under a root node named by
 * the owner's phone number (hppemilik). onCreate reads the session first, because every database
 * path and the header texts depend on it, and then calls daftarjadwal and datasiswa. datasiswa may
 * call databayar for the payment panel and always calls ceknotif, which in turn calls
 * daftarkelasonline, so one load fans out into about eight queries. Every query is a single-value
 * read, so the screen only changes again on pull-to-refresh, a drawer action or recreation. Until
 * the password is confirmed (session status "1"), cekpassword adds a card where the student enters
 * it and moves the status to "2".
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

public class Menusiswa extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Root address given to the legacy Firebase client in onCreate; all queries in this class go
     * through the default FirebaseDatabase instance instead.
     */
    public static final String Firebase_Server_URL = "https://school-db.example/";
    UserSessionManager session;
    Firebase firebase;
    /**
     * Query roots built in onCreate: drj schedules, drs students, drp class packages and drpape
     * package orders, all under the owner's node; drb and drkl point at shared nodes outside it.
     */
    DatabaseReference drb, drj, drs, drp, drpape, drkl;
    TextView bnamasiswa, bnamabimbel, balamatbimbel, bsesi, bjudulharga, bharga, btotal, bpengumuman, brekening, banrekening;
    CircleImageView ifotosiswa, inotif, idepan;
    ImageView ibimbelvideo, ibelajarmandiri, iunbk, imodul, idiskusi, ivideo, ishare, ibahas, iartikel, ikelasonline, itantanganharian, iskillcount;
    CardView kbayar;
    Button tuploadbbukti, twap;
    Animation animd, animc, animkanan, anima, animb, animz, animkiri;
    /**
     * Profile values copied from the session in onCreate; every query path and text below reads
     * these copies rather than the session.
     */
    String hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "", jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";
    String whata = "";
    /**
     * Backing list for the schedule adapter; daftarjadwal clears and refills it on each load, so
     * it holds only the latest snapshot's entries.
     */
    List<Jadwaldetil> list = new ArrayList<>();
    List<Kelasonlinesiswadetil> listkelasonline = new ArrayList<>();
    RecyclerView.Adapter adapter, adapterkelasonline;
    RecyclerView recyclerView, rkelasonline;
    Spinner sjumlahsesi;
    /**
     * Remaining sessions for this student, read in datasiswa; a value below 2 opens the payment
     * panel.
     */
    Integer sisasesi = 0;
    String idpaket = "";
    /**
     * Price state for the payment panel, kept as int/String pairs: the ints do the arithmetic and
     * the Strings are what is shown and written to the package order record.
     */
    Integer itotal = 0;
    String stotal = "";
    Integer isesi = 0;
    String ssesi = "";
    Integer iharga = 0;
    String harga = "";
    SwipeRefreshLayout swLayout;
    Button tpassword, tkirimulang;
    EditText epassword;
    CardView kpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menusiswa);
        // Toolbar becomes the action bar so the options menu and drawer toggle attach to it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Floating button opens the question list, the same screen as the mtanya menu item.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Menusiswa.this, Daftartanya.class);
                startActivity(intent);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer; syncState sets the icon to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header views of the navigation drawer: name, phone plus email, and an avatar that
        // datasiswa later loads alongside the main profile picture.
        View header = navigationView.getHeaderView(0);
        TextView bdepana = (TextView) header.findViewById(R.id.bdepana);
        TextView bdepanb = (TextView) header.findViewById(R.id.bdepanb);
        idepan = (CircleImageView) header.findViewById(R.id.idepan);

        // Session must be read before the references below, since hppemilik names the root node of
        // most of them.
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> profil = session.getUserDetails();
        hppemilik = profil.get("hppemilik");
        namabimbel = profil.get("namabimbel");
        hp = profil.get("hp");
        kunci = profil.get("kunci");
        nama = profil.get("nama");
        email = profil.get("email");
        jenis = profil.get("jenis");
        kelas = profil.get("kelas");
        kecamatan = profil.get("kecamatan");
        alamat = profil.get("alamat");
        idbase = profil.get("idbase");
        foto = profil.get("foto");
        status = profil.get("status");
        bdepana.setText(nama);
        bdepanb.setText(hp + " " + email);
        // The legacy client needs the Android context set before any Firebase object is
        // constructed.
        Firebase.setAndroidContext(Menusiswa.this);
        firebase = new Firebase(Firebase_Server_URL);
        // Schedules, students, packages and orders live under the owner's node; bimbel and
        // kelasonline/siswa are shared nodes queried by field instead.
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drb = FirebaseDatabase.getInstance().getReference("bimbel");
        drp = FirebaseDatabase.getInstance().getReference(hppemilik).child("paketkelas");
        drpape = FirebaseDatabase.getInstance().getReference(hppemilik).child("paketkelaspesan");
        drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("siswa");

        bnamasiswa = (TextView) findViewById(R.id.bnamasiswa);
        bsesi = (TextView) findViewById(R.id.bsesi);
        ifotosiswa = (CircleImageView) findViewById(R.id.ifotosiswa);
        inotif = (CircleImageView) findViewById(R.id.inotif);
        // Notification icon gets its picture here; ceknotif decides whether it is shown and what
        // tapping it opens.
        inotif.setImageResource(R.drawable.notifputih);
        bnamabimbel = (TextView) findViewById(R.id.bnamabimbel);
        balamatbimbel = (TextView) findViewById(R.id.balamatbimbel);

        tuploadbbukti = (Button) findViewById(R.id.tuploadbukti);
        kbayar = (CardView) findViewById(R.id.kbayar);
        brekening = (TextView) findViewById(R.id.brekening);
        banrekening = (TextView) findViewById(R.id.banrekening);

        bpengumuman = (TextView) findViewById(R.id.bpengumuman);
        tuploadbbukti = (Button) findViewById(R.id.tuploadbukti);
        sjumlahsesi = (Spinner) findViewById(R.id.sjumlahsesi);

        bharga = (TextView) findViewById(R.id.bharga);
        btotal = (TextView) findViewById(R.id.btotal);
        bjudulharga = (TextView) findViewById(R.id.bjudulharga);
        // Heading for the price card uses the class level from the session.
        bjudulharga.setText("Les Privat di Rumah Kelas " + kelas);
        iunbk = (ImageView) findViewById(R.id.iunbk);
        iunbk.setImageResource(R.drawable.unbk);
        imodul = (ImageView) findViewById(R.id.imodul);
        imodul.setImageResource(R.drawable.moduli);
        idiskusi = (ImageView) findViewById(R.id.idiskusi);
        idiskusi.setImageResource(R.drawable.diskusii);
        ivideo = (ImageView) findViewById(R.id.ivideo);
        ivideo.setImageResource(R.drawable.videobelajar);
        ikelasonline = (ImageView) findViewById(R.id.ikelasonline);
        ikelasonline.setImageResource(R.drawable.kelasonlinesiswa);
        ishare = (ImageView) findViewById(R.id.ishare);
        ishare.setImageResource(R.drawable.share);

        // anima and animd load the same fade resource as separate objects, so the two views that
        // use them each get their own Animation instance.
        anima = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeb);
        animc = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadec);
        animd = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        animz = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zooma);
        animkanan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movekanan);
        animkiri = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movekiri);
        // Announcement and tutor-picker cards start hidden; ceknotif reveals the announcement and
        // daftarjadwal the picker only when their queries warrant it.
        findViewById(R.id.kpengumuman).setVisibility(View.GONE);
        findViewById(R.id.kpilihtutor).setVisibility(View.GONE);
        // Feature tiles fade in with animb when the screen opens.
        findViewById(R.id.kunbk).startAnimation(animb);
        findViewById(R.id.kmodul).startAnimation(animb);
        findViewById(R.id.kdiskusi).startAnimation(animb);
        findViewById(R.id.kvideo).startAnimation(animb);
        iartikel = (ImageView) findViewById(R.id.iartikel);
        iartikel.setImageResource(R.drawable.artikeli);
        findViewById(R.id.kartikel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menusiswa.this, Artikeldaftar.class);
                startActivity(intent);
            }
        });

        ibahas = (ImageView) findViewById(R.id.ibahas);
        ibahas.setImageResource(R.drawable.bahassoal);
        findViewById(R.id.kbahas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menusiswa.this, Soalbahassiswapilih.class);
                startActivity(intent);
            }
        });
        itantanganharian = (ImageView) findViewById(R.id.itantanganharian);
        itantanganharian.setImageResource(R.drawable.tantanganharian);
        findViewById(R.id.ktantanganharian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menusiswa.this, Pisasoal.class);
                startActivity(intent);
            }
        });
        iskillcount = (ImageView) findViewById(R.id.iskillcount);
        iskillcount.setImageResource(R.drawable.skillcounti);
        findViewById(R.id.kskillcount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menusiswa.this, Skillcount.class);
                startActivity(intent);
            }
        });
        ibimbelvideo = (ImageView) findViewById(R.id.ibimbelvideo);
        ibimbelvideo.setImageResource(R.drawable.bimbelvideo);
        findViewById(R.id.kbimbelvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menusiswa.this, Bimbelvideokelas.class);
                startActivity(intent);
                // Unlike the other tiles, this one also finishes the home screen, so it is no
                // longer on the back stack behind the video screen.
                finish();
            }
        });
        ibelajarmandiri = (ImageView) findViewById(R.id.ibelajarmandiri);
        ibelajarmandiri.setImageResource(R.drawable.belajarmandirii);
        findViewById(R.id.kbelajarmandiri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menusiswa.this, Belajarmandiri.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.kkelasonline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile blinks as tap feedback before its screen starts; the animation is
                // loaded fresh on every tap.
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kkelasonline).startAnimation(anim);
                Intent intent = new Intent(Menusiswa.this, Kelasonlinedaftartutor.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.kpengumuman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kpengumuman).startAnimation(anim);
                Intent intent = new Intent(Menusiswa.this, Daftarpengumuman.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.kdaftar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kdaftar).startAnimation(anim);
                Intent intent = new Intent(Menusiswa.this, Daftarbimbel.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.kunbk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kunbk).startAnimation(anim);
                Intent intent = new Intent(Menusiswa.this, Soalpaketdaftarumum.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.kmodul).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kmodul).startAnimation(anim);
                Intent intent = new Intent(Menusiswa.this, Moduljenisdaftar.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.kdiskusi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kdiskusi).startAnimation(anim);
                Intent intent = new Intent(Menusiswa.this, Diskusi.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.kvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kvideo).startAnimation(anim);
                Intent intent = new Intent(Menusiswa.this, Videodaftar.class);
                startActivity(intent);
            }
        });
        // Store listing link for this app, built from the package name and shared as plain text
        // through the system chooser.
        final String bagikan = "https://play.google.com/store/apps/details?id=" + getPackageName();
        findViewById(R.id.kshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kshare).startAnimation(anim);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String sharebody = bagikan;
                String sharesub = "Study Hub";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, sharesub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        tuploadbbukti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                tuploadbbukti.startAnimation(anim);
                Intent intent = new Intent(Menusiswa.this, Uploadbuktitransfer.class);
                startActivity(intent);
            }
        });
        ifotosiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menusiswa.this, Uploadprofil.class);
                startActivity(intent);
            }
        });

        // Finds the tutoring-center record whose hppemilik matches and fills its name, address,
        // bank account and account holder; limitToFirst(1) means at most one record is read, and
        // with no match the texts stay as laid out.
        drb.orderByChild("hppemilik").equalTo(hppemilik).limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot pointsnapshot : dataSnapshot.getChildren()) {

                    Bimbeldetil team = pointsnapshot.getValue(Bimbeldetil.class);
                    bnamabimbel.setText(team.getNamabimbel());
                    balamatbimbel.setText(team.getAlamat());
                    brekening.setText(team.getRekening());
                    banrekening.setText("Atas Nama " + team.getAnrekening());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        swLayout = (SwipeRefreshLayout) findViewById(R.id.swlayout);
        // Pull-to-refresh: after one second the spinner is stopped and the schedule and student
        // data are requested again; those requests finish asynchronously after the spinner is
        // already gone.
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swLayout.setRefreshing(false);
                        daftarjadwal();
                        datasiswa();
                    }
                }, 1000);
            }
        });

        // Owner's number with the leading 0 replaced by the country code 62
        String hppanjang = "62" + hppemilik.substring(1);
        // Prefilled WhatsApp chat to the owner asking for the password, with the student's name,
        // role, center and phone in the message.
        whata = "https://api.whatsapp.com/send?phone=" + hppanjang + "&text=Mohon Kirimkan Password Saya, " + nama + ", mendaftar sebagai " + jenis + " di " + namabimbel + " Nomor HP " + hp;
        // Only spaces are converted so the prefilled text survives Uri.parse as one query value.
        whata = whata.replaceAll(" ", "%20");
        twap = (Button) findViewById(R.id.twap);

        twap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(whata));
                startActivity(intent);
            }
        });
        // Status "1" marks an account whose password has not been confirmed yet; the password card
        // is shown only then.
        if (status.equals("1")) {
            cekpassword();
        }
        // Runs on every creation, whatever the status, so the dashboard loads behind the password
        // card too.
        daftarjadwal();
        datasiswa();
    }

    public void cekpassword() {
        // Makes the password card visible and wires its two buttons; called only from onCreate
        // when status is "1".
        kpassword = (CardView) findViewById(R.id.kpassword);
        kpassword.setVisibility(View.VISIBLE);

        tkirimulang = (Button) findViewById(R.id.tkirimulang);
        tpassword = (Button) findViewById(R.id.tpassword);
        epassword = (EditText) findViewById(R.id.epassword);
        tkirimulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend button hides itself after one press and comes back only when the
                // screen is recreated, so each screen instance sends at most one request.
                tkirimulang.setVisibility(View.GONE);
                Toast.makeText(Menusiswa.this, "Password sedang di SMS kan ke  " + hp + ", mohon tunggu sekitar 10 menit, jika Lama, Silahkan hubungi Admin dengan mengirim pertanyaan.", Toast.LENGTH_LONG).show();
                // Request to the SMS gateway: kode is the current date as eight digits
                // year-month-day, nomor is the student's phone and pesan the message with the
                // stored password, both URI-encoded.
                String password = "https://sms-gateway.example/api/apisms.php?kode=" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                        + "&nomor=" + Uri.encode(hp)
                        + "&pesan=" + Uri.encode("Password Login ke Aplikasi  " + namabimbel + " adalah " + kunci);
                final String alamatsms = password.replaceAll(" ", "%20");
                // Network access is not allowed on the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL smspass = new URL(alamatsms);
                            // Opening and closing the stream is enough to send the GET request;
                            // the response is not read, and any failure is dropped after the toast
                            // has already been shown.
                            smspass.openStream().close();
                        } catch (Exception e1) {
                        }
                    }
                }).start();
            }
        });
        tpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact, case-sensitive match against the stored kunci; surrounding spaces in the
                // input make it fail.
                if (epassword.getText().toString().equals(kunci)) {
                    session = new UserSessionManager(getApplicationContext());
                    try {
                        // Rewrites the session with the same values except role "siswa" and status
                        // "2", so the next onCreate skips the password card.
                        session.createUserLoginSession(hppemilik, namabimbel, hp, kunci, nama, email, "siswa", kelas, kecamatan, alamat, idbase, foto, "2");
                        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                        UserFunctions logout = new UserFunctions();
                        logout.logoutUser(getApplicationContext());
                        // Runs after logoutUser; if anything in this block throws, the remaining
                        // local steps are skipped but the code below still runs.
                        db.addUser("e", "e", "");
                    } catch (Exception e) {

                    }
                    // Marks the student as confirmed in the database as well, whatever happened in
                    // the local session step.
                    drs.child(hp).child("status").setValue("2");
                    // Restarts through CekInternet and closes this screen so the app is rebuilt
                    // from the updated session.
                    Intent intent = new Intent(Menusiswa.this, CekInternet.class);
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(Menusiswa.this, "Password Salah, jika berlanjut Kirim pertanyaan ke Admin", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void datasiswa() {
        // Student record whose hp field equals the session phone; limitToLast(1) keeps the loop
        // below to at most one record.
        drs.orderByChild("hp").equalTo(hp).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot pointsnapshot : dataSnapshot.getChildren()) {
                    Siswadetil team = pointsnapshot.getValue(Siswadetil.class);
                    sisasesi = team.getSisasesi();
                    idpaket = team.getIdpaket();
                    // Example: sisasesi 1 shows the panel with a fade and loads prices, while
                    // sisasesi 2 or more hides it.
                    if (sisasesi < 2) {
                        kbayar.setVisibility(View.VISIBLE);
                        kbayar.startAnimation(animd);

                        databayar();
                    } else {
                        kbayar.setVisibility(View.GONE);
                    }
                    // An empty photo URL shows the default drawable in both avatars; otherwise
                    // Glide loads it into each, with a 40% size thumbnail first and the default
                    // drawable if loading fails.
                    if (team.getFoto().equals("")) {
                        ifotosiswa.setImageResource(R.drawable.profilsiswa);
                        idepan.setImageResource(R.drawable.profilsiswa);
                    } else {
                        Glide.with(getApplicationContext())
                                .load(team.getFoto())
                                .thumbnail(0.4f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilsiswa)
                                .into(ifotosiswa);
                        Glide.with(getApplicationContext())
                                .load(team.getFoto())
                                .thumbnail(0.4f)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.profilsiswa)
                                .into(idepan);
                    }
                    bnamasiswa.setText(nama + " " + kelas);
                    // The text is built by string concatenation, e.g. 3 remaining gives "Sisa 3
                    // Sesi".
                    bsesi.setText("Sisa " + String.valueOf(team.getSisasesi() + " Sesi"));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Called right away, not from the callback, so the notification queries run in parallel
        // with the student lookup.
        ceknotif();
    }


    public void daftarjadwal() {
        // Cleared before the async query and again inside the callback, so a repeated call never
        // appends to entries from an earlier load.
        list.clear();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every schedule whose hpsiswa matches the student's phone.
        drj.orderByChild("hpsiswa").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // With any schedule found the tutor-picker card is hidden and a new adapter is
                // built over the refreshed list.
                if (dataSnapshot.exists()) {
                    findViewById(R.id.kpilihtutor).setVisibility(View.GONE);
                    list.clear();
                    for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
                        Jadwaldetil post = snapshot1.getValue(Jadwaldetil.class);
                        list.add(post);
                    }
                    recyclerView.startAnimation(animc);
                    adapter = new Rvjadwalsiswa(Menusiswa.this, list);
                    recyclerView.setAdapter(adapter);
                } else {
                    list.clear();
                    // With no schedule the picker card slides in, and tapping it opens the screen
                    // for adding a schedule.
                    findViewById(R.id.kpilihtutor).setVisibility(View.VISIBLE);
                    findViewById(R.id.kpilihtutor).startAnimation(animkanan);
                    findViewById(R.id.kpilihtutor).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Menusiswa.this, Tambahjadwalsiswadaftar.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Loads the package price for the student's class and sets up the session-count spinner;
     * called from datasiswa when few sessions remain and from the drawer's package item.
     */
    public void databayar() {
        // Package records whose kelas equals the student's class; with several matches each one
        // overwrites the price and texts, so the last one read wins.
        drp.orderByChild("kelas").equalTo(kelas).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot pointsnapshot : dataSnapshot.getChildren()) {
                    Paketkelasdetil team = pointsnapshot.getValue(Paketkelasdetil.class);
                    iharga = team.getHarga();
                    harga = String.valueOf(iharga);
                    // The German locale groups thousands with dots, e.g. 150000 becomes "150.000".
                    NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
                    String yourFormattedString = formatter.format(Double.parseDouble(harga));
                    bharga.setText("Rp " + yourFormattedString);
                    // Default total is four sessions plus the last three digits of the phone
                    // number. Example: price 150000 and phone ending in 890 give 600000 + 890 =
                    // 600890, shown as "600.890". The phone must have at least three characters
                    // and those last three must be digits.
                    itotal = (iharga * 4) + Integer.parseInt(hp.substring(hp.length() - 3));
                    stotal = String.valueOf(itotal);
                    NumberFormat formattertx = NumberFormat.getInstance(Locale.GERMANY);
                    String yourFormattedStringtx = formattertx.format(Double.parseDouble(stotal));
                    btotal.setText(yourFormattedStringtx);

                    // Setting a new listener replaces the earlier one, so repeated calls keep a
                    // single handler on the spinner.
                    sjumlahsesi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            NumberFormat formattertx = NumberFormat.getInstance(Locale.GERMANY);
                            // this is your selected item
                            ssesi = parent.getItemAtPosition(position).toString();
                            // Spinner entries must be whole-number strings, since they are parsed
                            // directly.
                            isesi = Integer.parseInt(ssesi);
                            // Same formula with the chosen count, e.g. 8 sessions at 150000 with
                            // suffix 890 gives 1200890.
                            itotal = (iharga * isesi) + Integer.parseInt(hp.substring(hp.length() - 3));
                            stotal = String.valueOf(itotal);
                            String yourFormattedStringtx = formattertx.format(Double.parseDouble(stotal));
                            btotal.setText(yourFormattedStringtx);
                            // Each selection overwrites the order stored under the student's
                            // phone, so only the latest choice is kept.
                            Paketkelaspesandetil info = new Paketkelaspesandetil(hp, nama, hp, kelas, harga, ssesi, stotal);
                            drpape.child(hp).setValue(info);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    public void ceknotif() {
        // Unread notifications under the owner's node, then the role, then the student's phone,
        // matched on status "1".
        FirebaseDatabase.getInstance().getReference(hppemilik).child(jenis).child(hp).child("notif").orderByChild("status").equalTo("1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any unread notification shows a blinking icon; tapping it hides the icon and
                // opens the notification list.
                if (dataSnapshot.exists()) {
                    inotif.setVisibility(View.VISIBLE);
                    Animation animation;
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    inotif.startAnimation(animation);
                    inotif.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inotif.setVisibility(View.GONE);
                            inotif.clearAnimation();
                            Intent intent = new Intent(Menusiswa.this, Daftarnotifikasi.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Without unread notifications the icon is hidden and its blink stopped.
                    inotif.setVisibility(View.GONE);
                    inotif.clearAnimation();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Questions asked by this student; this result also sets the notification icon, and
        // whichever of the two callbacks runs last decides what a tap opens.
        FirebaseDatabase.getInstance().getReference(hppemilik).child("tanya").orderByChild("hp").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    String cek = "0";
                    for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
                        Tanyadetil info = snapshot1.getValue(Tanyadetil.class);
                        // Any question with status "2" or "3" is enough to flag the icon.
                        if (info.getStatus().equals("3") || info.getStatus().equals("2")) {
                            cek = "1";
                        }
                    }
                    // This branch only ever shows the icon and never hides it, so a later "no
                    // notifications" result from the first query can still hide it.
                    if (cek.equals("1")) {
                        inotif.setVisibility(View.VISIBLE);
                        inotif.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                inotif.setVisibility(View.GONE);
                                Intent intent = new Intent(Menusiswa.this, Daftartanya.class);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Latest announcement for the student's role: all matches share the same jenis, so
        // limitToLast(1) keeps the one with the greatest key.
        FirebaseDatabase.getInstance().getReference(hppemilik).child("pengumuman").orderByChild("jenis").equalTo(jenis).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot pointsnapshot : dataSnapshot.getChildren()) {
                    Pengumumandetil team = pointsnapshot.getValue(Pengumumandetil.class);
                    bpengumuman.setText(team.getIsi());
                    // The announcement card hidden in onCreate appears only when such an
                    // announcement exists.
                    findViewById(R.id.kpengumuman).setVisibility(View.VISIBLE);
                    findViewById(R.id.kpengumuman).startAnimation(anima);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Chained here, so the online class list loads on every datasiswa call.
        daftarkelasonline();
    }

    /**
     * Fills the online class grid for this student, or shows the card that leads to browsing
     * tutors when there are none.
     */
    public void daftarkelasonline() {
        listkelasonline.clear();
        rkelasonline = (RecyclerView) findViewById(R.id.rkelasonline);
        rkelasonline.setHasFixedSize(true);
        rkelasonline.setLayoutManager(new LinearLayoutManager(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The grid manager replaces the linear one set just above, giving two columns.
        rkelasonline.setLayoutManager(gridLayoutManager);
        // Online class enrolments whose hpsiswa is the student's phone, read from the shared
        // kelasonline/siswa node.
        drkl.orderByChild("hpsiswa").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // With enrolments the join card is hidden and the classes are shown in a fresh
                    // adapter.
                    findViewById(R.id.kkelasonline).setVisibility(View.GONE);
                    listkelasonline.clear();
                    for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
                        Kelasonlinesiswadetil post = snapshot1.getValue(Kelasonlinesiswadetil.class);
                        listkelasonline.add(post);
                    }
                    rkelasonline.startAnimation(animd);
                    adapterkelasonline = new Rvkelasonlinesiswaumum(Menusiswa.this, listkelasonline);
                    rkelasonline.setAdapter(adapterkelasonline);
                } else {
                    // Without enrolments the join card fades in; its tap handler is set in
                    // onCreate.
                    findViewById(R.id.kkelasonline).setVisibility(View.VISIBLE);
                    findViewById(R.id.kkelasonline).startAnimation(animb);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menusiswa, menu);
        MenuItem itanya = menu.findItem(R.id.mtanya);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item opens this app's store listing rather than a settings screen.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if (id == R.id.mtanya) {

            Intent intent = new Intent(this, Daftartanya.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_email) {
            Intent intent = new Intent(this, Simpanemail.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_keluar) {
            // Logout runs in its own screen, and this one is finished so back does not return to a
            // logged-out dashboard.
            Intent intent = new Intent(this, Logout.class);
            startActivity(intent);
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Shows the payment panel and reloads prices even when the student still has sessions
        // left.
        if (id == R.id.nav_pilihpaket) {
            kbayar.setVisibility(View.VISIBLE);
            databayar();
        } else if (id == R.id.nav_daftartutor) {
            Intent intent = new Intent(this, Daftartutorumum.class);
            startActivity(intent);
        } else if (id == R.id.nav_kelasonline) {
            Intent intent = new Intent(this, Kelasonlinedaftartutor.class);
            startActivity(intent);
        } else if (id == R.id.nav_tambahjadwal) {
            Intent intent = new Intent(this, Tambahjadwalsiswadaftar.class);
            startActivity(intent);
        } else if (id == R.id.nav_kehadiran) {
            Intent intent = new Intent(this, Daftarabsensiswa.class);
            startActivity(intent);
        } else if (id == R.id.nav_pembayaran) {
            Intent intent = new Intent(this, Bayarsiswadaftar.class);
            startActivity(intent);
        } else if (id == R.id.nav_peraturan) {
            Intent intent = new Intent(this, Peraturan.class);
            startActivity(intent);
        } else if (id == R.id.nav_lokasi) {
            Intent intent = new Intent(this, Tambahlokasi.class);
            startActivity(intent);
        } else if (id == R.id.nav_nilai) {
            Intent intent = new Intent(this, Daftarnilai.class);
            startActivity(intent);
        } else if (id == R.id.nav_editprofil) {
            Intent intent = new Intent(this, Editsiswa.class);
            startActivity(intent);
        } else if (id == R.id.nav_notifikasi) {
            Intent intent = new Intent(this, Daftarnotifikasi.class);
            startActivity(intent);
        } else if (id == R.id.nav_pengumuman) {
            Intent intent = new Intent(this, Daftarpengumuman.class);
            startActivity(intent);
        } else if(id == R.id.nav_profilbimbel){
            // The profile screen gets the owner's phone as the hpbimbel extra to know which center
            // to show.
            Intent intent = new Intent(this, Profilbimbeldepan.class);
            intent.putExtra("hpbimbel", hppemilik);
            startActivity(intent);
        } else if(id == R.id.nav_pertanyaan) {
            Intent intent = new Intent(this, Daftartanya.class);
            startActivity(intent);
        }
        // The drawer closes after any item, including ones that start no screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as handled.
        return true;
    }
}
