// Stand-in for Alipay's PayTask (billing): no payment is made here, so payV2 answers unpaid
// (resultStatus "6001", user cancelled). Only a test's own call to setPaidForTest(true) makes it
// answer paid ("9000"); it then also does what Alipay's server does after a payment: posts the
// asynchronous notice (out_trade_no, total_amount, trade_status=TRADE_SUCCESS) to the notify_url
// of the order string, through the app's HTTP client. No key, no order signature is checked.
package com.alipay.sdk.app;

import android.app.Activity;

import com.zhy.http.okhttp.OkHttpUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {

    private static volatile boolean paidForTest;

    /**
     * The activity is ignored. Alipay's PayTask uses it to open its payment page, which never
     * appears here.
     */
    public PayTask(Activity activity) {
    }

    /** Test-only switch: true makes every later payV2 answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            notifyPaid(orderInfo);
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        try {
            for (String pair : String.valueOf(orderInfo).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            if (order.get("notify_url") == null) return;
            FormBody body = new FormBody.Builder()
                    .add("out_trade_no", String.valueOf(order.get("out_trade_no")))
                    .add("total_amount", String.valueOf(order.get("total_amount")))
                    .add("trade_status", "TRADE_SUCCESS")
                    .build();
            Response response = OkHttpUtils.client().newCall(new Request.Builder().url(order.get("notify_url")).post(body).build()).execute();
            response.close();
        } catch (Exception e) {
            android.util.Log.w("PayTask", "notify failed: " + e);
        }
    }
}
