/*
 * Runs a full-screen basketball game activity. It takes the screen's short side to choose one of
 * four intro view sizes, creates looping background music and two sound effects, and loads saved
 * scores, level, name and email from shared preferences. The chosen view gets this activity, and
 * back presses are passed on to it. A managed dialog collects name and email, saves them, and then
 * asks the view to submit the score. The view field is set in onCreate, before any of the switches
 * on it run.
 */
package com.brivevik.CrunchTimeBasketball;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.evsalin.sdk.lib.and.EvsalinAdStart;

import java.util.HashMap;
import java.util.Vector;

@SuppressWarnings("deprecation")
public class CrunchTimeBasketballActivity extends Activity {
	public Resources res;
	public int pastlevel;
	public CrunchTimeBasketballActivity midlet;
	 public MediaPlayer sound1;
	
	 private SoundPool soundPool;
	 private HashMap<Integer, Integer> soundPoolMap;
	 // the stream each sound last played on, which stop takes
	 private HashMap<Integer, Integer> soundStreamMap = new HashMap<Integer, Integer>();
		int sound;

	int pending;
	public int score;
	String top5score;
	String[] topscore1;
	public static Context acontext;

	public static Context context;
	 public static AssetManager manager;
	 int w,h;
	 // the view to show: the largest of the four widths that fit the screen's short side, else the smallest
	 int view;
	
 int winsound=0,hitsound=1;
	

