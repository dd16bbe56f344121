package com.briverex.android.helper.camera;

import com.briverex.android.helper.AndroidHelper;

import callback.Action;

/**
 * Defaults do nothing and report no camera permission. Only askPermissionCamera throws unless
 * overridden.
 */
public class AndroidCameraHelper extends AndroidHelper {

	public void askPermissionCamera(Action callBackCameraPermissionGranted) {
		throw new IllegalStateException();
	}

	public void cameraStart(String facingMode) {}

	public void cameraFlashOn() {
	}

	public void cameraFlashOff() {
	}

	public void cameraStop() {
	}

	public boolean hasCameraPermission() {
		return false;
	}
}
