/*
 * Draws and animates a ring of fence pieces around a play area: seven top, seven bottom, six left
 * and six right, each with a status byte that moves HIDE → SHOW_PLAY → SHOW → HIDE_PLAY → HIDE.
 * The static Init_Resources must run before any Fence is built, because the constructor makes its
 * layers from the shared frames; Free_Resources undoes it. Reset places and hides every piece.
 * Show makes the chosen pieces appear one after another. SetHide* starts a fade-out. Work is
 * called repeatedly to notice finished animations, play the sound once per appearing piece and
 * finish hiding. GetShowArray and IsAllShow read the status arrays so the caller can decide what
 * to show next.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

/**
 * 栅栏
 */

public class Fence {

	//栅栏状态
	public static final byte	kFENCE_STATUS_HIDE			= 0;
	/**
	 * SHOW_PLAY and HIDE_PLAY mark a piece whose appear or fade animation is still running; Work
	 * turns them into SHOW and HIDE once the alpha animation is done.
	 */
	public static final byte	kFENCE_STATUS_SHOW_PLAY		= 1;
	public static final byte	kFENCE_STATUS_SHOW			= 2;
	public static final byte	kFENCE_STATUS_HIDE_PLAY		= 3;


	/**
	 * Layer handles indexed by position along each side; Top, Left and Right are on Canvas1,
	 * Bottom on Canvas2, and each index matches the same index in the status and rest arrays.
	 */
	private long[]				pLayer_Top					= new long[7];
	private long[]				pLayer_Bottom				= new long[7];
	private long[]				pLayer_Left					= new long[6];
	private long[]				pLayer_Right				= new long[6];
	//帧
	private static long			pFrame_Top;
	/**
	 * Frames and sound are static, so every Fence instance shares them, and freeing them while an
	 * instance still exists leaves its layers pointing at released frames.
	 */
	private static long			pFrame_Bottom;
	private static long			pFrame_Left;
	//音效
	private static int			pSound						= 0;

	/**
	 * One status per layer, holding the kFENCE_STATUS_* values; Reset sets them all to HIDE, and
	 * Show, SetHide* and Work are the only other writers.
	 */
	private byte[]				mStatus_Top;
	private byte[]				mStatus_Bottom;
	private byte[]				mStatus_Left;
	private byte[]				mStatus_Right;
	//复位后的位置 (the grid spot with its nudge from Reset), where SetHide puts a fence back
	private float[]				mRestY_Bottom				= new float[7];
	private float[]				mRestX_Left					= new float[6];
	private float[]				mRestY_Left					= new float[6];
	private float[]				mRestX_Right				= new float[6];
	private float[]				mRestY_Right				= new float[6];


