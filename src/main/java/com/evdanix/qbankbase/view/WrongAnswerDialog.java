/*
 * Collects an error report for one question. The user picks an error category from four radio
 * buttons, picks a reason from a four-item custom dropdown and types feedback, and the report is
 * then posted to the question-bank API. The constructor inflates the layout and wires every view
 * at once. open() stores the question's identifiers and shows the dialog only if they pass
 * validation. Confirm taps go through a five-second throttle. Each accepted tap checks the text
 * and the network, then sends a request bound to the supplied lifecycle and dismisses the dialog
 * on success. onClick keeps errorType, reasonType and the dropdown's visibility in line with the
 * user's taps.
 */
package com.evdanix.qbankbase.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.StringUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.api.HttpObserver;
import com.evdanix.qbankbase.api.RetrofitManager;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.base.BaseView;
import com.evdanix.qbankbase.util.TimeFormatter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * FileName: WrongAnswerDialog
 **/
@NBSInstrumented
public class WrongAnswerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    //布局
    private TextView cancelText, confirmText, spinnerText;
    /**
     * rootView is inflated in the constructor, not in onCreate, so initViews can look up children
     * and preselect a category before the dialog is ever shown.
     */
    private View rootView,spinnerBackClick;
    private ImageView spinnerArrow;
    private RadioButton wrongTextRadio, analysisRadio, answerWrongRadio, elseTypeRadio;
    private TextView option1Text, option2Text, option3Text, option4Text;
    private LinearLayout spinnerLayout;
    private EditText feedbackEdit;
    private ArrayAdapter<String> wrongTextAdapter;

    //数据
    private BaseView baseView;
    private int subjectCode;
    private String paperId;
    private int titleId;
    private int appType;
    private int titleNumber;
    private String userPaperId;
    private int errorType;//错选类型题干1-错别字 2 解析 3 答案 4 其他
    /**
     * Defaults to 1, so a report sent without touching the dropdown carries the first option.
     */
    private int reasonType = 1;//下拉选项序号 1-4
    private String feedbackContent;
    /**
     * Supplies bindToLifecycle for the report request. open() rejects a null value.
     */
    private LifecycleProvider lifecycle;

    public WrongAnswerDialog(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.qbank_view_correctwrong, null);
        initViews();
    }

    /**
     * Stores every argument before validating, so a rejected call still overwrites the previous
     * question's fields. subjectCode may be 0; the other ids must be positive, and both strings
     * must be non-empty.
     */
    public void open(LifecycleProvider lifecycle, BaseView baseView, int subjectCode, String paperId, int titleId, int appType, int titleNumber, String userPaperId) {
        this.baseView = baseView;
        this.subjectCode = subjectCode;
        this.paperId = paperId;
        this.titleId = titleId;
        this.appType = appType;
        this.titleNumber = titleNumber;
        this.userPaperId = userPaperId;
        this.lifecycle = lifecycle;
        // On rejection only the failure toast appears and the dialog is not shown. Text and
        // selections left from an earlier report stay in the views.
        if (baseView == null || subjectCode < 0 || StringUtils.isEmpty(paperId) || titleId <= 0 || appType <= 0 || titleNumber <= 0 || StringUtils.isEmpty(userPaperId) || lifecycle == null) {
            showToast(R.string.qbank_wrongsFaildata);
            return;
        } else {
            // The first show() triggers onCreate, which attaches rootView. Later opens reuse the
            // same views, so earlier text and selections remain unless the user changes them.
            show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    private void initViews() {
        // The same four strings, in the same order, are what onClick writes into spinnerText for
        // options t1 to t4 (reasonType 1 to 4).
        String[] wrongTextStr = new String[]{context.getResources().getString(R.string.qbank_correctwrong7), context.getResources().getString(R.string.qbank_correctwrong8),
                context.getResources().getString(R.string.qbank_correctwrong9), context.getResources().getString(R.string.qbank_correctwrong5)};
        wrongTextAdapter = new ArrayAdapter<String>(context, R.layout.qbank_adapter_wrongtext, wrongTextStr);
        wrongTextRadio = (RadioButton) rootView.findViewById(R.id.wrongText);
        analysisRadio = (RadioButton) rootView.findViewById(R.id.analysis);
        answerWrongRadio = (RadioButton) rootView.findViewById(R.id.answerwrong);
        spinnerBackClick = rootView.findViewById(R.id.spinnerbackclick);
        elseTypeRadio = (RadioButton) rootView.findViewById(R.id.elsetype);
        spinnerArrow = (ImageView) rootView.findViewById(R.id.spinnersj);
        spinnerLayout = (LinearLayout) rootView.findViewById(R.id.spinnerFc);
        spinnerText = (TextView) rootView.findViewById(R.id.spinner);
        feedbackEdit = (EditText) rootView.findViewById(R.id.editText2);
        confirmText = (TextView) rootView.findViewById(R.id.onfirm);
        cancelText = (TextView) rootView.findViewById(R.id.cancel);
        option1Text = (TextView) rootView.findViewById(R.id.t1);
        option2Text = (TextView) rootView.findViewById(R.id.t2);
        option3Text = (TextView) rootView.findViewById(R.id.t3);
        option4Text = (TextView) rootView.findViewById(R.id.t4);
        wrongTextRadio.setOnClickListener(this);
        analysisRadio.setOnClickListener(this);
        answerWrongRadio.setOnClickListener(this);
        elseTypeRadio.setOnClickListener(this);
        // RxView.clicks below installs its own click listener on confirmText and replaces this
        // one. Confirm taps therefore reach the throttled observer, not onClick, which has no
        // branch for confirm.
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        spinnerArrow.setOnClickListener(this);
        spinnerBackClick.setOnClickListener(this);
        // Runs onClick for the wrongText view, which sets errorType to 1 and unchecks the other
        // three radios. It must come after the listener is set above; otherwise no handler runs
        // and errorType stays 0.
        wrongTextRadio.performClick();

        // requestWindowFeature must be called before the content is set. Here it runs in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//消除Dialog的标题
        // Outside touches do not close the dialog, so a stray tap does not discard typed feedback.
        setCanceledOnTouchOutside(false);

        spinnerText.setOnClickListener(this);
        spinnerArrow.setOnClickListener(this);

        //5秒内不能重复点击
        com.jakewharton.rxbinding2.view.RxView.clicks(confirmText).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Blank feedback stops here with a toast, and neither the network check nor the
                // request happens.
                if (feedbackEdit.getText() == null || StringUtils.isEmpty(feedbackEdit.getText().toString())) {
                    showToast(R.string.qbank_correctwrong10);
                    return;
                } else {
                    // The text is copied into feedbackContent only after it passes the empty
                    // check.
                    feedbackContent = feedbackEdit.getText().toString();
                    //请求接口
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Values come from the fields that open() stored, the current errorType
                        // and reasonType, the SKU code from the user's version info, and the typed
                        // text.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("a", UserManager.getVersionInfo().getSkuCode());
                        params.put("b", subjectCode);
                        params.put("c", paperId);
                        params.put("d", titleId);
                        params.put("e", appType);
                        params.put("f", titleNumber);
                        params.put("g", userPaperId);
                        params.put("h", errorType);
                        params.put("i", reasonType);
                        params.put("j", feedbackContent);
                        Log.e("QBankLog", "app/feedback/title_error: " + NBSGsonInstrumentation.toJson(new Gson(), params));
                        // Network work runs on the io scheduler and results arrive on the main
                        // thread. bindToLifecycle ends the subscription together with the host
                        // lifecycle, so callbacks do not arrive after the host is gone.
                        RetrofitManager.getQbankApi().reportTitleError(TimeFormatter.getTimestamp(), params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .compose(lifecycle.bindToLifecycle())
                                .subscribe(new HttpObserver<BaseModle>(baseView) {
                                    @Override
                                    public void onData(BaseModle data) {
                                        Log.e("QBankLog", "app/feedback/title_error-result: 纠错接口提交成功");
                                        showToast(R.string.qbank_wrongscuccess);
                                        // The dialog is dismissed only on success. After a failure
                                        // the user can edit the text and confirm again once the
                                        // five-second throttle window has passed.
                                        WrongAnswerDialog.this.dismiss();
                                    }

                                    @Override
                                    public void handleFailure(int failureCode, String msg, String url) {
                                        // A failed request leaves the dialog open with its input
                                        // intact.
                                        showToast(R.string.qbank_wrongsFail);
                                    }
                                });
                    } else {
                        // Without a network nothing is sent and the dialog stays open.
                        showToast(R.string.qbank_no_network);
                    }
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


        option1Text.setOnClickListener(this);
        option2Text.setOnClickListener(this);
        option3Text.setOnClickListener(this);
        option4Text.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each category branch sets errorType and unchecks the other three radios. The tapped
        // RadioButton checks itself, so exactly one category stays checked.
        if (v.getId() == R.id.wrongText) {
            //选择类型的类型
            errorType = 1;
            analysisRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            elseTypeRadio.setChecked(false);
        } else if (v.getId() == R.id.analysis) {
            errorType = 2;
            wrongTextRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            elseTypeRadio.setChecked(false);
        } else if (v.getId() == R.id.answerwrong) {
            errorType = 3;
            analysisRadio.setChecked(false);
            wrongTextRadio.setChecked(false);
            elseTypeRadio.setChecked(false);
        } else if (v.getId() == R.id.elsetype) {
            errorType = 4;
            analysisRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            wrongTextRadio.setChecked(false);
        } else if (v.getId() == R.id.t1) {
            // Each option tap sets reasonType 1 to 4, copies the option text into spinnerText and
            // closes the dropdown.
            reasonType = 1;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong7));
            spinnerLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t2) {
            reasonType = 2;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong8));
            spinnerLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t3) {
            reasonType = 3;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong9));
            spinnerLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t4) {
            reasonType = 4;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong5));
            spinnerLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.cancel) {
            // Cancel clears feedbackContent but not the EditText, so reopening the dialog shows
            // the previous text.
            feedbackContent = null;
            dismiss();
        } else if (v.getId() == R.id.spinnersj) {
            // The arrow, the spinner text and the area behind it all only open the dropdown. Only
            // picking an option hides it again.
            spinnerLayout.setVisibility(View.VISIBLE);
        }else if (v.getId() == R.id.spinner) {
            spinnerLayout.setVisibility(View.VISIBLE);
        }else if (v.getId() == R.id.spinnerbackclick) {
            spinnerLayout.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showToast(int stringId) {
        // Shows a long toast with the dialog's context, so stringId must be a string resource id.
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
    }

}
