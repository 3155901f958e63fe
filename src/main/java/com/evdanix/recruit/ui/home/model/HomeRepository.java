/*
 * Loads the home tab's ads, the unread answer count and job pages from the recruit service and
 * reports them to the given callbacks. Ads and page 1 of each filter set are held in static
 * fields, so all instances share them for the life of the process. startNewFilter cancels the
 * running page request and reports a cached first page at once. loadJobs fetches the page from the
 * server, stores page 1 again and reports it.
 */
package com.evdanix.recruit.ui.home.model;

import com.evdanix.recruit.api.RecruitApi;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.recruit.ui.home.contract.HomeContract;
import com.evdanix.recruit.ui.home.contract.LoadCallback;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of the recruit home tab from the recruit service (RecruitApi). The last ads and the first
 * page of each filter set are kept for the process, so a tab that comes back shows them at once.
 */
public class HomeRepository implements HomeContract.HomeDataSource {

    /**
     * Request codes sent back with each result, so one callback can tell which request answered.
     */
    public static final int CODE_AD = 11473153;
    public static final int CODE_JOBS = 11473154;
    public static final int CODE_UNREAD = 11473155;
    /** Ad slot of the recruit home banner. */
    private static final int AD_TYPE = 1;
    /**
     * Sent as pageSize with every job request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Replaced by every successful ad load, empty lists included.
     */
    private static List<RecruitAdEntity> cachedAds;
    /**
     * Keyed by key(). Holds only non-empty first pages and is never cleared here.
     */
    private static final Map<String, RecruitListEntity> cachedFirstPages = new HashMap<>();

    /**
     * Disposable of the most recent loadJobs request, set in onSubscribe; each new request
     * overwrites it.
     */
    private Disposable jobRequest;

    @Override
    public void loadCachedAds(RequestResultListener callback) {
        // Reports nothing when the cache is missing or empty. The flag is false here, while
        // loadAds passes true for server data.
        if (CommonUtils.isListNotEmpty(cachedAds)) {
            callback.onSuccess(cachedAds, CODE_AD, false);
        }
    }

    @Override
    public void loadAds(final RequestResultListener callback) {
        MultiServiceFactory.createZhaopinService(RecruitApi.class)
                .getAds(AD_TYPE)
                .compose(IoMainTransformer.<List<RecruitAdEntity>>ioMainTransformer())
                .subscribe(new ModelObserver<List<RecruitAdEntity>>() {
                    @Override
                    protected void onSuccess(List<RecruitAdEntity> ads) {
                        // Stored before the check, so an empty answer also empties the cache and
                        // loadCachedAds reports nothing afterwards.
                        cachedAds = ads;
                        if (CommonUtils.isListNotEmpty(ads)) {
                            callback.onSuccess(ads, CODE_AD, true);
                        } else {
                            callback.onEmpty(CODE_AD, false);
                        }
                    }
                });
    }

    @Override
    public void loadRedDot(final RequestResultListener callback) {
        // A logged-out user gets 0 at once, with no request.
        if (!LoginUserManager.getInstance().isLogin()) {
            callback.onSuccess(0, CODE_UNREAD, false);
            return;
        }
        MultiServiceFactory.createZhaopinService(RecruitApi.class)
                .getUnreadCount(LoginUserManager.getInstance().getUserId())
                .compose(IoMainTransformer.<Integer>ioMainTransformer())
                .subscribe(new ModelObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer count) {
                        // A null count is reported as 0.
                        callback.onSuccess(count == null ? 0 : count, CODE_UNREAD, true);
                    }
                });
    }

    @Override
    public void startNewFilter(long cityId, long industryId, long jobId, int coms, int sal, int page, LoadCallback callback) {
        if (jobRequest != null) {
            // Disposing stops the old request's callbacks, so a late page of the previous filters
            // does not reach the callback.
            jobRequest.dispose();
            jobRequest = null;
        }
        // Only page 1 is cached, so other pages report nothing here and wait for loadJobs.
        RecruitListEntity cached = page == 1 ? cachedFirstPages.get(key(cityId, industryId, jobId, coms, sal)) : null;
        if (cached != null) {
            callback.onJobsLoaded(cached, cityId, industryId, jobId, coms, sal, page, CODE_JOBS, false);
        }
    }

    @Override
    public void loadJobs(final long cityId, final long industryId, final long jobId, final int coms, final int sal,
                             final int page, final LoadCallback callback) {
        // Page 1 starts the list; any later page adds to it.
        final boolean loadMore = page > 1;
        Map<String, String> fields = new HashMap<>();
        // Each filter is sent as its decimal string, so -1 goes as "-1".
        fields.put("cityId", String.valueOf(cityId));
        fields.put("industryId", String.valueOf(industryId));
        fields.put("jobId", String.valueOf(jobId));
        fields.put("coms", String.valueOf(coms));
        fields.put("sal", String.valueOf(sal));
        fields.put("page", String.valueOf(page));
        fields.put("pageSize", String.valueOf(PAGE_SIZE));
        MultiServiceFactory.createZhaopinService(RecruitApi.class)
                .getStations(fields)
                .compose(IoMainTransformer.<RecruitListEntity>ioMainTransformer())
                .subscribe(new ModelObserver<RecruitListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so startNewFilter can cancel this request.
                        jobRequest = d;
                    }

                    @Override
                    protected void onSuccess(RecruitListEntity list) {
                        // A null answer, or one with no jobs, reports empty and is not cached.
                        if (list == null || !CommonUtils.isListNotEmpty(list.getData())) {
                            callback.onEmptyResult(cityId, industryId, jobId, coms, sal, page, CODE_JOBS, loadMore);
                            return;
                        }
                        if (page == 1) {
                            // Stored before the callback, under the same key startNewFilter reads.
                            cachedFirstPages.put(key(cityId, industryId, jobId, coms, sal), list);
                        }
                        callback.onJobsLoaded(list, cityId, industryId, jobId, coms, sal, page, CODE_JOBS, loadMore);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // A server error and any other error both report onLoadFailed with the
                        // same arguments.
                        callback.onLoadFailed(cityId, industryId, jobId, coms, sal, page, CODE_JOBS, loadMore);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onLoadFailed(cityId, industryId, jobId, coms, sal, page, CODE_JOBS, loadMore);
                    }
                });
    }

    /**
     * Joins the five filters with commas; e.g. city 5 with every other filter -1 gives
     * "5,-1,-1,-1,-1". The page is left out because only page 1 is stored.
     */
    private static String key(long cityId, long industryId, long jobId, int coms, int sal) {
        return cityId + "," + industryId + "," + jobId + "," + coms + "," + sal;
    }
}
