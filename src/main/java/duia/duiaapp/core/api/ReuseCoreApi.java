package duia.duiaapp.core.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.impl.BannerCallback;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.CityVersion;
import duia.duiaapp.core.model.SelectorJobEntity;
import duia.duiaapp.core.model.ShareContentEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.SingleSkuInfoEntity;
import duia.duiaapp.core.model.TimestampEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.DownJsonUtils;
import duia.duiaapp.login.core.net.HttpCacheStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Server calls that several modules share. Every answer arrives on the main thread.
 * RequestResultListener answers: onSuccess(item, code, true) on success, onFailure(code, false)
 * on failure, where code is the id the call was made for (72 for the resume download).
 */
public class ReuseCoreApi {

    /** Download types of DownJsonUtils. */
    public static final int JSON_CITY = 7937;
    public static final int JSON_MAP = 7938;
    /** Code of the resume PDF download in the RequestResultListener answers. */
    private static final int CODE_RESUME_PDF = 72;

    private static RestCoreApi ketang() {
        return MultiServiceFactory.createKetangService(RestCoreApi.class);
    }

    /**
     * 获取服务器时间
     */
    public static void getSystemTime(final ResultCallback<TimestampEntity> callback) {
        ketang().getSystemTime()
                .compose(IoMainTransformer.<TimestampEntity>ioMainTransformer())
                .subscribe(new ModelObserver<TimestampEntity>() {
                    @Override
                    protected void onSuccess(TimestampEntity entity) {
                        callback.onData(entity);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * 获取分享内容
     */
    public static void getShareContent(final int contentId, final RequestResultListener<ShareContentEntity> listener) {
        ketang().getShareContent(contentId)
                .compose(IoMainTransformer.<ShareContentEntity>ioMainTransformer())
                .subscribe(new ResultObserver<ShareContentEntity>(contentId, listener));
    }

    /**
     * 获取sku的基础信息（功能、顾问等）
     */
    public static void getSkuInfoByNet(final int skuId, final RequestResultListener<SingleSkuInfoEntity> listener) {
        ketang().getSkuInfo(skuId)
                .compose(IoMainTransformer.<SingleSkuInfoEntity>ioMainTransformer())
                .subscribe(new ResultObserver<SingleSkuInfoEntity>(skuId, listener));
    }

    /**
     * 更新简历字典：版本与本地记录不同时下载新的字典文件
     */
    public static void getMapJson() {
        updateJson("map", JSON_MAP, AppPreferences.getAppMapJson(AppContextHolder.getApplication(), ""));
    }

    /**
     * 更新省市数据：版本与本地记录不同时下载新的城市文件
     */
    public static void getCityJson() {
        updateJson("city", JSON_CITY, AppPreferences.getAppJson(AppContextHolder.getApplication(), ""));
    }

    private static void updateJson(String type, final int downType, final String storedVersion) {
        ketang().getJsonVersion(type)
                .compose(IoMainTransformer.<CityVersion>ioMainTransformer())
                .subscribe(new ModelObserver<CityVersion>() {
                    @Override
                    protected void onSuccess(CityVersion version) {
                        if (version != null && !TextUtils.isEmpty(version.getUrl())
                                && !TextUtils.equals(version.getVersion(), storedVersion)) {
                            DownJsonUtils.downloadJson(version, downType);
                        }
                    }
                });
    }

    /**
     * 获取banner：当前sku在position处的banner。有数据时缓存并showBanners，服务器没有banner时
     * clearBanners，请求失败时refreshBanners；回调的id是当前sku的skuId。
     */
    public static void getBanner(int studyType, int userId, final int position, final BannerCallback callback) {
        SingleSkuEntity sku = SkuSelectionManager.getInstance().getCurrentSku();
        final long skuId = sku == null || sku.getSkuId() == null ? 0 : sku.getSkuId();
        ketang().getBanners(skuId, position, studyType, userId)
                .compose(IoMainTransformer.<List<BannerEntity>>ioMainTransformer())
                .subscribe(new ModelObserver<List<BannerEntity>>() {
                    @Override
                    protected void onSuccess(List<BannerEntity> banners) {
                        if (banners == null || banners.isEmpty()) {
                            callback.clearBanners(skuId);
                        } else {
                            HttpCacheStore.putCache(bannerCacheKey(skuId, position), new Gson().toJson(banners));
                            callback.showBanners(skuId, banners);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.refreshBanners(skuId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.refreshBanners(skuId);
                    }
                });
    }

    /**
     * Shows the cached banners of the sku at position at once. Returns whether there were any.
     */
    public static boolean getBannerByCache(SingleSkuEntity sku, int position, BannerCallback callback) {
        if (sku == null || sku.getSkuId() == null) {
            return false;
        }
        String json = HttpCacheStore.getCache(bannerCacheKey(sku.getSkuId(), position));
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        List<BannerEntity> banners = new Gson().fromJson(json, new TypeToken<List<BannerEntity>>() {
        }.getType());
        if (banners == null || banners.isEmpty()) {
            return false;
        }
        callback.showBanners(sku.getSkuId(), banners);
        return true;
    }

    public static void delBannerCache(SingleSkuEntity sku, int position) {
        if (sku != null && sku.getSkuId() != null) {
            HttpCacheStore.removeCache(bannerCacheKey(sku.getSkuId(), position));
        }
    }

    private static String bannerCacheKey(long skuId, int position) {
        return AppEnvironment.getKetangBaseUrl() + "banner/cache?position=" + position + "&skuId=" + skuId;
    }

    /**
     * 获取职位分类。readCache: answer from the cache when it holds the list; writeCache: keep the
     * server's list for later. callback may be null (only fills the cache).
     */
    public static void getJobListByNet(long time, final ResultCallback<List<SelectorJobEntity>> callback,
                                       boolean readCache, final boolean writeCache) {
        final String cacheKey = AppEnvironment.getZhaopinBaseUrl() + "job/cache";
        if (readCache && callback != null) {
            String json = HttpCacheStore.getCache(cacheKey);
            if (!TextUtils.isEmpty(json)) {
                List<SelectorJobEntity> jobs = new Gson().fromJson(json, new TypeToken<List<SelectorJobEntity>>() {
                }.getType());
                if (jobs != null && !jobs.isEmpty()) {
                    callback.onData(jobs);
                    return;
                }
            }
        }
        MultiServiceFactory.createZhaopinService(RestCoreApi.class).getJobList(time)
                .compose(IoMainTransformer.<List<SelectorJobEntity>>ioMainTransformer())
                .subscribe(new ModelObserver<List<SelectorJobEntity>>() {
                    @Override
                    protected void onSuccess(List<SelectorJobEntity> jobs) {
                        if (writeCache && jobs != null && !jobs.isEmpty()) {
                            HttpCacheStore.putCache(cacheKey, new Gson().toJson(jobs));
                        }
                        if (callback != null) {
                            callback.onData(jobs);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onModel(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    /**
     * 下载简历PDF到简历目录（文件名为保存的简历名），成功onTabChanged(路径, 72, true)，
     * 失败setTabEnabled(72, false)。url is absolute.
     */
    public static void downPDFResume(final String url, final RequestResultListener listener) {
        final String name = AppPreferences.getBanjiResumeName(AppContextHolder.getApplication(), "resume");
        final String path = new File(AppUtils.getPdfDir(), name + ".pdf").getPath();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A plain client: the app client's interceptors read bodies as text.
                RestCoreApi api = new Retrofit.Builder().baseUrl(AppEnvironment.getKetangBaseUrl()).build()
                        .create(RestCoreApi.class);
                Response<ResponseBody> response = api.downloadFile(url).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                new File(path).getParentFile().mkdirs();
                return DownJsonUtils.writeBodyToFile(response.body(), path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean written) {
                        if (written) {
                            listener.onSuccess(path, CODE_RESUME_PDF, true);
                        } else {
                            listener.onFailure(CODE_RESUME_PDF, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        listener.onFailure(CODE_RESUME_PDF, false);
                    }
                });
    }

    /**
     * 获取简历完成进度并保存（大于0保存进度，否则保存"0"）；未登录时不请求。callback may be null.
     */
    public static void getResumeProgress(final ResultCallback<Integer> callback) {
        int userId = LoginUserManager.getInstance().getUserId();
        if (userId <= 0) {
            return;
        }
        MultiServiceFactory.createKetangApiService(RestCoreApi.class).getFinishProgress(userId)
                .compose(IoMainTransformer.<Integer>ioMainTransformer())
                .subscribe(new ModelObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer progress) {
                        AppPreferences.setBanjiResumeProgress(AppContextHolder.getApplication(),
                                progress != null && progress > 0 ? progress.toString() : "0");
                        if (callback != null) {
                            callback.onData(progress);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onModel(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    /**
     * Answers a RequestResultListener: the item with the request's id, or onFailure(id, false).
     */
    private static class ResultObserver<T> extends ModelObserver<T> {
        private final int id;
        private final RequestResultListener<T> listener;

        ResultObserver(int id, RequestResultListener<T> listener) {
            this.id = id;
            this.listener = listener;
        }

        @Override
        protected void onSuccess(T item) {
            if (item != null) {
                listener.onSuccess(item, id, true);
            } else {
                listener.onFailure(id, false);
            }
        }

        @Override
        protected void onException(BaseModel baseModel) {
            super.onException(baseModel);
            listener.onFailure(id, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            listener.onFailure(id, false);
        }
    }
}
