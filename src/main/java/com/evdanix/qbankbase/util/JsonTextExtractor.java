/*
 * Parses a JSON object and joins, in array order, the string taken from the first element of each
 * item's inner array. Any parse or lookup error is printed, and the text gathered up to that point
 * is returned. Bad input therefore gives an empty or partial string rather than an exception.
 */
package com.evdanix.qbankbase.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json解析工具,逐项提取 json 数组中的文本并拼接
 */
public class JsonTextExtractor {

    public static String parseTextFromJson(String strResult) {

        StringBuffer strBuf = new StringBuffer();

        try {
            JSONTokener jsonParser = new JSONTokener(strResult);
            JSONObject json = new JSONObject(jsonParser);

            JSONArray items = json.getJSONArray("");

            int len = items.length();
            String text = "";
            for (int i = 0; i < len; i++) {
                JSONObject item = items.getJSONObject(i);
                JSONArray parts = item.getJSONArray("");

                // Only the first part of each item is used; any further parts are ignored.
                text = parts.getJSONObject(0).getString("");
                strBuf.append(text);
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return strBuf.toString();
    }
}
