/*
 * Handles a tap on a game icon in MoreGameDialog: it logs analytics, opens the game and, on the
 * first tap for a game name, records a reward event. GameConstants.oneValue 1 opens the store page
 * for the resource URL with a channel tag; any other value starts an ACTION_VIEW intent on the
 * remote entry's download URL.
 */
package com.talritia.teenpatti.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talritia.ggg.GGGApplication;

/**
 * @property Listener for clicking more game to call store application
 *
 */
final class MoreGameItemClickListener implements View.OnClickListener {
    final int position;
    final MoreGameDialog.MoreGameAdapter owner;
    
    MoreGameItemClickListener(MoreGameDialog.MoreGameAdapter adapter, int index) {
        owner = adapter;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        com.renvozo.analytics.Analytics.openMoreGame(owner.owner.context);
        com.renvozo.database.GameDataStore.getInstance().getMoreGameNumber(owner.owner.names[position]);
        if(com.renvozo.analytics.GameConstants.oneValue==1){
            // The tag is OFFLINE_ followed by robotCache.channel.
            com.renvozo.analytics.GameUtils.openStorePage(owner.owner.context, owner.urls[position], "OFFLINE_"+GGGApplication.robotCache.channel);
            // getMoreGameNumber 0 means this name has not been opened before; setting it to 1
            // makes getMoreGameDiamond fire only once per name.
            if(com.renvozo.database.GameDataStore.getInstance().getMoreGameNumber(owner.owner.names[position])==0){
                com.renvozo.analytics.Analytics.getMoreGameDiamond(owner.owner.context);
                com.renvozo.database.GameDataStore.getInstance().setMoreGameNumber(owner.owner.names[position], 1);
            }
        }else{
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(owner.owner.remoteGames.get(position).getNickname());
            intent.setData(uri);
            owner.owner.context.startActivity(intent);
            
            if(com.renvozo.database.GameDataStore.getInstance().getMoreGameNumber(owner.owner.names[position])==0){
                com.renvozo.analytics.Analytics.getMoreGameDiamond(owner.owner.context);
                com.renvozo.database.GameDataStore.getInstance().setMoreGameNumber(owner.owner.names[position], 1);
            }
        }
    }
}
