package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import code.Definition;

/**
 * Dust puff that plays through its six frames. Work frees it when the frame animation reports
 * state 2.
 */
public class Dust extends HTObject {

//1. Dinh nghia

    private long pCanvas=0;
    private long pLayer=0;

//2. Dinh nghia ham destructor

    private void dealloc() {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
    }

//3. Khai bao va dinh nghia tai nguyen chung

    private static long pFrame  = 0;
    private static HTList pList = null;

    public static void Init_Resources(long pTexture) {
        // Six frames of four floats each (x, y, w, h): columns at x 360, 403 and 446, 43 wide, in
        // rows at y 0 and 13. The count 6 passed below must match.
        float[] Rect={360, 0, 43, 12.5f, 403, 0, 43, 12.5f, 446, 0,  43, 12.5f,
                      360, 13, 43, 12.5f, 403, 13, 43, 12.5f, 446, 13, 43, 12.5f};
        pFrame  = ht2Game.HT_CreateFrame3(pTexture, Rect, 6);
        pList   = new HTList();
    }

    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(pFrame); pFrame = 0;
        pList = null;
    }

//4. Ham dac thu cua Dust

    public static Dust Add(long pCanvas, int x, int y) {
//1. Khoi tao
        Dust pDust   = new Dust();

        pDust.pCanvas = pCanvas;
        // 86x26 is twice 43 by 13.
        pDust.pLayer  = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 86, 26, pFrame, (byte) 1);
//2. Cac hieu ung
        ht2Game.HT_SetScale(pDust.pLayer, 1.2f, 1.2f);
        // Frames 0 through 5 cover all six rects.
        ht2Game.HT_AnimateFrame(pDust.pLayer, 0, 5, Definition.kANIMATION_SPEED_4, (byte) 0, 1, 0);
//3. Them vao danh sach
        AddToList(pDust, pList);
        return pDust;
    }

    /**
     * Same removal loop as Arrows, but keyed on the frame animation instead of the move. next is
     * read before the node is freed.
     */
    public static void Work() {
//1. Lay dau danh sach
        HTObject pObject = pList.pHead;
//2. Lap
        while(pObject != null) {
            // 3.1. Khai bao layer tuong ung
            Dust pDust = (Dust) pObject;
            // 3.2. Chuyen toi phan tu tiep theo
            pObject = pObject.next;
            // 3.3. Xoa bui da ket thuc hoat hinh
            if(ht2Game.HT_GetAnimFrameActive(pDust.pLayer) == 2) {
                RemoveFromList(pDust, pList); pDust.dealloc();
            }
        }
    }

    public static void Clear() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Dust pDust = (Dust) pObject;
            pObject = pObject.next;
            RemoveFromList(pDust, pList);
            pDust.dealloc();
        }
        pList.pHead=null; pList.pTail=null;
    }

    public static void Pause() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Dust pDust = (Dust) pObject;
            pObject = pObject.next;
            // The frame animation is the only one running, so it is the only one paused.
            ht2Game.HT_SetAnimFrameActive(pDust.pLayer, (byte) 1);
        }
    }

    public static void Resume() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            Dust pDust = (Dust) pObject;
            pObject = pObject.next;
            ht2Game.HT_SetAnimFrameActive(pDust.pLayer, (byte) 0);
        }
    }
}
