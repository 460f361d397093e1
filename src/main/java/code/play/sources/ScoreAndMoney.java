/*
 * Shows the score, the money total, a level multiplier and a short "new record" badge on the play
 * screen. Score and money are kept in fields, capped at limits from Definition and rendered with
 * digit-frame string layers. Each setter and adder updates both the value and its layer. The badge
 * runs a small state machine. ShowNewRecord starts it, Work moves it through grow, settle and
 * shrink animations and then hides it. Pause and Resume set that animation's active flag.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import code.Definition;
import code.system.SaveGame;

public class ScoreAndMoney
{
	private long mScore;
	private long pLayer_Number_Score;
	private long mMoney;
	private long pLayer_Money_Sign;
	private long pLayer_Number_Money;
	private long pLayer_Multiplier;
	private long pLayer_New_Record;
	/**
	 * Runs from kNEW_RECORD_NULL to kNEW_RECORD_OK. Only Reset returns it to NULL, so the badge
	 * plays once per reset.
	 */
	private byte mNewRecord_Status;//新纪录状态
	private static long pFrame_Score_Sign = 0;  //得分的sign
	private static long pFrame_Money_Sign = 0;  // 金钱的sign
	private static long pFrame_Number_Score = 0;  // 分数数字
	private static long pFrame_Number_Money = 0;  //金钱数字
	private static long pFrame_Multiplier = 0;  //倍率
	private static long pFrame_New_Record = 0;  //创造新记录
	
	private static final byte kNEW_RECORD_NULL = 0;	
	private static final byte kNEW_RECORD_1 = 1;	
	private static final byte kNEW_RECORD_2 = 2;	
	private static final byte kNEW_RECORD_3 = 3;	
	private static final byte kNEW_RECORD_OK = 4;	
	
	//装载函数
	public static void Init_Resources(long pTextureRes, long pTextureNumber)
	{
		float[] rect;
		//得分的sign
		rect = new float[] {452,74, 		60,44}; 
		pFrame_Score_Sign = ht2Game.HT_CreateFrame3(pTextureRes, rect, 1);	
		//金钱的sign
		rect = new float[] {452,118, 		34,40}; 
		pFrame_Money_Sign = ht2Game.HT_CreateFrame3(pTextureRes, rect,1);	
		//数字
		float[] rect_Number_Money =
		{
		//      	坐      标         		大       小
			0,0, 10.5f,10.5f,       11.5f,0, 10.5f,10.5f, 	22.5f,0, 10.5f,10.5f,       33.5f,0, 10.5f,10.5f, 
			44.5f,0, 10.5f,10.5f,  55.5f,0, 10.5f,10.5f,     66.5f,0, 10.5f,10.5f,     77.5f,0, 10.5f,10.5f,
			88.5f,0, 10.5f,10.5f,  99.5f,0, 10.5f,10.5f,   
		};
		float[] rect_Number_Score =
		{
		 //	    坐      标         		大       小
			0,11, 10.5f,10.5f ,    	11.5f,11, 10.5f,10.5f ,	  22.5f,11, 10.5f,10.5f ,	  33.5f,11, 10.5f,10.5f ,
			44.5f,11, 10.5f,10.5f ,  	55.5f,11, 10.5f,10.5f ,	  66.5f,11, 10.5f,10.5f ,	  77.5f,11, 10.5f,10.5f ,
			88.5f,11, 10.5f,10.5f ,99.5f,11, 10.5f,10.5f ,   
		};
		pFrame_Number_Money = ht2Game.HT_CreateFrame3(pTextureNumber, rect_Number_Money, 10);
		pFrame_Number_Score = ht2Game.HT_CreateFrame3(pTextureNumber, rect_Number_Score, 10);
		//倍率
    	float[] rect_Multiplier = ht2Game.HT_CreateFrameArray(156,426, 11, 14 , 16, 11);
    	// Eleven frames line up with the characters of font_Multiplier, so 'x' uses frame 10.
    	pFrame_Multiplier = ht2Game.HT_CreateFrame3(pTextureRes, rect_Multiplier, 11);
    	//新纪录
    	float[] rect_New_Record =
    	{
    	//	    坐      标        大小
    		0,442, 196,70,
    	};
    	pFrame_New_Record = ht2Game.HT_CreateFrame3(pTextureRes, rect_New_Record, 1);
    		
	}
	
	//卸载函数
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Score_Sign); 
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Money_Sign); 
		pFrame_Score_Sign = 0; 
		pFrame_Money_Sign = 0; 
 		ht2Game.HT_RemoveAndFreeFrame(pFrame_Number_Money); 
 		ht2Game.HT_RemoveAndFreeFrame(pFrame_Number_Score); 
		pFrame_Number_Money = 0; 
		pFrame_Number_Score = 0;  
        ht2Game.HT_RemoveAndFreeFrame(pFrame_Multiplier); 
        ht2Game.HT_RemoveAndFreeFrame(pFrame_New_Record);
        pFrame_Multiplier = 0;
        pFrame_New_Record = 0;
	}

	
	//构造函数,左上角坐标
	public ScoreAndMoney(long Canvas,   int x, int y)
	{
		// The position of each character in these strings picks the frame of the same index when
		// the layers draw text.
		String font = "0123456789";
		String font_Multiplier = "0123456789x";
		// The score sign layer is drawn but its handle is not stored, so it stays visible and is
		// never changed.
		ht2Game.HT_CreateImageLayer(Canvas, x,y,  60,44, pFrame_Score_Sign,(byte)1);
		pLayer_Number_Score = ht2Game.HT_CreateStrLayer(Canvas, x+5,y-5,  22,22, (byte)1, pFrame_Number_Score, font,(byte)1);	
		ht2Game.HT_SetCharSpacing(pLayer_Number_Score, 2);	
		pLayer_Money_Sign= ht2Game.HT_CreateImageLayer(Canvas, x-15,y-50,  34,40,  pFrame_Money_Sign, (byte)1);//y-50
		pLayer_Number_Money = ht2Game.HT_CreateStrLayer(Canvas, x+5,(y-50) + 5,   22,22, (byte)1, pFrame_Number_Money, font,(byte)1);	
		ht2Game.HT_SetCharSpacing(pLayer_Number_Money, 2);
		pLayer_Multiplier = ht2Game.HT_CreateStrLayer(Canvas, x + 56,y + 15, 14,16,    (byte)0, pFrame_Multiplier, font_Multiplier, (byte)1);
		pLayer_New_Record = ht2Game.HT_CreateImageLayer(Canvas, x + 50,y, 196,70,  pFrame_New_Record, (byte)1);
	}
	
	//重置，将记分与金钱都重置为0
	public void Reset() 
	{ 		 
		SetScore(0);
		SetMoney(0);
		// The multiplier is the saved level plus one; for example, level 2 shows "x3".
		SetMultiplier(SaveGame.Level + 1);
		mNewRecord_Status = kNEW_RECORD_NULL;
		ht2Game.HT_SetVisible(pLayer_New_Record, false);
	}
	
	//设置分数，并显示
	public void SetScore(long Score)
	{
		// Only the upper end is limited; a value at or below the limit is stored as given.
		if( Score > Definition.kSCORE_LIMIT)
			mScore = Definition.kSCORE_LIMIT;
		else mScore = Score;
		ht2Game.HT_SetTextFromNum(pLayer_Number_Score, mScore);	
	}
	
	//设置金钱，并显示
	public void SetMoney(long Money)
	{		
		if( Money > Definition.kMONEY_LIMIT)
			mMoney = Definition.kMONEY_LIMIT;
		else mMoney = Money;
		ht2Game.HT_SetTextFromNum(pLayer_Number_Money, mMoney);	
	}
	
	//加分，并显示
	public void AddScore(long Score)
	{
		// The limit is checked before adding, and SetScore then redraws the number and clamps
		// again. For example, if the limit were 1000, 950 plus 80 would store 1000.
		if(mScore + Score > Definition.kSCORE_LIMIT)
			mScore = Definition.kSCORE_LIMIT;
		else
		    mScore += Score;
		SetScore(mScore);
	}
	
	//加钱，并显示
	public void AddMoney(long Money)
	{
		// Works the same way as AddScore, but for money and kMONEY_LIMIT.
		if(mMoney + Money > Definition.kMONEY_LIMIT)
			mMoney = Definition.kMONEY_LIMIT;
		else
			mMoney += Money;
		SetMoney(mMoney);
	}	
	
	//得到分数
	public long GetScore()
	{
		return(mScore);
	}
	
	//得到钱数
	public long GetMoney()
	{
		return(mMoney);
	}
	
	//钱的显示或隐藏
	public void   SetMoneyHide(boolean IsHide)
	{
		if(IsHide == true)
		{
			ht2Game.HT_SetVisible(pLayer_Money_Sign, false);
			ht2Game.HT_SetVisible(pLayer_Number_Money, false);
		}
		else
		{
			ht2Game.HT_SetVisible(pLayer_Money_Sign, true);
			ht2Game.HT_SetVisible(pLayer_Number_Money, true);
		}
	}
	
	//显示新纪录
	public void  ShowNewRecord()
	{
		// Only starts from the idle state, so calling this again during or after the badge
		// animation does nothing.
		if( mNewRecord_Status == kNEW_RECORD_NULL)
		{
			ht2Game.HT_SetVisible(pLayer_New_Record, true);
			ht2Game.HT_SetScale(pLayer_New_Record, 0.1f,0.1f);
			// The badge grows from 0.1 to 1.2 scale, and Work then takes over.
			ht2Game.HT_AnimateScale(pLayer_New_Record, 0.1f, 0.1f,1.2f,1.2f, 5, Definition.kANIMATION_SPEED_1, 0);
			mNewRecord_Status = kNEW_RECORD_1;
		}
	}
	
	//设置倍率
	public void SetMultiplier(int Multiplier)
	{
		//  S="x12"
		ht2Game.HT_SetText(pLayer_Multiplier, "x" + Multiplier);
	}
	
	/**
	 * Must be called every frame. When the scale animation reports 2, it starts the next step: 1.2
	 * to 1.0, then 1.0 to 0.1 with 60 as the last argument, and then hides the badge.
	 */
	public void Work()
	{	
		switch(mNewRecord_Status)
		{
		case kNEW_RECORD_1: if(ht2Game.HT_GetAnimScaleActive(pLayer_New_Record) == 2)
			{
				ht2Game.HT_AnimateScale(pLayer_New_Record, 1.2f, 1.2f,1.0f,1.0f, 3, Definition.kANIMATION_SPEED_1, 0);
				mNewRecord_Status = kNEW_RECORD_2;
			}
			break;
	    case kNEW_RECORD_2: if(ht2Game.HT_GetAnimScaleActive(pLayer_New_Record) == 2)
			{
				ht2Game.HT_AnimateScale(pLayer_New_Record, 1.0f, 1.0f,0.1f,0.1f, 5, Definition.kANIMATION_SPEED_1, 60);//Hide
				mNewRecord_Status = kNEW_RECORD_3;
			}
			break;
	    case kNEW_RECORD_3: if(ht2Game.HT_GetAnimScaleActive(pLayer_New_Record) == 2)
	    {
	    	ht2Game.HT_SetVisible(pLayer_New_Record, false);
	    	mNewRecord_Status = kNEW_RECORD_OK;
	    }
			break;
		}				
	}
	//暂停
	public void  Pause()
	{
		ht2Game.HT_SetAnimScaleActive(pLayer_New_Record, (byte)1);
	}
	//继续
	public void  Resume()
	{
		ht2Game.HT_SetAnimScaleActive(pLayer_New_Record, (byte)0);
	}
	
}
