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
            JSONObject json1 = new JSONObject(jsonParser);

            JSONArray ja = json1.getJSONArray("");

            int len = ja.length();
            String temp = "";
            for (int i = 0; i < len; i++) {
                JSONObject js = ja.getJSONObject(i);
                JSONArray jb = js.getJSONArray("");

                temp = jb.getJSONObject(0).getString("");
                strBuf.append(temp);
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return strBuf.toString();
    }
}
