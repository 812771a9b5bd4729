/*
 * Holds one shared MediaPlayer behind a lazily created singleton and runs playback commands on it.
 * It also has static helpers that read video dimensions from a client config string. A caller
 * hands in a player with setMediaPlayer, drives it with play, replay or seekAndPlay, and ends with
 * release. release releases and drops the player, so later commands do nothing until a new one is
 * set.
 */
package com.cyrotec.app.business.media.manager;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class VideoPlayerManager {

	private static VideoPlayerManager instance;

	/** 默认宽度 */
	private static final int DEFAULT_WIDTH = 320;

	/** 默认高度 */
	private static final int DEFAULT_HEIGHT = 240;

	/**
	 * Null until setMediaPlayer is called, and null again after release; every playback method
	 * checks it first.
	 */
	private MediaPlayer mediaPlayer;

	private VideoPlayerManager() {
	}

	public static VideoPlayerManager getInstance() {
		if (instance == null) {
			instance = new VideoPlayerManager();
		}
		return instance;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	public void play() {
		if (mediaPlayer == null) {
			return;
		}
		try {
			// prepare is synchronous, so start only runs once preparation has succeeded; any
			// failure is logged and the play-failed toast is shown instead.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/business/media/manager/VideoPlayerManager");
			if (e.getMessage() != null) {
				LogUtil.e(e.getMessage());
			}
			ToastUtil.show((CharSequence) BaseYMTApp.getApp().getString(R.string.video_play_failed));
		}
	}

	public void replay() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		}
	}

	/**
	 * Unlike play, nothing is caught here, so an IllegalStateException from seekTo or start
	 * reaches the caller.
	 */
	public void seekAndPlay(int pos) throws IllegalStateException {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(pos);
			mediaPlayer.start();
		}
	}

	public void release() {
		if (mediaPlayer != null) {
			// The stop check sits in its own try so that a failure there still lets release run
			// and the field be cleared.
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/business/media/manager/VideoPlayerManager");
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static int getConfiguredWidth() {
		int width = DEFAULT_WIDTH;
		String config = ClientConfigManager.getQupaiConfigs();

		if (!TextUtils.isEmpty(config)) {
			try {
				String[] split = config.split("x");
				// Needs at least four parts split on "x"; e.g. "640x480x1x2" gives width 640,
				// while fewer parts or a non-number keeps the 320 default.
				if (split.length >= 4) {
					width = Integer.parseInt(split[0]);
				}
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/business/media/manager/VideoPlayerManager");
				e.printStackTrace();
			}
		}
		return width;
	}

	public static int getConfiguredHeight() {
		int height = DEFAULT_HEIGHT;
		String config = ClientConfigManager.getQupaiConfigs();
		if (!TextUtils.isEmpty(config)) {
			try {
				String[] split = config.split("x");
				if (split.length >= 4) {
					height = Integer.parseInt(split[1]);
				}
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/business/media/manager/VideoPlayerManager");
				e.printStackTrace();
			}
		}
		return height;
	}
}
