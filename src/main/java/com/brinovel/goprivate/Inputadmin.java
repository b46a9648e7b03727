/*
 * Creates an admin account for the owner's organisation. Name, phone and address are read from the
 * form, and the phone length must be between 7 and 16 characters. A random six-digit code is
 * stored as the admin's kunci under admin/<phone>. The same code is sent in a text message through
 * an HTTP GET to a gateway URL. After that the admin list screen opens and this one closes.
 */
package com.brinovel.goprivate;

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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Inputadmin extends AppCompatActivity{

    /**
     * Root URL handed to the legacy Firebase client in onCreate; the admin write uses the
     * FirebaseDatabase reference.
     */
    public static final String Firebase_Server_URL = "https://tutoring-app.example/";

    Firebase firebase;
    DatabaseReference drad;

    EditText enamaadmin,ehp,ealamat;

    Button tpesan;

    TextView bnamabimbel;

    UserSessionManager session;
    String hppemilik        = "";
    String namabimbel       = "";
    String hp               = "";
    String kunci            = "";
    String nama             = "";
    String email            = "";
    String jenis            = "";
    String kelas            = "";
    String kecamatan        = "";
    String alamat           = "";
    String idbase           = "";
    String foto             = "";
    String status           = "";

    /**
     * Form values and the push key for the admin being created, set on each button tap.
     */
    String namaadmin = "",hpadmin="",alamatadmin="",IDGrup="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputadmin);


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

        bnamabimbel      = (TextView) findViewById(R.id.bnamabimbel);

        enamaadmin       = (EditText) findViewById(R.id.enamaadmin);
        ehp              = (EditText) findViewById(R.id.ehp);
        ealamat          = (EditText) findViewById(R.id.ealamat);

        tpesan           = (Button) findViewById(R.id.tpesan);

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // Admins are stored under the node named by the session's hppemilik, so each owner has a
        // separate admin list.
        drad = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");

        bnamabimbel.setText(namabimbel);

        tpesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                namaadmin = enamaadmin.getText().toString();
                hpadmin   = ehp.getText().toString();
                alamatadmin = ealamat.getText().toString();

                // Only the name and phone are checked; the address may be empty.
                if (namaadmin.equals("") || hpadmin.equals("") || hpadmin.length() < 7 || hpadmin.length() > 16 ){

                    Toast.makeText(Inputadmin.this, "Nama, HP tidak Boleh Kosong", Toast.LENGTH_LONG).show();

                }else{

                    // The push key is stored inside the record, but the record's node key is the
                    // phone, so saving the same phone again replaces the earlier admin.
                    IDGrup = drad.push().getKey();

                    SecureRandom r = new SecureRandom();

                    // nextInt(999999 - 111111 + 1) gives 0 to 888888, and adding Low shifts this
                    // to 111111 to 999999.
                    int Low = 111111;

                    int High = 999999;

                    // six-digit password between Low and High inclusive
                    int R = r.nextInt(High-Low+1) + Low;

                    // Replaces the kunci value loaded from the session with the new admin's code.
                    kunci = String.valueOf(R);

                    Admindetil admindetil = new Admindetil(IDGrup,hppemilik,namabimbel,namaadmin,ehp.getText().toString(),kunci,alamatadmin,"","","","", "0",0);

                    drad.child(hpadmin).setValue(admindetil);

                    Toast.makeText(Inputadmin.this, "Input Admin Berhasil, Tunggu sekitar 10 menit, Password udah dikirimkan dalam bentuk SMS", Toast.LENGTH_LONG).show();

                    // The query carries today's date as yyyyMMdd plus the URI-encoded phone and
                    // message, and the message includes namabimbel and the new code.
                    String isiapesan = "https://sms-gateway.example/api/apisms.php?kode="+new SimpleDateFormat("yyyyMMdd").format(new Date())+"&nomor="+Uri.encode(hpadmin)+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbel+" adalah "+kunci);

                    String urlapi = isiapesan;

                    urlapi = urlapi.replaceAll(" ", "%20");

                    URL url = null;

                    // Opening the stream sends the GET request. The response body is not read, and
                    // any exception is caught and ignored, after the record has been written and
                    // the toast shown.
                    try {
                        url = new URL(urlapi);
                        InputStream content = (InputStream) url.openStream();
                    } catch (Exception ex) {

                    }



                    // Opens the admin list, and finish removes this form so Back does not return
                    // to it.
                    Intent intent = new Intent(Inputadmin.this, Daftaradmin.class);
                    startActivity(intent);

                    finish();

                }
            }
        });

    }
}
