/*
 * Reports game analytics events to the UMGameAgent and TCAgent SDKs through two private helpers:
 * sendEvent for a bare event name, and sendEventWithMap for a name with string parameters. Event
 * names live in public static String fields. Most public methods just forward one of them, while
 * others first read or update counters and one-shot flags in GGGApplication.prefs, so that some
 * events fire once per install or carry a running count. Methods without a Context argument use
 * the static ActivityHolder.activity. The in-memory fiveTenCounter is raised by recordOpenTimes,
 * read by recordQuitGame, and starts at zero in each process.
 */
package com.renvozo.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds only static members, and the event-name fields are not final, so any caller can reassign a
 * name and every method that reads it afterwards reports the new one.
 */
public final class Analytics {
    public static String rechargeEvent = "Recharge";
    public static String rechargeSuccessEvent = "RechargeSucces";
    public static String enterLevelEvent = "Enter_Level";
    public static String quitLevelEvent = "Quit_Level";
    public static String currentLevelEvent = "Current_level";
    public static String openTimesEvent = "openTimes";
    public static String quitGameEvent = "quitGame";
    public static String openGameEvent = "openGame";
    public static String loginFbSuccessEvent = "Login_fb_succes";
    public static String shareFacebookEvent = "Share_facebook";
    public static String shareFacebookSuccessEvent = "Share_facebook_succes";
    public static String clickAddEvent = "click_add";
    public static String hpAddEvent = "hp_add";
    public static String clickFEvent = "click_f";
    public static String showAdsEvent = "showads";
    public static String oneOutEvent = "one_out";
    public static String fiveTimesEvent = "five_times";
    public static String tenTimesEvent = "ten_times";
    public static String noActionEvent = "no_action";
    public static String totalFiveTimesEvent = "totle_five_times";
    public static String totalTenTimesEvent = "totle_ten_times";
    public static String packEvent = "pack";
    public static String moreGameEvent = "more_game";
    public static String noMuscleEvent = "no_muscle";
    public static String brandNewUserEvent = "brand_new_user";
    public static String playOneEvent = "play_one";
    public static String activeEvent = "active";
    public static String endlessPrefix = "endless_";
    /**
     * Static fields initialise in textual order, so endlessPrefix must stay above these derived
     * names: this one becomes endless_enter, while moving the prefix below it would yield
     * nullenter.
     */
    public static String endlessEnterEvent = endlessPrefix + "enter";
    public static String endlessTimesEvent = endlessPrefix + "times";
    public static String endlessAtLevelEvent = endlessPrefix + "atlevel";
    public static String endlessFiveEvent = endlessPrefix + "five";
    public static String endlessTenEvent = endlessPrefix + "ten";
    public static String endlessOneEvent = endlessPrefix + "one";
    public static String moneyEvent = "money";
    public static String mapEnterEvent = "map_enter";
    public static String guidLevelEnterEvent = "guidlevel_enter";
    public static String guidLevelOverEvent = "guidlevel_over";
    public static String guidLevelStepPrefix = "guidlevel_step_";
    public static String getOutEvent = "getout";
    /**
     * Resolves to getout_close; getOutEvent also prefixes the per-level counters in
     * recordLevelEnd, such as getout4 for level 4.
     */
    public static String getOutCloseEvent = getOutEvent + "_close";
    public static String addCoinAdsEvent = "add_coin_ads";
    public static String addCoinFreeEvent = "add_coin_free";
    public static String closeShareDialogEvent = "close_share_dialog";
    public static String clickNoticeEvent = "click_notice";
    public static String closeNoticeEvent = "close_notice";
    public static String toBrowserEvent = "to_browser";
    public static String openGradeEvent = "open_grade";
    public static String closeGradeEvent = "close_grade";
    public static String clickGradeButtonEvent = "click_grade_button";
    public static String inviteFriendsEvent = "invite_friends";
    public static String shareScreenMapEvent = "sharescreen_map";
    public static String shareScreenGameEvent = "sharescreen_game";
    public static String shareScreenLoginEvent = "sharescreen_login";
    public static String shareScreenSuccessEvent = "sharescreen_success";
    public static String clickInfoEvent = "click_info";
    public static String notifyNextDayEvent = "notify_nextday";
    public static String notifyMuscleEvent = "notify_muscle";
    public static int dayCounter = 0;

