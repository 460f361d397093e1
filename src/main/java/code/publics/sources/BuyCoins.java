/*
 * Runs the coin shop dialog. Init_Resources loads shared textures and a sound, and it must run
 * before the constructor builds the dialog, coin amount and price layers. Show slides the dialog
 * up from below the screen and Hide slides it back down, while Work, when polled, moves the status
 * from sliding in to shown and from sliding out to hidden. Touches are tested against fixed button
 * rectangles only while IsAllowTouch holds. A pack from IsTouchBuy goes to AskStore, and the packs
 * the store answers as paid go to AddCoins, which credits the save and plays the sound.
 */
package code.publics.sources;

import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Billing.Store;
import code.Definition;
import code.system.SaveGame;

public class BuyCoins
{
    /**
     * Coins granted per pack. AddCoins indexes them by pack number 1 to 3, and the constructor
     * shows them on the money layers.
     */
    private static final int		kCOINS1 = 6000, kCOINS2 = 13000, kCOINS3 = 20000;
    
    /**
     * Dialog states: NULL is hidden, SHOW_PLAY is sliding in, SHOW is settled and accepting
     * touches, and HIDE_PLAY is sliding out. Show and Hide start the slides and Work ends them.
     */
    private static final byte		kSTATUS_NULL      = 1;
    private static final byte		kSTATUS_SHOW_PLAY = 2;
    private static final byte		kSTATUS_HIDE_PLAY = 3;
    private static final byte		kSTATUS_SHOW      = 4;
    
    /**
     * Texture frames and the sound are shared by all instances. Init_Resources sets them, and
     * Free_Resources releases them and sets them back to 0.
     */
    private static long pFrame = 0;
    
    private static long	pFrame_Money = 0;
    private static long pFrame_Buy_Font = 0;
    
    private static int pSound_BuyCoins = 0;
    
    private long pLayer_Dialog;
    
    private long[] pLayer_Money;
    private long[] pLayer_Buy_Money_Num;
    
    /**
     * Each button is four ints passed in order to HT_AC_RectHitsPoint with the touch point. The
     * buy buttons share their x with the price layers above them.
     */
    public int[] mButton_Return;
    public int[] mButton_Restore;
    
    public int[] mButton_Buy1;
    public int[] mButton_Buy2;
    public int[] mButton_Buy3;
    
    private byte mStatus;
    
    public static void Init_Resources( AssetManager 	pAssetManager,
    		                           long		 	pTextureNumber )
	{
		// The dialog image region is 866 by 530, the same size as the dialog layer the constructor
		// makes.
		float[] Rect_Frame = {  0.0f, 494.0f, 866.0f, 530.0f, };
		
		pFrame = ht2Game.HT_CreateFrame3( pTextureNumber, Rect_Frame, 1);
        
        // Ten 22 by 22 frames, one for each digit of the money layers' ten-character font.
        float[] Rect_Money = ht2Game.HT_CreateFrameArray( 0.0f, 0.0f, 10, 22, 22, 10);
        
        pFrame_Money = ht2Game.HT_CreateFrame3( pTextureNumber, Rect_Money, 10);
        
        // Thirteen 22 by 28 frames step 22 pixels along x, one for each character of the
        // constructor's thirteen-character price font, in the same order.
        float[] Rect_Buy_Font = { 0.0f, 402.0f, 22.0f, 28.0f,
				 				 22.0f,	402.0f,	22.0f,	28.0f,
				 				 44.0f,	402.0f,	22.0f,	28.0f,
				 				 66.0f,	402.0f,	22.0f,	28.0f,
				 				 88.0f,	402.0f,	22.0f,	28.0f,
				 				 110f,	402.0f,	22.0f,	28.0f,
				 				 132f,	402.0f,	22.0f,	28.0f,
				 				 154f,	402.0f,	22.0f,	28.0f,
				 				 176f,	402.0f,	22.0f,	28.0f,
				 				 198f,	402.0f,	22.0f,	28.0f,
				 				 220f,	402.0f,	22.0f,	28.0f,
				 				 242f,	402.0f,	22.0f,	28.0f,
				 				 264f,	402.0f,	22.0f,	28.0f, };
        
        pFrame_Buy_Font = ht2Game.HT_CreateFrame3( pTextureNumber, Rect_Buy_Font, 13);
        
        pSound_BuyCoins = Sound.loadSound(pAssetManager, "Sounds/Shop/", "BuyCoins.mp3");
	}
	
