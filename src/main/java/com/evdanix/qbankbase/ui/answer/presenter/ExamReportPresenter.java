/*
 * Loads an exam report through two chained network calls and passes both results to the view
 * together. requestRecord fetches the record, stores it in the shared report field, and then
 * starts requestStatistic. requestStatistic picks the grouped or the flat statistics endpoint from
 * its kind argument. On success it calls receiveTitleStatisticReport with the statistics and the
 * stored report. Flat results are first wrapped in a single group, so the view always gets grouped
 * statistics. A null payload or an HTTP failure at either step ends in receiveFail.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.content.Context;

import com.evdanix.qbankbase.api.HttpObserver;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.answer.contract.ExamReportContract;
import com.evdanix.qbankbase.ui.answer.remote.StatisticsApi;
import com.evdanix.qbankbase.util.TimeFormatter;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamReportPresenter {
    private StatisticsApi examApi = new StatisticsApi();
    private ExamReportContract.AnswerContractView view;
    private Context context;
    /**
     * Set by requestRecord and read by the statistics callbacks. It is never reset, so a report
     * from an earlier successful call stays here if a later record request fails.
     */
    TitlesReport report;

    public ExamReportPresenter(ExamReportContract.AnswerContractView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * kind is sent only as the "c" entry. type decides whether userPaperId is sent, and it becomes
     * the kind that requestStatistic branches on.
     */
    public void requestRecord( LifecycleProvider lifecycle, final String paperId, final int kind, int userPaperId, int type) {
        HashMap<String, Object> infoRecord = new HashMap<>();
        infoRecord.put("a", UserManager.getVersionInfo().getSkuCode());
        infoRecord.put("b", paperId);
        infoRecord.put("c", kind);
        // userPaperId is included only for types 9 and 12. For any other type the map has three
        // entries and the argument is ignored.
        if (type == 9 || type == 12) {
            infoRecord.put("d", userPaperId);
        }
        Log.e("QBankLog", "app/exam/record: " + new Gson().toJson(infoRecord));
        examApi.loadReport(lifecycle, TimeFormatter.getTimestamp(), infoRecord, new HttpObserver<TitlesReport>(view) {
            @Override
            public void onData(TitlesReport data) {
                if (data != null) {
                    Log.e("QBankLog", "app/exam/record-result: " + new Gson().toJson(data));
                    // The report must be stored before the statistics call starts, because those
                    // callbacks read this field instead of receiving the report as an argument.
                    report = data;
                    // type is forwarded, not kind, so a record with type 4 loads grouped
                    // statistics whatever its kind.
                    requestStatistic(lifecycle, paperId, type);
                } else {
                    view.receiveFail();
                }
            }

            @Override
            public void handleFailure(int code, String msg, String errorCode) {
                super.handleFailure(code, msg, errorCode);
                view.receiveFail();
            }
        });
    }


    /**
     * Can be called on its own, but succeeds only if report already holds a record. Here "a"
     * carries the paper id and "b" the SKU code, the reverse of requestRecord's map.
     */
    public void requestStatistic( LifecycleProvider lifecycle, final String paperId, final int kind) {
        HashMap<String, Object> infoRecord = new HashMap<>();
        infoRecord.put("a", paperId);
        infoRecord.put("b", UserManager.getVersionInfo().getSkuCode());

        //这些类型的报告使用分组统计接口
        if (kind == 4 || kind == 11 || kind == 5 || kind == 12 || kind == 9) {
            Log.e("QBankLog", "app/exam/statistic-group: " + new Gson().toJson(infoRecord));
            examApi.loadGroupStatistics(lifecycle, TimeFormatter.getTimestamp(), infoRecord, new HttpObserver<TitlesStatistic<TitleGroup>>(view) {
                @Override
                public void onData(TitlesStatistic<TitleGroup> result) {
                    if (result != null) {
                        Log.e("QBankLog", "app/exam/statistic-group-result: " + new Gson().toJson(result));
                    }
                    // Both the statistics and the stored report are required. A null in either
                    // reports failure, so a successful statistics call can still fail the screen.
                    if (result != null && report != null) {
                        view.receiveTitleStatisticReport(result, report);
                    } else {
                        view.receiveFail();
                    }
                }

                @Override
                public void handleFailure(int code, String msg, String errorCode) {
                    super.handleFailure(code, msg, errorCode);
                    view.receiveFail();
                }
            });
        } else {
            Log.e("QBankLog", "app/exam/statistic: " + new Gson().toJson(infoRecord));
            examApi.loadStatistics(lifecycle, TimeFormatter.getTimestamp(), infoRecord, new HttpObserver<TitlesStatistic<Title>>(view) {
                @Override
                public void onData(TitlesStatistic<Title> result) {
                    if (result != null) {
                        Log.e("QBankLog", "app/exam/statistic-result: " + new Gson().toJson(result));
                    }
                    if (result != null && report != null) {
                        // The flat title list becomes one TitleGroup with id 0, type 0, and null
                        // name and rules. The view then handles both endpoints through the same
                        // TitlesStatistic<TitleGroup> shape.
                        TitleGroup groupInfo = new TitleGroup();
                        groupInfo.setTitleGroupId(0);
                        groupInfo.setTitleGroupName(null);
                        groupInfo.setTitleGroupRules(null);
                        groupInfo.setTitleGroupType(0);
                        groupInfo.setTitles(result.getAs());

                        TitlesStatistic<TitleGroup> fakeData = new TitlesStatistic<>();
                        ArrayList<TitleGroup> group = new ArrayList<>();
                        group.add(groupInfo);
                        // Every counter and status field is copied unchanged from the flat result.
                        // Only the list changes, from titles to the one-element group list.
                        fakeData.setRightNumber(result.getRightNumber());
                        fakeData.setAs(group);
                        fakeData.setScoreStatus(result.getScoreStatus());
                        fakeData.setG(result.getG());
                        fakeData.setTitleSum(result.getTitleSum());
                        fakeData.setUserPaperNumber(result.getUserPaperNumber());
                        fakeData.setWrongNumber(result.getWrongNumber());
                        fakeData.setPaperNumber(result.getPaperNumber());

                        view.receiveTitleStatisticReport(fakeData, report);
                    } else {
                        view.receiveFail();
                    }
                }

                @Override
                public void handleFailure(int code, String msg, String errorCode) {
                    super.handleFailure(code, msg, errorCode);
                    view.receiveFail();
                }
            });
        }
    }
}
