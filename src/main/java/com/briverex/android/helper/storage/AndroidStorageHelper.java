/*
 * Copies an existing local file into a document the user creates through the system picker.
 * fileSave remembers the source file and opens the create-document picker with request code 104.
 * onActivityResult then writes the file's bytes to the returned URI. The pending file path is put
 * into the saved-instance-state Bundle under KEY and read back on activity creation, so a
 * recreated activity can still finish the copy.
 */
package com.briverex.android.helper.storage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import app.util2.AppLog;

import app.io.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AndroidStorageHelper extends AndroidHelper {

    private static final String KEY = "AndroidStorageHelper.file";

    /**
     * Source file waiting for the picker result, or null when none is pending.
     */
    private File file;

    public void fileSave(File file, String mimeType, String fileName) {
        this.file = file;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        // Code 104 is what onActivityResult matches.
        getMainActivity().startActivityForResult(intent, 104);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {
        // A cancelled picker leaves the file set.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            try {
                ContentResolver resolver = MainApplication.getMainApplication().getContentResolver();

                Uri uri = resultData.getData();
                if (uri == null) {
                    throw new RuntimeException("uri == null");
                }

                if (file == null) {
                    throw new RuntimeException("file == null");
                }
                // Write permission on the chosen URI is made persistable before the copy.
                resolver.takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // try-with-resources closes both streams even when the copy throws.
                try (OutputStream outputStream = resolver.openOutputStream(uri);
                     FileInputStream fileInputStream = new FileInputStream(file)) {
                    StreamUtil.copy(fileInputStream, outputStream);
                }

                AppLog.logInfo("Saved to " + uri);
                // Cleared only after a successful copy, so a failure leaves the path in place.
                file = null;
            } catch (IOException exception) {
                // IOException is rethrown unchecked, since the override cannot declare it.
                throw new RuntimeException(exception);
            }
        }
    }

    @Override
    public void onCreateMainActivityAppNotRunning(MainActivity mainActivity, Bundle savedInstanceState) {

        // Restore state here
        if (savedInstanceState != null) {
            // Runs only when there is a saved Bundle and fileSave had stored a path in it.
            String fileName = savedInstanceState.getString(KEY);
            if (fileName != null) {
                file = new File(fileName);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (file != null) {
            // An absolute path is stored so that new File(fileName) on restore points at the same
            // file.
            savedInstanceState.putString(KEY, file.getAbsolutePath());
        }
    }
}
