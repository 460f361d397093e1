// Stand-in for the Play services client: a handle that the Games calls take; never connected.
package com.google.android.gms.common.api;

public class GoogleApiClient
{
}
