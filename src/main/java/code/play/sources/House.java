/*
 * Drives the three animal houses of the play field (top, left and right), each with three upgrade
 * levels, a bridge plate with an animal icon and three level stars, a warning marker and a shield
 * glow. Init_Resources must run first: it fills the static frame sets and sound ids that the
 * constructor then builds image layers from, and Free_Resources releases them. Reset places and
 * hides everything per round, the Show, OpenDoor, LevelUp and LevelDown calls change one side's
 * state, and Work is polled to finish level swaps, close doors by timer, fade warnings, end the
 * highlight and stop the looping show sound. Pause and Resume freeze and restart the layer
 * animations.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2UnixTime;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

public class House
{
	/**
	 * Warning marker states for the three mStatus_Wrong fields: NULL means no marker, PLAY means
	 * the fade started by a LevelDown call is still running and Work must hide it once the alpha
	 * animation reports state 2.
	 */
	private static final byte kWRONG_STATUS_NULL			= 0;
	private static final byte kWRONG_STATUS_PLAY			= 1;
	
	/**
	 * Public constant not read inside this class; mEXP fields are only cleared here.
	 */
	public static final int kHOUSE_LEVEL_UP_EXP			= 10;
	
	/**
	 * Countdowns loaded into the public mWaitTime fields by Reset: the left value is 60 * 30
	 * scaled by kSPEED_HALVE, the right one is twice that, and the top one is just 1.
	 */
	private static final int kHOUSE_SHOW_TIME_LEFT			= (int)(Definition.kSPEED_HALVE * 60.0f * 30.0f);
	private static final int kHOUSE_SHOW_TIME_RIGHT			= (int)(Definition.kSPEED_HALVE * 60.0f * 60.0f);
	private static final int kHOUSE_SHOW_TIME_TOP			= 1;
	
	/**
	 * Per-side level state: LevelUp and LevelDown set CHANGE, and Work sets it back to NULL once
	 * every level layer of that side has stopped animating and the new level has been drawn.
	 */
	private static final byte kHOUSE_LEVEL_CHANGE			= 1;
	private static final byte kHOUSE_LEVEL_NULL				= 0;
	
	/**
	 * Animal type of each side, shared by all instances and set once in Init_Resources (sheep top,
	 * cattle left, pig right); Reset uses it to pick bridge and icon frames.
	 */
	private static byte mLocal_Type_Top						= 0;
	private static byte mLocal_Type_Left					= 0;
	private static byte mLocal_Type_Right					= 0;
	
	//房子的图标
	private static long pFrame_Bridge_Icon_Top				= 0;
	/**
	 * Icon frame sets, three frames each, one per animal; the left and right icons share one set
	 * and the right layer is mirrored.
	 */
	private static long pFrame_Bridge_Icon_LR				= 0;
	//房子的框
	private static long pFrame_Bridge_Vertical				= 0;
	/**
	 * Bridge plate frame sets with three frames, chosen per animal type in Reset.
	 */
	private static long pFrame_Bridge_Horizontal			= 0;
	//星星
	private static long pFrame_Bridge_Star					= 0;
	//房子等级变化时的警告
	private static long pFrame_Wrong 						= 0;
	//房子等级
	private static long pFrame_Top_LV1						= 0;
	/**
	 * House frame sets per side and level. Top LV1 holds four frames and top LV2/LV3 five; each
	 * left and right set is three closed frames joined with one open-door frame, four in all.
	 */
	private static long pFrame_Top_LV2						= 0;
	private static long pFrame_Top_LV3						= 0;
	private static long pFrame_Left_LV1						= 0;
	private static long pFrame_Left_LV2						= 0;
	private static long pFrame_Left_LV3						= 0;
	private static long pFrame_Right_LV1					= 0;
	private static long pFrame_Right_LV2					= 0;
	private static long pFrame_Right_LV3					= 0;
	/**
	 * Shield glow frame sets with six frames, animated 0..5 by the Show_Light methods.
	 */
	private static long pFrame_Light_Top					= 0;
	private static long pFrame_Light_LR						= 0;
	
	/**
	 * Sound ids from Sound.loadSound, valid only between Init_Resources and Free_Resources.
	 */
	private static int pSound_Close_Door					= 0;
	private static int pSound_Open_Door						= 0;
	private static int pSound_HouseShow						= 0;
	private static int pSound_BodyImpactHouse				= 0;
	
	/**
	 * One layer per level (index 0..2) for each side; only the layer at the current level is meant
	 * to stay visible once Work has settled a level change.
	 */
	private long[] pLayer_House_Top							= null;
	private long[] pLayer_House_Left						= null;
	private long[] pLayer_House_Right						= null;
	
	/**
	 * Bridge plate layers; the Show_Light methods read their visibility to tell whether a side has
	 * been shown.
	 */
	public long pLayer_Bridge_Top							= 0;
	public long pLayer_Bridge_Left							= 0;
	public long pLayer_Bridge_Right							= 0;
	private long pLayer_Bridge_Icon_Top						= 0;
	private long pLayer_Bridge_Icon_Left					= 0;
	private long pLayer_Bridge_Icon_Right					= 0;
	/**
	 * Three star layers per side; star i shows frame 1 when i is at most the side's level and
	 * frame 0 otherwise.
	 */
	private long[] pLayer_Bridge_Star_Top					= null;
	private long[] pLayer_Bridge_Star_Left					= null;
	private long[] pLayer_Bridge_Star_Right					= null;
	/**
	 * Warning marker layers, faded by LevelDown and hidden by Work when the fade ends.
	 */
	private long pLayer_Bridge_Wrong_Top					= 0;
	private long pLayer_Bridge_Wrong_Left					= 0;
	private long pLayer_Bridge_Wrong_Right					= 0;
	private long pLayer_Light_Top							= 0;
	private long pLayer_Light_Left							= 0;
	private long pLayer_Light_Right							= 0;
	
	/**
	 * Public hit areas in canvas units; Reset rewrites the y of the left and right bridge and door
	 * cells on each round.
	 */
	public Definition.Cell mCell_Bridge_Top 				= null;
	public Definition.Cell mCell_Bridge_Left 				= null;
	public Definition.Cell mCell_Bridge_Right 				= null;
	public Definition.Cell mCell_Door_Top					= null;
	public Definition.Cell mCell_Door_Left					= null;
	public Definition.Cell mCell_Door_Right					= null;
	
	/**
	 * Level change state per side, compared against kHOUSE_LEVEL_CHANGE in Work and against
	 * kHOUSE_LEVEL_NULL in __House_Sound_Work.
	 */
	public byte mStatus_Top									= kHOUSE_LEVEL_NULL;
	public byte mStatus_Left								= kHOUSE_LEVEL_NULL;
	public byte mStatus_Right								= kHOUSE_LEVEL_NULL;
	private byte mStatus_Wrong_Top							= kWRONG_STATUS_NULL;
	private byte mStatus_Wrong_Left							= kWRONG_STATUS_NULL;
	private byte mStatus_Wrong_Right						= kWRONG_STATUS_NULL;
	
	/**
	 * Current level per side, used directly as the index into the three-element house and star
	 * arrays; Reset sets it to -1, and LevelUp caps it at 2.
	 */
	public int mLevel_Top									= 0;
	public int mLevel_Left									= 0;
	public int mLevel_Right									= 0;
	public int mEXP_Top										= 0;
	public int mEXP_Left									= 0;
	public int mEXP_Right									= 0;
	/**
	 * Open-door streak per side, raised by each OpenDoor call up to 4 and cleared whenever the
	 * door closes or the level changes.
	 */
	public int mCombo_Top									= 0;
	public int mCombo_Left									= 0;
	public int mCombo_Right									= 0;
	/**
	 * Remaining Work ticks of the level-up highlight; when it runs out Work sets brightness back
	 * to 0 on all three level layers.
	 */
	private int mBrightnessTime_Top							= 0;
	private int mBrightnessTime_Left						= 0;
	private int mBrightnessTime_Right						= 0;
	
	/**
	 * Whether each door is open and how many more Work ticks it stays open before Work closes it.
	 */
	private boolean mIsDoorOpen_Top							= false;
	private boolean mIsDoorOpen_Left						= false;
	private boolean mIsDoorOpen_Right						= false;
	private int mDoorCloseTime_Top							= 0;
	private int mDoorCloseTime_Left							= 0;
	private int mDoorCloseTime_Right						= 0;
	
	/**
	 * Public show flags and wait timers; this class only resets them, to false and to the
	 * kHOUSE_SHOW_TIME values.
	 */
	public boolean mIsHouseShow_Top							= false;
	public boolean mIsHouseShow_Left						= false;
	public boolean mIsHouseShow_Right						= false;
	public int mWaitTime_Top								= 0;
	public int mWaitTime_Left								= 0;
	public int mWaitTime_Right								= 0;
	
	/**
	 * Play handles of the looping house-show sound per side; 0 means none is playing, which is
	 * what lets Show, LevelUp and LevelDown start it only once.
	 */
	private int mSoundIndexTop								= 0;
	private int mSoundIndexLeft								= 0;
	private int mSoundIndexRight							= 0;

	/**
	 * Loads all shared frame sets and sounds; must run before any House is constructed, because
	 * the constructor passes these static handles to new layers. pTexSheephouse3 is the sheet
	 * holding bridges, icons, stars, the warning mark and shield glows; the house pictures come
	 * from separately named textures.
	 */
	public static void Init_Resources(AssetManager assetManager, long pTexSheephouse3)
	{
		mLocal_Type_Top = Definition.kANIMAL_TYPE_SHEEP;
		mLocal_Type_Left = Definition.kANIMAL_TYPE_CATTLE;
		mLocal_Type_Right = Definition.kANIMAL_TYPE_PIG;
		
		// Texture handles looked up by file name; only their frames are kept, in the static
		// fields.
		long pTexture_Top_LV1 = 0;
		long pTexture_Top_LV2 = 0;
		long pTexture_Top_LV3 = 0;
		long pTexture_Left_IN = 0;
		long pTexture_Left_LV1 = 0;
		long pTexture_Left_LV2 = 0;
		long pTexture_Left_LV3 = 0;
		long pTexture_Right_IN = 0;
		long pTexture_Right_LV1 = 0;
		long pTexture_Right_LV2 = 0;
		long pTexture_Right_LV3 = 0;
		
		// IN textures hold the open-door pictures used as the last frame of the left and right
		// houses.
		pTexture_Top_LV1 =  ht2Game.HT_GetTextureFromName("sheepBLV1.png");
		pTexture_Top_LV2 =  ht2Game.HT_GetTextureFromName("sheepBLV2.png");
		pTexture_Top_LV3 =  ht2Game.HT_GetTextureFromName("sheepBLV3.png");
		pTexture_Left_IN =  ht2Game.HT_GetTextureFromName("cowAIN.png");
		pTexture_Left_LV1 =  ht2Game.HT_GetTextureFromName("cowALV1.png");
		pTexture_Left_LV2 =  ht2Game.HT_GetTextureFromName("cowALV2.png");
		pTexture_Left_LV3 =  ht2Game.HT_GetTextureFromName("cowALV3.png");
		pTexture_Right_IN =  ht2Game.HT_GetTextureFromName("pigAIN.png");
		pTexture_Right_LV1 =  ht2Game.HT_GetTextureFromName("pigALV1.png");
		pTexture_Right_LV2 =  ht2Game.HT_GetTextureFromName("pigALV2.png");
		pTexture_Right_LV3 =  ht2Game.HT_GetTextureFromName("pigALV3.png");
		
		//房子的框
		float fRect_Bridge_Horizontal[] = 
		{  
			0.0f,   0.0f,  67.0f,  43.0f,
			0.0f, 417.0f,  67.0f,  43.0f,
			0.0f, 465.0f,  67.0f,  43.0f, 
		};
		// Each rect array lists x, y, width, height per frame, and the count passed must match the
		// number of rows, here 3.
		pFrame_Bridge_Horizontal = ht2Game.HT_CreateFrame3( pTexSheephouse3, fRect_Bridge_Horizontal, 3 );
		
		float fRect_Bridge_Vertical[] = 
		{  
			68.0f,   0.0f,  42.0f,  48.0f,
			68.0f, 417.0f,  42.0f,  48.0f,
			68.0f, 465.0f,  42.0f,  48.0f, 
		};
		pFrame_Bridge_Vertical = ht2Game.HT_CreateFrame3( pTexSheephouse3, fRect_Bridge_Vertical, 3 );
		
		float fRect_Bridge_Icon_LR[] = 
		{  
			111.0f,   0.0f,  26.0f,  24.0f,
		    137.0f,   0.0f,  26.0f,  24.0f,
			163.0f,   0.0f,  26.0f,  24.0f, 
		};
		pFrame_Bridge_Icon_LR = ht2Game.HT_CreateFrame3( pTexSheephouse3, fRect_Bridge_Icon_LR, 3 );
		
		float fRect_Bridge_Icon_Top[] = 
		{  
			111.0f,  24.0f,  27.0f,  20.0f,
			138.0f,  24.0f,  27.0f,  20.0f,
			165.0f,  24.0f,  27.0f,  20.0f, 
		};
		pFrame_Bridge_Icon_Top = ht2Game.HT_CreateFrame3( pTexSheephouse3, fRect_Bridge_Icon_Top, 3 );
		
		//星星
		float[] fRect_Bridge_Star = 
		{  
			190.0f,   0.0f,  9.0f,  8.0f,
			199.0f,   0.0f,  9.0f,  8.0f,
		};
		// Two star frames: index 0 is the unlit star and index 1 the lit one, as set by the star
		// loops.
		pFrame_Bridge_Star = ht2Game.HT_CreateFrame3( pTexSheephouse3, fRect_Bridge_Star, 2 );
		
		//房子等级变化时的警告
		float[] fRect_Worng = 
		{  
			192.0f,  27.0f, 21.0f,  20.0f,
		};
		pFrame_Wrong = ht2Game.HT_CreateFrame3( pTexSheephouse3, fRect_Worng, 1 );
		
		//房子的图片
		float[] fRect_Top_LV1 = 
		{  
			0.0f,   0.0f, 233.0f, 100.0f,
			0.0f, 100.0f, 233.0f, 100.0f,
			0.0f, 200.0f, 233.0f, 100.0f,
			0.0f, 400.0f, 233.0f, 100.0f,
		};
		// LV1 skips the row at y 300, so for LV1 the row at y 400 becomes frame 3, while for LV2
		// and LV3 it is frame 4; the OpenDoor and close-door code picks 3 or 4 by level to match.
		float[] fRect_Top_LV2andLV3 = 
		{  
			0.0f,   0.0f, 233.0f, 100.0f,
			0.0f, 100.0f, 233.0f, 100.0f,
			0.0f, 200.0f, 233.0f, 100.0f,
			0.0f, 300.0f, 233.0f, 100.0f,
			0.0f, 400.0f, 233.0f, 100.0f,
		};
		// Top LV1 gets 4 frames and LV2/LV3 get 5.
		pFrame_Top_LV1 = ht2Game.HT_CreateFrame3( pTexture_Top_LV1, fRect_Top_LV1, 4 );
		pFrame_Top_LV2 = ht2Game.HT_CreateFrame3( pTexture_Top_LV2, fRect_Top_LV2andLV3, 5 );
		pFrame_Top_LV3 = ht2Game.HT_CreateFrame3( pTexture_Top_LV3, fRect_Top_LV2andLV3, 5 );
		
		// Three closed-house frames side by side, 145 wide, reused for every left and right level.
		float[] fRect_Left = 
		{  
			0.0f,   0.0f, 145.0f, 239.0f,
			145.0f, 0.0f, 145.0f, 239.0f,
			290.0f, 0.0f, 145.0f, 239.0f,
		};
		// One open-door rect per level, cut from the IN texture at x 0, 145 and 290 for LV1, LV2
		// and LV3.
		float[] fRect_Left_LV1_Open = 
		{  
			0.0f,   0.0f, 145.0f, 239.0f,
		};
		float[] fRect_Left_LV2_Open = 
		{  
			145.0f,   0.0f, 145.0f, 239.0f,
		};
		float[] fRect_Left_LV3_Open = 
		{  
			290.0f,   0.0f, 145.0f, 239.0f,
		};
		
		// Joins 3 closed frames with 1 open frame so frames 0..2 are the closed animation and
		// frame 3 is the open door; the two source frame sets are freed right after joining, so
		// only the joined set stays held in the static field.
		long pFrame_Left_LV1_Close = ht2Game.HT_CreateFrame3( pTexture_Left_LV1, fRect_Left, 3 );
		long pFrame_Left_LV1_Open = ht2Game.HT_CreateFrame3( pTexture_Left_IN, fRect_Left_LV1_Open, 1 );
		pFrame_Left_LV1 = ht2Game.HT_ConcatenateFrame( pFrame_Left_LV1_Close, pFrame_Left_LV1_Open );
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV1_Close);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV1_Open);
		long pFrame_Left_LV2_Close = ht2Game.HT_CreateFrame3( pTexture_Left_LV2, fRect_Left, 3 );
		long pFrame_Left_LV2_Open = ht2Game.HT_CreateFrame3( pTexture_Left_IN, fRect_Left_LV2_Open, 1 );
		pFrame_Left_LV2 = ht2Game.HT_ConcatenateFrame( pFrame_Left_LV2_Close, pFrame_Left_LV2_Open );
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV2_Close);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV2_Open);
		long pFrame_Left_LV3_Close = ht2Game.HT_CreateFrame3( pTexture_Left_LV3, fRect_Left, 3 );
		long pFrame_Left_LV3_Open = ht2Game.HT_CreateFrame3( pTexture_Left_IN, fRect_Left_LV3_Open, 1 );
		pFrame_Left_LV3 = ht2Game.HT_ConcatenateFrame( pFrame_Left_LV3_Close, pFrame_Left_LV3_Open );
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV3_Close);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV3_Open);
		
		// The right houses reuse the left rects with pig textures; their layers are mirrored in
		// the constructor.
		long pFrame_Right_LV1_Close = ht2Game.HT_CreateFrame3( pTexture_Right_LV1, fRect_Left, 3 );
		long pFrame_Right_LV1_Open = ht2Game.HT_CreateFrame3( pTexture_Right_IN, fRect_Left_LV1_Open, 1 );
		pFrame_Right_LV1 = ht2Game.HT_ConcatenateFrame( pFrame_Right_LV1_Close, pFrame_Right_LV1_Open );
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV1_Close);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV1_Open);
		long pFrame_Right_LV2_Close = ht2Game.HT_CreateFrame3( pTexture_Right_LV2, fRect_Left, 3 );
		long pFrame_Right_LV2_Open = ht2Game.HT_CreateFrame3( pTexture_Right_IN, fRect_Left_LV2_Open, 1 );
		pFrame_Right_LV2 = ht2Game.HT_ConcatenateFrame( pFrame_Right_LV2_Close, pFrame_Right_LV2_Open );
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV2_Close);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV2_Open);
		long pFrame_Right_LV3_Close = ht2Game.HT_CreateFrame3( pTexture_Right_LV3, fRect_Left, 3 );
		long pFrame_Right_LV3_Open = ht2Game.HT_CreateFrame3( pTexture_Right_IN, fRect_Left_LV3_Open, 1 );
		pFrame_Right_LV3 = ht2Game.HT_ConcatenateFrame( pFrame_Right_LV3_Close, pFrame_Right_LV3_Open );
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV3_Close);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV3_Open);
		
		//保护罩
		float[] fRect_Light_Top = 
		{  
			0.0f,   178.0f,  64.0f,  64.0f,
			64.0f,  178.0f,  64.0f,  64.0f,
			128.0f, 178.0f,  64.0f,  64.0f,
			192.0f, 178.0f,  64.0f,  64.0f,
			256.0f, 178.0f,  64.0f,  64.0f,
			320.0f, 178.0f,  64.0f,  64.0f, 
		};
		// Six 64 by 64 glow frames in one row at y 178 of the shared sheet.
		pFrame_Light_Top = ht2Game.HT_CreateFrame3( pTexSheephouse3, fRect_Light_Top, 6 );
		
		// Six 39 by 67 glow frames for the side houses; the right layer is mirrored.
		float[] fRect_Light_LR = 
		{  
			239.0f,  111.0f,  39.0f,  67.0f,
			278.0f,  111.0f,  39.0f,  67.0f,
			317.0f,  111.0f,  39.0f,  67.0f,
			356.0f,  111.0f,  39.0f,  67.0f,
			395.0f,  111.0f,  39.0f,  67.0f,
			434.0f,  111.0f,  39.0f,  67.0f, 
		};
		pFrame_Light_LR = ht2Game.HT_CreateFrame3( pTexSheephouse3, fRect_Light_LR, 6 );
		
		//声音
		pSound_Close_Door		= Sound.loadSound(assetManager, "Sounds/Play/", "CloseDoor.mp3");
		// All four sounds load from the same asset folder; their ids are freed in Free_Resources.
		pSound_Open_Door		= Sound.loadSound(assetManager, "Sounds/Play/", "OpenDoor.mp3");
		pSound_HouseShow		= Sound.loadSound(assetManager, "Sounds/Play/", "HouseShow.mp3");
		pSound_BodyImpactHouse	= Sound.loadSound(assetManager, "Sounds/Play/", "BodyImpactHouse.mp3");
	}
	
	/**
	 * Releases every static frame set and sound loaded by Init_Resources and zeroes each handle;
	 * layers built by House instances from these frames are not removed here.
	 */
	public static void Free_Resources()
	{	
		//房子的框
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Bridge_Horizontal);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Bridge_Vertical);
		pFrame_Bridge_Horizontal = 0;
		pFrame_Bridge_Vertical = 0;

		//房子的图标
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Bridge_Icon_LR);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Bridge_Icon_Top);
		pFrame_Bridge_Icon_LR = 0;
		pFrame_Bridge_Icon_Top = 0;
		
		//星星
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Bridge_Star);
		pFrame_Bridge_Star = 0;
		
		//房子等级变化时的警告
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Wrong);
		pFrame_Wrong = 0;
		
		//房子
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Top_LV1);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Top_LV2);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Top_LV3);
		pFrame_Top_LV1 = 0;
		pFrame_Top_LV2 = 0;
		pFrame_Top_LV3 = 0;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV1);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV2);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left_LV3);
		pFrame_Left_LV1 = 0;
		pFrame_Left_LV2 = 0;
		pFrame_Left_LV3 = 0;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV1);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV2);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Right_LV3);
		pFrame_Right_LV1 = 0;
		pFrame_Right_LV2 = 0;
		pFrame_Right_LV3 = 0;
		
		//保护罩
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Light_Top);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Light_LR);
		pFrame_Light_Top = 0;
		pFrame_Light_LR = 0;
		
		Sound.Free(pSound_Close_Door);
		Sound.Free(pSound_Open_Door);
		Sound.Free(pSound_HouseShow);
		Sound.Free(pSound_BodyImpactHouse);
		pSound_Close_Door = 0;
		pSound_Open_Door = 0;
		pSound_HouseShow = 0;
		pSound_BodyImpactHouse = 0;
	}
	
	/**
	 * Static animal type of the top house, set in Init_Resources.
	 */
	public static byte GetTypeTop()
	{
		return mLocal_Type_Top;
	}
	
	public static byte GetTypeLeft()
	{
		return mLocal_Type_Left;
	}
	
	public static byte GetTypeRight()
	{
		return mLocal_Type_Right;
	}
	
	/**
	 * Builds every layer on Canvas and the hit cells. Sizes are the source rect sizes doubled (233
	 * by 100 becomes 466 by 200); the three level layers of a side share a position except for
	 * small x shifts per level. Positions that are 0 here are set later by Reset.
	 */
	public House(long Canvas)
	{
		// Top house x and y; left and right y are only starting values, as Reset moves those
		// layers to follow the random bridge heights.
		int House_TopX = -2;
		int House_TopY = 284;
		int House_LeftY = -10;
		int House_RightY = -10;
		
		pLayer_House_Top = new long[3];
		pLayer_House_Top[0] = ht2Game.HT_CreateImageLayer(Canvas, House_TopX, House_TopY, 
				(233 * 2), 100 * 2,
				pFrame_Top_LV1, (byte) 1);
		pLayer_House_Top[1] = ht2Game.HT_CreateImageLayer(Canvas, House_TopX, House_TopY, 
				(233 * 2), 100 * 2,
				pFrame_Top_LV2, (byte) 1);
		pLayer_House_Top[2] = ht2Game.HT_CreateImageLayer(Canvas, House_TopX, House_TopY, 
				(233 * 2), 100 * 2,
				pFrame_Top_LV3, (byte) 1);
		
		pLayer_House_Left = new long[3];
		// Left level layers sit at x -498, -490 and -488 for levels 1 to 3; the right ones mirror
		// them at 494, 486 and 484.
		pLayer_House_Left[0] = ht2Game.HT_CreateImageLayer(Canvas, -498, House_LeftY,
				145 * 2, 239 * 2,
				pFrame_Left_LV1, (byte) 1);
		pLayer_House_Left[1] = ht2Game.HT_CreateImageLayer(Canvas, -490, House_LeftY,
				145 * 2, 239 * 2,
				pFrame_Left_LV2, (byte) 1);
		pLayer_House_Left[2] = ht2Game.HT_CreateImageLayer(Canvas, -488, House_LeftY,
				145 * 2, 239 * 2,
				pFrame_Left_LV3, (byte) 1);
		
		pLayer_House_Right = new long[3];
		pLayer_House_Right[0] = ht2Game.HT_CreateImageLayer(Canvas, 494, House_RightY,
				145 * 2, 239 * 2,
				pFrame_Right_LV1, (byte) 1);
		pLayer_House_Right[1] = ht2Game.HT_CreateImageLayer(Canvas, 486, House_RightY,
				145 * 2, 239 * 2,
				pFrame_Right_LV2, (byte) 1);
		pLayer_House_Right[2] = ht2Game.HT_CreateImageLayer(Canvas, 484, House_RightY,
				145 * 2, 239 * 2,
				pFrame_Right_LV3, (byte) 1);
		
		//右边房子镜像翻转
		for(int i = 0; i < 3; i++)
		{
			// Mirroring lets the right side reuse the left house frames.
			ht2Game.HT_SetMirror(pLayer_House_Right[i], (byte) 1);
		}
		
		//技能框
		pLayer_Bridge_Top = ht2Game.HT_CreateImageLayer(Canvas, -2.0f, 158.0f,
				(42 * 2), (48 * 2),
				pFrame_Bridge_Vertical, (byte) 1);
		// The left and right bridges use the horizontal plate and the top bridge the vertical one;
		// Reset overwrites their y.
		pLayer_Bridge_Left = ht2Game.HT_CreateImageLayer(Canvas, -321, -32.0f,
				(67 * 2), (43 * 2),
				pFrame_Bridge_Horizontal, (byte) 1);
		pLayer_Bridge_Right = ht2Game.HT_CreateImageLayer(Canvas, 317, -32.0f,
				(67 * 2), (43 * 2),
				pFrame_Bridge_Horizontal, (byte) 1);
		//右边技能框镜像翻转
		ht2Game.HT_SetMirror(pLayer_Bridge_Right, (byte) 1);
		
		//技能框图标
		pLayer_Bridge_Icon_Top = ht2Game.HT_CreateImageLayer(Canvas, -2.0f, 162.0f,
				(27 * 2), (20 * 2),
				pFrame_Bridge_Icon_Top, (byte) 1);
		// Left and right icons, stars, warnings and glows start at 0, 0 because Reset positions
		// them relative to the randomised bridges.
		pLayer_Bridge_Icon_Left = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(26 * 2), (24 * 2),
				pFrame_Bridge_Icon_LR, (byte) 1);
		pLayer_Bridge_Icon_Right = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(26 * 2), (24 * 2),
				pFrame_Bridge_Icon_LR, (byte) 1);
		//右边技能框图标镜像翻转
		ht2Game.HT_SetMirror(pLayer_Bridge_Icon_Right, (byte) 1);
		
		//星星
		pLayer_Bridge_Star_Top = new long[3];
		// Top stars in an arc: x -24, -2 and 20 with the middle one 6 units higher.
		pLayer_Bridge_Star_Top[0] = ht2Game.HT_CreateImageLayer(Canvas, -24.0f, 136.0f,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		pLayer_Bridge_Star_Top[1] = ht2Game.HT_CreateImageLayer(Canvas, -2.0f, 130.0f,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		pLayer_Bridge_Star_Top[2] = ht2Game.HT_CreateImageLayer(Canvas, 20.0f, 136.0f,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		
		pLayer_Bridge_Star_Left = new long[3];
		pLayer_Bridge_Star_Left[0] = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		pLayer_Bridge_Star_Left[1] = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		pLayer_Bridge_Star_Left[2] = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		
		pLayer_Bridge_Star_Right = new long[3];
		pLayer_Bridge_Star_Right[0] = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		pLayer_Bridge_Star_Right[1] = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		pLayer_Bridge_Star_Right[2] = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(9 * 2), (8 * 2),
				pFrame_Bridge_Star, (byte) 1);
		
		//房子错误
		pLayer_Bridge_Wrong_Top = ht2Game.HT_CreateImageLayer(Canvas, -2.0f, 160.0f,
				(21 * 2), (20 * 2),
				pFrame_Wrong, (byte) 1);
		pLayer_Bridge_Wrong_Left = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(21 * 2), (20 * 2),
				pFrame_Wrong, (byte) 1);
		pLayer_Bridge_Wrong_Right = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2, 0,
				(21 * 2), (20 * 2),
				pFrame_Wrong, (byte) 1);
		
		//保护罩
		pLayer_Light_Top = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2,  212.0f,
				(64 * 2), (64 * 2),
				pFrame_Light_Top, (byte)1);
		// Glow layers; Reset moves the left and right ones next to their doors.
		pLayer_Light_Left = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2,  0,
				(39 * 2), (67 * 2),
				pFrame_Light_LR, (byte)1);
		pLayer_Light_Right = ht2Game.HT_CreateImageLayer(Canvas, 0 / 2,  0,
				(39 * 2), (67 * 2),
				pFrame_Light_LR, (byte)1);
		// Mirrored so the right glow faces the right house.
		ht2Game.HT_SetMirror(pLayer_Light_Right, (byte) 1);
		
		// Top bridge hit cell: x is -4 / 2 = -2 by integer division and y is (192 + 176 + 6 + 2) /
		// 2 = 188.
		mCell_Bridge_Top = new Definition.Cell();
		mCell_Bridge_Top.x = -4 / 2;
		mCell_Bridge_Top.y = (192 + 176 + 6 + 2) / 2;
		mCell_Bridge_Top.width = (42 * 2);
		mCell_Bridge_Top.height = 228;
		
		// Left and right bridge cells mirror each other around x 0 (-338 and 334); their y of 112
		// is replaced in Reset.
		mCell_Bridge_Left = new Definition.Cell();
		mCell_Bridge_Left.x = -338;
		mCell_Bridge_Left.y = 112;
		mCell_Bridge_Left.width = 252;
		mCell_Bridge_Left.height = (38 * 2);
		
		mCell_Bridge_Right = new Definition.Cell();
		mCell_Bridge_Right.x = 334;
		mCell_Bridge_Right.y = 112;
		mCell_Bridge_Right.width = 252;
		mCell_Bridge_Right.height = (38 * 2);
		
		//房子打开的门
		mCell_Door_Top = new Definition.Cell();
		mCell_Door_Top.x = -4 / 2;
		mCell_Door_Top.y = 226;
		mCell_Door_Top.width = 84;
		mCell_Door_Top.height = (38 * 2);
		
		mCell_Door_Left = new Definition.Cell();
		mCell_Door_Left.x = -390;
		mCell_Door_Left.y = 112;
		mCell_Door_Left.width = 84;
		mCell_Door_Left.height = (38 * 2);
		
		mCell_Door_Right = new Definition.Cell();
		mCell_Door_Right.x = 386;
		mCell_Door_Right.y = 112;
		mCell_Door_Right.width = 84;
		mCell_Door_Right.height = (38 * 2);
	}
	
	/**
	 * Stops any looping show sound this instance still holds and clears the handles; layers and
	 * static resources are left alone.
	 */
	public void dealloc()
	{
		if(mSoundIndexTop != 0)
		{
			Sound.Stop(mSoundIndexTop);
		}
		if(mSoundIndexLeft != 0)
		{
			Sound.Stop(mSoundIndexLeft);
		}
		if(mSoundIndexRight != 0)
		{
			Sound.Stop(mSoundIndexRight);
		}
		mSoundIndexTop = 0;
		mSoundIndexLeft = 0;
		mSoundIndexRight = 0;
	}
	
	/**
	 * Prepares a new round: clears all per-side state, hides every layer, picks frames by animal
	 * type and places the left and right parts at random heights. Levels end at -1, so a level
	 * from 0 to 2 must be set on the public mLevel fields before Show, OpenDoor, LevelUp or
	 * LevelDown run, since they index layer arrays with it.
	 */
	public void Reset()
	{
		mStatus_Top = kHOUSE_LEVEL_NULL;
		mStatus_Left = kHOUSE_LEVEL_NULL;
		mStatus_Right = kHOUSE_LEVEL_NULL;
		
		mStatus_Wrong_Top = kWRONG_STATUS_NULL;
		mStatus_Wrong_Left = kWRONG_STATUS_NULL;
		mStatus_Wrong_Right = kWRONG_STATUS_NULL;
		
		// -1 means no level yet; it is not a valid array index.
		mLevel_Top = -1;
		mLevel_Left = -1;
		mLevel_Right = -1;
		
		mEXP_Top = 0;
		mEXP_Left = 0;
		mEXP_Right = 0;
		
		mIsDoorOpen_Top = false;
		mIsDoorOpen_Left = false;
		mIsDoorOpen_Right = false;
		
		mCombo_Top = 0;
		mCombo_Left = 0;
		mCombo_Right = 0;
		
		//房子亮度
		mBrightnessTime_Top = 0;
		mBrightnessTime_Left = 0;
		mBrightnessTime_Right = 0;
		// Clears visibility and highlight on all nine level layers, so a highlight from the last
		// round cannot carry over.
		for(int i = 0; i < 3; i++)
		{
			ht2Game.HT_SetVisible(pLayer_House_Top[i], false);
			ht2Game.HT_SetVisible(pLayer_House_Left[i], false);
			ht2Game.HT_SetVisible(pLayer_House_Right[i], false);
			
			ht2Game.HT_SetBrightness(pLayer_House_Top[i], 0);
			ht2Game.HT_SetBrightness(pLayer_House_Left[i], 0);
			ht2Game.HT_SetBrightness(pLayer_House_Right[i], 0);
		}
		mIsHouseShow_Top = false;
		mIsHouseShow_Left = false;
		mIsHouseShow_Right = false;
		
		ht2Game.HT_SetVisible(pLayer_Bridge_Top, false);
		ht2Game.HT_SetVisible(pLayer_Bridge_Left, false);
		ht2Game.HT_SetVisible(pLayer_Bridge_Right, false);
		
		// Bridge frame per animal: sheep 2, cattle 1, pig 0. With the types set in Init_Resources
		// the top plate gets frame 2, the left 1 and the right 0.
		switch (mLocal_Type_Top)
		{
		case Definition.kANIMAL_TYPE_SHEEP:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Top, 2);
			break;
		case Definition.kANIMAL_TYPE_CATTLE:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Top, 1);
			break;
		case Definition.kANIMAL_TYPE_PIG:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Top, 0);
			break;
		default:
			break;
		}
		switch (mLocal_Type_Left)
		{
		case Definition.kANIMAL_TYPE_SHEEP:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Left, 2);
			break;
		case Definition.kANIMAL_TYPE_CATTLE:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Left, 1);
			break;
		case Definition.kANIMAL_TYPE_PIG:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Left, 0);
			break;
		default:
			break;
		}
		switch (mLocal_Type_Right)
		{
		case Definition.kANIMAL_TYPE_SHEEP:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Right, 2);
			break;
		case Definition.kANIMAL_TYPE_CATTLE:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Right, 1);
			break;
		case Definition.kANIMAL_TYPE_PIG:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Right, 0);
			break;
		default:
			break;
		}
		
		// Icons and stars stay hidden until the side's Show call.
		ht2Game.HT_SetVisible(pLayer_Bridge_Icon_Top, false);
		ht2Game.HT_SetVisible(pLayer_Bridge_Icon_Left, false);
		ht2Game.HT_SetVisible(pLayer_Bridge_Icon_Right, false);
		for(int i = 0; i < 3; i++)
		{
			ht2Game.HT_SetVisible(pLayer_Bridge_Star_Top[i], false);
			ht2Game.HT_SetVisible(pLayer_Bridge_Star_Left[i], false);
			ht2Game.HT_SetVisible(pLayer_Bridge_Star_Right[i], false);
		}
		
		// Icon frame per animal uses a different order from the bridge: sheep 1, cattle 0, pig 2.
		switch (mLocal_Type_Top)
		{
		case Definition.kANIMAL_TYPE_SHEEP:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Top, 1);
			break;
		case Definition.kANIMAL_TYPE_CATTLE:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Top, 0);
			break;
		case Definition.kANIMAL_TYPE_PIG:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Top, 2);
			break;
		default:
			break;
		}
		switch (mLocal_Type_Left)
		{
		case Definition.kANIMAL_TYPE_SHEEP:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Left, 1);
			break;
		case Definition.kANIMAL_TYPE_CATTLE:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Left, 0);
			break;
		case Definition.kANIMAL_TYPE_PIG:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Left, 2);
			break;
		default:
			break;
		}
		switch (mLocal_Type_Right)
		{
		case Definition.kANIMAL_TYPE_SHEEP:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Right, 1);
			break;
		case Definition.kANIMAL_TYPE_CATTLE:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Right, 0);
			break;
		case Definition.kANIMAL_TYPE_PIG:
			ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Icon_Right, 2);
			break;
		default:
			break;
		}
		
		// Hides the warnings and marks their alpha animations as state 2 at full alpha, the state
		// Work reads as a finished fade.
		ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Top, false);
		ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Left, false);
		ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Right, false);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Top, (byte) 2);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Left, (byte) 2);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Right, (byte) 2);
		ht2Game.HT_SetAlpha(pLayer_Bridge_Wrong_Top, 1.0f);
		ht2Game.HT_SetAlpha(pLayer_Bridge_Wrong_Left, 1.0f);
		ht2Game.HT_SetAlpha(pLayer_Bridge_Wrong_Right, 1.0f);
		
		// OffsetY is -12 / 2 = -6. Each side bridge sits 76 units higher per step of the random
		// value: if HT_UT_Random returns 2, y is 112 - 152 = -40, and the door cell is -40 + 22 -
		// 6 = -24. The left and right random ranges overlap only at 3.
		int OffsetY = -12 / 2;
		mCell_Bridge_Left.y = 112 - ht2UnixTime.HT_UT_Random(2, 3) * 76;
		mCell_Bridge_Right.y = 112 - ht2UnixTime.HT_UT_Random(3, 4) * 76;
		mCell_Door_Left.y = mCell_Bridge_Left.y + 44 / 2 + OffsetY;
		mCell_Door_Right.y = mCell_Bridge_Right.y + 44 / 2 + OffsetY;
		
		// Bridge layers are placed 2 units below their cell y (8 - 6), keeping the x from the
		// constructor.
		ht2Game.HT_SetPosition(pLayer_Bridge_Left, ht2Game.HT_GetX(pLayer_Bridge_Left), mCell_Bridge_Left.y + 16 / 2 + OffsetY);
		ht2Game.HT_SetPosition(pLayer_Bridge_Right, ht2Game.HT_GetX(pLayer_Bridge_Right), mCell_Bridge_Right.y + 16 / 2 + OffsetY);
		
		// Icons sit 13 units inside the bridge toward the centre and 2 units lower; the right
		// offset is negated because that side is mirrored.
		ht2Game.HT_SetPosition(pLayer_Bridge_Icon_Left, ht2Game.HT_GetX(pLayer_Bridge_Left) + 26 / 2,ht2Game.HT_GetY(pLayer_Bridge_Left) + 4 / 2);
		ht2Game.HT_SetPosition(pLayer_Bridge_Icon_Right, ht2Game.HT_GetX(pLayer_Bridge_Right) - 26 / 2,ht2Game.HT_GetY(pLayer_Bridge_Right) + 4 / 2);
		
		// Stars form an arc beside each bridge: the outer two are 44 units in with y offsets of
		// -20 and +22, the middle one 53 units in; the right side lists them in reverse vertical
		// order.
		ht2Game.HT_SetPosition(pLayer_Bridge_Star_Left[0], ht2Game.HT_GetX(pLayer_Bridge_Left) + 88 / 2, (ht2Game.HT_GetY(pLayer_Bridge_Left) - 4 / 2) - 20);
		ht2Game.HT_SetPosition(pLayer_Bridge_Star_Left[1], ht2Game.HT_GetX(pLayer_Bridge_Left) + 106 / 2, ht2Game.HT_GetY(pLayer_Bridge_Left) - 4 / 2);
		ht2Game.HT_SetPosition(pLayer_Bridge_Star_Left[2], ht2Game.HT_GetX(pLayer_Bridge_Left) + 88 / 2, (ht2Game.HT_GetY(pLayer_Bridge_Left) - 4 / 2) + 22);
		
		ht2Game.HT_SetPosition(pLayer_Bridge_Star_Right[0], ht2Game.HT_GetX(pLayer_Bridge_Right) - 88 / 2, (ht2Game.HT_GetY(pLayer_Bridge_Right) - 4 / 2) + 22);
		ht2Game.HT_SetPosition(pLayer_Bridge_Star_Right[1], ht2Game.HT_GetX(pLayer_Bridge_Right) - 106 / 2, ht2Game.HT_GetY(pLayer_Bridge_Right) - 4 / 2);
		ht2Game.HT_SetPosition(pLayer_Bridge_Star_Right[2], ht2Game.HT_GetX(pLayer_Bridge_Right) - 88 / 2, (ht2Game.HT_GetY(pLayer_Bridge_Right) - 4 / 2) - 20);
		
		// Warnings take the icon position, so this must come after the icons are placed.
		ht2Game.HT_SetPosition(pLayer_Bridge_Wrong_Left, ht2Game.HT_GetX(pLayer_Bridge_Icon_Left), ht2Game.HT_GetY(pLayer_Bridge_Icon_Left));
		ht2Game.HT_SetPosition(pLayer_Bridge_Wrong_Right, ht2Game.HT_GetX(pLayer_Bridge_Icon_Right), ht2Game.HT_GetY(pLayer_Bridge_Icon_Right));
		
		// House layers are placed 14 units below their bridge cell (20 - 6).
		for(int i = 0; i < 3; i++)
		{
			ht2Game.HT_SetPosition(pLayer_House_Left[i], ht2Game.HT_GetX(pLayer_House_Left[i]), mCell_Bridge_Left.y + 20 + OffsetY);
			ht2Game.HT_SetPosition(pLayer_House_Right[i], ht2Game.HT_GetX(pLayer_House_Right[i]), mCell_Bridge_Right.y + 20 + OffsetY);
		}
		
		// Glows are placed from the door cells, so the door cells must already be updated above.
		ht2Game.HT_SetPosition(pLayer_Light_Left, mCell_Door_Left.x + 32 / 2, mCell_Door_Left.y + 4 / 2);
		ht2Game.HT_SetPosition(pLayer_Light_Right, mCell_Door_Right.x - 32 / 2, mCell_Door_Right.y + 4 / 2);
		
		Hide_Light_Top();
		// Hiding the glows also sets their frame animation to state 2.
		Hide_Light_Left();
		Hide_Light_Right();
		
		// Loads the show countdowns from the kHOUSE_SHOW_TIME constants.
		mWaitTime_Top = kHOUSE_SHOW_TIME_TOP;
		mWaitTime_Left = kHOUSE_SHOW_TIME_LEFT;
		mWaitTime_Right = kHOUSE_SHOW_TIME_RIGHT;
		
		// Stops any looping show sound left from the last round so a new one can start when a
		// handle is 0.
		if(mSoundIndexTop != 0)
		{
			Sound.Stop(mSoundIndexTop);
		}
		if(mSoundIndexLeft != 0)
		{
			Sound.Stop(mSoundIndexLeft);
		}
		if(mSoundIndexRight != 0)
		{
			Sound.Stop(mSoundIndexRight);
		}
		mSoundIndexTop = 0;
		mSoundIndexLeft = 0;
		mSoundIndexRight = 0;
	}
	
	//bridge_Top
	public void Show_Top()
	{
		// Shows this side only the first time after Reset, using the bridge visibility as the
		// guard, so repeat calls do nothing. Needs mLevel_Top in 0..2, as it indexes the level
		// layers with it.
		if(!ht2Game.HT_GetVisible(pLayer_Bridge_Top))
		{
			//show bridge
			ht2Game.HT_SetVisible(pLayer_Bridge_Top, true);
			ht2Game.HT_SetVisible(pLayer_Bridge_Icon_Top, true);
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Top[i], true);
				// Lights stars up to the level: at level 1, stars 0 and 1 get frame 1 and star 2
				// frame 0.
				if(i <= mLevel_Top)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Top[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Top[i], 0);
				}
			}
			//show house
			ht2Game.HT_SetVisible(pLayer_House_Top[mLevel_Top], true);
			// Runs the closed frames once: 0..2 for LV1, 0..3 for LV2 and LV3, leaving the house
			// on its last closed frame, which is the frame the door-close code sets later.
			if(mLevel_Top == 0)
			{
				ht2Game.HT_AnimateFrame(pLayer_House_Top[mLevel_Top], 0, 2, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 0);
			}
			else
			{
				ht2Game.HT_AnimateFrame(pLayer_House_Top[mLevel_Top], 0, 3, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 0);
			}
			
			// Starts the looping show sound unless one is already playing; __House_Sound_Work
			// stops it when the animations finish.
			if(mSoundIndexTop == 0)
			{
				mSoundIndexTop = Sound.Play(pSound_HouseShow, true);
			}
		}
	}
	//bridge_Left
	public void Show_Left()
	{
		// Same as Show_Top for the left house; every left level has frames 0..2 closed and 3 open,
		// so the animation range does not depend on level.
		if(!ht2Game.HT_GetVisible(pLayer_Bridge_Left))
		{
			//show bridge
			ht2Game.HT_SetVisible(pLayer_Bridge_Left, true);
			ht2Game.HT_SetVisible(pLayer_Bridge_Icon_Left, true);
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Left[i], true);
				if(i <= mLevel_Left)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Left[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Left[i], 0);
				}
			}
			
			//show house
			ht2Game.HT_SetVisible(pLayer_House_Left[mLevel_Left], true);
			ht2Game.HT_AnimateFrame(pLayer_House_Left[mLevel_Left], 0, 2, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 0);
			
			if(mSoundIndexLeft == 0)
			{
				mSoundIndexLeft = Sound.Play(pSound_HouseShow, true);
			}
		}
	}
	//bridge_Right
	public void Show_Right()
	{
		// Same as Show_Left for the mirrored right house.
		if(!ht2Game.HT_GetVisible(pLayer_Bridge_Right))
		{
			//show bridge
			ht2Game.HT_SetVisible(pLayer_Bridge_Right, true);
			ht2Game.HT_SetVisible(pLayer_Bridge_Icon_Right, true);
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Right[i], true);
				if(i <= mLevel_Right)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Right[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Right[i], 0);
				}
			}
			//show house
			ht2Game.HT_SetVisible(pLayer_House_Right[mLevel_Right], true);
			ht2Game.HT_AnimateFrame(pLayer_House_Right[mLevel_Right], 0, 2, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 0);
			
			if(mSoundIndexRight == 0)
			{
				mSoundIndexRight = Sound.Play(pSound_HouseShow, true);
			}
		}
	}
	
	//门打开
	public void OpenDoor_Top(int CloseTime)
	{
		// Opens the top door for CloseTime Work ticks. The open sound plays only on a closed to
		// open change, so calls while open only restart the timer and raise the combo. Needs a
		// valid mLevel_Top.
		if(!mIsDoorOpen_Top)
		{
			Sound.Play(pSound_Open_Door, false);
		}
		mIsDoorOpen_Top = true;
		mDoorCloseTime_Top = CloseTime;
		// Combo counts calls while open and is capped at 4: five quick calls give 1, 2, 3, 4, 4.
		mCombo_Top++;
		if(mCombo_Top > 4)
		{
			mCombo_Top = 4;
		}
		// The open frame is set only when the level layer's frame animation reports state 2, so a
		// running show or level animation is not cut; Work picks the open frame range itself after
		// a level change.
		if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Top[mLevel_Top]) == 2)
		{
			// Open frame index is 3 for LV1 and 4 for LV2 and LV3, matching the frame counts from
			// Init_Resources.
			if(mLevel_Top == 0)
			{
				ht2Game.HT_SetCurrentFrame(pLayer_House_Top[mLevel_Top], 3);
			}
			else
			{
				ht2Game.HT_SetCurrentFrame(pLayer_House_Top[mLevel_Top], 4);
			}
		}
	}
	/**
	 * Same as OpenDoor_Top for the left house; frame 3 is the open frame at every level.
	 */
	public void OpenDoor_Left(int CloseTime)
	{
		if(!mIsDoorOpen_Left)
		{
			Sound.Play(pSound_Open_Door, false);
		}
		mIsDoorOpen_Left = true;
		mDoorCloseTime_Left = CloseTime;
		mCombo_Left++;
		if(mCombo_Left > 4)
		{
			mCombo_Left = 4;
		}
		if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Left[mLevel_Left]) == 2)
		{
			ht2Game.HT_SetCurrentFrame(pLayer_House_Left[mLevel_Left], 3);
		}
	}
	/**
	 * Same as OpenDoor_Left for the right house.
	 */
	public void OpenDoor_Right(int CloseTime)
	{
		if(!mIsDoorOpen_Right)
		{
			Sound.Play(pSound_Open_Door, false);
		}
		mIsDoorOpen_Right = true;
		mDoorCloseTime_Right = CloseTime;
		mCombo_Right++;
		if(mCombo_Right > 4)
		{
			mCombo_Right = 4;
		}
		if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Right[mLevel_Right]) == 2)
		{
			ht2Game.HT_SetCurrentFrame(pLayer_House_Right[mLevel_Right], 3);
		}
	}
	
	//房子升级
	public void LevelUp_Top()
	{
		// Raises the top level by one, at most to 2 so the index stays inside the three-element
		// arrays; at level 2 the call does nothing. The door closes and the combo resets without
		// the close sound.
		if(mLevel_Top < 2)
		{
			mIsDoorOpen_Top = false;
			mCombo_Top = 0;
			
			//亮度
			__SetBrightness_Top();
			
			//遮挡
			for(int i = 0; i < 3; i++)
			{
				// Plays each visible level layer back from its current frame to frame 0, delayed
				// by 16 * kSPEED_HALVE (32 / 2 is 16 before scaling); Work swaps in the new level
				// layer once all of these stop.
				if(ht2Game.HT_GetVisible(pLayer_House_Top[i]))
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Top[i], ht2Game.HT_GetCurrentFrame(pLayer_House_Top[i]), 0, Definition.kANIMATION_SPEED_5, (byte) 1, 1, (int)(32 / 2 * Definition.kSPEED_HALVE));
				}
			}
			// Level is raised after the old layer has been animated, so the stars and Work use the
			// new value.
			mLevel_Top++;
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Top[i], true);
				if(i <= mLevel_Top)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Top[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Top[i], 0);
				}
			}
			
			if(mSoundIndexTop == 0)
			{
				mSoundIndexTop = Sound.Play(pSound_HouseShow, true);
			}
			
			// Marks the change so Work redraws the house when the animations end.
			mStatus_Top = kHOUSE_LEVEL_CHANGE;
		}
	}
	/**
	 * Same as LevelUp_Top for the left house.
	 */
	public void LevelUp_Left()
	{
		if(mLevel_Left < 2)
		{
			mIsDoorOpen_Left = false;
			mCombo_Left = 0;
			
			//亮度
			__SetBrightness_Left();
			
			//遮挡
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetVisible(pLayer_House_Left[i]))
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Left[i], ht2Game.HT_GetCurrentFrame(pLayer_House_Left[i]), 0, Definition.kANIMATION_SPEED_5, (byte) 1, 1, (int)(32 / 2 * Definition.kSPEED_HALVE));
				}
			}
			mLevel_Left++;
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Left[i], true);
				if(i <= mLevel_Left)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Left[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Left[i], 0);
				}
			}
			
			if(mSoundIndexLeft == 0)
			{
				mSoundIndexLeft = Sound.Play(pSound_HouseShow, true);
			}
			
			mStatus_Left = kHOUSE_LEVEL_CHANGE;
		}
	}
	/**
	 * Same as LevelUp_Top for the right house.
	 */
	public void LevelUp_Right()
	{
		if(mLevel_Right < 2)
		{
			mIsDoorOpen_Right = false;
			mCombo_Right = 0;
			
			//亮度
			__SetBrightness_Right();
			
			//遮挡
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetVisible(pLayer_House_Right[i]))
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Right[i], ht2Game.HT_GetCurrentFrame(pLayer_House_Right[i]), 0, Definition.kANIMATION_SPEED_5, (byte) 1, 1, (int)(32 / 2 * Definition.kSPEED_HALVE));
				}
			}
			mLevel_Right++;
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Right[i], true);
				if(i <= mLevel_Right)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Right[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Right[i], 0);
				}
			}
			
			if(mSoundIndexRight == 0)
			{
				mSoundIndexRight = Sound.Play(pSound_HouseShow, true);
			}
			
			mStatus_Right = kHOUSE_LEVEL_CHANGE;
		}
	}
	
	/**
	 * Handles a hit on the top house: clears the door and combo, flashes the warning, shakes the
	 * house and drops one level if above 0. At level 0 it shakes and shows the closed frame
	 * instead. The impact sound plays in both cases.
	 */
	public void LevelDown_Top()
	{
		//清除连击
		mIsDoorOpen_Top = false;
		mCombo_Top = 0;
		
		//警告
		ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Top, true);
		// Resets the warning to full alpha before starting a fade between 1.0 and 0.4 with a count
		// of 5 and a delay of (int)(18 * kSPEED_HALVE); Work hides it when the alpha animation
		// reaches state 2.
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Top, (byte) 2);
		ht2Game.HT_SetAlpha(pLayer_Bridge_Wrong_Top, 1.0f);
		ht2Game.HT_AnimateAlpha(pLayer_Bridge_Wrong_Top, 1.0f, 0.4f, 5, Definition.kANIMATION_SPEED_1, (int)(36 / 2 * Definition.kSPEED_HALVE));
		
		mStatus_Wrong_Top = kWRONG_STATUS_PLAY;
		
		// Drops a level only from 1 or 2, so the level never goes below 0 here.
		if(mLevel_Top > 0)
		{
			//抖动
			ht2Game.HT_Rumble(pLayer_House_Top[mLevel_Top], 5.0f, 0.0f, 10, Definition.kANIMATION_SPEED_1, 0);
			//遮挡
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetVisible(pLayer_House_Top[i]))
				{
					// The back-to-frame-0 animation is delayed by kANIMATION_SPEED_1 * 10 + 4,
					// built from the same speed and count of 10 passed to HT_Rumble above.
					ht2Game.HT_AnimateFrame(pLayer_House_Top[i], ht2Game.HT_GetCurrentFrame(pLayer_House_Top[i]), 0, Definition.kANIMATION_SPEED_5, (byte) 1, 1, Definition.kANIMATION_SPEED_1 * 10 + 4);
				}
			}
			// Level is lowered after the animations start on the old layers; Work then shows the
			// lower level.
			mLevel_Top--;
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Top[i], true);
				if(i <= mLevel_Top)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Top[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Top[i], 0);
				}
			}
			
			if(mSoundIndexTop == 0)
			{
				mSoundIndexTop = Sound.Play(pSound_HouseShow, true);
			}
			
			mStatus_Top = kHOUSE_LEVEL_CHANGE;
		}
		else
		{
			//抖动
			ht2Game.HT_Rumble(pLayer_House_Top[mLevel_Top], 5.0f, 0.0f, 10, Definition.kANIMATION_SPEED_1, 0);
			//遮挡
			if(mLevel_Top == 0)
			{
				// At level 0 the closed frame is 2 for LV1; the branch for 3 serves the higher
				// levels.
				ht2Game.HT_SetCurrentFrame(pLayer_House_Top[mLevel_Top], 2);
			}
			else
			{
				ht2Game.HT_SetCurrentFrame(pLayer_House_Top[mLevel_Top], 3);
			}
		}
		//声音
		Sound.Play(pSound_BodyImpactHouse, false);
	}
	/**
	 * Same as LevelDown_Top for the left house; at level 0 the closed frame is 2 at every level.
	 */
	public void LevelDown_Left()
	{
		//清除连击
		mIsDoorOpen_Left = false;
		mCombo_Left = 0;
		
		//警告
		ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Left, true);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Left, (byte) 2);
		ht2Game.HT_SetAlpha(pLayer_Bridge_Wrong_Left, 1.0f);
		ht2Game.HT_AnimateAlpha(pLayer_Bridge_Wrong_Left, 1.0f, 0.4f, 5, Definition.kANIMATION_SPEED_1, (int)(36 / 2 * Definition.kSPEED_HALVE));
		
		mStatus_Wrong_Left = kWRONG_STATUS_PLAY;
		
		if(mLevel_Left > 0)
		{
			//抖动
			ht2Game.HT_Rumble(pLayer_House_Left[mLevel_Left], 5.0f, 0.0f, 10, Definition.kANIMATION_SPEED_1, 0);
			//遮挡
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetVisible(pLayer_House_Left[i]))
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Left[i], ht2Game.HT_GetCurrentFrame(pLayer_House_Left[i]), 0, Definition.kANIMATION_SPEED_5, (byte) 1, 1, Definition.kANIMATION_SPEED_1 * 10 + 4);
				}
			}
			mLevel_Left--;
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Left[i], true);
				if(i <= mLevel_Left)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Left[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Left[i], 0);
				}
			}
			
			if(mSoundIndexLeft == 0)
			{
				mSoundIndexLeft = Sound.Play(pSound_HouseShow, true);
			}
			
			mStatus_Left = kHOUSE_LEVEL_CHANGE;
		}
		else
		{
			//抖动
			ht2Game.HT_Rumble(pLayer_House_Left[mLevel_Left], 5.0f, 0.0f, 10, Definition.kANIMATION_SPEED_1, 0);
			//遮挡
			ht2Game.HT_SetCurrentFrame(pLayer_House_Left[mLevel_Left], 2);
		}
		//声音
		Sound.Play(pSound_BodyImpactHouse, false);
	}
	/**
	 * Same as LevelDown_Left for the right house.
	 */
	public void LevelDown_Right()
	{
		//清除连击
		mIsDoorOpen_Right = false;
		mCombo_Right = 0;
		
		//警告
		ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Right, true);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Right, (byte) 2);
		ht2Game.HT_SetAlpha(pLayer_Bridge_Wrong_Right, 1.0f);
		ht2Game.HT_AnimateAlpha(pLayer_Bridge_Wrong_Right, 1.0f, 0.4f, 5, Definition.kANIMATION_SPEED_1, (int)(36 / 2 * Definition.kSPEED_HALVE));
		
		mStatus_Wrong_Right = kWRONG_STATUS_PLAY;
		
		if(mLevel_Right > 0)
		{
			//抖动
			ht2Game.HT_Rumble(pLayer_House_Right[mLevel_Right], 5.0f, 0.0f, 10, Definition.kANIMATION_SPEED_1, 0);
			//遮挡
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetVisible(pLayer_House_Right[i]))
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Right[i], ht2Game.HT_GetCurrentFrame(pLayer_House_Right[i]), 0, Definition.kANIMATION_SPEED_5, (byte) 1, 1, Definition.kANIMATION_SPEED_1 * 10 + 4);
				}
			}
			mLevel_Right--;
			for(int i = 0; i < 3; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Bridge_Star_Right[i], true);
				if(i <= mLevel_Right)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Right[i], 1);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_Bridge_Star_Right[i], 0);
				}
			}
			
			if(mSoundIndexRight == 0)
			{
				mSoundIndexRight = Sound.Play(pSound_HouseShow, true);
			}
			
			mStatus_Right = kHOUSE_LEVEL_CHANGE;
		}
		else
		{
			//抖动
			ht2Game.HT_Rumble(pLayer_House_Right[mLevel_Right], 5.0f, 0.0f, 10, Definition.kANIMATION_SPEED_1, 0);
			//遮挡
			ht2Game.HT_SetCurrentFrame(pLayer_House_Right[mLevel_Right], 2);
		}
		//声音
		Sound.Play(pSound_BodyImpactHouse, false);
	}
	
	//显示保护罩
	public void Show_Light_Top()
	{
		// Only acts once the top side has been shown. The glow appears when all three level layers
		// have both their frame and rumble animations in state 2, and is hidden while any of them
		// is still moving.
		if(ht2Game.HT_GetVisible(pLayer_Bridge_Top))
		{
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Top[i]) != 2 || ht2Game.HT_GetRumbleActive(pLayer_House_Top[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				// Starts the six-frame glow only on the hidden to visible change, so repeated
				// calls do not restart it.
				if(!ht2Game.HT_GetVisible(pLayer_Light_Top))
				{
					//显示
					ht2Game.HT_SetVisible(pLayer_Light_Top, true);
					ht2Game.HT_AnimateFrame(pLayer_Light_Top, 0, 5, Definition.kANIMATION_SPEED_6, (byte) 0, 0, 0);
				}
			}
			else
			{
				Hide_Light_Top();
			}
		}
	}
	/**
	 * Same as Show_Light_Top for the left house.
	 */
	public void Show_Light_Left()
	{
		if(ht2Game.HT_GetVisible(pLayer_Bridge_Left))
		{
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Left[i]) != 2 || ht2Game.HT_GetRumbleActive(pLayer_House_Left[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				if(!ht2Game.HT_GetVisible(pLayer_Light_Left))
				{
					//显示
					ht2Game.HT_SetVisible(pLayer_Light_Left, true);
					ht2Game.HT_AnimateFrame(pLayer_Light_Left, 0, 5, Definition.kANIMATION_SPEED_6, (byte) 0, 0, 0);
				}
			}
			else
			{
				Hide_Light_Left();
			}
		}
	}
	/**
	 * Same as Show_Light_Top for the right house.
	 */
	public void Show_Light_Right()
	{
		if(ht2Game.HT_GetVisible(pLayer_Bridge_Right))
		{
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Right[i]) != 2 || ht2Game.HT_GetRumbleActive(pLayer_House_Right[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				if(!ht2Game.HT_GetVisible(pLayer_Light_Right))
				{
					//显示
					ht2Game.HT_SetVisible(pLayer_Light_Right, true);
					ht2Game.HT_AnimateFrame(pLayer_Light_Right, 0, 5, Definition.kANIMATION_SPEED_6, (byte) 0, 0, 0);
				}
			}
			else
			{
				Hide_Light_Right();
			}
		}
	}
	
	//隐藏保护罩
	public void Hide_Light_Top()
	{
		// Also sets the glow's frame animation to state 2 so a later Show_Light starts it from
		// frame 0.
		ht2Game.HT_SetVisible(pLayer_Light_Top, false);
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Top, (byte) 2);
	}
	/**
	 * Same as Hide_Light_Top for the left glow.
	 */
	public void Hide_Light_Left()
	{
		ht2Game.HT_SetVisible(pLayer_Light_Left, false);
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Left, (byte) 2);
	}
	/**
	 * Same as Hide_Light_Top for the right glow.
	 */
	public void Hide_Light_Right()
	{
		ht2Game.HT_SetVisible(pLayer_Light_Right, false);
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Right, (byte) 2);
	}
	
	/**
	 * Per-tick update. For each side it first finishes a pending level change, then counts down an
	 * open door, ends a finished warning fade, counts down the highlight and finally stops looping
	 * show sounds whose animations are done.
	 */
	public void Work()
	{
		//检测房子等级
		if(mStatus_Top == kHOUSE_LEVEL_CHANGE)
		{
			// Waits until every level layer of the side reports frame animation state 2; until
			// then the status stays CHANGE and this is retried on the next call.
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Top[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				// Hides all level layers and shows only the current one, which also removes the
				// old level picture.
				for(int i = 0; i < 3; i++)
				{
					ht2Game.HT_SetVisible(pLayer_House_Top[i], false);
				}
				ht2Game.HT_SetVisible(pLayer_House_Top[mLevel_Top], true);
				// A closed door animates to the last closed frame (2 for LV1, 3 otherwise); an
				// open door runs one frame further, to the open frame (3 or 4).
				if(!mIsDoorOpen_Top)
				{
					if(mLevel_Top == 0)
					{
						ht2Game.HT_AnimateFrame(pLayer_House_Top[mLevel_Top], 0, 2, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 1);
					}
					else
					{
						ht2Game.HT_AnimateFrame(pLayer_House_Top[mLevel_Top], 0, 3, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 1);
					}
				}
				else
				{
					if(mLevel_Top == 0)
					{
						ht2Game.HT_AnimateFrame(pLayer_House_Top[mLevel_Top], 0, 3, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 1);
					}
					else
					{
						ht2Game.HT_AnimateFrame(pLayer_House_Top[mLevel_Top], 0, 4, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 1);
					}
				}
				// Clearing the status lets __House_Sound_Work stop the show sound once this
				// animation ends.
				mStatus_Top = kHOUSE_LEVEL_NULL;
			}
		}
		// Same level swap for the left house; closed ends on frame 2 and open on frame 3 at every
		// level.
		if(mStatus_Left == kHOUSE_LEVEL_CHANGE)
		{
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Left[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				for(int i = 0; i < 3; i++)
				{
					ht2Game.HT_SetVisible(pLayer_House_Left[i], false);
				}
				ht2Game.HT_SetVisible(pLayer_House_Left[mLevel_Left], true);
				if(!mIsDoorOpen_Left)
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Left[mLevel_Left], 0, 2, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 1);
				}
				else
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Left[mLevel_Left], 0, 3, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 1);
				}
				mStatus_Left = kHOUSE_LEVEL_NULL;
			}
		}
		// Same level swap for the right house.
		if(mStatus_Right == kHOUSE_LEVEL_CHANGE)
		{
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Right[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				for(int i = 0; i < 3; i++)
				{
					ht2Game.HT_SetVisible(pLayer_House_Right[i], false);
				}
				ht2Game.HT_SetVisible(pLayer_House_Right[mLevel_Right], true);
				if(!mIsDoorOpen_Right)
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Right[mLevel_Right], 0, 2, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 1);
				}
				else
				{
					ht2Game.HT_AnimateFrame(pLayer_House_Right[mLevel_Right], 0, 3, Definition.kANIMATION_SPEED_5, (byte) 0, 1, 1);
				}
				mStatus_Right = kHOUSE_LEVEL_NULL;
			}
		}
		
		//关闭门
		if(mIsDoorOpen_Top)
		{
			// Counts one tick per Work call: OpenDoor_Top(30) closes the door on the 30th call,
			// and a CloseTime of 0 or less closes it on the next call.
			mDoorCloseTime_Top--;
			if(mDoorCloseTime_Top <= 0)
			{
				// Closing clears the combo and shows the last closed frame, 2 for LV1 and 3 for
				// LV2 and LV3.
				mIsDoorOpen_Top = false;
				mCombo_Top = 0;
				
				if(mLevel_Top == 0)
				{
					ht2Game.HT_SetCurrentFrame(pLayer_House_Top[mLevel_Top], 2);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pLayer_House_Top[mLevel_Top], 3);
				}
				
				Sound.Play(pSound_Close_Door, false);
			}
		}
		// Same door countdown for the left house, closing on frame 2.
		if(mIsDoorOpen_Left)
		{
			mDoorCloseTime_Left--;
			if(mDoorCloseTime_Left <= 0)
			{
				mIsDoorOpen_Left = false;
				mCombo_Left = 0;
				
				ht2Game.HT_SetCurrentFrame(pLayer_House_Left[mLevel_Left], 2);
				
				Sound.Play(pSound_Close_Door, false);
			}
		}
		// Same door countdown for the right house, closing on frame 2.
		if(mIsDoorOpen_Right)
		{
			mDoorCloseTime_Right--;
			if(mDoorCloseTime_Right <= 0)
			{
				mIsDoorOpen_Right = false;
				mCombo_Right = 0;
				
				ht2Game.HT_SetCurrentFrame(pLayer_House_Right[mLevel_Right], 2);
				
				Sound.Play(pSound_Close_Door, false);
			}
		}
		
		// A warning started by LevelDown is hidden once its alpha animation reports state 2, and
		// the status goes back to NULL.
		switch (mStatus_Wrong_Top)
		{
		case kWRONG_STATUS_PLAY:
			if(ht2Game.HT_GetAnimAlphaActive(pLayer_Bridge_Wrong_Top) == 2)
			{
				//完成
				ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Top, false);
				mStatus_Wrong_Top = kWRONG_STATUS_NULL;
			}
			break;
		default:
			break;
		}
		switch (mStatus_Wrong_Left)
		{
		case kWRONG_STATUS_PLAY:
			if(ht2Game.HT_GetAnimAlphaActive(pLayer_Bridge_Wrong_Left) == 2)
			{
				//完成
				ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Left, false);
				mStatus_Wrong_Left = kWRONG_STATUS_NULL;
			}
			break;
		default:
			break;
		}
		switch (mStatus_Wrong_Right)
		{
		case kWRONG_STATUS_PLAY:
			if(ht2Game.HT_GetAnimAlphaActive(pLayer_Bridge_Wrong_Right) == 2)
			{
				//完成
				ht2Game.HT_SetVisible(pLayer_Bridge_Wrong_Right, false);
				mStatus_Wrong_Right = kWRONG_STATUS_NULL;
			}
			break;
		default:
			break;
		}
		
		//房子亮度
		if(mBrightnessTime_Top > 0)
		{
			// The highlight set by __SetBrightness lasts 12 Work calls; on the call that reaches 0
			// all three level layers of that side go back to brightness 0.
			mBrightnessTime_Top--;
			if(mBrightnessTime_Top <= 0)
			{
				for(int i = 0; i < 3; i++)
				{
					ht2Game.HT_SetBrightness(pLayer_House_Top[i], 0);
				}
			}
		}
		// Same highlight countdown for the left house.
		if(mBrightnessTime_Left > 0)
		{
			mBrightnessTime_Left--;
			if(mBrightnessTime_Left <= 0)
			{
				for(int i = 0; i < 3; i++)
				{
					ht2Game.HT_SetBrightness(pLayer_House_Left[i], 0);
				}
			}
		}
		// Same highlight countdown for the right house.
		if(mBrightnessTime_Right > 0)
		{
			mBrightnessTime_Right--;
			if(mBrightnessTime_Right <= 0)
			{
				for(int i = 0; i < 3; i++)
				{
					ht2Game.HT_SetBrightness(pLayer_House_Right[i], 0);
				}
			}
		}

		//声音
		__House_Sound_Work();
	}
	
	//游戏暂停
	public void Pause()
	{
		// Writes active state 1 to every house frame and rumble animation, the warning fades and
		// the glows; Resume writes 0 to the same set.
		for(int i = 0; i < 3; i++)
		{
			ht2Game.HT_SetAnimFrameActive(pLayer_House_Top[i], (byte) 1);
			ht2Game.HT_SetAnimFrameActive(pLayer_House_Left[i], (byte) 1);
			ht2Game.HT_SetAnimFrameActive(pLayer_House_Right[i], (byte) 1);
			
			ht2Game.HT_SetRumbleActive(pLayer_House_Top[i], (byte) 1);
			ht2Game.HT_SetRumbleActive(pLayer_House_Left[i], (byte) 1);
			ht2Game.HT_SetRumbleActive(pLayer_House_Right[i], (byte) 1);
		}
		
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Top, (byte) 1);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Left, (byte) 1);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Right, (byte) 1);
		
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Top, (byte) 1);
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Left, (byte) 1);
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Right, (byte) 1);
	}
	
	//游戏运行
	public void Resume()
	{
		// Writes active state 0 to everything Pause touched.
		for(int i = 0; i < 3; i++)
		{
			ht2Game.HT_SetAnimFrameActive(pLayer_House_Top[i], (byte) 0);
			ht2Game.HT_SetAnimFrameActive(pLayer_House_Left[i], (byte) 0);
			ht2Game.HT_SetAnimFrameActive(pLayer_House_Right[i], (byte) 0);
			
			ht2Game.HT_SetRumbleActive(pLayer_House_Top[i], (byte) 0);
			ht2Game.HT_SetRumbleActive(pLayer_House_Left[i], (byte) 0);
			ht2Game.HT_SetRumbleActive(pLayer_House_Right[i], (byte) 0);
		}
		
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Top, (byte) 0);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Left, (byte) 0);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bridge_Wrong_Right, (byte) 0);
		
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Top, (byte) 0);
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Left, (byte) 0);
		ht2Game.HT_SetAnimFrameActive(pLayer_Light_Right, (byte) 0);
	}
	
	/**
	 * Highlights all three top level layers for 12 Work ticks; called from LevelUp_Top before the
	 * level changes.
	 */
	private void __SetBrightness_Top()
	{
		mBrightnessTime_Top = 12;
		for(int i = 0; i < 3; i++)
		{
			ht2Game.HT_SetBrightness(pLayer_House_Top[i], 1);
		}
	}
	
	/**
	 * Same highlight for the left house.
	 */
	private void __SetBrightness_Left()
	{
		mBrightnessTime_Left = 12;
		for(int i = 0; i < 3; i++)
		{
			ht2Game.HT_SetBrightness(pLayer_House_Left[i], 1);
		}
	}
	
	/**
	 * Same highlight for the right house.
	 */
	private void __SetBrightness_Right()
	{
		mBrightnessTime_Right = 12;
		for(int i = 0; i < 3; i++)
		{
			ht2Game.HT_SetBrightness(pLayer_House_Right[i], 1);
		}
	}
	
	/**
	 * Stops each side's looping show sound once no level change is pending and all three level
	 * layers report frame animation state 2, then clears the handle so a later show or level
	 * change can start it again.
	 */
	private void __House_Sound_Work()
	{
		//停止动画音效
		if(mStatus_Top == kHOUSE_LEVEL_NULL && mSoundIndexTop != 0)
		{
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Top[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				Sound.Stop(mSoundIndexTop);
				mSoundIndexTop = 0;
			}
		}
		// Same stop check for the left house.
		if(mStatus_Left == kHOUSE_LEVEL_NULL && mSoundIndexLeft != 0)
		{
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Left[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				Sound.Stop(mSoundIndexLeft);
				mSoundIndexLeft = 0;
			}
		}
		// Same stop check for the right house.
		if(mStatus_Right == kHOUSE_LEVEL_NULL && mSoundIndexRight != 0)
		{
			boolean IsStop = true;
			for(int i = 0; i < 3; i++)
			{
				if(ht2Game.HT_GetAnimFrameActive(pLayer_House_Right[i]) != 2)
				{
					IsStop = false;
					break;
				}
			}
			if(IsStop)
			{
				Sound.Stop(mSoundIndexRight);
				mSoundIndexRight = 0;
			}
		}
	}
}
