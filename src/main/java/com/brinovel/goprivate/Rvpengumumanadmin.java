/*
 * Lists announcements for an admin and lets them delete one from the realtime database. The
 * constructor reads the session details and builds drpe, which points to the "pengumuman" node
 * under the node named by the session value hppemilik. Each row shows the announcement id and its
 * type and content joined by a comma. Its delete button removes the database child whose key
 * matches the id shown in that row. The list held by the adapter is not changed by a delete, so
 * its owner must reload it to drop the row.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;

public class Rvpengumumanadmin extends RecyclerView.Adapter<Rvpengumumanadmin.ViewHolder> {
    /**
     * The root address handed to the legacy Firebase client in the constructor.
     */
    public static final String Firebase_Server_URL = "https://app-db.example/";
    Firebase firebase;
    UserSessionManager session;
    DatabaseReference drpe;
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

    String id = "";
    List<Pengumumandetil> list;
    Context context;

    public Rvpengumumanadmin(Context context, List<Pengumumandetil> TempList) {

        this.list = TempList;

        this.context = context;


        // The session values are copied once, when the adapter is built. A later session change
        // needs a new adapter.
        session = new UserSessionManager(context);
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
        // setAndroidContext has to come before the first Firebase object is created, so the order
        // of these two lines matters.
        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);
        // For example, hppemilik "A" gives the reference A/pengumuman, which limits deletes to
        // that owner's announcements.
        drpe = FirebaseDatabase.getInstance().getReference(hppemilik).child("pengumuman");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvpengumumanadmin, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Pengumumandetil Pengumuman = list.get(position);

        holder.bid.setText(Pengumuman.getId());
        // For example, jenis "X" and isi "Y" show as "X, Y".
        holder.bisi.setText(Pengumuman.getJenis()+", "+Pengumuman.getIsi());

        holder.thapus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The id is read from the row's text view when the tap happens, so a recycled
                // holder deletes the entry it currently shows.
                id = holder.bid.getText().toString();
                // Only ids longer than 15 characters reach the database. Empty or shorter ids are
                // ignored without any message.
                if (id.length() > 15) {
                    drpe.child(id).removeValue();
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bisi;
        public Button thapus;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bisi = (TextView) itemView.findViewById(R.id.bisi);
            thapus = (Button) itemView.findViewById(R.id.thapus);


        }
    }
}
