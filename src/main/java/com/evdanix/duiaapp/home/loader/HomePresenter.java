/*
 * Loads home-screen data for a SKU and reports each result to a SkuLoadListener as onData, onEmpty
 * or onFailure. The data covers subjects, homework papers, study statistics, class packages, SKU
 * details, recommended courses, today's live classes and the theme. Each call carries a fixed
 * integer code per kind of data and a boolean that the cache-reading methods set to true. The
 * cache methods answer synchronously from the greenDAO session or HttpCacheStore and return
 * whether usable data was found. The network methods go through QBankApiClient or a SkuApi service
 * from MultiServiceFactory, and several write their results into the same tables the cache methods
 * read.
 */
package com.evdanix.duiaapp.home.loader;

import com.evdanix.duiaapp.home.api.SkuApi;
import com.evdanix.duiaapp.home.api.SkuLoadListener;
import com.evdanix.duiaapp.home.bean.BaobanEntity;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;
import com.evdanix.duiaapp.home.contract.IHomeContract;
import com.evdanix.duiaapp.home.subject.SubjectEntityQuery;
import com.evdanix.duiaapp.utils.AppCache;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.state.QBankApiClient;
import com.evdanix.qbankbase.state.QBankSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.LifecycleProvider;

import duia.duiaapp.core.dao.OpenClassesEntityDao;
import duia.duiaapp.core.dao.SingleSkuEntityDao;
import duia.duiaapp.core.dao.TKStateEntityDao;
import duia.duiaapp.core.dao.TKSubjectEntityDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.login.core.net.HttpCacheStore;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.model.HomeThemeEntity;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.SingleSkuInfoEntity;
import duia.duiaapp.core.model.TKStateEntity;
import duia.duiaapp.core.model.TKSubjectEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 首页数据加载 管理类
 */

@NBSInstrumented
public class HomePresenter implements IHomeContract.HomePresenter {

    /**
     * Reads only the local subject table for this SKU and answers at once. The return value
     * matches the listener call made: true after onData, false after onEmpty. skuEntity must be
     * non-null, since its SKU id is read without a check. The code 65286 is the one loadSubjects
     * also reports, so cached and fresh subject lists reach the listener the same way and differ
     * only in the last argument.
     */
    @Override
    public boolean loadCachedSubjects(final SingleSkuEntity skuEntity, final SkuLoadListener listener) {
        boolean validData = true;
        final List<TKSubjectEntity> subjects = SubjectEntityQuery.querySubjectsBySku(skuEntity.getSkuId().longValue());
        if(subjects != null && subjects.size() > 0){
            listener.onData(skuEntity, subjects, 65286, true);
        }else{
            listener.onEmpty(skuEntity, 65286, true);
            validData = false;
        }
        return validData;
    }

