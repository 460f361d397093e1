/*
 * Holds one level reward entry per node in a static list that every caller shares, filled through
 * add while the level XML is read. Find scans that list from the head and returns the first node
 * whose mLevel matches, or null. Clear unlinks every node and empties the list. StrToType maps the
 * XML Type names onto the byte codes declared at the top.
 */
package code.XML;

import HuiTwo2D.Sources.HTObject;

public class XML_Level extends HTObject
{
	/**
	 * Codes run from 1 to 9 and then jump to 16, 32, 48 and 64; 0 is not among them and is what
	 * StrToType returns for an unknown name.
	 */
	public static final byte kLEVEL_TYPE_MONEY           = 1; // 解锁钱
	public static final byte kLEVEL_TYPE_ITEM_HOUSE      = 2; // 解锁道具 加房子
	public static final byte kLEVEL_TYPE_ITEM_DOUBLE_SCORE      = 3; // 解锁道具 双倍分
	public static final byte kLEVEL_TYPE_ITEM_TIME_SLOWLY  = 4; // 解锁道具 时间缓慢
	public static final byte kLEVEL_TYPE_ITEM_FENCE  = 5; // 解锁道具 围栏
	public static final byte kLEVEL_TYPE_LEVEL_ITEM_REBATE = 6; // 解锁关卡道具价格优惠打折
	public static final byte kLEVEL_TYPE_LEVEL_HEART       = 7; // 解锁关卡（心）
	public static final byte kLEVEL_TYPE_LEVEL_COMBO_TIME  = 8; // 解锁关卡（连击时间）
	public static final byte kLEVEL_TYPE_LEVEL_FENCE  = 9; // 解锁关卡（围栏）
	public static final byte kLEVEL_TYPE_LEVEL_REVIVAL  = 16; // 解锁关卡（重生）
	public static final byte kLEVEL_TYPE_LEVEL_TIME_SLOWLY  = 32; // 解锁关卡（时间缓慢）
	public static final byte kLEVEL_TYPE_LEVEL_MORE_MONEY  = 48; // 解锁关卡（更多资金）
	public static final byte kLEVEL_TYPE_LEVEL_DOUBLE_SCORE  = 64; // 解锁关卡（双倍分）
	//---------------------------------------------------------------------------
	public int mLevel;
	public int mType;
	public int mPrize;
	//---------------------------------------------------------------------------
	private static HTList pList = new HTList();
	//---------------------------------------------------------------------------
	public XML_Level()
	{
		super();
		mLevel = 0;
		mType = 0;
		mPrize = 0;
	}
	//---------------------------------------------------------------------------
	public static XML_Level add( int Level, int Type, int Prize )
	{
		XML_Level pLevel = new XML_Level();
		
		pLevel.mLevel = Level;
		pLevel.mType = Type;
		pLevel.mPrize = Prize;
		
		// Duplicate Level numbers are kept, and Find sees only the first of them.
		AddToList( pLevel, pList );
		
		return pLevel;
	}
	//---------------------------------------------------------------------------
	public static XML_Level Find( int Level )
	{
		XML_Level pLevel;
		HTObject pObject = pList.pHead; 
		// Linear walk; with nothing loaded the head is null and the result is null.
		while( pObject != null )
		{
			pLevel = (XML_Level)pObject; 
			if( pLevel.mLevel == Level )
			 return( pLevel );
			pObject = pObject.next;
		}
		return null;
	}
	//---------------------------------------------------------------------------
	public static void Clear()
	{ 
		HTObject pObject = pList.pHead;
		
		while( pObject != null )
		{
			XML_Level pLevel = (XML_Level)pObject; 
			// next is read before RemoveFromList so the walk can go on after the node is unlinked.
			pObject = pObject.next;
			RemoveFromList( pLevel, pList );
		}
		// Head and tail are also set to null afterwards, leaving the list empty whatever the
		// removals did to them.
		pList.pHead = null;
		pList.pTail = null;
	}
	//---------------------------------------------------------------------------
	public static int StrToType( String str )
	{
		// Matching is exact and case-sensitive; the reader trims the string before calling.
		if( str.equals("Money") )
		 return kLEVEL_TYPE_MONEY;
		else
		if( str.equals("ItemHouse") )
		 return kLEVEL_TYPE_ITEM_HOUSE;
		else
		if( str.equals("ItemDoubleScore") )
		 return kLEVEL_TYPE_ITEM_DOUBLE_SCORE;
		else
		if( str.equals("ItemTimeSlowly") )
		 return kLEVEL_TYPE_ITEM_TIME_SLOWLY;
		else
		if( str.equals("ItemFence") )
		 return kLEVEL_TYPE_ITEM_FENCE;
		else
		if( str.equals("UnLockLevelItemRebate") )
		 return kLEVEL_TYPE_LEVEL_ITEM_REBATE;
		else
		if( str.equals("UnLockLevelHeart") )
		 return kLEVEL_TYPE_LEVEL_HEART;
		else
		if( str.equals("UnLockLevelComboTime") )
		 return kLEVEL_TYPE_LEVEL_COMBO_TIME;
		else
		if( str.equals("UnLockLevelFence") )
		 return kLEVEL_TYPE_LEVEL_FENCE;
		else
		if( str.equals("UnLockLevelRevival") )
		 return kLEVEL_TYPE_LEVEL_REVIVAL;
		else
		if( str.equals("UnLockLevelTimeSlowly") )
		 return kLEVEL_TYPE_LEVEL_TIME_SLOWLY;
		else
		if( str.equals("UnLockLevelMoreMoney") )
		 return kLEVEL_TYPE_LEVEL_MORE_MONEY;
		else
	    if( str.equals("UnLockLevelDoubleScore") )
		 return kLEVEL_TYPE_LEVEL_DOUBLE_SCORE;
		else 
	     return 0;
	}
	//---------------------------------------------------------------------------
}
