package code.title.sources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huitwo.goballisticpasture.R;

/**
 * Hands a share on to Android's share sheet: a short message naming the game and its store
 * address. Share may be called from the game thread; the sheet starts on the UI thread.
 */
public class ShareMessage
{
	private static Activity mActivity = null;
	
	public static void Init_Resources(Activity activity, Bundle savedInstanceState)
	{
		mActivity = activity;
	}
	
	public static void Free_Resources()
	{
		mActivity = null;
	}
	
	public static void Share()
	{
		final Activity activity = mActivity;
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
						+ " market://details?id=" + activity.getPackageName());
				activity.startActivity(Intent.createChooser(intent, null));
			}
		});
	}
}
