/*
 * Drives the title screen's controls by tapping at engine-unit positions and pressing keys. Each
 * test then asserts the next screen, saved prefs, mode flags or whether named layers are visible.
 * start() launches through GameDriver with preset save values, defaulting to an existing save, and
 * waits for the title. visible() reads a layer handle from a field of the current screen and asks
 * the engine whether it is shown.
 */
package code;

import static code.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import HuiTwo2D.ht2Game;

import android.content.Intent;
import android.view.KeyEvent;

import code.Manage.GameCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The title's controls, at the positions the title lays them out at (engine units). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-normal-land-mdpi")
public class TitleTest
{
	private GameDriver game;

	private void start(Object... save)
	{
		// With no presets given, IsHaveSave is set so that the launch starts from an existing
		// save.
		game = new GameDriver(save.length > 0 ? save : new Object[] {"IsHaveSave", true});
		assertTrue(game.waitForScreen("SurfaceTitle"));
	}

	private boolean visible(String layer)
	{
		return ht2Game.HT_GetVisible((Long)field(GameDriver.surface(), layer));
	}

	@After
	public void end()
	{
		game.finish();
	}

	@Test
	public void missionButtonOpensTheMissions()
	{
		start();
		game.tap(-210, -250);
		assertTrue(game.waitForScreen("SurfaceMission"));
	}

	@Test
	public void playButtonStartsANormalGame()
	{
		start();
		game.tap(0, -240);
		assertTrue(game.waitForScreen("SurfacePlay"));
		assertFalse(Definition.mIsGoBallisticMode);
	}

	@Test
	public void onceAScoreExistsGoBallisticStartsTheHardGame()
	{
		start("IsHaveScore", true, "Score", 120L);
		// Once a score exists, Play moves up to y 200, and the tap at (0, -240) is expected to
		// start the Go Ballistic mode instead.
		assertEquals("Play moves up for it", 200, ht2Game.HT_GetY((Long)field(GameDriver.surface(), "pLayer_Button_Play")), 0);
		game.tap(0, -240);
		assertTrue(game.waitForScreen("SurfacePlay"));
		assertTrue(Definition.mIsGoBallisticMode);
	}

	@Test
	public void shopButtonOpensTheShopAndClearsItsNewFlag()
	{
		start("IsShopHaveNew", true);
		game.tap(210, -250);
		assertTrue(game.waitForScreen("SurfaceShop"));
		assertFalse(game.prefs().getBoolean("IsShopHaveNew", true));
	}

	@Test
	public void optionsOkSavesTheVolumeWhileCancelAndBackKeepIt()
	{
		start();
		game.tap(-400, -250); // options
		assertTrue(visible("pLayerDialog_OK"));
		game.tap(224, 45); // +
		// + raises the default 5 to 6, and OK writes it and closes the dialog.
		game.tap(70, -125); // OK
		assertEquals(6, game.prefs().getInt("SoundValue", 0));
		assertFalse(visible("pLayerDialog_OK"));

		game.tap(-400, -250);
		game.tap(0, 45); // -
		// - changes only the screen's working value to 5. Cancel, and later the back key, close
		// the dialog without saving, so both prefs and SaveGame keep 6.
		assertEquals(5, field(GameDriver.surface(), "mSoundValue"));
		game.tap(190, -125); // Cancel
		// The menu key reopens the options dialog, just as the on-screen button does.
		game.key(KeyEvent.KEYCODE_MENU); // options again
		game.tap(0, 45);
		game.key(KeyEvent.KEYCODE_BACK);
		assertFalse(visible("pLayerDialog_OK"));
		assertEquals(6, game.prefs().getInt("SoundValue", 0));
		assertEquals(6, code.system.SaveGame.SoundValue);
	}

	@Test
	public void infoTabShowsTheInfoInsteadOfTheVolume()
	{
		start();
		game.tap(-400, -250);
		// The info tab hides the volume controls, and the tap at (-101, 161) switches back.
		game.tap(163, 173);
		assertTrue(visible("pLayerDialog_HuiTwo_Info"));
		assertFalse(visible("pLayerDialog_Volume_Plus"));
		game.tap(-101, 161);
		assertTrue(visible("pLayerDialog_Volume_Plus"));
	}

	@Test
	public void sharePanelSharesThroughItsButtonAndClosesOnATapOutside()
	{
		start();
		game.tap(-400, 250); // share
		Object panel = field(GameDriver.surface(), "pShareDialog");
		assertTrue(ht2Game.HT_GetVisible((Long)field(panel, "pLayer_Panel")));
		// The share button starts a chooser wrapping an ACTION_SEND intent whose text holds the
		// store link. The panel stays open until a tap lands outside it, which also hides the dark
		// backdrop.
		game.tap(0, 0); // its share button
		Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.huitwo.goballisticpasture"));
		assertTrue("the panel stays open", ht2Game.HT_GetVisible((Long)field(panel, "pLayer_Panel")));
		game.tap(0, 200); // outside
		assertFalse(ht2Game.HT_GetVisible((Long)field(panel, "pLayer_Panel")));
		assertFalse(visible("pLayer_Shape_Black"));
	}

	@Test
	public void leaderboardButtonTriesASignInThatFails()
	{
		start();
		game.tap(400, -244);
		game.waitMs(300);
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		// field is given a class here, so it reads GameCenter's mLOCAL_GameCenter, and then that
		// object's flag. The failed sign-in starts no activity, leaves the flag false and stays on
		// the title.
		assertFalse((Boolean)field(field(GameCenter.class, "mLOCAL_GameCenter"), "mIsShowLeaderboard"));
		assertEquals("SurfaceTitle", GameDriver.screen());
	}

	@Test
	public void backQuits()
	{
		start();
		game.key(KeyEvent.KEYCODE_BACK);
		// Back on the title finishes the activity.
		assertTrue(game.activity.isFinishing());
	}
}
