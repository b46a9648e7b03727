/*
 * Student-facing list of online-class tutors, where choosing a tutor enrolls the signed-in user
 * and opens that tutor's class. The constructor copies the user's details from UserSessionManager
 * into fields once. onBindViewHolder fills each row and keeps the raw price and photo address in
 * extra text views. On a tap the handler reads the row back and queries kelasonline/siswa once for
 * records whose hpsiswa matches the user's hp. It writes a new Kelasonlinesiswadetil only when
 * none of those records names this tutor, and every completed query ends by starting Kelasonline
 * with the tutor's phone as the hptutor extra.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Rvkelasonlinetutorumum extends RecyclerView.Adapter<Rvkelasonlinetutorumum.ViewHolder> {


    public static final String Firebase_Server_URL = "https://example-project.firebaseio.example/";


    Context context;
    List<Kelasonlinetutordetil> list;
    UserSessionManager session;
    Firebase firebase;
    DatabaseReference drkl;
    /**
     * hptutor, namatutor, mapeltutor, fototutor and hargai are filled from the tapped row. The
     * remaining strings hold the signed-in user's session details and are copied into each new
     * enrollment record.
     */
    String hptutor = "",namatutor = "", mapeltutor = "", fototutor = "", ada = "1",hppemilik = "", namabimbel = "", hp = "", kunci = "", nama = "", email = "", jenis = "", kelas = "", kecamatan = "", alamat = "", idbase = "", foto = "", status = "";
    Integer hargai = 0;

    public Rvkelasonlinetutorumum(Context context, List<Kelasonlinetutordetil> TempList) {
        this.list = TempList;
        this.context = context;
        session = new UserSessionManager(context);
        // The session values are copied into fields only here, so every enrollment this adapter
        // writes uses the user details present at construction.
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
        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvkelasonlinetutorumum, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Kelasonlinetutordetil kelasonlinetutordetil = list.get(position);

        holder.bhp.setText(kelasonlinetutordetil.getHp());
        holder.bnama.setText(kelasonlinetutordetil.getNama());
        holder.bmapel.setText(kelasonlinetutordetil.getMapela());
        holder.bkelasmaks.setText("Maksimal Kelas " + kelasonlinetutordetil.getMaksmapela());
        // bhargai holds the unformatted price so Integer.parseInt can read it on tap. bfototutor
        // holds the photo address that is stored in the enrollment.
        holder.bhargai.setText(String.valueOf(kelasonlinetutordetil.getHarga()));
        holder.bfototutor.setText(kelasonlinetutordetil.getFoto());

        // German grouping uses dots, so a price of 75000 is shown as "Rp 75.000 /bulan".
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
        String formattedNumber = formatter.format(Double.parseDouble(String.valueOf(kelasonlinetutordetil.getHarga())));
        holder.bharga.setText("Rp " + formattedNumber + " /bulan");

        holder.tpilih.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                hptutor = holder.bhp.getText().toString();
                namatutor = holder.bnama.getText().toString();
                // mapeltutor joins the subject and level texts; for example, "Fisika" and
                // "Maksimal Kelas 9" become "Fisika Maksimal Kelas 9".
                mapeltutor = holder.bmapel.getText().toString() + " " + holder.bkelasmaks.getText().toString();
                fototutor = holder.bfototutor.getText().toString();
                hargai = Integer.parseInt(holder.bhargai.getText().toString());
                drkl = FirebaseDatabase.getInstance().getReference("kelasonline").child("siswa");
                // A single-value listener reads the matching records once and then detaches, so
                // later database changes do not rerun the enrollment.
                drkl.orderByChild("hpsiswa").equalTo(hp).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // ada is reset before the scan so a match from an earlier tap does not
                            // carry over. "2" marks that this student already has a record for the
                            // chosen tutor.
                            ada = "1";
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                Kelasonlinesiswadetil getinfo = ds.getValue(Kelasonlinesiswadetil.class);

                                // Example: a student with records for tutors A and B who chooses B
                                // gets ada "2", and nothing is written. Choosing C writes a new
                                // record.
                                if (getinfo.getHptutor().equals(hptutor)) {
                                    ada = "2";
                                }
                            }
                            if (ada.equals("2")) {
                                Intent i = new Intent(context, Kelasonline.class);
                                i.putExtra("hptutor", hptutor);
                                context.startActivity(i);
                            } else {
                                // The push key becomes both the node name and the record's own id
                                // field. The trailing "1" and zeros are the record's starting
                                // values.
                                String id = drkl.push().getKey();
                                Kelasonlinesiswadetil info = new Kelasonlinesiswadetil(id,hppemilik, hptutor, namatutor, mapeltutor, fototutor, hargai, nama, hp, kelas, jenis, foto, idbase, "1", 0, 0, 0, 0);
                                drkl.child(id).setValue(info);
                                Intent i = new Intent(context, Kelasonline.class);
                                i.putExtra("hptutor", hptutor);
                                context.startActivity(i);
                            }
                        } else {
                            // The student has no records at all, so the enrollment is written
                            // without a scan before the class opens.
                            String id = drkl.push().getKey();
                            Kelasonlinesiswadetil info = new Kelasonlinesiswadetil(id,hppemilik, hptutor, namatutor, mapeltutor, fototutor, hargai, nama, hp, kelas, jenis, foto, idbase, "1", 0, 0, 0, 0);
                            drkl.child(id).setValue(info);
                            Intent i = new Intent(context, Kelasonline.class);
                            i.putExtra("hptutor", hptutor);
                            context.startActivity(i);
                        }
                    }


                    // When the read is cancelled, nothing is written and no screen is opened.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
        });
        // A half-size thumbnail shows while the full photo loads, and profilguru is shown if
        // loading fails.
        Glide.with(context).load(kelasonlinetutordetil.getFoto())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifototutor);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Holds the row's views, found once by id, for reuse on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bhp, bnama, bmapel, bkelasmaks, bharga,bhargai,bfototutor;
        public CircleImageView ifototutor;
        public Button tpilih;


        public ViewHolder(View v) {
            super(v);

            bhp = (TextView) v.findViewById(R.id.bhp);
            bnama = (TextView) v.findViewById(R.id.bnama);
            bmapel = (TextView) v.findViewById(R.id.bmapel);
            bkelasmaks = (TextView) v.findViewById(R.id.bkelasmaks);
            bharga = (TextView) v.findViewById(R.id.bharga);
            bhargai = (TextView) v.findViewById(R.id.bhargai);
            bfototutor = (TextView) v.findViewById(R.id.bfototutor);
            tpilih = (Button) v.findViewById(R.id.tpilih);
            ifototutor = (CircleImageView) v.findViewById(R.id.ifototutor);

        }
    }
}
