/*
 * Checks the SMS code in the second step of password recovery, using the phone, username and
 * expected code passed in by GetPasswordActivity. The phone is shown masked, and a 60-second
 * countdown keeps the resend button disabled until it ends. A matching code opens
 * GetPasswordActivity3 with the username, while resend returns to step one to start again.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.utils.GlobalParams;

/**
 * 校验短信验证码
 *
 */
public class GetPasswordActivity2 extends BaseActivity implements View.OnClickListener {
    ImageView img_back;
    TextView tev_title;
    TextView tev_phone;
    TextView sendBtn;
    EditText edt_code;
    TextView tev_getPassword;

    /**
     * Replaced in onCreate by the realCode extra from step one.
     */
    private String realCode = "";
    private String phone;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpassword2);
        // These extras come from step one; phone must be non-null because initView calls length on
        // it.
        phone = getIntent().getStringExtra("phone");
        username = getIntent().getStringExtra("username");
        realCode = getIntent().getStringExtra("realCode");

        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.back);
        tev_title = (TextView) findViewById(R.id.title);
        tev_phone = (TextView) findViewById(R.id.tev_phone);
        sendBtn = (TextView) findViewById(R.id.tev_sendCode);
        edt_code = (EditText) findViewById(R.id.edt_code);
        tev_getPassword = (TextView) findViewById(R.id.tev_getPassword);

        setStyle(tev_getPassword);
        tev_title.setText(R.string.string_GetPasswordActivity_title);

        img_back.setOnClickListener(this);
        tev_getPassword.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        //设置手机号码
        if(phone.length()==11){
            tev_phone.setText(phone.substring(0,3)+"****"+phone.substring(7,phone.length()));
        }else{
            tev_phone.setText(phone);
        }
        //设置倒计时
        sendBtn.setClickable(false);
        sendBtn.setBackgroundResource(R.color.transparent);
        sendBtn.setTextColor(getResources().getColor(R.color.secondText));
        // Started only after the views are bound, because both timer callbacks write to sendBtn.
        timer.start();
    }
    //倒计时内部类
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59999 ms left shows as 59.
            sendBtn.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }

        @Override
        public void onFinish() {
            sendBtn.setText("重新验证");
            sendBtn.setClickable(true);
            sendBtn.setBackgroundResource(R.color.transparent);
            sendBtn.setTextColor(getResources().getColor(R.color.mainOrange));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.tev_getPassword:
                String code = edt_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                } else {
                    // Exact, case-sensitive comparison of the untrimmed input against the code
                    // from step one.
                    if(realCode.equals(code)){
                        // Added to the shared list before step three starts, alongside step one.
                        GlobalParams.list_activity.add(this);
                        Intent intent = new Intent(this, GetPasswordActivity3.class);
                        intent.putExtra("username", username);
                        startActivity(intent);
                    }else {
                        Toast.makeText(this,"请输入正确的手机验证码!",Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.tev_sendCode:
                // Resend starts a new step one, which loads a new captcha and repeats the phone
                // lookup, and closes this screen.
                Intent intent = new Intent(this, GetPasswordActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


}
