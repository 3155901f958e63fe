/*
 * A reminder dialog assembled by a static factory and chained setters. getInstance fixes the
 * base-class options and whether the second line is shown. The setters only store strings and the
 * listener, and onViewCreated pushes them into the layout once, when the fragment's view is built.
 * The single button passes the tap to the caller's listener before closing, so the listener runs
 * while the dialog is still attached.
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
 * Reminder dialog (a class opening, the community closing): a title, a first content line, an
 * optional second line (shown when the dialog is made with showSecond) and one button, which runs
 * its listener and then closes the dialog.
 */
public class OpenClassDialog extends BaseDialogHelper {

    /**
     * Fixed at construction by getInstance; no setter changes it afterwards.
     */
    private boolean showSecond;
    private String title;
    private String contentFirst;
    private String contentSecond;
    private String actionText;
    private BaseClickListeners.BaseClickListener listener;

    public static OpenClassDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity, boolean showSecond) {
        OpenClassDialog dialog = new OpenClassDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        dialog.showSecond = showSecond;
        return dialog;
    }

    public OpenClassDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public OpenClassDialog setContentFirstTv(String text) {
        this.contentFirst = text;
        return this;
    }

    public OpenClassDialog setContentSecondTv(String text) {
        this.contentSecond = text;
        return this;
    }

    public OpenClassDialog setActionTv(String text) {
        this.actionText = text;
        return this;
    }

    public OpenClassDialog setOnClickListener(BaseClickListeners.BaseClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_open_class, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(contentFirst);
        TextView secondView = (TextView) view.findViewById(R.id.tv_dialog_content_second);
        secondView.setText(contentSecond);
        // Visibility follows showSecond alone, not the text. With showSecond true and no second
        // text set, an empty line shows; with false, text that was set stays hidden.
        secondView.setVisibility(showSecond ? View.VISIBLE : View.GONE);
        TextView actionView = (TextView) view.findViewById(R.id.tv_dialog_action);
        // Null keeps the button label from the layout.
        if (actionText != null) {
            actionView.setText(actionText);
        }
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one the button only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs after the listener in every case, so a listener cannot keep the dialog
                // open.
                dismiss();
            }
        });
    }
}
