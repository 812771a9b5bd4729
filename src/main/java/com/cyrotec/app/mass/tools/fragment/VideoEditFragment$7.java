package com.cyrotec.app.mass.tools.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.tools.view.RangeSeekBar;

public class VideoEditFragment$7 implements RangeSeekBar.OnRangeSeekBarChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoEditFragment fragment;

    VideoEditFragment$7(VideoEditFragment videoEditFragment) {
        this.fragment = videoEditFragment;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long leftValue, long rightValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
        if (PatchProxy.proxy(new Object[]{bar, new Long(leftValue), new Long(rightValue), new Integer(action), new Byte(isMin ? (byte) 1 : (byte) 0), pressedThumb}, this, changeQuickRedirect, false, 5781, new Class[]{RangeSeekBar.class, Long.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, RangeSeekBar.Thumb.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.leftProgress = this.fragment.scrollOffsetMs + leftValue;
        this.fragment.rightProgress = this.fragment.scrollOffsetMs + rightValue;
        // Action 0 pauses. Action 1 seeks to the new start. Action 2 seeks to the thumb being
        // dragged so its frame shows. A completed seek restarts playback.
        switch (action) {
            case 0:
                this.fragment.pausePlayback();
                return;
            case 1:
                this.fragment.videoView.seekTo((int) this.fragment.leftProgress);
                return;
            case 2:
                this.fragment.videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? this.fragment.leftProgress : this.fragment.rightProgress));
                return;
            default:
                return;
        }
    }
}
