/*
 * Spawns and animates prize sprites (money, shop items and level-up items) on a canvas and keeps
 * them in one shared linked list. Init_Resources cuts each type's frame from two textures and
 * creates the list, so it must run before Add; Free_Resources releases the frames. Add creates a
 * prize's image layer, starts its first move and appends it. Work is then called repeatedly to
 * step every prize through fixed states: reach the spawn target, pause, fly to a type-specific
 * point while growing and spinning, then shrink and spin until done. RemoveAndFree and Clear
 * release the layers.
 */
package code.MissionAndShop.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2UnixTime;

import code.Definition;
import code.system.SaveGame;

public class MissionPrize extends HTObject
{
	/**
	 * States run in order from 1 to 5; Work moves each prize on by at most one state per call, and
	 * state 5 is final.
	 */
	static private final byte			kSTATUS_ANIMATION1 = 1;
	static private final byte			kSTATUS_ANIMATION2 = 2;
	static private final byte			kSTATUS_ANIMATION3 = 3;
	static private final byte			kSTATUS_ANIMATION4 = 4;
	static private final byte			kSTATUS_ANIMATIONOK = 5;
	
	static private long					pFrame_Money = 0;
	static private long					pFrame_Item_Fence = 0;
	static private long					pFrame_Item_Double_Score = 0;
	static private long					pFrame_Item_Time_Slowly = 0;
	static private long					pFrame_Item_House = 0;
	static private long					pFrame_Level_Item_Rebate = 0;
	static private long					pFrame_Level_Heart = 0;
	static private long					pFrame_Level_Combo_Time = 0;
	static private long					pFrame_Level_Fence = 0;
	static private long					pFrame_Level_Revival = 0;
	static private long					pFrame_Level_TimeSlowly = 0;
	static private long					pFrame_Level_MoreMoney = 0;
	static private long					pFrame_Level_DoubleScore = 0;
	
	/**
	 * Shared by all prizes; GetHead, Clear, Count and Work all walk it, so they need
	 * Init_Resources to have run.
	 */
	static private HTObject.HTList		pList = null;
	
	/**
	 * mType picks the frame in Add and the destination in Work; mPrize is stored for callers and
	 * is not read here.
	 */
	public int							mPrize;
	public byte							mType;
	/**
	 * The canvas that owns pLayer; dealloc needs it again to remove the layer.
	 */
	private long						pCanvas = 0;
	private long						pLayer = 0;
	private byte						mStatus;
	/**
	 * Pause counter for state 2, decremented once per Work call.
	 */
	private int							mWaitTime;
	/**
	 * Set by Add to 0.5 for icon prizes and 1 for money; each later scale animation is a multiple
	 * of it, so icons and money grow and shrink by the same ratios.
	 */
	private float						mScale;
	
	private void dealloc()
	{
		// remove and free layer ( image layer )
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}

