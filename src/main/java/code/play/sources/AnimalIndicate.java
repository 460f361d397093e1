/*
 * Drives three bouncing indicator layers, one for the top, one for the left and one for the right,
 * each in an array slot numbered like its type constant. Init_Resources must run before any
 * instance is built, because the constructor uses the static frame handles it creates. SetPosition
 * stores an anchor point and an offset. Show makes a slot visible, starts the first half of a
 * bounce and resets its countdown. Work, called each frame, switches between the two halves of the
 * bounce as each move finishes and hides the slot when the countdown reaches zero.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import code.Definition;

public class AnimalIndicate 
{
	/**
	 * These type values double as indexes into every per-slot array below.
	 */
	public static final byte kANIMAL_INDICATE_TYPE_TOP 		= 0;
	public static final byte kANIMAL_INDICATE_TYPE_LEFT 	= 1;
	public static final byte kANIMAL_INDICATE_TYPE_RIGHT 	= 2;
	private static long pFrame_Horizontal = 0, pFrame_Vertical = 0;	
	
	/**
	 * Slot 0 uses the vertical frame, and slots 1 and 2 share the horizontal frame.
	 */
	private long[] pLayer;		
	private final byte kINDICATE_NULL 			= 0;
	private final byte kINDICATE_ANIMATION_1 	= 1;
	private final byte kINDICATE_ANIMATION_2 	= 2;
	private byte[] mStatus;	
	private float[] mX, mY, mOffsetX, mOffsetY;	
	/**
	 * The countdown is counted in frames, so if FPS were 30 an indicator would stay up for 150
	 * frames after its last Show.
	 */
	private final int kWAITTIME 				= (int) (Definition.FPS * 5f);
	private int[] mWaitTime;
	
	public AnimalIndicate(long Canvas)
	{
		pLayer = new long[3];
		pLayer[0] = ht2Game.HT_CreateImageLayer(Canvas, 0f, 0f, 88 , 104, pFrame_Vertical, 	(byte) 1);
		pLayer[1] = ht2Game.HT_CreateImageLayer(Canvas, 0f, 0f, 124, 112, pFrame_Horizontal, 	(byte) 1);
		pLayer[2] = ht2Game.HT_CreateImageLayer(Canvas, 0f, 0f,	 124, 112, pFrame_Horizontal, 	(byte) 1);		
		// The right-hand arrow reuses the left-hand frame, flipped by mirroring.
		ht2Game.HT_SetMirror(pLayer[2], (byte) 1);
		
		mStatus = new byte[3];
		mX = new float[3];
		mY = new float[3];
		mOffsetX = new float[3];
		mOffsetY = new float[3];
		mWaitTime = new int[3];
	}	
	
 	public static void Init_Resources(long pTexture)
	{		
		// Each group of four floats describes one frame, and three groups give the count of 3
		// passed below.
		float[] FrameData_Horizontal =  new float[]
		{				
				188f, 203f, 124, 110.5f,
				280f, 315f, 124, 110.5f,
				156f, 315f, 124, 110.5f	                  		
    		};
		pFrame_Horizontal = ht2Game.HT_CreateFrame3(pTexture, FrameData_Horizontal, 3);	
		
		float[] FrameData_Vertical =  new float[]
		{				
				312f, 210f, 88, 103.5f, 
				404f, 322f, 88, 103.5f, 
				400f, 210f, 88, 103.5f, 
    		};		
		pFrame_Vertical = ht2Game.HT_CreateFrame3(pTexture, FrameData_Vertical, 3);		
	}
		
 	public static void Free_Resources()
	{		
 		ht2Game.HT_RemoveAndFreeFrame(pFrame_Horizontal);
 		ht2Game.HT_RemoveAndFreeFrame(pFrame_Vertical);
 		
 		// The handles are cleared so layers created later do not use the freed frames.
 		pFrame_Horizontal 	= 0;
 		pFrame_Vertical 	= 0;
	}
		
	public void Reset()
	{
		for (int i = 0; i < 3; ++i)
		{
			ht2Game.HT_SetVisible(pLayer[i], false);
			mStatus[i] = this.kINDICATE_NULL;
		}
	}
	
	/**
	 * A type outside the three constants is silently ignored here, in SetPosition and in Show.
	 */
	public void SetFrame(byte type, int frame)
	{
		switch (type)
		{
			case kANIMAL_INDICATE_TYPE_TOP:
				ht2Game.HT_SetCurrentFrame(pLayer[0], frame);
				break;
			case kANIMAL_INDICATE_TYPE_LEFT:
				ht2Game.HT_SetCurrentFrame(pLayer[1], frame);
				break;
			case kANIMAL_INDICATE_TYPE_RIGHT:
				ht2Game.HT_SetCurrentFrame(pLayer[2], frame);
				break;
		}
	}
	
	/**
	 * The offsets give a 20-pixel swing around the anchor: for the top slot at y = 50, the bounce
	 * moves from 40 to 60 and back.
	 */
	public void SetPosition(byte type, float x, float y)
	{
		switch (type)
		{
			case kANIMAL_INDICATE_TYPE_TOP:
				mX[0] = x;
				mY[0] = y;
				mOffsetX[0] = 0f;
				mOffsetY[0] = -10f;
				break;
			case kANIMAL_INDICATE_TYPE_LEFT:
				mX[1] = x;
				mY[1] = y;
				mOffsetX[1] = 10f;
				mOffsetY[1] = 0f;
				break;
			case kANIMAL_INDICATE_TYPE_RIGHT:
				mX[2] = x;
				mY[2] = y;
				mOffsetX[2] = -10f;
				mOffsetY[2] = 0f;
				break;
		}
	}		
	
	public void Show(byte type)
	{
		switch (type)
		{
			case kANIMAL_INDICATE_TYPE_TOP:
				// If the slot is already showing, only the countdown is refreshed, so the running
				// bounce carries on without restarting.
				if (mStatus[0] == kINDICATE_NULL)
				{
					ht2Game.HT_SetVisible(pLayer[0], true);
					__Animation1(0);
					mStatus[0] = kINDICATE_ANIMATION_1;
				}
				mWaitTime[0] = kWAITTIME;
				break;
			case kANIMAL_INDICATE_TYPE_LEFT:
				if (mStatus[1] == kINDICATE_NULL)
				{
					ht2Game.HT_SetVisible(pLayer[1], true);
					__Animation1(1);
					mStatus[1] = kINDICATE_ANIMATION_1;
				}
				mWaitTime[1] = kWAITTIME;
				break;
			case kANIMAL_INDICATE_TYPE_RIGHT:
				if (mStatus[2] == kINDICATE_NULL)
				{
					ht2Game.HT_SetVisible(pLayer[2], true);
					__Animation1(2);
					mStatus[2] = kINDICATE_ANIMATION_1;
				}
				mWaitTime[2] = kWAITTIME;
				break;
		}
	}
	
	public void Work()
	{
		for (int i = 0; i < 3; ++i)
		{
			if (ht2Game.HT_GetVisible(pLayer[i]) == true)	
			{				
				//Check Animation
				switch (mStatus[i])
				{		
					case kINDICATE_ANIMATION_1:
						// When a half of the bounce finishes, the opposite half starts, which
						// keeps the layer moving back and forth for as long as it is visible.
						if (ht2Game.HT_GetAnimMoveActive(pLayer[i]) == 2)
						{
							__Animation2(i);
							mStatus[i] = kINDICATE_ANIMATION_2;
						}
						break;
					case kINDICATE_ANIMATION_2:
						if (ht2Game.HT_GetAnimMoveActive(pLayer[i]) == 2)
						{
							__Animation1(i);
							mStatus[i] = kINDICATE_ANIMATION_1;
						}
						break;
				}
				
				// The countdown only runs while the slot is visible, and each repeated Show pushes
				// it back to the full wait.
				if (mWaitTime[i] <= 0)
				{
					// The slot goes back to idle after hiding, so the next Show starts again from
					// the first half of the bounce.
					ht2Game.HT_SetAnimMoveActive(pLayer[i], (byte) 2);
					ht2Game.HT_SetVisible(pLayer[i], false);
					mStatus[i] = kINDICATE_NULL;
				}
				else
					mWaitTime[i] --;
			}
		}
	}
	
	/**
	 * Only the move animation is paused here, since these layers run no scale animation.
	 */
	public void Pause()
	{
		for (int i = 0; i < 3; ++i)
			ht2Game.HT_SetAnimMoveActive(pLayer[i], (byte) 1);			
	}
	
	public void Resume()
	{
		for (int i = 0; i < 3; ++i)
			ht2Game.HT_SetAnimMoveActive(pLayer[i], (byte) 0);			
	}
	
	private void __Animation1(int Index)
	{
		// The first half starts at anchor plus offset and moves to anchor minus offset, and the
		// second half below runs the same path in reverse.
		ht2Game.HT_SetPosition(pLayer[Index], mX[Index] + mOffsetX[Index], mY[Index] + mOffsetY[Index]);
		ht2Game.HT_AnimateMoveTo(pLayer[Index], mX[Index] - mOffsetX[Index], mY[Index] - mOffsetY[Index], 10, Definition.kANIMATION_SPEED_1, 1);	
	}
	
	private void __Animation2(int Index)
	{
		ht2Game.HT_SetPosition(pLayer[Index], mX[Index] - mOffsetX[Index], mY[Index] - mOffsetY[Index]);
		ht2Game.HT_AnimateMoveTo(pLayer[Index], mX[Index] + mOffsetX[Index], mY[Index] + mOffsetY[Index], 10,  Definition.kANIMATION_SPEED_1, 1);
	}
}
