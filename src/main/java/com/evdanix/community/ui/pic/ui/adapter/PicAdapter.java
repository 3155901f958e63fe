/*
 * Supplies a fragment pager with one PicFragment per Img, built on demand from a list the adapter
 * owns. The pager takes its page count from that list's size, and setAll replaces the list's
 * contents.
 */
package com.evdanix.community.ui.pic.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.PicFragment;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends FragmentStatePagerAdapter {

    /**
     * 图片集合
     */
    private ArrayList<Img> mItems;

    public PicAdapter(FragmentManager fm) {
        super(fm);
        mItems = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return PicFragment.newInstance(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the pager. The caller must refresh the pager after calling this.
     */
    public void setAll(List<Img> list) {
        mItems.clear();
        mItems.addAll(list);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
