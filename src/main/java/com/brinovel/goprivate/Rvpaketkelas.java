/*
 * Lists class packages with their prices and lets an admin delete one from the realtime database.
 * The constructor reads the logged-in user's session details and builds drpa, which points to the
 * "paketkelas" node under the node named by the session value hppemilik. Each row shows the
 * package id and a line of the form "Kelas <kelas> Rp <price>". Its delete button removes the
 * database child with that id. Deleting only changes the database, not the list held here, so
 * whoever owns the list must refresh it.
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

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Rvpaketkelas extends RecyclerView.Adapter<Rvpaketkelas.ViewHolder> {
    /**
     * The root address handed to the legacy Firebase client in the constructor.
     */
    public static final String Firebase_Server_URL = "https://app-db.example/";
    Firebase firebase;
    UserSessionManager session;
    DatabaseReference drpa;
    String id = "";
    String hargajalan = "";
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
    List<Paketkelasdetil> list;
    Context context;

    public Rvpaketkelas(Context context, List<Paketkelasdetil> TempList) {
        this.list = TempList;
        this.context = context;
        // The session is read once, at construction. A later login or logout is not seen by an
        // adapter that already exists.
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
        // The legacy Firebase client needs setAndroidContext to be called before any Firebase
        // object is created, so this line must stay before the constructor call that follows.
        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);
        // The path depends on the session. For example, hppemilik "A" gives the reference
        // A/paketkelas, so each owner deletes only under their own node.
        drpa = FirebaseDatabase.getInstance().getReference(hppemilik).child("paketkelas");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvpaketkelas, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Paketkelasdetil Pkelas = list.get(position);
        holder.bid.setText(Pkelas.getId());
        // The price is turned into text and then parsed as a double. A harga whose text is not a
        // number makes parseDouble throw a NumberFormatException while the row is being bound.
        double price = Double.parseDouble(String.valueOf(Pkelas.getHarga()));
        // The German locale uses "." to group thousands and "," for decimals. For example, 150000
        // becomes "150.000" and 1500.5 becomes "1.500,5".
        String formattedPrice = NumberFormat.getInstance(Locale.GERMANY).format(price);
        holder.bnamapaket.setText("Kelas "+Pkelas.getKelas()+" Rp "+formattedPrice);

        holder.thapus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                id = holder.bid.getText().toString();
                // Only ids longer than 15 characters are deleted. An empty id or a short one such
                // as "123" (length 3) makes the tap do nothing.
                if (id.length() > 15) {
                    drpa.child(id).removeValue();
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bid, bnamapaket;
        public Button thapus;
        public ViewHolder(View itemView) {

            super(itemView);
            bid = (TextView) itemView.findViewById(R.id.bid);
            bnamapaket = (TextView) itemView.findViewById(R.id.bnamapaket);
            thapus = (Button) itemView.findViewById(R.id.thapus);
        }
    }
}
