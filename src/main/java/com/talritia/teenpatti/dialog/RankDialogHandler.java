/*
 * Drives the rank animation steps on the handler's thread. Message 3 pulses the player's row and
 * queues visibleRows step messages 300 ms apart. Each message 4 whose arg1 matches nextIndex
 * slides a row up and advances nextIndex, so each step index is used at most once and only in
 * order.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

final class RankDialogHandler extends Handler {
	
	final FriendRankDialog dialog;
	
	RankDialogHandler(final FriendRankDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
		case 3: {
			FriendRankDialog.scaleRow(dialog, dialog.currentRow);
			// one step message per rank the player drops
			for (int k = 0; k < dialog.visibleRows; k++) {
				final Message rankSteps = new Message();
				rankSteps.arg1 = k;
				rankSteps.what = 4;
				dialog.handler.sendMessageDelayed(rankSteps, (k + 1) * 300);
			}
			
			break;
		}
		case 4: {
			if (msg.arg1 == dialog.nextIndex) {
				
				if (dialog.rankedPlayers.size() - dialog.rankOffset > 4) {
					FriendRankDialog.slideRowUp(dialog, dialog.rowViews[dialog.nextIndex], dialog.nextIndex);
				} else if (dialog.rankedPlayers.size() - dialog.rankOffset <= 4) {
					// In the short case the row chosen is the one just after the player's slot p.
					FriendRankDialog.slideRowUp(dialog,
							dialog.rowViews[(4 - (dialog.rankedPlayers.size() - dialog.rankOffset - 1)) + 1],
							dialog.nextIndex);
				}
				dialog.nextIndex += 1;
			}
			break;
		}
		default:
			break;
		}
	}
}
