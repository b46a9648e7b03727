/*
 * Lists Belajarmandirisoaldetil items as rows showing number, key, image and ids, with a delete
 * button and a tap-to-enlarge image. Each bind fills the ViewHolder's views from one item. The
 * listeners then read the ids and image address back from those views when clicked, so a recycled
 * holder always acts on the item it currently shows. A delete removes
 * belajarmandiri/idmapel/daftarbab/idbab/daftarsoal/idsoal from the Firebase Realtime Database. An
 * image tap starts Lihatfoto with the address in the "alamatfoto" extra.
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
import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class Rvbelajarmandirisoalinput extends RecyclerView.Adapter<Rvbelajarmandirisoalinput.ViewHolder> {

    Context context;
    List<Belajarmandirisoaldetil> list;

    public static final String Firebase_Server_URL = "https://demo-project.example/";

    Firebase firebase;
    /**
     * All deletes start from the "belajarmandiri" root node.
     */
    DatabaseReference drm;

    /**
     * These fields are shared across rows and reassigned on each click, so they carry no per-row
     * state between clicks.
     */
    String idsoal="";
    String idmapel="";
    String idbab="";

    String alamatsoal="";

    public Rvbelajarmandirisoalinput(Context context, List<Belajarmandirisoaldetil> TempList) {

        this.list = TempList;

        this.context = context;

        Firebase.setAndroidContext(context);

        firebase = new Firebase(Firebase_Server_URL);

        drm= FirebaseDatabase.getInstance().getReference("belajarmandiri");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbelajarmandirisoalinput, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Belajarmandirisoaldetil belajarmandirisoaldetil=list.get(position);

        holder.bidsoal.setText(belajarmandirisoaldetil.getId());
        holder.bidmapel.setText(belajarmandirisoaldetil.getIdmapel());
        holder.bidbab.setText(belajarmandirisoaldetil.getIdbab());
        holder.balamatsoal.setText(belajarmandirisoaldetil.getAlamatsoal());
        // A getNo of 7 shows as "No. 7".
        holder.bnomor.setText("No. "+belajarmandirisoaldetil.getNo());
        // The kunci text is only displayed; no listener here reads it.
        holder.bkunci.setText(belajarmandirisoaldetil.getKunci());

        holder.thapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                idsoal=holder.bidsoal.getText().toString();
                idmapel=holder.bidmapel.getText().toString();
                // The values are taken from the views at click time, not from
                // belajarmandirisoaldetil, so they follow the holder's current binding.
                idbab=holder.bidbab.getText().toString();

                // delete only when all three ids are longer than 10 characters
                if(idsoal.length()>10&&idmapel.length()>10&&idbab.length()>10)
                {

                    // The path nests the soal under its bab under its mapel. For example, ids of
                    // 12 characters each pass the check above and remove exactly one daftarsoal
                    // child. The list and the adapter are left unchanged here.
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarsoal").child(idsoal).removeValue();

                }

            }
        });


        holder.isoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    alamatsoal=holder.balamatsoal.getText().toString();

                    Intent i = new Intent(Rvbelajarmandirisoalinput.this.context, Lihatfoto.class);
                    i.putExtra("alamatfoto",alamatsoal);
                    Rvbelajarmandirisoalinput.this.context.startActivity(i);

            }
        });


        // Glide loads a 10% thumbnail before the full image, keeps source and resized copies in
        // the disk cache, and uses the profilguru drawable when loading fails.
        Glide.with(context).load(belajarmandirisoaldetil.getAlamatsoal()).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.isoal);

    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bidsoal;
        public TextView bidmapel;
        public TextView bidbab;

        public TextView balamatsoal;
        public TextView bnomor;
        public TextView bkunci;

        public ImageView isoal;

        public Button thapus;

        public ViewHolder(View itemView) {

            super(itemView);

            // The number view is found under the id bnomorsoal; the lookups happen once per
            // holder, not on every bind.
            bidsoal = (TextView) itemView.findViewById(R.id.bidsoal);
            bidmapel = (TextView) itemView.findViewById(R.id.bidmapel);
            bidbab = (TextView) itemView.findViewById(R.id.bidbab);
            balamatsoal = (TextView) itemView.findViewById(R.id.balamatsoal);
            bnomor = (TextView) itemView.findViewById(R.id.bnomorsoal);
            bkunci = (TextView) itemView.findViewById(R.id.bkunci);
            isoal = (ImageView) itemView.findViewById(R.id.isoal);
            thapus = (Button) itemView.findViewById(R.id.thapus);

        }

    }
}
