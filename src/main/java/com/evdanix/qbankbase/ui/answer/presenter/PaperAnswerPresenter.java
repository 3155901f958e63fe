/*
 * Drives the answer screen for one question paper: parseIntent reads the launch extras into the
 * fields, then loadPaper picks one of three remote calls by paper source. Each successful load
 * stores a Paper of TitleGroups in the PaperDataManager singleton and then calls the activity's
 * initData. Replies that arrive as a flat title list are wrapped into a single group, so every
 * path caches the same shape. submitAnswers builds an AnswerSubmit from the titles the cache
 * reports as done and sends it to one of three endpoints. handleSubmitResult then tracks the
 * submit, re-caches the paper, closes the screen or opens a report, depending on the returned
 * paper state. Because showStateDialog and submitAnswers read the cached paper, parseIntent and a
 * successful load must come before them.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.qbankbase.api.HttpObserver;
import com.evdanix.qbankbase.bean.AnswerSubmit;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventSubmit;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;
import com.evdanix.qbankbase.ui.answer.remote.AnswerPaperApi;
import com.evdanix.qbankbase.util.PaperDataManager;
import com.evdanix.qbankbase.util.QbankUtils;
import com.evdanix.qbankbase.util.TimeFormatter;
import com.evdanix.tongji.tracker.TongjiTracker;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the launch parameters for one answering session and reaches the screen only through its
 * concrete activity type, calling initData, showMessageDialog, startActivity and thisFinish.
 */
public class PaperAnswerPresenter {

    /**
     * The view must be a QbankAnswerActivity; passing any other AnswerView implementation makes
     * this cast throw ClassCastException at construction.
     */
    public PaperAnswerPresenter(AnswerContract.AnswerView view) {
        activity = ((QbankAnswerActivity) view);
        repository = new AnswerPaperApi();
    }

    QbankAnswerActivity activity;//答题Activity
    /**
     * Created once per presenter and used for every load and submit call.
     */
    AnswerPaperApi repository;


    /**
     * Chooses the loading endpoint, the submit endpoint, the analytics labels and several result
     * branches; parseIntent defaults it to 4 when the extra is absent.
     */
    public int paperSource;// 题目来源
    /**
     * Derived in parseIntent: sources 1, 2 and 8 map to 1; 3, 5 and 12 map to 2; 4, 9, 10 and 11
     * map to 3; 6 maps to 4; 7 maps to 5; any other value leaves it unchanged.
     */
    public int paperCategory;// 试卷的大分类
    public String paperKey;// 试题的key
    public long examId;// 模考id
    public int classId;// 班级id

    public int chapterType;// 章节练习的题目来源

    /**
     * Set true only for category 3 sources and never cleared by this class.
     */
    public boolean isTopicType;

    /**
     * Sent as the exam key instead of paperKey only when the source is 7 and paperKey is null or
     * empty.
     */
    private String collectPaperId;// 收藏试卷
    private int collectPaperType;// 收藏试卷类型

    /**
     * Read only by showStateDialog, which reacts to 0, 2 and 4 and shows nothing for other values.
     */
    public int userState;// 该试卷的状态标识
    public long topicId;// 主题id

