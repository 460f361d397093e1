// Stand-in for the AdMob interstitial ads: there is no ad network here, so no ad ever loads and
// Show shows nothing. Safe to call every frame from the game thread.
package code.Advertisement;

import android.app.Activity;

public class Admob_Interstitial
{
	public static void Init(Activity activity, String adUnitId) {}
	public static void Request() {}
	public static void Work() {}
	public static void Show() {}
	public static void Free() {}
}
