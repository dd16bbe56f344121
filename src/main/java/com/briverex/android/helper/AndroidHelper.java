/*
 * Base class of hooks for lifecycle, permission and activity-result events; every hook here is
 * empty, so subclasses override only the events they need. Subclasses reach shared state through
 * getProcessData, which reads processData from MainApplication, and getMainActivity, which reads
 * mainActivity from that.
 */
package com.briverex.android.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.ProcessData;

import java.io.Serializable;

public class AndroidHelper implements Serializable {

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
	
	public void onDestroy(MainActivity mainActivity) {}

	public void onSaveInstanceState(Bundle bundle) {}

	/**
	 * Reads the activity through ProcessData on each call, so the result is whatever is stored
	 * there at that moment.
	 */
	protected MainActivity getMainActivity() {
		return getProcessData().mainActivity;
	}

	protected ProcessData getProcessData() {
		return MainApplication.getMainApplication().processData;
	}

	public void onPause() {}

	public void addOtherViews() {}

	public void onLaunch(Context context) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onCreateMainActivityAppRunning(MainActivity mainActivity) {}
	
	public void onCreateMainActivityAppNotRunning(MainActivity mainActivity, Bundle savedInstanceState) {}
}
