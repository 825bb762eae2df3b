// Stand-in for the Facebook SDK's LikeView: the hall's Like button for a Facebook object (no Facebook to like on).
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {

    /** Object types. */
    public enum e {
        PAGE
    }

    /** Styles. */
    public enum g {
        BUTTON
    }

    private String objectId;
    private e objectType;
    private g style;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the object to like. */
    public void a(String objectId, e objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    /** Sets the style. */
    public void a(g style) {
        this.style = style;
    }
}
