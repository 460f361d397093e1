/*
 * Builds a mission row from four layers (a square, a mission-text frame, a times count and a goal
 * number) and arranges them by the type of an XML_Mission record. Init_Resources picks frame
 * rectangles for the Chinese or the other layout by Definition.mIsLanguagesZH, and Add reads the
 * same flag so layer sizes match those frames. Add looks up the record by ID, creates the layers
 * and hands off to __Init, which picks the text frame and digit offsets, fills in the numbers,
 * shows the layers and places them. SetMission reruns __Init on an existing row, and SetVisible
 * and SetPosition can be called at any time after that.
 */
package code.publics.object;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;
import code.XML.XML_Mission;

public class Mission extends HTObject
{
	/**
	 * One-frame image for the square layer, taken from the number texture rather than the mission
	 * texture.
	 */
	private static long pFrame_Square = 0;	 
	/**
	 * Twenty 302x36 frames; __Init selects indices 0 to 19 by mission type.
	 */
	private static long pFrame_Mission = 0;							
	/**
	 * Ten digit frames shared by the times and goal string layers, which both use the font
	 * "0123456789".
	 */
	private static long pFrame_Number = 0;							

	/**
	 * Rows created by Add; Clear walks and empties it and Free_Resources drops it, so Clear has to
	 * run before Free_Resources.
	 */
	private static HTList pList = null; 
				
	public float mNumberScale;	
	public float mTimesScale;	
		
	private long pCanvas = 0;								
	public long pLayer_Square = 0;		
	public long pLayer_Mission = 0;		
	public long pLayer_Times = 0;
	public long pLayer_Number = 0;			

	/**
	 * Offsets are added to the x and y given to SetPosition; the square always sits 177 left of
	 * the row, while __Init rewrites the times and number offsets for each type.
	 */
	public int mSquareOffsetX = -177;		
	public int mSquareOffsetY = 0;	
		
	/**
	 * Only the COMBO case sets these, so after SetMission changes a COMBO row to another type they
	 * keep their COMBO values; the types SetVisible lists other than COMBO hide the times layer.
	 */
	public int mTimesOffsetX = 0;	
	public int mTimesOffsetY = 0;
		
	public int mNumberOffsetX = 0;	
	public int mNumberOffsetY = 0;
		
	public XML_Mission pXML = null;
		
