/*
 * Lets the web side pick a file or take a camera photo and receive its bytes. fileSelect and
 * cameraPicture store the callbacks in fields and start an activity with request code 102 or 112.
 * onActivityResult routes the result to doUpload, which reads the content on a new thread, calls
 * one callback, then clears all callbacks and the camera file. Only the application-killed
 * callback and the camera URI survive activity recreation.
 */
package com.briverex.android.helper.file_select;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import app.bridge.WebBridge;
import app.util2.AppLog;
import app.util2.SharedFiles;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import org.apache.commons.io.FileUtils;
import app.io.IoUtil;

import org.apache.commons.lang3.SerializationUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import callback.Action;
import callback.ValueConsumer;

public class AndroidFileSelectHelper extends AndroidHelper {

	private static final String KEY_KILLED_CALLBACK = "AndroidFileSelectHelper.applicationKilledCallBack";

	private static final String KEY_CAMERA_PICTURE_URI = "AndroidFileSelectHelper.cameraPictureUri";

	private Action callBackCanceled;

	private ValueConsumer<byte[]> callBackSuccess;

	private ValueConsumer<byte[]> callBackApplicationKilled;

	private Action callBackFailed;

	private Uri cameraPictureUri;

	/**
	 * Waits for WebBridge to initialise before calling back. With neither byte callback set, it
	 * shows the out-of-memory notice. A null uri calls the cancel callback, and a read failure
	 * calls the failure callback. callBackSuccess is preferred; otherwise the restored
	 * callBackApplicationKilled gets the bytes. Afterwards all fields are cleared, so a later
	 * result cannot reuse them.
	 */
	private void doUpload(Uri uri) {
		AppLog.logInfo("upload for uri: " + uri);
		new Thread(() -> {
			WebBridge.waitUntilInitialized();

			if (callBackSuccess == null && callBackApplicationKilled == null) {
				WebBridge.showOutOfMemoryAsync();
			} else if (uri == null) {
				if (callBackCanceled != null) {
					callBackCanceled.call();
				}
			} else {
				try (InputStream dataStream = MainApplication.getMainApplication().getContentResolver().openInputStream(uri)) {
					byte[] bytes = IoUtil.readBytes(dataStream);
					if (callBackSuccess != null) {
						callBackSuccess.accept(bytes);
					} else {
						AppLog.logInfo("Calling callBackApplicationKilled");
						callBackApplicationKilled.accept(bytes);
					}
				} catch (Exception e) {
					if (callBackFailed != null) {
						callBackFailed.call();
					}
				}
			}

			callBackApplicationKilled = null;
			callBackCanceled = null;
			callBackFailed = null;
			callBackSuccess = null;

			// Delete camera file if it exists
			File f = getCameraPictureFile();
			if (f.exists()) {
				f.delete();
			}
			cameraPictureUri = null;
		}).start();

	}

	/**
	 * Creates the camera file empty and passes its shared URI as EXTRA_OUTPUT. The camera writes
	 * there, and the photo is read from cameraPictureUri rather than from the result intent. A
	 * failure to create the file is rethrown unchecked before the camera starts.
	 */
	public void cameraPicture(Action callBackCanceled, Action callBackFailed,
			ValueConsumer<byte[]> callBackSuccess, ValueConsumer<byte[]> callBackApplicationKilled) {
		this.callBackCanceled = callBackCanceled;
		this.callBackFailed = callBackFailed;
		this.callBackSuccess = callBackSuccess;
		this.callBackApplicationKilled = callBackApplicationKilled;

		File cameraPictureFile = getCameraPictureFile();
		cameraPictureUri = SharedFiles.getShareUri(cameraPictureFile);
		try {
			FileUtils.writeByteArrayToFile(cameraPictureFile, new byte[0]);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPictureUri);

		getMainActivity().startActivityForResult(intent, 112);
	}

	private File getCameraPictureFile() {
		return SharedFiles.getShareFile("cameraPicture");
	}

	public void fileSelect(String mimeType, Action callBackCanceled, Action callBackFailed,
			ValueConsumer<byte[]> callBackSuccess, ValueConsumer<byte[]> callBackApplicationKilled) {
		this.callBackCanceled = callBackCanceled;
		this.callBackFailed = callBackFailed;
		this.callBackSuccess = callBackSuccess;
		this.callBackApplicationKilled = callBackApplicationKilled;

		Intent searchDocumentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		searchDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE);
		searchDocumentIntent.setType(mimeType);
		getMainActivity().startActivityForResult(searchDocumentIntent, 102);
	}

	/**
	 * Any result other than RESULT_OK passes null to doUpload.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 102) {
			if (resultCode == Activity.RESULT_OK) {
				doUpload(data.getData());
			} else {
				doUpload(null);
			}
		}
		if (requestCode == 112) {
			if (resultCode == Activity.RESULT_OK) {
				doUpload(cameraPictureUri);
			} else {
				doUpload(null);
			}
		}
	}

	/**
	 * Saves nothing unless callBackApplicationKilled is set, and the camera URI is saved only
	 * alongside it. A callback that fails to serialise is skipped with a log line.
	 */
	public void onSaveInstanceState(Bundle outState) {
		/**
		 * Keep the callback for a pending upload, and the camera picture uri, so that they can be
		 * restored when the activity is recreated
		 */
		if (callBackApplicationKilled != null) {
			try {
				outState.putByteArray(KEY_KILLED_CALLBACK, SerializationUtils.serialize(callBackApplicationKilled));
			} catch (RuntimeException e) {
				AppLog.logInfo("Could not serialize callBackApplicationKilled");
			}

			if(cameraPictureUri != null) {
				outState.putCharSequence(KEY_CAMERA_PICTURE_URI, cameraPictureUri.toString());
			}

		}
	};

	/**
	 * After the activity is recreated, a camera result with code 112 can still be delivered.
	 * doUpload finds callBackSuccess null and hands the bytes to the restored
	 * callBackApplicationKilled.
	 */
	public void onCreateMainActivityAppNotRunning(MainActivity mainActivity, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			byte[] bytes = savedInstanceState.getByteArray(KEY_KILLED_CALLBACK);
			if (bytes != null) {
				this.callBackApplicationKilled = (ValueConsumer<byte[]>) SerializationUtils.deserialize(bytes);
			}
			String cameraPictureUriAsString = (String) savedInstanceState.getCharSequence(KEY_CAMERA_PICTURE_URI);

			if(cameraPictureUriAsString != null) {
				this.cameraPictureUri = Uri.parse(cameraPictureUriAsString);
			}
		}
	}

}
