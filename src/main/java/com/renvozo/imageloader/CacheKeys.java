package com.renvozo.imageloader;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keys and sizes for the image caches.
 */
public final class CacheKeys {

    /**
     * Disk cache key of a url: its MD5 as lower-case hex, safe as a file name.
     */
    public static String hashKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // & 0xff keeps the byte in 0..255, so -1 prints as ff; 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal hashCode, which may start with a minus sign.
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * The app's version code; a new version starts with an empty disk cache.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 1.
            return 1;
        }
    }
}
