/*
 * A storage picker. The caller passes ready-formatted free-space strings for the phone and the SD
 * card, may hide the SD card row, and registers one listener with a callback per location.
 * onViewCreated writes the strings, applies the SD card visibility and binds both rows. Unlike the
 * other dialogs in this package, a row tap does not dismiss, so closing after a pick is left to
 * the listener's side.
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
 * Lets the user pick where videos are stored: the phone or the SD card, each with its free space.
 * The SD card row can be hidden when there is none. A pick goes to the StorageClickListener.
 */
public class StorageLocationDialog extends BaseDialogHelper {

    private String phoneSpace;
    private String sdCardSpace;
    /**
     * Defaults to shown, so the SD card row appears unless setSDCardVisible(false) is called
     * before the view is built.
     */
    private boolean sdCardVisible = true;
    private StorageClickListener storageClickListener;

    public interface StorageClickListener {
        void onSdCardClick();

        void onPhoneClick();
    }

    public static StorageLocationDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        StorageLocationDialog dialog = new StorageLocationDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * The text is shown as given; no size formatting happens here.
     */
    public StorageLocationDialog setPhoneSpace(String phoneSpace) {
        this.phoneSpace = phoneSpace;
        return this;
    }

    public StorageLocationDialog setSDCardSpace(String sdCardSpace) {
        this.sdCardSpace = sdCardSpace;
        return this;
    }

    /**
     * false hides the SD card row.
     */
    public StorageLocationDialog setSDCardVisible(boolean visible) {
        this.sdCardVisible = visible;
        return this;
    }

    public StorageLocationDialog setStorageOnClick(StorageClickListener listener) {
        this.storageClickListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_storage_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView phoneSpaceView = (TextView) view.findViewById(R.id.tv_storage_phone_space);
        TextView sdCardSpaceView = (TextView) view.findViewById(R.id.tv_storage_sdcard_space);
        View phoneRow = view.findViewById(R.id.ll_storage_phone);
        View sdCardRow = view.findViewById(R.id.ll_storage_sdcard);
        phoneSpaceView.setText(phoneSpace);
        // Set even when the row will be hidden; the value then has no visible effect.
        sdCardSpaceView.setText(sdCardSpace);
        // GONE also takes the row out of the layout, so its click listener below cannot fire.
        sdCardRow.setVisibility(sdCardVisible ? View.VISIBLE : View.GONE);
        phoneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap on the row does nothing and the dialog stays open.
                if (storageClickListener != null) {
                    storageClickListener.onPhoneClick();
                }
            }
        });
        sdCardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null guard as the phone row.
                if (storageClickListener != null) {
                    storageClickListener.onSdCardClick();
                }
            }
        });
    }
}
