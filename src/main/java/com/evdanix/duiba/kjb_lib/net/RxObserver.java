/*
 * Base RxJava observer that reduces every emission to a no-argument onNextResult call and reports
 * errors to analytics and the log.
 */
package com.evdanix.duiba.kjb_lib.net;

import android.content.Context;

import com.exceptionutil.ExceptionStringHelper;
import com.evdanix.duiba.kjb_lib.utils.StringUtils;
import com.elvishew.xlog.XLog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;

/**
 * Concrete subclasses must still supply onSubscribe and onComplete, because this class leaves them
 * abstract.
 */
public abstract class RxObserver implements Observer {

    private Context context;

    public RxObserver(Context context){
        this.context = context;
    }

    @Override
    public void onNext(Object object) {

        // The emitted item is discarded.
        onNextResult();

    }

    @Override
    public void onError(Throwable e) {

        // The full stack text goes to XLog, while analytics receives only the concatenated
        // exception string.
        StringBuffer stringBuffer = ExceptionStringHelper.toStringBuffer(e);

        MobclickAgent.reportError(context, StringUtils.concat("rxViewException:", e));

        XLog.e("rxViewException:", stringBuffer);
    }

    public abstract void onNextResult();

}
