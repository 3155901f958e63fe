/*
 * Binds gallery images to grid cells and holds the selection state for the picker screen. Each
 * cell draws a thumbnail and a tick icon. Tapping the icon toggles the image, updating the
 * counter, the chosen list, the added names and the removed copies together, then posts the new
 * count as a CheckedCountEvent and redraws that cell, with ticking stopped at the limit by a
 * toast. Tapping the thumbnail packs all this state into a bundle and starts the next screen from
 * the hosting ChoosePicActivity, whose result can swap the lists back in through the setters.
 */
package com.evdanix.community.ui.choosepic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.CheckedCountEvent;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.PicActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.FrescoUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.ToastHelper;

import java.util.ArrayList;

/**
 * Description：自定义图库adapter
 */
public class ChoosePicAdapter extends BaseRecyclerAdapter<Img, RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Starts at the launch count through setCheckedCount, so images chosen earlier count toward
     * maxCount.
     */
    private int checkedCount = 0;//已经勾选的个数
    /**
     * Holds the same Img objects as the grid when they are ticked here, and removal matches
     * entries by path.
     */
    private ArrayList<Img> chosenImgs = new ArrayList<>();//点进来带进来的已经选中的图片
    /**
     * Despite its name, it collects display names from getName, not paths.
     */
    private ArrayList<String> addedPaths = new ArrayList<>();//需要添加的图片
    /**
     * Gets a fresh copy of each image unticked here, stored with checked set to false.
     */
    private ArrayList<Img> removedImgs = new ArrayList<>();// 将需要移除的之间添加进包
    private int pickType = 0;
    private int photoNum;
    /**
     * Limit checked before each tick, copied from photoNum.
     */
    private int maxCount=0;

    public ChoosePicAdapter(Context context, int pickType, int photoNum) {
        super(context);
        this.context = context;
        this.pickType = pickType;
        this.photoNum = photoNum;
        this.maxCount = photoNum;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always returns an ImgViewHolder.
        bindItem((ImgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }


    protected void bindItem(final ImgViewHolder holder, final int position) {
        // The thumbnail is decoded at the cell's layout size and center-cropped, loaded from a
        // file URI built from the image path.
        FrescoUtils.displayImage(context, holder.photo, holder.photo.getLayoutParams().width, holder.photo.getLayoutParams().height, FrescoUtils.toFileUri(data.get(position).getPath()), ScalingUtils.ScaleType.CENTER_CROP, null);
        // The icon follows the stored flag, so notifyItemChanged after a toggle is enough to
        // redraw it.
        if (data.get(position).isChecked()) {
            holder.checkIcon.setImageResource(R.drawable.xuanzhuang);
        } else {
            holder.checkIcon.setImageResource(R.drawable.gouxuan);
        }
        BindingClickHelper.bindClick(holder.checkIcon, new BaseClickListeners.BaseClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Unticking lowers the count, takes the image out of the chosen and added lists,
                // and puts a copy in removedImgs; the copy is made after the flag is cleared, so
                // it is stored unticked.
                if (data.get(position).isChecked()) {
                    checkedCount -= 1;
                    data.get(position).setChecked(false);
                    chosenImgs.remove(data.get(position));
                    addedPaths.remove(data.get(position).getName());
                    Img img=new Img();
                    img.setName(data.get(position).getName());
                    img.setPath(data.get(position).getPath());
                    img.setChecked(data.get(position).isChecked());
                    removedImgs.add(img);
                } else {
                    // With maxCount 9 and 9 already ticked, a tenth tap only shows the toast and
                    // changes nothing.
                    if (checkedCount >= maxCount) {
                        showMaxToast();
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    checkedCount += 1;
                    // Ticking undoes an earlier untick by dropping the path-equal entry from
                    // removedImgs.
                    chosenImgs.add(data.get(position));
                    addedPaths.add(data.get(position).getName());
                    removedImgs.remove(data.get(position));
                    data.get(position).setChecked(true);
                }
                // Posted after either branch so the activity's done label shows the new count.
                CheckedCountEvent event = new CheckedCountEvent();
                event.setCount(checkedCount);
                EventBusHelper.postEvent(event);
                notifyItemChanged(position);
                NBSEventTraceEngine.onClickEventExit();
            }

        });
        BindingClickHelper.bindClick(holder.photo, new BaseClickListeners.BaseClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Passes the whole grid, the tapped position, the count and every selection list
                // so the next screen can carry on the same selection.
                Intent intent = new Intent(context, PicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("imglist", data);
                bundle.putInt("currentpos", position);
                bundle.putInt("checkednum", checkedCount);
                bundle.putParcelableArrayList("chooselist", chosenImgs);
                bundle.putStringArrayList("addlist", addedPaths);
                bundle.putParcelableArrayList("reducelist", removedImgs);
                bundle.putInt("type", pickType);
                bundle.putInt("photonum",photoNum);
                // The start that follows uses request code 1, handled in
                // ChoosePicActivity.onActivityResult, and casts the context, so this adapter must
                // be built with that activity.
                intent.putExtras(bundle);
                ((ChoosePicActivity)context).startActivityForResult(intent,1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Every cell uses the item_choosepic layout.
     */
    public ImgViewHolder createHolder(ViewGroup parent, int viewType) {

        return new ImgViewHolder(inflateView(R.layout.item_choosepic));
    }

    public class ImgViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView photo;
        public SimpleDraweeView checkIcon;

        public ImgViewHolder(View v) {
            super(v);
            photo = (SimpleDraweeView) v.findViewById(R.id.sdv_pic);
            checkIcon = (SimpleDraweeView) v.findViewById(R.id.sdv_choose);
        }
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }


    public ArrayList<Img> getChosenImgs() {
        return chosenImgs;
    }

    /**
     * Setters swap the list reference, and the activity uses them to install the lists returned
     * for request 1.
     */
    public void setChosenImgs(ArrayList<Img> chosenImgs) {
        this.chosenImgs = chosenImgs;
    }

    public ArrayList<String> getAddedPaths() {
        return addedPaths;
    }

    public void setAddedPaths(ArrayList<String> addedPaths) {
        this.addedPaths = addedPaths;
    }

    public ArrayList<Img> getRemovedImgs() {
        return removedImgs;
    }

    public void setRemovedImgs(ArrayList<Img> removedImgs) {
        this.removedImgs = removedImgs;
    }

    /**
     * 提示最多只能选中多少张图片
     */
    public void showMaxToast() {
        // Inflates a custom toast layout with the application context and writes the limit into
        // it, so maxCount 9 shows 最多只能选择9张照片; the message sits on the custom view, and postShort
        // is given an empty string.
        LayoutInflater inflater = (LayoutInflater) AppContextHolder.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_maxpic, null);
        ((TextView) view.findViewById(R.id.tv_maxnum)).setText("最多只能选择" + maxCount + "张照片");
        ToastHelper.setCustomView(view);
        ToastHelper.setGravityOffset(Gravity.CENTER, 0, 0);
        ToastHelper.postShort("");
    }
}
