/*
 * Runs the shop screen. Init_Resources loads the textures, the frames, the shared resources of the
 * bars, content and coin dialog, and one sound. CreateScreen must run after it, because it builds
 * every layer from those frames on three canvases. Each frame, Work moves the mMainStatus state
 * machine forward, plays the buy-coins button animation, polls the store during a purchase and
 * draws. After drawing, it frees everything and hands control to the home or mission surface.
 * SingleControl and onKeyDown only set status fields and flags, and Work acts on them in a later
 * frame.
 */
package code;

import HuiTwo2D.ht2Game;

import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.KeyEvent;

import code.Advertisement.Admob_Interstitial;
import code.Billing.Store;
import code.MissionAndShop.sources.MSBarTop;
import code.MissionAndShop.sources.ShopBarBottom;
import code.MissionAndShop.sources.ShopContent;
import code.publics.sources.BuyCoins;
import code.system.SaveGame;

public class SurfaceShop extends SurfaceBasic {

	/********************************* states *********************************/

	private final byte kMAIN_NULL = 0;
	/**
	 * Main states. NULL lasts until the first Work, NORMAL is the browsing shop, BUY_COINS has the
	 * coin dialog open, BUYING waits for a store answer, SHOW_LOADING holds one frame with the
	 * loading layers shown, and CHANGE_SURFACE triggers the switch.
	 */
	private final byte kMAIN_NORMAL = 1;
	private final byte kMAIN_BUY_COINS = 2;
	private final byte kMAIN_BUYING = 3;
	private final byte kMAIN_SHOW_LOADING = 4;
	private final byte kMAIN_CHANGE_SURFACE = 5;
	private byte mMainStatus;

	/**
	 * Target surface chosen by a button or the back key and read by Work when mIsChangeSurface is
	 * set.
	 */
	private final byte kSURFACE_HOME = 1;
	private final byte kSURFACE_MISSION = 2;
	private byte mChangeSurface;

	private final byte kBUY_NULL = 0;
	/**
	 * Steps of the buy-coins button pulse, moved forward one by one in Work.
	 */
	private final byte kBUY_ANIMATION1 = 1;
	private final byte kBUY_ANIMATION2 = 2;
	private final byte kBUY_ANIMATION3 = 3;
	private final byte kBUY_ANIMATION4 = 4;
	private byte mBuyStatus;

	private long pCanvas_Back;
	private long pCanvas_Center;
	private long pCanvas_Front;

	private long pLayer_Shape_Black;

	private long pFrame_Back_Green;
	private long pFrame_Back_White;
	private long pFrame_Background;

	private long pFrame_Loading_Back;
	private long pFrame_Loading_Front;
	private long pLayer_Loading_Back;
	private long pLayer_Loading_Front;

	private int pSound_UseCoins;

	/*********************************************************************************/
	/*********************************** top bar ***********************************/
	/*********************************************************************************/
	private MSBarTop pBarTop;

	/*********************************************************************************/
	/********************************* bottom bar **********************************/
	/*********************************************************************************/
	private ShopBarBottom pBarBottom;

	/*********************************************************************************/
	/******************************** shop content *********************************/
	/*********************************************************************************/
	private ShopContent pShopContent;

	private BuyCoins pBuyCoins;

