/*
 * Shows a floating score: a rotated sign layer followed by the score digits, both drifting 50 px
 * down and then freed. Init_Resources builds the sign frame, a ten-glyph digit frame set and the
 * sound, and creates the static list. Add places the sign to the left of the number, starts both
 * moves, plays the sound and links the entry into the list. Work frees an entry only once the move
 * states of both its layers read 2. Pause and Resume write 1 and 0 to those move states, and Clear
 * frees all entries.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

public class PlusScore extends HTObject{

	private static long pFrame_Sign = 0;
	private static long pFrame_Num = 0;
	private static int pSound = 0;
	private static HTObject.HTList pList = null;

	private long pCanvas = 0;
	private long pLayer_Sign = 0;
	private long pLayer_Num = 0;


	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Sign);     //layer_Sign
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Num);      //layer_Num
	}


	public static void Init_Resources(AssetManager mg, long pTexture)
	{
		//number sign   {x, y, w, h}
		float[] Rect_Sign = new float[]{ 170, 0, 17, 16 };
		pFrame_Sign = ht2Game.HT_CreateFrame3(pTexture, Rect_Sign, 1);


		//number
		pFrame_Num = ht2Game.HT_CreateFrame5(pTexture, 10, 17, 16, 10);


		//----------------- Sound -----------------
		pSound = Sound.loadSound(mg, "Sounds/Play/", "PlusScore.mp3");
		pList = new HTObject.HTList();
	}


	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Sign);     //frame
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Num);      //frame
		pFrame_Sign = 0;
		pFrame_Num = 0;

		Sound.Free(pSound);
		pSound = 0;

		pList = null;
	}


	//Add
	public static PlusScore Add(long pCanvas, int x, int y, int score) {
		String  font = "0123456789";

		PlusScore  pPlusScore = new PlusScore();
		pPlusScore.pCanvas = pCanvas;

		pPlusScore.pLayer_Sign = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 34, 32, pFrame_Sign, (byte)1);
		pPlusScore.pLayer_Num = ht2Game.HT_CreateStrLayer(pCanvas, x, y, 34, 32, (byte)0, pFrame_Num, font, (byte)1);

		ht2Game.HT_SetRotate(pPlusScore.pLayer_Sign, 45);
		// Must follow both layer creations, since it reads the number layer's position to place
		// the sign.
		pPlusScore.__SetText(score);


		// The sign moves from its shifted X, while the number moves from its original X; both go
		// from y to y + 50 in 20 steps, which keeps the gap between them.
		ht2Game.HT_AnimateMoveTo(pPlusScore.pLayer_Sign, ht2Game.HT_GetX(pPlusScore.pLayer_Sign), y + 50, 20, Definition.kANIMATION_SPEED_1, 1);
		ht2Game.HT_AnimateMove(pPlusScore.pLayer_Num, ht2Game.HT_GetOriginalX(pPlusScore.pLayer_Num), y, ht2Game.HT_GetOriginalX(pPlusScore.pLayer_Num), y + 50, 20, Definition.kANIMATION_SPEED_1, 1);

		//sound
		Sound.Play(pSound, false);

		//Add To List
		AddToList(pPlusScore, pList);

		return pPlusScore;
	}


	public static void Work()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			PlusScore  pPlusScore = (PlusScore)pObj;
			pObj = pObj.next;


			//2: move animation finished
			if (ht2Game.HT_GetAnimMoveActive(pPlusScore.pLayer_Sign) == 2 &&
					ht2Game.HT_GetAnimMoveActive(pPlusScore.pLayer_Num) == 2 )
			{
				RemoveFromList(pPlusScore, pList);
				pPlusScore.dealloc();
			}
		}
	}


	public static void Clear()
	{
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			PlusScore  pPlusScore = (PlusScore)pObj;
			pObj = pObj.next;

			RemoveFromList(pPlusScore, pList);
			pPlusScore.dealloc();
		}

		pList.pHead = null;
		pList.pTail = null;
	}


	//Pause
	public static void Pause() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			PlusScore  pPlusScore = (PlusScore)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimMoveActive(pPlusScore.pLayer_Sign, (byte)1);
			ht2Game.HT_SetAnimMoveActive(pPlusScore.pLayer_Num, (byte)1);
		}
	}


	//Resume
	public static void Resume() {
		HTObject  pObj = pList.pHead;

		while (pObj != null)
		{
			PlusScore  pPlusScore = (PlusScore)pObj;
			pObj = pObj.next;
			
			ht2Game.HT_SetAnimMoveActive(pPlusScore.pLayer_Sign, (byte)0);
			ht2Game.HT_SetAnimMoveActive(pPlusScore.pLayer_Num, (byte)0);
		}
	}


	//GetOffsetX()
	public static int GetOffsetX(long  num) {
		// Half of 34 per unit, plus one more half unit: if the call returns 3, the offset is (3 +
		// 1) * 34 * 0.5 = 68 px.
		int Length = ht2Arithmetic.HT_AC_NumberUnit(num, 0);
		return (int)( (Length + 1) * 34 * 0.5f );
	}


	private void __SetText(long num) {
		int  offsetX = GetOffsetX(num);

		// The sign goes offsetX to the left of the number layer on the same row; the number text
		// is set only afterwards.
		ht2Game.HT_SetPosition(pLayer_Sign, ht2Game.HT_GetX(pLayer_Num) - offsetX, ht2Game.HT_GetY(pLayer_Num));
		ht2Game.HT_SetTextFromNum(pLayer_Num, num);
	}
	
}
