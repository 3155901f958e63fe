/*
 * Moves finished downloads from the older BookDownBean table in duiaApp.db into the TextDownBean
 * DAO, once for books and once for lessons. Each public sync method reads its own preference flag
 * and, while it is false, subscribes an Observable whose callable runs the matching query method.
 * The observer sets the flag on completion or error, on the main thread. Each query method reads
 * rows of one ftype, turns them into TextDownBean records, keeps only those that match an entry in
 * the caller's list, fills in the class fields, and inserts them in one batch. hasTable lets both
 * query methods return false without querying when the old table is absent.
 */
package com.evdanix.banji.textdown.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.TextBookEntity;
import duia.duiaapp.core.model.TextDownBean;
import duia.duiaapp.core.utils.DuiaAppDbHelper;
import duia.duiaapp.core.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * oldDB to newDB
 */
@NBSInstrumented
public class TextDownSync {

    /**
     * Runs the book migration only while flag TEXT_J is false. It returns the flag as read before
     * scheduling, so the call that starts the migration returns false.
     */
    public static boolean syncBookRecords(List<TextBookEntity> textBookEntitys, final int classtype, final int classId, final String classname, final String classImg) {
        // The default is false, so on a device that has never stored TEXT_J the migration runs.
        boolean flag = AppPreferences.isAppFlag(AppContextHolder.getApplication(), "TEXT_J", false);
        if (!flag) {
            subscribeBookSync(textBookEntitys, classtype, classId, classname, classImg);
        }
        return flag;
    }

    /**
     * Same as syncBookRecords, but uses its own flag TEXT_K, so lesson and book migrations are
     * tracked separately.
     */
    public static boolean syncLessonRecords(List<Lesson> lessons, final int classId, final String classname, final String classImg) {
        boolean flag = AppPreferences.isAppFlag(AppContextHolder.getApplication(), "TEXT_K", false);
        if (!flag) {
            subscribeLessonSync(lessons, classId, classname, classImg);
        }
        return flag;
    }

    /**
     * The parameters are final because the anonymous Callable captures them.
     */
    private static void subscribeBookSync(final List<TextBookEntity> textBookEntitys,
                                          final int classtype, final int classId,
                                          final String classname, final String classImg) {

        // fromCallable() runs the query at subscription, still on the calling thread (the caller
        // reads the migrated records right after), and its exceptions reach onError.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return queryBookDownloads(textBookEntitys, classtype, classId, classname, classImg);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer< Boolean >() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        // The migration result is not used. Only completion or error matters.
                        handleResult(value);
                    }

