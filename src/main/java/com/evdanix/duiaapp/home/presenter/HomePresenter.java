/*
 * Drives the home screen: it asks a model object to load sku info, the theme, banners, today's
 * open classes, recommended courses, class-report lists, subjects and question-bank state, and
 * most results come back through onData, onEmpty and onFailure, keyed by an integer request id.
 * Those three callbacks drop results for any sku other than the current one, except request ids
 * 65283 and 65285. Each section has a "loaded" flag that is cleared when its request starts and
 * set when its result arrives; once all six are set, isAllLoaded scrolls the view to the top and
 * callers reset the refresh indicator. Matching "has cached" flags, filled by the cache-loading
 * methods, decide whether a failed or empty section is blanked or left showing cached content.
 * detach drops the view, so later callbacks skip their view work.
 */
package com.evdanix.duiaapp.home.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evdanix.banji.api.TimerHelper;
import com.evdanix.duiaapp.home.api.SkuDataLoader;
import com.evdanix.duiaapp.home.api.SkuLoadListener;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;
import com.evdanix.duiaapp.home.contract.IHomeContract;
import com.evdanix.duiaapp.home.loader.SkuSorter;
import com.evdanix.duiaapp.home.subject.SubjectEntityQuery;
import com.evdanix.duiaapp.utils.FileUtils;
import com.evdanix.duiaapp.utils.ListConverter;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.video.utils.UploadManager;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.dao.OpenClassesEntityDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.impl.BannerCallback;
import duia.duiaapp.core.impl.TimeMangerListener;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.HomeThemeEntity;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.TKStateEntity;
import duia.duiaapp.core.model.TKSubjectEntity;
import duia.duiaapp.core.model.TimeMangerEntity;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.ClassUtils;
import duia.duiaapp.core.utils.UrlBuilder;
import duia.duiaapp.login.core.model.UserVipEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The model, the sku loader and the banner API are handed this object as their listener, so the
 * banner methods and the onEmpty/onFailure/onData trio below are its entry points for results.
 */
public class HomePresenter implements SkuLoadListener, SkuSorter.SortCallback, BannerCallback {
    /**
     * Counts theme-image slots finished in the current loadThemeImages run; it is reset to 0 at
     * the start of each run and compared with the slot list size on the main thread.
     */
    private volatile int loadedCount = 0;
    /**
     * Holds the theme-image subscription, so clearing it cancels any image work still running; it
     * is cleared at the start of each run and on any download, save or copy failure.
     */
    private CompositeDisposable disposables;
    private IHomeContract.HomeView view;
    /**
     * Performs the actual loads; every call passes this presenter so that results return through
     * the callbacks below.
     */
    private IHomeContract.HomePresenter model;
    /**
     * Each flag holds the return value of a cache loader (loadCachedSubjects, loadRecommendFlag,
     * loadBaobanState, checkThemeCache, loadCachedTikuState); in onEmpty and onFailure a false
     * flag empties the section, while true leaves cached content on screen and only finishes the
     * refresh.
     */
    private boolean hasCachedSubjects, hasRecommend, hasBaoban, hasCachedTheme, hasCachedTikuState;
    //是否请求完全部
    private boolean todayOpenLoaded, recommendLoaded, bannerLoaded, tikuLoaded, subjectLoaded, baobanLoaded;
    /**
     * Set from ReuseCoreApi.getBannerByCache; while true, refreshBanners keeps the cached banner
     * instead of emptying it.
     */
    private boolean bannerFromCache;//缓存本地了
    private com.trello.rxlifecycle2.LifecycleProvider lifecycle;
    /**
     * Last state code sent to view.changeTikuState, or 0 before any; onData reads it after a fresh
     * subject list to decide whether to request the tiku state again.
     */
    private int tikuState;
    /**
     * Disposable of the pending 15-minute timer, or null when none is running.
     */
    private Disposable refreshTimer;

    /**
     * Creates its own model and disposable container; lifecycle is later passed to the model calls
     * that take one (homework papers, subjects, tiku state).
     */
    public HomePresenter(IHomeContract.HomeView view, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        this.view = view;
        model = new com.evdanix.duiaapp.home.loader.HomePresenter();
        disposables = new CompositeDisposable();
        this.lifecycle = lifecycle;
    }

    /**
     * Clears the cache flags so the next load treats those sections as having nothing cached until
     * the cache loaders set them again; the loaded flags and hasCachedTheme are left unchanged.
     */
    public void resetFlags() {
        //banner缓存
        bannerFromCache = false;
        hasBaoban = false;
        hasRecommend = false;
        hasCachedTikuState = false;
        hasCachedSubjects = false;
    }

    /**
     * 注册时间监听改变
     */
    public void registerOpenClassListener() {
        // Today's subscribed classes are looked up by the current server time, with this object
        // receiving the result.
        model.loadTodaySubscribedClasses(ServerTimeHelper.getServerTime(), this);
        // When the timer reports a change, the class is loaded from the local open-class table by
        // the entity id; only classes stored there, as updateOpenClass does on joining, produce a
        // tip.
        TimerHelper.getInstance().setClickListener(new TimeMangerListener() {
            @Override
            public void onTimeChanged(TimeMangerEntity timeEntity) {
                // view becomes null after detach, so a late timer event does nothing.
                if (view != null) {
                    OpenClassesEntityDao classesEntityDao = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao();
                    OpenClassesEntity savedClass = classesEntityDao.load(Long.valueOf(timeEntity.getId()));
                    if (savedClass != null) {
                        view.openClassTip(savedClass, timeEntity.getSkuId());
                    }
                }
            }
        });
    }

