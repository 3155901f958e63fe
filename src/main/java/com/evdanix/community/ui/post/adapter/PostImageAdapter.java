/*
 * Binds the grid of images picked for a post. An item whose name is the literal text "null" stands
 * for the add-image tile: it shows a fixed placeholder and passes taps to the listener given at
 * construction. Every other item loads its picture from the web or from a local file and shows a
 * delete button. Delete taps are not handled here. They are posted as an ImageClickEvent on the
 * event bus with the item's name, path and a one-based position.
 */
package com.evdanix.community.ui.post.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.post.bean.ImageClickEvent;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;

public class PostImageAdapter extends BaseRecyclerAdapter<Img, RecyclerView.ViewHolder> {

    private Context context;
    private BaseClickListeners.BaseClickListener listener;

    public PostImageAdapter(Context context, BaseClickListeners.BaseClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    protected void bindImage(ImageViewHolder holder, final int position) {
        // Compares against the four-letter string "null", not a null reference, so every item must
        // have a non-null name.
        if (data.get(position).getName().equals("null")) {
            holder.deleteView.setVisibility(View.GONE);
            BindingClickHelper.bindClick(holder.imageView, listener);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.drawable.addimage);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // A path starting with "http" counts as remote, which also covers "https". Anything
            // else is read as a local file path.
            if (data.get(position).getPath().startsWith("http")) {
                ImageLoader.loadImage(context, holder.imageView, ImageLoader.getNetUri(data.get(position).getPath()));
            } else {
                ImageLoader.loadImage(context, holder.imageView, ImageLoader.getFileUri(data.get(position).getPath()));
            }
            holder.imageView.setVisibility(View.VISIBLE);
            // Holders are recycled, so this image view may have been the add tile in an earlier
            // bind. Binding null here replaces that tile's listener.
            BindingClickHelper.bindClick(holder.imageView, null);
            BindingClickHelper.bindClick(holder.deleteView, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ImageClickEvent event = new ImageClickEvent();
                    // The position is sent one-based: index 0 is reported as 1. The handler
                    // captures the position at bind time and reads the item at that index when
                    // tapped.
                    event.setPosition(position + 1);
                    event.setImageKey(data.get(position).getName());
                    event.setImageUrl(data.get(position).getPath());
                    EventBusHelper.postEvent(event);
                    NBSEventTraceEngine.onClickEventExit();
                }

            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflateView(R.layout.item_postimage));
    }

    /**
     * Both views come from item_postimage. The delete button is also a SimpleDraweeView.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public SimpleDraweeView deleteView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sv_addimage);
            deleteView = (SimpleDraweeView) itemView.findViewById(R.id.sv_deleteimage);
        }
    }
}
