/*
 * Shows the player's drop in a friend ranking as a five-row list and animates it. onCreate builds
 * the rows in the old order. onWindowFocusChanged measures a row and posts message 3 to
 * RankDialogHandler, which pulses the player's row and posts one message 4 per step. Each step
 * slides a row up, while slideIn, chained through ScaleAnimationListener and RankStepListener,
 * moves the player's row down one row height. After visibleRows slides, refreshRows rebuilds the
 * list from rankedPlayers in the new order. Several fields are package-private and are read or
 * written by those helper classes.
 */
package com.talritia.teenpatti.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.analytics.GameUtils;

import java.util.ArrayList;

public final class FriendRankDialog extends TrackedDialog {
	
	TextView rankText;
	ImageView rankIcon;
	
	/**
	 * 0-based index of the player's entry in rankedPlayers after the drop; the player's row reads
	 * its level, name and coins there.
	 */
	private int myRank;
	private int groundId;
	private ArrayList<RobotInfo> robots;
	/**
	 * List for this ground in the new order, read by onCreate, refreshRows and the handler.
	 */
	ArrayList<RobotInfo> rankedPlayers;
	private BitmapCache resources;
	private ImageView shareButton;
	private TextView title;
	/**
	 * Places the player dropped, myRank - rankOffset, kept uncapped for refreshRows.
	 */
	private int rankDiff;
	/**
	 * Makes the first focus gain the only one that measures and starts the animation.
	 */
	private boolean focusHandled = false;
	
	private Context context;
	
	/**
	 * Step index the handler expects next; it grows by one for each matching message 4.
	 */
	int nextIndex;
	private LinearLayout listContainer;
	View currentRow;
	/**
	 * Five rows; in the long-list case slots 0 to 3 are the rows below the player and slot 4 is
	 * currentRow, though currentRow sits first in the container.
	 */
	View[] rowViews;
	/**
	 * Number of animation steps: myRank - rankOffset, capped at 4.
	 */
	int visibleRows;
	/**
	 * 0-based index the player held before the drop; the player's row starts by showing rankOffset
	 * + 1.
	 */
	int rankOffset;
	/**
	 * Pixel distance of one step, taken from currentRow's height at first focus.
	 */
	int rowHeight;
	/**
	 * Length in ms of each slide; it also scales the start delay in slideRowUp.
	 */
	int animDuration = 500;
	/**
	 * Slides of currentRow finished so far; RankStepListener compares it with visibleRows.
	 */
	int animatedCount = 0;
	
	Handler handler = new RankDialogHandler(this);
	
	/** Pulses the given row, then starts sliding the player's row down. */
	static void scaleRow(final FriendRankDialog dialog, final View anchor) {
		// Grows to 1.3 times and back on both axes over 800 ms.
		final ObjectAnimator scaleX = ObjectAnimator.ofFloat(anchor, "scaleX", new float[] { 1.0F, 1.3F, 1.0F });
		final ObjectAnimator scaleY = ObjectAnimator.ofFloat(anchor, "scaleY", new float[] { 1.0F, 1.3F, 1.0F });
		final AnimatorSet pulse = new AnimatorSet();
		pulse.setDuration(800L);
		pulse.setInterpolator(new AccelerateDecelerateInterpolator());
		pulse.play(scaleX).with(scaleY);
		pulse.addListener(new ScaleAnimationListener(dialog, anchor));
		pulse.start();
	}
	
	/** Moves the given row up by one row height, delayed by its step index. */
	static void slideRowUp(final FriendRankDialog dialog, final View anchor, final int index) {
		// Starts from the current translation, so repeated slides of one row add up.
		final ObjectAnimator anim = ObjectAnimator.ofFloat(anchor, "translationY", anchor
				.getTranslationY(), anchor.getTranslationY() - dialog.rowHeight);
		anim.setDuration(dialog.animDuration);
		// With animDuration 500, step 0 waits 700 ms, step 1 waits 1200 ms and step 2 waits 1700
		// ms. Message k itself arrives (k+1)*300 ms after message 3, so row k starts about 1000 +
		// 800k ms after it.
		anim.setStartDelay(dialog.animDuration * index + 700);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.addListener(new RankDecrementListener(dialog, anchor));
		anim.start();
	}
	
