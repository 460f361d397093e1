package code;

import android.content.Context;

/**
 * kSPEED_DOUBLE and kSPEED_HALVE are computed from FPS once, when the class loads. At FPS 30 they
 * are 2 and 0.5, and at 60 both are 1.
 */
public class Definition {
	// ----------------------------------------------摘要----------------------------------------------
	// 农田 中 格子 的 数量
	static public final int kLAND_LINES_HORIZONTAL = 7;
	/**
	 * The land grid has 7 × 6 = 42 cells.
	 */
	static public final int kLAND_LINES_VERTICAL = 6;
	static public final int kLAND_CELL_WIDTH = 84;
	static public final int kLAND_CELL_HEIGHT = 76;
	/**
	 * Collision cells are three quarters of a land cell: 84 × 0.75 = 63 and 76 × 0.75 = 57.
	 */
	static public final int kCOLLISION_CELL_WIDTH = 63;
	static public final int kCOLLISION_CELL_HEIGHT = 57;
	// Item 数量 上限
	static public final int kITEM_LIMIT = 99;
	static public final int kITEM_PRICE_FENCE = 150;
	static public final int kITEM_PRICE_TIME_SLOWLY = 150;
	static public final int kITEM_PRICE_HOUSE = 300;
	static public final int kITEM_PRICE_DOUBLE_SCORE = 150;
	// 关数 上限
	static public final int kLEVEL_MAX_ITEM_REBATE = 3;
	static public final int kLEVEL_MAX_HEART = 3;
	static public final int kLEVEL_MAX_COMBO_TIME = 3;
	static public final int kLEVEL_MAX_FENCE = 3;
	static public final int kLEVEL_MAX_MORE_MONEY = 3;
	static public final int kLEVEL_MAX_DOUBLE_SCORE = 3;
	static public final int kLEVEL_MAX_REVIVAL = 5;
	static public final int kLEVEL_MAX_TIME_SLOWLY = 3;
	// -------------------------------------------------------------------------------------------
	static public final long kSCORE_LIMIT = 999999999;
	static public final long kMONEY_LIMIT = 999999999;
	// -------------------------------------------------------
	static public final int kANIMAL_TYPE_NULL = 0x00000000;
	/**
	 * Animal types run from 1 to 4, and 0 means no animal.
	 */
	static public final int kANIMAL_TYPE_SHEEP = 0x00000001;
	static public final int kANIMAL_TYPE_CATTLE = 0x00000002;
	static public final int kANIMAL_TYPE_PIG = 0x00000003;
	static public final int kANIMAL_TYPE_WOLF = 0x00000004;
	// -------------------------------------------------------
	public static float FPS = 60;
	// 移动速度 翻倍
	static public float kSPEED_DOUBLE = 60 / (FPS - 0);
	// 移动速度 减半
	static public float kSPEED_HALVE = (FPS - 0) / 60;
	// 动画 速度 每帧 都进行 重绘		渲染
	static public int kANIMATION_SPEED_1 = 1;
	// 动画 速度 每 两帧 进行 一次 重绘		渲染
	static public int kANIMATION_SPEED_2 = 2;
	// 动画 速度 每 四帧 进行 一次 重绘		渲染
	static public int kANIMATION_SPEED_4 = 4;
	// 动画 速度 每 五帧 进行 一次 重绘		渲染
	static public int kANIMATION_SPEED_5 = 5;
	// 动画 速度 每 六帧 进行 一次 重绘		渲染
	static public int kANIMATION_SPEED_6 = 6;
	// 动画 速度 每 十二帧 进行 一次 重绘		渲染
	static public int kANIMATION_SPEED_12 = 12;

	// 按键特效音
	static public int pSoundToggle = 0;

	static public class Cell {
		public int index;
		public int x;
		public int y;
		public int width;
		public int height;
	}

	public static void Init_MissionAndShop_Resources(Context mContext) {
	}

	public static void Free_MissionAndShop_Resources() {
	}

	/**
	 * The price of the next upgrade is indexed by the current level. Each array has max level + 1
	 * entries, so revival with a maximum of 5 has six. The final 0 is the entry for a fully
	 * upgraded item.
	 */
	static public final int[] mLEVEL_PRICE_ITEM_REBATE = { 1000, 5000, 10000, 0 };
	static public final int[] mLEVEL_PRICE_HEART = { 1000, 5000, 10000, 0 };
	static public final int[] mLEVEL_PRICE_COMBO_TIME = { 1000, 5000, 10000, 0 };
	static public final int[] mLEVEL_PRICE_FENCE = { 1000, 5000, 10000, 0 };
	static public final int[] mLEVEL_PRICE_REVIVAL = { 1500, 3000, 6000, 12000, 24000, 0 };
	static public final int[] mLEVEL_PRICE_TIME_SLOWLY = { 1000, 5000, 10000, 0 };
	static public final int[] mLEVEL_PRICE_MORE_MONEY = { 1000, 5000, 10000, 0 };
	static public final int[] mLEVEL_PRICE_DOUBLE_SCORE = { 1000, 5000, 10000, 0 };

	// 预处理
	// 是否是 手机版
	static public boolean mIsPhone = true;
	// 是否是 中文模式
	static public boolean mIsLanguagesZH = true;
	// 是否 结束 当前 的 新手 游戏
	static public boolean mIsNew = false;
	// 是否是 猪猪暴走模式
	static public boolean mIsGoBallisticMode = false;
}