    /**
     * Logged-in users get a real request; logged-out users go straight into onEmpty with request
     * 65288 and fetchFromCache false, which applies the cached question-bank state with no paper
     * list and clears the continue entry.
     */
    public void loadHomeworkPapers(SingleSkuEntity skuEntity, int subjectId) {
        if (LoginUserManager.getInstance().isLogin()) {
            model.loadHomeworkPapers(lifecycle, skuEntity, subjectId, this);
        } else {
            //未登录时按答题失败处理
            onEmpty(skuEntity, 65288, false);
        }
    }

    /**
     * A single subject is selected automatically and stored in QBankSession. Subject code 0 then
     * means no subject, giving state 65297. With a subject, logged-in users get hasCachedTikuState from
     * model.loadCachedTikuState, and logged-out users get 65296.
     */
    public void handleTKSubjects(SingleSkuEntity singleSkuEntity, List<TKSubjectEntity> entities) {
        // With zero or several subjects nothing is auto-selected, and the subject code already
        // stored in QBankSession is kept; for example one subject with id 12 makes the session
        // code 12, so the logged-in branch below runs.
        if (entities.size() == 1) {
            QBankSession.setSubjectCode(entities.get(0).getId().intValue());
            QBankSession.setSubjectName(entities.get(0).getName());
            SubjectEntityQuery.selectSubject(singleSkuEntity.getSkuId(), entities.get(0).getId().intValue());
            entities.get(0).setIsSelect(true);
        }
        if (QBankSession.getSubjectCode() == 0) {
            //科目为空
            view.changeTikuState(65297, singleSkuEntity);
            tikuState = 65297;
        } else {
            // The flag returned here is what the 65287 branches of onEmpty and onFailure read to
            // choose between emptying the section and finishing the refresh.
            if (LoginUserManager.getInstance().isLogin()) {
                //科目不为空
                hasCachedTikuState = model.loadCachedTikuState(singleSkuEntity, QBankSession.getSubjectCode(), this);
            } else {
                view.changeTikuState(65296, singleSkuEntity);
                tikuState = 65296;
            }
        }
    }

    /**
     * A nonzero user time length switches the section to 65298 and updates the counts; zero leaves
     * the state as it is, and the paper request that follows lets applyPaperState decide between
     * 65298 and 65296.
     */
    private void handleTKState(TKStateEntity data, SingleSkuEntity singleSkuEntity) {
        if (data.getUserTimeLength() != 0) {
            view.changeTikuState(65298, singleSkuEntity);
            tikuState = 65298;
            view.resetTKNum(data);
        }
        loadHomeworkPapers(singleSkuEntity, QBankSession.getSubjectCode());

    }

    /**
     * The returned flag is read by the 65286 branches of onEmpty and onFailure.
     */
    public void loadCachedSubjects(SingleSkuEntity skuEntity) {
        hasCachedSubjects = model.loadCachedSubjects(skuEntity, this);
    }

    /**
     * subjectLoaded is cleared here rather than by the caller, so loadFunctions relies on this
     * reset for its "sajh" entry.
     */
    public void loadTiku(SingleSkuEntity skuEntity) {
        subjectLoaded = false;
        model.loadSubjects(lifecycle, skuEntity, this);
    }

    /**
     * Returns 0 until the first state change.
     */
    public int getTikuState() {
        return tikuState;
    }

    public void clearPastOpenClasses() {
        model.clearPastOpenClasses();
    }

    /**
     * The wait indicator is shown only while a view is attached, and the request starts only then
     * too.
     */
    public void loadStudyDirections() {
        if (view != null) {
            view.showWait();
            SkuDataLoader.loadStudyDirections(this,false);
        }
    }

    /**
     * Offline loads skip the wait indicator; a later 65284 result in onData hides it when not from
     * cache and runs loadFunctions.
     */
    public void loadHome(boolean offline, SingleSkuEntity skuEntity) {
        if (view != null) {
            if (!offline) {
                view.showWait();
            }
            model.loadSkuInfo(offline, skuEntity, this);
        }
    }

    /**
     * 加载首页该sku的所有功能
     */
    private void loadFunctions(SingleSkuEntity skuEntity) {
        // Every flag starts true so sections not named in the sku's function list never hold up
        // isAllLoaded; each recognized code clears its own flag before starting its request.
        bannerLoaded = true;
        baobanLoaded = true;
        todayOpenLoaded = true;
        recommendLoaded = true;
        subjectLoaded = true;
        tikuLoaded = true;
        // The function string is a comma-separated list of codes; for "gg,bb" only the banner and
        // class-report requests start and the other four flags stay true, while unknown codes are
        // ignored.
        String[] functions = skuEntity.getFunction().split(",");
        for (int i = 0; i < functions.length; i++) {
            String function = functions[i];
            if ("gg".equals(function)) {
                bannerLoaded = false;
                loadBannerRemote(skuEntity);
            } else if ("gkt".equals(function)) {
                todayOpenLoaded = false;
                loadTodayOpenClasses(skuEntity);
            } else if ("sajh".equals(function)) {
                loadTiku(skuEntity);
            } else if ("splb".equals(function)) {
                recommendLoaded = false;
                loadRecommendCourses(skuEntity);
            } else if ("bb".equals(function)) {
                baobanLoaded = false;
                loadBaobanList(skuEntity);
            }
        }
        // The theme is requested whatever the function list says and has no loaded flag.
        loadTheme();
        // If every flag is still true at this point, the refresh indicator is reset right away
        // instead of waiting for a callback.
        if (isAllLoaded()) {
            view.resetRefresh();
        }
    }

