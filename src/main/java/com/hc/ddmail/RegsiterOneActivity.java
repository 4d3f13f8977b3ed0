/*
 * Drives the first step of member registration: the user types a phone number and the characters
 * from a captcha image, asks for an SMS code, then enters that code to move on. The send button
 * runs a membership check first, and only a phone that is not yet registered leads to the SMS
 * request. A successful SMS response sets realCode and userPhone and starts the 60-second resend
 * timer. The next button compares the typed phone and code against those stored values. Only when
 * all checks pass does it pass the phone and code to RegisterTwoActivity.
 */
package com.hc.ddmail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.hc.ddmail.model.SerializableMap;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;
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

public class RegsiterOneActivity extends BaseActivity {

    private TextView titleTv;
    private EditText edt_phone;
    private EditText edt_code;
    private CheckBox cb;
    private TextView sendBtn;
    private TextView nextBtn;
    private TextView tev_register_protocol;


    /**
     * Holds the SMS code returned by the server. It starts empty, so the next button rejects any
     * non-empty code until a send succeeds with a data array.
     */
    private String realCode = "";
    /**
     * Set only when a send succeeds and returns data. The next button then requires the typed
     * phone to equal it, so the code can't be used with a different number.
     */
    private String userPhone;

    /**
     * Collects the values handed to the next registration step. Only phone and phoneCode are put
     * in here.
     */
    private Map<String, Object> userMap = new HashMap<String, Object>();

    private static final String TAG = "RegsiterOneActivity";


