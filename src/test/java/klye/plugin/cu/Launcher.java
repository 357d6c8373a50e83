/*
 * Runs MainActivity through its full setup lifecycle, then draws the resulting decor view into an
 * ARGB bitmap of the same size and writes it out as a lossless PNG. The class-level native
 * graphics mode is what makes the draw produce real pixels.
 */
package klye.plugin.cu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a device would and saves its window as target/screen.png.
 * Left out of the normal test run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	@Test
	public void start() throws Exception {
		View window=Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		// The size is read after setup() has made the activity visible, so the view has already
		// been laid out.
		Bitmap b=Bitmap.createBitmap(window.getWidth(),window.getHeight(),Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(b));
		// The path is relative to the working directory, so the target folder must already exist.
		try(FileOutputStream out=new FileOutputStream("target/screen.png")){
			b.compress(Bitmap.CompressFormat.PNG,100,out);
		}
	}
}
