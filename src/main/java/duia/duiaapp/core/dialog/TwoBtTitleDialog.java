/*
 * A two-button question dialog without a content line. getInstance sets the base-class options,
 * chained setters store the title, the two labels and a listener per button, and onViewCreated
 * applies them once to the inflated layout. The title view's visibility is left as the layout sets
 * it, and a missing title shows as empty text. Each button goes through bindAction, which runs its
 * listener and then dismisses.
 */
package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.duiacore.R;

/**
 * Dialog with a title (the question) and two buttons (left, right). A button runs its listener and
 * then closes the dialog.
 */
public class TwoBtTitleDialog extends BaseDialogHelper {

    private String title;
    private String leftText;
    private String rightText;
    private BaseClickListeners.BaseClickListener leftListener;
    private BaseClickListeners.BaseClickListener rightListener;

    public static TwoBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtTitleDialog dialog = new TwoBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Only stored, and read once in onViewCreated, so later calls do not update a dialog already
     * on screen.
     */
    public TwoBtTitleDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public TwoBtTitleDialog setActionLeftTv(String text) {
        this.leftText = text;
        return this;
    }

    public TwoBtTitleDialog setActionRightTv(String text) {
        this.rightText = text;
        return this;
    }

    public TwoBtTitleDialog setOnLeftClickListener(BaseClickListeners.BaseClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public TwoBtTitleDialog setOnRightClickListener(BaseClickListeners.BaseClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_two_bt_title, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        TextView leftView = (TextView) view.findViewById(R.id.tv_dialog_left);
        TextView rightView = (TextView) view.findViewById(R.id.tv_dialog_right);
        // Null keeps the layout's default label.
        if (leftText != null) {
            leftView.setText(leftText);
        }
        if (rightText != null) {
            rightView.setText(rightText);
        }
        // Left and right are bound separately, each with its own captured listener; either may be
        // null.
        bindAction(leftView, leftListener);
        bindAction(rightView, rightListener);
    }

    /**
     * Wraps one button: the optional listener first, then dismiss, which BaseDialogHelper skips if
     * the fragment has no manager.
     */
    private void bindAction(View view, final BaseClickListeners.BaseClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Closes in every case, after the listener returns.
                dismiss();
            }
        });
    }
}
