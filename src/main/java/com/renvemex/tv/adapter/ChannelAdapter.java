package com.renvemex.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.tv.R;
import com.renvemex.tv.activity.Next;
import com.renvemex.tv.instance.ChannelWorker;
import com.renvemex.tv.models.ChannelBean;
import com.squareup.picasso.Picasso;

/**
 * Grid adapter: one tile per channel in ChannelWorker with its name, current show and logo; a tap
 * opens the channel in Next.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    private final Context context;

    /*
    Function constructor: the number of items the fragment asks for is not read; the grid shows
    the channels loaded in ChannelWorker, so it never reads past them
     */
    public ChannelAdapter(Context context, int numItems) {
        this.context = context;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        ChannelBean channel = ChannelWorker.getInstance().getChannelBean(position);
        holder.name.setText(channel.getName());
        holder.show.setText(channel.getShow());
        Picasso.with(context).load(channel.getImageLink()).into(holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Next.class);
                intent.putExtra(context.getString(R.string.intent), holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ChannelWorker.getInstance().getCountChannelsBeans();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView show;

        ChannelHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.channel_logo);
            name = itemView.findViewById(R.id.channel_name);
            show = itemView.findViewById(R.id.channel_show);
        }
    }
}
