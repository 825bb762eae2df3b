/*
 * Runs an offline Teen Patti table where the local player sits at seat 0 and up to four robots
 * fill seats 1 to 4, with every robot move generated on the device. Player clicks and robot
 * decisions are both built as command maps (a "cmd" string plus an SFS "params" object). They go
 * through RobotHandler message 32, which decides whether the round is over and then hands the
 * command to onGameEvent as if it came from a server. onGameEvent updates the shared seat data in
 * appData.tables and GameState and posts numbered messages to ActivityHandler, which redraws
 * seats, starts animations, advances turns and drives the 50 ms turn timers. A round is dealt in
 * checkGameProgress, and startCountdown schedules the next one through RobotHandler message 39.
 */
package com.talritia.teenpatti.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.data.AppState;
import com.talritia.ggg.data.TableState;
import com.talritia.ggg.view.CoinDownView;
import com.talritia.ggg.view.MyProgressBar;
import com.talritia.ggg.view.SquareProgressView;
import com.talritia.ggg.view.TableView;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.ExtensionConfig;
import com.talritia.teenpatti.data.GameConfig;
import com.talritia.teenpatti.data.GameState;
import com.talritia.teenpatti.data.PositionConfig;
import com.talritia.teenpatti.data.ResultData;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.BuyChipDialog;
import com.talritia.teenpatti.dialog.BuyMuscleDialog;
import com.talritia.teenpatti.dialog.FriendRankDialog;
import com.talritia.teenpatti.dialog.Game3LeaveDialog;
import com.talritia.teenpatti.dialog.LevelUpDialog;
import com.talritia.teenpatti.dialog.SettingsDialog;
import com.talritia.teenpatti.dialog.TongguanDialog;
import com.talritia.teenpatti.dialog.UpgradeDialog;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.analytics.GameUtils;
import com.renvozo.anim.PlayAnimations;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.SoundManager;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.guide.GuideView;
import com.renvozo.imageloader.CardDealer;
import com.renvozo.imageloader.GameConstants;
import com.renvozo.imageloader.SeatFinder;
import com.renvozo.widget.ChatToast;
import com.renvozo.widget.ToastUtils;
import com.talromex.teenpatti.engine.HandEvaluator;
import com.talromex.teenpatti.engine.Table;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as the click listener for every view registered in bindViews, and onClick dispatches by
 * view id. The seat-indexed arrays below have five entries with index 0 for the local player, and
 * per-seat card arrays hold three cards. Pids in commands are seat + 1 for locally built commands
 * (pid 1 is seat 0) and are turned back into seats with GameUtils.seatOffset.
 */
