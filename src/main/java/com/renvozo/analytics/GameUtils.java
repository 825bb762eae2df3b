/*
 * Static helpers for a five-seat card table whose seats live in GGGApplication.robotCache.tables,
 * with null marking an empty seat. At the start of a hand the seating methods fill the seats with
 * TableState entries built from robot lists; other methods add one robot during play or walk
 * around the ring to find the previous or next seat still playing. Robot lists are keyed by ground
 * id as a string, and the human player's entry has id 0 while robots have id 1. The remaining
 * helpers format coins and dates, draw chip stacks onto a bitmap, manage repeating alarms, grant
 * diamonds, open the store page and release view trees. robotCache and the shared random field are
 * process-wide state, and the seat-writing code expects the tables list to already hold five
 * slots.
 */
package com.renvozo.analytics;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.GameActivity;
import com.talritia.ggg.data.AppState;
import com.talritia.ggg.data.TableState;
import com.talritia.ggg.service.BeanService;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.GameConfig;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.DailyCheckinDialog;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.imageloader.GameConstants;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members.
 */
public final class GameUtils {
    public static int computeSizeUnit() {
        // The division happens before the multiplication, so the width is first truncated to whole
        // 160-unit steps: 720 gives 4 * 50 = 200, 800 gives 250, and any width under 160 gives 0.
        return GGGApplication.robotCache.baseWidth / 160 * 50;
    }

    /**
     * Seeded from the clock and shared by robot stakes, robot names, multipliers and randomTier.
     */
    public static Random random = new Random(System.currentTimeMillis());

    // 两个座位之间的偏移量(0-4)
    public static int seatOffset(int instancedSeat, int activeSeat) {
        int offset = 0;
        // Gives the forward distance from activeSeat to instancedSeat on the five-seat ring, which
        // is (instancedSeat - activeSeat) mod 5. For example, seats 1 and 3 give -2, which maps to
        // 3. A difference outside -4..4 falls to default and returns 0, the same result as equal
        // seats.
        switch (instancedSeat - activeSeat) {
        case 0:
            break;
        case 1:
            offset = 1;
            break;
        case 2:
            offset = 2;
            break;
        case 3:
            offset = 3;
            break;
        case 4:
            offset = 4;
            break;
        case -4:
            offset = 1;
            break;
        case -3:
            offset = 2;
            break;
        case -2:
            offset = 3;
            break;
        case -1:
            offset = 4;
            break;

        default:
            break;
        }
        return offset;
    }

    // 寻找上一个有位置的玩家
    public static int findPrevOccupiedSeat(int currSeat) {
        AppState data = GGGApplication.robotCache;

        // Walks backwards from the seat before currSeat, wrapping from 0 to 4, and returns only
        // once it reaches a seat that is still in the hand.
        int prevSeat;
        int i;

        prevSeat = currSeat - 1;
        for (i = prevSeat;;) {
            // Wraps from below seat 0 back to seat 4, so currSeat 0 starts the search at seat 4.
            if (i < 0) {
                i = 4;
            }

            // If no other seat is playing, the walk comes round to currSeat itself and returns it
            // when that seat is playing.
            if (data.tables.get(i) != null && data.tables.get(i).isPlaying()) {
                return i;
            }

            i--;
        }
    }

