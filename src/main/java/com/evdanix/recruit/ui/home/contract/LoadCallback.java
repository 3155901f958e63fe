package com.evdanix.recruit.ui.home.contract;

/**
 * Outcome of one job page request; the filters and page of the request are handed back with it.
 * loadMore is true when the page adds to the list (page 2 on) and false when it starts it.
 */
public interface LoadCallback {

    void onEmptyResult(long cityId, long industryId, long jobId, int coms, int sal, int page, int code, boolean loadMore);

    void onLoadFailed(long cityId, long industryId, long jobId, int coms, int sal, int page, int code, boolean loadMore);

    void onJobsLoaded(Object model, long cityId, long industryId, long jobId, int coms, int sal, int page, int code, boolean loadMore);
}
