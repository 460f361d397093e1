/*
 * Runs two panels on one stage: a game-over panel that offers a paid revival against a shrinking
 * countdown bar, and a pause panel with home, resume and help buttons and the high score.
 * Init_Resources cuts every frame into static fields, so it must come before the constructor,
 * which builds all layers from them. ShowOver starts the countdown. Work, called repeatedly,
 * shrinks the bar until IsOver turns true, and also steps a pulse of the buy button.
 * IsTouchRevival charges SaveGame.Money for a revival and doubles the base price, and Reset
 * restores the starting price and hides both panels.
 */
package code.play.sources;

import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;

import code.Definition;
import code.system.SaveGame;

public class Dialog
{
	/**
	 * mStatus values for the game-over countdown: NULL is hidden, PLAY is counting and OVER means
	 * time ran out.
	 */
	public static final byte kSTATUS_NULL					= 0;
	public static final byte kSTATUS_PLAY					= 1;
	public static final byte kSTATUS_OVER					= 2;
	
	/**
	 * Steps of the buy-button pulse that Work plays after a revival tap without enough money;
	 * kBUY_NULL means no pulse.
	 */
	public static final byte kBUY_ANIMATION1 				= 1;
	public static final byte kBUY_ANIMATION2 				= 2;
	public static final byte kBUY_ANIMATION3 				= 3;
	public static final byte kBUY_ANIMATION4 				= 4;
	public static final byte kBUY_NULL = 0;// 表示正常状态
	
	// 游戏Over结束对话框
	
	private static long pFrame_Over_Dialog = 0;
	private static long pFrame_Over_Progress = 0;
	private static long pFrame_Over_Button = 0;
	private static long pFrame_Over_Buy = 0;
	private static long pFrame_Revival_Sign = 0;
	private static long pFrame_Number_Revival = 0;
	
	// 暂停游戏对话框
	
	private static long pFrame_Pause_Dialog = 0;
	private static long pFrame_Pause_Home = 0;
	private static long pFrame_Pause_Resume = 0;
	private static long pFrame_Pause_Help = 0;
	private static long pFrame_Score_Sign = 0;
	private static long pFrame_Number_Score = 0;
	
	private byte mStatus;// 标识状态
	private byte mBuyStatus;// 购买按钮的提示动画状态
	
	private static final int kWAITTIME = (int)(Definition.FPS * 5);// 5秒后确认死亡
	
	private long pLayer_Over_Dialog;
	private long pLayer_Over_Progress;
	private long pLayer_Over_Button;
	private long pLayer_Over_Buy;
	/**
	 * Shows the coin count written by SetMoney.
	 */
	public long pLayer_Money;
	private long pLayer_Revival_Sign;
	private long pLayer_Revival;
	
	private long pLayer_Pause_Dialog;
	private long pLayer_Pause_Home;
	private long pLayer_Pause_Resume;
	private long pLayer_Pause_Help;
	private long pLayer_HighScore_Sign;
	private long pLayer_HighScore;
	
	private int mWaitTime;// 主要变量，用于等待基数
	
	private long mRevival; // 复活的基础费用
	private long mCurrentRevival; // 当前的最新复活费用
	
	public long mUseMoney; // 上次复活花费的金币

