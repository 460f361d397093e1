/*
 * Draws a heads-up bar with four item slots (house, double score, time slowly, fence), each
 * showing a grey icon, a colored icon over it and a digit counter, and drives a cooldown per slot
 * plus a pulsing overlay for the house and fence slots. Init_Resources must run before any ItemBar
 * is constructed, because the constructor builds its layers from the static frames it creates;
 * Free_Resources releases those frames. A touch method starts a slot's cooldown, and each Work
 * call then counts it down and redraws the fill. The fill is drawn by clipping the colored icon
 * from the top so it grows upward; the counter turns red only when the fill is complete.
 * Show_MAX_House and Show_MAX_Fence start a five-step scale animation that Work advances by
 * polling the layer's animation state.
 */
package code.play.sources;

import HuiTwo2D.ht2Game;

import code.Definition;

public class ItemBar
{
	// static----------------------------------------------------------------------------

	private static final byte	kMAX_STATUS_ANIMATION1	= 1;
	private static final byte	kMAX_STATUS_ANIMATION2	= 2;
	private static final byte	kMAX_STATUS_ANIMATION3	= 3;
	private static final byte	kMAX_STATUS_ANIMATION4	= 4;
	private static final byte	kMAX_STATUS_ANIMATION5	= 5;
	private static final byte	kMAX_STATUS_NULL		= 0;

	/**
	 * Cooldown lengths, counted in Work calls: a touch sets the slot's wait to one of these and
	 * each Work call removes one.
	 */
	private static final int	kWAITING_HOUSE			= (int) (Definition.FPS * 30f);
	private static final int	kWAITING_TIME_SLOWLY	= (int) (Definition.FPS * 30f);
	private static final int	kWAITING_DOUBLE_SCORE	= (int) (Definition.FPS * 30f);
	private static final int	kWAITING_FENCE			= (int) (Definition.FPS * 30f);

	/**
	 * Frames shared by every ItemBar: Init_Resources creates them, Free_Resources frees them and
	 * sets the handles back to 0, and each instance's layers draw from them.
	 */
	private static long			pFrame_Bar_Left			= 0;
	private static long			pFrame_Bar_Center		= 0;
	private static long			pFrame_Bar_Right		= 0;

	private static long			pFrame_Item_Fence		= 0;
	private static long			pFrame_Item_Double_Score= 0;
	private static long			pFrame_Item_Time_Slowly	= 0;
	private static long			pFrame_Item_House		= 0;

	private static long			pFrame_Number_Back		= 0;
	private static long			pFrame_Number_Red		= 0;
	private static long			pFrame_Number_Grey		= 0;

	private static long			pFrame_MAX				= 0;

	// dynamic---------------------------------------------------------------------------

	public int					mItem_Double_Score;
	/**
	 * Item counts, kept in the range 0 to Definition.kITEM_LIMIT by the SetItem methods; a slot
	 * can only be used while its count is above 0.
	 */
	public int					mItem_Fence;
	public int					mItem_House;
	public int					mItem_Time_Slowly;

	/**
	 * Current step of each overlay animation, one of the kMAX_STATUS values.
	 */
	private byte				mMAX_Status_Fence;
	private byte				mMAX_Status_House;

	/**
	 * Remaining cooldown per slot; 0 means the slot is ready to be touched again.
	 */
	private int					mWaitTime_Double_Score;
	private int					mWaitTime_Fence;
	private int					mWaitTime_House;
	private int					mWaitTime_Time_Slowly;

	/**
	 * Layer handles owned by this instance; each slot stacks a colored icon over a grey one, and a
	 * red counter over a grey counter at the same spot.
	 */
	private long				pLayer_Bar_Left;
	private long				pLayer_Bar_Center;
	private long				pLayer_Bar_Right;
	
	private long				pLayer_Item_House_Grey;
	private long				pLayer_Item_Double_Score_Grey;
	private long				pLayer_Item_Time_Slowly_Grey;
	private long				pLayer_Item_Fence_Grey;
	
	private long				pLayer_Item_House_Color;
	private long				pLayer_Item_Double_Score_Color;
	private long				pLayer_Item_Time_Slowly_Color;
	public long				pLayer_Item_Fence_Color;

	private long				pLayer_Num_Back_House;
	private long				pLayer_Num_Back_Double_Score;
	private long				pLayer_Num_Back_Time_Slowly;
	private long				pLayer_Num_Back_Fence;

	private long				pLayer_Num_House_Grey;
	private long				pLayer_Num_Double_Score_Grey;
	private long				pLayer_Num_Time_Slowly_Grey;
	private long				pLayer_Num_Fence_Grey;

	private long				pLayer_Num_House_Color;
	private long				pLayer_Num_Double_Score_Color;
	private long				pLayer_Num_Time_Slowly_Color;
	private long				pLayer_Num_Fence_Color;

	/**
	 * Overlay layers that Show_MAX_House and Show_MAX_Fence pulse over the house and fence slots.
	 */
	private long				pLayer_Item_House_MAX;
	private long				pLayer_Item_Fence_MAX;

