/*
 * A two-button dialog with content. getInstance sets the base-class options, chained setters store
 * the texts, the content alignment and a listener per button, and onViewCreated applies them once
 * to the inflated layout. Both buttons are wired through bindAction, which pairs each view with
 * its own listener and closes the dialog after it, so left and right differ only in their text and
 * callback.
 */
package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.duiacore.R;

/**
 * Dialog with a title, a content text and two buttons (left, right). A button runs its listener
 * and then closes the dialog.
 */
public class TwoBtTitleContentDialog extends BaseDialogHelper {

    private String title;
    private String content;
    /**
     * Default alignment of the content text. setContentTvGravity takes any android.view.Gravity
     * value, for example Gravity.CENTER.
     */
    private int contentGravity = Gravity.LEFT;
    private String leftText;
    private String rightText;
    private BaseClickListeners.BaseClickListener leftListener;
    private BaseClickListeners.BaseClickListener rightListener;

    public static TwoBtTitleContentDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtTitleContentDialog dialog = new TwoBtTitleContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public TwoBtTitleContentDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public TwoBtTitleContentDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    /**
     * Read once in onViewCreated, so it must be called before the dialog is shown to take effect.
     */
    public TwoBtTitleContentDialog setContentTvGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public TwoBtTitleContentDialog setActionLeftTv(String text) {
        this.leftText = text;
        return this;
    }

    public TwoBtTitleContentDialog setActionRightTv(String text) {
        this.rightText = text;
        return this;
    }

    public TwoBtTitleContentDialog setOnLeftClickListener(BaseClickListeners.BaseClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public TwoBtTitleContentDialog setOnRightClickListener(BaseClickListeners.BaseClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_two_bt_title_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView leftView = (TextView) view.findViewById(R.id.tv_dialog_left);
        TextView rightView = (TextView) view.findViewById(R.id.tv_dialog_right);
        titleView.setText(title);
        // Hidden only for null: an empty title string keeps the title view visible with no text.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        // Null leaves the layout's default label on each button.
        if (leftText != null) {
            leftView.setText(leftText);
        }
        if (rightText != null) {
            rightView.setText(rightText);
        }
        // Each call captures its own listener, so a null left listener leaves the right one
        // unaffected.
        bindAction(leftView, leftListener);
        bindAction(rightView, rightListener);
    }

    /**
     * Binds one button: the optional listener, then dismiss. The listener is final so the
     * anonymous click handler can capture it.
     */
    private void bindAction(View view, final BaseClickListeners.BaseClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs after the listener, so a button always closes the dialog.
                dismiss();
            }
        });
    }
}
