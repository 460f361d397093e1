/*
 * Follows the sheep pattern with its own frame set: Init_Resources builds it, Add registers a Wolf
 * through Animal.AddList, and CreateLayer returns a bare posed layer. A wolf also overrides pause
 * and resume to freeze and restart both its frame and alpha animations. It can be killed: SetDeath
 * starts a fade and sets the status, and callers poll IsDeathOver until that fade ends.
 */
package code.play.animal;

import HuiTwo2D.ht2Game;

import code.Definition;

public class Wolf extends Animal {

    private static long pFrame;

    public static void Init_Resources(long pTexture) {
        pFrame  = ht2Game.HT_CreateFrame5(pTexture, 8, 64, 64, 24);
    }

    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(pFrame);
    }

    public static Wolf Add(long pCanvas, int x, int y, byte Direction) {

        Wolf pWolf = new Wolf();
        pWolf.pCanvas  = pCanvas;
        pWolf.mDirection   = Direction;
        pWolf.mType    = Definition.kANIMAL_TYPE_WOLF;
        pWolf.mX       = x;
        pWolf.mY       = y;

        pWolf.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 128, 128, pFrame, (byte) 1);
        pWolf.pLayer_Warning = CreateLayerWarning(pCanvas);
        ht2Game.HT_SetScale(pWolf.pLayer, 0.8f, 0.8f);

        pWolf.SetDirection(Direction);
        pWolf.SetWaitLocation(false);
        Animal.AddList(pWolf);
        return pWolf;
    }

    /**
     * Frame starts here are spaced by 8, not by 4 as for the sheep. Direction 1 gives frame 0, 2
     * gives 8, 3 gives 16, and 4 gives 8 mirrored. Any other value leaves the layer unposed.
     */
    public static long CreateLayer(long pCanvas, int x, int y, byte Direction) {

        long pLayer;
        pLayer  = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 128, 128, pFrame, (byte) 1);
        ht2Game.HT_SetScale(pLayer, 0.8f, 0.8f);

        if(Direction == 1) {
            ht2Game.HT_SetMirror(pLayer, (byte) 0);
            ht2Game.HT_SetCurrentFrame(pLayer, 0);
        }else if(Direction == 3) {
            ht2Game.HT_SetMirror(pLayer, (byte) 0);
            ht2Game.HT_SetCurrentFrame(pLayer, 16);
        }else if(Direction == 2) {
            ht2Game.HT_SetMirror(pLayer, (byte) 0);
            ht2Game.HT_SetCurrentFrame(pLayer, 8);
        }else if(Direction == 4) {
            // Mirrored copy of the direction-2 frames
            ht2Game.HT_SetMirror(pLayer, (byte) 1);
            ht2Game.HT_SetCurrentFrame(pLayer, 8);
        }
        return pLayer;
    }

    @Override
    public void onPause() {
        ht2Game.HT_SetAnimFrameActive(pLayer, (byte) 1);
        ht2Game.HT_SetAnimAlphaActive(pLayer, (byte) 1);
    }

    @Override
    public void onResume() {
        ht2Game.HT_SetAnimFrameActive(pLayer, (byte) 0);
        ht2Game.HT_SetAnimAlphaActive(pLayer, (byte) 0);
    }

    /**
     * Sets the frame state to 2, the same value the Work loops read back as ended. It then fades
     * alpha from 1.0 to 0.2 and records the death status, which IsDeathOver needs.
     */
    public void SetDeath() {
        ht2Game.HT_SetAnimFrameActive(pLayer, (byte) 2);
        ht2Game.HT_AnimateAlpha(pLayer, 1.0f, 0.2f, 15, Definition.kANIMATION_SPEED_1, 0);
        mStatus = kANIMAL_STATUS_DEATH;
    }

    public boolean IsDeathOver() {
        // Both tests must hold, so a finished alpha animation counts only after SetDeath has run.
        return ((mStatus == kANIMAL_STATUS_DEATH) && (ht2Game.HT_GetAnimAlphaActive(pLayer) == 2));
    }
}
