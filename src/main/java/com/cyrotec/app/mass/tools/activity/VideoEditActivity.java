package com.cyrotec.app.mass.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.common.FileUtils;
import com.cyrotec.app.mass.tools.fragment.VideoEditFragment;
import com.cyrotec.app.mass.tools.util.ExtractVideoInfoUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.File;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

/**
 * Trims one video (route video_editor, extras edit_path, source, add_bgm, add_gif): the edit
 * fragment picks the clip, which is cut into a new file. The result (RESULT_OK) carries the
 * clipped video as the "photoItem" extra; cancel returns RESULT_CANCELED.
 */
@PageName("视频剪辑")
@PageID(value = "video_editor")
public class VideoEditActivity extends ToolsActivity implements VideoEditFragment.VideoEditListener {

    /** The longest clip the range bar allows, as the media widgets' default maximum length (15 s). */
    static final long MAX_CLIP_MILLIS = 15 * 1000L;

    private String editPath;
    private String source;
    VideoEditFragment editFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        editPath = getIntent().getStringExtra("edit_path");
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(editPath) || !new File(editPath).exists()) {
            ToastUtil.show("视频文件不存在");
            finish();
            return;
        }
        editFragment = new VideoEditFragment();
        editFragment.setVideoEditListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.video_edit_container, editFragment).commitNow();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's views are made when the activity starts, so the video is loaded after that.
        // The range bar spans the whole video when it is shorter than MAX_CLIP_MILLIS.
        if (editFragment != null) {
            ExtractVideoInfoUtil info = new ExtractVideoInfoUtil(editPath);
            long videoMillis = Long.parseLong(info.getDuration());
            info.release();
            editFragment.createEditVideoView(editPath, source, Math.min(videoMillis, MAX_CLIP_MILLIS));
        }
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfirm(final String videoPath, final long start, final long end, int rotation) {
        final String outPath = FileUtils.createVideoFile().getAbsolutePath();
        EpVideo video = new EpVideo(videoPath).clip(start / 1000f, (end - start) / 1000f);
        EpEditor.exec(video, new EpEditor.OutputOption(outPath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> deliver(videoPath, outPath, start, end));
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> ToastUtil.show("视频处理失败，请重试"));
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /** Returns the clipped video to the gallery as its one chosen item. */
    final void deliver(String videoPath, String outPath, long start, long end) {
        PhotoItem item = new PhotoItem(-1, videoPath);
        item.setAlbumType(PhotoItem.TYPE_VIDEO);
        item.setSelect(true);
        item.setEdit(true);
        item.setEditFinished(true);
        item.setOutPath(outPath);
        item.setPath(outPath);
        item.setClipStart(start);
        item.setClipEnd(end);
        item.setMillis((int) (end - start));
        item.setDuration((int) ((end - start) / 1000));
        // The gallery returns an edited item with its output length (outPathMillis, outPathDuration).
        item.setOutPathMillis((int) (end - start));
        item.setOutPathDuration((int) ((end - start) / 1000));
        item.setDate_token(System.currentTimeMillis());
        setResult(RESULT_OK, new Intent().putExtra("photoItem", item));
        finish();
    }
}
