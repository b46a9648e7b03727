/*
 * Records a student's current position as a map link under the student's own "siswa" entry.
 * Location permission is requested at start if neither fine nor coarse access is granted. The
 * button starts network-provider updates with this activity as listener, and each fix is
 * reverse-geocoded, shown on screen and written to the database. The listener is removed in
 * onDestroy.
 */
package com.brinovel.goprivate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Tambahlokasi extends AppCompatActivity implements LocationListener {

    public static final String Firebase_Server_URL = "https://app-database.example/";
    Firebase firebase;
    UserSessionManager session;

    String hppemilik="",namabimbel="",hp="",kunci="",nama="",email="",jenis="",kelas="",kecamatan="",alamat="",idbase="",foto="",status="";
    DatabaseReference drs;

    TextView blokasi;
    TextView blokasib;
    Button tlokasi;

    /**
     * Last received coordinates; they stay 0.0 until the first fix arrives.
     */
    Double lintang = 0.0;
    Double bujur = 0.0;
    String alamatgps = "";
    String alamatlokasi = "";

    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambahlokasi);

        blokasi = (TextView) findViewById(R.id.blokasi);
        blokasib = (TextView) findViewById(R.id.blokasib);
        tlokasi = (Button) findViewById(R.id.tlokasi);

        session = new UserSessionManager(getApplicationContext());
        final HashMap<String, String> user = session.getUserDetails();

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
        drs = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");

        // The request is made only when both permissions are missing; holding either one skips it.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Tambahlokasi.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }

        tlokasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });

    }

    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Updates come at most every 5000 ms and only after 5 metres of movement; they
            // continue after the first fix until the activity is destroyed.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        }
        catch(SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        lintang = location.getLatitude();
        bujur = location.getLongitude();

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for one address; any failure, including an empty result, is swallowed, so the
            // text keeps the previous address (initially empty).
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(),1);
            alamatgps = addresses.get(0).getAddressLine(0)+", "+addresses.get(0).getAddressLine(1)+", "+addresses.get(0).getAddressLine(2);

        } catch (Exception ignored){

        }

        blokasi.setText(alamatgps+" NB : Alamat Anda sebelumnya Tetap, tidak digantikan Alamat ini");
        // Example: latitude -6.2 and longitude 106.8 place "-6.2,106.8" in both the route origin
        // and the map centre, at zoom 20.
        alamatlokasi = "https://www.google.com/maps/dir/"+lintang+","+bujur+"/@"+lintang+","+bujur+",20z";
        blokasib.setText(alamatlokasi);

        // Only the "lokasi" child is written, so the student's stored address stays as it was, as
        // the on-screen note says.
        drs.child(hp).child("lokasi").setValue(alamatlokasi);
        Toast.makeText(this,"Lokasi Anda telah di Update",Toast.LENGTH_LONG).show();

        // Hiding the button prevents a second registration; later fixes still rewrite the
        // location.
        tlokasi.setVisibility(View.GONE);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(this,"Please Enable GPS and Internet",Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        // Null when the button was never pressed, so nothing is registered to remove.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

}
