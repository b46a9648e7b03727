/*
 * Student-facing schedule list. Each row shows the time with a status label, the tutor name, the
 * subject, a location line prefixed with "Kec.", and a tutor photo when one exists. Every tappable
 * element (time, photo, tutor name and the pick button) opens Profiljadwalsiswa with the row id,
 * read from the bid view at tap time. onBindViewHolder both loads the photo and sets its
 * visibility, so recycled rows never keep a stale state.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Rvjadwalsiswa extends RecyclerView.Adapter<Rvjadwalsiswa.ViewHolder> {

    /**
     * The list reference is kept as given, so item count and binding follow its current contents.
     */
    List<Jadwaldetil> list;

    Context context;

    /**
     * Fields shared by all rows: id is set on each tap, and the two status strings are recomputed
     * on each bind.
     */
    String id= "";
    String statusjalan= "";
    String ketstatusjalan= "";

    public Rvjadwalsiswa(Context context, List<Jadwaldetil> TempList) {
        this.list = TempList;

        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvjadwalsiswa, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Jadwaldetil jadwaldetil = list.get(position);
        // getStatus must be non-null. At most one of the distinct codes matches.
        statusjalan = jadwaldetil.getStatus(); //set status jalannya
        // Status "1" gets an empty label, so bwaktu shows the time followed by a single trailing
        // space.
        if(statusjalan.equals("1")){ketstatusjalan = "";}
        if(statusjalan.equals("2")){ketstatusjalan = "Menunggu Bayar";}
        if(statusjalan.equals("3")){ketstatusjalan = "Menunggu Tutor";}
        if(statusjalan.equals("4")){ketstatusjalan = "Aktif";}
        if(statusjalan.equals("5")){ketstatusjalan = "Tutor Batal";}
        if(statusjalan.equals("6")){ketstatusjalan = "Siswa Batal";}
        if(statusjalan.equals("7")){ketstatusjalan = "Siswa Ijin";}
        if(statusjalan.equals("8")){ketstatusjalan = "Tutor Ijin";}
        if(statusjalan.equals("9")){ketstatusjalan = "Paket Habis";}
        if(statusjalan.equals("10")){ketstatusjalan = "Siswa 0 Sesi - Tutor Terima Jadwal";}

        //jadwal
        holder.bid.setText(jadwaldetil.getId());
        holder.bwaktu.setText(jadwaldetil.getWaktu()+" "+ketstatusjalan);

        //tutor
        holder.bnamatutor.setText(jadwaldetil.getNamatutor());
        // The subject view shows the value from getMapelsiswa, not getMapeltutor.
        holder.bmapeltutor.setText(jadwaldetil.getMapelsiswa());
        // A district D and address A show as "Kec. D, A".
        holder.bkecamatantutor.setText("Kec. "+jadwaldetil.getKecamatantutor()+", "+jadwaldetil.getAlamattutor());

        //jadwal
        holder.bwaktu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reading the id from bid ties the opened screen to the row the holder currently
                // shows.
                id = holder.bid.getText().toString();

                //pindah ke profil jadwal
                Intent k1 = new Intent(context,Profiljadwalsiswa.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        //avatar
        holder.ifototutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();

                //pindah ke profil jadwal siswa
                Intent k1 = new Intent(context,Profiljadwalsiswa.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        //nama
        holder.bnamatutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();

                //pindah ke profil jadwal siswa
                Intent k1 = new Intent(context,Profiljadwalsiswa.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        //pilih
        holder.tpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();

                //pindah ke profil jadwal siswa
                Intent k1 = new Intent(context,Profiljadwalsiswa.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        // getFototutor must be non-null. An empty URL hides the avatar instead of showing the
        // profilguru fallback, which is used only when a non-empty URL fails to load. The else
        // branch makes the view visible again on a recycled row that was hidden.
        if(jadwaldetil.getFototutor().equals("")){
            holder.ifototutor.setVisibility(View.GONE); //hide gambar
        }else{
            holder.ifototutor.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(jadwaldetil.getFototutor())
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.profilguru)
                    .into(holder.ifototutor);
        }
    }

    @Override
    public int getItemCount() {

        // The count follows the list size directly. An empty list shows no rows.
        return list.size();
    }

    /**
     * Views are looked up once per inflated row. This row has no student photo or student text
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bwaktu, bnamatutor, bmapeltutor, bkecamatantutor;
        public CircleImageView ifototutor;
        public Button tpilih;
        public LinearLayout ksiswa;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bwaktu = (TextView) itemView.findViewById(R.id.bwaktu);
            bnamatutor = (TextView) itemView.findViewById(R.id.bnamatutor);
            bmapeltutor = (TextView) itemView.findViewById(R.id.bmapeltutor);
            bkecamatantutor = (TextView) itemView.findViewById(R.id.bkecamatan);
            ifototutor = (CircleImageView) itemView.findViewById(R.id.ifototutor);
            ksiswa = (LinearLayout) itemView.findViewById(R.id.ksiswa);
            tpilih = (Button) itemView.findViewById(R.id.tpilih);

        }
    }
};
