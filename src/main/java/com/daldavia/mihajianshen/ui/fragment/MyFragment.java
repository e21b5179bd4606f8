/*
 * Shows the signed-in user's profile page and lets them change their avatar. refresh posts the
 * saved token, caches the returned profile fields in shared preferences, and fills in the avatar,
 * phone, balance, message badge and VIP panel. An avatar change runs as a chain of activity
 * results: the chooser dialog opens the gallery (110) or the camera (120), either result opens the
 * crop screen (130), and the crop result uploads the file. The fields imgDir and imageUri carry
 * the chosen file paths across those round trips. onHiddenChanged and onResume decide when the
 * profile is fetched again.
 */
package com.daldavia.mihajianshen.ui.fragment;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseFragment;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.BodyListReq;
import com.daldavia.mihajianshen.javabean.req.MyselfReq;
import com.daldavia.mihajianshen.javabean.req.UpImageReq;
import com.daldavia.mihajianshen.javabean.res.MyselfRes;
import com.daldavia.mihajianshen.javabean.res.UpImageRes;
import com.daldavia.mihajianshen.ui.my.activity.BodyDataAnalysisActivity;
import com.daldavia.mihajianshen.ui.my.ConsumptionRecordActivity;
import com.daldavia.mihajianshen.ui.my.JoinVIPActivity;
import com.daldavia.mihajianshen.ui.my.MessageCenterActivity;
import com.daldavia.mihajianshen.ui.my.MyCouponsListActivity;
import com.daldavia.mihajianshen.ui.my.MyPrizeListActivity;
import com.daldavia.mihajianshen.ui.my.MyQRCodeActivity;
import com.daldavia.mihajianshen.ui.my.MyRedEnvelopeListActivity;
import com.daldavia.mihajianshen.ui.my.activity.PayActivity;
import com.daldavia.mihajianshen.ui.my.PersonalInformationActivity;
import com.daldavia.mihajianshen.ui.my.RenewVIPActivity;
import com.daldavia.mihajianshen.ui.my.SettingActivity;
import com.daldavia.mihajianshen.ui.my.TrainingDataActivity;
import com.daldavia.mihajianshen.utils.GlideRoundTransform;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.io.File;