	/**
	 * After freeing, Init_Resources must run again before another instance is built, since the
	 * constructor draws from these handles.
	 */
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Money);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Buy_Font);
		
		pFrame = 0;
		pFrame_Money = 0;
		pFrame_Buy_Font = 0;
		
		Sound.Free(pSound_BuyCoins);
        pSound_BuyCoins = 0;
	}
	
	/**
	 * Every layer here draws from the static frames, so Init_Resources must come first. Layers are
	 * laid out at their shown positions, and Show moves them below the screen before sliding them
	 * back.
	 */
	public BuyCoins( long Canvas )
	{
		String Buy_Font = "0123456789$Y.";
		
		String font = "0123456789";
		
		pLayer_Dialog = ht2Game.HT_CreateImageLayer(Canvas, 0.0f, 0.0f, 866, 530, pFrame, (byte)1);
        
		pLayer_Money = new long[3];
		
        pLayer_Money[0] = ht2Game.HT_CreateStrLayer(Canvas, -318.0f , -18.0f, 22, 22, (byte) 1, pFrame_Money, font, (byte) 1);
        pLayer_Money[1] = ht2Game.HT_CreateStrLayer(Canvas,  -26.0f , -18.0f, 22, 22, (byte) 1, pFrame_Money, font, (byte) 1);
        pLayer_Money[2] = ht2Game.HT_CreateStrLayer(Canvas,  245.0f , -18.0f, 22, 22, (byte) 1, pFrame_Money, font, (byte) 1);
        
        ht2Game.HT_SetTextFromNum( pLayer_Money[0], kCOINS1 );
        ht2Game.HT_SetTextFromNum( pLayer_Money[1], kCOINS2 );
        ht2Game.HT_SetTextFromNum( pLayer_Money[2], kCOINS3 );
        
        pLayer_Buy_Money_Num = new long[3];
        
        pLayer_Buy_Money_Num[0] = ht2Game.HT_CreateStrLayer(Canvas, -280.0f, -138.0f, 22, 28, (byte) 0, pFrame_Buy_Font, Buy_Font, (byte) 1);
        pLayer_Buy_Money_Num[1] = ht2Game.HT_CreateStrLayer(Canvas,	 6.0f, -138.0f, 22, 28, (byte) 0, pFrame_Buy_Font, Buy_Font, (byte) 1);
        pLayer_Buy_Money_Num[2] = ht2Game.HT_CreateStrLayer(Canvas,	286.0f, -138.0f, 22, 28, (byte) 0, pFrame_Buy_Font, Buy_Font, (byte) 1);
        
        // Price texts are drawn at 0.8 scale, so each 22 by 28 glyph covers about 17.6 by 22.4.
        for ( int i = 0; i < 3; i++ )
        	ht2Game.HT_SetScale( pLayer_Buy_Money_Num[i], 0.8f, 0.8f);
        
        ht2Game.HT_SetText(pLayer_Buy_Money_Num[0], "$0.99");
        ht2Game.HT_SetText(pLayer_Buy_Money_Num[1], "$1.99");
        ht2Game.HT_SetText(pLayer_Buy_Money_Num[2], "$2.99");
        
        //
        //UI Element Setup
        //
        mButton_Return = new int[4];
        mButton_Return[0] = -368;
        mButton_Return[1] = 220;
        mButton_Return[2] = 100;
        mButton_Return[3] = 70;
        
        mButton_Restore = new int[4];
        mButton_Restore[0] =  338;
        mButton_Restore[1] =  220;
        mButton_Restore[2] =  132;
        mButton_Restore[3] =   70;
        
        mButton_Buy1 = new int[4];
        mButton_Buy1[0] = -280;
        mButton_Buy1[1] = -162;
        mButton_Buy1[2] =  120;
        mButton_Buy1[3] =  120;
        
        mButton_Buy2 = new int[4];
        mButton_Buy2[0] =   6;
        mButton_Buy2[1] = -162;
        mButton_Buy2[2] =  120;
        mButton_Buy2[3] =  120;
        
        mButton_Buy3 = new int[4];
        mButton_Buy3[0] =  286;
        mButton_Buy3[1] = -162;
        mButton_Buy3[2] =  120;
        mButton_Buy3[3] =  120;
        
        // Starts hidden, so touches are refused until Show and then Work reach SHOW.
        mStatus = kSTATUS_NULL;
	}
	
	/**
	 * Hides every layer at once with no animation and leaves mStatus unchanged, unlike the path
	 * through Hide and Work.
	 */
	public void Reset()
	{
		ht2Game.HT_SetVisible(pLayer_Dialog, false);
        
        for ( int i = 0; i < 3; i++ )
        {
        	ht2Game.HT_SetVisible(pLayer_Money[i], false);
        }
        
        for ( int i = 0; i < 3; i++ )
        {
        	ht2Game.HT_SetVisible(pLayer_Buy_Money_Num[i], false);
        	
        }
	}
	
	/**
	 * Touches are refused during both slides and while the dialog is hidden.
	 */
	public boolean IsAllowTouch()
	{
		return mStatus == kSTATUS_SHOW;
	}
	
	public boolean IsTouchReturn( int x, int y )
	{
		return ht2Arithmetic.HT_AC_RectHitsPoint( mButton_Return[0], mButton_Return[1],
											      mButton_Return[2], mButton_Return[3], x, y);
	}
	
	/**
	 * Returns the pack touched, 1 to 3 from left to right, 4 for Restore, or 0 for none.
	 */
	public int IsTouchBuy( int x, int y )
	{
		// Buttons are tested in this order, so where areas overlap the lower pack number wins. For
		// example, a point inside only the second buy area gives 2.
		if ( __IsTouchBuy1( x, y ) ) return 1;
		if ( __IsTouchBuy2( x, y ) ) return 2;
		if ( __IsTouchBuy3( x, y ) ) return 3;
		
		return __IsTouchRestore( x, y ) ? 4 : 0;
	}
	
	/**
	 * Asks the store for the pack that IsTouchBuy gives (1 to 3), or, for Restore (4), for the
	 * packs bought before. Store.Answer gives the result.
	 */
	public static void AskStore( int Pack )
	{
		// Any value other than 4, including 0, goes to Store.Buy, so callers should pass only a
		// nonzero result of IsTouchBuy.
		if ( Pack == 4 )
			Store.Restore();
		else
			Store.Buy( Pack );
	}
	
	/**
	 * Adds the coins of the packs that the store answered as paid (1 to 3, as IsTouchBuy gives
	 * them), saves and plays the purchase sound. Returns whether any pack was paid.
	 */
	public static boolean AddCoins( int[] Packs )
	{
		// Index 0 holds 0 so that pack numbers index the array directly. For example, Packs {1, 3}
		// adds 6000 and 20000, for 26000 coins. A value outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		int[] Coins = { 0, kCOINS1, kCOINS2, kCOINS3 };
		
		for ( int Pack : Packs )
			SaveGame.AddMoney( Coins[Pack] );
		
		// An empty array adds nothing and skips both the save and the sound.
		if ( Packs.length == 0 )
			return false;
		
		// The save runs after all packs are added, so one save covers an answer with several
		// packs.
		SaveGame.SaveSystem();
		Sound.Play( pSound_BuyCoins, false );
		return true;
	}
	
	private boolean __IsTouchBuy1( int x, int y )
	{
		return ht2Arithmetic.HT_AC_RectHitsPoint( mButton_Buy1[0], mButton_Buy1[1],
											      mButton_Buy1[2], mButton_Buy1[3], x, y);
	}
	
	private boolean __IsTouchBuy2( int x, int y )
	{
		return ht2Arithmetic.HT_AC_RectHitsPoint( mButton_Buy2[0], mButton_Buy2[1],
											      mButton_Buy2[2], mButton_Buy2[3], x, y);
	}
	
	private boolean __IsTouchBuy3( int x, int y )
	{
		return ht2Arithmetic.HT_AC_RectHitsPoint( mButton_Buy3[0], mButton_Buy3[1],
											      mButton_Buy3[2], mButton_Buy3[3], x, y);
	}
	
	private boolean __IsTouchRestore( int x, int y )
	{
		return ht2Arithmetic.HT_AC_RectHitsPoint( mButton_Restore[0], mButton_Restore[1],
											      mButton_Restore[2], mButton_Restore[3], x, y);
	}
	
	/**
	 * Polls the dialog's slide. Once HT_GetAnimMoveActive reports 2, a slide in settles to SHOW,
	 * and a slide out hides every layer and returns to NULL. Other states do nothing. Only the
	 * dialog layer is checked; the text layers use the same step count and speed.
	 */
	public boolean Work()
	{
		boolean Ret = false;
		
		switch ( mStatus )
		{
			case kSTATUS_SHOW_PLAY:
				if( ht2Game.HT_GetAnimMoveActive( pLayer_Dialog ) == 2 )
	            {
	            	mStatus = kSTATUS_SHOW;
	            }
				break;
			case kSTATUS_HIDE_PLAY:
				if( ht2Game.HT_GetAnimMoveActive( pLayer_Dialog ) == 2 )
	            {
	            	ht2Game.HT_SetVisible(pLayer_Dialog, false);
	            	
	            	for ( int i = 0; i < 3; i++ )
	            	{
	            		ht2Game.HT_SetVisible(pLayer_Money[i], false);
	            	}
	            	
	            	for ( int i = 0; i < 3; i++ )
	            	{
	            		ht2Game.HT_SetVisible(pLayer_Buy_Money_Num[i], false);
	            	}
	            	
	            	mStatus = kSTATUS_NULL;
	            }
				
				break;
			default:
				break;
		}
		
		return Ret;
	}
	
	/**
	 * Places the dialog 265 below ScreenBottom (530 / 2 in integer math), then slides it to y 0 in
	 * 10 steps.
	 */
	public void Show()
	{
		ht2Game.HT_SetVisible(pLayer_Dialog, true);
		
		ht2Game.HT_SetPosition(pLayer_Dialog,
				               ht2Game.HT_GetX(pLayer_Dialog),
				               ht2Game.HT_ScreenBottom() - 530 / 2);
		
		ht2Game.HT_AnimateMoveTo(pLayer_Dialog,
								 ht2Game.HT_GetX(pLayer_Dialog),
								 0,
								 10,
								 Definition.kANIMATION_SPEED_1,
								 0);
		
		// Text layers start with the same offsets from the dialog as in the constructor, -18 for
		// amounts and -138 for prices. They slide the same distance with the same steps and speed,
		// so they travel with the dialog.
		for ( int i = 0; i < 3; i++ )
    	{
    		ht2Game.HT_SetVisible(pLayer_Money[i], true);
    		
    		ht2Game.HT_SetPosition(pLayer_Money[i],
			               		   	ht2Game.HT_GetOriginalX(pLayer_Money[i]),
			               		   	ht2Game.HT_ScreenBottom() - 530 / 2 - 18);
    	}
        
    	for ( int i = 0; i < 3; i++ )
    	{
	        ht2Game.HT_AnimateMove( pLayer_Money[i],
									ht2Game.HT_GetOriginalX(pLayer_Money[i]),
									ht2Game.HT_GetOriginalY(pLayer_Money[i]),
									ht2Game.HT_GetOriginalX(pLayer_Money[i]),
									-18.0f,
								    10,
								    Definition.kANIMATION_SPEED_1,
								    0);
    	}
        
    	for ( int i = 0; i < 3; i++ )
    	{
    		ht2Game.HT_SetVisible(pLayer_Buy_Money_Num[i], true);
    		
    		ht2Game.HT_SetPosition(pLayer_Buy_Money_Num[i],
			               		   	ht2Game.HT_GetX(pLayer_Buy_Money_Num[i]),
			               		   	ht2Game.HT_ScreenBottom() - 530 / 2 - 138);
    	}
    	
    	for ( int i = 0; i < 3; i++ )
    	{
    		ht2Game.HT_AnimateMove(pLayer_Buy_Money_Num[i],
    							   ht2Game.HT_GetX(pLayer_Buy_Money_Num[i]),
					               ht2Game.HT_GetY(pLayer_Buy_Money_Num[i]),
					               ht2Game.HT_GetX(pLayer_Buy_Money_Num[i]),
					               -138.0f,
					               10,
					               Definition.kANIMATION_SPEED_1,
					               0);
    	}
        
        // Touches stay refused until Work sees the slide finish.
        mStatus = kSTATUS_SHOW_PLAY;
	}
	
	/**
	 * Reverses Show: every layer slides back to its starting height below the screen. Layers stay
	 * visible until Work sees the dialog arrive.
	 */
	public void Hide()
	{
		ht2Game.HT_AnimateMoveTo(pLayer_Dialog,
								 ht2Game.HT_GetX(pLayer_Dialog),
								 ht2Game.HT_ScreenBottom() - 530 / 2,
								 10,
								 Definition.kANIMATION_SPEED_1,
								 0);
		
    	for ( int i = 0; i < 3; i++ )
    	{
	        ht2Game.HT_AnimateMove( pLayer_Money[i],
									ht2Game.HT_GetOriginalX(pLayer_Money[i]),
									ht2Game.HT_GetOriginalY(pLayer_Money[i]),
									ht2Game.HT_GetOriginalX(pLayer_Money[i]),
									ht2Game.HT_ScreenBottom() - 530 / 2 - 18,
								    10,
								    Definition.kANIMATION_SPEED_1,
								    0);
    	}
    	
    	for ( int i = 0; i < 3; i++ )
    	{
    		ht2Game.HT_AnimateMove(pLayer_Buy_Money_Num[i],
    							   ht2Game.HT_GetX(pLayer_Buy_Money_Num[i]),
					               ht2Game.HT_GetY(pLayer_Buy_Money_Num[i]),
					               ht2Game.HT_GetX(pLayer_Buy_Money_Num[i]),
					               ht2Game.HT_ScreenBottom() - 530 / 2 - 138,
					               10,
					               Definition.kANIMATION_SPEED_1,
					               0);
    	}
        
        mStatus = kSTATUS_HIDE_PLAY;
	}
	
	/**
	 * True only after Work finishes a slide out. Reset hides the dialog without changing mStatus,
	 * so after Reset this is true only if the status was already NULL.
	 */
	public boolean IsHide()
	{
		return mStatus == kSTATUS_NULL && ht2Game.HT_GetVisible(pLayer_Dialog) == false;
	}
}
