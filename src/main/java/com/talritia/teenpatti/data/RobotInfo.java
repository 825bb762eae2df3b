package com.talritia.teenpatti.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * One row of the robots table (id 0 is the player's row on a ground, 1 a robot). Field names are
 * the column names; GameDataStore maps each through its setter. Sorted by coin, richest first.
 */
public class RobotInfo implements Comparable<RobotInfo> {
	private int id;
	private int uid;
	private String name;
	private long coin;
	private int groundid;
	private int photo;
	private int level;
	private int kick;
	private String customphoto;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getCoin() {
		return coin;
	}
	public void setCoin(long coin) {
		this.coin = coin;
	}
	public void setGroundid(int groundid) {
		this.groundid = groundid;
	}
	public int getPhoto() {
		return photo;
	}
	public void setPhoto(int photo) {
		this.photo = photo;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getKick() {
		return kick;
	}
	public void setKick(int kick) {
		this.kick = kick;
	}
	public void setCustomphoto(String customphoto) {
		this.customphoto = customphoto;
	}

	/**
	 * The Facebook photo saved as fbhead/&lt;name&gt; on external storage, or null.
	 */
	public Bitmap getBitmapFSD() {
		// String.valueOf turns a null name into "null", so a file is still looked up; the player's
		// name is the file name.
		File file = new File(Environment.getExternalStorageDirectory() + "/fbhead", String.valueOf(name));
		// decodeFile can still return null when the file cannot be decoded as an image.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/**
	 * Compares the other against this, which reverses the natural order so sorting puts the most
	 * coins first; equal coins give 0, so a stable sort keeps their order.
	 */
	public int compareTo(RobotInfo another) {
		return Long.valueOf(another.coin).compareTo(Long.valueOf(coin));
	}
}
