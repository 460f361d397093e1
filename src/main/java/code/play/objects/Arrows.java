/*
 * Shows short-lived arrow markers that slide and fade, and deletes each one once its slide ends.
 * Add builds a layer from one shared frame, turns it to face the given direction, starts a move of
 * 50 and an alpha fade, then appends it to a static list. Work must be called repeatedly to delete
 * arrows whose move animation reports 2; Clear deletes them all at once. Pause and Resume freeze
 * or restart both the move and the fade. Init_Resources must run before Add, because it creates
 * both the frame and the list.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

public class Arrows extends HTObject {

//1. Dinh nghia

    private long pCanvas=-1;
    /**
     * Both handles stay -1 until Add sets them.
     */
    private long pLayer=-1;

//2. Dinh nghia ham destructor

    private void dealloc() {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
    }

//3. Khai bao va dinh nghia tai nguyen chung

    private static long pFrame;
    private static HTList pList = null;

    public static void Init_Resources(long pTexture) {
        float[] Rect = {200,111,39,28};
        pFrame  = ht2Game.HT_CreateFrame3(pTexture, Rect, 1);
        pList   = new HTList();
    }

    public static void Free_Resources() {
        // Sets pFrame back to 0 after freeing it. Nulling pList makes every list method throw
        // until Init_Resources runs again.
        ht2Game.HT_RemoveAndFreeFrame(pFrame); pFrame = 0;
        pList = null;
    }

//4. Ham dac thu cua Arrows

    public static final byte kARROWS_DIRECTION_TOP      = 1;
    public static final byte kARROWS_DIRECTION_LEFT     = 2;
    public static final byte kARROWS_DIRECTION_BOTTOM   = 3;
    public static final byte kARROWS_DIRECTION_RIGHT    = 4;

    public static Arrows Add(long pCanvas, int x, int y, byte direction) {
//1. Khoi tao
        Arrows pArrows   = new Arrows();

        pArrows.pCanvas = pCanvas;
        // The layer's 78 by 56 is twice the last two Rect values, 39 and 28.
        pArrows.pLayer  = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 78, 56, pFrame, (byte) 1);
//2. Cac hieu ung
        switch (direction) {
            // RIGHT keeps the frame unrotated. TOP rotates it 90 degrees and targets y+50, so
            // (100, 200) goes to (100, 250). BOTTOM rotates it -90 degrees and targets (100, 150).
            case(kARROWS_DIRECTION_TOP):{
                ht2Game.HT_SetRotate(pArrows.pLayer, 90f);
                ht2Game.HT_AnimateMoveTo(pArrows.pLayer, x, y+50, 8, Definition.kANIMATION_SPEED_1, 0);
                break;
            }
            case(kARROWS_DIRECTION_LEFT):{
                ht2Game.HT_SetRotate(pArrows.pLayer, 180f);
                ht2Game.HT_AnimateMoveTo(pArrows.pLayer, x-50, y, 8, Definition.kANIMATION_SPEED_1, 0);
                break;
            }
            case(kARROWS_DIRECTION_BOTTOM):{
                ht2Game.HT_SetRotate(pArrows.pLayer, -90f);
                ht2Game.HT_AnimateMoveTo(pArrows.pLayer, x, y-50, 8, Definition.kANIMATION_SPEED_1, 0);
                break;
            }
            case(kARROWS_DIRECTION_RIGHT):{
                ht2Game.HT_AnimateMoveTo(pArrows.pLayer, x+50, y, 8, Definition.kANIMATION_SPEED_1, 0);
                break;
            }
        }
        // The alpha fade starts for every arrow, whatever its direction.
        ht2Game.HT_AnimateAlpha(pArrows.pLayer, 1.0f, 0.2f, 4, Definition.kANIMATION_SPEED_1, 4);
//3. Them vao danh sach
        AddToList(pArrows, pList);
        return pArrows;
    }

    /**
     * Saves next before a finished arrow is unlinked and freed, so the removal does not break the
     * walk.
     */
    public static void Work() {
//1. Lay dau danh sach
        HTObject pObject = pList.pHead;
//2. Lap
        while(pObject != null) {
            // 3.1. Khai bao mui ten tuong ung
            Arrows pArrows = (Arrows) pObject;
            // 3.2. Chuyen toi phan tu tiep theo
            pObject = pObject.next;
            // 3.3. Xoa mui ten da ket thuc di chuyen
            if(ht2Game.HT_GetAnimMoveActive(pArrows.pLayer) == 2) {
                // Unlinks the arrow before dealloc, so the list never holds an arrow whose layer
                // has been freed.
                RemoveFromList(pArrows, pList);
                pArrows.dealloc();
            }
        }
    }

    /**
     * Frees every arrow whether or not it has finished, then resets head and tail.
     */
    public static void Clear() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Arrows pArrows = (Arrows) pObject;
            pObject = pObject.next;
            RemoveFromList(pArrows, pList);
            pArrows.dealloc();
        }
        pList.pHead = null;
        pList.pTail = null;
    }

    /**
     * Freezes both the move and the fade; Resume restarts the same two animations by writing 0.
     */
    public static void Pause() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Arrows pArrows = (Arrows) pObject;
            pObject = pObject.next;
            ht2Game.HT_SetAnimMoveActive(pArrows.pLayer, (byte) 1);
            ht2Game.HT_SetAnimAlphaActive(pArrows.pLayer, (byte) 1);
        }
    }

    public static void Resume() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Arrows pArrows = (Arrows) pObject;
            pObject = pObject.next;
            ht2Game.HT_SetAnimMoveActive(pArrows.pLayer, (byte) 0);
            ht2Game.HT_SetAnimAlphaActive(pArrows.pLayer, (byte) 0);
        }
    }
}
