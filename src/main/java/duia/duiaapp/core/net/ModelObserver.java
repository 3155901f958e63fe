/*
 * Base RxJava observer that splits each BaseModel by state: state 0 hands resInfo to the
 * subclass's onSuccess, and any other state goes to onException. Exceptions thrown by either
 * handler are caught and logged, so they never reach onError.
 */
package duia.duiaapp.core.net;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ModelObserver<T> implements Observer<BaseModel<T>> {
    private static final String TAG = "DUIA";

    protected ModelObserver() {}

    protected abstract void onSuccess(T t);
    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(BaseModel<T> baseModel) {
        //msg returns normal
        if (baseModel.getState()==0) {
            // resInfo may be null, and onSuccess is still called with it; only the log line is
            // skipped.
            T t=baseModel.getResInfo();
            if(t!=null)
                LogUtils.verbose(TAG,"onSuccess:" + t.toString());
            try{
                onSuccess(t);
            }catch(Throwable e){
               Log.printErrStackTrace(TAG,e,"error:"+t);
            }
        } else{
            try{
                onException(baseModel);
            }catch(Throwable e){
                Log.e(TAG,"error:"+baseModel);
            }
        }
    }
    @Override
    public void onComplete() {
        LogUtils.debug(TAG,"onComplete");
    }
    @Override
    public void onError(Throwable e) {
        Log.e(TAG,"onError:"+ e.toString());
    }
    /**
     * The default for a non-zero state only logs; override it to react to failures the server
     * reports.
     */
    protected void onException(BaseModel baseModel) {
        Log.e(TAG,"onException:" + baseModel.toString());
    }
}
