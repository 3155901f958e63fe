/*
 * Builds and caches Retrofit clients for the video module's HTTP APIs, each getter returning an
 * implementation of the single VideoApiService interface bound to its own base URL. Every getter
 * follows the same steps: it picks a base URL from a preference or AppEnvironment, then builds an
 * OkHttp client through NBSOkHttp3Instrumentation with a Stetho network interceptor and a
 * RequestInspector, plain or signing. It then builds a Retrofit with Gson conversion and RxJava2
 * call adapters and stores the service in a static field that later calls reuse. The static
 * retrofit field is shared: getDuiaService, getKetangService, getKetangVideoService and
 * getTuService each overwrite it. getDuiaService, getKetangService, getKetangVideoService and
 * getApiService also build whenever it is null.
 */
package com.evdanix.video.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.signature.RequestInspector;
import duia.duiaapp.core.net.BaseModel;
import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.ConsultBean;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.ShareInfo;
import duia.duiaapp.core.model.TimestampEntity;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.utils.PreferenceUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import duia.duiaapp.core.helper.AppEnvironment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 类描述: Service服务类
 */
@NBSInstrumented
public class VideoServiceProvider {

    // 业务系统接口
    public static VideoApiService duiaService;
    // 图片相关接口
    public static VideoApiService tuService = null;

    public static VideoApiService ruhangService = null;

    public static VideoApiService configService = null;

    public static VideoApiService reservedService = null;

    public static VideoApiService ketangService = null;

    public static VideoApiService apiService = null;

    public static VideoApiService ketangVideoService = null;

    public static VideoApiService ketangTestService = null;

    /**
     * Holds the last Retrofit built by getDuiaService, getKetangService, getKetangVideoService or
     * getTuService, so its base URL depends on which of those ran last.
     */
    public static Retrofit retrofit;

    /**
     * One interface serves every host; the relative paths in its annotations resolve against the
     * base URL of whichever Retrofit created the instance, so the same method called through two
     * getters reaches two different hosts.
     */
    public interface VideoApiService {

        @GET
        @Streaming
        Flowable<ResponseBody> downloadFile(@Url String url);

        /**
         * 获取所有视频目录列表
         *
         * @param courseId 课程Id, 0 for the course of the lecture
         */
        @FormUrlEncoded
        @POST("getCourseLectures")
        Observable<BaseModel<Video>> getCourseLectures(
                @Field("courseId") int courseId, @Field("lectureId") int lectureId);

        /**
         * 获取视频顶部导航配置
         */
        @FormUrlEncoded
        @POST("getCourseConfigs")
        Observable<BaseModel<List<NavigatEntity>>> getCourseConfigs(
                @Field("appType") int appType, @Field("skuId") int skuId);

        /**
         * 获取视频播放地址
         */
        @FormUrlEncoded
        @POST("video/getVideoUrl")
        Observable<BaseModel<List<VideoUrlBean>>> getVideoUrls(
                @Field("courseId") int courseId,
                @Field("lectureId") int lectureId,
                @Field("videoLine") int videoLine,
                @Field("videoType") int videoType);

        /**
         * 提交反馈数据接口
         *
         * @param appType  app的分类
         * @param skuId    sku的id
         * @param courseId 课程的id
         * @param userId   用户uid
         * @param classify 产品分类
         * @param type     问题类型
         * @param content  反馈内容
         * @param platfrom 平台Id
         * @param version  版本号
         * @param modeNo   手机型号或品牌
         * @param system   系统版本
         * @param mobile   电话号
         */
        @FormUrlEncoded
        @POST("video/collectFeedBack")
        Observable<BaseModel> submitFeedBack(
                @Field("appType") int appType,
                @Field("skuId") int skuId,
                @Field("courseId") int courseId,
                @Field("userId") int userId,
                @Field("classify") int classify,
                @Field("type") int type,
                @Field("content") String content, @Field("platform") int platfrom,
                @Field("version") String version,
                @Field("modelNo") String modeNo,
                @Field("system") String system,
                @Field("mobile") String mobile);

        /**
         * 取得学习历史
         *
         * @param appType   产品类型
         * @param userId    用户id
         * @param sysncTime 上次同步时间
         */

        @FormUrlEncoded
        @POST("downloadTakingHistory")
        Observable<BaseModel<List<UploadBean>>> getTakingHistory(
                @Field("userId") int userId,
                @Field("synchronousTime") long sysncTime,
                @Field("appType") int appType);

        /**
         * 上传视频学习历史接口
         *
         * @param userId      用户Id
         * @param userTakings 学习历史
         */
        @FormUrlEncoded
        @POST("uploadVideoHistory")
        Observable<BaseModel<Object>> uploadVideoHistory(
                @Field("userId") int userId,
                @Field("userTakings") String userTakings);

        /**
         * 获取下载历史记录
         */
        @FormUrlEncoded
        @POST("app/down/video/history")
        Observable<BaseModel<List<UploadBean>>> getDownloadVideoHistory(
                @Field("courseIds") String courseIds,
                @Field("userId") int userId,
                @Field("synchronousTime") long sysncTime,
                @Field("type") int appType);

