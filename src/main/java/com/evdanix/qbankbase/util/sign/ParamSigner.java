package com.evdanix.qbankbase.util.sign;

import com.evdanix.signature.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the query of a video request: the parameters sorted by name as name=value&..., then
 * time=<seconds>, then hash = upper-case MD5 of that query followed by "&salt=" and the salt.
 */
public class ParamSigner {

    public static String sign(Map<String, String> params, long time, String salt) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        if (query.length() > 0) {
            query.append('&');
        }
        query.append("time=").append(time);
        String hash = MD5.GetMD5Code(query + "&salt=" + (salt == null ? "" : salt)).toUpperCase();
        return query + "&hash=" + hash;
    }
}
