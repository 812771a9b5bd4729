/*
 * Reads metadata and frames from one local video file through a single MediaMetadataRetriever. The
 * constructor checks the path, opens the file and caches its duration in milliseconds.
 * getFrameAt() uses that cached duration to bound its search. Callers must call release() when
 * done, and the getters must not be used after it.
 */
package com.cyrotec.app.mass.tools.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class ExtractVideoInfoUtil {
	public static ChangeQuickRedirect patchRedirect;
	private MediaMetadataRetriever retriever;

	/**
	 * Duration in milliseconds, or 0 when the file gives none; it is the upper bound for the
	 * getFrameAt() search.
	 */
	private long durationMs = 0;

	/**
	 * Throws at once for an empty path or a missing file, before any retriever exists.
	 */
	public ExtractVideoInfoUtil(String path) {
		if (TextUtils.isEmpty(path))
			throw new RuntimeException("path must be not null !");

		File file = new File(path);
		if (!file.exists()) {
			throw new RuntimeException("path file   not exists !");
		}
		retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			String duration = getDuration();
			// Long.valueOf throws on a non-numeric value, and that lands in the catch below.
			durationMs = TextUtils.isEmpty(duration) ? 0 : Long.valueOf(duration);
		} catch (Throwable throwable) {
			// The retriever is freed before the error leaves, because the caller never receives an
			// object to release.
			try {
				retriever.release();
			} catch (Throwable ignored) {
			}
			// Rethrows the original throwable unwrapped, checked exceptions included.
			throw sneakyThrow(throwable);
		}
	}

	public int getWidth() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5827, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		String widthValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		// -1 means the width is unknown; getHeight() uses the same rule.
		return TextUtils.isEmpty(widthValue) ? -1 : Integer.valueOf(widthValue);
	}

	public int getHeight() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5828, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		String heightValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		return TextUtils.isEmpty(heightValue) ? -1 : Integer.valueOf(heightValue);
	}

	public Bitmap getCurrentFrame() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5829, new Class[0], Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		return retriever.getFrameAtTime();
	}

	public Bitmap getFrameAt(long timeS) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{timeS}, this, patchRedirect, false, 5830, new Class[]{Long.TYPE}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		Bitmap bitmap = null;
		// The counter is in milliseconds and getFrameAtTime takes microseconds, hence i * 1000.
		// For example, timeS 2500 with durationMs 4000 tries 2500 ms and then 3500 ms. It stops at
		// the first sync frame found, and returns null when none is found or timeS is at or past
		// the duration.
		for (long i = timeS; i < durationMs; i += 1000) {
			bitmap = retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			if (bitmap != null)
				break;
		}
		return bitmap;
	}

	/**
	 * 获取视频时长 ms
	 */
	public String getDuration() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5831, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
	}

	public int getRotation() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5832, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		String rotationString = "0";
		// The rotation key is only read on API 17 and above; below that the "0" default stands.
		if (Build.VERSION.SDK_INT >= 17) {
			rotationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		}
		// A missing rotation counts as 0 degrees.
		return TextUtils.isEmpty(rotationString) ? 0 : Integer.valueOf(rotationString);
	}

	public void release() {
		// release() declares IOException on newer SDKs; any failure is rethrown unchanged
		try {
			if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5833, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if (retriever != null)
				retriever.release();
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
