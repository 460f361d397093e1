/*
 * Hosts the game as an Android activity. On creation it picks the phone or tablet render setup and
 * the language, and installs SurfaceWelcome as the first surface. It then loads saved settings,
 * sound, mission and level XML, sharing, review and ad support, and finally starts the render
 * thread as the content view. Lifecycle, key and touch events are forwarded to the surface thread,
 * the music, GameCenter and GameMain. ResetFPS lets a surface lower the frame rate and rescale the
 * speed constants while the game runs.
 */
package code;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;
import Sources.SurfaceViewThread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import code.Advertisement.Admob_Interstitial;
import code.Manage.GameCenter;
import code.XML.SAXServiceLevel;
import code.XML.SAXServiceMission;
import code.system.CloudReview;
import code.system.SaveGame;
import code.title.sources.ShareMessage;

import java.util.Locale;

public class activityMain extends Activity
{
	private SurfaceViewThread mSurfaceViewThread = null;
	private AudioManager mAudio = null;
	
	/**
	 * Loads the native library when the class is initialised, before any onCreate code calls into
	 * it.
	 */
	static
	{
		System.loadLibrary("HuiTwo2D");
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
      //GameCenter
        GameCenter.Init_Resources(this);
        
        //螢幕解析度
        DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        //判別手機or平板
        if(isTablet()==false && isTelephony()==true)
        {
        	Definition.mIsPhone = true;
        	mSurfaceViewThread = new SurfaceViewThread(this, (byte)2, dm.widthPixels, dm.heightPixels, 960, 640, 1000.0f/Definition.FPS, true);
        }
        else
        {
        	Definition.mIsPhone = false;
        	mSurfaceViewThread = new SurfaceViewThread(this, (byte)3, dm.widthPixels, dm.heightPixels, 1024, 768, 1000.0f/Definition.FPS, true);
        }
        
        //判別中文英文
        String language = Locale.getDefault().getLanguage();
        // Only the "zh" language code counts as Chinese; any other locale falls back to
        // non-Chinese.
        if(language.equals("zh"))
        {	
        	Definition.mIsLanguagesZH = true;
        }
        else
        {
        	Definition.mIsLanguagesZH = false;
        }
        
        //建立welcome場景
        SurfaceBasic pSurface = new SurfaceWelcome();
        //設定目前的場景
        GameMain.SetCurrentSurface(pSurface);
        
        //儲存資料
		SaveGame.Init(this);
		
		//讀取系統資料
		SaveGame.LoadSystem();
		
		//音效
		Sound.Init(this);
		Sound.SetVolume(SaveGame.SoundValue * 0.1f);
		
		mAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		AssetManager	am = getAssets();
		
		//關卡資料
		new SAXServiceMission().readXML(am, "xml/Mission.xml");
		//關卡詳細資料
		new SAXServiceLevel().readXML(am, "xml/Level.xml");
		
		//share
		ShareMessage.Init_Resources(this, savedInstanceState);
		
		//Review delivery
		CloudReview.Init_Resources();
		
		//Admob
		Admob_Interstitial.Init(this, "ca-app-pub-0000000000000000/0000000000");
		Admob_Interstitial.Request();
    	// The surface and all the data are set up before the thread starts, so the first frame
    	// already has a current surface to draw.
    	mSurfaceViewThread.StartThread();
    	setContentView(mSurfaceViewThread);
    	
    }
    
	public boolean isTablet()
    {
		// The screen size bits are masked out of screenLayout; both the large and xlarge size
		// classes count as a tablet.
		return (getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK) >=Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	public boolean isTelephony()
	{
		TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
	    int type = telephony.getPhoneType();
	    // Only devices with no phone radio report PHONE_TYPE_NONE; every other phone type counts
	    // as telephony.
	    if (type != TelephonyManager.PHONE_TYPE_NONE)
	    {
	        return true;
	    }
	    return false;
	}
	
    @Override
    protected void onDestroy()
    {
    	mSurfaceViewThread.recycle();
    	mSurfaceViewThread = null;
    	Sound.recycle();
    	Music.recycle();
    	SaveGame.close();
    	ShareMessage.Free_Resources();
    	CloudReview.Free_Resources();
    	Admob_Interstitial.Free();
        mAudio = null;
        // The native thread, audio, save data and service resources are released before the base
        // class finishes destruction.
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        if(mSurfaceViewThread != null)
        	mSurfaceViewThread.onPause();
        // Music is paused here only when GetActive() returns 1, and onWindowFocusChanged resumes
        // it only when GetActive() returns 2.
        if( (Music.IsMediaPlayerNull() == false) && (Music.GetActive() == 1) )
        	Music.Pause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        if(mSurfaceViewThread != null)
        	mSurfaceViewThread.onResume();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    	if (hasFocus)
    	{
    	    if( (Music.IsMediaPlayerNull() == false) && (Music.GetActive() == 2) )
    	    	Music.Resume();
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Every key goes to the game first; after that, the volume keys are handled here and
    	// consumed.
    	GameMain.onKeyDown(keyCode, event);
    	
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
        	// The volume keys change the music stream, so the in-game sound follows them, and they
        	// show the system volume UI.
        	mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        	return true;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        	mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        	return true;
        default:
        	return super.onKeyDown(keyCode, event);
		}
		
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	// All key-up events are consumed and never reach the base class.
    	return true;
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event)
    {
    	GameMain.onTouchEvent(event);
    	return super.onTouchEvent(event);
    }
    
    @Override
	protected void onStart()
	{
		super.onStart();
		GameCenter.onStart(this);
	}
    
    @Override
	protected void onStop()
	{
		super.onStop();
		GameCenter.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		GameCenter.onActivityResult(requestCode, resultCode, data);
	}
    
	/**
	 * For example, FPS 30 gives kSPEED_DOUBLE 2.0, kSPEED_HALVE 0.5 and a loop interval of 1000/30
	 * ≈ 33.3 ms. The animation speed constants change only when the new FPS is exactly 30.
	 */
	public void ResetFPS(int FPS)
	{
		Definition.FPS = FPS;
		
		Definition.kSPEED_DOUBLE = 60.0f / (Definition.FPS - 0.0f);
		Definition.kSPEED_HALVE  = (Definition.FPS - 0.0f) / 60.0f;
		
		if(Definition.FPS == 30.0f)
		{
			Definition.kANIMATION_SPEED_1 = 0;
			Definition.kANIMATION_SPEED_2 = 1;
			Definition.kANIMATION_SPEED_4 = 2;
			Definition.kANIMATION_SPEED_5 = 2;
			Definition.kANIMATION_SPEED_6 = 3;
			Definition.kANIMATION_SPEED_12 = 6;
		}
		
		mSurfaceViewThread.ResetGameLoop(1000.0f/Definition.FPS);
	}
}
