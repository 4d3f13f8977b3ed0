/*
 * Shows one picture full-screen in a GestureImageView under a title bar with a back button, both
 * set up from the launching Intent. The "title" extra sets the heading and the "PATH" extra is
 * passed to the Universal Image Loader singleton; a missing or empty value falls back to a fixed
 * heading or a bundled default image.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;

public class ShowPicActivity extends BaseActivity {

    GestureImageView imageView;
    ImageView back;
    TextView tev_title;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpic);
        title = getIntent().getStringExtra("title");
        back = (ImageView) findViewById(R.id.back);
        tev_title = (TextView) findViewById(R.id.title);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either one
        // shows the default heading.
        if (TextUtils.isEmpty(title)) {
            tev_title.setText("营业执照");
        } else {
            tev_title.setText(title);
        }
        imageView = (GestureImageView) findViewById(R.id.img_pic);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        String path = getIntent().getStringExtra("PATH");
        Log.i("a", "ShowPicActivity = " + path);
        if (path == null || path.equals("")) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_img_business, imageView);
        } else {
            ImageLoader.getInstance().displayImage(path, imageView);
        }


    }
}