public class Game3Activity extends BaseActivity
  implements View.OnClickListener, GameConfig
{
  /**
   * Set in onCreate and cleared in onDestroy; robot code in RobotHandler message 29 reaches the
   * activity through getInstance, so those calls only work while the activity is alive.
   */
  public static Game3Activity instance;
  /**
   * Seconds the local player has to answer a sideshow request; startOwnTurnTimer copies it into
   * turnTimerLeft and ActivityHandler message 16 counts it down.
   */
  public static int turnTimeLimit = 10;
  /**
   * Time of the last accepted click; onClick drops any click that comes less than 1000 ms after
   * it.
   */
  public long lastClickTime;
  public Vibrator vibrator;
  public WindowManager windowManager;
  public Button sideshowButton;
  public ImageView chaalButton;
  public LinearLayout actionLayout;
  public RelativeLayout chipLayoutWh;
  public TextView totalAnteText;
  public AppState appData;
  public CoinDownView coinDownView;
  public MyProgressBar potProgressBar;
  public TableView tableView;
  public ActivityHandler uiHandler;
  public RobotHandler robotHandler;
  public BitmapCache cardImages;
  public PositionConfig seatLayout;
  public GameState gameState;
  public Game3LeaveDialog exitDialog;
  public SettingsDialog settingsDialog;
  public GuideView guideView;
  public Table gameEngine;
  /**
   * Robots removed from the table for lacking coins are appended here by the PACKED branch of
   * onGameEvent before their seat slot is set to null.
   */
  public ArrayList<TableState> leftPlayers = new ArrayList<>();
  /**
   * True while a round is in play; timer loops 12 and 16 stop rescheduling when it is false,
   * RobotHandler messages 29 and 32 check it, and message 32 clears it once it produces a game
   * result.
   */
  public boolean roundRunning;
  public int[] allCoinPos;
  public ImageView[] avatarViews;
  public RelativeLayout[] cardRows;
  public TextView[] statusTexts;
  public SquareProgressView[] timerRings;
  public String[] robotDialogues;
  public int[][] avatarPositions;
  public ImageView[][] cardViews;
  public int[][][] cardPositions;
  public Button showButton;
  public ImageView doubleButton;
  public LinearLayout sideshowDialog;
  public RelativeLayout chaalBg;
  public TextView gameStartInfo;
  public boolean settingsBlocked;
  public int[] chipLayoutPos;
  public ImageView[] levelIcons;
  public RelativeLayout[] seatLayouts;
  public TextView[] nameTexts;
  public String[] yindaoTitles;
  public int[][] requestCardPos;
  public Button packButton;
  public ImageView sealImage;
  public RelativeLayout doubleBg;
  public TextView winRateText;
  public ArrayList<RobotInfo> players;
  public int[] dealerPos;
  public ImageView[] dealerBadges;
  public TextView[] coinTexts;
  public String[] yindaoDescriptions;
  public int[][] targetCardPos;
  public int turnTimerLeft;
  public ImageView seeCardButton;
  public RelativeLayout sideshowRow;
  public ArrayList<RobotInfo> roomPlayers;
  public int[] requestPos;
  public ImageView[] kingBadges;
  public int[][] resultCardPos;
  public int chipLayoutHalfW;
  public ImageView settingsButton;
  public RelativeLayout chipLayout;
  public ImageView[] chipImages;
  public int[][] seatPos;
  public int chipLayoutHalfH;
  public ImageView backButton;
  public RelativeLayout rootLayout;
  public ImageView[] requestCardViews;
  public int[][] chipTextPos;
  public int dealerWidth;
  public ImageView potImage;
  public RelativeLayout cameraOverlay;
  public ImageView[] targetCardViews;
  public int[][] seatBgPos;
  public int dealerHeight;
  public ImageView yesButton;
  public ImageView[] requestCards;
  public int dealerCenterX;
  public ImageView noButton;
  public ImageView[] targetCards;
  public int dealerBottomY;
  public ImageView dealerButton;
  public ImageView[] resultCards;
  public ImageView animImage;
  public ImageView[] seenBadges;
  public ImageView collectChipView;
  public ImageView[] cardFilms;
  public ImageView dealerCards;
  public ImageView[] resultFilms;
  /**
   * Game variant from the launching intent (default 1); 6 switches the card art set in onCreate,
   * and 7 or 8 make card viewing rearrange the hand through HandEvaluator.arrangeHand and show the
   * card films.
   */
  public int gameId;
  public ImageView lightningView;
  public ImageView fireAnim1;
  /**
   * Seat whose robot is to be removed; not written or read in this class.
   */
  public int removePlayer;
  public ImageView fireAnim2;
  /**
   * Local player's index in the sorted ground list at the last check; checkGameProgress compares
   * it with the current index to choose between the upgrade and downgrade dialogs, then stores the
   * new index.
   */
  public int currentRank;
  public ImageView selectLaiziAnim;
  /**
   * Last level seen from GameDataStore; a higher stored level makes checkGameProgress show the
   * level-up dialog before dealing.
   */
  public int playerLevel;
  public ImageView cameraImage;
  public int currentSeat;
  public int ticks;
  /**
   * Seconds for a robot's turn ring; startTurnTimer copies it into timerLeft.
   */
  public int timerMax = 10;
  public int timerLeft = timerMax;
  public Boolean gameStartSent = true;
  /**
   * Count of 50 ms ticks shared by timer messages 12 and 16; 20 ticks make one second, after which
   * the seconds counter drops by one and the tick count returns to 0.
   */
  public int timerTick = 0;
  /**
   * Running pot for the round; each bet path adds its ante here before the command is sent, and
   * ActivityHandler message 6 with arg1 2 resets it to 0 when the result is shown.
   */
  public long potAmount = 0L;
  /**
   * Ante per seat at the deal; loadGroundConfig replaces the default of 2 with the ground's
   * minimum bet, and RobotHandler message 30 uses it for the first blind.
   */
  public long anteUnit = 2L;
  /**
   * Pot cap; once potAmount reaches it, message 32 ends the round with the best hand winning and
   * the show and sideshow buttons are hidden.
   */
  public long potLimit = 20480L;
  public boolean sideshowEnabled = false;
  /**
   * Keeps the table-maximum toast to a single showing for the life of the activity; nothing in
   * this class sets it back to false.
   */
  public boolean maxLimitShown = false;
  public int sdkVersion = 0;
  public int actionCount = 0;
  /**
   * Ground (level) from the intent; 100 is the endless ground, which skips rank dialogs, level
   * analytics and per-ground bet limits, and seats robots from a pool.
   */
  public int groundId = 0;
  public ArrayList<TableState> roundPlayers = new ArrayList<>();
  public int fakeRound = 0;
  /**
   * Set when a rank dialog is shown in checkGameProgress; not read in this class.
   */
  public boolean roundEnded = false;
  /**
   * Guards onWindowFocusChanged so that view positions are captured on the first focus gain only.
   */
  public boolean positionsCaptured = false;
  /**
   * False while paused, after a back press, while the ground-cleared dialog is up, or after
   * exitToHall. Message 7 then stops asking robots to act and timer 12 stops rescheduling, and
   * onResume calls resumeGame to set it true again.
   */
  public boolean gameRunning = true;
  /**
   * Seat of the last robot asked to act by message 7; written but not read in this class.
   */
  public int lastSpeakerIndex = -1;
  public boolean canResume = true;
  /**
   * Cost of a chaal and of a double for the seat last passed to updateAnteForSeat; onClick and
   * RobotHandler message 29 read them right after that call, so the values always belong to the
   * seat about to act.
   */
  long doubleAnte = 0L;
  long baseAnte = 0L;

  /**
   * Sets up the table in a fixed order: shared singletons and handlers, layout and views, intent
   * extras, robots for the ground, ground limits, robot seating and the dealer, the first deal in
   * checkGameProgress, then the card art for gameId. Any exception on the way prints its trace and
   * returns to the hall.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try {
      // Marks the game screen as active in GameConstants; onDestroy sets it back to 0.
      GameConstants.currentScreen=1;
      instance = this;

      appData = GGGApplication.robotCache;
      gameEngine = Table.getInstance();
      // First game since the process started: five empty slots are created so that get(0) to
      // get(4) stay in range everywhere; a null slot means an empty seat.
      if (appData.tables == null) {
        appData.currentTable = new TableState();

        appData.tables = new Vector<>();
        appData.tables.add(null);
        appData.tables.add(null);
        appData.tables.add(null);
        appData.tables.add(null);
        appData.tables.add(null);
        appData.flags = new boolean[5];
        AppLog.error("AppData~初始化","AppData初始化");
      }

      gameState = GameState.getInstance();
      cardImages = BitmapCache.getInstance();
      seatLayout = PositionConfig.getInstance();
      uiHandler = new ActivityHandler(this);
      robotHandler = new RobotHandler(this);
      settingsDialog = new SettingsDialog(this);
      exitDialog = new Game3LeaveDialog(this);
      tableView = new TableView();
      sdkVersion = Build.VERSION.SDK_INT;
      setContentView(R.layout.activity_game);
      bindViews();

      vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

      // Both extras default when absent: gameId to 1 and groundId to 0.
      gameId = getIntent().getIntExtra("gameId", 1);
      groundId = getIntent().getIntExtra("groundId", 0);
      GGGApplication.prefs.edit().putBoolean("yindaochang", false).commit();

      if(groundId != 100){
        // The ground's robot list is keyed by the ground id as a string; roomPlayers keeps an
        // unsorted copy that the rank dialogs receive, while players is sorted so getMySeatIndex
        // can find the local player's place.
        players = (ArrayList<RobotInfo>) appData.getRobotsByGround().get("" + groundId);
        roomPlayers= new ArrayList<>();
        if (players == null)
        {
          exitToHall();
        }
        roomPlayers.addAll(players);
        Collections.sort(players);

        leftPlayers=new ArrayList<>();

      }

      appData.markReady();
      robotDialogues = getResources().getStringArray(R.array.robot_dialogue);
      yindaoTitles = getResources().getStringArray(R.array.yindao_title);
      yindaoDescriptions = getResources().getStringArray(R.array.yindao_description);

      // Must run before seating, because it sets currentRank, the ground's pot limit, ante unit
      // and bet limit, and the chip thresholds that the rest of the setup uses.
      loadGroundConfig();
      int k;
      // Both seating helpers return the seat that becomes the dealer; the endless ground draws
      // robots from a pool instead of the ground list.
      if(groundId!=100){
        k=GameUtils.arrangeRobots(this);
      }else{
        k= GameUtils.seatRobotsFromPool(this);
      }
      if (appData.tables.get(k) != null){
        appData.tables.get(k).setDealer(true);
      }

      currentSeat = k;
      // Only the dealer badge for seat k is refreshed here; updatePlayerSeats inside
      // checkGameProgress refreshes every seat afterwards.
      updateDealerBadge(k);

      potAmount = 0L;
      // The guide view and the window overlay are created only once per activity, since guideView
      // is null only here.
      if (guideView == null){
        showCameraOverlay();
        guideView = new GuideView(this);
        rootLayout.addView(guideView);
      }
      AppLog.error("","game3activity是否执行到这里1");
      // Deals the first round, unless a rank, level, ground-cleared or muscle dialog stops it
      // first.
      checkGameProgress();
      // cardsFront is the array every face-up draw reads. gameId 6 takes the bottom-view backs and
      // the cardFaces set, and every other id takes the side-view backs and cardsAll.
      if (gameId == 6) {
        cardImages.cardBack = cardImages.cardBackBottom;
        cardImages.cardBackRow = cardImages.cardBackBottomRow;
        cardImages.cardBackPile = cardImages.cardBackStackBottom;
        cardImages.cardsFront = cardImages.cardFaces;
      } else {
        cardImages.cardsFront = cardImages.cardsAll;
        cardImages.cardBack = cardImages.cardBackSide;
        cardImages.cardBackRow = cardImages.cardBackSideDim;
        cardImages.cardBackPile = cardImages.cardBackStack;
      }

      // Level analytics number grounds from 1, so ground 0 is reported as level 1.
      if (groundId != 100) {
        Analytics.recordLevelStart(this, groundId + 1);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      exitToHall();
    }
  }

  /**
   * Runs between rounds and decides whether a new round may be dealt. In order, it shows the
   * rank-upgrade or rank-downgrade dialog, the level-up dialog, or the ground-cleared dialog, each
   * of which returns without dealing. It then spends one muscle (returning with the buy dialog
   * when none is left), resets the table, deals through CardDealer, counts the play and posts the
   * deal animation. The endless ground skips the first three checks.
   */
  public final void checkGameProgress() {//提升或降级判断的地方
    AppLog.error("","gameId是" + gameId);
    if(groundId != 100) {//无限场除外
      AppLog.error("STOP", "0.1");
      // Index after sorting: a smaller index than last time shows the upgrade dialog and a larger
      // one the downgrade dialog. Example: currentRank 3 and the player now at index 1 gives the
      // upgrade dialog, then currentRank becomes 1 and roomPlayers is refilled from players for
      // the next comparison.
      if (currentRank > getMySeatIndex()) {//下面是提升的弹框
        roundEnded = true;
        UpgradeDialog upgradeDialog = new UpgradeDialog(this, getMySeatIndex(),currentRank,groundId,roomPlayers);
        upgradeDialog.setCanceledOnTouchOutside(true);
        SoundManager.getInstance().playSound(R.raw.up_grade);
        upgradeDialog.show();
        currentRank = getMySeatIndex();
        roomPlayers.clear();
        if (players == null || roomPlayers == null) {
          exitToHall();
        }
        roomPlayers.addAll(players);
        AppLog.error("STOP", "0.2");
        return;
      }else if(getMySeatIndex() > currentRank){//下面是降级的弹框
        roundEnded = true;
        FriendRankDialog friendRankDialog = new FriendRankDialog(this, getMySeatIndex(),currentRank,groundId,roomPlayers);
        friendRankDialog.setCanceledOnTouchOutside(true);
        SoundManager.getInstance().playSound(R.raw.down_grade);
        friendRankDialog.show();
        currentRank = getMySeatIndex();
        roomPlayers.clear();
        if (players == null || roomPlayers == null) {
          exitToHall();
        }
        roomPlayers.addAll(players);
        AppLog.error("STOP", "0.3");
        return;
      }

      // A level gained since the last check adds muscle through the hall activity, stores the new
      // level on seat 0 and redraws its level icon.
      if (playerLevel < GameDataStore.getInstance().getLevel()) {
        LevelUpDialog levelUpDialog = new LevelUpDialog(this);
        levelUpDialog.setCanceledOnTouchOutside(true);
        SoundManager.getInstance().playSound(R.raw.level_up);
        levelUpDialog.show();
        ToastUtils.showLongToast(this, getResources().getString(R.string.levelupgetdiamond));
        GameHallActivity.getInstance().addMuscle();
        playerLevel = GameDataStore.getInstance().getLevel();
        appData.tables.get(0).setLevel(playerLevel);
        updateSeatLevel(0);
        AppLog.error("STOP", "0.4");
        return;
      }

      Collections.sort(players);//排序

      // After sorting, id 0 in first place means the local player tops this ground. Unless
      // hasAllTongguan is set, the coins are carried into ground groundId + 1 when that ground
      // exists, gameRunning drops and TongguanDialog is shown. On ground 10 the flag is set, so
      // later first places on any ground play on with gameRunning true.
      if (players.get(0).getId() == 0) {
        boolean hasAllTongguan=GGGApplication.prefs.getBoolean("hasAllTongguan", false);
        if(!hasAllTongguan){

          if (groundId == 10) {
            GGGApplication.prefsEditor.putBoolean("hasAllTongguan", true).commit();
          }
          gameRunning=false;
          String nextGroundId = "" + (groundId+1);
          if(GGGApplication.robotCache.getRobotsByGround().containsKey(nextGroundId)){
            long coin=GGGApplication.robotCache.tables.get(0).getSeed();
            AppLog.error("通关把钱带到下一关","第"+groundId+"关通关，把"+coin+"金币带到第"+nextGroundId+"关");
            GameDataStore.getInstance().updateGroundPlayerCoin(coin, groundId + 1);

            GGGApplication.prefs.edit().putLong("lastcheckpointcoin",coin).commit();

          }

          TongguanDialog moregame=new TongguanDialog(this,groundId);
          moregame.show();
          AppLog.error("STOP", "0.5");
          return;
        }else {
          gameRunning=true;
        }

      }
    }

    // When the hall activity exists and consumeMuscle fails, the buy-muscle dialog is shown with
    // the hall's refill countdown and no round starts.
    if(GameHallActivity.getInstance()!=null){
      if (!GameHallActivity.getInstance().consumeMuscle()) {
        Analytics.noMuscle(this);
        BuyMuscleDialog buyMuscleDialog = new BuyMuscleDialog(this, GameHallActivity.getInstance().refillCountdown, GameHallActivity.getInstance().refillSeconds, tag);
        buyMuscleDialog.show();
        AppLog.error("STOP", "0.6");
        return;
      }
    }

    AppLog.error("STOP", "1");
    /*桌面清理*/
    hidePlayers();
    AppLog.error("STOP", "2");
    refreshSeatScores();

    updatePlayerSeats();

    AppLog.error("STOP", "3");
    // Number of non-null seats; it sets the opening pot below.
    int occupiedSeats = 0;

    for (int i = 0; i < 5; i++)
      occupiedSeats = (appData.tables.get(i) != null ? occupiedSeats + 1 : occupiedSeats);
    AppLog.error("STOP", "4");
    // Shuffles and deals the hands that Table.getInstance() holds for each seat; the card faces
    // drawn later come from gameEngine.seats.
    CardDealer.dealCards();//洗牌发牌
    AppLog.error("STOP", "5");
    GameDataStore.getInstance().addPlay();

    GameDataStore.getInstance().addEndlessPlayed();
    AppLog.error("STOP", "6");
    if(groundId != 100) {
      Analytics.recordPlayOne(this);
    }

    int i3;
    // Every seated player starts the round as playing, and all card views are hidden so the deal
    // animation can reveal them.
    for (i3 = 0; i3 < 5; ++i3) {
      if (appData.tables != null && appData.tables.get(i3) != null)
        appData.tables.get(i3).setPlaying(true);

      hideSeatCards(i3);
    }

    // Each occupied seat puts in one anteUnit at the deal: four seats with anteUnit 100 give an
    // opening pot of 400. Message 6 with arg1 5 then runs PlayAnimations.dispatchAction(0) after
    // 500 ms, with the pot passed in arg2.
    potAmount = (occupiedSeats * anteUnit);
    gameRunning=true;
    sendDelayedMessage(6, null, 5, (int)potAmount, 500);
  }

  /**
   * Rewrites the status label of each playing seat from its hand rank code.
   */
  private void refreshSeatScores() {
    for (int i = 0; i < this.appData.tables.size(); i++)
      if (isPlayerActive(i))
        setSeatStatusText(i, this.appData.tables.get(i).getHandRank());
  }

  /**
   * Clears the previous round's table state: the round flag, the GameState ante back to the
   * ground's unit, dealer seat -1 (none) and the seen badges. It also cancels timer messages 12
   * and 16 so no ring keeps running into the new round.
   */
  private void hidePlayers()
  {
    roundRunning = false;
    gameState.setAnte(appData.getGameState().getAnteUnit());
    gameState.setDealerSeat(-1);

    for (int i = 0; i < 5; ++i) {
      seenBadges[i].setVisibility(View.INVISIBLE);
    }

    if (uiHandler != null)
    {
      uiHandler.removeMessages(12);
      uiHandler.removeMessages(16);
    }
  }

  /**
   * Looks up every view once and stores it in the fields and seat arrays, registers click
   * listeners, and gives the card views their initial backs.
   */
  private void bindViews()
  {
    seeCardButton = ((ImageView)findViewById(R.id.btn_seecard));
    doubleButton = ((ImageView)findViewById(R.id.btn_double));
    chaalBg = ((RelativeLayout)findViewById(R.id.btn_chaal_bg));
    doubleBg = ((RelativeLayout)findViewById(R.id.btn_double_bg));
    chaalButton = ((ImageView)findViewById(R.id.btn_chaal));
    sideshowButton = ((Button)findViewById(R.id.btn_sideshow));
    showButton = ((Button)findViewById(R.id.btn_show));
    packButton = ((Button)findViewById(R.id.btn_pack));
    rootLayout = ((RelativeLayout)findViewById(R.id.gameactivity_rl));

    chaalBg.setOnClickListener(this);
    doubleBg.setOnClickListener(this);

    seeCardButton.setOnClickListener(this);
    doubleButton.setOnClickListener(this);
    chaalButton.setOnClickListener(this);
    sideshowButton.setOnClickListener(this);
    showButton.setOnClickListener(this);
    packButton.setOnClickListener(this);
    selectLaiziAnim = ((ImageView)findViewById(R.id.ani_selectlaizi));
    winRateText = ((TextView)findViewById(R.id.winrate));
    settingsButton = ((ImageView)findViewById(R.id.btn_set));
    settingsButton.setOnClickListener(this);
    backButton = ((ImageView)findViewById(R.id.btn_back));
    backButton.setOnClickListener(this);
    sideshowDialog = ((LinearLayout)findViewById(R.id.sideshow_dialog));
    coinDownView = ((CoinDownView)findViewById(R.id.coindown));

    dealerBadges = new ImageView[5];
    dealerBadges[0] = ((ImageView)findViewById(R.id.isdealer0));
    dealerBadges[1] = ((ImageView)findViewById(R.id.isdealer1));
    dealerBadges[2] = ((ImageView)findViewById(R.id.isdealer2));
    dealerBadges[3] = ((ImageView)findViewById(R.id.isdealer3));
    dealerBadges[4] = ((ImageView)findViewById(R.id.isdealer4));
    kingBadges = new ImageView[5];
    kingBadges[0] = ((ImageView)findViewById(R.id.isking0));
    kingBadges[1] = ((ImageView)findViewById(R.id.isking1));
    kingBadges[2] = ((ImageView)findViewById(R.id.isking2));
    kingBadges[3] = ((ImageView)findViewById(R.id.isking3));
    kingBadges[4] = ((ImageView)findViewById(R.id.isking4));

    seatLayouts = new RelativeLayout[5];
    seatLayouts[0] = ((RelativeLayout)findViewById(R.id.linearlayout0));
    seatLayouts[1] = ((RelativeLayout)findViewById(R.id.linearlayout1));
    seatLayouts[2] = ((RelativeLayout)findViewById(R.id.linearlayout2));
    seatLayouts[3] = ((RelativeLayout)findViewById(R.id.linearlayout3));
    seatLayouts[4] = ((RelativeLayout)findViewById(R.id.linearlayout4));

    statusTexts = new TextView[5];
    nameTexts = new TextView[5];
    coinTexts = new TextView[5];
    avatarViews = new ImageView[5];
    levelIcons = new ImageView[5];
    timerRings = new SquareProgressView[5];
    // Each seat layout holds its own status, name, coin, avatar, level and timer-ring views under
    // the same ids, so they are found inside seatLayouts[i].
    for (int i = 0; i < 5; i++) {
      statusTexts[i] = ((TextView)seatLayouts[i].findViewById(R.id.status));
      nameTexts[i] = ((TextView)seatLayouts[i].findViewById(R.id.name));
      coinTexts[i] = ((TextView)seatLayouts[i].findViewById(R.id.mycoin));
      avatarViews[i] = ((ImageView)seatLayouts[i].findViewById(R.id.photo));

      levelIcons[i] = ((ImageView)seatLayouts[i].findViewById(R.id.level));
      timerRings[i] = ((SquareProgressView)seatLayouts[i].findViewById(R.id.spv));
      timerRings[i].setProgress(0);
    }

    chipImages = new ImageView[5];
    chipImages[0] = ((ImageView)findViewById(R.id.ani_chip0));
    chipImages[1] = ((ImageView)findViewById(R.id.ani_chip1));
    chipImages[2] = ((ImageView)findViewById(R.id.ani_chip2));
    chipImages[3] = ((ImageView)findViewById(R.id.ani_chip3));
    chipImages[4] = ((ImageView)findViewById(R.id.ani_chip4));

    // Seats 1 to 4 get avatar click listeners; onClick has no case for them, so the default case
    // just plays the click sound.
    for (int i = 1; i < 5; i++)
    {
      avatarViews[i].setOnClickListener(this);
    }

    // Allocated as 5x5, but only columns 0 to 2 are filled, and every loop over a seat's cards
    // reads three.
    cardViews = new ImageView[5][5];
    cardViews[0][0] = ((ImageView)findViewById(R.id.card00));
    cardViews[0][1] = ((ImageView)findViewById(R.id.card01));
    cardViews[0][2] = ((ImageView)findViewById(R.id.card02));
    cardViews[1][0] = ((ImageView)findViewById(R.id.card10));
    cardViews[1][1] = ((ImageView)findViewById(R.id.card11));
    cardViews[1][2] = ((ImageView)findViewById(R.id.card12));
    cardViews[2][0] = ((ImageView)findViewById(R.id.card20));
    cardViews[2][1] = ((ImageView)findViewById(R.id.card21));
    cardViews[2][2] = ((ImageView)findViewById(R.id.card22));
    cardViews[3][0] = ((ImageView)findViewById(R.id.card30));
    cardViews[3][1] = ((ImageView)findViewById(R.id.card31));
    cardViews[3][2] = ((ImageView)findViewById(R.id.card32));
    cardViews[4][0] = ((ImageView)findViewById(R.id.card40));
    cardViews[4][1] = ((ImageView)findViewById(R.id.card41));
    cardViews[4][2] = ((ImageView)findViewById(R.id.card42));

    cardFilms = new ImageView[3];
    cardFilms[0] = ((ImageView)findViewById(R.id.card_film0));
    cardFilms[1] = ((ImageView)findViewById(R.id.card_film1));
    cardFilms[2] = ((ImageView)findViewById(R.id.card_film2));

    resultFilms = new ImageView[3];
    resultFilms[0] = ((ImageView)findViewById(R.id.result_film0));
    resultFilms[1] = ((ImageView)findViewById(R.id.result_film1));
    resultFilms[2] = ((ImageView)findViewById(R.id.result_film2));

    seenBadges = new ImageView[5];
    seenBadges[0] = ((ImageView)findViewById(R.id.state_seen0));
    seenBadges[1] = ((ImageView)findViewById(R.id.state_seen1));
    seenBadges[2] = ((ImageView)findViewById(R.id.state_seen2));
    seenBadges[3] = ((ImageView)findViewById(R.id.state_seen3));
    seenBadges[4] = ((ImageView)findViewById(R.id.state_seen4));

    cardRows = new RelativeLayout[5];
    cardRows[0] = ((RelativeLayout)findViewById(R.id.card_rl_0));
    cardRows[1] = ((RelativeLayout)findViewById(R.id.card_rl_1));
    cardRows[2] = ((RelativeLayout)findViewById(R.id.card_rl_2));
    cardRows[3] = ((RelativeLayout)findViewById(R.id.card_rl_3));
    cardRows[4] = ((RelativeLayout)findViewById(R.id.card_rl_4));

    requestCardViews = new ImageView[3];
    requestCardViews[0] = ((ImageView)findViewById(R.id.ani_requestcard0));
    requestCardViews[1] = ((ImageView)findViewById(R.id.ani_requestcard1));
    requestCardViews[2] = ((ImageView)findViewById(R.id.ani_requestcard2));

    targetCardViews = new ImageView[3];
    targetCardViews[0] = ((ImageView)findViewById(R.id.ani_targetcard0));
    targetCardViews[1] = ((ImageView)findViewById(R.id.ani_targetcard1));
    targetCardViews[2] = ((ImageView)findViewById(R.id.ani_targetcard2));

    resultCards = new ImageView[3];
    resultCards[0] = ((ImageView)findViewById(R.id.resultcard0));
    resultCards[0].setImageBitmap(cardImages.cardBack);
    resultCards[1] = ((ImageView)findViewById(R.id.resultcard1));
    resultCards[1].setImageBitmap(cardImages.cardBack);
    resultCards[2] = ((ImageView)findViewById(R.id.resultcard2));
    resultCards[2].setImageBitmap(cardImages.cardBack);

    requestCards = new ImageView[3];
    requestCards[0] = ((ImageView)findViewById(R.id.requestcard0));
    requestCards[1] = ((ImageView)findViewById(R.id.requestcard1));
    requestCards[2] = ((ImageView)findViewById(R.id.requestcard2));

    targetCards = new ImageView[3];
    targetCards[0] = ((ImageView)findViewById(R.id.targetcard0));
    targetCards[1] = ((ImageView)findViewById(R.id.targetcard1));
    targetCards[2] = ((ImageView)findViewById(R.id.targetcard2));

    potProgressBar = ((MyProgressBar)findViewById(R.id.progress));
    potProgressBar.setVisibility(View.VISIBLE);
    chipLayoutWh = ((RelativeLayout)findViewById(R.id.chiplayout_wh));

    for (int i = 0; i < 3; ++i) {
      requestCards[i].setImageBitmap(cardImages.cardBack);

      targetCards[i].setImageBitmap(cardImages.cardBack);
    }

    // These position arrays are filled in onWindowFocusChanged once layout has run; until then
    // they hold zeros.
    requestCardPos = new int[3][2];
    targetCardPos = new int[3][2];
    resultCardPos = new int[3][2];
    requestPos = new int[2];
    sideshowRow = ((RelativeLayout)findViewById(R.id.sideshow_rl));
    chipLayout = ((RelativeLayout)findViewById(R.id.chiplayout));

    for (int i = 0; i < 5; i++) {
      hideSeatCards(i);
    }
    cardPositions = new int[5][3][2];
    avatarPositions = new int[5][2];
    allCoinPos = new int[2];
    chipTextPos = new int[5][2];
    actionLayout = ((LinearLayout)findViewById(R.id.btn_layout));
    potImage = ((ImageView)findViewById(R.id.allcoin));
    totalAnteText = ((TextView)findViewById(R.id.ani_total));
    sealImage = ((ImageView)findViewById(R.id.seal));
    yesButton = ((ImageView)findViewById(R.id.btn_yes));
    noButton = ((ImageView)findViewById(R.id.btn_no));

    yesButton.setOnClickListener(this);
    noButton.setOnClickListener(this);

    dealerButton = ((ImageView)findViewById(R.id.dealer));
    dealerButton.setOnClickListener(this);

    // The dealer button is moved down when the screen's width or height is over 1800.
    if ((appData.getScreenWidth() > 1800) || (appData.getScreenHeight() > 1800)) {
      RelativeLayout.LayoutParams dealerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      dealerParams.setMargins(0, GameUtils.dpToPx(this, 15.0F), 0, 0);
      dealerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      dealerButton.setLayoutParams(dealerParams);
    }
    lightningView = ((ImageView)findViewById(R.id.lightning));
    lightningView.setBackgroundDrawable(BitmapCache.getInstance().lightning);
    fireAnim1 = ((ImageView)findViewById(R.id.ani_fire1));
    fireAnim2 = ((ImageView)findViewById(R.id.ani_fire2));

    dealerPos = new int[2];
    animImage = ((ImageView)findViewById(R.id.ani_imgview));
    collectChipView = ((ImageView)findViewById(R.id.ani_collectchip));
    dealerCards = ((ImageView)findViewById(R.id.dealer_cards));
    dealerCards.setImageBitmap(cardImages.cardBackPile);
    gameStartInfo = ((TextView)findViewById(R.id.gamestartinfo));
  }

  /**
   * Screen positions can only be read after layout, so the first focus gain records the
   * coordinates of cards, avatars, coin texts, sideshow cards, pot and dealer for the animations;
   * positionsCaptured keeps later focus changes from recording them again. The overlay call is
   * repeated on each gain but only creates the overlay once.
   */
  public void onWindowFocusChanged(boolean hasFocus)
  {
    if (hasFocus) {
      showCameraOverlay();
      try {
        if (!positionsCaptured) {
          positionsCaptured = true;

          int i;
          int j;
          for (i = 0; i < 5; i++) {
            for (j = 0; j < 3; j++) {
              cardViews[i][j].getLocationOnScreen(cardPositions[i][j]);
            }
          }

          for (i = 0; i < 5; i++) {
            avatarViews[i].getLocationOnScreen(avatarPositions[i]);

            coinTexts[i].getLocationOnScreen(chipTextPos[i]);
          }

          for (i = 0; i < 3; i++) {
            requestCards[i].getLocationOnScreen(requestCardPos[i]);
          }

          for (i = 0; i < 3; i++) {
            targetCards[i].getLocationOnScreen(targetCardPos[i]);
          }

          for (i = 0; i < 3; i++) {
            resultCards[i].getLocationOnScreen(resultCardPos[i]);
          }

          potImage.getLocationOnScreen(allCoinPos);

          selectLaiziAnim.getLocationOnScreen(requestPos);

          // UNSPECIFIED specs measure the dealer view at its natural size, so the width and height
          // read below do not depend on its parent.
          int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
          int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
          dealerButton.measure(widthSpec, heightSpec);
          dealerWidth = dealerButton.getMeasuredWidth();
          dealerHeight = dealerButton.getMeasuredHeight();
          dealerButton.getLocationOnScreen(dealerPos);
          // Example: dealer at x 500 and 80 pixels wide gives a centre of 540; the card pile's
          // left edge is then 540 minus the pile bitmap width plus one row-card width, and its top
          // sits at the dealer's bottom edge.
          dealerCenterX = (dealerPos[0] + dealerWidth / 2);
          dealerBottomY = (dealerPos[1] + dealerHeight);
          RelativeLayout.LayoutParams pileParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          pileParams.setMargins(dealerCenterX - cardImages.cardBackPile.getWidth() + cardImages.cardBackRow.getWidth(), dealerBottomY, 0, 0);
          dealerCards.setLayoutParams(pileParams);

          seatPos = new int[5][2];
          seatBgPos = new int[5][2];
          chipLayoutPos = new int[2];

          for (i = 0; i < 5; i++) {
            cardRows[i].getLocationOnScreen(seatPos[i]);

            seatLayouts[i].getLocationOnScreen(seatBgPos[i]);
          }
          chipLayoutWh.getLocationOnScreen(chipLayoutPos);
          // Example: a 400 by 200 chip area gives half sizes 200 and 100, so the stored origin
          // moves right by 100 (a quarter of the width) and down by 25 (an eighth of the height).
          chipLayoutHalfW = (chipLayoutWh.getWidth() / 2);
          chipLayoutHalfH = (chipLayoutWh.getHeight() / 2);
          chipLayoutPos[0] += chipLayoutHalfW / 2;
          chipLayoutPos[1] += chipLayoutHalfH / 4;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * State 0 shows the local player's action buttons (refreshing their costs first) and vibrates if
   * the "vibrate" preference is on; state 4 stops timer 12 and hides them. Other states change
   * nothing.
   */
  public final void showTurnState(int turnState)
  {
    // A pot bar at 100 hides the action row whatever state is asked for, so no further bet can be
    // made.
    if (potProgressBar.getProgress() == 100) {
      actionLayout.setVisibility(View.INVISIBLE);
      return;
    }
    AppLog.error(tag,"当前是第"+gameState.getRound()+"轮");
    if (turnState == 0)
    {
      updateActionButtons();
      actionLayout.setVisibility(View.VISIBLE);
      if(GGGApplication.prefs.getBoolean("vibrate",true)){
        vibrator.vibrate(300L);
      }

    }
    else if (turnState == 4)
    {
      if (uiHandler != null) {
        uiHandler.removeMessages(12);
      }
      actionLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Redraws all five seats for a new round: playing seats with their hand rank label, seated
   * non-players with status 5, empty seats with status 6 and the vacant avatar. Cards are shown
   * only for active seats.
   */
  private void updatePlayerSeats()
  {
    for (int i = 0; i < appData.tables.size(); i++) {
      if ((appData.tables.get(i) != null) && (appData.tables.get(i).isPlaying())) {
        updateSeat(i, appData.tables.get(i).getHandRank());
        // active is the robot flag that RobotHandler message 29 checks before its random exit;
        // clearing it each round lets that check run again.
        appData.tables.get(i).active = false;
      } else if ((appData.tables.get(i) != null) && (!appData.tables.get(i).isPlaying())) {
        updateSeat(i, 5);
        appData.tables.get(i).active = false;
      } else if(appData.tables.get(i) == null){
        setSeatStatusText(i, 6);
        avatarViews[i].setImageResource(R.drawable.tichudewanjia);
      }
      if (isPlayerActive(i)) {
        for (int i2 = 0; i2 < 3; i2++) {
          cardViews[i][i2].setVisibility(View.VISIBLE);
        }
      } else {
        for (int i2 = 0; i2 < 3; i2++) {
          cardViews[i][i2].setVisibility(View.INVISIBLE);
        }
      }
      // Everyone starts the round blind: isSitting is the seen-cards flag that the ante halving
      // and the chaal or blind choice depend on.
      if (appData.tables != null && appData.tables.get(i)!=null) {
        appData.tables.get(i).setSitting(false);
      }
    }
  }

  /**
   * Fully redraws one seat from appData.tables: dealer and seen badges, status label from the
   * given code, name, avatar, coins, playing-state colours and level icon.
   */
  public final void updateSeat(int i, int action)
  {
    updateDealerBadge(i);
    if ((appData.tables.get(i) != null) && (appData.tables.get(i).isSeen()))
      kingBadges[i].setVisibility(View.VISIBLE);
    else {
      kingBadges[i].setVisibility(View.INVISIBLE);
    }
    this.setSeatStatusText(i, action);

    if (appData.tables.get(i) != null)
      nameTexts[i].setText(appData.tables.get(i).getNickName());
    else
      nameTexts[i].setText("");
    GameUtils.releaseView(avatarViews[i]);
    try
    {
      if (appData.tables.get(i) != null)//头像
      {
        // A cardValue of 1 selects the plain avatar background; seat 0 uses the player's own
        // avatar when one is loaded, and other seats take the face bitmap indexed by getChips.
        if (appData.tables.get(i).getCardValue() == 1)
        {
          avatarViews[i].setImageResource(R.drawable.desktop_photo_bg);
        } else if ((i == 0) && (GGGApplication.avatarBitmap != null))
        {
          avatarViews[i].setImageBitmap(GGGApplication.avatarBitmap);
        }else{

          avatarViews[i].setImageBitmap(BitmapCache.getInstance().faces[appData.tables.get(i).getChips()]);
        }
      }
      else
      {
        avatarViews[i].setImageResource(R.drawable.tichudewanjia);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    updateSeatCoin(i);

    updateSeatStatus(i);

    updateSeatLevel(i);
  }

  /**
   * Empty seats clear and hide the level icon; otherwise the icon comes from cardImages.ranks
   * indexed by the seat's level.
   */
  private void updateSeatLevel(int i)
  {
    if ((appData == null) || (appData.tables.get(i) == null)) {
      levelIcons[i].setVisibility(View.INVISIBLE);
      levelIcons[i].setImageBitmap(null);
      return;
    }
    levelIcons[i].setVisibility(View.VISIBLE);
    levelIcons[i].setImageBitmap(cardImages.ranks[appData.tables.get(i).getLevel()]);
  }

  /**
   * Resets one seat's three cards to backs and hides them; seat 0 uses the large back and the
   * others the row back. For seat 0 it also hides the see-card button and the first wild-card
   * film.
   */
  public final void hideSeatCards(int index) {
    for (int j = 0; j < 3; j++)
      try {
        GameUtils.releaseView(cardViews[index][j]);
        if (index == 0)
          cardViews[index][j].setImageBitmap(cardImages.cardBack);
        else {
          cardViews[index][j].setImageBitmap(cardImages.cardBackRow);
        }
        cardViews[index][j].setVisibility(View.INVISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
        // An exception ends the method, so the remaining cards and the seat-0 extras are left as
        // they are.
        return;
      }
    if (index == 0)
      try {
        seeCardButton.setVisibility(View.INVISIBLE);
        cardFilms[0].setVisibility(View.INVISIBLE);

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }

  /**
   * Closes the sideshow display: the row, both fire animations, the seal and all request, target
   * and result card views; it does nothing if the row is not visible.
   */
  public final void hideSideshowRow()
  {
    if (sideshowRow.getVisibility() == View.VISIBLE) {
      sideshowRow.setVisibility(View.INVISIBLE);
      fireAnim1.setVisibility(View.INVISIBLE);
      fireAnim2.setVisibility(View.INVISIBLE);
      sealImage.setVisibility(View.INVISIBLE);

      for (int i = 0; i < 3; i++) {
        requestCardViews[i].setVisibility(View.GONE);
        targetCardViews[i].setVisibility(View.GONE);

        requestCards[i].setVisibility(View.GONE);
        targetCards[i].setVisibility(View.GONE);
        resultCards[i].setVisibility(View.INVISIBLE);
        resultFilms[i].setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Colours a seat by state: white for a playing seat, gray text and a gray multiply filter on the
   * avatar for a seated non-player, and the vacant avatar for an empty seat.
   */
  public final void updateSeatStatus(int seat)
  {
    if ((appData.tables.get(seat) != null) && (appData.tables.get(seat).isPlaying())) {
      avatarViews[seat].getDrawable().clearColorFilter();
      nameTexts[seat].setTextColor(getResources().getColor(R.color.white));
      statusTexts[seat].setTextColor(getResources().getColor(R.color.white));
    } else if ((appData.tables.get(seat) != null) &&
              (!appData.tables.get(seat).isPlaying())) {
      // The filter is set on the avatar's current drawable and reassigned, so the photo itself is
      // tinted rather than replaced.
      Drawable drawable = avatarViews[seat].getDrawable();
      drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
      avatarViews[seat].setImageDrawable(drawable);
      nameTexts[seat].setTextColor(getResources().getColor(R.color.gray));
      statusTexts[seat].setTextColor(getResources().getColor(R.color.gray));
    }else if ((appData.tables.get(seat) == null)) {
      avatarViews[seat].setImageResource(R.drawable.tichudewanjia);
      nameTexts[seat].setTextColor(getResources().getColor(R.color.white));
      statusTexts[seat].setTextColor(getResources().getColor(R.color.white));
    }
    if (appData.tables.get(seat) != null) {
      nameTexts[seat].setText(appData.tables.get(seat).getNickName());
      // The label is the seat's current hand rank code, so this overwrites any code set just
      // before by updateSeat.
      statusTexts[seat].setText(GameConstants.actionLabels[appData.tables.get(seat).getHandRank()]);
    }
  }

  private void updateDealerBadge(int seat) {
    if ((appData.tables.get(seat) != null) && (appData.tables.get(seat).isDealer()))
      dealerBadges[seat].setVisibility(View.VISIBLE);
    else
      dealerBadges[seat].setVisibility(View.INVISIBLE);
  }

  /**
   * Empty seats always get label 6 whatever code is passed.
   */
  public final void setSeatStatusText(int seat, int statusCode)
  {
    if (appData.tables.get(seat) != null)
      statusTexts[seat].setText(GameConstants.actionLabels[statusCode]);
    else
      statusTexts[seat].setText(GameConstants.actionLabels[6]);
  }

  /**
   * Shows a seat's coins and writes them to GameDataStore: every seat per ground on normal
   * grounds, only seat 0 on the endless ground.
   */
  public final void updateSeatCoin(int seat)
  {
    if (appData.tables.get(seat) != null) {
      String formattedCoins = GameUtils.formatCoins(appData.tables.get(seat).getSeed());
      coinTexts[seat].setText(formattedCoins);
      if(groundId!=100){
        GameDataStore.getInstance().updateRobotCoin(seat, appData.tables.get(seat).getSeed(), groundId);
      } else if(groundId==100){
        if(seat==0){
          // On the endless ground the coins are stored under the ground id kept in GameDataStore;
          // this local hides the field of the same name.
          int groundId=GameDataStore.getInstance().getGroundId();
          AppLog.error("无限场changeCoin","groundId:"+groundId);
          GameDataStore.getInstance().updateRobotCoin(seat, appData.tables.get(seat).getSeed(), groundId);
        }
      }
    } else {
      coinTexts[seat].setText("");
    }
  }

  /**
   * Clears a seat after its occupant leaves: status 6, no seen badge and hidden cards.
   */
  public final void resetSeat(int seat)
  {
    updateSeat(seat, 6);
    seenBadges[seat].setVisibility(View.INVISIBLE);
    for (int i = 0; i < 3; i++) {
      GameUtils.releaseView(cardViews[seat][i]);
      try {
        cardViews[seat][i].setVisibility(View.INVISIBLE);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Applies one game command, from RobotHandler message 32 or from the sideshow answer buttons, to
   * the seat data, then posts ActivityHandler messages for the visible effects. Each command is
   * matched with a separate if, so one event can only run the branch for its own cmd.
   */
  public final void onGameEvent(ResultData rd)
  {
    if (rd.name.equalsIgnoreCase(ExtensionConfig.extension)) {
      HashMap command = (HashMap)rd.getParams();

      ISFSObject gameEvent = (SFSObject)command.get("params");
      String cmd = (String)command.get("cmd");
      int nextPlayerIndex;
      int retValue;
      int currentPlayer;

      AppLog.error("自定义事件", cmd);

      // A chaal by a player who has seen their cards. A still-open sideshow row is closed first,
      // since the next bet means the sideshow is over.
      if (cmd.equals("CHAALED"))
      {
        if (sideshowRow.getVisibility() == View.VISIBLE)
        {
          sendDelayedMessage(28, null, 0, 0, 10);
        }
        nextPlayerIndex = gameEvent.getInt("pid").intValue();
        // The pid is turned into a local seat; a seat outside 0 to 4 or an empty seat ends
        // processing of the event.
        retValue = GameUtils.seatOffset(nextPlayerIndex,appData.getReadyFlag());
        if ((retValue < 0) || (retValue > 4) || (appData.tables.get(retValue) == null))
        {
          return;
        }

        appData.tables.get(retValue).setSeed(gameEvent.getLong("coin").longValue());
        // true marks a seen player's bet, so setAnte stores half of it as the table ante that
        // blind players match.
        setAnte(gameEvent.getLong("ante").longValue(), true);
        appData.setSessionTime(gameEvent.getLong("potamount").longValue());

        // Message 6 with arg1 1 hands the event to PlayAnimations.handleServerEvent(1, ...) for
        // the bet animation.
        sendDelayedMessage(6, gameEvent, 1, 0, 0);
      }

      // Same as CHAALED for a blind player, except that the ante is stored in full.
      if (cmd.equals("BLINDED")){
        nextPlayerIndex = gameEvent.getInt("pid").intValue();
        retValue = GameUtils.seatOffset(nextPlayerIndex,appData.getReadyFlag());
        if ((retValue < 0) || (retValue > 4) || (appData.tables.get(retValue) == null))
        {
          return;
        }

        appData.tables.get(retValue).setSeed(gameEvent.getLong("coin").longValue());
        setAnte(gameEvent.getLong("ante").longValue(), false);

        appData.setSessionTime(gameEvent.getLong("potamount").longValue());
        sendDelayedMessage(6, gameEvent, 1, 0, 0);
      }

      // The raw pid is passed on; message 4 converts it to a seat itself.
      if (cmd.equals("CARDSEEN")){
        int sendId = gameEvent.getInt("pid").intValue();
        sendDelayedMessage(4, null, sendId, 0, 0);
      }

      if (cmd.equals("PACKED"))
      {
        nextPlayerIndex = gameEvent.getInt("pid").intValue();
        retValue = GameUtils.seatOffset(nextPlayerIndex, appData.getReadyFlag());
        if ((retValue < 0) || (retValue > 4) || (appData.tables.get(retValue) == null))
        {
          return;
        }

        if (!(appData.tables.get(retValue) != null)) {
          return;
        }
        appData.tables.get(retValue).setSeed(gameEvent.getLong("coin").longValue());
        seenBadges[retValue].setVisibility(View.INVISIBLE);
        // Message 8 hides the seat's cards, marks it not playing with status 3, and moves the turn
        // on.
        sendDelayedMessage(8, gameEvent, 3, 0, 10);


        if (retValue != 0) {
          // A robot left with less than two ante units cannot keep playing and leaves. Example:
          // anteUnit 100 and a seed of 150 removes it, while a seed of 200 keeps it.
          if(appData.tables.get(retValue).getSeed() < appData.getGameState().getAnteUnit() * 2L) {//计算机器人有没有钱
            HashMap requestHashMap = new HashMap();
            SFSObject requestSFSObject1 = new SFSObject();
            requestHashMap.put("params", requestSFSObject1);

            requestHashMap.put("cmd", "PLAYERLEFTROOM");
            requestSFSObject1.putInt("uid", appData.tables.get(retValue).getPosition());
            requestSFSObject1.putInt("index", retValue);

            GameDataStore.getInstance().kickRobot(appData.tables.get(retValue).getPosition());

            leftPlayers.add(appData.tables.get(retValue));
            AppLog.error("判断钱不够离场", "index:" + retValue + "~uid:" + appData.tables.get(retValue).getPosition());

            // 离场的是庄家时，庄家转给下一个在座的玩家
            if (appData.tables.get(retValue).isDealer()) {
              boolean isok = false;
              // Passes the dealer role to the next seated player clockwise by index. Example:
              // leaving seat 3 checks seats 4, 0, 1 and 2; the first non-null one becomes dealer
              // and any later seated ones lose the flag.
              for (int k = retValue + 1; k < retValue + 5; k++) {
                if ((appData.tables.get(k % 5) != null) && !isok) {
                  appData.tables.get(k % 5).setDealer(true);
                  gameState.setDealerIndex(k % 5);
                  isok = true;
                } else if (appData.tables.get(k % 5) != null) {
                  appData.tables.get(k % 5).setDealer(false);
                }
              }

            }
            // The slot is emptied before the PLAYERLEFTROOM command runs 1000 ms later, so every
            // seat count from now on leaves it out.
            appData.tables.set(retValue,null);

            robotHandler.sendDelayedMessage(32, requestHashMap, 0,0,1000);
          }
        }
      }

      // Clears the seat on screen (or exits for seat 0), then RobotHandler message 27 fills the
      // first empty seat after 2 seconds.
      if (cmd.equals("PLAYERLEFTROOM")){
        nextPlayerIndex = gameEvent.getInt("index").intValue();
        sendDelayedMessage(14, null, nextPlayerIndex, 0, 10);
        robotHandler.sendDelayedMessage(27, null, 0, 0, 2000);
      }

      // Matched with endsWith, so any cmd ending in ADDROBOT redraws the seat given by "index".
      if (cmd.endsWith("ADDROBOT")){
        nextPlayerIndex = gameEvent.getInt("index");
        AppLog.error("添加机器人", "index:" + nextPlayerIndex);

        sendDelayedMessage(26, null, nextPlayerIndex, 0, 10);
      }



      // Ends the round on screen through message 6 with arg1 2, which zeroes potAmount and runs
      // PlayAnimations.handleServerEvent(3, ...). When the pot limit ended the round, the result
      // waits 1000 ms so the toast can appear first.
      if (cmd.equals("GAMERESULT"))
      {
        int delaytime=0;
        if (gameEvent.getBool("ifovermaxlimit")) {
          if(maxLimitShown==false){
            sendDelayedMessage(10, getString(R.string.table_max), 0, 0, 0);
            maxLimitShown=true;
          }
          delaytime=1000;
        }
        sendDelayedMessage(6, gameEvent, 2, 0, delaytime);
        long potamount=0;
        // Analytics gets the pot signed by outcome: a 5000 pot won by the local seat is reported
        // as 5000 and lost as -5000, cast to int.
        if(GameUtils.seatOffset(gameEvent.getInt("winnerpid").intValue(), appData.getReadyFlag())==0){
          potamount=gameEvent.getLong("potamount").longValue();
        }else{
          potamount=-gameEvent.getLong("potamount").longValue();
        }

        if(groundId!=100){
          Analytics.recordRecharge(GameDataStore.getInstance().getGroundId() + 1, (int) potamount);
        }

      }

      // SeatFinder picks the seat from the event, and -1 drops the event. Message 11 then packs
      // that seat with status 2.
      if (cmd.equals("TIMEOUT")) {
        nextPlayerIndex = SeatFinder.findSeat(gameEvent);
        if (nextPlayerIndex == -1) {
          return;
        }

        sendDelayedMessage(9, null, nextPlayerIndex, 0, 10);
        sendDelayedMessage(11, gameEvent, 0, 0, 10);
      }
      if (cmd.equals("SIDESHOWREQUESTED"))
      {
        // currentTurn is set to the target so that the sideshow dialog and timer 16 act on the
        // right seat.
        currentPlayer = GameUtils.seatOffset(gameEvent.getInt("targetpid").intValue(), appData.getReadyFlag());

        int requester = GameUtils.seatOffset(gameEvent.getInt("requestpid").intValue(), appData.getReadyFlag());
        gameState.setCurrentTurn(currentPlayer);
        long ante=gameEvent.getLong("ante");
        // The requester's ante is halved if it has seen its cards, matching the CHAALED case. The
        // bet itself is charged by the CHAALED or BLINDED move that carries the request.
        if(appData.tables.get(requester).isSitting()){
          setAnte(ante, true);
        }else{
          setAnte(ante, false);
        }

        // A request aimed at the local player opens the answer dialog through message 13; a
        // request between robots shows the request animation (message 6 arg1 6) instead.
        if (currentPlayer == 0)
        {
          sendDelayedMessage(13, null, gameEvent.getInt("requestpid").intValue(), 0, 0);
        }
        else {
          if(requester != 0) {
            sendDelayedMessage(6, null, 6, requester, 10);
          }
        }
      }
      if (cmd.equals("SIDESHOWRESULT"))
      {
        currentPlayer = GameUtils.seatOffset(gameEvent.getInt("requestpid").intValue(), appData.getReadyFlag());
        // A refusal shows a toast with the target's name: "refused you." when the local player
        // asked, otherwise "refused a sideshow." when neither side is local.
        if (!gameEvent.getBool("ifaccept"))
        {
          if (currentPlayer == 0) {
            nextPlayerIndex = GameUtils.seatOffset(gameEvent.getInt("targetpid").intValue(), appData.getReadyFlag());
            sendDelayedMessage(10, appData.tables.get(nextPlayerIndex).getNickName() + " refused you.", 0, 0, 10);

          }
          else if (gameEvent.getInt("requestpid").intValue() == appData.getReadyFlag())
          {
          }
          else if (gameEvent.getInt("targetpid").intValue() == appData.getReadyFlag())
          {
          }
          else {
            nextPlayerIndex = GameUtils.seatOffset(gameEvent.getInt("targetpid").intValue(), appData.getReadyFlag());
            sendDelayedMessage(10, appData.tables.get(nextPlayerIndex).getNickName() + " refused a sideshow.", 0, 0, 10);
          }
        }
        else {
          // An accepted sideshow names its winner. Bystanders are told who won, and the local
          // player sees "You win." or "You lose.", with their ring hidden on a loss.
          nextPlayerIndex = GameUtils.seatOffset(gameEvent.getInt("winnerpid").intValue(), appData.getReadyFlag());
          if (gameEvent.getInt("requestpid").intValue() != appData.getReadyFlag()
              && gameEvent.getInt("targetpid").intValue() != appData.getReadyFlag())
          {
            sendDelayedMessage(10, appData.tables.get(nextPlayerIndex).getNickName() + " win a sideshow.", 0, 0, 10);
          }
          else if (nextPlayerIndex == 0) {
            sendDelayedMessage(10, "You win.", 0, 0, 10);
          } else {
            sendDelayedMessage(10, "You lose.", 0, 0, 10);

            timerRings[0].setVisibility(View.INVISIBLE);
          }
        }

        // Message 6 with arg1 7 passes the result to PlayAnimations.handleServerEvent(6, ...) for
        // the card comparison display.
        sendDelayedMessage(6, gameEvent, 7, 0, 10);
      }

      // A tip is only animated while its sender's seat is occupied; message 18 runs the dealer
      // animation.
      if (cmd.equals("SENTTIP")) {
        nextPlayerIndex = GameUtils.seatOffset(gameEvent.getInt("senderid").intValue(), appData.getReadyFlag());

        if (appData.tables.get(nextPlayerIndex) != null)
          sendDelayedMessage(18, gameEvent, 0, 0, 10);
      }
      if (cmd.equals("SENDGIFTRESULT"))
      {
        sendDelayedMessage(24, gameEvent, 0, 0, 10);
      }
    }
  }

  /**
   * Both handlers are emptied and dropped first, so no queued message or robot move runs against a
   * destroyed activity. On normal grounds an unfinished pot is saved to the first occupied robot
   * seat, and the window overlay is removed.
   */
  protected void onDestroy()
  {
    try {
      if (uiHandler != null) {
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
      }
      if (robotHandler != null) {
        robotHandler.removeCallbacksAndMessages(null);
        robotHandler = null;
      }

      instance = null;
      GameConstants.currentScreen=0;
      // Example: a pot of 600 with seat 1 empty and seat 2 holding 1000 saves 1600 for seat 2 and
      // stops; only one seat receives the pot.
      if(potAmount>0L&&groundId!=100){
        AppLog.error("桌面上还有多少钱",""+potAmount);
        for (int i = 1; i < 5; i++) {
          if(isSeatOccupied(i)){
            long coins=appData.tables.get(i).getSeed()+potAmount;
            GameDataStore.getInstance().updateRobotCoin(i, coins, groundId);
            break;
          }
        }
      }

      FacebookShareManager.getInstance().publishScore();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // The overlay was added straight to the window manager, so it has to be removed there or it
      // would outlive the activity.
      if ((windowManager != null) && (cameraOverlay != null))
        windowManager.removeView(cameraOverlay);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    super.onDestroy();
  }

  /**
   * Starts the 10-second ring for the seat whose turn it is and cancels both timer messages first,
   * so only one countdown runs. On normal grounds only a robot's ring is shown and seat 0's stays
   * hidden; on the endless ground the current seat's ring is left as it was.
   */
  public final void startTurnTimer()
  {
    if (uiHandler != null) {
      uiHandler.removeMessages(12);
      uiHandler.removeMessages(16);
    }

    timerLeft = timerMax;
    for (int i = 0; i < 5; i++)
      if ((appData.tables.get(i) != null) && (i == gameState.getCurrentTurn())) {
        if (groundId != 100) {
          if (i != 0) {
            timerRings[i].setVisibility(View.VISIBLE);
            timerRings[i].setProgress(0);
          } else {
            timerRings[i].setVisibility(View.INVISIBLE);
            timerRings[i].setProgress(0);
          }
        }
      } else
        timerRings[i].setVisibility(View.INVISIBLE);
    if (uiHandler != null)
      uiHandler.sendEmptyMessageDelayed(12, 50L);
  }

  /**
   * Starts the sideshow answer countdown (message 16) with every ring hidden; when it runs out,
   * message 16 presses the No button for the local player.
   */
  public final void startOwnTurnTimer()
  {
    if (uiHandler != null) {
      uiHandler.removeMessages(12);
      uiHandler.removeMessages(16);
    }

    turnTimerLeft = turnTimeLimit;
    for (int i = 0; i < 5; i++)
      if ((appData.tables.get(i) != null) && (i == gameState.getCurrentTurn())) {
        timerRings[i].setVisibility(View.INVISIBLE);
        timerRings[i].setProgress(0);
      } else {
        timerRings[i].setVisibility(View.INVISIBLE);
      }
    if (uiHandler != null)
      uiHandler.sendEmptyMessageDelayed(16, 50L);
  }

  /**
   * Posts a Message to ActivityHandler. While seat 0 has hand rank code 3 every delay shrinks to
   * 10 ms. After onDestroy clears uiHandler, nothing is posted.
   */
  public final void sendDelayedMessage(int what, Object obj, int arg1, int arg2, int delay)
  {
    Message message = new Message();
    message.obj = obj;
    message.what = what;
    message.arg1 = arg1;
    message.arg2 = arg2;
    if (uiHandler != null)
    {
      if ((appData.tables.get(0) != null) && (appData.tables.get(0).getHandRank() == 3)) {
        uiHandler.sendMessageDelayed(message, 10L);
      }
      else
        uiHandler.sendMessageDelayed(message, delay);
    }
  }

  /**
   * Back opens the leave dialog and sets gameRunning false, which stops robot turns until onResume
   * calls resumeGame; other keys use the default handling.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      SoundManager.getInstance().playSound(R.raw.warning);
      exitDialog.setCanceledOnTouchOutside(true);
      exitDialog.show();
      gameRunning=false;
    }
    else {
      result = super.onKeyDown(keyCode, event);
    }return result;
  }

  /**
   * Stops the round for good: flags off, both handler queues emptied, GameState pot zeroed. It
   * then finishes the activity and opens the hall. On normal grounds the level-end analytics
   * report whether the local player tops the ground list.
   */
  public final void exitToHall()
  {
    roundRunning = false;
    gameRunning = false;
    canResume = false;
    if (uiHandler != null) {
      uiHandler.removeCallbacksAndMessages(null);
    }
    if (robotHandler != null) {
      robotHandler.removeCallbacksAndMessages(null);
    }

    if (GameState.getInstance() != null) {
      GameState.getInstance().setPotAmount(0L);
    }
    boolean islucky=false;
    try{
      if(groundId!=100&&appData.getRobotsByGround()!=null){
        // This sorts the shared ground list in place; id 0 in first place marks the local player
        // as leading, and any failure counts as not leading.
        Collections.sort(appData.getRobotsByGround().get("" + groundId));
        islucky = appData.getRobotsByGround().get("" + groundId).get(0).getId()==0;
      }

    }catch (Exception e){
      e.printStackTrace();
      islucky=false;
    }
    this.finish();
    startActivity(new Intent(this, GameHallActivity.class));

    try{

      if(groundId!=100){
          Analytics.recordLevelEnd(this,groundId + 1, islucky);
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  /**
   * Refreshes the local player's buttons for their turn: chaal and double images show the current
   * costs, the double is hidden past the bet limit, and show or sideshow appear from round 1 when
   * both the player and the previous occupied seat have seen their cards.
   */
  private void updateActionButtons()
  {
    // Bet images are drawn for a density of 1.5 and scaled from there: density 3.0 gives scale
    // 2.0.
    float scale = GGGApplication.robotCache.density / 1.5F;

    updateAnteForSeat(0);
    boolean isSitting=appData.tables.get(0).isSitting();

    // A seen player may double up to the bet limit inclusive, a blind player only below it.
    // Example: betLimit 800 and ante 400 gives a blind doubleAnte of 800, which hides the double.
    if((isSitting&&doubleAnte>appData.getGameState().getBetLimit())||(!isSitting&&doubleAnte>=appData.getGameState().getBetLimit())){
      doubleBg.setVisibility(View.GONE);
      doubleButton.setVisibility(View.GONE);
    }else{
      doubleBg.setVisibility(View.VISIBLE);
      doubleButton.setVisibility(View.VISIBLE);
    }

    chaalButton.setImageBitmap(BitmapUtils.scaleBitmap(BitmapUtils.buildBetNumberBitmap(baseAnte),scale, scale));

    if (doubleButton.getVisibility() == View.VISIBLE)
      doubleButton.setImageBitmap(BitmapUtils.scaleBitmap(BitmapUtils.buildBetNumberBitmap(doubleAnte), scale, scale));
    sideshowButton.setVisibility(View.GONE);
    showButton.setVisibility(View.GONE);
    // With exactly two seats left the Show button appears; with more, the Sideshow button against
    // the previous seat appears.
    if (gameState.getRound() > 0) {
      int seatcount = GameUtils.countOccupiedSeats();
      if (seatcount >= 2&&appData.tables.get(0).isSitting() && appData.tables.get(GameUtils.findPrevOccupiedSeat(0)).isSitting()) {
        if (seatcount == 2) {
          showButton.setVisibility(View.VISIBLE);
          sideshowButton.setVisibility(View.GONE);
        } else {
          showButton.setVisibility(View.GONE);
          sideshowButton.setVisibility(View.VISIBLE);
        }
      }
    }

    // A bet that would take the pot to the limit hides both show and sideshow, since the limit
    // itself will end the round.
    if(potAmount + baseAnte>=potLimit){
      sideshowButton.setVisibility(View.GONE);
      showButton.setVisibility(View.GONE);
    }

  }

  /**
   * Builds the local player's command for the pressed button and passes it to RobotHandler message
   * 32 (or applies it locally), while status label updates go through message 9. The betting
   * buttons first check that seat 0 can pay the cost and open the buy-chip dialog when it cannot.
   */
  public void onClick(View view)
  {
    long nowClickTime=System.currentTimeMillis();
    // A click less than 1000 ms after the last accepted one is dropped, so a double tap cannot
    // send two bets.
    if(nowClickTime-lastClickTime<1000L){
      AppLog.error("按钮点击事件屏蔽", "间隔时间太短");
      return;
    }
    lastClickTime=nowClickTime;
    // Seat 0's coins and seen flag are read once before the switch; the chaal and double branches
    // read them again.
    long myMoney = appData.tables.get(0).getSeed();
    boolean isSitting = appData.tables.get(0).isSitting();
    switch (view.getId())
    {
      case R.id.btn_pack://弃牌
        if(GameUtils.isSpecialHand(0)){
          SoundManager.getInstance().playSound(R.raw.girl_pack);
        }else{
          SoundManager.getInstance().playSound(R.raw.man_pack);
        }

        showTurnState(4);
        HashMap packCommand = new HashMap();
        ISFSObject packParams = new SFSObject();
        packCommand.put("params", packParams);
        // Commands carry pids, so the next player's pid is the next occupied seat after 0, plus 1.
        int nextid=GameUtils.findNextOccupiedSeat(0) + 1;
        packParams.putInt("pid", 1);
        packParams.putInt("nextplayer", nextid);
        packParams.putLong("coin", myMoney);
        packCommand.put("cmd", "PACKED");
        // Seat 0 is marked out at once so that message 32 already leaves it out when it counts the
        // remaining players.
        appData.tables.get(0).setPlaying(false);

        for(int j=0;j<3;j++){
          cardFilms[j].setVisibility(View.INVISIBLE);
        }
        if (robotHandler != null)
        {
          robotHandler.sendDelayedMessage(32, packCommand, 0,0,1000);
        }
        // Status 6 labels the local seat through message 9 right away; the PACKED command follows
        // 1000 ms later.
        appData.tables.get(0).setHandRank(6);
        sendDelayedMessage(9, null, 0, 0, 10);

        break;
      case R.id.btn_chaal_bg:
      case R.id.btn_chaal:
        if(myMoney<baseAnte){
          BuyChipDialog buyChipDialog=new BuyChipDialog(this, groundId);
          buyChipDialog.show();
          return;
        }
        if(GameUtils.isSpecialHand(0)){
          SoundManager.getInstance().playSound(R.raw.girl_chaal);
        }else{
          SoundManager.getInstance().playSound(R.raw.man_chaal);
        }

        actionCount=0;
        showTurnState(4);
        long nowMoney = appData.tables.get(0).getSeed();
        isSitting = appData.tables.get(0).isSitting();

        HashMap chaalCommand = new HashMap();
        ISFSObject chaalParams = new SFSObject();
        chaalCommand.put("params", chaalParams);
        nextid=GameUtils.findNextOccupiedSeat(0) + 1;
        chaalParams.putInt("pid", 1);
        chaalParams.putInt("nextplayer", nextid);
        chaalParams.putLong("coin", nowMoney);
        // Seen players send CHAALED and blind players BLINDED, so onGameEvent knows whether to
        // halve the ante.
        if (isSitting) {
          chaalCommand.put("cmd", "CHAALED");
        }else {
          chaalCommand.put("cmd", "BLINDED");
        }
        chaalParams.putLong("ante", baseAnte);

        // The pot grows here, before the command is sent, and the new total travels in "potamount"
        // for the coin and pot display.
        potAmount += baseAnte;
        chaalParams.putLong("potamount", potAmount);
        if (robotHandler != null)
          robotHandler.sendDelayedMessage(32, chaalCommand, 0,0,1000);

        sendDelayedMessage(9, null, 0, 0, 10);
        break;
      case R.id.btn_double_bg:
      case R.id.btn_double:
        if(myMoney<doubleAnte){
          BuyChipDialog buyChipDialog=new BuyChipDialog(this, groundId);
          buyChipDialog.show();
          return;
        }
        if(GameUtils.isSpecialHand(0)){
          SoundManager.getInstance().playSound(R.raw.girl_double);
        }else{
          SoundManager.getInstance().playSound(R.raw.man_double);
        }
        actionCount=0;
        showTurnState(4);
        nowMoney = appData.tables.get(0).getSeed();
        isSitting = appData.tables.get(0).isSitting();

        HashMap doubleCommand = new HashMap();
        ISFSObject doubleParams= new SFSObject();
        doubleCommand.put("params", doubleParams);
        nextid=GameUtils.findNextOccupiedSeat(0) + 1;
        doubleParams.putInt("pid", 1);
        doubleParams.putInt("nextplayer", nextid);
        doubleParams.putLong("coin", nowMoney);
        if (isSitting) {
          doubleCommand.put("cmd", "CHAALED");
        }else {
          doubleCommand.put("cmd", "BLINDED");
        }
        doubleParams.putLong("ante", doubleAnte);

        potAmount += doubleAnte;
        doubleParams.putLong("potamount", potAmount);
        if (robotHandler != null){
          // The delay is 1 to 3 ms, never 0, so RobotHandler.sendDelayedMessage does not replace
          // it with its own random delay.
          robotHandler.sendDelayedMessage(32, doubleCommand, 0,0, GameUtils.random.nextInt(3) + 1 );

        }
        sendDelayedMessage(9, null, 0, 0, 10);
        break;
      case R.id.btn_seecard://看牌
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        if (!isSitting) {
          appData.tables.get(0).setHandRank(1);
          sendDelayedMessage(9, null, 0, 0, 10);

          // The seen flag is set before updateActionButtons, so the chaal and double costs shown
          // switch to the doubled seen amounts.
          appData.tables.get(0).setSitting(true);
          seeCardButton.setVisibility(View.INVISIBLE);
          updateActionButtons();
          GameUtils.releaseView(cardViews[0][0]);
          GameUtils.releaseView(cardViews[0][1]);
          GameUtils.releaseView(cardViews[0][2]);
          // Variants 7 and 8 show the cards through message 4, which rearranges the wild cards
          // first; other variants draw the three faces straight from the engine's hand.
          if((gameId == 7||gameId==8)) {
            sendDelayedMessage(4, null, 1, 0, 0);
          }else{
            try {
              cardViews[0][0].setImageBitmap(cardImages.cardsFront[gameEngine.seats[0].cards.get(0).getCard().intValue()]);
              cardViews[0][1].setImageBitmap(cardImages.cardsFront[gameEngine.seats[0].cards.get(1).getCard().intValue()]);
              cardViews[0][2].setImageBitmap(cardImages.cardsFront[gameEngine.seats[0].cards.get(2).getCard().intValue()]);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        break;
      case R.id.btn_sideshow:
        if(myMoney<baseAnte){
          BuyChipDialog buyChipDialog=new BuyChipDialog(this, groundId);
          buyChipDialog.show();
          return;
        }
        if(GameUtils.isSpecialHand(0)){
          SoundManager.getInstance().playSound(R.raw.girl_sideshow);
        }else{
          SoundManager.getInstance().playSound(R.raw.man_sideshow);
        }

        // The sideshow bet is drawn in two steps: message 6 with arg1 6 shows the request, and
        // then arg1 1 shows the ante going into the pot.
        sideshowRow.setVisibility(View.VISIBLE);
        ISFSObject sideshowRequest=new SFSObject();
        sideshowRequest.putInt("requestpid", 1);
        sendDelayedMessage(6, sideshowRequest, 6, 0, 10);
        ISFSObject sideshowBet= new SFSObject();
        sideshowBet.putInt("pid", 1);
        sideshowBet.putInt("requestpid", 1);
        sideshowBet.putLong("coin", appData.tables.get(0).getSeed());
        sideshowBet.putLong("ante", baseAnte);
        potAmount += baseAnte;
        sideshowBet.putLong("potamount", potAmount);
        sendDelayedMessage(6, sideshowBet, 1, 0, 0);
        int targetIndex=GameUtils.findPrevOccupiedSeat(0);
        // The robot at the previous occupied seat answers after 1500 ms through message 35, with
        // obj 0 as the requester and arg2 as the target.
        robotHandler.sendDelayedMessage(35, 0, 0, targetIndex, 1500);

        showTurnState(4);

        break;
      case R.id.btn_show:
        if(myMoney<baseAnte){
          BuyChipDialog buyChipDialog=new BuyChipDialog(this, groundId);
          buyChipDialog.show();
          return;
        }
        if(GameUtils.isSpecialHand(0)){
          SoundManager.getInstance().playSound(R.raw.girl_show);
        }else{
          SoundManager.getInstance().playSound(R.raw.man_show);
        }

        showTurnState(4);
        ISFSObject showBet= new SFSObject();
        showBet.putInt("pid", 1);
        showBet.putInt("requestpid", 1);
        showBet.putLong("coin", appData.tables.get(0).getSeed());
        showBet.putLong("ante", baseAnte);
        potAmount += baseAnte;
        showBet.putLong("potamount", potAmount);
        sendDelayedMessage(6, showBet, 1, 0, 0);
        // Only a seen player's show is settled: message 38 compares seat 0 with the next occupied
        // seat and sets status 7. A blind player's show only adds the ante and updates the label.
        if(isSitting){
          if (robotHandler != null)
            robotHandler.sendDelayedMessage(38, 0, (int)baseAnte, 0, 300);
          appData.tables.get(0).setHandRank(7);
        }
        sendDelayedMessage(9, null, 0, 0, 10);

        break;

      case R.id.btn_set:
        if(!settingsBlocked){
          SoundManager.getInstance().playSound(R.raw.btn_clicked);
          settingsDialog.setCanceledOnTouchOutside(true);
          settingsDialog.show();
        }
        break;
      case R.id.btn_back:
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.show();
        gameRunning=false;
        break;
      case R.id.btn_no:
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        if (uiHandler != null) {
          uiHandler.removeMessages(16);
        }
        sideshowDialog.setVisibility(View.GONE);
        HashMap<String, Object> refuseCommand = new HashMap<>();
        ISFSObject refuseParams= new SFSObject();
        refuseCommand.put("params", refuseParams);
        refuseCommand.put("cmd", "SIDESHOWRESULT");
        refuseParams.putBool("ifaccept", false);
        // The requester is taken as the next occupied seat after 0, and the turn then passes to
        // the seat after that.
        int  requestPlayer=GameUtils.findNextOccupiedSeat(0);
        refuseParams.putInt("requestpid", requestPlayer + 1);
        refuseParams.putInt("targetpid", 1);
        refuseParams.putInt("nextplayer", GameUtils.findNextOccupiedSeat(requestPlayer) + 1);
        // The answer goes straight to onGameEvent, so it does not pass through message 32's
        // end-of-round checks.
        onGameEvent(new ResultData(ExtensionConfig.extension, refuseCommand));
        break;
      case R.id.btn_yes:
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        if (uiHandler != null) {
          uiHandler.removeMessages(16);
        }
        sideshowDialog.setVisibility(View.GONE);
        HashMap<String, Object> acceptCommand = new HashMap<>();
        ISFSObject acceptParams= new SFSObject();
        acceptCommand.put("params", acceptParams);
        acceptCommand.put("cmd", "SIDESHOWRESULT");
        acceptParams.putBool("ifaccept", true);
        int  requestIndex=GameUtils.findNextOccupiedSeat(0);
        acceptParams.putInt("requestpid", requestIndex + 1);
        acceptParams.putInt("targetpid", 1);
        acceptParams.putInt("nextplayer", GameUtils.findNextOccupiedSeat(requestIndex) + 1);
        ArrayList<Integer> sideshowSeats=new ArrayList<>();
        sideshowSeats.add(Integer.valueOf(requestIndex));
        sideshowSeats.add(Integer.valueOf(0));

        // HandEvaluator picks the winner seat among the requester and seat 0; currentSeat keeps
        // it.
        currentSeat = HandEvaluator.findWinner(sideshowSeats, Table.getInstance());
        acceptParams.putInt("winnerpid", currentSeat + 1);
        onGameEvent(new ResultData(ExtensionConfig.extension, acceptCommand));

        break;
      case R.id.dealer:
        SoundManager.getInstance().playSound(R.raw.btn_clicked);

        break;
      default:
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
    }

  }

  /**
   * Returns the index of the first card of the seat that is not visible, or -1 when all three are
   * showing. Example: cards 0 and 1 visible and card 2 invisible gives 2.
   */
  public final int getFirstHiddenCardIndex(int playerSeat)
  {
    if (cardViews[playerSeat][0].getVisibility() != View.VISIBLE)
      return 0;
    if (cardViews[playerSeat][1].getVisibility() != View.VISIBLE) {
      return 1;
    }
    return cardViews[playerSeat][2].getVisibility() != View.VISIBLE ? 2 : -1;
  }

  /**
   * A seat counts as active only if it is occupied and still in the current round.
   */
  public final boolean isPlayerActive(int index) {
    return (appData.tables.get(index) != null) && appData.tables.get(index).isPlaying();
  }

  /**
   * Clears the result animation views, redraws every seat through message 1 and shows the 5-second
   * notice. RobotHandler message 39 then calls checkGameProgress after 5500 ms, which deals the
   * next round and hides the notice.
   */
  public final void startCountdown(Game3Activity activity)
  {
    activity.animImage.setVisibility(View.INVISIBLE);
    activity.collectChipView.setVisibility(View.INVISIBLE);
    if (activity.uiHandler != null) {
      activity.uiHandler.sendEmptyMessage(1);
    }
    activity.gameStartInfo.setText("New game starts in 5 second!");
    activity.gameStartInfo.setVisibility(View.VISIBLE);
    StartCountdownTimer startTimer=new StartCountdownTimer(this,activity);
    startTimer.start();

    if(robotHandler!=null){
      robotHandler.sendEmptyMessageDelayed(39, 5500L);

    }
  }

  /**
   * Pausing sets gameRunning false, which holds robot turns, and hides the overlay camera image;
   * onResume reverses both.
   */
  protected void onPause()
  {
    super.onPause();
    gameRunning = false;
    if (cameraImage != null) {
      cameraImage.setVisibility(View.INVISIBLE);
    }
    AppLog.error("Game3Activity onPause", "onPause");
  }

  /**
   * resumeGame runs only when gameRunning is false, which covers a pause, a back press or a dialog
   * that stopped the game.
   */
  protected void onResume()
  {
    AppLog.error("Game3Activity onResume", "onResume");
    if (!gameRunning){
      resumeGame();
    }
    if (cameraImage != null) {
      cameraImage.setVisibility(View.VISIBLE);
    }
    super.onResume();
  }

  /**
   * Loads the ground's pot limit, minimum bet and bet limit into the fields and the shared game
   * state, and scales the chip thresholds from the ante. The endless ground keeps the current
   * values.
   */
  private void loadGroundConfig()
  {
    currentRank=getMySeatIndex();
    if (groundId != 100) {
      potLimit = GameConfig.maxBets[groundId];
      appData.getGameState().setPotLimit(potLimit);
      anteUnit = GameConfig.minBets[groundId];
      appData.getGameState().setAnteUnit(anteUnit);
      long stack = GameConfig.betLimits[groundId];
      appData.getGameState().setBetLimit(stack);

      // Each threshold is anteUnit times its multiplier: anteUnit 100 gives 100, 1000, 10000,
      // 50000, 100000 and 200000. There are six multipliers, one per threshold.
      int[] multipliers = { 1, 10, 100, 500, 1000, 2000 };
      for (int i = 0; i < GameConstants.chipThresholds.length; i++) {
        GameConstants.chipThresholds[i] = (anteUnit * multipliers[i]);
      }
    }

    playerLevel = GameDataStore.getInstance().getLevel();
    UMGameAgent.setPlayerLevel(playerLevel);
  }

  /**
   * Restarts play after a pause. If a robot holds the turn, it is asked to act again after 2000 ms
   * (message 29), since its earlier order may have been dropped while play was held. The turn ring
   * restarts either way.
   */
  public final synchronized void resumeGame() {
    AppLog.error("backFromPause", "now turn:" + gameState.getCurrentTurn());
    if (gameRunning) {
      return;
    }

    gameRunning = true;
    if(gameState.getCurrentTurn()!=0){
        robotHandler.sendDelayedMessage(29, gameState.getCurrentTurn(), 0,0,2000);
    }
    startTurnTimer();
  }

  /**
   * Sorts players in place and returns the list index holding id 0, or 0 when none does. The
   * endless ground always returns 4. Example: id 0 found third after sorting gives 2.
   */
  private int getMySeatIndex(){
    int seat;
    if(groundId!=100){
      Collections.sort(players);
      seat =0;
      for (int i = 0; i < players.size(); i++) {
        if(players.get(i).getId()==0){
          seat=i;
          break;
        }
      }
    }else{
      seat=4;
    }
    return seat;
  }

  public final boolean isSeatOccupied(int seat) {
    return (appData != null) && (appData.tables != null) && (appData.tables.get(seat) != null);
  }

  /**
   * Adds a camera button in a translucent window at the bottom-left corner, once per activity; its
   * clicks go to ButtonClickListener and onDestroy removes the window.
   */
  private void showCameraOverlay()
  {
    if (cameraOverlay == null) {
      try {
        cameraOverlay = new RelativeLayout(this);
        cameraOverlay.setGravity(Gravity.CENTER);
        cameraOverlay.setBackgroundResource(R.drawable.camera_bg);
        ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cameraOverlay.setLayoutParams(overlayParams);
        ImageView ovalView = new ImageView(this);
        ovalView.setImageResource(R.drawable.tuoyuan);
        RelativeLayout.LayoutParams ovalParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The oval's left margin is a fixed fraction of the hall activity's screen width, so it
        // scales with the display.
        ovalParams.leftMargin = ((int)(0.00546875F * GameHallActivity.getInstance().screenWidth));

        ovalView.setLayoutParams(ovalParams);
        cameraImage = new ImageView(this);
        cameraImage.setScaleType(ImageView.ScaleType.CENTER);
        cameraImage.setImageResource(R.drawable.camera);
        cameraOverlay.addView(cameraImage);
        cameraOverlay.addView(ovalView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_STARTING;
        layoutParams.flags = 1000;
        windowManager = getWindowManager();
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(cameraOverlay, layoutParams);
        cameraImage.setOnClickListener(new ButtonClickListener(this));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Stores the table ante that a blind player matches: a seen player's bet is twice that, so it is
   * halved. Example: a seen chaal of 200 stores 100, while a blind bet of 200 stores 200.
   */
  private void setAnte(long ante, boolean sitting)
  {
    long nowAntePlus = ante;

    if(sitting){
      nowAntePlus=ante/2L;

    }
    gameState.setAnte(nowAntePlus);
    AppLog.error(tag, "nowAnte=" + gameState.getAnte());
  }

  /**
   * Turns the stored ante into costs for one seat. Example: an ante of 100 gives a seen seat 200
   * to chaal and 400 to double, and a blind seat 100 and 200.
   */
  public final void updateAnteForSeat(int seat){
    long ante =   gameState.getAnte();
    if(appData.tables.get(seat).isSitting()){
      baseAnte=ante*2L;
      doubleAnte=4L*ante;
    }else{
      baseAnte=ante;
      doubleAnte=ante*2L;
    }
    AppLog.error(tag, "nowAnte=" + ante +",baseAnte="+baseAnte+",doubleAnte="+doubleAnte);
  }

  /**
   * Runs all UI work for the table on the main thread, keyed by msg.what. It holds the activity
   * weakly so queued messages do not keep it alive.
   */
  public static final class ActivityHandler extends Handler { WeakReference<Game3Activity> activityRef;

    ActivityHandler(Game3Activity activity) { this.activityRef = new WeakReference<>(activity);
    }
    /**
     * Every case runs inside one try block, so an exception, including a cleared activity
     * reference, is printed and the message is dropped.
     */
    public final void handleMessage(Message msg)
    {
      try
      {
        int idx;
        Bitmap faceBitmap = null;
        int d;
        Game3Activity activity = this.activityRef.get();
        switch (msg.what)
        {
          // Redraws each occupied seat with its current hand rank label.
          case 1:
            for (idx = 0; idx < 5; idx++)
              if (activity.appData.tables.get(idx) != null)
                activity.updateSeat(idx, activity.appData.tables.get(idx).getHandRank());
            break;
          // Starts the first betting round after the deal. The seat whose betAmount matches the
          // ready flag gets the see-card button animation. The seat after the dealer becomes the
          // first to act in round 1 with status 4.
          case 2:
            for (idx = 0; idx < activity.appData.tables.size(); idx++)
              if (activity.isPlayerActive(idx))
              {
                if (activity.appData.tables.get(idx).getBetAmount() == activity.appData.getReadyFlag())
                {
                  ObjectAnimator animator = ObjectAnimator.ofFloat(activity.seeCardButton, "alpha", new float[] { 1.0F, 0.0F });
                  animator.setDuration(700L);
                  // Repeat count 7 with repeat mode REVERSE blinks the see-card button in and
                  // out after it slides in from the right.
                  animator.setRepeatCount(7);
                  animator.setRepeatMode(ValueAnimator.REVERSE);
                  animator.setInterpolator(new DecelerateInterpolator());
                  animator.addListener(new ShowViewAnimatorListener(this, activity));

                  // The button slides in from its place plus a fraction of the hall's screen width
                  // over 500 ms; the blinking animator is passed to the slide's listener to run
                  // afterwards.
                  ObjectAnimator animator2 = ObjectAnimator.ofFloat(activity.seeCardButton, "translationX", new float[] { activity.seeCardButton.getTranslationX() + (int) (0.3125F * GameHallActivity.getInstance().screenWidth), activity.seeCardButton.getTranslationX() });
                  animator2.setDuration(500L);
                  animator2.setInterpolator(new AccelerateInterpolator());
                  animator2.addListener(new StartAnimatorListener(this, activity, animator));
                  animator2.start();
                }
                if (activity.appData.tables.get(idx).isDealer()) {
                  d = GameUtils.findNextOccupiedSeat(idx);
                  activity.gameState.setDealerSeat(d);
                  activity.gameState.setCurrentTurn(d);
                  activity.gameState.setRound(1);

                  activity.appData.tables.get(d).setHandRank(4);
                  if(d==0){
                    activity.showTurnState(0);
                  }else{
                    // The first robot to act opens with a blind at anteUnit through RobotHandler
                    // message 30 after 300 ms.
                    activity.robotHandler.sendDelayedMessage(30,d, 0,0,300);
                  }
                  activity.startTurnTimer();
                  // Leaves the seat loop once the dealer is found, so the first betting round is
                  // set up only once.
                  break;
                }
              }
            break;
          // Handles a card view. arg1 is a pid and is turned into a seat; the seat is marked seen
          // with status 1, or 4 for a robot whose turn it is. For seat 0 the three faces are
          // drawn.
          case 4:
            idx = GameUtils.seatOffset(msg.arg1, activity.appData.getReadyFlag());
            activity.seenBadges[idx].setVisibility(View.VISIBLE);

            // In variants 7 and 8, the local hand is rearranged by the evaluator before drawing,
            // so wild cards show what they now count as.
            if((idx==0)&&(activity.gameId == 7||activity.gameId==8)) {
              AppLog.error("赖子玩法看牌","赖子玩法看牌index:"+idx);
              HandEvaluator.arrangeHand(activity.gameEngine.seats[idx].cards,idx,activity.gameEngine);
              AppLog.error("赖子玩法，赖子变身",
                      "变身后id:" + activity.gameEngine.seats[idx].cards.get(0).getCard() + "~" + activity.gameEngine.seats[idx].cards.get(1).getCard() + "~" + activity.gameEngine.seats[idx].cards.get(2).getCard());
            }
            if (activity.appData.tables.get(idx) != null)
            {
              activity.appData.tables.get(idx).setSitting(true);
              activity.appData.tables.get(idx).setHandRank(1);//看牌
              if (idx != 0) {
                if (idx != activity.gameState.getCurrentTurn())
                  activity.setSeatStatusText(idx, 1);
                else
                  activity.setSeatStatusText(idx, 4);
              }
            }

            if (idx == 0)
            {

              GameUtils.releaseView(activity.cardViews[idx][0]);
              GameUtils.releaseView(activity.cardViews[idx][1]);
              GameUtils.releaseView(activity.cardViews[idx][2]);

              try
              {
                for (int i2 = 0; i2 < 3; i2++) {
                  ImageView cardBitmap = activity.cardViews[0][i2];

                  // Flagged cards fade out over 750 ms, and CardImageFadeListener swaps in the
                  // face for index i2; other cards show their face right away.
                  if (activity.gameEngine.seats[0].cards.get(i2).isFlag()){
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);

                    fadeOut.setDuration(750L);

                    cardBitmap.startAnimation(fadeOut);

                    fadeOut.setAnimationListener(new CardImageFadeListener(activity, cardBitmap, i2));
                  }else{
                    cardBitmap.setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[0].cards.get(i2).getCard().intValue()]);
                  }
                }

                if((activity.gameId == 7||activity.gameId==8)){
                  for (int i2 = 0; i2 < 3; i2++) {
                    if(activity.gameEngine.seats[idx].cards.get(i2).isFlag()){
                      activity.cardFilms[i2].setVisibility(View.VISIBLE);
                    }
                  }
                }
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
              activity.seeCardButton.setVisibility(View.INVISIBLE);
              // Round 4's automatic look can come after the player's turn began: lay the buttons out seen.
              if (activity.gameState.getCurrentTurn() == 0) {
                activity.updateActionButtons();
              }
            }

            break;
          // Redraws the actor's coins (pid, or winnerpid for a result), the pot number and the pot
          // bar as a percentage of potLimit.
          case 5:
            ISFSObject potEvent = (SFSObject)msg.obj;

            if (potEvent.containsKey("pid")) {
              activity.updateSeatCoin(GameUtils.seatOffset(potEvent.getInt("pid").intValue(), activity.appData.getReadyFlag()));
            } else if (potEvent.containsKey("winnerpid")) {
              activity.updateSeatCoin(GameUtils.seatOffset(potEvent.getInt("winnerpid").intValue(), activity.appData.getReadyFlag()));
            }

            activity.potImage.setImageBitmap(BitmapUtils.buildNumberBitmap(potEvent.getLong("potamount").longValue()));

            long potamount1=potEvent.getLong("potamount");
            try{
              activity.potProgressBar.setProgress(GameUtils.percentOf(activity.potLimit, potamount1));
            }catch (Exception e){
              e.printStackTrace();
            }
            activity.potProgressBar.postInvalidate();
            break;
          // arg1 chooses the animation: 5 deal, 4 dispatchAction(2), 1 bet, 6 sideshow request, 7
          // sideshow result and 2 game result, which also zeroes potAmount. Any other value, such
          // as 9 from message 18, draws nothing.
          case 6:
            idx = msg.arg1;
            SFSObject gameEvent = (SFSObject)msg.obj;

            if (idx == 5) {
              PlayAnimations.getInstance();
              PlayAnimations.dispatchAction(0);
            }
            if (idx == 4) {
              PlayAnimations.getInstance();
              PlayAnimations.dispatchAction(2);
            }
            if (idx == 1) {
              PlayAnimations.getInstance();
              PlayAnimations.handleServerEvent(1, gameEvent);
            }
            if (idx == 6) {
              PlayAnimations.getInstance();
              PlayAnimations.handleServerEvent(5, gameEvent);
            }
            if (idx == 7) {
              PlayAnimations.getInstance();
              PlayAnimations.handleServerEvent(6, gameEvent);
            }
            if (idx == 2) {
              activity.potAmount = 0L;
              PlayAnimations.getInstance();
              PlayAnimations.handleServerEvent(3, gameEvent);
            }
            break;
          // Moves the turn on after a move, unless the event carries nextplayer -1 (a sideshow is
          // pending) or over true (message 32 ended the round).
          case 7:
            ISFSObject moveEvent = (SFSObject)msg.obj;
            AppLog.error("nextPlayer", "" + moveEvent.getInt("nextplayer"));
            if ((moveEvent.containsKey("nextplayer")) && (moveEvent.getInt("nextplayer").intValue() != -1)
                && (!moveEvent.containsKey("over") || !moveEvent.getBool("over"))) {

              // With a single occupied seat left, only the buttons are hidden and the turn does
              // not move.
              if(GameUtils.countOccupiedSeats()==1){
                activity.showTurnState(4);
                break;
              }

              d = GameUtils.seatOffset(moveEvent.getInt("nextplayer").intValue(), activity.appData.getReadyFlag());

              int lastTurnPlayer;

              // The previous actor is the sideshow requester when there is one, otherwise the pid.
              // It returns to status 1 if seen or 0 if blind, and the next seat gets 4 if seen or
              // 0 if blind.
              if (moveEvent.containsKey("requestpid")) {
                lastTurnPlayer = GameUtils.seatOffset(moveEvent.getInt("requestpid").intValue(), activity.appData.getReadyFlag());
              }
              else
              {
                lastTurnPlayer = GameUtils.seatOffset(moveEvent.getInt("pid").intValue(), activity.appData.getReadyFlag());
              }

              if (activity.appData.tables.get(lastTurnPlayer) != null) {
                if ((activity.appData.tables.get(lastTurnPlayer).isSitting()) && (activity.appData.tables.get(lastTurnPlayer).isPlaying()))
                {
                  activity.appData.tables.get(lastTurnPlayer).setHandRank(1);//看牌
                }
                else if (!activity.appData.tables.get(lastTurnPlayer).isSitting() && activity.appData.tables.get(lastTurnPlayer).isPlaying())
                {
                  activity.appData.tables.get(lastTurnPlayer).setHandRank(0);
                }
              }
              if (activity.appData.tables.get(d) != null) {
                if ((activity.appData.tables.get(d).isSitting())) {
                  activity.appData.tables.get(d).setHandRank(4);
                } else {
                  activity.appData.tables.get(d).setHandRank(0);
                }
              }
              activity.sendDelayedMessage(9, null, lastTurnPlayer, 0, 10);
              activity.sendDelayedMessage(9, null, d, 0, 10);


              activity.gameState.setCurrentTurn(d);

              // 轮到本轮起始座位时，轮数加一
              if (d == activity.gameState.getDealerSeat()) {
                activity.gameState.setRound(activity.gameState.getRound() + 1);

                // Each time the turn returns to the round's starting seat the round number grows.
                // Reaching round 4 makes every active seat see its cards through message 4, so
                // from then on everyone plays seen.
                if (activity.gameState.getRound() == 4) {
                  for (int i = 0; i < 5; i++) {
                    if (activity.isPlayerActive(i)) {
                      activity.sendDelayedMessage(4, null, i + 1, 0, 0);
                    }
                  }
                }
              }

              // The local player gets the buttons; a robot gets RobotHandler message 29 after 300
              // ms while play is running, and the ring restarts.
              if (activity.isPlayerActive(d)) {
                activity.setSeatStatusText(d, 4);
                if (d == 0) {
                  activity.showTurnState(0);
                }else{
                  activity.showTurnState(4);
                  if (activity.gameRunning) {
                    activity.lastSpeakerIndex = d;
                    if (activity.robotHandler != null) {
                      activity.robotHandler.sendDelayedMessage(29,d, 0,0,300);
                    }
                  }
                }
                if (activity.gameRunning){
                  activity.startTurnTimer();
                }
              }

            }

            break;
          // Removes a seat from the round: cards hidden, playing cleared, hand rank set to arg1 (3
          // for a pack, 2 for a timeout) and the films hidden. The turn moves on through message 7
          // only while more than one seat is occupied.
          case 8:
            SoundManager.getInstance().playSound(R.raw.sideshow_lose);
            ISFSObject packEvent = (SFSObject)msg.obj;
            idx = GameUtils.seatOffset(packEvent.getInt("pid").intValue(), activity.appData.getReadyFlag());
            activity.hideSeatCards(idx);

            if (activity.appData.tables.get(idx) != null) {
              activity.appData.tables.get(idx).setPlaying(false);
              activity.appData.tables.get(idx).setHandRank(msg.arg1);
              for(int i=0;i<activity.cardFilms.length;i++){
                activity.cardFilms[i].setVisibility(View.INVISIBLE);
              }
            }
            d = GameUtils.countOccupiedSeats();

            if(idx==0){
              Analytics.openPack(activity);

            }
            if (d > 1) {
              activity.sendDelayedMessage(7, msg.obj, 0, 0, 10);
            }

            activity.sendDelayedMessage(9, null, idx, 0, 10);

            activity.updateSeatStatus(idx);

            // When the starting seat packs, the role moves to the next occupied seat so the round
            // count in message 7 still advances.
            if (idx == activity.gameState.getDealerSeat()) {
              activity.gameState.setDealerSeat(GameUtils.findNextOccupiedSeat(activity.gameState.getDealerSeat()));
            }

            break;
          // Refreshes one seat's status label from its stored hand rank.
          case 9:
            idx = msg.arg1;
            if (activity.appData.tables.get(idx) != null)
              activity.setSeatStatusText(idx, activity.appData.tables.get(idx).getHandRank());
            break;
          case 10:
            ToastUtils.showShortToast(activity, (String)msg.obj);
            break;
          // A timeout hides the local buttons if seat 0 timed out, then packs the seat with status
          // 2 through message 8.
          case 11:
            SFSObject timeoutEvent = (SFSObject)msg.obj;
            int timeoutSeat = GameUtils.seatOffset(timeoutEvent.getInt("pid").intValue(), activity.appData.getReadyFlag());
            if (timeoutSeat == 0)
              activity.showTurnState(4);
            activity.sendDelayedMessage(8, msg.obj, 2, 0, 10);
            break;
          // Ticks the robot turn ring every 50 ms. After 20 ticks (one second) timerLeft drops by
          // one. The loop ends when timerLeft reaches 0 or the round or play stops, and nothing
          // more happens on expiry.
          case 12:
            if (activity.uiHandler != null) {
              activity.uiHandler.removeMessages(12);
            }

            if (activity.timerLeft > 0) {
              if (activity.timerTick >= 20){
                activity.timerLeft -= 1;
                activity.timerTick = 0;
              }else{
                // The warning flag is true for ticks 0 to 2 and false for 3 to 5 of every six, so
                // the ring flashes every 150 ms.
                activity.timerRings[activity.gameState.getCurrentTurn()].warning = activity.timerTick % 6 < 3;
                // Progress counts down from timerLeft * 10. Example: timerLeft 10 at tick 10 gives
                // 100 - 5 = 95.
                activity.timerRings[activity.gameState.getCurrentTurn()].setProgress(activity.timerLeft * 10 - activity.timerTick * 10 / 20);
                activity.timerTick += 1;
              }
              if ((activity.roundRunning) && (activity.uiHandler != null) && (activity.gameRunning))
                activity.uiHandler.sendEmptyMessageDelayed(12, 50L);
            }
            else if (activity.gameState.getCurrentTurn() == 0)
            {
            }
            break;
          // Shows the sideshow answer dialog above everything, with the 10-second answer countdown
          // running.
          case 13:
            activity.startOwnTurnTimer();
            activity.sideshowDialog.setVisibility(View.VISIBLE);
            activity.sideshowDialog.bringToFront();
            break;
          // Seat 0 leaving ends the game and returns to the hall; any other seat is cleared.
          case 14:
            activity.hideSeatCards(msg.arg1);
            AppLog.error("用户离开房间", "index:" + msg.arg1);
            if(msg.arg1==0){
              activity.exitToHall();
            }else{
              activity.resetSeat(msg.arg1);
            }

            break;
          // Same ticking as message 12, driven by turnTimerLeft, with a clock sound for the local
          // player in the last three seconds. It keeps running even while play is held.
          case 16:
            if (activity.uiHandler != null) {
              activity.uiHandler.removeMessages(16);
            }
            if (activity.turnTimerLeft > 0) {
              if(activity.timerTick>=20) {
                activity.turnTimerLeft -= 1;
                activity.timerTick = 0;
                if ((activity.gameState.getCurrentTurn() == 0) && (activity.turnTimerLeft <= 3)) {
                  SoundManager.getInstance().playSound(R.raw.clock);
                }
              }else{
                activity.timerRings[activity.gameState.getCurrentTurn()].warning = activity.timerTick % 6 < 3;
                activity.timerRings[activity.gameState.getCurrentTurn()].setProgress(activity.turnTimerLeft * 10 - activity.timerTick * 10 / 20);
                activity.timerTick += 1;
              }

              if ((activity.roundRunning) && (activity.uiHandler != null))
                activity.uiHandler.sendEmptyMessageDelayed(16, 50L);
            }
            else if (activity.gameState.getCurrentTurn() == 0 && activity.uiHandler != null) {
              // 倒计时结束，自动拒绝sideshow
              activity.uiHandler.removeMessages(16);
              activity.noButton.performClick();
            }
            break;
          // An accepted sideshow packs the loser with status 3: when the requester won, the
          // target's pid is packed, otherwise the requester's. A refusal moves the turn on,
          // defaulting to pid 1.
          case 17:
            ISFSObject sideshowResult = (SFSObject)msg.obj;
            if (sideshowResult.getBool("ifaccept")) {
              sideshowResult.putInt("pid", sideshowResult.getInt("requestpid").intValue() == sideshowResult.getInt("winnerpid").intValue() ? sideshowResult.getInt("targetpid").intValue() : sideshowResult.getInt("requestpid").intValue());
              activity.sendDelayedMessage(8, sideshowResult, 3, 0, 10);
            }
            else
            {
              if (!sideshowResult.containsKey("pid"))
                sideshowResult.putInt("pid", 1);
              activity.sendDelayedMessage(7, sideshowResult, 0, 0, 10);
            }

            break;
          case 18:
            SoundManager.getInstance().playSound(R.raw.btn_clicked);
            ((AnimationDrawable)activity.dealerButton.getDrawable()).stop();
            ((AnimationDrawable)activity.dealerButton.getDrawable()).start();

            // After the dealer animation restarts, the sender's seat travels in arg2 of message 6,
            // arg1 9, after 1800 ms.
            activity.sendDelayedMessage(6, null, 9, GameUtils.seatOffset(((SFSObject)msg.obj).getInt("senderid").intValue(), activity.appData.getReadyFlag()), 1800);
            break;
          // Shows chat above a seat. A bracketed token such as "[expr_7]" gives "expr_7", whose
          // text after the fifth character, "7", loads drawable expr_7; indexes of 0 or less
          // become 1. A loaded face uses style 2 near the avatar, a failed one style 1 at the
          // seat, and plain text style 1 just above the avatar.
          case 19:
            String message = (String)msg.obj;
            idx = msg.arg1;
            if ((message.contains("[")) && (message.contains("]"))) {
              String face = message.split("\\[")[1].split("\\]")[0];
              if (face.length() > 2)
              {
                String indexStr = face.substring(5);
                try {
                  int faceIndex = Integer.parseInt(indexStr);
                  AppLog.error("faceindex", String.valueOf(faceIndex));
                  if (faceIndex <= 0) {
                    faceIndex = 1;
                  }
                  faceBitmap = BitmapUtils.loadRawBitmap(activity, activity.getResources().getIdentifier("expr_" + faceIndex,
                    "drawable", activity.getPackageName()));
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
              if (faceBitmap != null) {
                new ChatToast(activity).show(face, idx, activity.seatLayout.positions[idx][0] + 50.0F, activity.avatarPositions[idx][1] - 80, 2, faceBitmap);
              } else {
                new ChatToast(activity).show(face, idx, activity.seatLayout.positions[idx][0], activity.seatLayout.positions[idx][1], 1, faceBitmap);
              }
            } else {
              new ChatToast(activity).show(message, idx, activity.seatLayout.positions[idx][0], activity.avatarPositions[idx][1] - 100, 1, null);
            }

            break;
          // While no round runs, this message posts itself again every 5000 ms.
          case 22:
            activity.gameStartSent = true;
            if (!activity.roundRunning) {
              AppLog.error("发送gamestart","发送gamestart");
              activity.uiHandler.removeMessages(22);
              activity.sendDelayedMessage(22, null, 0, 0, 5000);
            }
            break;

          // Redraws a seat after a robot has been added there.
          case 26:
            idx = msg.arg1;
            if (activity.appData.tables.get(idx) != null)
                activity.updateSeat(idx, activity.appData.tables.get(idx).getHandRank());
            break;
          case 28:
            activity.hideSideshowRow();
            break;
          case 46:
            activity.selectLaiziAnim.setVisibility(View.INVISIBLE);
            break;
          default:break;
        }

        super.handleMessage(msg); } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  /**
   * Returns the live activity, or null before onCreate or after onDestroy.
   */
  public static Game3Activity getInstance() {
    return instance;
  }

  /**
   * Plays the robots and stands in for a game server. Message 29 decides a robot's move and
   * messages 30, 35, 38 and 11 build opening blinds, sideshow answers, shows and timeouts. All of
   * them funnel into message 32, which settles the end of the round before passing each command to
   * onGameEvent.
   */
  public static final class RobotHandler extends Handler {
    int[] pendingIds = { 23, 30, 31, 77, 78, 82, 3, 6, 26, 39, 125, 129, 134, 135, 136, 139, 146, 147, 155, 160, 161, 162,
      163, 164, 165, 166, 167, 168, 169, 170, 5, 11, 24, 27, 37, 66, 67, 70, 94, 145, 148, 149, 10, 13, 15,
      19, 40, 50, 55, 109, 140, 21, 103, 110, 111, 114, 117, 130, 132 };
    WeakReference<Game3Activity> activityRef;

    RobotHandler(Game3Activity activity) { this.activityRef = new WeakReference<>(activity);
    }

    /**
     * A delay of 0 means "pick one": 500 to 1499 ms while the local player is in the round,
     * otherwise 100, 120, 140, 160 or 180 ms, so robot-only play goes faster.
     */
    public final void sendDelayedMessage(int what, Object obj, int arg1, int arg2, int delay)
    {
      Message message = new Message();
      message.what = what;
      message.obj = obj;
      message.arg1 = arg1;
      message.arg2 = arg2;
      if (delay == 0)
        if (this.activityRef.get().appData.tables.get(0).isPlaying())
          delay = GameUtils.random.nextInt(1000) + 500;
        else {
          delay = GameUtils.random.nextInt(5) * 20 + 100;
        }
      sendMessageDelayed(message, delay);
    }

    public final void handleMessage(Message msg)
    {
      try
      {
        Game3Activity activity = this.activityRef.get();
        Map params;

        switch   (msg.what)
        {
          // Times out the seat in obj (seat 0 if null). It marks the seat out before sending
          // TIMEOUT so that message 32 leaves it out when counting.
          case 11:
            {
              int seat;
              if (msg.obj == null) {
                seat = 0;
              } else {
                seat = (Integer) msg.obj;
              }
              int pid = seat + 1;
              int nextplayer = GameUtils.findNextOccupiedSeat(seat) + 1;
              params = new HashMap();
              ISFSObject requestSFSObject = new SFSObject();
              params.put("params", requestSFSObject);
              params.put("cmd", "TIMEOUT");
              requestSFSObject.putInt("pid", pid);
              requestSFSObject.putInt("nextplayer", nextplayer);
              activity.appData.tables.get(seat).setPlaying(false);
              sendDelayedMessage(32, params, 0, 0, 50);
              break;
            }
          // Fills only the first empty seat found: from the ground's own robots on normal grounds,
          // with a random robot on the endless ground.
          case 27:
            for (int i = 0; i < 5; i++)
              if (activity.appData.tables.get(i) == null)
              {
                if (activity.groundId != 100) {
                  GameUtils.requestRobotSeat(activity.groundId);
                  break;
                }
                GameUtils.addRandomRobot();
                break;
              }
            break;
          // Decides one robot's move. A stake 1 or 3 robot sees its cards first. About a third of
          // the time it chats, and it may walk away on a six-win streak. It then packs, chaals or
          // doubles, and the move goes to message 32.
          case 29:
            if(activity.roundRunning){
              int nowIndex = (Integer)msg.obj;
              AppLog.error("收到机器人做动作指令", "nowIndex:" + nowIndex + "~nowTurn:" + activity.gameState.getCurrentTurn());
              // Only the robot whose turn it still is acts, so a late or repeated order (for
              // example after resumeGame) is ignored.
              if (nowIndex == activity.gameState.getCurrentTurn()) {
                int realIndex = nowIndex + 1;
                int nextplayer = GameUtils.findNextOccupiedSeat(nowIndex) + 1;
                // 机器人先看牌
                if (((activity.appData.tables.get(nowIndex).getStake() == 1)||(activity.appData.tables.get(nowIndex).getStake() == 3))
                  && !activity.appData.tables.get(nowIndex).isSitting())
                {
                  activity.appData.tables.get(nowIndex).setSitting(true);

                  params = new HashMap();
                  ISFSObject requestSFSObject2= new SFSObject();
                  params.put("params", requestSFSObject2);
                  params.put("cmd", "CARDSEEN");
                  requestSFSObject2.putInt("pid", realIndex);
                  activity.appData.tables.get(nowIndex).setSitting(true);
                  sendDelayedMessage(32, params, 0,0,10);

                }
                // nextInt(100) above 65 is true for 66 to 99, a 34% chance per turn, split evenly
                // between an emoji token and a random line from robotDialogues.
                if(activity.appData.tables.get(nowIndex) != null && GameUtils.random.nextInt(100) > 65){
                  if (GameUtils.random.nextBoolean()){
                    String face = "[expr_" + (GameUtils.random.nextInt(12) + 1) + "]";
                    int time = GameUtils.random.nextInt(1000);
                    Game3Activity.getInstance().sendDelayedMessage(19, face, nowIndex, 0, time);
                  } else {
                    int strIdx = GameUtils.random.nextInt(Game3Activity.getInstance().robotDialogues.length);
                    String mes = Game3Activity.getInstance().robotDialogues[strIdx];
                    int time = GameUtils.random.nextInt(4000);
                    Game3Activity.getInstance().sendDelayedMessage(19, mes, nowIndex, 0, time);
                  }
                }

                // A robot with exactly six wins on grounds above 1 leaves with a 10% chance. For
                // stake 1 this is checked only on its first action of the round, before active is
                // set.
                boolean exit = false;
                int chance = GameUtils.random.nextInt(100);
                if(activity.appData.tables.get(nowIndex).getStake() == 1){
                  if(activity.appData.tables.get(nowIndex).winCount==6&&activity.groundId>1&&!activity.appData.tables.get(nowIndex).active&&chance<10){
                    exit=true;
                  }
                  activity.appData.tables.get(nowIndex).active=true;
                }
                else if ((activity.appData.tables.get(nowIndex).getStake() == 2)&&(activity.appData.tables.get(nowIndex).isSitting()))
                {
                  if(activity.appData.tables.get(nowIndex).winCount==6&&activity.groundId>1&&chance<10){
                    exit=true;
                  }
                  activity.appData.tables.get(nowIndex).active=true;
                }

                if (activity.appData.tables.get(nowIndex).isPlaying()) {
                  long myMoney = activity.appData.tables.get(nowIndex).getSeed();
                  int action;
                  // A robot packs when it cannot cover the current ante or the ground's minimum
                  // bet. The endless ground (100) reads ground 1's, as CardDealer does.
                  boolean enoughMoney = (myMoney>=activity.gameState.getAnte())&&(myMoney>=GameConfig.minBets[activity.groundId == 100 ? 1 : activity.groundId]);
                  if (!enoughMoney||exit){
                    params = new HashMap();
                    ISFSObject requestSFSObject2= new SFSObject();
                    params.put("params", requestSFSObject2);
                    params.put("cmd", "PACKED");
                    requestSFSObject2.putInt("pid", realIndex);
                    requestSFSObject2.putInt("nextplayer", nextplayer);
                    requestSFSObject2.putLong("coin", activity.appData.tables.get(nowIndex).getSeed());
                    action = 49;
                  } else {
                    params = new HashMap();
                    ISFSObject requestSFSObject2= new SFSObject();
                    params.put("params", requestSFSObject2);

                    // A value from 0 to 40 means raise, about a 41% chance. Raising is forced when
                    // the robot's coins exceed the pot limit or the local player is out, and
                    // cancelled when the double would pass the bet limit.
                    boolean raise = !((int) (Math.random() * 100.0) > 40);
                    if(myMoney>activity.appData.getGameState().getPotLimit()){
                      raise=true;
                    }
                    if(!activity.appData.tables.get(0).isPlaying()){
                      raise=true;
                    }

                    boolean isSitting = activity.appData.tables.get(nowIndex).isSitting();

                    if (isSitting)
                      params.put("cmd", "CHAALED");
                    else
                      params.put("cmd", "BLINDED");
                    // Costs are worked out for this robot's seen state; a stake 3 robot with fewer
                    // than five wins never doubles. Example: ante 100 and seen gives 200, or 400
                    // when doubling.
                    activity.updateAnteForSeat(nowIndex);
                    long ante=activity.baseAnte;
                    if((isSitting&&activity.doubleAnte>activity.appData.getGameState().getBetLimit())||(!isSitting&&activity.doubleAnte>=activity.appData.getGameState().getBetLimit())){
                      raise=false;
                    }

                    if(raise&&!(activity.appData.tables.get(nowIndex).getStake() == 3&&activity.appData.tables.get(nowIndex).winCount < 5)) {
                      action = 48;
                      ante=activity.doubleAnte;
                    } else {
                      action = 47;
                    }
                    requestSFSObject2.putInt("pid", realIndex);
                    requestSFSObject2.putInt("nextplayer", nextplayer);
                    requestSFSObject2.putLong("coin", activity.appData.tables.get(nowIndex).getSeed());
                    requestSFSObject2.putLong("ante", ante);
                    activity.potAmount += ante;
                    requestSFSObject2.putLong("potamount", activity.potAmount);
                  }
                  // arg2 carries the action code: 47 bet, 48 double, 49 pack. Message 32 uses it
                  // to pick the sound; a delay of 0 means a random think time.
                  sendDelayedMessage(32, params, 0, action, 0);
                }
              }
            }
          break;
          // Opening blind for the first robot to act: it bets exactly anteUnit, and the pot grows
          // by the same amount.
          case 30:
            {
              int seat = (Integer)msg.obj;
              int nextplayer = GameUtils.findNextOccupiedSeat(seat) + 1;
              params = new HashMap();
              ISFSObject requestSFSObject= new SFSObject();
              params.put("params", requestSFSObject);
              params.put("cmd", "BLINDED");
              requestSFSObject.putInt("pid", seat + 1);
              requestSFSObject.putInt("nextplayer", nextplayer);
              requestSFSObject.putLong("coin", activity.appData.tables.get(seat).getSeed());
              requestSFSObject.putLong("ante", activity.anteUnit);
              activity.potAmount += activity.anteUnit;
              requestSFSObject.putLong("potamount", activity.potAmount);
              sendDelayedMessage(32, params, 0, 47, 0);
              break;
            }
          // Checks whether a move ends the round, then passes it to onGameEvent and plays the
          // move's sound. Non-betting commands, or any command once roundRunning is false, skip
          // the checks.
          case 32:
            {
              int actorIndex = -1;
              Map obj = (Map) msg.obj;
              String cmd = (String) obj.get("cmd");
              if (!cmd.equals("CHAALED") && !cmd.equals("BLINDED") && !cmd.equals("PACKED")
                      && !cmd.equals("TIMEOUT") && !cmd.equals("SIDESHOWRESULT") || !activity.roundRunning) {
                actorIndex = -1;
              } else {
                // 判断本局是否结束
                ArrayList<Integer> list = new ArrayList<>();
                ISFSObject requestSFSObject = (SFSObject) obj.get("params");
                int winnerPid = -1;
                int outCount = 0;
                // Counts the seats still in: a seat is out if it is not active, or if this command
                // is a pack or timeout by that seat.
                for (int i = 0; i < 5; i++) {
                  if (activity.isPlayerActive(i) && (!cmd.equals("PACKED") && !cmd.equals("TIMEOUT")
                          || GameUtils.seatOffset(requestSFSObject.getInt("pid").intValue(), 1) != i)) {
                    list.add(Integer.valueOf(i));
                  } else {
                    outCount++;
                  }
                }
                boolean overMaxLimit;
                boolean gameOver;
                // outCount 4 leaves one player, who wins. outCount 3 with an accepted sideshow
                // ends with the sideshow winner. A pot at its limit ends with the evaluator's best
                // hand among those left.
                if (outCount == 4) {
                  winnerPid = list.get(0).intValue() + 1;
                  gameOver = true;
                  overMaxLimit = false;
                } else {
                  if (cmd.equals("SIDESHOWRESULT") && requestSFSObject.getBool("ifaccept") && outCount == 3) {
                    gameOver = true;
                    winnerPid = requestSFSObject.getInt("winnerpid");
                  } else {
                    gameOver = false;
                  }
                  if (outCount <= 3 && activity.potAmount >= activity.potLimit) {
                    gameOver = true;
                    winnerPid = HandEvaluator.findWinner(list, Table.getInstance()) + 1;
                    overMaxLimit = true;
                  } else {
                    overMaxLimit = false;
                  }
                }
                if (requestSFSObject.containsKey("pid")) {
                  actorIndex = GameUtils.seatOffset(requestSFSObject.getInt("pid").intValue(), 1);
                  // With two players left on grounds above 1 after round 3, while the local player
                  // has seen, an actor holding less than half the pot limit forces a show: status
                  // 7 and the best hand among active seats wins.
                  if (outCount == 3 && activity.appData.tables.get(actorIndex).getSeed() < activity.appData.getGameState().getPotLimit() / 2L
                          && activity.groundId > 1 && activity.gameState.getRound() > 3
                          && activity.appData.tables.get(0).isSitting()) {
                    ArrayList<Integer> activeSeats = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                      if (activity.isPlayerActive(i)) {
                        activeSeats.add(Integer.valueOf(i));
                      }
                    }
                    activity.setSeatStatusText(actorIndex, 7);
                    winnerPid = HandEvaluator.findWinner(activeSeats, Table.getInstance()) + 1;
                    gameOver = true;
                  }
                }
                // The move is tagged over so message 7 does not move the turn on. A GAMERESULT
                // then runs through this same case after 1000 ms, where roundRunning is already
                // false, so it goes straight to onGameEvent.
                if (gameOver) {
                  ((ISFSObject) obj.get("params")).putBool("over", true);
                  HashMap resultMap = new HashMap();
                  ISFSObject resultObject = new SFSObject();
                  resultMap.put("params", resultObject);
                  resultMap.put("cmd", "GAMERESULT");
                  resultObject.putInt("winnerpid", winnerPid);
                  resultObject.putLong("potamount", activity.potAmount);
                  resultObject.putBool("ifovermaxlimit", overMaxLimit);
                  resultObject.putInt("cardpattern", -1);
                  resultObject.putLong("usercoin", activity.gameState.getUserCoin());
                  resultObject.putInt("tableking", 0);
                  resultObject.putInt("played", 0);
                  resultObject.putInt("winned", 0);
                  activity.roundRunning = false;
                  activity.actionLayout.setVisibility(View.INVISIBLE);
                  sendDelayedMessage(32, resultMap, 0, 0, 1000);
                } else {
                  ISFSObject moveParams = (ISFSObject) obj.get("params");
                  moveParams.putBool("over", false);
                  // Unless the local player just packed or timed out during running play, a chaal
                  // or blind may lead to a robot sideshow request. Otherwise seat 0's ring is
                  // hidden and the starting seat moves on.
                  if (!cmd.equals("PACKED") && !cmd.equals("TIMEOUT")
                          || GameUtils.seatOffset(requestSFSObject.getInt("pid").intValue(), 1) != 0 || !activity.gameRunning) {
                    if (cmd.equals("CHAALED") || cmd.equals("BLINDED")) {
                      actorIndex = GameUtils.seatOffset(requestSFSObject.getInt("pid").intValue(), 1);
                      // Only the first occupied seat may ask, when it and the local player have
                      // both seen, more than two seats are occupied and seat 0 is still in. It
                      // asks every time if its coins are below the bet limit on grounds above 1,
                      // otherwise 20% of the time.
                      if (GameUtils.isFirstOccupiedSeat(actorIndex) && activity.appData.tables.get(actorIndex).isSitting()
                              && activity.appData.tables.get(0).isSitting() && GameUtils.countOccupiedSeats() > 2
                              && activity.isPlayerActive(0)) {
                        AppLog.error("机器人主动发起sideshow", "机器人主动发起sideshow");
                        int sideshowChance = activity.appData.tables.get(actorIndex).getSeed() < activity.appData.getGameState().getBetLimit()
                                && activity.groundId > 1 ? 100 : 20;
                        if (GameUtils.random.nextInt(100) < sideshowChance) {
                          // nextplayer -1 stops message 7 from moving the turn while the local
                          // player decides on the sideshow.
                          moveParams.putInt("nextplayer", -1);
                          Map<String, Object> sideshowCommand = new HashMap<>();
                          ISFSObject sideshowParams = new SFSObject();
                          sideshowCommand.put("cmd", "SIDESHOWREQUESTED");
                          sideshowCommand.put("params", sideshowParams);
                          sideshowParams.putInt("targetpid", 1);
                          sideshowParams.putInt("requestpid", requestSFSObject.getInt("pid").intValue());
                          sideshowParams.putLong("ante", requestSFSObject.getLong("ante").longValue());
                          sideshowParams.putLong("potamount", requestSFSObject.getLong("potamount").longValue());
                          sideshowParams.putInt("pid", requestSFSObject.getInt("pid").intValue());
                          activity.onGameEvent(new ResultData(ExtensionConfig.extension, sideshowCommand));
                          ISFSObject requestParams = new SFSObject();
                          requestParams.putInt("requestpid", requestSFSObject.getInt("pid").intValue());
                          activity.sendDelayedMessage(6, requestParams, 6, 0, 10);
                        }
                      }
                    }
                  } else {
                    activity.timerRings[0].setVisibility(View.INVISIBLE);
                    if (GameUtils.seatOffset(requestSFSObject.getInt("pid").intValue(), 1) == activity.gameState.getDealerSeat()) {
                      activity.gameState.setDealerSeat(GameUtils.findNextOccupiedSeat(activity.gameState.getDealerSeat()));
                    }
                  }
                }
              }
              activity.onGameEvent(new ResultData(ExtensionConfig.extension, obj));
              // actorIndex stays -1 when the checks were skipped, and the chosen sound depends on
              // isSpecialHand for that seat.
              boolean specialHand = GameUtils.isSpecialHand(actorIndex);
              if (msg.arg2 == 47) {
                if (specialHand) {
                  SoundManager.getInstance().playSound(R.raw.girl_chaal);
                  break;
                }
                SoundManager.getInstance().playSound(R.raw.man_chaal);
                break;
              }
              if (msg.arg2 == 48) {
                if (specialHand) {
                  SoundManager.getInstance().playSound(R.raw.girl_double);
                  break;
                }
                SoundManager.getInstance().playSound(R.raw.man_double);
                break;
              }
              if (msg.arg2 == 49) {
                if (specialHand) {
                  SoundManager.getInstance().playSound(R.raw.girl_pack);
                  break;
                }
                SoundManager.getInstance().playSound(R.raw.man_pack);
              }
              break;
            }
          // Answers the local player's sideshow: the robot accepts when the random value is 80 or
          // below, about 81%. The acceptance stands only if the requester seat has at least four
          // wins; otherwise it is sent as a refusal.
          case 35:
            {
              int requester = (Integer) msg.obj;
              int requestPid = requester + 1;
              int nextplayer = GameUtils.findNextOccupiedSeat(requester) + 1;
              int target = msg.arg2;
              boolean accept;
              if ((int) (Math.random() * 100.0) > 80) {
                accept = false;
              } else {
                accept = true;
              }
              params = new HashMap();
              ISFSObject requestSFSObject = new SFSObject();
              params.put("params", requestSFSObject);
              params.put("cmd", "SIDESHOWRESULT");
              requestSFSObject.putBool("ifaccept", accept);
              requestSFSObject.putInt("requestpid", requestPid);
              requestSFSObject.putInt("targetpid", target + 1);
              requestSFSObject.putInt("nextplayer", nextplayer);
              if (accept && activity.appData.tables.get(requester).winCount >= 4) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(Integer.valueOf(target));
                list.add(Integer.valueOf(0));
                // The winner is chosen between the target and seat 0, and its pid is seat + 1.
                requestSFSObject.putInt("winnerpid", HandEvaluator.findWinner(list, Table.getInstance()) + 1);
              } else {
                requestSFSObject.putBool("ifaccept", false);
              }
              sendDelayedMessage(32, params, 0, 0, 50);
              break;
            }
          // Show against the next occupied seat after obj. The local ante was already added to
          // potAmount by the click handler.
          case 38:
            {
              int opponent = GameUtils.findNextOccupiedSeat(((Integer) msg.obj).intValue());
              ArrayList<Integer> players = new ArrayList<>();
              players.add(Integer.valueOf(opponent));
              players.add(Integer.valueOf(0));
              // k is the winning seat; its coins go into usercoin, cast to int.
              int k = HandEvaluator.findWinner(players, Table.getInstance());
              Map m1 = new HashMap();
              ISFSObject params1 = new SFSObject();
              m1.put("params", params1);
              m1.put("cmd", "GAMERESULT");
              params1.putInt("winnerpid", k + 1);
              params1.putLong("potamount", activity.potAmount);
              params1.putBool("ifovermaxlimit", false);
              params1.putInt("cardpattern", -1);
              params1.putInt("usercoin", (int)activity.appData.tables.get(k).getSeed());
              params1.putInt("tableking", 0);
              params1.putInt("played", 0);
              params1.putInt("winned", 0);
              sendDelayedMessage(32, m1, 0, 0, 1000);
              break;
            }
          // Deals the next round after the countdown and hides the start notice.
          case 39:
            AppLog.error("","game3activity是否执行到这里2");
            activity.checkGameProgress();
            activity.gameStartInfo.setVisibility(View.GONE);
            break;
          default:
            break;
        }

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
