/*
 * Spawns short-lived sparkle animations that play once and then free themselves. Init_Resources
 * must run first: it cuts two shared four-frame sets from one texture, loads the sound and creates
 * the static list that every other method walks. Add builds one layer per call, starts its frame
 * animation, plays the sound and links the entry into the list. Work, called repeatedly, unlinks
 * and frees each entry whose frame-animation state reads 2. Pause and Resume write 1 and 0 into
 * that same state, and Clear frees everything still listed.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

public class Glitter extends HTObject{

	//闪光星类型
	public static final  byte kGLITTER_TYPE_TOP = 0x01;      //上边
	public static final  byte kGLITTER_TYPE_LEFT = 0x02;      //左边
	public static final  byte kGLITTER_TYPE_RIGHT = 0x04;     //右边

	/**
	 * Shared by all instances; 0 until Init_Resources runs and again after Free_Resources.
	 */
	private static long  pFrame_Top = 0;
	private static long  pFrame_LR = 0;
	private static int  pSound = 0;
	private static HTObject.HTList  pList = null;

	private long     pCanvas = 0;
	private long     pLayer = 0;


	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);     //layer
	}


	public static void Init_Resources(AssetManager  am, long pTexture)
	{
		//上边  {x, y, w, h, x, y, w, h, ....}
		float[]  Rect_Top = new float[]{
				0, 48, 70, 63,
				70, 48, 70, 63,
				140, 48, 70, 63,
				210, 48, 70, 63		};
		// Four 70x63 cells stepping 70 px along x; Add draws them at 140x126, twice the cell size.
		pFrame_Top = ht2Game.HT_CreateFrame3(pTexture, Rect_Top, 4);


		//左边右边  {x, y, w, h, x, y, w, h, ....}
		float[] Rect_LR = new float[]{
				 0, 111, 50, 67,
				50, 111, 50, 67,
				100, 111, 50, 67,
				150, 111, 50, 67        };
		// Left and right share these 50x67 cells; the right case mirrors its layer instead of
		// using frames of its own.
		pFrame_LR = ht2Game.HT_CreateFrame3(pTexture, Rect_LR, 4);


		//----------------- Sound -----------------
		pSound = Sound.loadSound(am, "Sounds/Play/", "Glitter.mp3");
		pList = new HTList();
	}


	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Top);     //frame
		ht2Game.HT_RemoveAndFreeFrame(pFrame_LR);      //frame
		pFrame_Top = 0;
		pFrame_LR = 0;

		Sound.Free(pSound);
		pSound = 0;

		// After this the list is null, so Add, Work, Clear, Pause and Resume need Init_Resources
		// to run again first.
		pList = null;
	}


	public static Glitter Add(long pCanvas,  int x,  int y,  int type)
	{
		Glitter  pGlitter = new Glitter();
		pGlitter.pCanvas = pCanvas;


		switch(type)
		{
			case kGLITTER_TYPE_TOP:    //上边
			{
				pGlitter.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 140, 126, pFrame_Top, (byte)1);
			}
			break;

			case kGLITTER_TYPE_LEFT:   //左边
			{
				pGlitter.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 100, 134, pFrame_LR, (byte)1);
			}
			break;

			case kGLITTER_TYPE_RIGHT:  //右边
			{
				pGlitter.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 100, 134, pFrame_LR, (byte)1);
				ht2Game.HT_SetMirror(pGlitter.pLayer, (byte)1);     //镜像
			}
			break;

			default:
				break;
		}

		// Plays frames 0 to 3, the whole set built in Init_Resources.
		ht2Game.HT_AnimateFrame(pGlitter.pLayer, 0, 3, Definition.kANIMATION_SPEED_6, (byte)0, 1, 0);

		//sound
		Sound.Play(pSound, false);

		//Add To List
		AddToList(pGlitter, pList);

		return pGlitter;
	}


	public static void Work()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Glitter  pGlitter = (Glitter)pObj;
			// Next is read before the current node may be unlinked, so a removal does not cut the
			// walk short.
			pObj = pObj.next;


			//2: animation finished
			if (ht2Game.HT_GetAnimFrameActive(pGlitter.pLayer) == 2)
			{
				RemoveFromList(pGlitter, pList);
				pGlitter.dealloc();
			}
		}
	}


	public static void Clear()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Glitter  pGlitter = (Glitter)pObj;
			pObj = pObj.next;

			RemoveFromList(pGlitter, pList);
			pGlitter.dealloc();
		}

		pList.pHead = null;
		pList.pTail = null;
	}


	//Pause
	public static void Pause() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Glitter  pGlitter = (Glitter)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimFrameActive(pGlitter.pLayer, (byte)1);
		}
	}


	//Resume
	public static void Resume() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			Glitter  pGlitter = (Glitter)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimFrameActive(pGlitter.pLayer, (byte)0);
		}
	}
}
