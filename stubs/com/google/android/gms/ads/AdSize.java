// Stand-in for the ad service's ad size.
package com.google.android.gms.ads;

/**
 * Unlike the real AdSize, this one carries no width or height.
 */
public class AdSize
{
	/** The size that MainActivity gives its banner. */
	public static final AdSize SMART_BANNER=new AdSize();
}