	public void dealloc() 
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Square); 
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Mission);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Times); 
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Number); 
	}
	
	public static void Init_Resources(long pTextureMissionT, long pTextureNumber)
	{		
		float rect_Square[] = {
				156.5f,153.5f,15.5f,16.0f,
		};
		pFrame_Square = ht2Game.HT_CreateFrame3(pTextureNumber, rect_Square, 1);
		
		// The ZH branch takes mission text from the upper part of the texture and builds 22x22
		// digits through HT_CreateFrameArray; the other branch starts its rows at y 252 and uses
		// 9x18 digit frames spaced 10 apart.
		if(Definition.mIsLanguagesZH)
		{		
			float rect_Mission[] = {
					0.0f,0.0f,302.0f,36.0f,0.0f,36.0f,302.0f,36.0f,0.0f,72.0f,302.0f,36.0f,0.0f,108.0f,302.0f,36.0f,
					0.0f,144.0f,302.0f,36.0f, 0.0f,180.0f,302.0f,36.0f, 0.0f,216.0f,302.0f,36.0f, 302.0f,0.0f,302.0f,36.0f,
					302.0f,36.0f,302.0f,36.0f,302.0f,72.0f,302.0f,36.0f,302.0f,108.0f,302.0f,36.0f,302.0f,144.0f,302.0f,36.0f,
					302.0f,180.0f,302.0f,36.0f, 302.0f,216.0f,302.0f,36.0f, 604.0f,0.0f,302.0f,36.0f, 604.0f,36.0f,302.0f,36.0f,
					604.0f,72.0f,302.0f,36.0f, 604.0f,108.0f,302.0f,36.0f, 604.0f,144.0f,302.0f,36.0f, 604.0f,432f,302.0f,36.0f,
			};
			pFrame_Mission = ht2Game.HT_CreateFrame3(pTextureMissionT, rect_Mission, 20);
					
			float rect_Number[] = ht2Game.HT_CreateFrameArray(604.0f, 180.0f, 10, 22, 22, 10);
			pFrame_Number = ht2Game.HT_CreateFrame3(pTextureMissionT, rect_Number, 10);
		}
		else
		{	
			float rect_Mission[] = 
			{
					0.0f,252.0f+0.0f,302.0f,36.0f,0.0f,288.0f+0.0f,302.0f,36.0f,0.0f,324.0f+0.0f,302.0f,36.0f,0.0f,360.0f+0.0f,302.0f,36.0f,
					0.0f,396.0f+0.0f,302.0f,36.0f,0.0f,432.0f+0.0f,302.0f,36.0f,0.0f,468.0f+0.0f,302.0f,36.0f,302.0f,0.0f+252.0f,302.0f,36.0f,
					302.0f,0.0f+288.0f,302.0f,36.0f,302.0f,0.0f+324.0f,302.0f,36.0f,302.0f,0.0f+360.0f,302.0f,36.0f,302.0f,0.0f+396.0f,302.0f,36.0f,
					302.0f,0.0f+432.0f,302.0f,36.0f,302.0f,0.0f+468.0f,302.0f,36.0f,604.0f,252.0f+0.0f,302.0f,36.0f,604.0f,252.0f+36.0f,302.0f,36.0f,
					604.0f,252.0f+72.0f,302.0f,36.0f,604.0f,252.0f+108.0f,302.0f,36.0f,604.0f,252.0f+144.0f,302.0f,36.0f,604.0f,252.0f+180.0f,302.0f,36.0f,
			};
			pFrame_Mission = ht2Game.HT_CreateFrame3(pTextureMissionT, rect_Mission, 20);
			
			float rect_Number[] = {
					825.0f,180.0f,9.0f,18.0f,
					835.0f,180.0f,9.0f,18.0f,
					845.0f,180.0f,9.0f,18.0f,
					855.0f,180.0f,9.0f,18.0f,
					865.0f,180.0f,9.0f,18.0f,
					875.0f,180.0f,9.0f,18.0f,
					885.0f,180.0f,9.0f,18.0f,
					895.0f,180.0f,9.0f,18.0f,
					905.0f,180.0f,9.0f,18.0f,
					915.0f,180.0f,9.0f,18.0f,
			};
			pFrame_Number = ht2Game.HT_CreateFrame3(pTextureMissionT, rect_Number, 10);
		}
		
		pList = new HTList();
	}

	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Square);										
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Mission);									
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Number);
		
		pFrame_Square = 0;			
		pFrame_Mission = 0;									
		pFrame_Number = 0;							
		
		pList = null;
	}
	
	public static Mission Add(long pCanvas, int x, int y, int ID)
	{
		// Returns null without creating any layers when no record matches ID.
		XML_Mission pXML_Mission = XML_Mission.Find(ID);
		if(pXML_Mission != null)
		{
			Mission mission = new Mission();
			if(mission != null)
			{
				String font = "0123456789";
				mission.pCanvas = pCanvas; 
				mission.pXML = pXML_Mission;
				// All layers start at the same x,y; __Init later moves them to their offsets
				// through SetPosition.
				mission.pLayer_Square = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 32, 34, pFrame_Square, (byte)1);
				mission.pLayer_Mission = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 302, 36, pFrame_Mission, (byte)1);
			
				// Layer sizes follow the same language flag as Init_Resources: 22x22 for the
				// larger digits and 10x18 for the narrow ones.
				if(Definition.mIsLanguagesZH)
				{
					mission.pLayer_Times = ht2Game.HT_CreateStrLayer(pCanvas, x, y, 22, 22, (byte) 0,pFrame_Number, font, (byte) 1);
					mission.pLayer_Number = ht2Game.HT_CreateStrLayer(pCanvas, x, y, 22, 22, (byte) 0,pFrame_Number, font, (byte) 1);
				}
				else 
				{
					mission.pLayer_Times = ht2Game.HT_CreateStrLayer(pCanvas, x, y, 10, 18, (byte) 0, pFrame_Number, font, (byte) 1);
					mission.pLayer_Number = ht2Game.HT_CreateStrLayer(pCanvas, x, y, 10, 18, (byte) 0, pFrame_Number, font, (byte) 1);
				}
						
				mission.mTimesScale = 1.0f;
				mission.mNumberScale = 1.0f;
				ht2Game.HT_SetScale(mission.pLayer_Times,mission.mTimesScale,mission.mTimesScale);
				ht2Game.HT_SetScale(mission.pLayer_Number,mission.mNumberScale,mission.mNumberScale);
						
				// __Init needs pXML and every layer handle, so it runs only after all four layers
				// exist; the row joins pList afterwards.
				mission.__Init(); 	
				HTObject.AddToList(mission, pList);
			}
			return mission;
		}
		return null;
	}
	
	public static void Work()
	{
		
	}
	
	public static void Clear()
	{
		HTObject pObject = pList.pHead;
		while(pObject != null)
		{
			Mission pMission = (Mission)pObject;
			pObject = pObject.next;
			
			HTObject.RemoveFromList(pMission, pList);
			pMission.dealloc();
		}
		pList.pHead = null;
		pList.pTail = null;
	}
		
	public void SetVisible(boolean IsVisible)
	{
		if(IsVisible)
		{
			// which layers are shown depends on the mission type
			switch(pXML.mType)
			{
				// Types that match no case leave every layer as it was; NULL shows only the
				// square, EXCEED_HIGHSCORE shows the square and text, COMBO alone adds the times
				// count, and the long group shows square, text and goal.
				case XML_Mission.kMISSION_TYPE_NULL:
					ht2Game.HT_SetVisible(pLayer_Square,true);
					ht2Game.HT_SetVisible(pLayer_Mission,false);	
					ht2Game.HT_SetVisible(pLayer_Times,false);	
					ht2Game.HT_SetVisible(pLayer_Number,false);	
					break;
				case XML_Mission.kMISSION_TYPE_GETSCORE:
				case XML_Mission.kMISSION_TYPE_ANY_HOUSE_UP:
				case XML_Mission.kMISSION_TYPE_CATCH_WOLF:
				case XML_Mission.kMISSION_TYPE_HOUSE_UP:
				case XML_Mission.kMISSION_TYPE_DU_ITEM_GETSCORE:
				case XML_Mission.kMISSION_TYPE_DU_HEART_GETSCORE:
				case XML_Mission.kMISSION_TYPE_DU_DOWN_GETSCORE:
				case XML_Mission.kMISSION_TYPE_PICKUP_COINS:
				case XML_Mission.kMISSION_TYPE_REVIVAL:
				case XML_Mission.kMISSION_TYPE_USE_ITEM_HOUSE:
				case XML_Mission.kMISSION_TYPE_USE_ITEM_DOUBLESCORE:
				case XML_Mission.kMISSION_TYPE_USE_ITEM_TIMESLOWLY:
				case XML_Mission.kMISSION_TYPE_USE_ITEM_FENCE:
				case XML_Mission.kMISSION_TYPE_PICKUP_FENCE:
				case XML_Mission.kMISSION_TYPE_PICKUP_HEART:
				case XML_Mission.kMISSION_TYPE_ANIMAL_COLLISION:
				case XML_Mission.kMISSION_TYPE_ANIMAL_HIT_FENCE:
					ht2Game.HT_SetVisible(pLayer_Square,true);
					ht2Game.HT_SetVisible(pLayer_Mission,true);	
					ht2Game.HT_SetVisible(pLayer_Times,false);	
					ht2Game.HT_SetVisible(pLayer_Number,true);	
					break;
				case XML_Mission.kMISSION_TYPE_COMBO:
					ht2Game.HT_SetVisible(pLayer_Square,true);
					ht2Game.HT_SetVisible(pLayer_Mission,true);	
					ht2Game.HT_SetVisible(pLayer_Times,true);
					ht2Game.HT_SetVisible(pLayer_Number,true);	
					break;	
				case XML_Mission.kMISSION_TYPE_EXCEED_HIGHSCORE:
					ht2Game.HT_SetVisible(pLayer_Square,true);
					ht2Game.HT_SetVisible(pLayer_Mission,true);	
					ht2Game.HT_SetVisible(pLayer_Times,false);	
					ht2Game.HT_SetVisible(pLayer_Number,false);	
					break;		
			}
		}
		else
		{				
			ht2Game.HT_SetVisible(pLayer_Square,false);
			ht2Game.HT_SetVisible(pLayer_Mission,false);
			ht2Game.HT_SetVisible(pLayer_Times,false);
			ht2Game.HT_SetVisible(pLayer_Number,false);
		}
	}
	
	public void SetPosition(int x, int y)
	{
		// The text layer sits at x,y itself and the other three are offset from it, so callers
		// place the whole row by its text frame; with ZH GETSCORE and x=100, y=50 the goal lands
		// at (80, 48).
		ht2Game.HT_SetPosition(pLayer_Square,mSquareOffsetX+x,mSquareOffsetY+y);
		ht2Game.HT_SetPosition(pLayer_Mission,x,y);
		ht2Game.HT_SetPosition(pLayer_Times,mTimesOffsetX+x,mTimesOffsetY+y);
		ht2Game.HT_SetPosition(pLayer_Number,mNumberOffsetX+x,mNumberOffsetY+y);

	}
		
	/**
	 * Replaces the record and reruns __Init; offsets that __Init does not assign for the new type
	 * keep their previous values.
	 */
	public void SetMission(XML_Mission pXML_Mission)
	{
		pXML = pXML_Mission;
		__Init();
	}
	
	private void __Init()
	{
		// pick the mission frame and the number offsets for the mission type
		switch(pXML.mType)
		{
			// NULL keeps whatever number offsets were set before, and its number layer is hidden.
			case XML_Mission.kMISSION_TYPE_NULL:
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,19);
				break;
			case XML_Mission.kMISSION_TYPE_GETSCORE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -20;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -72;
					mNumberOffsetY =  0;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,0);
				break;
			// COMBO is the only case that also moves the times layer; in the non-ZH layout the
			// times count sits 72 left of the text origin and the goal 42 right of it.
			case XML_Mission.kMISSION_TYPE_COMBO:
				if(Definition.mIsLanguagesZH)
				{
					mTimesOffsetX = -80;
					mTimesOffsetY = -2;
					mNumberOffsetX = 2;
					mNumberOffsetY = -2;
				}
				else
				{
					mTimesOffsetX = -72;
					mTimesOffsetY = 0;
					mNumberOffsetX = 42;
					mNumberOffsetY = 0;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,1);
				break;
			// Frame indices do not follow case order: ANY_HOUSE_UP uses 18, EXCEED_HIGHSCORE 17
			// and ANIMAL_HIT_FENCE 16.
			case XML_Mission.kMISSION_TYPE_ANY_HOUSE_UP:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = 82;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = 80;
					mNumberOffsetY = -11;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,18);
				break;
			case XML_Mission.kMISSION_TYPE_CATCH_WOLF:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -70;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -84;
					mNumberOffsetY =  0;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,2);
				break;
			case XML_Mission.kMISSION_TYPE_HOUSE_UP:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = 30;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -65;
					mNumberOffsetY = -8;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,3);
				break;
			case XML_Mission.kMISSION_TYPE_DU_ITEM_GETSCORE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = 56;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -67;
					mNumberOffsetY = 10;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,4);
				break;
			case XML_Mission.kMISSION_TYPE_DU_HEART_GETSCORE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -50;
					mNumberOffsetY = -2;
			
				}
				else
				{
					mNumberOffsetX = -34;
					mNumberOffsetY = -11;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,5);
				break;
			case XML_Mission.kMISSION_TYPE_DU_DOWN_GETSCORE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -40;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = 66;
					mNumberOffsetY = -11;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,6);
				break;
			case XML_Mission.kMISSION_TYPE_PICKUP_COINS:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -35;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -85;
					mNumberOffsetY = 0;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,7);
				break;
			case XML_Mission.kMISSION_TYPE_REVIVAL:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -74;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -74;
					mNumberOffsetY = 0;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,8);
				break;
			case XML_Mission.kMISSION_TYPE_USE_ITEM_HOUSE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -74;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -102;
					mNumberOffsetY = 11;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,9);
				break;
			case XML_Mission.kMISSION_TYPE_USE_ITEM_DOUBLESCORE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -74;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -94;
					mNumberOffsetY = 11;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,10);
				break;
			case XML_Mission.kMISSION_TYPE_USE_ITEM_TIMESLOWLY:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -74;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -94;
					mNumberOffsetY = 10;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,11);
				break;
			case XML_Mission.kMISSION_TYPE_USE_ITEM_FENCE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -74;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -94;
					mNumberOffsetY = 10;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,12);
				break;
			case XML_Mission.kMISSION_TYPE_PICKUP_FENCE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -74;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -102;
					mNumberOffsetY = 0;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,13);
				break;
			case XML_Mission.kMISSION_TYPE_PICKUP_HEART:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = -74;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -104;
					mNumberOffsetY = -2;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,14);
				break;
			case XML_Mission.kMISSION_TYPE_ANIMAL_COLLISION:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = 38;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -85;
					mNumberOffsetY = -12;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,15);
				break;
			case XML_Mission.kMISSION_TYPE_EXCEED_HIGHSCORE:
				// Offsets are zeroed, but SetVisible hides the number layer for this type.
				mNumberOffsetX = 0;
				mNumberOffsetY =  0;
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,17);
				break;
			case XML_Mission.kMISSION_TYPE_ANIMAL_HIT_FENCE:
				if(Definition.mIsLanguagesZH)
				{
					mNumberOffsetX = 38;
					mNumberOffsetY = -2;
				}
				else
				{
					mNumberOffsetX = -75;
					mNumberOffsetY = -11;
				}
				ht2Game.HT_SetCurrentFrame(pLayer_Mission,16);
				break;
		}

		// Both numbers are written for every type, even when SetVisible then hides their layers.
		ht2Game.HT_SetTextFromNum(pLayer_Times, pXML.mTimes);
		ht2Game.HT_SetTextFromNum(pLayer_Number, pXML.mGoal);
		
		SetVisible(true);
		// Uses the text layer's current position as the row origin, so the first call after Add
		// lays the row out around the x,y passed to Add, and later calls keep a moved row where it
		// is.
		SetPosition((int)ht2Game.HT_GetX(pLayer_Mission),(int)ht2Game.HT_GetY(pLayer_Mission));
	}
}
