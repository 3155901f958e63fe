/*
 * Offers a choice between sending a verification code by voice or by text message. The dialog is
 * centered; the back key can cancel it, but an outside tap cannot. The owner registers an
 * OnSendCodeClickListener through loginDialogOnClick. Each button reports its choice to that
 * listener and then dismisses the dialog. Clicks reach onClick through BindingClickHelper rather
 * than a direct click listener.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.util.CommonUtils;

@NBSInstrumented
public class LoginSendCodeDialog extends BaseDialogHelper implements BaseCallbacks.ClickCallback {

    public static LoginSendCodeDialog getInstance() {
        LoginSendCodeDialog loginDialog = new LoginSendCodeDialog();
        loginDialog.setCanceledBack(true);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setGravity(Gravity.CENTER);
        return loginDialog;
    }

    /**
     * Set only by loginDialogOnClick and read without a null check, so it must be registered
     * before the user taps either button.
     */
    OnSendCodeClickListener click;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_login_sendcode, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
        rl_content.setBackground(CommonUtils.createRoundedBackground(8,0,R.color.cl_ffffff,R.color.cl_ffffff));
        TextView tv_voicesend = (TextView) view.findViewById(R.id.tv_voicesend);
        TextView tv_msgsend = (TextView) view.findViewById(R.id.tv_msgsend);
        // Both text views route clicks to this dialog's onClick through the ClickCallback
        // interface that this class implements.
        BindingClickHelper.bindClickDelegate(tv_msgsend, this);
        BindingClickHelper.bindClickDelegate(tv_voicesend, this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_voicesend) {
            // The listener runs before dismiss, so it fires while the dialog is still attached.
            click.onVoiceSendClick();
            dismiss();


        } else if (id == R.id.tv_msgsend) {
            click.onMsgSendClick();
            dismiss();


        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void loginDialogOnClick(OnSendCodeClickListener click) {
        this.click = click;
    }

    public interface OnSendCodeClickListener {
        void onVoiceSendClick();

        void onMsgSendClick();
    }

}
