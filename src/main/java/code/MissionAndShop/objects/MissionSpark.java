/*
 * Runs short-lived animated spark effects on a canvas, all held in one shared static list.
 * Init_Resources must run first, because it builds the 8-frame strip and the list that every other
 * static method uses. Add creates each spark hidden and queues it. Work is called once per tick:
 * it counts down each spark's wait, then shows it, moves it to its target while fading it out, and
 * unlinks and frees it once the move reports done. Clear frees all sparks at once, and Count walks
 * the list.
 */
package code.MissionAndShop.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

// 2D Class
public class MissionSpark extends HTObject
{
	/**
	 * A spark sits hidden in kSTATUS_WAITTIME, then animates in kSTATUS_PLAY until Work removes
	 * it.
	 */
	private static final byte kSTATUS_WAITTIME	= 1;
	private static final byte kSTATUS_PLAY		= 2;

	private long pCanvas = 0;
	private long pLayer = 0;

	private byte mStatus;
	/**
	 * Ticks left before the spark appears; a WaitTime of 3 counts down to 0 over three Work calls
	 * and shows the spark on the fourth, while 0 or less shows it on the first.
	 */
	private int mWaitTime;
	private int mMoveX;
	private int mMoveY;

	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}

	/**
	 * Shared by every spark: the one frame set built in Init_Resources and the list walked by
	 * Work, Clear and Count.
	 */
	private static long pFrame = 0;
	private static HTList pList = null;

	public static void Init_Resources(long pTexture)
	{
		float []Rect = 
		{
				
			469.0f,	74.5f,	43.0f,	52.0f,
			469.0f,	126.5f,	43.0f,	52.0f,
			469.0f,	178.5f,	43.0f,	52.0f,
			469.0f,	230.5f,	43.0f,	52.0f,
			469.0f,	282.5f,	43.0f,	52.0f,			
			469.0f,	334.5f,	43.0f,	52.0f,	
			469.0f,	386.5f,	43.0f,	52.0f,	
			469.0f,	438.5f,	43.0f,	52.0f,	
			
		};
		
		pFrame = ht2Game.HT_CreateFrame3(pTexture, Rect, 8);

		pList = new HTList();
	}

	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		pFrame = 0;

		pList = null;
	}

	public static MissionSpark Add(long pCanvas, int x, int y, int MoveX, int MoveY, float Scale, int WaitTime)
	{		
		MissionSpark pSpark = new MissionSpark();

		pSpark.pCanvas = pCanvas;
		pSpark.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 86, 104, pFrame, (byte) 1);
		pSpark.mWaitTime = WaitTime;
		pSpark.mMoveX = MoveX;
		pSpark.mMoveY = MoveY;
		pSpark.mStatus = kSTATUS_WAITTIME;

		ht2Game.HT_SetScale(pSpark.pLayer, Scale, Scale);
		ht2Game.HT_SetVisible(pSpark.pLayer, false);

		// The frame animation starts now, though the layer stays hidden until the wait ends.
		ht2Game.HT_AnimateFrame(pSpark.pLayer, 0, 7, Definition.kANIMATION_SPEED_6, (byte) 0, 0, 0);

		AddToList(pSpark, pList);

		return pSpark;
	}	

	public static void Work()
	{
		HTObject pObject = pList.pHead;

		while (pObject != null)
		{
			MissionSpark pMissionSpark = (MissionSpark) pObject;
			// The next link is read first because the PLAY case may unlink and free the current
			// node.
			pObject = pObject.next;

			switch (pMissionSpark.mStatus)
			{
				case kSTATUS_WAITTIME:
					if (pMissionSpark.mWaitTime <= 0)
					{
						ht2Game.HT_SetVisible(pMissionSpark.pLayer, true);

						// Move and fade share the same count and speed, so the spark reaches its
						// target just as its alpha reaches 0.1.
						ht2Game.HT_AnimateMoveTo(pMissionSpark.pLayer, pMissionSpark.mMoveX, pMissionSpark.mMoveY, 20, Definition.kANIMATION_SPEED_1, 0);
						ht2Game.HT_AnimateAlpha(pMissionSpark.pLayer, 1.0f, 0.1f, 20, Definition.kANIMATION_SPEED_1, 0);

						pMissionSpark.mStatus = kSTATUS_PLAY;
					}
					else
						pMissionSpark.mWaitTime--;
					break;

				case kSTATUS_PLAY:
					// 2 means the move animation has finished
					if (ht2Game.HT_GetAnimMoveActive(pMissionSpark.pLayer) == 2)
					{
						// The spark is unlinked before dealloc frees its layer.
						RemoveFromList(pMissionSpark, pList);
						pMissionSpark.dealloc();
					}
					break;
			}
		}
	}

	public static void Clear()
	{
		HTObject pObject = pList.pHead;

		while (pObject != null)
		{
			MissionSpark pMissionSpark = (MissionSpark) pObject;
			pObject = pObject.next;

			RemoveFromList(pMissionSpark, pList);
			pMissionSpark.dealloc();
		}
		pList.pHead = null;
		pList.pTail = null;
	}

	public static int Count()
	{
		int Count = 0;
		HTObject pObject = pList.pHead;

		while (pObject != null)
		{
			pObject = pObject.next;
			Count++;
		}

		return Count;
	}
}
