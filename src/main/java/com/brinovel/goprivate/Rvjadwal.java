/*
 * Shows schedule entries (Jadwaldetil) in R.layout.rvjadwal rows that pair a tutor block with a
 * student block. onBindViewHolder maps the status code string to an Indonesian label appended to
 * the time, fills tutor and student text, and loads both profile photos with fallback drawables.
 * It hides the student block when the student name is empty. Tapping the time text or the tutor
 * photo opens Profiljadwal with the schedule id read back from the row.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Rvjadwal extends RecyclerView.Adapter<Rvjadwal.ViewHolder> {

    List<Jadwaldetil> list;
    Context context;

    /**
     * Keeps the caller's list by reference. Rows appear once the list is filled and the adapter is
     * notified.
     */
    public Rvjadwal(Context context, List<Jadwaldetil> CartList) {
        list = CartList;
        this.context = context;
    }

    /**
     * Fields shared by all rows rather than held per row. Bind overwrites statusjalan each time,
     * and the click handlers overwrite id before starting the activity.
     */
    String id = "";
    String statusjalan = "";
    String ketstatusjalan = "";


    @Override
    public Rvjadwal.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvjadwal, parent, false);
        Rvjadwal.ViewHolder viewHolder = new Rvjadwal.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Rvjadwal.ViewHolder holder, final int position) {
        final Jadwaldetil jadwaldetil = list.get(position);
        // getStatus must not return null, since equals is called on it directly.
        statusjalan = jadwaldetil.getStatus();

        // Codes "1" to "10" each set one label. The checks are separate ifs, but the codes are
        // distinct, so at most one matches. Comparison is exact on the string, so "4" gives
        // "Aktif" while "04" or " 4" match none.
        if (statusjalan.equals("1")){
            ketstatusjalan = "Menunggu Siswa";
        }
        if (statusjalan.equals("2")){
            ketstatusjalan = "Menunggu Bayar";
        }
        if (statusjalan.equals("3")){
            ketstatusjalan = "Menunggu Tutor";
        }
        if (statusjalan.equals("4")){
            ketstatusjalan = "Aktif";
        }
        if (statusjalan.equals("5")){
            ketstatusjalan = "Tutor Batal";
        }
        if (statusjalan.equals("6")){
            ketstatusjalan = "Siswa Batal";
        }
        if (statusjalan.equals("7")){
            ketstatusjalan = "Siswa Ijin";
        }
        if (statusjalan.equals("8")){
            ketstatusjalan = "Tutor Ijin";
        }
        if (statusjalan.equals("9")){
            ketstatusjalan = "Paket Habis";
        }

        if (statusjalan.equals("10")){
            ketstatusjalan = "Siswa 0 Sesi - Tutor Terima Jadwal";
        }

        // bstatus receives the raw code, while bwaktu shows time plus label; status "4" gives the
        // time text followed by " Aktif".
        holder.bid.setText(jadwaldetil.getId());
        holder.bstatus.setText(jadwaldetil.getStatus());
        holder.bwaktu.setText(jadwaldetil.getWaktu()+" "+ketstatusjalan);
        holder.bnamatutor.setText(jadwaldetil.getNamatutor());
        holder.bmapeltutor.setText(jadwaldetil.getMapeltutor());
        holder.bkecamatantutor.setText(jadwaldetil.getKecamatantutor());
        // Tutor study type and student class get fixed prefixes, e.g. a class value of 9 with
        // subject text S shows "Kelas 9 S".
        holder.bkondisitutor.setText("Tipe "+jadwaldetil.getTipebelajartutor());

        holder.bnamasiswa.setText(jadwaldetil.getNamasiswa());
        holder.bkelassiswa.setText("Kelas "+jadwaldetil.getKelassiswa()+" "+jadwaldetil.getMapelsiswa());
        holder.balamatsiswa.setText(jadwaldetil.getAlamatsiswa());

        // The id comes from the bid view, so it matches whatever record this recycled holder
        // currently shows. The tutor photo handler below opens the same screen with the same
        // extra.
        holder.bwaktu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = holder.bid.getText().toString();
                Intent intent = new Intent(context, Profiljadwal.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });

        holder.ifototutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = holder.bid.getText().toString();
                Intent intent = new Intent(context, Profiljadwal.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });


        // No empty-URL check here, unlike the discussion lists. A failed tutor load shows the
        // profilguru drawable, and the student photo below falls back to profilsiswa.
        Glide.with(context)
                .load(jadwaldetil.getFototutor())
                .thumbnail(0.5f) //menampilkan hasil sementara ketika mengunduh aslinya
                .crossFade() // ketika thumbnail muncul, gambar asli swntuk menghilangkan thumbnail, akan difade in dan thumbnail difade out
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // cache both original & resized image
                .error(R.drawable.profilguru) // gambar pengganti jika gagal memuat
                .into(holder.ifototutor);

        Glide.with(context)
                .load(jadwaldetil.getFotosiswa())
                .thumbnail(0.5f) //menampilkan hasil sementara ketika mengunduh aslinya
                .crossFade() // ketika thumbnail muncul, gambar asli swntuk menghilangkan thumbnail, akan difade in dan thumbnail difade out
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // cache both original & resized image
                .error(R.drawable.profilsiswa) // gambar pengganti jika gagal memuat
                .into(holder.ifotosiswa);

        // The student block is shown only for a non-empty student name, which must be non-null.
        // Both branches set visibility because a recycled row would otherwise keep the previous
        // record's setting.
        if (jadwaldetil.getNamasiswa().equals("")){
        holder.ksiswa.setVisibility(View.GONE);
        } else {
        holder.ksiswa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The row count equals the list size.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once. bkecamatantutor is bound to the view with id bkecamatan, and
     * ksiswa is the container toggled for the student block.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bstatus, bwaktu, bnamatutor, bmapeltutor, bkecamatantutor, bkondisitutor, bnamasiswa, bkelassiswa, balamatsiswa;
        public CircleImageView ifototutor, ifotosiswa;
        public LinearLayout ksiswa;

        public ViewHolder(View itemView) {
            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
            bwaktu = (TextView) itemView.findViewById(R.id.bwaktu);
            bnamatutor = (TextView) itemView.findViewById(R.id.bnamatutor);
            bmapeltutor = (TextView) itemView.findViewById(R.id.bmapeltutor);
            bkecamatantutor = (TextView) itemView.findViewById(R.id.bkecamatan);
            bkondisitutor = (TextView) itemView.findViewById(R.id.bkondisitutor);

            bnamasiswa = (TextView) itemView.findViewById(R.id.bnamasiswa);
            bkelassiswa = (TextView) itemView.findViewById(R.id.bkelassiswa);
            balamatsiswa = (TextView) itemView.findViewById(R.id.balamatsiswa);

            ifototutor = (CircleImageView) itemView.findViewById(R.id.ifototutor);
            ifotosiswa = (CircleImageView) itemView.findViewById(R.id.ifotosiswa);
            ksiswa = (LinearLayout) itemView.findViewById(R.id.ksiswa);




        }
    }



}
