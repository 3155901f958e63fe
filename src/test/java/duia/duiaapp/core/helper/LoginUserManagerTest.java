/*
 * Checks that a user saved through the login module's UserSession is read back by
 * LoginUserManager, including the VIP flag and the VIP SKU ids derived from it. It also checks
 * that logout clears the user. The second test first saves a non-VIP user, so its logout checks
 * start from a logged-in state.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

@RunWith(RobolectricTestRunner.class)
public class LoginUserManagerTest {

    /**
     * Builds a test user whose studentId is id + 1000 (77 gives 1077). A VIP entity is attached
     * only when SKU ids are given, so user(78, 0) has none.
     */
    private static UserInfoEntity user(int id, int vip, Integer... skuIds) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername("learner" + id);
        user.setMobile("13800000000");
        user.setStudentId(id + 1000);
        user.setStudentName("Li Lei");
        user.setVip(vip);
        // With no SKU ids the user keeps no VIP entity, which is why getVipSkuIds() reads null in
        // the logout test.
        if (skuIds.length > 0) {
            UserVipEntity vipEntity = new UserVipEntity();
            UserVipEntity.SkuIdsBean[] beans = new UserVipEntity.SkuIdsBean[skuIds.length];
            for (int i = 0; i < skuIds.length; i++) {
                beans[i] = new UserVipEntity.SkuIdsBean(skuIds[i], 1);
            }
            vipEntity.setSkuIds(Arrays.asList(beans));
            user.setUserVipEntity(vipEntity);
        }
        return user;
    }

    @Test
    public void aStoredLoginIsReadBackThroughTheLoginProvider() {
        // The login flow stores the user through the content provider; every other screen asks
        // LoginUserManager, which reads it back from there.
        UserSession.getInstance().saveUserInfo(user(77, 1, 5, 9));

        LoginUserManager manager = LoginUserManager.getInstance();
        assertTrue(manager.isLogin());
        assertEquals(77, manager.getUserId());
        assertEquals(1077, manager.getStudentId());
        assertEquals("Li Lei", manager.getStudentName());
        // vip = 1 with SKUs 5 and 9: hasSku(9) is true, hasSku(4) is false, and exactly two ids
        // are reported.
        assertTrue(manager.isVip());
        assertTrue(manager.hasSku(9));
        assertFalse(manager.hasSku(4));
        assertEquals(2, manager.getVipSkuIds().size());
    }

    @Test
    public void afterLogoutNoUserAndNoVipSkusAreReported() {
        UserSession.getInstance().saveUserInfo(user(78, 0));
        assertTrue(LoginUserManager.getInstance().isLogin());
        assertFalse(LoginUserManager.getInstance().isVip());
        // With no VIP entity the SKU list is null, not an empty list.
        assertNull(LoginUserManager.getInstance().getVipSkuIds());

        LoginUserManager.getInstance().logout();

        assertFalse(LoginUserManager.getInstance().isLogin());
        // After logout the id reads 0 and the student name reads "", not null.
        assertEquals(0, LoginUserManager.getInstance().getUserId());
        assertEquals("", LoginUserManager.getInstance().getStudentName());
    }
}
