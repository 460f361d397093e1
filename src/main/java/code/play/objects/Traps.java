/*
 * Runs floor traps through three states: a trap waits, plays a bite animation with a sound, then
 * fades out and is freed. Add puts a waiting trap on the shared static list. SetBite moves one
 * trap into the bite state, and the static SetDisappear sends every waiting trap straight to the
 * fade. Work, called repeatedly, advances each trap from bite to fade when its frame animation
 * reads 2, and frees it once its alpha animation reads 2. Init_Resources must run first, and Clear
 * must free live traps before Free_Resources drops the list.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

public class Traps extends HTObject {

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	private static final byte kSTATUS_NORMAL       = 0;
	private static final byte kSTATUS_BITE         = 1;
	private static final byte kSTATUS_DISAPPEAR    = 2;

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	private static long            pFrame = 0;
	private static int    			 pSound = 0;
	/**
	 * Each Traps object is its own list node, which GetHead exposes for walks outside this class.
	 */
	private static HTObject.HTList pList = null;

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public  int                    mX = 0;
	public  int                    mY = 0;
	public  int                    mWidth  = 0;
	public  int                    mHeight = 0;

	private long                   pCanvas = 0;
	public  long                   pLayer = 0;
	private byte                   mStatus = kSTATUS_NORMAL;

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	private void dealloc() {
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static void Init_Resources(AssetManager pAssetManager, long pTexture) {
		// Three 42x38 cells side by side at x = 0, 42 and 84, all on row 193.
		float[] Rect = {0, 193,42,38, 42, 193,42,38, 84, 193,42,38};
		pFrame = ht2Game.HT_CreateFrame3(pTexture, Rect, 3);

		pSound  = Sound.loadSound(pAssetManager, "Sounds/Play/", "Traps.mp3");

		pList = new HTObject.HTList();
	}

	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		pFrame = 0;

		Sound.Free(pSound);
		pSound  = 0;

		pList = null;
	}
	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static Traps Add(long pCanvas, int X, int Y) {
		Traps pTraps = new Traps();
		pTraps.pCanvas = pCanvas;
		// 84x76 draws each 42x38 cell at twice its size.
		pTraps.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, X,Y, 84,76, pFrame ,(byte)1);
		pTraps.mX = X;
		pTraps.mY = Y;
		// Width and height are always 1 here, whatever the layer size.
		pTraps.mWidth  = 1;
		pTraps.mHeight = 1;
		pTraps.mStatus = kSTATUS_NORMAL;

		HTObject.AddToList(pTraps, pList);
		return pTraps;
	}

	public static void Work() {
		Traps pTraps;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pTraps = (Traps)pObject;
			pObject = pObject.next;
			// NORMAL traps need no work here; they change only through SetBite or SetDisappear.
			switch (pTraps.mStatus) {
				case kSTATUS_BITE:
					if (ht2Game.HT_GetAnimFrameActive(pTraps.pLayer) == 2) {
						pTraps.__SetDisappear();
					}
					break;
				case kSTATUS_DISAPPEAR:
					if (ht2Game.HT_GetAnimAlphaActive(pTraps.pLayer) == 2) {
						HTObject.RemoveFromList(pTraps, pList);
						pTraps.dealloc();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Frees every trap whatever its state, and then resets head and tail so the list is empty.
	 */
	public static void Clear() {
		Traps pTraps;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pTraps = (Traps)pObject;
			pObject = pObject.next;
			HTObject.RemoveFromList(pTraps, pList);
			pTraps.dealloc();
		}
		pList.pHead =null;
		pList.pTail =null;
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static HTObject GetHead() {
		return pList.pHead;
	}

	public static void SetDisappear() {
		Traps pTraps;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pTraps = (Traps)pObject;
			pObject = pObject.next;
			// Traps already biting are left alone; Work moves them to the fade once their bite
			// ends.
			if (pTraps.mStatus == kSTATUS_NORMAL) {
				pTraps.__SetDisappear();
			}
		}
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static void Pause() {
		Traps pTraps;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pTraps = (Traps)pObject;
			pObject = pObject.next;
			ht2Game.HT_SetAnimFrameActive(pTraps.pLayer, (byte)1);
			ht2Game.HT_SetAnimAlphaActive(pTraps.pLayer, (byte)1);
		}
	}

	public static void Resume() {
		Traps pTraps;
		HTObject pObject = pList.pHead;
		while (pObject != null) {
			pTraps = (Traps)pObject;
			pObject = pObject.next;
			ht2Game.HT_SetAnimFrameActive(pTraps.pLayer, (byte)0);
			ht2Game.HT_SetAnimAlphaActive(pTraps.pLayer, (byte)0);
		}
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public boolean IsAllowBite() {
		return mStatus == kSTATUS_NORMAL;
	}

	public void SetBite() {
		// The guard makes repeat calls on a trap that is biting or fading do nothing, so the
		// animation and sound do not restart.
		if (mStatus == kSTATUS_NORMAL) {
			mStatus = kSTATUS_BITE;
			// Plays frames 0 to 2, one pass through the three cells.
			ht2Game.HT_AnimateFrame(pLayer, 0,2, Definition.kANIMATION_SPEED_1, (byte)0, 1,0);
			Sound.Play(pSound, false);
		}
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	private void __SetDisappear() {
		mStatus = kSTATUS_DISAPPEAR;
		// Fades from full alpha to 0.2 over 15 steps; Work frees the trap once this animation
		// reports 2.
		ht2Game.HT_AnimateAlpha(pLayer, 1.0f, 0.2f, 15, Definition.kANIMATION_SPEED_1, 5);
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

}
