/*
 * Admin list adapter for active schedules. Each row shows tutor and student details, both phone
 * numbers, and two buttons that open WhatsApp reminder chats. onBindViewHolder fills a row from a
 * Jadwaldetil, labels the status code, and makes both WhatsApp buttons visible; a tap on either
 * button hides it again. A WhatsApp tap reads the number, names and time back from the row's
 * TextViews, rewrites the number to a 62 prefix, builds a reminder message and opens an
 * api.whatsapp.com send link with ACTION_VIEW. Tapping the time or the tutor photo opens
 * Profiljadwal with the row id.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class Rvjadwalaktifadmin extends RecyclerView.Adapter<Rvjadwalaktifadmin.ViewHolder> {

    List<Jadwaldetil> list;

    Context context;

    /**
     * Scratch strings shared by all rows: the WhatsApp handlers overwrite the phone, message and
     * URL fields on every tap, so these fields only ever hold the values from the most recent tap.
     */
    String id= "";
    String statusjalan= "";
    String ketstatusjalan= "";
    String whatsiswa = "";
    String whattutor = "";
    String hpsiswaa = "";
    String hptutora = "";
    String ketwasiswa = "";
    String ketwatutor = "";

    public Rvjadwalaktifadmin(Context context, List<Jadwaldetil> TempList) {
        this.list = TempList;

        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvjadwalaktifadmin, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Jadwaldetil jadwaldetil = list.get(position);
        // getStatus must be non-null. Each code from "1" to "10" selects one label; for example,
        // status "9" with time "Rabu 15:00" shows "Rabu 15:00 Paket Habis".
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
        holder.bstatus.setText(jadwaldetil.getStatus());
        holder.bwaktu.setText(jadwaldetil.getWaktu()+" "+ketstatusjalan);

        //tutor
        holder.bnamatutor.setText(jadwaldetil.getNamatutor());
        holder.bmapeltutor.setText(jadwaldetil.getMapeltutor());
        // The district and the address are concatenated directly, with nothing between them.
        holder.bkecamatantutor.setText(jadwaldetil.getKecamatantutor()+jadwaldetil.getAlamattutor());

        //siswa
        holder.bnamasiswa.setText(jadwaldetil.getNamasiswa());
        holder.bkelassiswa.setText("Kelas "+jadwaldetil.getKelassiswa()+" "+jadwaldetil.getMapelsiswa());
        holder.balamatsiswa.setText(jadwaldetil.getAlamatsiswa());

        //info
        holder.bhpsiswa.setText(jadwaldetil.getHpsiswa());
        holder.bhptutor.setText(jadwaldetil.getHptutor());
        // This applies to both buttons: without it, a row recycled after a tap would keep its
        // button GONE.
        holder.twasiswa.setVisibility(View.VISIBLE);
        holder.twatutor.setVisibility(View.VISIBLE);

        // Listeners are replaced on every bind, so each one reads the views of the row currently
        // bound.
        holder.bwaktu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

        //aksi lanjut
        holder.twatutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                id = holder.bid.getText().toString();

                //pindah ke profil jadwal
                Intent k1 = new Intent(context,Profiljadwal.class);
                k1.putExtra("id", id);
                context.startActivity(k1);
            }
        });

        //whatsapp siswa
        holder.twasiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The number, names and time come from the bound TextViews, so the message
                // describes what the row shows; bwaktu already includes the status label.
                hpsiswaa = holder.bhpsiswa.getText().toString();
                // The button is hidden once tapped. onBindViewHolder makes it visible again when
                // the holder is bound.
                holder.twasiswa.setVisibility(View.GONE); //sembunyikan

                // A number longer than four characters has its first character replaced by 62, so
                // "081234567890" becomes "6281234567890". Strings of four characters or fewer pass
                // through unchanged.
                if (hpsiswaa.length() > 4) {hpsiswaa = "62" + hpsiswaa.substring(1);}
                // The message is a greeting, the student name, a reminder, the full bwaktu text
                // (time plus status label), and then the tutor name after "Kakak".
                ketwasiswa = "Ananda, "+holder.bnamasiswa.getText().toString()+", " +
                        "Sekedar Mengingatkan ada Jadwal " +
                        ""+holder.bwaktu.getText().toString()+" dengan Kakak "+holder.bnamatutor.getText().toString();
                // The phone number and the message become the phone and text query values of the
                // send link.
                whatsiswa = "https://api.whatsapp.com/send?phone="+hpsiswaa+"&text="+ketwasiswa;

                // Every space in the whole URL, including those in the message, becomes %20 before
                // the string is parsed into a Uri.
                whatsiswa = whatsiswa.replaceAll(" ","%20"); //hapus spasi dalam format WA
                // ACTION_VIEW on this https link lets the system choose which installed app
                // handles it.
                Intent sendintent = new Intent(Intent.ACTION_VIEW);
                sendintent.setData(Uri.parse(whatsiswa));
                context.startActivity(sendintent);
            }
        });

        //whatsapp tutor
        holder.twatutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the student button, but it uses bhptutor, greets the tutor, and
                // names the student at the end of the message.
                hptutora = holder.bhptutor.getText().toString();
                holder.twatutor.setVisibility(View.GONE); //sembunyikan

                // The same prefix rule applies: more than four characters means the leading
                // character is swapped for 62.
                if (hptutora.length() > 4) {hptutora = "62" + hptutora.substring(1);} //ganti format tutor
                ketwasiswa = "Kakak, "+holder.bnamatutor.getText().toString()+", " +
                        "Sekedar Mengingatkan ada Jadwal " +
                        ""+holder.bwaktu.getText().toString()+" dengan "+holder.bnamasiswa.getText().toString();
                whatsiswa = "https://api.whatsapp.com/send?phone="+hptutora+"&text="+ketwasiswa;

                whatsiswa = whatsiswa.replaceAll(" ","%20"); //hapus spasi dalam format WA
                Intent sendintentb = new Intent(Intent.ACTION_VIEW);
                sendintentb.setData(Uri.parse(whatsiswa));
                context.startActivity(sendintentb);
            }
        });

        // Half-size thumbnail first, all variants cached on disk, and profilguru shown if the load
        // fails.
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

        // Visibility is set in both branches so that a recycled row shows or hides the student
        // block correctly. getNamasiswa must be non-null.
        if(jadwaldetil.getNamasiswa().equals("")){holder.ksiswa.setVisibility(View.GONE);}
        else{holder.ksiswa.setVisibility(View.VISIBLE);}
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Views are looked up once per inflated row, including the two phone TextViews and the two
     * WhatsApp buttons.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bstatus, bwaktu, bnamatutor, bmapeltutor, bkecamatantutor, bnamasiswa, bkelassiswa, balamatsiswa,
                bhpsiswa, bhptutor;
        public CircleImageView ifototutor, ifotosiswa;
        public Button twasiswa, twatutor;
        public LinearLayout ksiswa;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
            bwaktu = (TextView) itemView.findViewById(R.id.bwaktu);
            bnamatutor = (TextView) itemView.findViewById(R.id.bnamatutor);
            bmapeltutor = (TextView) itemView.findViewById(R.id.bmapeltutor);
            bkecamatantutor = (TextView) itemView.findViewById(R.id.bkecamatan);
            bnamasiswa = (TextView) itemView.findViewById(R.id.bnamasiswa);
            bkelassiswa = (TextView) itemView.findViewById(R.id.bkelassiswa);
            balamatsiswa = (TextView) itemView.findViewById(R.id.balamatsiswa);
            bhpsiswa = (TextView) itemView.findViewById(R.id.bhpsiswa);
            bhptutor = (TextView) itemView.findViewById(R.id.bhptutor);
            ifototutor = (CircleImageView) itemView.findViewById(R.id.ifototutor);
            ifotosiswa = (CircleImageView) itemView.findViewById(R.id.ifotosiswa);
            ksiswa = (LinearLayout) itemView.findViewById(R.id.ksiswa);
            twasiswa = (Button) itemView.findViewById(R.id.twasiswa);
            twatutor = (Button) itemView.findViewById(R.id.twatutor);

        }
    }
};
