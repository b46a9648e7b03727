/*
 * Shows income and expense records from Firebase Realtime Database in one RecyclerView with two
 * total fields, for one day, one month, or all stored monthly summaries. The owner key hppemilik
 * from the session roots both paths: transaksi/<year>/<month> holds individual records and
 * rekap/<yearmonth> holds monthly summaries. The strings hari, bulana and tahuna start as today
 * and change only through the date picker. The daily and monthly views both read them, so picking
 * a date also retargets the month view. Only the monthly view writes a summary, which the
 * all-months view reads back, so a month appears there only after its monthly view has loaded
 * records.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Daftartransaksiadmin extends AppCompatActivity {
    //firebase definisi
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    Firebase firebase;
    DatabaseReference drp,drr;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    TextView judul,bmasuktotal,bkeluartotal;
    /**
     * Records shown by the daily and monthly views. Both callbacks share this instance and hand it
     * to Rvtransaksiadmin, so each query empties and refills the same list.
     */
    List<Transaksidetil> list=new ArrayList<>();
    /**
     * Monthly summaries for the all-months view. The other two views also clear it, but only
     * Transaksitahun fills it.
     */
    List<Rekaptransaksidetil> listr=new ArrayList<>();
    UserSessionManager session;
    /**
     * Filled from the session in onCreate; hppemilik becomes the root key of both database
     * references.
     */
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    /**
     * Raw numbers read from the date picker before they are turned into padded strings.
     */
    int tanggal=0,bulan=0,tahun=0; //untuk menudukung pengambilan tanggal
    /**
     * Zero-padded day, month and year strings such as "05" and "03". They form the query path
     * segments and the daily filter value.
     */
    String hari="",bulana="",tahuna="";
    String tanggallengkap="";
    /**
     * Running totals kept as decimal strings. Each loop step parses them back to int, adds one
     * record, and stores the sum as a string again.
     */
    String masuktotal="0",keluartotal="0";
    DatePicker simpleDatePicker;
    Button tpilihtanggal,ttanggal,tharian,tbulanan,ttahunan;
    RelativeLayout kpilihtanggal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftartransaksiadmin);
        session=new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        hppemilik=user.get("hppemilik");
        namabimbel=user.get("namabimbel");
        hp=user.get("hp");
        kunci=user.get("kunci");
        nama=user.get("nama");
        email=user.get("email");
        jenis=user.get("jenis");
        kelas=user.get("kelas");
        kecamatan=user.get("kecamatan");
        alamat=user.get("alamat");
        idbase=user.get("idbase");
        foto=user.get("foto");
        status=user.get("status");
        //firebase instance
        Firebase.setAndroidContext(this);
        firebase=new Firebase(Firebase_Server_URL);
        // Individual records, read per month as transaksi/<tahuna>/<bulana>.
        drp= FirebaseDatabase.getInstance().getReference(hppemilik).child("transaksi");
        // Monthly summaries keyed by year followed by month, written by Transaksi and read by
        // Transaksitahun.
        drr= FirebaseDatabase.getInstance().getReference(hppemilik).child("rekap");
        //tanggal hari ini
        tanggallengkap=new SimpleDateFormat("ddMMyyyy").format(new Date());
        // The two-digit day and month patterns match the padding that ambiltanggal applies later,
        // so both sources give the same path segments.
        hari=new SimpleDateFormat("dd").format(new Date());
        bulana=new SimpleDateFormat("MM").format(new Date());
        tahuna=new SimpleDateFormat("yyyy").format(new Date());


        kpilihtanggal=(RelativeLayout)findViewById(R.id.kpilihtanggal);
        // The date-picker panel stays hidden until ttanggal is pressed.
        kpilihtanggal.setVisibility(RelativeLayout.GONE);
        tpilihtanggal=(Button) findViewById(R.id.tpilihtanggal);
        ttanggal=(Button) findViewById(R.id.ttanggal);
        bmasuktotal=(TextView)findViewById(R.id.bmasuktotal);
        bkeluartotal=(TextView)findViewById(R.id.bkeluartotal);
        tharian=(Button)findViewById(R.id.thari);
        tbulanan=(Button)findViewById(R.id.tbulan);
        ttahunan=(Button)findViewById(R.id.ttahun);

        judul=(TextView)findViewById(R.id.judul);
        // The heading always shows today's date; picking another date updates ttanggal's label,
        // not this one.
        judul.setText(hari+"-"+bulana+"-"+tahuna);
        ttanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambiltanggal();
            }
        });
        tharian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transaksiharian();
            }
        });
        tbulanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transaksi();
            }
        });
        ttahunan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transaksitahun();
            }
        });
        // The screen opens on today's daily view.
        Transaksiharian();
    }
    //mengambil tanggal
    public void ambiltanggal(){


        // Each press of ttanggal shows the panel and sets a fresh listener on tpilihtanggal,
        // replacing the previous one, so one confirm triggers one reload.
        kpilihtanggal.setVisibility(RelativeLayout.VISIBLE);
        // initiate the date picker
        // and a button
         simpleDatePicker = (DatePicker) findViewById(R.id.simpleDatePicker);
        tpilihtanggal=(Button) findViewById(R.id.tpilihtanggal);
        //jika tombol ditekan
        tpilihtanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // read the selected date
                tanggal=simpleDatePicker.getDayOfMonth();
                // DatePicker months are zero-based, hence the +1. Example: day 5 with month index
                // 2 gives tanggal 5 and bulan 3, then hari "05" and bulana "03" after padding.
                bulan=simpleDatePicker.getMonth()+1;
                tahun=simpleDatePicker.getYear();
                hari=String.valueOf(tanggal);
                bulana=String.valueOf(bulan);
                tahuna=String.valueOf(tahun);
                if (tanggal<10){
                    hari="0"+hari;
                }
                if (bulan<10){
                    bulana="0"+bulana;
                }
                // The year is not padded because a four-digit year needs none.
                ttanggal.setText(hari+"-"+bulana+"-"+tahuna);
                kpilihtanggal.setVisibility(RelativeLayout.GONE);
                // Only the daily view reloads here; the new month is used by the monthly view the
                // next time it is pressed.
                Transaksiharian();
            }
        });
    }

    //menampilkan daftar transaksi
    public void Transaksi(){
        // Monthly view: sums every record under transaksi/tahuna/bulana and stores the totals as
        // that month's summary.
        list.clear();
        listr.clear();
        // The layout manager is rebuilt on every call, while the adapter is replaced only when
        // data arrives.
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));



        // addListenerForSingleValueEvent reads once and detaches, so later database changes show
        // only after a button is pressed again. Children arrive ordered by their id field.
        drp.child(tahuna).child(bulana)
                .orderByChild("id")
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Totals and lists are reset inside the callback as well, since two quick presses
                // can each deliver a result.
                masuktotal="0";
                keluartotal="0";
                list.clear();
                listr.clear();
                if (dataSnapshot.exists()){
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                       Transaksidetil detil = postSnapshot.getValue(Transaksidetil.class);
                        // Example: records with masuk 50000 and 25000 take masuktotal from "0" to
                        // "50000" to "75000". The arithmetic is int, so sums above
                        // Integer.MAX_VALUE wrap around.
                        int masukLama= Integer.parseInt(masuktotal);
                        int keluarLama=Integer.parseInt(keluartotal);
                        int masukBaru=detil.masuk;
                        int keluarBaru=detil.keluar;
                        masuktotal=String.valueOf(masukLama+masukBaru);
                        keluartotal=String.valueOf(keluarLama+keluarBaru);


                        list.add(detil);
                    }
                    bmasuktotal=(TextView)findViewById(R.id.bmasuktotal);
                    // The German locale groups thousands with dots, so 1500000 is shown as
                    // 1.500.000.
                    String jlh=(NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(masuktotal)));
                    bmasuktotal.setText(jlh);

                    bkeluartotal=(TextView)findViewById(R.id.bkeluartotal);
                    String jlha=(NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(keluartotal)));
                    bkeluartotal.setText(jlha);
                    adapter=new Rvtransaksiadmin(Daftartransaksiadmin.this,list);
                    recyclerView.setAdapter(adapter);

                    // The key is the four-digit year followed by the two-digit month, so summaries
                    // sort chronologically as strings.
                    String bulantahun=tahuna+bulana;

                    Rekaptransaksidetil rekap=new Rekaptransaksidetil(masuktotal,keluartotal,bulantahun);
                    // setValue overwrites any earlier summary under this key, so reloading a month
                    // refreshes its summary rather than adding another. The write is not awaited
                    // and its result is not checked.
                    drr.child(bulantahun).setValue(rekap);

                }else {

                    // With no records for the month, only the labels are zeroed; no summary is
                    // written and the adapter is left as it was.
                    bkeluartotal=(TextView)findViewById(R.id.bkeluartotal);
                    bkeluartotal.setText("0");
                    bmasuktotal=(TextView)findViewById(R.id.bmasuktotal);
                    bmasuktotal.setText("0");
                }
            }

            // A failed or denied read leaves the screen as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }





    /**
     * Daily view: loads the whole month of the selected date and keeps only records whose hari
     * equals the selected day.
     */
    public void Transaksiharian(){
        list.clear();
        listr.clear();
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));



        drp.child(tahuna).child(bulana)
                .orderByChild("id")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        masuktotal="0";
                        keluartotal="0";
                        list.clear();
                        listr.clear();
                        if (dataSnapshot.exists()){
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                Transaksidetil detil = postSnapshot.getValue(Transaksidetil.class);
                                // This is a string comparison against the padded day, so a record
                                // whose day is stored unpadded would not match. Records from other
                                // days add nothing to the totals.
                                if (detil.getHari().equals(hari)){
                                    int masukLama= Integer.parseInt(masuktotal);
                                    int keluarLama=Integer.parseInt(keluartotal);
                                    int masukBaru=detil.masuk;
                                    int keluarBaru=detil.keluar;
                                    masuktotal=String.valueOf(masukLama+masukBaru);
                                    keluartotal=String.valueOf(keluarLama+keluarBaru);


                                    list.add(detil);
                                }



                            }



                            // When the month has records but none on this day, both totals show 0
                            // and the list is empty.
                            bmasuktotal=(TextView)findViewById(R.id.bmasuktotal);
                            String jlh=(NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(masuktotal)));
                            bmasuktotal.setText(jlh);

                            bkeluartotal=(TextView)findViewById(R.id.bkeluartotal);
                            String jlha=(NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(keluartotal)));
                            bkeluartotal.setText(jlha);
                            adapter=new Rvtransaksiadmin(Daftartransaksiadmin.this,list);
                            recyclerView.setAdapter(adapter);





                        }else {

                            bkeluartotal=(TextView)findViewById(R.id.bkeluartotal);
                            bkeluartotal.setText("0");
                            bmasuktotal=(TextView)findViewById(R.id.bmasuktotal);
                            bmasuktotal.setText("0");
                        }
                    }

                    // As in the monthly view, a failed read leaves the labels and list unchanged.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * All-months view: reads every summary under rekap, across all years, and adds them into one
     * pair of totals.
     */
    public void Transaksitahun(){
        list.clear();
        listr.clear();
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

       // Children are ordered by their tahunbulan field rather than by key.
       drr.orderByChild("tahunbulan")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        masuktotal="0";
                        keluartotal="0";
                        list.clear();
                        listr.clear();
                        if (dataSnapshot.exists()){
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                                Rekaptransaksidetil rekap = postSnapshot.getValue(Rekaptransaksidetil.class);
                                int masukLama= Integer.parseInt(masuktotal);
                                int keluarLama=Integer.parseInt(keluartotal);
                                // Summary amounts are stored as strings and parsed here, so a
                                // non-numeric value would throw NumberFormatException and end the
                                // callback.
                                int masukBaru=Integer.parseInt(rekap.getMasuk());
                                int keluarBaru=Integer.parseInt(rekap.getKeluar());
                                masuktotal=String.valueOf(masukLama+masukBaru);
                                keluartotal=String.valueOf(keluarLama+keluarBaru);


                                // Each summary is kept as one row, so the list shows one entry per
                                // stored month.
                                listr.add(rekap);
                            }



                            bmasuktotal=(TextView)findViewById(R.id.bmasuktotal);
                            String jlh=(NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(masuktotal)));
                            bmasuktotal.setText(jlh);

                            bkeluartotal=(TextView)findViewById(R.id.bkeluartotal);
                            String jlha=(NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(keluartotal)));
                            bkeluartotal.setText(jlha);
                            // The summary adapter is used here, so each row is a month rather than
                            // a single record.
                            adapter=new Rvrekaptransaksi(Daftartransaksiadmin.this,listr);
                            recyclerView.setAdapter(adapter);




                        }else {

                            bkeluartotal=(TextView)findViewById(R.id.bkeluartotal);
                            bkeluartotal.setText("0");
                            bmasuktotal=(TextView)findViewById(R.id.bmasuktotal);
                            bmasuktotal.setText("0");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }
}
