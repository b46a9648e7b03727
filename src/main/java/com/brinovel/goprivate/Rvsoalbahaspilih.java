/*
 * Lists the questions of a package with number, answer and image, and marks each question the user
 * has opened. Tapping the image, the number or the answer records the question id in dibuka, gives
 * the number the backtext background, and opens Soalbahastutor with the "idsoal" and "idpaket"
 * extras. Each holder saves the number's layout background when it is created. Binding then picks
 * either that background or backtext, based on dibuka. The marks last only as long as this adapter
 * instance.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Rvsoalbahaspilih extends RecyclerView.Adapter<Rvsoalbahaspilih.ViewHolder> {

    List<Soaldetil> list;
    Context context;

    /**
     * Last tapped ids, overwritten by every handler right before they are sent.
     */
    String id = "", idpaket = "";

    /**
     * Ids of the questions opened from this list, so their number keeps its mark on rebind.
     */
    Set<String> dibuka = new HashSet<String>();


    public Rvsoalbahaspilih(Context context, List<Soaldetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsoalbahaspilih, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Soaldetil soaldetil = list.get(position);

        holder.bid.setText(soaldetil.getId());
        holder.bidpaket.setText(soaldetil.getIdpaket());
        holder.bnomor.setText("No. " + soaldetil.getNo());
        holder.bjawaban.setText(soaldetil.getKunci());
        // Holders are recycled, so both branches are needed: without the else, a holder marked for
        // an opened question would keep the mark when reused for an unopened one. For example,
        // open the question at position 0, then scroll until its holder is reused for position 7,
        // and the layout background returns. Scrolling back binds position 0 again with backtext.
        if (dibuka.contains(soaldetil.getId())) {
            holder.bnomor.setBackgroundResource(R.drawable.backtext);
        } else {
            holder.bnomor.setBackgroundDrawable(holder.latar);
        }



        holder.isoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();
                idpaket = holder.bidpaket.getText().toString();
                // The mark is set on the view at once because the adapter is not notified of the
                // change; dibuka makes it survive later rebinds.
                holder.bnomor.setBackgroundResource(R.drawable.backtext);
                dibuka.add(id);

                Intent intent = new Intent(context, Soalbahastutor.class);

                intent.putExtra("idsoal", id);
                intent.putExtra("idpaket", idpaket);

                context.startActivity(intent);
            }
        });

        // Same action as the image tap, so any of the three views opens the question.
        holder.bnomor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();
                idpaket = holder.bidpaket.getText().toString();
                holder.bnomor.setBackgroundResource(R.drawable.backtext);
                dibuka.add(id);

                Intent intent = new Intent(context, Soalbahastutor.class);

                intent.putExtra("idsoal", id);
                intent.putExtra("idpaket", idpaket);
                context.startActivity(intent);


            }
        });

        // Same action again, for taps on the answer text.
        holder.bjawaban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();
                idpaket = holder.bidpaket.getText().toString();
                holder.bnomor.setBackgroundResource(R.drawable.backtext);
                dibuka.add(id);

                Intent intent = new Intent(context, Soalbahastutor.class);

                intent.putExtra("idsoal", id);
                intent.putExtra("idpaket", idpaket);

                context.startActivity(intent);


            }
        });




        // Shows a preview at 30% size first, and the profilguru drawable if loading fails.
        Glide.with(context).load(soaldetil.getAlamatsoal())
                .thumbnail(0.3f)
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

        public TextView bid, bidpaket, bnomor, bjawaban;
        public ImageView isoal;
        public Drawable latar;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bidpaket = (TextView) itemView.findViewById(R.id.bidpaket);
            bnomor = (TextView) itemView.findViewById(R.id.bnomorsoal);
            // Captured right after lookup, before any bind changes it, so latar is the layout's
            // own background, used to restore unopened rows.
            latar = bnomor.getBackground();
            bjawaban = (TextView) itemView.findViewById(R.id.bjawaban);
            isoal = (ImageView) itemView.findViewById(R.id.isoal);



        }

    }

}
