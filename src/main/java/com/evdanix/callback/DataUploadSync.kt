/*
 * Drains three kinds of locally stored practice records (papers with their answers and answer
 * items, collected titles and wrong titles) to the server in small batches. startSync resets the
 * shared flags, then a background copy makes a backup database file, and the session opened on
 * that copy feeds three upload chains that run side by side on the main thread. Each chain reads a
 * batch ordered by id, posts it with an MD5 signature, deletes the posted rows once the server
 * accepts them and reads again. dispatchCompletion waits until all three chains have stopped, then
 * reports success only if every chain emptied its queue.
 */
package com.evdanix.callback

import android.content.Context
import android.util.Log
import com.evdanix.library.duia_utils.SpUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.api.RetrofitManager
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.dao.QbankDaoSession
import com.evdanix.qbankbase.dao.QbankDaoMaster
import com.evdanix.qbankbase.dao.UserPaperAnswerDao
import com.evdanix.qbankbase.dao.UserPaperAnswerItemDao
import com.evdanix.qbankbase.dao.UserTitleCollectDao
import com.evdanix.qbankbase.dao.UserTitleWrongDao
import com.evdanix.qbankbase.dao.UserpaperDao
import com.evdanix.qbankbase.olddataupload.UserDbOpenHelper
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem
import com.evdanix.qbankbase.olddataupload.bean.UserTitleCollect
import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong
import com.evdanix.qbankbase.olddataupload.bean.Userpaper
import com.evdanix.qbankbase.olddataupload.observer.UploadHttpObserver
import com.evdanix.qbankbase.state.UserManager
import com.evdanix.qbankbase.util.FileCopier
import com.evdanix.signature.MD5
import com.evdanix.qbankbase.view.SyncDataDialog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * A singleton, so the dialog, listener, session and flags below are shared by every caller and one
 * sync run at a time is assumed.
 */
object DataUploadSync {
    /**
     * SharedPreferences key under the "qbank-setting" file; it is written true only by
     * notifySuccess and read by isSyncDone.
     */
    private val syncStateKey = "SyncDateState"
    private lateinit var appContext: Context
    /**
     * lateinit: startSync must run before any notify method, or touching this or syncListener
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var syncDialog: SyncDataDialog
    private lateinit var syncListener: SyncCallback
    /**
     * Batch limit for collected and wrong titles; a batch that comes back at this size is taken to
     * mean more rows may remain.
     */
    private val uploadSizeBig = 10
    /**
     * Batch limit for papers, kept smaller because each paper also carries all its answers and
     * answer items.
     */
    private val uploadSize = 2
    /**
     * The live database is only read as a file to copy; all queries and deletes go to the backup
     * named next.
     */
    private val userDbName = "olqbank_user.db"
    private val backupDbName = "olqbank_user_backups.db"
    /**
     * Opened once on the backup file by getDaoSession and reused; every query helper dereferences
     * it with !! and throws while it is null.
     */
    private var daoSession: QbankDaoSession? = null

    //私有成员变量，辅助判断任务完成和是否成功
    private var paperQueueEmpty = false
    private var collectQueueEmpty = false
    private var wrongQueueEmpty = false
    /**
     * A Done flag means that chain has stopped, through success or failure; the matching
     * QueueEmpty flag is set only when the chain drained its table, so a failure leaves Done true
     * and QueueEmpty false.
     */
    private var paperUploadDone = false
    private var collectUploadDone = false
    private var wrongUploadDone = false


    /**
     * Caches the session, so a later call with another context still returns the session first
     * opened on the backup file.
     */
    fun getDaoSession(context: Context): QbankDaoSession? {
        if (daoSession != null) {
            return daoSession
        } else {
            val mHelper = UserDbOpenHelper(context, backupDbName, null)
            val daoMaster = QbankDaoMaster(mHelper.writableDatabase)
            daoSession = daoMaster.newSession()
        }
        return daoSession
    }

