package klye.plugin.cu;

import android.view.View;

/**
 * Shared by all color buttons; the tapped view alone decides the color.
 */
class ClickListener implements View.OnClickListener
{

	final MainActivity activity;

	ClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
	    // Each color button carries its color as the drawing cache background
	    activity.color=view.getDrawingCacheBackgroundColor();
	    activity.applyColor();
	}

}
