/*
 * Creates and upgrades the app's local SQLite database, opened through SQLiteOpenHelper with the
 * application context at version 7. onCreate builds all six tables at the latest schema and seeds
 * one settings row and one default player row. onUpgrade adds columns step by step according to
 * the old version, then creates the tables that older versions lack using IF NOT EXISTS, so
 * running it again does not fail.
 */
package com.renvozo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.AppLog;

/**
 * 将应用本地数据库表建立和版本升级放在这里
 * 
 * 
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/** 递增的版本号 database version */
	private static final int DATABASE_VERSION = 7;

	/**
	 * 构造函数，供调用
	 */
	public DatabaseHelper() {
		// SQLiteOpenHelper compares DATABASE_VERSION with the stored version: a missing database
		// goes to onCreate, and an older one goes to onUpgrade with both numbers.
		super(GGGApplication.getAppContext(), "TEENPATTI.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// 用于保存配置的表
		db.execSQL("CREATE TABLE IF NOT EXISTS setting(id INTEGER , volume TEXT(10),  effect TEXT(10) ,receive_notice  TEXT(5),PRIMARY KEY (id ASC))");
		// 默认的声音和特效大小
		db.execSQL("insert into setting(volume,effect,receive_notice) values('20','80','')");

		// 更多游戏的表
		db.execSQL("CREATE TABLE IF NOT EXISTS moregame(name TEXT,number INTEGER)");

		// 存放robots信息的表
		db.execSQL("CREATE TABLE IF NOT EXISTS robots(id INTEGER,uid INTEGER,name Text,coin INTEGER,groundid INTEGER,photo INTEGER,level INTEGER,kick INTEGER,customphoto TEXT" + ")");

		// 存放玩家信息的表
		db.execSQL("CREATE TABLE IF NOT EXISTS playerinfo(id INTEGER,name TEXT,level INTEGER,photo INTEGER,experience INTEGER,groundid INTEGER," + "win INTEGER,play INTEGER,muscle INTEGER,endlessplayed INTEGER," + "kick INTEGER,straight INTEGER,flushstraight INTEGER,three INTEGER,customphoto TEXT,diamond INTEGER)");

		// 插入初始化playerinfo信息
		db.execSQL("insert into playerinfo(id,name,level,photo,experience,groundid,win,play,muscle," + "kick,straight,flushstraight,three,customphoto,diamond) values(0,'Raj Veesh',1,1,0,0,0,0,30,0,0,0,0,'',0)");

		// New installs create this table and advertisecache here; upgrades create both in onUpgrade.
		db.execSQL("CREATE TABLE IF NOT EXISTS diamondcache(taskid INTEGER ,tasktype INTEGER, time TEXT,  number INTEGER , failtime INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS advertisecache(adid integer primary key autoincrement,"+"path TEXT, time TEXT,advertise INTEGER)");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

		// The checks are separate ifs rather than else-if, so a version 3 database runs all three
		// blocks in order and a version 6 one runs none. ADD COLUMN fails on a column that already
		// exists, so each column may appear in only one block.
		if (oldVersion < 4) {
			// 每版本升级的时候要加入的sql语句
			db.execSQL("ALTER TABLE robots  ADD COLUMN kick INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN endlessplayed INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN kick INTEGER DEFAULT(0)");
		}

		if (oldVersion < 5) {
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN straight INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN flushstraight INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN three INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN customphoto TEXT DEFAULT('')");
			db.execSQL("ALTER TABLE robots  ADD COLUMN customphoto TEXT DEFAULT('')");
		}
		if (oldVersion < 6) {
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN diamond INTEGER DEFAULT(0)");
		}

		// This part runs on every upgrade whatever the old version; commit writes the flag
		// synchronously before the method returns.
		AppLog.error("升级用户体力加满", "升级用户体力加满");
		GGGApplication.prefs.edit().putBoolean("addtomax", true).commit();

		// 更多游戏的表
		db.execSQL("CREATE TABLE IF NOT EXISTS moregame(name TEXT,number INTEGER)");
		// 钻石缓存表
		db.execSQL("CREATE TABLE IF NOT EXISTS diamondcache(taskid INTEGER ,tasktype INTEGER, time TEXT,  number INTEGER , failtime INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS advertisecache(adid integer primary key autoincrement,"+"path TEXT, time TEXT,advertise INTEGER)");

	}

}
