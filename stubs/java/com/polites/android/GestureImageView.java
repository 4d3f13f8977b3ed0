/*
 * Stand-in for the GestureImageView library (com.polites.android), which no registry serves: the
 * picture view ShowPicActivity loads into. Pinch and pan are not rebuilt; it shows the picture as an
 * ImageView.
 */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	public GestureImageView(Context context) {
		super(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
