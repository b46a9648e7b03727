/*
 * Binds a list of Jadwaldetil schedule rows to rvtambahjadwalsiswa item views. Each row shows the
 * time followed by a label derived from its status code, plus the tutor's name, subject, district
 * and photo. The constructor reads the user details from the session once. Their status value then
 * controls every tap. Tapping the time, the photo or the tpilih button reads the row id back from
 * the bid view. If the session status is "2", that tap starts Tambahjadwalsiswa with the id;
 * otherwise it shows a toast.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class Rvtambahjadwalsiswa extends RecyclerView.Adapter<Rvtambahjadwalsiswa.ViewHolder>  {

    /**
     * Rows come from this list exactly as passed in, and getItemCount reports its size. Changes to
     * it only show after the owner notifies the adapter.
     */
    List<Jadwaldetil> list;
    UserSessionManager session;
    Context context;
    String id="";
    /**
     * statusjalan and ketstatusjalan are fields, not locals, so each bind overwrites them.
     * ketstatusjalan holds the label of the row bound last.
     */
    String statusjalan="";
    String ketstatusjalan="";
    String hppemilik="";
    String namabimbel="";
    String hp="";
    /**
     * status is filled from the session in the constructor. The three click handlers compare it
     * with "2" before letting a row be opened.
     */
    String kunci="", nama="", email="", jenis="", kelas="", kecamatan="", alamat="", idbase="",foto="", status="";

    public Rvtambahjadwalsiswa(Context context, List<Jadwaldetil> TempList) {
        this.list = TempList;
        this.context = context;
        // User details are read once here, so a session change after the adapter is built does not
        // reach these fields.
        session = new UserSessionManager(context);
        HashMap<String, String> user = session.getUserDetails();
        this.hppemilik = user.get("hppemilik");
        this.namabimbel = user.get("namabimbel");
        this.hp = user.get("hp");
        this.kunci = user.get("kunci");
        this.nama = user.get("nama");
        this.email = user.get("email");
        this.jenis = user.get("jenis");
        this.kelas = user.get("kelas");
        this.kecamatan = user.get("kecamatan");
        this.alamat = user.get("alamat");
        this.idbase = user.get("idbase");
        this.foto = user.get("foto");
        this.status = user.get("status");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout params of the XML root apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvtambahjadwalsiswa, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Jadwaldetil jadwaldetil = list.get(position);

        // Maps the row's numeric status string to a label. "1" gives an empty label, and "2" to
        // "9" each give a fixed text.
        statusjalan = jadwaldetil.getStatus();
        if(statusjalan.equals("1")) ketstatusjalan="";
        if(statusjalan.equals("2")) ketstatusjalan="Menunggu Bayar";
        if(statusjalan.equals("3")) ketstatusjalan="Menunggu Tutor";
        if(statusjalan.equals("4")) ketstatusjalan="Aktif";
        if(statusjalan.equals("5")) ketstatusjalan="Tutor Batal";
        if(statusjalan.equals("6")) ketstatusjalan="Siswa Batal";
        if(statusjalan.equals("7")) ketstatusjalan="Siswa Ijin";
        if(statusjalan.equals("8")) ketstatusjalan="Tutor Ijin";
        if(statusjalan.equals("9")) ketstatusjalan="Paket Habis";

        // The row id is written into bid so the click handlers can read it back from the view when
        // tapped.
        holder.bid.setText(jadwaldetil.getId());
        holder.bstatus.setText(jadwaldetil.getStatus());

        // The label follows the time after a space. For example, waktu "Senin 10:00" with status
        // "4" shows "Senin 10:00 Aktif", while status "1" leaves only a trailing space.
        holder.bwaktu.setText(jadwaldetil.getWaktu()+" "+ketstatusjalan);
        holder.bnamatutor.setText(jadwaldetil.getNamatutor());
        holder.bmapeltutor.setText(jadwaldetil.getMapeltutor());
        holder.bkecamatantutor.setText("Kec. "+jadwaldetil.getKecamatantutor());

        holder.bwaktu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an account status of "2" opens Tambahjadwalsiswa with the row id as extra
                // "id". Any other value shows a toast asking for the password instead.
                if(status.equals("2")) {
                    // id is read from this holder's bid at click time. It therefore matches the
                    // row currently bound to the holder, even after the holder was recycled.
                    id = holder.bid.getText().toString();
                    Intent intent = new Intent(context, Tambahjadwalsiswa.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, "Akun belum Valid, masukkan Password", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The photo and the tpilih button repeat the same status check and launch, with a shorter
        // toast text.
        holder.ifototutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(status.equals("2")) {
                    id = holder.bid.getText().toString();
                    Intent intent = new Intent(context, Tambahjadwalsiswa.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, "Akun belum Valid", Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.tpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(status.equals("2")) {
                    id = holder.bid.getText().toString();
                    Intent intent = new Intent(context, Tambahjadwalsiswa.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, "Akun belum Valid", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Glide first shows a thumbnail at 40% of the full size, then cross-fades to the full
        // image. It caches on disk and shows the profilguru drawable if the load fails.
        Glide.with(context)
                .load(jadwaldetil.getFototutor())
                .thumbnail(0.4f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profilguru)
                .into(holder.ifototutor);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Looks up every row view once at creation, so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bid, bstatus, bwaktu, bnamatutor, bmapeltutor, bkecamatantutor;
        public CircleImageView ifototutor;
        public Button tpilih;

        public ViewHolder(View itemView) {

            super(itemView);

            bid = (TextView) itemView.findViewById(R.id.bid);
            bstatus = (TextView) itemView.findViewById(R.id.bstatus);
            bwaktu = (TextView) itemView.findViewById(R.id.bwaktu);
            bnamatutor = (TextView) itemView.findViewById(R.id.bnamatutor);
            bmapeltutor = (TextView) itemView.findViewById(R.id.bmapeltutor);
            // The district text view is found under the id bkecamatan, not bkecamatantutor.
            bkecamatantutor = (TextView) itemView.findViewById(R.id.bkecamatan);
            ifototutor = (CircleImageView) itemView.findViewById(R.id.ifototutor);
            tpilih = (Button)itemView.findViewById(R.id.tpilih);
        }
    }
}
