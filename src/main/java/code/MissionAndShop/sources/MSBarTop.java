/*
 * Builds a top bar that shows money and score digits, a buy-coins button and four item icons with
 * their counts, then keeps those displays in step with saved values. Init_Resources cuts frames
 * from one texture into static handles that every instance shares, so it must run before any
 * constructor, and Free_Resources releases them and resets the handles to 0. The constructor
 * places layers on a canvas using those frames. Reset then copies money, score and item counts
 * from SaveGame through the setters, which clamp each value, show it and return what was shown.
 */
package code.MissionAndShop.sources;

import HuiTwo2D.ht2Game;

import code.Definition;
import code.system.SaveGame;

public class MSBarTop {
	/**
	 * Static frame handles stay 0 until Init_Resources runs and return to 0 after Free_Resources;
	 * the constructor reads them, so the layers it builds depend on these being set first.
	 */
	private static long pFrame_Buy = 0;
	private static long pFrame_Score_Sign = 0;
	private static long pFrame_Number_Money = 0;
	private static long pFrame_Number_Score = 0;

	private static long pFrame_Item_Fence = 0;
	private static long pFrame_Item_Double_Score = 0;
	private static long pFrame_Item_Time_Slowly = 0;
	private static long pFrame_Item_House = 0;
	
	private static long pFrame_Item_Number_Back = 0;
	private static long pFrame_Item_Number = 0;

