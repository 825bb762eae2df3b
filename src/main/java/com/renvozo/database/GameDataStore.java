/*
 * Reads and writes the game's SQLite data: player statistics in playerinfo (level, experience,
 * games played, wins, hand counts, diamond, muscle, current ground), robot and per-ground player
 * rows in robots, and the moregame counters. Coin, level and kick changes are written to the
 * database and mirrored into GGGApplication.robotCache, whose per-ground lists are looked up with
 * the ground id as a string and re-sorted after coin changes. initPlayers seeds the robots table
 * from the asset files coins.txt and name.txt when it holds too few rows. The query method maps
 * arbitrary rows onto objects by reflection through mapRow.
 */
package com.renvozo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.GameConfig;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GameDataStore implements GameConfig {

    /**
     * Created lazily by getInstance; DiamondStore also reaches this class through it for the
     * ground id and player coin.
     */
    private static GameDataStore instance;
    private final String tag = getClass().getSimpleName();
    private final DatabaseHelper dbHelper;
    private final SQLiteDatabase database;

    public GameDataStore() {
        dbHelper =  new DatabaseHelper();
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 获取GameDataStore单例
     * @return GameDataStore
     */
    public static GameDataStore getInstance() {
        if(instance == null) {
            instance = new GameDataStore();
        }
        return instance;
    }

    /**
     * 数据库记录映射到对象
     * @param <T> 类模板
     * @param type 映射类型
     * @return 数据库记录num封装类
     */
    private <T> T mapRow(Class<T> type, Cursor c) throws Exception {
        String propertyName = "";
        final Field[] propertyArray = type.getDeclaredFields();
        // newInstance needs an accessible no-argument constructor; its exceptions are not caught
        // here and reach the catch in query.
        final T t = type.newInstance();
        for ( int i = 0; i < propertyArray.length; i++ ) {
            try {
                propertyName = propertyArray[i].getName();
                if (propertyName == "serialVersionUID") {
                    continue;
                }
                // Example: a field named coin gives setCoin, looked up with the field's own type
                // as its parameter; getMethod finds only public setters.
                final String methodName = "set" + propertyName.substring(0, 1).toUpperCase(Locale.getDefault()) + propertyName.substring(1);
                final Class<?> params = propertyArray[i].getType();
                final String typeStr = params.toString();
                final Method method = type.getMethod(methodName, params);
                method.setAccessible(true);
                // Fields with no matching column in the result keep whatever value the constructor
                // gave them.
                if ( c.getColumnIndex(propertyName) == -1 ) {
                    continue;
                }
                // The type's string decides the getter: Long or long uses getLong, Integer or int
                // uses getInt, String uses getString and Float uses getFloat; any other type is
                // left unset.
                if (typeStr.indexOf("Long") == -1 && typeStr.indexOf("long") == -1) {
                    if (typeStr.indexOf("Integer") == -1 && typeStr.indexOf("int") == -1) {
                        if (typeStr.indexOf("String") != -1) {
                            method.invoke(t, c.getString(c.getColumnIndex(propertyName)));
                        }else if (typeStr.indexOf("Float") != -1) {
                            method.invoke(t, c.getFloat(c.getColumnIndex(propertyName)));
                        }
                    } else {
                        method.invoke(t, c.getInt(c.getColumnIndex(propertyName)));
                    }
                } else {
                    method.invoke(t, c.getLong(c.getColumnIndex(propertyName)));
                }
            } catch (Exception e) {
                // A failure on one field is logged with its name and only that field is skipped;
                // the rest of the row is still mapped.
                AppLog.info(tag, "处理sql语句遇到未知异常，" + propertyName + ":" + e);
            }
        }
        return t;
    }


    /**
     * 普通查询,查询结果 导入到List中
     * @param sql String
     * @param type Class
     * @param <T> 类型摸版
     * @return 查询结果
     */
    public final <T> ArrayList<T> query(final String sql, final Class<T> type) {
        Cursor cursor = null;
        final ArrayList<T>list = new ArrayList<T>();
        try {
            cursor = database.rawQuery (sql,null);
            // Each row is mapped in turn; if the query or a mapping throws, the rows mapped so far
            // are returned, and the cursor is closed in finally either way.
            while (cursor.moveToNext()) {
                final T result = this.mapRow(type, cursor);
                list.add(result);
            }
        } catch (Exception e) {
            AppLog.info(tag, "执行查询语句遇到未知异常：" + sql);
            return list;
        } finally {
            if ( cursor!= null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 更新机器人携带资金
     * @param seat 机器人所在座位
     * @param newCoin 修改值
     */
    public final void updateRobotCoin(int seat, long newCoin,int groundid) {
        // The row is matched by the robot uid taken from the cached table entry at this seat. The
        // lookup throws if that entry is absent.
        String sql = "update robots set coin = " + newCoin + " where uid = " + GGGApplication.robotCache.tables.get(seat).getPosition() + " and groundid="+groundid;
        // The database row is written first, then the cached robot with the same uid gets the new
        // coin and its ground list is re-sorted; the cache list for the ground must exist.
        database.execSQL(sql);
        AppLog.error("更新数据库金币", sql);
        List<RobotInfo> compareTable = GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundid));
        for (int i = 0; i < compareTable.size(); i++) {
            if (GGGApplication.robotCache.tables.get(seat).getPosition() == compareTable.get(i).getUid()) {
                compareTable.get(i).setCoin(newCoin);
                Collections.sort(compareTable);
                break;
            }
        }
    }

    public final void updateGroundPlayerCoin(long newCoin,int groundid) {
        // Sets, rather than adds to, the player's coin row (id 0) for the given ground, then
        // mirrors the value into that ground's cached list and re-sorts it.
        String sql = "update robots set coin = " + newCoin + " where id = 0 and groundid="+groundid;
        database.execSQL(sql);
        List<RobotInfo> compareTable = GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundid));
        for (int i = 0; i < compareTable.size(); i++) {
            if (0 == compareTable.get(i).getId()) {
                compareTable.get(i).setCoin(newCoin);
                Collections.sort(compareTable);
                break;
            }
        }
    }
    /**
     * 获取钻石
     * @return 钻石
     */
    public final int getDiamond() {
        int result = 0;
        // Unlike DiamondStore.getDiamond this query has no id filter, so it returns the diamond of
        // the first playerinfo row the cursor yields, or 0 if none can be read.
        String sql = "select diamond from playerinfo";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("diamond"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取金币
     * @return 金币
     */
    public final long getPlayerCoin() {
        // Read from the robot cache, not the database: the id 0 entry in the current ground's list
        // gives the coin; if the ground is not cached or has no such entry, 1 is returned.
        long result = 1;

        int groundid = getGroundId();
        if(GGGApplication.robotCache.getRobotsByGround().containsKey(String.valueOf(groundid))){
            for (int i = 0; i < GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundid)).size(); i++) {
                if (GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundid)).get(i).getId() == 0) {
                    result = GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundid)).get(i).getCoin();
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * 执行sql操作
     * @param sql sql语句
     */
    public final void execSql(String sql) {
        database.execSQL(sql);
    }

    /**
     * 初始化机器人信息
     * @param context 应用上下文
     */
    public final void initPlayers(Context context) {
        Cursor c = database.rawQuery("select * from robots",null);
        AppLog.error("查看一下玩家列表长度",""+c.getCount());
        // acc holds the running sums of rates (4, 4+19=23, 23+29=52, and so on), so the gap
        // between consecutive acc entries is the number of robots placed on each ground.
        int[] rates = new int[]{
                4, 19, 29, 59, 99, 79, 99, 99, 99, 69, 99
        };
        int[] acc = new int[]{
                4, 23, 52, 111, 210, 289, 388, 487, 586, 655, 754
        };
        int[] location = new int[]{
                0,1,2,3,4,5,6,7,8,9,10
        };
        int totalNumber = c.getCount();
        // Seeding runs only when the robots table has fewer than 765 rows.
        if (c.getCount() < 765) {
            try {
                InputStream coinStream = context.getResources().getAssets().open("coins.txt");
                // Both asset files are read as GBK text with one coin value and one name per line,
                // consumed in step: one name per inserted robot.
                InputStreamReader coinStreamReader = new InputStreamReader(coinStream,"gbk");
                BufferedReader coinReader = new BufferedReader(coinStreamReader);
                InputStream nameStream = context.getResources().getAssets().open("name.txt");
                InputStreamReader nameStreamReader = new InputStreamReader(nameStream,"gbk");
                BufferedReader nameReader = new BufferedReader(nameStreamReader);
                final String tableName = "robots";
                final String target_column = "id,uid,name,coin,groundid,level,photo,kick";
                String sql = "";
                String name = "";
                int index = 1;
                database.beginTransaction();

                // photo starts at a random value from 1 to 21 and rises by one per robot,
                // restarting at a new random value once it passes 21.
                int photo = GameUtils.random.nextInt(21) + 1;

                while (true) {
                    String line = coinReader.readLine();
                    // 读完文件或uid到达755时停止
                    if (line == null || index >= 755) {
                        break;
                    }
                    //初始化
                    int grouping = -1;

                    // grouping is the ground id: for index 30, which lies in (23, 52], i = 1
                    // matches and grouping becomes 2; indexes 1 to 4 get ground 0 and 656 to 754
                    // get ground 10.
                    if (index > acc[0]) {
                        for (int i = 0; i < 10; i++) {
                            if (index > acc[i] && index <= acc[i+1]) {
                                grouping = i+1;
                                break;
                            }

                        }
                    } else {
                        grouping = 0;
                    }
                    if (grouping >= 0) {

                        name = nameReader.readLine();

                        int kick = 0;
                        int level = 1;
                        // Level by ground: grounds 0 and 1 get level 1, 2 and 3 get 1 to 10, 4 and
                        // 5 get 1 to 13, 6 and 7 get 20 to 30, 8 and 9 get 30 to 40, and 10 gets
                        // 40 to 50.
                        if(grouping == 0 || grouping == 1){
                            level = 1;
                        }else if( grouping == 2 || grouping == 3){
                            level = GameUtils.random.nextInt(10) + 1;
                        }else if(grouping == 4 || grouping == 5){
                            level = GameUtils.random.nextInt(13) + 1;
                        }else if(grouping == 6 || grouping == 7){
                            level = GameUtils.random.nextInt(11) + 20;
                        }else if(grouping == 8 || grouping == 9){
                            level = GameUtils.random.nextInt(11) + 30;
                        }else if(grouping == 10){
                            level = GameUtils.random.nextInt(11) + 40;
                        }

                        // Robot rows get id 1 and kick 0, with the coin line stored as quoted
                        // text.
                        sql = "insert into " + tableName + " (" +
                                target_column + ") values(1," + index + ",'" + name + "'," + "'" + line + "'," + grouping + "," + level + "," + photo + "," + kick + ")";

                        photo = photo + 1;
                        if (photo > 21) {
                            photo = GameUtils.random.nextInt(21) + 1;
                        }

                        database.execSQL(sql);
                    }
                    index ++;
                    AppLog.info("coin",sql);
                }
                coinReader.close();
                nameReader.close();

                // Only the robot inserts are inside the transaction. If an exception is thrown
                // before this point, the catch below ends the transaction, undoing those inserts.
                database.setTransactionSuccessful();
                database.endTransaction();

                // The player rows below reuse the name and photo of the first playerinfo row; if
                // that read fails, name and photo keep the values left by the robot loop.
                Cursor cursor = database.rawQuery("select * from playerinfo", null);
                if (cursor != null) {
                    try {
                        AppLog.error(tag,"查询结果长度" + cursor.getColumnCount() + "~" + cursor.getCount());
                        cursor.moveToFirst();
                        name = cursor.getString(cursor.getColumnIndex("name"));
                        photo = cursor.getInt(cursor.getColumnIndex("photo"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.close();
                }

                // Adds one player row (id 0) per ground. The ground is the index into
                // startCoins, and each row's coin is taken from startCoins. Uids continue
                // after the robots' uids.
                for(int k =0;k < startCoins.length;k++){
                    sql = "insert into " + tableName + " (id,uid,name,photo,coin,groundid,photo,level,kick) values(" + 0 + ","+index+",'" + name + "'," + photo + ",'"+startCoins[k]+"','"+k+"',1,"+1+",0)";
                    AppLog.error("初始化用户信息",sql);
                    database.execSQL(sql);
                    index += 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The inTransaction check avoids ending the transaction a second time when the
                // failure came after the commit, such as in the player inserts.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
            }

        }
        // The count cursor is closed whether or not seeding ran.
        c.close();
    }

    /**
     * 初始化更多游戏
     * @param context 应用上下文
     */
    public final void initMoreGames(Context context) {
        // The string array must hold at least eight names; each gets a counter row starting at 0,
        // followed by rows for ads and facebook.
        String[] mStringArray = context.getResources().getStringArray(R.array.moregame_name);
        for (int i = 0; i < 8; i++) {
            String sql = "insert into moregame(name,number) values ('" + mStringArray[i] +"',0)";
            database.execSQL(sql);
        }
        String sql = "insert into moregame(name,number) values ('ads',0)";
        database.execSQL(sql);
        sql = "insert into moregame(name,number) values ('facebook',0)";
        database.execSQL(sql);
    }

    /**
     * 更新玩家的等级信息
     * @param result 本局游戏结果
     * @return 当前等级
     */
    public final int updateLevel(boolean result) {
        // Example: at level 3 with 95 experience a win gives 105; if levelExperience[2] were 100,
        // the level becomes 4 with 5 experience left. At most one level is gained per call, and
        // none once the level reaches 50.
        int currentLevel = getLevel();
        int currentXP = getExperience();
        int gainXP = 0;
        if (result) {
            gainXP = 10; // 胜利
            currentXP += gainXP;
            if(currentLevel <= 49 && currentXP >= levelExperience[currentLevel-1]){
                currentXP = currentXP - levelExperience[currentLevel-1];
                currentLevel = currentLevel + 1;
            }
        }else {
            // A loss adds nothing, so the clamp to 0 only matters if the stored experience was
            // already negative.
            gainXP = 0; // 失败
            currentXP += gainXP;
            if(currentXP < 0){
                currentXP = 0;
            }
        }

        String sql = "update playerinfo set level=" + currentLevel +",experience="+currentXP+" where id = 0";
        database.execSQL(sql);
        // The new level goes to the player's robot rows (id 0) on every ground, then to the cached
        // id 0 entry of each of grounds 0 to 10 that is present in the cache.
        String robotSql = "update robots set level=" + currentLevel +" where id = 0";
        database.execSQL(robotSql);
        // 更新缓存等级数据
        for(int i = 0; i < 11; i++){
            if (GGGApplication.robotCache.getRobotsByGround().containsKey(String.valueOf(i))){
                List<RobotInfo> compareTable = GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(i));
                for (int j = 0; j < compareTable.size(); j++) {
                    if (0 == compareTable.get(j).getId()) {
                        compareTable.get(j).setLevel(currentLevel);
                        break;
                    }
                }
            }
        }

        return currentLevel;
    }

    public final void kickRobot(int uid){
        // The cached entry is marked only in the current ground's list, while the database update
        // below matches the uid on every ground.
        int groundid = getGroundId();
        if(GGGApplication.robotCache.getRobotsByGround().containsKey(String.valueOf(groundid))){
            List<RobotInfo> compareTable = GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(groundid));
            for (int i = 0; i < compareTable.size(); i++) {
                if (uid == compareTable.get(i).getUid()) {
                    compareTable.get(i).setKick(1);
                    break;
                }
            }
        }
        String sql = "update robots set kick = " + 1 +" where uid = " + uid;
        database.execSQL(sql);
    }

    /**
     * 获得当前的等级
     * @return 当前的等级
     */
    public final int getLevel() {
        // Defaults to 1 when playerinfo has no row with id 0 or the column can't be read;
        // getExperience falls back to 1 the same way.
        int result = 1;
        String sql = "select level from playerinfo where id = 0";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("level"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获得当前的经验值
     * @return 当前的经验值
     */
    private int getExperience() {
        int result = 1;
        String sql = "select experience from playerinfo where id = 0";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("experience"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 统计玩牌局数
     */
    public final void addPlay() {
        int play = this.getPlay();
        // getPlay returns 0 on a failed read, so this guard only skips the write when the stored
        // count is negative.
        if (play >= 0) {
            play += 1;
            String sql = "update playerinfo set play = " + play +" where id = 0";
            database.execSQL(sql);
        }
    }


    /**
     * 无尽模式局数加一
     */
    public final void addEndlessPlayed() {
        // Incremented inside SQL, so unlike addPlay and addWin no prior read is needed.
        String sql = "update playerinfo set endlessplayed = endlessplayed+1 where id = 0";
        database.execSQL(sql);
    }

    /**
     * 获得玩牌局数
     * @return 总牌局数
     */
    public final int getPlay() {
        int result = 0;
        String sql = "select play from playerinfo where id = 0" ;
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("play"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 增加胜利局数
     */
    public final void addWin() {
        int win = this.getWin();
        // Read-then-write: the stored win count plus one replaces the old value.
        String sql = "update playerinfo set win = " + (++win) +" where id = 0";
        database.execSQL(sql);
    }

    /**
     * 获得胜利牌局数
     * @return 胜利局数
     */
    public final int getWin() {
        int result = 0;
        String sql = "select win from playerinfo where id = 0";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("win"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获得当前场地号
     * @return 场地号
     */
    public final int getGroundId() {
        // The ground id defaults to 0 when it can't be read; getPlayerCoin, kickRobot and
        // DiamondStore.addPlayerCoin use it to pick the cached list and row.
        int result = 0;
        String sql = "select groundid from playerinfo where id = 0";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("groundid"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public final int getMuscle() {
        // Returns 0 when the muscle column can't be read.
        int result = 0;
        String sql = "select muscle from playerinfo where id = 0";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("muscle"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 记录不同牌型获胜次数
     * @param handsRank 牌型rank
     */
    public final void addHand(int handsRank) {
        String target = "";

        // Only ranks 1, 2 and 3 have a counter column; any other rank leaves target empty and
        // nothing is written.
        switch (handsRank) {
            case 1:
                target = "three";
                break;
            case 2:
                target = "flushstraight";
                break;
            case 3:
                target = "straight";
                break;
        }
        if (target.length() > 0) {
            // 如果是三条, 同花顺和顺子则记录
            String sql = "update playerinfo set " + target +" = " + target+"+1" + " where id = 0";
            database.execSQL(sql);
        }
    }


    /**
     * 更多游戏，广告等蜂窝次数统计
     * @param name 名字
     * @return 次数
     */
    public final int getMoreGameNumber(String name) {
        int result = 0;
        String sql = "select number from moregame where name = ?";
        // Returns 0 when no moregame row has this name.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(name)});
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("number"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 不同更多游戏入口蜂窝
     * 
     * @param key  key
     * @param value 次数
     */
    public final void setMoreGameNumber(String key, int value) {
        String sql = "update moregame set number = ? where name = ?";
        // Both values are bound as strings; a key without a row updates nothing.
        database.execSQL(sql, new Object[]{String.valueOf(value), String.valueOf(key)});
    }
}
