package code;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Does the host's part for activityMain under Robolectric (run with the qualifiers of a 960x640
 * landscape phone, so a device pixel is an engine unit): builds the activity, creates its surface
 * so the game thread starts, and acts as the player with touches and keys, idling the main looper
 * while the game thread runs in real time. Positions are engine units: origin at the screen
 * centre, y up; the device pixel is (x + 480, 320 - y).
 */
public class GameDriver
{
	public final ActivityController<activityMain> controller;
	public final activityMain activity;

	/** The game's first launch: there is no saved game. */
	public GameDriver()
	{
		this((Object[])null);
	}

	/**
	 * Starts the game on a saved game made of these key/value pairs (the rest default). The saved
	 * game is loaded whole, so the game's statics left by an earlier run don't leak in.
	 */
	public GameDriver(Object... save)
	{
		if (save != null)
		{
			SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
					.getSharedPreferences("code.activityMain", Activity.MODE_PRIVATE).edit().putBoolean("IsHaveSave", true);
			for (int i = 0; i < save.length; i += 2)
			{
				Object value = save[i + 1];
				if (value instanceof Boolean) editor.putBoolean((String)save[i], (Boolean)value);
				else if (value instanceof Long) editor.putLong((String)save[i], (Long)value);
				else editor.putInt((String)save[i], (Integer)value);
			}
			editor.commit();
		}
		// Robolectric's MediaPlayer refuses sources it doesn't know
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(activityMain.class).setup();
		activity = controller.get();
		SurfaceView view = (SurfaceView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
	}

	/**
	 * Waits in real time, running what the game posts to the main looper. Robolectric's clock
	 * stands still meanwhile, as a looping track's events would else keep the looper busy.
	 */
	public void waitMs(long ms)
	{
		waitFor(() -> false, ms);
	}

	/** Waits until the condition holds, at most ms; returns whether it does. */
	public boolean waitFor(BooleanSupplier condition, long ms)
	{
		long end = System.currentTimeMillis() + ms;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() >= end)
				return false;
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the screen (a SurfaceBasic's simple name), then a little for it to settle. */
	public boolean waitForScreen(String name)
	{
		boolean isThere = waitFor(() -> name.equals(screen()), 20000);
		waitMs(300);
		return isThere;
	}

	/** The current screen, as GameMain logs each change. */
	public static String screen()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameMain");
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg.replace("surface ", "");
	}

	/** The current screen object. */
	public static Object surface()
	{
		return field(Sources.GameMain.class, "mCurrentSurface");
	}

	/** A field of an object (or a static one of a class), private ones included. */
	public static Object field(Object owner, String name)
	{
		Class<?> type = owner instanceof Class ? (Class<?>)owner : owner.getClass();
		for (; type != null; type = type.getSuperclass())
		{
			try
			{
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner instanceof Class ? null : owner);
			}
			catch (NoSuchFieldException e)
			{
				continue;
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	public SharedPreferences prefs()
	{
		return activity.getPreferences(Activity.MODE_PRIVATE);
	}

	public void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, x + 480, 320 - y, 0));
	}

	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(60);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(60);
	}

	public void swipe(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		waitMs(20);
		for (int i = 1; i <= 4; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			waitMs(20);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(60);
	}

	public void key(int keyCode)
	{
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		waitMs(60);
	}

	/** Ends the activity, which stops the game thread. */
	public void finish()
	{
		controller.pause().stop().destroy();
	}
}
