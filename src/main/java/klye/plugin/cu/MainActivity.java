/*
 * Runs a one-screen text editor with a custom font, a text-size seek bar, a row of
 * background-color buttons and a banner ad, plus menu actions that share the text or a PNG of it,
 * copy, paste, clear, search and open a web page. ClickListener and SeekListener write the color
 * and textSize fields back into this activity, and onResume uses both fields again. onPause stores
 * color, size and text in the activity's preferences, and onResume reads them back.
 */
package klye.plugin.cu;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends Activity implements TextWatcher
{
	private AdView adView;
	EditText editText;
	private TextView statusText;
	private SeekBar sizeBar;
	/**
	 * Button backgrounds, matched to the children of the color row by index: onCreate gives child
	 * i the color colors[i].
	 */
	int[]colors=new int[]{		
		android.graphics.Color.WHITE,
		0xffffe0ef,
		0xffffeedd,
		0xffffffdd,
		0xffddffee,
		0xffddefff,
		0xffefdfff
	};
	/**
	 * Holds seek-bar progress (0 to 100), not the shown size: the size in sp is textSize*80/100+5,
	 * so the default 15 shows as 17.
	 */
	int textSize=15;
	/**
	 * The default background is the third palette entry until onResume loads a stored color.
	 */
	int color=colors[2];
	private View.OnClickListener clickListener=new ClickListener(this);
	/**
	 * Set in onCreate, so it refers to the most recently created activity.
	 */
	static MainActivity instance;
	
	public static Intent createWebIntent(){
		return createViewIntent("http://app-site.example/1/1.html");
	}
	/**
	 * NEW_TASK lets the intent start from a context that is not an activity.
	 */
	public static Intent createViewIntent(String url){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    return intent;
	}
	/**
	 * The color is set both as the visible background and as the drawing-cache background color,
	 * which ClickListener reads back on a tap.
	 */
	private void setupColorView(View v,int c){
		v.setOnClickListener(clickListener);
		v.setBackgroundColor(c);
		v.setDrawingCacheBackgroundColor(c);
	}
	final void applyColor(){
		editText.setBackgroundColor(color);
	}
	private void startSearch() {
		Intent intent = new Intent(Intent.ACTION_SEARCH, null);
		intent.putExtra(SearchManager.QUERY, editText.getText().toString());
		startActivity(Intent.createChooser(intent, "Search"));
	}
	private void shareImage() {
		try {
			File outputFile = new File(this.getCacheDir(), "txt.png");

			// Passing false for ownerOnly makes the file readable by everyone, not only the app.
			outputFile.setReadable(true, false);
			// The bitmap takes the editor's current size, so it needs a laid-out view; a zero size
			// makes createBitmap throw, and the catch below prints that.
			Bitmap b = Bitmap.createBitmap(editText.getWidth(), editText.getHeight(), Bitmap.Config.ARGB_8888);

			// Hides the cursor so it is not drawn into the image; it is shown again once the file
			// is written.
			editText.setCursorVisible(false);
			Canvas c = new Canvas(b);
			editText.draw(c);

			FileOutputStream stream = new FileOutputStream(outputFile);
			b.compress(Bitmap.CompressFormat.PNG, 90, stream);
			stream.flush();
			stream.close();

			editText.setCursorVisible(true);

			// Served by ShareProvider from the cache directory
			Uri uri = Uri.parse("content://klye.plugin.cu/txt.png");

			// The content URI lets the receiving app read the PNG through ShareProvider rather
			// than by file path.
			Intent i = new Intent(android.content.Intent.ACTION_SEND);

			i.setType("image/*");
			i.putExtra(Intent.EXTRA_STREAM, uri);

			startActivity(Intent.createChooser(i,getString(R.string.sai)));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	private void pasteText() {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		String text=cm.getText().toString();
		editText.setText(text);
	}
	private void copyText() {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cm.setText(editText.getText().toString());
	}
	@Override
	public void afterTextChanged(Editable editable) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	public void shareText() {
		Intent i = new Intent(android.content.Intent.ACTION_SEND,null);

		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
		startActivity(Intent.createChooser(i,"Share"));
	}

	@Override
	public void  onCreate(Bundle savedInstanceState)
    {
		instance=this;
		setTheme(android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m);
        statusText = findViewById(R.id.T2);
        editText = findViewById(R.id.T1);
        editText.addTextChangedListener(this);
		// The editor's typeface comes from the bundled asset 1.ttf.
		Typeface   tf = Typeface.createFromAsset(getAssets(), "1.ttf");
        editText.setGravity(Gravity.TOP);
        editText.setTypeface(tf);
		sizeBar=findViewById(R.id.sz);
		sizeBar.setOnSeekBarChangeListener(new SeekListener(this));
		// With a max of 100, text sizes run from 5 sp (progress 0) to 85 sp (progress 100).
		sizeBar.setMax(100);
		LinearLayout ll=findViewById(R.id.bp);
		for(int i=0,l=ll.getChildCount();i<l;i++){
			setupColorView(ll.getChildAt(i),colors[i]);
		}
		DisplayMetrics dm=this.getResources().getDisplayMetrics();
		// The color row is one seventh of the shorter screen side, e.g. 1080 wide by 1920 high
		// gives 154 px.
		ll.getLayoutParams().height=Math.min(dm.widthPixels,dm.heightPixels)/7;

		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.SMART_BANNER);
		
		RelativeLayout container = findViewById(R.id.m);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		container.addView(adView, lp);
		adView.loadAd(new AdRequest.Builder().build());
		try{
			// The call only tests whether package kl.ime.oh is installed; a missing package throws
			// NameNotFoundException and the notice is shown, until onTextChanged replaces it with
			// the editor text.
			createPackageContext("kl.ime.oh",0);
		}catch (PackageManager.NameNotFoundException e){
			statusText.setText("Please install Multiling O Keyboard");
		}
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
			// Handled items return true; any exception is printed and the item then goes to super,
			// like unknown ids.
			switch(item.getItemId()){
				case R.id.sat:
					shareText();
					return true;
				case R.id.sai:
					shareImage();
					return true;
				case R.id.cp:
					copyText();
					return true;
				case R.id.paste:
					pasteText();
					return true;
				case R.id.delete:
					editText.getText().clear();
					return true;
				case R.id.search:
					startSearch();
					return true;
				case R.id.web:
					startActivity(createWebIntent());
					return true;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
    protected void onPause() {
		super.onPause();
		adView.pause();
		// Preferences are private to this activity; commit writes them at once, before the pause
		// finishes.
		SharedPreferences pref=this.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor ed=pref.edit();
		ed.putInt("co",color);
		ed.putInt("sz",textSize);
		ed.putString("text",editText.getText().toString());
		ed.commit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// Restores text only into an empty editor, so text already present is kept; color and size
		// are reapplied on every resume, also after the screen is recreated.
		SharedPreferences pref=this.getPreferences(Context.MODE_PRIVATE);
		if(editText.length()==0){
			String s=pref.getString("text",null);
			if(s!=null){
				int len=s.length();
				editText.setText(s);
				// Places the cursor after the restored text.
				editText.setSelection(len,len);
			}
		}
		// Stored values win; the current field values serve only as defaults when a key is
		// missing.
		this.color=pref.getInt("co",this.color);
		this.textSize=pref.getInt("sz",this.textSize);
		editText.setTextSize(this.textSize*80/100+5);
		// Moves the seek bar to the restored value; that can call SeekListener, which sets the
		// same size again.
		sizeBar.setProgress(this.textSize);
		applyColor();
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The status line mirrors the whole editor text on every change.
		statusText.setText(s);
	}
}
