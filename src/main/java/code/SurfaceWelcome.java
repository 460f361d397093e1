/*
 * Shows the startup splash with a loading bar, measures the device frame rate during the splash
 * delay, then preloads the game's textures one per frame before handing over to the title screen.
 * Init_Resources must run before CreateScreen, because the layers are built from the frames it
 * creates. Work then drives everything frame by frame: it counts down a delay, and after that it
 * calls __Loading once per frame. __Loading loads one texture per call and redraws the bar through
 * __SetClipRight. When loading finishes, Work frees this surface's resources, switches GameMain to
 * SurfaceTitle and starts the title music.
 */
package code;

import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2UnixTime;

import Sources.FileResources;
import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;

import code.system.CloudReview;
import code.system.SaveGame;

public class SurfaceWelcome extends SurfaceBasic
{
	private long pCanvas;
	private long pTexture_logo, pFrame_BK, pFrame_Logo, pLayer_Loading_Back, pLayer_Loading_Front, pFrame_Loading_Back, pFrame_Loading_Front;
	/**
	 * Index of the next texture for __Loading to load: 0 to 30 load a texture, and 31 means
	 * loading is done.
	 */
	private int mLoading = 0;
	/**
	 * Frames left before loading starts: it counts down from 80 in Work and is held at 0
	 * afterwards.
	 */
	private byte mDelay_Time;
	/**
	 * Sum of the sampled per-frame FPS readings and the number of samples, used by Work to average
	 * the device frame rate.
	 */
	private int mFPS, mFPS_Time;
	
	public SurfaceWelcome()
	{
		super();
	}
	
	public void Init_Resources(Context pContext)
	{
		pCanvas = ht2Game.HT_CreateCanvas();
		AssetManager am = pContext.getAssets();
		// The background frame and the logo frame are both cut from this one texture; the
		// rectangles are x, y, width and height in texture pixels.
		pTexture_logo = FileResources.CreateTexture(am, "images/", "logo", "png", 256, 512);
		long pTexture_Number = FileResources.CreateTexture(am, "images/", "Number", "png", 512, 512);
		
		pFrame_BK   = ht2Game.HT_CreateFrame3(pTexture_logo,   new float[]{0,     307, 256, 205}, 1);
		pFrame_Logo = ht2Game.HT_CreateFrame3(pTexture_logo,   new float[]{0,     0,   256, 308}, 1);
		// The back and front of the loading bar are two 117x32 cells that sit side by side in the
		// number texture.
		pFrame_Loading_Back  = ht2Game.HT_CreateFrame3(pTexture_Number, new float[]{0,   215, 117, 32}, 1);
		pFrame_Loading_Front = ht2Game.HT_CreateFrame3(pTexture_Number, new float[]{117, 215, 117, 32}, 1);
		
		Definition.pSoundToggle      = Sound.loadSound(am,"Sounds/","Toggle.mp3");
	}
	