	/**
	 * The list for the ground is looked up by String.valueOf(groundId). A missing key gives a null
	 * list, and onCreate then fails.
	 */
	public FriendRankDialog(Context context, int playerRank, int rankOffset, int groundId, ArrayList<RobotInfo> rankList) {
		super(context, R.style.Transparent);
		this.context = context;
		this.myRank = playerRank;
		this.robots = rankList;
		this.rankOffset = rankOffset;
		this.groundId = groundId;
		this.rankedPlayers = (ArrayList<RobotInfo>) GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundId));
	}
	
	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_downgrade);
		this.resources = BitmapCache.getInstance();
		
		((ImageView) findViewById(R.id.downgrade_close)).setOnClickListener(new RankDialogCloseListener(this));
		this.shareButton = (ImageView) findViewById(R.id.facebook_share_downgrade);
		this.title = (TextView) findViewById(R.id.white_light2);
		this.shareButton.setOnClickListener(new RankDialogShareListener(this));
		this.listContainer = (LinearLayout) findViewById(R.id.downGrade_layout);
		
		// Example: myRank 5 and rankOffset 2 give rankDiff 3 and three steps; myRank 9 and
		// rankOffset 2 give rankDiff 7 but only four steps.
		this.visibleRows = this.myRank - this.rankOffset;
		this.rankDiff = this.myRank - this.rankOffset;
		
		if (this.visibleRows >= 5) {
			this.visibleRows = 4;
		}
		
		// Long case: at least five entries from the old index on, so the rows show old ranks
		// rankOffset+1 to rankOffset+5, with the player's row added first.
		if (this.rankedPlayers.size() - this.rankOffset > 4) {
			this.currentRow = LayoutInflater.from(this.context).inflate(R.layout.item_friendlistview, null);
			final ImageView headView = (ImageView) this.currentRow.findViewById(R.id.friend_head_item);
			final TextView chipsText = (TextView) this.currentRow.findViewById(R.id.friend_chipnumber_item);
			final TextView nameText = (TextView) this.currentRow.findViewById(R.id.friend_name_item);
			final ImageView levelIcon = (ImageView) this.currentRow.findViewById(R.id.friend_lv_item);
			this.rankText = (TextView) this.currentRow.findViewById(R.id.friend_rank_item_text);
			// Starting rank text; RankStepListener adds one after each slide, so it ends at
			// rankOffset + 1 + visibleRows, e.g. 3 to 6 for rankOffset 2, myRank 5.
			this.rankText.setText("" + (this.rankOffset + 1));
			this.rankIcon = (ImageView) this.currentRow.findViewById(R.id.friend_rank_item);
			this.rankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap((this.rankOffset + 1L)));
			
			final ImageView arrowIcon = (ImageView) this.currentRow.findViewById(R.id.paimingbianhua);
			arrowIcon.setImageResource(R.drawable.paiming_down);
			arrowIcon.setVisibility(View.VISIBLE);
			
			// The player's row already shows the data of the entry at myRank, the post-drop
			// position.
			levelIcon.setImageBitmap(this.resources.ranks[this.rankedPlayers.get(this.myRank).getLevel()]);
			nameText.setTextColor(Color.YELLOW);
			nameText.setText(this.rankedPlayers.get(this.myRank).getName());
			chipsText.setText(GameUtils.formatCoins(this.rankedPlayers.get(this.myRank).getCoin()));
			headView.setImageBitmap(GGGApplication.avatarBitmap);
			
			this.listContainer.addView(this.currentRow);
			this.rowViews = new View[5];
			
			// Example: rankOffset 2 and visibleRows 3 give rows with ranks 4 to 7 taken from
			// robots 3 to 6; the first three, which the player drops behind, get up arrows.
			for (int i = 0; i < 4; i++) {
				this.rowViews[i] = LayoutInflater.from(this.context).inflate(R.layout.item_friendlistview, null);
				final ImageView rowHead = (ImageView) this.rowViews[i].findViewById(R.id.friend_head_item);
				final TextView rowChips = (TextView) this.rowViews[i].findViewById(R.id.friend_chipnumber_item);
				final TextView rowName = (TextView) this.rowViews[i].findViewById(R.id.friend_name_item);
				final ImageView rowLevel = (ImageView) this.rowViews[i].findViewById(R.id.friend_lv_item);
				((TextView) this.rowViews[i].findViewById(R.id.friend_rank_item_text))
						.setText("" + (this.rankOffset + 2 + i));
				((ImageView) this.rowViews[i].findViewById(R.id.friend_rank_item)).setImageBitmap(BitmapUtils
						.buildAltNumberBitmap(((this.rankOffset + 2L + i))));
				final ImageView rowArrow = (ImageView) this.rowViews[i].findViewById(R.id.paimingbianhua);
				rowArrow.setVisibility(View.INVISIBLE);
				if (i < this.visibleRows) {
					rowArrow.setImageResource(R.drawable.paiming_up);
					rowArrow.setVisibility(View.VISIBLE);
				}
				rowLevel.setImageBitmap(this.resources.ranks[this.robots.get(this.rankOffset + 1 + i)
						.getLevel()]);
				// Name, level and face come from robots, the order before the drop. The chip count
				// is matched again by name.
				rowName.setText(this.robots.get(this.rankOffset + 1 + i).getName());
				final String theName = this.robots.get(this.rankOffset + 1 + i).getName();
				
				// The scan does not stop at a match, so the last entry with that name sets the
				// chips; with no match the text keeps its layout value.
				for (int k = 0; k < this.rankedPlayers.size(); k++) {
					if (this.rankedPlayers.get(k).getName().equals(theName)) {
						rowChips.setText(GameUtils.formatCoins(this.rankedPlayers.get(k).getCoin()));
					}
					
				}
				rowHead.setImageBitmap(this.resources.faces[this.robots.get(this.rankOffset + 1 + i)
						.getPhoto()]);
				
				this.listContainer.addView(this.rowViews[i]);
			}
			// Putting the player's row in slot 4 lets the handler's indices 0 to 3 reach only the
			// other rows.
			this.rowViews[4] = this.currentRow;
			
		} else if (this.rankedPlayers.size() - this.rankOffset <= 4) {
			this.rowViews = new View[5];
			for (int i = 0; i < 5; i++) {
				
				this.rowViews[i] = LayoutInflater.from(this.context).inflate(R.layout.item_friendlistview, null);
				final ImageView headView = (ImageView) this.rowViews[i].findViewById(R.id.friend_head_item);
				final TextView chipsText = (TextView) this.rowViews[i].findViewById(R.id.friend_chipnumber_item);
				final TextView nameText = (TextView) this.rowViews[i].findViewById(R.id.friend_name_item);
				final ImageView levelIcon = (ImageView) this.rowViews[i].findViewById(R.id.friend_lv_item);
				((TextView) this.rowViews[i].findViewById(R.id.friend_rank_item_text)).setText(""
						+ (this.rankedPlayers.size() - (4 - i)));
				
				((ImageView) this.rowViews[i].findViewById(R.id.friend_rank_item)).setImageBitmap(BitmapUtils
						.buildAltNumberBitmap(this.rankedPlayers.size() - (4 - i)));
				final ImageView arrowIcon = (ImageView) this.rowViews[i].findViewById(R.id.paimingbianhua);
				arrowIcon.setVisibility(View.INVISIBLE);
				// Up arrows go on the visibleRows rows after p; with size 10, rankOffset 7 and
				// myRank 9 these are rows 3 and 4.
				if ((4 - (this.rankedPlayers.size() - this.rankOffset - 1) + this.visibleRows >= i)
						&& i > 4 - (this.rankedPlayers.size() - this.rankOffset - 1)) {
					arrowIcon.setImageResource(R.drawable.paiming_up);
					arrowIcon.setVisibility(View.VISIBLE);
				}
				
				levelIcon.setImageBitmap(this.resources.ranks[this.robots.get(this.rankedPlayers.size()
						- (4 - i) - 1).getLevel()]);
				nameText.setText(this.robots.get(this.rankedPlayers.size() - (4 - i) - 1).getName());
				final String theName = this.robots.get(this.rankedPlayers.size() - (4 - i) - 1).getName();
				for (int k = 0; k < this.rankedPlayers.size(); k++) {
					if (this.rankedPlayers.get(k).getName().equals(theName)) {
						chipsText.setText(GameUtils.formatCoins(this.rankedPlayers.get(k).getCoin()));
					}
					
				}
				if (i == 4 - (this.rankedPlayers.size() - this.rankOffset - 1)) {
					headView.setImageBitmap(GGGApplication.avatarBitmap);
				} else {
					headView.setImageBitmap(this.resources.faces[this.robots.get(
							this.rankedPlayers.size() - (4 - i) - 1).getPhoto()]);
				}
				this.listContainer.addView(this.rowViews[i]);
			}
			// After the loop, the player's slot is marked with the avatar, the yellow name
			// and the down arrow.
			this.currentRow = this.rowViews[(4 - (this.rankedPlayers.size() - this.rankOffset - 1))];
			this.rankText = (TextView) this.rowViews[(4 - (this.rankedPlayers.size() - this.rankOffset - 1))]
					.findViewById(R.id.friend_rank_item_text);
			
			this.rankIcon = (ImageView) this.rowViews[(4 - (this.rankedPlayers.size() - this.rankOffset - 1))]
					.findViewById(R.id.friend_rank_item);
			
			final ImageView arrowIcon = (ImageView) this.rowViews[(4 - (this.rankedPlayers.size() - this.rankOffset - 1))]
					.findViewById(R.id.paimingbianhua);
			
			((ImageView) this.rowViews[(4 - (this.rankedPlayers.size() - this.rankOffset - 1))]
					.findViewById(R.id.friend_head_item)).setImageBitmap(GGGApplication.avatarBitmap);
			
			((TextView) this.rowViews[(4 - (this.rankedPlayers.size() - this.rankOffset - 1))]
					.findViewById(R.id.friend_name_item)).setTextColor(Color.YELLOW);
			
			arrowIcon.setImageResource(R.drawable.paiming_down);
			arrowIcon.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (!this.focusHandled) {
			this.focusHandled = true;
			// Measured here, not in onCreate, because a row has no height until it has been laid
			// out.
			this.rowHeight = this.currentRow.getHeight();
			// Message 3 starts the animation half a second after the first focus.
			this.handler.sendEmptyMessageDelayed(3, 500L);
		}
		
	}
	
	/**
	 * Moves currentRow down one rowHeight after 200 ms, over animDuration. RankStepListener calls
	 * this again until visibleRows slides are done, then calls refreshRows.
	 */
	public final void slideIn() {
		final ObjectAnimator animator = ObjectAnimator.ofFloat(this.currentRow, "translationY", this.currentRow
				.getTranslationY(), this.currentRow.getTranslationY() + this.rowHeight);
		
		animator.setStartDelay(200L);
		animator.setDuration(this.animDuration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new RankStepListener(this));
		animator.start();
	}
	
	@Override
	public final void dismiss() {
		// The flag is cleared before the dialog closes, and checkGameProgress runs only after
		// super.dismiss has also cleared ActivityHolder.dialog.
		Game3Activity.getInstance().roundEnded = false;
		
		super.dismiss();
		
		Game3Activity.getInstance().checkGameProgress();
	}
	
	/**
	 * Replaces the animated rows with five fresh, untranslated rows built from rankedPlayers in
	 * the new order; the entry with id 0 is drawn as the player.
	 */
	public final void refreshRows() {
		this.listContainer.removeAllViews();
		
		for (int i = 0; i < 5; i++) {
			this.rowViews[i] = null;
		}
		
		for (int i = 0; i < 5; i++) {
			this.rowViews[i] = LayoutInflater.from(this.context).inflate(R.layout.item_friendlistview, null);
			final ImageView headView = (ImageView) this.rowViews[i].findViewById(R.id.friend_head_item);
			final TextView chipsText = (TextView) this.rowViews[i].findViewById(R.id.friend_chipnumber_item);
			final TextView nameText = (TextView) this.rowViews[i].findViewById(R.id.friend_name_item);
			final ImageView levelIcon = (ImageView) this.rowViews[i].findViewById(R.id.friend_lv_item);
			final ImageView arrowIcon = (ImageView) this.rowViews[i].findViewById(R.id.paimingbianhua);
			final ImageView rankIconView = (ImageView) this.rowViews[i].findViewById(R.id.friend_rank_item);
			arrowIcon.setVisibility(View.INVISIBLE);
			
			if (this.rankedPlayers.size() - this.rankOffset > 4) {
				
				// rankDiff up to 4: the rows show entries rankOffset to rankOffset+4. Example:
				// rankOffset 2 and myRank 5 show ranks 3 to 7, with up arrows on the first three
				// rows and the player on the fourth row, rank 6.
				if (this.rankDiff <= 4) {
					chipsText.setText(GameUtils.formatCoins(this.rankedPlayers.get(this.rankOffset + i).getCoin()));
					levelIcon.setImageBitmap(this.resources.ranks[this.rankedPlayers.get(this.rankOffset + i)
							.getLevel()]);
					nameText.setText(this.rankedPlayers.get(this.rankOffset + i).getName());
					if (this.rankDiff > i) {
						arrowIcon.setImageResource(R.drawable.paiming_up);
						arrowIcon.setVisibility(View.VISIBLE);
					}
					
					rankIconView.setImageBitmap(BitmapUtils.buildAltNumberBitmap((this.rankOffset + 1 + i)));
					
					if (this.rankedPlayers.get(this.rankOffset + i).getId() == 0) {
						nameText.setTextColor(Color.YELLOW);
						arrowIcon.setImageResource(R.drawable.paiming_down);
						arrowIcon.setVisibility(View.VISIBLE);
						headView.setImageBitmap(GGGApplication.avatarBitmap);
					} else {
						headView.setImageBitmap(this.resources.faces[this.rankedPlayers
								.get(this.rankOffset + i).getPhoto()]);
					}
				} else if (this.rankDiff > 4) {
					chipsText.setText(GameUtils.formatCoins(this.rankedPlayers.get(this.myRank - 4 + i).getCoin()));
					
					levelIcon.setImageBitmap(this.resources.ranks[this.rankedPlayers.get(this.myRank - 4 + i)
							.getLevel()]);
					
					nameText.setText(this.rankedPlayers.get(this.myRank - 4 + i).getName());
					
					if (i == 4) {
						nameText.setTextColor(Color.YELLOW);
						arrowIcon.setImageResource(R.drawable.paiming_down);
						arrowIcon.setVisibility(View.VISIBLE);
						headView.setImageBitmap(GGGApplication.avatarBitmap);
					} else {
						arrowIcon.setImageResource(R.drawable.paiming_up);
						arrowIcon.setVisibility(View.VISIBLE);
						headView.setImageBitmap(this.resources.faces[this.rankedPlayers
								.get(this.myRank - 4 + i).getPhoto()]);
					}
					
					if (this.myRank + i < 10) {
						rankIconView.setImageBitmap(BitmapUtils.buildAltNumberBitmap((this.myRank - 4 + i + 1)));
					} else {
						rankIconView.setImageBitmap(BitmapUtils.buildAltNumberBitmap((this.myRank - 4 + i + 1)));
					}
					
				}
				
			} else if (this.rankedPlayers.size() - this.rankOffset <= 4) {
				// Short list: the last five entries, ranks size-4 to size. Example: size 10 shows
				// entries 5 to 9.
				chipsText
						.setText(GameUtils.formatCoins(this.rankedPlayers.get((this.rankedPlayers.size() - 5) + i).getCoin()));
				levelIcon
						.setImageBitmap(this.resources.ranks[this.rankedPlayers.get((this.rankedPlayers.size() - 5) + i)
								.getLevel()]);
				
				nameText.setText(this.rankedPlayers.get((this.rankedPlayers.size() - 5) + i).getName());
				rankIconView
						.setImageBitmap(BitmapUtils.buildAltNumberBitmap(((this.rankedPlayers.size() - 5) + i) + 1));
				if (this.rankedPlayers.get((this.rankedPlayers.size() - 5) + i).getId() == 0) {
					nameText.setTextColor(Color.YELLOW);
					arrowIcon.setImageResource(R.drawable.paiming_down);
					arrowIcon.setVisibility(View.VISIBLE);
					headView.setImageBitmap(GGGApplication.avatarBitmap);
				} else {
					headView.setImageBitmap(this.resources.faces[this.rankedPlayers
							.get((this.rankedPlayers.size() - 5) + i).getPhoto()]);
				}
				// With a short list, the up arrows go on the rows now ranked rankOffset to
				// rankOffset+visibleRows-1, the ones the player dropped behind.
				if (this.rankOffset <= (this.rankedPlayers.size() - 5) + i && (this.rankedPlayers.size() - 5) + i < (this.rankOffset + this.visibleRows)) {
					arrowIcon.setImageResource(R.drawable.paiming_up);
					arrowIcon.setVisibility(View.VISIBLE);
				}
				
			}
			this.listContainer.addView(this.rowViews[i]);
		}
	}
}
