/*
 * Splash activity that shows an ad view before the main activity starts and again when the user
 * comes back from it. onCreate reads the app label into GLO_APP_NAME, builds a full-screen empty
 * layout and either loads the ad (vLoadViews) or starts the main activity (nStart). iCurrPos holds
 * the phase: 0 before the main activity has started and 1 after. The ad callbacks use it to pick
 * between starting the main activity and finishing. Callbacks do not act directly: they post
 * message codes to UIHandler, which calls nStart, finish, a toast or a dialog. The static vRetFE
 * relaunches this activity from the context stored in onCreate.
 */
package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivevik.CrunchTimeBasketball.CrunchTimeBasketballActivity;

import java.lang.ref.WeakReference;

public class EvsalinAdStart extends Activity implements EvsalinViewCallback {
	
	EvsalinView mEvsalinView = null;
	/**
	 * Holds the most recently created instance; vRetFE needs onCreate to have run at least once.
	 */
	private static Context ctx = null;
	private String mAppID = "YOUR_EVSALIN_APP_ID";
	private String sPartnerID = "";
	private int iTimeOut = 16;
	LinearLayout llMain = null;
	private Handler uiHandler = null;
	/**
	 * Becomes a space plus the app label, or "Game" if the label is null. Used as the dialog title
	 * and at the start of the no-network message.
	 */
	public static String GLO_APP_NAME = "";
	/**
	 * Decides whether onCreate shows the ad first or goes straight to nStart.
	 */
	private boolean bShowAtStart = true;
	/**
	 * Decides whether returning from the main activity shows the ad again or finishes.
	 */
	private boolean bShowAtEnd = true;
	/**
	 * When true, a missing network at startup blocks the main activity behind an error dialog
	 * instead of skipping the ad.
	 */
	private boolean bAdMandatory = true;
	// Current Position of control ( Modes )
	// 0 - Startup Position
	// 1 - Start now Clicked
	private int iCurrPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		// Created before any ad view exists, so callbacks from vLoadViews can already post
		// messages.
		uiHandler = new UIHandler(this);		
		// Must run before setContentView below; Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		iCurrPos = 0;
		llMain = new LinearLayout(this);
		// Set Name
		try {
			// Any failure here is swallowed, and GLO_APP_NAME keeps its earlier static value.
			ApplicationInfo ai = getApplicationInfo();
			PackageManager pm = getPackageManager();
			CharSequence c = pm.getApplicationLabel(ai);
			if (c != null) {
				GLO_APP_NAME = " " + c.toString();
			} else {
				GLO_APP_NAME = "Game";
			}
		} catch (Exception e) {
		}

		LinearLayout.LayoutParams llMainPM = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		llMain.setLayoutParams(llMainPM);

