/*
 * Sets the new password in the last step of recovery for the username passed on from step two. A
 * checkbox switches the field between hidden and visible text. A tap on the submit button checks
 * the entry locally, then posts the username and new password. If the server returns result 1,
 * this screen joins the shared activity list and that list is passed to GlobalParams.exit.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.InputType;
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
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.MatcherUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置新密码
 *
 */
public class GetPasswordActivity3 extends BaseActivity implements View.OnClickListener {
    ImageView img_back;
    TextView tev_title;
    EditText edt_newpassWord;
    CheckBox chb_psSwitch;
    TextView tev_getPassword;

    /**
     * Comes only from the intent extra and is sent as userName in the change request.
     */
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpassword3);
        username = getIntent().getStringExtra("username");

        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.back);
        tev_title = (TextView) findViewById(R.id.title);
        edt_newpassWord = (EditText) findViewById(R.id.edt_newpassWord);
        chb_psSwitch = (CheckBox) findViewById(R.id.chb_psSwitch);
        tev_getPassword = (TextView) findViewById(R.id.tev_getPassword);

        setStyle(tev_getPassword);
        tev_title.setText(R.string.string_GetPasswordActivity_title);

        img_back.setOnClickListener(this);
        tev_getPassword.setOnClickListener(this);
        chb_psSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked restores the masked password
                // input type.
                if (isChecked) {
                    edt_newpassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edt_newpassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.tev_getPassword:
                // Checks run in order: empty, then Chinese characters, then length, and only the
                // first failing check is reported.
                if(TextUtils.isEmpty(edt_newpassWord.getText().toString())){
                    Toast.makeText(this, "请填写密码！", Toast.LENGTH_SHORT).show();
                }else if(MatcherUtils.isExistChinese(edt_newpassWord.getText().toString())){
                    Toast.makeText(this, "密码不能存在中文字符", Toast.LENGTH_SHORT).show();
                }else if (edt_newpassWord.getText().toString().length()<6||edt_newpassWord.getText().toString().length()>20){
                    Toast.makeText(this, "密码长度在6-20位字符之间", Toast.LENGTH_SHORT).show();
                }else{
                    checkNetState();
                    // The value sent is trimmed, unlike the text the checks above measured.
                    changePasswordByPhone(edt_newpassWord.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 修改新密码
     *
     * @param newPassword 新密码
     */
    private void changePasswordByPhone(String newPassword) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", username);
        map.put("newPassword", newPassword);
        // Sent with the cookie from asp.getCookie(), unlike the two requests in step one, which
        // pass null.
        VolleyApi.getDatasJson(new Gson().toJson(map), null, URLParams.CHANGEPASSWORDBYPHONE, asp.getCookie(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                Log.i("a", "changePasswordByPhone = " + result.toString());
                try {
                    // success alone only shows the server message; the recovery screens are handed
                    // to exit only when result is also 1.
                    if (result.getBoolean("success")) {
                        Toast.makeText(GetPasswordActivity3.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                        if (result.getInt("result") == 1) {
                            GlobalParams.list_activity.add(GetPasswordActivity3.this);
                            // Step one and step two were added to this list earlier, so all
                            // recovery screens are passed to exit together.
                            GlobalParams.exit(GlobalParams.list_activity);
                        }
                    } else {
                        Toast.makeText(GetPasswordActivity3.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

}
