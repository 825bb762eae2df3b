/*
 * Click handler for one noticeboard picture. It logs a browser event, then reads the item's action
 * code from the adapter's list and runs the matching action. Share and invite actions log in to
 * Facebook first when the SDK is not ready, parking a callback that resumes the action once login
 * finishes; otherwise they run at once. Unknown codes do nothing.
 */
package com.renvozo.social;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.activity.WebPage;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;

/**
 * 公告板点击后根据不同的type来处理点击事件。
 *
 */
final class ActionClickListener implements View.OnClickListener
{
    final NoticeboardAdapter adapter;
    final int position;

    ActionClickListener(NoticeboardAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        Analytics.toBrowser(adapter.context);
        // The item map must hold an action entry, and position indexes adapter.items as it was
        // when the row was built.
        String action = adapter.items.get(position).get("action");
        if (action.equals("0"))
        {//打开Facebook主页
            FacebookShareManager.getInstance();
            // Codes 0 and 6 open the same Facebook page in the in-app WebPage activity.
            FacebookShareManager.openFacebookUrl(ActivityHolder.activity, WebPage.class,
                    "http://www.facebook.com/ExampleCardGame");

        }else if(action.equals("1"))
        {//请求分享fb结果
            // Code 1 shares, logging in first if needed, and FbShareCallback performs the share
            // after login. Either path ends with GameHallActivity.shareForMuscle, through
            // GameHallRefreshAction or GameHallRefreshCallback.
            if (!FacebookShareManager.sdkReady)
            {
                // 先登录fb
                FacebookShareManager.getInstance().login(ActivityHolder.activity, null);
                /* 等待登录结束后再分享 */
                FacebookShareManager.getInstance().pendingCallback = new FbShareCallback(this);
            }
            else
            {
                FacebookShareManager.getInstance().share(ActivityHolder.activity,
                        ActivityHolder.activity.getString(R.string.app_name),
                        ActivityHolder.activity.getString(R.string.fb_share_str),
                        new GameHallRefreshAction(this), null);
            }
        }else if(action.equals("3"))//跳转market
        {
            GameUtils.openMarketPage(adapter.context);
        }else if(action.equals("4"))//请求插屏广告
        {
            if (FacebookShareManager.sdkReady)
            {
                 // Code 4 is ignored until the SDK is ready, and the cast requires the adapter's
                 // context to be a GameHallActivity.
                 FacebookShareManager.getInstance().loadInterstitialAd(
                        (GameHallActivity) adapter.context);
            }
        }else if(action.equals("5"))//请求邀请fb结果
        {
            if (!FacebookShareManager.sdkReady)
            {
                // 先登录Facebook
                FacebookShareManager.getInstance().login(ActivityHolder.activity, null);
                // Same pattern as code 1: after login, InviteCallback sends the invite and logs
                // it.
                FacebookShareManager.getInstance().pendingCallback = new InviteCallback(this);
            }
            else
            {
                // 执行邀请流程
                FacebookShareManager.getInstance();
                FacebookShareManager.sendAppInvite(ActivityHolder.activity);
                Analytics.shareInvite();
            }
        }else if(action.equals("6"))//打开Facebook主页
        {
             FacebookShareManager.getInstance();
             FacebookShareManager.openFacebookUrl(ActivityHolder.activity, WebPage.class,
                    "http://www.facebook.com/ExampleCardGame");
        }else if(action.equals("2"))//跳转到该网址
        {
            // Code 2 opens content_uri with whatever app handles ACTION_VIEW for it.
            String contentUri = adapter.items.get(position).get("content_uri");
            Uri url = Uri.parse(contentUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            adapter.context.startActivity(intent);
        }

    }
}
