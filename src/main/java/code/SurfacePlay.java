package code;
import HuiTwo2D.Sources.HTObjectList;
import Sources.SurfaceBasic;
import code.play.animal.Animal;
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

public class SurfacePlay extends SurfaceBasic{

	
	/**
	 * Fixed 6 by 7 grid, so the first index must stay within 0..5 and the second within 0..6.
	 */
	private Definition.Cell		mCell [][] = new Definition.Cell[6][7];
	private Definition.Cell		mCell_Mainland;
	private Definition.Cell		pCell_Bridge_Left, pCell_Bridge_Right, pCell_Bridge_Top;
	/**
	 * A byte field starts at 0, so before any assignment the status equals kMAIN_NULL. The same
	 * holds for the tutorial, finger and progress statuses and their NULL values.
	 */
	private byte				mMainStatus;
	
	private byte				mProgressStatus;
	private int				mCreateAnimalTime;
	private int				mCreateAnimalContinue;
	private int				mCREATE_ANIMAL_CONTINUE;
	private int				mCREATE_ANIMAL_REDUCED_TIME;
	private int				mCREATE_ANIMAL_TIME_MIN;
	private int				mMaxAnimal;
	private int				mCombo_Wolf;
	private float				mAnimalSpeed;
	private boolean				mIsAllowCreateTrap;
	private boolean				mIsDoubleScore;
	private boolean				mIsTimeSlowly;
	private CheckMission		pCheckMission;
	private boolean				mIsCheckTouch;						// each touch, start recording
	private Animal				pCurrentTouch_Animal;
	private int				mCurrentTouch_X, mCurrentTouch_Y, mCurrentTouch_Time;
	/**
	 * Each rectangle holds four ints.
	 */
	private int[]				mRect_Pause = new int[4];
	private int[]				mRect_Button_true = new int[4];
	private int[]				mRect_Button_No = new int[4];
	
	/**
	 * Starts at 0, which is neither kSURFACE_HOME nor kSURFACE_MISSION.
	 */
	private byte				mChangeSurface;					// change to mission or home

	private int				mEnterDoor_Error_Top, mEnterDoor_Error_Left, mEnterDoor_Error_Right;

	// tutorials
	private byte				mTutorialsStatus;
	private byte				mFingerStatus;

	// wait times
	private int				mWaitTime_CreateAnimal;
	private int				mWaitTime_CreateMintOfMoney;
	private int				mWaitTime_CreateMoney;
	private int				mWaitTime_CreateStageProperty;
	private int				mWaitTime_CreateWolf;
	private int				mWaitTime_DoubleScore;
	private int				mWaitTime_GameOver;
	private int				mWaitTime_Max_Animal;
	private int				mWaitTime_Revival;
	private int				mWaitTime_SpeedUp;
	private int				mWaitTime_TimeSlowly;
	private int				mWaitTime_Tutorial;

	// play sources
	private AnimalIndicate		pAnimalIndicate;
	private Clock				pClock;
	private Dialog				pDialog;
	private Fence				pFence;
	private Heart				pHeart;
	private Help				pHelp;
	private House				pHouse;
	private ItemBar				pItemBar;
	private ScoreAndMoney		pScoreAndMoney;
	private SpeedUp				pSpeedUp;
	private HTObjectList		pMintOfMoneyList;

	// canvases
	private long				pCanvas_Animal, pCanvas_Back, pCanvas_Clock, pCanvas_Dialog, pCanvas_Fence, pCanvas_Front;
	private long				pCanvas_Ground, pCanvas_Menu, pCanvas_Mission, pCanvas_Score;

	// frames
	private long				pFrame_Background, pFrame_BackgroundL, pFrame_BackgroundR;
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
	
