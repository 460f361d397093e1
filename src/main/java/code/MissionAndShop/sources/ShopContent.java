/*
 * Builds and runs the shop screen. A horizontally scrolling gallery holds one page per consumable
 * item and one per unlocked upgrade, and a fixed detail panel shows the current page's price,
 * upgrade progress bar, MAX badge, description strip and buy button. Init_Resources cuts static
 * frame handles from shared textures once and Free_Resources releases them, so they must exist
 * before any instance is built and must outlive it. The constructor lays out the icons and page
 * prompts, registers the icon layers with the ht2Gallery pager and opens on page 1; the caller
 * then feeds touches to Control and TouchUp and calls Work each frame. SetCurrentMessage
 * recomputes mPrice and the panel for the current page, and IsTouchBuy charges that cached mPrice,
 * so SetCurrentMessage must run after each page change or purchase.
 */
package code.MissionAndShop.sources;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.Sources.ht2Gallery;
import HuiTwo2D.ht2Game;

import code.Definition;
import code.MissionAndShop.objects.ShopItemIcon;
import code.MissionAndShop.objects.ShopPagePrompt;
import code.publics.object.DeductionCoins;
import code.system.SaveGame;

public class ShopContent
{

/**
 * Result codes of IsTouchBuy. NULL means nothing was attempted or the item or level is already at
 * its cap, SUCCESS means Money was charged, and NOT_ENOUGH_MONEY means the cap allowed a purchase
 * but Money was below mPrice.
 */
public final static byte kSHOP_BUY_TYPE_NULL			= 0;
public final static byte kSHOP_BUY_TYPE_SUCCESS			= 1;
public final static byte kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY= 2;
/**
 * Frame handles are static and shared by every instance; zero means not created yet or already
 * freed.
 */
private static long pFrame_Price_Sign = 0;
private static long pFrame_Number = 0;

private static long pFrame_ProgressBar_Back = 0;
private static long pFrame_ProgressBar = 0;

private static long pFrame_Button_Buy = 0;

private static long pFrame_MAX = 0;
private static long pFrame_Select = 0;

private static long pFrame_Explain = 0;

/**
 * Centre canvas, kept so that IsTouchBuy can spawn the DeductionCoins effect on it.
 */
private long pCanvas= 0;

/**
 * Highlight behind the current page's icon; Work toggles its visibility and its pulse.
 */
private long pLayer_Select = 0;

private long pLayer_Number = 0;

private long pLayer_ProgressBar_Back = 0;
private long pLayer_ProgressBar = 0;

/**
 * Badge shown only while an upgrade is at or above its level cap.
 */
private long pLayer_MAX = 0;

private long pLayer_Button_Buy = 0;

/**
 * Description strip, switched by frame index in __SetCurrentMessage.
 */
private long pLayer_Explain = 0;

/**
 * Price of the current page after the seven-digit cap and the rebate; IsTouchBuy charges exactly
 * this value.
 */
private int mPrice = 0;
/**
 * Touch-down x saved by Control and compared in TouchUp to tell a tap from a drag.
 */
private float mX = 0;

/**
 * Each rect array holds x, y, width and height per frame, and the count passed to HT_CreateFrame3
 * must equal the array length divided by 4, e.g. 40 floats for the 10 digits.
 */
public static void Init_Resources(long pTextureNumber, long pTextureShop, long pTextureShopIcon, long pTextureExplanation)
{
	float rect_Price_Sign[] = {156,170,16,18.5f};
	pFrame_Price_Sign = ht2Game.HT_CreateFrame3(pTextureNumber, rect_Price_Sign, 1);
	
	// Ten 11-pixel-wide digit cells side by side, so frame i sits at x = 11*i and matches position
	// i in the "0123456789" font string the constructor gives the price layer.
	float rect_Number[] = 
	{
		0,0,	11,10.5f, 11,0,	11,10.5f, 22,0,	11,10.5f, 33,0,	11,10.5f, 
		44,0,	11,10.5f, 55,0,	11,10.5f, 66,0,	11,10.5f, 77,0,	11,10.5f,
		88,0,	11,10.5f, 99,0,	11,10.5f,
	};
	pFrame_Number = ht2Game.HT_CreateFrame3(pTextureNumber, rect_Number, 10);
	
	float rect_ProgressBar_Back[] = {350,304,117,17};
	pFrame_ProgressBar_Back = ht2Game.HT_CreateFrame3(pTextureShop, rect_ProgressBar_Back, 1);
	
	float rect_ProgressBar[] = {350,287,117,17};
	pFrame_ProgressBar = ht2Game.HT_CreateFrame3(pTextureShop, rect_ProgressBar, 1);
	
	float rect_MAX[] = {350,321,32,11};
	pFrame_MAX = ht2Game.HT_CreateFrame3(pTextureShop, rect_MAX, 1);
	
	// Frames 0 and 1 are the two highlight styles Work picks between: 0 for consumable items and 1
	// for upgrades.
	float rect_Select[] = 
	{
		256,342.5f,		80,80,
		336,342.5f,		80,80,
	};
	pFrame_Select = ht2Game.HT_CreateFrame3(pTextureShop, rect_Select, 2);
	
	// Frame 1 is used on consumable pages and frame 0 on upgrade pages, as set at the end of
	// __SetCurrentMessage.
	float rect_Button_Buy[] = 
	{
		256,296,		47,46,
		303,296,		47,46,
	};
	pFrame_Button_Buy = ht2Game.HT_CreateFrame3(pTextureShop, rect_Button_Buy, 2);
	
	// Both branches build 12 strips of 634x30; the Chinese set starts at y 0 and the other at y
	// 360 with the same row order, so a frame index means the same entry in either language. Rows
	// 6 to 11 are listed out of y order, so __SetCurrentMessage selects by frame index, not by
	// texture row.
	if (Definition.mIsLanguagesZH == true)
	{
		float rect_Explain[] = 
		{
			0,0,	634,30,
			0,30,	634,30,
			0,60,	634,30,
			0,90,	634,30,
			0,120,	634,30,
			0,150,	634,30,
			
			0,180,	634,30,
			0,270,	634,30,
			0,210,	634,30,
			0,300,	634,30,
			0,240,	634,30,
			0,330,	634,30,
		};
		pFrame_Explain = ht2Game.HT_CreateFrame3(pTextureExplanation, rect_Explain, 12);
	}
	else
	{
		float rect_Explain[] = 
		{
			0,360,	634,30,
			0,390,	634,30,
			0,420,	634,30,
			0,450,	634,30,
			0,480,	634,30,
			0,510,	634,30,
			
			0,540,	634,30,
			0,630,	634,30,
			0,570,	634,30,
			0,660,	634,30,
			0,600,	634,30,
			0,690,	634,30,
		};
		pFrame_Explain = ht2Game.HT_CreateFrame3(pTextureExplanation, rect_Explain, 12);
	}
	
	// The companion classes cut their own frames from the same textures, and Free_Resources
	// releases them in the same grouping.
	ShopItemIcon.Init_Resources(pTextureShopIcon);
	ShopPagePrompt.Init_Resources(pTextureShop);
	DeductionCoins.Init_Resources(pTextureNumber);
}

/**
 * Frees every static frame and zeroes the handles. Call it only once no ShopContent layers still
 * use them; Init_Resources must run again before another instance is built.
 */
public static void Free_Resources()
{
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Price_Sign); 
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Number);
	pFrame_Price_Sign = 0;
	pFrame_Number = 0;
	
	ht2Game.HT_RemoveAndFreeFrame(pFrame_ProgressBar_Back);
	ht2Game.HT_RemoveAndFreeFrame(pFrame_ProgressBar);
	ht2Game.HT_RemoveAndFreeFrame(pFrame_MAX);
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Select);
	pFrame_ProgressBar_Back = 0;
	pFrame_ProgressBar = 0;
	pFrame_MAX = 0;
	pFrame_Select = 0;
	
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Buy);
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Explain);
	pFrame_Button_Buy = 0;
	pFrame_Explain = 0;
	
	ShopItemIcon.Free_Resources();
	ShopPagePrompt.Free_Resources();
	DeductionCoins.Free_Resources();
}

