package com.evdanix.qbankbase.ui.answer.contract;

import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.ui.base.BaseView;

/**
 * The answer report as ExamReportPresenter drives it: one call with the statistic and the record,
 * or receiveFail.
 */
public interface ExamReportContract {

    interface AnswerContractView extends BaseView {
        void receiveFail();

        void receiveTitleStatisticReport(TitlesStatistic<TitleGroup> statistic, TitlesReport report);
    }
}
