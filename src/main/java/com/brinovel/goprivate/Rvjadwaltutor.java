/*
 * Shows a tutor's schedule entries (Jadwaldetil) as a list, turning each entry's numeric status
 * code into a label and loading the student's photo. The constructor reads the session and builds
 * a database reference to the jadwal node under the session's hppemilik, and the delete button
 * removes entries through that reference. Each row's click handlers read the entry id back from
 * the bid TextView at click time, so they act on whatever entry the recycled row is showing. Every
 * tappable field opens Profiljadwaltutor with that id.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView calls onCreateViewHolder to build a row, then onBindViewHolder to fill it for a
 * position.
 */
public class Rvjadwaltutor     extends RecyclerView.Adapter<Rvjadwaltutor.ViewHolder>  {

    List<Jadwaldetil> list;
    Context context;
    /**
     * id, statusjalan and ketstatusjalan are shared by all rows rather than held per row: each
     * bind overwrites the two status fields and each click overwrites id.
     */
    String id="";
    String statusjalan="";
    String ketstatusjalan="";

    public static final  String Firebase_Server_URL = "https://firebase-project.example/";

    UserSessionManager session;

    /**
     * These are filled once from the session in the constructor. Of them, only hppemilik is read
     * again here, to pick the database node.
     */
    String hppemilik="";String namabimbel="";String hp="";String kunci="";String nama="";
    String email="";String jenis="";String kelas="";String kecamatan="";String alamat="";
    String idbase="";String foto="";String status="";

    Firebase firebase;
    /**
     * drpe points at the path hppemilik, then jadwal, in the default FirebaseDatabase instance.
     */
    DatabaseReference  drpe;


    public Rvjadwaltutor(Context context, List<Jadwaldetil> TempList) {

        this.list = TempList;

        this.context = context;

        session = new UserSessionManager(context);

        // The session map is read by key, so a key that is absent gives null for that field.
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


        // The legacy Firebase client needs the Android context set before a Firebase object is
        // built from the URL.
        Firebase.setAndroidContext(context);

        firebase = new Firebase(Firebase_Server_URL);

        // The delete handler builds child paths from this reference, so every removal happens
        // under this user's jadwal node.
        drpe = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwal");



    }

    @Override
    public Rvjadwaltutor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while parent
        // still supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvjadwaltutor, parent, false);

