/*
 * Shows a list of Kelasonlinesiswadetil entries, one row each with an id, a student name and a
 * round photo. The photo is loaded through Glide on every bind. There are no click handlers and no
 * database calls, so the adapter only displays what the caller's list holds.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Rvkelasonlinesiswa extends RecyclerView.Adapter<Rvkelasonlinesiswa.ViewHolder>  {

    List<Kelasonlinesiswadetil> list;
    Context context;
    String id="";




    public Rvkelasonlinesiswa(Context context, List<Kelasonlinesiswadetil> TempList) {

        this.list = TempList;

        this.context = context;


    }

    @Override
    public Rvkelasonlinesiswa.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvkelasonlinesiswa, parent, false);

        Rvkelasonlinesiswa.ViewHolder viewHolder = new Rvkelasonlinesiswa.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Rvkelasonlinesiswa.ViewHolder holder, int position) {

        final Kelasonlinesiswadetil kelasonlinesiswadetil =  list.get(position);


        // Both texts are set on every bind, replacing anything left from an earlier position in a
        // recycled row.
        holder.bid.setText(kelasonlinesiswadetil.getId());
        holder.bnamasiswa.setText(kelasonlinesiswadetil.getNamasiswa());



        // Unlike Rvjadwaltutor, there is no empty check before loading. Any failed load shows
        // profilguru. A tenth-size thumbnail appears first, and every cache level is stored on
        // disk.
        Glide.with(context).load(kelasonlinesiswadetil.getFotosiswa())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifotosiswa);

    }

    @Override
    public int getItemCount() {

        // The count is read from the caller's list, which this adapter holds by reference.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {



        public TextView bid;

        public TextView bnamasiswa;



        public CircleImageView ifotosiswa;


        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView)itemView.findViewById(R.id.bid);

            bnamasiswa = (TextView)itemView.findViewById(R.id.bnamasiswa);



            ifotosiswa = (CircleImageView) itemView.findViewById(R.id.ifotosiswa);


        }
    }
}
