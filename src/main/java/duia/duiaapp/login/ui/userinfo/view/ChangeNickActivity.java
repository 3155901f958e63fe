/*
 * Lets the user edit their nickname. The title bar's confirm action hides the keyboard and asks
 * NickNamePresenter to update. The presenter reads the user id, the old name and the new name back
 * through the ChangeNickView getters. On success the new name goes into UserSession and the screen
 * closes; the back action only closes, and the presenter is detached in onDestroy.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.NickNamePresenter;

@NBSInstrumented
public class ChangeNickActivity extends DActivity implements UserInfoContract.ChangeNickView, TraceFieldInterface {

    private EditText act_edit_user_username_et;
    private TitleView changenick_title;
    /**
     * Created in initDataBeforeView with this activity as its view; the confirm action calls it,
     * so it must be set before that button is tapped.
     */
    private NickNamePresenter nickPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_nick;
    }

    @Override
    public void initDataBeforeView() {
        nickPresenter=new NickNamePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        changenick_title = (TitleView)FBIA(R.id.changenick_title);
        act_edit_user_username_et = (EditText) FBIA(R.id.act_edit_user_username_et);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Builds the title bar with chained setters: the confirm text action goes on the right and
        // the black back arrow is the image action. Each click body sits between the tracing
        // agent's enter and exit calls.
        changenick_title.setBgColor(R.color.cl_ffffff).setTitleText("修改昵称",R.color.cl_333333).setTextAction("确定", R.color.cl_47c88a, 14, 10, new TitleView.ActionClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CommonUtils.hideSoftKeyboard(ChangeNickActivity.this);
                nickPresenter.updateNickName();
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

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public int getMyUserId() {
        return UserSession.getInstance().getUserId();
    }

    @Override
    public String getOldUserName() {
        // Reads the name from the session's user info object, so that object must be non-null
        // while this screen is open.
        return UserSession.getInstance().getUserInfo().getUsername();
    }

    @Override
    public String getNewUserName() {
        // Trims, then removes every remaining ASCII space, so " ab c " becomes "abc"; tabs inside
        // the text are kept.
        return act_edit_user_username_et.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void changeNickSuccess(String newNick) {
        ToastUtils.showCenterToast("昵称修改成功");
        // Stores the returned name in the session before closing, so the session holds it when the
        // previous screen resumes and re-reads it.
        UserSession.getInstance().setUsername(newNick);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view once the activity is destroyed.
        nickPresenter.detachView();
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
