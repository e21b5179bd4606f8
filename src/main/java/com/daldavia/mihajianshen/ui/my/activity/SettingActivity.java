/*
 * Shows the settings screen and wires each row to its action: calling the service line, opening
 * the about page, changing the password, sharing, checking for updates, logging out and going
 * back. onCreate fires two asynchronous requests. One checks the app version and records in
 * preferences whether a newer build exists. The other loads the service phone, about URL and share
 * text into fields that the click handlers read later. Until that second request succeeds, those
 * fields stay null. Before sharing, the screen makes sure a logo PNG exists on external storage,
 * because the share sheet points at that file.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.common.ConstantString;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.UpdateReq;
import com.daldavia.mihajianshen.javabean.res.CheckUpdateRes;
import com.daldavia.mihajianshen.javabean.res.GetInfoRes;
import com.daldavia.mihajianshen.service.FloatService3;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.mob.MobSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 设置页
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneNumber;
    /**
     * Filled only by the site-info callback, so the call dialog and dial URI use whatever value is
     * present when the row is tapped.
     */
    private String tel;
    private String aboutUrl;
    private String shareUrl;
    private String shareTitle;
    private String shareText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Both calls start network requests whose callbacks arrive later, so initView still runs
        // at once and wires the clicks before either response comes back.
        checkVersion();
        initView();
    }

    /**
     * Posts a version request with type "1" and, on code 1, compares the server's version code
     * with the installed one. For example, server "12" against installed 11 sets versionflag to
     * "1" and stores the new version name. A server code that is not an integer makes parseInt
     * throw. The flag is never cleared here when no newer version exists.
     */
    private void checkVersion() {
        UpdateReq updateReq = new UpdateReq();
        updateReq.setType("1");
        HttpUtil.post("https://api.fitness.example/Version/update", updateReq, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    CheckUpdateRes checkUpdateInfo = HttpUtil.getGson().fromJson(response, CheckUpdateRes.class);
                    if (Integer.parseInt(checkUpdateInfo.getInfo().getNewAppVersionCode()) > Tools.getVersionCode(SettingActivity.this)) {
                        SharedPreferencesUtil.setPrefString("versionflag", "1");
                        SharedPreferencesUtil.setPrefString("versionname", checkUpdateInfo.getInfo().getNewAppVersionName());
                    }
                }
            }

            // Failures are ignored, so the update flags in preferences keep whatever value they
            // already had.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_phone:
                callDialog();
                break;
            case R.id.setting_about://关于我们
                // aboutUrl may still be null if the site-info request has not succeeded; it is
                // passed as the "webUrl" extra as is.
                startActivity(new Intent(this, AboutUsActivity.class).putExtra("webUrl", aboutUrl).putExtra("from", "setting"));
                break;
            case R.id.setting_change_pw:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.setting_share:
                showShare();
                break;
            case R.id.setting_version_up:
                // 版本更新
                Tools.CheckUpdate(this, false, 1);
                break;

            // Logout order matters: the floating service is told to close, and the account is read
            // before clearPreference wipes every stored value.
            case R.id.setting_exit:
                Intent floatServiceIntent = new Intent(this, FloatService3.class);
                floatServiceIntent.putExtra("type", FloatService3.CLOSE);
                startService(floatServiceIntent);
                String userid = SharedPreferencesUtil.getPrefString("account", "");
                SharedPreferencesUtil.clearPreference();
                // Puts the account back under the key "userName", so it is the one value that
                // survives the clear; the same value also goes to the login screen as the "userid"
                // extra.
                SharedPreferencesUtil.setPrefString("userName", userid);
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("userid", userid);
                // Broadcasts the register action with type "exit" to any receivers listening for
                // it, before the login screen opens and this activity finishes.
                sendBroadcast(new Intent("com.daldavia.shuiwu.register").putExtra("type", "exit"));
                startActivity(loginIntent);
                finish();
                break;
            case R.id.base_title_blue_back: {
                finish();
            }
            break;
        }

    }

    private void initView() {
        phoneNumber = (TextView) findViewById(R.id.setting_phone_number);
        findViewById(R.id.setting_phone).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.setting_change_pw).setOnClickListener(this);
        findViewById(R.id.setting_share).setOnClickListener(this);
        findViewById(R.id.setting_version_up).setOnClickListener(this);
        findViewById(R.id.setting_exit).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("设置");
        // This path is the same one showShare passes as the share image, so the file must exist
        // before sharing.
        File file = new File("/sdcard/miha/logo.png");
        if (!file.exists()) {
            // Writes the bundled logo only when the file is missing, so an existing file is never
            // overwritten.
            savePhotoToSDCard("/sdcard/miha", "logo.png", BitmapFactory.decodeResource(getResources(),
                    R.mipmap.logo_show));
        }

        // Sends no request body; on code 1 it fills tel, aboutUrl and the three share fields, and
        // shows the phone number.
        HttpUtil.post("https://api.fitness.example/Site/getInfo", null, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    GetInfoRes getInfoRes = HttpUtil.getGson().fromJson(response, GetInfoRes.class);
                    tel = getInfoRes.getInfo().getService_tel();
                    phoneNumber.setText(tel);
                    aboutUrl = getInfoRes.getInfo().getAboutmiha_info();
                    shareUrl = getInfoRes.getInfo().getShareUrl();
                    shareTitle = getInfoRes.getInfo().getShareTitle();
                    shareText = getInfoRes.getInfo().getShareText();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void callDialog() {
        // setCancelable(false) means back presses and outside taps do not close the dialog; only
        // its two buttons dismiss it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        alertDialog.show();
        // The custom layout is set on the window after show(), which replaces the dialog's default
        // content; the views are then looked up through the window.
        alertDialog.getWindow().setContentView(R.layout.view_dialog_call);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ((TextView) alertDialog.getWindow().findViewById(R.id.call_dialog_context)).setText("呼叫" + tel + "?");
        alertDialog.getWindow().findViewById(R.id.call_dialog_no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().findViewById(R.id.call_dialog_yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL dials straight away instead of opening the dialer, which on Android
                // needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + tel);
                intent.setData(data);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 保存图片到SD卡
     */
    public static void savePhotoToSDCard(String path, String photoName,
                                         Bitmap photoBitmap) {
        // Does nothing when external storage is not mounted, so the logo file can still be missing
        // afterwards.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(path, photoName);
            FileOutputStream fileOutputStream = null;
            try {
                // Opening the stream already creates the file, so a null bitmap leaves an empty
                // file at the path.
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    // Quality 100 does not affect PNG output, since PNG is lossless; flush runs
                    // only when compress reports success.
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                            fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (FileNotFoundException e) {
                // Deletes a partly written file on a failed open or write, so the exists() check
                // in initView will try again next time.
                photoFile.delete();
                e.printStackTrace();
            } catch (IOException e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Initialises the share SDK with the app key on every share tap, then builds a one-key share
     * sheet whose callback only logs errors.
     */
    private void showShare() {
        MobSDK.init(this,ConstantString.MOB_SDK_KEY);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("SettingActivity", "throwable:" + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Title, text, image and links are set only when a non-empty shareUrl has arrived;
        // otherwise the sheet still opens, but with no content set.
        if (shareUrl != null && !shareUrl.equals("")) {
            oks.setTitleUrl(shareUrl);
            oks.setText(shareText);
            oks.setTitle(shareTitle);
            oks.setImagePath("/sdcard/miha/logo.png");//确保SDcard下面存在此张图片
            oks.setUrl(shareUrl);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(shareUrl);
        }
// 启动分享GUI
        oks.show(this);
    }

}
