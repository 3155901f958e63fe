/*
 * Defines the home screen's view and presenter contracts. The view receives each module's outcome
 * through paired calls. These are usually a reset method with data, a null method for an empty
 * result and a noNet method for a failed load, plus wait, scroll and tip hooks. The presenter
 * starts loads for the selected sku, some of them tied to an RxLifecycle LifecycleProvider, and
 * offers boolean cache reads beside the network loads.
 */
package com.evdanix.duiaapp.home.contract;

import android.support.annotation.Nullable;

import com.evdanix.duiaapp.home.api.SkuLoadListener;
import com.evdanix.duiaapp.home.bean.BaobanEntity;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;
import com.evdanix.qbankbase.bean.PaperList;

import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.HomeThemeEntity;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.TKStateEntity;
import duia.duiaapp.core.model.TKSubjectEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 首页接口协议
 */
public interface IHomeContract {

    /**
     * Marker for the tiku type argument with source retention only. The compiler discards it, so
     * it labels the int but checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TikuType {
    }

    interface HomeView {
        void hideWait();

        void showWait();

        void startChooseSkuForMust();

        void resetTheme(HomeThemeEntity theme);

        void resetHomeBanner(List<BannerEntity> data);

        void nullHomeBanner();

        //请求sku相关的信息
        void postSkuInfoFinish();

        void postSkuFinish();

        //模块刷新的相关方法
        void resetRefresh();

        void nullTodayOpenClasses();

        void noNetTodayOpenClasses();

        void resetTodayOpenClasses(List<OpenClassesEntity> data);

        void openClassTip(OpenClassesEntity openClass, long skuId);

        void nullRecommendCourse();

        void noNetRecommendCourse();

        void resetRecommendCourse(List<RecommendCourseEntity> data);

        void nullBaobanList();

        void resetBaobanList(List<BaobanEntity> data);

        //刷题的相关方法
        void resetTKNum(TKStateEntity data);

        void changeTikuState(@TikuType int type, SingleSkuEntity selectedSku);

        /**
         * SuppressWarnings all silences every compiler warning on this declaration. The item is
         * Nullable, so implementations must accept null.
         */
        @SuppressWarnings("all")
        void resetTKContinue(@Nullable PaperList.PaperListItem paperListItem);

        void setTKSubjectList(List<TKSubjectEntity> subjectList);

        void viewScrollTop();

        void showZXTip();

        void noNet();
    }

    /**
     * Home page presenter. Results are delivered through the SkuLoadListener passed to each
     * call, not through return values, except for the boolean checks.
     */
    interface HomePresenter {
        void clearPastOpenClasses();

        void loadTodaySubscribedClasses(long showStartDate, SkuLoadListener listener);

        /**
         * lifecycleHolder is an RxLifecycle LifecycleProvider, the library's handle for tying a
         * stream to a component's lifecycle.
         */
        void loadSubjects(com.trello.rxlifecycle2.LifecycleProvider lifecycleHolder, SingleSkuEntity selectedSku, SkuLoadListener listener);

        /**
         * Also keyed by subjectId, so the state is per subject within the sku.
         */
        void loadTikuState(com.trello.rxlifecycle2.LifecycleProvider lifecycleHolder, SingleSkuEntity selectedSku, int subjectId, SkuLoadListener listener);

        /**
         * Loads the SKU's basic information (answered under 65284).
         */
        void loadSkuInfo(boolean fromCache, SingleSkuEntity selectedSku, SkuLoadListener listener);

        /**
         * Unlike the void loaders, each loadCached method returns a boolean to its caller in
         * addition to any listener callback.
         */
        boolean loadCachedTheme(SkuLoadListener listener);

        boolean loadCachedTikuState(SingleSkuEntity selectedSku, int subjectId, SkuLoadListener listener);

        boolean loadCachedRecommendCourses(SingleSkuEntity selectedSku, SkuLoadListener listener);

        /**
         * loadTheme takes only a listener, so the theme is not tied to any sku here.
         */
        void loadTheme(SkuLoadListener listener);

        /**
         * Loads the subject's homework paper list (answered under 65288).
         */
        void loadHomeworkPapers(com.trello.rxlifecycle2.LifecycleProvider lifecycleHolder, SingleSkuEntity selectedSku, int subjectId, SkuLoadListener listener);

        /**
         * Loads today's live classes (answered under 65282).
         */
        void loadTodayLives(SingleSkuEntity selectedSku, SkuLoadListener listener);

        /**
         * Loads the recommended courses (answered under 65281).
         */
        void loadRecommendCourses(SingleSkuEntity selectedSku, SkuLoadListener listener);

        /**
         * Loads the class-report (报班) list (answered under 65305).
         */
        void loadBaobanList(SingleSkuEntity selectedSku, SkuLoadListener listener);

        boolean loadCachedBaobanList(SingleSkuEntity selectedSku, SkuLoadListener listener);

        boolean loadCachedSubjects(SingleSkuEntity selectedSku, SkuLoadListener listener);

    }
}
