/*
 * Callbacks the me page view implements, so MePresenter can report bbs count loading, user info
 * and red point state.
 */
package com.evdanix.duiaapp.me.contract;

import com.evdanix.duiaapp.me.bean.RedPointIsShow;

import duia.duiaapp.login.core.model.UserInfoEntity;

public interface  MeContract {
    interface MeView{
        void onBbsCountLoaded();
        void resetUserInfo(UserInfoEntity uinfo);
        void showOrderRedPoint(RedPointIsShow show);
        public void ShowPostsRedPoint(boolean show);
    }
}
