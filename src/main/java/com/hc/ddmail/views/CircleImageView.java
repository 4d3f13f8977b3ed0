/*
 * Replaces ImageView drawing with its own. onDraw turns the current drawable into a bitmap, paints
 * it through a scaled BitmapShader into a circle inside the padding, then strokes the ring around
 * it. Border width and colour come from XML at construction or from the setters, each of which
 * triggers a redraw.
 */
package com.hc.ddmail.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hc.ddmail.R;

/**
 * An ImageView drawn as a circle (centre-cropped) with a border ring. XML attributes
 * border_width and border_color; defaults 0 and black.
 */
public class CircleImageView extends ImageView {

	private static final int DEFAULT_BORDER_WIDTH = 0;
	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	/**
	 * Paints reused across draws; the bitmap paint gets a new shader on each draw.
	 */
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Maps bitmap pixels onto the circle; it is reset before each use.
	 */
	private final Matrix mShaderMatrix = new Matrix();

	private int mBorderColor = DEFAULT_BORDER_COLOR;
	private int mBorderWidth = DEFAULT_BORDER_WIDTH;

	public CircleImageView(Context context) {
		// With no attributes, the defaults stay: border width 0, so no ring is drawn.
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		// getDimensionPixelSize turns a dp or sp value into whole pixels.
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
		// Returns the TypedArray to the system; it must not be read after this.
		a.recycle();
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int borderColor) {
		mBorderColor = borderColor;
		// invalidate schedules onDraw so the change shows.
		invalidate();
	}

	public int getBorderWidth() {
		return mBorderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
		// Redraws so the new ring width and the picture radius that depends on it take effect.
		invalidate();
	}

	/**
	 * super.onDraw is not called, so only the circle and ring are drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn before layout, or when padding leaves no room.
		if (w <= 0 || h <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// The outer radius is half the smaller side, so a 200 by 120 content area gives 60.
		float outer = Math.min(w, h) / 2f;
		// The picture fills what the border leaves; a border at least as wide as the radius leaves
		// no picture.
		float inner = outer - mBorderWidth;

		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap != null && inner > 0) {
			// Centre-crop the picture into the inner circle
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			float size = inner * 2;
			// The larger scale makes the bitmap cover the whole circle: an inner radius of 50
			// gives size 100, and a 200 by 100 bitmap gets max(0.5, 1) = 1, so its extra width is
			// cropped at the sides.
			float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
			mShaderMatrix.reset();
			mShaderMatrix.setScale(scale, scale);
			// Moves the scaled bitmap's centre onto the circle's centre; with the numbers above,
			// that is a shift of cx - 100 and cy - 50.
			mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
			shader.setLocalMatrix(mShaderMatrix);
			mBitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, inner, mBitmapPaint);
		}
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centred on its path, so a radius of outer minus half the width puts the
			// ring wholly between the inner and outer radii.
			canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
		}
	}

	/**
	 * The drawable as a bitmap; other drawables are drawn into one.
	 */
	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is used directly.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size reports zero or less and is rendered at the view's
		// size, at least 1 px, so createBitmap gets positive sizes.
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
		try {
			Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, bw, bh);
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			// When memory runs out, no picture is painted, only the border.
			return null;
		}
	}
}