    /**
     * Non-empty paper list reports onData; null data or an empty list reports
     * onEmpty; a request error reports onFailure. The last argument is false, as in
     * every network-backed method here.
     */
    @Override
    public void loadHomeworkPapers(LifecycleProvider lifecycle, final SingleSkuEntity skuEntity, int subjectId, final SkuLoadListener listener) {

        QBankApiClient apiClient = new QBankApiClient();
        apiClient.getHomeworkPaperList(lifecycle, skuEntity.getSkuId().intValue(), subjectId, new Observer() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                // The Observer is raw, so the emitted object is cast here; a response of another
                // type would throw ClassCastException inside onNext.
                handlePaperList((BaseModle<PaperList>) o);
            }

            public void handlePaperList(@NonNull BaseModle<PaperList> t) {
                PaperList data = t.getData();
                if(data != null){
                    List<PaperList.PaperListItem> list = data.getList();
                    if (list != null && list.size() > 0) {
                        listener.onData(skuEntity, list, 65288, false);
                        return;
                    }
                }
                // Reached both when data is null and when its list is null or empty.
                listener.onEmpty(skuEntity, 65288, false);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                listener.onFailure(skuEntity, 65288, false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the SKU's subject list and, when it is non-empty, replaces the locally stored
     * subjects for that SKU before reporting the fresh list under 65286. These stored rows are
     * what loadCachedSubjects reads later. At most one of them is marked selected, chosen from the
     * session's subject code or the previous selection.
     */
    @Override
    public void loadSubjects(LifecycleProvider lifecycle, final SingleSkuEntity skuEntity, final SkuLoadListener listener) {
        QBankApiClient apiClient = new QBankApiClient();
        apiClient.getHomeSubjectList(lifecycle, skuEntity.getSkuId().intValue(), 0, 1, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleSubjectList((BaseModle<ASList<Subject>>) o);
            }

            private void handleSubjectList(@NonNull BaseModle<ASList<Subject>> t) {
                ASList<Subject> data = t.getData();
                if(data != null){
                    List<Subject> list = data.getAs();
                    if (list != null && list.size() > 0) {
                        TKSubjectEntityDao tkSubjectEntityDao = DaoSessionHolder.getInstance().getDaoSession().getTKSubjectEntityDao();

                        // The previous selection has to be read before deleteBySku clears the
                        // SKU's rows; after the delete there would be nothing left to compare
                        // against.
                        TKSubjectEntity oldSelected = SubjectEntityQuery.findSelectedSubject(skuEntity.getSkuId());
                        SubjectEntityQuery.deleteBySku(skuEntity.getSkuId());

                        List<TKSubjectEntity> subjects = new ArrayList<>();
                        TKSubjectEntity selected ;
                        // selectedIndex2 holds the first position matching the session's subject
                        // code and selectedIndex the first matching the previously selected
                        // subject; -1 means no match yet.
                        int selectedIndex2 = -1;
                        int selectedIndex = -1;
                        for (int i = 0; i < list.size(); i++) {
                            TKSubjectEntity subject = new TKSubjectEntity();
                            // The subject code becomes the row id and the list position becomes
                            // destNum, so the stored order follows the response order.
                            subject.setId((long) list.get(i).getSubjectCode());
                            subject.setSkuId(skuEntity.getSkuId());
                            subject.setName(list.get(i).getSubjectName());
                            subject.setDestNum(i);
                            // A session subject code of 0 counts as none set. Because of the
                            // else-if, an item matching the session code is not also checked
                            // against the old selection. Example: codes [5, 7, 9], session code 7,
                            // old selection 9 gives selectedIndex2 = 1 and selectedIndex = 2; with
                            // session code 0 only selectedIndex = 2 is set.
                            if(QBankSession.getSubjectCode() != 0 &&
                                    list.get(i).getSubjectCode() == QBankSession.getSubjectCode()){
                                if(selectedIndex2 == -1){
                                    selectedIndex2 = i;
                                }
                            }else if(oldSelected != null && oldSelected.getId().longValue() == list.get(i).getSubjectCode()){
                                if(selectedIndex == -1){
                                    selectedIndex = i;
                                }
                            }
                            // Every row is first written unselected and at most one is switched to
                            // selected afterwards, so this method leaves no more than one selected
                            // row for the SKU.
                            subject.setIsSelect(false);

                            tkSubjectEntityDao.insertOrReplace(subject);

                            subjects.add(subject);
                        }

                        // The session's subject wins over the previous selection. In the example
                        // above, 7 is chosen; with session code 0 it would be 9. If neither
                        // matches, no row is selected.
                        if(selectedIndex2 != -1){
                            selected = subjects.get(selectedIndex2);
                        }else if(selectedIndex != -1){
                            selected = subjects.get(selectedIndex);
                        }else{
                            selected = null;
                        }

                        if(selected != null){
                            selected.setIsSelect(true);
                            // This object is also in subjects, so the reported list already
                            // carries the selection without another query.
                            tkSubjectEntityDao.update(selected);
                        }

                        listener.onData(skuEntity, subjects, 65286, false);
                        return;
                    }
                }
                // On this path the stored subjects are left as they were, because the delete above
                // runs only when the response has at least one subject.
                listener.onEmpty(skuEntity, 65286, false);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(skuEntity, 65286, false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the class-package list for the SKU and reports it under 65305. A null SKU returns
     * without any listener call. Nothing is written to the database here.
     */
    @Override
    public void loadBaobanList(final SingleSkuEntity currentSkuEntity, final SkuLoadListener listener) {
        if(currentSkuEntity != null){
            SkuApi mApiService = MultiServiceFactory.createKetangService(SkuApi.class);
            mApiService.getCommodityList(currentSkuEntity.getSkuId().intValue())
                    .compose(IoMainTransformer.<List<BaobanEntity>>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object data) {
                            handleBaobanList((List<BaobanEntity>) data);
                        }

                        // Server-reported failures and transport errors both end in
                        // onFailure, after the base handling runs.
                        @Override
                        protected void onException(BaseModel responseBody) {
                            super.onException(responseBody);
                            listener.onFailure(currentSkuEntity, 65305, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            listener.onFailure(currentSkuEntity, 65305, false);
                        }

                        protected void handleBaobanList(List<BaobanEntity> model) {
                            // A null or empty list reports onEmpty, not onFailure.
                            if (model != null && model.size() > 0) {
                                listener.onData(currentSkuEntity, model, 65305, false);
                                return;
                            }
                            listener.onEmpty(currentSkuEntity, 65305, false);
                        }
                    });
        }
    }

    /**
     * Reads a saved class-package response from HttpCacheStore and reports it as cached data. It
     * returns true only after onData. A null SKU, any exception while reading or parsing, or an
     * empty list each return false. Only the empty list also calls onEmpty; the other two cases
     * tell the listener nothing.
     */
    @Override
    public boolean loadCachedBaobanList(final SingleSkuEntity skuEntity, final SkuLoadListener listener) {
        boolean validData;
        if(skuEntity != null){
            String url = AppEnvironment.getKetangBaseUrl() +  "commodity/commodityList";
            Map<String, String> params = new HashMap<>();
            params.put("skuId", String.valueOf(skuEntity.getSkuId()));
            // The key is built from the full URL plus a skuId parameter, so changing the base URL,
            // the path or the parameter name yields a different key, and an entry stored under the
            // old key is no longer found.
            String cacheKey = HttpCacheStore.buildCacheKey(url, params);

            try{
                Gson gson = new Gson();
                String cacheData = HttpCacheStore.getCache(cacheKey);
                // The anonymous TypeToken subclass keeps the generic type
                // BaseModel<List<BaobanEntity>> at runtime, so Gson can build the nested list.
                Type type = new TypeToken<BaseModel<List<BaobanEntity>>>() {}.getType();
                BaseModel<List<BaobanEntity>> resp;
                // gson is a freshly made, non-null Gson, so this branch is the one taken.
                if(gson instanceof Gson){
                    resp = NBSGsonInstrumentation.fromJson(gson,cacheData,type);
                }else{
                    resp = gson.fromJson(cacheData,type);
                }

                List<BaobanEntity> baobanList = resp.getResInfo();
                if (baobanList != null && baobanList.size() > 0) {
                    listener.onData(skuEntity, baobanList, 65305, true);
                    validData = true;
                } else {
                    listener.onEmpty(skuEntity, 65305, true);
                    validData = false;
                }
            }catch (Exception e){
                // The failure is only logged; the listener is not called on this path.
                Log.e("LG", "getBaobanByCache缓存解析失败===" + e.getMessage());
                validData = false;
            }
        }
        else{
            validData = false;
        }
        return validData;
    }

    /**
     * Fetches basic SKU information and merges the returned fields into matching stored
     * SingleSkuEntity rows, then reports the server list under 65284. fromCache plays no part in
     * the request; it is only forwarded as the listener's last argument in every outcome. A null
     * entity returns without any call.
     */
    @Override
    public void loadSkuInfo(boolean fromCache, final SingleSkuEntity singleSkuEntity, final SkuLoadListener listener) {
        if(singleSkuEntity != null){
            SkuApi mApiService = MultiServiceFactory.createKetangService(SkuApi.class);
            mApiService.getBasicInformation(singleSkuEntity.getId())
                    .compose(IoMainTransformer.<List<SingleSkuInfoEntity>>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object data) {
                            handleSkuInfo((List<SingleSkuInfoEntity>) data);
                        }

                        @Override
                        protected void onException(BaseModel responseBody) {
                            super.onException(responseBody);
                            listener.onFailure(singleSkuEntity, 65284, fromCache);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            listener.onFailure(singleSkuEntity, 65284, fromCache);
                        }

                        protected void handleSkuInfo(List<SingleSkuInfoEntity> model) {
                            if (model != null && model.size() > 0) {
                                SingleSkuEntityDao singleSkuEntityDao = DaoSessionHolder.getInstance().getDaoSession().getSingleSkuEntityDao();
                                for(SingleSkuInfoEntity info : model){
                                    // Each info item is matched to stored rows by its sku value.
                                    // Only an exact single match is updated, so zero or several
                                    // matching rows leave the table unchanged for that item.
                                    List<SingleSkuEntity> cachedSkuList = singleSkuEntityDao.queryBuilder().where(SingleSkuEntityDao.Properties.SkuId.eq(info.getSku()), new WhereCondition[0]).list();
                                    if(cachedSkuList != null && cachedSkuList.size() == 1){
                                        SingleSkuEntity cache = cachedSkuList.get(0);
                                        // The stored row is copied field by field, and then the
                                        // server's xiaoneng, meiQiaId and function values
                                        // overwrite three of those fields.
                                        SingleSkuEntity updated = new SingleSkuEntity(cache.getId(), cache.getSkuId(), cache.getOrderNum(), cache.getName(), cache.getUncheckedSkuImgUrl(),
                                                cache.getCheckedSkuImgUrl(), cache.getIsSelect(),cache.getCollegeId(), cache.getXiaoneng(), cache.getMeiQiaId(),
                                                cache.getFunction(), cache.getQqNum(),cache.getSort_bb(),cache.getSort_sp(),cache.getSort_tk(),cache.getSort_dy(),cache.getGroupId(),false);
                                        updated.setXiaoneng(info.getXiaoneng());
                                        updated.setMeiQiaId(info.getMeiQiaId());
                                        updated.setFunction(info.getFunction());
                                        // The four sort values are stored as strings through
                                        // concatenation; when sort is null, the copied old values
                                        // are kept.
                                        if(info.getSort() != null){
                                            updated.setSort_bb(info.getSort().getBb() + "");
                                            updated.setSort_sp(info.getSort().getSp() + "");
                                            updated.setSort_tk(info.getSort().getTk() + "");
                                            updated.setSort_dy(info.getSort().getDy() + "");
                                        }
                                        singleSkuEntityDao.update(updated);
                                        // Runs once per updated row, after the database write.
                                        SkuSelectionManager.getInstance().cacheSku(updated.getSkuId().longValue());
                                    }
                                }

                                // The listener gets the server list, not the updated rows, and
                                // gets it even when no stored row matched.
                                listener.onData(singleSkuEntity, model, 65284, fromCache);
                                return;
                            }
                            // Here a null or empty list reports onFailure, the same call
                            // used for errors.
                            listener.onFailure(singleSkuEntity, 65284, fromCache);
                        }
                    });
        }
    }

    /**
     * Entries with serverType 1 are dropped. When all are dropped, onEmpty is sent as for an
     * empty response.
     */
    @Override
    public void loadRecommendCourses(final SingleSkuEntity currentSkuEntity, final SkuLoadListener listener) {
        if (currentSkuEntity != null) {
            SkuApi mApiService = MultiServiceFactory.createKetangService(SkuApi.class);
            mApiService.getRecommendCourses(currentSkuEntity.getSkuId().intValue())
                    .compose(IoMainTransformer.<List<RecommendCourseEntity>>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object data) {
                            handleRecommendCourses((List<RecommendCourseEntity>) data);
                        }

                        @Override
                        protected void onException(BaseModel responseBody) {
                            super.onException(responseBody);
                            listener.onFailure(currentSkuEntity, 65281, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            listener.onFailure(currentSkuEntity, 65281, false);
                        }

                        public void handleRecommendCourses(List<RecommendCourseEntity> model) {
                            if (model != null && model.size() > 0) {
                                List<RecommendCourseEntity> filterList = new ArrayList<>();
                                for (RecommendCourseEntity entity : model) {
                                    // Example: server types [0, 1, 2] keep the first and third
                                    // entries, in their original order.
                                    if (entity.getServerType() != 1) {
                                        filterList.add(entity);
                                    }
                                }

                                if (filterList.size() > 0) {
                                    listener.onData(currentSkuEntity, filterList, 65281, false);
                                    return;
                                }
                            }
                            listener.onEmpty(currentSkuEntity, 65281, false);
                        }
                    });
        }
    }



    /**
     * Cache-only counterpart for recommended courses, with the same serverType 1 filter. Returns
     * true for any non-empty cached list, even when filtering left nothing and onEmpty was
     * sent.
     */
    @Override
    public boolean loadCachedRecommendCourses(SingleSkuEntity skuEntity, SkuLoadListener listener) {
        boolean validData;
        if (skuEntity != null) {
            String url = AppEnvironment.getKetangBaseUrl() + "video/getRecommendCourseList";
            Map<String, String> params = new HashMap<>();
            params.put("skuId", String.valueOf(skuEntity.getSkuId()));
            // Keyed the same way as loadCachedBaobanList, but on the recommend-course path, so the
            // two caches never share an entry.
            String cacheKey = HttpCacheStore.buildCacheKey(url, params);

            try {
                Gson gson = new Gson();
                String cacheData = HttpCacheStore.getCache(cacheKey);
                Type type = new TypeToken<BaseModel<List<RecommendCourseEntity>>>() {}.getType();
                BaseModel<List<RecommendCourseEntity>> resp;
                if(gson instanceof Gson){
                   resp = NBSGsonInstrumentation.fromJson(gson,cacheData,type);
                }else{
                   resp = gson.fromJson(cacheData, type);
                }
                List<RecommendCourseEntity> recommendCourses = resp.getResInfo();
                if (recommendCourses != null && recommendCourses.size() > 0) {
                    List<RecommendCourseEntity> filterList = new ArrayList<>();
                    for (RecommendCourseEntity entity : recommendCourses) {
                        if (entity.getServerType() != 1) {
                            filterList.add(entity);
                        }
                    }

                    if (filterList.size() > 0) {
                        listener.onData(skuEntity, filterList, 65281, true);
                    } else {
                        listener.onEmpty(skuEntity, 65281, true);
                    }
                    validData = true;
                } else {
                    listener.onEmpty(skuEntity, 65281, true);
                    validData = false;
                }
            } catch (Exception e) {
                // Only logged; the listener is not called when the cache cannot be read or parsed.
                Log.e("LG", "getRecommendCourseByCache缓存解析失败===" + e.getMessage());
                validData = false;
            }
        } else {
            validData = false;
        }
        return validData;
    }

    /**
     * Fetches today's live classes for the SKU, using a live type taken from online configuration.
     * Each class that also exists in the local open-class table is marked as subscribed before the
     * list is reported under 65282. A null SKU returns without any call.
     */
    @Override
    public void loadTodayLives(final SingleSkuEntity skuEntity, final SkuLoadListener listener) {
        if (skuEntity != null) {

            OnlineConfigManager mOnlineConfigManager = OnlineConfigManager.getInstance();
            String liveType = mOnlineConfigManager.getConfig(AppContextHolder.getApplication(), "liveType");

            int liveTypeInt;
            // Any parse failure, including a missing (null) config value, falls back to 2 and logs
            // the raw value. Example: "3" gives 3, "abc" gives 2.
            try {
                liveTypeInt = Integer.valueOf(liveType);
            } catch (Exception e) {
                liveTypeInt = 2;
                Log.e("LG", "公开课的在线参数配置异常！" + liveType);
            }

            SkuApi mApiService = MultiServiceFactory.createKetangService(SkuApi.class);
            mApiService.getTodayLives(skuEntity.getSkuId().intValue(), liveTypeInt)
                    .compose(IoMainTransformer.<List<OpenClassesEntity>>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object data) {
                            handleOpenClasses((List<OpenClassesEntity>) data);
                        }

                        @Override
                        protected void onException(BaseModel responseBody) {
                            super.onException(responseBody);
                            listener.onFailure(skuEntity, 65282, false);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            listener.onFailure(skuEntity, 65282, false);
                        }

                        protected void handleOpenClasses(List<OpenClassesEntity> model) {
                            if (model != null && model.size() > 0) {
                                // The whole local open-class table is loaded, not just this SKU's
                                // rows, so a stored class with a matching id under any SKU marks
                                // the entry.
                                final List<OpenClassesEntity> oldClassesData = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().loadAll();
                                final List<OpenClassesEntity> showData;
                                if (oldClassesData != null && oldClassesData.size() > 0) {
                                    for (OpenClassesEntity classesEntity : model) {
                                        for (OpenClassesEntity oldEntity : oldClassesData) {
                                            // Ids are compared by their string form. The inner
                                            // loop stops at the first match, and isSub is only
                                            // ever set to true here, never reset to false.
                                            if (String.valueOf(classesEntity.getId()).equals(String.valueOf(oldEntity.getId()))) {
                                                classesEntity.setIsSub(true);
                                                break;
                                            }
                                        }
                                    }
                                    showData = model;
                                }else{
                                    showData = model;
                                }

                                // model is changed in place, so showData is the same list, now
                                // carrying the isSub flags.
                                listener.onData(skuEntity, showData, 65282, false);
                            }else{
                                listener.onEmpty(skuEntity, 65282, false);
                            }
                        }
                    });
        }
    }

