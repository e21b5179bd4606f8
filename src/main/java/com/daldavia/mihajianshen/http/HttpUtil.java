/*
 * Sends form POSTs through OkHttpUtils: a ReqBase is turned into JSON by the shared Gson and sent
 * as the single parameter "P". The reply is parsed as JSON and routed by its integer "status".
 * Callers get results through HttpUtilInterface: onError for transport failures or no network, and
 * onSuccess with the status and either the full body or only its "msg". In three of the four
 * senders, status 1000 goes to MyApplication.forceLogout instead of the handler. The Context
 * variants show DialogUtils' loading dialog before sending and dismiss it when the reply or error
 * arrives.
 */
package com.daldavia.mihajianshen.http;

import android.content.Context;
import android.util.Log;

import com.daldavia.mihajianshen.MyApplication;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.utils.NetworkTools;
import com.daldavia.mihajianshen.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

/**
 *<p>desc 获取okhttp接口 </p>
 */

public class HttpUtil {

    /**
     * The same Gson instance builds both the logged text and the "P" value, so the log shows
     * exactly what is sent.
     */
    private static Gson gson = new Gson();




    public static Gson getGson() {
        return gson;
    }

    /**
     * RESULT_1 is the status whose whole body is passed on. In post(Context...) and postFile,
     * other statuses are reported as RESULT_0 together with only their "msg".
     */
    public static final int RESULT_0 = 0;
    public static final int RESULT_1 = 1;

