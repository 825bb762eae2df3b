// Stand-in for the Facebook SDK's LikeView: the hall's Like button for a Facebook object (no Facebook to like on).
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {

    /** Object types. */
    public enum ObjectType {
        PAGE
    }

    /** Styles. */
    public enum Style {
        BUTTON
    }

    private String objectId;
    private ObjectType objectType;
    private Style style;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the object to like. */
    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    /** Sets the style. */
    public void setLikeViewStyle(Style style) {
        this.style = style;
    }
}
