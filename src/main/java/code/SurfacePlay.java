/*
 * Runs one round of the play screen on a 6 by 7 grid of cells. Init_Resources loads assets,
 * CreateScreen builds the layers and calls __Reset, and then the host calls SingleControl and
 * onKeyDown for input and Work once per frame. Work advances the status machine and then draws.
 * During play it moves animals, resolves collisions, spawns drops, wolves, traps, coins and props,
 * scores animals that reach a door of their own type and checks the hearts for game over. Most
 * moving objects live in static lists owned by their classes, which this screen clears in __Reset
 * and Free_Resources. Leaving the screen saves the round, frees everything and installs a new
 * SurfaceMission.
 */
package code;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.Sources.HTObjectList;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2UnixTime;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.KeyEvent;

import code.Advertisement.Admob_Interstitial;
import code.Billing.Store;
import code.Manage.GameCenter;
import code.play.animal.Animal;
import code.play.animal.Cattle;
import code.play.animal.Pig;
import code.play.animal.Sheep;
import code.play.animal.Wolf;
import code.play.objects.AnimalDrop;
import code.play.objects.Arrows;
import code.play.objects.Combo;
import code.play.objects.Dust;
import code.play.objects.Glitter;
import code.play.objects.Heartbreak;
import code.play.objects.LoseHeart;
import code.play.objects.NumList;
import code.play.objects.PickUp;
import code.play.objects.PlusScore;
import code.play.objects.Spark;
import code.play.objects.Spray;
import code.play.objects.StageProperty;
import code.play.objects.Traps;
import code.play.objects.UFOCatch;
import code.play.sources.AnimalIndicate;
import code.play.sources.CheckMission;
import code.play.sources.Clock;
import code.play.sources.Dialog;
import code.play.sources.Fence;
import code.play.sources.Heart;
import code.play.sources.Help;
import code.play.sources.House;
import code.play.sources.ItemBar;
import code.play.sources.ScoreAndMoney;
import code.play.sources.SpeedUp;
import code.publics.object.DeductionCoins;
import code.publics.sources.BuyCoins;
import code.system.SaveGame;

/**
 * The play screen. mMainStatus drives everything: Work runs once per frame as a state machine on
 * it, then draws, and touch and key handling branch on it, each handler moving it between the
 * values listed on the field.
 * <p>
 * Loads and releases the play screen's textures, frames, canvases, sounds and music, and sets up
 * the grid cells and rectangles used during play. Handles collisions between animals, traps
 * catching wolves, spawning and pickup of stage props, and the "mint of money" trail of coins
 * laid cell by cell; the fence layout, difficulty stages, spawn timing, layer order, free-cell
 * search, score and saving.
 * <p>
 * Direction codes used throughout: 1 up, 2 left, 3 down, 4 right. Animal and drop type 4 is the
 * wolf; 1 to 3 are sheep, cattle and pig.
 */
public class SurfacePlay extends SurfaceBasic{

	
	/**
	 * Fixed 6 by 7 grid, so the first index must stay within 0..5 and the second within 0..6.
	 * Filled in Init_Resources as 6 rows by 7 columns: mCell[y][x], seven cells a row.
	 */
	private Definition.Cell		mCell [][] = new Definition.Cell[6][7];
	/**
	 * Island bounds, a centre (-2, -73) with size 588 by 446, as __Animal_Work's edge tests show:
	 * top edge 150, bottom -296, left -296, right 292. An animal whose leading edge passes the
	 * bound in its heading counts as off the island.
	 */
	private Definition.Cell		mCell_Mainland;
	/** The cells in mCell[y][x] of the left, right and top bridges (the doors). */
	private Definition.Cell		pCell_Bridge_Left, pCell_Bridge_Right, pCell_Bridge_Top;
	/**
	 * A byte field starts at 0, so before any assignment the status equals kMAIN_NULL. The same
	 * holds for the tutorial, finger and progress statuses and their NULL values.
	 * 0 is start, 1 is play, 2 is tutorial play, 3 paused (every pause path sets it, resume sets
	 * 1), 4 the pause help, 5 the home confirm then waiting for a surface change, 6 the end dialog
	 * asking for a revival, 7 deducts coins, 8 and 9 are the UFO revival (a revival tap moves from
	 * 6 to 8), 16 rebuilds the board, and 64 then 80 switch the surface.
	 */
	private byte				mMainStatus;
	
	/**
	 * Difficulty stage. It stays kPROGRESS_NULL until all three bridges are visible.
	 * __Level_Up_Work then walks it from NORMAL1 to NORMAL_OVER. Wolves and traps are only spawned
	 * once it has left NULL.
	 */
	private byte				mProgressStatus;
	/**
	 * Frames between ordinary animal drops. After each successful drop it is copied into
	 * mWaitTime_CreateAnimal. It starts at kCREATE_ANIMAL_TIME_MAX, and __Speed_Up lowers it
	 * toward mCREATE_ANIMAL_TIME_MIN.
	 */
	private int				mCreateAnimalTime;
	/**
	 * Countdown of speed-ups spent at the minimum interval. When it reaches 0, __Speed_Up refills
	 * it from mCREATE_ANIMAL_CONTINUE and puts the interval back to the maximum, so the drop rate
	 * rises and falls in cycles.
	 */
	private int				mCreateAnimalContinue;
	/**
	 * Per-stage spawn values, swapped in from the k constants when __Level_Up_Work or __Reset
	 * picks a stage.
	 */
	private int				mCREATE_ANIMAL_CONTINUE;
	private int				mCREATE_ANIMAL_REDUCED_TIME;
	private int				mCREATE_ANIMAL_TIME_MIN;
	/**
	 * Cap on live animals plus pending drops, and every spawner checks it. It starts at 2, grows
	 * in __Speed_Up up to 16 and shrinks by one, but not below 2, after a revival.
	 */
	private int				mMaxAnimal;
	/**
	 * Count of wolves trapped in a row, capped at 4. A trap kill scores times (mCombo_Wolf + 1)
	 * when it is above 0. A wolf falling off, reaching a door, or a revival sets it back to 0.
	 */
	private int				mCombo_Wolf;
	/**
	 * Velocity for ordinary animals, kept between kANIMAL_MOVE_SPEED_MIN and
	 * kANIMAL_MOVE_SPEED_MAX. __Animal_Work halves it while time is slowed.
	 */
	private float				mAnimalSpeed;
	/**
	 * Raised when a wolf drop is queued and lowered once a trap has been placed, so each wolf
	 * brings at most one trap.
	 */
	private boolean				mIsAllowCreateTrap;
	private boolean				mIsDoubleScore;
	private boolean				mIsTimeSlowly;
	private CheckMission		pCheckMission;
	/**
	 * It is cleared on release. Touch_Up only searches for a swiped animal while this is true and
	 * mCurrentTouch_Time is still above 0.
	 */
	private boolean				mIsCheckTouch;						// each touch, start recording
	/**
	 * Animal grabbed by the press. It is cleared when the hold times out, on release, or by
	 * __Animal_Remove when that animal is removed.
	 */
	private Animal				pCurrentTouch_Animal;
	/**
	 * The press point is the start of the swipe segment. The time counts down once per held frame,
	 * and a release after it hits 0 selects nothing new.
	 */
	private int				mCurrentTouch_X, mCurrentTouch_Y, mCurrentTouch_Time;
	/**
	 * Rectangles are x, y, width, height for HT_AC_RectHitsPoint. The pause button is a 100 by 100
	 * area centred 50 in from the bottom-left screen corner.
	 */
	private int[]				mRect_Pause = new int[4];
	/**
	 * The Yes and No buttons of the home-confirm dialog are 90 by 90 each, placed 75 left and 75
	 * right of centre and 43 below it.
	 */
	private int[]				mRect_Button_true = new int[4];
	private int[]				mRect_Button_No = new int[4];
	
	/**
	 * Holds kSURFACE_HOME or kSURFACE_MISSION and is read by Work in the frame that reaches
	 * kMAIN_CHANGE_SURFACE.
	 */
	private byte				mChangeSurface;					// change to mission or home

	/**
	 * Wrong-type entries per door. At kENTER_DOOR_ERROR_MAX (2) the indicator for that door is
	 * shown and the count returns to 0. A correct entry also clears it.
	 */
	private int				mEnterDoor_Error_Top, mEnterDoor_Error_Left, mEnterDoor_Error_Right;

	// tutorials
	private byte				mTutorialsStatus;
	/**
	 * Step of the hint-finger animation inside a tutorial step. In CONTROL it cycles 1, 2, 3, 1.
	 * In SHOW_ITEM_BAR it starts at 1 and then alternates between 2 and 3.
	 */
	private byte				mFingerStatus;

	// wait times
	private int				mWaitTime_CreateAnimal;
	/**
	 * Used in two ways. While a coin trail is queued it is the gap between coins, 30 *
	 * kSPEED_HALVE frames. Otherwise it is the pause before the next trail may start.
	 */
	private int				mWaitTime_CreateMintOfMoney;
	private int				mWaitTime_CreateMoney;
	private int				mWaitTime_CreateStageProperty;
	private int				mWaitTime_CreateWolf;
	private int				mWaitTime_DoubleScore;
	private int				mWaitTime_GameOver;
	/**
	 * Speed-ups left before mMaxAnimal grows by one; __Speed_Up refills it from the
	 * kWAITTIME_MAX_ANIMAL values.
	 */
	private int				mWaitTime_Max_Animal;
	private int				mWaitTime_Revival;
	/**
	 * Frames until the next difficulty step, refilled from kSPEED_UP_TIME each time it runs out.
	 */
	private int				mWaitTime_SpeedUp;
	private int				mWaitTime_TimeSlowly;
	/**
	 * Shared delay for tutorial steps; each step sets it and then counts it down once per frame.
	 */
	private int				mWaitTime_Tutorial;

	// play sources
	private AnimalIndicate		pAnimalIndicate;
	private BuyCoins			pBuyCoins;
	private Clock				pClock;
	private Dialog				pDialog;
	private Fence				pFence;
	private Heart				pHeart;
	private Help				pHelp;
	private House				pHouse;
	private ItemBar				pItemBar;
	private ScoreAndMoney		pScoreAndMoney;
	private SpeedUp				pSpeedUp;
	/** Queue of NumList cell indices (row 7 + column) still waiting to get a coin; entries are consumed from the front, one per interval. */
	private HTObjectList		pMintOfMoneyList;

	// canvases
	private long				pCanvas_Animal, pCanvas_Back, pCanvas_Clock, pCanvas_Dialog, pCanvas_Fence, pCanvas_Front;
	/**
	 * Each canvas handle is created in Init_Resources and freed in Free_Resources; the layers made
	 * in CreateScreen sit on these canvases.
	 */
	private long				pCanvas_Ground, pCanvas_Menu, pCanvas_Mission, pCanvas_Score;

	// frames
	private long				pFrame_Background, pFrame_BackgroundL, pFrame_BackgroundR;
	/**
	 * Frames are cut from textures in Init_Resources and freed in Free_Resources.
	 */
	private long				pFrame_Loading_Back, pFrame_Loading_Front, pFrame_Pause;
	private long				pFrame_Tutorials_Arrows, pFrame_Tutorials_Finger;
	private long				pFrame_UFO, pFrame_Water, pFrame_YesOrNo;

	// layers
	private long				pLayer_Loading_Back, pLayer_Loading_Front, pLayer_Pause, pLayer_Shape_Black;
	private long				pLayer_Tutorials_Arrows, pLayer_Tutorials_Finger, pLayer_UFO, pLayer_YesOrNo;

	// sounds
	private int				pSound_ChangeDirection, pSound_ImpactBody, pSound_Pickup_Coins;
	private int				pSound_Pickup_Other, pSound_TouchItem, pSound_UseCoins;
	
	// speed up
	private int				mSpeedUpCounts;
	
	/**
	 * How long a press stays live, in frames: 30 * kSPEED_HALVE in play and twice that in the
	 * tutorial.
	 */
	private final int			kTOUCH_TIME					= (int)(30.0F * Definition.kSPEED_HALVE);
	private final int			kTOUCH_TIME_TUTORIALS			= (int)(Definition.kSPEED_HALVE * 60.0F);
	/**
	 * Swipes shorter than 5 units between press and release turn nothing.
	 */
	private final int			kTOUCH_MIN_DIRECTION			= 5;
	/**
	 * Difficulty steps come every 30 units of 60 * kSPEED_HALVE frames.
	 */
	private final int			kSPEED_UP_TIME					= (int)(Definition.kSPEED_HALVE * 60.0F * 30.0F);
	/**
	 * Drop-interval table in units of 60 * kSPEED_HALVE frames. The maximum is 4 units. The
	 * per-stage minimums are 2, 1.8, 1.6 and 1.6 units, and the per-speed-up cuts are 1.0, 1.1,
	 * 1.2 and 1.2 units. In stage 1 the interval goes 4, 3, 2, then one more speed-up at the
	 * minimum resets it to 4.
	 */
	private final int			kCREATE_ANIMAL_TIME_MAX		= (int)(Definition.kSPEED_HALVE * 60.0F * 4.0F);
	private final int			kCREATE_ANIMAL_TIME_MIN1		= (int)(Definition.kSPEED_HALVE * 60.0F * 2.0);
	private final int			kCREATE_ANIMAL_TIME_MIN2		= (int)(Definition.kSPEED_HALVE * 60.0F * 1.8);
	private final int			kCREATE_ANIMAL_TIME_MIN3		= (int)(Definition.kSPEED_HALVE * 60.0F * 1.6);
	private final int			kCREATE_ANIMAL_TIME_MIN4		= (int)(Definition.kSPEED_HALVE * 60.0F * 1.6);
	private final int			kCREATE_ANIMAL_REDUCED_TIME1	= (int)(Definition.kSPEED_HALVE * 60.0F * 1.0F);
	private final int			kCREATE_ANIMAL_REDUCED_TIME2	= (int)(Definition.kSPEED_HALVE * 60.0F * 1.1);
	private final int			kCREATE_ANIMAL_REDUCED_TIME3	= (int)(Definition.kSPEED_HALVE * 60.0F * 1.2);
	private final int			kCREATE_ANIMAL_REDUCED_TIME4	= (int)(Definition.kSPEED_HALVE * 60.0F * 1.2);
	/**
	 * How many speed-ups the interval rests at its minimum before resetting, per stage: 1, 2, 3,
	 * 4.
	 */
	private final int			kCREATE_ANIMAL_CONTINUE1		= 1;
	private final int			kCREATE_ANIMAL_CONTINUE2		= 2;
	private final int			kCREATE_ANIMAL_CONTINUE3		= 3;
	private final int			kCREATE_ANIMAL_CONTINUE4		= 4;

	/**
	 * Wolf and prop timers are 45 units. The single-coin timer is 8 units and the pause between
	 * coin trails is 25 units.
	 */
	private final int			kCREATE_WOLF_TIME 			= (int)(Definition.kSPEED_HALVE * 60.0F * 45.0F);
	private final int			kCREATE_STAGE_PROPERTY_TIME 	= (int)(Definition.kSPEED_HALVE * 60.0F * 45.0F);
	private final int			kCREATE_MONEY_TIME			= (int)(Definition.kSPEED_HALVE * 60.0F * 8.0F);
	private final int			kCREATE_MIN_OF_MONEY_TIME		= (int)(Definition.kSPEED_HALVE * 60.0F * 25.0F);

	/**
	 * Animal speed starts at MIN and gains EACH per speed-up, so 20 speed-ups take it from 1 to 2
	 * times kSPEED_DOUBLE. Wolves always use kWOLF_MOVE_SPEED.
	 */
	private final float 		kANIMAL_MOVE_SPEED_MAX		= 2.0F * Definition.kSPEED_DOUBLE;
	private final float 		kANIMAL_MOVE_SPEED_MIN		= 1.0F * Definition.kSPEED_DOUBLE;
	private final float 		kANIMAL_MOVE_SPEED_EACH		= 0.05F * Definition.kSPEED_DOUBLE;
	private final float 		kWOLF_MOVE_SPEED			= 3.0F * Definition.kSPEED_DOUBLE;

	/**
	 * mSpeedUpCounts values at which the stage moves from 1 to 2, 2 to 3 and 3 to NORMAL_OVER.
	 */
	private final int			kPROGRESS_UP_1				= 20;
	private final int			kPROGRESS_UP_2				= 30;
	private final int			kPROGRESS_UP_3				= 40;
	
	/**
	 * Time-slow lasts 15 units plus 10 per SaveGame.Level_TimeSlowly, so level 2 gives 35 units.
	 */
	private final int			kWAITTIME_TIME_SLOWLY			= (int)(Definition.kSPEED_HALVE * 60.0F * 15.0F);
	private final int			kWAITTIME_TIME_SLOWLY_EACH		= (int)(Definition.kSPEED_HALVE * 60.0F * 10.0F);

	/**
	 * Double score lasts 30 units plus 5 per SaveGame.Level_DoubleScore.
	 */
	private final int			kWAITTIME_DOUBLE_SCORE			= (int)(Definition.kSPEED_HALVE * 60.0F * 30.0F);
	private final int			kWAITTIME_DOUBLE_SCORE_EACH	= (int)(Definition.kSPEED_HALVE * 60.0F * 5.0F);

	/**
	 * Doors stay open 3 units plus 0.5 per SaveGame.Level_Combo_Time. EACH is a float so the
	 * half-unit step survives until the sum is cast to int.
	 */
	private final int			kWAITTIME_DOOR_CLOSE			= (int)(Definition.kSPEED_HALVE * 60.0F * 3.0F);
	private final float			kWAITTIME_DOOR_CLOSE_EACH		= Definition.kSPEED_HALVE * 60.0F * 0.5F;

	/**
	 * Cap-growth pacing: below 4 animals the cap grows every speed-up, below 15 every second one,
	 * and from 15 on every fourth.
	 */
	private final int			kPROGRESS_MAX_ANIMAL1			= 4;
	private final int			kPROGRESS_MAX_ANIMAL2			= 15;

	private final int			kWAITTIME_MAX_ANIMAL_1		= 1;
	private final int			kWAITTIME_MAX_ANIMAL_2		= 2;
	private final int			kWAITTIME_MAX_ANIMAL_3		= 4;
	
	/**
	 * Frames of grace after the last heart breaks before the over dialog appears.
	 */
	private final int			kWAITTIME_GAMEOVER			= (int)(40.0F * Definition.kSPEED_HALVE);
	/**
	 * Wrong entries at one door that trigger its indicator.
	 */
	private final int			kENTER_DOOR_ERROR_MAX			= 2;
	/**
	 * Base points by house level 0, 1 and 2, before the level and combo multipliers.
	 */
	private final int			kSCORE_1					= 1;
	private final int			kSCORE_2					= 10;
	private final int			kSCORE_3					= 100;
	/**
	 * Frames to wait after the revival coin effect finishes before the UFO arrives.
	 */
	private final int			kWAITTIME_REVIVAL			= (int)(20.0F * Definition.kSPEED_HALVE);

	/**
	 * These are final bytes with constant initializers, so they can label the switch cases in
	 * Work.
	 */
	private final byte			kMAIN_NULL				= 0;
	private final byte			kMAIN_NORMAL				= 1;
	private final byte			kMAIN_TUTORIALS			= 2;
	private final byte			kMAIN_PAUSE				= 3;
	private final byte			kMAIN_HELP				= 4;
	private final byte			kMAIN_YES_OR_NO			= 5;
	private final byte			kMAIN_WAIT_FAIL			= 6;
	private final byte			kMAIN_FAIL				= 7;
	private final byte			kMAIN_CONTINUE			= 8;
	private final byte			kMAIN_UFO_CATCH			= 9;
	private final byte			kMAIN_UFO_CATCH_OVER		= 16;
	private final byte			kMAIN_BUY_COINS			= 32;
	private final byte			kMAIN_BUYING				= 48;
	private final byte			kMAIN_SHOW_LOADING		= 64;
	private final byte			kMAIN_CHANGE_SURFACE		= 80;
	
	/**
	 * Tutorial steps advance in this order, moved on by __Tutorials_Work and by taps in
	 * SingleControl.
	 */
	private final byte			kTUTORIALS_NULL			= 0;						// nothing
	private final byte			kTUTORIALS_CREATE_ANIMAL		= 1;			// tutorials create animal
	private final byte			kTUTORIALS_CREATE_COINS		= 2;				// tutorials create coins
	private final byte			kTUTORIALS_SHOW_HELP		 	= 3;				// show help
	private final byte			kTUTORIALS_HELP				= 4;						// open Help
	private final byte			kTUTORIALS_CONTROL			= 5;					// open control
	private final byte			kTUTORIALS_CONTROL_OK		= 6;				// control done
	private final byte			kTUTORIALS_BEGIN_USE_ITEM		= 7;					// tell we can use item
	private final byte			kTUTORIALS_SHOW_ITEM_BAR 	= 8;			// when open item
	private final byte			kTUTORIALS_OK				= 9;						// tutorials done

	/**
	 * Finger hint phases used within the CONTROL and SHOW_ITEM_BAR tutorial steps.
	 */
	private final byte				kFINGER_NULL				= 0;					// no finger
	private final byte				kFINGER_1					= 1;						// first finger
	private final byte				kFINGER_2					= 2;						// second finger
	private final byte				kFINGER_3					= 3;						// third finger

	/**
	 * Difficulty stages; __Level_Up_Work moves through them and __Reset may start at NORMAL2.
	 */
	private final byte				kPROGRESS_NULL			= 0;					// nothing
	private final byte				kPROGRESS_NORMAL1		= 1;
	private final byte				kPROGRESS_NORMAL2		= 2;
	private final byte				kPROGRESS_NORMAL3		= 3;
	private final byte				kPROGRESS_NORMAL_OVER	= 4;			// normal over

	// change surface
	private final byte			kSURFACE_HOME				= 1;
	/**
	 * Read in Work to choose the next screen; both values currently build a SurfaceMission.
	 */
	private final byte			kSURFACE_MISSION			= 2;

	/**
	 * Heading of the second animal seen from the first. TOP means the same heading and BOTTOM the
	 * opposite one. LEFT and RIGHT mean the second heads where the first would after turning left
	 * or right.
	 */
	private final byte			kRELATIVE_DIRECTION_TOP = 1;
	private final byte			kRELATIVE_DIRECTION_BOTTOM = 2;
	private final byte			kRELATIVE_DIRECTION_LEFT = 3;
	private final byte			kRELATIVE_DIRECTION_RIGHT = 4;

	/**
	 * Where the second animal stands seen from the first: FRONT and BACK on its line of travel,
	 * and UPPER for ahead or LOWER for behind on the diagonals.
	 */
	private final byte			kRELATIVE_POSITION_FRONT = 1;
	private final byte			kRELATIVE_POSITION_BACK = 2;
	private final byte			kRELATIVE_POSITION_LEFT = 3;
	private final byte			kRELATIVE_POSITION_RIGHT = 4;
	private final byte			kRELATIVE_POSITION_UPPER_LEFT = 5;
	private final byte			kRELATIVE_POSITION_UPPER_RIGHT = 6;
	private final byte			kRELATIVE_POSITION_LOWER_LEFT = 7;
	private final byte			kRELATIVE_POSITION_LOWER_RIGHT = 8;
	
	// check flags, combined as bits
	private final byte			kCHECK_ANIMAL = 1;
	/**
	 * The flags are combined with |, and kCHECK_ALL is the sum of all six. Spawns of animals and
	 * wolves pass 15 (animals, drops, traps, props); coins and props also add coins for 31.
	 */
	private final byte			kCHECK_ANIMAL_DROP = 2;
	private final byte			kCHECK_TRAP = 4;
	private final byte			kCHECK_STAGEPROPERTY = 8;
	private final byte			kCHECK_COINS = 16;
	private final byte			kCHECK_BRIDGE = 32;
	private final byte			kCHECK_ALL = 63;
	