/**
 * Canvas_Back carries the scrolling icons and the highlight, and Canvas_Center carries the fixed
 * detail panel. Every layer below is built from the static frames, so Init_Resources must already
 * have run.
 */
public ShopContent(long Canvas_Back, long Canvas_Center)
{
	String font = "0123456789";
	
	pCanvas = Canvas_Center;
	
	// The highlight is created at page 1's slot and drawn at 160x160, twice its 80x80 frame.
	pLayer_Select = ht2Game.HT_CreateImageLayer(Canvas_Back, -6, 85, 150+10, 150+10, pFrame_Select, (byte)(1));
	
	// Pages are 1-based, and page n sits at x = -6 + (n-1)*150, e.g. page 3 at 294. The four
	// consumables always take pages 1 to 4, and each unlocked upgrade takes the next page in the
	// order below. PageCount therefore ends between 4 and 12, and locked upgrades leave no gaps.
	int PageCount = 0;
	final int PageWidth = 150;
	{//Init Shop Item Icon
		PageCount++;
		ShopItemIcon.Add(Canvas_Back, -6, 85, ShopItemIcon.kITEM_ICON_TYPE_HOUSE, PageCount);
		PageCount++;
		ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE, PageCount);
		PageCount++;
		ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY, PageCount);
		PageCount++;
		ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kITEM_ICON_TYPE_FENCE, PageCount);
		// Any lock state other than kSYS_DATA_LOCK adds the page, including kSYS_DATA_UNLOCK_NEW.
		if(SaveGame.UnLock_Level_MoreMoney != SaveGame.kSYS_DATA_LOCK)
		{	
			PageCount++;
			ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY, PageCount);
		}
		if(SaveGame.UnLock_Level_TimeSlowly != SaveGame.kSYS_DATA_LOCK)
		{	
			PageCount++;
			ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY, PageCount);
		}
		if(SaveGame.UnLock_Level_DoubleScore != SaveGame.kSYS_DATA_LOCK)
		{	
			PageCount++;
			ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE, PageCount);
		}
    	if(SaveGame.UnLock_Level_Combo_Time != SaveGame.kSYS_DATA_LOCK)
		{	
			PageCount++;
			ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME, PageCount);
		}
		if(SaveGame.UnLock_Level_Heart != SaveGame.kSYS_DATA_LOCK)
		{	
			PageCount++;
			ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kLEVEL_ICON_TYPE_HEART, PageCount);
		}
		if(SaveGame.UnLock_Level_Revival != SaveGame.kSYS_DATA_LOCK)
		{	
			PageCount++;
			ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL, PageCount);
		}
		if(SaveGame.UnLock_Level_Item_Rebate != SaveGame.kSYS_DATA_LOCK)
		{	
			PageCount++;
			ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE, PageCount);
		}
		if(SaveGame.UnLock_Level_Fence != SaveGame.kSYS_DATA_LOCK)
		{	
			PageCount++;
			ShopItemIcon.Add(Canvas_Back, -6+(PageCount-1)*PageWidth, 85, ShopItemIcon.kLEVEL_ICON_TYPE_FENCE, PageCount);
		}
	}
	
	// Panel layers are drawn at twice their frame size, e.g. the bar frame is 117 wide and its
	// layer 234. The price sign's layer handle is not kept, so the sign is never changed after
	// this.
	ht2Game.HT_CreateImageLayer(Canvas_Center, -193-163, -90, 32, 37, pFrame_Price_Sign, (byte)(1));
	// String layer that renders the price digits through the 10-frame number strip;
	// __SetCurrentMessage writes its text.
	pLayer_Number = ht2Game.HT_CreateStrLayer(Canvas_Center, -193-141, -90, 22, 22, (byte)(1), pFrame_Number, font, (byte)(1));
	
	// The bar's back and fill share one position, and __SetClipRight later narrows the fill using
	// the back's position as its anchor.
	pLayer_ProgressBar_Back = ht2Game.HT_CreateImageLayer(Canvas_Center, -117+37, -90, 234, 34, pFrame_ProgressBar_Back, (byte)(1));
	pLayer_ProgressBar = ht2Game.HT_CreateImageLayer(Canvas_Center, -117+37, -90, 234, 34, pFrame_ProgressBar, (byte)(1));
	
	pLayer_MAX = ht2Game.HT_CreateImageLayer(Canvas_Center, -3, -91, 64, 22, pFrame_MAX, (byte)(1));
	
	
	// This layer is the hit area IsTouchBuy tests for the buy button.
	pLayer_Button_Buy = ht2Game.HT_CreateImageLayer(Canvas_Center, 320, -90-22, 94, 92, pFrame_Button_Buy, (byte)(1));
	pLayer_Explain = ht2Game.HT_CreateImageLayer(Canvas_Center, -56, -140, 634, 30, pFrame_Explain, (byte)(1));
	
	
	// Init shop Item Prompt	
	ShopPagePrompt.AddGroup(Canvas_Center, -6, -40, 75, PageCount);
	
	// The gallery needs its page width and count before any layers are added. The 18-frame value
	// is scaled by kSPEED_HALVE and truncated to int.
	ht2Gallery.HT_GY_Init(PageWidth, PageCount);
	ht2Gallery.HT_GY_SetRect(0, 80, 900, 240);
	ht2Gallery.HT_GY_SetFrame((int)(18*Definition.kSPEED_HALVE));
	
	{//Control Shop Item Icon
		// Walks the ShopItemIcon list, assigning each icon's layer to its page and styling the
		// matching page prompt. pObject advances before the node is used.
		HTObject pObject = ShopItemIcon.GetHead();
		while (pObject != null)
		{
			ShopItemIcon pShopItemIcon = (ShopItemIcon)pObject;
			pObject = pObject.next;
			
			ht2Gallery.HT_GY_AddLayer(pShopItemIcon.pLayer, pShopItemIcon.mPage);
			
			
			
			// Prompts are looked up by page number. An icon whose page has no prompt is still
			// added to the gallery but stays unstyled.
			ShopPagePrompt pShopPagePrompt = ShopPagePrompt.Find(pShopItemIcon.mPage);
			
			if (pShopPagePrompt != null)
			{
				// Prompts for upgrade pages are marked red and those for consumable pages are not.
				switch (pShopItemIcon.mType)
				{
				case ShopItemIcon.kITEM_ICON_TYPE_FENCE:
				case ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY:
				case ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE:
				case ShopItemIcon.kITEM_ICON_TYPE_HOUSE:
					pShopPagePrompt.mIsRed = false;
					break;
				case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
				case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
				case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
				case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
				case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
				case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
				case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
				case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
					pShopPagePrompt.mIsRed = true;
					break;
				}
				
				// Only upgrades whose lock state is kSYS_DATA_UNLOCK_NEW get the new marker;
				// consumables never do.
				switch (pShopItemIcon.mType)
				{
				case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
					if (SaveGame.UnLock_Level_Item_Rebate == SaveGame.kSYS_DATA_UNLOCK_NEW)
					{
						pShopPagePrompt.SetNew();
					}
					break;
				case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
					if (SaveGame.UnLock_Level_Heart == SaveGame.kSYS_DATA_UNLOCK_NEW)
					{
						pShopPagePrompt.SetNew();
					}
					break;
				case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
					if (SaveGame.UnLock_Level_Combo_Time == SaveGame.kSYS_DATA_UNLOCK_NEW)
					{
						pShopPagePrompt.SetNew();
					}
					break;
				case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
					if (SaveGame.UnLock_Level_Fence == SaveGame.kSYS_DATA_UNLOCK_NEW)
					{
						pShopPagePrompt.SetNew();
					}
					break;
				case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
					if (SaveGame.UnLock_Level_Revival == SaveGame.kSYS_DATA_UNLOCK_NEW)
					{
						pShopPagePrompt.SetNew();
					}
					break;
				case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
					if (SaveGame.UnLock_Level_TimeSlowly == SaveGame.kSYS_DATA_UNLOCK_NEW)
					{
						pShopPagePrompt.SetNew();
					}
					break;
				case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
					if (SaveGame.UnLock_Level_MoreMoney == SaveGame.kSYS_DATA_UNLOCK_NEW)
					{
						pShopPagePrompt.SetNew();
					}
					break;
				case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
					if (SaveGame.UnLock_Level_DoubleScore == SaveGame.kSYS_DATA_UNLOCK_NEW)
					{
						pShopPagePrompt.SetNew();
					}
					break;
				}
			}
		}
	}
	
	// Jumps to page 1 without animation, so SetCurrentMessage below fills the panel for the first
	// consumable.
	ht2Gallery.HT_GY_SetImmediatelyPage(1);
	
    SetCurrentMessage();
	
	__Init();
}

