package code;
import HuiTwo2D.Sources.HTObjectList;
import HuiTwo2D.ht2Game;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import code.play.animal.Animal;
import code.play.animal.Cattle;
import code.play.animal.Pig;
import code.play.animal.Sheep;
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

/**
 * The play surface. Loads and releases the play screen's textures, frames,
 * canvases, sounds and music, and sets up the grid cells and rectangles
 * used during play.
 */
public class SurfacePlay extends SurfaceBasic
{
	private long pCanvas_Back;
	private long pCanvas_Clock;
	private long pCanvas_Ground;
	private long pCanvas_Menu;
	private long pCanvas_Fence;
	private long pCanvas_Score;
	private long pCanvas_Animal;
	private long pCanvas_Mission;
	private long pCanvas_Dialog;
	private long pCanvas_Front;
	
	private long pFrame_Background;
	private long pFrame_BackgroundL;
	private long pFrame_BackgroundR;
	private long pFrame_Water;
	private long pFrame_Pause;
	private long pFrame_UFO;
	private long pFrame_YesOrNo;
	private long pFrame_Tutorials_Arrows;
	private long pFrame_Tutorials_Finger;
	private long pFrame_Loading_Back;
	private long pFrame_Loading_Front;
	
	private Clock pClock;
	private Fence pFence;
	private Heart pHeart;
	private House pHouse;
	private AnimalIndicate pAnimalIndicate;
	private ItemBar pItemBar;
	private ScoreAndMoney pScoreAndMoney;
	private SpeedUp pSpeedUp;
	private Dialog pDialog;
	private CheckMission pCheckMission;
	private Help pHelp;
	private HTObjectList pMintOfMoneyList;
	
	private Definition.Cell mCell_Mainland;
	/**
	 * Filled in Init_Resources as 6 rows by 7 columns.
	 */
	private Definition.Cell mCell[][];
	private int mRect_Pause[];
	private int mRect_Button_true[];
	private int mRect_Button_No[];
	private byte mMainStatus;
	
	private int pSound_Pickup_Coins;//标准：捡到金币
	private int pSound_UseCoins;//标准：使用金币
	private int pSound_Pickup_Other;//标准：捡到其他物品
	private int pSound_TouchItem;//标准：碰触物品
	private int pSound_ChangeDirection;//标准：改变方向
	private int pSound_ImpactBody;//标准：撞到身体
	
