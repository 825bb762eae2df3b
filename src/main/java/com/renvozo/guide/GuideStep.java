/*
 * One tutorial line parsed by GuideManager: speaker name, text, and the photo and level that
 * GuideManager.isStepReady matches against.
 */
package com.renvozo.guide;

/**
 * 游戏引导的一个步骤，以及引导主线剧情的文字。
 *
 */
public final class GuideStep
{
    /**
     * Compared against the player's rank + 1 in GuideManager.isStepReady.
     */
    int requiredLevel;
    /**
     * Must equal the current ground id + 1 for the step to show.
     */
    int level;
    int photo;
    int id;
    String name;
    String text;
    public GuideStep(int id, String name, String text, int level, int photo, int requiredLevel)
    {
        super();
        this.id = id;
        this.name = name;
        this.text = text;
        this.level = level;
        this.photo = photo;
        this.requiredLevel = requiredLevel;
    }
}
