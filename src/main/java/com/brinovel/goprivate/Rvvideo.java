/*
 * Lists videos, with each row showing a Videodetil's id, code and title and a thumbnail fetched
 * from YouTube's image host by the video code. Tapping the thumbnail or the title opens the
 * matching youtu.be link through an ACTION_VIEW intent, so any app that handles such links can
 * play it. The code comes from the row's bkodevideo text, which onBindViewHolder sets on every
 * bind, so a recycled row always opens its current video.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class Rvvideo extends RecyclerView.Adapter<Rvvideo.ViewHolder> {

    //Define a variable to store all the videos list
    List<Videodetil> list;
    String id = "";
    String kode = "";
    Context context;

    //Constructor of this class
    public Rvvideo(Context context, List<Videodetil> TempList) {
        // Keeps the caller's list reference, so rows show its contents as they are at the moment
        // each row is bound.
        this.list = TempList;
        this.context = context;
    }

    //This method will inflate the custom layout and return as viewHolder
    @Override
    public Rvvideo.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvvideo, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    //This method will bind the data to the textviews and imageview
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Videodetil videodetil = list.get(position);
        holder.bidvideo.setText(videodetil.getId());
        holder.bkodevideo.setText(videodetil.getKodevideo());
        holder.bjudul.setText(videodetil.getJudul());

        Glide.with(context).load("https://img.youtube.com/vi/" + videodetil.getKodevideo() + "/hqdefault.jpg").thumbnail(0.1f).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.ifoto);

        holder.ifoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                kode=holder.bkodevideo.getText().toString();
                Uri webpage = Uri.parse("https://youtu.be/"+kode);
                Intent intent = new Intent(Intent.ACTION_VIEW,webpage);
                context.startActivity(intent);
            }
        });

        holder.bjudul.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                kode=holder.bkodevideo.getText().toString();
                Uri webpage = Uri.parse("https://youtu.be/"+kode);
                Intent intent = new Intent(Intent.ACTION_VIEW,webpage);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bidvideo, bkodevideo, bjudul;
        public ImageView ifoto;

        public ViewHolder(View itemView) {

            super(itemView);
            bidvideo = (TextView) itemView.findViewById(R.id.bidvideo);
            bkodevideo = (TextView) itemView.findViewById(R.id.bkodevideo);
            bjudul = (TextView) itemView.findViewById(R.id.bjudul);
            ifoto = (ImageView) itemView.findViewById(R.id.ifoto);

        }
    }
}
