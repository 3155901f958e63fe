package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract2;
import com.evdanix.qbankbase.ui.answer.presenter.AnswerPresenter;
import com.evdanix.qbankbase.util.QbankUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of the answer pager, bound by AnswerPresenter. Choice titles (templates 1 and 3
 * single, 2 and 10 multiple) answer with option letters A, B, ...; fill-in titles (7, 8) with
 * the typed text. An answered title gets state 5 (done, not yet scored).
 */
public class QbankAnswerFragment extends Fragment implements AnswerContract2.View2, View.OnClickListener {

    private AnswerPresenter presenter;
    private View root;
    private TextView tvTemplate;
    private TextView tvRules;
    private TextView tvTitleDes;
    private LinearLayout llOptions;
    private EditText etFill;
    private TextView tvAnalyzeBtn;
    private TextView tvQuestionBtn;
    private View llAnalyze;
    private TextView tvRightAnswer;
    private TextView tvUserAnswer;
    private TextView tvScore;

    private int titleTemplate;
    private boolean optionsClickable = true;
    private final List<String> selected = new ArrayList<>();

    public static QbankAnswerFragment newInstance(int titleIndex, int paperState, int paperMode, int paperSource) {
        Bundle bundle = new Bundle();
        bundle.putInt("QBANK_TITLE_INDEX", titleIndex);
        bundle.putInt("QBANK_PAPER_STATE", paperState);
        bundle.putInt("QBANK_PAPER_MODE", paperMode);
        bundle.putInt("QBANK_PAPER_SOURCE", paperSource);
        QbankAnswerFragment fragment = new QbankAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qbank_fragment_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
        tvTemplate = view.findViewById(R.id.qbank_answer_tv_template);
        tvRules = view.findViewById(R.id.qbank_answer_tv_rules);
        tvTitleDes = view.findViewById(R.id.qbank_answer_tv_title_des);
        llOptions = view.findViewById(R.id.qbank_answer_ll_options);
        etFill = view.findViewById(R.id.qbank_answer_et_fill);
        tvAnalyzeBtn = view.findViewById(R.id.qbank_answer_tv_analyze_btn);
        tvQuestionBtn = view.findViewById(R.id.qbank_answer_tv_question_btn);
        llAnalyze = view.findViewById(R.id.qbank_answer_ll_analyze);
        tvRightAnswer = view.findViewById(R.id.qbank_answer_tv_right_answer);
        tvUserAnswer = view.findViewById(R.id.qbank_answer_tv_user_answer);
        tvScore = view.findViewById(R.id.qbank_answer_tv_score);
        tvAnalyzeBtn.setOnClickListener(this);
        etFill.setVisibility(View.GONE);
        llAnalyze.setVisibility(View.GONE);
        presenter = new AnswerPresenter(this);
        presenter.restoreState(getArguments());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_answer_tv_analyze_btn) {
            presenter.showAnalysis();
            setAnalyzeData(presenter.getCurrentTitle(), presenter.getPaperState(), presenter.getPaperMode(), 0);
        }
    }

    @Override
    public void setTitleDes(String titleDes) {
        tvTitleDes.setText(titleDes == null ? "" : Html.fromHtml(titleDes));
    }

    @Override
    public void setSelectOptions(List<Title.Answer> options, int template, boolean clickable) {
        titleTemplate = template;
        optionsClickable = clickable;
        llOptions.removeAllViews();
        if (options == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < options.size(); i++) {
            final String letter = String.valueOf((char) ('A' + i));
            TextView option = (TextView) inflater.inflate(R.layout.qbank_item_answer_option, llOptions, false);
            String text = options.get(i) == null ? "" : QbankUtils.stripParagraphTags(options.get(i).getAnswer());
            option.setText(letter + ". " + (text == null ? "" : Html.fromHtml(text)));
            option.setTag(letter);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsClickable) {
                        selectOption(letter);
                    }
                }
            });
            llOptions.addView(option);
        }
    }

    private void selectOption(String letter) {
        boolean multiple = titleTemplate == 2 || titleTemplate == 10;
        if (multiple) {
            if (!selected.remove(letter)) {
                selected.add(letter);
            }
        } else {
            selected.clear();
            selected.add(letter);
        }
        List<Title.Answer> answers = new ArrayList<>();
        for (String s : selected) {
            Title.Answer answer = new Title.Answer();
            answer.setAnswer(s);
            answers.add(answer);
        }
        saveAnswers(answers);
        showSelected();
    }

    private void saveAnswers(List<Title.Answer> answers) {
        presenter.saveUserAnswers(answers);
        int state = presenter.getPaperState();
        if (state == 0 || state == 2) {
            presenter.getCurrentTitle().setTitleState(QbankUtils.allAnswered(answers) ? -1 : 5);
        }
    }

    private void showSelected() {
        for (int i = 0; i < llOptions.getChildCount(); i++) {
            View child = llOptions.getChildAt(i);
            child.setSelected(selected.contains(String.valueOf(child.getTag())));
        }
    }

    @Override
    public void setSelectUserOptions(List<Title.Answer> userAnswers) {
        selected.clear();
        if (userAnswers != null) {
            for (Title.Answer answer : userAnswers) {
                if (answer != null && !TextUtils.isEmpty(answer.getAnswer())) {
                    selected.add(answer.getAnswer());
                }
            }
        }
        showSelected();
    }

    @Override
    public void setTianKongTitleDes(String titleDes, List<Title.Answer> options, List<Title.Answer> rightAnswers,
                                    List<Title.Answer> userAnswers, int template, boolean showAnswer) {
        titleTemplate = template;
        setTitleDes(titleDes);
        llOptions.removeAllViews();
        etFill.setVisibility(View.VISIBLE);
        if (userAnswers != null && userAnswers.size() > 0 && userAnswers.get(0) != null) {
            etFill.setText(userAnswers.get(0).getAnswer());
        }
        etFill.setEnabled(!showAnswer);
        if (showAnswer) {
            tvRightAnswer.setText(getString(R.string.qbank_answer_right_answer, joinAnswers(rightAnswers)));
            llAnalyze.setVisibility(View.VISIBLE);
        } else {
            etFill.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    List<Title.Answer> answers = new ArrayList<>();
                    Title.Answer answer = new Title.Answer();
                    answer.setAnswer(s.toString().trim());
                    answers.add(answer);
                    saveAnswers(answers);
                }
            });
        }
    }

    @Override
    public void setAnalyzeBtnVisibility(int visibility) {
        tvAnalyzeBtn.setVisibility(visibility);
    }

    @Override
    public void setAnalyzeVisibility(int visibility) {
        llAnalyze.setVisibility(visibility);
    }

    @Override
    public void setQuestionBtnVisibility(int visibility) {
        tvQuestionBtn.setVisibility(visibility);
    }

    @Override
    public void setAnalyzeData(Title title, int paperState, int paperMode, int paperSource) {
        tvRightAnswer.setText(getString(R.string.qbank_answer_right_answer, joinAnswers(title.getRightAnswers())));
        tvUserAnswer.setText(getString(R.string.qbank_answer_user_answer, joinAnswers(title.getUserAnswers())));
        if (paperState == 100 || paperState == 4) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(getString(R.string.qbank_answer_score, QbankUtils.formatDouble(title.getUserScore())));
        } else {
            tvScore.setVisibility(View.GONE);
        }
    }

    private static String joinAnswers(List<Title.Answer> answers) {
        StringBuilder sb = new StringBuilder();
        if (answers != null) {
            for (Title.Answer answer : answers) {
                if (answer != null && !TextUtils.isEmpty(answer.getAnswer())) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(answer.getAnswer());
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void hideAll() {
        root.setVisibility(View.GONE);
    }

    @Override
    public void setTitleTemplate(String titleTypeName, String groupRules) {
        tvTemplate.setText(titleTypeName);
        if (TextUtils.isEmpty(groupRules)) {
            tvRules.setVisibility(View.GONE);
        } else {
            tvRules.setVisibility(View.VISIBLE);
            tvRules.setText(groupRules);
        }
    }

    @Override
    public void setSelectOptionsClickable(boolean clickable) {
        optionsClickable = clickable;
        etFill.setEnabled(clickable);
    }
}
