package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.braletra.ekeberg.activities.WebViewActivity;
import com.braletra.ekeberg.fragments.QRFragment;
import com.braletra.ekeberg.views.CameraPreview;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks the QR screen. With the camera permission it adds a camera preview, decodes preview
 * frames, opens a decoded text in WebViewActivity and releases the camera when left. Without the
 * permission it adds no preview and requests it. Frames are built here by drawing a ZXing-encoded
 * code into the luminance plane.
 */
public class QRTest extends AppTestCase {

	/**
	 * A camera preview frame in NV21: the luminance plane (black where the code is dark), then
	 * neutral colour.
	 */
	private static byte[] frame(String qrText, Camera.Size size) throws Exception {
		// NV21 takes a full-size luminance plane plus half as much again for the colour samples; a
		// 640×480 preview needs 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is the neutral value for the colour bytes; the luminance bytes are overwritten
		// below.
		Arrays.fill(frame, (byte) 128);
		BitMatrix code = qrText == null ? null
				: new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, size.height, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// A null text gives an all-white frame with nothing to decode.
				boolean dark = code != null && x < code.getWidth() && code.get(x, y);
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}

	@Test
	public void aPreviewFrameHoldingAQrCodeOpensItsTextInTheInAppBrowser() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		click(R.id.button_qr);
		QRFragment qr = (QRFragment) shown();
		assertTrue(((ViewGroup) activity.findViewById(R.id.FrameLayout_CameraPreview)).getChildAt(0) instanceof CameraPreview);
		// The camera the fragment uses, whose shadow receives the frames below.
		Camera camera = qr.refreshCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();

		shadowOf(camera).invokePreviewCallback(frame(null, size));
		// A frame without a code starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(camera).invokePreviewCallback(frame("http://localhost/park/qr/7", size));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://localhost/park/qr/7", intent.getStringExtra(WebViewActivity.PARAMETER_KEY_URL));

		// Leaving the screen releases the camera; coming back opens it again.
		click(R.id.button_information);
		assertTrue(shadowOf(camera).isReleased());
		click(R.id.button_qr);
		// A different camera object after coming back shows the released one was not reused.
		assertNotSame(camera, ((QRFragment) shown()).refreshCamera());
	}

	@Test
	public void withoutTheCameraPermissionTheScreenAsksForIt() {
		click(R.id.button_qr);
		// No preview is added without the permission.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.FrameLayout_CameraPreview)).getChildCount());
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}
}
