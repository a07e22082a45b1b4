package com.brivevik.CrunchTimeBasketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayJobTest {

	@Test
	public void play() throws Exception {
		for (int width : Host.WIDTHS) {
			long t0 = System.currentTimeMillis();
			Player p = new Player(width);
			p.toMainMenu(false);
			p.startGame(1);
			assertEquals(width + " in game", 1, p.get("ingame"));
			assertEquals(width + " banner", 0, p.stage());
			p.tap(p.w / 2, p.h / 4);
			assertEquals(width + " play", 1, p.stage());
			int x = p.get("manx");
			p.press(1, 0);
			p.frames(3);
			p.release(1, 0);
			p.frames(1);
			System.out.println(width + " moved right " + x + " -> " + p.get("manx") + " manst " + p.get("manst"));
			// walk into the circle
			for (int i = 0; i < 400 && p.get("areast") != 1; i++) {
				int dx = Integer.compare(p.get("areax"), p.get("manx"));
				int dy = Integer.compare(p.get("areay"), p.get("many"));
				if (Math.abs(p.get("areax") - p.get("manx")) < 8) dx = 0;
				if (dx == 0 && Math.abs(p.get("areay") - p.get("many")) < 6) dy = 0;
				if (dx != 0) { p.press(dx, 0); p.frames(1); p.release(dx, 0); }
				else if (dy != 0) { p.press(0, dy); p.frames(1); p.release(0, dy); }
				p.frames(1);
			}
			System.out.println(width + " in circle: " + p.get("areast") + " man " + p.get("manx") + "," + p.get("many") + " area " + p.get("areax") + "," + p.get("areay"));
			int score = p.get("score");
			p.press(0, 0);
			int stripc = p.get("stripc");
			p.framesUntil(() -> Math.abs(stripc + 6 - p.get("stripcount")) <= 5, 20);
			p.release(0, 0);
			System.out.println(width + " shot manst " + p.get("manst") + " goal " + p.get("goal") + " tppoints " + p.get("tppoints"));
			p.framesUntil(() -> p.get("manst") == 0, 200);
			System.out.println(width + " score " + score + " -> " + p.get("score") + " t=" + (System.currentTimeMillis() - t0));
			for (int q = 0; q < 4; q++) {
				int quarter = q;
				assertTrue(p.framesUntil(() -> p.stage() != 1, 700));
				System.out.println(width + " quarter " + quarter + " over: stage " + p.stage() + " level " + p.get("levelgame") + " time " + p.get("time"));
				p.tap(p.w / 2, p.h / 4);
			}
			System.out.println(width + " state " + p.state() + " ingame " + p.get("ingame") + " t=" + (System.currentTimeMillis() - t0));
		}
	}
}
