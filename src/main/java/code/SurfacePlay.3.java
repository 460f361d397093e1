package code;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;
import Sources.Sound;
import Sources.SurfaceBasic;
import android.view.KeyEvent;

import code.Advertisement.Admob_Interstitial;
import code.play.animal.Animal;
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
 * Play screen. mMainStatus drives everything. Touch and key handling branch on it, and each
 * handler moves it between the values listed on the field.
 */
public class SurfacePlay extends SurfaceBasic
{
	/////////////////////////
	//////////宣告//////////
	///////////////////////
	private final int kTOUCH_TIME;					// 觸摸時間
	private final int kTOUCH_TIME_TUTORIALS;		// 觸摸時間_教程
	private final int kWAITTIME_TIME_SLOWLY;			// 道具_慢時間_持續時間
	private final int kWAITTIME_TIME_SLOWLY_EACH;		// 道具_慢時間_每個等級增加
	private final int kWAITTIME_DOUBLE_SCORE;			// 道具_雙倍分數_持續時間
	private final int kWAITTIME_DOUBLE_SCORE_EACH;		// 道具_雙倍分數_每個等級增加
	private final int kWAITTIME_REVIVAL;				// 等待復活時間


	/**
	 * Values 0 to 6 and 8 are used. Every pause path sets 3, resume sets 1, the home confirm uses
	 * 5, and a revival tap moves from 6 to 8.
	 */
	private byte mMainStatus;		// play執行緒主要狀態(0:開始動作、1:遊戲中、2:教程、3:暫停、4:暫停說明、5:是否回主選單、6:詢問復活、8:等待復活)
	private byte mTutorialsStatus;	// 教程狀態
	private byte mChangeSurface;	// 要前往的surface編號
	private boolean mIsCheckTouch;	// 是否檢測觸摸
	
	//Int
	private int pSound_TouchItem;			// 使用道具聲音
	private int mWaitTime_Revival;			// 復活等待時間
	private int pSound_UseCoins;			// 使用金幣聲音
	
	// 暫停
	private int[] mRect_Pause;					// 暫停遊戲按鈕區域(x,y,width,height)
	private long pLayer_Pause;					// 暫停遊戲
	private long pFrame_Pause;					// 暫停遊戲
	private long pCanvas_Menu;					// 選單
	private long pCanvas_Front;					// 前景
	private long pLayer_Shape_Black;			// 半透明黑色圖
	
	// 道具
	private ItemBar pItemBar;						// 道具列
	
	// 狀態
	private long pCanvas_Back;					// 背景
	private long pFrame_BackgroundL;			// 左邊背景
	private long pFrame_BackgroundR;			// 右邊背景
	private long pFrame_Background;				// 背景
	private Fence  	pFence;								// 柵欄
	private	Heart 	pHeart;								// 生命圖
	private ScoreAndMoney pScoreAndMoney;				// 分數和錢錢
	private House pHouse;								// 房子
	private AnimalIndicate pAnimalIndicate;				// 動物提示
	private long pFrame_Water;						// 水波

	//橋、門
	private Definition.Cell pCell_Bridge_Left;
	private Definition.Cell pCell_Bridge_Top;
	private Definition.Cell pCell_Bridge_Right;
		
	// UFO
	private long pFrame_UFO;			// UFO
	private long pLayer_UFO;			// UFO
	private long pCanvas_Fence;			// 柵欄階

	// 對話圖
	private long pLayer_YesOrNo;		// 對話圖
	private long pFrame_YesOrNo;		// 對話圖
	private long pCanvas_Dialog;	// 前景階

	private Dialog pDialog;			//　對話

	// 讀取
	private long pLayer_Loading_Back;		// 讀取圖_背景
	private long pLayer_Loading_Front;	// 讀取圖_前景
	private long pFrame_Loading_Front;	// 讀取圖_前景
	private long pFrame_Loading_Back;		// 讀取圖_背景

	// 教程
	private long pCanvas_Mission;
	private long pFrame_Tutorials_Finger;		// 手指
	private long pFrame_Tutorials_Arrows;		// 箭頭
	private long pLayer_Tutorials_Finger;		// 手指
	private long pLayer_Tutorials_Arrows;		// 箭頭
	private Help pHelp;							// 教程
	private CheckMission pCheckMission;
	
