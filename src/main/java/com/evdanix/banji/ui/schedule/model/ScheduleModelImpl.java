/*
 * Loads class schedules from the network or from the local greenDAO lesson table, keeps each
 * lesson's download status in step with the download task cache, and regroups flat lesson lists
 * into chapters for display. Most lesson fetches share one path: the service call is composed
 * through IoMainTransformer and subscribed with a ModelObserver, whose success branch converts
 * server beans to Lesson rows, stores them with insertOrReplaceInTx, syncs download state, builds
 * ChapterBean groups and hands them to the ResultCallback. In every observer, onException results
 * reach the caller through onModel and onError throwables through onFailure. A separate method
 * turns lessons into reminder entries registered with TimerHelper.
 */
package com.evdanix.banji.ui.schedule.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.api.TimerHelper;
import com.evdanix.banji.cet4.entitiy.ClassChapterDetail;
import com.evdanix.banji.cet4.entitiy.OldChapter;
import com.evdanix.banji.cet4.entitiy.OldLesson;
import com.evdanix.banji.cet4.entitiy.OldMyClass;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.entity.ClassInterViewBean;
import com.evdanix.banji.entity.StudyProgressBean;

import com.example.uikit_lib.util.TextUtil;

import duia.duiaapp.core.dao.LessonDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.impl.MarkerCallback;
import duia.duiaapp.core.impl.TimeMangerListener;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.LessonBean;
import duia.duiaapp.core.model.TimeMangerEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

import com.evdanix.duiadown.DownTaskCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

// ---------------------------------------------------------------------------------------------
//  课表
// ---------------------------------------------------------------------------------------------
public class ScheduleModelImpl implements ScheduleDataSource {