	public void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas);
		pCanvas = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BK);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Logo);
		pFrame_BK = 0;
		pFrame_Logo = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Front);
		pFrame_Loading_Back = 0;
		pFrame_Loading_Front = 0;
		ht2Game.HT_RemoveAndFreeTexture(pTexture_logo);
		pTexture_logo = 0;
	}
	
	public void CreateScreen()
	{
		ht2Game.HT_CreateImageLayer(pCanvas, 0,   0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), pFrame_BK, (byte)1);
		// Each bar layer is 234x64, twice the size of its 117x32 source frame.
		ht2Game.HT_CreateImageLayer(pCanvas, 0.0f, 0.0f, 256, 308, pFrame_Logo, (byte)1);
		pLayer_Loading_Back  = ht2Game.HT_CreateImageLayer(pCanvas, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenBottom() + 80, 234, 64, pFrame_Loading_Back,  (byte)1);
		pLayer_Loading_Front = ht2Game.HT_CreateImageLayer(pCanvas, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenBottom() + 80, 234, 64, pFrame_Loading_Front, (byte)1);
		// A percentage of 0 gives the front bar zero width, so the bar starts empty and only the
		// back shows.
		__SetClipRight(pLayer_Loading_Front, ht2Game.HT_GetX(pLayer_Loading_Back), ht2Game.HT_GetY(pLayer_Loading_Back), (int)ht2Game.HT_GetWidth(pLayer_Loading_Back), 0.0f);
		mDelay_Time = 80;
		mFPS = 0;
		mFPS_Time = 0;
	}
	
	public void Update()
	{
		super.Update();
	}

	public void Work()
	{
		ht2Game.HT_Draw();
		
		// The delay starts at 80, so 79 frames take the else branch before loading begins. FPS is
		// sampled only once the delay is 60 or less, which skips the first 19 frames.
		mDelay_Time--;
		if(mDelay_Time <= 0)
		{
			mDelay_Time = 0;
			
			if(__Loading() == true)
			{
				// The average uses integer division. For example, 60 samples summing to 2700 give
				// 45, which is below 48, so the game loop drops to 30 FPS. Without samples,
				// mFPS_Time stays 0 and the check is skipped, which also avoids dividing by zero.
				if(mFPS_Time > 0 && (mFPS/mFPS_Time) < 48)
				{
					//如果該裝置的FPS太低的話, 就把FPS改成30來以加快遊戲速度
					((activityMain)GameMain.GetContext()).ResetFPS(30);
				}
				
				// The splash canvas, frames and logo texture are freed before the title surface is
				// created and its screen is built.
				this.Free_Resources();
				
				SurfaceBasic pSurface = new SurfaceTitle();
				GameMain.SetCurrentSurface(pSurface);
				GameMain.CreateScreen();
				
				//BGM
				if(Music.IsMediaPlayerNull())
				{
					Music.LoadFile(GameMain.GetContext(), "Music/MusicTitle.mp3");
					Music.Play(true);
					Music.SetVolume(SaveGame.SoundValue * 0.1f);
				}
				//Review delivery
				CloudReview.reviewFor();
			}
		}
		else
		{
			int Temp = ht2UnixTime.HT_UT_FPS();
			if(mDelay_Time <= 60 && Temp > 0)
			{
				mFPS += Temp;
				mFPS_Time++;
			}
		}
	}
	
	/**
	 * Shows only the left part of a bar layer, as a share of the full width, and keeps its left
	 * edge in place. For example, width 234 at 10/31 gives round(75.48)=75. That is odd, so it
	 * becomes 76; the clip is 38, and the layer moves left by (234-76)*0.5=79 from x.
	 */
	private void __SetClipRight(long pLayer, float x, float y, int width, float Percentage)
	{
		int curWidth = Math.round(width * Percentage);
		// The width is rounded up to an even number, so that the halved clip value and the halved
		// offset are whole pixels.
		if( (curWidth%2) != 0 )
			curWidth++;
		int ClipRight = curWidth;
		ht2Game.HT_SetFrameClipRight(pLayer, ClipRight * 0.5f);
		ht2Game.HT_SetWidth(pLayer, curWidth);
		float OffsetX = (width - curWidth) * 0.5f;
		ht2Game.HT_SetPosition(pLayer, x-OffsetX, y);
	}
	
	/**
	 * Loads at most one texture per call, so the bar can redraw between loads. It returns true
	 * only once mLoading has reached 31.
	 */
	private boolean __Loading()
	{
		Context pContext = GameMain.GetContext();
	    AssetManager am = pContext.getAssets();
		
	    switch(mLoading)
	    {
	    case 0:
	    	FileResources.CreateTexture(am, "images/", "MissionT", "png", 1024, 512);
	    	mLoading++;
	    	break;
	    case 1:
	    	FileResources.CreateTexture(am, "images/", "gamename", "png", 512, 512);
	    	mLoading++;
	    	break;
	    case 2:
	    	FileResources.CreateTexture(am, "images/", "one", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 3:
	    	FileResources.CreateTexture(am, "images/", "Share", "png", 256, 128);
	    	mLoading++;
	    	break;
	    case 4:
	    	FileResources.CreateTexture(am, "images/House/", "sheepBLV1", "png", 256, 512);
	    	mLoading++;
	    	break;
	    case 5:
	    	FileResources.CreateTexture(am, "images/House/", "sheepBLV2", "png", 256, 512);
	    	mLoading++;
	    	break;
	    case 6:
	    	FileResources.CreateTexture(am, "images/House/", "sheepBLV3", "png", 256, 512);
	    	mLoading++;
	    	break;
	    case 7:
	    	FileResources.CreateTexture(am, "images/House/", "cowAIN", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 8:
	    	FileResources.CreateTexture(am, "images/House/", "cowALV1", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 9:
	    	FileResources.CreateTexture(am, "images/House/", "cowALV2", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 10:
	    	FileResources.CreateTexture(am, "images/House/", "cowALV3", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 11:
	    	FileResources.CreateTexture(am, "images/House/", "pigAIN", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 12:
	    	FileResources.CreateTexture(am, "images/House/", "pigALV1", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 13:
	    	FileResources.CreateTexture(am, "images/House/", "pigALV2", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 14:
	    	FileResources.CreateTexture(am, "images/House/", "pigALV3", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 15:
	    	FileResources.CreateTexture(am, "images/", "mission", "png", 512, 512);
	    	mLoading++;
	    	break;
	    case 16:
	    	FileResources.CreateTexture(am, "images/", "flash", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 17:
	    	FileResources.CreateTexture(am, "images/", "shop", "png", 512, 512);
	    	mLoading++;
	    	break;
	    case 18:
	    	FileResources.CreateTexture(am, "images/", "ShopIcon", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 19:
	    	FileResources.CreateTexture(am, "images/", "Explanation", "png", 1024, 1024);
	    	mLoading++;
	    	break;
	    case 20:
	    	FileResources.CreateTexture(am, "images/", "Game_screen", "png", 512, 512);
	    	mLoading++;
	    	break;
	    case 21:
	    	FileResources.CreateTexture(am, "images/", "Sheep_house3", "png", 512, 512);
	    	mLoading++;
	    	break;
	    case 22:
	    	FileResources.CreateTexture(am, "images/Animal/", "Cow", "png", 256, 256);
	    	mLoading++;
	    	break;
	    case 23:
	    	FileResources.CreateTexture(am, "images/Animal/", "pig", "png", 256, 256);
	    	mLoading++;
	    	break;
	    case 24:
	    	FileResources.CreateTexture(am, "images/Animal/", "Sheep", "png", 256, 256);
	    	mLoading++;
	    	break;
	    case 25:
	    	FileResources.CreateTexture(am, "images/Animal/", "Wolf", "png", 512, 256);
	    	mLoading++;
	    	break;
	    case 26:
	    	FileResources.CreateTexture(am, "images/", "res", "png", 512, 512);
	    	mLoading++;
	    	break;
	    case 27:
	    	FileResources.CreateTexture(am, "images/", "Number2", "png", 256, 16);
	    	mLoading++;
	    	break;
	    case 28:
	    	FileResources.CreateTexture(am, "images/", "stop", "png", 256, 256);
	    	mLoading++;
	    	break;
	    case 29:
	    	FileResources.CreateTexture(am, "images/", "Help", "png", 512, 512);
	    	mLoading++;
	    	break;
	    case 30:
	    	FileResources.CreateTexture(am, "images/", "Help2", "png", 256, 256);
	    	mLoading++;
	    	break;
	    case 31:
	    	// Returning here skips the bar update; the bar was already set to 31/31, which is
	    	// full, on the call before.
	    	return true;
	    }
	    
	    
	    // mLoading has already been incremented, so the first load shows 1/31 and the last shows
	    // 31/31.
	    float Percentage = ((mLoading * 1.0f) / 31.0f);
	    __SetClipRight(pLayer_Loading_Front, ht2Game.HT_GetX(pLayer_Loading_Back), ht2Game.HT_GetY(pLayer_Loading_Back), (int)ht2Game.HT_GetWidth(pLayer_Loading_Back), Percentage);
		return false;
	}
}
