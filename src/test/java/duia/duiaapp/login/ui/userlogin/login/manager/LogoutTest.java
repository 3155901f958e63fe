/*
 * Sets up a logged-in user locally and on the StubServer, then calls LoginUserInfoManager.logout
 * with a callback like the one the settings screen's button passes. It checks that the session,
 * the stored user, the server's online flag and the question bank's state are all cleared. The
 * callback sets a flag so that waitFor can tell when the asynchronous logout has finished.
 */
package duia.duiaapp.login.ui.userlogin.login.manager;

import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import duia.duiaapp.core.helper.UserSessionHelper;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.UserLoginDao;

/**
 * Log out, as the settings screen's "log out" button does it.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(10003);
        user.setUsername("王五");
        user.setMobile("13800000003");
        // The user is put in the session, in the database and marked online on the server, so the
        // logout has something to clear in each place.
        UserSession.getInstance().setUserInfo(user);
        UserLoginDao.insertUser(RuntimeEnvironment.getApplication(), user);
        synchronized (server.data) {
            LoginTestSupport.user(server, 10003).addProperty("online", true);
        }

        final AtomicBoolean checked = new AtomicBoolean();
        // onLogin hands the session to the question bank; the assertion below confirms that step
        // took effect before logging out.
        UserSessionHelper.onLogin();
        assertEquals(10003, UserManager.getUserId());
        // The callback runs once the logout is done; it calls onLogout so the question bank drops
        // the user too.
        LoginUserInfoManager.getInstance().logout(() -> {
            UserSessionHelper.onLogout();
            checked.set(true);
        });

        assertTrue("logout did not finish", waitFor(checked::get));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // queryUser is expected to give back a user with id 0, not null, when no user is stored.
        assertEquals(0, UserLoginDao.queryUser(RuntimeEnvironment.getApplication()).getId());
        assertFalse(LoginTestSupport.user(server, 10003).get("online").getAsBoolean());
        assertFalse("the question bank still has the user", UserManager.isLoggedIn());
    }
}
