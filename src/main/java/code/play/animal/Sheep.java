/*
 * Keeps one frame set that every sheep layer shares. Init_Resources builds it from a texture and
 * Free_Resources releases it, so Init_Resources must run before Add or CreateLayer. Add builds a
 * Sheep with its image and warning layers and registers it through Animal.AddList. CreateLayer
 * returns a bare posed layer with no Sheep object behind it.
 */
package code.play.animal;

import HuiTwo2D.ht2Game;

import code.Definition;

public class Sheep extends Animal {

    /**
     * Zero until Init_Resources runs; Free_Resources frees the frame set but leaves the old handle
     * in this field.
     */
    private static long pFrame;

    public static void Init_Resources(long pTexture) {
        pFrame  = ht2Game.HT_CreateFrame5(pTexture, 4, 64, 64, 12);
    }

    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(pFrame);
    }

    public static Sheep Add(long pCanvas, int x, int y, byte Direction) {

        Sheep pSheep = new Sheep();
        pSheep.pCanvas  = pCanvas;
        pSheep.mDirection   = Direction;
        pSheep.mType    = Definition.kANIMAL_TYPE_SHEEP;
        pSheep.mX       = x;
        pSheep.mY       = y;

        pSheep.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 128, 128, pFrame, (byte) 1);
        pSheep.pLayer_Warning = CreateLayerWarning(pCanvas);
        ht2Game.HT_SetScale(pSheep.pLayer, 0.8f, 0.8f);

        pSheep.SetDirection(Direction);
        pSheep.SetWaitLocation(false);
        Animal.AddList(pSheep);
        return pSheep;
    }

    /**
     * Direction 1 shows frame 0, 2 shows frame 4, 3 shows frame 8, and 4 shows frame 4 mirrored.
     * Any other value leaves the layer as created. The caller owns the returned handle, because no
     * list holds it.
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
            ht2Game.HT_SetCurrentFrame(pLayer, 8);
        }else if(Direction == 2) {
            ht2Game.HT_SetMirror(pLayer, (byte) 0);
            ht2Game.HT_SetCurrentFrame(pLayer, 4);
        }else if(Direction == 4) {
            // Mirrored copy of the direction-2 frames
            ht2Game.HT_SetMirror(pLayer, (byte) 1);
            ht2Game.HT_SetCurrentFrame(pLayer, 4);
        }
        return pLayer;
    }
}
