/*
 * Draws a row of page indicator dots, one per page, each with a second layer stacked at the same
 * spot that starts hidden. AddGroup lays the row out and numbers the pages from 1. SetCurrentPage
 * picks the highlighted dot frame for the matching page and the plain frame for the rest, choosing
 * between two frame pairs by mIsRed. SetNew swaps a prompt's dot for its second layer, and
 * SetCurrentPage swaps it back when that page is selected. Init_Resources must run first, as it
 * builds both frame sets and the shared list.
 */
package code.MissionAndShop.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

public class ShopPagePrompt extends HTObject
{
	/**
	 * Page number starting at 1 when set by AddGroup; Find and SetCurrentPage match on it.
	 */
	private int mPage;
	private long pCanvas;
	private long pLayer;
	private long pLayer_New;
	private static long pFrame;
	private static long pFrame_New;
	
	/**
	 * Selects the alternate frames: dot frames 2 and 3 instead of 0 and 1, and second-layer frame
	 * 0 instead of 1. Set it before calling SetCurrentPage or SetNew, since neither re-reads it
	 * later.
	 */
	public boolean mIsRed;
	
	/**
	 * Each prompt owns two layers, and both are freed here.
	 */
	private void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_New);
		
	}

	private static HTList pList = null;

	public static void Init_Resources(long pTexture)
	{
		float []rect_Page_Prompt =
		{
				256f,287f,9f,9f,
				265f,287f,9f,9f,
				274f,287f,9f,9f,
				283f,287f,9f,9f,
		};
		pFrame = ht2Game.HT_CreateFrame3(pTexture, rect_Page_Prompt, 4);
		
		float []rect_New =
		{
				292f,287f, 15f, 7f,
				307f,287f, 15f, 7f,
		};
		pFrame_New = ht2Game.HT_CreateFrame3(pTexture, rect_New, 2);
		
		pList = new HTList();
	}

	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_New);
		pFrame = 0;
		pFrame_New = 0;		

		pList = null;
	}

	public static void Add(long pCanvas, int x, int y, int Page)
	{		
		ShopPagePrompt pPagePrompt = new ShopPagePrompt();

		pPagePrompt.pCanvas = pCanvas;
		pPagePrompt.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 18, 18, pFrame, (byte) 1);		
		// Both layers share one position, and only one of them is shown at a time.
		pPagePrompt.pLayer_New = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 30, 14, pFrame_New, (byte) 1);
		pPagePrompt.mPage = Page;
		pPagePrompt.mIsRed = false;
		ht2Game.HT_SetVisible(pPagePrompt.pLayer_New, false);
		AddToList(pPagePrompt, pList);
	}	
	
	public static void AddGroup(long pCanvas, int x, int y, int Interval, int CountPage)
	{
		// Lay the prompts out centred on x
		for(int i = 0; i < CountPage; i++)
		{
			// The offset centres the row on x: with CountPage 4, Interval 20 and x 100, the offset
			// is -30, giving 70, 90, 110 and 130; the int cast truncates any half-pixel offsets.
			int X = (int) (-((CountPage - 1)/2.0f) * Interval + Interval * i + x);
			Add(pCanvas, X, y, i+1);
		}
	}

    public static HTObject GetHead()
    {
        return pList.pHead;
    }

    /**
     * Returns the first prompt with that page, or null.
     */
    public static ShopPagePrompt Find(int Page)
    {
        HTObject pObject = pList.pHead;

        
        while (pObject != null)
        {
            ShopPagePrompt pShopPagePrompt = (ShopPagePrompt) pObject;
            pObject = pObject.next;
            if(Page == pShopPagePrompt.mPage)
            {
                return pShopPagePrompt;
            }
        }
        
        return null;
    }
    
	public static void Clear()
	{
		HTObject pObject = pList.pHead;

		while (pObject != null)
		{
			ShopPagePrompt pShopPagePrompt = (ShopPagePrompt) pObject;
			pObject = pObject.next;

			RemoveFromList(pShopPagePrompt, pList);
			pShopPagePrompt.dealloc();
		}
		pList.pHead = null;
		pList.pTail = null;
	}

	/**
	 * A page with no prompt leaves every dot on its unselected frame, 0 or 2.
	 */
	public static void SetCurrentPage(int Page)
	{
		HTObject pObject = pList.pHead;

		while (pObject != null)
		{
			ShopPagePrompt pShopPagePrompt = (ShopPagePrompt) pObject;
			pObject = pObject.next;
			
			if(pShopPagePrompt.mPage == Page)
			{
				// Only the selected page gets its dot back; other prompts keep their second layer
				// showing.
				if(ht2Game.HT_GetVisible(pShopPagePrompt.pLayer_New))
				{
					ht2Game.HT_SetVisible(pShopPagePrompt.pLayer_New, false);
					ht2Game.HT_SetVisible(pShopPagePrompt.pLayer, true);
				}
				
				if(pShopPagePrompt.mIsRed)
				{
					ht2Game.HT_SetCurrentFrame(pShopPagePrompt.pLayer, 3);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pShopPagePrompt.pLayer, 1);
				}
			}
			else
			{
				if(pShopPagePrompt.mIsRed)
				{
					ht2Game.HT_SetCurrentFrame(pShopPagePrompt.pLayer, 2);
				}
				else
				{
					ht2Game.HT_SetCurrentFrame(pShopPagePrompt.pLayer, 0);
				}
			}
		}
	}
	
	/**
	 * The frame chosen here does not follow later changes to mIsRed unless SetNew is called again.
	 */
	public void SetNew()
	{
		ht2Game.HT_SetVisible(pLayer_New, true);
		ht2Game.HT_SetVisible(pLayer, false);
		if(mIsRed)
		{
			ht2Game.HT_SetCurrentFrame(pLayer_New, 0);
		}
		else
		{
			ht2Game.HT_SetCurrentFrame(pLayer_New, 1);
		}
	}
}
