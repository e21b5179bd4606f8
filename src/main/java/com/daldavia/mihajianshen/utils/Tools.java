/*
 * Static helpers used across the app. They cover toasts, the login check against the saved utoken,
 * input validation (empty fields, mobile numbers, ID card numbers), money formatting from fen,
 * device and package queries, unit conversion, a date picker, and an update check. The update
 * check posts the app type, compares the server's version code with the local one, and either
 * shows a dialog or a toast. Its silent flag suppresses every message except the new-version
 * dialog.
 */
package com.daldavia.mihajianshen.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.UpdateReq;
import com.daldavia.mihajianshen.javabean.res.CheckUpdateRes;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

public class Tools {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** 已登录：保存了 utoken */
    public static boolean isLogin() {
        // The user counts as logged in when a non-empty utoken is stored; removing or clearing
        // that preference logs them out.
        return !TextUtils.isEmpty(SharedPreferencesUtil.getPrefString("utoken", ""));
    }

    public static boolean editTextIsEmpty(EditText editText) {
        // Text made only of whitespace counts as empty.
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static boolean isMobileNumber(String mobile) {
        // Requires exactly eleven digits: a 1, then a digit from 3 to 9, then nine more. Null
        // gives false.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 身份证号校验，合法返回 ""，否则返回错误说明
     */
    public static String iDCardValidate(String idCard) throws ParseException {
        // Accepts 15 digits, or 17 digits followed by a digit or a lowercase x; an uppercase X
        // fails this check.
        if (idCard == null || !idCard.matches("^(\\d{15}|\\d{17}[\\dx])$")) {
            return "身份证号码长度或格式不正确";
        }
        // A 15-digit number stores the birthday as yyMMdd at positions 6 to 11, and "19" is put in
        // front of it. An 18-digit number stores yyyyMMdd at positions 6 to 13.
        String birthday = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing makes impossible dates such as month 13 throw ParseException to the
        // caller instead of rolling over.
        format.setLenient(false);
        if (format.parse(birthday).after(new Date())) {
            return "身份证生日不在有效范围";
        }
        // 15-digit numbers have no check character, so they pass here.
        if (idCard.length() == 15) {
            return "";
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10x98765432";
        int sum = 0;
        // Weighted sum of the first 17 digits; the regex guarantees that all of them are digits.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weight[i];
        }
        // The remainder indexes checkCodes: a remainder of 0 requires the last character to be 1,
        // and a remainder of 2 requires x.
        if (checkCodes.charAt(sum % 11) != idCard.charAt(17)) {
            return "身份证号码无效，不是合法的身份证号码";
        }
        return "";
    }

    /** 分转元，保留两位小数 */
    public static String fen2yuan(int fen) {
        // 1234 fen becomes "12.34" and 5 becomes "0.05".
        return String.format(Locale.CHINA, "%.2f", fen / 100.0);
    }

    public static String fen2yuan(String fen) {
        // The fractional part is dropped toward zero, so "1999.9" becomes 1999 and then "19.99".
        // Text that is not a number throws NumberFormatException.
        return fen2yuan((int) Double.parseDouble(fen));
    }

    public static String getTwoDecimalPointString(String value) {
        // Pads or rounds to two decimals: "3.1" becomes "3.10" and "7" becomes "7.00".
        return String.format(Locale.CHINA, "%.2f", Double.parseDouble(value));
    }

    public static String getHostIP() {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces are
            // enumerated; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned both when no address qualifies and after an exception.
        return "127.0.0.1";
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found gives an empty version name.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A result of 0 makes any positive server version code count as newer in CheckUpdate.
            return 0;
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        // Looks up the system dimension by name; returns 0 if the platform has no such resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 屏幕真实高度（含虚拟按键） */
    public static int getRealScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the areas taken by system decorations, which getMetrics leaves
        // out.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /** 选择日期，以 yyyy/MM/dd 写入 textView */
    public static void selectDate(Context context, final TextView textView) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at 0, so 1 is added: picking the first month writes 01.
                textView.setText(String.format(Locale.CHINA, "%d/%02d/%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 检查更新：有新版本时提示版本号，否则（非静默时）提示已是最新版本
     */
    public static void CheckUpdate(final Activity activity, final boolean silent, int type) {
        UpdateReq updateReq = new UpdateReq();
        // The type is sent as text in the request body.
        updateReq.setType(String.valueOf(type));
        HttpUtil.post(activity, "https://api.fitness.example/Version/update", updateReq, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!silent) {
                    showToast(activity, "检查更新失败");
                }
            }

            @Override
            public void onSuccess(int status, String response, int id) {
                // A status other than RESULT_1 shows the raw response text as a toast, but only
                // when not silent.
                if (status != HttpUtil.RESULT_1) {
                    if (!silent) {
                        showToast(activity, response);
                    }
                    return;
                }
                CheckUpdateRes res = HttpUtil.getGson().fromJson(response, CheckUpdateRes.class);
                // Compares integer version codes, not names. parseInt throws if the server's code
                // is not an integer.
                if (Integer.parseInt(res.getInfo().getNewAppVersionCode()) > getVersionCode(activity)) {
                    // The dialog only shows the new version name; its button just dismisses it.
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本")
                            .setMessage("最新版本：V " + res.getInfo().getNewAppVersionName())
                            .setPositiveButton("确定", null)
                            .show();
                } else if (!silent) {
                    showToast(activity, "当前已是最新版本");
                }
            }
        });
    }
}