	private final int			kTOUCH_TIME					= (int)(30.0F * Definition.kSPEED_HALVE);
	/**
	 * The tutorial touch window is twice the normal one, 60 units against 30, both times
	 * kSPEED_HALVE.
	 */
	private final int			kTOUCH_TIME_TUTORIALS			= (int)(Definition.kSPEED_HALVE * 60.0F);
	private final int			kTOUCH_MIN_DIRECTION			= 5;
	/**
	 * Durations are a count times 60, scaled by Definition.kSPEED_HALVE and truncated to int. For
	 * example, this one is 60 * 30 = 1800 units times kSPEED_HALVE.
	 */
	private final int			kSPEED_UP_TIME					= (int)(Definition.kSPEED_HALVE * 60.0F * 30.0F);
	private final int			kCREATE_ANIMAL_TIME_MAX		= (int)(Definition.kSPEED_HALVE * 60.0F * 4.0F);
	/**
	 * The spawn floors fall with the level, 120, 108 and 96 units times kSPEED_HALVE. The
	 * 2.0-style literals are double, so the product is computed in double before truncation.
	 */
	private final int			kCREATE_ANIMAL_TIME_MIN1		= (int)(Definition.kSPEED_HALVE * 60.0F * 2.0);
	private final int			kCREATE_ANIMAL_TIME_MIN2		= (int)(Definition.kSPEED_HALVE * 60.0F * 1.8);
	private final int			kCREATE_ANIMAL_TIME_MIN3		= (int)(Definition.kSPEED_HALVE * 60.0F * 1.6);
	/**
	 * Levels 3 and 4 share the same floor and reduction, so only the continue count of 4 sets
	 * level 4 apart.
	 */
	private final int			kCREATE_ANIMAL_TIME_MIN4		= (int)(Definition.kSPEED_HALVE * 60.0F * 1.6);
	private final int			kCREATE_ANIMAL_REDUCED_TIME1	= (int)(Definition.kSPEED_HALVE * 60.0F * 1.0F);
	private final int			kCREATE_ANIMAL_REDUCED_TIME2	= (int)(Definition.kSPEED_HALVE * 60.0F * 1.1);
	private final int			kCREATE_ANIMAL_REDUCED_TIME3	= (int)(Definition.kSPEED_HALVE * 60.0F * 1.2);
	private final int			kCREATE_ANIMAL_REDUCED_TIME4	= (int)(Definition.kSPEED_HALVE * 60.0F * 1.2);
	private final int			kCREATE_ANIMAL_CONTINUE1		= 1;
	private final int			kCREATE_ANIMAL_CONTINUE2		= 2;
	private final int			kCREATE_ANIMAL_CONTINUE3		= 3;
	private final int			kCREATE_ANIMAL_CONTINUE4		= 4;

	private final int			kCREATE_WOLF_TIME 			= (int)(Definition.kSPEED_HALVE * 60.0F * 45.0F);
	private final int			kCREATE_STAGE_PROPERTY_TIME 	= (int)(Definition.kSPEED_HALVE * 60.0F * 45.0F);
	private final int			kCREATE_MONEY_TIME			= (int)(Definition.kSPEED_HALVE * 60.0F * 8.0F);
	private final int			kCREATE_MIN_OF_MONEY_TIME		= (int)(Definition.kSPEED_HALVE * 60.0F * 25.0F);

	/**
	 * Animal speed spans 1 to 2 times kSPEED_DOUBLE, so steps of kANIMAL_MOVE_SPEED_EACH give 20
	 * increments from min to max.
	 */
	private final float 		kANIMAL_MOVE_SPEED_MAX		= 2.0F * Definition.kSPEED_DOUBLE;
	private final float 		kANIMAL_MOVE_SPEED_MIN		= 1.0F * Definition.kSPEED_DOUBLE;
	private final float 		kANIMAL_MOVE_SPEED_EACH		= 0.05F * Definition.kSPEED_DOUBLE;
	private final float 		kWOLF_MOVE_SPEED			= 3.0F * Definition.kSPEED_DOUBLE;

	/**
	 * These progress thresholds rise in steps of 10. Keep them ascending.
	 */
	private final int			kPROGRESS_UP_1				= 20;
	private final int			kPROGRESS_UP_2				= 30;
	private final int			kPROGRESS_UP_3				= 40;
	