    private EditText et_graphical_code; //图形验证码
    private ImageView image;  //图形验证码
    /**
     * The captcha text sent with the last SMS request. The send button compares new input against
     * it.
     */
    private String Scode=null;

    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);

        // Both caches are off, so each new captcha URL is fetched from the network rather than
        // served from an earlier image.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.liebiao_loading) //设置图片在下载期间显示的图片
                .cacheOnDisc(false)//设置下载的图片是否缓存在SD卡中
                .cacheInMemory(false)//设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();

        // Also loads the first captcha image, so the image view exists before any captcha request
        // is made.
        findViews();
    }

    /**
     * 用当前时间和deviceId拼接图形验证码地址并加载图片
     */
    private void getGraphicVerificationCode() {
        //将当前的时间转化为特定格式。
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // The 14-digit yyyyMMddHHmmss stamp makes each captcha URL differ from the last one, as
        // long as the requests fall in different seconds.
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);

        Log.e(TAG, "获取当前的时间,,,,,,,,,,......" + str);

        // The device ID is added to the URL, and the same ID is later sent in sendSms.
        // REG_APP_CODE matches the key field there, so the server can pair the image with the SMS
        // request.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();

        Log.e(TAG, "唯一标识是,,,,,,,,,,......" + DEVICE_ID);

        // 将当前的时间和deviceId拼接成图形验证码地址
        String url = URLParams.GraphicCode + str + "&deviceId=" + DEVICE_ID + "&sign=REG_APP_CODE";

        Log.e(TAG, "getGraphicVerificationCode: " + url);
        // 设置一个图片地址
        ImageLoader.getInstance().displayImage(url, image, options);
    }

    /**
     * Binds views, installs the listeners and requests the first captcha. Call it after
     * setContentView, or the lookups return null.
     */
    private void findViews() {


        cb = (CheckBox) findViewById(R.id.cb);


        titleTv = (TextView) findViewById(R.id.title);
        edt_phone = (EditText) findViewById(R.id.phone);
        edt_code = (EditText) findViewById(R.id.code);
        sendBtn = (TextView) findViewById(R.id.send);
        nextBtn = (TextView) findViewById(R.id.next);
        tev_register_protocol = (TextView) findViewById(R.id.tev_register_protocol);

        et_graphical_code=(EditText) findViewById(R.id.et_graphical_code);
        image = (ImageView) findViewById(R.id.image);

        titleTv.setText("会员注册");
        sendBtn.setText("点击发送");

        // Sets the next button's initial style. Clickability is changed only by the checkbox
        // listener below.
        setStyle(nextBtn);
        
        // Unchecking the checkbox greys out the next button and makes it unclickable. Checking it
        // again restores the style and clickability.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    setStyle(nextBtn);
                    nextBtn.setClickable(true);
                } else {
                    nextBtn.setBackgroundResource(R.drawable.btn_noclick);
                    nextBtn.setClickable(false);
                }
            }
        });
        // Validates only when the field loses focus, and only shows a toast. It does not stop the
        // user from moving on; the buttons repeat the checks.
        edt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String phone = edt_phone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(RegsiterOneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!MatcherUtils.isPhone(phone)) {
                        Toast.makeText(RegsiterOneActivity.this, "手机号不合法", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Only checks that the field is non-empty when it loses focus. The SMS code itself is
        // checked by the next button.
        edt_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(edt_code.getText().toString())) {
                        Toast.makeText(RegsiterOneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //设置图片验证码
        getGraphicVerificationCode();

        // Tapping the image clears the typed captcha before loading a new one, so stale text is
        // not sent with the new image.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先清除原来的数据
                et_graphical_code.setText(null);
                getGraphicVerificationCode();
            }
        });

    }

    /**
     * Chooses the action by view id. The send and next cases each validate their inputs in order
     * and stop at the first failure with a toast.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.send:
                // Returns from the method, not just the switch, when the phone is empty.
                if(TextUtils.isEmpty(edt_phone.getText().toString())){
                    Toast.makeText(this,"手机号不能为空！",Toast.LENGTH_SHORT).show();
                    return;
                }

                //先判断图形验证码是否为空。
                String codeStr=et_graphical_code.getText().toString().trim();

                String phone = edt_phone.getText().toString();

                //判断手机号是否合法
                if (!MatcherUtils.isPhone(phone)) {
                    Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
                } else {//手机号合法并且不能为空，下面判断图形验证码是否合法。

                    // The null check never fails because trim() already returned a string, so only
                    // the emptiness test matters.
                    if (codeStr != null && !TextUtils.isEmpty(codeStr)) {
                        Log.e(TAG, "旧的........." + Scode + "新的............" + codeStr);
                        // Rejects a captcha equal to the one last sent with an SMS request. For
                        // example, after sending with "ab12", typing "ab12" again loads a new
                        // image and shows an error; only different text goes on to the membership
                        // check.
                        if (!TextUtils.isEmpty(Scode) && Scode.equals(codeStr)) {
                            //先刷新一下验证码
                            getGraphicVerificationCode();
                            Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT).show();
                        } else {
                            // The membership check runs straight after this call, whatever it
                            // finds.
                            checkNetState();//判断一下网络的状态。
                            checkMemberExist(phone, codeStr);
                        }
                    } else {//图形验证码为空
                        Toast.makeText(this, "图形验证码不能为空", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Checks run in this order: phone non-empty, captcha non-empty, SMS code non-empty,
            // phone format, phone equals userPhone, code equals realCode.
            case R.id.next:
                if (TextUtils.isEmpty(edt_phone.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断一下图形验证码是否为空，同时判断一下手机验证码。

                String codeStr1= et_graphical_code.getText().toString().trim();
                // Only tests that the captcha box is non-empty. Its value is not compared with
                // anything here.
                if(codeStr1!=null && !TextUtils.isEmpty(codeStr1)){
                    if (TextUtils.isEmpty(edt_code.getText().toString())) {
                        Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //先获取手机号码验证吗和手机号，然后通过判断验证码是否一致的方法。

                    String p=edt_phone.getText().toString();
                    String code=edt_code.getText().toString();

                    if (!MatcherUtils.isPhone(p)) {
                        Toast.makeText(this, "手机号不合法!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // userPhone is null until an SMS send succeeds, so this also blocks moving on
                    // before any code was sent.
                    if (userPhone == null || !userPhone.equals(p)) {
                        Toast.makeText(this, "手机号码与验证码不匹配!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Exact string match against the server's code, with the prefix already
                    // stripped in sendSms.
                    if (!realCode.equals(code)) {
                        Toast.makeText(this, "输入的验证码不正确!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Later runs overwrite these keys, so the map always carries the latest
                    // values.
                    userMap.put("phone", p);
                    userMap.put("phoneCode", code);

                    // The map is wrapped in SerializableMap so it can travel as an Intent extra
                    // under "userMap".
                    Intent intent = new Intent(this, RegisterTwoActivity.class);
                    SerializableMap serializableMap = new SerializableMap();
                    serializableMap.setMap(userMap);
                    intent.putExtra("userMap", serializableMap);
                    startActivity(intent);
                    // This activity is added to the shared list each time the next step opens.
                    // Going back and pressing next again adds it once more.
                    GlobalParams.list_activity.add(this);
                }else{
                    Toast.makeText(this,"图形验证码不能为空",Toast.LENGTH_SHORT).show();
                }

                break;
            // Opens the protocol screen. No input is checked first.
            case R.id.tev_register_protocol://会员注册协议
                Intent intent = new Intent(this, RegisterProtocolActivity.class);
                startActivity(intent);
                GlobalParams.list_activity.add(this);
                break;
            default:
                break;
        }
    }


    /**
     * Counts 60 seconds in 1-second ticks. It is started only by a successful SMS response.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds. For example, 59999 ms shows "59秒后重新发送".
            sendBtn.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and restores its original look, undoing what the
            // success branch in sendSms set.
            sendBtn.setText("重新发送");
            sendBtn.setClickable(true);
            sendBtn.setBackgroundResource(R.color.transparent);
            sendBtn.setTextColor(getResources().getColor(R.color.mainOrange));
        }
    };

    /**
     * Posts the phone, captcha and device ID as JSON. It is called only from checkMemberExist
     * after the phone is found unused.
     */
    private void sendSms(final String phone, String codeStr) {
        //TelephonyManager.getDeviceId()返回手机设备ID

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();

        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("target", phone);
        jsonMap.put("type", "REGISTER_CODE");
        jsonMap.put("imgcode",codeStr);
        jsonMap.put("key","REG_APP_CODE");
        jsonMap.put("deviceId",DEVICE_ID);

        Log.e(TAG, "当前传递的图形验证码....." + codeStr);
        Log.e(TAG, "当前传递的手机号....." + phone);
        // Recorded before the response arrives, so even a failed request makes this captcha count
        // as used in btnClick.
        Scode=codeStr;
        Log.e(TAG, "图形码...................." + Scode);
        VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null, URLParams.SEND_SMS, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {
                        Log.e(TAG, "获取发送验证码返回的信息" + result.toString());
                        JSONArray data;
                        try {
                            // On success the send button is locked and the timer started, even
                            // when the response has no data array.
                            if (result.getBoolean("success")) {
                                // Clickability is blocked before the countdown so a second send
                                // can't start while the timer runs.
                                sendBtn.setClickable(false);
                                sendBtn.setBackgroundResource(R.drawable.top_search_white_bg);
                                sendBtn.setTextColor(getResources()
                                        .getColor(R.color.secondText));
                                timer.start();
                                // Without "data", realCode and userPhone keep their earlier values
                                // and the server message is shown.
                                if (result.has("data")) {
                                    data = result.getJSONArray("data");
                                    // The first array entry holds the code after a fixed prefix.
                                    // For example, "发送的验证码是：123456" becomes "123456".
                                    realCode = data.getString(0);
                                    realCode = realCode.replace("发送的验证码是：", "");
                                    // Uses the phone captured when the request was made, not the
                                    // field's current text, which may have changed since.
                                    userPhone = phone;
                                } else {
                                    Toast.makeText(RegsiterOneActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                //当验证码验证不成功的情况下，重新获取一个验证码
                                getGraphicVerificationCode();
                                // Failure shows the server message after loading a new captcha.
                                // The timer and button state are left unchanged.
                                Toast.makeText(RegsiterOneActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only log and toast; realCode, userPhone and the button stay
                // unchanged.
                Log.e(TAG, "sendSms error = " + error.getMessage());
                Toast.makeText(RegsiterOneActivity.this, "验证码发送成功失败!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Posts the phone as "name". The response's isExists[0] picks the path: 1 refreshes the
     * captcha and reports the number as taken, 0 sends the SMS, and any other value does nothing.
     */
    public void checkMemberExist(final String name, final String codeStr) { // 判断手机号是否已存在会员
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("name", name);


        System.out.println("----------------->>>>>" + new Gson().toJson(jsonMap));
        VolleyApi.getDatasJson(new Gson().toJson(jsonMap), null, URLParams.CHECK_MEMMBEREXIST, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {
                        Log.e(TAG, "checkMemberExist = " + result.toString());
                        JSONArray data1;
                        try {
                            // When success is false nothing happens, so the user gets no feedback.
                            if (result.getBoolean("success")) {
                                data1 = result.getJSONArray("isExists");
                                int data2 = data1.getInt(0);
                                System.out.println("----------------->>>>>" + data1.getInt(0));
                                if (data2 == 1) {
                                    // 判断手机号存在会员
                                    //先刷新图形验证码，再清除输入框
                                    getGraphicVerificationCode();
                                    et_graphical_code.setText(null);
                                    Toast.makeText(RegsiterOneActivity.this, "手机号已经被使用!", Toast.LENGTH_SHORT).show();
                                } else if (data2 == 0) {
                                    // Passes the captcha on to sendSms, which records it in Scode.
                                    sendSms(name,codeStr);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the user sees no message and no SMS request is made.
                Log.i("a", "checkMemberExist error = " + error.getMessage());

            }
        });
    }


}