	static public void Init_Resources(long pTextureNumber, long pTextureShopIcon)
	{
		// money frame
		float Rect_Money[] = {  156, 170, 16, 18.5f };
		// The last two money values, 16 and 18.5, are half of the 32 by 37 layer that Add creates
		// for money.
		pFrame_Money = ht2Game.HT_CreateFrame3(pTextureNumber, Rect_Money, (byte)1);
		
		// item
		float rect_Item_Fence[]				= { 0, 0, 75, 75 };
		// The icon rectangles step by 75 in their first two values and all share 75, 75 in the
		// last two, so the icons form a grid of equal cells on the shop-icon texture.
		float rect_Item_Time_Slowly[]		= { 75, 0, 75, 75 };
		float rect_Item_Double_Score[]		= { 150, 0, 75, 75 };
		float rect_Item_House[]				= { 225, 0, 75, 75 };
		
		// creat frame
		pFrame_Item_Fence					= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Item_Fence, (byte)1);
		pFrame_Item_Time_Slowly				= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Item_Time_Slowly, (byte)1);
		pFrame_Item_Double_Score			= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Item_Double_Score, (byte)1);
		pFrame_Item_House					= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Item_House, (byte)1);	
		
		
		// level up items
		float rect_Level_MoreMoney[]		= { 300, 0, 75, 75 };
		float rect_Level_TimeSlowly[]		= { 375, 0, 75, 75 };
		float rect_Level_DoubleScore[]		= {   0,75, 75, 75 };
		
		float rect_Level_Combo_Time[]		= {  75,75, 75, 75 };
		float rect_Level_Item_Heart[]		= { 150,75, 75, 75 };
		float rect_Level_Revival[]			= { 225,75, 75, 75 };
		float rect_Level_Item_Rebate[]		= { 300,75, 75, 75 };
		float rect_Level_Fence[]			= { 375,75, 75, 75 };

		
		// creat frame
		pFrame_Level_MoreMoney				= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Level_MoreMoney, (byte)1);
		pFrame_Level_TimeSlowly				= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Level_TimeSlowly, (byte)1);
		pFrame_Level_DoubleScore			= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Level_DoubleScore, (byte)1);
		pFrame_Level_Combo_Time				= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Level_Combo_Time, (byte)1);
		pFrame_Level_Heart					= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Level_Item_Heart, (byte)1);
		pFrame_Level_Revival				= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Level_Revival, (byte)1);
		pFrame_Level_Item_Rebate			= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Level_Item_Rebate, (byte)1);
		pFrame_Level_Fence					= ht2Game.HT_CreateFrame3(pTextureShopIcon, rect_Level_Fence, (byte)1);
			
		// create list
		pList  = new HTObject.HTList();
	}
	
	static public void Free_Resources()
	{
		// free frame
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Money);
		pFrame_Money = 0;
		
		
		// Item 1 ~ 4
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_Fence);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_Double_Score);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_Time_Slowly);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_House);
		pFrame_Item_Fence = 0;
		pFrame_Item_Double_Score = 0;
		pFrame_Item_Time_Slowly = 0;
		pFrame_Item_House = 0;
		
		// Level up items
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_Item_Rebate);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_Heart);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_Combo_Time);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_Fence);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_Revival);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_TimeSlowly);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_MoreMoney);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_DoubleScore);
		pFrame_Level_Item_Rebate	= 0;
		pFrame_Level_Heart			= 0;
		pFrame_Level_Combo_Time			= 0;
		pFrame_Level_Fence			= 0;
		pFrame_Level_Revival		= 0;
		pFrame_Level_TimeSlowly		= 0;
		pFrame_Level_MoreMoney			= 0;
		pFrame_Level_DoubleScore		= 0;
		
		// delete list
		pList = null;
	}
	static public MissionPrize Add(long pCanvas, int x, int y, int MoveX, int MoveY, byte Type, int Prize)
	{
		MissionPrize pPrize = new MissionPrize();
		
		pPrize.pCanvas = pCanvas;
		
		// copy
		pPrize.mType = Type;
		pPrize.mPrize = Prize;		
		
		// create layer
		switch(Type)
		{
			// Money
			case 1:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 32, 37, pFrame_Money, (byte) 1);
			}
			break;
			
			// item house			// pFrame_Item_House
			case 2:
			{
				// Icon layers are made 150 by 150, and Add's 0.5 scale brings them to 75 by 75,
				// the size of their frame rectangle.
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Item_House, (byte) 1);
			}
			break;
			
			// item double score	// pFrame_Item_Double_Score
			case 3:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Item_Double_Score, (byte) 1);
			}
			break;
			
			// item time slowly	// pFrame_Item_Time_Slowly
			case 4:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Item_Time_Slowly, (byte) 1);
			}
			break;
			
			// item fence			// pFrame_Item_Fence
			case 5:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Item_Fence, (byte) 1);
			}
			break;
			// Level up items for store
			case 6:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Level_Item_Rebate, (byte) 1);
			}
			break;
			
			case 7:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Level_Heart, (byte) 1);
			}
			break;
			
			case 8:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Level_Combo_Time, (byte) 1);
			}
			break;
			
			case 9:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Level_Fence, (byte) 1);
			}
			break;

			case 16:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Level_Revival, (byte) 1);
			}
			break;
			
			case 32:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Level_TimeSlowly, (byte) 1);
			}
			break;			
			
			case 48:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Level_MoreMoney, (byte) 1);
			}
			break;			
			
			case 64:
			{
				pPrize.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 150, 150, pFrame_Level_DoubleScore, (byte) 1);
			}
			break;			
		}
		
		// set scale
		if ( Type != 1 ) { pPrize.mScale = 0.5f; ht2Game.HT_SetScale(pPrize.pLayer, pPrize.mScale, pPrize.mScale); }
		else pPrize.mScale = 1;
		
		// set rotate +
		ht2Game.HT_SetRotate(pPrize.pLayer, ht2UnixTime.HT_UT_Random(0, 45));
		
		// create animation
		ht2Game.HT_AnimateMoveTo(pPrize.pLayer, MoveX, MoveY, 20, Definition.kANIMATION_SPEED_1, 0);
		
		// set status
		pPrize.mStatus = kSTATUS_ANIMATION1;
		
		// add to list
		HTObject.AddToList(pPrize, pList);
		
		// return by class
		return pPrize;
	}
	
	static public void RemoveAndFree(MissionPrize pMissionPrize)
	{
		// Unlinks the prize from the shared list, then removes and frees its layer from the canvas
		// it was added to.
		HTObject.RemoveFromList(pMissionPrize, pList); pMissionPrize.dealloc();
	}
	
	static public HTObject GetHead()
	{
		return pList.pHead;
	}
	
	static public void Clear()
	{
		HTObject pObject = pList.pHead;
		MissionPrize pMissionPrize;
		
		while ( pObject != null )
		{
			// The next link is read before the prize is removed, since removal can change it.
			pMissionPrize = (MissionPrize)pObject; pObject = pObject.next;
			HTObject.RemoveFromList(pMissionPrize, pList); pMissionPrize.dealloc();
		}
		
		// Head and tail are set to null after the walk, so the list ends empty whatever
		// RemoveFromList did to them.
		pList.pHead = pList.pTail = null;
	}
	
	static public int Count()
	{
		// Walks the whole list on every call; an empty list gives 0.
		int Count = 0;
		HTObject pObject = pList.pHead;
		
		while ( pObject != null)
		{
			pObject = pObject.next; Count++;
		}; return Count;
	}
	// returns true as soon as a prize has finished its animation
	public boolean Work(float MoneyX, float MoneyY)
	{
		// Although this is an instance method, it ignores its own fields and advances every prize
		// in the shared list. The first prize found in state 5 ends the pass with true, so prizes
		// after it are not advanced on that call.
		HTObject pObject = pList.pHead;
		MissionPrize pMissionPrize;
		
		while ( pObject != null )
		{
			pMissionPrize = (MissionPrize)pObject; pObject = pObject.next;
			
			switch ( pMissionPrize.mStatus )
			{
				case kSTATUS_ANIMATION1:
				{
					// State 1 waits until HT_GetAnimMoveActive reports 2 for the spawn move
					// started in Add, then sets the pause.
					if ( ht2Game.HT_GetAnimMoveActive(pMissionPrize.pLayer) == 2 )
					{
						// The pause is 60 times Definition.kSPEED_HALVE times 0.5, truncated to
						// int. State 2 counts it down by one per call and acts on the call after
						// it reaches 0, so a pause of 30 takes 31 calls.
						pMissionPrize.mWaitTime = (int) (60 * Definition.kSPEED_HALVE * 0.5f);
						pMissionPrize.mStatus = kSTATUS_ANIMATION2;
					}
				}
				break;
				
				case kSTATUS_ANIMATION2:
				{
					if ( pMissionPrize.mWaitTime <= 0 )
					{
						// Money flies to the caller's MoneyX, MoneyY. Item types 2 to 5 go to
						// fixed points at y 238, spaced 86 apart (-171, -85, 1, 87). Level-up
						// types go to y -220, at x -125 when SaveGame.IsHaveScore is true and -30
						// otherwise.
						switch ( pMissionPrize.mType )
						{
							// if money
						
						case 1:{
							ht2Game.HT_AnimateMoveTo(pMissionPrize.pLayer, MoneyX, MoneyY, 20, Definition.kANIMATION_SPEED_1, 0);
						}
							break;
							
						// Item
						case 2:
							ht2Game.HT_AnimateMoveTo(pMissionPrize.pLayer, -171, 238, 20, Definition.kANIMATION_SPEED_1, 0);
								break;
						case 3:
								ht2Game.HT_AnimateMoveTo(pMissionPrize.pLayer, -85, 238, 20, Definition.kANIMATION_SPEED_1, 0);
									break;		
						case 4:
								ht2Game.HT_AnimateMoveTo(pMissionPrize.pLayer, 1, 238, 20, Definition.kANIMATION_SPEED_1, 0);
										break;
						case 5:
								ht2Game.HT_AnimateMoveTo(pMissionPrize.pLayer, 87, 238, 20, Definition.kANIMATION_SPEED_1, 0);
											break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 16:
						case 32:
						case 48:
						case 64:
							if( SaveGame.IsHaveScore == true) 
							{
								ht2Game.HT_AnimateMoveTo(pMissionPrize.pLayer, -125, -220, 20, Definition.kANIMATION_SPEED_1, 0);
							}
							else 
							{
								ht2Game.HT_AnimateMoveTo(pMissionPrize.pLayer, -30, -220, 20, Definition.kANIMATION_SPEED_1, 0);
							}
							break;
						}
						
						// Grows from 1 to 1.5 times mScale with the same duration value, 20, as
						// the move; an icon goes from 0.5 to 0.75.
						ht2Game.HT_AnimateScale(pMissionPrize.pLayer, 1.0f * pMissionPrize.mScale, 1.0f * pMissionPrize.mScale, 1.5f * pMissionPrize.mScale, 1.5f * pMissionPrize.mScale,  20, Definition.kANIMATION_SPEED_1, 0);
						pMissionPrize.mStatus = kSTATUS_ANIMATION3;
					}
					else
					{
						pMissionPrize.mWaitTime--;
					}
				}
				break;
				
				case kSTATUS_ANIMATION3:
				{
					if ( ht2Game.HT_GetAnimMoveActive(pMissionPrize.pLayer) == 2 )
					{
						// Once the flight ends, shrinks from 1.5 to 0.5 times mScale with duration
						// 10 (an icon from 0.75 to 0.25); state 4 keeps spinning it until the
						// scale animation reports 2.
						ht2Game.HT_AnimateScale(pMissionPrize.pLayer, 1.5f * pMissionPrize.mScale, 1.5f * pMissionPrize.mScale, 0.5f * pMissionPrize.mScale, 0.5f * pMissionPrize.mScale,  10, Definition.kANIMATION_SPEED_1, 0);
						pMissionPrize.mStatus = kSTATUS_ANIMATION4;
					}
					else
					{
						// control by rotate
						ht2Game.HT_SetRotate(pMissionPrize.pLayer, ht2Game.HT_GetRotate(pMissionPrize.pLayer) + (10 * Definition.kSPEED_DOUBLE));
					}
				}
				break;
				
				case kSTATUS_ANIMATION4:
				{
					if ( ht2Game.HT_GetAnimScaleActive(pMissionPrize.pLayer) == 2 ) pMissionPrize.mStatus = kSTATUS_ANIMATIONOK;
					else
					{
						// control by rotate
						ht2Game.HT_SetRotate(pMissionPrize.pLayer, ht2Game.HT_GetRotate(pMissionPrize.pLayer) + (10 * Definition.kSPEED_DOUBLE));
					}
				}
				break;
				
				case kSTATUS_ANIMATIONOK:
				{
					// Nothing here removes the prize, so it stays in this state and is reported
					// again on later calls until a caller removes it.
					return true;
				}
			}
		}
		return false;
	}
}
