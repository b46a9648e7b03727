/*
 * Fills each rvsoal row from one Soaldetil in the list, showing its id, image address, "No. "
 * number and kunci as text, and the image itself through Glide. The delete button removes that
 * id's node under soal/soalkumpul in the Firebase Realtime Database. Tapping the image opens
 * Lihatfoto with the image address. The click handlers read the id and address back from the row's
 * TextViews, so they act on whatever the row shows when it is tapped.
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

public class Rvsoalkumpulan extends RecyclerView.Adapter<Rvsoalkumpulan.ViewHolder> {
    List<Soaldetil> list;



    Context context;
    Firebase firebase;
    public static final String Firebase_Server_URL = "https://quizapp-db.example/";
    /**
     * Points at soal/soalkumpul, and the child key used for deletion is the Soaldetil id shown in
     * bidsoal.
     */
    DatabaseReference drsoal;

    /**
     * Both fields are shared by every row and overwritten on each tap, so they hold only the last
     * clicked value and no per-row state.
     */
    String idsoal="";
    String alamatsoal="";


    public Rvsoalkumpulan(Context context, List<Soaldetil> TempList) {

        this.list = TempList;
        this.context = context;
        // The legacy client needs the Android context set before a Firebase object is built, which
        // is why this call comes first.
        Firebase.setAndroidContext(context);

        firebase = new Firebase(Firebase_Server_URL);
        drsoal = FirebaseDatabase.getInstance().getReference("soal").child("soalkumpul");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoal, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Soaldetil soaldetil = list.get(position);
        holder.bidsoal.setText(soaldetil.getId());
        holder.balamatsoal.setText(soaldetil.getAlamatsoal());
        holder.bnomor.setText("No. " +soaldetil.getNo());
        holder.bkunci.setText(soaldetil.getKunci());

        holder.thapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from the bound TextView and not from the model, so a recycled
                // holder deletes the item it currently shows.
                idsoal =holder.bidsoal.getText().toString();
                // Ids of 10 characters or fewer, including an empty one, are ignored, and only
                // longer ids reach removeValue. This adapter does not change its list or notify
                // RecyclerView here.
                if(idsoal.length()>10) {
                    drsoal.child(idsoal).removeValue();
                }
            }
        });

        holder.isoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alamatsoal =holder.balamatsoal.getText().toString();
                Intent iin = new Intent(context, Lihatfoto.class);
                iin.putExtra("alamatfoto", alamatsoal);
                context.startActivity(iin);
            }
        });

        // A thumbnail at 10% of full size shows first, and then the full image cross-fades in.
        // Both the original and the resized data go to the disk cache, and a failed load shows
        // profilguru.
        Glide.with(context).load(soaldetil.getAlamatsoal()).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.isoal);



    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so a bind does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public Button thapus;
        public TextView balamatsoal;
        public TextView bidsoal;
        public TextView bnomor;
        public ImageView isoal;
        public TextView bkunci;

        public ViewHolder(View itemView) {

            super(itemView);

            bidsoal = (TextView) itemView.findViewById(R.id.bidsoal);
            balamatsoal = (TextView) itemView.findViewById(R.id.balamatsoal);
            bnomor = (TextView) itemView.findViewById(R.id.bnomorsoal);
            bkunci = (TextView) itemView.findViewById(R.id.bkunci);
            isoal = (ImageView) itemView.findViewById(R.id.isoal);
            thapus=(Button) itemView.findViewById(R.id.thapus);

        }
    }

}
