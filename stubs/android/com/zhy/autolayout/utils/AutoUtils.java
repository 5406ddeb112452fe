/*
 * Stand-in for the AutoLayout library's AutoUtils (not served by any registry): rescales the px
 * sizes of a view tree, written for a design width of 750px, to the screen width.
 */
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {
	public static final int DESIGN_WIDTH = 750;

	public static void autoSize(View view) {
		float scale = view.getResources().getDisplayMetrics().widthPixels / (float) DESIGN_WIDTH;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			if (lp.width > 0) lp.width = Math.round(lp.width * scale);
			if (lp.height > 0) lp.height = Math.round(lp.height * scale);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.setMargins(Math.round(mlp.leftMargin * scale), Math.round(mlp.topMargin * scale),
						Math.round(mlp.rightMargin * scale), Math.round(mlp.bottomMargin * scale));
			}
			view.setLayoutParams(lp);
		}
		view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
				Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				autoSize(group.getChildAt(i));
			}
		}
	}
}
