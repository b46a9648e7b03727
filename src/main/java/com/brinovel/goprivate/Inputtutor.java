/*
 * Registers a tutor for the owner identified by hppemilik in Firebase Realtime Database and texts
 * the tutor a login password. onCreate reads hppemilik, namabimbel and alamatbimbel from the
 * launching intent, binds the form and points drt at that owner's tutor node. A click on tpesan
 * copies the form into the string fields, validates them and looks up the node by phone. If an
 * entry exists, its stored password is resent by SMS; otherwise inputtutor writes a new entry,
 * sets up the session and texts the new password. Both paths then open CekInternet and close this
 * screen.
 */
package com.brinovel.goprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class Inputtutor extends AppCompatActivity {
    /**
     * Set in onCreate to the tutor child under hppemilik. Both the lookup in onClick and the write
     * in inputtutor use it, so it must be set before any click can happen.
     */
    DatabaseReference drt;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://your-project-id.firebaseio.com/";
    EditText enamatutor, ehp, ehpwa, ejurusan, ependidikan, ekecamatan, ealamat;
    TextView bnamabimbel, balamatbimbel;
    Button tpesan;
    Spinner smapela, smapelb, skelasmaksa, skelasmaksb;
    private static final String TAG_USER = "result";
    UserSessionManager session;
    // User data
    String hppemilik = "";
    String namabimbel = "";
    String alamatbimbel = "";
    /**
     * Filled from the form on each click. The query callback and inputtutor read them after
     * onClick has returned, so they must stay fields rather than locals.
     */
    String namatutor = "";
    String hp = "";
    String hpwa = "";
    String mapela = "";
    String mapelb = "";
    String kelasmaksa = "";
    String kelasmaksb = "";
    String jurusan = "";
    String pendidikan = "";
    String kecamatan = "";
    String alamat = "";
    /**
     * Holds the six-digit password created by inputtutor and stays empty until then.
     */
    String kunci = "";
    // Jsonarray
    JSONArray user = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputtutor);

        // getExtras() returns null when the intent carries no extras, so the starting intent must
        // supply them. A missing key just leaves that string null.
        Bundle bundle = getIntent().getExtras();
        hppemilik = bundle.getString("hppemilik");
        namabimbel = bundle.getString("namabimbel");
        alamatbimbel = bundle.getString("alamatbimbel");

        // get object
        bnamabimbel = (TextView) findViewById(R.id.bnamabimbel);
        balamatbimbel = (TextView) findViewById(R.id.balamatbimbel);
        enamatutor = (EditText) findViewById(R.id.enamatutor);
        ehp = (EditText) findViewById(R.id.ehp);
        ehpwa = (EditText) findViewById(R.id.ehpwa);
        ejurusan = (EditText) findViewById(R.id.ejurusan);
        ependidikan = (EditText) findViewById(R.id.ependidikan);
        ekecamatan = (EditText) findViewById(R.id.ekecamatan);
        ealamat = (EditText) findViewById(R.id.ealamat);

        smapela = (Spinner) findViewById(R.id.smapela);
        smapelb = (Spinner) findViewById(R.id.smapelb);
        skelasmaksa = (Spinner) findViewById(R.id.skelasmaksa);
        skelasmaksb = (Spinner) findViewById(R.id.skelasmaksb);
        tpesan = (Button) findViewById(R.id.tpesan);

        //connect to database
        Firebase.setAndroidContext(this);
        // The legacy client needs Firebase.setAndroidContext to have been called first, which the
        // line above does.
        firebase= new Firebase(Firebase_Server_URL);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Each owner phone number gets its own subtree. Tutors sit under its tutor child, keyed by
        // their own phone in inputtutor.
        drt = database.getReference(hppemilik).child("tutor");


        bnamabimbel.setText(namabimbel);
        balamatbimbel.setText(alamatbimbel);

        tpesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                namatutor = enamatutor.getText().toString();
                hp = ehp.getText().toString();
                hpwa = ehpwa.getText().toString();
                kelasmaksa = String.valueOf(skelasmaksa.getSelectedItem());
                kelasmaksb = String.valueOf(skelasmaksb.getSelectedItem());
                // Appends the chosen maximum class, so a subject Fisika with class 12 becomes
                // "Fisika(Maks Kls.12)". With no selection, String.valueOf turns the null item
                // into "null".
                mapela = String.valueOf(smapela.getSelectedItem()) + "(Maks Kls." + kelasmaksa + ")";
                mapelb = String.valueOf(smapelb.getSelectedItem()) + "(Maks Kls." + kelasmaksb + ")";
                jurusan = ejurusan.getText().toString();
                pendidikan = ependidikan.getText().toString();
                kecamatan = ekecamatan.getText().toString();
                alamat = ealamat.getText().toString();


                // Rejects an empty name, phone or address, and any phone shorter than 7 or longer
                // than 16 characters. For example, "081234" (6) fails and "0812345" (7) passes.
                // The same toast is shown for length failures.
                if(namatutor.equals("") || hp.equals("") || alamat.equals("") || hp.length()<7 || hp.length()>16){
                    Toast.makeText(Inputtutor.this,"Nama, HP, Alamat tidak Boleh Kosong",Toast.LENGTH_LONG).show();
                }
                else{

                    // Finds an existing tutor whose hp child equals the entered phone.
                    // limitToLast(1) caps the result at one child.
                    Query q2 = drt.orderByChild("hp").equalTo(hp).limitToLast(1);

                    // A single-value listener fires once and then detaches, so each click runs a
                    // fresh lookup.
                    q2.addListenerForSingleValueEvent(new ValueEventListener()
                    {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot)
                        {
                            // A match means this phone is already registered, so the stored
                            // password is resent instead of creating a new entry.
                            if(dataSnapshot.exists()) {
                                for (DataSnapshot tb : dataSnapshot.getChildren()) {
                                    Tutordetil tutordetil = tb.getValue(Tutordetil.class);
                                    Toast.makeText(Inputtutor.this, "Anda telah terdaftar, Tunggu sekitar 10 menit, Password udah dikirimkan dalam bentuk SMS, SIlahkan Login", Toast.LENGTH_LONG).show();
                                    Date currentDate = new Date();
                                    // The gateway is called with a GET whose query carries kode
                                    // (an eight-digit yyyyMMdd stamp of the device date), the
                                    // encoded phone, and an encoded message holding the existing
                                    // record's kunci.
                                    String isopesan = "https://sms-gateway.example/api/apisms.php?kode=" + (new SimpleDateFormat("yyyyMMdd").format(currentDate)) + "&nomor="+Uri.encode(hp)+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+tutordetil.getKunci());
                                    String sisipisopesan = isopesan.replaceAll(" ", "%20");
                                    // Errors reaching the gateway are ignored, so the user still
                                    // moves on to CekInternet.
                                    try {
                                        //Kirim sms
                                        new URL(sisipisopesan).openStream();

                                    } catch (Exception e) {
                                    }
                                    Intent i = new Intent(Inputtutor.this, CekInternet.class);
                                    startActivity(i);
                                    finish();
                                }
                            }
                            else{
                                inputtutor();
                            }
                        }

                        // A cancelled read does nothing, so the form stays on screen with no
                        // message.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                }

            }
        });
    }

    /**
     * Runs only after the lookup found no entry for hp. It writes the new tutor, then builds the
     * local login state and sends the password.
     */
    public void inputtutor(){
        // The push key is used only as the record's id value; the record itself is stored under
        // the phone number.
        String kunci2 = drt.push().getKey();
        //generate kunci
        SecureRandom random = new SecureRandom();
        int Random = random.nextInt(888889);
        // nextInt(888889) yields 0 to 888888, so adding 111111 gives 111111 to 999999, always six
        // digits. For example, 0 becomes 111111 and 888888 becomes 999999.
        int jadiin = Random + 111111;
        kunci = String.valueOf(jadiin);
        Tutordetil tutordetil = new Tutordetil(
                kunci2,hppemilik, namabimbel, namatutor, hp, hpwa, kunci, mapela, mapelb,
                jurusan, pendidikan, kecamatan, alamat,"", "", "", "1", "0",0,"",1,0
        );
        // Keying by hp makes the phone the child name, and setValue replaces anything already
        // there. This write sits outside the try, so it stands even if the session steps below
        // fail.
        drt.child(hp).setValue(tutordetil);

        //create session
        session = new UserSessionManager(getApplicationContext());

        String mapel = mapela + ", " + mapelb;
        UserFunctions logout = new UserFunctions();

        // Any exception from the session, logout or local database steps skips the SMS and the
        // CekInternet start and goes to the catch.
        try{
            DatabaseHandler dbs1 = new DatabaseHandler(getApplicationContext());
            session.createUserLoginSession(hppemilik, namabimbel,
                    hp, kunci, namatutor, "", "tutor", mapel,
                    kecamatan, alamat,"", "", "1");
            logout.logoutUser(getApplicationContext());
            dbs1.addUser(namatutor, namatutor, "");

            Date currentDate = new Date();
            String isopesan = "https://sms-gateway.example/api/apisms.php?kode=" + (new SimpleDateFormat("yyyyMMdd").format(currentDate)) + "&nomor="+Uri.encode(hp)+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+kunci);
            String sisipisopesan = isopesan.replaceAll(" ", "%20");
            try {
                //Kirim sms
                new URL(sisipisopesan).openStream();
            } catch (Exception e) {
            }

            Intent i = new Intent(Inputtutor.this, CekInternet.class);
            startActivity(i);
            finish();
        }
        catch(Exception e){
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing Koneksigagal
            // instance in the task before it is shown.
            Intent i = new Intent(getApplicationContext(), Koneksigagal.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
}
