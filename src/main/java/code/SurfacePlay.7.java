package code;

import HuiTwo2D.Sources.HTObject;
import HuiTwo2D.Sources.HTObjectList;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2UnixTime;
import Sources.Sound;
import Sources.SurfaceBasic;
import code.play.animal.Animal;
import code.play.animal.Wolf;
import code.play.objects.AnimalDrop;
import code.play.objects.Combo;
import code.play.objects.NumList;
import code.play.objects.PickUp;
import code.play.objects.PlusScore;
import code.play.objects.Spark;
import code.play.objects.StageProperty;
import code.play.objects.Traps;
import code.play.sources.CheckMission;
import code.play.sources.Heart;
import code.play.sources.ScoreAndMoney;
import code.system.SaveGame;

/**
 * Play surface logic: collisions between animals, traps catching wolves, spawning and pickup of
 * stage props, and the "mint of money" trail of coins laid cell by cell.
 */
public class SurfacePlay extends SurfaceBasic {

	/**
	 * Queue of NumList cell indices (row * 7 + column) still waiting to get a coin; entries are
	 * consumed from the front, one per interval.
	 */
	private HTObjectList pMintOfMoneyList;	
	private Definition.Cell	 mCell[ ][ ];	
	/**
	 * Wolves caught so far, capped at 4; it scales the score of the next catch.
	 */
	private int				 mCombo_Wolf;	
	
	//!< Object   
	private ScoreAndMoney	pScoreAndMoney;
	private Heart			pHeart;
	private CheckMission	pCheckMission;

	//!< Layer
	private long pCanvas_Animal; 
	private long pCanvas_Score;

	//!< Wait time
	private int mWaitTime_CreateStageProperty;
	private int mWaitTime_CreateMoney;
	private int mWaitTime_CreateMintOfMoney;
	
	//!< Sound
	private int pSound_ImpactBody;
	private int pSound_Pickup_Coins;
	private int pSound_Pickup_Other;
	
	//!< The time to create an object
	private final int  kCREATE_STAGE_PROPERTY_TIME;
	private final int  kCREATE_MIN_OF_MONEY_TIME;	
	private final int  kCREATE_MONEY_TIME;

	/*
	 * Cell index on the 7-column grid:
	 *   index      == row * 7 + column
	 *   row        == index / 7
	 *   column     == index % 7
	 */	
	
	private void __Collision_Normal() {
		Animal pAnimal;		
		// Each pair is visited twice, once as (A, B) and once as (B, A), so the response in
		// __Collision_DealWith runs from both sides.
		for (HTObject pObject = Animal.GetListNormal().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal = (Animal)pObject.obj;
			if (pAnimal.IsAllowCollision()) {
				__Collision_Normal(pAnimal);
			}
		}	
	}
	
	private void __Collision_Normal(Animal pAnimal1) {
		Animal pAnimal2;
		for (HTObject pObject = Animal.GetListNormal().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal2 = (Animal)pObject.obj;
			if (pAnimal1 == pAnimal2 || pAnimal2.IsAllowCollision() == false) continue;			
			if (ht2Arithmetic.HT_AC_RectHitsRectHaveResult(pAnimal2.mX, pAnimal2.mY, pAnimal2.mWidth, pAnimal2.mHeight, 
													   	   pAnimal1.mX, pAnimal1.mY, pAnimal1.mWidth, pAnimal1.mHeight) == true) {
				// Each push covers half the overlap, rounded up, plus one, so two pushes together
				// exceed it: an overlap width of 5 gives 4 per push, 8 in total.
				int OffsetX = (int)(Math.ceil(ht2Arithmetic.HT_AC_GetResultW() * 0.5f) + 1.0);
				int OffsetY = (int)(Math.ceil(ht2Arithmetic.HT_AC_GetResultH() * 0.5f) + 1.0);
				
				__Collision_DealWith(pAnimal1, pAnimal2, OffsetX, OffsetY);		
			}
		}
	}

