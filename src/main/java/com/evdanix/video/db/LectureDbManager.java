package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The course catalogue kept on the device: courses, their chapters and lectures (Video.Course,
 * Video.Chapters and Video.Lecture rows), with each lecture's saved play position and progress.
 */
public class LectureDbManager {

    private static final String TAG = "LectureDbManager";
    private static final LectureDbManager INSTANCE = new LectureDbManager();

    private static final Comparator<Video.Chapters> BY_CHAPTER_ORDER = new Comparator<Video.Chapters>() {
        @Override
        public int compare(Video.Chapters c1, Video.Chapters c2) {
            return c1.getChapterOrder() - c2.getChapterOrder();
        }
    };

    private static final Comparator<Video.Lecture> BY_LECTURE_ORDER = new Comparator<Video.Lecture>() {
        @Override
        public int compare(Video.Lecture l1, Video.Lecture l2) {
            return l1.getLectureOrder() - l2.getLectureOrder();
        }
    };

    public static LectureDbManager getInstance() {
        return INSTANCE;
    }

    /** The course by its id, also by its diccode when dicCodeId is positive; null if not stored. */
    public Video.Course getCourse(Context context, int dicCodeId, int courseId) {
        Selector selector = Selector.from(Video.Course.class).where("id", "=", courseId);
        if (dicCodeId > 0) {
            selector.and("dicCodeId", "=", dicCodeId);
        }
        List<Video.Course> courses = query(context, selector);
        return courses.isEmpty() ? null : courses.get(0);
    }

    /** The first chapter of the course in the player settings, null if none is stored. */
    public Video.Chapters getChapters(Context context, UserVideoInfo userVideoInfo) {
        List<Video.Chapters> chapters = chaptersOf(context, userVideoInfo.getCourseId());
        return chapters.isEmpty() ? null : chapters.get(0);
    }

    /** The lectures of a chapter in lecture order. */
    public ArrayList<Video.Lecture> getLectures(Context context, int chapterId) {
        List<Video.Lecture> lectures = query(context, Selector.from(Video.Lecture.class).where("chapterId", "=", chapterId));
        Collections.sort(lectures, BY_LECTURE_ORDER);
        return new ArrayList<Video.Lecture>(lectures);
    }

    public Video.Lecture getLectureById(Context context, int lectureId) {
        List<Video.Lecture> lectures = query(context, Selector.from(Video.Lecture.class).where("id", "=", lectureId));
        return lectures.isEmpty() ? null : lectures.get(0);
    }

    /** The chapter the lecture belongs to, null if the lecture or its chapter is not stored. */
    public Video.Chapters getChapterByLectureId(Context context, int lectureId) {
        Video.Lecture lecture = getLectureById(context, lectureId);
        if (lecture == null) {
            return null;
        }
        List<Video.Chapters> chapters = query(context, Selector.from(Video.Chapters.class).where("id", "=", lecture.getChapterId()));
        return chapters.isEmpty() ? null : chapters.get(0);
    }

    /** The chapter order of the lecture's chapter, 0 if that chapter is not stored. */
    public int getChapterIndex(Video.Lecture lecture, Context context) {
        Video.Chapters chapter = getChapterByLectureId(context, lecture.getId());
        return chapter == null ? 0 : chapter.getChapterOrder();
    }

    /** "第N章第M节" for the lecture ("第M节" without a stored chapter), null if it is not stored. */
    public String getLectureTitle(Context context, int lectureId) {
        Video.Lecture lecture = getLectureById(context, lectureId);
        if (lecture == null) {
            return null;
        }
        Video.Chapters chapter = getChapterByLectureId(context, lectureId);
        String chapterPart = chapter == null ? "" : "第" + chapter.getChapterOrder() + "章";
        return chapterPart + "第" + lecture.getLectureOrder() + "节";
    }

