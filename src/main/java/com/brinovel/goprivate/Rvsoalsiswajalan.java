/*
 * Shows each Soaljalandetil as a row with its id, number and jawaban, plus an image that Glide
 * loads from the row's address. Tapping the image, the number or the answer text does the same
 * thing: it starts Soalsiswajalan with the row's id as the "idsoal" extra. All three handlers read
 * that id from the bid TextView at tap time and share one id field.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class Rvsoalsiswajalan extends RecyclerView.Adapter<Rvsoalsiswajalan.ViewHolder> {
    List<Soaljalandetil> list;
    Context context;
    /**
     * Shared by the three handlers of every row, this field only carries the last tapped id into
     * the intent.
     */
    String id="";

    public Rvsoalsiswajalan(Context context, List<Soaljalandetil> TempList) {
        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoalsiswajalan, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Soaljalandetil soaljalandetil = list.get(position);
        holder.bid.setText(soaljalandetil.getId());
        // getNo is wrapped in String.valueOf so that an int number is shown as text and not looked
        // up as a resource id.
        holder.bnomor.setText(String.valueOf(soaljalandetil.getNo()));
        holder.bjawaban.setText(soaljalandetil.getJawaban());
        // The three listeners are identical, so any of these parts of the row works as a tap
        // target.
        holder.isoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id =holder.bid.getText().toString();
                Intent iin = new Intent(context, Soalsiswajalan.class);
                iin.putExtra("idsoal", id);
                context.startActivity(iin);
            }
        });
        holder.bnomor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id =holder.bid.getText().toString();
                Intent iin = new Intent(context, Soalsiswajalan.class);
                iin.putExtra("idsoal", id);
                context.startActivity(iin);
            }
        });

        holder.bjawaban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id =holder.bid.getText().toString();
                Intent iin = new Intent(context, Soalsiswajalan.class);
                iin.putExtra("idsoal", id);
                context.startActivity(iin);
            }
        });

        // A thumbnail at 20% of full size shows first and then cross-fades to the full image. Both
        // the original and the resized data are disk cached, and profilguru appears when the load
        // fails.
        Glide.with(context).load(soaljalandetil.getAlamatsoal()).thumbnail(0.2f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.isoal);

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bid;
        public TextView bnomor;
        public TextView bjawaban;
        public ImageView isoal;

        public ViewHolder(View itemView) {
            super(itemView);
            bid = (TextView) itemView.findViewById(R.id.bid);
            // In the layout, the number view's id is bnomorsoal and not bnomor.
            bnomor = (TextView) itemView.findViewById(R.id.bnomorsoal);
            bjawaban = (TextView) itemView.findViewById(R.id.bjawaban);
            isoal = (ImageView) itemView.findViewById(R.id.isoal);
        }
    }

}
