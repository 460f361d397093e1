/*
 * Runs short-lived drop effects, each on a layer handed in by the caller. Add places the layer,
 * starts a 55-pixel downward move plus a scale animation, and links the new object into one static
 * list that every method shares. Work, meant to be called each frame, frees any entry whose move
 * animation reports 2. Clear frees every entry, and Pause and Resume set the move and scale flags
 * of all layers to 1 and 0. Each entry owns its layer, and removing it frees that layer from its
 * canvas.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

public class UFOCatch extends HTObject 
{
	/**
	 * Kept so dealloc can pass both handles back to HT_RemoveAndFreeLayer.
	 */
	private long pCanvas = 0, pLayer = 0;
	
	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}
	
	private static HTObject.HTList pList = new HTObject.HTList();
	
	public static void Add(long Canvas, long Layer, int X, int Y)
	{
		UFOCatch pUFOCatch = new UFOCatch();
		
		pUFOCatch.pCanvas = Canvas;
		pUFOCatch.pLayer = Layer;
		
		ht2Game.HT_SetPosition(pUFOCatch.pLayer, X, Y);
		ht2Game.HT_SetBrightness(pUFOCatch.pLayer, 1);
		// The move ends 55 pixels below the start, so an effect added at Y = 100 settles at Y =
		// 155.
		ht2Game.HT_AnimateMoveTo(pUFOCatch.pLayer, X, Y + 55, 
				8, Definition.kANIMATION_SPEED_1, (int) (4f * Definition.kSPEED_HALVE));
		ht2Game.HT_AnimateScale(pUFOCatch.pLayer, 1f, 1f, 0.2f, 1f, 
				6, Definition.kANIMATION_SPEED_1, 1);
		
		AddToList(pUFOCatch, pList);
	}
	
	public static void RemoveAndFree(UFOCatch pUFOCatch)
	{
		// The node is unlinked before its layer is freed, so no walker can reach a freed layer.
		RemoveFromList(pUFOCatch, pList);		
		pUFOCatch.dealloc();
	}
	
	public static HTObject GetHead()
	{
		return pList.pHead;
	}
	
	public static void Clear()
	{
		HTObject pObject = pList.pHead;
		
		while (pObject != null)
		{
			UFOCatch pUFOCatch = (UFOCatch) pObject;
			
			// The next link is read before the current node is removed, because removal unlinks
			// it.
			pObject = pObject.next;
			UFOCatch.RemoveAndFree(pUFOCatch);
		}
		
		// Head and tail are reset after the loop so the list is left empty even if unlinking left
		// stale ends.
		pList.pHead = null;
		pList.pTail = null;
	}	
	
	public static void Work()
	{
		HTObject pObject = pList.pHead;
		
		while (pObject != null)
		{
			UFOCatch pUFOCatch = (UFOCatch) pObject;
			
			pObject = pObject.next;
			
			// A finished move ends the effect, so each entry lives only as long as its drop
			// animation.
			if (ht2Game.HT_GetAnimMoveActive(pUFOCatch.pLayer) == 2)
				UFOCatch.RemoveAndFree(pUFOCatch);
		}	
	}
	
	/**
	 * Walks the whole list on every call, so the cost grows with the number of live effects.
	 */
	public static int Count()
	{
		int Count = 0;

		HTObject pObject = pList.pHead;
		
		while (pObject != null)
		{
			pObject = pObject.next;
			Count ++;
		}	
		
		return Count;
	}
	
	public static void Pause()
	{
		HTObject pObject = pList.pHead;
		
		while (pObject != null)
		{
			UFOCatch pUFOCatch = (UFOCatch) pObject;			
			pObject = pObject.next;
			
			ht2Game.HT_SetAnimMoveActive(pUFOCatch.pLayer, (byte) 1);
			ht2Game.HT_SetAnimScaleActive(pUFOCatch.pLayer, (byte) 1);
		}	
	}
	
	public static void Resume()
	{
		HTObject pObject = pList.pHead;
		
		while (pObject != null)
		{
			UFOCatch pUFOCatch = (UFOCatch) pObject;			
			pObject = pObject.next;
			
			ht2Game.HT_SetAnimMoveActive(pUFOCatch.pLayer, (byte) 0);
			ht2Game.HT_SetAnimScaleActive(pUFOCatch.pLayer, (byte) 0);
		}	
	}
}
