/*
 * Built when the player levels up. onCreate shows the reward for the stored level, grants it
 * through GameUtils.addLevelUpDiamonds and logs it. It then wires the Next button and the share
 * button. LevelUpNextListener, LevelUpShareListener and its share callbacks all dismiss this
 * dialog and call Game3Activity.checkGameProgress, so play goes on either way.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.database.GameDataStore;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.GameUtils;

/**
 * Shows the diamond reward text for the current level and grants it.
 */
public final class LevelUpDialog extends TrackedDialog {
    private ImageView shareButton;
    private Context context;

    public LevelUpDialog(Context context) {
        super(context, R.style.Transparent);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_levelup);
        TextView desc = (TextView) findViewById(R.id.diamondnumber_levelupdialog);
        ImageView next = (ImageView) findViewById(R.id.levelup_dialog_next);

        next.setOnClickListener(new LevelUpNextListener(this));
        // The shown amount depends only on the stored level. For example, level 10 shows "+8", and
        // levels 1 and above 51 show "+0".
        final int level = GameDataStore.getInstance().getLevel();
        int diamond = 0;
        if (level == 2) {// 升到第2级，奖励3个钻石
            diamond = 3;
        } else if (level >= 3 && level <= 6) {// 升到第3~6级，奖励5个钻石
            diamond = 5;
        } else if (level >= 7 && level <= 16) {// 升到第7~16级，奖励8个钻石
            diamond = 8;
        } else if (level >= 17 && level <= 51) {// 升到第17~51级，奖励10个钻石
            diamond = 10;
        }
        desc.setText("+" + diamond);

        // The text above only shows the reward; addLevelUpDiamonds adds the diamonds.
        GameUtils.addLevelUpDiamonds();
        Analytics.getLvupDiamond(context);

        shareButton = (ImageView) findViewById(R.id.share_leveluodialog);
        shareButton.setOnClickListener(new LevelUpShareListener(this));
        // super.onCreate runs last, after the content view and both listeners are set up.
        super.onCreate(savedInstanceState);
    }
}
