/*
 * Holds process-wide settings and runtime state in one instance, which is created on the first
 * getInstance call through the holder class. Fields are read and written directly or through plain
 * accessors. The robot map and name list are handed out as the live collections, so callers add to
 * them in place.
 */
package com.talritia.ggg.data;

import android.graphics.Bitmap;

import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.database.GameDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class AppState {

    public String channel = "C0000";

    public String userName = "";
    public String userTag = "";
    public float scale = 1.0f;
    public float zoomFactor = 1.0f;
    public float speedFactor = 1.0f;
    public int baseWidth = 320;
    public float density = 1.5f;
    private long sessionTime;
    private GameState gameState;
    public Vector<TableState> tables;
    public boolean[] flags;
    public List<String> tips = new ArrayList<String>();
    /**
     * Drawn over every asset bitmap BitmapUtils loads; set before BitmapCache is built.
     */
    public Bitmap watermark;

    private int level;
    private int readyFlag;
    private int screenHeight;
    private int screenWidth;
    public TableState currentTable;

    /**
     * Both bet bounds start at 1000 and maxPlayers at 10, and no method here changes them.
     */
    private int minBet = 1000;
    private int maxBet = 1000;
    private int maxPlayers = 10;

    private Map<String, List<RobotInfo>> robotsByGround = new HashMap<>();
    private List<String> robotNames = new ArrayList<>();

    private AppState() {
    }

    public static AppState getInstance() {
        // The holder class is initialised only when first touched here, and its initializer runs
        // once.
        return SingletonHolder.INSTANCE;
    }

    public final void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public final GameState getGameState() {
        return gameState;
    }

    public final void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getReadyFlag() {
        return readyFlag;
    }

    /**
     * readyFlag is 0 until this sets it to 1, and nothing here clears it again.
     */
    public final void markReady() {
        readyFlag = 1;
    }


    public static Setting loadSetting() {
        // Only the first row of the setting table is used; an empty table gives null, so callers
        // must check for it.
        ArrayList<Setting> settings = GameDataStore.getInstance().query("select * from setting", Setting.class);
        return settings.size() > 0 ? settings.get(0) : null;
    }

    public final int getScreenHeight() {
        return screenHeight;
    }

    public final void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public final int getScreenWidth() {
        return screenWidth;
    }

    public final void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public final Map<String, List<RobotInfo>> getRobotsByGround() {
        return robotsByGround;
    }

    public final List<String> getRobotNames() {
        return robotNames;
    }

    private static final class SingletonHolder {
        private static final AppState INSTANCE = new AppState();
    }

}
