/*
 * Shows a floating coin-change popup: a sign image and a row of digits that slide downward and are
 * freed once both finish moving. Init_Resources builds the shared frames and list that Add, Work,
 * Clear, Count, Pause and Resume rely on, so it must run first, and Free_Resources runs last. Add
 * creates both layers, lays them out through __SetText and starts their moves. Work, called every
 * tick, frees popups whose two layers both report move state 2. Pause and Resume write states 1
 * and 0 to the layers of every live popup.
 */
package code.publics.object;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;

import code.Definition;

//deduction coins，金币增减提示数字

public class DeductionCoins extends HTObject
{
	/**
	 * Two-frame sign strip shared by all popups; frame 0 is shown unless Add is asked for the plus
	 * sign, which selects frame 1.
	 */
	private static long pFrame_Sign = 0;						
	private static long pFrame_Num = 0;						
	/**
	 * Live popups, linked through HTObject.next; each loop below reads next before unlinking the
	 * current node so removal does not cut the walk short.
	 */
	private static HTList pList = null; 
		
	private float mScale;
			
	private long pCanvas = 0;					
	private long pLayer_Sign = 0;						
	private long pLayer_Num = 0;
		
	private void dealloc() 
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Sign); 
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Num); 
	}
	
	public static void Init_Resources(long pTextureNumber)
	{
		float rect_Sign[] = {
				110.0f, 0.0f, 11.0f, 11.0f,
				121.0f, 0.0f, 11.0f, 11.0f,
		};
		pFrame_Sign = ht2Game.HT_CreateFrame3(pTextureNumber, rect_Sign, 2);
		
		float rect_Num[] = ht2Game.HT_CreateFrameArray(0.0f, 0.0f, 10, 11, 11, 10);
		pFrame_Num = ht2Game.HT_CreateFrame3(pTextureNumber, rect_Num, 10);
		
		pList = new HTList();
	}

	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Sign);															
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Num);									
		
		pFrame_Sign = 0;									
		pFrame_Num = 0;							
		
		pList = null;
	}
	
	public static DeductionCoins Add(long pCanvas, int x, int y, float scale,long Num, boolean IsPlusSign)
	{
		String font = "0123456789";
		DeductionCoins pDeductionCoins = new DeductionCoins();
		pDeductionCoins.pCanvas = pCanvas;
		pDeductionCoins.mScale = scale;
		pDeductionCoins.pLayer_Sign = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 22, 22, pFrame_Sign, (byte)1);
		pDeductionCoins.pLayer_Num = ht2Game.HT_CreateStrLayer(pCanvas, x, y, 22, 22, (byte) 0,pFrame_Num, font, (byte) 1);
		if(IsPlusSign)
			ht2Game.HT_SetCurrentFrame(pDeductionCoins.pLayer_Sign, 1);
		ht2Game.HT_SetScale(pDeductionCoins.pLayer_Sign, scale, scale);
		ht2Game.HT_SetScale(pDeductionCoins.pLayer_Num, scale, scale);
		// __SetText must follow the scale calls because its offset uses mScale, and it must come
		// before the sign animation, which starts from the sign X that __SetText sets.
		pDeductionCoins.__SetText(Num);
		ht2Game.HT_AnimateMoveTo(pDeductionCoins.pLayer_Sign, ht2Game.HT_GetX(pDeductionCoins.pLayer_Sign), y+50, 20, Definition.kANIMATION_SPEED_1, 1);
		// The digits move from y to y+50 at their original X, matching the sign's drop to y+50.
		ht2Game.HT_AnimateMove(pDeductionCoins.pLayer_Num, ht2Game.HT_GetOriginalX(pDeductionCoins.pLayer_Num), y, ht2Game.HT_GetOriginalX(pDeductionCoins.pLayer_Num), y+50, 20, Definition.kANIMATION_SPEED_1, 1);
		
		HTObject.AddToList(pDeductionCoins, pList);	

		return pDeductionCoins;
	}
	
	public static void Work()
	{
		HTObject pObject = pList.pHead;
		while(pObject != null)
		{
			DeductionCoins pDeductionCoins = (DeductionCoins)pObject;
			pObject = pObject.next;
			
			// A popup is kept until both layers report 2; one finished layer alone keeps it alive.
			if(ht2Game.HT_GetAnimMoveActive(pDeductionCoins.pLayer_Sign) == 2 && ht2Game.HT_GetAnimMoveActive(pDeductionCoins.pLayer_Num) == 2)
			{
				HTObject.RemoveFromList(pDeductionCoins, pList);
				pDeductionCoins.dealloc();
			}
		}
	}
	
	public static void Clear()
	{
		HTObject pObject = pList.pHead;
		while(pObject != null)
		{
			DeductionCoins pDeductionCoins = (DeductionCoins)pObject;
			pObject = pObject.next;
			
			HTObject.RemoveFromList(pDeductionCoins, pList);
			pDeductionCoins.dealloc();
		}
		pList.pHead = null;
		pList.pTail = null;
	}
	
	public static int Count()
	{
		int Count = 0;
		HTObject pObject = pList.pHead;
		while(pObject != null)
		{
			pObject = pObject.next;
			Count++;
		}

		return Count;
	}
		
	public static void Pause()
	{
		HTObject pObject = pList.pHead;
		while(pObject != null)
		{
			DeductionCoins pDeductionCoins = (DeductionCoins)pObject;
			pObject = pObject.next;
			
			ht2Game.HT_SetAnimMoveActive(pDeductionCoins.pLayer_Sign, (byte)1);
			ht2Game.HT_SetAnimMoveActive(pDeductionCoins.pLayer_Num, (byte)1);
		}
	}
	
	public static void Resume()
	{
		HTObject pObject = pList.pHead;
		while(pObject != null)
		{
			DeductionCoins pDeductionCoins = (DeductionCoins)pObject;
			pObject = pObject.next;
			
			ht2Game.HT_SetAnimMoveActive(pDeductionCoins.pLayer_Sign, (byte)0);
			ht2Game.HT_SetAnimMoveActive(pDeductionCoins.pLayer_Num, (byte)0);
		}
	}
			
	private void __SetText(long num)
	{
		int Length = ht2Arithmetic.HT_AC_NumberUnit(num, 0);
		// Spreads the sign left of the digits by half of (Length+1) glyph widths of 22, scaled;
		// Length 3 at scale 1 gives 4*22*0.5 = 44, so the sign lands 33 left of the digits'
		// current X.
		int offsetX = (int)((Length+1)*22*0.5f*mScale);
		
		// The sign reads the digit layer's current X before the next line shifts the digits 11
		// right of their original X, so this order matters.
		ht2Game.HT_SetPosition(pLayer_Sign,ht2Game.HT_GetX(pLayer_Num)-offsetX+11, ht2Game.HT_GetY(pLayer_Num));
		ht2Game.HT_SetPosition(pLayer_Num,ht2Game.HT_GetOriginalX(pLayer_Num)+11, ht2Game.HT_GetOriginalY(pLayer_Num));
		
		ht2Game.HT_SetTextFromNum(pLayer_Num, num);
	}
}
