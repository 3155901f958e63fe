/*
 * Decides on each call whether to show a new-user welfare popup, then fetches the popup's data and
 * picture. show saves the API environment and reads a shown flag and the date of the previous call
 * from shared preferences. It stops early when the flag is set and the previous call was at most
 * seven days ago, and it records today's date either way. Otherwise it requests the welfare list
 * over Retrofit and downloads the first item's picture through the image loader. When the bitmap
 * arrives, it either passes the picture URL and text to the caller's callback or shows a dialog
 * fragment through the display manager.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import com.evdanix.library.duia_utils.ImageLoader;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.puwmanager.FragmentDisplayManager;
import com.evdanix.puwmanager.PopupType;
import com.evdanix.puwmanager.PuwApi;
import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.evdanix.puwmanager.util.DateFormatter;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewUserWelfareManager {
    public static final String TAG = NewUserWelfareManager.class.getSimpleName();

    /**
     * state and page go to getBeginnerWelfare unchanged. A null callback means this manager shows
     * the dialog itself. Request and image failures are only logged and never reach the callback.
     */
    public  void show(final Context context,
                      final FragmentManager fragmentManager,
                      int state,
                      int page,
                      final String apiEnv,final WelfareCallback callback) {
        // The environment is saved before any early return, so it is stored even when the popup is
        // skipped.
        SpUtils.putString(context,"puwManagerApiEnv",apiEnv);
        boolean newUserWelfareDialogFragmenntShowed = SpUtils.getBoolean(context, "newUserWelfareDialogFragmenntShowed", false);

        int last_show_yyyyMMdd = SpUtils.getInt(context, "last_show_yyyyMMdd", 0);
        // This is today's local date as an int in yyyyMMdd form, from DateFormatter. parseInt
        // relies on the formatter returning digits only.
        int yyyyMMdd = Integer.parseInt(new DateFormatter().getDateString());

        // The flag is true only when an earlier call was recorded and the gap since it is at most
        // seven calendar days.
        boolean within7DaysInit = false;

        // Dates are compared as the number of calendar days between two yyyyMMdd integers; a
        // stored 0 means no earlier call, so the window check is skipped.
        if (last_show_yyyyMMdd>0&&toEpochDay(yyyyMMdd)-toEpochDay(last_show_yyyyMMdd)<=7){
            within7DaysInit = true;//7天之内初次启动
        }
        // Both conditions are needed to skip. A gap of 0 (same day) up to 7 days skips once the
        // shown flag is set, while a gap of 8 or more requests the popup again.
        if (newUserWelfareDialogFragmenntShowed&&within7DaysInit){
            Log.e(TAG, "已经显示过了，根据需求，不再弹出 newUserWelfareDialogFragmenntShowed = " + newUserWelfareDialogFragmenntShowed + " \uFF0C within7DaysInit = " + within7DaysInit);
            // The date is recorded on the skip path too, so the seven-day window runs from the
            // latest call and not from the last display.
            recordShowDate(context);
            return;
        } else {
            recordShowDate(context);
        }


        // The request is asynchronous, so show returns before anything is fetched or displayed.
        PuwApi.getService(apiEnv)
                .getBeginnerWelfare(state, page)
                .enqueue(new Callback<BaseModle<List<NewUserWelfare>>>() {
                    @Override
                    public void onResponse(Call<BaseModle<List<NewUserWelfare>>> call, Response<BaseModle<List<NewUserWelfare>>> response) {
                        Log.e(TAG, "getBeginnerWelfare onResponse");
                        // A non-zero state or an empty or missing list counts as failure, the same
                        // as a missing body.
                        if (null == response
                                || null == response.body()
                                || response.body().getState() != 0
                                || null == response.body().getResInfo()
                                || response.body().getResInfo().size() == 0) {
                            // This reuses onFailure with a null call, so the only effect is a log
                            // entry.
                            onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0 ||\n" +
                                    "                        null == response.body().getResInfo() || response.body().getResInfo().size() == 0"));
                            return;
                        }


                        // Only the first item in the list is used.
                        final NewUserWelfare newUserWelfare = response.body().getResInfo().get(0);

                        final String picUrl = newUserWelfare.getPicUrl();
                        final String xiaoNeng = newUserWelfare.getXiaoNeng();
                        // The picture URL is built from picUrl and apiEnv, and the dialog or
                        // callback is reached only after this download succeeds.
                        ImageLoader.fetchBitmap(
                                context,
                                ImageLoader.buildRequest(PuwApi.getImageUrl(context, picUrl,apiEnv)),
                                new BaseBitmapDataSubscriber() {
                                    @Override
                                    protected void onFailureImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                                        // On an image failure nothing is shown and the callback is
                                        // not called.
                                        Log.e(TAG, "newUserWelfare downLoadImg onFailure" + android.util.Log.getStackTraceString(dataSource.getFailureCause()));
                                    }

                                    @Override
                                    protected void onNewResultImpl(final Bitmap bitmap) {
                                        Log.e(TAG, "newUserWelfare downLoadImg onNewResultImpl threadId = " + Thread.currentThread().getName());
                                        NewUserWelfareDialogFragmennt newUserWelfareDialogFragmennt =
                                                NewUserWelfareDialogFragmennt.newInstance(picUrl, xiaoNeng);

                                        // A supplied callback replaces the built-in display: the
                                        // fragment is then handed to neither the display manager
                                        // nor the callback.
                                        if (null == callback) {
                                            FragmentDisplayManager.getInstance().show(fragmentManager, newUserWelfareDialogFragmennt, NewUserWelfareDialogFragmennt.FRAGMENT_TAG, PopupType.NEW_USER_FULI.getValue());
                                        } else {
                                            callback.onWelfareReady(picUrl, xiaoNeng);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Call<BaseModle<List<NewUserWelfare>>> call, Throwable t) {
                        Log.e(TAG, "getBeginnerWelfare onFailure Throwable = \n" + android.util.Log.getStackTraceString(t));
                    }
                });

    }

    /**
     * Converts a yyyyMMdd integer to a count of days since the epoch.
     */
    private static long toEpochDay(int yyyyMMdd) {
        // Using UTC and clear() sets every date to exactly midnight, so dividing by the
        // milliseconds in a day gives whole days with no time-of-day or daylight-saving drift. The
        // difference of two results is the number of calendar days between them.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        // Integer division splits the int into its year, month and day parts. The month is lowered
        // by one because Calendar months start at 0, so month 01 becomes index 0.
        c.set(yyyyMMdd / 10000, yyyyMMdd / 100 % 100 - 1, yyyyMMdd % 100);
        return c.getTimeInMillis() / 86400000L;
    }

    /**
     * Stores today's yyyyMMdd value. show calls this on every run, not only when the popup
     * appears.
     */
    private void recordShowDate(Context context) {
        SpUtils.putInt(context, "last_show_yyyyMMdd",
                Integer.parseInt(new DateFormatter().getDateString()));
    }

    /**
     * Lets a caller take over the display: onWelfareReady receives the picture URL and text once
     * the picture has downloaded.
     */
    public interface WelfareCallback {


        void onWelfareReady(String picUrl, String xiaoNeng);
    }
}
