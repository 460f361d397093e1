package Sources;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Base of every screen. GameMain runs the current one: Init_Resources and CreateScreen when it
 * becomes current, then each frame the queued input (SingleControl, onKeyDown), Update and Work.
 * A screen frees its own resources before it switches to the next one.
 */
public abstract class SurfaceBasic
{
	/** Set by a screen on touch down and cleared on touch up. */
	protected boolean		mIsTouchDown		= false;
	/** Set by a screen when a tap asks for another screen; its own Work switches. */
	protected boolean		mIsChangeSurface	= false;
	
	public SurfaceBasic()
	{
	}
	
	public abstract void Init_Resources(Context pContext);
	
	public abstract void Free_Resources();
	
	public abstract void CreateScreen();
	
	public void Update()
	{
	}
	
	/** Draws the frame (ht2Game.HT_Draw) and may switch to another screen. */
	public abstract void Work();
	
	/**
	 * One touch in engine units (origin at the screen centre, y up). Exactly one of down, move and
	 * up is true, or none with second for a second finger.
	 */
	public void SingleControl(float x, float y, boolean down, boolean move, boolean up, boolean second)
	{
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
}
