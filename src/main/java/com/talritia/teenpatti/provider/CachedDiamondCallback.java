/*
 * Handles the server reply for one cached diamond row that retryCachedDiamonds resent; the shared
 * list and the index pick the row, which is identified by its time. A reply naming uid saves it to
 * preferences, one naming balance deletes the row from the cache, and one naming fail raises the
 * row's fail count.
 */
package com.talritia.teenpatti.provider;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.TableInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.database.DiamondStore;
import com.renvozo.net.RequestCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class CachedDiamondCallback extends RequestCallback {
	final ArrayList<TableInfo> pendingList;
	final int index;

	CachedDiamondCallback(ArrayList<TableInfo> pendingList, int index) {
		this.pendingList = pendingList;
		this.index = index;
	}

	@Override
	public final void onStart() {
		AppLog.error("联网提交数据", "开始");
	}

	@Override
	public final void onSuccess(byte[] data) {
		String resultStr = new String(data);
		AppLog.error("联网提交数据", "成功:" + resultStr);
		try {
			JSONObject jsonObject = new JSONObject(resultStr);
			if (resultStr.contains("uid")) {
				String uid = jsonObject.getString("uid");
				GGGApplication.prefsEditor.putString("uid", uid).commit();
			}
			if (resultStr.contains("balance")) {
				int currentDiamond = jsonObject.getInt("balance");
				AppLog.error("更新玩家金币为:", "" + currentDiamond);
				DiamondStore.getInstance().deleteByTime(
						pendingList.get(index).getTime());
			}
			// The checks are independent, so one reply can both delete the row and count a
			// failure; once the count passes 2, the next retry pass deletes the row unsent.
			if (resultStr.contains("fail")) {
				DiamondStore.getInstance().incrementFailTime(
						pendingList.get(index).getTime());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onFailure() {
		AppLog.error("联网提交数据", "失败");
	}

	@Override
	public final void onRetry(int retryNo) {
		AppLog.error("联网提交数据", "重试" + retryNo);
	}
}
