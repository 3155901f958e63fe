package com.evdanix.onlineconfig.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that reports an answer only when it is a success: an HTTP error, an empty body
 * or an envelope whose state is not 0 goes to onFailure.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onFailure(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }
        if (body instanceof BaseModle && ((BaseModle) body).getState() != BaseModle.STATE_SUCCESS) {
            onFailure(call, new Exception(((BaseModle) body).getStateInfo()));
            return;
        }
        onSuccess(call, response);
    }
}
