package com.evdanix.recruit.ui.home.contract;

import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.entity.SelectorDemandEntity;

import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.SelectorJobEntity;

import java.util.List;

/**
 * Contract of the recruit home tab. The job filters travel in one order everywhere: city id,
 * industry (main job) id, job (sub job) id, company size code, salary code, then the 1-based page;
 * -1 means no filter.
 */
public interface HomeContract {

    interface HomeView {

        /** count of unread answers to sent resumes; 0 hides the red dot. */
        void resetTitleRightRed(int count);

        /** null or empty removes the ad row. */
        void resetAD(List<RecruitAdEntity> adList);

        /** hasMore false on page 1 makes this page the whole list. */
        void resetList(List<RecruitJobEntity> jobList, boolean hasMore);

        void noList(int page);

        void cancelLoadMore(int page, int totalPage, boolean hasMore);

        void noNet();

        void noDate();

        /** True when the given filters are the ones on screen. */
        boolean judgeChoose(long cityId, long industryId, long jobId, int coms, int sal);

        void showJobSelector(int code, List<SelectorJobEntity> jobEntityList);

        void showJobSelectorError();

        void showDemandSelector(List<SelectorDemandEntity> scalelist, List<SelectorDemandEntity> salarylist);
    }

    /**
     * Ads (HomeRepository.CODE_AD) and the unread count (CODE_UNREAD) are reported through
     * RequestResultListener.onSuccess; a missing ad list through onEmpty(CODE_AD, false).
     * Job pages are reported through LoadCallback with CODE_JOBS.
     */
    interface HomeDataSource {

        /** The ads of the last successful load, if any. */
        void loadCachedAds(RequestResultListener callback);

        /** The ads from the server. */
        void loadAds(RequestResultListener callback);

        /** Unread answers of the logged-in user (0 when logged out). */
        void loadRedDot(RequestResultListener callback);

        /** Starts a new filter set: drops a request still running and shows its cached first page, if any. */
        void startNewFilter(long cityId, long industryId, long jobId, int coms, int sal, int page, LoadCallback callback);

        /** Loads the page from the server. */
        void loadJobs(long cityId, long industryId, long jobId, int coms, int sal, int page, LoadCallback callback);
    }
}
