package com.braletra.ekeberg.fragments;

import android.hardware.Camera;
import android.support.v4.app.Fragment;

/**
 * The QR screen. Camera preview and decoding are not written yet; until then it opens no camera.
 */
public class QRFragment extends Fragment {

	public Camera refreshCamera() {
		return null;
	}
}
