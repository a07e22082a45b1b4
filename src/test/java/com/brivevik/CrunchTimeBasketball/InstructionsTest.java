/*
 * Checks the instructions screen at each width in Host.WIDTHS: main-menu item 1 opens it (state
 * 11), every line of its InstructionsInfo array is drawn, and after a few frames a tap returns to
 * the main menu.
 */
package com.brivevik.CrunchTimeBasketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstructionsTest {

	@Test
	public void instructionsDrawTheirTextAndATapBringsBackTheMenu() throws Exception {
		for (int width : Host.WIDTHS) {
			Player p = new Player(width);
			p.toMainMenu(false);
			p.menu(p.get("menusy"), 1);
			assertEquals(width + " instructions", 11, p.state());
			assertTrue(width + " text", p.texts().containsAll(Arrays.asList(p.strings("InstructionsInfo"))));
			p.frames(5);
			p.tap(p.w / 2, p.h / 2);
			assertEquals(width + " main menu", 2, p.state());
		}
	}
}
