/*
 * Tests the scorecard and score submission against the ScoreServer that Host.setUp starts. The
 * server is cleared before each test, and get reads what it holds directly, so submissions made
 * through the game's dialogs can be checked from outside the game.
 */
package com.brivevik.CrunchTimeBasketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.ScoreServer;

/** Scorecard and Submit score, through the stand-in score server, in each of the four views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreServerJobsTest {

	/**
	 * The score backend's base; get appends a page name and query string to it.
	 */
	private static final String BACKEND = "http://www.acmegames.example/backend/";

	@Before
	public void setUp() throws Exception {
		// Every test starts with a 320-pixel screen and an empty score list.
		Host.setUp(320);
		ScoreServer.clear();
	}

	/** What the score server answers for this game, as another phone would ask it. */
	private static String get(String query) throws Exception {
		// Returns the whole response body as UTF-8 text, so an empty list reads as "".
		HttpURLConnection conn = (HttpURLConnection) new URL(BACKEND + query).openConnection();
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void scorecardShowsTheListThatTheServerComputed() throws Exception {
		get("scoresubmission.asp?game=CrunchTimeBasketball&name=Ann&email=ann%40example.org&score=40");
		get("scoresubmission.asp?game=CrunchTimeBasketball&name=Bob&email=bob%40example.org&score=90");
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.toMainMenu(false);
			p.menu(p.get("menusy"), 4);
			assertEquals(width + " scorecard", 14, p.state());
			// The list arrives in the background, so the test runs the looper until it is drawn.
			assertTrue(width + " list", Host.await(() -> p.texts().contains("2. Ann 40")));
			assertTrue(p.texts().contains("1. Bob 90"));
			p.tap(p.w / 2, p.h / 2);
			assertEquals(width + " back to the menu", 2, p.state());
		}
	}

	@Test
	public void gameOverSubmitYesOkSavesTheNameAndSubmitsTheScore() throws Exception {
		for (int width : Host.WIDTHS) {
			// The server is cleared for each width, so this game's score must be ranked first.
			ScoreServer.clear();
			Player p = new Player(width);
			int score = p.playAGameWithABasket();
			assertTrue(width + " statistics", p.texts().contains("STATISTICS"));
			p.tap(p.w / 2, p.h / 4);
			assertEquals(width + " submit your score?", 31, p.state());
			// The Yes/No question reuses the sound question's soundy row; item 0 is Yes.
			p.menu(p.get("soundy"), 0);

			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.username_edit)).setText("Ann" + width);
			((EditText) dialog.findViewById(R.id.password_edit)).setText("ann@example.org");
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Done once the view is back at the main menu and subst is 0. The name and email
			// entered are then kept in preferences.
			assertTrue(width + " submitted", Host.await(() -> p.state() == 2 && p.get("subst") == 0));
			SharedPreferences prefs = p.game.getSharedPreferences("CrunchTimeBasketball", Context.MODE_PRIVATE);
			assertEquals("Ann" + width, prefs.getString("name", ""));
			assertEquals("ann@example.org", prefs.getString("email", ""));

			p.menu(p.get("menusy"), 4);
			assertTrue(width + " listed", Host.await(() -> p.texts().contains("1. Ann" + width + " " + score)));
			// Appearing as rank 1 and never as rank 2 shows the score was submitted exactly once.
			assertFalse(width + " once", p.texts().contains("2. Ann" + width + " " + score));
		}
	}

	@Test
	public void okWithAFieldEmptyAsksToFillThemAndSendsNothing() throws Exception {
		Player p = new Player(320);
		// Opens the name-and-email dialog directly, without playing a game first.
		p.game.showDialog(CrunchTimeBasketballActivity.DIALOG3);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.username_edit)).setText("");
		((EditText) dialog.findViewById(R.id.password_edit)).setText("ann@example.org");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.await(() -> ShadowDialog.getLatestDialog() != dialog);

		AlertDialog fill = (AlertDialog) ShadowDialog.getLatestDialog();
		// An empty name brings up a prompt instead of a submission, and its negative button shows
		// the first dialog again.
		assertEquals("Please fill the fields", shadowOf(fill).getTitle().toString());
		fill.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue("the dialog again", Host.await(() -> ShadowDialog.getLatestDialog() == dialog && dialog.isShowing()));
		// With an empty name and email, the global list query returns an empty body, so nothing
		// was stored.
		assertEquals("nothing sent", "", get("globalhighscore1.asp?game=CrunchTimeBasketball&name=&email="));
	}
}
