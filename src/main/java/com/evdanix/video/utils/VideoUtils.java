/*
 * VideoUtils is a lazily created singleton that connects the host app's settings to the video
 * module. startPlayback merges the caller's UserVideoInfo into the stored record and opens either
 * StudyActivity or VideoPlayActivity, with a resume position built from a saved percent progress
 * and a video length. Most other methods read that same stored record from UserVideoInfoStore. The
 * broadcast methods send nothing until startPlayback, saveVideoConfig or one of the save methods
 * has created it. Download and cache behaviour is driven by the stored record together with
 * boolean preferences under fixed keys, which restartCache reads to resume or pause the
 * DownloadManager.
 */
package com.evdanix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.video.StudyActivity;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.LectureDbManager;
import com.evdanix.video.db.VideoUploadDb;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.download.DownloadService;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class VideoUtils {
    /**
     * Set on the first getInstance call and reused afterwards. Every instance method keeps its
     * data in UserVideoInfoStore or preferences, not in fields, except downloadService.
     */
    public static VideoUtils instance;

    /**
     * Assigned only by restartCache, from DownloadService.getDownloadManager, and null until that
     * runs.
     */
    private DownloadManager downloadService;

    public static VideoUtils getInstance() {
        if (instance == null) {
            instance = new VideoUtils();
        }
        return instance;
    }

    /**
     * Static read of the "share_icon" preference, returning an empty string when nothing has been
     * stored.
     */
    public static String getShareIcon(Context context) {
        return PreferenceUtils.get(context, "share_icon", "");
    }

    /**
     * Takes the context as an Activity, because the failure toast casts it. When lectureId is
     * positive, that lecture is opened directly; otherwise the last studied lecture, or the first
     * lecture of the stored chapters, is chosen.
     */
    public void startPlayback(Context context, UserVideoInfo userVideoInfo, int lectureId) {
        // The stored record is merged into rather than replaced. Fields not copied below, such as
        // allowAutoCache and cachePosition, keep their saved values across launches.
        UserVideoInfo dbUserVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
        if (dbUserVideoInfo != null) {
            dbUserVideoInfo.setUserId(userVideoInfo.getUserId());
            dbUserVideoInfo.setSkuId(userVideoInfo.getSkuId());
            dbUserVideoInfo.setDicCodeId(userVideoInfo.getDicCodeId());
            dbUserVideoInfo.setBroadCastAction(userVideoInfo.getBroadCastAction());
            dbUserVideoInfo.setIsToListActivity(userVideoInfo.getIsToListActivity());
            dbUserVideoInfo.setVipUser(userVideoInfo.isVipUser());
            dbUserVideoInfo.setShowChapterName(userVideoInfo.isShowChapterName());
            dbUserVideoInfo.setCourseId(userVideoInfo.getCourseId());
            dbUserVideoInfo.setLoginOfDownload(userVideoInfo.isLoginOfDownload());
            dbUserVideoInfo.setIsAllowDownload(userVideoInfo.isAllowDownload());
            dbUserVideoInfo.setDeleteBaoban(userVideoInfo.isDeleteBaoban());
            dbUserVideoInfo.setDeleteXiaoNeng(userVideoInfo.isDeleteXiaoNeng());
            dbUserVideoInfo.setDeleteShare(userVideoInfo.isDeleteShare());
            dbUserVideoInfo.setCheckvip(userVideoInfo.isCheckvip());
            dbUserVideoInfo.setRskuId(userVideoInfo.getRskuId());
            dbUserVideoInfo.setWebViewType(userVideoInfo.getWebViewType());
            // From here the stored object, now holding the sixteen copied fields, is what gets
            // saved and used for every later decision.
            userVideoInfo = dbUserVideoInfo;
        } else {
            // First launch: the caller's object becomes the record, under id 1, the same id the
            // other save methods give a new record.
            userVideoInfo.setId(1);
        }

        UserVideoInfoStore.getInstance().saveUserVideoInfo(userVideoInfo, context);
        // Reading the record back right after saving is the only check that persistence worked. If
        // it comes back null, the method stops before any screen is opened.
        dbUserVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);

        if (dbUserVideoInfo == null) { // 保存后重新读取，读取不到则初始化失败
            Toast.makeText((Activity) context, "初始化失败！", Toast.LENGTH_LONG).show();
            return;
        }
        // A value of 0 opens the study list screen. Any other value goes straight to the player.
        if (userVideoInfo.isToListActivity == 0) {
            NavigationUtils.startActivity(context, StudyActivity.class, null);
        } else {
            if (lectureId > 0) {
                // The upload record is keyed by lecture and user. Without one, playback starts at
                // 0; with one, getPositionFromBean turns its progress into a start position.
                UploadBean uploadBean = VideoUploadDb.getInstance().getBean(lectureId, userVideoInfo.getUserId(), context);
                if (uploadBean == null) {
                    NavigationUtils.startActivity(context, VideoPlayActivity.class, lectureId, null, 0L);
                } else {
                    NavigationUtils.startActivity(context, VideoPlayActivity.class, lectureId, null, getPositionFromBean(uploadBean));
                }
            } else {
                // The lookup list holds dicCodeId first and courseId second, and findByIds
                // searches with it for this user's last upload record.
                List<Integer> ids = new ArrayList<Integer>();
                ids.add(userVideoInfo.getDicCodeId());
                ids.add(userVideoInfo.getCourseId());
                UploadBean uploadBean = VideoUploadDb.getInstance().findByIds(context, ids, userVideoInfo.getUserId());
                if (uploadBean == null) {
                    // No upload record: the course and the chapters stored for this user are
                    // loaded. The first lecture of those chapters is opened at position 0, or null
                    // is passed when the chapter has no lectures.
                    Video.Course course = LectureDbManager.getInstance().getCourse(context, userVideoInfo.getDicCodeId(), userVideoInfo.getCourseId());
                    Video.Chapters chapters = LectureDbManager.getInstance().getChapters(context, userVideoInfo);
                    if (chapters != null) {
                        ArrayList<Video.Lecture> lectures = LectureDbManager.getInstance().getLectures(context, chapters.getId());
                        Video.Lecture lecture = null;
                        if (lectures != null && lectures.size() > 0) {
                            lecture = lectures.get(0);
                        }
                        NavigationUtils.startActivity(context, VideoPlayActivity.class, course, 0, lecture, null, 0L);
                    } else {
                        // Neither an upload record nor chapters exist, so the player is opened
                        // with no course and no lecture.
                        NavigationUtils.startActivity(context, VideoPlayActivity.class, null, 0, null, null, 0L);
                    }
                } else {
                    Video.Lecture lecture = LectureDbManager.getInstance().getLectureById(context, uploadBean.getLectureId());
                    Video.Course course = LectureDbManager.getInstance().getCourse(context, userVideoInfo.getDicCodeId(), userVideoInfo.getCourseId());
                    if (lecture != null) {
                        // The bean is read again by the resolved lecture's id before computing the
                        // position. getLecturePosition returns 0 for a record whose progress is
                        // exactly "100", so a finished lecture restarts from the beginning.
                        uploadBean = VideoUploadDb.getInstance().getBean(lecture.getId(), userVideoInfo.getUserId(), context);
                        NavigationUtils.startActivity(context, VideoPlayActivity.class, course, 0, lecture, null, getLecturePosition(lecture, uploadBean));
                    } else {
                        // The recorded lecture is no longer in the local database. The lectureId
                        // overload is used, with the lectureId passed in, which on this branch is
                        // not positive.
                        NavigationUtils.startActivity(context, VideoPlayActivity.class, lectureId, null, 0L);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the bean is null or its progress or length is empty. A progress that is not a
     * number makes Float.valueOf throw NumberFormatException, which this method does not catch.
     */
    public int getPositionFromBean(UploadBean uploadBean) {
        int videposition = 0;
        if (uploadBean != null && !TextUtils.isEmpty(uploadBean.getProgress()) && !TextUtils.isEmpty(uploadBean.getVideoLength())) {
            if (uploadBean.getVideoLength().contains(":")) {
                // Colon-formatted length: parseDuration's result is truncated to int, scaled by
                // progress/100, truncated again, then multiplied by 1000.
                videposition = (int) ((int) VideoCommonUtils.parseDuration(uploadBean.getVideoLength()) * Float.valueOf(uploadBean.getProgress()) / 100.0F) * 1000;
            } else {
                // Plain numeric length, for example progress "50" and length "300": 50 × 300 / 100
                // = 150.0, which is truncated to 150 and then multiplied by 1000 to give 150000.
                videposition = (int) (Float.valueOf(uploadBean.getProgress()) * Integer.parseInt(uploadBean.getVideoLength()) / 100.0F) * 1000;
            }

            Log.e("VideoUtils", "videoLength:" + uploadBean.getVideoLength() + " progress:" + uploadBean.getProgress() + " videposition:" + videposition + " lectureId:"
                    + uploadBean.getLectureId());
        }
        return videposition;
    }

    /**
     * Same arithmetic as getPositionFromBean, but the length comes from the lecture and not from
     * the bean. A progress equal to the exact string "100" gives 0, while "100.0" does not match
     * and is scaled normally.
     */
    public int getLecturePosition(Video.Lecture lecture, UploadBean uploadBean) {
        int videposition = 0;
        if (lecture != null && uploadBean != null && !TextUtils.isEmpty(uploadBean.getProgress()) && !uploadBean.getProgress().equals("100")
                && !TextUtils.isEmpty(lecture.getVideoLength())) {
            if (lecture.getVideoLength().contains(":")) {
                videposition = (int) ((int) VideoCommonUtils.parseDuration(lecture.getVideoLength()) * Float.valueOf(uploadBean.getProgress()) / 100.0F) * 1000;
            } else {

                videposition = (int) (Float.valueOf(uploadBean.getProgress()) * Integer.parseInt(lecture.getVideoLength()) / 100.0F) * 1000;
            }

            Log.e("VideoUtils", "videoLength:" + lecture.getVideoLength() + " progress:" + uploadBean.getProgress() + " videposition:" + videposition + " lectureId:"
                    + lecture.getId());
        }
        return videposition;
    }

    /**
     * The lecture must be non-null, because it is dereferenced without a check. Example: progress
     * 25 and length "120" give 25 × 120 / 100 = 30, which becomes 30000. An empty length gives 0.
     */
    public int getPositionByProgress(Video.Lecture lecture, int progress) {
        int videposition = 0;
        if (!TextUtils.isEmpty(lecture.getVideoLength())) {
            if (lecture.getVideoLength().contains(":")) {
                videposition = (int) ((int) VideoCommonUtils.parseDuration(lecture.getVideoLength()) * Float.valueOf(progress) / 100.0F) * 1000;
            } else {

                videposition = (int) (Float.valueOf(progress) * Integer.parseInt(lecture.getVideoLength()) / 100.0F) * 1000;
            }

            Log.e("VideoUtils", "videoLength:" + lecture.getVideoLength() + " progress:" + progress + " videposition:" + videposition + " lectureId:" + lecture.getId());
        }
        return videposition;
    }

    /**
     * 设置用户和用户vip
     *
     * @param context
     * @param userId
     * @param isVipUser
     */
    public void setUserAndVip(Context context, int userId, boolean isVipUser, boolean deleteBaoban) {
        // Delegates straight to saveUserVip, which also stores the deleteBaoban flag in the same
        // record.
        saveUserVip(context, userId, isVipUser, deleteBaoban);
    }

    /**
     * 检查是否可以下载
     *
     * @param context
     * @param diccodeId
     * @param courseId
     * @return
     */
    public boolean checkDownloadable(Context context, int diccodeId, int courseId) {
        // Stays false unless every check passes, in this order: active network, both course and
        // stored record present, course allows download, then login and VIP checks where the
        // course demands login. Refusals show a toast or send a login broadcast, so the context
        // must be an Activity.
        boolean downloadable = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. The null check makes that
        // case a silent false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if ((info != null) && info.isAvailable()) {
            // 是否允许下载
            UserVideoInfo userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
            Video.Course course = LectureDbManager.getInstance().getCourse(context, diccodeId, courseId);
            // A missing course or a missing stored record also gives false, with no message.
            if (course != null && userVideoInfo != null) {
                boolean isAllowDownload = course.isAllowDownLoad();
                if (isAllowDownload) {
                    // The login requirement comes from the course row, not from the
                    // loginOfDownload flag held in the stored record.
                    if (course.isLoginOfDownload()) { // 是否需要登录才能下载
                        int userId = userVideoInfo.getUserId();

                        if (userId > 0) {
                            // The VIP check is applied only when the stored record's checkvip flag
                            // is set. Otherwise, any logged-in user may download.
                            if (userVideoInfo.isCheckvip()) {
                                if (userVideoInfo.isVipUser()) {
                                    downloadable = true;
                                } else {
                                    Toast.makeText((Activity) context, "抱歉，非vip用户暂不提供下载", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                downloadable = true;
                            }
                        } else {
                            // A user id of 0 or less counts as not logged in. Menu type 1 is
                            // broadcast, which the switch below marks as opening the login screen,
                            // and the method returns false.
                            getInstance().broadcastMenuWithExtras((Activity) context, 1, null, null, "", 0, "");
                        }
                    } else {
                        downloadable = true;
                    }
                } else {
                    Toast.makeText((Activity) context, "抱歉，暂不提供下载", Toast.LENGTH_LONG).show();
                }
            }

        }
        return downloadable;
    }

    /**
     * 广播视频菜单事件
     *
     * @param context
     * @param menuType
     * @param videoName
     * @param videoPicUrl
     * @param position
     */
    public void broadcastMenu(Context context, int menuType, String videoName, String videoPicUrl, String position) {
        // Same as broadcastMenuWithExtras, with xnSku 0 and xnId empty, which only menu types 11
        // and 12 put on the intent.
        broadcastMenuWithExtras(context, menuType, videoName, videoPicUrl, position, 0, "");
    }

    /**
     * 广播视频其它事件
     *
     * @param context
     * @param menuType
     * @param videoName
     * @param videoPicUrl
     * @param position
     * @param xnSku
     * @param xnId
     */
    public void broadcastMenuWithExtras(Context context, int menuType, String videoName, String videoPicUrl, String position, int xnSku, String xnId) {
        // Nothing is sent until a stored record exists, because the broadcast action is taken from
        // it.
        UserVideoInfo userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);

        if (userVideoInfo != null) {
            Intent intent = new Intent();
            // When no action is stored, the intent is sent without an action.
            if (userVideoInfo.getBroadCastAction() != null) {
                intent.setAction(userVideoInfo.getBroadCastAction());
            }
            // Extras depend on the type. Types 2 and 5 carry position. Type 3 carries videoName
            // and videoPicUrl, with null replaced by an empty string. Types 11 and 12 carry xnId
            // and xnSku. Every other type carries only the menu type.
            switch (menuType) {
                case 1:// 打开登录界面
                    break;
                case 2:
                    intent.putExtra("position", position);
                    break;
                case 3:// 打开分享页面
                    intent.putExtra("videoName", videoName == null ? "" : videoName);
                    intent.putExtra("videoPicUrl", videoPicUrl == null ? "" : videoPicUrl);
                    break;
                case 4:
                    break;
                case 5:
                    intent.putExtra("position", position);
                    break;
                case 6:
                    break;
                case 11:
                case 12:
                    intent.putExtra("xnId", xnId);
                    intent.putExtra("xnSku", xnSku);
                    break;
                default:
                    break;
            }
            // Receivers read the menu type under this exact key, spelled "broadcastMeun". Every
            // broadcast method in this class uses the same key.
            intent.putExtra("broadcastMeun", menuType);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends the banner URL along with the menu type. The action is set from the stored record
     * without the null check used in broadcastMenuWithExtras.
     */
    public void broadcastAdBanner(Context context, int menuType, String adbannerUrl) {
        UserVideoInfo userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());
            intent.putExtra("adbannerUrl", adbannerUrl);
            intent.putExtra("broadcastMeun", menuType);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Like broadcastAdBanner, with the extra adclassify integer added to the intent.
     */
    public void broadcastAdClassify(Context context, int menuType, int adclassify, String adbannerUrl) {
        UserVideoInfo userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());
            intent.putExtra("adclassify", adclassify);
            intent.putExtra("adbannerUrl", adbannerUrl);
            intent.putExtra("broadcastMeun", menuType);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 广播分享事件
     *
     * @param context
     * @param menuType
     * @param videoName
     * @param videoPicUrl
     * @param lectureId
     * @param courseId
     * @param skuId
     * @param appType
     * @param shareinfo
     */
    public void broadcastShare(Context context, int menuType, String videoName, String videoPicUrl, int lectureId, int courseId, int skuId, int appType,
                               NormalShareInfo shareinfo) {
        // Sends nothing without a stored record. Only menu type 3 adds share extras; all other
        // types send just the menu type.
        UserVideoInfo userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            if (userVideoInfo.getBroadCastAction() != null) {
                intent.setAction(userVideoInfo.getBroadCastAction());
            }
            switch (menuType) {
                case 1:// 打开登录界面
                    break;
                case 2:
                    break;
                case 3:// 打开分享页面
                    intent.putExtra("videoName", videoName == null ? "" : videoName);
                    intent.putExtra("videoPicUrl", videoPicUrl == null ? "" : videoPicUrl);

                    // Appends the ids as query parameters, choosing the joiner from txLink. "a/b"
                    // gives "a/b?courseId=7&lectureId=9&skuId=3&appType=2". "a/b?" gives
                    // "a/b?courseId=7…", and "a/b?x=1" gives "a/b?x=1&courseId=7…". For type 3,
                    // shareinfo and its txLink must be non-null.
                    StringBuilder other_url = new StringBuilder();
                    other_url.append(shareinfo.getTxLink());
                    if (shareinfo.getTxLink().contains("?")) {
                        if (shareinfo.getTxLink().endsWith("?")) {
                            other_url.append("courseId=");
                        } else {
                            other_url.append("&courseId=");
                        }
                    } else {
                        other_url.append("?courseId=");
                    }
                    other_url.append(courseId);
                    other_url.append("&lectureId=");
                    other_url.append(lectureId);
                    other_url.append("&skuId=");
                    other_url.append(skuId);
                    other_url.append("&appType=");
                    other_url.append(appType);

                    // The Tx share fields map to the keys shareContent, shareIcon and shareTitle.
                    // The Weibo content and link are passed alongside under their own keys.
                    intent.putExtra("otherUrl", other_url.toString());
                    intent.putExtra("shareContent", shareinfo.getTxContent());
                    intent.putExtra("shareIcon", shareinfo.getTxUrl());
                    intent.putExtra("shareTitle", shareinfo.getTxTitle());

                    intent.putExtra("weiboContent", shareinfo.getWeiboContent());
                    intent.putExtra("weiboUrl", shareinfo.getWeiboLink());
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 11:
                case 12:
                    break;
                default:
                    break;
            }
            intent.putExtra("broadcastMeun", menuType);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 保存是否自动缓存
     *
     * @param context
     * @param isAllow
     */
    public void saveAllowAutoCache(Context context, boolean isAllow) {
        // Read-modify-write of the single stored record. If none exists yet, a fresh one with id 1
        // is created, so only this flag changes and every other stored field is kept.
        UserVideoInfo info = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
        if (info == null) {
            info = new UserVideoInfo();
            info.setId(1);
        }
        info.setAllowAutoCache(isAllow);
        UserVideoInfoStore.getInstance().saveUserVideoInfo(info, context);
    }


    /**
     * 保存缓存位置
     *
     * @param context
     * @param cachePosition
     */
    public void saveCachePosition(Context context, int cachePosition) {
        UserVideoInfo info = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
        if (info == null) {
            info = new UserVideoInfo();
            info.setId(1);
        }
        // Only position 1 turns on StorageUtils' cache flag. Any other value, including 0 or
        // negatives, turns it off, while the raw number is still stored in the record.
        if (cachePosition == 1) {
            StorageUtils.setCacheEnabled(context, true);
        } else {
            StorageUtils.setCacheEnabled(context, false);
        }
        info.setCachePosition(cachePosition);
        UserVideoInfoStore.getInstance().saveUserVideoInfo(info, context);
    }

    /**
     * 保存用户id和是否vip
     *
     * @param isVipUser
     */
    public void saveUserVip(Context context, int userId, boolean isVipUser, boolean deleteBaoban) {
        // Same read-modify-write pattern as saveAllowAutoCache. Only userId, the VIP flag and
        // deleteBaoban are changed.
        UserVideoInfo info = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
        if (info == null) {
            info = new UserVideoInfo();
            info.setId(1);
        }
        info.setUserId(userId);
        info.setVipUser(isVipUser);
        info.setDeleteBaoban(deleteBaoban);
        UserVideoInfoStore.getInstance().saveUserVideoInfo(info, context);
    }

    /**
     * All download rows are saved first. Then each video makes sure a course row exists, keyed by
     * diccodeId, or by courseId when diccodeId is -1. A course row is inserted only when none
     * exists for that key, so repeated calls do not duplicate courses.
     */
    public void saveDownloadCourses(Context context, List<DownLoadVideo> downloadList) {
        DownloadInfoDao infoDao = new DownloadInfoDao(context);
        CourseDao couDao = new CourseDao(context);
        infoDao.saveAll(downloadList);
        for (DownLoadVideo info : downloadList) {
            // A diccodeId of -1 switches the lookup to courseId. The course row still stores -1 as
            // its diccodeId.
            if (info.getDiccodeId() != -1) {// 按diccodeId判断
                if (!couDao.existsByDiccodeId(info.getDiccodeId())) {
                    DownLoadCourse dc = new DownLoadCourse();
                    dc.setDiccodeId(info.getDiccodeId());
                    dc.setCourseId(info.getCourseId());
                    dc.setSkuId(info.getSkuId());
                    dc.setDiccodeName(info.getDiccodeName());
                    dc.setPicpath(info.getCoursePicPath());
                    couDao.insert(dc);
                }
            } else {// 按courseId判断
                if (!couDao.existsByCourseId(info.getCourseId())) {
                    DownLoadCourse dc = new DownLoadCourse();
                    dc.setDiccodeId(info.getDiccodeId());
                    dc.setCourseId(info.getCourseId());
                    dc.setSkuId(info.getSkuId());
                    dc.setDiccodeName(info.getDiccodeName());
                    dc.setPicpath(info.getCoursePicPath());
                    couDao.insert(dc);
                }
            }
        }
    }

    /**
     * 重新启动下载缓存
     */
    public void restartCache(Context context) {
        // Both flags default to false. Without is_start_cache, downloads are always paused,
        // whatever the network type.
        boolean is_start_cache = PreferenceUtils.get(context, "is_start_cache", false);
        boolean is234g_start_cache = PreferenceUtils.get(context, "is_start_234cache", false);
        // Refreshes the shared field on every call, so the rest of this method always acts on the
        // manager currently returned by DownloadService.
        downloadService = DownloadService.getDownloadManager(context);
        boolean isnetworkavailable = VideoCommonUtils.isNetworkConnected(context);
        // With no connection, every download is paused. A DbException from pauseAll is only
        // printed, and the method then returns normally.
        if (!isnetworkavailable) {
            try {
                downloadService.pauseAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            if (is_start_cache) {
                // With caching on, Wi-Fi always resumes downloads. Any other connection resumes
                // only when the 2G/3G/4G flag set by setStart234gCache is true, and otherwise
                // pauses.
                if (VideoCommonUtils.isWifiConnected(context)) {
                    if (is_start_cache) {
                        downloadService.resumeDownloads();
                    }
                } else if (VideoCommonUtils.isNetworkConnected(context)) {
                    if (is234g_start_cache) {
                        downloadService.resumeDownloads();
                    } else {
                        try {
                            downloadService.pauseAll();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        downloadService.pauseAll();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    downloadService.pauseAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getVideoAppType(Context context) {
        // Defaults to 2 when no course type has been stored.
        return PreferenceUtils.get(context, "video_apptype", 2);// 课程类型
    }

    public void setVideoAppType(Context context, int type) {
        PreferenceUtils.put(context, "video_apptype", type);// 课程类型
    }

    /**
     * Stored under "video_version". saveVideoConfig passes its env value here.
     */
    public void setVideoVersion(Context context, int version) {
        PreferenceUtils.put(context, "video_version", version);// 版本号
    }

    /**
     * Defaults to false when the flag has never been saved.
     */
    public boolean isVideoJiangyi(Context context) {
        return PreferenceUtils.get(context, "video_jiangyi", false);
    }

    public void setVideoJiangyi(Context context, boolean isjiangyi) {
        PreferenceUtils.put(context, "video_jiangyi", isjiangyi);
    }

    public boolean isVipXn(Context context) {
        return PreferenceUtils.get(context, "vipxn", false);
    }

    public void setVipXn(Context context, boolean vipXn) {
        PreferenceUtils.put(context, "vipxn", vipXn);
    }

    /**
     * restartCache reads this flag to decide whether downloads may resume on a connection that is
     * not Wi-Fi.
     */
    public void setStart234gCache(Context context, boolean enabled) {
        PreferenceUtils.put(context, "is_start_234cache", enabled);
    }

    /**
     * Order of effects: the static server environment, then five preferences, then the stored
     * record. serverEnvironment changes for the whole process before anything is written to
     * storage.
     */
    public void saveVideoConfig(VideoConfig config) {

        VideoConstants.serverEnvironment = config.getVideoEnv();
        setVideoAppType(config.getContext(), config.getVideoAppType());// 设置课程的类型
        setVideoJiangyi(config.getContext(), config.isVideoJiangyi());
        // The env value is stored both in VideoConstants.serverEnvironment and, through
        // setVideoVersion, under "video_version".
        setVideoVersion(config.getContext(), config.getVideoEnv());
        setVipXn(config.getContext(), config.isVipXn());
        setStart234gCache(config.getContext(), config.isAllow234GCache());

        UserVideoInfo info = UserVideoInfoStore.getInstance().getUserVideoInfo(config.getContext());
        // Both branches set the same twelve fields from the config. An existing record keeps every
        // field not listed, such as skuId, courseId and the VIP flag.
        if (info == null) {
            info = new UserVideoInfo();
            info.setAllowAutoCache(config.isAllowAutoCache());
            info.setAllow234GCache(config.isAllow234GCache());
            info.setCachePosition(config.getCachePosition());
            info.setDeleteShare(config.isDeleteShare());
            info.setDeleteBaoban(config.isDeleteBaoban());
            info.setDeleteXiaoNeng(config.isDeleteXiaoNeng());
            info.setShowChapterName(config.isShowChapterName());
            info.setLoginOfDownload(config.isLoginOfDownload());
            info.setIsAllowDownload(config.isAllowDownload());
            info.setUserId(config.getUserId());
            info.setBroadCastAction(config.getBroadcastAction());
            info.setWebViewType(config.getWebViewType());
        } else {
            info.setAllowAutoCache(config.isAllowAutoCache());
            info.setAllow234GCache(config.isAllow234GCache());
            info.setCachePosition(config.getCachePosition());
            info.setDeleteShare(config.isDeleteShare());
            info.setDeleteBaoban(config.isDeleteBaoban());
            info.setDeleteXiaoNeng(config.isDeleteXiaoNeng());
            info.setShowChapterName(config.isShowChapterName());
            info.setLoginOfDownload(config.isLoginOfDownload());
            info.setIsAllowDownload(config.isAllowDownload());
            info.setUserId(config.getUserId());
            info.setBroadCastAction(config.getBroadcastAction());
            info.setWebViewType(config.getWebViewType());
        }

        // Persists the updated record. This is the record that checkDownloadable and the broadcast
        // methods read afterwards.
        UserVideoInfoStore.getInstance().saveUserVideoInfo(info, config.getContext());
    }

    /**
     * 保存接口地址信息
     *
     * @param context
     * @param apiDuiaUrl
     * @param apiRuhangUrl
     * @param apiTuUrl
     * @param apiDuiaVideoUrl
     * @param apiConfigUrl
     */
    public static void saveApiUrls(Context context, String apiDuiaUrl, String apiRuhangUrl, String apiTuUrl, String apiDuiaVideoUrl, String apiConfigUrl) {
        // Static, so no instance is needed. Each of the five URLs overwrites its own preference
        // key, including when the value passed is null or empty.
        PreferenceUtils.put(context, "api_duia_url", apiDuiaUrl);
        PreferenceUtils.put(context, "api_ruhang_url", apiRuhangUrl);
        PreferenceUtils.put(context, "api_tu_url", apiTuUrl);
        PreferenceUtils.put(context, "api_duia_video_url", apiDuiaVideoUrl);
        PreferenceUtils.put(context, "api_config_url", apiConfigUrl);
    }
}
