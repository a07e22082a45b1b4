/*
 * Shows one ad inside a frame. A loading view comes first, and when it messages the main-thread
 * handler, the view checks the network. A background thread then fetches the ad JSON and, for
 * non-markup ads, the banner image, and posts back to render either a WebView or an image above a
 * text. Every setting is static and shared by all instances, and the request URL is built only
 * when the loading view signals, so the setters must run before that. Every listener call is made
 * on the main thread.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class EvsalinView extends FrameLayout {

	/**
	 * Base of the ad request; vRequestAd appends the query string.
	 */
	private static final String AD_SERVER = "http://ads.evsalin.example/ad";

	private static String sAppID = "";
	private static int iAdType = 0;
	/**
	 * Seconds. open turns it into connect and read timeouts, and vShowAd uses it as the display
	 * time before onAdmCompleted.
	 */
	private static int iTimeout = 16;
	private static String sParID = "";
	private static String sUserAgent = "";
	private static EvsalinViewCallback mCallbackListener = null;
	/**
	 * Public and static: the last constructed view's screen width wins, and it is sent as the
	 * width parameter.
	 */
	public static int iWidth = 0;

	public interface AnimationEndListener {
		void onAnimationEnd();
	}

	/**
	 * Bound to the main looper, so runnables posted from the fetch thread touch views and the
	 * listener on the UI thread.
	 */
	private final Handler mHandler;
	/**
	 * Stays null until vShowAd runs; the touch methods use it to decide whether to take touches.
	 */
	private EvsalinAd mAd = null;

	public static void setAppID(String appID) {
		sAppID = appID;
	}

	public static void setAdType(int adType) {
		iAdType = adType;
	}

	// Seconds: how long the ad request may take, and how long the ad stays
	public static void setTimeout(int timeout) {
		iTimeout = timeout;
	}

	public static void setEvsalinViewCallbackListener(EvsalinViewCallback listener) {
		mCallbackListener = listener;
	}

	public static void vSetParID(String parID) {
		sParID = parID;
	}

	public static void setUserAgent(String userAgent) {
		sUserAgent = userAgent;
	}

	public EvsalinView(Context context) {
		super(context);
		// Set before the loading view exists, so the width is ready when that view signals and
		// vRequestAd builds the URL.
		iWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The loading page signals here once it is rendered: then ask for the ad
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				vRequestAd();
			}
		};
		// The loading view gets the handler it will message and this view to add itself to.
		vAddView(new EvsalinLoadingView(context, mHandler, null, this));
	}

	// Shows the given view as the ad view's content
	public void vAddView(View view) {
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void vRequestAd() {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
		// With no connected network, only onAdmErrorNoNetwork is called: no request is made and
		// onAdmCompleted never follows.
		if (network == null || !network.isConnected()) {
			if (mCallbackListener != null)
				mCallbackListener.onAdmErrorNoNetwork();
			return;
		}
		// Each string value is URL-encoded, so an app ID of "a b" is sent as "a+b".
		final String url = AD_SERVER + "?app_id=" + URLEncoder.encode(sAppID) + "&ad_type=" + iAdType
				+ "&par_id=" + URLEncoder.encode(sParID) + "&ua=" + URLEncoder.encode(sUserAgent) + "&width=" + iWidth;
		// Android forbids network calls on the main thread, so the fetch runs on a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				vFetchAd(url);
			}
		}).start();
	}

	// Off the UI thread: asks the ad server, then shows the answer on the UI thread
	private void vFetchAd(String url) {
		try {
			HttpURLConnection conn = open(url);
			final int code = conn.getResponseCode();
			// On any status but 200, the reason phrase is read before disconnect, and only
			// onAdmIllegalHttpStatusCode is reported; onAdmAdLoaded and onAdmCompleted are not
			// called.
			if (code != HttpURLConnection.HTTP_OK) {
				final String reason = conn.getResponseMessage();
				conn.disconnect();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mCallbackListener != null)
							mCallbackListener.onAdmIllegalHttpStatusCode(code, reason);
					}
				});
				return;
			}
			JSONObject json = new JSONObject(new String(read(conn), "UTF-8"));
			// The result is unused; the call throws JSONException when there is no "ad" object,
			// which sends the request down the failure path.
			json.getJSONObject("ad");
			final EvsalinAd ad = new EvsalinAd(getContext(), json, mCallbackListener);
			Bitmap banner = null;
			// The banner is downloaded on this same thread, so vShowAd gets a ready bitmap.
			// decodeByteArray gives null for bytes that are not an image, which leaves the
			// ImageView empty.
			if (!ad.isLoaddableViaMarkup()) {
				byte[] image = read(open(ad.getBannerUrl()));
				banner = BitmapFactory.decodeByteArray(image, 0, image.length);
			}
			// The anonymous runnable can only capture a final local.
			final Bitmap bannerImage = banner;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					vShowAd(ad, bannerImage);
				}
			});
		} catch (final Exception e) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Ad request failed: " + e);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mCallbackListener != null) {
						mCallbackListener.onAdmException(e);
						mCallbackListener.onAdmAdLoaded(false, EvsalinView.this);
						mCallbackListener.onAdmCompleted();
					}
				}
			});
		}
	}

	private void vShowAd(EvsalinAd ad, Bitmap banner) {
		// Set first, so touches are intercepted from the moment the ad is on screen.
		mAd = ad;
		if (ad.isLoaddableViaMarkup()) {
			WebView web = new WebView(getContext());
			// Loads markup with no base URL, so relative links in it have nothing to resolve
			// against.
			web.loadDataWithBaseURL(null, ad.getMarkup(), "text/html", "UTF-8", null);
			vAddView(web);
		} else {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			ImageView image = new ImageView(getContext());
			image.setImageBitmap(banner);
			layout.addView(image);
			TextView text = new TextView(getContext());
			text.setText(ad.getText());
			text.setGravity(Gravity.CENTER);
			layout.addView(text);
			vAddView(layout);
		}
		final String pixel = ad.getImpressionTrackingPixel();
		// The impression pixel is fetched on its own thread. Its body is discarded, and a failure
		// is only logged, so it never affects the ad shown.
		if (pixel != null && pixel.length() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						read(open(pixel));
					} catch (Exception e) {
						EvsalinUtil.logMessage(null, Log.DEBUG, "Impression pixel failed: " + e);
					}
				}
			}).start();
		}
		if (mCallbackListener != null)
			mCallbackListener.onAdmAdLoaded(true, this);
		// The multiplication is done in long; the default 16 seconds gives 16000 ms before
		// onAdmCompleted.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCallbackListener != null)
					mCallbackListener.onAdmCompleted();
			}
		}, iTimeout * 1000L);
	}

	// Once the ad shows, a tap on it opens its click URL
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true once an ad is shown takes every touch from the child views, WebView
		// included, and routes it to onTouchEvent.
		return mAd != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mAd != null && ev.getAction() == MotionEvent.ACTION_UP)
			mAd.handleClick();
		// Returning true for ACTION_DOWN keeps the gesture coming, so the later ACTION_UP arrives
		// and triggers the click.
		return mAd != null;
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are in milliseconds, and the product is computed in int: 16 seconds gives
		// 16000.
		conn.setConnectTimeout(iTimeout * 1000);
		conn.setReadTimeout(iTimeout * 1000);
		conn.setRequestProperty("User-Agent", sUserAgent);
		return conn;
	}

	private static byte[] read(HttpURLConnection conn) throws Exception {
		// Reads until read returns -1. The stream is closed by try-with-resources and the
		// connection is disconnected in finally, even on failure.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
