// Stand-in for the ad service's ad size.
package com.google.android.gms.ads;

public class e_2
{
	/** The size that MainActivity gives its banner. */
	public static final e_2 g=new e_2();
}