    /**
     * The boolean returned by the cache lookup becomes bannerFromCache, which refreshBanners reads
     * later.
     */
    public void loadBanner(SingleSkuEntity skuEntity) {
        bannerFromCache = ReuseCoreApi.getBannerByCache(skuEntity, 10, this);
    }

    public void loadRecommendFlag(SingleSkuEntity skuEntity) {
        hasRecommend = model.loadCachedRecommendCourses(skuEntity, this);

    }

    /**
     * getBannerSize supplies a two-element array whose index 1 is passed before index 0; when it
     * returns null no banner request is made.
     */
    public void loadBannerRemote(SingleSkuEntity skuEntity) {
        int[] bannerSize;
        if ((bannerSize = ListConverter.getBannerSize()) != null) {
            ReuseCoreApi.getBanner(bannerSize[1], bannerSize[0], 10, this);
        }
    }

    /**
     * 加载当前sku的今日公开课列表
     */
    public void loadTodayOpenClasses(SingleSkuEntity skuEntity) {
        model.loadTodayLives(skuEntity, this);
    }

    /**
     * 加载当前sku的课程推荐
     */
    public void loadRecommendCourses(SingleSkuEntity skuEntity) {
        model.loadRecommendCourses(skuEntity, this);
    }

    /**
     * 加载当前sku的报板列表
     */
    public void loadBaobanList(SingleSkuEntity skuEntity) {
        model.loadBaobanList(skuEntity, this);
    }

    /**
     * 加载报板状态
     */
    public void loadBaobanState(SingleSkuEntity skuEntity) {
        hasBaoban = model.loadCachedBaobanList(skuEntity, this);
    }

    /**
     * True when both strings are empty (null or ""), or both are non-empty and equal; for example
     * (null, "") gives true and ("a", null) gives false.
     */
    private boolean isSameOrEmpty(@Nullable String first, @Nullable String second) {
        boolean flag = false;
        if (TextUtils.isEmpty(first)) {
            if (TextUtils.isEmpty(second)) {
                flag = true;
            }
        } else {
            if (!TextUtils.isEmpty(second)) {
                flag = first.equals(second);
            }
        }
        return flag;
    }

