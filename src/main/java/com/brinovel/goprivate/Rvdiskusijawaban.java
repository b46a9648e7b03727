/*
 * Binds Diskusijawabandetil items to rows of the rvdiskusijawaban layout: text views receive the
 * item's ids, name, chat text and count, and Glide loads two images. The second image is hidden
 * when its address is empty. The constructor also prepares a Firebase client and a reference to
 * the diskusi node. Tapping the small image opens Lihatfoto with the photo address, read from the
 * bfoto text rather than from the list item.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.client.Firebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Rvdiskusijawaban extends RecyclerView.Adapter<Rvdiskusijawaban.ViewHolder> {

    /**
     * The caller's list, held by reference; a null list fails in getItemCount.
     */
    List<Diskusijawabandetil> list;

    Context context;
    Firebase firebase;
    DatabaseReference drt;
    public static final String Firebase_Server_URL = "https://discussion-db.example/";
    DatabaseReference drp;
    /**
     * fotoartikel is overwritten by each image tap just before it goes into the Intent.
     */
    String id = "";
    String fotoartikel = "";
    String idtanya = "";
    String idpenjawab = "";
    String idbasepenjawab = "";
    String jumlahjempol = "";

    public Rvdiskusijawaban(Context context, List<Diskusijawabandetil> TempList) {
        this.list = TempList;
        this.context = context;
        // The legacy Firebase client needs setAndroidContext to run before any Firebase instance
        // is created, so this order must stay.
        Firebase.setAndroidContext(context);
        firebase = new Firebase(Firebase_Server_URL);
        // getInstance() uses the app's default Firebase configuration, separate from the URL-based
        // client above.
        drt = FirebaseDatabase.getInstance().getReference("diskusi");

    }
    @Override
    public Rvdiskusijawaban.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvdiskusijawaban, parent, false);
        Rvdiskusijawaban.ViewHolder viewHolder = new Rvdiskusijawaban.ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView bisichat;
        public ImageView ifotokecil;
        public TextView bfoto;
        public TextView bid;
        public TextView bidtanya;
        public TextView bidpenjawab;
        public TextView bidbasepenjawab;
        public TextView bjumlahjempol;
        public TextView bnamapenjawab;
        public CircleImageView ifotoprofil;

        public ViewHolder(View itemView) {
            super(itemView);

            bisichat = (TextView) itemView.findViewById(R.id.bisichat);
            ifotokecil = (ImageView) itemView.findViewById(R.id.ifotokecil);
            bisichat = (TextView) itemView.findViewById(R.id.bisichat);
            bfoto = (TextView) itemView.findViewById(R.id.bfoto);
            bid = (TextView) itemView.findViewById(R.id.bid);
            bidtanya = (TextView) itemView.findViewById(R.id.bidtanya);
            bidpenjawab = (TextView) itemView.findViewById(R.id.bidpenjawab);
            bidbasepenjawab = (TextView) itemView.findViewById(R.id.bidbasepenjawab);
            bjumlahjempol = (TextView) itemView.findViewById(R.id.bjumlahjempol);
            bnamapenjawab = (TextView) itemView.findViewById(R.id.bnamapenjawab);
            ifotoprofil = (CircleImageView) itemView.findViewById(R.id.ifotoprofil);

        }
    }

    @Override
    public void onBindViewHolder(final Rvdiskusijawaban.ViewHolder holder, int position) {
        Diskusijawabandetil diskusijawabandetil = list.get(position);

        // bfoto keeps the photo address as text so the click handler can read it back later.
        holder.bfoto.setText(diskusijawabandetil.getFoto());
        holder.bidpenjawab.setText(diskusijawabandetil.getIdpenjawab());
        holder.bidtanya.setText(diskusijawabandetil.getIdtanya());
        holder.bidbasepenjawab.setText(diskusijawabandetil.getIdbasepenjawab());
        holder.bid.setText(diskusijawabandetil.getId());
        // String.valueOf makes sure setText receives text; an int passed directly would select
        // setText(int), which looks up a string resource id.
        holder.bjumlahjempol.setText(String.valueOf(diskusijawabandetil.getJumlahjempol()));
        holder.bnamapenjawab.setText(diskusijawabandetil.getNama());
        holder.bisichat.setText(diskusijawabandetil.getIsichat());




        // Same thumbnail, cross-fade and cache settings as the profile image, but no error
        // drawable is given.
        Glide.with(context)
                .load(diskusijawabandetil.getFoto())
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ifotokecil);

        // getFotopenjawab must not be null; an empty string hides the profile image instead of
        // asking Glide to load it.
        if (diskusijawabandetil.getFotopenjawab().equals("")){
            holder.ifotoprofil.setVisibility(View.GONE);
        }else {
            // recycled holders may have been hidden for an earlier item
            holder.ifotoprofil.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(diskusijawabandetil.getFotopenjawab())
                    .thumbnail(0.1f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ifotoprofil);

        }

        // Set again on each bind; the handler reads bfoto at tap time, so it opens the photo of
        // the item the row now shows.
        holder.ifotokecil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fotoartikel=holder.bfoto.getText().toString();


                Intent gopil = new Intent(context, Lihatfoto.class);
                // Lihatfoto has to read the address under the key alamatfoto.
                gopil.putExtra("alamatfoto",fotoartikel);

                context.startActivity(gopil);
            }
        });


    }

    @Override
    public int getItemCount() {

        // Row count follows the list's current size; list changes need a notify call to show.
        return list.size();
    }
}
