/*
 * Shows and records the answer to one title of the answer pager. newInstance packs the title index
 * and the paper state, mode and source into the arguments; onViewCreated finds the views and hands
 * those arguments to an AnswerPresenter, which fills the page through the QuestionView callbacks.
 * Answers to the main title go through presenter.saveUserAnswers; answers to the sub-titles of a
 * material title are written straight onto the sub-title objects, which are held in
 * PaperDataManager. Every write is skipped unless the paper state is 0 or 2, and each write also
 * sets the title's state to -1 or 5 according to QbankUtils.allAnswered.
 */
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
import com.evdanix.qbankbase.ui.answer.contract.QuestionContract;
import com.evdanix.qbankbase.ui.answer.presenter.AnswerPresenter;
import com.evdanix.qbankbase.util.PaperDataManager;
import com.evdanix.qbankbase.util.QbankUtils;
import com.evdanix.qbankbase.view.FenluTypePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of the answer pager, bound by AnswerPresenter. Choice titles (templates 1 and 3
 * single, 2 and 10 multiple) answer with option letters A, B, ...; fill-in titles (7, 8) with
 * the typed text; accounting-entry titles (8) also pick the debit or credit side (FenluTypePopup). A
 * material title (4) shows its sub-titles (dataTitles) below the material, each answered in place.
 * An answered title gets state 5 (done, not yet scored).
 */
public class QbankAnswerFragment extends Fragment implements QuestionContract.QuestionView, View.OnClickListener {

    /**
     * Made anew in each onViewCreated and fed with this fragment's arguments.
     */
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
    private LinearLayout llDataTitles;
    private TextView tvFenlu;

    /**
     * Set by setSelectOptions and setTianKongTitleDes; selectOption reads it to choose between
     * single and multiple choice.
     */
    private int titleTemplate;
    /**
     * Checked when an option is tapped rather than when it is built, so setSelectOptionsClickable
     * also affects options already on screen.
     */
    private boolean optionsClickable = true;
    /**
     * Letters chosen for the main title, in the order they were picked; setSelectUserOptions
     * rebuilds it from the saved answers.
     */
    private final List<String> selected = new ArrayList<>();

