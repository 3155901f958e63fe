/*
 * Asks the user to grant a missing permission in a centered dialog that the back key or an outside
 * tap can cancel. Cancel only closes the dialog. OK opens the app's permission settings through
 * AndPermission and then closes it. The settings call uses the Activity passed to setContext.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.util.CommonUtils;

@NBSInstrumented
public class OutOfPermissionDialog extends BaseDialogHelper implements View.OnClickListener {

    /**
     * Set only through setContext and passed to AndPermission when OK is tapped; it stays null if
     * setContext is never called.
     */
    private Activity mContext;

    public static OutOfPermissionDialog getInstance() {
        OutOfPermissionDialog permissionDialog = new OutOfPermissionDialog();
        permissionDialog.setCanceledBack(true);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.setGravity(Gravity.CENTER);
        return permissionDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_permission, container, false);
    }

    public void setContext(Activity context) {
        this.mContext = context;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
        rl_content.setBackground(CommonUtils.createRoundedBackground(8,0,R.color.cl_ffffff,R.color.cl_ffffff));
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextPaint textPaint = tv_title.getPaint();
        // Fake bold thickens the title text in code.
        textPaint.setFakeBoldText(true);
        // Both buttons use a plain click listener; each branch dismisses the dialog, and only OK
        // first starts the settings request.
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks are wrapped in trace enter and exit calls, and every branch reaches the exit
        // call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();

        } else if (id == R.id.tv_ok) {
            // 去开启权限
            com.yanzhenjie.permission.AndPermission.permissionSetting(mContext).execute();
            dismiss();

        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
