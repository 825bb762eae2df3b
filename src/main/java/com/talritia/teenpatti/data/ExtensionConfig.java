/*
 * Holds one mutable static string that any class can read or reassign.
 */
package com.talritia.teenpatti.data;

public final class ExtensionConfig {
	public static String extension = "kuozhan";
}
