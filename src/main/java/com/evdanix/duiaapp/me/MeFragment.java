/*
 * Each resume calls refresh, which, when logged in, asks the presenter for the user, bbs counts,
 * unread count and red dots. The presenter answers through resetUserInfo, onBbsCountLoaded,
 * showOrderRedPoint and ShowPostsRedPoint. onBbsCountLoaded then starts the second round of
 * counters, so that round always follows the bbs counts. When logged out, refresh fills the view
 * with the login entry and zeros itself. Taps go through onClick; the profile and the scan screen
 * need a login, and the other entries open directly.
 */
package com.evdanix.duiaapp.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.me.bean.RedPointIsShow;
import com.evdanix.duiaapp.me.contract.MeContract;
import com.evdanix.duiaapp.me.presenter.MePresenter;
import com.evdanix.duiaapp.utils.FeedbackHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.utils.UrlBuilder;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.UserInfoNavigator;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The "me" tab: the user (or a login entry), the forum counters (posts, replies to me,
 * favourites, unread messages) with their red dots, and the entries to the watch history, the
 * QR scan login, the feedback and the settings; a logged-in tap on the user opens the profile.
 */
public class MeFragment extends DFragment implements MeContract.MeView {

    /**
     * Created in initDataBeforeView and released in onDestroy; refresh and onBbsCountLoaded use it
     * in between.
     */
    private MePresenter presenter;

    private View ll_me_user;
    private SimpleDraweeView iv_me_head;
    private TextView tv_me_name, tv_me_desc;
    private TextView tv_me_topic_num, tv_me_reply_num, tv_me_collect_num, tv_me_unread_num;
    private View v_me_posts_red, v_me_order_red;
    private View rl_me_history, rl_me_scan, rl_me_feedback, rl_me_setting;

    public MeFragment() {
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        ll_me_user = FBIF(R.id.ll_me_user);
        iv_me_head = FBIF(R.id.iv_me_head);
        tv_me_name = FBIF(R.id.tv_me_name);
        tv_me_desc = FBIF(R.id.tv_me_desc);
        tv_me_topic_num = FBIF(R.id.tv_me_topic_num);
        tv_me_reply_num = FBIF(R.id.tv_me_reply_num);
        tv_me_collect_num = FBIF(R.id.tv_me_collect_num);
        tv_me_unread_num = FBIF(R.id.tv_me_unread_num);
        v_me_posts_red = FBIF(R.id.v_me_posts_red);
        v_me_order_red = FBIF(R.id.v_me_order_red);
        rl_me_history = FBIF(R.id.rl_me_history);
        rl_me_scan = FBIF(R.id.rl_me_scan);
        rl_me_feedback = FBIF(R.id.rl_me_feedback);
        rl_me_setting = FBIF(R.id.rl_me_setting);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(ll_me_user, this);
        BindingClickHelper.bindClick(rl_me_history, this);
        BindingClickHelper.bindClick(rl_me_scan, this);
        BindingClickHelper.bindClick(rl_me_feedback, this);
        BindingClickHelper.bindClick(rl_me_setting, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login, logout or count change made on another
        // screen.
        refresh();
    }

    /**
     * Logged in: the user and every counter are read again (the bbs counts first, the counters
     * that add to them when those arrive). Logged out: the login entry and zeros.
     */
    public void refresh() {
        if (LoginUserManager.getInstance().isLogin()) {
            presenter.refreshUserInfo();
            UserInfoEntity user = LoginUserManager.getInstance().getUserInfo();
            presenter.loadBbsCount(user.getId(), user.getType());
            // The unread count is written by the presenter straight into its TextView and does not
            // wait for the bbs counts.
            presenter.showUnreadCount(tv_me_unread_num);
            presenter.refreshRedPoints();
        } else {
            // A null user puts the login text in place and clears the avatar.
            resetUserInfo(null);
            tv_me_topic_num.setText("0");
            tv_me_reply_num.setText("0");
            tv_me_collect_num.setText("0");
            tv_me_unread_num.setText("0");
            // Both red dots are hidden while nobody is logged in.
            v_me_posts_red.setVisibility(View.GONE);
            v_me_order_red.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The user row opens the login when logged out and the profile when logged in.
        if (id == R.id.ll_me_user) {
            if (!LoginUserManager.getInstance().isLogin()) {
                toLogin();
            } else {
                UserInfoNavigator.openUserInfo();
            }
        } else if (id == R.id.rl_me_history) {
            startActivity(new Intent(getContext(), CourseHistoryActivity.class));
        } else if (id == R.id.rl_me_scan) {
            // The scan screen signs this account in elsewhere, so it needs a logged-in user first.
            if (LoginUserManager.getInstance().isLogin()) {
                startActivity(new Intent(getContext(), ScanQRActivity.class));
            } else {
                toLogin();
            }
        } else if (id == R.id.rl_me_feedback) {
            FeedbackHelper.openFeedback(getContext());
        } else if (id == R.id.rl_me_setting) {
            startActivity(new Intent(getContext(), UserSettingActivity.class));
        }
    }

    private void toLogin() {
        SchemeHelper.launchWithTracking(SchemeHelper.Scheme.DUIA, SchemeHelper.Host.LOGIN, new Bundle(), "other", "r_other");
    }

    @Override
    public void onBbsCountLoaded() {
        // The bbs counts are in: the counters that add the list sizes to them follow.
        if (LoginUserManager.getInstance().isLogin()) {
            UserInfoEntity user = LoginUserManager.getInstance().getUserInfo();
            presenter.showTopicCount(tv_me_topic_num);
            presenter.showReplyMeCount(tv_me_reply_num, user.getId(), user.getType());
            presenter.showCollectCount(tv_me_collect_num);
        }
    }

    @Override
    public void resetUserInfo(UserInfoEntity userInfo) {
        // Null means there is no user to show, so the logged-out texts are used.
        if (userInfo == null) {
            tv_me_name.setText("登录/注册");
            tv_me_desc.setText("登录后同步学习记录");
            iv_me_head.setImageURI((Uri) null);
            return;
        }
        // When the username is empty the mobile number serves as the name, and the same number
        // also fills the description line.
        tv_me_name.setText(TextUtils.isEmpty(userInfo.getUsername()) ? userInfo.getMobile() : userInfo.getUsername());
        // With no mobile number the description line is emptied rather than left with an older
        // text.
        tv_me_desc.setText(TextUtils.isEmpty(userInfo.getMobile()) ? "" : userInfo.getMobile());
        // An empty picUrl leaves whatever image the head view already shows.
        if (!TextUtils.isEmpty(userInfo.getPicUrl())) {
            iv_me_head.setImageURI(Uri.parse(UrlBuilder.buildUrl(userInfo.getPicUrl())));
        }
    }

    @Override
    public void showOrderRedPoint(RedPointIsShow show) {
        // The dot shows only for a non-null answer whose isShow is exactly 1; null or any other
        // value hides it.
        v_me_order_red.setVisibility(show != null && show.getIsShow() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void ShowPostsRedPoint(boolean show) {
        v_me_posts_red.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Pairs with the presenter created in initDataBeforeView, and is released before the
        // fragment's own teardown.
        presenter.release();
        super.onDestroy();
    }
}
