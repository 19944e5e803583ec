/*
 * Binds a list of banner resources into a RecyclerView, with one image per row loaded by Glide.
 * When an image is ready, the row height is rescaled so that the image keeps its aspect ratio at
 * the row's current width. A click passes the item's tracking code and link to the shared
 * ClickListener, with null as the first argument. The list is held by reference, so it stays owned
 * by the caller.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.R;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.InfoVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.listener.ClickListener;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter {

    private String tag = BannerAdapter.class.getName();

    /**
     * May be null; getItemCount then reports zero rows, so no bind happens.
     */
    private List<InfoVO.ResourceVO> resources;
    private Context context;
    private ClickListener clickListener;

    public BannerAdapter(Context context, List<InfoVO.ResourceVO> resources, ClickListener clickListener) {
        this.context = context;
        this.resources = resources;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return resources == null ? 0 : resources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the banner_adapter layout.
        return createBannerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BannerViewHolder instances.
        bindBanner((BannerViewHolder) holder, position);
    }

    public void bindBanner(final BannerViewHolder holder, int position) {
        final InfoVO.ResourceVO vo = resources.get(position);
        // A null entry clears the row and its click listener, so a recycled holder neither shows
        // nor opens the previous item.
        if (vo == null) {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setOnClickListener(null);
        } else {

            Glide.with(context)
            .load(vo.getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Once the size is known, scale the item height to the image's aspect ratio
                            target.getSize(new SizeReadyCallback() {

                                @Override
                                public void onSizeReady(int width, int height) {

                                    // Scales by row width over drawable width. A 1080 px row and a
                                    // 540×300 drawable give a ratio of 2 and a height of 600 px.
                                    // The width and height passed to the callback are not used.
                                    float ratio = (float) holder.itemView.getWidth() / resource.getIntrinsicWidth();

                                    // The image and the row LayoutParams are both mutated in place
                                    // to the same height, so the row wraps the scaled image;
                                    // setLayoutParams is not called.
                                    holder.imageView.getLayoutParams().height = (int) (resource.getIntrinsicHeight() * ratio);

                                    ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).height = (int) (resource.getIntrinsicHeight() * ratio);
                                }
                            });

                            // Returning false lets Glide go on to set the drawable into the
                            // ImageView as usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false keeps Glide's default failure handling.
                            return false;
                        }
                    })
            .into(holder.imageView);

            // vo is final and captured, so each click reports the item bound at that time; the
            // next bind replaces the listener.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument is null for banners, whereas RankAdapter and
                    // RecommendAdapter pass the item's check type.
                    clickListener.onItemClick(null, vo.getTracking_code(), vo.getLink());
                }
            });
        }
    }

    public BannerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.banner_adapter, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Looks up the row's views once per holder, so binds reuse them instead of searching the view
     * tree each time.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout container;

        public BannerViewHolder(View itemView) {
            super(itemView);

            imageView = this.itemView.findViewById(R.id.imageView);
            container = this.itemView.findViewById(R.id.container);
        }
    }

}