	// 時間
	private long pCanvas_Score;		// 速度階
	private SpeedUp pSpeedUp;		// 速度
	private Clock pClock;			// 時間
	private int mWaitTime_TimeSlowly;	// 動物_慢時間_持續時間
	private boolean mIsTimeSlowly;						// 是否已使用時間變慢

	// 雙倍分數
	private long pCanvas_Clock;			// 慢時間階
	private int mWaitTime_DoubleScore;	// 雙倍分數_持續時間
	private boolean mIsDoubleScore;						// 是否使用雙倍分數

	private int[] mRect_Button_true;		// 對話_確定區域
	private int[] mRect_Button_No;			// 對話_取消區域

	
	
	///////////////////////////////////////
	//////////繼承方法、事件常式區//////////
	/////////////////////////////////////
	
	
	
	// 創造畫面元件
	@Override
	public void CreateScreen()
	{
		int x, y;
		int SkyCount; 
		long pLayerSky;

		/////////////////////
		//////////天空//////////
		///////////////////
		//cycle背景圖X軸數量
		SkyCount = (int)Math.ceil(ht2Game.HT_ScreenWidth() * 1f / 128);
		
		// One 128-wide sky tile per started 128 pixels of screen width, so the row always covers
		// the screen. For example, a width of 1000 gives ceil(7.81) = 8 tiles. Tile i is centred
		// at left + i*128 + 64.
		for (int i = 0; i < SkyCount; i++)
		{
			pLayerSky = ht2Game.HT_CreateShapeLayer(pCanvas_Back,
					ht2Game.HT_ScreenLeft()+i*128 + 64,
					320,
					128, 128,
					(byte)0, (byte)1);
			ht2Game.HT_SetRGB(pLayerSky, (byte)0x77, (byte)0xF1, (byte)0xFF);
		}


		///////////////////////
		//////////水池//////////
		///////////////////////

		for (int Y = 0; Y < 5; Y++)
		{
			for (int X = 0; X < 6; X++)
			{
				// The 6x5 grid of 128 tiles spans x -320..320 and y 178..-334. Only the border
				// cells (first or last column or row) get water, which is 6*2 + 3*2 = 18 tiles
				// around the pond.
				x = -320 + X*128;
				y = 178 - Y*128;

				long pLayer_Water;
				boolean IsCreate = false;

				//X軸
				if (X == 0 || X == 5)
				{
					IsCreate = true;
				}

				//Y軸
				if (Y == 0 || Y == 4)
				{
					IsCreate = true;
				}

				if (IsCreate)
				{
					////////////////////
					//////////水//////////
					//////////////////
					pLayer_Water = ht2Game.HT_CreateImageLayer(pCanvas_Back, x, y, 128, 128, pFrame_Water, (byte)1);
					ht2Game.HT_AnimateFrame(pLayer_Water, 0, 9, Definition.kANIMATION_SPEED_4, (byte)0, 0, 0);
				}
			}
		}


		////////////////////
		//////////圖//////////
		//////////////////
		ht2Game.HT_CreateImageLayer(pCanvas_Back,
									0, 0,
									1024, 768,
									pFrame_Background,(byte)1);

		// Half of the screen width left over beyond the 1024-wide background. For example, a width
		// of 1280 gives 128 on each side. A screen narrower than 1024 gives a negative value,
		// which takes the 56 branch.
		int FillUpWidth = (int)((ht2Game.HT_ScreenWidth()-1024)*0.5f);// 螢幕左右剩餘寬度

		///////////////////////
		//////////牆壁//////////
		/////////////////////
		long pLayer_BackgroundL;
		long pLayer_BackgroundR;
		// The wall image is created as 768 by the wall width and then rotated 90. Its width is
		// stretched to fill the side gap, but never drawn narrower than 56.
		if(FillUpWidth>56){
			// 剩餘寬度大於牆壁圖寬度
			pLayer_BackgroundL = ht2Game.HT_CreateImageLayer(pCanvas_Back,
					-540,
					0,
					768, FillUpWidth,
					pFrame_BackgroundL,(byte)1);
			ht2Game.HT_SetRotate(pLayer_BackgroundL,90);

			pLayer_BackgroundR = ht2Game.HT_CreateImageLayer(pCanvas_Back, 
					540,
					0,
					768, FillUpWidth,
					pFrame_BackgroundR,(byte)1);
			ht2Game.HT_SetRotate(pLayer_BackgroundR,90);

		}else{
			pLayer_BackgroundL = ht2Game.HT_CreateImageLayer(pCanvas_Back,
					-540,
					0,
					768, 56,
					pFrame_BackgroundL,(byte)1);
			ht2Game.HT_SetRotate(pLayer_BackgroundL,90);

			pLayer_BackgroundR = ht2Game.HT_CreateImageLayer(pCanvas_Back,
					540,
					0,
					768, 56,
					pFrame_BackgroundR,(byte)1);
			ht2Game.HT_SetRotate(pLayer_BackgroundR,90);

		}




		///////////////////////////////
		//////////background2//////////
		/////////////////////////////
		pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(pCanvas_Dialog,
				                                         0, 0,
				                                         ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(),
				                                         (byte)0,(byte)1);//半透明黑色圖
		// The dim overlay stays hidden until a pause shows it at alpha 0.7.
		ht2Game.HT_SetVisible(pLayer_Shape_Black, false);

		/////////////////////////////
		//////////手指、箭////////////
		////////////////////////////
		pLayer_Tutorials_Arrows = ht2Game.HT_CreateImageLayer(pCanvas_Dialog,
															  0, 0,
															  134, 42,
															  pFrame_Tutorials_Arrows,(byte)1); // 交互指示_箭頭 
		pLayer_Tutorials_Finger = ht2Game.HT_CreateImageLayer(pCanvas_Dialog,
				0, 0,
				160, 162,
				pFrame_Tutorials_Finger,(byte)1); //交互指示_手指
		ht2Game.HT_SetRotate(pLayer_Tutorials_Arrows,90);


		///////////////////////////////////
		//////////創造階層物件//////////
		/////////////////////////////////////
		pHouse = new House(pCanvas_Back); 
		pFence = new Fence(pCanvas_Back, pCanvas_Fence);
		// Phone layouts put the heart, score and item bar at different offsets from the screen
		// top.
		if(Definition.mIsPhone){
			pHeart = new Heart(pCanvas_Menu, ht2Game.HT_ScreenLeft() + 40, ht2Game.HT_ScreenTop()-44);	
			pScoreAndMoney = new ScoreAndMoney(pCanvas_Menu, ht2Game.HT_ScreenLeft() + 40 , ht2Game.HT_ScreenTop()-90);	
		}else{
		pHeart = new Heart(pCanvas_Menu, ht2Game.HT_ScreenLeft() + 40, ht2Game.HT_ScreenTop()-38);	
		pScoreAndMoney = new ScoreAndMoney(pCanvas_Menu, ht2Game.HT_ScreenLeft() + 40 , ht2Game.HT_ScreenTop()-100);			
		}
		pAnimalIndicate = new AnimalIndicate(pCanvas_Back);
		if(Definition.mIsPhone){
		pItemBar = new ItemBar(pCanvas_Menu, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenTop() - 60); 
		}else{
		pItemBar = new ItemBar(pCanvas_Menu, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenTop() - 80);
		}
		pSpeedUp=new SpeedUp(pCanvas_Score);
		
		pClock = new Clock(pCanvas_Clock, 0, -78);
		
		pDialog = new Dialog(pCanvas_Dialog);
		pCheckMission = new CheckMission(pCanvas_Mission, pCanvas_Dialog);
		pHelp = new Help(pCanvas_Dialog);				
		
		/////////////////////
		//////////暫停//////////
		///////////////////
		pLayer_Pause = ht2Game.HT_CreateImageLayer(pCanvas_Back,
												   35, 35,
												   70, 70,
												   pFrame_Pause,
												   (byte)(0x12)); // 暫停遊戲
		
		////////////////////////
		//////////UFO//////////
		//////////////////////
		pLayer_UFO = ht2Game.HT_CreateImageLayer(pCanvas_Front, 
												 0, 0,  
												 256, 354,
												 pFrame_UFO,
												 (byte)1); // UFO  
		
		
		////////////////////////////
		//////////對話圖片//////////
		//////////////////////////
		pLayer_YesOrNo = ht2Game.HT_CreateImageLayer(pCanvas_Front, 
											  	     0, 0, 
												     376, 226, 
												     pFrame_YesOrNo, 
												     (byte)1); //對話圖
		

		///////////////////////////
		/////////讀取圖片//////////
		//////////////////////////
		pLayer_Loading_Back = ht2Game.HT_CreateImageLayer(pCanvas_Front,
												   		  ht2Game.HT_ScreenRight() - 200 , ht2Game.HT_ScreenBottom() + 80,
												          234, 64,
												          pFrame_Loading_Back,
												          (byte)1); //讀取_背景   	         
		pLayer_Loading_Front = ht2Game.HT_CreateImageLayer(pCanvas_Front,
													ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenBottom() + 80,
											        234, 64,
											        pFrame_Loading_Front,
											        (byte)1); //讀取_前景

		//重置
		__Reset();		
	}

