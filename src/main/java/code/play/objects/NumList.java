/*
 * Wraps one int in an HTObject node; Add creates it without linking it.
 */
package code.play.objects;

import HuiTwo2D.Sources.HTObject;

public class NumList extends HTObject {

	public int mNum;
	
	
	public static NumList  Add(int Num) {
		NumList  pNumList = new NumList();
		pNumList.mNum = Num;
		
		return pNumList;
	}
	
}
