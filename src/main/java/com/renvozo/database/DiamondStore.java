/*
 * Keeps the player's diamond balance in the playerinfo row with id 0 and logs each change as a row
 * in the diamondcache table. addDiamond and reduceDiamond both go through recordDiamondChange,
 * which reads the balance, writes the new value, refreshes the game hall stats and inserts a cache
 * row through a content resolver. Cache rows are later removed or marked by their time value with
 * deleteByTime, incrementFailTime or deleteCache. It also adjusts the player's coin row in the
 * robots table together with the in-memory robot cache, and the muscle column of playerinfo.
 */
package com.renvozo.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.provider.DiamondContract;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.ActivityHolder;

import java.util.Collections;
import java.util.List;

public final class DiamondStore {

    /**
     * Created lazily by getInstance; recordDiamondChange writes the new balance through this
     * shared instance rather than through this.
     */
    private static DiamondStore instance;
    private final String tag = getClass().getSimpleName();
    private final DatabaseHelper dbHelper;
    private final SQLiteDatabase database;

    public DiamondStore() {
        dbHelper =  new DatabaseHelper();
        // The writable database is opened once here and reused by every method of the instance.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 获取DiamondStroe实例
     * @return DiamondStore实例
     */
    public static DiamondStore getInstance() {
        if(instance == null) {
            instance = new DiamondStore();
        }
        return instance;
    }

    /**
     * 插入钻石临时表缓存数据
     * @param url Uri
     * @param values ContentValues
     * @return insert后uri
     */
    public final Uri insertDiamondCache(final Uri url, final ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so any non-positive id is treated as an
        // error and no observer is notified.
        final long id = database.insert("diamondcache", null, values);
        if ( id <= 0 ) {
            throw new SQLException ( "Failed to insert row into" + url);
        }
        final Uri inserted = ContentUris.withAppendedId(
                DiamondContract.DiamondCacheTable.CONTENT_URI, id);
        // Observers of the new row's URI are told about the insert.
        GGGApplication.getAppContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    /**
     * 获取钻石
     * @return 钻石
     */
    public final int getDiamond() {
        int result = 0;
        final Cursor cursor = database.rawQuery("select diamond from playerinfo where id = 0" ,null);
        if (cursor != null) {
            try {
                // If playerinfo has no row with id 0, the read throws, the exception is caught and
                // the balance comes back as 0.
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("diamond"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            cursor.close();
        }
        return result;
    }


    public final int deleteCache(final String where, final String[] whereArgs) {
        final long id = database.delete("diamondcache", where, whereArgs);
        // Observers are notified only when at least one row was deleted; the method returns 0
        // whatever the count.
        if(id > 0) {
            final Uri url = ContentUris.withAppendedId(
                    DiamondContract.DiamondCacheTable.CONTENT_URI, id);
            GGGApplication.getAppContext().getContentResolver().notifyChange(url, null);
        }
        System.out.println("------>delete()");
        return 0;
    }

    public final void deleteByTime(String time) {
        String sql = "delete from diamondcache where time = ?";
        database.execSQL(sql, new Object[]{String.valueOf(time)});
    }
    /**
     * 设置钻石
     * @param value 钻石值
     */
    private void setDiamond(int value) {
        // Writes an absolute value, so callers must compute the new balance from a fresh read
        // first.
        String sql = "update playerinfo set diamond = " + value +" where id = 0";
        database.execSQL(sql);
    }

    public final void incrementFailTime(String time) {
        String sql = "update diamondcache set failtime = failtime+1 where time = ?";
        database.execSQL(sql, new Object[]{String.valueOf(time)});

    }

    /**
     * 涨钻石，并且统计
     * @param diamondNumber 钻石数量
     * @return 是否成功
     */
    public final boolean addDiamond(int taskid, int diamondNumber) {
        AppLog.error("加钻石", "diamondNumber:" + diamondNumber);
        return recordDiamondChange(taskid, 0, diamondNumber);
    }

    /**
     * 随意使用钻石，并且统计
     * @param diamondNumber 钻石数量
     * @return 是否成功
     */
    public final boolean reduceDiamond(int taskid, int diamondNumber) {
        AppLog.error("减钻石", "diamondNumber:" + diamondNumber);
        return recordDiamondChange(taskid, 1, diamondNumber);
    }

    /**
     * 获取玩家名字
     * @return 玩家名字
     */
    public final String getName() {
        String result = "Amit Kapoor";
        Cursor cursor = database.rawQuery("select name from playerinfo where id = 0", null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex("name"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    private boolean recordDiamondChange(int taskid, int type, int diamondNumber) {
        int ret = 1;
        int beforeNumber = getDiamond(); // 更新前钻石数目
        AppLog.error("老虎机1",beforeNumber+"~~~"+diamondNumber);
        // type 0为增加，其余为减少
        if ( type == 0) {
            // Example: a balance of 50 plus 20 stores 70; a balance of 10 minus 20 stores -10,
            // since nothing bounds the result.
            DiamondStore.getInstance().setDiamond(beforeNumber + diamondNumber);
            GameHallActivity.getInstance().refreshStats();
        } else {
            DiamondStore.getInstance().setDiamond(beforeNumber - diamondNumber);
            GameHallActivity.getInstance().refreshStats();
        }
        final ContentValues values = new ContentValues();

        String time = GameUtils.formatTimestamp(System.currentTimeMillis());
        //写入缓存表
        values.put("number", diamondNumber);
        values.put("time", time);
        values.put("taskid", taskid);
        values.put("tasktype", type);

        // The insert goes through the content resolver of ActivityHolder.activity, so that
        // activity must be set before any diamond change.
        ActivityHolder.activity.getContentResolver().insert(DiamondContract.DiamondCacheTable.CONTENT_URI, values);
        // ret is never changed, so the result is always true.
        return ret != 0;
    }


    //加金币
    public final void addPlayerCoin(long coin) {
        int groundid = GameDataStore.getInstance().getGroundId();
        // The player's coin row for the current ground is updated in the database before the cache
        // is touched.
        String sql = "update robots set coin = coin + " + coin +" where id = 0 and groundid="+groundid;
        database.execSQL(sql);

        List<RobotInfo> compareTable = GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundid));
        for (int i = 0; i < compareTable.size(); i++) {
            if (compareTable.get(i).getId() == 0) {
                // getPlayerCoin reads the cached coin, which still holds the old value here, so
                // cache and database both end at old coin plus coin; the ground's list must be
                // present in the cache.
                compareTable.get(i).setCoin(GameDataStore.getInstance().getPlayerCoin()+coin);
                // Re-sorting keeps the list's order in line with the changed coin value.
                Collections.sort(compareTable);
                break;
            }
        }
    }

    //加muscle值
    public final void addMuscle(int muscle) {
        // There is no where clause, so every playerinfo row gets the added muscle.
        String sql = "update playerinfo set muscle = muscle + " + muscle;
        database.execSQL(sql);
    }
}
