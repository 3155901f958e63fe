/*
 * Downloads the city or map JSON file named by a CityVersion and records its version once the file
 * is on disk. downloadJson builds a Retrofit client on AppEnvironment.getKetangBaseUrl, enqueues
 * the request, and in the callback writes the body with writeBodyToFile to the path chosen by
 * type. The version is stored only after a successful write. For the map file, the JSON is then
 * parsed, and a failed parse deletes the file and clears the stored version. Failed requests and
 * failed writes only log, leaving the stored version unchanged.
 */
package duia.duiaapp.core.utils;

import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.api.RestCoreApi;
import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.model.CityVersion;
import duia.duiaapp.core.model.MapJsonEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownJsonUtils {


    /**
     * type picks both the target path and the version key. JSON_CITY uses the city path and setAppJson;
     * JSON_MAP uses the map path and setAppMapJson.
     */
    public static void downloadJson(final CityVersion jsonVersion, @DownJsonType final int type) {
        // A new Retrofit instance is built on each call without a converter, which a raw
        // ResponseBody does not need.
        Retrofit.Builder contractRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(AppEnvironment.getKetangBaseUrl());
        Call<ResponseBody> downloadCall = contractRetrofitBuilder.build()
                .create(RestCoreApi.class)
                .downloadFile(jsonVersion.getUrl());
        Log.e("LG", "下载map文件地址:" + AppEnvironment.getKetangBaseUrl() + jsonVersion.getUrl());
        // The request runs asynchronously. On Android, Retrofit delivers these callbacks on the
        // main thread, so the file write and parse below run there.
        downloadCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            String path = "";
                            // An unrecognised type leaves the path empty. Creating a file at ""
                            // throws, so writeBodyToFile returns false and no version is saved.
                            switch (type) {
                                case ReuseCoreApi.JSON_CITY:
                                    path = AppUtils.getCityJsonPath();
                                    break;
                                case ReuseCoreApi.JSON_MAP:
                                    path = AppUtils.getMapJsonPath();
                                    break;
                            }
                            boolean writtenToDisk = writeBodyToFile(response.body(), path);

                            if (writtenToDisk) {
                                switch (type) {
                                    case ReuseCoreApi.JSON_CITY:
                                        // The version is saved only after the write succeeds, so a
                                        // failed write leaves the previously stored version in
                                        // place.
                                        AppPreferences.setAppJson(AppContextHolder.getApplication(), jsonVersion.getVersion());
                                        break;
                                    case ReuseCoreApi.JSON_MAP:
                                        AppPreferences.setAppMapJson(AppContextHolder.getApplication(), jsonVersion.getVersion());

                                        // The map version is already stored before this check
                                        // runs. If the file fails to parse, the file is deleted and
                                        // the version cleared, so the next check downloads it again.
                                        // An empty file makes fromJson return null and toString
                                        // throw, which does the same.
                                        try {
                                            Gson gson = new Gson();
                                            String mapJson = AppUtils.readFile(AppUtils.getMapJsonPath(), null);
                                            MapJsonEntity mapJsonEntity = gson.fromJson(mapJson, MapJsonEntity.class);
                                            Log.e("LG", "下载的文件的:" + mapJsonEntity.toString());
                                        } catch (Exception e) {
                                            Log.e("LG", "本地解析map文件出现异常");
                                            AppUtils.deleteFile(AppUtils.getMapJsonPath());
                                            AppPreferences.setAppMapJson(AppContextHolder.getApplication(), "");
                                        }
                                        break;
                                }
                            }
                        } else {
                            // isSuccessful() is always false in this branch, so the log shows
                            // "false"; the HTTP status itself is not logged.
                            Log.e("LG", "Json download failed：" + response.isSuccessful());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network or request failures only log; nothing on disk or in preferences
                        // changes.
                        Log.e("LG", "Json download failed error:" + t.getMessage());
                    }
                });
    }

    /**
     * Replaces any existing file at toPath with the body's bytes, copied in 4096-byte chunks. It
     * returns true only after every byte is written and flushed. Any exception returns false and
     * can leave a partial file behind, because the old file was deleted first.
     */
    public static boolean writeBodyToFile(ResponseBody body, String toPath) {
        try {
            File targetFile = new File(toPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.createNewFile();
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {

                byte[] buffer = new byte[4096];
                long fileSize = body.contentLength();

                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(targetFile);

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;
                }

                outputStream.flush();

                // If closing a stream in the finally block throws, that exception replaces this
                // true result and the outer catch returns false.
                return true;
            } catch (Exception e) {
                Log.e("LG", "json文件写入本地失败");
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            Log.e("LG", "json文件写入本地失败");
            return false;
        }
    }

    /**
     * With SOURCE retention, the marker is kept only in source and dropped from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DownJsonType {
    }
}
