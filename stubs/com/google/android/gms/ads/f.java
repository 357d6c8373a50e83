// Stand-in for the ad service's banner view: it loads and shows no ad, touches no network and
// takes no room on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View
{
	public f(Context context){
		super(context);
		setVisibility(GONE);
	}
	public void setAdUnitId(String id){
	}
	public void setAdSize(e_2 size){
	}
	/** Loads an ad for the request: the stand-in has none to load. */
	public void a(d_2 request){
	}
	/** Destroys the banner. */
	public void a(){
	}
	/** Pauses the banner. */
	public void b(){
	}
	/** Resumes the banner. */
	public void c(){
	}
}
