/*
 * Robolectric tests that drive the recruit tab's fragment and activities against a StubServer
 * reached over HTTP, checking both what the screens show and what the server's data holds
 * afterwards. Each test starts from reset(), or from logIn(), which calls reset() and then signs
 * user 10001 in through the login API. Most tests then show RecruitFragment in a bare
 * FragmentActivity, wait for its job list, and follow the intents it starts into the job page,
 * preview, records, join form and map activities. No script runs in a page, so runPage reads the
 * page's HTML for one-call functions and invokes the matching public method of the registered
 * supportJs object by reflection. Server data is read and changed directly under the lock of
 * server.data, which the server's thread also uses.
 */
package com.evdanix.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.recruit.ui.company.JoinCompanyActivity;
import com.evdanix.recruit.ui.home.RecruitFragment;
import com.evdanix.recruit.ui.home.view.BannerView;
import com.evdanix.recruit.ui.map.util.MapUtils;
import com.evdanix.recruit.ui.map.view.MapActivity;
import com.evdanix.recruit.ui.records.SendRecordsActivity;
import com.evdanix.recruit.ui.webview.js.JsBridge;
import com.evdanix.recruit.ui.webview.view.PreviewResumeActivity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;
import duia.duiaapp.core.event.HomeShowEvent;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userinfo.ProfileTestSupport;

