/*
 * Tracks dropped animal layers in a static list. Add takes an existing layer, animates it toward a
 * target point, plays the sound for its type and appends it. From then on the drop owns that
 * layer, since RemoveAndFree and Clear stop its sound and free the layer. Work does nothing, so a
 * drop stays listed after its move ends until RemoveAndFree or Clear removes it; IsHave and Count
 * read the list meanwhile. Init_Resources must come first, because every list method dereferences
 * pList.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

public class AnimalDrop extends HTObject {

//1. Dinh nghia

    private long pCanvas=0;
    public  long pLayer=0;
    public  byte mType;
    public  byte mDirection;
    public  int  mCreateX;
    public  int  mCreateY;

    /**
     * Handle returned by Sound.Play, kept so that dealloc can stop the sound when the drop is
     * freed.
     */
    private int mSoundIndex;

//2. Dinh nghia ham destructor

    private void dealloc() {
        Sound.Stop(mSoundIndex);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
    }

//3. Khai bao va dinh nghia tai nguyen chung

    private static HTList pList = null;
    private static int pSound_Sheep = 0;
    private static int pSound_Cattle= 0;
    private static int pSound_Pig   = 0;
    private static int pSound_Wolf  = 0;

    public static void Init_Resources(AssetManager assetManager) {
        pList = new HTList();
        pSound_Sheep    = Sound.loadSound(assetManager, "Sounds/Animal/", "sheep.mp3");
        pSound_Cattle   = Sound.loadSound(assetManager, "Sounds/Animal/", "cattle.mp3");
        pSound_Pig      = Sound.loadSound(assetManager, "Sounds/Animal/", "pig.mp3");
        pSound_Wolf     = Sound.loadSound(assetManager, "Sounds/Animal/", "wolf.mp3");
    }

    public static void Free_Resources() {
        // From here pList is null, so any list method throws until Init_Resources runs again. The
        // value -1 replaces each freed sound handle.
        pList = null;

        Sound.Free(pSound_Sheep);
        Sound.Free(pSound_Cattle);
        Sound.Free(pSound_Pig);
        Sound.Free(pSound_Wolf);

        pSound_Sheep  = -1;
        pSound_Cattle = -1;
        pSound_Pig    = -1;
        pSound_Wolf   = -1;
    }

//4. Ham dac thu cua AnimalDrop

    public static void Add(long pCanvas, long pLayer, byte Type, byte Direction, int MoveX, int MoveY) {
//1. Khoi tao
        AnimalDrop pAnimalDrop = new AnimalDrop();

        // The passed layer becomes owned by this drop and is freed with it, so the caller must not
        // free it separately.
        pAnimalDrop.pCanvas     = pCanvas;
        pAnimalDrop.pLayer      = pLayer;
        pAnimalDrop.mType       = Type;
        pAnimalDrop.mDirection  = Direction;
        pAnimalDrop.mCreateX    = MoveX;
        pAnimalDrop.mCreateY    = MoveY;
//2. Cac hieu ung
        ht2Game.HT_AnimateMoveTo(pAnimalDrop.pLayer, MoveX, MoveY, 20, Definition.kANIMATION_SPEED_1, (int) (20.0f*Definition.kSPEED_HALVE));

        //Am thanh
        switch (Type) {
            // Types 1 to 4 map to the sheep, cattle, pig and wolf sounds. Any other type plays
            // nothing and leaves mSoundIndex at 0.
            case 1:{
                pAnimalDrop.mSoundIndex = Sound.Play(pSound_Sheep, false);
                break;
            }
            case 2:{
                pAnimalDrop.mSoundIndex = Sound.Play(pSound_Cattle, false);
                break;
            }
            case 3:{
                pAnimalDrop.mSoundIndex = Sound.Play(pSound_Pig, false);
                break;
            }
            case 4:{
                pAnimalDrop.mSoundIndex = Sound.Play(pSound_Wolf, false);
                break;
            }
        }
//3. Them vao danh sach
        AddToList(pAnimalDrop, pList);
    }

    /**
     * Unlinks the drop before dealloc, so the list never holds a drop whose layer has been freed.
     */
    public static void RemoveAndFree(AnimalDrop pAnimalDrop) {
        RemoveFromList(pAnimalDrop, pList);
        pAnimalDrop.dealloc();
    }

    public static HTObject GetHead() {
        return pList.pHead;
    }

    /**
     * Reads next before removing each node, so the walk continues whatever RemoveFromList does to
     * that node's links. Head and tail are then cleared outright.
     */
    public static void Clear() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            AnimalDrop pAnimalDrop = (AnimalDrop) pObject;
            pObject = pObject.next;
            RemoveAndFree(pAnimalDrop);
        }
        pList.pHead = null;
        pList.pTail = null;
    }

    /**
     * Unlike Arrows.Work, this does not remove finished drops.
     */
    public static void Work() {
    }

    /**
     * Stops at the first match; an empty list gives false.
     */
    public static boolean IsHave(byte Type) {
        HTObject pObject = pList.pHead; boolean Result =false;
        while(pObject != null) {
            AnimalDrop pAnimalDrop = (AnimalDrop) pObject;
            pObject = pObject.next;
            if(pAnimalDrop.mType == Type) {Result = true; break;}
        }
        return Result;
    }

    public static int Count() {
        HTObject pObject = pList.pHead; int Count =0;
        while(pObject != null) {
            pObject = pObject.next;
            Count++;
        }
        return Count;
    }

    /**
     * Halts only the move animation; sounds are not touched here.
     */
    public static void Pause() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            AnimalDrop pAnimalDrop = (AnimalDrop) pObject;
            pObject = pObject.next;
            ht2Game.HT_SetAnimMoveActive(pAnimalDrop.pLayer, (byte) 1);
        }
    }

    public static void Resume() {
        HTObject pObject = pList.pHead;
        while(pObject != null) {
            AnimalDrop pAnimalDrop = (AnimalDrop) pObject;
            pObject = pObject.next;
            ht2Game.HT_SetAnimMoveActive(pAnimalDrop.pLayer, (byte) 0);
        }
    }
}
