/*
 * Pays out a tutor's accumulated session fees. The tutor whose phone arrives as the hpgaji extra
 * is looked up under the owner's tutor node, then daftarabsen sums hargasesi over that tutor's
 * absen records whose kodetransaksihonor is empty and lists them. A two-tap button takes an
 * editable amount and calls cairkan, which writes one transaction record under transaksi and under
 * the tutor, and sets the tutor's saldo to 0. Then updatekodetransaksihonor stamps the counted
 * absen records with the new transaction key. The list, idabsen, gajihitung, IDGrup and gajiakhir
 * fields carry state between these steps.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Gajitutor extends AppCompatActivity {

    /**
     * Root URL for the legacy Firebase client built in onCreate; the reads and writes below go
     * through FirebaseDatabase references instead.
     */
    public static final String Firebase_Server_URL = "https://tutoring-app.example/";
    CardView kadmin;

    Button tgaji;
    TextView bnamatutor, bsaldodata,bsaldohitung;
    EditText egajifinal;

    Firebase firebase;
    DatabaseReference dra,drt,drtr,drtkl;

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

    CircleImageView ifototutor;


    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;

    /**
     * Records shown in the list; filled in daftarabsen with only the records not yet tied to a
     * transaction.
     */
    List<Absendetil> list           = new ArrayList<>();

    /**
     * Ids of the records counted in gajihitung; updatekodetransaksihonor stamps only records whose
     * id is in here.
     */
    List<String> idabsen            = new ArrayList<>();

    String hpgaji = "";

    /**
     * Running total of hargasesi, added to in daftarabsen's loop.
     */
    Integer gajihitung = 0;

    String IDGrup = "", tanggal = "", hari = "", bulan = "", tahun = "", namagaji = "",uraian = "",gajiakhir ="";

    /**
     * Holds "1" until the first button tap and "2" after it; the second state is what lets a tap
     * reach cairkan.
     */
    String statusgaji="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gajitutor);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must supply hpgaji; every query and write in this class is keyed by
        // it.
        hpgaji = bundle.getString("hpgaji");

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

        // Every owner-scoped reference sits under the node named by the session's hppemilik, so
        // that value must be present before these are built.
        drtr          = FirebaseDatabase.getInstance().getReference(hppemilik).child("transaksi");
        dra          = FirebaseDatabase.getInstance().getReference(hppemilik).child("absen");
        drt          = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drtkl        = FirebaseDatabase.getInstance().getReference("kelasonline").child("tutor");

        bnamatutor = (TextView) findViewById(R.id.bnamatutor);
        bsaldodata  = (TextView) findViewById(R.id.bsaldodata);

        bsaldohitung  = (TextView) findViewById(R.id.bsaldohitung);


        ifototutor = (CircleImageView) findViewById(R.id.ifototutor);

        tgaji  = (Button) findViewById(R.id.tgaji);
        kadmin = (CardView) findViewById(R.id.kadmin);

        egajifinal  = (EditText) findViewById(R.id.egajifinal);

        // The admin card only becomes visible for sessions whose jenis is "admin"; it stays in its
        // layout state otherwise.
        if (jenis.equals("admin")){

            kadmin.setVisibility(View.VISIBLE);

        }

        datatutor();
    }

    public void datatutor() {


        // Matches the tutor by its hp child, and limitToLast(1) keeps at most one result.
        // daftarabsen runs from inside the loop, so the record list loads only after a tutor is
        // found, and loads nothing when none matches.
        drt.orderByChild("hp").equalTo(hpgaji).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Tutordetil et  = dataSnapshot1.getValue(Tutordetil.class);

                    // An empty foto falls back to the bundled drawable; otherwise Glide loads the
                    // URL and shows the same drawable if the load fails.
                    if (et.getFoto().equals("")){

                        ifototutor.  setImageResource(R.drawable.profilguru);

                    }else{

                        Glide.with(getApplicationContext()).load(et.getFoto()).thumbnail(0.4f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(ifototutor);

                    }

                    namagaji = et.getNama();

                    bnamatutor.setText(et.getNama());

                    // The German locale groups thousands with dots, so a saldo of 1500000 shows as
                    // "1.500.000".
                    NumberFormat nf  = NumberFormat.getInstance(Locale.GERMANY);

                    String targ = nf.format(Double.parseDouble(String.valueOf(et.getSaldo())));

                    bsaldodata.setText("Saldo Data Rp "+targ);


                    daftarabsen();

                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });

    }

    public void daftarabsen() {



        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);



        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(Gajitutor.this));

        // This manager replaces the one set two lines above, so the reversed, stack-from-end
        // layout is what the list uses.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Gajitutor.this, LinearLayoutManager.VERTICAL, true);

        mLayoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(mLayoutManager);


        // Fetches up to 2000 absen records for this tutor in one read.
        dra.orderByChild("hptutor").equalTo(hpgaji).limitToLast(2000).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                list.clear();
                idabsen.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Absendetil et = dataSnapshot1.getValue(Absendetil.class);

                    // Only records with an empty kodetransaksihonor are counted; for example two
                    // such records with hargasesi 50000 and 75000 add 125000 to gajihitung.
                    if (et.getKodetransaksihonor().equals("")) {
                        gajihitung = gajihitung + et.getHargasesi();
                        list.add(et);
                        idabsen.add(et.getId());

                    }



                }

                adapter = new Rvabsentutor(Gajitutor.this, list);

                recyclerView.setAdapter(adapter);

                NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);

                gajiakhir = nf.format(Double.parseDouble(String.valueOf(gajihitung)));

                bsaldohitung.setText("Saldo Hitung "+gajiakhir);

                // The edit box gets the unformatted total so it can be changed and parsed back as
                // an int.
                egajifinal.setText(String.valueOf(gajihitung));

                tgaji.setText("Cairkan");


                // first tap asks for confirmation, second tap pays out
                tgaji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(statusgaji.equals("1")){

                            tgaji.setText("Anda Yakin, Menairkan Gaji ?");

                            statusgaji = "2";

                        }else{

                            // Strips dots, commas and whitespace, so "1.250.000" becomes
                            // "1250000"; the parse check then stops cairkan on text that is not a
                            // number or is too large for an int.
                            gajiakhir = egajifinal.getText().toString().replaceAll("[.,\\s]", "");

                            try {
                                Integer.parseInt(gajiakhir);
                            } catch (NumberFormatException e) {
                                egajifinal.setError("Jumlah tidak valid");
                                return;
                            }

                            cairkan();

                        }



                    }
                });


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });

    }

    public void cairkan() {

        // The push key is used as the transaction id, as the child key in both writes below, and
        // as the stamp on the counted records.
        IDGrup = drtr.push().getKey();

        // tahun and bulan build the transaksi/yyyy/MM/key path, so entries are grouped by year and
        // month.
        tanggal = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date());
        hari = new SimpleDateFormat("dd").format(new Date());
        bulan = new SimpleDateFormat("MM").format(new Date());
        tahun = new SimpleDateFormat("yyyy").format(new Date());



        uraian = "Gaji an. "+namagaji+ " Sebesar Rp "+gajiakhir+" pada "+tanggal;

        // The amount stored is the parsed, possibly edited figure from the edit box, not
        // gajihitung.
        Transaksidetil transaksidetil = new Transaksidetil(IDGrup, namagaji, hpgaji, "gaji", "0", uraian, Integer.parseInt(gajiakhir), 0,tanggal, hari, bulan, tahun, "1");

        drtr.child(tahun).child(bulan).child(IDGrup).setValue(transaksidetil);


        drt.child(hpgaji).child("gaji").child(IDGrup).setValue(transaksidetil);

        // The tutor's saldo is set to 0 after the payout record is written under the tutor.
        drt.child(hpgaji).child("saldo").setValue(0);


        updatekodetransaksihonor();


    }

    public void updatekodetransaksihonor() {


        dra.orderByChild("hptutor").equalTo(hpgaji).limitToLast(2000).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                list.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Absendetil et = dataSnapshot1.getValue(Absendetil.class);

                    // Requiring both an empty code and membership in idabsen means records added
                    // after the screen loaded stay unstamped and count toward the next payout.
                    if (et.getKodetransaksihonor().equals("") && idabsen.contains(et.getId())) {

                        dra.child(et.getId()).child("kodetransaksihonor").setValue(IDGrup);

                    }



                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });

        finish();

    }

}
