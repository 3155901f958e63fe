/*
 * Downloads an update package in a started service and hands it to the system installer.
 * onStartCommand takes the URL from the "apkurl" extra, then startDownload subscribes to the
 * streaming download on an IO thread and posts a progress notification under id 1. saveBody writes
 * the body into UpdateConfig.downloadDir and pushes rising percentages to that notification on the
 * main thread. When writing ends, whether it succeeded or threw, the notification is cancelled and
 * the service stops itself; on success the installer is launched first.
 */
package com.evdanix.onlineconfig.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.cache.ConfigUtils;
import com.evdanix.onlineconfig.retrofit.RetrofitClient;
import com.evdanix.onlineconfig.update.UpdateConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownLoadService extends Service {
    public Context context;
    /**
     * This is set in showNotification, and the download thread and the main thread both use it to
     * update and cancel notification id 1.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews remoteViews;
    private String apkUrl;
    private String apkName;
    private Disposable disposable;
    /**
     * This holds the highest percent already shown. An update is posted only when the computed
     * percent exceeds it, so each whole percent is sent at most once.
     */
    private int progress = 0;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The file name is the package name plus ".apk", so the package "com.example.app" gives
        // "com.example.app.apk".
        apkName = context.getPackageName() + ".apk";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts a sticky service, leaves apkUrl unchanged.
        if (intent != null) {
            apkUrl = intent.getStringExtra("apkurl");
        }
        startDownload();
        // START_STICKY asks the system to recreate the service if its process is killed while it
        // is started.
        return START_STICKY;
    }


    private void startDownload() {
        // A new download starts only when no subscription exists or the last one is disposed, so
        // repeated start commands during a download do nothing.
        if (!(disposable != null && !disposable.isDisposed())) {
            // Subscription and delivery both run on the IO scheduler, so saveBody reads and writes
            // the file off the main thread.
            RetrofitClient.getApiService().downloadFile(apkUrl)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // The Disposable is kept so that startDownload can tell whether a
                            // download is still running.
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Object o) {
                            saveBody((ResponseBody) o);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The Toast and cleanup are wrapped in an Observable subscribed on the
                            // main thread because onError arrives on an IO thread.
                            Observable
                                    .create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                                            Toast.makeText(context, "网络不稳定,下载失败", Toast.LENGTH_SHORT).show();
                                            notificationManager.cancel(1);
                                            stopDownload();
                                        }
                                    })
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void saveBody(@NonNull ResponseBody responseBody) {
                            InputStream is = null;
                            byte[] bytes = new byte[1024];
                            FileOutputStream fos = null;
                            BufferedInputStream bis = null;
                            File apkDir = new File(UpdateConfig.downloadDir);
                            try {
                                if (responseBody != null) {
                                    is = responseBody.byteStream();
                                    // An existing directory is passed to ConfigUtils.deleteFile
                                    // and then recreated before the new file is written into it.
                                    if (!apkDir.exists()) {
                                        apkDir.mkdirs();
                                    } else {
                                        ConfigUtils.deleteFile(apkDir);
                                        apkDir.mkdirs();
                                    }
                                    File file = new File(apkDir, apkName);
                                    fos = new FileOutputStream(file);
                                    bis = new BufferedInputStream(is);
                                    int len = 0;
                                    // contentLength is -1 when the server sends no length.
                                    // totalLength then fails the > 0 test and percent stays 0, so
                                    // no progress updates are posted.
                                    double totalLength = (double) responseBody.contentLength();
                                    double total = 0;
                                    int percent = 0;
                                    while ((len = bis.read(bytes)) != -1) {
                                        fos.write(bytes, 0, len);
                                        total += len;
                                        // The percent is the bytes read so far divided by one
                                        // hundredth of the total. With 2,000,000 bytes expected
                                        // and 40,960 read, 40,960 / 20,000 gives 2.
                                        percent = totalLength > 0 ? (int) (total / (totalLength / 100)) : 0;
                                        if (percent > progress) {
                                            progress = percent;
                                            // Progress is posted to the main thread because this
                                            // loop runs on an IO thread.
                                            Observable.just(percent)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer() {
                                                        @Override
                                                        public void accept(@NonNull Object o) throws Exception {
                                                            updateProgress((Integer) o);
                                                        }

                                                        public void updateProgress(@NonNull Integer integer) throws Exception {
                                                            // This updates the same RemoteViews that
                                                            // showNotification built and reposts it under id 1
                                                            // to refresh the progress bar.
                                                            remoteViews.setProgressBar(R.id.online_update_notification_progress, 100, integer, false);
                                                            notificationManager.notify(1, notificationBuilder.build());
                                                        }
                                                    });
                                        }
                                    }
                                    fos.flush();
                                    installApk(file);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Observable
                                        .create(new ObservableOnSubscribe<Object>() {
                                            @Override
                                            public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                                                Toast.makeText(context, "网络不稳定,下载失败", Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                            } finally {
                                // This runs after success and failure alike: the streams are
                                // closed, the progress notification is removed and the service is
                                // stopped.
                                try {
                                    if (fos != null) fos.close();
                                    if (bis != null) bis.close();
                                    if (is != null) is.close();
                                    notificationManager.cancel(1);
                                    stopDownload();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

            showNotification();
        }
    }

    public void stopDownload() {
        // stopService with an explicit intent for this class ends the service however many start
        // commands it received, which leads to onDestroy.
        Intent intent = new Intent(context, DownLoadService.class);
        context.stopService(intent);

    }


    private void showNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.online_update_notification);
        remoteViews.setImageViewResource(R.id.online_update_notification_icon, R.drawable.config_notification_icon);
        remoteViews.setTextViewText(R.id.online_update_notification_appname, context.getResources().getString(R.string.online_app_name));
        remoteViews.setTextColor(R.id.online_update_notification_appname, context.getResources().getColor(R.color.online_config_dialog_title));
        // Notification id 1 is shared by this post, by the progress updates and by every cancel in
        // the service.
        notificationBuilder = new NotificationCompat.Builder(this);
        // Ongoing keeps the notification from being swiped away while the download runs.
        notificationBuilder.setSmallIcon(R.drawable.config_notification_icon)
                .setContentTitle(context.getResources().getString(R.string.online_app_name))
                .setContentText(context.getResources().getString(R.string.downloading))
                .setOngoing(true)
                .setContent(remoteViews)
                .setSmallIcon(R.drawable.config_notification_icon);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(1, notification);
    }

    private void installApk(File file) {
        if (file.exists()) {
            Intent intent = new Intent();
            // NEW_TASK is required to start an activity from a service context, and the read-URI
            // grant lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            // From Android N, file URIs cannot be shared across apps, so a FileProvider content
            // URI is used. Its authority is the package name plus ".fileProvider" and must match a
            // provider declared in the manifest.
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file) : Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // notificationManager is null until showNotification has run, so the guard avoids
        // cancelling when no notification was ever posted.
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }
}
