/*
 * Shows a blocking dialog telling the user their account is disabled, then logs them out. The
 * content panel is sized from the screen width, the cancel button is hidden and the back key is
 * swallowed, so the sure button is the only way out. Tapping it resets the GlobalParams login and
 * tab state and blanks the saved username, password and cookie. It then stops JPush, records a
 * sign-off with Umeng analytics, and starts MainActivity before finishing.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.utils.GlobalParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户被锁定弹出框
 */
public class UserLockActivity extends BaseActivity {
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_userlockmsg);
        TextView title = (TextView) findViewById(R.id.title);
        TextView msgTv = (TextView) findViewById(R.id.msg);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel);
        TextView sureBtn = (TextView) findViewById(R.id.sure);

        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Leaves a 100-pixel margin in total: on a screen 1080 pixels wide the panel becomes 980
        // pixels wide.
        lp.width = width - 100;
        contentLayout.setLayoutParams(lp);

        cancelBtn.setVisibility(View.GONE);
        msgTv.setText("您的账号已禁用!");
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All session state is cleared before MainActivity is started, so none of the
                // locked account's data is left in GlobalParams or in the saved preferences when
                // it starts.
                GlobalParams.bottom_type = "home";
                GlobalParams.bottom_tag = 0;
                GlobalParams.member = null;
                asp.setUsername("");
                asp.setPassword("");
                asp.setCookie("");
                JPushInterface.stopPush(UserLockActivity.this);
                MobclickAgent.onProfileSignOff();
                GlobalParams.isLogin = false;
                GlobalParams.isSafebinding = false;
                GlobalParams.isCertification = false;
                Intent intent=new Intent(UserLockActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * With an empty body the back key does nothing, so the dialog can only be left through the
     * sure button and its logout.
     */
    @Override
    public void onBackPressed() {
    }
}
