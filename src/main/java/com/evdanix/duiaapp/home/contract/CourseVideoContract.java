/*
 * Declares the course-video module's two sides: a view that shows waiting, empty, no-network or a
 * course list, and a model that loads courses for a sku from cache or from the network and answers
 * through a SkuLoadListener.
 */
package com.evdanix.duiaapp.home.contract;

import com.evdanix.duiaapp.home.api.SkuLoadListener;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;

import duia.duiaapp.core.model.SingleSkuEntity;

import java.util.List;

public interface CourseVideoContract {

    interface CourseVideoView {
        void showWait();

        void hideWait();

        void nullCourseVideo();

        void noNetCourseVideo();

        void resetCourseVideo(List<RecommendCourseEntity> data);
    }

    interface CourseVideoModel {
        void loadCourseVideoFromCache(SingleSkuEntity selectedSku, SkuLoadListener listener);

        void loadCourseVideoFromNet(SingleSkuEntity selectedSku, SkuLoadListener listener);
    }
}
