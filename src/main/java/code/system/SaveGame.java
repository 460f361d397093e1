/*
 * Keeps the game's progress in public static fields and persists it two ways: the scalar fields go
 * to the activity's private preferences, and mission IDs go as rows in a local SQLite table.
 * LoadSystem fills the fields from preferences. On a first run it instead writes the defaults
 * through SaveSystem, so later loads find the "IsHaveSave" flag. The Set and Add methods clamp
 * values before they reach the fields. The database methods need Init first, and close clears both
 * handles, so Init must run again before further use.
 */
package code.system;

import Sources.GameMain;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import code.Definition;

public class SaveGame
{
	//==========数据库===========
	private static final int mVERSION = 1;
	private static final String mNAME = "GameData";
		
	public static final String FIELD_ID = "ID";
	
	private static final String TABLE_MISSION = "MissionData";
	/**
	 * Single integer column with no key or unique constraint, so the same ID can be stored more
	 * than once.
	 */
	private static final String CREATE_TABLE_MISSION = 
	"CREATE TABLE " + TABLE_MISSION + "(" + 
	FIELD_ID + " INTEGER)";
	
	
	//===========系统存档=========
	public static byte kSYS_DATA_LOCK = 0;
	public static byte kSYS_DATA_UNLOCK_NEW = 1;
	public static byte kSYS_DATA_UNLOCK = 2;

	public static int SoundValue = 5;
	public static long Score = 0;
	public static long Money = 0;
	public static int Exp = 0;
	public static int Level = 0;
	public static boolean IsHaveScore = false;
	
	//商店物品 (默认为 1)
	public static int Item_House = 1;
	public static int Item_DoubleScore = 1;
	public static int Item_TimeSlowly = 1;
	public static int Item_Fence = 1;
	
	public static int Mission1 = 1;
	public static int Mission2 = 2;
	public static int Mission3 = 3;
	
	//0 表示未解锁 1 表示已解锁但未查看过
	public static byte UnLock_Level_Item_Rebate = kSYS_DATA_LOCK;
	public static byte UnLock_Level_Heart = kSYS_DATA_LOCK;
	public static byte UnLock_Level_Combo_Time = kSYS_DATA_LOCK;
	public static byte UnLock_Level_Fence = kSYS_DATA_LOCK;
	public static byte UnLock_Level_Revival = kSYS_DATA_LOCK;
	public static byte UnLock_Level_TimeSlowly = kSYS_DATA_LOCK;
	public static byte UnLock_Level_MoreMoney = kSYS_DATA_LOCK;
	public static byte UnLock_Level_DoubleScore = kSYS_DATA_LOCK;
	
	public static int Level_Item_Rebate = 0;
	public static int Level_Heart = 0;
	public static int Level_Combo_Time = 0;
	public static int Level_Fence = 0;
	public static int Level_Revival = 0;
	public static int Level_TimeSlowly = 0;
	public static int Level_MoreMoney = 0;
	public static int Level_DoubleScore = 0;
	
	public static boolean IsShopHaveNew = false;
	
	public static boolean IsTutorials = true;
	public static boolean IsNoAds = false;
	
