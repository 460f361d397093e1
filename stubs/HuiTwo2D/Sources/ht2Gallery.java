// Stand-in for the maker's HuiTwo2D engine: the paged strip that the shop scrolls. Pages are
// 1-based; it moves its layers to x = baseX - scroll. Draws nothing.
package HuiTwo2D.Sources;

import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2Arithmetic;

import java.util.ArrayList;

public class ht2Gallery
{
	/** How far (x) a drag must go to turn at least one page. */
	private static final float kSWIPE = 30;

	private static int mPageWidth, mPageCount, mPage, mFrames, mTick, mTouchPage;
	private static float mScroll, mFrom, mTo, mLastX, mStartX;
	private static float[] mRect = new float[4];
	private static boolean mIsPlay, mIsTouch;
	private static final ArrayList<Long> mLayers = new ArrayList<>();
	private static final ArrayList<Float> mBaseX = new ArrayList<>();

	public static synchronized void HT_GY_Init(int pageWidth, int pageCount)
	{
		HT_GY_Free();
		mPageWidth = pageWidth;
		mPageCount = pageCount;
		mPage = 1;
	}

	public static synchronized void HT_GY_SetRect(float x, float y, float w, float h)
	{
		mRect = new float[] {x, y, w, h};
	}

	public static synchronized void HT_GY_SetFrame(int frames)
	{
		mFrames = frames;
	}

	public static synchronized void HT_GY_AddLayer(long layer, int page)
	{
		mLayers.add(layer);
		mBaseX.add(ht2Game.HT_GetX(layer) + mScroll);
	}

	public static synchronized void HT_GY_SetImmediatelyPage(int page)
	{
		mPage = __Clamp(page);
		mScroll = (mPage - 1) * mPageWidth;
		mIsPlay = false;
		__Place();
	}

	/** Scrolls to the page over the frames of HT_GY_SetFrame; the page is current at once. */
	public static synchronized void HT_GY_SetCurrentPage(int page)
	{
		mPage = __Clamp(page);
		mFrom = mScroll;
		mTo = (mPage - 1) * mPageWidth;
		mTick = 0;
		mIsPlay = mFrom != mTo;
	}

	public static synchronized int HT_GY_GetCurrentPage()
	{
		return mPage;
	}

	public static synchronized void HT_GY_Control(float x, float y, boolean isHit, boolean isMove, boolean isUp)
	{
		if (isHit && ht2Arithmetic.HT_AC_RectHitsPoint(mRect[0], mRect[1], mRect[2], mRect[3], x, y))
		{
			mIsTouch = true;
			mIsPlay = false;
			mStartX = mLastX = x;
			mTouchPage = mPage;
		}
		else if (isMove && mIsTouch)
		{
			mScroll -= x - mLastX;
			mLastX = x;
			__Place();
		}
		else if (isUp && mIsTouch)
		{
			mIsTouch = false;
			int page = Math.round(mScroll / mPageWidth) + 1;
			if (page == mTouchPage && x - mStartX <= -kSWIPE)
				page++;
			else if (page == mTouchPage && x - mStartX >= kSWIPE)
				page--;
			HT_GY_SetCurrentPage(page);
		}
	}

	/** Advances the scroll one tick and moves the layers. */
	public static synchronized void HT_GY_Work()
	{
		if (mIsPlay)
		{
			mTick++;
			if (mTick >= mFrames)
			{
				mScroll = mTo;
				mIsPlay = false;
			}
			else
				mScroll = mFrom + (mTo - mFrom) * mTick / mFrames;
		}
		__Place();
	}

	public static synchronized boolean HT_GY_IsPlay()
	{
		return mIsPlay;
	}

	public static synchronized boolean HT_GY_IsTouch()
	{
		return mIsTouch;
	}

	/** Forgets every layer without touching them, as they may be freed already. */
	public static synchronized void HT_GY_Free()
	{
		mLayers.clear();
		mBaseX.clear();
		mScroll = 0;
		mIsPlay = false;
		mIsTouch = false;
	}

	private static int __Clamp(int page)
	{
		return Math.max(1, Math.min(page, mPageCount));
	}

	private static void __Place()
	{
		for (int i = 0; i < mLayers.size(); i++)
		{
			long layer = mLayers.get(i);
			ht2Game.HT_SetPosition(layer, mBaseX.get(i) - mScroll, ht2Game.HT_GetY(layer));
		}
	}
}
