/*
 * Each test starts the game on a chosen saved game and taps the title's mission button at (-210,
 * -250) to reach the mission screen. It then checks what that screen shows, saves or opens next.
 * Private screen state is read by reflection through GameDriver.field.
 */
package code;

import static code.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import code.publics.object.Mission;
import code.publics.sources.BuyCoins;
import code.system.SaveGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mission screen, reached from the title's mission button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-normal-land-mdpi")
public class MissionTest
{
	private GameDriver game;

	private void start(Object... save)
	{
		game = new GameDriver(save);
		assertTrue(game.waitForScreen("SurfaceTitle"));
	}

	private void openMissions()
	{
		game.tap(-210, -250);
		assertTrue(game.waitForScreen("SurfaceMission"));
	}

	@After
	public void end()
	{
		// Ends the activity after each test, so its game thread doesn't run on into the next one.
		game.finish();
	}

	@Test
	public void theThreeSlotsMissionsAreShown()
	{
		start("Mission1", 4, "Mission2", 5, "Mission3", 6);
		openMissions();
		// The mission screen's content keeps the three shown missions in pMission, in slot order.
		Mission[] shown = (Mission[])field(field(GameDriver.surface(), "pMissionContent"), "pMission");
		assertEquals(4, shown[0].pXML.mID);
		assertEquals(5, shown[1].pXML.mID);
		assertEquals(6, shown[2].pXML.mID);
	}

	@Test
	public void completedMissionsAreCollectedOnArrival()
	{
		// Money is given as a Long because GameDriver writes a Long with putLong and an Integer
		// with putInt, and the checks read Money with getLong.
		start("Exp", 8, "Money", 50L);
		SaveGame.SaveMission(1); // done in an earlier run (Exp 3)
		openMissions();
		assertEquals("a level up", 1, game.prefs().getInt("Level", 0));
		assertEquals(1, game.prefs().getInt("Exp", 0));
		assertEquals("Level.xml's first prize: 100 money", 150, game.prefs().getLong("Money", 0));
		assertEquals("the slot takes the next mission", 4, game.prefs().getInt("Mission1", 0));
		assertEquals(2, game.prefs().getInt("Mission2", 0));
	}

	@Test
	public void homeButtonGoesToTheTitle()
	{
		start("IsHaveSave", true);
		openMissions();
		game.tap(-330, -220);
		assertTrue(game.waitForScreen("SurfaceTitle"));
	}

	@Test
	public void shopButtonOpensTheShop()
	{
		start("IsShopHaveNew", true);
		openMissions();
		game.tap(-30, -220);
		assertTrue(game.waitForScreen("SurfaceShop"));
		// Opening the shop clears the saved new-item flag.
		assertFalse(game.prefs().getBoolean("IsShopHaveNew", true));
	}

	@Test
	public void playButtonStartsANormalGame()
	{
		start("IsHaveSave", true);
		openMissions();
		game.tap(316, -205);
		assertTrue(game.waitForScreen("SurfacePlay"));
		assertFalse(Definition.mIsGoBallisticMode);
	}

	@Test
	public void buyCoinsOpensTheDialogRestoreFindsNothingAndBackClosesIt()
	{
		start("Money", 50L);
		openMissions();
		game.tap(-390, 250);
		BuyCoins dialog = (BuyCoins)field(GameDriver.surface(), "pBuyCoins");
		// Taps only once the dialog reports that it takes touches.
		assertTrue(game.waitFor(dialog::IsAllowTouch, 3000));
		game.tap(338, 220); // restore
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.waitFor(dialog::IsHide, 3000));
		// The restore found nothing, so the money is still the 50 the saved game began with.
		assertEquals(50, SaveGame.Money);
		game.tap(-330, -220); // home
		assertTrue(game.waitForScreen("SurfaceTitle"));
	}
}
