/*
 * Shows the league ranking change after a round as a column of player rows, then animates the
 * player's own row and the rows it passes. onCreate builds either five rows from the top of the
 * list, or four neighbour rows plus a separately inflated row for the player. onWindowFocusChanged
 * measures the row height and starts UpgradeAnimationHandler. raiseSelfItem and refreshItems are
 * public steps that move the player's row up and rebuild all five rows from the per-ground robot
 * list. The handler and animation listeners share state through package-visible fields: ranks,
 * moveCount, animIndex, slideDistance and itemViews.
 */
package com.talritia.teenpatti.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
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
import com.renvozo.facebook.FacebookShareManager;

import java.util.ArrayList;

public final class UpgradeDialog extends TrackedDialog {
	private BitmapCache dataAssets;
	private ArrayList<RobotInfo> playersByLevel; // 当前排位的玩家
	private ArrayList<RobotInfo> playerList; // 炸金花联赛排位的玩家列表
	/**
	 * Ranks here are zero-based list indices; displayed rank numbers add 1.
	 */
	int previousRank;
	int currentRank; // 当前炸金花的段位
	private Context context;
	/**
	 * Handler that runs every step of the rank animation. UpgradeAnimationHandler reads this
	 * dialog's fields and posts its follow-up messages here.
	 */
	Handler animHandler;
	/**
	 * Height of one row in pixels, used as the slide distance. It is 0 until the window first
	 * gains focus.
	 */
	int slideDistance;
	TextView selfRankText; // 自己的排名
	ImageView selfRankIcon; // 自己头像旁边的排名图标
	View selfItemView; // 虚拟自己所占的那个位置
	/**
	 * Five slots. In the top layout, all five are ranked rows. Otherwise slots 0 to 3 are
	 * neighbours and slot 4 is the player's row.
	 */
	View[] itemViews;
	int moveCount; // 滑动的名次数量
	/**
	 * Index of the next slide the handler will accept. It starts at 0 and is only advanced by the
	 * handler.
	 */
	int animIndex;
	/**
	 * Unclamped difference currentRank - previousRank. Unlike moveCount, it is not capped at 4. It
	 * stays 0 when currentRank is not greater than previousRank.
	 */
	int rankGap;
	int tickCount = 0;
	int animDuration = 500; // 滑动一次名次的动画时间

	/**
	 * Guards onWindowFocusChanged so the animation starts only on the first focus gain.
	 */
	private boolean animStarted = false;
	private int groundId;
	private LinearLayout itemContainer;

	public UpgradeDialog(Context context, int previousRank, int currentRank,
			int groundId, ArrayList<RobotInfo> playerList)

	{
		super(context, R.style.Transparent);
		animHandler = new UpgradeAnimationHandler(this);
		this.context = context;
		this.previousRank = previousRank;
		this.currentRank = currentRank;
		// Robots on this ground, keyed by the ground id as a string. They supply coins, and in the
		// later layouts also names and faces.
		this.playersByLevel = (ArrayList<RobotInfo>) GGGApplication.robotCache.getRobotsByGround().get(
				String.valueOf(groundId));
		this.playerList = playerList;
		this.groundId = groundId;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upgrade);
		dataAssets = BitmapCache.getInstance();
		itemContainer = (LinearLayout) this.findViewById(R.id.upGrade_layout);
		ImageView shareButton = (ImageView) this.findViewById(R.id.facebook_share_upgrade);
		ImageView closeButton = (ImageView) this.findViewById(R.id.upgrade_close);
		closeButton.setOnClickListener(new UpgradeCloseClickListener(this));
		shareButton.setOnClickListener(new UpgradeShareClickListener(this));
		// When currentRank is not above previousRank, moveCount stays at 0 and no slide messages
		// are queued.
		if (currentRank > previousRank) {
			moveCount = (currentRank - previousRank);
			rankGap = currentRank - previousRank;
		}
		// At most four neighbours can slide, because only four neighbour rows exist. A difference
		// of 7 yields moveCount 4.
		if (moveCount >= 5) {
			moveCount = 4;
		}
		itemViews = new View[5];
		