	/**
	 * The last two numbers of each rectangle match the layer width and height used in the
	 * constructor (84×50, 32×96, 84×36), so each frame fills its layer at scale 1.
	 */
	public static void Init_Resources(AssetManager assets, long pTexture) {
		pFrame_Top = ht2Game.HT_CreateFrame3(pTexture, new float []{32, 0, 84, 50}, 1);
		pFrame_Left = ht2Game.HT_CreateFrame3(pTexture, new float []{0, 0, 32, 96}, 1);
		pFrame_Bottom = ht2Game.HT_CreateFrame3(pTexture, new float []{32, 50, 84, 36}, 1);
		// The returned sound id is stored statically and played by Work each time a piece finishes
		// appearing.
		pSound = Sound.loadSound(assets, "Sounds/Play/", "Fence.mp3");
	}


	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Top);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Left);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Bottom);
		// Handles are zeroed after freeing so the statics do not keep referring to released
		// frames.
		pFrame_Top = 0;
		pFrame_Left = 0;
		pFrame_Bottom = 0;
		Sound.Free(pSound);
		pSound = 0;
	}


	/**
	 * Creates the layers only, at 0,0; nothing has a real position or status until Reset runs, so
	 * Reset must be called before Show, SetHide*, Work or IsAllShow.
	 */
	public Fence(long Canvas1, long Canvas2) {
		int i;

		for (i = 0; i < 7; i++) {
			pLayer_Top[i] = ht2Game.HT_CreateImageLayer(Canvas1, 0, 0, 84, 50, pFrame_Top, (byte)1);
		}
		for (i = 0; i < 6; i++) {
			pLayer_Left[i] = ht2Game.HT_CreateImageLayer(Canvas1, 0, 0, 32, 96, pFrame_Left, (byte)1);

			//右侧栅栏为左侧栅栏的镜像
			pLayer_Right[i] = ht2Game.HT_CreateImageLayer(Canvas1, 0, 0, 32, 96, pFrame_Left, (byte)1);
			ht2Game.HT_SetMirror(pLayer_Right[i], (byte)1);
		}
		for (i = 0; i < 7; i++) {
			pLayer_Bottom[i] = ht2Game.HT_CreateImageLayer(Canvas2, 0, 0, 84, 36, pFrame_Bottom, (byte)1);
		}
		mStatus_Top = new byte[7];
		mStatus_Bottom = new byte[7];
		mStatus_Left = new byte[6];
		mStatus_Right = new byte[6];
	}//构造函数


	/**
	 * Stops all three animation kinds on every layer (value 2, the same value Work waits for),
	 * restores full alpha and scale, puts each piece on its grid spot, hides it and sets HIDE. The
	 * animations are stopped first so a running animation cannot move or fade the piece again
	 * after it has been placed.
	 */
	public void Reset() {
		int i;
		for (i = 0; i < 7; i++) {
			ht2Game.HT_SetAnimAlphaActive(pLayer_Top[i], (byte)2);
			ht2Game.HT_SetAnimScaleActive(pLayer_Top[i], (byte)2);
			ht2Game.HT_SetAnimMoveActive(pLayer_Top[i], (byte)2);
			ht2Game.HT_SetAlpha(pLayer_Top[i], 1.0f);
			ht2Game.HT_SetScale(pLayer_Top[i], 1.0f, 1.0f);
			// Top and bottom pieces are spaced by their 84-pixel width: index 0 sits at x = -254
			// and index 6 at 6·84 − 254 = 250.
			ht2Game.HT_SetPosition(pLayer_Top[i], i * 84 - 254, 150);

			ht2Game.HT_SetAnimAlphaActive(pLayer_Bottom[i], (byte)2);
			ht2Game.HT_SetAnimScaleActive(pLayer_Bottom[i], (byte)2);
			ht2Game.HT_SetAnimMoveActive(pLayer_Bottom[i], (byte)2);
			ht2Game.HT_SetAlpha(pLayer_Bottom[i], 1.0f);
			ht2Game.HT_SetScale(pLayer_Bottom[i], 1.0f, 1.0f);
			ht2Game.HT_SetPosition(pLayer_Bottom[i], i * 84 - 254, -284);

			ht2Game.HT_SetVisible(pLayer_Top[i], false);
			ht2Game.HT_SetVisible(pLayer_Bottom[i], false);

			mStatus_Top[i] = kFENCE_STATUS_HIDE;
			mStatus_Bottom[i] = kFENCE_STATUS_HIDE;
		}
		// Per-piece nudges on the y of bottom pieces 0, 1, 2 and 6 are added on top of the grid
		// spot, so they must come after the loop that sets the grid spots.
		ht2Game.HT_SetPosition(pLayer_Bottom[0], ht2Game.HT_GetX(pLayer_Bottom[0]), ht2Game.HT_GetY(pLayer_Bottom[0]) + 9);
		ht2Game.HT_SetPosition(pLayer_Bottom[1], ht2Game.HT_GetX(pLayer_Bottom[1]), ht2Game.HT_GetY(pLayer_Bottom[1]) + 5);
		ht2Game.HT_SetPosition(pLayer_Bottom[2], ht2Game.HT_GetX(pLayer_Bottom[2]), ht2Game.HT_GetY(pLayer_Bottom[2]) + 5);
		ht2Game.HT_SetPosition(pLayer_Bottom[6], ht2Game.HT_GetX(pLayer_Bottom[6]), ht2Game.HT_GetY(pLayer_Bottom[6]) + 9);

		for (i = 0; i < 6; i++) {
			ht2Game.HT_SetAnimAlphaActive(pLayer_Left[i], (byte)2);
			ht2Game.HT_SetAnimScaleActive(pLayer_Left[i], (byte)2);
			ht2Game.HT_SetAnimMoveActive(pLayer_Left[i], (byte)2);
			ht2Game.HT_SetAlpha(pLayer_Left[i], 1.0f);
			ht2Game.HT_SetScale(pLayer_Left[i], 1.0f, 1.0f);
			// Side pieces step 76 down from y = 112 + 25 = 137: index 0 is at 137 and index 5 at
			// 137 − 380 = −243.
			ht2Game.HT_SetPosition(pLayer_Left[i], -296, 112 - i * 76 + 25);

			ht2Game.HT_SetAnimAlphaActive(pLayer_Right[i], (byte)2);
			ht2Game.HT_SetAnimScaleActive(pLayer_Right[i], (byte)2);
			ht2Game.HT_SetAnimMoveActive(pLayer_Right[i], (byte)2);
			ht2Game.HT_SetAlpha(pLayer_Right[i], 1.0f);
			ht2Game.HT_SetScale(pLayer_Right[i], 1.0f, 1.0f);
			ht2Game.HT_SetPosition(pLayer_Right[i], 292, 112 - i * 76 + 25);

			ht2Game.HT_SetVisible(pLayer_Left[i], false);
			ht2Game.HT_SetVisible(pLayer_Right[i], false);

			mStatus_Left[i] = kFENCE_STATUS_HIDE;
			mStatus_Right[i] = kFENCE_STATUS_HIDE;
		}
		// Side nudges differ per index and are not exact mirrors of each other (left 0 moves +2 in
		// x, right 0 moves −2), so each line has to be kept as it is.
		ht2Game.HT_SetPosition(pLayer_Left[0], ht2Game.HT_GetX(pLayer_Left[0]) + 2, ht2Game.HT_GetY(pLayer_Left[0]) - 20);
		ht2Game.HT_SetPosition(pLayer_Left[1], ht2Game.HT_GetX(pLayer_Left[1]) + 2, ht2Game.HT_GetY(pLayer_Left[1]) - 14);
		ht2Game.HT_SetPosition(pLayer_Left[2], ht2Game.HT_GetX(pLayer_Left[2]) + 2, ht2Game.HT_GetY(pLayer_Left[2]) - 14);
		ht2Game.HT_SetPosition(pLayer_Left[3], ht2Game.HT_GetX(pLayer_Left[3]) - 4, ht2Game.HT_GetY(pLayer_Left[3]) - 12);
		ht2Game.HT_SetPosition(pLayer_Left[4], ht2Game.HT_GetX(pLayer_Left[4]) - 6, ht2Game.HT_GetY(pLayer_Left[4]) - 12);
		ht2Game.HT_SetPosition(pLayer_Left[5], ht2Game.HT_GetX(pLayer_Left[5]) - 8, ht2Game.HT_GetY(pLayer_Left[5]));

		ht2Game.HT_SetPosition(pLayer_Right[0], ht2Game.HT_GetX(pLayer_Right[0]) - 2, ht2Game.HT_GetY(pLayer_Right[0]) - 18);
		ht2Game.HT_SetPosition(pLayer_Right[1], ht2Game.HT_GetX(pLayer_Right[1]) + 2, ht2Game.HT_GetY(pLayer_Right[1]) - 14);
		ht2Game.HT_SetPosition(pLayer_Right[2], ht2Game.HT_GetX(pLayer_Right[2]) + 2, ht2Game.HT_GetY(pLayer_Right[2]) - 14);
		ht2Game.HT_SetPosition(pLayer_Right[3], ht2Game.HT_GetX(pLayer_Right[3]) + 4, ht2Game.HT_GetY(pLayer_Right[3]) - 12);
		ht2Game.HT_SetPosition(pLayer_Right[4], ht2Game.HT_GetX(pLayer_Right[4]) + 6, ht2Game.HT_GetY(pLayer_Right[4]) - 12);
		ht2Game.HT_SetPosition(pLayer_Right[5], ht2Game.HT_GetX(pLayer_Right[5]) + 10, ht2Game.HT_GetY(pLayer_Right[5]));

		// Rest positions are read back only after all nudges, so SetHideBottom, SetHideLeft and
		// SetHideRight return a piece to its nudged spot; top pieces have no nudge, and SetHideTop
		// recomputes the grid formula instead.
		for (i = 0; i < 7; i++) {
			mRestY_Bottom[i] = ht2Game.HT_GetY(pLayer_Bottom[i]);
		}
		for (i = 0; i < 6; i++) {
			mRestX_Left[i] = ht2Game.HT_GetX(pLayer_Left[i]);
			mRestY_Left[i] = ht2Game.HT_GetY(pLayer_Left[i]);
			mRestX_Right[i] = ht2Game.HT_GetX(pLayer_Right[i]);
			mRestY_Right[i] = ht2Game.HT_GetY(pLayer_Right[i]);
		}
	}


	/**
	 * Each array is indexed like the matching side and must have at least 7 (top, bottom) or 6
	 * (left, right) entries. Only pieces that are requested and currently HIDE or HIDE_PLAY are
	 * started, so a piece already shown or appearing is skipped and uses no delay slot.
	 */
	public void Show(boolean[] TopArray, boolean[] RightArray, boolean[] BottomArray, boolean[] LeftArray) {
		int i;
		int Top = 0;
		// One counter runs across all four sides, so the n-th started piece waits n·Delay. For
		// example, if two top pieces and one right piece are started, their delays are 0, Delay
		// and 2·Delay.
		int Delay = (int)(4 * Definition.kSPEED_HALVE);
		float MinScale = 0.2f;

		// Top and right go by increasing index; bottom and left go by decreasing index. This fixes
		// the order in which the pieces pop in around the ring.
		for (i = 0; i < 7; i++) {
			if (TopArray[i] && (mStatus_Top[i] == kFENCE_STATUS_HIDE_PLAY || mStatus_Top[i] == kFENCE_STATUS_HIDE)) {
				ht2Game.HT_SetVisible(pLayer_Top[i], true);
				ht2Game.HT_AnimateScale(pLayer_Top[i], MinScale, MinScale, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, Top * Delay);
				ht2Game.HT_SetAlpha(pLayer_Top[i], 0.0f);
				ht2Game.HT_AnimateAlpha(pLayer_Top[i], 0.0f, 1.0f, 1, 0, Top * Delay);
				int x = (int)ht2Game.HT_GetX(pLayer_Top[i]);
				int y = (int)ht2Game.HT_GetY(pLayer_Top[i]);
				// The piece starts offset by height·0.5·(1 − 0.2) = 0.4·height, which is 20 pixels
				// for the 50-tall top piece, and slides back to x, y over the same 10 steps and
				// delay as the scale from 0.2 to 1.
				ht2Game.HT_SetPosition(pLayer_Top[i], x, y - ht2Game.HT_GetHeight(pLayer_Top[i]) * 0.5f * (1 - MinScale));
				ht2Game.HT_AnimateMoveTo(pLayer_Top[i], x, y, 10, Definition.kANIMATION_SPEED_1, Top * Delay);
				mStatus_Top[i] = kFENCE_STATUS_SHOW_PLAY;
				Top++;
			}
		}
		// The right side continues the delay count from where the top side stopped, and each later
		// side does the same with the previous side's counter.
		int Right = Top;
		for (i = 0; i < 6; i++) {
			if (RightArray[i] && (mStatus_Right[i] == kFENCE_STATUS_HIDE_PLAY || mStatus_Right[i] == kFENCE_STATUS_HIDE)) {
				ht2Game.HT_SetVisible(pLayer_Right[i], true);
				ht2Game.HT_AnimateScale(pLayer_Right[i], MinScale, MinScale, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, Right * Delay);
				ht2Game.HT_SetAlpha(pLayer_Right[i], 0.0f);
				ht2Game.HT_AnimateAlpha(pLayer_Right[i], 0.0f, 1.0f, 1, 0, Right * Delay);
				int x = (int)ht2Game.HT_GetX(pLayer_Right[i]);
				int y = (int)ht2Game.HT_GetY(pLayer_Right[i]);
				ht2Game.HT_SetPosition(pLayer_Right[i], x - ht2Game.HT_GetWidth(pLayer_Right[i]) * 0.5f * (1 - MinScale), y);
				ht2Game.HT_AnimateMoveTo(pLayer_Right[i], x, y, 10, Definition.kANIMATION_SPEED_1, Right * Delay);
				mStatus_Right[i] = kFENCE_STATUS_SHOW_PLAY;
				Right++;
			}
		}
		int Bottom = Right;
		// Bottom pieces use the same y offset as the top pieces, 0.4·36 = 14.4 pixels, applied in
		// the same direction.
		for (i = 6; i >= 0; i--) {
			if (BottomArray[i] && (mStatus_Bottom[i] == kFENCE_STATUS_HIDE_PLAY || mStatus_Bottom[i] == kFENCE_STATUS_HIDE)) {
				ht2Game.HT_SetVisible(pLayer_Bottom[i], true);
				ht2Game.HT_AnimateScale(pLayer_Bottom[i], MinScale, MinScale, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, Bottom * Delay);
				ht2Game.HT_SetAlpha(pLayer_Bottom[i], 0.0f);
				ht2Game.HT_AnimateAlpha(pLayer_Bottom[i], 0.0f, 1.0f, 1, 0, Bottom * Delay);
				int x = (int)ht2Game.HT_GetX(pLayer_Bottom[i]);
				int y = (int)ht2Game.HT_GetY(pLayer_Bottom[i]);
				ht2Game.HT_SetPosition(pLayer_Bottom[i], x, y - ht2Game.HT_GetHeight(pLayer_Bottom[i]) * 0.5f * (1 - MinScale));
				ht2Game.HT_AnimateMoveTo(pLayer_Bottom[i], x, y, 10, Definition.kANIMATION_SPEED_1, Bottom * Delay);
				mStatus_Bottom[i] = kFENCE_STATUS_SHOW_PLAY;
				Bottom++;
			}
		}
		int Left = Bottom;
		// Left pieces run from index 5 down to 0, after the bottom pieces, so they are the last in
		// the delay chain.
		for (i = 5; i >= 0; i--) {
			if (LeftArray[i] && (mStatus_Left[i] == kFENCE_STATUS_HIDE_PLAY || mStatus_Left[i] == kFENCE_STATUS_HIDE)) {
				ht2Game.HT_SetVisible(pLayer_Left[i], true);
				ht2Game.HT_AnimateScale(pLayer_Left[i], MinScale, MinScale, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, Left * Delay);
				ht2Game.HT_SetAlpha(pLayer_Left[i], 0.0f);
				ht2Game.HT_AnimateAlpha(pLayer_Left[i], 0.0f, 1.0f, 1, 0, Left * Delay);
				int x = (int)ht2Game.HT_GetX(pLayer_Left[i]);
				int y = (int)ht2Game.HT_GetY(pLayer_Left[i]);
				// Side pieces are offset in x rather than y: the left one by +0.4·width (12.8 for
				// width 32), the right one above by −0.4·width.
				ht2Game.HT_SetPosition(pLayer_Left[i], x + ht2Game.HT_GetWidth(pLayer_Left[i]) * 0.5f * (1 - MinScale), y);
				ht2Game.HT_AnimateMoveTo(pLayer_Left[i], x, y, 10, Definition.kANIMATION_SPEED_1, Left * Delay);
				mStatus_Left[i] = kFENCE_STATUS_SHOW_PLAY;
				Left++;
			}
		}
	}//依次显示栅栏


	/**
	 * Changes the caller's arrays in place: it sets false for every piece that is SHOW or
	 * SHOW_PLAY and leaves the flags of hidden or hiding pieces as the caller set them.
	 */
	public void GetShowArray(boolean[] TopArray, boolean[] RightArray, boolean[] BottomArray, boolean[] LeftArray) {
		int i;
		for (i = 0; i < 7; i++) {
			if (mStatus_Top[i] == kFENCE_STATUS_SHOW_PLAY || mStatus_Top[i] == kFENCE_STATUS_SHOW) {
				TopArray[i] = false;
			}
			if (mStatus_Bottom[i] == kFENCE_STATUS_SHOW_PLAY || mStatus_Bottom[i] == kFENCE_STATUS_SHOW) {
				BottomArray[i] = false;
			}
		}
		for (i = 0; i < 6; i++) {
			if (mStatus_Right[i] == kFENCE_STATUS_SHOW_PLAY || mStatus_Right[i] == kFENCE_STATUS_SHOW) {
				RightArray[i] = false;
			}
			if (mStatus_Left[i] == kFENCE_STATUS_SHOW_PLAY || mStatus_Left[i] == kFENCE_STATUS_SHOW) {
				LeftArray[i] = false;
			}
		}
	}//去掉已显示的栅栏


	/**
	 * Only the alpha animation state is checked, so a transition happens when the fade ends even
	 * if the scale or move animation is still running. Changing the status in the same step
	 * ensures the sound plays once per piece, not once per call.
	 */
	public void Work() {
		int i;

		for (i = 0; i < 7; i++) {
			if (mStatus_Top[i] == kFENCE_STATUS_SHOW_PLAY && ht2Game.HT_GetAnimAlphaActive(pLayer_Top[i]) == 2) {
				Sound.Play(pSound, false);
				mStatus_Top[i] = kFENCE_STATUS_SHOW;
			}
			if (mStatus_Bottom[i] == kFENCE_STATUS_SHOW_PLAY && ht2Game.HT_GetAnimAlphaActive(pLayer_Bottom[i]) == 2) {
				Sound.Play(pSound, false);
				mStatus_Bottom[i] = kFENCE_STATUS_SHOW;
			}
			// A piece in HIDE_PLAY becomes invisible and its scale goes back from 0.5 to 1. Its
			// alpha stays at 0.2, which Show overwrites with 0 when it shows the piece again.
			if (mStatus_Top[i] == kFENCE_STATUS_HIDE_PLAY && ht2Game.HT_GetAnimAlphaActive(pLayer_Top[i]) == 2) {
				ht2Game.HT_SetVisible(pLayer_Top[i], false);
				ht2Game.HT_SetScale(pLayer_Top[i], 1.0f, 1.0f);
				mStatus_Top[i] = kFENCE_STATUS_HIDE;
			}
			if (mStatus_Bottom[i] == kFENCE_STATUS_HIDE_PLAY && ht2Game.HT_GetAnimAlphaActive(pLayer_Bottom[i]) == 2) {
				ht2Game.HT_SetVisible(pLayer_Bottom[i], false);
				ht2Game.HT_SetScale(pLayer_Bottom[i], 1.0f, 1.0f);
				mStatus_Bottom[i] = kFENCE_STATUS_HIDE;
			}
		}
		for (i = 0; i < 6; i++) {
			if (mStatus_Left[i] == kFENCE_STATUS_SHOW_PLAY && ht2Game.HT_GetAnimAlphaActive(pLayer_Left[i]) == 2) {
				Sound.Play(pSound, false);
				mStatus_Left[i] = kFENCE_STATUS_SHOW;
			}
			if (mStatus_Right[i] == kFENCE_STATUS_SHOW_PLAY && ht2Game.HT_GetAnimAlphaActive(pLayer_Right[i]) == 2) {
				Sound.Play(pSound, false);
				mStatus_Right[i] = kFENCE_STATUS_SHOW;
			}
			if (mStatus_Left[i] == kFENCE_STATUS_HIDE_PLAY && ht2Game.HT_GetAnimAlphaActive(pLayer_Left[i]) == 2) {
				ht2Game.HT_SetVisible(pLayer_Left[i], false);
				ht2Game.HT_SetScale(pLayer_Left[i], 1.0f, 1.0f);
				mStatus_Left[i] = kFENCE_STATUS_HIDE;
			}
			if (mStatus_Right[i] == kFENCE_STATUS_HIDE_PLAY && ht2Game.HT_GetAnimAlphaActive(pLayer_Right[i]) == 2) {
				ht2Game.HT_SetVisible(pLayer_Right[i], false);
				ht2Game.HT_SetScale(pLayer_Right[i], 1.0f, 1.0f);
				mStatus_Right[i] = kFENCE_STATUS_HIDE;
			}
		}
	}//工作


	/**
	 * Pauses every animation kind on all 26 layers (value 1), whatever their status, so Work sees
	 * no fade finish until Resume.
	 */
	public void Pause() {
		int i;
		for (i = 0; i < 7; i++) {
			ht2Game.HT_SetAnimAlphaActive(pLayer_Top[i], (byte)1);
			ht2Game.HT_SetAnimMoveActive(pLayer_Top[i], (byte)1);
			ht2Game.HT_SetAnimScaleActive(pLayer_Top[i], (byte)1);
			ht2Game.HT_SetAnimAlphaActive(pLayer_Bottom[i], (byte)1);
			ht2Game.HT_SetAnimMoveActive(pLayer_Bottom[i], (byte)1);
			ht2Game.HT_SetAnimScaleActive(pLayer_Bottom[i], (byte)1);
		}
		for (i = 0; i < 6; i++) {
			ht2Game.HT_SetAnimAlphaActive(pLayer_Left[i], (byte)1);
			ht2Game.HT_SetAnimMoveActive(pLayer_Left[i], (byte)1);
			ht2Game.HT_SetAnimScaleActive(pLayer_Left[i], (byte)1);
			ht2Game.HT_SetAnimAlphaActive(pLayer_Right[i], (byte)1);
			ht2Game.HT_SetAnimMoveActive(pLayer_Right[i], (byte)1);
			ht2Game.HT_SetAnimScaleActive(pLayer_Right[i], (byte)1);
		}
	}//暂停


	/**
	 * Sets all animation states to 0 on every layer, including layers whose animations had already
	 * reached 2.
	 */
	public void Resume() {
		int i;
		for (i = 0; i < 7; i++) {
			ht2Game.HT_SetAnimAlphaActive(pLayer_Top[i], (byte)0);
			ht2Game.HT_SetAnimMoveActive(pLayer_Top[i], (byte)0);
			ht2Game.HT_SetAnimScaleActive(pLayer_Top[i], (byte)0);
			ht2Game.HT_SetAnimAlphaActive(pLayer_Bottom[i], (byte)0);
			ht2Game.HT_SetAnimMoveActive(pLayer_Bottom[i], (byte)0);
			ht2Game.HT_SetAnimScaleActive(pLayer_Bottom[i], (byte)0);
		}
		for (i = 0; i < 6; i++) {
			ht2Game.HT_SetAnimAlphaActive(pLayer_Left[i], (byte)0);
			ht2Game.HT_SetAnimMoveActive(pLayer_Left[i], (byte)0);
			ht2Game.HT_SetAnimScaleActive(pLayer_Left[i], (byte)0);
			ht2Game.HT_SetAnimAlphaActive(pLayer_Right[i], (byte)0);
			ht2Game.HT_SetAnimMoveActive(pLayer_Right[i], (byte)0);
			ht2Game.HT_SetAnimScaleActive(pLayer_Right[i], (byte)0);
		}
	}//继续


	/**
	 * Index must be 0..6 for top and bottom and 0..5 for left and right; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public byte GetStatusTop(int Index) {
		return mStatus_Top[Index];
	}


	public byte GetStatusBottom(int Index) {
		return mStatus_Bottom[Index];
	}


	public byte GetStatusLeft(int Index) {
		return mStatus_Left[Index];
	}


	public byte GetStatusRight(int Index) {
		return mStatus_Right[Index];
	}


	/**
	 * Stops any running animation and puts the fence back at its spot from Reset at full size before
	 * it starts fading to 0.2 alpha and half scale. Index must be 0..6.
	 */
	public void SetHideTop(int Index) {
		ht2Game.HT_SetAnimAlphaActive(pLayer_Top[Index], (byte)2);
		ht2Game.HT_SetAnimScaleActive(pLayer_Top[Index], (byte)2);
		ht2Game.HT_SetAnimMoveActive(pLayer_Top[Index], (byte)2);
		ht2Game.HT_SetAlpha(pLayer_Top[Index], 1.0f);
		ht2Game.HT_SetScale(pLayer_Top[Index], 1.0f, 1.0f);
		ht2Game.HT_SetPosition(pLayer_Top[Index], Index * 84 - 254, 150);
		ht2Game.HT_AnimateAlpha(pLayer_Top[Index], 1.0f, 0.2f, 5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateScale(pLayer_Top[Index], 1.0f, 1.0f, 0.5f, 0.5f, 5, Definition.kANIMATION_SPEED_1, 0);
		mStatus_Top[Index] = kFENCE_STATUS_HIDE_PLAY;
	}


	/**
	 * X comes from the grid formula because bottom pieces have no x nudge, while y comes from the
	 * rest value captured in Reset. Index must be 0..6.
	 */
	public void SetHideBottom(int Index) {
		ht2Game.HT_SetAnimAlphaActive(pLayer_Bottom[Index], (byte)2);
		ht2Game.HT_SetAnimScaleActive(pLayer_Bottom[Index], (byte)2);
		ht2Game.HT_SetAnimMoveActive(pLayer_Bottom[Index], (byte)2);
		ht2Game.HT_SetAlpha(pLayer_Bottom[Index], 1.0f);
		ht2Game.HT_SetScale(pLayer_Bottom[Index], 1.0f, 1.0f);
		ht2Game.HT_SetPosition(pLayer_Bottom[Index], Index * 84 - 254, mRestY_Bottom[Index]);
		ht2Game.HT_AnimateAlpha(pLayer_Bottom[Index], 1.0f, 0.2f, 5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateScale(pLayer_Bottom[Index], 1.0f, 1.0f, 0.5f, 0.5f, 5, Definition.kANIMATION_SPEED_1, 0);
		mStatus_Bottom[Index] = kFENCE_STATUS_HIDE_PLAY;
	}


	/**
	 * Restores the left piece to both rest coordinates captured by Reset before it starts the fade
	 * to 0.2 alpha and half scale. Index must be 0..5.
	 */
	public void SetHideLeft(int Index) {
		ht2Game.HT_SetAnimAlphaActive(pLayer_Left[Index], (byte)2);
		ht2Game.HT_SetAnimScaleActive(pLayer_Left[Index], (byte)2);
		ht2Game.HT_SetAnimMoveActive(pLayer_Left[Index], (byte)2);
		ht2Game.HT_SetAlpha(pLayer_Left[Index], 1.0f);
		ht2Game.HT_SetScale(pLayer_Left[Index], 1.0f, 1.0f);
		ht2Game.HT_SetPosition(pLayer_Left[Index], mRestX_Left[Index], mRestY_Left[Index]);
		ht2Game.HT_AnimateAlpha(pLayer_Left[Index], 1.0f, 0.2f, 5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateScale(pLayer_Left[Index], 1.0f, 1.0f, 0.5f, 0.5f, 5, Definition.kANIMATION_SPEED_1, 0);
		mStatus_Left[Index] = kFENCE_STATUS_HIDE_PLAY;
	}


	/**
	 * Same as SetHideLeft for the mirrored right piece; it must run after Reset has filled the
	 * right rest arrays. Index must be 0..5.
	 */
	public void SetHideRight(int Index) {
		ht2Game.HT_SetAnimAlphaActive(pLayer_Right[Index], (byte)2);
		ht2Game.HT_SetAnimScaleActive(pLayer_Right[Index], (byte)2);
		ht2Game.HT_SetAnimMoveActive(pLayer_Right[Index], (byte)2);
		ht2Game.HT_SetAlpha(pLayer_Right[Index], 1.0f);
		ht2Game.HT_SetScale(pLayer_Right[Index], 1.0f, 1.0f);
		ht2Game.HT_SetPosition(pLayer_Right[Index], mRestX_Right[Index], mRestY_Right[Index]);
		ht2Game.HT_AnimateAlpha(pLayer_Right[Index], 1.0f, 0.2f, 5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateScale(pLayer_Right[Index], 1.0f, 1.0f, 0.5f, 0.5f, 5, Definition.kANIMATION_SPEED_1, 0);
		mStatus_Right[Index] = kFENCE_STATUS_HIDE_PLAY;
	}


	/**
	 * Returns true when every piece is SHOW or SHOW_PLAY, except the top at TopIndex, the left at
	 * LeftIndex and the right at RightIndex, which may be in any status. An index outside the
	 * side's range, such as −1, exempts nothing on that side.
	 */
	public boolean IsAllShow(int TopIndex, int LeftIndex, int RightIndex) {
		int i;
		for (i = 0; i < 7; i++) {
			// Only the top check is guarded by TopIndex; any hidden or hiding bottom piece makes
			// the result false whatever indexes are passed.
			if ((TopIndex != i) && (mStatus_Top[i] == kFENCE_STATUS_HIDE_PLAY || mStatus_Top[i] == kFENCE_STATUS_HIDE) || mStatus_Bottom[i] == kFENCE_STATUS_HIDE_PLAY || mStatus_Bottom[i] == kFENCE_STATUS_HIDE) {
				return false;
			}
		}
		for (i = 0; i < 6; i++) {
			// Left and right are checked in the same pass, each with its own exempt index. For
			// example, with LeftIndex 2, a hidden left piece 2 is ignored, but a hidden right
			// piece 2 still returns false unless RightIndex is also 2.
			if (((LeftIndex != i) && (mStatus_Left[i] == kFENCE_STATUS_HIDE_PLAY || mStatus_Left[i] == kFENCE_STATUS_HIDE)) || ((RightIndex != i) && (mStatus_Right[i] == kFENCE_STATUS_HIDE_PLAY || mStatus_Right[i] == kFENCE_STATUS_HIDE))) {
				return false;
			}
		}
		return true;
	}
}
