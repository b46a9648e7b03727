/*
 * Shows one row per student with phone, name, address, remaining sessions and photo, and opens the
 * student's profile when the name or address is tapped. Both tap handlers read the phone number
 * back from the row's own phone TextView at click time, so a recycled row sends the number of the
 * student it currently shows. The phone number goes to Profilsiswa as the "hpsiswa" extra.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Rvsiswa extends RecyclerView.Adapter<Rvsiswa.ViewHolder> {

    List<Siswadetil> list;
    Context context;
    /**
     * Each tap handler writes this just before starting the profile screen; it is shared by all
     * rows and holds only the last tapped number.
     */
    String hpsiswa = "";

    public Rvsiswa(Context context, List<Siswadetil> TempList) {

        this.list = TempList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvsiswa, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Siswadetil siswadetil = list.get(position);

        holder.bhp.setText(siswadetil.getHp());
        holder.bnama.setText(siswadetil.getNama());
        holder.balamat.setText(siswadetil.getAlamat());
        // Remaining sessions read as a sentence, so 3 gives "Sisa 3 sesi".
        holder.bsesi.setText("Sisa "+ siswadetil.getSisasesi() + " sesi");

        // Listeners are attached again on every bind because holders are reused for other
        // positions; each new listener replaces the previous one on that view.
        holder.bnama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hpsiswa = holder.bhp.getText().toString();

                Intent intent = new Intent(context, Profilsiswa.class);

                intent.putExtra("hpsiswa", hpsiswa);
                context.startActivity(intent);

            }
        });

        holder.balamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hpsiswa = holder.bhp.getText().toString();

                Intent intent = new Intent(context, Profilsiswa.class);

                intent.putExtra("hpsiswa", hpsiswa);
                context.startActivity(intent);
            }
        });

        // Loads the photo with a half-size preview first and caches both the original and the
        // resized images on disk. The profilguru drawable is shown if loading fails.
        Glide.with(context).load(siswadetil.getFoto())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifotosiswa);


    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bhp, bnama, balamat, bsesi;
        public CircleImageView ifotosiswa;

        public ViewHolder(View itemView) {

            super(itemView);

            bhp = (TextView) itemView.findViewById(R.id.bhp);

            bnama = (TextView) itemView.findViewById(R.id.bnama);
            balamat = (TextView) itemView.findViewById(R.id.balamat);
            bsesi = (TextView) itemView.findViewById(R.id.bsesi);

            ifotosiswa = (CircleImageView) itemView.findViewById(R.id.ifotosiswa);


        }

    }

}