    /**
     * The values travel in the arguments bundle, so a fragment the pager recreates gets them
     * again.
     */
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
        // Not attached here because the pager adds the page view itself.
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
        llDataTitles = view.findViewById(R.id.qbank_answer_ll_data_titles);
        tvFenlu = view.findViewById(R.id.qbank_answer_tv_fenlu);
        tvAnalyzeBtn.setOnClickListener(this);
        // Both stay hidden unless a presenter callback shows them for a fill-in title or for the
        // analysis.
        etFill.setVisibility(View.GONE);
        llAnalyze.setVisibility(View.GONE);
        presenter = new AnswerPresenter(this);
        // The arguments from newInstance are handed to the presenter before it is asked for the
        // current title.
        presenter.restoreState(getArguments());
        Title title = presenter.getCurrentTitle();
        // Only material titles (template 4) that have a non-null sub-title list get the extra
        // block.
        if (title.getTitleTemplate() == 4 && title.getDataTitles() != null) {
            showDataTitles(title.getDataTitles());
        }
    }

    /**
     * The sub-titles of a material title, numbered as in the whole paper: choice sub-titles with
     * their options, fill-in ones with a text field; answers are kept on the sub-titles, which the
     * paper hands in one by one. Finished papers show each sub-title's right answer.
     */
    private void showDataTitles(List<Title> dataTitles) {
        llDataTitles.removeAllViews();
        // A material title has no analysis button; in finished papers each sub-title shows its own
        // right answer below it.
        tvAnalyzeBtn.setVisibility(View.GONE);
        int state = presenter.getPaperState();
        // Only states 0 and 2 accept input; in every other state the fields are disabled and
        // option taps are ignored.
        final boolean answering = state == 0 || state == 2;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final Title sub : dataTitles) {
            TextView des = new TextView(getContext());
            des.setTextColor(tvTitleDes.getCurrentTextColor());
            des.setPadding(0, 24, 0, 8);
            int index = PaperDataManager.getInstance().getAllTitleIndex(sub.getTitleId());
            String text = sub.getTitleDes() == null ? "" : sub.getTitleDes();
            // The index is the sub-title's position in the whole paper; -1 leaves the number out,
            // so index 12 gives "12、" followed by the text.
            des.setText(Html.fromHtml(index == -1 ? text : index + "、" + text));
            llDataTitles.addView(des);
            int template = sub.getTitleTemplate();
            if (template == 7 || template == 8) {
                EditText fill = new EditText(getContext());
                // Only the first saved answer is put in the field.
                if (sub.getUserAnswers() != null && !sub.getUserAnswers().isEmpty() && sub.getUserAnswers().get(0) != null) {
                    fill.setText(sub.getUserAnswers().get(0).getAnswer());
                }
                fill.setEnabled(answering);
                // The watcher is added after the saved text is set, so filling the field does not
                // save the answer again.
                fill.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit replaces the sub-title's answers with a single answer holding
                        // the trimmed text, e.g. " 100 " becomes "100".
                        saveSubAnswers(sub, answerList(s.toString().trim()));
                    }
                });
                llDataTitles.addView(fill);
            } else if (sub.getOptions() != null) {
                final boolean multiple = template == 2 || template == 10;
                final LinearLayout options = new LinearLayout(getContext());
                options.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < sub.getOptions().size(); i++) {
                    // Letters follow the option order: index 0 gives A and index 2 gives C.
                    final String letter = String.valueOf((char) ('A' + i));
                    TextView option = (TextView) inflater.inflate(R.layout.qbank_item_answer_option, options, false);
                    // A null option shows as an empty text after its letter.
                    String optionText = sub.getOptions().get(i) == null ? "" : QbankUtils.stripParagraphTags(sub.getOptions().get(i).getAnswer());
                    option.setText(letter + ". " + (optionText == null ? "" : Html.fromHtml(optionText)));
                    option.setTag(letter);
                    // An option starts selected when any saved answer equals its letter.
                    option.setSelected(containsAnswer(sub.getUserAnswers(), letter));
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!answering) {
                                return;
                            }
                            List<Title.Answer> answers = new ArrayList<>();
                            for (int j = 0; j < options.getChildCount(); j++) {
                                View child = options.getChildAt(j);
                                // The tapped option turns on for single choice and toggles for
                                // multiple; other options turn off for single and keep their state
                                // for multiple. E.g. multiple with A on: tapping C leaves A and C
                                // on, and tapping A then leaves only C.
                                boolean on = child == v ? (!multiple || !child.isSelected()) : (multiple && child.isSelected());
                                child.setSelected(on);
                                if (on) {
                                    // Answers are rebuilt from every option that is on, in display
                                    // order, so a multiple-choice sub-title stores A before C
                                    // whatever the tapping order.
                                    answers.addAll(answerList(String.valueOf(child.getTag())));
                                }
                            }
                            saveSubAnswers(sub, answers);
                        }
                    });
                    options.addView(option);
                }
                llDataTitles.addView(options);
            }
            // Finished papers list each sub-title's right answers, separated by spaces.
            if (!answering) {
                TextView right = new TextView(getContext());
                right.setTextColor(tvTitleDes.getCurrentTextColor());
                right.setText(getString(R.string.qbank_answer_right_answer, joinAnswers(sub.getRightAnswers())));
                llDataTitles.addView(right);
            }
        }
    }

    private void saveSubAnswers(Title sub, List<Title.Answer> answers) {
        int state = presenter.getPaperState();
        // Checked on every write, so no sub-title answers change unless the state is 0 or 2.
        if (state == 0 || state == 2) {
            sub.setUserAnswers(answers, state);
            // The title state becomes -1 when QbankUtils.allAnswered accepts the list and 5
            // otherwise.
            sub.setTitleState(QbankUtils.allAnswered(answers) ? -1 : 5);
        }
    }

    /**
     * Wraps one string as a one-element answer list; it is used for typed text, option letters and
     * the entry side.
     */
    private static List<Title.Answer> answerList(String text) {
        List<Title.Answer> answers = new ArrayList<>();
        Title.Answer answer = new Title.Answer();
        answer.setAnswer(text);
        answers.add(answer);
        return answers;
    }

    /**
     * A null list, or one whose entries are all null, gives false.
     */
    private static boolean containsAnswer(List<Title.Answer> answers, String letter) {
        if (answers != null) {
            for (Title.Answer answer : answers) {
                if (answer != null && letter.equals(answer.getAnswer())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Accounting entry (template 8): the side of the entry, kept as the title's fenlu answer. */
    private void showFenlu(boolean showAnswer) {
        final Title title = presenter.getCurrentTitle();
        List<Title.Answer> fenlu = title.getUserFenluAnswers();
        // The saved side is only shown when its first answer is non-empty; otherwise the view
        // keeps the text it already has.
        if (fenlu != null && !fenlu.isEmpty() && fenlu.get(0) != null && !TextUtils.isEmpty(fenlu.get(0).getAnswer())) {
            tvFenlu.setText(fenlu.get(0).getAnswer());
        }
        tvFenlu.setVisibility(View.VISIBLE);
        // Disabled when answers are shown, so no popup opens for finished papers.
        tvFenlu.setEnabled(!showAnswer);
        tvFenlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap.
                FenluTypePopup popup = new FenluTypePopup(getContext());
                popup.setOnTypeSelectedListener(new FenluTypePopup.OnTypeSelectedListener() {
                    @Override
                    public void onTypeSelected(String type) {
                        int state = presenter.getPaperState();
                        // The state is checked again at selection time, and the shown text only
                        // changes when the answer is stored.
                        if (state == 0 || state == 2) {
                            title.setUserFenluAnswers(answerList(type));
                            tvFenlu.setText(type);
                        }
                    }
                });
                popup.toggle(tvFenlu);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_answer_tv_analyze_btn) {
            // Fills the analysis panel for the current title; only the title and paper state are
            // used for the score line.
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
        // Both values are kept for later taps, since the options are built now but tapped later.
        optionsClickable = clickable;
        llOptions.removeAllViews();
        // With null options, any options already shown are removed and none are added.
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
                    // Read at tap time, so a later setSelectOptionsClickable(false) blocks options
                    // already built.
                    if (optionsClickable) {
                        selectOption(letter);
                    }
                }
            });
            llOptions.addView(option);
        }
    }

    /**
     * Templates 2 and 10 are multiple choice. E.g. single with [B] and a tap on D gives [D];
     * multiple with [A] gives [A, C] after a tap on C and then [C] after a tap on A.
     */
    private void selectOption(String letter) {
        boolean multiple = titleTemplate == 2 || titleTemplate == 10;
        if (multiple) {
            // remove returns true only if the letter was selected, so a tap toggles it.
            if (!selected.remove(letter)) {
                selected.add(letter);
            }
        } else {
            selected.clear();
            selected.add(letter);
        }
        List<Title.Answer> answers = new ArrayList<>();
        for (String choice : selected) {
            Title.Answer answer = new Title.Answer();
            answer.setAnswer(choice);
            answers.add(answer);
        }
        // Saves before redrawing, so the highlights always show what was handed to the presenter.
        saveAnswers(answers);
        showSelected();
    }

    private void saveAnswers(List<Title.Answer> answers) {
        // The presenter gets the answers in every state; the state guard below covers only the
        // title state.
        presenter.saveUserAnswers(answers);
        int state = presenter.getPaperState();
        if (state == 0 || state == 2) {
            presenter.getCurrentTitle().setTitleState(QbankUtils.allAnswered(answers) ? -1 : 5);
        }
    }

    private void showSelected() {
        for (int i = 0; i < llOptions.getChildCount(); i++) {
            View child = llOptions.getChildAt(i);
            // Each option's tag holds its letter, set when the options were built.
            child.setSelected(selected.contains(String.valueOf(child.getTag())));
        }
    }

    @Override
    public void setSelectUserOptions(List<Title.Answer> userAnswers) {
        // A null list clears every highlight; empty or null answers are skipped.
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
        // Kept so later calls know the current title's template.
        titleTemplate = template;
        setTitleDes(titleDes);
        // Options are removed because fill-in titles answer in the text field.
        llOptions.removeAllViews();
        etFill.setVisibility(View.VISIBLE);
        // Only the first saved answer is shown in the field.
        if (userAnswers != null && userAnswers.size() > 0 && userAnswers.get(0) != null) {
            etFill.setText(userAnswers.get(0).getAnswer());
        }
        etFill.setEnabled(!showAnswer);
        // Only accounting-entry titles get the side picker.
        if (template == 8) {
            showFenlu(showAnswer);
        }
        // In answer mode the field only shows the right answer, and no watcher is added, so the
        // text is never saved.
        if (showAnswer) {
            tvRightAnswer.setText(getString(R.string.qbank_answer_right_answer, joinAnswers(rightAnswers)));
            llAnalyze.setVisibility(View.VISIBLE);
        } else {
            // Added after the saved text is set, so showing it does not trigger a save.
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
                    // The typed text is trimmed before it is saved, and each edit replaces the
                    // title's whole answer list.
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
        // The score is shown only for states 100 and 4, formatted by QbankUtils.formatDouble.
        if (paperState == 100 || paperState == 4) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(getString(R.string.qbank_answer_score, QbankUtils.formatDouble(title.getUserScore())));
        } else {
            tvScore.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the non-empty answers with single spaces, e.g. [A, null, C] gives "A C"; a null list
     * gives "".
     */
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
        // Hides the whole page, not just the question.
        root.setVisibility(View.GONE);
    }

    @Override
    public void setTitleTemplate(String titleTypeName, String groupRules) {
        tvTemplate.setText(titleTypeName);
        // The rules line is hidden when the text is null or empty.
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
        // Also locks or unlocks the main fill-in field; the sub-title views of a material title
        // are not touched.
        etFill.setEnabled(clickable);
    }
}
