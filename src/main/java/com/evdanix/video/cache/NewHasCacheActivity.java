/*
 * Lists the downloaded and still-downloading videos of one diccode or course and plays finished
 * ones from their local file. Extras are read before the views exist and the adapter is built in
 * initView. Each onResume reloads rows from DownloadInfoDao into both the videos list and the
 * adapter. The two must stay in step because a click uses its list position to pick from videos.
 */
package com.evdanix.video.cache;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.utils.NavigationUtils;
import com.evdanix.video.utils.StorageUtils;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.login.core.base.DActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded videos of one course (extras diccodeId, courseId, skuId): grouped by diccode when
 * diccodeId is positive, else by course. A downloaded video plays from its file.
 */
public class NewHasCacheActivity extends DActivity {

    /** Whether the device has an SD card to cache on; the download popup reads it. */
    public boolean hasExtSDCard;

    private int diccodeId;
    private int courseId;
    private TextView tv_back;
    private TextView tv_title;
    private ListView lv_cache;
    private ProgressFrameLayout state_layout;
    /**
     * Row i of the list view is videos.get(i), and onResume refills both together.
     */
    private final List<DownLoadVideo> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
        // A missing extra gives 0, which sends onResume to the courseId query.
        diccodeId = getIntent().getIntExtra("diccodeId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);
        hasExtSDCard = StorageUtils.isStorageAvailable(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_back = FBIA(R.id.tv_back);
        tv_title = FBIA(R.id.tv_title);
        lv_cache = FBIA(R.id.lv_cache);
        state_layout = FBIA(R.id.state_layout);
        FBIA(R.id.tv_edit).setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        state_layout.setVisibility(View.VISIBLE);
        // Backed by a fresh ArrayList because the adapter's clear and addAll change that list in
        // place.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_cache.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_back, this);
        lv_cache.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownLoadVideo video = videos.get(position);
                // Only the exact state "true" plays; "false", any other value or null shows a
                // toast and stops here.
                if (!"true".equals(video.getDownloadState())) {
                    ToastHelper.showCenter("视频还在缓存中");
                    return;
                }
                // Starts the player on the stored file path, keyed by the lecture's duiaId.
                NavigationUtils.startActivity(NewHasCacheActivity.this, VideoPlayActivity.class,
                        video.getDuiaId(), video.getFilePath(), 0L);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadInfoDao dao = new DownloadInfoDao(this);
        videos.clear();
        // Reloaded on every resume so downloads that finished in the meantime show as playable.
        // With diccodeId 12 the rows come from getByDicId(12); with diccodeId 0 and courseId 7
        // they come from getByCourseId(7).
        videos.addAll(diccodeId > 0 ? dao.getByDicId(diccodeId) : dao.getByCourseId(courseId));
        List<String> titles = new ArrayList<>();
        for (DownLoadVideo video : videos) {
            // An unfinished download gets a caching suffix after its title.
            titles.add(video.getTitle() + ("true".equals(video.getDownloadState()) ? "" : "（缓存中）"));
        }
        adapter.clear();
        adapter.addAll(titles);
        adapter.notifyDataSetChanged();
        if (!videos.isEmpty()) {
            // The header shows the first video's diccode name. An empty list keeps the old title
            // and shows the empty state.
            tv_title.setText(videos.get(0).getDiccodeName());
            state_layout.showContent();
        } else {
            state_layout.showEmpty(R.drawable.v3_0_cache_empty_download, "暂无缓存", null, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }
}
