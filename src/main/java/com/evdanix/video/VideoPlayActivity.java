package com.evdanix.video;

import android.os.Bundle;
import android.view.View;

import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.LectureDbManager;
import com.evdanix.video.utils.NavigationUtils;
import com.evdanix.video.utils.StorageUtils;

import duia.duiaapp.login.core.base.DActivity;

/**
 * Video player screen, started through NavigationUtils.startActivity. It reads the course and
 * lecture ids, the lecture's list position, the local file path and the start position from the
 * extras, and holds the download DAOs and SD card flag that its popups reuse.
 */
public class VideoPlayActivity extends DActivity {

    public int courseId;
    /** Id of the lecture being played. */
    public int int_id;
    public int lecturePosition;
    /** Downloaded file to play, null to stream. */
    public String localPath;
    /** Start position in milliseconds. */
    public long videoPosition;

    public boolean hasExtSDCard;
    public DownloadInfoDao downLoadVideoDao;
    public LectureDbManager videoListDao;

    @Override
    public int getCreateViewLayoutId() {
        return 0;
    }

    @Override
    public void initDataBeforeView() {
        courseId = getIntent().getIntExtra(NavigationUtils.EXTRA_COURSE_ID, 0);
        int_id = getIntent().getIntExtra(NavigationUtils.EXTRA_LECTURE_ID, 0);
        lecturePosition = getIntent().getIntExtra(NavigationUtils.EXTRA_LECTURE_POSITION, 0);
        localPath = getIntent().getStringExtra(NavigationUtils.EXTRA_LOCAL_PATH);
        videoPosition = getIntent().getLongExtra(NavigationUtils.EXTRA_VIDEO_POSITION, 0L);
        hasExtSDCard = StorageUtils.isStorageAvailable(this);
        downLoadVideoDao = new DownloadInfoDao(this);
        videoListDao = LectureDbManager.getInstance();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
