// Stand-in for the Play Games leaderboards. They are only reached while signed in, which never
// happens with the stand-in sign-in helper.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games
{
	public static class Leaderboards
	{
		/** The intent that shows the leaderboard. */
		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId)
		{
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").putExtra("leaderboard", leaderboardId);
		}

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {}
	}
}
