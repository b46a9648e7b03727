/*
 * Registers a new tutoring group from a form. When the button is pressed, it reads eleven text
 * fields, checks the group name, address and owner phone, and compares the typed password with a
 * fixed registration string. If both checks pass, it writes a group record under "bimbel" keyed by
 * the owner's phone. It also writes an owner record under a root node named by that same phone,
 * holding a generated six-digit login code. It then requests an SMS carrying that code and closes.
 * The student screens below later add children under "siswa" in that same phone-named tree.
 */
package com.brinovel.goprivate;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Inputbimbel extends AppCompatActivity {
    EditText enamabimbel,ehppemilik,ehp,ekecamatan,ekabupaten,ealamat,epersengaji,erekening,enamarekening,earea,epassword;
    Button tdaftar;
    DatabaseReference drb,drad;
    /**
     * Form values copied in onClick; kunci receives the generated login code that goes into both
     * the admin record and the SMS.
     */
    String IDGrup="",namabimbeljalan="",hppemilikjalan="",hpjalan="",kecamatanjalan="",
            kabupatenjalan="",alamatjalan="",persengajijalan="",rekening="",namarekening="",kunci="",password="",arealayanan="";

    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";
    Firebase firebase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputbimbel);

        enamabimbel = (EditText)findViewById(R.id.enamabimbel);
        ehppemilik = (EditText)findViewById(R.id.ehppemilik);
        ehp = (EditText)findViewById(R.id.ehp);
        ekecamatan = (EditText)findViewById(R.id.ekecamatan);
        ekabupaten = (EditText)findViewById(R.id.ekabupaten);
        ealamat = (EditText)findViewById(R.id.ealamat);
        epersengaji = (EditText)findViewById(R.id.epersengaji);
        erekening = (EditText)findViewById(R.id.erekening);
        enamarekening = (EditText)findViewById(R.id.enamarekening);
        epassword = (EditText)findViewById(R.id.epassword);
        earea = (EditText)findViewById(R.id.earea);
        tdaftar=(Button)findViewById(R.id.tdaftar);
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Top-level "bimbel" node; each registered group becomes one child named by the owner's
        // phone.
        drb= FirebaseDatabase.getInstance().getReference("bimbel");
        IDGrup = drb.push().getKey();


        tdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            namabimbeljalan=enamabimbel.getText().toString();
            hppemilikjalan=ehppemilik.getText().toString();
            hpjalan=ehp.getText().toString();
            kecamatanjalan=ekecamatan.getText().toString();
            kabupatenjalan=ekabupaten.getText().toString();
            alamatjalan=ealamat.getText().toString();
            persengajijalan=epersengaji.getText().toString();
            rekening=erekening.getText().toString();
            namarekening=enamarekening.getText().toString();
            password=epassword.getText().toString();
            arealayanan=earea.getText().toString();

            // The owner phone must be 7 to 16 characters inclusive, so "0812345" (7) passes while
            // "081234" (6) shows the toast and keeps the form open for correction.
            if(namabimbeljalan.equals("")||hppemilikjalan.equals("")||alamatjalan.equals("")||hppemilikjalan.length()<7||hppemilikjalan.length()>16)
            {
                Toast.makeText(Inputbimbel.this, "Nama Bimbel, HP, Alamat tidak Boleh Kosong", Toast.LENGTH_LONG).show();

            }

            else {
                // A wrong password falls to the "Password Salah" toast below, and nothing is
                // written.
                if(password.equals("YOUR_REGISTRATION_PASSWORD")) {
                    // A fresh push key is made at click time and used as the group ID in both
                    // records written below, which links them.
                    String IDGrup = drb.push().getKey();

                    // Six-digit login password for the owner
                    Random rnd = new SecureRandom();
                    // nextInt(888889) gives 0..888888, and adding 111111 gives 111111..999999, so
                    // the code always has exactly six digits.
                    int number = rnd.nextInt(999999 - 111111 + 1) + 111111;

                    kunci = String.valueOf(number);
                    // The owner phone, group name and address passed here are the same values used
                    // in the admin record, so the two records can be matched by phone.
                    Bimbeldetil bimbeldetil = new Bimbeldetil(IDGrup, hppemilikjalan, namabimbeljalan, hpjalan, kecamatanjalan, kabupatenjalan, alamatjalan, "", persengajijalan, 0, "1", "0",arealayanan, rekening, namarekening,0);

                    // Keyed by phone, so registering the same owner phone again replaces the
                    // earlier group record.
                    drb.child(hppemilikjalan).setValue(bimbeldetil);


                    // The root node named by the owner's phone becomes the group's own tree. Its
                    // "admin" child holds this owner record, and the student screens write its
                    // "siswa" child.
                    drad= FirebaseDatabase.getInstance().getReference(hppemilikjalan).child("admin");
                    // The owner gets the role "Pemilik", the phone fills two slots, and kunci is
                    // the login code that the SMS reports.
                    Admindetil AM=new Admindetil(IDGrup,hppemilikjalan,namabimbeljalan,"Pemilik",hppemilikjalan,kunci,alamatjalan,"","","","","0",0);
                    drad.child(hppemilikjalan).setValue(AM);
                    Toast.makeText(Inputbimbel.this, "Password udah dikirimkan dalam bentuk SMS, SIlahkan Login", Toast.LENGTH_LONG).show();
                    // The current date, formatted as eight digits (year, month, day), is sent as
                    // the gateway's kode parameter.
                    DateFormat df = new SimpleDateFormat("yyyyMMdd");
                    Date today = Calendar.getInstance().getTime();
                    String reportDate = df.format(today);

                    // Send the login password to the owner's phone through the SMS gateway
                    String url = "https://sms-gateway.example/api/apisms.php?kode="+Uri.encode(reportDate)+"&nomor="+
                            Uri.encode(hppemilikjalan)+"&pesan="+Uri.encode("Password Login ke Aplikasi  "+namabimbeljalan+" adalah "+kunci);
                    url = url.replaceAll(" ", "%20");

                    // Opening the stream issues the GET request to the gateway, and the response
                    // is never read. Any exception, such as no network, is swallowed, so the
                    // screen still finishes.
                    try {
                        URL urlsms = new URL(url);
                        InputStream in = urlsms.openStream();
                    } catch (Exception e) {

                    }

                    // Closes the form once the records are written and the SMS request has been
                    // attempted.
                    finish();
                }else
                {
                    Toast.makeText(Inputbimbel.this, "Password Salah", Toast.LENGTH_LONG).show();

                }
            }

            }
        });






    }
}
