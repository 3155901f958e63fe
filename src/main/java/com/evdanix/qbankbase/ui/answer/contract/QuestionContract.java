/*
 * Splits one question into two parts. A Presenter holds the current title, paper mode and state,
 * and stores the user's answers and score. A QuestionView is filled with the stem, the options,
 * the fill-in layout, the analysis and the button visibility.
 */
package com.evdanix.qbankbase.ui.answer.contract;

import android.os.Bundle;

import com.evdanix.qbankbase.bean.Title;

import java.util.List;

/**
 * One question of a paper: AnswerPresenter binds the title to a QuestionView by paper mode and state.
 */
public interface QuestionContract {

    interface Presenter {
        void restoreState(Bundle bundle);

        Title getCurrentTitle();

        int getPaperMode();

        int getPaperState();

        void showAnalysis();

        void saveUserAnswers(List<Title.Answer> userAnswers);

        void saveUserScore(double score);
    }

    interface QuestionView {
        void setTitleDes(String titleDes);

        void setSelectOptions(List<Title.Answer> options, int titleTemplate, boolean clickable);

        void setSelectUserOptions(List<Title.Answer> userAnswers);

        void setTianKongTitleDes(String titleDes, List<Title.Answer> options, List<Title.Answer> rightAnswers,
                                 List<Title.Answer> userAnswers, int titleTemplate, boolean showAnswer);

        void setAnalyzeBtnVisibility(int visibility);

        void setAnalyzeVisibility(int visibility);

        void setQuestionBtnVisibility(int visibility);

        void setAnalyzeData(Title title, int paperState, int paperMode, int paperSource);

        void hideAll();

        void setTitleTemplate(String titleTypeName, String groupRules);

        /**
         * Changes only the clickable flag that setSelectOptions also takes, without passing the
         * options again.
         */
        void setSelectOptionsClickable(boolean clickable);
    }
}
