/*
 * Shows preview thumbnails in cells of a fixed size and tracks one selected position. Each holder
 * reports clicks with its adapter position to an ItemClickListener built in createPreviewHolder.
 * That listener forwards LINK items to the outer ClickListener; for SET_BG items it moves
 * selectedPosition and redraws the old and new rows. bindPreview shows the selection overlay only
 * on the selected row and loads the image center-cropped to itemWidth×itemHeight. Callers read the
 * choice through getSelectedPosition, which stays -1 until a SET_BG item is clicked.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.R;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.PreviewInfoVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.listener.ClickListener;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.listener.ItemClickListener;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter {

    private String tag = PreviewAdapter.class.getName();

    private Context context;
    private List<PreviewInfoVO> previews;
    private ClickListener listener;
    /**
     * -1 means nothing is selected; only clicks on SET_BG items change it.
     */
    private int selectedPosition = -1;

    /**
     * Pixel size applied to every cell and to Glide's override, so all thumbnails decode at the
     * same size.
     */
    private int itemWidth;
    private int itemHeight;

    public PreviewAdapter(Context context, List<PreviewInfoVO> previews, int itemWidth, int itemHeight, ClickListener listener) {
        this.context = context;
        this.previews = previews;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return previews == null ? 0 : previews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPreviewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPreview((PreviewViewHolder) holder, position);
    }

    public void bindPreview(PreviewViewHolder holder, int position) {
        final PreviewInfoVO vo = previews.get(position);
        if (vo != null) {

            // Both branches set the visibility, so a recycled holder does not keep the overlay of
            // the row it showed before.
            if (position == selectedPosition) {
                holder.selectedContainer.setVisibility(View.VISIBLE);
            } else {
                holder.selectedContainer.setVisibility(View.GONE);
            }

            RequestOptions options = new RequestOptions();
            // override makes Glide decode the image at the cell size, and centerCrop then fills
            // the cell, cropping the edges when the aspect ratios differ.
            options.override(itemWidth, itemHeight);
            options.centerCrop();

            Glide.with(context).load(vo.getImage_resource()).apply(options).into(holder.imageView);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public PreviewViewHolder createPreviewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.preview_adapter, parent, false);

        // The item at index viewType decides which holder is built below.
        PreviewInfoVO vo = previews.get(viewType);

        ItemClickListener itemListener = new ItemClickListener() {

            @Override
            public void onItemClick(int position) {

                // NO_POSITION means the holder has no adapter position, so there is no item to act on.
                if (position == RecyclerView.NO_POSITION) return;

                // Looked up at click time from the holder's current position, so it reflects the
                // list as it is when tapped.
                PreviewInfoVO vo = previews.get(position);

                // Links are forwarded; background items move the selection
                if (vo.getType() == PreviewInfoVO.PREVIEW_TYPES.LINK) {
                    listener.onItemClick(vo.getCheck_type(),
                            vo.getTracking_code(), vo.getLink());
                } else if (vo.getType() == PreviewInfoVO.PREVIEW_TYPES.SET_BG) {
                    // Redraws the old row first to hide its overlay, then the new one to show it;
                    // moving from 2 to 5 redraws rows 2 and 5.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                }

            }
        };

        // Both known types get the same holder and the same click listener.
        if (vo.getType() == PreviewInfoVO.PREVIEW_TYPES_SET_BG) {
            return new PreviewViewHolder(view, itemListener);
        } else if (vo.getType() == PreviewInfoVO.PREVIEW_TYPES_LINK) {
            return new PreviewViewHolder(view, itemListener);
        }

        return null;
    }

    /**
     * An inner class, so the constructor can read the adapter's itemWidth and itemHeight.
     */
    public class PreviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        RelativeLayout container;
        RelativeLayout selectedContainer;
        ItemClickListener listener;

        public PreviewViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            imageView = this.itemView.findViewById(R.id.imageView);
            container = this.itemView.findViewById(R.id.container);
            selectedContainer = this.itemView.findViewById(R.id.selected_container);
            this.listener = listener;

            // Fixes the image size before the first layout, so the cell does not depend on the
            // loaded image for its size.
            imageView.getLayoutParams().width = itemWidth;
            imageView.getLayoutParams().height = itemHeight;

            // The cast relies on createPreviewHolder inflating with the RecyclerView as parent,
            // which gives the root view RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;

            // The holder itself handles taps on the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped when there is no position or no listener is set.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

}
