package duia.duiaapp.login.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import duia.duiaapp.login.R;

/**
 * Bottom sheet with "take a photo" (position 0), "choose from the album" (position 1) and cancel.
 * Choosing an item closes the sheet and reports the position.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

    public interface OnSheetItemClickListener {
        void onClick(int position);
    }

    public static final int POSITION_CAMERA = 0;
    public static final int POSITION_ALBUM = 1;

    private OnSheetItemClickListener listener;

    public ActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        view.findViewById(R.id.tv_sheet_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_sheet_album).setOnClickListener(this);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(this);
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    public void setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the sheet at the bottom of the screen, full width. */
    public void showDialog() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (listener == null) {
            return;
        }
        if (id == R.id.tv_sheet_camera) {
            listener.onClick(POSITION_CAMERA);
        } else if (id == R.id.tv_sheet_album) {
            listener.onClick(POSITION_ALBUM);
        }
    }
}
