// Stand-in for okhttputils' RequestCall: runs one built okhttp3 request and hands the result to
// the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final Exception buildError;
    private final int id;

    public RequestCall(Request request, Exception buildError, int id) {
        this.request = request;
        this.buildError = buildError;
        this.id = id;
    }

    /**
     * Unlike okhttputils' RequestCall, which calls the callback's onBefore before the request and
     * onAfter after each result, this stub calls only onError or onResponse.
     */
    public void execute(final StringCallback callback) {
        if (request == null) {
            OkHttpUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(null, buildError, id);
                    }
                }
            });
            return;
        }
        OkHttpUtils.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // okhttputils first reports a call cancelled before its answer as an error,
                    // but this stub goes straight to the status check.
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    final String body = response.body() == null ? "" : response.body().string();
                    OkHttpUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(body, id);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final StringCallback callback, final Call call, final Exception e) {
        OkHttpUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(call, e, id);
                }
            }
        });
    }
}
