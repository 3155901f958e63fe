/*
 * A form for entering a company name, a contact person and a mobile number, which are submitted
 * through CompanyPresenter. The save button and the right button of the leave dialog both run the
 * same validation. It stops at the first bad field with a toast and calls presenter.submit only
 * after all three pass. The CompanyView callbacks showWait and hideWait drive a progress dialog,
 * and hideWait with an empty tip is handled as success and closes the screen. Leaving with the
 * back key or the title arrow asks for confirmation when any field has text, and a layout listener
 * hides the bottom tip while the keyboard is up.
 */
package com.evdanix.recruit.ui.company;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.company.contract.CompanyContract;
import com.evdanix.recruit.ui.company.presenter.CompanyPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.dialog.ProgressDialog;
import duia.duiaapp.core.dialog.TwoBtTitleDialog;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.InputTextFilter;
import duia.duiaapp.core.view.TitleView;

/**
 * Implements OnLayoutChangeListener for the keyboard check, and CompanyView so the presenter can
 * drive the wait dialog.
 */
@NBSInstrumented
public class JoinCompanyActivity extends DActivity implements View.OnLayoutChangeListener, CompanyContract.CompanyView, TraceFieldInterface {

    private EditText et_name;
    private EditText et_person;
    private EditText et_phone;
    private TitleView title_view;
    private View tv_save;
    private CompanyPresenter presenter;
    private ProgressDialog dialog;
    private View tv_tip;
    private View rlt_join_root;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_join_company;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter receives this activity as its CompanyView.
        presenter = new CompanyPresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        et_name = FBIA(R.id.et_name);
        et_person = FBIA(R.id.et_person);
        et_phone = FBIA(R.id.et_phone);
        title_view = FBIA(R.id.title_view);
        tv_save = FBIA(R.id.tv_save);
        tv_tip = FBIA(R.id.tv_tip);
        rlt_join_root = FBIA(R.id.rlt_join_root);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        title_view.setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The title arrow goes through the same leave check as the back key.
                isLeave();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitleText(getString(R.string.join_company_title), 18, R.color.cl_333333);
        
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_save, this);
        // setFilters replaces any filters already on the field, including a maxLength set in the
        // layout.
        et_name.setFilters(new InputFilter[]{new InputTextFilter()});
        et_person.setFilters(new InputFilter[]{new InputTextFilter()});
        et_phone.setFilters(new InputFilter[]{new InputTextFilter()});

    }

    /**
     * 去焦点
     */

    private void removeFocus() {
        et_name.clearFocus();
        et_person.clearFocus();
        et_phone.clearFocus();
        // The cursor moves to 0 only when the field has text, which scrolls a long entry back to
        // its start. The keyboard is hidden after all three fields lose focus.
        if (CommonUtils.isStringNotEmpty(et_name.getText().toString())) {
            et_name.setSelection(0);
        }
        if (CommonUtils.isStringNotEmpty(et_person.getText().toString())) {
            et_person.setSelection(0);
        }
        if (CommonUtils.isStringNotEmpty(et_phone.getText().toString())) {
            et_phone.setSelection(0);
        }
        CommonUtils.hideSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Focus and keyboard are cleared on every click, before the id is checked.
        removeFocus();
        if (id == R.id.tv_save) {
            saveDate();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 保存提交
     */
    private void saveDate() {
        // The checks run in field order and return at the first failure, so only one toast
        // appears. After trimming, the name must have 1 to 20 characters, so a 21-character name
        // is rejected.
        String name = et_name.getText().toString().trim();
        if (!CommonUtils.isStringNotEmpty(name)) {
            ToastHelper.showCenterMessage("请填写公司名称");
            return;
        } else if (name.length() > 20) {
            ToastHelper.showCenterMessage("公司名称不能超过20个字");
            return;
        }

        String person = et_person.getText().toString().trim();
        if (!CommonUtils.isStringNotEmpty(person)) {
            ToastHelper.showCenterMessage("请填写真实姓名");
            return;
        } else if (person.length() > 15||person.length() < 2) {
            ToastHelper.showCenterMessage("请正确填写联系人姓名，2~15个字符");
            return;
        }
        String phone = et_phone.getText().toString().trim();
        // Submission happens only in this branch, after all three fields pass. A malformed number
        // shows a toast and reaches the end of the method without submitting.
        if (CommonUtils.isStringNotEmpty(phone)) {
            if (CommonUtils.isPhoneNumber(phone)) {
                presenter.submit(name, person, phone);
            } else {
                ToastHelper.showCenterMessage("请正确填写手机号码");
            }
        } else {
            ToastHelper.showCenterMessage("请填写手机号码");
            return;
        }

    }

    @Override
    public void showWait(String tip) {
        // The dialog is built once and then reused. Its title is set only when the dialog is
        // created, so a tip passed on a later call does not change it.
        if (dialog == null) {
            dialog = new ProgressDialog();
            if (CommonUtils.isStringNotEmpty(tip)) {
                dialog.setTitleTv(tip);
            } else {
                dialog.setTitleTv("提交中...");
            }
        }
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideWait(String tip) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // An empty tip means success: a fixed message is shown and the screen closes. Any other
        // tip is shown as-is, and the form stays open for another try.
        if (CommonUtils.isStringNotEmpty(tip)) {
            ToastHelper.showCenterMessage(tip);
        } else {
            ToastHelper.showCenterMessage("信息提交成功");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is handled. !isLeave() returns true, consuming
        // the key, when the confirm dialog is shown. It returns false when the form was empty and
        // finish was already called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when all three trimmed fields are empty, and finishes the activity at once
     * in that case. Otherwise it shows a two-button dialog and returns false. The left button
     * finishes without saving, and the right button runs the same validation and submit as the
     * save button.
     */
    private boolean isLeave() {
        String name = et_name.getText().toString().trim();
        String person = et_person.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (!CommonUtils.anyStringNotEmpty(name, person, phone)) {
            finish();
            return true;
        }
        TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                .setTitleTv(getString(R.string.recruit_leave_tip))
                .setActionLeftTv(getString(R.string.recruit_leave_left))
                .setActionRightTv(getString(R.string.recruit_leave_right))
                .setOnLeftClickListener(new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }).setOnRightClickListener(new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                saveDate();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).show(getSupportFragmentManager(), null);
        return  false ;
    }

    @Override
    public void onResume() {
        super.onResume();
        rlt_join_root.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A shift of the bottom edge over a third of the screen height counts as the keyboard. On a
        // 1920px screen the limit is 640, so a bottom moving from 1800 to 1000 hides the tip. A
        // zero bottom, as on first layout, is ignored.
        if(oldBottom!=0&&bottom!=0&&((oldBottom-bottom)>(DensityUtils.getScreenHeight(this)/3))){
            //软键盘弹起
            tv_tip.setVisibility(View.GONE);
        }else if(oldBottom!=0&&bottom!=0&&((bottom-oldBottom)>(DensityUtils.getScreenHeight(this)/3))){
            //软键盘关闭
            tv_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports to the monitoring agent before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the agent's application state monitor under this class
        // name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
