// Stand-in for StartApp's Ad: the ad handed to an AdDisplayListener.
package com.startapp.android.publish;

public class Ad {
}