    // ***********************************************************************************
    //
    // 常规模式发牌阶段模拟喂料
    //
    // ***********************************************************************************
    public static int arrangeRobots(Context context) {
        // All five seats are cleared first, so no entry from the previous hand survives the
        // reseating.
        AppState data = GGGApplication.robotCache;
        if (data != null && data.tables != null) {
            data.tables.set(0, null);
            data.tables.set(1, null);
            data.tables.set(2, null);
            data.tables.set(3, null);
            data.tables.set(4, null);
        }

        Resources res = context.getResources();
        // Holds the tip strings; each seat gets one picked at random as its seat label.
        String list[] = res.getStringArray(R.array.array_tips);

        // Picks a dealer seat in 0..4.
        int dealer = (int) (Math.random() * 100) % 5;
        // The ground id serves both as the key for the robot list and as the index into
        // GameConfig.minBets.
        int tier = Game3Activity.getInstance().groundId;

        ArrayList<RobotInfo> tableRobots;
        tableRobots = (ArrayList<RobotInfo>) data.getRobotsByGround().get(String.valueOf(tier));
        // Sorts the list stored in the cache in place, so this ranking order stays visible to
        // later readers of the same list.
        Collections.sort(tableRobots);

        // Stays 4 if no entry with id 0 is found.
        int playerIndex = 4;
        // 算出玩家排名
        for (int i = 0; i < tableRobots.size(); i++) {
            RobotInfo s = tableRobots.get(i);
            if (s.getId() == 0) {
                playerIndex = i;
                break;
            }
        }
        int startIndex;
        // Chooses a five-entry window that ends at the player when the player ranks at index 4 or
        // later, and otherwise covers the first five entries. For example, playerIndex 9 gives
        // entries 5..9, and playerIndex 2 gives entries 0..4.
        if (playerIndex >= 4) {
            startIndex = playerIndex - 4;
        } else {
            startIndex = 0;
        }

        // Records the start of the window on the game activity.
        Game3Activity.getInstance().ticks = startIndex;
        ArrayList<RobotInfo> tempRobots = new ArrayList<RobotInfo>();
        if (true) {
            int i = startIndex;
            // The player goes first, so the player takes seat 0. Only id-1 entries inside the
            // window are added after it, which excludes the player's own id-0 entry, so fewer than
            // five seats may be filled.
            RobotInfo s = tableRobots.get(playerIndex);
            tempRobots.add(s);

            for (; i < startIndex+5; i++) {
                s = tableRobots.get(i);
                if (s.getId() == 1) {
                    tempRobots.add(s);
                }
            }
        }

        // Entry i-1 fills seat i-1. betAmount stores the 1-based seat number.
        for (int i = 1; i <= tempRobots.size(); i++) {
            RobotInfo robot = tempRobots.get(i - 1);
            TableState stub = new TableState();
            stub.setSeed(robot.getCoin()); // 初始筹码
            stub.resetPendingBet();
            stub.resetRaiseCount();
            stub.setPosition(robot.getUid());
            stub.setMultiplier(1);
            stub.setSeatLabel(list[(int) (Math.random() * list.length)]);
            stub.setNickName(robot.getName());
            stub.setChips(robot.getPhoto());
            stub.setLevel(robot.getLevel());


            // Compares the 1-based i with the 0-based dealer, so the seat whose index equals
            // dealer starts folded. If dealer is beyond the filled seats, no seat is folded here.
            if (i == dealer + 1) {
                // 不给庄家发牌
                AppLog.error("设置dealer", "parseRobot index:" + dealer);
                stub.setFolded(true);
            } else {
                stub.setFolded(false);
            }


            stub.resetRoundBet();
            stub.setDealer(false);
            stub.setBetAmount(i);
            stub.setStatusText(""); // 初始状态
            stub.setTableId("");
            stub.setAvatar("");
            stub.setPlayerName("");
            stub.resetCardValue();
            stub.setHandRank(5);
            data.tables.set(i - 1, stub);
        }

        // Removes any seat whose stake is below twice the ground's minimum bet. For example, with
        // a minimum bet of 100, a seed under 200 empties the seat.
        for(int i=0;i<5;i++) {
            if (data.tables.get(i) != null && data.tables.get(i).getSeed() < GameConfig.minBets[tier]*2L) {
                AppLog.error("Utils", "有人钱不够T出,index:"+i);
                data.tables.set(i, null);
            }
        }

        // 庄家因钱不够被T出时由0号位坐庄
        if (data.tables.get(dealer) == null) {
            // Seat 0 is dereferenced without a check, so this step relies on seat 0 keeping its
            // entry through the stake filter.
            data.tables.get(0).setFolded(true);
            dealer = 0;
        }

        return dealer;
    }

