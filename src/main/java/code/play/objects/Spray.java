/*
 * Runs a one-shot splash effect. Add places an animated layer and plays a sound. Work, called
 * repeatedly, frees each spray once its layer's frame-animation flag reads 2. Every instance
 * shares one static frame set, one sound and one list, so Init_Resources must run before any other
 * static call. Free_Resources drops the list without freeing its layers, so Clear has to release
 * live sprays before it. Pause and Resume write 1 and 0 to the same flag that Work tests.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

public class Spray extends HTObject {

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	private static long              pFrame = 0;
	private static int               pSound = 0;
	/**
	 * Each Spray is its own list node, so every walk casts the node straight to Spray.
	 */
	private static HTObject.HTList   pList  = null;

	private long                   pCanvas = 0;
	private long                     pLayer = 0;

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	private void dealloc() {
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static void Init_Resources(AssetManager pAssetManager, long pTexture) {
		// Four 31x27 cells side by side, starting at x=209 and 31 apart (209, 240, 271, 302); the
		// count passed below must match the four rectangles.
		float[] Rect = {209,0,31,27, 240,0,31,27, 271,0,31,27, 302,0,31,27};
		pFrame = ht2Game.HT_CreateFrame3(pTexture, Rect, 4);

		pSound  = Sound.loadSound(pAssetManager, "Sounds/Play/", "FallIntoTheWater.mp3");

		pList = new HTObject.HTList();
	}

	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		pFrame = 0;

		Sound.Free(pSound);
		pSound = 0;

		pList = null;
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static Spray Add(long pCanvas, int X, int Y) {
		Spray pSpray = new Spray();
		    pSpray.pCanvas = pCanvas;
		      // 62x54 draws each 31x27 cell at twice its size.
		      pSpray.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, X, Y, 62, 54, pFrame, (byte)1);
		// Frames 0 to 3 cover all four cells of the shared frame.
		ht2Game.HT_AnimateFrame(pSpray.pLayer, 0,3, Definition.kANIMATION_SPEED_6, (byte)0, 1,0);
		Sound.Play(pSound, false);
		HTObject.AddToList(pSpray, pList);
		return pSpray;
	}

	public static void Work() {
		Spray pSpray;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pSpray = (Spray)pObject;
			// The next node is read before this one may be unlinked, so freeing a spray does not
			// cut the walk short.
			pObject = pObject.next;
			if (ht2Game.HT_GetAnimFrameActive(pSpray.pLayer) == 2) {
				HTObject.RemoveFromList(pSpray, pList);
				pSpray.dealloc();
			}
		}
	}

	public static void Clear() {
		Spray pSpray;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pSpray = (Spray)pObject;
			pObject = pObject.next;
			HTObject.RemoveFromList(pSpray, pList);
			pSpray.dealloc();
		}
		// Head and tail are reset after the walk too, so the next Add starts from an empty list.
		pList.pHead =null;
		pList.pTail =null;
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static void Pause() {
		Spray pSpray;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pSpray = (Spray)pObject;
			pObject = pObject.next;
			ht2Game.HT_SetAnimFrameActive(pSpray.pLayer, (byte)1);
		}
	}

	public static void Resume() {
		Spray pSpray;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pSpray = (Spray)pObject;
			pObject = pObject.next;
			ht2Game.HT_SetAnimFrameActive(pSpray.pLayer, (byte)0);
		}
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

}
