/*
 * Wraps a GameHelper so the game can show one leaderboard and submit scores to it, using static
 * calls on a single shared instance that Init_Resources creates. When the player is not signed in,
 * ShowLeaderboard sets a flag and posts a sign-in request to a Handler. In the same case,
 * ReportScore keeps the highest pending score in the activity's preferences through Reportscore. A
 * successful sign-in then opens the leaderboard if it was flagged, and submits, clears and saves
 * any pending score. The lifecycle forwards (onStart, onStop, onActivityResult) do nothing until
 * Init_Resources has run.
 */
package code.Manage;

import Sources.GameMain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.huitwo.goballisticpasture.R;

// Google Play Games leaderboard wrapper
public class GameCenter implements Handler.Callback
{
	static private final byte				kALERT = 1;		// alert
	static private final byte				kLOGIN = 2;		// user login
	
	static private GameCenter				mLOCAL_GameCenter = null;
	static private Reportscore				mLOCAL_Reportscore = null;
	
	private GameHelper						mHelper = null;
	/**
	 * Starts true and becomes false only when the availability check below returns one of the four
	 * listed codes; ShowLeaderboard and ReportScore act only while it is true.
	 */
	private boolean							mService_Invalid;
	/**
	 * Set when ShowLeaderboard must sign in first; onSignInSucceeded consumes it, and failure
	 * clears it, so a later sign-in does not open the board unasked.
	 */
	private boolean							mIsShowLeaderboard;
	/**
	 * Created in the constructor without a Looper, so messages run on the thread that called
	 * Init_Resources; dialogs and sign-in go through it.
	 */
	private Handler							mHandler;
	
	public GameCenter(Context context)
	{
		mHelper = new GameHelper((Activity)context, GameHelper.CLIENT_GAMES);
		mService_Invalid = true;
		mIsShowLeaderboard = false;
		
		//==== check  google api service ====//
		// 9 = invalid, 1 = missing, 3 = disabled, 2 = update required
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (result == 9 || result == 1 || result == 3 || result == 2)
		{
			mService_Invalid = false;
		}
		
		// listener callback
		GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener()
		{
			@Override public void onSignInSucceeded()
			{
				// show leaderboard
				if ( mIsShowLeaderboard ) 
				{
					mLOCAL_GameCenter.__ShowLeaderboard();
					mIsShowLeaderboard = false;
				}
					
				// report score ?
				if ( mLOCAL_Reportscore.mIsReport )
				{
					// Submits the saved pending score, then zeroes and persists it so the same
					// score is not sent again after a restart.
					mLOCAL_GameCenter.__ReportScore(mLOCAL_Reportscore.mScore);
					
					// clear
					mLOCAL_Reportscore.mScore = 0;
					mLOCAL_Reportscore.mIsReport = false;
					
					// save
					mLOCAL_Reportscore.Save();
				}
			}

			@Override public void onSignInFailed()
			{
				// clear flag
				mIsShowLeaderboard = false;
			}
		};
		
		// set listener
		mHelper.setup(listener);
		// With zero automatic attempts, sign-in starts only from beginUserInitiatedSignIn in
		// handleMessage, that is, when the player asks for the leaderboard.
		mHelper.setMaxAutoSignInAttempts(0);
		
		// set handler listener
		mHandler = new Handler(this);
	}
	
	static public void Init_Resources(Context context)
	{
		// create
		mLOCAL_GameCenter = new GameCenter(context);
		mLOCAL_Reportscore = new Reportscore(context);
	}
	
	static public void Free_Resources()
	{
		// free
		mLOCAL_GameCenter = null;
		mLOCAL_Reportscore = null;
	}
	
	static public void onStart(Context context)
	{
		if ( mLOCAL_GameCenter != null ) mLOCAL_GameCenter.mHelper.onStart((Activity)context);
	}
	
	static public void onStop()
	{
		if ( mLOCAL_GameCenter != null ) mLOCAL_GameCenter.mHelper.onStop();
	}
	
