// Stand-in for the maker's HuiTwo2D engine: the list node that the game's objects extend.
// Draws nothing.
package HuiTwo2D.Sources;

public class HTObject
{
	public HTObject next;
	/** The payload of an HTObjectList node; null in a plain HTList. */
	public HTObject obj;

	public static class HTList
	{
		public HTObject pHead, pTail;

		public HTList()
		{
		}
	}

	public HTObject()
	{
	}

	/** Appends o at the tail, so a list keeps the order objects were added in. */
	public static void AddToList(HTObject o, HTList list)
	{
		o.next = null;
		if (list.pTail == null)
			list.pHead = o;
		else
			list.pTail.next = o;
		list.pTail = o;
	}

	/** Unlinks o; nothing happens when o is not in the list. */
	public static void RemoveFromList(HTObject o, HTList list)
	{
		HTObject prev = null;
		for (HTObject p = list.pHead; p != null; prev = p, p = p.next)
		{
			if (p != o)
				continue;
			if (prev == null)
				list.pHead = p.next;
			else
				prev.next = p.next;
			if (list.pTail == p)
				list.pTail = prev;
			p.next = null;
			return;
		}
	}
}