	/**
	 * Upper bound for Score and Money; SetScore, SetMoney and AddMoney cap values at it but do not
	 * raise values below zero.
	 */
	private final static long kLIMIT = 999999999;
	/**
	 * Each default passed to a getter mirrors the field's initial value, so a key absent from the
	 * file loads as it would in a fresh game.
	 */
	public static void LoadSystem()
	{
		SharedPreferences settings = ((Activity)GameMain.GetContext()).getPreferences(Activity.MODE_PRIVATE);
        // A missing flag means nothing was saved yet; the else branch then writes the current
        // field values and sets the flag.
        boolean IsHaveSave = settings.getBoolean("IsHaveSave", false);
        
        if (IsHaveSave)
        {
        	SoundValue = settings.getInt("SoundValue", 5);
    		Score = settings.getLong("Score", 0);
    		Money = settings.getLong("Money", 0);
    		Exp = settings.getInt("Exp", 0);
    		Level = settings.getInt("Level", 0);
    		IsHaveScore = settings.getBoolean("IsHaveScore", false);
    		
    		Item_House = settings.getInt("Item_House", 1);
    		Item_DoubleScore = settings.getInt("Item_DoubleScore", 1);
    		Item_TimeSlowly = settings.getInt("Item_TimeSlowly", 1);
    		Item_Fence = settings.getInt("Item_Fence", 1);   	    	
    		
    		Mission1 = settings.getInt("Mission1", 1);
        	Mission2 = settings.getInt("Mission2", 2);
        	Mission3 = settings.getInt("Mission3", 3);
    		
    		UnLock_Level_Item_Rebate = 
    			(byte)settings.getInt("UnLock_Level_Item_Rebate", kSYS_DATA_LOCK);
    		UnLock_Level_Heart = 
    			(byte)settings.getInt("UnLock_Level_Heart", kSYS_DATA_LOCK);
    		UnLock_Level_Combo_Time = 
    			(byte)settings.getInt("UnLock_Level_Combo_Time", kSYS_DATA_LOCK);
    		UnLock_Level_Fence = 
    			(byte)settings.getInt("UnLock_Level_Fence", kSYS_DATA_LOCK);
    		UnLock_Level_Revival = 
    			(byte)settings.getInt("UnLock_Level_Revival", kSYS_DATA_LOCK);
    		UnLock_Level_TimeSlowly = 
    			(byte)settings.getInt("UnLock_Level_TimeSlowly", kSYS_DATA_LOCK);
    		UnLock_Level_MoreMoney = 
    			(byte)settings.getInt("UnLock_Level_MoreMoney", kSYS_DATA_LOCK);
    		UnLock_Level_DoubleScore = 
    			(byte)settings.getInt("UnLock_Level_DoubleScore", kSYS_DATA_LOCK);

    		Level_Item_Rebate = settings.getInt("Level_Item_Rebate", 0);
    		Level_Heart = settings.getInt("Level_Heart", 0);
    		Level_Combo_Time = settings.getInt("Level_Combo_Time", 0);
    		Level_Fence = settings.getInt("Level_Fence", 0);
    		Level_Revival = settings.getInt("Level_Revival", 0);
    		Level_TimeSlowly = settings.getInt("Level_TimeSlowly", 0);
    		Level_MoreMoney = settings.getInt("Level_MoreMoney", 0);
    		Level_DoubleScore = settings.getInt("Level_DoubleScore", 0);	
    		
    		IsShopHaveNew = settings.getBoolean("IsShopHaveNew", false);
    		IsTutorials = settings.getBoolean("IsTutorials", true);
    		IsNoAds = settings.getBoolean("IsNoAds", false);
        }
        else
        	SaveGame.SaveSystem(); 
        
	}
	