	/**
	 * Responsible for loading and initializing all game assets and resources.
	 * It loads textures, frames, sounds, and other game resources needed for gameplay.
	 * @param pContext The application context
	 */
	@Override
	public void Init_Resources(Context pContext)
	{
		// Grid loop indices: i is the row and j is the column.
		int i, j;
		
		// Status starts at NULL so that SingleControl ignores input and the first Work call
		// decides between normal play and the tutorial.
		mMainStatus = kMAIN_NULL;
		
		// Builds the grid row by row. The x coordinate is j * cell width - 254 and the y
		// coordinate is 112 - i * cell height, so row 0 has the highest y and is the top row on
		// this y-up screen. The index is i * 7 + j, so mCell[2][3] is 17.
		for(i=0;i<Definition.kLAND_LINES_VERTICAL;i+=1)
		{
			for(j=0;j<Definition.kLAND_LINES_HORIZONTAL;j+=1)
			{
				mCell[i][j] = new Definition.Cell();
				mCell[i][j].x = j*Definition.kLAND_CELL_WIDTH-254;
				mCell[i][j].y = 112- i*Definition.kLAND_CELL_HEIGHT;
				mCell[i][j].width = Definition.kLAND_CELL_WIDTH;
				mCell[i][j].height = Definition.kLAND_CELL_HEIGHT;
				mCell[i][j].index = i*Definition.kLAND_LINES_HORIZONTAL+j;
			}
		}
		
		// One rectangle for the whole island, used only for the off-island tests in __Animal_Work.
		mCell_Mainland = new Definition.Cell();
		mCell_Mainland.x = -2;
		mCell_Mainland.y = -73;
		mCell_Mainland.width = 588;
		mCell_Mainland.height = 446;
		
		// The pause rectangle is anchored to the screen's bottom-left, so it follows the device's
		// screen edges rather than the 1024 by 768 play art.
		mRect_Pause[0] = ht2Game.HT_ScreenLeft()+50;
		mRect_Pause[1] = ht2Game.HT_ScreenBottom()+50;
		mRect_Pause[2] = 100;
		mRect_Pause[3] = 100;
		
		if(Definition.mIsPhone)
		{
			mRect_Pause[0] = ht2Game.HT_ScreenLeft()+50;
			mRect_Pause[1] = ht2Game.HT_ScreenBottom()+50;
			mRect_Pause[2] = 100;
			mRect_Pause[3] = 100;
		}
		
		// Yes and No button areas are in screen coordinates around the centre, where the YesOrNo
		// layer is drawn at (0, 0).
		mRect_Button_true[0] = -75;
		mRect_Button_true[1] = -43;
		mRect_Button_true[2] = 90;
		mRect_Button_true[3] = 90;
		
		mRect_Button_No[0] = 75;
		mRect_Button_No[1] = -43;
		mRect_Button_No[2] = 90;
		mRect_Button_No[3] = 90;
		
		// Ten canvases hold every layer of this screen; Free_Resources frees the same ten.
		pCanvas_Back = ht2Game.HT_CreateCanvas();
		pCanvas_Clock = ht2Game.HT_CreateCanvas();
		pCanvas_Ground = ht2Game.HT_CreateCanvas();
		pCanvas_Animal = ht2Game.HT_CreateCanvas();
		pCanvas_Fence = ht2Game.HT_CreateCanvas();
		pCanvas_Menu = ht2Game.HT_CreateCanvas();
		pCanvas_Score = ht2Game.HT_CreateCanvas();
		pCanvas_Mission = ht2Game.HT_CreateCanvas();
		pCanvas_Dialog = ht2Game.HT_CreateCanvas();
		pCanvas_Front = ht2Game.HT_CreateCanvas();
		
		// The asset manager goes to the component loaders below that read their own files.
		AssetManager	pAssetM;
		pAssetM = pContext.getAssets();
		
		float[] mRect;
		long pTexture_Game_Screen;//属于Background页
		long pTexture_Sheep_house3;//属于Animal页
		long pTexture_Cow;//属于Cow页
		long pTexture_pig;//属于pig页
		long pTexture_Sheep;//属于Sheep页
		long pTexture_Wolf;//属于Wolf页
		long pTexture_res;//属于res页
		long pTexture_Number2;
		long pTexture_Stop;
		long pTexture_Help;
		long pTexture_Help2;
		long pTexture_Number;
		long pTexture_MissionT;
		
		// Textures are fetched by file name; each one is handed to the frames below and to the
		// component classes' Init_Resources.
		pTexture_Game_Screen = ht2Game.HT_GetTextureFromName("Game_screen.png");
		pTexture_Sheep_house3 = ht2Game.HT_GetTextureFromName("Sheep_house3.png");
		pTexture_Cow = ht2Game.HT_GetTextureFromName("Cow.png");
		pTexture_pig = ht2Game.HT_GetTextureFromName("pig.png");
		pTexture_Sheep = ht2Game.HT_GetTextureFromName("Sheep.png");
		pTexture_Wolf = ht2Game.HT_GetTextureFromName("Wolf.png");
		pTexture_res = ht2Game.HT_GetTextureFromName("res.png");
		pTexture_Number2 = ht2Game.HT_GetTextureFromName("Number2.png");
		pTexture_Stop = ht2Game.HT_GetTextureFromName("stop.png");
		pTexture_Help = ht2Game.HT_GetTextureFromName("Help.png");
		pTexture_Help2 = ht2Game.HT_GetTextureFromName("Help2.png");
		pTexture_Number = ht2Game.HT_GetTextureFromName("Number.png");
		pTexture_MissionT = ht2Game.HT_GetTextureFromName("MissionT.png");
		
		// Frame rectangles are x, y, width, height in texture pixels. The last argument to
		// HT_CreateFrame3 is the frame count, one per four floats.
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 0;
		mRect[2] = 512;
		mRect[3] = 384;
		pFrame_Background = ht2Game.HT_CreateFrame3(pTexture_Game_Screen, mRect, 1);
		
		// The two wall strips are 384 by 28 pieces stacked at y 385 and 414. CreateScreen rotates
		// them 90 degrees to stand at the screen sides.
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 385;
		mRect[2] = 384;
		mRect[3] = 28;
		pFrame_BackgroundL = ht2Game.HT_CreateFrame3(pTexture_Game_Screen, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 414;
		mRect[2] = 384;
		mRect[3] = 28;
		pFrame_BackgroundR = ht2Game.HT_CreateFrame3(pTexture_Game_Screen, mRect, 1);
		
		// 10 water frames: 64x64 tiles inset by half a pixel
		mRect = new float[40];
		// The first two water frames sit at y 384.5 (x 384.5 and 448.5), and the other eight run
		// across y 448.5 from x 0.5 in 64-pixel steps. CreateScreen animates frames 0 to 9 in that
		// order.
		mRect[0] = 384.5f;
		mRect[1] = 384.5f;
		mRect[2] = 63.5f;
		mRect[3] = 63.5f;
		mRect[4] = 448.5f;
		mRect[5] = 384.5f;
		mRect[6] = 63.5f;
		mRect[7] = 63.5f;
		mRect[8] = 0.5f;
		mRect[9] = 448.5f;
		mRect[10] = 63.5f;
		mRect[11] = 63.5f;
		mRect[12] = 64.5f;
		mRect[13] = 448.5f;
		mRect[14] = 63.5f;
		mRect[15] = 63.5f;
		mRect[16] = 128.5f;
		mRect[17] = 448.5f;
		mRect[18] = 63.5f;
		mRect[19] = 63.5f;
		mRect[20] = 192.5f;
		mRect[21] = 448.5f;
		mRect[22] = 63.5f;
		mRect[23] = 63.5f;
		mRect[24] = 256.5f;
		mRect[25] = 448.5f;
		mRect[26] = 63.5f;
		mRect[27] = 63.5f;
		mRect[28] = 320.5f;
		mRect[29] = 448.5f;
		mRect[30] = 63.5f;
		mRect[31] = 63.5f;
		mRect[32] = 384.5f;
		mRect[33] = 448.5f;
		mRect[34] = 63.5f;
		mRect[35] = 63.5f;
		mRect[36] = 448.5f;
		mRect[37] = 448.5f;
		mRect[38] = 63.5f;
		mRect[39] = 63.5f;
		pFrame_Water = ht2Game.HT_CreateFrame3(pTexture_Game_Screen, mRect, 10);
		
		// The 70 by 70 pause icon is drawn at the same size.
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 228;
		mRect[2] = 70;
		mRect[3] = 70;
		pFrame_Pause = ht2Game.HT_CreateFrame3(pTexture_res, mRect, 1);
		
		// The 128 by 177 UFO cut is drawn at 256 by 354, twice its size.
		mRect = new float[4];
		mRect[0] = 384;
		mRect[1] = 178;
		mRect[2] = 128;
		mRect[3] = 177;
		pFrame_UFO = ht2Game.HT_CreateFrame3(pTexture_Sheep_house3, mRect, 1);
		
		// The 188 by 113 confirm dialog is drawn at 376 by 226.
		mRect = new float[4];
		mRect[0] = 256;
		mRect[1] = 0.5f;
		mRect[2] = 188;
		mRect[3] = 113;
		pFrame_YesOrNo = ht2Game.HT_CreateFrame3(pTexture_Number, mRect, 1);
		
		// The arrow (67 by 21) and finger (80 by 81) hints are both drawn at double size.
		mRect = new float[4];
		mRect[0] = 213;
		mRect[1] = 27;
		mRect[2] = 67;
		mRect[3] = 21;
		pFrame_Tutorials_Arrows = ht2Game.HT_CreateFrame3(pTexture_Sheep_house3, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 280;
		mRect[1] = 28;
		mRect[2] = 80;
		mRect[3] = 81;
		pFrame_Tutorials_Finger = ht2Game.HT_CreateFrame3(pTexture_Sheep_house3, mRect, 1);
		
		// The loading bar's back and front are two 117 by 32 cuts side by side, drawn stacked at
		// the same spot.
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 215;
		mRect[2] = 117;
		mRect[3] = 32;
		pFrame_Loading_Back = ht2Game.HT_CreateFrame3(pTexture_Number, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 117;
		mRect[1] = 215;
		mRect[2] = 117;
		mRect[3] = 32;
		pFrame_Loading_Front = ht2Game.HT_CreateFrame3(pTexture_Number, mRect, 1);
		
		// Static loaders for every component and object class run here, before CreateScreen
		// constructs instances that draw with these frames.
		Clock.Init_Resources(pTexture_Sheep_house3);
		Fence.Init_Resources(pAssetM, pTexture_res);
		Heart.Init_Resources(pTexture_res);
		House.Init_Resources(pAssetM, pTexture_Sheep_house3);
		AnimalIndicate.Init_Resources(pTexture_res);
		ItemBar.Init_Resources(pTexture_res, pTexture_Number);
		ScoreAndMoney.Init_Resources(pTexture_res, pTexture_Number);
		SpeedUp.Init_Resources(pAssetM, pTexture_Sheep_house3);
		Dialog.Init_Resources(pTexture_Sheep_house3, pTexture_Number, pTexture_Stop);
		CheckMission.Init_Resources(pTexture_MissionT, pTexture_Number, pTexture_res);
		Help.Init_Resources(pAssetM, pTexture_Help, pTexture_Help2);
		Animal.Init_Resources(pAssetM, pTexture_Sheep_house3);
		Sheep.Init_Resources(pTexture_Sheep);
		Cattle.Init_Resources(pTexture_Cow);
		Pig.Init_Resources(pTexture_pig);
		Wolf.Init_Resources(pTexture_Wolf);
		AnimalDrop.Init_Resources(pAssetM);
		Arrows.Init_Resources(pTexture_Sheep_house3);
		Combo.Init_Resources(pTexture_Sheep_house3);
		Dust.Init_Resources(pTexture_Sheep_house3);
		Glitter.Init_Resources(pAssetM, pTexture_Sheep_house3);
		LoseHeart.Init_Resources(pTexture_res, pTexture_Number);
		Heartbreak.Init_Resources(pTexture_res);
		PlusScore.Init_Resources(pAssetM, pTexture_Number2);
		Spark.Init_Resources(pTexture_Wolf);
		Spray.Init_Resources(pAssetM, pTexture_Sheep_house3);
		StageProperty.Init_Resources(pTexture_res);
		Traps.Init_Resources(pAssetM, pTexture_Wolf);
		DeductionCoins.Init_Resources(pTexture_Number);
		BuyCoins.Init_Resources(pAssetM, pTexture_Number);
		
		// The coin-trail queue is made once here. __Reset only clears it, and Free_Resources
		// deallocates it.
		pMintOfMoneyList = new HTObjectList();
		
		// Sound handles are kept so Free_Resources can free each one. The coin-spend sound is
		// loaded from the shop folder.
		pSound_Pickup_Coins = Sound.loadSound(pAssetM, "Sounds/Play/", "Pickup_Coins.mp3");
		pSound_Pickup_Other = Sound.loadSound(pAssetM, "Sounds/Play/", "Pickup_Other.mp3");
		pSound_TouchItem = Sound.loadSound(pAssetM, "Sounds/Play/", "TouchItem.mp3");
		pSound_ChangeDirection = Sound.loadSound(pAssetM, "Sounds/Play/", "ChangeDirection.mp3");
		pSound_ImpactBody = Sound.loadSound(pAssetM, "Sounds/Play/", "ImpactBody.mp3");
		pSound_UseCoins = Sound.loadSound(pAssetM, "Sounds/Shop/", "UseCoins.mp3");
		
		// Play music is loaded here but started by __Reset.
		Music.LoadFile(GameMain.GetContext(), "Music/MusicPlay.mp3");
	}
	
	/**
	 * Free all resources allocated for the play scene
	 */
	@Override
	public void Free_Resources()
	{
		// Every static object list is emptied before the canvases that hold their layers are
		// freed.
		Animal.Clear();
		Wolf.Clear();
		AnimalDrop.Clear();
		UFOCatch.Clear();
		Arrows.Clear();
		Combo.Clear();
		Dust.Clear();
		Glitter.Clear();
		LoseHeart.Clear();
		Heartbreak.Clear();
		PickUp.Clear();
		PlusScore.Clear();
		Spark.Clear();
		Spray.Clear();
		StageProperty.Clear();
		Traps.Clear();
		DeductionCoins.Clear();
		
		
		// Component references are dropped; House, CheckMission and the coin-trail list are
		// deallocated first.
		pClock = null;
		pFence = null;
		pHeart = null;
		pHouse.dealloc();	pHouse = null;
		pAnimalIndicate = null;
		pItemBar = null;
		pScoreAndMoney = null;
		pSpeedUp = null;
		pDialog = null;
		pBuyCoins = null;
		pCheckMission.dealloc();	pCheckMission = null;
		pHelp = null;
		pMintOfMoneyList.dealloc();	pMintOfMoneyList = null;
		
		// The same ten canvases created in Init_Resources are freed here.
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Back);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Clock);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Ground);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Menu);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Animal);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Fence);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Score);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Mission);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Dialog);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Front);
		
		// Every frame cut in Init_Resources is freed.
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Background);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BackgroundL);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BackgroundR);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Water);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Pause);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_UFO);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_YesOrNo);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Tutorials_Arrows);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Tutorials_Finger);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Front);
		
		// Static per-class resources are released in the same order they were loaded.
		Clock.Free_Resources();
		Fence.Free_Resources();
		Heart.Free_Resources();
		House.Free_Resources();
		AnimalIndicate.Free_Resources();
		ItemBar.Free_Resources();
		ScoreAndMoney.Free_Resources();
		SpeedUp.Free_Resources();
		Dialog.Free_Resources();
		CheckMission.Free_Resources();
		Help.Free_Resources();
		Animal.Free_Resources();
		Sheep.Free_Resources();
		Cattle.Free_Resources();
		Pig.Free_Resources();
		Wolf.Free_Resources();
		AnimalDrop.Free_Resources();
		Arrows.Free_Resources();
		Combo.Free_Resources();
		Dust.Free_Resources();
		Glitter.Free_Resources();
		LoseHeart.Free_Resources();
		Heartbreak.Free_Resources();
		PlusScore.Free_Resources();
		Spark.Free_Resources();
		Spray.Free_Resources();
		StageProperty.Free_Resources();
		Traps.Free_Resources();
		DeductionCoins.Free_Resources();
		BuyCoins.Free_Resources();
		
		// The current texture is reset once every user of the play textures has been freed.
		ht2Game.HT_ResetCurrentTexture();
		
		// Each handle is zeroed after freeing so no stale id remains in the fields.
		Sound.Free(pSound_Pickup_Coins);
		Sound.Free(pSound_Pickup_Other);
		Sound.Free(pSound_TouchItem);
		Sound.Free(pSound_ChangeDirection);
		Sound.Free(pSound_ImpactBody);
		pSound_Pickup_Coins = 0;
		pSound_Pickup_Other = 0;
		pSound_TouchItem = 0;
		pSound_ChangeDirection = 0;
		pSound_ImpactBody = 0;
		
		Sound.Free(pSound_UseCoins);
		pSound_UseCoins = 0;
		
		// Music is stopped; Work loads and starts the title track after this call when it switches
		// screens.
		Music.Stop();
	}

	
	
	///////////////////////////////////////
	//////////繼承方法、事件常式區//////////
	/////////////////////////////////////
	
	
	
	// 創造畫面元件
	@Override
	public void CreateScreen()
	{
		// x and y are water tile centres; SkyCount is the number of 128-wide sky tiles.
		int x, y;
		int SkyCount; 
		long pLayerSky;

		/////////////////////
		//////////天空//////////
		///////////////////
		//cycle背景圖X軸數量
		SkyCount = (int)Math.ceil(ht2Game.HT_ScreenWidth() * 1f / 128);
		
		// Sky tiles are 128 wide, from the left screen edge, centred at left + 64 + 128 * i at
		// height 320. A 1280-wide screen needs ceil(10.0) = 10 tiles.
		for (int i = 0; i < SkyCount; i++)
		{
			pLayerSky = ht2Game.HT_CreateShapeLayer(pCanvas_Back,
					ht2Game.HT_ScreenLeft()+i*128 + 64,
					320,
					128, 128,
					(byte)0, (byte)1);
			// Every sky tile gets the same light blue fill.
			ht2Game.HT_SetRGB(pLayerSky, (byte)0x77, (byte)0xF1, (byte)0xFF);
		}


		///////////////////////
		//////////水池//////////
		///////////////////////

		for (int Y = 0; Y < 5; Y++)
		{
			// Water uses a 6 by 5 block of 128 tiles, x from -320 to 320 and y from 178 down to
			// -334. Only the outer ring (column 0 or 5, or row 0 or 4) gets water: 30 - 12 = 18
			// tiles.
			for (int X = 0; X < 6; X++)
			{
				x = -320 + X*128;
				y = 178 - Y*128;

				long pLayer_Water;
				boolean IsCreate = false;

				//X軸
				if (X == 0 || X == 5)
				{
					IsCreate = true;
				}

				//Y軸
				if (Y == 0 || Y == 4)
				{
					IsCreate = true;
				}

				if (IsCreate)
				{
					////////////////////
					//////////水//////////
					//////////////////
					pLayer_Water = ht2Game.HT_CreateImageLayer(pCanvas_Back, x, y, 128, 128, pFrame_Water, (byte)1);
					// Loops frames 0 to 9 of pFrame_Water on each tile.
					ht2Game.HT_AnimateFrame(pLayer_Water, 0, 9, Definition.kANIMATION_SPEED_4, (byte)0, 0, 0);
				}
			}
		}


		////////////////////
		//////////圖//////////
		//////////////////
		ht2Game.HT_CreateImageLayer(pCanvas_Back,
									0, 0,
									1024, 768,
									pFrame_Background,(byte)1);

		// Half of the screen width beyond the 1024-wide art; a 1280-wide screen leaves 128 on each
		// side.
		int FillUpWidth = (int)((ht2Game.HT_ScreenWidth()-1024)*0.5f);// 螢幕左右剩餘寬度

		///////////////////////
		//////////牆壁//////////
		/////////////////////
		long pLayer_BackgroundL;
		long pLayer_BackgroundR;
		// The wall strips are at least 56 wide. When the side margin is wider, they grow to fill
		// it: 1280 wide gives 128, while 1024 gives 0 and so falls back to 56. The strips are
		// centred at x -540 and 540 and rotated 90 so their height becomes width.
		if(FillUpWidth>56){
			// 剩餘寬度大於牆壁圖寬度
			pLayer_BackgroundL = ht2Game.HT_CreateImageLayer(pCanvas_Back,
					-540,
					0,
					768, FillUpWidth,
					pFrame_BackgroundL,(byte)1);
			ht2Game.HT_SetRotate(pLayer_BackgroundL,90);

			pLayer_BackgroundR = ht2Game.HT_CreateImageLayer(pCanvas_Back, 
					540,
					0,
					768, FillUpWidth,
					pFrame_BackgroundR,(byte)1);
			ht2Game.HT_SetRotate(pLayer_BackgroundR,90);

		}else{
			pLayer_BackgroundL = ht2Game.HT_CreateImageLayer(pCanvas_Back,
					-540,
					0,
					768, 56,
					pFrame_BackgroundL,(byte)1);
			ht2Game.HT_SetRotate(pLayer_BackgroundL,90);

			pLayer_BackgroundR = ht2Game.HT_CreateImageLayer(pCanvas_Back,
					540,
					0,
					768, 56,
					pFrame_BackgroundR,(byte)1);
			ht2Game.HT_SetRotate(pLayer_BackgroundR,90);

		}




		///////////////////////////////
		//////////background2//////////
		/////////////////////////////
		pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(pCanvas_Dialog,
				                                         0, 0,
				                                         ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(),
				                                         (byte)0,(byte)1);//半透明黑色圖
		// The full-screen black shape dims the board for pause, help, tutorial and game over. Its
		// alpha is set at each use.
		ht2Game.HT_SetVisible(pLayer_Shape_Black, false);

		/////////////////////////////
		//////////手指、箭////////////
		////////////////////////////
		pLayer_Tutorials_Arrows = ht2Game.HT_CreateImageLayer(pCanvas_Dialog,
															  0, 0,
															  134, 42,
															  pFrame_Tutorials_Arrows,(byte)1); // 交互指示_箭頭 
		// The finger hint shares the dialog canvas with the arrow and is shown only during
		// tutorial steps.
		pLayer_Tutorials_Finger = ht2Game.HT_CreateImageLayer(pCanvas_Dialog,
				0, 0,
				160, 162,
				pFrame_Tutorials_Finger,(byte)1); //交互指示_手指
		// The arrow is turned 90 degrees so it points along the swipe the tutorial asks for.
		ht2Game.HT_SetRotate(pLayer_Tutorials_Arrows,90);


		///////////////////////////////////
		//////////創造階層物件//////////
		/////////////////////////////////////
		pHouse = new House(pCanvas_Back); 
		// Fence takes two canvases, drawing parts on the background and parts on its own canvas.
		pFence = new Fence(pCanvas_Back, pCanvas_Fence);
		// Phones get hearts 44 and score 90 below the top edge; other screens use 38 and 100.
		if(Definition.mIsPhone){
			pHeart = new Heart(pCanvas_Menu, ht2Game.HT_ScreenLeft() + 40, ht2Game.HT_ScreenTop()-44);	
			pScoreAndMoney = new ScoreAndMoney(pCanvas_Menu, ht2Game.HT_ScreenLeft() + 40 , ht2Game.HT_ScreenTop()-90);	
		}else{
		pHeart = new Heart(pCanvas_Menu, ht2Game.HT_ScreenLeft() + 40, ht2Game.HT_ScreenTop()-38);	
		pScoreAndMoney = new ScoreAndMoney(pCanvas_Menu, ht2Game.HT_ScreenLeft() + 40 , ht2Game.HT_ScreenTop()-100);			
		}
		pAnimalIndicate = new AnimalIndicate(pCanvas_Back);
		// The item bar is anchored 200 in from the right edge, at 60 below the top on phones and
		// 80 otherwise.
		if(Definition.mIsPhone){
		pItemBar = new ItemBar(pCanvas_Menu, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenTop() - 60); 
		}else{
		pItemBar = new ItemBar(pCanvas_Menu, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenTop() - 80);
		}
		pSpeedUp=new SpeedUp(pCanvas_Score);
		
		// The clock sits at (0, -78) and is shown only while time is slowed.
		pClock = new Clock(pCanvas_Clock, 0, -78);
		
		// Dialog, mission check, help and coin shop all draw on the dialog canvas over the dimming
		// shape.
		pDialog = new Dialog(pCanvas_Dialog);
		pCheckMission = new CheckMission(pCanvas_Mission, pCanvas_Dialog);
		pHelp = new Help(pCanvas_Dialog);				
		pBuyCoins = new BuyCoins(pCanvas_Dialog);
		pBuyCoins.Reset();
		
		/////////////////////
		//////////暫停//////////
		///////////////////
		pLayer_Pause = ht2Game.HT_CreateImageLayer(pCanvas_Back,
												   35, 35,
												   70, 70,
												   pFrame_Pause,
												   (byte)(0x12)); // 暫停遊戲
		
		////////////////////////
		//////////UFO//////////
		//////////////////////
		pLayer_UFO = ht2Game.HT_CreateImageLayer(pCanvas_Front, 
												 0, 0,  
												 256, 354,
												 pFrame_UFO,
												 (byte)1); // UFO  
		
		
		////////////////////////////
		//////////對話圖片//////////
		//////////////////////////
		pLayer_YesOrNo = ht2Game.HT_CreateImageLayer(pCanvas_Front, 
											  	     0, 0, 
												     376, 226, 
												     pFrame_YesOrNo, 
												     (byte)1); //對話圖
		

		///////////////////////////
		/////////讀取圖片//////////
		//////////////////////////
		pLayer_Loading_Back = ht2Game.HT_CreateImageLayer(pCanvas_Front,
												   		  ht2Game.HT_ScreenRight() - 200 , ht2Game.HT_ScreenBottom() + 80,
												          234, 64,
												          pFrame_Loading_Back,
												          (byte)1); //讀取_背景   	         
		// The loading front sits exactly on the loading back; both stay hidden until a screen
		// change starts.
		pLayer_Loading_Front = ht2Game.HT_CreateImageLayer(pCanvas_Front,
													ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenBottom() + 80,
											        234, 64,
											        pFrame_Loading_Front,
											        (byte)1); //讀取_前景

		//重置
		__Reset();		
	}

	@Override
	public void Update()
	{
		// The base update runs first; the interstitial ad is then worked each update unless the
		// player owns no-ads.
		super.Update();
		////////////////////////
		//////////廣告//////////
		//////////////////////
		if(!SaveGame.IsNoAds){
		Admob_Interstitial.Work();
		}
	}
	
	/**
	 * Input entry point. The press block acts on isHit and depends on the status. The hold block
	 * then counts the press timer down while a touch is active. The release block turns the
	 * grabbed or swiped animal. The three blocks run in that order within one call.
	 */
	@Override
	public void SingleControl(float x, float y,  boolean isHit, boolean isMove, boolean isUp, boolean isPause)
	{
		// mMainStatus == kMAIN_NULL 開始動作
		if(mMainStatus == kMAIN_NULL) return;
			
		//////////////////////////////////////
		//////////// 離開控制 ////////////////
		//////////////////////////////////////
		if (isPause && mMainStatus == kMAIN_NORMAL)
		{
			// A pause request is honoured only during normal play; tutorial and dialog states
			// ignore it.
			__Pause();
			ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
			ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);	
			mMainStatus = kMAIN_PAUSE;
			Sound.Play(Definition.pSoundToggle, false);
			return;
		}

		///////////////////////////
		//////////按壓事件//////////	
		//////////////////////////
		if (isHit)							// 觸摸事件		
		{
			// Marks a touch in progress so that the hold and release blocks below run until isUp.
			mIsTouchDown = true;
			
			// In play a press is tested in order against the pause button, house, double score,
			// time slow and fence items. Anything else tries to grab an animal. The first match
			// returns.
			if (mMainStatus == kMAIN_NORMAL)
			{
				//////////////////////////////////////
				//////////// 暫停控制 ////////////////
				//////////////////////////////////////
				if (ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Pause[0], mRect_Pause[1],
						  				  			  mRect_Pause[2], mRect_Pause[3],
						  				  			  x, y))
				{
					__Pause();
					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);	
					mMainStatus = kMAIN_PAUSE;
					Sound.Play(Definition.pSoundToggle, false);
					return;
				}
				/////////////////////////////////////
				//////////房子被觸碰到///////////////
				///////////////////////////////////
				else if(pItemBar.TouchHouse((int)x, (int)y))							 
				{
					// A house that is not shown counts as maxed. The item is spent only if some
					// shown house is still below level 2. For example, a shown top house at level
					// 1 with the others at 2 lets it through.
					boolean IsMAX_Top, IsMAX_Left, IsMAX_Right;
					
					IsMAX_Top = IsMAX_Left = IsMAX_Right = true;					
					
					//上
					if (pHouse.mIsHouseShow_Top && pHouse.mLevel_Top < 2) IsMAX_Top = false;
					
					//左
					if (pHouse.mIsHouseShow_Left && pHouse.mLevel_Left < 2) IsMAX_Left = false;
					
					//右
					if (pHouse.mIsHouseShow_Right && pHouse.mLevel_Right < 2) IsMAX_Right = false;
					
					if (IsMAX_Top && IsMAX_Left && IsMAX_Right) 
					{
						// Every shown house is at level 2, so no item is consumed.
						pItemBar.Show_MAX_House();
						return;
					}							
					
					// One item raises every shown house that is below the top level by one level.
					pItemBar.SubtractItem_House(1);
					
					//上
					if (pHouse.mIsHouseShow_Top) pHouse.LevelUp_Top();
					
					//左
					if (pHouse.mIsHouseShow_Left) pHouse.LevelUp_Left();
					
					//右
					if (pHouse.mIsHouseShow_Right) pHouse.LevelUp_Right();
						
					// The new item count is saved at once rather than at the end of the round.
					Sound.Play(pSound_TouchItem, false);

					// 存檔
					SaveGame.SetItemHouse(pItemBar.mItem_House);
					SaveGame.SaveSystem();

					//任務檢查_使用房子
					pCheckMission.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_HOUSE);
					// Levels are passed 1-based, so a level-0 house reports 1.
					pCheckMission.CheckHouseUp(pHouse.mLevel_Top+1, pHouse.mLevel_Left+1, pHouse.mLevel_Right+1);
					return;
				}
				/////////////////////////////////////
				//////////按壓雙倍////////////////
				///////////////////////////////////
				else if(pItemBar.TouchDoubleScore((int)x, (int)y))
				{
					// The displayed multiplier becomes (Level + 1) * 2. The duration is 30 units
					// plus 5 per upgrade level, and __DoubleScore_Work counts it down and restores
					// Level + 1.
					pItemBar.SubtractItem_DoubleScore(1);
					mIsDoubleScore = true;
					pScoreAndMoney.SetMultiplier((SaveGame.Level+1)*2);
					mWaitTime_DoubleScore = kWAITTIME_DOUBLE_SCORE + SaveGame.Level_DoubleScore * kWAITTIME_DOUBLE_SCORE_EACH;
					
					Sound.Play(pSound_TouchItem, false);

					// 存檔
					SaveGame.SetItemDoubleScore(pItemBar.mItem_Double_Score);
					SaveGame.SaveSystem();

					//任務檢查_使用雙倍分數
					pCheckMission.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_DOUBLESCORE);
					return;
				}
							
				/////////////////////////////////////
				//////////按壓時間變慢////////////////
				///////////////////////////////////
				else if(pItemBar.TouchTimeSlowly((int)x, (int)y))
				{
					// Time slow halves both animal and wolf velocity in __Animal_Work and shows
					// the clock. __TimeSlowly_Work ends it when the wait runs out.
					pItemBar.SubtractItem_TimeSlowly(1);
					mIsTimeSlowly = true;
					
					Animal						// 動物變慢
					.SetTimeSlowly(true);
					
					pClock.Show();					// 顯示鐘
					mWaitTime_TimeSlowly = kWAITTIME_TIME_SLOWLY + SaveGame.Level_TimeSlowly * kWAITTIME_TIME_SLOWLY_EACH; 	
					
					Sound.Play(pSound_TouchItem, false);

					// 存檔
					SaveGame.SetItemTimeSlowly(pItemBar.mItem_Time_Slowly);
					SaveGame.SaveSystem();

					//任務檢查_使用慢時間
					pCheckMission.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_TIMESLOWLY);
					return;
				}
				/////////////////////////////////////
				//////////柵欄是否需要準備////////////
				///////////////////////////////////
				else if(pItemBar.TouchFence((int)x, (int)y))
				{
					// These indices are the fence slots in front of each shown bridge: a column
					// for the top one (index % 7) and a row for the sides (index / 7). -1 means no
					// house there, so no slot is excluded.
					int Index_Top, Index_Left, Index_Right;
					Index_Top = Index_Left = Index_Right = -1;
					
					//取得index
					//上
					if (pHouse.mIsHouseShow_Top && pCell_Bridge_Top != null) 
						Index_Top = pCell_Bridge_Top.index % Definition.kLAND_LINES_HORIZONTAL;

					//左
					if (pHouse.mIsHouseShow_Left && pCell_Bridge_Left != null) 
						Index_Left = pCell_Bridge_Left.index / Definition.kLAND_LINES_HORIZONTAL;
					
					//右
					if (pHouse.mIsHouseShow_Right && pCell_Bridge_Right != null) 
						Index_Right = pCell_Bridge_Right.index / Definition.kLAND_LINES_HORIZONTAL;
					
					//柵欄未全部顯示時，才放置柵欄
					if (!pFence.IsAllShow(Index_Top, Index_Left, Index_Right))
					{
						// Spent only when some fence slot is still empty, so a full fence never
						// costs an item.
						pItemBar.SubtractItem_Fence(1);
						
						//開始放置柵欄
						__Show_Fence();
						
						Sound.Play(pSound_TouchItem, false);

						// 存檔
						SaveGame.SetItemFence(pItemBar.mItem_Fence);
						SaveGame.SaveSystem();

						//任務檢查_使用柵欄
						pCheckMission.CheckUseItem(CheckMission.kCHECK_ITEM_TYPE_FENCE);
						return;
					}
					else
					{
						//顯示已達最大值
						pItemBar.Show_MAX_Fence();
						return;
					}
				}

				/////////////////////////////////////
				//////////按壓動物////////////////
				///////////////////////////////////
				else
				{					
					// Not a button: try to grab an animal with the normal hold time.
					__Animal_Control_Touch_Hit(x, y, kTOUCH_TIME);				
				}
			}
			/////////////////////////////////////
			//////////按壓動物_教程session////////////////
			///////////////////////////////////
			else if (mMainStatus == kMAIN_TUTORIALS)
			{
				// In the help step a tap on the close area moves on to the swipe lesson.
				if (mTutorialsStatus == kTUTORIALS_HELP)									// 顯示說明
				{
					if(pHelp.IsTouchOver((int)x, (int)y)){ 
						pHelp.Hide();
						mTutorialsStatus = kTUTORIALS_CONTROL;
					}								
				}
				else if (mTutorialsStatus == kTUTORIALS_CONTROL || mTutorialsStatus == kTUTORIALS_BEGIN_USE_ITEM)	// 操作動物
				{		
					// Lesson steps grab animals with twice the normal hold time.
					__Animal_Control_Touch_Hit(x, y, kTOUCH_TIME_TUTORIALS);
				}
				else if (mTutorialsStatus == kTUTORIALS_SHOW_ITEM_BAR)								 
				{
					// Work showed Item_Fence + 1 at the tutorial start. Setting it back to the
					// saved count makes this lesson use free, and the save is not touched.
					if (pItemBar.TouchFence((int)x, (int)y))
					{
						pItemBar.SetItem_Fence(SaveGame.Item_Fence);
						
						//開始放置柵欄
						__Show_Fence();
						
						// 道具聲音
						Sound.Play(pSound_TouchItem, false);						
						// The next Work frame runs the kTUTORIALS_OK step, which resumes play.
						mTutorialsStatus = kTUTORIALS_OK;
						return;
					}//if (pItemBar.TouchFence((int)x, (int)y))
				}//else if (mTutorialsStatus == kTUTORIALS_SHOW_ITEM_BAR)
			}//else if (mMainStatus == kMAIN_TUTORIALS)
			/////////////////////////////////////
			//////////暫停選單////////////////
			///////////////////////////////////
			else if (mMainStatus == kMAIN_PAUSE)	
			{
				// 是否回到home
				if (pDialog.IsTouchHome((int)x, (int)y))
				{
					//顯示回主目錄
					ht2Game.HT_SetVisible(pLayer_YesOrNo, true);					
					// Shows the confirm dialog; the home button asks before leaving.
					mMainStatus = kMAIN_YES_OR_NO;
					Sound.Play(Definition.pSoundToggle, false);
					return;
				}
				else if (pDialog.IsTouchResume((int)x, (int)y))					// 繼續
				{
						// Resume undoes every pause made by __Pause and lifts the dim.
						__Resume();
						ht2Game.HT_SetVisible(pLayer_Shape_Black, false);

						mMainStatus = kMAIN_NORMAL;
						Sound.Play(Definition.pSoundToggle, false);	
						return;
				}
				else if (pDialog.IsTouchHelp((int)x, (int)y))					// 幫助
				{
					// Help opens over the pause menu at full opacity. A close tap in kMAIN_HELP
					// calls Hide and pDialog.Pause to return to the menu.
					pHelp.Show(0);
					pDialog.Resume();				
					mMainStatus = kMAIN_HELP;
					Sound.Play(Definition.pSoundToggle, false);
					return;
				}
			}
			///////////////////////////////////////////
			//////////暫停選單_說明階段////////////////
			/////////////////////////////////////////
			else if (mMainStatus == kMAIN_HELP)
			{
				// Only the help's close area leaves kMAIN_HELP; other taps are ignored.
				if(pHelp.IsTouchOver((int)x, (int)y)){ 
					pHelp.Hide();
					pDialog.Pause();				
					mMainStatus = kMAIN_PAUSE;
				}
			}
			/////////////////////////////////////
			//////////回到首頁_對話階段////////////////
			///////////////////////////////////
			else if (mMainStatus == kMAIN_YES_OR_NO)
			{
				// Yes only raises mIsChangeSurface. The status stays at 5, and Work's YES_OR_NO
				// case saves and shows loading on its next call.
				if (ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Button_true[0], mRect_Button_true[1],
						  						   	  mRect_Button_true[2], mRect_Button_true[3],
						  							  x, y))
				{
					mChangeSurface = kSURFACE_HOME;
					mIsChangeSurface = true;					
					return;
				}
				else if (ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Button_No[0], mRect_Button_No[1],
						  							    mRect_Button_No[2], mRect_Button_No[3],
						  							    x, y))
				{
					// No closes the dialog and returns to the pause menu.
					ht2Game.HT_SetVisible(pLayer_YesOrNo, false);					
					mMainStatus = kMAIN_PAUSE;
					Sound.Play(Definition.pSoundToggle, false);
					return;
				}
			}
			/////////////////////////////////////
			//////////復活階段////////////////
			///////////////////////////////////
			else if (mMainStatus == kMAIN_WAIT_FAIL)
			{
				// Revival starts the coin-spend effect from the dialog's money label for
				// pDialog.mUseMoney. It then waits for that effect and kWAITTIME_REVIVAL before
				// the UFO clears the board in Work.
				if (pDialog.IsTouchRevival((int)x, (int)y))
				{
					//更新金額
					pDialog.SetMoney(SaveGame.Money);

					mMainStatus = kMAIN_CONTINUE;
								
					DeductionCoins.Add(pCanvas_Dialog, (int)ht2Game.HT_GetX(pDialog.pLayer_Money), (int)ht2Game.HT_GetY(pDialog.pLayer_Money), 1.2f, pDialog.mUseMoney, false);
					Sound.Play(pSound_UseCoins, false);
								
					//復活等待時間
					mWaitTime_Revival = kWAITTIME_REVIVAL;
								
					//任務檢查_使用復活
					pCheckMission.CheckRevival();					
					return;
				}
				else if (pDialog.IsTouchBuyCoins((int)x, (int)y))
				{
					// The game-over countdown waits while the buy-coins dialog is up.
					pBuyCoins.Show();
					// Work returns to the fail dialog once the shop reports it is hidden.
					mMainStatus = kMAIN_BUY_COINS;
					return;
				}
			}
			else if (mMainStatus == kMAIN_BUY_COINS && pBuyCoins.IsAllowTouch())
			{
				// Touches are ignored until the shop allows them. Return hides the shop, and a
				// nonzero pack from IsTouchBuy starts a store request.
				if (pBuyCoins.IsTouchReturn((int)x, (int)y))
				{
					pBuyCoins.Hide();
				}
				else
				{
					int Pack = pBuyCoins.IsTouchBuy((int)x, (int)y);
					if (Pack != 0)
					{
						// The request is answered asynchronously; kMAIN_BUYING polls Store.Answer
						// each frame.
						BuyCoins.AskStore(Pack);
						mMainStatus = kMAIN_BUYING;
					}
				}
				// Every press in the shop ends here so it cannot reach the animal handlers.
				return;
			}
		}			

		///////////////////////////////////////////
		//////////有碰觸事件，才能依序執行/////////
		/////////////////////////////////////////
		if(mIsTouchDown)		
		{
			// Hold block: called on every touch event while down, so the grab timer runs down with
			// those calls.
			if(mMainStatus == kMAIN_NORMAL)
			{
				__Animal_Control_Touch_Down(x, y);
			}
			else if(mMainStatus == kMAIN_TUTORIALS)
			{		
				if(mTutorialsStatus == kTUTORIALS_CONTROL || mTutorialsStatus == kTUTORIALS_BEGIN_USE_ITEM ) 
				{
					__Animal_Control_Touch_Down(x, y);
				}
			}			
		}

		///////////////////////////////////////////////
		//////////有按壓事件，才能依序執行/////////////
		///////////////////////////////////////////////
		if(isUp && mIsTouchDown)		
		{
			// Release ends the touch. In play any animal swiped or grabbed is turned, and the
			// press record is cleared.
			mIsTouchDown = false;
			
			if(mMainStatus == kMAIN_NORMAL)
			{
				__Animal_Control_Touch_Up(x, y);						
				mIsCheckTouch = false;
			}
			else if(mMainStatus == kMAIN_TUTORIALS)
			{					
				//移動動物階段
				if(mTutorialsStatus == kTUTORIALS_CONTROL)								
				{
					// The lesson only counts an upward swipe. It moves on when the first animal in
					// the list, the tutorial sheep, now heads up.
					if (__Animal_Control_Touch_Up_Tutorials(x, y))
					{
						if (Animal.GetListAll().pList.pHead != null) 
						{
							Animal pAnimal = (Animal)Animal.GetListAll().pList.pHead.obj;
								
							//放置動物，進入下個階段
							if (pAnimal.mDirection == Animal.kANIMAL_DIRECTION_TOP)
							{
								mTutorialsStatus = kTUTORIALS_CONTROL_OK;																
							}
						}
					}
					mIsCheckTouch = false;										
				}
				else if(mTutorialsStatus == kTUTORIALS_BEGIN_USE_ITEM)			
				{
					// In the item lesson's lead-up, swipes behave as in normal play.
					__Animal_Control_Touch_Up(x, y);						
					mIsCheckTouch = false;											
				}								
			}	
		}
	}
	
	// 按鍵按下
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		// Back resumes from the pause (3), closes the home confirm (5) or the buy-coins dialog
		// (32). Other statuses ignore it.
		switch (keyCode)
		{		
			// 返回鍵
			case KeyEvent.KEYCODE_BACK:

				// Back closes one layer of menu at a time: pause to play, or confirm to pause.
				if (mMainStatus == kMAIN_PAUSE) // 暫停時
				{
					__Resume();
					
					ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
					
					mMainStatus = kMAIN_NORMAL;
					
					// 選單聲音
					Sound.Play(Definition.pSoundToggle, false);
				}
				else if (mMainStatus  == kMAIN_YES_OR_NO) // 回到首頁
				{					
					ht2Game.HT_SetVisible(pLayer_YesOrNo, false);
		
					mMainStatus = kMAIN_PAUSE;
					
					// 選單聲音
					Sound.Play(Definition.pSoundToggle, false);
				}
				else if (mMainStatus == kMAIN_BUY_COINS && pBuyCoins.IsAllowTouch())
				{
					pBuyCoins.Hide();
				}
				break;

			// 選單鍵
			case KeyEvent.KEYCODE_MENU:
				// The menu key toggles between play and pause with the same steps as the pause
				// button.
				if (mMainStatus == kMAIN_NORMAL) // 遊戲中
				{
					__Pause();					

					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);
					
					mMainStatus = kMAIN_PAUSE;
					
					// 選單聲音
					Sound.Play(Definition.pSoundToggle, false);
				}
				else if (mMainStatus == kMAIN_PAUSE) // 暫停時
				{
					__Resume();
					
					ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
					
					mMainStatus = kMAIN_NORMAL;
					
					// 選單聲音
					Sound.Play(Definition.pSoundToggle, false);
				}
				break;				
		}
		
		// Returns false in every case, including keys it handled.
		return false;
	}

	// 按鍵放開
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{			
		// Key releases are left to the base class.
		return super.onKeyUp(keyCode, event);
	}
    
    @Override
    public void Work() {
        // One step of the status machine, then HT_Draw, then the screen switch if one is due.
        switch (mMainStatus) {
            // First frame after Init or CreateScreen. A first-time player gets the tutorial: the
            // item bar and pause button are hidden and one extra fence is shown for the lesson.
            case kMAIN_NULL:
                mMainStatus = kMAIN_NORMAL;
                if (SaveGame.IsTutorials) {//首次游戏需要教程
                    pItemBar.Hide();
                    ht2Game.HT_SetVisible(pLayer_Pause, false);
                    pItemBar.SetItem_Fence(SaveGame.Item_Fence + 1);
                    mTutorialsStatus = kTUTORIALS_CREATE_ANIMAL;
                    mMainStatus = kMAIN_TUTORIALS;
                }
                break;
            // Animal logic runs first (move, traps, collisions, spawns, exits), then props,
            // hearts, houses and difficulty. Components work next, and __Order_Layer runs after
            // every move so depth matches the new positions. The game-over check runs last, after
            // this frame's heart losses.
            case kMAIN_NORMAL:
                __Animal_Work();
                __StageProperty_Work();
                __LostHeart_Work();
                __Show_House_Work();
                __Level_Up_Work();
                pClock.Work();
                pFence.Work();
                pHouse.Work();
                pAnimalIndicate.Work();
                pItemBar.Work();
                pScoreAndMoney.Work();
                pSpeedUp.Work();
                pCheckMission.Work();
                AnimalDrop.Work();
                PlusScore.Work();
                Combo.Work();
                Traps.Work();
                Spark.Work();
                StageProperty.Work();
                Glitter.Work();
                Spray.Work();
                Heartbreak.Work();
                Dust.Work();
                Arrows.Work();
                PickUp.Work();
                __Order_Layer();
                __DoubleScore_Work();
                __TimeSlowly_Work();
                __Check_GameOver_Work();//检查是否游戏结束
                break;
            // The tutorial step runs every frame. The full play step runs only in the animal, coin
            // and item-lead-up steps; in the other steps the board does not move.
            case kMAIN_TUTORIALS:
                __Tutorials_Work();
                //教程只在这几个步骤中运行游戏逻辑
                if (mTutorialsStatus != kTUTORIALS_CREATE_ANIMAL && mTutorialsStatus != kTUTORIALS_CREATE_COINS && mTutorialsStatus != kTUTORIALS_BEGIN_USE_ITEM) {
                    break;
                }
                __Animal_Work();
                __StageProperty_Work();
                __LostHeart_Work();
                __Show_House_Work();
                __Level_Up_Work();
                pClock.Work();
                pFence.Work();
                pHouse.Work();
                pAnimalIndicate.Work();
                pItemBar.Work();
                pScoreAndMoney.Work();
                pSpeedUp.Work();
                pCheckMission.Work();
                AnimalDrop.Work();
                PlusScore.Work();
                Combo.Work();
                Traps.Work();
                Spark.Work();
                StageProperty.Work();
                Glitter.Work();
                Spray.Work();
                Heartbreak.Work();
                Dust.Work();
                Arrows.Work();
                PickUp.Work();
                __Order_Layer();
                __DoubleScore_Work();
                __TimeSlowly_Work();
                __Check_GameOver_Work();//检查是否游戏结束
                break;
            // Waits for the Yes button, then saves the round and shows the loading bar before
            // switching to the home target.
            case kMAIN_YES_OR_NO:
                if (mIsChangeSurface) {
                    __Save();//游戏退出触发存盘操作
                    ht2Game.HT_SetVisible(pLayer_Loading_Back, true);
                    ht2Game.HT_SetVisible(pLayer_Loading_Front, true);
                    mMainStatus = kMAIN_SHOW_LOADING;
                }
                break;
            // While the over dialog runs, finished drops still turn into animals. When the dialog
            // ends without revival, the round is saved and its coins fly to the bank total.
            case kMAIN_WAIT_FAIL:
                pDialog.Work();
                if (pDialog.IsOver()) {
                    __Save();//游戏退出触发存盘操作
                    DeductionCoins.Add(pCanvas_Dialog, (int) ht2Game.HT_GetX(pDialog.pLayer_Money), (int) ht2Game.HT_GetY(pDialog.pLayer_Money), 1.2f, pScoreAndMoney.GetMoney(), true);
                    pDialog.SetMoney(SaveGame.Money);
                    Sound.Play(pSound_Pickup_Coins, false);
                    mMainStatus = kMAIN_FAIL;
                } else {
                    __Animal_Create();
                }
                break;
            // Switches to the mission screen only after every coin effect has finished.
            case kMAIN_FAIL:
                if (DeductionCoins.Count() <= 0) {
                    mChangeSurface = kSURFACE_MISSION;
                    mIsChangeSurface = true;
                    ht2Game.HT_SetVisible(pLayer_Loading_Back, true);
                    ht2Game.HT_SetVisible(pLayer_Loading_Front, true);
                    mMainStatus = kMAIN_SHOW_LOADING;
                } else {
                    DeductionCoins.Work();
                }
                break;
            // After the coin effect and kWAITTIME_REVIVAL frames, the dim is stopped and hidden.
            // The UFO then moves from above the top edge to the centre, effects are cleared and
            // the catch begins.
            case kMAIN_CONTINUE:
                if (DeductionCoins.Count() <= 0) {
                    if (mWaitTime_Revival <= 0) {
                        ht2Game.HT_SetAnimAlphaActive(pLayer_Shape_Black, (byte) 2);
                        ht2Game.HT_SetAlpha(pLayer_Shape_Black,0);
                        ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
                        pDialog.HideOver();
                        mWaitTime_GameOver = kWAITTIME_GAMEOVER;
                        ht2Game.HT_SetPosition(pLayer_UFO, 0, ht2Game.HT_ScreenTop() + 177);
                        ht2Game.HT_SetVisible(pLayer_UFO, true);
                        ht2Game.HT_AnimateMoveTo(pLayer_UFO, 0, 0, 10, Definition.kANIMATION_SPEED_1, 8);
                        AnimalDrop.Clear();
                        Arrows.Clear();
                        LoseHeart.Clear();
                        Heartbreak.Clear();
                        mMainStatus = kMAIN_UFO_CATCH;
                        mCombo_Wolf = 0;
                        // With no animals to catch, the UFO flies across from left to right and
                        // the catch is skipped.
                        if (Animal.GetListAll().Count() <= 0) {
                            ht2Game.HT_SetAnimMoveActive(pLayer_UFO, (byte) 2);
                            ht2Game.HT_SetPosition(pLayer_UFO, ht2Game.HT_ScreenLeft() - 128, 0);
                            ht2Game.HT_AnimateMoveTo(pLayer_UFO, ht2Game.HT_ScreenRight() + 128, 0, 20, Definition.kANIMATION_SPEED_1, 8);
                            mMainStatus = kMAIN_UFO_CATCH_OVER;
                        }
                    } else {
                        mWaitTime_Revival--;
                    }
                } else {
                    DeductionCoins.Work();
                }
                break;
            // Once the UFO arrives every animal becomes a UFOCatch effect. When those effects and
            // the animals are gone, the UFO rises off the top.
            case kMAIN_UFO_CATCH:
                __UFO_Catch_Animal();
                UFOCatch.Work();
                if (UFOCatch.Count() <= 0 && Animal.GetListAll().Count() <= 0) {
                    ht2Game.HT_AnimateMoveTo(pLayer_UFO, 0, ht2Game.HT_ScreenTop() + 177, 10, Definition.kANIMATION_SPEED_1, (int) (8 * Definition.kSPEED_HALVE));
                    mMainStatus = kMAIN_UFO_CATCH_OVER;
                }
                break;
            // When the UFO's move status reads 2, the board is rebuilt easier: 3 hearts, maximum
            // drop interval, the cap one lower (a cap of 2 stays 2) and speed one step slower.
            case kMAIN_UFO_CATCH_OVER:
                if (ht2Game.HT_GetAnimMoveActive(pLayer_UFO) == 2) {
                    Animal.Clear();
                    AnimalDrop.Clear();
                    Traps.Clear();
                    pHeart.SetHeart(3);
                    mCreateAnimalTime = kCREATE_ANIMAL_TIME_MAX;
                    mWaitTime_Max_Animal = kWAITTIME_MAX_ANIMAL_2;
                    mMaxAnimal--;
                    if (mMaxAnimal < 2) {
                        mMaxAnimal = 2;
                    }
                    mAnimalSpeed -= kANIMAL_MOVE_SPEED_EACH;
                    if (mAnimalSpeed < kANIMAL_MOVE_SPEED_MIN) {
                        mAnimalSpeed = kANIMAL_MOVE_SPEED_MIN;
                    }
                    pScoreAndMoney.SetMoneyHide(false);
                    Sound.allResume();
                    mMainStatus = kMAIN_NORMAL;
                }
                break;
            // The shop runs until it is hidden, then the fail dialog takes over again.
            case kMAIN_BUY_COINS:
                pBuyCoins.Work();
                if (pBuyCoins.IsHide()) {
                    mMainStatus = kMAIN_WAIT_FAIL;
                }
                break;
            case kMAIN_BUYING: {
                // The store answers with the packs that are paid, none when unpaid.
                int[] Paid = Store.Answer();
                // A null answer means the store has not replied yet, so polling continues in this
                // status.
                if (Paid != null) {
                    // The dialog's money is refreshed only when AddCoins reports that coins were
                    // added.
                    if (BuyCoins.AddCoins(Paid)) {
                        pDialog.SetMoney(SaveGame.Money);
                    }
                    mMainStatus = kMAIN_BUY_COINS;
                }
                break;
            }
            // Status 64 lasts one call, so the loading layers shown in the previous call are drawn
            // again before the switch that follows the next call's draw.
            case kMAIN_SHOW_LOADING:
                mMainStatus = kMAIN_CHANGE_SURFACE;
                break;
            default:
                break;
        }

        // Drawing happens every frame after the status step, in every status.
        ht2Game.HT_Draw();

        // The switch runs after the draw. It frees this screen, loads mission and shop resources,
        // makes the new surface current and builds it. Title music then plays at SoundValue * 0.1,
        // so 10 gives full volume.
        if (mIsChangeSurface && mMainStatus == kMAIN_CHANGE_SURFACE) {//切换界面
            Free_Resources();
            Sound.Play(Definition.pSoundToggle, false);
            if (mChangeSurface == kSURFACE_HOME) {
                Definition.Init_MissionAndShop_Resources(GameMain.GetContext());
                SurfaceBasic pSurface = new SurfaceMission();
                GameMain.SetCurrentSurface(pSurface);
                GameMain.CreateScreen();
            } else if (mChangeSurface == kSURFACE_MISSION) {
                Definition.Init_MissionAndShop_Resources(GameMain.GetContext());
                SurfaceBasic pSurface = new SurfaceMission();
                GameMain.SetCurrentSurface(pSurface);
                GameMain.CreateScreen();
            }
            Music.LoadFile(GameMain.GetContext(), "Music/MusicTitle.mp3");
            Music.Play(true);
            Music.SetVolume(SaveGame.SoundValue * 0.1f);
        }
    }

    private void __Reset() {
        Animal.Clear();//无论如何全部都清理掉
        Wolf.Clear();
        AnimalDrop.Clear();
        UFOCatch.Clear();
        Arrows.Clear();
        Combo.Clear();
        Dust.Clear();
        Glitter.Clear();
        LoseHeart.Clear();
        Heartbreak.Clear();
        PickUp.Clear();
        PlusScore.Clear();
        Spark.Clear();
        Spray.Clear();
        StageProperty.Clear();
        Traps.Clear();
        DeductionCoins.Clear();
        // The coin-trail queue is emptied with the object lists so no trail carries into a new
        // round.
        pMintOfMoneyList.Clear();
        // Difficulty starts at stage-1 values: the longest drop interval, minimum speed and a cap
        // of two animals.
        mCreateAnimalTime = kCREATE_ANIMAL_TIME_MAX;
        mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN1;
        mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME1;
        mAnimalSpeed = kANIMAL_MOVE_SPEED_MIN;
        mMaxAnimal = 2;
        mCREATE_ANIMAL_CONTINUE = kCREATE_ANIMAL_CONTINUE1;
        mCreateAnimalContinue = mCREATE_ANIMAL_CONTINUE;
        mWaitTime_SpeedUp = kSPEED_UP_TIME;
        // The first ordinary drop comes two frames after the bridges allow it.
        mWaitTime_CreateAnimal = 2;
        mWaitTime_CreateWolf = kCREATE_WOLF_TIME;
        mWaitTime_CreateStageProperty = kCREATE_STAGE_PROPERTY_TIME;
        mWaitTime_CreateMoney = kCREATE_MONEY_TIME;
        mWaitTime_CreateMintOfMoney = kCREATE_MIN_OF_MONEY_TIME;
        // Starting at 0 makes the first speed-up raise the cap: it falls to -1, the cap goes from
        // 2 to 3, and since 3 < 4 the wait becomes 1. The next speed-up raises it to 4 and sets
        // the wait to 2.
        mWaitTime_Max_Animal = 0;
        mWaitTime_GameOver = kWAITTIME_GAMEOVER;
        mIsAllowCreateTrap = false;
        mCombo_Wolf = 0;
        mSpeedUpCounts = 0;
        mWaitTime_DoubleScore = 0;
        mWaitTime_TimeSlowly = 0;
        mIsDoubleScore = false;
        mIsTimeSlowly = false;
        mEnterDoor_Error_Top = 0;
        mEnterDoor_Error_Left = 0;
        mEnterDoor_Error_Right = 0;
        // Ends any time slow left from an earlier round.
        Animal.SetTimeSlowly(false);

        // Every overlay layer starts hidden.
        ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
        ht2Game.HT_SetVisible(pLayer_UFO, false);
        ht2Game.HT_SetVisible(pLayer_YesOrNo, false);
        ht2Game.HT_SetVisible(pLayer_Tutorials_Arrows, false);
        ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, false);
        ht2Game.HT_SetVisible(pLayer_Loading_Back, false);
        ht2Game.HT_SetVisible(pLayer_Loading_Front, false);

        // Only the sub-statuses are reset here; mMainStatus is set by Init_Resources and Work.
        mProgressStatus = kPROGRESS_NULL;
        mTutorialsStatus = kTUTORIALS_NULL;
        mFingerStatus = kFINGER_NULL;

        // The item bar shows the saved counts of each item.
        pItemBar.SetItem_House(SaveGame.Item_House);
        pItemBar.SetItem_DoubleScore(SaveGame.Item_DoubleScore);
        pItemBar.SetItem_TimeSlowly(SaveGame.Item_TimeSlowly);
        pItemBar.SetItem_Fence(SaveGame.Item_Fence);

        pClock.Reset();
        pFence.Reset();
        pHeart.Reset();
        pHouse.Reset();
        pAnimalIndicate.Reset();
        pItemBar.Reset();
        pScoreAndMoney.Reset();
        pSpeedUp.Reset();
        pDialog.Reset();
        pCheckMission.Reset();
        pHelp.Reset();
        // House types 1 to 3 select indicator frames 0 to 2. Slot 0 is top, 1 left and 2 right;
        // any other type leaves the frame as it is.
        switch (House.GetTypeTop()) {
            case 1:
                pAnimalIndicate.SetFrame((byte) 0, 0);
                break;
            case 2:
                pAnimalIndicate.SetFrame((byte) 0, 1);
                break;
            case 3:
                pAnimalIndicate.SetFrame((byte) 0, 2);
                break;
            default:
                break;
        }

        switch (House.GetTypeLeft()) {
            case 1:
                pAnimalIndicate.SetFrame((byte) 1, 0);
                break;
            case 2:
                pAnimalIndicate.SetFrame((byte) 1, 1);
                break;
            case 3:
                pAnimalIndicate.SetFrame((byte) 1, 2);
                break;
            default:
                break;
        }

        switch (House.GetTypeRight()) {
            case 1:
                pAnimalIndicate.SetFrame((byte) 2, 0);
                break;
            case 2:
                pAnimalIndicate.SetFrame((byte) 2, 1);
                break;
            case 3:
                pAnimalIndicate.SetFrame((byte) 2, 2);
                break;
            default:
                break;
        }

        // The top indicator sits 84 left of its bridge, and the side indicators 76 above theirs.
        pAnimalIndicate.SetPosition((byte) 0, ht2Game.HT_GetX(pHouse.pLayer_Bridge_Top) - 84, ht2Game.HT_GetY(pHouse.pLayer_Bridge_Top));
        pAnimalIndicate.SetPosition((byte) 1, ht2Game.HT_GetX(pHouse.pLayer_Bridge_Left), ht2Game.HT_GetY(pHouse.pLayer_Bridge_Left) + 76);
        pAnimalIndicate.SetPosition((byte) 2, ht2Game.HT_GetX(pHouse.pLayer_Bridge_Right), ht2Game.HT_GetY(pHouse.pLayer_Bridge_Right) + 76);

        // Hearts on display are 3 plus the heart upgrade level, but play starts with 3 filled.
        pDialog.SetMoney(SaveGame.Money);
        pDialog.SetHighScore(SaveGame.Score);
        pHeart.SetShowHeart(SaveGame.Level_Heart + 3);
        pHeart.SetHeart(3);

        // Finds the grid cell next to each bridge: 76 below the top one, 84 in from each side one.
        // __FindCell gives null when the point is off the grid, and every user checks for null.
        pCell_Bridge_Top = __FindCell(pHouse.mCell_Bridge_Top.x, pHouse.mCell_Bridge_Top.y - 76);
        pCell_Bridge_Left = __FindCell(pHouse.mCell_Bridge_Left.x + 84, pHouse.mCell_Bridge_Left.y);
        pCell_Bridge_Right = __FindCell(pHouse.mCell_Bridge_Right.x - 84, pHouse.mCell_Bridge_Right.y);

        // No grab or swipe is carried over.
        pCurrentTouch_Animal = null;
        mCurrentTouch_Time = 0;
        mIsCheckTouch = false;

        // Cleared here and set by __AddScore when a new record is reached.
        Definition.mIsNew = false;
        // Ballistic mode starts at stage 2 with every house due the next frame, a cap of 14 and 22
        // speed-ups already counted. Speed is MIN plus 22 * 0.05 = 2.1 times kSPEED_DOUBLE, which
        // is clamped to MAX.
        if (Definition.mIsGoBallisticMode) {
            pHouse.mWaitTime_Top = 1;
            pHouse.mWaitTime_Left = 1;
            pHouse.mWaitTime_Right = 1;
            mCREATE_ANIMAL_CONTINUE = kCREATE_ANIMAL_CONTINUE2;
            mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN2;
            mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME2;
            mProgressStatus = kPROGRESS_NORMAL2;
            mCreateAnimalContinue = 0;
            mMaxAnimal = 14;
            mSpeedUpCounts = 22;
            mAnimalSpeed += kANIMAL_MOVE_SPEED_EACH * mSpeedUpCounts;
            if (mAnimalSpeed > kANIMAL_MOVE_SPEED_MAX) {
                mAnimalSpeed = kANIMAL_MOVE_SPEED_MAX;
            }
            mWaitTime_Max_Animal = kWAITTIME_MAX_ANIMAL_2;
            pSpeedUp.Show();
        }

        // Play music starts at the saved volume, where SoundValue 10 gives 1.0.
        Music.Play(true);
        Music.SetVolume(SaveGame.SoundValue * 0.1f);
    }

    private void __Pause() {
        // Pauses every object list, component, sound and the music; __Resume undoes the same set
        // in the same order.
        Animal.Pause();
        AnimalDrop.Pause();
        UFOCatch.Pause();
        Arrows.Pause();
        Combo.Pause();
        Dust.Pause();
        Glitter.Pause();
        LoseHeart.Pause();
        Heartbreak.Pause();
        PickUp.Pause();
        PlusScore.Pause();
        Spark.Pause();
        Spray.Pause();
        StageProperty.Pause();
        Traps.Pause();
        pClock.Pause();
        pFence.Pause();
        pHouse.Pause();
        pAnimalIndicate.Pause();
        pItemBar.Pause();
        pScoreAndMoney.Pause();
        pSpeedUp.Pause();
        pDialog.Pause();
        pCheckMission.Pause();
        Sound.allPause();
        Music.Pause();
    }

    private void __Resume() {
        Animal.Resume();
        AnimalDrop.Resume();
        UFOCatch.Resume();
        Arrows.Resume();
        Combo.Resume();
        Dust.Resume();
        Glitter.Resume();
        LoseHeart.Resume();
        Heartbreak.Resume();
        PickUp.Resume();
        PlusScore.Resume();
        Spark.Resume();
        Spray.Resume();
        StageProperty.Resume();
        Traps.Resume();
        pClock.Resume();
        pFence.Resume();
        pHouse.Resume();
        pAnimalIndicate.Resume();
        pItemBar.Resume();
        pScoreAndMoney.Resume();
        pSpeedUp.Resume();
        pDialog.Resume();
        pCheckMission.Resume();
        Sound.allResume();
        Music.Resume();
    }

    /**
     * Records the press and grabs the first animal in list order that accepts collisions. The
     * press must be inside the animal's touch rectangle, measured from its layer position, and the
     * animal's location must lie on a grid cell.
     */
    private void __Animal_Control_Touch_Hit(float x, float y, int touchTime) {
        mCurrentTouch_Time = touchTime;
        mCurrentTouch_X = (int) x;
        mCurrentTouch_Y = (int) y;
        mIsCheckTouch = true;

        pCurrentTouch_Animal = null;

        int AnimalX, AnimalY;
        HTObject pObject = Animal.GetListAll().pList.pHead;
        while (pObject != null) {
            Animal pAnimal = ((Animal)pObject.obj);
            if (pAnimal.IsAllowCollision() && ht2Arithmetic.HT_AC_RectHitsPoint((int) ht2Game.HT_GetX(pAnimal.pLayer), (int) ht2Game.HT_GetY(pAnimal.pLayer), pAnimal.mTouchWidth, pAnimal.mTouchHeight, x, y)) {
                AnimalX = (int) pAnimal.GetLocationX();
                AnimalY = (int) pAnimal.GetLocationY();
                Definition.Cell pCell = __FindCell(AnimalX, AnimalY);
                if (pCell != null) {
                    pCurrentTouch_Animal = pAnimal;
                    break;
                }
            }

            pObject = pObject.next;
        }
    }

    /**
     * Runs once per held touch event. With a grabbed animal, reaching 0 drops the grab. Without
     * one the timer stops at 0, which stops the release search.
     */
    private void __Animal_Control_Touch_Down(float x, float y) {
        if (pCurrentTouch_Animal != null) {
            mCurrentTouch_Time--;
            if (mCurrentTouch_Time <= 0) {
                mCurrentTouch_Time = 0;
                pCurrentTouch_Animal = null;
            }
        } else if (mIsCheckTouch) {
            mCurrentTouch_Time--;
            if (mCurrentTouch_Time <= 0) {
                mCurrentTouch_Time = 0;
            }
        }
    }

	

	/** Chọn con vật theo đường vuốt và đổi hướng đi của nó.
	 */
	private void __Animal_Control_Touch_Up(float x, float y) {
		// ===== Click vào con vật gần quỹ đạo nhất
		if (pCurrentTouch_Animal == null) {
			// ===== Click Tìm con vật
			if (mCurrentTouch_Time > 0 && mIsCheckTouch) {
				// 0 means nothing chosen yet; otherwise it holds the rank of the current choice.
				int so_uu_tien = 0;

				HTObject theObject = Animal.GetListAll().pList.pHead;
				for (/**/; theObject != null; theObject = theObject.next) {
					Animal theAnimal = (Animal)theObject.obj;

					int X0 = (int)ht2Game.HT_GetX (theAnimal.pLayer);
					int Y0 = (int)ht2Game.HT_GetY (theAnimal.pLayer);

					if (theAnimal.IsAllowCollision() == false)
						continue;
					if (ht2Arithmetic.HT_AC_RectHitsSegment (X0, Y0, theAnimal.mTouchWidth, theAnimal.mTouchHeight,
							mCurrentTouch_X, mCurrentTouch_Y, x, y) == false)
						continue;

					// ===== Chỉ điểm đầu trúng: ưu tiên 1
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y)) {
						if (ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y) == false) {
							if (so_uu_tien != 1) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 1;
							}
						}
					}
					// ===== Cả điểm đầu và điểm cuối trúng: ưu tiên 2
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y)){
						if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y)){
							if (so_uu_tien > 2 || so_uu_tien == 0) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 2;
							}
						}
					}
					// ===== Không điểm nào trúng, chỉ đường vuốt cắt qua: ưu tiên 3
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y) == false){
						if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y) == false){
							if (so_uu_tien == 0) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 3;
							}
						}
					}
				}
			}
		}

		// The turn needs the animal still collidable, its position on a cell and a swipe of at
		// least 5 units. The swipe angle picks the heading, and the animal is snapped to that
		// cell's centre.
		if (pCurrentTouch_Animal != null) {
			if (pCurrentTouch_Animal.IsAllowCollision()) {

				int AnimalX = (int)pCurrentTouch_Animal.mX;
				int AnimalY = (int)pCurrentTouch_Animal.mY;

				Definition.Cell pCell = __FindCell (AnimalX, AnimalY);
				if (pCell != null) {
					if ((int)ht2Arithmetic.HT_AC_DistanceBetweenPoints (mCurrentTouch_X, mCurrentTouch_Y, x, y) >= kTOUCH_MIN_DIRECTION) {
						// ===== Tính góc độ và chiều đi của con vật
						float theAngle = ht2Arithmetic.HT_AC_AngleSegment (mCurrentTouch_X, mCurrentTouch_Y, x, y);
						__Animal_AngleToDirection (pCurrentTouch_Animal, theAngle, pCell.x, pCell.y);
					}
				}
			}
			// The grab is always released, whether or not a turn happened.
			pCurrentTouch_Animal = null;
		}
	}

	// Phương thức hỗ trợ Tutorials.
	// Phương thức này trả về TRUE nếu như người dùng vuốt mý Up đúng điều kiện Tutorials.
	private boolean __Animal_Control_Touch_Up_Tutorials(float x, float y) {
		// ===== Click vào con vật gần quỹ đạo nhất
		boolean isResult = false;
		// Same ranked search as __Animal_Control_Touch_Up.
		if (pCurrentTouch_Animal == null) {
			// ===== Click Tìm con vật
			if (mCurrentTouch_Time > 0 && mIsCheckTouch) {
				int so_uu_tien = 0;

				HTObject theObject = Animal.GetListAll().pList.pHead;
				for (/**/; theObject != null; theObject = theObject.next){
					Animal theAnimal = (Animal)theObject.obj;

					int X0 = (int)ht2Game.HT_GetX (theAnimal.pLayer);
					int Y0 = (int)ht2Game.HT_GetY (theAnimal.pLayer);

					if (theAnimal.IsAllowCollision() == false) continue;
					if (ht2Arithmetic.HT_AC_RectHitsSegment (X0, Y0, theAnimal.mTouchWidth, theAnimal.mTouchHeight,
							mCurrentTouch_X, mCurrentTouch_Y, x, y) == false) continue;

					// ===== Nếu Touch trúng so_uu_tien 1
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y)){
						if (ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y) == false) {
							if (so_uu_tien != 1) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 1;
							}
						}
					}
					// ===== Nếu Touch trúng so_uu_tien 2
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y)){
						if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y)){
							if (so_uu_tien > 2 || so_uu_tien == 0) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 2;
							}
						}
					}
					// ===== Nếu Touch trúng so_uu_tien 3
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y) == false){
						if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y) == false){
							if (so_uu_tien == 0) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 3;
							}
						}
					}
				}
			}
		}

		// Unlike normal play there is no collidable check here. Only angles from 45 up to 135, the
		// upward band, are applied. True is returned when such a swipe reaches
		// __Animal_AngleToDirection, even if the animal already heads up.
		if (pCurrentTouch_Animal != null) {

			int AnimalX = (int)pCurrentTouch_Animal.GetLocationX();
			int AnimalY = (int)pCurrentTouch_Animal.GetLocationY();

			Definition.Cell pCell = __FindCell(AnimalX, AnimalY);
			if (pCell != null) {

				if ((int)ht2Arithmetic.HT_AC_DistanceBetweenPoints (mCurrentTouch_X, mCurrentTouch_Y, x, y) >= kTOUCH_MIN_DIRECTION) {

					// ===== Tính góc độ và chiều đi của con vật
					float theAngle = ht2Arithmetic.HT_AC_AngleSegment (mCurrentTouch_X, mCurrentTouch_Y, x, y);

					// ===== Chỉ nhận góc vuốt từ 45 đến dưới 135 độ
					if (theAngle >= 45 && theAngle < 135) {
						__Animal_AngleToDirection (pCurrentTouch_Animal, theAngle, pCell.x, pCell.y);
						// Thêm cờ dành cho Tutorials
						isResult = true;
					}
				}
			}
			pCurrentTouch_Animal = null;
		}

		return isResult;
	}
	
	// ======================================================================================================================
	
	/** Di chuyển, Chạm sàn, Tạo thường, Tạo sói, Ra chuồng, ...
	 */
	private void __Animal_Work(){
		
		// Time slow halves both velocities; Move then applies them.
		if (mIsTimeSlowly) {
			Animal.Velocity (Animal.GetListNormal(), mAnimalSpeed * 0.5f);
			Animal.Velocity (Animal.GetListWolf(), kWOLF_MOVE_SPEED * 0.5f);
		}
		else {
			Animal.Velocity(Animal.GetListNormal(), mAnimalSpeed);
			Animal.Velocity(Animal.GetListWolf(), kWOLF_MOVE_SPEED);
		}
		// Everything below sees this frame's positions: traps first, then wolves against animals,
		// then animals against each other.
		Animal.Move();

		// ===== Kiểm tra bẫy
		__Trap_Check();

		// ===== Kiểm tra va chạm với sói
		__Collision_Wolf();

		// ===== Kiểm tra va chạm giữa các con vật thường
		__Collision_Normal();
		
		Animal.Work();

		// ===== Tạo sói và hố bẫy
		if (mProgressStatus != kPROGRESS_NULL) {
			// A wolf drops only when its timer is out, the cap has room and no wolf is alive or
			// dropping. Its cell comes from rows 1 to 4 and columns 1 to 5, away from the border.
			// The timer resets only when a cell is found, so a full board retries next frame.
			if (mWaitTime_CreateWolf <= 0) {
				if (Animal.GetListAll().Count() + AnimalDrop.Count() < mMaxAnimal && Animal.GetListWolf().Count() < 1
						&& !AnimalDrop.IsHave((byte)4)) {	// 4: sói

					Definition.Cell pCell = __FindRandomEmptyCell (1, 5, 1, 6, (byte)(kCHECK_ANIMAL | kCHECK_ANIMAL_DROP | kCHECK_TRAP | kCHECK_STAGEPROPERTY));
					if (pCell != null) {
					
						mWaitTime_CreateWolf = kCREATE_WOLF_TIME;
						int r_direction = ht2UnixTime.HT_UT_Random (1, 4);
						// The layer starts at the drop height, 53 below the top edge, above the
						// target cell's column. AnimalDrop carries the target cell and heading
						// until the drop lands.
						long new_layer = Wolf.CreateLayer (pCanvas_Animal, pCell.x, ht2Game.HT_ScreenTop() + 53, (byte)r_direction);
						AnimalDrop.Add (pCanvas_Animal, new_layer, (byte)Definition.kANIMAL_TYPE_WOLF, (byte)r_direction, pCell.x, pCell.y);
						mIsAllowCreateTrap = true;
					}
				}
			}

			else {
				// The wolf timer only runs while no wolf is alive or dropping, so the full gap
				// counts from the last wolf's end.
				if (Animal.GetListWolf().Count() < 1 && AnimalDrop.IsHave ((byte)4) == false) {
					mWaitTime_CreateWolf--;
				}
			}

			// ===== Tạo hố bẫy khi có sói xuất hiện
			if (mIsAllowCreateTrap) {
				// The trap goes on a random border cell that is free of everything checked, and
				// only while a wolf is alive or dropping. Failing to find one leaves the flag up
				// to retry.
				if (Animal.GetListWolf().Count() > 0 || AnimalDrop.IsHave ((byte)4)) {
					
					Definition.Cell pCell = __FindRandomEmptyCell2 ((byte)63);
					if (pCell != null) {
						mIsAllowCreateTrap = false;
						Traps.Add (pCanvas_Ground, pCell.x, pCell.y);
					}
				}
			}

		}

		// ===== Create Animal
		if (Animal.GetListAll().Count() + AnimalDrop.Count() < mMaxAnimal) {

			// ===== Action tạo con vật theo thời gian.
			if (mWaitTime_CreateAnimal <= 0) {
				// Xét cho cả ba cầu nhảy
				if (ht2Game.HT_GetVisible (pHouse.pLayer_Bridge_Top) || ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Left) || ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right)) {
					// A random-type drop is tried when at least one bridge is visible. The timer
					// only counts while the board is under the cap, and a drop that finds no free
					// cell leaves the timer at 0.
					__AnimalDrop_DesignateCreate ((byte)Definition.kANIMAL_TYPE_NULL);
				}
			}
			else mWaitTime_CreateAnimal--;
		}


		// Finished drops become animals first, so they can be scored at doors in this same frame.
		__Animal_Create();
		__Animal_EnterDoor();

		// ===== Con vật có mStatus 5 (đã rơi) thì mất mạng và bị xoá; những con khác
		// 	ra khỏi đảo mà không ở trên cầu hay đụng rào thì cho nhảy.
		Animal.GetListAll().MoveToFirst();
		// Walks all animals with the list cursor. Fallen ones are handled and removed; the rest
		// are tested for leaving the island.
		while (Animal.GetListAll().IsEOF() == false) {
			Animal theAnimal = (Animal)Animal.GetListAll().MoveToNext();

			// A fallen ordinary animal costs a heart. A fallen wolf only breaks the trap combo.
			if (theAnimal.mStatus == Animal.kANIMAL_STATUS_JUMP) {
				if (theAnimal.mType != Definition.kANIMAL_TYPE_WOLF) {
					// Con vật thường rơi thì mất một mạng.
					__Heartbreak();
					
					LoseHeart.Add (pCanvas_Score, (int)theAnimal.mX, (int)theAnimal.mY, 0.8f);
				}
				else mCombo_Wolf = 0;	// === Reset combo diệt sói
				
				Definition.Cell pCell = __FindCell(theAnimal);
				if (pCell != null) {
					
					// The splash lands just past the cell edge in the heading: 38 + 15 = 53 up or
					// down, 42 + 20 = 62 sideways.
					switch (theAnimal.mDirection) {
					case 1:	// lên
						Spray.Add (pCanvas_Ground, pCell.x, (int)(pCell.y + 38.0f + 15.0f));
						break;
					case 2:	// trái
						Spray.Add (pCanvas_Ground, (int)(pCell.x - 42.0f - 20.0f), pCell.y);
						break;
					case 3:	// xuống
						Spray.Add (pCanvas_Ground, pCell.x, (int)(pCell.y - 38.0f - 15.0f));
						break;
					case 4:	// phải
						Spray.Add (pCanvas_Ground, (int)(pCell.x + 42.0f + 20.0f), pCell.y);
						break;
					}
				}
				
				__Animal_Remove (theAnimal);
			}
			
			else {
				
				// Removal is assumed until a check keeps the animal. First, only the leading edge
				// in its heading is tested against the island. For example, heading up keeps it
				// while its top edge is at most 150.
				boolean isRemove = true;
				int AnimalX = (int)theAnimal.mX;
				int AnimalY = (int)theAnimal.mY;
				
				// Con vật còn trong đảo thì không xoá.
				switch (theAnimal.mDirection) {

					case 1:
						if (AnimalY + theAnimal.mHeight * 0.5f <= mCell_Mainland.y + mCell_Mainland.height * 0.5f) {
							isRemove = false;
						}
						break;
					case 2:
						if (AnimalX - theAnimal.mWidth * 0.5f < mCell_Mainland.x - mCell_Mainland.width * 0.5f) {}
						else isRemove = false;
						break;
					case 3:
						if (AnimalY - theAnimal.mHeight * 0.5f < mCell_Mainland.y - mCell_Mainland.height * 0.5f) {}
						else isRemove = false;
						break;
					case 4:
						if (AnimalX + theAnimal.mWidth * 0.5f <= mCell_Mainland.x + mCell_Mainland.width * 0.5f) {
							isRemove = false;
						}
						break;
				}

				// Con vật đang trên cầu nhảy thì không xoá.
				if (isRemove && ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top) && ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Top.x, pHouse.mCell_Bridge_Top.y, pHouse.mCell_Bridge_Top.width, pHouse.mCell_Bridge_Top.height, AnimalX, AnimalY))
					isRemove = false;

				// On the side bridges the animal is eased toward 10 above the bridge line. It
				// rises 0.3 * kSPEED_DOUBLE per frame when below the line and is set exactly to
				// the line when at or above it.
				if(isRemove && ht2Game.HT_GetVisible (pHouse.pLayer_Bridge_Left) && ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Left.x, pHouse.mCell_Bridge_Left.y,pHouse.mCell_Bridge_Left.width, pHouse.mCell_Bridge_Left.height, AnimalX, AnimalY)) {
					// Set Baseline
					if ((pHouse.mCell_Bridge_Left.y + 10) > (theAnimal.mY )) theAnimal.mY        += 0.3f * Definition.kSPEED_DOUBLE;
					else                             					 theAnimal.mY  = pHouse.mCell_Bridge_Left.y + 10;
					isRemove = false;
				}
				if (isRemove && ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right) && ht2Arithmetic.HT_AC_RectHitsPoint (pHouse.mCell_Bridge_Right.x, pHouse.mCell_Bridge_Right.y, pHouse.mCell_Bridge_Right.width, pHouse.mCell_Bridge_Right.height, AnimalX, AnimalY)) {

					if ((pHouse.mCell_Bridge_Right.y + 10) > (theAnimal.mY )) theAnimal.mY        += 0.3f * Definition.kSPEED_DOUBLE;
					else                             					 theAnimal.mY  = pHouse.mCell_Bridge_Right.y + 10;
					isRemove = false;
				}

				// Con vật đụng rào (trạng thái 2) thì đổi hướng và rào bị ẩn.
				if (isRemove) {

					// Fence check at the grid cell the animal overlaps: row = index / 7 and column
					// = index % 7. Status 2 on that side's slot bounces the animal back, hides
					// that fence piece and keeps the animal.
					Definition.Cell pCell = __FindCell (theAnimal);
					if (pCell != null) {

						int row = pCell.index / Definition.kLAND_LINES_HORIZONTAL;
						int col = pCell.index % Definition.kLAND_LINES_HORIZONTAL;

						switch (theAnimal.mDirection) {

						case 1:
							if (pFence.GetStatusTop(col) == 2) {
								// The spark is placed on the animal's leading edge, half its size
								// ahead of its centre.
								Spark.Add (pCanvas_Animal, AnimalX, (int)(AnimalY + theAnimal.mHeight * 0.5f));
								__Collision_ChangeDirection (theAnimal);
								pFence.SetHideTop (col);

								Sound.Play(pSound_ImpactBody, false);


								pCheckMission.CheckAnimalHitFence();
								isRemove = false;
							}
							break;

						case 2:
							if (pFence.GetStatusLeft(row) == 2) {
								Spark.Add (pCanvas_Animal, (int)(AnimalX - theAnimal.mWidth * 0.5f), AnimalY);
								__Collision_ChangeDirection (theAnimal);
								pFence.SetHideLeft (row);

								Sound.Play(pSound_ImpactBody, false);


								pCheckMission.CheckAnimalHitFence();
								isRemove = false;
							}
							break;

						case 3:
							if (pFence.GetStatusBottom (col) == 2) {
								Spark.Add (pCanvas_Animal, AnimalX, (int)(AnimalY - theAnimal.mHeight * 0.5f));
								__Collision_ChangeDirection (theAnimal);
								pFence.SetHideBottom (col);

								Sound.Play(pSound_ImpactBody, false);


								pCheckMission.CheckAnimalHitFence();
								isRemove = false;
							}
							break;

						case 4:
							if (pFence.GetStatusRight (row) == 2) {

								Spark.Add (pCanvas_Animal, (int)(AnimalX + theAnimal.mWidth * 0.5f), AnimalY);
								__Collision_ChangeDirection (theAnimal);
								pFence.SetHideRight (row);

								Sound.Play(pSound_ImpactBody, false);


								pCheckMission.CheckAnimalHitFence();
								isRemove = false;
							}
							break;
						}
					}
				}

				// Anything still off the island, off the bridges and not stopped by a fence is
				// passed to SetWaitJump(true).
				if (isRemove) {
					theAnimal.SetWaitJump (true);
				}
			}
		}
		
		// ===== Xoá những con sói đã chết xong
		Animal.GetListWolf().MoveToFirst();
		// Wolves whose death effect has ended are removed here; __Animal_Remove also clears the
		// traps.
		while (Animal.GetListWolf().IsEOF() == false) {
			Wolf theWolf = (Wolf)Animal.GetListWolf().MoveToNext();
			if (theWolf.IsDeathOver()) {
				__Animal_Remove (theWolf);
			}
		}
	}
	
	/**
	 * Reads the next link before a drop may be freed. A drop becomes an animal only when its move,
	 * scale and alpha animations all read status 2, and the animal keeps the drop's target cell
	 * and heading.
	 */
	private void __Animal_Create(){
		
		HTObject theObject = AnimalDrop.GetHead();
		while (theObject != null) {
			AnimalDrop theAnimalDrop = (AnimalDrop)theObject;
			theObject = theObject.next;

			// ===== Khi hiệu ứng thả đã dừng hết thì tạo con vật
			if ((ht2Game.HT_GetAnimMoveActive (theAnimalDrop.pLayer) == 2) &&
				(ht2Game.HT_GetAnimScaleActive (theAnimalDrop.pLayer) == 2) &&
				(ht2Game.HT_GetAnimAlphaActive (theAnimalDrop.pLayer) == 2)){

				int X = theAnimalDrop.mCreateX;
				int Y = theAnimalDrop.mCreateY;
				byte d = theAnimalDrop.mDirection;

				switch (theAnimalDrop.mType) {
				case Definition.kANIMAL_TYPE_SHEEP:
					Sheep.Add (pCanvas_Animal, X, Y, d);
					break;
				case Definition.kANIMAL_TYPE_CATTLE:
					Cattle.Add (pCanvas_Animal, X, Y, d);
					break;
				case Definition.kANIMAL_TYPE_PIG:
					Pig.Add (pCanvas_Animal, X, Y, d);
					break;
				case Definition.kANIMAL_TYPE_WOLF:
					Wolf.Add (pCanvas_Animal, X, Y, d);
					break;
				}

				// Hiệu ứng bụi khi con vật chạm đất.
				switch (d) {
				case 1:
					Dust.Add (pCanvas_Ground, X, Y - 12);
					break;
				case 2:
					if		(theAnimalDrop.mType == Definition.kANIMAL_TYPE_CATTLE) 	Dust.Add (pCanvas_Ground, X, Y - 15);
					else if (theAnimalDrop.mType == Definition.kANIMAL_TYPE_SHEEP)	Dust.Add (pCanvas_Ground, X, Y - 8);
					else 								Dust.Add (pCanvas_Ground, X, Y - 12);
					break;
				case 4:
					if		(theAnimalDrop.mType == Definition.kANIMAL_TYPE_CATTLE) 	Dust.Add (pCanvas_Ground, X, Y - 15);
					else if (theAnimalDrop.mType == Definition.kANIMAL_TYPE_SHEEP)	Dust.Add (pCanvas_Ground, X, Y - 8);
					else 								Dust.Add (pCanvas_Ground, X, Y - 12);
					break;
				case 3:
					Dust.Add (pCanvas_Ground, X, Y - 12);
					break;
				}
				// The drop is freed in the same pass once its animal exists.
				AnimalDrop.RemoveAndFree (theAnimalDrop);
			}
		}
	}

	/*
	 * 进入大门
	 * */
	private void __Animal_EnterDoor()
	{
		// An animal is tested against the top bridge, then the left, then the right, so it can
		// count for only one door per frame.
		Animal mAnimal=null;
		int mAnimalX;
		int mAnimalY;
		int mScore;

		Animal.GetListAll().MoveToFirst();
		while(!Animal.GetListAll().IsEOF())
		{
			mAnimal=(Animal)Animal.GetListAll().MoveToNext();

			mAnimalX=(int)mAnimal.GetLocationX();
			mAnimalY=(int)mAnimal.GetLocationY();

			//top
			if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top)&&
				ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Top.x, pHouse.mCell_Bridge_Top.y, pHouse.mCell_Bridge_Top.width, pHouse.mCell_Bridge_Top.height, mAnimalX, mAnimalY))
			{
				// Scores only inside the door rectangle itself. Being on the bridge without
				// reaching the door leaves the animal alone.
				if(ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Door_Top.x, pHouse.mCell_Door_Top.y, pHouse.mCell_Door_Top.width, pHouse.mCell_Door_Top.height, mAnimalX, mAnimalY))
				{
					if(mAnimal.mType==House.GetTypeTop())
					{
						mScore=0;
						// Base points by house level times (Level + 1), times (combo + 1) when the
						// combo is above 0. For example, level 1, SaveGame.Level 2 and combo 3
						// give 10 * 3 * 4 = 120, and __AddScore doubles that while double score
						// runs.
						switch(pHouse.mLevel_Top)
						{
							case 0:
								mScore=kSCORE_1;
							break;

							case 1:
								mScore=kSCORE_2;
							break;

							case 2:
								mScore=kSCORE_3;
							break;
						}
						mScore*=SaveGame.Level+1;					//等级加成
						if(pHouse.mCombo_Top>0)
						{
							pCheckMission.CheckCombo(pHouse.mCombo_Top);
							mScore*=pHouse.mCombo_Top+1;				//波数加成
							Combo.Add(pCanvas_Score, pHouse.mCell_Door_Top.x-PlusScore.GetOffsetX(mScore), pHouse.mCell_Door_Top.y+30);
						}
						// Combo pop-up and score both use the door centre; the combo sits 30
						// higher, shifted by the score text's offset.
						__AddScore(pHouse.mCell_Door_Top.x, pHouse.mCell_Door_Top.y, mScore);		//add score

						//开门
						pHouse.OpenDoor_Top((int)(kWAITTIME_DOOR_CLOSE+SaveGame.Level_Combo_Time*kWAITTIME_DOOR_CLOSE_EACH));

						//处理EXP
						pHouse.mEXP_Top++;
						// Each correct entry adds experience, and reaching kHOUSE_LEVEL_UP_EXP
						// raises the house and starts the count again.
						if(pHouse.mEXP_Top>=House.kHOUSE_LEVEL_UP_EXP)
						{
							pHouse.mEXP_Top=0;
							pHouse.LevelUp_Top();
							pCheckMission.CheckHouseUp(pHouse.mLevel_Top+1, pHouse.mLevel_Left+1, pHouse.mLevel_Right+1);
						}

						//添加动画Glitter
						Glitter.Add(pCanvas_Ground, pHouse.mCell_Door_Top.x, pHouse.mCell_Door_Top.y+10, 1);

						mEnterDoor_Error_Top=0;
					}
					else
					{
						//给予提示
						mEnterDoor_Error_Top++;
						// Two wrong animals in a row at this door flash its type indicator.
						if(mEnterDoor_Error_Top>=kENTER_DOOR_ERROR_MAX)
						{
							mEnterDoor_Error_Top=0;
							pAnimalIndicate.Show((byte)0);
						}

						//检测任务
						if(pHouse.mLevel_Top>0)
						{
							pCheckMission.CheckHouseDown();
						}

						//处理EXP
						pHouse.mEXP_Top=0;
						// A wrong animal wipes the experience and lowers the house level; a
						// mission hears of it only when there was a level to lose.
						pHouse.LevelDown_Top();
					}

					//狼进门扣除生命
					if(mAnimal.mType==Definition.kANIMAL_TYPE_WOLF)
					{
						// A wolf at any door costs a heart, whatever the match test decided above.
						mCombo_Wolf=0;

						__Heartbreak();

						LoseHeart.Add(pCanvas_Score, (int)mAnimal.mX, (int)mAnimal.mY, 0.8f);
					}

					//移除动物
					__Animal_Remove(mAnimal);
				}
			}
			//left
			else if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Left)&&
				ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Left.x, pHouse.mCell_Bridge_Left.y, pHouse.mCell_Bridge_Left.width, pHouse.mCell_Bridge_Left.height, mAnimalX, mAnimalY))
			{
				// The left door mirrors the top one. Score, combo and glitter are shifted 22 or 20
				// to the right of the door's centre.
				if(ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Door_Left.x, pHouse.mCell_Door_Left.y, pHouse.mCell_Door_Left.width, pHouse.mCell_Door_Left.height, mAnimalX, mAnimalY))
				{
					if(mAnimal.mType==House.GetTypeLeft())
					{
						mScore=0;
						switch(pHouse.mLevel_Left)
						{
							case 0:
								mScore=kSCORE_1;
							break;

							case 1:
								mScore=kSCORE_2;
							break;

							case 2:
								mScore=kSCORE_3;
							break;
						}
						mScore*=SaveGame.Level+1;					//等级加成
						if(pHouse.mCombo_Left>0)
						{
							pCheckMission.CheckCombo(pHouse.mCombo_Left);
							mScore*=pHouse.mCombo_Left+1;				//波数加成
							Combo.Add(pCanvas_Score, pHouse.mCell_Door_Left.x+22-PlusScore.GetOffsetX(mScore), pHouse.mCell_Door_Left.y+30);
						}
						__AddScore(pHouse.mCell_Door_Left.x+22, pHouse.mCell_Door_Left.y, mScore);		//add score

						//开门
						pHouse.OpenDoor_Left((int)(kWAITTIME_DOOR_CLOSE+SaveGame.Level_Combo_Time*kWAITTIME_DOOR_CLOSE_EACH));

						//处理EXP
						pHouse.mEXP_Left++;
						if(pHouse.mEXP_Left>=House.kHOUSE_LEVEL_UP_EXP)
						{
							pHouse.mEXP_Left=0;
							pHouse.LevelUp_Left();
							pCheckMission.CheckHouseUp(pHouse.mLevel_Top+1, pHouse.mLevel_Left+1, pHouse.mLevel_Right+1);
						}

						//添加动画Glitter
						Glitter.Add(pCanvas_Ground, pHouse.mCell_Door_Left.x+20, pHouse.mCell_Door_Left.y, 2);

						mEnterDoor_Error_Left=0;
					}
					else
					{
						//给予提示
						mEnterDoor_Error_Left++;
						if(mEnterDoor_Error_Left>=kENTER_DOOR_ERROR_MAX)
						{
							mEnterDoor_Error_Left=0;
							pAnimalIndicate.Show((byte)1);
						}

						//检测任务
						if(pHouse.mLevel_Left>0)
						{
							pCheckMission.CheckHouseDown();
						}

						//处理EXP
						pHouse.mEXP_Left=0;
						pHouse.LevelDown_Left();
					}

					//狼进门扣除生命
					if(mAnimal.mType==Definition.kANIMAL_TYPE_WOLF)
					{
						mCombo_Wolf=0;

						__Heartbreak();

						LoseHeart.Add(pCanvas_Score, (int)mAnimal.mX, (int)mAnimal.mY, 0.8f);
					}

					//移除动物
					__Animal_Remove(mAnimal);
				}
			}
			//right
			else if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right)&&
				ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Right.x, pHouse.mCell_Bridge_Right.y, pHouse.mCell_Bridge_Right.width, pHouse.mCell_Bridge_Right.height, mAnimalX, mAnimalY))
			{
				// The right door mirrors the top one, with the glitter 20 to the left of its
				// centre.
				if(ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Door_Right.x, pHouse.mCell_Door_Right.y, pHouse.mCell_Door_Right.width, pHouse.mCell_Door_Right.height, mAnimalX, mAnimalY))
				{
					if(mAnimal.mType==House.GetTypeRight())
					{
						mScore=0;
						switch(pHouse.mLevel_Right)
						{
							case 0:
								mScore=kSCORE_1;
							break;

							case 1:
								mScore=kSCORE_2;
							break;

							case 2:
								mScore=kSCORE_3;
							break;
						}
						mScore*=SaveGame.Level+1;					//等级加成
						if(pHouse.mCombo_Right>0)
						{
							pCheckMission.CheckCombo(pHouse.mCombo_Right);
							mScore*=pHouse.mCombo_Right+1;				//波数加成
							Combo.Add(pCanvas_Score, pHouse.mCell_Door_Right.x-PlusScore.GetOffsetX(mScore), pHouse.mCell_Door_Right.y+30);
						}
						__AddScore(pHouse.mCell_Door_Right.x, pHouse.mCell_Door_Right.y, mScore);	//add score

						//开门
						pHouse.OpenDoor_Right((int)(kWAITTIME_DOOR_CLOSE+SaveGame.Level_Combo_Time*kWAITTIME_DOOR_CLOSE_EACH));

						//处理EXP
						pHouse.mEXP_Right++;
						if(pHouse.mEXP_Right>=House.kHOUSE_LEVEL_UP_EXP)
						{
							pHouse.mEXP_Right=0;
							pHouse.LevelUp_Right();
							pCheckMission.CheckHouseUp(pHouse.mLevel_Top+1, pHouse.mLevel_Left+1, pHouse.mLevel_Right+1);
						}

						//添加动画Glitter
						Glitter.Add(pCanvas_Ground, pHouse.mCell_Door_Right.x-20, pHouse.mCell_Door_Right.y, 4);

						mEnterDoor_Error_Right=0;
					}
					else
					{
						//给予提示
						mEnterDoor_Error_Right++;
						if(mEnterDoor_Error_Right>=kENTER_DOOR_ERROR_MAX)
						{
							mEnterDoor_Error_Right=0;
							pAnimalIndicate.Show((byte)2);
						}

						//检测任务
						if(pHouse.mLevel_Right>0)
						{
							pCheckMission.CheckHouseDown();
						}

						//处理EXP
						pHouse.mEXP_Right=0;
						pHouse.LevelDown_Right();
					}

					//狼进门扣除生命
					if(mAnimal.mType==Definition.kANIMAL_TYPE_WOLF)
					{
						mCombo_Wolf=0;

						__Heartbreak();

						LoseHeart.Add(pCanvas_Score, (int)mAnimal.mX, (int)mAnimal.mY, 0.8f);
					}

					//移除动物
					__Animal_Remove(mAnimal);
				}
			}
		}
	}

	/*
	 * 通过角度设置动物方向
	 * */
	private void __Animal_AngleToDirection(Animal pAnimal, float angle, int x, int y)
	{
		// Angles run counter-clockwise from the right: 315 up to 45 is right, 45 to 135 top, 135
		// to 225 left and 225 to 315 bottom, so 100 turns an animal up. A negative angle matches
		// no band.
		boolean mIsSetDirection;

		mIsSetDirection=false;
		if((angle>=0.0f&&angle<45.0f)||angle>=315.0f)
		{
			if(pAnimal.mDirection!=Animal.kANIMAL_DIRECTION_RIGHT)
			{
				pAnimal.SetDirection(Animal.kANIMAL_DIRECTION_RIGHT);

				mIsSetDirection=true;
			}
		}
		else if(angle>=45.0f&&angle<135.0f)
		{
			if(pAnimal.mDirection!=Animal.kANIMAL_DIRECTION_TOP)
			{
				pAnimal.SetDirection(Animal.kANIMAL_DIRECTION_TOP);

				mIsSetDirection=true;
			}
		}
		else if(angle>=135.0f&&angle<225.0f)
		{
			if(pAnimal.mDirection!=Animal.kANIMAL_DIRECTION_LEFT)
			{
				pAnimal.SetDirection(Animal.kANIMAL_DIRECTION_LEFT);

				mIsSetDirection=true;
			}
		}
		else if(angle>=225.0f&&angle<315.0f)
		{
			if(pAnimal.mDirection!=Animal.kANIMAL_DIRECTION_BOTTOM)
			{
				pAnimal.SetDirection(Animal.kANIMAL_DIRECTION_BOTTOM);

				mIsSetDirection=true;
			}
		}

		// Only a real change of heading snaps the animal to the cell centre, clears its
		// wait-location flag, flashes it, drops an arrow and plays the sound.
		if(mIsSetDirection==true)
		{
			pAnimal.mX=x;
			pAnimal.mY=y;
			pAnimal.SetWaitLocation(false);
			pAnimal.SetBrightness();

			switch(pAnimal.mDirection)
			{
				case 1:
					Arrows.Add(pCanvas_Score, (int)pAnimal.mX, (int)pAnimal.mY, (byte)1);
				break;

				case 2:
					// Side arrows sit 8 higher than up or down ones.
					Arrows.Add(pCanvas_Score, (int)pAnimal.mX, (int)pAnimal.mY+8, (byte)2);
				break;

				case 3:
					Arrows.Add(pCanvas_Score, (int)pAnimal.mX, (int)pAnimal.mY, (byte)3);
				break;

				case 4:
					Arrows.Add(pCanvas_Score, (int)pAnimal.mX, (int)pAnimal.mY+8, (byte)4);
				break;
			}

			Sound.Play(pSound_ChangeDirection, false);
		}
	}

	/*
	 * 删除动物
	 * */
	private void __Animal_Remove(Animal pAnimal)
	{
		// Clears the grab if it points at this animal, so no touch handler touches a freed object.
		// Callers must not use pAnimal afterwards.
		if(pCurrentTouch_Animal!=null)
		{
			if(pCurrentTouch_Animal==pAnimal)
			{
				pCurrentTouch_Animal=null;
			}
		}
		if(pAnimal.mType==Definition.kANIMAL_TYPE_WOLF)
		{
			// Removing any wolf tells the traps to disappear.
			Traps.SetDisappear();
		}
		Animal.RemoveAndFree(pAnimal);
	}

	/*
	 * 动物前进
	 * */
	private void __Animal_GoAhead(Animal pAnimal, int OffsetX, int OffsetY, float speed)
	{
		// Moves along the current heading only; y grows upward, so heading 1 adds to mY. Speed
		// scales the offset: 2.0 pushes twice the overlap share.
		switch(pAnimal.mDirection)
		{
			case 1:
				pAnimal.mY+=OffsetY*speed;
			break;

			case 2:
				pAnimal.mX-=OffsetX*speed;
			break;

			case 3:
				pAnimal.mY-=OffsetY*speed;
			break;

			case 4:
				pAnimal.mX+=OffsetX*speed;
			break;
		}
	}

	/*
	 * 动物后退
	 * */
	private void __Animal_GoBack(Animal pAnimal, int OffsetX, int OffsetY, float speed)
	{
		// Exact reverse of __Animal_GoAhead on the same axis.
		switch(pAnimal.mDirection)
		{
			case 1:
				pAnimal.mY-=OffsetY*speed;
			break;

			case 2:
				pAnimal.mX+=OffsetX*speed;
			break;

			case 3:
				pAnimal.mY+=OffsetY*speed;
			break;

			case 4:
				pAnimal.mX-=OffsetX*speed;
			break;
		}
	}

	/*
	 * 指定动物创建
	 * */
	private boolean __AnimalDrop_DesignateCreate(byte DesignateType)
	{
		Definition.Cell mCell;
		long pLayer;
		int mDirection;
		byte mAnimalType;

		// Ordinary drops use the same inner 4 by 5 area and checks as wolves. The drop timer
		// resets only when a cell was found.
		mCell=__FindRandomEmptyCell(1, 5, 1, 6, (byte)(kCHECK_ANIMAL | kCHECK_ANIMAL_DROP | kCHECK_TRAP | kCHECK_STAGEPROPERTY));
		if(mCell!=null)
		{
			mWaitTime_CreateAnimal=mCreateAnimalTime;
			mDirection=ht2UnixTime.HT_UT_Random(1, 4);
			mAnimalType=Definition.kANIMAL_TYPE_NULL;

			// A NULL type picks at random among the types of visible houses. A type listed twice,
			// with two houses of the same kind, is twice as likely. No visible house leaves the
			// type NULL and nothing drops.
			if(DesignateType==Definition.kANIMAL_TYPE_NULL)
			{
				//随机建立动物
				ht2UnixTime.HT_UT_CustomSequenceClean();
				if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top))
				{
					ht2UnixTime.HT_UT_CustomSequenceAddNum(House.GetTypeTop());
				}
				if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Left))
				{
					ht2UnixTime.HT_UT_CustomSequenceAddNum(House.GetTypeLeft());
				}
				if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right))
				{
					ht2UnixTime.HT_UT_CustomSequenceAddNum(House.GetTypeRight());
				}
				ht2UnixTime.HT_UT_CustomSequence();
				if(ht2UnixTime.HT_UT_CustomSequenceIsEOF()!=1)
				{
					mAnimalType=(byte)ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
				}
				ht2UnixTime.HT_UT_CustomSequenceClean();
			}
			else
			{
				mAnimalType=DesignateType;
			}

			// Only sheep, cattle and pig drop here; any other type creates nothing, though the
			// timer was already reset.
			if(mAnimalType==Definition.kANIMAL_TYPE_SHEEP)
			{
				pLayer=Sheep.CreateLayer(pCanvas_Animal, mCell.x, ht2Game.HT_ScreenTop()+53, (byte)mDirection);
				AnimalDrop.Add(pCanvas_Animal, pLayer, (byte)Definition.kANIMAL_TYPE_SHEEP, (byte)mDirection, mCell.x, mCell.y);
			}
			else if(mAnimalType==Definition.kANIMAL_TYPE_CATTLE)
			{
				pLayer=Cattle.CreateLayer(pCanvas_Animal, mCell.x, ht2Game.HT_ScreenTop()+53, (byte)mDirection);
				AnimalDrop.Add(pCanvas_Animal, pLayer, (byte)Definition.kANIMAL_TYPE_CATTLE, (byte)mDirection, mCell.x, mCell.y);
			}
			else if(mAnimalType==Definition.kANIMAL_TYPE_PIG)
			{
				pLayer=Pig.CreateLayer(pCanvas_Animal, mCell.x, ht2Game.HT_ScreenTop()+53, (byte)mDirection);
				AnimalDrop.Add(pCanvas_Animal, pLayer, (byte)Definition.kANIMAL_TYPE_PIG, (byte)mDirection, mCell.x, mCell.y);
			}
		}

		return false;
	}

	//碰撞判定
	//获得与pAnimal1相比相对方向
	private byte __Collision_Relative_Direction(Animal pAnimal1, Animal pAnimal2)
	{
		byte mDirection;

		mDirection=0;
		// Rotates the second animal's heading into the first's frame. For example, first heading
		// left and second heading up gives RIGHT, because up is left turned right.
		switch(pAnimal1.mDirection)
		{
			case Animal.kANIMAL_DIRECTION_TOP:
				switch(pAnimal2.mDirection)
				{
					case Animal.kANIMAL_DIRECTION_TOP:
						mDirection=kRELATIVE_DIRECTION_TOP;
					break;

					case Animal.kANIMAL_DIRECTION_LEFT:
						mDirection=kRELATIVE_DIRECTION_LEFT;
					break;

					case Animal.kANIMAL_DIRECTION_BOTTOM:
						mDirection=kRELATIVE_DIRECTION_BOTTOM;
					break;

					case Animal.kANIMAL_DIRECTION_RIGHT:
						mDirection=kRELATIVE_DIRECTION_RIGHT;
					break;
				}
			break;

			case Animal.kANIMAL_DIRECTION_LEFT:
				switch(pAnimal2.mDirection)
				{
					case Animal.kANIMAL_DIRECTION_TOP:
						mDirection=kRELATIVE_DIRECTION_RIGHT;
					break;

					case Animal.kANIMAL_DIRECTION_LEFT:
						mDirection=kRELATIVE_DIRECTION_TOP;
					break;

					case Animal.kANIMAL_DIRECTION_BOTTOM:
						mDirection=kRELATIVE_DIRECTION_LEFT;
					break;

					case Animal.kANIMAL_DIRECTION_RIGHT:
						mDirection=kRELATIVE_DIRECTION_BOTTOM;
					break;
				}
			break;

			case Animal.kANIMAL_DIRECTION_BOTTOM:
				switch(pAnimal2.mDirection)
				{
					case Animal.kANIMAL_DIRECTION_TOP:
						mDirection=kRELATIVE_DIRECTION_BOTTOM;
					break;

					case Animal.kANIMAL_DIRECTION_LEFT:
						mDirection=kRELATIVE_DIRECTION_RIGHT;
					break;

					case Animal.kANIMAL_DIRECTION_BOTTOM:
						mDirection=kRELATIVE_DIRECTION_TOP;
					break;

					case Animal.kANIMAL_DIRECTION_RIGHT:
						mDirection=kRELATIVE_DIRECTION_LEFT;
					break;
				}
			break;

			case Animal.kANIMAL_DIRECTION_RIGHT:
				switch(pAnimal2.mDirection)
				{
					case Animal.kANIMAL_DIRECTION_TOP:
						mDirection=kRELATIVE_DIRECTION_LEFT;
					break;

					case Animal.kANIMAL_DIRECTION_LEFT:
						mDirection=kRELATIVE_DIRECTION_BOTTOM;
					break;

					case Animal.kANIMAL_DIRECTION_BOTTOM:
						mDirection=kRELATIVE_DIRECTION_RIGHT;
					break;

					case Animal.kANIMAL_DIRECTION_RIGHT:
						mDirection=kRELATIVE_DIRECTION_TOP;
					break;
				}
			break;
		}

		return mDirection;
	}

	//获得与pAnimal1相比相对位置
	private byte __Collision_Relative_Position(Animal pAnimal1, Animal pAnimal2)
	{
		// Position of the second animal relative to the first's heading. UPPER means ahead and
		// LOWER behind on the diagonals. An exact overlap gives BACK for all four headings.
		byte mPosition=0;

		switch(pAnimal1.mDirection)
		{
			case Animal.kANIMAL_DIRECTION_TOP:
				if(pAnimal2.mX>pAnimal1.mX)
				{
					if(pAnimal2.mY>pAnimal1.mY)
					{
						mPosition=kRELATIVE_POSITION_UPPER_RIGHT;
					}
					else if(pAnimal2.mY<pAnimal1.mY)
					{
						mPosition=kRELATIVE_POSITION_LOWER_RIGHT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_RIGHT;
					}
				}
				else if(pAnimal2.mX<pAnimal1.mX)
				{
					if(pAnimal2.mY>pAnimal1.mY)
					{
						mPosition=kRELATIVE_POSITION_UPPER_LEFT;
					}
					else if(pAnimal2.mY<pAnimal1.mY)
					{
						mPosition=kRELATIVE_POSITION_LOWER_LEFT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_LEFT;
					}
				}
				else
				{
					if(pAnimal1.mY<pAnimal2.mY)
					{
						mPosition=kRELATIVE_POSITION_FRONT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_BACK;
					}
				}
			break;

			case Animal.kANIMAL_DIRECTION_LEFT:
				// Facing left, larger y is the animal's right side and smaller x is ahead; the
				// labels below follow that turn of axes.
				if(pAnimal2.mY>pAnimal1.mY)
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_LOWER_RIGHT;
					}
					else if(pAnimal2.mX<pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_UPPER_RIGHT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_RIGHT;
					}
				}
				else if(pAnimal2.mY<pAnimal1.mY)
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_LOWER_LEFT;
					}
					else if(pAnimal2.mX<pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_UPPER_LEFT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_LEFT;
					}
				}
				else
				{
					if(pAnimal2.mX>=pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_BACK;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_FRONT;
					}
				}
			break;

			case Animal.kANIMAL_DIRECTION_BOTTOM:
				if(pAnimal2.mX>pAnimal1.mX)
				{
					if(pAnimal2.mY>pAnimal1.mY)
					{
						mPosition=kRELATIVE_POSITION_LOWER_LEFT;
					}
					else if(pAnimal2.mY<pAnimal1.mY)
					{
						mPosition=kRELATIVE_POSITION_UPPER_LEFT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_LEFT;
					}
				}
				else if(pAnimal2.mX<pAnimal1.mX)
				{
					if(pAnimal2.mY>pAnimal1.mY)
					{
						mPosition=kRELATIVE_POSITION_LOWER_RIGHT;
					}
					else if(pAnimal2.mY<pAnimal1.mY)
					{
						mPosition=kRELATIVE_POSITION_UPPER_RIGHT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_RIGHT;
					}
				}
				else
				{
					if(pAnimal1.mY<=pAnimal2.mY)
					{
						mPosition=kRELATIVE_POSITION_BACK;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_FRONT;
					}
				}
			break;

			case Animal.kANIMAL_DIRECTION_RIGHT:
				if(pAnimal2.mY>pAnimal1.mY)
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_UPPER_LEFT;
					}
					else if(pAnimal2.mX<pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_LOWER_LEFT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_LEFT;
					}
				}
				else if(pAnimal2.mY<pAnimal1.mY)
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_UPPER_RIGHT;
					}
					else if(pAnimal2.mX<pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_LOWER_RIGHT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_RIGHT;
					}

				}
				else
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mPosition=kRELATIVE_POSITION_FRONT;
					}
					else
					{
						mPosition=kRELATIVE_POSITION_BACK;
					}
				}
			break;
		}

		return mPosition;
	}

	/*
	 * 动物改变方向
	 * */
	private void __Collision_ChangeDirection(Animal pAnimal)
	{
		Definition.Cell mCell;
		int mAnimalX;
		int mAnimalY;

		//狼特殊处理
		if(pAnimal.mType==Definition.kANIMAL_TYPE_WOLF)
		{
			if(ht2UnixTime.HT_UT_Random(0, 1)==0)
			{
				pAnimal.SetDirection(pAnimal.GetTurnLeft());
			}
			else
			{
				pAnimal.SetDirection(pAnimal.GetTurnRight());
			}

			//防止位置偏差
			mAnimalX=(int)pAnimal.mX;
			mAnimalY=(int)pAnimal.mY;
			mCell=__FindCell(mAnimalX, mAnimalY);
			if(mCell!=null)
			{
				switch(pAnimal.mDirection)
				{
					case Animal.kANIMAL_DIRECTION_TOP:
					case Animal.kANIMAL_DIRECTION_BOTTOM:
						pAnimal.mX=mCell.x;
					break;

					case Animal.kANIMAL_DIRECTION_LEFT:
					case Animal.kANIMAL_DIRECTION_RIGHT:
						pAnimal.mY=mCell.y;
					break;
				}
			}
		}
		else
		{
			pAnimal.SetDirection(pAnimal.GetReverse());
		}

		pAnimal.SetWaitLocation(true);
		pAnimal.mStatus=Animal.kANIMAL_STATUS_DIZZY;
	}


	/*
	 * Cell index on the 7-column grid:
	 *   index      == row * 7 + column
	 *   row        == index / 7
	 *   column     == index % 7
	 */	
	
	private void __Collision_Normal() {
		// Tests every ordered pair of collidable ordinary animals, so an overlapping pair is
		// handled twice per frame, once from each side.
		Animal pAnimal;		
		for (HTObject pObject = Animal.GetListNormal().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal = (Animal)pObject.obj;
			if (pAnimal.IsAllowCollision()) {
				__Collision_Normal(pAnimal);
			}
		}	
	}
	
	private void __Collision_Normal(Animal pAnimal1) {
		Animal pAnimal2;
		for (HTObject pObject = Animal.GetListNormal().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal2 = (Animal)pObject.obj;
			if (pAnimal1 == pAnimal2 || pAnimal2.IsAllowCollision() == false) continue;			
			if (ht2Arithmetic.HT_AC_RectHitsRectHaveResult(pAnimal2.mX, pAnimal2.mY, pAnimal2.mWidth, pAnimal2.mHeight, 
													   	   pAnimal1.mX, pAnimal1.mY, pAnimal1.mWidth, pAnimal1.mHeight) == true) {
				// Each push is half the overlap rounded up plus 1: an overlap 7 wide gives
				// ceil(3.5) + 1 = 5.
				int OffsetX = (int)(Math.ceil(ht2Arithmetic.HT_AC_GetResultW() * 0.5f) + 1.0);
				int OffsetY = (int)(Math.ceil(ht2Arithmetic.HT_AC_GetResultH() * 0.5f) + 1.0);
				
				__Collision_DealWith(pAnimal1, pAnimal2, OffsetX, OffsetY);		
			}
		}
	}

	private void __Collision_Wolf() {
		Animal pAnimal;		
		// Each collidable wolf is tested against every ordinary animal, with the wolf always as
		// pAnimal1.
		for (HTObject pObject = Animal.GetListWolf().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal = (Animal)pObject.obj;
			if (pAnimal.IsAllowCollision()) {
				__Collision_Wolf(pAnimal);
			}
		}	
	}
	
	private void __Collision_Wolf(Animal pAnimal1) {
		Animal pAnimal2;
		for (HTObject pObject = Animal.GetListNormal().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal2 = (Animal)pObject.obj;
			if (pAnimal1 == pAnimal2 || pAnimal2.IsAllowCollision() == false) continue;			
			if (ht2Arithmetic.HT_AC_RectHitsRectHaveResult(pAnimal2.mX, pAnimal2.mY, pAnimal2.mWidth, pAnimal2.mHeight, 
							                               pAnimal1.mX, pAnimal1.mY, pAnimal1.mWidth, pAnimal1.mHeight) == true) {
				int OffsetX = (int)(Math.ceil(ht2Arithmetic.HT_AC_GetResultW() * 0.5f) + 1.0);
				int OffsetY = (int)(Math.ceil(ht2Arithmetic.HT_AC_GetResultH() * 0.5f) + 1.0);
				
				__Collision_DealWith(pAnimal1, pAnimal2, OffsetX, OffsetY);		
			}
		}
	}
	
	/**
	 * Decides who backs off and who turns from the relative heading and position. Only the cases
	 * that turn someone raise the spark, sound and mission check. Position is taken before any
	 * push moves either animal.
	 */
	private void __Collision_DealWith(Animal pAnimal1, Animal pAnimal2, int OffsetX, int OffsetY) {		
		boolean IsCollision = false;	
		byte Azimuth = __Collision_Relative_Position(pAnimal1, pAnimal2);
		
		switch (__Collision_Relative_Direction(pAnimal1, pAnimal2)) {		
			// Same heading: the one behind backs off and turns, and the one ahead is pushed on.
			case kRELATIVE_DIRECTION_TOP:
				switch (Azimuth) {
					case kRELATIVE_POSITION_FRONT: case kRELATIVE_POSITION_UPPER_LEFT: case kRELATIVE_POSITION_UPPER_RIGHT:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 1.0f);
						if (pAnimal1.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal1);
						}
						IsCollision = true;
						break;
					case kRELATIVE_POSITION_BACK: case kRELATIVE_POSITION_LOWER_LEFT: case kRELATIVE_POSITION_LOWER_RIGHT:
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 1.0f);
						if  (pAnimal2.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal2);
						}
						IsCollision = true;
						break;
				}		
				break;
			// Opposite headings: face to face both back off and turn, while back to back both just
			// move apart.
			case kRELATIVE_DIRECTION_BOTTOM:
				switch (Azimuth) {
					case kRELATIVE_POSITION_FRONT:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 1.0f);
						if  (pAnimal1.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal1);
						}
						if  (pAnimal2.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal2);
						}
						IsCollision = true;
						break;
					case kRELATIVE_POSITION_BACK:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 1.0f);
						break;
				}
				break;
			// The second crosses to the first's left. Sideways cases push twice as far, and only
			// the animal that would run into the other turns. Diagonal-ahead-right turns both, and
			// diagonal-behind-left moves both on.
			case kRELATIVE_DIRECTION_LEFT:
				switch (Azimuth) {
					case kRELATIVE_POSITION_FRONT: case kRELATIVE_POSITION_UPPER_LEFT:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 2.0f);
						if  (pAnimal1.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal1);
						}								
						IsCollision = true;
						break;
					case kRELATIVE_POSITION_BACK:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 2.0f);
						break;
					case kRELATIVE_POSITION_LEFT:	
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 2.0f);
						break;
					case kRELATIVE_POSITION_RIGHT: case kRELATIVE_POSITION_LOWER_RIGHT:
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 2.0f);
						if  (pAnimal2.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal2);
						}								
						IsCollision = true;
						break;
					case kRELATIVE_POSITION_UPPER_RIGHT:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 1.0f);
						if  (pAnimal1.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal1);
						}
						if  (pAnimal2.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal2);
						}
						IsCollision = true;
						break;
					case kRELATIVE_POSITION_LOWER_LEFT:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 1.0f);
						break;
				}
				break;
			// Mirror of the LEFT case for a second animal crossing to the right.
			case kRELATIVE_DIRECTION_RIGHT:
				switch (Azimuth) {
					case kRELATIVE_POSITION_FRONT: case kRELATIVE_POSITION_UPPER_RIGHT:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 2.0f);
						if  (pAnimal1.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal1);
						}								
						IsCollision = true;
						break;
					case kRELATIVE_POSITION_BACK:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 2.0f);
						break;
					case kRELATIVE_POSITION_LEFT: case kRELATIVE_POSITION_LOWER_LEFT:
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 2.0f);
						if  (pAnimal2.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal2);
						}								
						IsCollision = true;
						break;
					case kRELATIVE_POSITION_RIGHT:
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 2.0f);
						break;
					case kRELATIVE_POSITION_UPPER_LEFT:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 1.0f);
						if  (pAnimal1.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal1);
						}
						if  (pAnimal2.mStatus != Animal.kANIMAL_STATUS_DIZZY) {
							__Collision_ChangeDirection(pAnimal2);
						}
						IsCollision = true;
						break;
					case kRELATIVE_POSITION_LOWER_RIGHT:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 1.0f);
						break;
				}
				break;
		}	
		
		// The spark uses the centre of the last overlap computed by HT_AC_RectHitsRectHaveResult.
		if (IsCollision) {
			Spark.Add(pCanvas_Animal, 
					  (int)ht2Arithmetic.HT_AC_GetResultX(), 
					  (int)ht2Arithmetic.HT_AC_GetResultY());

			pCheckMission.CheckAnimalCollision();	
			
			Sound.Play(pSound_ImpactBody, false);
		}
	}

	private void __Trap_Check() {
		Traps pTraps;
		// Reads the next trap before processing, and only traps that can bite are checked.
		for (HTObject pObject = Traps.GetHead(); pObject != null;) {
			pTraps = (Traps)pObject;
			pObject = pObject.next;
			if (pTraps.IsAllowBite()) {
				__Trap_Wolf_On(pTraps);
			}
		}
	}
	
	private void __Trap_Wolf_On(Traps pTraps) {	
		Wolf pWolf;
		for (HTObject pObject = Animal.GetListWolf().pList.pHead; pObject != null;) {
			pWolf = (Wolf)pObject.obj;
			pObject = pObject.next;
		
			// Scores 100 * (Level + 1), times (combo + 1) once a combo is running. For example,
			// Level 0 and combo 2 give 300, and the combo then becomes 3.
			if (pWolf.IsAllowCollision()
			 && ht2Arithmetic.HT_AC_RectHitsRectHaveResult(pWolf.mX, pWolf.mY, pWolf.mWidth, pWolf.mHeight,
								    				   	   pTraps.mX, pTraps.mY, pTraps.mWidth, pTraps.mHeight) == true) {	
				int Score;
				Score  = 100;
				Score *= (SaveGame.Level + 1);

				if (mCombo_Wolf > 0) {
					Score *= (mCombo_Wolf + 1);
					Combo.Add(pCanvas_Score, 
							  (int)ht2Arithmetic.HT_AC_GetResultX() - PlusScore.GetOffsetX(Score),
							  (int)ht2Arithmetic.HT_AC_GetResultY() + 30);
				}
				
				__AddScore((int)ht2Arithmetic.HT_AC_GetResultX(), 
						   (int)ht2Arithmetic.HT_AC_GetResultY(), 
						   Score);
                
				mCombo_Wolf += 1;	
				if (mCombo_Wolf > 4) {
					mCombo_Wolf = 4;
				}
				
				Spark.Add(pCanvas_Animal, 
						  (int)ht2Arithmetic.HT_AC_GetResultX(), 
						  (int)ht2Arithmetic.HT_AC_GetResultY());
				
				// Each biting trap takes at most one wolf per frame, the first overlapping one in
				// list order.
				pWolf.SetDeath();
				pTraps.SetBite();
				
				pCheckMission.CheckCatchWolf();
				break;
			}
		}
	}	
	
	private void __StageProperty_Work() {		
		// New props and coins are placed before pickups are tested, so one can be collected in the
		// frame it appears.
		__StageProperty_Create();		
		__StageProperty_PickUp();
	}

	private void __StageProperty_Create() {
		// Only one ordinary prop at a time. It goes on a free cell anywhere on the grid, and its
		// timer resets only when placed.
		if (StageProperty.GetListNormal().Count() <= 0) {
			if (mWaitTime_CreateStageProperty <= 0) {	
				Definition.Cell pCell = __FindRandomEmptyCell(0, 6, 0, 7, (byte)(kCHECK_ANIMAL | kCHECK_ANIMAL_DROP | kCHECK_TRAP | kCHECK_STAGEPROPERTY | kCHECK_COINS));
				if (pCell != null) {
					mWaitTime_CreateStageProperty = kCREATE_STAGE_PROPERTY_TIME;			
					
					// Pick one of types 3, 5, 4 at random
					int Type = StageProperty.kSTAGE_PROPERTY_TYPE_MONEY1;
					ht2UnixTime.HT_UT_CustomSequenceClean();
					ht2UnixTime.HT_UT_CustomSequenceAddNum(StageProperty.kSTAGE_PROPERTY_TYPE_MONEY10);
					ht2UnixTime.HT_UT_CustomSequenceAddNum(StageProperty.kSTAGE_PROPERTY_TYPE_HEART);
					ht2UnixTime.HT_UT_CustomSequenceAddNum(StageProperty.kSTAGE_PROPERTY_TYPE_FENCE);
					ht2UnixTime.HT_UT_CustomSequence();
					ht2UnixTime.HT_UT_CustomSequenceSeekHead();
					if (ht2UnixTime.HT_UT_CustomSequenceIsEOF() != 1) {
						Type = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
					}
					ht2UnixTime.HT_UT_CustomSequenceClean();
					
					StageProperty.Add(pCanvas_Animal, (byte)Type, pCell.x, pCell.y, StageProperty.kSTAGE_PROPERTY_LIST_NORMAL, false);
				}
			} else {	
				mWaitTime_CreateStageProperty--;
			}
		}
		
		// Single coins keep coming while the coin list has at most Level_MoreMoney + 1 entries.
		// Trail coins share that list and count toward it.
		if (StageProperty.GetListMoney().Count() <= SaveGame.Level_MoreMoney + 1) {
			if (mWaitTime_CreateMoney <= 0) {
				Definition.Cell pCell = __FindRandomEmptyCell(0, 6, 0, 7, (byte)(kCHECK_ANIMAL | kCHECK_ANIMAL_DROP | kCHECK_TRAP | kCHECK_STAGEPROPERTY | kCHECK_COINS));
				if (pCell != null) {	 
					mWaitTime_CreateMoney = kCREATE_MONEY_TIME;
				
					int Type = StageProperty.kSTAGE_PROPERTY_TYPE_MONEY1;		
					// When HT_UT_Random(1, 5) returns 1 the coin is worth 5; otherwise it is worth
					// 1.
					if (ht2UnixTime.HT_UT_Random(1, 5) == 1) {
						Type = StageProperty.kSTAGE_PROPERTY_TYPE_MONEY5;					
					}									
				
					StageProperty.Add(pCanvas_Animal, (byte)Type, pCell.x, pCell.y, StageProperty.kSTAGE_PROPERTY_LIST_MONEY, false);
				}
			} else {	
				mWaitTime_CreateMoney--;
			}
		}
		
		// A new trail starts only when the queue is empty and the timer is out. It then waits for
		// the first pending drop to be a non-wolf still at its start height. The trail begins from
		// that drop's target cell.
		if (pMintOfMoneyList.Count() <= 0) {
			if (mWaitTime_CreateMintOfMoney <= 0) {
				if (AnimalDrop.GetHead() != null) {
					AnimalDrop pAnimalDrop;
					pAnimalDrop = (AnimalDrop)AnimalDrop.GetHead();
					
					if (pAnimalDrop.mType != Definition.kANIMAL_TYPE_WOLF) {
						if (ht2Game.HT_GetY(pAnimalDrop.pLayer) == (ht2Game.HT_ScreenTop() + 53)) {	
							mWaitTime_CreateMintOfMoney = (int)(30.0f * Definition.kSPEED_HALVE);
							
							int x = pAnimalDrop.mCreateX;
							int y = pAnimalDrop.mCreateY;
							
							Definition.Cell pCell = __FindCell(x, y);
							if (pCell != null) {
								__MintOfMoney_Create(pCell);
							}
						}
					}
				}
			} else {	
				mWaitTime_CreateMintOfMoney--;
			}
		} else {
			// While a trail is queued, one coin is tried per interval. The front cell gets a coin
			// only if it is free of traps, props and coins, and the entry is removed either way.
			if (mWaitTime_CreateMintOfMoney <= 0) {
				mWaitTime_CreateMintOfMoney = (int)(30.0f * Definition.kSPEED_HALVE);			
				NumList pNumList = (NumList)pMintOfMoneyList.MoveToFirst();
				if (pNumList != null) {
					int i = pNumList.mNum / Definition.kLAND_LINES_HORIZONTAL;
					int j = pNumList.mNum % Definition.kLAND_LINES_HORIZONTAL;		
					Definition.Cell pCell = mCell[i][j];
					if (__Check_Cell_IsEmpty(pCell, (byte)(kCHECK_TRAP | kCHECK_STAGEPROPERTY | kCHECK_COINS))) {				 		
						int Type = StageProperty.kSTAGE_PROPERTY_TYPE_MONEY1;

						StageProperty.Add(pCanvas_Animal, (byte)Type, pCell.x, pCell.y, StageProperty.kSTAGE_PROPERTY_LIST_MONEY, true);
					}
					pMintOfMoneyList.Remove(pNumList);
				}
			} else {	
				mWaitTime_CreateMintOfMoney--;
			}
			
			if (pMintOfMoneyList.Count() <= 0) {				
				// After a trail the pause is 25 units less one per Level_MoreMoney; level 3 gives
				// 22 units.
				mWaitTime_CreateMintOfMoney = (int)(kCREATE_MIN_OF_MONEY_TIME - SaveGame.Level_MoreMoney * 60 * Definition.kSPEED_HALVE);
			}
		}
	}
	
	private void __StageProperty_PickUp() {		
		StageProperty pStageProperty;
		
		StageProperty.GetListAll().MoveToFirst();
		// Walks every prop with the list cursor and frees any that an animal touches.
		while (StageProperty.GetListAll().IsEOF() == false) {
			pStageProperty = (StageProperty)StageProperty.GetListAll().MoveToNext();
			
			boolean IsPickUp = false;
			
			if (IsPickUp == false) {
				if (__StageProperty_PickUp_Animal(pStageProperty)) {
					IsPickUp = true;
				}				
			}
			
			if (IsPickUp) {
				// Coin types add 1, 5 or 10. A fence prop places fence pieces as the item does,
				// and a heart prop heals one heart.
				if (pStageProperty.mType == StageProperty.kSTAGE_PROPERTY_TYPE_MONEY1) {
					pScoreAndMoney.AddMoney(1L);
					Sound.Play(pSound_Pickup_Coins, false);
					pCheckMission.CheckPickupCoin(pScoreAndMoney.GetMoney());
				} else if (pStageProperty.mType == StageProperty.kSTAGE_PROPERTY_TYPE_MONEY5) {
					pScoreAndMoney.AddMoney(5L);
					Sound.Play(pSound_Pickup_Coins, false);	
					pCheckMission.CheckPickupCoin(pScoreAndMoney.GetMoney());							
				} else if (pStageProperty.mType == StageProperty.kSTAGE_PROPERTY_TYPE_MONEY10) {
					pScoreAndMoney.AddMoney(10L);
					Sound.Play(pSound_Pickup_Coins, false);
					pCheckMission.CheckPickupCoin(pScoreAndMoney.GetMoney());							
				} else if (pStageProperty.mType == StageProperty.kSTAGE_PROPERTY_TYPE_FENCE) {
					__Show_Fence();					
					Sound.Play(pSound_Pickup_Other, false);
					pCheckMission.CheckPickupFence();										
				} else if (pStageProperty.mType == StageProperty.kSTAGE_PROPERTY_TYPE_HEART) {							
					pHeart.HealHeart();				
					Sound.Play(pSound_Pickup_Other, false);
					pCheckMission.CheckPickupHeart();										
				}
			
				long pLayer;
				// A copy layer on the score canvas plays the pickup effect at the prop's spot, so
				// the prop itself can be freed at once.
				pLayer = StageProperty.CreateLayer(pCanvas_Score, pStageProperty.mType);	
				PickUp.Add(pCanvas_Score, pLayer,
						   (int)ht2Game.HT_GetX(pStageProperty.pLayer),
						   (int)ht2Game.HT_GetY(pStageProperty.pLayer));
			
				StageProperty.RemoveAndFree(pStageProperty);			
			} 
		}	
	}
		
	private boolean __StageProperty_PickUp_Animal(StageProperty pStageProperty) {
		Animal pAnimal;
		// Any animal, wolves included, collects a prop by overlapping it.
		for (HTObject pObject = Animal.GetListAll().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal = (Animal)pObject.obj;				
			
			if (ht2Arithmetic.HT_AC_RectHitsRect(pAnimal.mX, pAnimal.mY, pAnimal.mWidth, pAnimal.mHeight,
											     pStageProperty.mX, pStageProperty.mY, pStageProperty.mWidth, pStageProperty.mHeight) == true) {
				return true;
			}
		}	
		return false;
	}
	
	/**
	 * Gathers the allowed directions that stay on the 6 by 7 grid: up if the row is above 0, down
	 * if below 5, left if the column is above 0, right if below 6. Returns one at random, or 0 if
	 * none.
	 */
	private byte __MintOfMoney_Find_Direction(int current, boolean IsCheckTop, boolean IsCheckBottom, boolean IsCheckLeft, boolean IsCheckRight) {
		byte direction = 0;
		int  vertical   = current / Definition.kLAND_LINES_HORIZONTAL;
		int  horizontal = current % Definition.kLAND_LINES_HORIZONTAL;							 
					
		ht2UnixTime.HT_UT_CustomSequenceClean();			
		if (IsCheckTop && vertical > 0) {
			ht2UnixTime.HT_UT_CustomSequenceAddNum(1);
		}
		if (IsCheckBottom && vertical < 5) {
			ht2UnixTime.HT_UT_CustomSequenceAddNum(3);
		}
		if (IsCheckLeft && horizontal > 0) {
			ht2UnixTime.HT_UT_CustomSequenceAddNum(2);
		}
		if (IsCheckRight && horizontal < 6) {
			ht2UnixTime.HT_UT_CustomSequenceAddNum(4);
		}
					
		ht2UnixTime.HT_UT_CustomSequence();
		ht2UnixTime.HT_UT_CustomSequenceSeekHead();
		if (ht2UnixTime.HT_UT_CustomSequenceIsEOF() != 1) {
			direction = (byte)ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
		}
		ht2UnixTime.HT_UT_CustomSequenceClean();				
		return direction;
	}
	
	/**
	 * Leg length is random from 1 to the distance to that edge. For example, index 17 (row 2,
	 * column 3) going up gets 1 or 2. Direction 0 gives 0.
	 */
	private int  __MintOfMoney_Step(int current, byte direction) {
		int step = 0;
		switch (direction) {
			case 1: {
				int vertical = current / Definition.kLAND_LINES_HORIZONTAL;
				step = ht2UnixTime.HT_UT_Random(1, vertical);
				break;	
			}
			case 2: {
				int horizontal = current % Definition.kLAND_LINES_HORIZONTAL;
				step = ht2UnixTime.HT_UT_Random(1, horizontal);
				break;	
			}
			case 3: {
				int vertical = current / Definition.kLAND_LINES_HORIZONTAL;
				step = ht2UnixTime.HT_UT_Random(1, 5 - vertical);
				break;	
			}
			case 4: {
				int horizontal = current % Definition.kLAND_LINES_HORIZONTAL;
				step = ht2UnixTime.HT_UT_Random(1, 6 - horizontal);
				break;	
			}
		}
		return step ;
	}
	
	private void __MintOfMoney_Create(Definition.Cell pCell) {
		// The random start is replaced whenever a cell is passed, as the only caller does.
		int current = ht2UnixTime.HT_UT_Random(0, 41);
		if (pCell != null) {
			current = pCell.index;
		}
		
		// Trail length is 8 plus half the Level_MoreMoney level rounded up: level 3 gives 8 + 2 =
		// 10 cells, the start cell included.
		int amount = (int)(8 + Math.ceil(SaveGame.Level_MoreMoney * 0.5f));
		if (amount > 0) {
			NumList pNumList = NumList.Add(current);
			pMintOfMoneyList.Add(pNumList);			
			amount --;
		}		
		
		int  step;
		byte direction = __MintOfMoney_Find_Direction(current, true, true, true, true);
		step = __MintOfMoney_Step(current, direction);
		
		NumList pNumList;
		// Walks legs, clipping the last to the coins left and appending each cell. Vertical legs
		// are followed by horizontal ones and the reverse. For example, 17 up 2 gives 10 and 3,
		// right 3 gives 4, 5, 6, and down gives 13, 20, 27, 34. Cells may repeat, and a repeat is
		// skipped when it already holds a coin.
		while (amount > 0) {
			if (amount > step) {
				amount -= step;
			} else {
				step   = amount;
				amount = 0;
			}
			
			while (step > 0) {
				step--;
				switch (direction) {
					case 1: 
						current -= 7;
						
						pNumList = NumList.Add(current);
						pMintOfMoneyList.Add(pNumList);
						break;
					case 2: 
						current -= 1;
						
						pNumList = NumList.Add(current);
						pMintOfMoneyList.Add(pNumList);
						break;
					case 3: 
						current += 7;
						
						pNumList = NumList.Add(current);
						pMintOfMoneyList.Add(pNumList);
						break;
					case 4: 
						current += 1;
						
						pNumList = NumList.Add(current);
						pMintOfMoneyList.Add(pNumList);
						break;
				}
			}		
			if (amount > 0) {
				switch (direction) {
					case 1: 
						direction = __MintOfMoney_Find_Direction(current, false, false, true, true);
						step = __MintOfMoney_Step(current, direction);							
						break;
					case 2: 
						direction = __MintOfMoney_Find_Direction(current, true, true, false, false);
						step = __MintOfMoney_Step(current, direction);						
						break;
					case 3: 
						direction = __MintOfMoney_Find_Direction(current, false, false, true, true);
						step = __MintOfMoney_Step(current, direction);							
						break;
					case 4: 
						direction = __MintOfMoney_Find_Direction(current, true, true, false, false);
						step = __MintOfMoney_Step(current, direction);						
						break;
				}			
			}
		}
	}
	
	
	
	
	private void __UFO_Catch_Animal() {
		// Waits for the UFO's move status to read 2. Then every animal is swapped in one pass for
		// a fresh layer of its kind, handed to UFOCatch at its position, and removed.
		if(ht2Game.HT_GetAnimMoveActive(pLayer_UFO) == 2 && Animal.GetListAll().Count() > 0) {
			HTObject pObject = Animal.GetListAll().pList.pHead;
			while(pObject != null) {
				Animal pAnimal = (Animal)pObject.obj;
				pObject = pObject.next;
				
				int vX = (int)ht2Game.HT_GetX(pAnimal.pLayer);
				int vY = (int)ht2Game.HT_GetY(pAnimal.pLayer);
				byte vDirection = pAnimal.mDirection;
				long pLayer = -1;
				
				switch (pAnimal.mType) {
				case Definition.kANIMAL_TYPE_SHEEP://绵羊
					pLayer = Sheep.CreateLayer(pCanvas_Animal, vX, vY, vDirection);
					break;
				case Definition.kANIMAL_TYPE_CATTLE://奶牛
					pLayer = Cattle.CreateLayer(pCanvas_Animal, vX, vY, vDirection);
					break;
				case Definition.kANIMAL_TYPE_PIG://猪
					pLayer = Pig.CreateLayer(pCanvas_Animal, vX, vY, vDirection);
					break;
				case Definition.kANIMAL_TYPE_WOLF://狼
					pLayer = Wolf.CreateLayer(pCanvas_Animal, vX, vY, vDirection);
					break;
				default:
					break;
				}
				
				
				if(pLayer != -1) {
					UFOCatch.Add(pCanvas_Animal, pLayer, (int)ht2Game.HT_GetX(pAnimal.pLayer), (int)ht2Game.HT_GetY(pAnimal.pLayer));
				}
				
				
				
				__Animal_Remove(pAnimal);
			}
		}
	}
	
	
	
	
	
	
	private void __Tutorials_Work() {
		switch (mTutorialsStatus) {
		case kTUTORIALS_CREATE_ANIMAL://创建羊
			// Waits for the top bridge, then drops a sheep heading down into the grid's centre
			// cell [2][3]. The ordinary drop timer is pushed to its maximum so no other animal
			// follows soon.
			if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top)) {
				Definition.Cell pCell = mCell[2][3];
				byte vDirection = 3;
				
				long pLayer = Sheep.CreateLayer(pCanvas_Animal, pCell.x, ht2Game.HT_ScreenTop() + 53, vDirection);
				
				AnimalDrop.Add(pCanvas_Animal, pLayer, (byte)Definition.kANIMAL_TYPE_SHEEP, vDirection, pCell.x, pCell.y);
				
				mWaitTime_CreateAnimal = kCREATE_ANIMAL_TIME_MAX;
				mWaitTime_Tutorial = (int)(10 * Definition.kSPEED_HALVE);
				
				mTutorialsStatus = kTUTORIALS_CREATE_COINS;
			}
			break;
		case kTUTORIALS_CREATE_COINS://羊出现完毕
			// Once the sheep has landed and the delay is over, coins are placed on the two cells
			// above it, [1][3] and [0][3], in the path of the upward swipe the lesson asks for.
			if(Animal.GetListAll().Count() > 0) {
				if(mWaitTime_Tutorial <= 0) {
					Definition.Cell pCell = mCell[1][3];
					StageProperty.Add(pCanvas_Animal, StageProperty.kSTAGE_PROPERTY_TYPE_MONEY1, pCell.x, pCell.y, StageProperty.kSTAGE_PROPERTY_LIST_MONEY, false);
					pCell = mCell[0][3];
					StageProperty.Add(pCanvas_Animal, StageProperty.kSTAGE_PROPERTY_TYPE_MONEY1, pCell.x, pCell.y, StageProperty.kSTAGE_PROPERTY_LIST_MONEY, false);
					
					mWaitTime_CreateMoney = kCREATE_MONEY_TIME;
					mWaitTime_Tutorial = (int)(40 * Definition.kSPEED_HALVE);
					mTutorialsStatus = kTUTORIALS_SHOW_HELP;
				}
				else {
					mWaitTime_Tutorial--;
				}
			}
			break;
		case kTUTORIALS_SHOW_HELP://创建钱
			// With the sheep and the coins present, the board is dimmed to 0.3. The arrow and an
			// invisible finger are placed by the sheep and help opens; a tap closes it in
			// SingleControl.
			if(Animal.GetListAll().Count() > 0 && StageProperty.GetListMoney().Count() > 0) {
				if(mWaitTime_Tutorial <= 0) {
					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.3f);
					
					ht2Game.HT_SetVisible(pLayer_Tutorials_Arrows, true);
					Animal pAnimal = (Animal)Animal.GetListAll().MoveToFirst();
					ht2Game.HT_SetPosition(pLayer_Tutorials_Arrows, pAnimal.mX, pAnimal.mY + 67);
					
					ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, true);
					ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, pAnimal.mX + 80, pAnimal.mY + 81);
					ht2Game.HT_SetAlpha(pLayer_Tutorials_Finger, 0.0f);
					
					mFingerStatus = kFINGER_1;
					
					mWaitTime_Tutorial = (int)(10 * Definition.kSPEED_HALVE);
					pHelp.Show(0.3f);
					mTutorialsStatus = kTUTORIALS_HELP;
				}
				else {
					mWaitTime_Tutorial--;
				}
			}
			break;
		case kTUTORIALS_CONTROL://手指点击
			// Finger loop: it waits, fades in while shrinking from 1.5, slides 130 toward larger y
			// (up on this screen), then fades out and waits 60 * kSPEED_HALVE frames before
			// repeating.
			switch (mFingerStatus) {
			case kFINGER_1://显示、等待
				if(ht2Game.HT_GetAnimAlphaActive(pLayer_Tutorials_Finger) == 2) {
					if(mWaitTime_Tutorial <= 0) {
						Animal pAnimal = (Animal)Animal.GetListAll().MoveToFirst();
						ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, pAnimal.mX + 80, pAnimal.mY + 81);
						
						ht2Game.HT_SetScale(pLayer_Tutorials_Finger, 1.5f, 1.5f);
						ht2Game.HT_SetAlpha(pLayer_Tutorials_Finger, 0);
						
						ht2Game.HT_AnimateScale(pLayer_Tutorials_Finger, 1.5f, 1.5f, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, 0);
						ht2Game.HT_AnimateAlpha(pLayer_Tutorials_Finger, 0, 1.0f, 10, Definition.kANIMATION_SPEED_1, 0);
						
						mFingerStatus = kFINGER_2;
					}
					else {
						mWaitTime_Tutorial--;
					}
				}
				break;
			case kFINGER_2://向下移动
				if(ht2Game.HT_GetAnimAlphaActive(pLayer_Tutorials_Finger) == 2) {
					ht2Game.HT_AnimateMove(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pLayer_Tutorials_Finger), ht2Game.HT_GetY(pLayer_Tutorials_Finger), ht2Game.HT_GetX(pLayer_Tutorials_Finger), ht2Game.HT_GetY(pLayer_Tutorials_Finger) + 130, 15, Definition.kANIMATION_SPEED_1, 1);
					mFingerStatus = kFINGER_3;
				}
				break;
			case kFINGER_3://向上移动
				if(ht2Game.HT_GetAnimMoveActive(pLayer_Tutorials_Finger) == 2) {
					ht2Game.HT_AnimateScale(pLayer_Tutorials_Finger, 1.0f, 1.0f, 1.2f, 1.2f, 5, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateAlpha(pLayer_Tutorials_Finger, 1.0f, 0, 5, Definition.kANIMATION_SPEED_1, 0);
					
					mWaitTime_Tutorial = (int)(60 * Definition.kSPEED_HALVE);
					mFingerStatus = kFINGER_1;
				}
				break;
			default:
				break;
			}
			break;
		// Setting the finger's animation statuses to 2 stops its loop before the hints are hidden.
		// Ordinary drops are pushed back and the player gets 180 * kSPEED_HALVE frames of free
		// play.
		case kTUTORIALS_CONTROL_OK://全览
			ht2Game.HT_SetAnimAlphaActive(pLayer_Tutorials_Finger, (byte) 2);
			ht2Game.HT_SetAnimScaleActive(pLayer_Tutorials_Finger, (byte) 2);
			ht2Game.HT_SetAnimMoveActive(pLayer_Tutorials_Finger, (byte) 2);
			
			ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
			ht2Game.HT_SetVisible(pLayer_Tutorials_Arrows, false);
			ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, false);
			
			mWaitTime_CreateAnimal = kCREATE_ANIMAL_TIME_MAX;
			mWaitTime_Tutorial = (int)(180 * Definition.kSPEED_HALVE);
			mTutorialsStatus = kTUTORIALS_BEGIN_USE_ITEM;
			break;
		case kTUTORIALS_BEGIN_USE_ITEM://全览完毕
			// Freezes the board, shows the item bar and points the finger, rotated -135, at the
			// fence button from 120 below it.
			if(mWaitTime_Tutorial <= 0) {
				Animal.Pause();
				AnimalDrop.Pause();
				Arrows.Pause();
				Combo.Pause();
				Dust.Pause();
				Glitter.Pause();
				LoseHeart.Pause();
				Heartbreak.Pause();
				PickUp.Pause();
				PlusScore.Pause();
				Spark.Pause();
				Spray.Pause();
				StageProperty.Pause();
				
				pItemBar.Show();
				
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				
				ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, true);
				ht2Game.HT_SetRotate(pLayer_Tutorials_Finger, -135.0f);
				ht2Game.HT_SetAlpha(pLayer_Tutorials_Finger, 0.0f);
				
				ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 - 10);
				
				mWaitTime_Tutorial = (int)(30 * Definition.kSPEED_HALVE);
				mFingerStatus = kFINGER_1;
				mTutorialsStatus = kTUTORIALS_SHOW_ITEM_BAR;
			}
			else {
				mWaitTime_Tutorial--;
			}
			break;
		case kTUTORIALS_SHOW_ITEM_BAR:
			// The finger shows after a wait, then bobs between 120 and 100 below the fence button
			// until the button is tapped.
			switch (mFingerStatus) {
			case kFINGER_1://等待
				if(mWaitTime_Tutorial <= 0) {
					ht2Game.HT_SetAlpha(pLayer_Tutorials_Finger, 1.0f);
					mFingerStatus = kFINGER_2;
				}
				else {
					mWaitTime_Tutorial--;
				}
				break;
			case kFINGER_2://向下移动
				if(ht2Game.HT_GetAnimMoveActive(pLayer_Tutorials_Finger) == 2) {
					if(mWaitTime_Tutorial <= 0) {
						ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 - 10);
						
						ht2Game.HT_AnimateMoveTo(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 + 10, 10, Definition.kANIMATION_SPEED_1, 1);
						ht2Game.HT_AnimateScale(pLayer_Tutorials_Finger, 1.2f, 1.2f, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, 1);
						
						mFingerStatus = kFINGER_3;
					}
					else {
						mWaitTime_Tutorial--;
					}
				}
					break;
			case kFINGER_3://向上移动
					if(ht2Game.HT_GetAnimMoveActive(pLayer_Tutorials_Finger) == 2) {
						if(mWaitTime_Tutorial <= 0) {
							ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 + 10);
							
							ht2Game.HT_AnimateMoveTo(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 - 10, 10, Definition.kANIMATION_SPEED_1, 1);
							ht2Game.HT_AnimateScale(pLayer_Tutorials_Finger, 1.0f, 1.0f, 1.2f, 1.2f, 10, Definition.kANIMATION_SPEED_1, 0);
							
							mFingerStatus = kFINGER_2;
						}
						else {
							mWaitTime_Tutorial--;
						}
					}
					
					break;
			default:
				break;
			}
			break;
		case kTUTORIALS_OK:
			// Resumes the lists paused for the item lesson, restores the pause button and clears
			// the tutorial flag in SaveGame.
			Animal.Resume();
			AnimalDrop.Resume();
			Arrows.Resume();
			Combo.Resume();
			Dust.Resume();
			Glitter.Resume();
			LoseHeart.Resume();
			Heartbreak.Resume();
			PickUp.Resume();
			PlusScore.Resume();
			Spark.Resume();
			Spray.Resume();
			StageProperty.Resume();
			
			
			ht2Game.HT_SetAnimAlphaActive(pLayer_Tutorials_Finger, (byte) 2);
			ht2Game.HT_SetAnimScaleActive(pLayer_Tutorials_Finger, (byte) 2);
			ht2Game.HT_SetAnimMoveActive(pLayer_Tutorials_Finger, (byte) 2);
			
			ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
			ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, false);
			ht2Game.HT_SetVisible(pLayer_Pause, true);
			
			SaveGame.IsTutorials = false;
			
			mMainStatus = kMAIN_NORMAL;
			break;
		default:
			break;
		}
	}
	
	
	
	private void __LostHeart_Work() {
		// A heart-loss effect that has finished moving becomes a heartbreak at an offset of (-8,
		// -4) scaled by its size.
		HTObject pObject = LoseHeart.GetHead();
		while(pObject != null) {
			LoseHeart pLoseHeart = (LoseHeart)pObject;
			pObject = pObject.next;
			
			if(ht2Game.HT_GetAnimMoveActive(pLoseHeart.pLayer) == 2) {
				float vScale = ht2Game.HT_GetScaleX(pLoseHeart.pLayer);
				int vX = (int)(ht2Game.HT_GetX(pLoseHeart.pLayer) - 8 * vScale);
				int vY = (int)(ht2Game.HT_GetY(pLoseHeart.pLayer) - 4 * vScale);
				
				Heartbreak.Add(pCanvas_Score, vX, vY, vScale);
				
				LoseHeart.RemoveAndFree(pLoseHeart);
			}
		}
	}
	
	
	
	
	private void __DoubleScore_Work() {
		// House lights are shown every frame while the effect lasts. At the end they are hidden
		// and the multiplier returns to Level + 1.
		if(mIsDoubleScore) {
			pHouse.Show_Light_Top();
			pHouse.Show_Light_Left();
			pHouse.Show_Light_Right();
			
			if(mWaitTime_DoubleScore <= 0) {
				pHouse.Hide_Light_Top();
				pHouse.Hide_Light_Left();
				pHouse.Hide_Light_Right();
				
				pScoreAndMoney.SetMultiplier(1 + SaveGame.Level);
				mIsDoubleScore = false;
			}
			else {
				mWaitTime_DoubleScore--;
			}
		}
	}
	
	
	private void __TimeSlowly_Work() {
		if(mIsTimeSlowly) {
			// The clock shows the fraction of time left. For example, with upgrade level 1 the
			// total is 25 units, so halfway shows 0.5.
			float vWaitTime = kWAITTIME_TIME_SLOWLY + SaveGame.Level_TimeSlowly * kWAITTIME_TIME_SLOWLY_EACH;
			pClock.SetUpTime(mWaitTime_TimeSlowly * 1.0f / vWaitTime);
			
			
			if(mWaitTime_TimeSlowly <= 0) {
				mIsTimeSlowly = false;
				
				Animal.SetTimeSlowly(mIsTimeSlowly);
				pClock.Hide();
			}
			else {
				mWaitTime_TimeSlowly--;
			}
		}
	}
	
	
	private void __Check_GameOver_Work() {
		// Game over waits until every heart is gone and every heartbreak effect has ended, then
		// counts kWAITTIME_GAMEOVER frames. Only the revival resets that count.
		if(pHeart.mCurrentHeart <= 0 && Heartbreak.Count() <= 0) {
			if(mWaitTime_GameOver <= 0) {
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.0f);
				// Fades the dim in from 0 to 0.7 over 10 steps before the over dialog takes input.
				ht2Game.HT_AnimateAlpha(pLayer_Shape_Black, 0.0f, 0.7f, 10, Definition.kANIMATION_SPEED_1, 0);
				
				pDialog.ShowOver();
				
				pScoreAndMoney.SetMoneyHide(true);
				
				Sound.allPause();
				mMainStatus = kMAIN_WAIT_FAIL;
			}
			else {
				mWaitTime_GameOver--;
			}
		}
	}
	
	
	
	
	
	private void __Show_House_Work() {
		// Each hidden bridge counts down its house timer. With 60 frames left it marks the house
		// as shown and opens the fence slot in front of it, so items and fences see the house
		// early. At 0 the bridge and its indicator appear.
		if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top) == false) {
			if(pHouse.mWaitTime_Top <= 0) {
				pAnimalIndicate.Show((byte) 0);
				pHouse.mLevel_Top = 0;
				pHouse.Show_Top();
			}
			else {
				pHouse.mWaitTime_Top--;
				if(pHouse.mWaitTime_Top <= 60 && pHouse.mIsHouseShow_Top == false) {
					pHouse.mIsHouseShow_Top = true;
					
					if(pCell_Bridge_Top != null) {
						int vWay = pCell_Bridge_Top.index % Definition.kLAND_LINES_HORIZONTAL;
						pFence.SetHideTop(vWay);
					}
				}
			}
		}
		
		if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Left) == false) {
			if(pHouse.mWaitTime_Left <= 0) {
				pAnimalIndicate.Show((byte) 1);
				
				if(!Definition.mIsGoBallisticMode) {
					// Side houses greet their arrival with a drop of their own type, except in
					// ballistic mode; the top house has no such drop.
					__AnimalDrop_DesignateCreate(House.GetTypeLeft());
				}
				
				pHouse.mLevel_Left = 0;
				pHouse.Show_Left();
			}
			else {
				pHouse.mWaitTime_Left--;
				
				if(pHouse.mWaitTime_Left <= 60 && pHouse.mIsHouseShow_Left == false) {
					pHouse.mIsHouseShow_Left = true;
					
					if(pCell_Bridge_Left != null) {
						int vWay = pCell_Bridge_Left.index / Definition.kLAND_LINES_HORIZONTAL;
						pFence.SetHideLeft(vWay);
					}
				}
			}
		}
		
		if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right) == false) {
			if(pHouse.mWaitTime_Right <= 0) {
				pAnimalIndicate.Show((byte) 2);
				
				if(!Definition.mIsGoBallisticMode) {
					__AnimalDrop_DesignateCreate(House.GetTypeRight());
				}
				
				pHouse.mLevel_Right = 0;
				pHouse.Show_Right();
			}
			else {
				pHouse.mWaitTime_Right--;
				
				if(pHouse.mWaitTime_Right <= 60 && pHouse.mIsHouseShow_Right == false) {
					pHouse.mIsHouseShow_Right = true;
					
					if(pCell_Bridge_Right != null) {
						int vWay = pCell_Bridge_Right.index / Definition.kLAND_LINES_HORIZONTAL;
						pFence.SetHideRight(vWay);
					}
				}
			}
		}
	}
	
	
	
	
	
    
    
	private void __Show_Fence()
	{
        // Fence slots are numbered 0 to 6 for top columns, 7 to 12 for right rows, 13 to 19 for
        // bottom columns and 20 to 25 for left rows. The slots in front of shown bridges are left
        // out.
        int Index_Top = -1;
        int Index_Left = -1;
        int Index_Right = -1;
        // 桿子
        if( pHouse.mIsHouseShow_Top && pCell_Bridge_Top != null )
        {
            Index_Top = pCell_Bridge_Top.index%Definition.kLAND_LINES_HORIZONTAL;
        }
        if( pHouse.mIsHouseShow_Left && pCell_Bridge_Left != null )
        {
            Index_Left = pCell_Bridge_Left.index/Definition.kLAND_LINES_HORIZONTAL;
        }
        if( pHouse.mIsHouseShow_Right && pCell_Bridge_Right != null )
        {
            Index_Right = pCell_Bridge_Right.index/Definition.kLAND_LINES_HORIZONTAL;
        }
        
        boolean[] TopArray = new boolean[7];
        boolean[] BottomArray = new boolean[7];
        boolean[] LeftArray = new boolean[6];
        boolean[] RightArray = new boolean[6];
        
        for( int i=0 ; i<7 ; i++ )
        {
            if( Index_Top == i )
            {
                TopArray[i] = false;
            }
            else
            {
                TopArray[i] = true;
            }
            BottomArray[i] = true;
        }
        for( int i=0 ; i<6 ; i++ )
        {
            if( Index_Left == i )
            {
                LeftArray[i] = false;
            }
            else
            {
                LeftArray[i] = true;
            }
            if( Index_Right == i )
            {
                RightArray[i] = false;
            }
            else
            {
                RightArray[i] = true;
            }
        }
        
        // The fence fills the four arrays in place before the free slots are collected.
        pFence.GetShowArray( TopArray, RightArray, BottomArray, LeftArray );
        ht2UnixTime.HT_UT_CustomSequenceClean();
        for( int i=0 ; i<7 ; i++ )
        {
            if( TopArray[i] )
            {
                ht2UnixTime.HT_UT_CustomSequenceAddNum( i );
            }
            if( BottomArray[i] )
            {
                ht2UnixTime.HT_UT_CustomSequenceAddNum( i + 7 + 6 );
            }
        }
        for( int i=0 ; i<6 ; i++ )
        {
            if( RightArray[i] )
            {
                ht2UnixTime.HT_UT_CustomSequenceAddNum( i + 7 );
            }
            if( LeftArray[i] )
            {
                ht2UnixTime.HT_UT_CustomSequenceAddNum( i + 14 + 6 );
            }
        }
        
        ht2UnixTime.HT_UT_CustomSequence();
        ht2UnixTime.HT_UT_CustomSequenceSeekHead();
        // Pieces placed per use are 8, 14 or 20 for fence levels 0, 1 and 2, and 26, every slot,
        // at any other level. For example, level 1 with 20 free slots places 14.
        int Count = 26;
        switch( SaveGame.Level_Fence )
        {
            case 0:
                Count = 8;
                break;
            case 1:
                Count = 14;
                break;
            case 2:
                Count = 20;
                break;
        }

        // The arrays are cleared and reused to hold only the slots chosen below.
        for( int i=0 ; i<7 ; i++ )
        {
            TopArray[i] = false;
            BottomArray[i] = false;
        }
        for( int i=0 ; i<6 ; i++ )
        {
            LeftArray[i] = false;
            RightArray[i] = false;
        }
        // Takes slots in shuffled order until Count runs out; pFence.Show then shows the marked
        // ones.
        while( ht2UnixTime.HT_UT_CustomSequenceIsEOF() == 0 )
        {
            int num = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();            
            if( num >=0 && num < 7 )
            {
                if( Count > 0 )
                {
                    TopArray[num] = true;
                    Count--;
                }
            }
            else if( num >=7 && num < 13 )
            {
                if( Count > 0 )
                {
                    RightArray[num-7] = true;
                    Count--;
                }
            }
            else if( num >= 13 && num < 20 )
            {
                if( Count > 0 )
                {
                    BottomArray[num-13] = true;
                    Count--;
                }
            }
            else if( num >= 20 && num < 26 )
            {
                if( Count > 0 )
                {
                    LeftArray[num-20] = true;
                    Count--;
                }
            }
        }
        ht2UnixTime.HT_UT_CustomSequenceClean();
        pFence.Show(TopArray, RightArray, BottomArray, LeftArray);
	}
	
	
    private void __Level_Up_Work()
    {
        // The difficulty clock starts only once all three bridges are visible.
        if( mProgressStatus == kPROGRESS_NULL )
        {
            // 檢查桿子是否準備好了
            if( ht2Game.HT_GetVisible( pHouse.pLayer_Bridge_Top ) && 
                ht2Game.HT_GetVisible( pHouse.pLayer_Bridge_Left ) && 
                ht2Game.HT_GetVisible( pHouse.pLayer_Bridge_Right ) )
            {                
                mProgressStatus = kPROGRESS_NORMAL1;
            }
        }
        else
        {
            // 時間耗盡增加難度
            mWaitTime_SpeedUp--;
            // Every kSPEED_UP_TIME frames difficulty rises. Stages 1 to 3 also count speed-ups and
            // switch spawn tables at 20, 30 and 40. In NORMAL_OVER the count stops. Ballistic mode
            // starts at 22 in stage 2, so 8 speed-ups reach stage 3.
            if( mWaitTime_SpeedUp <= 0 )
            {
                // 重設時間
                mWaitTime_SpeedUp = kSPEED_UP_TIME;
                // 難度變化
                __Speed_Up();
                
                // 依照難度狀態觀察
                switch( mProgressStatus )
                {
                    case kPROGRESS_NORMAL1:            // 初級
                        mSpeedUpCounts++;
                        if( mSpeedUpCounts >= kPROGRESS_UP_1 )
                        {
                            // 變成中級
                            mCREATE_ANIMAL_CONTINUE = kCREATE_ANIMAL_CONTINUE2;
                            mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN2;
                            mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME2;
                            mProgressStatus = kPROGRESS_NORMAL2;
                        }
                        break;
                    case kPROGRESS_NORMAL2:            // 中級
                        mSpeedUpCounts++;
                        if( mSpeedUpCounts >= kPROGRESS_UP_2 )
                        {
                            // 變成高級
                            mCREATE_ANIMAL_CONTINUE = kCREATE_ANIMAL_CONTINUE3;
                            mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN3;
                            mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME3;
                            mProgressStatus = kPROGRESS_NORMAL3;
                        }
                        break;
                    case kPROGRESS_NORMAL3:            // 高級
                        mSpeedUpCounts++;
                        if( mSpeedUpCounts >= kPROGRESS_UP_3 )
                        {
                            // 變成超高級
                            mCREATE_ANIMAL_CONTINUE = kCREATE_ANIMAL_CONTINUE4;
                            mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN4;
                            mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME4;
                            mProgressStatus = kPROGRESS_NORMAL_OVER;
                        }
                        break;
                }
            }
        }
    }
    
    
    private void __Speed_Up()
    {
        // 難度變化表示---顯示畫面
        pSpeedUp.Show();
        // 掉落動物速度變快
        if( mCreateAnimalTime > mCREATE_ANIMAL_TIME_MIN )
        {
            mCreateAnimalTime -= mCREATE_ANIMAL_REDUCED_TIME;
            if( mCreateAnimalTime < mCREATE_ANIMAL_TIME_MIN ){
                mCreateAnimalTime = mCREATE_ANIMAL_TIME_MIN;
            }
        }
        else
        {
            mCreateAnimalContinue--;
            if( mCreateAnimalContinue <= 0 ){
                mCreateAnimalContinue = mCREATE_ANIMAL_CONTINUE;
                mCreateAnimalTime = kCREATE_ANIMAL_TIME_MAX;
            }
        }
        // 動物可以在場上的最大值增加
        mWaitTime_Max_Animal--;
        if( mWaitTime_Max_Animal <= 0 )
        {
            mMaxAnimal++;
            if( mMaxAnimal < kPROGRESS_MAX_ANIMAL1 ){
                mWaitTime_Max_Animal = kWAITTIME_MAX_ANIMAL_1;   
            }
            else if( mMaxAnimal < kPROGRESS_MAX_ANIMAL2 ){
                mWaitTime_Max_Animal = kWAITTIME_MAX_ANIMAL_2;   
            }
            else{
                mWaitTime_Max_Animal = kWAITTIME_MAX_ANIMAL_3;
            }
            if( mMaxAnimal > 16 ){
                mMaxAnimal = 16;
            }
        }
        // 所有動物的移動速度增加
        mAnimalSpeed += kANIMAL_MOVE_SPEED_EACH;
        if( mAnimalSpeed > kANIMAL_MOVE_SPEED_MAX ){
            mAnimalSpeed = kANIMAL_MOVE_SPEED_MAX; 
        }
    }
    
    
    // 動物彼此間交錯處理
    // 這個會確保位於螢幕下方的動物是被上方的動物給遮住
    // 這個也會做到一些效果,例如動物是被出現在階梯上
    private void __Order_Layer()
    {
        Animal pAnimal = null;
        HTObject        pObj;

        // 動物層強制交換
        pObj = Animal.GetListAll().pList.pHead;
        // Every animal is re-sorted against all others and all props each frame, so the cost grows
        // with the square of the animal count.
        while( pObj != null )
        {
            pAnimal = (Animal)pObj.obj;
            __Order_Layer( pAnimal );
            pObj = pObj.next;
        }
    }
    
    
    
    private void __Order_Layer( Animal pAnimal )
    {
        Animal pAnimal2 = null;
        StageProperty pProperty = null;
        HTObject        pObj;

        // 動物層強制交換
        pObj = Animal.GetListAll().pList.pHead;
        while( pObj != null )
        {
            pAnimal2 = (Animal)pObj.obj;
            if( pAnimal != pAnimal2 )
            {
                // Whenever the layer order disagrees with which animal has the larger mY,
                // HT_LayerInsertToBack reorders the pair. Equal mY leaves them alone.
                if( pAnimal.mY > pAnimal2.mY )
                {
                    if( ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal.pLayer ) > ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal2.pLayer ) )
                    {
                        ht2Game.HT_LayerInsertToBack( pCanvas_Animal, pAnimal2.pLayer, pAnimal.pLayer );
                    }
                }
                else if( pAnimal.mY < pAnimal2.mY )
                {
                    if( ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal.pLayer ) < ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal2.pLayer ) )
                    {
                        ht2Game.HT_LayerInsertToBack( pCanvas_Animal, pAnimal.pLayer, pAnimal2.pLayer );
                    }
                }
            }
            pObj = pObj.next;
        }
        // 動物層這個動物強制和階梯交換
        pObj = StageProperty.GetListAll().pList.pHead;
        while( pObj != null )
        {
            pProperty = (StageProperty)pObj.obj;
            // An animal and a prop are reordered the same way by mY, and the prop's shadow layer
            // moves with it. Here equal mY counts as the animal being lower.
            if( pAnimal.mY > pProperty.mY )
            {
                if( ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal.pLayer ) > ht2Game.HT_GetLayerOrder( pCanvas_Animal, pProperty.pLayer ) )
                {
                    ht2Game.HT_LayerInsertToFront( pCanvas_Animal, pAnimal.pLayer, pProperty.pLayer );
                    ht2Game.HT_LayerInsertToFront( pCanvas_Animal, pAnimal.pLayer, pProperty.pLayer_Shadow );
                }
            }
            else if( pAnimal.mY <= pProperty.mY )
            {
                if( ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal.pLayer ) < ht2Game.HT_GetLayerOrder( pCanvas_Animal, pProperty.pLayer ) )
                {
                    ht2Game.HT_LayerInsertToBack( pCanvas_Animal, pAnimal.pLayer, pProperty.pLayer_Shadow );
                    ht2Game.HT_LayerInsertToBack( pCanvas_Animal, pAnimal.pLayer, pProperty.pLayer );
                }
            }
            pObj = pObj.next;
        }
    }
    
    
    private void __AddScore( int x, int y, int Score )
    {
        // Double score doubles the points here, separately from the displayed multiplier.
        if( mIsDoubleScore ){
            Score *= 2;
        }
        // 顯示加分圖示
        PlusScore.Add( pCanvas_Score, x, y, Score );
        // 放到總分裡
        pScoreAndMoney.AddScore( Score );  
        
        // 破紀錄處理
        if( SaveGame.IsHaveScore && pScoreAndMoney.GetScore() > SaveGame.Score )
        {
            pScoreAndMoney.ShowNewRecord();
            Definition.mIsNew = true;    // 場景獎牌為新
        }            
        
        // 分數任務檢查
        pCheckMission.CheckScore( pScoreAndMoney.GetScore() );
    }
    
    
    private void __Heartbreak()
    {        
        // 扣除一顆心,記下受傷前的心數
        int CurrentHeart = pHeart.mCurrentHeart;
        // HurtHeart returns the index of the heart layer that broke. The break effect appears only
        // if a heart was left before the hit, but the mission check runs every time.
        int index = pHeart.HurtHeart();
        if( CurrentHeart > 0 )
        {
            float scale = ht2Game.HT_GetScaleX( pHeart.pLayer_Front[index] );
            int x = (int)( ht2Game.HT_GetX( pHeart.pLayer_Front[index] ) - 8 * scale );
            int y = (int)( ht2Game.HT_GetY( pHeart.pLayer_Front[index] ) - 4 * scale );
            // 顯示心破碎圖示
            Heartbreak.Add( pCanvas_Score, x, y, scale );        
        }
        // 失去心的任務檢查
        pCheckMission.CheckLoseHeart();        
    }
    
    
    private Definition.Cell __FindCell( int x, int y )
    {
        /** 這是棋盤經緯座標值 mCell[y][x] 一個裝七個格子，共六行 */         
        for( int i=0 ; i<Definition.kLAND_LINES_VERTICAL ; i++ )
        {
            for( int j=0 ; j<Definition.kLAND_LINES_HORIZONTAL ; j++ )
            {
                if( ht2Arithmetic.HT_AC_RectHitsPoint( mCell[i][j].x, mCell[i][j].y, mCell[i][j].width, mCell[i][j].height, x, y ) )
                {
                    return mCell[i][j];
                }
            }
        }
        return null;
    }
        
    
    private Definition.Cell __FindCell( Animal pAnimal )
    {
        /** 這是棋盤經緯座標值 mCell[y][x] 一個裝七個格子，共六行 */         
        for( int i=0 ; i<Definition.kLAND_LINES_VERTICAL ; i++ )
        {
            for( int j=0 ; j<Definition.kLAND_LINES_HORIZONTAL ; j++ )
            {
                if( ht2Arithmetic.HT_AC_RectHitsRect( mCell[i][j].x, mCell[i][j].y, mCell[i][j].width, mCell[i][j].height, 
                                                pAnimal.mX, pAnimal.mY, pAnimal.mWidth, pAnimal.mHeight ) )
                {
                    return mCell[i][j];
                }
            }
        }
        return null;
    }
    
    
    private boolean __Check_Cell_IsEmpty( Definition.Cell pCell, byte Check ) 
    {
        // Each set bit enables one scan, and scanning stops at the first occupant found. Drops are
        // tested as 1 by 1 points at their target. Ordinary props and coins are separate lists,
        // and bridge cells are tested as 1 by 1 points.
        boolean IsEmpty = true;
        // 動物
        if( (Check & kCHECK_ANIMAL) == kCHECK_ANIMAL && IsEmpty ) 
        {
            // 格子中是否有其他動物
            HTObject    pObj = Animal.GetListAll().pList.pHead;
            Animal      pAnimal = null;
            while( pObj != null )
            {
                pAnimal = (Animal)pObj.obj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pAnimal.mX, pAnimal.mY, pAnimal.mWidth, pAnimal.mHeight ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 落花
        if( (Check & kCHECK_ANIMAL_DROP) ==  kCHECK_ANIMAL_DROP && IsEmpty )
        {
            // 所有落花
            HTObject    pObj = AnimalDrop.GetHead();
            AnimalDrop  pDrop = null;
            while( pObj != null )
            {
                pDrop = (AnimalDrop)pObj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pDrop.mCreateX, pDrop.mCreateY, 1.0f, 1.0f ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 陷阱
        if( (Check & kCHECK_TRAP) ==  kCHECK_TRAP && IsEmpty )
        {
            // 所有陷阱
            HTObject    pObj = Traps.GetHead();
            Traps       pTrap = null;
            while( pObj != null )
            {
                pTrap = (Traps)pObj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pTrap.mX, pTrap.mY, pTrap.mWidth, pTrap.mHeight ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 一般物件
        if( (Check & kCHECK_STAGEPROPERTY) == kCHECK_STAGEPROPERTY && IsEmpty )
        {
            // 格子中是否有其他階梯
            StageProperty   pStair = null;

            HTObject    pObj = StageProperty.GetListNormal().pList.pHead;
            while( pObj != null )
            {
                pStair =  (StageProperty)pObj.obj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pStair.mX, pStair.mY, pStair.mWidth, pStair.mHeight ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 金錢
        if( (Check & kCHECK_COINS) == kCHECK_COINS && IsEmpty )
        {
            // 格子中是否有金錢
            StageProperty   pMoney = null;
            HTObject    pObj = StageProperty.GetListMoney().pList.pHead;
            while( pObj != null )
            {
                pMoney =  (StageProperty)pObj.obj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pMoney.mX, pMoney.mY, pMoney.mWidth, pMoney.mHeight ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 房子塔樁
        if( (Check & kCHECK_BRIDGE) == kCHECK_BRIDGE )
        {
            if( pCell_Bridge_Top != null && IsEmpty )
            {
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pCell_Bridge_Top.x, pCell_Bridge_Top.y, 1.0f, 1.0f ) )
                {
                    IsEmpty = false;
                }
            }
            if( pCell_Bridge_Left != null && IsEmpty )
            {
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pCell_Bridge_Left.x, pCell_Bridge_Left.y, 1.0f, 1.0f ) )
                {
                    IsEmpty = false;
                }
            }
            if( pCell_Bridge_Right != null && IsEmpty )
            {
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pCell_Bridge_Right.x, pCell_Bridge_Right.y, 1.0f, 1.0f ) )
                {
                    IsEmpty = false;
                }
            }
        }

        return IsEmpty;
    }
    
    
    /**
     * Row and column bounds are inclusive at the minimum and exclusive at the maximum: (1, 5, 1,
     * 6) covers 20 inner cells and (0, 6, 0, 7) all 42. Returns a random free cell or null.
     */
    private Definition.Cell __FindRandomEmptyCell( int MinVertical, int MaxVertical, int MinHorizontal, int MaxHorizontal, byte Check )
    {
        Definition.Cell pCell = null;
        
        // The random sequence is shared by several methods here, so it is cleaned before filling
        // and again after the draw.
        ht2UnixTime.HT_UT_CustomSequenceClean();        
        for( int i=MinVertical ; i<MaxVertical ; i++ )
        {
            for( int j=MinHorizontal ; j<MaxHorizontal ; j++ )
            {
                if( __Check_Cell_IsEmpty( mCell[i][j], Check ) )
                {
                    // 空格加入亂數序列
                    ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[i][j].index );
                }
            }
        }
        ht2UnixTime.HT_UT_CustomSequence();
        ht2UnixTime.HT_UT_CustomSequenceSeekHead();
        if( ht2UnixTime.HT_UT_CustomSequenceIsEOF() == 0 )
        {
            int num = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
            int i = num / Definition.kLAND_LINES_HORIZONTAL;
            int j = num % Definition.kLAND_LINES_HORIZONTAL;
            pCell = mCell[i][j];
        }
        ht2UnixTime.HT_UT_CustomSequenceClean();    
        return pCell;
    }
    
    
    /**
     * Same draw over the 22 border cells: rows 0 and 5 in full and columns 0 and 6 of rows 1 to 4.
     */
    private Definition.Cell __FindRandomEmptyCell2( byte Check )
    {
        Definition.Cell pCell = null;
        
        ht2UnixTime.HT_UT_CustomSequenceClean();        
        for( int i=0 ; i<7 ; i++ )
        {
            if( __Check_Cell_IsEmpty( mCell[0][i], Check ) )
            {
                // 空格加入亂數序列
                ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[0][i].index );
            }
            if( __Check_Cell_IsEmpty( mCell[5][i], Check ) )
            {
                // 空格加入亂數序列
                ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[5][i].index );
            }
        }
        for( int i=1 ; i<5 ; i++ )
        {
            if( __Check_Cell_IsEmpty( mCell[i][0], Check ) )
            {
                // 空格加入亂數序列
                ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[i][0].index );
            }
            if( __Check_Cell_IsEmpty( mCell[i][6], Check ) )
            {
                // 空格加入亂數序列
                ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[i][6].index );
            }
        }
        ht2UnixTime.HT_UT_CustomSequence();
        ht2UnixTime.HT_UT_CustomSequenceSeekHead();
        if( ht2UnixTime.HT_UT_CustomSequenceIsEOF() == 0 )
        {
            int num = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
            int i = num / Definition.kLAND_LINES_HORIZONTAL;
            int j = num % Definition.kLAND_LINES_HORIZONTAL;
            pCell = mCell[i][j];
        }
        ht2UnixTime.HT_UT_CustomSequenceClean();
        return pCell;
    }
    
    
    private void __Save()
    {                
        // 存分數
        if( SaveGame.Score < pScoreAndMoney.GetScore() )
        {
            SaveGame.SetScore( pScoreAndMoney.GetScore() );
            SaveGame.IsHaveScore = true;
        }
        // 本次遊戲賺到的錢        
        SaveGame.AddMoney( pScoreAndMoney.GetMoney() );
        SaveGame.SaveSystem();
        
        // 分數上傳
        GameCenter.ReportScore( pScoreAndMoney.GetScore() );
    }

}
