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

	static int width = 320;

	public static void main(String[] args) {
		if (args.length > 0)
			width = Integer.parseInt(args[0]);
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		File out = new File("target/start");
		Host.setUp(width);
		ActivityController<EvsalinAdStart> launcher = Robolectric.buildActivity(EvsalinAdStart.class).setup();
		View screen = launcher.get().getWindow().getDecorView();
		Host.showAd(launcher);
		save(screenOf(screen), new File(out, "1-ad.png"));
		Host.idleFor(Host.AD_SECONDS);
		CrunchTimeBasketballActivity game = Host.startGame(launcher).get();
		View view = Host.gameView(game);
		System.out.println("EvsalinAdStart showed the ad, then started " + view.getClass().getSimpleName());
		save(Host.frames(view, 10), new File(out, "2-logo.png"));
		save(Host.frames(view, 60), new File(out, "3-sound.png"));
	}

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
