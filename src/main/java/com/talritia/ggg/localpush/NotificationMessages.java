/*
 * Fixed English texts for local notifications; TimerNotificationService passes REMINDER_MESSAGES
 * to PushScheduler.pickRandom to choose each reminder's content.
 */
package com.talritia.ggg.localpush;

/**
 * 通知栏内容
 */
public final class NotificationMessages {

    public static final String[] RESTORE_MESSAGES = { "You are fully loaded again! Go get the trimph!", "Your chips are restored, you can continue playing now.", "You LP are restored, welcome back!" };
    /**
     * With four entries, pickRandom's index of 0 to 99 maps to 0 through 3 by remainder.
     */
    public static final String[] REMINDER_MESSAGES = { "King of Teen Patti Tournament is openning soon, come back to be the King!", "Teen Patti Saga is not over! Come back to finish your challenge!", "My king, Teen Patti tournament is opening now!", "Your friends beat you at Teen Patti Tounament, you wanna check it?" };

}
