package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

/**
 * Floating combo label that rises 50 units from y. Work frees it once that move finishes.
 */
public class Combo extends HTObject {

//1. Dinh nghia

    private long pCanvas    = 0;
    private long pLayer     = 0;

//2. Dinh nghia ham destructor

    private void dealloc() {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
    }

//3. Khai bao va dinh nghia tai nguyen chung

    private static long pFrame  = 0;
    private static HTList pList = null;

    public static void Init_Resources(long pTexture) {
        // A 22x14 source rect drawn into a 44x28 layer, then scaled by 1.2, so it appears about
        // 52.8x33.6.
        float[] Rect= {360, 93, 22, 14};
        pFrame  = ht2Game.HT_CreateFrame3(pTexture, Rect, 1);
        pList   = new HTList();
    }

    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(pFrame); pFrame = 0;
        pList = null;
    }

//4. Ham dac thu cua Combo

    public static Combo Add(long pCanvas, int x, int y) {
//1. Khoi tao
        Combo pCombo   = new Combo();

        pCombo.pCanvas = pCanvas;
        pCombo.pLayer  = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 44, 28, pFrame, (byte) 1);
//2. Cac hieu ung
        ht2Game.HT_SetScale(pCombo.pLayer, 1.2f, 1.2f);
        // X is read back from the layer so that only y changes.
        ht2Game.HT_AnimateMoveTo(pCombo.pLayer, ht2Game.HT_GetX(pCombo.pLayer), y+50, 20, Definition.kANIMATION_SPEED_1, 1);
//3. Them vao danh sach
        AddToList(pCombo, pList);
        return pCombo;
    }

    /**
     * Must run each tick, because a combo stays on screen until its move state is 2. next is saved
     * before removal since the current node gets freed.
     */
    public static void Work() {
//1. Lay dau danh sach
        HTObject pObject = pList.pHead;
//2. Lap
        while(pObject != null) {
            // 3.1. Khai bao combo tuong ung
            Combo pCombo = (Combo) pObject;
            // 3.2. Chuyen toi phan tu tiep theo
            pObject = pObject.next;
            // 3.3. Xoa combo da ket thuc di chuyen
            if(ht2Game.HT_GetAnimMoveActive(pCombo.pLayer) == 2) {
                RemoveFromList(pCombo, pList);
                pCombo.dealloc();
            }
        }
    }

    public static void Clear() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Combo pCombo = (Combo) pObject;
            pObject = pObject.next;
            RemoveFromList(pCombo, pList);
            pCombo.dealloc();
        }
        pList.pHead = null;
        pList.pTail = null;
    }

    /**
     * Movement is the only animation here, so it is the only one paused.
     */
    public static void Pause() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Combo pCombo = (Combo) pObject;
            pObject = pObject.next;
            ht2Game.HT_SetAnimMoveActive(pCombo.pLayer, (byte) 1);
        }
    }

    public static void Resume() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Combo pCombo = (Combo) pObject;
            pObject = pObject.next;
            ht2Game.HT_SetAnimMoveActive(pCombo.pLayer, (byte) 0);
        }
    }
}