    /**
     * Entry point: stores the listener and context, builds the progress dialog and starts the
     * copy; the uploads begin only after the copy is delivered back on the main thread.
     */
    fun startSync(context: Context, listener: SyncCallback) {
        syncListener = listener
        appContext = context
        syncDialog = SyncDataDialog(appContext, R.style.qbank_dialogNoBg)
        // All six flags are reset here because the object outlives a run; stale true values would
        // let dispatchCompletion finish a new run early.
        paperQueueEmpty = false
        collectQueueEmpty = false
        wrongQueueEmpty = false
        paperUploadDone = false
        collectUploadDone = false
        wrongUploadDone = false
        copyDatabaseAsync(appContext)
    }

    /**
     * One step of the paper chain; it calls itself again through deleteUploadedUserPapers until a
     * batch comes back short or empty.
     */
    private fun uploadUserPapers() {
        val myUserPapers = mutableListOf<Userpaper>()
        val myUserPaperAnswers = mutableListOf<UserPaperAnswer>()
        val myUserPaperAnswerItems = mutableListOf<UserPaperAnswerItem>()

        // A missing table counts as an empty queue, so the chain ends at once as drained.
        if (tableExists("Userpaper")) {
            // Always the lowest ids first; since uploaded rows are deleted before the next call,
            // each query returns the next unsent batch.
            val userpaperList =
                daoSession?.userpaperDao
                        ?.queryBuilder()!!
                        .orderAsc(UserpaperDao.Properties.Id)
                        .limit(uploadSize)
                        .list()

            // Answers and answer items of each paper are gathered by paper id and sent in the same
            // request as their papers.
            for (userpaper in userpaperList) {
                val userPaperAnswer = getUserPaperAnswers(userpaper.id)
                if (userPaperAnswer != null) {
                    myUserPaperAnswers.addAll(userPaperAnswer)
                }

                val userPaperAnswerItem = getUserPaperAnswerItems(userpaper.id)
                if (userPaperAnswerItem != null) {
                    myUserPaperAnswerItems.addAll(userPaperAnswerItem)
                }

            }

            // With 5 papers and a limit of 2 the batches are 2, 2 and 1; the last is under the
            // limit, so moreData is false and the chain stops after it.
            if (userpaperList.size > 0) {
                if (userpaperList.size < uploadSize) {
                    postUserPapers(userpaperList, myUserPaperAnswers, myUserPaperAnswerItems, false)
                } else {
                    postUserPapers(userpaperList, myUserPaperAnswers, myUserPaperAnswerItems, true)
                }
            } else {
                //marker状态，同步完成
                paperQueueEmpty = true
                paperUploadDone = true
                dispatchCompletion()
            }
        } else {
            paperQueueEmpty = true
            paperUploadDone = true
            dispatchCompletion()
        }

    }

