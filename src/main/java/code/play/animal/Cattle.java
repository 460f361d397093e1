/*
 * Cattle animal: builds a cattle sprite sharing one frame set, sets it up through the Animal base,
 * and registers it in the shared lists. A separate CreateLayer makes a still, untracked cattle
 * image. Init_Resources must run before either method.
 */
package code.play.animal;

import HuiTwo2D.ht2Game;

import code.Definition;

public class Cattle extends Animal
{	
	private static long pFrame;
	
	//======================================================
	public static void Init_Resources(long pTexture)
	{
		// One frame set shared by every cattle layer; Free_Resources frees it but leaves the
		// handle set.
		pFrame = ht2Game.HT_CreateFrame5(pTexture, 4, 64, 64, 12);
	}

	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
	}

	//======================================================
	public static Cattle Add(long pCanvas, 
							 int x, 
							 int y, 
							 byte Direction)
	{
		Cattle pCattle = new Cattle();
		
		pCattle.pCanvas = pCanvas;
		pCattle.mDirection = Direction;
		pCattle.mType = Definition.kANIMAL_TYPE_CATTLE;
		pCattle.mX = x;
		pCattle.mY = y;		
		// Both layers must exist before SetDirection, because SetDirection calls SetLocation,
		// which positions both.
		pCattle.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 128, 128, pFrame, (byte)1);
		pCattle.pLayer_Warning = CreateLayerWarning(pCanvas);
		ht2Game.HT_SetScale(pCattle.pLayer, 0.8f, 0.8f);
		pCattle.SetDirection(Direction);				
		// New cattle start stopped for the short location wait, with the warning icon hidden.
		pCattle.SetWaitLocation(false);
		
		AddList(pCattle);
		
		return pCattle;
	}
	
	//======================================================
	public static long CreateLayer(long pCanvas, int x, int y, byte Direction)
	{
		long pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 128, 128, pFrame, (byte)1);
		ht2Game.HT_SetScale(pLayer,0.8f,0.8f);
		
		if (Direction == Animal.kANIMAL_DIRECTION_TOP)
		{
			ht2Game.HT_SetMirror(pLayer, (byte)0);
			ht2Game.HT_SetCurrentFrame(pLayer, 0);			
		}
		else if (Direction == Animal.kANIMAL_DIRECTION_BOTTOM)
		{
			ht2Game.HT_SetMirror(pLayer, (byte)0);
			ht2Game.HT_SetCurrentFrame(pLayer, 8);
		}
		else if (Direction == Animal.kANIMAL_DIRECTION_LEFT)
		{
			ht2Game.HT_SetMirror(pLayer, (byte)0);
			ht2Game.HT_SetCurrentFrame(pLayer, 4);
			
		}
		else if (Direction == Animal.kANIMAL_DIRECTION_RIGHT)
		{
			ht2Game.HT_SetMirror(pLayer, (byte)1);
			ht2Game.HT_SetCurrentFrame(pLayer, 4);			
		}
		
		return pLayer;
	}
}
