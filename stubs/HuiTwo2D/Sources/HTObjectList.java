// Stand-in for the maker's HuiTwo2D engine: a list of wrapper nodes, so that one object can be in
// several lists, with a cursor. Draws nothing.
package HuiTwo2D.Sources;

public class HTObjectList
{
	public HTObject.HTList pList = new HTObject.HTList();
	private HTObject mCursor;
	private int mCount;

	public HTObjectList()
	{
	}

	/** Appends a wrapper node whose obj is o. */
	public void Add(HTObject o)
	{
		HTObject node = new HTObject();
		node.obj = o;
		HTObject.AddToList(node, pList);
		mCount++;
	}

	public void Remove(HTObject o)
	{
		for (HTObject p = pList.pHead; p != null; p = p.next)
		{
			if (p.obj != o)
				continue;
			if (mCursor == p)
				mCursor = p.next;
			HTObject.RemoveFromList(p, pList);
			mCount--;
			return;
		}
	}

	/** Drops the wrappers; the objects themselves are left alone. */
	public void Clear()
	{
		pList.pHead = null;
		pList.pTail = null;
		mCursor = null;
		mCount = 0;
	}

	public void dealloc()
	{
		Clear();
	}

	public int Count()
	{
		return mCount;
	}

	/** Rewinds the cursor and returns the first object, or null. */
	public HTObject MoveToFirst()
	{
		mCursor = pList.pHead;
		return mCursor != null ? mCursor.obj : null;
	}

	/** Returns the object at the cursor and advances past it. */
	public HTObject MoveToNext()
	{
		if (mCursor == null)
			return null;
		HTObject o = mCursor.obj;
		mCursor = mCursor.next;
		return o;
	}

	public boolean IsEOF()
	{
		return mCursor == null;
	}
}
