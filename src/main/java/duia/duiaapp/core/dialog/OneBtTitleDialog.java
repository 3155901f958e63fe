/*
 * A one-button notice built by chaining calls. getInstance applies the base class's Back,
 * outside-touch and gravity settings, the setters store texts in fields, and onViewCreated copies
 * them into the inflated layout once the fragment is shown. Tapping the button only calls
 * dismiss(), which BaseDialogHelper skips when the fragment has no fragment manager.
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
 * Notice with a title and one button that closes it.
 */
public class OneBtTitleDialog extends BaseDialogHelper {

    private String title;
    private String actionText;

    public static OneBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Only stored, and read once in onViewCreated, so a call after the view exists does not change
     * the shown title. A null title shows empty text.
     */
    public OneBtTitleDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public OneBtTitleDialog setActionTv(String text) {
        this.actionText = text;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_one_bt_title, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        TextView actionView = (TextView) view.findViewById(R.id.tv_dialog_action);
        // Null keeps the button text from the layout.
        if (actionText != null) {
            actionView.setText(actionText);
        }
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
