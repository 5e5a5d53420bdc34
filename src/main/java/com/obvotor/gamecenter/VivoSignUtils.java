/*
 * Builds the signature that a vivo payment request needs from a parameter map and the app key,
 * using MD5 written as lowercase hex.
 */
package com.obvotor.gamecenter;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * vivo支付签名：去掉空值，按key排序，key=value用&连接，再拼上&和appKey的MD5，整体取MD5
 */
public class VivoSignUtils {

    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so the result does not depend on the
        // caller's map order. A null key throws here.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // The loop's trailing & stays, so the key's hash follows it directly: the map {a=1} gives
        // a=1& followed by md5(appKey).
        sb.append(md5(appKey));
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two lowercase digits, so a digest is always 32
                // characters. The byte 0x0a becomes 0a, not a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtil.e("md5 error");
            return "";
        }
    }
}
