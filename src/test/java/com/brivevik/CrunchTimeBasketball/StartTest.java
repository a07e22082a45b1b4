/*
 * Checks, under Robolectric, that starting EvsalinAdStart and letting Host carry it through the ad
 * ends in CrunchTimeBasketballActivity with the intro view chosen by screen width. Each test calls
 * Host.setUp with a width before building the launcher.
 */
package com.brivevik.CrunchTimeBasketball;

import static org.junit.Assert.assertEquals;

import com.evsalin.sdk.lib.and.EvsalinAdStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherEndsInTheGameShowingTheViewForTheScreenWidth() throws Exception {
		// The view at index i is expected for Host.WIDTHS[i], so this array must keep the same
		// order and length as Host.WIDTHS.
		Class<?>[] views = {IntroView240.class, IntroView320.class, IntroView480.class, IntroView720.class};
		for (int i = 0; i < Host.WIDTHS.length; i++) {
			Host.setUp(Host.WIDTHS[i]);
			CrunchTimeBasketballActivity game = Host.launch(Robolectric.buildActivity(EvsalinAdStart.class).setup()).get();
			assertEquals(views[i], Host.gameView(game).getClass());
			assertEquals(Host.WIDTHS[i], game.w);
		}
	}

	@Test
	public void aScreenOfAnotherWidthGetsTheViewOfTheLargestWidthThatFits() throws Exception {
		Host.setUp(720);
		// At xxhdpi one dp is three pixels, so 360dp gives a screen 1080 pixels wide. No intro
		// view matches that width, so the 720 view must be chosen.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
		Player p = new Player(Host.launch(Robolectric.buildActivity(EvsalinAdStart.class).setup()));
		assertEquals(1080, p.w);
		assertEquals(IntroView720.class, p.view.getClass());
		p.toMainMenu(false);
		assertEquals("the main menu", 2, p.state());
	}
}
