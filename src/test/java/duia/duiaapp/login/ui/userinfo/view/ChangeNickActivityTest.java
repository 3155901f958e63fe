/*
 * Tests the nickname screen that is reached from the personal info screen. setUp seeds the profile
 * user on the stub server and logs that user in. open follows the info screen's edit click to
 * ChangeNickActivity, and confirm types a nickname and presses the title bar's right button. The
 * assertions check the toast, the server's user record, the session user and, after a success, the
 * info screen. tearDown destroys the nickname screen before the info screen, then removes the
 * user.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.lastToast;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.ui.userinfo.ProfileTestSupport;

/**
 * Change the nickname, from the personal info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeNickActivityTest {

    private StubServer server;
    /**
     * Both controllers are set by open and stay null when a test fails before that, which tearDown
     * checks.
     */
    private ActivityController<UserInfoActivity> info;
    private ActivityController<ChangeNickActivity> controller;
    /**
     * The same JsonObject that addUser put into the server data, so reading it after a change
     * shows what the server stored.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
        user = ProfileTestSupport.addUser(server);
        ProfileTestSupport.logIn(ProfileTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (info != null) {
            info.pause().stop().destroy();
        }
        ProfileTestSupport.removeUser(server);
    }

    private ChangeNickActivity open() throws InterruptedException {
        info = ProfileTestSupport.openUserInfo();
        click(info.get().findViewById(R.id.user_infor_edit_user_name));
        // The click only records the start; the intent is replayed below into a real
        // ChangeNickActivity.
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(ChangeNickActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(ChangeNickActivity.class, next).setup();
        return controller.get();
    }

    private void confirm(ChangeNickActivity activity, String nick) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.act_edit_user_username_et)).setText(nick);
        // The confirm button is the title_right_tv inside the changenick_title bar, so the search
        // starts from that bar.
        click(activity.findViewById(R.id.changenick_title).findViewById(R.id.title_right_tv));
    }

    @Test
    public void theNewNicknameIsSavedAndShown() throws Exception {
        final ChangeNickActivity activity = open();
        // The text entered has a space on each side; the asserts expect it stored, kept in the
        // session and shown without them.
        confirm(activity, " 小六 ");

        assertTrue("the screen did not close", waitFor(activity::isFinishing));
        assertEquals("昵称修改成功", lastToast());
        assertEquals("小六", ProfileTestSupport.string(user, "nickname"));
        // The session keeps the nickname in its username field.
        assertEquals("小六", UserSession.getInstance().getUserInfo().getUsername());

        // Pausing and resuming the info screen runs its onResume, after which it must show the new
        // nickname.
        info.pause().resume();
        assertEquals("小六", ((TextView) info.get().findViewById(R.id.user_info_view_username_nickname)).getText().toString());
    }

    @Test
    public void aNicknameOfAnotherUserIsRefused() throws Exception {
        ChangeNickActivity activity = open();
        // This nickname belongs to another user in the server data, so the server refuses it; the
        // refusal arrives asynchronously, hence the poll.
        confirm(activity, "张三");

        assertTrue(waitFor(() -> "此昵称已经存在".equals(lastToast())));
        assertFalse(activity.isFinishing());
        assertEquals(ProfileTestSupport.NICKNAME, ProfileTestSupport.string(user, "nickname"));
    }

    @Test
    public void tenCharactersAreTheLongestNickname() throws Exception {
        final ChangeNickActivity activity = open();
        // Eleven characters are refused on the screen with no request and no wait, then exactly
        // ten are accepted, so the limit of 10 is inclusive.
        confirm(activity, "一二三四五六七八九十一");
        assertEquals("请填写10个字以内昵称", lastToast());
        assertFalse(activity.isFinishing());

        confirm(activity, "一二三四五六七八九十");
        assertTrue("the screen did not close", waitFor(activity::isFinishing));
        assertEquals("一二三四五六七八九十", ProfileTestSupport.string(user, "nickname"));
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        ChangeNickActivity activity = open();
        // Spaces alone count as empty, so nothing is sent and the session keeps the seeded
        // nickname.
        confirm(activity, "  ");

        assertEquals(activity.getString(R.string.toast_d_login_nickerror), lastToast());
        assertFalse(activity.isFinishing());
        assertEquals(ProfileTestSupport.NICKNAME, UserSession.getInstance().getUserInfo().getUsername());
    }
}