	public Dialog(long Canvas)
	{
		// Ten characters, matching the ten cells cut for each number frame in Init_Resources.
		String font = "0123456789";
		pLayer_Over_Dialog = ht2Game.HT_CreateImageLayer(Canvas,0, 0, 422, 314, pFrame_Over_Dialog, (byte)1);		
		pLayer_Over_Progress = ht2Game.HT_CreateImageLayer(Canvas,-59, -13, 208, 26, pFrame_Over_Progress, (byte)1);
		pLayer_Over_Button = ht2Game.HT_CreateImageLayer(Canvas,-18, -90, 304, 106, pFrame_Over_Button, (byte)1);
		pLayer_Over_Buy = ht2Game.HT_CreateImageLayer(Canvas,-140, 68, 112, 48, pFrame_Over_Buy, (byte)1);
		pLayer_Money = ht2Game.HT_CreateStrLayer(Canvas,-195, 28, 22, 22, (byte)1, pFrame_Number_Revival, font, (byte)1);
		ht2Game.HT_SetCharSpacing(pLayer_Money, 2);
		
		pLayer_Revival_Sign = ht2Game.HT_CreateImageLayer(Canvas, 0, -114, 22, 22, pFrame_Revival_Sign, (byte)1);
		// Starts at x -20, and __SetRevival later moves the revival sign to its left according to
		// the price length.
		pLayer_Revival = ht2Game.HT_CreateStrLayer(Canvas,-20, -114, 22, 22, (byte)0, pFrame_Number_Revival, font, (byte)1);
		
		// 暂停游戏
		pLayer_Pause_Dialog = ht2Game.HT_CreateImageLayer(Canvas, 0, -30, 512, 428, pFrame_Pause_Dialog, (byte)1);
				
		pLayer_Pause_Home = ht2Game.HT_CreateImageLayer(Canvas,-160, -186, 76, 76, pFrame_Pause_Home, (byte)1);
		pLayer_Pause_Resume = ht2Game.HT_CreateImageLayer(Canvas,160, -186, 76, 76, pFrame_Pause_Resume, (byte)1);
		pLayer_Pause_Help = ht2Game.HT_CreateImageLayer(Canvas,0, -186, 76, 76, pFrame_Pause_Help, (byte)1);
		
		pLayer_HighScore_Sign = ht2Game.HT_CreateImageLayer(Canvas,65, 144, 304, 34, pFrame_Score_Sign, (byte)1);
		pLayer_HighScore = ht2Game.HT_CreateStrLayer(Canvas,65, 110, 22, 22, (byte)0, pFrame_Number_Score, font, (byte)1);
		
		ht2Game.HT_SetCharSpacing(pLayer_HighScore, 2);
	}
	/**
	 * The first texture holds the game-over art, the second the number sheet (digits, revival
	 * sign, buy button, score label) and the third the pause art.
	 */
	public static void Init_Resources(long pTextureSheephouse3, long pTextureNumber, long pTextureStop)
	{
		// Sheephouse3的游戏结束功能
		float[] rect_Over_Dialog = {301, 355, 211, 157};
		pFrame_Over_Dialog = ht2Game.HT_CreateFrame3( pTextureSheephouse3, rect_Over_Dialog, 1);
		
		float[] rect_Over_Progress = {385, 26, 104, 13};
		pFrame_Over_Progress = ht2Game.HT_CreateFrame3( pTextureSheephouse3, rect_Over_Progress, 1);
		
		float[] rect_Over_Button = {221, 295, 152, 53};
		pFrame_Over_Button = ht2Game.HT_CreateFrame3( pTextureSheephouse3, rect_Over_Button, 1);
		
		// pFrame_Over_Buy
		float[] rect_Over_Buy = {152.5f, 97.5f, 55.5f, 23};
		pFrame_Over_Buy = ht2Game.HT_CreateFrame3( pTextureNumber, rect_Over_Buy, 1);
		
		// Number的
		
		float[] rect_Revival_Sign = {110.5f, 0, 10.5f, 10.5f};
		
		pFrame_Revival_Sign = ht2Game.HT_CreateFrame3( pTextureNumber, rect_Revival_Sign, 1);
		
		// Ten 10.5-wide cells on one row, each starting 11.5 after the one before, so there is one
		// cell per digit; rect_Number_Score repeats the layout on the row at y 11.
		float[] rect_Number_Revival = {0, 0, 10.5f, 10.5f, 
								  11.5f, 0, 10.5f, 10.5f,
								  22.5f, 0, 10.5f, 10.5f,
								  33.5f, 0, 10.5f, 10.5f,
								  44.5f, 0, 10.5f, 10.5f,
								  55.5f, 0, 10.5f, 10.5f,
								  66.5f, 0, 10.5f, 10.5f,
								  77.5f, 0, 10.5f, 10.5f,
								  88.5f, 0, 10.5f, 10.5f,
								  99.5f, 0, 10.5f, 10.5f};

		pFrame_Number_Revival = ht2Game.HT_CreateFrame3( pTextureNumber, rect_Number_Revival, 10);			
		
		// Stop的功能
		
		// 对话框活动部分
		
		
		float[] rect_Pause_Dialog = {0, 0, 256, 214};

		pFrame_Pause_Dialog = ht2Game.HT_CreateFrame3( pTextureStop, rect_Pause_Dialog, 1);
				
		// 对话框按钮部分
		
		float[] rect_Pause_Home   = {0, 214, 38, 38};
		
		float[] rect_Pause_Resume = {38, 214, 38, 38};
		
		float[] rect_Pause_Help   = {76, 214, 38, 38};
		
		pFrame_Pause_Home = ht2Game.HT_CreateFrame3( pTextureStop, rect_Pause_Home, 1);
		pFrame_Pause_Resume = ht2Game.HT_CreateFrame3( pTextureStop, rect_Pause_Resume, 1);
		pFrame_Pause_Help = ht2Game.HT_CreateFrame3( pTextureStop, rect_Pause_Help, 1);
		
		// 分数部分
		
		float[] rect_Score_Sign = {0, 108.5f, 152, 16};
		
		pFrame_Score_Sign = ht2Game.HT_CreateFrame3(pTextureNumber, rect_Score_Sign, 1);
		
		
		float[] rect_Number_Score = {0, 11, 10.5f, 10.5f, 
									  11.5f, 11, 10.5f, 10.5f,
									  22.5f, 11, 10.5f, 10.5f,
									  33.5f, 11, 10.5f, 10.5f,
									  44.5f, 11, 10.5f, 10.5f,
									  55.5f, 11, 10.5f, 10.5f,
									  66.5f, 11, 10.5f, 10.5f,
									  77.5f, 11, 10.5f, 10.5f,
									  88.5f, 11, 10.5f, 10.5f,
									  99.5f, 11, 10.5f, 10.5f};

		pFrame_Number_Score = ht2Game.HT_CreateFrame3( pTextureNumber, rect_Number_Score, 10);	
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Over_Dialog );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Over_Progress );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Over_Button );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Over_Buy );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Revival_Sign );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Number_Revival );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Pause_Dialog );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Pause_Home );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Pause_Resume );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Pause_Help );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Score_Sign );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Number_Score );
	}
	
	public void Reset()
	{
		// HideOver also resets the timer, mStatus and mBuyStatus, so after Reset no countdown or
		// pulse is running.
		this.HideOver();
		mRevival = 50;// 这样第一次复活需要50金币，第二次复活需要100金币，第三次复活需要200
		// Recomputes the shown price from the new base and the saved revival level.
		this.__SetRevival();
		ht2Game.HT_SetVisible(pLayer_Pause_Dialog, false);
		ht2Game.HT_SetVisible(pLayer_Pause_Home, false);
		ht2Game.HT_SetVisible(pLayer_Pause_Resume, false);
		ht2Game.HT_SetVisible(pLayer_Pause_Help, false);
		ht2Game.HT_SetVisible(pLayer_HighScore_Sign, false);
		ht2Game.HT_SetVisible(pLayer_HighScore, false);
	}
	
	public void Pause()
	{
		ht2Game.HT_SetVisible(pLayer_Pause_Dialog, true);
		ht2Game.HT_SetVisible(pLayer_Pause_Home, true);
		ht2Game.HT_SetVisible(pLayer_Pause_Resume, true);
		ht2Game.HT_SetVisible(pLayer_Pause_Help, true);
		ht2Game.HT_SetVisible(pLayer_HighScore_Sign, true);
		ht2Game.HT_SetVisible(pLayer_HighScore, true);
	}

	public void Resume()
	{
		ht2Game.HT_SetVisible(pLayer_Pause_Dialog, false);
		ht2Game.HT_SetVisible(pLayer_Pause_Home, false);
		ht2Game.HT_SetVisible(pLayer_Pause_Resume, false);
		ht2Game.HT_SetVisible(pLayer_Pause_Help, false);
		ht2Game.HT_SetVisible(pLayer_HighScore_Sign, false);
		ht2Game.HT_SetVisible(pLayer_HighScore, false);
	}
	
	public void HideOver()
	{
		ht2Game.HT_SetVisible(pLayer_Over_Dialog, false);
		ht2Game.HT_SetVisible(pLayer_Over_Progress, false);
		ht2Game.HT_SetVisible(pLayer_Over_Button, false);
		ht2Game.HT_SetVisible(pLayer_Over_Buy, false);
		ht2Game.HT_SetVisible(pLayer_Money, false);
		ht2Game.HT_SetVisible(pLayer_Revival_Sign, false);
		ht2Game.HT_SetVisible(pLayer_Revival, false);
		mWaitTime = kWAITTIME;
		mStatus = kSTATUS_NULL;
		mBuyStatus = kBUY_NULL;
	}
	
	public void ShowOver()
	{
		
		ht2Game.HT_SetVisible(pLayer_Over_Dialog, true);
		ht2Game.HT_SetVisible(pLayer_Over_Progress, true);
		ht2Game.HT_SetVisible(pLayer_Over_Button, true);
		ht2Game.HT_SetVisible(pLayer_Over_Buy, true);
		// Sets the value Work waits for, so a pulse started by IsTouchRevival begins on the next
		// Work, and the scale reset removes any size left by an earlier pulse.
		ht2Game.HT_SetAnimScaleActive(pLayer_Over_Buy, (byte)2);
		ht2Game.HT_SetScale(pLayer_Over_Buy, 1, 1);
		
		ht2Game.HT_SetVisible(pLayer_Money, true);
		ht2Game.HT_SetVisible(pLayer_Revival_Sign, true);
		ht2Game.HT_SetVisible(pLayer_Revival, true);
		// Refills the timer and draws the bar at full width before counting starts.
		this.ResetWaitTime();
		mStatus = kSTATUS_PLAY;
		mBuyStatus = kBUY_NULL;
	}
	
	public void ResetWaitTime()
	{
		mWaitTime = kWAITTIME;
		// Always 1.0 here, because mWaitTime was just set to kWAITTIME.
		float Percentage = mWaitTime * 1.0f / kWAITTIME;
		this.__SetClipRight(pLayer_Over_Progress, -59, -13, 208, Percentage);
	}
	
	public void Work()
	{
		if( mStatus == kSTATUS_PLAY)
		{
			// The timer takes kWAITTIME calls to reach 0, and the call after that sets OVER.
			if( mWaitTime <= 0 )
			{
				mStatus = kSTATUS_OVER;
			}
			else
			{
				mWaitTime--;
				// The share of time left drives the bar: with half the ticks gone this gives 0.5
				// and a 104-wide bar.
				float Percentage = mWaitTime * 1.0f / kWAITTIME;
				this.__SetClipRight(pLayer_Over_Progress, -59, -13, 208, Percentage);
			}
		}
		// Each step waits for the buy layer's state to read 2 and then scales 0.8 to 1.2, 1.2 to
		// 0.8, 0.8 to 1.2 and 1.2 to 0.8, with 5, 3, 3 and 5 as the count argument; this runs
		// whatever mStatus is.
		switch( mBuyStatus )
		{
		case kBUY_ANIMATION1:
			if( ht2Game.HT_GetAnimScaleActive( pLayer_Over_Buy ) == 2 )
			{
				ht2Game.HT_AnimateScale( pLayer_Over_Buy, 0.8f, 0.8f, 1.2f, 1.2f, 5, Definition.kANIMATION_SPEED_1, 0 );
				mBuyStatus = kBUY_ANIMATION2;
			}
			break;
			
		case kBUY_ANIMATION2:
			if( ht2Game.HT_GetAnimScaleActive( pLayer_Over_Buy ) == 2 )
			{
				ht2Game.HT_AnimateScale( pLayer_Over_Buy, 1.2f, 1.2f, 0.8f, 0.8f, 3, Definition.kANIMATION_SPEED_1, 0 );
				mBuyStatus = kBUY_ANIMATION3;
			}
			break;
			
		case kBUY_ANIMATION3:
			if( ht2Game.HT_GetAnimScaleActive( pLayer_Over_Buy ) == 2 )
			{
				ht2Game.HT_AnimateScale( pLayer_Over_Buy, 0.8f, 0.8f, 1.2f, 1.2f, 3, Definition.kANIMATION_SPEED_1, 0 );
				mBuyStatus = kBUY_ANIMATION4;
			}
			break;
			
		case kBUY_ANIMATION4:
			if( ht2Game.HT_GetAnimScaleActive( pLayer_Over_Buy ) == 2 )
			{
				ht2Game.HT_AnimateScale( pLayer_Over_Buy, 1.2f, 1.2f, 0.8f, 0.8f, 5, Definition.kANIMATION_SPEED_1, 0 );
				mBuyStatus = kBUY_NULL;
			}
			break;
		}
	}

	public void SetMoney(long Money)
	{
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Money, Money, 5);
	}

	public void SetHighScore(long HighScore)
	{

		ht2Game.HT_SetTextFromNumWithUnit(pLayer_HighScore, HighScore, 5);
	}

	public boolean IsTouchHome(int x, int y)
	{
		return ht2Game.HT_ObjectHitsPoint(pLayer_Pause_Home, x, y );
	}
	public boolean IsTouchResume(int x, int y)
	{
		return ht2Game.HT_ObjectHitsPoint(pLayer_Pause_Resume, x, y );
	}
	public boolean IsTouchHelp(int x, int y)
	{
		return ht2Game.HT_ObjectHitsPoint(pLayer_Pause_Help, x, y );
	}

	public boolean IsTouchBuyCoins(int x, int y)
	{
		return ht2Game.HT_ObjectHitsPoint(pLayer_Over_Buy, x, y );
	}

	public boolean IsTouchRevival(int x, int y)
	{
		// Only a hit on the revival button counts; a miss returns false and changes nothing.
		if( ht2Game.HT_ObjectHitsPoint(pLayer_Over_Button, x, y ) )
		{

			// The check and the charge use the reduced current price, not the base.
			if( SaveGame.Money >= mCurrentRevival )
			{
				SaveGame.SetMoney(SaveGame.Money - mCurrentRevival);
				mUseMoney = mCurrentRevival;
				// The base doubles on each revival (50, 100, 200 and so on) and is capped at
				// 999999999.
				mRevival *= 2;
				if( mRevival > 999999999 )
				{
					mRevival = 999999999;
				}
				this.__SetRevival();
				// The lower balance is saved at once.
				SaveGame.SaveSystem();

				return true;
			}else
			{
				// Not enough coins, so the buy-button pulse starts and false is returned.
				mBuyStatus = kBUY_ANIMATION1;
			}
		}

		return false;
	}
	
	public boolean IsOver()
	{
		return (mStatus == kSTATUS_OVER);
	}
	
	// 核心显示函数
	private void __SetClipRight( long pLayer, float x, float y, int width, float Percentage )
	{
		// Example: width 208 at 0.9 gives round(187.2) = 187, raised to 188; the clip gets 94,
		// OffsetX is 10 and the layer moves to x - 10, shifting it left by half the lost width.
		int curWidth = Math.round( width * Percentage );
		// Keeps curWidth even so the halved clip value is a whole number; the halving matches the
		// 104-wide progress frame drawn on a 208-wide layer.
		if( curWidth % 2 != 0 )
		{
			curWidth++;
		}
		int ClipRight = curWidth;
		
		ht2Game.HT_SetFrameClipRight( pLayer, ClipRight * 0.5f );
		
		ht2Game.HT_SetWidth( pLayer, curWidth );
		float OffsetX = (width - curWidth) * 0.5f;
		
		ht2Game.HT_SetPosition( pLayer, x - OffsetX, y);
	}

	private void __SetRevival()
	{
		// Each Level_Revival takes 10% off the base: base 50 at level 2 gives 50 - floor(10) = 40.
		mCurrentRevival = mRevival - (int)Math.floor(mRevival * 0.1f * SaveGame.Level_Revival);
		int Length = ht2Arithmetic.HT_AC_NumberUnit( mCurrentRevival, 0 );
		// Moves the sign left of the price by half of (Length + 1) glyphs 22 wide, so a Length of
		// 2 gives 33.
		int offsetX = (int)((Length + 1) * 22 * 0.5f);
		ht2Game.HT_SetPosition(pLayer_Revival_Sign, ht2Game.HT_GetX(pLayer_Revival) - offsetX, ht2Game.HT_GetY(pLayer_Revival));
		ht2Game.HT_SetTextFromNum(pLayer_Revival, mCurrentRevival);
	}
}
