package com.braletra.ekeberg.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.WebViewActivity;
import com.braletra.ekeberg.views.CameraPreview;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The QR screen: shows the camera preview while resumed, decodes its frames with ZXing and opens
 * a decoded text in the in-app browser.
 */
public class QRFragment extends Fragment implements Camera.PreviewCallback {

	private FrameLayout frameLayoutCameraPreview;
	private CameraPreview cameraPreview;
	private Camera camera;
	private Camera.Size previewSize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_qr, container, false);
		frameLayoutCameraPreview = (FrameLayout) view.findViewById(R.id.FrameLayout_CameraPreview);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Since Android 6 the camera needs the user's consent at run time.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			showCameraPreview();
		} else {
			// The answer comes back in onRequestPermissionsResult, which does not check request
			// code 0.
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result means the request was cancelled. The preview opens only while resumed,
		// since onPause is what takes it down.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && isResumed()) {
			showCameraPreview();
		}
	}

	private void showCameraPreview() {
		// refreshCamera may return null when no camera could be opened, and CameraPreview gets
		// that null as is.
		cameraPreview = new CameraPreview(this, refreshCamera());
		frameLayoutCameraPreview.addView(cameraPreview);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The preview goes first: its surface stops the preview and releases the camera when it
		// is destroyed. Releasing twice does no harm.
		if (cameraPreview != null) {
			frameLayoutCameraPreview.removeView(cameraPreview);
			cameraPreview = null;
		}
		if (camera != null) {
			// The callback is cleared before release, so no frame reaches onPreviewFrame after the
			// camera is gone.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	/**
	 * The open camera, opened again after a release; null when the device has none to give.
	 */
	public Camera refreshCamera() {
		// Opens a camera only when none is held, so repeated calls return the same one.
		// Camera.open gives null without a back camera; the next line then throws, and that lands
		// in the catch like a camera held elsewhere.
		if (camera == null) {
			try {
				camera = Camera.open();
				// Read once here: asking the camera for its parameters on every frame is costly.
				previewSize = camera.getParameters().getPreviewSize();
				camera.setPreviewCallback(this);
			} catch (RuntimeException e) {
				e.printStackTrace();
				camera = null;
			}
		}
		return camera;
	}

	/**
	 * Preview frames come in the camera's default NV21 format, whose first width x height bytes
	 * are the luminance that ZXing reads.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The crop is the whole frame: left 0, top 0, full width and height. False means the image
		// is not mirrored. A 640 x 480 frame is read from its first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height, 0, 0,
				previewSize.width, previewSize.height, false);
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			// One code opens one page; the next frames are not decoded.
			camera.setPreviewCallback(null);
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra(WebViewActivity.PARAMETER_KEY_URL, result.getText());
			startActivity(intent);
		} catch (ReaderException e) {
			// No code in this frame
		}
	}
}
