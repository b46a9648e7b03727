/*
 * Builds the app's main menu: a toolbar with a navigation drawer, a grid of cards that each open
 * another screen, a share card and a card for the latest online-class tutor. onCreate finds every
 * view, starts the entry animations and wires the click listeners before it issues a one-time read
 * of the tutor node. The read's callback fills the tutor card, which starts hidden, from the view
 * fields already assigned. The drawer items and card listeners open several of the same screens,
 * so the two paths share target activities. Back closes an open drawer before it leaves the
 * activity.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class Menuutama extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Root address given to the legacy Firebase client at construction; the tutor read below goes
     * through the default FirebaseDatabase instance instead, not through this value.
     */
    public static final String Firebase_Server_URL = "https://app-db.example/";

    /**
     * Card icons; each one is looked up and given its drawable once in onCreate.
     */
    ImageView iunbk, imodul, idaftar, idiskusi, ivideo, ishare, iartikel, ibimbelvideo,iskillcount, ibahas;
    /**
     * Card, photo, labels and button that together form the tutor card filled by the single-value
     * listener.
     */
    CardView kkl;
    CircleImageView ifototutorkl;
    Button tmasukkl;
    TextView bnamatutorkl,bmapeltutorkl,bkelasmakstutorkl;

    /**
     * anima and animd load the same resource but are separate Animation objects, so the tutor
     * card's delayed start does not share timing state with the first two menu cards.
     */
    Animation anima,animb,animc,animd;
    Animation animz;

    Firebase firebase;
    /**
     * Points at the kelasonline/tutor node; it is queried once, when onCreate runs.
     */
    DatabaseReference drkl;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuutama);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The Android context must be set before the legacy Firebase client is constructed on the
        // next line.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");

        iunbk = (ImageView)findViewById(R.id.iunbk);
        iunbk.setImageResource(R.drawable.unbk);

        imodul = (ImageView)findViewById(R.id.imodul);
        imodul.setImageResource(R.drawable.moduli);

        idaftar = (ImageView)findViewById(R.id.idaftar);
        idaftar.setImageResource(R.drawable.logini);

        idiskusi = (ImageView)findViewById(R.id.idiskusi);
        idiskusi.setImageResource(R.drawable.diskusii);

        ivideo = (ImageView)findViewById(R.id.ivideo);
        ivideo.setImageResource(R.drawable.videobelajar);

        ishare = (ImageView)findViewById(R.id.ishare);
        ishare.setImageResource(R.drawable.share);

        kkl = (CardView)findViewById(R.id.kkl);
        ifototutorkl = (CircleImageView)findViewById(R.id.ifototutorkl);
        bnamatutorkl = (TextView)findViewById(R.id.bnamatutorkl);
        bmapeltutorkl = (TextView)findViewById(R.id.bmapeltutorkl);
        bkelasmakstutorkl = (TextView)findViewById(R.id.bkelasmakstutorkl);
        tmasukkl = (Button)findViewById(R.id.tmasukkl);

        anima = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeb);
        animc = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadec);
        animd = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadaa);
        animz = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zooma);

        // Entry animations: the two top cards fade with one set, the middle pair with another, and
        // the registration card zooms.
        findViewById(R.id.kunbk).startAnimation(anima);
        findViewById(R.id.kmodul).startAnimation(anima);
        findViewById(R.id.kdiskusi).startAnimation(animb);
        findViewById(R.id.kvideo).startAnimation(animb);
        findViewById(R.id.kdaftar).startAnimation(animz);
        findViewById(R.id.tmasukkl).startAnimation(animc);
        // The tutor card stays GONE until the listener finds a child, so an empty node or a failed
        // read leaves it hidden.
        findViewById(R.id.kkl).setVisibility(View.GONE);
        findViewById(R.id.kdaftar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click loads a fresh blink animation into a local that shadows the animb
                // field, so repeated taps restart the blink cleanly.
                Animation animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kdaftar).startAnimation(animb);
                Intent m = new Intent(Menuutama.this,Daftarbimbel.class);
                startActivity(m);
                // Only this card finishes the menu after launching, so Back from the registration
                // screen does not come back here; the other cards keep the menu on the back stack.
                Menuutama.this.finish();
            }
        });
        findViewById(R.id.kunbk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kunbk).startAnimation(animb);
                Intent unbk = new Intent(Menuutama.this,Soalpaketdaftarumum.class);
                startActivity(unbk);
            }
        });
        findViewById(R.id.kmodul).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kmodul).startAnimation(animb);
                Intent modul = new Intent(Menuutama.this,Moduljenisdaftar.class);
                startActivity(modul);
            }
        });
        findViewById(R.id.kdiskusi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kdiskusi).startAnimation(animb);
                Intent diskusi = new Intent(Menuutama.this,Diskusi.class);
                startActivity(diskusi);
            }
        });
        findViewById(R.id.kvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kvideo).startAnimation(animb);
                Intent video = new Intent(Menuutama.this,Videodaftar.class);
                startActivity(video);
            }
        });
        tmasukkl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                tmasukkl.startAnimation(animb);
                // Opens the same registration screen as the kdaftar card but without finishing the
                // menu.
                Intent kl = new Intent(Menuutama.this,Daftarbimbel.class);
                startActivity(kl);
            }
        });

        iartikel = (ImageView) findViewById(R.id.iartikel);
        iartikel.setImageResource(R.drawable.artikeli);
        // This card and the next three launch with no blink animation, unlike the cards above.
        findViewById(R.id.kartikel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent artikel = new Intent(Menuutama.this,Artikeldaftar.class);
                startActivity(artikel);
            }
        });

        ibahas = (ImageView) findViewById(R.id.ibahas);
        ibahas.setImageResource(R.drawable.bahassoal);
        findViewById(R.id.kbahas).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent bahas = new Intent(Menuutama.this,Soalbahassiswapilih.class);
                startActivity(bahas);
            }
        });

        iskillcount = (ImageView) findViewById(R.id.iskillcount);
        iskillcount.setImageResource(R.drawable.skillcounti);
        findViewById(R.id.kskillcount).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The skill-count card opens the registration screen, the same target as kdaftar
                // and tmasukkl.
                Intent skillcount = new Intent(Menuutama.this,Daftarbimbel.class);
                startActivity(skillcount);
            }
        });

        ibimbelvideo = (ImageView) findViewById(R.id.ibimbelvideo);
        ibimbelvideo.setImageResource(R.drawable.bimbelvideo);
        findViewById(R.id.kbimbelvideo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent bvideokelas = new Intent(Menuutama.this,Bimbelvideokelas.class);
                startActivity(bvideokelas);
            }
        });

        // The share text is built once from the installed package name, so every share sends the
        // same store link for this build.
        final String isishare = "https://play.google.com/store/apps/details?id="+getPackageName();
        findViewById(R.id.kshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkb);
                findViewById(R.id.kshare).startAnimation(animb);
                // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app
                // on each share.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");

                String shareBody = isishare;
                String shareSubject = "Sample Learning Hub";
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
                share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });

        // Show the most recent online-class tutor card
        drkl.orderByChild("id").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            // The query orders the children by their "id" field and keeps only the last one, so
            // the snapshot holds zero or one child and is read once, with no later updates.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Because of limitToLast(1), this loop runs at most once; if there are no children
                // the card stays hidden.
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    Kelasonlinetutordetil kelasonlinetutordetil = postSnapshot.getValue(Kelasonlinetutordetil.class);
                    bnamatutorkl.setText(kelasonlinetutordetil.getNama());
                    bmapeltutorkl.setText(kelasonlinetutordetil.getMapela());
                    // The max-class value is appended to a fixed label; a stored value of 3 shows
                    // "Maksimal Kelas 3".
                    bkelasmakstutorkl.setText("Maksimal Kelas "+kelasonlinetutordetil.getMaksmapela());
                    findViewById(R.id.kkl).setVisibility(View.VISIBLE);
                    findViewById(R.id.kkl).startAnimation(animd);
                    // An empty photo field shows the bundled teacher placeholder and skips the
                    // network load.
                    if (kelasonlinetutordetil.getFoto().equals("")){
                        ifototutorkl.setImageResource(R.drawable.profilguru);
                    }else {
                        // Glide first shows a 40% size thumbnail, cross-fades to the full image,
                        // caches both the source and the resized result on disk, and falls back to
                        // the same placeholder if the load fails.
                        Glide.with(getApplicationContext()).load(kelasonlinetutordetil.getFoto()).thumbnail(0.4f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(ifototutorkl);
                    }
                }
            }
            // A failed or denied read is ignored, so the tutor card simply stays GONE.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the drawer is open, Back only closes it; the activity is left only when the drawer is
        // already shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated overflow menu visible.
        getMenuInflater().inflate(R.menu.menuutama, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The action_settings item opens this app's store page with ACTION_VIEW rather than a
        // settings screen.
        if (id == R.id.action_settings) {
            Uri url = Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, url));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

@SuppressWarnings("StatementWithEmptyBody")
@Override
public boolean onNavigationItemSelected(MenuItem item) {
    // Each known drawer id starts its matching screen; any other id launches nothing but still
    // closes the drawer below.
    int id = item.getItemId();

    if (id == R.id.nav_pendaftaran) {
        Intent pendaftaran = new Intent(Menuutama.this,Daftarbimbel.class);
        startActivity(pendaftaran);
    } else if (id == R.id.nav_to) {
        Intent soalpaket = new Intent(Menuutama.this,Soalpaketdaftarumum.class);
        startActivity(soalpaket);
    } else if (id == R.id.nav_modul) {
        Intent modul = new Intent(Menuutama.this,Moduljenisdaftar.class);
        startActivity(modul);
    } else if (id == R.id.nav_diskusi) {
        Intent diskusi = new Intent(Menuutama.this,Diskusi.class);
        startActivity(diskusi);
    } else if (id == R.id.nav_video) {
        Intent diskusi = new Intent(Menuutama.this,Videodaftar.class);
        startActivity(diskusi);
    }

    // The drawer is closed for every item, and returning true marks the item as selected.
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);
    return true;
    }
}
