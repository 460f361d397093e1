/*
 * Animates a layer handed in by the caller and frees it when its move ends. Add takes ownership of
 * that layer: it repositions it, sets its brightness, starts a 55 px downward move and a scale
 * animation, and links it into a list created at class load, so no Init_Resources step is needed.
 * Work frees entries whose move state reads 2, and Clear frees all of them. Pause and Resume write
 * 1 and 0 to the move and scale states.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

public class PickUp extends HTObject{

	private static HTObject.HTList  pList = new HTObject.HTList();

	private long   pCanvas = 0;
	private long   pLayer = 0;


	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);     //layer
	}


	public static PickUp  Add(long pCanvas,  long pLayer,  int x,  int y)
	{
		PickUp  pPickUp = new PickUp();
		pPickUp.pCanvas = pCanvas;
		// The layer now belongs to this entry: dealloc frees it with HT_RemoveAndFreeLayer, so the
		// caller must not free it too.
		pPickUp.pLayer = pLayer;

		ht2Game.HT_SetPosition(pPickUp.pLayer, x, y);
		ht2Game.HT_SetBrightness(pPickUp.pLayer, 1);

		ht2Game.HT_AnimateMoveTo(pPickUp.pLayer, x, y + 55, 8, Definition.kANIMATION_SPEED_1, (int)(4 * Definition.kSPEED_HALVE));
		ht2Game.HT_AnimateScale(pPickUp.pLayer, 1, 1, 0.2f, 1, 6, Definition.kANIMATION_SPEED_1, 1);

		//Add To List
		AddToList(pPickUp, pList);

		return pPickUp;
	}


	//RemoveAndFree
	public static void RemoveAndFree(PickUp  pPickUp)
	{
		RemoveFromList(pPickUp, pList);
		pPickUp.dealloc();
	}


	public static void Work()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			PickUp  pPickUp = (PickUp)pObj;
			pObj = pObj.next;


			//2: move animation finished
			if (ht2Game.HT_GetAnimMoveActive(pPickUp.pLayer) == 2)
			{
				RemoveAndFree(pPickUp);
			}
		}
	}


	public static void Clear()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			PickUp  pPickUp = (PickUp)pObj;
			pObj = pObj.next;

			RemoveFromList(pPickUp, pList);
			pPickUp.dealloc();
		}

		pList.pHead = null;
		pList.pTail = null;
	}


	//Get List Head Pointer
	public static HTObject GetHead()
	{
		return pList.pHead;
	}


	//Pause
	public static void Pause() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			PickUp  pPickUp = (PickUp)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimMoveActive(pPickUp.pLayer, (byte)1);
			ht2Game.HT_SetAnimScaleActive(pPickUp.pLayer, (byte)1);
		}
	}


	//Resume
	public static void Resume() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			PickUp  pPickUp = (PickUp)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimMoveActive(pPickUp.pLayer, (byte)0);
			ht2Game.HT_SetAnimScaleActive(pPickUp.pLayer, (byte)0);
		}
	}
	
}
