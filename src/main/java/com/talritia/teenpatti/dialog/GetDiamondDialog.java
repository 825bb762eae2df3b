/*
 * Offers two ways to earn diamonds: sharing to Facebook and opening an ad. A Facebook share either
 * starts at once or, if the SDK is not ready, starts a login and leaves a ShareCallback that calls
 * shareToFacebook later. An ad tap is logged and debounced, then shown by one of two ad paths
 * chosen at random, with an AdRewardCallback bound to this dialog. The reward callbacks read
 * adRewardAmount, facebookRewardAmount and context from this dialog, which is why those fields are
 * package-private.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.ads.AdClickCallback;
import com.renvozo.ads.AdLoader;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.widget.CommonDialog;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.GameUtils;

import java.util.ArrayList;

public final class GetDiamondDialog extends CommonDialog implements View.OnClickListener {
    /**
     * Kept for the Analytics calls made here and in the reward callbacks.
     */
    Context context;

    private ImageView adsButton;

    /**
     * Diamonds granted by AdRewardCallback for each reported ad click.
     */
    final int adRewardAmount = 30;

    /**
     * Diamonds granted by FacebookRewardCallback for each finished share.
     */
    final int facebookRewardAmount = 10;

    private long currentTime;

    /**
     * Time of the last ad tap that passed the 1000 ms check. Only accepted taps update it, so
     * steady tapping still gets through once a second.
     */
    private long lastClickTime;

    ArrayList<String> shareLog = new ArrayList<String>();

    ArrayList<String> pendingLog = new ArrayList<String>();

    public GetDiamondDialog(Context context) {
        super(context, (byte) 0);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getdiamond);
        ImageView shareDiamondBtn = (ImageView) findViewById(R.id.shareto_adddiamond);
        this.adsButton = (ImageView) findViewById(R.id.click_ads);
        ImageView backBtn = (ImageView) findViewById(R.id.likai_getdiamond_dialog);
        shareDiamondBtn.setOnClickListener(this);
        this.adsButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareto_adddiamond:// 分享到facebook获取钻石
                // Login is started first and ShareCallback is stored as the manager's
                // pendingCallback. Its onFinished then calls shareToFacebook.
                if (!FacebookShareManager.sdkReady) {
                    FacebookShareManager.getInstance().login(ActivityHolder.activity, null);
                    FacebookShareManager.getInstance().pendingCallback = new ShareCallback(this);
                } else {
                    this.shareToFacebook();
                }
                break;
            case R.id.click_ads:// 点击广告获取钻石
                // Logged before the debounce check, so rejected quick taps are counted too.
                Analytics.clickAds(context);
                this.currentTime = System.currentTimeMillis();
                if (this.currentTime - this.lastClickTime < 1000) {
                    break;
                }
                this.lastClickTime = this.currentTime;

                AdClickCallback adClickCallback = this.createAdCallback();
                // nextInt(3) gives 0, 1 or 2. Values 0 and 1 (two in three) use the StartApp
                // loader, and 2 (one in three) uses the hall's interstitial ad. Both paths need
                // GameHallActivity.getInstance() to return the hall.
                int randomNum = GameUtils.random.nextInt(3);
                //随机展示广告 
                if (randomNum == 0 || randomNum == 1) {
                    AdLoader.loadAndShow(GameHallActivity.getInstance().startAppAd, adClickCallback);
                } else if (randomNum == 2) {
                    GameHallActivity.getInstance().showInterstitialAd(adClickCallback);

                }

                break;

            case R.id.likai_getdiamond_dialog:
                dismiss();// 立即关闭界面
                break;

            default:
                break;
        }
    }

    /**
     * 广告点击后调用的回调方法
     */
    private AdClickCallback createAdCallback() {
        // A new callback is built for each accepted tap. It reads the reward amount from this
        // dialog when the click is reported.
        return new AdRewardCallback(this);
    }

    /**
     * Shares the app name and the share text through ActivityHolder.activity.
     * FacebookRewardCallback grants the diamonds once the share finishes.
     */
    final void shareToFacebook() {
        FacebookShareManager.getInstance().share(ActivityHolder.activity, ActivityHolder.activity.getString(R.string.app_name),
                ActivityHolder.activity.getString(R.string.fb_share_str), new FacebookRewardCallback(this), null);
    }
}
