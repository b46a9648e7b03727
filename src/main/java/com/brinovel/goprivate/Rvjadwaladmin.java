/*
 * Binds a list of Jadwaldetil schedule records into admin list rows. onCreateViewHolder inflates
 * the rvjadwaladmin layout, ViewHolder looks up its views once, and onBindViewHolder fills them
 * for each position. The numeric status code is turned into a readable label that is appended to
 * the time text. Tapping the time, the tutor photo or the profile button opens Profiljadwal, and
 * the create button opens Jadwaltutorkesiswa; each passes the row id, which is read back from the
 * bid view when tapped. Photos load through Glide with a fallback drawable, and the student block
 * is hidden when the record has no student name.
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

public class Rvjadwaladmin extends RecyclerView.Adapter<Rvjadwaladmin.ViewHolder> {

    /**
     * The adapter keeps the list reference it is given, so binding and getItemCount always reflect
     * that list's current contents.
     */
    List<Jadwaldetil> list;

    /**
     * Serves both to start the target screens from the click handlers and as the context for Glide
     * requests.
     */
    Context context;

    /**
     * Scratch values shared by every row rather than kept per row: id is overwritten on each tap,
     * and statusjalan and ketstatusjalan are recomputed on each bind.
     */
    String id= "";
    String statusjalan= "";
    String ketstatusjalan= "";

    public Rvjadwaladmin(Context context, List<Jadwaldetil> TempList) {
        this.list = TempList;

        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvjadwaladmin, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Jadwaldetil jadwaldetil = list.get(position);
        // getStatus must be non-null because equals is called on it. The codes "1" to "10" are
        // distinct, so at most one check matches. For example, status "4" with time "Senin 16:00"
        // shows "Senin 16:00 Aktif".
        statusjalan = jadwaldetil.getStatus(); //set status jalannya
        if(statusjalan.equals("1")){ketstatusjalan = "Menunggu Siswa";}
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
        // The raw code goes into bstatus, and the readable label goes into bwaktu beside the time.
        holder.bstatus.setText(jadwaldetil.getStatus());
        holder.bwaktu.setText(jadwaldetil.getWaktu()+" "+ketstatusjalan);

        //tutor
        holder.bnamatutor.setText(jadwaldetil.getNamatutor());
        holder.bmapeltutor.setText(jadwaldetil.getMapeltutor());
        // The district and the address are joined with no separator between them.
        holder.bkecamatantutor.setText(jadwaldetil.getKecamatantutor()+jadwaldetil.getAlamattutor());

        //siswa
        holder.bnamasiswa.setText(jadwaldetil.getNamasiswa());
        holder.bkelassiswa.setText("Kelas "+jadwaldetil.getKelassiswa()+" "+jadwaldetil.getMapelsiswa());
        holder.balamatsiswa.setText(jadwaldetil.getAlamatsiswa());

        // Listeners are attached on every bind and replace the previous one on a recycled view, so
        // a tap acts on the row currently bound.
        holder.bwaktu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id comes from the bid text, not from the captured record, so it matches what
                // the holder displays at tap time.
                id = holder.bid.getText().toString();

                //pindah ke profil jadwal
                Intent k1 = new Intent(context,Profiljadwal.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        holder.ifototutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();

                //pindah ke profil jadwal
                Intent k1 = new Intent(context,Profiljadwal.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        holder.tprofil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();

                //pindah ke profil jadwal
                Intent k1 = new Intent(context,Profiljadwal.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        // Only this button leads to Jadwaltutorkesiswa. The time, photo and profile taps all open
        // Profiljadwal.
        holder.tbuat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();

                //pindah ke jadwal tutor ke siswa
                Intent k1 = new Intent(context,Jadwaltutorkesiswa.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        // thumbnail(0.5f) shows a half-size version first. DiskCacheStrategy.ALL caches both the
        // source and the resized image, and profilguru is shown if the load fails.
        Glide.with(context)
                .load(jadwaldetil.getFototutor())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifototutor);

        Glide.with(context)
                .load(jadwaldetil.getFotosiswa())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilsiswa)
                .into(holder.ifotosiswa);

        // Both branches set visibility explicitly because a recycled row may still carry GONE from
        // an earlier record with no student. getNamasiswa must be non-null here.
        if(jadwaldetil.getNamasiswa().equals("")){holder.ksiswa.setVisibility(View.GONE);}
        else{holder.ksiswa.setVisibility(View.VISIBLE);}
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Each view is looked up once per inflated row, so repeated binds do not call findViewById
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bstatus, bwaktu, bnamatutor, bmapeltutor, bkecamatantutor, bnamasiswa, bkelassiswa, balamatsiswa;
        public CircleImageView ifototutor, ifotosiswa;
        public Button tbuat, tprofil;
        public LinearLayout ksiswa;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
            bwaktu = (TextView) itemView.findViewById(R.id.bwaktu);
            bnamatutor = (TextView) itemView.findViewById(R.id.bnamatutor);
            bmapeltutor = (TextView) itemView.findViewById(R.id.bmapeltutor);
            // The tutor district TextView is bound to the bkecamatan id.
            bkecamatantutor = (TextView) itemView.findViewById(R.id.bkecamatan);
            bnamasiswa = (TextView) itemView.findViewById(R.id.bnamasiswa);
            bkelassiswa = (TextView) itemView.findViewById(R.id.bkelassiswa);
            balamatsiswa = (TextView) itemView.findViewById(R.id.balamatsiswa);
            ifototutor = (CircleImageView) itemView.findViewById(R.id.ifototutor);
            ifotosiswa = (CircleImageView) itemView.findViewById(R.id.ifotosiswa);
            ksiswa = (LinearLayout) itemView.findViewById(R.id.ksiswa);
            tbuat = (Button) itemView.findViewById(R.id.tbuat);
            tprofil = (Button) itemView.findViewById(R.id.tprofil);

        }
    }
};
