/*
 * Describes one lecture's handout as a plain mutable record whose getters and setters only store
 * and return values. The flags and paths go in pairs: save with savePath for the kept copy, and
 * cache with cachPath for the viewing copy. A new record has both flags false and both paths null,
 * so it records no copy until they are set.
 */
package com.evdanix.video.bean;

/**
 * The handout (PDF) of one lecture on this device, one row of LectureNotesDao keyed by the lecture
 * id: saved for offline use at savePath, or only cached for viewing at cachPath.
 */
public class LectureNotes {
    /**
     * Holds the lecture id, which is the key of the LectureNotesDao row, not a separate row number
     * as in DownLoadVideo.
     */
    private int id;
    private int courseId;
    private int chapterid;
    private String lectureName;
    private String url;
    private String savePath;
    private String cachPath;
    private boolean save;
    private boolean cache;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getCachPath() {
        return cachPath;
    }

    public void setCachPath(String cachPath) {
        this.cachPath = cachPath;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
