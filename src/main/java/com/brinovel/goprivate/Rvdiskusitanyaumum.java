/*
 * A read-only counterpart of the question list: it binds Diskusitanyadetil records into
 * R.layout.rvdiskusitanyaumum rows with question text, asker name, an answer-count-and-date line
 * and optional images, but no delete or report controls and no database access. Record keys are
 * stored in the row's TextViews. Tapping either the question text or the question image reads them
 * back from the holder and opens Diskusijawaban with six extras.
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

public class Rvdiskusitanyaumum extends RecyclerView.Adapter<Rvdiskusitanyaumum.ViewHolder> {

    List<Diskusitanyadetil> list;
    Context context;

    /**
     * Holds the caller's list by reference. Nothing is loaded here, so the list must already be
     * filled, or be filled later and the adapter notified.
     */
    public Rvdiskusitanyaumum(Context context, List<Diskusitanyadetil> CartList) {
        list = CartList;
        this.context = context;
    }

    /**
     * Shared scratch values written by the click handlers just before each Intent is built. They
     * reflect only the most recently tapped row.
     */
    String id = "";
    String idpenanya = "";
    String artikel = "";
    String fotoartikel = "";
    String idbasepenanya = "";
    String namapenanya = "";

    @Override
    public Rvdiskusitanyaumum.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvdiskusitanyaumum, parent, false);
        Rvdiskusitanyaumum.ViewHolder viewHolder = new Rvdiskusitanyaumum.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Rvdiskusitanyaumum.ViewHolder holder, final int position) {

        // Each bind rewrites every text view, so nothing from a recycled row's earlier record
        // survives in the text.
        final Diskusitanyadetil diskusitanyadetil = list.get(position);
        holder.bartikelpanjang.setText(diskusitanyadetil.getPertanyaan());
        holder.bnama.setText(diskusitanyadetil.getNama());
        holder.bid.setText(diskusitanyadetil.getId());
        holder.bfoto.setText(diskusitanyadetil.getFoto());
        // The concatenation builds the whole line, e.g. a count of 3 and date text T give "3
        // jawaban T". Because the result is a String, setText never takes it as a resource id.
        holder.bjawaban.setText(diskusitanyadetil.getJumlahkomentar()+" jawaban "+diskusitanyadetil.getTanggal());
        holder.bidpenanya.setText(diskusitanyadetil.getIdpenanya());
        holder.bidbasepenanya.setText(diskusitanyadetil.getIdbasea());


        // A null or empty photo URL hides the image and skips Glide. The explicit VISIBLE in the
        // else branch undoes a GONE left by a recycled row.
        if (TextUtils.isEmpty(diskusitanyadetil.getFoto()))
        {
            holder.ifoto.setVisibility(View.GONE);
        }else
        {
            holder.ifoto.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(diskusitanyadetil.getFoto())
                    .thumbnail(0.1f) //menampilkan hasil sementara ketika mengunduh aslinya
                    .crossFade() // ketika thumbnail muncul, gambar asli swntuk menghilangkan thumbnail, akan difade in dan thumbnail difade out
                    .diskCacheStrategy(DiskCacheStrategy.ALL)  // cache both original & resized image
                    .into(holder.ifoto);

        }


        // The profile photo uses the same empty check, with a 0.3 thumbnail while the full image
        // downloads.
        if (TextUtils.isEmpty(diskusitanyadetil.getFotopenanya()))
        {
            holder.ifotoprofil.setVisibility(View.GONE);
        }else
        {
            holder.ifotoprofil.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(diskusitanyadetil.getFotopenanya())
                    .thumbnail(0.3f) //menampilkan hasil sementara ketika mengunduh aslinya
                    .crossFade() // ketika thumbnail muncul, gambar asli swntuk menghilangkan thumbnail, akan difade in dan thumbnail difade out
                    .diskCacheStrategy(DiskCacheStrategy.ALL)  // cache both original & resized image
                    .into(holder.ifotoprofil);
        }


        // Reads the row's keys back from its TextViews rather than the captured record, so they
        // match what is on screen when tapped. The same six extra keys are used by the image
        // handler below.
        holder.bartikelpanjang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = holder.bid.getText().toString();
                artikel = holder.bartikelpanjang.getText().toString();
                fotoartikel = holder.bfoto.getText().toString();
                idpenanya = holder.bidpenanya.getText().toString();
                idbasepenanya = holder.bidbasepenanya.getText().toString();
                namapenanya = holder.bnama.getText().toString();

                Intent intent = new Intent(context, Diskusijawaban.class);
                intent.putExtra("id",id);
                intent.putExtra("fotoartikel",fotoartikel);
                intent.putExtra("artikel",artikel);
                intent.putExtra("idpenanya",idpenanya);
                intent.putExtra("idbasepenanya",idbasepenanya);
                intent.putExtra("namapenanya",namapenanya);
                context.startActivity(intent);
            }
        });

        // The question image is a second entry point to the same screen. While it is GONE it
        // receives no taps, so rows without a photo open only through the text.
        holder.ifoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = holder.bid.getText().toString();
                artikel = holder.bartikelpanjang.getText().toString();
                fotoartikel = holder.bfoto.getText().toString();
                idpenanya = holder.bidpenanya.getText().toString();
                idbasepenanya = holder.bidbasepenanya.getText().toString();
                namapenanya = holder.bnama.getText().toString();

                Intent intent = new Intent(context, Diskusijawaban.class);
                intent.putExtra("id",id);
                intent.putExtra("fotoartikel",fotoartikel);
                intent.putExtra("artikel",artikel);
                intent.putExtra("idpenanya",idpenanya);
                intent.putExtra("idbasepenanya",idbasepenanya);
                intent.putExtra("namapenanya",namapenanya);
                context.startActivity(intent);
            }
        });

    }

    /**
     * The row count tracks the list size directly.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflated layout. The casts assume these ids exist in
     * rvdiskusitanyaumum with these widget types.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bartikelpanjang, bfoto, bnama, bjawaban, bidpenanya, bidbasepenanya;
        public ImageView ifoto;
        public CircleImageView ifotoprofil;

        public ViewHolder(View itemView) {
            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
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
