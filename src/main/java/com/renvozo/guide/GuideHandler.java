/*
 * Android Handler that, on any incoming message regardless of its contents, asks the owning
 * GuideView to show the step for photo id 3.
 */
package com.renvozo.guide;

import android.os.Handler;
import android.os.Message;

/**
 * 引导流程处理器类。收到消息时尝试显示引导。
 *
 */
final class GuideHandler extends Handler
{
    final GuideView guideView;

    GuideHandler(GuideView guideView)
    {
        this.guideView = guideView;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        guideView.show(3);
    }

}
