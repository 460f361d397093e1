package code;
import HuiTwo2D.ht2Arithmetic;
import HuiTwo2D.ht2Game;
import HuiTwo2D.ht2UnixTime;
import Sources.Sound;
import Sources.SurfaceBasic;
import code.play.animal.Animal;
import code.play.animal.Cattle;
import code.play.animal.Pig;
import code.play.animal.Sheep;
import code.play.objects.AnimalDrop;
import code.play.objects.Arrows;
import code.play.objects.Combo;
import code.play.objects.Glitter;
import code.play.objects.LoseHeart;
import code.play.objects.PlusScore;
import code.play.objects.Traps;
import code.play.sources.AnimalIndicate;
import code.play.sources.CheckMission;
import code.play.sources.House;
import code.system.SaveGame;

public class SurfacePlay extends SurfaceBasic
{
	private House		pHouse;
	private AnimalIndicate	pAnimalIndicate;

	//动物生成
	private int		mCreateAnimalTime;
	/**
	 * Reset to mCreateAnimalTime whenever a spawn cell is found.
	 */
	private int		mWaitTime_CreateAnimal;

	//大门操作
	private int		mCombo_Wolf;
	/**
	 * Consecutive wrong-animal entries per door. A hint shows at 2 and the counter resets.
	 */
	private int		mEnterDoor_Error_Top;
	private int		mEnterDoor_Error_Left;
	private int		mEnterDoor_Error_Right;

	//触屏移动
	private Animal		pCurrentTouch_Animal;

	//场景动画
	private long		pCanvas_Ground;
	private long		pCanvas_Animal;
	private long		pCanvas_Score;

	//音效
	private int		pSound_ChangeDirection;

	//检测任务
	private CheckMission	pCheckMission;

	//常量
	private final int	kWAITTIME_DOOR_CLOSE;				//门参数
	private final float	kWAITTIME_DOOR_CLOSE_EACH;

