/*
 * Builds a bottom row with home, shop, play and GoBallistic buttons plus a badge layer, and
 * answers hit tests on the buttons. Init_Resources fills static frames that all instances share,
 * so it must run before the constructor; Free_Resources frees them and resets the handles to 0.
 * Reset then adjusts the layout once, based on SaveGame.IsHaveScore.
 */
package code.MissionAndShop.sources;

import HuiTwo2D.ht2Game;

import code.system.SaveGame;

public class MissionBarBottom {
	private static long pFrame_Button_Shop = 0;
	private static long pFrame_Button_Play = 0;
	private static long pFrame_Button_GoBallistic = 0;
	private static long pFrame_Button_Home = 0;
	private static long pFrame_New = 0;

	public static void Init_Resources(long pTexture) {
		// The shop button has two frames side by side, at x 0 and x 73; IsTouchShop accepts
		// touches only while the layer shows frame 0.
		float[] rect_Button_Shop = { 0, 68, 72.5f, 40, 73, 68, 72.5f, 40 };
		pFrame_Button_Shop = ht2Game.HT_CreateFrame3(pTexture, rect_Button_Shop, 2);

		float[] rect_Button_Play = { 147, 0, 109, 57 };
		pFrame_Button_Play = ht2Game.HT_CreateFrame3(pTexture, rect_Button_Play, 1);

		float[] rect_Button_GoBallistic = { 73, 28, 72.5f, 39 };
		pFrame_Button_GoBallistic = ht2Game.HT_CreateFrame3(pTexture, rect_Button_GoBallistic, 1);

		float[] rect_Button_Home = { 146, 57.5f, 73, 39.5f };
		pFrame_Button_Home = ht2Game.HT_CreateFrame3(pTexture, rect_Button_Home, 1);
		
		float[] rect_New = { 219.5f , 57.5f , 35 , 35.5f };
		pFrame_New = ht2Game.HT_CreateFrame3(pTexture, rect_New, 1);
	}

	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Shop);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Play);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_GoBallistic);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Home);

		pFrame_Button_Shop = 0;
		pFrame_Button_Play = 0;
		pFrame_Button_GoBallistic = 0;
		pFrame_Button_Home = 0;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_New);
		pFrame_New = 0;
	}

	public long pLayer_Button_Home;
	public long pLayer_Button_Shop;
	public long pLayer_Button_Play;
	public long pLayer_Button_GoBallistic;
	public long pLayer_New;

	public MissionBarBottom(long Canvas) {
		pLayer_Button_Home = ht2Game.HT_CreateImageLayer(Canvas, -330, -220, 146, 80, pFrame_Button_Home,
				(byte) 1);

		pLayer_Button_Shop = ht2Game.HT_CreateImageLayer(Canvas, -30, -220, 146, 80, pFrame_Button_Shop,
				(byte) 1);

		pLayer_Button_Play = ht2Game.HT_CreateImageLayer(Canvas, 316, -205, 218, 114, pFrame_Button_Play,
				(byte) 1);

		pLayer_Button_GoBallistic = ht2Game.HT_CreateImageLayer(Canvas, 80, -220, 146, 80, pFrame_Button_GoBallistic,
				(byte) 1);

		pLayer_New = ht2Game.HT_CreateImageLayer(Canvas, 10, -180, 70, 72, pFrame_New, (byte) 1);
	}

	/**
	 * With a saved score, the badge moves to x -85 and the shop button to x -125, both keeping
	 * their y; without one, the GoBallistic button is hidden. Neither branch undoes the other's
	 * change, so calling Reset again after IsHaveScore changes leaves earlier moves or hiding in
	 * place.
	 */
	public void Reset() {
		if (SaveGame.IsHaveScore) {
			ht2Game.HT_SetPosition(pLayer_New, -85, ht2Game.HT_GetY(pLayer_New));
			ht2Game.HT_SetPosition(pLayer_Button_Shop, -125, ht2Game.HT_GetY(pLayer_Button_Shop));
		} else {
			ht2Game.HT_SetVisible(pLayer_Button_GoBallistic, false);
		}
	}

	public boolean IsTouchHome(int x, int y) {
		return ht2Game.HT_ObjectHitsPoint(pLayer_Button_Home, x, y);
	}

	/**
	 * A hit counts only while the shop layer is on frame 0, so switching it to frame 1 makes it
	 * ignore touches.
	 */
	public boolean IsTouchShop(int x, int y) {
		return ht2Game.HT_GetCurrentFrame(pLayer_Button_Shop) == 0
				&& ht2Game.HT_ObjectHitsPoint(pLayer_Button_Shop, x, y);
	}

	public boolean IsTouchPlay(int x, int y) {
		return ht2Game.HT_ObjectHitsPoint(pLayer_Button_Play, x, y);
	}

	public boolean IsTouchGoBallistic(int x, int y) {
		return ht2Game.HT_ObjectHitsPoint(pLayer_Button_GoBallistic, x, y);
	}

}
