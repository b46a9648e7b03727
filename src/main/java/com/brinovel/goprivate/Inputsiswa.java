/*
 * Lets a student sign up with a tutoring group whose owner phone, name and address arrive as
 * intent extras; the owner phone picks the group's "siswa" node. When the button is pressed, the
 * form is validated, then a one-time query looks for a student with the same phone. If one is
 * found, that student's stored password is resent by SMS and CekInternet opens. If none is found,
 * inputsiswa creates the record, saves a login session, sends a new password by SMS and opens
 * Menusiswa. The query callback runs after onClick returns, so inputsiswa depends on the form
 * values onClick copied into the fields.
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

import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;

public class Inputsiswa extends AppCompatActivity {

    private static final String TAG_USER = "result";
    JSONArray user = null;
    UserSessionManager session;
    EditText enamasiswa,ehp,enamaortu,ealamat;
    Spinner skelas;
    Button tpesan;
    TextView bnamabimbel,balamatbimbel;
    /**
     * Shared between the click handler and inputsiswa: onClick fills them before starting the
     * query, and the later callback reads them.
     */
    String namasiswa="",kelas="",hp="",kunci="",namaortu="",alamat="",namabimbel="",alamatbimbel="",hppemilik="";
    DatabaseReference drs,drb;
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    Firebase firebase;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputsiswa);
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry the hppemilik, namabimbel and alamatbimbel extras,
        // because the owner phone names the database node used throughout.
        hppemilik = extras.getString("hppemilik");
        namabimbel = extras.getString("namabimbel");
        alamatbimbel = extras.getString("alamatbimbel");
        bnamabimbel=(TextView)findViewById(R.id.bnamabimbel);
        balamatbimbel=(TextView)findViewById(R.id.balamatbimbel);
        enamasiswa=(EditText)findViewById(R.id.enamasiswa);
        skelas=(Spinner)findViewById(R.id.skelas);
        ehp=(EditText)findViewById(R.id.ehp);
        enamaortu=(EditText)findViewById(R.id.enamaortu);
        ealamat=(EditText)findViewById(R.id.ealamat);

        tpesan=(Button)findViewById(R.id.tpesan);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // This is the same phone-named root that the group registration screen creates. Students
        // go in its "siswa" child, one per student phone.
        drs= FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        bnamabimbel.setText(namabimbel);
        balamatbimbel.setText(alamatbimbel);

        tpesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                namasiswa=enamasiswa.getText().toString();
                // String.valueOf turns a missing selection into the text "null" instead of
                // throwing.
                kelas=String.valueOf(skelas.getSelectedItem());
                hp=ehp.getText().toString();
                namaortu=enamaortu.getText().toString();
                alamat=ealamat.getText().toString();
                // Same rule as group registration: name and address must be non-empty and the
                // phone 7 to 16 characters, so a 6-digit number is rejected.
                if(namasiswa.equals("")||hp.equals("")||alamat.equals("")||hp.length()<7||hp.length()>16)
                {
                    Toast.makeText(Inputsiswa.this, "Nama, HP, Alamat tidak Boleh Kosong", Toast.LENGTH_LONG).show();


                }

                else {
                    // Look for a student already registered with this phone number
                    Query sequery = drs.orderByChild("hp").equalTo(hp).limitToLast(1);
                    // A single-value listener fires once with the query result and then detaches,
                    // so each button press triggers one check.
                    sequery.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The snapshot exists only when some child's "hp" equals the typed
                            // number. Because of limitToLast(1), the loop below runs at most once.
                            if (dataSnapshot.exists()) {
                                for (DataSnapshot kelasSnapshot : dataSnapshot.getChildren()) {
                                    Siswadetil valueSiswa = kelasSnapshot.getValue(Siswadetil.class);

                                    // This is the password that inputsiswa stored for this phone
                                    // on an earlier signup; it is resent as-is rather than
                                    // regenerated.
                                    String  kunci = valueSiswa.getKunci();
                                    Toast.makeText(Inputsiswa.this, "Anda telah terdaftar, Tunggu sekitar 10 menit, Password udah dikirimkan dalam bentuk SMS, SIlahkan Login", Toast.LENGTH_LONG).show();
                                    DateFormat df = new SimpleDateFormat("yyyyMMdd");
                                    Date today = Calendar.getInstance().getTime();
                                    String reportDate = df.format(today);

                                    // Resend the existing password by SMS
                                    String url = "https://sms-gateway.example/api/apisms.php?kode=" + Uri.encode(reportDate) + "&nomor=" +
                                            Uri.encode(hp) + "&pesan=" + Uri.encode("Password Login ke Aplikasi  " + namabimbel + " adalah " + kunci);
                                    url = url.replaceAll(" ", "%20");

                                    try {
                                        URL urlsms = new URL(url);
                                        InputStream in = urlsms.openStream();
                                    } catch (Exception e) {

                                    }
                                    // After the resend, the app moves to CekInternet and this
                                    // screen closes, so no second record is created for the same
                                    // phone.
                                    Intent intent = new Intent(Inputsiswa.this, CekInternet.class);
                                    startActivity(intent);

                                    finish();
                                }

                            } else {

                                // No student has this phone yet, so a new record is created.
                                inputsiswa();

                            }

                        }
                        // A cancelled query does nothing, leaving the form open with no message.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });

                }
            }
        });



    }
    /**
     * Creates the student record, stores the login session, sends the password by SMS and opens
     * the student menu. It expects the form fields to have been set by onClick.
     */
    public void inputsiswa()
    {
        {
            // The push key only serves as the ID value inside the record; the record's own child
            // name is the phone number.
            String siswaid = drs.push().getKey();

            // Six-digit login password for the student
            Random rnd = new SecureRandom();
            // nextInt(888889) plus 111111 yields 111111..999999, always six digits.
            int number = rnd.nextInt(999999 - 111111 + 1) + 111111;

            kunci=String.valueOf(number);

            Siswadetil siswadetil =new Siswadetil(siswaid,hppemilik,namabimbel,namasiswa,hp,kunci,kelas,"siswa",namaortu,alamat,"","","","1",0,0,0,0,"","");
            // Keying by phone is what lets the "hp" query in onClick find this student on a later
            // signup.
            drs.child(hp).setValue(siswadetil);

            session = new UserSessionManager(getApplicationContext());

            UserFunctions userFunction = new UserFunctions();

            try {


                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                // Saves the owner phone, group name, student phone, password, name, role "siswa",
                // class and address into the session, before logoutUser and addUser run.
                session.createUserLoginSession(hppemilik,namabimbel,hp,kunci,namasiswa,"","siswa",kelas,"",alamat,"","","1");
                userFunction.logoutUser(getApplicationContext());
                db.addUser(namasiswa,namasiswa, "");
                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date today = Calendar.getInstance().getTime();
                String reportDate = df.format(today);

                String url = "https://sms-gateway.example/api/apisms.php?kode="+Uri.encode(reportDate)+"&nomor="+
                        Uri.encode(hp)+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+kunci);
                url = url.replaceAll(" ", "%20");

                // This inner try catches SMS failures on its own, so a failed send still leads to
                // Menusiswa rather than to the outer catch.
                try {
                    URL urlsms = new URL(url);
                    InputStream in = urlsms.openStream();
                }catch (Exception e){

                }

                Intent home;
                home = new Intent(Inputsiswa.this, Menusiswa.class);
                startActivity(home);


                finish();
            } catch (Exception e) {
                // Reached when a session, local-database or screen-start step throws. The student
                // record written above stays in the database, and the user is sent to
                // Koneksigagal.
                Intent internet = new Intent(getApplicationContext(), Koneksigagal.class);

                // Clear activities above it in the back stack
                internet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                startActivity(internet);

                finish();
            }

        }}

}