    /**
     * The stored catalogue of a course: with showChapterName its chapters in order, each with its
     * lectures; otherwise no chapters and all its lectures as one list, chapter by chapter. Empty
     * lists when nothing is stored. The course id alone names the course, so dicCodeId is not
     * needed here.
     */
    public Video getLectureInfo(Context context, int courseId, int dicCodeId, boolean showChapterName) {
        List<Video.Chapters> chapters = chaptersOf(context, courseId);
        Video video = new Video();
        if (showChapterName) {
            List<Video.Lecture> lectures = new ArrayList<Video.Lecture>();
            for (Video.Chapters chapter : chapters) {
                chapter.lectures = getLectures(context, chapter.getId());
                lectures.addAll(chapter.lectures);
            }
            video.setChapters(chapters);
            video.setLectures(lectures);
        } else {
            final Map<Integer, Integer> chapterOrders = new HashMap<Integer, Integer>();
            for (Video.Chapters chapter : chapters) {
                chapterOrders.put(chapter.getId(), chapter.getChapterOrder());
            }
            List<Video.Lecture> lectures = query(context, Selector.from(Video.Lecture.class).where("courseId", "=", courseId));
            Collections.sort(lectures, new Comparator<Video.Lecture>() {
                @Override
                public int compare(Video.Lecture l1, Video.Lecture l2) {
                    int order1 = chapterOrders.containsKey(l1.getChapterId()) ? chapterOrders.get(l1.getChapterId()) : 0;
                    int order2 = chapterOrders.containsKey(l2.getChapterId()) ? chapterOrders.get(l2.getChapterId()) : 0;
                    return order1 != order2 ? order1 - order2 : l1.getLectureOrder() - l2.getLectureOrder();
                }
            });
            video.setChapters(new ArrayList<Video.Chapters>());
            video.setLectures(lectures);
        }
        return video;
    }

    /**
     * Keeps a course's catalogue as course/play gives it: the course, its chapters and lectures (a
     * lecture already stored keeps its saved position and progress).
     */
    public void saveLectureInfo(Context context, Video video) {
        try {
            DbUtils db = VideoDb.open(context);
            if (video.getCourse() != null) {
                db.saveOrUpdate(video.getCourse());
            }
            db.saveOrUpdateAll(video.getChapters());
            if (video.getLectures() != null) {
                for (Video.Lecture lecture : video.getLectures()) {
                    Video.Lecture stored = getLectureById(context, lecture.getId());
                    if (stored != null) {
                        lecture.videoPosition = stored.videoPosition;
                        lecture.progress = stored.progress;
                    }
                }
            }
            db.saveOrUpdateAll(video.getLectures());
        } catch (DbException e) {
            Log.e(TAG, "saveLectureInfo failed: " + e);
        }
    }

    /** Keeps the player position (ms) of a stored lecture. */
    public void saveVideoPosition(int videoPosition, int lectureId, Context context) {
        Video.Lecture lecture = getLectureById(context, lectureId);
        if (lecture != null) {
            lecture.videoPosition = videoPosition;
            save(context, lecture);
        }
    }

    /** Keeps the watched percentage of a stored lecture. */
    public void saveProgress(int progress, int lectureId, Context context) {
        Video.Lecture lecture = getLectureById(context, lectureId);
        if (lecture != null) {
            lecture.progress = progress;
            save(context, lecture);
        }
    }

    private List<Video.Chapters> chaptersOf(Context context, int courseId) {
        List<Video.Chapters> chapters = query(context, Selector.from(Video.Chapters.class).where("courseId", "=", courseId));
        Collections.sort(chapters, BY_CHAPTER_ORDER);
        return chapters;
    }

    private void save(Context context, Object row) {
        try {
            VideoDb.open(context).saveOrUpdate(row);
        } catch (DbException e) {
            Log.e(TAG, "save failed: " + e);
        }
    }

    private <T> List<T> query(Context context, Selector selector) {
        try {
            DbUtils db = VideoDb.open(context);
            return db.findAll(selector);
        } catch (DbException e) {
            Log.e(TAG, "query failed: " + e);
            return new ArrayList<T>();
        }
    }
}
