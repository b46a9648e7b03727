/*
 * Shows one student's profile, identified by the "hpsiswa" extra, and lets the signed-in user
 * reach the student's schedule, grades, attendance and payments. Values from the user session pick
 * the database root, and every reference hangs off it. The bottom navigation switches between
 * three panels: profile, attendance and payment history. The profile panel loads in a chain:
 * datasiswa, then databayar and wasms, then daftarjadwal, then daftarnilai. Each load runs once,
 * and its result fills a RecyclerView or some text views. Admin users also get buttons to edit,
 * delete or record data for the student, and deleting takes two taps.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Profilsiswa extends AppCompatActivity {

    /**
     * Each menu id calls the method for its panel, and returning true marks the item as selected.
     * Any other id returns false, so the selection does not change.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    datasiswa();
                    return true;
                case R.id.navigation_dashboard:
                    daftarabsena();
                    return true;
                case R.id.navigation_notifications:
                    bayarsiswaa();
                    return true;
            }
            return false;
        }

    };

    /**
     * Filled from UserSessionManager.getUserDetails in onCreate. hppemilik is the first path
     * segment of every database reference, and jenis decides whether the admin card is shown.
     */
    UserSessionManager session;
    String hppemilik = "";
    String namabimbel = "";
    String hp = "";
    String kunci = "";
    String nama = "";
    String email = "";
    String jenis = "";
    String kelas = "";
    String kecamatan = "";
    String alamat = "";
    String idbase = "";
    String foto = "";
    String status = "";

    /**
     * Created in onCreate as children of the hppemilik root. drtr sits under
     * siswa/<hpsiswa>/transaksi, so it depends on hpsiswa being read first.
     */
    DatabaseReference drj;
    DatabaseReference drs;
    DatabaseReference drp;
    DatabaseReference drn;
    DatabaseReference dra;
    DatabaseReference drtr;

    /**
     * Each list is cleared and refilled whenever its query returns, and the fresh list goes into a
     * new adapter.
     */
    List<Jadwaldetil> listjadwal = new ArrayList<Jadwaldetil>();
    List<Nilaidetil> listnilai = new ArrayList<Nilaidetil>();
    List<Absendetil> listabsen = new ArrayList<Absendetil>();
    List<Transaksidetil> listbayar = new ArrayList<Transaksidetil>();


    Firebase firebase;
    public static final String Firebase_Server_URL = "https://app-database.example/";
    SwipeRefreshLayout sksiswa;

    /**
     * hpsiswa comes from the launching intent. namasiswa, idpaket and passwordjalan are filled by
     * datasiswa and read later by click handlers and wasms.
     */
    String hpsiswa = "";
    String namasiswa = "";
    String idpaket = "";
    /**
     * Two-step delete state. "1" means the delete button has not been tapped yet, and "2" means
     * the confirmation text is showing.
     */
    String statushapus = "1";
    String passwordjalan = "";
    Button tpl, thpl, thapus, tedit, tbayar;
    CardView kadmin;
    TextView bnamasiswa, bkelas, bnamaortu, balamat, bkunci, bsesi, bhp, bnamapaket, bhargapaket;
    Button btelpsiswa, bsmssiswa, bwasiswa;
    CircleImageView ifotosiswa;
    RecyclerView rjadwal, rnilai, rhadir, rbayar;
    RecyclerView.Adapter adapterjadwal, adapternilai, adapterhadir, adapterbayar;
    RelativeLayout khadir, kprofil, kdaftarbayar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilsiswa);
        // The "hpsiswa" extra is required. An empty value makes the activity finish.
        Bundle parms = getIntent().getExtras();
        hpsiswa = parms.getString("hpsiswa");
        if (hpsiswa.equals("")) {
            finish();
        }
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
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
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // The six references share the hppemilik root. Only drtr also uses hpsiswa, to point at
        // one student's own transaction list.
        drj = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        drp = FirebaseDatabase.getInstance().getReference(hppemilik).child("paketkelaspesan");
        drn = FirebaseDatabase.getInstance().getReference(hppemilik).child("nilai");
        dra = FirebaseDatabase.getInstance().getReference(hppemilik).child("absen");
        drtr = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa").child(hpsiswa).child("transaksi");
        bnamasiswa = (TextView) findViewById(R.id.bnamasiswa);
        bkelas = (TextView) findViewById(R.id.bkelas);
        bnamaortu = (TextView) findViewById(R.id.bnamaortu);
        balamat = (TextView) findViewById(R.id.balamat);
        bkunci = (TextView) findViewById(R.id.bkunci);
        bsesi = (TextView) findViewById(R.id.bsesi);
        bhp = (TextView) findViewById(R.id.bhp);
        btelpsiswa = (Button) findViewById(R.id.btelpsiswa);
        bsmssiswa = (Button) findViewById(R.id.bsmssiswa);
        bwasiswa = (Button) findViewById(R.id.bwasiswa);
        ifotosiswa = (CircleImageView) findViewById(R.id.ifotosiswa);
        bnamapaket = (TextView) findViewById(R.id.bnamapaket);
        bhargapaket = (TextView) findViewById(R.id.bhargapaket);
        tbayar = (Button) findViewById(R.id.tbayar);
        kadmin = (CardView) findViewById(R.id.kadmin);
        tpl = (Button) findViewById(R.id.tpl);
        thpl = (Button) findViewById(R.id.thpl);
        thapus = (Button) findViewById(R.id.thapus);
        tedit = (Button) findViewById(R.id.tedit);
        kprofil = (RelativeLayout) findViewById(R.id.kprofil);
        kdaftarbayar = (RelativeLayout) findViewById(R.id.kdaftarbayar);
        khadir = (RelativeLayout) findViewById(R.id.khadir);
        // The admin card holds the edit, delete and record buttons, and it starts hidden. Only the
        // exact value "admin" in the session's jenis makes it visible.
        if (jenis.equals("admin")) {
            kadmin.setVisibility(View.VISIBLE);
        }
        sksiswa = (SwipeRefreshLayout) findViewById(R.id.sksiswa);
        sksiswa.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner stops after a one-second delay, and the profile chain then
                // reloads through datasiswa.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sksiswa.setRefreshing(false);
                        datasiswa();
                    }
                }, 1000);
            }
        });
        tedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent u = new Intent(Profilsiswa.this, Editsiswa.class);
                u.putExtra("hpsiswa", hpsiswa);
                startActivity(u);
            }
        });
        thpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent u = new Intent(Profilsiswa.this, Hasilpl.class);
                // Hasilpl gets the student number under the key "hppl", not "hpsiswa".
                u.putExtra("hppl", hpsiswa);
                startActivity(u);
            }
        });

        // First tap asks for confirmation, second tap deletes the student
        thapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only sets the state to "2" and changes the button text. A later
                // tap reaches the delete branch only if the number is 8 to 15 characters long. For
                // example, a 12-character number passes, while a 5-character one does nothing and
                // leaves the state at "2".
                if (statushapus.equals("1")) {
                    statushapus = "2";
                    thapus.setText("Apakah Anda Yakin ?");
                } else if (hpsiswa.length() > 7 && hpsiswa.length() < 16) {
                    // Finds every schedule slot that references this student. It clears the
                    // student fields in place instead of deleting the slot, so the slot stays in
                    // the schedule.
                    drj.orderByChild("hpsiswa").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    Jadwaldetil jadwaldetil = snapshot.getValue(Jadwaldetil.class);
                                    String idjadwal = jadwaldetil.getId();
                                    drj.child(idjadwal).child("namasiswa").setValue("");
                                    drj.child(idjadwal).child("kelassiswa").setValue("");
                                    drj.child(idjadwal).child("mapelsiswa").setValue("");
                                    drj.child(idjadwal).child("hpsiswa").setValue("");
                                    drj.child(idjadwal).child("namaortusiswa").setValue("");
                                    drj.child(idjadwal).child("alamatsiswa").setValue("");
                                    drj.child(idjadwal).child("fotosiswa").setValue("");
                                    drj.child(idjadwal).child("idbasesiswa").setValue("");
                                    drj.child(idjadwal).child("kondisisiswa").setValue("");
                                    drj.child(idjadwal).child("petarumah").setValue("");
                                    // After the student data is cleared, each slot gets its status
                                    // set to "1".
                                    drj.child(idjadwal).child("status").setValue("1");
                                    // The chat child is removed only for slot ids longer than 10
                                    // characters. Shorter ids keep their chat data.
                                    if (idjadwal.length() > 10) {
                                        drj.child(idjadwal).child("chatjadwal").removeValue();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                    // Removes the whole student node, including its transaksi child, and then
                    // closes the screen. The slot clearing above happens in its own query
                    // callback.
                    drs.child(hpsiswa).removeValue();
                    finish();
                }
            }
        });
        datasiswa();
    }


    /**
     * Shows the profile panel and hides the other two. It then checks menu item 0, so the bar
     * matches even when this method is called from onCreate or a refresh rather than from a tap.
     */
    public void datasiswa() {
        kprofil.setVisibility(View.VISIBLE);
        kdaftarbayar.setVisibility(View.GONE);
        khadir.setVisibility(View.GONE);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Menu menu = navigation.getMenu();
        MenuItem menuItem = menu.getItem(0);
        menuItem.setChecked(true);
        // The student node is looked up by its "hp" field, and limitToLast(1) means the loop body
        // runs at most once. If nothing matches, the activity finishes.
        drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Siswadetil showSiswa = snapshot.getValue(Siswadetil.class);
                        // An empty photo URL shows the bundled default image. Otherwise Glide
                        // loads the URL with a thumbnail at 40% size, caches it on disk, and falls
                        // back to the same default image on error.
                        if (showSiswa.getFoto().equals("")) {
                            ifotosiswa.setImageResource(R.drawable.profilsiswa);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(showSiswa.getFoto())
                                    .thumbnail(0.4f)
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.profilsiswa)
                                    .into(ifotosiswa);
                        }
                        // namasiswa and passwordjalan must be set before wasms runs below, because
                        // wasms copies them into its message strings.
                        namasiswa = showSiswa.getNama();
                        passwordjalan = showSiswa.getKunci();
                        bnamasiswa.setText(namasiswa);
                        bkelas.setText("Kelas " + showSiswa.getKelas());
                        bnamaortu.setText(showSiswa.getNamaortu());
                        balamat.setText(showSiswa.getAlamat());
                        bkunci.setText("Password " + showSiswa.getKunci());
                        // The session count is joined to " Sesi" before String.valueOf, so a count
                        // of 4 shows "Sisa 4 Sesi".
                        bsesi.setText("Sisa " + String.valueOf(showSiswa.getSisasesi() + " Sesi"));
                        bhp.setText(showSiswa.getHp());
                        idpaket = showSiswa.getIdpaket();
                        // These two listeners are attached here, after the record loads, so their
                        // clicks can use the loaded namasiswa and idpaket. Each reload replaces
                        // the previous listeners.
                        tpl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent u = new Intent(Profilsiswa.this, Inputpl.class);
                                u.putExtra("hppl", hpsiswa);
                                u.putExtra("namapl", namasiswa);
                                u.putExtra("jenispl", "siswa");
                                startActivity(u);
                            }
                        });
                        tbayar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent u = new Intent(Profilsiswa.this, Bayarsiswa.class);
                                u.putExtra("hpsiswa", hpsiswa);
                                u.putExtra("idpaket", idpaket);
                                // Bayarsiswa receives an empty "idbt" value.
                                u.putExtra("idbt", "");
                                startActivity(u);
                            }
                        });
                        // Starts the package and schedule part of the chain and builds the contact
                        // buttons. Both rely on the fields set just above.
                        databayar();
                        wasms();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the ordered package records that match the student number. For each one it shows the
     * price and the formatted total, then reloads the schedule list, so with several matches the
     * last record's values remain on screen.
     */
    public void databayar() {
        drp.orderByChild("hp").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Paketkelaspesandetil paketkelaspesandetil = snapshot.getValue(Paketkelaspesandetil.class);
                        bnamapaket.setText("Paket Rp  " + paketkelaspesandetil.getHarga());
                        // The total is stored as text and parsed as a double, then grouped in
                        // German style. For example, "150000" becomes 150000.0 and is shown as "Rp
                        // 150.000". Text that is not a number makes parseDouble throw.
                        Double nominal = Double.parseDouble(paketkelaspesandetil.getTotal());
                        String duit = NumberFormat.getInstance(Locale.GERMANY).format(nominal);
                        bhargapaket.setText("Rp " + duit);
                        daftarjadwal();
                    }
                } else {
                    // With no package record, the labels show placeholders and the schedule and
                    // grade lists are not loaded.
                    bnamapaket.setText("Belum memilih Paket");
                    bhargapaket.setText("-");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void daftarjadwal() {
        // The plain LinearLayoutManager is replaced right away by a reversed one that stacks from
        // the end. On screen the last record from the query appears at the top.
        rjadwal = (RecyclerView) findViewById(R.id.rjadwal);
        rjadwal.setHasFixedSize(true);
        rjadwal.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rjadwal.setLayoutManager(llm);
        // All schedule slots with this hpsiswa are shown. The grade list loads only after at least
        // one slot is found, so a student with no slots shows no grades either.
        drj.orderByChild("hpsiswa").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    listjadwal.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Jadwaldetil jadwaldetil = snapshot.getValue(Jadwaldetil.class);
                        listjadwal.add(jadwaldetil);
                    }
                    adapterjadwal = new Rvjadwalsiswa(Profilsiswa.this, listjadwal);
                    rjadwal.setAdapter(adapterjadwal);
                    daftarnilai();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void daftarnilai() {
        rnilai = (RecyclerView) findViewById(R.id.rnilai);
        rnilai.setHasFixedSize(true);
        rnilai.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rnilai.setLayoutManager(llm);
        // Every match has the same hpsiswa value, so the order falls back to database key order.
        // limitToLast(25) keeps the 25 entries with the highest keys.
        drn.orderByChild("hpsiswa").equalTo(hpsiswa).limitToLast(25).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is cleared and the adapter rebuilt even when the snapshot is empty, so
                // stale grades from an earlier load are replaced by an empty list.
                listnilai.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Nilaidetil nilaidetil = snapshot.getValue(Nilaidetil.class);
                    listnilai.add(nilaidetil);
                }
                adapternilai = new Rvnilai(Profilsiswa.this, listnilai);
                rnilai.setAdapter(adapternilai);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Switches to the attendance panel and checks menu item 1. It then loads up to the last 200
     * attendance entries for this student, picked by key order as in daftarnilai.
     */
    public void daftarabsena() {
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Menu menu = navigation.getMenu();
        MenuItem menuItem = menu.getItem(1);
        menuItem.setChecked(true);
        kprofil.setVisibility(View.GONE);
        kdaftarbayar.setVisibility(View.GONE);
        khadir.setVisibility(View.VISIBLE);
        // The layout is set up the same way as the other lists: reversed and stacked from the end,
        // so the newest rows appear first.
        rhadir = (RecyclerView) findViewById(R.id.rhadir);
        rhadir.setHasFixedSize(true);
        rhadir.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rhadir.setLayoutManager(llm);
        dra.orderByChild("hpsiswa").equalTo(hpsiswa).limitToLast(200).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listabsen.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Absendetil absendetil = snapshot.getValue(Absendetil.class);
                    listabsen.add(absendetil);
                }
                adapterhadir = new Rvabsensiswa(Profilsiswa.this, listabsen);
                rhadir.setAdapter(adapterhadir);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Switches to the payment panel and checks menu item 2. It then loads the student's own
     * transaction list.
     */
    public void bayarsiswaa() {
        kprofil.setVisibility(View.GONE);
        kdaftarbayar.setVisibility(View.VISIBLE);
        khadir.setVisibility(View.GONE);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Menu menu = navigation.getMenu();
        MenuItem menuItem = menu.getItem(2);
        menuItem.setChecked(true);
        rbayar = (RecyclerView) findViewById(R.id.rbayar);
        rbayar.setHasFixedSize(true);
        rbayar.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        rbayar.setLayoutManager(llm);
        // Transactions are ordered by their "id" child, and only the last 500 by that value are
        // kept. Because drtr already points inside this student's node, no equalTo filter is
        // needed.
        drtr.orderByChild("id").limitToLast(500).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Like the other list loaders, this clears and rebuilds every time, so an empty
                // result shows an empty list.
                listbayar.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Transaksidetil transaksidetil = snapshot.getValue(Transaksidetil.class);
                    listbayar.add(transaksidetil);
                }
                adapterbayar = new Rvtransaksisiswa(Profilsiswa.this, listbayar);
                rbayar.setAdapter(adapterbayar);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Builds the SMS, phone and chat buttons from the values loaded so far. datasiswa calls it
     * after namasiswa and passwordjalan are set.
     */
    public void wasms() {
        String hp2 = "";
        if (hpsiswa.equals("")) {
            hp2 = "";
        } else {
            // Swaps the leading character of the local number for the "62" country code. For
            // example, "08123" becomes "628123". This is used only in the WhatsApp link, while SMS
            // and phone use the number unchanged.
            hp2 = "62" + hpsiswa.substring(1);
        }
        // These final copies freeze the number and texts at the time wasms runs. Later changes to
        // the fields do not reach the click handlers until wasms runs again.
        final String hpab = hpsiswa;
        final String pesanb = namabimbel + ", Ananda " + namasiswa + ",  ";
        // The chat link carries the student's name and password in its text parameter, with spaces
        // written as %20.
        final String whatab = "https://api.whatsapp.com/send?phone=" + hp2 + "&text=Ananda%20" + namasiswa + ",%20Password%20" + passwordjalan + ",%20";
        bsmssiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // The "sms:" URI picks the recipient, and "sms_body" fills in the draft text with
                // the institution name and the student's name.
                Uri data = Uri.parse("sms:" + hpab);
                smsIntent.putExtra("sms_body", pesanb);
                smsIntent.setData(data);
                startActivity(smsIntent);
            }
        });
        btelpsiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // A "tel:" URI with ACTION_VIEW opens the dialer with the number filled in; it
                // does not place the call.
                smsIntent.setData(Uri.parse("tel:" + hpab));
                startActivity(smsIntent);
            }
        });
        bwasiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the prepared chat link with ACTION_VIEW, so the system hands it to
                // whichever app handles that URL.
                smsIntent.setData(Uri.parse(whatab));
                startActivity(smsIntent);
            }
        });
    }
}
