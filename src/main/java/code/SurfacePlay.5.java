package code;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2UnixTime;
import Sources.Sound;
import Sources.SurfaceBasic;
import code.play.animal.Animal;
import code.play.animal.Cattle;
import code.play.animal.Pig;
import code.play.animal.Sheep;
import code.play.animal.Wolf;
import code.play.objects.AnimalDrop;
import code.play.objects.Dust;
import code.play.objects.LoseHeart;
import code.play.objects.Spark;
import code.play.objects.Spray;
import code.play.objects.Traps;
import code.play.sources.CheckMission;
import code.play.sources.Fence;
import code.play.sources.House;

/**
 * Direction codes used throughout: 1 up, 2 left, 3 down, 4 right. Animal and drop type 4 is the
 * wolf; 1 to 3 are sheep, cattle and pig.
 */
public class SurfacePlay extends SurfaceBasic{

	/** Các hằng~ thời gian */
	private final int 				kCREATE_WOLF_TIME;
	
	/** Tốc độ sói */
	private final float				kWOLF_MOVE_SPEED;
	private float				mAnimalSpeed;
	
	// ======================================================================================================================
	
	/** Biến multi touch */
	private int 				mCurrentTouch_X, mCurrentTouch_Y, mCurrentTouch_Time;
	private Animal 				pCurrentTouch_Animal;
	private boolean				mIsCheckTouch;	// Check xem có đang touch vào hay ko.
	private boolean				mIsTimeSlowly;

	private int 				mMaxAnimal;
	

	private Definition.Cell 	mCell_Mainland;
	private boolean 			mIsAllowCreateTrap;
	private int 				mWaitTime_CreateAnimal;
	private int 				mWaitTime_CreateWolf;	// Thời gian chờ tạo sói
	
	private int 				mCombo_Wolf;
	private byte				mProgressStatus;
	
	private House 				pHouse;
	private Fence				pFence;
	private CheckMission 		pCheckMission;
	
	private long				pCanvas_Animal, pCanvas_Ground, pCanvas_Score;
	private int 				pSound_ImpactBody;
	

