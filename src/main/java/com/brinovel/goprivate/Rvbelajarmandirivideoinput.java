/*
 * Lists Belajarmandirivideodetil items as editable rows: title, ids, video code and a YouTube
 * preview, plus a delete button. Binding fills the ViewHolder's views from one item. Both
 * listeners read their input back from those views at click time, so a recycled holder acts on its
 * current item. A delete removes belajarmandiri/idmapel/daftarbab/idbab/daftarvideo/idvideo from
 * the Firebase Realtime Database. A tap on the preview opens the video's youtu.be link through an
 * ACTION_VIEW intent.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class Rvbelajarmandirivideoinput extends RecyclerView.Adapter<Rvbelajarmandirivideoinput.ViewHolder> {

    Context context;
    List<Belajarmandirivideodetil> list;

    public static final String Firebase_Server_URL = "https://demo-project.example/";

    Firebase firebase;
    /**
     * Every delete path is built below the "belajarmandiri" root.
     */
    DatabaseReference drm;

    /**
     * These click-time fields are shared by all rows and overwritten by each click; none of them
     * survives as per-row state.
     */
    String idvideo="";
    String idmapel="";
    String idbab="";

    String alamatsoal="";

    String kodevideo="";

    public Rvbelajarmandirivideoinput(Context context, List<Belajarmandirivideodetil> TempList) {

        this.list = TempList;

        this.context = context;

        Firebase.setAndroidContext(context);

        firebase = new Firebase(Firebase_Server_URL);

        drm= FirebaseDatabase.getInstance().getReference("belajarmandiri");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent supplies the layout params while attachToRoot false leaves adding the view to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbelajarmandirivideoinput, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Belajarmandirivideodetil belajarmandirivideodetil=list.get(position);

        holder.bidvideo.setText(belajarmandirivideodetil.getId());
        holder.bidmapel.setText(belajarmandirivideodetil.getIdmapel());
        holder.bidbab.setText(belajarmandirivideodetil.getIdbab());
        // The title is shown in bvideo; the code in bkodevideo is what both the tap handler and
        // the preview load depend on.
        holder.bvideo.setText(belajarmandirivideodetil.getJudul());
        holder.bkodevideo.setText(belajarmandirivideodetil.getKodevideo());

        holder.thapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                idmapel=holder.bidmapel.getText().toString();
                idbab=holder.bidbab.getText().toString();
                // Taken from the views rather than from belajarmandirivideodetil, so they match
                // the holder's present binding.
                idvideo=holder.bidvideo.getText().toString();

                // delete only when all three ids are longer than 10 characters
                if(idmapel.length()>10&&idbab.length()>10&&idvideo.length()>10)
                {

                    // With ids of 12, 12 and 11 characters the check passes and only this one
                    // daftarvideo child is removed. If any id has 10 or fewer characters, nothing
                    // happens. Neither list nor the adapter is updated here.
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarvideo").child(idvideo).removeValue();

                }

            }
        });


        holder.ivideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                kodevideo=holder.bkodevideo.getText().toString();

                // open the video by its YouTube code
                Uri webpage = Uri.parse("https://youtu.be/"+kodevideo);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                context.startActivity(intent);

            }
        });


        // The preview image address is built from the same code as the link. Glide shows a 10%
        // thumbnail first, caches on disk, and shows profilguru if the load fails.
        Glide.with(context).load("https://img.youtube.com/vi/"+belajarmandirivideodetil.getKodevideo()+"/hqdefault.jpg").thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.ivideo);

    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bidvideo;
        public TextView bidmapel;
        public TextView bidbab;

        public TextView bvideo;
        public TextView bkodevideo;

        public ImageView ivideo;

        public Button thapus;

        public ViewHolder(View itemView) {

            super(itemView);

            // The lookups run once per holder, so rebinding does not search the layout again.
            bidvideo = (TextView) itemView.findViewById(R.id.bidvideo);
            bidmapel = (TextView) itemView.findViewById(R.id.bidmapel);
            bidbab = (TextView) itemView.findViewById(R.id.bidbab);
            bvideo = (TextView) itemView.findViewById(R.id.bvideo);
            bkodevideo = (TextView) itemView.findViewById(R.id.bkodevideo);
            ivideo = (ImageView) itemView.findViewById(R.id.ivideo);
            thapus = (Button) itemView.findViewById(R.id.thapus);

        }

    }
}
