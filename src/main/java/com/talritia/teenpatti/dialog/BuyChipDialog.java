/*
 * Offers the player a chip pack priced in diamonds, opened from either the game table or the hall.
 * onCreate looks up the price and the chip amount in GameConfig using chipIndex. onClick then
 * either carries out the purchase or sends the player to GetDiamondDialog. A completed purchase
 * spends the diamonds, adds the chips, updates a running total of diamonds spent with one-off
 * milestone events, and refreshes the screen of whichever activity opened the dialog.
 */
package com.talritia.teenpatti.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.GameConfig;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.widget.ToastUtils;
import com.renvozo.analytics.Analytics;

public final class BuyChipDialog extends TrackedDialog implements View.OnClickListener {
	private BaseActivity activity;
	private int chipIndex;
	/**
	 * Set in onCreate and read in onClick, so it is 0 until the dialog has been created.
	 */
	private int needDiamond;

	public BuyChipDialog(BaseActivity activity, int index) {
		super(activity, R.style.Transparent);
		this.activity = activity;
		// The endless ground (100) takes ground 1's prices, as CardDealer reads its tables.
		this.chipIndex = index == 100 ? 1 : index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_buychip);
		TextView buychipNumber = (TextView) findViewById(R.id.buychip_number);
		TextView needDiamondNumber = (TextView) findViewById(R.id.needdiamondNumber);
		// chipIndex must be a valid index into both GameConfig.chipPackPrices and
		// GameConfig.maxBets, or this line throws before the dialog is shown.
		needDiamond = GameConfig.chipPackPrices[chipIndex];// 兑换筹码;
		buychipNumber.setText("" + GameConfig.maxBets[chipIndex]);
		needDiamondNumber.setText(needDiamond + "");

		ImageView leaveYesButton = (ImageView) findViewById(R.id.leave_yes_buychipdialog);
		ImageView leaveNoButton = (ImageView) findViewById(R.id.leave_no_buychipdialog);
		ImageView closeButton = (ImageView) findViewById(R.id.likai_buychip_dialog);
		leaveYesButton.setOnClickListener(this);
		leaveNoButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leave_yes_buychipdialog:
			// Equal counts are enough: with 20 diamonds and a price of 20, the purchase goes
			// ahead.
			if (needDiamond <= GameDataStore.getInstance().getDiamond()) {
				long coin = GameDataStore.getInstance().getPlayerCoin();
				long boughtCoin = GameConfig.maxBets[chipIndex];// 兑换后机器人的筹码
				// newCoin is worked out from the balance read before addPlayerCoin, so it equals
				// the balance after the purchase.
				long newCoin = coin + boughtCoin;

				DiamondStore.getInstance().reduceDiamond(11, needDiamond);
				DiamondStore.getInstance().addPlayerCoin(boughtCoin);

				Analytics.useBuyChipDiamond(activity);

				// 计算累计消耗了多少钻石；根据规定，达到相应数量，则统计一次
				int sum = GGGApplication.prefs.getInt("useTotalDiamond", 0) + needDiamond;
				// The else-if chain fires at most one milestone per purchase. If the total jumps
				// from 90 to 1100, only the 100 milestone is flagged now. The 1000 milestone fires
				// on the next purchase, because the 100 flag is then already set.
				if (sum >= 100 && !GGGApplication.prefs.getBoolean("onehundred", false)) {
					Analytics.useDiamond100(activity);
					GGGApplication.prefsEditor.putBoolean("onehundred", true).commit();
				} else if (sum >= 1000 && !GGGApplication.prefs.getBoolean("tenhundred", false)) {
					Analytics.useDiamond1000(activity);
					GGGApplication.prefsEditor.putBoolean("tenhundred", true).commit();
				} else if (sum >= 10000 && !GGGApplication.prefs.getBoolean("tenthousand", false)) {
					Analytics.useDiamond10000(activity);
					GGGApplication.prefsEditor.putBoolean("tenthousand", true).commit();
				}

				// 存储当前已消耗的钻石
				GGGApplication.prefsEditor.putInt("useTotalDiamond", sum).commit();

				if (activity instanceof Game3Activity) {
					// Seat 0 of table 0 gets the new balance, and its seat display and turn state
					// are then redrawn.
					GGGApplication.robotCache.tables.get(0).setSeed(newCoin);
					((Game3Activity) activity).updateSeatCoin(0);
					((Game3Activity) activity).showTurnState(0);
				} else if (activity instanceof GameHallActivity) {
					((GameHallActivity) activity).refreshStats();
				}

			} else {
				// Not enough diamonds: the player sees a toast and GetDiamondDialog opens. This
				// dialog still closes below.
				ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.getdiamond));
				GetDiamondDialog getDiamondDialog = new GetDiamondDialog(activity);
				getDiamondDialog.show();
			}

			dismiss();
			break;
		// Declining shows the not-enough-chips toast and, at the game table, leaves for the hall.
		// In the hall it only closes the dialog.
		case R.id.leave_no_buychipdialog:
			ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.chipnotenough));
			if (activity instanceof Game3Activity) {
				Game3Activity.getInstance().exitToHall();
			}

			dismiss();
			break;

		// The close button behaves like No, but without the toast.
		case R.id.likai_buychip_dialog:
			if (activity instanceof Game3Activity) {
				Game3Activity.getInstance().exitToHall();
			}

			dismiss();
			break;

		default:
			break;
		}
	}

}
