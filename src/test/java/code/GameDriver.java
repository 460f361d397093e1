package code;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Does the host's part for activityMain under Robolectric (run with the qualifiers of a 960x640
 * landscape phone, so a device pixel is an engine unit): builds the activity, creates its surface
 * so the game thread starts, and acts as the player with touches and keys in device pixels, idling
 * the main looper while the game thread runs in real time.
 */
public class GameDriver
{
	public final ActivityController<activityMain> controller;
	public final activityMain activity;

	public GameDriver()
	{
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

	public boolean waitForScreen(String name)
	{
		return waitFor(() -> name.equals(screen()), 15000);
	}

	/** The current screen, as GameMain logs each change. */
	public static String screen()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameMain");
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg.replace("surface ", "");
	}

	public void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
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
