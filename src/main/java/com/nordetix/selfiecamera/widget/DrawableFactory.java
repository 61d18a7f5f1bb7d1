/*
 * Static builders for the rounded frames, colour fills and state lists used by the filter rows.
 */
package com.nordetix.selfiecamera.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the drawables of the filter rows in code.
 */
public class DrawableFactory {

	public static GradientDrawable createRoundRect(int strokeWidth, int radius, int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		// Radius and stroke width are passed straight through as pixels, with no density scaling.
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWidth, strokeColor);
		drawable.setColor(fillColor);
		return drawable;
	}

	public static Drawable createColorDrawable(int color) {
		return new ColorDrawable(color);
	}

	/**
	 * drawables[i] is shown for states[i]; the first matching spec wins.
	 */
	public static Drawable createStateList(int[][] states, Drawable[] drawables) {
		StateListDrawable drawable = new StateListDrawable();
		// The loop runs over states.length, so drawables needs at least that many entries. Order
		// matters: an empty spec added first would match every state.
		for (int i = 0; i < states.length; i++) {
			drawable.addState(states[i], drawables[i]);
		}
		return drawable;
	}

}
