/*
 * Collects a student's ten x/o marks and two sets of triangle side lengths (at, dt, ad), then
 * turns each triangle's angle into a score. The two scores, their balance and the marks pick
 * descriptive texts, which are saved as a Pldetil record and copied into matching schedule
 * entries. Control runs from the tinput button: the first valid tap only shows a preview, and the
 * second runs hitunganiq, then hitungpola, then Updatejadwaltutor, which opens Hasilpl and closes
 * this screen. All intermediate results live in instance fields, so each step depends on values
 * set by the step before it.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class Inputpl extends AppCompatActivity {
    Firebase firebase;
    DatabaseReference druj;
    /**
     * Here it only seeds the legacy firebase client; every read and write below goes through
     * FirebaseDatabase.getInstance() instead.
     */
    public static final String Firebase_Server_URL = "https://goprivate-db.example/";
    /**
     * Filled from the session in onCreate; hppemilik becomes the root key of both database paths
     * used by this screen.
     */
    String hppemilik="";
    String namabimbel="";
    String hp="";
    String kunci="";
    String nama="";
    String email="";
    String jenis="";
    String kelas="";
    String kecamatan="";
    String alamat="";
    String idbase="";
    String foto="";
    String status="";
    UserSessionManager session;
    String IDGrup="";
    Button tkelki,tkelka,tmanki,tmanka,ttenki,ttenka,ttelki,ttelka,tjemki,tjemka;
    /**
     * Each mark is either "x" or "o" and is flipped by its own button; only "o" counts in
     * hitungpola and in the pattern preview.
     */
    String kelki="x",kelka="x",manki="x",manka="x",tenki="x",tenka="x",telki="x",telka="x",jemki="x",jemka="x";
    /**
     * Raw text of the six side lengths, re-read from the EditTexts on every tap before validation
     * and parsing.
     */
    String atki="0",atka="0",dtki="0",dtka="0",adki="0",adka="0";
    /**
     * Parsed lengths of the left (kirii) and right (kanani) triangles, used only inside
     * hitunganiq.
     */
    double atkirii=0,dtkirii=0,adkirii=0,atkanani=0,dtkanani=0,adkanani=0;
    /**
     * eqd comes from the left triangle, iqd from the right, and bedad is their gap as a percentage
     * of their sum.
     */
    double iqd=0,eqd=0,bedad=0;
    EditText eatki,edtki,eadki,eatka,edtka,eadka;
    DatabaseReference drpl;
    /**
     * "1" means the three lengths of that side are typed by hand; "2" means they are filled with
     * 60 and their rows are hidden.
     */
    String statusatdkiri="1",statusatdkanan="1";
    Button tinput,ttanpaatdkiri,ttanpaatdkanan;
    TextView bcekpola,bcekatd,bnama;
    /**
     * Counts the "o" marks seen in hitungpola; it starts at 0 and is not reset there, so its value
     * reflects a single pass.
     */
    Integer jumlaho=0;
    /**
     * Becomes "2" only when eqd exceeds iqd by more than 5 percent, which switches hitungpola to
     * its second set of study texts.
     */
    String ebesar="1";
    String iq = "0",eq = "0";
    /**
     * kodepl stays empty until the first valid tap and doubles as the flag that tells the tinput
     * button which stage it is in.
     */
    String otakkanan = "0",otakkiri = "0",beda="0",dominan="",ketotak="",tipebelajar="",carabelajar="",kelebihan="",kelemahan="",namapl="",hppl="",jenispl="",kodepl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputpl);
        // Keeps the soft keyboard closed when the screen opens, even though it starts with
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // The launching intent must carry extras with hppl, namapl and jenispl; hppl later names
        // the saved record and filters the schedules.
        Bundle extras = getIntent().getExtras();
        hppl = extras.getString("hppl");
        namapl = extras.getString("namapl");
        jenispl = extras.getString("jenispl");

        // Session values are read once here; hppemilik must be set, because it is used as the root
        // reference below.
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

        // The legacy client needs its Android context set before a Firebase object is constructed.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // Results go under <hppemilik>/pl and schedules are read from <hppemilik>/jadwal.
        drpl = FirebaseDatabase.getInstance().getReference(hppemilik).child("pl");
        druj =  FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        // push().getKey() makes a new unique key on the device without writing anything; it is
        // stored in the record as its group id.
        IDGrup = drpl.push().getKey();
        tkelki= (Button) findViewById(R.id.tkelki);
        tkelka= (Button) findViewById(R.id.tkelka);
        tmanki= (Button) findViewById(R.id.tmanki);
        tmanka= (Button) findViewById(R.id.tmanka);
        ttenki= (Button) findViewById(R.id.ttenki);
        ttenka= (Button) findViewById(R.id.ttenka);
        ttelki= (Button) findViewById(R.id.ttelki);
        ttelka= (Button) findViewById(R.id.ttelka);
        tjemki= (Button) findViewById(R.id.tjemki);
        tjemka= (Button) findViewById(R.id.tjemka);

        eatki= (EditText) findViewById(R.id.eatki);
        eatka= (EditText) findViewById(R.id.eatka);
        edtki= (EditText) findViewById(R.id.edtki);
        edtka= (EditText) findViewById(R.id.edtka);
        eadki= (EditText) findViewById(R.id.eadki);
        eadka= (EditText) findViewById(R.id.eadka);

        bcekpola= (TextView) findViewById(R.id.bcekpola);
        bcekatd= (TextView) findViewById(R.id.bcekatd);

        ttanpaatdkiri= (Button) findViewById(R.id.ttanpaatdkiri);
        ttanpaatdkanan= (Button) findViewById(R.id.ttanpaatdkanan);
        tinput= (Button) findViewById(R.id.tinput);

        bnama= (TextView) findViewById(R.id.bnama);
        bnama.setText(namapl);

        // All ten mark buttons share one toggle pattern: a tap flips the field between "x" and "o"
        // and shows the same letter in upper case, so the label always mirrors the field.
        tkelki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(kelki.equals("x"))
                {
                     kelki="o";
                    tkelki.setText("O");
                }
                else
                {
                    kelki="x";
                    tkelki.setText("X");
                }
            }
        });

        tkelka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(kelka.equals("x"))
                {
                    kelka="o";
                    tkelka.setText("O");
                }
                else
                {
                    kelka="x";
                    tkelka.setText("X");
                }
            }
        });

        tmanki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(manki.equals("x"))
                {
                    manki="o";
                    tmanki.setText("O");
                }
                else
                {
                    manki="x";
                    tmanki.setText("X");
                }
            }
        });

        tmanka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(manka.equals("x"))
                {
                    manka="o";
                    tmanka.setText("O");
                }
                else
                {
                    manka="x";
                    tmanka.setText("X");
                }
            }
        });

        ttenki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tenki.equals("x"))
                {
                    tenki="o";
                    ttenki.setText("O");
                }
                else
                {
                    tenki="x";
                    ttenki.setText("X");
                }
            }
        });

        ttenka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tenka.equals("x"))
                {
                    tenka="o";
                    ttenka.setText("O");
                }
                else
                {
                    tenka="x";
                    ttenka.setText("X");
                }
            }
        });

        ttelki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(telki.equals("x"))
                {
                    telki="o";
                    ttelki.setText("O");
                }
                else
                {
                    telki="x";
                    ttelki.setText("X");
                }
            }
        });

        ttelka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(telka.equals("x"))
                {
                    telka="o";
                    ttelka.setText("O");
                }
                else
                {
                    telka="x";
                    ttelka.setText("X");
                }
            }
        });

        tjemki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jemki.equals("x"))
                {
                    jemki="o";
                    tjemki.setText("O");
                }
                else
                {
                    jemki="x";
                    tjemki.setText("X");
                }
            }
        });

        tjemka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jemka.equals("x"))
                {
                    jemka="o";
                    tjemka.setText("O");
                }
                else
                {
                    jemka="x";
                    tjemka.setText("X");
                }
            }
        });

        // Toggles whether the left triangle is measured; choosing "without" fills all three
        // lengths with "60" and hides their rows.
        ttanpaatdkiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusatdkiri.equals("1")) {
                    statusatdkiri = "2";
                    // "60" is neither "" nor "0", so a hidden side passes the tinput validation
                    // without any typing.
                    eatki.setText("60");
                    edtki.setText("60");
                    eadki.setText("60");
                    findViewById(R.id.katki).setVisibility(View.GONE);
                    findViewById(R.id.kdtki).setVisibility(View.GONE);
                    findViewById(R.id.kadki).setVisibility(View.GONE);
                    ttanpaatdkiri.setText("Dengan ATD Kiri");
                } else {
                    statusatdkiri = "1";
                    // Going back to manual entry clears the fields, so validation fails until real
                    // lengths are typed again.
                    eatki.setText("");
                    edtki.setText("");
                    eadki.setText("");
                    findViewById(R.id.katki).setVisibility(View.VISIBLE);
                    findViewById(R.id.kdtki).setVisibility(View.VISIBLE);
                    findViewById(R.id.kadki).setVisibility(View.VISIBLE);
                    ttanpaatdkiri.setText("Tanpa ATD Kiri");
                }
            }});

        // Mirror of the left toggle for the right triangle, driving eatka, edtka, eadka and the
        // katka, kdtka and kadka rows.
        ttanpaatdkanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusatdkanan.equals("1")) {
                    statusatdkanan = "2";
                    eatka.setText("60");
                    edtka.setText("60");
                    eadka.setText("60");
                    findViewById(R.id.katka).setVisibility(View.GONE);
                    findViewById(R.id.kdtka).setVisibility(View.GONE);
                    findViewById(R.id.kadka).setVisibility(View.GONE);
                    ttanpaatdkanan.setText("Dengan ATD Kanan");
                } else {
                    statusatdkanan = "1";
                    eatka.setText("");
                    edtka.setText("");
                    eadka.setText("");
                    findViewById(R.id.katka).setVisibility(View.VISIBLE);
                    findViewById(R.id.kdtka).setVisibility(View.VISIBLE);
                    findViewById(R.id.kadka).setVisibility(View.VISIBLE);
                    ttanpaatdkanan.setText("Tanpa ATD Kanan");
                }
            }});


        // The button works in two stages: the first valid tap freezes kodepl and shows the
        // preview, and every later valid tap runs the calculation.
        tinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atki=eatki.getText().toString();
                atka=eatka.getText().toString();
                dtki=edtki.getText().toString();
                dtka=edtka.getText().toString();
                adki=eadki.getText().toString();
                adka=eadka.getText().toString();
                // Only an empty field or the exact text "0" is rejected; text such as "00" or
                // "0.0" passes here and is dealt with by the range check in hitunganiq.
                if(atki.equals("")||atki.equals("0")||atka.equals("")||atka.equals("0")||dtki.equals("")||dtki.equals("0")||dtka.equals("")||dtka.equals("0")||adki.equals("")||adki.equals("0")||adka.equals("")||adka.equals("0"))
                {
                    Toast.makeText(Inputpl.this, "Ukuran Panjang Segitiga ADT harus terisi", Toast.LENGTH_LONG).show();
                }
                else
                {

                    // kodepl is built once from the values at the first tap; later edits to marks
                    // or lengths still change the scores, because hitunganiq re-reads the fields,
                    // but they do not change the saved kodepl.
                    if(kodepl.equals(""))
                    {
                        // For example, with only kelki marked and lengths 4, 5, 3 on both sides,
                        // this gives "KelKi oxxxx KelKa xxxxx Kiri AT 4, DT 5, AD 3 Kanan AT 4, DT
                        // 5, AD 3".
                        kodepl = "KelKi " + kelki + manki + tenki + telki + jemki + " KelKa " + kelka + manka + tenka + telka + jemka + " Kiri AT " + atki + ", DT " + dtki + ", AD " + adki + " Kanan AT " + atka + ", DT " + dtka + ", AD " + adka;
                        bcekpola.setText("Kiri " + kelki + manki + tenki + telki + jemki + " Kanan " + kelka + manka + tenka + telka + jemka);
                        bcekatd.setText("Kiri AT " + atki + ", DT " + dtki + ", AD " + adki + "\n" + "Kanan AT " + atka + ", DT " + dtka + ", AD " + adka);
                        // The changed label tells the user that the next tap processes the data,
                        // since kodepl is no longer empty.
                        tinput.setText("Proses Data");
                    }
                    else
                    {
                            hitunganiq();
                    }

                }
            }
        });
    }

    /**
     * Validates and parses the six lengths, scores both triangles, and fills the dominance fields;
     * it passes on to hitungpola only when both scores fall inside the accepted range.
     */
    public void hitunganiq() {
        atki=eatki.getText().toString();
        atka=eatka.getText().toString();
        dtki=edtki.getText().toString();
        dtka=edtka.getText().toString();
        adki=eadki.getText().toString();
        adka=eadka.getText().toString();

        // The same check as on the button is needed here because hitunganiq re-reads the fields,
        // which may have changed since the first tap.
        if(atki.equals("")||atki.equals("0")||atka.equals("")||atka.equals("0")||dtki.equals("")||dtki.equals("0")||dtka.equals("")||dtka.equals("0")||adki.equals("")||adki.equals("0")||adka.equals("")||adka.equals("0"))
        {
            Toast.makeText(this, "Ukuran Panjang Segitiga ADT harus terisi", Toast.LENGTH_LONG).show();
        }
        else
        {
            // A zero written as "0.0" parses to 0 and makes the divisor below 0; the quotient is
            // then infinite or NaN, acos returns NaN, and the range check rejects it.
            atkirii = Double.parseDouble(atki);
            dtkirii = Double.parseDouble(dtki);
            adkirii = Double.parseDouble(adki);
            atkanani = Double.parseDouble(atka);
            dtkanani = Double.parseDouble(dtka);
            adkanani = Double.parseDouble(adka);


        /* Rumus Cos atau derajat Kiri
        Cos Kiri = ( at x at + dt x dt - ad X ad) / (2 x at x dt)
        */

            double atkiriddd = (atkirii * atkirii) + (dtkirii * dtkirii) - (adkirii * adkirii);
            // The divisor is 2·at·dt from the cosine formula above, so the quotient is the cosine
            // of the angle between sides at and dt.
            double dtkiriddd = (2 * atkirii * dtkirii);
            // The acos result in radians is scaled by 180·7/22 and then mapped linearly. Example:
            // at 4, dt 5, ad 3 give (16+25−9)/40 = 0.8, acos ≈ 0.6435, ×57.27 ≈ 36.86, ×−3.33333 ≈
            // −122.86, +253.33 ≈ 130.5, so eq becomes "130.5".
            eqd = (((Math.acos(atkiriddd / dtkiriddd)) * 180 * 7 / 22) * -3.33333) + 253.33333;
            eq =String.format("%.1f", eqd);

        // END of Cos atau derajat Kiri

        /* Rumus Cos atau derajat Kanan
        Cos Kanan = ( at x at + dt x dt - ad X ad) / (2 x at x dt)
         */

            double atkananddd = (atkanani * atkanani) + (dtkanani * dtkanani) - (adkanani * adkanani);
            double dtkanandddd = (2 * atkanani * dtkanani);
            // The right triangle gives iqd by the same mapping, so a larger angle always gives a
            // lower score.
            iqd = (((Math.acos(atkananddd / dtkanandddd)) * 180 * 7 / 22) * -3.33333) + 253.33333;
            iq =String.format("%.1f", iqd);

        // END of Cos atau derajat Kanan

        /* Perhitungan Otak Kanan dan Otak Kiri
        Otak Kanan = (EQ x 100%)/(EQ+IQ)
        Otak Kiri = (IQ x 100%)/(EQ+IQ)

        Pemeriksaan Dominasi
        Jika EQ > IQ: Uji Beda = (EQ - IQ)/(EQ+IQ), selain itu Uji Beda = (IQ - EQ)/(EQ+IQ)
        */


            String eqdh = String.format("%.1f", eqd / (eqd + iqd) * 100);
            // Each score is shown as its share of the sum. Example: eqd 130.5 and iqd 110 give
            // 130.5/240.5·100 ≈ 54.3 for otakkanan and about 45.7 for otakkiri.
            String iqdh = String.format("%.1f", iqd / (eqd + iqd) * 100);
            otakkanan = eqdh;
            otakkiri = iqdh;
            // These are reset on every run so that a rejected earlier attempt does not leave its
            // texts behind; hitungpola then appends to these fresh strings.
            ebesar="1";
            kelebihan="";
            kelemahan="";
            // Equal scores go to the else branch, where bedad comes out 0, which leads to the
            // balanced text.
            if (eqd > iqd) {
                if (eqd == iqd) {
                    bedad = 0;
                } else {
                    // Example: eqd 130.5 and iqd 110 give 100·20.5/240.5 ≈ 8.5, which is above 5
                    // and so leads to "very dominant".
                    bedad = 100 * ((eqd - iqd) / (eqd + iqd));
                }
                beda = String.format("%.1f", bedad);
                // Bands: a gap above 5 is strongly dominant, above 3 up to 5 is leaning, and 3 or
                // less is balanced.
                if (bedad > 5)

                {
                    dominan = "Otak Kanan sangat Dominan";
                    // This is the only place ebesar becomes "2", so only a strongly right-leaning
                    // result gets hitungpola's second text set.
                    ebesar="2";
                    ketotak = "Kamu adalah orang yang sangat Unik. Saat Dewasa, dengan Banyaknya relasi Kamu adalah marketing Handal. Ada Kemungkinan Kamu Sangat Tidak menyukai Matematika, hal-hal yang rumit dan detil. Cobalah untuk sedikit bersabar, pelajari pelan-pelan. Hafalan Kamu kuat, cobalah manfaatkan itu.  ";
                    kelebihan=kelebihan+"Bisa melihat Tujuan (gambaran besar) lebih cepat. ";
                    kelemahan=kelemahan+"Kurang Teliti, Kurang detil. ";
                } else if (bedad > 3) {
                    dominan = "Cenderung berfikir dengan Otak Kanan";
                    ketotak = "Ada kemungkinan kalau Kamu lebih menyukai belajar bersama daripada belajar sendiri, Tidak menyukai hal-hal yang rumit dan malas untuk membuat rencana. Kamu lebih suka hal-hal bebas. Cobalah untuk belajar Mandiri, lebih detil dan lebih Sabar. Kurangi Sedikit kegiatan diluar agar tidak menjadi budaya saat Kamu dewasa.Kurangi bukan berarti menghilangkan. Hafalan Kamu cenderung lebih kuat, manfaatkan itu. ";
                    kelebihan=kelebihan+"Bisa melihat Tujuan (gambaran besar) lebih cepat. ";
                    kelemahan=kelemahan+"Kurang Teliti, Kurang detil. ";
                } else {
                    dominan = "Otak Kanan dan Kiri Seimbang";
                    ketotak = "Kamu adalah orang Normal, Kamu bisa belajar secara mandiri atau bersama teman dengan tanpa masalah.";
                }
            } else {
                // Mirror for the case where iqd is at least eqd, using the same bands; ebesar
                // stays "1" in every branch here.
                bedad = 100 * ((iqd - eqd) / (eqd + iqd));
                beda = String.format("%.1f", bedad);
                if (bedad > 5) {
                    dominan = "Otak Kiri sangat Dominan";
                    ketotak = "Kamu adalah manusia Unik. Otakmu seperti Mesin. Kamu mungkin punya masalah dengan kehidupan sosial. Kamu lebih suka sendiri daripada di keramaian. Dalam belajar Kamu tidak mempunyai masalah, biasanya dapat mengikuti pelajaran sekolah bahkan tanpa belajar. Namun kadang ada detil-detil yang hilang. Untuk itu cobalah belajar lebih menyeluruh, Karena terlalu detil, Kamu sering lupa gambaran besarnya sebuah masalah, Cobalah buat kesimpulan gambaran besar dan gambaran kecil secara bersamaan. ";
                    kelebihan=kelebihan+"Detil dan Teliti. ";
                    kelemahan=kelemahan+"Respon Lambat, kurang bisa memahami tujuan. ";
                } else if (bedad > 3) {
                    dominan = "Cenderung berfikir dengan Otak Kiri";
                    ketotak = "Ada kemungkinan Kamu lebih suka menyendiri walaupun Kamu tetap bisa bergaul dengan teman-teman Kamu secara Normal. Kamu perencana dan detil. Lebih suka dengan pelajaran hitungan dan analisis. Kamu tidak bermasalah dalam belajar, cuma luangkan waktu belajar lebih lama.";
                    kelebihan=kelebihan+"Detil dan Teliti. ";
                    kelemahan=kelemahan+"Respon Lambat, kurang bisa memahami tujuan. ";
                } else {
                    dominan = "Otak Kanan dan Kiri Seimbang";
                    ketotak = "Kamu adalah orang Normal, Kamu bisa belajar secara mandiri atau bersama teman dengan tanpa masalah.";
                }
            }

            // Scores of 70 to 170 correspond to scaled angles of about 55 down to 25 degrees. NaN
            // appears when the lengths cannot form a triangle: at 1, dt 1, ad 5 give (1+1−25)/2 =
            // −11.5, which lies outside acos's domain. On rejection the fields above still hold
            // their new values, but nothing is saved.
            if (Double.isNaN(iqd) || Double.isNaN(eqd) || iqd < 70 || eqd < 70 || iqd > 170 || eqd > 170) {
                Toast.makeText(this, "Cek Input ATD, ada kemungkinan Terbalik, misal panjang AD terisi panjang DT", Toast.LENGTH_LONG).show();
            } else {
                hitungpola();
            }
        }
    }

    /**
     * Builds the study texts from iqd, ebesar and the ten marks, then saves the full record and
     * moves on to the schedule update; it expects hitunganiq to have just filled the score and
     * dominance fields.
     */
    public void hitungpola()
    {
        carabelajar="";
        tipebelajar="";

        // The three iqd bands (up to 100, strictly between 100 and 120, and 120 or more) do not
        // overlap and cover every non-NaN value, so exactly one text is added in either set.
        if(ebesar.equals("1"))
        {
            if(iqd<=100)
            {
                carabelajar=carabelajar+"Kamu perlu belajar Ekstra Keras. Belajarlah lebih lama, pahami selangkah demi selangkah. Buatlah ringkasan dari apa yang sedang Kamu Pelajari, kemudian baca ringkasan secara berulang-ulang. ";
                kelemahan=kelemahan+"Butuh waktu lebih lama untuk memahami sesuatu. ";
            }
            if(iqd>100&&iqd<120)
            {
                carabelajar=carabelajar+"Gunakan waktu luang untuk Belajar. Jangan terburu-buru, pahami satu per satu dan cobalah mengerjakan soal-soal yang ada. ";
            }
            if(iqd>=120)
            {
                carabelajar=carabelajar+"Mungkin tanpa Belajarpun Kamu bisa mengikuti Materi, namun hal ini kadang membuat Kamu jadi sembrono. Cabalah untuk menjadi yang terbaik agar dirimu lebih tertantang, Kuasai berbgai ilmu yang ada agar Kamu menjadi pribadi yang terbaik di masa depan. ";
                kelebihan=kelebihan+"Cepat Paham. ";
            }
        }
        else
        {
            if(iqd<=100)
            {
                carabelajar=carabelajar+"Kamu adalah orang yang unik Kamu Hebat di sosial yang nantinya dalam pekerjaan akan sangat membantu Kamu, Namun Kamu harus belajar Dasar semua ilmu agar Kelak dapat bersaing di Dunia Kerja. Kemungkinan Kamu mengalami masalah besar untuk Mapel hitungan seperti Matematika, Fisika, Akuntansi dan sejenisnya.Dengan sangat pelan, pelajari dan kuasai Dasar-dasar hitungan seperti prosentase, pecahan dll. ";
            }
            if(iqd>100&&iqd<120)
            {
                carabelajar=carabelajar+"Kebebasan, mungkin itu Motto Kamu, Namun Hidup tetap harus mengikuti aturan. Relasi dan banyaknya Teman akan membantu Kamu dalam bekerja nantinya, namun Ilmu sekolah merupakan hal penting sebagai Dasarnya. Belajarlah berkonsentrasi, kurangi bicara dan mulailah belajar cara berfikir dan membuat solusi teknis. Kelak Kamu akan menjadi orang Hebat. Bersabarlah dan mulailah memikirkan sesuatu dengan lebih detil. Cobalah membuat rencana-rencana secara detil dan terperinci";
            }
            if(iqd>=120)
            {
                carabelajar=carabelajar+"Kamu adalah orang yang sangat Unik. Kamu bisa Hebat di manapun Kamu berada. Ada baiknya Kamu melatih untuk mengendalikan Nafsu, berpikir dulu tentang baik dan buruknya, bermanfaat atau tidak.Seimbangkan antara kegiatan soaial dan belajar, Kuasasi Ilmu agar Kamu menjadi lebih Hebat.  ";
            }
        }

        // Secara Kiri Kanan
        // otak kanan
        if(kelka.equals("o"))
        {
            // All marks are counted, but only the first four "o" marks, in the fixed order kelka,
            // manka, telka, jemka, jemki, kelki, manki, telki, tenki, tenka, add text. Example:
            // with six marks, the fifth and sixth only raise jumlaho to 6.
            if(jumlaho<4) {
                carabelajar = carabelajar + "Kamu cepat memahami sebuah bacaan, maka tulislah semua hal yang ingin Kamu ingat. Kemudian bacalah kembali pelan-pelan tulisan Kamu. ";
                tipebelajar=tipebelajar+"Visual Teks. ";
            }
            jumlaho++;
        }
        if(manka.equals(("o")))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Diskusi adalah cara Belajar terbaik buat Kamu. Buatlah ringkasan, lalu Rekamlah Teks ringkasan Kamu. Kemudian dengarkan secara berulang-ulang. Jika tidak memungkinkan bacalah dengan lebih keras, agar telingamu mendengar suaramu sendiri. ";
                tipebelajar=tipebelajar+"Audio Teks. ";
            }
            jumlaho++;
        }
        if(telka.equals(("o")))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Logika Kamu bagus, Gunakan pendekatan Logika sebagai acuan Belajar. Pahami alur Kerja dan apa saja yang berhubungan. Lalu buatlah kesimpulan-kesimpulan. ";
                tipebelajar=tipebelajar+"Logika. ";
            }
            jumlaho++;
        }
        if(jemka.equals("o"))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Gunakan Akal dan Nalar Kamu, memang membutuhkan waktu lebih lama untuk memahami daripada menghafal. Namun ini lebih efektif dan efisien  ";
                tipebelajar=tipebelajar+"Penalaran. ";
            }
            jumlaho++;
        }
        // Otak Kiri
        if(jemki.equals("o"))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Gunakan Kreativitas, Trial n Error (mencoba dan salah) adalah kunci belajar Kamu. ";
                tipebelajar=tipebelajar+"Kreativitas. ";
            }
            jumlaho++;
        }
        if(kelki.equals("o"))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Carilah referensi Gambar sebagai acuan memory otak, Karena Ingatan Gambar Kamu bagus. ";
                tipebelajar=tipebelajar+"Visual Gambar. ";
            }
            jumlaho++;
        }
        if(manki.equals(("o")))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Belajar sambil mendengarkan Musik volume kecil mungkin dapat membantu Kamu berkonsentrasi, namun jangan sampai hanyut dalam alunan Musiknya. Saat membaca, Bacalah lebih keras agar telingamu mendengar suaramu sendiri.  Hal ini dapat membantumu untuk memahaminya lebih cepat. ";
                tipebelajar=tipebelajar+"Audio Musik. ";
            }
            jumlaho++;
        }
        if(telki.equals(("o")))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Kamu suka berimajenasi, Namun Kamu harus juga melihat dunia nyata yang sedang Kamu lakukan. Kendalikan dan arahkan imajenasi Kamu ke Materi yang sedang Kamu pelajari. ";
                tipebelajar=tipebelajar+"Imajenasi. ";
            }
            jumlaho++;
        }
        if(tenki.equals("o"))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Gunakan sketsa atau coretan-coretan dalam memahami materi, Kalau perlu Gunakan Benda nyata untuk memahami sesuatu, misal belajar tentang Kubus, Kamu perlu menyentuh dan melihatnya langsung dari berbagai sisi untuk dapat lebih memahami tengtang Kubus. Tenaga Kamu banyak, Kamu mungkin perlu menghabiskan separuh tenaga dengan cara melakukan hal fisik seperti olahraga, main sepeda dll, agar bisa lebih konsentrasi belajar. ";
                tipebelajar=tipebelajar+"Mikro Kinestetik. ";
            }
            jumlaho++;
        }
        if(tenka.equals("o"))
        {
            if(jumlaho<4) {
                carabelajar = carabelajar + "Tenaga Otot Kamu besar. Sebelum belajar, Kamu perlu aktifitas fisik untuk menghabiskan separuh tenaga dahulu, sisa separuhnya untuk Belajar agar tidak mengantuk. ";
                tipebelajar=tipebelajar+"Makro Kinestetik. ";
            }
            jumlaho++;
        }

        // Reached only when no mark is "o"; jumlaho is then 0, so the nested check below also
        // holds.
        if(jumlaho<1)
        {
            carabelajar=carabelajar+"Kamu perlu Pendampingan saat belajar. Teman yang baik berpengaruh besar tergadap prestasimu, bergaulah dengan teman yang suka belajar. Motivasilah diri Kamu sendiri dengan orang-orang hebat disekitar Kamu. Bacalah Materi dan pahami sedikit demi sedikit, lalu cobalah mengerjakan soal-soal yang ada. Buatlah jadwal belajar dan taati jadwal tersebut. ";
            tipebelajar=tipebelajar+"Membaca dan Mendengar. ";
            if(jumlaho<3) {
                kelebihan = kelebihan + "Mengikuti Jadwal. ";
                kelemahan = kelemahan + "Moody. ";
            }
        }

        // Six or more marks add one pair of traits; nine or ten marks also pass the next check and
        // add more.
        if(jumlaho>5)
        {
            kelebihan = kelebihan+"Banyak keahlian. ";
            kelemahan = kelemahan+"Jaim. ";
        }

        if(jumlaho>8)
        {
            // With nine or ten marks, iqd above 110 chooses the "one or two things" advice;
            // otherwise the "one thing" advice is used.
            if(iqd>110) {
                kelebihan = kelebihan + "Banyak Bakat. ";
                kelemahan = kelemahan + "Keras Kepala. ";
                carabelajar = carabelajar + "Fokuslah pada satu atau dua hal dalam mempelajari sesuatu. ";
            }
            else
            {
                carabelajar = carabelajar + "Fokuslah pada satu hal dahulu dalam mempelajari sesuatu. ";
                kelemahan = kelemahan + "Seperti orang kebanyakan Pikiran. ";
            }
        }

        // The pair rules below read the marks directly, so they apply even to marks that the
        // four-mark cap kept out of the text.
        if(kelki.equals("o")&&kelka.equals("o"))
        {
            kelebihan = kelebihan+"Cepat Paham dengan membaca. ";
            kelemahan = kelemahan+"Suka meremehkan. ";
        }

        if(jemki.equals("o")&&jemka.equals("o"))
        {
            kelebihan = kelebihan+"Mandiri. ";
            kelemahan = kelemahan+"Kurang Fleksible. ";
        }

        if(telki.equals("o")||telka.equals("o"))
        {
            kelemahan = kelemahan+"Pelamun. ";
        }

        if(tenki.equals("o")&&tenka.equals("o"))
        {
            kelebihan = kelebihan+"Energik. ";
            kelemahan = kelemahan+"Usil. ";
        }

        if(telki.equals("o")&&manki.equals("o"))
        {
            kelemahan = kelemahan+"Suka Ngobrol. ";
        }

        if(telka.equals("o")&&manka.equals("o"))
        {
            kelemahan = kelemahan+"Suka bicara. ";
        }

        // && binds tighter than ||, so this reads as (tenka and any of manka, kelka, manki, kelki)
        // or (tenki and any of those four).
        if(tenka.equals("o")&&(manka.equals("o")||kelka.equals("o")||manki.equals("o")||kelki.equals("o"))||tenki.equals("o")&&(manka.equals("o")||kelka.equals("o")||manki.equals("o")||kelki.equals("o")))
        {
            kelebihan = kelebihan+"Penuh Energi. ";
            kelemahan = kelemahan+"Sangat Usil. ";
        }
        // Empty results get fixed defaults, so the saved strengths and weaknesses are never blank.
        if(kelebihan.equals(""))
        {
            kelebihan="Kamu adalah orang Normal";
        }
        if(kelemahan.equals(""))
        {
            kelemahan="-";
        }

        // Every value comes from fields set in this run and in hitunganiq, except kodepl, which
        // dates from the first valid tap.
        final Pldetil pldetil = new Pldetil(IDGrup,namapl,hppl,jenispl,kodepl, iq,eq,otakkanan,otakkiri,beda,dominan,ketotak,tipebelajar,carabelajar,kelebihan,kelemahan);
        // Writes to pl/<hppl>, replacing any earlier record for the same hppl rather than adding a
        // new one.
        drpl.child(hppl).setValue(pldetil);

        Updatejadwaltutor();
    }

    /**
     * Copies the new tipebelajar into every schedule whose hptutor equals hppl, then opens the
     * result screen for hppl and closes this one.
     */
    public void Updatejadwaltutor()
    {
        // The query runs once and asynchronously; its callback reads the tipebelajar field as it
        // stands when the data arrives.
        druj.orderByChild("hptutor").equalTo(hppl).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for(DataSnapshot ds: dataSnapshot.getChildren())
                    {
                        Jadwaldetil jadwaldetil = ds.getValue(Jadwaldetil.class);
                        // Each match is updated under the child key taken from its own id value,
                        // changing only the tipebelajartutor field.
                        druj.child(jadwaldetil.getId()).child("tipebelajartutor").setValue(tipebelajar);
                    }

                }}

            // On a cancelled or failed read nothing is updated and the user is not told.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // This runs right after the listener is registered and does not wait for it, so Hasilpl
        // may open before the schedules are updated; finish() removes this screen from the back
        // stack.
        Intent intent = new Intent(this, Hasilpl.class);
        intent.putExtra("hppl", hppl);
        startActivity(intent);
        finish();
    }
}
