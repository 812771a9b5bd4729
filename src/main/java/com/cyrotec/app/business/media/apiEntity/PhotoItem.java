/*
 * Serializable bean describing one picked picture or video and its editing state: source path,
 * output path, durations, clip bounds, ordering and selection and edit flags. The path constructor
 * starts the output path equal to the source path, while the id/select constructor leaves both
 * paths null. Every other field is set through its plain setter. The class holds data only and
 * checks none of the values it stores.
 */
package com.cyrotec.app.business.media.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PhotoItem implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final int TYPE_PIC = 0;
	public static final int TYPE_VIDEO = 1;
	/**
	 * Fixed so serialized instances keep deserializing across builds; changing it makes previously
	 * serialized PhotoItem data unreadable.
	 */
	private static final long serialVersionUID = 8682674788506891598L;
	private int photoID;
	private boolean select;
	private boolean editFinished;
	private boolean edit;
	private String path; //原图在本地的路径
	private String outPath; //输出路径
	private int outPathDuration;
	private int order;
	private long date_token;
	private int albumType;
	private int duration;
	private int outPathMillis;
	private int millis;
	private String music_path;
	private String video_w;
	private String video_h;
	/**
	 * Starts as the empty string rather than null, so getPic_local_path returns "" until it is
	 * set.
	 */
	private String pic_local_path = "";

	private String pre_path;
	private int progress; // 进度值
	private long clipStart; // 视频截取的起点（毫秒）
	private long clipEnd; // 视频截取的终点（毫秒）
	private boolean is_valid;

	/**
	 * Output path starts equal to the source path so an unedited item already has a usable output;
	 * setOutPath later makes them differ.
	 */
	public PhotoItem(int photoID, String path) {
		this.photoID = photoID;
		this.select = false;
		this.edit = false;
		this.editFinished = false;
		// Both constructors zero progress and clear edit and editFinished, so a new item never
		// starts mid-edit.
		this.progress = 0;

		this.path = path;
		this.outPath = path;
	}

	/**
	 * Unlike the path constructor, path and outPath stay null here.
	 */
	public PhotoItem(int photoID, boolean select) {
		this.photoID = photoID;
		this.select = select;
		this.edit = false;
		this.editFinished = false;
		this.progress = 0;
	}

	public long getDate_token() {
		return date_token;
	}

	public void setDate_token(long date_token) {
		this.date_token = date_token;
	}

	public int getAlbumType() {
		return albumType;
	}

	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setOutPath(String outPath) {
		this.outPath = outPath;
	}

	public String getOutPath() {
		return this.outPath;
	}

	public int getPhotoID() {
		return photoID;
	}

	public void setPhotoID(int photoID) {
		this.photoID = photoID;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isEditFinished() {
		return editFinished;
	}

	public void setEditFinished(boolean editFinished) {
		this.editFinished = editFinished;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1566, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			return "PhotoItem [photoID=" + this.photoID + ", select=" + this.select + "]";
		}
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Writes outPathDuration despite the parameter name; the duration field is untouched.
	 */
	public void setOutPathDuration(int duration) {
		this.outPathDuration = duration;
	}

	public int getOutPathDuration() {
		return outPathDuration;
	}

	public int getOutPathMillis() {
		return outPathMillis;
	}

	public void setOutPathMillis(int outPathMillis) {
		this.outPathMillis = outPathMillis;
	}

	public String getMusic_path() {
		return music_path;
	}

	public void setMusic_path(String music_path) {
		this.music_path = music_path;
	}

	public String getVideo_w() {
		return video_w;
	}

	public void setVideo_w(String video_w) {
		this.video_w = video_w;
	}

	public String getVideo_h() {
		return video_h;
	}

	public void setVideo_h(String video_h) {
		this.video_h = video_h;
	}

	public String getPre_path() {
		return pre_path;
	}

	public void setPre_path(String pre_path) {
		this.pre_path = pre_path;
	}

	public int getMillis() {
		return millis;
	}

	public void setMillis(int millis) {
		this.millis = millis;
	}

	public String getPic_local_path() {
		return pic_local_path;
	}

	public void setPic_local_path(String pic_local_path) {
		this.pic_local_path = pic_local_path;
	}


	/**
	 * Clip bounds are stored as given; nothing here checks that clipStart is before clipEnd.
	 */
	public void setClipStart(long clipStart) {
		this.clipStart = clipStart;
	}

	public long getClipEnd() {
		return clipEnd;
	}

	public void setClipEnd(long clipEnd) {
		this.clipEnd = clipEnd;
	}

	public void setIs_valid(boolean is_valid) {
		this.is_valid = is_valid;
	}
}
