/*
 * Edits a tutor's subjects, study background, district, address and WhatsApp number. An admin
 * edits the tutor named by the intent extras; anyone else edits themselves. The tutor record is
 * read once to fill the text fields and attach the save listener. Saving builds two subject labels
 * from the spinners and writes all fields under the tutor node. A non-admin also has their session
 * rebuilt first. Updatejadwaltutor then copies the combined subject text and district into each of
 * that tutor's schedule entries and closes the screen.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class Edittutor extends AppCompatActivity {

    TextView bnamabimbel,bnamatutor;
    Spinner skelasmaksa,skelasmaksb,smapela,smapelb;
    EditText ekecamatan, ealamat, ejurusan, ependidikan, ehpwa;
    Button tpesan;

    /**
     * Session copies from onCreate. hpwa is later overwritten by the form value and is not read
     * from the session.
     */
    String hppemilik="";
    String namabimbel="";
    String hp="";
    String hpwa="";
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

    /**
     * Values captured at save time. Updatejadwaltutor later reads kelasjalan and kecamatanjalan
     * from these fields.
     */
    String kecamatanjalan="";
    String jurusanjalan="";
    String pendidikanjalan="";
    String alamatjalan="";
    String mapelajalan="";
    String mapelbjalan="";
    /**
     * kelasjalan joins both subject labels, and kelasmaksa/kelasmaksb hold the chosen maximum
     * class for each.
     */
    String kelasjalan="",kelasmaksa="",kelasmaksb="";

    /**
     * Phone of the tutor being edited; it serves as the query value and as the child key for
     * writes.
     */
    String hptutor="";
    String namatutor="";

    DatabaseReference drt, drj;

    public static final String Firebase_Server_URL="https://YOUR-FIREBASE-PROJECT.firebaseio.com/";
    Firebase firebase;

    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittutor);

        session=new UserSessionManager(getApplicationContext());
        HashMap<String,String> user=session.getUserDetails();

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

        // An admin edits the tutor passed in; a tutor edits itself
        if(jenis.equals("admin")){
            // Admins must open this screen with a "hptutor" extra, or getExtras() returns null and
            // this throws.
            hptutor=getIntent().getExtras().getString("hptutor");
        }else{
            hptutor=hp;
        }

        bnamabimbel=(TextView) findViewById(R.id.bnamabimbel);
        bnamatutor=(TextView) findViewById(R.id.bnamatutor) ;
        bnamabimbel.setText(namabimbel);
        smapela=(Spinner) findViewById(R.id.smapela);
        smapelb=(Spinner) findViewById(R.id.smapelb);
        skelasmaksa=(Spinner) findViewById(R.id.skelasmaksa);
        skelasmaksb=(Spinner) findViewById(R.id.skelasmaksb);
        ejurusan=(EditText) findViewById(R.id.ejurusan);
        ependidikan=(EditText) findViewById(R.id.ependidikan);
        ekecamatan=(EditText) findViewById(R.id.ekecamatan);
        ealamat=(EditText) findViewById(R.id.ealamat);
        ehpwa=(EditText) findViewById(R.id.ehpwa);
        tpesan=(Button) findViewById(R.id.tpesan) ;

        Firebase.setAndroidContext(this);
        firebase=new Firebase(Firebase_Server_URL);

        // drt holds tutor records and drj holds schedules, both under the owner's root keyed by
        // hppemilik.
        drt= FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        drj=FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");

        // limitToLast(1) caps the result at one tutor record, so the loop runs at most once.
        drt.orderByChild("hp").equalTo(hptutor).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for(DataSnapshot dst:dataSnapshot.getChildren()){

                    // Only the text fields are filled from the record; the four spinners keep
                    // their own current selection, and that selection is what gets saved.
                    Tutordetil td=dst.getValue(Tutordetil.class);


                    namatutor=td.getNama();
                    bnamatutor.setText(namatutor);
                    ejurusan.setText(td.getJurusan());
                    ependidikan.setText(td.getPendidikan());
                    ekecamatan.setText(td.getKecamatan());
                    ealamat.setText(td.getAlamat());
                    ehpwa.setText(td.getHpwa());

                    // Without a matching record no listener is attached, and the button does
                    // nothing.
                    tpesan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // String.valueOf turns a missing selection into the text "null" rather
                            // than throwing.
                            kelasmaksa=String.valueOf(skelasmaksa.getSelectedItem());
                            kelasmaksb=String.valueOf(skelasmaksb.getSelectedItem());
                            // Each label is built as subject plus "(Maks Kls." plus class plus
                            // ")". For example, subject Fisika with class 9 gives "Fisika(Maks
                            // Kls.9)".
                            mapelajalan=smapela.getSelectedItem()+"(Maks Kls."+kelasmaksa+")";
                            mapelbjalan=smapelb.getSelectedItem()+"(Maks Kls."+kelasmaksb+")";
                            jurusanjalan=ejurusan.getText().toString();
                            pendidikanjalan=ependidikan.getText().toString();
                            kecamatanjalan=ekecamatan.getText().toString();
                            alamatjalan=ealamat.getText().toString();
                            hpwa=ehpwa.getText().toString();
                            // With labels "Fisika(Maks Kls.9)" and "Kimia(Maks Kls.12)", this
                            // gives "Fisika(Maks Kls.9) Kimia(Maks Kls.12)".
                            kelasjalan=mapelajalan+" "+mapelbjalan;

                            // Both branches write the same seven children. Only the non-admin
                            // branch first rebuilds the session as a "tutor" whose kelas is the
                            // combined subject text.
                            if(jenis.equals("admin")) {

                                drt.child(hptutor).child("mapela").setValue(mapelajalan);
                                drt.child(hptutor).child("mapelb").setValue(mapelbjalan);
                                drt.child(hptutor).child("jurusan").setValue(jurusanjalan);
                                drt.child(hptutor).child("pendidikan").setValue(pendidikanjalan);
                                drt.child(hptutor).child("kecamatan").setValue(kecamatanjalan);
                                drt.child(hptutor).child("alamat").setValue(alamatjalan);
                                drt.child(hptutor).child("hpwa").setValue(hpwa);
                            }else{

                                session = new UserSessionManager(getApplicationContext());
                                // Any session failure is ignored so that the database writes below
                                // still run.
                                try{
                                    session.createUserLoginSession(hppemilik,namabimbel,hptutor,kunci,
                                            namatutor,email,"tutor",kelasjalan,
                                            kecamatanjalan,alamatjalan,idbase,
                                            foto,status);
                                }catch (Exception e){

                                }

                                drt.child(hptutor).child("mapela").setValue(mapelajalan);
                                drt.child(hptutor).child("mapelb").setValue(mapelbjalan);
                                drt.child(hptutor).child("jurusan").setValue(jurusanjalan);
                                drt.child(hptutor).child("pendidikan").setValue(pendidikanjalan);
                                drt.child(hptutor).child("kecamatan").setValue(kecamatanjalan);
                                drt.child(hptutor).child("alamat").setValue(alamatjalan);
                                drt.child(hptutor).child("hpwa").setValue(hpwa);

                            }

                            // Runs once the tutor writes are queued, using the values captured
                            // above.
                            Updatejadwaltutor();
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
     * Sets mapeltutor to the combined subject text and kecamatantutor to the new district on every
     * schedule whose hptutor matches. Each entry's getId() value is used as its child key.
     */
    public void Updatejadwaltutor() {

        drj.orderByChild("hptutor").equalTo(hptutor).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // If the tutor has no schedules nothing is written, but the screen still closes.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {

                        Jadwaldetil jd = ds.getValue(Jadwaldetil.class);

                        drj.child(jd.getId()).child("mapeltutor").setValue(kelasjalan);
                        drj.child(jd.getId()).child("kecamatantutor").setValue(kecamatanjalan);

                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The activity closes immediately after the query is registered, before onDataChange has
        // run.
        finish();

    }

}
