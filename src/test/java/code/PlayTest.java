package code;

import static code.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.Sources.HTObjectList;
import HuiTwo2D.ht2Game;

import android.database.Cursor;

import code.play.animal.Animal;
import code.play.objects.Traps;
import code.play.sources.House;
import code.play.sources.ScoreAndMoney;
import code.publics.sources.BuyCoins;
import code.system.SaveGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The play screen, started from the title. The item bar's slots sit at y 260: house x 151,
 * double score 237, time slowly 323, fence 409; the pause button at (-430, -270).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-normal-land-mdpi")
public class PlayTest
{
	private GameDriver game;
	private Object play;

	/** Starts a normal game (GoBallistic with a score saved) and waits for the given status. */
	private void start(int status, Object... save)
	{
		game = new GameDriver(save);
		assertTrue(game.waitForScreen("SurfaceTitle"));
		game.tap(0, -240);
		assertTrue(game.waitForScreen("SurfacePlay"));
		play = GameDriver.surface();
		assertTrue(game.waitFor(() -> status() == status, 5000));
	}

	private byte status()
	{
		return (Byte)field(play, "mMainStatus");
	}

	/**
	 * The animals of a list, read through its nodes: the list's cursor is the game thread's.
	 */
	private static List<Animal> animals(HTObjectList list)
	{
		List<Animal> animals = new ArrayList<Animal>();
		for (HTObject node = list.pList.pHead; node != null; node = node.next)
			animals.add((Animal)node.obj);
		return animals;
	}

	private Animal firstAnimal()
	{
		assertTrue(game.waitFor(() -> !animals(Animal.GetListAll()).isEmpty(), 15000));
		return animals(Animal.GetListAll()).get(0);
	}

	private ScoreAndMoney run()
	{
		return (ScoreAndMoney)field(play, "pScoreAndMoney");
	}

	/** Plays the first run's tutorial up to the swipe that sends the sheep up, over two coins. */
	private Animal tutorialUpToTheSwipe()
	{
		start(2);
		assertTrue(game.waitFor(() -> (Byte)field(play, "mTutorialsStatus") == 4, 10000));
		for (int page = 0; page < 5; page++)
			game.tap(160, -218); // the help's right arrow; the last page closes it
		Animal sheep = firstAnimal();
		game.swipe(sheep.mX, sheep.mY, sheep.mX, sheep.mY + 60);
		return sheep;
	}

	/** Swipes the animal along its row to x, then along its column to y, unless it goes so. */
	private void steer(Animal a, float x, float y)
	{
		float dx = x - a.mX, dy = y - a.mY;
		int way = Math.abs(dx) >= 20 ? (dx > 0 ? 4 : 2) : (dy > 0 ? 1 : 3);
		if (a.mStatus == Animal.kANIMAL_STATUS_NORMAL && a.mDirection != way)
			game.swipe(a.mX, a.mY, a.mX + (way == 4 ? 60 : way == 2 ? -60 : 0), a.mY + (way == 1 ? 60 : way == 3 ? -60 : 0));
	}

	/** Plays the whole tutorial: the swipe, then the fence item it points at. */
	private void tutorial()
	{
		tutorialUpToTheSwipe();
		assertTrue(game.waitFor(() -> (Byte)field(play, "mTutorialsStatus") == 8, 10000));
		game.tap(409, 260);
		assertTrue(game.waitFor(() -> status() == 1, 2000));
	}

	@After
	public void end()
	{
		game.finish();
	}

	@Test
	public void theFirstRunsTutorialPlaysToItsEnd()
	{
		tutorial();
		assertFalse(SaveGame.IsTutorials);
		assertEquals("the tutorial's fences are free", 1, SaveGame.Item_Fence);
	}

	@Test
	public void swipingAnAnimalTurnsIt()
	{
		Animal sheep = tutorialUpToTheSwipe();
		assertEquals(1, sheep.mDirection); // up
	}

