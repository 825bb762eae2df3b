package com.renvozo.guide;

/**
 * 引导流程完成事件。
 *
 */
public interface OnGuideFinishListener
{
    /**
     * 当引导流程结束时调用。
     */
    void onFinish();

}
