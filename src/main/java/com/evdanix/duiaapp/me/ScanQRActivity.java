/*
 * A token reaches the text field in one of two ways: the scanner's intent extra fills it on start,
 * or the user types it. Confirm trims the token, rejects an empty one with a toast, and passes the
 * rest to the presenter's login. The presenter drives the screen through its callbacks. showWait
 * disables confirm and shows progress, and loginSuccess shows success. hideWait and noNet enable
 * confirm again, and noNet also shows the error, so a failed attempt can be retried.
 */
package com.evdanix.duiaapp.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.me.bean.ScanQREntity;
import com.evdanix.duiaapp.me.contract.ScanQRContract;
import com.evdanix.duiaapp.me.presenter.ScanQRPresenter;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.core.base.DActivity;

/**
 * Logs the current account in on another device from the token of its QR code. The scanned text
 * comes in the intent extra EXTRA_RESULT (a scanner puts it there) or is typed into the field;
 * "confirm" sends it through ScanQRPresenter.
 */
public class ScanQRActivity extends DActivity implements ScanQRContract.ScanQRView {

    /**
     * Public so the code that starts this screen can put the scanned text under the same key.
     */
    public static final String EXTRA_RESULT = "result";

    private TitleView scan_qr_titleview;
    private EditText et_scan_qr;
    private TextView tv_scan_confirm;
    private TextView tv_scan_result;
    private ScanQRPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_scan_qr;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ScanQRPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        scan_qr_titleview = FBIA(R.id.scan_qr_titleview);
        et_scan_qr = FBIA(R.id.et_scan_qr);
        tv_scan_confirm = FBIA(R.id.tv_scan_confirm);
        tv_scan_result = FBIA(R.id.tv_scan_result);
    }

    @Override
    public void initDataAfterView() {
        String scanned = getIntent().getStringExtra(EXTRA_RESULT);
        // A missing or empty extra leaves the field empty for typing.
        if (!TextUtils.isEmpty(scanned)) {
            et_scan_qr.setText(scanned);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        scan_qr_titleview.setBgColor(R.color.cl_ffffff).setMiddleTv("扫码登录", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_scan_confirm, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_scan_confirm) {
            // Spaces around the token are dropped, so "  abc " is sent as "abc". A field with only
            // spaces counts as empty and sends nothing.
            String token = et_scan_qr.getText().toString().trim();
            if (TextUtils.isEmpty(token)) {
                ToastHelper.showCenterMessage("请先扫描二维码");
                return;
            }
            presenter.login(token);
        }
    }

    @Override
    public void showWait() {
        // Confirm stays disabled while a request runs, so the same token cannot be sent twice
        // meanwhile.
        tv_scan_confirm.setEnabled(false);
        tv_scan_result.setText("正在登录…");
    }

    @Override
    public void hideWait() {
        // Only the button is restored; the result text keeps what loginSuccess or noNet wrote.
        tv_scan_confirm.setEnabled(true);
    }

    @Override
    public void loginSuccess(ScanQREntity scanQREntity) {
        tv_scan_result.setText("登录成功");
        ToastHelper.showCenterMessage("登录成功");
    }

    @Override
    public void noNet(String msg) {
        // Confirm is enabled here as well, so a retry is possible after a failure. An empty
        // message falls back to the default network error text.
        tv_scan_confirm.setEnabled(true);
        tv_scan_result.setText(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the presenter created in initDataBeforeView, and is released before the
        // activity's own teardown.
        presenter.release();
        super.onDestroy();
    }
}
