/*
 * Tests the personal info screen for the user that setUp seeds on the stub server and logs in. It
 * checks the shown nickname and mobile, then walks the gallery path from the photo sheet to the
 * upload. The test runs with native graphics so that the PNG written as the gallery result and the
 * picture fetched back from the server are really encoded and decoded. After the upload it
 * compares the server's stored path, the session's full URL and the served pixels, then calls the
 * success handler directly with an already escaped path.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.lastToast;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.ui.userinfo.ProfileTestSupport;

/**
 * See the personal info and change the head picture with one from the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    private StubServer server;
    /**
     * Opened in the test itself; tearDown destroys it only if the test got that far.
     */
    private ActivityController<UserInfoActivity> controller;

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
        ProfileTestSupport.addUser(server);
        ProfileTestSupport.logIn(ProfileTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ProfileTestSupport.removeUser(server);
    }

    @Test
    public void aGalleryPictureBecomesTheSquareHeadPicture() throws Exception {
        controller = ProfileTestSupport.openUserInfo();
        UserInfoActivity activity = controller.get();
        assertEquals(ProfileTestSupport.NICKNAME, ((TextView) activity.findViewById(R.id.act_user_center_username)).getText().toString());
        assertEquals(ProfileTestSupport.MOBILE, ((TextView) activity.findViewById(R.id.user_info_username)).getText().toString());

        click(activity.findViewById(R.id.act_user_center_photo));
        // The photo click shows the sheet as a plain Dialog, so the latest one Robolectric
        // recorded is taken.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no photo sheet", sheet);
        sheet.findViewById(R.id.tv_sheet_album).performClick();
        // Choosing the album starts a pick for result; the intent is recorded, not launched.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery hands back a 300 x 200 picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // A solid 300 x 200 picture, so a square taken from its middle is 200 x 200 and every
        // pixel has this colour.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 144, 255));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result hands the app a file Uri, as a gallery would hand back its pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        final JsonObject user = LoginTestSupport.user(server, ProfileTestSupport.USER_ID);
        // Both the server's picUrl and the success toast are polled because the upload runs
        // asynchronously.
        assertTrue("the head picture was not uploaded",
                waitFor(() -> !ProfileTestSupport.string(user, "picUrl").isEmpty() && "修改成功".equals(lastToast())));
        // The server stores a path; the session must hold it joined to the image base URL.
        String picUrl = AppEnvironment.getImageBaseUrl() + ProfileTestSupport.string(user, "picUrl");
        assertEquals(picUrl, UserSession.getInstance().getUserInfo().getPicUrl());

        // The server now serves the picture: square, from the middle of the gallery picture.
        Bitmap served;
        // The full URL is fetched over HTTP from the server, so this reads the picture the server
        // actually kept.
        try (InputStream in = new URL(picUrl).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        // 200 x 200 means the shorter side was kept and the longer one cut, and the centre pixel
        // at (100, 100) still has the gallery colour.
        assertEquals(200, served.getWidth());
        assertEquals(200, served.getHeight());
        assertEquals(Color.rgb(30, 144, 255), served.getPixel(100, 100));

        // A picture path that the server already escaped is kept as it is.
        String escaped = "/head/" + ProfileTestSupport.USER_ID + "/%E5%A4%B4%E5%83%8F.png";
        // Called directly with a path that already contains percent escapes; the session URL must
        // contain it unchanged, without a second round of escaping.
        activity.uploadHeadPicSuccess(escaped);
        assertEquals(AppEnvironment.getImageBaseUrl() + escaped, UserSession.getInstance().getUserInfo().getPicUrl());
    }
}
