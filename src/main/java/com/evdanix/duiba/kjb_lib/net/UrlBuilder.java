/*
 * Static helpers that build forum, API and image URLs and start file downloads. Each builder picks
 * an environment name, taken from KjbUtils when isNotSpecialPackage holds and "release" otherwise.
 * Every branch appends the same AppEnvironment base, so the result does not vary with that name.
 * buildEncodedUrl relies on buildImageUrl for relative paths.
 */
package com.evdanix.duiba.kjb_lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.utils.KjbUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import duia.duiaapp.core.helper.AppEnvironment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

    /**
     * Example: topicId 12, isLiao 0 and isApp 1, with no online override, give the bang base +
     * "forumApp/appViewTopic?topicId=12&isLiao=0&isApp=1".
     */
    public static String buildTopicDetailUrl(Context context, int topicId, int isLiao, int isApp) {

        StringBuffer sb = new StringBuffer();
        String env = "";
        if (KjbUtils.isNotSpecialPackage(context)) {
            env = KjbUtils.getApiEnv(context);
        } else {
            env = "release";
        }

        if (env.equals("test"))
            sb.append(AppEnvironment.getBangBaseUrl() + "forumApp/");
        else if (env.equals("rdtest"))
            sb.append(AppEnvironment.getBangBaseUrl() + "forumApp/");
        else if (env.equals("release"))
            sb.append(AppEnvironment.getBangBaseUrl() + "forumApp/");
        else
            sb.append(AppEnvironment.getBangBaseUrl() + "forumApp/");

        // A non-empty online config value replaces the page name appViewTopic and is appended as
        // is, before the query string.
        String url = OnlineConfigManager.getInstance().getConfig(context, "topic_detail_page_url");
        if (TextUtils.isEmpty(url)) {
            sb.append("appViewTopic");
        } else {
            sb.append(url);
        }

        sb.append("?topicId=").append(topicId).append("&isLiao=").append(isLiao).append("&isApp=").append(isApp);

        return sb.toString();
    }

    /**
     * Prefers leftUrl: kept as is when it starts with "http", otherwise made into an image URL. An
     * empty or null leftUrl falls back to rightUrl, which must then be non-null for URLEncoder.
     */
    public static String buildEncodedUrl(Context context, String leftUrl, String rightUrl) {
        String url = "";
        if (leftUrl != null && leftUrl.length() > 0) {
            if (leftUrl.startsWith("http"))
                url = leftUrl;
            else
                url = UrlBuilder.buildImageUrl(context, leftUrl);
        } else {
            url = rightUrl;
        }

        try {
            url = URLEncoder.encode(url, "utf-8");
            url = url.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = url.replaceAll("%3A", ":");
        url = url.replaceAll("%2F", "/");
        url = url.replaceAll("%3F", "?");
        url = url.replaceAll("%3D", "=");
        url = url.replaceAll("%40", "@");
        // Restored last so that an escape already in the input survives: "%20" encodes to "%2520"
        // and comes back as "%20". If this ran first, a literal "%3A" would end up as ':'.
        url = url.replaceAll("%25", "%");
        return url;
    }

    /**
     * api 域名,不包括 bang 域名
     */
    public static String getApiBaseUrl(Context context) {
        // The env string is read and compared, but every branch returns the same AppEnvironment
        // API base.
        String env;
        if (KjbUtils.isNotSpecialPackage(context))
            env = KjbUtils.getApiEnv(context);
        else
            env = "release";

        if (env.equals("test"))
            return AppEnvironment.getApiBaseUrl();
        else if (env.equals("rdtest"))
            return AppEnvironment.getApiBaseUrl();
        else if (env.equals("release"))
            return AppEnvironment.getApiBaseUrl();
        else if (env.equals("sectest"))
            return AppEnvironment.getApiBaseUrl();
        else
            return AppEnvironment.getApiBaseUrl();
    }

    public static String getAppApiBaseUrl(Context context) {
        String baseUrl = getApiBaseUrl(context) + "eduhubApp/";
        return baseUrl;
    }

    public static String buildImageUrl(Context context, String url) {

        // Only one leading slash is removed: "/img/a.png" becomes "img/a.png" before being
        // appended to the image base. url must be non-null.
        if (url.startsWith("/")) {
            url = url.substring(1, url.length());
        }

        StringBuffer sb = new StringBuffer();
        String env = "";

        if (KjbUtils.isNotSpecialPackage(context)) {
            env = KjbUtils.getApiEnv(context);
        } else {
            env = "release";
        }

        if (env.equals("test"))
            sb.append(AppEnvironment.getTuBaseUrl()).append(url);
        else if (env.equals("rdtest"))
            sb.append(AppEnvironment.getTuBaseUrl()).append(url);
        else if (env.equals("release"))
            sb.append(AppEnvironment.getTuBaseUrl()).append(url);
        else if (env.equals("sectest"))
            sb.append(AppEnvironment.getTuBaseUrl()).append(url);
        else
            sb.append(AppEnvironment.getTuBaseUrl()).append(url);

        return sb.toString();
    }

    public static String buildBangApiUrl(Context context, String url) {
        StringBuffer sb = new StringBuffer();

        String env = "";
        if (KjbUtils.isNotSpecialPackage(context)) {
            env = KjbUtils.getApiEnv(context);
        } else {
            env = "release";
        }

        if (env.equals("test"))
            sb.append(AppEnvironment.getBangBaseUrl() + "forumApp/").append(url);
        else if (env.equals("rdtest"))
            sb.append(AppEnvironment.getBangBaseUrl() + "forumApp/").append(url);
        else if (env.equals("release"))
            sb.append(AppEnvironment.getBangBaseUrl() + "forumApp/").append(url);
        else
            sb.append(AppEnvironment.getBangBaseUrl() + "forumApp/").append(url);

        return sb.toString();

    }

    public static String addHttpPrefix(String url) {
        StringBuffer sb = new StringBuffer();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = sb.append("http://").append(url).toString();
        }
        return url;
    }


    /**
     * 通用文件下载请求
     *
     * @param url              文件Url
     * @param target           本地保存路径
     * @param params           请求参数
     * @param requestCallBacks 结果回调
     */
    public static HttpHandler<File> downloadFile(String url, String target, RequestParams params, RequestCallBack<File> requestCallBacks) {

        // A new HttpUtils is made for each call, and the returned handler belongs to this one
        // request.
        HttpUtils http = new HttpUtils();
        // 前一个 true 表示支持断点续传，
        // 后一个 true 表示如果从请求返回信息中获取到文件名，下载完成后自动重命名。
        HttpHandler<File> handler = http.download(url, target, params, true, true, requestCallBacks);
        return handler;
    }
}
