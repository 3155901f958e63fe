/*
 * Reports login and registration outcomes as custom analytics events. Each of the four report
 * methods builds a two-entry map, one fixed Chinese "all types" label and one caller-supplied
 * type, and hands it with an event id to sendUmengEvent. That method looks up the MobclickAgent
 * class and its onEvent(Context, String, Map) method by reflection on every call, so this code
 * compiles without a direct reference to the analytics SDK. When the class or method is absent,
 * the failure is printed and logged rather than thrown.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.core.helper.AppContextHolder;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import duia.duiaapp.login.core.net.AppLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UmengEventReporter {

    /**
     * 登录成功
     */
    public static void reportLoginSuccess(@Nullable String loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("v4_0_login_success", "登录成功全部类型");
        // HashMap accepts null values, so a null loginType is passed on to the SDK as a null
        // entry.
        params.put("v4_0_login_success_type", loginType);
        sendUmengEvent("v4_0_login_success", params);
    }

    /**
     * 登录失败
     */
    public static void reportLoginFail(@Nullable String loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("v4_0_login_fail_all", "登录失败全部类型");
        params.put("v4_0_login_fail_type", loginType);
        sendUmengEvent("v4_0_login_fail", params);
    }

    /**
     * 注册成功
     */
    public static void reportRegisterSuccess(@Nullable String registerType) {
        Map<String, String> params = new HashMap<>();
        params.put("v4_0_register_success_all", "注册成功全部类型");
        params.put("v4_0_register_success_type", registerType);
        sendUmengEvent("v4_0_register_success", params);
    }

    /**
     * 注册失败
     */
    public static void reportRegisterFail(@Nullable String registerType) {
        Map<String, String> params = new HashMap<>();
        params.put("v4_0_register_fail", "注册失败全部类型");
        params.put("v4_0_register_fail_type", registerType);
        sendUmengEvent("v4_0_register_fail", params);
    }

    /**
     * 发送自定义事件
     */
    public static void sendUmengEvent(String eventId, Map<String, String> params) {
        // Returns early only when both arguments are null. A null eventId with a map, or an id
        // with a null map, is still sent.
        if (eventId == null && params == null) {
            return;
        }
        Application application = AppContextHolder.getApplication();

        // 使用反射调用友盟SDK方法
        try {
            Class<?> agentClass = Class.forName("com.umeng.analytics.MobclickAgent");
            Method method = agentClass.getMethod("onEvent", Context.class, String.class, Map.class);
            if (method != null) {
                // The receiver is null, which reflection accepts only for a static method. The
                // context is the Application held by AppContextHolder.
                method.invoke(null, application, eventId, params);
            }
        } catch (ClassNotFoundException e) {
            // Each of the four checked failures is handled the same way: a stack trace, plus an
            // error line under DUIA_LOG through XlogPrinter.logDefault. None is rethrown, so a
            // report never fails the caller for these reasons.
            e.printStackTrace();
            AppLogger.XlogPrinter.logDefault("Umeng:"+e.getLocalizedMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            AppLogger.XlogPrinter.logDefault("Umeng:"+e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            AppLogger.XlogPrinter.logDefault("Umeng:"+e.getLocalizedMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            AppLogger.XlogPrinter.logDefault("Umeng:"+e.getLocalizedMessage());
        }
    }
}