	@Test
	public void coinsThatAnAnimalTouchesAreCollected()
	{
		tutorialUpToTheSwipe();
		assertTrue(game.waitFor(() -> run().GetMoney() > 0, 10000));
	}

	@Test
	public void anAnimalInItsOwnHouseScores()
	{
		tutorial(); // the sheep heads up to the top house, its own
		House house = (House)field(play, "pHouse");
		assertTrue(game.waitFor(() -> run().GetScore() > 0, 10000));
		assertEquals(1, house.mEXP_Top);
	}

	@Test
	public void anAnimalOffTheIslandCostsAHeart()
	{
		start(1, "IsTutorials", false);
		code.play.sources.Heart heart = (code.play.sources.Heart)field(play, "pHeart");
		assertEquals(3, heart.mCurrentHeart);
		assertTrue(game.waitFor(() -> heart.mCurrentHeart == 2, 30000));
	}

	@Test
	public void theHouseItemRaisesTheHousesAndIsSaved()
	{
		start(1, "IsTutorials", false);
		House house = (House)field(play, "pHouse");
		assertTrue(game.waitFor(() -> ht2Game.HT_GetVisible(house.pLayer_Bridge_Top), 5000));
		game.tap(151, 260);
		assertEquals(1, house.mLevel_Top);
		assertEquals(0, game.prefs().getInt("Item_House", -1));
	}

	@Test
	public void theDoubleScoreItemDoublesAndIsSaved()
	{
		start(1, "IsTutorials", false);
		game.tap(237, 260);
		assertTrue((Boolean)field(play, "mIsDoubleScore"));
		assertEquals(0, game.prefs().getInt("Item_DoubleScore", -1));
	}

	@Test
	public void theTimeSlowlyItemSlowsAndIsSaved()
	{
		start(1, "IsTutorials", false);
		game.tap(323, 260);
		assertTrue((Boolean)field(play, "mIsTimeSlowly"));
		assertEquals(0, game.prefs().getInt("Item_TimeSlowly", -1));
	}

	@Test
	public void theFenceItemPutsUpFencesAndIsSaved()
	{
		start(1, "IsTutorials", false, "Item_Fence", 2);
		game.tap(409, 260);
		assertEquals(1, game.prefs().getInt("Item_Fence", -1));
		game.tap(409, 260);
		assertEquals("all fences up: nothing more is spent", 1, game.prefs().getInt("Item_Fence", -1));
	}

	@Test
	public void aMissionCompletedInPlayWritesItsRow()
	{
		start(1, "IsTutorials", false, "Mission1", 6); // use the house item once
		assertTrue(game.waitFor(() -> ht2Game.HT_GetVisible(((House)field(play, "pHouse")).pLayer_Bridge_Top), 5000));
		game.tap(151, 260);
		try (Cursor rows = SaveGame.LoadMission())
		{
			assertTrue(rows.moveToNext());
			assertEquals(6, rows.getInt(0));
		}
	}

	@Test
	public void pauseShowsHelpPagesAndResumes()
	{
		start(1, "IsTutorials", false);
		game.tap(-430, -270);
		assertEquals(3, status());
		assertEquals(2, Sources.Music.GetActive());
		game.tap(0, -186); // help
		assertEquals(4, status());
		for (int page = 0; page < 5; page++)
			game.tap(160, -218);
		assertEquals("back to the pause dialog", 3, status());
		game.tap(160, -186); // resume
		assertEquals(1, status());
		assertEquals(1, Sources.Music.GetActive());
	}

	@Test
	public void homeWithYesSavesTheRunAndGoesToTheMissions()
	{
		tutorial();
		assertTrue(game.waitFor(() -> run().GetScore() > 0 && run().GetMoney() > 0, 10000));
		game.tap(-430, -270); // pause
		long score = run().GetScore(), money = run().GetMoney();
		game.tap(-160, -186); // home
		game.tap(-75, -43); // yes
		assertTrue(game.waitForScreen("SurfaceMission"));
		assertEquals(score, game.prefs().getLong("Score", 0));
		assertEquals(money, game.prefs().getLong("Money", 0));
		assertTrue(game.prefs().getBoolean("IsHaveScore", false));
	}