	/**
	 * Responsible for loading and initializing all game assets and resources.
	 * It loads textures, frames, sounds, and other game resources needed for gameplay.
	 * @param pContext The application context
	 */
	@Override
	public void Init_Resources(Context pContext)
	{
		int i, j;
		
		// The status is reset on every load, so play always begins from status 0.
		mMainStatus = 0;
		
		for(i=0;i<6;i+=1)
		{
			for(j=0;j<7;j+=1)
			{
				// Rows run top to bottom and columns left to right: x = j*84 - 254 gives -254 for
				// column 0 and 250 for column 6, and y = 112 - i*76 gives 112 for row 0 and -268
				// for row 5.
				mCell[i][j] = new Definition.Cell();
				mCell[i][j].x = j*84-254;
				mCell[i][j].y = 112- i*76;
				mCell[i][j].width = 84;
				mCell[i][j].height = 76;
				// Cells are numbered row by row from 0 to 41, so row 2, column 3 is cell 17.
				mCell[i][j].index = i*7+j;
			}
		}
		
		mCell_Mainland = new Definition.Cell();
		mCell_Mainland.x = -2;
		mCell_Mainland.y = -73;
		// The width equals seven cell widths, 7 × 84 = 588.
		mCell_Mainland.width = 588;
		mCell_Mainland.height = 446;
		
		mRect_Pause[0] = ht2Game.HT_ScreenLeft()+50;
		mRect_Pause[1] = ht2Game.HT_ScreenBottom()+50;
		mRect_Pause[2] = 100;
		mRect_Pause[3] = 100;
		
		if(Definition.mIsPhone)
		{
			mRect_Pause[0] = ht2Game.HT_ScreenLeft()+50;
			mRect_Pause[1] = ht2Game.HT_ScreenBottom()+50;
			mRect_Pause[2] = 100;
			mRect_Pause[3] = 100;
		}
		
		// The yes and no buttons share y and size and sit mirrored at x = -75 and 75.
		mRect_Button_true[0] = -75;
		mRect_Button_true[1] = -43;
		mRect_Button_true[2] = 90;
		mRect_Button_true[3] = 90;
		
		mRect_Button_No[0] = 75;
		mRect_Button_No[1] = -43;
		mRect_Button_No[2] = 90;
		mRect_Button_No[3] = 90;
		
		pCanvas_Back = ht2Game.HT_CreateCanvas();
		pCanvas_Clock = ht2Game.HT_CreateCanvas();
		pCanvas_Ground = ht2Game.HT_CreateCanvas();
		pCanvas_Animal = ht2Game.HT_CreateCanvas();
		pCanvas_Fence = ht2Game.HT_CreateCanvas();
		pCanvas_Menu = ht2Game.HT_CreateCanvas();
		pCanvas_Score = ht2Game.HT_CreateCanvas();
		pCanvas_Mission = ht2Game.HT_CreateCanvas();
		pCanvas_Dialog = ht2Game.HT_CreateCanvas();
		pCanvas_Front = ht2Game.HT_CreateCanvas();
		
		AssetManager	pAssetM;
		pAssetM = pContext.getAssets();
		
		float[] mRect;
		long pTexture_Game_Screen;//属于Background页
		long pTexture_Sheep_house3;//属于Animal页
		long pTexture_Cow;//属于Cow页
		long pTexture_pig;//属于pig页
		long pTexture_Sheep;//属于Sheep页
		long pTexture_Wolf;//属于Wolf页
		long pTexture_res;//属于res页
		long pTexture_Number2;
		long pTexture_Stop;
		long pTexture_Help;
		long pTexture_Help2;
		long pTexture_Number;
		long pTexture_MissionT;
		
		// Texture handles live only in these locals. They are passed to the frames and to the
		// static Init_Resources calls below, and Free_Resources never names them.
		pTexture_Game_Screen = ht2Game.HT_GetTextureFromName("Game_screen.png");
		pTexture_Sheep_house3 = ht2Game.HT_GetTextureFromName("Sheep_house3.png");
		pTexture_Cow = ht2Game.HT_GetTextureFromName("Cow.png");
		pTexture_pig = ht2Game.HT_GetTextureFromName("pig.png");
		pTexture_Sheep = ht2Game.HT_GetTextureFromName("Sheep.png");
		pTexture_Wolf = ht2Game.HT_GetTextureFromName("Wolf.png");
		pTexture_res = ht2Game.HT_GetTextureFromName("res.png");
		pTexture_Number2 = ht2Game.HT_GetTextureFromName("Number2.png");
		pTexture_Stop = ht2Game.HT_GetTextureFromName("stop.png");
		pTexture_Help = ht2Game.HT_GetTextureFromName("Help.png");
		pTexture_Help2 = ht2Game.HT_GetTextureFromName("Help2.png");
		pTexture_Number = ht2Game.HT_GetTextureFromName("Number.png");
		pTexture_MissionT = ht2Game.HT_GetTextureFromName("MissionT.png");
		
		// Each frame takes four floats, read as x, y, width and height in the texture. The last
		// argument of HT_CreateFrame3 is the frame count, so the array must hold 4 × count values.
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 0;
		mRect[2] = 512;
		mRect[3] = 384;
		pFrame_Background = ht2Game.HT_CreateFrame3(pTexture_Game_Screen, mRect, 1);
		
		// The two 28-pixel strips sit below the 384-pixel background, each after a one-pixel gap:
		// rows 385 to 412 and 414 to 441.
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 385;
		mRect[2] = 384;
		mRect[3] = 28;
		pFrame_BackgroundL = ht2Game.HT_CreateFrame3(pTexture_Game_Screen, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 414;
		mRect[2] = 384;
		mRect[3] = 28;
		pFrame_BackgroundR = ht2Game.HT_CreateFrame3(pTexture_Game_Screen, mRect, 1);
		
		// 10 water frames: 64x64 tiles inset by half a pixel
		mRect = new float[40];
		mRect[0] = 384.5f;
		mRect[1] = 384.5f;
		mRect[2] = 63.5f;
		mRect[3] = 63.5f;
		// The tiles step 64 along row 384.5 from x 384.5, then wrap to row 448.5 starting at x
		// 0.5, so frame 2 is at (0.5, 448.5).
		mRect[4] = 448.5f;
		mRect[5] = 384.5f;
		mRect[6] = 63.5f;
		mRect[7] = 63.5f;
		mRect[8] = 0.5f;
		mRect[9] = 448.5f;
		mRect[10] = 63.5f;
		mRect[11] = 63.5f;
		mRect[12] = 64.5f;
		mRect[13] = 448.5f;
		mRect[14] = 63.5f;
		mRect[15] = 63.5f;
		mRect[16] = 128.5f;
		mRect[17] = 448.5f;
		mRect[18] = 63.5f;
		mRect[19] = 63.5f;
		mRect[20] = 192.5f;
		mRect[21] = 448.5f;
		mRect[22] = 63.5f;
		mRect[23] = 63.5f;
		mRect[24] = 256.5f;
		mRect[25] = 448.5f;
		mRect[26] = 63.5f;
		mRect[27] = 63.5f;
		mRect[28] = 320.5f;
		mRect[29] = 448.5f;
		mRect[30] = 63.5f;
		mRect[31] = 63.5f;
		mRect[32] = 384.5f;
		mRect[33] = 448.5f;
		mRect[34] = 63.5f;
		mRect[35] = 63.5f;
		mRect[36] = 448.5f;
		mRect[37] = 448.5f;
		mRect[38] = 63.5f;
		mRect[39] = 63.5f;
		pFrame_Water = ht2Game.HT_CreateFrame3(pTexture_Game_Screen, mRect, 10);
		
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 228;
		mRect[2] = 70;
		mRect[3] = 70;
		pFrame_Pause = ht2Game.HT_CreateFrame3(pTexture_res, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 384;
		mRect[1] = 178;
		mRect[2] = 128;
		mRect[3] = 177;
		pFrame_UFO = ht2Game.HT_CreateFrame3(pTexture_Sheep_house3, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 256;
		mRect[1] = 0.5f;
		mRect[2] = 188;
		mRect[3] = 113;
		pFrame_YesOrNo = ht2Game.HT_CreateFrame3(pTexture_Number, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 213;
		mRect[1] = 27;
		mRect[2] = 67;
		mRect[3] = 21;
		pFrame_Tutorials_Arrows = ht2Game.HT_CreateFrame3(pTexture_Sheep_house3, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 280;
		mRect[1] = 28;
		mRect[2] = 80;
		mRect[3] = 81;
		pFrame_Tutorials_Finger = ht2Game.HT_CreateFrame3(pTexture_Sheep_house3, mRect, 1);
		
		// The back and front loading frames lie side by side and share the size 117 × 32, so one
		// can be drawn exactly over the other.
		mRect = new float[4];
		mRect[0] = 0;
		mRect[1] = 215;
		mRect[2] = 117;
		mRect[3] = 32;
		pFrame_Loading_Back = ht2Game.HT_CreateFrame3(pTexture_Number, mRect, 1);
		
		mRect = new float[4];
		mRect[0] = 117;
		mRect[1] = 215;
		mRect[2] = 117;
		mRect[3] = 32;
		pFrame_Loading_Front = ht2Game.HT_CreateFrame3(pTexture_Number, mRect, 1);
		
		// These calls take the textures fetched above, so they must stay after the
		// HT_GetTextureFromName lines.
		Clock.Init_Resources(pTexture_Sheep_house3);
		Fence.Init_Resources(pAssetM, pTexture_res);
		Heart.Init_Resources(pTexture_res);
		House.Init_Resources(pAssetM, pTexture_Sheep_house3);
		AnimalIndicate.Init_Resources(pTexture_res);
		ItemBar.Init_Resources(pTexture_res, pTexture_Number);
		ScoreAndMoney.Init_Resources(pTexture_res, pTexture_Number);
		SpeedUp.Init_Resources(pAssetM, pTexture_Sheep_house3);
		Dialog.Init_Resources(pTexture_Sheep_house3, pTexture_Number, pTexture_Stop);
		CheckMission.Init_Resources(pTexture_MissionT, pTexture_Number, pTexture_res);
		Help.Init_Resources(pAssetM, pTexture_Help, pTexture_Help2);
		Animal.Init_Resources(pAssetM, pTexture_Sheep_house3);
		Sheep.Init_Resources(pTexture_Sheep);
		Cattle.Init_Resources(pTexture_Cow);
		Pig.Init_Resources(pTexture_pig);
		Wolf.Init_Resources(pTexture_Wolf);
		AnimalDrop.Init_Resources(pAssetM);
		Arrows.Init_Resources(pTexture_Sheep_house3);
		Combo.Init_Resources(pTexture_Sheep_house3);
		Dust.Init_Resources(pTexture_Sheep_house3);
		Glitter.Init_Resources(pAssetM, pTexture_Sheep_house3);
		LoseHeart.Init_Resources(pTexture_res, pTexture_Number);
		Heartbreak.Init_Resources(pTexture_res);
		PlusScore.Init_Resources(pAssetM, pTexture_Number2);
		Spark.Init_Resources(pTexture_Wolf);
		Spray.Init_Resources(pAssetM, pTexture_Sheep_house3);
		StageProperty.Init_Resources(pTexture_res);
		Traps.Init_Resources(pAssetM, pTexture_Wolf);
		DeductionCoins.Init_Resources(pTexture_Number);
		
		// A new list is created on every load, and Free_Resources deallocates it.
		pMintOfMoneyList = new HTObjectList();
		
		pSound_Pickup_Coins = Sound.loadSound(pAssetM, "Sounds/Play/", "Pickup_Coins.mp3");
		pSound_Pickup_Other = Sound.loadSound(pAssetM, "Sounds/Play/", "Pickup_Other.mp3");
		pSound_TouchItem = Sound.loadSound(pAssetM, "Sounds/Play/", "TouchItem.mp3");
		pSound_ChangeDirection = Sound.loadSound(pAssetM, "Sounds/Play/", "ChangeDirection.mp3");
		pSound_ImpactBody = Sound.loadSound(pAssetM, "Sounds/Play/", "ImpactBody.mp3");
		// This sound is loaded from the shop folder and is freed separately from the play sounds.
		pSound_UseCoins = Sound.loadSound(pAssetM, "Sounds/Shop/", "UseCoins.mp3");
		
		Music.LoadFile(GameMain.GetContext(), "Music/MusicPlay.mp3");
	}
	
	/**
	 * Free all resources allocated for the play scene
	 */
	@Override
	public void Free_Resources()
	{
		// Live objects are cleared before the Free_Resources calls further down, so no remaining
		// object still refers to frames those calls release.
		Animal.Clear();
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
		
		
		pClock = null;
		pFence = null;
		pHeart = null;
		// dealloc is called before each field is nulled, so pHouse and pCheckMission must be set
		// when this runs. pMintOfMoneyList exists only after Init_Resources, so that method has to
		// run before this one.
		pHouse.dealloc();	pHouse = null;
		pAnimalIndicate = null;
		pItemBar = null;
		pScoreAndMoney = null;
		pSpeedUp = null;
		pDialog = null;
		pCheckMission.dealloc();	pCheckMission = null;
		pHelp = null;
		pMintOfMoneyList.dealloc();	pMintOfMoneyList = null;
		
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Back);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Clock);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Ground);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Menu);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Animal);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Fence);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Score);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Mission);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Dialog);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Front);
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Background);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BackgroundL);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BackgroundR);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Water);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Pause);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_UFO);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_YesOrNo);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Tutorials_Arrows);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Tutorials_Finger);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Front);
		
		Clock.Free_Resources();
		Fence.Free_Resources();
		Heart.Free_Resources();
		House.Free_Resources();
		AnimalIndicate.Free_Resources();
		ItemBar.Free_Resources();
		ScoreAndMoney.Free_Resources();
		SpeedUp.Free_Resources();
		Dialog.Free_Resources();
		CheckMission.Free_Resources();
		Help.Free_Resources();
		Animal.Free_Resources();
		Sheep.Free_Resources();
		Cattle.Free_Resources();
		Pig.Free_Resources();
		Wolf.Free_Resources();
		AnimalDrop.Free_Resources();
		Arrows.Free_Resources();
		Combo.Free_Resources();
		Dust.Free_Resources();
		Glitter.Free_Resources();
		LoseHeart.Free_Resources();
		Heartbreak.Free_Resources();
		PlusScore.Free_Resources();
		Spark.Free_Resources();
		Spray.Free_Resources();
		StageProperty.Free_Resources();
		Traps.Free_Resources();
		DeductionCoins.Free_Resources();
		
		// This runs only after every class has released its frames.
		ht2Game.HT_ResetCurrentTexture();
		
		Sound.Free(pSound_Pickup_Coins);
		Sound.Free(pSound_Pickup_Other);
		Sound.Free(pSound_TouchItem);
		Sound.Free(pSound_ChangeDirection);
		Sound.Free(pSound_ImpactBody);
		// Handles are zeroed after freeing so the fields no longer hold released ids.
		pSound_Pickup_Coins = 0;
		pSound_Pickup_Other = 0;
		pSound_TouchItem = 0;
		pSound_ChangeDirection = 0;
		pSound_ImpactBody = 0;
		
		Sound.Free(pSound_UseCoins);
		pSound_UseCoins = 0;
		
		Music.Stop();
	}
}
