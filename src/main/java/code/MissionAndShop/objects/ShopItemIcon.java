/*
 * Creates icon sprites for shop items and level perks from one 12-frame set, tagging each icon
 * with a type and a page number. All icons live in one shared static list, so Init_Resources must
 * run before Add, GetHead, Find or Clear. Add creates a layer and picks its frame from the type.
 * Find looks an icon up by page, and GetHead lets callers walk the list themselves. Clear frees
 * every layer, and Free_Resources drops the frame set and the list.
 */
package code.MissionAndShop.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

// 2D Class
public class ShopItemIcon extends HTObject
{
	/**
	 * Type values are not frame indices: Add maps item types to frames 0 to 3 and level types to
	 * frames 4 to 11, so kLEVEL_ICON_TYPE_DOUBLE_SCORE is 32 but shows frame 6.
	 */
	public static final byte kITEM_ICON_TYPE_FENCE = 0;
	public static final byte kITEM_ICON_TYPE_TIME_SLOWLY = 1;
	public static final byte kITEM_ICON_TYPE_DOUBLE_SCORE = 2;
	public static final byte kITEM_ICON_TYPE_HOUSE = 3;

	public static final byte kLEVEL_ICON_TYPE_ITEM_REBATE = 4;
	public static final byte kLEVEL_ICON_TYPE_HEART = 5;
	public static final byte kLEVEL_ICON_TYPE_DOUBLE_SCORE = 32;
	public static final byte kLEVEL_ICON_TYPE_COMBO_TIME = 6;
	public static final byte kLEVEL_ICON_TYPE_FENCE = 7;
	public static final byte kLEVEL_ICON_TYPE_REVIVAL = 8;
	public static final byte kLEVEL_ICON_TYPE_TIMESLOWLY = 9;
	public static final byte kLEVEL_ICON_TYPE_MOREMONEY = 16;
	private long pCanvas;
	public long pLayer;
	public byte mType;
	/**
	 * Page number that Find matches against; Add does not check it for uniqueness.
	 */
	public int mPage;
	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}

	private static long pFrame = 0;
	private static HTList pList = null;

	public static void Init_Resources(long pTexture)
	{
		float []Rect_Item_Icon = ht2Game.HT_CreateFrameArray(0, 0, 6,	75, 75, 12);
		// The frame set holds 12 frames, matching the indices 0 to 11 that Add selects.
		pFrame = ht2Game.HT_CreateFrame3(pTexture, Rect_Item_Icon, 12);
		pList = new HTList();
	}

	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		pFrame = 0;

		pList = null;
	}

	public static void Add(long Canvas, int x, int y, byte Type, int Page)
	{		
		ShopItemIcon pShopItemIcon = new ShopItemIcon();

		pShopItemIcon.pCanvas = Canvas;
		pShopItemIcon.mType = Type;
		pShopItemIcon.mPage = Page;
		pShopItemIcon.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 150, 150, pFrame, (byte) 1);
		// A type with no case here leaves the layer on whatever frame HT_CreateImageLayer gave it.
		switch(Type)
		{
		case kITEM_ICON_TYPE_FENCE:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 0);
			break;
		case kITEM_ICON_TYPE_TIME_SLOWLY:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 1);
			break;
		case kITEM_ICON_TYPE_DOUBLE_SCORE:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 2);
			break;
		case kITEM_ICON_TYPE_HOUSE:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 3);
			break;
		case kLEVEL_ICON_TYPE_ITEM_REBATE:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 10);
			break;
		case kLEVEL_ICON_TYPE_HEART:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 8);
			break;
		case kLEVEL_ICON_TYPE_DOUBLE_SCORE:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 6);
			break;
		case kLEVEL_ICON_TYPE_COMBO_TIME:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 7);
			break;
		case kLEVEL_ICON_TYPE_FENCE:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 11);
			break;
		case kLEVEL_ICON_TYPE_REVIVAL:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 9);
			break;
		case kLEVEL_ICON_TYPE_TIMESLOWLY:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 5);			
			break;
		case kLEVEL_ICON_TYPE_MOREMONEY:
			ht2Game.HT_SetCurrentFrame(pShopItemIcon.pLayer, 4);
			break;
		}

		AddToList(pShopItemIcon, pList);
	}	

	/**
	 * Exposes the raw list so callers can follow next links; the nodes are invalid after Clear or
	 * Free_Resources.
	 */
	public static HTObject GetHead()
	{
		return pList.pHead;
	}
	
	/**
	 * Returns the first icon with that page, so a later icon with the same page is never found;
	 * returns null when none matches.
	 */
	public static ShopItemIcon Find(int Page)
	{
		HTObject pObject = pList.pHead;
		
		while(pObject != null)
		{
			ShopItemIcon pShopItemIcon = (ShopItemIcon) pObject;
			pObject = pObject.next;
			if(Page == pShopItemIcon.mPage) 
			{
				return pShopItemIcon;
			}
		}
		
		return null;
	}

	public static void Clear()
	{
		HTObject pObject = pList.pHead;

		while (pObject != null)
		{
			ShopItemIcon pShopItemIcon = (ShopItemIcon) pObject;
			pObject = pObject.next;

			RemoveFromList(pShopItemIcon, pList);
			pShopItemIcon.dealloc();
		}
		// Head and tail are reset after the loop so the list reads as empty.
		pList.pHead = null;
		pList.pTail = null;
	}
}
