/*
 * Checks how SobotConfigLoader.loadOnlineConfig turns zhichi_service_id from the online_config
 * preferences into the Information it hands to SobotApi.startSobotChat. The shadow keeps that
 * Information, and its private fields are read by reflection.
 */
package duia.duiaapp.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evdanix.stubserver.TestServer;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import duia.duiaapp.core.helper.AppContextHolder;

/**
 * "Contact the teacher": the online parameter zhichi_service_id ("serverId/robotId/mode") decides how
 * the customer-service chat is opened. The test shadow only records what reaches the chat SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SobotConfigLoaderTest.ShadowSobotApi.class)
public class SobotConfigLoaderTest {

    /**
     * Replacing the static startSobotChat means no chat screen starts; only its argument is kept.
     */
    @Implements(SobotApi.class)
    public static class ShadowSobotApi {
        static Information opened;

        @Implementation
        protected static void startSobotChat(Context context, Information information) {
            opened = information;
        }
    }

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        // Cleared so that a test which opens no chat fails on the null check instead of reading an
        // earlier value.
        ShadowSobotApi.opened = null;
    }

    private static void setServiceConfig(String value) {
        // clear drops any other online parameter, and commit writes before returning, so the
        // loader reads this value.
        AppContextHolder.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE)
                .edit().clear().putString("zhichi_service_id", value).commit();
    }

    private static Object field(Information info, String name) {
        return ReflectionHelpers.getField(info, name);
    }

    @Test
    public void teacherChatOpensWithTheOnlineServiceAndRobot() {
        // The value splits at the slashes into receptionist srv42, robot robot7 and mode 3.
        setServiceConfig("srv42/robot7/3");

        SobotConfigLoader.loadOnlineConfig();

        Information info = ShadowSobotApi.opened;
        assertNotNull("no chat was opened", info);
        assertEquals(3, field(info, "initModeType"));
        assertEquals("robot7", field(info, "robotCode"));
        // Besides the three parts, this mode sets tranReceptionistFlag 1, showSatisfaction true
        // and useVoice false.
        assertEquals(1, field(info, "tranReceptionistFlag"));
        assertEquals("srv42", field(info, "receptionistId"));
        assertEquals(true, field(info, "showSatisfaction"));
        assertEquals(false, field(info, "useVoice"));
        assertNotNull(info.getAppkey());
    }

    @Test
    public void withoutTheOnlineParameterTheHumanServiceAtTheDefaultIdOpens() {
        // An empty value gives mode 4, no robot and the receptionist id YOUR_SOBOT_SERVER_ID.
        setServiceConfig("");

        SobotConfigLoader.loadOnlineConfig();

        Information info = ShadowSobotApi.opened;
        assertNotNull("no chat was opened", info);
        assertEquals(4, field(info, "initModeType"));
        assertNull(field(info, "robotCode"));
        assertEquals("YOUR_SOBOT_SERVER_ID", field(info, "receptionistId"));
    }
}
