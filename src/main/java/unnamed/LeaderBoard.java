/*
 * Talks to leaderboard and feedback web services through URLs built from application properties.
 * loadMidn fetches an identifier into the static midn field, which submitScore and loadScoreBoard
 * then put into their query strings. loadScoreBoard parses a '#'-separated reply into the
 * preallocated scores array. submitScore reports its outcome only through the static
 * statusMessage, and loadFeedback formats a comment list into the screen's scrolling text. All
 * four requests share the input and connection fields and release them in closeConnection, so only
 * one request per instance can be open without those fields being overwritten.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import main.GameMIDlet;

public final class LeaderBoard {
	private GameScreen owner;

	public int entryCount;

	public ScoreEntry[] scores;

	private String[] entries = null;

	public static String statusMessage = "";

	private InputStream input = null;

	private HttpConnection connection = null;

	private String lastMessage;

	private String scoreResult = null;

	private GameScreen3 screen;

	public static String midn;

	/**
	 * Config.maxScores is static and is set here from the screen height: eight rows above 290
	 * pixels, otherwise five. scores is filled with empty entries so loadScoreBoard can write
	 * fields without allocating.
	 */
	public LeaderBoard(GameScreen owner, GameScreen3 screen) {
		this.owner = owner;
		this.screen = screen;

		if (GameScreen.screenHeight > 290) {
			Config.maxScores = 8;
		} else {
			Config.maxScores = 5;
		}

		scores = new ScoreEntry[Config.maxScores];
		for (byte b = 0; b < Config.maxScores; b++) {
			scores[b] = new ScoreEntry();
		}

	}

	/**
	 * Name and score go into the URL exactly as passed. The result is left only in statusMessage.
	 */
	public final void submitScore(String name, String score, String feedback) {
		String midnNo;
		String gameid;
		String url;

		String ac = "SubmitScore";
		midnNo = LeaderBoard.midn;

		gameid = GameMIDlet.getInstance().getAppProperty("gameid");

		url = GameMIDlet.leaderBoardUrl;

		// replacing spaces by 20%
		feedback = StringUtil.replace(feedback, " ", "20%");

		url = url + "?ac=" + ac + "&midn=" + midnNo + "&gameid=" + gameid
				+ "&name=" + name + "&score=" + score + "&fb=" + feedback;

		try {

			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = ("http://") + url;
			}

			connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);

		} catch (Exception e) {
			lastMessage = e.getMessage();
			System.out.println(e);
			e.printStackTrace();
			return;
		}

		try {
			int len = 0;
			int ch = 128;
			int read;

			int respCode = connection.getResponseCode();

			if (respCode == HttpConnection.HTTP_OK) {
				{
					input = connection.openInputStream();

					byte b[] = new byte[128];

					// Reads at most 128 bytes; a longer reply is cut there, and read returning -1
					// ends the loop early.
					while ((len < ch) && ((read = input.read(b, len, ch - len)) >= 0))
						len += read;
					input.close();

					String str = new String(b, 0, len);

					// "NO" anywhere in the reply means the server kept a higher score; otherwise
					// the update counts as successful.
					if (str.indexOf("NO") == -1)
						statusMessage = "Score updated.";
					else
						statusMessage = "Previous score is higher than this.";

				}
			} else {
				lastMessage = "Response Not ok";
				statusMessage = "Connection failed, Please try again later.";
			}
			connection.close();

		} catch (IOException e) {
			statusMessage = "Connection failed. Please try again later.";
			return;

		} finally {
			closeConnection();
		}
	}

	/**
	 * The identifier is the text after the first space, so "OK 12345" gives "12345"; a reply with
	 * no space keeps the whole trimmed text, since indexOf returns -1. A missing MIDN-URL or a
	 * reply longer than 128 bytes throws inside the try blocks and ends as "Connection Error."
	 */
	public final void loadMidn() {

		String url = GameMIDlet.getInstance().getAppProperty("MIDN-URL");

		try {

			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = ("http://") + url;
			}

			connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);

			lastMessage = "conn created";

		} catch (Exception e) {
			statusMessage = "Connection Error.";
			return;
		}

		try {

			int len = 0;
			byte b = 0;
			int respCode = connection.getResponseCode();

			input = connection.openInputStream();

			// A priming read precedes the loop; each byte is stored and the next is read until
			// read returns -1, which stays -1 after the byte cast.
			b = (byte) input.read();
			byte bt[] = new byte[128];
			bt[len] = b;

			while (b != -1) {
				bt[len] = b;
				len++;
				b = (byte) input.read();
				lastMessage = lastMessage + b + "";
			}
			input.close();

			// the MIDN is the text after the first space
			String ttString = new String(bt, 0, len);
			midn = ttString;
			midn = midn.substring(midn.indexOf(' ') + 1, midn.length()).trim();

		} catch (IOException e) {
			statusMessage = "Connection Error.";
			return;
		} catch (Exception e) {
			statusMessage = "Connection Error.";
			return;
		} finally {
			closeConnection();
		}
	}

	/**
	 * Uses midn from loadMidn, which becomes the text null in the URL if no identifier was loaded.
	 * A reply of up to 256 bytes goes to parseScores, and its result is kept in both scoreResult
	 * and statusMessage.
	 */
	public final void loadScoreBoard() {

		String ac = "ScoreBoard";

		String url;

		String gameid;

		int len = 0;
		byte b = 0;

		lastMessage = "getting midn n gameid";

		GameMIDlet.getInstance().getAppProperty("MIDN-URL");
		gameid = GameMIDlet.getInstance().getAppProperty("gameid");

		lastMessage = "midn n gameid set";


		url = GameMIDlet.leaderBoardUrl;
		url = url + "?ac=" + ac + "&midn=" + midn + "&gameid=" + gameid;

		try {

			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = ("http://") + url;
			}

			connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);

			lastMessage = "conn created";

		} catch (Exception e) {
			statusMessage = "Connection Error.";
			return;
		}

		try {
			int respCode = connection.getResponseCode();

			input = connection.openInputStream();

			b = (byte) input.read();
			byte bt[] = new byte[256];
			bt[len] = b;

			while (b != -1) {
				bt[len] = b;
				len++;
				b = (byte) input.read();
				lastMessage = lastMessage + b + "";

			}
			input.close();

			String ttString = new String(bt, 0, len);
			statusMessage = "";

			try {
				statusMessage = parseScores(ttString);
			} catch (Exception e) {
				statusMessage = "Connection Error.";
			} finally {
				scoreResult = statusMessage;
			}
		} catch (IOException e) {
			statusMessage = "Connection Error.";
		} catch (Exception e) {
			statusMessage = "Connection Error.";
		} finally {
			closeConnection();
		}

		// entries is null when the reply was empty, so no scores are copied.
		if (entries == null)
			return;

		// Copies at most min(10, maxScores) entries and stops at the first null. "Ann,50" splits
		// at the first comma into name "Ann" and score 50. A non-numeric score throws
		// NumberFormatException out of this method.
		if (scoreResult.equals("YES")) {
			int len1;
			if (entries.length < Config.maxScores)
				len1 = entries.length;
			else
				len1 = Config.maxScores;
			for (byte k = 0; k < len1; k++) {
				if (entries[k] != null) {
					String score = entries[k];
					scores[k].name = score.substring(0,
							score.indexOf(",")).trim();// Name
					scores[k].score = Integer.parseInt(score.substring(
							scores[k].name.length() + 1, score.length()).trim());// Score
				} else
					break;
			}

		}

	}

	/**
	 * Requests 20 comments for the game id and accepts a reply of up to 3000 bytes.
	 */
	public final void loadFeedback() {
		String gameid;
		String str = null;

		gameid = GameMIDlet.getInstance().getAppProperty("gameid");
		String latestFirst = "<br />";

		String url = GameMIDlet.feedBackUrl;
		url = url + "?gameid=" + gameid + "&txtcount=20";

		try {

			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = ("http://") + url;
			}

			connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);

		} catch (Exception e) {
			statusMessage = "Connection Error.";
			return;
		}

		try {
			int len = 0;
			byte c = 0;

			connection.getResponseCode();

			input = connection.openInputStream();

			c = (byte) input.read();
			byte b1[] = new byte[3000];
			b1[len] = c;

			while (c != -1) {
				b1[len] = c;
				len++;
				c = (byte) input.read();
			}
			input.close();

			str = new String(b1, 0, len);

			try {

				// replacing 20% by spaces
				str = StringUtil.replace(str, "20%", " ");

				// splitting
				String[] lines = StringUtil.split(str, latestFirst);

				// keeping the text after the first ':'
				for (int j = 0; j < lines.length; j++) {
					// A line with no ':' is kept whole, because indexOf returns -1.
					int k = lines[j].indexOf(":");
					lines[j] = lines[j].substring(k + 1);
				}

				// numbering the non blank lines
				str = "";
				// Example: "a:hi<br />b:yo" becomes "1 : hi\n2 : yo\n"; blank lines use no number.
				int k = 1;
				for (int i = 0; i < lines.length; i++) {
					if (!lines[i].equals("")) {
						str = str + k + " : " + lines[i] + "\n";
						k++;
					}
				}
				// Tall screens get an empty line between entries.
				if (GameScreen.screenHeight >= 297)
					str = StringUtil.replace(str, "\n", "\n\n");
			} catch (Exception e) {
				statusMessage = "Connection Error.";
			}

		} catch (IOException e) {
			statusMessage = "Connection Error.";
		} catch (Exception e) {
			statusMessage = "Connection Error.";
		} finally {
			closeConnection();
		}

		// number of text lines that fit on the screen
		int avgTextWidth = (GameScreen.screenHeight - 34) / (GameScreen.hudHeight + (GameScreen.hudHeight >> 2));

		// str stays null only when reading failed before the reply became a string. Both branches
		// fill scrollText and set nextScreen, but a failed open returned earlier without doing
		// either.
		if (str != null) {
			screen.scrollText.setText(str.toString(), avgTextWidth);
			GameScreen.nextScreen = 1;
			statusMessage = "YES";
			return;
		} else {
			statusMessage = "Connection Error.";
			// Displaying the connection error in the feedback box
			screen.scrollText.setText(statusMessage, avgTextWidth);
			GameScreen.nextScreen = 1;
			return;
		}

	}

	/**
	 * Closes each part separately and nulls its field, so a later call skips anything already
	 * closed. Close errors are only noted in lastMessage or ignored.
	 */
	private void closeConnection() {
		try {
			if (input != null) {
				input.close();
				input = null;
			}
		} catch (IOException ex) {
			lastMessage = ex.getMessage();
		}
		try {
			if (connection != null) {
				connection.close();
				connection = null;
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Skips up to and including the first '#', then takes each trimmed text up to the next '#',
	 * with at most 10 entries. "YES#Ann,50#Bob,40#" gives "Ann,50" and "Bob,40", entryCount 2 and
	 * "YES", and text after the last '#' is dropped. Any non-empty reply returns "YES", even with
	 * zero entries; an empty reply returns "NO" and leaves entries null.
	 */
	private String parseScores(String str) {
		String status = null;

		scoreResult = null;
		entries = null;
		int j = 0;
		int start = str.indexOf("#") + 1;
		int le = str.length();
		entryCount = 0;

		if (le > 0) {
			try {
				String end = "YES";
				entries = new String[10];
				while (j < le && j < entries.length) {
					if (str.indexOf('#', start) != -1) {
						end = "YES";
						int startEnd = str.indexOf('#', start);
						entries[j] = str.substring(start, startEnd).trim();
						str = str + entries[j];
						start = startEnd + 1;
						entryCount++;
						j++;
					} else
						break;
				}

				status = end;
			} catch (Exception e) {
				entries[j] = str.substring(start).trim();
				status = "YES";
			}
		} else {
			status = "NO";
		}
		return status;
	}
}
