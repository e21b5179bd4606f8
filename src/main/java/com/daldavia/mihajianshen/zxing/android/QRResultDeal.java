/*
 * Turns the decoded text from a scan result intent into one of four server actions or, failing
 * that, a browser launch or an error toast. getQrData parses the text as JSON into QrBean, copies
 * its values into static fields, and dispatches on the active value to the entry, exit, shower or
 * pay path. Each path builds a request from those static fields plus the stored utoken preference
 * and posts it through HttpUtil. In the callback it dismisses the loading dialog and then starts a
 * follow-up activity with extras, shows a toast, or offers membership. The static fields are
 * shared by every call, so a callback reads whatever the most recent getQrData stored.
 */
package com.daldavia.mihajianshen.zxing.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.widget.Toast;

import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.enumbean.QrType;
import com.daldavia.mihajianshen.javabean.req.PayScanReq;
import com.daldavia.mihajianshen.javabean.req.ScanIntoReq;
import com.daldavia.mihajianshen.javabean.req.ScanOutReq;
import com.daldavia.mihajianshen.javabean.req.ScanShowerStartReq;
import com.daldavia.mihajianshen.javabean.res.ScanIntoRes;
import com.daldavia.mihajianshen.javabean.res.ScanOutRes;
import com.daldavia.mihajianshen.javabean.res.ScanPayRes;
import com.daldavia.mihajianshen.javabean.res.ShowerMsgRes;
import com.daldavia.mihajianshen.ui.my.activity.NewJoinVipActivity;
import com.daldavia.mihajianshen.ui.qrcode.IntoDoorActivity;
import com.daldavia.mihajianshen.ui.qrcode.OutDoorActivity;
import com.daldavia.mihajianshen.ui.qrcode.ShowerActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.zxing.camera.CameraManager;
import com.daldavia.mihajianshen.zxing.zxingfragment.CaptureActivityTmpHandler;
import com.google.gson.annotations.SerializedName;

import okhttp3.Call;

/**
 * 扫描结果处理类。
 * <p/>
 */
public final class QRResultDeal {

    private static int type;
    /**
     * Amount from the last parsed code. It is shown in the pay confirmation and sent by payPost as
     * the lesson price, and it stays empty until the first parse.
     */
    private static String price = "";
    /**
     * Together with mac and number, this comes from the last parsed code. getQrData writes these
     * fields and every request builder and success callback reads them, including callbacks that
     * run after a later scan has replaced them.
     */
    private static String shopId = "";
    private static String mac = "";
    private static String number = "";
    /**
     * Must be the name of a QrType constant to select a path. QrType.valueOf throws for any other
     * text, including null.
     */
    private static String active = "";
    private static String randStr = "";
    private static CaptureActivityTmpHandler handler;
    private static CameraManager cameraManager;
    /**
     * Extra key that getQrData reads the decoded text from.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Raw decoded text of the last scan. It is passed on as the content extra and, for showers,
     * saved to preferences.
     */
    private static String content;
    private Activity activity;

    public QRResultDeal() {
    }

