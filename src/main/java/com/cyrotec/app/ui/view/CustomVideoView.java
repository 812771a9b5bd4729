/*
 * Measures a VideoView from the measure specs and two stored size fields instead of from the video
 * being played.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomVideoView extends VideoView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int videoWidth;
	private int videoHeight;

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When PatchProxy reports the call as supported, measuring is left to it and the body is
		// skipped.
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11284, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// getDefaultSize returns the stored size only for an UNSPECIFIED spec and the spec's size
		// otherwise, so under a bounding parent the view fills that space with no aspect-ratio
		// adjustment.
		setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec), getDefaultSize(
				videoHeight, heightMeasureSpec));
	}
}