	/*********************************************************************************/
	/********************************** resources **********************************/
	/*********************************************************************************/
	@Override
	public void Init_Resources(Context context) {

		// Starting at NULL makes SingleControl ignore touches until the first Work call has moved
		// the state to NORMAL.
		mMainStatus = kMAIN_NULL;
		mBuyStatus = kBUY_NULL;

		// image loading
		{
			pCanvas_Back = ht2Game.HT_CreateCanvas();
			pCanvas_Center = ht2Game.HT_CreateCanvas();
			pCanvas_Front = ht2Game.HT_CreateCanvas();
			long pTexture_Shop = ht2Game.HT_GetTextureFromName("shop.png");
			long pTexture_ShopIcon = ht2Game.HT_GetTextureFromName("ShopIcon.png");
			long pTexture_Number = ht2Game.HT_GetTextureFromName("Number.png");
			long pTexture_Explanation = ht2Game.HT_GetTextureFromName("Explanation.png");

			{
				float rect_Back_Green[] = { 156.5f, 121.5f, 30, 30 };
				// The loading back and front frames below come from neighbouring 117 by 32 regions
				// of the same texture, and CreateScreen shows both at double that size.
				pFrame_Back_Green = ht2Game.HT_CreateFrame3(pTexture_Number, rect_Back_Green, 1);
				float rect_Back_White[] = { 467, 287, 32, 32 };
				pFrame_Back_White = ht2Game.HT_CreateFrame3(pTexture_Shop, rect_Back_White, 1);
				float rect_Background[] = { 0, 0, 469, 287 };
				pFrame_Background = ht2Game.HT_CreateFrame3(pTexture_Shop, rect_Background, 1);
				float rect_Loading_Back[] = { 0, 215, 117, 32 };
				float rect_Loading_Front[] = { 117, 215, 117, 32 };
				pFrame_Loading_Back = ht2Game.HT_CreateFrame3(pTexture_Number, rect_Loading_Back, 1);
				pFrame_Loading_Front = ht2Game.HT_CreateFrame3(pTexture_Number, rect_Loading_Front, 1);
			}

			AssetManager assetManager = context.getAssets();
			MSBarTop.Init_Resources(pTexture_Number);
			ShopBarBottom.Init_Resources(pTexture_Number);
			// The helper classes take these texture handles to build their own shared frames,
			// which their static Free_Resources releases again.
			ShopContent.Init_Resources(pTexture_Number, pTexture_Shop, pTexture_ShopIcon, pTexture_Explanation);
			BuyCoins.Init_Resources(assetManager, pTexture_Number);

			// sounds loading
			pSound_UseCoins = Sound.loadSound(assetManager, "Sounds/Shop/", "UseCoins.mp3");
		}

		return;
	}

