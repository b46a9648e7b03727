/*
 * Lists a bimbel's admin accounts from Admindetil items in rvadmin rows, showing phone, name,
 * address, login key and how many times each admin has served. The constructor reads the session
 * and points dra at <hppemilik>/admin. The delete icon removes the admin node whose key is that
 * row's phone number. The row whose phone equals the owner's phone gets no delete icon, so the
 * owner's own entry can't be removed from this list.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;

public class Rvadmin extends RecyclerView.Adapter<Rvadmin.ViewHolder> {
    /**
     * Stored by reference, not copied. The adapter reads the caller's list directly and never
     * changes it.
     */
    List<Admindetil> list;
    Context          context;

    //Firebase
    Firebase                   firebase;
    DatabaseReference          dra;
    public  static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";

    //session manager
    UserSessionManager session;

    //user detil
    String hppemilik          = "";
    String namabimbel         = "";
    String hp                 = "";
    String kunci              = "";
    String nama               = "";
    String email              = "";
    String jenis              = "";
    String kelas              = "";
    String kecamatan          = "";
    String alamat             = "";
    String idbase             = "";
    String foto               = "";
    String status             = "";
    String hpjalan            = "";

    /**
     * The session is read once here, so every row's delete handler and the owner check share the
     * same hppemilik.
     */
    public Rvadmin(Context context1, List<Admindetil> TempList) {
        this.list = TempList;
        this.context = context1;

        //session
        session = new UserSessionManager(context);

        //detil user
        HashMap<String, String> user = session.getUserDetails();

        hppemilik   = user.get("hppemilik");
        namabimbel  = user.get("namabimbel");
        hp          = user.get("hp");
        kunci       = user.get("kunci");
        nama        = user.get("nama");
        email       = user.get("email");
        jenis       = user.get("jenis");
        kelas       = user.get("kelas");
        kecamatan   = user.get("kecamatan");
        alamat      = user.get("alamat");
        idbase      = user.get("idbase");
        foto        = user.get("foto");
        status      = user.get("status");

        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);
        // Admin entries are keyed by phone number under the owner's node, and the delete handler
        // depends on that layout.
        dra = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvadmin, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Admindetil admindetil = list.get(position);

        holder.bhp.setText(admindetil.getHp());
        holder.bnama.setText(admindetil.getNama());
        holder.balamat.setText(admindetil.getAlamat());
        // The stored kunci is shown as it is, after the "Pass " prefix.
        holder.bpassword.setText("Pass "+admindetil.getKunci());
        // For example, layanan 5 gives "Telah Melayani 5 kali".
        holder.blayanan.setText("Telah Melayani "+admindetil.getLayanan()+" kali");

        // the owner cannot be deleted; recycled rows must get the button back
        if(admindetil.getHp().equals(hppemilik)){
            holder.ihapus.setVisibility(View.GONE);
        }else{
            holder.ihapus.setVisibility(View.VISIBLE);
        }

        holder.ihapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read back from the row's text at tap time, so a recycled row
                // deletes the admin it currently shows. hpjalan is a scratch field shared by all
                // rows.
                hpjalan = holder.bhp.getText().toString();
                // Only the database node is removed. This adapter doesn't change its list or
                // notify itself, so the row disappears only when whoever owns the list reloads it.
                dra.child(hpjalan).removeValue();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bhp,bnama,balamat,bpassword,blayanan;
        public ImageView ihapus;

        public ViewHolder(View itemView) {
            super(itemView);
            bhp             = (TextView) itemView.findViewById(R.id.bhp);
            bnama           = (TextView) itemView.findViewById(R.id.bnama);
            balamat         = (TextView) itemView.findViewById(R.id.balamat);
            bpassword       = (TextView) itemView.findViewById(R.id.bpassword);
            blayanan        = (TextView) itemView.findViewById(R.id.blayanan);
            ihapus          = (ImageView) itemView.findViewById(R.id.ihapus);
        }
    }
}