    public static int[] dayThresholds = new int[]{
            1,
            7,
            14,
            30,
            60,
            90
    };
    /**
     * Counts recordOpenTimes calls in this process only and is not persisted, so it restarts at
     * zero on each launch; recordQuitGame reads it to tell a quit with no opens (0) from a quit
     * after exactly one (1).
     */
    private static int fiveTenCounter = 0;

    /**
     * Uses ActivityHolder.activity as the context, so the event is reported against whatever
     * activity was last stored there; the same holds for the other methods that take no Context.
     */
    public static void notifyNextDay() {
        sendEvent(ActivityHolder.activity, notifyNextDayEvent);
    }

    public static void notifyMuscle() {
        sendEvent(ActivityHolder.activity, notifyMuscleEvent);
    }

    public static void shareInvite() {
        // Keeps a persistent count under the invite_friends key and stores the incremented value
        // before sending, so the first call reports times=1 and the second times=2.
        String eventKey = inviteFriendsEvent;
        int value = GGGApplication.prefs.getInt(eventKey, 0);
        value++;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("times", String.valueOf(value));
        GGGApplication.prefsEditor.putInt(eventKey, value).commit();
        sendEventWithMap(ActivityHolder.activity, eventKey, map);
    }

    /**
     * 截屏分享(地图界面)
     */
    public static void shareScreenMap() {
        sendEvent(ActivityHolder.activity, shareScreenMapEvent);
    }

    /**
     * 截屏分享(游戏界面)
     */
    public static void shareScreenGame() {
        sendEvent(ActivityHolder.activity, shareScreenGameEvent);
    }

    /**
     * 截屏分享 (登录面板）
     */
    public static void shareScreenLogin() {
        sendEvent(ActivityHolder.activity, shareScreenLoginEvent);
    }

    public static void clickInfo() {
        sendEvent(ActivityHolder.activity, clickInfoEvent);
    }

    /**
     * 截屏分享 (分享成功）
     */
    public static void shareScreenSuccess() {
        // Same persistent counter pattern as shareInvite, keyed by sharescreen_success, so each
        // report carries the total number of successful screen shares so far.
        String eventKey = shareScreenSuccessEvent;
        int value = GGGApplication.prefs.getInt(eventKey, 0);
        value++;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("times", String.valueOf(value));
        GGGApplication.prefsEditor.putInt(eventKey, value).commit();
        sendEventWithMap(ActivityHolder.activity, eventKey, map);
    }

