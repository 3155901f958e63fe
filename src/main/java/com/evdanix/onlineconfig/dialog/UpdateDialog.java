/*
 * Shows a non-cancelable update prompt built from a VersionBean. onCreate inflates the layout, and
 * initViews fills in the title and message, hides the cancel option for forced updates, wires both
 * buttons to onClick and sizes the window. Choosing download passes the bean's download URL to
 * DownLoadService and closes the dialog, while cancel only closes it.
 */
package com.evdanix.onlineconfig.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.service.DownLoadService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UpdateDialog extends AlertDialog implements View.OnClickListener {
    Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView downloadButton;
    private View dividerView;
    private VersionBean versionBean;

    public UpdateDialog(Context context, VersionBean bean) {
        super(context);
        this.context = context;
        versionBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_update_dialog);
        // Back presses and outside taps will not dismiss the dialog, so it closes only through one
        // of the two buttons.
        setCancelable(false);
        initViews();
    }


    private void initViews() {
        /**
         * 1. 初始化控件
         */
        titleView = (TextView) findViewById(R.id.online_tv_title);
        messageView = (TextView) findViewById(R.id.online_tv_message);
        cancelButton = (TextView) findViewById(R.id.online_tv_cancel);
        downloadButton = (TextView) findViewById(R.id.online_tv_download);
        dividerView = findViewById(R.id.online_vertical_line);
        /**
         * 2. 初始化数据
         */
        titleView.setText(context.getString(R.string.online_title) + versionBean.getVersion());
        String content = versionBean.getContent();
        // The server content uses '@' as a line separator, so "Fix bugs@Faster start" is shown as
        // two lines.
        content = content.replace("@", "\n");
        messageView.setText(content);
        // A coerce value of 2 hides cancel and its divider, leaving download as the only way out
        // of the dialog.
        if (versionBean.getCoerce() == 2) {
            dividerView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }

        /**
         * 3. 初始化事件
         */
        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        /**
         * 4. 调整 Dialog 宽度
         */
        Window dialogWindow = getWindow();
        // An empty drawable replaces the default dialog frame, so only the layout's own background
        // is drawn.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width is 85 percent of the screen width; a 1080 px wide screen gives 918 px.
        lp.width = (int) (metrics.widthPixels * 0.85);
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.online_tv_download) {
            // The download URL travels as the "apkurl" extra, which DownLoadService reads in
            // onStartCommand.
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("apkurl", versionBean.getDownloadUrl());
            context.startService(intent);
            dismiss();
        } else if (id == R.id.online_tv_cancel) {
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
