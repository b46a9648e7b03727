/*
 * Shows a stored analysis result for the person whose phone arrives as the "hppl" extra. onCreate
 * reads the session to find hppemilik, points drpl at that owner's "pl" node and calls
 * hasilanalisa. hasilanalisa binds the text views and runs a single query on the "hp" child. A
 * match fills the fields on the khasil card; no match hides khasil and shows kbelum instead.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class Hasilpl extends AppCompatActivity {

    public static final String Firebase_Server_URL = "https://tutoring-app.example/";
    CardView khasil,kbelum;
    TextView bnama,biq,beq,botakkanan,botakkiri,bbedaotak,bdominan,bketotak,btipebelajar,bcarabelajar,bkelebihan,bkelemahan;

    DatabaseReference drpl;
    Firebase firebase;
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

    String hppl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasilpl);

        Bundle bundle = getIntent().getExtras();
        // The caller must supply "hppl"; if the intent has no extras, getExtras returns null and
        // this call throws.
        hppl = bundle.getString("hppl");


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

        // The query in hasilanalisa sees only records under this owner's own "pl" node.
        drpl = FirebaseDatabase.getInstance().getReference(hppemilik).child("pl");

        khasil = (CardView) findViewById(R.id.khasil);
        kbelum = (CardView) findViewById(R.id.kbelum);


        hasilanalisa();




    }

    public void hasilanalisa() {

        khasil = (CardView) findViewById(R.id.khasil);

        bnama   = (TextView) findViewById(R.id.bnama);
        biq   = (TextView) findViewById(R.id.biq);
        beq   = (TextView) findViewById(R.id.beq);
        botakkanan   = (TextView) findViewById(R.id.botakkanan);
        botakkiri   = (TextView) findViewById(R.id.botakkiri);
        bbedaotak   = (TextView) findViewById(R.id.bbedaotak);
        bdominan   = (TextView) findViewById(R.id.bdominan);
        bketotak   = (TextView) findViewById(R.id.bketotak);
        btipebelajar   = (TextView) findViewById(R.id.btipebelajar);
        bcarabelajar   = (TextView) findViewById(R.id.bcarabelajar);
        bkelebihan   = (TextView) findViewById(R.id.bkelebihan);
        bkelemahan   = (TextView) findViewById(R.id.bkelemahan);


        // A single-value listener reads once, so later changes to the record do not refresh the
        // screen.
        drpl.orderByChild("hp").equalTo(hppl).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // exists() is false when no child's hp equals hppl, which is the case that
                // switches to the kbelum card.
                if (dataSnapshot.exists()){
                // The query has no limit, so several children can match; each one overwrites the
                // fields, and the last child in the result is what stays on screen.
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Pldetil et  = dataSnapshot1.getValue(Pldetil.class);



                    bnama.setText(et.getNama());
                    biq.setText(et.getIq());
                    beq.setText(et.getEq());
                    // otakkanan, otakkiri and bedaotak each get a percent sign appended, so 60
                    // shows as "60%".
                    botakkanan.setText(et.getOtakkanan()+"%");
                    botakkiri.setText(et.getOtakkiri()+"%");
                    bbedaotak.setText(et.getBedaotak()+"%");
                    bdominan.setText(et.getDominan());
                    bketotak.setText(et.getKetotak());
                    btipebelajar.setText(et.getGayabelajar());
                    bcarabelajar.setText(et.getCarabelajar());
                    bkelebihan.setText(et.getKelebihan());
                    bkelemahan.setText(et.getKelemahan());


                }


                }else{

                    // Only this branch changes card visibility; on a match both cards keep the
                    // visibility set in the layout.
                    khasil.setVisibility(View.GONE);
                    kbelum.setVisibility(View.VISIBLE);


                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });

    }





}
