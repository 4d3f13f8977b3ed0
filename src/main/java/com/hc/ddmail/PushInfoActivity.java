/*
 * Shows a pushed message as an image with an optional clickable title, taken from the JSON string
 * in the intent's "data" extra. onCreate parses href, type and title into fields and finishes at
 * once when the extra is empty. Closing clears GlobalParams.t_isShowPushModel. Tapping the title
 * opens ActivityDetailActivity with the href as its id when type is 1, and finishes this screen
 * for any type.
 */
package com.hc.ddmail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.http.URLParams;
import com.hc.ddmail.utils.GlobalParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoActivity extends Activity implements View.OnClickListener {

    ImageView img_pushinfo_close;
    ImageView img_pushinfo_pic;
    TextView tev_pushinfo_event;

    // 推送数据JSON，包含type、title、href、imageUrl
    String data;

    private int type;
    /**
     * Holds the "href" value, which is passed on as the detail screen's id.
     */
    private String id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushinfo);
        data = getIntent().getStringExtra("data");

        initView();
        // A null or empty extra ends the activity without showing anything.
        if (!TextUtils.isEmpty(data)) {
            try {
                jo = new JSONObject(data);
                id = jo.getString("href");
                type = jo.getInt("type");
                title = jo.getString("title");
                // Type 0 keeps the title hidden; any other type shows it, though only type 1 leads
                // anywhere on click.
                if (type != 0) {
                    tev_pushinfo_event.setVisibility(View.VISIBLE);
                    tev_pushinfo_event.setText(title);
                }
                Log.i("a", "data = " + data);
                // The image URL is BASE_IMAGE plus the pushed imageUrl.
                ImageLoader.getInstance().displayImage(URLParams.BASE_IMAGE + jo.getString("imageUrl"), img_pushinfo_pic);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }

    }

    private void initView() {
        img_pushinfo_close = (ImageView) findViewById(R.id.img_pushinfo_close);
        img_pushinfo_pic = (ImageView) findViewById(R.id.img_pushinfo_pic);

        tev_pushinfo_event = (TextView) findViewById(R.id.tev_pushinfo_event);
        if (type == 0) {
            tev_pushinfo_event.setVisibility(View.GONE);
        } else {
            tev_pushinfo_event.setVisibility(View.VISIBLE);
            tev_pushinfo_event.setText(title);
        }

        tev_pushinfo_event.setOnClickListener(this);
        img_pushinfo_close.setOnClickListener(this);
    }

    JSONObject jo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pushinfo_close:
                GlobalParams.t_isShowPushModel = false;
                finish();
                break;
            case R.id.tev_pushinfo_event:
                // Only type 1 opens a detail screen; other types just close.
                switch (type) {
                    case 1:
                        Intent intent = new Intent(PushInfoActivity.this, ActivityDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Runs for every type, and, unlike the close button, it leaves t_isShowPushModel
                // unchanged.
                finish();
                break;

        }
    }


}
