package code;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2UnixTime;
import Sources.SurfaceBasic;
import code.Manage.GameCenter;
import code.play.animal.Animal;
import code.play.objects.AnimalDrop;
import code.play.objects.Heartbreak;
import code.play.objects.PlusScore;
import code.play.objects.StageProperty;
import code.play.objects.Traps;
import code.play.sources.CheckMission;
import code.play.sources.Fence;
import code.play.sources.Heart;
import code.play.sources.House;
import code.play.sources.ScoreAndMoney;
import code.play.sources.SpeedUp;
import code.system.SaveGame;

/**
 * The play surface handles the fence layout, difficulty stages, spawn timing, layer order,
 * free-cell search, score and saving.
 */
public class SurfacePlay extends SurfaceBasic
{
    private final int       kSPEED_UP_TIME;                 // 難度提升的間隔時間
    private final int       kCREATE_ANIMAL_TIME_MAX;        // 動物掉落花的間隔時間
    private final int       kCREATE_ANIMAL_TIME_MIN2;       // 動物掉落花的間隔時間
    private final int       kCREATE_ANIMAL_TIME_MIN3;       // 動物掉落花的間隔時間
    private final int       kCREATE_ANIMAL_TIME_MIN4;       // 動物掉落花的間隔時間
    private final int       kCREATE_ANIMAL_REDUCED_TIME2;   // 動物掉落花的間隔的減少時間
    private final int       kCREATE_ANIMAL_REDUCED_TIME3;   // 動物掉落花的間隔的減少時間
    private final int       kCREATE_ANIMAL_REDUCED_TIME4;   // 動物掉落花的間隔的減少時間
    
    private final float     kANIMAL_MOVE_SPEED_MAX;         // 動物移動速度最大值
    private final float     kANIMAL_MOVE_SPEED_EACH;        // 動物移動速度每次變化值
    
    private Heart           pHeart;
    private SpeedUp         pSpeedUp;
    private House           pHouse;
    private Fence           pFence;
    private ScoreAndMoney   pScoreAndMoney;
    private CheckMission    pCheckMission;
    /** 這是棋盤經緯座標值 mCell[y][x] 一個裝七個格子，共六行 */
    private Definition.Cell[][] mCell;
    /** 這是上面桿子在 mCell[y][x] 這個座標的值 */
    private Definition.Cell pCell_Bridge_Top;
    /** 這是左邊桿子在 mCell[y][x] 這個座標的值 */
    private Definition.Cell pCell_Bridge_Left;
    /** 這是右邊桿子在 mCell[y][x] 這個座標的值 */
    private Definition.Cell pCell_Bridge_Right;
    
    private long            pCanvas_Score;
    private long            pCanvas_Animal;
    
