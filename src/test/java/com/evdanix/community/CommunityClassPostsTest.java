/*
 * Robolectric tests for the class page's post list and for writing posts and questions with
 * photos, against the stub server. start resets the server and copies its community object, and
 * restoreData puts that copy back after each test. logIn saves a user straight into the session
 * without a server call, except in the first test, which logs in through the login API. Screens
 * are opened through ActivityNavigator or the class home, then built by started, which returns the
 * controller so tests can tear them down. shoot takes a compose screen from its add-picture slot
 * to the camera request, writes a small JPEG where the request's content address points, and
 * delivers the result.
 */
package com.evdanix.community;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.banji.view.PostsListFragment;
import com.evdanix.community.ui.base.holder.TopicListAdapter;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.detail.view.PasteDetailActivity;
import com.evdanix.community.ui.post.view.PostActivity;
import com.evdanix.community.ui.question.view.QuestionActvity;
import com.evdanix.community.ui.replay.adapter.SameQuestionAdapter;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * The class page shows its forum's latest 3 posts (PostsListFragment), a tap opens one. Around
 * writing posts and questions: same-day same-questions share one date header; the question
 * screen's camera gets a content:// address; a post with a shot photo can be edited (the stand-in keeps
 * its image tags as the edit screen reads them); the gallery fills once its permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityClassPostsTest {

    /**
     * User id shared by logIn, the stub calls and the navigator calls, so the server sees every
     * request as coming from one user.
     */
    private static final long STUDENT = 10001;

    private StubServer server;
    /** The community data as seeded, put back after each test (the server lives as long as the JVM). */
    private JsonObject community;

    /**
     * Only the community object is copied and restored; the other server data is left to the reset
     * in start.
     */
    @After
    public void restoreData() {
        synchronized (server.data) {
            server.data.add("community", community);
        }
    }

    /**
     * Resets the server, copies community, sets up Fresco once per JVM, and sets the package's
     * versionName in the shadow package manager.
     */
    private StubServer start() {
        server = LoginTestSupport.reset();
        community = server.data.getAsJsonObject("community").deepCopy();
        if (!Fresco.hasBeenInitialized()) {
            // The native library directory is pointed at the existing cache directory before
            // Fresco's first initialize.
            ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
            app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "4.3.1";
        return server;
    }

    /**
     * Saves a user with id STUDENT and the given vip flag in the session directly, without going
     * through the server.
     */
    private static void logIn(int vip) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId((int) STUDENT);
        user.setUsername("user" + STUDENT);
        user.setVip(vip);
        UserSession.getInstance().saveUserInfo(user);
    }

    private JsonArray topics() {
        return server.data.getAsJsonObject("community").getAsJsonArray("topics");
    }

    /** A copy of a seeded topic under a new id. */
    private JsonObject copy(long of, long id) {
        for (JsonElement element : topics()) {
            if (element.getAsJsonObject().get("id").getAsLong() == of) {
                JsonObject more = element.getAsJsonObject().deepCopy();
                more.addProperty("id", id);
                synchronized (server.data) {
                    topics().add(more);
                }
                return more;
            }
        }
        throw new AssertionError("no topic " + of);
    }

    /**
     * Fetches a topic the way the app does, blocking until the stub server answers.
     */
    private static HomePageTopicsBean detail(long id) {
        return MultiServiceFactory.createClassBbsService(CommunityApi.class).getTopicDetail(id, STUDENT, 0).blockingFirst().getResInfo();
    }

    /**
     * Returns the controller, not the activity, so tests can pause, stop and destroy the screen at
     * the end.
     */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * Gives the list a fixed 1000 × 2000 layout, so its rows are bound and getChildAt returns
     * them.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** The same-question lists under the view. */
    private static void lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SameQuestionAdapter) {
            found.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Taps the compose screen's add-picture slot, then "拍照"; the camera request it starts. */
    private static Intent shoot(Activity screen) throws Exception {
        // Each test has its own external storage directory, while FileProvider keeps the roots it read first for the JVM.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RecyclerView images = screen.findViewById(R.id.rv_image);
        layOut(images);
        // Child 0 of the image list holds the add-picture slot.
        click(images.getChildAt(0).findViewById(R.id.sv_addimage));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Empties earlier start-for-result requests, so the next one read is the camera request.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the starts before
        }
        click(sheet.getContentView().findViewById(R.id.tv_shoot));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.evdanix.duiaapp.fileProvider", output.getAuthority());
        // The camera writes the photo to the file that the address names.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), "shoot/" + output.getLastPathSegment()));
        // The camera result carries no data intent, since the photo is already at the output
        // address.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        return camera;
    }

    /** The class home lists its forum's 3 newest posts; a tap opens that post. */
    @Test
    public void classHomeShowsTheForumsLatestPosts() throws Exception {
        start();
        // Three copies of 9001 with ids 9101 to 9103, each with its own title, give the class page
        // exactly 3 newer posts.
        for (long id = 9101; id <= 9103; id++) {
            copy(9001, id).addProperty("title", "复习笔记 " + id);
        }
        // This test logs in through the login API and stores the answer with both setUserInfo and
        // saveUserInfo, so the class home loads as that user.
        BaseModel<UserInfoEntity> answer = RetrofitProvider.getService(LoginApi.class)
                .loginByPassword("13800000001", "abc123", AppConfig.getAppId(),
                        CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()), GlobalStore.getClientType())
                .blockingFirst();
        UserSession.getInstance().setUserInfo(answer.getResInfo());
        UserSession.getInstance().saveUserInfo(answer.getResInfo());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPClassActivity.class).putExtra("classId", 501);
        VIPClassActivity classHome = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
        // Waits until the post fragment sits in its container and its list holds 3 posts.
        assertTrue("no posts shown", waitFor(() -> classHome.getSupportFragmentManager().findFragmentById(R.id.fl_class_posts) instanceof PostsListFragment
                && ((RecyclerView) classHome.findViewById(R.id.rc_post_list)).getAdapter().getItemCount() == 3));
        RecyclerView posts = classHome.findViewById(R.id.rc_post_list);
        TopicListAdapter adapter = (TopicListAdapter) posts.getAdapter();
        // Newest first: 9103 comes at index 0 and 9101 at index 2.
        assertEquals(9103, adapter.getItem(0).getId());
        assertEquals(9101, adapter.getItem(2).getId());

        // Empties the queue of started activities, so the next intent read is the one the tap
        // makes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the class home opened by itself
        }
        layOut(posts);
        // The second child is post 9102, which reaches the detail screen as the topicId extra.
        click(posts.getChildAt(1));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PasteDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(9102, open.getLongExtra("topicId", 0));
    }

    /** MyPostFragment: two same-questions of one day come under one date header. */
    @Test
    public void sameDaySameQuestionsShareOneHeader() throws Exception {
        start();
        logIn(1);
        JsonObject later = copy(9002, 9104);
        // The copy is 60,000 ms (one minute) newer than 9002, so both questions fall on the same
        // day.
        later.addProperty("createTime", later.get("createTime").getAsLong() + 60000);
        // Marks both 9002 and 9104 as same-questions of STUDENT.
        JsonArray marks = new JsonArray();
        for (long topicId : new long[]{9002, 9104}) {
            JsonObject mark = new JsonObject();
            mark.addProperty("topicId", topicId);
            mark.addProperty("userId", STUDENT);
            marks.add(mark);
        }
        synchronized (server.data) {
            server.data.getAsJsonObject("community").add("sameQuestions", marks);
        }
        ActivityNavigator.getInstance().openMyPosts(RuntimeEnvironment.getApplication(), STUDENT, 0);
        ActivityController<ReplyActivity> mine = started(ReplyActivity.class);
        List<RecyclerView> same = new ArrayList<>();
        // The search is cleared and repeated on each poll, because the list appears only after the
        // data arrives.
        assertTrue(waitFor(() -> {
            same.clear();
            lists(mine.get().getWindow().getDecorView(), same);
            return same.size() == 1 && same.get(0).getAdapter().getItemCount() >= 3;
        }));
        SameQuestionAdapter rows = (SameQuestionAdapter) same.get(0).getAdapter();
        // 3 rows: one date header (type 1) and then the two questions (type 0).
        assertEquals(3, rows.getItemCount());
        assertEquals(1, rows.getItem(0).getAdapterType());
        assertEquals(0, rows.getItem(1).getAdapterType());
        assertEquals(0, rows.getItem(2).getAdapterType());
        mine.pause().stop().destroy();
    }

    /** The question screen's camera writes through CommunityFileProvider; the photo is asked with the question. */
    @Test
    public void aQuestionIsAskedWithAShotPhoto() throws Exception {
        start();
        logIn(0);
        int before = topics().size();
        // Opens the question screen for class 501 and forum 301 as STUDENT.
        ActivityNavigator.getInstance().openQuestion(RuntimeEnvironment.getApplication(), 501, 301, STUDENT, 0, 0, 0, 1);
        ActivityController<QuestionActvity> ask = started(QuestionActvity.class);
        shoot(ask.get());
        // The photo takes a slot, the add slot stays.
        assertEquals(2, ((RecyclerView) ask.get().findViewById(R.id.rv_image)).getAdapter().getItemCount());
        ((EditText) ask.get().findViewById(R.id.et_question)).setText("这道题的图像为什么是这样？");
        click(ask.get().findViewById(R.id.title_right_tv));
        // The last toast is put into the failure message, so a rejected request shows why it
        // failed.
        assertTrue("last toast: " + LoginTestSupport.lastToast(), waitFor(() -> topics().size() == before + 1));
        // The new topic is appended at index before, so its id is read from that spot.
        HomePageTopicsBean asked = detail(topics().get(before).getAsJsonObject().get("id").getAsLong());
        assertEquals(1, asked.getTopicContent().getImgs().size());
        ask.pause().stop().destroy();
    }

    /** A post with a shot photo is published, then edited from the detail's menu with its photo kept. */
    @Test
    public void aPostWithAShotPhotoIsPublishedAndEdited() throws Exception {
        start();
        logIn(0);
        // Camera and storage permissions are granted first, so the post screen does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = topics().size();
        ActivityNavigator.getInstance().openPost(RuntimeEnvironment.getApplication(), 501, 301, STUDENT, 0, 0, 0, 1);
        ActivityController<PostActivity> post = started(PostActivity.class);
        ((EditText) post.get().findViewById(R.id.et_title)).setText("第四章练习题思路");
        ((EditText) post.get().findViewById(R.id.et_content)).setText("第四章的练习题我整理了一份详细的解题思路，每一步都写清楚了，欢迎大家一起讨论补充。");
        shoot(post.get());
        click(post.get().findViewById(R.id.title_right_tv));
        assertTrue("last toast: " + LoginTestSupport.lastToast(), waitFor(() -> topics().size() == before + 1));
        // The compose screen is destroyed before the edit screen opens.
        post.pause().stop().destroy();

        HomePageTopicsBean written = detail(topics().get(before).getAsJsonObject().get("id").getAsLong());
        assertEquals(1, written.getTopicContent().getImgs().size());
        // As PasteDetailActivity's menu "editpaste" opens it.
        ActivityNavigator.getInstance().openPostWithLabel(RuntimeEnvironment.getApplication(), written.getId(), String.valueOf(written.getBbsId()),
                written.getTitle(), written.getTopicContent().getContent(), written.getTopicContent().getImgContent(), STUDENT, 0,
                written.getTopicContent().getImgs(), written.getSkuId());
        ActivityController<PostActivity> edit = started(PostActivity.class);
        ((EditText) edit.get().findViewById(R.id.et_title)).setText("第四章练习题思路（补充）");
        click(edit.get().findViewById(R.id.title_right_tv));
        assertTrue("last toast: " + LoginTestSupport.lastToast(), waitFor(() -> "第四章练习题思路（补充）".equals(detail(written.getId()).getTitle())));
        // The edit keeps the photos: the image list after saving equals the one before.
        assertEquals(written.getTopicContent().getImgs(), detail(written.getId()).getTopicContent().getImgs());
        edit.pause().stop().destroy();
    }

    /** The gallery asked for its permission fills once the permission is granted. */
    @Test
    public void theGalleryFillsOnceItsPermissionIsGranted() throws Exception {
        start();
        // Registers CommunityWriteTest's Gallery as the MediaStore provider, so the gallery has
        // images to list.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new CommunityWriteTest.Gallery());
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChoosePicActivity.class)
                .putExtra("type", 2).putExtra("picnum", 0).putExtra("photonum", 3).putParcelableArrayListExtra("list", new ArrayList<Img>());
        ActivityController<ChoosePicActivity> gallery = Robolectric.buildActivity(ChoosePicActivity.class, pick).setup();
        RecyclerView grid = gallery.get().findViewById(R.id.rv);
        // The gallery's first request must be for storage reading, before the grant below.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(gallery.get()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Passes the grant back through the callback with the request code the activity used.
        gallery.get().onRequestPermissionsResult(shadowOf(gallery.get()).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grid must fill to 4 items once the permission is granted.
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4));
        gallery.pause().stop().destroy();
    }
}
