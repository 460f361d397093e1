/*
 * Asks the player to rate the app once, after a counter kept in the activity's private preferences
 * reaches its limit. reviewFor counts calls under the "RateAlert" key. When the count already
 * equals kSHOW_TIMES, it posts a message to a Handler, whose callback handleMessage builds and
 * shows the dialog. Either dialog button stores kSHOW_TIMES + 1, which matches neither branch of
 * reviewFor, so the prompt stops for good. Init_Resources must run before reviewFor, since the
 * Handler lives on the shared instance.
 */
package code.system;

import Sources.GameMain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.huitwo.goballisticpasture.R;

public class CloudReview implements
		Handler.Callback
{
	private static final String kRATE_ALERT = "RateAlert";
	
	private static final int kSHOW_TIMES = 3;
	
	private static final byte kREVIEW = 1;
	
	private static CloudReview mLOCAL_CloudReview;
	
	/**
	 * Handler built with this as its callback and bound to the Looper of the thread that
	 * constructs the instance, so the dialog is shown on that thread.
	 */
	private Handler mHandler = new Handler(this);
	
	public static void Init_Resources()
	{
		mLOCAL_CloudReview = new CloudReview();
	}
	
	public static void Free_Resources()
	{
		mLOCAL_CloudReview.mHandler = null;
	}
	
	/**
	 * Trace from a fresh install: calls one to three raise the stored count to 1, 2 and 3. The
	 * fourth call finds 3 and shows the dialog, and so does every later call until one of its
	 * buttons is clicked.
	 */
	public static void reviewFor()
	{
		// Same per-activity preferences file that SaveGame uses, so this key sits beside the save
		// data.
		SharedPreferences settings = ((Activity)GameMain.GetContext()).getPreferences(Activity.MODE_PRIVATE);		
		int Review = settings.getInt(kRATE_ALERT, 0);
        if (Review == kSHOW_TIMES)
        {
        	Message message = new Message();
    		message.what = kREVIEW;
    		mLOCAL_CloudReview.mHandler.sendMessage(message);
        }
        else if (Review < kSHOW_TIMES)
        {
        	++Review;
        	SharedPreferences.Editor editor = settings.edit();
        	editor.putInt(kRATE_ALERT, Review);
    		editor.commit();
        }
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg.what == kREVIEW)
        {
			__review();
        }
		return false;
	}
	private void __review()
	{
		new AlertDialog.Builder(GameMain.GetContext())
        .setTitle(R.string.rate_title)
        .setMessage(R.string.rate_main)
        .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            	String mAddress = "market://details?id=" + 
            			GameMain.GetContext().getPackageName();
            	Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            	marketIntent.setData(Uri.parse(mAddress));
            	try
            	{
            		GameMain.GetContext().startActivity(marketIntent);
            	}
            	catch (ActivityNotFoundException e)
            	{
            		// No store app: the answer is still saved below.
            	}
            	
            	__Save();
            }
        })
        .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            	__Save();
            }
        })
        .show();
	}
	private static void __Save()
	{
		SharedPreferences settings = ((Activity)GameMain.GetContext()).getPreferences(Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	// One above kSHOW_TIMES, so reviewFor neither shows the dialog nor counts again.
    	editor.putInt(kRATE_ALERT, kSHOW_TIMES + 1);
		editor.commit();
	}
}
