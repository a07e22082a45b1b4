package com.brivevik.CrunchTimeBasketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest {

	@Test
	public void logoSoundYesIntroMenu() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.frames(1);
			assertEquals(width + " logo", 0, p.state());
			p.toMainMenu(true);
			assertEquals(width + " main menu", 2, p.state());
			assertTrue(width + " music plays", p.musicPlaying());
			assertEquals("Sound On", p.strings("menuItems")[2]);
		}
	}

	@Test
	public void soundNoLeavesTheMusicOffAndTheMenuSaysSoundOff() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.toMainMenu(false);
			assertEquals(width + " main menu", 2, p.state());
			assertFalse(width + " no music", p.musicPlaying());
			assertEquals("Sound Off", p.strings("menuItems")[2]);
		}
	}
}
