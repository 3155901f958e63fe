package com.evdanix.duiaapp.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;

import com.evdanix.banji.ui.myclass.view.ClassAnswerFragment;
import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.HomeFragment;
import com.evdanix.duiaapp.me.MeFragment;
import com.evdanix.duiaapp.view.MainTabView;
import com.evdanix.duiaapp.view.NoScrollViewPager;
import com.evdanix.notice.api.DialogListener;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.JpushMessageDialog;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.onlineconfig.update.UpdateChecker;
import com.evdanix.puwmanager.FragmentDisplayManager;
import com.evdanix.puwmanager.PopupType;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareManager;
import com.evdanix.recruit.ui.home.RecruitFragment;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.login.core.base.DFragment;

import java.util.Arrays;

/**
 * The main screen's content: the tab pages (0 home, 1 class, 2 recruit, 3 me) and the bottom tabs
 * that switch them. A "scheme" bundle with "index" = "class" on the activity's intent opens the
 * class tab. Opening it starts the main screen's popups (update, new-user welfare, message centre),
 * which come up one at a time through FragmentDisplayManager.
 */
public class MainContentFragment extends DFragment implements DialogListener {

    private NoScrollViewPager vp_main_content;
    private MainTabView[] tabs;
    private int tagIndex;
    private Fragment[] pages;
    /** The user whose class page pages[1] is (0: nobody). */
    private int classUser;

    public static MainContentFragment getInstance(Bundle bundle) {
        MainContentFragment fragment = new MainContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_main_content;
    }

    @Override
    public void initDataBeforeView() {
        tagIndex = ((MainActivity) activity).getTagIndex();
        Bundle scheme = activity.getIntent().getBundleExtra("scheme");
        if (scheme != null && "class".equals(scheme.getString("index"))) {
            tagIndex = 1;
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        vp_main_content = FBIF(R.id.vp_main_content);
        tabs = new MainTabView[]{FBIF(R.id.mtv_main_home), FBIF(R.id.mtv_main_class),
                FBIF(R.id.mtv_main_recruit), FBIF(R.id.mtv_main_me)};
    }

    @Override
    public void initDataAfterView() {
        final FragmentActivity host = activity;
        long skuId = SkuSelectionManager.getInstance().getCurrentSku() == null ? 0 : SkuSelectionManager.getInstance().getCurrentSku().getSkuId();
        boolean vip = LoginUserManager.getInstance().isVip();
        // The answers may come on a network thread; the popups are made on the main thread.
        UpdateChecker.getInstance().check(host, vip, needUpdate -> {
            if (needUpdate) {
                host.runOnUiThread(() -> UpdateChecker.getInstance().showCachedUpdate(host));
            }
        });
        new NewUserWelfareManager().show(host, getFragmentManager(), vip ? 1 : 0, 1, AppEnvironment.getEnvironment(), null);
        // A pushed message not shown yet comes first; otherwise the server's newest one.
        NoticeManager notices = NoticeManager.getInstance();
        if (notices.getDao(host).count() == 0 || notices.hasShowableMessage(host, this)) {
            notices.fetchNewMessage(host, skuId, vip, this);
        }
    }

    /** A message-centre popup is ready: it waits its turn with the other popups, and counts as shown. */
    @Override
    public void showDialog(final JpushMessageEntity data, final Bitmap bitmap) {
        final FragmentActivity host = activity;
        if (host == null) {
            return;
        }
        host.runOnUiThread(() -> {
            data.setIsShow(true);
            NoticeManager.getInstance().updateEntity(host, data);
            FragmentDisplayManager.getInstance().show(host.getSupportFragmentManager(),
                    JpushMessageDialog.getInstance(true, false, Gravity.CENTER, data, bitmap), "notice", PopupType.NOTICE_MESSAGE.getValue());
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        pages = new Fragment[]{new HomeFragment(), classPage(), new RecruitFragment(), new MeFragment()};
        vp_main_content.setOffscreenPageLimit(pages.length - 1);
        vp_main_content.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public int getItemPosition(Object object) {
                return Arrays.asList(pages).contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
            }
        });
        resetTagIndex(tagIndex);
    }

    /** The class tab of the user logged in: a teacher's or a student's, loaded for that user. */
    private Fragment classPage() {
        classUser = LoginUserManager.getInstance().getUserId();
        return ClassAnswerFragment.isTeacher() ? new ClassAnswerFragment() : new InClassFragment();
    }

    /** Back from a login or logout on another screen: the class tab is made again for the user now. */
    @Override
    public void onResume() {
        super.onResume();
        if (classUser != LoginUserManager.getInstance().getUserId()) {
            getChildFragmentManager().beginTransaction().remove(pages[1]).commitNow();
            pages[1] = classPage();
            vp_main_content.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        for (MainTabView tab : tabs) {
            BindingClickHelper.bindClick(tab, this);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                resetTagIndex(i);
            }
        }
    }

    /**
     * Shows tab index and tells the activity (MainActivity.setTagIndex posts the tab's event).
     */
    public void resetTagIndex(int index) {
        tagIndex = index;
        if (vp_main_content == null) {
            return;
        }
        vp_main_content.setCurrentItem(index, false);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setIconAlpha(i == index ? 1f : 0f);
        }
        ((MainActivity) activity).setTagIndex(index);
    }
}
