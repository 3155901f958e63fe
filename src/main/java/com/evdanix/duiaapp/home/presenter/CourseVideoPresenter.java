/*
 * Drives the course-video view: it shows waiting, asks the repository for cached then network
 * courses, and receives both results itself as the SkuLoadListener. Each delivered list is
 * annotated with the user's last viewing progress before the view is reset. As a result the view
 * may be reset twice, first from cache and then from the network.
 */
package com.evdanix.duiaapp.home.presenter;

import android.text.TextUtils;

import com.evdanix.duiaapp.home.api.SkuLoadListener;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;
import com.evdanix.duiaapp.home.contract.CourseVideoContract;
import com.evdanix.duiaapp.home.loader.CourseVideoRepository;
import com.evdanix.video.utils.UploadManager;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.SingleSkuEntity;

import java.util.List;

public class CourseVideoPresenter implements SkuLoadListener {

    private CourseVideoContract.CourseVideoModel model;
    private CourseVideoContract.CourseVideoView view;

    public CourseVideoPresenter(CourseVideoContract.CourseVideoView view) {
        this.view = view;
        this.model = new CourseVideoRepository();
    }

    public void loadCourseVideo(SingleSkuEntity skuEntity) {
        view.showWait();
        // Cache must be requested first, since it sets the flag that the network callbacks report
        // as usedCache.
        model.loadCourseVideoFromCache(skuEntity, this);
        model.loadCourseVideoFromNet(skuEntity, this);
    }

    @Override
    public void onEmpty(SingleSkuEntity sku, int requestId, boolean usedCache) {
        // When a cached list is already shown, an empty or failed network result leaves it on
        // screen.
        if (!usedCache)
            view.nullCourseVideo();
    }

    @Override
    public void onFailure(SingleSkuEntity sku, int requestId, boolean usedCache) {
        if (!usedCache)
            view.noNetCourseVideo();
    }

    @Override
    public void onData(SingleSkuEntity sku, Object data, int requestId, boolean usedCache) {
        view.hideWait();
        List<RecommendCourseEntity> courses = (List<RecommendCourseEntity>) data;
        for (RecommendCourseEntity course : courses) {
            // Progress is looked up per course id and current user. A non-empty value becomes the
            // history text 学习到 followed by that value, set on the entity in place.
            String progress = UploadManager.getInstance(AppContextHolder.getApplication())
                    .getLastVideoInfo(
                            AppContextHolder.getApplication(),
                            course.getId(),
                            LoginUserManager.getInstance().getUserId());
            if (!TextUtils.isEmpty(progress)) {
                String history = "学习到" + progress;
                course.setVideaHistory(history);
            }
        }
        view.resetCourseVideo(courses);
    }
}
