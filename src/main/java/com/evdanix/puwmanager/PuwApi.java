package com.evdanix.puwmanager;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;

import java.util.List;

import duia.duiaapp.core.helper.AppEnvironment;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Endpoints of the popups (新人福利). Every environment (apiEnv: "release", "test", "rdtest") is
 * served at the app's server setting (AppEnvironment).
 */
public class PuwApi {

    public interface Service {
        /**
         * @param state 用户状态 (0 new user)
         * @param page  where the popup shows
         */
        @GET("puw/getBeginnerWelfare")
        Call<BaseModle<List<NewUserWelfare>>> getBeginnerWelfare(@Query("state") int state,
                                                                 @Query("page") int page);
    }

    public static Service getService(String apiEnv) {
        return new Retrofit.Builder()
                .baseUrl(AppEnvironment.getKetangBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * The picture's full address: a full URL is kept, a path goes under the image server.
     */
    public static String getImageUrl(Context context, String picUrl, String apiEnv) {
        if (TextUtils.isEmpty(picUrl) || picUrl.startsWith("http://") || picUrl.startsWith("https://")) {
            return picUrl;
        }
        return AppEnvironment.getTuBaseUrl() + (picUrl.startsWith("/") ? picUrl.substring(1) : picUrl);
    }
}
