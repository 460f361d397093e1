/*
 * Runs the title screen: it cuts texture regions into frames, lays out the menu, dialog and
 * loading layers on one canvas, and then runs a small state machine held in mMainStatus.
 * Init_Resources must run before CreateScreen, because CreateScreen builds layers from the frames
 * and creates pShareDialog. Free_Resources must run after CreateScreen, because it calls
 * pShareDialog.dealloc. Touch and key handlers only set flags or switch dialogs. Work runs once
 * per frame: it animates the idle figures, shows the loading overlay when a switch is pending, and
 * waits one frame before it frees everything and installs the next surface. The option dialog
 * edits a working volume that is written to SaveGame only when OK is pressed.
 */
package code;

import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.KeyEvent;

import code.Advertisement.Admob_Interstitial;
import code.Manage.GameCenter;
import code.system.SaveGame;
import code.title.sources.ShareDialog;

public class SurfaceTitle extends SurfaceBasic {

	/**
	 * Holds one of the kMAIN_* values. It stays kMAIN_NULL until the first Work call, and
	 * SingleControl ignores all input while it is kMAIN_NULL.
	 */
	private byte mMainStatus;
	/**
	 * Holds the kSURFACE_* target chosen by a menu button. Work reads it only when the inherited
	 * mIsChangeSurface flag is set.
	 */
	private byte mChangeSurface;
	/**
	 * Working volume from 0 to 10 while the option dialog is open, turned into a gain as
	 * value*0.1. For example, 6 gives 0.6. It is copied from SaveGame.SoundValue when the dialog
	 * opens, and copied back only on OK.
	 */
	private int mSoundValue;
	/**
	 * Countdown of SingleControl calls for hold-to-repeat on the volume plus and minus buttons. A
	 * tap sets the first, longer delay, and each later repeat resets it to a shorter one.
	 */
	private int mWaitTime;
	
	// Resources
	private long pCanvas_Back;
	
	/**
	 * Frame handles returned by HT_CreateFrame3. Free_Resources frees each one and sets it back to
	 * 0.
	 */
	private long pFrameFillUp;
	private long pFrame_Background;
	private long pFrame_Name;
	private long pFrame_Pig;
	private long pFrame_Cattle;
	private long pFrame_Wolf;
	private long pFrame_Button_Option;
	private long pFrame_Button_Mission;
	private long pFrame_Button_Shop;
	private long pFrame_Button_Play;
	private long pFrame_Button_GoBallistic;
	private long pFrame_Button_GameCenter;
	private long pFrame_Button_Share;
	
	/**
	 * Layer handles created on pCanvas_Back in CreateScreen. They are kept so SingleControl can
	 * hit-test them and so visibility and animation can be changed later.
	 */
	private long pLayer_Wolf;
	private long pLayer_Cattle;
	private long pLayer_Pig;
	private long pLayer_Button_Option;
	private long pLayer_Button_Mission;
	private long pLayer_Button_Shop;
	private long pLayer_Button_Play;
	private long pLayer_Button_GoBallistic;
	private long pLayer_Button_GameCenter;
	private long pLayer_Button_Share;
	private long pLayer_Shape_Black;
	private long pFrameDialog;
	private long pFrameDialog_Option;
	private long pFrameDialog_HuiTwo;
	private long pFrameDialog_OK;
	private long pFrameDialog_Cancel;
	private long pFrameDialog_Volume_Icon;
	private long pFrameDialog_Volume_Value;
	private long pFrameDialog_Volume_Plus;
	private long pFrameDialog_Volume_Minus;
	private long pFrameDialog_HuiTwo_Info;
	private long pLayerDialog;
	private long pLayerDialog_Option;
	private long pLayerDialog_HuiTwo;
	private long pLayerDialog_OK;
	private long pLayerDialog_Cancel;
	private long pLayerDialog_Volume_Icon;
	/**
	 * Ten volume segments, one for each step of mSoundValue. Segments below the value show frame 0
	 * and the rest show frame 1.
	 */
	private long []pLayerDialog_Volume_Value = new long[10];
	private long pLayerDialog_Volume_Plus;
	private long pLayerDialog_Volume_Minus;
	private long pLayerDialog_HuiTwo_Info;
	private ShareDialog pShareDialog; //分享视窗
	
	// 載入圖片
	private long pFrame_Loading_Back;
	private long pFrame_Loading_Front;
	private long pLayer_Loading_Back;
	private long pLayer_Loading_Front;
	
	// 狀態常數
	private final byte kMAIN_NULL = 0;				// 空狀態
	private final byte kMAIN_NORMAL = 1;			// 一般狀態
	private final byte kMAIN_DIALOG = 2;			// 对话框狀態
	private final byte kMAIN_SHARE = 3;				// 分享
	private final byte kMAIN_SHOW_LOADING = 4;		// 顯示載入畫面(黑色)
	private final byte kMAIN_CHANGE_SURFACE = 5;	// 改变地图
	
	// 切换场景操作
	private final byte kSURFACE_SHOP = 1;			// 轉換至商店
	private final byte kSURFACE_MISSION = 2;		// 轉換至任務選單
	private final byte kSURFACE_PLAY = 3;			// 轉換至遊戲
	
