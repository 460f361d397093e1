// Stand-in for the Play Games sign-in helper (BaseGameUtils' GameHelper). No account can sign in
// on this machine: nobody is ever signed in, and a user-initiated sign-in fails at once.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper
{
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener
	{
		void onSignInSucceeded();
		void onSignInFailed();
	}

	private GameHelperListener mListener;
	private final GoogleApiClient mApiClient = new GoogleApiClient();

	public GameHelper(Activity activity, int clients) {}

	public void setup(GameHelperListener listener)
	{
		mListener = listener;
	}

	public void setMaxAutoSignInAttempts(int max) {}
	public void onStart(Activity activity) {}
	public void onStop() {}
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {}

	public boolean isSignedIn()
	{
		return false;
	}

	/** Reports the sign-in as failed to the listener. */
	public void beginUserInitiatedSignIn()
	{
		if (mListener != null)
			mListener.onSignInFailed();
	}

	public GoogleApiClient getApiClient()
	{
		return mApiClient;
	}
}
