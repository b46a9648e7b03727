/*
 * Shows a list of admin contacts, each row with a photo, a name and a phone number. Tapping the
 * photo, the name or the number opens a WhatsApp chat with that number. onCreateViewHolder
 * inflates the row layout into a ViewHolder that caches the four views. onBindViewHolder fills
 * those views from the Admindetil at the position and attaches three identical click handlers.
 * Each handler reads the number and name back from the bound TextViews into the adapter-wide
 * fields and starts an ACTION_VIEW intent on a send link.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Rvadmindepan extends RecyclerView.Adapter<Rvadmindepan.ViewHolder> {

    Context context;
    List<Admindetil> list;


    /**
     * These hold the number and name of the row tapped last. Every click overwrites them, and they
     * are only read inside the click handlers.
     */
    String hpjalan="";
    String namajalan="";


    /**
     * Keeps the caller's list rather than a copy, so the row count and binding follow later
     * changes to that list.
     */
    public Rvadmindepan(Context context, List<Admindetil> TempList) {

        this.list = TempList;

        this.context = context;
    }

    @Override
    public Rvadmindepan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvadmindepan, parent, false);

        Rvadmindepan.ViewHolder viewHolder = new Rvadmindepan.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Rvadmindepan.ViewHolder holder, int position) {

        Admindetil admindetil = list.get(position);

        // The number is written twice: bhp is the view the click handlers read back, while
        // bhptampil only displays it.
        holder.bhp.setText(admindetil.getHp());
        holder.bnama.setText(admindetil.getNama());
        holder.bhptampil.setText(admindetil.getHp());
        // An empty photo address shows the bundled profilguru drawable. Otherwise Glide loads the
        // address, first as a 40% thumbnail, caches both original and resized images on disk, and
        // falls back to profilguru on error.
        if (admindetil.getFoto().equals("")){
            holder.ifotoadmin.setImageResource(R.drawable.profilguru);
        }else{
            Glide.with(context).load(admindetil.getFoto()).thumbnail(0.4f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.ifotoadmin);
        }
        holder.ifotoadmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values come from this holder's views, so a tap uses whatever the row
                // currently shows, even after the holder has been recycled.
                hpjalan=holder.bhp.getText().toString();
                namajalan=holder.bnama.getText().toString();
                // replace the leading digit with the country code 62
                String phoneNumberWithCountryCode = "62"+hpjalan.substring(1);

                // Spaces are pre-encoded as %20 because the text goes straight into the link's
                // query, while the name is inserted as displayed. For the name Sari and the number
                // 0812, the link carries phone=62812 and text=Bapak/Ibu%20Sari,%20.
                String message = "Bapak/Ibu%20"+namajalan+",%20";

                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", phoneNumberWithCountryCode, message)));
                // Starts the activity from the adapter's context, and whichever app handles the
                // link opens it.
                context.startActivity(sendIntent);
            }
        });
        holder.bnama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hpjalan=holder.bhp.getText().toString();
                namajalan=holder.bnama.getText().toString();
                // This is the same construction as the photo handler. The number needs at least
                // one character, because substring(1) throws on an empty string.
                String phoneNumberWithCountryCode = "62"+hpjalan.substring(1);

                String message = "Bapak/Ibu%20"+namajalan+",%20";

                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", phoneNumberWithCountryCode, message)));
                context.startActivity(sendIntent);
            }
        });
        holder.bhp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hpjalan=holder.bhp.getText().toString();
                namajalan=holder.bnama.getText().toString();
                String phoneNumberWithCountryCode = "62"+hpjalan.substring(1);

                String message = "Bapak/Ibu%20"+namajalan+",%20";

                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", phoneNumberWithCountryCode, message)));
                context.startActivity(sendIntent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Reads the caller's list size on each call, so an empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the row's four views once from the rvadmindepan layout so that binding does not
     * repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView bhp, bnama, bhptampil;
        public CircleImageView ifotoadmin;
        public ViewHolder(View itemView) {

            super(itemView);
            bhp = (TextView) itemView.findViewById(R.id.bhp);
            bnama = (TextView) itemView.findViewById(R.id.bnama);
            bhptampil = (TextView) itemView.findViewById(R.id.bhptampil);
            ifotoadmin = (CircleImageView) itemView.findViewById(R.id.ifotoadmin);

        }
    }

}
