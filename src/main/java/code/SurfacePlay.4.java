package code;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.Sources.HTObjectList;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;
import code.play.animal.Animal;
import code.play.animal.Wolf;
import code.play.objects.AnimalDrop;
import code.play.objects.Arrows;
import code.play.objects.Combo;
import code.play.objects.Dust;
import code.play.objects.Glitter;
import code.play.objects.Heartbreak;
import code.play.objects.LoseHeart;
import code.play.objects.PickUp;
import code.play.objects.PlusScore;
import code.play.objects.Spark;
import code.play.objects.Spray;
import code.play.objects.StageProperty;
import code.play.objects.Traps;
import code.play.objects.UFOCatch;
import code.play.sources.AnimalIndicate;
import code.play.sources.CheckMission;
import code.play.sources.Clock;
import code.play.sources.Dialog;
import code.play.sources.Fence;
import code.play.sources.Heart;
import code.play.sources.Help;
import code.play.sources.House;
import code.play.sources.ItemBar;
import code.play.sources.ScoreAndMoney;
import code.play.sources.SpeedUp;
import code.publics.object.DeductionCoins;
import code.system.SaveGame;

/**
 * The play screen. Work runs once per frame as a state machine on mMainStatus, then draws.
 */
public class SurfacePlay extends SurfaceBasic {
    private final int kSPEED_UP_TIME;
    private int mWaitTime_SpeedUp;//加速剩余时间

    private final int kCREATE_ANIMAL_TIME_MAX;//动物创建间隔
    private final int kCREATE_ANIMAL_TIME_MIN1;//动物创建间隔
    private final int kCREATE_ANIMAL_TIME_MIN2;//动物创建间隔
    private int mWaitTime_CreateAnimal;//创建动物剩余时间
    private int mCreateAnimalTime;//动物创建间隔
    private int mCREATE_ANIMAL_TIME_MIN;//动物创建间隔下限
    private final int kCREATE_ANIMAL_REDUCED_TIME1;
    private final int kCREATE_ANIMAL_REDUCED_TIME2;
    private int mCREATE_ANIMAL_REDUCED_TIME;
    private int mCREATE_ANIMAL_CONTINUE;
    private int mCreateAnimalContinue;

    private final int kCREATE_WOLF_TIME;//创建狼间隔
    private int mWaitTime_CreateWolf;//创建狼剩余时间
    
    private final int kCREATE_STAGE_PROPERTY_TIME;//创建场景修饰元素间隔
    private int mWaitTime_CreateStageProperty;//创建场景修饰元素剩余时间
    
    private final int kCREATE_MONEY_TIME;//创建金币间隔
    private int mWaitTime_CreateMoney;//创建金币剩余时间
    private int mWaitTime_CreateMintOfMoney;
    private final int kCREATE_MIN_OF_MONEY_TIME;

    private final float kANIMAL_MOVE_SPEED_MAX;//动物移动速度
    private final float kANIMAL_MOVE_SPEED_MIN;
    private final float kANIMAL_MOVE_SPEED_EACH;
    /**
     * Kept between kANIMAL_MOVE_SPEED_MIN and kANIMAL_MOVE_SPEED_MAX.
     */
    private float mAnimalSpeed;
    /**
     * Starts at 2, or 14 in ballistic mode. Each revival lowers it, with a floor of 2.
     */
    private int mMaxAnimal;//场景最多有几个动物
    private int mWaitTime_Max_Animal;

    private int mWaitTime_Revival;

    private final int kWAITTIME_GAMEOVER;
    private int mWaitTime_GameOver;

    private boolean mIsAllowCreateTrap;//是否允许生成陷阱
    private int mCombo_Wolf;

    private int mSpeedUpCounts;//加速次数

    private int mWaitTime_DoubleScore;//双倍积分道具使用时间
    private int mWaitTime_TimeSlowly;//减速道具使用时间
    private boolean mIsDoubleScore;//双倍积分道具是否使用
    private boolean mIsTimeSlowly;//减速道具是否使用

    /**
     * 0 is start, 1 is play, 2 is tutorial play, 5 waits for a surface change, 6 is the end
     * dialog, 7 deducts coins, 8 and 9 are the UFO revival, 16 rebuilds the board, and 64 then 80
     * switch the surface.
     */
    private byte mMainStatus;
    private byte mProgressStatus;
    private byte mTutorialsStatus;
    private byte mFingerStatus;
    private byte mChangeSurface;