	/**
	 * Work calls this just before switching surfaces, after the last draw. The shop content is
	 * deallocated before its reference is dropped, and the instances are cleared before the static
	 * shared frames they draw with are freed.
	 */
	@Override
	public void Free_Resources() {
		// top bar
		pBarTop = null;

		// bottom bar
		pBarBottom = null;

		// shop content
		pShopContent.dealloc();
		pShopContent = null;

		pBuyCoins = null;

		// canvases
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Back);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Center);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Front);
		// Handles are zeroed after freeing, so no freed handle stays in a field.
		pCanvas_Back = 0;
		pCanvas_Center = 0;
		pCanvas_Front = 0;

		// background frames
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Back_Green);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Back_White);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Background);
		pFrame_Back_Green = 0;
		pFrame_Back_White = 0;
		pFrame_Background = 0;

		// loading frames
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Front);
		pFrame_Loading_Back = 0;
		pFrame_Loading_Front = 0;

		// shared frames of the bars and the content
		MSBarTop.Free_Resources();
		ShopBarBottom.Free_Resources();

		ShopContent.Free_Resources();
		BuyCoins.Free_Resources();

		// reset the current HT2D texture
		ht2Game.HT_ResetCurrentTexture();

		// sounds
		Sound.Free(pSound_UseCoins);
		pSound_UseCoins = 0;

		return;
	}

	@Override
	public void CreateScreen() {
		/* background */
		{
			// Counts of 62-unit green tiles needed to cover the screen. For example, a width of
			// 960 gives ceil(15.48) = 16 columns and a height of 540 gives ceil(8.71) = 9 rows.
			int pCount_Horizontal_Back = (int) Math.ceil(ht2Game.HT_ScreenWidth() * 1.0f / 62);
			int pCount_Vertical_Back = (int) Math.ceil(ht2Game.HT_ScreenHeight() * 1.0f / 62);

			for (int i = 0; i < pCount_Horizontal_Back; i++) {
				for (int j = 0; j < pCount_Vertical_Back; j++) {
					// Half a tile (31) is added so the first tile sits flush with the left edge,
					// and each row goes downward from the top because y falls as j grows.
					int x = ht2Game.HT_ScreenLeft() + 31 + i * 62 - 1;
					int y = ht2Game.HT_ScreenTop() - 31 - j * 62 + 1;
					ht2Game.HT_CreateImageLayer(pCanvas_Back, x, y, 62, 62, pFrame_Back_Green, (byte) 1);
				}
			}

			// The white strip is 900 wide at x = 0, so its edges are at -450 and 450, which the
			// side fills below use.
			ht2Game.HT_CreateImageLayer(pCanvas_Back, 0, 80, 900, 240, pFrame_Back_White, (byte) 1);
			// Shop content spans the back and center canvases and must exist before the controls
			// and Work use it.
			pShopContent = new ShopContent(pCanvas_Back, pCanvas_Center);

			// fill the space left and right of the white strip with green tiles
			if (-450 - ht2Game.HT_ScreenLeft() > 0) {
				float pWidth = -450 - ht2Game.HT_ScreenLeft();
				int pCount_Horizontal_Back_Left = (int) Math.ceil(pWidth / 62);
				int pCount_Vertical_Back_Left = (int) Math.ceil(240 * 1.0f / 62);
				for (int i = 0; i < pCount_Horizontal_Back_Left; i++) {
					for (int j = 0; j < pCount_Vertical_Back_Left; j++) {
						int x = -(450 + 31) - i * 62;
						int y = 169 - j * 62;
						ht2Game.HT_CreateImageLayer(pCanvas_Back, x, y, 62, 62, pFrame_Back_Green, (byte) 1);
					}
				}
			}
			// Mirror of the left fill for the area right of x = 450.
			if (ht2Game.HT_ScreenRight() - 450 > 0) {
				float pWidth = ht2Game.HT_ScreenRight() - 450;
				int pCount_Horizontal_Back_Right = (int) Math.ceil(pWidth / 62);
				int pCount_Vertical_Back_Right = (int) Math.ceil(240 * 1.0f / 62);
				for (int i = 0; i < pCount_Horizontal_Back_Right; i++) {
					for (int j = 0; j < pCount_Vertical_Back_Right; j++) {
						int x = 450 + 31 + i * 62;
						int y = 169 - j * 62;
						ht2Game.HT_CreateImageLayer(pCanvas_Back, x, y, 62, 62, pFrame_Back_Green, (byte) 1);
					}
				}
			}

			ht2Game.HT_CreateImageLayer(pCanvas_Back, 0, 0, 938, 574, pFrame_Background, (byte) 1);

			/* black overlay */
			{
				// Full-screen black shape at 0.7 alpha. __Init hides it, and only the home switch
				// shows it again, behind the loading layers.
				pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(pCanvas_Front, 0, 0, ht2Game.HT_ScreenWidth(),
						ht2Game.HT_ScreenHeight(), (byte) 0, (byte) 1);
				ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);
			}

			/* top bar */
			pBarTop = new MSBarTop(pCanvas_Back);

			/* bottom bar */
			pBarBottom = new ShopBarBottom(pCanvas_Back);

			/* buy coins */
			pBuyCoins = new BuyCoins(pCanvas_Front);
			// The dialog starts reset and only appears after Show from the top bar button.
			pBuyCoins.Reset();

			/* loading */
			{
				// Both loading layers sit at the same spot, 200 left of the right edge and 80
				// above the bottom, and stay hidden until the home switch starts.
				pLayer_Loading_Back = ht2Game.HT_CreateImageLayer(pCanvas_Front, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenBottom() + 80,
						117 * 2, 32 * 2, pFrame_Loading_Back, (byte) 1);
				pLayer_Loading_Front = ht2Game.HT_CreateImageLayer(pCanvas_Front, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenBottom() + 80,
						117 * 2, 32 * 2, pFrame_Loading_Front, (byte) 1);
			}

			// Hides the overlay and loading layers and resets the bars and content once every
			// layer exists.
			__Init();
		}

		return;
	}

	@Override
	public void Update() {
		super.Update();

		// The interstitial ad is only worked each update while the saved no-ads flag is off.
		if (!SaveGame.IsNoAds) {
			Admob_Interstitial.Work();
		}
	}

	/*********************************************************************************/
	/********************************** controls ***********************************/
	/*********************************************************************************/
	@Override
	public void SingleControl(float x, float y, boolean isHit, boolean isMove, boolean isUp, boolean isPause) {
		// ignore input until the screen is ready
		if (mMainStatus == kMAIN_NULL)
			return;

		// the buy-coins dialog takes every touch while it is up
		if (mMainStatus == kMAIN_BUY_COINS || mMainStatus == kMAIN_BUYING) {
			// Taps count only in BUY_COINS and when the dialog allows touches. In BUYING, every
			// touch is swallowed until Work gets a store answer.
			if (isHit && mMainStatus == kMAIN_BUY_COINS && pBuyCoins.IsAllowTouch()) {
				if (pBuyCoins.IsTouchReturn((int) x, (int) y)) {
					pBuyCoins.Hide();
				} else {
					// A result of 0 means no pack button was hit. Any other value is the pack
					// passed to the store request.
					int Pack = pBuyCoins.IsTouchBuy((int) x, (int) y);
					if (Pack != 0) {
						BuyCoins.AskStore(Pack);
						mMainStatus = kMAIN_BUYING;
					}
				}
			}
			return;
		}

		// shop content handles dragging itself
		pShopContent.Control(x, y, isHit, isMove, isUp);

		/********************************* touch down *********************************/
		if (isHit) {
			// Pairs with the touch-up block, so a release with no press seen here is ignored.
			mIsTouchDown = true;

			if (mMainStatus == kMAIN_NORMAL) {
				// bottom bar buttons
				if (pBarBottom.IsTouchHome((int) x, (int) y)) {
					// Only flags are set here. Work performs the change on a later frame.
					mChangeSurface = kSURFACE_HOME;
					mIsChangeSurface = true;
					return;
				}

				else if (pBarBottom.IsTouchMission((int) x, (int) y)) {
					mChangeSurface = kSURFACE_MISSION;
					mIsChangeSurface = true;
					return;
				}

				else if (pBarTop.IsTouchBuyCoins((int) x, (int) y)) {
					pBuyCoins.Show();
					mMainStatus = kMAIN_BUY_COINS;
					return;
				}

				else {
					// A result of 1 means an item was bought, and 2 starts the buy-coins button
					// pulse. Any other result does nothing.
					switch (pShopContent.IsTouchBuy((int) x, (int) y)) {
					case 1: // item bought: refresh the bar
						// The counts and money are reread from SaveGame, where the purchase left
						// them, and then written to storage before the coin sound plays.
						pBarTop.SetHouse(SaveGame.Item_House);
						pBarTop.SetDoubleScore(SaveGame.Item_DoubleScore);
						pBarTop.SetTimeSlowly(SaveGame.Item_TimeSlowly);
						pBarTop.SetFence(SaveGame.Item_Fence);
						pShopContent.SetCurrentMessage();
						pBarTop.SetMoney(SaveGame.Money);
						SaveGame.SaveSystem();
						Sound.Play(pSound_UseCoins, false);
						break;
					case 2: // buy coins button animation
						mBuyStatus = kBUY_ANIMATION1;
						break;
					}
				}
			}
		}

		/********************************** touch up **********************************/
		if (isUp && mIsTouchDown) {
			mIsTouchDown = false;

			// The touch-up message lookup returns the type of the item now shown, and that type
			// picks which unlock flag to check below.
			pShopContent.TouchUp(x, y);
			byte Item_Type = pShopContent.SetCurrentMessage();

			// a newly unlocked item that is now shown is no longer new
			switch (Item_Type) {
			case 4: // rebate
				// The flag moves from NEW to plain UNLOCK, and a save happens only on that change,
				// so later touch-ups on the same item write nothing.
				if (SaveGame.UnLock_Level_Item_Rebate == SaveGame.kSYS_DATA_UNLOCK_NEW) {
					SaveGame.UnLock_Level_Item_Rebate = SaveGame.kSYS_DATA_UNLOCK;
					SaveGame.SaveSystem();
				}
				break;

			case 5: // heart
				if (SaveGame.UnLock_Level_Heart == SaveGame.kSYS_DATA_UNLOCK_NEW) {
					SaveGame.UnLock_Level_Heart = SaveGame.kSYS_DATA_UNLOCK;
					SaveGame.SaveSystem();
				}
				break;

			case 6: // combo time
				if (SaveGame.UnLock_Level_Combo_Time == SaveGame.kSYS_DATA_UNLOCK_NEW) {
					SaveGame.UnLock_Level_Combo_Time = SaveGame.kSYS_DATA_UNLOCK;
					SaveGame.SaveSystem();
				}
				break;

			case 7: // fence
				if (SaveGame.UnLock_Level_Fence == SaveGame.kSYS_DATA_UNLOCK_NEW) {
					SaveGame.UnLock_Level_Fence = SaveGame.kSYS_DATA_UNLOCK;
					SaveGame.SaveSystem();
				}
				break;

			case 8: // revival
				if (SaveGame.UnLock_Level_Revival == SaveGame.kSYS_DATA_UNLOCK_NEW) {
					SaveGame.UnLock_Level_Revival = SaveGame.kSYS_DATA_UNLOCK;
					SaveGame.SaveSystem();
				}
				break;

			case 9: // time slowly
				if (SaveGame.UnLock_Level_TimeSlowly == SaveGame.kSYS_DATA_UNLOCK_NEW) {
					SaveGame.UnLock_Level_TimeSlowly = SaveGame.kSYS_DATA_UNLOCK;
					SaveGame.SaveSystem();
				}
				break;

			case 16: // more money
				if (SaveGame.UnLock_Level_MoreMoney == SaveGame.kSYS_DATA_UNLOCK_NEW) {
					SaveGame.UnLock_Level_MoreMoney = SaveGame.kSYS_DATA_UNLOCK;
					SaveGame.SaveSystem();
				}
				break;

			case 32: // double score
				if (SaveGame.UnLock_Level_DoubleScore == SaveGame.kSYS_DATA_UNLOCK_NEW) {
					SaveGame.UnLock_Level_DoubleScore = SaveGame.kSYS_DATA_UNLOCK;
					SaveGame.SaveSystem();
				}
				break;
			}
		}

		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Held keys that repeat are ignored, and every path returns false.
		if (event.getRepeatCount() == 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // back key returns to the title
			{
				// back closes the buy-coins dialog
				if (mMainStatus == kMAIN_BUY_COINS && pBuyCoins.IsAllowTouch())
					pBuyCoins.Hide();

				if (mMainStatus != kMAIN_NORMAL)
					return false;

				mChangeSurface = kSURFACE_HOME;
				mIsChangeSurface = true;
			}
				return false;

			// The menu key only returns early outside NORMAL. Either way, nothing else happens.
			case KeyEvent.KEYCODE_MENU:
				if (mMainStatus != kMAIN_NORMAL)
					return false;
				break;
			}
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return super.onKeyUp(keyCode, event);
	}

	/*********************************************************************************/
	/************************************ work *************************************/
	/*********************************************************************************/
	@Override
	public void Work() {

		switch (mMainStatus) {
		case kMAIN_NULL:
			// The first Work call enables input, so touches made before any frame has run are
			// dropped.
			mMainStatus = kMAIN_NORMAL;
			break;
		case kMAIN_NORMAL:
			pShopContent.Work();

			/* buy coins button animation */
			switch (mBuyStatus) {
			case kBUY_ANIMATION1:
				// Each step waits until the scale query on the top bar's buy-coins layer returns 2
				// before starting the next scale. The button plays 0.8 to 1.2, 1.2 to 0.8, 0.8 to
				// 1.2, then 1.2 to 0.8, and then comes back to rest at NULL.
				if (ht2Game.HT_GetAnimScaleActive(pBarTop.pLayer_BuyCoins) == 2) {
					ht2Game.HT_AnimateScale(pBarTop.pLayer_BuyCoins, 0.8f, 0.8f, 1.2f, 1.2f, 5,
							Definition.kANIMATION_SPEED_1, 0);
					mBuyStatus = kBUY_ANIMATION2;
				}
				break;
			case kBUY_ANIMATION2:
				if (ht2Game.HT_GetAnimScaleActive(pBarTop.pLayer_BuyCoins) == 2) {
					ht2Game.HT_AnimateScale(pBarTop.pLayer_BuyCoins, 1.2f, 1.2f, 0.8f, 0.8f, 3,
							Definition.kANIMATION_SPEED_1, 0);
					mBuyStatus = kBUY_ANIMATION3;
				}
				break;
			case kBUY_ANIMATION3:
				if (ht2Game.HT_GetAnimScaleActive(pBarTop.pLayer_BuyCoins) == 2) {
					ht2Game.HT_AnimateScale(pBarTop.pLayer_BuyCoins, 0.8f, 0.8f, 1.2f, 1.2f, 3,
							Definition.kANIMATION_SPEED_1, 0);
					mBuyStatus = kBUY_ANIMATION4;
				}
				break;
			case kBUY_ANIMATION4:
				if (ht2Game.HT_GetAnimScaleActive(pBarTop.pLayer_BuyCoins) == 2) {
					ht2Game.HT_AnimateScale(pBarTop.pLayer_BuyCoins, 1.2f, 1.2f, 0.8f, 0.8f, 5,
							Definition.kANIMATION_SPEED_1, 0);
					mBuyStatus = kBUY_NULL;
				}
				break;
			}

			/* start changing the surface */
			if (mIsChangeSurface) {
				if (mChangeSurface == kSURFACE_MISSION) {
					mMainStatus = kMAIN_CHANGE_SURFACE;
				} else {
					// show loading
					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);
					ht2Game.HT_SetVisible(pLayer_Loading_Back, true);
					ht2Game.HT_SetVisible(pLayer_Loading_Front, true);
					mMainStatus = kMAIN_SHOW_LOADING;
				}
			}
			break;
		case kMAIN_BUY_COINS:
			// Shop content keeps working behind the dialog, and the state drops back to NORMAL
			// only once the dialog reports it is hidden.
			pShopContent.Work();
			pBuyCoins.Work();
			if (pBuyCoins.IsHide())
				mMainStatus = kMAIN_NORMAL;
			break;
		case kMAIN_BUYING:
			// The store answers with the packs that are paid, none when unpaid.
			int[] Paid = Store.Answer();
			// A null answer means none has come yet, so the state stays BUYING and polls again
			// next frame. Any answer returns to the dialog, and the money bar is updated only when
			// AddCoins reports that coins were added.
			if (Paid != null) {
				if (BuyCoins.AddCoins(Paid))
					pBarTop.SetMoney(SaveGame.Money);
				mMainStatus = kMAIN_BUY_COINS;
			}
			break;
		case kMAIN_SHOW_LOADING:
			mMainStatus = kMAIN_CHANGE_SURFACE;
			break;
		case kMAIN_CHANGE_SURFACE:

			break;
		}

		// HT2D draw
		ht2Game.HT_Draw();

		// switch to the next surface
		if (mIsChangeSurface && mMainStatus == kMAIN_CHANGE_SURFACE) {
			Free_Resources();

			Sound.Play(Definition.pSoundToggle, false);

			if (mChangeSurface == kSURFACE_HOME) {
				// Only the home path frees the resources shared by the mission and shop surfaces.
				// The mission path keeps them loaded for SurfaceMission.
				Definition.Free_MissionAndShop_Resources();

				SurfaceBasic pSurface = new SurfaceTitle();
				GameMain.SetCurrentSurface(pSurface);
				GameMain.CreateScreen();

				// Returning at once matters because every field of this surface has just been
				// freed or cleared.
				return;
			} else if (mChangeSurface == kSURFACE_MISSION) {

				SurfaceBasic pSurface = new SurfaceMission();
				GameMain.SetCurrentSurface(pSurface);
				GameMain.CreateScreen();

				return;
			}

		}

		return;
	}

	/*********************************************************************************/
	/*********************************** helpers ***********************************/
	/*********************************************************************************/
	// initial state of the layers, bars and shop content
	private void __Init() {
		/* black overlay */
		{
			// The overlay is created visible in CreateScreen. Hiding it here keeps it off until
			// the home switch needs it.
			ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
		}

		/* loading */
		{
			ht2Game.HT_SetVisible(pLayer_Loading_Back, false);
			ht2Game.HT_SetVisible(pLayer_Loading_Front, false);
		}

		// The resets run after all layers exist, and the score layers are hidden after
		// pBarTop.Reset.
		pBarTop.Reset();
		pBarBottom.Reset();
		pShopContent.Reset();

		/* the shop shows no score */
		{
			ht2Game.HT_SetVisible(pBarTop.pLayer_HighScore, false);
			ht2Game.HT_SetVisible(pBarTop.pLayer_Number_Score, false);
		}

		return;
	}
}
