/*
 * Keeps analytics identity and registration values in a private SharedPreferences file and turns
 * them into signed, Base64-encoded track payloads. init must run first: it stores appType,
 * channel, a UUID built from device identifiers, the debug flag and the telephony device id, and
 * setRegisterParams stores the registration fields. createTrack and createTrackRegister read those
 * values back, append them to the caller's params, MD5-sign the sorted key=value string plus a
 * constant suffix, then encode the params as JSON and Base64. createRegisterTrack gathers the
 * stored registration fields for createTrackRegister, and the remaining helpers read a Wi-Fi MAC
 * address, switching Wi-Fi on briefly when needed.
 */
package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils.Param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

public class XnTongjiUtils {
	public static void init(Context context, int versionCode, int appType, String channel, boolean isDebug) {
		XnTongjiConstants.versionCode = versionCode;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String uniqueID = XnTongjiUtils.getUniqueID(context);
		// An empty device id is stored as "-1", the same marker getIMEI returns when init never
		// ran.
		String idfaOrImei = telephonyManager.getDeviceId();
		if(TextUtils.isEmpty(idfaOrImei)){
			idfaOrImei = "-1";
		}
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI,Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("appType", appType);
		edit.putString("channel", channel);
		edit.putString("deviceId", uniqueID);
		edit.putBoolean("isDebug", isDebug);
		// commit on the shared editor writes all five puts together and blocks until they are
		// stored.
		edit.putString("idfaOrImei", idfaOrImei).commit();
	}
	public static String getIMEI(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		String idfaOrImei = sp.getString("idfaOrImei", "-1");
		return idfaOrImei;
	}
	public static int getAppType(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getInt("appType", -1);
	}
	public static String getChannel(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getString("channel", "");
	}
	public static void setChannel(Context context,String channel){
		context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE).edit().putString("channel", channel).commit();
	}
	public static String getDeciceId(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		// Returns "" until init has stored the UUID.
		return sp.getString("deviceId", "");
	}
	public static boolean isDebug(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getBoolean("isDebug", false);
	}
	
	public static boolean hasEconsulte(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		// Defaults to true when setEconsulte was never called.
		return sp.getBoolean("econsult", true);
	}
	public static void setEconsulte(Context context,boolean econsult){
		context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE).edit().putBoolean("econsult", econsult).commit();
	}
	
	/**
	 * userId, mobile and wx that are null, empty or "0" are stored as "-1" (mobile "0" becomes
	 * "-1"); isEmpty is true for null, so the equals checks never see null. scene, position and
	 * serialNumber are stored as given.
	 */
	public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber, String userId, String mobile, String wx, int isStudy){
		if(TextUtils.isEmpty(userId)){
			userId = "-1";
		}
		if(userId.equals("0")){
			userId = "-1";
		}
		if(TextUtils.isEmpty(mobile)){
			mobile = "-1";
		}
		if(mobile.equals("0")){
			mobile = "-1";
		}
		if(TextUtils.isEmpty(wx)){
			wx = "-1";
		}
		if(wx.equals("0")){
			wx = "-1";
		}
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(XnTongjiConstants.SKUCODE, sku);
		edit.putString("scene", scene);
		edit.putString("position", position);
		edit.putString("serialNumber", serialNumber);
		edit.putString("userId", userId);
		edit.putString("mobile", mobile);
		edit.putString(XnTongjiConstants.WX, wx);
		edit.putInt("cplanner", isStudy).commit();
	}
	public static int getSku(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getInt(XnTongjiConstants.SKUCODE, -1);
	}
	public static String getScene(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getString("scene", "");
	}
	public static String getPosition(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getString("position", "");
	}
	public static String getSerialNumber(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getString("serialNumber", "");
	}
	
	public static String getUserId(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getString("userId", "");
	}
	
	public static String getMobile(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		// Unlike the other string getters, the default here is "-1" rather than "".
		String mobile = sp.getString("mobile", "-1");
		return mobile;
	}
	
	public static String getWx(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getString(XnTongjiConstants.WX, "");
	}
	public static int getCplanner(Context context){
		SharedPreferences sp = context.getSharedPreferences(XnTongjiConstants.XNTONGJI, Context.MODE_PRIVATE);
		return sp.getInt("cplanner", -1);
	}
	/**
	 * Mutates the caller's list: on return it also holds the six device params and the signature.
	 * If the caller passes a key that is also added here, both copies are signed, but the JSON
	 * keeps only the later one in sorted order.
	 */
	public static String createTrack(Context context, ArrayList<Param> params, ExtendParam extendParam){
		int appType = getAppType(context);
		String channel = getChannel(context);
		String deciceId = getDeciceId(context);
		boolean debug = isDebug(context);
		String IMEI = getIMEI(context);
		params.add(new Param("appType", String.valueOf(appType)));
		params.add(new Param("platform", "1"));
		params.add(new Param("channel", channel));
		params.add(new Param("deviceId", deciceId));
		params.add(new Param("debug", String.valueOf(debug)));
		params.add(new Param("idfaOrImei", IMEI));
		
		// Sorting by key with case-sensitive String.compareTo makes the signed string independent
		// of insertion order; the stable sort keeps duplicates in their added order.
		Collections.sort(params, new Comparator<Param>() {
			@Override
			public int compare(Param lhs, Param rhs) {
				return lhs.getKey().compareTo(rhs.getKey());
			}
		});
		StringBuilder sb = new StringBuilder();
		for(Param param : params){
			sb.append(param.getKey()).append("=").append(param.getValue()).append("&");
		}
		// Six params are always added, so a trailing '&' always exists: "appType=2&channel=abc&"
		// becomes "appType=2&channel=abc", then SIGNKEY is appended with no separator.
		sb.deleteCharAt(sb.length() - 1);
		sb.append(XnTongjiConstants.SIGNKEY);
		String signature = MD5.GetMD5Code(sb.toString());
		// Added after hashing, so the signature never covers itself.
		params.add(new Param("signature", signature));
		JSONObject jsonObject=new JSONObject();
		for(Param param : params){
			jsonObject.put(param.getKey(), param.getValue());
		}
		if(extendParam != null){
			// extendParam is added after signing, so the signature does not cover it; fastjson
			// serializes it as a nested object.
			jsonObject.put("extendParam", extendParam);
		}
		// getBytes uses the platform default charset, and NO_WRAP keeps the Base64 on one line so
		// it can sit inside the JSON string literal.
		String track = "{\"track\":\"" + Base64.encodeToString(JSON.toJSONString(jsonObject).getBytes(), Base64.NO_WRAP)+ "\"}";
		return track;
	}
	
	public static String createTrackRegister(Context context, ArrayList<Param> params, String action){
		int appType = getAppType(context);
		String channel = getChannel(context);
		String deciceId = getDeciceId(context);
		
		boolean debug = isDebug(context);
		String IMEI = getIMEI(context);
		
		params.add(new Param("appType", String.valueOf(appType)));
		params.add(new Param("platform", "1"));
		params.add(new Param("channel", channel));
		params.add(new Param("deviceId", deciceId));
		params.add(new Param("debug", String.valueOf(debug)));
		params.add(new Param("idfaOrImei", IMEI));
		
		Collections.sort(params, new Comparator<Param>() {
			@Override
			public int compare(Param lhs, Param rhs) {
				return lhs.getKey().compareTo(rhs.getKey());
			}
		});
		StringBuilder sb = new StringBuilder();
		for(Param param : params){
			// break stops at the first "extendParam" key, so it and every key sorting after it
			// (such as "idfaOrImei" or "mobile") are left out of the signature but still reach the
			// JSON.
			if(param.getKey().equals("extendParam")){
				break;
			}
			sb.append(param.getKey()).append("=").append(param.getValue()).append("&");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append(XnTongjiConstants.SIGNKEY);
		String signature = MD5.GetMD5Code(sb.toString());
		params.add(new Param("signature", signature));
		JSONObject jsonObject=new JSONObject();
		for(Param param : params){
			jsonObject.put(param.getKey(), param.getValue());
		}
		
		String base64Str = Base64.encodeToString(JSON.toJSONString(jsonObject).getBytes(), Base64.NO_WRAP);
		// Only "register" gets the {"track":...} wrapper; any other action returns bare Base64,
		// and a null action throws NullPointerException.
		String track = action.equals("register") ? "{\"track\":\"" + base64Str+ "\"}"  :  base64Str;
		return track;
	}
	
	public static String getSerialNumber(Context context, String userInput){
		String deciceId = getDeciceId(context);
		// With deviceId "" (init not yet run) this is just the MD5 of userInput.
		return MD5.GetMD5Code(deciceId + userInput);
	}
	
	public static String createRegisterTrack(Context context, String action){
		int appType = getAppType(context);
		int sku = getSku(context);
		String scene = getScene(context);
		String position = getPosition(context);
		// The stored serial number is hashed with the device id here, so the payload carries that
		// hash, not the raw value.
		String serialNumber = getSerialNumber(context, getSerialNumber(context));
		String userId = getUserId(context);
		String mobile = getMobile(context);
		String wx = getWx(context);
		int isStudy = getCplanner(context);
		ArrayList<Param> list = new ArrayList<Param>();
		// appType reads -1 until init runs; any value of 0 or less leaves the list empty.
		boolean isAppType = appType > 0;
		if(isAppType){
			list.add(new Param(XnTongjiConstants.SKUCODE, String.valueOf(sku)));
			list.add(new Param("scene", scene));
			list.add(new Param("position", position));
			list.add(new Param("action", action));
			list.add(new Param("serialNumber", serialNumber));
			list.add(new Param("userId", userId));
			list.add(new Param("mobile", mobile));
			list.add(new Param(XnTongjiConstants.WX, wx));
			list.add(new Param("cplanner", String.valueOf(isStudy)));
		}
		// The list is empty only when appType is 0 or less, which yields null instead of a
		// payload.
		return list.size() > 0 ? createTrackRegister(context, list, action) : null;
	}
	
	
	/**
     * 判断当前设备的Build.VERSION.SDK是不是大于等于23
     */
    private static boolean isSdkAtLeastM() {
        int sdk = 0;
        try {
            // Build.VERSION.SDK is a string; a parse failure leaves sdk at 0, so the result is
            // false.
            sdk = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdk >= Build.VERSION_CODES.M;
    }
	
	public static String getMacStr(Context ctx) {
        // Up to three reads; the telephony device id fallback may itself be null.
        String macStr = getMacFromDevice(ctx, 3);
        if (macStr == null||TextUtils.isEmpty(macStr)) {
            macStr = ((TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
		return macStr;
    }
	
    private static String getMacFromDevice(Context ctx, int tryCount) {
        String m_szWLANMAC;
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        m_szWLANMAC = tryGetMAC(wifi);
        // Only an empty string triggers the retry path; tryGetMAC returns null when no MAC is
        // available, and that null is returned without retrying.
        if ("".equals(m_szWLANMAC)) {
            boolean res = tryOpenMAC(wifi);
            for (int i = 0; i < tryCount; i++) {
                // Sleeps 100 ms between attempts but not before the first, so tryCount 3 waits at
                // most 200 ms.
                if (i != 0) {
                    try {
                        Thread.sleep(100l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                m_szWLANMAC = tryGetMAC(wifi);
                if (!"".equals(m_szWLANMAC)) {
                    break;
                }
            }
            // Wi-Fi is switched off only when tryOpenMAC switched it on, leaving the prior state
            // in place.
            if (res) {
                tryCloseMAC(wifi);
            }
        }
        return m_szWLANMAC;
    }
    /**
	 * @param wifiManager
	 * @return true if we have open mac
	 */
	private static boolean tryOpenMAC(WifiManager wifiManager) {
		// An enabled or enabling radio is left alone and false is returned, so the caller will not
		// switch it off afterwards.
		int state = wifiManager.getWifiState();
		if (state == WifiManager.WIFI_STATE_ENABLED
				|| state == WifiManager.WIFI_STATE_ENABLING) {
			return false;
		}
		wifiManager.setWifiEnabled(true);
		return true;
	}
    private static void tryCloseMAC(WifiManager wifi) {
		wifi.setWifiEnabled(false);// close wifi
    }
    private static String tryGetMAC(WifiManager wifiManager) {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
			// "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
			return wifiInfo.getMacAddress().replaceAll(":", "").trim()
					.toUpperCase();
		}
		return null;
	}
    public static String getUniqueID(Context mContext) {
		String uniqueID = null;

		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// String concatenation turns a null identifier into "null", so a missing value still
		// hashes to the same number on every call.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ android.provider.Settings.Secure.getString(
						mContext.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The high 64 bits come from the android id hash; the low 64 bits combine the device id
		// hash shifted into the upper half with the SIM serial hash, so the same inputs always
		// give the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		uniqueID = deviceUuid.toString();

		return uniqueID;
	}
    
}