	/** Chọn con vật theo đường vuốt và đổi hướng đi của nó.
	 */
	private void __Animal_Control_Touch_Up(float x, float y) {
		// ===== Click vào con vật gần quỹ đạo nhất
		if (pCurrentTouch_Animal == null) {
			// ===== Click Tìm con vật
			if (mCurrentTouch_Time > 0 && mIsCheckTouch) {
				// Lower priority number wins, and among equals the first animal in the list keeps
				// it. Priority 1 is start point inside the sprite with the end outside, 2 is both
				// points inside, and 3 is the swipe only crossing the touch box. An animal hit
				// only by the end point is never picked.
				int so_uu_tien = 0;

				HTObject theObject = Animal.GetListAll().pList.pHead;
				for (/**/; theObject != null; theObject = theObject.next) {
					Animal theAnimal = (Animal)theObject.obj;

					int X0 = (int)ht2Game.HT_GetX (theAnimal.pLayer);
					int Y0 = (int)ht2Game.HT_GetY (theAnimal.pLayer);

					if (theAnimal.IsAllowCollision() == false)
						continue;
					// The crossing test uses the touch box, while the point tests below use the
					// sprite size, so the two can disagree.
					if (ht2Arithmetic.HT_AC_RectHitsSegment (X0, Y0, theAnimal.mTouchWidth, theAnimal.mTouchHeight,
							mCurrentTouch_X, mCurrentTouch_Y, x, y) == false)
						continue;

					// ===== Chỉ điểm đầu trúng: ưu tiên 1
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y)) {
						if (ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y) == false) {
							if (so_uu_tien != 1) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 1;
							}
						}
					}
					// ===== Cả điểm đầu và điểm cuối trúng: ưu tiên 2
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y)){
						if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y)){
							if (so_uu_tien > 2 || so_uu_tien == 0) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 2;
							}
						}
					}
					// ===== Không điểm nào trúng, chỉ đường vuốt cắt qua: ưu tiên 3
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y) == false){
						if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y) == false){
							if (so_uu_tien == 0) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 3;
							}
						}
					}
				}
			}
		}

		if (pCurrentTouch_Animal != null) {
			if (pCurrentTouch_Animal.IsAllowCollision()) {

				int AnimalX = (int)pCurrentTouch_Animal.mX;
				int AnimalY = (int)pCurrentTouch_Animal.mY;

				Definition.Cell pCell = __FindCell (AnimalX, AnimalY);
				if (pCell != null) {
					// Swipes shorter than 5 pixels leave the direction unchanged, but the
					// selection is still cleared below.
					if ((int)ht2Arithmetic.HT_AC_DistanceBetweenPoints (mCurrentTouch_X, mCurrentTouch_Y, x, y) >= 5) {
						// ===== Tính góc độ và chiều đi của con vật
						float theAngle = ht2Arithmetic.HT_AC_AngleSegment (mCurrentTouch_X, mCurrentTouch_Y, x, y);
						__Animal_AngleToDirection (pCurrentTouch_Animal, theAngle, pCell.x, pCell.y);
					}
				}
			}
			// Cleared on every touch up, so each swipe searches again from scratch.
			pCurrentTouch_Animal = null;
		}
	}

	// Phương thức hỗ trợ Tutorials.
	// Phương thức này trả về TRUE nếu như người dùng vuốt mý Up đúng điều kiện Tutorials.
	private boolean __Animal_Control_Touch_Up_Tutorials(float x, float y) {
		// ===== Click vào con vật gần quỹ đạo nhất
		boolean isResult = false;
		// Same picking rules as the non-tutorial version; returns true only when an animal was
		// turned.
		if (pCurrentTouch_Animal == null) {
			// ===== Click Tìm con vật
			if (mCurrentTouch_Time > 0 && mIsCheckTouch) {
				int so_uu_tien = 0;

				HTObject theObject = Animal.GetListAll().pList.pHead;
				for (/**/; theObject != null; theObject = theObject.next){
					Animal theAnimal = (Animal)theObject.obj;

					int X0 = (int)ht2Game.HT_GetX (theAnimal.pLayer);
					int Y0 = (int)ht2Game.HT_GetY (theAnimal.pLayer);

					if (theAnimal.IsAllowCollision() == false) continue;
					if (ht2Arithmetic.HT_AC_RectHitsSegment (X0, Y0, theAnimal.mTouchWidth, theAnimal.mTouchHeight,
							mCurrentTouch_X, mCurrentTouch_Y, x, y) == false) continue;

					// ===== Nếu Touch trúng so_uu_tien 1
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y)){
						if (ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y) == false) {
							if (so_uu_tien != 1) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 1;
							}
						}
					}
					// ===== Nếu Touch trúng so_uu_tien 2
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y)){
						if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y)){
							if (so_uu_tien > 2 || so_uu_tien == 0) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 2;
							}
						}
					}
					// ===== Nếu Touch trúng so_uu_tien 3
					if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, mCurrentTouch_X, mCurrentTouch_Y) == false){
						if(ht2Arithmetic.HT_AC_RectHitsPoint (X0, Y0, theAnimal.mWidth, theAnimal.mHeight, x, y) == false){
							if (so_uu_tien == 0) {
								pCurrentTouch_Animal = theAnimal;
								so_uu_tien = 3;
							}
						}
					}
				}
			}
		}

		if (pCurrentTouch_Animal != null) {

			int AnimalX = (int)pCurrentTouch_Animal.GetLocationX();
			int AnimalY = (int)pCurrentTouch_Animal.GetLocationY();

			Definition.Cell pCell = __FindCell(AnimalX, AnimalY);
			if (pCell != null) {

				if ((int)ht2Arithmetic.HT_AC_DistanceBetweenPoints (mCurrentTouch_X, mCurrentTouch_Y, x, y) >= 5) {

					// ===== Tính góc độ và chiều đi của con vật
					float theAngle = ht2Arithmetic.HT_AC_AngleSegment (mCurrentTouch_X, mCurrentTouch_Y, x, y);

					// ===== Chỉ nhận góc vuốt từ 45 đến dưới 135 độ
					if (theAngle >= 45 && theAngle < 135) {
						// Swipes outside 45 up to 135 degrees are ignored and return false.
						__Animal_AngleToDirection (pCurrentTouch_Animal, theAngle, pCell.x, pCell.y);
						// Thêm cờ dành cho Tutorials
						isResult = true;
					}
				}
			}
			pCurrentTouch_Animal = null;
		}

		return isResult;
	}
	
	// ======================================================================================================================
	
	/** Di chuyển, Chạm sàn, Tạo thường, Tạo sói, Ra chuồng, ...
	 */
	private void __Animal_Work(){
		
		// Speeds are reassigned every frame, so leaving slow time restores full speed on the next
		// frame.
		if (mIsTimeSlowly) {
			Animal.Velocity (Animal.GetListNormal(), mAnimalSpeed * 0.5f);
			Animal.Velocity (Animal.GetListWolf(), kWOLF_MOVE_SPEED * 0.5f);
		}
		else {
			Animal.Velocity(Animal.GetListNormal(), mAnimalSpeed);
			Animal.Velocity(Animal.GetListWolf(), kWOLF_MOVE_SPEED);
		}
		// Movement runs before the trap and collision checks so they see this frame's positions;
		// Animal.Work runs after them.
		Animal.Move();

		// ===== Kiểm tra bẫy
		__Trap_Check();

		// ===== Kiểm tra va chạm với sói
		__Collision_Wolf();

		// ===== Kiểm tra va chạm giữa các con vật thường
		__Collision_Normal();
		
		Animal.Work();

		// ===== Tạo sói và hố bẫy
		if (mProgressStatus != 0) {
			// A wolf spawns only while the progress status is nonzero, live plus dropping animals
			// stay below mMaxAnimal, and no wolf is alive or dropping. If no empty cell is found,
			// the timer stays expired and the spawn is retried next frame.
			if (mWaitTime_CreateWolf <= 0) {
				if (Animal.GetListAll().Count() + AnimalDrop.Count() < mMaxAnimal && Animal.GetListWolf().Count() < 1
						&& !AnimalDrop.IsHave((byte)4)) {	// 4: sói

					Definition.Cell pCell = __FindRandomEmptyCell (1, 5, 1, 6, (byte)15);
					if (pCell != null) {
					
						mWaitTime_CreateWolf = kCREATE_WOLF_TIME;
						int r_direction = ht2UnixTime.HT_UT_Random (1, 4);
						long new_layer = Wolf.CreateLayer (pCanvas_Animal, pCell.x, ht2Game.HT_ScreenTop() + 53, (byte)r_direction);
						AnimalDrop.Add (pCanvas_Animal, new_layer, (byte)4, (byte)r_direction, pCell.x, pCell.y);
						mIsAllowCreateTrap = true;
					}
				}
			}

			else {
				// The wolf timer only counts down while no wolf is alive or dropping.
				if (Animal.GetListWolf().Count() < 1 && AnimalDrop.IsHave ((byte)4) == false) {
					mWaitTime_CreateWolf--;
				}
			}

			// ===== Tạo hố bẫy khi có sói xuất hiện
			if (mIsAllowCreateTrap) {
				// One trap per spawned wolf, retried each frame while that wolf is alive or
				// dropping. If the wolf is gone first, the flag stays set for the next wolf.
				if (Animal.GetListWolf().Count() > 0 || AnimalDrop.IsHave ((byte)4)) {
					
					Definition.Cell pCell = __FindRandomEmptyCell2 ((byte)63);
					if (pCell != null) {
						mIsAllowCreateTrap = false;
						Traps.Add (pCanvas_Ground, pCell.x, pCell.y);
					}
				}
			}

		}

		// ===== Create Animal
		if (Animal.GetListAll().Count() + AnimalDrop.Count() < mMaxAnimal) {

			// ===== Action tạo con vật theo thời gian.
			if (mWaitTime_CreateAnimal <= 0) {
				// Xét cho cả ba cầu nhảy
				if (ht2Game.HT_GetVisible (pHouse.pLayer_Bridge_Top) || ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Left) || ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right)) {
					// With no bridge visible the timer stays expired and creation waits; the
					// countdown also pauses while the animal limit is reached.
					__AnimalDrop_DesignateCreate ((byte)0);
				}
			}
			else mWaitTime_CreateAnimal--;
		}


		__Animal_Create();
		__Animal_EnterDoor();

		// ===== Con vật có mStatus 5 (đã rơi) thì mất mạng và bị xoá; những con khác
		// 	ra khỏi đảo mà không ở trên cầu hay đụng rào thì cho nhảy.
		Animal.GetListAll().MoveToFirst();
		while (Animal.GetListAll().IsEOF() == false) {
			Animal theAnimal = (Animal)Animal.GetListAll().MoveToNext();

			// Status 5 means the animal has fallen: a normal animal costs one heart, a wolf resets
			// the wolf combo.
			if (theAnimal.mStatus == 5) {
				if (theAnimal.mType != 4) {
					// Con vật thường rơi thì mất một mạng.
					__Heartbreak();
					
					LoseHeart.Add (pCanvas_Score, (int)theAnimal.mX, (int)theAnimal.mY, 0.8f);
				}
				else mCombo_Wolf = 0;	// === Reset combo diệt sói
				
				Definition.Cell pCell = __FindCell(theAnimal);
				if (pCell != null) {
					
					// The splash lands past the cell in the direction of travel: 53 pixels
					// vertically (38 + 15) or 62 horizontally (42 + 20). Y grows upward here, so
					// going up adds to y.
					switch (theAnimal.mDirection) {
					case 1:	// lên
						Spray.Add (pCanvas_Ground, pCell.x, (int)(pCell.y + 38.0f + 15.0f));
						break;
					case 2:	// trái
						Spray.Add (pCanvas_Ground, (int)(pCell.x - 42.0f - 20.0f), pCell.y);
						break;
					case 3:	// xuống
						Spray.Add (pCanvas_Ground, pCell.x, (int)(pCell.y - 38.0f - 15.0f));
						break;
					case 4:	// phải
						Spray.Add (pCanvas_Ground, (int)(pCell.x + 42.0f + 20.0f), pCell.y);
						break;
					}
				}
				
				__Animal_Remove (theAnimal);
			}
			
			else {
				
				boolean isRemove = true;
				int AnimalX = (int)theAnimal.mX;
				int AnimalY = (int)theAnimal.mY;
				
				// Con vật còn trong đảo thì không xoá.
				switch (theAnimal.mDirection) {

					// Only the leading edge in the direction of travel is tested, and an edge
					// exactly on the island border still counts as inside. Any other direction
					// value leaves isRemove true.
					case 1:
						if (AnimalY + theAnimal.mHeight * 0.5f <= mCell_Mainland.y + mCell_Mainland.height * 0.5f) {
							isRemove = false;
						}
						break;
					case 2:
						if (AnimalX - theAnimal.mWidth * 0.5f < mCell_Mainland.x - mCell_Mainland.width * 0.5f) {}
						else isRemove = false;
						break;
					case 3:
						if (AnimalY - theAnimal.mHeight * 0.5f < mCell_Mainland.y - mCell_Mainland.height * 0.5f) {}
						else isRemove = false;
						break;
					case 4:
						if (AnimalX + theAnimal.mWidth * 0.5f <= mCell_Mainland.x + mCell_Mainland.width * 0.5f) {
							isRemove = false;
						}
						break;
				}

				// Con vật đang trên cầu nhảy thì không xoá.
				if (isRemove && ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top) && ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Top.x, pHouse.mCell_Bridge_Top.y, pHouse.mCell_Bridge_Top.width, pHouse.mCell_Bridge_Top.height, AnimalX, AnimalY))
					isRemove = false;

				// On a side bridge the animal's y rises by 0.3 * kSPEED_DOUBLE per frame until it
				// reaches the bridge's y + 10, and snaps to that value once at or above it. The
				// top bridge leaves y alone.
				if(isRemove && ht2Game.HT_GetVisible (pHouse.pLayer_Bridge_Left) && ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Left.x, pHouse.mCell_Bridge_Left.y,pHouse.mCell_Bridge_Left.width, pHouse.mCell_Bridge_Left.height, AnimalX, AnimalY)) {
					// Set Baseline
					if ((pHouse.mCell_Bridge_Left.y + 10) > (theAnimal.mY )) theAnimal.mY        += 0.3f * Definition.kSPEED_DOUBLE;
					else                             					 theAnimal.mY  = pHouse.mCell_Bridge_Left.y + 10;
					isRemove = false;
				}
				if (isRemove && ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right) && ht2Arithmetic.HT_AC_RectHitsPoint (pHouse.mCell_Bridge_Right.x, pHouse.mCell_Bridge_Right.y, pHouse.mCell_Bridge_Right.width, pHouse.mCell_Bridge_Right.height, AnimalX, AnimalY)) {

					if ((pHouse.mCell_Bridge_Right.y + 10) > (theAnimal.mY )) theAnimal.mY        += 0.3f * Definition.kSPEED_DOUBLE;
					else                             					 theAnimal.mY  = pHouse.mCell_Bridge_Right.y + 10;
					isRemove = false;
				}

				// Con vật đụng rào (trạng thái 2) thì đổi hướng và rào bị ẩn.
				if (isRemove) {

					Definition.Cell pCell = __FindCell (theAnimal);
					if (pCell != null) {

						// Cells are indexed row by row in 7 columns, e.g. index 16 is row 2,
						// column 2. Top and bottom fences are chosen by column, left and right
						// fences by row.
						int row = pCell.index / 7;
						int col = pCell.index % 7;

						switch (theAnimal.mDirection) {

						case 1:
							// A fence piece in status 2 turns the animal back and is then hidden,
							// so each piece stops one animal.
							if (pFence.GetStatusTop(col) == 2) {
								Spark.Add (pCanvas_Animal, AnimalX, (int)(AnimalY + theAnimal.mHeight * 0.5f));
								__Collision_ChangeDirection (theAnimal);
								pFence.SetHideTop (col);

								Sound.Play(pSound_ImpactBody, false);


								pCheckMission.CheckAnimalHitFence();
								isRemove = false;
							}
							break;

						case 2:
							if (pFence.GetStatusLeft(row) == 2) {
								Spark.Add (pCanvas_Animal, (int)(AnimalX - theAnimal.mWidth * 0.5f), AnimalY);
								__Collision_ChangeDirection (theAnimal);
								pFence.SetHideLeft (row);

								Sound.Play(pSound_ImpactBody, false);


								pCheckMission.CheckAnimalHitFence();
								isRemove = false;
							}
							break;

						case 3:
							if (pFence.GetStatusBottom (col) == 2) {
								Spark.Add (pCanvas_Animal, AnimalX, (int)(AnimalY - theAnimal.mHeight * 0.5f));
								__Collision_ChangeDirection (theAnimal);
								pFence.SetHideBottom (col);

								Sound.Play(pSound_ImpactBody, false);


								pCheckMission.CheckAnimalHitFence();
								isRemove = false;
							}
							break;

						case 4:
							if (pFence.GetStatusRight (row) == 2) {

								Spark.Add (pCanvas_Animal, (int)(AnimalX + theAnimal.mWidth * 0.5f), AnimalY);
								__Collision_ChangeDirection (theAnimal);
								pFence.SetHideRight (row);

								Sound.Play(pSound_ImpactBody, false);


								pCheckMission.CheckAnimalHitFence();
								isRemove = false;
							}
							break;
						}
					}
				}

				// Animals still marked here are not deleted; they are set to jump.
				if (isRemove) {
					theAnimal.SetWaitJump (true);
				}
			}
		}
		
		// ===== Xoá những con sói đã chết xong
		Animal.GetListWolf().MoveToFirst();
		while (Animal.GetListWolf().IsEOF() == false) {
			Wolf theWolf = (Wolf)Animal.GetListWolf().MoveToNext();
			// Dead wolves stay in the list until their death animation ends.
			if (theWolf.IsDeathOver()) {
				__Animal_Remove (theWolf);
			}
		}
	}
	
	/**
	 * Turns finished drops into live animals and frees each drop.
	 */
	private void __Animal_Create(){
		
		HTObject theObject = AnimalDrop.GetHead();
		while (theObject != null) {
			AnimalDrop theAnimalDrop = (AnimalDrop)theObject;
			// Next is read before the drop may be freed, so the walk continues past it.
			theObject = theObject.next;

			// ===== Khi hiệu ứng thả đã dừng hết thì tạo con vật
			if ((ht2Game.HT_GetAnimMoveActive (theAnimalDrop.pLayer) == 2) &&
				(ht2Game.HT_GetAnimScaleActive (theAnimalDrop.pLayer) == 2) &&
				(ht2Game.HT_GetAnimAlphaActive (theAnimalDrop.pLayer) == 2)){

				// Only drops whose move, scale and alpha animations all report 2 get here.
				int X = theAnimalDrop.mCreateX;
				int Y = theAnimalDrop.mCreateY;
				byte d = theAnimalDrop.mDirection;

				switch (theAnimalDrop.mType) {
				case 1:
					Sheep.Add (pCanvas_Animal, X, Y, d);
					break;
				case 2:
					Cattle.Add (pCanvas_Animal, X, Y, d);
					break;
				case 3:
					Pig.Add (pCanvas_Animal, X, Y, d);
					break;
				case 4:
					Wolf.Add (pCanvas_Animal, X, Y, d);
					break;
				}

				// Hiệu ứng bụi khi con vật chạm đất.
				switch (d) {
				// Sideways landings offset the dust by type (cattle 15, sheep 8, others 12
				// pixels); up and down always use 12.
				case 1:
					Dust.Add (pCanvas_Ground, X, Y - 12);
					break;
				case 2:
					if		(theAnimalDrop.mType == 2) 	Dust.Add (pCanvas_Ground, X, Y - 15);
					else if (theAnimalDrop.mType == 1)	Dust.Add (pCanvas_Ground, X, Y - 8);
					else 								Dust.Add (pCanvas_Ground, X, Y - 12);
					break;
				case 4:
					if		(theAnimalDrop.mType == 2) 	Dust.Add (pCanvas_Ground, X, Y - 15);
					else if (theAnimalDrop.mType == 1)	Dust.Add (pCanvas_Ground, X, Y - 8);
					else 								Dust.Add (pCanvas_Ground, X, Y - 12);
					break;
				case 3:
					Dust.Add (pCanvas_Ground, X, Y - 12);
					break;
				}
				// An unknown type creates no animal but still gets dust and is freed.
				AnimalDrop.RemoveAndFree (theAnimalDrop);
			}
		}
	}
}
