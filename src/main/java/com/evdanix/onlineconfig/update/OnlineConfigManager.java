package com.evdanix.onlineconfig.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.core.config.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 在线参数: named string values set on the server (xnType, liveType, banner_3.0_runtime ...).
 * init() fetches the parameter list (param/appBack/getParamList, envelope state/resInfo with items
 * {paramName, paramValue}) in the background and keeps it in the online_config preferences file;
 * getConfig() answers from that file, so the last fetched values survive a restart.
 */
public class OnlineConfigManager {

    private static final String PREFS_NAME = "online_config";
    private static final String PATH = "param/appBack/getParamList";
    /** 平台: 1 = Android. */
    private static final int PLATFORM = 1;

    private static volatile OnlineConfigManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private volatile boolean fetching;

    private OnlineConfigManager() {
    }

    public static OnlineConfigManager getInstance() {
        if (instance == null) {
            synchronized (OnlineConfigManager.class) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts one background refresh of the parameters (none while one is running).
     */
    public void init(Context context) {
        if (fetching) {
            return;
        }
        final Context app = context.getApplicationContext();
        HttpUrl url = HttpUrl.parse(AppEnvironment.getServerUrl() + PATH);
        if (url == null) {
            return;
        }
        url = url.newBuilder()
                .addQueryParameter("appType", String.valueOf(AppConfig.getAppId()))
                .addQueryParameter("platform", String.valueOf(PLATFORM))
                .addQueryParameter("time", "0")
                .build();
        fetching = true;
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fetching = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        store(app, body.string());
                    }
                } finally {
                    response.close();
                    fetching = false;
                }
            }
        });
    }

    /**
     * The value of the parameter, or "" when it is unknown.
     */
    public String getConfig(Context context, String key) {
        String value = prefs(context).getString(key, null);
        return value == null ? "" : value;
    }

    /**
     * Replaces the stored parameters with those of a getParamList answer; an answer that is not
     * a success (state 0) with a list leaves them as they are.
     */
    private void store(Context context, String json) {
        JsonObject root;
        try {
            root = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonElement state = root.get("state");
        JsonElement resInfo = root.get("resInfo");
        if (state == null || state.getAsInt() != 0 || resInfo == null || !resInfo.isJsonArray()) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        JsonArray list = resInfo.getAsJsonArray();
        for (JsonElement item : list) {
            if (!item.isJsonObject()) {
                continue;
            }
            JsonObject param = item.getAsJsonObject();
            JsonElement name = param.get("paramName");
            JsonElement value = param.get("paramValue");
            if (name != null && !name.isJsonNull()) {
                editor.putString(name.getAsString(),
                        value == null || value.isJsonNull() ? "" : value.getAsString());
            }
        }
        editor.commit();
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
