// Stand-in for the ad service's banner view: it loads and shows no ad, touches no network and
// takes no room on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * This stub extends View, whereas the real AdView is a ViewGroup.
 */
public class AdView extends View
{
	public AdView(Context context){
		super(context);
		setVisibility(GONE);
	}
	/**
	 * The id is dropped here; the real view throws if the id is set a second time.
	 */
	public void setAdUnitId(String id){
	}
	public void setAdSize(AdSize size){
	}
	/** The stand-in has no ad to load. */
	public void loadAd(AdRequest request){
	}
	public void destroy(){
	}
	public void pause(){
	}
	public void resume(){
	}
}
