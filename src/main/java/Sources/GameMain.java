package Sources;

import HuiTwo2D.ht2Game;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Runs the current screen on the game thread. Touches and keys arrive on the UI thread; they are
 * queued there and handed to the screen in onBefore, on the game thread, before its Update.
 */
public class GameMain
{
	private static final String			kTAG				= "GameMain";
	
	private static final byte			kINPUT_DOWN			= 1;
	private static final byte			kINPUT_MOVE			= 2;
	private static final byte			kINPUT_UP			= 3;
	private static final byte			kINPUT_SECOND		= 4;
	private static final byte			kINPUT_KEY			= 5;
	
	/** One queued touch (device pixels) or key. */
	private static class Input
	{
		byte		mType;
		float		mX, mY;
		int			mKeyCode;
		KeyEvent	mEvent;
	}
	
	private static Context				mContext			= null;
	private static volatile SurfaceBasic	mCurrentSurface	= null;
	private static int					mDeviceWidth		= 1;
	private static int					mDeviceHeight		= 1;
	private static final ArrayList<Input>	mInputs			= new ArrayList<Input>();
	
	// The finger that is down, in engine units, for the held-finger call of each frame
	private static boolean				mIsDown				= false;
	private static float				mLastX, mLastY;
	
	/** Only single touch is followed (the game always asks for it). */
	public static void GameInit(Context context, boolean isSingleTouch)
	{
		mContext = context;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		mDeviceWidth = dm.widthPixels;
		mDeviceHeight = dm.heightPixels;
	}
	
	public static Context GetContext()
	{
		return mContext;
	}
	
	/** Only stores the screen; CreateScreen builds it on the game thread. */
	public static void SetCurrentSurface(SurfaceBasic pSurface)
	{
		mCurrentSurface = pSurface;
		Log.i(kTAG, "surface " + pSurface.getClass().getSimpleName());
	}
	
	public static void CreateScreen()
	{
		SurfaceBasic pSurface = mCurrentSurface;
		pSurface.Init_Resources(GetContext());
		pSurface.CreateScreen();
	}
	
	public static void onBefore()
	{
		ArrayList<Input> inputs;
		synchronized (mInputs)
		{
			inputs = new ArrayList<Input>(mInputs);
			mInputs.clear();
		}
		boolean isHeld = mIsDown;
		for (Input pInput : inputs)
		{
			SurfaceBasic pSurface = mCurrentSurface;
			if (pInput.mType == kINPUT_KEY)
			{
				pSurface.onKeyDown(pInput.mKeyCode, pInput.mEvent);
				continue;
			}
			// Device pixels to engine units: origin at the screen centre, y up
			float x = ht2Game.HT_ScreenLeft() + pInput.mX * ht2Game.HT_ScreenWidth() / mDeviceWidth;
			float y = ht2Game.HT_ScreenTop() - pInput.mY * ht2Game.HT_ScreenHeight() / mDeviceHeight;
			if (pInput.mType == kINPUT_SECOND)
			{
				pSurface.SingleControl(x, y, false, false, false, true);
				continue;
			}
			mIsDown = pInput.mType != kINPUT_UP;
			isHeld = false;
			mLastX = x;
			mLastY = y;
			pSurface.SingleControl(x, y, pInput.mType == kINPUT_DOWN, pInput.mType == kINPUT_MOVE, pInput.mType == kINPUT_UP, false);
		}
		// A finger held still sends no move: the screens count frames while it is down.
		if (isHeld)
		{
			mCurrentSurface.SingleControl(mLastX, mLastY, false, true, false, false);
		}
		mCurrentSurface.Update();
	}
	
	public static void onDraw()
	{
		// Work draws and may switch to another screen itself.
		SurfaceBasic pSurface = mCurrentSurface;
		pSurface.Work();
	}
	
	public static void onAfter()
	{
	}
	
	public static void onTouchEvent(MotionEvent event)
	{
		byte type;
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			type = kINPUT_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			type = kINPUT_MOVE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			type = kINPUT_UP;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			type = kINPUT_SECOND;
			break;
		default:
			return;
		}
		// Only the first finger is followed; a second one is only reported.
		int index = type == kINPUT_SECOND ? event.getActionIndex() : 0;
		Input pInput = new Input();
		pInput.mType = type;
		pInput.mX = event.getX(index);
		pInput.mY = event.getY(index);
		__Queue(pInput);
	}
	
	public static void onKeyDown(int keyCode, KeyEvent event)
	{
		Input pInput = new Input();
		pInput.mType = kINPUT_KEY;
		pInput.mKeyCode = keyCode;
		pInput.mEvent = event;
		__Queue(pInput);
	}
	
	private static void __Queue(Input pInput)
	{
		synchronized (mInputs)
		{
			mInputs.add(pInput);
		}
	}
	
	public static void finish()
	{
		final Activity pActivity = (Activity)mContext;
		pActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				pActivity.finish();
			}
		});
	}
	
	public static void recycle()
	{
		mCurrentSurface = null;
		mContext = null;
		synchronized (mInputs)
		{
			mInputs.clear();
		}
	}
}
