/*
 * Shows a purchase sheet where diamonds buy muscle: one point for 2 diamonds, or a refill to
 * GameHallActivity.maxMuscle for 50. onCreate fills the views from GameHallActivity's live muscle
 * and GameDataStore's diamond count, then starts a one-thread scheduler that runs TickRunnable
 * each second, and dismiss must stop it. A purchase updates the hall's in-memory muscle, writes
 * muscle and diamond to playerinfo row 0, refreshes the on-screen count, records analytics and
 * adds the spend to a running total in GGGApplication.prefs. Closing from Game3Activity either
 * continues the game or exits to the hall, depending on stored muscle.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BuyMuscleDialog extends TrackedDialog implements View.OnClickListener {
    /**
     * Used for toasts, resources, analytics and GetDiamondDialog.
     */
    private Context context;
    
    private TextView diamondCountView;
    /**
     * Countdown seeded from the constructor; package-visible, and set back to 59 seconds and 9
     * minutes by the static helpers below.
     */
    int countdownMinutes;
    int countdownSeconds;
    TextView minuteView;
    TextView secondView;
    private TextView colonView;
    Handler handler = new CountdownHandler(this);
    
    /**
     * Compared with "Game3Activity" when closing; equals is called on it, so it must not be null.
     */
    private String sourceActivity;
    /**
     * Created in onCreate and shut down in dismiss; it is still null if dismiss runs before
     * onCreate, which the null check there allows.
     */
    ScheduledExecutorService ticker;

    /**
     * A minute has run out: the seconds start again from 59, as in the hall's own countdown.
     */
    static void resetCountdown(BuyMuscleDialog dialog) {
        dialog.countdownSeconds = 59;
    }

    /**
     * The ten minutes are over and the hall adds the point: the minutes start again from 9.
     */
    static void resetMinutes(BuyMuscleDialog dialog) {
        dialog.countdownMinutes = 9;
    }

    public BuyMuscleDialog(Context context, int countdownMinutes, int countdownSeconds, String sourceActivity) {
        super(context, R.style.Transparent);
        this.context = context;
        this.countdownMinutes = countdownMinutes;
        this.countdownSeconds = countdownSeconds;
        this.sourceActivity = sourceActivity;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buymuscle);
        // Read once here to choose between the countdown and the max label; onClick reads the
        // value again at tap time.
        int muscle = GameHallActivity.getInstance().muscle;
        ImageView buyMuscleOneButton = (ImageView) findViewById(R.id.buymuscle_one);
        ImageView buyMuscleMaxButton = (ImageView) findViewById(R.id.buymuscle_max);
        minuteView = (TextView) findViewById(R.id.minute);
        secondView = (TextView) findViewById(R.id.second);
        colonView = (TextView) findViewById(R.id.maohao_dialog);
        TextView muscleMaxView = (TextView) findViewById(R.id.muscle_max_dialog);
        ImageView closeButton = (ImageView) findViewById(R.id.likai_buymuscle_dialog);
        diamondCountView = (TextView) findViewById(R.id.diamondnumber_dialog);
        // Shows the stored balance; purchaseMuscle updates this view itself after each spend.
        diamondCountView.setText(com.renvozo.database.GameDataStore.getInstance().getDiamond()+"");
        
        buyMuscleOneButton.setOnClickListener(this);
        buyMuscleMaxButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        
        // At or above the cap there is nothing to count down to, so the minute, colon and second
        // views are hidden and the max label is shown instead.
        if (muscle >= GameHallActivity.maxMuscle) {
            minuteView.setVisibility(View.INVISIBLE);
            secondView.setVisibility(View.INVISIBLE);
            colonView.setVisibility(View.INVISIBLE);
            muscleMaxView.setVisibility(View.VISIBLE);
        }
        // Ticks once per second after a one second delay, until the dialog is dismissed.
        ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleWithFixedDelay(new TickRunnable(this), 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void dismiss() {
        // shutdownNow cancels further runs and interrupts one in progress, so TickRunnable is not
        // scheduled again once the dialog is going away.
        if (ticker != null) {
            ticker.shutdownNow();
        }
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.buymuscle_one:
                // Both buy buttons recheck the cap at tap time, because muscle may have changed
                // while the dialog was open; at the cap only a toast appears and nothing is spent.
                int muscleOne = GameHallActivity.getInstance().muscle;
                if (muscleOne >= GameHallActivity.maxMuscle) {
                    com.renvozo.widget.ToastUtils.showShortToast(context, context.getResources().getString(R.string.mantili));
                } else {
                    // 0 selects the single-point purchase, 1 the refill to the cap.
                    purchaseMuscle(0);
                }
                break;
            case R.id.buymuscle_max:
                int muscleMax = GameHallActivity.getInstance().muscle;
                if (muscleMax >= GameHallActivity.maxMuscle) {
                    com.renvozo.widget.ToastUtils.showShortToast(context, context.getResources().getString(R.string.mantili));
                } else {
                    purchaseMuscle(1);
                }
                break;
            case R.id.likai_buymuscle_dialog:
                // From Game3Activity with stored muscle left, checkGameProgress runs and the
                // dialog is then dismissed below; with none left, the dialog closes, the game
                // exits to the hall, and the break skips the second dismiss. From any other source
                // the button only dismisses.
                if (sourceActivity.equals("Game3Activity") && com.renvozo.database.GameDataStore.getInstance().getMuscle() > 0) {
                    Game3Activity.getInstance().checkGameProgress();
                } else if (sourceActivity.equals("Game3Activity") && com.renvozo.database.GameDataStore.getInstance().getMuscle() <= 0) {
                    dismiss();
                    Game3Activity.getInstance().exitToHall();
                    break;
                }
                dismiss();
                break;
            default:
                break;
        }
    }
    
    /**
     * muscleProperty 0 costs 2 diamonds and adds one point; 1 costs 50 and sets muscle to the cap;
     * any other value does nothing. The balance comes from GameDataStore, and with too few
     * diamonds GetDiamondDialog opens instead. Example: 7 diamonds and option 0 leave 5 in the
     * view and in the table.
     */
    private void purchaseMuscle(int muscleProperty) {
        int diamond = com.renvozo.database.GameDataStore.getInstance().getDiamond();

        if(muscleProperty==0){
            if (diamond >= 2) {
                // The in-memory value changes first and is then written to playerinfo row 0, so
                // the two agree.
                GameHallActivity.getInstance().muscle++;
                com.renvozo.database.DatabaseHelper dbHelper = new com.renvozo.database.DatabaseHelper();
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.execSQL("update playerinfo set muscle=? where id=?", new Object[] {GameHallActivity.getInstance().muscle, 0});
                diamond = diamond - 2;
                diamondCountView.setText(String.valueOf(diamond));
                // Also reported to DiamondStore with the amount 2; the table row is written
                // separately below.
                com.renvozo.database.DiamondStore.getInstance().reduceDiamond(10, 2);
                com.renvozo.analytics.Analytics.useBuyOneMuscleDiamond(context);
                database.execSQL("update playerinfo set diamond=? where id=?", new Object[]{diamond, 0});
                // Running total of diamonds spent. The else-if chain fires at most one milestone
                // per purchase, the first one reached whose flag is not yet set; e.g. a total of
                // 98 plus 2 gives 100 and fires the 100 event, after which the onehundred flag
                // blocks it. commit writes synchronously.
                int useTotalDiamond = GGGApplication.prefs.getInt("useTotalDiamond", 0);
                int useNum = useTotalDiamond + 2;
                if(useNum>=100 && !GGGApplication.prefs.getBoolean("onehundred", false)){
                    com.renvozo.analytics.Analytics.useDiamond100(context);
                    GGGApplication.prefsEditor.putBoolean("onehundred", true).commit();
                }else if(useNum>=1000 && !GGGApplication.prefs.getBoolean("tenhundred", false)){
                    com.renvozo.analytics.Analytics.useDiamond1000(context);
                    GGGApplication.prefsEditor.putBoolean("tenhundred", true).commit();
                }else if(useNum>=10000 && !GGGApplication.prefs.getBoolean("tenthousand", false)){
                    com.renvozo.analytics.Analytics.useDiamond10000(context);
                    GGGApplication.prefsEditor.putBoolean("tenthousand", true).commit();
                }
                // Saved after the milestone check, so the next purchase starts from the new sum.
                GGGApplication.prefsEditor.putInt("useTotalDiamond",useNum).commit();
            } else {
                new GetDiamondDialog(context).show();
            }
        }else if(muscleProperty==1){
            if (50 <= diamond) {
                // Sets muscle straight to the cap for the same 50 diamonds, however far below it
                // the player was.
                GameHallActivity.getInstance().muscle = GameHallActivity.maxMuscle;
                com.renvozo.database.DatabaseHelper dbHelper = new com.renvozo.database.DatabaseHelper();
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.execSQL("update playerinfo set muscle=? where id=?", new Object[]{GameHallActivity.getInstance().muscle, 0});
                diamond = diamond - 50;
                diamondCountView.setText(String.valueOf(diamond));
                com.renvozo.database.DiamondStore.getInstance().reduceDiamond(10, 50);
                com.renvozo.analytics.Analytics.useBuyMaxMuscleDiamond(context);
                database.execSQL("update playerinfo set diamond=? where id=?", new Object[]{diamond, 0});
                int useTotalDiamond = GGGApplication.prefs.getInt("useTotalDiamond", 0);
                int useNum = useTotalDiamond + 50;
                // Same milestone chain as the single purchase; with 50 per refill, a total of 60
                // plus 50 gives 110 and fires the 100 event.
                if(useNum>=100 && !GGGApplication.prefs.getBoolean("onehundred", false)){
                    com.renvozo.analytics.Analytics.useDiamond100(context);
                    GGGApplication.prefsEditor.putBoolean("onehundred", true).commit();
                }else if(useNum>=1000 && !GGGApplication.prefs.getBoolean("tenhundred", false)){
                    com.renvozo.analytics.Analytics.useDiamond1000(context);
                    GGGApplication.prefsEditor.putBoolean("tenhundred", true).commit();
                }else if(useNum>=10000 && !GGGApplication.prefs.getBoolean("tenthousand", false)){
                    com.renvozo.analytics.Analytics.useDiamond10000(context);
                    GGGApplication.prefsEditor.putBoolean("tenthousand", true).commit();
                }
                GGGApplication.prefsEditor.putInt("useTotalDiamond",useNum).commit();
            } else {
                new GetDiamondDialog(context).show();
            }
        }
        
    }
}
