/*
 * Keeps the current user in a static field and mirrors it in the database Users table.
 * getCurrentUser loads the first stored row only while the field is null. setCurrentUser replaces
 * all rows with the given user, or clears them for null. isVip, getUserId and isLoggedIn all
 * derive from getCurrentUser and treat no user as non-VIP, id 0 and logged out.
 */
package com.evdanix.qbankbase.state;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.bean.VersionInfo;
import com.evdanix.qbankbase.dao.DbManager;
import duia.duiaapp.core.helper.AppContextHolder;

import java.util.List;

public class UserManager {

    private static Users currentUser = null;

    public static VersionInfo getVersionInfo() {
        return VersionInfo.getInstance(AppContextHolder.getContext());
    }


    public static boolean isVip() {
        return getCurrentUser() != null && "1".equals(getCurrentUser().getVip());
    }

    public static Users getCurrentUser() {
        if (currentUser == null) {
            try {
                // A query failure is printed and swallowed. The field then stays null, so the next
                // call queries again.
                List<Users> list = DbManager.getOrInitDaoSession(AppContextHolder.getContext()).getUsersDao().queryBuilder().list();
                if (list != null && list.size() > 0) {
                    currentUser = list.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentUser;
    }


    public static void setCurrentUser(Users user) {
        currentUser = user;
        // This uses getDaoSession instead of getOrInitDaoSession, so the session must already be
        // initialised before a user is set.
        DbManager.getDaoSession().getUsersDao().deleteAll();
        if (currentUser != null) {
            DbManager.getDaoSession().getUsersDao().insert(currentUser);
        }
    }


    public static boolean isLoggedIn() {
        return getUserId() != 0;
    }


    public static int getUserId() {
        Users users = getCurrentUser();
        // getId returns a Long that is narrowed to int. A user whose id is 0 therefore counts as
        // logged out.
        return users == null ? 0 : users.getId().intValue();
    }


}
