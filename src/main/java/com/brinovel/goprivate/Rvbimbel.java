/*
 * Binds a list of Bimbeldetil items to rows of the rvbimbel layout in a RecyclerView, filling five
 * text views and loading a photo with Glide. Tapping any of six row views starts the
 * Pilihpendaftaran activity with three string extras. Those extras are read back from the row's
 * own text views at tap time. They pass through three adapter fields that every row shares, so
 * each tap overwrites the values left by the previous one.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class Rvbimbel extends RecyclerView.Adapter<Rvbimbel.ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's own
     * list; a null list fails on first use.
     */
    List<Bimbeldetil> list;
    Context context;
    /**
     * Scratch values shared by all rows; each click handler overwrites all three just before
     * putting them into its Intent.
     */
    String hppemilik = "";
    String namabimbel = "";
    String alamatbimbel = "";
    /**
     * The context is used both as the Glide scope and to start activities; startActivity is called
     * without FLAG_ACTIVITY_NEW_TASK, so it needs to be an Activity context.
     */
    public Rvbimbel(Context context, List<Bimbeldetil> TempList) {
        this.list = TempList;
        this.context = context;

    }
    @Override
    public Rvbimbel.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout params from rvbimbel are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbimbel, parent, false);
        Rvbimbel.ViewHolder viewHolder = new Rvbimbel.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets values; an id missing
     * from rvbimbel leaves its field null and binding then throws.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView bhpbimbel;
        public TextView bkabupaten;
        public TextView bnamabimbel;
        public TextView balamatbimbel;
        public TextView bkecamatan;

        public ImageView ifotobimbel;
        public Button tpilih;

        public ViewHolder(View itemView) {
            super(itemView);
            bhpbimbel = (TextView) itemView.findViewById(R.id.bhpbimbel);
            bkabupaten = (TextView) itemView.findViewById(R.id.bkabupaten);
            bnamabimbel = (TextView) itemView.findViewById(R.id.bnamabimbel);
            balamatbimbel = (TextView) itemView.findViewById(R.id.balamatbimbel);
            bkecamatan = (TextView) itemView.findViewById(R.id.bkecamatan);
            ifotobimbel = (ImageView) itemView.findViewById(R.id.ifotobimbel);
            tpilih = (Button) itemView.findViewById(R.id.tpilih);

        }
    }

    @Override
    public void onBindViewHolder(final Rvbimbel.ViewHolder holder, int position) {
        // position is supplied by RecyclerView within 0 to getItemCount()-1, which holds as long
        // as list changes are followed by a notify call.
        Bimbeldetil bimbeldetil = list.get(position);

        holder.bhpbimbel.setText(bimbeldetil.getHppemilik());
        holder.bkabupaten.setText(bimbeldetil.getKabupaten());
        holder.bnamabimbel.setText(bimbeldetil.getNamabimbel());
        holder.balamatbimbel.setText(bimbeldetil.getAlamat());
        holder.bkecamatan.setText(bimbeldetil.getArealayanan());


        // Listeners are set again on every bind, replacing those from the row's previous item; the
        // handler reads the holder's text views when tapped, not the bound item, so it sends
        // whatever the row shows at that moment.
        holder.bkabupaten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bhpbimbel, bnamabimbel and balamatbimbel texts are passed on;
                // bkabupaten and bkecamatan are shown but not sent.
                hppemilik=holder.bhpbimbel.getText().toString();
                namabimbel=holder.bnamabimbel.getText().toString();
                alamatbimbel=holder.balamatbimbel.getText().toString();

                // The extra keys below must match the keys Pilihpendaftaran reads, or the values
                // arrive as missing.
                Intent gopil = new Intent(context, Pilihpendaftaran.class);
                gopil.putExtra("hppemilik",hppemilik);
                gopil.putExtra("namabimbel",namabimbel);
                gopil.putExtra("alamatbimbel",alamatbimbel);
                context.startActivity(gopil);
            }
        });

        // Same handler as on bkabupaten, so tapping the name sends the same three values.
        holder.bnamabimbel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hppemilik=holder.bhpbimbel.getText().toString();
                namabimbel=holder.bnamabimbel.getText().toString();
                alamatbimbel=holder.balamatbimbel.getText().toString();

                Intent gopil = new Intent(context, Pilihpendaftaran.class);
                gopil.putExtra("hppemilik",hppemilik);
                gopil.putExtra("namabimbel",namabimbel);
                gopil.putExtra("alamatbimbel",alamatbimbel);
                context.startActivity(gopil);
            }
        });

        // Same handler again for the address text.
        holder.balamatbimbel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hppemilik=holder.bhpbimbel.getText().toString();
                namabimbel=holder.bnamabimbel.getText().toString();
                alamatbimbel=holder.balamatbimbel.getText().toString();

                Intent gopil = new Intent(context, Pilihpendaftaran.class);
                gopil.putExtra("hppemilik",hppemilik);
                gopil.putExtra("namabimbel",namabimbel);
                gopil.putExtra("alamatbimbel",alamatbimbel);
                context.startActivity(gopil);
            }
        });

        // Same handler for bkecamatan, whose text came from getArealayanan.
        holder.bkecamatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hppemilik=holder.bhpbimbel.getText().toString();
                namabimbel=holder.bnamabimbel.getText().toString();
                alamatbimbel=holder.balamatbimbel.getText().toString();

                Intent gopil = new Intent(context, Pilihpendaftaran.class);
                gopil.putExtra("hppemilik",hppemilik);
                gopil.putExtra("namabimbel",namabimbel);
                gopil.putExtra("alamatbimbel",alamatbimbel);
                context.startActivity(gopil);
            }
        });

        // Tapping the photo also opens Pilihpendaftaran rather than showing the image.
        holder.ifotobimbel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hppemilik=holder.bhpbimbel.getText().toString();
                namabimbel=holder.bnamabimbel.getText().toString();
                alamatbimbel=holder.balamatbimbel.getText().toString();

                Intent gopil = new Intent(context, Pilihpendaftaran.class);
                gopil.putExtra("hppemilik",hppemilik);
                gopil.putExtra("namabimbel",namabimbel);
                gopil.putExtra("alamatbimbel",alamatbimbel);
                context.startActivity(gopil);
            }
        });


        // The tpilih button runs the same handler too, so it and the five other tappable views all
        // lead to the same screen with the same extras.
        holder.tpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hppemilik=holder.bhpbimbel.getText().toString();
                namabimbel=holder.bnamabimbel.getText().toString();
                alamatbimbel=holder.balamatbimbel.getText().toString();

                Intent gopil = new Intent(context, Pilihpendaftaran.class);
                gopil.putExtra("hppemilik",hppemilik);
                gopil.putExtra("namabimbel",namabimbel);
                gopil.putExtra("alamatbimbel",alamatbimbel);
                context.startActivity(gopil);
            }
        });


        // Glide.with(context) ties the load to that context's lifecycle; thumbnail(0.1f) first
        // shows a copy at a tenth of the size, DiskCacheStrategy.ALL caches both the source and
        // the resized image, and ic_launcher replaces the photo if loading fails. Loading into the
        // same ImageView cancels the earlier request of a recycled row.
        Glide.with(context)
                .load(bimbeldetil.getFoto())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_launcher)
                .into(holder.ifotobimbel);

    }

    @Override
    public int getItemCount() {

        // Follows the list's current size; after changing the list the caller must notify the
        // adapter for the rows to update.
        return list.size();
    }
}
