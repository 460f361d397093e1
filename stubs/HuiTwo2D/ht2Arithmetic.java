// Stand-in for the maker's HuiTwo2D engine: its geometry helpers. Rectangles are centre-based
// (x, y, w, h). Draws nothing.
package HuiTwo2D;

public class ht2Arithmetic
{
	private static float mResultX, mResultY, mResultW, mResultH;

	public static boolean HT_AC_RectHitsPoint(float x, float y, float w, float h, float px, float py)
	{
		return Math.abs(px - x) <= w / 2 && Math.abs(py - y) <= h / 2;
	}

	public static boolean HT_AC_RectHitsRect(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2)
	{
		return Math.abs(x1 - x2) < (w1 + w2) / 2 && Math.abs(y1 - y2) < (h1 + h2) / 2;
	}

	/** The same test; on a hit it keeps the overlap rectangle for HT_AC_GetResult*. */
	public static synchronized boolean HT_AC_RectHitsRectHaveResult(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2)
	{
		if (!HT_AC_RectHitsRect(x1, y1, w1, h1, x2, y2, w2, h2))
			return false;
		float left = Math.max(x1 - w1 / 2, x2 - w2 / 2), right = Math.min(x1 + w1 / 2, x2 + w2 / 2);
		float bottom = Math.max(y1 - h1 / 2, y2 - h2 / 2), top = Math.min(y1 + h1 / 2, y2 + h2 / 2);
		mResultX = (left + right) / 2;
		mResultY = (bottom + top) / 2;
		mResultW = right - left;
		mResultH = top - bottom;
		return true;
	}

	public static synchronized float HT_AC_GetResultX() { return mResultX; }
	public static synchronized float HT_AC_GetResultY() { return mResultY; }
	public static synchronized float HT_AC_GetResultW() { return mResultW; }
	public static synchronized float HT_AC_GetResultH() { return mResultH; }

	/** True when the segment (x1,y1)-(x2,y2) touches the filled rectangle (clipped as Liang-Barsky does). */
	public static boolean HT_AC_RectHitsSegment(float x, float y, float w, float h, float x1, float y1, float x2, float y2)
	{
		float t0 = 0, t1 = 1, dx = x2 - x1, dy = y2 - y1;
		float[] p = {-dx, dx, -dy, dy};
		float[] q = {x1 - (x - w / 2), (x + w / 2) - x1, y1 - (y - h / 2), (y + h / 2) - y1};
		for (int i = 0; i < 4; i++)
		{
			if (p[i] == 0)
			{
				if (q[i] < 0)
					return false;
				continue;
			}
			float t = q[i] / p[i];
			if (p[i] < 0)
				t0 = Math.max(t0, t);
			else
				t1 = Math.min(t1, t);
			if (t0 > t1)
				return false;
		}
		return true;
	}

	public static float HT_AC_DistanceBetweenPoints(float x1, float y1, float x2, float y2)
	{
		return (float)Math.hypot(x2 - x1, y2 - y1);
	}

	/** Direction of (x2-x1, y2-y1) in degrees, counter-clockwise from +x with y up, in [0, 360). */
	public static float HT_AC_AngleSegment(float x1, float y1, float x2, float y2)
	{
		float angle = (float)Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
		return angle < 0 ? angle + 360 : angle;
	}

	/** The number of decimal digits of n (0 has one), at least unit. */
	public static int HT_AC_NumberUnit(long n, int unit)
	{
		return Math.max(Long.toString(Math.abs(n)).length(), unit);
	}
}
