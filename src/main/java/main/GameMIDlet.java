/*
 * Runs the game as a MIDlet. The first startApp builds the game screen, copies application
 * descriptor properties into public static fields that other code reads through the class, and
 * then shows the screen. Later startApp calls only resume that screen through showNotify. pauseApp
 * and destroyApp forward to the same screen, so they rely on startApp having run first. The
 * constructor stores the instance in a static field, which getInstance returns to code such as
 * LeaderBoard that needs getAppProperty.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameEngine;
import unnamed.GameScreen3;
import unnamed.StringUtil;

public class GameMIDlet extends MIDlet {
	private GameEngine gameCanvas;

	/**
	 * Set by the constructor, so it is non-null once the platform has created the MIDlet.
	 */
	public static GameMIDlet instance = null;

	public static boolean cheatEnabled = false;

	public static boolean ready = false;

	private boolean upsellEnabled = false;

	public static boolean upsellActive;

	private int wapType = 0;

	public static String upsellUrl;

	public static boolean themeSoundEnabled;

	public static String leaderBoardUrl;

	public static String leaderBoardEnabled;

	public static String clientLogoEnabled;

	public static String version;

	public static String moreGamesName;

	public static boolean feedBackEnabled;

	public static String feedBackUrl;

	public GameMIDlet() {
		instance = this;
	}
	
	public final void startApp() {
		String midnUrl;

		// Null only on the first start; a resume after pauseApp keeps the existing screen and its
		// state.
		if (gameCanvas == null) {
			gameCanvas = new GameScreen3(this);

			leaderBoardEnabled = getAppProperty("LeaderBoard-Enabled");
			leaderBoardUrl = getAppProperty("LeaderBoard-URL");
			midnUrl = getAppProperty("MIDN-URL");

			if (leaderBoardEnabled == null) {
				leaderBoardEnabled = "";
				System.out.println("ddd");
			}

			// LeaderBoard concatenates this URL directly, so an empty string keeps the literal
			// text null out of the built request.
			if (leaderBoardUrl == null) {
				leaderBoardUrl = "";
			}

			// without a MIDN service the leaderboard is switched off
			if (midnUrl == null) {
				leaderBoardEnabled = "";
				leaderBoardUrl = "";
			}
			
			moreGamesName = getAppProperty("More-Games-Name");
			// A name of zero or one character counts as absent, so the field is either null or at
			// least two characters long.
			if (moreGamesName == null) {
				moreGamesName = null;
			}else if (moreGamesName.length() <= 1) {
				moreGamesName = null;
			}
			
			version = getAppProperty("MIDlet-Version");
			getAppProperty("MIDlet-Name");
			clientLogoEnabled = getAppProperty("Client-Logo-Enabled");
			
			// The prefixed property wins, and the unprefixed one is read only when the first is
			// absent. A value that is not an integer after trimming throws NumberFormatException
			// out of startApp.
			String wapTypeStr = getAppProperty("Glu-Wap-Type");
			if(wapTypeStr == null) {
				wapTypeStr = getAppProperty("Wap-Type");
			}
			
			if(wapTypeStr != null) {
				wapType = (Integer.parseInt(wapTypeStr.trim()));
			} else {
				wapType = 0;
			}
			
			String upsellEnabledStr = getAppProperty("Glu-Upsell-Enabled");
			if(upsellEnabledStr == null) {
				upsellEnabledStr = getAppProperty("Upsell-Enabled");
			}
			
			if(upsellEnabledStr != null) {
				// Any value that StringUtil.isEqual does not match to "true" leaves upsell off.
				if(StringUtil.isEqual(upsellEnabledStr, "true")) {
					
					upsellEnabled = true;
				}
			}

			upsellUrl = null;
			upsellUrl = getAppProperty("Glu-Upsell-URL");
			
			if (upsellUrl == null) {
				upsellUrl = getAppProperty("Upsell-URL");
			}

			// Example: wap type 2, upsell "true" and URL "x" gives false, because a one-character
			// URL counts as empty.
			if (wapType != 2) {
				upsellActive = false;
			} else {
				// wap type 2 condition
				if(upsellEnabled) {
					// wap type 2 and upsell enabled
					if(upsellUrl != null) {
						// wap type 2 and upsell enabled, upsell url ok
						if(upsellUrl.length() > 1) {
							// wap type 2 and upsell enabled, upsell url ok, not empty upsell url
							upsellActive = true;
						} else {
							// wap type 2 and upsell enabled, upsell url ok, empty url
							upsellActive = false;
						}
					} else {
						// wap type 2 and upsell enabled, upsell url not ok
						upsellActive = false;
					}
					
				} else {
					// wap type 2 and upsell not enabled
					upsellActive = false;
				}
			}

			feedBackUrl = getAppProperty("FeedBack-URL");
			String feedBackEnabledS = getAppProperty("FeedBack-Enabled");
			// Feedback is on only when both properties exist, the flag matches "true" and the URL
			// has more than one character.
			if (feedBackUrl == null || feedBackEnabledS == null) {
				feedBackEnabled = false;
			} else if (!StringUtil.isEqual(feedBackEnabledS, "true")) {
				feedBackEnabled = false;
			} else if (feedBackUrl.length() <= 1) {
				feedBackEnabled = false;
			} else
				feedBackEnabled = true;

			// An exact, case-sensitive match on "true" is required; any other value or absence
			// turns the flag off.
			String mdlt = getAppProperty("Cheat-Enabled");
			if (mdlt != null && mdlt.equals("true"))
				cheatEnabled = true;
			else
				cheatEnabled = false;

			 mdlt = getAppProperty("IngameThemeSound");
			if (mdlt != null && mdlt.equals("true"))
				themeSoundEnabled = true;
			else
				themeSoundEnabled = false;
			
			ready = false;
			// The screen is shown only after every static flag above has been set.
			Display.getDisplay(this).setCurrent(gameCanvas);
		} else {
			gameCanvas.showNotify();
		}
	}

	public static GameMIDlet getInstance() {
		return instance;
	}

	public void pauseApp() {
		gameCanvas.hideNotify();
	}

	public void destroyApp(boolean unconditional) {
		// Passes state 3 to the screen; the unconditional flag is not consulted.
		gameCanvas.setState(3);
		
	}
	
}