	/*
	 * 进入大门
	 * */
	private void __Animal_EnterDoor()
	{
		Animal mAnimal=null;
		int mAnimalX;
		int mAnimalY;
		int mScore;

		Animal.GetListAll().MoveToFirst();
		while(!Animal.GetListAll().IsEOF())
		{
			mAnimal=(Animal)Animal.GetListAll().MoveToNext();

			mAnimalX=(int)mAnimal.GetLocationX();
			mAnimalY=(int)mAnimal.GetLocationY();

			//top
			if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top)&&
				ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Top.x, pHouse.mCell_Bridge_Top.y, pHouse.mCell_Bridge_Top.width, pHouse.mCell_Bridge_Top.height, mAnimalX, mAnimalY))
			{
				if(ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Door_Top.x, pHouse.mCell_Door_Top.y, pHouse.mCell_Door_Top.width, pHouse.mCell_Door_Top.height, mAnimalX, mAnimalY))
				{
					if(mAnimal.mType==House.GetTypeTop())
					{
						mScore=0;
						// Base score by house level: 0 gives 1, 1 gives 10, 2 gives 100, and any
						// other level gives 0. Example: level 1, SaveGame.Level 2, combo 3 gives
						// 10*3*4=120.
						switch(pHouse.mLevel_Top)
						{
							case 0:
								mScore=1;
							break;

							case 1:
								mScore=10;
							break;

							case 2:
								mScore=100;
							break;
						}
						mScore*=SaveGame.Level+1;					//等级加成
						if(pHouse.mCombo_Top>0)
						{
							pCheckMission.CheckCombo(pHouse.mCombo_Top);
							mScore*=pHouse.mCombo_Top+1;				//波数加成
							Combo.Add(pCanvas_Score, pHouse.mCell_Door_Top.x-PlusScore.GetOffsetX(mScore), pHouse.mCell_Door_Top.y+30);
						}
						__AddScore(pHouse.mCell_Door_Top.x, pHouse.mCell_Door_Top.y, mScore);		//add score

						//开门
						pHouse.OpenDoor_Top((int)(kWAITTIME_DOOR_CLOSE+SaveGame.Level_Combo_Time*kWAITTIME_DOOR_CLOSE_EACH));

						//处理EXP
						pHouse.mEXP_Top++;
						// Ten correct entries raise the house one level and restart EXP at 0.
						// CheckHouseUp receives 1-based levels.
						if(pHouse.mEXP_Top>=10)
						{
							pHouse.mEXP_Top=0;
							pHouse.LevelUp_Top();
							pCheckMission.CheckHouseUp(pHouse.mLevel_Top+1, pHouse.mLevel_Left+1, pHouse.mLevel_Right+1);
						}

						//添加动画Glitter
						Glitter.Add(pCanvas_Ground, pHouse.mCell_Door_Top.x, pHouse.mCell_Door_Top.y+10, 1);

						mEnterDoor_Error_Top=0;
					}
					else
					{
						//给予提示
						mEnterDoor_Error_Top++;
						if(mEnterDoor_Error_Top>=2)
						{
							mEnterDoor_Error_Top=0;
							pAnimalIndicate.Show((byte)0);
						}

						//检测任务
						if(pHouse.mLevel_Top>0)
						{
							pCheckMission.CheckHouseDown();
						}

						//处理EXP
						pHouse.mEXP_Top=0;
						pHouse.LevelDown_Top();
					}

					//狼进门扣除生命
					if(mAnimal.mType==4)
					{
						mCombo_Wolf=0;

						__Heartbreak();

						LoseHeart.Add(pCanvas_Score, (int)mAnimal.mX, (int)mAnimal.mY, 0.8f);
					}

					//移除动物
					__Animal_Remove(mAnimal);
				}
			}
			//left
			else if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Left)&&
				ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Left.x, pHouse.mCell_Bridge_Left.y, pHouse.mCell_Bridge_Left.width, pHouse.mCell_Bridge_Left.height, mAnimalX, mAnimalY))
			{
				if(ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Door_Left.x, pHouse.mCell_Door_Left.y, pHouse.mCell_Door_Left.width, pHouse.mCell_Door_Left.height, mAnimalX, mAnimalY))
				{
					if(mAnimal.mType==House.GetTypeLeft())
					{
						mScore=0;
						switch(pHouse.mLevel_Left)
						{
							case 0:
								mScore=1;
							break;

							case 1:
								mScore=10;
							break;

							case 2:
								mScore=100;
							break;
						}
						mScore*=SaveGame.Level+1;					//等级加成
						if(pHouse.mCombo_Left>0)
						{
							pCheckMission.CheckCombo(pHouse.mCombo_Left);
							mScore*=pHouse.mCombo_Left+1;				//波数加成
							Combo.Add(pCanvas_Score, pHouse.mCell_Door_Left.x+22-PlusScore.GetOffsetX(mScore), pHouse.mCell_Door_Left.y+30);
						}
						__AddScore(pHouse.mCell_Door_Left.x+22, pHouse.mCell_Door_Left.y, mScore);		//add score

						//开门
						pHouse.OpenDoor_Left((int)(kWAITTIME_DOOR_CLOSE+SaveGame.Level_Combo_Time*kWAITTIME_DOOR_CLOSE_EACH));

						//处理EXP
						pHouse.mEXP_Left++;
						if(pHouse.mEXP_Left>=10)
						{
							pHouse.mEXP_Left=0;
							pHouse.LevelUp_Left();
							pCheckMission.CheckHouseUp(pHouse.mLevel_Top+1, pHouse.mLevel_Left+1, pHouse.mLevel_Right+1);
						}

						//添加动画Glitter
						Glitter.Add(pCanvas_Ground, pHouse.mCell_Door_Left.x+20, pHouse.mCell_Door_Left.y, 2);

						mEnterDoor_Error_Left=0;
					}
					else
					{
						//给予提示
						mEnterDoor_Error_Left++;
						if(mEnterDoor_Error_Left>=2)
						{
							mEnterDoor_Error_Left=0;
							pAnimalIndicate.Show((byte)1);
						}

						//检测任务
						if(pHouse.mLevel_Left>0)
						{
							pCheckMission.CheckHouseDown();
						}

						//处理EXP
						pHouse.mEXP_Left=0;
						pHouse.LevelDown_Left();
					}

					//狼进门扣除生命
					if(mAnimal.mType==4)
					{
						mCombo_Wolf=0;

						__Heartbreak();

						LoseHeart.Add(pCanvas_Score, (int)mAnimal.mX, (int)mAnimal.mY, 0.8f);
					}

					//移除动物
					__Animal_Remove(mAnimal);
				}
			}
			//right
			else if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right)&&
				ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Bridge_Right.x, pHouse.mCell_Bridge_Right.y, pHouse.mCell_Bridge_Right.width, pHouse.mCell_Bridge_Right.height, mAnimalX, mAnimalY))
			{
				if(ht2Arithmetic.HT_AC_RectHitsPoint(pHouse.mCell_Door_Right.x, pHouse.mCell_Door_Right.y, pHouse.mCell_Door_Right.width, pHouse.mCell_Door_Right.height, mAnimalX, mAnimalY))
				{
					if(mAnimal.mType==House.GetTypeRight())
					{
						mScore=0;
						switch(pHouse.mLevel_Right)
						{
							case 0:
								mScore=1;
							break;

							case 1:
								mScore=10;
							break;

							case 2:
								mScore=100;
							break;
						}
						mScore*=SaveGame.Level+1;					//等级加成
						if(pHouse.mCombo_Right>0)
						{
							pCheckMission.CheckCombo(pHouse.mCombo_Right);
							mScore*=pHouse.mCombo_Right+1;				//波数加成
							Combo.Add(pCanvas_Score, pHouse.mCell_Door_Right.x-PlusScore.GetOffsetX(mScore), pHouse.mCell_Door_Right.y+30);
						}
						__AddScore(pHouse.mCell_Door_Right.x, pHouse.mCell_Door_Right.y, mScore);	//add score

						//开门
						pHouse.OpenDoor_Right((int)(kWAITTIME_DOOR_CLOSE+SaveGame.Level_Combo_Time*kWAITTIME_DOOR_CLOSE_EACH));

						//处理EXP
						pHouse.mEXP_Right++;
						if(pHouse.mEXP_Right>=10)
						{
							pHouse.mEXP_Right=0;
							pHouse.LevelUp_Right();
							pCheckMission.CheckHouseUp(pHouse.mLevel_Top+1, pHouse.mLevel_Left+1, pHouse.mLevel_Right+1);
						}

						//添加动画Glitter
						Glitter.Add(pCanvas_Ground, pHouse.mCell_Door_Right.x-20, pHouse.mCell_Door_Right.y, 4);

						mEnterDoor_Error_Right=0;
					}
					else
					{
						//给予提示
						mEnterDoor_Error_Right++;
						if(mEnterDoor_Error_Right>=2)
						{
							mEnterDoor_Error_Right=0;
							pAnimalIndicate.Show((byte)2);
						}

						//检测任务
						if(pHouse.mLevel_Right>0)
						{
							pCheckMission.CheckHouseDown();
						}

						//处理EXP
						pHouse.mEXP_Right=0;
						pHouse.LevelDown_Right();
					}

					//狼进门扣除生命
					if(mAnimal.mType==4)
					{
						mCombo_Wolf=0;

						__Heartbreak();

						LoseHeart.Add(pCanvas_Score, (int)mAnimal.mX, (int)mAnimal.mY, 0.8f);
					}

					//移除动物
					__Animal_Remove(mAnimal);
				}
			}
		}
	}

	/*
	 * 通过角度设置动物方向
	 * */
	private void __Animal_AngleToDirection(Animal pAnimal, float angle, int x, int y)
	{
		boolean mIsSetDirection;

		mIsSetDirection=false;
		if((angle>=0.0f&&angle<45.0f)||angle>=315.0f)
		{
			if(pAnimal.mDirection!=4)
			{
				pAnimal.SetDirection((byte)4);

				mIsSetDirection=true;
			}
		}
		else if(angle>=45.0f&&angle<135.0f)
		{
			if(pAnimal.mDirection!=1)
			{
				pAnimal.SetDirection((byte)1);

				mIsSetDirection=true;
			}
		}
		else if(angle>=135.0f&&angle<225.0f)
		{
			if(pAnimal.mDirection!=2)
			{
				pAnimal.SetDirection((byte)2);

				mIsSetDirection=true;
			}
		}
		else if(angle>=225.0f&&angle<315.0f)
		{
			if(pAnimal.mDirection!=3)
			{
				pAnimal.SetDirection((byte)3);

				mIsSetDirection=true;
			}
		}

		// Position snap, arrow and sound happen only when the heading actually changes.
		if(mIsSetDirection==true)
		{
			pAnimal.mX=x;
			pAnimal.mY=y;
			pAnimal.SetWaitLocation(false);
			pAnimal.SetBrightness();

			switch(pAnimal.mDirection)
			{
				case 1:
					Arrows.Add(pCanvas_Score, (int)pAnimal.mX, (int)pAnimal.mY, (byte)1);
				break;

				case 2:
					// Horizontal arrows are drawn 8 lower than vertical ones.
					Arrows.Add(pCanvas_Score, (int)pAnimal.mX, (int)pAnimal.mY+8, (byte)2);
				break;

				case 3:
					Arrows.Add(pCanvas_Score, (int)pAnimal.mX, (int)pAnimal.mY, (byte)3);
				break;

				case 4:
					Arrows.Add(pCanvas_Score, (int)pAnimal.mX, (int)pAnimal.mY+8, (byte)4);
				break;
			}

			Sound.Play(pSound_ChangeDirection, false);
		}
	}

	/*
	 * 删除动物
	 * */
	private void __Animal_Remove(Animal pAnimal)
	{
		// The touch reference is cleared before the animal is freed so a drag cannot keep using
		// it.
		if(pCurrentTouch_Animal!=null)
		{
			if(pCurrentTouch_Animal==pAnimal)
			{
				pCurrentTouch_Animal=null;
			}
		}
		// Removing a wolf also makes the traps disappear.
		if(pAnimal.mType==4)
		{
			Traps.SetDisappear();
		}
		Animal.RemoveAndFree(pAnimal);
	}

	/*
	 * 动物前进
	 * */
	private void __Animal_GoAhead(Animal pAnimal, int OffsetX, int OffsetY, float speed)
	{
		switch(pAnimal.mDirection)
		{
			case 1:
				pAnimal.mY+=OffsetY*speed;
			break;

			case 2:
				pAnimal.mX-=OffsetX*speed;
			break;

			case 3:
				pAnimal.mY-=OffsetY*speed;
			break;

			case 4:
				pAnimal.mX+=OffsetX*speed;
			break;
		}
	}

	/*
	 * 动物后退
	 * */
	private void __Animal_GoBack(Animal pAnimal, int OffsetX, int OffsetY, float speed)
	{
		switch(pAnimal.mDirection)
		{
			case 1:
				pAnimal.mY-=OffsetY*speed;
			break;

			case 2:
				pAnimal.mX+=OffsetX*speed;
			break;

			case 3:
				pAnimal.mY+=OffsetY*speed;
			break;

			case 4:
				pAnimal.mX-=OffsetX*speed;
			break;
		}
	}

	/*
	 * 指定动物创建
	 * */
	private boolean __AnimalDrop_DesignateCreate(byte DesignateType)
	{
		Definition.Cell mCell;
		long pLayer;
		int mDirection;
		byte mAnimalType;

		// If no empty cell exists, nothing is created and the spawn timer is not reset.
		mCell=__FindRandomEmptyCell(1, 5, 1, 6, (byte)15);
		if(mCell!=null)
		{
			// The timer is reset as soon as a cell is found, even when no animal type results
			// below.
			mWaitTime_CreateAnimal=mCreateAnimalTime;
			mDirection=ht2UnixTime.HT_UT_Random(1, 4);
			mAnimalType=0;

			if(DesignateType==0)
			{
				//随机建立动物
				ht2UnixTime.HT_UT_CustomSequenceClean();
				if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Top))
				{
					ht2UnixTime.HT_UT_CustomSequenceAddNum(House.GetTypeTop());
				}
				if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Left))
				{
					ht2UnixTime.HT_UT_CustomSequenceAddNum(House.GetTypeLeft());
				}
				if(ht2Game.HT_GetVisible(pHouse.pLayer_Bridge_Right))
				{
					ht2UnixTime.HT_UT_CustomSequenceAddNum(House.GetTypeRight());
				}
				ht2UnixTime.HT_UT_CustomSequence();
				if(ht2UnixTime.HT_UT_CustomSequenceIsEOF()!=1)
				{
					mAnimalType=(byte)ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
				}
				ht2UnixTime.HT_UT_CustomSequenceClean();
			}
			else
			{
				mAnimalType=DesignateType;
			}

			// Only types 1 to 3 create an animal. The layer starts 53 above the screen top at the
			// cell's x, and AnimalDrop is given the target cell.
			if(mAnimalType==1)
			{
				pLayer=Sheep.CreateLayer(pCanvas_Animal, mCell.x, ht2Game.HT_ScreenTop()+53, (byte)mDirection);
				AnimalDrop.Add(pCanvas_Animal, pLayer, (byte)1, (byte)mDirection, mCell.x, mCell.y);
			}
			else if(mAnimalType==2)
			{
				pLayer=Cattle.CreateLayer(pCanvas_Animal, mCell.x, ht2Game.HT_ScreenTop()+53, (byte)mDirection);
				AnimalDrop.Add(pCanvas_Animal, pLayer, (byte)2, (byte)mDirection, mCell.x, mCell.y);
			}
			else if(mAnimalType==3)
			{
				pLayer=Pig.CreateLayer(pCanvas_Animal, mCell.x, ht2Game.HT_ScreenTop()+53, (byte)mDirection);
				AnimalDrop.Add(pCanvas_Animal, pLayer, (byte)3, (byte)mDirection, mCell.x, mCell.y);
			}
		}

		return false;
	}

	//碰撞判定
	//获得与pAnimal1相比相对方向
	private byte __Collision_Relative_Direction(Animal pAnimal1, Animal pAnimal2)
	{
		byte mDirection;

		mDirection=0;
		switch(pAnimal1.mDirection)
		{
			case 1:
				switch(pAnimal2.mDirection)
				{
					case 1:
						mDirection=1;
					break;

					case 2:
						mDirection=3;
					break;

					case 3:
						mDirection=2;
					break;

					case 4:
						mDirection=4;
					break;
				}
			break;

			case 2:
				switch(pAnimal2.mDirection)
				{
					case 1:
						mDirection=4;
					break;

					case 2:
						mDirection=1;
					break;

					case 3:
						mDirection=3;
					break;

					case 4:
						mDirection=2;
					break;
				}
			break;

			case 3:
				switch(pAnimal2.mDirection)
				{
					case 1:
						mDirection=2;
					break;

					case 2:
						mDirection=4;
					break;

					case 3:
						mDirection=1;
					break;

					case 4:
						mDirection=3;
					break;
				}
			break;

			case 4:
				switch(pAnimal2.mDirection)
				{
					case 1:
						mDirection=3;
					break;

					case 2:
						mDirection=2;
					break;

					case 3:
						mDirection=4;
					break;

					case 4:
						mDirection=1;
					break;
				}
			break;
		}

		return mDirection;
	}

	//获得与pAnimal1相比相对位置
	private byte __Collision_Relative_Position(Animal pAnimal1, Animal pAnimal2)
	{
		byte mWZ=0;

		switch(pAnimal1.mDirection)
		{
			case 1:
				if(pAnimal2.mX>pAnimal1.mX)
				{
					if(pAnimal2.mY>pAnimal1.mY)
					{
						mWZ=6;
					}
					else if(pAnimal2.mY<pAnimal1.mY)
					{
						mWZ=8;
					}
					else
					{
						mWZ=4;
					}
				}
				else if(pAnimal2.mX<pAnimal1.mX)
				{
					if(pAnimal2.mY>pAnimal1.mY)
					{
						mWZ=5;
					}
					else if(pAnimal2.mY<pAnimal1.mY)
					{
						mWZ=7;
					}
					else
					{
						mWZ=3;
					}
				}
				else
				{
					if(pAnimal1.mY<pAnimal2.mY)
					{
						mWZ=1;
					}
					else
					{
						mWZ=2;
					}
				}
			break;

			case 2:
				if(pAnimal2.mY>pAnimal1.mY)
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mWZ=8;
					}
					else if(pAnimal2.mX<pAnimal1.mX)
					{
						mWZ=6;
					}
					else
					{
						mWZ=4;
					}
				}
				else if(pAnimal2.mY<pAnimal1.mY)
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mWZ=7;
					}
					else if(pAnimal2.mX<pAnimal1.mX)
					{
						mWZ=5;
					}
					else
					{
						mWZ=3;
					}
				}
				else
				{
					if(pAnimal2.mX>=pAnimal1.mX)
					{
						mWZ=2;
					}
					else
					{
						mWZ=1;
					}
				}
			break;

			case 3:
				if(pAnimal2.mX>pAnimal1.mX)
				{
					if(pAnimal2.mY>pAnimal1.mY)
					{
						mWZ=7;
					}
					else if(pAnimal2.mY<pAnimal1.mY)
					{
						mWZ=5;
					}
					else
					{
						mWZ=3;
					}
				}
				else if(pAnimal2.mX<pAnimal1.mX)
				{
					if(pAnimal2.mY>pAnimal1.mY)
					{
						mWZ=8;
					}
					else if(pAnimal2.mY<pAnimal1.mY)
					{
						mWZ=6;
					}
					else
					{
						mWZ=4;
					}
				}
				else
				{
					if(pAnimal1.mY<=pAnimal2.mY)
					{
						mWZ=2;
					}
					else
					{
						mWZ=1;
					}
				}
			break;

			case 4:
				if(pAnimal2.mY>pAnimal1.mY)
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mWZ=5;
					}
					else if(pAnimal2.mX<pAnimal1.mX)
					{
						mWZ=7;
					}
					else
					{
						mWZ=3;
					}
				}
				else if(pAnimal2.mY<pAnimal1.mY)
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mWZ=6;
					}
					else if(pAnimal2.mX<pAnimal1.mX)
					{
						mWZ=8;
					}
					else
					{
						mWZ=4;
					}

				}
				else
				{
					if(pAnimal2.mX>pAnimal1.mX)
					{
						mWZ=1;
					}
					else
					{
						mWZ=2;
					}
				}
			break;
		}

		return mWZ;
	}

	/*
	 * 动物改变方向
	 * */
	private void __Collision_ChangeDirection(Animal pAnimal)
	{
		Definition.Cell mCell;
		int mAnimalX;
		int mAnimalY;

		//狼特殊处理
		if(pAnimal.mType==4)
		{
			if(ht2UnixTime.HT_UT_Random(0, 1)==0)
			{
				pAnimal.SetDirection(pAnimal.GetTureLeft());
			}
			else
			{
				pAnimal.SetDirection(pAnimal.GetTureRight());
			}

			//防止位置偏差
			mAnimalX=(int)pAnimal.mX;
			mAnimalY=(int)pAnimal.mY;
			// Only the axis across the new heading is snapped: vertical headings (1, 3) take the
			// cell's x, horizontal ones (2, 4) its y. If no cell is found, the position is left
			// unrounded.
			mCell=__FindCell(mAnimalX, mAnimalY);
			if(mCell!=null)
			{
				switch(pAnimal.mDirection)
				{
					case 1:
					case 3:
						pAnimal.mX=mCell.x;
					break;

					case 2:
					case 4:
						pAnimal.mY=mCell.y;
					break;
				}
			}
		}
		else
		{
			pAnimal.SetDirection(pAnimal.GetReverse());
		}

		pAnimal.SetWaitLocation(true);
		pAnimal.mStatus=2;
	}

}
