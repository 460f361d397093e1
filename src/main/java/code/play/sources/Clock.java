/*
 * Draws a clock face with a turning hand on a stage and plays a grow-and-shrink animation for
 * both. Init_Resources cuts the two frames from a texture into static fields, so it must run
 * before any Clock is built, and Free_Resources releases them. Show and Hide start an animation
 * and set mStatus. Work, called repeatedly, moves to the next stage whenever the clock layer's
 * scale-animation state reads 2, ending in PLAY or hidden. SetUpTime turns the hand whatever the
 * status is.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import code.Definition;

public class Clock
{
	private static final byte kSTATUS_NULL = 0;
	private static final byte kSTATUS_SHOW1 = 1;
	private static final byte kSTATUS_SHOW2 = 2;
	private static final byte kSTATUS_PLAY = 3;
	private static final byte kSTATUS_HIDE1 = 4;
	private static final byte kSTATUS_HIDE2 = 5;
	
	/**
	 * Shared by every Clock; they stay 0 until Init_Resources runs.
	 */
	private static long pFrame_Clock = 0;
	private static long pFrame_Hand = 0;
	
	private long pLayer_Hand;
	private long pLayer_Clock;
	
	private byte mStatus;
	
	
	/**
	 设置相关变量
	*/
	public static void Init_Resources(long pTexture)
	{
		float[] rect = {0, 242, 220.5f, 175};
		pFrame_Clock = ht2Game.HT_CreateFrame3( pTexture, rect, 1 );
		float[] rect2 = {360, 26, 25, 67};
		pFrame_Hand = ht2Game.HT_CreateFrame3( pTexture, rect2, 1 );
	}
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Clock );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Hand );
	}
	

	/**
	<b>创建时钟对象，需要传递舞台图层逻辑</b>
	@param Canvas 表示传递进来的游戏运行场景舞台
	@param x y 表示时钟的显示位置
	*/
	public Clock( long Canvas, int x, int y )
	{
		// Each layer is twice its frame rect (hand 25x67 to 50x134, face 220.5x175 to about
		// 442x350), with the hand placed 54 above the face's y.
		pLayer_Hand = ht2Game.HT_CreateImageLayer(Canvas,  x, y - 54, 50, 134, pFrame_Hand, (byte)1);
		
		pLayer_Clock = ht2Game.HT_CreateImageLayer(Canvas,  x, y, 442, 350, pFrame_Clock, (byte)1);
		mStatus = kSTATUS_NULL;
	}
	
	/**
	<b>重置时钟</b>
	*/
	public void Reset()
	{
		// Writes 2, the value Work waits for.
		ht2Game.HT_SetAnimScaleActive(pLayer_Clock, (byte)2);
		ht2Game.HT_SetVisible(pLayer_Hand, false);
		ht2Game.HT_SetVisible(pLayer_Clock, false);
		mStatus = kSTATUS_NULL;
	}
	
	/**
	<b>显示时钟，直接隐藏/显示即可</b>
	*/
	public void Show()
	{
		ht2Game.HT_SetVisible(pLayer_Hand, true);
		ht2Game.HT_SetVisible(pLayer_Clock, true);
		
		// The grow from 0.1 to 1.3 restarts only when hidden or hiding; a Show during SHOW1, SHOW2
		// or PLAY leaves the running animation alone.
		if (mStatus == kSTATUS_NULL || mStatus == kSTATUS_HIDE1 || mStatus == kSTATUS_HIDE2)
		{
			ht2Game.HT_SetScale(pLayer_Hand, 0.1f, 0.1f);
			ht2Game.HT_SetScale(pLayer_Clock, 0.1f, 0.1f);
			ht2Game.HT_AnimateScale(pLayer_Hand, 0.1f, 0.1f, 1.3f, 1.3f, 5, Definition.kANIMATION_SPEED_1, 0);
			ht2Game.HT_AnimateScale(pLayer_Clock, 0.1f, 0.1f, 1.3f, 1.3f, 5, Definition.kANIMATION_SPEED_1, 0);
			mStatus = kSTATUS_SHOW1;
		}
		SetUpTime( 1.0f );
	}
	
	/**
	<b>隐藏时钟</b>
	*/
	public void Hide()
	{
		// Grows from the current scale, so a Hide in mid-show still reaches 1.3 before Work
		// shrinks it.
		ht2Game.HT_AnimateScale(pLayer_Hand, ht2Game.HT_GetScaleX(pLayer_Hand), ht2Game.HT_GetScaleY(pLayer_Hand), 1.3f, 1.3f, 5, Definition.kANIMATION_SPEED_1, 0);
		ht2Game.HT_AnimateScale(pLayer_Clock, ht2Game.HT_GetScaleX(pLayer_Clock), ht2Game.HT_GetScaleY(pLayer_Clock), 1.3f, 1.3f, 5, Definition.kANIMATION_SPEED_1, 0);
		mStatus = kSTATUS_HIDE1;
	}
	
	/**
	<b>设置时钟时间</b>
	@param percentage 表示时钟归零的进度
	*/
	public void SetUpTime( float percentage )
	{
		// 1.0 gives 180 degrees, 0.5 gives 0 and 0.0 gives -180, so the hand makes one full turn
		// as percentage falls to zero; the pivot's 67 equals the hand frame height.
		float Rotate = -(1 - percentage) * 360 + 180;
		ht2Game.HT_SetRotate4(pLayer_Hand, 0, 67, Rotate);
	}
	
	/**
	<b>内部工作函数</b>
	*/
	public void Work()
	{
		// SHOW1 to SHOW2 to PLAY, and HIDE1 to HIDE2 to NULL; PLAY and NULL stay put until Show or
		// Hide.
		switch( mStatus )
		{
		case kSTATUS_SHOW1:
			if( ht2Game.HT_GetAnimScaleActive( pLayer_Clock ) == 2 )
			{
				ht2Game.HT_AnimateScale(pLayer_Hand, 1.3f, 1.3f, 1, 1, 5, Definition.kANIMATION_SPEED_1, 0);
				ht2Game.HT_AnimateScale(pLayer_Clock, 1.3f, 1.3f, 1, 1, 5, Definition.kANIMATION_SPEED_1, 0);
				mStatus = kSTATUS_SHOW2;
			}
			break;
			
		case kSTATUS_SHOW2:
			if( ht2Game.HT_GetAnimScaleActive( pLayer_Clock ) == 2 )
			{
				mStatus = kSTATUS_PLAY;
			}
			break;
			
		case kSTATUS_HIDE1:
			if( ht2Game.HT_GetAnimScaleActive( pLayer_Clock ) == 2 )
			{
				ht2Game.HT_AnimateScale(pLayer_Hand, 1.3f, 1.3f, 0.1f, 0.1f, 5, Definition.kANIMATION_SPEED_1, 0);
				ht2Game.HT_AnimateScale(pLayer_Clock, 1.3f, 1.3f, 0.1f, 0.1f, 5, Definition.kANIMATION_SPEED_1, 0);
				mStatus = kSTATUS_HIDE2;
			}
			break;
			
		case kSTATUS_HIDE2:
			if( ht2Game.HT_GetAnimScaleActive( pLayer_Clock ) == 2 )
			{
				ht2Game.HT_SetVisible(pLayer_Hand, false);
				ht2Game.HT_SetVisible(pLayer_Clock, false);
				mStatus = kSTATUS_NULL;
			}
			break;
		}
	}
	
	/**
	<b>暂停处理</b>
	*/
	public void Pause()
	{
		// Pause writes 1 and Resume writes 0; neither equals the 2 that Work waits for.
		ht2Game.HT_SetAnimScaleActive(pLayer_Hand, (byte)1);
		ht2Game.HT_SetAnimScaleActive(pLayer_Clock, (byte)1);
	}
	
	/**
	<b>恢复处理</b>
	*/
	public void Resume()
	{
		ht2Game.HT_SetAnimScaleActive(pLayer_Hand, (byte)0);
		ht2Game.HT_SetAnimScaleActive(pLayer_Clock, (byte)0);
	}
}
