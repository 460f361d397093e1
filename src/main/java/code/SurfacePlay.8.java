package code;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.ht2Game;
import Sources.Sound;
import Sources.SurfaceBasic;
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
import code.play.objects.UFOCatch;
import code.play.sources.AnimalIndicate;
import code.play.sources.Clock;
import code.play.sources.Dialog;
import code.play.sources.Fence;
import code.play.sources.Heart;
import code.play.sources.Help;
import code.play.sources.House;
import code.play.sources.ItemBar;
import code.play.sources.ScoreAndMoney;
import code.system.SaveGame;

public class SurfacePlay extends SurfaceBasic {
	
	private final int kCREATE_ANIMAL_TIME_MAX;
	private final int kCREATE_MONEY_TIME;
	private final int kWAITTIME_TIME_SLOWLY;
	private final int kWAITTIME_TIME_SLOWLY_EACH;
	
	
	private byte mMainStatus;
	
	
	private byte mTutorialsStatus;
	private byte mFingerStatus;
	
	private int mWaitTime_CreateAnimal;
	private int mWaitTime_CreateMoney;
	private int mWaitTime_Tutorial;
	private int mWaitTime_GameOver;

	private boolean mIsDoubleScore;
	private int mWaitTime_DoubleScore;
	
	private boolean mIsTimeSlowly;
	private int mWaitTime_TimeSlowly;
	
	private long pCanvas_Animal;
	private long pCanvas_Score;

	private House pHouse;
	private Fence pFence;
	private long pLayer_Shape_Black;
	private long pLayer_Tutorials_Arrows;
	private long pLayer_Tutorials_Finger;
	private Clock pClock;
	private ScoreAndMoney pScoreAndMoney;
	private Heart pHeart;
	private Help pHelp;
	private AnimalIndicate pAnimalIndicate;
	private ItemBar pItemBar;
	private Dialog pDialog;
	private long pLayer_Pause;
	
	
	private Definition.Cell mCell[][];
	private Definition.Cell pCell_Bridge_Top;
	private Definition.Cell pCell_Bridge_Left;
	private Definition.Cell pCell_Bridge_Right;

	private long pLayer_UFO;
	
	
	
