/*
 * Mutable holder for three strings (name, avatar and nickname) with plain getters and setters;
 * unset fields stay null.
 */
package com.talritia.teenpatti.data;

public final class UserProfile {

	private String name;
	private String avatar;
	private String nickname;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