        /**
         * 获取时间戳
         */
        @POST("duiaApp/getTimestamp")
        Call<BaseModel<TimestampEntity>> getTimestamp();

        /**
         * 获取PPT讲义接口
         */
        @FormUrlEncoded
        @POST("duiaApp/getStudyCoursePpt")
        Call<BaseModel<List<ChaptersLecture>>> getCoursePpt(
                @Field("dicCode") String dicCode,
                @Field("courseId") String courseId);

        /**
         * 取得视频播放信息
         */
        @FormUrlEncoded
        @POST("course/play")
        Observable<BaseModel<Video>> getCoursePlayInfo(
                @Field("courseId") int courseId);

        /**
         * 得到强制分享列表
         */
        @FormUrlEncoded
        @POST("appShare/findForceShareList")
        Observable<BaseModel<ShareInfo>> getForceShareList(
                @Field("appType") int appType,
                @Field("shareTypeId") int shareTypeId);

        /**
         * 上传app的视频历史记录
         */
        @FormUrlEncoded
        @POST("app/upload/video/history")
        Observable<BaseModel<Object>> uploadAppVideoHistory(
                @Field("userId") int userId, @Field("userTakings") String strJson);

        /**
         * 获取是否打开咨询弹窗
         */
        @FormUrlEncoded
        @POST("getZixunCount")
        Observable<BaseModel<ConsultBean>> getZixunCount(
                @Field("courseId") int courseId);

        /**
         * 得到分享列表
         */
        @FormUrlEncoded
        @POST("appShare/findCommonShareList")
        Observable<BaseModel<NormalShareInfo>> getCommonShareList(
                @Field("appType") int appType,
                @Field("shareTypeId") int shareTypeId);

        /**
         * 提交咨询信息
         */
        @FormUrlEncoded
        @POST("commitZixun")
        Observable<BaseModel> commitZixun(@Field("courseId") int courseId);

    }

    //公用服务接口
    public static VideoApiService getDuiaService(Context context) {

        // The base URL is read on every call but used only when a new client is built, so changing
        // the api_duia_url preference later has no effect while duiaService stays cached.
        String baseUrl = PreferenceUtils.getString(context, "api_duia_url", AppEnvironment.getApiBaseUrl());
        // Builds when either duiaService or the shared retrofit is null; otherwise the cached
        // duiaService is returned untouched.
        if (retrofit == null || duiaService == null) {
            try {
                // Starts with the no-argument inspector, which is replaced by a signing one only
                // when the signkey preference is non-empty.
                RequestInspector logging = new RequestInspector();
                // 配置了签名key时使用签名拦截器
                if (!TextUtils.isEmpty(PreferenceUtils.getString(context, "signkey", ""))) {
                    // Maps the inspector's KEY_ labels to the names signtoken, signature, platform
                    // and appVersion; getApiService and getConfigService build the same map.
                    HashMap<String, String> keys = new HashMap<>();

                    keys.put("KEY_TOKEN", "signtoken");
                    keys.put("KEY_SIGN", "signature");
                    keys.put("KEY_PLATFORM", "platform");
                    keys.put("KEY_APP_VERSION", "appVersion");
                    // The seed comes from the same signkey preference tested above, so it is never
                    // empty here.
                    String seed = PreferenceUtils.getString(context, "signkey", "");
                    logging = new RequestInspector(keys, seed);
                }
                Gson gson = new GsonBuilder().create();

                // Stetho is added as a network interceptor and sees each request as sent on the
                // wire, while RequestInspector runs as an application interceptor, once per call
                // and ahead of the network chain.
                OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(logging)
                        .build();

                // The RxJava2 adapter is needed for the Observable and Flowable return types, and
                // the Gson converter for the BaseModel bodies.
                retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                // Storing the service in duiaService is what lets later calls skip construction.
                duiaService = retrofit.create(VideoApiService.class);
            } catch (Exception e) {
            }
        }
        // If anything in the try block threw, the exception is dropped and this returns
        // duiaService as it was, which is null when no earlier build succeeded.
        return duiaService;
    }

    /**
     * 返回课堂服务，地址由服务器环境参数决定
     *
     * @param context
     * @return
     */
    public static VideoApiService getKetangService(Context context) {

        String baseUrl;
        // Every case, including default, uses AppEnvironment.getKetangBaseUrl(), so
        // serverEnvironment does not change this address.
        switch (VideoConstants.serverEnvironment) {
            case 1://线上环境
                baseUrl = AppEnvironment.getKetangBaseUrl();
                break;
            case 2://预发布环境
                baseUrl = AppEnvironment.getKetangBaseUrl();
                break;
            case 3://测试环境
                baseUrl = AppEnvironment.getKetangBaseUrl();
                break;
            default:
                baseUrl = AppEnvironment.getKetangBaseUrl();
                break;
        }
        // Caches in ketangTestService, not ketangService, and the client uses the plain
        // RequestInspector without signing.
        if (retrofit == null || ketangTestService == null) {
            try {
                Gson gson = new GsonBuilder().create();

                OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                // Reassigns the shared retrofit, replacing whatever another getter stored there.
                retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                ketangTestService = retrofit.create(VideoApiService.class);
            } catch (Exception e) {
            }
        }
        return ketangTestService;
    }


