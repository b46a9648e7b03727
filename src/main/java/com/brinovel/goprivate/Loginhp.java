/*
 * Signs a user in with a phone number and password by looking them up in three Firebase Realtime
 * Database lists under the node named by the hppemilik extra, tried in this order: siswa, tutor,
 * admin. onCreate first loads the bimbel record whose hppemilik matches and shows its name and
 * address. The login button then calls ceksiswa, whose callback either settles the login or hands
 * on to cektutor, which likewise hands on to cekadmin. A matching password stores a session and
 * opens that role's menu. A non-matching password fires an SMS gateway request and opens
 * CekInternet, and a phone number found in no list shows a toast and also opens CekInternet. The
 * fields hplogin, passwordlogin, namabimbel and progressDialog carry state between these
 * asynchronous callbacks.
 */
package com.brinovel.goprivate;

import android.app.ProgressDialog;
import android.content.Intent;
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

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Loginhp extends AppCompatActivity {
    /**
     * Read from the launching intent. It is the root node for the siswa, tutor and admin paths and
     * the value the bimbel query filters on.
     */
    String hppemilik = "";
    TextView bnamabimbel,balamatbimbel;
    EditText ehp,epassword;
    Button tlogin,tlupa;
    /**
     * Captured when the login button is clicked. The three check methods compare against these
     * copies, not the live EditText contents.
     */
    String hplogin = "";
    String passwordlogin = "";
    /**
     * Only used to build the legacy firebase client in onCreate. Every query in this class goes
     * through FirebaseDatabase.getInstance() instead.
     */
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    Firebase firebase;

    DatabaseReference drb;
    DatabaseReference drl;
    ProgressDialog progressDialog;
    UserSessionManager session;
    /**
     * Filled by the bimbel callback. If login is pressed before that callback runs, or no record
     * matches, it is still empty when sessions and SMS text are built.
     */
    String namabimbel = "";
    String alamatbimbel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginhp);
        // The launching intent must carry extras. With none, getter is null and the next line
        // throws.
        Bundle getter = getIntent().getExtras();
        hppemilik = getter.getString("hppemilik");
        bnamabimbel = (TextView)findViewById(R.id.bnamabimbel);
        balamatbimbel = (TextView)findViewById(R.id.balamatbimbel);
        ehp = (EditText)findViewById(R.id.ehp);
        epassword = (EditText)findViewById(R.id.epassword);
        tlogin = (Button)findViewById(R.id.tlogin);
        tlupa = (Button)findViewById(R.id.tlupa);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        drb = FirebaseDatabase.getInstance().getReference("bimbel");
        // limitToFirst(1) caps the result at one child, so the loop below runs zero or one time.
        // With zero, the labels keep whatever the layout set.
        Query q = drb.orderByChild("hppemilik").equalTo(hppemilik).limitToFirst(1);
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for(DataSnapshot data:snapshot.getChildren()){
                    Bimbeldetil bimbeldetil = data.getValue(Bimbeldetil.class);
                    bnamabimbel.setText(bimbeldetil.getNamabimbel());
                    balamatbimbel.setText(bimbeldetil.getAlamat());
                    namabimbel = bimbeldetil.getNamabimbel();
                    alamatbimbel = bimbeldetil.getAlamat();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        tlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every click, so a retry after editing the fields uses the new values.
                hplogin = ehp.getText().toString();
                passwordlogin = epassword.getText().toString();
                // A fresh dialog per click. It is dismissed on a successful login, while the other
                // outcomes just finish the activity.
                progressDialog = new ProgressDialog(Loginhp.this);
                progressDialog.setMessage("Cek database 1");
                progressDialog.show();
                ceksiswa();
            }
        });
        tlupa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the owner phone and the loaded bimbel name and address to lupapassword,
                // then closes this screen so back does not return here.
                Intent smp = new Intent(Loginhp.this,lupapassword.class);
                smp.putExtra("hppemilik",hppemilik);
                smp.putExtra("namabimbel",namabimbel);
                smp.putExtra("alamatbimbel",alamatbimbel);
                startActivity(smp);
                finish();
            }
        });

    }
    /**
     * First link of the lookup chain. It queries siswa children whose hp equals hplogin, and only
     * an empty result moves on to cektutor.
     */
    public void ceksiswa(){
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        // equalTo can return several children. If two siswa records share the phone number, the
        // loop acts on each in turn, and each one starts its own activity.
        Query q = drl.orderByChild("hp").equalTo(hplogin);
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot.exists()){
                    for(DataSnapshot data:snapshot.getChildren()){
                        Siswadetil siswadetil = data.getValue(Siswadetil.class);

                        // Exact, case-sensitive match of the stored kunci against the typed
                        // password.
                        if(siswadetil.getKunci().equals(passwordlogin)){
                            session = new UserSessionManager(getApplicationContext());
                            try{
                                // Role "siswa" puts kelas in the slot where cektutor passes its
                                // subject list, and leaves the ninth argument empty.
                                session.createUserLoginSession(hppemilik, namabimbel, siswadetil.getHp(), siswadetil.getKunci(), siswadetil.getNama(), siswadetil.getAlamatemail(), "siswa", siswadetil.getKelas(), "", siswadetil.getAlamat(), "", siswadetil.getFoto(), "2");
                                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                                UserFunctions userFunction = new UserFunctions();
                                // Any exception in this block is swallowed by the empty catch.
                                // Here the Menusiswa intent sits after the try, so the menu still
                                // opens. In cektutor and cekadmin the menu is started inside the
                                // try, so a failure there leaves the user on this screen.
                                userFunction.logoutUser(getApplicationContext());
                                db.addUser("e", "e", "");
                                progressDialog.dismiss();
                            }
                            catch(Exception e){}
                            Intent smp = new Intent(Loginhp.this,Menusiswa.class);
                            startActivity(smp);
                            finish();
                        }
                        else{
                            // Wrong password: the stored password is sent to the user's phone by SMS
                            Toast.makeText(Loginhp.this,"Tunggu sekitar 10 menit, Password udah dikirimkan dalam bentuk SMS, SIlahkan Login",Toast.LENGTH_LONG).show();
                            // kode is the current date formatted as yyyyMMdd, nomor is the
                            // record's hp, and pesan is the message text with namabimbel and the
                            // stored kunci. Uri.encode percent-encodes each value so it cannot
                            // break the query string.
                            String apix = "https://sms-gateway.example/api/apisms.php?kode="+new SimpleDateFormat("yyyyMMdd").format(new Date())+"&nomor="+Uri.encode(siswadetil.getHp())+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+siswadetil.getKunci());
                            apix = apix.replaceAll(" ", "%20");

                            final String smsUrl = apix;
                            // The request runs on a separate thread because Android rejects
                            // network calls on the main thread. The response is never read and any
                            // failure is dropped, so the user sees the same toast either way.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        URL b = new URL(smsUrl);
                                        b.openStream();
                                    }
                                    catch(Exception e){}
                                }
                            }).start();
                            // Moves on at once without waiting for the SMS thread to finish.
                            Intent smp = new Intent(Loginhp.this,CekInternet.class);
                            startActivity(smp);
                            finish();
                        }
                    }
                }
                else{
                    // No siswa record has this phone, so the same dialog is relabelled and the
                    // search continues in the tutor list.
                    progressDialog.setMessage("Cek database 2");
                    cektutor();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Second link of the chain, reached only from ceksiswa when no siswa matched. It follows the
     * same match, mismatch and not-found handling.
     */
    public void cektutor(){
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        Query q = drl.orderByChild("hp").equalTo(hplogin);
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot.exists()){
                    for(DataSnapshot data:snapshot.getChildren()){
                        Tutordetil tutordetil = data.getValue(Tutordetil.class);

                        if(tutordetil.getKunci().equals(passwordlogin)){
                            session = new UserSessionManager(getApplicationContext());
                            try{
                                // Joins the two subject fields with a comma, e.g. "A" and "B" give
                                // "A, B". A null field appears as the text "null".
                                String mapel = tutordetil.getMapela() + ", " + tutordetil.getMapelb();
                                // Tutors fill the slots siswa leaves empty: mapel in place of
                                // kelas, and kecamatan as the ninth argument.
                                session.createUserLoginSession(hppemilik, namabimbel, tutordetil.getHp(), tutordetil.getKunci(), tutordetil.getNama(), tutordetil.getAlamatemail(), "tutor", mapel, tutordetil.getKecamatan(), tutordetil.getAlamat(), "", tutordetil.getFoto(), "2");
                                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                                UserFunctions userFunction = new UserFunctions();
                                userFunction.logoutUser(getApplicationContext());
                                db.addUser("e", "e", "");
                                progressDialog.dismiss();

                                Intent smp = new Intent(Loginhp.this,Menututor.class);
                                startActivity(smp);
                                finish();

                            }
                            catch(Exception e){}

                        }
                        else{
                            // Wrong password: the stored password is sent to the user's phone by SMS
                            Toast.makeText(Loginhp.this,"Tunggu sekitar 10 menit, Password udah dikirimkan dalam bentuk SMS, SIlahkan Login",Toast.LENGTH_LONG).show();
                            String apix = "https://sms-gateway.example/api/apisms.php?kode="+new SimpleDateFormat("yyyyMMdd").format(new Date())+"&nomor="+Uri.encode(tutordetil.getHp())+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+tutordetil.getKunci());
                            apix = apix.replaceAll(" ", "%20");

                            final String smsUrl = apix;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        URL b = new URL(smsUrl);
                                        b.openStream();
                                    }
                                    catch(Exception e){}
                                }
                            }).start();
                            Intent smp = new Intent(Loginhp.this,CekInternet.class);
                            startActivity(smp);
                            finish();
                        }
                    }
                }
                else{
                    // Neither siswa nor tutor has this phone, so the admin list is the last place
                    // searched.
                    progressDialog.setMessage("Cek database 3");
                    cekadmin();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Final link of the chain. Its not-found branch is the only place that reports that the phone
     * is unknown.
     */
    public void cekadmin(){
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");
        Query q = drl.orderByChild("hp").equalTo(hplogin);
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot.exists()){
                    for(DataSnapshot data:snapshot.getChildren()){
                        Admindetil admindetil = data.getValue(Admindetil.class);

                        if(admindetil.getKunci().equals(passwordlogin)){
                            session = new UserSessionManager(getApplicationContext());
                            try{
                                // Admin records supply no name here, so namabimbel is stored as
                                // the user's name and the class and kecamatan slots stay empty.
                                session.createUserLoginSession(hppemilik, namabimbel, admindetil.getHp(), admindetil.getKunci(), namabimbel, admindetil.getAlamatemail(), "admin", "", "", admindetil.getAlamat(), "", admindetil.getFoto(), "2");
                                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                                UserFunctions userFunction = new UserFunctions();
                                userFunction.logoutUser(getApplicationContext());
                                db.addUser("e", "e", "");
                                progressDialog.dismiss();

                                Intent smp = new Intent(Loginhp.this,Menuadmin.class);
                                startActivity(smp);
                                finish();

                            }
                            catch(Exception e){}

                        }
                        else{
                            // Wrong password: the stored password is sent to the user's phone by SMS
                            Toast.makeText(Loginhp.this,"Tunggu sekitar 10 menit, Password udah dikirimkan dalam bentuk SMS, SIlahkan Login",Toast.LENGTH_LONG).show();
                            String apix = "https://sms-gateway.example/api/apisms.php?kode="+new SimpleDateFormat("yyyyMMdd").format(new Date())+"&nomor="+Uri.encode(admindetil.getHp())+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+admindetil.getKunci());
                            apix = apix.replaceAll(" ", "%20");

                            final String smsUrl = apix;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        URL b = new URL(smsUrl);
                                        b.openStream();
                                    }
                                    catch(Exception e){}
                                }
                            }).start();
                            Intent smp = new Intent(Loginhp.this,CekInternet.class);
                            startActivity(smp);
                            finish();
                        }
                    }
                }
                else{
                    // Reached only when the phone matched nothing in siswa, tutor or admin. The
                    // user is sent to CekInternet just as on a wrong password.
                    Toast.makeText(Loginhp.this,"HP dan Password tidak ditemukan di database Kami",Toast.LENGTH_LONG).show();
                    Intent smp = new Intent(Loginhp.this,CekInternet.class);
                    startActivity(smp);
                    finish();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
}
