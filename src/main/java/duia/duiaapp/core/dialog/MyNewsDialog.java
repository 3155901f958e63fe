/*
 * Reuses the two-button title-and-content layout with the title hidden and fixed string resources.
 * Cancel closes the dialog, while confirm only broadcasts an event.
 */
package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import duia.duiaapp.core.dialog.stub.DialogStub;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.duiacore.R;

/**
 * Asks whether to clear all class messages. Confirming posts a DialogStub event (the message list
 * deletes everything and closes the dialog); cancelling closes it.
 */
public class MyNewsDialog extends BaseDialogHelper {

    public static MyNewsDialog getInstance() {
        MyNewsDialog dialog = new MyNewsDialog();
        // Unlike DeviceForbidDialog, this dialog closes on the back key and on outside touches,
        // with the same result as cancel.
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_two_bt_title_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(R.string.mynews_clear_all);
        TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_left);
        TextView confirm = (TextView) view.findViewById(R.id.tv_dialog_right);
        cancel.setText(R.string.mynews_cancel);
        confirm.setText(R.string.mynews_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm posts to the default EventBus and does not call dismiss, so the dialog stays
        // open after the tap. A second tap posts another DialogStub.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DialogStub());
            }
        });
    }
}