    /**
     * 获取列表页面传过来的Intent
     *
     * @param intent
     */
    public void parseIntent(Intent intent) {
        // The default of 4 means an intent with no source extra takes the category 3 branch, with
        // isTopicType set.
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 4);
        paperKey = intent.getStringExtra("QBANK_PRIMARY_KEY");
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0);
        classId = intent.getIntExtra("QBANK_CLASS_ID", 0);
        chapterType = intent.getIntExtra("QBANK_CHAPTER_TYPE", 0);
        collectPaperId = intent.getStringExtra("QBANK_COLLECT_PAPER_ID");
        // Each call overwrites the stored collect id, collect type and topic id in the
        // qbank-setting preferences, even with a null id or with the defaults 4 and 0 when the
        // extras are absent.
        SpUtils.put(activity, "qbank-setting", "QBANK_COLLECT_PAPER_ID", collectPaperId);
        collectPaperType = intent.getIntExtra("QBANK_COLLECT_PAPER_TYPE_CODE", 4);
        SpUtils.put(activity, "qbank-setting", "QBANK_COLLECT_PAPER_TYPE_CODE", collectPaperType);
        topicId = intent.getLongExtra("QBANK_TOPIC_ID", 0);
        SpUtils.put(activity, "qbank-setting", "QBANK_TOPIC_ID", topicId);

        // There is no default branch, so an unlisted source keeps whatever paperCategory and
        // isTopicType already held.
        switch (paperSource) {
            case 1://专项
            case 2://考点
            case 8://刷一刷
                paperCategory = 1;
                break;
            case 3://家庭作业
            case 5://章节
            case 12:
                paperCategory = 2;
                break;
            case 4://真题
            case 9://模考大赛
            case 10://摸底考试
            case 11://押题
                paperCategory = 3;
                isTopicType = true;
                break;
            case 6://错题
                paperCategory = 4;
                break;
            case 7://收藏
                paperCategory = 5;
                break;
        }

        // Users whose id is 0 skip the daily statistics.
        if (UserManager.getUserId() != 0) {
            // 添加友盟特殊来源统计
            String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
            switch (paperSource) {
                case 1:
                    String key1 = "QBANK_DATE_FLAG1" + UserManager.getUserId();
                    if (!today.equals(SpUtils.getString(activity, "qbank-setting", key1, ""))) {
                        MobclickAgent.onEvent(activity, "qbank_everyday_special");
                        SpUtils.put(activity, "qbank-setting", key1, today);
                    }
                    break;
                case 4:
                    String key4 = "QBANK_DATE_FLAG4" + UserManager.getUserId();
                    if (!today.equals(SpUtils.getString(activity, "qbank-setting", key4, ""))) {
                        MobclickAgent.onEvent(activity, "qbank_everyday_topic");
                        SpUtils.put(activity, "qbank-setting", key4, today);
                    }
                    break;
            }
        }
    }

    public void loadPaper() {
        // Routes to one loader. Sources 1, 2, 3 and 8 pass types 1, 2, 3 and 6, so the type is not
        // always the source number. Sources 6 and 7 use the exam loader when paperKey is empty and
        // the title loader with type 5 otherwise. Unlisted sources load nothing.
        switch (paperSource) {
            case 1:// 专项
                loadTitles(1);
                break;
            case 2:// 考点
                loadTitles(2);
                break;
            case 3:// 家庭作业
                loadTitles(3);
                break;
            case 4:// 真题
            case 5:// 章节
            case 9:// 模考大赛
            case 11:// 押题
            case 12:
                loadExam();
                break;
            case 6:// 错题
            case 7:// 收藏
                if (TextUtils.isEmpty(paperKey)) {
                    loadExam();
                } else {
                    loadTitles(5);
                }
                break;
            case 8:// 刷一刷
                loadTitles(6);
                break;
            case 10:// 摸底考试
                loadAnonymousExam();
                break;
        }
    }

    /**
     * 考试、专题、证书试卷接口
     */
    public void loadExam() {
        final HashMap<String, Object> params = new HashMap<>();
        // paperKey is sent unless the source is 7 with a null or empty key; so source 7 with no
        // key sends collectPaperId, while source 6 with no key still sends paperKey.
        if (!TextUtils.isEmpty(paperKey) || paperSource != 7) {
            params.put("a", paperKey);
        } else {
            params.put("a", collectPaperId);
        }

        params.put("b", 2);
        params.put("c", UserManager.getVersionInfo().getSkuCode());
        params.put("d", examId);

        Log.e("QBankLog", "exam: " + new Gson().toJson(params));
        repository.getExam(activity, TimeFormatter.getTimestamp(), params, new HttpObserver<Paper<TitleGroup>>(activity) {
            @Override
            public void onData(Paper<TitleGroup> paper) {
                Log.e("QBankLog", "exam-result1: " + new Gson().toJson(paper));

                // For source 6 the paper type comes from the session, and source 7 is forced to
                // state 100, the value handleSubmitResult treats as completed.
                if (paperSource == 6) {
                    paper.setPaperType(QBankSession.getPaperType(6));
                } else if (paperSource == 7) {// 收藏需要更改状态
                    paper.setPaperState(100);
                }
                Log.e("QBankLog", "exam-result2: " + new Gson().toJson(paper));

                // 缓存
                PaperDataManager.getInstance().setPaper(paper);
                // initData is called only after setPaper, so the activity is told to initialise
                // once the new paper is already stored.
                activity.initData();
            }

            @Override
            public void handleFailure(int code, String msg, String json) {
                // The default failure handling runs first; code 1007 additionally shows dialog 11.
                // Every loader in this class follows the same pattern.
                super.handleFailure(code, msg, json);
                if (code == 1007) {
                    activity.showMessageDialog(11);
                }
            }
        });
    }

    /**
     * 摸底考试试卷接口
     */
    public void loadAnonymousExam() {
        // Unlike loadExam, it sends no examId, always uses paperKey and caches the reply
        // unchanged, with no source-specific adjustments.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("a", paperKey);
        params.put("b", 2);
        params.put("c", UserManager.getVersionInfo().getSkuCode());

        Log.e("QBankLog", "examAnonymous: " + new Gson().toJson(params));
        repository.getAnonymousExam(activity, TimeFormatter.getTimestamp(), params, new HttpObserver<Paper<TitleGroup>>(activity) {
            @Override
            public void onData(Paper<TitleGroup> paper) {
                PaperDataManager.getInstance().setPaper(paper);
                Log.e("QBankLog", "examAnonymous-result: " + new Gson().toJson(paper));
                activity.initData();
            }

            @Override
            public void handleFailure(int code, String msg, String json) {
                super.handleFailure(code, msg, json);
                if (code == 1007) {
                    activity.showMessageDialog(11);
                }
            }
        });
    }

    /**
     * 试题列表
     *
     * @param type 试卷的类型
     */
    public void loadTitles(int type) {
        // Besides the keys loadExam uses, it sends the subject code and the class id; classId is 0
        // when the launch intent had none.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", paperKey);
        params.put("b", type);
        params.put("c", UserManager.getVersionInfo().getSkuCode());
        params.put("d", UserManager.getVersionInfo().getSubjectCode());
        params.put("f", 2);
        params.put("h", classId);

        Log.e("QBankLog", "examTitles: " + new Gson().toJson(params));
        repository.getExamTitles(activity, TimeFormatter.getTimestamp(), params, new HttpObserver<Paper<Title>>(activity) {
            @Override
            public void onData(Paper<Title> data) {
                Log.e("QBankLog", "examTitles-result1: " + new Gson().toJson(data));

                // The reply holds a flat title list under getTitleGroups. Its fields are copied
                // one by one into a Paper of TitleGroup whose single group holds all the titles,
                // so the cache has the same shape whichever loader ran.
                Paper<TitleGroup> paper = new Paper<>();
                paper.setUserPaperId(data.getUserPaperId());
                paper.setPaperId(data.getPaperId());
                paper.setPaperType(data.getPaperType());
                paper.setPaperName(data.getPaperName());
                paper.setRules(data.getRules());
                paper.setPaperState(data.getPaperState());
                paper.setUsedTime(data.getUsedTime());
                paper.setTitleSum(data.getTitleSum());
                paper.setTime(data.getTime());
                paper.setDidTitleNum(data.getDidTitleNum());
                List<TitleGroup> titleGroups = new ArrayList<>();
                TitleGroup titleGroup = new TitleGroup();
                titleGroup.setTitles(data.getTitleGroups());
                titleGroups.add(titleGroup);
                paper.setTitleGroups(titleGroups);

                // These are the same source 6 and 7 adjustments as in loadExam, applied after the
                // rewrap so they override the copied type and state.
                if (paperSource == 6) {
                    paper.setPaperType(QBankSession.getPaperType(6));
                } else if (paperSource == 7) {// 收藏需要更改状态
                    paper.setPaperState(100);
                }

                Log.e("QBankLog", "examTitles-result2: " + new Gson().toJson(paper));
                // 缓存
                PaperDataManager.getInstance().setPaper(paper);
                activity.initData();
            }

            @Override
            public void handleFailure(int code, String msg, String json) {
                super.handleFailure(code, msg, json);
                if (code == 1007) {
                    activity.showMessageDialog(11);
                }
            }
        });
    }

    public void showStateDialog() {
        List<Title> allTitles = PaperDataManager.getInstance().getAllTitles();
        List<Title> didTitles = PaperDataManager.getInstance().getDidTitles();
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();

        // Category 4 compares progress with the title sum or the full title list. Other categories
        // also separate the case where nothing is done. For example, titleSum 10 with 10 done
        // gives dialog 1, with 3 done gives dialog 5, and with none done gives dialog 4.
        if (paperCategory == 4) {
            if (userState == 0 || userState == 2) {

                // A null done list counts as not finished here and gives dialog 2.
                if (didTitles != null && paper.getTitleSum() <= didTitles.size()) {// 当前全部做完
                    activity.showMessageDialog(1);
                } else {
                    activity.showMessageDialog(2);
                }
            } else if (userState == 4) {
                // In state 4, completeness is judged against the cached title list rather than
                // titleSum; 12 titles with 8 done gives dialog 3, and with 12 done gives dialog 1.
                if (allTitles.size() > didTitles.size()) {
                    activity.showMessageDialog(3);
                } else {
                    activity.showMessageDialog(1);
                }
            }
        } else {
            if (userState == 0 || userState == 2) {
                if (didTitles == null || didTitles.size() == 0) {
                    activity.showMessageDialog(4);
                } else {
                    if (paper.getTitleSum() <= didTitles.size()) {
                        activity.showMessageDialog(1);
                    } else {
                        activity.showMessageDialog(5);
                    }
                }
            } else if (userState == 4) {
                // Outside category 4, state 4 always shows dialog 1, whatever the progress.
                activity.showMessageDialog(1);
            }
        }
    }

    /**
     * Only titles the cache reports as done are sent; the submit type is copied into the request
     * and passed back to dialog 7 on failure.
     */
    public void submitAnswers(final int submitType) {
        List<Title> didTitles = PaperDataManager.getInstance().getDidTitles();
        Paper paper = PaperDataManager.getInstance().getPaper();

        final AnswerSubmit answerSubmit = new AnswerSubmit();
        answerSubmit.setUserPaperId(paper.getUserPaperId());
        answerSubmit.setPaperType(paper.getPaperType());
        answerSubmit.setSkuId(UserManager.getVersionInfo().getSkuCode());
        answerSubmit.setSubmitType(submitType);
        answerSubmit.setUsedTime(paper.getUsedTime());
        // The star flag is true only for chapter source 5 with chapterType 2.
        answerSubmit.setAddStar(paperSource == 5 && chapterType == 2);

        List<AnswerSubmit.AnswerTitle> answerTitles = new ArrayList<>();
        for (Title title : didTitles) {
            AnswerSubmit.AnswerTitle answerTitle = new AnswerSubmit.AnswerTitle();
            answerTitle.setTitleId(title.getTitleId());

            // Category 3 papers send the numeric user score with an empty state; all others send
            // an empty score with the title state, each turned into text by String.valueOf.
            if (paperCategory == 3) {
                answerTitle.setUserScore(String.valueOf(title.getUserScore()));
                answerTitle.setTitleState("");
            } else {
                answerTitle.setUserScore("");
                answerTitle.setTitleState(String.valueOf(title.getTitleState()));
            }
            answerTitle.setUserAnswers(title.getUserAnswers());
            answerTitle.setUserFenluAnswers(title.getUserFenluAnswers());

            answerTitles.add(answerTitle);
        }
        answerSubmit.setAnswerTitles(answerTitles);

        Log.e("QBankLog", "submit: " + new Gson().toJson(answerSubmit));
        // Endpoint choice: source 10 uses the placement call, sources 4, 5, 9, 11 and 12 use the
        // exam call, and every other source uses the title call. The second argument combines the
        // paper's create time, the user id and the user paper id.
        if (paperSource == 10) {// 摸底考试
            repository.submitPlacement(activity, paper.getCreatePaperTime() + UserManager.getUserId() + paper.getUserPaperId(), answerSubmit, new HttpObserver<Paper<TitleGroup>>(activity) {
                @Override
                public void onData(Paper<TitleGroup> paper) {
                    handleSubmitResult(paper);
                }

                @Override
                public void handleFailure(int code, String msg, String json) {
                    // These failures bypass the default handler: code 1005 shows dialog 6, and any
                    // other code shows dialog 7 with the submit type.
                    if (code == 1005) {
                        activity.showMessageDialog(6);
                    } else {
                        activity.showMessageDialog(7, submitType);
                    }
                }
            });
        } else if (paperSource == 4 || paperSource == 11 || paperSource == 5 || paperSource == 12 || paperSource == 9) {// 真题、押题、章节、模考大赛
            repository.submitExam(activity, paper.getCreatePaperTime() + UserManager.getUserId() + paper.getUserPaperId(), answerSubmit, new HttpObserver<Paper<TitleGroup>>(activity) {
                @Override
                public void onData(Paper<TitleGroup> paper) {
                    handleSubmitResult(paper);
                }

                @Override
                public void handleFailure(int code, String msg, String json) {
                    if (code == 1005) {
                        activity.showMessageDialog(6);
                    } else {
                        activity.showMessageDialog(7, submitType);
                    }
                }
            });
        } else {
            repository.submitTitles(activity, paper.getCreatePaperTime() + UserManager.getUserId() + paper.getUserPaperId(), answerSubmit, new HttpObserver<Paper<Title>>(activity) {
                @Override
                public void onData(Paper<Title> data) {
                    // Replies from the title call are rewrapped into one group exactly as in
                    // loadTitles before handling.
                    Paper<TitleGroup> paper = new Paper<>();
                    paper.setUserPaperId(data.getUserPaperId());
                    paper.setPaperId(data.getPaperId());
                    paper.setPaperType(data.getPaperType());
                    paper.setPaperName(data.getPaperName());
                    paper.setRules(data.getRules());
                    paper.setPaperState(data.getPaperState());
                    paper.setUsedTime(data.getUsedTime());
                    paper.setTitleSum(data.getTitleSum());
                    paper.setTime(data.getTime());
                    paper.setDidTitleNum(data.getDidTitleNum());
                    List<TitleGroup> titleGroups = new ArrayList<>();
                    TitleGroup titleGroup = new TitleGroup();
                    titleGroup.setTitles(data.getTitleGroups());
                    titleGroups.add(titleGroup);
                    paper.setTitleGroups(titleGroups);

                    handleSubmitResult(paper);
                }

                @Override
                public void handleFailure(int code, String msg, String json) {
                    if (code == 1005) {
                        activity.showMessageDialog(6);
                    } else {
                        activity.showMessageDialog(7, submitType);
                    }
                }
            });
        }
    }

    public void handleSubmitResult(Paper<TitleGroup> paper) {
        Log.e("QBankLog", "submitAfter-result: " + new Gson().toJson(paper));
        // Every reply with state 100 is tracked first, whichever branch runs afterwards.
        if (paper.getPaperState() == 100) {
            // 提交成功，添加统计
            trackSubmit(paper);
        }

        // Branches are tested in order and at most one runs; a reply whose state is not 2, 4 or
        // 100 changes nothing.
        if (paper.getPaperState() == 2) {
            activity.thisFinish();
        } else if (paper.getPaperState() == 4) {
            // State 4 replaces the cached paper with the reply and reinitialises the screen, then
            // shows dialog 8 for category 3 and dialog 9 otherwise.
            PaperDataManager.getInstance().setPaper(paper);
            activity.initData();
            if (paperCategory == 3) {
                activity.showMessageDialog(8);
            } else {
                activity.showMessageDialog(9);
            }
        } else if (paperCategory == 4 && paper.getPaperState() == 100) {
            PaperDataManager.getInstance().setPaper(paper);
            activity.initData();
        } else if (paperSource == 10 && paper.getPaperState() == 100) {// 摸底考试的完成-直接跳转到基础报告界面
            // 保存结果数据
            String resultPath = QbankUtils.savePaper(activity, paper);
            // 跳转到基础报告界面
            Intent intent = new Intent(activity.getPackageName(), Uri.parse("cet://placement:8888/basereport"));
            // The saved result path is the only extra; the intent takes the package name as its
            // action and the fixed URI as its data.
            intent.putExtra("QBANK_JUMP_CET4_PLACEMENT_RESULT", resultPath);
            activity.startActivity(intent);

            activity.thisFinish();
        } else if ((paperSource == 9 || paperSource == 12) && paper.getPaperState() == 100) {
            activity.thisFinish();
        } else if (paper.getPaperState() == 100) {// 完成-跳转到答题报告界面
            Intent intent = new Intent(activity, QbankAnswerReportActivity.class);
            intent.putExtra("QBANK_USERPAPERNUMBER", paper.getUserPaperId());
            intent.putExtra("QBANK_PAPERTYPE", paper.getPaperType());
            // examId is narrowed to int for this extra, which keeps only its low 32 bits; it is
            // also passed whole as a long on the next line.
            intent.putExtra("QBANK_MOKAOUNIQUE", (int) examId);
            intent.putExtra("QBANK_EXAM_ID", examId);
            intent.putExtra("QBANK_CLASS_ID", classId);
            intent.putExtra("QBANK_CHAPTER_TYPE", chapterType);
            intent.putExtra("QBANK_TOPIC_ID", topicId);
            intent.putExtra("QBANK_PAPER_SOURCE", paperSource);
            activity.startActivity(intent);

            activity.thisFinish();
        }
    }


    /**
     * 处理提交的统计任务
     */
    public void trackSubmit(Paper<TitleGroup> paper) {
        // The EventBus post happens for every source. The per-source analytics event and the
        // TongjiTracker call follow only for sources 1 to 11, so source 12 and unknown sources get
        // the post alone.
        EventBus.getDefault().post(new EventSubmit(paperSource));
        switch (paperSource) {
            case 1:// 专项
                MobclickAgent.onEvent(activity, "qbank_submit_special");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "专项");
                break;
            case 2:// 考点
                MobclickAgent.onEvent(activity, "qbank_submit_point");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "考点");
                break;
            case 3:// 家庭作业
                MobclickAgent.onEvent(activity, "qbank_submit_homework");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "家庭作业");
                break;
            case 4:// 真题
                MobclickAgent.onEvent(activity, "qbank_submit_topic");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "真题");
                break;
            case 5:// 章节
                MobclickAgent.onEvent(activity, "qbank_submit_chapter");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "章节");
                break;
            case 6:// 错题
                MobclickAgent.onEvent(activity, "qbank_submit_wrong");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "错题");
                break;
            case 7:// 收藏
                MobclickAgent.onEvent(activity, "qbank_submit_collect");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "收藏");
                break;
            case 8:// 刷一刷
                MobclickAgent.onEvent(activity, "qbank_submit_brush_a_brush");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "刷一刷");
                break;
            case 9:// 模考大赛
                MobclickAgent.onEvent(activity, "qbank_submit_exam_game");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "模考大赛");
                break;
            case 10:// 摸底考试
                MobclickAgent.onEvent(activity, "qbank_submit_placement_test");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "摸底考试");
                break;
            case 11:// 押题
                MobclickAgent.onEvent(activity, "qbank_submit_yati");
                TongjiTracker.trackSubmit(UserManager.getUserId(), paper.getUserPaperId(), "内部押题");
                break;
        }
    }



}
