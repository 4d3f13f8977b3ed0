/*
 * init styles the TextView as a white 11 sp label on a red rounded background and hides it. The
 * target constructor then moves the target into a new FrameLayout in the same slot of its parent,
 * stacks the badge on top and sets the corner through FrameLayout gravity. setBadgePosition
 * reapplies the gravity and shows the badge, while show and hide only toggle visibility. The XML
 * constructors wrap nothing, so gravity takes effect only once the badge sits in a FrameLayout.
 */
package com.hc.ddmail.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small rounded TextView badge (e.g. a count) on a corner of a target view. The target is
 * wrapped in a FrameLayout that holds the badge too. The badge stays hidden until
 * setBadgePosition or show is called.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	/**
	 * Top right by default; any value not listed in the switch also maps to it.
	 */
	private int badgePosition = POSITION_TOP_RIGHT;
	private View target;

	public BadgeView(Context context) {
		// The cast selects the AttributeSet constructor, since a bare null would fit the View one
		// as well.
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		init();
		applyTo(target);
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// Padding is 5 dp across and 1 dp down, truncated to px: at density 1.5 that is 7 and 1.
		int padH = (int) (5 * density);
		int padV = (int) (1 * density);
		setPadding(padH, padV, padH, padV);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		// This goes through the override below, so the red background comes out rounded.
		setBackgroundColor(Color.RED);
		setVisibility(View.GONE);
	}

	/**
	 * Puts target and badge into one FrameLayout in target's place.
	 */
	private void applyTo(View target) {
		if (target == null) {
			return;
		}
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		// Without a ViewGroup parent, the container is built but left unattached.
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			// Index and params are read before removal, so the container takes exactly the
			// target's slot and size in the parent.
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			group.removeView(target);
			group.addView(container, index, lp);
		}
		// The target fills the container, so the container's size follows the target's old params.
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Added second, so it is drawn above the target.
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The badge now has FrameLayout params, so the gravity can be applied.
		applyPosition();
	}

	public View getTarget() {
		return target;
	}

	/**
	 * A rounded badge in the given colour.
	 */
	@Override
	public void setBackgroundColor(int color) {
		GradientDrawable bg = new GradientDrawable();
		// A corner radius of 8 dp, converted to px.
		bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
		bg.setColor(color);
		setBackgroundDrawable(bg);
	}

	/**
	 * Places the badge at one of the POSITION_ corners and shows it.
	 */
	public void setBadgePosition(int layoutPosition) {
		badgePosition = layoutPosition;
		applyPosition();
		show();
	}

	public int getBadgePosition() {
		return badgePosition;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void applyPosition() {
		// Skipped while the badge is not in a FrameLayout, for example before it is added to the
		// container.
		if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		// Setting the changed params back requests a new layout, so the move shows.
		setLayoutParams(lp);
	}
}