	// constructors and destructors------------------------------------------------------

	public static void Init_Resources( long pTextureRes, long pTextureNumber )
	{
		// Each rect array holds x, y, width and height in texture pixels, one group of four per
		// frame; the item icons take two frames each, from two rows of the number texture.
		float[] Image_Item_Level_Bar_Rect_Left	   = { 71, 202, 16, 96 };
		pFrame_Bar_Left							   = ht2Game.HT_CreateFrame3( pTextureRes, Image_Item_Level_Bar_Rect_Left, 1 );

		float[] Image_Item_Level_Bar_Rect_Center = { 86, 202, 86, 96 };
		pFrame_Bar_Center = ht2Game.HT_CreateFrame3( pTextureRes, Image_Item_Level_Bar_Rect_Center, 1 );

		float[] Image_Item_Level_Bar_Rect_Right	   = { 172, 202, 16, 96 };
		pFrame_Bar_Right						   = ht2Game.HT_CreateFrame3( pTextureRes, Image_Item_Level_Bar_Rect_Right, 1 );

		float[] Image_Number_Grey_Back_Rect		   = { 110.5f, 11, 18, 7 };
		pFrame_Number_Back                         = ht2Game.HT_CreateFrame3( pTextureNumber, Image_Number_Grey_Back_Rect, 1 );

		float[] Image_Item_Fence_Rect			   = { 0, 125, 39, 38, 0, 163, 39, 38 };
		pFrame_Item_Fence						   = ht2Game.HT_CreateFrame3( pTextureNumber, Image_Item_Fence_Rect, 2 );

		float[] Image_Item_Double_Score_Rect	   = { 78, 125, 39, 38, 78, 163, 39, 38 };
		pFrame_Item_Double_Score				   = ht2Game.HT_CreateFrame3( pTextureNumber, Image_Item_Double_Score_Rect, 2 );

		float[] Image_Item_Time_Slowly_Rect		   = { 39, 125, 39, 38, 39, 163, 39, 38 };
		pFrame_Item_Time_Slowly					   = ht2Game.HT_CreateFrame3( pTextureNumber, Image_Item_Time_Slowly_Rect, 2 );

		float[] Image_Item_House_Rect			   = { 117, 125, 39, 38, 117, 163, 39, 38 };
		pFrame_Item_House						   = ht2Game.HT_CreateFrame3( pTextureNumber, Image_Item_House_Rect, 2 );

		// The red and grey digit frames are built with 10 frames each, matching the ten characters
		// of the font string that the constructor passes to the counter layers.
		float[] Image_Num_Rect_Red				   = ht2Game.HT_CreateFrameArray( 0, 22, 10, 5, 6, 10 );
		float[] Image_Num_Rect_Grey				   = ht2Game.HT_CreateFrameArray( 50, 22, 10, 5, 6, 10 );
		
		pFrame_Number_Red						   = ht2Game.HT_CreateFrame3( pTextureNumber, Image_Num_Rect_Red, 10 );
		pFrame_Number_Grey						   = ht2Game.HT_CreateFrame3( pTextureNumber, Image_Num_Rect_Grey, 10 );

		float[] Image_Item_MAX_Rect				   = { 208, 97, 39, 38 };
		pFrame_MAX								   = ht2Game.HT_CreateFrame3( pTextureNumber, Image_Item_MAX_Rect, 1 );
	}

	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Bar_Left );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Bar_Center );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Bar_Right );
		
		pFrame_Bar_Left = 0;
		pFrame_Bar_Center = 0;
		pFrame_Bar_Right = 0;
		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Item_Fence );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Item_Double_Score );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Item_Time_Slowly );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Item_House );
		
		pFrame_Item_Fence = 0;
		pFrame_Item_Double_Score = 0;
		pFrame_Item_Time_Slowly = 0;
		pFrame_Item_House = 0;
		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Number_Back );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Number_Red );
		ht2Game.HT_RemoveAndFreeFrame( pFrame_Number_Grey );
		
		pFrame_Number_Back = 0;
		pFrame_Number_Red = 0;
		pFrame_Number_Grey = 0;
		
		ht2Game.HT_RemoveAndFreeFrame( pFrame_MAX );
		
		pFrame_MAX = 0;
	}

	/**
	 * Places every layer relative to the bar's centre x, y, so Init_Resources must already have
	 * run. The centre piece is 344 wide and the 16-wide caps sit at x ∓ (172 + 8), that is half
	 * the centre plus half a cap. Slots sit at x − 129 plus 0, 86, 172 and 258, which gives x −
	 * 129, x − 43, x + 43 and x + 129, symmetric about x. The icon layers are 78 by 76, twice the
	 * 39 by 38 source rects.
	 */
	public ItemBar( long Canvas, int x, int y )
	{
		String font = "0123456789";

		pLayer_Bar_Left = ht2Game.HT_CreateImageLayer( Canvas, x - 172 - 8, y, 16, 96, pFrame_Bar_Left, (byte) 1 );

		pLayer_Bar_Center = ht2Game.HT_CreateImageLayer( Canvas, x, y, 344, 96, pFrame_Bar_Center, (byte) 1 );

		pLayer_Bar_Right = ht2Game.HT_CreateImageLayer( Canvas, x + 172 + 8, y, 16, 96, pFrame_Bar_Right, (byte) 1 );

		pLayer_Item_House_Grey = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 0, y, 78, 76, pFrame_Item_House, (byte) 1 );

		pLayer_Item_Double_Score_Grey = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 86, y, 78, 76, pFrame_Item_Double_Score, (byte) 1 );

		pLayer_Item_Time_Slowly_Grey = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 172, y, 78, 76, pFrame_Item_Time_Slowly, (byte) 1 );

		pLayer_Item_Fence_Grey = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 258, y, 78, 76, pFrame_Item_Fence, (byte) 1 );

		// Grey layers switch to frame 1 of the icon frames, while the colored layers created next
		// stay on the first frame.
		ht2Game.HT_SetCurrentFrame( pLayer_Item_House_Grey, 1 );
		ht2Game.HT_SetCurrentFrame( pLayer_Item_Time_Slowly_Grey, 1 );
		ht2Game.HT_SetCurrentFrame( pLayer_Item_Double_Score_Grey, 1 );
		ht2Game.HT_SetCurrentFrame( pLayer_Item_Fence_Grey, 1 );

		pLayer_Item_House_Color = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 0, y, 78, 76, pFrame_Item_House, (byte) 1 );

		pLayer_Item_Double_Score_Color = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 86, y, 78, 76, pFrame_Item_Double_Score, (byte) 1 );

		pLayer_Item_Time_Slowly_Color = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 172, y, 78, 76, pFrame_Item_Time_Slowly, (byte) 1 );

		pLayer_Item_Fence_Color = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 258, y, 78, 76, pFrame_Item_Fence, (byte) 1 );

		pLayer_Num_Back_House = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 0 + 15, y - 24, 36, 14, pFrame_Number_Back, (byte) 1 );

		pLayer_Num_Back_Double_Score = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 86 + 15, y - 24, 36, 14, pFrame_Number_Back, (byte) 1 );

		pLayer_Num_Back_Time_Slowly = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 172 + 15, y - 24, 36, 14, pFrame_Number_Back, (byte) 1 );

		pLayer_Num_Back_Fence = ht2Game.HT_CreateImageLayer( Canvas, x - 129 + 258 + 15, y - 24, 36, 14, pFrame_Number_Back, (byte) 1 );

		pLayer_Num_House_Grey = ht2Game.HT_CreateStrLayer( Canvas, x - 129 + 0 + 21, y - 24, 10, 12, (byte) 0, pFrame_Number_Grey, font, (byte) 1 );

		pLayer_Num_Double_Score_Grey = ht2Game.HT_CreateStrLayer( Canvas, x - 129 + 86 + 21, y - 24, 10, 12, (byte) 0, pFrame_Number_Grey, font,
				(byte) 1 );

		pLayer_Num_Time_Slowly_Grey = ht2Game.HT_CreateStrLayer( Canvas, x - 129 + 172 + 21, y - 24, 10, 12, (byte) 0, pFrame_Number_Grey, font,
				(byte) 1 );

		pLayer_Num_Fence_Grey = ht2Game.HT_CreateStrLayer( Canvas, x - 129 + 258 + 21, y - 24, 10, 12, (byte) 0, pFrame_Number_Grey, font, (byte) 1 );

		pLayer_Num_House_Color = ht2Game.HT_CreateStrLayer( Canvas, x - 129 + 0 + 21, y - 24, 10, 12, (byte) 0, pFrame_Number_Red, font, (byte) 1 );

		pLayer_Num_Double_Score_Color = ht2Game.HT_CreateStrLayer( Canvas, x - 129 + 86 + 21, y - 24, 10, 12, (byte) 0, pFrame_Number_Red, font,
				(byte) 1 );

		pLayer_Num_Time_Slowly_Color = ht2Game.HT_CreateStrLayer( Canvas, x - 129 + 172 + 21, y - 24, 10, 12, (byte) 0, pFrame_Number_Red, font,
				(byte) 1 );

		pLayer_Num_Fence_Color = ht2Game.HT_CreateStrLayer( Canvas, x - 129 + 258 + 21, y - 24, 10, 12, (byte) 0, pFrame_Number_Red, font, (byte) 1 );

		// The house overlay is created before the colored layer has been clipped, so reading its
		// position still gives the slot's position, the same one the fence overlay takes from its
		// grey layer.
		pLayer_Item_House_MAX = ht2Game.HT_CreateImageLayer( Canvas, ht2Game.HT_GetX( pLayer_Item_House_Color ),
				ht2Game.HT_GetY( pLayer_Item_House_Color ), 78, 76, pFrame_MAX, (byte) 1 );

		pLayer_Item_Fence_MAX = ht2Game.HT_CreateImageLayer( Canvas, ht2Game.HT_GetX( pLayer_Item_Fence_Grey ),
				ht2Game.HT_GetY( pLayer_Item_Fence_Grey ), 78, 76, pFrame_MAX, (byte) 1 );
	}

	// custom----------------------------------------------------------------------------

	public void Reset()
	{
		// Cooldowns are cleared first, and then each slot's fill is set to full. A slot whose
		// count is already above 0 shows its colored icon; with a count of 0 the colored icon is
		// hidden. Counts should therefore be set before Reset for the icons to match them.
		mWaitTime_House = 0;
		mWaitTime_Double_Score = 0;
		mWaitTime_Time_Slowly = 0;
		mWaitTime_Fence = 0;

		__SetHouse( 1 );
		__SetTimeSlowly( 1 );
		__SetDoubleScore( 1 );
		__SetFence( 1 );

		mMAX_Status_House = kMAX_STATUS_NULL;
		mMAX_Status_Fence = kMAX_STATUS_NULL;

		ht2Game.HT_SetVisible( pLayer_Item_House_MAX, false );
		ht2Game.HT_SetVisible( pLayer_Item_Fence_MAX, false );
	}

	/**
	 * Writes 1 to both overlays' scale-animation state; Work only moves an overlay to its next
	 * step when it reads 2, so the step sequence stops here.
	 */
	public void Pause()
	{
		ht2Game.HT_SetAnimScaleActive( pLayer_Item_House_MAX, (byte) 1 );
		ht2Game.HT_SetAnimScaleActive( pLayer_Item_Fence_MAX, (byte) 1 );
	}
	
	/**
	 * Writes 0 to both overlays' scale-animation state, whether or not an overlay animation is
	 * running.
	 */
	public void Resume()
	{
		ht2Game.HT_SetAnimScaleActive( pLayer_Item_House_MAX, (byte) 0 );
		ht2Game.HT_SetAnimScaleActive( pLayer_Item_Fence_MAX, (byte) 0 );
	}

	/**
	 * Meant to be called once per frame: counts down every active cooldown and redraws its fill,
	 * then steps each overlay state machine.
	 */
	public void Work()
	{
		// The fill is 1 − remaining/total. Right after a touch the wait is the full length K, so
		// the first call leaves K − 1 and a fill of 1/K. The K-th call leaves 0 and a fill of
		// exactly 1, which switches the counter back to red; further calls skip this block.
		if ( mWaitTime_House > 0 )
		{
			mWaitTime_House--;

			// Multiplying by 1f makes the division floating point; an integer division would give
			// 0 on every frame but the last.
			float Percentage = mWaitTime_House * 1f / kWAITING_HOUSE;

			__SetHouse( 1 - Percentage );
		}

		if ( mWaitTime_Double_Score > 0 )
		{
			mWaitTime_Double_Score--;

			float Percentage = mWaitTime_Double_Score * 1f / kWAITING_DOUBLE_SCORE;
			__SetDoubleScore( 1 - Percentage );
		}

		if ( mWaitTime_Time_Slowly > 0 )
		{
			mWaitTime_Time_Slowly--;

			float Percentage = mWaitTime_Time_Slowly * 1f / kWAITING_TIME_SLOWLY;
			__SetTimeSlowly( 1 - Percentage );
		}

		if ( mWaitTime_Fence > 0 )
		{
			mWaitTime_Fence--;

			float Percentage = mWaitTime_Fence * 1f / kWAITING_FENCE;
			__SetFence( 1 - Percentage );
		}

		// Each step starts the next scale animation only once the layer reports state 2, and then
		// advances. The steps alternate grow (0.8 to 1.2) and shrink (1.2 to 0.8); step 5 hides
		// the overlay and returns to idle.
		switch ( mMAX_Status_House )
		{
			// Show_MAX_House has just set state 2, so the first Work call after it starts this
			// step at once.
			case kMAX_STATUS_ANIMATION1:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_House_MAX ) == 2 )
				{
					ht2Game.HT_AnimateScale( pLayer_Item_House_MAX, 0.8f, 0.8f, 1.2f, 1.2f, 5, Definition.kANIMATION_SPEED_1, 0 );

					mMAX_Status_House = kMAX_STATUS_ANIMATION2;
				}
				break;

			case kMAX_STATUS_ANIMATION2:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_House_MAX ) == 2 )
				{
					ht2Game.HT_AnimateScale( pLayer_Item_House_MAX, 1.2f, 1.2f, 0.8f, 0.8f, 3, Definition.kANIMATION_SPEED_1, 0 );

					mMAX_Status_House = kMAX_STATUS_ANIMATION3;
				}
				break;
			case kMAX_STATUS_ANIMATION3:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_House_MAX ) == 2 )
				{
					ht2Game.HT_AnimateScale( pLayer_Item_House_MAX, 0.8f, 0.8f, 1.2f, 1.2f, 3, Definition.kANIMATION_SPEED_1, 0 );

					mMAX_Status_House = kMAX_STATUS_ANIMATION4;
				}
				break;
			case kMAX_STATUS_ANIMATION4:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_House_MAX ) == 2 )
				{
					ht2Game.HT_AnimateScale( pLayer_Item_House_MAX, 1.2f, 1.2f, 0.8f, 0.8f, 5, Definition.kANIMATION_SPEED_1, 0 );

					mMAX_Status_House = kMAX_STATUS_ANIMATION5;
				}
				break;
			case kMAX_STATUS_ANIMATION5:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_House_MAX ) == 2 )
				{
					ht2Game.HT_SetVisible( pLayer_Item_House_MAX, false );

					mMAX_Status_House = kMAX_STATUS_NULL;
				}
				break;
			default:
				break;
		}
		
		// Same five-step sequence as the house overlay, run separately for the fence overlay.
		switch ( mMAX_Status_Fence )
		{
			case kMAX_STATUS_ANIMATION1:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_Fence_MAX ) == 2 )
				{
					ht2Game.HT_AnimateScale( pLayer_Item_Fence_MAX, 0.8f, 0.8f, 1.2f, 1.2f, 5, Definition.kANIMATION_SPEED_1, 0 );

					mMAX_Status_Fence = kMAX_STATUS_ANIMATION2;
				}
				break;

			case kMAX_STATUS_ANIMATION2:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_Fence_MAX ) == 2 )
				{
					ht2Game.HT_AnimateScale( pLayer_Item_Fence_MAX, 1.2f, 1.2f, 0.8f, 0.8f, 3, Definition.kANIMATION_SPEED_1, 0 );

					mMAX_Status_Fence = kMAX_STATUS_ANIMATION3;
				}
				break;
			case kMAX_STATUS_ANIMATION3:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_Fence_MAX ) == 2 )
				{
					ht2Game.HT_AnimateScale( pLayer_Item_Fence_MAX, 0.8f, 0.8f, 1.2f, 1.2f, 3, Definition.kANIMATION_SPEED_1, 0 );

					mMAX_Status_Fence = kMAX_STATUS_ANIMATION4;
				}
				break;
			case kMAX_STATUS_ANIMATION4:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_Fence_MAX ) == 2 )
				{
					ht2Game.HT_AnimateScale( pLayer_Item_Fence_MAX, 1.2f, 1.2f, 0.8f, 0.8f, 5, Definition.kANIMATION_SPEED_1, 0 );

					mMAX_Status_Fence = kMAX_STATUS_ANIMATION5;
				}
				break;
			case kMAX_STATUS_ANIMATION5:
				if ( ht2Game.HT_GetAnimScaleActive( pLayer_Item_Fence_MAX ) == 2 )
				{
					ht2Game.HT_SetVisible( pLayer_Item_Fence_MAX, false );

					mMAX_Status_Fence = kMAX_STATUS_NULL;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Hides every layer of the bar, including both overlays, without changing counts, cooldowns or
	 * animation state.
	 */
	public void Hide()
	{
		ht2Game.HT_SetVisible( pLayer_Bar_Left, false );
		ht2Game.HT_SetVisible( pLayer_Bar_Center, false );
		ht2Game.HT_SetVisible( pLayer_Bar_Right, false );

		ht2Game.HT_SetVisible( pLayer_Item_House_Grey, false );
		ht2Game.HT_SetVisible( pLayer_Item_Double_Score_Grey, false );
		ht2Game.HT_SetVisible( pLayer_Item_Time_Slowly_Grey, false );
		ht2Game.HT_SetVisible( pLayer_Item_Fence_Grey, false );

		ht2Game.HT_SetVisible( pLayer_Item_House_Color, false );
		ht2Game.HT_SetVisible( pLayer_Item_Double_Score_Color, false );
		ht2Game.HT_SetVisible( pLayer_Item_Time_Slowly_Color, false );
		ht2Game.HT_SetVisible( pLayer_Item_Fence_Color, false );

		ht2Game.HT_SetVisible( pLayer_Num_Back_House, false );
		ht2Game.HT_SetVisible( pLayer_Num_Back_Double_Score, false );
		ht2Game.HT_SetVisible( pLayer_Num_Back_Time_Slowly, false );
		ht2Game.HT_SetVisible( pLayer_Num_Back_Fence, false );

		ht2Game.HT_SetVisible( pLayer_Num_House_Grey, false );
		ht2Game.HT_SetVisible( pLayer_Num_Double_Score_Grey, false );
		ht2Game.HT_SetVisible( pLayer_Num_Time_Slowly_Grey, false );
		ht2Game.HT_SetVisible( pLayer_Num_Fence_Grey, false );

		ht2Game.HT_SetVisible( pLayer_Num_House_Color, false );
		ht2Game.HT_SetVisible( pLayer_Num_Double_Score_Color, false );
		ht2Game.HT_SetVisible( pLayer_Num_Time_Slowly_Color, false );
		ht2Game.HT_SetVisible( pLayer_Num_Fence_Color, false );

		ht2Game.HT_SetVisible( pLayer_Item_House_MAX, false );
		ht2Game.HT_SetVisible( pLayer_Item_Fence_MAX, false );
	}

	/**
	 * Both counter layers of each slot are made visible here; the grey or red choice is made again
	 * the next time that slot's __Set method runs.
	 */
	public void Show()
	{
		ht2Game.HT_SetVisible( pLayer_Bar_Left, true );
		ht2Game.HT_SetVisible( pLayer_Bar_Center, true );
		ht2Game.HT_SetVisible( pLayer_Bar_Right, true );

		ht2Game.HT_SetVisible( pLayer_Item_House_Grey, true );
		ht2Game.HT_SetVisible( pLayer_Item_Double_Score_Grey, true );
		ht2Game.HT_SetVisible( pLayer_Item_Time_Slowly_Grey, true );
		ht2Game.HT_SetVisible( pLayer_Item_Fence_Grey, true );

		ht2Game.HT_SetVisible( pLayer_Item_House_Color, true );
		ht2Game.HT_SetVisible( pLayer_Item_Double_Score_Color, true );
		ht2Game.HT_SetVisible( pLayer_Item_Time_Slowly_Color, true );
		ht2Game.HT_SetVisible( pLayer_Item_Fence_Color, true );

		ht2Game.HT_SetVisible( pLayer_Num_Back_House, true );
		ht2Game.HT_SetVisible( pLayer_Num_Back_Double_Score, true );
		ht2Game.HT_SetVisible( pLayer_Num_Back_Time_Slowly, true );
		ht2Game.HT_SetVisible( pLayer_Num_Back_Fence, true );

		ht2Game.HT_SetVisible( pLayer_Num_House_Grey, true );
		ht2Game.HT_SetVisible( pLayer_Num_Double_Score_Grey, true );
		ht2Game.HT_SetVisible( pLayer_Num_Time_Slowly_Grey, true );
		ht2Game.HT_SetVisible( pLayer_Num_Fence_Grey, true );

		ht2Game.HT_SetVisible( pLayer_Num_House_Color, true );
		ht2Game.HT_SetVisible( pLayer_Num_Double_Score_Color, true );
		ht2Game.HT_SetVisible( pLayer_Num_Time_Slowly_Color, true );
		ht2Game.HT_SetVisible( pLayer_Num_Fence_Color, true );

		// An overlay is shown again only while its animation is still running, so one that has
		// finished stays hidden.
		if ( mMAX_Status_House != kMAX_STATUS_NULL )
			ht2Game.HT_SetVisible( pLayer_Item_House_MAX, true );
		
		if ( mMAX_Status_Fence != kMAX_STATUS_NULL )
			ht2Game.HT_SetVisible( pLayer_Item_Fence_MAX, true );
	}

	/**
	 * Clamps the count to 0 through Definition.kITEM_LIMIT, for example −3 becomes 0, and writes
	 * it into both counter layers. It does not change whether the colored icon is visible; only
	 * __SetHouse decides that.
	 */
	public void SetItem_House( int Num )
	{
		if ( Num > Definition.kITEM_LIMIT )
			mItem_House = Definition.kITEM_LIMIT;
		else if ( Num < 0 )
			mItem_House = 0;
		else
			mItem_House = Num;

		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Num_House_Grey, mItem_House, 2 );
		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Num_House_Color, mItem_House, 2 );
	}

	public void SetItem_DoubleScore( int Num )
	{
		if ( Num > Definition.kITEM_LIMIT )
			mItem_Double_Score = Definition.kITEM_LIMIT;
		else if ( Num < 0 )
			mItem_Double_Score = 0;
		else
			mItem_Double_Score = Num;

		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Num_Double_Score_Grey, mItem_Double_Score, 2 );
		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Num_Double_Score_Color, mItem_Double_Score, 2 );
	}

	public void SetItem_TimeSlowly( int Num )
	{
		if ( Num > Definition.kITEM_LIMIT )
			mItem_Time_Slowly = Definition.kITEM_LIMIT;
		else if ( Num < 0 )
			mItem_Time_Slowly = 0;
		else
			mItem_Time_Slowly = Num;

		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Num_Time_Slowly_Grey, mItem_Time_Slowly, 2 );
		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Num_Time_Slowly_Color, mItem_Time_Slowly, 2 );
	}

	public void SetItem_Fence( int Num )
	{
		if ( Num > Definition.kITEM_LIMIT )
			mItem_Fence = Definition.kITEM_LIMIT;
		else if ( Num < 0 )
			mItem_Fence = 0;
		else
			mItem_Fence = Num;

		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Num_Fence_Grey, mItem_Fence, 2 );
		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Num_Fence_Color, mItem_Fence, 2 );
	}

	/**
	 * A negative Num raises the count; the result is clamped by SetItem_House either way.
	 */
	public void SubtractItem_House( int Num )
	{
		SetItem_House( mItem_House - Num );
	}

	public void SubtractItem_DoubleScore( int Num )
	{
		SetItem_DoubleScore( mItem_Double_Score - Num );
	}

	public void SubtractItem_TimeSlowly( int Num )
	{
		SetItem_TimeSlowly( mItem_Time_Slowly - Num );
	}

	public void SubtractItem_Fence( int Num )
	{
		SetItem_Fence( mItem_Fence - Num );
	}

	/**
	 * Returns true only when the slot has no cooldown, holds at least one item and the point hits
	 * its colored icon. The count itself is left unchanged, so a caller that uses the item must
	 * subtract it.
	 */
	public boolean TouchHouse( int x, int y )
	{
		boolean Result = false;

		if ( mWaitTime_House <= 0 && mItem_House > 0 )
		{
			if ( ht2Game.HT_ObjectHitsPoint( pLayer_Item_House_Color, x, y ) )
			{
				// Starting the cooldown and drawing an empty fill makes the next Work call begin
				// refilling from 1/K.
				mWaitTime_House = kWAITING_HOUSE;

				__SetHouse( 0 );

				Result = true;
			}
		}

		return Result;
	}

	/**
	 * Same rules as TouchHouse, applied to the double-score slot and its cooldown.
	 */
	public boolean TouchDoubleScore( int x, int y )
	{
		boolean Result = false;

		if ( mWaitTime_Double_Score <= 0 && mItem_Double_Score > 0 )
		{
			if ( ht2Game.HT_ObjectHitsPoint( pLayer_Item_Double_Score_Color, x, y ) )
			{
				mWaitTime_Double_Score = kWAITING_DOUBLE_SCORE;

				__SetDoubleScore( 0 );

				Result = true;
			}
		}

		return Result;
	}

	/**
	 * Same rules as TouchHouse, applied to the time-slowly slot and its cooldown.
	 */
	public boolean TouchTimeSlowly( int x, int y )
	{
		boolean Result = false;

		if ( mWaitTime_Time_Slowly <= 0 && mItem_Time_Slowly > 0 )
		{
			if ( ht2Game.HT_ObjectHitsPoint( pLayer_Item_Time_Slowly_Color, x, y ) )
			{
				mWaitTime_Time_Slowly = kWAITING_TIME_SLOWLY;

				__SetTimeSlowly( 0 );

				Result = true;
			}
		}

		return Result;
	}

	/**
	 * Same rules as TouchHouse, applied to the fence slot and its cooldown.
	 */
	public boolean TouchFence( int x, int y )
	{
		boolean Result = false;

		if ( mWaitTime_Fence <= 0 && mItem_Fence > 0 )
		{
			if ( ht2Game.HT_ObjectHitsPoint( pLayer_Item_Fence_Color, x, y ) )
			{
				mWaitTime_Fence = kWAITING_FENCE;

				__SetFence( 0 );

				Result = true;
			}
		}

		return Result;
	}

	/**
	 * Starts the overlay at normal scale and state 2, so the next Work call begins the first pulse
	 * of the house sequence.
	 */
	public void Show_MAX_House()
	{
		ht2Game.HT_SetVisible( pLayer_Item_House_MAX, true );

		ht2Game.HT_SetAnimScaleActive( pLayer_Item_House_MAX, (byte) 2 );

		ht2Game.HT_SetScale( pLayer_Item_House_MAX, 1, 1 );

		mMAX_Status_House = kMAX_STATUS_ANIMATION1;
	}
	
	/**
	 * Starts the fence overlay the same way Show_MAX_House starts the house overlay.
	 */
	public void Show_MAX_Fence()
	{
		ht2Game.HT_SetVisible( pLayer_Item_Fence_MAX, true );

		ht2Game.HT_SetAnimScaleActive( pLayer_Item_Fence_MAX, (byte) 2 );

		ht2Game.HT_SetScale( pLayer_Item_Fence_MAX, 1, 1 );

		mMAX_Status_Fence = kMAX_STATUS_ANIMATION1;
	}

	// privates--------------------------------------------------------------------------

	private void __SetHouse( float Percentage )
	{
		// Percentage runs from 0 (empty) to 1 (full). The colored icon is clipped to that fraction
		// of the grey icon's height, measured from the grey layer's position, which the clipping
		// never moves. With a count of 0 the colored icon is hidden whatever the fraction.
		if ( mItem_House > 0 )
		{
			ht2Game.HT_SetVisible( pLayer_Item_House_Color, true );

			__SetClipTop( pLayer_Item_House_Color, ht2Game.HT_GetX( pLayer_Item_House_Grey ), ht2Game.HT_GetY( pLayer_Item_House_Grey ),
					(int) ht2Game.HT_GetHeight( pLayer_Item_House_Grey ), Percentage );
		}
		else
			ht2Game.HT_SetVisible( pLayer_Item_House_Color, false );

		// Exact comparison is reliable here, because Work passes 1 − 0f, and Reset passes 1
		// directly.
		if ( Percentage == 1 )
		{
			ht2Game.HT_SetVisible( pLayer_Num_House_Grey, false );
			ht2Game.HT_SetVisible( pLayer_Num_House_Color, true );
		}
		else
		{
			ht2Game.HT_SetVisible( pLayer_Num_House_Grey, true );
			ht2Game.HT_SetVisible( pLayer_Num_House_Color, false );
		}
	}

	/**
	 * Same fill and counter rules as __SetHouse, for the double-score slot.
	 */
	private void __SetDoubleScore( float Percentage )
	{
		if ( mItem_Double_Score > 0 )
		{
			ht2Game.HT_SetVisible( pLayer_Item_Double_Score_Color, true );

			__SetClipTop( pLayer_Item_Double_Score_Color, ht2Game.HT_GetX( pLayer_Item_Double_Score_Grey ), ht2Game.HT_GetY( pLayer_Item_Double_Score_Grey ),
					(int) ht2Game.HT_GetHeight( pLayer_Item_Double_Score_Grey ), Percentage );
		}
		else
			ht2Game.HT_SetVisible( pLayer_Item_Double_Score_Color, false );
		
		if ( Percentage == 1 )
		{
			ht2Game.HT_SetVisible( pLayer_Num_Double_Score_Grey, false );
			ht2Game.HT_SetVisible( pLayer_Num_Double_Score_Color, true );
		}
		else
		{
			ht2Game.HT_SetVisible( pLayer_Num_Double_Score_Grey, true );
			ht2Game.HT_SetVisible( pLayer_Num_Double_Score_Color, false );
		}
	}

	/**
	 * Same fill and counter rules as __SetHouse, for the time-slowly slot.
	 */
	private void __SetTimeSlowly( float Percentage )
	{
		if ( mItem_Time_Slowly > 0 )
		{
			ht2Game.HT_SetVisible( pLayer_Item_Time_Slowly_Color, true );

			__SetClipTop( pLayer_Item_Time_Slowly_Color, ht2Game.HT_GetX( pLayer_Item_Time_Slowly_Grey ), ht2Game.HT_GetY( pLayer_Item_Time_Slowly_Grey ),
					(int) ht2Game.HT_GetHeight( pLayer_Item_Time_Slowly_Grey ), Percentage );
		}
		else
			ht2Game.HT_SetVisible( pLayer_Item_Time_Slowly_Color, false );
		
		if ( Percentage == 1 )
		{
			ht2Game.HT_SetVisible( pLayer_Num_Time_Slowly_Grey, false );
			ht2Game.HT_SetVisible( pLayer_Num_Time_Slowly_Color, true );
		}
		else
		{
			ht2Game.HT_SetVisible( pLayer_Num_Time_Slowly_Grey, true );
			ht2Game.HT_SetVisible( pLayer_Num_Time_Slowly_Color, false );
		}
	}

	/**
	 * Same fill and counter rules as __SetHouse, for the fence slot.
	 */
	private void __SetFence( float Percentage )
	{
		if ( mItem_Fence > 0 )
		{
			ht2Game.HT_SetVisible( pLayer_Item_Fence_Color, true );

			__SetClipTop( pLayer_Item_Fence_Color, ht2Game.HT_GetX( pLayer_Item_Fence_Grey ), ht2Game.HT_GetY( pLayer_Item_Fence_Grey ),
					(int) ht2Game.HT_GetHeight( pLayer_Item_Fence_Grey ), Percentage );
		}
		else
			ht2Game.HT_SetVisible( pLayer_Item_Fence_Color, false );
		
		if ( Percentage == 1 )
		{
			ht2Game.HT_SetVisible( pLayer_Num_Fence_Grey, false );
			ht2Game.HT_SetVisible( pLayer_Num_Fence_Color, true );
		}
		else
		{
			ht2Game.HT_SetVisible( pLayer_Num_Fence_Grey, true );
			ht2Game.HT_SetVisible( pLayer_Num_Fence_Color, false );
		}
	}

	// Shows only the lower part of the colored icon, growing upwards with Percentage
	private void __SetClipTop( long pLayer, float x, float y, int height, float Percentage )
	{
		// With a height of 76 and Percentage 0.3, 76 × 0.3 = 22.8 rounds to 23. Being odd, it
		// becomes 24, so ClipTop is 52, the frame clip is 26 and the shift is 26. With 0.5 it
		// gives 38, a clip of 19 and a shift of 19.
		int curHeight = Math.round( height * Percentage );
		
		// Keeping the shown height even makes the removed height even, so halving it below gives
		// whole numbers for both the clip and the offset.
		if ( (curHeight % 2) != 0 )
			curHeight++;
		
		int ClipTop = height - curHeight;

		// The clip is halved because the layer is drawn at twice the size of its 38-pixel-high
		// source frame, so the clip is given in frame pixels.
		ht2Game.HT_SetFrameClipTop( pLayer, ClipTop * 0.5f );
		ht2Game.HT_SetHeight( pLayer, curHeight );
		
		// The layer is moved by half the removed height so that the shortened icon stays lined up
		// with the grey icon's edge at the part that is kept.
		float OffsetY = Math.round( (height - curHeight) * 0.5f );
		ht2Game.HT_SetPosition( pLayer, x, y - OffsetY );
	}

}
