/*
 * Runs a basketball shooting game and its menus inside one custom View. A Timer posts an
 * invalidate about every 100 ms, and each onDraw both renders the current screen and advances its
 * counters, so the game loop lives in the drawing code. ingame chooses menus or the court, and
 * introState chooses the menu screen. onTouchEvent and KeyBack move between screens by rewriting
 * these fields, which paint reads on the next frame. On court, manst picks the player's action,
 * manshoott steps through it, and drawarea moves the scoring circle. Top scores are sorted into
 * the activity's array, and score requests run on background threads that signal back through
 * subst.
 */
package com.brivevik.CrunchTimeBasketball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class IntroView240 extends View {
	/**
	 * Alignment bits that can be combined. drawBitmap takes their sum as a literal: 17 = HCENTER +
	 * TOP, 20 = LEFT + TOP, 3 = HCENTER + VCENTER, 33 = HCENTER + BOTTOM and 36 = LEFT + BOTTOM.
	 */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;
	/**
	 * Owning activity. It supplies resources, screen size, music and sound effects, the top-score
	 * strings and their persistence, and the name and email sent with score requests.
	 */
	CrunchTimeBasketballActivity midlet;
	int w,h;
	String strr="";
	/**
	 * fontsize is used for menus and headings, and fontsize2 for text blocks. tpfh is added to
	 * every button label baseline to place the text on the button. menusy and soundy are the y of
	 * the first row of the main menu and the Yes/No menu. The constructor sets menuspace to the
	 * btn1 height, so rows stack with no gap.
	 */
	int fontsize=15,fontsize2=13,tpfh=-4,menusy=110,soundy=250,menuspace;
	/**
	 * Ten lines of the downloaded score list. formatScore fills them on the network thread and
	 * state 14 draws them. Entries it does not overwrite keep their old text.
	 */
	String[] GString = new String[] { "", "", "", "", "", "", "", "", "", "" };
	boolean checkPause;
	/**
	 * While ingame is 0, introState picks the screen: 0 logo, 1 intro picture, 2 main menu, 3
	 * pause menu, 10 player select, 11 instructions, 13 local top five, 14 downloaded scores, 15
	 * about, 16 closes the activity, 30 final scorecard, 31 submit prompt, 110 sound prompt, and
	 * 1110 a one-frame step that frees the intro images. selectIndex is the highlighted menu row,
	 * or -1 for none. Touch-down sets it and touch-up acts on it.
	 */
	int introState,selectIndex=-1;
	/**
	 * Item text doubles as state. menuItems[0] switches between Start Game and Continue, and
	 * menuItems[2] between Sound On and Sound Off. onTouchEvent compares these strings to decide
	 * what a tap does, so renaming an item changes behaviour.
	 */
	String[] menuItems = new String[] { "Start Game", "Instructions", "Sound On", "Top Score",
			"Scorecard", "Pufferworks", "Exit" },
			menuItems2 = new String[]{"Continue","New Game","Main menu","Exit"},
			menuItems3 = new String[] { "Main Menu", "Play Again"  },
			menuItems4 = new String[] { "Yes", "No" },
			menuItems5 = new String[] { "Back","Next"};

	/**
	 * Request kinds passed to doGetAction and dispatched by SendActionInfo.
	 */
	public static final int GetScore = 0, SubmitScore = 1;
	/**
	 * icolour is the chosen player, 0 or 1, and serves as the row index into the frame id tables.
	 * -1 means no player has been picked yet.
	 */
	int icolour,pressed,iselect;
	String[] AboutInfo={"Did you know that","Fugu is a fatal delicacy?","Now experience the same","heart pounding ","but yet deliciously","prepared menu of games","@ www.pufferworks.example.",
	"What are you waiting for?","Get Hooked!"};
	String[] InstructionsInfo={"Score points by making","baskets only from the","moving circle.","Score 2 points from","shooting with the","arc and 3 points from","shooting outside the","arc. Press and hold","the ball to shoot.","Watch the power bar and","release ball when","the power bar reaches","the black line for a","perfect shot. Get 2","baskets in a row to","line up for a Slam Dunk."};

	String[] SubText={"Submit your score","to compete with gamers","all round the globe.","(This feature will","depend on carrier","networks and handset","compatibility.)"};

	Paint.FontMetrics fm;
	Random mRandom = new Random();
	/**
	 * count is the logo progress bar width in pixels. sound 0 means audio on and 1 means off;
	 * every effect and music call here checks for 0.
	 */
	int count,sound;
	private HttpClient httpClient;
	HttpGet httpGet;
	public HttpParams httpParameters;
	int spy=5;
	Timer timer;
	/**
	 * Runs on the Timer thread, so it only posts an invalidate. The redraw, and with it every game
	 * step, then happens on the UI thread.
	 */
	public class RepaintTask extends TimerTask {

		public void run() {
			postInvalidate();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The Timer is created only in the constructor, and a cancelled java.util.Timer cannot be
		// rescheduled, so repainting ends for good on this instance.
		timer.cancel();
	}

	/**
	 * tpx shifts the 240-pixel-wide layout so it is centred on wider screens: w = 320 gives (320 -
	 * 240) / 2 = 40. tpy is the vertical counterpart and stays 0.
	 */
	int tpx,tpy=0;
	/**
	 * bgc is the x used for centred text (w / 2 after construction), and bgy is the top of the
	 * text blocks. subst is 1 while a score request runs on the network thread. During that time
	 * states 14 and 31 show a waiting message instead of their content.
	 */
	int bgc=98,bgy=110,subst;
	/**
	 * These are static, so every instance shares them. State 1110 recycles fugulogo, soundImg and
	 * intro. After that, the logo, intro and sound-prompt screens cannot be drawn until a new
	 * instance decodes the images again.
	 */
	public static Bitmap fugulogo,intro,menubg,btn1,btn2,soundImg;
	public static Bitmap[] imgselect;
	private static Bitmap b2;
	public static int levelScore;
	/**
	 * Created lazily in the first onDraw because it needs the activity's asset manager for the
	 * font. The static colour and rectangle helpers use it and depend on it having been created
	 * first.
	 */
	public static Paint paint = null;
	// horizontal mirror used to build the right-facing frames
	static float[] mirror = {-1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
	/**
	 * In each pair, index 0 is the normal image and index 1 the pressed one; btnslt chooses
	 * between them.
	 */
	Bitmap[] btn_home,btn_pause,btn_continue,btn_soundon,btn_soundoff;
	Bitmap bg,bg1,bg2,power1,power2,tbg,basketd,basketu,txtscore,imgshadow,bfire0,bfire1,nad,nal,nar,nau,navigation;
	/**
	 * Animation frames. manrshoot and manmr have no resources of their own: loadimage builds them
	 * by mirroring manlshoot and manml. The player frame arrays stay empty until loadimage runs
	 * for the chosen player.
	 */
	Bitmap[]imgareab,imgarear,ball,net,star,manstand,manushoot,manlshoot,manrshoot,mandunk,manml,manmr,manmu,digits,qtr,txtbg;
	/**
	 * Court element positions are written for the 240-pixel layout. The constructor adds tpx and
	 * tpy to them once, so they must not be offset again.
	 */
	int netx=108,nety=39;
	/**
	 * manst is the player's action: 0 stand, 2 up, 4 left, 6 right, 8 down, 12, 14 and 16 shots
	 * from the middle, left and right, and 15 dunk. Values below 10 mean the player is free to
	 * move. manshoott counts steps within a shot or dunk. gameStage is 0 before a quarter starts,
	 * 1 in play and 4 after the last quarter. playing 1 means paused. stripc is the power-bar
	 * target and stripcount the moving marker. goal 0 means the shot goes in, and tppoints is what
	 * the shot is worth.
	 */
	int basketdx=107,basketdy=45,basketux=95,basketuy=2,bg1y,bg1h,firing,firex=149,firey=233,firew=56,fireh=56,score,frameCounter,manx,many,gameStage,ingame,playing,levelchange,levelgame,time,bonusst,bonusct,dunkt,dunktime,pressy,
	manst,manstandt,manshoott,mandunkt,manmlt,manmrt,manmut,manmdt,stripc,stripcount,bflt1,bflt2,tpbx,tpby,goal,lballx,lbally,tppoints,attempts2,makes2,attempts3,makes3,lvscore,ballfst,ballx,bally,netst,shott,shotst;
	/**
	 * dunkkind (0 or 1) picks one of two dunk animations. tpdir is the walk toward the basket: 4
	 * walks right and 6 walks left. Among the fields above, bflt1 counts flight frames, bflt2
	 * counts frames after the rim, and ballfst switches between the two. bonusct counts
	 * consecutive baskets from the circle, and bonusst 1 turns the next fire press inside the
	 * circle into a dunk.
	 */
	int dunkkind,tpdir,arlt,gamePaint,gamemode,gover,tscore;
	
	/**
	 * nid holds eleven digit images. digits[0..9] are drawn as numerals by drawtime and drawscore,
	 * and digits[10] is drawn between the two parts of the clock. The other tables hold one image
	 * per quarter or per animation frame.
	 */
	int[] nid=new int[]{R.drawable.s0,R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9,R.drawable.s10},
		qtrid=new int[]{R.drawable.qtr0,R.drawable.qtr1,R.drawable.qtr2,R.drawable.qtr3},
		imgareabid=new int[]{R.drawable.areab0,R.drawable.areab1,R.drawable.areab2,R.drawable.areab3},
		imgarearid=new int[]{R.drawable.arear0,R.drawable.arear1,R.drawable.arear2,R.drawable.arear3},
		netid=new int[]{R.drawable.net0,R.drawable.net1,R.drawable.net2,R.drawable.net3},
		starid=new int[]{R.drawable.star0,R.drawable.star1,R.drawable.star2,R.drawable.star3};
	/**
	 * Each frame id table has one row per player choice, indexed by icolour. loadimage decodes
	 * only the chosen row.
	 */
	int[][]manstandid=new int[][]{{R.drawable.stand0_0,R.drawable.stand0_1,R.drawable.stand0_2,R.drawable.stand0_3},
				   {R.drawable.stand1_0,R.drawable.stand1_1,R.drawable.stand1_2,R.drawable.stand1_3}};
	int[][]manushootid=new int[][]{{R.drawable.shoot0_u0,R.drawable.shoot0_u1,R.drawable.shoot0_u2,R.drawable.shoot0_u3,R.drawable.shoot0_u4},
					{R.drawable.shoot1_u0,R.drawable.shoot1_u1,R.drawable.shoot1_u2,R.drawable.shoot1_u3,R.drawable.shoot1_u4}};
	int[][]manlshootid=new int[][]{{R.drawable.shoot0_l0,R.drawable.shoot0_l1,R.drawable.shoot0_l2,R.drawable.shoot0_l3,R.drawable.shoot0_l4},
					{R.drawable.shoot1_l0,R.drawable.shoot1_l1,R.drawable.shoot1_l2,R.drawable.shoot1_l3,R.drawable.shoot1_l4}};
	int[][]mandunkid=new int[][]{{R.drawable.dunk0_0,R.drawable.dunk0_1,R.drawable.dunk0_2,R.drawable.dunk0_3,R.drawable.dunk0_4,R.drawable.dunk0_5,R.drawable.dunk0_6,R.drawable.dunk0_7,R.drawable.dunk0_8,R.drawable.dunk0_9,R.drawable.dunk0_10,R.drawable.dunk0_11,R.drawable.dunk0_12,R.drawable.dunk0_13},
				     {R.drawable.dunk1_0,R.drawable.dunk1_1,R.drawable.dunk1_2,R.drawable.dunk1_3,R.drawable.dunk1_4,R.drawable.dunk1_5,R.drawable.dunk1_6,R.drawable.dunk1_7,R.drawable.dunk1_8,R.drawable.dunk1_9,R.drawable.dunk1_10,R.drawable.dunk1_11,R.drawable.dunk1_12,R.drawable.dunk1_13}};
	int[][]manmlid=new int[][]{{R.drawable.move0_ml0,R.drawable.move0_ml1,R.drawable.move0_ml2,R.drawable.move0_ml3,R.drawable.move0_ml4},
				   {R.drawable.move1_ml0,R.drawable.move1_ml1,R.drawable.move1_ml2,R.drawable.move1_ml3,R.drawable.move1_ml4}};
	int[][]manmuid=new int[][]{{R.drawable.move0_mu0,R.drawable.move0_mu1,R.drawable.move0_mu2,R.drawable.move0_mu3,R.drawable.move0_mu4,R.drawable.move0_mu5,R.drawable.move0_mu6,R.drawable.move0_mu7},
				   {R.drawable.move1_mu0,R.drawable.move1_mu1,R.drawable.move1_mu2,R.drawable.move1_mu3,R.drawable.move1_mu4,R.drawable.move1_mu5,R.drawable.move1_mu6,R.drawable.move1_mu7}};	
	// ---------------------------------------------------------------LEVEL--------------------------------------------------------------------------------
	int gametime, areax,areay,areast,areadst,areamvx,areamvy; 
	boolean areaHit;
	Matrix matrix = new Matrix();
	/**
	 * Banners drawn over the court: txtbg[levelgame - 1] before each quarter starts, and txtbg[4]
	 * after the last quarter.
	 */
	int[]txtbgid=new int[]{R.drawable.l1,R.drawable.l2,R.drawable.l3,R.drawable.l4,R.drawable.l5};
	/**
	 * x positions of the home and pause buttons. The constructor recomputes btnx[1] so it sits 3
	 * pixels to the right of the first button.
	 */
	int[] btnx = new int[] { 3, 53 };
	/**
	 * btnslt is the on-court button under the finger (0 home, 1 pause/continue), or -1 for none.
	 * It is set on touch-down and acted on at touch-up.
	 */
	int btnslt = -1;
	int btny,btnw;
	public IntroView240(Context context,CrunchTimeBasketballActivity m) {
		super(context);
		midlet=m;
		w=m.w;
		h=m.h;
		tpx=(w-240)/2;
		// The court pieces are shifted by the centring offsets once here. Other court drawing adds
		// tpx itself or works from w.
		netx+=tpx;
		basketdx+=tpx;
		basketux+=tpx;
		nety+=tpy;
		basketdy+=tpy;
		basketuy+=tpy;
		bgc=w/2;
		//--------------------------------------------------INTRO + MAIN MENU--------------------------------------------------------------------------------
		btn_home=new Bitmap[2];
		btn_pause=new Bitmap[2];
		btn_continue=new Bitmap[2];
		btn_soundon=new Bitmap[2];
		btn_soundoff=new Bitmap[2];
		btn_home[0] = BitmapFactory.decodeResource(m.res,R.drawable.btn_menu0);
		btn_pause[0] = BitmapFactory.decodeResource(m.res,R.drawable.btn_pause0);
		btn_continue[0] = BitmapFactory.decodeResource(m.res,R.drawable.btn_play0);
		btn_soundon[0] = BitmapFactory.decodeResource(m.res,R.drawable.btn_sound0);
		btn_soundoff[0] = BitmapFactory.decodeResource(m.res,R.drawable.btn_mute0);
		btn_home[1] = BitmapFactory.decodeResource(m.res,R.drawable.btn_menu1);
		btn_pause[1] = BitmapFactory.decodeResource(m.res,R.drawable.btn_pause1);
		btn_continue[1] = BitmapFactory.decodeResource(m.res,R.drawable.btn_play1);
		btn_soundon[1] = BitmapFactory.decodeResource(m.res,R.drawable.btn_sound1);
		btn_soundoff[1] = BitmapFactory.decodeResource(m.res,R.drawable.btn_mute1);
		// The buttons form a bottom-left strip with 3-pixel margins. For a 40-pixel-wide button
		// they sit at x 3 and 46, and btny keeps them 3 pixels above the bottom edge.
		btnw=btn_home[0].getWidth();
		btny=h-btn_home[0].getHeight()-3;
		btnx[1]=btnx[0]+btnw+3;
		soundImg= BitmapFactory.decodeResource(m.res,R.drawable.sound);
		fugulogo = BitmapFactory.decodeResource(m.res, R.drawable.fugulogo);
		intro = BitmapFactory.decodeResource(m.res, R.drawable.intro);
		menubg= BitmapFactory.decodeResource(m.res, R.drawable.menubg);
		btn1= BitmapFactory.decodeResource(m.res, R.drawable.btn0);
		btn2= BitmapFactory.decodeResource(m.res, R.drawable.btn1);
		imgselect=new Bitmap[2];
		imgselect[0] = BitmapFactory.decodeResource(m.res, R.drawable.select0);
		imgselect[1] = BitmapFactory.decodeResource(m.res, R.drawable.select1);
		//--------------------------------------------------LEVEL--------------------------------------------------------------------------------
		bg= BitmapFactory.decodeResource(m.res, R.drawable.gbg);
		bg1= BitmapFactory.decodeResource(m.res, R.drawable.bg1);
		bg2= BitmapFactory.decodeResource(m.res, R.drawable.bg2);
		power1= BitmapFactory.decodeResource(m.res, R.drawable.power1);
		power2= BitmapFactory.decodeResource(m.res, R.drawable.power2);
		tbg= BitmapFactory.decodeResource(m.res, R.drawable.tbg);
		basketd= BitmapFactory.decodeResource(m.res, R.drawable.basketd);
		basketu= BitmapFactory.decodeResource(m.res, R.drawable.basketu);
		txtscore= BitmapFactory.decodeResource(m.res, R.drawable.txtscore);
		imgshadow= BitmapFactory.decodeResource(m.res, R.drawable.shadow);
		imgareab=new Bitmap[4];
		imgarear=new Bitmap[4];
		ball=new Bitmap[2];
		net=new Bitmap[4];
		star=new Bitmap[4];
		manstand=new Bitmap[4];
		manushoot=new Bitmap[5];
		manlshoot=new Bitmap[5];
		manrshoot=new Bitmap[5];
		mandunk=new Bitmap[14];
		manml=new Bitmap[5];
		manmr=new Bitmap[5];
		manmu=new Bitmap[8];
		digits=new Bitmap[11];
		qtr=new Bitmap[4];
		txtbg=new Bitmap[5];
		// bg1y and bg1h describe the court band. playagain and the down move use them to keep the
		// player within the band, or within the screen when the band runs past it.
		bg1y=116+tpy;
		bg1h=247;
		for (int i = 0; i < txtbg.length; i++) {
			txtbg[i] = BitmapFactory.decodeResource(m.res, txtbgid[i]);
		}
		for (int i = 0; i < digits.length; i++) {
			digits[i] = BitmapFactory.decodeResource(m.res, nid[i]);
		}
		for (int i = 0; i < qtr.length; i++) {
			qtr[i] = BitmapFactory.decodeResource(m.res, qtrid[i]);
		}
		for (int i = 0; i < imgareab.length; i++) {
			imgareab[i] = BitmapFactory.decodeResource(m.res, imgareabid[i]);
			imgarear[i] = BitmapFactory.decodeResource(m.res, imgarearid[i]);
		}
		ball[0] = BitmapFactory.decodeResource(m.res, R.drawable.ball0);
		ball[1] = BitmapFactory.decodeResource(m.res, R.drawable.ball1);
		for (int i = 0; i < net.length; i++) {
			net[i] = BitmapFactory.decodeResource(m.res, netid[i]);
			star[i] = BitmapFactory.decodeResource(m.res, starid[i]);
		}
		bfire0= BitmapFactory.decodeResource(m.res, R.drawable.bfire0);
		bfire1= BitmapFactory.decodeResource(m.res, R.drawable.bfire1);
		nad= BitmapFactory.decodeResource(m.res, R.drawable.nad);
		nal= BitmapFactory.decodeResource(m.res, R.drawable.nal);
		nar= BitmapFactory.decodeResource(m.res, R.drawable.nar);
		nau= BitmapFactory.decodeResource(m.res, R.drawable.nau);
		navigation= BitmapFactory.decodeResource(m.res, R.drawable.navigation);
		// Row pitch for every menu. paintMenu and the touch hit tests both depend on this value,
		// so drawn rows and tappable rows line up.
		menuspace=btn1.getHeight();
		setFocusable(true);
		timer = new Timer();
		// The first repaint comes after 100 ms and then one every 100 ms. The clock logic counts
		// 10 frames per game second on the basis of this period.
		timer.schedule(new RepaintTask(), 100, 100);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the first onDraw across all instances builds the shared paint, loads the font asset
		// and reads the font metrics.
		if (paint == null) {
			paint = new Paint();
			paint.setTypeface(Typeface.createFromAsset(CrunchTimeBasketballActivity.manager, "arial.ttf"));
			paint.setAntiAlias(true);
			paint.setTextSize(fontsize);
			fm = paint.getFontMetrics();
			setLongClickable(true);
		}
		paint(canvas);
	}	
	/**
	 * Several cases change state while drawing (logo progress, the clock, quarter end, image
	 * cleanup), so the screen can change without any input.
	 */
	public void paint(Canvas g) {
		switch (ingame) {
		case 0:
			switch (introState) {
			// The red bar grows 5 pixels a frame until it reaches half the screen width. With w =
			// 240 that takes 24 frames, about 2.4 seconds, before the sound prompt (110) appears.
			case 0: // logo
				doSetColorRgb(255,255,255);
				fillRect(g,0,0,w,h);
				drawBitmap(g, fugulogo, w / 2, h / 2,3);
				doSetColorRgb(0,0,0);
				fillRect(g,w / 2-w/4, h-20, w/2,8);
				doSetColorRgb(255,0,0);
				fillRect(g,w / 2-w/4, h-20,count ,8);
				if(count+5<w/2){
					count+=5;
				}else{
					count=w/2;
					introState = 110;
					count=0;
				}
				break;
			case 1: // intro
				drawBitmap(g, intro, 0, 0,20);
				break;
			case 2: // main menu
				// The sound flag is rederived from the item label on every frame. Music that is
				// still playing while the label reads Sound Off is paused here.
				if (menuItems[2].equals("Sound Off")) {
					sound = 1;
					if (midlet.sound1 != null) {
						if (midlet.sound1.isPlaying()) {
							midlet.sound1.pause();
							sound = 0;
						}
					}
				} else {
					sound = 0;
				}
				drawBitmap(g, menubg, 0, 0,20);
				doSetColorRgb(255,255,255);
				paint.setTextSize(fontsize);
				paintMenu(g,menuItems, selectIndex, menusy);
				break;
			// The pause menu starts one row lower than the main menu, and the touch test for state
			// 3 adds the same menuspace.
			case 3: // pause
				drawBitmap(g, menubg, 0, 0,20);
				paintMenu(g,menuItems2, selectIndex, menusy+menuspace*1);
				break;
			case 10: // select
				drawBitmap(g, menubg, 0, 0,20);	
				// A highlight is drawn behind the player chosen at touch-down. With icolour -1, no
				// highlight is drawn.
				switch(icolour){
				case 0:
					drawBitmap(g,imgselect[0],40,119,20);
					break;
				case 1:
					drawBitmap(g,imgselect[0],148,118,20);
					break;
				}
				drawBitmap(g,imgselect[1],42,120,20);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(fontsize);
				doSetColorRgb(255,255,255);
				g.drawText("Select the player",w / 2,h-fontsize,paint);
				
				break;
			case 11: // Instructions
				drawBitmap(g, menubg, 0, 0,20);
				paint.setTextSize(fontsize2);
				doSetColorRgb(255,255,255);
				paintString(g, InstructionsInfo, bgc, bgy,fontsize2-1);
				break;
			case 13: // Top 5
				drawBitmap(g, menubg, 0, 0,20);
				// strHeight is the separator line of the current row, and each row's text sits
				// fontsize below it. Rows advance by fontsize + 5.
				int strHeight = bgy + fontsize + 5+20;
				doSetColorRgb(255,255,255);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(fontsize2);
				g.drawText("Top5",20,bgy + fontsize+20,paint );
				g.drawText("Score",bgc,bgy + fontsize+20,paint );
				for (int k = 0; k < 5; k++) {
					g.drawText((k + 1)+"",20,fontsize + strHeight,paint );
					// Reads the activity's stored score strings directly for five rows, so
					// topscore1 must hold at least five entries.
					g.drawText(midlet.topscore1[k]+"",bgc,fontsize + strHeight,paint );
					g.drawLine(10, strHeight + 2, w - 10, strHeight + 2,paint);
					strHeight += fontsize + 5;
				}
			
			break;
			case 14:
				drawBitmap(g, menubg, 0, 0,20);

				paint.setTextSize(fontsize2);
				doSetColorRgb(255,255,255);
				paint.setTextAlign(Paint.Align.CENTER);
				// GString is drawn only when no request is running. Each line sits fontsize2 + 2
				// below the previous one, with a rule under every line except the last.
				if (subst == 0) {
					for (int k = 0; k < GString.length; k++) {
						g.drawText(GString[k],bgc, bgy + fontsize2 + (fontsize2 + 2)*k,paint );
						if (k < GString.length - 1) {
							g.drawLine(10, bgy + fontsize2 + (fontsize2 + 2)
											* k + 5, w - 10,
									bgy + fontsize2 + (fontsize2 + 2) * k + 5,paint);
						}
					}

				} else {
					g.drawText("Loading",bgc,bgy + fontsize2 * 3,paint);
				}
				break;
			case 15: // About
				drawBitmap(g, menubg, 0, 0,20);
				doSetColorRgb(255,255,255);
				paint.setTextSize(fontsize2);
				paint.setTextAlign(Paint.Align.CENTER);
				paintString(g, AboutInfo, bgc, bgy,fontsize2);
				break;
			// Drawing this state closes the activity through its onDestroy.
			case 16:
				midlet.onDestroy();
				break;
				//--------------------------------------------------FINAL--------------------------------------------------------------------------------
			case 30:// final Score
				drawBitmap(g, menubg, 0, 0,20);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(fontsize);
				doSetColorRgb(255,255,255);
				g.drawText("SCORECARD",w / 2,bgy + fontsize,paint);
				g.drawText(""+score,w / 2,bgy + fontsize*2,paint);
				g.drawText("STATISTICS",w / 2,bgy + fontsize*4,paint);
				// Percentages use integer division: 3 makes from 4 attempts gives 300 / 4 = 75%.
				// Each zero-attempt case prints 0% instead of dividing.
				if(attempts2>0){
					g.drawText("2 PTS. : " + makes2 + "/" + attempts2 + " - " + makes2*100 / attempts2 + "%",w / 2,bgy + fontsize*5,paint);
				}else{
					g.drawText("2 PTS. : " + makes2 + "/" + attempts2 + " - 0%",w / 2,bgy + fontsize*5,paint);
				}
				if(attempts3>0){
					g.drawText("3 PTS. : " + makes3 + "/" + attempts3 + " - " + makes3*100 / attempts3 + "%",w / 2,bgy + fontsize*6,paint);
				}else{
					g.drawText("3 PTS. : " + makes3 + "/" + attempts3 + " - 0%",w / 2,bgy + fontsize*6,paint);
				}
				if(attempts2+attempts3>0){
					g.drawText("ALL : " + (makes2+makes3) + "/" + (attempts2+attempts3) + " - " + (makes2+makes3)*100 / (attempts2+attempts3) + "%",w / 2,bgy + fontsize*7,paint);
				}else{
					g.drawText("ALL : " + (makes2+makes3) + "/" + (attempts2+attempts3) + " - 0%",w / 2,bgy + fontsize*7,paint);
				}
			
			break;
			case 31:// Submit Score
				drawBitmap(g, menubg, 0, 0,20);
				paint.setTextSize(fontsize2);
				doSetColorRgb(255,255,255);
				// Shows the explanation and the Yes/No rows. While subst is 1, only the waiting
				// text is shown.
				if (subst == 0) {
					paintString(g, SubText, bgc, bgy,fontsize2);
					paint.setTextSize(fontsize);
					paintMenu(g, menuItems4, selectIndex, soundy);
				} else {
					g.drawText("Submiting",bgc,bgy + fontsize2 * 3,paint);
				}
				break;
				
			case 110: // is sound on
				doSetColorRgb(255,255,255);
				fillRect(g,0,0,w,h);
				// The sound picture is centred vertically in the space above the Yes/No rows.
				drawBitmap(g,soundImg, w/2,(soundy-menuspace)/2,3);
				paint.setTextSize(fontsize);
				paintMenu(g,menuItems4, selectIndex, soundy);

				break;
			// Runs for one frame after the intro is tapped. It frees the three intro bitmaps, asks
			// for garbage collection and moves to the main menu, so no later frame draws them.
			case 1110:
				fugulogo.recycle();
				soundImg.recycle();
				intro.recycle();
				System.gc();
				introState=2;
				break;
			}
		break;
		case 1:
			switch (levelchange) {
			case 0:
				// playing 0 means the game runs. With 1, the paused screen is shown and every
				// counter freezes, because all game steps happen inside this branch.
				if (playing == 0) {
					drawBitmap(g, bg, w/2,0, 17);
					

					// frameCounter cycles from 1 to 100. Every tenth frame is one clock second,
					// and drawarea retargets the circle on every 35th frame.
					if (frameCounter < 100) {
						frameCounter++;
					} else {
						frameCounter = 1;
					}
					// The clock counts down only while a quarter is in play. During the jump part
					// of a dunk (manst 15, manshoott 2 or more), dunktime steps 0, 1, 2, 3 before
					// a second is taken, so the clock runs at a quarter of its speed.
					if (gameStage == 1 && frameCounter % 10 == 0) {
						if (time > 0) {
							if (manst == 15 && manshoott>=2) {
								if (dunktime < 3) {
									dunktime++;
								} else {
									time--;
									dunktime = 0;
								}
							} else {
								time--;
							}
						} else {
							// At zero, the quarter ends unless a dunk is in progress. A move or
							// stand is cut back to standing. Then either the next quarter is set
							// up with 60 seconds and waits for a tap (gameStage 0), or after
							// quarter 4 the game-over banner is shown (gameStage 4).
							if (manst != 15) {
								if (manst > 0 && manst < 10) {
									manstandt = 0;
									manst = 0;
								}
								if (levelgame < 4) {
									levelgame++;
									time = 60;
									gameStage = 0;
								} else {
									gameStage = 4;
								}
							}
						}
					}
					// Draw order matters: court layers, then the basket, the circle, the HUD, the
					// player and the controls, each covering what came before.
					drawBitmap(g,bg2,w / 2,tpy+98,17);
					drawBitmap(g,bg1,w / 2,tpy+116,17);
					drawBitmap(g,basketd,basketdx,basketdy,20);
					drawBitmap(g,basketu,basketux,basketuy,20);

					drawarea(g);
					// The clock and score are hidden during dunk steps 7 to 13, which draw a
					// full-screen close-up over the court.
					if (manst != 15 || !(manshoott>=7 && manshoott<=13)) {
						drawtime(g,15,21,11);
						drawBitmap(g,txtscore,185,8,20);
						drawscore(g,186,21,11, score);
					}
					drawman(g);
					// The direction pad and fire button are drawn at fixed coordinates. The arrow
					// for the current move is highlighted, and a different fire image shows while
					// a shot or dunk runs.
					if (manst != 15) {
						g.drawBitmap(navigation,120,203, paint);
						switch (manst) {
						case 2:
							g.drawBitmap(nau, 166,209, paint);
							break;
						case 4:
							g.drawBitmap(nal, 126,249, paint);
							break;
						case 6:
							g.drawBitmap(nar, 208,249, paint);
							break;
						case 8:
							g.drawBitmap(nad, 166,291, paint);
							break;
						}
						if (manst < 10) {
							g.drawBitmap(bfire0, firex,
									firey, paint);
						} else {
							g.drawBitmap(bfire1,
									firex, firey,paint);
						}
					}
					
					switch (gameStage) {
					case 0:
						drawBitmap(g, txtbg[levelgame - 1],w / 2,h/2,3);
						break;
					case 4:
						drawBitmap(g, txtbg[4],w / 2,h/2,3);
						break;
					}
					for (int i = 0; i < 2; i++) {
						if (btnslt == i) {
							switch (i) {
							case 0:
								drawBitmap(g, btn_home[1], btnx[0], btny,20);
								break;
							case 1:
								drawBitmap(g, btn_pause[1], btnx[0], btny,20);
								break;
							}
						} else {
							switch (i) {
							case 0:
								drawBitmap(g, btn_home[0], btnx[0], btny,20);
								break;
							case 1:
								drawBitmap(g, btn_pause[0], btnx[0], btny,20);
								break;
							}
						}
					}
					
				} else {
					drawBitmap(g, menubg, 0, 0,20);
					drawBitmap(g, btn2,w / 2,h/2 - btn2.getHeight() / 2,17);
					doSetColorRgb(255,255,255);
					g.drawText("Paused",w / 2,h/2 - btn2.getHeight()
							/ 2 + btn2.getHeight() / 2 + fontsize / 2 + tpfh,paint);
				}
				// Drawn last in both the running and paused views, so the home and pause/continue
				// buttons stay on top. btnslt selects the pressed image, and playing selects pause
				// or continue.
				for (int i = 0; i < 2; i++) {
					if (btnslt == i) {
						switch (i) {
						case 0:
							drawBitmap(g, btn_home[1], btnx[0], btny,20);
							break;
						case 1:
							switch (playing) {
							case 0:
								drawBitmap(g, btn_pause[1], btnx[1], btny,20);
								break;
							case 1:
								drawBitmap(g, btn_continue[1], btnx[1], btny,20);
								break;
							}
							break;
						}
					} else {
						switch (i) {
						case 0:
							drawBitmap(g, btn_home[0], btnx[0], btny,20);
							break;
						case 1:
							switch (playing) {
							case 0:
								drawBitmap(g, btn_pause[0], btnx[1], btny,20);
								break;
							case 1:
								drawBitmap(g, btn_continue[0], btnx[1], btny,20);
								break;
							}
							break;
						}
					}
				}
				break;

			}

			break;
		}
	}
	/**
	 * Lays out row i at y + i * menuspace. The row at index gets btn2 with white text; the others
	 * get btn1 with black text. The label baseline is the button middle plus half the font size
	 * plus tpfh. For example, a 30-pixel button with fontsize 15 and tpfh -4 puts row 0's baseline
	 * at y + 15 + 7 - 4 = y + 18. Both branches measure btn2, so the two button images should
	 * share a height.
	 */
	public void paintMenu(Canvas g,String[] s, int index,int y){
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(fontsize);
		for (int i = 0; i < s.length; i++) {
			if(i==index){
				drawBitmap(g, btn2,w / 2,y +i*menuspace,17);
				doSetColorRgb(255,255,255);
				g.drawText(s[i],w / 2,i*menuspace+y+btn2.getHeight() / 2+ fontsize / 2 + tpfh,paint);
			}else{
				drawBitmap(g, btn1,w / 2,y +i*menuspace,17);
				doSetColorRgb(0,0,0);
				g.drawText(s[i],w / 2,i*menuspace+y+btn2.getHeight() / 2+ fontsize / 2 + tpfh,paint);

			}
		}
		
	}
	/**
	 * Draws each line centred at x, with line i's baseline at y + (i + 1) * z, so z is the line
	 * pitch. The caller sets size and colour beforehand.
	 */
	public void paintString(Canvas g,String[] s, int x,int y,int z){
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < s.length; i++) {
			g.drawText(s[i],x,i*z+y+z,paint);
		}
	}
	/**
	 * Only a score above the fifth entry enters the table. It replaces that entry and is moved up
	 * by a descending bubble sort that stops after a pass with no swap. Example: 50, 40, 30, 20,
	 * 10 with score 35 becomes 50, 40, 30, 20, 35, then 50, 40, 30, 35, 20, then 50, 40, 35, 30,
	 * 20. Entries must be numeric strings, because parseInt throws otherwise.
	 */
	void checktopscore(){
		if(Integer.parseInt(midlet.topscore1[4])<score){
			midlet.topscore1[4]=score+"";
			midlet.pastlevel=levelgame;
			for(int i=0;i<midlet.topscore1.length;i++){
				int xch1=0;
				for(int j=0;j<midlet.topscore1.length-i-1;j++){
					if(Integer.parseInt(midlet.topscore1[j])<Integer.parseInt(midlet.topscore1[j+1])){
						String temp=midlet.topscore1[j];
						midlet.topscore1[j]=midlet.topscore1[j+1];
						midlet.topscore1[j+1]=temp;
						xch1++;
					}
				}
				if (xch1==0){
					break;
				}
			}

			// Rebuilds the stored form: entries are joined by '|' with none after the last, such
			// as 50|40|35|30|20, before the activity saves them.
			midlet.top5score="";
			for(int i=0;i<midlet.topscore1.length;i++){
				if(i<midlet.topscore1.length-1){
					midlet.top5score+=midlet.topscore1[i]+"|";
				}else{
					midlet.top5score+=midlet.topscore1[i]+"";
				}
				
			}
			
			midlet.savedata();
		}
	
	}
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(),y= event.getY();
        // Touches outside the view are consumed but ignored. A press only highlights
        // (ACTION_DOWN); the action happens on ACTION_UP, which uses the selection made at press
        // time.
        if(x<0||x>w||y<0||y>h){
        	return true;
        }
    	switch (event.getAction()) {
		 case MotionEvent.ACTION_DOWN:
			 switch (ingame) {
				case 0:
					switch (introState) {
					// Any tap on the intro picture goes to cleanup state 1110, which then opens
					// the main menu.
					case 1:
						selectIndex=-1;
						introState=1110;
						break;
					case 2:
						// Row i is tested from menusy + i * button height down one menuspace, and
						// the first matching row wins.
						for (int i = 0; i < menuItems.length; i++) {
							if (Rect.isPointInRect(x, y,w-btn1.getWidth(), menusy + btn1.getHeight()*i, btn1.getWidth(), menuspace)) {
								selectIndex=i;
								break;
							}
						}
						break;
					case 3:
						selectIndex=-1;
						for (int i = 0; i < menuItems2.length; i++) {
							// The same test one row lower, matching how the pause menu is drawn.
							// selectIndex is cleared first, so a press that misses every row
							// selects nothing.
							if (Rect.isPointInRect(x, y,w-btn1.getWidth(), menusy + menuspace * 1+menuspace*i, btn1.getWidth(), menuspace)) {
								selectIndex=i;
								break;
							}	
						}
						break;
					case 10:
						// The player choice comes from which half of the screen is touched and is
						// committed on release.
						if (x<w/2) {
							icolour=0;
						}else{
							icolour=1;
						}
						break;
					// Text screens close on any press and return to the main menu.
					case 11:
					case 13:
					case 14:
					case 15:
						selectIndex=-1;
						introState = 2;
						break;
					case 31:
					// Both prompts draw menuItems4 at soundy, so they share one hit test.
					case 110:
						selectIndex=-1;
						for (int i = 0; i < menuItems4.length; i++) {
							if (Rect.isPointInRect(x, y, w-btn1.getWidth(),soundy + menuspace*i, btn1.getWidth(), menuspace)) {
								selectIndex=i;
								break;
							}
						}
						break;
					}
					break;
				case 1:
						switch (levelchange) {
						case 0:
							// The two on-screen buttons are tested first and return at once, so
							// pressing one never also moves or shoots.
							btnslt = -1;
							for (int i = 0; i < 2; i++) {
								if (Rect.isPointInRect(x, y, btnx[i], btny, btn_home[0].getWidth() , btn_home[0].getHeight())) {
									btnslt = i;
									return true;
								}
							}
							if (playing == 0) {
								switch (gameStage) {
								case 1:
									// The fire button only starts something when no shot or dunk
									// is running (manst below 10). manshoott 0 starts the power
									// bar.
									if (Rect.isPointInRect(x, y,firex ,firey, firew, fireh)) {
										if (manst < 10) {
											manshoott = 0;
											switch (bonusst) {
											case 0:
												// abs(nextInt() % 15) is 0 to 14, so the new target
												// stripc is 4 to 18 pixels along the bar. The shot
												// animation depends on which third of the screen the
												// player stands in. With w = 240, manx 60 gives the
												// left shot (14) and manx 120 the middle shot (12).
												stripc = java.lang.Math.abs(mRandom.nextInt()% 15) + 4;
												stripcount = 0;
												if (manx <= w / 3) {
													manst = 14;
												} else if (manx > w / 3
														&& manx < w * 2 / 3) {
													manst = 12;
												} else if (manx > w * 2 / 3) {
													manst = 16;
												}
												break;
											case 1:
												// With a dunk earned (bonusst 1), a press inside the
												// circle starts a dunk. A random dunkkind picks the
												// animation and its stand-off point (117 or 120),
												// and tpdir is the direction toward it. Standing
												// exactly on that point skips the walk by starting
												// at manshoott 1.
												if (areast == 1) {
													dunkkind = java.lang.Math
															.abs(mRandom.nextInt()% 2);
													switch (dunkkind) {
													case 0:
														if (manx < 117) {
															tpdir = 4;
														} else if (manx > 117) {
															tpdir = 6;
														} else {
															manshoott = 1;
														}
														break;
													case 1:
														if (manx < 120) {
															tpdir = 4;
														} else if (manx > 120) {
															tpdir = 6;
														} else {
															manshoott = 1;
														}
														break;
														
													}
													manst = 15;
												} else {
													// Outside the circle the earned dunk is kept, and a
													// normal shot starts, set up the same way as above.
													stripc = java.lang.Math
															.abs(mRandom.nextInt()% 15) + 4;
													stripcount = 0;
													manshoott = 0;
													if (manx <= w / 3) {
														manst = 14;
													} else if (manx > w / 3
															&& manx < w * 2 / 3) {
														manst = 12;
													} else if (manx > w * 2 / 3) {
														manst = 16;
													}
												}
												break;
											}
										}
									} else if (Rect.isPointInRect(x, y,firex- firew, firey, firew, fireh)) {
										if (manst == 0) {
											manmut = 0;
											manst = 4;
										}
									} else if (Rect.isPointInRect(x, y,firex + firew, firey,
											firew, fireh)) {
										if (manst == 0) {
											manmut = 0;
											manst = 6;
										}
									} else if (Rect.isPointInRect(x, y,firex, firey - fireh,
											firew, fireh)) {
										if (manst == 0) {
											manmut = 0;
											manst = 2;
										}
									} else if (Rect.isPointInRect(x, y,firex, firey + fireh,
											firew, fireh)) {
										if (manst == 0) {
											manmut = 0;
											manst = 8;
										}
									}
									break;
								}
							}
							break;
						}

						break;
					}
				break;
				case MotionEvent.ACTION_UP:
					switch (ingame) {
					case 0:
						switch (introState) {
						case 2:
							// The row highlighted at touch-down is acted on here.
							if (selectIndex>=0) {
								// Item 0 reads Start Game on a fresh menu and leads to player
								// select. As Continue, it returns to the court, pausing the menu
								// music first when sound is on.
								if (selectIndex == 0) {
									if (menuItems[0].equals("Start Game")) {
										selectIndex=-1;
										icolour=-1;
										introState=10;

									} else {
										if (sound == 0) {
											try {
												midlet.sound1.pause();
												midlet.sound1pst=0;
											} catch (Exception e) {
											}

										}
										ingame = 1;
									}
								} else if (selectIndex == 2) {
									// The label shows the current setting. Tapping flips both the
									// label and the flag, and pauses or restarts the activity's
									// music. Exceptions from the music player are ignored.
									if (menuItems[2].equals("Sound On")) {
										sound = 1;
										menuItems[2] = "Sound Off";
										try {
											midlet.sound1.pause();
											midlet.sound1pst=0;
										} catch (Exception e) {
										}
										selectIndex=-1;
									} else {
										sound = 0;
										menuItems[2] = "Sound On";
										midlet.playsound1();
										selectIndex=-1;
									}
								}
								else if(selectIndex==menuItems.length-1){
									midlet.onDestroy();
								}
								else {
									// Item 4 starts downloading the score list on a background
									// thread before switching to state 14, which shows the waiting
									// text while subst is 1. Items 1, 3, 4 and 5 map to index +
									// 10.
									if(selectIndex==4){
										doGetAction(GetScore);										
									}
									introState = selectIndex+10;
								}
							}
							break;
						case 3:
							// Pause menu: 0 resumes play, 1 starts a new game through player
							// select, 2 returns to the main menu and 3 closes the activity. The
							// selection is cleared afterwards.
							switch (selectIndex) {
							case 0:
								if (sound == 0) {
									try {
										midlet.sound1.pause();
										midlet.sound1pst=0;
									} catch (Exception e) {
									}

								}
								ingame = 1;
								break;
							case 1:
								icolour=-1;
								introState = 10;
								break;
							case 2:
								introState = 2;
								break;
							case 3:
								midlet.onDestroy();
								break;
							}
							selectIndex=-1;
							break;
					case 10:
					// loadimage indexes the frame tables by icolour, so a release without a chosen
					// player does nothing.
					if(icolour>=0){	
						loadimage();
					}
					break;
					case 30:
						// Any tap on the scorecard leads to the submit prompt.
						selectIndex = -1;
						introState = 31;
						break;
					case 31:
						// Yes hands over to the activity's DIALOG3 dialog; No returns to the main
						// menu.
						switch (selectIndex) {
						case 0:
							midlet.showDialog(CrunchTimeBasketballActivity.DIALOG3);
							break;
						case 1:
							introState = 2;
							break;
						}
						selectIndex = -1;
						break;
					case 110:
						// First-run sound prompt. Yes turns sound on and starts the music. No
						// turns it off and relabels the menu item. Both continue to the intro
						// picture, and a release between rows keeps the prompt.
						switch (selectIndex) {
						case 0:
							sound = 0;
							try{
								midlet.playsound1();
							}catch(Exception e){}
							introState = 1;
							break;
						case 1:
							sound = 1;
							menuItems[2]="Sound Off";
							introState = 1;
							break;
						}
						break;
					}
				break;
				case 1:
					switch (levelchange) {
					case 0:
						// Home leaves for the pause menu with item 0 relabelled Continue, and
						// resumes the menu music if sound is on. Game fields are kept, so Continue
						// picks up where play stopped. The second button toggles pause.
						switch (btnslt) {
						case 0:
							selectIndex=-1;
							menuItems[0]="Continue";
							introState = 3;

							if (sound == 0) {
								try {
									midlet.playsound1();
								} catch (Exception e) {
								}
							}
							ingame = 0;
							btnslt = -1;
							break;
						case 1:
							switch (playing) {
							case 0:
								playing = 1;
								break;
							case 1:
								playing = 0;
								break;
							}
							btnslt = -1;
							break;
						}
						// Releases while the game runs also drive play: the first release after a
						// banner starts the quarter.
						if (playing == 0) {
							switch (gameStage) {
							case 0:
								gameStage = 1;
								break;

							case 1:
								// A move lasts only while its arrow is held; the release returns
								// the player to standing.
								switch (manst) {
								case 2:
								case 4:
								case 6:
								case 8:
									manstandt = 0;
									manst = 0;
									break;
								case 12:
								case 14:
								case 16:
									// Releasing fire while the power bar still runs fires the
									// shot. Its worth is set only inside the circle; outside it,
									// tppoints is 0 and no attempt is counted.
									if (manshoott == 0) {
										if (areast == 1) {
											// Zones depend on the player's y. Below y 110 a shot
											// is worth 2. From 110 to 120 it is worth 3 only
											// within 10 pixels of a side edge, and from 121 to 132
											// only within 30 pixels. Past 132 it is worth 3.
											// Example: with w = 240, many = 125 and manx = 20, 20
											// is under 30, so the shot is worth 3.
											if (many < 110) {
												attempts2++;
												tppoints = 2;
											} else if (many >= 110
													&& many < 121) {
												if (manx >= 10
														&& manx <= w - 10) {
													attempts2++;
													tppoints = 2;
												} else {
													attempts3++;
													tppoints = 3;
												}
											} else if (many >= 121
													&& many <= 132) {
												if (manx >= 30
														&& manx <= w - 30) {
													attempts2++;
													tppoints = 2;
												} else {
													attempts3++;
													tppoints = 3;
												}
											} else if (many > 132) {
												attempts3++;
												tppoints = 3;
											}
										} else {
											tppoints = 0;
										}
										// The expression reduces to |stripc - stripcount + 6| <=
										// 5, so the shot goes in when stripcount is from stripc +
										// 1 to stripc + 11. With stripc 10, stripcount must be 11
										// to 21. stripcount moves in steps of 3, so a release at
										// 12, 15, 18 or 21 scores.
										if ((java.lang.Math
												.abs((manx
														- power1.getWidth()
														/ 2 + 3 + stripc + 2)
														- (manx - power1
																.getWidth()
																/ 2 - 4
																+ stripcount + 3))) <= 5) {
											goal = 0;
										} else {
											goal = 1;
										}
										// Stops the power bar; drawman then runs the throw frames.
										manshoott = 1;
									}
									break;
								}
								break;
							case 4:
								// After the game-over banner, a release ends the game. It restores
								// the Start Game label, records a top score if one was earned,
								// shows the scorecard and resumes the menu music.
								menuItems[0]="Start Game";
								checktopscore();
								introState = 30;
								if (sound == 0) {
									try {
										midlet.playsound1();
									} catch (Exception e) {
									}
								}
								ingame = 0;
								break;
							}
						}
						break;
					}
					break;
				}
			break;
		}	
        return true;
    }
    /**
     * Back key: text screens and player select return to the main menu. During play it acts like
     * the home button and opens the pause menu. Other menu states ignore it.
     */
    void KeyBack(){
    	switch (ingame) {
		case 0:
			switch (introState) {
			case 10:
			case 11:
			case 13:
			case 14:
			case 15:
				selectIndex=-1;
				introState = 2;
				break;
				}
				break;
		case 1:
			selectIndex=-1;
			menuItems[0]="Continue";
			introState = 3;
			if (sound == 0) {
				try {
					midlet.playsound1();
				} catch (Exception e) {
				}
			}
			ingame = 0;
			break;
		}
    }
	/**
	 * Draws b nested outlines around img placed at x, y. The first sits 5 pixels outside the
	 * image, and each later one grows by 1 pixel per side.
	 */
	void drawoutline(Canvas g,Bitmap img,int x,int y,int b){
		doSetColorRgb(255,196,10);
		for (int i = 0; i < b; i++) {
			drawRect(g,x - 5 - i, y - 5 - i, img.getWidth() + 10 + i * 2,img.getHeight() + 10 + i * 2);
		}
	
	}
	/**
	 * Saves the canvas state before clipping, so every call must be matched by restoreSetClip to
	 * pop that state.
	 */
	public static void setClip(Canvas c, int x, int y, int width, int height) {
		c.save();
		c.clipRect(x, y, x+width, y+height);
	}

	public static void restoreSetClip(Canvas c) {
		c.restore();
	}
	/**
	 * These helpers change the shared static paint, so colour and style carry over into whatever
	 * is drawn next, including text.
	 */
	public static void doSetColorRgb (int r, int g, int b) {
	    	paint.setColor(Color.rgb(r, g, b));
	}
	/**
	 * Takes width and height and converts them to Canvas's left, top, right and bottom.
	 */
	public static void fillRect(Canvas c, int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x+width, y+height, paint);
	}
	public static void drawRect(Canvas c, int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		c.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * x, y is the anchor point and align is the sum of the bit constants. For example, 17 centres
	 * the image horizontally with y as its top, and 33 centres it with y as its bottom. Values not
	 * listed draw nothing.
	 */
	void drawBitmap(Canvas g, Bitmap bm, int x, int y, int align) {

		switch(align)
		{
			case 3://center
				g.drawBitmap(bm, x - bm.getWidth()/2, y - bm.getHeight()/2,paint);
			break;
			case 6://vcenter - left
				g.drawBitmap(bm, x, y - bm.getHeight()/2,paint);
			break;
			case 10://vcenter - right
				g.drawBitmap(bm, x - bm.getWidth(), y - bm.getHeight()/2,paint);
			break;
			case 17://hcenter - top
				g.drawBitmap(bm, x - bm.getWidth()/2, y,paint);
			break;
			case 20://left top
				g.drawBitmap(bm, x, y,paint);
			break;
			case 24://right top
				g.drawBitmap(bm, x - bm.getWidth(), y,paint);
			break;
			case 33://hcenter -bottom
				g.drawBitmap(bm, x - bm.getWidth()/2, y - bm.getHeight(),paint);
			break;
			case 36://left bottom
				g.drawBitmap(bm, x, y - bm.getHeight(),paint);
			break;
			case 40://right bottom
				g.drawBitmap(bm, x - bm.getWidth(), y - bm.getHeight(),paint);
			break;
		}
	}
	/**
	 * Starts a new game for the chosen player. It resets state through playagain, decodes that
	 * player's frames and mirrors the left-facing frames into right-facing ones. Then it unpauses,
	 * stops the menu music and switches to the court.
	 */
	void loadimage() {
		levelgame=1;
		playagain();
		for (int i = 0; i < manstand.length; i++) {
			manstand[i] = BitmapFactory.decodeResource(midlet.res, manstandid[icolour][i]);
		}
		for (int i = 0; i < manushoot.length; i++) {
			manushoot[i] = BitmapFactory.decodeResource(midlet.res, manushootid[icolour][i]);
			manlshoot[i] = BitmapFactory.decodeResource(midlet.res, manlshootid[icolour][i]);
			// createBitmap applies the mirror matrix and returns a horizontally flipped copy of
			// the same size. That is why drawmanmr can measure manml frames.
			Matrix m = new Matrix();
			m.setValues(mirror);
			manrshoot[i] = Bitmap.createBitmap(manlshoot[i], 0, 0,manlshoot[i].getWidth(), manlshoot[i].getHeight(), m, true);
		}
		for (int i = 0; i < mandunk.length; i++) {
			mandunk[i] = BitmapFactory.decodeResource(midlet.res, mandunkid[icolour][i]);
		}
		for (int i = 0; i < manml.length; i++) {
			manml[i] = BitmapFactory.decodeResource(midlet.res, manmlid[icolour][i]);
			Matrix m = new Matrix();
			m.setValues(mirror);
			manmr[i] = Bitmap.createBitmap(manml[i], 0, 0,manml[i].getWidth(), manml[i].getHeight(), m, true);
		}
		for (int i = 0; i < manmu.length; i++) {
			manmu[i] = BitmapFactory.decodeResource(midlet.res, manmuid[icolour][i]);
		}
		playing = 0;
		btnslt = -1;
		levelchange = 0;
		if (sound == 0) {
			try {
				midlet.sound1.pause();
				midlet.sound1pst=0;
			} catch (Exception e) {
			}

		}
		ingame = 1;
	
	}
	/**
	 * Resets everything a new game needs. Play starts in quarter stage 0 with 60 seconds on the
	 * clock and the player a quarter of the way across the screen.
	 */
	public void playagain(){
			firing=0;
			dunkt=0;
			pressy=0;
			attempts2=0;
			makes2=0;
			attempts3=0;
			makes3=0;
			dunktime=0;
			gametime = 0;
			shott=0;
			shotst=0;
			manst=0;
			frameCounter=1;
			gameStage=0;
			score=0;
			lvscore=0;
			manx = w / 4;
			stripc=0;
			bonusst=0;
			goal=0;
			bflt1=0;
			tpbx=0;
			tpby=0;
			 time = (60);
			 dunkkind=0;
			 manstandt = 0;
			 manshoott = 0;
			 mandunkt = 0;
			 manmlt = 0;
			 manmrt = 0;
			 manmut = 0;
			 manmdt = 0;
			 ballfst=0;
			 bflt2=0;
			 areast=0;
			 bonusct=0;
			 tpdir=0;
			// The player starts three quarters of the way down the court band, or down the visible
			// part when the band runs past the screen. Example: bg1y 116, bg1h 247, h 320 gives
			// 363, which is not below 320, so many = 116 + 204 * 3 / 4 = 269.
			if (bg1y + bg1h < h) {
				many = bg1y + bg1h * 3 / 4;
			} else {
				many = bg1y + (h - bg1y) * 3 / 4;
			}
			areax = w*3/4;
			areay = h*3/4;
			// The circle starts at three quarters of the screen on both axes, with a random
			// direction (0 to 7) and speed (1 to 3).
			areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
			areamvx = java.lang.Math.abs(mRandom.nextInt() % 3) + 1;
			areamvy = java.lang.Math.abs(mRandom.nextInt() % 3) + 1;
			areaHit=false;
	}
	/**
	 * Each call starts a new thread, so the request does not block drawing. Results reach paint
	 * only through fields such as subst, GString and introState.
	 */
	void doGetAction(int kind) {
		Runnable action;
		action = new SendActionInfo(kind);
		new Thread(action).start();
	}

	class SendActionInfo implements Runnable {
		private int kind;

		public SendActionInfo(int kind) {
			this.kind = kind;
		}

		/**
		 * Any exception from the request is dropped here.
		 */
		public void run() {
			sendPostRequest();
		}
		
		public void sendPostRequest() {
			try {
				
				switch (kind) {
				case GetScore:
					getscore();
					break;

				case SubmitScore:
					subscore();
				}

			} catch (Exception ex) {

			}
		}
	}
	public void subscore() {
			// subst is set before the request, so the submit prompt shows its waiting text.
			subst = 1;
			BufferedReader bufferedReader = null;
			HttpClient httpclient = new DefaultHttpClient();
			try {

				// Name and email are URL-encoded into the query string together with the current
				// score.
				HttpGet request = new HttpGet(
						"http://www.pufferworks.example/backend/scoresubmission.asp?game=CrunchTimeBasketball&name="
								+ URLEncoder.encode(midlet.name) + "&email="
								+ URLEncoder.encode(midlet.email) + "&score=" + score);
				HttpResponse response = httpclient.execute(request);
				HttpEntity entity = response.getEntity();

				InputStream is = entity.getContent();
				bufferedReader = new BufferedReader(new InputStreamReader(is));

			} catch (Exception e) {
			} finally {
				// Whatever the outcome, the screen returns to the main menu, the waiting flag
				// clears, the reader is closed if it was opened, and the client's connections are
				// shut down.
				introState = 2;
				subst = 0;
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException ignore) {
					}
				}
				httpclient.getConnectionManager().shutdown();
			}
	}
	public void getscore() {
		subst = 1;
		try {
			// Sets 30-second connect and read timeouts and follows redirects, so a stalled server
			// ends the request and the Loading screen after at most about that long per phase.
			httpParameters = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

			HttpConnectionParams.setSoTimeout(httpParameters, 30000);

			HttpClientParams.setRedirecting(httpParameters, true);

			httpClient = new DefaultHttpClient(httpParameters);

			httpGet = new HttpGet(
					"http://www.pufferworks.example/backend/globalhighscore1.asp?game=CrunchTimeBasketball&name="
							+ URLEncoder.encode(midlet.name)
							+ "&email=" + URLEncoder.encode(midlet.email));

			HttpResponse httpResponse = httpClient.execute(httpGet);
			strr = "";
			// Only a 200 response is parsed; on any other status GString keeps its previous lines.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strr = EntityUtils.toString(httpResponse.getEntity());
				formatScore();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// subst is cleared in every outcome, so state 14 stops showing Loading.
			subst = 0;
			httpClient.getConnectionManager().shutdown();
			try {
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Splits the body on '~~' into GString lines, in order. Text after the last separator is not
	 * stored. For a~~b~~c, GString[0] gets a and GString[1] gets b, and c stays in strr. After the
	 * tenth piece i stays at 9, so further pieces overwrite the last line.
	 */
	private void formatScore() {
		int i = 0;
		try {
			while (strr.indexOf("~~") != -1) {
				GString[i] = strr.substring(0, strr.indexOf("~~"));
				strr = strr.substring(strr.indexOf("~~") + 2);
				if (i < 9) {
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Box test between the image centred at x1, y1 and a 1-pixel box at x2, y2, with inclusive
	 * edges. Example: a 40 x 20 image centred at (100, 200) matches points with x from 79 to 120
	 * and y from 189 to 210.
	 */
	public boolean hit(Canvas g,Bitmap img, int x1, int y1, int x2, int y2) {
		int bw=img.getWidth(),bh=img.getHeight(),w2=1,h2=1;
		boolean chk;
		x1=x1-bw/2;
		y1=y1-bh/2;
		if (x1 + bw >= x2 && x1 <= x2 + w2 && y2 + h2 >= y1 && y1 + bh >= y2) {
			chk = true;
		}
		else {
			chk = false;
		}
		return chk;
	}
	void drawarea(Canvas g){ 
		// areast is refreshed only while no shot or dunk runs. It therefore keeps its value from
		// the moment of release, and the scoring and bonus decisions use that value.
		if (manst < 10) {
			areaHit = hit(g,imgareab[levelgame - 1], areax, areay, manx,many);
			if (areaHit) {
				areast = 1;
			} else {
				areast = 0;
			}
		}
		switch (areast) {
		case 0:
			drawBitmap(g, imgareab[levelgame - 1], areax,areay,3);
			break;
		case 1:
			drawBitmap(g, imgarear[levelgame - 1], areax,areay,3);
			break;
		}
		// Every 35 frames the circle gets a new random speed and direction, even if it has not
		// reached a limit.
		if (frameCounter % 35 == 0) {
			areamvx = java.lang.Math.abs(mRandom.nextInt() % 3) + 1;
			areamvy = java.lang.Math.abs(mRandom.nextInt() % 3) + 1;
			areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
		}
		// The circle drifts only during play and while the player is free to move. In normal mode
		// it stays at least half a walk-frame width from each side, between y tpy + 150 and h -
		// 18. In bonus mode (bonusst 1) it is kept to the middle third horizontally and below tpy
		// + 220.
		if (gameStage == 1 && manst<10) {
			switch (areadst) {
			// UL
			case 0:
				switch (bonusst) {
				case 0:
					if (areax > manml[1].getWidth() / 2) {
						areax = areax - areamvx;
					}
					if (areay > tpy + 150) {
						areay = areay - areamvy;
					}
					// A diagonal picks a new direction only when both of its limits are reached.
					// Until then it slides along the edge it has hit.
					if (areax <= manml[1].getWidth() / 2
							&& areay <= 150) {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				case 1:
					if (areax > w / 3) {
						areax = areax - areamvx;
					}
					if (areay > tpy + 220) {
						areay = areay - areamvy;
					}
					if (areax <= w / 3 && areay <= tpy + 220) {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				}
				break;
			// U
			case 1:
				switch (bonusst) {
				case 0:
					// A straight direction picks a new one as soon as its single limit is reached.
					if (areay > tpy + 150) {
						areay = areay - areamvy;
					} else {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				case 1:
					if (areay > tpy + 220) {
						areay = areay - areamvy;
					} else {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				}
				break;
			// UR
			case 2:
				switch (bonusst) {
				case 0:
					if (areax < w - manml[1].getWidth() / 2) {
						areax = areax + areamvx;
					}
					if (areay > tpy + 150) {
						areay = areay - areamvy;
					}
					if (areax >= w - manml[1].getWidth() / 2
							&& areay <= tpy + 150) {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				case 1:
					if (areax < w * 2 / 3) {
						areax = areax + areamvx;
					}
					if (areay > tpy + 220) {
						areay = areay - areamvy;
					}
					if (areax >= w * 2 / 3
							&& areay <= tpy + 220) {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				}
				break;
			// R
			case 3:
				switch (bonusst) {
				case 0:
					if (areax < w - manml[1].getWidth() / 2) {
						areax = areax + areamvx;
					} else {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				case 1:
					if (areax < w * 2 / 3) {
						areax = areax + areamvx;
					} else {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				}
				break;
			// DR
			case 4:
				switch (bonusst) {
				case 0:
					if (areax < w - manml[1].getWidth() / 2) {
						areax = areax + areamvx;
					}
					if (areay < h - 18) {
						areay = areay + areamvy;
					}
					if (areax >= w - manml[1].getWidth() / 2
							&& areay >= h - 18) {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				case 1:
					if (areax < w * 2 / 3) {
						areax = areax + areamvx;
					}
					if (areay < h - 18) {
						areay = areay + areamvy;
					}
					if (areax >= w * 2 / 3 && areay >= h - 18) {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				}
				break;
			// D
			case 5:
				switch (bonusst) {
				case 0:
					if (areay < h - 18) {
						areay = areay + areamvy;
					} else {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				case 1:
					if (areay < h - 18) {
						areay = areay + areamvy;
					} else {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				}
				break;
			// DL
			case 6:
				switch (bonusst) {
				case 0:
					if (areax > manml[1].getWidth() / 2) {
						areax = areax - areamvx;
					}
					if (areay < h - 18) {
						areay = areay + areamvy;
					}
					if (areax <= manml[1].getWidth() / 2
							&& areay >= h - 18) {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				case 1:
					if (areax > w / 3) {
						areax = areax - areamvx;
					}
					if (areay < h - 18) {
						areay = areay + areamvy;
					}
					if (areax <= w / 3 && areay >= h - 18) {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				}
				break;
			// L
			case 7:
				switch (bonusst) {
				case 0:
					if (areax > manml[1].getWidth() / 2) {
						areax = areax - areamvx;
					} else {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				case 1:
					if (areax > w / 3) {
						areax = areax - areamvx;
					} else {
						areadst = java.lang.Math.abs(mRandom.nextInt() % 8);
					}
					break;
				}
				break;
			}
		}
	}
	/**
	 * Draws the quarter picture, then a fixed 0 and digits[10], then two digits for the seconds.
	 * time 45 gives 45 / 10 = 4 and 45 - 40 = 5; time 7 gives 0 and 7. Values outside 0 to 99 draw
	 * no seconds.
	 */
	void drawtime(Canvas g,int x, int y, int sw){
		drawBitmap(g, qtr[levelgame - 1], 17, 8,20);
		drawBitmap(g,digits[0],x,y,20);
		drawBitmap(g,digits[10],x+sw*1,y,20);
		if (time >= 0 && time <= 9) {
			drawBitmap(g,digits[0],x+sw*2,y,20);
			drawBitmap(g,digits[time],x+sw*3,y,20);
		} else if (time >= 10 && time <= 99) {
			drawBitmap(g,digits[time/10 ],x+sw*2,y,20);
			drawBitmap(g,digits[time-time / 10 * 10],x + sw * 3, y,20);
		}
	}
	/**
	 * Draws three zero-padded digits, sw pixels apart. 7 draws 0 0 7, and 235 draws 235 / 100 = 2,
	 * 35 / 10 = 3 and 35 - 30 = 5. Scores above 999 draw no digits.
	 */
	void drawscore(Canvas g,int x, int y, int sw,int dscore) {
		if (dscore >= 0 && dscore <= 9) {
			drawBitmap(g,digits[0],x,y,20);
			drawBitmap(g,digits[0],x+sw*1,y,20);
			drawBitmap(g,digits[dscore],x+sw*2,y,20);
		} else if (dscore >= 10 && dscore <= 99) {
			drawBitmap(g,digits[0],x,y,20);
			drawBitmap(g,digits[dscore/10],x+sw*1,y,20);
			drawBitmap(g,digits[dscore-dscore / 10 * 10],x+sw*2,y,20);
		} else if (dscore >= 100 && dscore <= 999) {
			drawBitmap(g,digits[dscore/100],x,y,20);
			drawBitmap(g,digits[(dscore-dscore / 100 * 100)/10],x+sw*1,y,20);
			drawBitmap(g,digits[dscore-dscore / 100 * 100-(dscore-dscore / 100 * 100)/10*10],x+sw*2,y,20);
		}
	}
	/**
	 * Draws the player for the current manst and advances that state's frame counter. Several
	 * cases also move the player, add to the score and return manst to 0, so play advances here.
	 */
	void drawman(Canvas g){
		drawBitmap(g, imgshadow,manx,many,3);
		switch (manst) {
		// S
		case 0:
			drawBitmap(g, net[0], netx, nety,20);
			switch (manstandt) {
			case 0:
			case 6:
				drawBitmap(g, ball[0],manx - manstand[0].getWidth() / 2 + 44, many
								- manstand[0].getHeight() + 30,20);
				drawBitmap(g,manstand[1], manx - manstand[0].getWidth() / 2 + 32,many - manstand[0].getHeight() + 28,20);

				drawBitmap(g, manstand[0], manx, many,33);
				break;
			case 1:
				drawBitmap(g,ball[0],manx - manstand[0].getWidth() / 2 + 44,many
								- manstand[0].getHeight() + 45,20);
				drawBitmap(g,manstand[1], manx - manstand[0].getWidth() / 2 + 30,
						many - manstand[0].getHeight() + 28,20);
				drawBitmap(g,manstand[0], manx, many,33);
				break;
			case 2:
				drawBitmap(g,ball[0],manx - manstand[0].getWidth() / 2 + 44, many,36);
				drawBitmap(g,manstand[2], manx - manstand[0].getWidth() / 2 + 31,
						many - manstand[0].getHeight() + 29,20);
				drawBitmap(g,manstand[0], manx, many,33);
				if (sound == 0) {
					midlet.soundplay(midlet.hitsound, 0);
				}
				break;
			case 3:
				drawBitmap(g,ball[1],manx - manstand[0].getWidth() / 2 + 44, many,36);
				drawBitmap(g,manstand[2], manx - manstand[0].getWidth() / 2 + 31,
						many - manstand[0].getHeight() + 29,20);
				drawBitmap(g,manstand[0], manx, many,33);
				break;
			case 4:
				drawBitmap(g,ball[0],manx - manstand[0].getWidth() / 2 + 44,many
								- manstand[0].getHeight() + 40,20);
				drawBitmap(g,manstand[2], manx - manstand[0].getWidth() / 2 + 31,
						many - manstand[0].getHeight() + 29,20);
				drawBitmap(g,manstand[0], manx, many,33);
				break;
			case 5:
				drawBitmap(g,ball[0],manx - manstand[0].getWidth() / 2 + 44,many
								- manstand[0].getHeight() + 38,20);
				drawBitmap(g,manstand[1], manx - manstand[0].getWidth() / 2 + 30,
						many - manstand[0].getHeight() + 28,20);

				drawBitmap(g,manstand[0], manx, many,33);
				break;
			}
			if (manstandt < 6) {
				manstandt++;
			} else {
				manstandt = 0;
			}

			break;
		// U
		case 2:
			drawBitmap(g, net[0], netx, nety,20);
			drawmanmu(g);
			if (manmut < 7) {
				manmut++;
			} else {
				manmut = 0;
			}
			// Moves 6 pixels per frame and never goes above y tpy + 150.
			if (many > tpy + 150 + 6) {
				many = many - 6;
			}
			break;
		// L
		case 4:
			drawBitmap(g, net[0], netx, nety,20);
			drawmanml(g);
			if (manmlt < 4) {
				manmlt++;
			} else {
				manmlt = 0;
			}
			// Moves 8 pixels per frame and stops where half a walking frame still fits before the
			// left edge.
			if (manx > manml[1].getWidth() / 2 + 8) {
				manx = manx - 8;
			}
			break;
		// R
		case 6:
			drawBitmap(g, net[0], netx, nety,20);
			drawmanmr(g);
			if (manmrt < 4) {
				manmrt++;
			} else {
				manmrt = 0;
			}
			// Moves 8 pixels per frame and stops once the player is within about half a walking
			// frame of the right edge.
			if (manx < w - manml[1].getWidth() / 2 - 6) {
				manx = manx + 8;
			}
			break;
		// D
		case 8:
			drawBitmap(g, net[0], netx, nety,20);
			drawmanmu(g);
			if (manmut < 7) {
				manmut++;
			} else {
				manmut = 0;
			}
			// Moves down 6 pixels per frame until it reaches the bottom of the court band or of
			// the screen, whichever comes first.
			if (bg1y + bg1h < h) {
				if (many < bg1y + bg1h - 6) {
					many = many + 6;
				}
			} else {
				if (many < h - 6) {
					many = many + 6;
				}
			}
			break;
		// shot from the middle
		case 12:
			// The middle shot releases the ball at manshoott 5. Until then only the empty net is
			// drawn.
			if (manshoott>=5) {
				switch (ballfst) {
				case 0:
					drawBitmap(g, net[0], netx, nety,20);
					// Flight lasts 12 frames, with bflt1 from 0 to 11. Frames 0 to 7 move in a
					// straight line toward the rim with a lift of bflt1 * 45 / 11. At frame 7 that
					// lift is 315 / 11 = 28, the same 28 subtracted in tpby, so frame 8 starts at
					// frame 7's height. Frames 8 to 11 then close the remaining height in thirds
					// and reach lbally at frame 11.
					if (bflt1 < 8) {
					drawBitmap(g, ball[0],ballx + bflt1 * (lballx - ballx) / 11,						bally+ bflt1*(lbally-bally)/11-bflt1 * 45 / 11,20);
					} else {
						drawBitmap(g, ball[0],ballx + bflt1*(lballx-ballx)/11,tpby+(lbally-tpby)*(bflt1-8)/3,20);
					}
					if (bflt1 < 11) {
						bflt1++;
					} else {
						bflt2 = 1;
						ballfst = 1;
					}
					break;
				case 1:
					// A make adds tppoints once, at bflt2 1. The ball then drops 80 pixels through
					// the net over frames 1 to 8 while net frames 0 to 3 play.
					if (goal == 0) {
						if (bflt2 == 1) {
							switch (tppoints) {
							case 2:
								makes2++;
								break;
							case 3:
								makes3++;
								break;
							}
							lvscore += tppoints;
							score = lvscore;
						}
						if (bflt2 <= 6) {
							drawBitmap(g, ball[0], lballx, lbally + bflt2*80/6,20);
						} else if (bflt2 == 7) {
							drawBitmap(g, ball[0], lballx, lbally + 80-15,20);
						} else if (bflt2 == 8) {
							drawBitmap(g, ball[0], lballx, lbally + 80,20);
						}
						if (bflt2 <= 4) {
							drawBitmap(g, net[bflt2 - 1], netx, nety,20);
						} else {
							drawBitmap(g, net[0], netx, nety,20);
						}
						if (bflt2 < 8) {
							bflt2++;

						} else {
							// The first make from the circle counts toward the bonus (bonusct 1).
							// The second earns the dunk (bonusst 1) and moves the circle into the
							// narrower bonus zone. A make from outside the circle resets the
							// bonus. With w = 240, the normal circle's new x falls between 60 and
							// 179.
							if (areast == 1) {
								if (bonusct < 1) {
									bonusct++;
									shott=0;
									shotst=1;
									areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+w / 4;
									areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
								} else {
									bonusst = 1;
									areax = java.lang.Math.abs(mRandom.nextInt()% (w / 3))+ w / 3;
									areay = java.lang.Math.abs(mRandom.nextInt()% (h - (tpy + 220)))+(tpy + 220);
								}
							} else {
								areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+ w / 4;
								areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
								shott=0;
								shotst=2;
								bonusct = 0;
								bonusst = 0;
							}
							areadst = java.lang.Math.abs(mRandom.nextInt()% 8);
							areamvx = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							areamvy = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							manstandt = 0;
							manst = 0;
						}
					} else {
						drawBitmap(g, net[0], netx, nety,20);
						if (bflt2 == 0) {
							drawBitmap(g, ball[0], lballx, lbally - 10,20);
						} else if (bflt2 == 1) {
							drawBitmap(g, ball[0], lballx, lbally - 20,20);
						} else if (bflt2 >= 2 && bflt2 <= 8) {
							drawBitmap(g, ball[0], lballx, lbally - 30+ (bflt2 - 2)* 130 / 6,20);

						} else if (bflt2 == 9) {
							drawBitmap(g, ball[0], lballx, lbally - 30 + 130 - 15,20);
						} else if (bflt2 == 10) {
							drawBitmap(g, ball[0], lballx, lbally - 30 + 130,20);
						}
						if (bflt2 < 10) {
							bflt2++;
						} else {
							shott=0;
							shotst=2;
							bonusct = 0;
							bonusst = 0;
							areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+ w / 4;
							areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
							areadst = java.lang.Math.abs(mRandom.nextInt()% 8);
							areamvx = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							areamvy = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							manstandt = 0;
							manst = 0;
						}
					}
					break;
				}
			} else {
				drawBitmap(g, net[0], netx, nety,20);
			}
			// Throw steps: 0 runs the power bar, and each later value draws one pose and moves to
			// the next. Step 10 holds the end pose until the ball code above returns manst to 0.
			switch (manshoott) {
			case 0:
				drawBitmap(g,manushoot[0],manx,many,33);	
				drawBitmap(g,power1,manx-power1.getWidth()/2,many-manushoot[0].getHeight()-power1.getHeight()-5,20);
				doSetColorRgb(255,0,0);
				// The red box marks the target at stripc, and power2 is the marker moving 3 pixels
				// per frame. If the marker reaches 33 before release, the throw continues on its
				// own.
				fillRect(g,manx-power1.getWidth()/2+3+stripc,many-manushoot[0].getHeight()-power1.getHeight()-5+2,5,7);
				drawBitmap(g,power2,manx-power1.getWidth()/2-4+stripcount,many-manushoot[0].getHeight()-power1.getHeight()-5-6,20);
				if(stripcount<33){
					stripcount+=3;
				}else{
					manshoott=1;
				}
				break;
			case 1:
				drawBitmap(g,manushoot[0],manx,many,33);		
				manshoott=2;
				break;
			case 2:
				drawBitmap(g, ball[0],manx - manushoot[1].getWidth() / 2 + 11,
						many - 2 - manushoot[1].getHeight() - 5,20);
				drawBitmap(g,manushoot[1],manx,many-2,33);
				// The launch point and rim target are set once here, and tpby is prepared for the
				// second half of the flight.
				ballx = manx - manushoot[2].getWidth() / 2 + 10;
				bally = many - 7 - manushoot[2].getHeight() - 5 ;
				bflt1 = 0;
				lballx = tpx+113;
				lbally = 25+tpy;
				ballfst=0;
				tpby=bally+(lbally-bally)*7/11-28;
				manshoott = 3;
				break;
			case 3:
				drawBitmap(g, ball[0],manx - manushoot[2].getWidth() / 2 + 10,
						many - 5 - manushoot[2].getHeight() - 5,20);
				drawBitmap(g,manushoot[2],manx,many-5,33);
				manshoott = 4;
				break;
			case 4:
				drawBitmap(g, ball[0],manx - manushoot[2].getWidth() / 2 + 10,
						many - 7 - manushoot[2].getHeight() - 5,20);
				drawBitmap(g,manushoot[2],manx,many-7,33);
				manshoott = 5;
				break;
			case 5:
					drawBitmap(g,manushoot[3],manx,many-9,33);
				manshoott = 6;
				break;
			case 6:
					drawBitmap(g,manushoot[3],manx,many-7,33);
				manshoott = 7;
				break;
			case 7:
					drawBitmap(g,manushoot[3],manx,many-5,33);
				manshoott = 8;
				break;
			case 8:
					drawBitmap(g,manushoot[4],manx,many-3,33);
				manshoott = 9;
				break;
			case 9:
					drawBitmap(g,manushoot[0],manx,many,33);
				manshoott = 10;
				break;
			case 10:
				drawBitmap(g, manstand[2], manx - manstand[0].getWidth() / 2 + 31,
						many - manstand[0].getHeight() + 29,20);
				drawBitmap(g,manstand[0], manx, many,33);
				break;
			}
				break;
		// shot from the left
		case 14:
			// Left shot: the same ball and scoring flow as the middle shot, but the ball is
			// released at manshoott 7.
			if (manshoott>=7) {
				switch (ballfst) {
				case 0:
					drawBitmap(g, net[0], netx, nety,20);
					if (bflt1 < 8) {
					drawBitmap(g, ball[0],ballx + bflt1 * (lballx - ballx) / 11,						bally+ bflt1*(lbally-bally)/11-bflt1 * 45 / 11,20);
					} else {
						drawBitmap(g, ball[0],ballx + bflt1*(lballx-ballx)/11,tpby+(lbally-tpby)*(bflt1-8)/3,20);
					}
					if (bflt1 < 11) {
						bflt1++;
					} else {
						bflt2 = 1;
						ballfst = 1;
					}
					break;
				case 1:
					if (goal == 0) {
						if (bflt2 == 1) {
							switch (tppoints) {
							case 2:
								makes2++;
								break;
							case 3:
								makes3++;
								break;
							}
							lvscore += tppoints;
							score = lvscore;
						}
						if (bflt2 <= 6) {
							drawBitmap(g, ball[0], lballx, lbally + bflt2*80/6,20);
						} else if (bflt2 == 7) {
							drawBitmap(g, ball[0], lballx, lbally + 80-15,20);
						} else if (bflt2 == 8) {
							drawBitmap(g, ball[0], lballx, lbally + 80,20);
						}
						if (bflt2 <= 4) {
							drawBitmap(g, net[bflt2 - 1], netx, nety,20);
						} else {
							drawBitmap(g, net[0], netx, nety,20);
						}
						if (bflt2 < 8) {
							bflt2++;

						} else {
							if (areast == 1) {
								if (bonusct < 1) {
									bonusct++;
									shott=0;
									shotst=1;
									areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+w / 4;
									areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
								} else {
									bonusst = 1;
									areax = java.lang.Math.abs(mRandom.nextInt()% (w / 3))+ w / 3;
									areay = java.lang.Math.abs(mRandom.nextInt()% (h - (tpy + 220)))+(tpy + 220);
								}
							} else {
								areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+ w / 4;
								areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
								shott=0;
								shotst=2;
								bonusct = 0;
								bonusst = 0;
							}
							areadst = java.lang.Math.abs(mRandom.nextInt()% 8);
							areamvx = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							areamvy = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							manstandt = 0;
							manst = 0;
						}
					} else {
						drawBitmap(g, net[0], netx, nety,20);
						if (bflt2 == 0) {
							drawBitmap(g, ball[0], lballx, lbally - 10,20);
						} else if (bflt2 == 1) {
							drawBitmap(g, ball[0], lballx, lbally - 20,20);
						} else if (bflt2 >= 2 && bflt2 <= 8) {
							drawBitmap(g, ball[0], lballx, lbally - 30+ (bflt2 - 2)* 130 / 6,20);
						} else if (bflt2 == 9) {
							drawBitmap(g, ball[0], lballx, lbally - 30 + 130 - 15,20);
						} else if (bflt2 == 10) {
							drawBitmap(g, ball[0], lballx, lbally - 30 + 130,20);
						}
						if (bflt2 < 10) {
							bflt2++;
						} else {
							shott=0;
							shotst=2;
							bonusct = 0;
							bonusst = 0;
							areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+ w / 4;
							areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
							areadst = java.lang.Math.abs(mRandom.nextInt()% 8);
							areamvx = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							areamvy = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							manstandt = 0;
							manst = 0;
						}
					}
					break;

				}

			} else {
				drawBitmap(g, net[0], netx, nety,20);
			}
			switch (manshoott) {
			case 0:
				drawBitmap(g,ball[0],manx-manlshoot[0].getWidth()/2+26,many-manlshoot[0].getHeight()+24,20);
				drawBitmap(g,manlshoot[0],manx,many,33);
				drawBitmap(g,power1,manx-power1.getWidth()/2,many-manlshoot[0].getHeight()-power1.getHeight()-5,20);
				doSetColorRgb(255,0,0);
				fillRect(g,manx-power1.getWidth()/2+3+stripc,many-manlshoot[0].getHeight()-power1.getHeight()-5+2,8,7);
				drawBitmap(g,power2,manx-power1.getWidth()/2-4+stripcount,many-manlshoot[0].getHeight()-power1.getHeight()-5-6,20);
				if(stripcount<33){
					stripcount+=3;
				}else{
					manshoott=1;
				}
				break;
			case 1:
				drawBitmap(g,ball[0],manx-manlshoot[0].getWidth()/2+26,many-manlshoot[0].getHeight()+24,20);
				drawBitmap(g,manlshoot[0],manx,many,33);
				manshoott=2;
				break;
			case 2:
				drawBitmap(g,ball[0],manx-manlshoot[1].getWidth()/2+17,many-manlshoot[1].getHeight()+9,20);
				drawBitmap(g,manlshoot[1],manx,many,33);
				ballx=manx-manlshoot[3].getWidth()/2+22;
				bally=many-9-manlshoot[3].getHeight()-5;
				bflt1=0;
				lballx = tpx+113;
				lbally = 25+tpy;
				ballfst=0;
				tpby=bally+(lbally-bally)*7/11-28;
				manshoott = 3;
				break;
				
			case 3:
				drawBitmap(g,ball[0],manx-manlshoot[2].getWidth()/2+17,many-manlshoot[2].getHeight()-7,20);
				drawBitmap(g,manlshoot[2],manx,many,33);
				manshoott = 4;
				break;
			case 4:
				drawBitmap(g,ball[0],manx-manlshoot[3].getWidth()/2+22,many-5-manlshoot[3].getHeight()-5,20);
				drawBitmap(g,manlshoot[3],manx,many-5,33);
				manshoott = 5;
				break;
			case 5:
				drawBitmap(g,ball[0],manx-manlshoot[3].getWidth()/2+22,many-7-manlshoot[3].getHeight()-5,20);
				drawBitmap(g,manlshoot[3],manx,many-7,33);
				manshoott = 6;
				break;
			case 6:
				drawBitmap(g,ball[0],manx-manlshoot[3].getWidth()/2+22,many-9-manlshoot[3].getHeight()-5,20);
				drawBitmap(g,manlshoot[3],manx,many-9,33);
				manshoott = 7;
				break;
			case 7:
				drawBitmap(g,manlshoot[4],manx,many-6,33);
				manshoott = 8;
				break;
			case 8:
				drawBitmap(g,manlshoot[4],manx,many-3,33);
				manshoott = 9;
				break;
			case 9:
				drawBitmap(g,manlshoot[2],manx,many,33);
				manshoott = 10;
				break;
			case 10:
				drawBitmap(g,manlshoot[0],manx,many,33);
				break;
			}
			break;
		// Dunk
		case 15:
			drawBitmap(g, net[0], netx, nety,20);
			// Dunk steps: 0 walks to the stand-off point, and 1 climbs to bg1y + 55. From step 2
			// on, each step holds a pose for four frames (dunkt 0 to 3). Step 7 switches to the
			// close-up and scores, steps 8 to 13 shake the close-up backdrop, and step 15 returns
			// to standing.
			switch (manshoott) {
			case 0:
				switch (dunkkind) {
				case 0:
					switch (tpdir) {
					case 4:
						// Walks right 6 pixels per frame, then snaps to exactly tpx + 117 so the
						// dunk frames line up over the basket.
						if (manx < tpx+111) {
							drawmanmr(g);
							manx = manx + 6;
						} else {
							drawmanmr(g);
							dunktime = 0;
							dunkt = 0;
							manshoott = 1;
							manx =tpx+117;
						}
						if (manmrt < 4) {
							manmrt++;
						} else {
							manmrt = 0;
						}
						break;
					case 6:
						if (manx > tpx+123) {
							drawmanml(g);
							manx = manx - 6;
						} else {
							drawmanml(g);
							dunktime = 0;
							dunkt = 0;
							manshoott = 1;
							manx = tpx+117;
						}
						if (manmlt < 4) {
							manmlt++;
						} else {
							manmlt = 0;
						}
						break;
					}
					break;
				case 1:
					switch (tpdir) {
					case 4:
						if (manx < tpx+114) {
							drawmanmr(g);
							manx = manx + 6;
						} else {
							drawmanmr(g);
							dunktime = 0;
							dunkt = 0;
							manshoott = 1;
							manx =tpx+120;
						}
						if (manmrt < 4) {
							manmrt++;
						} else {
							manmrt = 0;
						}
						break;
					case 6:
						if (manx > tpx+126) {
							drawmanml(g);
							manx = manx - 6;
						} else {
							drawmanml(g);
							dunktime = 0;
							dunkt = 0;
							manshoott = 1;
							manx = tpx+120;
						}
						if (manmlt < 4) {
							manmlt++;
						} else {
							manmlt = 0;
						}
						break;
					}
					break;
				}
				break;
			case 1:
				drawmanmu(g);
				// Climbs 5 pixels per frame, then snaps to exactly bg1y + 55.
				if (many > bg1y + 55 + 5) {
					many = many - 5;
				} else {
					dunkt = 0;
					many = bg1y + 55;
					manshoott = 2;
				}
				if (manmut < 7) {
					manmut++;
				} else {
					manmut = 0;
				}
				break;
			case 2:
					drawBitmap(g,mandunk[0],manx,many-20,33);
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott = 3;
				}
				break;
			case 3:
				switch (dunkkind) {
				case 0:
					drawBitmap(g, ball[0],manx - mandunk[9].getWidth() / 2 + 15,
							many - 40 - mandunk[9].getHeight() - 5,20);
					drawBitmap(g,mandunk[9],manx,many-40,33);
					break;
				case 1:
					drawBitmap(g,mandunk[1],manx,many-40,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott = 4;
				}
				break;
			case 4:
				switch (dunkkind) {
				case 0:
					drawBitmap(g, ball[0],manx - mandunk[10].getWidth() / 2 + 19,
							many - 50 - mandunk[10].getHeight() - 11,20);
					drawBitmap(g,mandunk[10],manx,many-50,33);
					break;
				case 1:
					drawBitmap(g,mandunk[2],manx,many-53,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott = 5;
				}
				break;
			case 5:
				switch (dunkkind) {
				case 0:
					drawBitmap(g, ball[0],manx - mandunk[10].getWidth() / 2 + 19,
							many - 55 - mandunk[10].getHeight() - 11,20);
					drawBitmap(g,mandunk[10],manx,many-55,33);
					break;
				case 1:
					drawBitmap(g,mandunk[3],manx,many-66,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott = 6;
				}
				break;
			case 6:
				switch (dunkkind) {
				case 0:
					drawBitmap(g, ball[0],manx - mandunk[11].getWidth() / 2 + 15,
							many - 55 - mandunk[11].getHeight() - 11,20);
					drawBitmap(g,mandunk[11],manx,many-55,33);
					break;
				case 1:
					drawBitmap(g,mandunk[4],manx,many-80,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott = 7;
				}
				break;
			case 7:
				// The win sound is requested on each frame of this step. The close-up backdrop,
				// basket, ball and net are then drawn over the court.
				if(sound==0){
					midlet.soundplay(midlet.winsound, 0);
				}
				drawBitmap(g,tbg,0,0,20);
				drawBitmap(g,basketd,basketdx,basketdy,20);
				drawBitmap(g,basketu,basketux,basketuy,20);
				drawBitmap(g,ball[0],tpx+113,tpy+42,20);
				drawBitmap(g,net[1],netx,nety,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,mandunk[12],manx,many-52,33);
					break;
				case 1:
					drawBitmap(g,mandunk[5],manx,many-60,33);
					break;
				}
				// At the end of the hold, the dunk counts as a made 2-point attempt.
				if (dunkt < 3) {
					dunkt++;
				} else {
					attempts2++;
					makes2++;
					lvscore += 2;
					score = lvscore;
					dunkt = 0;
					manshoott = 8;
				}
				break;
			case 8:
				// The backdrop is drawn at a random y from -80 to -1 on each frame to shake it.
				// Star frames 0 to 3 play over steps 8 to 11.
				drawBitmap(g,tbg,0,java.lang.Math.abs(mRandom.nextInt() % 80)-80,20);
				drawBitmap(g,basketd,basketdx,basketdy,20);
				drawBitmap(g,basketu,basketux,basketuy+5,20);
				drawBitmap(g,ball[0],tpx+113,tpy+60,20);
				drawBitmap(g,star[0],tpx+91+star[0].getWidth()/2,0+star[0].getHeight()+tpy,33);
				drawBitmap(g,net[2],netx,nety+5,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,mandunk[12],manx,many-52+5,33);
					break;
				case 1:
					drawBitmap(g,mandunk[5],manx,many-60+5,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott++;
				}
				break;
			case 9:
				drawBitmap(g,tbg,0,java.lang.Math.abs(mRandom.nextInt() % 80)-80,20);
				drawBitmap(g,basketd,basketdx,basketdy,20);
				drawBitmap(g,basketu,basketux,basketuy,20);
				drawBitmap(g,ball[0],tpx+113,tpy+80,20);
				drawBitmap(g,star[1],w/2,0+star[0].getHeight()+tpy,33);
				drawBitmap(g,net[2],netx,nety,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,mandunk[12],manx,many-52,33);
					break;
				case 1:
					drawBitmap(g,mandunk[5],manx,many-60,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott=10;
				}
				break;
			case 10:
				drawBitmap(g,tbg,0,java.lang.Math.abs(mRandom.nextInt() % 80)-80,20);
				drawBitmap(g,basketd,basketdx,basketdy,20);
				drawBitmap(g,basketu,basketux,basketuy+2,20);
				drawBitmap(g,ball[0],tpx+113,tpy+90,20);
				drawBitmap(g,star[2],w/2,0+star[0].getHeight()+tpy,33);
				drawBitmap(g,net[2],netx,nety+2,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,mandunk[12],manx,many-52+2,33);
					break;
				case 1:
					drawBitmap(g,mandunk[5],manx,many-60+2,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott=11;
				}
				break;
			case 11:
				drawBitmap(g,tbg,0,java.lang.Math.abs(mRandom.nextInt() % 80)-80,20);
				drawBitmap(g,basketd,basketdx,basketdy,20);
				drawBitmap(g,basketu,basketux,basketuy+5,20);
				drawBitmap(g,ball[0],tpx+113,tpy+110,20);
				drawBitmap(g,star[3],w/2,0+star[0].getHeight()+tpy,33);
				drawBitmap(g,net[0],netx,nety,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,mandunk[12],manx,many-52,33);
					break;
				case 1:
					drawBitmap(g,mandunk[5],manx,many-60,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott++;
				}
				break;
			case 12:
				drawBitmap(g,tbg,0,java.lang.Math.abs(mRandom.nextInt() % 80)-80,20);
				drawBitmap(g,basketd,basketdx,basketdy,20);
				drawBitmap(g,basketu,basketux,basketuy+5,20);
				drawBitmap(g,ball[1],tpx+113,tpy+130,20);
				drawBitmap(g,net[0],netx,nety,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,mandunk[13],manx,many-40,33);
					break;
				case 1:
					drawBitmap(g,mandunk[6],manx,many-60-5,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott++;
				}
				break;
			case 13:
				drawBitmap(g,tbg,0,java.lang.Math.abs(mRandom.nextInt() % 80)-80,20);
				drawBitmap(g,basketd,basketdx,basketdy,20);
				drawBitmap(g,basketu,basketux,basketuy+5,20);
				drawBitmap(g,ball[0],tpx+113,tpy+115,20);
				drawBitmap(g,net[0],netx,nety,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,mandunk[13],manx,many-20,33);
					break;
				case 1:
					drawBitmap(g,mandunk[6],manx,many-55,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott++;
				}
				break;
			case 14:
				drawBitmap(g,ball[0],tpx+113,tpy+125,20);
				drawBitmap(g, net[0],netx,nety,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,manushoot[0],manx,many-10,33);
					break;
				case 1:
					drawBitmap(g,mandunk[7],manx,many-40,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					dunkt = 0;
					manshoott++;
				}
				break;
			case 15:
				drawBitmap(g,ball[0],tpx+113,tpy+130,20);
				drawBitmap(g, net[0],netx,nety,20);
				switch (dunkkind) {
				case 0:
					drawBitmap(g,manushoot[0],manx,many-10,33);
					break;
				case 1:
					drawBitmap(g,mandunk[8],manx,many-10,33);
					break;
				}
				if (dunkt < 3) {
					dunkt++;
				} else {
					// End of the dunk: the bonus is cleared, the circle gets a new direction and
					// speed, and the player stands again.
					dunkt = 0;
					bonusct = 0;
					bonusst = 0;
					areadst = java.lang.Math.abs(mRandom
							.nextInt() % 8);
					areamvx = java.lang.Math
							.abs(mRandom.nextInt() % 3) + 1;
					areamvy = java.lang.Math
							.abs(mRandom.nextInt() % 3) + 1;
					manstandt = 0;
					manst = 0;
				}
				break;
			}
			break;
		// shot from the right
		case 16:
			// Right shot: the left-shot frames mirrored. The ball offsets are mirrored too, and
			// frame sizes are read from manlshoot.
			if (manshoott>=7) {
				switch (ballfst) {
				case 0:
					drawBitmap(g, net[0], netx, nety,20);
					if (bflt1 < 8) {
					drawBitmap(g, ball[0],ballx + bflt1 * (lballx - ballx) / 11,						bally+ bflt1*(lbally-bally)/11-bflt1 * 45 / 11,20);
					} else {
						drawBitmap(g, ball[0],ballx + bflt1*(lballx-ballx)/11,tpby+(lbally-tpby)*(bflt1-8)/3,20);
					}
					if (bflt1 < 11) {
						bflt1++;
					} else {
						bflt2 = 1;
						ballfst = 1;
					}
					break;
				case 1:
					if (goal == 0) {
						if (bflt2 == 1) {
							switch (tppoints) {
							case 2:
								makes2++;
								break;
							case 3:
								makes3++;
								break;
							}
							lvscore += tppoints;
							score = lvscore;
						}
						if (bflt2 <= 6) {
							drawBitmap(g, ball[0], lballx, lbally + bflt2*80/6,20);
						} else if (bflt2 == 7) {
							drawBitmap(g, ball[0], lballx, lbally + 80-15,20);
						} else if (bflt2 == 8) {
							drawBitmap(g, ball[0], lballx, lbally + 80,20);
						}
						if (bflt2 <= 4) {
							drawBitmap(g, net[bflt2 - 1], netx, nety,20);
						} else {
							drawBitmap(g, net[0], netx, nety,20);
						}
						if (bflt2 < 8) {
							bflt2++;

						} else {
							if (areast == 1) {
								if (bonusct < 1) {
									bonusct++;
									shott=0;
									shotst=1;
									areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+w / 4;
									areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
								} else {
									bonusst = 1;
									areax = java.lang.Math.abs(mRandom.nextInt()% (w / 3))+ w / 3;
									areay = java.lang.Math.abs(mRandom.nextInt()% (h - (tpy + 220)))+(tpy + 220);
								}
							} else {
								areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+ w / 4;
								areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
								shott=0;
								shotst=2;
								bonusct = 0;
								bonusst = 0;
							}
							areadst = java.lang.Math.abs(mRandom.nextInt()% 8);
							areamvx = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							areamvy = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							manstandt = 0;
							manst = 0;
						}
					} else {
						drawBitmap(g, net[0], netx, nety,20);
						if (bflt2 == 0) {
							drawBitmap(g, ball[0], lballx, lbally - 10,20);
						} else if (bflt2 == 1) {
							drawBitmap(g, ball[0], lballx, lbally - 20,20);
						} else if (bflt2 >= 2 && bflt2 <= 8) {
							drawBitmap(g, ball[0], lballx, lbally - 30+ (bflt2 - 2)* 130 / 6,20);

						} else if (bflt2 == 9) {
							drawBitmap(g, ball[0], lballx, lbally - 30 + 130 - 15,20);
						} else if (bflt2 == 10) {
							drawBitmap(g, ball[0], lballx, lbally - 30 + 130,20);
						}
						if (bflt2 < 10) {
							bflt2++;
						} else {
							shott=0;
							shotst=2;
							bonusct = 0;
							bonusst = 0;
							areax = java.lang.Math.abs(mRandom.nextInt()% (w / 2))+ w / 4;
							areay = java.lang.Math.abs(mRandom.nextInt()% (h - 18 - (tpy + 150)))+ (tpy + 150);
							areadst = java.lang.Math.abs(mRandom.nextInt()% 8);
							areamvx = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							areamvy = java.lang.Math.abs(mRandom
									.nextInt() % 3) + 1;
							manstandt = 0;
							manst = 0;
						}
					}
					break;

				}
				
			} else {
				drawBitmap(g, net[0], netx, nety,20);
			}
			switch (manshoott) {
			case 0:
				drawBitmap(g, ball[0],manx - manlshoot[0].getWidth() / 2 - 3,
						many - manlshoot[0].getHeight() + 24,20);
					drawBitmap(g,manrshoot[0],manx,many,33);
				drawBitmap(g, power1, manx - power1.getWidth() / 2,
						many - manlshoot[0].getHeight() - power1.getHeight()- 5,20);
				doSetColorRgb(255,0,0);
				fillRect(g,manx - power1.getWidth() / 2 + 3 + stripc,	many - manlshoot[0].getHeight()- power1.getHeight() - 5 + 2, 8, 7);
				drawBitmap(g, power2,manx - power1.getWidth() / 2 - 4 + stripcount,
						many - manlshoot[0].getHeight() - power1.getHeight()- 5 - 6,20);
				if (stripcount < 33) {
					stripcount += 3;
				} else {
					manshoott = 1;
				}
				break;
			case 1:
				drawBitmap(g, ball[0],manx - manlshoot[0].getWidth() / 2 - 3,
						many - manlshoot[0].getHeight() + 24,20);
					drawBitmap(g,manrshoot[0],manx,many,33);
				manshoott = 2;
				break;
			case 2:
				drawBitmap(g, ball[0],manx - manlshoot[1].getWidth() / 2 + 5,
						many - manlshoot[1].getHeight() + 9,20);
					drawBitmap(g,manrshoot[1],manx,many,33);
				ballx = manx - manlshoot[3].getWidth() / 2 - 2;
				bally = many - 9 - manlshoot[3].getHeight() - 5 ;
				bflt1 = 0;
				lballx = tpx+113;
				lbally = tpy+25;
				ballfst=0;
				tpby=bally+(lbally-bally)*7/11-28;
				manshoott = 3;
				break;
			case 3:
				drawBitmap(g, ball[0],manx - manlshoot[2].getWidth() / 2 + 5,
						many - manlshoot[2].getHeight() - 7,20);
					drawBitmap(g,manrshoot[2],manx,many,33);
				manshoott = 4;
				break;
			case 4:
				drawBitmap(g, ball[0],manx - manlshoot[3].getWidth() / 2 - 2,
						many - 5 - manlshoot[3].getHeight() - 5,20);
					drawBitmap(g,manrshoot[3],manx,many-5,33);
				manshoott = 5;
				break;
			case 5:
				drawBitmap(g, ball[0],manx - manlshoot[3].getWidth() / 2 - 2,
						many - 7 - manlshoot[3].getHeight() - 5,20);
					drawBitmap(g,manrshoot[3],manx,many-7,33);
				manshoott = 6;
				break;
			case 6:
				drawBitmap(g, ball[0],manx - manlshoot[3].getWidth() / 2 - 2,
						many - 9 - manlshoot[3].getHeight() - 5,20);
					drawBitmap(g,manrshoot[3],manx,many-9,33);
				manshoott = 7;
				break;
			case 7:
					drawBitmap(g,manrshoot[4],manx,many-6,33);
				manshoott = 8;
				break;
			case 8:
					drawBitmap(g,manrshoot[4],manx,many-3,33);
				manshoott = 9;
				break;
			case 9:
					drawBitmap(g,manrshoot[2],manx,many,33);
				manshoott = 10;
				break;
			case 10:
					drawBitmap(g,manrshoot[0],manx,many,33);
				break;
			}
			
			break;
		}
	}
	/**
	 * Walking-left dribble: manmlt, from 0 to 4, sets the ball height. At 3 the ball is anchored
	 * by its bottom at the feet and the bounce sound plays.
	 */
	void drawmanml(Canvas g){
		switch (manmlt) {
		case 0:
			drawBitmap(g, ball[0],manx - manml[manmlt].getWidth() / 2 - 5, many
					- manml[manmlt].getHeight() + 30,20);
			break;
		case 1:
			drawBitmap(g, ball[0],manx - manml[manmlt].getWidth() / 2 - 5, many
					- manml[manmlt].getHeight() + 45,20);
			break;
		case 2:
			drawBitmap(g, ball[0],manx - manml[manmlt].getWidth() / 2 - 5, many
					- manml[manmlt].getHeight() + 60,20);
			break;
		case 3:
			drawBitmap(g,ball[1],manx - manml[manmlt].getWidth() / 2 - 5,many,36);
			if (sound == 0) {
				midlet.soundplay(midlet.hitsound, 0);
			}
			break;
		case 4:
			drawBitmap(g, ball[0],manx - manml[manmlt].getWidth() / 2 - 5, many
					- manml[manmlt].getHeight() + 45,20);
			break;
		}
		drawBitmap(g,manml[manmlt],manx,many,33);
	}
	/**
	 * Mirror of drawmanml. Sizes come from manml because the mirrored frames are the same size,
	 * and the ball sits 41 pixels in from the frame's left edge instead of 5 pixels outside it.
	 */
	void drawmanmr(Canvas g){
		switch (manmrt) {
		case 0:
			drawBitmap(g, ball[0],manx - manml[manmrt].getWidth() / 2 + 41, many
					- manml[manmrt].getHeight() + 30,20);
			break;
		case 1:
			drawBitmap(g, ball[0],manx - manml[manmrt].getWidth() / 2 + 41, many
					- manml[manmrt].getHeight() + 45,20);
			break;
		case 2:
			drawBitmap(g, ball[0],manx - manml[manmrt].getWidth() / 2 + 41, many
					- manml[manmrt].getHeight() + 60,20);
			break;
		case 3:
			drawBitmap(g,ball[1],manx - manml[manmrt].getWidth() / 2 + 41,many,36);
			if (sound == 0) {
				midlet.soundplay(midlet.hitsound, 0);
			}
			break;
		case 4:
			drawBitmap(g, ball[0],manx - manml[manmrt].getWidth() / 2 + 41, many
					- manml[manmrt].getHeight() + 45,20);
			break;
		}
			drawBitmap(g,manmr[manmrt],manx,many,33);
	}
	/**
	 * Vertical walking dribble over eight frames (manmut 0 to 7). The ball touches the floor at
	 * frame 2, where the bounce sound plays. Used for both the up and down moves and for the dunk
	 * climb.
	 */
	void drawmanmu(Canvas g){
		switch (manmut) {
		case 0:
			drawBitmap(g, ball[0],manx - manmu[0].getWidth() / 2 + 26,
					many - manmu[manmut].getHeight() + 28,20);
			break;
		case 1:
			drawBitmap(g, ball[0],manx - manmu[0].getWidth() / 2 + 26, many
					- manmu[manmut].getHeight() + 70,20);
			break;
		case 2:
			drawBitmap(g,ball[1],manx - manmu[0].getWidth() / 2 + 26, many,36);
			if (sound == 0) {
				midlet.soundplay(midlet.hitsound, 0);
			}
			break;
		case 3:
			drawBitmap(g, ball[0],manx - manmu[0].getWidth() / 2 + 26, many
					- manmu[manmut].getHeight() + 55,20);
			break;
		case 4:
			drawBitmap(g, ball[0],manx - manmu[0].getWidth() / 2 + 26, many
					- manmu[manmut].getHeight() + 40,20);
			break;
		case 5:
			drawBitmap(g, ball[0],manx - manmu[0].getWidth() / 2 + 26, many
					- manmu[manmut].getHeight() + 35,20);
			break;
		case 6:
			drawBitmap(g, ball[0],manx - manmu[0].getWidth() / 2 + 26, many
					- manmu[manmut].getHeight() + 26,20);
			break;
		case 7:
			drawBitmap(g, ball[0],manx - manmu[0].getWidth() / 2 + 26,
					many - manmu[manmut].getHeight() + 26,20);
			break;
		}
			drawBitmap(g,manmu[manmut],manx,many,33);
	}
}
