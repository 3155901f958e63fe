/*
 * Resolves configuration values by key through reflection. getConfigOrDefault asks readConfigField
 * for a field named after the key on a loaded class, and uses the supplied default whenever that
 * lookup gives null. Each of the caught reflection exceptions is logged at debug level and also
 * gives null, so callers see the default rather than an exception. The typed getters cast the
 * resolved object to the type the ConfigItem expects.
 */
package com.evdanix.qbankbase.util;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * 读取配置类
 */

public class ConfigReader {

    private static final String TAG = "QBankConfigUtil";

    /**
     * 根据key 读取 value
     *
     * @param key          配置项key
     * @param defaultValue 默认值
     * @return 配置项value
     */
    public static Object getConfigOrDefault(String key, Object defaultValue) {
        Object value = readConfig(key);
        // A field that exists but holds null cannot be told apart from a missing one, so both
        // cases give the default.
        return value != null ? value : defaultValue;
    }

    /**
     * 读取默认配置类中的某个字段的值
     *
     * @param fieldName 字段名称
     * @return 成员变量的值
     */
    private static Object readConfig(String fieldName) {
        return readConfigField(fieldName, null);
    }

    /**
     * 通过反射获取指定成员变量的值，若变量为非静态使用无参构造器创建反射对象并获取其值
     *
     * @param fieldName 指定成员变量名
     * @param className 指定类名
     * @return 成员变量的值
     */
    private static Object readConfigField(String fieldName, String className) {
        Object result = null;

        // A null or empty key skips reflection entirely and returns null.
        if (!TextUtils.isEmpty(fieldName)) {
            Class clazz;
            try {
                clazz = loadClass(className);
                Field field = clazz.getDeclaredField(fieldName);
                // Making the field accessible lets private fields be read as well as public ones.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                // Static fields are read without an instance. For instance fields a new object is
                // built with the public no-argument constructor on every call. A class without
                // such a constructor ends in NoSuchMethodException, which is logged and leaves the
                // result null.
                if (Modifier.isStatic(field.getModifiers())) {
                    result = field.get(null);
                } else {
                    result = field.get(clazz.getConstructor().newInstance());
                }
            } catch (ClassNotFoundException e) {
                Log.d(TAG, e.toString());
            } catch (NoSuchFieldException e) {
                Log.d(TAG, e.toString());
            } catch (IllegalAccessException e) {
                Log.d(TAG, e.toString());
            } catch (NoSuchMethodException e) {
                Log.d(TAG, e.toString());
            } catch (InvocationTargetException e) {
                Log.d(TAG, e.toString());
            } catch (InstantiationException e) {
                Log.d(TAG, e.toString());
            }
        }

        return result;
    }

    /**
     * 加载指定类
     * @param className 包名+类名
     */
    private static Class loadClass(String className) throws ClassNotFoundException {
        if(TextUtils.isEmpty(className)) {
            return Class.forName("");
        } else {
            return Class.forName(className);
        }
    }


    public static String getString(ConfigItem configItem) {
        return (String) ConfigReader.getConfigOrDefault(configItem.key, configItem.value);
    }

    public static boolean getBoolean(ConfigItem configItem) {
        // ConfigItem checks only the default's type, so a found value of another type makes this
        // cast throw ClassCastException.
        return (boolean) ConfigReader.getConfigOrDefault(configItem.key, configItem.value);
    }

    public static int getInt(ConfigItem configItem) {
        return (int) ConfigReader.getConfigOrDefault(configItem.key, configItem.value);
    }


}
