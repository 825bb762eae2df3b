/*
 * Counts down on gameStartInfo once a second over six seconds.
 */
package com.talritia.teenpatti.activity;

import android.os.CountDownTimer;

/**
 * Countdown shown before a new game starts.
 */
final class StartCountdownTimer extends CountDownTimer{
    
    int secondsLeft = 4;
    
    final Game3Activity owner;
    final Game3Activity table;
    
    StartCountdownTimer(Game3Activity owner, Game3Activity table) {
        super(6000, 1000);
        this.owner = owner;
        this.table = table;
    }
    
    @Override
    public void onFinish() {
        
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        // The text uses secondsLeft before it is decremented: ticks show 4, 3, 2 and 1, then
        // "Begin..." at 0. Any later tick also shows "Begin..." because the value keeps falling
        // below zero.
        String text = "New game starts in "+ secondsLeft +" second!";
        table.gameStartInfo.setText(text);
        if(secondsLeft <= 0)
            table.gameStartInfo.setText("Begin...");
        secondsLeft--;
    }
}
