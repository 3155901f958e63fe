/*
 * Base Retrofit callback that routes each reply to onSuccess, onStateError or onComplete and shows
 * toasts for failures. The body's state field decides success, so T must be a BaseModle type or
 * the cast in onResponse fails.
 */
package com.evdanix.duiba.kjb_lib.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.utils.KjbUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    private Context context;

    public ApiCallback(Context context){
        this.context = context;
    }

    public void onStateError(T response){

    }

    public abstract void onSuccess(T response);

    public abstract void onComplete();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // A null body shows a generic data-error toast and ends with onComplete only.
        if(response.body() == null) {

            Toast.makeText(context, context.getString(R.string.kjb_lib_data_error_tip), Toast.LENGTH_SHORT).show();

            onComplete();

        }else {

            BaseModle baseModle = (BaseModle) response.body();

            if(baseModle.getState() != BaseModle.STATE_SUCCESS){

                Toast.makeText(context, baseModle.getStateInfo(), Toast.LENGTH_SHORT).show();

                // On a server-side failure, the server's stateInfo is shown, then onComplete runs
                // before onStateError.
                onComplete();

                onStateError(response.body());

            }else {

                // onComplete is not called on success, so subclasses must finish their work inside
                // onSuccess.
                onSuccess(response.body());

            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        // Reported before the cancel check, so cancelled calls are reported too.
        MobclickAgent.reportError(context, t);

        if(t != null){

            String message = t.getMessage();

            if(!TextUtils.isEmpty(message)){

                // Cancellations return without a toast or onComplete. For example, "Canceled"
                // lowercases to "canceled" and matches, while "Socket closed" must match its case
                // exactly.
                if(message.toLowerCase().contains("cancel") || message.contains("Socket closed")){

                    return;
                }
            }

        }

        if (!KjbUtils.isNetworkAvailable(context)) {

            Toast.makeText(context, context.getString(R.string.net_error_tip), Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(context, context.getString(R.string.kjb_lib_data_error_tip), Toast.LENGTH_SHORT).show();

        }

        onComplete();

    }
}
