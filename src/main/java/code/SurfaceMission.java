/*
 * Runs the mission screen. It loads textures, frames and sounds, lays out layers on three
 * canvases, and then advances a main state machine once per frame in Work, while SingleControl and
 * onKeyDown turn touches and the back key into surface changes or a coin-purchase panel. The
 * expected order is Init_Resources, then CreateScreen (which ends in __Init), then repeated Work
 * calls; Work itself calls Free_Resources and installs the next surface once a change is
 * requested. When SaveGame records finished missions, __Init adds their experience and writes
 * level-ups, prizes and replacement missions through __Save at once. It then plays that result
 * back as an animation through __MissionComplete_Work, using local copies of level, experience and
 * item counts, and resyncs the top bar with SaveGame at the end.
 */
package code;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.view.KeyEvent;

import code.Advertisement.Admob_Interstitial;
import code.Billing.Store;
import code.MissionAndShop.objects.MissionPrize;
import code.MissionAndShop.objects.MissionSpark;
import code.MissionAndShop.sources.MSBarTop;
import code.MissionAndShop.sources.MissionBarBottom;
import code.MissionAndShop.sources.MissionContent;
import code.XML.XML_Level;
import code.XML.XML_Mission;
import code.publics.object.DeductionCoins;
import code.publics.sources.BuyCoins;
import code.system.SaveGame;

public class SurfaceMission extends SurfaceBasic {

	private final byte kMAIN_NULL     = 0;
	private final byte kMAIN_NORMAL   = 1;
	private final byte kMAIN_BUY_COINS = 2;
	private final byte kMAIN_BUYING   = 3;
	private final byte kMAIN_SHOW_LOADING = 4;
	private final byte kMAIN_CHANGE_SURFACE = 5;
	private final byte kMAIN_CHECK_MISSION = 6;
	/**
	 * Main screen state, one of the kMAIN_ values. It starts at kMAIN_NULL by field default, and
	 * __Init replaces it with kMAIN_CHECK_MISSION when a reward sequence must play, so the
	 * NULL-to-NORMAL step is then skipped.
	 */
	private byte mMainStatus;
	
	private final byte kMISSION_BEGIN = 0;
	private final byte kMISSION_SHEEP_MOVE = 1;
	private final byte kMISSION_OPEN_TREASURE_CHEST = 2;
	private final byte kMISSION_MOVE_WAITTIME = 3;
	private final byte kMISSION_CHANGE1 = 4;
	private final byte kMISSION_CHANGE2 = 5;
	private final byte kMISSION_CHANGE3 = 6;
	private final byte kMISSION_SHOW_BUTTON1 = 7;
	private final byte kMISSION_SHOW_BUTTON2 = 8;
	private final byte kMISSION_OVER = 9;
	/**
	 * Step of the reward sequence run by __MissionComplete_Work. It is read only while mMainStatus
	 * is kMAIN_CHECK_MISSION, and __Init resets it to kMISSION_BEGIN each time a sequence starts.
	 */
	private byte mMissionStatus;
		
	/**
	 * Target chosen by a touch or the back key, one of the kSURFACE_ values. It is acted on only
	 * once mIsChangeSurface is set, first in the kMAIN_NORMAL branch of Work and then after
	 * drawing.
	 */
	private byte mChangeSurface;
	
	private final byte kSURFACE_HOME  = 1;
	private final byte kSURFACE_SHOP  = 2;
	private final byte kSURFACE_PLAY  = 3;		

	/**
	 * The background canvas holds the tiles, panel, mission list, bars and animations;
	 * pCanvas_Front holds the buy-coins panel and the loading bar.
	 */
	private long pCanvas_Back;
	private long pCanvas_Front;
	
	/**
	 * Receives the sparks, flying prizes and deduction numbers created during the reward sequence.
	 */
	private long pCanvas_Prize;
	
	private MSBarTop pBarTop;
	
	private MissionBarBottom pBarBottom;
	
	private BuyCoins pBuyCoins;
	
	private long pFrame_Background;
	private long pFrame_Back_Green;
	private long pFrame_New;
	private long pFrame_Red_Number;
	private long pFrame_MAX;
	private long pFrame_Star;
	private long pFrame_Multiplier_Back;
	private long pFrame_Flash;
	private long pFrame_TreasureChest;
	private long pFrame_Light;
	private long pFrame_Sheep;
	private long pFrame_Key;
	
	private long pFrame_Loading_Back;
	private long pFrame_Loading_Front;
	
	private long pLayer_Shape_Black;
	
	private long pLayer_Loading_Back;
	private long pLayer_Loading_Front;
	
	private long pLayer_Level;
	private long pLayer_Multiplier;
	private long pLayer_MAX;
	private long pLayer_New;
	private long pLayer_Flash[];
	private long pLayer_TreasureChest;
	private long pLayer_Light;
	private long pLayer_Sheep;
	private long pLayer_Key;
	private long pLayer_Star;
	
	private MissionContent pMissionContent;
	
	/**
	 * One flag per mission slot, filled by __IsHaveMissionComplete. __Save uses it to pick which
	 * slots get a new mission, and kMISSION_CHANGE2 clears each flag after swapping that slot's
	 * display.
	 */
	private boolean mIsCompleteMission[];
	
	/**
	 * Experience the sheep has still to show. It starts as the saved experience plus every
	 * completed mission's reward and drops by 10 per chest opened, e.g. 7 + 8 = 15 gives one chest
	 * and leaves 5.
	 */
	private int mGetExp;
	/**
	 * Level as shown during the animation. It starts at the level saved before __Save and gains
	 * one per chest, so it ends equal to the level __Save stored.
	 */
	private int mLevel;
	
	/**
	 * Snapshots taken in __Init before __Save adds the level prizes, so the top bar counts up from
	 * the old values as each prize lands; the bar setters' return values are stored back here.
	 */
	private long mMoney;
	private int  mItemHouse;
	private int  mItemDoubleScore;
	private int  mItemTimeSlowly;
	private int  mItemFence;
	
	private int pSound_OpenTreasureChest;
	private int pSound_TreasureChestLight;	
	private int pSound_Pickup_Prize_Coins;
	private int pSound_Pickup_Prize_Other;
	
	/**
	 * Frame countdown used by kMISSION_BEGIN and kMISSION_SHEEP_MOVE before the sheep starts
	 * moving.
	 */
	private int mWaitTime;
	
	public SurfaceMission() {

	}