    private Animal pCurrentTouch_Animal;
    private int mCurrentTouch_Time;
    private int mCurrentTouch_X;
    private int mCurrentTouch_Y;
    private boolean mIsCheckTouch;

    private ScoreAndMoney pScoreAndMoney;
    private Fence pFence;
    private Heart pHeart;
    private AnimalIndicate pAnimalIndicate;
    private HTObjectList pMintOfMoneyList;
    private ItemBar pItemBar;
    private Clock pClock;
    private SpeedUp pSpeedUp;
    private Dialog pDialog;
    private CheckMission pCheckMission;
    private Help pHelp;
    private House pHouse;

    private long pCanvas_Dialog;

    private long pLayer_UFO;
    private long pLayer_Shape_Black;//用于控制画面透明度等效果掩膜
    private long pLayer_Pause;

    private long pLayer_YesOrNo;
    private long pLayer_Tutorials_Finger;
    private long pLayer_Tutorials_Arrows;

    private long pLayer_Loading_Back;
    private long pLayer_Loading_Front;

    private Definition.Cell pCell_Bridge_Top;//房门位置
    private Definition.Cell pCell_Bridge_Left;
    private Definition.Cell pCell_Bridge_Right;

    private int mEnterDoor_Error_Top;//进入房门误差
    private int mEnterDoor_Error_Left;
    private int mEnterDoor_Error_Right;
    
    private int pSound_Pickup_Coins;
    
