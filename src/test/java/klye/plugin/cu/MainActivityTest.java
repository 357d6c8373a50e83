/*
 * Robolectric tests that drive MainActivity through its views, found by id, and check the result
 * in the views, in the intents captured by the activity's shadow, in the clipboard and in the
 * saved preferences. Menu actions bypass any real menu and call the item handler directly. Share
 * and search actions must arrive wrapped in a chooser, which chosen() unwraps. The last test tears
 * the activity down and rebuilds it to check what survives.
 */
package klye.plugin.cu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * JUnit makes a new instance for each test, so every test starts from a freshly created and
	 * resumed activity; the view fields below rely on being initialised after this one.
	 */
	private final ActivityController<MainActivity> controller=Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity=controller.get();
	private final EditText editor=activity.findViewById(R.id.T1);
	private final TextView status=activity.findViewById(R.id.T2);

	/**
	 * Passes a bare item carrying only the id, without inflating the menu.
	 */
	private void select(int id) {
		activity.onOptionsItemSelected(new RoboMenuItem(id));
	}
	/** The intent inside the chooser that the last menu item started. */
	private Intent chosen() {
		// Each call takes the next started intent off the shadow's queue, so call it once per
		// action; if nothing was started, getAction fails with a NullPointerException rather than
		// an assertion.
		Intent chooser=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER,chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
	private static int background(android.view.View v) {
		// This throws ClassCastException unless the background is a plain colour drawable, so the
		// tests also pin that backgrounds are set as solid colours.
		return ((ColorDrawable)v.getBackground()).getColor();
	}

	@Test
	public void startColoursTheBarAndWarnsOnlyWhileTheKeyboardIsMissing() {
		LinearLayout bar=activity.findViewById(R.id.bp);
		// The bar must hold exactly one child per colors entry, in the same order.
		assertEquals(activity.colors.length,bar.getChildCount());
		for(int i=0;i<bar.getChildCount();i++){
			assertEquals(activity.colors[i],background(bar.getChildAt(i)));
		}
		assertEquals("Please install Multiling O Keyboard",status.getText().toString());

		// After a package with this name is installed, the check is exercised by setting up a
		// second activity; the first one's status line is not read again.
		PackageInfo keyboard=new PackageInfo();
		keyboard.packageName="kl.ime.oh";
		shadowOf(activity.getPackageManager()).installPackage(keyboard);
		TextView again=Robolectric.setupActivity(MainActivity.class).findViewById(R.id.T2);
		assertEquals("",again.getText().toString());
	}

	@Test
	public void typingShowsTheTextInTheStatusLine() {
		// The status line must follow every change, not just the first.
		editor.setText("one");
		assertEquals("one",status.getText().toString());
		editor.setText("two");
		assertEquals("two",status.getText().toString());
	}

	@Test
	public void swatchSetsTheColour() {
		LinearLayout bar=activity.findViewById(R.id.bp);
		// Clicking swatch 4 must both store the colour in the field and paint the editor
		// background.
		bar.getChildAt(4).performClick();
		assertEquals(activity.colors[4],activity.color);
		assertEquals(activity.colors[4],background(editor));
	}

	@Test
	public void sizeBarSetsTheTextSize() {
		SeekBar size=activity.findViewById(R.id.sz);
		// getTextSize is in pixels, so dividing by scaledDensity turns it back into sp.
		float sp=activity.getResources().getDisplayMetrics().scaledDensity;
		size.setProgress(0);
		// Only the two ends are pinned: progress 0 gives 5sp and progress 100 gives 85sp.
		assertEquals(5,editor.getTextSize()/sp,0.01);
		size.setProgress(100);
		// textSize holds the raw progress (100), not the sp value (85).
		assertEquals(100,activity.textSize);
		assertEquals(85,editor.getTextSize()/sp,0.01);
	}

	@Test
	public void menuHoldsTheSevenItems() {
		Menu menu=new RoboMenu(activity);
		// The method must return true for Android to show the menu.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(7,menu.size());
		for(int id:new int[]{R.id.sat,R.id.sai,R.id.cp,R.id.paste,R.id.delete,R.id.search,R.id.web}){
			assertNotNull(menu.findItem(id));
		}
	}

	@Test
	public void shareAsTextSendsTheText() {
		editor.setText("hello");
		select(R.id.sat);
		Intent send=chosen();
		assertEquals(Intent.ACTION_SEND,send.getAction());
		assertEquals("text/plain",send.getType());
		assertEquals("hello",send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareAsImageServesThePng() throws Exception {
		editor.setText("hello");
		select(R.id.sai);
		Intent send=chosen();
		assertEquals(Intent.ACTION_SEND,send.getAction());
		assertEquals("image/*",send.getType());
		Uri uri=send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The file is served through a content URI whose authority is the package name.
		assertEquals("content://klye.plugin.cu/txt.png",uri.toString());

		// The image is cached as txt.png; index 1 is 'P' in every PNG signature.
		byte[] png=Files.readAllBytes(new File(activity.getCacheDir(),"txt.png").toPath());
		assertEquals('P',png[1]);
		// Reading through the resolver must give the same bytes, so the provider serves exactly
		// that cached file.
		try(InputStream in=activity.getContentResolver().openInputStream(uri)){
			assertArrayEquals(png,in.readAllBytes());
		}
	}

	@Test
	public void copyPasteAndDelete() {
		ClipboardManager clipboard=activity.getSystemService(ClipboardManager.class);
		editor.setText("kept");
		select(R.id.cp);
		assertEquals("kept",clipboard.getText().toString());

		// Clearing the editor first ensures the paste below is what brings the text back.
		select(R.id.delete);
		assertEquals("",editor.getText().toString());

		select(R.id.paste);
		assertEquals("kept",editor.getText().toString());

		// With an empty clipboard, paste must leave the text as it is rather than clear it.
		clipboard.clearPrimaryClip();
		select(R.id.paste);
		assertEquals("kept",editor.getText().toString());
	}

	@Test
	public void searchAsksForTheText() {
		editor.setText("query");
		select(R.id.search);
		Intent search=chosen();
		assertEquals(Intent.ACTION_SEARCH,search.getAction());
		assertEquals("query",search.getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void webOpensThePageInANewTask() {
		select(R.id.web);
		// This item starts its intent directly, with no chooser; its URI is compared to whatever
		// createWebIntent returns.
		Intent web=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW,web.getAction());
		assertEquals(MainActivity.createWebIntent().getData(),web.getData());
		assertTrue((web.getFlags()&Intent.FLAG_ACTIVITY_NEW_TASK)!=0);
	}

	@Test
	public void textColourAndSizeSurviveARestart() {
		editor.setText("saved");
		((LinearLayout)activity.findViewById(R.id.bp)).getChildAt(5).performClick();
		((SeekBar)activity.findViewById(R.id.sz)).setProgress(40);
		// A full pause, stop and destroy means the new controller below can get the state back
		// only from storage.
		controller.pause().stop().destroy();

		ActivityController<MainActivity> restart=Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity next=restart.get();
		EditText restored=next.findViewById(R.id.T1);
		assertEquals("saved",restored.getText().toString());
		// The cursor is restored at the end of the five-letter text.
		assertEquals(5,restored.getSelectionStart());
		assertEquals(40,((SeekBar)next.findViewById(R.id.sz)).getProgress());
		assertEquals(next.colors[5],background(restored));

		// A rotation recreates the screen while the editor holds text.
		MainActivity rotated=restart.recreate().get();
		assertEquals(next.colors[5],background(rotated.findViewById(R.id.T1)));
		// The rotated activity is paused before the preferences are read; the co and sz keys must
		// hold the colour and the raw progress.
		restart.pause();
		assertEquals(next.colors[5],rotated.getPreferences(0).getInt("co",0));
		assertEquals(40,rotated.getPreferences(0).getInt("sz",0));
	}
}