	 EditText ename;
	    EditText eemail;
	    public static final int DIALOG3 = 3;
	String dataname="CrunchTimeBasketball";
	String name;
	String email;
	public IntroView240 introview240;
	public IntroView320 introview320;
	public IntroView480 introview480;
	public IntroView720 introview720;
	float voLevel=5;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);   
        int screenWidth=dm.widthPixels;
        int screenHeight=dm.heightPixels;
        // Puts the short side in w whatever the orientation, so 800x480 and 480x800 both give
        // w=480, h=800.
        if (screenWidth < screenHeight) {
            w = screenWidth;
            h = screenHeight;
        } else {
            h = screenWidth;
            w = screenHeight;
        }
        // Example: w=600 is not below 320 or 480 but is below 720, giving 480; w=200 falls through
        // to 240.
        view = w < 320 ? 240 : w < 480 ? 320 : w < 720 ? 480 : 720;
		
		context = this;
		midlet=this;
		acontext = getApplicationContext();
	
		res = context.getResources();
			manager = getAssets();
			 // Only created here; playsound1 starts it.
			 sound1 = MediaPlayer.create(context, R.raw.introsound);
	        // Loop background music
	        sound1.setLooping(true);
	        sound1.setVolume(100, 100);
			// Loaded before the view is built, so saved scores and user details are already set
			// when it is created.
			getdata();
		// Window features must be requested before content is added, which happens in the switch
		// below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		initSounds();
		
		// pick the intro view matching the short side of the screen
		switch(view){
		case 240:
			 introview240 = new IntroView240(context,midlet);
			setContentView(introview240);
		break;
		case 320:
			introview320 = new IntroView320(context,midlet);
			setContentView(introview320);
			break;
		case 480:
			introview480 = new IntroView480(context,midlet);
			setContentView(introview480);
			break;
		case 720:
			introview720 = new IntroView720(context,midlet);
			setContentView(introview720);
			break;
		}
		
	}
	public void initSounds() {
	    // Up to 100 streams at once, on the music stream.
	    soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
	    soundPoolMap = new HashMap<Integer, Integer>();                                         
	    
	    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	    loadSfx(R.raw.win, winsound);
	    loadSfx(R.raw.hit, hitsound);
	   
	   

	}
	public void loadSfx(int sfx, int Index) {
	    // Maps the game's own index (winsound 0, hitsound 1) to the sound ID that load returns,
	    // which play needs; the index also serves as the load priority.
	    soundPoolMap.put(Index, soundPool.load(context, sfx, Index));

	}

	/**
	 * loopOrNot is SoundPool's loop count: 0 plays once, -1 repeats until stopped.
	 */
	public void soundplay(int Index, int loopOrNot) {
	    float streamVolume = 100;
	    
	    // A replay of the same index overwrites the stored stream, so soundstop can only stop the
	    // latest one.
	    soundStreamMap.put(Index, soundPool.play(soundPoolMap.get(Index), streamVolume,
	            streamVolume, 1, loopOrNot, 1f));

	}
	
	public void soundstop(int Index) {

	    // A sound that was never played has no entry, so nothing is stopped.
	    if (soundStreamMap.containsKey(Index))
	        soundPool.stop(soundStreamMap.get(Index));

	}
	void saveuserinfo(){
			
			SharedPreferences sprefs;
			SharedPreferences.Editor spedit;
			// All three preference methods use the same private file named by dataname.
			sprefs=this.getSharedPreferences(dataname, MODE_PRIVATE);
			spedit=sprefs.edit();
			spedit.putString("name", name);
			spedit.putString("email", email);
			// commit writes synchronously before returning.
			spedit.commit();
		}
		
	void getdata(){
		SharedPreferences sprefs;
		sprefs=this.getSharedPreferences(dataname, MODE_PRIVATE);
		// With nothing saved, the default becomes five "0" entries after format.
		top5score=sprefs.getString("top5score", "0|0|0|0|0");
		pastlevel=sprefs.getInt("pastlevel", 0);
		name=sprefs.getString("name", "");
		email=sprefs.getString("email", "");
		topscore1=format(top5score);	
	}
	void savedata(){
		SharedPreferences sprefs;
		SharedPreferences.Editor spedit;
		sprefs=this.getSharedPreferences(dataname, MODE_PRIVATE);
		spedit=sprefs.edit();
		// Only the joined string is written; topscore1 is not, so changes must already be in
		// top5score.
		spedit.putString("top5score", top5score);
		spedit.putInt("pastlevel", pastlevel);
		spedit.commit();
	}

	
	/**
	 * Scans for '|' and cuts a token whenever it finds one, skipping empty tokens, then adds any
	 * text after the last '|'. Example "5||7|": '|' at 1 adds "5", '|' at 2 adds nothing (2<2
	 * fails), '|' at 4 adds "7", and the tail is empty, giving ["5","7"]. An empty input gives an
	 * empty array.
	 */
	public String[] format(String data) {
		int limit;
		String result[];
		Vector<String> tokens = new Vector<String>();
		// Split a String like "data1|data2|data3" at |
		limit = data.length();
		int lastIdx = -1, fromIdx = 0, toIdx = -1;
		while (++lastIdx < limit) {
			char cc = data.charAt(lastIdx);
			if (cc == '|') {
				// toIdx is set only on a delimiter, so the block below runs once per '|', with
				// toIdx being where the next token starts.
				toIdx = lastIdx + 1;
			}
			if (toIdx > 0) {
				int endIdx = toIdx;
				if (cc == '|') {
					// Steps back over the '|' so the delimiter is left out of the token.
					endIdx--;
				}
				// add token if not empty string - ie: "||"/empty value
				if (fromIdx < endIdx) {
					tokens.addElement(data.substring(fromIdx, endIdx));
				}
				// set the new starting point
				fromIdx = toIdx;
				// reset the break flag
				toIdx = -1;
			}
		}
		// add last token if valid range - ie: if input string was not
		// delimiter-terminated
		if (fromIdx < limit) {
			tokens.addElement(data.substring(fromIdx, limit));
		}
		result = new String[tokens.size()];
		tokens.copyInto(result);

		return result;
	}



	/**
	 * OK calls onDestroy, which ends the activity through finish; Cancel only closes the dialog.
	 */
	protected void exitdialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(midlet);
		
		builder.setMessage("Do you want to exit?");
		builder.setTitle("Warning");
		
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
            public void onClick(DialogInterface dialog, int id) {
                onDestroy();
            }
		});
		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			@Override
	           public void onClick(DialogInterface dialog, int id) {
				
	           }
	       });
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		 
 }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// replaces the default 'Back' button action
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Only the view built in onCreate is non-null, and the same switch value picks it
			// here.
			switch(view){
			case 240:
				introview240.KeyBack();;
			break;
			case 320:
				introview320.KeyBack();
				break;
			case 480:
				introview480.KeyBack();
				break;
			case 720:
				introview720.KeyBack();
				break;
			}
		}

		// Back always returns true, so the default back action of closing the activity does not
		// run; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}


	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * 1 means the music was started or was paused by onStop; 0 lets playsound1 start it.
	 */
	int sound1pst;
    @Override
	public void onStop() {
		super.onStop();
		// The flag is set only when the music was actually playing, so onResume does not start
		// music that was already stopped.
		if (sound1 != null && sound1.isPlaying()) {
			sound1.pause();
			sound1pst = 1;
		}	
	}

    @Override
	public void onResume() {
		super.onResume();
		// playsound1 starts only when the flag is 0, so it is cleared first; after the call it is
		// cleared again, overriding the 1 that playsound1 sets.
		if (sound1pst == 1) {
			sound1pst = 0;
			playsound1();
			sound1pst = 0;
		}
	}
    void playsound1() {
		// Stops a second start while the flag still shows the music as started.
		if (sound1pst == 0) {
			Log.e("sound", "play");
			sound1.start();
				sound1pst = 1;
		}
	}
	@Override
	public void onRestart() {
		super.onRestart();

	}

	@Override
	public void onPause() {
		super.onPause();

	}


	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		System.gc();
		EvsalinAdStart.vRetFE(0);
		finish();
	}
	
	
	  @Override
	  protected Dialog onCreateDialog(int id) {
	        Dialog dialog;
	        // The activity builds a managed dialog once per id and reuses it, so any other id
	        // returns null and shows nothing.
	        switch (id) {
	        case DIALOG3:
	        	dialog = buildDialog3(context);
	            break;
	        default:
	            dialog = null;
	        }
	        return dialog;
	    }
	  private Dialog buildDialog3(Context context) {
		    
		    LayoutInflater factory = LayoutInflater.from(this);
		    final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
		    // The username_edit field holds the name and password_edit holds the email; both are
		    // prefilled only when the dialog is first built.
		    ename=textEntryView.findViewById(R.id.username_edit);
		    eemail=textEntryView.findViewById(R.id.password_edit);
		    ename.setText(name);
		    eemail.setText(email);
		    return new AlertDialog.Builder(context)
		        .setTitle("Please Enter")
		        .setView(textEntryView)
		        .setPositiveButton("Ok",
		            new DialogInterface.OnClickListener() {
		              @Override
					public void onClick(DialogInterface dialog, int whichButton) {
		            	  name=ename.getText().toString();
		            	  email=eemail.getText().toString();
		            	  // Both fields must be non-empty; only then are they saved and the view
		            	  // told to submit the score.
		            	  if(name.length()>0&&email.length()>0){
		            	  saveuserinfo();
		            	  switch(view){
		      		        case 240:
		      		        	introview240.doGetAction(IntroView240.SubmitScore);
		      		       break;
		      		        case 320:
		      		        	introview320.doGetAction(IntroView320.SubmitScore);
		      		         break;
		      		        case 480:
		      		        	introview480.doGetAction(IntroView480.SubmitScore);
		      		         break;
		      		        case 720:
		      		        	introview720.doGetAction(IntroView720.SubmitScore);
		      		         break;
		            	  }
		            	  }
		            	  else{
		            		  AlertDialog.Builder alertDialog = new AlertDialog.Builder(midlet);
		            		  alertDialog.setTitle("Please fill the fields");
		            		  alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
		                     	 
		                          @Override
		                          public void onClick(DialogInterface dialog, int which) {
		                        	  // Reopens the entry dialog so the player can fill in the
		                        	  // missing field.
		                        	  showDialog(DIALOG3);
		                          }
		                  });
		            		  
		            		  alertDialog.show();

		            	  }
		              }
		            })
		        .setNegativeButton("Cancel",
		            new DialogInterface.OnClickListener() {
		              @Override
					public void onClick(DialogInterface dialog, int whichButton) {
		            	
		             
		              }
		            })
		        .create();
		  }
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) 
	  {
		  super.onConfigurationChanged(newConfig);
	  }
}
