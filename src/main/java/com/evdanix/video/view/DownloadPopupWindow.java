/*
 * Shows a popup list of a course's lectures and lets the user queue one for offline download; when
 * the user's settings ask for chapter names, the lectures are grouped under chapter header rows. A
 * tap on a lecture row passes network and VIP checks, then requestVideoUrl asks the video service
 * for URLs from data source 2 first. Its observer picks a URL and hands it to addDownloadTask,
 * which registers the download, saves a DownLoadVideo record, fetches the PDF handout and updates
 * the count badge. Failed requests and failed adds alternate between sources 1 and 2, within a
 * per-lecture budget kept in retryCounts. The lectures list, chapterPositions and lectureCount are
 * shared by the adapter, the click listener and the download path, and the constructor runs
 * initDaos before loadLectures.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.tongji.tracker.TongjiTracker;
import com.evdanix.video.DialogActivity;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.api.VideoServiceProvider;
import duia.duiaapp.core.net.BaseModel;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.LectureDbManager;
import com.evdanix.video.db.LectureNotesDao;
import com.evdanix.video.db.VideoUploadDb;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.download.rx.CallbackSubscriber;
import com.evdanix.video.download.rx.DownloadProgressCallback;
import com.evdanix.video.download.rx.RxBus;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.StorageSpaceUtils;
import com.evdanix.video.utils.VideoCommonUtils;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.StorageUtils;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.VideoPathUtils;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.videoplay.VideoPlayUtils;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Extends PopupWindow so the host activity can show and dismiss it. The constructor sizes it to
 * full width and to a height computed below the video or the status bar.
 */
public class DownloadPopupWindow extends PopupWindow {
    private View contentView;
    private Context activity;
    public ListView listView;
    private DownloadAdapter adapter;
    private RelativeLayout headLayout;
    /**
     * List position of the last lecture row tapped. In chapter mode, taps on header rows never
     * reach the assignment because the listener returns first.
     */
    public int position;
    /**
     * Positions whose download was added successfully in this window. Duplicates are kept, and the
     * list's size is what addDownloadTask stores under the downloadsize preference.
     */
    public List<Integer> downloadedPositions = new ArrayList<Integer>();
    private DownloadManager downloadManager;
    /**
     * userId is copied from userVideoInfo in loadLectures. courseId and dicCodeId start from the
     * constructor and are overwritten with the tapped lecture's values in addDownloadTask.
     */
    private int userId, dicCodeId, courseId, skuId;
    /**
     * Copied from the host activity in the constructor. When true, addDownloadVideo goes through
     * the external SD card checks and the path chooser.
     */
    private boolean hasExtSdCard = false;
    /**
     * downloadCount is read from the download manager in loadLectures. downloadLine stays 1 here
     * and is sent as the line argument of every URL request.
     */
    private int downloadCount = 1,
            downloadLine = 1;
    private FrameLayout closeLayout;
    private FrameLayout hcLayout;
    private TextView downloadNumText;
    /**
     * In chapter mode each chapter adds its first lecture twice, once as a placeholder for its
     * header row, so that a list position can index this list directly.
     */
    private List<Video.Lecture> lectures;
    /**
     * Header texts, one per chapter, in chapter order, each numbered from 1.
     */
    private List<String> chapterTitles;
    /**
     * Entry i is the list position of the header of chapter i+1 (the first chapter's header is
     * position 0). The last entry equals getCount, one past the end of the list.
     */
    private List<Integer> chapterPositions;
    private UserVideoInfo userVideoInfo;
    private List<Video.Chapters> chapters;
    private LectureDbManager videoListDao;
    /**
     * Number of real lecture rows, without placeholders; in chapter mode getCount adds the number
     * of chapter titles to it.
     */
    private int lectureCount;
    private TextView choosePathText, barTitleText;
    /**
     * Full-screen path chooser created by showChoosePath; it stays null until the first call.
     */
    public PopupWindow choosePathPopup = null;
    private String fromPage;
    private View anchorView;
    private String chapterName;
    private DownloadInfoDao downloadDao;
    /**
     * Maps a lecture id to the retries already used for it. It is reset to 0 when a download is
     * started and is read by both retry paths.
     */
    private HashMap<Integer, Integer> retryCounts = new HashMap<>();
    /**
     * Computed in the constructor from the screen height, as explained at the target SDK check.
     */
    private int popupHeight;
    private Context appContext;

