/*
 * Tracks every live animal sprite in three shared static lists (all, wolves, non-wolves) and steps
 * them as a group each tick. Velocity sets each animal's speed from its status and direction and
 * runs its status timers, Move adds that velocity to the position, and Work pushes positions to
 * the layers and fades the brightness flash. Each animal owns a body layer and a warning-icon
 * layer on one canvas, which RemoveAndFree or Clear frees. Init_Resources must run before any list
 * method because the lists start null, and Free_Resources sets them back to null. SetTimeSlowly
 * stores a shared flag that later direction and jump-wait changes read to pick their animation
 * speed.
 */
package code.play.animal;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.Sources.HTObjectList;
import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

public class Animal extends HTObject
{
	/**
	 * Direction codes run 1 to 4, so 0 is never a valid direction; the GetReverse and turn helpers
	 * return 0 for an unknown direction.
	 */
	public static final byte 	kANIMAL_DIRECTION_TOP = 1;
	public static final byte 	kANIMAL_DIRECTION_LEFT = 2;
	public static final byte 	kANIMAL_DIRECTION_BOTTOM = 3;
	public static final byte 	kANIMAL_DIRECTION_RIGHT = 4;

	/**
	 * Status drives Velocity, SetTimeSlowly, IsAllowCollision and the pause hooks; DEATH and JUMP
	 * get zero velocity from Velocity and are excluded from collision.
	 */
	public static final byte 	kANIMAL_STATUS_NORMAL = 0;
	public static final byte 	kANIMAL_STATUS_LOCATION = 1;
	public static final byte 	kANIMAL_STATUS_DIZZY = 2;
	public static final byte 	kANIMAL_STATUS_DEATH = 3;
	public static final byte 	kANIMAL_STATUS_WAIT_JUMP = 4;
	public static final byte 	kANIMAL_STATUS_JUMP = 5;

	//=========================================================
	private static boolean mLocal_IsTimeSlowly = false;

	//=========================================================
	static long 				pFrame_Warning = 0;
	private static int 			pSound_Warning = 0;

	/**
	 * pListAll holds every animal, and each animal is also in exactly one of pListNormal or
	 * pListWolf, chosen by mType in AddList.
	 */
	private static HTObjectList pListAll = null;
	private static HTObjectList pListNormal = null;
	private static HTObjectList pListWolf = null;

	/**
	 * Wait lengths in ticks, scaled by kSPEED_HALVE and truncated to int; TIME1 is a plain stop
	 * and TIME2 a stop after a collision.
	 */
	private int kLOCATION_TIME1 		= (int) (20 * Definition.kSPEED_HALVE);
	private int kLOCATION_TIME2 		= (int) (26 * Definition.kSPEED_HALVE);
	/**
	 * Ticks spent creeping before a jump; SetWaitJump picks the normal or wolf length from its
	 * argument, not from mType.
	 */
	private int kJUMP_TIME_NORMAL 		= (int) (120 * Definition.kSPEED_HALVE);
	private int kJUMP_TIME_WOLF 		= (int) (60 * Definition.kSPEED_HALVE);

	//=========================================================
	protected long 	pCanvas 			= 0;
	public long 	pLayer 				= 0;
	protected long 	pLayer_Warning 		= 0;

	public byte 	mType;

	public float 	mX;
	public float 	mY;

	public int 		mWidth;
	public int 		mHeight;
	public float 	mVelocityX;
	public float 	mVelocityY;
	
	/**
	 * Touch box, larger on phones (126x114) than the default 100x91; separate from the 63x57 size
	 * the constructor sets.
	 */
	public int 		mTouchWidth 		= 100;
	public int 		mTouchHeight 		= 91;

	//=======================================================
	public byte 	mStatus;
	public byte 	mDirection;	
	/**
	 * Ticks left on the brightness flash; Work counts it down and resets brightness to 0 when it
	 * reaches 0.
	 */
	private int 	mBrightnessTime;
		
	/**
	 * Countdown shared by the LOCATION, DIZZY and WAIT_JUMP states; Velocity lowers it by one per
	 * call.
	 */
	public int 		mWaitTime;

	//=========================================================
	public Animal()
	{
		if (Definition.mIsPhone == true)
		{
			mTouchWidth = 126;
			mTouchHeight = 114;
		}
		
		mWidth = 63;
		mHeight = 57;
	}