	@Override
	public void Update()
	{
		// The interstitial is driven every frame unless the no-ads flag is saved.
		super.Update();
		////////////////////////
		//////////廣告//////////
		//////////////////////
		if(!SaveGame.IsNoAds){
		Admob_Interstitial.Work();
		}
	}
	
	/**
	 * The order matters. Status 0 swallows all input. A pause request is handled next. A press is
	 * then handled before the drag and release steps, and any branch that returns skips those
	 * later steps for this event.
	 */
	@Override
	public void SingleControl(float x, float y,  boolean isHit, boolean isMove, boolean isUp, boolean isPause)
	{
		// mMainStatus == 0 開始動作
		if(mMainStatus == 0) return;
			
		//////////////////////////////////////
		//////////// 離開控制 ////////////////
		//////////////////////////////////////
		if (isPause && mMainStatus == 1)
		{
			// This pause sequence also appears for the pause button and the menu key. All three
			// copies must stay in step: __Pause, overlay shown at 0.7, status 3, toggle sound.
			__Pause();
			ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
			ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);	
			mMainStatus = 3;
			Sound.Play(Definition.pSoundToggle, false);
			return;
		}

		///////////////////////////
		//////////按壓事件//////////	
		//////////////////////////
		if (isHit)							// 觸摸事件		
		{
			// This is set on any press in any status. The drag and release steps below only act on
			// it in status 1 and in tutorial steps 5 and 7.
			mIsTouchDown = true;
			
			if (mMainStatus == 1)
			{
				//////////////////////////////////////
				//////////// 暫停控制 ////////////////
				//////////////////////////////////////
				if (ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Pause[0], mRect_Pause[1],
						  				  			  mRect_Pause[2], mRect_Pause[3],
						  				  			  x, y))
				{
					__Pause();
					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);	
					mMainStatus = 3;
					Sound.Play(Definition.pSoundToggle, false);
					return;
				}
				/////////////////////////////////////
				//////////房子被觸碰到///////////////
				///////////////////////////////////
				else if(pItemBar.TouchHouse((int)x, (int)y))							 
				{
					// A house on a side that isn't shown counts as maxed. The item is used only if
					// some shown house is below level 2. If every shown house is maxed, the max
					// notice appears and nothing is spent.
					boolean IsMAX_Top, IsMAX_Left, IsMAX_Right;
					
					IsMAX_Top = IsMAX_Left = IsMAX_Right = true;					
					
					//上
					if (pHouse.mIsHouseShow_Top && pHouse.mLevel_Top < 2) IsMAX_Top = false;
					
					//左
					if (pHouse.mIsHouseShow_Left && pHouse.mLevel_Left < 2) IsMAX_Left = false;
					
					//右
					if (pHouse.mIsHouseShow_Right && pHouse.mLevel_Right < 2) IsMAX_Right = false;
					
					if (IsMAX_Top && IsMAX_Left && IsMAX_Right) 
					{
						pItemBar.Show_MAX_House();
						return;
					}							
					
					// A single item calls LevelUp on every shown house, including any that are
					// already at 2.
					pItemBar.SubtractItem_House(1);
					
					//上
					if (pHouse.mIsHouseShow_Top) pHouse.LevelUp_Top();
					
					//左
					if (pHouse.mIsHouseShow_Left) pHouse.LevelUp_Left();
					
					//右
					if (pHouse.mIsHouseShow_Right) pHouse.LevelUp_Right();
						
					Sound.Play(pSound_TouchItem, false);

					// 存檔
					SaveGame.SetItemHouse(pItemBar.mItem_House);
					// The reduced item count is written to the save right away, so leaving
					// mid-game keeps the spend.
					SaveGame.SaveSystem();

					//任務檢查_使用房子
					pCheckMission.CheckUseItem((byte)1);
					// The mission check receives the levels plus one.
					pCheckMission.CheckHouseUp(pHouse.mLevel_Top+1, pHouse.mLevel_Left+1, pHouse.mLevel_Right+1);
					return;
				}
				/////////////////////////////////////
				//////////按壓雙倍////////////////
				///////////////////////////////////
				else if(pItemBar.TouchDoubleScore((int)x, (int)y))
				{
					pItemBar.SubtractItem_DoubleScore(1);
					mIsDoubleScore = true;
					// The multiplier depends on the saved Level: Level 0 gives 2 and Level 2 gives
					// 6. The duration grows by one step per upgrade level. For example, base 10
					// plus each 2 at level 3 gives 16.
					pScoreAndMoney.SetMultiplier((SaveGame.Level+1)*2);
					mWaitTime_DoubleScore = kWAITTIME_DOUBLE_SCORE + SaveGame.Level_DoubleScore * kWAITTIME_DOUBLE_SCORE_EACH;
					
					Sound.Play(pSound_TouchItem, false);

					// 存檔
					SaveGame.SetItemDoubleScore(pItemBar.mItem_Double_Score);
					SaveGame.SaveSystem();

					//任務檢查_使用雙倍分數
					pCheckMission.CheckUseItem((byte)2);
					return;
				}
							
