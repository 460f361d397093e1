/*
 * Plays a three-frame spark once at a point and frees it when the animation is done.
 * Init_Resources builds the shared frames and the static list that the other methods walk. Add
 * creates a layer, starts its animation and links it into the list. Work frees entries whose
 * frame-animation state reads 2, and Clear frees all of them. Pause and Resume write 1 and 0 to
 * that state.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

public class Spark extends HTObject{

	private static long pFrame = 0;
	private static HTObject.HTList pList = null;

	private long pCanvas = 0;
	private long pLayer = 0;


	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);     //layer
	}


	public static void Init_Resources(long pTexture)
	{
		//-----------------  frame  -----------------
		//   {x, y, w, h, x, y, w, h, ....}
		float[] Rect = new float[]{
				127, 193, 36, 37,
				163, 193, 36, 37,
				199, 193, 36, 37        };


		//frame
		pFrame = ht2Game.HT_CreateFrame3(pTexture, Rect, 3);


		//-----------
		pList = new HTObject.HTList();
	}


	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);     //frame
		pFrame = 0;

		pList = null;
	}


	public static Spark Add(long pCanvas,  int x,  int y)
	{
		Spark  pSpark = new Spark();
		pSpark.pCanvas = pCanvas;
		pSpark.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 84, 76, pFrame, (byte)1);
		// Frames 0 to 2, the full set built in Init_Resources.
		ht2Game.HT_AnimateFrame(pSpark.pLayer, 0, 2, Definition.kANIMATION_SPEED_2, (byte)0, 1, 0);


		//Add To List
		AddToList(pSpark, pList);

		return pSpark;
	}


	public static void Work()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Spark  pSpark = (Spark)pObj;
			// Advance before a possible unlink so freeing this node keeps the walk intact.
			pObj = pObj.next;


			//2: animation finished
			if (ht2Game.HT_GetAnimFrameActive(pSpark.pLayer) == 2)
			{
				RemoveFromList(pSpark, pList);
				pSpark.dealloc();
			}
		}
	}


	public static void Clear()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Spark  pSpark = (Spark)pObj;
			pObj = pObj.next;

			RemoveFromList(pSpark, pList);
			pSpark.dealloc();
		}

		pList.pHead = null;
		pList.pTail = null;
	}


	//Pause
	public static void Pause() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Spark  pSpark = (Spark)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimFrameActive(pSpark.pLayer, (byte)1);
		}
	}


	//Resume
	public static void Resume() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Spark  pSpark = (Spark)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimFrameActive(pSpark.pLayer, (byte)0);
		}
	}
	
}
