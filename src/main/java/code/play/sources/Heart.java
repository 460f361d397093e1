/*
 * Draws a row of up to six hearts for the player's health. Each slot has a back layer for the
 * heart's outline and a front layer for the filled block, both built from two frames shared by
 * every instance. Init_Resources must run before any constructor, because the constructor reads
 * those frames. SetShowHeart decides how many back layers show. SetHeart, HurtHeart and HealHeart
 * move mCurrentHeart and show or hide matching front layers, with the count capped at the number
 * shown.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import code.Definition;

//类：心
public class Heart
{
	/**
	 * Count of filled hearts; the front layers at indexes below it are meant to be visible.
	 */
	public int mCurrentHeart;//当前显示的心
	/**
	 * Number of heart slots shown, from 0 up to 6.
	 */
	private int mCurrentShow;//当前显示的心数
	private long[] pLayer_Back  = new long[6];  //血量条
	public long[] pLayer_Front = new long[6];  //血量块
	
	private static long pFrame_Back = 0;
	private static long pFrame_Front = 0;
	
	//装载函数
	public static void Init_Resources(long pTexture)
	{   
			float[] rect;
			rect = new float[] {0,96, 60,66};	
			pFrame_Back = ht2Game.HT_CreateFrame3(pTexture, rect, 1);
			rect = new float[] {0,162, 60,65.5f};
			pFrame_Front = ht2Game.HT_CreateFrame3(pTexture, rect, 1);
	}
	
	//卸载函数
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Front);
		pFrame_Back = 0;
		pFrame_Front = 0; 
	}
	
	//构造函数，左上角坐标
	public Heart(long Canvas,   int x, int y)
	{

		//生成图层
		for(int i = 0; i < 6; i++) 
		pLayer_Back[i] =  ht2Game.HT_CreateImageLayer(Canvas, (i*60) + x,y, 60,66, pFrame_Back, (byte)1);
		for(int i = 0; i < 6; i++)
		pLayer_Front[i] =  ht2Game.HT_CreateImageLayer(Canvas,(i*60) + x,y, 60,66, pFrame_Front, (byte)1);
		// On phones the hearts are scaled to 0.8, so the spacing shrinks from 60 to 48 pixels (0.8
		// × 60). The row is also moved 8 left and 12 down.
		if(Definition.mIsPhone)//if phone
		{
			for(int i = 0; i < 6; i++)
			{
			ht2Game.HT_SetScale(pLayer_Back[i], 0.8f, 0.8f);
			ht2Game.HT_SetScale(pLayer_Front[i], 0.8f, 0.8f);
			ht2Game.HT_SetPosition(pLayer_Back[i], (i* 48) + x - 8, y + 12); 
			ht2Game.HT_SetPosition(pLayer_Front[i], (i* 48) + x - 8, y + 12); 
			}
		}
	
	}
	
	//重新开始时调用
	public void Reset() 
	{
		for(int i = 0; i < 6; i++)
		{
			ht2Game.HT_SetVisible(pLayer_Back[i], false);
			ht2Game.HT_SetVisible(pLayer_Front[i], false);
		}
	}
	
	//设置显示个数
	public void SetShowHeart(int ShowHeart)
	{
		mCurrentShow = ShowHeart;
		// Values above 6 are clamped to 6, the number of layers. Zero or a negative value leaves
		// every slot hidden.
		if(mCurrentShow > 6) 
			mCurrentShow = 6;			
		for(int i = 0; i < 6; i++)
		{
			if(  i < mCurrentShow)
				ht2Game.HT_SetVisible(pLayer_Back[i], true);
			else	
				ht2Game.HT_SetVisible(pLayer_Back[i], false);
		}
	}
	
	//死亡或减1，当前数量减一
	public int HurtHeart() 
	{ 
		// For example, with 3 hearts the count drops to 2 and pLayer_Front[2] is hidden. At 0 it
		// stays at 0 and slot 0 is hidden again.
		--mCurrentHeart; 
		if(mCurrentHeart < 0) 
			mCurrentHeart = 0; 
		ht2Game.HT_SetVisible(pLayer_Front[mCurrentHeart], false);
		return(mCurrentHeart); 
	} 
	
	//增加1，当前数量加一
	public void HealHeart()
	{
		++mCurrentHeart; 
		// The count is capped at the shown slots; if 4 slots show and the count is already 4, slot
		// 3 is shown again and nothing changes.
		if(mCurrentShow < mCurrentHeart) 
			mCurrentHeart = mCurrentShow; 
		ht2Game.HT_SetVisible(pLayer_Front[mCurrentHeart - 1], true);		
	} 

	//设置相应的血量块
	public void SetHeart(int Heart)
	{
		mCurrentHeart = Heart;
		if(mCurrentShow < mCurrentHeart) 
			mCurrentHeart = mCurrentShow; 
		// Front slots below the count become visible and the rest hidden; for example, SetHeart(3)
		// shows indexes 0 to 2.
		for(int i = 0; i < 6; i++)
		{
			if(  i < mCurrentHeart)
				ht2Game.HT_SetVisible(pLayer_Front[i], true);
			else	
				ht2Game.HT_SetVisible(pLayer_Front[i], false);
		}
	}

}
