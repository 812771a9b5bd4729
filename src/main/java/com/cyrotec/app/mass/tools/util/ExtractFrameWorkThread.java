/*
 * Runs one frame-extraction job off the main thread. The constructor stores the video path, output
 * path, time range and frame count, and builds a VideoExtractFrameAsyncUtils bound to the target
 * size and the main-thread Handler. start() runs the extraction once on this thread, and cancel()
 * asks that extractor to stop, from any thread.
 */
package com.cyrotec.app.mass.tools.util;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 取帧异步工作线程
 */
public class ExtractFrameWorkThread extends Thread {
	public static ChangeQuickRedirect patchRedirect;
	//默认值
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Created in the constructor, so it is ready before start() is called; results go back through
	 * the Handler given to it.
	 */
	private VideoExtractFrameAsyncUtils extractor;

	private String videoPath;
	private String outputPath;
	private long startTime;
	private long endTime;
	private int frameCount;

	public ExtractFrameWorkThread(int width, int height, Handler mainHandler, String videoPath, String outputPath, long startTime, long endTime,
								  int frameCount) {
        setName("com/ymt360/app/mass/tools/util/ExtractFrameWorkThread");
		this.videoPath = videoPath;
		this.outputPath = outputPath;
		this.startTime = startTime;
		this.endTime = endTime;
		this.frameCount = frameCount;
		extractor = new VideoExtractFrameAsyncUtils(width, height, mainHandler);

	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5825, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Thread.run() only calls a Runnable passed to a Thread constructor, and none is passed
		// here, so the extraction call below does the work.
		super.run();
		extractor.extractFrames(videoPath, outputPath, startTime, endTime, frameCount);
	}

	/**
	 * 中断线程
	 */
	public void cancel() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5826, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Stopping is delegated to the extractor; this thread is not interrupted.
		if (extractor != null) {
			extractor.stop();
		}
	}

}
