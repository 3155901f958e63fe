/*
 * Connects the home screen view to its data: load calls go to a HomeRepository with the presenter
 * itself as the callback, and each callback is routed to a view method chosen by its result code.
 * The job selector list comes straight from ReuseCoreApi, and the demand selector lists come from
 * MapDataHelper. Each callback checks the view for null, so results that arrive after detachView
 * are dropped. The allPage field is shared by the job-list callbacks, and startNewFilter resets it
 * before a new query.
 */
package com.evdanix.recruit.ui.home.presenter;

import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.ui.home.contract.HomeContract;
import com.evdanix.recruit.ui.home.contract.LoadCallback;
import com.evdanix.recruit.ui.home.model.HomeRepository;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.MapJsonEntity;
import duia.duiaapp.core.model.SelectorJobEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectorPresenter implements LoadCallback, RequestResultListener {

    private HomeContract.HomeDataSource model;
    private HomeContract.HomeView view;
    /**
     * Total page count from the latest CODE_JOBS result. It is passed to cancelLoadMore on every
     * job-list outcome, including empty and failed loads.
     */
    private int allPage;

    public HomeSelectorPresenter(HomeContract.HomeView view) {
        this.view = view;
        // The repository is created here, so each presenter instance works with a new
        // HomeRepository.
        this.model = new HomeRepository();
    }

    public void loadCachedAds() {
        model.loadCachedAds(this);
    }

    public void loadAds() {
        model.loadAds(this);
    }

    public void loadRedDot() {
        model.loadRedDot(this);
    }

    /**
     * Plain paging call. Unlike startNewFilter, it leaves allPage at the value from the previous
     * result.
     */
    public void loadJobs(long cityId, long industryId, long jobId, int coms, int sal, int page) {
        model.loadJobs(cityId, industryId, jobId, coms, sal, page, this);
    }

    public void startNewFilter(long cityId, long industryId, long jobId, int coms, int sal, int page) {
        // Reset before the request so that, if the first load of a new filter comes back empty or
        // fails, cancelLoadMore gets 1 rather than the page count of the previous filter.
        allPage = 1;
        model.startNewFilter(cityId, industryId, jobId, coms, sal, page, this);
    }

    /**
     * requestCode is captured and handed back unchanged to showJobSelector, so the view can tell
     * which request the list answers. A server model response and a network failure both end in
     * showJobSelectorError.
     */
    public void loadJobSelector(final int requestCode) {
        ReuseCoreApi.getJobListByNet(ServerTimeHelper.getServerTime(), new ResultCallback<List<SelectorJobEntity>>() {
            @Override
            public void onData(List<SelectorJobEntity> data) {
                if (view != null) {
                    view.showJobSelector(requestCode, data);
                }
            }

            @Override
            public void onModel(BaseModel baseModel) {
                if (view != null) {
                    view.showJobSelectorError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (view != null) {
                    view.showJobSelectorError();
                }
            }
        }, true, false);
    }

    /**
     * Both lists are filled only when both bean lists are non-null and non-empty. If either is
     * missing, each list holds just the leading id -1 entry. For example, three number beans and
     * two sector beans give lists of four and three entries.
     */
    public void buildDemandSelector() {
        List<MapJsonEntity.Bean> numberBeans = MapDataHelper.getInstance().getBeanList(12035);
        List<MapJsonEntity.Bean> sectorBeans = MapDataHelper.getInstance().getBeanList(12034);

        List<SelectorDemandEntity> numberDemands = new ArrayList<>();
        List<SelectorDemandEntity> sectorDemands = new ArrayList<>();

        if (numberBeans != null && sectorBeans != null && !numberBeans.isEmpty() && !sectorBeans.isEmpty()) {
            for (MapJsonEntity.Bean bean : numberBeans) {
                SelectorDemandEntity demand = new SelectorDemandEntity();
                demand.setId(bean.getCode());
                demand.setContent(bean.getContent());
                numberDemands.add(demand);
            }
            for (MapJsonEntity.Bean bean : sectorBeans) {
                SelectorDemandEntity demand = new SelectorDemandEntity();
                demand.setId(bean.getCode());
                demand.setContent(bean.getContent());
                sectorDemands.add(demand);
            }
        }


        // Inserted at index 0 after the loops, so the id -1 entry comes first whatever the beans
        // were.
        numberDemands.add(0, new SelectorDemandEntity(-1, "全部", true));
        sectorDemands.add(0, new SelectorDemandEntity(-1, "全部", true));
        view.showDemandSelector(numberDemands, sectorDemands);
    }

    public void detachView() {
        view = null;
    }

    /**
     * Only deselecting CODE_AD has an effect: it clears the ad with null. Other codes and
     * selecting are ignored.
     */
    @Override
    public void onEmpty(int code, boolean selected) {
        if (view != null) {
            switch (code) {
                case HomeRepository.CODE_AD: {
                    if (!selected) {
                        view.resetAD(null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Failures for ads and for the unread count leave the view unchanged.
     */
    @Override
    public void onFailure(int code, boolean enable) {
    }

    /**
     * The data type must match the code: a List for CODE_AD and an Integer for CODE_UNREAD.
     * Otherwise the cast throws ClassCastException.
     */
    @Override
    public void onSuccess(Object data, int code, boolean fromServer) {
        if (view != null) {
            switch (code) {
                case HomeRepository.CODE_AD: {
                    view.resetAD((List) data);
                    break;
                }
                case HomeRepository.CODE_UNREAD: {
                    view.resetTitleRightRed((Integer) data);
                    break;
                }
            }
        }
    }

    /**
     * cancelLoadMore runs first with the current allPage. Then judgeChoose, called with the
     * query's filter values, selects noList(page) when it returns false and noDate otherwise.
     */
    @Override
    public void onEmptyResult(long cityId, long industryId, long jobId, int coms, int sal, int page, int code, boolean loadMore) {
        if (view != null) {
            view.cancelLoadMore(page, allPage, loadMore);
            if (!view.judgeChoose(cityId, industryId, jobId, coms, sal)) {
                view.noList(page);
            } else {
                view.noDate();
            }
        }
    }

    /**
     * Ends load-more the same way as an empty result, then calls noNet whatever the filter.
     */
    @Override
    public void onLoadFailed(long cityId, long industryId, long jobId, int coms, int sal, int page, int code, boolean loadMore) {
        if (view != null) {
            view.cancelLoadMore(page, allPage, loadMore);
            view.noNet();
        }
    }

    /**
     * Only CODE_JOBS is handled. data must then be a RecruitListEntity, or the cast throws.
     */
    @Override
    public void onJobsLoaded(Object data, long cityId, long industryId, long jobId, int coms, int sal, int page, int code, boolean loadMore) {
        if (view != null) {
            switch (code) {
                case HomeRepository.CODE_JOBS: {
                    RecruitListEntity entity = (RecruitListEntity) data;
                    // Stored before the emptiness check, so an empty result still updates the page
                    // count that onEmptyResult passes on.
                    allPage = entity.getAllPage();
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        view.cancelLoadMore(page, allPage, loadMore);
                        view.resetList(entity.getData(), loadMore);
                    } else {
                        // A null or empty data list is handled exactly as if the repository had
                        // reported an empty result for the same query.
                        onEmptyResult(cityId, industryId, jobId, coms, sal, page, code, loadMore);
                    }
                    break;
                }
            }
        }
    }
}
