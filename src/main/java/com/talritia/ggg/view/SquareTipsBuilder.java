package com.talritia.ggg.view;

import android.content.Context;

/**
 * Builds a ShowSquareTipsView. The view draws a plain square frame on its mask, so it has no arrow
 * or round corners to switch on.
 */
public final class SquareTipsBuilder {
	private final ShowSquareTipsView view;

	public SquareTipsBuilder(Context context) {
		// The view is made at once; each with-call changes this same view.
		view = new ShowSquareTipsView(context);
	}

	public final SquareTipsBuilder withArrow() {
		return this;
	}

	/**
	 * A light shadow: the mask around the frame is drawn at the lower alpha.
	 */
	public final SquareTipsBuilder withShadow() {
		view.setMaskAlpha();
		return this;
	}

	public final SquareTipsBuilder withRoundCorner() {
		return this;
	}

	/**
	 * The tips leave after a short delay instead of at once.
	 */
	public final SquareTipsBuilder withAnimation() {
		view.setDelay();
		return this;
	}

	/**
	 * Makes nothing new: repeated calls return the same view.
	 */
	public final ShowSquareTipsView build() {
		return view;
	}
}
