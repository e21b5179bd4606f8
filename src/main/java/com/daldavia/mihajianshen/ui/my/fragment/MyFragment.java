/*
 * Shows the signed-in user's profile page: it posts the stored token to the profile endpoint,
 * caches the returned fields in shared preferences, and fills in the avatar, phone, balance,
 * message icon and VIP labels. Taps on the page's rows open the matching activities. Changing the
 * avatar is a chain of activity results: a chooser dialog starts the gallery (110) or camera
 * (120), either result starts the crop (130), and the crop result is uploaded. The fields imgDir
 * and imageUri carry file paths between these steps, and isFirst and isHidden decide when a
 * refresh runs and whether it shows the loading dialog.
 */
package com.daldavia.mihajianshen.ui.my.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseFragment;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.MyselfReq;
import com.daldavia.mihajianshen.javabean.req.UpImageReq;
import com.daldavia.mihajianshen.javabean.res.MyselfRes;
import com.daldavia.mihajianshen.javabean.res.UpImageRes;
import com.daldavia.mihajianshen.ui.my.activity.BodyDataAnalysisActivity;
import com.daldavia.mihajianshen.ui.my.activity.ConsumptionRecordActivity;
import com.daldavia.mihajianshen.ui.my.activity.MessageCenterActivity;
import com.daldavia.mihajianshen.ui.my.activity.MyCouponsListActivity;
import com.daldavia.mihajianshen.ui.my.activity.MyPrizeListActivity;
import com.daldavia.mihajianshen.ui.my.activity.MyQRCodeActivity;
import com.daldavia.mihajianshen.ui.my.activity.MyRedEnvelopeListActivity;
import com.daldavia.mihajianshen.ui.my.activity.NewJoinVipActivity;
import com.daldavia.mihajianshen.ui.my.activity.PayActivity;
import com.daldavia.mihajianshen.ui.my.activity.PersonalInformationActivity;
import com.daldavia.mihajianshen.ui.my.activity.RenewVIPActivity;
import com.daldavia.mihajianshen.ui.my.activity.SettingActivity;
import com.daldavia.mihajianshen.ui.my.activity.TrainingDataActivity;
import com.daldavia.mihajianshen.utils.GlideRoundTransform;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.io.File;