    public static void recordRecharge(int level, int chargeValue) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("level", String.valueOf(level));
        // Goes only to MobclickAgent rather than through sendEvent, so TCAgent gets no money event
        // from here; chargeValue is passed as the event's numeric value and level as a string
        // parameter.
        MobclickAgent.onEventValue(ActivityHolder.activity, moneyEvent, map, chargeValue);
    }

    public static void enterMap(Context cx) {
        String eventKey = mapEnterEvent;
        // The map_enter flag makes this a once-per-install event: the first call sets the flag and
        // reports, and later calls do nothing while the stored flag remains.
        if (!GGGApplication.prefs.getBoolean(eventKey, false)) {
            GGGApplication.prefsEditor.putBoolean(eventKey, true).commit();
            sendEvent(cx, eventKey);
        }
    }

    public static void clickNotice(Context cx) {
        String eventKey = clickNoticeEvent;
        sendEvent(cx, eventKey);
    }

    public static void closeNotice(Context cx) {
        String eventKey = closeNoticeEvent;
        sendEvent(cx, eventKey);
    }

    public static void toBrowser(Context cx) {
        String eventKey = toBrowserEvent;
        sendEvent(cx, eventKey);
    }

    public static void recordGuidStep(Context cx, String index) {
        // The index is appended as given, so index "3" reports guidlevel_step_3 and a null index
        // would report guidlevel_step_null.
        String guidLevelStepEvent = guidLevelStepPrefix + index;
        sendEvent(cx, guidLevelStepEvent);
    }

    /**
     * Sets up both agents that sendEvent and sendEventWithMap report to. UMGameAgent is told to
     * catch uncaught exceptions and TCAgent is told not to report them; TCAgent is registered with
     * the app id from resources and the channel from GGGApplication.robotCache.
     */
    public static void initSdks(Application app) {
        UMGameAgent.init(app);
        UMGameAgent.setDebugMode(false);

        UMGameAgent.setCatchUncaughtExceptions(true);
        UMGameAgent.setCheckDevice(false);

        TCAgent.LOG_ON = false;
        String channel = GGGApplication.robotCache.channel;
        TCAgent.init(app, app.getString(R.string.talkingdata_appid), channel);
        TCAgent.setReportUncaughtExceptions(false);
    }

    public static void recordOpenGame(Context cx) {
        String eventKey = openGameEvent;
        sendEvent(cx, eventKey);
        // The timestamp is rewritten on every open, and only its presence is tested below. The
        // check has to run before the write, or the first open would already find a value and
        // brand_new_user would not fire.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String writedDate = dateFormat.format(new Date());
        String dataSdk = "dataSdk";
        String loaded = GGGApplication.prefs.getString(dataSdk, "");
        if (loaded.equals(""))
            sendEvent(cx, brandNewUserEvent);
        GGGApplication.prefsEditor.putString(dataSdk, writedDate).commit();
    }

    public static void recordQuitGame(Context cx) {
        String eventKey = quitGameEvent;
        sendEvent(cx, eventKey);
        // With fiveTenCounter at 0 (recordOpenTimes never ran in this process), no_action is sent
        // only when FacebookShareManager.sdkReady is false. At exactly 1, one_out is sent once per
        // install, guarded by its prefs flag. Any other count sends only quitGame.
        if (fiveTenCounter == 0) {
            if (!FacebookShareManager.sdkReady)
                sendEvent(cx, noActionEvent);
        }
        if (fiveTenCounter == 1) {
            if (!GGGApplication.prefs.getBoolean(oneOutEvent, false)) {
                GGGApplication.prefsEditor.putBoolean(oneOutEvent, true).commit();
                sendEvent(cx, oneOutEvent);
            }
        }
    }

    public static void recordLevelStart(Context cx, int level) {
        // The per-level entry count lives under level<n>: for level 3 on its third entry the map
        // holds sections=3, the table name and enteyTimes=3. Four reports follow: Enter_Level with
        // that map, an event named after the table itself, LEVEL3, and a UMGameAgent level start
        // under the same LEVEL3 name that recordLevelEnd finishes or fails.
        String typeName = GGGApplication.robotCache.getGameState().getTableName();
        String levelKey = "level" + level;
        int totalTime = GGGApplication.prefs.getInt(levelKey, 0);
        totalTime++;
        GGGApplication.prefsEditor.putInt(levelKey, totalTime).commit();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sections", String.valueOf(level));
        map.put("typeName", typeName);
        map.put("enteyTimes", String.valueOf(totalTime));
        sendEventWithMap(cx, enterLevelEvent, map);
        sendEvent(cx, typeName);
        sendEvent(cx, "LEVEL" + level);
        UMGameAgent.startLevel("LEVEL" + level);
    }

    public static void recordLevelEnd(Context cx, int level, boolean isSucces) {
        String passLevelKey = "passLevel";
        // passLevel remembers the last level finished, so finishLevel is skipped when the same
        // level is passed again: passing level 4 twice in a row reports one finish. failLevel
        // fires on every failure.
        int passLevel = GGGApplication.prefs.getInt(passLevelKey, 0);
        if (isSucces && passLevel != level) {
            GGGApplication.prefsEditor.putInt(passLevelKey, level).commit();
            UMGameAgent.finishLevel("LEVEL" + level);
        }
        if (!isSucces)
            UMGameAgent.failLevel("LEVEL" + level);
        String eventKey = quitLevelEvent;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sections", String.valueOf(level));
        map.put("isSucces", String.valueOf(isSucces));
        sendEventWithMap(cx, eventKey, map);
        // The getout<level> counter rises on every end of that level, win or loss, and is only
        // reported on a win, keyed by level. For example, failing level 4 twice and then winning
        // sends getout with level4=3.
        String getOutLevelEvent = getOutEvent + level;
        int levelStuckTimes = GGGApplication.prefs.getInt(getOutLevelEvent, 0);
        levelStuckTimes++;
        GGGApplication.prefsEditor.putInt(getOutLevelEvent, levelStuckTimes).commit();
        if (isSucces) {
            map = new HashMap<String, String>();
            String levelKey = "level" + level;
            map.put(levelKey, String.valueOf(levelStuckTimes));
            sendEventWithMap(cx, getOutEvent, map);
        }
    }

    public static void recordFbLogin(Context cx) {
        String eventKey = loginFbSuccessEvent;
        String hasloginFbLoginKey = "hasloginFbLogin";
        // The hasloginFbLogin flag is set on the first call only, but Login_fb_succes is sent on
        // every call whatever the flag holds.
        if (!GGGApplication.prefs.getBoolean(hasloginFbLoginKey, false)) {
            GGGApplication.prefsEditor.putBoolean(hasloginFbLoginKey, true).commit();
        }
        sendEvent(cx, eventKey);
    }

    public static void shareFacebook(Context cx) {
        String eventKey = shareFacebookEvent;
        sendEvent(cx, eventKey);
    }

    public static void shareFacebookSuccess(Context cx) {
        String eventKey = shareFacebookSuccessEvent;
        sendEvent(cx, eventKey);
    }

    public static void clickAdd(Context cx) {
        String eventKey = clickAddEvent;
        sendEvent(cx, eventKey);
    }

    public static void recordHpAdd(Context cx, String from) {
        String eventKey = hpAddEvent;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", from);
        // The amount parameter is the fixed string 5 on every call; only the from source varies
        // between reports.
        map.put("amount", "5");
        sendEventWithMap(cx, eventKey, map);
    }

    public static void clickF(Context cx) {
        String eventKey = clickFEvent;
        sendEvent(cx, eventKey);
    }

    public static void recordOpenTimes() {
        // The counter is bumped before the checks, so the fifth call in a process hits 5 and the
        // tenth hits 10. Each milestone is also gated by a prefs flag, so within this code it is
        // sent at most once per install, even across many sessions.
        fiveTenCounter++;
        if (fiveTenCounter == 5) {
            Activity cx = ActivityHolder.activity;
            if (!GGGApplication.prefs.getBoolean(fiveTimesEvent, false)) {
                GGGApplication.prefsEditor.putBoolean(fiveTimesEvent, true).commit();
                sendEvent(cx, fiveTimesEvent);
            }
        }
        if (fiveTenCounter == 10) {
            Activity cx = ActivityHolder.activity;
            if (!GGGApplication.prefs.getBoolean(tenTimesEvent, false)) {
                GGGApplication.prefsEditor.putBoolean(tenTimesEvent, true).commit();
                sendEvent(cx, tenTimesEvent);
            }
        }
    }

    public static void recordPlayOne(Context cx) {
        // Milestones compare the count from GameDataStore.getPlay with ==, so active,
        // totle_five_times and totle_ten_times fire only when a call lands exactly on 1, 5 or 10,
        // while play_one is sent every time.
        int totalPlayTimes = GameDataStore.getInstance().getPlay();
        sendEvent(cx, playOneEvent);
        if (totalPlayTimes == 1)
            sendEvent(cx, activeEvent);
        if (totalPlayTimes == 5)
            sendEvent(cx, totalFiveTimesEvent);
        if (totalPlayTimes == 10)
            sendEvent(cx, totalTenTimesEvent);
    }

    public static void openPack(Context cx) {
        String eventKey = packEvent;
        sendEvent(cx, eventKey);
    }

    public static void openMoreGame(Context cx) {
        String eventKey = moreGameEvent;
        sendEvent(cx, eventKey);
    }

    public static void noMuscle(Context cx) {
        String eventKey = noMuscleEvent;
        sendEvent(cx, eventKey);
    }

    public static void getTongguanDiamond(Context cx) {
        // The diamond event names read here are declared further down; static fields are all
        // initialised before any static method can run, so their position in the class does not
        // matter.
        String event = tongguanDiamondEvent;
        sendEvent(cx, event);
    }

    public static void getLvupDiamond(Context cx) {
        String event = lvupDiamondEvent;
        sendEvent(cx, event);
    }

    public static void getShareDiamond(Context cx) {
        String event = shareDiamondEvent;
        sendEvent(cx, event);
    }

    public static void getMoreGameDiamond(Context cx) {
        String event = moreGameDiamondEvent;
        sendEvent(cx, event);
    }

    public static void getAdsDiamond(Context cx) {
        String event = adsDiamondEvent;
        sendEvent(cx, event);
    }

    public static void useBuyChipDiamond(Context cx) {
        String event = buyChipDiamondEvent;
        sendEvent(cx, event);
    }

    public static void useBuyOneMuscleDiamond(Context cx) {
        String event = buyOneMuscleDiamondEvent;
        sendEvent(cx, event);
    }

    public static void useBuyMaxMuscleDiamond(Context cx) {
        String event = buyMaxMuscleDiamondEvent;
        sendEvent(cx, event);
    }

    public static void getCheckinDiamond(Context cx) {
        String event = checkinDiamondEvent;
        sendEvent(cx, event);
    }

    public static String numberOfBuyChipEvent = "numberOfBuyChip";
    public static String tongguanDiamondEvent = "tongguan_getdiamond";
    public static String lvupDiamondEvent = "lvup_getdiamond";
    public static String shareDiamondEvent = "share_getdiamond";
    public static String moreGameDiamondEvent = "moregame_getdiamond";
    public static String clickAdsEvent = "click_ads";
    public static String adsDiamondEvent = "ads_getdimond";
    public static String buyChipDiamondEvent = "buychip_usediamond";
    public static String buyOneMuscleDiamondEvent = "buyonemuscle_usediamond";
    public static String buyMaxMuscleDiamondEvent = "buymaxmuscle_usediamond";
    public static String checkinDiamondEvent = "checkin_getdiamond";

    /**
     * Slot machine event names; each one has a matching one-line method below that forwards it
     * through sendEvent.
     */
    public static String clickSlotMachineEvent = "clickSlotMachine";
    public static String closeSlotMachineEvent = "closeSlotMachine";
    public static String clickQuestionEvent = "clickQuestionButton";
    public static String clickPlayEvent = "clickPlay";
    public static String clickDoubleEvent = "clickDouble";
    public static String useTenSlotEvent = "useTenSlot";
    public static String useTwentySlotEvent = "useTwentySlot";
    public static String useThirtySlotEvent = "useThirtySlot";
    public static String getThreeChipSlotEvent = "getThreeChipSlot";
    public static String getThreeDiamondSlotEvent = "getThreeDiamondSlot";
    public static String getThreeMuscleSlotEvent = "getThreeMuscleSlot";
    public static String use100DiamondEvent = "use100Diamond";
    public static String use1000DiamondEvent = "use1000Diamond";
    public static String use10000DiamondEvent = "use10000Diamond";
    public static String buyDiamondOnSlotEvent = "buyDiamondOnSlot";

    public static void clickAds(Context cx) {
        String event = clickAdsEvent;
        sendEvent(cx, event);
    }

    public static void clickSlotMachine(Context cx) {
        String event = clickSlotMachineEvent;
        sendEvent(cx, event);
    }

    public static void closeSlotMachine(Context cx) {
        String event = closeSlotMachineEvent;
        sendEvent(cx, event);
    }

    public static void clickQuestion(Context cx) {
        String event = clickQuestionEvent;
        sendEvent(cx, event);
    }

    public static void clickPlay(Context cx) {
        String event = clickPlayEvent;
        sendEvent(cx, event);
    }

    public static void clickDouble(Context cx) {
        String event = clickDoubleEvent;
        sendEvent(cx, event);
    }

    public static void useTenSlot(Context cx) {
        String event = useTenSlotEvent;
        sendEvent(cx, event);
    }

    public static void useTwentySlot(Context cx) {
        String event = useTwentySlotEvent;
        sendEvent(cx, event);
    }

    public static void useThirtySlot(Context cx) {
        String event = useThirtySlotEvent;
        sendEvent(cx, event);
    }

    public static void getThreeChipSlot(Context cx) {
        String event = getThreeChipSlotEvent;
        sendEvent(cx, event);
    }

    public static void getThreeDiamondSlot(Context cx) {
        String event = getThreeDiamondSlotEvent;
        sendEvent(cx, event);
    }

    public static void getThreeMuscleSlot(Context cx) {
        String event = getThreeMuscleSlotEvent;
        sendEvent(cx, event);
    }

    public static void useDiamond100(Context cx) {
        String event = use100DiamondEvent;
        sendEvent(cx, event);
    }

    public static void useDiamond1000(Context cx) {
        String event = use1000DiamondEvent;
        sendEvent(cx, event);
    }

    public static void useDiamond10000(Context cx) {
        String event = use10000DiamondEvent;
        sendEvent(cx, event);
    }

    public static void buyDiamondOnSlot(Context cx) {
        String event = buyDiamondOnSlotEvent;
        sendEvent(cx, event);
    }

    private static void sendEvent(Context cx, String eventName) {
        // Each bare event goes first to UMGameAgent and then to TCAgent under the same name, so
        // both agents receive identical event names.
        UMGameAgent.onEvent(cx, eventName);
        TCAgent.onEvent(
                cx,
                eventName);
    }

    private static void sendEventWithMap(Context cx, String eventName, HashMap<String, String> map) {
        // TCAgent's overload takes a label between the name and the parameters; an empty label is
        // passed here, and the same map is given to both agents. recordLevelEnd builds a new map
        // for its second send rather than reusing the first.
        UMGameAgent.onEvent(cx, eventName, map);
        TCAgent.onEvent(
                cx,
                eventName,
                "",
                map);
    }
}