    private int             mCREATE_ANIMAL_TIME_MIN;
    private int             mCREATE_ANIMAL_REDUCED_TIME;
    private int             mCREATE_ANIMAL_CONTINUE;
    private int             mWaitTime_Max_Animal;
    private int             mMaxAnimal;
    private byte            mProgressStatus;
    private int             mCreateAnimalContinue;
    private int             mCreateAnimalTime;
    private int             mSpeedUpCounts;
    private int             mWaitTime_SpeedUp;
    private float           mAnimalSpeed; 
    private boolean         mIsDoubleScore;
    
    
	private void __Show_Fence()
	{
        int Index_Top = -1;
        int Index_Left = -1;
        int Index_Right = -1;
        // 桿子
        if( pHouse.mIsHouseShow_Top && pCell_Bridge_Top != null )
        {
            // mCell index is row * 7 + column. The top bridge keeps its column, and the side
            // bridges keep their row. For example, index 23 gives column 2 or row 3.
            Index_Top = pCell_Bridge_Top.index%7;
        }
        if( pHouse.mIsHouseShow_Left && pCell_Bridge_Left != null )
        {
            Index_Left = pCell_Bridge_Left.index/7;
        }
        if( pHouse.mIsHouseShow_Right && pCell_Bridge_Right != null )
        {
            Index_Right = pCell_Bridge_Right.index/7;
        }
        
        boolean[] TopArray = new boolean[7];
        boolean[] BottomArray = new boolean[7];
        boolean[] LeftArray = new boolean[6];
        boolean[] RightArray = new boolean[6];
        
        for( int i=0 ; i<7 ; i++ )
        {
            if( Index_Top == i )
            {
                TopArray[i] = false;
            }
            else
            {
                TopArray[i] = true;
            }
            BottomArray[i] = true;
        }
        for( int i=0 ; i<6 ; i++ )
        {
            if( Index_Left == i )
            {
                LeftArray[i] = false;
            }
            else
            {
                LeftArray[i] = true;
            }
            if( Index_Right == i )
            {
                RightArray[i] = false;
            }
            else
            {
                RightArray[i] = true;
            }
        }
        
        // The arrays are read back after this call, so whatever it leaves in them decides which
        // slots are candidates. Bridge slots were set false above and are never candidates.
        pFence.GetShowArray( TopArray, RightArray, BottomArray, LeftArray );
        ht2UnixTime.HT_UT_CustomSequenceClean();
        for( int i=0 ; i<7 ; i++ )
        {
            if( TopArray[i] )
            {
                ht2UnixTime.HT_UT_CustomSequenceAddNum( i );
            }
            if( BottomArray[i] )
            {
                // Bottom slot is 13 + column, so bottom column 4 becomes 17.
                ht2UnixTime.HT_UT_CustomSequenceAddNum( i + 7 + 6 );
            }
        }
        for( int i=0 ; i<6 ; i++ )
        {
            if( RightArray[i] )
            {
                ht2UnixTime.HT_UT_CustomSequenceAddNum( i + 7 );
            }
            if( LeftArray[i] )
            {
                // Left slot is 20 + row, so left row 2 becomes 22. These offsets must match the
                // ranges decoded in the loop below.
                ht2UnixTime.HT_UT_CustomSequenceAddNum( i + 14 + 6 );
            }
        }
        
        ht2UnixTime.HT_UT_CustomSequence();
        ht2UnixTime.HT_UT_CustomSequenceSeekHead();
        // Fence slots are numbered around the edge: top 0-6, right 7-12, bottom 13-19, left 20-25,
        // so 26 means every slot. Level_Fence 0, 1 and 2 cap the fence at 8, 14 and 20 pieces; any
        // other value allows all 26.
        int Count = 26;
        switch( SaveGame.Level_Fence )
        {
            case 0:
                Count = 8;
                break;
            case 1:
                Count = 14;
                break;
            case 2:
                Count = 20;
                break;
        }

        // The same arrays are reused as output, so they are cleared before the picks are written.
        for( int i=0 ; i<7 ; i++ )
        {
            TopArray[i] = false;
            BottomArray[i] = false;
        }
        for( int i=0 ; i<6 ; i++ )
        {
            LeftArray[i] = false;
            RightArray[i] = false;
        }
        // The whole sequence is consumed even after Count reaches 0, so no entries are left over
        // for the next user.
        while( ht2UnixTime.HT_UT_CustomSequenceIsEOF() == 0 )
        {
            int num = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();            
            if( num >=0 && num < 7 )
            {
                if( Count > 0 )
                {
                    TopArray[num] = true;
                    Count--;
                }
            }
            else if( num >=7 && num < 13 )
            {
                if( Count > 0 )
                {
                    RightArray[num-7] = true;
                    Count--;
                }
            }
            else if( num >= 13 && num < 20 )
            {
                if( Count > 0 )
                {
                    BottomArray[num-13] = true;
                    Count--;
                }
            }
            else if( num >= 20 && num < 26 )
            {
                if( Count > 0 )
                {
                    LeftArray[num-20] = true;
                    Count--;
                }
            }
        }
        ht2UnixTime.HT_UT_CustomSequenceClean();
        pFence.Show(TopArray, RightArray, BottomArray, LeftArray);
	}
	
	
    private void __Level_Up_Work()
    {
        // Stage 0 only waits until all three bridge layers are visible. The speed-up timer does
        // not run until then.
        if( mProgressStatus == 0 )
        {
            // 檢查桿子是否準備好了
            if( ht2Game.HT_GetVisible( pHouse.pLayer_Bridge_Top ) && 
                ht2Game.HT_GetVisible( pHouse.pLayer_Bridge_Left ) && 
                ht2Game.HT_GetVisible( pHouse.pLayer_Bridge_Right ) )
            {                
                mProgressStatus = 1;
            }
        }
        else
        {
            // 時間耗盡增加難度
            mWaitTime_SpeedUp--;
            if( mWaitTime_SpeedUp <= 0 )
            {
                // 重設時間
                mWaitTime_SpeedUp = kSPEED_UP_TIME;
                // 難度變化
                __Speed_Up();
                
                // 依照難度狀態觀察
                switch( mProgressStatus )
                {
                    case 1:            // 初級
                        mSpeedUpCounts++;
                        // mSpeedUpCounts is never reset, so the thresholds are cumulative: 20
                        // speed-ups to stage 2, 10 more to stage 3 at 30, and 10 more to stage 4
                        // at 40.
                        if( mSpeedUpCounts >= 20 )
                        {
                            // 變成中級
                            mCREATE_ANIMAL_CONTINUE = 2;
                            mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN2;
                            mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME2;
                            mProgressStatus = 2;
                        }
                        break;
                    case 2:            // 中級
                        mSpeedUpCounts++;
                        if( mSpeedUpCounts >= 30 )
                        {
                            // 變成高級
                            mCREATE_ANIMAL_CONTINUE = 3;
                            mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN3;
                            mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME3;
                            mProgressStatus = 3;
                        }
                        break;
                    case 3:            // 高級
                        mSpeedUpCounts++;
                        if( mSpeedUpCounts >= 40 )
                        {
                            // 變成超高級
                            mCREATE_ANIMAL_CONTINUE = 4;
                            mCREATE_ANIMAL_TIME_MIN = kCREATE_ANIMAL_TIME_MIN4;
                            mCREATE_ANIMAL_REDUCED_TIME = kCREATE_ANIMAL_REDUCED_TIME4;
                            mProgressStatus = 4;
                        }
                        break;
                }
            }
        }
    }
    
    
    private void __Speed_Up()
    {
        // 難度變化表示---顯示畫面
        pSpeedUp.Show();
        // 掉落動物速度變快
        if( mCreateAnimalTime > mCREATE_ANIMAL_TIME_MIN )
        {
            mCreateAnimalTime -= mCREATE_ANIMAL_REDUCED_TIME;
            // This clamps so a step larger than the remaining gap still lands exactly on the
            // minimum.
            if( mCreateAnimalTime < mCREATE_ANIMAL_TIME_MIN ){
                mCreateAnimalTime = mCREATE_ANIMAL_TIME_MIN;
            }
        }
        else
        {
            // Once the spawn interval is at its minimum, it holds there for mCreateAnimalContinue
            // more speed-ups, then jumps back to the maximum. For example, with max 100, min 40,
            // step 20 and continue 2, it runs 100, 80, 60, 40, 40, then back to 100.
            mCreateAnimalContinue--;
            if( mCreateAnimalContinue <= 0 ){
                mCreateAnimalContinue = mCREATE_ANIMAL_CONTINUE;
                mCreateAnimalTime = kCREATE_ANIMAL_TIME_MAX;
            }
        }
        // 動物可以在場上的最大值增加
        mWaitTime_Max_Animal--;
        // More animals are allowed after 1, 2 or 4 speed-ups, depending on the current cap. The
        // cap is clamped at 16, so with a wait of 4 it stays at 16.
        if( mWaitTime_Max_Animal <= 0 )
        {
            mMaxAnimal++;
            if( mMaxAnimal < 4 ){
                mWaitTime_Max_Animal = 1;   
            }
            else if( mMaxAnimal < 15 ){
                mWaitTime_Max_Animal = 2;   
            }
            else{
                mWaitTime_Max_Animal = 4;
            }
            if( mMaxAnimal > 16 ){
                mMaxAnimal = 16;
            }
        }
        // 所有動物的移動速度增加
        mAnimalSpeed += kANIMAL_MOVE_SPEED_EACH;
        if( mAnimalSpeed > kANIMAL_MOVE_SPEED_MAX ){
            mAnimalSpeed = kANIMAL_MOVE_SPEED_MAX; 
        }
    }
    
    
    // 動物彼此間交錯處理
    // 這個會確保位於螢幕下方的動物是被上方的動物給遮住
    // 這個也會做到一些效果,例如動物是被出現在階梯上
    private void __Order_Layer()
    {
        Animal pAnimal = null;
        HTObject        pObj;

        // 動物層強制交換
        pObj = Animal.GetListAll().pList.pHead;
        while( pObj != null )
        {
            pAnimal = (Animal)pObj.obj;
            // Every pair of animals is compared twice per pass, so the cost grows with the square
            // of the animal count.
            __Order_Layer( pAnimal );
            pObj = pObj.next;
        }
    }
    
    
    
