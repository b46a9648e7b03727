/*
 * Lists quiz questions with their pictures and lets an admin view or delete each one. The
 * constructor points drpiso at the fixed path pisa/soal, which, unlike the other admin lists, does
 * not depend on the session. Each row shows the question id, the image address, "No. <nomor>" and
 * the answer key. Glide loads the image address into the row's image view. Tapping the image opens
 * Lihatfoto with that address, and tapping the delete button removes the database child whose key
 * is the row's id.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class Rvpisasoal extends RecyclerView.Adapter<Rvpisasoal.ViewHolder> {
    /**
     * The root address handed to the legacy Firebase client in the constructor.
     */
    public static final String Firebase_Server_URL = "https://app-db.example/";
    Firebase firebase;
    DatabaseReference drpiso;
    String idsoal = "";
    String alamatsoal = "";

    List<Pisasoaldetil> list;
    Context context;

    public Rvpisasoal(Context context, List<Pisasoaldetil> TempList) {
        this.list = TempList;
        this.context = context;
        // setAndroidContext must run before the Firebase object on the next line is created.
        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);
        drpiso = FirebaseDatabase.getInstance().getReference("pisa").child("soal");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvpisasoal, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Pisasoaldetil PSoal = list.get(position);
        holder.bidsoal.setText(PSoal.getId());
        // The image address is also placed in a text view, so the image click listener can read it
        // back for the row that is currently bound.
        holder.balamatsoal.setText(PSoal.getAlamatsoal());
        // For example, nomor 3 shows as "No. 3".
        holder.bnomor.setText("No. "+PSoal.getNomor());
        holder.bkunci.setText(PSoal.getKunci());

        holder.thapus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The id is read when the tap happens, so a recycled holder deletes the question
                // it currently shows.
                idsoal = holder.bidsoal.getText().toString();

                // The threshold here is 10 characters, not 15 as in the other admin lists. Ids of
                // 10 characters or fewer are ignored.
                if (idsoal.length() > 10) {
                    drpiso.child(idsoal).removeValue();
                }
            }
        });
        holder.isoal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The address sent under "alamatfoto" is the same one Glide loads into the
                // thumbnail, so the full view shows the same picture.
                alamatsoal = holder.balamatsoal.getText().toString();
                Intent i = new Intent(context, Lihatfoto.class);
                i.putExtra("alamatfoto", alamatsoal);
                context.startActivity(i);
            }
        });

        // falls back to the default picture when the image fails to load
        Glide.with(context)
                .load(PSoal.getAlamatsoal())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.isoal);
    }

    @Override
    public int getItemCount() {

        // The row count follows the caller's list. A deleted question stays visible until that
        // list is reloaded and the adapter is notified.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bidsoal, balamatsoal, bnomor, bkunci;
        public ImageView isoal;
        public Button thapus;

        public ViewHolder(View itemView) {
            super(itemView);
            bidsoal = (TextView) itemView.findViewById(R.id.bidsoal);
            balamatsoal = (TextView) itemView.findViewById(R.id.balamatsoal);
            // The field bnomor is bound to the view R.id.bnomorsoal, so renaming that view means
            // changing this lookup too.
            bnomor = (TextView) itemView.findViewById(R.id.bnomorsoal);
            bkunci = (TextView) itemView.findViewById(R.id.bkunci);
            isoal = (ImageView) itemView.findViewById(R.id.isoal);
            thapus = (Button) itemView.findViewById(R.id.thapus);

        }
    }
}
