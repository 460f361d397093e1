/*
 * Builds and drives a panel of three mission rows, each with a Mission entry, an OK mark, a
 * footmark image and an experience number. The shared frames are cut from textures in the static
 * Init_Resources, which must run before any constructor because the layers are built from those
 * frames. Free_Resources releases the frames and zeroes their handles. The constructor lays the
 * rows out 85 units apart going down from (x, y) and fills each exp label from its mission data.
 * Reset, ShowOK and HideOK then only switch the OK marks on or off.
 */
package code.MissionAndShop.sources;

import HuiTwo2D.ht2Game;

import code.publics.object.Mission;
import code.system.SaveGame;

//===================================================================================
//Mission Content
//===================================================================================
// Mission
//===================================================================================
public class MissionContent
{
	/**
	 * Index i holds the row for SaveGame.Mission1..3 in order; an entry may be null, which the
	 * constructor checks before reading its data.
	 */
	public Mission pMission[]; // 3 Mission
	/**
	 * Hidden by Reset and switched per row by ShowOK and HideOK, whose index must be 0 to 2.
	 */
	private long pLayer_Mission_OK[]; // 3 Layer,自定义层级,控制OK图像图层
	public long pLayer_Footmark[]; // 3 Layer,自定义层级,脚印图像图层
	public long pLayer_Exp[]; // 3 Layer,自定义层级,经验字符串图层
	//-----------------------------------------------------------------------------------
	private static long pFrame_OKandFail = 0; // 自定义帧
	private static long pFrame_Footmark = 0; // 自定义帧
	private static long pFrame_Number = 0; // 自定义帧
	//-----------------------------------------------------------------------------------
	public static void Init_Resources( long pTextureMission, long pTextureMissionT, long pTextureNumber )
	{
		// Each frame takes four floats, so these eight values make the two frames counted in the
		// call below.
		float rect_OKandFail[] =
		{
			172.5f, 153.5f, 39, 39,
			211.5f, 153.5f, 39, 39,
		};
		pFrame_OKandFail = ht2Game.HT_CreateFrame3( pTextureNumber, rect_OKandFail, 2 );	
		
		float rect_Footmark[] = { 106, 287, 101.5f, 31.5f };
		pFrame_Footmark = ht2Game.HT_CreateFrame3( pTextureMission, rect_Footmark, 1 );
		
		// Passed with a count of 10, one frame for each character of the ten-digit font string
		// that the constructor gives the exp layers.
		float rect_Number[] = ht2Game.HT_CreateFrameArray( 604, 180, 10, 22, 22, 10 );  
		pFrame_Number = ht2Game.HT_CreateFrame3( pTextureMissionT, rect_Number, 10 );
		
		Mission.Init_Resources( pTextureMissionT, pTextureNumber );
	}
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame ( pFrame_OKandFail );
		ht2Game.HT_RemoveAndFreeFrame ( pFrame_Footmark );
		ht2Game.HT_RemoveAndFreeFrame ( pFrame_Number );
		// Zeroed after freeing so the static fields no longer hold released handles.
		pFrame_OKandFail = 0;
		pFrame_Footmark = 0;
		pFrame_Number = 0;
		
		Mission.Free_Resources();
	}
	//-----------------------------------------------------------------------------------
	public MissionContent( long Canvas, int x, int y )
	{
		String font = "0123456789";
		
		pMission = new Mission[3];
		pMission[0] = Mission.Add( Canvas, x, y+0, SaveGame.Mission1 );
		pMission[1] = Mission.Add( Canvas, x, y-85, SaveGame.Mission2 );
		pMission[2] = Mission.Add( Canvas, x, y-170, SaveGame.Mission3 );
		
		pLayer_Mission_OK = new long[3];
		for( int i=0; i<3; i++ )
		{
			// Row i sits i*85 below y, matching the mission rows; at 0.6 scale the 78-unit layer
			// draws about 46.8 units wide.
			pLayer_Mission_OK[i] = ht2Game.HT_CreateImageLayer( Canvas, x-178, y-i*85, 78, 78, pFrame_OKandFail, (byte)1 ); 
			ht2Game.HT_SetScale( pLayer_Mission_OK[i], 0.6f, 0.6f );   
		}
		
		pLayer_Footmark = new long[3];
		
		pLayer_Footmark[0] = ht2Game.HT_CreateImageLayer( Canvas, x+253+35, y+0, 204, 64, pFrame_Footmark, (byte)1 ); 
		pLayer_Footmark[1] = ht2Game.HT_CreateImageLayer( Canvas, x+253+35, y-85, 204, 64, pFrame_Footmark, (byte)1 ); 
		pLayer_Footmark[2] = ht2Game.HT_CreateImageLayer( Canvas, x+253+35, y-170, 204, 64, pFrame_Footmark, (byte)1 );    
		
		pLayer_Exp = new long[3];
		pLayer_Exp[0] = ht2Game.HT_CreateStrLayer( Canvas, x+355-12, y+0-6, 22, 22, (byte)0, pFrame_Number, font, (byte)1 ); 
		pLayer_Exp[1] = ht2Game.HT_CreateStrLayer( Canvas, x+355-12, y-85-6, 22, 22, (byte)0, pFrame_Number, font, (byte)1 ); 
		pLayer_Exp[2] = ht2Game.HT_CreateStrLayer( Canvas, x+355-12, y-170-6, 22, 22, (byte)0, pFrame_Number, font, (byte)1 );

		for( int i=0; i<3; i++ )
		{
			// A null row leaves its exp label without text.
			if( pMission[i] != null )
			 ht2Game.HT_SetTextFromNum( pLayer_Exp[i],  pMission[i].pXML.mExp );
		}
	}
	public void dealloc()
	{
		Mission.Clear();
	}
	//-----------------------------------------------------------------------------------
	public void Reset()
	{
		for( int i=0; i<3; i++ )
		 ht2Game.HT_SetVisible( pLayer_Mission_OK[i], false );
	}
	//-----------------------------------------------------------------------------------
	public void ShowOK( int Index )
	{
		ht2Game.HT_SetVisible( pLayer_Mission_OK[Index], true );
	}
	public void HideOK( int Index )
	{
		ht2Game.HT_SetVisible( pLayer_Mission_OK[Index], false );
	}
}