	private void __UFO_Catch_Animal() {
		// 2 is also the value this file writes to stop an animation, so this waits until the UFO's
		// move is no longer running. Every animal in the list is then taken.
		if(ht2Game.HT_GetAnimMoveActive(pLayer_UFO) == 2 && Animal.GetListAll().Count() > 0) {
			HTObject pObject = Animal.GetListAll().pList.pHead;
			while(pObject != null) {
				Animal pAnimal = (Animal)pObject.obj;
				// The next node is read before __Animal_Remove, so removing the current animal
				// does not break the walk through the list.
				pObject = pObject.next;
				
				int vX = (int)ht2Game.HT_GetX(pAnimal.pLayer);
				int vY = (int)ht2Game.HT_GetY(pAnimal.pLayer);
				byte vDirection = pAnimal.mDirection;
				// -1 marks an unknown type. Such an animal gets no UFOCatch effect but is still
				// removed below.
				long pLayer = -1;
				
				switch (pAnimal.mType) {
				case 1://绵羊
					pLayer = Sheep.CreateLayer(pCanvas_Animal, vX, vY, vDirection);
					break;
				case 2://奶牛
					pLayer = Cattle.CreateLayer(pCanvas_Animal, vX, vY, vDirection);
					break;
				case 3://猪
					pLayer = Pig.CreateLayer(pCanvas_Animal, vX, vY, vDirection);
					break;
				case 4://狼
					pLayer = Wolf.CreateLayer(pCanvas_Animal, vX, vY, vDirection);
					break;
				default:
					break;
				}
				
				
				if(pLayer != -1) {
					UFOCatch.Add(pCanvas_Animal, pLayer, (int)ht2Game.HT_GetX(pAnimal.pLayer), (int)ht2Game.HT_GetY(pAnimal.pLayer));
				}
				
				
				
				__Animal_Remove(pAnimal);
			}
		}
	}
	
	
	
	
	
	
	/**
	 * Tutorial state machine, advanced once per call. No case handles 4, so this method never
	 * leaves state 4 on its own. State 9 ends the tutorial and hands control back with mMainStatus
	 * = 1.
	 */
	private void __Tutorials_Work() {
		switch (mTutorialsStatus) {
		case 1://创建羊
			if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top)) {
				Definition.Cell pCell = mCell[2][3];
				byte vDirection = 3;
				
				long pLayer = Sheep.CreateLayer(pCanvas_Animal, pCell.x, ht2Game.HT_ScreenTop() + 53, vDirection);
				
				AnimalDrop.Add(pCanvas_Animal, pLayer, (byte) 1, vDirection, pCell.x, pCell.y);
				
				mWaitTime_CreateAnimal = kCREATE_ANIMAL_TIME_MAX;
				// Waits are tick counts scaled by kSPEED_HALVE and truncated by the int cast.
				mWaitTime_Tutorial = (int)(10 * Definition.kSPEED_HALVE);
				
				mTutorialsStatus = 2;
			}
			break;
		case 2://羊出现完毕
			// Waits until the dropped sheep has landed and joined the animal list.
			if(Animal.GetListAll().Count() > 0) {
				if(mWaitTime_Tutorial <= 0) {
					Definition.Cell pCell = mCell[1][3];
					StageProperty.Add(pCanvas_Animal, (byte) 1, pCell.x, pCell.y, (byte) 2, false);
					pCell = mCell[0][3];
					StageProperty.Add(pCanvas_Animal, (byte) 1, pCell.x, pCell.y, (byte) 2, false);
					
					mWaitTime_CreateMoney = kCREATE_MONEY_TIME;
					mWaitTime_Tutorial = (int)(40 * Definition.kSPEED_HALVE);
					mTutorialsStatus = 3;
				}
				else {
					mWaitTime_Tutorial--;
				}
			}
			break;
		case 3://创建钱
			// The countdown holds while either the animal or the money is missing.
			if(Animal.GetListAll().Count() > 0 && StageProperty.GetListMoney().Count() > 0) {
				if(mWaitTime_Tutorial <= 0) {
					ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
					ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.3f);
					
					ht2Game.HT_SetVisible(pLayer_Tutorials_Arrows, true);
					Animal pAnimal = (Animal)Animal.GetListAll().MoveToFirst();
					ht2Game.HT_SetPosition(pLayer_Tutorials_Arrows, pAnimal.mX, pAnimal.mY + 67);
					
					ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, true);
					ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, pAnimal.mX + 80, pAnimal.mY + 81);
					// The finger starts transparent. Case 5 waits for its alpha animation to
					// report 2 before the loop begins.
					ht2Game.HT_SetAlpha(pLayer_Tutorials_Finger, 0.0f);
					
					mFingerStatus = 1;
					
					mWaitTime_Tutorial = (int)(10 * Definition.kSPEED_HALVE);
					pHelp.Show(0.3f);
					mTutorialsStatus = 4;
				}
				else {
					mWaitTime_Tutorial--;
				}
			}
			break;
		case 5://手指点击
			switch (mFingerStatus) {
			case 1://显示、等待
				if(ht2Game.HT_GetAnimAlphaActive(pLayer_Tutorials_Finger) == 2) {
					if(mWaitTime_Tutorial <= 0) {
						Animal pAnimal = (Animal)Animal.GetListAll().MoveToFirst();
						ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, pAnimal.mX + 80, pAnimal.mY + 81);
						
						ht2Game.HT_SetScale(pLayer_Tutorials_Finger, 1.5f, 1.5f);
						ht2Game.HT_SetAlpha(pLayer_Tutorials_Finger, 0);
						
						ht2Game.HT_AnimateScale(pLayer_Tutorials_Finger, 1.5f, 1.5f, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, 0);
						ht2Game.HT_AnimateAlpha(pLayer_Tutorials_Finger, 0, 1.0f, 10, Definition.kANIMATION_SPEED_1, 0);
						
						mFingerStatus = 2;
					}
					else {
						mWaitTime_Tutorial--;
					}
				}
				break;
			case 2://向下移动
				if(ht2Game.HT_GetAnimAlphaActive(pLayer_Tutorials_Finger) == 2) {
					ht2Game.HT_AnimateMove(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pLayer_Tutorials_Finger), ht2Game.HT_GetY(pLayer_Tutorials_Finger), ht2Game.HT_GetX(pLayer_Tutorials_Finger), ht2Game.HT_GetY(pLayer_Tutorials_Finger) + 130, 15, Definition.kANIMATION_SPEED_1, 1);
					mFingerStatus = 3;
				}
				break;
			case 3://向上移动
				if(ht2Game.HT_GetAnimMoveActive(pLayer_Tutorials_Finger) == 2) {
					ht2Game.HT_AnimateScale(pLayer_Tutorials_Finger, 1.0f, 1.0f, 1.2f, 1.2f, 5, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateAlpha(pLayer_Tutorials_Finger, 1.0f, 0, 5, Definition.kANIMATION_SPEED_1, 0);
					
					// Loops 1 -> 2 -> 3 -> 1 until the state changes, pausing 60 * kSPEED_HALVE
					// ticks between presses.
					mWaitTime_Tutorial = (int)(60 * Definition.kSPEED_HALVE);
					mFingerStatus = 1;
				}
				break;
			default:
				break;
			}
			break;
		case 6://全览
			// Animations are stopped before hiding, so none is still running when the finger is
			// shown again in state 7.
			ht2Game.HT_SetAnimAlphaActive(pLayer_Tutorials_Finger, (byte) 2);
			ht2Game.HT_SetAnimScaleActive(pLayer_Tutorials_Finger, (byte) 2);
			ht2Game.HT_SetAnimMoveActive(pLayer_Tutorials_Finger, (byte) 2);
			
			ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
			ht2Game.HT_SetVisible(pLayer_Tutorials_Arrows, false);
			ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, false);
			
			mWaitTime_CreateAnimal = kCREATE_ANIMAL_TIME_MAX;
			mWaitTime_Tutorial = (int)(180 * Definition.kSPEED_HALVE);
			mTutorialsStatus = 7;
			break;
		case 7://全览完毕
			if(mWaitTime_Tutorial <= 0) {
				// Everything paused here must be resumed in state 9. Keep the two lists matched or
				// an object type stays frozen after the tutorial.
				Animal.Pause();
				AnimalDrop.Pause();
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
				
				pItemBar.Show();
				
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				
				ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, true);
				ht2Game.HT_SetRotate(pLayer_Tutorials_Finger, -135.0f);
				ht2Game.HT_SetAlpha(pLayer_Tutorials_Finger, 0.0f);
				
				// The finger sits 120 above the fence item and bobs between -120 and -100 in
				// states 2 and 3.
				ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 - 10);
				
				mWaitTime_Tutorial = (int)(30 * Definition.kSPEED_HALVE);
				mFingerStatus = 1;
				mTutorialsStatus = 8;
			}
			else {
				mWaitTime_Tutorial--;
			}
			break;
		case 8:
			switch (mFingerStatus) {
			case 1://等待
				if(mWaitTime_Tutorial <= 0) {
					ht2Game.HT_SetAlpha(pLayer_Tutorials_Finger, 1.0f);
					mFingerStatus = 2;
				}
				else {
					mWaitTime_Tutorial--;
				}
				break;
			case 2://向下移动
				if(ht2Game.HT_GetAnimMoveActive(pLayer_Tutorials_Finger) == 2) {
					// mWaitTime_Tutorial is already 0 when state 1 ends and is not reset here.
					// States 2 and 3 therefore alternate as soon as each move finishes.
					if(mWaitTime_Tutorial <= 0) {
						ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 - 10);
						
						ht2Game.HT_AnimateMoveTo(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 + 10, 10, Definition.kANIMATION_SPEED_1, 1);
						ht2Game.HT_AnimateScale(pLayer_Tutorials_Finger, 1.2f, 1.2f, 1.0f, 1.0f, 10, Definition.kANIMATION_SPEED_1, 1);
						
						mFingerStatus = 3;
					}
					else {
						mWaitTime_Tutorial--;
					}
				}
					break;
			case 3://向上移动
					if(ht2Game.HT_GetAnimMoveActive(pLayer_Tutorials_Finger) == 2) {
						if(mWaitTime_Tutorial <= 0) {
							ht2Game.HT_SetPosition(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 + 10);
							
							ht2Game.HT_AnimateMoveTo(pLayer_Tutorials_Finger, ht2Game.HT_GetX(pItemBar.pLayer_Item_Fence_Color), ht2Game.HT_GetY(pItemBar.pLayer_Item_Fence_Color) - 110 - 10, 10, Definition.kANIMATION_SPEED_1, 1);
							ht2Game.HT_AnimateScale(pLayer_Tutorials_Finger, 1.0f, 1.0f, 1.2f, 1.2f, 10, Definition.kANIMATION_SPEED_1, 0);
							
							mFingerStatus = 2;
						}
						else {
							mWaitTime_Tutorial--;
						}
					}
					
					break;
			default:
				break;
			}
			break;
		case 9:
			Animal.Resume();
			AnimalDrop.Resume();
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
			
			
			ht2Game.HT_SetAnimAlphaActive(pLayer_Tutorials_Finger, (byte) 2);
			ht2Game.HT_SetAnimScaleActive(pLayer_Tutorials_Finger, (byte) 2);
			ht2Game.HT_SetAnimMoveActive(pLayer_Tutorials_Finger, (byte) 2);
			
			ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
			ht2Game.HT_SetVisible(pLayer_Tutorials_Finger, false);
			ht2Game.HT_SetVisible(pLayer_Pause, true);
			
			// Clears the tutorial flag, so SaveGame no longer reports the tutorial as pending.
			SaveGame.IsTutorials = false;
			
			mMainStatus = 1;
			break;
		default:
			break;
		}
	}
	
	
	
	private void __LostHeart_Work() {
		HTObject pObject = LoseHeart.GetHead();
		while(pObject != null) {
			LoseHeart pLoseHeart = (LoseHeart)pObject;
			// The next node is saved first because RemoveAndFree drops the current entry from the
			// list being walked.
			pObject = pObject.next;
			
			if(ht2Game.HT_GetAnimMoveActive(pLoseHeart.pLayer) == 2) {
				float vScale = ht2Game.HT_GetScaleX(pLoseHeart.pLayer);
				// The break effect is offset by the heart's scale. At scale 0.5 it starts 4 left
				// and 2 up, truncated toward zero by the int cast.
				int vX = (int)(ht2Game.HT_GetX(pLoseHeart.pLayer) - 8 * vScale);
				int vY = (int)(ht2Game.HT_GetY(pLoseHeart.pLayer) - 4 * vScale);
				
				Heartbreak.Add(pCanvas_Score, vX, vY, vScale);
				
				LoseHeart.RemoveAndFree(pLoseHeart);
			}
		}
	}
	
	
	
	
	private void __DoubleScore_Work() {
		if(mIsDoubleScore) {
			// The lights are re-shown on every call while the bonus lasts.
			pHouse.Show_Light_Top();
			pHouse.Show_Light_Left();
			pHouse.Show_Light_Right();
			
			// The bonus ends on the call after the counter reaches 0, one call later than its
			// starting value.
			if(mWaitTime_DoubleScore <= 0) {
				pHouse.Hide_Light_Top();
				pHouse.Hide_Light_Left();
				pHouse.Hide_Light_Right();
				
				// The multiplier returns to its base of 1 + Level. For example, level 2 gives 3.
				pScoreAndMoney.SetMultiplier(1 + SaveGame.Level);
				mIsDoubleScore = false;
			}
			else {
				mWaitTime_DoubleScore--;
			}
		}
	}
	
	
	private void __TimeSlowly_Work() {
		if(mIsTimeSlowly) {
			// Full duration is the base plus one step per level. For example, a base of 300, a
			// step of 60 and level 2 give 420, and 210 frames left shows 0.5 on the clock. The
			// float divisor keeps the ratio from truncating to 0.
			float vWaitTime = kWAITTIME_TIME_SLOWLY + SaveGame.Level_TimeSlowly * kWAITTIME_TIME_SLOWLY_EACH;
			pClock.SetUpTime(mWaitTime_TimeSlowly * 1.0f / vWaitTime);
			
			
			if(mWaitTime_TimeSlowly <= 0) {
				mIsTimeSlowly = false;
				
				Animal.SetTimeSlowly(mIsTimeSlowly);
				pClock.Hide();
			}
			else {
				mWaitTime_TimeSlowly--;
			}
		}
	}
	
	
	private void __Check_GameOver_Work() {
		// Game over waits until every Heartbreak effect has finished, so the last break animation
		// plays out. It then waits a further mWaitTime_GameOver calls.
		if(pHeart.mCurrentHeart <= 0 && Heartbreak.Count() <= 0) {
			if(mWaitTime_GameOver <= 0) {
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.0f);
				ht2Game.HT_AnimateAlpha(pLayer_Shape_Black, 0.0f, 0.7f, 10, Definition.kANIMATION_SPEED_1, 0);
				
				pDialog.ShowOver();
				
				pScoreAndMoney.SetMoneyHide(true);
				
				Sound.allPause();
				mMainStatus = 6;
			}
			else {
				mWaitTime_GameOver--;
			}
		}
	}
	
	
	
	
	
	/**
	 * Each side counts down on its own while its bridge is hidden. At 60 or fewer ticks left its
	 * fence is hidden once, guarded by the show flag, and at 0 the house appears.
	 */
	private void __Show_House_Work() {
		if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top) == false) {
			if(pHouse.mWaitTime_Top <= 0) {
				pAnimalIndicate.Show((byte) 0);
				pHouse.mLevel_Top = 0;
				pHouse.Show_Top();
			}
			else {
				pHouse.mWaitTime_Top--;
				if(pHouse.mWaitTime_Top <= 60 && pHouse.mIsHouseShow_Top == false) {
					pHouse.mIsHouseShow_Top = true;
					
					if(pCell_Bridge_Top != null) {
						// Cell index counts 7 per row. The top bridge takes the column (index % 7)
						// and the side bridges take the row (index / 7). For example, index 16
						// gives column 2 and row 2.
						int vWay = pCell_Bridge_Top.index % 7;
						pFence.SetHideTop(vWay);
					}
				}
			}
		}
		
		if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Left) == false) {
			if(pHouse.mWaitTime_Left <= 0) {
				pAnimalIndicate.Show((byte) 1);
				
				// Only the side houses drop a designated animal, and not in ballistic mode.
				if(!Definition.mIsGoBallisticMode) {
					__AnimalDrop_DesignateCreate(House.GetTypeLeft());
				}
				
				pHouse.mLevel_Left = 0;
				pHouse.Show_Left();
			}
			else {
				pHouse.mWaitTime_Left--;
				
				if(pHouse.mWaitTime_Left <= 60 && pHouse.mIsHouseShow_Left == false) {
					pHouse.mIsHouseShow_Left = true;
					
					if(pCell_Bridge_Left != null) {
						int vWay = pCell_Bridge_Left.index / 7;
						pFence.SetHideLeft(vWay);
					}
				}
			}
		}
		
		if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right) == false) {
			if(pHouse.mWaitTime_Right <= 0) {
				pAnimalIndicate.Show((byte) 2);
				
				if(!Definition.mIsGoBallisticMode) {
					__AnimalDrop_DesignateCreate(House.GetTypeRight());
				}
				
				pHouse.mLevel_Right = 0;
				pHouse.Show_Right();
			}
			else {
				pHouse.mWaitTime_Right--;
				
				if(pHouse.mWaitTime_Right <= 60 && pHouse.mIsHouseShow_Right == false) {
					pHouse.mIsHouseShow_Right = true;
					
					if(pCell_Bridge_Right != null) {
						int vWay = pCell_Bridge_Right.index / 7;
						pFence.SetHideRight(vWay);
					}
				}
			}
		}
	}
	
	
	
	
	
}
