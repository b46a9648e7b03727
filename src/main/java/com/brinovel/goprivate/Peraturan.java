/*
 * Shows one of two rule images depending on the session's jenis value: exactly "tutor" gets the
 * peraturantutor drawable, and anything else gets peraturansiswa. All the session fields are
 * copied, but only jenis is read.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.util.HashMap;

public class Peraturan extends AppCompatActivity {
    //session manager, tampung session user, datauser session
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

    /**
     * These drawables are looked up by name at runtime; if no resource matches a name,
     * getIdentifier returns 0 and no image is found.
     */
    String peraturansiswag = "peraturansiswa";
    String peraturantutorg = "peraturantutor";

    ImageView iperaturan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peraturan);

        // Session class instance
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

        iperaturan=(ImageView)findViewById(R.id.iperaturan);
        // The comparison is exact and case-sensitive, so "Tutor" or "siswa" falls through to the
        // student image.
        if(jenis.equals("tutor")) {
            iperaturan.setImageResource(this.getResources().getIdentifier(peraturantutorg, "drawable", this.getPackageName()));
        } else{
            iperaturan.setImageResource(this.getResources().getIdentifier(peraturansiswag, "drawable", this.getPackageName()));
        }
    }
}
