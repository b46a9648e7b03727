/*
 * Binds a list of Absendetil attendance records to rvabsensiswa rows. Each row shows the session
 * time, student and tutor names, subject, material, either who took attendance or the complaint
 * reason, and a photo. Tapping the photo opens Lihatfoto with the photo URL, and the complaint
 * button opens Komplainsiswa with the record id. Both handlers read these values back from text
 * views in the row instead of from the bound record.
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

public class Rvabsensiswa extends RecyclerView.Adapter<Rvabsensiswa.ViewHolder> {
    /**
     * Stored by reference, not copied. Binding and getItemCount read the caller's list directly,
     * so the caller's changes show only after the adapter is notified.
     */
    List<Absendetil> list;
    Context          context;
    /**
     * Scratch values shared by all rows. Each click overwrites one of them just before starting
     * the next activity.
     */
    String           idabsen        = "";
    String           fotoabsen      = "";

    /**
     * The context is used for Glide loads and to start activities from the click handlers.
     */
    public Rvabsensiswa(Context context1, List<Absendetil> TempList) {
        this.list = TempList;
        this.context = context1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvabsensiswa, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Absendetil absendetil = list.get(position);

        holder.bidabsen.setText(absendetil.getId());
        holder.bwaktu.setText(absendetil.getWaktu());
        holder.bnamasiswa.setText(absendetil.getNamasiswa());
        holder.bnamatutor.setText(absendetil.getNamatutor());
        holder.bmapel.setText(absendetil.getMapel());
        holder.bmateri.setText(absendetil.getMateri());
        // "1" shows who took attendance. Any other value, for example "0", shows the complaint
        // reason instead.
        if (absendetil.getStatuskomplain().equals("1")){
            holder.bpengabsen.setText("Diabsen oleh : "+absendetil.getPengabsen());
        }else{
            holder.bpengabsen.setText("LES DI KOMPLAIN SISWA : "+absendetil.getAlasankomplain());
        }
        // The photo URL is also written into a text view so the click handler below can read it
        // from the holder at tap time.
        holder.bfotoabsen.setText(absendetil.getFoto());

        // A one-tenth-size copy is shown first, both images are cached on disk, and a failed load
        // falls back to the default profile drawable.
        Glide.with(context)
                .load(absendetil.getFoto())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifotoabsen);

        // Reading from the holder's views instead of capturing absendetil ties the click to the
        // record that the recycled row shows when it is tapped.
        holder.ifotoabsen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fotoabsen = holder.bfotoabsen.getText().toString();
                Intent lihat = new Intent(context, Lihatfoto.class);
                lihat.putExtra("alamatfoto",fotoabsen);
                context.startActivity(lihat);
            }
        });

        holder.tkomplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id text set during binding becomes the "idabsen" extra that Komplainsiswa
                // receives.
                idabsen = holder.bidabsen.getText().toString();
                Intent ke = new Intent(context, Komplainsiswa.class);
                ke.putExtra("idabsen",idabsen);
                context.startActivity(ke);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bwaktu,bnamasiswa,bnamatutor,bmapel,bmateri,bpengabsen,bfotoabsen;
        public ImageView ifotoabsen;
        public TextView bidabsen;
        public Button tkomplain;

        public ViewHolder(View itemView) {
            super(itemView);
            bwaktu         = (TextView) itemView.findViewById(R.id.bwaktu);
            bnamasiswa     = (TextView) itemView.findViewById(R.id.bnamasiswa);
            bnamatutor     = (TextView) itemView.findViewById(R.id.bnamatutor);
            bmapel         = (TextView) itemView.findViewById(R.id.bmapel);
            bmateri        = (TextView) itemView.findViewById(R.id.bmateri);
            bpengabsen     = (TextView) itemView.findViewById(R.id.bpengabsen);
            bfotoabsen     = (TextView) itemView.findViewById(R.id.bfotoabsen);
            ifotoabsen     = (ImageView) itemView.findViewById(R.id.ifotoabsen);
            bidabsen       = (TextView) itemView.findViewById(R.id.bidabsen);
            tkomplain      = (Button) itemView.findViewById(R.id.tkomplain);
        }
    }
}