	private final int			kWAITTIME_TIME_SLOWLY			= (int)(Definition.kSPEED_HALVE * 60.0F * 15.0F);
	private final int			kWAITTIME_TIME_SLOWLY_EACH		= (int)(Definition.kSPEED_HALVE * 60.0F * 10.0F);

	private final int			kWAITTIME_DOUBLE_SCORE			= (int)(Definition.kSPEED_HALVE * 60.0F * 30.0F);
	private final int			kWAITTIME_DOUBLE_SCORE_EACH	= (int)(Definition.kSPEED_HALVE * 60.0F * 5.0F);

	private final int			kWAITTIME_DOOR_CLOSE			= (int)(Definition.kSPEED_HALVE * 60.0F * 3.0F);
	/**
	 * Unlike the other wait times, this one is kept as a float and is not truncated.
	 */
	private final float			kWAITTIME_DOOR_CLOSE_EACH		= Definition.kSPEED_HALVE * 60.0F * 0.5F;

	private final int			kPROGRESS_MAX_ANIMAL1			= 4;
	private final int			kPROGRESS_MAX_ANIMAL2			= 15;

	private final int			kWAITTIME_MAX_ANIMAL_1		= 1;
	private final int			kWAITTIME_MAX_ANIMAL_2		= 2;
	private final int			kWAITTIME_MAX_ANIMAL_3		= 4;
	
	private final int			kWAITTIME_GAMEOVER			= (int)(40.0F * Definition.kSPEED_HALVE);
	private final int			kENTER_DOOR_ERROR_MAX			= 2;
	/**
	 * Score steps grow by a factor of ten, 1, 10 and 100.
	 */
	private final int			kSCORE_1					= 1;
	private final int			kSCORE_2					= 10;
	private final int			kSCORE_3					= 100;
	private final int			kWAITTIME_REVIVAL			= (int)(20.0F * Definition.kSPEED_HALVE);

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
	/**
	 * The status values jump from 9 to multiples of 16, and every one must fit a signed byte, so
	 * 112 is the highest such step that still compiles.
	 */
	private final byte			kMAIN_UFO_CATCH_OVER		= 16;
	private final byte			kMAIN_BUY_COINS			= 32;
	private final byte			kMAIN_BUYING				= 48;
	private final byte			kMAIN_SHOW_LOADING		= 64;
	private final byte			kMAIN_CHANGE_SURFACE		= 80;
	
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

	private final byte				kFINGER_NULL				= 0;					// no finger
	private final byte				kFINGER_1					= 1;						// first finger
	private final byte				kFINGER_2					= 2;						// second finger
	private final byte				kFINGER_3					= 3;						// third finger

	private final byte				kPROGRESS_NULL			= 0;					// nothing
	private final byte				kPROGRESS_NORMAL1		= 1;
	private final byte				kPROGRESS_NORMAL2		= 2;
	private final byte				kPROGRESS_NORMAL3		= 3;
	private final byte				kPROGRESS_NORMAL_OVER	= 4;			// normal over

	// change surface
	private final byte			kSURFACE_HOME				= 1;
	private final byte			kSURFACE_MISSION			= 2;

	/**
	 * Direction and position codes start at 1, so 0 matches none of them.
	 */
	private final byte			kRELATIVE_DIRECTION_TOP = 1;
	private final byte			kRELATIVE_DIRECTION_BOTTOM = 2;
	private final byte			kRELATIVE_DIRECTION_LEFT = 3;
	private final byte			kRELATIVE_DIRECTION_RIGHT = 4;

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
	private final byte			kCHECK_ANIMAL_DROP = 2;
	private final byte			kCHECK_TRAP = 4;
	private final byte			kCHECK_STAGEPROPERTY = 8;
	private final byte			kCHECK_COINS = 16;
	private final byte			kCHECK_BRIDGE = 32;
	/**
	 * kCHECK_ALL is 1|2|4|8|16|32 = 63. A new flag must take the next free bit and be added here,
	 * and 64 is the only bit left in a signed byte.
	 */
	private final byte			kCHECK_ALL = 63;
}
