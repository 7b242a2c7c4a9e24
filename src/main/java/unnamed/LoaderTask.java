/*
 * Runs on another thread to ask the host's menu to open GameMIDlet.upsellUrl, printing any
 * exception instead of throwing it.
 */
package unnamed;

import main.GameMIDlet;

final class LoaderTask implements Runnable {
	private GameScreen2 host;

	LoaderTask(GameScreen2 host) {
		this.host = host;
	}

	public final void run() {
		try {
			this.host.menu.openUrl(GameMIDlet.upsellUrl);
		} catch (Exception error) {
			error.printStackTrace();
		}

	}
}
