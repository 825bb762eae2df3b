package com.talritia.ggg.view;

/**
 * Drives a CoinDownView for as long as it lives: while it is animating, coins are let go a few per
 * frame from the top and fall by speed pixels every 50 ms, and each frame is drawn.
 */
final class CoinThread extends Thread {
	final CoinDownView view;
	/**
	 * The coins' starting heights, above the top edge, to which each new rain goes back.
	 */
	private final int[] startY;

	CoinThread(CoinDownView view) {
		this.view = view;
		startY = view.coinY.clone();
		// A daemon thread, so the endless loop does not keep the process alive.
		setDaemon(true);
	}

	@Override
	public final void run() {
		boolean raining = false;
		while (true) {
			if (view.animating) {
				if (!raining) {
					// A new rain: every coin back above the top, none let go yet.
					raining = true;
					System.arraycopy(startY, 0, view.coinY, 0, startY.length);
					view.coinsDropped = 0;
				}
				if (view.coinsDropped < view.coinCount) {
					// coinLayers more coins are let go each frame, up to coinCount. With 12 coins
					// at 4 a frame, all fall after 3 frames (150 ms).
					view.coinsDropped = Math.min(view.coinsDropped + view.coinLayers, view.coinCount);
				}
				for (int i = 0; i < view.coinsDropped; i++) {
					view.coinY[i] += view.speed;
				}
				view.drawFrame();
			} else {
				raining = false;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt is the only way out of the loop.
				return;
			}
		}
	}
}