	// 视窗操作
	private final byte kDIALOG_CLOSE = 1;
	private final byte kDIALOG_OPEN_OPTION = 2;
	private final byte kDIALOG_OPEN_HUITWO = 3;
	
	// 音效
	private int mSound_Menu_Click1 = 0;
	private int mSound_Menu_Click2 = 0;
	
	// 显示广告
	private int mInterstitialWait = 0;
	
	@Override
	public void Init_Resources(Context pContext) {
		// Starting at kMAIN_NULL means no touch is handled until Work has run at least once after
		// the screen is built.
		mMainStatus = kMAIN_NULL;
		
		pCanvas_Back = ht2Game.HT_CreateCanvas();
		AssetManager assetManager = pContext.getAssets();
		
		// 載入圖片
		long pTexture_gamename = ht2Game.HT_GetTextureFromName("gamename.png");
		long pTexture_one = ht2Game.HT_GetTextureFromName("one.png");
		long pTexture_Share = ht2Game.HT_GetTextureFromName("Share.png");
		long pTexture_Number = ht2Game.HT_GetTextureFromName("Number.png");
		
		// 圖片
		{	
			// Each HT_CreateFrame3 call passes four floats per frame, and the last argument gives
			// how many frames the array holds. The mission, shop and volume-segment frames hold
			// two sets each.
			pFrameFillUp = ht2Game.HT_CreateFrame3(pTexture_gamename,
												new float[]{					
													0.0f,					384.0f,	
													17.5f,					17.5f,							
												}, 1);
				
			pFrame_Background = ht2Game.HT_CreateFrame3(pTexture_gamename,
											new float[] {
												1.0f,			0.0f,			510.0f,			384.0f,	
											}, 1);
			
			pFrame_Pig = ht2Game.HT_CreateFrame3(pTexture_gamename,
												new float[] {
													115.0f,				434.0f, 				79.0f, 				79.0f,				
												}, 1);
			pFrame_Cattle = ht2Game.HT_CreateFrame3(pTexture_gamename,
												new float[] {
													194.0f,				451.0f,					69.0f,				62.0f,									
												}, 1);
			pFrame_Wolf = ht2Game.HT_CreateFrame3(pTexture_gamename,
												new float[] {
													115.0f,				401.0f,					46.0f,				32.0f,			
												}, 1);
			
			pFrame_Name = ht2Game.HT_CreateFrame3(pTexture_gamename,
												new float[] {
													263.0f,				395.0f,					249.0f,				117.0f,																				

												}, 1);
			pFrame_Button_Option = ht2Game.HT_CreateFrame3(pTexture_gamename,
												new float[] {
													160.0f,				394.0f,					37.5f,				39.0f,			
												}, 1);
			pFrame_Button_Play = ht2Game.HT_CreateFrame3(pTexture_Number,
												new float[] {
													147.0f,				0.0f,					109.0f,				57.0f,			
												}, 1);
			pFrame_Button_GoBallistic = ht2Game.HT_CreateFrame3(pTexture_Number,
												new float[] {
													73.0f,				28.0f,					72.5f,				39.0f,			
												}, 1);
			pFrame_Button_Mission = ht2Game.HT_CreateFrame3(pTexture_Number,
												new float[] {
													0.0f,					29.0f,						73.0f,					39.5f,
													73.0f,					29.0f,						73.0f,					39.5f,
												}, 2);
			pFrame_Button_Shop = ht2Game.HT_CreateFrame3(pTexture_Number,
												new float[] {
														0.0f,					68.0f,					73.0f,				40.0f,	
														73.0f,					68.0f,					73.0f,				40.0f,																							
												}, 2);
			pFrame_Button_GameCenter = ht2Game.HT_CreateFrame3(pTexture_gamename,
						new float[] {
											198.5f,					411.5f,					39.0f,				39.0f,			
												}, 1);

			pFrame_Button_Share = ht2Game.HT_CreateFrame3(pTexture_Share,
						new float[] {
											0.0f,				0.0f,						37.5f,				43.0f,			
									} ,1);
			
			// 视窗
			pFrameDialog = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											0.0f,					0.0f,					308.0f,					220.0f,
									}, 1);
			pFrameDialog_Option = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											308.0f,					166.0f,					151.0f,					44.0f,
									}, 1);
			pFrameDialog_HuiTwo = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											308.0f,					210.0f,					108.0f,					38.0f,
									}, 1);
			pFrameDialog_OK = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											429.0f,					0.0f,					39.0f,					39.0f,
									}, 1);
			pFrameDialog_Cancel = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											468.5f,					0.0f,					39.0f,					39.0f,
									}, 1);
			pFrameDialog_Volume_Icon = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											308.5f,				0.0f,					90.0f,					45f,
									}, 1);
			// Two frames: CreateScreen and __SetSoundVolume use frame 0 for lit segments and frame
			// 1 for unlit ones.
			pFrameDialog_Volume_Value = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											423.5f,				0.0f,					5.0f,					12.0f,
											423.5f,				12.5f,					5.0f,					12.0f,
									}, 2);
			pFrameDialog_Volume_Plus = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											399.0f,				24.5f,					24.0f,					24.0f,
															}	, 1);
			pFrameDialog_Volume_Minus = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											399.0f,				0.0f,					24.0f,					24.0f,
														}	, 1);
			pFrameDialog_HuiTwo_Info = ht2Game.HT_CreateFrame3(pTexture_one,
						new float[] {
											308.5f,					49.0f,					178.0f,					117.0f,
									}, 1);
			
			// 載入圖片
			pFrame_Loading_Back = ht2Game.HT_CreateFrame3(pTexture_Number,
						new float[] {
							0.0f,					215.0f,					117.0f,					32.0f,
							}, 1);
			pFrame_Loading_Front = ht2Game.HT_CreateFrame3(pTexture_Number,
						new float[] {
							117.0f,					215.0f,					117.0f,					32.0f,
							}, 1);	
			
			// 初始化分享视窗畫面
			ShareDialog.Init_Resources(pTexture_Share);
		}
		
		// 音效
		{
			// The returned sound ids are kept for Sound.Play and released in Free_Resources.
			mSound_Menu_Click1 = Sound.loadSound(assetManager, "Sounds/Title/", "Menu_Click1.mp3");
			mSound_Menu_Click2 = Sound.loadSound(assetManager, "Sounds/Title/", "Menu_Click2.mp3");
		}
	}

	@Override
	public void Free_Resources() {
		// The share dialog was constructed on pCanvas_Back, so it is released before that canvas
		// is removed. This line throws if CreateScreen never ran, because pShareDialog would still
		// be null.
		pShareDialog.dealloc();
		pShareDialog = null;
		
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Back);
		
		// Handles are set to 0 after being freed so that none of these fields still holds a freed
		// handle.
		pCanvas_Back = 0;
		
		// 移除圖片
		{
			ht2Game.HT_RemoveAndFreeFrame(pFrameFillUp);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Background);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Pig);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Cattle);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Wolf);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Name);

			pFrameFillUp = 0;
			pFrame_Background = 0;
			pFrame_Pig = 0;
			pFrame_Cattle = 0;
			pFrame_Wolf = 0;
			pFrame_Name = 0;
			
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Option);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Play);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_GoBallistic);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Mission);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Shop);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_GameCenter);

			pFrame_Button_Option = 0;
			pFrame_Button_Play = 0;
			pFrame_Button_GoBallistic = 0;
			pFrame_Button_Mission=0;
			pFrame_Button_Shop = 0;
			pFrame_Button_GameCenter = 0;
			
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Share);
			
			pFrame_Button_Share = 0;
			
			// 对话框
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Option);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_HuiTwo);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_OK);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Cancel);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Volume_Icon);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Volume_Value);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Volume_Plus);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Volume_Minus);
			ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_HuiTwo_Info);
			
			pFrameDialog = 0;
			pFrameDialog_Option = 0;
			pFrameDialog_HuiTwo = 0;
			pFrameDialog_OK = 0;
			pFrameDialog_Cancel = 0;
			pFrameDialog_Volume_Icon = 0;
			pFrameDialog_Volume_Value = 0;
			pFrameDialog_Volume_Plus = 0;
			pFrameDialog_Volume_Minus = 0;
			pFrameDialog_HuiTwo_Info = 0;
			
			// 載入圖片
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Back);
			ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Front);
			
			pFrame_Loading_Back = 0;
			pFrame_Loading_Front = 0;
			
			// Releases the static share resources loaded in Init_Resources, after the instance
			// that used them has been deallocated.
			ShareDialog.Free_Resources();
		}
		
		ht2Game.HT_ResetCurrentTexture();
		
		// 音效
		{
			// Frees the two click sounds loaded in Init_Resources and zeroes their ids.
			Sound.Free(mSound_Menu_Click1);
			Sound.Free(mSound_Menu_Click2);
			
			mSound_Menu_Click1 = 0;
			mSound_Menu_Click2 = 0;
		}
	}
		
	@Override
	public void CreateScreen() {
		
		// Half of the screen width beyond 1024. For example, a width of 1280 gives (1280-1024)*0.5
		// = 128. At 1024 or narrower the result is 0 or less and no filler is created.
		int FillUpWidth = (int)((ht2Game.HT_ScreenWidth()-1024)*0.5f);
		if(FillUpWidth>0)
		{
			// Two filler strips are placed at +FillUpWidth*0.5 and -FillUpWidth*0.5, each
			// FillUpWidth+2 wide; with 128 that is ±64 and 130 wide. The second strip is mirrored
			// so the two sides match.
			ht2Game.HT_CreateImageLayer(pCanvas_Back, FillUpWidth*0.5f, 0,FillUpWidth+2,ht2Game.HT_ScreenHeight(), pFrameFillUp, (byte)2);
			long pLayer = ht2Game.HT_CreateImageLayer(pCanvas_Back, -FillUpWidth*0.5f, 0,FillUpWidth+2,ht2Game.HT_ScreenHeight(), pFrameFillUp, (byte)4);
			ht2Game.HT_SetMirror(pLayer, (byte)1);
		}
		// 背景
		{
			ht2Game.HT_CreateImageLayer(pCanvas_Back, 0, -384, 1024, 768, pFrame_Background, (byte)8);
		}
		// 主頁
		{
			// The wolf, cattle and pig layers are kept because Work moves them up and down around
			// these starting y values: 250, 150 and 200.
			pLayer_Wolf = ht2Game.HT_CreateImageLayer(pCanvas_Back, 20, 250, 91, 64, pFrame_Wolf, (byte)1);
			pLayer_Cattle = ht2Game.HT_CreateImageLayer(pCanvas_Back, 340, 150, 138, 124, pFrame_Cattle, (byte)1);
			pLayer_Pig = ht2Game.HT_CreateImageLayer(pCanvas_Back, -240, 200, 158, 158, pFrame_Pig, (byte)1);
			ht2Game.HT_CreateImageLayer(pCanvas_Back, 0, 80, 498, 234, pFrame_Name, (byte)1);
			pLayer_Button_Option = ht2Game.HT_CreateImageLayer(pCanvas_Back, 80, 70, 76, 78, pFrame_Button_Option, (byte)18);
	 		// Play and GoBallistic both start at (0,80). __Init later moves Play to (0,200) or
	 		// hides GoBallistic, depending on SaveGame.IsHaveScore.
	 		pLayer_Button_Mission = ht2Game.HT_CreateImageLayer(pCanvas_Back, -210, 70, 146, 80, pFrame_Button_Mission, (byte)16);
			pLayer_Button_Shop = ht2Game.HT_CreateImageLayer(pCanvas_Back, 210, 70, 146, 80, pFrame_Button_Shop, (byte)16);
			pLayer_Button_Play = ht2Game.HT_CreateImageLayer(pCanvas_Back, 0, 80, 218, 114, pFrame_Button_Play, (byte)16);
			pLayer_Button_GoBallistic = ht2Game.HT_CreateImageLayer(pCanvas_Back, 0, 80, 146, 80, pFrame_Button_GoBallistic, (byte)16);
			pLayer_Button_GameCenter = ht2Game.HT_CreateImageLayer(pCanvas_Back, -80, 76, 78, 78, pFrame_Button_GameCenter, (byte)20);
			pLayer_Button_Share = ht2Game.HT_CreateImageLayer(pCanvas_Back, 80, -70, 76, 86, pFrame_Button_Share, (byte)10);

			// 黑色背景
			pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(pCanvas_Back, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), (byte)0, (byte)1);
			ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.8f);
			// 視窗
			pLayerDialog = ht2Game.HT_CreateImageLayer(pCanvas_Back, 0, 0, 616, 440, pFrameDialog, (byte)1);
			pLayerDialog_Option = ht2Game.HT_CreateImageLayer(pCanvas_Back, -101, 161, 302, 88, pFrameDialog_Option, (byte)1);
			pLayerDialog_HuiTwo = ht2Game.HT_CreateImageLayer(pCanvas_Back, 163, 173, 216, 76, pFrameDialog_HuiTwo, (byte)1);
			pLayerDialog_OK = ht2Game.HT_CreateImageLayer(pCanvas_Back, 70, -125, 78, 78, pFrameDialog_OK, (byte)1);
			pLayerDialog_Cancel = ht2Game.HT_CreateImageLayer(pCanvas_Back, 190, -125, 78, 78, pFrameDialog_Cancel, (byte)1);
			pLayerDialog_Volume_Icon = ht2Game.HT_CreateImageLayer(pCanvas_Back, -141, 45, 180, 90, pFrameDialog_Volume_Icon, (byte)1);
			pLayerDialog_Volume_Minus = ht2Game.HT_CreateImageLayer(pCanvas_Back, 0, 45 , 48, 48, pFrameDialog_Volume_Minus, (byte)1);		

			// Segment x positions are (i+1)*16+24, which gives 40 for i=0 up to 184 for i=9. That
			// places them between the minus button at 0 and the plus button at 224.
			for(int i =0;i<pLayerDialog_Volume_Value.length; i++)
			pLayerDialog_Volume_Value[i] = ht2Game.HT_CreateImageLayer(pCanvas_Back, (i+1)*16 + 24, 45, 10, 24, pFrameDialog_Volume_Value, (byte)1);
			pLayerDialog_Volume_Plus = ht2Game.HT_CreateImageLayer(pCanvas_Back, 224, 45 , 48, 48, pFrameDialog_Volume_Plus, (byte)1);	
			pLayerDialog_HuiTwo_Info = ht2Game.HT_CreateImageLayer(pCanvas_Back, -50, -7, 356, 234, pFrameDialog_HuiTwo_Info, (byte)1);

			// 分享视窗
			pShareDialog = new ShareDialog(pCanvas_Back,0,0);
			// 載入圖片
			pLayer_Loading_Back = ht2Game.HT_CreateImageLayer(pCanvas_Back, ht2Game.HT_ScreenRight() - 200, ht2Game.HT_ScreenBottom() + 80, 234, 64, pFrame_Loading_Back, (byte)1);
			pLayer_Loading_Front = ht2Game.HT_CreateImageLayer(pCanvas_Back, ht2Game.HT_ScreenRight() - 200,ht2Game.HT_ScreenBottom() + 80, 234, 64, pFrame_Loading_Front, (byte)1);
		}
		
		// Must come last, because it sets visibility on layers and on pShareDialog, all of which
		// are created above.
		__Init();
	}

	/**
	 * Each call may carry down, move and up at once, and they are handled in that order. Down acts
	 * according to mMainStatus, move is passed to the share dialog, the hold block repeats volume
	 * steps, and up completes a share.
	 */
	@Override
	public void SingleControl(float touchx, float touchy, boolean bTDown, boolean bTMove, boolean bTUp,
			boolean bSecond) {
		
		if(mMainStatus!=kMAIN_NULL)
		{
			if(bTDown)
			{
				// Inherited flag that stays true until a touch-up arrives. The move, hold-repeat
				// and touch-up blocks below check it.
				mIsTouchDown=true;
				
				if(mMainStatus==kMAIN_NORMAL)
				{
					// Buttons are tested in a fixed order, and the first hit returns, so one touch
					// triggers at most one button. Play is tested before GoBallistic, which shares
					// its starting position.
					if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_Mission, touchx, touchy))
					{
						// Only records the target. Work shows the loading overlay and performs the
						// switch on later frames.
						mChangeSurface = kSURFACE_MISSION;
						mIsChangeSurface = true;
						return;
					}
					else if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_Play, touchx, touchy))
					{
						// Play and GoBallistic lead to the same surface and differ only in the
						// mode flag set here.
						Definition.mIsGoBallisticMode = false;
						
						mChangeSurface = kSURFACE_PLAY;
						mIsChangeSurface = true;
						return;
					}
					else if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_GoBallistic, touchx, touchy))
					{
						Definition.mIsGoBallisticMode = true;
						
						mChangeSurface = kSURFACE_PLAY;
						mIsChangeSurface = true;
						return;
					}
					else if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_Shop, touchx, touchy))
					{
						mChangeSurface = kSURFACE_SHOP;
						mIsChangeSurface = true;
						return;
					}
					else if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_Option, touchx, touchy))
					{
						// The saved volume is copied first, because __SetDialogStatus lights the
						// segments from mSoundValue.
						mSoundValue = SaveGame.SoundValue;
						__SetDialogStatus(kDIALOG_OPEN_OPTION);
						Sound.Play(mSound_Menu_Click1, false);
						mMainStatus = kMAIN_DIALOG;
						return;
					}
					else if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_Share, touchx, touchy))
					{
						// The share dialog reuses the dimmed black layer. Both are hidden again on
						// any touch outside the dialog or on the back key.
						ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
						pShareDialog.SetVisible(true);
						Sound.Play(mSound_Menu_Click2, false);
						mMainStatus = kMAIN_SHARE;
						return;
					}
					else if(ht2Game.HT_ObjectHitsPoint(pLayer_Button_GameCenter, touchx, touchy))
					{
						// This branch does not return, so the rest of the call continues in
						// kMAIN_NORMAL.
						GameCenter.ShowLeaderboard();	
					}
				}
				//  視窗模式
				else if(mMainStatus==kMAIN_DIALOG)
				{
					// The dialog's tab and volume controls are hit-tested with a rectangle built
					// from each layer's position and size. Several tests can fire on one touch,
					// because these are separate ifs, not else-ifs.
					if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Option),ht2Game.HT_GetY(pLayerDialog_Option), ht2Game.HT_GetWidth(pLayerDialog_Option), ht2Game.HT_GetHeight(pLayerDialog_Option), touchx, touchy))
					{
						__SetDialogStatus(kDIALOG_OPEN_OPTION);
						Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
					}
					if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_HuiTwo),ht2Game.HT_GetY(pLayerDialog_HuiTwo), ht2Game.HT_GetWidth(pLayerDialog_HuiTwo), ht2Game.HT_GetHeight(pLayerDialog_HuiTwo), touchx, touchy))
					{
						__SetDialogStatus(kDIALOG_OPEN_HUITWO);
						Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
					}
					// Only the option page shows the plus and minus buttons, so the visibility
					// check keeps them inert on the info page. Their hit area is widened by 50 in
					// both width and height.
					if(ht2Game.HT_GetVisible(pLayerDialog_Volume_Plus) && ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Volume_Plus),ht2Game.HT_GetY(pLayerDialog_Volume_Plus), ht2Game.HT_GetWidth(pLayerDialog_Volume_Plus)+50, ht2Game.HT_GetHeight(pLayerDialog_Volume_Plus)+50,touchx,touchy ))
					{
						if(mSoundValue < 10)
						{
							mSoundValue+=1;
							__SetSoundVolume();
						}
						// A tap changes the value by one step at most, clamped to 0 to 10. It then
						// starts the 30*kSPEED_HALVE countdown used by the hold block below. The
						// click plays even when the value is already at its limit.
						mWaitTime = (int)(30f*(Definition.kSPEED_HALVE));
						Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
					}
					if(ht2Game.HT_GetVisible(pLayerDialog_Volume_Minus) && ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Volume_Minus),ht2Game.HT_GetY(pLayerDialog_Volume_Minus), ht2Game.HT_GetWidth(pLayerDialog_Volume_Minus)+50, ht2Game.HT_GetHeight(pLayerDialog_Volume_Minus)+50,touchx,touchy ))
					{
						if(mSoundValue > 0)
						{
							mSoundValue-=1;
							__SetSoundVolume();
						}
						mWaitTime= (int)(30f*(Definition.kSPEED_HALVE));
						Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
					}
					// OK commits the working value: it stores and saves it, then applies value*0.1
					// to both sound effects and music. For example, 4 becomes 0.4.
					if(ht2Game.HT_ObjectHitsPoint(pLayerDialog_OK, touchx, touchy))
					{
						__SetDialogStatus(kDIALOG_CLOSE);
						mMainStatus = kMAIN_NORMAL;
						SaveGame.SoundValue = mSoundValue;
						SaveGame.SaveSystem();
						float musicValue = SaveGame.SoundValue*0.1f;
						Sound.SetVolume(musicValue);
						Music.SetVolume(musicValue);
						Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
					}
					// Cancel leaves SaveGame alone. It restores both volumes from the saved value,
					// undoing the music preview applied by __SetSoundVolume.
					if(ht2Game.HT_ObjectHitsPoint(pLayerDialog_Cancel, touchx, touchy))
					{
						__SetDialogStatus(kDIALOG_CLOSE);
						mMainStatus = kMAIN_NORMAL;
						float musicValue = SaveGame.SoundValue*0.1f;
						Sound.SetVolume(musicValue);
						Music.SetVolume(musicValue);
						Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
					}
				}
				// 分享視窗
				else if(mMainStatus==kMAIN_SHARE)
				{
					// 分享按键
					if(pShareDialog.TouchHit(touchx,touchy))
					{
						return;
					}
					
					ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
					pShareDialog.SetVisible(false);
					mMainStatus = kMAIN_NORMAL;
					Sound.Play(mSound_Menu_Click2, false);
				}
			}
			if(bTMove)
			{
				// Moves are passed on only while the finger went down in share mode. This lets the
				// dialog follow a drag.
				if(mIsTouchDown && mMainStatus==kMAIN_SHARE)
				{
					pShareDialog.TouchMove(touchx,touchy);
				}
			}
			// Runs on every call made while the finger is held down in the dialog, including the
			// touch-down call itself. So the first repeat comes after about 30*kSPEED_HALVE calls,
			// and later repeats come every 20*kSPEED_HALVE calls.
			if(mIsTouchDown
				&& mMainStatus==kMAIN_DIALOG
				)
			{
				if(ht2Game.HT_GetVisible(pLayerDialog_Volume_Plus) && ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Volume_Plus),ht2Game.HT_GetY(pLayerDialog_Volume_Plus), ht2Game.HT_GetWidth(pLayerDialog_Volume_Plus)+50, ht2Game.HT_GetHeight(pLayerDialog_Volume_Plus)+50,touchx,touchy ))
				{
					// The plus and minus buttons each decrement the shared countdown while held.
					// The step is taken only when the countdown reaches 0 and the value is still
					// inside 0 to 10.
					mWaitTime --;
					if(mWaitTime<=0)
					{
						if(mSoundValue < 10)
						{
							mSoundValue+=1;
							__SetSoundVolume();
							Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
						}
						mWaitTime=(int)(20f*(Definition.kSPEED_HALVE));
					}
				}
				if(ht2Game.HT_GetVisible(pLayerDialog_Volume_Minus) && ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Volume_Minus),ht2Game.HT_GetY(pLayerDialog_Volume_Minus), ht2Game.HT_GetWidth(pLayerDialog_Volume_Minus)+50, ht2Game.HT_GetHeight(pLayerDialog_Volume_Minus)+50,touchx,touchy ))
				{
					mWaitTime --;
					if(mWaitTime<=0)
					{
						if(mSoundValue > 0)
						{
							mSoundValue-=1;
							__SetSoundVolume();
							Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
						}
						mWaitTime=(int)(20f*(Definition.kSPEED_HALVE));
					}
				}
			}
			// The release clears the held state. In share mode it asks the dialog which share
			// target was released over, and a type of 0 means none was chosen.
			if(bTUp)
			{
				if(mIsTouchDown)
				{
					mIsTouchDown=false;
					if(mMainStatus==kMAIN_SHARE)
					{
						byte type=pShareDialog.TouchUp(touchx,touchy);
						if(type!=0)
						{
							pShareDialog.Share(type);
						}
					}
				}
			}
		}
	}

	/**
	 * Auto-repeated key events are ignored, so holding a key acts only once. The method returns
	 * false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getRepeatCount() == 0)
		{
			switch(keyCode)
			{
			// 返鍵
			case KeyEvent.KEYCODE_BACK:
			{
				// Back in the normal menu finishes the game. In the option dialog it behaves like
				// Cancel, and in share mode it closes the share dialog. In the null or loading
				// states it does nothing.
				if(mMainStatus==kMAIN_NORMAL)
				{
					// 結束
					GameMain.finish();
				}
				else if(mMainStatus==kMAIN_DIALOG)
				{
					__SetDialogStatus(kDIALOG_CLOSE);
					mMainStatus = kMAIN_NORMAL;
					float musicValue = SaveGame.SoundValue*0.1f;
					Sound.SetVolume(musicValue);
					Music.SetVolume(musicValue);
					Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
				}
				else if(mMainStatus==kMAIN_SHARE)
				{
					ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
					pShareDialog.SetVisible(false);
					mMainStatus = kMAIN_NORMAL;
					Sound.Play(mSound_Menu_Click2, false);
				}
			}break;
			
			// 选择
			case KeyEvent.KEYCODE_MENU:
			{
				// Menu toggles the option dialog. Opening it loads the saved volume, and closing
				// it behaves like Cancel.
				if(mMainStatus==kMAIN_NORMAL)
				{
					mSoundValue = SaveGame.SoundValue;
					__SetDialogStatus(kDIALOG_OPEN_OPTION);
					mMainStatus = kMAIN_DIALOG;
					Sound.Play(mSound_Menu_Click1, false);
				}
				else if(mMainStatus==kMAIN_DIALOG)
				{
					__SetDialogStatus(kDIALOG_CLOSE);
					mMainStatus = kMAIN_NORMAL;
					float musicValue = SaveGame.SoundValue*0.1f;
					Sound.SetVolume(musicValue);
					Music.SetVolume(musicValue);
					Sound.Play(mSound_Menu_Click2, false,0.1f*mSoundValue);
				}
			}break;
				
		}
		}
		
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Called once per frame. It first advances the state machine, then draws, and then performs a
	 * pending surface switch after the draw.
	 */
	@Override
	public void Work() {
		
		// 准备
		switch(mMainStatus)
		{
		// 無
		case kMAIN_NULL:
		{
			// The first frame only moves to the normal state, so input is enabled once the screen
			// has been built.
			mMainStatus = kMAIN_NORMAL;
		}break;
		// 正常
		case kMAIN_NORMAL:
		{
			// 移動
			{
				// When a figure's move animation reports state 2, it is sent to the opposite side
				// of its resting y. The wolf at y 250 or more goes to 242, otherwise to 258, so it
				// bobs about 250 by 8. The cattle bob about 150 by 12, and the pig about 200 by
				// 14.
				if(ht2Game.HT_GetAnimMoveActive(pLayer_Wolf) == 2)
				{
					if(ht2Game.HT_GetY(pLayer_Wolf)>=250)
					{
						ht2Game.HT_AnimateMoveTo(pLayer_Wolf, ht2Game.HT_GetX(pLayer_Wolf), 242,80, Definition.kANIMATION_SPEED_1, 1);
					}
					else
					{
						ht2Game.HT_AnimateMoveTo(pLayer_Wolf, ht2Game.HT_GetX(pLayer_Wolf),258, 80, Definition.kANIMATION_SPEED_1, 1);
					}
				}
				if(ht2Game.HT_GetAnimMoveActive(pLayer_Cattle) == 2)
				{
					if(ht2Game.HT_GetY(pLayer_Cattle)>=150)
					{
						ht2Game.HT_AnimateMoveTo(pLayer_Cattle, ht2Game.HT_GetX(pLayer_Cattle), 138,70, Definition.kANIMATION_SPEED_1, 1);
					}
					else
					{
						ht2Game.HT_AnimateMoveTo(pLayer_Cattle, ht2Game.HT_GetX(pLayer_Cattle), 162,70, Definition.kANIMATION_SPEED_1, 1);
					}
				}
				if(ht2Game.HT_GetAnimMoveActive(pLayer_Pig) == 2)
				{
					if(ht2Game.HT_GetY(pLayer_Pig)>=200)
					{
						ht2Game.HT_AnimateMoveTo(pLayer_Pig, ht2Game.HT_GetX(pLayer_Pig), 186,60, Definition.kANIMATION_SPEED_1, 1);
					}
					else
					{
						ht2Game.HT_AnimateMoveTo(pLayer_Pig, ht2Game.HT_GetX(pLayer_Pig), 214,60, Definition.kANIMATION_SPEED_1, 1);
					}
				}
				
				// A pending change shows the overlay and moves to kMAIN_SHOW_LOADING. On the next
				// frame that state becomes kMAIN_CHANGE_SURFACE, so the overlay is drawn before
				// the switch runs.
				if(mIsChangeSurface)
				{
					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetVisible(pLayer_Loading_Back, true);
					ht2Game.HT_SetVisible(pLayer_Loading_Front, true);
					mMainStatus = kMAIN_SHOW_LOADING;
				}
				
				// 廣告
				if(!SaveGame.IsNoAds)
				{
					// mInterstitialWait is set to 10 by __Init and counts down once per normal
					// frame. After it reaches 0, Show is called on every normal frame while ads
					// are enabled.
					if(mInterstitialWait<=0)
					{
						Admob_Interstitial.Show();
					}
					else
					{
						mInterstitialWait -= 1;
					}
				}
			}
		}break;
		case kMAIN_SHOW_LOADING:
		{
			// 轉變成下一個地圖
			mMainStatus = kMAIN_CHANGE_SURFACE;
		}break;
		}
		
		// 繪圖
		ht2Game.HT_Draw();
		
		// 切換地圖
		if(mIsChangeSurface && mMainStatus == kMAIN_CHANGE_SURFACE)
		{
			// 移除圖片
			Free_Resources();
			
			// 轉換音效
			Sound.Play(Definition.pSoundToggle, false);
			
			// Mission and shop both load shared resources through Definition before creating the
			// new surface. Play skips that load and stops the music instead.
			if(mChangeSurface == kSURFACE_MISSION)
			{
				// 任務模型
				Definition.Init_MissionAndShop_Resources(GameMain.GetContext());
				
				// 轉換至任務模式
				SurfaceBasic pSurface = new SurfaceMission();
				GameMain.SetCurrentSurface(pSurface);
									
				GameMain.CreateScreen();
			}
			else if(mChangeSurface == kSURFACE_SHOP)
			{
				// 商店模型
				Definition.Init_MissionAndShop_Resources(GameMain.GetContext());
				
				// The shop's new-item flag is cleared and saved only when it was set, so the save
				// is skipped when nothing changed.
				if(SaveGame.IsShopHaveNew)
				{
					SaveGame.IsShopHaveNew = false;
					
					SaveGame.SaveSystem();
				}
				
				// 轉換至商店
				SurfaceBasic pSurface = new SurfaceShop();
				GameMain.SetCurrentSurface(pSurface);
				
				GameMain.CreateScreen();
			}
			else if(mChangeSurface == kSURFACE_PLAY)
			{
				Music.Stop();
				
				// 转换到遊戏
				SurfaceBasic pSurface = new SurfacePlay();
				GameMain.SetCurrentSurface(pSurface);
				
				GameMain.CreateScreen();
			}
		}
	}
	
	/**
	 * Sets the starting visibility after CreateScreen. With a saved score, Play moves up to
	 * (0,200) so GoBallistic at (0,80) can be seen; without one, GoBallistic is hidden.
	 */
	private void __Init()
	{
		ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
		ht2Game.HT_SetVisible(pLayer_Loading_Back, false);
		ht2Game.HT_SetVisible(pLayer_Loading_Front, false);
		if(SaveGame.IsHaveScore) ht2Game.HT_SetPosition(pLayer_Button_Play, 0,200);
		else ht2Game.HT_SetVisible(pLayer_Button_GoBallistic, false);
		
		// The share dialog and the option dialog both start closed. __SetDialogStatus with close
		// also hides the black layer.
		pShareDialog.SetVisible(false);
		pShareDialog.ResetShareImage();
		__SetDialogStatus(kDIALOG_CLOSE);
		
		// Delays the first interstitial by 10 normal-state frames after the screen is built.
		mInterstitialWait = 10;
	}
	
	/**
	 * Applies one of three fixed layouts: all dialog layers hidden, the option page with volume
	 * controls, or the info page. Both open layouts show the black layer, the frame, OK and
	 * Cancel.
	 */
	private void __SetDialogStatus(byte Status)
	{
		switch(Status)
		{
		case kDIALOG_CLOSE:
		{
			ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
			ht2Game.HT_SetVisible(pLayerDialog, false);
			ht2Game.HT_SetVisible(pLayerDialog_Option, false);
			ht2Game.HT_SetVisible(pLayerDialog_HuiTwo, false);
			ht2Game.HT_SetVisible(pLayerDialog_OK, false);
			ht2Game.HT_SetVisible(pLayerDialog_Cancel, false);
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Icon, false);
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Minus, false);
			for(int i =0;i<pLayerDialog_Volume_Value.length; i++)
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Value[i], false);
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Plus, false);
			ht2Game.HT_SetVisible(pLayerDialog_HuiTwo_Info, false);
		}break;
		case kDIALOG_OPEN_OPTION:
		{
			ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
			ht2Game.HT_SetVisible(pLayerDialog, true);
			ht2Game.HT_SetVisible(pLayerDialog_Option, true);
			ht2Game.HT_SetVisible(pLayerDialog_HuiTwo, false);
			ht2Game.HT_SetVisible(pLayerDialog_OK, true);
			ht2Game.HT_SetVisible(pLayerDialog_Cancel, true);
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Icon, true);
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Minus, true);
			for(int i =0;i<pLayerDialog_Volume_Value.length; i++)
			{
				ht2Game.HT_SetVisible(pLayerDialog_Volume_Value[i], true);
				// Lights the first mSoundValue segments. For example, a value of 3 shows frame 0
				// on segments 0 to 2 and frame 1 on segments 3 to 9.
				if(i<mSoundValue)
					ht2Game.HT_SetCurrentFrame(pLayerDialog_Volume_Value[i], 0);
				else
					ht2Game.HT_SetCurrentFrame(pLayerDialog_Volume_Value[i], 1);
			}
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Plus, true);
			ht2Game.HT_SetVisible(pLayerDialog_HuiTwo_Info, false);
		}break;
		case kDIALOG_OPEN_HUITWO:
		{
			ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
			ht2Game.HT_SetVisible(pLayerDialog, true);
			ht2Game.HT_SetVisible(pLayerDialog_Option, false);
			ht2Game.HT_SetVisible(pLayerDialog_HuiTwo, true);
			ht2Game.HT_SetVisible(pLayerDialog_OK, true);
			ht2Game.HT_SetVisible(pLayerDialog_Cancel, true);
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Icon, false);
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Minus, false);
			for(int i =0;i<pLayerDialog_Volume_Value.length; i++)
				ht2Game.HT_SetVisible(pLayerDialog_Volume_Value[i], false);
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Plus, false);
			ht2Game.HT_SetVisible(pLayerDialog_HuiTwo_Info, true);
		}break;
		}
	}
	
	/**
	 * Redraws the segments for the current working value and previews it on the music only. The
	 * sound effect volume changes only when the dialog closes through OK, Cancel or a key.
	 */
	private void __SetSoundVolume()
	{
		for(int i =0;i<pLayerDialog_Volume_Value.length; i++)
		{
			if(i<mSoundValue)
				ht2Game.HT_SetCurrentFrame(pLayerDialog_Volume_Value[i], 0);
			else
				ht2Game.HT_SetCurrentFrame(pLayerDialog_Volume_Value[i], 1);
		}
		// 音樂音量
		Music.SetVolume(mSoundValue*0.1f);
	}
}
