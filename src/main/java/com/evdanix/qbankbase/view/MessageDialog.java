/*
 * A confirmation dialog with an optional title, an optional message and up to two buttons, built
 * from values that the setters store. The setters only record fields. initViews, run from onCreate
 * when the dialog is first created, reads them to choose each view's visibility, text and click
 * handler, so values must be set before the first show to appear. Each button tap dismisses the
 * dialog first and then calls that button's listener with this dialog. The window is made 85% of
 * the display width.
 */
package com.evdanix.qbankbase.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MessageDialog extends AlertDialog {

    private TextView titleText;
    private TextView messageText;
    private View divider;
    private TextView negativeText;
    private TextView positiveText;
    private Context context;
    private String title;
    private String message;
    private String positiveLabel;
    private String negativeLabel;
    private OnDialogClickListener positiveListener;
    private OnDialogClickListener negativeListener;
    /**
     * A color resource id that is applied only to the negative button's text. No method in this
     * class changes it.
     */
    private int textColor = R.color.qbank_color9;

    /**
     * Kept so initViews can read resources and the display width.
     */
    public MessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_message_dialog);

        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.qbank_dialog_tv_title);
        messageText = (TextView) findViewById(R.id.qbank_dialog_tv_message);
        divider = findViewById(R.id.qbank_dialog_line);
        negativeText = (TextView) findViewById(R.id.qbank_dialog_tv_negative);
        positiveText = (TextView) findViewById(R.id.qbank_dialog_tv_positive);

        // A null or empty title removes the title view from the layout instead of leaving a blank
        // row. The message below follows the same rule.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(message);
            messageText.setVisibility(View.VISIBLE);
        }

        // The divider shows only when both labels are non-empty. If either label is missing, it is
        // hidden.
        if (TextUtils.isEmpty(negativeLabel) || TextUtils.isEmpty(positiveLabel)) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(positiveLabel)) {
            positiveText.setVisibility(View.GONE);
        } else {
            positiveText.setText(positiveLabel);
            positiveText.setVisibility(View.VISIBLE);
            positiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trace enter and exit calls wrap the whole handler body.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // dismiss() runs before the listener, so the dialog closes even when no
                    // listener was given.
                    dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(MessageDialog.this);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        if (TextUtils.isEmpty(negativeLabel)) {
            negativeText.setVisibility(View.GONE);
        } else {
            negativeText.setText(negativeLabel);
            // textColor is resolved through Resources.getColor, so it must hold a color resource
            // id and not a packed ARGB value.
            negativeText.setTextColor(context.getResources().getColor(textColor));
            negativeText.setVisibility(View.VISIBLE);
            negativeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(MessageDialog.this);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }


        // These window changes come after setContentView. An empty BitmapDrawable replaces the
        // window's default background.
        Window window = getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        // Truncated to whole pixels. For example, a 1080 px wide display gives a 918 px wide
        // dialog.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(lp);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setMessageText(String message) {
        this.message = message;
    }

    /**
     * 设置positive按钮的文字和点击回调
     */
    public void setPositiveAction(String label, OnDialogClickListener listener) {
        // A null or empty label hides the positive button in initViews, and then the listener is
        // never attached.
        positiveLabel = label;
        positiveListener = listener;
    }

    /**
     * 设置negative按钮的文字和点击回调
     */
    public void setNegativeAction(String label, OnDialogClickListener listener) {
        negativeLabel = label;
        negativeListener = listener;
    }

    /**
     * Receives this dialog as a DialogInterface after dismiss() has already been called on it.
     */
    public interface OnDialogClickListener {
        void onClick(DialogInterface dialog);
    }
}