		// Top layout: displayed ranks 1 to 5, read from playerList indices 0 to 4, so playerList
		// needs at least five entries.
		if (currentRank < 4) {// 如果排名节点前置
			for (int i = 0; i < 5; i++) {
				itemViews[i] = LayoutInflater.from(context).inflate(
						R.layout.item_friendlistview, null);
				ImageView headView = (ImageView) itemViews[i]
						.findViewById(R.id.friend_head_item);
				TextView chipText = (TextView) itemViews[i]
						.findViewById(R.id.friend_chipnumber_item);
				TextView nameText = (TextView) itemViews[i]
						.findViewById(R.id.friend_name_item);
				ImageView levelIcon = (ImageView) itemViews[i]
						.findViewById(R.id.friend_lv_item);
				TextView rankText = (TextView) itemViews[i]
						.findViewById(R.id.friend_rank_item_text);
				rankText.setText(i + 1 + "");
				ImageView rankIcon = (ImageView) itemViews[i]
						.findViewById(R.id.friend_rank_item);
				rankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap(i + 1));
				ImageView gainView = (ImageView) itemViews[i]
						.findViewById(R.id.paimingbianhua);
				gainView.setVisibility(View.INVISIBLE);
				// The moveCount rows directly above the player's row get a down arrow. For
				// example, currentRank 3 and moveCount 2 mark rows 1 and 2.
				if (i >= currentRank - moveCount && i < currentRank) {
					gainView.setImageResource(R.drawable.paiming_down);
					gainView.setVisibility(View.VISIBLE);
				}
				levelIcon.setImageBitmap(dataAssets.ranks[playerList.get(i)
						.getLevel()]);
				nameText.setText(playerList.get(i).getName());
				String targetName = playerList.get(i).getName();
				// Coins are found by matching names against the per-ground list. When several
				// names match, the last match wins. When none match, the layout's default text is
				// kept.
				for (int j = 0; j < playersByLevel.size(); j++) {
					if (playersByLevel.get(j).getName().equals(targetName)) {
						chipText.setText(GameUtils.formatCoins(playersByLevel
								.get(j).getCoin()));
					}

				}
				// The row at index currentRank is the player's own row: avatar, up arrow and a
				// yellow name.
				if (currentRank == i) {
					headView.setImageBitmap(GGGApplication.avatarBitmap);
					gainView.setImageResource(R.drawable.paiming_up);
					nameText.setTextColor(Color.YELLOW);

					gainView.setVisibility(View.VISIBLE);
				} else {
					headView.setImageBitmap(dataAssets.faces[playerList.get(i)
							.getPhoto()]);
				}
				itemContainer.addView(itemViews[i]);
			}
			// The player's row is one of the list rows here, so selfItemView aliases
			// itemViews[currentRank].
			selfItemView = itemViews[currentRank];

