/*
 * Turns a raw result map into three read-only fields, and all the parsing happens once, in the
 * constructor. The getters only hand back what the constructor found, and a value it never reached
 * stays null. The result string is split on '&' into pairs, and only the keys result_code and
 * auth_code are kept.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.Map;

/**
 * Result of an Alipay authorization: the map of resultStatus, result and memo, with the
 * result string (key=value pairs joined by '&') read for result_code and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * A null map leaves all three fields null, and a map without result sets only resultStatus.
     * Each pair is cut at its first '=', so a='b=c' keeps the value b=c, and a pair with no '=' is
     * skipped. If a key repeats, the later pair wins. With removeBrackets on,
     * result_code="x"&auth_code="y" gives x and y.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    /**
     * Strips one pair of double quotes, and only when the value both starts and ends with one. A
     * lone quote (length 1) is returned as is, and two quotes become an empty string.
     */
    private static String removeBrackets(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