    /**
     * Signs and posts one paper batch; the callback carries the same lists so exactly these rows
     * are deleted on success.
     */
    private fun postUserPapers(
        myUserPapers: MutableList<Userpaper>,
        myUserPaperAnswers: MutableList<UserPaperAnswer>,
        myUserPaperAnswerItems: MutableList<UserPaperAnswerItem>,
        moreData: Boolean
    ) {
        val unSignString: String
        // Signature input is the prefix, then each paper's id followed by its begin_time, then the
        // user key; two papers id 7 and 8 give "UserPaper" + "7<t1>8<t2>" + key.
        val signString = StringBuilder("UserPaper")
        if (myUserPapers.size > 0) {
            for (userPaper in myUserPapers) {
                val nameString = """${userPaper.id}${userPaper.begin_time}"""
                signString.append(nameString)
            }
        }
        unSignString = MD5.GetMD5Code(signString.append(getUserKey()).toString())
        val postData = hashMapOf<String, Any>()
        postData["userpapers"] = myUserPapers
        postData["userPaperAnswers"] = myUserPaperAnswers
        postData["userPaperAnswerItems"] = myUserPaperAnswerItems

        Log.e("QbankDataUpload", "开始上传userpapers数据")
        // The request runs on the IO scheduler but the callback runs on the main thread, so the
        // flag updates and the deletes that follow stay on one thread.
        RetrofitManager.getQbankApi().syncUserPapers(unSignString, postData).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserPaperUploadCallback(myUserPapers, myUserPaperAnswers, myUserPaperAnswerItems, moreData))
    }

    /**
     * Runs only after the server accepted the batch; rows are deleted one query per id, papers
     * first, then answers, then answer items.
     */
    private fun deleteUploadedUserPapers(
        myUserPapers: MutableList<Userpaper>,
        myUserPaperAnswers: MutableList<UserPaperAnswer>,
        myUserPaperAnswerItems: MutableList<UserPaperAnswerItem>,
        moreData: Boolean
    ) {
        Log.e("QbankDataUpload", "上传userpapers成功开始删除数据")
        if (myUserPapers.size > 0) {
            for (userPaper in myUserPapers) {
                daoSession?.userpaperDao?.queryBuilder()!!.where(
                    UserpaperDao.Properties.Id.eq(
                        userPaper.id
                    )
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
        }
        if (myUserPaperAnswers.size > 0) {
            for (userPaperAnswer in myUserPaperAnswers) {
                daoSession?.userPaperAnswerDao?.queryBuilder()!!.where(
                    UserPaperAnswerDao.Properties.Id.eq(
                        userPaperAnswer.id
                    )
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
        }
        if (myUserPaperAnswerItems.size > 0) {
            for (userPaperAnswerItem in myUserPaperAnswerItems) {
                daoSession?.userPaperAnswerItemDao?.queryBuilder()!!.where(
                    UserPaperAnswerItemDao.Properties.Id.eq(
                        userPaperAnswerItem.id
                    )
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
        }

        // moreData was decided when the batch was read, so a full last batch costs one extra query
        // that finds nothing and then ends the chain as drained.
        if (moreData) {
            uploadUserPapers()
        } else {
            paperQueueEmpty = true
            paperUploadDone = true
            dispatchCompletion()
        }
    }

    /**
     * Same read, post and delete loop as papers, with batches of up to 10 collected titles.
     */
    private fun uploadTitleCollects() {
        val myUserTitleCollects = mutableListOf<UserTitleCollect>()
        if (tableExists("user_title_collect")) {
            val userTitleCollectList =
                daoSession?.userTitleCollectDao?.queryBuilder()!!
                    .orderAsc(UserTitleCollectDao.Properties.Id).limit(uploadSizeBig).list()
            // Exactly 10 rows left: the batch is full so moreData is true; after deletion the next
            // query returns 0 rows and the empty branch marks the chain drained without another
            // post.
            if (userTitleCollectList.size > 0) {
                if (userTitleCollectList.size < uploadSizeBig) {
                    postTitleCollects(userTitleCollectList, false)
                } else {
                    postTitleCollects(userTitleCollectList, true)
                }
            } else {
                collectQueueEmpty = true
                collectUploadDone = true
                dispatchCompletion()
            }

        } else {
            collectQueueEmpty = true
            collectUploadDone = true
            dispatchCompletion()
        }
    }

    /**
     * Signs and posts one batch of collected titles; each row adds join_time followed by title_id
     * to the signed text.
     */
    private fun postTitleCollects(
        myUserTitleCollects: MutableList<UserTitleCollect>,
        moreData: Boolean
    ) {
        val unSignString: String
        // The prefix is part of the signed text and must match what the server expects, so its
        // spelling is kept as it stands.
        val signString = StringBuilder("TieleCollect")
        if (myUserTitleCollects.size > 0) {
            for (userTitleCollect in myUserTitleCollects) {
                val nameString = """${userTitleCollect.join_time}${userTitleCollect.title_id}"""
                signString.append(nameString)
            }
        }
        unSignString = MD5.GetMD5Code(signString.append(getUserKey()).toString())
        val postData = hashMapOf<String, Any>()
        postData["userTitleCollects"] = myUserTitleCollects
        Log.e("QbankDataUpload", "开始上传TieleCollect数据")
        RetrofitManager.getQbankApi().syncUserTitleCollects(unSignString, postData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TitleCollectUploadCallback(myUserTitleCollects, moreData))
    }

    /**
     * Deletes by each row's own id, then either reads the next batch or marks the collect chain
     * drained and finished.
     */
    private fun deleteUploadedTitleCollects(
        myUserTitleCollects: MutableCollection<UserTitleCollect>,
        moreData: Boolean
    ) {
        Log.e("QbankDataUpload", "上传TieleCollect成功开始删除数据")
        if (myUserTitleCollects.size > 0) {
            for (userTitle in myUserTitleCollects) {
                daoSession?.userTitleCollectDao?.queryBuilder()!!.where(
                    UserTitleCollectDao.Properties.Id.eq(
                        userTitle.id
                    )
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
        }

        if (moreData) {
            uploadTitleCollects()
        } else {
            collectQueueEmpty = true
            collectUploadDone = true
            dispatchCompletion()
        }
    }


    /**
     * Same loop for wrong titles, batches of up to 10.
     */
    private fun uploadTitleWrongs() {
        val myUserTitleWrongs = mutableListOf<UserTitleWrong>()
        if (tableExists("user_title_wrong")) {
            val userTitleWrongList =
                daoSession?.userTitleWrongDao?.queryBuilder()!!
                    .orderAsc(UserTitleWrongDao.Properties.Id).limit(uploadSizeBig).list()

            if (userTitleWrongList.size > 0) {

                if (userTitleWrongList.size < uploadSizeBig) {
                    postTitleWrongs(userTitleWrongList, false)
                } else {
                    postTitleWrongs(userTitleWrongList, true)
                }
            } else {
                wrongQueueEmpty = true
                wrongUploadDone = true
                dispatchCompletion()
            }

        } else {
            wrongQueueEmpty = true
            wrongUploadDone = true
            dispatchCompletion()
        }
    }

    /**
     * Each wrong title adds paper_id followed by title_id to the signed text, under the
     * "TitleWrong" prefix.
     */
    private fun postTitleWrongs(myUserTitleWrongs: MutableList<UserTitleWrong>, moreData: Boolean) {
        val unSignString: String
        val signString = StringBuilder("TitleWrong")
        if (myUserTitleWrongs.size > 0) {
            for (userTitle in myUserTitleWrongs) {
                val nameString = """${userTitle.paper_id}${userTitle.title_id}"""
                signString.append(nameString)
            }
        }
        unSignString = MD5.GetMD5Code(signString.append(getUserKey()).toString())
        val postData = hashMapOf<String, Any>()
        postData["userTitleWrongs"] = myUserTitleWrongs
        Log.e("QbankDataUpload", "开始上传TitleWrongs错题集数据")
        RetrofitManager.getQbankApi().syncUserTitleWrongs(unSignString, postData).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TitleWrongUploadCallback(myUserTitleWrongs, moreData))
    }

    /**
     * Deletes the uploaded wrong titles by id, then continues or ends the wrong-title chain.
     */
    private fun deleteUploadedTitleWrongs(
        myUserTitleWrongs: MutableList<out UserTitleWrong>,
        moreData: Boolean
    ) {
        Log.e("QbankDataUpload", "上传成功TitleWrongs，开始删除数据")
        if (myUserTitleWrongs.size > 0) {
            for (userTitle in myUserTitleWrongs) {
                daoSession?.userTitleWrongDao?.queryBuilder()!!.where(
                    UserTitleWrongDao.Properties.Id.eq(
                        userTitle.id
                    )
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
        }

        if (moreData) {
            uploadTitleWrongs()
        } else {
            wrongQueueEmpty = true
            wrongUploadDone = true
            dispatchCompletion()
        }
    }

    /**
     * Holds one paper batch so that a success deletes exactly what was posted; moreData passes
     * through unchanged.
     */
    class UserPaperUploadCallback : UploadHttpObserver<EmptyVo> {
        var papers: MutableList<Userpaper>
        var answers: MutableList<UserPaperAnswer>
        var answerItems: MutableList<UserPaperAnswerItem>
        var moreData: Boolean

        constructor(papers: MutableList<Userpaper>, answers: MutableList<UserPaperAnswer>, answerItems: MutableList<UserPaperAnswerItem>, moreData: Boolean) {
            this.papers = papers
            this.answers = answers
            this.answerItems = answerItems
            this.moreData = moreData
        }

        /**
         * Marks the chain stopped but not drained, so once the other chains stop the run ends in
         * notifyFailure; rows not yet sent stay in the backup file.
         */
        override fun onNetworkError() {
            Log.e("QbankDataUpload", "上传userpapers失败网络异常")
            paperUploadDone = true
            dispatchCompletion()
        }

        /**
         * Success only deletes and continues; the chain's flags are set later by the delete step.
         */
        override fun onSuccess(`object`: EmptyVo?) {
            deleteUploadedUserPapers(papers, answers, answerItems, moreData)
        }

        /**
         * The flags are updated and completion checked before the base class handles the failure.
         */
        override fun onFailure(code: Int, msg: String?, errorMsg: String?) {
            paperUploadDone = true
            dispatchCompletion()
            super.onFailure(code, msg, errorMsg)
        }


    }

    /**
     * Callback for one batch of collected titles, with the same success and failure handling as
     * the paper callback.
     */
    class TitleCollectUploadCallback : UploadHttpObserver<EmptyVo> {
        var list: List<UserTitleCollect>
        var moreData: Boolean

        constructor(list: List<UserTitleCollect>, moreData: Boolean) {
            this.list = list
            this.moreData = moreData
        }

        override fun onNetworkError() {
            Log.e("QbankDataUpload", "上传TieleCollect数据失败，网络原因")
            collectUploadDone = true
            dispatchCompletion()
        }

        /**
         * The list arrives from postTitleCollects as a MutableList, so the cast back holds for
         * lists built by this object.
         */
        override fun onSuccess(`object`: EmptyVo?) {
            deleteUploadedTitleCollects(
                list as MutableCollection<UserTitleCollect>,
                moreData
            )
        }

        override fun onFailure(code: Int, msg: String?, errorMsg: String?) {
            collectUploadDone = true
            dispatchCompletion()
            super.onFailure(code, msg, errorMsg)
        }

    }

    /**
     * Callback for one batch of wrong titles; a failure stops only this chain, the other two keep
     * running.
     */
    class TitleWrongUploadCallback : UploadHttpObserver<EmptyVo> {
        var list: List<UserTitleWrong>
        var moreData: Boolean

        constructor(list: List<UserTitleWrong>, moreData: Boolean) {
            this.list = list
            this.moreData = moreData
        }

        override fun onNetworkError() {
            Log.e("QbankDataUpload", "上传TitleWrongs失败，网络原因")
            wrongUploadDone = true
            dispatchCompletion()
        }

        override fun onSuccess(`object`: EmptyVo?) {
            deleteUploadedTitleWrongs(
                list as MutableList<UserTitleWrong>,
                moreData
            )
        }

        override fun onFailure(code: Int, msg: String?, errorMsg: String?) {
            wrongUploadDone = true
            dispatchCompletion()
            super.onFailure(code, msg, errorMsg)
        }

    }

    // 查询某份试卷的答题卡数据
    fun getUserPaperAnswers(paperId: Long): MutableList<UserPaperAnswer>? {
        // Returns null, not an empty list, when the table is missing; uploadUserPapers skips
        // nulls.
        var list: MutableList<UserPaperAnswer>? = null
        if (tableExists("user_paper_answer")) {
            list = daoSession?.userPaperAnswerDao?.queryBuilder()!!
                .where(UserPaperAnswerDao.Properties.UserPaperId.eq(paperId))?.list()
        }
        return list
    }

    // 查询某份试卷的答题卡题目数据
    fun getUserPaperAnswerItems(paperId: Long): MutableList<UserPaperAnswerItem>? {
        var list: MutableList<UserPaperAnswerItem>? = null
        if (tableExists("user_paper_answer_item")) {
            list = daoSession?.userPaperAnswerItemDao?.queryBuilder()!!
                .where(UserPaperAnswerItemDao.Properties.PaperId.eq(paperId))
                ?.list()
        }
        return list
    }

    /**
     * Looks the name up in sqlite_master with a bound argument; a null name becomes the text
     * "null", which matches no table.
     */
    fun tableExists(tableName: String?): Boolean {
        val cursor =
            daoSession?.database?.rawQuery(
                "select *  from sqlite_master where type ='table' and name = ?",
                arrayOf(tableName.toString())
            )
        // moveToNext is true only when a matching row exists; the !! throws if no session is open.
        val exists = cursor?.moveToNext()!!
        cursor?.close()
        return exists
    }


    /**
     * Called by each chain as it stops; only the last of the three goes past the first check.
     * Example: papers and wrongs drained, collects failed on the network, so all Done flags are
     * true but collectQueueEmpty is false and the run fails.
     */
    fun dispatchCompletion() {
        // 三类数据未全部处理完则返回
        if (!paperUploadDone || !collectUploadDone || !wrongUploadDone) {
            return
        }

        if (paperQueueEmpty && collectQueueEmpty && wrongQueueEmpty) {
            notifySuccess()
        } else {
            notifyFailure()
        }
    }

    /**
     * Dismisses the dialog and tells the listener; the stored success flag is left as it was.
     */
    private fun notifyFailure() {
        syncDialog.dismiss()
        syncListener.onFailure()
    }

    /**
     * Persisting the flag first means isSyncDone reports true on later launches even if the
     * listener callback throws.
     */
    private fun notifySuccess() {
//        标记同步完成状态
        SpUtils.putBoolean(appContext, "qbank-setting", syncStateKey, true)
        syncDialog.dismiss()
        syncListener.onSuccess()
    }

    /**
     * User id, then skuCode, then subjectCode joined with no separator; it ends every signed text.
     */
    fun getUserKey(): String {
        return """${UserManager.getUserId()}${UserManager.getVersionInfo().skuCode}${UserManager.getVersionInfo().subjectCode}"""
    }

    /**
     * Also stores the context, so later notify calls use the latest one passed; the default is
     * false until a run succeeds.
     */
    fun isSyncDone(context: Context): Boolean {
        appContext = context
        var isSyncDone = SpUtils.getBoolean(appContext, "qbank-setting", syncStateKey, false)
        return isSyncDone
    }

    /**
     * Copying on the IO scheduler keeps file work off the main thread; the observer then opens the
     * session and starts uploads on the main thread.
     */
    fun copyDatabaseAsync(context: Context) {

        Observable.create(CopyDatabaseSource<String>(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CopyDatabaseObserver(context))

    }

    /**
     * Emits one value after the copy returns; an exception thrown by the copy reaches the
     * observer's onError instead.
     */
    class CopyDatabaseSource<T> : ObservableOnSubscribe<String> {
        private val context: Context

        constructor(context: Context) {
            this.context = context
        }

        @Throws(Exception::class)
        override fun subscribe(e: ObservableEmitter<String>) {
            backupDatabase(context)
            e.onNext("sccess")
            e.onComplete()

        }

    }

    /**
     * Receives the copy result on the main thread and decides whether to upload.
     */
    class CopyDatabaseObserver : Observer<Any> {
        private val context: Context

        constructor(context: Context) {
            this.context = context
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(result: Any) {
            handleCopyResult(result as String)
        }

        /**
         * A failed copy ends the run as failed before any upload starts.
         */
        override fun onError(e: Throwable) {
            notifyFailure()
        }

        override fun onComplete() {

        }

        /**
         * Opens the session on the fresh backup before any table check, since those checks need
         * it.
         */
        fun handleCopyResult(result: String) {
            Log.e("database_copy", "success")
            getDaoSession(context)
            // The dialog is shown and the chains start only when at least one table has rows; ||
            // stops at the first check that returns true.
            if (hasUserPapers() || hasCollectTitles() || hasWrongTitles()) {
                syncDialog.show()
                // The three chains are started one after another and then interleave through their
                // callbacks, each ending in its own dispatchCompletion call.
                uploadUserPapers()
                uploadTitleCollects()
                uploadTitleWrongs()
            }

        }

    }

    /**
     * Returns true when the first paper batch has at least one row; the answer lookups it makes do
     * not affect the result.
     */
    private fun hasUserPapers(): Boolean {
        val myUserPapers = mutableListOf<UserPaperAnswer>()
        val myUserPaperAnswers = mutableListOf<UserPaperAnswer>()
        val myUserPaperAnswerItems = mutableListOf<UserPaperAnswerItem>()
        var result = false
        if (tableExists("Userpaper")) {
            val userpaperList =
                daoSession?.userpaperDao
                    ?.queryBuilder()!!
                    .orderAsc(UserpaperDao.Properties.Id)
                    .limit(uploadSize)
                    .list()
            for (userpaper in userpaperList) {
                val userPaperAnswer = getUserPaperAnswers(userpaper.id)
                if (userPaperAnswer != null) {
                    myUserPaperAnswers.addAll(userPaperAnswer)
                }

                val userPaperAnswerItem = getUserPaperAnswerItems(userpaper.id)
                if (userPaperAnswerItem != null) {
                    myUserPaperAnswerItems.addAll(userPaperAnswerItem)
                }

            }
            if (userpaperList.size > 0) {
                result = true
            }
        }
        return result
    }

    /**
     * True when the collect table exists and its first batch of up to 10 rows is not empty.
     */
    private fun hasCollectTitles(): Boolean {
        val myUserTitleCollects = mutableListOf<UserTitleCollect>()
        var result = false
        if (tableExists("user_title_collect")) {
            val userTitleCollectList =
                daoSession?.userTitleCollectDao?.queryBuilder()!!
                    .orderAsc(UserTitleCollectDao.Properties.Id).limit(uploadSizeBig).list()

            if (userTitleCollectList.size > 0) {
                result = true
            }
        }
        return result
    }

    /**
     * True when the wrong-title table exists and holds at least one row.
     */
    private fun hasWrongTitles(): Boolean {
        val myUserTitleWrongs = mutableListOf<UserTitleWrong>()
        var result = false
        if (tableExists("user_title_wrong")) {
            val userTitleWrongList =
                daoSession?.userTitleWrongDao?.queryBuilder()!!
                    .orderAsc(UserTitleWrongDao.Properties.Id).limit(uploadSizeBig).list()
            if (userTitleWrongList.size > 0) {
                result = true
            }
        }
        return result
    }

    /**
     * Copies the live file beside itself under the backup name; if the live file is absent nothing
     * is copied and the session opens whatever the backup path holds.
     */
    fun backupDatabase(context: Context) {
        val dbFile = context.getDatabasePath(userDbName)
        val path = dbFile.path
        val file = File(path)
        if (file.exists()) {
            val dirPath = file.parent
            FileCopier.copyFile(path, "${dirPath}/${backupDbName}")
        }
    }
}
