/*
 * Holds a player's profile and counters as plain mutable fields, each with a getter and setter
 * that read or write it directly with no validation or range check. The int fields start at 0, and
 * the two String fields, name and customphoto, start null until set. No constructor is declared,
 * so the default no-argument one creates an empty record that is then filled through the setters,
 * and the class is not final, so subclasses may extend it.
 */
package com.talromex.teenpatti.engine;

public class PlayerInfo {
	private int id;
	private String name;
	private int level;
	private int photo;
	private int experience;
	private int groundid;
	private int win;
	private int play;
	private int muscle;
	private int endlessplayed;
	private int kick;
	private int diamond;
	private int straight;
	private int flushstraight;
	private int three;
	private String customphoto;
	public int getDiamond() {
		return diamond;
	}
	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}
	public int getStraight() {
		return straight;
	}
	public void setStraight(int straight) {
		this.straight = straight;
	}
	public int getFlushstraight() {
		return flushstraight;
	}
	public void setFlushstraight(int flushstraight) {
		this.flushstraight = flushstraight;
	}
	public int getThree() {
		return three;
	}
	public void setThree(int three) {
		this.three = three;
	}
	public String getCustomphoto() {
		return customphoto;
	}
	public void setCustomphoto(String customphoto) {
		this.customphoto = customphoto;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getPhoto() {
		return photo;
	}
	public void setPhoto(int photo) {
		this.photo = photo;
	}
	public int getExperience() {
		return experience;
	}
	public void setExperience(int experience) {
		this.experience = experience;
	}
	public int getGroundid() {
		return groundid;
	}
	public void setGroundid(int groundid) {
		this.groundid = groundid;
	}
	public int getWin() {
		return win;
	}
	public void setWin(int win) {
		this.win = win;
	}
	public int getPlay() {
		return play;
	}
	public void setPlay(int play) {
		this.play = play;
	}
	public int getMuscle() {
		return muscle;
	}
	public void setMuscle(int muscle) {
		this.muscle = muscle;
	}
	public int getEndlessplayed() {
		return endlessplayed;
	}
	public void setEndlessplayed(int endlessplayed) {
		this.endlessplayed = endlessplayed;
	}
	public int getKick() {
		return kick;
	}
	public void setKick(int kick) {
		this.kick = kick;
	}
}
