package com.renvozo.ads;

/**
 * An ad as reported with its clicks: the package of the advertised app.
 */
public class AdInfo {

	/**
	 * Package name of the advertised app, stored as given, null included.
	 */
	private final String packageName;

	public AdInfo(final String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

}