    public static VideoApiService getKetangVideoService(Context context) {

        // The base URL comes from the api_duia_video_url preference, falling back to
        // AppEnvironment.getKetangBaseUrl(); it is read on each call but used only when building.
        String baseUrl = PreferenceUtils.getString(context, "api_duia_video_url", AppEnvironment.getKetangBaseUrl());
        // Rebuilds when retrofit or ketangVideoService is null, and the client carries the plain,
        // unsigned inspector.
        if (retrofit == null || ketangVideoService == null) {

            try {
                Gson gson = new GsonBuilder().create();

                OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                ketangVideoService = retrofit.create(VideoApiService.class);
            } catch (Exception e) {
            }
        }
        return ketangVideoService;
    }

    public static VideoApiService getApiService(Context context) {
        String baseUrl;
        // Every case resolves to AppEnvironment.getApiBaseUrl(), so serverEnvironment has no
        // effect on this address.
        switch (VideoConstants.serverEnvironment) {
            case 1://线上环境
                baseUrl = AppEnvironment.getApiBaseUrl();
                break;
            case 2://预发布环境
                baseUrl = AppEnvironment.getApiBaseUrl();
                break;
            case 3://测试环境
                baseUrl = AppEnvironment.getApiBaseUrl();
                break;
            default:
                baseUrl = AppEnvironment.getApiBaseUrl();
                break;
        }
        if (retrofit == null || apiService == null) {
            try {
                //新签名拦截器
                HashMap<String, String> keys = new HashMap<>();
                // Signs requests with the same key names as getDuiaService, but with the fixed
                // seed below instead of the signkey preference.
                keys.put("KEY_TOKEN", "signtoken");
                keys.put("KEY_SIGN", "signature");
                keys.put("KEY_PLATFORM", "platform");
                keys.put("KEY_APP_VERSION", "appVersion");
                String seed = "YOUR_SIGN_SECRET";

                Gson gson = new GsonBuilder().create();

                OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector(keys, seed))
                        .build();

                // The Retrofit is built inline and only the resulting service is kept, so the
                // shared retrofit field is left as it was.
                apiService = new Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(VideoApiService.class);

            } catch (Exception e) {
            }
        }
        return apiService;
    }

    public static VideoApiService getTuService(Context context) {
        // The base URL comes from the api_tu_url preference, falling back to
        // AppEnvironment.getTuBaseUrl().
        String baseUrl = PreferenceUtils.getString(context, "api_tu_url", AppEnvironment.getTuBaseUrl());
        if (tuService == null || tuService == null) {
            try {

                Gson gson = new GsonBuilder().create();

                OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                // Like getDuiaService, this reassigns the shared retrofit.
                retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                tuService = retrofit.create(VideoApiService.class);
            } catch (Exception e) {
                // Unlike the other getters, a failure here is logged with its stack trace before
                // tuService, possibly still null, is returned.
                Log.e("HttpServer", "erro msg:" + e.toString());
                e.printStackTrace();
            }
        }
        return tuService;
    }

    public static VideoApiService getRuhangService(Context context) {
        // The base URL comes from api_ruhang_url, falling back to the general API base URL; the
        // client uses the unsigned inspector, and the Retrofit is kept only inside ruhangService.
        String baseUrl = PreferenceUtils.getString(context, "api_ruhang_url", AppEnvironment.getApiBaseUrl());

        if (ruhangService == null || ruhangService == null) {
            try {
                Gson gson = new GsonBuilder().create();

                OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                ruhangService = new Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(VideoApiService.class);

            } catch (Exception e) {
            }
        }
        return ruhangService;
    }

    public static VideoApiService getConfigService(Context context) {
        // The base URL comes from api_config_url, falling back to AppEnvironment.getApiBaseUrl().
        String baseUrl = PreferenceUtils.getString(context, "api_config_url", AppEnvironment.getApiBaseUrl());

        // Depends only on configService and not on the shared retrofit, so once built it is
        // returned unchanged unless the field is cleared.
        if (configService == null) {
            try {
                //新签名拦截器
                HashMap<String, String> keys = new HashMap<>();
                keys.put("KEY_TOKEN", "signtoken");
                keys.put("KEY_SIGN", "signature");
                keys.put("KEY_PLATFORM", "platform");
                keys.put("KEY_APP_VERSION", "appVersion");
                String seed = "YOUR_SIGN_SECRET";

                Gson gson = new GsonBuilder().create();

                OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector(keys, seed))
                        .build();

                // Signed like getApiService, with the fixed seed and the shared key names, and
                // built without touching the shared retrofit.
                configService = new Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(VideoApiService.class);

            } catch (Exception e) {
            }
        }
        return configService;
    }
}
