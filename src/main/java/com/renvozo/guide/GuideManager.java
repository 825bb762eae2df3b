/*
 * Keeps the tutorial script in one process-wide instance created on first use. On creation it
 * parses every entry of the guid string array into GuideStep objects keyed by id, restores the
 * current step from shared preferences, and builds a lookup from speaker name to face index.
 * GuideView calls isStepReady with a photo id, then reads guides and guidStep and advances
 * guidStep itself. Construction needs ActivityHolder.activity and GGGApplication.prefs to be set
 * already.
 */
package com.renvozo.guide;

import android.content.SharedPreferences;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.ActivityHolder;

import java.util.HashMap;

/**
 * 游戏引导的管理器。负责引导数据的加载，以及判断当前引导步骤是否可以显示。
 *
 */
public final class GuideManager
{
    public boolean                          guideActive = false;                    // 是否在引导模式中
    /**
     * Id of the next step to show. It starts at the saved value or 1, and moves forward both
     * through isStepReady's skipping and through GuideView.show.
     */
    public int                              guidStep;
    HashMap<String, Integer>                nameToId;
    SharedPreferences                       prefs;
    private static GuideManager             instance;
    HashMap<Integer, GuideStep>             guides;
    
    /**
     * Parallel to stepNames: entry i is the faces index for speaker stepNames[i], so both arrays
     * need the same length.
     */
    int[] stepIds =  new int[]{3, 4, 12, 13, 18, 8, 15, 20, 6, 12, 16, 17};
    String[] stepNames = new String[]{"Nathan","Sonam","Anil","Sharman","Darth Vader","Lady","Navab","Kareena","Sharon","G","Mansoor","Soha"};

    public static GuideManager getInstance()
    {
        if (null == instance)
        {
            instance = new GuideManager();
        }
        return instance;
    }

    private GuideManager()
    {
        loadGuides();
         prefs = GGGApplication.prefs;
        guidStep = prefs.getInt("guidStep", 1);
        nameToId = new HashMap<String, Integer>();
        int nameCount = stepIds.length;
        for (int i = 0; i < nameCount; i++)
        {
        	nameToId.put(stepNames[i], stepIds[i]);
        }
    }

    /**
     * 读取引导数据。
     */
    private void loadGuides()
    {
        guides = new HashMap<Integer, GuideStep>();
        // Read guide info from String array
        String[] guidStrings = ActivityHolder.activity.getResources().getStringArray(R.array.guid);
        for (int i = 0; i < guidStrings.length; i++)
        {
            // Entries read id|name|text|photo|requiredLevel|level, with the bar escaped because
            // split takes a regex. A non-numeric field throws out of construction, and a repeated
            // id overwrites the earlier step.
            String[] guideArr = guidStrings[i].split("\\|");
            int id = Integer.valueOf(guideArr[0]);
            String name = guideArr[1];
            String text = guideArr[2];
            int photo = Integer.valueOf(guideArr[3]);
            int requiredLevel = Integer.valueOf(guideArr[4]);
            int level = Integer.valueOf(guideArr[5]);

            GuideStep info = new GuideStep(id, name, text, level, photo,requiredLevel);
            guides.put(info.id, info);
        }
    }
    /**
     * Returns true only when the current step belongs to this photo, to the current ground (ground
     * id + 1 equals the step level), and requiredLevel is at least the player's rank + 1. It may
     * advance guidStep past lower-level steps as a side effect.
     */
    public final boolean isStepReady(int photo)
    {
        try
        {
            // Example: on ground id 1 the target level is 2, so level-1 steps are passed over.
            // These skips are saved only when show later persists guidStep. Walking past the last
            // step makes the lookup null, and the catch then returns false.
            if (guides.containsKey(guidStep))
            {
                // 跳过属于更低场次的引导步骤
                while (guides.get(guidStep).level < GameDataStore.getInstance().getGroundId()+1)
                {
                    guidStep++;
                }
                if (guides.get(guidStep).photo == photo
                        && guides.get(guidStep).level == GameDataStore.getInstance().getGroundId()+1 && guides.get(guidStep).requiredLevel >= GameUtils.findPlayerRank(GameDataStore.getInstance().getGroundId())+1)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

}
