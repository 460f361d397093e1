// Stand-in for the maker's HuiTwo2D engine: its random numbers, the shared shuffled sequence and
// the frame-rate measurement. Draws nothing.
package HuiTwo2D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ht2UnixTime
{
	private static final Random mRandom = new Random();
	private static final ArrayList<Integer> mSequence = new ArrayList<>();
	private static int mCursor;
	private static final long[] mFrameTimes = new long[30];
	private static int mFrameCount;

	/** Uniform in [min, max], both ends included. */
	public static synchronized int HT_UT_Random(int min, int max)
	{
		return max <= min ? min : min + mRandom.nextInt(max - min + 1);
	}

	public static synchronized void HT_UT_CustomSequenceClean()
	{
		mSequence.clear();
		mCursor = 0;
	}

	public static synchronized void HT_UT_CustomSequenceAddNum(int n)
	{
		mSequence.add(n);
	}

	/** Shuffles the added numbers and rewinds. */
	public static synchronized void HT_UT_CustomSequence()
	{
		Collections.shuffle(mSequence, mRandom);
		mCursor = 0;
	}

	public static synchronized void HT_UT_CustomSequenceSeekHead()
	{
		mCursor = 0;
	}

	public static synchronized int HT_UT_CustomSequenceIsEOF()
	{
		return mCursor >= mSequence.size() ? 1 : 0;
	}

	public static synchronized int HT_UT_CustomSequenceMoveToNext()
	{
		return mCursor < mSequence.size() ? mSequence.get(mCursor++) : 0;
	}

	/** Frames per second over the last draws (HT_Draw); 0 until two frames were drawn. */
	public static synchronized int HT_UT_FPS()
	{
		int n = Math.min(mFrameCount, mFrameTimes.length);
		if (n < 2)
			return 0;
		long newest = mFrameTimes[(mFrameCount - 1) % mFrameTimes.length];
		long oldest = mFrameTimes[(mFrameCount - n) % mFrameTimes.length];
		return newest == oldest ? 0 : (int)Math.round((n - 1) * 1e9 / (newest - oldest));
	}

	static synchronized void __Frame()
	{
		mFrameTimes[mFrameCount++ % mFrameTimes.length] = System.nanoTime();
	}
}