    // ***********************************************************************************
    //
    // 闷牌模式随机机器人填充
    //
    //
    // ***********************************************************************************
    public static int seatRobotsFromPool(Context context) { // 返回庄家位置
        AppState data = GGGApplication.robotCache;
        if (data != null && data.tables != null) {
            data.tables.set(0, null);
            data.tables.set(1, null);
            data.tables.set(2, null);
            data.tables.set(3, null);
            data.tables.set(4, null);
        }

        Resources res = context.getResources();
        String list[] = res.getStringArray(R.array.array_tips);

        int dealer = (int) (Math.random() * 100) % 5;
        // Robots are drawn from the list under key "10" whatever the current ground. The ground
        // from GameDataStore is used only to locate the player's entry.
        ArrayList<RobotInfo> tableRobots = (ArrayList<RobotInfo>) data.getRobotsByGround().get("10");

        int tier = GameDataStore.getInstance().getGroundId();

        ArrayList<RobotInfo> groundRobots = (ArrayList<RobotInfo>) GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(tier));

        // 算出玩家排名
        RobotInfo player = null;
        // Scans the ground list in its stored order without sorting it; the first id-0 entry found
        // is the player.
        for (int i = 0; i < groundRobots.size(); i++) {
            RobotInfo s = groundRobots.get(i);
            if (s.getId() == 0) {
                player = s;
                break;
            }
        }

        ArrayList<RobotInfo> tempRobots = new ArrayList<RobotInfo>();
        tempRobots.add(player);

        // Looks at no more than the first six pool entries and keeps id-1 robots until the player
        // plus four robots are collected.
        for (int i = 0; i < 6; i++) {
            if (i >= tableRobots.size())
                break;
            RobotInfo s = tableRobots.get(i);
            if (s.getId() == 1) {
                tempRobots.add(tableRobots.get(i));
                if (tempRobots.size() == 5)
                    break;
            }
        }

        // The player's coin count scales every robot's stake in this mode.
        long playerCoin = GameDataStore.getInstance().getPlayerCoin();

        for (int i = 1; i <= tempRobots.size(); i++) {
            RobotInfo robot = tempRobots.get(i - 1);
            TableState stub = new TableState();
            if (robot.getId() == 0) {
                stub.setSeed(robot.getCoin()); // 初始筹码
            } else {
                // A robot's stake is random in [1, 2 * playerCoin + 1); for example, with
                // playerCoin = 1000 it ranges from 1 to about 2000.
                stub.setSeed((long) (playerCoin * (random.nextFloat() * 2f) + 1));
            }
            stub.resetPendingBet();
            stub.resetRaiseCount();
            // Only the player keeps its uid; every robot seat gets position -1.
            if (robot.getId() == 0) {
                stub.setPosition(robot.getUid());
            } else {
                stub.setPosition(-1);
            }
            stub.setMultiplier(1);
            stub.setSeatLabel(list[(int) (Math.random() * list.length)]);
            if (robot.getId() == 0) {
                stub.setNickName(robot.getName());
            } else {
                // Robot names come at random from robotNames, so two seats can share a name.
                stub.setNickName(data.getRobotNames().get(random.nextInt(data.getRobotNames().size())));
            }

            stub.setChips(robot.getPhoto());
            stub.setLevel(robot.getLevel());

            // Uses the same 1-based versus 0-based dealer rule as arrangeRobots. This mode has no
            // minimum-stake filter and returns the random dealer unchanged.
            if (i == dealer + 1) {
                // 不给庄家发牌
                AppLog.error("设置dealer", "parseRobot index:" + dealer);
                stub.setFolded(true);
            } else {
                stub.setFolded(false);
            }
            stub.resetRoundBet();
            stub.setDealer(false);
            stub.setBetAmount(i);
            stub.setStatusText(""); // 初始状态
            stub.setTableId("");
            stub.setAvatar("");
            stub.setPlayerName("");
            stub.resetCardValue();
            stub.setHandRank(5);
            data.tables.set(i - 1, stub);
        }