import okhttp3.Call;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Computed once when the class loads; camera photos and crop outputs both go here. The
     * trailing slash matters because takePicture builds imgDir by plain string concatenation.
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mihajianshen/photo/"; //图片在内存卡中的路径
    private TextView vipGradeTv;
    private TextView becomeVIP;
    private ImageView messageIv;
    /**
     * Holds a filesystem path (from Uri.getPath), not a URI string; set by cropImageUri before the
     * crop starts and read when request 130 returns; null until the first crop.
     */
    private String imageUri;
    private ImageView pictureIv;
    private TextView phoneTv;
    private TextView moneyTv;
    /**
     * Full path the camera was told to write to; set by takePicture and read back when request 120
     * returns.
     */
    private String imgDir = null;
    /**
     * Stays true until the first time onHiddenChanged reports the fragment as shown; it picks
     * whether that refresh shows the loading dialog and keeps onResume from refreshing before it.
     */
    private boolean isFirst = true;
    /**
     * Starts true, so onResume does nothing until onHiddenChanged has reported the fragment
     * visible.
     */
    private boolean isHidden = true;//是否隐藏了 true为隐藏

    @Override
    public int setLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        messageIv = view.findViewById(R.id.my_title_message);
        pictureIv = view.findViewById(R.id.my_picture);
        vipGradeTv = view.findViewById(R.id.my_iv_vip_grade);
        phoneTv = view.findViewById(R.id.my_phone);
        moneyTv = view.findViewById(R.id.my_money);
        becomeVIP = view.findViewById(R.id.my_tv_become_vip);

        vipGradeTv.setOnClickListener(this);
        becomeVIP.setOnClickListener(this);
        pictureIv.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);

        view.findViewById(R.id.my_ll_coupons).setOnClickListener(this); //优惠券
        view.findViewById(R.id.my_ll_qr_code).setOnClickListener(this); //我的二维码
        view.findViewById(R.id.my_ll_data).setOnClickListener(this); //身体数据分析
        view.findViewById(R.id.my_ll_message).setOnClickListener(this); //消费记录
        view.findViewById(R.id.my_ll_prize).setOnClickListener(this); //我的奖品
        view.findViewById(R.id.my_ll_red_envelope).setOnClickListener(this); //我的红包
        view.findViewById(R.id.my_ll_training).setOnClickListener(this); //我的训练
        view.findViewById(R.id.my_ll_setting).setOnClickListener(this); //设置
        view.findViewById(R.id.my_top_up).setOnClickListener(this); //充值
    }

    /**
     * Built lazily by refresh and reused afterwards; the token is read only when the object is
     * first built, so later refreshes resend that same token.
     */
    private MyselfReq myselfReq;

    @Override
    public void initData() {

    }

    /**
     * showLoading only controls the loading dialog; getMyselfPost dismisses it in both its error
     * and success callbacks, so the dialog does not stay open after the request finishes.
     */
    public void refresh(boolean showLoading) {

        if (myselfReq == null) {
            myselfReq = new MyselfReq();
            myselfReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        }
        if (showLoading)
            DialogUtils.startLoadingDialog(context);
        getMyselfPost(myselfReq);
    }

    /**
     * 从系统相机拍照、相册或裁剪返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled gallery, camera or crop leaves the
        // current avatar unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) { //成功返回后的操作
            switch (requestCode) {
                case 110: //从相册中选择照片回来
                    try {
                        Uri picUri = data.getData();
                        // The picked URI is queried to find a file path; when the resolver returns
                        // no cursor, the original URI is cropped directly.
                        Cursor cursor = context.getContentResolver().query(picUri, null, null, null, null);
                        if (cursor == null) { //查询不到路径时直接裁剪原URI
                            cropImageUri(picUri, 130);//自定义裁剪
                        } else {
                            // getColumnIndexOrThrow throws IllegalArgumentException if the DATA
                            // column is missing; the catch below logs it and no crop starts.
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String path = cursor.getString(column_index);
                            cursor.close();
                            Uri uriPicPath = Uri.parse("file://" + path);
                            cropImageUri(uriPicPath, 130);//自定义裁剪
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    break;
                case 120: //直接拍照返回
                    //判断SD卡是否可用
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // imgDir was set in takePicture before the camera launched, so this relies
                        // on the same fragment instance still holding that field.
                        Uri uriPic = Uri.parse("file://" + imgDir);
                        cropImageUri(uriPic, 130);//自定义裁剪

                        new File("file://" + imgDir);
                    }
                    break;
                case 130:
                    // imageUri is the output path chosen in cropImageUri, so the file the crop
                    // wrote is what gets uploaded.
                    if (imageUri != null) {
                        uploadPicturePost(imageUri);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row or label id opens one screen; the avatar opens the photo chooser instead, and
        // unknown ids are ignored.
        switch (v.getId()) {
            case R.id.my_tv_become_vip: //立即开通
                startActivity(new Intent(context, NewJoinVipActivity.class));
                break;
            case R.id.my_iv_vip_grade: //续费
                startActivity(new Intent(context, RenewVIPActivity.class));
                break;
            case R.id.my_picture: //更换头像
                chooseHeadPic();
                break;
            case R.id.my_phone: //个人信息
                startActivity(new Intent(context, PersonalInformationActivity.class));
                break;
            case R.id.my_title_message: //消息中心
                startActivity(new Intent(context, MessageCenterActivity.class));
                break;
            case R.id.my_ll_coupons://优惠券
                startActivity(new Intent(context, MyCouponsListActivity.class));
                break;
            case R.id.my_ll_qr_code: //我的二维码
                startActivity(new Intent(context, MyQRCodeActivity.class));
                break;
            case R.id.my_ll_data: //身体数据分析
                Intent intent = new Intent(getActivity(), BodyDataAnalysisActivity.class);
                startActivity(intent);
                break;
            case R.id.my_ll_message://消费流水记录
                startActivity(new Intent(context, ConsumptionRecordActivity.class));
                break;
            case R.id.my_ll_prize://我的奖品
                startActivity(new Intent(context, MyPrizeListActivity.class));
                break;
            case R.id.my_ll_red_envelope://我的红包
                startActivity(new Intent(context, MyRedEnvelopeListActivity.class));
                break;
            case R.id.my_top_up://充值
                startActivity(new Intent(context, PayActivity.class));
                break;
            case R.id.my_ll_training://我的训练
                startActivity(new Intent(context, TrainingDataActivity.class));
                break;
            case R.id.my_ll_setting://设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks dismiss the loading dialog. A network error is only logged; a reply whose
     * code is not 1 shows the raw response as a toast.
     */
    private void getMyselfPost(ReqBase reqBase) {
        HttpUtil.post("https://api.fitness.example/User/myself", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("MyFragment", "getMyselfPost" + e.getMessage());
                DialogUtils.DismissLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                DialogUtils.DismissLoadingDialog();
                if (code == 1) {
                    MyselfRes myselfRes = HttpUtil.getGson().fromJson(response, MyselfRes.class);
                    // Every profile field, including the token returned by the server, is written
                    // to shared preferences under a fixed key before the views are updated.
                    SharedPreferencesUtil.setPrefString("userId", myselfRes.getInfo().getId());
                    SharedPreferencesUtil.setPrefString("Sex", myselfRes.getInfo().getSex());
                    SharedPreferencesUtil.setPrefString("account", myselfRes.getInfo().getMobile());
                    SharedPreferencesUtil.setPrefString("nickname", myselfRes.getInfo().getNickname());
                    SharedPreferencesUtil.setPrefString("avatar", myselfRes.getInfo().getFile_path());
                    SharedPreferencesUtil.setPrefString("userSex", myselfRes.getInfo().getMoney());
                    SharedPreferencesUtil.setPrefString("utoken", myselfRes.getInfo().getU_token());
                    SharedPreferencesUtil.setPrefString("isVip", myselfRes.getInfo().getVip());
                    SharedPreferencesUtil.setPrefString("userAge", myselfRes.getInfo().getAge());
                    SharedPreferencesUtil.setPrefString("userHeight", myselfRes.getInfo().getHeight());
                    SharedPreferencesUtil.setPrefString("userWeight", myselfRes.getInfo().getWeight());
                    SharedPreferencesUtil.setPrefString("vipname", myselfRes.getInfo().getVip_grade_name());
                    // Loads the avatar URL with the rounded transform and without animation, and
                    // falls back to the default portrait if loading fails.
                    Glide.with(context).load(myselfRes.getInfo().getFile_path()).transform(new GlideRoundTransform(context)).dontAnimate().error(R.mipmap.user_portrait).into(pictureIv);
                    phoneTv.setText(myselfRes.getInfo().getMobile());
                    moneyTv.setText(myselfRes.getInfo().getMoney());
                    // A message count of "1" shows the highlighted icon; any other value shows the
                    // plain one.
                    if (myselfRes.getInfo().getMsgCount().equals("1")) {//1未读
                        messageIv.setImageResource(R.mipmap.my_title_message_selected);
                    } else {
                        messageIv.setImageResource(R.mipmap.my_title_message);
                    }
                    // VIP state is read back from the preference just written: "0" shows the
                    // become-VIP button and hides the grade label. Any other value does the
                    // reverse, and the label text is replaced only when a grade name is present,
                    // otherwise keeping its existing text.
                    if (SharedPreferencesUtil.getPrefString("isVip", "").equals("0")) {
                        vipGradeTv.setVisibility(View.GONE);
                        becomeVIP.setVisibility(View.VISIBLE);
                    } else {
                        vipGradeTv.setVisibility(View.VISIBLE);
                        becomeVIP.setVisibility(View.GONE);
                        if (!SharedPreferencesUtil.getPrefString("vipname", "").equals(""))
                            vipGradeTv.setText(SharedPreferencesUtil.getPrefString("vipname", ""));
                    }
                } else {
                    Tools.showToast(context, response);
                }
            }
        });
    }

    /**
     * Every button in the dialog dismisses it; gallery and camera start activities whose results
     * come back to onActivityResult.
     */
    private void chooseHeadPic() {
        //创建一个默认的dialog
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The custom layout is set after show(), because an AlertDialog installs its own
            // content when first shown and would replace a layout set earlier.
            window.setContentView(R.layout.dialog_choose_photo);
            //设置背景颜色透明，这样可以使圆角显示出来
            window.setBackgroundDrawableResource(R.color.transparent);
            //如下是点击事件
            window.findViewById(R.id.tv_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPicture();
                    dialog.dismiss();
                }
            });
            window.findViewById(R.id.tv_takePhoto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断SD卡是否可用
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        takePicture();
                    } else {
                        Tools.showToast(context, "请检查SD卡是否正常");
                    }
                    dialog.dismiss();
                }
            });
            window.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    //打开相册 从系统中打开相册
    private void pickPicture() {
        // The result comes back as request 110 and is resolved to a file before cropping.
        Intent pickAlbumIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickAlbumIntent.setType("image/*");
        startActivityForResult(pickAlbumIntent, 110);
    }

    //打开相机
    public void takePicture() {
        try {
            File file = new File(PHOTO_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name comes from the current millisecond count, e.g. 12345.jpg, and imgDir is
            // stored before launch so request 120 can find the file.
            String imgName = System.currentTimeMillis() + ".jpg";
            imgDir = PHOTO_PATH + imgName;
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera save the full image to this file instead of returning
            // a thumbnail in the result intent.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_PATH, imgName)));
            startActivityForResult(captureIntent, 120);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app handles image capture; the user sees a toast and imgDir keeps the
            // unused path.
            Toast.makeText(context, R.string.openCameraError, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri         图片的URI
     * @param requestCode 请求码
     */
    private void cropImageUri(Uri uri, int requestCode) {
        // Each crop gets a new millisecond-named output file, and its path is stored in imageUri
        // before launch so request 130 knows what to upload.
        Uri saveUri = Uri.fromFile(new File(PHOTO_PATH, System.currentTimeMillis() + ".jpg"));
        imageUri = saveUri.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a square (1:1), scaled crop written as JPEG to saveUri; return-data false keeps
        // the bitmap out of the result intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }

    //上传图片
    private void uploadPicturePost(String filePath) {
        // Sends the stored token with the cropped file. No loading dialog is used, and errors are
        // only logged.
        UpImageReq upImageReq = new UpImageReq();
        upImageReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        HttpUtil.postFile(context, "https://api.fitness.example/User/upImage", upImageReq, new File(filePath), new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("MyFragment", "uploadPicturePost" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    UpImageRes upImageRes = HttpUtil.getGson().fromJson(response, UpImageRes.class);
                    Tools.showToast(context, upImageRes.getMsg());
                    // The server's new avatar URL replaces the cached one and is loaded into the
                    // view with the same rounded style used in getMyselfPost.
                    SharedPreferencesUtil.setPrefString("avatar", upImageRes.getInfo().getUrl());
                    Glide.with(context).load(upImageRes.getInfo().getUrl()).transform(new GlideRoundTransform(context)).dontAnimate().error(R.mipmap.user_portrait).into(pictureIv);
                } else {
                    Tools.showToast(context, response);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes quietly, without the loading dialog, only after the first show and only while
        // visible, for example on returning from a child screen.
        if (!isFirst) {
            if (!isHidden)
                refresh(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Saved before anything else so that onResume knows whether the fragment is visible.
        isHidden = hidden;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The first show passes isFirst as true, so only that refresh shows the loading
            // dialog; isFirst is cleared right after, so later shows refresh silently.
            refresh(isFirst);
            isFirst = false;
        }

    }
}
