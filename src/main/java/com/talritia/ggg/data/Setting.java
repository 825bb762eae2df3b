package com.talritia.ggg.data;

/**
 * Row of the setting table; every value is kept as a string.
 */
public class Setting {

	private String effect;

	private String receive_notice;

	private String volume;

	/**
	 * @return the effect
	 */
	public String getEffect() {
		return effect;
	}

	/**
	 * @param effect
	 *            the effect to set
	 */
	public void setEffect(String effect) {
		this.effect = effect;
	}

	/**
	 * @return the receive_notice
	 */
	public String getReceive_notice() {
		return receive_notice;
	}

	/**
	 * @param receiveNotice
	 *            the receive_notice to set
	 */
	public void setReceive_notice(String receiveNotice) {
		receive_notice = receiveNotice;
	}

	/**
	 * @return the volume
	 */
	public String getVolume() {
		return volume;
	}

	/**
	 * @param volume
	 *            the volume to set
	 */
	public void setVolume(String volume) {
		this.volume = volume;
	}
}
