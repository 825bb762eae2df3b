/*
 * Scans the first five table entries in the application's robot cache, skipping nulls, for one
 * whose getBetAmount equals the message's "pid". The first match is set to hand rank 2 and marked
 * inactive, and its index is returned; -1 means no entry matched.
 */
package com.renvozo.imageloader;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;
import com.smartfoxserver.v2.entities.data.ISFSObject;

public final class SeatFinder {

    public static int findSeat(ISFSObject data) {
        int seatNo = -1;
        AppState appState = GGGApplication.robotCache;
        for (int i = 0; i < 5; i++) {
            if (appState.tables.get(i) != null) {
                int playerId = data.getInt("pid");
                if (appState.tables.get(i).getBetAmount() == playerId) {
                    seatNo = i;
                    appState.tables.get(i).setHandRank(2);
                    appState.tables.get(i).active = false;
                    break;
                }
            }
        }

        return seatNo;
    }
}
