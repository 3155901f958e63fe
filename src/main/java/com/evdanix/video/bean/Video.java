package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * A video course as the server sends it (getCourseLectures, course/play): the course itself, its
 * chapters, each with its lectures, and the lectures as one list. Course,
 * Chapters and Lecture are also the rows of the module's lecture store (LectureDbManager).
 */
public class Video {
    private Course course;
    private List<Chapters> chapters;
    private List<Lecture> lectures;

    public Course getCourse() {
        return course;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    public List<Lecture> getLectures() {
        return lectures;
    }

    public void setLectures(List<Lecture> lectures) {
        this.lectures = lectures;
    }

    /**
     * A course: title, pictures, and whether its lectures may be downloaded (and only after login).
     * dicCodeId is the course series it belongs to.
     */
    @Table(name = "VideoCourse")
    public static class Course {
        private int id;
        private int dicCodeId;
        private String title;
        private String image;
        private String coverUrl;
        private boolean allowDownLoad;
        private boolean loginOfDownload;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public boolean isAllowDownLoad() {
            return allowDownLoad;
        }

        public boolean isLoginOfDownload() {
            return loginOfDownload;
        }
    }

    /**
     * A chapter of a course; lectures is filled from the JSON, or by LectureDbManager, and is not a
     * stored column.
     */
    @Table(name = "VideoChapter")
    public static class Chapters {
        private int id;
        private int courseId;
        public String chapterName;
        private int chapterOrder;
        public List<Lecture> lectures;

        public int getId() {
            return id;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getChapterOrder() {
            return chapterOrder;
        }
    }

    /**
     * A lecture (one video): videoLength as "hh:mm:ss" or seconds, videoSize as text, the player's
     * saved videoPosition (ms) and progress (percent), type 0 for free and other values for vip.
     */
    @Table(name = "VideoLecture")
    public static class Lecture {
        public int id;
        public int courseId;
        public int dicCodeId;
        private int chapterId;
        public String lectureName;
        private int lectureOrder;
        public String videoLength;
        public String videoSize;
        public String videoUrl;
        private String lsUuId;
        private String lsVideoId;
        private String lectureHandoutsUrl;
        private int type;
        public int studyNum;
        public int videoPosition;
        public int progress;

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getDicCodeId() {
            return dicCodeId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getLectureName() {
            return lectureName;
        }

        public int getLectureOrder() {
            return lectureOrder;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public String getLsUuId() {
            return lsUuId;
        }

        public String getLsVideoId() {
            return lsVideoId;
        }

        public String getLectureHandoutsUrl() {
            return lectureHandoutsUrl;
        }

        public int getType() {
            return type;
        }
    }
}
