/*
 * A service-request notice built like its siblings. getInstance sets the base-class options,
 * chained setters store the title, content, button text and callback, and onViewCreated applies
 * them once to the inflated layout. It declares its own OnDialogClickListener instead of the
 * shared click listener type, but the button path is the same: the callback first, then dismiss.
 */
package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.duiacore.R;

/**
 * Notice of a class service request (transfer, drop-out, rebuild): a title, a content text and one
 * button. The button runs its listener, if any, and then closes the dialog.
 */
public class RebuildCourseDialog extends BaseDialogHelper {

    /**
     * Callback for the single button; it receives the tapped view.
     */
    public interface OnDialogClickListener {
        void onClick(View view);
    }

    private String title;
    private String content;
    private String actionText;
    private OnDialogClickListener listener;

    public static RebuildCourseDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        RebuildCourseDialog dialog = new RebuildCourseDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public RebuildCourseDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public RebuildCourseDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public RebuildCourseDialog setActionTv(String text) {
        this.actionText = text;
        return this;
    }

    /**
     * Replaces any earlier callback; null leaves the button as close-only.
     */
    public RebuildCourseDialog setOnClick(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_rebuild_course, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        contentView.setText(content);
        // Hidden for both null and empty content, so a title-only notice has no blank gap; for
        // example, setContentTv("") leaves only the title and the button.
        contentView.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
        TextView actionView = (TextView) view.findViewById(R.id.tv_dialog_action);
        // Null keeps the layout's own button label.
        if (actionText != null) {
            actionView.setText(actionText);
        }
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Always reached after the optional callback, so the dialog closes whatever the
                // callback does.
                dismiss();
            }
        });
    }
}
