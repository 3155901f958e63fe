/*
 * Fetches the server timestamp through NoticeApi and passes the outcome on to a ResponseCallback.
 * requestTimestamp builds the service with ServiceFactory, applies the RxSchedulers schedulers and
 * subscribes at once, so the request starts on the call and the method returns without waiting.
 * The SubscriberCallback forwards success data, result models and errors to the callback; for
 * results and errors it runs its own super handling first, then the caller's.
 */
package com.evdanix.notice.api;

import com.evdanix.notice.model.TimestampEntity;
import com.evdanix.notice.utils.http.BaseModel;
import com.evdanix.notice.utils.http.ResponseCallback;
import com.evdanix.notice.utils.http.RxSchedulers;
import com.evdanix.notice.utils.http.ServiceFactory;
import com.evdanix.notice.utils.http.SubscriberCallback;

public class TimestampHelper {

    public static void requestTimestamp(final ResponseCallback callback) {
        ServiceFactory.createService(NoticeApi.class)
                .fetchTimestamp()
                .compose(RxSchedulers.<BaseModel<TimestampEntity>>applySchedulers())
                .subscribe(new SubscriberCallback<TimestampEntity>() {
                    @Override
                    protected void onSuccess(TimestampEntity data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onResult(BaseModel model) {
                        super.onResult(model);
                        callback.onResult(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });

    }
}
