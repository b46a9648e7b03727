/*
 * Shows a list of reviews, where each row gets an Ulasandetil's id, name, text and a photo that
 * Glide loads. RecyclerView inflates rows through onCreateViewHolder, which caches their views in
 * ViewHolder, and calls onBindViewHolder for each position to fill them; rows have no click
 * handling.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class Rvulasan extends RecyclerView.Adapter<Rvulasan.ViewHolder> {

    //Define a variable to store all the reviews list
    List<Ulasandetil> list;
    Context context;
    String id ="";

    //Constructor of this class
    public Rvulasan(Context context, List<Ulasandetil> TempList) {
        // Stores the caller's list reference, not a copy; getItemCount returns its size, so a null
        // list throws as soon as the RecyclerView asks for the count.
        this.list = TempList;
        this.context = context;
    }

    //This method will inflate the custom layout and return as viewHolder
    @Override
    public Rvulasan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvulasan, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    //This method will bind the data to the textviews and imageview
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Ulasandetil ulasandetil =  list.get(position);
        holder.bid.setText(ulasandetil.getId());
        holder.bnama.setText(ulasandetil.getNama());
        holder.bisi.setText(ulasandetil.getIsi());

        // thumbnail(0.1f) shows a tenth-size load first. DiskCacheStrategy.ALL caches both the
        // source and the resized image, and profilguru replaces a photo that fails to load.
        Glide.with(context).load(ulasandetil.getFoto())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifoto);

    }


    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bnama, bisi;
        public ImageView ifoto;

        public ViewHolder(View itemView) {

            super(itemView);
            bid = (TextView) itemView.findViewById(R.id.bid);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            bisi = (TextView) itemView.findViewById(R.id.bisi);
            ifoto = (ImageView) itemView.findViewById(R.id.ifoto);

        }
    }
}
