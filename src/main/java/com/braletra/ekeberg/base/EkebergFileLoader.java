package com.braletra.ekeberg.base;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Keeps downloaded files, such as map overlays, in one folder of the app's files dir; each URL
 * maps to one file there, named by the encoded URL.
 */
public class EkebergFileLoader {
	private static final String TAG = "EkebergFileLoader";
	private static final EkebergFileLoader instance = new EkebergFileLoader();

	private File folder;

	public static EkebergFileLoader getInstance() {
		return instance;
	}

	/**
	 * Must run before getFile or a download, so that files land in this folder. mkdirs leaves an
	 * existing folder as it is.
	 */
	public void initialize(Context context) {
		folder = new File(context.getFilesDir(), "downloads");
		folder.mkdirs();
	}

	/**
	 * The file a URL is stored in; it may not exist yet. A null URL gives null.
	 */
	public File getFile(String url) {
		if (url == null) {
			return null;
		}
		try {
			return new File(folder, URLEncoder.encode(url, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on Java, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fetches the URL on a background thread when its file is missing. The download goes to a
	 * temporary file first, so a broken download never stands as the stored file.
	 */
	public void downloadFromUrlAndStoreFileIfNotExistsAsync(final String url) {
		final File file = getFile(url);
		// A file that already exists is never fetched again.
		if (file == null || file.exists()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The temporary file sits next to the final one with ".part" added, so the rename
				// stays within one folder.
				File temporary = new File(folder, file.getName() + ".part");
				try {
					InputStream input = new URL(url).openStream();
					OutputStream output = new FileOutputStream(temporary);
					try {
						byte[] buffer = new byte[8192];
						int count;
						while ((count = input.read(buffer)) != -1) {
							output.write(buffer, 0, count);
						}
					} finally {
						input.close();
						output.close();
					}
					temporary.renameTo(file);
				} catch (Exception e) {
					Log.w(TAG, "Could not download " + url, e);
					// Drops any partial bytes. The stored file is still missing, so a later call
					// tries again.
					temporary.delete();
				}
			}
		}).start();
	}
}
