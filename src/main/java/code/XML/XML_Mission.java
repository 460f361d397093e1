/*
 * Holds one mission definition per node in a static list that the mission XML reader fills through
 * add. Each node carries its ID, a type code from the constants below, and the integers Times,
 * Goal and Exp read from the file. Find returns the first node with a given ID or null, GetHead
 * lets callers walk the whole list themselves through each node's next link, and Clear unlinks
 * every node. StrToType turns the XML Type names into these codes and returns kMISSION_TYPE_NULL
 * for any name it does not know.
 */
package code.XML;

import HuiTwo2D.Sources.HTObject;

public class XML_Mission extends HTObject
{
	/**
	 * Default type, used when a Mission element has no Type or an unknown one.
	 */
	public static final byte kMISSION_TYPE_NULL                   = 0; // 无

	public static final byte kMISSION_TYPE_GETSCORE               = 1; // 单次达到分数要求
	public static final byte kMISSION_TYPE_COMBO                  = 2; // 单次连击要求
	public static final byte kMISSION_TYPE_ANY_HOUSE_UP           = 3; // 累计升房子达到一定的数量
	public static final byte kMISSION_TYPE_CATCH_WOLF             = 4; // 累计捉狼达到一定的数量
	public static final byte kMISSION_TYPE_HOUSE_UP              = 5; // 全部升房子达到一定的数量
	public static final byte kMISSION_TYPE_DU_ITEM_GETSCORE       = 6; // 不使用道具，获得XX分
	public static final byte kMISSION_TYPE_DU_HEART_GETSCORE      = 7; // 不丢心，获得xx分
	public static final byte kMISSION_TYPE_DU_DOWN_GETSCORE       = 8; // 不烧房子，获得xx分
	public static final byte kMISSION_TYPE_PICKUP_COINS           = 9; // 收集金币达到xxx个
	public static final byte kMISSION_TYPE_REVIVAL                = 10; // 复活
	public static final byte kMISSION_TYPE_USE_ITEM_HOUSE         = 11; // 使用加房子道具达到xxx个
	public static final byte kMISSION_TYPE_USE_ITEM_DOUBLESCORE   = 12; // 使用双倍积分道具达到xxx个
	public static final byte kMISSION_TYPE_USE_ITEM_TIMESLOWLY    = 13; // 使用延长时间道具达到xxx个
	public static final byte kMISSION_TYPE_USE_ITEM_FENCE         = 14; // 使用保护围栏道具达到xxx个
	public static final byte kMISSION_TYPE_PICKUP_FENCE           = 15; // 捡到xx个篱笆
	public static final byte kMISSION_TYPE_PICKUP_HEART           = 16; // 捡到xx个心
	/**
	 * After 16 the codes jump to 32, 48 and 64 instead of going on in order.
	 */
	public static final byte kMISSION_TYPE_ANIMAL_COLLISION       = 32;  // 动物与动物之间撞到xx次。
	public static final byte kMISSION_TYPE_ANIMAL_HIT_FENCE       = 48;  // 动物撞到篱笆xx个。
	public static final byte kMISSION_TYPE_EXCEED_HIGHSCORE       = 64;   // 记录分数超过历史最高分数。
	//---------------------------------------------------------------------------
	public int mID;                // ID
	public int mType;              // 任务类型
	public int mTimes;             // 任务次数
	public int mGoal;              // 任务目标
	public int mExp;               // 任务经验
	//---------------------------------------------------------------------------
	private static HTList pList = new HTList();
	//---------------------------------------------------------------------------
	public XML_Mission()
	{
		super();
		mID = 0;
		mType = 0;
		mTimes = 0;
		mGoal = 0;
		mExp = 0;
	}
	//---------------------------------------------------------------------------
	public static XML_Mission add( int ID, int Type, int Times, int Goal, int Exp )
	{
		XML_Mission pMission = new XML_Mission();
		
		pMission.mID = ID;
		pMission.mType = Type;
		pMission.mTimes = Times;
		pMission.mGoal = Goal;
		pMission.mExp = Exp;
		
		// Duplicates of an ID are kept, and Find returns whichever was added first.
		AddToList( pMission, pList );
		
		return pMission;
	}
	//---------------------------------------------------------------------------
	public static XML_Mission Find( int ID )
	{
		XML_Mission pMission;
		HTObject pObject = pList.pHead; 
		while( pObject != null )
		{
			pMission = (XML_Mission)pObject; 
			// The link is advanced before the comparison, so on a match the current node is
			// returned while the walk pointer has already moved on; the result is the same as a
			// plain scan.
			pObject = pObject.next;
			if( pMission.mID == ID )
			 return( pMission );
		}
		return null;
	}
	//---------------------------------------------------------------------------
	public static void Clear()
	{ 
		HTObject pObject = pList.pHead;
		
		while( pObject != null )
		{
			XML_Mission pMission = (XML_Mission)pObject; 
			// The next node is captured before RemoveFromList unlinks the current one, so the loop
			// can keep walking.
			pObject = (XML_Mission)pObject.next;
			RemoveFromList( pMission, pList );
		}
		// Reset explicitly so the list reads empty after the loop.
		pList.pHead = null;
		pList.pTail = null;
	}
	//---------------------------------------------------------------------------
	public static HTObject GetHead()
	{ 
		// Null when nothing is loaded; callers iterate by following next and casting each node to
		// XML_Mission.
		return( pList.pHead );
	} 
	//---------------------------------------------------------------------------
	public static int StrToType( String str )
	{
		// Comparison is exact and case-sensitive, so the XML must use these spellings as they
		// stand, such as ExceedHigtScore; the reader trims whitespace before calling.
		if( str.equals("GetScore") )
		 return kMISSION_TYPE_GETSCORE;
		else
		if( str.equals("Combo") )
		 return kMISSION_TYPE_COMBO;
		else
		if( str.equals("AnyHouseUp") )
		 return kMISSION_TYPE_ANY_HOUSE_UP;
		else
		if( str.equals("CatchWolf") )
		 return kMISSION_TYPE_CATCH_WOLF;
		else
		if( str.equals("HouseUp") )
		 return kMISSION_TYPE_HOUSE_UP;
		else
		if( str.equals("DontUseItemGetScore") )
		 return kMISSION_TYPE_DU_ITEM_GETSCORE;
		else
		if( str.equals("DontLoseHeartGetScore") )
		 return kMISSION_TYPE_DU_HEART_GETSCORE;
		else
		if( str.equals("DontHouseDownGetScore") )
		 return kMISSION_TYPE_DU_DOWN_GETSCORE;
		else
		if( str.equals("PickupCoins") )
		 return kMISSION_TYPE_PICKUP_COINS;
		else
		if( str.equals("Revival") )
		 return kMISSION_TYPE_REVIVAL;
		else
		if( str.equals("UseItemHouse") )
		 return kMISSION_TYPE_USE_ITEM_HOUSE;
		else
		if( str.equals("UseItemDoubleScore") )
		 return kMISSION_TYPE_USE_ITEM_DOUBLESCORE;
		else 
		if( str.equals("UseItemTimeSlowly") )
		 return kMISSION_TYPE_USE_ITEM_TIMESLOWLY;
		else
		if( str.equals("UseItemFence") )
		 return kMISSION_TYPE_USE_ITEM_FENCE;
		else
		if( str.equals("PickupFence") )
		 return kMISSION_TYPE_PICKUP_FENCE;
		else
		if( str.equals("PickupHeart") )
		 return kMISSION_TYPE_PICKUP_HEART;
		else
		if( str.equals("AnimalsCollision") )
		 return kMISSION_TYPE_ANIMAL_COLLISION;
		else
		if( str.equals("AnimalsHitFence") )
		 return kMISSION_TYPE_ANIMAL_HIT_FENCE;
		else
		if( str.equals("ExceedHigtScore") )
		 return kMISSION_TYPE_EXCEED_HIGHSCORE;
		else 
	     return kMISSION_TYPE_NULL;
	}
	//---------------------------------------------------------------------------
}
