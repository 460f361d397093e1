/*
 * Creates the home and mission buttons of the bottom bar and reports whether a touch point hits
 * either one. Init_Resources must create the two static frames before the constructor builds the
 * layers. Free_Resources releases those frames and resets their handles to 0.
 */
package code.MissionAndShop.sources;

import HuiTwo2D.ht2Game;

//===================================================================================
//ShopBarBottom
//===================================================================================
public class ShopBarBottom 
{
	private static long pFrame_Button_Home = 0; // 自定义帧
	private static long pFrame_Button_Mission = 0; // 自定义帧
	
	private long pLayer_Button_Home; // 自定义层级
	private long pLayer_Button_Mission; // 自定义层级
	//-----------------------------------------------------------------------------------
	public static void Init_Resources( long pTexture )
	{
		float rect_Button_Home[] =
        {
        	146,57.5f,73,39.5f
        };
		pFrame_Button_Home = ht2Game.HT_CreateFrame3( pTexture, rect_Button_Home, 1 );
		
		// Two frames for the mission button; the frame on show decides whether IsTouchMission
		// accepts touches.
		float rect_Button_Mission[] =
		{
			0,28.5f,73,39.5f,
			73,28.5f,73,39.5f
        };
		pFrame_Button_Mission = ht2Game.HT_CreateFrame3( pTexture, rect_Button_Mission, 2 );
	}
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame ( pFrame_Button_Home );
        ht2Game.HT_RemoveAndFreeFrame ( pFrame_Button_Mission );
        pFrame_Button_Home = 0;
        pFrame_Button_Mission = 0; 
	}
	//-----------------------------------------------------------------------------------
    public ShopBarBottom( long Canvas )
    {
    	// The two buttons mirror each other at x = -300 and x = 300 on the same row.
    	pLayer_Button_Home = ht2Game.HT_CreateImageLayer( Canvas, -300, -230, 146, 80, pFrame_Button_Home, (byte)1 );
        pLayer_Button_Mission = ht2Game.HT_CreateImageLayer( Canvas, 300, -230, 146, 80, pFrame_Button_Mission, (byte)1 );
    }
    //-----------------------------------------------------------------------------------
    public void Reset()
    {
    	
    }
    //-----------------------------------------------------------------------------------
    public boolean IsTouchHome( int x, int y )
    {
		return ht2Game.HT_ObjectHitsPoint( pLayer_Button_Home, x, y );  
    }
    //-----------------------------------------------------------------------------------
    public boolean IsTouchMission( int x, int y )
    {
    	// A touch counts only while frame 0 is shown; with frame 1 the method returns false
    	// without the hit test, since && stops at the first false.
    	return ht2Game.HT_GetCurrentFrame( pLayer_Button_Mission ) == 0
    		   && ht2Game.HT_ObjectHitsPoint( pLayer_Button_Mission, x, y );
    }
}
