/*
 * Handles the server reply to one insert through DiamondContentProvider and sets the Uri that
 * insert returns through a shared one-element array. A reply with uid saves it to preferences. A
 * reply containing balance is taken as confirmed, so nothing is cached. Any other reply, an
 * unparsable one or a failed request stores add requests (taskType 0) in the diamond cache for
 * later resending. For consume requests the callback just hands back the given uri.
 */
package com.talritia.teenpatti.provider;

import android.content.ContentValues;
import android.net.Uri;

import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.AppLog;
import com.renvozo.database.DiamondStore;
import com.renvozo.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DiamondRequestCallback extends RequestCallback {
	final DiamondContentProvider provider;
	final int taskType;
	final Uri[] resultUris;
	final Uri uri;
	final ContentValues values;

	DiamondRequestCallback(DiamondContentProvider provider, int taskType,
			Uri[] resultUris, Uri uri, ContentValues values) {
		this.provider = provider;
		this.taskType = taskType;
		this.resultUris = resultUris;
		this.uri = uri;
		this.values = values;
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
			// Only a reply containing balance keeps an add request out of the cache; a JSON reply
			// holding just a uid still caches it.
			if (resultStr.contains("balance")) {
				int currentDiamond = jsonObject.getInt("balance");
				AppLog.error("更新玩家金币为:", "" + currentDiamond);
			} else {
				// 增加钻石
				if (taskType == 0) {
					// 提交本地数据库
					resultUris[0] = DiamondStore.getInstance()
							.insertDiamondCache(uri, values);
				}
				// 消耗钻石
				else {
					// Consume requests are never cached; the caller's uri is returned unchanged.
					resultUris[0] = uri;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// an answer that is not JSON, such as an error page, counts as a failure
			onFailure();
		}

	}

	@Override
	public final void onFailure() {
		AppLog.error("联网提交数据", "失败");
		if (taskType == 0) {
			// 提交本地数据库
			resultUris[0] = DiamondStore.getInstance().insertDiamondCache(uri,
					values);
		}
		// 消耗钻石
		else {
			resultUris[0] = uri;
		}

	}

	@Override
	public final void onRetry(int retryNo) {
		AppLog.error("联网提交数据", "重试" + retryNo);
	}
}
