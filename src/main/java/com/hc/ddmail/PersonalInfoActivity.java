/*
 * Shows the signed-in member's profile from GlobalParams.member and lets the user change the head
 * picture or open the password, address, phone and focus-car screens. A head change runs in steps
 * that are chained through onActivityResult by request code: camera or gallery first, then a
 * square crop that writes into photofile, then an upload in UploadFileAt. photofile is the
 * hand-off between these steps, so it is kept across activity recreation and must be set before
 * the camera, crop and upload steps use it. After a successful upload, the returned picture key
 * replaces the member's head picture and the image view is reloaded.
 */
package com.hc.ddmail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.dialog.CustomProgressDialog;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.popupwindows.SelectChangePasswordPopupWindow;
import com.hc.ddmail.popupwindows.SelectPicPopupWindow;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity {

    TextView focusCarsTv;

    CircleImageView headImg;
    TextView username;
    TextView companyName;

    // 照片dialog
    public Dialog photoDialog;

    /**
     * Options shared by every head-image load in this screen, so the local crop preview and the
     * server image share the same placeholder, disk caching and fade-in.
     */
    public DisplayImageOptions picOptions;

    TextView title;
    Intent intent;
    /**
     * Both popups are kept in fields so their item listeners can dismiss them before acting on the
     * click.
     */
    SelectChangePasswordPopupWindow passwordMenuWindow;
    SelectPicPopupWindow menuWindow;

    // 拍照
    public static final int PHOTO_GRAPH = 1;
    // 相册
    public static final int PHOTO_ALBUM = 2;
    // 剪裁图片
    public static final int CROP_PHOTO = 3;
    // 拍照或相册选择后的照片Uri
    Uri uri_photoalbum;
    // 头像服务器端的url地址
    String headUrl;
    /**
     * Holds the camera output and the crop output, and is the file that UploadFileAt sends.
     */
    File photofile;

    /**
     * Extra form fields sent with the upload; the username is put in just before each upload, so
     * repeated uploads overwrite the same key.
     */
    Map<String, String> photoParams = new HashMap<String, String>();

    /**
     * Request code for FocusCarTypeActivity; its result is read in onActivityResult.
     */
    public static final int FOCUS_CAR = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path saved in onSaveInstanceState, so a crop or upload result
        // that arrives after recreation still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("photofile") != null) {
            photofile = new File(savedInstanceState.getString("photofile"));
        }
        setContentView(R.layout.activity_personinfo);

        // Created once and reused: UploadFileAt shows it before the upload and dismisses it when
        // the result arrives.
        photoDialog = new CustomProgressDialog().createDialog(this, R.layout.progress_dialog, "头像信息上传中...");

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera and crop screens run in other activities, and this one may be destroyed
        // meanwhile, so the path is saved here and read back in onCreate.
        if (photofile != null) {
            outState.putString("photofile", photofile.getAbsolutePath());
        }
    }

    private void initView() {
        picOptions = new DisplayImageOptions.Builder()
                //设置图片Uri为空时显示的图片
                .showImageForEmptyUri(R.drawable.user_default_head)
                //设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.user_default_head)
                //设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.user_default_head)
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .cacheInMemory(false)//设置下载的图片是否缓存在内存中
                //设置图片的缩放方式
                .imageScaleType(ImageScaleType.EXACTLY)
                //设置图片的解码类型
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 是否考虑图片的EXIF参数
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        title = (TextView) findViewById(R.id.title);
        title.setText("个人信息");

        headImg = (CircleImageView) findViewById(R.id.headImg);

        changePhoneLayout = (LinearLayout) findViewById(R.id.changePhoneLayout);

        username = (TextView) findViewById(R.id.username);
        companyName = (TextView) findViewById(R.id.companyName);

        phoneTv = (TextView) findViewById(R.id.phone);

        focusCarsTv = (TextView) findViewById(R.id.focusCars);

        // Without a member the views keep their layout defaults and no image is requested.
        if (GlobalParams.member != null) {
            // The image URL is BASE_IMAGE plus the member's picture key plus the "-ccc" suffix;
            // onResume and the upload result build the same form.
            ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + GlobalParams.member.getHeadPicture() + "-ccc", headImg, picOptions);
            username.setText(GlobalParams.member.getName());
            companyName.setText(GlobalParams.member.getCompanyName());
        }

    }

    private TextView phoneTv;
    private LinearLayout changePhoneLayout;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a head picture or phone number changed elsewhere
        // is shown again.
        if (GlobalParams.member != null) {
            Log.i("a", "phone = " + GlobalParams.member.getMobilephone());
            ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + GlobalParams.member.getHeadPicture() + "-ccc", headImg, picOptions);
            // An 11-character number keeps its first 3 and last 4 characters, e.g. "12345678901"
            // becomes "123****8901"; any other length is shown unmasked.
            if (GlobalParams.member.getMobilephone().length() == 11) {
                phoneTv.setText(GlobalParams.member.getMobilephone().substring(0, 3) + "****" + GlobalParams.member.getMobilephone().substring(7, GlobalParams.member.getMobilephone().length()));
            } else {
                phoneTv.setText(GlobalParams.member.getMobilephone());
            }
        }

    }

    /**
     * Click handler for the profile rows: each case either shows a popup anchored at the bottom of
     * R.id.main or starts another screen.
     */
    public void btnClick(View view) {

        switch (view.getId()) {
            case R.id.passwordLayout:
                //选择修改密码方式
                passwordMenuWindow = new SelectChangePasswordPopupWindow(PersonalInfoActivity.this, psItemsOnClick);
                passwordMenuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.back:
                this.back();
                break;
            case R.id.headLayout:
                menuWindow = new SelectPicPopupWindow(PersonalInfoActivity.this, photoItemsOnClick, true);
                //显示窗口
                menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.addressLayout:
                intent = new Intent(PersonalInfoActivity.this, ReceiverListActivity.class);
                startActivity(intent);
                break;
            case R.id.focusCar:
                intent = new Intent(PersonalInfoActivity.this, FocusCarTypeActivity.class);
                // Started for a result so that the chosen focus cars can be written into
                // focusCarsTv when it returns.
                startActivityForResult(intent, FOCUS_CAR);
                break;
            case R.id.changePhoneLayout:
                intent = new Intent(PersonalInfoActivity.this, ChangePhone1Activity.class);
                startActivity(intent);

                break;
        }
    }

    //修改密码方式----------------------------------------------
    // 为弹出窗口实现监听类
    private View.OnClickListener psItemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed first, whichever item was tapped.
            passwordMenuWindow.dismiss();
            switch (v.getId()) {
                case R.id.way1:// 通过原密码修改密码
                    intent = new Intent(PersonalInfoActivity.this, ChangePasswordByPasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.way2:// 通过手机修改密码
                    intent = new Intent(PersonalInfoActivity.this, ChangePasswordByPhoneActivity.class);
                    startActivity(intent);
                    break;
                case R.id.way3://直接拨打电话
                    // ACTION_CALL places the call directly instead of opening the dialer with the
                    // number.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
                    PersonalInfoActivity.this.startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 修改头像方式
     */
    private View.OnClickListener photoItemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {

                case R.id.btn_preview_photo://预览，调出大图显示
                    // Only the full-size preview checks the network state here; taking or picking
                    // a photo does not.
                    checkNetState();

                    if (GlobalParams.member != null) {
                        // Nothing opens when the member has no head picture; the preview URL has
                        // no "-ccc" suffix.
                        if (!TextUtils.isEmpty(GlobalParams.member.getHeadPicture())) {
                            Intent intent_showpic = new Intent(PersonalInfoActivity.this, ShowPicActivity.class);
                            intent_showpic.putExtra("title", "个人头像");
                            intent_showpic.putExtra("PATH", URLParams.BASE_IMAGE + GlobalParams.member.getHeadPicture());
                            startActivity(intent_showpic);
                        }
                    }

                    break;
                case R.id.btn_take_photo:// 拍照
                    // The file name is the current time in milliseconds followed by
                    // "user_head.jpg", so each capture gets a new file in the cache directory.
                    photofile = new File(getMedialDir(), System.currentTimeMillis() + "user_head.jpg");
                    Log.i("a", "btn_take_photo photofile = " + photofile.getAbsolutePath());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    uri_photoalbum = Uri.fromFile(photofile);
                    // The camera writes the full image into photofile instead of returning a
                    // thumbnail.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_photoalbum);
                    startActivityForResult(intent, PHOTO_GRAPH);
                    break;
                case R.id.btn_pick_photo:// 相册选择图片
                    // A new target file is created here as well because the gallery returns its
                    // own URI, and the crop step needs photofile as its output.
                    photofile = new File(getMedialDir(), System.currentTimeMillis() + "user_head.jpg");
                    Intent pickIntent = new Intent();
                    //设置文件类型  
                    pickIntent.setType("image/*");
                    pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(pickIntent, PHOTO_ALBUM);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 回调获取拍照，相册图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Each case is one step of the flow: a camera or gallery result starts a crop, and a crop
        // result starts the upload.
        switch (requestCode) {
            case PHOTO_GRAPH://拍照
                Log.i("a", "PHOTO_GRAPH photofile = " + photofile.getAbsolutePath());
                if (resultCode == RESULT_OK) {
                    // The camera file is the crop input and also, through cropImageUri, the crop
                    // output, so the crop overwrites it with the 400x400 square.
                    cropImageUri(Uri.fromFile(photofile), 400, 400, CROP_PHOTO);
                }
                break;
            case PHOTO_ALBUM://相册
                if (resultCode == RESULT_OK) {
                    // The gallery result gives the image URI in the returned intent's data.
                    uri_photoalbum = data.getData();
                    cropImageUri(uri_photoalbum, 400, 400, CROP_PHOTO);
                }
                break;

            case CROP_PHOTO://裁剪图片
                if (resultCode == RESULT_OK) {
                    Log.i("a", "CROP_PHOTO photofile = " + photofile.getAbsolutePath());
                    Uri uri = Uri.fromFile(photofile);
                    // Shows the cropped local file at once, before the upload finishes; the
                    // listener callbacks do nothing.
                    ImageLoader.getInstance().displayImage("file://" + uri.getPath(), headImg, picOptions, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                    photoParams.put("username", asp.getUsername());

                    // The string argument is not read by doInBackground; the task uses photofile
                    // and photoParams.
                    new UploadFileAt().execute("");
                }

                break;
            case FOCUS_CAR:
                // The focus-car text is updated only when the returned result code is 998.
                if (resultCode == 998) {
                    String str = data.getStringExtra("focusCars");
                    focusCarsTv.setText(str);
                }
                break;
            case 998:
                String focusCars = data.getStringExtra("focusCars");
                focusCarsTv.setText(focusCars);
                break;
        }
        // The base class is called after this screen's own handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取用户缓存目录，不存在时创建
     */
    public File getMedialDir() {

        // Returns the cache directory from Constants.userCacheDir and creates it on first use.
        File dir = new File(Constants.userCacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Asks for a square 1:1 crop scaled to outputX by outputY. With return-data false, the
        // result is written as JPEG to photofile instead of being returned in the intent. The
        // result then arrives in onActivityResult under requestCode.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        Log.i("a", "cropImageUri photofile = " + photofile.getAbsolutePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Uploads photofile off the UI thread and applies the server's JSON answer on the UI thread.
     */
    private class UploadFileAt extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            photoDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. It sends photofile as the "file" part, with the cookie and
            // photoParams, and returns the response body as a string.
            String fileResult = VolleyApi.uploadFile2(URLParams.UPDATEUSERHEADIMAGE, asp.getCookie(), "file", photofile, photoParams);
            return fileResult;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("a", " update image File  = " + result);
            // An empty response counts as a failed upload and shows the generic failure toast.
            if (!TextUtils.isEmpty(result)) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(result);
                    // The server's message is shown whether or not success is true.
                    Toast.makeText(PersonalInfoActivity.this, jo.getString("message"), Toast.LENGTH_SHORT).show();

                    if (jo.getBoolean("success")) {
                        String ret = jo.getString("result");
                        // A result of "0" leaves the stored head picture unchanged; any other
                        // value becomes the new picture key.
                        if (!"0".equals(ret)) {
                            if (GlobalParams.member != null) {
                                GlobalParams.member.setHeadPicture(ret);
                                ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + GlobalParams.member.getHeadPicture() + "-ccc", headImg, picOptions);
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the dialog is also dismissed when the JSON
                // cannot be parsed.
                photoDialog.dismiss();
            } else {
                photoDialog.dismiss();
                Toast.makeText(PersonalInfoActivity.this, "头像上传失败，请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
