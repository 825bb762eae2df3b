package com.renvozo.ads;

/**
 * 广告位配置
 */
public final class AdConfig {

	/** Facebook Audience Network interstitial placement id. */
	public static String fbInterstitialId = "YOUR_FB_PLACEMENT_ID";

}
