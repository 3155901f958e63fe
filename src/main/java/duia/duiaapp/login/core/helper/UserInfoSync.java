/*
 * Refreshes the logged-in user's student and VIP data from the login API into UserSession.
 * syncUserInfo and syncStudentInfo both fetch the student record, store its id and name, and go on
 * to syncVipInfo when the stored student id is non-zero. syncVipInfo stores the VIP entity, its
 * JSON text and a 0/1 VIP flag. The static callback field is shared by all three methods:
 * syncUserInfo sets it, and the completion paths of syncUserInfo and syncVipInfo call it if set. A
 * chain started by syncStudentInfo can therefore notify a callback left from an earlier
 * syncUserInfo. Requests run on the io scheduler, and results arrive on the Android main thread.
 */
package duia.duiaapp.login.core.helper;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;

public class UserInfoSync {

    /**
     * Holds the last listener given to syncUserInfo. It is not cleared here, so it stays set after
     * the sync finishes.
     */
    public static SyncCallback callback;

    /**
     * Does nothing when not logged in, and never calls back in that case. If getStudentId is 0
     * after a successful student fetch, the VIP step is skipped and the callback is invoked directly.
     */
    public static void syncUserInfo(SyncCallback synCallback) {
        if (!UserSession.getInstance().isLoggedIn()) return;
        // Stored before the request, because syncVipInfo reports completion only through this
        // field and has no parameter for it.
        callback = synCallback;
        RetrofitProvider.getService(LoginApi.class)
                .getStudentInfo(UserSession.getInstance().getUserId())
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new ResultSubscriber<StudentIEntity>() {
                    @Override
                    protected void onSuccess(StudentIEntity result) {
                        // The branch below reads the id back from UserSession after this setter,
                        // not from result directly.
                        UserSession.getInstance().setStudentId(result.getStudentId());
                        UserSession.getInstance().setStudentName(result.getName());
                        if (UserSession.getInstance().getStudentId() != 0) {
                            syncVipInfo();
                        } else if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }

                    @Override
                    protected void onRequestFailed(BaseModel model) {
                        // The base class logs the failed model first; the listener is then told
                        // the sync has ended, even though nothing was stored.
                        super.onRequestFailed(model);
                        if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }
                });
    }

    /**
     * Performs the same student fetch as syncUserInfo, but it neither sets callback nor calls it
     * on a zero id or a failure. Only the VIP step, if reached, may notify a previously stored
     * callback.
     */
    public static void syncStudentInfo() {
        if (!UserSession.getInstance().isLoggedIn()) return;
        RetrofitProvider.getService(LoginApi.class)
                .getStudentInfo(UserSession.getInstance().getUserId())
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new ResultSubscriber<StudentIEntity>() {
                    @Override
                    protected void onSuccess(StudentIEntity result) {
                        UserSession.getInstance().setStudentId(result.getStudentId());
                        UserSession.getInstance().setStudentName(result.getName());
                        if (UserSession.getInstance().getStudentId() != 0) {
                            syncVipInfo();
                        }
                    }

                    @Override
                    protected void onRequestFailed(BaseModel model) {
                        // Only the base logging runs, and no listener is notified on this path.
                        super.onRequestFailed(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches VIP data for the session's user and student ids. On success, request failure or
     * error, the stored callback is notified if one is set.
     */
    public static void syncVipInfo() {
        // Returns only when both conditions hold. A zero getStudentId alone, or a logged-out
        // session alone, still sends the request.
        if (UserSession.getInstance().getStudentId() == 0 && !UserSession.getInstance().isLoggedIn())
            return;
        RetrofitProvider.getService(LoginApi.class)
                .getVipInfo(UserSession.getInstance().getUserId(), UserSession.getInstance().getStudentId())
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new ResultSubscriber<UserVipEntity>() {
                    @Override
                    protected void onSuccess(UserVipEntity result) {
                        try {
                            List<UserVipEntity.SkuIdsBean> skuIds = result.getSkuIds();
                            // If getSkuIds returns null, the loop throws, the catch prints the
                            // exception, and finally still runs. Each pass overwrites the flag, so
                            // the last SKU decides the result: states [2, 0] give 1, while [0, 2]
                            // give 0. An empty list leaves the flag unchanged.
                            for (UserVipEntity.SkuIdsBean bean : skuIds) {
                                if (bean.getState() == 0 || bean.getState() == 1) {
                                    UserSession.getInstance().setVip(1);
                                } else {
                                    UserSession.getInstance().setVip(0);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            // Because this is in finally, the entity is stored and the listener is
                            // notified even when the SKU loop threw.
                            UserSession.getInstance().setUserVip(result);
                            Gson gson = new Gson();
                            // The instrumented toJson wrapper serialises result with a default
                            // Gson. The text is kept in UserSession alongside the object.
                            String response = NBSGsonInstrumentation.toJson(gson, result);
                            UserSession.getInstance().setUserVipJson(response);
                            if (callback != null) {
                                callback.onSyncFinished();
                            }
                        }

                    }

                    @Override
                    protected void onRequestFailed(BaseModel model) {
                        super.onRequestFailed(model);
                        if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }
                });
    }

    /**
     * Listener told that a syncUserInfo or syncVipInfo run has ended, whether it succeeded or not.
     */
    public interface SyncCallback {
        void onSyncFinished();
    }
}
