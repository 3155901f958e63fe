// Stand-in for the CC small-class SDK's answer parser (no registry serves it): reads the stand-in server's envelope
// (state, stateInfo, resInfo); a state other than 0 is a refusal (ApiException with stateInfo).
package com.bokecc.sskt.util;

import com.bokecc.sskt.bean.PicToken;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    private static JSONObject envelope(String result) throws JSONException {
        return new JSONObject(result);
    }

    /** resInfo of a success (null when empty); throws the server's message on a refusal. */
    private static Object check(String result) throws JSONException, ApiException {
        JSONObject json = envelope(result);
        if (json.optInt("state", -1) != 0) {
            throw new ApiException(json.optString("stateInfo", "请求失败"));
        }
        return json.isNull("resInfo") ? null : json.get("resInfo");
    }

    private static JSONObject checkObject(String result) throws JSONException, ApiException {
        Object res = check(result);
        if (!(res instanceof JSONObject)) {
            throw new JSONException("resInfo is not an object");
        }
        return (JSONObject) res;
    }

    /** The room's message (name, desc, password need) as JSON text. */
    public static String parseRoomMsg(String result) throws JSONException, ApiException {
        return checkObject(result).toString();
    }

    public static String parseSessionid(String result) throws JSONException, ApiException {
        return checkObject(result).getString("sessionid");
    }

    public static void parseLianmaiJson(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseAnnouncementResult(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseClassUpdateResult(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseRoomTemplateModeChangeResult(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseTalkerBitrateChangeResult(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parsePresenterBitrateChangeResult(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseAllKickDownMaiResult(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseChangeRoomAudioStateResult(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseStop(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseInvite(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseNamedStatus(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseAccept(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseDelResult(String result) throws JSONException, ApiException {
        check(result);
    }

    public static void parseLock(String result) throws JSONException, ApiException {
        check(result);
    }

    public static JSONObject parseDocHistoryInfo(String result) throws JSONException, ApiException {
        return checkObject(result);
    }

    public static DocInfo parseRoomDoc(String result) throws JSONException, ApiException {
        return doc(checkObject(result));
    }

    public static RoomDocs parseRoomDocs(String result) throws JSONException, ApiException {
        JSONObject res = checkObject(result);
        RoomDocs docs = new RoomDocs();
        JSONArray array = res.optJSONArray("docs");
        for (int i = 0; array != null && i < array.length(); i++) {
            docs.getDocs().add(doc(array.getJSONObject(i)));
        }
        return docs;
    }

    /** Only a JSONException is reported here: a refusal comes as one too. */
    public static PicToken parsePicToken(String result) throws JSONException {
        JSONObject json = envelope(result);
        if (json.optInt("state", -1) != 0) {
            throw new JSONException(json.optString("stateInfo", "请求失败"));
        }
        JSONObject res = json.getJSONObject("resInfo");
        return new PicToken(res.getString("token"), res.optString("uploadUrl"));
    }

    private static DocInfo doc(JSONObject json) throws JSONException {
        return new DocInfo(json.getString("docid"), json.optString("name"), json.optInt("pages"));
    }
}
