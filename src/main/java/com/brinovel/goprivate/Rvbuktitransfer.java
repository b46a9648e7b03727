/*
 * Binds Buktitransferdetil items to rows of the rvbuktitransfer layout: four text values, a status
 * view shown only for status "1", and an image loaded with Glide. Tapping the bket text or the
 * image starts Bayarsiswa with three extras, read back from the row's own text views through
 * fields that the whole adapter shares.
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

public class Rvbuktitransfer extends RecyclerView.Adapter<Rvbuktitransfer.ViewHolder> {

    /**
     * The caller's list, held by reference; a null list fails in getItemCount.
     */
    List<Buktitransferdetil> list;
    Context context;
    /**
     * Shared scratch values, overwritten by each tap just before they go into the Intent.
     */
    String idbt="";
    String idpaket="";
    String hpuload="";

    /**
     * startActivity is later called on this context without FLAG_ACTIVITY_NEW_TASK, so it needs to
     * be an Activity context.
     */
    public Rvbuktitransfer(Context context, List<Buktitransferdetil> TempList) {
        this.list = TempList;
        this.context = context;

    }
    @Override
    public Rvbuktitransfer.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbuktitransfer, parent, false);
        Rvbuktitransfer.ViewHolder viewHolder = new Rvbuktitransfer.ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView bidbt;
        public TextView bhpupload;
        public TextView bidpaket;
        public TextView bket;
        public TextView bstatus;
        public ImageView igambar;

        public ViewHolder(View itemView) {
            super(itemView);
            bidbt = (TextView) itemView.findViewById(R.id.bidbt);
            bhpupload = (TextView) itemView.findViewById(R.id.bhpupload);
            bidpaket = (TextView) itemView.findViewById(R.id.bidpaket);
            bket = (TextView) itemView.findViewById(R.id.bket);
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
            igambar = (ImageView) itemView.findViewById(R.id.igambar);

        }
    }

    @Override
    public void onBindViewHolder(final Rvbuktitransfer.ViewHolder holder, int position) {
        // position stays within 0 to getItemCount()-1 as long as every list change is followed by
        // a notify call.
        Buktitransferdetil buktitransferdetil = list.get(position);

        // These text views are also the source of the click extras below, so changing what they
        // show changes what Bayarsiswa receives.
        holder.bidbt.setText(buktitransferdetil.getId());
        holder.bhpupload.setText(buktitransferdetil.getHp());
        holder.bidpaket.setText(buktitransferdetil.getIdpaket());
        holder.bket.setText(buktitransferdetil.getKeterangan());

        // getStatus() must not be null. It is compared as text, so only exactly "1" shows the
        // status view here.
        if (buktitransferdetil.getStatus().equals("1")){
            holder.bstatus.setVisibility(View.VISIBLE);
        } else {
            holder.bstatus.setVisibility(View.GONE);
        }

        // Shows a tenth-size thumbnail first, caches source and result on disk, and falls back to
        // profilguru when loading fails; loading into igambar replaces the request of a recycled
        // row.
        Glide.with(context)
                .load(buktitransferdetil.getFoto())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.igambar);

        // Set on each bind, so a recycled row's old handler is replaced; the handler copies the
        // displayed texts at tap time.
        holder.bket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hpuload=holder.bhpupload.getText().toString();
                idpaket=holder.bidpaket.getText().toString();
                idbt=holder.bidbt.getText().toString();

                Intent gobay = new Intent(context, Bayarsiswa.class);
                // The bhpupload text travels under the key hpsiswa and bidbt under idbt;
                // Bayarsiswa has to read these exact keys.
                gobay.putExtra("hpsiswa",hpuload);
                gobay.putExtra("idpaket",idpaket);
                gobay.putExtra("idbt",idbt);

                context.startActivity(gobay);

            }
        });

        // The image tap runs the same steps, so both views send identical extras.
        holder.igambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hpuload=holder.bhpupload.getText().toString();
                idpaket=holder.bidpaket.getText().toString();
                idbt=holder.bidbt.getText().toString();

                Intent gobay = new Intent(context, Bayarsiswa.class);
                gobay.putExtra("hpsiswa",hpuload);
                gobay.putExtra("idpaket",idpaket);
                gobay.putExtra("idbt",idbt);

                context.startActivity(gobay);
            }
        });


    }

    @Override
    public int getItemCount() {

        // Row count follows the list's current size.
        return list.size();
    }
}
