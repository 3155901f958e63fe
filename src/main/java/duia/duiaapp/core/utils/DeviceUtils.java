/*
 * Static lookups of device, SIM, network and package details. Telephony reads go through
 * TelephonyManager and fall back to null or -1 when the service is absent. The MAC lookup tries
 * WifiInfo first, then the wlan0 interface, treating "02:00:00:00:00:00" as "not available".
 * Version lookups are guarded by isBlank and return null or -1 on failure. No method keeps state
 * between calls.
 */
package duia.duiaapp.core.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import duia.duiaapp.core.helper.AppContextHolder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Static device and app info helpers. All except getProcessName and getPackageInfo use the
 * application context from AppContextHolder.
 */
public class DeviceUtils {

    /**
     * Gets the unique identifier of the device
     * 必要权限：<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
     *
     * @return DeviceId or null
     */
    @SuppressLint("HardwareIds")
    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives null instead of throwing.
        return tm != null ? tm.getDeviceId() : null;
    }

    /**
     * 获取IMSI
     * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     *
     * @return SubscriberId or null
     */
    @SuppressLint("HardwareIds")
    public static String getImsi() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getSubscriberId() : null;
    }

    /**
     * 取的手机类型
     */
    public static int getPhoneType() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // -1 marks a missing telephony service and is distinct from the PHONE_TYPE constants.
        return tm != null ? tm.getPhoneType() : -1;
    }

    public static String getPhoneTypeName() {
        // getPhoneType is queried again in the default case. Any other type is returned as its
        // number, e.g. "-1" when there is no telephony service.
        switch (getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return "手机制式未知";
            case TelephonyManager.PHONE_TYPE_GSM:
                return "手机制式为GSM，移动和联通";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "手机制式为CDMA，电信";
            default:
                return getPhoneType() + "";
        }
    }

    /**
     *sim卡运营商名字,例如:中国联通
     *
     */
    public static String getSimOperatorName(){
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getSimOperatorName() : null;
    }

    /**
     * Gets a summary of the telephony state
     * 必要权限：<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
     *
     * @return the telephony information, one line per value
     */
    @SuppressLint("HardwareIds")
    public static String getTelephonyInfo() {
        TelephonyManager manager = (TelephonyManager) AppContextHolder.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Each value is written as "Name = value" on its own line, and a null value prints as the
        // text "null".
        String info = "DeviceId(IMEI) = " + manager.getDeviceId() + "\n";
        info += "DeviceSoftwareVersion = " + manager.getDeviceSoftwareVersion() + "\n";
        info += "Line1Number = " + manager.getLine1Number() + "\n";
        info += "NetworkCountryIso = " + manager.getNetworkCountryIso() + "\n";
        info += "NetworkOperator = " + manager.getNetworkOperator() + "\n";
        info += "NetworkOperatorName = " + manager.getNetworkOperatorName() + "\n";
        info += "NetworkType = " + manager.getNetworkType() + "\n";
        info += "PhoneType = " + manager.getPhoneType() + "\n";
        info += "SimCountryIso = " + manager.getSimCountryIso() + "\n";
        info += "SimOperator = " + manager.getSimOperator() + "\n";
        info += "SimOperatorName = " + manager.getSimOperatorName() + "\n";
        info += "SimSerialNumber = " + manager.getSimSerialNumber() + "\n";
        info += "SimState = " + manager.getSimState() + "\n";
        info += "SubscriberId(IMSI) = " + manager.getSubscriberId() + "\n";
        info += "VoiceMailNumber = " + manager.getVoiceMailNumber() + "\n";
        return info;
    }

    /**
     * 获取系统SDK版本
     *
     * @return SDK版本
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Gets the android id of the device.
     *
     * @return the android id of the device
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AppContextHolder.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 必要权限：<uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/>
     * <uses-permission android:name="android.permission.INTERNET"/>
     *
     * @return the MAC address
     */
    public static String getMacAddress() {
        String macAddress = getWifiMacAddress();
        // "02:00:00:00:00:00" is the placeholder both helpers return on failure. It is also what
        // newer Android versions report instead of the real Wi-Fi MAC, so it triggers the wlan0
        // fallback.
        if ("02:00:00:00:00:00".equals(macAddress)) {
            String wlanMac = getWlanMacAddress();
            // If both sources give the placeholder, the result is the text "please open wifi"
            // instead of an address.
            if ("02:00:00:00:00:00".equals(wlanMac)) macAddress = "please open wifi";
            else macAddress = wlanMac;
        }
        return macAddress;
    }

    @SuppressLint("HardwareIds")
    private static String getWifiMacAddress() {
        try {
            WifiManager wm =
                    (WifiManager) AppContextHolder.getApplication().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo wi = wm.getConnectionInfo();
                // Whatever WifiInfo reports is returned as is. A null here passes straight through
                // getMacAddress to the caller, since it does not equal the placeholder.
                if (wi != null) return wi.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the service or the connection info is missing, or when an exception was
        // thrown.
        return "02:00:00:00:00:00";
    }

    private static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is considered, matched case-insensitively.
                // Interfaces without a hardware address are skipped too.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length <= 0) continue;

                StringBuilder macText = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two lowercase hex digits plus a colon, and Byte values
                    // format as unsigned, so -1 gives "ff". Bytes 0x0a and 0xff build "0a:ff:",
                    // and the trailing colon is removed below to give "0a:ff".
                    macText.append(String.format("%02x:", b));
                }
                if (macText.length() > 0) macText.deleteCharAt(macText.length() - 1);
                return macText.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * @return the manufacturer of the product/hardware
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return the end-user-visible name for the end product
     */
    public static String getModel() {
        String model = Build.MODEL;
        // The model is trimmed and stripped of all whitespace, e.g. " AB 12 C " becomes "AB12C". A
        // null model becomes an empty string.
        if (model != null) model = model.trim().replaceAll("\\s*", "");
        else model = "";
        return model;
    }

    /**
     * 获取app版本号
     */
    public static String getVersionName() {
        return getVersionNameOf(AppContextHolder.getApplication().getPackageName());
    }

    public static String getVersionNameOf(String packageName) {
        // Blank names (null, empty or whitespace only) return null without asking the
        // PackageManager. Unknown packages also return null.
        if (isBlank(packageName)) return null;
        String versionName = null;
        try {
            PackageInfo pi =
                    AppContextHolder.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取app版本码
     */
    public static int getVersionCode() {
        return getVersionCodeOf(AppContextHolder.getApplication().getPackageName());
    }

    public static int getVersionCodeOf(String packageName) {
        // -1 is returned for a blank or unknown package name.
        if (isBlank(packageName)) return -1;
        int versionCode = -1;
        try {
            PackageInfo pi =
                    AppContextHolder.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static boolean isBlank(final String s) {
        // An empty string passes the loop with no iterations and counts as blank.
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        try {
            // This process's pid is matched against the running processes. A null list throws in
            // the loop and is caught, giving null, which is also the result when no entry matches.
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * 获取包信息2
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty PackageInfo rather than null, so callers read
            // default fields such as a null versionName and versionCode 0.
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }
}
