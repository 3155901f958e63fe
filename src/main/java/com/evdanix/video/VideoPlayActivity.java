package com.evdanix.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.evdanix.banji.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.duiaapp.receiver.CourseRecordReceiver;
import com.evdanix.video.api.VideoServiceProvider;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.LectureDbManager;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.utils.NavigationUtils;
import com.evdanix.video.utils.StorageUtils;
import com.evdanix.video.utils.UploadManager;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.videoplay.VideoPager;
import com.evdanix.video.view.DownloadPopupWindow;

import java.util.List;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.base.DActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Video player screen, started through NavigationUtils.startActivity. It reads the course and
 * lecture ids, the lecture's list position, the local file path and the start position from the
 * extras (the course from the stored player settings when the extras have none; for a class
 * lesson's landvideo link, the course that the server gives for the lecture), and holds the
 * download DAOs and SD card flag that its popups reuse. Under the player, videoPager shows the
 * course's lectures (picking one plays it) and the pages of the course's navigation (Q&A). Its
 * download button opens the course's lectures to download (DownloadPopupWindow), whose cache
 * management leads to the offline cache.
 */
public class VideoPlayActivity extends DActivity {

    public int courseId;
    /** Id of the lecture being played. */
    public int lectureId;
    public int lecturePosition;
    /** Downloaded file to play, null to stream. */
    public String localPath;
    /** Start position in milliseconds. */
    public long videoPosition;

    public boolean hasExtSDCard;
    public DownloadInfoDao downLoadVideoDao;
    public LectureDbManager videoListDao;

    public VideoPager videoPager;
    public UserVideoInfo userVideoInfo;
    /** The lectures to download, shown under the player; null until the download button is tapped. */
    public DownloadPopupWindow downloadPopup;

    private VideoView videoView;
    private TextView lectureName;
    private ViewPager pager;
    private LinearLayout tabs;
    private TextView downloadView;
    /** The popup's close, cache management and storage path views come to onClick. */
    private final View.OnClickListener popupClicks = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VideoPlayActivity.this.onClick(view);
        }
    };

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initDataBeforeView() {
        courseId = getIntent().getIntExtra(NavigationUtils.EXTRA_COURSE_ID, 0);
        lectureId = getIntent().getIntExtra(NavigationUtils.EXTRA_LECTURE_ID, 0);
        lecturePosition = getIntent().getIntExtra(NavigationUtils.EXTRA_LECTURE_POSITION, 0);
        localPath = getIntent().getStringExtra(NavigationUtils.EXTRA_LOCAL_PATH);
        videoPosition = getIntent().getLongExtra(NavigationUtils.EXTRA_VIDEO_POSITION, 0L);
        Uri link = getIntent().getData();
        if (link != null && "landvideo".equals(link.getScheme())) {
            // A class lesson's recorded video (schedule, learning records): its courseId is the lesson,
            // the lecture id comes as text and the progress in seconds; the server gives the lecture's
            // course with the lectures.
            String lecture = getIntent().getStringExtra(NavigationUtils.EXTRA_LECTURE_ID);
            lectureId = lecture != null && lecture.matches("\\d+") ? Integer.parseInt(lecture) : 0;
            videoPosition = getIntent().getIntExtra("watchProgress", 0) * 1000L;
            courseId = 0;
        }
        hasExtSDCard = StorageUtils.isStorageAvailable(this);
        downLoadVideoDao = new DownloadInfoDao(this);
        videoListDao = LectureDbManager.getInstance();
        userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(this);
        if (courseId == 0 && link == null && userVideoInfo != null) {
            courseId = userVideoInfo.getCourseId();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        videoView = FBIA(R.id.vv_video_player);
        lectureName = FBIA(R.id.tv_video_lecture_name);
        pager = FBIA(R.id.vp_video_pager);
        tabs = FBIA(R.id.ll_video_tabs);
        downloadView = FBIA(R.id.tv_video_download);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        videoPager = new VideoPager(this, pager, tabs);
        loadLectures();
        loadNavigation();
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(downloadView, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_video_download) {
            openDownloads(view);
        } else if (id == R.id.pop_close_fl) {
            downloadPopup.dismiss();
        } else if (id == R.id.po_down_hcgl) {
            startActivity(new Intent(this, OfflineCacheActivity.class));
        } else if (id == R.id.pop_down_choosepath_tv) {
            downloadPopup.showChoosePath(view);
        }
    }

    /**
     * The course (its download settings, lectures and handouts) from the server, stored where the
     * download list reads it; then the list opens under the player.
     */
    private void openDownloads(final View anchor) {
        request(VideoServiceProvider.getDuiaService(this).getCoursePlayInfo(courseId), new Consumer<Video>() {
            @Override
            public void accept(Video video) {
                videoListDao.saveLectureInfo(VideoPlayActivity.this, video);
                if (userVideoInfo == null) {
                    return;
                }
                downloadPopup = new DownloadPopupWindow(VideoPlayActivity.this, popupClicks, "VideoPlay", anchor,
                        userVideoInfo.getSkuId(), courseId, userVideoInfo.getDicCodeId());
                downloadPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * The course's lectures from the server (the lecture's course when no course is given), and the
     * course is kept; then the lecture asked for (by id, else the first one) starts playing.
     */
    private void loadLectures() {
        request(VideoServiceProvider.getDuiaService(this).getCourseLectures(courseId, lectureId), new Consumer<Video>() {
            @Override
            public void accept(Video video) {
                courseId = video.getCourse().getId();
                videoListDao.saveLectureInfo(VideoPlayActivity.this, video);
                videoPager.setCourse(video, userVideoInfo != null && userVideoInfo.isShowChapterName());
                int position = lectureId > 0 ? videoPager.findLecturePosition(lectureId) : -1;
                if (position < 0) {
                    position = videoPager.firstLecturePosition();
                }
                if (position >= 0) {
                    playLecture(position);
                }
            }
        });
    }

    /** The pages of the course's top navigation (the Q&A page), each beside the lecture list. */
    private void loadNavigation() {
        int skuId = userVideoInfo == null ? 0 : userVideoInfo.getSkuId();
        request(VideoServiceProvider.getDuiaService(this).getCourseConfigs(VideoUtils.getInstance().getVideoAppType(this), skuId),
                new Consumer<List<NavigatEntity>>() {
                    @Override
                    public void accept(List<NavigatEntity> navigations) {
                        for (NavigatEntity navigation : navigations) {
                            if (!TextUtils.isEmpty(navigation.getUrl())) {
                                videoPager.addWebPage(navigation.getName(), navigation.getUrl());
                            }
                        }
                    }
                });
    }

    /**
     * Plays the lecture at this row of the list: a vip lecture only for a vip user; the file given
     * at start for the lecture asked for, else the sharpest address that the server gives.
     */
    public void playLecture(int position) {
        final Video.Lecture lecture = videoPager.lectures.get(position);
        if (lecture.getType() != 0 && (userVideoInfo == null || !userVideoInfo.isVipUser())) {
            Toast.makeText(this, R.string.video_need_vip, Toast.LENGTH_SHORT).show();
            return;
        }
        final boolean resume = lecture.getId() == lectureId;
        lectureId = lecture.getId();
        lecturePosition = position;
        videoPager.setCurrentLecturePosition(position);
        lectureName.setText(lecture.getLectureName());
        if (resume && !TextUtils.isEmpty(localPath)) {
            videoView.setVideoPath(localPath);
            startAt(videoPosition);
            return;
        }
        request(VideoServiceProvider.getKetangVideoService(this).getVideoUrls(courseId, lecture.getId(), 1, 1),
                new Consumer<List<VideoUrlBean>>() {
                    @Override
                    public void accept(List<VideoUrlBean> urls) {
                        VideoUrlBean best = VideoUrlBean.sharpest(urls);
                        if (best != null && lecture.getId() == lectureId) {
                            videoView.setVideoURI(Uri.parse(best.getVideoUrl()));
                            startAt(resume ? videoPosition : 0);
                        }
                    }
                });
    }

    private void startAt(long position) {
        if (position > 0) {
            videoView.seekTo((int) position);
        }
        videoView.start();
    }

    /** Runs the call off the main thread; an answer with state 0 goes to onData, any other is shown. */
    private <T> void request(Observable<BaseModel<T>> call, final Consumer<T> onData) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel<T>>() {
                    @Override
                    public void accept(BaseModel<T> answer) throws Exception {
                        if (answer.getState() == 0 && answer.getResInfo() != null) {
                            onData.accept(answer.getResInfo());
                        } else {
                            Toast.makeText(VideoPlayActivity.this, answer.getStateInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        Toast.makeText(VideoPlayActivity.this, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        // The lecture being played keeps its position, and the watch record that the next login
        // uploads (UploadManager) is made or updated.
        if (videoView != null && userVideoInfo != null && lecturePosition < videoPager.lectures.size()) {
            Video.Lecture lecture = videoPager.lectures.get(lecturePosition);
            lecture.videoPosition = videoView.getCurrentPosition();
            if (videoView.getDuration() > 0) {
                lecture.progress = (int) (100L * lecture.videoPosition / videoView.getDuration());
            }
            UploadManager.getInstance(this).saveUploadData(videoListDao.getCourse(this, 0, courseId), lecture,
                    lecture.videoPosition / 1000, userVideoInfo.getUserId(), userVideoInfo.getSkuId());
        }
        // A class lesson (landvideo link) reports the watched seconds to the class records with the
        // link's extras (CourseRecordReceiver).
        if (videoView != null && getIntent().getData() != null) {
            int watched = videoView.getCurrentPosition() / 1000;
            int furthest = Math.max(watched, getIntent().getIntExtra("lastMaxProgress", 0));
            int length = getIntent().getIntExtra("lastVideoLength", 0);
            sendBroadcast(new Intent(this, CourseRecordReceiver.class).putExtras(getIntent())
                    .putExtra("watchProgress", watched).putExtra("lastMaxProgress", furthest)
                    .putExtra("isFinish", length > 0 && furthest >= length ? 1 : getIntent().getIntExtra("isFinish", 0)));
        }
    }
}
