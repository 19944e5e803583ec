/*
 * Binds ranked resources into rows that show a rank badge, an image, a title and a second text
 * line. The badge is picked by position from three drawables. A tap on the row passes the check
 * type, tracking code and link to the ClickListener and prints the link to standard output. Each
 * bind reads the item at its position and skips null items.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.R;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.InfoVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.listener.ClickListener;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-null, because getItemCount calls size() without a check.
     */
    private List<InfoVO.ResourceVO> resources;
    private ClickListener listener;

    /**
     * Badges for ranks 1 to 3 in order, indexed by adapter position starting at 0.
     */
    private int[] rankDrawables = {
            R.drawable.rank_1,
            R.drawable.rank_2,
            R.drawable.rank_3,
    };

    public RankAdapter(Context context, List<InfoVO.ResourceVO> resources, ClickListener listener) {
        this.context = context;
        this.resources = resources;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRank((RankViewHolder) holder, position);
    }

    public void bindRank(RankViewHolder holder, int position) {

        final InfoVO.ResourceVO resource = resources.get(position);

        if (resource != null) {

            // Positions past the third reuse the last rank badge
            int index = position > 2 ? rankDrawables.length - 1 : position;

            // Position 1 loads rank_2, and position 7 loads rank_3, the same badge as position 2.
            Glide.with(context).
                    load(rankDrawables[index])
                    .into(holder.rankImageView);

            Glide.with(context)
                    .load(resource.getImage())
                    .into(holder.imageView);

            holder.titleView.setText(resource.getTitle());
            // getExt_1 supplies the text for the description line.
            holder.descView.setText(resource.getExt_1());

            // The listener is set on the container, so the whole row responds; it captures this
            // row's resource and is replaced on each bind.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a null listener a tap does nothing, and nothing is printed.
                    if (listener != null) {
                        listener.onItemClick(resource.getCheck_type(), resource.getTracking_code(), resource.getLink());
                        System.out.println("item click -- " + resource.getLink());
                    }

                }
            });
        }
    }

    public RankViewHolder createRankHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rank_adapter, parent, false);
        return new RankViewHolder(view);
    }

    /**
     * Holds the five views of rank_adapter, each looked up once per holder.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {

        ImageView rankImageView;
        ImageView imageView;
        TextView titleView;
        TextView descView;
        RelativeLayout container;

        public RankViewHolder(View itemView) {
            super(itemView);

            container = this.itemView.findViewById(R.id.container);
            rankImageView = this.itemView.findViewById(R.id.rankImageView);
            imageView = this.itemView.findViewById(R.id.imageView);
            titleView = this.itemView.findViewById(R.id.titleTextView);
            descView = this.itemView.findViewById(R.id.descTextView);
        }
    }

}