                    private void handleResult(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.RemoteLogger.log("DUIA_DB", "updateTextBook error"+e.getMessage());
                        // The flag is set on error as well, so a failed migration is never
                        // retried.
                        AppPreferences.setAppFlag(AppContextHolder.getApplication(), "TEXT_J", true);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.RemoteLogger.log("DUIA_DB", "updateTextBook onComplete");
                        // After completion the flag stays true, and later syncBookRecords calls
                        // skip the query.
                        AppPreferences.setAppFlag(AppContextHolder.getApplication(), "TEXT_J", true);
                    }
                });
    }

    private static void subscribeLessonSync(final List<Lesson> lessons,
                                            final int classId, final String classname,
                                            final String classImg) {
        // Same pipeline as subscribeBookSync, but it runs queryLessonDownloads and sets flag
        // TEXT_K.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return queryLessonDownloads(lessons, classId, classname, classImg);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer< Boolean >() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        handleResult(value);
                    }

                    private void handleResult(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.RemoteLogger.log("DUIA_DB", "updateTextLesson error"+e.getMessage());
                        // As with books, an error still sets the flag, so the lesson migration is
                        // not tried again.
                        AppPreferences.setAppFlag(AppContextHolder.getApplication(), "TEXT_K", true);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.RemoteLogger.log("DUIA_DB", "updateTextLesson onComplete");
                        AppPreferences.setAppFlag(AppContextHolder.getApplication(), "TEXT_K", true);
                    }
                });
    }

    /**
     * 查询数据库数据，得到集合
     */
    private static boolean queryBookDownloads(List<TextBookEntity> textBookEntitys,
                                              final int classtype, final int classId,
                                              final String classname, final String classImg) {
        // Opens the old database with version 20. The helper is closed both after the rows are
        // read and when the table is missing.
        DuiaAppDbHelper helper = new DuiaAppDbHelper(AppContextHolder.getApplication(), "duiaApp.db", null, 20);
        SQLiteDatabase db = helper.getReadableDatabase();
        List<TextDownBean> downBeanList = new ArrayList<TextDownBean>();
        List<TextDownBean> bookDownBeanList = new ArrayList<TextDownBean>();

        //先判断有没有此库表
        LogUtils.log("----------------------------");
        // Without the old table nothing is read or inserted, and the method returns false.
        if (hasTable(db, "BookDownBean")) {

            // ftype "1" selects books and "2" selects lessons. downloadState is compared as the
            // text "true".
            String where = "downloadState = ? and ftype = ? ";
            // The values bind in order to the two "?" placeholders: downloadState to "true" and
            // ftype to "1".
            String[] whereValue = {"true", "1"};
            Cursor cursor = null;
            // Both branches run the same query. The second goes through NBSSQLiteInstrumentation.
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("BookDownBean", null, where, whereValue, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(
                        db, "BookDownBean", null, where, whereValue, null, null, null);
            }

            // Each row gets a new TextDownBean. Rows without uid or readNum are skipped before
            // anything is set.
            while (cursor.moveToNext()) {
                TextDownBean bookDownBean = new TextDownBean();
                String uid = cursor.getString(cursor.getColumnIndex("uid"));//bookId
                String readNum = cursor.getString(cursor.getColumnIndex("readNum"));
                LogUtils.log("----------------------------" + uid + readNum);
                // Rows without uid or readNum are skipped. Non-numeric values make parseLong or
                // parseInt throw.
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(readNum))
                    continue;

                bookDownBean.setCourseId(Long.parseLong(uid));
                // Every migrated record gets downState 5, whatever else the old row holds.
                bookDownBean.setDownState(5);
                bookDownBean.setFilepath(cursor.getString(cursor.getColumnIndex("filePath")));
                bookDownBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                bookDownBean.setDownUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                // The old table keeps one page number, so it seeds both max and last read page.
                bookDownBean.setMaxReadPageNum(Integer.parseInt(readNum));
                bookDownBean.setLastReadPageNum(Integer.parseInt(readNum));
                downBeanList.add(bookDownBean);
            }
            LogUtils.log("----------------------------" + downBeanList);
            // The cursor and helper are closed before the DAO insert, so the old database is
            // released before any records are written through the DAO.
            cursor.close();
            helper.close();

            if (!downBeanList.isEmpty()) {
                for (TextDownBean bookDownBean : downBeanList) {
                    // A record is kept only if its uid equals a book id in textBookEntitys.
                    // Unmatched records are dropped, and the break keeps the first match.
                    for (TextBookEntity textBookEntity : textBookEntitys) {

                            // courseId holds the uid parsed as a long, so uid "123" matches a book
                            // whose getId() is 123.
                            if (bookDownBean.getCourseId() == textBookEntity.getId()) {

                                bookDownBean.setClasstype(classtype);
                                bookDownBean.setClassId(classId);
                                bookDownBean.setClassname(classname);
                                bookDownBean.setClassImg(classImg);
                                bookDownBean.setCoverUrl(textBookEntity.getCoverUrl());
                                bookDownBean.setChiefEditor(textBookEntity.getChiefEditor());
                                bookDownBean.setCourseName(textBookEntity.getTitle());
                                bookDownBean.setDownType(1);
                                bookDownBean.setPackId(textBookEntity.getPackId());
                                bookDownBeanList.add(bookDownBean);
                                break;
                            }

                    }
                }

                // insertInTx inserts all matched records in one transaction.
                DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao().insertInTx(bookDownBeanList);
            }
            LogUtils.log("----"+bookDownBeanList);
            // Returns true only if at least one record matched and was inserted. onNext receives
            // this value and ignores it.
            return !bookDownBeanList.isEmpty();
        }
        helper.close();
        return false;
    }

    /**
     * Lesson counterpart of queryBookDownloads. Same rules, with classtype -1 and downType 0.
     */
    private static boolean queryLessonDownloads(List<Lesson> lessons,
                                                final int classId, final String classname,
                                                final String classImg) {
        DuiaAppDbHelper helper = new DuiaAppDbHelper(AppContextHolder.getApplication(), "duiaApp.db", null, 20);
        SQLiteDatabase db = helper.getReadableDatabase();
        List<TextDownBean> downBeanList = new ArrayList<TextDownBean>();
        List<TextDownBean> bookDownBeanList = new ArrayList<TextDownBean>();
        LogUtils.log("----------------------------");
        if (hasTable(db, "BookDownBean")) {

            String where = "downloadState = ? and ftype = ? ";
            // ftype "2" selects the lesson rows from the same table and the same downloadState
            // filter.
            String[] whereValue = {"true", "2"};
            Cursor cursor = null;
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("BookDownBean", null, where, whereValue, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(
                        db, "BookDownBean", null, where, whereValue, null, null, null);
            }
            while (cursor.moveToNext()) {
                TextDownBean bookDownBean = new TextDownBean();
               // For lessons the uid holds classId and lessonId joined as text, so it is parsed
               // into courseId here and matched by string below.
               String uid = cursor.getString(cursor.getColumnIndex("uid"));
                String readNum = cursor.getString(cursor.getColumnIndex("readNum"));
                LogUtils.log("----------------------------" + uid + readNum);
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(readNum))
                    continue;

                bookDownBean.setCourseId(Long.parseLong(uid));
                bookDownBean.setDownState(5);
                bookDownBean.setFilepath(cursor.getString(cursor.getColumnIndex("filePath")));
                bookDownBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                bookDownBean.setDownUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                bookDownBean.setMaxReadPageNum(Integer.parseInt(readNum));
                bookDownBean.setLastReadPageNum(Integer.parseInt(readNum));
                downBeanList.add(bookDownBean);
            }
            LogUtils.log("----------------------------" + downBeanList);
            cursor.close();
            helper.close();


            if (!downBeanList.isEmpty()) {
                for (TextDownBean bookDownBean : downBeanList) {
                    for (duia.duiaapp.core.model.Lesson lesson : lessons) {
                        // 旧表的uid为classId与lessonId拼接
                        String lessonId = lesson.getClassId() + "" + lesson.getId();
                        // courseId + "" turns the long into decimal text, so an old uid "012345"
                        // parsed as 12345 still matches "12345".
                        if (!TextUtils.isEmpty(lessonId) && lessonId.equals(bookDownBean.getCourseId() + "")) {


                            // The combined uid is replaced by the plain lesson id once matched.
                            bookDownBean.setCourseId(lesson.getId());
                            bookDownBean.setClassId(classId);
                            bookDownBean.setClassname(classname);
                            bookDownBean.setClassImg(classImg);
                            bookDownBean.setClasstype(-1);

                            // Lessons use downType 0 and classtype -1. Books use downType 1 and
                            // the caller's classtype.
                            bookDownBean.setDownType(0);
                            bookDownBean.setChapterName(lesson.getChapterName());
                            // chapterOrder takes the chapter id value.
                            bookDownBean.setChapterOrder(lesson.getChapterId());
                            bookDownBean.setCourseName(lesson.getCourseName());
                            bookDownBeanList.add(bookDownBean);
                            break;
                        }
                    }
                }
                // Only matched lesson records are inserted, in one transaction.
                DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao().insertInTx(bookDownBeanList);
            }
            LogUtils.log("----" + bookDownBeanList);

            return !bookDownBeanList.isEmpty();
        }

        helper.close();
        return false;
    }

    //判断是否有该表
    public static boolean hasTable(SQLiteDatabase db, String tableName) {
        // A null tableName skips the query and falls through to false.
        if (null != tableName) {
            try {
                StringBuilder sql = new StringBuilder();
                Cursor cursor = null;
                // Looks up the name in sqlite_master among entries of type 'table', so an index or
                // view with the same name does not count.
                sql.append("select count(*) as c from ").append("Sqlite_master  where type ").
                        append("='table' and name = ? ");
                // The name is trimmed, so " BookDownBean " is looked up as "BookDownBean".
                String[] selectionArgs = {tableName.trim()};

                //区分数据库是sdk类型还是3方数据库
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery(sql.toString(), selectionArgs);
                } else {
                    cursor = NBSSQLiteInstrumentation.rawQuery(db, sql.toString(), selectionArgs);
                }
                // count(*) always yields one row. Above 0 means a table with that name exists.
                if (cursor.moveToNext()) {
                    // Column 0 is the count(*) value aliased as c.
                    int count = cursor.getInt(0);
                    cursor.close();
                    if (count > 0) {
                        return true;
                    }
                } else {
                    cursor.close();
                }
            } catch (Exception ex) {
                // Any exception from the query, such as a database error, is reported as the table
                // not existing.
                return false;
            }
        }

        return false;
    }
}
