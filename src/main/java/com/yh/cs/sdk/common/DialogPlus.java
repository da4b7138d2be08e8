/*
 * Holder for popup animations; HeightAnimation changes a view's layout height frame by frame
 * between two values and lays the view out again each time.
 */
package com.yh.cs.sdk.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animations of the SDK's popups.
 */
public class DialogPlus {
	/**
	 * Moves a view's layout height from one value to another.
	 */
	public static class HeightAnimation extends Animation {
		private final View view;
		private final int fromHeight;
		private final int toHeight;

		public HeightAnimation(View view, int fromHeight, int toHeight) {
			this.view = view;
			this.fromHeight = fromHeight;
			this.toHeight = toHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Linear between the two ends, truncated to int: going from 100 to 300 at time 0.25
			// gives 100 + 200 × 0.25 = 150 pixels.
			view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
			view.requestLayout();
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}
}
