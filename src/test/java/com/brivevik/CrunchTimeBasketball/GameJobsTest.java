/*
 * Drives the whole game under Robolectric at every width in Host.WIDTHS through Player, which taps
 * where the view draws and reads its fields by reflection. The tests check the view's introState
 * codes along the way: 0 logo, 2 main menu, 3 pause menu, 10 pick a player, 13 top five, 15 about,
 * and 30 scorecard. One test also starts from EvsalinAdStart to follow the exit through the
 * closing ad.
 */
package com.brivevik.CrunchTimeBasketball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.evsalin.sdk.lib.and.EvsalinAdStart;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The game's jobs in each of the four views, driven as a player would drive them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {

	/**
	 * One frame in, the logo shows (state 0). After the sound question, the music follows the
	 * answer and the menu's sound item is labelled to match.
	 */
	@Test
	public void startLogoSoundQuestionIntroThenMainMenu() throws Exception {
		for (int width : Host.WIDTHS) {
			for (boolean sound : new boolean[] {true, false}) {
				Player p = new Player(width);
				p.frames(1);
				assertEquals(width + " logo", 0, p.state());
				p.toMainMenu(sound);
				assertEquals(width + " main menu", 2, p.state());
				assertEquals(width + " music", sound, p.musicPlaying());
				assertTrue(width + " menu", p.texts().contains(sound ? "Sound On" : "Sound Off"));
			}
		}
	}

	@Test
	public void soundOnOffSwitchesTheMusic() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.toMainMenu(true);
			// Main-menu item 2 toggles the sound; two taps return the music and its label to where
			// they started.
			p.menu(p.get("menusy"), 2);
			assertFalse(width + " off", p.musicPlaying());
			assertTrue(p.texts().contains("Sound Off"));
			p.menu(p.get("menusy"), 2);
			assertTrue(width + " on again", p.musicPlaying());
			assertTrue(p.texts().contains("Sound On"));
		}
	}

	@Test
	public void playMoveShootScoreAndFourQuartersToGameOver() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.toMainMenu(true);
			// Player 1 is picked on the right half. The quarter banner (stage 0) waits for a tap
			// in the upper quarter before play starts (stage 1).
			p.startGame(1);
			assertEquals(width + " in game", 1, p.get("ingame"));
			assertFalse(width + " the music stops for the game", p.musicPlaying());
			assertEquals(width + " quarter banner", 0, p.stage());
			p.tap(p.w / 2, p.h / 4);
			assertEquals(width + " play", 1, p.stage());

			int x = p.get("manx");
			p.walk(1, 0, 3);
			assertTrue(width + " walks right", p.get("manx") > x);
			assertEquals(width + " stands again", 0, p.get("manst"));

			p.walkIntoCircle();
			p.shoot(true);
			int points = p.get("tppoints");
			// A shot on the mark from inside the circle scores 2 or 3. Since it is the first
			// basket, the score equals those points.
			assertTrue(width + " points " + points, points == 2 || points == 3);
			assertEquals(width + " a basket", points, p.get("score"));

			// The clock starts at 60, as the new-game check below shows, so a lower value means it
			// has run.
			assertTrue(width + " the clock runs", p.get("time") < 60);
			p.playOutTheClock();
			assertEquals(width + " fourth quarter", 4, p.get("levelgame"));
			p.tap(p.w / 2, p.h / 4);
			assertEquals(width + " scorecard", 30, p.state());
			assertTrue(p.texts().contains("" + points));
		}
	}

	@Test
	public void aShotOffTheMarkOrOutsideTheCircleScoresNothing() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			// Play begins with the player where the game places him, outside the circle, so the
			// first shot scores nothing.
			p.play(false, 0);
			p.shoot(true);
			assertEquals(width + " outside the circle", 0, p.get("score"));
			p.walkIntoCircle();
			p.shoot(false);
			// After an off-the-mark shot inside the circle, goal reads 1 while score stays 0.
			assertEquals(width + " off the mark", 1, p.get("goal"));
			assertEquals(width + " off the mark", 0, p.get("score"));
		}
	}

	@Test
	public void pauseStopsTheClockAndThePauseMenuDoesWhatItSays() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.play(true, 0);
			p.frames(20);
			p.button(1);
			int time = p.get("time");
			assertTrue(p.texts().contains("Paused"));
			p.frames(30);
			assertEquals(width + " paused", time, p.get("time"));
			p.button(1);
			p.frames(30);
			assertTrue(width + " runs again", p.get("time") < time);

			// The pause menu's first item sits one menuspace below menusy. It is computed here,
			// while the in-game view is still current.
			int pauseMenu = p.get("menusy") + p.get("menuspace");
			p.button(0);
			assertEquals(width + " home: pause menu", 3, p.state());
			assertEquals(0, p.get("ingame"));
			p.menu(pauseMenu, 0);
			assertEquals(width + " continue", 1, p.get("ingame"));
			p.back();
			assertEquals(width + " back: pause menu", 3, p.state());
			p.menu(pauseMenu, 2);
			assertEquals(width + " main menu", 2, p.state());
			// After leaving a game, the main menu's first item becomes Continue, which resumes the
			// same game with its score.
			assertEquals("Continue", p.strings("menuItems")[0]);
			p.menu(p.get("menusy"), 0);
			assertEquals(width + " continue from the main menu", 1, p.get("ingame"));
			p.walkIntoCircle();
			p.shoot(true);
			assertNotEquals(0, p.get("score"));
			p.back();
			p.menu(pauseMenu, 1);
			// New game from the pause menu asks for a player again (state 10). The left-quarter
			// tap then starts it with score 0 and time 60.
			assertEquals(width + " new game: pick a player", 10, p.state());
			p.tap(p.w / 4, p.h / 2);
			assertEquals(width + " new game", 1, p.get("ingame"));
			assertEquals(0, p.get("score"));
			assertEquals(60, p.get("time"));
		}
	}

	@Test
	public void gameOverPutsTheScoreInTheTopFiveWhichIsKeptAndShown() throws Exception {
		for (int width : Host.WIDTHS) {
			// The preferences are seeded before the Player builds the activity, so the game loads
			// "9|5|1|0|0". A basket of 2 or 3 lands between 5 and 1, and the last 0 drops out.
			RuntimeEnvironment.getApplication().getSharedPreferences("CrunchTimeBasketball", Context.MODE_PRIVATE)
					.edit().putString("top5score", "9|5|1|0|0").commit();
			Player p = new Player(width);
			String score = "" + p.playAGameWithABasket();
			String[] expected = {"9", "5", score, "1", "0"};
			assertArrayEquals(width + " in its place", expected, p.game.topscore1);

			// A fresh activity reads the list back from preferences; main-menu item 3 (state 13)
			// draws all five.
			Player again = new Player(width);
			assertArrayEquals(width + " kept", expected, again.game.topscore1);
			again.toMainMenu(false);
			again.menu(again.get("menusy"), 3);
			assertEquals(13, again.state());
			assertTrue(width + " shown", again.texts().containsAll(Arrays.asList(expected)));
		}
	}

	@Test
	public void topFiveTakesOnlyAScoreAboveItsLowest() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.game.topscore1 = new String[] {"50", "40", "30", "20", "10"};
			// A score of 10 only ties the lowest entry and is refused. A score of 45 goes in
			// second, pushes out 10, and the list is saved joined by bars.
			p.set("score", 10);
			p.call("checktopscore");
			assertArrayEquals(new String[] {"50", "40", "30", "20", "10"}, p.game.topscore1);
			p.set("score", 45);
			p.call("checktopscore");
			assertArrayEquals(new String[] {"50", "45", "40", "30", "20"}, p.game.topscore1);
			assertEquals("50|45|40|30|20", p.game.top5score);
		}
	}

	@Test
	public void aboutScreenAndBack() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.toMainMenu(false);
			// Main-menu item 5 is the about screen (state 15); both a tap and Back return to the
			// main menu.
			p.menu(p.get("menusy"), 5);
			assertEquals(width + " about", 15, p.state());
			assertTrue(p.texts().contains("Get Hooked!"));
			p.tap(p.w / 2, p.h / 2);
			assertEquals(width + " a tap: menu", 2, p.state());
			p.menu(p.get("menusy"), 5);
			p.back();
			assertEquals(width + " back: menu", 2, p.state());
		}
	}

	@Test
	public void exitFromTheMainMenuAndThePauseMenuEndsInTheClosingAd() throws Exception {
		for (int width : Host.WIDTHS) {
			for (boolean fromPause : new boolean[] {false, true}) {
				Host.setUp(width);
				ActivityController<EvsalinAdStart> start = Robolectric.buildActivity(EvsalinAdStart.class).setup();
				Player p = new Player(Host.launch(start));
				p.toMainMenu(true);
				if (fromPause) {
					p.startGame(0);
					p.button(0);
					// Exit is item 3 of the pause menu here and item 6 of the main menu below.
					// Either way the game activity finishes, and the launcher stays up for its ad
					// until AD_SECONDS have run.
					p.menu(p.get("menusy") + p.get("menuspace"), 3);
				} else {
					p.menu(p.get("menusy"), 6);
				}
				assertTrue(width + " the game ends", p.game.isFinishing());
				Host.backToLauncher(start, p.controller);
				assertFalse(width + " the closing ad shows", start.get().isFinishing());
				Host.showAd(start);
				Host.idleFor(Host.AD_SECONDS);
				assertTrue(width + " the app closes", start.get().isFinishing());
			}
		}
	}

	@Test
	public void scoresAreSplitAtTheBarsSkippingEmptyOnes() throws Exception {
		CrunchTimeBasketballActivity game = new Player(320).game;
		// "12||7|3|" splits into three scores: the empty piece between the bars and the one after
		// the last bar are dropped.
		assertArrayEquals(new String[] {"12", "7", "3"}, game.format("12||7|3|"));
	}

	@Test
	public void backFromAMenuScreenGoesToTheMainMenuAndOtherKeysGoOnToTheSystem() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.toMainMenu(false);
			for (int item : new int[] {0, 1, 3}) {
				p.menu(p.get("menusy"), item);
				assertNotEquals(width + " item " + item, 2, p.state());
				p.back();
				assertEquals(width + " back from item " + item, 2, p.state());
			}
			// Keys other than Back return false, so the system handles them, here the volume.
			assertFalse(width + " volume", p.game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		}
	}
}
