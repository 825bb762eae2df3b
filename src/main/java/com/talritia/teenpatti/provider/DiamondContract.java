/*
 * Holds the content URI clients use to reach DiamondContentProvider's diamondcache table; its
 * authority matches the one the provider's UriMatcher registers.
 */
package com.talritia.teenpatti.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DiamondContract {
	public DiamondContract() {
		
	}
	public static final class DiamondCacheTable implements BaseColumns{
		public DiamondCacheTable() {
		}
		public static final Uri CONTENT_URI = Uri.parse("content://com.talritia.teenpatti.provider.DiamondContentProvider/diamondcache");

	}
}
