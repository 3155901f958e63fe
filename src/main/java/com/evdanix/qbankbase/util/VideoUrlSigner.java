/*
 * Builds a signed video query by putting a user id, an hlsflag of 0 and the given video id into a
 * map. The map is signed with the time from TimeFormatter.getCorrectionTime() through
 * ParamSigner.sign.
 */
package com.evdanix.qbankbase.util;

import com.evdanix.qbankbase.util.sign.ParamSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频链接加密
 */
public class VideoUrlSigner {

    public static String buildSignedQuery(String vid) {

        Map<String, String> map = new HashMap<>();
        map.put("userid", "");
        map.put("videoid", vid);
        map.put("hlsflag", "0");
        return ParamSigner.sign(map, TimeFormatter.getCorrectionTime(), "");
    }
}
