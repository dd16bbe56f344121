/*
 * Resolves files under shareDirectory in the current activity's private files folder and turns
 * them into content URIs through a FileProvider whose authority is the package name plus
 * .fileprovider; both need a current activity.
 */
package app.util2;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.briverex.android.MainApplication;

import java.io.File;

public class SharedFiles {

	private static File getShareDirectory() {
		Activity context = MainApplication.getMainApplication().processData.currentActivity;
		return new File(context.getFilesDir(), "shareDirectory/");
	}

	public static Uri getShareUri(File file) {
		Activity context = MainApplication.getMainApplication().processData.currentActivity;
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	/**
	 * Only builds the path and creates nothing.
	 */
	public static File getShareFile(String fileName) {
		return new File(getShareDirectory(), fileName);
	}

}