/**
 * Clears the icon, prompt and coin lists and the gallery, and leaves the static frames to
 * Free_Resources.
 */
public void dealloc()
{
	ShopItemIcon.Clear();
	ShopPagePrompt.Clear();
	DeductionCoins.Clear();
	
	ht2Gallery.HT_GY_Free();
}

/**
 * Only hides the highlight; the next Work call with the gallery idle shows it again.
 */
public void Reset()
{
	ht2Game.HT_SetVisible(pLayer_Select, false);
}

/**
 * Remembers the touch-down x, then forwards every event to the gallery, which does the dragging.
 */
public void Control(float x, float y, boolean isHit, boolean isMove, boolean isUp)
{
	if (isHit)
	{
		mX = x;
	}
	ht2Gallery.HT_GY_Control(x, y, isHit, isMove, isUp);
}

/**
 * Picks the first icon under the release point and asks the gallery to move to its page. For
 * example, a touch down at x 100 and up at 130 falls outside the 25-pixel window, counts as a
 * drag, and picks nothing.
 */
public void TouchUp(float x, float y)
{
	HTObject pObject = ShopItemIcon.GetHead();
	while (pObject != null)
	{
		ShopItemIcon pShopItemIcon = (ShopItemIcon)pObject;
		pObject = pObject.next;
		
		// Only a tap (little horizontal movement since touch down) selects an icon
		if (	mX-25 <= x && x  <= mX+25
				&& 	ht2Game.HT_ObjectHitsPoint(pShopItemIcon.pLayer,x, y) == true)
			{
				ht2Gallery.HT_GY_SetCurrentPage(pShopItemIcon.mPage);
				break;
			}
	}
}

