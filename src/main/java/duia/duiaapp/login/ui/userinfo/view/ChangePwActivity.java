/*
 * Lets the user change their password using three fields: the old password, the new one and its
 * repeat. Text listeners keep two flags saying whether the new and repeat fields have at least six
 * characters. changePw checks these before asking PasswordPresenter to update. The presenter reads
 * the user id and both passwords back through the ChangePwView getters and calls changePwSuccess,
 * which shows a toast and closes the screen; back closes without a request.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.PasswordPresenter;

@NBSInstrumented
public class ChangePwActivity extends DActivity implements UserInfoContract.ChangePwView, TraceFieldInterface {

    private TitleView changepw_title;

    private EditText act_edit_user_password_old;//旧密码
    private EditText act_edit_user_password_new;//新密码
    private EditText act_edit_user_password_reword;//重复新密码

    /**
     * Both start false and only the text listeners in initListener set them, so a field that was
     * never edited counts as too short.
     */
    private boolean mNewpw, mReword;
    private PasswordPresenter pwPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter receives this activity as its ChangePwView and calls its getters when
        // updating.
        pwPresenter=new PasswordPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        changepw_title = (TitleView)FBIA(R.id.changepw_title);
        act_edit_user_password_old = (EditText) FBIA(R.id.act_edit_user_password_old);
        act_edit_user_password_new = (EditText) FBIA(R.id.act_edit_user_password_new);
        act_edit_user_password_reword = (EditText) FBIA(R.id.act_edit_user_password_reword);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        changepw_title.setBgColor(R.color.cl_ffffff).setTitleText("修改密码",R.color.cl_333333).setTextAction("确定", R.color.cl_47c88a, 14, 10, new TitleView.ActionClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Validates locally; the presenter request starts only if every check in changePw
                // passes.
                changePw();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setImageAction(R.drawable.v3_0_title_back_img_black, new TitleView.ActionClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindTextChangesDelegate(act_edit_user_password_reword, new BaseCallbacks.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {

                // Counts raw characters, spaces included. Six or more sets the flag and fewer
                // clears it, so deleting back down to five characters turns it off again.
                if (charSequence.length() < 6) {
                    mReword = false;
                } else {
                    mReword = true;
                }
            }
        });
        BindingClickHelper.bindTextChangesDelegate(act_edit_user_password_new, new BaseCallbacks.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                if (charSequence.length() < 6) {
                    mNewpw = false;
                } else {
                    mNewpw = true;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The switch has no cases, so for any view only the tracing calls run.
        switch (v.getId()){

        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /*请求网络 修改密码*/
    public void changePw() {
        // The checks run in order and the first failure picks the toast. Any field empty after
        // trimming gives the fill-in message. Either length flag being false gives the
        // six-character message. A mismatch between the trimmed new and repeat values gives the
        // mismatch message. Example: old "x", new "abcdef" and repeat "abcdeg" pass the first two
        // checks and fail the third.
        if (!TextUtils.isEmpty(act_edit_user_password_reword.getText().toString().trim()) &&
                !TextUtils.isEmpty(act_edit_user_password_new.getText().toString().trim()) &&
                !TextUtils.isEmpty(act_edit_user_password_old.getText().toString().trim()) &&
                act_edit_user_password_old.getText().length() > 0) {
            if (mReword && mNewpw) {
                // Compares trimmed text, so "abcdef " and "abcdef" count as equal.
                if (act_edit_user_password_reword.getText().toString().trim().equals(act_edit_user_password_new.getText().toString().trim())) {
                    pwPresenter.updatePassword();
                }else {
                    ToastUtils.showCenterToast("两次输入密码不一致");
                }
            } else {
                ToastUtils.showCenterToast("请输入至少6位的密码");
            }
        }else {
            ToastUtils.showCenterToast("请填写您的密码");
        }
    }

    @Override
    public int getMyUserId() {
        return UserSession.getInstance().getUserId();
    }

    @Override
    public String getOldPassWord() {
        // Trims and removes every ASCII space, so " a b " is sent as "ab".
        return act_edit_user_password_old.getText().toString().trim().replaceAll(" ","");
    }

    @Override
    public String getNewPassWord() {
        // Reads the repeat field; after the equality check in changePw its trimmed text matches
        // the new field's.
        return act_edit_user_password_reword.getText().toString().trim().replaceAll(" ","");
    }

    @Override
    public void changePwSuccess() {
        ToastUtils.showCenterToast("新密码修改成功");
        // Only a toast and closing happen here; no session state changes after a password update.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view once the activity is destroyed.
        pwPresenter.detachView();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing agent is notified before the framework callback runs, here and in the three
        // lifecycle methods below.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
