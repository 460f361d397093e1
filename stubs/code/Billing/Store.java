// Stand-in for the in-app billing service: there is no store here, so every purchase answers
// unpaid and a restore finds nothing bought before. The answer comes on the next poll.
package code.Billing;

public class Store
{
	private static boolean mIsAsked = false;

	/** Asks the store to sell a coin pack (1 to 3); Answer gives the result. */
	public static void Buy(int Pack)
	{
		mIsAsked = true;
	}

	/** Asks the store for the packs bought before; Answer gives them. */
	public static void Restore()
	{
		mIsAsked = true;
	}

	/** Null until the store answers the last request, then the packs that it reports paid. */
	public static int[] Answer()
	{
		if (!mIsAsked)
			return null;
		mIsAsked = false;
		return new int[0];
	}
}
