/*
 * Edits a student's class, parent name and address. An admin edits the student whose phone arrives
 * in the intent extras; anyone else edits the record matching their own session phone. The student
 * record is read once to fill the form and attach the save listener. Saving writes the three
 * fields under the student node. When the editor is not an admin, it also rewrites the session
 * first. Updatejadwalsiswa then copies the new class and address into every schedule entry of that
 * student and closes the screen.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class Editsiswa extends AppCompatActivity {

    TextView bnamabimbel,bnamasiswa;
    EditText ekelas, enamaortu, ealamat;
    Button tpesan;

    /**
     * Session copies loaded in onCreate; jenis chooses both which student is edited and whether
     * the session is rewritten on save.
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

    /**
     * Form values captured at save time. Updatejadwalsiswa reads kelasjalan and alamatjalan from
     * these fields later, so they must be set before it is called.
     */
    String namaortujalan="";
    String kelasjalan="";
    String alamatjalan="";

    /**
     * Phone of the student being edited; it serves as the query value and as the child key for
     * writes.
     */
    String hpsiswa="";
    String namasiswa="";

    DatabaseReference drs, drj;

    public static final String Firebase_Server_URL="https://YOUR-FIREBASE-PROJECT.firebaseio.com/";
    Firebase firebase;

    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editsiswa);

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

        Firebase.setAndroidContext(this);
        firebase=new Firebase(Firebase_Server_URL);

        // Both references hang under the owner's root: drj for schedules, drs for student records.
        drj=FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");
        drs=FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");

        // An admin edits the student passed in; a student edits itself
        if(jenis.equals("admin")){
            // For admins the intent must carry a "hpsiswa" extra; without extras, getExtras()
            // returns null and this line throws.
            hpsiswa=getIntent().getExtras().getString("hpsiswa");
        }else{
            hpsiswa=hp;
        }

        bnamabimbel=(TextView) findViewById(R.id.bnamabimbel);
        bnamasiswa=(TextView) findViewById(R.id.bnamasiswa);
        bnamabimbel.setText(namabimbel);
        ekelas=(EditText) findViewById(R.id.ekelas);
        enamaortu=(EditText) findViewById(R.id.enamaortu);
        ealamat=(EditText) findViewById(R.id.ealamat);
        tpesan=(Button) findViewById(R.id.tpesan);

        // limitToLast(1) keeps at most one matching record, so the loop below runs zero or one
        // time.
        drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // With no matching record the save button gets no listener, and tapping it does
                // nothing.
                for(DataSnapshot dst:dataSnapshot.getChildren()){

                    Siswadetil sd=dst.getValue(Siswadetil.class);
                    // The student's name is kept in a field because a non-admin save reuses it in
                    // the session, where the form cannot change it.
                    namasiswa=sd.getNama();
                    bnamasiswa.setText(namasiswa);
                    ekelas.setText(sd.getKelas());
                    enamaortu.setText(sd.getNamaortu());
                    ealamat.setText(sd.getAlamat());

                    tpesan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            kelasjalan=ekelas.getText().toString();
                            namaortujalan=enamaortu.getText().toString();
                            alamatjalan=ealamat.getText().toString();

                            // Both branches write the same three children. The non-admin branch
                            // first rebuilds its own session with jenis "siswa" and the new class
                            // and address.
                            if(jenis.equals("admin")) {
                                drs.child(hpsiswa).child("namaortu").setValue(namaortujalan);
                                drs.child(hpsiswa).child("alamat").setValue(alamatjalan);
                                drs.child(hpsiswa).child("kelas").setValue(kelasjalan);
                            }else{

                                session = new UserSessionManager(getApplicationContext());
                                // Session failures are swallowed, so the database writes still
                                // happen.
                                try{
                                    session.createUserLoginSession(hppemilik,namabimbel,hpsiswa,kunci,
                                            namasiswa,email,"siswa",kelasjalan,
                                            kecamatan,alamatjalan,idbase,
                                            foto,status);
                                }catch (Exception e){

                                }


                                drs.child(hpsiswa).child("namaortu").setValue(namaortujalan);
                                drs.child(hpsiswa).child("alamat").setValue(alamatjalan);
                                drs.child(hpsiswa).child("kelas").setValue(kelasjalan);
                            }

                            // Runs after the student writes are queued, with the field values just
                            // captured.
                            Updatejadwalsiswa();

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
     * Pushes the edited class and address into every schedule whose hpsiswa matches. Each entry's
     * getId() value is used as its child key under jadwal.
     */
    public void Updatejadwalsiswa() {

        drj.orderByChild("hpsiswa").equalTo(hpsiswa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // With no schedules for this student the update is skipped, but the screen still
                // closes below.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {

                        Jadwaldetil jd = ds.getValue(Jadwaldetil.class);

                        drj.child(jd.getId()).child("kelassiswa").setValue(kelasjalan);
                        drj.child(jd.getId()).child("alamatsiswa").setValue(alamatjalan);

                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // finish() runs as soon as the query is registered, before onDataChange has delivered its
        // result.
        finish();

    }
}