        Rvjadwaltutor.ViewHolder viewHolder = new Rvjadwaltutor.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Rvjadwaltutor.ViewHolder holder, int position) {

        final Jadwaldetil jadwaldetil =  list.get(position);

        statusjalan=jadwaldetil.getStatus();

        // Each check compares the code as a string, so "4" gives "Aktif" and "04" matches none. A
        // code that matches none leaves ketstatusjalan as the last bind set it, or empty on the
        // first bind.
        if(statusjalan.equals("1")){ketstatusjalan="Menunggu Siswa";}
        if(statusjalan.equals("2")){ketstatusjalan="Menunggu Bayar";}
        if(statusjalan.equals("3")){ketstatusjalan="Menunggu Tutor";}
        if(statusjalan.equals("4")){ketstatusjalan="Aktif";}
        if(statusjalan.equals("5")){ketstatusjalan="Tutor Batal";}
        if(statusjalan.equals("6")){ketstatusjalan="Siswa Batal";}
        if(statusjalan.equals("7")){ketstatusjalan="Siswa Ijin";}
        if(statusjalan.equals("8")){ketstatusjalan="Tutor Ijin";}
        if(statusjalan.equals("9")){ketstatusjalan="Paket Habis";}
        if(statusjalan.equals("10")){ketstatusjalan="Siswa 0 Sesi - Tutor Terima Jadwal";}

        holder.bid.setText(jadwaldetil.getId());
        // For example, waktu "08:00" with status "2" displays "08:00 Menunggu Bayar".
        holder.bwaktu.setText(jadwaldetil.getWaktu()+" "+ketstatusjalan);
        holder.bnamasiswa.setText(jadwaldetil.getNamasiswa());
        // For example, kelas "5" and mapel "Matematika" display "Kelas 5 Matematika".
        holder.bkelassiswa.setText("Kelas "+jadwaldetil.getKelassiswa()+" "+jadwaldetil.getMapelsiswa());
        holder.balamatsiswa.setText(jadwaldetil.getAlamatsiswa());
        holder.bkondisisiswa.setText(jadwaldetil.getKondisisiswa());


        // A new listener is set on every bind and replaces the old one, so a recycled row does not
        // keep a handler from its earlier position.
        holder.thapus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id =  holder.bid.getText().toString();
                // only ids longer than 15 characters are removed
                if(id.length()>15)
                {drpe.child(id).removeValue(); }


            }
        });

        // The delete button is shown only for status "1" (Menunggu Siswa). Other statuses hide
        // it.
        if(statusjalan.equals("1")){holder.thapus.setVisibility(View.VISIBLE);}
        else{holder.thapus.setVisibility(View.GONE);}

        // bwaktu, bnamasiswa, balamatsiswa, bkondisisiswa, ifotosiswa and tpilih all start the
        // same screen, passing the id under the extra key "id".
        holder.bwaktu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id = holder.bid.getText().toString();

                Intent i = new Intent(context, Profiljadwaltutor.class);
                i.putExtra("id", id);
                context.startActivity(i);


            }
        });

        holder.bnamasiswa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id = holder.bid.getText().toString();
                Intent i = new Intent(context, Profiljadwaltutor.class);
                i.putExtra("id", id);
                context.startActivity(i);


            }
        });

        holder.balamatsiswa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id = holder.bid.getText().toString();
                Intent i = new Intent(context, Profiljadwaltutor.class);
                i.putExtra("id", id);
                context.startActivity(i);


            }
        });

        holder.bkondisisiswa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id = holder.bid.getText().toString();
                Intent i = new Intent(context, Profiljadwaltutor.class);
                i.putExtra("id", id);
                context.startActivity(i);


            }
        });

        holder.ifotosiswa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id = holder.bid.getText().toString();
                Intent i = new Intent(context, Profiljadwaltutor.class);
                i.putExtra("id", id);
                context.startActivity(i);


            }
        });

        holder.tpilih.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id =  holder.bid.getText().toString();


                Intent i = new Intent(context, Profiljadwaltutor.class);
                i.putExtra("id", id);
                context.startActivity(i);


            }
        });



        // An empty photo value skips Glide and shows the local placeholder directly. Otherwise a
        // half-size thumbnail shows first, every cache level is kept on disk, and a failed load
        // falls back to the same placeholder.
        if (jadwaldetil.getFotosiswa().equals(""))
        {holder.ifotosiswa.setImageResource(R.drawable.profilsiswa);}
        else{
            Glide.with(context).load(jadwaldetil.getFotosiswa())
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.profilsiswa)
                    .into(holder.ifotosiswa);}

        // The ksiswa block is hidden for statuses "1", "2" and "10". Other statuses show it.
        if(jadwaldetil.getStatus().equals("1")||jadwaldetil.getStatus().equals("10")||jadwaldetil.getStatus().equals("2"))
        {holder.ksiswa.setVisibility(View.GONE);}
        else{holder.ksiswa.setVisibility(View.VISIBLE);}
    }

    /**
     * list is the caller's own List reference, so the count follows any changes the caller makes
     * to it.
     */
    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * The views are looked up once per row here, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {



        public TextView bid;

        public TextView bwaktu;

        public TextView bnamasiswa;

        public TextView bkelassiswa;

        public TextView balamatsiswa;

        public TextView bkondisisiswa;

        /**
         * ksiswa is hidden or shown on each bind according to the entry's status.
         */
        public LinearLayout ksiswa;

        public CircleImageView ifotosiswa;

        /**
         * thapus is the delete button and appears only for status "1". tpilih opens the entry's
         * detail screen.
         */
        public Button thapus;

        public Button tpilih;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView)itemView.findViewById(R.id.bid);

            bwaktu = (TextView)itemView.findViewById(R.id.bwaktu);

            bnamasiswa = (TextView)itemView.findViewById(R.id.bnamasiswa);

            bkelassiswa = (TextView)itemView.findViewById(R.id.bkelassiswa);

            balamatsiswa = (TextView)itemView.findViewById(R.id.balamatsiswa);

            bkondisisiswa = (TextView)itemView.findViewById(R.id.bkondisisiswa);

            ksiswa = (LinearLayout) itemView.findViewById(R.id.ksiswa);

            ifotosiswa = (CircleImageView) itemView.findViewById(R.id.ifotosiswa);

            thapus = (Button) itemView.findViewById(R.id.thapus);

            tpilih = (Button) itemView.findViewById(R.id.tpilih);

        }
    }
}
