/*
 * Runs the first step of password recovery: it shows an image captcha, looks up the account's
 * phone number, requests an SMS code and then opens the second step. The path is onClick, then
 * getUserPhone, then sendSms on success, then GetPasswordActivity2 with the username, phone and
 * returned code as extras. A failed lookup or a refused SMS request reloads the captcha and clears
 * the typed code, so the next try always uses a new image. The captcha options and the device id
 * used in both requests are the state that ties these calls together.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.http.VolleyApi;
import com.hc.ddmail.utils.DoubleClickUtils;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 *
 */
public class GetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GetPasswordActivity";
    ImageView img_back;
    TextView tev_title;
    EditText edt_edt_phoneNumber;
    TextView tev_getPassword;

    private EditText et_graphical_code;//图形验证码
    private ImageView image;//图形验证码图片
    /**
     * Built once in onCreate and reused by every captcha load in getGraphicVerificationCode.
     */
    private DisplayImageOptions options;//图形验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpassword);
        // Disk and memory caching are both off, so each displayImage call downloads the image
        // again instead of showing a stored copy.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.liebiao_loading) // resource or drawable
                .cacheOnDisc(false) // 是否捕获存储卡
                .cacheInMemory(false) // 是否捕获缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                .considerExifParams(true) // 是否把图片以正确方向显示
                .build();
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.back);
        tev_title = (TextView) findViewById(R.id.title);
        edt_edt_phoneNumber = (EditText) findViewById(R.id.edt_phoneNumber);
        tev_getPassword = (TextView) findViewById(R.id.tev_getPassword);
        et_graphical_code = (EditText) findViewById(R.id.et_graphical_code);
        image = (ImageView) findViewById(R.id.image);

        setStyle(tev_getPassword);
        tev_title.setText(R.string.string_GetPasswordActivity_title);


        img_back.setOnClickListener(this);
        tev_getPassword.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The captcha is requested on every resume, including when the user returns from a later
        // step, so the image is new each time the screen becomes visible.
        getGraphicVerificationCode();
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The old text is cleared before the new image loads, so a code typed for the
                // previous image is not submitted with the new one.
                et_graphical_code.setText(null);
                getGraphicVerificationCode();
            }
        });
    }

    //获取图形验证码
    private void getGraphicVerificationCode(){
        // The 14-digit timestamp, accurate to the second, makes each captcha URL different; two
        // loads within the same second produce the same URL.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String dateStr=formatter.format(curDate);
        Log.e(TAG, "获取当前的时间,,,,,,,,,,......"+dateStr);
        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // The same device id is sent again as deviceId in sendSms.
        String DEVICE_ID = tm.getDeviceId();
        Log.e(TAG, "唯一标识是,,,,,,,,,,......"+DEVICE_ID);
        // The sign value here is the same string that sendSms sends as key.
        String url= URLParams.GraphicCode + dateStr +"&deviceId="+DEVICE_ID + "&sign=RETRIEVE_PASSWORD_APP_CODE";
        Log.e(TAG, "getGraphicVerificationCode: "+url);
        ImageLoader.getInstance().displayImage(url, image, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;

            case R.id.tev_getPassword:
                // Continues only when isFastClick returns false, so quick repeated taps do not
                // start overlapping requests.
                if (!DoubleClickUtils.isFastClick()) {
                    String username = edt_edt_phoneNumber.getText().toString();
                    // The username is checked without trimming, while the captcha text below is
                    // trimmed before its empty check.
                    if (TextUtils.isEmpty(username)) {
                        Toast.makeText(this, "输入不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        String codeStr = et_graphical_code.getText().toString().trim();
                        if (codeStr == null || TextUtils.isEmpty(codeStr)) {
                            Toast.makeText(this, "图形验证码不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // The phone lookup runs first, and sendSms is called only from its
                            // success callback.
                            getUserPhone(username, codeStr);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendSms(final String phone, String codeStr, final String username) {
        //获取系统的唯一标识
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();

        //发送验证码
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("target", phone);
        jsonMap.put("type", "REGISTER_CODE");
        jsonMap.put("imgcode", codeStr);
        // This key matches the sign in the captcha URL.
        jsonMap.put("key", "RETRIEVE_PASSWORD_APP_CODE");
        jsonMap.put("deviceId", DEVICE_ID);
        Log.e(TAG, "当前传递的图形验证码....." + codeStr);
        Log.e(TAG, "当前传递的手机号....." + phone);
        VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null, URLParams.SEND_SMS, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                // 返回内容含短信验证码，只记录结果状态
                Log.e(TAG, "获取发送验证码返回的信息" + result.optBoolean("success"));
                try {
                    if (result.getBoolean("success")) {

                        if (result.has("data")) {
                            // The first element of data holds a message with a fixed prefix;
                            // removing the prefix leaves the code that step two compares against
                            // the user's input.
                            String realCode = result.getJSONArray("data").getString(0).replace("发送的验证码是：", "");
                            // This screen is registered in the shared activity list before the
                            // next step starts.
                            GlobalParams.list_activity.add(GetPasswordActivity.this);
                            Intent intent = new Intent(GetPasswordActivity.this, GetPasswordActivity2.class);
                            intent.putExtra("username", username);
                            intent.putExtra("phone", phone);
                            intent.putExtra("realCode", realCode);
                            startActivity(intent);
                        } else {
                            Toast.makeText(GetPasswordActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On a refused request a new captcha is loaded and the input cleared, so
                        // the user must read the new image before retrying.
                        getGraphicVerificationCode();
                        et_graphical_code.setText(null);
                        Toast.makeText(GetPasswordActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "sendSms error =" + error.getMessage());
                // A network or transport error keeps the current captcha and input unchanged.
                Toast.makeText(GetPasswordActivity.this, "验证码发送成功失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户手机号
     */
    private void getUserPhone(final String username, final String codeStr) {
        // This dialog is dismissed on every path in both listeners below.
        showProgressDialog();
        //接口参数
        Map<String, Object> maps = new HashMap<>();
        maps.put("name", username);
        VolleyApi.getDatasJson(new Gson().toJson(maps), null, URLParams.GETUSERPHONE, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                Log.e(TAG, "getUserPhone result = " + result.toString());
                try {
                    // When success is false, no message is shown and the dialog is simply
                    // dismissed.
                    if (result.getBoolean("success")) {
                        JSONArray ja = result.getJSONArray("data");
                        Log.e(TAG, "phone " + ja.getString(0));
                        // Only an 11-character value moves on to sendSms; any other length, such
                        // as an empty string, reloads the captcha and shows an error.
                        if (ja.getString(0).length() == 11) {
                            String phone = ja.getString(0);
                            sendSms(phone, codeStr, username);

                        } else {
                            getGraphicVerificationCode();
                            et_graphical_code.setText(null);
                            Toast.makeText(GetPasswordActivity.this, "获取用户相关信息失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the dialog also closes when parsing throws a
                // JSONException.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(GetPasswordActivity.this, "获取用户手机号码失败，请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
