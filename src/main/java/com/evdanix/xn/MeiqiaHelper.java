package com.evdanix.xn;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meiqia.core.c.l;
import com.meiqia.core.c.q;
import com.meiqia.meiqiasdk.f.g;
import com.meiqia.meiqiasdk.f.k;

import java.util.HashMap;

/**
 * Static wrapper around the Meiqia SDK. All state lives in the private preferences file
 * "duiameiqia", and every getter returns "" for an absent key.
 */
public class MeiqiaHelper
{
  public static void initMeiqia(final Context context, String appType, String appName, String userId, String tel, String weixin, String appKey)
  {
    // The profile is stored before the SDK starts, so startChat can read it even if initialization
    // fails. commit() writes synchronously.
    context.getSharedPreferences("duiameiqia", 0).edit().putString("appType", appType).putString("appName", appName).putString("userId", userId).putString("tel", tel).putString("weixin", weixin).commit();
    com.meiqia.core.a_2.a(true);
    g.a(context, appKey, new l()
    {
      @Override
      public void a(String meiqiaId)
      {
        // On success the returned id is kept; on failure nothing is stored, so getMeiqiaId keeps
        // returning "".
        Log.e("initmeiqia", "success:" + meiqiaId);
        context.getSharedPreferences("duiameiqia", 0).edit().putString("meiqiaId", meiqiaId).commit();
      }
      
      @Override
      public void a(int code, String message)
      {
        Log.e("initmeiqia", "failure");
      }
    });
  }
  
  /**
   * Overwrites the stored profile, then passes userId to the SDK. The outcome is only logged.
   */
  public static void loginUser(Context context, String userId, String tel, String weixin)
  {
    context.getSharedPreferences("duiameiqia", 0).edit().putString("userId", userId).putString("tel", tel).putString("weixin", weixin).commit();
    com.meiqia.core.a_2.a(context).a(userId, new q()
    {
      @Override
      public void a(int code, String message)
      {
        Log.e("initmeiqia", "userIdFailure");
      }
      
      @Override
      public void a()
      {
        Log.e("initmeiqia", "userIdsuccess");
      }
    });
  }
  
  public static void resetUser(Context context)
  {
    // Empty values make startChat skip the user id and send empty tel and weixin.
    loginUser(context, "", "", "");
  }
  
  public static void setGroupId(Context context, String groupId)
  {
    context.getSharedPreferences("duiameiqia", 0).edit().putString("groupId", groupId).commit();
  }
  
  public static void startChat(Context context)
  {
    HashMap<String, String> clientInfo = new HashMap<>();
    clientInfo.put("appType", getAppType(context));
    clientInfo.put("appName", getAppName(context));
    clientInfo.put("tel", getTel(context));
    clientInfo.put("weixin", getWeixin(context));
    // The avatar entry is added only when a "pic" value is stored.
    if (!TextUtils.isEmpty(getPic(context)))
    {
      g.e = true;
      clientInfo.put("avatar", getPic(context));
    }
    else
    {
      g.e = false;
    }
    k intentBuilder = new k(context, MeiQiaActivity.class);
    String userId = getUserId(context);
    // The user id and group are set only when non-empty. Client info is always attached, with ""
    // for missing values.
    if (!TextUtils.isEmpty(userId)) {
      intentBuilder.a(userId);
    }
    String groupId = getGroupId(context);
    intentBuilder.a(clientInfo);
    if (!TextUtils.isEmpty(groupId)) {
      intentBuilder.b(groupId);
    }
    intentBuilder.a(com.meiqia.core.c_2.REDIRECT_NONE);
    context.startActivity(intentBuilder.a());
  }
  
  public static String getAppName(Context context)
  {
    return context.getSharedPreferences("duiameiqia", 0).getString("appName", "");
  }
  
  public static String getAppType(Context context)
  {
    return context.getSharedPreferences("duiameiqia", 0).getString("appType", "");
  }
  
  public static String getGroupId(Context context)
  {
    return context.getSharedPreferences("duiameiqia", 0).getString("groupId", "");
  }
  
  public static String getMeiqiaId(Context context)
  {
    return context.getSharedPreferences("duiameiqia", 0).getString("meiqiaId", "");
  }
  
  public static String getPic(Context context)
  {
    return context.getSharedPreferences("duiameiqia", 0).getString("pic", "");
  }
  
  public static String getTel(Context context)
  {
    return context.getSharedPreferences("duiameiqia", 0).getString("tel", "");
  }
  
  public static String getUserId(Context context)
  {
    return context.getSharedPreferences("duiameiqia", 0).getString("userId", "");
  }
  
  public static String getWeixin(Context context)
  {
    return context.getSharedPreferences("duiameiqia", 0).getString("weixin", "");
  }
}
