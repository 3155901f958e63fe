/*
 * Retrofit endpoint definitions. The version and parameter-list lookups return plain Calls with
 * BaseModle-wrapped bodies, while the streaming file download returns an RxJava Observable and so
 * needs a client built with the RxJava2 call adapter.
 */
package com.evdanix.onlineconfig.retrofit;

import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.bean.VersionBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 通过 Retrofit 返回 Call 对象
     */
    @GET("appBack/getVersion")
    Call<BaseModle<VersionBean>> getVersion(@Query("appType") int appType,
                                            @Query("platform") int platform);

    /**
     * appType and platform are sent as query parameters on each lookup, and getParamList adds a
     * long time value.
     */
    @GET("appBack/getParamList")
    Call<BaseModle<List<ParamListBean>>> getParamList(@Query("appType") int appType,
                                                      @Query("platform") int platform,
                                                      @Query("time") long time);


    /**
     * 通过 Retrofit 返回 Observable 对象并订阅
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);


}