    @Override
    public void Work() {
        switch (mMainStatus) {
            case 0:
                mMainStatus = 1;
                // The tutorial shows one more fence on the item bar than the save holds, and hides
                // the item bar and pause layer. mMainStatus is set to 1 just above and then
                // overridden to 2.
                if (SaveGame.IsTutorials) {//首次游戏需要教程
                    pItemBar.Hide();
                    ht2Game.HT_SetVisible(pLayer_Pause, false);
                    pItemBar.SetItem_Fence(SaveGame.Item_Fence + 1);
                    mTutorialsStatus = 1;
                    mMainStatus = 2;
                }
                break;
            case 1:
                __Animal_Work();
                __StageProperty_Work();
                __LostHeart_Work();
                __Show_House_Work();
                __Level_Up_Work();
                pClock.Work();
                pFence.Work();
                pHouse.Work();
                pAnimalIndicate.Work();
                pItemBar.Work();
                pScoreAndMoney.Work();
                pSpeedUp.Work();
                pCheckMission.Work();
                AnimalDrop.Work();
                PlusScore.Work();
                Combo.Work();
                Traps.Work();
                Spark.Work();
                StageProperty.Work();
                Glitter.Work();
                Spray.Work();
                Heartbreak.Work();
                Dust.Work();
                Arrows.Work();
                PickUp.Work();
                __Order_Layer();
                __DoubleScore_Work();
                __TimeSlowly_Work();
                __Check_GameOver_Work();//检查是否游戏结束
                break;
            case 2:
                __Tutorials_Work();
                //教程只在这几个步骤中运行游戏逻辑
                if (mTutorialsStatus != 1 && mTutorialsStatus != 2 && mTutorialsStatus != 7) {
                    break;
                }
                __Animal_Work();
                __StageProperty_Work();
                __LostHeart_Work();
                __Show_House_Work();
                __Level_Up_Work();
                pClock.Work();
                pFence.Work();
                pHouse.Work();
                pAnimalIndicate.Work();
                pItemBar.Work();
                pScoreAndMoney.Work();
                pSpeedUp.Work();
                pCheckMission.Work();
                AnimalDrop.Work();
                PlusScore.Work();
                Combo.Work();
                Traps.Work();
                Spark.Work();
                StageProperty.Work();
                Glitter.Work();
                Spray.Work();
                Heartbreak.Work();
                Dust.Work();
                Arrows.Work();
                PickUp.Work();
                __Order_Layer();
                __DoubleScore_Work();
                __TimeSlowly_Work();
                __Check_GameOver_Work();//检查是否游戏结束
                break;
            case 5:
                if (mIsChangeSurface) {
                    __Save();//游戏退出触发存盘操作
                    ht2Game.HT_SetVisible(pLayer_Loading_Back, true);
                    ht2Game.HT_SetVisible(pLayer_Loading_Front, true);
                    mMainStatus = 64;
                }
                break;
            case 6:
                pDialog.Work();
                if (pDialog.IsOver()) {
                    __Save();//游戏退出触发存盘操作
                    DeductionCoins.Add(pCanvas_Dialog, (int) ht2Game.HT_GetX(pDialog.pLayer_Money), (int) ht2Game.HT_GetY(pDialog.pLayer_Money), 1.2f, pScoreAndMoney.GetMoney(), true);
                    // This runs after __Save, so the dialog shows SaveGame.Money as it stands once
                    // saving is done.
                    pDialog.SetMoney(SaveGame.Money);
                    Sound.Play(pSound_Pickup_Coins, false);
                    mMainStatus = 7;
                } else {
                    // Animals keep being created while the dialog is open.
                    __Animal_Create();
                }
                break;
            case 7:
                // The surface is not switched until every deduction coin animation has finished.
                if (DeductionCoins.Count() <= 0) {
                    mChangeSurface = 2;
                    mIsChangeSurface = true;
                    ht2Game.HT_SetVisible(pLayer_Loading_Back, true);
                    ht2Game.HT_SetVisible(pLayer_Loading_Front, true);
                    mMainStatus = 64;
                } else {
                    DeductionCoins.Work();
                }
                break;
            case 8:
                if (DeductionCoins.Count() <= 0) {
                    // The revival delay only starts counting after the coin deduction animation
                    // has finished.
                    if (mWaitTime_Revival <= 0) {
                        ht2Game.HT_SetAnimAlphaActive(pLayer_Shape_Black, (byte) 2);
                        ht2Game.HT_SetAlpha(pLayer_Shape_Black,0);
                        ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
                        pDialog.HideOver();
                        mWaitTime_GameOver = kWAITTIME_GAMEOVER;
                        ht2Game.HT_SetPosition(pLayer_UFO, 0, ht2Game.HT_ScreenTop() + 177);
                        ht2Game.HT_SetVisible(pLayer_UFO, true);
                        ht2Game.HT_AnimateMoveTo(pLayer_UFO, 0, 0, 10, Definition.kANIMATION_SPEED_1, 8);
                        AnimalDrop.Clear();
                        Arrows.Clear();
                        LoseHeart.Clear();
                        Heartbreak.Clear();
                        mMainStatus = 9;
                        mCombo_Wolf = 0;
                        // With no animals left there is nothing to catch, so the UFO crosses the
                        // screen from left to right and state 9 is skipped.
                        if (Animal.GetListAll().Count() <= 0) {
                            ht2Game.HT_SetAnimMoveActive(pLayer_UFO, (byte) 2);
                            ht2Game.HT_SetPosition(pLayer_UFO, ht2Game.HT_ScreenLeft() - 128, 0);
                            ht2Game.HT_AnimateMoveTo(pLayer_UFO, ht2Game.HT_ScreenRight() + 128, 0, 20, Definition.kANIMATION_SPEED_1, 8);
                            mMainStatus = 16;
                        }
                    } else {
                        mWaitTime_Revival--;
                    }
                } else {
                    DeductionCoins.Work();
                }
                break;
            case 9:
                __UFO_Catch_Animal();
                UFOCatch.Work();
                // Leaves the catch only when both the UFO catches and the animal list are empty.
                // The UFO then moves back up, scaled by kSPEED_HALVE.
                if (UFOCatch.Count() <= 0 && Animal.GetListAll().Count() <= 0) {
                    ht2Game.HT_AnimateMoveTo(pLayer_UFO, 0, ht2Game.HT_ScreenTop() + 177, 10, Definition.kANIMATION_SPEED_1, (int) (8 * Definition.kSPEED_HALVE));
                    mMainStatus = 16;
                }
                break;
            case 16:
                // The board is only rebuilt once the UFO layer's move state reads 2, so the
                // hearts, animals and traps change off screen behind the UFO animation.
                if (ht2Game.HT_GetAnimMoveActive(pLayer_UFO) == 2) {
                    Animal.Clear();
                    AnimalDrop.Clear();
                    Traps.Clear();
                    pHeart.SetHeart(3);
                    mCreateAnimalTime = kCREATE_ANIMAL_TIME_MAX;
                    mWaitTime_Max_Animal = 2;
                    // Each revival eases the game. One fewer animal is allowed, never below 2, and
                    // speed drops by one step, never below MIN. For example, 14 becomes 13, while
                    // 2 stays 2.
                    mMaxAnimal--;
                    if (mMaxAnimal < 2) {
                        mMaxAnimal = 2;
                    }
                    mAnimalSpeed -= kANIMAL_MOVE_SPEED_EACH;
                    if (mAnimalSpeed < kANIMAL_MOVE_SPEED_MIN) {
                        mAnimalSpeed = kANIMAL_MOVE_SPEED_MIN;
                    }
                    pScoreAndMoney.SetMoneyHide(false);
                    Sound.allResume();
                    mMainStatus = 1;
                }
                break;
            // State 64 only waits one frame before 80, so HT_Draw renders the loading layers made
            // visible by the previous state before Free_Resources runs below.
            case 64:
                mMainStatus = 80;
                break;
            default:
                break;
        }

        ht2Game.HT_Draw();

        // This runs after HT_Draw so the loading frame is drawn first. Free_Resources must come
        // before the new SurfaceMission is created and set current; nothing in this surface may be
        // touched after it.
        if (mIsChangeSurface && mMainStatus == 80) {//切换界面
            Free_Resources();
            Sound.Play(Definition.pSoundToggle, false);
            if (mChangeSurface == 1) {
                Definition.Init_MissionAndShop_Resources(GameMain.GetContext());
                SurfaceBasic pSurface = new SurfaceMission();
                GameMain.SetCurrentSurface(pSurface);
                GameMain.CreateScreen();
            } else if (mChangeSurface == 2) {
                Definition.Init_MissionAndShop_Resources(GameMain.GetContext());
                SurfaceBasic pSurface = new SurfaceMission();
                GameMain.SetCurrentSurface(pSurface);
                GameMain.CreateScreen();
            }
            // Both branches lead to SurfaceMission, which plays the title music.
            Music.LoadFile(GameMain.GetContext(), "Music/MusicTitle.mp3");
            Music.Play(true);
            Music.SetVolume(SaveGame.SoundValue * 0.1f);
        }
    }

