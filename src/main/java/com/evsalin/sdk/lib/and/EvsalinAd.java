/*
 * Turns one ad response JSON object into the fields an ad view needs. The constructor logs every
 * top-level key and value, then reads render type, click URL, image, text, impression URL, MRAID
 * flag and markup from the nested "ad" object. Any exception during parsing goes to the callback's
 * onAdmException, and the fields keep whatever was set before it. handleClick opens the click URL
 * in an external viewer and reports the click or the failure to the same callback.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvsalinAd {
	/**
	 * Set to true only when the "mraid" value is exactly the string "true"; any other text,
	 * including "TRUE", leaves it false.
	 */
	private boolean mIsMraid = false;
	private Context mContext;
	/**
	 * Keeps "image" only if parsing fails before render_type is read.
	 */
	private String mRenderType = "image";
	private String mClickUrl;
	/**
	 * The banner URL and the markup start empty, so hasBanner and isLoaddableViaMarkup report no
	 * content when parsing fails early.
	 */
	private String mBannerUrl = "";
	private String mText;
	private String mImpressionTracking;
	private String sMarkup = "";
	private JSONArray mJsonNames;
	private JSONArray mJsonValues;
	private EvsalinViewCallback mCallbackListener;

	protected EvsalinAd(Context context, JSONObject adJSONObj,
			EvsalinViewCallback callbackListener) {
		
		
		mContext = context;
		mCallbackListener = callbackListener;
		EvsalinUtil.logMessage(null, Log.DEBUG, "Creating ad");

		// For an empty object names() returns null, so the loop below throws inside the try and
		// the error reaches onAdmException.
		mJsonNames = adJSONObj.names();

		try {
			mJsonValues = adJSONObj.toJSONArray(mJsonNames);
			
			// toJSONArray returns values in the order of the names array, so index i pairs each
			// key with its own value in this debug log.
			for (int i = 0; i < mJsonNames.length(); i++) {
				EvsalinUtil.logMessage(null, Log.DEBUG , "Key => " + mJsonNames.getString(i) + " Value => "
						+ mJsonValues.getString(i));
			}
			
			// If "ad" is missing or is not an object, this throws, and every field below keeps its
			// default.
			JSONObject j1 = adJSONObj.getJSONObject("ad");

			mRenderType = EvsalinUtil.getJSONValue(j1, "render_type");
			mClickUrl = EvsalinUtil.getJSONValue(j1, "action_data");
			mBannerUrl = EvsalinUtil.getJSONValue(j1, "image");
			mText = EvsalinUtil.getJSONValue(j1, "text");
			mImpressionTracking = EvsalinUtil.getJSONValue(j1, "render_notify");
						
			if (EvsalinUtil.getJSONValue(j1, "mraid").equals("true")) {
				mIsMraid = true;
			} else {
				mIsMraid = false;
			}
			
			sMarkup = EvsalinUtil.getJSONValue(j1, "markup");
			
		} catch (Exception e) {
			EvsalinUtil.logMessage(null, Log.DEBUG , "Error in json string");
			// Callback
			if (null != mCallbackListener)
				mCallbackListener.onAdmException(e);
			e.printStackTrace();

		}
	}

	protected void handleClick() {
		if (mClickUrl != null && !mClickUrl.equals("")) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mClickUrl));
			// NEW_TASK lets the view be started from a context that is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				// If no app can handle the URL, the thrown exception goes to onAdmException, and
				// onAdmAdClicked is not called.
				mContext.startActivity(i);
				// Callback
				if (null != mCallbackListener)
					mCallbackListener.onAdmAdClicked();
			} catch (Exception e) {
				EvsalinUtil.logMessage(null, Log.DEBUG , "Failed to open URL : " + mClickUrl);
				// Callback
				if (null != mCallbackListener)
					mCallbackListener.onAdmException(e);
				e.printStackTrace();
			}
		}
	}

	protected String getClickURL() {
		return mClickUrl;
	}

	public String getMarkup() {
		return sMarkup;
	}
	
	public String getBannerUrl() {
		return mBannerUrl;
	}
	
	protected String getText() {
		return mText;
	}

	protected boolean hasBanner() {
		if (mBannerUrl.length() > 0)
			return true;
		else
			return false;
	}

	protected String getImpressionTrackingPixel() {
		return mImpressionTracking;
	}

	protected boolean isMraid() {
		return mIsMraid;
	}

	protected boolean isLoaddableViaMarkup() {
		// If the ad returned a "markup" element, then we can load this into the
		// web view
		if (sMarkup == null || sMarkup.equals("")) {
			return false;
		} else {
			return true;
		}
	}

	protected String getRenderType() {
		return mRenderType;
	}
	

}