		if (bShowAtStart) {
			vLoadViews();
		} else {
			nStart();
		}
		setContentView(llMain);
	}

	protected void nStart() {
		llMain.removeAllViews();
		mEvsalinView = null;
		// Marks the end phase, so later completion callbacks finish the activity and onRestart
		// shows the end ad.
		iCurrPos = 1;
		Intent intent = new Intent(EvsalinAdStart.this, CrunchTimeBasketballActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void vLoadViews() {
		LinearLayout.LayoutParams llMainP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		llMain.removeAllViews();
		mEvsalinView = null;
		// The configuration is static on EvsalinView, and each call sets it again with this
		// activity as listener before a new view is built.
		EvsalinView.setAppID(mAppID);
		EvsalinView.setAdType(2);
		EvsalinView.setTimeout(iTimeOut);
		EvsalinView.setEvsalinViewCallbackListener(this);
		EvsalinView.vSetParID(sPartnerID);
		mEvsalinView = new EvsalinView(this);
		mEvsalinView.setLayoutParams(llMainP);
		llMain.addView(mEvsalinView);
	}

	private void sendUIMessage(String sString, int iUIMode) {
		// The message code goes into what, and sString goes into obj; the dialog cases read obj as
		// the message text.
		Message appMessage = Message .obtain(uiHandler, iUIMode);
		appMessage.obj = sString;
		uiHandler.sendMessage(appMessage);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Phase 1 means the user came back from the main activity. Phase 0 means this activity
		// stopped during the opening ad, so it skips straight to the main activity.
		if (iCurrPos == 1) {
			if (bShowAtEnd) {
				vLoadViews();
			} else {
				finish();
			}
		} else {
			nStart();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An "exit" extra finishes at once; any other new intent is treated as a return from the
		// main activity.
		if (intent.getBooleanExtra("exit", false)) {
			finish();
		} else {
			super.onNewIntent(intent);
			iCurrPos = 1;
			if (bShowAtEnd) {
				vLoadViews();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onAdmCompleted() {
		Log.d("EvsalinAdStart", "onAdmCompleted");
		llMain.removeAllViews();
		// Finishing the opening ad starts the main activity; finishing the end ad exits.
		if (iCurrPos == 0) {
			sendUIMessage("", UIHandler.UI_START_MAIN_GM);
		} else {
			sendUIMessage("", UIHandler.UI_EXIT);
		}
	}

	@Override
	public void onAdmAdLoaded(boolean succeed, EvsalinView evsalinView) {
		if (succeed) {
			Log.d("EvsalinAdStart", "Ad successfully loaded");
		} else {
			Log.d("EvsalinAdStart", "Ad could not be loaded");
		}
	}

	@Override
	public void onAdmException(Exception e) {
		Log.d("EvsalinAdStart", "onAdmException");
	}

	@Override
	public void onAdmIllegalHttpStatusCode(int code, String message) {
		Log.d("EvsalinAdStart", "onAdmIllegalHttpStatusCode");
		// A bad HTTP status skips the ad, following the same phase rule as completion.
		if (iCurrPos == 0) {
			sendUIMessage("", UIHandler.UI_START_MAIN_GM);
		} else {
			sendUIMessage("", UIHandler.UI_EXIT);
		}
	}

	@Override
	public void onAdmAdClicked() {
		Log.d("EvsalinAdStart", "Ad clicked");
	}

	@Override
	public void onAdmApplicationPause() {
		Log.d("EvsalinAdStart", "onAdmApplicationPause");
		onPause();
	}

	@Override
	public void onAdmApplicationResume() {
		Log.d("EvsalinAdStart", "onAdmApplicationResume");
		onResume();
	}

	@Override
	public void onAdmErrorNoNetwork() {
		Log.d("EvsalinAdStart", "onAdmErrorNoNetwork");
		// Phase 0 with a mandatory ad shows the error dialog, which exits on Ok. Phase 0 without
		// one starts the main activity. Phase 1 always exits.
		if (bAdMandatory && iCurrPos == 0) {
			sendUIMessage(GLO_APP_NAME + " requires a valid internet connection", UIHandler.UI_DIALOG_ERR_AND_EXIT);
		} else if (iCurrPos == 0) {
			sendUIMessage("", UIHandler.UI_START_MAIN_GM);
		} else {
			sendUIMessage("", UIHandler.UI_EXIT);
		}
	}

	// Internals
	public static boolean vRetFE(boolean bFi) {
		// Relaunches this activity with CLEAR_TOP using the static ctx, and always returns true.
		Intent myIntent = new Intent(ctx,
				EvsalinAdStart.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(myIntent);
		return true;
	}

	public static void vRetFE(int bFi) {
		vRetFE(true);
	}

	/**
	 * Posts to the main thread, so it can be called from any thread.
	 */
	private void showResultToast(final String strMsg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(EvsalinAdStart.this, strMsg,
						Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}
	
	
	/**
	 * Created on the main thread in onCreate, so every message is handled there. It only holds the
	 * activity weakly.
	 */
	static class UIHandler extends Handler {
		/**
		 * Weak reference to the outer activity, so that the handler does not
		 * keep it from being garbage collected.
		 */

		private final WeakReference<EvsalinAdStart> mTarget; 

		UIHandler(EvsalinAdStart Activity) {
			mTarget = new WeakReference<EvsalinAdStart>(Activity);
		}

		/**
		 * Message codes sent by sendUIMessage and switched on in handleMessage.
		 */
		private static final int SHOW_DIALOG_TOAST = 1;
		private static final int UI_START_MAIN_GM = 2;
		private static final int UI_DIALOG_ALERT = 3;
		private static final int UI_DIALOG_ERR_AND_EXIT = 4;
		private static final int UI_EXIT = 5;

		final void exitApp() {
			EvsalinAdStart target = mTarget.get();
			target.finish();
		}

		@Override
		public void handleMessage(Message msg) {
			EvsalinAdStart target = mTarget.get();
			switch (msg.what) {
			case SHOW_DIALOG_TOAST:
				target.showResultToast(msg.obj.toString());
				break;
			case UI_START_MAIN_GM:
				target.nStart();
				break;
			case UI_DIALOG_ALERT:
				target.showAlert(msg.obj.toString());
				break;
			case UI_EXIT:
				exitApp();
				break;
			case UI_DIALOG_ERR_AND_EXIT:
				// An empty message exits at once; otherwise the text is shown in a dialog that
				// exits when dismissed.
				if (msg.obj.toString() == "") {
					exitApp();
				} else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							target);
					// set title
					alertDialogBuilder.setTitle(GLO_APP_NAME);
					// set dialog message
					alertDialogBuilder.setMessage(msg.obj.toString());
					// Not cancelable, so the back key cannot close the dialog; only Ok leads to
					// exitApp.
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// close dialog and exit
									exitApp();
								}
							});
					alertDialogBuilder.show();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Unlike the exit dialog, Ok here only closes it, and any exception while building or showing
	 * it is ignored.
	 */
	private void showAlert(String sTxt) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					EvsalinAdStart.this);
			// set title
			alertDialogBuilder.setTitle(GLO_APP_NAME);
			// set dialog message
			alertDialogBuilder.setMessage(sTxt).setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			alertDialogBuilder.show();
		} catch (Exception ee) {
		}
	}
}
