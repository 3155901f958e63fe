/*
 * Stores the title, content, content alignment, button text and listener through chained setters,
 * then applies them once in onViewCreated to the inflated one-button layout.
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
 * Dialog with a title, a content text and one button. The button runs its listener and then
 * closes the dialog.
 */
public class OneBtDialog extends BaseDialogHelper {

    private String title;
    private String content;
    /**
     * Content is left-aligned unless setContentTvGravity is called before the view is created.
     */
    private int contentGravity = Gravity.LEFT;
    private String actionText;
    private BaseClickListeners.BaseClickListener listener;

    /**
     * Creates the dialog with the caller's cancel options and gravity; title, content, button text
     * and listener start as null.
     */
    public static OneBtDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtDialog dialog = new OneBtDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public OneBtDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public OneBtDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public OneBtDialog setContentTvGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public OneBtDialog setActionTv(String text) {
        this.actionText = text;
        return this;
    }

    public OneBtDialog setOnClickListener(BaseClickListeners.BaseClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_one_bt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView actionView = (TextView) view.findViewById(R.id.tv_dialog_action);
        titleView.setText(title);
        // Only null hides the view: an empty string keeps the title visible but blank. The same
        // rule applies to the content below.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        contentView.setVisibility(content == null ? View.GONE : View.VISIBLE);
        // A null actionText leaves the button with whatever text the layout defines.
        if (actionText != null) {
            actionView.setText(actionText);
        }
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and dismiss runs after it, so the dialog closes on
                // every tap either way.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
