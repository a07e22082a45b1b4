package com.brivevik.CrunchTimeBasketball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the game's view of one screen width as a player would: taps where it draws, the Back key, frames. */
public class Player {

	public final ActivityController<CrunchTimeBasketballActivity> controller;
	public final CrunchTimeBasketballActivity game;
	public final View view;
	public final int w, h;

	public Player(int width) throws Exception {
		// Builds the game directly, without going through EvsalinAdStart.
		this(build(width));
	}

	public Player(ActivityController<CrunchTimeBasketballActivity> controller) {
		this.controller = controller;
		game = controller.get();
		view = Host.gameView(game);
		w = game.w;
		h = game.h;
	}

	private static ActivityController<CrunchTimeBasketballActivity> build(int width) throws Exception {
		Host.setUp(width);
		return Robolectric.buildActivity(CrunchTimeBasketballActivity.class).setup();
	}

	/** A field of the view: the four views are separate classes with like-named state. */
	public int get(String name) {
		// The field must hold an int. A missing field becomes an AssertionError.
		return (Integer) field(name);
	}

	public String[] strings(String name) {
		return (String[]) field(name);
	}

	private Object field(String name) {
		try {
			// Only fields declared on the view's own class are found, not inherited ones.
			Field f = view.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public void set(String name, int value) throws ReflectiveOperationException {
		Field f = view.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(view, value);
	}

	/** Calls one of the view's own methods by name. */
	public void call(String name) throws ReflectiveOperationException {
		Method m = view.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		m.invoke(view);
	}

	/** One frame, drawn on a canvas that also notes the texts drawn: what the screen says. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
				super.drawText(text, x, y, paint);
			}
		};
		view.draw(canvas);
		return texts;
	}

	/** The game's stage (quarter banner 0, play 1, game over 4). */
	public int stage() {
		return get("gameStage");
	}

	public int state() {
		return get("introState");
	}

	public void frames(int ticks) {
		Host.frames(view, ticks);
	}

	/** Draws frames until the condition holds, at most that many. */
	public boolean framesUntil(BooleanSupplier condition, int most) {
		// The condition is checked before each frame, so none is drawn when it already holds.
		for (int i = 0; i < most && !condition.getAsBoolean(); i++)
			Host.frame(view);
		return condition.getAsBoolean();
	}

	public void tap(float x, float y) {
		Host.tap(view, x, y);
		frames(1);
	}

	/** Taps item i of the menu drawn from y down, one button height an item. */
	public void menu(int y, int item) {
		int space = get("menuspace");
		// Taps the middle of the item's band. For example, menusy 100, menuspace 40 and item 2
		// give y = 100 + 80 + 20 = 200.
		tap(w / 2, y + space * item + space / 2);
	}

	public void back() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	public boolean musicPlaying() {
		return game.sound1.isPlaying();
	}

	/** Logo, then "sound?" Yes or No, the intro picture and a tap: the main menu. */
	public void toMainMenu(boolean sound) {
		// State 110 is the sound question, reached within 200 frames.
		if (!framesUntil(() -> state() == 110, 200))
			throw new AssertionError("no sound question");
		menu(get("soundy"), sound ? 0 : 1);
		tap(w / 2, h / 2);
		frames(1);
	}

	/** Main menu: Start Game, the player on that half, the first quarter's banner. */
	public void startGame(int player) {
		menu(get("menusy"), 0);
		// Player 0 is picked on the left quarter, player 1 at three quarters.
		tap(player == 0 ? w / 4 : w * 3 / 4, h / 2);
	}

	/** A touch on the d-pad or the shoot button: dx, dy of -1, 0, 1 from the shoot button. */
	public void press(int dx, int dy) {
		Host.touch(view, MotionEvent.ACTION_DOWN, pad(dx), padY(dy));
	}

	public void release(int dx, int dy) {
		Host.touch(view, MotionEvent.ACTION_UP, pad(dx), padY(dy));
	}

	private float pad(int dx) {
		// For example, firex 200, firew 40 and dx -1 give 200 - 40 + 20 = 180, the middle of the
		// cell left of the shoot button.
		return get("firex") + get("firew") * dx + get("firew") / 2f;
	}

	private float padY(int dy) {
		return get("firey") + get("fireh") * dy + get("fireh") / 2f;
	}

	/** A tap on the d-pad: the player walks that way for the frames given, then stands. */
	public void walk(int dx, int dy, int ticks) {
		press(dx, dy);
		frames(ticks);
		release(dx, dy);
		frames(1);
	}

	/**
	 * Walks the player into the moving circle, from where baskets count, and off the line at two thirds
	 * of the width: the views start no shot from exactly there.
	 */
	public void walkIntoCircle() {
		int line = w * 2 / 3;
		// At most 400 steps, until areast is 1 and manx is off the line. X is walked first with an
		// 8 px slack, then y with 6 px.
		for (int i = 0; i < 400 && (get("areast") != 1 || get("manx") == line); i++) {
			int dx = get("manx") == line ? (get("areax") > line ? 1 : -1)
					: Math.abs(get("areax") - get("manx")) < 8 ? 0 : Integer.compare(get("areax"), get("manx"));
			int dy = Math.abs(get("areay") - get("many")) < 6 ? 0 : Integer.compare(get("areay"), get("many"));
			if (dx != 0)
				walk(dx, 0, 1);
			else if (dy != 0)
				walk(0, dy, 1);
			else
				frames(1);
		}
		if (get("areast") != 1 || get("manx") == line)
			throw new AssertionError("the player did not reach the circle");
	}

	/** Holds the ball until the power bar reaches the mark (or not, when early), releases it, waits for the ball. */
	public void shoot(boolean onTheMark) {
		press(0, 0);
		// With stripc 50 the mark is 56, and any stripcount from 51 to 61 counts, within 30
		// frames.
		int mark = get("stripc") + 6;
		if (onTheMark)
			framesUntil(() -> Math.abs(mark - get("stripcount")) <= 5, 30);
		release(0, 0);
		// The shot is over when manst is back to 0.
		if (!framesUntil(() -> get("manst") == 0, 300))
			throw new AssertionError("the shot did not end");
	}

	/** The clock runs down through the quarters left; a tap on each quarter's banner; then game over. */
	public void playOutTheClock() {
		// Taps each banner, then allows up to 1000 frames for a quarter's clock.
		while (stage() != 4) {
			if (stage() == 0)
				tap(w / 2, h / 4);
			if (!framesUntil(() -> stage() != 1, 1000))
				throw new AssertionError("the clock stopped");
		}
	}

	/** From the start: the main menu, Start Game, a player, and a tap on the first quarter's banner. */
	public void play(boolean sound, int player) {
		toMainMenu(sound);
		startGame(player);
		tap(w / 2, h / 4);
	}

	/** From the start: a game with one basket, played out to its scorecard. Gives the score. */
	public int playAGameWithABasket() {
		play(false, 0);
		walkIntoCircle();
		shoot(true);
		int score = get("score");
		playOutTheClock();
		tap(w / 2, h / 4);
		return score;
	}

	/** The in-game buttons: 0 home (pause menu), 1 pause / continue. */
	public void button(int i) {
		// btnx holds each button's left edge. Buttons are squares of btnw.
		int[] x = (int[]) field("btnx");
		int size = get("btnw");
		tap(x[i] + size / 2, get("btny") + size / 2);
	}
}