	static public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The activity must forward its results here so GameHelper can finish a sign-in that
		// needed the player's interaction.
		if ( mLOCAL_GameCenter != null ) mLOCAL_GameCenter.mHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	// show leaderboard
	static public void ShowLeaderboard()
	{
		if ( mLOCAL_GameCenter != null )
		{
			if ( mLOCAL_GameCenter.mService_Invalid == true )
			{
				if ( mLOCAL_GameCenter.mHelper.isSignedIn() == true ) 
				{
					mLOCAL_GameCenter.__ShowLeaderboard();
				}
				else 
				{
					mLOCAL_GameCenter.mIsShowLeaderboard = true;
					// Sign-in is posted through the handler rather than started here; the
					// leaderboard then opens from onSignInSucceeded.
					__ReSignedIn();
				}
			}
			else __AlertDialog();
		}
	}
	
	// report score
	static public void ReportScore(long score)
	{
		if ( mLOCAL_GameCenter != null && mLOCAL_GameCenter.mService_Invalid == true )
		{
			if ( mLOCAL_GameCenter.mHelper.isSignedIn() == true )
			{
				mLOCAL_GameCenter.__ReportScore(score);
			}
			else // report later
			{
				// Keeps only the highest pending score: with 120 pending, reporting 90 leaves 120,
				// while reporting 150 stores 150.
				if ( score > mLOCAL_Reportscore.mScore ) mLOCAL_Reportscore.mScore = score;
				mLOCAL_Reportscore.mIsReport = true;
				
				// save
				mLOCAL_Reportscore.Save();
			}
		}
	}
	
	//==== Private Methods ====//
	private void __ShowLeaderboard()
	{
		Activity activity = (Activity)GameMain.GetContext();
		// Opens the leaderboard named by R.string.leaderboard_high_score with request code 1,
		// whose result comes back through onActivityResult.
		activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mLOCAL_GameCenter.mHelper.getApiClient(), GameMain.GetContext().getString(R.string.leaderboard_high_score)), 1);
	}
	
	private void __ReportScore(long score)
	{		
		Games.Leaderboards.submitScore(mLOCAL_GameCenter.mHelper.getApiClient(), GameMain.GetContext().getString(R.string.leaderboard_high_score), score);
	}
	
	static private void __AlertDialog()
	{
		if ( mLOCAL_GameCenter != null )
		{
			Message message = new Message();
			message.what = kALERT;
			mLOCAL_GameCenter.mHandler.sendMessage(message);
		}
	}
	
	static private void __ReSignedIn()
	{
		if ( mLOCAL_GameCenter != null )
		{
			Message message = new Message();
			message.what = kLOGIN;
			mLOCAL_GameCenter.mHandler.sendMessage(message);
		}
	}

	//==== Handler.Callback ====//
	@Override public boolean handleMessage(Message msg)
	{
		switch ( msg.what )
		{
			case kALERT:	new AlertDialog.Builder(GameMain.GetContext()).setTitle("Unavailable").setMessage("Player is not signed in").setPositiveButton("OK", null).show(); break;
			// Sign-in state is checked again because it can change between posting the message and
			// handling it.
			case kLOGIN:	if ( mHelper.isSignedIn() == false ) mHelper.beginUserInitiatedSignIn(); break;
		}
		
		return false;
	}
	
	//==== Inner Class ====//
	static private class Reportscore
	{
		public boolean		mIsReport = false;
		public long			mScore = 0;
		private Context		mContext = null;
		
	    public Reportscore(Context context)
	    {
	    	mContext = context;
	    	
	    	// load 
	    	Load();
	    }
		
		// load
		public void Load()
		{
			// getPreferences(0) is the activity's private preference file, so the pending score
			// belongs to the Activity passed to Init_Resources.
			SharedPreferences settings = ((Activity)mContext).getPreferences(0);
			mIsReport = settings.getBoolean("IsReportscore", false);
			mScore = settings.getLong("Reportscore", 0);
		}
		
		// save 
		public void Save()
		{
			SharedPreferences settings = ((Activity)mContext).getPreferences(0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("IsReportscore", mIsReport);
			editor.putLong("Reportscore", mScore);
			editor.commit();
		}
	}
}
