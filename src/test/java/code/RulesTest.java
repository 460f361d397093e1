/*
 * Checks game rules directly on the game's classes without going through the screens: SaveGame's
 * clamps, Dialog's revive price, CheckMission's handling of the three current missions, Fence's
 * reset spots and ItemBar's pause. Before every test, setUp builds an activity, initialises
 * GameMain and SaveGame on it, and creates the canvas handle that each object under test is built
 * on. Mission tests build their checker through missions() and read the finished mission IDs back
 * through done(), which lists the rows that SaveGame.LoadMission returns.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import HuiTwo2D.ht2Game;

import android.app.Activity;
import android.database.Cursor;

import Sources.GameMain;

import code.XML.XML_Mission;
import code.play.sources.CheckMission;
import code.play.sources.Dialog;
import code.play.sources.Fence;
import code.play.sources.ItemBar;
import code.publics.object.Mission;
import code.system.SaveGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on, on the game's own classes with the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	/**
	 * Engine canvas handle from setUp; it is passed to every constructor below, for both arguments
	 * where a constructor takes two.
	 */
	private long canvas;

	@Before
	public void setUp()
	{
		// GameMain and SaveGame both need a live Activity, so a Robolectric activity is fully set
		// up before either is initialised.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameMain.GameInit(activity, true);
		SaveGame.Init(activity);
		// Created last, once the engine has been initialised through GameMain.GameInit.
		canvas = ht2Game.HT_CreateCanvas();
	}

	@Test
	public void saveGameClampsScoreMoneyAndItemCounts()
	{
		// Caps are 999999999 for score and money and 0 to 99 for item counts. AddMoney also caps:
		// 999999000 + 5000 = 1000004000, which is stored as 999999999.
		SaveGame.SetScore(1200000000L);
		assertEquals(999999999L, SaveGame.Score);
		SaveGame.SetMoney(999999000L);
		SaveGame.AddMoney(5000L);
		assertEquals(999999999L, SaveGame.Money);
		SaveGame.SetMoney(10L);
		SaveGame.AddMoney(5L);
		assertEquals(15L, SaveGame.Money);
		SaveGame.SetItemHouse(150);
		SaveGame.SetItemDoubleScore(-3);
		SaveGame.SetItemTimeSlowly(42);
		SaveGame.SetItemFence(100);
		assertEquals(99, SaveGame.Item_House);
		assertEquals(0, SaveGame.Item_DoubleScore);
		assertEquals(42, SaveGame.Item_TimeSlowly);
		assertEquals(99, SaveGame.Item_Fence);
	}

	@Test
	public void reviveCostsDoubleEachTimeLessTheRevivalUpgrade()
	{
		// Resources must be initialised before a Dialog is constructed, and Reset must come before
		// ShowOver so the revive count starts from zero.
		Dialog.Init_Resources(0, 0, 0);
		Dialog dialog = new Dialog(canvas);
		SaveGame.Level_Revival = 2;
		SaveGame.Money = 130;
		dialog.Reset();
		dialog.ShowOver();
		// (-18, -90) is on the revive button. With Level_Revival 2 the assertions expect 20% off a
		// price that doubles with each revive: 50 - 10 = 40 leaves 90, then 100 - 20 = 80 leaves
		// 10, then 200 - 40 = 160 is refused.
		assertTrue(dialog.IsTouchRevival(-18, -90));
		assertEquals("50 less 20%", 90, SaveGame.Money);
		assertTrue(dialog.IsTouchRevival(-18, -90));
		assertEquals("then 100 less 20%", 10, SaveGame.Money);
		assertFalse("160 is more than is left", dialog.IsTouchRevival(-18, -90));
		assertEquals(10, SaveGame.Money);
		assertFalse("only the button revives", dialog.IsTouchRevival(300, 200));
	}

	/** A CheckMission over three missions of the given types, goals and times (IDs 101 up). */
	private CheckMission missions(int... typeGoalTimes)
	{
		// Cleared first so that only the three missions added here can be found.
		XML_Mission.Clear();
		for (int i = 0; i < 3; i++)
			XML_Mission.add(101 + i, typeGoalTimes[3 * i], typeGoalTimes[3 * i + 2], typeGoalTimes[3 * i + 1], 1);
		SaveGame.Mission1 = 101;
		SaveGame.Mission2 = 102;
		SaveGame.Mission3 = 103;
		// Both Init_Resources calls must come before the constructor, and Reset starts the
		// checker's counts for a fresh run.
		Mission.Init_Resources(0, 0);
		CheckMission.Init_Resources(0, 0, 0);
		CheckMission check = new CheckMission(canvas, canvas);
		check.Reset();
		return check;
	}

	private static String done()
	{
		StringBuilder ids = new StringBuilder();
		// try-with-resources closes the cursor. With no rows the result is the empty string, and
		// otherwise the IDs are joined by single spaces in cursor order.
		try (Cursor rows = SaveGame.LoadMission())
		{
			while (rows.moveToNext())
				ids.append(rows.getInt(0)).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void scoreMissionsReachTheGoalBeatTheBestOrFailOnAnItem()
	{
		// The best score that mission 102 (exceed the high score) has to beat.
		SaveGame.Score = 500;
		CheckMission check = missions(XML_Mission.kMISSION_TYPE_GETSCORE, 100, 0,
				XML_Mission.kMISSION_TYPE_EXCEED_HIGHSCORE, 0, 0,
				XML_Mission.kMISSION_TYPE_DU_ITEM_GETSCORE, 200, 0);
		// 99 is under mission 101's goal of 100, so nothing is saved until CheckScore(100).
		check.CheckScore(99);
		assertEquals("", done());
		check.CheckScore(100);
		assertEquals("101", done());
		check.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_FENCE); // fails the no-item mission
		// 501 beats the best of 500 and finishes 102. 1000 passes 103's goal of 200, but 103
		// failed on the fence, and 101 is not saved a second time.
		check.CheckScore(501);
		check.CheckScore(1000);
		assertEquals("once each; the failed one never", "101 102", done());
	}

	@Test
	public void comboNeedsItsTimesAndHouseMissionsAnyOrAllHouses()
	{
		CheckMission check = missions(XML_Mission.kMISSION_TYPE_COMBO, 3, 2,
				XML_Mission.kMISSION_TYPE_HOUSE_UP, 2, 0,
				XML_Mission.kMISSION_TYPE_ANY_HOUSE_UP, 2, 0);
		// Mission 101 needs a combo of at least 3, twice. A combo of 2 does not count, 3 counts
		// once, and the 4 below counts again.
		check.CheckCombo(2);
		check.CheckCombo(3);
		// The test expects the any-house mission (103) to finish when one of the last two
		// arguments reaches the goal of 2. It expects the all-houses mission (102) to finish only
		// at (2, 2, 2).
		check.CheckHouseUp(2, 1, 1);
		assertEquals("one combo of 3, one house up", "103", done());
		check.CheckCombo(4);
		check.CheckHouseUp(2, 2, 2);
		assertEquals("101 102 103", done());
	}

	@Test
	public void countedMissionsFollowTheirOwnCounters()
	{
		CheckMission check = missions(XML_Mission.kMISSION_TYPE_USE_ITEM_TIMESLOWLY, 2, 0,
				XML_Mission.kMISSION_TYPE_CATCH_WOLF, 1, 0,
				XML_Mission.kMISSION_TYPE_PICKUP_COINS, 10, 0);
		check.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_TIMESLOWLY);
		// A house use must not count toward the time-slowly mission, and 9 coins is one short of
		// the goal of 10.
		check.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_HOUSE);
		check.CheckPickupCoin(9);
		assertEquals("", done());
		check.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_TIMESLOWLY);
		check.CheckCatchWolf();
		check.CheckPickupCoin(10);
		assertEquals("101 102 103", done());
	}

	@Test
	public void resetStartsTheCountsOfARunAgain()
	{
		CheckMission check = missions(XML_Mission.kMISSION_TYPE_PICKUP_FENCE, 2, 0,
				XML_Mission.kMISSION_TYPE_USE_ITEM_HOUSE, 2, 0,
				XML_Mission.kMISSION_TYPE_ANIMAL_HIT_FENCE, 2, 0);
		check.CheckPickupFence();
		check.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_HOUSE);
		check.CheckAnimalHitFence();
		// Reset zeroes the run's counters. Each goal is 2, so with one event on each side of the
		// reset none of the missions finishes.
		check.Reset();
		check.CheckPickupFence();
		check.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_HOUSE);
		check.CheckAnimalHitFence();
		assertEquals("one of each since the reset", "", done());
	}

	@Test
	public void aHiddenFenceGoesBackToItsSpotFromReset()
	{
		Fence.Init_Resources(GameMain.GetContext().getAssets(), 0);
		Fence fence = new Fence(canvas, canvas);
		// The positions recorded right after Reset are the reference spots.
		fence.Reset();
		// Each layer field holds an array of layer handles; only the first of each is checked.
		long left = ((long[])GameDriver.field(fence, "pLayer_Left"))[0];
		long right = ((long[])GameDriver.field(fence, "pLayer_Right"))[0];
		long bottom = ((long[])GameDriver.field(fence, "pLayer_Bottom"))[0];
		float[] spots = {ht2Game.HT_GetX(left), ht2Game.HT_GetY(left), ht2Game.HT_GetX(right), ht2Game.HT_GetY(right), ht2Game.HT_GetY(bottom)};
		fence.SetHideLeft(0);
		fence.SetHideRight(0);
		fence.SetHideBottom(0);
		// A delta of 0 demands exact equality with the spots recorded after Reset.
		assertEquals(spots[0], ht2Game.HT_GetX(left), 0);
		assertEquals(spots[1], ht2Game.HT_GetY(left), 0);
		assertEquals(spots[2], ht2Game.HT_GetX(right), 0);
		assertEquals(spots[3], ht2Game.HT_GetY(right), 0);
		assertEquals(spots[4], ht2Game.HT_GetY(bottom), 0);
	}

	@Test
	public void aMissionDoneInAnEarlierRunIsNotDoneAgain()
	{
		// Mission 101 is already recorded as done before the run starts. The expected list shows
		// it only once after its event fires again.
		SaveGame.SaveMission(101);
		CheckMission check = missions(XML_Mission.kMISSION_TYPE_REVIVAL, 1, 0,
				XML_Mission.kMISSION_TYPE_PICKUP_HEART, 1, 0,
				XML_Mission.kMISSION_TYPE_ANIMAL_COLLISION, 1, 0);
		check.CheckRevival();
		check.CheckPickupHeart();
		check.CheckAnimalCollision();
		assertEquals("101 102 103", done());
	}

	@Test
	public void pauseHoldsTheItemBarsMaxPulses()
	{
		ItemBar.Init_Resources(0, 0);
		// The ItemBar is built on the shared canvas at (280, 260).
		ItemBar bar = new ItemBar(canvas, 280, 260);
		bar.Show_MAX_House();
		bar.Show_MAX_Fence();
		bar.Work(); // starts both pulses
		// Layer handles of the two MAX pulses, read from the bar's fields.
		long house = (Long)GameDriver.field(bar, "pLayer_Item_House_MAX"), fence = (Long)GameDriver.field(bar, "pLayer_Item_Fence_MAX");
		bar.Pause();
		// The test expects both pulses to report 1 from HT_GetAnimScaleActive while paused, and 0
		// after Resume.
		assertEquals(1, ht2Game.HT_GetAnimScaleActive(house));
		assertEquals(1, ht2Game.HT_GetAnimScaleActive(fence));
		bar.Resume();
		assertEquals(0, ht2Game.HT_GetAnimScaleActive(house));
		assertEquals(0, ht2Game.HT_GetAnimScaleActive(fence));
	}
}
