/*
 * Opens a support chat through one of three routes chosen by the online config value "xnType". "2"
 * goes to `MeiqiaHelper`. "3" opens `WebViewActivity` on the stored `wxUrl`. Anything else,
 * including the default "1", uses the Ntalker SDK, and only when the network is available. The
 * Ntalker route reads static state set earlier through `setChatType`, `setChatInfo` and
 * `setStyleInfo`. That state lives for the whole process, so values from one caller stay in place
 * for later calls until they are replaced. `initAndLogin` initializes the SDK once and logs in
 * with the given user id or a device id stored in preferences.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.xiaoneng.xnchatui.R;

import duia.duiaapp.core.helper.AppEnvironment;

public class XnChatHelper
{
  /**
   * 0 selects the full-screen `XNFullActivity`; any other value selects `XNActivity` with a
   * slide-in animation.
   */
  private static int chatType;
  /**
   * Supplies the chat target (xnId, groupName, appName) and page extras; null means all of them
   * are empty.
   */
  private static Bundle chatInfo;
  private static Bundle styleInfo;
  private static String source;
  /**
   * Cleared after every Ntalker start.
   */
  private static String pendingTitle = "";
  private static long[] vibratePattern = { 100L, 200L, 100L, 200L };
  
  public static void startXnChat(Context context)
  {
    String type = OnlineConfigManager.getInstance().getConfig(context, "xnType");
    if (TextUtils.isEmpty(type)) {
      // A missing or empty config value is treated as "1", the Ntalker route.
      type = "1";
    }
    if (type.equals("2"))
    {
      MeiqiaHelper.startChat(context);
    }
    else if (type.equals("3"))
    {
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtra("url", SpUtils.getString(context, "wxUrl", ""));
      // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
    else if (!NetworkUtils.isNetworkAvailable(context))
    {
      // The network check guards only the Ntalker path.
      Toast.makeText(context, context.getResources().getString(R.string.xn_toast_nointernet), Toast.LENGTH_SHORT).show();
    }
    else
    {
      // Style settings are written only when styleInfo is set.
      if (styleInfo != null)
      {
        // Saves the styling into the "xnsetting" preferences file; each `getInt`/`getBoolean`
        // falls back to the default given when the Bundle lacks that key.
        SharedPreferences.Editor editor = context.getSharedPreferences("xnsetting", Context.MODE_PRIVATE).edit();
        editor.putInt("barlayoutcolor", styleInfo.getInt("barlayoutcolor", Color.BLACK));
        editor.putInt("bartitlecolor", styleInfo.getInt("bartitlecolor", Color.WHITE));
        editor.putBoolean("bbtvisible", styleInfo.getBoolean("bbtvisible", false));
        editor.putInt("barbackimg", styleInfo.getInt("barbackimg", R.drawable.xn_back_seletor));
        editor.putInt("baroverimg", styleInfo.getInt("baroverimg", R.drawable.over));
        editor.putBoolean("baroverimgvisible", styleInfo.getBoolean("baroverimgvisible", true));
        if (chatInfo != null)
        {
          // -1 is stored when no top margin was supplied.
          editor.putInt("margintop", chatInfo.getInt("margintop", -1));
          editor.putString("bgurl", chatInfo.getString("bgurl", ""));
          // These `getString` calls have no default, so a missing key stores null.
          editor.putString("scene", chatInfo.getString("scene"));
          editor.putString("position", chatInfo.getString("position"));
          editor.putString("time", chatInfo.getString("time"));
        }
        // `source` is whatever the last `setChatInfo` passed, possibly null.
        editor.putString("source", source);
        editor.commit();
      }
      String xnId = "";
      String groupName = "";
      String appName = "";
      if (chatInfo != null)
      {
        xnId = chatInfo.getString("xnId");
        groupName = chatInfo.getString("groupName");
        chatInfo.getInt("appType");
        appName = chatInfo.getString("appName");
      }
      ChatParamsBody body = new ChatParamsBody();
      // For example appName "abc" gives the title "Android_abc" and the URL server +
      // "app/Android_abc"; with no chatInfo both end in "Android_".
      body.startPageTitle = "Android_" + appName;
      body.startPageUrl = AppEnvironment.getServerUrl() + "app/Android_" + appName;
      body.clickurltoshow_type = 1;
      if (chatType == 0)
      {
        Ntalker.getInstance().startChat(context, xnId, groupName, null, null, body, XNFullActivity.class);
      }
      else
      {
        Ntalker.getInstance().startChat(context, xnId, groupName, null, null, body, XNActivity.class);
        // The transition can only be overridden on an Activity, so any other Context opens the
        // chat without it.
        if (context instanceof Activity) {
          ((Activity) context).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        }
      }
      pendingTitle = "";
    }
  }
  
  public static void setChatType(int type)
  {
    chatType = type;
  }
  
  /**
   * Replaces both values at once; a later call with a null bundle clears the chat target.
   */
  public static void setChatInfo(Bundle bundle, String sourceName)
  {
    chatInfo = bundle;
    source = sourceName;
  }
  
  /**
   * Setting null turns off the preference write in `startXnChat`.
   */
  public static void setStyleInfo(Bundle bundle)
  {
    styleInfo = bundle;
  }
  
  /**
   * Uses the built-in site id and key, because both are passed as null.
   */
  public static void loginXn(Context context, String userId)
  {
    initAndLogin(context, userId, null, null);
  }
  
  public static void initAndLogin(Context context, String userId, String siteId, String sdkKey)
  {
    // An empty or null siteId or sdkKey falls back to the built-in value.
    if (TextUtils.isEmpty(siteId)) {
      siteId = "YOUR_XN_SITE_ID";
    }
    if (TextUtils.isEmpty(sdkKey)) {
      sdkKey = "YOUR_XN_SDK_KEY";
    }
    // The SDK's own `_initSDK` flag stops a second initialization when this is called again.
    if (!GlobalParam.getInstance()._initSDK) {
      Ntalker.getInstance().initSDK(context, siteId, sdkKey);
    }
    String userName;
    if (TextUtils.isEmpty(userId))
    {
      // fall back to a stored device id, creating one on first use
      if (TextUtils.isEmpty(SpUtils.getString(context, "devid", "")))
      {
        // The device id is generated only once and then reused from "devid", so anonymous users
        // keep the same identity across launches.
        userId = NetworkUtils.generateRandomId(context, 2);
        SpUtils.putString(context, "devid", userId);
        userName = userId;
      }
      else
      {
        userId = SpUtils.getString(context, "devid", "");
        userName = userId;
      }
    }
    else
    {
      userName = userId;
    }
    // userName always equals userId here, so the swapped parameter names of login have no effect.
    login(userName, userId);
  }
  
  public static void login(String userId, String userName)
  {
    Ntalker.getInstance().login(userId, userName, 0);
  }
  
  /**
   * Read back by the "3" route of `startXnChat`.
   */
  public static void setWxUrl(Context context, String url)
  {
    SpUtils.putString(context, "wxUrl", url);
  }
}
