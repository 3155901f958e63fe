package duia.duiaapp.core.api;

import java.util.List;

import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.CityVersion;
import duia.duiaapp.core.model.SelectorJobEntity;
import duia.duiaapp.core.model.ShareContentEntity;
import duia.duiaapp.core.model.SingleSkuInfoEntity;
import duia.duiaapp.core.model.TimestampEntity;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.webview.model.PayListEntity;
import duia.duiaapp.core.webview.other.WxPayBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Server calls of the core module. Which base URL a call goes to is chosen by the caller's
 * MultiServiceFactory method: class records, student services, server time, share texts, SKU
 * info, dictionaries and banners on the Ketang URL; pay details on the API URL; the WeChat pay
 * package on the WeChat pay URL; jobs on the Zhaopin URL; resume progress on the Ketang API URL.
 */
public interface RestCoreApi {

    /**
     * data: a JSON list of RecordUploadEntity. Answers how many records the server took.
     */
    @FormUrlEncoded
    @POST("classes/uploadClassRecord")
    Observable<BaseModel<String>> uploadClassRecord(@Field("userId") int userId, @Field("data") String data);

    /**
     * The student's watch records changed after updateTime.
     */
    @FormUrlEncoded
    @POST("classes/downLoadClassRecord")
    Observable<BaseModel<List<VideoRecordingBean>>> downLoadClassRecord(@Field("studentId") int studentId,
                                                                         @Field("updateTime") long updateTime);

    @FormUrlEncoded
    @POST("pay/findPayDetails")
    Observable<BaseModel<PayListEntity>> findPayDetails(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("pay/wxWapPayPackage")
    Observable<BaseModel<WxPayBean>> wxWapPayPackage(@Field("orderId") String orderId);

    /**
     * A whole file; url is relative to the base URL or absolute.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @POST("time/getSystemTime")
    Observable<BaseModel<TimestampEntity>> getSystemTime();

    @FormUrlEncoded
    @POST("share/getShareContent")
    Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("id") int id);

    @FormUrlEncoded
    @POST("sku/getSkuInfo")
    Observable<BaseModel<SingleSkuInfoEntity>> getSkuInfo(@Field("skuId") int skuId);

    /**
     * type "map" (the picker dictionary) or "city" (provinces and cities).
     */
    @FormUrlEncoded
    @POST("json/getJsonVersion")
    Observable<BaseModel<CityVersion>> getJsonVersion(@Field("type") String type);

    @FormUrlEncoded
    @POST("banner/getBanners")
    Observable<BaseModel<List<BannerEntity>>> getBanners(@Field("skuId") long skuId, @Field("position") int position,
                                                         @Field("studyType") int studyType, @Field("userId") int userId);

    /**
     * The job directions with their positions, as published at time.
     */
    @FormUrlEncoded
    @POST("job/getJobList")
    Observable<BaseModel<List<SelectorJobEntity>>> getJobList(@Field("time") long time);

    /**
     * How complete the user's resume is, in percent.
     */
    @FormUrlEncoded
    @POST("resume/getFinishProgress")
    Observable<BaseModel<Integer>> getFinishProgress(@Field("userId") int userId);
}