        return dealer;
    }

    public static RobotInfo requestRobotSeat(int currLevel) {
        AppState data = GGGApplication.robotCache;

        ArrayList<RobotInfo> tableRobots;
        // Sorts the cached list for this ground in place before ranking.
        tableRobots = (ArrayList<RobotInfo>) GGGApplication.robotCache.getRobotsByGround().get(String.valueOf(currLevel));
        Collections.sort(tableRobots);

        int playerRank = 0;
        // 算出玩家排名
        for (int i = 0; i < tableRobots.size(); i++) {
            RobotInfo s = tableRobots.get(i);
            if (s.getId() == 0) {
                playerRank = i;
                break;
            }
        }
        // Rank 0 also covers a missing player. Either way, the search then starts at index 7, or
        // at the last index when the list has 8 or fewer entries.
        if (playerRank == 0) {
            playerRank = tableRobots.size() > 7 ? 7 : tableRobots.size() - 1;
        }

        GameDataStore.getInstance().getPlayerCoin();
        AppLog.error("申请机器人", "玩家排名" + playerRank);
        AppLog.error("", "game3activity是否执行到这里2");
        if (playerRank > 0) {
            AppLog.error("", "game3activity是否执行到这里2");

            // Walks down from playerRank toward index 0 until one candidate is placed, and returns
            // null once it passes index 0. The first entry checked is the player's own, which is
            // passed over only if its uid is already seated.
            for (boolean isFind = true; isFind == true;) {
                AppLog.error("", "game3activity是否执行到这里2");
                // 从玩家排名处向更高一级寻找机器人
                if (playerRank < 0) {
                    return null;
                }
                AppLog.error("", "game3activity是否执行到这里2");
                RobotInfo robot = tableRobots.get(playerRank);
                if (robot.getKick() == 0) {
                    boolean isPlayingOnTable = false;
                    // 检查这个机器人是否在牌桌上
                    for (int i = 0; i < 5; i++) {
                        // A candidate counts as seated when some seat's position equals its uid.
                        if (data.tables.get(i) != null
                                && data.tables.get(i).getPosition() == robot.getUid()) {
                            isPlayingOnTable = true;
                            break;
                        }
                    }
                    AppLog.error("", "game3activity是否执行到这里2");
                    if (!isPlayingOnTable) {
                        int index = -1;

                        // Takes the first empty seat, or -1 when all five are filled.
                        for (int i = 0; i < 5; i++) {
                            if (data.tables.get(i) == null) {
                                index = i;
                                break;
                            }
                        }

                        AppLog.error("", "game3activity是否执行到这里2");

                        TableState stub = new TableState();
                        stub.setSeed(robot.getCoin()); // 初始筹码
                        stub.resetPendingBet();
                        stub.resetRaiseCount();
                        stub.setPosition(robot.getUid());
                        stub.setMultiplier(1);
                        stub.setNickName(robot.getName());

                        stub.setChips(robot.getPhoto());

                        stub.resetRoundBet();
                        // The new seat's folded flag is true only while no seated entry is folded,
                        // and false as soon as one is.
                        boolean noneFolded = true;
                        for (int i = 0; i < 5; i++) {
                            if (data.tables.get(i) != null
                                    && data.tables.get(i).isFolded() == true) {
                                noneFolded = false;
                                break;
                            }
                        }
                        stub.setFolded(noneFolded);
                        AppLog.error("设置dealer", "addRobot index:" + index);
                        stub.setDealer(false);
                        // Stores the 1-based seat number, so a full table gives 0.
                        stub.setBetAmount(index + 1);
                        stub.setStatusText(""); // 初始状态
                        stub.setTableId("");
                        stub.setAvatar("");
                        stub.setPlayerName("");
                        stub.resetCardValue();
                        stub.setHandRank(5);
                        AppLog.error("申请机器人结果", "index:" + index + "~uid:" + robot.getUid());
                        // Writes only into seats 1..4. When the free seat is 0 or none exists, the
                        // table is left unchanged, but the search still stops.
                        if (index > 0) {
                            data.tables.set(index, stub);
                        }
                        isFind = false;
                    }
                }
                playerRank--;
            }
        }
        // Every path returns null; callers see the result only as the seat written into
        // robotCache.
        return null;
    }

    public static RobotInfo addRandomRobot() {
        AppState data = GGGApplication.robotCache;

        long playerCoin = GameDataStore.getInstance().getPlayerCoin();

        // Picks the first empty seat, with -1 meaning the table is full.
        int index = -1;
        for (int i = 0; i < 5; i++) {
            if (data.tables.get(i) == null) {
                index = i;
                break;
            }
        }

        // A fresh RobotInfo is used only for the photo and the logged uid; it is never stored.
        RobotInfo robot = new RobotInfo();
        TableState stub = new TableState();
        stub.setPosition(-1);
        // Gives a random multiplier from 2 to 31.
        stub.setMultiplier(random.nextInt(30) + 2);
        stub.setNickName(data.getRobotNames().get(random.nextInt(data.getRobotNames().size())));
        // Same stake rule as the pool robots: random in [1, 2 * playerCoin + 1).
        stub.setSeed((long)(playerCoin * (random.nextFloat() * 2f) + 1));

        stub.setChips(robot.getPhoto());

        // Applies the same folded rule as requestRobotSeat: the seat is folded only when no seated
        // entry is folded.
        boolean noneFolded = true;
        for (int i = 0; i < 5; i++) {
            if (data.tables.get(i) != null && data.tables.get(i).isFolded() == true) {
                noneFolded = false;
                break;
            }
        }
        stub.setFolded(noneFolded);
        AppLog.error("设置dealer", "addRobot index:" + index);
        stub.setDealer(false);
        stub.setBetAmount(index + 1);
        stub.setHandRank(5);
        AppLog.error("申请机器人结果", "index:" + index + "~uid:" + robot.getUid());
        // As in requestRobotSeat, only seats 1..4 are written.
        if (index > 0) {
            data.tables.set(index, stub);
        }

        return null;
    }

    public static void recordSituation(String situation_name) {
        HashMap<String, String> header = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ground_name", situation_name);
        header.put("ground_name", situation_name);

        // Increments a counter kept in shared preferences. commit writes it synchronously, so the
        // count survives restarts.
        int count = GGGApplication.prefs.getInt("situation_count", 0);
        count++;
        GGGApplication.prefsEditor.putInt("situation_count", count).commit();

    }

    // 第一个有人的座位(1-4，没有则为1)是否为currSeat
    public static boolean isFirstOccupiedSeat(int currSeat) {
        // Because the scan covers only seats 1..4 and falls back to 1, a currSeat of 0 always
        // yields false.
        int seat = 1;
        for (; seat < 5; seat++) {
            if (Game3Activity.getInstance().isPlayerActive(seat)) {
                break;
            }
        }
        if (seat >= 5) {
            seat = 1;
        }

        return seat == currSeat;
    }

    public static int findNextOccupiedSeat(int currSeat) {
        AppState data = GGGApplication.robotCache;

        int nextSeat;
        int i;
        nextSeat = currSeat + 1;

        // Walks forward from the seat after currSeat, wrapping from 4 to 0, and returns the first
        // seat that is still in the hand.
        for (i = nextSeat;;) {
            // Wraps from past seat 4 back to seat 0.
            if (i >= 5) {
                i = 0;
            }

            if (data.tables.get(i) != null && data.tables.get(i).isPlaying()) {
                return i;
            }

            // Once the walk returns to currSeat, that seat is returned without checking it. For
            // example, currSeat 2 checks 3, 4, 0 and 1, then returns 2 when none of them is
            // playing.
            if ((i = (i + 1) % 5) == currSeat) {
                return i;
            }
        }
    }

    public static String formatCoins(long coins) {
        NumberFormat nf_us = NumberFormat.getInstance();
        String value = "";
        // Each bracket truncates toward zero and groups digits by the default locale. For example,
        // 3,500,000,000 gives "3B", 45,678,901 gives "45M", 250,000 gives "250K", 2,999,999,999
        // gives "2,999M", and 100,000 stays "100,000" in a comma-grouping locale.
        if (coins > 3000000000L) {
            long t = coins / 1000000000L;
            value = nf_us.format(t) + "B";
        } else if (coins > 30000000L) {
            long t = coins / 1000000L;
            value = nf_us.format(t) + "M";
        } else if (coins > 100000L) {
            long t = coins / 1000L;
            value = nf_us.format(t) + "K";
        } else {
            value = nf_us.format(coins);
        }

        return value;
    }

    public static int countOccupiedSeats() {
        int localCount = 0;

        // Counts seats 0..4 by asking the game activity, not by reading robotCache.
        for (int i = 0; i < 5; i++) {
            if (Game3Activity.getInstance().isPlayerActive(i)) {
                localCount++;
            }
        }
        return localCount;
    }

    /*
     * 把金额对应的筹码画到Bitmap上
     */
    public static Bitmap drawCoinAmount(long coins, Bitmap bm) {
        if (bm == null)
            return null;

        try {
			BitmapCache b = BitmapCache.getInstance();
			long[] array;
			long rest = coins;

			// 先算缓存的筹码数
			int length = 0;
			array = new long[6];
			// Breaks the amount greedily from the largest denomination down, leaving the remainder
			// for smaller ones. The array has six slots indexed by denomination, which bounds the
			// number of thresholds. length counts chip columns: a count of 30 gives 30/12 = 2 full
			// columns plus one for the remainder, so 3.
			for (int i = GameConstants.chipThresholds.length - 1; i >= 0; i--) {
				long count = rest / GameConstants.chipThresholds[i];
				if (count > 0) {
					if (count / 12 > 1) {
						length += count / 12;
						if (count % 12 > 0) {
							length++;
						}
					} else {
						length++;
					}

					array[i] = count;
					rest = rest % (GameConstants.chipThresholds[i]);
				}
			}

			// Centers the whole stack horizontally, using chips[1]'s width as the width of every
			// column.
			float offset_x = (bm.getWidth() - length * b.chips[1].getWidth()) / 2f;
			Canvas canvas = new Canvas(bm);
			// Clears the bitmap to transparent before drawing, so no earlier chips remain.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// Draws denominations from index 0 upward, and each row's returned width moves the
			// next row to the right.
			for (int i = 0; i < array.length; i++) {
				if (array[i] > 0) {
					offset_x += drawChipRow(i, array[i], canvas, offset_x);
				}
			}
		} catch (Exception e) {
		}

        return bm;
    }

    /**
     * 绘制一列筹码，返回占用的宽度
     */
    private static float drawChipRow(int val, long count, Canvas canvas, float offset_x) {
        BitmapCache b = BitmapCache.getInstance();

        // len is the number of columns and sets the returned width.
        long len = 1;
        if (count > 12) {
            len = count / 12;
            if (len % 12 > 0) {
                len++;
            }
        }

        // Chips start at y 33 and each one is drawn 3 pixels higher, so the stack grows upward.
        float offset_y = 33;
        float width =  len * b.chips[1].getWidth();
        float x = 0 + offset_x;
        float y = offset_y;
        int step = 3;

        for (int i = 0; i < count; i++) {
            // Every 12 chips a new column starts, again from the bottom.
            if (i > 0 && i % 12 == 0) {
                x += b.chips[1].getWidth();
                y = offset_y;
            }

            canvas.drawBitmap(b.chips[val], x, y, null);
            y -= step;
        }

        return width;
    }

    /*
     * 时间戳格式化
     */
    public static String formatDate(long timeStamp) {
        String date = "";
        try {
            // Uses the default locale and time zone, and returns an empty string if formatting
            // fails.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
        } catch (Exception e) {
        }
        return date;
    }

    /*
     * 时间戳格式化
     */
    public static String formatTimestamp(long timeStamp) {
        // If formatting fails, the result is the literal text "null" rather than an empty string.
        String date = "null";
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeStamp));
        } catch (Exception e) {
        }
        return date;
    }

    // 打开谷歌商店游戏页
    public static void openMarketPage(Context context) {
        // Opens this game's own package, with the cached channel as the referral source.
        openStorePage(context, com.renvozo.analytics.GameConstants.offlinePackageName, GGGApplication.robotCache.channel);
    }

    public static void openStorePage(Context context, String path, String source) {
        AppLog.error("More Game Channel", "" + GGGApplication.robotCache.channel);
        // %3D is the encoded '=', so the referrer reads utm_source=<source>.
        Uri uri = Uri.parse("market://details?id=" + path + "&referrer=utm_source%3D" + source);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + path + "&referrer=utm_source%3D" + source)));
        }
    }

    public static void releaseView(View view) {
        // Clearing the drawable's callback stops the background from holding a reference to the
        // view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are released before their parent's views are removed.
                releaseView(((ViewGroup) view).getChildAt(i));
            }
            try {
                // AdapterView rejects removeAllViews with an UnsupportedOperationException, so it
                // is skipped; any other failure is swallowed.
                if (!(view instanceof AdapterView)) {
                    ((ViewGroup) view).removeAllViews();
                }
            } catch (Exception e) {

            }
        }
    }

    public static int percentOf(long all, long part) {
        // When part is at least all, the result is 100, which also avoids dividing by zero.
        // Otherwise the share is truncated and capped at 99, and a positive part never reports 0.
        // For example, with all 1000, part 3 gives 1 and part 999 gives 99.
        float percent = 100f;
        if (part < all) {
            percent = (part / (float) all) * 100;
            if (percent >= 100f) {
                percent = 99f;
            }
        }

        int p = (int) percent;
        if (p == 0 && part > 0) {
            p = 1;
        }

        return p;
    }

    // 将dp转换成像素
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5, so 5.
        return (int) (dp * scale + 0.5f);
    }

    // 该座位的牌型是否为特殊牌型
    public static boolean isSpecialHand(int seat) {
        // -1 stands for no seat.
        if (seat == -1) {
            return false;
        }

        AppState data = GGGApplication.robotCache;
        if (data != null && data.tables != null && data.tables.get(seat) != null) {
            // Only the values 8, 9, 10 and 20 count; any other value or an empty seat gives false.
            int hand = data.tables.get(seat).getChips();
            if (hand == 8
                    || hand == 9
                    || hand == 10
                    || hand == 20) {
                return true;
            }
        }

        return false;
    }

    public static int findPlayerRank(int groundId) {
        AppState data = GGGApplication.robotCache;

        // Returns the player's index in the list's current order, which depends on any earlier
        // in-place sort, or 100 when no id-0 entry exists.
        for (int i = 0; i < data.getRobotsByGround().get(String.valueOf(groundId)).size(); i++) {
            RobotInfo robot = data.getRobotsByGround().get(String.valueOf(groundId)).get(i);
            if (robot.getId() == 0) {
                return i;
            }
        }

        return 100;
    }

    // ***********************************************************************************
    //
    // Takes [] { "name", "content_text", "content_img", "action", "tag" }
    //
    //
    // ***********************************************************************************
    public static ArrayList<Map<String, String>> parseNoticeList(final String json) {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            JSONObject response = new JSONObject(json);
            // Rows are read from the array under "gonggao".
            JSONArray data = response.getJSONArray("gonggao");

            for (int i = 0; i < data.length(); i++) {
                final Map<String, String> map = new HashMap<String, String>();
                JSONObject row = (JSONObject) data.get(i);
                final String name = row.getString("name");
                final String content_img = row.getString("content_img");
                final String content_text = row.getString("content_text");
                final String action = row.getString("action");
                // getString throws if any of the five keys is missing, and that discards the whole
                // list: the method returns an empty list, not the rows parsed so far.
                final String tag = row.getString("tag");

                map.put("name", name);
                map.put("content_img", content_img);
                map.put("content_text", content_text);
                map.put("action", action);
                map.put("tag", tag);

                list.add(map);
            }

            return list;
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return new ArrayList<Map<String, String>>();
    }


	public static int randomTier() {
		// Returns 1 with 70% chance, 2 with 20% and 3 with 10%.
		int val = random.nextInt(100);

		if (val < 70) {
			return 1;
		} else if (val < 90) {
			return 2;
		} else {
			return 3;
		}
	}


    public static void scheduleHourlyAlarm(Context ctxt) {
        AlarmManager aManager = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctxt, GameActivity.class);
        PendingIntent pendingIntent;
        intent.setAction(ctxt.getPackageName() + ".AlarmAction");
        intent.putExtra("servicefrom", "alarm");
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists yet, so the alarm is
        // registered only the first time and later calls do not reset it.
        pendingIntent = PendingIntent.getActivity(ctxt, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getActivity(ctxt, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Fires immediately and then every 3 * 3600 * 1000 = 10,800,000 ms, which is three
            // hours. RTC does not wake a sleeping device.
            aManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 3 * 3600 * 1000, pendingIntent);
        }
    }

    public static void startBeanAlarm(Context ctxt) {
        AppLog.info("启动addbeanalarm", "启动addbeanalarm");

        AlarmManager aManager = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctxt, BeanService.class);
        PendingIntent pendingIntent;
        intent.setAction("com.talritia.ggg.service.BeanService");
        intent.putExtra("id", 3);
        pendingIntent = PendingIntent.getService(ctxt, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getService(ctxt, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Called on every start. An alarm with the same PendingIntent replaces the earlier one, so
        // it first fires 60 s from now and then repeats every 60 s.
        aManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60 * 1000, 60 * 1000, pendingIntent);
    }

    public static void cancelBeanAlarm(Context ctxt) {
        AppLog.info("关闭addbeanalarm", "关闭addbeanalarm");

        AlarmManager aManager = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctxt, BeanService.class);
        PendingIntent pendingIntent;
        // The action and component must match startBeanAlarm's for the PendingIntent to match and
        // the cancel to take effect.
        intent.setAction("com.talritia.ggg.service.BeanService");
        intent.putExtra("id", 3);
        pendingIntent = PendingIntent.getService(ctxt, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getService(ctxt, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        aManager.cancel(pendingIntent);
    }

    public static void initHall(GameHallActivity activity) {
        // The hall setup consists only of the check-in prompt.
        showCheckInDialog(activity);
    }

    public static void showCheckInDialog(Context context) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            long currTimeStamp = System.currentTimeMillis();
            // A stored 0 means no check-in has been recorded yet.
            long checkInTimeStamp = GGGApplication.prefs.getLong("checkindate", 0);

            // Days are compared as formatted yyyy-MM-dd strings in the default time zone.
            String checkInDate = sdf.format(new Date(checkInTimeStamp));
            String currDate = sdf.format(new Date(currTimeStamp));

            // Shows the dialog at most once per calendar day in the default time zone, and only
            // while fewer than 7 check-ins are recorded.
            if (checkInTimeStamp == 0 || (currTimeStamp > checkInTimeStamp && !checkInDate.equals(currDate))) {
                if (GGGApplication.prefs.getInt("checkintime", 0) < 7) {
                    new DailyCheckinDialog(context).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addGroundClearDiamonds() {
        // The first argument is 0 here and 1 in addLevelUpDiamonds.
        int ground = GameDataStore.getInstance().getGroundId();
        // Ground ids are 1-based while clearDiamonds is 0-based, hence the -1.
        DiamondStore.getInstance().addDiamond(0, GameConfig.clearDiamonds[ground -1]);
    }

    public static void addLevelUpDiamonds() {
        int level = GameDataStore.getInstance().getLevel();
        // Levels 2 and below and levels above 51 get 3, levels 3..6 get 5, levels 7..16 get 8, and
        // levels 17..51 get 10.
        int diamonds = 3;
        if (level == 2) {
            diamonds = 3;
        } else if (level >= 3 && level <= 6) {
            diamonds = 5;
        } else if (level >= 7 && level <= 16) {
            diamonds = 8;
        } else if (level >= 17 && level <= 51) {
            diamonds = 10;
        }

        DiamondStore.getInstance().addDiamond(1, diamonds);
    }

    public static String readMetaData(Context context, String key) {
        String value = null;
        if (null != context) {
            try {
                PackageManager pm = context.getPackageManager();
                if (null != pm) {
                    ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (null != info) {
                        if (null != info.metaData) {
                            // Concatenating with "" turns a missing key into the text "null" and
                            // numeric values into text. The method returns null when context is
                            // null, the bundle is absent or the lookup fails.
                            value = info.metaData.get(key) + "";
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    public static boolean isAppForeground(Context context) {
        boolean isForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Looks only at the process named after the package: BACKGROUND importance gives false,
        // any other importance gives true, and no match gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    AppLog.info("后台", appProcess.processName);
                    isForeground = false;
                } else {
                    AppLog.info("前台", appProcess.processName);
                    isForeground = true;
                }

                break;
            }
        }

        return isForeground;
    }

}
