/*
 * Drives the rank-change animation of UpgradeDialog through Handler messages, reading and updating
 * the dialog's package-visible fields. Message 1 pulses the player's row, then queues moveCount
 * what=2 messages 300 ms apart. Each of these slides one neighbouring row down by slideDistance
 * with a RankResetAnimationListener. Messages 3 and 4 do the same pulse and queue, but slide rows
 * up with a RankIncrementAnimationListener. animIndex is shared state that orders the slides.
 */
package com.talritia.teenpatti.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

final class UpgradeAnimationHandler extends Handler
{
    final UpgradeDialog owner;

    UpgradeAnimationHandler( UpgradeDialog dialog )
    {
        owner = dialog;
    }

    @Override
    public final void handleMessage( Message message )
    {
        switch ( message.what )
        {
            // Pulse: the row's scale goes 1.0 to 1.3 and back to 1.0 on both axes together over
            // 800 ms.
            case 1:
                final View selfView = owner.selfItemView;
                ObjectAnimator scaleUpAnimX = ObjectAnimator.ofFloat( selfView, "scaleX", new float[]{ 1.0F, 1.3F, 1.0F } );
                ObjectAnimator scaleUpAnimY = ObjectAnimator.ofFloat( selfView, "scaleY", new float[]{ 1.0F, 1.3F, 1.0F } );
                AnimatorSet scaleUpAnimatorSet = new AnimatorSet();
                scaleUpAnimatorSet.setDuration( 800L );
                scaleUpAnimatorSet.setInterpolator( new AccelerateDecelerateInterpolator() );
                scaleUpAnimatorSet.play( scaleUpAnimX ).with( scaleUpAnimY );
                scaleUpAnimatorSet.addListener( new ViewAnimationEndListener( owner, selfView ) );
                scaleUpAnimatorSet.start();

                // Queues one slide per moved rank, with arg1 as its index, at 300, 600, 900 ...
                // ms. The messages go to owner.animHandler, which is this handler.
                for ( int i = 0; i < owner.moveCount; i++ )
                {
                    Message slideMessage = new Message();
                    slideMessage.arg1 = i;
                    slideMessage.what = 2;
                    owner.animHandler.sendMessageDelayed( slideMessage, ( i + 1 ) * 300 );
                }
                break;

            case 2:
                // A slide runs only when its index equals animIndex, which starts at 0, so slides
                // run in index order and an out-of-turn message does nothing.
                if ( message.arg1 == owner.animIndex )
                {
                    // With currentRank 4 or more, the rows are four neighbours plus the player's
                    // row at index 4. Slides take neighbours from the bottom, index 3, upward.
                    if ( owner.currentRank >= 4 )
                    {
                        final View itemView = owner.itemViews[3 - owner.animIndex];
                        // Example: previousRank 4 and moveCount 2 give rank 7 for itemViews[3] on
                        // the first slide, then rank 6 for itemViews[2].
                        int rank = owner.previousRank + 1 + owner.moveCount - owner.animIndex;
                        ObjectAnimator movementAnim = ObjectAnimator.ofFloat( itemView, "translationY", new float[]{ itemView.getTranslationY(), itemView.getTranslationY() + owner.slideDistance } );
                        movementAnim.setDuration( owner.animDuration );
                        // Each slide waits 700 ms plus one animDuration per earlier slide: 700,
                        // 1200, 1700 ms for the default 500.
                        movementAnim.setStartDelay( owner.animDuration * owner.animIndex + 700 );
                        movementAnim.setInterpolator( new AccelerateInterpolator() );
                        movementAnim.addListener( new RankResetAnimationListener( owner, itemView, rank ) );
                        movementAnim.start();
                    }
                    else if ( owner.currentRank < 4 )
                    {
                        // In the top layout, the neighbours sit just above the player's row at
                        // index currentRank. For example, currentRank 3 slides itemViews[2] with
                        // rank 4, then itemViews[1] with rank 5.
                        final View itemView = owner.itemViews[owner.currentRank - 1 - owner.animIndex];
                        int rank = owner.currentRank + 1 + owner.animIndex;
                        ObjectAnimator movementAnim = ObjectAnimator.ofFloat( itemView, "translationY", new float[]{ itemView.getTranslationY(), itemView.getTranslationY() + owner.slideDistance } );
                        movementAnim.setDuration( owner.animDuration );
                        movementAnim.setStartDelay( owner.animDuration * owner.animIndex + 700 );
                        movementAnim.setInterpolator( new AccelerateInterpolator() );
                        movementAnim.addListener( new RankResetAnimationListener( owner, itemView, rank ) );
                        movementAnim.start();
                    }
                    // Advances only after a matching message, unlocking the next queued index.
                    owner.animIndex++;
                }
                break;

            // Same pulse as message 1, but the follow-up messages use code 4.
            case 3:
                final View selfItem = owner.selfItemView;
                ObjectAnimator initialScaleAnimX = ObjectAnimator.ofFloat( selfItem, "scaleX", new float[]{ 1.0F, 1.3F, 1.0F } );
                ObjectAnimator initialScaleAnimY = ObjectAnimator.ofFloat( selfItem, "scaleY", new float[]{ 1.0F, 1.3F, 1.0F } );
                AnimatorSet initialAnimatorSet = new AnimatorSet();
                initialAnimatorSet.setDuration( 800L );
                initialAnimatorSet.setInterpolator( new AccelerateDecelerateInterpolator() );
                initialAnimatorSet.play( initialScaleAnimX ).with( initialScaleAnimY );
                initialAnimatorSet.addListener( new ViewAnimationEndListener( owner, selfItem ) );
                initialAnimatorSet.start();

                for ( int i = 0; i < owner.moveCount; i++ )
                {
                    Message postScaleMessage = new Message();
                    postScaleMessage.arg1 = i;
                    postScaleMessage.what = 4;
                    owner.animHandler.sendMessageDelayed( postScaleMessage, ( i + 1 ) * 300 );
                }
                break;

            case 4:
                if ( message.arg1 == owner.animIndex )
                {
                    // Slides rows from index 0 downward, moving each up by one row height.
                    final View targetView = owner.itemViews[owner.animIndex];
                    ObjectAnimator rankUpAnim = ObjectAnimator.ofFloat( targetView, "translationY", new float[]{ targetView.getTranslationY(), targetView.getTranslationY() - owner.slideDistance } );
                    rankUpAnim.setDuration( owner.animDuration );
                    rankUpAnim.setStartDelay( owner.animDuration * owner.animIndex + 700 );
                    rankUpAnim.setInterpolator( new AccelerateInterpolator() );
                    rankUpAnim.addListener( new RankIncrementAnimationListener( owner, targetView ) );
                    rankUpAnim.start();
                    owner.animIndex++;
                }
                break;

            default:
                break;
        }
    }
}
