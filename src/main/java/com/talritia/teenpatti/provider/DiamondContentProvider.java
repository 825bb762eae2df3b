/*
 * Exposes the local diamondcache table as a content provider and turns each insert into a request
 * to the diamond server. insert picks the add or consume endpoint from tasktype, appends player
 * and task parameters, posts them with DiamondRequestCallback, then resends every row already
 * cached. That callback caches add requests when the server reply has no balance.
 * retryCachedDiamonds, also triggered by IntenetReceiver, walks the cache, drops rows that failed
 * more than twice and posts the rest with CachedDiamondCallback. query reads the table, optionally
 * by rowid.
 */
package com.talritia.teenpatti.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.TableInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.DeviceInfo;
import com.renvozo.database.DatabaseHelper;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.http.AuthClient;

import java.util.ArrayList;
import java.util.HashMap;

public class DiamondContentProvider extends ContentProvider {
	private DatabaseHelper dbHelper;
	public static final UriMatcher uriMatcher;
	public static HashMap<String, String> projectionMap;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Code 1 addresses the whole table and code 2 one row by rowid; query and getType both
		// switch on these codes.
		uriMatcher.addURI(
				"com.talritia.teenpatti.provider.DiamondContentProvider",
				"/diamondcache", 1);
		uriMatcher.addURI(
				"com.talritia.teenpatti.provider.DiamondContentProvider",
				"/diamondcache/#", 2);
		projectionMap = new HashMap<String, String>();

	}

	@Override
	public boolean onCreate() {
		System.out.println("开始监听");
		// Opens no database here; query builds the helper on first use.
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case 1:
			qb.setTables("diamondcache");
			qb.setProjectionMap(projectionMap);
			break;
		case 2:
			qb.setTables("diamondcache");
			qb.setProjectionMap(projectionMap);
			// The second path segment is the row id, so .../diamondcache/7 restricts the query to
			// rowid=7.
			qb.appendWhere("rowid=" + uri.getPathSegments().get(1));
			break;
		default:
		}
		if (TextUtils.isEmpty(sortOrder)) {
			// With no order given, the newest rows come first.
			sortOrder = "rowid desc";
		}
		// Created on first use: the provider starts before the application context is set.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper();
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = qb.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);
		// Lets observers of this URI be told when the data behind the cursor changes.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		AppLog.error("", "------>query()");
		return cursor;

	}

	@Override
	public String getType(Uri uri) {
		System.out.println("------>getType()");
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/vnd.firstprovider.diamondcache";
		case 2:
			return "vnd.android.cursor.item/vnd.firstprovider.diamondcache";
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		AppLog.error("provider", "监听到有人向数据库插入数据、uri" + uri);
		String requestUrl;
		// tasktype 0 means adding diamonds and goes to /diamonds/add; any other value goes to
		// /diamonds/consume. The Integer is unboxed, so values must contain tasktype and taskid.
		int taskType = values.getAsInteger("tasktype");
		// One-element array so DiamondRequestCallback can set the Uri that insert returns.
		final Uri[] resultUri = { null };
		if (taskType == 0) {
			requestUrl = serverAddress() + "/diamonds/add?";
		} else {
			int count = values.getAsInteger("number");
			requestUrl = serverAddress() + "/diamonds/consume?";

		}
		// A cached row starts with no failed retries.
		values.put("failtime", 0);
		String commonParams = buildCommonParams();
		String actionidStr = commonParams + "&actionid="
				+ (values.getAsInteger("taskid"));
		// taskid 0 sends the ground id and taskid 1 the player level as actiondata; other ids send
		// none.
		if (values.getAsInteger("taskid") == 0) {
			actionidStr = actionidStr + "&actiondata="
					+ (GameDataStore.getInstance().getGroundId());
		} else if (values.getAsInteger("taskid") == 1) {
			actionidStr = actionidStr + "&actiondata="
					+ (GameDataStore.getInstance().getLevel());
		}

		// Final form is base URL, endpoint, common params, actionid, actiondata, amount, e.g.
		// .../diamonds/add?uid=42&actionid=1&actiondata=5&amount=10.
		String amountStr = actionidStr + "&amount="
				+ (values.getAsString("number"));
		AuthClient client = new AuthClient();
		client.init();
		amountStr = requestUrl + amountStr;
		AppLog.error("联网提交数据", "url:" + amountStr);
		// The callback gets values already holding failtime 0, so a row it caches starts with no
		// counted failures.
		client.post(amountStr, new DiamondRequestCallback(this, taskType,
				resultUri, uri, values));
		// 重新请求缓存数据
		retryCachedDiamonds();
		// Returns whatever the callback has stored in the array by the time post returns,
		// otherwise null.
		return resultUri[0];
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The selection goes straight to DiamondStore; the count returned is always 0.
		DiamondStore.getInstance().deleteCache(selection, selectionArgs);
		AppLog.error("删除缓存数据", "成功");
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Changes nothing and reports 0 rows.
		return 0;
	}

	/**
	 * Base address of the diamond server; the system property "diamond.server" points it at another
	 * one.
	 */
	private static String serverAddress() {
		return System.getProperty("diamond.server", "http://api.cardgame.example:9527");
	}

	private static String buildCommonParams() {
		// With no stored uid, the full player profile is sent: imei, model, nickname, channel,
		// version, coin and diamond totals. Once a reply's uid has been saved by a callback, only
		// uid= is sent.
		String uid = GGGApplication.prefs.getString("uid", "");
		DeviceInfo deviceInfo = DeviceInfo
				.collect(GGGApplication.getAppContext());
		String params = "";
		if (uid.equals("") || uid.length() == 0) {
			params = "imei=" + deviceInfo.getImei();
			params = params + "&ua=" + deviceInfo.getModel();
			params = params + "&nickname="
					+ DiamondStore.getInstance().getName();
			params = params + "&accounttype=0";
			params = params + "&channelid="
					+ GGGApplication.robotCache.channel;
			params = params + "&clientversion="
					+ deviceInfo.getAppVersion();
			params = params + "&avatar=0";
			params = params + "&coin="
					+ GameDataStore.getInstance().getPlayerCoin();
			params = params + "&diamond="
					+ DiamondStore.getInstance().getDiamond();
		} else {
			params = "uid=" + uid;
		}

		return params;
	}

	public static void retryCachedDiamonds() {
		// Aliases the columns to TableInfo's field names, such as taskId and failTime, so rows map
		// onto that class.
		final ArrayList<TableInfo> arrayList = GameDataStore
				.getInstance().query("select time, taskid as taskId,"
						+ " tasktype as taskType, number, failtime as failTime from diamondcache",
						TableInfo.class);
		String commonParams = null;
		String actionidStr = null;
		String amountStr = null;
		String requestUrl;
		if (arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				// failtime 3 or more deletes the row without resending it; 0 to 2 is posted again.
				if (arrayList.get(i).getFailTime() > 2) {
					DiamondStore.getInstance().deleteByTime(
							arrayList.get(i).getTime());
				} else {
					if (arrayList.get(i).getTaskType() == 0) {
						requestUrl = serverAddress() + "/diamonds/add?";
					} else {
						requestUrl = serverAddress() + "/diamonds/consume?";
					}
					// Parameters are rebuilt per row, and actiondata uses the current ground id or
					// level, not the one in effect when the row was cached.
					commonParams = buildCommonParams();
					actionidStr = commonParams + "&actionid="
							+ (arrayList.get(i).getTaskId());
					if (arrayList.get(i).getTaskId() == 0) {
						actionidStr = actionidStr
								+ "&actiondata="
								+ (GameDataStore.getInstance().getGroundId());
					} else if (arrayList.get(i).getTaskId() == 1) {
						int level = GameDataStore.getInstance().getLevel();
						actionidStr = actionidStr + "&actiondata=" + (level);

					}
					amountStr = actionidStr + "&amount="
							+ (arrayList.get(i).getNumber());
					AuthClient client = new AuthClient();
					client.init();
					amountStr = requestUrl + amountStr;
					AppLog.error("联网提交数据", "url:" + amountStr);
					// Each callback gets the whole list plus index i, so its reply acts on that
					// row's time.
					client.post(amountStr, new CachedDiamondCallback(
							arrayList, i));
				}

			}

		}
	}
}
