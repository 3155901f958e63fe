/*
 * Builds a dialog whose texts, listeners and down-action visibility are stored by chained setters
 * and applied once in onViewCreated to the inflated layout. Values set after the view has been
 * created do not reach the views already on screen.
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
 * Course-insurance dialog: title, content and two stacked actions (up, down). setHideAction(true)
 * hides the down action. An action runs its listener and then closes the dialog; the corner
 * cross closes it too.
 */
public class ClassSafeDialog extends BaseDialogHelper {

    private String title;
    private String content;
    private String upText;
    private String downText;
    private boolean hideAction;
    private BaseClickListeners.BaseClickListener upListener;
    private BaseClickListeners.BaseClickListener downListener;

    /**
     * Creates the dialog with back-key and outside-touch cancelling and the gravity chosen by the
     * caller; every text and listener starts as null.
     */
    public static ClassSafeDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        ClassSafeDialog dialog = new ClassSafeDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Each setter only stores its value and returns this so calls can be chained; nothing is
     * displayed until onViewCreated reads the fields.
     */
    public ClassSafeDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public ClassSafeDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public ClassSafeDialog setActionUpTv(String text) {
        this.upText = text;
        return this;
    }

    public ClassSafeDialog setActionDownTv(String text) {
        this.downText = text;
        return this;
    }

    public ClassSafeDialog setHideAction(boolean hideAction) {
        this.hideAction = hideAction;
        return this;
    }

    public ClassSafeDialog setOnUpClickListener(BaseClickListeners.BaseClickListener listener) {
        this.upListener = listener;
        return this;
    }

    public ClassSafeDialog setOnDownClickListener(BaseClickListeners.BaseClickListener listener) {
        this.downListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_class_safe, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView upView = (TextView) view.findViewById(R.id.tv_dialog_up);
        TextView downView = (TextView) view.findViewById(R.id.tv_dialog_down);
        upView.setText(upText);
        downView.setText(downText);
        // Only the down action's visibility changes here. Its text and listener are still bound,
        // and the up action is always shown.
        downView.setVisibility(hideAction ? View.GONE : View.VISIBLE);
        bindAction(upView, upListener);
        bindAction(downView, downListener);
        // The close cross gets a null listener, so tapping it only dismisses the dialog.
        bindAction(view.findViewById(R.id.tv_dialog_close), null);
    }

    private void bindAction(View view, final BaseClickListeners.BaseClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the tap then only closes the dialog. The
                // listener runs before dismiss, so it runs while the dialog is still showing.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
