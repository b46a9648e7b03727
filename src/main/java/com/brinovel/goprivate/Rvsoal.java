/*
 * Shows the questions of a package as rows with number, answer key and question image, and lets
 * the user delete a question or open its image full screen. TextViews carry each row's package id,
 * question id and image address, and the click handlers read these back at click time. Deletion
 * goes straight to the Firebase Realtime Database under the "soal" node, not through the list
 * itself.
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

public class Rvsoal extends RecyclerView.Adapter<Rvsoal.ViewHolder> {

    List<Soaldetil> list;
    Context context;
    Firebase firebase;
    String idpaket ="", idsoal = "", alamatsoal = "";

    DatabaseReference drsoal;
    public static final String Firebase_Server_URL = "https://YOUR-PROJECT-ID.firebaseio.com/";

    public Rvsoal(Context context, List<Soaldetil> TempList) {

        this.list = TempList;
        // setAndroidContext must run before the legacy Firebase client is constructed two lines
        // below.
        Firebase.setAndroidContext(context);
        this.context = context;
        firebase = new Firebase("https://YOUR-PROJECT-ID.firebaseio.com/");
        // Root reference for deletions, so every removal path starts at soal.
        drsoal = FirebaseDatabase.getInstance().getReference("soal");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoal, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Soaldetil soaldetil = list.get(position);

        holder.bidpaket.setText(soaldetil.getIdpaket());
        holder.bidsoal.setText(soaldetil.getId());
        holder.balamatsoal.setText(soaldetil.getAlamatsoal());
        holder.bnomor.setText("No. " + soaldetil.getNo());
        holder.bkunci.setText(soaldetil.getKunci());


        holder.thapus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The ids come from the row's TextViews, so the handler always targets the
                // question this holder currently shows.
                idpaket = holder.bidpaket.getText().toString();
                idsoal = holder.bidsoal.getText().toString();

                // delete only when both ids are longer than 10 characters
                if (idpaket.length() > 10 && idsoal.length() > 10) {

                    // Removes soal/paket/<idpaket>/soal/<idsoal> and everything below it. The
                    // adapter's list is not modified here.
                    drsoal.child("paket").child(idpaket).child("soal").child(idsoal).removeValue();

                }
            }

        });

        holder.isoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The image address comes from the balamatsoal text and goes to Lihatfoto as the
                // "alamatfoto" extra.
                alamatsoal = holder.balamatsoal.getText().toString();

                Intent intent = new Intent(context, Lihatfoto.class);

                intent.putExtra("alamatfoto", alamatsoal);
                context.startActivity(intent);

            }
        });

        // A tenth-size preview appears first, and the profilguru drawable is shown if the image
        // fails to load.
        Glide.with(context).load(soaldetil.getAlamatsoal())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.isoal);

    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bidpaket, bidsoal, balamatsoal, bnomor, bkunci;
        public ImageView isoal;
        public Button thapus;


        public ViewHolder(View itemView) {

            super(itemView);

            bidpaket = (TextView) itemView.findViewById(R.id.bidpaket);
            bidsoal = (TextView) itemView.findViewById(R.id.bidsoal);
            balamatsoal = (TextView) itemView.findViewById(R.id.balamatsoal);
            // bnomor is looked up by the bnomorsoal id in the layout.
            bnomor = (TextView) itemView.findViewById(R.id.bnomorsoal);
            bkunci = (TextView) itemView.findViewById(R.id.bkunci);

            isoal = (ImageView) itemView.findViewById(R.id.isoal);


            thapus = (Button) itemView.findViewById(R.id.thapus);
        }

    }

}