				/////////////////////////////////////
				//////////按壓時間變慢////////////////
				///////////////////////////////////
				else if(pItemBar.TouchTimeSlowly((int)x, (int)y))
				{
					pItemBar.SubtractItem_TimeSlowly(1);
					mIsTimeSlowly = true;
					
					Animal						// 動物變慢
					.SetTimeSlowly(true);
					
					pClock.Show();					// 顯示鐘
					// The duration is the base plus one step per upgrade level, as for the double
					// score.
					mWaitTime_TimeSlowly = kWAITTIME_TIME_SLOWLY + SaveGame.Level_TimeSlowly * kWAITTIME_TIME_SLOWLY_EACH; 	
					
					Sound.Play(pSound_TouchItem, false);

					// 存檔
					SaveGame.SetItemTimeSlowly(pItemBar.mItem_Time_Slowly);
					SaveGame.SaveSystem();

					//任務檢查_使用慢時間
					pCheckMission.CheckUseItem((byte)3);
					return;
				}
				/////////////////////////////////////
				//////////柵欄是否需要準備////////////
				///////////////////////////////////
				else if(pItemBar.TouchFence((int)x, (int)y))
				{
					int Index_Top, Index_Left, Index_Right;
					// -1 marks a side with no shown house or no bridge cell, and is passed as-is
					// to IsAllShow.
					Index_Top = Index_Left = Index_Right = -1;
					
					//取得index
					//上
					if (pHouse.mIsHouseShow_Top && pCell_Bridge_Top != null) 
						Index_Top = pCell_Bridge_Top.index % 7;

					//左
					if (pHouse.mIsHouseShow_Left && pCell_Bridge_Left != null) 
						Index_Left = pCell_Bridge_Left.index / 7;
					
					//右
					if (pHouse.mIsHouseShow_Right && pCell_Bridge_Right != null) 
						Index_Right = pCell_Bridge_Right.index / 7;
					
					//柵欄未全部顯示時，才放置柵欄
					if (!pFence.IsAllShow(Index_Top, Index_Left, Index_Right))
					{
						// A fence is spent only when at least one needed fence is still missing.
						// Otherwise the max notice appears for free.
						pItemBar.SubtractItem_Fence(1);
						
						//開始放置柵欄
						__Show_Fence();
						
						Sound.Play(pSound_TouchItem, false);

						// 存檔
						SaveGame.SetItemFence(pItemBar.mItem_Fence);
						SaveGame.SaveSystem();

						//任務檢查_使用柵欄
						pCheckMission.CheckUseItem((byte)4);
						return;
					}
					else
					{
						//顯示已達最大值
						pItemBar.Show_MAX_Fence();
						return;
					}
				}

