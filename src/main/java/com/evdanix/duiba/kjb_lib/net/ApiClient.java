package com.evdanix.duiba.kjb_lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.utils.KjbUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The forum server of the library: ApiService on the bang host (UrlBuilder.buildBangApiUrl).
 */
public class ApiClient {

    private static ApiService service;
    private static String serviceBaseUrl;

    /**
     * One ApiService per base URL; a changed environment or server URL gets a new one.
     */
    public static synchronized ApiService getService(Context context) {
        String baseUrl = UrlBuilder.buildBangApiUrl(context, "");
        if (service == null || !TextUtils.equals(baseUrl, serviceBaseUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    /**
     * Sends the logged-in user id to the forum server, which answers the skus the user is VIP in;
     * they are kept as the library's VIP skus. callback may be null.
     */
    public static Call uploadUserInfo(final Context context, int userId,
                                      final ApiCallback<BaseModle<List<Integer>>> callback) {
        Call<BaseModle<List<Integer>>> call = getService(context.getApplicationContext())
                .fetchVipSkuIds(String.valueOf(userId));
        call.enqueue(new ApiCallback<BaseModle<List<Integer>>>(context) {
            @Override
            public void onSuccess(BaseModle<List<Integer>> response) {
                List<Integer> skuIds = response.getResInfo();
                KjbUtils.setVipSkus(context, skuIds == null ? "" : TextUtils.join(",", skuIds));
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        return call;
    }
}