    private void __Order_Layer( Animal pAnimal )
    {
        Animal pAnimal2 = null;
        StageProperty pProperty = null;
        HTObject        pObj;

        // 動物層強制交換
        pObj = Animal.GetListAll().pList.pHead;
        while( pObj != null )
        {
            pAnimal2 = (Animal)pObj.obj;
            if( pAnimal != pAnimal2 )
            {
                // Layers are swapped only when their order disagrees with the mY order. Animals
                // with equal mY are left as they are.
                if( pAnimal.mY > pAnimal2.mY )
                {
                    if( ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal.pLayer ) > ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal2.pLayer ) )
                    {
                        ht2Game.HT_LayerInsertToBack( pCanvas_Animal, pAnimal2.pLayer, pAnimal.pLayer );
                    }
                }
                else if( pAnimal.mY < pAnimal2.mY )
                {
                    if( ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal.pLayer ) < ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal2.pLayer ) )
                    {
                        ht2Game.HT_LayerInsertToBack( pCanvas_Animal, pAnimal.pLayer, pAnimal2.pLayer );
                    }
                }
            }
            pObj = pObj.next;
        }
        // 動物層這個動物強制和階梯交換
        pObj = StageProperty.GetListAll().pList.pHead;
        while( pObj != null )
        {
            pProperty = (StageProperty)pObj.obj;
            if( pAnimal.mY > pProperty.mY )
            {
                if( ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal.pLayer ) > ht2Game.HT_GetLayerOrder( pCanvas_Animal, pProperty.pLayer ) )
                {
                    // The property layer and its shadow are moved in mirrored order in the two
                    // branches, so the pair keeps its relative order.
                    ht2Game.HT_LayerInsertToFront( pCanvas_Animal, pAnimal.pLayer, pProperty.pLayer );
                    ht2Game.HT_LayerInsertToFront( pCanvas_Animal, pAnimal.pLayer, pProperty.pLayer_Shadow );
                }
            }
            else if( pAnimal.mY <= pProperty.mY )
            {
                if( ht2Game.HT_GetLayerOrder( pCanvas_Animal, pAnimal.pLayer ) < ht2Game.HT_GetLayerOrder( pCanvas_Animal, pProperty.pLayer ) )
                {
                    ht2Game.HT_LayerInsertToBack( pCanvas_Animal, pAnimal.pLayer, pProperty.pLayer_Shadow );
                    ht2Game.HT_LayerInsertToBack( pCanvas_Animal, pAnimal.pLayer, pProperty.pLayer );
                }
            }
            pObj = pObj.next;
        }
    }
    
    
    private void __AddScore( int x, int y, int Score )
    {
        // Doubling happens before both the popup and the total, so the two always agree.
        if( mIsDoubleScore ){
            Score *= 2;
        }
        // 顯示加分圖示
        PlusScore.Add( pCanvas_Score, x, y, Score );
        // 放到總分裡
        pScoreAndMoney.AddScore( Score );  
        
        // 破紀錄處理
        if( SaveGame.IsHaveScore && pScoreAndMoney.GetScore() > SaveGame.Score )
        {
            pScoreAndMoney.ShowNewRecord();
            Definition.mIsNew = true;    // 場景獎牌為新
        }            
        
        // 分數任務檢查
        pCheckMission.CheckScore( pScoreAndMoney.GetScore() );
    }
    
    
    private void __Heartbreak()
    {        
        // 扣除一顆心,記下受傷前的心數
        int CurrentHeart = pHeart.mCurrentHeart;
        int index = pHeart.HurtHeart();
        if( CurrentHeart > 0 )
        {
            float scale = ht2Game.HT_GetScaleX( pHeart.pLayer_Front[index] );
            // The offset scales with the heart, so at scale 2 the effect sits 16 left and 8 up.
            int x = (int)( ht2Game.HT_GetX( pHeart.pLayer_Front[index] ) - 8 * scale );
            int y = (int)( ht2Game.HT_GetY( pHeart.pLayer_Front[index] ) - 4 * scale );
            // 顯示心破碎圖示
            Heartbreak.Add( pCanvas_Score, x, y, (float)scale );        
        }
        // 失去心的任務檢查
        pCheckMission.CheckLoseHeart();        
    }
    
    
    /**
     * Cells are scanned row by row, and the first hit is returned. Returns null when the point is
     * outside every cell.
     */
    private Definition.Cell __FindCell( int x, int y )
    {
        /** 這是棋盤經緯座標值 mCell[y][x] 一個裝七個格子，共六行 */         
        for( int i=0 ; i<6 ; i++ )
        {
            for( int j=0 ; j<7 ; j++ )
            {
                if( ht2Arithmetic.HT_AC_RectHitsPoint( mCell[i][j].x, mCell[i][j].y, mCell[i][j].width, mCell[i][j].height, x, y ) )
                {
                    return mCell[i][j];
                }
            }
        }
        return null;
    }
        
    
    private Definition.Cell __FindCell( Animal pAnimal )
    {
        /** 這是棋盤經緯座標值 mCell[y][x] 一個裝七個格子，共六行 */         
        for( int i=0 ; i<6 ; i++ )
        {
            for( int j=0 ; j<7 ; j++ )
            {
                // An animal that overlaps several cells gets the one with the lowest row, then the
                // lowest column.
                if( ht2Arithmetic.HT_AC_RectHitsRect( mCell[i][j].x, mCell[i][j].y, mCell[i][j].width, mCell[i][j].height, 
                                                pAnimal.mX, pAnimal.mY, pAnimal.mWidth, pAnimal.mHeight ) )
                {
                    return mCell[i][j];
                }
            }
        }
        return null;
    }
    
    
    /**
     * Check is a bit mask: 0x01 animals, 0x02 drops, 0x04 traps, 0x08 normal properties, 0x10
     * money, 0x20 bridge cells. With 0, every cell is empty. Once an occupant is found, the
     * remaining groups are skipped.
     */
    private boolean __Check_Cell_IsEmpty( Definition.Cell pCell, byte Check ) 
    {
        boolean IsEmpty = true;
        // 動物
        if( (Check & 0x01) == 0x01 && IsEmpty ) 
        {
            // 格子中是否有其他動物
            HTObject    pObj = Animal.GetListAll().pList.pHead;
            Animal      pAnimal = null;
            while( pObj != null )
            {
                pAnimal = (Animal)pObj.obj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pAnimal.mX, pAnimal.mY, pAnimal.mWidth, pAnimal.mHeight ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 落花
        if( (Check & 0x02) ==  0x02 && IsEmpty )
        {
            // 所有落花
            HTObject    pObj = AnimalDrop.GetHead();
            AnimalDrop  pDrop = null;
            while( pObj != null )
            {
                pDrop = (AnimalDrop)pObj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pDrop.mCreateX, pDrop.mCreateY, 1.0f, 1.0f ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 陷阱
        if( (Check & 0x04) ==  0x04 && IsEmpty )
        {
            // 所有陷阱
            HTObject    pObj = Traps.GetHead();
            Traps       pTrap = null;
            while( pObj != null )
            {
                pTrap = (Traps)pObj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pTrap.mX, pTrap.mY, pTrap.mWidth, pTrap.mHeight ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 一般物件
        if( (Check & 0x08) == 0x08 && IsEmpty )
        {
            // 格子中是否有其他階梯
            StageProperty   pStair = null;

            HTObject    pObj = StageProperty.GetListNormal().pList.pHead;
            while( pObj != null )
            {
                pStair =  (StageProperty)pObj.obj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pStair.mX, pStair.mY, pStair.mWidth, pStair.mHeight ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 金錢
        if( (Check & 0x10) == 0x10 && IsEmpty )
        {
            // 格子中是否有金錢
            StageProperty   pMoney = null;
            HTObject    pObj = StageProperty.GetListMoney().pList.pHead;
            while( pObj != null )
            {
                pMoney =  (StageProperty)pObj.obj;
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pMoney.mX, pMoney.mY, pMoney.mWidth, pMoney.mHeight ) )
                {
                    IsEmpty = false;
                    break;
                }
                pObj = pObj.next;
            }
        }
        // 房子塔樁
        if( (Check & 0x20) == 0x20 )
        {
            if( pCell_Bridge_Top != null && IsEmpty )
            {
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pCell_Bridge_Top.x, pCell_Bridge_Top.y, 1.0f, 1.0f ) )
                {
                    IsEmpty = false;
                }
            }
            if( pCell_Bridge_Left != null && IsEmpty )
            {
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pCell_Bridge_Left.x, pCell_Bridge_Left.y, 1.0f, 1.0f ) )
                {
                    IsEmpty = false;
                }
            }
            if( pCell_Bridge_Right != null && IsEmpty )
            {
                if( ht2Arithmetic.HT_AC_RectHitsRect( pCell.x, pCell.y, pCell.width, pCell.height, 
                                                        pCell_Bridge_Right.x, pCell_Bridge_Right.y, 1.0f, 1.0f ) )
                {
                    IsEmpty = false;
                }
            }
        }

        return IsEmpty;
    }
    
    
    /**
     * The Min bounds are inclusive and the Max bounds exclusive; rows are 0-5 and columns 0-6.
     * Returns null when no cell in the range passes Check.
     */
    private Definition.Cell __FindRandomEmptyCell( int MinVertical, int MaxVertical, int MinHorizontal, int MaxHorizontal, byte Check )
    {
        Definition.Cell pCell = null;
        
        // The random sequence is shared with __Show_Fence. It is cleared before and after use so
        // no entries leak between callers.
        ht2UnixTime.HT_UT_CustomSequenceClean();        
        for( int i=MinVertical ; i<MaxVertical ; i++ )
        {
            for( int j=MinHorizontal ; j<MaxHorizontal ; j++ )
            {
                if( __Check_Cell_IsEmpty( mCell[i][j], Check ) )
                {
                    // 空格加入亂數序列
                    ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[i][j].index );
                }
            }
        }
        ht2UnixTime.HT_UT_CustomSequence();
        ht2UnixTime.HT_UT_CustomSequenceSeekHead();
        if( ht2UnixTime.HT_UT_CustomSequenceIsEOF() == 0 )
        {
            int num = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
            // This turns an index back into row and column: 23 becomes row 3, column 2.
            int i = num / 7;
            int j = num % 7;
            pCell = mCell[i][j];
        }
        ht2UnixTime.HT_UT_CustomSequenceClean();    
        return pCell;
    }
    
    
    /**
     * Only border cells are candidates: rows 0 and 5 in full plus columns 0 and 6 of rows 1-4.
     * That is 22 cells, and each corner is added once.
     */
    private Definition.Cell __FindRandomEmptyCell2( byte Check )
    {
        Definition.Cell pCell = null;
        
        ht2UnixTime.HT_UT_CustomSequenceClean();        
        for( int i=0 ; i<7 ; i++ )
        {
            if( __Check_Cell_IsEmpty( mCell[0][i], Check ) )
            {
                // 空格加入亂數序列
                ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[0][i].index );
            }
            if( __Check_Cell_IsEmpty( mCell[5][i], Check ) )
            {
                // 空格加入亂數序列
                ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[5][i].index );
            }
        }
        for( int i=1 ; i<5 ; i++ )
        {
            if( __Check_Cell_IsEmpty( mCell[i][0], Check ) )
            {
                // 空格加入亂數序列
                ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[i][0].index );
            }
            if( __Check_Cell_IsEmpty( mCell[i][6], Check ) )
            {
                // 空格加入亂數序列
                ht2UnixTime.HT_UT_CustomSequenceAddNum( mCell[i][6].index );
            }
        }
        ht2UnixTime.HT_UT_CustomSequence();
        ht2UnixTime.HT_UT_CustomSequenceSeekHead();
        if( ht2UnixTime.HT_UT_CustomSequenceIsEOF() == 0 )
        {
            int num = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
            int i = num / 7;
            int j = num % 7;
            pCell = mCell[i][j];
        }
        ht2UnixTime.HT_UT_CustomSequenceClean();
        return pCell;
    }
    
    
    private void __Save()
    {                
        // 存分數
        if( SaveGame.Score < pScoreAndMoney.GetScore() )
        {
            SaveGame.SetScore( pScoreAndMoney.GetScore() );
            SaveGame.IsHaveScore = true;
        }
        // 本次遊戲賺到的錢        
        SaveGame.AddMoney( pScoreAndMoney.GetMoney() );
        SaveGame.SaveSystem();
        
        // 分數上傳
        GameCenter.ReportScore( pScoreAndMoney.GetScore() );
    }

}
