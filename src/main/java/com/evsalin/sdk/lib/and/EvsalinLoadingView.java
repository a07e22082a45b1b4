/*
 * WebView that shows a locally generated "Loading..." page with an animated bar while an ad is
 * fetched. The constructor keeps a completion handler, an animation listener and the owning
 * EvsalinView. It then configures scaling and scroll bars, passes the WebView user agent to
 * EvsalinView.setUserAgent, builds the HTML sized from EvsalinView.iWidth and loads it. When the
 * page finishes rendering, it hands itself to the owner's vAddView and sends message 0 to the
 * handler. onAnimationEnd forwards to the listener, and dispatchTouchEvent keeps down events from
 * reaching the page.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class EvsalinLoadingView extends WebView {

	/**
	 * May be null; the page then finishes without sending any signal.
	 */
	private Handler mLoadCompleteH = null;
	private EvsalinView mAdmView = null;
	/**
	 * Notified from onAnimationEnd when a view animation on this WebView ends; may be null.
	 */
	private EvsalinView.AnimationEndListener mAnimationListener;

	public EvsalinLoadingView(Context context, Handler loadingCompletedHandler,
			EvsalinView.AnimationEndListener animationListener, EvsalinView evsalinView) {
		super(context);
		
		mAnimationListener = animationListener;
		
		mLoadCompleteH = loadingCompletedHandler;
		
		// Cache
		mAdmView = evsalinView;

		// the webview should be scaled to fit
		WebSettings webSettings = this.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		// Save the useragent
		EvsalinView.setUserAgent(webSettings.getUserAgentString());

		// Disable the scroll bars
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Sets the background to black
		this.setBackgroundColor(0xFF000000);

		// onPageFinished runs on the UI thread once the local HTML has rendered; mAdmView must not
		// be null by then.
		final WebViewClient webViewClient = new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Once the loading page is rendered, hand it to the ad view
				// and signal that loading is complete.
				mAdmView.vAddView(view);

				if (null != mLoadCompleteH) {
					// The message carries only what = 0; the receiver gets no data, just the
					// signal that loading finished.
					mLoadCompleteH.sendEmptyMessage(0); // Send empty message
				}
			}
		};

		this.setWebViewClient(webViewClient);
		StringBuilder content = new StringBuilder();
		
		
		// Read as a pixel count for the CSS below, so EvsalinView.iWidth must be set before this
		// view is constructed.
		int iScreenWidth = EvsalinView.iWidth;
		
   		int iBarWidth = 400;
		int iPosL = 0;
		// Wider screens center a 400px bar: width 1080 gives iPosL (1080 - 400) / 2 = 340. A width
		// of 400 or less makes the bar the full width with no offset, for example 320 gives bar
		// 320 and offset 0.
		if (iScreenWidth > 400){
			iPosL = (iScreenWidth - iBarWidth) / 2;
		}else{
			iBarWidth = iScreenWidth;
		}
		
		
		
		content.append("<html><head>");
		content.append("<meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width, height=device-height, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />");
		content.append("<style>");
		// Each of the three 6px .break blocks uses the page background color and slides from left
		// 0 to iBarWidth over 2s. Their start delays are 0, 0.5 and 1 second, so the gaps run
		// along the line one after another.
		content.append("body{\n  background:#222;\n  height:100%;\n\n}\nblocky {\n  position:relative;\n}\nh1{\n  position:absolute;\n  color:#4a8df8;\n  font-weight:100; \n  font-size:3em;\n  text-align:center;\n  width:100%;\n  bottom:10px;\n  \n}\n.slider{\n  position:absolute;\n  height:2px;\n  display: inline-block;\n  margin-left:"+iPosL+"px;\n  bottom:50px;\n  left:0;\n  right:0;\n}\n.line{\n  \n  position:absolute;\n  background:#4a8df8;\n  width:"+ iBarWidth +"px;\n  height:2px;\n  \n}\n.break{\n  position:absolute;\n  background:#222;\n  width:6px;\n  height:2px;  \n}\n\n.dot1{\n-webkit-animation: loading 2s infinite;\n-moz-animation: loading 2s infinite;\n-ms-animation: loading 2s infinite;\n-o-animation: loading 2s infinite;\nanimation: loading 2s infinite;\n}\n.dot2{\n-webkit-animation: loading 2s 0.5s infinite;\n-moz-animation: loading 2s 0.5s infinite;\n-ms-animation: loading 2s 0.5s infinite;\n-o-animation: loading 2s 0.5s infinite;\nanimation: loading 2s 0.5s infinite;\n}\n.dot3{\n-webkit-animation: loading 2s 1s infinite;\n-moz-animation: loading 2s 1s infinite;\n-ms-animation: loading 2s 1s infinite;\n-o-animation: loading 2s 1s infinite;\nanimation: loading 2s 1s infinite;\n}\n\n@keyframes \"loading\" {\n from { left: 0; }\n to { left: "+iBarWidth+"px; }\n}\n@-moz-keyframes loading {\n from { left: 0; }\n to { left: "+iBarWidth+"px; }\n}\n@-webkit-keyframes \"loading\" {\n from { left: 0; }\n to { left: "+iBarWidth+"px; }\n}\n@-ms-keyframes \"loading\" {\n\tfrom { left: 0; }\n to { left: "+iBarWidth+"px; }\n}\n @-o-keyframes \"loading\" {\n\tfrom { left: 0; }\n to { left: "+iBarWidth+"px; }\n");
		content.append("</style>");
		content.append("</head>");
		content.append("<body>");
		content.append("<div class=\"blocky\">\n<h1>Loading...</h1>\n<div class=\"slider\"><br>\n\t<div class=\"line\"></div>\n  <div class=\"break dot1\"></div>\n  <div class=\"break dot2\"></div>\n  <div class=\"break dot3\"></div>\n</div>\n</div>");
		content.append("</body>");
		content.append("</html>");		

		// A null base URL and string content mean the page is built from local data only.
		this.loadDataWithBaseURL(null, content.toString(), "text/html",
				"UTF-8", null);

	}
	
	@Override
	protected void onAnimationEnd() {
		
		super.onAnimationEnd();
		
		if (mAnimationListener != null)
			mAnimationListener.onAnimationEnd();
		
	}
	
	/**
	 * A down event is reported as handled without reaching the WebView, so a touch never starts a
	 * gesture on the page; later events in the sequence still take the default dispatch.
	 */
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        return super.dispatchTouchEvent(ev);
    }
	
	

}
