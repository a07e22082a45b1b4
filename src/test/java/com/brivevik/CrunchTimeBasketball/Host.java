package com.brivevik.CrunchTimeBasketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evsalin.sdk.lib.and.EvsalinAdStart;
import com.evsalin.sdk.lib.and.EvsalinView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.AdServer;
import standin.ScoreServer;

/**
 * Plays Android's part for the app under Robolectric, for the tests and the start: the stand-in
 * servers, the media, the screen size, handing intents on between the activities, and a screen
 * that draws the game's view once a tick and passes touches to it.
 */
public class Host {

	/**
	 * Screen widths in pixels. Each maps to qualifiers below: 320dp at ldpi 0.75 gives 240, mdpi
	 * gives 320, hdpi 1.5 gives 480, and 360dp at xhdpi 2 gives 720.
	 */
	public static final int[] WIDTHS = {240, 320, 480, 720};

	/** Starts the stand-in servers, tells the media player of the app's sounds and sets the screen. */
	public static void setUp(int width) throws IOException {
		AdServer.start();
		ScoreServer.start();
		// an hour of music: the looping shadow player spins once a track has ended
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		switch (width) {
		case 240: RuntimeEnvironment.setQualifiers("w320dp-h427dp-ldpi"); break;
		case 320: RuntimeEnvironment.setQualifiers("w320dp-h480dp-mdpi"); break;
		case 480: RuntimeEnvironment.setQualifiers("w320dp-h533dp-hdpi"); break;
		case 720: RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi"); break;
		default: throw new IllegalArgumentException("width " + width);
		}
	}

	/** Runs the main looper until the condition holds, giving background threads real time. */
	public static boolean await(BooleanSupplier condition) {
		// At most 500 rounds with 10 ms sleeps, about 5 s of real time. An interrupt gives up with
		// false.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Runs the main looper and its clock on by that many seconds. */
	public static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	public static EvsalinView adView(EvsalinAdStart start) {
		// The first child of content is the main layout, whose first child is the ad view.
		ViewGroup main = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
		return (EvsalinView) main.getChildAt(0);
	}

	/** The loading page is rendered: what a real WebView reports by itself. */
	public static void finishLoading(EvsalinView view) {
		WebView page = (WebView) view.getChildAt(0);
		// Called by hand, then the looper runs the handler message that starts the ad request.
		shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The launcher as Android starts it: the ad, then, once it is done, the game it asks for. */
	public static ActivityController<CrunchTimeBasketballActivity> launch(ActivityController<EvsalinAdStart> start) {
		showAd(start);
		// Running the ad's time lets its completion ask for the game.
		idleFor(AD_SECONDS);
		return startGame(start);
	}

	/** How long EvsalinAdStart shows its ad. */
	public static final int AD_SECONDS = 16;

	/** The loading page finishes; waits until the ad server's answer is shown, or the game is asked for. */
	public static EvsalinView showAd(ActivityController<EvsalinAdStart> start) {
		EvsalinView ad = adView(start.get());
		View page = ad.getChildAt(0);
		finishLoading(ad);
		// Either the content was replaced by the answer, or the error path has already asked for
		// the game. Awaited because the request runs on its own thread.
		await(() -> ad.getChildAt(0) != page || shadowOf(start.get()).peekNextStartedActivity() != null);
		return ad;
	}

	/** Starts the activity that EvsalinAdStart asked for, as Android does; the launcher goes to the back. */
	public static ActivityController<CrunchTimeBasketballActivity> startGame(ActivityController<EvsalinAdStart> start) {
		Intent intent = shadowOf(start.get()).getNextStartedActivity();
		// Fails at once if no intent was sent or it is for another activity.
		if (intent == null || !intent.getComponent().getClassName().equals(CrunchTimeBasketballActivity.class.getName()))
			throw new AssertionError("EvsalinAdStart did not start the game: " + intent);
		ActivityController<CrunchTimeBasketballActivity> game = Robolectric.buildActivity(CrunchTimeBasketballActivity.class, intent).setup();
		// The launcher goes behind the game: paused, then stopped.
		start.pause().stop();
		return game;
	}

	/** Hands the intents that the game sent back to EvsalinAdStart on to it (singleTop), which comes to the front. */
	public static void backToLauncher(ActivityController<EvsalinAdStart> start, ActivityController<CrunchTimeBasketballActivity> game) {
		Intent intent;
		boolean any = false;
		// Drains every intent sent back. At least one must have come.
		while ((intent = shadowOf(start.get()).getNextStartedActivity()) != null) {
			start.newIntent(intent);
			any = true;
		}
		if (!any)
			throw new AssertionError("the game did not go back to EvsalinAdStart");
		game.pause().stop();
		start.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static View gameView(Activity game) {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Bitmap screen;

	/** One tick of the screen: the view draws itself into a bitmap of the screen's size. */
	public static Bitmap frame(View view) {
		int width = view.getResources().getDisplayMetrics().widthPixels;
		int height = view.getResources().getDisplayMetrics().heightPixels;
		// One bitmap is shared by all frames and rebuilt only when the size changes. A caller that
		// keeps a frame must copy it.
		if (screen == null || screen.getWidth() != width || screen.getHeight() != height)
			screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Cleared to transparent each tick, so nothing from the last frame stays.
		screen.eraseColor(0);
		view.draw(new Canvas(screen));
		return screen;
	}

	public static Bitmap frames(View view, int ticks) {
		Bitmap last = null;
		for (int i = 0; i < ticks; i++)
			last = frame(view);
		return last;
	}

	public static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap: down, then up, at one place. */
	public static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	public static void save(Bitmap bitmap, File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