/**
 * Advances the gallery, then drives the highlight. While visible it pulses and hides as soon as
 * the gallery scrolls or is touched; while hidden it reappears once the gallery is idle on a page
 * that has an icon.
 */
public void Work()
{
	ht2Gallery.HT_GY_Work();
	
	if (ht2Game.HT_GetVisible(pLayer_Select) == true)
	{
		// When the scale animation reports state 2, the next leg starts: back to 1 if the scale is
		// above 1, otherwise up to 1.05. The highlight thus keeps swinging between 1 and 1.05, 15
		// steps each way.
		if (ht2Game.HT_GetAnimScaleActive(pLayer_Select) == 2)
		{
			if (ht2Game.HT_GetScaleX(pLayer_Select) > 1)
			{
				ht2Game.HT_AnimateScale(pLayer_Select, ht2Game.HT_GetScaleX(pLayer_Select), ht2Game.HT_GetScaleY(pLayer_Select), 1, 1, 15, Definition.kANIMATION_SPEED_1, 1);
			}
			else
			{
				ht2Game.HT_AnimateScale(pLayer_Select, ht2Game.HT_GetScaleX(pLayer_Select), ht2Game.HT_GetScaleY(pLayer_Select), 1.05f, 1.05f, 15, Definition.kANIMATION_SPEED_1, 1);
			}
		}
		
		if (ht2Gallery.HT_GY_IsPlay() == true || ht2Gallery.HT_GY_IsTouch() == true)
		{
			// Setting state 2 and scale 1 here makes the pulse restart from 1 toward 1.05 when the
			// highlight is shown again.
			ht2Game.HT_SetAnimScaleActive(pLayer_Select, (byte)(2));
			ht2Game.HT_SetScale(pLayer_Select, 1, 1);
			ht2Game.HT_SetVisible(pLayer_Select, false);
		}
	}
	else
	{
		// If no icon is on the current page, the highlight stays hidden.
		if (ht2Gallery.HT_GY_IsPlay() == false && ht2Gallery.HT_GY_IsTouch() == false)
		{
			ShopItemIcon pShopItemIcon = null;
			HTObject pObject = ShopItemIcon.Find(ht2Gallery.HT_GY_GetCurrentPage());
			if (pObject != null)
	    	{
	    		pShopItemIcon = (ShopItemIcon)pObject;
	    	}
			
			if (pShopItemIcon != null)
			{
				ht2Game.HT_SetVisible(pLayer_Select, true);
				
				// Frame 0 marks consumables and frame 1 upgrades, matching the prompt colouring in
				// the constructor.
				switch (pShopItemIcon.mType)
		    	{
		    	case ShopItemIcon.kITEM_ICON_TYPE_FENCE:
		    	case ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY:
		    	case ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE:
		    	case ShopItemIcon.kITEM_ICON_TYPE_HOUSE:
		    		ht2Game.HT_SetCurrentFrame(pLayer_Select, 0);
		    		break;
		    	case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
		    	case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
		    	case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
		    	case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
		    	case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
		    	case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
		    	case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
		    	case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
		    		ht2Game.HT_SetCurrentFrame(pLayer_Select, 1);
		    		break;
		    	}
			}
		}
	}
	
	// Coin effects spawned by IsTouchBuy advance here every frame, whatever the highlight state.
	DeductionCoins.Work();
}

