/*
 * Shows a "speed up" banner that slides in from the right edge to x 0, then slides off past the
 * left edge and hides. Show places the layer, starts the first move and plays the sound. Work must
 * then be polled each frame to chain the second move and the final hide. The frame and sound are
 * shared statics and are loaded once by Init_Resources before any constructor.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

//类：加速图标
public class SpeedUp
{
	private long pLayer;//图层
	private byte mStatus;//状态
	
	private static long pFrame = 0;  //框架
	private static int pSound = 0; //加速声音
	
	//状态
	private static final byte kSPEED_UP_NULL = 0;
	private static final byte kSPEED_UP_SHOW = 1;
	private static final byte kSPEED_UP_MOVE = 2;	
		
	//装载函数
	public static void Init_Resources(AssetManager assetManager, long pTexture)
	{   
		float[] rect = {221, 242, 
				   		152, 53};    
		pFrame = ht2Game.HT_CreateFrame3(pTexture, rect, 1);	
		pSound= Sound.loadSound(assetManager, "Sounds/Play/", "Speedup.mp3");	
	}
	
	//卸载函数
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame); 
		pFrame = 0;
	    Sound.Free(pSound); pSound = 0;  
	}
	
	//构造函数
	public SpeedUp(long Canvas)
	{
		// The layer is twice the frame's 152 × 53 size.
		pLayer = ht2Game.HT_CreateImageLayer(Canvas, 0,0,  152 *2,106,  pFrame, (byte)1);
	}
	
	//重置
	public void Reset() 
	{ 
		ht2Game.HT_SetVisible(pLayer,false);
		mStatus = kSPEED_UP_NULL;
	}
	
	//显示加速
	public void Show()// Show Speed Up
	{
		ht2Game.HT_SetVisible(pLayer,true);
		// Starts 152 units past the right edge and keeps its current y.
		ht2Game.HT_SetPosition(pLayer, ht2Game.HT_ScreenRight() + 152, ht2Game.HT_GetY(pLayer));
		ht2Game.HT_AnimateMoveTo(pLayer, 0, ht2Game.HT_GetY(pLayer), 20, Definition.kANIMATION_SPEED_1, 1);
		mStatus = kSPEED_UP_SHOW;
		Sound.Play(pSound, false);	
	}
	
	//运动
	public void  Work()
	{	
		switch(mStatus)
		{
		// A move status of 2 is treated as the slide-in having ended, which starts the slide-out
		// past the left edge. That move's last argument is 30 scaled by kSPEED_HALVE.
		case kSPEED_UP_SHOW: if(ht2Game.HT_GetAnimMoveActive(pLayer) == 2)
			{
				ht2Game.HT_AnimateMoveTo(pLayer, ht2Game.HT_ScreenLeft() - 152, 
							    ht2Game.HT_GetY(pLayer), 20, Definition.kANIMATION_SPEED_1, (int)(30 * Definition.kSPEED_HALVE));
				mStatus = kSPEED_UP_MOVE;
			}
	    	break;	    	
	    case kSPEED_UP_MOVE: if(ht2Game.HT_GetAnimMoveActive(pLayer) == 2)
	    	{
	    		ht2Game.HT_SetVisible(pLayer,false);
				mStatus = kSPEED_UP_NULL;
	    	}
			break;	    				
		}				
	}
	
	//暂停
	public void  Pause()
	{
		// Pause passes 1 and Resume passes 0 as the layer's move-animation active flag.
		ht2Game.HT_SetAnimMoveActive(pLayer, (byte)1);
	}
	
	//继续
	public void  Resume()
	{
		ht2Game.HT_SetAnimMoveActive(pLayer, (byte)0); 	  
	}
}