    /**
     * Builds the view, wires the close, cache and path areas to the caller's listener, and sizes
     * the popup. fromPage must not be null. The casts require context to be a VideoPlayActivity
     * when fromPage is "VideoPlay", and a NewHasCacheActivity otherwise.
     */
    @SuppressWarnings("deprecation")
    public DownloadPopupWindow(Activity context,
                               View.OnClickListener onClickListener, String fromPage,
                               View anchor, int skuId, int courseId, int dicCodeId) {
        super(context);
        this.activity = context;
        this.fromPage = fromPage;
        this.anchorView = anchor;
        this.skuId = skuId;
        this.dicCodeId = dicCodeId;
        this.courseId = courseId;
        appContext = context.getApplicationContext();
        downloadManager = DownloadService.getDownloadManager(appContext);

        lectures = new ArrayList<Video.Lecture>();
        chapterTitles = new ArrayList<String>();
        chapterPositions = new ArrayList<Integer>();
        retryCounts = new HashMap<Integer, Integer>();
        // 设置视图
        this.contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.download_pop, null);
        headLayout = (RelativeLayout) contentView.findViewById(R.id.head_rl);
        closeLayout = (FrameLayout) contentView.findViewById(R.id.pop_close_fl);
        listView = (ListView) contentView.findViewById(R.id.lv_download_video);
        hcLayout = (FrameLayout) contentView.findViewById(R.id.po_down_hcgl);
        downloadNumText = (TextView) contentView
                .findViewById(R.id.pop_down_num_tv);
        choosePathText = (TextView) contentView
                .findViewById(R.id.pop_down_choosepath_tv);
        barTitleText = (TextView) contentView
                .findViewById(R.id.pop_down_bar_title);
        // 监听
        closeLayout.setOnClickListener(onClickListener);
        hcLayout.setOnClickListener(onClickListener);
        choosePathText.setOnClickListener(onClickListener);
        // The badge shows how many videos the download manager holds, as the text 99+ above 99.
        // With none, it is made invisible but keeps its space. refresh and addDownloadTask repeat
        // this rule.
        if (downloadManager.countVideos() > 0) {
            downloadNumText.setVisibility(View.VISIBLE);
            if (downloadManager.countVideos() > 99) {
                downloadNumText.setText("99+");
            } else {
                downloadNumText.setText(downloadManager.countVideos() + "");
            }
        } else {
            downloadNumText.setVisibility(View.INVISIBLE);
        }
        // Only the player page shows the cache-management button; the other page shows the bar
        // title in its place.
        if (fromPage.equals("VideoPlay")) {
            hcLayout.setVisibility(View.VISIBLE);
            barTitleText.setVisibility(View.GONE);
            // The flag is copied once here, so a later change in the activity's field is not seen
            // by this window.
            hasExtSdCard = ((VideoPlayActivity) context).hasExtSDCard;
        } else {
            hcLayout.setVisibility(View.GONE);
            barTitleText.setVisibility(View.VISIBLE);
            hasExtSdCard = ((NewHasCacheActivity) context).hasExtSDCard;
        }
        // Apps targeting exactly API 21 get a 70dp header and a height that does not subtract the
        // status bar. Any other target gets a 50dp header and subtracts it. Example: with a screen
        // height of 1920, a 16:9 video height of 608 and a status bar of 72, the player page on a
        // non-21 target gets 1920 - 608 - 72 = 1240.
        if (appContext.getApplicationInfo().targetSdkVersion == Build.VERSION_CODES.LOLLIPOP) {
            headLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, VideoCommonUtils.dp2px(
                    appContext, 70)));
            if (fromPage.equals("VideoPlay")) {
                popupHeight = VideoCommonUtils.getScreenHeight(context)
                        - VideoPlayUtils.getVideoSize(appContext, 16, 9).height;
            } else {
                popupHeight = VideoCommonUtils.getScreenHeight(context);
            }
        } else {
            headLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, VideoCommonUtils.dp2px(
                    appContext, 50f)));
            if (fromPage.equals("VideoPlay")) {
                popupHeight = VideoCommonUtils.getScreenHeight(context)
                        - VideoPlayUtils.getVideoSize(appContext, 16, 9).height
                        - VideoCommonUtils.getStatusBarHeight(appContext);
            } else {
                popupHeight = VideoCommonUtils.getScreenHeight(context)
                        - VideoCommonUtils.getStatusBarHeight(appContext);
            }
        }

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(popupHeight);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the background drawable set below, an outside-touchable focusable popup is
        // dismissed by a touch outside its bounds.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable background = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(background);
        // initDaos must run before loadLectures, because the adapter and the download path read
        // downloadDao and videoListDao.
        initDaos();

        loadLectures();
    }

    /**
     * On the player page both DAOs are the activity's own instances. Elsewhere a new
     * DownloadInfoDao and the LectureDbManager singleton are used.
     */
    private void initDaos() {
        if ("VideoPlay".equals(fromPage)) {
            downloadDao = ((VideoPlayActivity) activity).downLoadVideoDao;
            videoListDao = ((VideoPlayActivity) activity).videoListDao;
        } else {
            downloadDao = new DownloadInfoDao(activity);
            videoListDao = LectureDbManager.getInstance();
        }
    }

    /**
     * Rebuilds the rows from the lecture database and installs a fresh adapter and click listener.
     * Example with chapters of 3 and 2 lectures: lectureCount is 5, chapterPositions is [4, 7] and
     * getCount is 7. lectures holds [a1, a1, a2, a3, b1, b1, b2], so row 4 is the second chapter's
     * header and row 5 is b1.
     */
    public void loadLectures() {

        userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(
                activity);
        // userId keeps this value until the next loadLectures call; reloadUserInfo does not change
        // it.
        userId = userVideoInfo.getUserId();
        adapter = new DownloadAdapter();
        downloadCount = downloadManager.getVideoLine(activity);
        lectureCount = 0;
        if (userVideoInfo.isShowChapterName()) {
            chapters = new ArrayList<Video.Chapters>();
            chapters = LectureDbManager.getInstance().getLectureInfo(activity,
                    courseId, dicCodeId, userVideoInfo.isShowChapterName())
                    .getChapters();
            chapterTitles.clear();
            chapterPositions.clear();
            lectures.clear();
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).lectures != null) {
                    lectureCount += chapters.get(i).lectures.size();
                }
                // i + 1 counts the headers up to and including chapter i, and lectureCount now
                // includes chapter i's lectures. This sum is therefore where the next chapter's
                // header lands.
                chapterPositions.add(i + 1 + lectureCount);
                chapterTitles.add("第" + (i + 1) + "章："
                        + chapters.get(i).chapterName);
                // 章节标题行占位，使列表位置与lectures下标对应
                if (userVideoInfo != null && userVideoInfo.isShowChapterName() && chapters.get(i).lectures != null && chapters.get(i).lectures.size() > 0) {
                    // Placeholder in the header's slot. getView never reads it as a lecture,
                    // because that position has view type 0.
                    lectures.add(chapters.get(i).lectures.get(0));
                }
                if (chapters.get(i).lectures != null
                        && chapters.get(i).lectures.size() > 0) {
                    lectures.addAll(chapters.get(i).lectures);
                }
            }
        } else {
            // Flat mode has no header rows, so positions map one to one onto lectures. If the
            // database returns null, the old list stays but lectureCount is 0, so the list shows
            // nothing.
            List<Video.Lecture> allLectures = LectureDbManager.getInstance()
                    .getLectureInfo(activity, courseId, dicCodeId, false)
                    .getLectures();
            if (allLectures != null) {
                lectures.clear();
                lectures.addAll(allLectures);
                lectureCount = lectures.size();
            }

        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Header rows are not downloadable: position 0 and every entry of chapterPositions
                // return without any action.
                if (userVideoInfo != null && userVideoInfo.isShowChapterName()) {
                    if (position == 0) {
                        return;
                    }
                    for (int i = 0; i < chapterPositions.size(); i++) {
                        if (chapterPositions.get(i) == position) {
                            return;
                        }
                    }
                }
                DownloadPopupWindow.this.position = position;
                // Connectivity is checked here before any request. addDownloadTask checks again
                // once the URL has arrived.
                if (!VideoCommonUtils.isNetworkConnected(activity)) {
                    Toast.makeText(activity,
                            activity.getString(R.string.video_nonet),
                            Toast.LENGTH_LONG).show();
                } else {
                    // On a connection other than WiFi: if the is_start_234cache preference is
                    // false, the isgoonvideo preference decides between asking first through
                    // DialogActivity and downloading. If it is true, a warning toast is shown and
                    // the download goes ahead.
                    if (!"WIFI"
                            .equals(VideoCommonUtils.getNetworkType(activity))) {
                        if (!PreferenceUtils.getBoolean(activity,
                                "is_start_234cache", false)) {
                            if (!PreferenceUtils.getBoolean(activity,
                                    "isgoonvideo", false)) {
                                openDialog();
                            } else {
                                downloadLecture(position);
                            }
                        } else {
                            Toast.makeText(
                                    activity,
                                    activity.getString(R.string.allow234_warn),
                                    Toast.LENGTH_LONG).show();
                            downloadLecture(position);
                        }
                    } else {
                        downloadLecture(position);
                    }
                }
            }
        });
    }

    // 下载视频
    public void downloadLecture(int position) {

        // Lectures of type 0 download for everyone; any other type only for VIP users. Data source
        // 2 is asked first.
        if ((lectures.get(position).getType() != 0 && userVideoInfo
                .isVipUser()) || lectures.get(position).getType() == 0)
            addDownloadVideo(position, 2);
        else
            ToastUtils.show(activity,
                    "vip视频，非vip用户暂不提供下载，请开通会员下载", Toast.LENGTH_SHORT);
    }

    /**
     * dataRes selects the data source for the first URL request. Resetting this lecture's retry
     * count gives each new tap the full retry budget.
     */
    public void addDownloadVideo(int position, int dataRes) {

        Log.e("Pop_download", " dowloadaddVideo position:" + position
                + " datares:" + dataRes);

        retryCounts.put(lectures.get(position).getId(), 0);
        if (hasExtSdCard) {
            boolean extSdAvailable = StorageUtils
                    .isExtSdCardAvailable(activity);
            PreferenceUtils.put(activity, "isShowFeedBack", true);
            if (extSdAvailable) {
                // This branch sends the window's courseId, while the branch without an SD card
                // sends the lecture's own courseId.
                requestVideoUrl(StorageUtils.isExtSdCardEnabled(activity),
                        position, courseId, lectures.get(position).getId(), dataRes, downloadLine);
            } else {
                // No request is sent on this path. The user picks a location in the chooser and
                // must tap the lecture again.
                showChoosePath(anchorView);
            }
        } else {
            requestVideoUrl(false, position,
                    lectures.get(position).getCourseId(), lectures.get(position)
                            .getId(), dataRes, downloadLine);
        }
    }

    /**
     * Starts DialogActivity to ask before downloading on mobile data; the download itself is not
     * started here.
     */
    public void openDialog() {
        Intent intent = new Intent(activity,
                DialogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Re-applies the badge rule from the constructor and redraws the rows, so each row's download
     * state is read again from downloadDao.
     */
    public void refresh() {
        if (downloadNumText != null) {
            if (downloadManager.countVideos() > 0) {
                downloadNumText.setVisibility(View.VISIBLE);
                if (downloadManager.countVideos() > 99) {
                    downloadNumText.setText("99+");
                } else {
                    downloadNumText.setText(downloadManager.countVideos() + "");
                }
            } else {
                downloadNumText.setVisibility(View.INVISIBLE);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Two row kinds: type 0 for chapter headers and type 1 for lectures. getViewTypeCount returns
     * 2, so ListView hands a recycled view only to a row of the same kind, which keeps the holder
     * casts in getView valid.
     */
    private class DownloadAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        private LayoutInflater inflater;

        public DownloadAdapter() {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Chapter mode adds one row per chapter title; the example in loadLectures gives 5 + 2 =
         * 7.
         */
        @Override
        public int getCount() {
            if (null != userVideoInfo && userVideoInfo.isShowChapterName()) {
                return lectureCount + chapterTitles.size();
            } else {
                return lectureCount;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Outside chapter mode every row is a lecture row.
            int type = 1;
            if (userVideoInfo != null && userVideoInfo.isShowChapterName()) {
                if (position == 0) {
                    type = 0;
                } else {
                    for (int i = 0; i < chapterPositions.size(); i++) {
                        if (position == chapterPositions.get(i)) {
                            type = 0;
                            break;
                        }
                    }
                }
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A holder is created and tagged only for a new view; a recycled view already carries
            // the holder for its kind.
            int type = getItemViewType(position);
            TitleHolder titleHolder = null;
            ItemHolder itemHolder = null;
            if (convertView == null) {
                switch (type) {
                    case 0:
                        titleHolder = new TitleHolder();
                        convertView = inflater
                                .inflate(R.layout.download_title_lv_item, parent, false);
                        titleHolder.titleText = (TextView) convertView
                                .findViewById(R.id.tv_video_title);
                        convertView.setTag(titleHolder);
                        break;
                    case 1:
                        itemHolder = new ItemHolder();
                        convertView = inflater.inflate(R.layout.download_lv_item,
                                parent, false);
                        itemHolder.titleText = (TextView) convertView
                                .findViewById(R.id.tv_video_title);
                        itemHolder.stateText = (TextView) convertView
                                .findViewById(R.id.tv_show_downloadCacheState);
                        itemHolder.stateIcon = (ImageView) convertView
                                .findViewById(R.id.iv_video_state_1);
                        itemHolder.sizeText = (TextView) convertView.findViewById(R.id.tv_download_size);
                        convertView.setTag(itemHolder);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        titleHolder = (TitleHolder) convertView.getTag();
                        break;
                    case 1:
                        itemHolder = (ItemHolder) convertView.getTag();
                        break;
                }
            }

            switch (type) {
                case 0:
                    // Position 0 shows the first chapter's title. Any other header matches
                    // chapterPositions[i] and shows title i+1. The bound check skips the last
                    // entry, which points past the list.
                    if (position == 0) {
                        titleHolder.titleText.setText(chapterTitles.get(0));
                    } else {
                        for (int i = 0; i < chapterPositions.size(); i++) {
                            if (position == chapterPositions.get(i)) {
                                if ((i + 1) < chapterTitles.size())
                                    titleHolder.titleText.setText(chapterTitles
                                            .get(i + 1));
                            }
                        }
                    }
                    break;
                case 1:
                    // Because placeholders fill the header slots, the row position indexes
                    // lectures directly.
                    itemHolder.titleText.setText(lectures.get(position).lectureName);
                    String state = downloadDao.getDownloadState(lectures.get(position).getId());
                    // Every branch sets both the icon and the title colour, so a recycled row
                    // never keeps the previous lecture's look. The xiazai_1 icon and the yikan
                    // colour appear only for a user id above 0 whose upload record for this
                    // lecture has isFinish 1.
                    if (userVideoInfo.getUserId() > 0) {
                        UploadBean uploadBean = VideoUploadDb.getInstance().getBean(lectures.get(position).getId(), userVideoInfo.getUserId(), activity);
                        if (uploadBean != null) {
                            if (uploadBean.getIsFinish() == 1) {
                                itemHolder.stateIcon.setImageResource(R.drawable.xiazai_1_3x);
                                itemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.pop_down_videoname_yikan_tv));
                            } else {
                                itemHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
                                itemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
                            }
                        } else {
                            itemHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
                            itemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
                        }
                    } else {
                        itemHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
                        itemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
                    }

                    // An empty state or "1" shows the size. "true" shows 已缓存. "false", the state
                    // addDownloadTask saves for a new record, shows 下载中. Any other value leaves
                    // the visibilities of the recycled view.
                    if ("".equals(state)) {
                        itemHolder.stateText.setVisibility(View.GONE);
                        itemHolder.sizeText.setVisibility(View.VISIBLE);
                    } else if ("true".equals(state)) {
                        itemHolder.stateText.setVisibility(View.VISIBLE);
                        itemHolder.sizeText.setVisibility(View.GONE);
                        itemHolder.stateText.setTextColor(activity.getResources().getColor(R.color.video_state_yilixian_bg));
                        itemHolder.stateText.setText("已缓存");
                    } else if ("false".equals(state)) {
                        itemHolder.stateText.setVisibility(View.VISIBLE);
                        itemHolder.sizeText.setVisibility(View.GONE);
                        itemHolder.stateText.setText("下载中");
                        itemHolder.stateText.setTextColor(activity.getResources().getColor(R.color.video_state_dowing_bg));
                    } else if ("1".equals(state)) {
                        itemHolder.stateText.setVisibility(View.GONE);
                        itemHolder.sizeText.setVisibility(View.VISIBLE);
                    }
                    // This runs after the state branches, so a lecture with no size never shows
                    // the size text, whatever its state.
                    if (TextUtils.isEmpty(lectures.get(position).getVideoSize())) {
                        itemHolder.sizeText.setVisibility(View.GONE);
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            if (position == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Views of a lecture row, kept in the row's tag so getView does not look them up again on
     * reuse.
     */
    private class ItemHolder {
        TextView stateText;
        TextView titleText;
        ImageView stateIcon;
        TextView sizeText;
    }

    /**
     * View of a chapter header row, kept in the row's tag.
     */
    private class TitleHolder {
        TextView titleText;
    }

    /**
     * Called from the URL observer with the chosen URL. Here line holds the data source that
     * returned the URL; it goes into the analytics event and addDownload, and picks the other
     * source on a retry. The method overwrites courseId and dicCodeId with the lecture's values.
     * courseTitle and coverUrl keep their previous values when the course is not found.
     */
    private void addDownloadTask(String videoUrl, int position, boolean isExtSDCardEnabled, int line) {
        Video.Course course = videoListDao.getCourse(activity, lectures.get(position).getDicCodeId(), lectures.get(position).getCourseId());
        courseId = lectures.get(position).courseId;
        dicCodeId = lectures.get(position).dicCodeId;
        // remove both reads and clears the lecture's retry count. The retry branch below puts it
        // back raised by one, while success or a duplicate leaves no entry.
        Integer addRetries = retryCounts.remove(lectures.get(position).id);
        if (course != null) {
            courseTitle = course.getTitle();
            coverUrl = course.getCoverUrl();
        }
        // When the course is not downloadable, the method ends here without any message.
        boolean isDown = VideoUtils.getInstance().checkDownloadable(activity, dicCodeId, courseId);
        if (isDown) {
            Video.Lecture lecture = lectures.get(position);
            String id = String.valueOf(lecture.id);
            String url = lecture.videoUrl;
            String uu = lecture.getLsUuId();
            String vu = lecture.getLsVideoId();
            VideoPathUtils.prepareVideoUrl(url);
            String title = lecture.lectureName;
            String pdf = lecture.getLectureHandoutsUrl();
            String videoSize = lecture.videoSize;
            Map<String, String> map1 = new HashMap<>();
            map1.put("videoId", lecture.id + "");
            map1.put("skuId", skuId + "");
            map1.put("line", line + "");
            MobclickAgent.onEvent(activity, "video_down_add", map1);

            if (!VideoCommonUtils.isNetworkConnected(activity)) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
            } else {
                boolean isSavedSD = isExtSDCardEnabled;// 是否保存在SD卡
                // Named by lecture id: lecture 123 is saved as 123.mp4 in its lecture folder,
                // which is on the SD card when isSavedSD is true.
                String downloadPath = VideoPathUtils.getLecturePath(activity, lecture, isSavedSD) + "/" + id + ".mp4";

                VideoPathUtils.createDirectory(downloadPath);
                // result stays 0 if addDownload throws DbException, and 0 reaches the retry branch
                // like any other unknown code.
                int result = 0;
                Log.e("Pop_download", "getLeDownloadUrl downloadpath :" + downloadPath + " videourl："
                        + videoUrl + " sku：" + skuId + " userid：" + userId);
                try {
                    result = downloadManager.addDownload(id, id, videoUrl, title, downloadPath, true, false, null, pdf, String.valueOf(dicCodeId), skuId, dicCodeId, courseId, courseTitle, coverUrl,
                            videoSize, line, 0);
                } catch (DbException e) {
                    Log.e("Pop_download", "addNewDownload" + e.getMessage());
                }
                // 1 means the manager accepted the download: a DownLoadVideo record is saved once
                // per lecture id with state "false", the handout is fetched, and counters and
                // analytics are updated. 2 means the manager already has this video.
                if (result == 1) {
                    Toast.makeText(activity, "成功添加到缓存列表~",
                            Toast.LENGTH_SHORT).show();
                    if (!downloadDao.hasVideo(Integer.valueOf(id))) {
                        DownLoadVideo downLoadVideo = new DownLoadVideo();
                        downLoadVideo.setDuiaId(lecture.id);
                        downLoadVideo.setTitle(title);
                        downLoadVideo.setSkuId(skuId);
                        downLoadVideo.setDiccodeId(dicCodeId);
                        downLoadVideo.setDiccodeName(courseTitle);
                        downLoadVideo.setCourseId(courseId);
                        downLoadVideo.setVideoSize(videoSize);
                        downLoadVideo.setVideoPath(url);
                        downLoadVideo.setLecturePath(pdf);
                        downLoadVideo.setUserId(userId);
                        downLoadVideo.setIsSavedSD(isSavedSD);
                        downLoadVideo.setFilePath(downloadPath);
                        downLoadVideo.setUu(uu);
                        downLoadVideo.setVu(vu);
                        downLoadVideo.setDownloadState("false");
                        downLoadVideo.setChapterId(lecture.getChapterId());
                        downLoadVideo.setCoursePicPath(coverUrl);
                        downLoadVideo.setLectureOrder(lecture.getLectureOrder());
                        downLoadVideo.setVideoType(0);
                        // Chapter index and name are stored only in chapter mode, and only when
                        // the lecture's chapter is found.
                        if (userVideoInfo.isShowChapterName()) {
                            int chapterIndex = videoListDao.getChapterIndex(lecture,
                                    activity);
                            Video.Chapters chapter = videoListDao.getChapterByLectureId(
                                    activity, lecture.id);
                            if (chapter != null) {
                                chapterName = chapter.getChapterName();
                                downLoadVideo.setMyChapterId(chapterIndex);
                                downLoadVideo.setChapterName(chapterName);
                            }
                        }
                        downLoadVideo.setVideoLength(lectures.get(position).videoLength);
                        downLoadVideo.setStudyNum(lectures.get(position).studyNum);
                        downloadDao.saveVideo(downLoadVideo);
                    }

                    downloadLecturePdf(position);
                    // Positions are appended even when already present, so downloadsize counts
                    // adds made in this window, not distinct lectures.
                    downloadedPositions.add(position);
                    PreferenceUtils.put(activity, "downloadsize",
                            downloadedPositions.size());
                    TongjiTracker.trackVideoDownload(
                            userVideoInfo.getUserId(), id, courseTitle,
                            userVideoInfo.getSkuId(), lectures.get(position)
                                    .getType());
                    Map<String, String> map = new HashMap<>();
                    map.put("video_down_num_all", "全部用户");
                    map.put("video_down_num_user", userVideoInfo.isVipUser() ? "vip" : "非vip");
                    map.put("video_down_num_sku", String.valueOf(userVideoInfo.getSkuId()));
                    MobclickAgent.onEvent(activity, "video_down_num", map);
                } else if (result == 2) {
                    if (downloadDao.isDownloading(Integer.valueOf(id))) {
                        ToastUtils.show(activity, activity.getString(R.string.cache_video_down), Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.cache_video_exits), Toast.LENGTH_SHORT);
                    }
                } else if (null != addRetries && addRetries > 1) {
                    ToastUtils.show(activity,
                            activity.getString(R.string.cache_video_noadd),
                            Toast.LENGTH_SHORT);
                } else {
                    retryCounts.put(lecture.getId(), (null == addRetries ? 0 : addRetries) + 1);
                    // Swaps between data sources 1 and 2. The retry count is raised by one, so the
                    // same retry budget also bounds repeated add failures.
                    requestVideoUrl(isExtSDCardEnabled, position, courseId, lecture.getId(), line == 1 ? 2 : 1, downloadLine);
                }
                // This storage check runs whatever the result was. 500 is compared in the units
                // the StorageSpaceUtils size methods return.
                if (isSavedSD) {
                    if (StorageSpaceUtils.getSdCardAvailableSize(activity) < 500) {
                        ToastUtils.show(activity, activity.getString(R.string.cache_size_less_500),
                                Toast.LENGTH_LONG);
                    }
                } else {
                    if (StorageSpaceUtils.getInternalAvailableSize() < 500) {
                        ToastUtils.show(activity, activity.getString(R.string.cache_size_less_500),
                                Toast.LENGTH_LONG);
                    }
                }
                // Same badge rule as in the constructor; the lecture rows are then redrawn so the
                // new state shows.
                if (downloadNumText != null) {
                    if (downloadManager.countVideos() > 0) {
                        downloadNumText.setVisibility(View.VISIBLE);
                        if (downloadManager.countVideos() > 99) {
                            downloadNumText.setText("99+");
                        } else {
                            downloadNumText.setText(downloadManager
                                    .countVideos() + "");
                        }
                    } else {
                        downloadNumText.setVisibility(View.INVISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Folder for handout PDFs under the app's directory on external storage; it is set on each
     * call to downloadLecturePdf.
     */
    String lectureDir;

    /**
     * Holds the callback of the most recent handout download; each new download replaces it.
     */
    DownloadProgressCallback<ResponseBody> downloadCallback;

    /**
     * A handout already cached for the lecture is moved into lectureDir and its note is marked
     * saved. Otherwise, if the lecture has a handout URL, the file is downloaded and a new note
     * inserted. With neither, nothing happens.
     */
    public void downloadLecturePdf(final int lecturePosition) {
        lectureDir = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/files/lecture/";
        LectureNotes lecturenotes = LectureNotesDao.getInstance()
                .getNote(activity, lectures.get(lecturePosition).getId());
        if (lecturenotes != null && lecturenotes.isCache()) {
            // Copy first, then delete the cache file, then point the note at the new path with
            // cache false and save true.
            FileUtils.copyFile(lecturenotes.getCachPath(), lectureDir + String.valueOf(lectures.get(lecturePosition).getId()) + ".pdf");
            FileUtils.deleteFile(lecturenotes.getCachPath());
            lecturenotes.setCachPath("");
            lecturenotes.setSavePath(lectureDir + String.valueOf(lectures.get(lecturePosition).getId()) + ".pdf");
            lecturenotes.setSave(true);
            lecturenotes.setCache(false);
            Log.e("Pop_download", "downloadLecturePdf:" + lecturenotes.getSavePath());
            LectureNotesDao.getInstance()
                    .update(activity, lecturenotes);
        } else if (!TextUtils.isEmpty(lectures.get(lecturePosition)
                .getLectureHandoutsUrl())) {
            Flowable<ResponseBody> handoutDownload = VideoServiceProvider
                    .getTuService(activity).downloadFile(
                            lectures.get(lecturePosition).getLectureHandoutsUrl());
            // The callback is given the target folder and the file name, the lecture id plus .pdf.
            // Its empty hooks mean progress and completion are not shown; failures are only
            // logged.
            final DownloadProgressCallback<ResponseBody> pdfCallback = new DownloadProgressCallback<ResponseBody>(
                    lectureDir, String.valueOf(lectures.get(lecturePosition).id)
                    + ".pdf") {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                }

                @Override
                public void onProgress(long progress, long total) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailure(Throwable e) {
                    Log.e("Pop_download", "e:" + e.toString());
                }
            };
            downloadCallback = pdfCallback;
            // The request and the file writing both run on the io scheduler, so the write and the
            // note insert happen off the main thread. Only the callback subscriber is moved to the
            // main thread.
            handoutDownload
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(
                    new Consumer<ResponseBody>() {

                        @Override
                        public void accept(
                                @NonNull ResponseBody responseBody)
                                throws Exception {
                            if (responseBody != null) {
                                // The file is written before the note is inserted, so a note
                                // appears only after writeResponseToFile has returned without
                                // throwing.
                                pdfCallback.writeResponseToFile(responseBody);
                                LectureNotes notes = new LectureNotes();
                                notes.setCache(false);
                                notes.setSave(true);
                                notes.setId(lectures.get(lecturePosition).getId());
                                notes.setSavePath(lectureDir
                                        + String.valueOf(lectures.get(
                                        lecturePosition).id) + ".pdf");
                                notes.setCachPath("");
                                notes.setChapterid(lectures.get(
                                        lecturePosition).getChapterId());
                                notes.setCourseId(lectures.get(
                                        lecturePosition).getCourseId());
                                notes.setLectureName(lectures.get(
                                        lecturePosition).getLectureName());
                                notes.setUrl(lectures.get(
                                        lecturePosition).getLectureHandoutsUrl());
                                Log.e("Pop_download",
                                        "downloadLecturePdf:" + notes.getSavePath());
                                LectureNotesDao.getInstance().insert(
                                        activity, notes);
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallbackSubscriber<ResponseBody>(
                            pdfCallback));
        }
    }

    // 选择下载路径
    public void showChoosePath(View v) {

        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_choose_path, null);
        TextView phonespace = (TextView) dialogView.findViewById(R.id.tv_space_phone1);
        TextView sdspace = (TextView) dialogView.findViewById(R.id.tv_space_sd1);
        if (StorageUtils.isExtSdCardEnabled(activity)) {
            phonespace.setTextColor(ContextCompat.getColor(activity,
                    R.color.download_video_ing_numtv_color));
            sdspace.setTextColor(ContextCompat.getColor(activity,
                    R.color.video_bottom));
        } else {
            phonespace.setTextColor(ContextCompat.getColor(activity,
                    R.color.video_bottom));
            sdspace.setTextColor(ContextCompat.getColor(activity,
                    R.color.download_video_ing_numtv_color));
        }

        choosePathPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        choosePathPopup.setFocusable(true);
        choosePathPopup.setOutsideTouchable(true);
        choosePathPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        // The card is marked available as soon as the chooser is shown, before the user picks.
        // Closing it without a pick leaves the enabled setting as it was.
        StorageUtils.setExtSdCardAvailable(activity, true);
        phonespace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StorageUtils.setExtSdCardEnabled(activity, false);
                choosePathPopup.dismiss();
            }
        });
        sdspace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StorageUtils.setExtSdCardEnabled(activity, true);
                choosePathPopup.dismiss();
            }
        });
    }

    /**
     * Asks the video service for the URLs of one lecture from source dataRes on line. The request
     * runs on io and results arrive on the main thread, so addDownloadTask and the toasts run on
     * the UI thread.
     */
    private void requestVideoUrl(final boolean isExtSDCardEnabled, final int position, final int courseid, final int lectureid, final int dataRes, final int line) {
        Observable<BaseModel<List<VideoUrlBean>>> observable = VideoServiceProvider
                .getKetangVideoService(activity).getVideoUrls(
                        courseid, lectureid, dataRes,
                        line);
        Observer<BaseModel<List<VideoUrlBean>>> subscriber = new Observer<BaseModel<List<VideoUrlBean>>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("newvideopath", e.toString());
                // Retry budget per lecture. It starts at 0 in addDownloadVideo, goes 0→1 on the
                // first error and 1→2 on the second, each time retrying with the other data
                // source. The third error finds 2 > 1, shows the toast and stops. So at most three
                // requests come through this path.
                // 失败时切换数据源重试
                retryOnOtherSource();
            }

            /** Asks the other data source, or shows the toast once the lecture's retries are used up. */
            private void retryOnOtherSource() {
                Integer retries = retryCounts.get(lectureid);
                if (null != retries && retries > 1) {
                    ToastUtils.show(activity,
                            activity.getString(R.string.cache_video_noadd),
                            Toast.LENGTH_SHORT);
                    return;
                }
                retryCounts.put(lectureid, (null == retries ? 0 : retries) + 1);
                // Only dataRes flips between 1 and 2; line is passed on unchanged.
                requestVideoUrl(isExtSDCardEnabled, position, courseid, lectureid, dataRes == 1 ? 2 : 1, line);
            }

            @Override
            public void onNext(BaseModel<List<VideoUrlBean>> baseModel) {
                // State 0 carries the URLs. States -1 and 1, and a state 0 with an empty list,
                // switch data source and request again until the retry budget is used up. Any
                // other state ends without adding a download.
                switch (baseModel.getState()) {
                    case 0:
                        if (null != baseModel.getResInfo() &&
                                baseModel.getResInfo().size() > 0) {
                            // Sorts ascending by definition value, then prefers the second entry.
                            // Example: definitions 3, 1, 2 sort to 1, 2, 3 and the URL for
                            // definition 2 is used. A single entry, or a second entry with no URL,
                            // falls back to the first.
                            Comparator<VideoUrlBean> comparator = new Comparator<VideoUrlBean>() {
                                public int compare(VideoUrlBean s1, VideoUrlBean s2) {
                                    int result = 0;
                                    if (s1.getVideoDefinition() < s2.getVideoDefinition())
                                        result = -1;
                                    else if (s1.getVideoDefinition() == s2.getVideoDefinition()) {
                                        result = 0;
                                    } else if (s1.getVideoDefinition() > s2.getVideoDefinition()) {
                                        result = 1;
                                    }
                                    return result;
                                }
                            };
                            Collections.sort(baseModel.getResInfo(), comparator);
                            String videoUrl = "";
                            if (baseModel.getResInfo().size() > 1 && null != baseModel.getResInfo().get(1) && !TextUtils.isEmpty(baseModel.getResInfo().get(1).getVideoUrl())) {
                                videoUrl = baseModel.getResInfo().get(1).getVideoUrl();
                            } else {
                                videoUrl = baseModel.getResInfo().get(0).getVideoUrl();
                            }
                            // dataRes, not line, is passed as addDownloadTask's line argument, so
                            // a failed add retries on the other source.
                            addDownloadTask(videoUrl, position, isExtSDCardEnabled, dataRes);
                        } else {
                            retryOnOtherSource();
                        }
                        break;
                    case -1:
                    case 1:
                        retryOnOtherSource();
                        break;
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                // Every request registers its Disposable with RxBus under the same key,
                // popdownloadVideoUrl.
                RxBus.getInstance().addSubscription("popdownloadVideoUrl",
                        disposable);
            }
        };
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Title and cover of the last course found in addDownloadTask; they carry over to later adds
     * when a lookup returns null.
     */
    private String courseTitle;
    private String coverUrl;

    /**
     * Replaces only userVideoInfo; userId, the rows and the adapter stay as they were until
     * loadLectures runs again. getView reads the user id from userVideoInfo, so a redraw already
     * uses the new user.
     */
    public void reloadUserInfo() {
        this.userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(
                activity);
    }
}