/**
 * Syncs the page prompts and detail panel with the gallery's current page and returns that icon's
 * type. If the page has no icon it returns kSHOP_BUY_TYPE_NULL (0), and mPrice and the panel keep
 * their previous values.
 */
public byte SetCurrentMessage()
{	
	byte type = kSHOP_BUY_TYPE_NULL;
	HTObject pObject = ShopItemIcon.Find(ht2Gallery.HT_GY_GetCurrentPage());
	if (pObject != null)
	{
		ShopItemIcon pShopItemIcon = (ShopItemIcon)pObject;
		ShopPagePrompt.SetCurrentPage(ht2Gallery.HT_GY_GetCurrentPage());
		__SetCurrentMessage(pShopItemIcon.mType);
		
		type = pShopItemIcon.mType;
	}
	return (type);
}

/**
 * Buys on the current page when the buy button is hit and the gallery is not animating. Each case
 * checks its cap first (kITEM_LIMIT for a consumable count, the level max for an upgrade) and
 * returns kSHOP_BUY_TYPE_NULL at the cap without touching Money. Only below the cap does Money >=
 * mPrice decide between success and not enough money.
 */
public byte IsTouchBuy(int x, int y)
{
	int type = kSHOP_BUY_TYPE_NULL;

	if (!ht2Gallery.HT_GY_IsPlay())
	{
		HTObject pObject = ShopItemIcon.Find(ht2Gallery.HT_GY_GetCurrentPage());
		if (pObject != null)
    	{
    		ShopItemIcon pShopItemIcon = (ShopItemIcon)pObject;
    		
    		if (ht2Game.HT_ObjectHitsPoint(pLayer_Button_Buy, x, y))
        	{	
        		// The cached mPrice is charged and not recomputed here. SetCurrentMessage must run
        		// after a success so the panel and the next charge reflect the new count or level.
        		switch (pShopItemIcon.mType)
        		{
        		case ShopItemIcon.kITEM_ICON_TYPE_FENCE:
        			if (SaveGame.Item_Fence < Definition.kITEM_LIMIT)
        			{
	            		if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			// Consumable counts go through SaveGame setters, while upgrade levels
	            			// below are incremented on the fields directly.
	            			SaveGame.SetItemFence(SaveGame.Item_Fence+1);
	            			// The coin effect starts at the buy button's position on the centre
	            			// canvas and shows the amount charged.
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY:
        			if (SaveGame.Item_TimeSlowly < Definition.kITEM_LIMIT)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.SetItemTimeSlowly(SaveGame.Item_TimeSlowly+1);
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE:
        			if (SaveGame.Item_DoubleScore < Definition.kITEM_LIMIT)
        			{
	            		if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.SetItemDoubleScore(SaveGame.Item_DoubleScore+1);
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kITEM_ICON_TYPE_HOUSE:
        			if (SaveGame.Item_House < Definition.kITEM_LIMIT)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.SetItemHouse(SaveGame.Item_House+1);
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
        			// Example: with Level_Item_Rebate at 2 and below its max, Money 500 and mPrice
        			// 300, Money becomes 200 and the level becomes 3.
        			if (SaveGame.Level_Item_Rebate < Definition.kLEVEL_MAX_ITEM_REBATE)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.Level_Item_Rebate ++;
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
        			if (SaveGame.Level_Heart < Definition.kLEVEL_MAX_HEART)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.Level_Heart ++;
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
        			if (SaveGame.Level_Combo_Time < Definition.kLEVEL_MAX_COMBO_TIME)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.Level_Combo_Time ++;
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
        			if (SaveGame.Level_Fence < Definition.kLEVEL_MAX_FENCE)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.Level_Fence ++;
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
        			if (SaveGame.Level_Revival < Definition.kLEVEL_MAX_REVIVAL)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.Level_Revival ++;
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
        			if (SaveGame.Level_TimeSlowly < Definition.kLEVEL_MAX_TIME_SLOWLY)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.Level_TimeSlowly ++;
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
        			if (SaveGame.Level_MoreMoney < Definition.kLEVEL_MAX_MORE_MONEY)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.Level_MoreMoney ++;
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
        			if (SaveGame.Level_DoubleScore < Definition.kLEVEL_MAX_DOUBLE_SCORE)
        			{
	        			if (SaveGame.Money >= mPrice)
	            		{
	            			SaveGame.Money -= mPrice;
	            			SaveGame.Level_DoubleScore ++;
	            			DeductionCoins.Add(pCanvas, (int)(ht2Game.HT_GetX(pLayer_Button_Buy)), (int)(ht2Game.HT_GetY(pLayer_Button_Buy)), 1, mPrice, false);
	            			type = kSHOP_BUY_TYPE_SUCCESS;
	            		}
	            		else
	            		{
	            			type = kSHOP_BUY_TYPE_NOT_ENOUGH_MONEY;
	            		}
        			}
            		break;
        		}
        	}
    	}
	}
	
	
	return ((byte)type);
}



private void __Init()
{
	;
}

/**
 * Fills the panel for one icon type in a fixed order: price, cap, rebate, price text, progress
 * bar, MAX badge, description strip, then buy button frame. A type matching no case leaves mPrice
 * and the frames as they were, but the bar is still shown and clipped to zero and the badge
 * hidden.
 */
private void __SetCurrentMessage(byte type)
{
	switch (type)
	{
	case ShopItemIcon.kITEM_ICON_TYPE_FENCE:
		mPrice = Definition.kITEM_PRICE_FENCE;
		break;
	case ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY:
		mPrice = Definition.kITEM_PRICE_TIME_SLOWLY;
		break;
	case ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE:
		mPrice = Definition.kITEM_PRICE_DOUBLE_SCORE;
		break;
	case ShopItemIcon.kITEM_ICON_TYPE_HOUSE:
		mPrice = Definition.kITEM_PRICE_HOUSE;
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
		// Upgrade prices are looked up by current level, including a level already at its max.
		// Each table therefore needs an entry at every level from 0 up to and including its max.
		mPrice = Definition.mLEVEL_PRICE_ITEM_REBATE[SaveGame.Level_Item_Rebate];
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
		mPrice = Definition.mLEVEL_PRICE_HEART[SaveGame.Level_Heart];
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
		mPrice = Definition.mLEVEL_PRICE_COMBO_TIME[SaveGame.Level_Combo_Time];
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
		mPrice = Definition.mLEVEL_PRICE_FENCE[SaveGame.Level_Fence];
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
		mPrice = Definition.mLEVEL_PRICE_REVIVAL[SaveGame.Level_Revival];
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
		mPrice = Definition.mLEVEL_PRICE_TIME_SLOWLY[SaveGame.Level_TimeSlowly];
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
		mPrice = Definition.mLEVEL_PRICE_MORE_MONEY[SaveGame.Level_MoreMoney];
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
		mPrice = Definition.mLEVEL_PRICE_DOUBLE_SCORE[SaveGame.Level_DoubleScore];
		break;
	}
    
    // Caps the price at 9999999, seven digits, before the rebate is taken off.
    if (mPrice > 9999999)
    {
    	mPrice = 9999999;
    }
    
    // Consumable items get 10% off per rebate level
    switch (type)
    {
    case ShopItemIcon.kITEM_ICON_TYPE_FENCE:
    case ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY:
    case ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE:
    case ShopItemIcon.kITEM_ICON_TYPE_HOUSE:
    	if (SaveGame.Level_Item_Rebate > 0)
    	{
    		// Math.floor rounds the discount down, and the compound assignment narrows the result
    		// back to int. For example, price 500 at rebate level 1 loses 50 and becomes 450.
    		mPrice -= Math.floor(mPrice*0.1f*SaveGame.Level_Item_Rebate);
    	}
    	break;
    }
    
    String Str_Price = ""+mPrice;
	
	ht2Game.HT_SetText(pLayer_Number, Str_Price);
	
	// Both bar layers are shown by default and hidden just below for consumables, which have no
	// level.
	ht2Game.HT_SetVisible(pLayer_ProgressBar_Back, true);
	ht2Game.HT_SetVisible(pLayer_ProgressBar, true);
	// Percent is the level divided by its max as a float, e.g. level 2 of max 5 gives 0.4; it
	// stays 0 for consumables.
	float Percent = 0;
	switch (type)
	{
	case ShopItemIcon.kITEM_ICON_TYPE_FENCE:
	case ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY:
	case ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE:
	case ShopItemIcon.kITEM_ICON_TYPE_HOUSE:
		ht2Game.HT_SetVisible(pLayer_ProgressBar_Back, false);
		ht2Game.HT_SetVisible(pLayer_ProgressBar, false);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
		Percent = SaveGame.Level_Item_Rebate*1.0f/Definition.kLEVEL_MAX_ITEM_REBATE;
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
		Percent = SaveGame.Level_Heart*1.0f/Definition.kLEVEL_MAX_HEART;
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
		Percent = SaveGame.Level_Combo_Time*1.0f/Definition.kLEVEL_MAX_COMBO_TIME;
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
		Percent = SaveGame.Level_Fence*1.0f/Definition.kLEVEL_MAX_FENCE;
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
		Percent = SaveGame.Level_Revival*1.0f/Definition.kLEVEL_MAX_REVIVAL;
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
		Percent = SaveGame.Level_TimeSlowly*1.0f/Definition.kLEVEL_MAX_TIME_SLOWLY;
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
		Percent = SaveGame.Level_MoreMoney*1.0f/Definition.kLEVEL_MAX_MORE_MONEY;
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
		Percent = SaveGame.Level_DoubleScore*1.0f/Definition.kLEVEL_MAX_DOUBLE_SCORE;
		break;
	}
	// Narrows the fill to Percent of the 234-pixel bar, anchored to the back layer's position.
	__SetClipRight(pLayer_ProgressBar, ht2Game.HT_GetX(pLayer_ProgressBar_Back), ht2Game.HT_GetY(pLayer_ProgressBar_Back), 234, Percent);
	
	// MAX is hidden first and shown only for an upgrade at or above its max, so consumables never
	// show it.
	ht2Game.HT_SetVisible(pLayer_MAX, false);
	switch (type)
	{
	case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
		if (SaveGame.Level_Item_Rebate >= Definition.kLEVEL_MAX_ITEM_REBATE)
		{
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
		if (SaveGame.Level_Heart >= Definition.kLEVEL_MAX_HEART)
		{
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
		if (SaveGame.Level_Combo_Time >= Definition.kLEVEL_MAX_COMBO_TIME)
		{
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
		if (SaveGame.Level_Fence >= Definition.kLEVEL_MAX_FENCE)
		{
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
		if (SaveGame.Level_Revival >= Definition.kLEVEL_MAX_REVIVAL)
		{
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
		if (SaveGame.Level_TimeSlowly >= Definition.kLEVEL_MAX_TIME_SLOWLY)
		{
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
		if (SaveGame.Level_MoreMoney >= Definition.kLEVEL_MAX_MORE_MONEY)
		{
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
		if (SaveGame.Level_DoubleScore >= Definition.kLEVEL_MAX_DOUBLE_SCORE)
		{
			ht2Game.HT_SetVisible(pLayer_MAX, true);
		}
		break;
	}
	
	
    // Picks the description strip by frame index into the table built in Init_Resources.
    switch (type)
	{
	case ShopItemIcon.kITEM_ICON_TYPE_FENCE:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 8);
		break;
	case ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 10);
		break;
	case ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 9);
		break;
	case ShopItemIcon.kITEM_ICON_TYPE_HOUSE:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 11);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 6);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 4);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 3);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 7);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 5);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 1);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 0);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
		ht2Game.HT_SetCurrentFrame(pLayer_Explain, 2);
		break;
	}
    
    // Buy button uses frame 1 for consumables and frame 0 for upgrades.
    switch (type)
	{
	case ShopItemIcon.kITEM_ICON_TYPE_FENCE:
	case ShopItemIcon.kITEM_ICON_TYPE_TIME_SLOWLY:
	case ShopItemIcon.kITEM_ICON_TYPE_DOUBLE_SCORE:
	case ShopItemIcon.kITEM_ICON_TYPE_HOUSE:
		ht2Game.HT_SetCurrentFrame(pLayer_Button_Buy, 1);
		break;
	case ShopItemIcon.kLEVEL_ICON_TYPE_ITEM_REBATE:
	case ShopItemIcon.kLEVEL_ICON_TYPE_HEART:
	case ShopItemIcon.kLEVEL_ICON_TYPE_COMBO_TIME:
	case ShopItemIcon.kLEVEL_ICON_TYPE_FENCE:
	case ShopItemIcon.kLEVEL_ICON_TYPE_REVIVAL:
	case ShopItemIcon.kLEVEL_ICON_TYPE_TIMESLOWLY:
	case ShopItemIcon.kLEVEL_ICON_TYPE_MOREMONEY:
	case ShopItemIcon.kLEVEL_ICON_TYPE_DOUBLE_SCORE:
		ht2Game.HT_SetCurrentFrame(pLayer_Button_Buy, 0);
		break;
	}
}


// Shrinks the layer to the given fraction of width, keeping its left edge aligned with x
private void __SetClipRight(long pLayer, float x, float y, int width, float Percentage)
{
	// Example: width 234 at 0.5 gives 117, which is bumped to the even 118. OffsetX is then
	// round(116*0.5) = 58, so the layer is placed 58 left of x. Rounding odd widths up keeps
	// width-curWidth even for an even width, so the halving is exact.
	int curWidth = Math.round(width*Percentage);
	if (curWidth%2 != 0)
	{
		curWidth ++;
	}
	int ClipRight = curWidth;
	
	// The clip and the layer width get the same value, and a Percentage of 0 gives 0 for both.
	ht2Game.HT_SetFrameClipRight(pLayer, ClipRight);
	ht2Game.HT_SetWidth(pLayer, curWidth);
	int OffsetX = Math.round((width-curWidth)*0.5f);
	ht2Game.HT_SetPosition(pLayer, x-OffsetX, y);
}


}
