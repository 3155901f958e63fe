/*
 * Adapts a Retrofit callback into three hooks chosen by the response body. A null body goes to
 * onDataReceived with null, and a body whose code is not ApiResult.CODE_SUCCESS goes to
 * onDataReceived. A successful body goes to onRequestSuccess, and a transport failure is logged
 * and sent to onRequestFailed.
 */
package com.evdanix.downtool.http.callback;

import android.content.Context;

import com.evdanix.downtool.http.model.ApiResult;
import com.lidroid.xutils.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    private Context context;

    public ApiCallback(Context context){
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if(response.body() == null)
            try {
                // A NullPointerException raised by the handler for a null body is caught and
                // dropped here.
                onDataReceived(null);
            }catch (NullPointerException e){

            }
        else {
            // The body is cast to ApiResult, so T must be an ApiResult type or this line throws
            // ClassCastException.
            ApiResult result = (ApiResult) response.body();
            if (result.getCode() != ApiResult.CODE_SUCCESS)
                onDataReceived(result);
            else
                onRequestSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        LogUtils.e(e.toString());
        onRequestFailed();
    }

    public abstract void onRequestSuccess(T entity);

    public abstract void onRequestFailed();

    public abstract void onDataReceived(ApiResult entity);
}
