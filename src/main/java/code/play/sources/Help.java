/*
 * Runs a paged help overlay. It draws a dimmed black backdrop, one content layer whose frame is
 * the page number, a row of page dots and left and right arrow buttons. Init_Resources builds the
 * shared frames and the page-turn sound, and must run before the constructor. Show and Hide switch
 * every layer together, and Show always restarts at page 0. IsTouchOver turns pages on arrow taps
 * and tells the caller when the right arrow is tapped on the last page.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

//类：帮助
public class Help
{
	private int mCurrentPage;//帮助当前的页面
	private long pLayer_Shape_Black;//黑色背景图层
	private long pLayer_Content;//内容图层
	private long[] pLayer_PagePrompt;//页码提示图层
	private long pLayer_Button_Left;//左键图层
	private long pLayer_Button_Right;//右键图层
	/**
	 * Three sub-frames. Frame 0 marks the other pages, frame 1 marks the current page and frame 2
	 * is given to the sixth dot.
	 */
	private static long pFrame_PagePrompt = 0;  //页码提示框架
	private static long pFrame_Content = 0;  //帮助内容框架
	private static long pFrame_Button_LR = 0;  //左右键框架

	

	private static int pSound_Toggle = 0; //翻页声音
	
	/**
	 * The content frame holds five pages: four regions from the first help texture and one from
	 * the second. Page numbers run from 0 to 4.
	 */
	private static int kMAX_PAGE  = 5;		//帮助最大页数
	
	//装载函数
	public static void Init_Resources(AssetManager am, long pTextureHelp, long pTextureHelp2)
	{		
		  		
		float[] rect_PagePrompt =
		{
		  //	     坐      标          		    大       小
		  		40,408, 15, 15,		   	   	 55,408, 15, 15,		   	   	70,408, 15,15,
		};
		pFrame_PagePrompt = ht2Game.HT_CreateFrame3(pTextureHelp, rect_PagePrompt, 3);
		
		//帮助内容
		float rect[] =
		{
			0,0, 256,204,		256,0, 256,204,		0,204, 256,204,		256,204, 256,204,
		};
		long pFrame1 = ht2Game.HT_CreateFrame3(pTextureHelp, rect,  4);
		rect = new float[] {0,0, 256,204};
		long pFrame2 = ht2Game.HT_CreateFrame3(pTextureHelp2,rect,   1); 
		// Joining the two frames puts the second texture's page after the first four, as page
		// index 4. The temporary frames are freed once their regions have been copied.
		pFrame_Content = ht2Game.HT_ConcatenateFrame(pFrame1,  pFrame2);   
		ht2Game.HT_RemoveAndFreeFrame(pFrame1);
		ht2Game.HT_RemoveAndFreeFrame(pFrame2);
		
		//左右键
		float rect_Button_LR[] =
		{	
		//	   坐标          大小
			0,408, 39.5f,34,
		};
		pFrame_Button_LR = ht2Game.HT_CreateFrame3(pTextureHelp, rect_Button_LR, 1);

		//音效
		pSound_Toggle = Sound.loadSound(am, "Sounds/", "HelpToggle.mp3" ); //翻页
		
	}
	
	//卸载函数
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_PagePrompt); 
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Content);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_LR);
		pFrame_PagePrompt = 0; 
		pFrame_Content = 0;
		pFrame_Button_LR = 0;
		Sound.Free(pSound_Toggle); pSound_Toggle = 0;
	}
	
	//构造函数
	public Help(long Canvas)
	{
		pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(Canvas, 0,0, ht2Game.HT_ScreenWidth(),ht2Game.HT_ScreenHeight(), (byte)0, (byte)1); 
		pLayer_Content = ht2Game.HT_CreateImageLayer(Canvas,0,20, 512,408,  pFrame_Content, (byte)1);
		// Six dots are created, but __SetCurrentPage only updates the first kMAX_PAGE, so the
		// sixth keeps frame 2 for good.
		pLayer_PagePrompt = new long[6];
		pLayer_PagePrompt[0] = ht2Game.HT_CreateImageLayer(Canvas,-100,-218,  30,30,  pFrame_PagePrompt, (byte)1);
		pLayer_PagePrompt[1] = ht2Game.HT_CreateImageLayer(Canvas,-60,-218,  30,30,  pFrame_PagePrompt, (byte)1);
		pLayer_PagePrompt[2] = ht2Game.HT_CreateImageLayer(Canvas,-20,-218,  30,30,  pFrame_PagePrompt, (byte)1);
		pLayer_PagePrompt[3] = ht2Game.HT_CreateImageLayer(Canvas,20,-218,  30,30,  pFrame_PagePrompt, (byte)1);
		pLayer_PagePrompt[4] = ht2Game.HT_CreateImageLayer(Canvas,60,-218,  30,30,  pFrame_PagePrompt, (byte)1);
		pLayer_PagePrompt[5] = ht2Game.HT_CreateImageLayer(Canvas,100,-218,  30,30,  pFrame_PagePrompt, (byte)1);
		ht2Game.HT_SetCurrentFrame(pLayer_PagePrompt[5], 2);
		pLayer_Button_Left = ht2Game.HT_CreateImageLayer(Canvas,-160,-218,  80,68,  pFrame_Button_LR, (byte)1);
		pLayer_Button_Right = ht2Game.HT_CreateImageLayer(Canvas,160,-218,  80,68,  pFrame_Button_LR, (byte)1);
		// One arrow frame serves both buttons; the right button is mirrored.
		ht2Game.HT_SetMirror(pLayer_Button_Right,(byte)1);
	}
	
	//重置当前页码为0，并隐藏帮助
	public void Reset() 
	{ 
		__SetCurrentPage(0);
		Hide();
	}
	
	//隐藏帮助
	public void Hide()
	{
		ht2Game.HT_SetVisible(pLayer_Shape_Black, false); 
		ht2Game.HT_SetVisible(pLayer_Content, false); 
		for(int i = 0;  i < kMAX_PAGE + 1; i++)
			ht2Game.HT_SetVisible(pLayer_PagePrompt[i], false);
		ht2Game.HT_SetVisible(pLayer_Button_Left, false);
		ht2Game.HT_SetVisible(pLayer_Button_Right, false);
	}
	
	//显示帮助
	public void Show(float alpha)
	{   
		// The alpha applies only to the black backdrop, so the caller controls how dark the screen
		// behind the help gets.
		ht2Game.HT_SetAlpha(pLayer_Shape_Black, alpha);
		ht2Game.HT_SetVisible(pLayer_Shape_Black, true); 
		ht2Game.HT_SetVisible(pLayer_Content, true); 
		for(int i = 0;  i < kMAX_PAGE + 1; i++)
			ht2Game.HT_SetVisible(pLayer_PagePrompt[i], true);
		ht2Game.HT_SetVisible(pLayer_Button_Left, true);
		ht2Game.HT_SetVisible(pLayer_Button_Right, true);
		
		__SetCurrentPage(0);
	}
	
	//判断触屏
	public boolean IsTouchOver(int x, int y)//touch
	{
		// Returns true only when the right arrow is hit on the last page. A right tap on page 4
		// leaves the page at 4 and returns true; a tap on page 2 moves to page 3 and returns
		// false.
		boolean ret = false;
		if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_Left, x, y) == true)
			if(mCurrentPage > 0)
			{
				mCurrentPage--;
				__SetCurrentPage(mCurrentPage);
				Sound.Play(pSound_Toggle, false);
			}
		// The else below belongs to the inner page check, because the outer if has no braces.
		if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_Right, x, y) == true)
			if(mCurrentPage < kMAX_PAGE -1)
			{
				mCurrentPage++;
				__SetCurrentPage(mCurrentPage);
				Sound.Play(pSound_Toggle, false);
			}
			else
				ret = true;
		return(ret);	
	}
		
	/**
	 * Sets the current page and updates the first five dots and the content frame to match. It
	 * relies on Page being 0 to 4.
	 */
	private void __SetCurrentPage(int Page)
	{
		mCurrentPage = Page;
		for(int i = 0;  i < kMAX_PAGE; i++)
		{
			if(i == Page)
				ht2Game.HT_SetCurrentFrame(pLayer_PagePrompt[i],1);
			else
				ht2Game.HT_SetCurrentFrame(pLayer_PagePrompt[i],0);
		}
		ht2Game.HT_SetCurrentFrame(pLayer_Content, Page);
	}

	
	
}
