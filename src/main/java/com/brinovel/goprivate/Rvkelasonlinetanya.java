/*
 * Binds question entries into rows showing the question text, the asker's name, the answer count,
 * an optional attached image and the asker's profile photo. Data the next screen needs is kept in
 * text views of the row. Tapping the question text or its image reads those views back into fields
 * and opens Kelasonlinejawaban with seven extras. Both click handlers repeat the same steps, so a
 * new extra must be added to both.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Rvkelasonlinetanya extends RecyclerView.Adapter<Rvkelasonlinetanya.ViewHolder> {


    List<Kelasonlinetanyadetil> list;
    Context context;

    /**
     * Filled from the tapped row's views just before Kelasonlinejawaban starts. All rows share
     * these fields, and they reflect only the latest tap.
     */
    String id="";
    String hptutor="";
    String idpenanya="";
    String artikel="";
    String fotoartikel="";
    String idbasepenanya="";
    String namapenanya="";


    /**
     * Keeps the caller's list by reference, so later changes appear once the adapter is notified.
     */
    public Rvkelasonlinetanya(Context context, List<Kelasonlinetanyadetil> TempList) {

        this.list = TempList;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every id looked up in ViewHolder must exist in this layout; a missing one leaves its
        // field null, and setText in onBindViewHolder then throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvkelasonlinetanyaumum, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {



        Kelasonlinetanyadetil kelasonlinetanyadetil = list.get(position);

        holder.bartikelpanjang.setText(kelasonlinetanyadetil.getPertanyaan());
        holder.bnama.setText(kelasonlinetanyadetil.getNama());
        // The id, tutor phone, image URL, asker id and asker token are put into views only so the
        // click handlers can read them back.
        holder.bid.setText(kelasonlinetanyadetil.getId());
        holder.bhptutor.setText(kelasonlinetanyadetil.getHptutor());
        holder.bfoto.setText(kelasonlinetanyadetil.getFoto());
        // Shows the count followed by " jawaban", so 3 becomes "3 jawaban".
        holder.bjawaban.setText(kelasonlinetanyadetil.getJumlahkomentar()+" jawaban");
        holder.bidpenanya.setText(kelasonlinetanyadetil.getIdpenanya());
        holder.bidbasepenanya.setText(kelasonlinetanyadetil.getIdbasea());

        // isEmpty covers both null and "", so an entry without an image hides the view instead of
        // loading one.
        if (TextUtils.isEmpty(kelasonlinetanyadetil.getFoto())) {
            holder.ifoto.setVisibility(View.GONE);
        } else {
            // Recycled holders may have been hidden for an earlier item
            holder.ifoto.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(kelasonlinetanyadetil.getFoto())
                    .thumbnail(0.1f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ifoto);

        }

        // The asker's profile photo follows the same rule. Visibility is set both ways because
        // holders are reused across rows.
        if (TextUtils.isEmpty(kelasonlinetanyadetil.getFotopenanya())) {
            holder.ifotoprofil.setVisibility(View.GONE);
        } else {
            holder.ifotoprofil.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(kelasonlinetanyadetil.getFotopenanya())
                    .thumbnail(0.3f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ifotoprofil);
        }



        // Extras go out under these exact keys, so renaming one changes what the receiving screen
        // finds.
        holder.bartikelpanjang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = holder.bid.getText().toString();
                hptutor = holder.bhptutor.getText().toString();
                artikel = holder.bartikelpanjang.getText().toString();
                fotoartikel = holder.bfoto.getText().toString();
                idpenanya = holder.bidpenanya.getText().toString();
                idbasepenanya = holder.bidbasepenanya.getText().toString();
                namapenanya = holder.bnama.getText().toString();

                Intent intend = new Intent(context, Kelasonlinejawaban.class);
                intend.putExtra("id",id);
                intend.putExtra("hptutor",hptutor);
                intend.putExtra("fotoartikel",fotoartikel);
                intend.putExtra("artikel",artikel);
                intend.putExtra("idpenanya",idpenanya);
                intend.putExtra("idbasepenanya",idbasepenanya);
                intend.putExtra("namapenanya",namapenanya);
                context.startActivity(intend);

            }
        });

        // Does the same as tapping the text. It can only be reached while the image is visible,
        // which means the entry has an image URL.
        holder.ifoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = holder.bid.getText().toString();
                hptutor = holder.bhptutor.getText().toString();
                artikel = holder.bartikelpanjang.getText().toString();
                fotoartikel = holder.bfoto.getText().toString();
                idpenanya = holder.bidpenanya.getText().toString();
                idbasepenanya = holder.bidbasepenanya.getText().toString();
                namapenanya = holder.bnama.getText().toString();

                Intent intend = new Intent(context, Kelasonlinejawaban.class);
                intend.putExtra("id",id);
                intend.putExtra("hptutor",hptutor);
                intend.putExtra("fotoartikel",fotoartikel);
                intend.putExtra("artikel",artikel);
                intend.putExtra("idpenanya",idpenanya);
                intend.putExtra("idbasepenanya",idbasepenanya);
                intend.putExtra("namapenanya",namapenanya);
                context.startActivity(intend);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row views once per holder. bid, bhptutor, bfoto, bidpenanya and bidbasepenanya
     * carry data for the click handlers.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid;
        public TextView bhptutor;
        public TextView bartikelpanjang;
        public TextView bfoto;
        public TextView bnama;
        public ImageView ifoto;
        public TextView bidpenanya;
        public TextView bidbasepenanya;
        public TextView bjawaban;

        public CircleImageView ifotoprofil;


        public ViewHolder(View itemView) {
            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bhptutor = (TextView) itemView.findViewById(R.id.bhptutor);
            bartikelpanjang = (TextView) itemView.findViewById(R.id.bartikelpanjang);
            bfoto = (TextView) itemView.findViewById(R.id.bfoto);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            ifoto = (ImageView) itemView.findViewById(R.id.ifoto);
            bidpenanya = (TextView) itemView.findViewById(R.id.bidpenanya);
            bidbasepenanya = (TextView) itemView.findViewById(R.id.bidbasepenanya);
            bjawaban = (TextView) itemView.findViewById(R.id.bjawaban);

            ifotoprofil = (CircleImageView) itemView.findViewById(R.id.ifotoprofil);


        }
    }

}
