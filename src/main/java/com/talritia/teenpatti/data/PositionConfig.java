/*
 * Lazily built table of six screen points, each an x,y pair from fixed base values, with x scaled
 * by zoomFactor and y by speedFactor from the robot cache.
 */
package com.talritia.teenpatti.data;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;

public final class PositionConfig {
	/**
	 * Set before the constructor body runs, so GGGApplication.robotCache must exist before the
	 * first getInstance call.
	 */
	final private AppState gameInfo = GGGApplication.robotCache;

	public static PositionConfig getInstance() {
		if (instance == null)
			instance = new PositionConfig();
		return instance;
	}

	private PositionConfig() {
		positions = new float[6][2];
		// With zoomFactor 1.5 and speedFactor 2, point 0 becomes (600, 690).
		positions[0][0] = 400 * gameInfo.zoomFactor; // x
		positions[0][1] = 345 * gameInfo.speedFactor; // y
		positions[1][0] = 45 * gameInfo.zoomFactor;
		positions[1][1] = 260 * gameInfo.speedFactor;
		positions[2][0] = 45 * gameInfo.zoomFactor;
		positions[2][1] = 50 * gameInfo.speedFactor;
		positions[3][0] = 115 * gameInfo.zoomFactor;
		positions[3][1] = 50 * gameInfo.speedFactor;
		positions[4][0] = 115 * gameInfo.zoomFactor;
		positions[4][1] = 260 * gameInfo.speedFactor;
		positions[5][0] = 455 * gameInfo.zoomFactor;
		positions[5][1] = 70 * gameInfo.speedFactor;
	}

	public static PositionConfig instance;

	public float[][] positions;
}