	@Override
	public void Init_Resources(Context pContext) {

		// The canvases are created before any layer because CreateScreen, MissionContent, the bars
		// and BuyCoins all attach their layers to them.
		pCanvas_Back  = ht2Game.HT_CreateCanvas();
		
		pCanvas_Prize = ht2Game.HT_CreateCanvas();		
		
		pCanvas_Front = ht2Game.HT_CreateCanvas();
		
		// Textures are looked up by name, so they must already be loaded; this class frees only
		// the frames cut from them, never the textures.
		long pTexture_Mission = ht2Game.HT_GetTextureFromName("mission.png");
		long pTexture_ShopIcon = ht2Game.HT_GetTextureFromName("ShopIcon.png");		
		long pTexture_Number  = ht2Game.HT_GetTextureFromName("Number.png");
		long pTexture_MissionT = ht2Game.HT_GetTextureFromName("MissionT.png");	
		long pTexture_flash = ht2Game.HT_GetTextureFromName("flash.png");			
		
		// Each frame takes four floats per cell (x, y, width and height in the texture) followed
		// by the cell count, so the array must hold exactly count times four values.
		pFrame_Back_Green = ht2Game.HT_CreateFrame3( pTexture_Number,new float[] {
				156.5f, 121.5f, 30, 30,
		}, 1);
		
		pFrame_Background = ht2Game.HT_CreateFrame3( pTexture_Mission,new float[] {
				0, 0, 469, 287,
		}, 1);
		
		// Seven cells 58 pixels apart on one row, played as frames 0 to 6 by __Init.
		pFrame_New = ht2Game.HT_CreateFrame3( pTexture_Mission,new float[] {
				0  , 457 * 1, 58, 39 ,
				58 , 457 * 1, 58, 39 ,
				116, 457 * 1, 58, 39 ,
				174, 457 * 1, 58, 39 ,
				232, 457 * 1, 58, 39 ,
				290, 457 * 1, 58, 39 ,
				348, 457 * 1, 58, 39 ,
		}, 7);		
		
		// Eleven cells, one per glyph of the "0123456789x" string used by the level and multiplier
		// text layers in CreateScreen.
		float pFrame_Number_1[] = 
			ht2Game.HT_CreateFrameArray(106, 319, 11, 13, 12, 11);
		
		pFrame_Red_Number = ht2Game.HT_CreateFrame3( pTexture_Mission, pFrame_Number_1, 11);			
				
		pFrame_MAX = ht2Game.HT_CreateFrame3( pTexture_Mission,new float[] {
				106, 332, 25, 12,
		}, 1);
		
		// Nine cells, four on the first row and five on the second, played 0 to 8 when a chest
		// opens.
		pFrame_Star = ht2Game.HT_CreateFrame3( pTexture_Mission,new float[] {
				70 *0,349,70,54,
				70 *1,349,70,54,
				70 *2,349,70,54,
				70 *3,349,70,54,
				
				70 *0,403,70,54,
				70 *1,403,70,54,
				70 *2,403,70,54,
				70 *3,403,70,54,
				70 *4,403,70,54,
		}, 9);
		
		pFrame_Multiplier_Back = ht2Game.HT_CreateFrame3( pTexture_Mission,new float[] {
				208,287,100,14,
		}, 1);
		
		// Seven 256 by 54 cells read two per row across four rows; the last row holds a single
		// cell.
		pFrame_Flash = ht2Game.HT_CreateFrame3(pTexture_flash,new float[] {
				256 *0,54 *0,256,54,
				256 *1,54 *0,256,54,
				256 *0,54 *1,256,54,
				256 *1,54 *1,256,54,
				256 *0,54 *2,256,54,
				256 *1,54 *2,256,54,
				256 *0,54 *3,256,54,
		},7);
		
		// Cell 0 is the closed chest and cell 1 the open one; the reward sequence switches between
		// them.
		pFrame_TreasureChest = ht2Game.HT_CreateFrame3( pTexture_Mission,new float[] {
				0 +  309, 287, 80,86,
				0 +  389, 287, 80,86,
		}, 2);
		
		pFrame_Light = ht2Game.HT_CreateFrame3(pTexture_Mission,new float[] {
				0 ,287,106,62,
		}, 1);
		
		pFrame_Sheep = ht2Game.HT_CreateFrame3( pTexture_Mission,new float[] {
				0 +  469, 0,21,15.5f,
				0 +  490, 0,21,15.5f,
		}, 2);

		pFrame_Key = ht2Game.HT_CreateFrame3( pTexture_Mission,new float[] {
				485,15.5f,22,21,
		}, 1);

		pFrame_Loading_Back = ht2Game.HT_CreateFrame3(pTexture_Number,new float[] {
				0,215,117,32,
		}, 1);	
	
		pFrame_Loading_Front = ht2Game.HT_CreateFrame3(pTexture_Number,new float[] {
				117,215,117,32,
		}, 1);	
		
		AssetManager pAssetManager = pContext.getAssets();
		
		// The helper classes get their textures through static setup, which must happen before
		// CreateScreen builds instances of them.
		MSBarTop.Init_Resources(pTexture_Number);
		MissionBarBottom.Init_Resources(pTexture_Number);
		MissionContent.Init_Resources(pTexture_Mission,pTexture_MissionT,pTexture_Number);
		MissionSpark.Init_Resources(pTexture_Mission);
		MissionPrize.Init_Resources(pTexture_Number,pTexture_ShopIcon);
		DeductionCoins.Init_Resources(pTexture_Number);
		BuyCoins.Init_Resources(pAssetManager, pTexture_Number);
		
		// Sound handles are kept in fields so Free_Resources can release them when the screen is
		// left.
		pSound_OpenTreasureChest = Sound.loadSound(pAssetManager, "Sounds/Mission/", "OpenTreasureChest.mp3");
		pSound_TreasureChestLight = Sound.loadSound(pAssetManager, "Sounds/Mission/", "TreasureChestLight.mp3");
		pSound_Pickup_Prize_Coins = Sound.loadSound(pAssetManager, "Sounds/Mission/", "Pickup_Prize_Coins.mp3");
		pSound_Pickup_Prize_Other = Sound.loadSound(pAssetManager, "Sounds/Mission/", "Pickup_Prize_Other.mp3");		
	}

