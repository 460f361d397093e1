/*
 * Robolectric tests for GameMain's input path and for Music's state values. The 960x640 landscape
 * mdpi qualifiers make the device 960x640 pixels, so the conversion in onBefore is a plain shift
 * of the origin. The first test queues touches and a key, runs frames with onBefore, and compares
 * every call the screen gets, in order. The second test walks Music through its states.
 */
package Sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import HuiTwo2D.ht2Game;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class GameMainTest
{
	/** Records what GameMain hands to the screen. */
	static class Recorder extends SurfaceBasic
	{
		final List<String> calls = new ArrayList<String>();
		public void Init_Resources(Context pContext) {}
		public void Free_Resources() {}
		public void CreateScreen() {}
		public void Work() {}
		@Override public void Update() { calls.add("update"); }
		@Override public void SingleControl(float x, float y, boolean down, boolean move, boolean up, boolean second)
		{
			// Labels a call by its first true flag, in the order down, move, up, second, with the
			// position rounded to whole engine units.
			calls.add((down ? "down " : move ? "move " : up ? "up " : second ? "second " : "? ") + Math.round(x) + "," + Math.round(y));
		}
		@Override public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("key " + keyCode); return false; }
	}

	private static MotionEvent touch(int action, float x, float y)
	{
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void touchesAndKeysReachTheScreenInEngineUnitsOnTheGameThreadsTurn()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameMain.GameInit(activity, true);
		ht2Game.HT_CreateScreen(960, 640, 960, 640, 960, 640);
		Recorder screen = new Recorder();
		GameMain.SetCurrentSurface(screen);

		// Device pixel (580, 270) reaches the screen as (100, 50): x is -480 + 580 and y is 320 -
		// 270.
		GameMain.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 580, 270));
		GameMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("queued until the game thread's frame", screen.calls.isEmpty());
		GameMain.onBefore();
		GameMain.onBefore(); // the finger stays down: one move a frame at its last position
		GameMain.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 640));
		GameMain.onTouchEvent(touch(MotionEvent.ACTION_UP, 0, 640));
		// The move and the up both arrive in this frame. Because they are touch inputs, no
		// held-finger move is added, and after the up the finger counts as lifted.
		GameMain.onBefore();
		// No input and no finger down, so only Update runs.
		GameMain.onBefore();
		GameMain.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 480, 320));
		// The second finger's (480, 320) maps to (0, 0) and leaves the held state alone.
		GameMain.onBefore();

		assertEquals(List.of("down 100,50", "key 4", "update", "move 100,50", "update",
				"move -480,-320", "up -480,-320", "update", "update", "second 0,0", "update"), screen.calls);
	}

	@Test
	public void musicStatesFollowPlayPauseResumeAndStop()
	{
		// Lets Robolectric's MediaPlayer accept the asset as a source.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(Music.IsMediaPlayerNull());
		Music.LoadFile(activity, "Music/MusicTitle.mp3");
		assertFalse(Music.IsMediaPlayerNull());
		assertEquals(0, Music.GetActive());
		Music.Resume(); // nothing to resume
		assertEquals(0, Music.GetActive());
		Music.Play(true);
		assertEquals(1, Music.GetActive());
		Music.Pause();
		assertEquals(2, Music.GetActive());
		Music.Resume();
		assertEquals(1, Music.GetActive());
		Music.Stop();
		Music.Pause(); // only a playing track pauses
		assertEquals(0, Music.GetActive());
		Music.recycle();
		assertTrue(Music.IsMediaPlayerNull());
	}
}
