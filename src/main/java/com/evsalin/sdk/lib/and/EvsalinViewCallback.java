package com.evsalin.sdk.lib.and;

/**
 * Listener for ad events. EvsalinAd calls onAdmException when parsing or opening the click URL
 * fails, and onAdmAdClicked only after the click URL was opened.
 */
public interface EvsalinViewCallback {

	/**
	 * Called when an ad is loaded.
	 * @param succeed - boolean shows the status of the ad loading. succeed is true if the ad is loaded and false when the ad fails to load. 
	 * @param evsalinView - evsalinView is the ad view that has been loaded.
	 */
	public void onAdmAdLoaded (boolean succeed, EvsalinView evsalinView);
	
	/**
	 * Called if there is an error in getting an ad.
	 * @param e - Exception. This parameter shows the type of error during ad loading.
	 */
	public void onAdmException(Exception e);
	
	/**
	 * Called if a user clicked the Ad.
	 */
	public void onAdmAdClicked();
	
	/**
	 * Called when the ad has finished.
	 */
	public void onAdmCompleted();
	
	/**
	 * Called if Application goes to background.
	 */
	public void onAdmApplicationPause();
	
	/**
	 * Called if Application is in foreground.
	 */
	public void onAdmApplicationResume();

	/**
	 * Called if unable to connect to the internet.
	 */
	public void onAdmErrorNoNetwork();
	
	/**
	 * Called if the HTTP status code received was not understood by the SDK.
	 * @param code - ad request http status code. 
	 * @param message - the message from the API.
	 */
	public void onAdmIllegalHttpStatusCode(int code, String message);

}
