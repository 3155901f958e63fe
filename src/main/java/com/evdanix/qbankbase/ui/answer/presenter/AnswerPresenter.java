/*
 * Drives the display of one question held by PaperDataManager, choosing what the view shows from
 * the question's template number, the paper mode and the paper state. restoreState reads the
 * index, mode, state and source from a Bundle and calls refreshView. refreshView binds the
 * question text and options first, then the buttons and analysis visibility for the mode and
 * state, and finally the analysis data. Every read of the question goes through getCurrentTitle.
 * Answers and scores are written back only in certain states.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.os.Bundle;
import android.view.View;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.util.PaperDataManager;
import com.evdanix.qbankbase.util.QbankUtils;
import com.evdanix.qbankbase.ui.answer.contract.QuestionContract;

import java.util.List;

/**
 * 单道题目的展示 Presenter
 */

public class AnswerPresenter implements QuestionContract.Presenter {
    /**
     * 当前题目
     */
    Title currentTitle;
    /**
     * 题目的序号
     */
    int titleIndex;
    /**
     * 做题模式
     */
    int paperMode;
    /**
     * 做题状态
     */
    int paperState;
    /**
     * 做题来源
     */
    int paperSource;

    /**
     * Receives every display call; it is set once by the constructor.
     */
    QuestionContract.QuestionView view;

    /**
     * 创建 Presenter
     */
    public AnswerPresenter(QuestionContract.QuestionView view) {
        // Until restoreState runs, the int fields stay 0, so getCurrentTitle would look up the
        // question at index 0.
        this.view = view;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A missing key reads as -1. The view is refreshed only when all four keys are present and
        // a question exists at that index; otherwise it is left untouched.
        titleIndex = bundle.getInt("QBANK_TITLE_INDEX", -1);
        paperState = bundle.getInt("QBANK_PAPER_STATE", -1);
        paperMode = bundle.getInt("QBANK_PAPER_MODE", -1);
        paperSource = bundle.getInt("QBANK_PAPER_SOURCE", -1);
        if (titleIndex != -1 && paperMode != -1 && paperState != -1 && paperSource != -1) {
            currentTitle = PaperDataManager.getInstance().getTitle(titleIndex);
            if (currentTitle != null) {
                refreshView();
            }
        }
    }

    /**
     * Templates 1, 2, 3 and 10 get a numbered description plus selectable options, 7 and 8 get the
     * combined fill-in layout, and any other template gets only the numbered description.
     */
    private void bindTitleContent() {
        if (getCurrentTitle().getTitleTemplate() == 10 || getCurrentTitle().getTitleTemplate() == 3 || getCurrentTitle().getTitleTemplate() == 2 || getCurrentTitle().getTitleTemplate() == 1) {
            view.setTitleDes(prefixTitleNumber(getCurrentTitle().getTitleDes()));
            // States 4 and 100 bind the options with false as the last argument; every other state
            // passes true.
            if (paperState == 4 || paperState == 100) {
                view.setSelectOptions(getCurrentTitle().getOptions(), getCurrentTitle().getTitleTemplate(), false);
            } else {
                view.setSelectOptions(getCurrentTitle().getOptions(), getCurrentTitle().getTitleTemplate(), true);
            }
            view.setSelectUserOptions(QbankUtils.copyAnswers(getCurrentTitle().getUserAnswers()));
        } else {
            if (getCurrentTitle().getTitleTemplate() == 7 || getCurrentTitle().getTitleTemplate() == 8) {
                // Here the flag is true for states 4 and 100, the opposite sense of the option
                // branch above.
                if (paperState == 4 || paperState == 100) {
                    view.setTianKongTitleDes(prefixTitleNumber(getCurrentTitle().getTitleDes()), getCurrentTitle().getOptions(), getCurrentTitle().getRightAnswers(), getCurrentTitle().getUserAnswers(), getCurrentTitle().getTitleTemplate(), true);
                } else {
                    view.setTianKongTitleDes(prefixTitleNumber(getCurrentTitle().getTitleDes()), getCurrentTitle().getOptions(), getCurrentTitle().getRightAnswers(), getCurrentTitle().getUserAnswers(), getCurrentTitle().getTitleTemplate(), false);
                }
            } else {
                view.setTitleDes(prefixTitleNumber(getCurrentTitle().getTitleDes()));
            }
        }
    }

