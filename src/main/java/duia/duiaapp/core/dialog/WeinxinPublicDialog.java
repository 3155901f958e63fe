/*
 * An official-account dialog with two actions. Close only dismisses. Copy reads whatever text the
 * layout's number view shows, puts it on the clipboard, tries to launch WeChat's launcher activity
 * by explicit component, and then dismisses. The activity passed to setActivity is optional;
 * without it, the tapped view's context is used for the clipboard, the launch and the toast
 * string.
 */
package duia.duiaapp.core.dialog;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.duiacore.R;

/**
 * 关注微信公众号: shows the official account; "copy" puts its id on the clipboard and opens WeChat
 * at its home screen (a toast when WeChat is not installed), then closes.
 */
public class WeinxinPublicDialog extends BaseDialogHelper {

    /**
     * Optional; null falls back to the clicked view's context in the copy handler.
     */
    private FragmentActivity activity;

    public static WeinxinPublicDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        WeinxinPublicDialog dialog = new WeinxinPublicDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /** The screen that WeChat is opened from. */
    public WeinxinPublicDialog setActivity(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_weixin_public, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Its text comes from the layout; nothing here sets it, and copy reads it at tap time.
        final TextView number = (TextView) view.findViewById(R.id.tv_wechat_public_num);
        view.findViewById(R.id.tv_wechat_public_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_wechat_public_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = activity != null ? activity : v.getContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copied before the launch attempt, so the id is on the clipboard even when WeChat
                // is missing.
                clipboard.setPrimaryClip(ClipData.newPlainText("wechat", number.getText().toString()));
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The fallback context need not be an Activity, and starting an activity from
                    // a non-Activity context requires this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showCenterMessage(context.getString(R.string.wechat_not_installed));
                }
                // Reached after both the success path and the not-installed path.
                dismiss();
            }
        });
    }
}