    /**
     * Loads stored statistics with subjectId as the primary key, the same key loadTikuState writes
     * under. entity is not used in the lookup; it is only passed on to the listener. Returns true
     * exactly when onData was called.
     */
    @Override
    public boolean loadCachedTikuState(final SingleSkuEntity entity, final int subjectId, final SkuLoadListener listener) {
        boolean validData;
        final TKStateEntity stateEntity = DaoSessionHolder.getInstance().getDaoSession()
                .getTKStateEntityDao()
                .load((long) subjectId);

        if (stateEntity != null) {
            listener.onData(entity, stateEntity, 65287, true);
            validData = true;
        } else {
            listener.onEmpty(entity, 65287, true);
            validData = false;
        }
        return validData;
    }


    /**
     * Results are stored under subjectId with insertOrReplace, so a later loadCachedTikuState for
     * that subject finds the latest numbers.
     */
    @Override
    public void loadTikuState(LifecycleProvider lifecycle, final SingleSkuEntity skuEntity, final int subjectId, final SkuLoadListener listener) {
        QBankApiClient apiClient = new QBankApiClient();
        apiClient.getUserSubjectStatistics(lifecycle, skuEntity.getSkuId().intValue(), subjectId, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleStatistics((BaseModle<UserSubjectStatistics>) o);
            }

            private void handleStatistics(@NonNull final BaseModle<UserSubjectStatistics> t) {
                UserSubjectStatistics statistics = t.getData();
                if(statistics != null){
                    TKStateEntityDao tkStateEntityDao = DaoSessionHolder.getInstance().getDaoSession().getTKStateEntityDao();
                    // The new entity holds only subjectId and three figures, and insertOrReplace
                    // overwrites the stored row for that subject with it.
                    TKStateEntity stateEntity = new TKStateEntity();
                    stateEntity.setSubjectId((long) subjectId);
                    stateEntity.setUserCorrectRate(statistics.getUserCorrectRate());
                    stateEntity.setUserTimeLength(statistics.getUserTimeLength());
                    stateEntity.setUserTotalNum(statistics.getUserTotalNum());
                    tkStateEntityDao.insertOrReplace(stateEntity);
                    listener.onData(skuEntity, stateEntity, 65287, false);
                }else{
                    // With null data, any statistics already stored for the subject stay
                    // untouched.
                    listener.onEmpty(skuEntity, 65287, false);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                listener.onFailure(skuEntity, 65287, false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Calls onData and returns true only when the theme table holds exactly one row. Zero or
     * several rows return false with no listener call. The SKU argument is passed as null.
     */
    @Override
    public boolean loadCachedTheme(SkuLoadListener listener) {
        boolean validData = true;
        final List<HomeThemeEntity> entities = DaoSessionHolder.getInstance().getDaoSession()
                .getHomeThemeEntityDao()
                .loadAll();
        if (entities != null && entities.size() == 1) {
            listener.onData(null, entities.get(0), 65283, true);
        } else {
            validData = false;
        }
        return validData;
    }

    /**
     * Fetches the app theme and compares it with the stored one. If the stored table does not hold
     * exactly one row, or that row is not isSame as the response, the table is cleared,
     * AppCache.put is called with the theme cache path, and onData receives the new theme. If the
     * response matches the stored row, nothing is written or reported.
     */
    @Override
    public void loadTheme(final SkuLoadListener listener) {

        SkuApi mApiService = MultiServiceFactory.createKetangService(SkuApi.class);
        mApiService.getAppAtmosphere()
                .compose(IoMainTransformer.<HomeThemeEntity>ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleHomeTheme((HomeThemeEntity) data);
                    }

                    public void handleHomeTheme(final HomeThemeEntity theme) {
                        if (theme != null) {
                            DaoSessionHolder.getInstance().getDaoSession().getHomeThemeEntityDao();

                            final List<HomeThemeEntity> entities = DaoSessionHolder.getInstance().getDaoSession()
                                    .getHomeThemeEntityDao()
                                    .loadAll();
                            if (entities != null && entities.size() == 1) {
                                HomeThemeEntity old = entities.get(0);
                                if (!old.isSame(theme)) {
                                    // This method never inserts theme. The theme table stays empty,
                                    // and loadCachedTheme false, until a single row is stored.
                                    DaoSessionHolder.getInstance().getDaoSession()
                                            .getHomeThemeEntityDao()
                                            .deleteAll();
                                    AppCache.put(AppUtils.getThemeCachePath(false));
                                    listener.onData(null, theme, 65283, false);
                                }
                            } else {
                                DaoSessionHolder.getInstance().getDaoSession()
                                        .getHomeThemeEntityDao()
                                        .deleteAll();
                                AppCache.put(AppUtils.getThemeCachePath(false));
                                listener.onData(null, theme, 65283, false);
                            }
                        } else {
                            // A success with null data counts as no theme: the stored theme is
                            // cleared and onEmpty is sent.
                            DaoSessionHolder.getInstance().getDaoSession()
                                    .getHomeThemeEntityDao()
                                    .deleteAll();
                            AppCache.put(AppUtils.getThemeCachePath(false));
                            listener.onEmpty(null, 65283, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel responseBody) {
                        super.onException(responseBody);
                        // Only a server state of 1 clears the table and reports onEmpty; any other
                        // failed state keeps the stored theme and sends no listener call.
                        if (responseBody.getState() == 1) { // 删除本地内容
                            DaoSessionHolder.getInstance().getDaoSession()
                                    .getHomeThemeEntityDao()
                                    .deleteAll();
                            AppCache.put(AppUtils.getThemeCachePath(false));
                            listener.onEmpty(null, 65283, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors get only the base handling here, and the listener is
                        // not told, unlike the other network methods in this class.
                        super.onError(e);
                    }
                });
    }

    /**
     * Queries the local open-class table for classes starting later today and reports them as
     * cached data under 65285. A showStartDate of 0 means the current time. When no class
     * qualifies, the listener is not called at all, not even onEmpty.
     */
    @Override
    public void loadTodaySubscribedClasses(long showStartDate, final SkuLoadListener listener) {
        OpenClassesEntityDao openClassesEntityDao = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao();

        long now = showStartDate == 0 ? System.currentTimeMillis() : showStartDate;
        long dayStart = DateUtils.getDayStartMillis(now);

        QueryBuilder<OpenClassesEntity> builder = openClassesEntityDao.queryBuilder();
        // The window is StartDate > dayStart, StartDate < dayStart + 86400000 (24 hours in ms) and
        // StartDate > now + 60000 (one minute). Example: at 10:00, a class at 10:00:30 is left
        // out, one at 10:05 is included, and one at 00:00 the next day is left out.
        builder.where(OpenClassesEntityDao.Properties.StartDate.gt(dayStart), new WhereCondition[]{
                builder.and(OpenClassesEntityDao.Properties.StartDate.lt(dayStart + 86400000L),
                        OpenClassesEntityDao.Properties.StartDate.gt(now + 60000L))});

        // 按开始时间排序
        builder.orderAsc(OpenClassesEntityDao.Properties.StartDate);

        List<OpenClassesEntity> classes = builder.list();
        if (classes != null && classes.size() > 0) {
            listener.onData(null, classes, 65285, true);
        }
    }


    /**
     * Deletes, on an RxJava io thread, every stored open class whose StartDate is before the start
     * of today. The method returns without waiting for the delete, and no result is reported.
     */
    @Override
    public void clearPastOpenClasses() {
        // 在子线程中清理本地公开课数据
        Observable.create(new ObservableOnSubscribe<OpenClassesEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OpenClassesEntity> e) throws Exception {
                OpenClassesEntityDao openClassesEntityDao = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao();
                long todayStart = DateUtils.getTodayStartMillis();
                // deleteInTx removes all the queried rows in one transaction.
                openClassesEntityDao.deleteInTx(openClassesEntityDao.queryBuilder().where(OpenClassesEntityDao.Properties.StartDate.lt(todayStart), new WhereCondition[0]).list());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

}
