package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivevik.CrunchTimeBasketball.CrunchTimeBasketballActivity;
import com.brivevik.CrunchTimeBasketball.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvsalinAdStartTest {

	private ActivityController<EvsalinAdStart> start;

	@Before
	public void setUp() throws Exception {
		Host.setUp(320);
		start = Robolectric.buildActivity(EvsalinAdStart.class).setup();
	}

	@Test
	public void startShowsTheStandInsAdThenTheGame() {
		// AdServer's counters are static and outlive each test, so this test records a baseline
		// and compares against it instead of checking fixed counts.
		int impressions = AdServer.impressions();
		EvsalinView view = Host.showAd(start);
		String[] ad = AdServer.lastAd();
		assertNotNull("the ad server was asked", ad);
		if (ad[4].isEmpty()) {
			ViewGroup banner = (ViewGroup) view.getChildAt(0);
			assertEquals(ad[3], ((TextView) banner.getChildAt(1)).getText().toString());
		} else {
			assertEquals(ad[4], shadowOf((WebView) view.getChildAt(0)).getLastLoadDataWithBaseURL().data);
		}
		// The impression request reaches the server over HTTP, so the count is polled until it
		// rises instead of being read once.
		assertTrue("impression pixel requested", Host.await(() -> AdServer.impressions() == impressions + 1));
		// peekNextStartedActivity leaves the intent in place, so the check after the ad time can
		// still take it.
		assertEquals("no game while the ad shows", null, shadowOf(start.get()).peekNextStartedActivity());

		Host.idleFor(Host.AD_SECONDS);
		assertEquals(CrunchTimeBasketballActivity.class.getName(),
				shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
		// Checks that the ad time and the game start did not send a second impression request.
		assertEquals("the impression is counted once", impressions + 1, AdServer.impressions());
	}

	@Test
	public void tapOnTheAdOpensItsClickUrl() {
		EvsalinView view = Host.showAd(start);
		String[] ad = AdServer.lastAd();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		// The tap must open the ad's action_data (ad[1]) as a VIEW intent.
		Intent intent = shadowOf(start.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(ad[1], intent.getDataString());
	}

	@Test
	public void noNetworkSaysSoAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) start.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the activity see no connection when the ad view
		// finishes loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		Host.finishLoading(Host.adView(start.get()));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(EvsalinAdStart.GLO_APP_NAME + " requires a valid internet connection",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The activity may finish after the click returns, so finishing is polled. No game may
		// have been started.
		assertTrue(Host.await(() -> start.get().isFinishing()));
		assertEquals(null, shadowOf(start.get()).getNextStartedActivity());
	}

	@Test
	public void refusedRequestStillStartsTheGame() {
		EvsalinView.setAppID("");
		Host.showAd(start);
		assertEquals(CrunchTimeBasketballActivity.class.getName(),
				shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adWithoutMarkupShowsItsBannerAndAnAnswerWithoutAnAdHasNone() throws Exception {
		// This ad has no render_type, action_data or markup. Its image alone makes it a banner,
		// and the missing action_data gives an empty click URL.
		EvsalinAd ad = new EvsalinAd(start.get(), new JSONObject(
				"{\"ad\": {\"image\": \"http://ads.evsalin.example/banner.png\", \"text\": \"Hi\"}}"), null);
		assertFalse(ad.isLoaddableViaMarkup());
		assertTrue(ad.hasBanner());
		assertEquals("", ad.getClickURL());
		// An answer with an error and no ad object must report no banner.
		assertFalse(new EvsalinAd(start.get(), new JSONObject("{\"error\": \"no fill\"}"), null).hasBanner());
	}
}