    /**
     * Sends without a loading dialog and checks connectivity against the application context.
     * Status 1 hands over the raw body; any other status except 1000 keeps its own code but hands
     * over only "msg". For example, {"status":3,"msg":"x"} gives onSuccess(3, "x", id).
     */
    public static void post( String url, ReqBase bean, final HttpUtilInterface httpUtilInterface) {
        if (NetworkTools.isNetworkAvailable(MyApplication.context)) {
            Log.d("HttpUtil", "请求参数" + gson.toJson(bean));
            Log.d("HttpUtil", "请求地址" + url);


            OkHttpUtils.post()
                    .url(url)
                    .addParams("P", gson.toJson(bean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            Log.d("HttpUtil", "请求错误" + e.getMessage());
                            // A null message is swapped for an Exception whose message is "", so
                            // handlers can read getMessage() without a null check.
                            if (null == e.getMessage()) {
                                httpUtilInterface.onError(call, new Exception(""), id);
                            } else {
                                httpUtilInterface.onError(call, e, id);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("HttpUtil", "结果" + response);
                            try {
                                // If the body is not JSON, or lacks "status" (or "msg" where it is
                                // read), the exception is only printed and neither handler method
                                // runs.
                                JSONObject object = new JSONObject(response);
                                int code = object.getInt("status");
                                switch (code){
                                    // Status 1000 goes to MyApplication.forceLogout and never reaches the
                                    // handler, so callers get no callback for it.
                                    case 1000:
                                        MyApplication.forceLogout(object.getString("msg"));
                                        break;
                                    case RESULT_1:
                                        httpUtilInterface.onSuccess(code, response, id);
                                        break;
                                    default:
                                        httpUtilInterface.onSuccess(code, object.getString("msg"), id);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            Tools.showToast(MyApplication.context, "没有网络");
            // Without network the handler gets a null Call and id 1, so onError code must accept a
            // null call.
            httpUtilInterface.onError(null, new Exception("没有网络"), 1);
        }
    }


    /**
     * Skips the network check, the dialog and all status routing. Every parsed reply, whatever its
     * status (1000 included), goes to onSuccess with the full body, and errors are passed through
     * as they are, possibly with a null message.
     */
    public static void post_check( String url, ReqBase bean, final HttpUtilInterface httpUtilInterface) {
        Log.d("HttpUtil", "请求参数" + gson.toJson(bean));
        Log.d("HttpUtil", "请求地址" + url);


        OkHttpUtils.post()
                .url(url)
                .addParams("P", gson.toJson(bean))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        httpUtilInterface.onError(call, e, id);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("HttpUtil", "结果" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("status");
                            httpUtilInterface.onSuccess(code, response, id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }




    /**
     * Status 1 and status 2 both hand over the full body with their own codes. Other statuses
     * except 1000 become RESULT_0 with only "msg": {"status":5,"msg":"x"} gives onSuccess(0, "x",
     * id).
     */
    public static void post(Context context, String url, ReqBase bean, final HttpUtilInterface httpUtilInterface) {
        if (NetworkTools.isNetworkAvailable(context)) {
            Log.d("HttpUtil", "请求参数" + gson.toJson(bean));
            Log.d("HttpUtil", "请求地址" + url);
            if (context != null) {
                DialogUtils.startLoadingDialog(context);
            }

            OkHttpUtils.post()
                    .url(url)
                    .addParams("P", gson.toJson(bean))
                    .tag(context.getClass())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            Log.d("HttpUtil", "请求错误" + e.getMessage());
                            DialogUtils.DismissLoadingDialog();
                            if (null == e.getMessage()) {
                                httpUtilInterface.onError(call, new Exception(""), id);
                            } else {
                                httpUtilInterface.onError(call, e, id);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("HttpUtil", "结果" + response);
                            // The dialog is dismissed before parsing, so a malformed reply still
                            // closes it.
                            DialogUtils.DismissLoadingDialog();
                            try {
                                JSONObject object = new JSONObject(response);
                                int code = object.getInt("status");
                                if (RESULT_1 == code) {
                                    httpUtilInterface.onSuccess(RESULT_1, response, id);
                                } else if (2 == code) {
                                    httpUtilInterface.onSuccess(2, response, id);
                                }else if(code == 1000){
                                    MyApplication.forceLogout(object.getString("msg"));
                                }else {
                                    httpUtilInterface.onSuccess(RESULT_0, object.getString("msg"), id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            Tools.showToast(context, "没有网络");
            // The no-network error here carries id 0, unlike id 1 in the other post.
            httpUtilInterface.onError(null, new Exception("没有网络"), 0);
        }
    }



    /**
     * Uploads one file as the multipart part "file", named after file.getName(), next to "P", with
     * the loading dialog shown. Only status 1 keeps the full body; other statuses except 1000
     * become RESULT_0 with "msg". Without network only a toast is shown and no handler method is
     * called.
     */
    public static void postFile(final Context context, String url, ReqBase paramsBean, File file, final HttpUtilInterface httpUtilInterface) {
        if (NetworkTools.isNetworkAvailable(context)) {
            Log.d("HttpUtil", "请求参数" + gson.toJson(paramsBean));
            Log.d("HttpUtil", "请求地址" + url);
            if (context != null) {
                DialogUtils.startLoadingDialog(context);
            }
            OkHttpUtils.post()
                    .url(url)
                    .addParams("P", gson.toJson(paramsBean))
                    .addFile("file", file.getName(), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DialogUtils.DismissLoadingDialog();
                            if (null == e.getMessage()) {
                                httpUtilInterface.onError(call, new Exception(""), id);
                            } else {
                                httpUtilInterface.onError(call, e, id);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("HttpUtil", "结果" + response);
                            DialogUtils.DismissLoadingDialog();
                            try {
                                JSONObject object = new JSONObject(response);
                                int code = object.getInt("status");
                                if (RESULT_1 == code) {
                                    httpUtilInterface.onSuccess(RESULT_1, response, id);
                                } else   if(code==1000){
                                    MyApplication.forceLogout(object.getString("msg"));
                                } else{
                                    httpUtilInterface.onSuccess(RESULT_0, object.getString("msg"), id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            Tools.showToast(context, "没有网络");
        }
    }




    /**
     * onError receives the Call (null when there was no network), the exception and the request
     * id. onSuccess receives the status and either the full body or just "msg", depending on the
     * sender and the status.
     */
    public interface HttpUtilInterface {
        void onError(Call call, Exception e, int id);

        void onSuccess(int status, String response, int id);
    }


}
