package com.evdanix.community;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.answer.view.AnswerActitivty;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.post.view.PostActivity;
import com.evdanix.community.ui.question.view.QuestionActvity;
import com.evdanix.community.ui.replay.adapter.MyPostAdapter;
import com.evdanix.community.ui.replay.adapter.MyReplyAdapter;
import com.evdanix.community.ui.replay.adapter.ReplyMeAdapter;
import com.evdanix.community.ui.replay.adapter.SameQuestionAdapter;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Community writing: edit one's post; ask a question (an empty one refused), follow it up,
 * edit both; a teacher answers and edits the answer; pick pictures up to the question's limit; my questions
 * and posts, my replies and replies to me in the VIP tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityWriteTest {

    private static final long STUDENT = 10001;
    private static final long TEACHER = 10004;

    /** The server, the image pipeline as the application starts it, the app's version, and the user logged in. */
    private static StubServer start() {
        StubServer server = LoginTestSupport.reset();
        if (!Fresco.hasBeenInitialized()) {
            ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
            app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "4.3.1";
        return server;
    }

    private static void logIn(long id, int type, int vip) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId((int) id);
        user.setUsername("user" + id);
        user.setType(type);
        user.setVip(vip);
        UserSession.getInstance().saveUserInfo(user);
    }

    private static JsonObject topic(StubServer server, long id) {
        for (JsonElement element : server.data.getAsJsonObject("community").getAsJsonArray("topics")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no topic " + id);
    }

    private static int topicType(long id) {
        return detail(id, STUDENT).getType();
    }

    /** The topic as the detail screen reads it. */
    private static HomePageTopicsBean detail(long id, long userId) {
        return MultiServiceFactory.createClassBbsService(CommunityApi.class).getTopicDetail(id, userId, 0).blockingFirst().getResInfo();
    }

    /** The activity that the last navigation started, created. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Types the text into the field and taps the title bar's send. */
    private static void send(Activity activity, int field, String text) throws Exception {
        ((EditText) activity.findViewById(field)).setText(text);
        click(activity.findViewById(R.id.title_right_tv));
    }

    private static boolean finished(ActivityController<?> controller) throws Exception {
        return waitFor(() -> controller.get().isFinishing());
    }

    /** The student asks a question from a forum's post bar ("提问"); its id. */
    private static long ask(StubServer server, String text) throws Exception {
        logIn(STUDENT, 0, 0);
        JsonArray topics = server.data.getAsJsonObject("community").getAsJsonArray("topics");
        int before = topics.size();
        ActivityNavigator.getInstance().openQuestion(RuntimeEnvironment.getApplication(), 501, 301, STUDENT, 0, 0, 0, 1);
        ActivityController<QuestionActvity> ask = started(QuestionActvity.class);
        send(ask.get(), R.id.et_question, text);
        assertTrue("last toast: " + LoginTestSupport.lastToast(), waitFor(() -> topics.size() == before + 1));
        ask.pause().stop().destroy();
        return topics.get(before).getAsJsonObject().get("id").getAsLong();
    }

    /** The teacher answers the question as the list's "去回答" and the page's link open the answer screen. */
    private static void answer(HomePageTopicsBean question, String text) throws Exception {
        logIn(TEACHER, 1, 1);
        ActivityNavigator.getInstance().openAnswer(RuntimeEnvironment.getApplication(), question.getId(), 0L, TEACHER,
                question.getTopicContent().getContent(), question.getBbsId(), question.getSkuId());
        ActivityController<AnswerActitivty> answer = started(AnswerActitivty.class);
        send(answer.get(), R.id.et_answer, text);
        assertTrue("last toast: " + LoginTestSupport.lastToast(), finished(answer));
        answer.pause().stop().destroy();
    }

    /** An empty question is refused on the screen; a question is kept as the forum's new question. */
    @Test
    public void aQuestionIsAskedAndAnEmptyOneRefused() throws Exception {
        StubServer server = start();
        logIn(STUDENT, 0, 0);
        JsonArray topics = server.data.getAsJsonObject("community").getAsJsonArray("topics");
        int before = topics.size();
        ActivityNavigator.getInstance().openQuestion(RuntimeEnvironment.getApplication(), 501, 301, STUDENT, 0, 0, 0, 1);
        ActivityController<QuestionActvity> empty = started(QuestionActvity.class);
        send(empty.get(), R.id.et_question, "");
        assertEquals("内容必须在6-2000个字符之内", ShadowToast.getTextOfLatestToast());
        assertEquals(before, topics.size());
        empty.pause().stop().destroy();

        long id = ask(server, "第五章的公式推导为什么要先取对数？");
        assertEquals(1, topic(server, id).get("type").getAsInt());
        assertEquals(STUDENT, topic(server, id).get("creator").getAsLong());
        assertEquals("第五章的公式推导为什么要先取对数？", detail(id, STUDENT).getTopicContent().getContent());
    }

    /** A teacher answers a question, then edits the answer from the detail's menu. */
    @Test
    public void aTeacherAnswersAndEditsTheAnswer() throws Exception {
        StubServer server = start();
        long id = ask(server, "例题三为什么可以直接约分？");
        answer(detail(id, TEACHER), "先把两边同时取对数，再按乘法法则展开。");
        HomePageTopicsBean answered = detail(id, TEACHER);
        assertEquals("先把两边同时取对数，再按乘法法则展开。", answered.getAnswers().get(0).getContent());
        assertEquals(answered.getAnswerId().longValue(), answered.getLastAnsId().longValue());

        // As PasteDetailActivity.showEditAnswer opens it.
        HomePageTopicsBean.AnswersBean first = answered.getAnswers().get(0);
        ActivityNavigator.getInstance().openEditAnswer(RuntimeEnvironment.getApplication(), answered.getAnswerId().longValue(), TEACHER,
                first.getContent(), first.getImgContent(), 1, answered.getId(), answered.getBbsId(), answered.getSkuId(),
                answered.getTopicContent().getImgContent(), first.getImgs());
        ActivityController<AnswerActitivty> edit = started(AnswerActitivty.class);
        assertEquals(first.getContent(), ((EditText) edit.get().findViewById(R.id.et_answer)).getText().toString());
        send(edit.get(), R.id.et_answer, "先把两边同时取对数，再按乘法法则展开，最后合并同类项。");
        assertTrue("last toast: " + LoginTestSupport.lastToast(), finished(edit));
        assertEquals("先把两边同时取对数，再按乘法法则展开，最后合并同类项。", detail(id, TEACHER).getAnswers().get(0).getContent());
        assertEquals(1, topic(server, id).getAsJsonArray("answers").size());
        edit.pause().stop().destroy();
    }

    /** The asker follows up an answered question, then edits the question and the follow-up. */
    @Test
    public void theAskerFollowsUpAndEditsQuestionAndFollowUp() throws Exception {
        StubServer server = start();
        long id = ask(server, "例题二的第二步是怎么推出来的？");
        answer(detail(id, TEACHER), "先把两边同时取对数，再按乘法法则展开。");
        logIn(STUDENT, 0, 0);
        HomePageTopicsBean q = detail(id, STUDENT);

        // The page's "追问" link.
        ActivityNavigator.getInstance().openQuestionReply(RuntimeEnvironment.getApplication(), q.getId(), q.getBbsId(), q.getLastAnsId(), STUDENT);
        ActivityController<QuestionActvity> follow = started(QuestionActvity.class);
        send(follow.get(), R.id.et_question, "取对数以后负号怎么处理？");
        assertTrue("last toast: " + LoginTestSupport.lastToast(), finished(follow));
        follow.pause().stop().destroy();
        q = detail(id, STUDENT);
        assertEquals("取对数以后负号怎么处理？", q.getAnswers().get(1).getContent());
        long followUp = q.getLastAddQuesId();

        // The menu's "修改问题".
        ActivityNavigator.getInstance().openQuestionWithImages(RuntimeEnvironment.getApplication(), q.getId(), q.getBbsId(),
                q.getTopicContent().getContent(), q.getTopicContent().getImgContent(), STUDENT, 0, q.getTopicContent().getImgs(), q.getSkuId());
        ActivityController<QuestionActvity> editQuestion = started(QuestionActvity.class);
        assertEquals("例题二的第二步是怎么推出来的？", ((EditText) editQuestion.get().findViewById(R.id.et_question)).getText().toString());
        send(editQuestion.get(), R.id.et_question, "例题二的第二步（取对数那一步）是怎么推出来的？");
        assertTrue("last toast: " + LoginTestSupport.lastToast(), finished(editQuestion));
        editQuestion.pause().stop().destroy();

        // The menu's "修改补充问题".
        q = detail(id, STUDENT);
        assertEquals("例题二的第二步（取对数那一步）是怎么推出来的？", q.getTopicContent().getContent());
        ActivityNavigator.getInstance().openQuestionByQrId(RuntimeEnvironment.getApplication(), q.getLastAddQuesId(), STUDENT,
                q.getTopicContent().getContent(), q.getTopicContent().getImgContent(), 0, q.getId(), q.getBbsId(), q.getSkuId(), q.getTopicContent().getImgs());
        ActivityController<QuestionActvity> editFollowUp = started(QuestionActvity.class);
        send(editFollowUp.get(), R.id.et_question, "取对数以后，负号应该怎么处理？");
        assertTrue("last toast: " + LoginTestSupport.lastToast(), finished(editFollowUp));
        editFollowUp.pause().stop().destroy();
        q = detail(id, STUDENT);
        assertEquals(followUp, q.getLastAddQuesId().longValue());
        assertEquals("取对数以后，负号应该怎么处理？", q.getAnswers().get(1).getContent());
    }

    /** The author edits a post from the detail's menu; the detail reads the new title. */
    @Test
    public void theAuthorEditsAPost() throws Exception {
        start();
        logIn(STUDENT, 0, 0);
        HomePageTopicsBean post = detail(9001, STUDENT);
        ActivityNavigator.getInstance().openPostWithLabel(RuntimeEnvironment.getApplication(), post.getId(), String.valueOf(post.getBbsId()),
                post.getTitle(), post.getTopicContent().getContent(), post.getTopicContent().getImgContent(), STUDENT, 0,
                post.getTopicContent().getImgs(), post.getSkuId());
        ActivityController<PostActivity> edit = started(PostActivity.class);
        assertEquals(post.getTitle(), ((EditText) edit.get().findViewById(R.id.et_title)).getText().toString());

        send(edit.get(), R.id.et_title, "期末复习资料汇总（第二版）");
        assertTrue("last toast: " + LoginTestSupport.lastToast(), finished(edit));
        assertEquals("期末复习资料汇总（第二版）", detail(9001, STUDENT).getTitle());
        assertEquals(post.getTopicContent().getContent(), detail(9001, STUDENT).getTopicContent().getContent());
        edit.pause().stop().destroy();
    }

    /** Gallery rows for the picker's MediaStore query: four pictures. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 4; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = projection[c].equals(MediaStore.MediaColumns.DATA) ? "/sdcard/DCIM/p" + i + ".jpg"
                            : projection[c].equals(MediaStore.Images.Media.DISPLAY_NAME) ? "p" + i + ".jpg" : "x" + i;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The question's add-picture slot opens the gallery; a fourth picture is refused at the limit of 3. */
    @Test
    public void picturesArePickedUpToTheQuestionsLimit() throws Exception {
        start();
        logIn(STUDENT, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        ActivityNavigator.getInstance().openQuestion(RuntimeEnvironment.getApplication(), 501, 301, STUDENT, 0, 0, 0, 1);
        ActivityController<QuestionActvity> ask = started(QuestionActvity.class);
        RecyclerView images = ask.get().findViewById(R.id.rv_image);
        images.measure(0, 0);
        images.layout(0, 0, 1000, 200);
        click(images.getChildAt(0).findViewById(R.id.sv_addimage));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sheet.getContentView().findViewById(R.id.tv_pic));

        Intent pick = shadowOf(ask.get()).getNextStartedActivityForResult().intent;
        assertEquals(3, pick.getIntExtra("photonum", 0));
        ActivityController<ChoosePicActivity> gallery = Robolectric.buildActivity(ChoosePicActivity.class, pick).setup();
        RecyclerView grid = gallery.get().findViewById(R.id.rv);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 4));
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        for (int i = 0; i < 4; i++) {
            click(grid.getChildAt(i).findViewById(R.id.sdv_choose));
        }
        TextView max = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_maxnum);
        assertEquals("最多只能选择3张照片", max.getText().toString());
        TextView done = gallery.get().findViewById(R.id.tv_checkednum);
        assertEquals("(完成3/3)", done.getText().toString());

        click(done);
        assertTrue(gallery.get().isFinishing());
        shadowOf(ask.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery.get()).getResultIntent());
        // Three pictures fill the question's slots: no add slot is left, and each has its tag in the text.
        assertEquals(3, images.getAdapter().getItemCount());
        String text = ((EditText) ask.get().findViewById(R.id.et_question)).getText().toString();
        assertEquals(3, text.split("<img_", -1).length - 1);
        gallery.pause().stop().destroy();
        ask.pause().stop().destroy();
    }

    /** A picture picked on the answer screen puts its tag after the text already typed. */
    @Test
    public void aPicturePickedForAnAnswerPutsItsTagInTheText() throws Exception {
        StubServer server = start();
        HomePageTopicsBean question = detail(ask(server, "第七章的极限为什么等于一？"), TEACHER);
        logIn(TEACHER, 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        ActivityNavigator.getInstance().openAnswer(RuntimeEnvironment.getApplication(), question.getId(), 0L, TEACHER,
                question.getTopicContent().getContent(), question.getBbsId(), question.getSkuId());
        ActivityController<AnswerActitivty> answer = started(AnswerActitivty.class);
        EditText field = answer.get().findViewById(R.id.et_answer);
        field.setText("见下图的推导。");
        RecyclerView images = answer.get().findViewById(R.id.rv_image);
        images.measure(0, 0);
        images.layout(0, 0, 1000, 200);
        click(images.getChildAt(0).findViewById(R.id.sv_addimage));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pic));

        Intent pick = shadowOf(answer.get()).getNextStartedActivityForResult().intent;
        ActivityController<ChoosePicActivity> gallery = Robolectric.buildActivity(ChoosePicActivity.class, pick).setup();
        RecyclerView grid = gallery.get().findViewById(R.id.rv);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 4));
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        click(grid.getChildAt(0).findViewById(R.id.sdv_choose));
        click(gallery.get().findViewById(R.id.tv_checkednum));
        shadowOf(answer.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery.get()).getResultIntent());
        String text = field.getText().toString();
        assertTrue(text, text.startsWith("见下图的推导。\0<img_") && text.endsWith(".jpg>\0"));
        gallery.pause().stop().destroy();
        answer.pause().stop().destroy();
    }

    /** The lists of the given type under the view. */
    private static void lists(android.view.View view, Class<?> adapter, java.util.List<RecyclerView> found) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            found.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                lists(((android.view.ViewGroup) view).getChildAt(i), adapter, found);
            }
        }
    }

    /** A VIP student's "my posts" (menu "moremypaste") lists the questions, and the same-questions on the second tab. */
    @Test
    public void myQuestionsAndSameQuestionsAreListed() throws Exception {
        StubServer server = start();
        logIn(STUDENT, 0, 1);
        JsonObject mark = new JsonObject();
        mark.addProperty("topicId", 9002);
        mark.addProperty("userId", STUDENT);
        synchronized (server.data) {
            JsonObject community = server.data.getAsJsonObject("community");
            if (!community.has("sameQuestions")) {
                community.add("sameQuestions", new JsonArray());
            }
            community.getAsJsonArray("sameQuestions").add(mark);
        }
        ActivityNavigator.getInstance().openMyPosts(RuntimeEnvironment.getApplication(), STUDENT, 0);
        ActivityController<ReplyActivity> mine = started(ReplyActivity.class);
        RecyclerView questions = mine.get().findViewById(R.id.rv_mypost);
        assertTrue(waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() >= 2));
        MyPostAdapter adapter = (MyPostAdapter) questions.getAdapter();
        assertEquals(1, adapter.getItem(0).getType());
        boolean listed = false;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertEquals(1, adapter.getItem(i).getType() == 1 ? 1 : topicType(adapter.getItem(i).getId()));
            listed |= adapter.getItem(i).getType() == 0 && adapter.getItem(i).getId() == 9002;
        }
        assertTrue(listed);

        java.util.List<RecyclerView> same = new java.util.ArrayList<>();
        assertTrue(waitFor(() -> {
            same.clear();
            lists(mine.get().getWindow().getDecorView(), SameQuestionAdapter.class, same);
            return same.size() == 1 && same.get(0).getAdapter().getItemCount() >= 2;
        }));
        SameQuestionAdapter sameAdapter = (SameQuestionAdapter) same.get(0).getAdapter();
        assertEquals(9002, sameAdapter.getItem(1).getId());
        mine.pause().stop().destroy();
    }

    /** The teacher's "my replies" (menu "moremyrestore", MainActivity's "bang_reply") and the asker's "replies to me". */
    @Test
    public void myRepliesAndRepliesToMe() throws Exception {
        StubServer server = start();
        answer(detail(ask(server, "第六章的图像怎么画？"), TEACHER), "先描出三个特殊点，再连成平滑曲线。");

        ActivityNavigator.getInstance().openMyReplies(RuntimeEnvironment.getApplication(), TEACHER, 1);
        ActivityController<ReplyActivity> teacher = started(ReplyActivity.class);
        RecyclerView mine = teacher.get().findViewById(R.id.rv_myreply);
        assertTrue(waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() >= 2));
        MyReplyAdapter replies = (MyReplyAdapter) mine.getAdapter();
        assertEquals(1, replies.getItem(0).getType());
        assertEquals("先描出三个特殊点，再连成平滑曲线。", replies.getItem(1).getContent());
        teacher.pause().stop().destroy();

        logIn(STUDENT, 0, 1);
        ActivityNavigator.getInstance().openMyReplies(RuntimeEnvironment.getApplication(), STUDENT, 0);
        ActivityController<ReplyActivity> student = started(ReplyActivity.class);
        RecyclerView toMe = student.get().findViewById(R.id.rv_replyme);
        assertTrue(waitFor(() -> toMe.getAdapter() != null && toMe.getAdapter().getItemCount() >= 2));
        assertEquals("先描出三个特殊点，再连成平滑曲线。", ((ReplyMeAdapter) toMe.getAdapter()).getItem(1).getContent());
        student.pause().stop().destroy();
    }
}
