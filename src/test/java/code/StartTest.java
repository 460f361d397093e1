/*
 * Launches the whole game through GameDriver, either with no save or with preset save values, and
 * waits for the title screen. It then checks the defaults the first launch writes and the rate
 * prompt's launch count.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import code.system.SaveGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-normal-land-mdpi")
public class StartTest
{
	private GameDriver game;

	@After
	public void end()
	{
		game.finish();
	}

	@Test
	public void firstLaunchReachesTheTitleAndWritesTheDefaultSave()
	{
		// No preset values, so this is a first launch.
		game = new GameDriver();
		assertTrue(game.waitForScreen("SurfaceTitle"));
		assertTrue(game.prefs().getBoolean("IsHaveSave", false));
		assertEquals(0, game.prefs().getLong("Money", -1));
		assertEquals(5, game.prefs().getInt("SoundValue", -1));
		assertEquals(3, game.prefs().getInt("Mission3", -1));
		assertTrue(game.prefs().getBoolean("IsTutorials", false));
		assertEquals("the first launch counted for the rate prompt", 1, game.prefs().getInt("RateAlert", 0));
		// A first launch records no finished missions.
		try (Cursor rows = SaveGame.LoadMission())
		{
			assertEquals(0, rows.getCount());
		}
	}

	@Test
	public void fromTheFourthLaunchRateNowOpensTheStoreAndEndsThePrompt()
	{
		// The launch raises RateAlert from 3 to 4, so the prompt shows on the title.
		game = new GameDriver("RateAlert", 3);
		assertTrue(game.waitForScreen("SurfaceTitle"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Gives the click's work time to run before the started activity and the prefs are read.
		game.waitMs(50);
		Intent store = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.huitwo.goballisticpasture", store.getDataString());
		assertEquals(4, game.prefs().getInt("RateAlert", 0));
	}

	@Test
	public void withNoStoreAppRateNowStillEndsThePrompt()
	{
		game = new GameDriver("RateAlert", 3);
		// Robolectric's checkActivities(true) makes startActivity throw when no activity resolves
		// the intent, as happens when there is no store app. The count still moves to 4 and the
		// game stays on the title.
		shadowOf(game.activity.getApplication()).checkActivities(true);
		assertTrue(game.waitForScreen("SurfaceTitle"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.waitMs(50);
		assertEquals(4, game.prefs().getInt("RateAlert", 0));
		assertEquals("SurfaceTitle", GameDriver.screen());
	}
}
