/*
 * Mutable record for one download: its source (url), its destination (path), its progress
 * (downloadedBytes, totalBytes) and its state (status), plus descriptive fields and a callback
 * listener. DownloadManager keeps these objects in its list, hands the same instance to its
 * observer and to TaskEvent subscribers, and persists them through TaskRepository. A change made
 * through any reference is therefore seen by all of them.
 */
package com.evdanix.textdown.task;

import com.evdanix.textdown.listener.DownloadListener;

/**
 * @ClassName DownloadTask
 * @Description 简介：下载任务实体类
 */
public class DownloadTask {
    //Id
    private Long id;
    //已下载的字节
    private long downloadedBytes;
    //总共多少字节
    private long totalBytes;
    // 下载状态
    private int status;
    //token
    private String token;
    //Type
    private int type;
    //创建时间
    private long createTime;
    //线程数
    private int threadCount;
    //标题
    private String title;
    //副标题
    private String subtitle;
    //下载地址
    private String url;
    //课程编号  作为Task分类的依据
    private int courseId;
    //图片地址
    private String imageUrl;
    //排序
    private int sort;
    //备注
    private String remark;
    //标签
    private String tag;
    //下载到本地的地址
    private String path;
    //版本号
    private int version;
    //文件的md5
    private String checksum;
    //额外的参数
    private String extraInfo;

    private boolean selected;

    //回调监听
    private DownloadListener listener;

    /**
     * The arguments run in a different order from the field declarations: token comes after
     * version, and downloadedBytes, totalBytes and status come last, so check each position when
     * calling. listener and selected are not set here.
     */
    public DownloadTask(Long id, long createTime, int type, int threadCount, String title, String subtitle, String url, int courseId, String imageUrl, int sort, String remark, String tag, String path, int version, String token, String checksum, String extraInfo, long downloadedBytes, long totalBytes, int status) {
        this.id = id;
        this.createTime = createTime;
        this.type = type;
        this.threadCount = threadCount;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.courseId = courseId;
        this.imageUrl = imageUrl;
        this.sort = sort;
        this.remark = remark;
        this.tag = tag;
        this.path = path;
        this.version = version;
        this.token = token;
        this.checksum = checksum;
        this.extraInfo = extraInfo;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.status = status;
    }

    /**
     * Every field keeps its default: id is null, both byte counts are 0, and status is 0, which
     * nextWaiting treats as waiting.
     */
    public DownloadTask() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The listener is not a constructor argument, clearListeners sets it to null on every queued
     * task, and pauseTask and failTask call it only when it is non-null.
     */
    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /**
     * DownloadManager uses this as the resume offset, both as the Range start and as the start of
     * the mapped region. For example, 4000 resumes at byte 4000; 0 means the mapped region ends at
     * the response's contentLength.
     */
    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * The length of the whole file, known from the first response (0 before).
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * DownloadManager uses 0 for waiting, 1 for running, 2 for paused and 4 for failed, and counts
     * a task as unfinished while this value is below DownloadObserver.STATUS_FINISHED.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Setting the value on its own starts or stops nothing; DownloadManager handles the streams
     * itself and persists the task through the repository.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * repository.query fills TaskEvent lists with the tasks that share this courseId.
     */
    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The path is both the file that writeToFile fills and the key in DownloadManager's
     * activeRequests map, so two tasks with the same path would share one map entry.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
