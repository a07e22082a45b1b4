package com.brivevik.CrunchTimeBasketball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evsalin.sdk.lib.and.EvsalinAdStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app as Android would. Starts the stand-in servers and
 * EvsalinAdStart, shows the ad, then the game at the screen width given (240, 320, 480 or 720),
 * drawn once a tick, and saves what the screen shows under target/start/. Not a test:
 * run by `mvn process-test-classes exec:exec@start -Dwidth=320`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Runs this class through JUnit so that RobolectricTestRunner sets up the Android environment;
	 * the exit code is 0 only when the run succeeded, so the calling command fails otherwise.
	 */
	public static void main(String[] args) {
		// the test runs in Robolectric's sandbox, which has classes of its own: the width goes as a setting
		if (args.length > 0)
			System.setProperty("width", args[0]);
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		File out = new File("target/start");
		// Without the setting, or with one that is not a number, the width is 320.
		int width = Integer.getInteger("width", 320);
		Host.setUp(width);
		ActivityController<EvsalinAdStart> launcher = Robolectric.buildActivity(EvsalinAdStart.class).setup();
		// The decor view holds the whole window, so the picture takes in all that is shown.
		View screen = launcher.get().getWindow().getDecorView();
		Host.showAd(launcher);
		save(screenOf(screen), new File(out, "1-ad.png"));
		Host.idleFor(Host.AD_SECONDS);
		Player game = new Player(Host.startGame(launcher));
		System.out.println("EvsalinAdStart showed the ad, then started " + game.view.getClass().getSimpleName());
		save(Host.frames(game.view, 10), new File(out, "2-logo.png"));
		game.framesUntil(() -> game.state() == 110, 200);
		save(Host.frame(game.view), new File(out, "3-sound.png"));
		game.menu(game.get("soundy"), 0);
		save(Host.frame(game.view), new File(out, "4-intro.png"));
		game.tap(game.w / 2, game.h / 2);
		save(Host.frame(game.view), new File(out, "5-menu.png"));
	}

	/**
	 * The view must be laid out first: a width or height of 0 makes createBitmap throw.
	 */
	static Bitmap screenOf(View root) {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void save(Bitmap bitmap, File file) throws Exception {
		Host.save(bitmap, file);
		System.out.println("saved " + file);
	}
}
