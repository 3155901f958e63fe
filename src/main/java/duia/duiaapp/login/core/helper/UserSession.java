/*
 * Singleton holding the logged-in user. It keeps an in-memory UserInfoEntity that falls back to
 * UserLoginDao when none is held, plus a LoginDbWriter to which the single-field setters delegate.
 * Login checks go through getUserInfo, while isVip always reads the database. logout clears the
 * database, the held user and the instance itself, so the next getInstance builds a new session
 * and writer.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbWriter;
import duia.duiaapp.login.ui.userlogin.login.db.UserLoginDao;

public class UserSession {

    volatile private static UserSession instance = null;
    private UserInfoEntity userInfo;
    private UserVipEntity userVip;
    /**
     * Static, and created together with the instance, so it is non-null whenever getInstance has
     * returned. After a logout, the next getInstance replaces it with a new writer.
     */
    private static LoginDbWriter userLoginStore;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    userLoginStore = new LoginDbWriter();
                    instance = new UserSession();
                }
            }
        }

        return instance;
    }

    /**
     * Save user info in UserSession.
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        if (userInfo != null) {
            // Stores a new UserInfoEntity built from the argument. A null argument is ignored and
            // the previous value is kept.
            this.userInfo = new UserInfoEntity(userInfo);
        }
    }

    /**
     * Save user info in database.
     */
    public void saveUserInfo(UserInfoEntity userInfo) {
        // Writes to the database only; the held userInfo is not changed.
        if (userInfo != null) {
            UserLoginDao.insertUser(AppContextHolder.getContext(), userInfo);
        }
    }

    public void setStudentName(String studentName) {
        if (userLoginStore != null) {
            // The field setters go only through userLoginStore. A held userInfo is not updated, so
            // getUserInfo keeps returning its earlier values while it is held.
            userLoginStore.updateStudentName(studentName);
        }
    }

    public void setStudentId(int studentId) {
        if (userLoginStore != null) {
            userLoginStore.updateStudentId(studentId);
        }
    }

    /**
     * Get current session user info.
     */
    public UserInfoEntity getUserInfo() {
        // When no userInfo is held, each call queries the database again.
        return userInfo == null ? UserLoginDao.queryUser(AppContextHolder.getContext()) : userInfo;
    }


    public void setUserVip(UserVipEntity userVip) {
        if (userVip != null) {
            this.userVip = new UserVipEntity(userVip);
            if (userInfo != null) {
                // The held userInfo receives the argument itself, not the newly stored
                // UserVipEntity.
                userInfo.setUserVipEntity(userVip);
            }
        }
    }

    public boolean isVip() {
        boolean isVip = false;
        if (isLoggedIn()) {
            UserInfoEntity userInfoEntity = UserLoginDao.queryUser(AppContextHolder.getContext());
            // Reads the database rather than the held userInfo. A vip value of 1 means VIP, and no
            // stored user means false.
            isVip = userInfoEntity != null && userInfoEntity.getVip() == 1;
        }
        return isVip;
    }

    public void setVip(int vip) {
        if (userLoginStore != null) {
            userLoginStore.updateVip(vip);
        }
    }

    public boolean isLoggedIn() {
        // A user with id 0 counts as logged out.
        return getUserInfo() != null && getUserInfo().getId() != 0;
    }

    public int getUserId() {
        return isLoggedIn() && getUserInfo() != null ? getUserInfo().getId() : 0;
    }

    public int getStudentId() {
        return isLoggedIn() && getUserInfo() != null ? getUserInfo().getStudentId() : 0;
    }

    public void logout() {
        if (getUserInfo() != null) {
            UserLoginDao.clearUsers(AppContextHolder.getContext());
            userInfo = null;
            if (instance != null) {
                // Dropping the singleton makes the next getInstance create a new session and
                // LoginDbWriter. Callers still holding this instance keep using it.
                instance = null;
            }
        }
    }


    public void setPicUrl(String picUrl) {
        if (userLoginStore != null) {
            userLoginStore.updatePicUrl(picUrl);
        }
    }

    public void setPassword(String password) {
        if (userLoginStore != null) {
            userLoginStore.updatePassword(password);
        }
    }

    public void setUsername(String name) {
        if (userLoginStore != null) {
            userLoginStore.updateName(name);
        }
    }

    public void setUserVipJson(String vipJson) {
        if (userLoginStore != null) {
            userLoginStore.updateVipEntity(vipJson);
        }
    }
}
