/*
 * Stand-in for the Umeng share SDK, which no registry serves: the Sina Weibo callback screen that
 * WBShareActivity extends. With no Weibo client here it only finishes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