    private void __Reset() {
        // Every shared static list is emptied, whatever state the last game ended in.
        Animal.Clear();//无论如何全部都清理掉
        Wolf.Clear();
        AnimalDrop.Clear();
        UFOCatch.Clear();
        Arrows.Clear();
        Combo.Clear();
        Dust.Clear();
        Glitter.Clear();
        LoseHeart.Clear();
        Heartbreak.Clear();
        PickUp.Clear();
        PlusScore.Clear();
        Spark.Clear();
        Spray.Clear();
        StageProperty.Clear();
        Traps.Clear();
        DeductionCoins.Clear();
        pMintOfMoneyList.Clear();
        mCreateAnimalTime = kCREATE_ANIMAL_TIME_MAX;
        // Normal mode starts from the first difficulty set and the slowest speed. The ballistic
        // block below overrides these.
        mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN1;
        mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME1;
        mAnimalSpeed = kANIMAL_MOVE_SPEED_MIN;
        mMaxAnimal = 2;
        mCREATE_ANIMAL_CONTINUE = 1;
        mCreateAnimalContinue = mCREATE_ANIMAL_CONTINUE;
        mWaitTime_SpeedUp = kSPEED_UP_TIME;
        // A short wait so the first animal appears almost at once.
        mWaitTime_CreateAnimal = 2;
        mWaitTime_CreateWolf = kCREATE_WOLF_TIME;
        mWaitTime_CreateStageProperty = kCREATE_STAGE_PROPERTY_TIME;
        mWaitTime_CreateMoney = kCREATE_MONEY_TIME;
        mWaitTime_CreateMintOfMoney = kCREATE_MIN_OF_MONEY_TIME;
        mWaitTime_Max_Animal = 0;
        mWaitTime_GameOver = kWAITTIME_GAMEOVER;
        mIsAllowCreateTrap = false;
        mCombo_Wolf = 0;
        mSpeedUpCounts = 0;
        mWaitTime_DoubleScore = 0;
        mWaitTime_TimeSlowly = 0;
        mIsDoubleScore = false;
        mIsTimeSlowly = false;
        mEnterDoor_Error_Top = 0;
        mEnterDoor_Error_Left = 0;
        mEnterDoor_Error_Right = 0;
        Animal.SetTimeSlowly(false);

        ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
        ht2Game.HT_SetVisible(pLayer_UFO, false);
        ht2Game.HT_SetVisible(pLayer_YesOrNo, false);
        ht2Game.HT_SetVisible(pLayer_Tutorials_Arrows, false);
        ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, false);
        ht2Game.HT_SetVisible(pLayer_Loading_Back, false);
        ht2Game.HT_SetVisible(pLayer_Loading_Front, false);

