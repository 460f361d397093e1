// Stand-in for Play services' availability check: the (stand-in) services are present.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil
{
	/** 0: the services are available. */
	public static int isGooglePlayServicesAvailable(Context context)
	{
		return 0;
	}
}
