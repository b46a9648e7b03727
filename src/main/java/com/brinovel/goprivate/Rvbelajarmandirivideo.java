/*
 * Shows Belajarmandirivideodetil items as rows with a title and a YouTube preview image, and opens
 * the video when the image is tapped. Each bind writes the title and video code into the row's
 * views and loads the preview for that code. The click listener reads the code back from the
 * bkodevideo view, so a recycled row opens the video it currently shows. The app to play it is
 * chosen by the system through an ACTION_VIEW intent.
 */
package com.brinovel.goprivate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class Rvbelajarmandirivideo extends RecyclerView.Adapter<Rvbelajarmandirivideo.ViewHolder> {

    Context context;
    List<Belajarmandirivideodetil> list;

    /**
     * Shared by all rows and replaced on each tap, so it only holds the latest tapped code.
     */
    String kodevideo="";

    public Rvbelajarmandirivideo(Context context, List<Belajarmandirivideodetil> TempList) {

        this.list = TempList;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvbelajarmandirivideo, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Belajarmandirivideodetil belajarmandirivideodetil=list.get(position);

        holder.bvideo.setText(belajarmandirivideodetil.getJudul());
        holder.bkodevideo.setText(belajarmandirivideodetil.getKodevideo());

        holder.ivideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                kodevideo=holder.bkodevideo.getText().toString();

                    // open the video by its YouTube code
                    Uri webpage = Uri.parse("https://youtu.be/"+kodevideo);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    // Using a plain ACTION_VIEW link lets any installed app or browser that
                    // handles the link open it.
                    context.startActivity(intent);

            }
        });


        Glide.with(context).load("https://img.youtube.com/vi/"+belajarmandirivideodetil.getKodevideo()+"/hqdefault.jpg").thumbnail(0.1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.profilguru).into(holder.ivideo);

    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bkodevideo;
        public TextView bvideo;

        public ImageView ivideo;

        public ViewHolder(View itemView) {

            super(itemView);

            // The views are found once per holder so that binding only sets values.
            bkodevideo = (TextView) itemView.findViewById(R.id.bkodevideo);
            bvideo = (TextView) itemView.findViewById(R.id.bvideo);
            ivideo = (ImageView) itemView.findViewById(R.id.ivideo);

        }

    }
}
