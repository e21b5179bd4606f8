package com.daldavia.mihajianshen.javabean.res;

import java.util.Map;

/**
 * Result of an Alipay payment: the map of resultStatus, result and memo that PayTask.payV2 returns.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, and a missing key nulls just that field. Null-check
     * resultStatus before comparing it.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
