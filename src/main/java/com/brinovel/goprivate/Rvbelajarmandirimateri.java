/*
 * Shows a chapter's learning material as a list of images, one per Belajarmandirimateridetil, each
 * loaded from its address with Glide. Rows have no click handling and only display the images.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class Rvbelajarmandirimateri extends RecyclerView.Adapter<Rvbelajarmandirimateri.ViewHolder> {

    Context context;
    List<Belajarmandirimateridetil> list;



    /**
     * Keeps the caller's list reference, so later changes to the list show up once the adapter is
     * notified.
     */
    public Rvbelajarmandirimateri(Context context, List<Belajarmandirimateridetil> TempList) {

        this.list = TempList;

        this.context = context;
    }

    @Override
    public Rvbelajarmandirimateri.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbelajarmandirimateri, parent, false);

        Rvbelajarmandirimateri.ViewHolder viewHolder = new Rvbelajarmandirimateri.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Rvbelajarmandirimateri.ViewHolder holder, int position) {

        // getAlamat is the only value taken from the item.
        Belajarmandirimateridetil belajarmandirimateridetil = list.get(position);


        // Loads a 50% thumbnail first, caches original and resized images on disk, and shows
        // profilguru if the load fails. A recycled holder still shows the right image because
        // Glide replaces an earlier request on the same ImageView.
        Glide.with(context).load(belajarmandirimateridetil.getAlamat()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.imateri);

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Holds the single ImageView looked up from the rvbelajarmandirimateri layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView imateri;

        public ViewHolder(View itemView) {

            super(itemView);
            imateri = (ImageView) itemView.findViewById(R.id.imateri);


        }
    }

}