    /**
     * tagAndUrl[0] is the slot tag and tagAndUrl[1] the built URL. An unknown tag returns false, so
     * that slot is downloaded.
     */
    private boolean isThemeImageSame(String[] tagAndUrl, HomeThemeEntity homeThemeEntity) {
        boolean flag = false;
        // The stored theme's URL for the same slot is built with UrlBuilder just as
        // loadThemeImages builds the new one, so true means the image already on disk is current
        // and the download is skipped.
        String tag = tagAndUrl[0];
        if (tag.equals("home_shipin")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getTopVideoPicUrl()));
        } else if (tag.equals("home_tiku")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getTopTikuPicUrl()));
        } else if (tag.equals("home_dayi")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getTopBbsPicUrl()));
        } else if (tag.equals("home_baoban")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getTopClassReportPicUrl()));
        } else if (tag.equals("home_bottom")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomNavBackground()));
        } else if (tag.equals("home_tab")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomSelectedHomePagePicUrl()));
        } else if (tag.equals("home_tab_un")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomUnselectedHomePagePicUrl()));
        } else if (tag.equals("class_tab")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomSelectedClassPicUrl()));
        } else if (tag.equals("class_tab_un")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomUnselectedClassPicUrl()));
        } else if (tag.equals("recruit_tab")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomSelectedResume()));
        } else if (tag.equals("recruit_tab_un")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomUnselectedResume()));
        } else if (tag.equals("me_tab")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomSelectedMyPicUrl()));
        } else if (tag.equals("me_tab_un")) {
            flag = isSameOrEmpty(tagAndUrl[1], UrlBuilder.buildUrl(homeThemeEntity.getBottomUnselectedMyPicUrl()));
        }
        return flag;
    }

    /**
     * 加载动态主题图片
     */
    private void loadThemeImages(final HomeThemeEntity theme) {
        // Clearing first cancels any earlier run still in progress, and the counter restarts for
        // this run.
        disposables.clear();
        loadedCount = 0;
        // Thirteen [tag, url] pairs, one per themed image; the tag also names the image file, and
        // an empty theme URL becomes null so that slot's file is deleted rather than downloaded.
        final List<String[]> list = new ArrayList<>();
        list.add(new String[]{"home_shipin", TextUtils.isEmpty(theme.getTopVideoPicUrl()) ? null : UrlBuilder.buildUrl(theme.getTopVideoPicUrl())});
        list.add(new String[]{"home_tiku", TextUtils.isEmpty(theme.getTopTikuPicUrl()) ? null : UrlBuilder.buildUrl(theme.getTopTikuPicUrl())});
        list.add(new String[]{"home_dayi", TextUtils.isEmpty(theme.getTopBbsPicUrl()) ? null : UrlBuilder.buildUrl(theme.getTopBbsPicUrl())});
        list.add(new String[]{"home_baoban", TextUtils.isEmpty(theme.getTopClassReportPicUrl()) ? null : UrlBuilder.buildUrl(theme.getTopClassReportPicUrl())});
        list.add(new String[]{"home_bottom", TextUtils.isEmpty(theme.getBottomNavBackground()) ? null : UrlBuilder.buildUrl(theme.getBottomNavBackground())});
        list.add(new String[]{"home_tab", TextUtils.isEmpty(theme.getBottomSelectedHomePagePicUrl()) ? null : UrlBuilder.buildUrl(theme.getBottomSelectedHomePagePicUrl())});
        list.add(new String[]{"home_tab_un", TextUtils.isEmpty(theme.getBottomUnselectedHomePagePicUrl()) ? null : UrlBuilder.buildUrl(theme.getBottomUnselectedHomePagePicUrl())});
        list.add(new String[]{"class_tab", TextUtils.isEmpty(theme.getBottomSelectedClassPicUrl()) ? null : UrlBuilder.buildUrl(theme.getBottomSelectedClassPicUrl())});
        list.add(new String[]{"class_tab_un", TextUtils.isEmpty(theme.getBottomUnselectedClassPicUrl()) ? null : UrlBuilder.buildUrl(theme.getBottomUnselectedClassPicUrl())});
        list.add(new String[]{"recruit_tab", TextUtils.isEmpty(theme.getBottomSelectedResume()) ? null : UrlBuilder.buildUrl(theme.getBottomSelectedResume())});
        list.add(new String[]{"recruit_tab_un", TextUtils.isEmpty(theme.getBottomUnselectedResume()) ? null : UrlBuilder.buildUrl(theme.getBottomUnselectedResume())});
        list.add(new String[]{"me_tab", TextUtils.isEmpty(theme.getBottomSelectedMyPicUrl()) ? null : UrlBuilder.buildUrl(theme.getBottomSelectedMyPicUrl())});
        list.add(new String[]{"me_tab_un", TextUtils.isEmpty(theme.getBottomUnselectedMyPicUrl()) ? null : UrlBuilder.buildUrl(theme.getBottomUnselectedMyPicUrl())});
        // Each slot yields one ThemeImageData, each of those is saved and yields one string, and
        // the main-thread observer counts the strings; the theme row is stored only after all 13
        // slots report.
        Observable.fromIterable(list)
                .flatMap(new Function<String[], ObservableSource<ThemeImageData>>() {
                    @Override
                    public ObservableSource<ThemeImageData> apply(@NonNull final String[] tagAndUrl) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ThemeImageData>() {
                            @Override
                            public void subscribe(ObservableEmitter<ThemeImageData> emitter) throws Exception {
                                // Removes the slot's file from the folder chosen with false, which
                                // is the copy destination in onComplete, so a slot the new theme
                                // leaves empty loses its old image.
                                if (TextUtils.isEmpty(tagAndUrl[1])) {
                                    AppUtils.deleteFile(AppUtils.getThemeImageFile(tagAndUrl[0], false));
                                    emitter.onNext(new ThemeImageData("", null));
                                } else {
                                    // Only when exactly one stored theme row exists is it compared
                                    // with the new URL; zero or several rows force a download.
                                    final List<HomeThemeEntity> entities = DaoSessionHolder.getInstance().getDaoSession().getHomeThemeEntityDao().loadAll();
                                    if (entities == null || entities.size() != 1) {
                                        downloadThemeImage(emitter, tagAndUrl);
                                    } else if (isThemeImageSame(tagAndUrl, entities.get(0))) {
                                        emitter.onNext(new ThemeImageData("", null));
                                    } else {
                                        downloadThemeImage(emitter, tagAndUrl);
                                    }
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<ThemeImageData, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull final ThemeImageData themeImage) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                // Only downloaded entries, with a name and a bitmap, are written,
                                // into the folder chosen with true; a failed save clears the
                                // subscription and emits nothing, so the count never reaches the
                                // total and the theme row is not written.
                                if (!TextUtils.isEmpty(themeImage.getName()) && themeImage.getBitmap() != null) {
                                    if (AppUtils.saveBitmap(themeImage.getBitmap()
                                            , AppUtils.getThemeImageFile(themeImage.getName(), true))) {
                                        emitter.onNext("");
                                    } else {
                                        disposables.clear();
                                        Log.e("LG", "样式图片保存失败");
                                    }
                                    // The bitmap is the copy made in downloadThemeImage and is
                                    // recycled whether or not the save succeeded.
                                    themeImage.getBitmap().recycle();
                                } else {
                                    emitter.onNext("");
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription is what lets each disposables.clear() call
                        // cancel this pipeline.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // The inner observables never signal completion, so the stream never
                        // completes by itself; onComplete runs by hand once one string per slot
                        // has arrived, e.g. the 13th onNext.
                        ++loadedCount;
                        if (loadedCount == list.size()) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("LG", "onError===" + e.getMessage());
                        disposables.clear();
                    }

                    @Override
                    public void onComplete() {
                        // Copies the saved images from the folder chosen with true into the one
                        // chosen with false on an IO thread, then reports success on the main
                        // thread.
                        Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                if (FileUtils.copyFolder(AppUtils.getThemeCachePath(true)
                                        , AppUtils.getThemeCachePath(false))) {
                                    // The fixed id 27 makes every successful run replace the same
                                    // row, which keeps the single stored row that the comparison
                                    // step looks for.
                                    theme.setId(27L);
                                    DaoSessionHolder.getInstance().getDaoSession().getHomeThemeEntityDao().insertOrReplace(theme);
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                                        Log.i("LG", "最终结果" + aBoolean);
                                        // A failed copy cancels remaining work; a successful one
                                        // shows the new theme if a view is still attached.
                                        if (!aBoolean) {
                                            disposables.clear();
                                        } else {
                                            if (view != null) {
                                                view.resetTheme(theme);
                                            }
                                        }

                                    }
                                });
                    }
                });
    }

    /**
     * Fetches the image through the image pipeline; the bitmap given to onNewResultImpl belongs to
     * that pipeline and is only valid during the callback, so a copy is emitted and recycled after
     * saving.
     */
    private void downloadThemeImage(final ObservableEmitter<ThemeImageData> emitter, final @NonNull String[] tagAndUrl) {
        ImageLoader.prefetchImage(Uri.parse(tagAndUrl[1]), new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                emitter.onNext(new ThemeImageData(tagAndUrl[0], Bitmap.createBitmap(bitmap)));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failed download emits nothing for its slot and cancels the whole run, so the
                // theme is not stored.
                disposables.clear();
                Log.e("LG", "样式图片下载失败");
            }
        });
    }

    /**
     * Not a pure check: when all six flags are true and a view is attached it also scrolls the
     * view to the top, and callers then reset the refresh.
     */
    public boolean isAllLoaded() {
        boolean isAllLoad = false;
        if (todayOpenLoaded && recommendLoaded && bannerLoaded
                && tikuLoaded && subjectLoaded && baobanLoaded) {
            isAllLoad = true;
        }
        if (isAllLoad && view != null) {
            view.viewScrollTop();
        }
        return isAllLoad;
    }

    public void loadTheme() {
        model.loadTheme(this);
    }

    /**
     * The flag decides in onData whether a delivered theme is shown directly or its images are
     * downloaded first.
     */
    public void checkThemeCache() {
        hasCachedTheme = model.loadCachedTheme(this);
    }

    /**
     * 加入班/退出班级
     */
    public void updateOpenClass(OpenClassesEntity openClassesEntity, int managerType) {
        // The class is tagged with the selected sku and the subscriber count is updated before the
        // local table changes.
        openClassesEntity.setSkuId(SkuSelectionManager.getInstance().getSelectedSku().getSkuId());
        SkuDataLoader.updateSubscribeNum(openClassesEntity.getId().intValue(), managerType);
        OpenClassesEntityDao openClassesEntityDao = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao();
        // managerType 0 joins: the class is stored locally and added to the timer; any other value
        // deletes it and removes it from the timer, so it no longer triggers the open-class tip.
        if (managerType == 0) {
            //加入班级
            openClassesEntityDao.insertOrReplace(openClassesEntity);
        } else {
            openClassesEntityDao.delete(openClassesEntity);
        }
        //及时修改时间管理
        TimeMangerEntity timeMangerEntity = ClassUtils.toTimeManagerEntity(openClassesEntity);
        if (managerType == 0) {
            TimerHelper.getInstance().addEntity(timeMangerEntity);
        } else {
            TimerHelper.getInstance().removeEntity(timeMangerEntity);
        }
    }

    /**
     * Lets callers set the cached tiku flag directly; it is read by the 65287 branches of onEmpty
     * and onFailure.
     */
    public void setHasCachedTikuState(boolean hasCachedTikuState) {
        this.hasCachedTikuState = hasCachedTikuState;
    }

    /**
     * Lets callers set the cached subject flag directly; it is read by the 65286 branches.
     */
    public void setHasCachedSubjects(boolean hasCachedSubjects) {
        this.hasCachedSubjects = hasCachedSubjects;
    }

    /**
     * Lets callers set whether the banner came from cache; it is read by refreshBanners.
     */
    public void setBannerFromCache(boolean bannerFromCache) {
        this.bannerFromCache = bannerFromCache;
    }

    @Override
    public void onLoadFailed() {
        // Shows the no-network view when a view is attached.
        if (view != null) {
            view.noNet();
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (view != null) {
            // Without a selected sku, a logged-out user must choose one; a logged-in user gets the
            // first VIP sku that exists in the sku list, e.g. VIP ids 5 and 9 with only 9 found
            // selects 9, and if none is found the user must choose.
            if (SkuSelectionManager.getInstance().getSelectedSku() == null) {
                if (!LoginUserManager.getInstance().isLogin()) {
                    view.startChooseSkuForMust();
                    return;
                }
                // A null or empty VIP list also forces the choice screen.
                List<UserVipEntity.SkuIdsBean> list = LoginUserManager.getInstance().getVipSkuIds();
                if (list == null || list.size() <= 0) {
                    view.startChooseSkuForMust();
                    return;
                }
                //选中第一个可用的会员sku
                for (UserVipEntity.SkuIdsBean s : list) {
                    if (SkuSelectionManager.findSingleSku(s.getSkuId()) != null) {
                        SkuSelectionManager.getInstance().selectSku(s.getSkuId());
                        break;
                    }
                }
                if (SkuSelectionManager.getInstance().getSelectedSku() == null) {
                    view.startChooseSkuForMust();
                    return;
                }
            }
            // Reached only once some sku is selected.
            view.postSkuFinish();
        }
    }


    /**************************************banner回调*******************************************/
    @Override
    public void clearBanners(long skuId) {
        // Ignored unless it is about the current sku; the banner counts as loaded, and with a view
        // attached the cache flag is dropped, the cached banners are deleted and the banner area
        // is emptied.
        if (SkuSelectionManager.getInstance().getCurrentSku().getSkuId() == skuId) {
            bannerLoaded = true;
            if (view != null) {
                bannerFromCache = false;
                ReuseCoreApi.delBannerCache(SkuSelectionManager.getInstance().getCurrentSku(), 10);
                view.nullHomeBanner();
            }
        }
    }

    @Override
    public void refreshBanners(long skuId) {
        // Ignored unless it is about the current sku; the cached banner stays when bannerFromCache
        // is true, and the refresh is finished once every section has reported.
        if (SkuSelectionManager.getInstance().getCurrentSku().getSkuId() == skuId) {
            bannerLoaded = true;
            if (view != null) {
                //网络banner请求失败，只缓存过期情况
                if (!bannerFromCache) {
                    view.nullHomeBanner();
                }
                if (isAllLoaded()) {
                    view.resetRefresh();
                }
            }
        }
    }

    @Override
    public void showBanners(long skuId, List<BannerEntity> entities) {
        // A null or empty list empties the banner area; unlike refreshBanners this path does not
        // check isAllLoaded.
        if (SkuSelectionManager.getInstance().getCurrentSku().getSkuId() == skuId) {
            bannerLoaded = true;
            if (view != null) {
                if (entities != null && entities.size() != 0) {
                    view.resetHomeBanner(entities);
                } else {
                    view.nullHomeBanner();
                }
            }
        }
    }

    /**************************************sort回调*******************************************/
    @Override
    public void onEmpty(SingleSkuEntity skuEntity, int requestId, boolean fetchFromCache) {
        // Ids 65283 and 65285 pass before the sku comparison, so for them skuEntity is never read
        // here; 65285 has no case in this switch and does nothing.
        if (requestId == 65283
                || requestId == 65285
                || SkuSelectionManager.getInstance().getCurrentSku().getSkuId() == skuEntity.getSkuId()) {
            switch (requestId) {
                case 65283://皮肤
                    if (view != null) {
                        view.resetTheme(null);
                    }
                    break;
                // With a null list, applyPaperState can only switch to 65296, and only when a
                // cached state row with zero user time length exists.
                case 65288://答题
                    if (view != null) {
                        applyPaperState(skuEntity, null);
                        view.resetTKContinue(null);
                    }
                    break;
                case 65287:
                    tikuLoaded = true;
                    if (view != null) {
                        // hasCachedTikuState holds the last return value of model.loadCachedTikuState or
                        // setHasCachedTikuState. When it is false, the tiku section is switched to 65296
                        // instead of waiting for the refresh.
                        if (!hasCachedTikuState) {
                            view.changeTikuState(65296, skuEntity);
                            tikuState = 65296;
                        } else {
                            if (isAllLoaded()) {
                                view.resetRefresh();
                            }
                        }
                        // The tiku request is always retried after this result. When logged out,
                        // loadHomeworkPapers reports 65288 back into onEmpty synchronously.
                        loadHomeworkPapers(skuEntity, QBankSession.getSubjectCode());
                    }
                    break;
                case 65286://科目
                    subjectLoaded = true;
                    if (view != null) {
                        // hasCachedSubjects comes from loadCachedSubjects or setHasCachedSubjects. The same rule
                        // applies to hasBaoban and hasRecommend below: when the flag is false the
                        // section is emptied, otherwise only the refresh is finished.
                        if (!hasCachedSubjects) {
                            view.changeTikuState(65299, skuEntity);
                            tikuState = 65299;
                        } else {
                            if (isAllLoaded()) {
                                view.resetRefresh();
                            }
                        }
                    }
                    break;
                case 65305://报板
                    baobanLoaded = true;
                    if (view != null) {
                        if (!hasBaoban) {
                            view.nullBaobanList();
                        } else {
                            if (isAllLoaded()) {
                                view.resetRefresh();
                            }
                        }
                    }
                    break;
                case 65281://推荐课程
                    recommendLoaded = true;
                    if (view != null) {
                        if (!hasRecommend) {
                            view.nullRecommendCourse();
                        } else {
                            if (isAllLoaded()) {
                                view.resetRefresh();
                            }
                        }
                    }
                    break;
                // Today's classes are always emptied on an empty result, whatever was cached, and
                // this case does not check isAllLoaded.
                case 65282://获取今日课程
                    todayOpenLoaded = true;
                    if (view != null) {
                        view.nullTodayOpenClasses();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(SingleSkuEntity skuEntity, int requestId, boolean fetchFromCache) {
        // Same sku filter and section rules as onEmpty, except there is no theme case and the
        // recommended and today's-class sections show their no-network views instead of empty
        // ones.
        if (requestId == 65283
                || requestId == 65285
                || SkuSelectionManager.getInstance().getCurrentSku().getSkuId() == skuEntity.getSkuId()) {
            switch (requestId) {
                case 65288://答题
                    if (view != null) {
                        applyPaperState(skuEntity, null);
                        view.resetTKContinue(null);
                    }
                    break;
                case 65287:
                    tikuLoaded = true;
                    if (view != null) {
                        if (!hasCachedTikuState) {
                            view.changeTikuState(65296, skuEntity);
                            tikuState = 65296;
                        } else {
                            if (isAllLoaded()) {
                                view.resetRefresh();
                            }
                        }
                        loadHomeworkPapers(skuEntity, QBankSession.getSubjectCode());
                    }
                    break;
                case 65286://科目
                    subjectLoaded = true;
                    if (view != null) {
                        if (!hasCachedSubjects) {
                            view.changeTikuState(65299, skuEntity);
                            tikuState = 65299;
                        } else {
                            if (isAllLoaded()) {
                                view.resetRefresh();
                            }
                        }
                    }
                    break;
                case 65305://报板
                    baobanLoaded = true;
                    if (view != null) {
                        if (!hasBaoban) {
                            view.nullBaobanList();
                        } else {
                            if (isAllLoaded()) {
                                view.resetRefresh();
                            }
                        }
                    }
                    break;
                case 65284:
                    if (view != null) {
                        view.postSkuInfoFinish();
                        // An empty function list on the selected sku means nothing can be shown,
                        // so the no-network view appears; otherwise five section flags are forced
                        // to true and the refresh ends with whatever is on screen.
                        if (TextUtils.isEmpty(SkuSelectionManager.getInstance().getSelectedSku().getFunction())) {
                            view.noNet();
                        } else {
                            subjectLoaded = true;
                            tikuLoaded = true;
                            recommendLoaded = true;
                            bannerLoaded = true;
                            todayOpenLoaded = true;
                            view.resetRefresh();
                            Log.e("LG", "skuinfo请求失败了！");
                        }

                    }
                    break;
                case 65281://推荐课程
                    recommendLoaded = true;
                    if (view != null) {
                        if (!hasRecommend) {
                            view.noNetRecommendCourse();
                        } else {
                            if (isAllLoaded()) {
                                view.resetRefresh();
                            }
                        }
                    }
                    break;
                case 65282://获取今日课程
                    todayOpenLoaded = true;
                    if (view != null) {
                        view.noNetTodayOpenClasses();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onData(SingleSkuEntity skuEntity, Object object, int requestId, boolean fetchFromCache) {
        if (requestId == 65283
                || requestId == 65285
                || SkuSelectionManager.getInstance().getCurrentSku().getSkuId() == skuEntity.getSkuId()) {
            // Branches past the filter use the current sku, which matches skuEntity's id for every
            // id except 65283 and 65285.
            SingleSkuEntity currentSku = SkuSelectionManager.getInstance().getCurrentSku();
            switch (requestId) {
                case 65283://皮肤
                    HomeThemeEntity theme = (HomeThemeEntity) object;
                    if (view != null) {
                        // A cached theme is shown as delivered; otherwise its images are
                        // downloaded only while now lies between the start and end times, e.g.
                        // start 1000, end 2000 and now 1500 in milliseconds starts the download,
                        // while any time outside that range does nothing.
                        if (hasCachedTheme) {
                            if (view != null) {
                                view.resetTheme(theme);
                            }
                        } else {
                            //只在有效期内加载
                            if (System.currentTimeMillis() > theme.getStartDate() && System.currentTimeMillis() < theme.getEndDate()) {
                                loadThemeImages(theme);
                            }
                        }
                    }
                    break;
                case 65288://答题
                    List<PaperList.PaperListItem> papers = (List<PaperList.PaperListItem>) object;
                    if (view != null) {
                        // The first paper decides the state in applyPaperState and is also passed
                        // as the entry to continue.
                        applyPaperState(currentSku, papers);
                        view.resetTKContinue(papers.get(0));
                    }
                    break;
                case 65287:
                    tikuLoaded = true;
                    if (view != null) {
                        // handleTKState also starts the homework paper request, so a 65288 result
                        // follows.
                        handleTKState((TKStateEntity) object, currentSku);
                    }
                    break;
                case 65286://科目
                    subjectLoaded = true;
                    List<TKSubjectEntity> list = (List<TKSubjectEntity>) object;
                    if (view != null) {
                        // A fresh list without a selected entry runs the auto-select step; then if
                        // the state is 65296 or 65298 the tiku state is requested again with
                        // tikuLoaded cleared, e.g. 65297 starts no request. Cached lists always go
                        // through handleTKSubjects.
                        if (!fetchFromCache) {
                            TKSubjectEntity subjectEntity = null;
                            for (TKSubjectEntity item : list) {
                                if (item.getIsSelect()) {
                                    subjectEntity = item;
                                    break;
                                }
                            }
                            if (subjectEntity == null) {
                                handleTKSubjects(currentSku, list);
                            }
                            switch (tikuState) {
                                case 65296:
                                case 65298:
                                    tikuLoaded = false;
                                    model.loadTikuState(lifecycle, currentSku, QBankSession.getSubjectCode(), this);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            handleTKSubjects(currentSku, list);
                        }
                        // The list given to the view may now have its single entry marked selected
                        // by handleTKSubjects.
                        view.setTKSubjectList(list);
                    }
                    break;
                case 65305://报板
                    baobanLoaded = true;
                    if (view != null) {
                        view.resetBaobanList((List) object);
                    }
                    break;
                case 65284:
                    if (view != null) {
                        // Cached sku info leaves the wait indicator alone, since offline loads
                        // never showed it.
                        if (!fetchFromCache) {
                            view.hideWait();
                        }
                        view.postSkuInfoFinish();
                        loadFunctions(currentSku);
                    }
                    break;
                case 65281://推荐课程
                    recommendLoaded = true;
                    List<RecommendCourseEntity> entities = (List<RecommendCourseEntity>) object;
                    if (view != null) {
                        // Each course is checked for the current user's last watched video, and a
                        // non-empty result is stored on the item with the label prefix before the
                        // list is shown.
                        for (RecommendCourseEntity item : entities) {
                            String historyVideo = UploadManager.getInstance(AppContextHolder.getApplication()).getLastVideoInfo(AppContextHolder.getApplication(), item.getId(), LoginUserManager.getInstance().getUserId());
                            if (!TextUtils.isEmpty(historyVideo)) {
                                item.setVideaHistory("学习到" + historyVideo);
                            }
                        }
                        view.resetRecommendCourse(entities);
                    }
                    break;
                case 65282://获取今日课程
                    todayOpenLoaded = true;
                    if (view != null) {
                        view.resetTodayOpenClasses((List) object);
                    }
                    break;
                case 65285:
                    // Runs without a view check and for any sku, merging the classes into the
                    // timer's entity list.
                    List<OpenClassesEntity> openClassesEntities = (List<OpenClassesEntity>) object;
                    TimerHelper.getInstance().mergeEntities(ClassUtils.toTimeManagerEntities(openClassesEntities));
                    break;
                default:

                    break;
            }
        }
    }


    /**    统一处理考试状态  *****/
    private void applyPaperState(SingleSkuEntity skuEntity, @Nullable List<PaperList.PaperListItem> list) {
        // Reads the cached state row for the session subject code; nothing changes when the row is
        // missing, its user time length is nonzero, or no view is attached.
        TKStateEntity tkStateEntity = DaoSessionHolder.getInstance().getDaoSession().getTKStateEntityDao().load((long) QBankSession.getSubjectCode());
        if (tkStateEntity != null && tkStateEntity.getUserTimeLength() == 0
                && view != null) {
            // A first paper in state "2" gives 65298 with updated counts; a null or empty list or
            // any other state gives 65296, e.g. a first paper in state "1" yields 65296.
            if (list != null && list.size() > 0 && "2".equals(list.get(0).getPagerState())) {
                view.changeTikuState(65298, skuEntity);
                tikuState = 65298;
                view.resetTKNum(tkStateEntity);
            } else {
                view.changeTikuState(65296, skuEntity);
                tikuState = 65296;
            }
        }

    }

    public void cancelRefreshTimer() {
        // Disposes the pending timer and clears the reference, so a second call does nothing.
        if (refreshTimer != null) {
            refreshTimer.dispose();
            refreshTimer = null;
        }
    }

    /**
     * 15分钟倒计时后提示
     */
    public void startRefreshTimer() {
        // The disposable arrives through onSubscribe and is kept so cancelRefreshTimer can stop
        // it; when the delay ends the tip is shown only if a view is still attached.
        BindingClickHelper.scheduleDelayed(TimeUnit.MINUTES, 15L, new BindingClickHelper.OnSubscribeListener() {
            @Override
            public void onSubscribe(Disposable d) {
                refreshTimer = d;
            }
        }, new BaseClickListeners.DelayCallback() {
            @Override
            public void onDelayEnd(Long aLong) {
                if (view != null) {
                    view.showZXTip();
                }
            }
        });
    }


    /**
     * Carries one slot's result through the image pipeline: the name is the slot tag used for the
     * saved file, and an empty name with a null bitmap means there is nothing to save.
     */
    private class ThemeImageData {
        private String name;
        private Bitmap bitmap;

        public ThemeImageData(String name, Bitmap bitmap) {
            this.name = name;
            this.bitmap = bitmap;
        }

        public String getName() {
            return name;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "name='" + name + '\'' +
                    ", bitmap=" + bitmap +
                    '}';
        }
    }

    /**
     * Only the view, the lifecycle and the timer listener are released; pending theme work and the
     * refresh timer keep running, and their callbacks do no view work once view is null.
     */
    public void detach() {
        view = null;
        lifecycle = null;
        TimerHelper.getInstance().clearClickListener();
    }
}