	@Override
	public void Free_Resources() {

		// Clearing the shared lists first removes any sparks, prizes or deduction numbers still
		// alive from an unfinished reward sequence.
		MissionSpark.Clear();
		MissionPrize.Clear();
		DeductionCoins.Clear();
		
		// pMissionContent is dereferenced here, so CreateScreen must have run before this is
		// called.
		pMissionContent.dealloc();
		pMissionContent = null;		
		
		pBarTop = null;
		pBarBottom = null;		
		pBuyCoins = null;
		
		// Each freed handle is set to 0 so the field no longer holds a freed canvas or frame.
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Back);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Prize);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Front);
		
		pCanvas_Back = 0;
		pCanvas_Prize = 0;
		pCanvas_Front = 0;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Back_Green );
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Background );
		pFrame_Back_Green = 0;
		pFrame_Background = 0;
		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_New );
		pFrame_New = 0;
		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Red_Number );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_MAX );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Star );		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Multiplier_Back );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Flash );
		
		pFrame_Red_Number  = 0;
		pFrame_MAX = 0;
		pFrame_Star = 0;
		pFrame_Multiplier_Back = 0;
		pFrame_Flash = 0;
		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_TreasureChest );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Light );
		pFrame_TreasureChest = 0;
		pFrame_Light = 0;		
		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Sheep );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Key );					
		pFrame_Sheep = 0;
		pFrame_Key = 0;
		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Loading_Back );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Loading_Front );
		pFrame_Loading_Back = 0;
		pFrame_Loading_Front = 0;
		
		MissionContent.Free_Resources();
		MSBarTop.Free_Resources();
		MissionBarBottom.Free_Resources();
		MissionSpark.Free_Resources();
		MissionPrize.Free_Resources();
		DeductionCoins.Free_Resources();
		BuyCoins.Free_Resources();
		
		ht2Game.HT_ResetCurrentTexture();
		
		Sound.Free(pSound_OpenTreasureChest);
		Sound.Free(pSound_TreasureChestLight);
		Sound.Free(pSound_Pickup_Prize_Coins);
		Sound.Free(pSound_Pickup_Prize_Other);

		pSound_OpenTreasureChest = 0;
		pSound_TreasureChestLight = 0;
		pSound_Pickup_Prize_Coins = 0;
		pSound_Pickup_Prize_Other = 0;
	}

	@Override
	public void CreateScreen() {

		// Glyph order matches the cells of pFrame_Red_Number, so digit n draws cell n and 'x'
		// draws cell 10.
		String pStr = "0123456789x";		
		
		// Tile the green background over the whole screen
		int Horizontal = (int)Math.ceil(ht2Game.HT_ScreenWidth() * 1.0f / 62);
		// The tile count rounds up so partial tiles still cover the edge, e.g. a width of 1000
		// gives ceil(1000 / 62) = 17 columns.
		int Vertical1  = (int)Math.ceil(ht2Game.HT_ScreenHeight() * 1.0f / 62);
						
		for (int i = 0; i < Horizontal; ++i) {
			for (int j = 0; j < Vertical1; ++j) {
				
				// Tiles are placed by their centre, 31 being half the 62-pixel tile, starting at
				// the left and top edges; y decreases as j grows, so rows go downward from the
				// top.
				int x = ht2Game.HT_ScreenLeft()  + 31 + (i * 62)   - 1;
				int y = ht2Game.HT_ScreenTop() - 31 - (j * 62) + 1;
				ht2Game.HT_CreateImageLayer(pCanvas_Back, x, y, 62 , 62 , pFrame_Back_Green , (byte)1 );
			}
		}			

		// Layers on this screen are drawn at twice their cell size, here 938 by 574 for the 469 by
		// 287 panel cell; the sheep, key and chest follow the same doubling.
		ht2Game.HT_CreateImageLayer(pCanvas_Back, 0,  0, 938, 574, pFrame_Background, (byte)1);
		
		// The level number and the MAX badge share a position; __Init and the chest step show
		// exactly one of them.
		pLayer_Level = ht2Game.HT_CreateStrLayer(pCanvas_Back,-190,162,26,26,(byte)0,pFrame_Red_Number,pStr,(byte)1 );
		ht2Game.HT_SetCharSpacing(pLayer_Level, -6);
		
		ht2Game.HT_CreateImageLayer(pCanvas_Back,-50,166, 200, 28, pFrame_Multiplier_Back,(byte)1);
				
		pLayer_Multiplier = ht2Game.HT_CreateStrLayer(pCanvas_Back,4,166,26,26,(byte)0,pFrame_Red_Number,pStr,(byte)1 );
		ht2Game.HT_SetCharSpacing(pLayer_Multiplier, -6);
		
		pLayer_MAX = ht2Game.HT_CreateImageLayer(pCanvas_Back,-190,162, 50, 24, pFrame_MAX, (byte)1);
		
		pLayer_TreasureChest = ht2Game.HT_CreateImageLayer(pCanvas_Back,316, -30 , 160, 172,pFrame_TreasureChest,(byte)1);
		pLayer_Light   = ht2Game.HT_CreateImageLayer(pCanvas_Back,316, 32 , 212, 124,pFrame_Light,(byte)1);
		
		pLayer_Key = ht2Game.HT_CreateImageLayer(pCanvas_Back,130, 135 , 44, 42,pFrame_Key,(byte)1);
		
		pLayer_Sheep = ht2Game.HT_CreateImageLayer(pCanvas_Back,-245,132 , 42, 31, pFrame_Sheep, (byte)1);
		// The sheep's start x of -245 equals __GetExpPositionX(0), the left end of the experience
		// bar, and its two-frame walk is started here once.
		ht2Game.HT_AnimateFrame(pLayer_Sheep, 0, 1,Definition.kANIMATION_SPEED_12, (byte)0, 0,0);	
		
		pLayer_Star = ht2Game.HT_CreateImageLayer(pCanvas_Back,-180,164 , 140, 108, pFrame_Star, (byte)1);
		
		// MissionContent, MSBarTop and MissionBarBottom add their own layers to pCanvas_Back;
		// __Init and the reward sequence later read their button, number and mission layers
		// directly.
		pMissionContent = new MissionContent(pCanvas_Back,-220,50);
		
		pBarTop = new MSBarTop(pCanvas_Back);	
		
		pBarBottom = new MissionBarBottom(pCanvas_Back);
		
		pLayer_New = ht2Game.HT_CreateImageLayer(pCanvas_Back,186, 218, 116, 78, pFrame_New, (byte)1);
		
		// One flash per mission slot, indexed like mIsCompleteMission and
		// pMissionContent.pMission.
		pLayer_Flash = new long[3];
		pLayer_Flash[0] = ht2Game.HT_CreateImageLayer(pCanvas_Back,-86, 50 , 512, 108, pFrame_Flash, (byte)1);
		pLayer_Flash[1] = ht2Game.HT_CreateImageLayer(pCanvas_Back,-86, -35 , 512, 108, pFrame_Flash, (byte)1);
		pLayer_Flash[2] = ht2Game.HT_CreateImageLayer(pCanvas_Back,-86,-120 , 512, 108, pFrame_Flash, (byte)1);		
		
		// A full-screen overlay at 70 percent opacity, hidden by __Init and shown with the loading
		// layers before a home or play switch.
		pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(pCanvas_Back, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), (byte)0, (byte)1);
		ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);
		
		pBuyCoins = new BuyCoins(pCanvas_Front);
		pBuyCoins.Reset();
		
		// Both loading layers sit at the same spot relative to the bottom-right corner and stay
		// hidden from __Init until a switch is requested.
		pLayer_Loading_Back = ht2Game.HT_CreateImageLayer(pCanvas_Front, 
				ht2Game.HT_ScreenRight() - 200,ht2Game.HT_ScreenBottom()+ 80, 
				117 * 2, 32 * 2, pFrame_Loading_Back, (byte)1);
		
		pLayer_Loading_Front = ht2Game.HT_CreateImageLayer(pCanvas_Front, 
				ht2Game.HT_ScreenRight() - 200,ht2Game.HT_ScreenBottom()+ 80, 
				117 * 2, 32 * 2, pFrame_Loading_Front, (byte)1);
		
		// __Init runs last because it reads and changes the layers created above.
		__Init();
	}

	@Override
	public void Update() {

		super.Update();
		
		// The interstitial helper is advanced on every update unless the no-ads flag is set.
		if (SaveGame.IsNoAds == false) {
			Admob_Interstitial.Work();
		}
				
	}

	@Override
	public void SingleControl(float x, float y, boolean isHit, boolean isMove, boolean isUp,boolean isPause) {

		// Touches act only in kMAIN_NORMAL or while the buy-coins panel accepts input; in every
		// other state, including the reward sequence and the purchase wait, they only update
		// mIsTouchDown.
		if (isHit) {
			mIsTouchDown = true;
			
			// Each branch returns on the first hit, so overlapping buttons resolve in the order
			// home, shop, play, go-ballistic, buy coins.
			if (mMainStatus == kMAIN_NORMAL) {
				if (pBarBottom.IsTouchHome((int)x, (int)y)) {
					
					mChangeSurface = kSURFACE_HOME;
					mIsChangeSurface  = true;
					return;
				}	
				else if (pBarBottom.IsTouchShop((int)x, (int)y)) {
					
					mChangeSurface = kSURFACE_SHOP;
					mIsChangeSurface  = true;
					return;
				}	
				else if (pBarBottom.IsTouchPlay((int)x, (int)y)) {
					
					// Play and go-ballistic both switch to the play surface and differ only in
					// this flag.
					Definition.mIsGoBallisticMode = false;
					
					mChangeSurface = kSURFACE_PLAY;
					mIsChangeSurface  = true;
					return;
				}
				else if (pBarBottom.IsTouchGoBallistic((int)x, (int)y)) {
					
					Definition.mIsGoBallisticMode = true;
					
					mChangeSurface = kSURFACE_PLAY;
					mIsChangeSurface  = true;
					return;
				}					
				else if (pBarTop.IsTouchBuyCoins((int)x, (int)y)) {
					
					pBuyCoins.Show();
					mMainStatus = kMAIN_BUY_COINS;
					return;
				}
			}
			else if (mMainStatus == kMAIN_BUY_COINS && pBuyCoins.IsAllowTouch()) {
				if (pBuyCoins.IsTouchReturn((int)x, (int)y)) {
					pBuyCoins.Hide();
				}
				else {
					// A pack number of 0 means no pack was touched; any other value starts a store
					// request, and Work then polls for its answer in kMAIN_BUYING.
					int Pack = pBuyCoins.IsTouchBuy((int)x, (int)y);
					if (Pack != 0) {
						BuyCoins.AskStore(Pack);
						mMainStatus = kMAIN_BUYING;
					}
				}
			}
		}
		
		if (isUp) {
			if (mIsTouchDown == true) {
				mIsTouchDown = false;
			}
		}			
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press of a held key is handled, so auto-repeat cannot trigger the back
		// action twice.
		if (event.getRepeatCount() == 0) {
			switch(keyCode){	
			case KeyEvent.KEYCODE_MENU:
				break;
			// Back works like the home button in the normal state and like the return button while
			// the panel is open; in other states it does nothing.
			case KeyEvent.KEYCODE_BACK:
				if (mMainStatus == kMAIN_NORMAL) {
					
					mChangeSurface = kSURFACE_HOME;
					mIsChangeSurface  = true;
				}
				else if (mMainStatus == kMAIN_BUY_COINS && pBuyCoins.IsAllowTouch()) {
					pBuyCoins.Hide();
				}
				break;
			}
		}
		
		// Returning false leaves every key event unhandled for Android.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void Work() {

		// Each call advances one state, hides finished one-shot animations, draws, and only then
		// performs any pending surface change.
		switch (mMainStatus) {
		case kMAIN_NULL :
		{
			// One frame of delay before touches take effect; it is reached only when __Init did
			// not start a reward sequence.
			mMainStatus = kMAIN_NORMAL;
		}
			break;
		case kMAIN_NORMAL :
		{
			MissionSpark.Work();
			
			DeductionCoins.Work();
			
			// The shop path skips the overlay and goes straight to kMAIN_CHANGE_SURFACE, while
			// home and play first pass through kMAIN_SHOW_LOADING.
			if (mIsChangeSurface) {
				if (mChangeSurface == kSURFACE_SHOP) {
					mMainStatus = kMAIN_CHANGE_SURFACE;
				}
				else {
					// Because the overlay becomes visible here, this frame's HT_Draw already shows
					// it, and kMAIN_SHOW_LOADING adds one more drawn frame before the switch.
					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetAlpha(pLayer_Shape_Black,0.7f);
					
					ht2Game.HT_SetVisible(pLayer_Loading_Back, true);
					ht2Game.HT_SetVisible(pLayer_Loading_Front, true);
					
					mMainStatus = kMAIN_SHOW_LOADING;
				}
			}
		}
			break;
		case kMAIN_BUY_COINS :
		{
			// Coin deduction numbers keep animating while the panel is open, and the state returns
			// to normal once the panel reports it has finished hiding.
			DeductionCoins.Work();
			
			pBuyCoins.Work();
			if (pBuyCoins.IsHide()) {
				mMainStatus = kMAIN_NORMAL;
			}
		}
			break;
		case kMAIN_BUYING :
		{
			// The store answers with the packs that are paid, none when unpaid.
			int[] Paid = Store.Answer();
			// A null answer keeps the state at kMAIN_BUYING, so the store is polled every frame
			// until it answers.
			if (Paid != null) {
				// Top-bar money is refreshed only when AddCoins reports that coins were added;
				// either way the panel becomes interactive again.
				if (BuyCoins.AddCoins(Paid)) {
					pBarTop.SetMoney(SaveGame.Money);
				}
				mMainStatus = kMAIN_BUY_COINS;
			}
		}
			break;
			
		case kMAIN_SHOW_LOADING :
		{
			// Let the loading layers draw once before switching
			mMainStatus = kMAIN_CHANGE_SURFACE;
		}
			break;
		case kMAIN_CHECK_MISSION :
		{
			
			DeductionCoins.Work();				
			
			// The reward sequence returns true only from its last step. The interstitial is then
			// shown once, as __Init does directly when no mission was completed.
			if (__MissionComplete_Work ()) {
				
				if (SaveGame.IsNoAds == false) {
					Admob_Interstitial.Show();
				}				
				
				mMainStatus = kMAIN_NORMAL;
			}				
		}
			break;
		default:
			break;
		}
		
		// Hide one-shot animations once they have finished
		if (ht2Game.HT_GetVisible(pLayer_Star)) {
			if (ht2Game.HT_GetAnimFrameActive(pLayer_Star) == 2) {
				ht2Game.HT_SetVisible(pLayer_Star, false);
			}
		}
		for (int i = 0; i < 3; ++i) {
			if (ht2Game.HT_GetVisible(pLayer_Flash[i])) {
				if (ht2Game.HT_GetAnimFrameActive(pLayer_Flash[i]) == 2) {
					ht2Game.HT_SetVisible(pLayer_Flash[i], false);
				}
			}			
		}
		
		// Drawing happens before the switch, so this screen's last frame, including any loading
		// overlay, is shown before its resources are freed.
		ht2Game.HT_Draw();
		
		if (mIsChangeSurface) {
			if (mMainStatus == kMAIN_CHANGE_SURFACE) {
				
				// After this call the fields hold no live handles, so the rest of this method only
				// builds the next surface.
				Free_Resources();
				
				Sound.Play(Definition.pSoundToggle, false);
				
				if (mChangeSurface == kSURFACE_HOME) {
					// Home and play also release the shared mission-and-shop resources, while the
					// shop path keeps them.
					Definition.Free_MissionAndShop_Resources();
		
					SurfaceBasic pSurface = new SurfaceTitle();
					GameMain.SetCurrentSurface(pSurface);
					GameMain.CreateScreen();
				}
				else if (mChangeSurface == kSURFACE_SHOP) {
					// Entering the shop clears its new marker and saves, but only when the marker
					// was set.
					if (SaveGame.IsShopHaveNew) {
						SaveGame.IsShopHaveNew = false;
						SaveGame.SaveSystem();
					}
					
					SurfaceBasic pSurface = new SurfaceShop();
					GameMain.SetCurrentSurface(pSurface);
					GameMain.CreateScreen();
				}	
				else if (mChangeSurface == kSURFACE_PLAY) {
					Music.Stop();
					
					Definition.Free_MissionAndShop_Resources();					
					
					SurfaceBasic pSurface = new SurfacePlay();
					GameMain.SetCurrentSurface(pSurface);
					GameMain.CreateScreen();
				}
			}
		}
	}

	private void __Init(){

		// Definition.mIsNew decides whether the animated new badge cycles through its seven cells.
		if (Definition.mIsNew) {
			ht2Game.HT_SetVisible(pLayer_New, true);
			ht2Game.HT_AnimateFrame(pLayer_New, 0, 6,Definition.kANIMATION_SPEED_6, (byte)0, 0,0);
		}
		else {
			ht2Game.HT_SetVisible(pLayer_New, false);
		}
				
		// Levels are stored from 0 and shown from 1; at a stored level of 19 or more the number is
		// replaced by the MAX badge.
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Level, SaveGame.Level + 1, 2);
		
		if (SaveGame.Level + 1>= 20) {
			ht2Game.HT_SetVisible(pLayer_Level, false);
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		else {
			ht2Game.HT_SetVisible(pLayer_Level, true);
			ht2Game.HT_SetVisible(pLayer_MAX, false);
		}
		
		// The multiplier uses the same shown level, e.g. a stored level of 4 gives "x5".
		String pStr_Multiplier = "x" + (SaveGame.Level + 1);
		ht2Game.HT_SetText(pLayer_Multiplier, pStr_Multiplier);
		
		for (int i = 0; i < 3; ++i) {
			ht2Game.HT_SetVisible(pLayer_Flash[i], false);
		}
		
		if (SaveGame.Exp < 10) {
			// The sheep is placed only for experience 0 to 9; otherwise it keeps its start x of
			// -245.
			ht2Game.HT_SetPosition(pLayer_Sheep, __GetExpPositionX(SaveGame.Exp), ht2Game.HT_GetY(pLayer_Sheep));
		}
		
		ht2Game.HT_SetVisible(pLayer_Star, false);
		
		ht2Game.HT_SetVisible(pLayer_Light, false);
		
		ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
		ht2Game.HT_SetVisible(pLayer_Loading_Back, false);
		ht2Game.HT_SetVisible(pLayer_Loading_Front, false);
						
  		// The shop's new marker is hidden unless SaveGame flags it; the reward sequence can show
  		// it later.
  		if (SaveGame.IsShopHaveNew == false) {
  			ht2Game.HT_SetVisible(pBarBottom.pLayer_New, false);
  		}

  		// A fresh array on each __Init, so flags from an earlier visit never carry over.
  		mIsCompleteMission = new boolean[3];
  		
  		mIsCompleteMission[0] = false;
  		mIsCompleteMission[1] = false;
  		mIsCompleteMission[2] = false;
  		
  		mMoney = SaveGame.Money;
  		mItemHouse = SaveGame.Item_House;
  		mItemDoubleScore = SaveGame.Item_DoubleScore;
  		mItemTimeSlowly = SaveGame.Item_TimeSlowly;
  		mItemFence = SaveGame.Item_Fence;
  		
  		// Mission content and bars are reset before the completion check, so ShowOK and the button
  		// changes below act on freshly reset layers.
  		pMissionContent.Reset();

  		pBarTop.Reset();
  		pBarBottom.Reset();
  		
  		// This check fills mIsCompleteMission, which the loop below and __Save both depend on.
  		if (__IsHaveMissionComplete()) {
  			// Hide the buttons while the reward sequence plays
  			ht2Game.HT_SetVisible(pBarBottom.pLayer_Button_Home, false);
  			ht2Game.HT_SetVisible(pBarBottom.pLayer_Button_Play, false);
  			ht2Game.HT_SetVisible(pBarBottom.pLayer_Button_GoBallistic, false);
  			
  			// The shop button shows frame 1 during the sequence and gets frame 0 back in
  			// kMISSION_OVER.
  			ht2Game.HT_SetCurrentFrame(pBarBottom.pLayer_Button_Shop, 1);
  			
  			// Starting values are read before __Save changes SaveGame, so the animation replays
  			// the change from the old state.
  			mGetExp = SaveGame.Exp;
  			mLevel  = SaveGame.Level;
  			
  			for (int i = 0; i < 3; ++i) {
  				if (mIsCompleteMission[i]) {
  					pMissionContent.ShowOK(i);
  					
  					// The reward is read from the mission currently in the slot, before __Save and
  					// kMISSION_CHANGE2 replace it.
  					mGetExp += pMissionContent.pMission[i].pXML.mExp;
  					
  					ht2Game.HT_SetVisible(pLayer_Flash[i], true);
  					ht2Game.HT_AnimateFrame(pLayer_Flash[i], 0, 6,Definition.kANIMATION_SPEED_6, (byte)0, 1,0);
  				}
  			}
  			
  			// Everything is saved up front, so SaveGame already holds the final level, prizes and
  			// missions while the animation is still running.
  			__Save(mGetExp);
  			
  			// The initial pause, counted down in frames by kMISSION_BEGIN.
  			mWaitTime = (int)((30) * Definition.kSPEED_HALVE);
  			
  			mMainStatus = kMAIN_CHECK_MISSION;
  			
  			mMissionStatus = kMISSION_BEGIN;
  		}
  		else {
  			
  			if (SaveGame.IsNoAds == false) {
  				Admob_Interstitial.Show();
  			}
  		}  		
  		
	}
	
	// X position of the sheep on the experience bar (10 steps per level)
	private int __GetExpPositionX(int Exp){
		int PositionX = 0;
		
		// For example, experience 0 gives -245, 5 gives -65, and 10 gives 115, the full-bar
		// position the sheep walks to before a chest opens.
		PositionX = Exp * 36 - 245;
		
		return PositionX;
	}
	
	private boolean __IsHaveMissionComplete(){
		
		// All three slots are checked without stopping early, so every finished mission is
		// flagged.
		boolean Result = false;
		
		if (__IsMissionDone(SaveGame.Mission1)) {
			
			mIsCompleteMission[0] = true;
			Result = true;
		}
		
		if (__IsMissionDone(SaveGame.Mission2)) {

			mIsCompleteMission[1] = true;
			Result = true;
		}	
		
		if (__IsMissionDone(SaveGame.Mission3)) {

			mIsCompleteMission[2] = true;
			Result = true;
		}	
		
		return Result;
	}
	
	/** Whether the mission has a completion record; the cursor is closed again. */
	private static boolean __IsMissionDone(int ID) {
		Cursor cCursor = SaveGame.FindMission(ID);
		boolean isDone = cCursor.moveToNext();
		cCursor.close();
		return isDone;
	}
	
	private boolean __MissionComplete_Work(){
		
		switch (mMissionStatus) {
		case kMISSION_BEGIN :
		{
			if (mWaitTime <= 0) {
				mMissionStatus = kMISSION_SHEEP_MOVE;
			}
			else {
				mWaitTime--;
			}
		}
			break;
		case kMISSION_SHEEP_MOVE :
		{	
			// The sheep moves only when the pause is over and the key's scale animation reports 2,
			// the finished value; while it waits, mWaitTime keeps counting down.
			if (mWaitTime <= 0 && ht2Game.HT_GetAnimScaleActive(pLayer_Key) == 2) {
					
				// A full 10 walks the sheep to the bar end and opens a chest; a remainder moves it
				// part way and ends the level-up loop, e.g. 15 opens one chest, then the leftover
				// 5 moves the sheep to -65.
				if (mGetExp >= 10) {
					
					mGetExp -= 10;
					
					__Sheep_Move(10);						
					mMissionStatus = kMISSION_OPEN_TREASURE_CHEST;
				}
				else {
					
					__Sheep_Move(mGetExp);
					
					mMissionStatus = kMISSION_CHANGE1;
				}
			}
			else {
				mWaitTime--;
			}
		}
			break;
		case kMISSION_OPEN_TREASURE_CHEST :
		{
			// Waits for the sheep's move to report finished before opening the chest.
			if (ht2Game.HT_GetAnimMoveActive(pLayer_Sheep) == 2) {

				Sound.Play(pSound_OpenTreasureChest, false);
				Sound.Play(pSound_TreasureChestLight, false);
				
				ht2Game.HT_SetCurrentFrame(pLayer_TreasureChest, 1);
				ht2Game.HT_SetVisible(pLayer_Light, true);
				ht2Game.HT_SetVisible(pLayer_Key, false);
				
				MissionSpark.Add(pCanvas_Prize, 256, -2, 206, 86 + 12, 1.0f, 1);
				MissionSpark.Add(pCanvas_Prize, 352, -2, 287 + 100 * 1, 86 + 12, 1.0f, 2);
				
				// mLevel now equals the level __Save reached at this point, and XML_Level.Find
				// below uses the same number __Save used, so the prize shown matches the prize
				// saved.
				mLevel ++;
				ht2Game.HT_SetTextFromNumWithUnit(pLayer_Level, mLevel + 1, 2);	
				
				ht2Game.HT_SetVisible(pLayer_Star, true);
				ht2Game.HT_AnimateFrame(pLayer_Star, 0, 8,Definition.kANIMATION_SPEED_2, (byte)0, 1,0);
								
				if (mLevel + 1>= 20) {
					ht2Game.HT_SetVisible(pLayer_Level, false);
					ht2Game.HT_SetVisible(pLayer_MAX, true);
				}
				else {
					ht2Game.HT_SetVisible(pLayer_Level, true);
					ht2Game.HT_SetVisible(pLayer_MAX, false);
				}
				
				String pStr_Multiplier = "x" + (mLevel + 1);
				ht2Game.HT_SetText(pLayer_Multiplier, pStr_Multiplier);
				
				// When the level has no entry, no prize is added, so kMISSION_MOVE_WAITTIME finds
				// the list empty and resets at once.
				XML_Level pXML_Level = XML_Level.Find(mLevel);
				if (pXML_Level != null) {
					MissionPrize.Add(pCanvas_Prize, 300, -2, 300, 44 + 14 , (byte)pXML_Level.mType, pXML_Level.mPrize);
				}
				
				mMissionStatus = kMISSION_MOVE_WAITTIME;
			}
		}
			break;
		case kMISSION_MOVE_WAITTIME :
		{					

			MissionSpark.Work();
						
			{
				MissionPrize pMissionPrize;
				
				// The next link is read before Work and RemoveAndFree, because freeing the current
				// prize removes it from the list.
				HTObject pObject = MissionPrize.GetHead();
				
				while (pObject != null) {
					pMissionPrize = (MissionPrize)pObject;
					pObject = pObject.next;
					
					// Work is given the money counter's position and returns true when the prize
					// arrives; the prize is then applied and freed.
					if (pMissionPrize.Work(ht2Game.HT_GetX(pBarTop.pLayer_Number_Money), ht2Game.HT_GetY(pBarTop.pLayer_Number_Money))) {
						if (pMissionPrize.mType == 1) {
							Sound.Play(pSound_Pickup_Prize_Coins, false);
						}
						else {
							Sound.Play(pSound_Pickup_Prize_Other, false);
						}
						
						switch (pMissionPrize.mType) {
						case  1:
							DeductionCoins.Add(pCanvas_Prize, 
									(int)ht2Game.HT_GetX(pBarTop.pLayer_Number_Money),
									(int)ht2Game.HT_GetY(pBarTop.pLayer_Number_Money), 1.0f,
									pMissionPrize.mPrize, true);
							
							// Each setter returns the value it stored, which becomes the local
							// count for the next prize of the same type.
							mMoney = pBarTop.SetMoney(mMoney + pMissionPrize.mPrize);
							break;
						case  2:
							DeductionCoins.Add(pCanvas_Prize, 
									(int)ht2Game.HT_GetX(pBarTop.pLayer_Item_House),
									(int)ht2Game.HT_GetY(pBarTop.pLayer_Item_House), 1.0f,
									pMissionPrize.mPrize, true);
							
							mItemHouse = pBarTop.SetHouse(mItemHouse + pMissionPrize.mPrize);
							break;
						case  3:
							DeductionCoins.Add(pCanvas_Prize, 
									(int)ht2Game.HT_GetX(pBarTop.pLayer_Item_Double_Score),
									(int)ht2Game.HT_GetY(pBarTop.pLayer_Item_Double_Score), 1.0f,
									pMissionPrize.mPrize, true);
							
							mItemDoubleScore = pBarTop.SetDoubleScore(mItemDoubleScore + pMissionPrize.mPrize);
							break;
						case  4:
							DeductionCoins.Add(pCanvas_Prize, 
									(int)ht2Game.HT_GetX(pBarTop.pLayer_Item_Time_Slowly),
									(int)ht2Game.HT_GetY(pBarTop.pLayer_Item_Time_Slowly), 1.0f,
									pMissionPrize.mPrize, true);
							
							mItemTimeSlowly = pBarTop.SetTimeSlowly(mItemTimeSlowly + pMissionPrize.mPrize);
							break;
						case  5:
							DeductionCoins.Add(pCanvas_Prize, 
									(int)ht2Game.HT_GetX(pBarTop.pLayer_Item_Fence),
									(int)ht2Game.HT_GetY(pBarTop.pLayer_Item_Fence), 1.0f,
									pMissionPrize.mPrize, true);
							
							mItemFence = pBarTop.SetFence(mItemFence + pMissionPrize.mPrize);
							break;
						case  6:
						case  7:
						case  8:
						case  9:
						case  16:
						case  32:
						case  48:
						case  64:
							// Shop unlock: mark the shop button as new
							if (ht2Game.HT_GetVisible(pBarBottom.pLayer_New) == false) {
								ht2Game.HT_SetVisible(pBarBottom.pLayer_New, true);
							}
							break;
						default:
							break;
						}		
						
						MissionPrize.RemoveAndFree(pMissionPrize);	
					}
				}				
			}
			
			// Once every prize has been collected, the chest closes, the key scales back in over 5
			// steps, and the sheep jumps back to the bar start for the next 10 experience.
			if (MissionPrize.Count() <= 0) {
				
				MissionSpark.Clear();				

				ht2Game.HT_SetCurrentFrame(pLayer_TreasureChest, 0);
				ht2Game.HT_SetVisible(pLayer_Light, false);
				
				ht2Game.HT_SetVisible(pLayer_Key, true);
				ht2Game.HT_SetScale(pLayer_Key, 0.1f, 0.1f);
				ht2Game.HT_AnimateScale(pLayer_Key, 0.1f, 0.1f, 1.0f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 0);
				
				ht2Game.HT_SetPosition(pLayer_Sheep, __GetExpPositionX(0), ht2Game.HT_GetY(pLayer_Sheep));	
				
				// This shorter pause, counted in kMISSION_SHEEP_MOVE, runs alongside the key's
				// scale animation, and the sheep waits for both.
				mWaitTime = (int)((10) * Definition.kSPEED_HALVE);
				
				mMissionStatus = kMISSION_SHEEP_MOVE;
			}			
		}
			break;
		case kMISSION_CHANGE1 :
		{
			// Completed slots fold flat vertically in 10 steps; the times and number layers
			// multiply by their own scale so they keep their base size.
			if (ht2Game.HT_GetAnimMoveActive(pLayer_Sheep) == 2) {
				
				for (int i = 0; i < 3; ++i) {
					if (mIsCompleteMission[i]) {
							
						ht2Game.HT_AnimateScale(pMissionContent.pMission[i].pLayer_Mission, 
								1.0f, 1.0f, 1.0f, 0.1f, 10, Definition.kANIMATION_SPEED_1, 0);
						
						ht2Game.HT_AnimateScale(pMissionContent.pMission[i].pLayer_Times, 
								1.0f * pMissionContent.pMission[i].mTimesScale, 1.0f * pMissionContent.pMission[i].mTimesScale, 
								1.0f * pMissionContent.pMission[i].mTimesScale,  0.1f * pMissionContent.pMission[i].mTimesScale, 10, Definition.kANIMATION_SPEED_1, 0);
						ht2Game.HT_AnimateScale(pMissionContent.pMission[i].pLayer_Number, 
								1.0f * pMissionContent.pMission[i].mNumberScale, 1.0f * pMissionContent.pMission[i].mNumberScale, 
								1.0f * pMissionContent.pMission[i].mNumberScale, 0.1f * pMissionContent.pMission[i].mNumberScale, 10, Definition.kANIMATION_SPEED_1, 0);
						
						pMissionContent.HideOK(i);
					}
				}
				
				mMissionStatus = kMISSION_CHANGE2;		
			}
		}
			break;
		case kMISSION_CHANGE2 :
		{
			// Waits on all three slots, including unchanged ones, so the swap happens only after
			// every fold has reported 2.
			if (ht2Game.HT_GetAnimScaleActive(pMissionContent.pMission[0].pLayer_Mission) == 2
					&& ht2Game.HT_GetAnimScaleActive(pMissionContent.pMission[1].pLayer_Mission) == 2
					&& ht2Game.HT_GetAnimScaleActive(pMissionContent.pMission[2].pLayer_Mission) == 2) {
				for (int i = 0; i < 3; ++i) {
					if (mIsCompleteMission[i]) {
						
						if (i == 0) {
							// The slot's new ID was written by __Save; when Find returns null, the
							// slot keeps the old mission's text but still unfolds.
							XML_Mission pXML_Mission = XML_Mission.Find(SaveGame.Mission1);
							if (pXML_Mission != null) {
								pMissionContent.pMission[0].SetMission(pXML_Mission);
								ht2Game.HT_SetTextFromNum(pMissionContent.pLayer_Exp[0], pXML_Mission.mExp);
							}
						}	
						else if (i == 1) {
							
							XML_Mission pXML_Mission = XML_Mission.Find(SaveGame.Mission2);
							if (pXML_Mission != null) {
								pMissionContent.pMission[1].SetMission(pXML_Mission);							
								ht2Game.HT_SetTextFromNum(pMissionContent.pLayer_Exp[1], pXML_Mission.mExp);
							}
						}
						else if (i == 2) {
							
							XML_Mission pXML_Mission = XML_Mission.Find(SaveGame.Mission3);
							if (pXML_Mission != null) {
								pMissionContent.pMission[2].SetMission(pXML_Mission);							
								ht2Game.HT_SetTextFromNum(pMissionContent.pLayer_Exp[2], pXML_Mission.mExp);
							}
						}						
																								
						ht2Game.HT_AnimateScale(pMissionContent.pMission[i].pLayer_Mission, 
								1.0f, 0.1f, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, 0);
						
						ht2Game.HT_AnimateScale(pMissionContent.pMission[i].pLayer_Times, 
								1.0f * pMissionContent.pMission[i].mTimesScale, 0.1f * pMissionContent.pMission[i].mTimesScale, 
								1.0f * pMissionContent.pMission[i].mTimesScale,  1.0f * pMissionContent.pMission[i].mTimesScale, 10, Definition.kANIMATION_SPEED_1, 0);
						ht2Game.HT_AnimateScale(pMissionContent.pMission[i].pLayer_Number, 
								1.0f * pMissionContent.pMission[i].mNumberScale, 0.1f * pMissionContent.pMission[i].mNumberScale, 
								1.0f * pMissionContent.pMission[i].mNumberScale, 1.0f * pMissionContent.pMission[i].mNumberScale, 10, Definition.kANIMATION_SPEED_1, 0);
						
						mIsCompleteMission[i] = false;
					}
				}				
								
				mMissionStatus = kMISSION_CHANGE3;
			}
		}
			break;
		case kMISSION_CHANGE3 :
		{
			if (ht2Game.HT_GetAnimScaleActive(pMissionContent.pMission[0].pLayer_Mission) == 2
					&& ht2Game.HT_GetAnimScaleActive(pMissionContent.pMission[1].pLayer_Mission) == 2
					&& ht2Game.HT_GetAnimScaleActive(pMissionContent.pMission[2].pLayer_Mission) == 2) {
				mMissionStatus = kMISSION_SHOW_BUTTON1;
			}
		}
			break;
		case kMISSION_SHOW_BUTTON1 :
		{
			// The sheep's move already reported finished in kMISSION_CHANGE1 and nothing moves it
			// since, so this check passes at once.
			if (ht2Game.HT_GetAnimMoveActive(pLayer_Sheep) == 2) {				
				
				ht2Game.HT_SetVisible(pBarBottom.pLayer_Button_Home, true);
				ht2Game.HT_SetVisible(pBarBottom.pLayer_Button_Play, true);
				
				// Home and play grow from 0.1 to 1.2 in 8 steps, then kMISSION_SHOW_BUTTON2
				// settles them back to 1.0 in 5, giving a small overshoot.
				ht2Game.HT_AnimateScale(pBarBottom.pLayer_Button_Home, 0.1f, 0.1f, 1.2f, 1.2f, 8, Definition.kANIMATION_SPEED_1, 0);
				ht2Game.HT_AnimateScale(pBarBottom.pLayer_Button_Play, 0.1f, 0.1f, 1.2f, 1.2f, 8, Definition.kANIMATION_SPEED_1, 0);
										
				mMissionStatus = kMISSION_SHOW_BUTTON2;
			}
		}
			break;
		case kMISSION_SHOW_BUTTON2 :
		{
			if (ht2Game.HT_GetAnimScaleActive(pBarBottom.pLayer_Button_Home) == 2
					&& ht2Game.HT_GetAnimScaleActive(pBarBottom.pLayer_Button_Play) == 2) {
				
				ht2Game.HT_AnimateScale(pBarBottom.pLayer_Button_Home,
						1.2f, 1.2f,        1.0f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 1);
				ht2Game.HT_AnimateScale(pBarBottom.pLayer_Button_Play, 
						1.2f, 1.2f,        1.0f, 1.0f, 5, Definition.kANIMATION_SPEED_1 , 1);	
				
				mMissionStatus = kMISSION_OVER;
			}
		}
			break;
		case kMISSION_OVER :
		{
			if (ht2Game.HT_GetAnimScaleActive(pBarBottom.pLayer_Button_Home) == 2
					&& ht2Game.HT_GetAnimScaleActive(pBarBottom.pLayer_Button_Play) == 2) {
				
				// The end of the sequence restores the shop button's frame and shows go-ballistic
				// only when SaveGame has a score.
				ht2Game.HT_SetCurrentFrame(pBarBottom.pLayer_Button_Shop, 0);
				
				if (SaveGame.IsHaveScore) {
					ht2Game.HT_SetVisible(pBarBottom.pLayer_Button_GoBallistic, true);
				}
				
				// The top bar is set from SaveGame, which __Save already updated, so it ends on
				// the stored totals whatever the local counters reached.
				pBarTop.SetMoney(SaveGame.Money);
				pBarTop.SetHouse(SaveGame.Item_House);
				pBarTop.SetDoubleScore(SaveGame.Item_DoubleScore);
				pBarTop.SetTimeSlowly(SaveGame.Item_TimeSlowly);
				pBarTop.SetFence(SaveGame.Item_Fence);
				
				if (SaveGame.IsShopHaveNew) {
					ht2Game.HT_SetVisible(pBarBottom.pLayer_New, true);
				}
				
				return true;
			}												
		}
			break;
		default:
			break;
		}		
		return false;
	}
	
	private void __Sheep_Move(int Exp){
		
		int MoveToX = __GetExpPositionX(Exp);
		// Duration is the square root of the distance times 3, e.g. from -245 to 115 is 360
		// pixels, the square root gives 18, and the timer is 54. A zero distance gives 0, and a
		// negative one gives NaN, which the int cast turns into 0.
		int Timer = (int) Math.sqrt(MoveToX - ht2Game.HT_GetX(pLayer_Sheep));
		
		Timer *= 3;
		ht2Game.HT_AnimateMoveTo(pLayer_Sheep
				, MoveToX
				,ht2Game.HT_GetY(pLayer_Sheep)
				, Timer, Definition.kANIMATION_SPEED_1, 0);
	}
	
	// First mission that is not active and not yet completed, or 0 if none is left
	private int __FindNextMission(){
		
		XML_Mission pMission;
		
		// Walks the mission definitions in list order and returns the first one whose ID is
		// non-zero, is in none of the three slots, and has no completion record.
		HTObject pObject = XML_Mission.GetHead();
		
		while (pObject != null) {
			pMission = (XML_Mission)pObject;
			pObject = pObject.next;
			
			if (pMission.mID != 0 ) {
				if (pMission.mID == SaveGame.Mission1 
						|| pMission.mID == SaveGame.Mission2
						|| pMission.mID == SaveGame.Mission3){
					continue;
				}
				
				// Each candidate costs one database query through __IsMissionDone.
				if (!__IsMissionDone(pMission.mID)) {
					return pMission.mID;
				}
			}
		}	
		
		// The result is 0 when every other mission is active or done, and that 0 is then stored as
		// the slot's mission.
		return 0;
	}
	
	// Applies level-ups and their prizes, replaces completed missions and saves
	private void __Save(int Exp){
		
		// Each 10 experience raises the stored level by one and applies that level's prize from
		// XML_Level, and the remainder below 10 is what gets saved, e.g. 23 gives two levels and
		// saves 3.
		if (Exp >= 10) {
			for ( ; Exp >= 10; ) {
				Exp -= 10;
				SaveGame.Level++;
				
				XML_Level pXML_Level = XML_Level.Find(SaveGame.Level);
				if (pXML_Level != null) {
					switch (pXML_Level.mType) {
					case  1:	
						SaveGame.SetMoney(SaveGame.Money + pXML_Level.mPrize);
						break;
					case  2:
						SaveGame.SetItemHouse(SaveGame.Item_House + pXML_Level.mPrize);						
						break;
					case  3:
						SaveGame.SetItemDoubleScore(SaveGame.Item_DoubleScore + pXML_Level.mPrize);						
						break;
					case  4:
						SaveGame.SetItemTimeSlowly(SaveGame.Item_TimeSlowly + pXML_Level.mPrize);						
						break;
					case  5:
						SaveGame.SetItemFence(SaveGame.Item_Fence + pXML_Level.mPrize);						
						break;
					// Types 6 to 9, 16, 32, 48 and 64 mark a shop entry as newly unlocked and flag
					// the shop as having something new; the animation's prize switch shows the
					// shop marker for the same types.
					case  6:
						SaveGame.UnLock_Level_Item_Rebate = SaveGame.kSYS_DATA_UNLOCK_NEW;
						SaveGame.IsShopHaveNew = true;							
						break;
					case  7:
						SaveGame.UnLock_Level_Heart = SaveGame.kSYS_DATA_UNLOCK_NEW;
						SaveGame.IsShopHaveNew = true;							
						break;
					case  8:
						SaveGame.UnLock_Level_Combo_Time = SaveGame.kSYS_DATA_UNLOCK_NEW;
						SaveGame.IsShopHaveNew = true;							
						break;
					case  9:
						SaveGame.UnLock_Level_Fence = SaveGame.kSYS_DATA_UNLOCK_NEW;
						SaveGame.IsShopHaveNew = true;							
						break;
					case  16:
						SaveGame.UnLock_Level_Revival = SaveGame.kSYS_DATA_UNLOCK_NEW;
						SaveGame.IsShopHaveNew = true;							
						break;
					case  32:
						SaveGame.UnLock_Level_TimeSlowly = SaveGame.kSYS_DATA_UNLOCK_NEW;
						SaveGame.IsShopHaveNew = true;							
						break;
					case  48:
						SaveGame.UnLock_Level_MoreMoney = SaveGame.kSYS_DATA_UNLOCK_NEW;
						SaveGame.IsShopHaveNew = true;							
						break;
					case  64:
						SaveGame.UnLock_Level_DoubleScore = SaveGame.kSYS_DATA_UNLOCK_NEW;
						SaveGame.IsShopHaveNew = true;							
						break;
					default:
						break;
					}			
				}
			}
		}
		
		// Slots are refilled in order and each new ID is stored before the next search, so two
		// slots cannot receive the same mission.
		if (mIsCompleteMission[0]) {
			
			SaveGame.Mission1 = __FindNextMission();				
		}
		
		if (mIsCompleteMission[1]) {
			
			SaveGame.Mission2 = __FindNextMission();				
		}
		
		if (mIsCompleteMission[2]) {
			
			SaveGame.Mission3 = __FindNextMission();				
		}
		
		SaveGame.Exp = Exp;
		
		// One save covers the level, prizes, unlocks, missions and leftover experience.
		SaveGame.SaveSystem();
		
	}

}