    /**
     * Only templates 1, 2, 3 and 10 are touched. For them the question button is hidden and the
     * showJiexi flag picks either the analysis panel or the button that reveals it. Other
     * templates keep their current visibility.
     */
    private void bindAnalyzeButtons() {
        if (getCurrentTitle().getTitleTemplate() == 1 || getCurrentTitle().getTitleTemplate() == 2 || getCurrentTitle().getTitleTemplate() == 3 || getCurrentTitle().getTitleTemplate() == 10) {
            if (getCurrentTitle().isShowJiexi()) {
                view.setAnalyzeBtnVisibility(View.GONE);
                view.setAnalyzeVisibility(View.VISIBLE);
                view.setQuestionBtnVisibility(View.GONE);
            } else {
                view.setAnalyzeBtnVisibility(View.VISIBLE);
                view.setAnalyzeVisibility(View.GONE);
                view.setQuestionBtnVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike bindAnalyzeButtons, this hides the analysis for every other template instead of
     * leaving it alone.
     */
    private void bindAnalyzeVisibility() {
        if (getCurrentTitle().getTitleTemplate() == 1 || getCurrentTitle().getTitleTemplate() == 2 || getCurrentTitle().getTitleTemplate() == 3 || getCurrentTitle().getTitleTemplate() == 10) {
            view.setAnalyzeVisibility(View.VISIBLE);
        } else {
            view.setAnalyzeVisibility(View.GONE);
        }
    }

    private void hideQuestionButtons() {
        view.setQuestionBtnVisibility(View.GONE);
        view.setAnalyzeBtnVisibility(View.GONE);
    }

    private void bindAnalyzeData() {
        view.setAnalyzeData(getCurrentTitle(), paperState, paperMode, paperSource);
    }

    /**
     * Prefixes the question's position in the whole paper, so index 3 and "Which..." give
     * "3、Which...". An index of -1 leaves the text unchanged.
     */
    private String prefixTitleNumber(String content) {
        int index = PaperDataManager.getInstance().getAllTitleIndex(getCurrentTitle().getTitleId());
        if (index != -1) {
            content = index + "、" + content;
        }
        return content;
    }

    /**
     * 获取当前题目
     */
    @Override
    public Title getCurrentTitle() {
        if (currentTitle == null && titleIndex >= 0) {
            currentTitle = PaperDataManager.getInstance().getTitle(titleIndex);
        }
        // With no question, the view is hidden on every call and a new empty Title is returned
        // each time, so changes made through it are not kept.
        if(currentTitle==null){
            view.hideAll();
            return new Title();
        }
        return currentTitle;
    }

    @Override
    public int getPaperMode() {
        return paperMode;
    }

    @Override
    public int getPaperState() {
        return paperState;
    }

    /**
     * 按做题模式和做题状态刷新视图，及解析等按钮的显示。
     */
    public void refreshView() {
        bindTitleContent();
        // In mode 1, states 0 and 2 offer the reveal-analysis button, while states 4 and 100 show
        // the analysis and lock the options. Modes other than 1 to 5 get only the content and the
        // analysis data.
        if (paperMode == 1) {
            view.setTitleTemplate(getCurrentTitle().getTitleTypeName(), "");
            if (paperState == 0) {
                bindAnalyzeButtons();
            } else if (paperState == 2) {
                bindAnalyzeButtons();
            } else if (paperState == 4) {
                bindAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            } else if ( paperState == 100) {
                bindAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            }
        } else if (paperMode == 3) {
            // Only mode 3 passes the rules of the question's group as the second header value.
            view.setTitleTemplate(getCurrentTitle().getTitleTypeName(), PaperDataManager.getInstance().getTitleGroup(getCurrentTitle().getTitleId()).getTitleGroupRules());
            hideQuestionButtons();
            if (paperState == 0 || paperState == 2) {
                // 这两种状态下不显示解析
            } else if (paperState == 4) {
                bindAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            }else if ( paperState == 100) {
                bindAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            }
        } else if (paperMode == 2 || paperMode == 4) {
            view.setTitleTemplate(getCurrentTitle().getTitleTypeName(), "");
            hideQuestionButtons();
            if (paperState == 0 || paperState == 2) {
            } else if (paperState == 4) {
                bindAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            }else if ( paperState == 100) {
                bindAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            }
        } else if (paperMode == 5) {
            view.setTitleTemplate(getCurrentTitle().getTitleTypeName(), "");
            hideQuestionButtons();
            // Runs after the buttons are hidden, so option templates end with the analysis panel
            // visible and its button gone.
            showAnalysis();
            view.setSelectOptionsClickable(false);
        }
        // Always runs last, so the analysis data reflects the final mode and state.
        bindAnalyzeData();
    }

    /**
     * 显示解析
     */
    @Override
    public void showAnalysis() {
        // The flag is set on the Title object, so later bindAnalyzeButtons calls on that object
        // show the analysis.
        getCurrentTitle().setShowJiexi(true);
        bindAnalyzeButtons();
    }

    @Override
    public void saveUserAnswers(List<Title.Answer> userAnswers) {
        // Answers given in any other state are ignored.
        if (paperState == 2 || paperState == 0) {
            getCurrentTitle().setUserAnswers(userAnswers,getPaperState());
        }
    }

    @Override
    public void saveUserScore(double score) {
        if (getPaperState() == 4) {
            // In state 4, -9999 sets title state 2 and score 0.0. Any other value, for example
            // 2.5, sets state -100 and stores 2.5. Other states ignore the call.
            if (score == -9999) {
                getCurrentTitle().setTitleState(2);
                getCurrentTitle().setUserScore(0.0);
            } else {
                getCurrentTitle().setTitleState(-100);
                getCurrentTitle().setUserScore(score);
            }
        }
    }
}
