/*
 * Manages pickups and obstacles placed on a stage, each drawn as an image layer over a shadow
 * layer. Add builds both layers, sets a countdown and files the object in pListAll plus either the
 * normal or the money list. Work, called once per tick, counts down, bobs the image up and down,
 * and ends each object in one of two ways: a normal one blinks in its last stretch and is then
 * freed, while a moment one shrinks away before it is freed. Init_Resources must run before any
 * other static call, because every method reads the static lists and frames.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.Sources.HTObjectList;
import HuiTwo2D.ht2Game;

import code.Definition;

public class StageProperty extends HTObject {

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static final byte kSTAGE_PROPERTY_TYPE_MONEY1 = 1;
	public static final byte kSTAGE_PROPERTY_TYPE_MONEY5 = 2;
	public static final byte kSTAGE_PROPERTY_TYPE_MONEY10 = 3;
	public static final byte kSTAGE_PROPERTY_TYPE_FENCE = 4;
	public static final byte kSTAGE_PROPERTY_TYPE_HEART = 5;

	/**
	 * Any list value other than NORMAL is filed in the money list by AddList and RemoveAndFree.
	 */
	public static final byte kSTAGE_PROPERTY_LIST_NORMAL = 1;
	public static final byte kSTAGE_PROPERTY_LIST_MONEY = 2;

	/**
	 * The three countdowns share the same factor, so they stand at 30 : 7 : 3. A normal object
	 * starts blinking once only the last tenth of its time is left.
	 */
	private static final int kWAIT_TIME_NORMAL = (int)(60.0f * Definition.kSPEED_HALVE * 30.0f);
	private static final int kWAIT_TIME_MOMENT = (int)(60.0f * Definition.kSPEED_HALVE * 7.0f);
	private static final int kWAIT_TIME_PREPARE_DISAPPEAR = (int)(60.0f * Definition.kSPEED_HALVE * 3.0f);

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	private static long            pFrame_Money1    = 0;
	private static long            pFrame_Money5    = 0;
	private static long            pFrame_Money10   = 0;
	private static long            pFrame_Fence     = 0;
	private static long            pFrame_Heart     = 0;

	private static long            pFrame_Shadow    = 0;

	/**
	 * Holds every live object; the normal and money lists each hold a subset of it, chosen by
	 * mList.
	 */
	private static HTObjectList    pListAll         = null;
	private static HTObjectList    pListNormal      = null;
	private static HTObjectList    pListMoney       = null;

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public  int                    mX = 0;
	public  int                    mY = 0;
	public  int                    mWidth  = 0;
	public  int                    mHeight = 0;
	public  byte                   mType = 0;

	private long                   pCanvas = 0;
	public  long                   pLayer = 0;
	public  long               pLayer_Shadow = 0;
	/**
	 * True selects the short countdown and the shrink-away ending; false selects the long
	 * countdown and the blink-then-free ending.
	 */
	private boolean                mIsMoment;
	/**
	 * Counted down by one per Work call; objects are removed only after it reaches 0.
	 */
	private int                    mWaitTime = 0;
	private byte                   mList = 0;

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	private void dealloc() {
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Shadow);
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static void Init_Resources(long pTexture) {
		pListAll = new HTObjectList();
		pListNormal = new HTObjectList();
		pListMoney = new HTObjectList();

		pFrame_Money1 = ht2Game.HT_CreateFrame3(pTexture, new float[]{116, 0, 60, 70}, 1);
		pFrame_Money5 = ht2Game.HT_CreateFrame3(pTexture, new float[]{176, 0, 60, 70}, 1);
		pFrame_Money10 = ht2Game.HT_CreateFrame3(pTexture, new float[]{236, 0, 60, 70}, 1);
		pFrame_Fence = ht2Game.HT_CreateFrame3(pTexture, new float[]{370, 0, 54, 74}, 1);
		pFrame_Heart = ht2Game.HT_CreateFrame3(pTexture, new float[]{424, 0, 66, 74}, 1);
		pFrame_Shadow = ht2Game.HT_CreateFrame3(pTexture, new float[]{296, 0, 72, 36}, 1);
	}

	public static void Free_Resources() {
		pListAll = null;
		pListNormal = null;
		pListMoney = null;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_Money1);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Money5);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Money10);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Fence);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Heart);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Shadow);

		pFrame_Money1 = 0;
		pFrame_Money5 = 0;
		pFrame_Money10 = 0;
		pFrame_Fence = 0;
		pFrame_Heart = 0;
		pFrame_Shadow = 0;
	}

	/**
	 * Builds a bare layer at 0,0 with the size of the given type and no shadow, and it is not
	 * added to any list. Any other type returns -1, so callers must check for it before they use
	 * the layer.
	 */
	public static long CreateLayer(long pCanvas, byte Type) {
		long     pLayer = 0;
		switch (Type) {
			case kSTAGE_PROPERTY_TYPE_MONEY1 : pLayer = ht2Game.HT_CreateImageLayer(pCanvas, 0,0, 60,70, pFrame_Money1 ,(byte)1);  break;
			case kSTAGE_PROPERTY_TYPE_MONEY5 : pLayer = ht2Game.HT_CreateImageLayer(pCanvas, 0,0, 60,70, pFrame_Money5 ,(byte)1);  break;
			case kSTAGE_PROPERTY_TYPE_MONEY10: pLayer = ht2Game.HT_CreateImageLayer(pCanvas, 0,0, 60,70, pFrame_Money10,(byte)1); break;
			case kSTAGE_PROPERTY_TYPE_FENCE  : pLayer = ht2Game.HT_CreateImageLayer(pCanvas, 0,0, 54,74, pFrame_Fence ,(byte)1);  break;
			case kSTAGE_PROPERTY_TYPE_HEART  : pLayer = ht2Game.HT_CreateImageLayer(pCanvas, 0,0, 66,74, pFrame_Heart ,(byte)1);  break;
			default: pLayer = -1; break;
		}
		return    pLayer;
	}

	public static StageProperty Add(long pCanvas, byte Type, int X, int Y, byte List, boolean IsMoment) {
		StageProperty pStageProperty = new StageProperty();
		pStageProperty.pCanvas      = pCanvas;
		// The shadow is made for every type, and the type cases below move it to Y-8. An unknown
		// type leaves the shadow at X,Y and pLayer at 0.
		pStageProperty.pLayer_Shadow = ht2Game.HT_CreateImageLayer(pCanvas, X,Y, 72,36, pFrame_Shadow ,(byte)1);
		switch (Type) {
			case kSTAGE_PROPERTY_TYPE_MONEY1:
				ht2Game.HT_SetPosition(pStageProperty.pLayer_Shadow, X,Y - 8);
				// The image sits 16 below the shadow origin; Work bobs it between mY+16 and mY+26.
				pStageProperty.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, X,Y + 16, 60,70, pFrame_Money1, (byte) 1);
				break;
			case kSTAGE_PROPERTY_TYPE_MONEY5:
				ht2Game.HT_SetPosition(pStageProperty.pLayer_Shadow, X,Y - 8);
				pStageProperty.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, X,Y + 16, 60,70, pFrame_Money5, (byte) 1);
				break;
			case kSTAGE_PROPERTY_TYPE_MONEY10:
				ht2Game.HT_SetPosition(pStageProperty.pLayer_Shadow, X,Y - 8);
				pStageProperty.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, X,Y + 16, 60,70, pFrame_Money10,(byte) 1);
				break;
			case kSTAGE_PROPERTY_TYPE_FENCE:
				ht2Game.HT_SetPosition(pStageProperty.pLayer_Shadow, X,Y - 8);
				pStageProperty.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, X,Y + 16, 54,74, pFrame_Fence, (byte) 1);
				break;
			case kSTAGE_PROPERTY_TYPE_HEART:
				ht2Game.HT_SetPosition(pStageProperty.pLayer_Shadow, X,Y - 8);
				pStageProperty.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, X,Y + 16, 66,74, pFrame_Heart, (byte) 1);
				break;
			default:
				break;
		}
		pStageProperty.mX = X;
		pStageProperty.mY = Y;
		// Width and height are always 1 here, whatever the layer size.
		pStageProperty.mWidth  = 1;
		pStageProperty.mHeight = 1;
		pStageProperty.mType   = Type;
		pStageProperty.mList   = List;
		pStageProperty.mIsMoment = IsMoment;
		if (pStageProperty.mIsMoment) {
			pStageProperty.mWaitTime = kWAIT_TIME_MOMENT;
		}
		else {
			pStageProperty.mWaitTime = kWAIT_TIME_NORMAL;
		}
		// Grows the image from 0.2 to 1.0 scale when it appears; the shadow keeps full size.
		ht2Game.HT_AnimateScale(pStageProperty.pLayer, 0.2f, 0.2f, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, 0);
		AddList(pStageProperty);
		return pStageProperty;
	}

	/**
	 * Must stay in step with RemoveAndFree, which picks the sub-list from the same mList. Changing
	 * mList while the object is listed would leave it in the wrong list.
	 */
	public static void AddList(StageProperty pStageProperty) {
		if (pStageProperty.mList == kSTAGE_PROPERTY_LIST_NORMAL) {
			pListNormal.Add(pStageProperty);
		}
		else {
			pListMoney.Add(pStageProperty);
		}
		pListAll.Add(pStageProperty);
	}

	/**
	 * Unlinks the object from its sub-list and from pListAll before freeing both layers, so no
	 * list keeps a freed object.
	 */
	public static void RemoveAndFree(StageProperty pStageProperty) {
		if (pStageProperty.mList == kSTAGE_PROPERTY_LIST_NORMAL) {
			pListNormal.Remove(pStageProperty);
		}
		else {
			pListMoney.Remove(pStageProperty);
		}
		pListAll.Remove(pStageProperty);
		pStageProperty.dealloc();
	}

	public static void Work() {
		StageProperty pStageProperty;
		pListAll.MoveToFirst();
		while (!pListAll.IsEOF()) {
			pStageProperty = (StageProperty)pListAll.MoveToNext();
			// Countdown is over. A normal object is freed at once, while a moment object waits for
			// the shrink begun below to report 2 on its image layer.
			if (pStageProperty.mWaitTime <= 0) {
				if (!pStageProperty.mIsMoment) {
					RemoveAndFree(pStageProperty);
				}
				else {
					if (ht2Game.HT_GetAnimScaleActive(pStageProperty.pLayer) == 2) {
						RemoveAndFree(pStageProperty);
					}
				}
			}
			else {
				pStageProperty.mWaitTime--;
				// Bobbing: when the move animation reads 2, the image heads to the other end. For
				// example, with mY=100 an image at Y=126 or lower goes back up to 116, and from
				// anywhere else it goes to 126, taking 20 steps each way.
				if (ht2Game.HT_GetAnimMoveActive(pStageProperty.pLayer) == 2) {
					if (ht2Game.HT_GetY(pStageProperty.pLayer) >= pStageProperty.mY + 16 + 10) {
						ht2Game.HT_AnimateMoveTo(pStageProperty.pLayer, pStageProperty.mX, pStageProperty.mY + 16, 20, Definition.kANIMATION_SPEED_1, 1);
					}
					else {
						ht2Game.HT_AnimateMoveTo(pStageProperty.pLayer, pStageProperty.mX, pStageProperty.mY + 16 + 10, 20, Definition.kANIMATION_SPEED_1, 1);
					}
				}
				if (!pStageProperty.mIsMoment) {
					// Blinking: each time the alpha animation reads 2, both layers fade the other
					// way, from 1.0 to 0.4 or from 0.4 back to 1.0.
					if (pStageProperty.mWaitTime <= kWAIT_TIME_PREPARE_DISAPPEAR) {
						if (ht2Game.HT_GetAnimAlphaActive(pStageProperty.pLayer) == 2) {
							if (ht2Game.HT_GetAlpha(pStageProperty.pLayer) == 1.0f) {
								ht2Game.HT_AnimateAlpha(pStageProperty.pLayer     , 1.0f, 0.4f, 5, Definition.kANIMATION_SPEED_1, 1);
								ht2Game.HT_AnimateAlpha(pStageProperty.pLayer_Shadow, 1.0f, 0.4f, 5, Definition.kANIMATION_SPEED_1, 1);
							}
							else {
								ht2Game.HT_AnimateAlpha(pStageProperty.pLayer     , 0.4f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 1);
								ht2Game.HT_AnimateAlpha(pStageProperty.pLayer_Shadow, 0.4f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 1);
							}
						}
					}
				}
				else {
					// This runs on the tick that takes the count from 1 to 0. It starts the shrink
					// to 0.1 from the current scale, and the next Work call then waits for it in
					// the branch above.
					if (pStageProperty.mWaitTime <= 0) {
						ht2Game.HT_AnimateScale(pStageProperty.pLayer     , ht2Game.HT_GetScaleX(pStageProperty.pLayer     ), ht2Game.HT_GetScaleY(pStageProperty.pLayer     ), 0.1f, 0.1f, 10, Definition.kANIMATION_SPEED_1, 0);
						ht2Game.HT_AnimateScale(pStageProperty.pLayer_Shadow, ht2Game.HT_GetScaleX(pStageProperty.pLayer_Shadow), ht2Game.HT_GetScaleY(pStageProperty.pLayer_Shadow), 0.1f, 0.1f, 10, Definition.kANIMATION_SPEED_1, 0);
					}
				}
			}
		}
	}

	/**
	 * The sub-lists are emptied without freeing anything. Then each node's obj is freed by walking
	 * pListAll, whose nodes wrap the objects rather than being them, and pListAll is emptied last.
	 */
	public static void Clear() {
		StageProperty pStageProperty;
		pListMoney.Clear();
		pListNormal.Clear();
		HTObject pObject = pListAll.pList.pHead;
		while (pObject != null) {
			pStageProperty = (StageProperty)pObject.obj;
			pStageProperty.dealloc();
			pObject = pObject.next;
		}
		pListAll.Clear();
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static HTObjectList GetListAll() {
		return pListAll;
	}

	public static HTObjectList GetListNormal() {
		return pListNormal;
	}

	public static HTObjectList GetListMoney() {
		return pListMoney;
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

	public static void Pause() {
		StageProperty pStageProperty;
		HTObject pObject = pListAll.pList.pHead;
		while (pObject != null) {
			pStageProperty = (StageProperty)pObject.obj;
			pObject        = pObject.next;
			ht2Game.HT_SetAnimAlphaActive(pStageProperty.pLayer     , (byte)1);
			ht2Game.HT_SetAnimAlphaActive(pStageProperty.pLayer_Shadow , (byte)1);
			ht2Game.HT_SetAnimScaleActive(pStageProperty.pLayer     , (byte)1);
			ht2Game.HT_SetAnimScaleActive(pStageProperty.pLayer_Shadow , (byte)1);
			// Only the image layer's move flag is toggled, since only the image layer is ever
			// moved.
			ht2Game.HT_SetAnimMoveActive(pStageProperty.pLayer      , (byte)1);
		}
	}

	public static void Resume() {
		StageProperty pStageProperty;
		HTObject pObject = pListAll.pList.pHead;
		while (pObject != null) {
			pStageProperty = (StageProperty)pObject.obj;
			pObject        = pObject.next;
			ht2Game.HT_SetAnimAlphaActive(pStageProperty.pLayer     , (byte)0);
			ht2Game.HT_SetAnimAlphaActive(pStageProperty.pLayer_Shadow , (byte)0);
			ht2Game.HT_SetAnimScaleActive(pStageProperty.pLayer     , (byte)0);
			ht2Game.HT_SetAnimScaleActive(pStageProperty.pLayer_Shadow , (byte)0);
			ht2Game.HT_SetAnimMoveActive(pStageProperty.pLayer      , (byte)0);
		}
	}

	// +----------------------------------------------------------------------------------------------------------------------------------------+

}
