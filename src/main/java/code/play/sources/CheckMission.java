/*
 * Tracks three missions during a run and shows a sliding banner when one is completed. Game code
 * reports events through the Check methods, which update shared counters and compare them with
 * each mission's XML goal while that mission is still normal. A match calls __Show, which records
 * success in SaveGame and queues the banner. Work, called each frame, then moves the banner
 * through slide-in, wait, slide-out and hide. Init_Resources must run before construction because
 * the layers use its static frames, and Reset reloads completed missions from the save and clears
 * the counters.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import android.database.Cursor;

import code.Definition;
import code.XML.XML_Mission;
import code.publics.object.Mission;
import code.system.SaveGame;

public class CheckMission
{
	// Types
	static public final byte kCHECK_ITEM_TYPE_HOUSE = 1;
	static public final byte kCHECK_ITEM_TYPE_DOUBLESCORE = 2;
	static public final byte kCHECK_ITEM_TYPE_TIMESLOWLY = 3;
	static public final byte kCHECK_ITEM_TYPE_FENCE = 4;
	
	// Private Const
	// Status
	private static final byte kSTATUS_NULL = 0;
	/**
	 * Display state per slot; Work moves a slot through BEGIN_SHOW, SHOW, SHOW_OK, HIDE and back
	 * to NULL, so the numeric values matter only as labels.
	 */
	private static final byte kSTATUS_HIDE = 4;
	private static final byte kSTATUS_SHOW = 2;
	private static final byte kSTATUS_SHOW_OK = 3;
	private static final byte kSTATUS_BEGIN_SHOW = 1;
	// Mission Status
	private static final byte kCHECK_MISSION_STATUS_NULL = 0;
	/**
	 * NULL marks an empty slot, NORMAL a mission still being checked, and SUCCESS or FAIL an
	 * outcome that holds until Reset; every Check method acts only on NORMAL slots, so an outcome
	 * is never revisited within a run.
	 */
	private static final byte kCHECK_MISSION_STATUS_NORMAL = 1;
	private static final byte kCHECK_MISSION_STATUS_SUCCESS = 2;
	private static final byte kCHECK_MISSION_STATUS_FAIL = 3;
	
	// Static Var
	private static long pFrame_Back_Left = 0;
	/**
	 * Frames shared by every instance, created by Init_Resources and set back to 0 by
	 * Free_Resources.
	 */
	private static long pFrame_Back_Center = 0;
	private static long pFrame_Back_Right = 0;
	private static long pFrame_OKandFail = 0;
	
	// MemberVar
	private long[] pLayer_Mission_Back_Left = new long[3];// [3]
	/**
	 * One banner per mission slot, each built from a left cap, a stretched center and a right cap.
	 */
	private long[] pLayer_Mission_Back_Center = new long[3];// [3]
	private long[] pLayer_Mission_Back_Right = new long[3];// [3]
	/**
	 * Mission widgets on the in-game banner canvas; pMission_Pause holds the same three missions
	 * on the dialog canvas.
	 */
	private Mission pMission[];
	/**
	 * Completion mark drawn on each banner; its frame is never changed in this class.
	 */
	private long[] pLayer_Mission_OK;// [3]
	private Mission pMission_Pause[];
	private long[] pLayer_Mission_Dialog_OKandFail;// [3]
	
	private byte mStatus[];// [3]
	/**
	 * Frames left to hold a banner on screen during SHOW_OK.
	 */
	private int mWaitTime[];// [3]
	private byte mCheckMissionStatus[];// [3]
	/**
	 * Per-slot count of qualifying combos, since each combo mission has its own goal and required
	 * number of times.
	 */
	private int mComboTimesCounts[];// [3]
	/**
	 * Run-wide event counters shared by all slots; any slot whose mission type matches compares
	 * the counter with its own goal.
	 */
	private int mCatchWolfCounts;
	private int mPickupFenceCounts;
	private int mPickupHeartCounts;
	private int mRevivalCounts;
	private int mUseItemHouseCounts;
	private int mUseItemDoubleScoreCounts;
	private int mUseItemTimeSlowlyCounts;
	private int mUseItemFenceCounts;
	private int mAnimalCollisionCounts;
	private int mAnimalHitFenceCounts;
	
	// All pages share one resource.
	static public void Init_Resources(long pTextureMissionT, long pTextureNumber, long pTextureRes)
	{
		// Back
		pFrame_Back_Left = ht2Game.HT_CreateFrame3(pTextureRes, new float[]
		{ 0, 298, 30, 144 }, 1);
		// The back slices are adjacent strips of the same 144-high band: left x 0 to 30, center 30
		// to 126, right 126 to 156; the center is drawn 364 wide by the constructor.
		pFrame_Back_Center = ht2Game.HT_CreateFrame3(pTextureRes, new float[]
		{ 30, 298, 96, 144 }, 1);
		pFrame_Back_Right = ht2Game.HT_CreateFrame3(pTextureRes, new float[]
		{ 126, 298, 30, 144 }, 1);
		// Two frames side by side; Pause shows frame 0 for a success and frame 1 for a failure.
		float[] rect_OKandFail =
		{
			172.5f, 153.5f, 39, 39,
			211.5f, 153.5f, 39, 39
		};
		pFrame_OKandFail = ht2Game.HT_CreateFrame3(pTextureNumber,
				rect_OKandFail, 2);
		// Mission draws from the same textures and must be initialised along with these frames.
		Mission.Init_Resources(pTextureMissionT, pTextureNumber);
	}
	
	/**
	 * Handles are reset to 0 after freeing, so a later Init_Resources starts from a clean state.
	 */
	static public void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Back_Left);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Back_Center);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Back_Right);
		pFrame_Back_Left = 0;
		pFrame_Back_Center = 0;
		pFrame_Back_Right = 0;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_OKandFail);
		pFrame_OKandFail = 0;
		
		Mission.Free_Resources();
	}
	
	/**
	 * Cap offsets of plus or minus 197 equal half the 364-wide center (182) plus half a 30-wide
	 * cap (15), the same spacing __AnimateMove keeps while sliding.
	 */
	public CheckMission(long CanvasMission, long CanvasDialog)
	{
		int i;
		for (i = 0; i < 3; ++i)
		{
			pLayer_Mission_Back_Left[i] = ht2Game.HT_CreateImageLayer(
					CanvasMission, -197, 0, 30, 144, pFrame_Back_Left,
					(byte) 1);
			pLayer_Mission_Back_Center[i] = ht2Game.HT_CreateImageLayer(
					CanvasMission, 0, 0, 364, 144, pFrame_Back_Center,
					(byte) 1);
			pLayer_Mission_Back_Right[i] = ht2Game.HT_CreateImageLayer(
					CanvasMission, 197, 0, 30, 144, pFrame_Back_Right,
					(byte) 1);
		}
		
		pMission = new Mission[3];
		// Each banner is bound to one saved mission slot; the (30, -30) position is temporary,
		// because __AnimateMove places it again before every slide.
		pMission[0] = Mission.Add(CanvasMission, 30, -30, SaveGame.Mission1);
		pMission[1] = Mission.Add(CanvasMission, 30, -30, SaveGame.Mission2);
		pMission[2] = Mission.Add(CanvasMission, 30, -30, SaveGame.Mission3);
		
		pLayer_Mission_OK = new long[3];
		for (i = 0; i < 3; ++i)
		{
			// At scale 0.8 the 78-pixel mark is drawn about 62 pixels wide, at the same (-157,
			// -30) offset __AnimateMove uses.
			pLayer_Mission_OK[i] = ht2Game.HT_CreateImageLayer(CanvasMission,
					-157, -30, 78, 78, pFrame_OKandFail, (byte) 1);
			ht2Game.HT_SetScale(pLayer_Mission_OK[i], 0.8f, 0.8f);
		}
		
		// Dialog
		pMission_Pause = new Mission[3];
		// Dialog copies are stacked 75 units apart at y 50, -25 and -100; their marks below sit at
		// 54, -25 and -104.
		pMission_Pause[0] = Mission.Add(CanvasDialog, 0, 50, SaveGame.Mission1);
		pMission_Pause[1] = Mission.Add(CanvasDialog, 0, -25, SaveGame.Mission2);
		pMission_Pause[2] = Mission.Add(CanvasDialog, 0, -100,
				SaveGame.Mission3);
		
		pLayer_Mission_Dialog_OKandFail = new long[3];
		pLayer_Mission_Dialog_OKandFail[0] = ht2Game.HT_CreateImageLayer(
				CanvasDialog, -187, 54, 78, 78, pFrame_OKandFail, (byte) 1);
		pLayer_Mission_Dialog_OKandFail[1] = ht2Game.HT_CreateImageLayer(
				CanvasDialog, -187, -25, 78, 78, pFrame_OKandFail, (byte) 1);
		pLayer_Mission_Dialog_OKandFail[2] = ht2Game.HT_CreateImageLayer(
				CanvasDialog, -187, -104, 78, 78, pFrame_OKandFail, (byte) 1);
		ht2Game.HT_SetScale(pLayer_Mission_Dialog_OKandFail[0], 0.8f, 0.8f);
		ht2Game.HT_SetScale(pLayer_Mission_Dialog_OKandFail[1], 0.8f, 0.8f);
		ht2Game.HT_SetScale(pLayer_Mission_Dialog_OKandFail[2], 0.8f, 0.8f);
		
		mStatus = new byte[3];
		mStatus[0] = CheckMission.kSTATUS_NULL;
		mStatus[1] = CheckMission.kSTATUS_NULL;
		mStatus[2] = CheckMission.kSTATUS_NULL;
		
		mWaitTime = new int[3];
		mWaitTime[0] = 0;
		mWaitTime[1] = 0;
		mWaitTime[2] = 0;
		
		mCheckMissionStatus = new byte[3];
		// Missions start as NORMAL here; Reset recomputes each status from the slot's mission ID
		// and the save.
		mCheckMissionStatus[0] = CheckMission.kCHECK_MISSION_STATUS_NORMAL;
		mCheckMissionStatus[1] = CheckMission.kCHECK_MISSION_STATUS_NORMAL;
		mCheckMissionStatus[2] = CheckMission.kCHECK_MISSION_STATUS_NORMAL;
		
		mComboTimesCounts = new int[3];
		mComboTimesCounts[0] = 0;
		mComboTimesCounts[1] = 0;
		mComboTimesCounts[2] = 0;
		
		// Counters start at zero; Reset clears them again for each new run.
		mPickupFenceCounts = 0;
		mPickupHeartCounts = 0;
		mRevivalCounts = 0;
		mUseItemHouseCounts = 0;
		mUseItemDoubleScoreCounts = 0;
		mUseItemTimeSlowlyCounts = 0;
		mUseItemFenceCounts = 0;
		mAnimalCollisionCounts = 0;
		mAnimalHitFenceCounts = 0;
	}
	
	public void dealloc()
	{
		Mission.Clear();
	}
	
	/**
	 * Hides every banner and dialog element, frees every display slot, and rebuilds each mission's
	 * status so a run starts clean.
	 */
	public void Reset()
	{
		int i;
		for (i = 0; i < 3; ++i)
		{
			ht2Game.HT_SetVisible(pLayer_Mission_Back_Left[i], false);
			ht2Game.HT_SetVisible(pLayer_Mission_Back_Center[i], false);
			ht2Game.HT_SetVisible(pLayer_Mission_Back_Right[i], false);
			pMission[i].SetVisible(false);
			ht2Game.HT_SetVisible(pLayer_Mission_OK[i], false);
			mStatus[i] = CheckMission.kSTATUS_NULL;
			
			mComboTimesCounts[i] = 0;
			
			// A mission ID of 0 marks an empty slot, so NULL status keeps every Check method from
			// matching it.
			if (pMission[i].pXML.mID == 0)
				mCheckMissionStatus[i] = CheckMission.kCHECK_MISSION_STATUS_NULL;
			else
			{
				// A saved row for this ID means the mission was completed in an earlier run;
				// marking it SUCCESS stops it from showing again, and the cursor is closed on
				// every pass.
				Cursor cCursor = SaveGame.FindMission(pMission[i].pXML.mID);
				if (cCursor.moveToNext())
					mCheckMissionStatus[i] = CheckMission.kCHECK_MISSION_STATUS_SUCCESS;
				else
					mCheckMissionStatus[i] = CheckMission.kCHECK_MISSION_STATUS_NORMAL;
				cCursor.close();
			}
		}
		
		for (i = 0; i < 3; ++i)
		{
			ht2Game.HT_SetVisible(pLayer_Mission_Dialog_OKandFail[i], false);
			pMission_Pause[i].SetVisible(false);
		}
		
		mCatchWolfCounts = 0;
		mPickupFenceCounts = 0;
		mPickupHeartCounts = 0;
		mRevivalCounts = 0;
		mUseItemHouseCounts = 0;
		mUseItemDoubleScoreCounts = 0;
		mUseItemTimeSlowlyCounts = 0;
		mUseItemFenceCounts = 0;
		mAnimalCollisionCounts = 0;
		mAnimalHitFenceCounts = 0;
	}
	
	/**
	 * Advances each slot's banner by one step; it must be called once per frame for banners to
	 * appear and leave.
	 */
	public void Work()
	{
		for (int i = 0; i < 3; ++i)
		{
			switch (mStatus[i])
			{
				case kSTATUS_BEGIN_SHOW:
					// A banner starts only when no center layer is visible, so one banner is on
					// screen at a time, and lower slots win when several wait. Example: slots 0
					// and 2 complete together; slot 0 starts, slot 2 then sees center[0] visible
					// and waits until slot 0 returns to NULL.
					if (ht2Game.HT_GetVisible(pLayer_Mission_Back_Center[0]) == false
							&& ht2Game
									.HT_GetVisible(pLayer_Mission_Back_Center[1]) == false
							&& ht2Game
									.HT_GetVisible(pLayer_Mission_Back_Center[2]) == false)
					{
						ht2Game.HT_SetVisible(pLayer_Mission_Back_Left[i], true);
						ht2Game.HT_SetVisible(pLayer_Mission_Back_Center[i],
								true);
						ht2Game.HT_SetVisible(pLayer_Mission_Back_Right[i],
								true);
						pMission[i].SetVisible(true);
						ht2Game.HT_SetVisible(pLayer_Mission_OK[i], true);
						// Slides from 72 above ScreenTop to 62 below it, a 134-unit move, with x
						// fixed at -50.
						__AnimateMove(i, -50,
								(int) (ht2Game.HT_ScreenTop() + 72), -50,
								(int) (ht2Game.HT_ScreenTop() - 62));
						
						mStatus[i] = CheckMission.kSTATUS_SHOW;
					}
					break;
				
				case kSTATUS_SHOW:
					// Only the center layer is polled; it moves on once that layer's move state
					// reads 2, since all parts were given the same step count and speed.
					if (ht2Game.HT_GetAnimMoveActive(pLayer_Mission_Back_Center[i]) == 2)
					{
						// The countdown makes SHOW_OK last 91 Work calls: 90 calls each subtract
						// one from 90 down to 0, and the next call starts the slide-out.
						mWaitTime[i] = 90;
						mStatus[i] = CheckMission.kSTATUS_SHOW_OK;
					}
					break;
				
				case kSTATUS_SHOW_OK:
					if (mWaitTime[i] <= 0)
					{
						__AnimateMove(i, -50,
								(int) (ht2Game.HT_ScreenTop() - 62), -50,
								(int) (ht2Game.HT_ScreenTop() + 72));
						mStatus[i] = CheckMission.kSTATUS_HIDE;
					}
					else
						--mWaitTime[i];
					break;
				
				case kSTATUS_HIDE:
					// After the slide-out the parts are hidden and the slot returns to NULL, but
					// the mission status stays SUCCESS, so it cannot be queued again.
					if (ht2Game.HT_GetAnimMoveActive(pLayer_Mission_Back_Center[i]) == 2)
					{
						ht2Game.HT_SetVisible(pLayer_Mission_Back_Left[i],
								false);
						ht2Game.HT_SetVisible(pLayer_Mission_Back_Center[i],
								false);
						ht2Game.HT_SetVisible(pLayer_Mission_Back_Right[i],
								false);
						pMission[i].SetVisible(false);
						ht2Game.HT_SetVisible(pLayer_Mission_OK[i], false);
						mStatus[i] = CheckMission.kSTATUS_NULL;
					}
					break;
			}
		}
		
	}
	
	// Check
	public void CheckScore(long Score)
	{
		// The DU score types share the plain score check but can be failed earlier by
		// CheckUseItem, CheckLoseHeart or CheckHouseDown, after which they are skipped here.
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				switch (pMission[i].pXML.mType)
				{
					case XML_Mission.kMISSION_TYPE_GETSCORE:
					case XML_Mission.kMISSION_TYPE_DU_ITEM_GETSCORE:
					case XML_Mission.kMISSION_TYPE_DU_HEART_GETSCORE:
					case XML_Mission.kMISSION_TYPE_DU_DOWN_GETSCORE:
						if (Score >= pMission[i].pXML.mGoal)
							__Show(i);
						break;
					
					case XML_Mission.kMISSION_TYPE_EXCEED_HIGHSCORE:
						// This type ignores mGoal and needs the score to strictly beat the saved
						// high score: with 5000 saved, 5000 does not count and 5001 does.
						if (SaveGame.Score < Score)
							__Show(i);
						break;
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * Each call whose Combo reaches the goal counts once, and the mission completes on the
	 * mTimes-th such call. Example: goal 10, times 3; calls with 12, 8, 15 and 10 give counts 1,
	 * 1, 2 and 3, completing on the fourth.
	 */
	public void CheckCombo(int Combo)
	{
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				switch (pMission[i].pXML.mType)
				{
					case XML_Mission.kMISSION_TYPE_COMBO:
						if (Combo >= pMission[i].pXML.mGoal)
						{
							++mComboTimesCounts[i];
							if (mComboTimesCounts[i] >= pMission[i].pXML.mTimes)
								__Show(i);
						}
						break;
					default:
						break;
				}
				
			}
		}
	}
	
	public void CheckCatchWolf()
	{
		// The counter rises before the loop whether or not a wolf mission exists, so it always
		// covers the whole run.
		++mCatchWolfCounts;
		
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_CATCH_WOLF)
				{
					if (mCatchWolfCounts >= pMission[i].pXML.mGoal)
						__Show(i);
				}
			}
		}
	}
	
	public void CheckHouseUp(int LevelTop, int LevelLeft, int LevelRight)
	{
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_HOUSE_UP)
				{
					// HOUSE_UP needs all three levels at the goal, while ANY_HOUSE_UP needs one.
					// With goal 3 and levels 3, 2, 4, only ANY_HOUSE_UP completes.
					if (LevelTop >= pMission[i].pXML.mGoal
							&& LevelLeft >= pMission[i].pXML.mGoal
							&& LevelRight >= pMission[i].pXML.mGoal)
						__Show(i);
				}
				else
				{
					if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_ANY_HOUSE_UP)
					{
						if (LevelTop >= pMission[i].pXML.mGoal
								|| LevelLeft >= pMission[i].pXML.mGoal
								|| LevelRight >= pMission[i].pXML.mGoal)
							__Show(i);
					}
				}
			}
		}
	}
	
	public void CheckUseItem(byte Type)
	{
		// Any Type other than house, double score or time slowly is counted as a fence.
		if (CheckMission.kCHECK_ITEM_TYPE_HOUSE == Type)
			++mUseItemHouseCounts;
		else if (CheckMission.kCHECK_ITEM_TYPE_DOUBLESCORE == Type)
			++mUseItemDoubleScoreCounts;
		else if (CheckMission.kCHECK_ITEM_TYPE_TIMESLOWLY == Type)
			++mUseItemTimeSlowlyCounts;
		else
			++mUseItemFenceCounts;
		
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				// A DU_ITEM mission fails on any item use, whatever its type.
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_DU_ITEM_GETSCORE)
					mCheckMissionStatus[i] = CheckMission.kCHECK_MISSION_STATUS_FAIL;
				else if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_USE_ITEM_HOUSE)
				{
					if (CheckMission.kCHECK_ITEM_TYPE_HOUSE == Type)
					{
						if (mUseItemHouseCounts >= pMission[i].pXML.mGoal)
							__Show(i);
					}
				}
				else if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_USE_ITEM_DOUBLESCORE)
				{
					if (CheckMission.kCHECK_ITEM_TYPE_DOUBLESCORE == Type)
					{
						if (mUseItemDoubleScoreCounts >= pMission[i].pXML.mGoal)
							__Show(i);
					}
				}
				else if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_USE_ITEM_TIMESLOWLY)
				{
					if (CheckMission.kCHECK_ITEM_TYPE_TIMESLOWLY == Type)
					{
						if (mUseItemTimeSlowlyCounts >= pMission[i].pXML.mGoal)
							__Show(i);
					}
				}
				else if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_USE_ITEM_FENCE)
				{
					if (CheckMission.kCHECK_ITEM_TYPE_FENCE == Type)
					{
						if (mUseItemFenceCounts >= pMission[i].pXML.mGoal)
							__Show(i);
					}
				}
			}
		}
	}
	
	/**
	 * Losing a heart fails a DU_HEART mission that is still normal.
	 */
	public void CheckLoseHeart()
	{
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_DU_HEART_GETSCORE)
					mCheckMissionStatus[i] = CheckMission.kCHECK_MISSION_STATUS_FAIL;
			}
		}
	}
	
	/**
	 * A house going down fails a DU_DOWN mission that is still normal.
	 */
	public void CheckHouseDown()
	{
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_DU_DOWN_GETSCORE)
					mCheckMissionStatus[i] = CheckMission.kCHECK_MISSION_STATUS_FAIL;
			}
		}
	}
	
	/**
	 * Money is compared directly with the goal and no counter is kept, so the caller's value must
	 * be the running total.
	 */
	public void CheckPickupCoin(long Money)
	{
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_PICKUP_COINS)
				{
					if (Money >= pMission[i].pXML.mGoal)
						__Show(i);
				}
			}
		}
	}
	
	public void CheckPickupFence()
	{
		// Counted before the check, like the other pickup and collision counters below.
		++mPickupFenceCounts;
		
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_PICKUP_FENCE)
				{
					if (mPickupFenceCounts >= pMission[i].pXML.mGoal)
						__Show(i);
				}
			}
		}
	}
	
	public void CheckPickupHeart()
	{
		++mPickupHeartCounts;
		
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_PICKUP_HEART)
				{
					if (mPickupHeartCounts >= pMission[i].pXML.mGoal)
						__Show(i);
				}
			}
		}
	}
	
	public void CheckRevival()
	{
		++mRevivalCounts;
		
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_REVIVAL)
				{
					if (mRevivalCounts >= pMission[i].pXML.mGoal)
						__Show(i);
				}
			}
		}
	}
	
	public void CheckAnimalCollision()
	{
		++mAnimalCollisionCounts;
		
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_ANIMAL_COLLISION)
				{
					if (mAnimalCollisionCounts >= pMission[i].pXML.mGoal)
						__Show(i);
				}
			}
		}
	}
	
	public void CheckAnimalHitFence()
	{
		++mAnimalHitFenceCounts;
		
		for (int i = 0; i < 3; ++i)
		{
			if (mCheckMissionStatus[i] == CheckMission.kCHECK_MISSION_STATUS_NORMAL)
			{
				if (pMission[i].pXML.mType == XML_Mission.kMISSION_TYPE_ANIMAL_HIT_FENCE)
				{
					if (mAnimalHitFenceCounts >= pMission[i].pXML.mGoal)
						__Show(i);
				}
			}
		}
	}
	
	// Private Func
	private void __AnimateMove(int Index, int x, int y, int MoveX, int MoveY)
	{
		// Places every part of slot Index at (x, y) and animates it to (MoveX, MoveY) in 5 steps
		// at one speed, so the parts arrive together. Caps keep the plus or minus 197 spacing and
		// the mission sits 30 right and 30 down.
		ht2Game.HT_SetPosition(pLayer_Mission_Back_Left[Index], x -182-15, y);
		ht2Game.HT_SetPosition(pLayer_Mission_Back_Center[Index], x, y);
		ht2Game.HT_SetPosition(pLayer_Mission_Back_Right[Index], x + 182+15, y);
		ht2Game.HT_AnimateMoveTo(pLayer_Mission_Back_Left[Index], MoveX - 182-15, MoveY,
				5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateMoveTo(pLayer_Mission_Back_Center[Index], MoveX, MoveY,
				5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateMoveTo(pLayer_Mission_Back_Right[Index], MoveX + 182+15, MoveY,
				5, Definition.kANIMATION_SPEED_1, 0);
		
		pMission[Index].SetPosition(x + 30, y - 30);
		
		// The square, times and number layers move to the target plus their stored offsets, so
		// they keep their places relative to the mission layer.
		ht2Game.HT_AnimateMoveTo(pMission[Index].pLayer_Square,
				pMission[Index].mSquareOffsetX + MoveX + 30,
				pMission[Index].mSquareOffsetY + MoveY - 30,
				5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateMoveTo(pMission[Index].pLayer_Mission, MoveX + 30,
				MoveY - 30, 5,
				Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateMoveTo(pMission[Index].pLayer_Times,
				pMission[Index].mTimesOffsetX + MoveX + 30,
				pMission[Index].mTimesOffsetY + MoveY - 30,
				5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateMoveTo(pMission[Index].pLayer_Number,
				pMission[Index].mNumberOffsetX + MoveX + 30,
				pMission[Index].mNumberOffsetY + MoveY - 30,
				5, Definition.kANIMATION_SPEED_1, 0);
		
		ht2Game.HT_SetPosition(pLayer_Mission_OK[Index], x - 157, y - 30);
		ht2Game.HT_AnimateMoveTo(pLayer_Mission_OK[Index], MoveX - 157,
				MoveY - 30, 5,
				Definition.kANIMATION_SPEED_1, 0);
	}
	
	/**
	 * Saves success before the banner appears, and the status change makes every later Check call
	 * skip this slot.
	 */
	private void __Show(int Index)
	{
		mCheckMissionStatus[Index] = CheckMission.kCHECK_MISSION_STATUS_SUCCESS;
		SaveGame.SaveMission(pMission[Index].pXML.mID);
		mStatus[Index] = CheckMission.kSTATUS_BEGIN_SHOW;
	}
	
	// GameLogic
	public void Pause()
	{
		// Sets the move state of every banner part to 1; Resume sets it back to 0.
		int i;
		for (i = 0; i < 3; ++i)
		{
			ht2Game.HT_SetAnimMoveActive(pLayer_Mission_Back_Left[i],
					(byte) 1);
			ht2Game.HT_SetAnimMoveActive(pLayer_Mission_Back_Center[i],
					(byte) 1);
			ht2Game.HT_SetAnimMoveActive(pLayer_Mission_Back_Right[i],
					(byte) 1);
			ht2Game.HT_SetAnimMoveActive(pLayer_Mission_OK[i],
					(byte) 1);
			ht2Game.HT_SetAnimMoveActive(pMission[i].pLayer_Square,
					(byte) 1);
			ht2Game.HT_SetAnimMoveActive(pMission[i].pLayer_Mission,
					(byte) 1);
			ht2Game.HT_SetAnimMoveActive(pMission[i].pLayer_Times,
					(byte) 1);
			ht2Game.HT_SetAnimMoveActive(pMission[i].pLayer_Number,
					(byte) 1);
		}
		
		for (i = 0; i < 3; ++i)
			pMission_Pause[i].SetVisible(true);
		
		for (i = 0; i < 3; ++i)
		{
			// Slots completed in earlier runs also count as SUCCESS through Reset; NULL and NORMAL
			// slots show no mark.
			switch (mCheckMissionStatus[i])
			{
				case CheckMission.kCHECK_MISSION_STATUS_SUCCESS:
					ht2Game.HT_SetVisible(pLayer_Mission_Dialog_OKandFail[i], true);
					ht2Game.HT_SetCurrentFrame(pLayer_Mission_Dialog_OKandFail[i], 0);
					break;
				
				case CheckMission.kCHECK_MISSION_STATUS_FAIL:
					ht2Game.HT_SetVisible(pLayer_Mission_Dialog_OKandFail[i], true);
					ht2Game.HT_SetCurrentFrame(pLayer_Mission_Dialog_OKandFail[i], 1);
					break;
				default:
					break;
			}
		}
	}
	
	public void Resume()
	{
		int i;
		for (i = 0; i < 3; ++i)
		{
			ht2Game.HT_SetAnimMoveActive(pLayer_Mission_Back_Left[i],
					(byte) 0);
			ht2Game.HT_SetAnimMoveActive(pLayer_Mission_Back_Center[i],
					(byte) 0);
			ht2Game.HT_SetAnimMoveActive(pLayer_Mission_Back_Right[i],
					(byte) 0);
			ht2Game.HT_SetAnimMoveActive(pLayer_Mission_OK[i],
					(byte) 0);
			ht2Game.HT_SetAnimMoveActive(pMission[i].pLayer_Square,
					(byte) 0);
			ht2Game.HT_SetAnimMoveActive(pMission[i].pLayer_Mission,
					(byte) 0);
			ht2Game.HT_SetAnimMoveActive(pMission[i].pLayer_Times,
					(byte) 0);
			ht2Game.HT_SetAnimMoveActive(pMission[i].pLayer_Number,
					(byte) 0);
		}
		
		// Hides the dialog copies and their marks again; the banner's own state is left as it was
		// before Pause.
		for (i = 0; i < 3; ++i)
		{
			ht2Game.HT_SetVisible(pLayer_Mission_Dialog_OKandFail[i], false);
			pMission_Pause[i].SetVisible(false);
		}
	}
	
}