	private void __Collision_Wolf() {
		Animal pAnimal;		
		for (HTObject pObject = Animal.GetListWolf().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal = (Animal)pObject.obj;
			if (pAnimal.IsAllowCollision()) {
				__Collision_Wolf(pAnimal);
			}
		}	
	}
	
	/**
	 * Wolves are tested only against the normal list; two wolves never collide here.
	 */
	private void __Collision_Wolf(Animal pAnimal1) {
		Animal pAnimal2;
		for (HTObject pObject = Animal.GetListNormal().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal2 = (Animal)pObject.obj;
			if (pAnimal1 == pAnimal2 || pAnimal2.IsAllowCollision() == false) continue;			
			if (ht2Arithmetic.HT_AC_RectHitsRectHaveResult(pAnimal2.mX, pAnimal2.mY, pAnimal2.mWidth, pAnimal2.mHeight, 
							                               pAnimal1.mX, pAnimal1.mY, pAnimal1.mWidth, pAnimal1.mHeight) == true) {
				int OffsetX = (int)(Math.ceil(ht2Arithmetic.HT_AC_GetResultW() * 0.5f) + 1.0);
				int OffsetY = (int)(Math.ceil(ht2Arithmetic.HT_AC_GetResultH() * 0.5f) + 1.0);
				
				__Collision_DealWith(pAnimal1, pAnimal2, OffsetX, OffsetY);		
			}
		}
	}
	
