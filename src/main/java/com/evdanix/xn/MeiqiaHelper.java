/*
 * Keeps the customer-service chat identity in the private preferences file "duiameiqia" and opens
 * the chat screen from those stored values. `initMeiqia` and `loginUser` write the app and user
 * fields, and the SDK id returned on a successful init is saved under "meiqiaId". `startChat`
 * reads the stored fields back through the getters, builds the client info, and launches
 * `MeiQiaActivity`. Call the init or login methods before `startChat`; otherwise every field is
 * sent as an empty string.
 */
package com.evdanix.xn;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.core.callback.SimpleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public class MeiqiaHelper
{
  public static void initMeiqia(final Context context, String appType, String appName, String userId, String tel, String weixin, String appKey)
  {
    // `commit()` writes synchronously, so the values are readable by `startChat` as soon as this
    // returns, even before the SDK callback fires.
    context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("appType", appType).putString("appName", appName).putString("userId", userId).putString("tel", tel).putString("weixin", weixin).commit();
    com.meiqia.core.MQManager.setDebugMode(true);
    // The init result arrives later through the callback, and only a success stores an id; on
    // failure "meiqiaId" keeps its earlier value or reads as "".
    MQConfig.init(context, appKey, new OnInitCallback()
    {
      @Override
      public void onSuccess(String meiqiaId)
      {
        Log.e("initmeiqia", "success:" + meiqiaId);
        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("meiqiaId", meiqiaId).commit();
      }
      
      @Override
      public void onFailure(int code, String message)
      {
        Log.e("initmeiqia", "failure");
      }
    });
  }
  
  public static void loginUser(Context context, String userId, String tel, String weixin)
  {
    // Overwrites only the three user fields; appType, appName and groupId stay as stored.
    context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("userId", userId).putString("tel", tel).putString("weixin", weixin).commit();
    com.meiqia.core.MQManager.getInstance(context).setCurrentClient(userId, new SimpleCallback()
    {
      @Override
      public void onFailure(int code, String message)
      {
        Log.e("initmeiqia", "userIdFailure");
      }
      
      @Override
      public void onSuccess()
      {
        Log.e("initmeiqia", "userIdsuccess");
      }
    });
  }
  
  public static void resetUser(Context context)
  {
    // Stores empty strings and passes "" as the client id, so a later `startChat` skips
    // `setCustomizedId`.
    loginUser(context, "", "", "");
  }
  
  public static void setGroupId(Context context, String groupId)
  {
    context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("groupId", groupId).commit();
  }
  
  public static void startChat(Context context)
  {
    HashMap<String, String> clientInfo = new HashMap<>();
    clientInfo.put("appType", getAppType(context));
    clientInfo.put("appName", getAppName(context));
    clientInfo.put("tel", getTel(context));
    clientInfo.put("weixin", getWeixin(context));
    // No method in this class writes the "pic" key, so the avatar is shown only if something
    // stores that key.
    if (!TextUtils.isEmpty(getPic(context)))
    {
      // `isShowClientAvatar` is a static flag, so it is set on both branches; otherwise the value
      // from the previous chat would carry over.
      MQConfig.isShowClientAvatar = true;
      clientInfo.put("avatar", getPic(context));
    }
    else
    {
      MQConfig.isShowClientAvatar = false;
    }
    MQIntentBuilder intentBuilder = new MQIntentBuilder(context, MeiQiaActivity.class);
    String userId = getUserId(context);
    // With an empty user id no customized id is set.
    if (!TextUtils.isEmpty(userId)) {
      intentBuilder.setCustomizedId(userId);
    }
    String groupId = getGroupId(context);
    intentBuilder.setClientInfo(clientInfo);
    // An empty group id leaves group routing to the SDK's default.
    if (!TextUtils.isEmpty(groupId)) {
      intentBuilder.setScheduledGroup(groupId);
    }
    // `REDIRECT_NONE` is passed as the scheduling rule together with any scheduled group.
    intentBuilder.setScheduleRule(com.meiqia.core.MQScheduleRule.REDIRECT_NONE);
    context.startActivity(intentBuilder.build());
  }
  
  /**
   * Each getter returns "" when its key was never stored, never null.
   */
  public static String getAppName(Context context)
  {
    return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("appName", "");
  }
  
  public static String getAppType(Context context)
  {
    return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("appType", "");
  }
  
  public static String getGroupId(Context context)
  {
    return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("groupId", "");
  }
  
  public static String getMeiqiaId(Context context)
  {
    return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("meiqiaId", "");
  }
  
  public static String getPic(Context context)
  {
    return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("pic", "");
  }
  
  public static String getTel(Context context)
  {
    return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("tel", "");
  }
  
  public static String getUserId(Context context)
  {
    return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("userId", "");
  }
  
  public static String getWeixin(Context context)
  {
    return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("weixin", "");
  }
}