        mProgressStatus = 0;
        mTutorialsStatus = 0;
        mFingerStatus = 0;

        pItemBar.SetItem_House(SaveGame.Item_House);
        pItemBar.SetItem_DoubleScore(SaveGame.Item_DoubleScore);
        pItemBar.SetItem_TimeSlowly(SaveGame.Item_TimeSlowly);
        pItemBar.SetItem_Fence(SaveGame.Item_Fence);

        pClock.Reset();
        pFence.Reset();
        pHeart.Reset();
        pHouse.Reset();
        pAnimalIndicate.Reset();
        pItemBar.Reset();
        pScoreAndMoney.Reset();
        pSpeedUp.Reset();
        pDialog.Reset();
        pCheckMission.Reset();
        pHelp.Reset();
        // House types 1 to 3 map to indicator frames 0 to 2. Any other type leaves that
        // indicator's frame as it was. Index 0 is top, 1 is left and 2 is right.
        switch (House.GetTypeTop()) {
            case 1:
                pAnimalIndicate.SetFrame((byte) 0, 0);
                break;
            case 2:
                pAnimalIndicate.SetFrame((byte) 0, 1);
                break;
            case 3:
                pAnimalIndicate.SetFrame((byte) 0, 2);
                break;
            default:
                break;
        }

        switch (House.GetTypeLeft()) {
            case 1:
                pAnimalIndicate.SetFrame((byte) 1, 0);
                break;
            case 2:
                pAnimalIndicate.SetFrame((byte) 1, 1);
                break;
            case 3:
                pAnimalIndicate.SetFrame((byte) 1, 2);
                break;
            default:
                break;
        }

        switch (House.GetTypeRight()) {
            case 1:
                pAnimalIndicate.SetFrame((byte) 2, 0);
                break;
            case 2:
                pAnimalIndicate.SetFrame((byte) 2, 1);
                break;
            case 3:
                pAnimalIndicate.SetFrame((byte) 2, 2);
                break;
            default:
                break;
        }

        // Indicators sit 84 left of the top bridge and 76 below the side bridges. The cell lookups
        // below use the matching 76 and 84 offsets toward the board.
        pAnimalIndicate.SetPosition((byte) 0, ht2Game.HT_GetX(pHouse.pLayer_Bridge_Top) - 84, ht2Game.HT_GetY(pHouse.pLayer_Bridge_Top));
        pAnimalIndicate.SetPosition((byte) 1, ht2Game.HT_GetX(pHouse.pLayer_Bridge_Left), ht2Game.HT_GetY(pHouse.pLayer_Bridge_Left) + 76);
        pAnimalIndicate.SetPosition((byte) 2, ht2Game.HT_GetX(pHouse.pLayer_Bridge_Right), ht2Game.HT_GetY(pHouse.pLayer_Bridge_Right) + 76);

        pDialog.SetMoney(SaveGame.Money);
        pDialog.SetHighScore(SaveGame.Score);
        // Shows Level_Heart + 3 heart slots but fills only 3. Revival in state 16 also refills to
        // 3.
        pHeart.SetShowHeart(SaveGame.Level_Heart + 3);
        pHeart.SetHeart(3);

        // __FindCell may give null, as the touch code checks, so these cells can be null.
        pCell_Bridge_Top = __FindCell(pHouse.mCell_Bridge_Top.x, pHouse.mCell_Bridge_Top.y - 76);
        pCell_Bridge_Left = __FindCell(pHouse.mCell_Bridge_Left.x + 84, pHouse.mCell_Bridge_Left.y);
        pCell_Bridge_Right = __FindCell(pHouse.mCell_Bridge_Right.x - 84, pHouse.mCell_Bridge_Right.y);

        pCurrentTouch_Animal = null;
        mCurrentTouch_Time = 0;
        mIsCheckTouch = false;

        Definition.mIsNew = false;
        if (Definition.mIsGoBallisticMode) {
            pHouse.mWaitTime_Top = 1;
            pHouse.mWaitTime_Left = 1;
            pHouse.mWaitTime_Right = 1;
            mCREATE_ANIMAL_CONTINUE = 2;
            mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN2;
            mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME2;
            mProgressStatus = 2;
            mCreateAnimalContinue = 0;
            mMaxAnimal = 14;
            mSpeedUpCounts = 22;
            // Starts as if 22 speed-ups had happened: speed = MIN + EACH * 22, capped at MAX. This
            // relies on mAnimalSpeed having been set to MIN above, so it must stay after that
            // line.
            mAnimalSpeed += kANIMAL_MOVE_SPEED_EACH * mSpeedUpCounts;
            if (mAnimalSpeed > kANIMAL_MOVE_SPEED_MAX) {
                mAnimalSpeed = kANIMAL_MOVE_SPEED_MAX;
            }
            mWaitTime_Max_Animal = 2;
            pSpeedUp.Show();
        }