	/** A GoBallistic run, left alone until its game-over dialog. */
	private void untilGameOver(Object... save)
	{
		start(1, save);
		assertTrue(game.waitFor(() -> status() == 6, 120000));
	}

	@Test
	public void gameOverRevivesForCoins()
	{
		untilGameOver("IsTutorials", false, "IsHaveScore", true, "Score", 1000L, "Money", 500L, "Level_Revival", 2);
		game.tap(-18, -90);
		assertEquals(8, status());
		assertEquals("50 less 20%", 460, game.prefs().getLong("Money", 0));
		assertTrue(game.waitFor(() -> status() == 1, 10000));
	}

	@Test
	public void gameOverBuyCoinsWaitsTheCountdownAndReturnBringsBackTheDialog()
	{
		untilGameOver("IsTutorials", false, "IsHaveScore", true, "Score", 1000L, "Money", 0L);
		game.tap(-140, 68); // buy coins: too little money to revive
		BuyCoins dialog = (BuyCoins)field(play, "pBuyCoins");
		assertTrue(game.waitFor(dialog::IsAllowTouch, 3000));
		Object countdown = field(field(play, "pDialog"), "mWaitTime");
		game.waitMs(300);
		assertEquals(countdown, field(field(play, "pDialog"), "mWaitTime"));
		game.tap(-368, 220); // return
		assertTrue(game.waitFor(() -> status() == 6, 3000));
	}

	@Test
	public void withoutARevivalTheRunEndsAndIsSaved()
	{
		untilGameOver("IsTutorials", false, "IsHaveScore", true, "Score", 0L, "Money", 7L);
		long score = run().GetScore(), money = run().GetMoney();
		assertTrue(game.waitForScreen("SurfaceMission"));
		assertEquals(score, game.prefs().getLong("Score", -1));
		assertEquals(7 + money, game.prefs().getLong("Money", 0));
		assertTrue("kept for the leaderboard while signed out", game.prefs().getBoolean("IsReportscore", false));
		assertEquals(score, game.prefs().getLong("Reportscore", -1));
	}

	@Test
	public void anAnimalInAnotherHouseLowersIt()
	{
		start(1, "IsTutorials", false, "IsHaveScore", true, "Score", 1000L); // GoBallistic: all houses at once
		House house = (House)field(play, "pHouse");
		assertTrue(game.waitFor(() -> ht2Game.HT_GetVisible(house.pLayer_Bridge_Top), 5000));
		game.tap(151, 260); // the house item: every house to level 1
		assertEquals(1, house.mLevel_Top);
		float doorX = ((Definition.Cell)field(play, "pCell_Bridge_Top")).x;
		assertTrue(game.waitFor(() -> {
			for (Animal a : animals(Animal.GetListAll()))
			{
				if (a.mType == 2 || a.mType == 3) // a cattle or a pig, up into the sheep's house
				{
					steer(a, doorX, 400);
					break;
				}
			}
			return house.mLevel_Top == 0;
		}, 60000));
	}

	@Test
	public void aWolfOnATrapIsCaught()
	{
		start(1, "IsTutorials", false, "IsHaveScore", true, "Score", 1000L, "Money", 100000L); // GoBallistic: wolves come
		assertTrue(game.waitFor(() -> {
			if (status() == 6)
				game.tap(-18, -90); // revive, to play on until a wolf comes
			Traps trap = (Traps)Traps.GetHead();
			for (Animal wolf : animals(Animal.GetListWolf()))
				if (status() == 1 && trap != null)
					steer(wolf, trap.mX, trap.mY);
			return (Integer)field(play, "mCombo_Wolf") > 0;
		}, 150000));
	}
}
