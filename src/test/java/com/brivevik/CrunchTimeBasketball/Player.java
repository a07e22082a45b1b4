package com.brivevik.CrunchTimeBasketball;

import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the game's view of one screen width as a player would: taps where it draws, the Back key, frames. */
public class Player {

	public final ActivityController<CrunchTimeBasketballActivity> controller;
	public final CrunchTimeBasketballActivity game;
	public final View view;
	public final int w, h;

	public Player(int width) throws Exception {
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
		Object value = field(name);
		return value instanceof Integer ? (Integer) value : ((String[]) value).length;
	}

	public String[] strings(String name) {
		return (String[]) field(name);
	}

	private Object field(String name) {
		try {
			Field f = view.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The game's stage (quarter banner 0, play 1, game over 4): gameStage in the 320 view, go in the others. */
	public int stage() {
		return get(view instanceof IntroView320 ? "gameStage" : "go");
	}

	public int state() {
		return get("introState");
	}

	public void frames(int ticks) {
		Host.frames(view, ticks);
	}

	/** Draws frames until the condition holds, at most that many. */
	public boolean framesUntil(java.util.function.BooleanSupplier condition, int most) {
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
		if (!framesUntil(() -> state() == 110, 200))
			throw new AssertionError("no sound question");
		menu(get("soundy"), sound ? 0 : 1);
		tap(w / 2, h / 2);
		frames(1);
	}

	/** Main menu: Start Game, the player on that half, the first quarter's banner. */
	public void startGame(int player) {
		menu(get("menusy"), 0);
		tap(player == 0 ? w / 4 : w * 3 / 4, h / 2);
	}

	/** A touch on the d-pad or the shoot button: dx, dy of -1, 0, 1 from the shoot button. */
	public void press(int dx, int dy) {
		Host.touch(view, android.view.MotionEvent.ACTION_DOWN, pad(dx), padY(dy));
	}

	public void release(int dx, int dy) {
		Host.touch(view, android.view.MotionEvent.ACTION_UP, pad(dx), padY(dy));
	}

	private float pad(int dx) {
		return get("firex") + get("firew") * dx + get("firew") / 2f;
	}

	private float padY(int dy) {
		return get("firey") + get("fireh") * dy + get("fireh") / 2f;
	}

	/** The in-game buttons: 0 home (pause menu), 1 pause / continue. */
	public void button(int i) {
		int[] x = (int[]) field("btnx");
		int size = get("btnw");
		tap(x[i] + size / 2, get("btny") + size / 2);
	}
}