	//=========================================================
	private void dealloc()
	{
		// Frees both layers from the canvas; called from RemoveAndFree and Clear once the animal
		// is out of the lists.
		ht2Game.HT_RemoveAndFreeLayer(pCanvas,pLayer);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas,pLayer_Warning);
	}

	//=========================================================
	public static void Init_Resources(AssetManager pAssets_All,
									  long pTexture)
	{
		// Fresh lists each call, so any animals tracked earlier are dropped without their layers
		// being freed.
		pListAll = new HTObjectList();
		pListNormal = new HTObjectList();
		pListWolf = new HTObjectList();

		//----------------------------------------------------------------------
		float Rect_Frame_Warning[] = {333, 0, 27, 28};
		// One shared warning frame used by every animal's warning layer through
		// CreateLayerWarning.
		pFrame_Warning = ht2Game.HT_CreateFrame3(pTexture, Rect_Frame_Warning, 1);

		//----------------------------------------------------------------------
		pSound_Warning = Sound.loadSound(pAssets_All, "Sounds/Animal/", "AnimalWarning.mp3");
	}

	/**
	 * After this the lists are null, so every list method would fail until Init_Resources runs
	 * again.
	 */
	public static void Free_Resources()
	{
		pListAll = null;
		pListNormal = null;
		pListWolf = null;

		//----------------------------------------------------------------------
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Warning);
		pFrame_Warning = 0;
		
		//----------------------------------------------------------------------
		Sound.Free(pSound_Warning);
		pSound_Warning = 0;
	}
	
	//=========================================================
	public static void AddList(Animal pAnimal)
	{
		// type 4 is the wolf
		if (pAnimal.mType == Definition.kANIMAL_TYPE_WOLF)
		{
			// Each animal sits in one type list plus the all list; adding the same animal twice
			// puts it in both lists twice.
			pListWolf.Add(pAnimal);
		}
		else 
		{
			pListNormal.Add(pAnimal);
		}
						
		pListAll.Add(pAnimal);
	}

	//=========================================================
	public static void RemoveAndFree(Animal pAnimal)
	{
		if (pAnimal.mType == Definition.kANIMAL_TYPE_WOLF)
		{
			pListWolf.Remove(pAnimal);
		}
		else 
		{
			pListNormal.Remove(pAnimal);
		}
		
		pListAll.Remove(pAnimal);

		// Layers are freed only after the animal leaves all lists, so no tick loop reaches freed
		// layers through the lists.
		pAnimal.dealloc();
	}

	public static void Clear()
	{
		// The type lists are only emptied, while the all list is walked first so that each
		// animal's layers are freed exactly once before it is cleared.
		pListWolf.Clear();
		pListNormal.Clear();
		
		for (HTObject pObject = pListAll.pList.pHead; pObject != null; pObject = pObject.next)
		{
			Animal pAnimal = (Animal)pObject.obj;
			pAnimal.dealloc();
		}
		
		pListAll.Clear();
	}
	
	//=========================================================
	public static long CreateLayerWarning(long pCanvas)
	{
		// Created at the origin with a 54x56 size; SetLocation moves it next to the animal on each
		// update.
		long pLayer_Warning = ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, 18 * 3, 56, pFrame_Warning, (byte)1);
		return pLayer_Warning;
	}
	
	//=========================================================
	public static HTObjectList GetListAll()
	{
		return pListAll;
	}
	
	//=========================================================
	public static HTObjectList GetListNormal()
	{
		return pListNormal;
	}

	//=========================================================
	public static HTObjectList GetListWolf()
	{
		return pListWolf;
	}

	//=========================================================
	public static void Velocity(HTObjectList pList, float Speed)
	{
		float SlowSpeed;
		
		for (HTObject pObject = pList.pList.pHead; pObject != null; pObject = pObject.next)
		{
			Animal pAnimal = (Animal)pObject.obj;
			
			pAnimal.mVelocityX = 0;
			pAnimal.mVelocityY = 0;
					
			if (pAnimal.mStatus == Animal.kANIMAL_STATUS_NORMAL)
			{
				switch (pAnimal.mDirection)
	            {
					case kANIMAL_DIRECTION_TOP:
					{
						pAnimal.mVelocityX = 0;
						// TOP gives positive Y and BOTTOM negative Y; for example Speed 3 facing
						// TOP adds 3 to mY in Move.
						pAnimal.mVelocityY = Speed;
						break;
					}
					case kANIMAL_DIRECTION_BOTTOM:
					{
						pAnimal.mVelocityX = 0;
						pAnimal.mVelocityY = -Speed;
						break;
					}
					case kANIMAL_DIRECTION_LEFT:
					{
						pAnimal.mVelocityX = -Speed;
						pAnimal.mVelocityY = 0;
						break;
					}
					case kANIMAL_DIRECTION_RIGHT:
					{
						pAnimal.mVelocityX = Speed;
						pAnimal.mVelocityY = 0;
						break;
					}
	            }
				
			}
			else if (pAnimal.mStatus == Animal.kANIMAL_STATUS_LOCATION ||
					 pAnimal.mStatus == Animal.kANIMAL_STATUS_DIZZY)
			{
				// A LOCATION or DIZZY animal stands still until the count hits 0, then its
				// animation is set active again and it walks on the next call.
				pAnimal.mWaitTime--;
				
				if (pAnimal.mWaitTime <= 0)
				{
					ht2Game.HT_SetAnimFrameActive(pAnimal.pLayer,(byte)0);
					pAnimal.mStatus = Animal.kANIMAL_STATUS_NORMAL;
				}
			}
			else if (pAnimal.mStatus == Animal.kANIMAL_STATUS_WAIT_JUMP)
			{
				// While waiting to jump the animal creeps at a fixed 0.2 per tick (0.4 for
				// wolves), not at Speed. With mWaitTime 60 it creeps 60 ticks and then becomes
				// JUMP.
				SlowSpeed = 0.2f;
				
				if (pAnimal.mType == Definition.kANIMAL_TYPE_WOLF)
				{
					SlowSpeed = 0.4f;					
				}
				
				switch (pAnimal.mDirection)
	            {
					case kANIMAL_DIRECTION_TOP:
					{
						pAnimal.mVelocityX = 0;
						pAnimal.mVelocityY = SlowSpeed;
						break;
					}
					case kANIMAL_DIRECTION_BOTTOM:
					{
						pAnimal.mVelocityX = 0;
						pAnimal.mVelocityY = -SlowSpeed;
						break;
					}
					case kANIMAL_DIRECTION_LEFT:
					{
						pAnimal.mVelocityX = -SlowSpeed;
						pAnimal.mVelocityY = 0;
						break;
					}
					case kANIMAL_DIRECTION_RIGHT:
					{
						pAnimal.mVelocityX = SlowSpeed;
						pAnimal.mVelocityY = 0;
						break;
					}
	            }

				pAnimal.mWaitTime--;
				
				if (pAnimal.mWaitTime <= 0)
				{
					pAnimal.mStatus = Animal.kANIMAL_STATUS_JUMP;
				}
			}
		}		
	}
	
	//=========================================================
	public static void Move()
	{
		// Uses only the velocity left by the last Velocity call, so Velocity must run first in the
		// tick or animals reuse stale speeds.
		for (HTObject pObject = pListAll.pList.pHead; pObject != null; pObject = pObject.next)
		{
			Animal pAnimal = (Animal)pObject.obj;
			
			pAnimal.mX += pAnimal.mVelocityX;
			pAnimal.mY += pAnimal.mVelocityY;						
		}		
	}
	
	//=========================================================
	public static void Work()
	{
		for (HTObject pObject = pListAll.pList.pHead; pObject != null; pObject = pObject.next)
		{
			Animal pAnimal = (Animal)pObject.obj;
						
			// Syncs both layers to mX and mY after Move; the offsets are passed as 0.
			pAnimal.SetLocation(0,0);
			
			if (pAnimal.mBrightnessTime > 0)
			{
				pAnimal.mBrightnessTime--;
				
				if (pAnimal.mBrightnessTime <= 0)
				{
					ht2Game.HT_SetBrightness(pAnimal.pLayer,0);
				}
			}
		}		
	}
	
	//=========================================================
	public static void Pause()
	{
		for (HTObject pObject = pListAll.pList.pHead; pObject != null; pObject = pObject.next)
		{
			Animal pAnimal = (Animal)pObject.obj;
			pAnimal.onPause();
		}		
	}
	
	//=========================================================
	public static void Resume()
	{
		for (HTObject pObject = pListAll.pList.pHead; pObject != null; pObject = pObject.next)
		{
			Animal pAnimal = (Animal)pObject.obj;
			pAnimal.onResume();
		}		
	}

	//=========================================================
	public static void SetTimeSlowly(boolean IsTimeSlowly)
	{
		mLocal_IsTimeSlowly = IsTimeSlowly;
		
		int Speed;
		for (HTObject pObject = pListAll.pList.pHead; pObject != null; pObject = pObject.next)
		{
			Animal pAnimal = (Animal)pObject.obj;
			
			if (ht2Game.HT_GetAnimFrameActive(pAnimal.pLayer) == 2) continue;
			
			if (IsTimeSlowly == true)
			{
				switch (pAnimal.mStatus)
				{
					case kANIMAL_STATUS_NORMAL:
					case kANIMAL_STATUS_LOCATION:
					case kANIMAL_STATUS_DIZZY:						
					{
						if (pAnimal.mType == Definition.kANIMAL_TYPE_WOLF)
						{
							// Slow mode doubles the normal values, except that non-wolves walk at
							// kANIMATION_SPEED_2*4, not double the normal kANIMATION_SPEED_2*2+1.
							Speed = Definition.kANIMATION_SPEED_2*2;
							ht2Game.HT_SetAnimFrameSpeed(pAnimal.pLayer,Speed);							
						}
						else 
						{
							Speed = Definition.kANIMATION_SPEED_2*2*2;
							ht2Game.HT_SetAnimFrameSpeed(pAnimal.pLayer,Speed);														
						}
						break;
					}
					case kANIMAL_STATUS_JUMP:
					case kANIMAL_STATUS_WAIT_JUMP:
					{
						if (pAnimal.mType == Definition.kANIMAL_TYPE_WOLF)
						{
							Speed = Definition.kANIMATION_SPEED_6*2;
							ht2Game.HT_SetAnimFrameSpeed(pAnimal.pLayer,Speed);							
						}
						else 
						{
							Speed = Definition.kANIMATION_SPEED_6*2*2;
							ht2Game.HT_SetAnimFrameSpeed(pAnimal.pLayer,Speed);														
						}
						break;
					}
				}			
			}
			else 
			{
				switch (pAnimal.mStatus)
				{
					case kANIMAL_STATUS_NORMAL:
					case kANIMAL_STATUS_LOCATION:
					case kANIMAL_STATUS_DIZZY:						
					{
						if (pAnimal.mType == Definition.kANIMAL_TYPE_WOLF)
						{
							// Normal walking speeds must match the values SetDirection uses, so
							// switching slow time off returns animals to their walking rate.
							Speed = Definition.kANIMATION_SPEED_2;
							ht2Game.HT_SetAnimFrameSpeed(pAnimal.pLayer,Speed);							
						}
						else 
						{
							Speed = Definition.kANIMATION_SPEED_2*2+1;
							ht2Game.HT_SetAnimFrameSpeed(pAnimal.pLayer,Speed);														
						}
						break;
					}
					case kANIMAL_STATUS_JUMP:
					case kANIMAL_STATUS_WAIT_JUMP:
					{
						if (pAnimal.mType == Definition.kANIMAL_TYPE_WOLF)
						{
							Speed = Definition.kANIMATION_SPEED_6;
							ht2Game.HT_SetAnimFrameSpeed(pAnimal.pLayer,Speed);							
						}
						else 
						{
							Speed = Definition.kANIMATION_SPEED_6*2;
							ht2Game.HT_SetAnimFrameSpeed(pAnimal.pLayer,Speed);														
						}
						break;
					}				
				}			
			}			
		}		
	}
	
	//=========================================================
	public void SetDirection(byte Direction)
	{
		// Wolves have 8 frames per direction (top 0-7, side 8-15, bottom 16-23) and other animals
		// 4 (top 0-3, side 4-7, bottom 8-11); RIGHT reuses the side frames mirrored. Non-wolves
		// animate at Speed*2+1, so with kANIMATION_SPEED_2 = 3 they get 7, or 13 in slow time.
		int Speed = Definition.kANIMATION_SPEED_2;
		
		if (mLocal_IsTimeSlowly == true) Speed *= 2;
		
		if (Direction == kANIMAL_DIRECTION_TOP)
		{
			ht2Game.HT_SetMirror(pLayer, (byte)0);
			ht2Game.HT_SetCurrentFrame(pLayer, 0);
			
			if (mType == Definition.kANIMAL_TYPE_WOLF)
			{
				ht2Game.HT_AnimateFrame(pLayer, 0, 7, Speed, (byte)0, 0, 0);				
			}
			else
			{
				ht2Game.HT_AnimateFrame(pLayer, 0, 3, Speed*2+1, (byte)0, 0, 0);				
			}			
		}
		else if (Direction == kANIMAL_DIRECTION_BOTTOM)
		{
			ht2Game.HT_SetMirror(pLayer, (byte)0);
			
			if (mType == Definition.kANIMAL_TYPE_WOLF)
			{
				ht2Game.HT_SetCurrentFrame(pLayer, 16);
				ht2Game.HT_AnimateFrame(pLayer, 16, 23, Speed, (byte)0, 0, 0);		
			}
			else
			{
				ht2Game.HT_SetCurrentFrame(pLayer, 8);
				ht2Game.HT_AnimateFrame(pLayer, 8, 11, Speed*2+1, (byte)0, 0, 0);				
			}			
		}
		else if (Direction == kANIMAL_DIRECTION_LEFT)
		{
			ht2Game.HT_SetMirror(pLayer, (byte)0);
			
			if (mType == Definition.kANIMAL_TYPE_WOLF)
			{
				ht2Game.HT_SetCurrentFrame(pLayer, 8);
				ht2Game.HT_AnimateFrame(pLayer, 8, 15, Speed, (byte)0, 0, 0);				
			}
			else 
			{
				ht2Game.HT_SetCurrentFrame(pLayer, 4);
				ht2Game.HT_AnimateFrame(pLayer, 4, 7, Speed*2+1, (byte)0, 0, 0);				
			}			
		}
		else if (Direction == kANIMAL_DIRECTION_RIGHT)
		{
			ht2Game.HT_SetMirror(pLayer, (byte)1);
			
			if (mType == Definition.kANIMAL_TYPE_WOLF)
			{
				ht2Game.HT_SetCurrentFrame(pLayer, 8);
				ht2Game.HT_AnimateFrame(pLayer, 8, 15, Speed, (byte)0, 0, 0);				
			}
			else 
			{
				ht2Game.HT_SetCurrentFrame(pLayer, 4);
				ht2Game.HT_AnimateFrame(pLayer, 4, 7, Speed*2+1, (byte)0, 0, 0);				
			}			
		}
		// mDirection is stored before SetLocation runs, because SetLocation picks the layer
		// offsets from it.
		mDirection = Direction;

		SetLocation(0,0);
	}

	//=========================================================
	public void SetLocation(int offsetX,int offsetY)
	{
		if (mDirection == kANIMAL_DIRECTION_TOP)
		{
			ht2Game.HT_SetPosition(pLayer, mX, mY);
			ht2Game.HT_SetPosition(pLayer_Warning, mX - 42, mY + 38);
			ht2Game.HT_SetMirror(pLayer_Warning,(byte)0);
		}
		else if (mDirection == kANIMAL_DIRECTION_BOTTOM)
		{
			ht2Game.HT_SetPosition(pLayer, mX, mY);
			ht2Game.HT_SetPosition(pLayer_Warning, mX - 42, mY);
			ht2Game.HT_SetMirror(pLayer_Warning,(byte)0);
		}
		else if (mDirection == kANIMAL_DIRECTION_LEFT)
		{
			ht2Game.HT_SetPosition(pLayer, mX, mY + 8);
			ht2Game.HT_SetPosition(pLayer_Warning, mX - 52, mY + 38);			
			ht2Game.HT_SetMirror(pLayer_Warning,(byte)0);
		}
		else if (mDirection == kANIMAL_DIRECTION_RIGHT)
		{
			ht2Game.HT_SetPosition(pLayer, mX, mY + 8);
			ht2Game.HT_SetPosition(pLayer_Warning, mX + 52, mY + 38);			
			ht2Game.HT_SetMirror(pLayer_Warning,(byte)1);
		}
	}

	//=========================================================
	public float GetLocationX()
	{
		// Truncates the position and shifts it 10 toward the back for sideways facings; for
		// example mX 100.7 facing LEFT gives 110, and facing RIGHT gives 90.
		int AnimalX;
		
		AnimalX = (int)(mX);

		switch (mDirection)
		{			
			case kANIMAL_DIRECTION_LEFT:
			{
				AnimalX+=10;
				break;
			}
			case kANIMAL_DIRECTION_RIGHT:
			{
				AnimalX-=10;
				break;
			}
		}

		return AnimalX;
	}
	
	//=========================================================
	public float GetLocationY()
	{
		// Same idea on Y: TOP subtracts 10 and BOTTOM adds 10, while sideways facings return the
		// truncated mY.
		int AnimalY;
		
		AnimalY = (int)(mY);

		switch (mDirection)
		{
			case kANIMAL_DIRECTION_TOP:
			{
				AnimalY-=10;
				break;
			}
			case kANIMAL_DIRECTION_BOTTOM:
			{
				AnimalY+=10;
				break;
			}			
		}

		return AnimalY;
	}

	//=========================================================
	public byte GetReverse()
	{
		// An unknown direction returns 0, which is no direction constant. The same applies to
		// GetTurnLeft and GetTurnRight.
		int reverse = 0;
		
		switch (mDirection)
		{
			case kANIMAL_DIRECTION_LEFT:
			{
				reverse = kANIMAL_DIRECTION_RIGHT;
				break;
			}
			case kANIMAL_DIRECTION_RIGHT:
			{
				reverse = kANIMAL_DIRECTION_LEFT;
				break;
			}
			case kANIMAL_DIRECTION_TOP:
			{
				reverse = kANIMAL_DIRECTION_BOTTOM;
				break;
			}			
			case kANIMAL_DIRECTION_BOTTOM:
			{
				reverse = kANIMAL_DIRECTION_TOP;
				break;
			}			
		}
		
		return (byte)reverse;
	}

	//=========================================================
	public byte GetTurnLeft()
	{
		// The turn order is TOP -> LEFT -> BOTTOM -> RIGHT -> TOP. GetTurnRight walks it the other
		// way.
		int left = 0;
		
		switch (mDirection)
		{
			case kANIMAL_DIRECTION_LEFT:
			{
				left = kANIMAL_DIRECTION_BOTTOM;
				break;
			}
			case kANIMAL_DIRECTION_RIGHT:
			{
				left = kANIMAL_DIRECTION_TOP;
				break;
			}
			case kANIMAL_DIRECTION_TOP:
			{
				left = kANIMAL_DIRECTION_LEFT;
				break;
			}
			case kANIMAL_DIRECTION_BOTTOM:
			{
				left = kANIMAL_DIRECTION_RIGHT;
				break;
			}			
		}
		
		return (byte)left;
	}	

	//=========================================================
	public byte GetTurnRight()
	{
		int right = 0;
		
		switch (mDirection)
		{
			case kANIMAL_DIRECTION_LEFT:
			{
				right = kANIMAL_DIRECTION_TOP;
				break;
			}
			case kANIMAL_DIRECTION_RIGHT:
			{
				right = kANIMAL_DIRECTION_BOTTOM;
				break;
			}
			case kANIMAL_DIRECTION_TOP:
			{
				right = kANIMAL_DIRECTION_RIGHT;
				break;
			}
			case kANIMAL_DIRECTION_BOTTOM:
			{
				right = kANIMAL_DIRECTION_LEFT;
				break;
			}			
		}
		
		return (byte)right;
	}	

	//=========================================================
	public void SetWaitLocation(boolean IsCollision)
	{
		// Stops the animal and freezes its animation using the same active value that onPause
		// sets. Velocity later counts mWaitTime down and switches the animation back.
		mStatus = kANIMAL_STATUS_LOCATION;		
		
		if (IsCollision == true)
		{
			mWaitTime = kLOCATION_TIME2;			
		}
		else 
		{
			mWaitTime = kLOCATION_TIME1;			
		}
		
		mVelocityX = 0;
		mVelocityY = 0;

		ht2Game.HT_SetAnimFrameActive(pLayer,(byte)1);
		// The warning icon is hidden here and shown only by SetWaitJump.
		ht2Game.HT_SetVisible(pLayer_Warning,false);
	}

	//=========================================================
	public void SetWaitJump(boolean IsNormal)
	{
		// The guard stops a repeat call from restarting the countdown or replaying the warning
		// sound.
		if (mStatus == kANIMAL_STATUS_WAIT_JUMP) return;
				
		mStatus = kANIMAL_STATUS_WAIT_JUMP;		
		
		if (IsNormal == true)
		{
			mWaitTime = kJUMP_TIME_NORMAL;
		}
		else 
		{
			mWaitTime = kJUMP_TIME_WOLF;
		}
		mVelocityX = 0;
		mVelocityY = 0;
		
		// Only the animation range and speed change here; the current frame is left as it is.
		// Non-wolves use Speed*2 without the +1 that SetDirection adds.
		int Speed = Definition.kANIMATION_SPEED_6;
		
		if (mLocal_IsTimeSlowly == true) Speed *= 2;
		
		switch (mDirection)
		{			
			case kANIMAL_DIRECTION_TOP:
			{
				ht2Game.HT_SetMirror(pLayer,(byte)0);
				
				if (mType == Definition.kANIMAL_TYPE_WOLF)
				{
					ht2Game.HT_AnimateFrame(pLayer, 0, 7, Speed, (byte)0, 0, 0);					
				}
				else 
				{
					ht2Game.HT_AnimateFrame(pLayer, 0, 3, Speed*2, (byte)0, 0, 0);										
				}
				break;
			}
			case kANIMAL_DIRECTION_LEFT:
			{
				ht2Game.HT_SetMirror(pLayer,(byte)0);

				if (mType == Definition.kANIMAL_TYPE_WOLF)
				{
					ht2Game.HT_AnimateFrame(pLayer, 8, 15, Speed, (byte)0, 0, 0);					
				}
				else 
				{
					ht2Game.HT_AnimateFrame(pLayer, 4, 7, Speed*2, (byte)0, 0, 0);										
				}
				break;
			}
			case kANIMAL_DIRECTION_BOTTOM:
			{
				ht2Game.HT_SetMirror(pLayer,(byte)0);

				if (mType == Definition.kANIMAL_TYPE_WOLF)
				{
					ht2Game.HT_AnimateFrame(pLayer, 16, 23, Speed, (byte)0, 0, 0);					
				}
				else 
				{
					ht2Game.HT_AnimateFrame(pLayer, 8, 11, Speed*2, (byte)0, 0, 0);										
				}
				break;
			}
			case kANIMAL_DIRECTION_RIGHT:
			{
				ht2Game.HT_SetMirror(pLayer,(byte)1);

				if (mType == Definition.kANIMAL_TYPE_WOLF)
				{
					ht2Game.HT_AnimateFrame(pLayer, 8, 15, Speed, (byte)0, 0, 0);					
				}
				else 
				{
					ht2Game.HT_AnimateFrame(pLayer, 4, 7, Speed*2, (byte)0, 0, 0);										
				}
				break;
			}			
		}
		
		ht2Game.HT_SetVisible(pLayer_Warning,true);		
		// The warning sound plays once, not looped, each time an animal enters the wait-jump
		// state.
		Sound.Play(pSound_Warning,false);
	}

	//=========================================================
	public void SetBrightness()
	{
		// Eight ticks of Work later, brightness drops back to 0.
		mBrightnessTime = 8;
		ht2Game.HT_SetBrightness(pLayer,1);
	}
	
	//=========================================================
	public boolean IsAllowCollision()
	{
		// JUMP and DEATH animals are excluded from collision checks.
		return(mStatus == kANIMAL_STATUS_NORMAL || 
				mStatus == kANIMAL_STATUS_LOCATION ||
				mStatus == kANIMAL_STATUS_DIZZY	||
				mStatus == kANIMAL_STATUS_WAIT_JUMP);
	}
	
	//=========================================================
	public void onPause()
	{
		// Only NORMAL and WAIT_JUMP animations are frozen; LOCATION and DIZZY already hold the
		// frozen value, and Velocity's countdown releases them.
		switch (mStatus)
		{
			case kANIMAL_STATUS_NORMAL:
			case kANIMAL_STATUS_WAIT_JUMP:
			{
				ht2Game.HT_SetAnimFrameActive(pLayer,(byte)1);
				break;
			}			
		}		
	}
	
	//=========================================================
	public void onResume()
	{
		// Mirrors onPause for the same two states, so LOCATION and DIZZY stay frozen until their
		// own countdown ends.
		switch (mStatus)
		{
			case kANIMAL_STATUS_NORMAL:
			case kANIMAL_STATUS_WAIT_JUMP:
			{
				ht2Game.HT_SetAnimFrameActive(pLayer,(byte)0);
				break;
			}			
		}		
	}
}
