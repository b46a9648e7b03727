/*
 * Shows each Belajarmandirimateridetil of a list as a row with its number, image and ids, and lets
 * the user delete it or view its image full size. onBindViewHolder copies the item's fields into
 * the ViewHolder's views. The two click listeners read the ids and address back from those views,
 * not from the item, so a recycled row acts on whatever it shows now. The delete button removes
 * belajarmandiri/idmapel/daftarbab/idbab/daftarmateri/idmateri from the Firebase Realtime
 * Database. A tap on the image opens Lihatfoto with the address in the "alamatfoto" extra.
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

public class Rvbelajarmandirimateriinput extends RecyclerView.Adapter<Rvbelajarmandirimateriinput.ViewHolder> {

    Context context;
    List<Belajarmandirimateridetil> list;

    public static final String Firebase_Server_URL = "https://demo-project.example/";

    Firebase firebase;
    /**
     * Root reference "belajarmandiri"; each delete builds its child path from here.
     */
    DatabaseReference drm;

    /**
     * These fields are shared by all rows and overwritten on every click, so they only hold the
     * values of the latest click.
     */
    String idmateri="";
    String idmapel="";
    String idbab="";

    String alamatsoal="";

    public Rvbelajarmandirimateriinput(Context context, List<Belajarmandirimateridetil> TempList) {

        this.list = TempList;

        this.context = context;

        Firebase.setAndroidContext(context);

        firebase = new Firebase(Firebase_Server_URL);

        drm= FirebaseDatabase.getInstance().getReference("belajarmandiri");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbelajarmandirimateriinput, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Belajarmandirimateridetil belajarmandirimateridetil=list.get(position);

        holder.bidmateri.setText(belajarmandirimateridetil.getId());
        holder.bidmapel.setText(belajarmandirimateridetil.getIdmapel());
        holder.bidbab.setText(belajarmandirimateridetil.getIdbab());
        holder.balamatmateri.setText(belajarmandirimateridetil.getAlamat());
        // An urutan of 3 is shown as "No. 3".
        holder.bnomor.setText("No. "+belajarmandirimateridetil.getUrutan());

        holder.thapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                idmapel=holder.bidmapel.getText().toString();
                idbab=holder.bidbab.getText().toString();
                // With idmapel and idbab of 12 characters but idmateri of 8, the check below fails
                // and nothing is removed.
                idmateri=holder.bidmateri.getText().toString();

                // delete only when all three ids are longer than 10 characters
                if(idmapel.length()>10&&idbab.length()>10&&idmateri.length()>10)
                {

                    // Only this one materi node is removed; this method neither edits list nor
                    // notifies the adapter, so the row stays on screen until that happens.
                    drm.child(idmapel).child("daftarbab").child(idbab).child("daftarmateri").child(idmateri).removeValue();

                }

            }
        });


        holder.imateri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alamatsoal=holder.balamatmateri.getText().toString();

                Intent i = new Intent(Rvbelajarmandirimateriinput.this.context, Lihatfoto.class);
                i.putExtra("alamatfoto",alamatsoal);
                Rvbelajarmandirimateriinput.this.context.startActivity(i);

            }
        });


        // Glide shows a 10%-size thumbnail first and fades to the full image. It caches both the
        // source and the resized versions on disk, and shows the profilguru drawable if the
        // address fails to load.
        Glide.with(context).load(belajarmandirimateridetil.getAlamat()).thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.imateri);

    }

    @Override
    public int getItemCount() {

        // An empty list shows no rows.
        return list.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bidmateri;
        public TextView bidmapel;
        public TextView bidbab;

        public TextView balamatmateri;
        public TextView bnomor;

        public ImageView imateri;

        public Button thapus;

        public ViewHolder(View itemView) {

            super(itemView);

            // The lookups run once per holder, so rebinding only sets text and listeners.
            bidmateri = (TextView) itemView.findViewById(R.id.bidmateri);
            bidmapel = (TextView) itemView.findViewById(R.id.bidmapel);
            bidbab = (TextView) itemView.findViewById(R.id.bidbab);
            balamatmateri = (TextView) itemView.findViewById(R.id.balamatmateri);
            bnomor = (TextView) itemView.findViewById(R.id.bnomorsoal);
            imateri = (ImageView) itemView.findViewById(R.id.imateri);
            thapus = (Button) itemView.findViewById(R.id.thapus);

        }

    }
}
