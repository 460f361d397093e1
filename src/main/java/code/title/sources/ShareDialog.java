package code.title.sources;

import HuiTwo2D.ht2Game;

/**
 * The title screen's share panel: one share button on a panel, built on the title's canvas. A
 * press shows the button's pressed frame while the finger is on it; the release on it shares.
 * The frames are static, so Init_Resources must run before any ShareDialog is built.
 */
public class ShareDialog
{
	/** TouchUp's result: nothing to share. */
	public static final byte kSHARE_NULL		= 0;
	/** TouchUp's result: share the game through Android's share sheet. */
	public static final byte kSHARE_APP			= 1;
	
	private static long pFrame_Panel = 0;
	private static long pFrame_Button = 0;		// 0 unpressed, 1 pressed
	
	private long pCanvas;
	private long pLayer_Panel;
	private long pLayer_Button;
	
	/** The frames come from Share.png (256x128); its cell (0, 0, 37.5, 43) is the title's share button. */
	public static void Init_Resources(long pTexture_Share)
	{
		pFrame_Panel = ht2Game.HT_CreateFrame3(pTexture_Share, new float[] {0.0f, 43.0f, 256.0f, 85.0f}, 1);
		pFrame_Button = ht2Game.HT_CreateFrame3(pTexture_Share,
					new float[] {
										37.5f,				0.0f,						37.5f,				43.0f,
										75.0f,				0.0f,						37.5f,				43.0f,
								}, 2);
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Panel);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button);
		pFrame_Panel = 0;
		pFrame_Button = 0;
	}
	
	/** Builds the panel centred at (x, y), with its button in the middle. */
	public ShareDialog(long canvas, float x, float y)
	{
		pCanvas = canvas;
		pLayer_Panel = ht2Game.HT_CreateImageLayer(canvas, x, y, 512, 170, pFrame_Panel, (byte)1);
		pLayer_Button = ht2Game.HT_CreateImageLayer(canvas, x, y, 76, 86, pFrame_Button, (byte)1);
	}
	
	public void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Panel);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Button);
		pLayer_Panel = 0;
		pLayer_Button = 0;
	}
	
	public void SetVisible(boolean isVisible)
	{
		ht2Game.HT_SetVisible(pLayer_Panel, isVisible);
		ht2Game.HT_SetVisible(pLayer_Button, isVisible);
	}
	
	public void ResetShareImage()
	{
		ht2Game.HT_SetCurrentFrame(pLayer_Button, 0);
	}
	
	/** True when the touch is on the panel (pressing the button under it); false closes the panel. */
	public boolean TouchHit(float x, float y)
	{
		TouchMove(x, y);
		return ht2Game.HT_ObjectHitsPoint(pLayer_Panel, x, y) || ht2Game.HT_ObjectHitsPoint(pLayer_Button, x, y);
	}
	
	/** The pressed frame follows the finger. */
	public void TouchMove(float x, float y)
	{
		ht2Game.HT_SetCurrentFrame(pLayer_Button, ht2Game.HT_ObjectHitsPoint(pLayer_Button, x, y) ? 1 : 0);
	}
	
	/** Returns the share type released on, kSHARE_NULL for none. */
	public byte TouchUp(float x, float y)
	{
		ResetShareImage();
		return ht2Game.HT_ObjectHitsPoint(pLayer_Button, x, y) ? kSHARE_APP : kSHARE_NULL;
	}
	
	public void Share(byte type)
	{
		if (type == kSHARE_APP)
		{
			ShareMessage.Share();
		}
	}
}
