package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import HuiTwo2D.Sources.ht2Gallery;

import code.Billing.Store;
import code.publics.sources.BuyCoins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The shop, reached from the title. Its pages are 150 apart in the gallery strip at y 80; page 1
 * is the House item, and with More money as the only upgrade unlocked, page 5 is More money.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-normal-land-mdpi", shadows = ShopTest.PaidStore.class)
public class ShopTest
{
	private GameDriver game;

	private void start(Object... save)
	{
		game = new GameDriver(save);
		assertTrue(game.waitForScreen("SurfaceTitle"));
		game.tap(210, -250);
		assertTrue(game.waitForScreen("SurfaceShop"));
	}

	/** Drags the strip two pages left and waits for it to settle. */
	private void nextTwoPages()
	{
		game.swipe(200, 80, -100, 80);
		assertTrue(game.waitFor(() -> !ht2Gallery.HT_GY_IsPlay(), 3000));
	}

	private void buy()
	{
		game.tap(320, -112);
	}

	/** Opens the buy-coins dialog from the top bar and waits until it takes touches. */
	private void openBuyCoins()
	{
		game.tap(-390, 250);
		BuyCoins dialog = (BuyCoins)GameDriver.field(GameDriver.surface(), "pBuyCoins");
		assertTrue(game.waitFor(dialog::IsAllowTouch, 3000));
	}

	/** The store stand-in, whose answer a test alone may turn to paid for the pack asked. */
	@Implements(Store.class)
	public static class PaidStore
	{
		static boolean mIsPaid;
		private static int mPack;

		@Implementation
		protected static void Buy(int Pack)
		{
			mPack = Pack;
			Shadow.directlyOn(Store.class, "Buy", ClassParameter.from(int.class, Pack));
		}

		@Implementation
		protected static int[] Answer()
		{
			int[] Paid = Shadow.directlyOn(Store.class, "Answer");
			return Paid != null && mIsPaid ? new int[] { mPack } : Paid;
		}
	}

	@After
	public void end()
	{
		game.finish();
		PaidStore.mIsPaid = false;
	}

	@Test
	public void swipeAndTapBrowseThePages()
	{
		start("IsHaveSave", true);
		nextTwoPages();
		assertEquals(3, ht2Gallery.HT_GY_GetCurrentPage());
		game.tap(144, 85); // the next page's icon, beside the current one
		assertEquals(4, ht2Gallery.HT_GY_GetCurrentPage());
	}

	@Test
	public void buyingAnItemCostsItsPriceLessTheRebate()
	{
		start("Money", 1000L, "Level_Item_Rebate", 1);
		buy();
		assertEquals("300 less 10%", 730, game.prefs().getLong("Money", 0));
		assertEquals(2, game.prefs().getInt("Item_House", 0));
	}

	@Test
	public void buyingAnUpgradeLevelCostsDefinitionsPrice()
	{
		start("Money", 1500L, "UnLock_Level_MoreMoney", 2, "Level_Item_Rebate", 3); // the rebate is for items only
		nextTwoPages();
		nextTwoPages();
		assertEquals(5, ht2Gallery.HT_GY_GetCurrentPage());
		buy();
		assertEquals(1500 - Definition.mLEVEL_PRICE_MORE_MONEY[0], game.prefs().getLong("Money", 0));
		assertEquals(1, game.prefs().getInt("Level_MoreMoney", 0));
	}

	@Test
	public void tooLittleMoneyBuysNothing()
	{
		start("Money", 299L);
		buy();
		game.waitMs(200);
		assertEquals(299, code.system.SaveGame.Money);
		assertEquals(1, code.system.SaveGame.Item_House);
	}

	@Test
	public void aNewlyUnlockedUpgradeIsMarkedSeenWhenShown()
	{
		start("UnLock_Level_MoreMoney", 1);
		nextTwoPages();
		nextTwoPages();
		assertEquals(2, game.prefs().getInt("UnLock_Level_MoreMoney", 0));
	}

	@Test
	public void buyCoinsOpensTheDialogAnUnpaidPackChangesNothingAndReturnClosesIt()
	{
		start("Money", 1000L);
		openBuyCoins();
		game.tap(-280, -162); // the 6000 pack
		game.waitMs(300);
		assertEquals(1000, code.system.SaveGame.Money);
		game.tap(-368, 220); // return
		assertTrue(game.waitFor(() -> (Byte)GameDriver.field(GameDriver.surface(), "mMainStatus") == 1, 3000));
		buy();
		assertEquals(700, game.prefs().getLong("Money", 0));
	}

	@Test
	public void aPaidPackAddsItsCoinsAndIsSaved()
	{
		PaidStore.mIsPaid = true;
		start("Money", 1000L);
		openBuyCoins();
		game.tap(-280, -162);
		assertTrue(game.waitFor(() -> game.prefs().getLong("Money", 0) == 7000, 3000));
	}
}
