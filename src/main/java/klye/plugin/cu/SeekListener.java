/*
 * Copies seek-bar progress into the activity's textSize and resizes the editor with the same
 * formula onResume uses, so progress 50 gives 45 sp.
 */
package klye.plugin.cu;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener
{
	final MainActivity activity;
	SeekListener(MainActivity main){activity=main;}

	@Override
	public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
		activity.textSize=progress;
		activity.editText.setTextSize(activity.textSize*80/100+5);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar s){
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar s){
		
	}
}