    /**
     * Requests the student's lesson list for the class, persists every returned lesson and
     * delivers all of them grouped by chapter, without filtering on the buy flag.
     */
    @Override
    public void fetchLessonsAndSave(final int classId, int studentId, final ResultCallback resultCallback) {
        MultiServiceFactory.createKetangService(ClassService.class)
                .getMyLessonList(classId, studentId)
                .compose(IoMainTransformer.<List<LessonBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<LessonBean>>() {
                    @Override
                    protected void onSuccess(List<LessonBean> lessons) {
                        List<Lesson> showLessons = new ArrayList<>();
                        if (CommonUtils.isListNotEmpty(lessons)) {
                            for (LessonBean data : lessons) {
                                // The class id is stamped onto each bean before conversion so the
                                // stored Lesson rows carry the requested class, which
                                // loadLocalLessons later filters on.
                                data.setClassId(classId);
                                Lesson show = new Lesson(data);
                                showLessons.add(show);
                            }
                            // 添加课表到数据库
                            DaoSessionHolder.getInstance().getDaoSession().getLessonDao().insertOrReplaceInTx(showLessons);
                        }
                        // Runs even when the response is empty; syncDownloadState then returns 0
                        // at once and an empty chapter list is delivered.
                        syncDownloadState(showLessons);
                        List<ChapterBean> groups = buildChapters(showLessons);
                        resultCallback.onData(groups);
                    }

                    // The superclass handler runs first, then the caller receives the BaseModel
                    // through onModel; every observer in this class routes errors in the same two
                    // steps.
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * Same request as fetchLessonsAndSave, but while every returned lesson is saved, only lessons
     * with buy equal to 1 are grouped and delivered, and download state is not synced here.
     */
    public void fetchPaidLessonsAndSave(final int classId, int studentId, final ResultCallback resultCallback){
        MultiServiceFactory.createKetangService(ClassService.class)
                .getMyLessonList(classId, studentId)
                .compose(IoMainTransformer.<List<LessonBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<LessonBean>>() {
                    @Override
                    protected void onSuccess(List<LessonBean> lessons) {
                        List<Lesson> showLessons = new ArrayList<>();
                        if (CommonUtils.isListNotEmpty(lessons)) {
                            for (LessonBean data : lessons) {
                                data.setClassId(classId);
                                Lesson show = new Lesson(data);
                                showLessons.add(show);
                            }
                            // 添加课表到数据库
                            DaoSessionHolder.getInstance().getDaoSession().getLessonDao().insertOrReplaceInTx(showLessons);
                            // Filtering happens after the insert, so unpaid lessons still reach
                            // the database. Example: five lessons with buy values 1, 0, 1, 1, 0
                            // are all stored, and three are delivered.
                            List<Lesson> paidLessons = new ArrayList<>();
                            for (Lesson lesson : showLessons) {
                                // 已购买课程
                                if (lesson.getBuy() == 1) paidLessons.add(lesson);
                            }
                            // Reusing showLessons lets the later buildChapters call serve both
                            // this path and the empty-response path, where the list is already
                            // empty.
                            showLessons.clear();
                            showLessons.addAll(paidLessons);
                        }
                        List<ChapterBean> groups = buildChapters(showLessons);
                        resultCallback.onData(groups);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * 加载本地课表数据（根据班级id，仅加载已购买课程）
     */
    public void loadLocalLessons(int classId, ResultCallback resultCallback) {
        // Clearing the session's identity scope makes the following query build fresh Lesson
        // objects from the table instead of handing back cached instances.
        DaoSessionHolder.getInstance().getDaoSession().clear();
        QueryBuilder<Lesson> qb = DaoSessionHolder.getInstance().getDaoSession().getLessonDao().queryBuilder();
        // Both conditions must hold, so only paid lessons of this class are read; ordering by Id
        // gives a stable input order, which buildChapters keeps as first-appearance order.
        qb.where(LessonDao.Properties.ClassId.eq(classId), LessonDao.Properties.Buy.eq(1));
        qb.orderAsc(LessonDao.Properties.Id);
        List<Lesson> lessons = qb.list();
        // 更新下载状态
        syncDownloadState(lessons);
        List<ChapterBean> chapters = buildChapters(lessons);
        // Unlike the network methods, the result is delivered on the calling thread before this
        // method returns.
        resultCallback.onData(chapters);
    }

    /**
     * The service call takes studentId before classId, the reverse of this method's parameters;
     * the progress bean is passed to the caller unchanged.
     */
    @Override
    public void getStudyProgress(int classId, int studentId, final ResultCallback resultCallback) {
        MultiServiceFactory.createKetangService(ClassService.class)
                .getStudyProgress(studentId, classId)
                .compose(IoMainTransformer.<StudyProgressBean>ioMainTransformer())
                .subscribe(new ModelObserver<StudyProgressBean>() {
                    @Override
                    protected void onSuccess(StudyProgressBean progress) {
                        resultCallback.onData(progress);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }


    /**
     * Uses the API service factory rather than the Ketang one, with userId before classId, and
     * converts the nested chapter response into flat Lesson rows before the usual save, sync and
     * grouping steps.
     */
    public void fetchOldClassLessons(final int classId, int userId, final ResultCallback resultCallback) {
        MultiServiceFactory.createApiService(ClassService.class)
                .getOldMyLessonList(userId, classId)
                .compose(IoMainTransformer.<OldMyClass>ioMainTransformer())
                .subscribe(new ModelObserver<OldMyClass>() {
                    @Override
                    protected void onSuccess(OldMyClass oldMyClass) {
                        List<OldLesson> oldLessons = flattenChapterLessons(oldMyClass.getShowDTOs());
                        List<Lesson> lessons = convertOldLessons(oldLessons);
                        // convertOldLessons returns null rather than an empty list when nothing
                        // was flattened, so the null is replaced here before the save, sync and
                        // grouping steps use the list.
                        if (lessons == null) lessons = new ArrayList<>();
                        if (CommonUtils.isListNotEmpty(lessons)) {
                            for (Lesson lesson : lessons) {
                                // Overwrites the class id that convertOldLessons copied from each
                                // old lesson, so stored rows use the id that was requested.
                                lesson.setClassId(classId);
                            }
                            // 添加课表到数据库
                            DaoSessionHolder.getInstance().getDaoSession().getLessonDao().insertOrReplaceInTx(lessons);
                        }
                        syncDownloadState(lessons);
                        List<ChapterBean> groups = buildChapters(lessons);
                        resultCallback.onData(groups);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * 老品牌 - 章节课程压平
     */
    private List<OldLesson> flattenChapterLessons(List<OldChapter> chapters) {
        // Walks three levels, the chapters, each chapter's cshowdtos entries and each entry's
        // classScheduleCourseDTOs, collecting lessons in that nested order. Example: two chapters
        // holding two and three lessons yield a five-item list.
        List<OldLesson> lessons = new ArrayList<>();
        ArrayList<OldLesson> children;
        OldChapter parent;
        ClassChapterDetail child;
        OldLesson lesson;
        for (int i = 0; i < chapters.size(); i++) {
            children = new ArrayList<>();
            parent = chapters.get(i);
            for (int j = 0; j < parent.getCshowdtos().size(); j++) {
                child = parent.getCshowdtos().get(j);
                for (int k = 0; k < child.getClassScheduleCourseDTOs().size(); k++) {
                    lesson = child.getClassScheduleCourseDTOs().get(k);
                    children.add(lesson);
                    lessons.add(lesson);
                }
            }
            // Each chapter also receives its own lessons as a list, so the input chapters are
            // modified in place as a side effect.
            parent.setLessonList(children);
        }
        return lessons;
    }

    /**
     * 将班级中的课程按章节重新分类封装
     */
    private List<ChapterBean> buildChapters(List<Lesson> lessons) {
        // Groups in two passes: first the distinct chapter ids in first-appearance order, then for
        // each id a scan of all lessons, so the cost grows with chapters times lessons. Example:
        // chapter ids 7, 3, 7, 5 give chapters 7, 3 and 5 in that order, with two lessons under
        // chapter 7.
        List<Integer> chapterIds = new ArrayList<>();
        List<ChapterBean> chapters;
        List<Lesson> children;
        // 提取所有章节id
        for (Lesson lesson : lessons) {
            if (!chapterIds.contains(lesson.getChapterId())) {
                chapterIds.add(lesson.getChapterId());
            }
        }
        chapters = new ArrayList<>();
        for (int chapterId : chapterIds) {
            // 过滤child
            ChapterBean chapterBean = new ChapterBean();
            children = new ArrayList<>();
            for (Lesson subLesson : lessons) {
                if (subLesson.getChapterId() == chapterId) {
                    children.add(subLesson);
                    // While the chapter has no non-empty name yet, or its buy value is 1, each
                    // matching lesson overwrites buy, name and order; after a lesson with another
                    // buy value and a name is copied, later lessons no longer change them.
                    // Example: buy values 1, 1, 0, 1 leave the chapter with buy 0 and the third
                    // lesson's name and order.
                    if (!TextUtil.isNotEmpty(chapterBean.getChapterName()) || chapterBean.getBuy() == 1) {
                        chapterBean.setBuy(subLesson.getBuy());
                        chapterBean.setChapterName(subLesson.getChapterName());
                        chapterBean.setChapterOrder(subLesson.getChapterOrder());
                    }
                }
            }
            // The id comes from the grouping key, so it is set even when every lesson in the
            // chapter had an empty name.
            chapterBean.setChapterId(chapterId);
            chapterBean.setChildList(children);
            chapters.add(chapterBean);
        }
        return chapters;
    }

    /**
     * 老品牌课程 转换 显示实体
     */
    private List<Lesson> convertOldLessons(List<OldLesson> lessons) {
        // 转换
        List<Lesson> showLessons = null;
        // Empty or absent input yields null instead of an empty list, which the caller has to
        // handle.
        if (CommonUtils.isListNotEmpty(lessons)) {
            showLessons = new ArrayList<>();
            Lesson lesson;
            for (OldLesson oldLesson : lessons) {
                lesson = new Lesson();
                lesson.setBuy(oldLesson.getBuy());
                lesson.setState(oldLesson.getAppState());
                lesson.setChapterId(oldLesson.getChapterId());
                lesson.setChapterOrder(oldLesson.getChapterOrder());
                lesson.setChapterName(oldLesson.getChapterName());
                lesson.setClassId(oldLesson.getClassId());
                // The course id becomes the Lesson id, which is the value syncDownloadState
                // compares against each download task's course id.
                lesson.setId((long) oldLesson.getCourseId());
                lesson.setCourseName(oldLesson.getCourseName());
                lesson.setCourseOrder(oldLesson.getCourseOrder());
                lesson.setClassDate(oldLesson.getDate());
                lesson.setStartTime(oldLesson.getStartTime());
                lesson.setEndTime(oldLesson.getEndTime());
                lesson.setPptUrl(oldLesson.getPpt());
                lesson.setLiveRoomId(oldLesson.getRoom());
                lesson.setVideoId(oldLesson.getVideo());
                // The operator company value is stored as the lesson type, the field that
                // scheduleLessonReminders branches on.
                lesson.setType(oldLesson.getOperatorCompany());
                lesson.setCcRoomId(oldLesson.getCcRoomId());
                lesson.setPlayPass(oldLesson.getPlayPass());
                showLessons.add(lesson);
            }
        }
        return showLessons;
    }

    /**
     * Synchronized on this model, so concurrent calls on the same instance update lesson download
     * fields one at a time.
     */
    @Override
    public synchronized int syncDownloadState(List<Lesson> lessons) {
        int change = 0;
        Collection<DownTaskEntity> downTaskList = DownTaskCache.getTaskMap().values();
        // With no download tasks at all the method returns before the loop, so lessons keep
        // whatever down_state they already had rather than being reset to 0.
        if (downTaskList == null || downTaskList.isEmpty())
            return change;
        if (lessons == null || lessons.isEmpty())
            return change;
        boolean isDown;
        for (Lesson showLesson : lessons) {
            isDown = false;
            for (DownTaskEntity downTask : downTaskList) {
                // Each lesson is matched to at most one task, the first whose course id equals the
                // lesson id, and its fields and the change count are updated only when the status
                // differs. Example: three lessons, one matching a task with a new status, one
                // matching with the same status and one unmatched, return 1.
                if (showLesson.getId() == downTask.getCourseId()) {
                    if (showLesson.getDown_state() != downTask.getStatus()) {
                        showLesson.setDown_state(downTask.getStatus());
                        showLesson.setFileName(downTask.getFileName());
                        showLesson.setFilePath(downTask.getFilePath());
                        change += 1;
                    }
                    isDown = true;
                    break;
                }
            }
            // Lessons with no matching task are reset to 0 without being counted as changes.
            if (!isDown) showLesson.setDown_state(0);
        }
        return change;
    }

    /**
     * Fetches lessons through getSitInOnLessons using only the class id and follows the same save,
     * sync and chapter grouping path as fetchLessonsAndSave.
     */
    @Override
    public void fetchLessonsByClass(final int classId, final ResultCallback resultCallback) {
        MultiServiceFactory.createKetangService(ClassService.class)
                .getSitInOnLessons(classId)
                .compose(IoMainTransformer.<List<LessonBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<LessonBean>>() {
                    @Override
                    protected void onSuccess(List<LessonBean> serverLessons) {
                        List<Lesson> lessons = new ArrayList<>();
                        if (CommonUtils.isListNotEmpty(serverLessons)) {
                            for (LessonBean serverLesson : serverLessons) {
                                serverLesson.setClassId(classId);
                                lessons.add(new Lesson(serverLesson));
                            }
                            // 添加到数据库
                            DaoSessionHolder.getInstance().getDaoSession().getLessonDao().insertOrReplaceInTx(lessons);
                        }
                        // 更新下载状态
                        syncDownloadState(lessons);
                        // 转换
                        List<ChapterBean> chapters = buildChapters(lessons);
                        resultCallback.onData(chapters);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * Builds one reminder entity per lesson whose type is not 99, then hands the batch to
     * TimerHelper and rebinds its listeners.
     */
    public void scheduleLessonReminders(List<Lesson> lessonList, final MarkerCallback markerCallback, final TimeMangerListener listener) {
        List<TimeMangerEntity> entities = new ArrayList<>();
        TimeMangerEntity entity;
        for (Lesson lesson : lessonList) {
            if (lesson.getType() != 99) {
                entity = new TimeMangerEntity();
                entity.setId(lesson.getId().toString());
                // Type 1 maps to 3 when LessonHelper marks the lesson as an interview lesson and
                // to 2 otherwise, type 2 maps to 2, and any other type leaves the entity type
                // unset.
                if (lesson.getType() == 1) {
                    // 模面
                    if (LessonHelper.isInterviewLesson(lesson)) {
                        entity.setType(3);
                    } else {
                        entity.setType(2);
                    }
                } else if (lesson.getType() == 2) {
                    entity.setType(2);
                }
                entity.setChapterName(lesson.getChapterName());
                entity.setTitle("上课提醒");
                entity.setContent(lesson.getCourseName());
                entity.setShowTime(lesson.getStartTime() + "-" + lesson.getEndTime());
                entity.setAction("进入教室");
                // The trigger time is parsed from the lesson date combined with its start time,
                // while the shown time is the raw start and end joined by a hyphen, such as
                // 19:00-21:00.
                entity.setRealTime(DateUtils.parseDateTimeAt(lesson.getClassDate(), lesson.getStartTime()));
                entities.add(entity);
            }
        }
        // 合并并定时
        TimerHelper.getInstance().mergeEntities(entities);
        // The open class listener is released before the new callback is set, and the lesson
        // listener is set to null before the new listener is assigned, so the previous listeners
        // are replaced rather than kept.
        TimerHelper.getInstance().releaseOpenClassListener();
        TimerHelper.getInstance().setOpenClassListener(markerCallback);
        TimerHelper.getInstance().setLessonListener(null);
        TimerHelper.getInstance().setLessonListener(listener);
    }

    /**
     * 获取模面课程信息
     */
    public void getClassInterview(int classId, int studentId, final ResultCallback resultCallback) {
        // Passes the interview bean to the caller unchanged, with errors routed as in the other
        // observers.
        MultiServiceFactory.createKetangService(ClassService.class)
                .getClassInterviewAppoint(classId, studentId)
                .compose(IoMainTransformer.<ClassInterViewBean>ioMainTransformer())
                .subscribe(new ModelObserver<ClassInterViewBean>() {
                    @Override
                    protected void onSuccess(ClassInterViewBean classInterview) {
                        resultCallback.onData(classInterview);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }
}
