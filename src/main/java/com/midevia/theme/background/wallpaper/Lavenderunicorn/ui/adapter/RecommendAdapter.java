/*
 * Binds recommended resources into rows of an image and a title. Tapping the image passes the
 * item's check type, tracking code and link to the ClickListener. Rows are inflated from
 * recommend_adapter and filled only when the item at that position is non-null.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.R;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.InfoVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.listener.ClickListener;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-null, because getItemCount calls size() without a check.
     */
    private List<InfoVO.ResourceVO> resources;
    private ClickListener listener;

    public RecommendAdapter(Context context, List<InfoVO.ResourceVO> resources, ClickListener listener) {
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
        // viewType is ignored, so every row uses one layout.
        return createRecommendHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns RecommendViewHolder instances.
        bindRecommend((RecommendViewHolder) holder, position);
    }

    public void bindRecommend(RecommendViewHolder holder, int position) {
        final InfoVO.ResourceVO resource = resources.get(position);

        if (resource != null) {

            // A null image or title clears the row, so a recycled holder shows nothing of the
            // previous item.
            Glide.with(context)
                    .load(resource.getImage())
                    .into(holder.imageView);

            holder.titleView.setText(resource.getTitle());

            // Only the image takes taps, not the title. The listener captures this row's resource
            // and is replaced on each bind.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener turns taps into no-ops.
                    if (listener != null) {
                        listener.onItemClick(resource.getCheck_type(), resource.getTracking_code(), resource.getLink());
                    }
                }
            });
        }
    }

    public RecommendViewHolder createRecommendHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recommend_adapter, parent, false);
        return new RecommendViewHolder(view);
    }

    /**
     * Caches the image and title views once per holder, so binds reuse them.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;

        public RecommendViewHolder(View itemView) {
            super(itemView);

            imageView = this.itemView.findViewById(R.id.imageView);
            titleView = this.itemView.findViewById(R.id.recommend_item_title);
        }

    }
}
