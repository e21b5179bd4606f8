/*
 * Settings screen that shows the service phone and app version and leads to about, password
 * change, update check, share and logout. On creation it sends a version check whose reply may
 * store an update flag in shared preferences. It then builds the views, reads that flag for the
 * version label, writes a logo PNG to external storage if none is there, and requests site info.
 * The site-info reply fills the phone text and the about and share fields, which the about page
 * and the share sheet read later.
 */
package com.daldavia.mihajianshen.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.my.activity.AboutUsActivity;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.UpdateReq;
import com.daldavia.mihajianshen.javabean.res.CheckUpdateRes;
import com.daldavia.mihajianshen.javabean.res.GetInfoRes;
import com.daldavia.mihajianshen.service.FloatService3;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

/**
 * 描述：设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneNumber, version;
    /**
     * Set only by the site-info success callback in initView, so they stay null until that reply
     * arrives; onClick and showShare read them as they are.
     */
    private String aboutUrl, shareUrl, shareTitle, shareText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // Runs before initView, but initView reads the version flag at once, so a flag written by
        // this request's callback shows only if the reply has already arrived, or on a later
        // visit.
        checkVersion();//检测上版本
        initView();
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        UpdateReq updateReq = new UpdateReq();
        updateReq.setType("1");
        // On failure the callback does nothing, so the stored flag keeps its previous value.
        HttpUtil.post("https://api.service.example:3336/Version/update", updateReq, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    CheckUpdateRes checkUpdateInfo = HttpUtil.getGson().fromJson(response, CheckUpdateRes.class);
                    // The server sends the version code as a string, which is parsed to int. For
                    // example, "12" against an installed code of 11 sets versionflag to "1" and
                    // stores the new version name. A code of 11 or lower writes nothing, so an
                    // earlier flag is not cleared here.
                    int newVersionCode = Integer.parseInt(checkUpdateInfo.getInfo().getNewAppVersionCode());
                    if (newVersionCode > Tools.getVersionCode(SettingActivity.this)) {
                        SharedPreferencesUtil.setPrefString("versionflag", "1");
                        SharedPreferencesUtil.setPrefString("versionname", checkUpdateInfo.getInfo().getNewAppVersionName());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_phone:
                callDialog();
                break;
            case R.id.setting_about:
                // aboutUrl is still null if the site-info request has not yet succeeded; the extra
                // is passed as is.
                startActivity(new Intent(this, AboutUsActivity.class).putExtra("webUrl", aboutUrl));
                break;
            case R.id.setting_change_pw:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.setting_version_up:
                Tools.CheckUpdate(this, false, 1);
                break;
            case R.id.setting_share:
                showShare();
                break;
            case R.id.setting_exit:
                // The account is read before clearPreference wipes every stored value. It is then
                // written back under userName and sent to LoginActivity with flag "1", so it
                // survives the wipe.
                String userid = SharedPreferencesUtil.getPrefString("account", "");
                SharedPreferencesUtil.clearPreference();
                SharedPreferencesUtil.setPrefString("userName",userid);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("userid", userid);
                intent.putExtra("flag","1");
                // Broadcasts an exit event to any registered receiver, opens login, sends
                // FloatService3 its CLOSE type, and finally finishes this screen.
                sendBroadcast(new Intent("com.daldavia.shuiwu.register").putExtra("type","exit"));
                startActivity(intent);
                Intent floatIntent = new Intent(this, FloatService3.class);
                floatIntent.putExtra("type", FloatService3.CLOSE);
                startService(floatIntent);
                finish();
                break;
            case R.id.base_title_blue_back:
                finish();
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

        // When a newer version has been recorded, shows "更新至V" plus the stored name in red;
        // otherwise shows the installed version.
        if (SharedPreferencesUtil.getPrefString("versionflag", "").equals("1")) {
            ((TextView) findViewById(R.id.setting_version)).setText("更新至V " + SharedPreferencesUtil.getPrefString("versionname", ""));
            ((TextView) findViewById(R.id.setting_version)).setTextColor(ContextCompat.getColor(this,R.color.text_light_red));
        } else {
            ((TextView) findViewById(R.id.setting_version)).setText("V " + Tools.getVersion(this));
        }

        //把logo本地化，一便分享时使用本地的图片分享
        File file = new File("/sdcard/miha/logo.png");
        // The share sheet points at this fixed path, so the logo resource is written there only
        // when no file exists yet; an existing file is never rewritten.
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_show);
            savePhotoToSDCard("/sdcard/miha", "logo.png", bitmap);
        }

        HttpUtil.post("https://api.service.example:3336/Site/getInfo", null, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Only code 1 updates the phone text and the about and share fields; other codes
                // and errors leave them unchanged.
                if (code == 1) {
                    GetInfoRes getInfoRes = HttpUtil.getGson().fromJson(response, GetInfoRes.class);
                    phoneNumber.setText("" + getInfoRes.getInfo().getService_tel());
                    aboutUrl = getInfoRes.getInfo().getAboutmiha_info();
                    shareUrl = getInfoRes.getInfo().getShareUrl();
                    shareTitle = getInfoRes.getInfo().getShareTitle();
                    shareText = getInfoRes.getInfo().getShareText();
                }
            }
        });
    }

    /**
     * 电话
     */
    private void callDialog() {
        final AlertDialog alertDialog;
        // The dialog is not cancelable, so only its two buttons close it. show() comes first
        // because the custom layout is set onto the shown dialog's window and its views are looked
        // up there.
        alertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.view_dialog_call);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ((TextView) alertDialog.getWindow().findViewById(R.id.call_dialog_context)).setText("呼叫" + getString(R.string.service_telephone) + "?");
        alertDialog.getWindow().findViewById(R.id.call_dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().findViewById(R.id.call_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number comes from the service_telephone string resource, not from the phone
                // fetched from the server. ACTION_CALL places the call directly instead of opening
                // the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + getString(R.string.service_telephone)));
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Writes the bitmap as PNG to path/photoName, creating the folder if needed, and does nothing
     * when external storage is not mounted. A failed open or write deletes the partial file, and
     * the stream is closed in finally either way.
     */
    public static void savePhotoToSDCard(String path, String photoName, Bitmap photoBitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(path, photoName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    // Flushes only when compress reports success; PNG is lossless, so the quality
                    // value 100 has no effect.
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG,
                            100, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (FileNotFoundException e) {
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
     * 分享
     */
    private void showShare() {
        // The SDK is initialised on every share tap, before the sheet is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // Content is set only after site info has supplied a non-empty shareUrl; otherwise the
        // sheet opens with no title, text, image or link, and no platform hidden.
        if (shareUrl != null && !shareUrl.equals("")) {
            oks.addHiddenPlatform(WechatFavorite.NAME);
            oks.setTitleUrl(shareUrl); // 标题的超链接
            oks.setText(shareText);
            oks.setTitle(shareTitle);
            // Points at the file that initView writes through savePhotoToSDCard; that write is
            // skipped when external storage is not mounted.
            oks.setImagePath("/sdcard/miha/logo.png");//确保SDcard下面存在此张图片
            oks.setUrl(shareUrl);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(shareUrl);
        }

        oks.show(this); // 启动分享GUI
    }
}
