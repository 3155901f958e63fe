/*
 * Lets the user answer a permission refusal with three buttons, all wired in onViewCreated to the
 * one onClick. That method picks which of the listener's three methods to call from the tapped
 * view's id.
 */
package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.duiacore.R;

/**
 * Shown when the storage and phone-state permissions are refused: exit, ask again, or open the
 * app's settings.
 */
public class DeviceForbidDialog extends BaseDialogHelper implements View.OnClickListener {

    public interface DeviceForbidListener {
        void onExit();

        void onRetry();

        void onSettings();
    }

    private DeviceForbidListener listener;

    /**
     * Neither the back key nor an outside touch can close it, so the user has to pick one of the
     * three buttons.
     */
    public static DeviceForbidDialog getInstance() {
        DeviceForbidDialog dialog = new DeviceForbidDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Can be set before or after the dialog is shown, because onClick reads the field at tap time.
     */
    public void setClickListener(DeviceForbidListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_device_forbid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_device_forbid_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_device_forbid_retry).setOnClickListener(this);
        view.findViewById(R.id.tv_device_forbid_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener every tap is ignored. No button dismisses the dialog itself, so closing
        // it is left to the listener's handlers.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_device_forbid_exit) {
            listener.onExit();
        } else if (id == R.id.tv_device_forbid_retry) {
            listener.onRetry();
        } else if (id == R.id.tv_device_forbid_settings) {
            listener.onSettings();
        }
    }
}