    /**
     * Returns the class-wide static camera manager, not one owned by this instance.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * 从intent获取码的数据，并post成功后跳转。
     *
     * @param intent
     */
    public static void getQrData(final Activity activity, Intent intent) {
        content = intent.getStringExtra(DECODED_CONTENT_KEY);

        final Intent intent2 = new Intent();
        QrBean json = null;

        try {
            // Any parse failure, unknown active value, or exception thrown while a path builds or
            // sends its request ends up in the catch below.
            json = HttpUtil.getGson().fromJson(content, QrBean.class);

            shopId = json.getShopId();
            mac = json.getMac();
            number = json.getNumber();
            active = json.getActive();
            randStr = json.getRandStr();
            type = json.getType();
            price = json.getPrice();

            // Example: text such as {"active":"out_door","shopId":"s1","mac":"m","number":"n"}
            // goes to scanOut. An active of pay only opens the confirmation dialog, and the post
            // happens later, when the user confirms.
            switch (QrType.valueOf(active)) {
                case into_door:
                    scanInto(activity);
                    break;
                case out_door:
                    scanOut(activity);
                    break;
                case open_shower:
                    scanShowerStart(activity);
                    break;
                case pay:
                    showDialogPay(activity, price);
                    break;
            }
        } catch (Exception e) {
            if (Patterns.WEB_URL.matcher(content).matches()) {
                Uri uri = Uri.parse(content);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent1);
            } else {
                Toast.makeText(activity, "未识别当前二维码！", Toast.LENGTH_SHORT).show();
                DialogUtils.DismissLoadingDialog();
            }
        }
    }

    /**
     * POST进门码
     */
    private static void scanInto(final Activity activity) {
        // Posts the entry request. The intent is created here so the anonymous callback can fill
        // it and start it when the response arrives.
        final Intent intent = new Intent();
        ScanIntoReq req = new ScanIntoReq();
        req.setShopId(shopId);
        req.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        req.setNumber(number);
        req.setMac(mac);

        // Stores mac and number in preferences before the request, so they are kept even if the
        // post fails or is refused.
        SharedPreferencesUtil.setPrefString("mac", mac);
        SharedPreferencesUtil.setPrefString("number", number);

        HttpUtil.post("https://api.example/EnterDoor/enterDoor", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Dismissed first, so every response outcome closes the loading dialog.
                DialogUtils.DismissLoadingDialog();

                // A code of 1 is treated as success with a JSON body. For any other code, the body
                // is handled as plain text.
                if (code == 1) {
                    // shopId is saved on any code of 1, even when the status checked below is not
                    // 1.
                    SharedPreferencesUtil.setPrefString("shopId", shopId);
                    ScanIntoRes json = HttpUtil.getGson().fromJson(response, ScanIntoRes.class);

                    // Status 1 opens the entry screen with price, time and the server's randStr
                    // from the response info. Other statuses show the server message and leave the
                    // activity open.
                    if (json.getStatus() == 1) {
                        intent.setClass(activity, IntoDoorActivity.class);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("price", json.getInfo().getPrice());
                        intent.putExtra("time", json.getInfo().getTime());
                        intent.putExtra("mac", mac);
                        intent.putExtra("randStr", json.getInfo().getRandStr());
                        intent.putExtra("content", content);
                        activity.startActivity(intent);
                    } else {
                        Tools.showToast(activity, json.getMsg());
                    }
                } else {
                    // Text saying the user is not a member opens the join dialog. Any other
                    // failure text is toasted and the activity closes.
                    if (response.contains("不是会员")) {
                        showDialog(activity);
                    } else {
                        Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * POST扫描出门码
     */
    private static void scanOut(final Activity activity) {
        // Posts the exit request in the same flow as scanInto. It also sends the inDoorTime
        // preference as the date, which is empty if none was stored.
        final Intent intent = new Intent();
        ScanOutReq req = new ScanOutReq();
        req.setShopId(shopId);
        req.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        req.setNumber(number);
        req.setMac(mac);
        req.setDate(SharedPreferencesUtil.getPrefString("inDoorTime", ""));

        SharedPreferencesUtil.setPrefString("mac", mac);
        SharedPreferencesUtil.setPrefString("number", number);

        HttpUtil.post("https://api.example/EnterDoor/endTrain", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String response, int id) {

                DialogUtils.DismissLoadingDialog();
                if (code == 1) {
                    ScanOutRes json = HttpUtil.getGson().fromJson(response, ScanOutRes.class);
                    // On status 1 the exit screen gets the order id, fintnessid, time, date and
                    // total price from the response, plus the scanned identifiers and content.
                    if (json.getStatus() == 1) {
                        intent.setClass(activity, OutDoorActivity.class);
                        intent.putExtra("time", json.getInfo().getTime());
                        intent.putExtra("date", json.getInfo().getDate());
                        intent.putExtra("orderid", json.getInfo().getOrderid());
                        intent.putExtra("fintnessid", json.getInfo().getFintnessid());
                        intent.putExtra("price", json.getInfo().getTotalPrice());
                        intent.putExtra("randStr", json.getInfo().getRandStr());
                        intent.putExtra("mac", mac);
                        intent.putExtra("number", number);
                        intent.putExtra("randStr", json.getInfo().getRandStr());
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("content", content);
                        activity.startActivity(intent);
                    } else {
                        Tools.showToast(activity, json.getMsg());
                    }
                } else {
                    if (response.contains("不是会员")) {
                        showDialog(activity);
                    } else {
                        Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * 扫描淋浴入口码。
     */
    private static void scanShowerStart(final Activity activity) {
        // Posts a shower scan with a fixed type of "1". Unlike scanInto and scanOut, mac and
        // number are saved to preferences only after a successful response that passes the checks
        // below.
        final Intent intent = new Intent();
        ScanShowerStartReq req = new ScanShowerStartReq();
        req.setShopId(shopId);
        req.setMac(mac);
        req.setNumber(number);
        req.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        req.setType("1");
        HttpUtil.post("https://api.example/ShopShower/scan", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String response, int id) {

                DialogUtils.DismissLoadingDialog();
                if (code == 1) {
                    ShowerMsgRes json = HttpUtil.getGson().fromJson(response, ShowerMsgRes.class);
                    if (json.getStatus() == 1) {
                        // Date, price and randStr must all be non-empty to proceed. If any one is
                        // empty, the user gets a generic error toast and the activity stays open.
                        if (!json.getInfo().getDate().equals("") && !json.getInfo().getPrice().equals("") && !json.getInfo().getRandStr().equals("")) {
                            intent.setClass(activity, ShowerActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("mac", mac);
                            SharedPreferencesUtil.setPrefString("mac", mac);
                            intent.putExtra("number", number);
                            SharedPreferencesUtil.setPrefString("number", number);
                            intent.putExtra("date", json.getInfo().getDate());
                            intent.putExtra("price", json.getInfo().getPrice());
                            intent.putExtra("randStr", json.getInfo().getRandStr());
                            intent.putExtra("flag", "2");
                            intent.putExtra("content", content);
                            // content and the server's randStr are also kept in preferences, under
                            // the keys content and rand, alongside the extras.
                            SharedPreferencesUtil.setPrefString("content", content);
                            SharedPreferencesUtil.setPrefString("rand", json.getInfo().getRandStr());
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "未知错误，请稍候再试！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Tools.showToast(activity, json.getMsg());
                    }
                } else {
                    if (response.contains("不是会员")) {
                        showDialog(activity);
                    } else {
                        Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * Charges the parsed price against the user's balance, sending utoken, the static price and
     * the IP from Tools.getHostIP. In this class it is called only from the confirm button of
     * showDialogPay.
     */
    private static void payPost(final Activity activity) {
        final Intent intent = new Intent();
        PayScanReq req = new PayScanReq();
        req.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        req.setLesson_price(price);
        req.setIp(Tools.getHostIP());

        HttpUtil.post("https://api.example/Lesson/getPayLesson", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String response, int id) {

                DialogUtils.DismissLoadingDialog();
                // On code 1 the server message is shown and the activity closes, whatever that
                // message says. No follow-up screen is opened.
                if (code == 1) {
                    ScanPayRes json = HttpUtil.getGson().fromJson(response, ScanPayRes.class);
                    Tools.showToast(activity, json.getMsg());
                    activity.finish();
                } else {
                    if (response.contains("不是会员")) {
                        showDialog(activity);
                    } else {
                        Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * Offers membership after a not-a-member reply. Confirming opens NewJoinVipActivity without
     * finishing the current activity, while cancelling finishes it.
     */
    public static void showDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("您还不是会员，是否加入会员?");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //加入会员
                activity.startActivity(new Intent(activity, NewJoinVipActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.create().show();
    }

    /**
     * The content parameter holds the price text, not the scan content, and only fills the
     * question. Confirming calls payPost, which reads the static price field rather than this
     * argument.
     */
    public static void showDialogPay(final Activity activity, String content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认使用余额支付" + content + "元？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                payPost(activity);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Gson target for the decoded JSON, with keys matching the field names. A missing key leaves
     * its field null, or 0 for type; a null active then makes QrType.valueOf throw in getQrData.
     */
    class QrBean {

        @SerializedName("price")
        private String price;
        @SerializedName("shopId")
        private String shopId;
        @SerializedName("type")
        private int type;
        @SerializedName("mac")
        private String mac;
        @SerializedName("number")
        private String number;
        @SerializedName("active")
        private String active;
        @SerializedName("uToken")
        private String uToken;
        @SerializedName("randStr")
        private String randStr;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getUToken() {
            return uToken;
        }

        public void setUToken(String uToken) {
            this.uToken = uToken;
        }

        public String getRandStr() {
            return randStr;
        }

        public void setRandStr(String randStr) {
            this.randStr = randStr;
        }
    }
}