	/**
	 * All puts go through one editor and one commit, which applies them together and blocks until
	 * they are written.
	 */
	public static void SaveSystem()
	{
		SharedPreferences settings = ((Activity)GameMain.GetContext()).getPreferences(Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putBoolean("IsHaveSave", true);
		editor.putInt("SoundValue", SoundValue);

		editor.putLong("Score", Score);
		editor.putLong("Money", Money);
		editor.putInt("Exp", Exp);
		editor.putInt("Level", Level);
		editor.putBoolean("IsHaveScore", IsHaveScore);
		
		editor.putInt("Item_House", Item_House);
		editor.putInt("Item_DoubleScore", Item_DoubleScore);
		editor.putInt("Item_TimeSlowly", Item_TimeSlowly);
		editor.putInt("Item_Fence", Item_Fence);
		
		editor.putInt("Mission1", Mission1);
    	editor.putInt("Mission2", Mission2);
    	editor.putInt("Mission3", Mission3);
		
    	editor.putInt("UnLock_Level_Item_Rebate", UnLock_Level_Item_Rebate);
    	editor.putInt("UnLock_Level_Heart", UnLock_Level_Heart);
    	editor.putInt("UnLock_Level_Combo_Time", UnLock_Level_Combo_Time);
    	editor.putInt("UnLock_Level_Fence", UnLock_Level_Fence);
    	editor.putInt("UnLock_Level_Revival", UnLock_Level_Revival);
    	editor.putInt("UnLock_Level_TimeSlowly", UnLock_Level_TimeSlowly);
    	editor.putInt("UnLock_Level_MoreMoney", UnLock_Level_MoreMoney);
    	editor.putInt("UnLock_Level_DoubleScore", UnLock_Level_DoubleScore);

    	editor.putInt("Level_Item_Rebate", Level_Item_Rebate);
    	editor.putInt("Level_Heart", Level_Heart);
    	editor.putInt("Level_Combo_Time", Level_Combo_Time);
    	editor.putInt("Level_Fence", Level_Fence);
    	editor.putInt("Level_Revival", Level_Revival);
    	editor.putInt("Level_TimeSlowly", Level_TimeSlowly);
    	editor.putInt("Level_MoreMoney", Level_MoreMoney);
    	editor.putInt("Level_DoubleScore", Level_DoubleScore);
    	
    	editor.putBoolean("IsShopHaveNew", IsShopHaveNew);
    	editor.putBoolean("IsTutorials", IsTutorials);
    	editor.putBoolean("IsNoAds", IsNoAds);
		editor.commit();
	}
	
	public static void SetScore(long Score)
	{
		if (Score > kLIMIT)
			SaveGame.Score = kLIMIT;
		else
			SaveGame.Score = Score;
	}
	public static void SetMoney(long Money)
	{
		if (Money > kLIMIT)
			SaveGame.Money = kLIMIT;
		else
			SaveGame.Money = Money;
	}
	/**
	 * Example: with Money at 999999000, AddMoney(5000) gives 1000004000, which is above the limit,
	 * so Money becomes 999999999.
	 */
	public static void AddMoney(long Money)
	{
		if (SaveGame.Money + Money > kLIMIT)
			SaveGame.Money = kLIMIT;
		else
			SaveGame.Money += Money;
	}
    
    /**
     * Clamps into 0 through Definition.kITEM_LIMIT: a negative count becomes 0 and anything above
     * the limit becomes the limit. The three setters below apply the same rule to their own
     * fields.
     */
    public static void SetItemHouse(int Num)
    {
    	if (Num > Definition.kITEM_LIMIT)
    		Item_House = Definition.kITEM_LIMIT;
    	else if (Num < 0)
    		Item_House = 0;
    	else
    		Item_House = Num;
    }
    
    public static void SetItemDoubleScore(int Num)
    {
    	if (Num > Definition.kITEM_LIMIT)
    		Item_DoubleScore = Definition.kITEM_LIMIT;
    	else if (Num < 0)
    		Item_DoubleScore = 0;
    	else
    		Item_DoubleScore = Num;
    }
    
    public static void SetItemTimeSlowly(int Num)
    {
    	if (Num > Definition.kITEM_LIMIT)
    		Item_TimeSlowly = Definition.kITEM_LIMIT;
    	else if (Num < 0)
    		Item_TimeSlowly = 0;
    	else
    		Item_TimeSlowly = Num;
    }
    
    public static void SetItemFence(int Num)
    {
    	if (Num > Definition.kITEM_LIMIT)
    		Item_Fence = Definition.kITEM_LIMIT;
    	else if (Num < 0)
    		Item_Fence = 0;
    	else
    		Item_Fence = Num;
    }
    
    //=======================数据库===============================

	private static DatabaseOpenHelper mDatabaseOpenHelper = null;
	private static SQLiteDatabase mSQLiteDatabase = null;

    /**
     * Opening the database runs the helper's onCreate on first use, which creates the mission
     * table. If a writable handle fails with SQLiteException, a readable one is taken instead, and
     * writes through it can then fail.
     */
    public static void Init(Context context)
    {
    	mDatabaseOpenHelper = new DatabaseOpenHelper(context, mNAME, null, mVERSION);
    	try
        {
    		mSQLiteDatabase = mDatabaseOpenHelper.getWritableDatabase();
        }
        catch (SQLiteException ex)
        {
            mSQLiteDatabase = mDatabaseOpenHelper.getReadableDatabase();
        }
    }
    
    public static void SaveMission(int ID)
    {
    	ContentValues initialValues = new ContentValues();
        initialValues.put(FIELD_ID, ID);//INTEGER
              
        // Adds a row on every call without checking for an existing ID; FindMission can test for
        // one first.
        mSQLiteDatabase.insert(TABLE_MISSION, null, initialValues);  	
    }

    /**
     * Returns the rows in ascending ID order; the caller owns the Cursor and must close it.
     */
    public static Cursor LoadMission()
    {
    	return mSQLiteDatabase.rawQuery
        		("SELECT * FROM " + TABLE_MISSION + " ORDER BY " + FIELD_ID + " ASC", 
        				null);
    }
    
    /**
     * The ID is bound as a query argument rather than joined into the SQL text; an empty cursor
     * means the ID was never saved.
     */
    public static Cursor FindMission(int ID)
    {
    	return mSQLiteDatabase.rawQuery
    		("SELECT * FROM " + TABLE_MISSION + " WHERE " + FIELD_ID + "=?", 
				new String[]{Integer.toString(ID)});
    }
	
    /**
     * A null where clause deletes every row; the preference fields are left as they are.
     */
    public static void resetGame()
	{
		if (mSQLiteDatabase.isOpen())
			mSQLiteDatabase.delete(TABLE_MISSION, null, null);
	}
    
	/**
	 * Closes the database before its helper and nulls both, so every database method needs Init
	 * again afterwards.
	 */
	public static void close()
	{
		mSQLiteDatabase.close();
		mDatabaseOpenHelper.close();
		
		mDatabaseOpenHelper = null;
		mSQLiteDatabase = null;
	}
	
	/**
	 * Helper used by Init; onCreate creates the mission table the first time the database file is
	 * opened.
	 */
	private static class DatabaseOpenHelper extends SQLiteOpenHelper
	{
		public DatabaseOpenHelper(Context context, String name, 
				SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, name, factory, version);
		}
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(CREATE_TABLE_MISSION);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			
		}
	}
	
	
	
}
