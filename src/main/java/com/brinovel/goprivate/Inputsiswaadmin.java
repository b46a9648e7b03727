/*
 * Lets a logged-in user add a student to their own tutoring group. The owner phone and group name
 * come from the saved session and pick the group's "siswa" node. When the button is pressed, the
 * form is validated, then a one-time query on the "hp" child rejects a phone number that is
 * already present. Otherwise inputsiswa writes a new student record keyed by that phone, generates
 * a six-digit password, requests an SMS with it and closes the screen. Unlike the self-signup
 * screen, no session is created here, and the class is typed as free text.
 */
package com.brinovel.goprivate;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class Inputsiswaadmin extends AppCompatActivity {
    EditText enamasiswa,ekelas,ehp,enamaortu,ealamat;
    Button tpesan;
    TextView bnamabimbel,balamatbimbel;
    String namasiswa="",kelassiswa="",hpsiswa="",kuncisiswa="",namaortu="",alamatsiswa="";
    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    DatabaseReference drb,drs;
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    Firebase firebase;
    UserSessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputsiswaadmin);
        session = new UserSessionManager(getApplicationContext());

        // The session must already hold hppemilik, because it names the node that every student
        // read and write here uses; namabimbel goes into the record and the SMS text.
        HashMap<String, String> user = session.getUserDetails();
        hppemilik = user.get("hppemilik");
        namabimbel  = user.get("namabimbel");
        hp=  user.get("hp");
        kunci  = user.get("kunci");
        nama  = user.get("nama");
        email  = user.get("email");
        jenis  = user.get("jenis");
        kelas  = user.get("kelas");
        kecamatan  = user.get("kecamatan");
        alamat  = user.get("alamat");
        idbase  = user.get("idbase");
        foto  = user.get("foto");
        status  = user.get("status");
        enamasiswa=(EditText)findViewById(R.id.enamasiswa);
        ekelas=(EditText)findViewById(R.id.ekelas);
        ehp=(EditText)findViewById(R.id.ehp);
        enamaortu=(EditText)findViewById(R.id.enamaortu);
        ealamat=(EditText)findViewById(R.id.ealamat);
        tpesan=(Button)findViewById(R.id.tpesan);
        bnamabimbel=(TextView)findViewById(R.id.bnamabimbel);
        balamatbimbel=(TextView)findViewById(R.id.balamatbimbel);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // This is the same "siswa" node that the self-signup screen writes, so students added
        // either way share one duplicate check.
        drs= FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");

        tpesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                namasiswa=enamasiswa.getText().toString();
                kelassiswa=ekelas.getText().toString();
                hpsiswa=ehp.getText().toString();
                namaortu=enamaortu.getText().toString();
                alamatsiswa=ealamat.getText().toString();
                // Name and address must be non-empty and the phone 7 to 16 characters, so
                // "0812345" passes and "081234" shows the toast.
                if(namasiswa.equals("")||hpsiswa.equals("")||alamatsiswa.equals("")||hpsiswa.length()<7||hpsiswa.length()>16)
                {
                    Toast.makeText(Inputsiswaadmin.this, "Nama, HP, Alamat tidak Boleh Kosong", Toast.LENGTH_LONG).show();

                }

                else {
                    // Reject a phone number that is already registered
                    Query sequery = drs.orderByChild("hp").equalTo(hpsiswa).limitToLast(1);
                    // The callback runs after onClick returns, and inputsiswa reads the student
                    // fields copied above.
                    sequery.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                // The form stays filled, so the number can be corrected and
                                // submitted again.
                                Toast.makeText(Inputsiswaadmin.this, "Nomor HP Telah terdaftar", Toast.LENGTH_LONG).show();

                            } else {

                                inputsiswa();

                            }

                        }
                        // A cancelled query does nothing, and no record is written.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });

                }
            }
        });



    }
    /**
     * Writes the student under the owner's node and texts the new password to the student's phone.
     * It is called only after the duplicate check finds no match.
     */
    public void inputsiswa()
    {
        String siswaid = drs.push().getKey();

        // Six-digit login password for the student
        Random rnd = new SecureRandom();
        // nextInt(888889) plus 111111 gives 111111..999999, so the password is always six digits.
        int number = rnd.nextInt(999999 - 111111 + 1) + 111111;

        kuncisiswa=String.valueOf(number);

        // Same argument layout as the self-signup screen, with role "siswa" and status "1", so
        // both screens produce records of the same shape.
        Siswadetil siswadetil =new Siswadetil(siswaid,hppemilik,namabimbel,namasiswa,hpsiswa,kuncisiswa,kelassiswa,"siswa",namaortu,alamatsiswa,"","","","1",0,0,0,0,"","");
        // Keyed by the student phone, the key the duplicate query matches through the record's
        // "hp" field.
        drs.child(hpsiswa).setValue(siswadetil);
        // The date as eight digits (year, month, day) is sent as the gateway's kode parameter.
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date today = Calendar.getInstance().getTime();
        String reportDate = df.format(today);

        // Send the login password to the student's phone by SMS
        String url = "https://sms-gateway.example/api/apisms.php?kode="+Uri.encode(reportDate)+"&nomor="+
                Uri.encode(hpsiswa)+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+kuncisiswa);
        url = url.replaceAll(" ", "%20");

        // Opening the stream sends the GET request and the response is ignored. Failures are
        // swallowed, so the record stays written even if no SMS goes out.
        try {
            URL urlsms = new URL(url);
            InputStream in = urlsms.openStream();
        }catch (Exception e){

        }
        // Returns to the previous screen whether or not the SMS request succeeded.
        finish();


    }
}
