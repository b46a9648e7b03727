/*
 * Lists every question in soal/soalkumpul, the shared copy written by Soalinput, across all
 * packages. It copies the session details and then reads the node once, sorted by id. Going
 * through the results, it numbers each question from 1, writes the number back into that record's
 * no field, and shows the list through an Rvsoalkumpulan adapter.
 */
package com.brinovel.goprivate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Soalkumpulandaftar extends AppCompatActivity {
    public static final String	Firebase_Server_URL = "https://example-project.firebaseio.example/";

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

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    List<Soaldetil> list = new ArrayList<>();
    Firebase firebase;
    DatabaseReference drsoku;

    /**
     * Not reset inside daftarnilai, so numbering begins at 1 only on the first call for each
     * activity instance.
     */
    Integer nosoal = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_daftarnilai layout, which must contain a view with id recyclerView.
        setContentView(R.layout.activity_daftarnilai);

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

        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);
        // Shared question node that Soalinput fills with a copy of every saved question.
        drsoku = FirebaseDatabase.getInstance().getReference("soal").child("soalkumpul");

        daftarnilai();
    }



    public void daftarnilai() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Query quser;
        // Sorting by id, the push key, puts questions from all packages in creation order.
        quser = drsoku.orderByChild("id");
        quser.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {

                list.clear();

                for (DataSnapshot singleSnapshot : ds.getChildren()) {
                    Soaldetil model = singleSnapshot.getValue(Soaldetil.class);
                    // Numbering is global; for example, two questions in one package and one in
                    // another become "1", "2" and "3", replacing the "1" Soalinput saved.
                    drsoku.child(model.getId()).child("no").setValue(String.valueOf(nosoal));
                    nosoal++;
                    list.add(model);
                }
                // The list holds the snapshot values read before this renumbering was written.
                adapter = new Rvsoalkumpulan(Soalkumpulandaftar.this, list);
                recyclerView.setAdapter(adapter);

            }
            // A failed read leaves the screen without an adapter.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }



}