	public static void Init_Resources(long pTexture) {
		// Each rect array holds x, y, width and height for one frame, four numbers per frame, and
		// the count passed to HT_CreateFrame3 matches the number of groups.
		float[] rect_Buy = {
				152, 98,
				56, 22
		};
		float[] rect_Score_Sign = {
				0, 108.5f,
				152, 16
		};
		pFrame_Buy = ht2Game.HT_CreateFrame3(pTexture, rect_Buy, 1);
		pFrame_Score_Sign = ht2Game.HT_CreateFrame3(pTexture, rect_Score_Sign, 1);
		
		// Number
		float[] rect_Number_Money = {
				0.0f, 0, 10.5f, 10.5f,
				11.5f, 0, 10.5f, 10.5f,
				22.5f, 0, 10.5f, 10.5f,
				33.5f, 0, 10.5f, 10.5f,
				44.5f, 0, 10.5f, 10.5f,
				55.5f, 0, 10.5f, 10.5f,
				66.5f, 0, 10.5f, 10.5f,
				77.5f, 0, 10.5f, 10.5f,
				88.5f, 0, 10.5f, 10.5f,
				99.5f, 0, 10.5f, 10.5f,
		};
		// Score digits use the same columns as the money digits, one row lower at y 11; the ten
		// frames sit 11.5 apart, so frame 3 starts at x 33.5.
		float[] rect_Number_Score = {
				0.0f, 11, 10.5f, 10.5f,
				11.5f, 11, 10.5f, 10.5f,
				22.5f, 11, 10.5f, 10.5f,
				33.5f, 11, 10.5f, 10.5f,
				44.5f, 11, 10.5f, 10.5f,
				55.5f, 11, 10.5f, 10.5f,
				66.5f, 11, 10.5f, 10.5f,
				77.5f, 11, 10.5f, 10.5f,
				88.5f, 11, 10.5f, 10.5f,
				99.5f, 11, 10.5f, 10.5f,
		};
		pFrame_Number_Money = ht2Game.HT_CreateFrame3(pTexture, rect_Number_Money, 10);
		pFrame_Number_Score = ht2Game.HT_CreateFrame3(pTexture, rect_Number_Score, 10);
		
		// Item
		float[] rect_Item_Fence = {
				0, 125,
				39, 38,
				0, 163,
				39, 38
		};
		// Each item icon has two frames stacked vertically, frame 0 at y 125 and frame 1 at y 163;
		// the setters show frame 1 when a count is 0.
		pFrame_Item_Fence = ht2Game.HT_CreateFrame3(pTexture, rect_Item_Fence, 2);
		
		float[] rect_Item_Double_Score = {
				78, 125,
				39, 38,
				78, 163,
				39, 38
		};
		pFrame_Item_Double_Score = ht2Game.HT_CreateFrame3(pTexture, rect_Item_Double_Score, 2);
		
		float[] rect_Item_Time_Slowly = {
				39, 125,
				39, 38,
				39, 163,
				39, 38
		};
		pFrame_Item_Time_Slowly = ht2Game.HT_CreateFrame3(pTexture, rect_Item_Time_Slowly, 2);
		
		float[] rect_Item_House = {
				117, 125,
				39, 38,
				117, 163,
				39, 38
		};
		pFrame_Item_House = ht2Game.HT_CreateFrame3(pTexture, rect_Item_House, 2);
		
		// Item Number
		float[] rect_Item_Number_Back = {
				110.5f, 11,
				18, 7
		};
		pFrame_Item_Number_Back = ht2Game.HT_CreateFrame3(pTexture, rect_Item_Number_Back, 1);
		
		// The item count digits come from HT_CreateFrameArray and are registered as ten frames,
		// one per character of the font used by the count layers.
		float[] rect_Item_Number = ht2Game.HT_CreateFrameArray(0, 22, 10, 5, 6, 10);
		pFrame_Item_Number = ht2Game.HT_CreateFrame3(pTexture, rect_Item_Number, 10);
	}
	
	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Buy);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Score_Sign);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Number_Money);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Number_Score);

		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_Fence);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_Double_Score);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_Time_Slowly);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_House);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_Number_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Item_Number);
		
		// Handles go back to 0 after freeing, so the fields show the unloaded state until
		// Init_Resources runs again.
		pFrame_Buy = 0;
		pFrame_Score_Sign = 0;
		pFrame_Number_Money = 0;
		pFrame_Number_Score = 0;

		pFrame_Item_Fence = 0;
		pFrame_Item_Double_Score = 0;
		pFrame_Item_Time_Slowly = 0;
		pFrame_Item_House = 0;
		
		pFrame_Item_Number_Back = 0;
		pFrame_Item_Number = 0;
	}
	
	/**
	 * Layer handles are created per instance on the canvas given to the constructor; the item
	 * count layers below are private and change only through the setters.
	 */
	public  long pLayer_BuyCoins;
	public  long pLayer_HighScore;
	public  long pLayer_Number_Money;
	public  long pLayer_Number_Score;
	public long pLayer_Item_House;
	public long pLayer_Item_Double_Score;
	public long pLayer_Item_Time_Slowly;
	public long pLayer_Item_Fence;
	
	private long pLayer_Item_Num_House;
	private long pLayer_Item_Num_Double_Score;
	private long pLayer_Item_Num_Time_Slowly;
	private long pLayer_Item_Num_Fence;
	
	public MSBarTop(long Canvas) {
		// The font has ten characters, matching the ten frames each digit strip was built with.
		String font = "0123456789";
		
		pLayer_BuyCoins = ht2Game.HT_CreateImageLayer(Canvas, - 390, 250, 112, 48, pFrame_Buy, (byte) 1);
		pLayer_HighScore = ht2Game.HT_CreateImageLayer(Canvas, 295, 258, 304, 34, pFrame_Score_Sign, (byte) 1);
		
		pLayer_Number_Money = ht2Game.HT_CreateStrLayer(Canvas, - 445, 213, 22, 22, (byte) 1, pFrame_Number_Money, font, (byte) 1);
		pLayer_Number_Score = ht2Game.HT_CreateStrLayer(Canvas, 445, 218, 22, 22, (byte) 2, pFrame_Number_Score, font, (byte) 1);
		ht2Game.HT_SetCharSpacing(pLayer_Number_Money, 2);
		ht2Game.HT_SetCharSpacing(pLayer_Number_Score, 2);
		
		pLayer_Item_House = ht2Game.HT_CreateImageLayer(Canvas, - 171, 238, 78, 76, pFrame_Item_House, (byte) 1);
		pLayer_Item_Double_Score = ht2Game.HT_CreateImageLayer(Canvas, - 85, 238, 78, 76, pFrame_Item_Double_Score, (byte) 1);
		pLayer_Item_Time_Slowly = ht2Game.HT_CreateImageLayer(Canvas, 1, 238, 78, 76, pFrame_Item_Time_Slowly, (byte) 1);
		pLayer_Item_Fence = ht2Game.HT_CreateImageLayer(Canvas, 87, 238, 78, 76, pFrame_Item_Fence, (byte) 1);
		
		// Icons start on frame 1, the zero-count look, until Reset or a setter picks frame 0 for a
		// positive count.
		ht2Game.HT_SetCurrentFrame(pLayer_Item_House, 1);
		ht2Game.HT_SetCurrentFrame(pLayer_Item_Time_Slowly, 1);
		ht2Game.HT_SetCurrentFrame(pLayer_Item_Double_Score, 1);
		ht2Game.HT_SetCurrentFrame(pLayer_Item_Fence, 1);
		
		// These are backgrounds for the four counts, and their handles are not kept, so this class
		// cannot move or hide them later; each count layer below sits 6 units to the right of its
		// background, for example -156 and -150.
		ht2Game.HT_CreateImageLayer(Canvas, - 156, 214, 36, 14, pFrame_Item_Number_Back, (byte) 1);
		ht2Game.HT_CreateImageLayer(Canvas, - 70, 214, 36, 14, pFrame_Item_Number_Back, (byte) 1);
		ht2Game.HT_CreateImageLayer(Canvas, 16, 214, 36, 14, pFrame_Item_Number_Back, (byte) 1);
		ht2Game.HT_CreateImageLayer(Canvas, 102, 214, 36, 14, pFrame_Item_Number_Back, (byte) 1);
		
		pLayer_Item_Num_House = ht2Game.HT_CreateStrLayer(Canvas, - 150, 214, 10, 12, (byte) 0, pFrame_Item_Number, font, (byte) 1);
		pLayer_Item_Num_Double_Score = ht2Game.HT_CreateStrLayer(Canvas, - 64, 214, 10, 12, (byte) 0, pFrame_Item_Number, font, (byte) 1);
		pLayer_Item_Num_Time_Slowly = ht2Game.HT_CreateStrLayer(Canvas, 22, 214, 10, 12, (byte) 0, pFrame_Item_Number, font, (byte) 1);
		pLayer_Item_Num_Fence = ht2Game.HT_CreateStrLayer(Canvas, 108, 214, 10, 12, (byte) 0, pFrame_Item_Number, font, (byte) 1);
	}

	
	/**
	 * Refreshes every display from SaveGame; the score goes straight to its layer with no clamp,
	 * while money and items pass through their setters.
	 */
	public void Reset() {
		SetMoney(SaveGame.Money);
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Number_Score, SaveGame.Score, 5);
		
		SetHouse(SaveGame.Item_House);
		SetDoubleScore(SaveGame.Item_DoubleScore);
		SetTimeSlowly(SaveGame.Item_TimeSlowly);
		SetFence(SaveGame.Item_Fence);
	}
	
	/**
	 * Caps money at kMONEY_LIMIT, shows it and returns the shown value; only the upper bound is
	 * checked, so a negative value is shown as given.
	 */
	public long SetMoney(long Money) {
		if(Money > Definition.kMONEY_LIMIT) Money = Definition.kMONEY_LIMIT; 
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Number_Money, Money, 5);
		return Money;
	}
	/**
	 * Clamps the count to 0..kITEM_LIMIT and returns the clamped count; for example -3 becomes 0
	 * and shows frame 1, while 2 stays 2 and shows frame 0. The other three item setters follow
	 * the same steps on their own layers.
	 */
	public int SetHouse(int Num) {
		if(Num > Definition.kITEM_LIMIT) Num = Definition.kITEM_LIMIT;
		else if(Num < 0) Num = 0;
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Item_Num_House, Num, 2);
		if(Num > 0) ht2Game.HT_SetCurrentFrame(pLayer_Item_House, 0);
		else ht2Game.HT_SetCurrentFrame(pLayer_Item_House, 1); 
		return Num;
	}
	public int SetDoubleScore(int Num) {
		if(Num > Definition.kITEM_LIMIT) Num = Definition.kITEM_LIMIT;
		else if(Num < 0) Num = 0;
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Item_Num_Double_Score, Num, 2);
		if(Num > 0) ht2Game.HT_SetCurrentFrame(pLayer_Item_Double_Score, 0);
		else ht2Game.HT_SetCurrentFrame(pLayer_Item_Double_Score, 1); 
		return Num;
	}
	public int SetTimeSlowly(int Num) {
		if(Num > Definition.kITEM_LIMIT) Num = Definition.kITEM_LIMIT;
		else if(Num < 0) Num = 0;
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Item_Num_Time_Slowly, Num, 2);
		if(Num > 0) ht2Game.HT_SetCurrentFrame(pLayer_Item_Time_Slowly, 0);
		else ht2Game.HT_SetCurrentFrame(pLayer_Item_Time_Slowly, 1); 
		return Num;
	}
	public int SetFence(int Num) {
		if(Num > Definition.kITEM_LIMIT) Num = Definition.kITEM_LIMIT;
		else if(Num < 0) Num = 0;
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Item_Num_Fence, Num, 2);
		if(Num > 0) ht2Game.HT_SetCurrentFrame(pLayer_Item_Fence, 0);
		else ht2Game.HT_SetCurrentFrame(pLayer_Item_Fence, 1); 
		return Num;
	}

	/**
	 * True when the point lies on the buy-coins layer, as judged by HT_ObjectHitsPoint.
	 */
	public boolean IsTouchBuyCoins(int x, int y) { return ht2Game.HT_ObjectHitsPoint(pLayer_BuyCoins, x, y); }

}