			selfRankText = (TextView) itemViews[currentRank]
					.findViewById(R.id.friend_rank_item_text);
			selfRankIcon = (ImageView) itemViews[currentRank]
					.findViewById(R.id.friend_rank_item);
		} else if (currentRank >= 4) {// 如果排名节点后置
			for (int i = 0; i < 4; i++) {
				itemViews[i] = LayoutInflater.from(context).inflate(
						R.layout.item_friendlistview, null);
				ImageView headView = (ImageView) itemViews[i]
						.findViewById(R.id.friend_head_item);
				TextView chipText = (TextView) itemViews[i]
						.findViewById(R.id.friend_chipnumber_item);
				TextView nameText = (TextView) itemViews[i]
						.findViewById(R.id.friend_name_item);
				ImageView levelIcon = (ImageView) itemViews[i]
						.findViewById(R.id.friend_lv_item);
				TextView rankText = (TextView) itemViews[i]
						.findViewById(R.id.friend_rank_item_text);
				ImageView rankIcon = (ImageView) itemViews[i]
						.findViewById(R.id.friend_rank_item);
				ImageView gainView = (ImageView) itemViews[i]
						.findViewById(R.id.paimingbianhua);
				gainView.setVisibility(View.INVISIBLE);

				// With a gap of 4 or more, the rows show the four entries after previousRank,
				// displayed ranks previousRank+1 to previousRank+4, and all four get down arrows
				// since moveCount is then 4.
				if (rankGap >= 4) {
					rankText.setText(previousRank + i + 1 + "");
					rankIcon.setImageBitmap(BitmapUtils
							.buildAltNumberBitmap(previousRank + 1 + i));
					if (i >= 4 - moveCount) {
						gainView.setImageResource(R.drawable.paiming_down);
						gainView.setVisibility(View.VISIBLE);
					}
					levelIcon.setImageBitmap(dataAssets.ranks[playerList.get(
							previousRank + i).getLevel()]);
					nameText.setText(playerList.get(previousRank + i).getName());
					String targetName = playerList.get(previousRank + i)
							.getName();
					for (int j = 0; j < playersByLevel.size(); j++) {
						if (playersByLevel.get(j).getName().equals(targetName)) {
							chipText.setText(GameUtils
									.formatCoins(playersByLevel.get(j)
											.getCoin()));
						}

					}
					headView.setImageBitmap(dataAssets.faces[playerList
							.get(previousRank + i).getPhoto()]);
				} else if (rankGap < 4) {
					// With a smaller gap, the rows show the four entries above currentRank. For
					// example, currentRank 6 and previousRank 4 show ranks 3 to 6 from indices 2
					// to 5, and with moveCount 2, rows 2 and 3 get down arrows.
					rankText.setText(currentRank + i - 3 + "");
					rankIcon.setImageBitmap(BitmapUtils
							.buildAltNumberBitmap(currentRank + i - 3));
					if (i >= 4 - moveCount) {
						gainView.setImageResource(R.drawable.paiming_down);
						gainView.setVisibility(View.VISIBLE);
					}
					levelIcon
							.setImageBitmap(dataAssets.ranks[playerList.get(
									currentRank + i - 4).getLevel()]);
					nameText.setText(playerList.get(currentRank + i - 4)
							.getName());
					String targetName = playerList.get(currentRank + i - 4)
							.getName();
					for (int j = 0; j < playersByLevel.size(); j++) {
						if (playersByLevel.get(j).getName().equals(targetName)) {
							chipText.setText(GameUtils
									.formatCoins(playersByLevel.get(j)
											.getCoin()));
						}

					}
					headView.setImageBitmap(dataAssets.faces[playerList
							.get(currentRank + i - 4).getPhoto()]);
				}
				itemContainer.addView(itemViews[i]);
			}
			// The player's row is inflated separately and appended below the four neighbours. It
			// shows rank currentRank+1, but level, name and coins come from playersByLevel at
			// previousRank.
			selfItemView = LayoutInflater.from(context).inflate(
					R.layout.item_friendlistview, null);
			ImageView headView = (ImageView) selfItemView
					.findViewById(R.id.friend_head_item);
			TextView chipText = (TextView) selfItemView
					.findViewById(R.id.friend_chipnumber_item);
			TextView nameText = (TextView) selfItemView
					.findViewById(R.id.friend_name_item);
			ImageView levelIcon = (ImageView) selfItemView
					.findViewById(R.id.friend_lv_item);
			ImageView runUpView = (ImageView) selfItemView
					.findViewById(R.id.paimingbianhua);
			runUpView.setImageResource(R.drawable.paiming_up);
			runUpView.setVisibility(View.VISIBLE);
			selfRankText = (TextView) selfItemView
					.findViewById(R.id.friend_rank_item_text);
			selfRankText.setText(currentRank + 1 + "");
			selfRankIcon = (ImageView) selfItemView
					.findViewById(R.id.friend_rank_item);
			selfRankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap(currentRank + 1L));
			levelIcon.setImageBitmap(dataAssets.ranks[playersByLevel.get(
					previousRank).getLevel()]);
			nameText.setTextColor(Color.YELLOW);
			nameText.setText(playersByLevel.get(previousRank).getName());
			chipText.setText(GameUtils.formatCoins(playersByLevel.get(
					previousRank).getCoin()));
			headView.setImageBitmap(GGGApplication.avatarBitmap);
			itemContainer.addView(selfItemView);
			// A loaded Facebook photo replaces the avatar set just above.
			if (FacebookShareManager.getInstance().getFacebookPhoto() != null) {
				headView.setImageBitmap(FacebookShareManager.getInstance()
						.getFacebookPhoto());
			}
			// Stored in the last slot so the handler and the animation listeners can reach it with
			// the other rows.
			itemViews[4] = selfItemView;
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Row height is only known after layout, so it is read on the first focus gain, and the
		// first animation message follows 500 ms later.
		if (hasFocus && !animStarted) {
			animStarted = true;
			slideDistance = selfItemView.getHeight();

			animHandler.sendEmptyMessageDelayed(1, 500);

		}
	}

	// 小自己从第五名提升
	public final void raiseSelfItem() {
		ObjectAnimator selfTopAnim = ObjectAnimator.ofFloat(selfItemView,
				"translationY", selfItemView.getTranslationY(),
				selfItemView.getTranslationY() - slideDistance);
		selfTopAnim.setStartDelay(200);
		selfTopAnim.setDuration(animDuration);
		selfTopAnim.setInterpolator(new DecelerateInterpolator());

		selfTopAnim.addListener(new CountdownAnimationListener(this));
		selfTopAnim.start();
	}

	@Override
	public final void dismiss() {
		// The activity's roundEnded flag is cleared before the dialog closes, and
		// checkGameProgress runs only after super.dismiss has closed it.
		Game3Activity.getInstance().roundEnded = false;
		super.dismiss();
		Game3Activity.getInstance().checkGameProgress();
	}

	/**
	 * Rebuilds all five rows from playersByLevel rather than playerList, replacing every entry of
	 * itemViews. selfItemView is not reassigned here.
	 */
	public final void refreshItems() {
		itemContainer.removeAllViews();
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i] = null;
		}
		for (int i = 0; i < 5; i++) {

			itemViews[i] = LayoutInflater.from(context).inflate(
					R.layout.item_friendlistview, null);
			ImageView headView = (ImageView) itemViews[i]
					.findViewById(R.id.friend_head_item);
			TextView chipText = (TextView) itemViews[i]
					.findViewById(R.id.friend_chipnumber_item);
			TextView nameText = (TextView) itemViews[i]
					.findViewById(R.id.friend_name_item);
			ImageView levelIcon = (ImageView) itemViews[i]
					.findViewById(R.id.friend_lv_item);
			ImageView gainView = (ImageView) itemViews[i]
					.findViewById(R.id.paimingbianhua);
			ImageView rankIcon = (ImageView) itemViews[i]
					.findViewById(R.id.friend_rank_item);
			gainView.setVisibility(View.INVISIBLE);

			// The boundaries differ from onCreate: here a gap of exactly 4 takes the currentRank
			// window, while onCreate takes the previousRank window.
			if (currentRank >= 4) {
				// Window of indices currentRank-4 to currentRank, displayed as ranks currentRank-3
				// to currentRank+1. For example, currentRank 6 and moveCount 2 put down arrows on
				// rows 3 and 4.
				if (rankGap <= 4) {
					chipText.setText(GameUtils.formatCoins(playersByLevel.get(
							currentRank - 4 + i).getCoin()));
					levelIcon.setImageBitmap(dataAssets.ranks[playersByLevel
							.get(currentRank - 4 + i).getLevel()]);
					nameText.setText(playersByLevel.get(currentRank - 4 + i)
							.getName());
					if (4 - moveCount < i) {
						gainView.setImageResource(R.drawable.paiming_down);
						gainView.setVisibility(View.VISIBLE);
					}
					rankIcon.setImageBitmap(BitmapUtils
							.buildAltNumberBitmap(currentRank - 3 + i));
					// The entry with id 0 is drawn as the player. It overrides any down arrow
					// already set on that row.
					if (playersByLevel.get(currentRank - 4 + i).getId() == 0) {
						nameText.setTextColor(Color.YELLOW);
						gainView.setImageResource(R.drawable.paiming_up);
						gainView.setVisibility(View.VISIBLE);
						headView.setImageBitmap(GGGApplication.avatarBitmap);
					} else {
						headView.setImageBitmap(dataAssets.faces[playersByLevel
								.get(currentRank - 4 + i).getPhoto()]);
					}
				} else if (rankGap > 4) {
					chipText.setText(GameUtils.formatCoins(playersByLevel.get(
							previousRank + i).getCoin()));
					levelIcon.setImageBitmap(dataAssets.ranks[playersByLevel
							.get(previousRank + i).getLevel()]);
					nameText.setText(playersByLevel.get(previousRank + i)
							.getName());
					if (i == 0) {
						nameText.setTextColor(Color.YELLOW);
						gainView.setImageResource(R.drawable.paiming_up);
						gainView.setVisibility(View.VISIBLE);
						headView.setImageBitmap(GGGApplication.avatarBitmap);
					} else {
						gainView.setImageResource(R.drawable.paiming_down);
						gainView.setVisibility(View.VISIBLE);
						headView.setImageBitmap(dataAssets.faces[playersByLevel
								.get(previousRank + i).getPhoto()]);
					}
					if (previousRank + i < 10) {
						rankIcon.setImageBitmap(BitmapUtils
								.buildAltNumberBitmap(previousRank + i + 1));
					} else {
						rankIcon.setImageBitmap(BitmapUtils
								.buildAltNumberBitmap(previousRank + i + 1));
					}
				}
			} else if (currentRank < 4) {
				// In the top layout, the rows are list indices 0 to 4, and the player's row is at
				// index previousRank.
				chipText.setText(GameUtils.formatCoins(playersByLevel.get(i)
						.getCoin()));
				levelIcon.setImageBitmap(dataAssets.ranks[playersByLevel.get(i)
						.getLevel()]);
				nameText.setText(playersByLevel.get(i).getName());
				rankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap(i + 1));
				if (i == previousRank) {
					nameText.setTextColor(Color.YELLOW);
					gainView.setImageResource(R.drawable.paiming_up);
					gainView.setVisibility(View.VISIBLE);
					headView.setImageBitmap(GGGApplication.avatarBitmap);
				} else {
					headView.setImageBitmap(dataAssets.faces[playersByLevel.get(
							i).getPhoto()]);
				}
				// The moveCount rows below the player's row get down arrows. For example,
				// previousRank 1 and moveCount 2 mark rows 2 and 3. The range excludes
				// previousRank itself, so the up arrow is never overwritten.
				if (previousRank < i && i <= previousRank + moveCount) {
					gainView.setImageResource(R.drawable.paiming_down);
					gainView.setVisibility(View.VISIBLE);
				}
			}

			itemContainer.addView(itemViews[i]);
		}
	}

}
