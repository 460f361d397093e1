/*
 * Shows a four-frame animation at a given point and scale, and frees it once the animation ends.
 * Init_Resources builds the shared frame set and the static list. Add creates a layer, scales it,
 * starts its animation and links it into the list. Work frees entries whose frame-animation state
 * reads 2, Clear frees all of them, and Pause and Resume write 1 and 0 into that state. Count
 * reports how many entries are still alive.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

public class Heartbreak extends HTObject{

	private static long  pFrame = 0;
	private static HTObject.HTList  pList = null;

	private long     pCanvas = 0;
	private long     pLayer = 0;


	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);     //layer
	}


	public static void Init_Resources(long pTexture)
	{
		//   {x, y, w, h, x, y, w, h, ....}
		float[] Rect = new float[]{
				 60, 90, 98, 112,
				158, 90, 98, 112,
				256, 90, 98, 112,
				354, 90, 98, 112        };


		//frame
		pFrame = ht2Game.HT_CreateFrame3(pTexture, Rect, 4);


		//-----------
		pList = new HTObject.HTList();
	}


	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);     //frame
		pFrame = 0;

		pList = null;
	}


	public static Heartbreak Add(long pCanvas,  int x,  int y,  float scale)
	{
		Heartbreak  pHeartbreak = new Heartbreak();
		pHeartbreak.pCanvas = pCanvas;
		pHeartbreak.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 98, 112, pFrame, (byte)1);
		ht2Game.HT_SetScale(pHeartbreak.pLayer, scale, scale);
		ht2Game.HT_AnimateFrame(pHeartbreak.pLayer, 0, 3, Definition.kANIMATION_SPEED_6, (byte)0, 1, 0);

		//Add To List
		AddToList(pHeartbreak, pList);

		return pHeartbreak;
	}


	public static void Work()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Heartbreak  pHeartbreak = (Heartbreak)pObj;
			// Advance before a possible unlink so the walk continues past a freed node.
			pObj = pObj.next;


			//2: animation finished
			if (ht2Game.HT_GetAnimFrameActive(pHeartbreak.pLayer) == 2)
			{
				RemoveFromList(pHeartbreak, pList);
				pHeartbreak.dealloc();
			}
		}
	}


	public static void Clear()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Heartbreak  pHeartbreak = (Heartbreak)pObj;
			pObj = pObj.next;

			RemoveFromList(pHeartbreak, pList);
			pHeartbreak.dealloc();
		}

		pList.pHead = null;
		pList.pTail = null;
	}


	//Count()
	public static  int Count() {
		// Walks the whole list on each call, so the cost grows with the number of live entries; an
		// empty list gives 0.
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
			Heartbreak  pHeartbreak = (Heartbreak)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimFrameActive(pHeartbreak.pLayer, (byte)1);
		}
	}


	//Resume
	public static void Resume() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Heartbreak  pHeartbreak = (Heartbreak)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimFrameActive(pHeartbreak.pLayer, (byte)0);
		}
	}
	
}
