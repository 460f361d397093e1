/*
 * Shows a heart with a sign beside it that fades in while drifting 40 px down, and keeps the pair
 * until the caller frees it. Init_Resources cuts the heart from one texture and the sign from a
 * second, number texture, then creates the static list. Add builds both layers, starts their move
 * and fade, and links the pair into the list. Work does nothing, so removal rests on callers
 * walking GetHead and calling RemoveAndFree. Pause and Resume toggle the move and alpha animations
 * of both layers, and Clear frees all entries.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

public class LoseHeart extends HTObject{

	private static long pFrame_Sign = 0;
	private static long pFrame = 0;
	private static HTObject.HTList pList = null;

	private long pCanvas = -1;
	private long pLayer_Sign;
	/**
	 * Public so callers holding an entry can reach the heart layer directly.
	 */
	public long pLayer = -1;


	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Sign);     //layer_Sign
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);          //layer
	}


	public static void Init_Resources(long pTextureRes, long pTextureNumber)
	{
		//heart  {x, y, w, h}
		float[] Rect = new float[]{ 0, 162, 60, 65.5f };
		pFrame = ht2Game.HT_CreateFrame3(pTextureRes, Rect, 1);


		//number sign   {x, y, w, h}
		float[] Rect_Sign = new float[]{ 111, 0, 10, 10 };
		pFrame_Sign = ht2Game.HT_CreateFrame3(pTextureNumber, Rect_Sign, 1);


		//-----------
		pList = new HTObject.HTList();
	}


	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);     //frame
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Sign);     //frame
		pFrame = -1;
		pFrame_Sign = -1;

		pList = null;
	}


	public static LoseHeart Add(long pCanvas,  int x,  int y,  float scale)
	{
		LoseHeart  pLoseHeart = new LoseHeart();
		pLoseHeart.pCanvas = pCanvas;
		// The sign sits 42 px left of x and gets 1.8 times the heart's scale, so a scale of 0.5
		// gives it 0.9.
		pLoseHeart.pLayer_Sign = ht2Game.HT_CreateImageLayer(pCanvas, x - 42, y, 20, 20, pFrame_Sign, (byte)1);
		pLoseHeart.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 60, 66, pFrame, (byte)1);
		ht2Game.HT_SetScale(pLoseHeart.pLayer_Sign, 1.8f*scale, 1.8f*scale);
		ht2Game.HT_SetScale(pLoseHeart.pLayer, scale, scale);
		// Both layers start invisible; the alpha animations below raise them from 0 to 1.
		ht2Game.HT_SetAlpha(pLoseHeart.pLayer_Sign, 0);
		ht2Game.HT_SetAlpha(pLoseHeart.pLayer, 0);

		// Each layer keeps its own X and moves to y + 40 over 16 steps, so the pair stays aligned.
		ht2Game.HT_AnimateMoveTo(pLoseHeart.pLayer_Sign, ht2Game.HT_GetX(pLoseHeart.pLayer_Sign), y + 40, 16, Definition.kANIMATION_SPEED_1, 1);
		ht2Game.HT_AnimateMoveTo(pLoseHeart.pLayer, ht2Game.HT_GetX(pLoseHeart.pLayer), y + 40, 16, Definition.kANIMATION_SPEED_1, 1);
		ht2Game.HT_AnimateAlpha(pLoseHeart.pLayer_Sign, 0, 1, 5, Definition.kANIMATION_SPEED_1, 1);
		ht2Game.HT_AnimateAlpha(pLoseHeart.pLayer, 0, 1, 5, Definition.kANIMATION_SPEED_1, 1);


		//Add To List
		AddToList(pLoseHeart, pList);

		return pLoseHeart;
	}


	//RemoveAndFree
	public static void RemoveAndFree(LoseHeart  pLoseHeart)
	{
		// Unlinks before freeing the layers; the entry must come from this class's list.
		RemoveFromList(pLoseHeart, pList);
		pLoseHeart.dealloc();
	}


	//Get List Head Pointer
	public static HTObject GetHead() {
		return pList.pHead;
	}


	public static void Clear()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			LoseHeart  pLoseHeart = (LoseHeart)pObj;
			// Read next first, since RemoveAndFree unlinks the current node.
			pObj = pObj.next;

			RemoveAndFree(pLoseHeart);
		}

		pList.pHead = null;
		pList.pTail = null;
	}


	public static void Work() {
	}


	//Count()
	public static  int Count() {
		HTObject pObj = pList.pHead;
		int mCount = 0;

		while (pObj != null)
		{
			pObj = pObj.next;

			mCount++;
		}

		return mCount;
	}


	//Pause
	public static void Pause() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			LoseHeart  pLoseHeart = (LoseHeart)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimMoveActive(pLoseHeart.pLayer_Sign, (byte)1);
			ht2Game.HT_SetAnimAlphaActive(pLoseHeart.pLayer_Sign, (byte)1);
			ht2Game.HT_SetAnimMoveActive(pLoseHeart.pLayer, (byte)1);
			ht2Game.HT_SetAnimAlphaActive(pLoseHeart.pLayer, (byte)1);
		}
	}


	//Resume
	public static void Resume() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			LoseHeart  pLoseHeart = (LoseHeart)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimMoveActive(pLoseHeart.pLayer_Sign, (byte)0);
			ht2Game.HT_SetAnimAlphaActive(pLoseHeart.pLayer_Sign, (byte)0);
			ht2Game.HT_SetAnimMoveActive(pLoseHeart.pLayer, (byte)0);
			ht2Game.HT_SetAnimAlphaActive(pLoseHeart.pLayer, (byte)0);
		}
	}
	
}