        Music.Play(true);
        Music.SetVolume(SaveGame.SoundValue * 0.1f);
    }

    /**
     * The objects paused here must match those resumed in __Resume. Wolf, DeductionCoins and pHelp
     * are in neither.
     */
    private void __Pause() {
        Animal.Pause();
        AnimalDrop.Pause();
        UFOCatch.Pause();
        Arrows.Pause();
        Combo.Pause();
        Dust.Pause();
        Glitter.Pause();
        LoseHeart.Pause();
        Heartbreak.Pause();
        PickUp.Pause();
        PlusScore.Pause();
        Spark.Pause();
        Spray.Pause();
        StageProperty.Pause();
        Traps.Pause();
        pClock.Pause();
        pFence.Pause();
        pHouse.Pause();
        pAnimalIndicate.Pause();
        pItemBar.Pause();
        pScoreAndMoney.Pause();
        pSpeedUp.Pause();
        pDialog.Pause();
        pCheckMission.Pause();
        Sound.allPause();
        Music.Pause();
    }

    private void __Resume() {
        Animal.Resume();
        AnimalDrop.Resume();
        UFOCatch.Resume();
        Arrows.Resume();
        Combo.Resume();
        Dust.Resume();
        Glitter.Resume();
        LoseHeart.Resume();
        Heartbreak.Resume();
        PickUp.Resume();
        PlusScore.Resume();
        Spark.Resume();
        Spray.Resume();
        StageProperty.Resume();
        Traps.Resume();
        pClock.Resume();
        pFence.Resume();
        pHouse.Resume();
        pAnimalIndicate.Resume();
        pItemBar.Resume();
        pScoreAndMoney.Resume();
        pSpeedUp.Resume();
        pDialog.Resume();
        pCheckMission.Resume();
        Sound.allResume();
        Music.Resume();
    }

    private void __Animal_Control_Touch_Hit(float x, float y, int touchTime) {
        mCurrentTouch_Time = touchTime;
        mCurrentTouch_X = (int) x;
        mCurrentTouch_Y = (int) y;
        mIsCheckTouch = true;

        pCurrentTouch_Animal = null;

        int AnimalX, AnimalY;
        HTObject pObject = Animal.GetListAll().pList.pHead;
        while (pObject != null) {
            Animal pAnimal = ((Animal)pObject.obj);
            // The hit test uses the layer position and touch size, but the cell lookup uses
            // GetLocationX/Y. An animal whose location maps to no cell is skipped and the search
            // continues, so a later animal in list order can be picked. Only the first match is
            // kept.
            if (pAnimal.IsAllowCollision() && ht2Arithmetic.HT_AC_RectHitsPoint((int) ht2Game.HT_GetX(pAnimal.pLayer), (int) ht2Game.HT_GetY(pAnimal.pLayer), pAnimal.mTouchWidth, pAnimal.mTouchHeight, x, y)) {
                AnimalX = (int) pAnimal.GetLocationX();
                AnimalY = (int) pAnimal.GetLocationY();
                Definition.Cell pCell = __FindCell(AnimalX, AnimalY);
                if (pCell != null) {
                    pCurrentTouch_Animal = pAnimal;
                    break;
                }
            }

            pObject = pObject.next;
        }
    }

    /**
     * Called once per move event. It counts down the budget set in __Animal_Control_Touch_Hit and
     * drops the held animal when it reaches 0. For example, a touchTime of 5 releases it on the
     * fifth call.
     */
    private void __Animal_Control_Touch_Down(float x, float y) {
        if (pCurrentTouch_Animal != null) {
            mCurrentTouch_Time--;
            if (mCurrentTouch_Time <= 0) {
                mCurrentTouch_Time = 0;
                pCurrentTouch_Animal = null;
            }
        } else if (mIsCheckTouch) {
            mCurrentTouch_Time--;
            if (mCurrentTouch_Time <= 0) {
                mCurrentTouch_Time = 0;
            }
        }
    }

}
