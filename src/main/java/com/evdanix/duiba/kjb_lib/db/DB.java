/*
 * Opens the app's xUtils SQLite database and moves its schema forward when xUtils reports an
 * upgrade. getDB chooses a file name, a version and an upgrade listener from the package name.
 * Each listener runs one branch, picked by the exact old version, made of ALTER TABLE steps and
 * table rebuilds. A rebuild creates the new table, copies rows from the old one with INSERT ...
 * SELECT, and then drops the old table; the three refact methods do this for Topic, UserResult and
 * UserAnswerExaminationInfo. Host-app entity classes are looked up by name at run time, so steps
 * for tables whose class is absent are skipped.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.Banner;
import com.evdanix.duiba.kjb_lib.entity.KjbLibInitInfo;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.entity.User;
import com.evdanix.duiba.kjb_lib.utils.KjbUtils;
import com.evdanix.duiba.kjb_lib.utils.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

public class DB {
    // 数据库版本
    public static final int KJBDBVersion = 11;
    /**
     * This name is read once, when CREATE_Topic2_SQL is built during class initialisation, and
     * again each time an INSERT string below is concatenated. Reassigning it at run time therefore
     * changes the INSERT targets but not the CREATE statement.
     */
    public static String TopicTableName = "Topic2";
    /**
     * IF NOT EXISTS lets every caller run this even when Topic2 is already there; the existing
     * table and its rows are kept, and later INSERTs append to them. The key spans four columns,
     * so one id can be stored once per combination of localType, localCategoryId and groupId; for
     * example, id 5 under localType 1 and under localType 2 gives two rows. No column has a
     * default, so any column an INSERT leaves out is stored as NULL.
     */
    public static String CREATE_Topic2_SQL = "CREATE TABLE If Not Exists " + TopicTableName + "(" +
            "id  INTEGER ," +
            "isTeacher  INTEGER," +
            "collectCount  INTEGER," +
            "groupName  TEXT," +
            "userImage  TEXT," +
            "localCategoryId  INTEGER," +
            "imagesArray  TEXT," +
            "viewNum  INTEGER," +
            "isCollect  INTEGER," +
            "date  TEXT," +
            "sortNum  INTEGER," +
            "replyNum  INTEGER," +
            "vip  INTEGER," +
            "title  TEXT," +
            "username  TEXT," +
            "topicType  INTEGER," +
            "userId  INTEGER," +
            "localType  INTEGER," +
            "light  INTEGER," +
            "top  INTEGER," +
            "fullTime  TEXT," +
            "upYet  INTEGER," +
            "upNum  INTEGER," +
            "replyType  INTEGER," +
            "paperId  INTEGER," +
            "audio  TEXT," +
            "categoryId  INTEGER," +
            "content  TEXT," +
            "groupId  INTEGER," +
            "isBangzhu  INTEGER," +
            "audioSecond  TEXT," +
            "isClass  INTEGER," +
            "categoryName VARCHAR(200),"+
            "PRIMARY KEY(id,localType,localCategoryId,groupId)" +
            ");";
    /**
     * This statement names the old table, not TopicTableName, and has no IF EXISTS, so it throws a
     * DbException when Topic is absent. Inside onUpgrade's try that skips the rest of the branch;
     * inside refactTopicTable the exception is only logged.
     */
    public static String drop_Topic_SQL = "DROP TABLE Topic";

    /**
     * Returns the DbUtils for the current app. The packages com.evdanix.duiba,
     * com.evdanix.duiba.teacherCard and com.evdanix.duiba.jinrong share KJBDBVersion and take their file
     * name from getDbNameByApp. Any other package gets kjb_lib.db at version 4.
     */
    public static DbUtils getDB(Context context) {
        DbUtils dbUtils = null;
        // The package checks here must match those in getDbNameByApp. That method picks the file
        // for the same strings, so if the two disagree, one app's file gets another app's upgrade
        // steps.
        if (context.getPackageName().equals("com.evdanix.duiba")) {
            dbUtils = DbUtils.create(context, getDbNameByApp(context), KJBDBVersion, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    Log.e("INSERTDbException", "oldVersion == " + oldVersion + ". newVersion == " + newVersion);
                    // One try covers the whole branch. A failed ALTER is only logged and the
                    // branch goes on, but any other DbException skips every remaining statement in
                    // the branch and is only logged. The listener still returns normally, so xUtils
                    // records the new version and the skipped steps are not run again.
                    try {
                        // The condition "< 7" covers stored versions 1 to 6. Version 7 adds the
                        // same column in its own branch, and versions 8 and above never run this
                        // step.
                        if (oldVersion < 7 && db.tableIsExist(KjbLibInitInfo.class)) {
                            alterTable(db, "ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                        }
                        // From here on the branches form a single else-if chain on the exact old
                        // version, so at most one runs per upgrade. Each branch must bring its
                        // version all the way to the current schema. The chain has no branch for
                        // 8, 9 or values above 10, so those versions get only the step above.
                        if (oldVersion == 1) {
                            // The User columns are added only when the User entity's table exists.
                            // Each column goes through alterTable, so a column that is already
                            // present is logged and the next one still runs.
                            if (db.tableIsExist(User.class)) {
                                alterTable(db, "ALTER TABLE User ADD registDate VARCHAR(20);");
                                alterTable(db, "ALTER TABLE User ADD mobile VARCHAR(20);");
                                alterTable(db, "ALTER TABLE User ADD userAddress VARCHAR(30);");
                                alterTable(db, "ALTER TABLE User ADD birthday VARCHAR(30);");
                                alterTable(db, "ALTER TABLE User ADD sex VARCHAR(3);");
                                alterTable(db, "ALTER TABLE User ADD vip INTEGER;");
                            }

                            // These columns are added to the old Topic table just before it is
                            // copied. They are not in the INSERT list below, so Topic2 receives
                            // NULL for them rather than their values.
                            alterTable(db, "ALTER TABLE Topic ADD vip INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD light INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD fullTime VARCHAR(30);");
                            alterTable(db, "ALTER TABLE Topic ADD imagesArray VARCHAR(200);");
                            alterTable(db, "ALTER TABLE Topic ADD viewNum INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD isTeacher INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD isBangzhu INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD sortNum INTEGER");
                            alterTable(db, "ALTER TABLE Topic ADD paperId INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD replyType INTGEER;");
                            alterTable(db, "ALTER TABLE Topic ADD groupName VARCHAR(200);");
                            alterTable(db, "ALTER TABLE Topic ADD topicType INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD localCategoryId INTEGER ;");
                            alterTable(db, "ALTER TABLE Topic ADD localType INTEGER;");

                            // The steps run in this order on purpose: create Topic2, copy the
                            // rows, then drop Topic. If the INSERT throws, the DROP is never
                            // reached and Topic keeps its rows. A failure in any of these three
                            // direct calls, though, skips the two refact calls that follow.
                            db.execNonQuery(CREATE_Topic2_SQL);
                            // This copies 17 columns, the set the old Topic table held at version
                            // 1. The other 16 of Topic2's 33 columns are left NULL, including
                            // localType and localCategoryId, which belong to the key.
                            db.execNonQuery("INSERT INTO " + TopicTableName + " (id ," + "collectCount ," + "userImage," + "isCollect ," + "date ,"
                                    + "replyNum ," + "title ," + "username ," + "userId ," + "top," + "upYet ," + "upNum ," + "audio ,"
                                    + "categoryId ," + "content ," + "groupId ," + "audioSecond) " + "SELECT id," + "collectCount ," + "userImage ,"
                                    + "isCollect ," + "date ," + "replyNum ," + "title ," + "username," + "userId ," + "top ," + "upYet ,"
                                    + "upNum ," + "audio ," + "categoryId ," + "content ," + "groupId ," + "audioSecond FROM Topic;");
                            db.execNonQuery(drop_Topic_SQL);

                            // Both refact methods catch their own exceptions, so a failure inside
                            // them never reaches this branch's catch.
                            refactUserResultTable(db);
                            refactUserAnswerExaminationInfoTable(db);
                        } else if (oldVersion == 2) {
                            // 增加几列,topicType, localCatetoryId, localType
                            alterTable(db, "ALTER TABLE Topic ADD isTeacher INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD isBangzhu INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD sortNum INTEGER");
                            alterTable(db, "ALTER TABLE Topic ADD paperId INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD replyType INTGEER;");
                            alterTable(db, "ALTER TABLE Topic ADD groupName VARCHAR(200);");
                            alterTable(db, "ALTER TABLE Topic ADD topicType INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD localCategoryId INTEGER ;");
                            alterTable(db, "ALTER TABLE Topic ADD localType INTEGER;");

                            db.execNonQuery(CREATE_Topic2_SQL);
                            // This copies 22 columns: the 17 from the version-1 copy plus
                            // imagesArray, viewNum, vip, light and fullTime.
                            db.execNonQuery("INSERT INTO " + TopicTableName + "(id ,"
                                    + "collectCount ," + "userImage," + "imagesArray ," + "viewNum ,"
                                    + "isCollect ," + "date ," + "replyNum ," + "vip ," + "title ,"
                                    + "username ," + "userId ," + "light ," + "top," + "fullTime ,"
                                    + "upYet ," + "upNum ," + "audio ," + "categoryId ," + "content ,"
                                    + "groupId ," + "audioSecond) " + "SELECT id," + "collectCount ," + "userImage ,"
                                    + "imagesArray ," + "viewNum ," + "isCollect ," + "date ," + "replyNum ,"
                                    + "vip ," + "title ," + "username," + "userId ," + "light ,"
                                    + "top ," + "fullTime ," + "upYet ," + "upNum ,"
                                    + "audio ," + "categoryId ," + "content ," + "groupId ,"
                                    + "audioSecond FROM Topic;");
                            db.execNonQuery(drop_Topic_SQL);

                            refactUserResultTable(db);
                            refactUserAnswerExaminationInfoTable(db);
                        } else if (oldVersion == 3) {
                            // At version 3 only the last six of the version-2 ALTERs remain to be
                            // added.
                            alterTable(db, "ALTER TABLE Topic ADD paperId INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD replyType INTGEER;");
                            alterTable(db, "ALTER TABLE Topic ADD groupName VARCHAR(200);");
                            alterTable(db, "ALTER TABLE Topic ADD topicType INTEGER;");
                            alterTable(db, "ALTER TABLE Topic ADD localCategoryId INTEGER ;");
                            alterTable(db, "ALTER TABLE Topic ADD localType INTEGER;");

                            db.execNonQuery(CREATE_Topic2_SQL);
                            // This copies 25 columns: the version-2 set plus isTeacher, sortNum
                            // and isBangzhu.
                            db.execNonQuery("INSERT INTO " + TopicTableName +
                                    " (id ," +
                                    "isTeacher ," +
                                    "collectCount," +
                                    "userImage ," +
                                    "imagesArray ," +
                                    "viewNum ," +
                                    "isCollect," +

                                    "date ," +
                                    "sortNum ," +
                                    "replyNum ," +
                                    "vip ," +
                                    "title ," +
                                    "username," +
                                    "userId ," +
                                    "light ," +
                                    "top ," +
                                    "fullTime ," +
                                    "upYet ," +
                                    "upNum ," +
                                    "audio," +
                                    "categoryId ," +
                                    "content ," +
                                    "groupId ," +
                                    "isBangzhu," +
                                    "audioSecond) " +
                                    "SELECT id ," +
                                    "isTeacher ," +
                                    "collectCount ," +
                                    "userImage ," +
                                    "imagesArray ," +
                                    "viewNum ," +
                                    "isCollect," +

                                    "date ," +
                                    "sortNum ," +
                                    "replyNum ," +
                                    "vip ," +
                                    "title ," +
                                    "username ," +
                                    "userId ," +
                                    "light ," +
                                    "top ," +
                                    "fullTime ," +
                                    "upYet ," +
                                    "upNum ," +
                                    "audio," +

                                    "categoryId ," +
                                    "content ," +
                                    "groupId ," +
                                    "isBangzhu ," +
                                    "audioSecond FROM Topic;");

                            db.execNonQuery(drop_Topic_SQL);
                            refactUserResultTable(db);
                            refactUserAnswerExaminationInfoTable(db);
                            // The class is looked up by name, so this step runs only when the host
                            // app contains the entity. If the class is not found, the stack trace
                            // is printed, the reference stays null and the ALTER is skipped.
                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                // This is a direct call rather than alterTable, so a failure here
                                // jumps to the outer catch. It is the last step of the branch, so
                                // nothing else is skipped.
                                db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                            }
                        } else if (oldVersion == 4) {
                            // From version 4 on, the old Topic table already has every column, so
                            // refactTopicTable can rebuild it without any ALTER steps first.
                            addColumToBannerTable(db);
                            refactTopicTable(db);
                            refactUserResultTable(db);
                            refactUserAnswerExaminationInfoTable(db);
                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                            }
                        } else if (oldVersion == 5) {
                            addColumToBannerTable(db);
                            refactTopicTable(db);
                            refactUserResultTable(db);
                            refactUserAnswerExaminationInfoTable(db);
                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                // Here VideoList goes through alterTable, so a failure on it still
                                // lets the SkuInfo step below run.
                                alterTable(db, "ALTER TABLE VideoList ADD courseId INTEGER;");
                            }

                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }
                        } else if (oldVersion == 6) {
                            // At version 6 the rows already live in Topic2, so only its two newest
                            // columns are added. The guard checks the Topic entity's table, while
                            // the ALTER targets Topic2 by name.
                            refactUserResultTable(db);
                            refactUserAnswerExaminationInfoTable(db);
                            if (db.tableIsExist(Topic.class)) {
                                alterTable(db, "ALTER TABLE Topic2 ADD isClass INTEGER ;");
                                alterTable(db, "ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                            }
                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                alterTable(db, "ALTER TABLE VideoList ADD courseId INTEGER;");
                            }

                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }
                        } else if (oldVersion == 7) {
                            // Version 7 lacks only categoryName in Topic2. The KjbLibInitInfo step
                            // is repeated here because the first check in this listener stops at
                            // 6.
                            if (db.tableIsExist(Topic.class)) {
                                alterTable(db, "ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                            }

                            if (db.tableIsExist(KjbLibInitInfo.class)) {
                                alterTable(db, "ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                            }

                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                alterTable(db, "ALTER TABLE VideoList ADD courseId INTEGER;");
                            }

                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }
                        } else if (oldVersion == 10) {
                            // Version 10 differs from the current schema only by the SkuInfo
                            // column.
                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                        Log.e("INSERTDbException", e.toString());
                    }
                }
            });
            // These settings apply to later use of the handle; the upgrade has already run inside
            // DbUtils.create above.
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
            try {
                // This runs after create and after any upgrade. On a new file, where no branch
                // ran, Topic2 is built from CREATE_Topic2_SQL with its four-column key and all 33
                // columns.
                if (!dbUtils.tableIsExist(Topic.class)) {
                    dbUtils.execNonQuery(CREATE_Topic2_SQL);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (context.getPackageName().equals("com.evdanix.duiba.teacherCard")) {
            // This branch uses the same version number but a different file, so the same
            // oldVersion stands for a different schema here than in the branch above.
            dbUtils = DbUtils.create(context, getDbNameByApp(context), KJBDBVersion, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    Log.e("INSERTDbException", "oldVersion == " + oldVersion + ". newVersion == " + newVersion);
                    try {
                        // The condition "< 3" covers stored versions 1 and 2. Branches 3 through 9
                        // add the same column themselves, so every version from 1 to 9 gets it.
                        if (oldVersion < 3 && db.tableIsExist(KjbLibInitInfo.class)) {
                            alterTable(db, "ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                        }
                        if (oldVersion == 1) {
                            addColumToBannerTable(db);
                            // Unlike the branch above, this listener rebuilds only Topic; the
                            // UserResult and UserAnswerExaminationInfo rebuilds are not called.
                            refactTopicTable(db);

                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                // A direct call. If it throws, the outer catch takes over and the
                                // SkuInfo step below is skipped.
                                db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                            }

                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }

                        } else if (oldVersion == 2) {
                            if (db.tableIsExist(Topic.class)) {
                                // Both ALTERs are direct calls. If isClass already exists, the
                                // exception skips categoryName and every step after it in this
                                // branch.
                                db.execNonQuery("ALTER TABLE Topic2 ADD isClass INTEGER ;");
                                db.execNonQuery("ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                            }
                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                            }

                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }
                        } else if (oldVersion >= 3 && oldVersion <= 8) {
                            if (db.tableIsExist(KjbLibInitInfo.class)) {
                                // A direct call. If the column already exists, the exception skips
                                // both the VideoList and the SkuInfo steps.
                                db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                            }

                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                            }

                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }
                        } else if (oldVersion == 9) {
                            if (db.tableIsExist(KjbLibInitInfo.class)) {
                                db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                            }

                            Class videoListClass = null;
                            try {
                                videoListClass = Class.forName("com.evdanix.duiba.entity.VideoList");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (videoListClass != null && db.tableIsExist(videoListClass)) {
                                db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                            }

                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }
                        } else if (oldVersion == 10) {
                            Class skuInfoClass = null;
                            try {
                                skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
                                db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                            }
                        }
                    } catch (DbException e) {
                        // This catch only prints the stack trace; unlike the listener above, it
                        // writes nothing through Log.e.
                        e.printStackTrace();
                    }
                }
            });
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
            try {
                if (!dbUtils.tableIsExist(Topic.class)) {
                    dbUtils.execNonQuery(CREATE_Topic2_SQL);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        else if (context.getPackageName().equals("com.evdanix.duiba.jinrong")) {
        	
        	// This listener acts only on stored version 10. Any other old version gets no schema
        	// change beyond what xUtils itself does on open.
        	dbUtils = DbUtils.create(context, getDbNameByApp(context), KJBDBVersion, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                	// The SkuInfo lookup and ALTER have their own try, so a DbException here is
                	// printed and the listener returns normally.
                	if (oldVersion == 10) {
                        Class skuInfoClass = null;
                        try {
                            skuInfoClass = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        try {
							if (skuInfoClass != null && db.tableIsExist(skuInfoClass)) {
							    db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
                    }
                }
            });
            // After opening, this branch only sets the two config flags; it runs no Topic2 check.
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
        }
        else {
            // The fallback uses a fixed file name and its own version scale of 1 to 4. It shares
            // no numbering with KJBDBVersion.
            dbUtils = DbUtils.create(context, "kjb_lib.db", 4, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    try {
                        // Every statement in this listener is a direct call inside one try. In the
                        // version-1 branch, a failure on userName skips the other two
                        // KjbLibInitInfo columns and the Topic2 step as well.
                        if (oldVersion == 1) {
                            if (db.tableIsExist(KjbLibInitInfo.class)) {
                                db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD userName VARCHAR(200);");
                                db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD userImgUrl VARCHAR(200);");
                                db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                            }
                            // The guard checks the Topic entity's table, while the ALTER names
                            // Topic2 directly.
                            if (db.tableIsExist(Topic.class)) {
                                db.execNonQuery("ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                            }
                        }
                        else if (oldVersion == 2) {
                            if (db.tableIsExist(KjbLibInitInfo.class)) {
                                db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                            }
                            if (db.tableIsExist(Topic.class)) {
                                db.execNonQuery("ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                            }
                            
                        }
                        else if (oldVersion == 3) {
                            // Version 3 lacks only isNeedXiaoNeng.
                            if (db.tableIsExist(KjbLibInitInfo.class)) {
                                db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The fallback sets neither config flag, but like the first two branches it creates
            // Topic2 when the Topic entity's table is not found.
            try {
                if (!dbUtils.tableIsExist(Topic.class)) {
                    dbUtils.execNonQuery(CREATE_Topic2_SQL);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Each of the four branches assigns dbUtils, so the handle returned is always the result
        // of one DbUtils.create call.
        return dbUtils;
    }

    /**
     * 改变UserResult表结构
     * 
     * @param db
     */
    public static void refactUserResultTable(DbUtils db) {
        Log.e("INSERTDbException", "refactUserResultTable 开始");
        try {
            // The entity is loaded by name. If the host app lacks it, the ClassNotFoundException
            // below is logged and no table is touched.
            Class entityClass = Class.forName("com.evdanix.duiba.entity.UserResult");
            // The INSERT writes into UserResult2. If that table does not exist after this call,
            // the INSERT throws and the DROP is skipped, so UserResult keeps its rows.
            db.createTableIfNotExist(entityClass);
            // This copies 21 columns by name. It throws if UserResult is missing or lacks any of
            // them, which also leaves the old table in place.
            db.execNonQuery("INSERT INTO " + " UserResult2 " + " (id ,"
                    + "staTimeYM ,"
                    + "paperName ,"
                    + "userId ,"
                    + "upre ,"
                    + "upUseTime ,"
                    + "duStatus ,"
                    + "duId ,"
                    + "duName ,"
                    + "pic_url ,"
                    + "dupre ,"
                    + "updUseTime ,"
                    + "win ,"
                    + "appStatus ,"
                    + "doNum ,"
                    + "sortNum ,"
                    + "ansTimeHM ,"
                    + "groupId ,"
                    + "staTimeYMD ,"
                    + "duelId ,"
                    + "passed) " + "SELECT id ," + "staTimeYM ," + "paperName ," + "userId ," + "upre ," + "upUseTime ," + "duStatus ,"
                    + "duId ," + "duName ," + "pic_url ," + "dupre ," + "updUseTime ," + "win ," + "appStatus ," + "doNum ," + "sortNum ,"
                    + "ansTimeHM ," + "groupId ," + "staTimeYMD ," + "duelId ," + "passed " + " FROM UserResult;");
            // The drop runs only after the copy succeeds, so a failed copy never loses rows.
            db.execNonQuery("DROP TABLE UserResult");
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", e.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", e.toString());
        }
        // This end marker is logged on success and after either caught exception alike. Callers
        // therefore cannot tell whether the rebuild happened.
        Log.e("INSERTDbException", "refactUserResultTable 结束");
    }

    /**
     * 改变UserAnswerExaminationInfo表结构
     * 
     * @param db
     */
    public static void refactUserAnswerExaminationInfoTable(DbUtils db) {
        Log.e("INSERTDbException", "refactUserAnswerExaminationInfoTable 开始");
        try {
            // The entity is loaded by name. If the host app lacks it, the exception is logged and
            // neither table is changed.
            Class entityClass = Class.forName("com.evdanix.duiba.entity.UserAnswerExaminationInfo");
            // The INSERT targets UserAnswerExaminationInfo2. If this call did not create that
            // table, the INSERT throws and the DROP is skipped.
            db.createTableIfNotExist(entityClass);
            // This copies five columns; it fails if the old table lacks any of them.
            db.execNonQuery("INSERT INTO " + " UserAnswerExaminationInfo2 " + " (id ,"
                    + "status ,"
                    + "useTime ,"
                    + "getPreScore ,"
                    + "duibaGroupId) "
                    + "SELECT id ," + "status ," + "useTime ," + "getPreScore ," + "duibaGroupId"
                    + " FROM UserAnswerExaminationInfo;");
            // The drop comes last, so a failed copy leaves the old table and its rows intact.
            db.execNonQuery("DROP TABLE UserAnswerExaminationInfo");
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", e.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", e.toString());
        }
        Log.e("INSERTDbException", "refactUserAnswerExaminationInfoTable 结束");
    }

    /**
     * 修改topic表结构
     * 
     * @param db
     */
    public static void refactTopicTable(DbUtils db) {
        try {
            // Because of IF NOT EXISTS, rows already in Topic2 are kept and the copied rows are
            // added to them.
            db.execNonQuery(CREATE_Topic2_SQL);
            // This copies 31 of Topic2's 33 columns; isClass and categoryName stay NULL. The old
            // Topic table must have all 31 columns. Because the four key columns are copied as
            // well, two old rows that share all four values make the whole INSERT fail. Either
            // failure is logged, and the DROP below is not reached.
            db.execNonQuery("INSERT INTO " + TopicTableName + " (id ," + "isTeacher ," + "collectCount ," + "groupName ," + "userImage ,"
                    + "localCategoryId ,"
                    + "imagesArray ," + "viewNum ," + "isCollect ," + "date ," + "sortNum ," + "replyNum ," + "vip ," + "title ," + "username ,"
                    + "topicType ,"
                    + "userId ," + "localType ,"
                    + "light ," + "top ," + "fullTime ," + "upYet ," + "upNum ," + "replyType ," + "paperId ," + "audio ," + "categoryId ," + "content ,"
                    + "groupId ," + "isBangzhu ," + "audioSecond) " + "SELECT id ," + "isTeacher ," + "collectCount ," + "groupName ,"
                    + "userImage ," + "localCategoryId ,"
                    + "imagesArray ," + "viewNum ," + "isCollect ," + "date ," + "sortNum ," + "replyNum ," + "vip ," + "title ," + "username ,"
                    + "topicType ,"
                    + "userId ," + "localType ,"
                    + "light ," + "top ," + "fullTime ," + "upYet ," + "upNum ," + "replyType ," + "paperId ," + "audio ," + "categoryId ,"
                    + "content ," + "groupId ," + "isBangzhu ," + "audioSecond FROM Topic;");
            // The drop is only reached after a successful copy. If Topic is missing, the CREATE
            // has still run, leaving an empty Topic2.
            db.execNonQuery(drop_Topic_SQL);
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", e.toString());
        }
    }

    private static void addColumToBannerTable(DbUtils db) {
        try {
            // The four ALTERs share one try. If the first fails, for example because liveId
            // already exists, the other three columns are not added, and the failure is only
            // printed.
            if (db.tableIsExist(Banner.class)) {
                db.execNonQuery("ALTER TABLE Banner ADD liveId VARCHAR(200);");
                db.execNonQuery("ALTER TABLE Banner ADD startTime VARCHAR(200);");
                db.execNonQuery("ALTER TABLE Banner ADD courseId INTEGER;");
                db.execNonQuery("ALTER TABLE Banner ADD teacherId INTEGER;");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one ALTER statement and only logs a failure, so the statements after it still run.
     */
    private static void alterTable(DbUtils db, String sql) {
        try {
            // Adding a column that already exists makes SQLite raise an error. That error is
            // absorbed here, so callers can repeat an ALTER safely.
            db.execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", e.toString());
        }
    }

    /**
     * The file name depends on the package: com.evdanix.duiba uses xUtils.db, teacherCard uses
     * jsbXUtils.db, and any other package uses the package type code from KjbUtils followed by
     * XUtils.db. The last rule is what com.evdanix.duiba.jinrong gets; getDB's fallback branch does
     * not call this. Changing a name opens a new empty file instead of the existing one.
     */
    public static String getDbNameByApp(Context context) {
        String dbName = "";
        // Each branch assigns dbName, so the initial value is never returned.
        if (context.getPackageName().equals("com.evdanix.duiba")) {
            dbName = "xUtils.db";
        }
        else if (context.getPackageName().equals("com.evdanix.duiba.teacherCard")) {
        	dbName = "jsbXUtils.db";
        }  
        else {
        	// Every package other than the two above lands here, including unrelated hosts, even
        	// though getDB's fallback branch uses its own fixed file name instead.
        	dbName = StringUtils.concat(KjbUtils.getPackageTypeCode(context),"XUtils.db");
        }
        return dbName;
    }
}
