// Stand-in for the ad service's request builder.
package com.google.android.gms.ads;

public class d_2
{
	/** Builds the request; the stand-in's request carries nothing. */
	public d_2 a(){
		return this;
	}
}