import okhttp3.Call;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 图片路径
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mihajianshen/photo/";

    /**
     * Holds the full path of the pending camera photo. takePicture sets it before launching the
     * camera, and the 120 result reads it back. It stays null until a photo is started.
     */
    private String imgDir = null;

    private TextView phoneTv, moneyTv, becomeVIP;
    private ImageView vipGradeIv, pictureIv, messageIv;
    private RelativeLayout vipRl;

    /**
     * Built lazily on the first refresh and reused after that, so the token it carries is the one
     * saved at the time it was built.
     */
    private MyselfReq myselfReq;
    private BodyListReq bodyListReq = new BodyListReq();
    private String res;

    /**
     * isFirst blocks onResume from fetching until the page has been revealed once. isHidden tracks
     * the last value passed to onHiddenChanged.
     */
    private boolean isFirst = true;
    private boolean isHidden = true;

    @Override
    public int setLayout() {
        // initView looks up its view ids in this layout.
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        messageIv = (ImageView) view.findViewById(R.id.my_title_message);
        pictureIv = (ImageView) view.findViewById(R.id.my_picture);
        vipGradeIv = (ImageView) view.findViewById(R.id.my_vip_grade);
        phoneTv = (TextView) view.findViewById(R.id.my_phone);
        moneyTv = (TextView) view.findViewById(R.id.my_money);
        becomeVIP = (TextView) view.findViewById(R.id.my_tv_become_vip);
        vipRl = (RelativeLayout) view.findViewById(R.id.my_vip);

        // Every clickable view below uses this fragment as its listener, and onClick tells them
        // apart by id.
        vipRl.setOnClickListener(this);
        becomeVIP.setOnClickListener(this);
        pictureIv.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);

        view.findViewById(R.id.my_ll_coupons).setOnClickListener(this);
        view.findViewById(R.id.my_ll_qr_code).setOnClickListener(this);
        view.findViewById(R.id.my_ll_data).setOnClickListener(this);
        view.findViewById(R.id.my_ll_message).setOnClickListener(this);
        view.findViewById(R.id.my_ll_prize).setOnClickListener(this);
        view.findViewById(R.id.my_ll_red_envelope).setOnClickListener(this);
        view.findViewById(R.id.my_ll_training).setOnClickListener(this);
        view.findViewById(R.id.my_ll_setting).setOnClickListener(this);
        view.findViewById(R.id.my_top_up).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * 刷新
     */
    public void refresh() {
        // Created only once. Later calls reuse the same request object.
        if (myselfReq == null) {
            myselfReq = new MyselfReq();
            myselfReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        }
        getMyselfPost(myselfReq);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled pick, photo or crop, is ignored, so the
        // avatar stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 110: //本地相册
                    try {
                        Uri picUri = data.getData();
                        Cursor cursor = context.getContentResolver().query(picUri, null, null, null, null);

                        if (cursor == null) {
                            cropImageUri(picUri, 130);
                            return;
                        } else {
                            // getColumnIndexOrThrow throws IllegalArgumentException when the DATA
                            // column is absent. The catch below only prints it, so no crop starts
                            // in that case.
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String path = cursor.getString(column_index);
                            Log.d("PersonalInformationActi", "本地相册->" + path);
                            cursor.close();

                            Uri uriPicPath = Uri.parse("file://" + path);
                            cropImageUri(uriPicPath, 130);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    break;
                // The camera has written its photo to imgDir because takePicture passed
                // EXTRA_OUTPUT. That path is now handed to the crop screen.
                case 120:
                    //如果挂载
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Log.d("PersonalInformationActi", "相机返回的->" + imgDir);

                        Uri uriPic = Uri.parse("file://" + imgDir);
                        cropImageUri(uriPic, 130);
                        File file = new File("file://" + imgDir);
                    }
                    break;
                // imageUri is the output path that cropImageUri chose before launching the crop,
                // so this uploads the cropped file.
                case 130://裁剪
                    if (imageUri != null) {
                        Log.d("PersonalInformationActi", "裁剪返回的->" + imageUri);
                        uploadPicturePost(imageUri);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each id opens its own screen, except the avatar, which opens the photo source chooser
        // instead.
        switch (v.getId()) {
            case R.id.my_title_message:
                startActivity(new Intent(context, MessageCenterActivity.class));
                break;
            case R.id.my_picture:
                chooseHeadPic();
                break;
            case R.id.my_phone:
                startActivity(new Intent(context, PersonalInformationActivity.class));
                break;
            case R.id.my_vip:
                startActivity(new Intent(context, RenewVIPActivity.class));
                break;
            case R.id.my_tv_become_vip:
                startActivity(new Intent(context, JoinVIPActivity.class));
                break;
            case R.id.my_top_up:
                startActivity(new Intent(context, PayActivity.class));
                break;
            case R.id.my_ll_qr_code:
                startActivity(new Intent(context, MyQRCodeActivity.class));
                break;
            case R.id.my_ll_message:
                startActivity(new Intent(context, ConsumptionRecordActivity.class));
                break;
            case R.id.my_ll_data:
                // This is the only entry that passes an extra: the field res is sent under the key
                // "res".
                intent = new Intent(getActivity(), BodyDataAnalysisActivity.class);
                intent.putExtra("res", res);
                startActivity(intent);
                break;
            case R.id.my_ll_training:
                startActivity(new Intent(context, TrainingDataActivity.class));
                break;
            case R.id.my_ll_prize:
                startActivity(new Intent(context, MyPrizeListActivity.class));
                break;
            case R.id.my_ll_coupons:
                startActivity(new Intent(context, MyCouponsListActivity.class));
                break;
            case R.id.my_ll_red_envelope:
                startActivity(new Intent(context, MyRedEnvelopeListActivity.class));
                break;
            case R.id.my_ll_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    /**
     * 我的接口
     */
    private void getMyselfPost(ReqBase reqBase) {
        // On code 1 the response is parsed, cached and shown. Any other code shows the raw
        // response as a toast. Network errors are only logged.
        HttpUtil.post(context, "https://api.gymapp.example:3336/User/myself", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("MyFragment", "getMyselfPost" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    MyselfRes res = HttpUtil.getGson().fromJson(response, MyselfRes.class);
                    // The cached values are read by other code. For example, "utoken" is read
                    // again by uploadPicturePost for each upload, so it picks up the latest token
                    // stored here.
                    SharedPreferencesUtil.setPrefString("userId", res.getInfo().getId());
                    SharedPreferencesUtil.setPrefString("Sex", res.getInfo().getSex());
                    SharedPreferencesUtil.setPrefString("account", res.getInfo().getMobile());
                    SharedPreferencesUtil.setPrefString("nickname", res.getInfo().getNickname());
                    SharedPreferencesUtil.setPrefString("avatar", res.getInfo().getFile_path());
                    SharedPreferencesUtil.setPrefString("userSex", res.getInfo().getMoney());
                    SharedPreferencesUtil.setPrefString("utoken", res.getInfo().getU_token());
                    SharedPreferencesUtil.setPrefString("isVip", res.getInfo().getVip());

                    // The avatar loads from the URL just cached. head_icon is shown if the load
                    // fails, and GlideRoundTransform is applied to the image.
                    Glide.with(context).load(SharedPreferencesUtil.getPrefString("avatar", ""))
                            .transform(new GlideRoundTransform(context))
                            .error(R.mipmap.head_icon)
                            .into(pictureIv);
                    phoneTv.setText(res.getInfo().getMobile());
                    // The message badge that follows lights only when msgCount equals exactly "1".
                    // Any other value, such as "0" or "2", shows the plain icon.
                    moneyTv.setText(res.getInfo().getMoney());

                    //判断消息小红点
                    if (res.getInfo().getMsgCount().equals("1")) {
                        //有新消息
                        messageIv.setImageResource(R.mipmap.my_title_message_selected);
                    } else {
                        //没新消息
                        messageIv.setImageResource(R.mipmap.my_title_message);
                    }

                    //判断是否开通会员
                    if (SharedPreferencesUtil.getPrefString("isVip", "").equals("0")) {
                        // 0：未开通
                        vipRl.setVisibility(View.GONE);
                        // A VIP value of "0" hides the tier panel and offers the join button
                        // instead.
                        becomeVIP.setVisibility(View.VISIBLE);
                    } else {
                        //开通了会员了
                        vipRl.setVisibility(View.VISIBLE);
                        becomeVIP.setVisibility(View.GONE);

                        // The values "1" to "3" pick a tier icon. Any other non-"0" value shows
                        // the panel but leaves vipGradeIv with whatever image it already had.
                        switch (SharedPreferencesUtil.getPrefString("isVip", "")){
                            case "1":
                                vipGradeIv.setImageResource(R.mipmap.vip1);
                                break;
                            case "2":
                                vipGradeIv.setImageResource(R.mipmap.vip2);
                                break;
                            case "3":
                                vipGradeIv.setImageResource(R.mipmap.vip3);
                                break;
                        }
                    }
                } else {
                    // On a non-success code, the raw response body is what the user sees.
                    Tools.showToast(context, response);
                }
            }
        });
    }

    /**
     * 选择头像
     */
    private void chooseHeadPic() {
        // show() is called before setContentView because an AlertDialog installs its own content
        // when it is first shown. Setting the custom layout afterwards keeps it in place.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        dialog.getWindow().setContentView(R.layout.dialog_choose_photo);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.register_dialog_bg);

        dialog.getWindow().findViewById(R.id.tv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //本地相册
                pickPicture();
                dialog.dismiss();
            }
        });

        // The storage check guards the camera path, which writes into PHOTO_PATH. In every branch
        // the dialog closes after the choice.
        dialog.getWindow().findViewById(R.id.tv_takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相机拍照
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    takePicture();
                } else {
                    Tools.showToast(context, "请检查SD卡是否正常");
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //选择本地图片
    private void pickPicture() {
        // The picked image comes back through onActivityResult under request 110.
        Intent pickAlbumIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickAlbumIntent.setType("image/*");
        startActivityForResult(pickAlbumIntent, 110);
    }

    //拍照
    public void takePicture() {
        try {
            /*******
             * 选择调用照相机
             */
            File file = new File(PHOTO_PATH);
            // Creates the photo directory on first use so the camera has somewhere to write.
            if (!file.exists()) {
                file.mkdirs();
            }
            String imgName = System.currentTimeMillis() + ".jpg";
            // The path is stored before launching because a camera given EXTRA_OUTPUT writes to
            // that file. onActivityResult then rebuilds the URI from imgDir.
            imgDir = PHOTO_PATH + imgName;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Uri.fromFile(new File(PHOTO_PATH, imgName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 120);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.openCameraError, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Despite its name, this holds a plain file path (saveUri.getPath()), which is what
     * uploadPicturePost turns into a File.
     */
    private String imageUri;

    //图片裁剪
    private void cropImageUri(Uri uri, int requestCode) {
        // Each crop gets a fresh timestamped output file. Its path is recorded before launching so
        // the 130 result can find it.
        new File(PHOTO_PATH).mkdirs();
        Uri saveUri = Uri.fromFile(new File(PHOTO_PATH, System.currentTimeMillis() + ".jpg"));
        imageUri = saveUri.getPath();
        // The extras ask for a square 1:1 crop, with the image written to saveUri as JPEG rather
        // than returned inside the intent (return-data false).
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Every caller passes 130, so each crop result lands in the upload branch.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 上传头像
     */
    private void uploadPicturePost(String imagePath) {
        // The token is read fresh from preferences for each upload.
        UpImageReq req = new UpImageReq();
        req.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        HttpUtil.postFile(context, "https://api.gymapp.example:3336/User/upImage", req, new File(imagePath), new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("MyFragment", "uploadPicturePost" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Codes other than 1 are ignored without feedback. On success the new URL replaces
                // the cached avatar and is drawn straight away.
                if (code == 1) {
                    UpImageRes res = HttpUtil.getGson().fromJson(response, UpImageRes.class);
                    Tools.showToast(context, res.getMsg());
                    SharedPreferencesUtil.setPrefString("avatar", res.getInfo().getUrl());
                    Glide.with(context).load(res.getInfo().getUrl())
                            .transform(new GlideRoundTransform(context))
                            .error(R.mipmap.head_icon)
                            .into(pictureIv);
                }
            }
        });
    }

    /**
     * A resume fetches only after the page has been revealed once and while it is not hidden. The
     * very first resume, with isFirst still true, makes no request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst && !isHidden) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("MyFragment", "hidden:" + hidden);
        // The flag is stored first so that a later onResume sees the current visibility.
        this.isHidden = hidden;
        super.onHiddenChanged(hidden);
        // Each reveal marks the page as shown and fetches the profile again.
        if (!hidden) {
            isFirst = false;
            refresh();
        }
    }

}