				/////////////////////////////////////
				//////////按壓動物////////////////
				///////////////////////////////////
				else
				{					
					// Any press that misses the pause button and the items goes to the animals,
					// with the normal touch time.
					__Animal_Control_Touch_Hit(x, y, kTOUCH_TIME);				
				}
			}
			/////////////////////////////////////
			//////////按壓動物_教程session////////////////
			///////////////////////////////////
			else if (mMainStatus == 2)
			{
				// Tutorial steps handled here: 4 is the help page, 5 and 7 move animals, and 8
				// waits for the fence item. Step 6 is set on release below, and step 9 follows the
				// fence.
				if (mTutorialsStatus == 4)									// 顯示說明
				{
					if(pHelp.IsTouchOver((int)x, (int)y)){ 
						pHelp.Hide();
						mTutorialsStatus = 5;
					}								
				}
				else if (mTutorialsStatus == 5 || mTutorialsStatus == 7)	// 操作動物
				{		
					__Animal_Control_Touch_Hit(x, y, kTOUCH_TIME_TUTORIALS);
				}
				else if (mTutorialsStatus == 8)								 
				{
					if (pItemBar.TouchFence((int)x, (int)y))
					{
						// In the tutorial the fence count is reset from the save instead of being
						// reduced, and nothing is saved.
						pItemBar.SetItem_Fence(SaveGame.Item_Fence);
						
						//開始放置柵欄
						__Show_Fence();
						
						// 道具聲音
						Sound.Play(pSound_TouchItem, false);						
						mTutorialsStatus = 9;
						return;
					}//if (pItemBar.TouchFence((int)x, (int)y))
				}//else if (mTutorialsStatus == 8)
			}//else if (mMainStatus == 2)
			/////////////////////////////////////
			//////////暫停選單////////////////
			///////////////////////////////////
			else if (mMainStatus == 3)	
			{
				// 是否回到home
				if (pDialog.IsTouchHome((int)x, (int)y))
				{
					//顯示回主目錄
					ht2Game.HT_SetVisible(pLayer_YesOrNo, true);					
					mMainStatus = 5;
					Sound.Play(Definition.pSoundToggle, false);
					return;
				}
				else if (pDialog.IsTouchResume((int)x, (int)y))					// 繼續
				{
						__Resume();
						ht2Game.HT_SetVisible(pLayer_Shape_Black, false);

						mMainStatus = 1;
						Sound.Play(Definition.pSoundToggle, false);	
						return;
				}
				else if (pDialog.IsTouchHelp((int)x, (int)y))					// 幫助
				{
					pHelp.Show(0);
					// Paired with pDialog.Pause when the help closes and the status returns to 3.
					pDialog.Resume();				
					mMainStatus = 4;
					Sound.Play(Definition.pSoundToggle, false);
					return;
				}
			}
			///////////////////////////////////////////
			//////////暫停選單_說明階段////////////////
			/////////////////////////////////////////
			else if (mMainStatus == 4)
			{
				if(pHelp.IsTouchOver((int)x, (int)y)){ 
					pHelp.Hide();
					pDialog.Pause();				
					mMainStatus = 3;
				}
			}
			/////////////////////////////////////
			//////////回到首頁_對話階段////////////////
			///////////////////////////////////
			else if (mMainStatus == 5)
			{
				if (ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Button_true[0], mRect_Button_true[1],
						  						   	  mRect_Button_true[2], mRect_Button_true[3],
						  							  x, y))
				{
					// The switch to surface 1 only happens through mIsChangeSurface. Status and
					// layers are left as they are.
					mChangeSurface = 1;
					mIsChangeSurface = true;					
					return;
				}
				else if (ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Button_No[0], mRect_Button_No[1],
						  							    mRect_Button_No[2], mRect_Button_No[3],
						  							    x, y))
				{
					ht2Game.HT_SetVisible(pLayer_YesOrNo, false);					
					mMainStatus = 3;
					Sound.Play(Definition.pSoundToggle, false);
					return;
				}
			}
			/////////////////////////////////////
			//////////復活階段////////////////
			///////////////////////////////////
			else if (mMainStatus == 6)
			{
				if (pDialog.IsTouchRevival((int)x, (int)y))
				{
					//更新金額
					pDialog.SetMoney(SaveGame.Money);

					// Moving to 8 at once means further taps on the revival button no longer match
					// status 6. The coin animation shows mUseMoney taken from the money layer's
					// position.
					mMainStatus = 8;
								
					DeductionCoins.Add(pCanvas_Dialog, (int)ht2Game.HT_GetX(pDialog.pLayer_Money), (int)ht2Game.HT_GetY(pDialog.pLayer_Money), 1.2f, pDialog.mUseMoney, false);
					Sound.Play(pSound_UseCoins, false);
								
					//復活等待時間
					mWaitTime_Revival = kWAITTIME_REVIVAL;
								
					//任務檢查_使用復活
					pCheckMission.CheckRevival();					
					return;
				}
			}
		}			

		///////////////////////////////////////////
		//////////有碰觸事件，才能依序執行/////////
		/////////////////////////////////////////
		if(mIsTouchDown)		
		{
			// Dragging moves animals only while playing, or in tutorial steps 5 and 7.
			if(mMainStatus == 1)
			{
				__Animal_Control_Touch_Down(x, y);
			}
			else if(mMainStatus == 2)
			{		
				if(mTutorialsStatus == 5 || mTutorialsStatus == 7 ) 
				{
					__Animal_Control_Touch_Down(x, y);
				}
			}			
		}

		///////////////////////////////////////////////
		//////////有按壓事件，才能依序執行/////////////
		///////////////////////////////////////////////
		if(isUp && mIsTouchDown)		
		{
			// Cleared here, so one release is handled per press.
			mIsTouchDown = false;
			
			if(mMainStatus == 1)
			{
				__Animal_Control_Touch_Up(x, y);						
				mIsCheckTouch = false;
			}
			else if(mMainStatus == 2)
			{					
				//移動動物階段
				if(mTutorialsStatus == 5)								
				{
					// Step 5 advances to 6 only when the release succeeds and the first animal in
					// the list ends with mDirection 1.
					if (__Animal_Control_Touch_Up_Tutorials(x, y))
					{
						// The list may be empty, so the head is checked before its first element
						// is read.
						if (Animal.GetListAll().pList.pHead != null) 
						{
							Animal pAnimal = (Animal)Animal.GetListAll().pList.pHead.obj;
								
							//放置動物，進入下個階段
							if (pAnimal.mDirection == 1)
							{
								mTutorialsStatus = 6;																
							}
						}
					}
					mIsCheckTouch = false;										
				}
				else if(mTutorialsStatus == 7)			
				{
					__Animal_Control_Touch_Up(x, y);						
					mIsCheckTouch = false;											
				}								
			}	
		}
	}
	
	// 按鍵按下
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		// Back resumes from the pause (3) or closes the home confirm (5). Other statuses ignore
		// it.
		switch (keyCode)
		{		
			// 返回鍵
			case KeyEvent.KEYCODE_BACK:

				if (mMainStatus == 3) // 暫停時
				{
					__Resume();
					
					ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
					
					mMainStatus = 1;
					
					// 選單聲音
					Sound.Play(Definition.pSoundToggle, false);
				}
				else if (mMainStatus  == 5) // 回到首頁
				{					
					ht2Game.HT_SetVisible(pLayer_YesOrNo, false);
		
					mMainStatus = 3;
					
					// 選單聲音
					Sound.Play(Definition.pSoundToggle, false);
				}
				break;

			// 選單鍵
			case KeyEvent.KEYCODE_MENU:
				// The menu key toggles between playing (1) and paused (3) only.
				if (mMainStatus == 1) // 遊戲中
				{
					__Pause();					

					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);
					
					mMainStatus = 3;
					
					// 選單聲音
					Sound.Play(Definition.pSoundToggle, false);
				}
				else if (mMainStatus == 3) // 暫停時
				{
					__Resume();
					
					ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
					
					mMainStatus = 1;
					
					// 選單聲音
					Sound.Play(Definition.pSoundToggle, false);
				}
				break;				
		}
		
		// Returns false in every case, including after handling a key.
		return false;
	}

	// 按鍵放開
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{			
		return super.onKeyUp(keyCode, event);
	}
}
