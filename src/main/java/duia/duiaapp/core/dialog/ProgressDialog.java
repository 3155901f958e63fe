package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.duiacore.R;

/**
 * Spinner with a short message while work is in progress. Neither Back nor a touch outside
 * closes it; the screen dismisses it when the work ends.
 */
public class ProgressDialog extends BaseDialogHelper {

    private String title;
    private TextView titleView;

    public ProgressDialog() {
        setCanceledBack(false);
        setCanceledOnTouchOutside(false);
        setGravity(Gravity.CENTER);
    }

    /** The message under the spinner; may be set before or while the dialog shows. */
    public ProgressDialog setTitleTv(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.tv_progress_title);
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titleView = null;
    }
}
