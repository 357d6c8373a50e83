/*
 * A content provider that serves one file: openFile always opens txt.png in the cache directory,
 * which MainActivity.shareImage writes, whatever the URI or requested mode. The other operations
 * report nothing stored.
 */
package klye.plugin.cu;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class ShareProvider extends ContentProvider
{

	
	@Override
	public int delete(Uri uri,String selection, String[] selectionArgs) {
		return 0;
	}
	@Override
	public String getType(Uri uri) {
		return null;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri,String[] projection,String selection,String[] selectionArgs,String sortOrder){
		return null;
	}
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException{
		File outputFile = new File(getContext().getCacheDir(), "txt.png");

	    // The file is opened read-only even when a writable mode is requested; a missing file
	    // raises FileNotFoundException to the caller.
	    return ParcelFileDescriptor.open(outputFile, ParcelFileDescriptor.MODE_READ_ONLY);
	}
}
