/*
 * Lists the worked example questions of a chapter for editing. Each row shows the question image,
 * its number, the answer key, a video thumbnail and a delete button. The constructor prepares a
 * Firebase client and a database reference to the belajarmandiri node. onBindViewHolder fills a
 * row from a Belajarmandiricontohsoaldetil, attaches three click handlers and starts two Glide
 * loads. The handlers read ids and addresses back from the row's TextViews, so a tap acts on
 * whatever the row shows: delete removes the question node, the image opens Lihatfoto, and the
 * thumbnail opens the video.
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

public class Rvbelajarmandiricontohsoalinput extends RecyclerView.Adapter<Rvbelajarmandiricontohsoalinput.ViewHolder> {
    /**
     * This is the base address handed to the legacy Firebase client in the constructor.
     */
    public static final String Firebase_Server_URL = "https://project-placeholder.example/";

    Context context;
    Firebase firebase;
    List<Belajarmandiricontohsoaldetil> list;
    DatabaseReference drm;

    /**
     * These are scratch fields that each tap overwrites, so they hold the values of the row tapped
     * last.
     */
    String idsoal="";
    String idmapel="";
    String idbab="";
    String alamatsoal="";
    String alamatvideobahassoal="";

    public Rvbelajarmandiricontohsoalinput(Context context, List<Belajarmandiricontohsoaldetil> TempList) {

        this.list = TempList;

        this.context = context;
        // The legacy Firebase client needs setAndroidContext before an instance is constructed, so
        // the order of these two lines matters.
        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);
        // Every delete in this adapter builds its path below this belajarmandiri reference.
        drm = FirebaseDatabase.getInstance().getReference("belajarmandiri");

    }

    @Override
    public Rvbelajarmandiricontohsoalinput.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbelajarmandiricontohsoalinput, parent, false);

        Rvbelajarmandiricontohsoalinput.ViewHolder viewHolder = new Rvbelajarmandiricontohsoalinput.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Rvbelajarmandiricontohsoalinput.ViewHolder holder, final int position) {

        final Belajarmandiricontohsoaldetil belajarmandiricontohsoaldetil = list.get(position);

        // The three ids are placed in views so the delete handler can read them back and build the
        // database path.
        holder.bidsoal.setText(belajarmandiricontohsoaldetil.getId());
        holder.bidmapel.setText(belajarmandiricontohsoaldetil.getIdmapel());
        holder.bidbab.setText(belajarmandiricontohsoaldetil.getIdbab());
        holder.balamatsoal.setText(belajarmandiricontohsoaldetil.getAlamatsoal());
        // The order number gets a prefix, so urutan 3 is shown as No. 3.
        holder.bnomor.setText("No. "+belajarmandiricontohsoaldetil.getUrutan());
        holder.bkunci.setText(belajarmandiricontohsoaldetil.getKunci());
        // bvideobahas holds a bare video id, which is used both for the thumbnail load below and
        // for the link in the video handler.
        holder.bvideobahas.setText(belajarmandiricontohsoaldetil.getAlamatvideobahas());

        holder.thapus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The length check below is the only test on these ids. For example, an empty
                // idbab has length 0, so nothing is removed and no message is shown.
                idsoal=holder.bidsoal.getText().toString();
                idmapel=holder.bidmapel.getText().toString();
                idbab=holder.bidbab.getText().toString();

                // only delete when all ids look like real database keys
                if(idsoal.length()>10 && idmapel.length()>10 && idbab.length()>10) {
                    // This removes belajarmandiri/<idmapel>/daftarbab/<idbab>/daftarcontohsoal/<idsoal>.
                    // Its result is not observed here, and this code does not remove the row from
                    // the list.
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarcontohsoal").child(idsoal).removeValue();
                }

            }

        });

        holder.isoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lihatfoto receives the question image address under the extra key alamatfoto.
                alamatsoal = holder.balamatsoal.getText().toString();

                Intent s = new Intent(context, Lihatfoto.class);
                s.putExtra("alamatfoto", alamatsoal);
                context.startActivity(s);


            }
        });
        holder.ivideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alamatvideobahassoal=holder.bvideobahas.getText().toString();
                // The stored id is appended to the YouTube short-link host, so the id abc123 gives
                // a link ending in /abc123.
                Uri w=Uri.parse("https://youtu.be/"+alamatvideobahassoal);
                Intent intent=new Intent(Intent.ACTION_VIEW,w);
                context.startActivity(intent);
            }
        });

        // Loads the question image as a 10% thumbnail first and caches both original and resized
        // images. A failed load shows profilguru.
        Glide.with(context).load(belajarmandiricontohsoaldetil.getAlamatsoal()).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.isoal);
        // The video thumbnail is fetched from YouTube's image host as hqdefault.jpg for the same
        // id, with the same thumbnail, cache and fallback settings.
        Glide.with(context).load("https://img.youtube.com/vi/"+belajarmandiricontohsoaldetil.getAlamatvideobahas()+"/hqdefault.jpg").thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.ivideo);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Binds ten views by id from the rvbelajarmandiricontohsoalinput layout; note that the field
     * bnomor is looked up under the id bnomorsoal.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView bidsoal, bidmapel, bidbab, balamatsoal,bnomor,bkunci,bvideobahas;
        public ImageView isoal,ivideo;
        public Button thapus;

        public ViewHolder(View itemView) {

            super(itemView);
            bidsoal = (TextView) itemView.findViewById(R.id.bidsoal);
            bidmapel = (TextView) itemView.findViewById(R.id.bidmapel);
            bidbab = (TextView) itemView.findViewById(R.id.bidbab);
            balamatsoal = (TextView) itemView.findViewById(R.id.balamatsoal);
            bnomor = (TextView) itemView.findViewById(R.id.bnomorsoal);
            bkunci = (TextView) itemView.findViewById(R.id.bkunci);
            bvideobahas = (TextView) itemView.findViewById(R.id.bvideobahas);
            isoal = (ImageView) itemView.findViewById(R.id.isoal);
            ivideo = (ImageView) itemView.findViewById(R.id.ivideo);
            thapus = (Button) itemView.findViewById(R.id.thapus);


        }
    }

}
