/*
 * Takes a list of image URLs and a start index from the intent and shows each image as a full-size
 * ViewPager page. It keeps a "page/count" label in step with the selected page. The inner adapter
 * reads the same images list the activity holds, builds a new image view for each page and removes
 * it when the page is destroyed. Tapping any image finishes the screen.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 图片浏览: the pictures of the extra "imgUriArray" (ArrayList of urls) one page each, starting at
 * "vagerIndex"; the index line shows "page/count". A tap on a picture closes it.
 */
public class ShowImageArrayActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGES = "imgUriArray";
    public static final String EXTRA_INDEX = "vagerIndex";

    private ArrayList<String> images;
    private ViewPager pager;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_show_image_array);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // Without the extra the pager gets an empty list: zero pages and an empty label.
        if (images == null) {
            images = new ArrayList<>();
        }
        pager = (ViewPager) findViewById(R.id.kjb_show_image_pager);
        indexView = (TextView) findViewById(R.id.kjb_show_image_index);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An index outside the list falls back to the first page; for example, 5 with three images
        // becomes 0, and any index with an empty list becomes 0.
        if (index < 0 || index >= images.size()) {
            index = 0;
        }
        pager.setCurrentItem(index, false);
        // Needed because selecting page 0, where the pager already is, does not call
        // onPageSelected.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Position is zero-based, so the first of three images reads "1/3".
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView image = new SimpleDraweeView(container.getContext());
            image.setImageURI(Uri.parse(images.get(position)));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