/**
 * The recruit tab against the stand-in server: the banner, the job category and company
 * size/salary filters, the job and company pages with their JS bridge, sending a resume and its
 * preview, the resume and login links, the sent records, the company join form and the map with
 * navigation. The pages' scripts are run by calling the bridge as their supportJs statements say
 * (Robolectric runs no JS).
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitTabTest {

    /**
     * Group 1 is the function name, group 2 the bridge method and group 3 the raw argument text;
     * the lazy group stops at the first ");}", so a function body must be exactly one call with no
     * spaces. For example, "function f(){supportJs.m(1,\"a\");}" gives f, m and 1,"a".
     */
    private static final Pattern JS_CALL = Pattern.compile("function (\\w+)\\(\\)\\{supportJs\\.(\\w+)\\((.*?)\\);\\}");

    @Test
    public void bannerOpensItsTargetsAndClosesForADay() throws Exception {
        reset();
        RecruitFragment fragment = showFragment();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rlv_recruit);
        // Row 0 having view type 0 means the banner row is present; jobCount leaves it out, so 10
        // here means ten job rows beneath the banner.
        assertTrue("list not shown", waitFor(() -> jobCount(list) == 10 && list.getAdapter().getItemViewType(0) == 0));

        // Each banner picture opens its ad's target: ad 1 a job page, ad 2 the company join form.
        ViewPager pager = find(holder(list, 0).itemView, ViewPager.class);
        // A set makes the check independent of the pager's child order and collapses repeated
        // targets.
        Set<String> targets = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent started = started();
            // getStringExtra gives null when the ad starts an activity without a url extra, and
            // concatenation turns that into the text "null", which the join-form check expects.
            targets.add(started.getComponent().getClassName() + " " + started.getStringExtra("url"));
        }
        assertTrue(targets.toString(), targets.contains(WebViewActivity.class.getName() + " " + url("zhaopin/job/detail?sid=9001")));
        assertTrue(targets.toString(), targets.contains(JoinCompanyActivity.class.getName() + " null"));

        // Closed: the row goes, and the tab shows no ads for a day.
        holder(list, 0).itemView.findViewById(R.id.iv_ad_close).performClick();
        // With the banner gone, row 0 is now a job row, type 1.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertTrue(AppPreferences.getRecruitCloseTime(fragment.getActivity()) > 0);
        // A new fragment reads the stored close time; an item count equal to the job count proves
        // it added no banner row.
        RecyclerView again = (RecyclerView) showFragment().getView().findViewById(R.id.rlv_recruit);
        assertTrue(waitFor(() -> jobCount(again) == 10));
        assertEquals(10, again.getAdapter().getItemCount());
    }

    @Test
    public void jobCategoryFromTheFirstRunPickerAndThePopup() throws Exception {
        reset();
        RecruitFragment fragment = showFragment();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rlv_recruit);
        assertTrue(waitFor(() -> jobCount(list) == 10));

        // The recruit tab shown with no category chosen: the picker asks for direction, then position.
        EventBus.getDefault().post(new HomeShowEvent());
        View picker = fragment.getView().findViewById(R.id.layout_jobselector);
        assertTrue("picker not shown", waitFor(() -> picker.getVisibility() == View.VISIBLE));
        ListView choices = (ListView) picker.findViewById(R.id.lv_job_content);
        // Passing a null view is enough for the list's click listener; the first click replaces
        // the list's content, so position 0 in the next click refers to the second level.
        choices.performItemClick(null, 2, 0); // 设计
        choices.performItemClick(null, 0, 0); // 平面设计
        assertEquals(View.GONE, picker.getVisibility());
        assertTrue("design jobs not listed", waitFor(() -> jobCount(list) == 2));
        assertEquals("平面设计", text(fragment.getView(), R.id.tv_job));

        // The filter bar's popup: 财务会计 / 出纳.
        LoginTestSupport.click(fragment.getView().findViewById(R.id.v_job));
        // The popup may not exist yet right after the click, so both the null check and isShowing
        // are polled.
        assertTrue("popup not shown", waitFor(() -> latestPopup() != null && latestPopup().isShowing()));
        View popup = latestPopup().getContentView();
        // A main category must be chosen first, since the sub list is filled from it.
        holder((RecyclerView) popup.findViewById(R.id.rv_job_main), 0).itemView.performClick();
        holder((RecyclerView) popup.findViewById(R.id.rv_job_sub), 1).itemView.performClick();
        assertTrue("cashier jobs not listed", waitFor(() -> jobCount(list) == 2 && "出纳".equals(text(list, 1, R.id.tv_job_name))));
        assertEquals("出纳", text(fragment.getView(), R.id.tv_job));
    }

    @Test
    public void companySizeAndSalaryFilter() throws Exception {
        reset();
        RecruitFragment fragment = showFragment();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rlv_recruit);
        assertTrue(waitFor(() -> jobCount(list) == 10));

        LoginTestSupport.click(fragment.getView().findViewById(R.id.v_ask));
        View popup = latestPopup().getContentView();
        // Position 1 in each grid; nothing is sent until the confirm button is clicked.
        holder((RecyclerView) popup.findViewById(R.id.rv_demand_scale), 1).itemView.performClick(); // 20人以下
        holder((RecyclerView) popup.findViewById(R.id.rv_demand_salary), 1).itemView.performClick(); // 3000以下
        popup.findViewById(R.id.tv_demand_ensure).performClick();
        assertTrue("filtered list not shown", waitFor(() -> jobCount(list) == 4));
    }

    @Test
    public void jobAndCompanyPagesReachTheBridge() throws Exception {
        reset();
        RecyclerView list = (RecyclerView) showFragment().getView().findViewById(R.id.rlv_recruit);
        WebViewActivity page = openJob(list, "薪酬专员", "上海远帆科技有限公司", 9007);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // Under Robolectric the WebView only records the URL it was told to load, so the HTML is
        // fetched again here to be inspected.
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(html.contains("<title>职位详情</title>"));
        assertTrue(shadowOf(web).getJavascriptInterface("supportJs") instanceof JsBridge);

        // Share in the title bar runs the page's monitorData, which shares the station (the share SDK stand-in refuses).
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        // No page load fires onReceivedTitle, so it is called by hand with the title parsed from
        // the fetched HTML; the share icon is only checked after this.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
        View share = page.findViewById(R.id.title_right_iv);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The share click asks the WebView to evaluate monitorData(), which the shadow records;
        // runPage then performs that function's bridge call.
        assertEquals("monitorData()", shadowOf(web).getLastEvaluatedJavascript());
        runPage(web, html, "monitorData");
        assertEquals(page.getString(R.string.duia_util_share_failed), LoginTestSupport.lastToast());

        // The company link loads the company page, which lists its jobs.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // The href may be relative, so it is resolved against the page's URL the way a browser
        // would.
        String company = new URL(new URL(shadowOf(web).getLastLoadedUrl()), link.group(1)).toString();
        // Called directly because nothing navigates; the app loads the link itself, which the
        // last-loaded URL then shows.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, company);
        assertEquals(url("zhaopin/company/detail?id=502"), shadowOf(web).getLastLoadedUrl());
        String companyHtml = fetch(company);
        assertTrue(companyHtml.contains("<title>公司详情</title>") && companyHtml.contains("job/detail?sid=9007"));
    }

    @Test
    public void sendAResumeFromAJobPage() throws Exception {
        StubServer server = logIn();
        RecyclerView list = (RecyclerView) showFragment().getView().findViewById(R.id.rlv_recruit);

        // No resume yet: the page asks to create one, nothing is sent.
        WebViewActivity page = openJob(list, "招聘专员", "深圳启衡人力资源有限公司", 9005);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // Server data has no resume for user 10001 here, so the bridge shows the create prompt and
        // sends nothing.
        runPage(web, html, "sendResume");
        assertEquals("您未创建简历，请创建后投递", dialogText(page));
        assertEquals(0, records(server, 10001, 9005));

        // An unfinished resume (60%) that passes the server's check can be sent; a second send is refused.
        JsonObject resume = new JsonParser().parse(
                "{\"id\":30001,\"userId\":10001,\"name\":\"张三\",\"mobile\":\"13800000001\",\"jobIntension\":\"招聘\"}").getAsJsonObject();
        // The server thread reads the same JSON tree, so it is changed only under its lock.
        synchronized (server.data) {
            server.data.getAsJsonArray("resumes").add(resume);
        }
        try {
            // A stored progress of "60" selects the unfinished-resume dialog; "100" elsewhere
            // selects the finished one.
            AppPreferences.setBanjiResumeProgress(page, "60");
            // Both passes show the dialog and confirm; in the second, waitFor passes at once
            // because the count is already 1.
            for (int i = 0; i < 2; i++) {
                runPage(web, html, "sendResume");
                assertTrue("send dialog not shown", waitFor(() -> "您的简历未完善，是否投递？".equals(dialogText(page))));
                dialog(page).getView().findViewById(R.id.tv_dialog_right).performClick();
                assertTrue(waitFor(() -> records(server, 10001, 9005) == 1));
            }
            // Gives the second send's reply time to arrive and drains the main looper, so a
            // duplicate record would be counted before the final check.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("sent twice", 1, records(server, 10001, 9005));
        } finally {
            // Removes the added resume so it does not outlive this test in the shared data.
            synchronized (server.data) {
                server.data.getAsJsonArray("resumes").remove(resume);
            }
        }
    }

    @Test
    public void previewTheResumeThenSend() throws Exception {
        StubServer server = logIn();
        RecyclerView list = (RecyclerView) showFragment().getView().findViewById(R.id.rlv_recruit);
        WebViewActivity page = openJob(list, "审计", "北京青禾财务咨询有限公司", 9006);
        // Set after the page is built but before the bridge call, which reads it when deciding the
        // dialog text.
        AppPreferences.setBanjiResumeProgress(page, "100");
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        runPage(web, fetch(shadowOf(web).getLastLoadedUrl()), "sendResume");
        assertEquals("您的简历已完善，是否投递？", dialogText(page));

        // The left button opens the preview instead of sending.
        dialog(page).getView().findViewById(R.id.tv_dialog_left).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(PreviewResumeActivity.class.getName(), preview.getComponent().getClassName());
        // The preview URL carries the user's resume preview address, URL-encoded, as its last
        // parameter.
        assertTrue(preview.getStringExtra("url").endsWith("&url=" + java.net.URLEncoder.encode(url("wap/resume/preview?userId=10001"), "UTF-8")));
        PreviewResumeActivity previewPage = Robolectric.buildActivity(PreviewResumeActivity.class, preview).setup().get();
        View send = previewPage.findViewById(R.id.tv_bottom);
        assertEquals(View.VISIBLE, send.getVisibility());
        LoginTestSupport.click(send);
        // Sending from the preview both creates the record for job 9006 and finishes the preview.
        assertTrue("not sent", waitFor(() -> records(server, 10001, 9006) == 1 && previewPage.isFinishing()));
    }

    @Test
    public void resumeAndLoginLinks() throws Exception {
        reset();
        RecruitFragment fragment = showFragment();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rlv_recruit);
        assertTrue(waitFor(() -> jobCount(list) == 10));

        // Logged out, 我的简历 goes to login.
        clickTitleMenu(fragment, R.id.ll_resume);
        Intent login = ProfileTestSupport.nextStartedByApp();
        // The expected URI is built by the same helper with the same arguments, so the test does
        // not depend on its exact form.
        assertEquals(SchemeHelper.createIntent(3993, 61591, null).getData(), login.getData());
        assertEquals("job_index", login.getBundleExtra("scheme").getString("scene"));

        // Logged out, sending from a job page goes to login with the job, and the page closes.
        WebViewActivity page = openJob(list, "平面设计主管", "广州明川设计工作室", 9004);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // Logged out, the bridge call starts login carrying the job's sid in the scheme bundle and
        // closes the page.
        runPage(web, fetch(shadowOf(web).getLastLoadedUrl()), "sendResume");
        login = ProfileTestSupport.nextStartedByApp();
        assertEquals("9004", login.getBundleExtra("scheme").getString("sid"));
        assertTrue(page.isFinishing());

        // Logged in, before any resume was made, 我的简历 goes to the resume tip page.
        logIn();
        clickTitleMenu(fragment, R.id.ll_resume);
        assertEquals(SchemeHelper.createIntent(3992, 61588, null).getData(),
                ProfileTestSupport.nextStartedByApp().getData());
    }

    @Test
    public void sentRecordsShowReadStateAndAreMarkedRead() throws Exception {
        StubServer server = logIn();
        RecruitFragment fragment = showFragment();
        // The dot only appears once the fragment has fetched the unread count for the logged-in
        // user.
        assertTrue("no red dot for the read record", waitFor(() -> fragment.getView().findViewById(R.id.iv_title_red).getVisibility() == View.VISIBLE));

        clickTitleMenu(fragment, R.id.ll_record);
        Intent intent = started();
        assertEquals(SendRecordsActivity.class.getName(), intent.getComponent().getClassName());
        SendRecordsActivity records = Robolectric.buildActivity(SendRecordsActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) records.findViewById(R.id.rv_recruit_sendrecords);
        assertTrue("records not shown", waitFor(() -> rows.getAdapter().getItemCount() >= 2));

        // Record 7001 (上海远帆's 会计) was read by the company and not yet seen: its mark shows until tapped.
        int read = -1;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // The company cell holds more text after a space, so only its first word is compared.
            if ("上海远帆科技有限公司".equals(text(rows, i, R.id.tv_company_name).split(" ")[0])) {
                read = i;
            }
        }
        assertTrue(text(rows, read, R.id.tv_readstatus).endsWith("被查看】"));
        assertEquals(View.VISIBLE, holder(rows, read).itemView.findViewById(R.id.iv_readstatus).getVisibility());
        holder(rows, read).itemView.performClick();
        // The records page starts the job page itself, so the intent is taken from its own shadow.
        assertEquals(url("zhaopin/job/detail?sid=9003"), shadowOf(records).getNextStartedActivity().getStringExtra("url"));
        // The mark hides at once on tap, before the server confirms.
        assertEquals(View.INVISIBLE, holder(rows, read).itemView.findViewById(R.id.iv_readstatus).getVisibility());
        // post returns resInfo as JSON text, so a numeric 0 reads "0"; a string value would read
        // "\"0\"".
        assertTrue("not marked read", waitFor(() -> "0".equals(post(server, "zhaopin/api/resume/uread-count/10001"))));
    }

    @Test
    public void companyJoinApplication() throws Exception {
        StubServer server = reset();
        // Counted before, since earlier tests may have left applications.
        int before = applications(server);
        JoinCompanyActivity form = Robolectric.buildActivity(JoinCompanyActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_person)).setText("王五");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000003");

        // No company name: refused before anything is sent.
        LoginTestSupport.click(form.findViewById(R.id.tv_save));
        assertEquals("请填写公司名称", LoginTestSupport.lastToast());
        assertEquals(before, applications(server));

        ((EditText) form.findViewById(R.id.et_name)).setText("杭州示例会计事务所");
        LoginTestSupport.click(form.findViewById(R.id.tv_save));
        // Exactly one new application, and the form closes on success.
        assertTrue("not submitted", waitFor(() -> applications(server) == before + 1 && form.isFinishing()));
        assertEquals("信息提交成功", LoginTestSupport.lastToast());
    }

    @Test
    public void jobAddressOnTheMapAndNavigation() throws Exception {
        reset();
        RecyclerView list = (RecyclerView) showFragment().getView().findViewById(R.id.rlv_recruit);
        WebViewActivity page = openJob(list, "平面设计主管", "广州明川设计工作室", 9004);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        runPage(web, fetch(shadowOf(web).getLastLoadedUrl()), "showMap");

        Intent mapLink = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.parse("jump://mapview:8888"), mapLink.getData());
        assertEquals(MapActivity.class.getName(),
                page.getPackageManager().resolveActivity(mapLink, 0).activityInfo.name);
        assertEquals("广州市天河区天河路208号", mapLink.getStringExtra("address"));
        // Navigation needs a map app; with AMap installed it hands the point over. It is tried before
        // the map opens, since the map's own address lookup toasts through the same helper.
        MapUtils.navigate(page, 23.12911, 113.264385);
        // The toast is posted to the main looper, so it is idled before being read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请安装高德地图或百度地图", LoginTestSupport.lastToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package with this name through the shadow package manager lets the
        // navigation helper find a map app.
        shadowOf(page.getPackageManager()).installPackage(amap);
        MapUtils.navigate(page, 23.12911, 113.264385);
        Uri handOff = shadowOf(page).getNextStartedActivity().getData();
        // The hand-off is a URI whose scheme and query carry the point, so the latitude survives
        // as text.
        assertEquals("androidamap", handOff.getScheme());
        assertEquals("23.12911", handOff.getQueryParameter("lat"));
        Robolectric.buildActivity(MapActivity.class, mapLink).setup().get();
    }

    // ---- helpers ----

    private static StubServer reset() {
        StubServer server = LoginTestSupport.reset();
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        // Points nativeLibraryDir at the existing cache directory before Fresco.initialize runs on
        // the application.
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        // Fresco is initialised on every reset so the views that show images can be inflated.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        return server;
    }

    /** zhangsan (user 10001) logged in. */
    private static StubServer logIn() {
        StubServer server = reset();
        // blockingFirst waits on this thread for the server's answer to the password login.
        BaseModel<UserInfoEntity> answer = RetrofitProvider.getService(LoginApi.class)
                .loginByPassword("13800000001", "abc123", AppConfig.getAppId(),
                        CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()), GlobalStore.getClientType())
                .blockingFirst();
        // State 0 means success; the server's stateInfo becomes the failure message.
        assertEquals(answer.getStateInfo(), 0, answer.getState());
        UserSession.getInstance().setUserInfo(answer.getResInfo());
        // Sets the session in memory and stores it, so code that reads either sees the user.
        UserSession.getInstance().saveUserInfo(answer.getResInfo());
        return server;
    }

    private static RecruitFragment showFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecruitFragment fragment = new RecruitFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Taps the list row of the job and opens the job page it starts. */
    private static WebViewActivity openJob(RecyclerView list, String name, String company, int sid) throws Exception {
        // Needs the job list loaded; callers pass it straight after showFragment.
        assertTrue("list not shown", waitFor(() -> jobCount(list) == 10));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only type 1 rows are jobs, and a row must match both name and company.
            if (list.getAdapter().getItemViewType(i) == 1 && name.equals(text(list, i, R.id.tv_job_name))
                    && company.equals(text(list, i, R.id.tv_company_name))) {
                holder(list, i).itemView.performClick();
                Intent intent = started();
                // The row must start the job page for exactly this sid.
                assertEquals(url("zhaopin/job/detail?sid=" + sid), intent.getStringExtra("url"));
                WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
                // Confirms the page loaded the URL from its extra, which callers then fetch.
                assertEquals(intent.getStringExtra("url"),
                        shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
                return page;
            }
        }
        // Reached when no row matches, so a renamed fixture fails with the row it looked for.
        throw new AssertionError("no row " + name + " " + company);
    }

    /** Runs the page's function as its script does: the supportJs call it makes, on the bridge the page was given. */
    private static void runPage(WebView web, String html, String function) throws Exception {
        // Every function in the page is scanned, so the one asked for may appear anywhere.
        Matcher call = JS_CALL.matcher(html);
        while (call.find()) {
            if (!call.group(1).equals(function)) {
                continue;
            }
            Object bridge = shadowOf(web).getJavascriptInterface("supportJs");
            // The raw arguments are wrapped in brackets and parsed as a JSON array, so 0,9005,0
            // becomes three numbers and a string argument must be quoted.
            JsonArray args = new JsonParser().parse("[" + call.group(3) + "]").getAsJsonArray();
            for (Method method : bridge.getClass().getMethods()) {
                // The first public method with the same name and argument count is used.
                if (method.getName().equals(call.group(2)) && method.getParameterTypes().length == args.size()) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        Class<?> type = method.getParameterTypes()[i];
                        JsonElement arg = args.get(i);
                        // Each argument is converted to the parameter's type; any type other than
                        // long, int or double receives the argument's string value.
                        values[i] = type == long.class ? (Object) arg.getAsLong() : type == int.class ? (Object) arg.getAsInt()
                                : type == double.class ? (Object) arg.getAsDouble() : arg.getAsString();
                    }
                    method.invoke(bridge, values);
                    // Runs work the bridge posted to the main looper, such as dialogs and activity
                    // starts, before the caller checks them.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached when no function has that name or no bridge method fits its call.
        throw new AssertionError("page has no " + function);
    }

    private static void clickTitleMenu(RecruitFragment fragment, int item) throws Exception {
        // The title bar's right button opens a popup whose content holds the menu items.
        LoginTestSupport.click(fragment.getView().findViewById(R.id.v_title_right));
        LoginTestSupport.click(latestPopup().getContentView().findViewById(item));
    }

    /** The next activity that the app started. */
    private static Intent started() {
        // Activity starts from fragments and the application are collected on the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static TwoBtTitleContentDialog dialog(FragmentActivity activity) {
        // Idling commits pending fragment transactions, so a dialog just shown is in the list.
        shadowOf(Looper.getMainLooper()).idle();
        TwoBtTitleContentDialog last = null;
        // The last added dialog wins; null if none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TwoBtTitleContentDialog && fragment.isAdded()) {
                last = (TwoBtTitleContentDialog) fragment;
            }
        }
        return last;
    }

    private static String dialogText(FragmentActivity activity) {
        TwoBtTitleContentDialog dialog = dialog(activity);
        // Null also when the dialog's view has not been created.
        return dialog == null || dialog.getView() == null ? null : text(dialog.getView(), R.id.tv_dialog_content);
    }

    private static int jobCount(RecyclerView list) {
        if (list.getAdapter() == null) {
            return 0;
        }
        int count = list.getAdapter().getItemCount();
        // 11 items with a banner at row 0 give 10; 10 items starting with a job row give 10; an
        // empty adapter gives 0.
        return count > 0 && list.getAdapter().getItemViewType(0) == 0 ? count - 1 : count;
    }

    /** The row's holder, laid out on a tall list so that it exists. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Scrolling first and laying out on a 720 by 4000 area brings the position into the
        // laid-out range, so its holder exists.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }

    private static String text(RecyclerView list, int position, int id) {
        return text(holder(list, position).itemView, id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first; the first view of the type found is returned.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String url(String path) {
        // Paths are given without a leading slash and appended to the server's base URL.
        return TestServer.ensureStarted().url() + path;
    }

    private static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The resInfo of a POST to the server, as JSON text. */
    private static String post(StubServer server, String path) throws Exception {
        // A plain POST with no body; the reply is parsed as JSON.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JsonParser().parse(new String(out.toByteArray(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("resInfo").toString();
        }
    }

    private static int records(StubServer server, long uid, long saId) {
        synchronized (server.data) {
            int count = 0;
            for (JsonElement element : server.data.getAsJsonObject("recruit").getAsJsonArray("sendRecords")) {
                JsonObject record = element.getAsJsonObject();
                // Counts every record for the user and job, so a duplicate send gives 2.
                count += record.get("uid").getAsLong() == uid && record.get("saId").getAsLong() == saId ? 1 : 0;
            }
            return count;
        }
    }

    private static int applications(StubServer server) {
        synchronized (server.data) {
            JsonArray applications = server.data.getAsJsonObject("recruit").getAsJsonArray("applications");
            // The array may not exist before the first application, which counts as 0.
            return applications == null ? 0 : applications.size();
        }
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Polls the condition until it holds or the helper gives up, returning which.
        return LoginTestSupport.waitFor(condition);
    }
}
