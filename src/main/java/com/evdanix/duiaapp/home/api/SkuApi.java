/*
 * Declares the SKU page's Retrofit calls, each a POST to a path relative to the service's base
 * URL. Methods marked FormUrlEncoded send their int arguments as form fields under the names given
 * in @Field, and the others send no parameters. Every call returns an RxJava Observable of
 * BaseModel wrapping the payload. Nothing is sent until that Observable is subscribed, which
 * SkuDataLoader does through MultiServiceFactory.
 */
package com.evdanix.duiaapp.home.api;

import com.evdanix.duiaapp.home.bean.BaobanEntity;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;

import duia.duiaapp.core.model.HomeThemeEntity;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuInfoEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * sku页面的接口
 */
public interface SkuApi {

    /**
     * 拉取学习方向
     */
    @POST("common/menu")
    Observable<BaseModel<List<StudyDirectionSkuEntity>>> getStudyDirectionMenu();

    /**
     * 拉取sku基础信息
     */
    @FormUrlEncoded
    @POST("common/basicInformation")
    Observable<BaseModel<List<SingleSkuInfoEntity>>> getBasicInformation(@Field("menuId") int baseMenuId);

    /**
     * 获取报班信息
     */
    @FormUrlEncoded
    @POST("commodity/commodityList")
    Observable<BaseModel<List<BaobanEntity>>> getCommodityList(@Field("skuId") int skuId);

    /**
     * 拉取主题
     */
    @POST("common/getAppAtmosphere")
    Observable<BaseModel<HomeThemeEntity>> getAppAtmosphere();

    /**
     * 获取课程列表
     */
    @FormUrlEncoded
    @POST("video/getCourseList")
    Observable<BaseModel<List<RecommendCourseEntity>>> getCourseList(@Field("userId") int userId, @Field("skuId") int skuId);

    /**
     * Unlike getCourseList, it sends only skuId and no userId field.
     */
    @FormUrlEncoded
    @POST("video/getRecommendCourseList")
    Observable<BaseModel<List<RecommendCourseEntity>>> getRecommendCourses(@Field("skuId") int skuId);

    /**
     * 获取今日直播
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModel<List<OpenClassesEntity>>> getTodayLives(@Field("skuId") int skuId, @Field("liveType") int liveType);

    /**
     * 获取近期直播
     */
    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModel<List<OpenClassesEntity>>> getRecentLives(@Field("skuId") int skuId, @Field("day") int day, @Field("liveType") int liveType);

    /**
     * 获取公开课预约人数
     */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<BaseModel<String>> getSubscribeNum(@Field("liveCourseId") int liveCourseId, @Field("type") int type, @Field("liveType") int liveType);
}
