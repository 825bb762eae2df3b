/*
 * Listener contract for the start and stop of a wheel scroll.
 */
package com.renvozo.wheel;

/**
 * 滚轮状态
 */
public interface ScrollStateListener {
	void onStart();
	
	void onStop();
}
