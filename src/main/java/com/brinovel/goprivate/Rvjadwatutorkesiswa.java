/*
 * Lists students (Siswadetil) so the user can pick one for a schedule. Tapping a row's tpilih
 * button hides that button and builds a Jadwaldetil from the row's visible text. That Jadwaldetil
 * carries the session's hppemilik, the student's details and the status code "1". It is written to
 * the node jadwalsementara, then hppemilik, under the hppemilik node. Because the same key is
 * written each time, a later pick replaces the earlier one.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;

public class Rvjadwatutorkesiswa extends RecyclerView.Adapter<Rvjadwatutorkesiswa.ViewHolder>  {

    List<Siswadetil> list;
    Context context;

    /**
     * These hold the values from the most recent click. Each click overwrites them before the
     * write.
     */
    String namasiswa="";
    String kelassiswa="";
    String namaortu="";
    String hpsiswa="";
    String alamatsiswa="";
    String fotosiswa="";
    String tanggalpesan="";
    String idbasesiswa="";

    /**
     * The legacy Firebase object built from this URL is set up in the constructor, but the write
     * goes through drjs.
     */
    public static final  String Firebase_Server_URL = "https://firebase-project.example/";

    UserSessionManager session;

    String hppemilik="";String namabimbel="";String hp="";String kunci="";String nama="";
    String email="";String jenis="";String kelas="";String kecamatan="";String alamat="";
    String idbase="";String foto="";String status="";

    Firebase firebase;
    DatabaseReference  drjs;


    public Rvjadwatutorkesiswa(Context context, List<Siswadetil> TempList) {

        this.list = TempList;

        this.context = context;

        session = new UserSessionManager(context);

        HashMap<String, String> user = session.getUserDetails();

        hppemilik = user.get("hppemilik");
        namabimbel = user.get("namabimbel");
        hp = user.get("hp");
        kunci = user.get("kunci");
        nama = user.get("nama");
        email = user.get("email");
        jenis = user.get("jenis");
        kelas = user.get("kelas");
        kecamatan = user.get("kecamatan");
        alamat = user.get("alamat");
        idbase = user.get("idbase");
        foto = user.get("foto");
        status = user.get("status");


        Firebase.setAndroidContext(context);

        firebase = new Firebase(Firebase_Server_URL);

        // drjs points at the path hppemilik, then jadwalsementara. The click handler adds one more
        // hppemilik level below it.
        drjs = FirebaseDatabase.getInstance().getReference(hppemilik).child("jadwalsementara");



    }

    @Override
    public Rvjadwatutorkesiswa.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvjadwaltutorkesiswa, parent, false);

        Rvjadwatutorkesiswa.ViewHolder viewHolder = new Rvjadwatutorkesiswa.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Rvjadwatutorkesiswa.ViewHolder holder, int position) {

        final Siswadetil siswadetil =  list.get(position);


        // hp, kelas, foto and idbase are put into row views so the click handler can read them
        // back when it builds the record.
        holder.bhp.setText(siswadetil.getHp());
        holder.bkelas.setText(siswadetil.getKelas());
        holder.bfoto.setText(siswadetil.getFoto());
        holder.bidbase.setText(siswadetil.getIdbasea());

        holder.bnama.setText(siswadetil.getNama());
        holder.bnamaortu.setText(siswadetil.getNamaortu());
        holder.balamat.setText(siswadetil.getAlamat());



        // Setting the button visible on every bind undoes the GONE from an earlier click, since a
        // recycled holder may have been hidden while showing another student.
        holder.tpilih.setVisibility(View.VISIBLE);

        holder.tpilih.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                                                                                    // Hiding the button first means the row cannot be
                                                                                    // tapped again while it stays bound.
                                                                                    holder.tpilih.setVisibility(View.GONE);

                                                                                    // Values come from the bound TextViews, not from
                                                                                    // siswadetil. Whatever those views show is what gets
                                                                                    // written.
                                                                                    namasiswa=holder.bnama.getText().toString();
                                                                                    kelassiswa=holder.bkelas.getText().toString();
                                                                                    namaortu=holder.bnamaortu.getText().toString();
                                                                                    hpsiswa=holder.bhp.getText().toString();
                                                                                    alamatsiswa=holder.balamat.getText().toString();
                                                                                    fotosiswa=holder.bfoto.getText().toString();
                                                                                    idbasesiswa=holder.bidbase.getText().toString();
                                                                                    // The constructor's arguments are positional:
                                                                                    // hppemilik goes first, the student's values follow
                                                                                    // in the order shown, and "1" goes in the
                                                                                    // second-to-last slot. Every other slot gets an
                                                                                    // empty string.
                                                                                    Jadwaldetil jadwaldetil = new Jadwaldetil(hppemilik,"",""
                                                                                            ,"","","","","",""
                                                                                            ,"","","",namasiswa,kelassiswa
                                                                                            ,"",hpsiswa,namaortu,alamatsiswa,fotosiswa,idbasesiswa
                                                                                            ,"","","1","");
                                                                                    // setValue replaces the whole value at this key, so
                                                                                    // only one pending pick per hppemilik exists at a
                                                                                    // time.
                                                                                    drjs.child(hppemilik).setValue(jadwaldetil);

            }
        });


    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * There is one TextView per Siswadetil field this adapter writes, plus the pick button.
     */
    class ViewHolder extends RecyclerView.ViewHolder {



        public TextView bhp;

        public TextView bkelas;

        public TextView bfoto;

        public TextView bidbase;

        public TextView bnama;

        public TextView balamat;

        public TextView bnamaortu;


        public Button tpilih;

        public ViewHolder(View itemView) {

            super(itemView);

            bhp = (TextView)itemView.findViewById(R.id.bhp);

            bkelas = (TextView)itemView.findViewById(R.id.bkelas);

            bfoto = (TextView)itemView.findViewById(R.id.bfoto);

            bidbase = (TextView)itemView.findViewById(R.id.bidbase);

            bnama = (TextView)itemView.findViewById(R.id.bnama);

            balamat = (TextView)itemView.findViewById(R.id.balamat);

            bnamaortu = (TextView)itemView.findViewById(R.id.bnamaortu);

            tpilih = (Button) itemView.findViewById(R.id.tpilih);

        }
    }
}
