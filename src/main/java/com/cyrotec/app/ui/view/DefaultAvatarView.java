/*
 * Builds a small avatar layout that shows the given text, or an icon when the text is empty, and
 * can render that layout to a standalone Bitmap. Each constructor stores the text first, then
 * inflates view_default_avatar into itself through one of two initView overloads. The overloads
 * differ only in where the LayoutInflater comes from. The static createBitmap methods build an
 * avatar off-screen, measure and lay it out by hand, and read the result from its drawing cache.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;

public class DefaultAvatarView extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String avatarText;

	public DefaultAvatarView(Context context) {
		super(context);
		// These two constructors set no text, so initView takes the empty branch and shows the
		// icon.
		initView(context);
	}

	public DefaultAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 提供声明式创建此视图，代替XML
	 */
	public DefaultAvatarView(Context context, String text) {
		super(context);
		// The text must be assigned before initView, which reads it to choose between the label
		// and the icon.
		this.avatarText = text;
		initView(context);
	}

	/**
	 * 特殊的构造函数
	 */
	public DefaultAvatarView(LayoutInflater inflater, String text) {
		super(inflater.getContext());
		this.avatarText = text;
		initView(inflater);
	}

	private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11285, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		View root = LayoutInflater.from(context).inflate(R.layout.view_default_avatar, this);
		TextView avatar = root.findViewById(R.id.tv_default_avatar_text);
		ImageView icon = root.findViewById(R.id.iv_default_avatar_if_empty);
		// Null and empty strings both count as empty. This code only ever makes the icon visible,
		// so its initial visibility comes from the layout.
		if (!TextUtils.isEmpty(avatarText)) {
			avatar.setText(avatarText);
		} else {
			icon.setVisibility(VISIBLE);
		}
	}

	private void initView(LayoutInflater inflater) {
		if (PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 11286, new Class[]{LayoutInflater.class}, Void.TYPE).isSupported) {
			return;
		}
		View root = inflater.inflate(R.layout.view_default_avatar, this);
		TextView avatar = root.findViewById(R.id.tv_default_avatar_text);
		ImageView icon = root.findViewById(R.id.iv_default_avatar_if_empty);
		if (!TextUtils.isEmpty(avatarText)) {
			avatar.setText(avatarText);
		} else {
			icon.setVisibility(VISIBLE);
		}
	}

	// 将View渲染成Bitmap
	public static Bitmap createBitmap(Context context, String userNick) {
		Class[] paramTypes = {Context.class, String.class};
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, userNick}, null, changeQuickRedirect, true, 11287, paramTypes, Bitmap.class);
		if (proxy.isSupported) {
			return (Bitmap) proxy.result;
		}
		DefaultAvatarView avatarView = new DefaultAvatarView(context, userNick);
		avatarView.setDrawingCacheEnabled(true);
		// With no parent to bound it, an UNSPECIFIED spec of size 0 lets the view take its content
		// size. layout then applies that size so the drawing cache has an area to capture.
		avatarView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec
				.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));
		//布局完成的调用，view-tree
		avatarView.layout(0, 0, avatarView
				.getMeasuredWidth(), avatarView
				.getMeasuredHeight());

		avatarView.buildDrawingCache(true);
		// The bitmap is taken from the cache before caching is switched off, because disabling
		// caching releases the cache.
		Bitmap bitmap = Bitmap.createBitmap(avatarView
				.getDrawingCache());
		avatarView.setDrawingCacheEnabled(false);
		return bitmap;
	}

	public static Bitmap createBitmap(LayoutInflater inflater, String userNick) {
		Class[] paramTypes = {LayoutInflater.class, String.class};
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, userNick}, null, changeQuickRedirect, true, 11288, paramTypes, Bitmap.class);
		if (proxy.isSupported) {
			return (Bitmap) proxy.result;
		}
		DefaultAvatarView avatarView = new DefaultAvatarView(inflater, userNick);
		avatarView.setDrawingCacheEnabled(true);
		// These are the same measure, layout and capture steps as the Context version, but the
		// avatar is inflated with the caller's LayoutInflater.
		avatarView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec
				.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));
		//布局完成的调用，view-tree
		avatarView.layout(0, 0, avatarView
				.getMeasuredWidth(), avatarView
				.getMeasuredHeight());

		avatarView.buildDrawingCache(true);
		Bitmap bitmap = Bitmap.createBitmap(avatarView
				.getDrawingCache());
		avatarView.setDrawingCacheEnabled(false);
		return bitmap;
	}
}
