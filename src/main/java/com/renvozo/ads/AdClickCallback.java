package com.renvozo.ads;

/**
 * 广告点击回调接口
 */
public interface AdClickCallback {

	/**
	 * 广告被点击的时候调用
	 */
	void onAdClicked();

}