	/**
	 * Relies on the hit result left in ht2Arithmetic by the caller's rectangle test; no other hit
	 * test may run before Spark reads GetResultX/Y.
	 */
	private void __Collision_DealWith(Animal pAnimal1, Animal pAnimal2, int OffsetX, int OffsetY) {		
		boolean IsCollision = false;	
		byte Azimuth = __Collision_Relative_Position(pAnimal1, pAnimal2);
		
		// Cases that only push animals ahead do not count as an impact, so they add no spark,
		// sound or mission progress.
		switch (__Collision_Relative_Direction(pAnimal1, pAnimal2)) {		
			case 1:
				switch (Azimuth) {
					case 1: case 5: case 6:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 1.0f);
						// Animals with mStatus 2 are pushed but keep their direction.
						if (pAnimal1.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal1);
						}
						IsCollision = true;
						break;
					case 2: case 7: case 8:
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 1.0f);
						if  (pAnimal2.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal2);
						}
						IsCollision = true;
						break;
				}		
				break;
			case 2:
				switch (Azimuth) {
					case 1:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 1.0f);
						if  (pAnimal1.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal1);
						}
						if  (pAnimal2.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal2);
						}
						IsCollision = true;
						break;
					case 2:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 1.0f);
						break;
				}
				break;
			case 3:
				switch (Azimuth) {
					case 1: case 5:
						// The factor 2.0 is used where only one animal is moved, so that move
						// alone has to clear the overlap.
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 2.0f);
						if  (pAnimal1.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal1);
						}								
						IsCollision = true;
						break;
					case 2:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 2.0f);
						break;
					case 3:	
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 2.0f);
						break;
					case 4: case 8:
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 2.0f);
						if  (pAnimal2.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal2);
						}								
						IsCollision = true;
						break;
					case 6:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 1.0f);
						if  (pAnimal1.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal1);
						}
						if  (pAnimal2.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal2);
						}
						IsCollision = true;
						break;
					case 7:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 1.0f);
						break;
				}
				break;
			case 4:
				switch (Azimuth) {
					case 1: case 6:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 2.0f);
						if  (pAnimal1.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal1);
						}								
						IsCollision = true;
						break;
					case 2:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 2.0f);
						break;
					case 3: case 7:
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 2.0f);
						if  (pAnimal2.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal2);
						}								
						IsCollision = true;
						break;
					case 4:
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 2.0f);
						break;
					case 5:
						__Animal_GoBack(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoBack(pAnimal2, OffsetX, OffsetY, 1.0f);
						if  (pAnimal1.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal1);
						}
						if  (pAnimal2.mStatus != 2) {
							__Collision_ChangeDirection(pAnimal2);
						}
						IsCollision = true;
						break;
					case 8:
						__Animal_GoAhead(pAnimal1, OffsetX, OffsetY, 1.0f);
						__Animal_GoAhead(pAnimal2, OffsetX, OffsetY, 1.0f);
						break;
				}
				break;
		}	
		
		if (IsCollision) {
			Spark.Add(pCanvas_Animal, 
					  (int)ht2Arithmetic.HT_AC_GetResultX(), 
					  (int)ht2Arithmetic.HT_AC_GetResultY());

			pCheckMission.CheckAnimalCollision();	
			
			Sound.Play(pSound_ImpactBody, false);
		}
	}

	private void __Trap_Check() {
		Traps pTraps;
		// The next node is read before the body runs, so the walk does not depend on the current
		// node's link after it is processed.
		for (HTObject pObject = Traps.GetHead(); pObject != null;) {
			pTraps = (Traps)pObject;
			pObject = pObject.next;
			if (pTraps.IsAllowBite()) {
				__Trap_Wolf_On(pTraps);
			}
		}
	}
	
	private void __Trap_Wolf_On(Traps pTraps) {	
		Wolf pWolf;
		for (HTObject pObject = Animal.GetListWolf().pList.pHead; pObject != null;) {
			pWolf = (Wolf)pObject.obj;
			pObject = pObject.next;
		
			if (pWolf.IsAllowCollision()
			 && ht2Arithmetic.HT_AC_RectHitsRectHaveResult(pWolf.mX, pWolf.mY, pWolf.mWidth, pWolf.mHeight,
								    				   	   pTraps.mX, pTraps.mY, pTraps.mWidth, pTraps.mHeight) == true) {	
				int Score;
				// Score is 100 * (Level + 1) * (combo + 1); Level 2 with a full combo of 4 gives
				// 100 * 3 * 5 = 1500.
				Score  = 100;
				Score *= (SaveGame.Level + 1);

				// The combo label appears only from the second catch on, while mCombo_Wolf is
				// already above zero.
				if (mCombo_Wolf > 0) {
					Score *= (mCombo_Wolf + 1);
					Combo.Add(pCanvas_Score, 
							  (int)ht2Arithmetic.HT_AC_GetResultX() - PlusScore.GetOffsetX(Score),
							  (int)ht2Arithmetic.HT_AC_GetResultY() + 30);
				}
				
				__AddScore((int)ht2Arithmetic.HT_AC_GetResultX(), 
						   (int)ht2Arithmetic.HT_AC_GetResultY(), 
						   Score);
                
				mCombo_Wolf += 1;	
				if (mCombo_Wolf > 4) {
					mCombo_Wolf = 4;
				}
				
				Spark.Add(pCanvas_Animal, 
						  (int)ht2Arithmetic.HT_AC_GetResultX(), 
						  (int)ht2Arithmetic.HT_AC_GetResultY());
				
				pWolf.SetDeath();
				pTraps.SetBite();
				
				pCheckMission.CheckCatchWolf();
				// A trap takes at most one wolf per check.
				break;
			}
		}
	}	
	
	private void __StageProperty_Work() {		
		__StageProperty_Create();		
		__StageProperty_PickUp();
	}

	private void __StageProperty_Create() {
		if (StageProperty.GetListNormal().Count() <= 0) {
			// The timer is reset only when a free cell is found; otherwise the spawn is retried on
			// the next tick.
			if (mWaitTime_CreateStageProperty <= 0) {	
				Definition.Cell pCell = __FindRandomEmptyCell(0, 6, 0, 7, (byte)(0x01 | 0x02 | 0x04 | 0x08 | 0x10));
				if (pCell != null) {
					mWaitTime_CreateStageProperty = kCREATE_STAGE_PROPERTY_TIME;			
					
					// Pick one of types 3, 5, 4 at random
					int Type = 1;
					// The custom sequence is shared state, so it is cleared before filling and
					// after reading.
					ht2UnixTime.HT_UT_CustomSequenceClean();
					ht2UnixTime.HT_UT_CustomSequenceAddNum(3);
					ht2UnixTime.HT_UT_CustomSequenceAddNum(5);
					ht2UnixTime.HT_UT_CustomSequenceAddNum(4);
					ht2UnixTime.HT_UT_CustomSequence();
					ht2UnixTime.HT_UT_CustomSequenceSeekHead();
					if (ht2UnixTime.HT_UT_CustomSequenceIsEOF() != 1) {
						Type = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
					}
					ht2UnixTime.HT_UT_CustomSequenceClean();
					
					StageProperty.Add(pCanvas_Animal, (byte)Type, pCell.x, pCell.y, (byte)1, false);
				}
			} else {	
				mWaitTime_CreateStageProperty--;
			}
		}
		
		// Up to Level_MoreMoney + 2 coins can exist, because a coin is still added when the count
		// equals Level_MoreMoney + 1. With Level_MoreMoney 0 that is 2.
		if (StageProperty.GetListMoney().Count() <= SaveGame.Level_MoreMoney + 1) {
			if (mWaitTime_CreateMoney <= 0) {
				Definition.Cell pCell = __FindRandomEmptyCell(0, 6, 0, 7, (byte)(0x01 | 0x02 | 0x04 | 0x08 | 0x10));
				if (pCell != null) {	 
					mWaitTime_CreateMoney = kCREATE_MONEY_TIME;
				
					int Type = 1;		
					if (ht2UnixTime.HT_UT_Random(1, 5) == 1) {
						Type = 2;					
					}									
				
					StageProperty.Add(pCanvas_Animal, (byte)Type, pCell.x, pCell.y, (byte)2, false);
				}
			} else {	
				mWaitTime_CreateMoney--;
			}
		}
		
		if (pMintOfMoneyList.Count() <= 0) {
			if (mWaitTime_CreateMintOfMoney <= 0) {
				if (AnimalDrop.GetHead() != null) {
					AnimalDrop pAnimalDrop;
					pAnimalDrop = (AnimalDrop)AnimalDrop.GetHead();
					
					if (pAnimalDrop.mType != 4) {
						// Exact equality, so a trail starts only on a tick when the first drop
						// sits exactly 53 below the screen top.
						if (ht2Game.HT_GetY(pAnimalDrop.pLayer) == (ht2Game.HT_ScreenTop() + 53)) {	
							// The wait is reset even if __FindCell returns null, so a failed start
							// still costs one interval.
							mWaitTime_CreateMintOfMoney = (int)(30.0f * Definition.kSPEED_HALVE);
							
							int x = pAnimalDrop.mCreateX;
							int y = pAnimalDrop.mCreateY;
							
							Definition.Cell pCell = __FindCell(x, y);
							if (pCell != null) {
								__MintOfMoney_Create(pCell);
							}
						}
					}
				}
			} else {	
				mWaitTime_CreateMintOfMoney--;
			}
		} else {
			if (mWaitTime_CreateMintOfMoney <= 0) {
				mWaitTime_CreateMintOfMoney = (int)(30.0f * Definition.kSPEED_HALVE);			
				// Pops the front index. The coin is skipped if the cell is occupied, but the index
				// is removed either way.
				NumList pNumList = (NumList)pMintOfMoneyList.MoveToFirst();
				if (pNumList != null) {
					int i = pNumList.mNum / 7;
					int j = pNumList.mNum % 7;		
					Definition.Cell pCell = mCell[i][j];
					if (__Check_Cell_IsEmpty(pCell, (byte)(0x04 | 0x08 | 0x10))) {				 		
						int Type = 1;

						StageProperty.Add(pCanvas_Animal, (byte)Type, pCell.x, pCell.y, (byte)2, true);
					}
					pMintOfMoneyList.Remove(pNumList);
				}
			} else {	
				mWaitTime_CreateMintOfMoney--;
			}
			
			if (pMintOfMoneyList.Count() <= 0) {				
				// A high Level_MoreMoney can drive this to zero or below, which the <= 0 check
				// treats as no wait.
				mWaitTime_CreateMintOfMoney = (int)(kCREATE_MIN_OF_MONEY_TIME - SaveGame.Level_MoreMoney * 60 * Definition.kSPEED_HALVE);
			}
		}
	}
	
	private void __StageProperty_PickUp() {		
		StageProperty pStageProperty;
		
		// Entries are removed while walking the list. MoveToNext has already advanced past the
		// current one before RemoveAndFree.
		StageProperty.GetListAll().MoveToFirst();
		while (StageProperty.GetListAll().IsEOF() == false) {
			pStageProperty = (StageProperty)StageProperty.GetListAll().MoveToNext();
			
			boolean IsPickUp = false;
			
			if (IsPickUp == false) {
				if (__StageProperty_PickUp_Animal(pStageProperty)) {
					IsPickUp = true;
				}				
			}
			
			if (IsPickUp) {
				if (pStageProperty.mType == 1) {
					pScoreAndMoney.AddMoney(1L);
					Sound.Play(pSound_Pickup_Coins, false);
					pCheckMission.CheckPickupCoin(pScoreAndMoney.GetMoney());
				} else if (pStageProperty.mType == 2) {
					pScoreAndMoney.AddMoney(5L);
					Sound.Play(pSound_Pickup_Coins, false);	
					pCheckMission.CheckPickupCoin(pScoreAndMoney.GetMoney());							
				} else if (pStageProperty.mType == 3) {
					pScoreAndMoney.AddMoney(10L);
					Sound.Play(pSound_Pickup_Coins, false);
					pCheckMission.CheckPickupCoin(pScoreAndMoney.GetMoney());							
				} else if (pStageProperty.mType == 4) {
					__Show_Fence();					
					Sound.Play(pSound_Pickup_Other, false);
					pCheckMission.CheckPickupFence();										
				} else if (pStageProperty.mType == 5) {							
					pHeart.HealHeart();				
					Sound.Play(pSound_Pickup_Other, false);
					pCheckMission.CheckPickupHeart();										
				}
			
				long pLayer;
				// The pickup effect reads mType and the layer position, so it must be built before
				// RemoveAndFree.
				pLayer = StageProperty.CreateLayer(pCanvas_Score, pStageProperty.mType);	
				PickUp.Add(pCanvas_Score, pLayer,
						   (int)ht2Game.HT_GetX(pStageProperty.pLayer),
						   (int)ht2Game.HT_GetY(pStageProperty.pLayer));
			
				StageProperty.RemoveAndFree(pStageProperty);			
			} 
		}	
	}
		
	private boolean __StageProperty_PickUp_Animal(StageProperty pStageProperty) {
		Animal pAnimal;
		for (HTObject pObject = Animal.GetListAll().pList.pHead; pObject != null; pObject = pObject.next) {
			pAnimal = (Animal)pObject.obj;				
			
			if (ht2Arithmetic.HT_AC_RectHitsRect(pAnimal.mX, pAnimal.mY, pAnimal.mWidth, pAnimal.mHeight,
											     pStageProperty.mX, pStageProperty.mY, pStageProperty.mWidth, pStageProperty.mHeight) == true) {
				return true;
			}
		}	
		return false;
	}
	
	/**
	 * Returns 1 for up, 2 for left, 3 for down and 4 for right, picked at random among the allowed
	 * moves that stay inside rows 0-5 and columns 0-6. Returns 0 only if none is allowed.
	 */
	private byte __MintOfMoney_Find_Direction(int current, boolean IsCheckTop, boolean IsCheckBottom, boolean IsCheckLeft, boolean IsCheckRight) {
		byte direction = 0;
		int  vertical   = current / 7;
		int  horizontal = current % 7;							 
					
		ht2UnixTime.HT_UT_CustomSequenceClean();			
		if (IsCheckTop && vertical > 0) {
			ht2UnixTime.HT_UT_CustomSequenceAddNum(1);
		}
		if (IsCheckBottom && vertical < 5) {
			ht2UnixTime.HT_UT_CustomSequenceAddNum(3);
		}
		if (IsCheckLeft && horizontal > 0) {
			ht2UnixTime.HT_UT_CustomSequenceAddNum(2);
		}
		if (IsCheckRight && horizontal < 6) {
			ht2UnixTime.HT_UT_CustomSequenceAddNum(4);
		}
					
		ht2UnixTime.HT_UT_CustomSequence();
		ht2UnixTime.HT_UT_CustomSequenceSeekHead();
		if (ht2UnixTime.HT_UT_CustomSequenceIsEOF() != 1) {
			direction = (byte)ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
		}
		ht2UnixTime.HT_UT_CustomSequenceClean();				
		return direction;
	}
	
	/**
	 * The upper bound is the number of cells left toward that edge, so a run stays on the grid.
	 * From row 2, going up allows at most 2 steps.
	 */
	private int  __MintOfMoney_Step(int current, byte direction) {
		int step = 0;
		switch (direction) {
			case 1: {
				int vertical = current / 7;
				step = ht2UnixTime.HT_UT_Random(1, vertical);
				break;	
			}
			case 2: {
				int horizontal = current % 7;
				step = ht2UnixTime.HT_UT_Random(1, horizontal);
				break;	
			}
			case 3: {
				int vertical = current / 7;
				step = ht2UnixTime.HT_UT_Random(1, 5 - vertical);
				break;	
			}
			case 4: {
				int horizontal = current % 7;
				step = ht2UnixTime.HT_UT_Random(1, 6 - horizontal);
				break;	
			}
		}
		return step ;
	}
	
	/**
	 * Lays a trail of 8 + ceil(Level_MoreMoney / 2) cells: the start cell, then straight runs of
	 * random length. Level_MoreMoney 3 gives 8 + 2 = 10 cells.
	 */
	private void __MintOfMoney_Create(Definition.Cell pCell) {
		// Random start, overridden by the given cell when there is one.
		int current = ht2UnixTime.HT_UT_Random(0, 41);
		if (pCell != null) {
			current = pCell.index;
		}
		
		int amount = (int)(8 + Math.ceil(SaveGame.Level_MoreMoney * 0.5f));
		if (amount > 0) {
			NumList pNumList = NumList.Add(current);
			pMintOfMoneyList.Add(pNumList);			
			amount --;
		}		
		
		int  step;
		byte direction = __MintOfMoney_Find_Direction(current, true, true, true, true);
		step = __MintOfMoney_Step(current, direction);
		
		NumList pNumList;
		while (amount > 0) {
			if (amount > step) {
				amount -= step;
			} else {
				// The last run is cut short so the total is exact.
				step   = amount;
				amount = 0;
			}
			
			while (step > 0) {
				step--;
				switch (direction) {
					case 1: 
						current -= 7;
						
						pNumList = NumList.Add(current);
						pMintOfMoneyList.Add(pNumList);
						break;
					case 2: 
						current -= 1;
						
						pNumList = NumList.Add(current);
						pMintOfMoneyList.Add(pNumList);
						break;
					case 3: 
						current += 7;
						
						pNumList = NumList.Add(current);
						pMintOfMoneyList.Add(pNumList);
						break;
					case 4: 
						current += 1;
						
						pNumList = NumList.Add(current);
						pMintOfMoneyList.Add(pNumList);
						break;
				}
			}		
			// Each turn is perpendicular to the last run. With at least two rows and two columns,
			// one side is always open, so the direction never becomes 0 and the loop keeps
			// shrinking amount.
			if (amount > 0) {
				switch (direction) {
					case 1: 
						direction = __MintOfMoney_Find_Direction(current, false, false, true, true);
						step = __MintOfMoney_Step(current, direction);							
						break;
					case 2: 
						direction = __MintOfMoney_Find_Direction(current, true, true, false, false);
						step = __MintOfMoney_Step(current, direction);						
						break;
					case 3: 
						direction = __MintOfMoney_Find_Direction(current, false, false, true, true);
						step = __MintOfMoney_Step(current, direction);							
						break;
					case 4: 
						direction = __MintOfMoney_Find_Direction(current, true, true, false, false);
						step = __MintOfMoney_Step(current, direction);						
						break;
				}			
			}
		}
	}
	
}
