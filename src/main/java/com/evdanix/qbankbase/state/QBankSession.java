/*
 * Gives static access to app-wide state: the server choice, the logged-in user, the VIP flag, and
 * the current sku and subject kept in VersionInfo. Setters delegate to UserManager or
 * ServerCodeManager and log the new value. None of the setters posts an event. postHomeRefresh and
 * postSubjectChange post their EventBus messages only when called separately. getPaperType is a
 * pure lookup from source type to paper type.
 */
package com.evdanix.qbankbase.state;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.dao.DbManager;
import duia.duiaapp.core.helper.AppContextHolder;
import com.evdanix.qbankbase.util.QbankTimeSync;
import com.evdanix.qbankbase.util.ThemeManager;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * Represents whole application state, including user login, current subject&sku, and UI state
 */
public class QBankSession {

    /**
     * The new code is stored first, so the database session, skin and time-sync steps that follow
     * run after ServerCodeManager already holds the new value.
     */
    public static void resetServer(int newServerCode) {
        ServerCodeManager.setServerCode(newServerCode);
        DbManager.initDaoSession(AppContextHolder.getContext());
        ThemeManager.getInstance(AppContextHolder.getContext()).applySkin();
        QbankTimeSync.getInstance();
    }

    /**
     * Passing null clears the stored user, because setCurrentUser deletes every saved row and
     * inserts nothing.
     */
    public static void userLogin(Users users) {
        UserManager.setCurrentUser(users);
        if (users == null) {
            Log.e("QBankLog", "userLogin: userId:null");
        } else {
            Log.e("QBankLog", "userLogin: userId:" + users.getId());
        }
    }

    /**
     * VIP is stored as the string "1" or "0", matching the check in UserManager.isVip. With no
     * current user this does nothing. Otherwise the user is written back, which rewrites the
     * database row.
     */
    public static void setVip(boolean vip) {
        Users currentUser = UserManager.getCurrentUser();
        if (currentUser != null) {
            if (vip) {
                currentUser.setVip("1");
                UserManager.setCurrentUser(currentUser);
            } else {
                currentUser.setVip("0");
                UserManager.setCurrentUser(currentUser);
            }
        }
    }

    public static void setSkuCode(int skuID) {
        UserManager.getVersionInfo().setSkuCode(skuID);
        Log.e("QBankLog", "skuId:" + String.valueOf(skuID));
    }

    public static int getSkuCode() {
        return UserManager.getVersionInfo().getSkuCode();
    }

    public static void setSkuName(String skuName) {
        UserManager.getVersionInfo().setSkuName(skuName);
        Log.e("QBankLog", "skuName:" + skuName);
    }

    public static void setSubjectCode(int subjectID) {
        UserManager.getVersionInfo().setSubjectCode(subjectID);
        Log.e("QBankLog", "subjectId:" + String.valueOf(subjectID));
    }

    public static void setSubjectName(String subjectName) {
        UserManager.getVersionInfo().setSubjectName(subjectName);
        Log.e("QBankLog", "subjectName:" + subjectName);
    }

    public static int getSubjectCode() {
        return UserManager.getVersionInfo().getSubjectCode();
    }

    public static String getSubjectName() {
        return UserManager.getVersionInfo().getSubjectName();
    }

    public static void postHomeRefresh() {
        final EventMsg eventMsg = new EventMsg();
        eventMsg.eventCode = EventMsg.HOME_REFRESH_MSG_CODE;
        EventBus.getDefault().post(eventMsg);
    }

    public static void postSubjectChange() {
        final EventMsg eventMsg = new EventMsg();
        eventMsg.eventCode = EventMsg.SUBJECT_CHANGE_MSG_CODE;
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * Source types 1 to 12 each map to a fixed paper type; for example, 3 gives 1 and 7 gives
     * -1002. Any other value, including 0 or a negative number, gives 0.
     */
    public static int getPaperType(int sourceType) {
        switch (sourceType) {
            case 1:
                return 8;
            case 2:
                return 10;
            case 3:
                return 1;
            case 4:
                return 3;
            case 5:
                return 2;
            case 6:
                return 11;
            case 7:
                return -1002;
            case 8:
                return 12;
            case 9:
                return 9;
            case 10:
                return -1003;
            case 11:
                return 5;
            case 12:
                return 4;
            default:
                return 0;
        }
    }
}
