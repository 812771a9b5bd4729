package com.cyrotec.app.mass.tools.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoEditFragment$6 extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoEditFragment fragment;

    VideoEditFragment$6(VideoEditFragment videoEditFragment) {
        this.fragment = videoEditFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 5779, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != 0 && this.fragment.scrolling) {
            if (this.fragment.videoView != null && this.fragment.videoView.isPlaying()) {
                this.fragment.pausePlayback();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 5780, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        int scrollX = this.fragment.getScrollOffset();
        // Moves smaller than touchSlop from the last accepted offset are ignored without updating
        // it, so small moves add up until they pass the slop.
        if (Math.abs(this.fragment.lastScrollOffset - scrollX) < this.fragment.touchSlop) {
            this.fragment.scrolling = false;
            return;
        }
        this.fragment.scrolling = true;
        // At offset 0 scrollOffsetMs is reset and the selection is taken from the bar values.
        if (scrollX == 0) {
            this.fragment.scrollOffsetMs = 0;
            this.fragment.leftProgress = this.fragment.rangeSeekBar.getSelectedMinValue() + this.fragment.scrollOffsetMs;
            this.fragment.rightProgress = this.fragment.rangeSeekBar.getSelectedMaxValue() + this.fragment.scrollOffsetMs;
            this.fragment.videoView.seekTo((int) this.fragment.leftProgress);
        } else {
            if (this.fragment.videoView != null && this.fragment.videoView.isPlaying()) {
                this.fragment.pausePlayback();
            }
            // E.g. 600 px at 50 ms per px gives 30000 ms. The selection keeps its window-relative
            // bar values and moves along with the offset.
            this.fragment.scrollOffsetMs = (long) (this.fragment.msPerPixel * ((float) (scrollX + 0)));
            this.fragment.leftProgress = this.fragment.rangeSeekBar.getSelectedMinValue() + this.fragment.scrollOffsetMs;
            this.fragment.rightProgress = this.fragment.rangeSeekBar.getSelectedMaxValue() + this.fragment.scrollOffsetMs;
            this.fragment.videoView.seekTo((int) this.fragment.leftProgress);
        }
        this.fragment.lastScrollOffset = scrollX;
    }
}
