/*
 * Process-wide singleton holding media state for uploads: local picture paths, a map of upload
 * keys to values, video and preview entries, and two certification photo paths. getInstance lazily
 * creates the instance and fills the static bucket-name list. getUploadPic and getUploadVideo need
 * that list to cut an http URL down to its bucket-relative tail; until getInstance or getBuketType
 * has run, every http URL maps to "". Collections are returned directly, so callers edit the
 * shared state. It can also write a JPEG thumbnail beside a video file.
 */
package com.cyrotec.app.business.media.apiEntity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedPicPath {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 把图片的路径存入list中 上传后返回的路径存入map中
	 */
	private static SavedPicPath savedPicPath;
	/**
	 * Public fields starting at -1 that callers read and set directly.
	 */
	public int position = -1;
	public int on_sale = -1;
	private List<String> picPathList = new ArrayList<String>();
	private Map<String, String> upLoadFileMap = new HashMap<String, String>();
	/**
	 * Static, so one bucket list serves every instance; its order decides which bucket wins in
	 * getUploadPic and getUploadVideo.
	 */
	private static List<String> bucketType=new ArrayList<String>();
	private String idCardPhotoPath, personalPhotoPath;//店铺认证上传的图片


	private List<VideoPicPreviewEntity> video_pic_url_list = new ArrayList<VideoPicPreviewEntity>();

	private SavedPicPath() {
	}

	public static SavedPicPath getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1569, new Class[0], SavedPicPath.class);
		if (result.isSupported) {
			return (SavedPicPath) result.result;
		} else {
			if (savedPicPath == null) {
				savedPicPath = new SavedPicPath();
			}
			// Runs on every call, which is harmless because getBuketType only fills an empty list;
			// this is what makes the static URL trimmers work.
			getBuketType();
			return savedPicPath;
		}
	}


	/**
	 * 获取bucket_type_path
	 */
	public static String getUploadPic(String path){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1570, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			if(TextUtils.isEmpty(path))
				return "";
			if (path.startsWith("http://")){
				for (int i = 0; i < bucketType.size(); i++) {
					if (path.contains(bucketType.get(i) + "/")) {
						return path.substring(path.lastIndexOf(bucketType.get(i) + "/"));
					}
				}
			}else{
				return path;
			}
			return "";
		}
	}

	/**
	 * 获取bucket_type_path
	 */
	public static String getUploadVideo(String path){
		// Same rules as getUploadPic, except that http URLs under the excluded video prefix are
		// returned whole instead of trimmed.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1571, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			if(TextUtils.isEmpty(path))
				return "";
			if (path.startsWith("http://") && !path.startsWith("https://vod.console.aliyun.com") && !path.startsWith("http://video.example")){
				for (int i = 0; i < bucketType.size(); i++) {
					if (path.contains(bucketType.get(i) + "/")) {
						return path.substring(path.lastIndexOf(bucketType.get(i) + "/"));
					}
				}
			}else{
				return path;
			}
			return "";
		}
	}

	public void removeList() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1572, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			// Clears only the video and preview entries; picPathList and upLoadFileMap are kept.
			video_pic_url_list.clear();
		}
	}

	public void removeMap(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1573, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			upLoadFileMap.clear();
		}
	}

	public void clearPicPath() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1574, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			picPathList.clear();
		}
	}

	public void putPicPath(String path) {
		if (PatchProxy.proxy(new Object[] { path }, this, changeQuickRedirect, false, 1575, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		} else {
			picPathList.add(path);
		}
	}

	public void removePicPath(String path) {
		if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 1576, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// Removes only the first equal path, so a path put twice needs two removals.
			picPathList.remove(path);
		}
	}

	public void putUpLoadFile(String key, String value) {
		if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1577, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// A repeated key replaces the earlier value.
			upLoadFileMap.put(key, value);
		}
	}

	public List<String> getPicPathList() {
		// Live list, not a copy: changes made by callers alter the singleton's state.
		return picPathList;
	}

	public void deleteUploadFile(String key) {
		if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1578, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		} else {
			upLoadFileMap.remove(key);
		}
	}

	public Map<String, String> getUpLoadFileMap() {
		return upLoadFileMap;
	}

	public void setSavedPic(SavedPicPath _savedPicPath) {
		// Replaces the static singleton for all later getInstance calls; passing null makes the
		// next getInstance build a fresh, empty instance.
		savedPicPath = _savedPicPath;
	}


	/**
	 * @param idCardPhotoPath 身份证照片url
	 */
	public void setIdCardPhotoPath(String idCardPhotoPath) {
		this.idCardPhotoPath = idCardPhotoPath;
	}

	/**
	 * @param personalPhotoPath 个人手持身份证照url
	 */
	public void setPersonalPhotoPath(String personalPhotoPath) {
		this.personalPhotoPath = personalPhotoPath;
	}

	/**
	 * @return 拼接后返回认证用户照片url
	 */
	public ArrayList<String> getApplySignedSupplierPicList() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1579, new Class[0], ArrayList.class);
		if (result.isSupported) {
			return (ArrayList<String>) result.result;
		} else {
			// Always two elements, id card photo first and then the handheld photo, with null for
			// any path never set.
			return new ArrayList<String>(Arrays.asList(idCardPhotoPath, personalPhotoPath));
		}
	}

	public List<VideoPicPreviewEntity> getVideo_pic_url_list() {
		return video_pic_url_list;
	}

	public void setVideo_pic_url_list(List<VideoPicPreviewEntity> video_pic_url_list) {
		if (PatchProxy.proxy(new Object[]{video_pic_url_list}, this, changeQuickRedirect, false, 1580, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// Copies into the existing list rather than adopting the argument, so references from
			// getVideo_pic_url_list stay current; a null argument changes nothing.
			if (this.video_pic_url_list != null && video_pic_url_list != null){
				this.video_pic_url_list.clear();
				this.video_pic_url_list.addAll(video_pic_url_list);
			}
		}
	}

	public void setVideo_pic_url(ArrayList<VideoPicPreviewEntity> video_pic_url_arr) {
		if (PatchProxy.proxy(new Object[]{video_pic_url_arr}, this, changeQuickRedirect, false, 1581, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// Appends without clearing and keeps only entries whose preview file exists on local
			// disk; a null array throws NullPointerException.
			for (VideoPicPreviewEntity item : video_pic_url_arr) {
				if (new File(item.getPre_url()).exists()) {
					video_pic_url_list.add(item);
				}
			}
		}
	}

	public void addVideo_pic_url(VideoPicPreviewEntity video_url){
		if (PatchProxy.proxy(new Object[]{video_url}, this, changeQuickRedirect, false, 1582, new Class[]{VideoPicPreviewEntity.class}, Void.TYPE).isSupported) {
			return;
		} else {
			video_pic_url_list.add(video_url);
		}
	}

	public void delVideo_pic_url(VideoPicPreviewEntity video_url){
		if (PatchProxy.proxy(new Object[]{video_url}, this, changeQuickRedirect, false, 1583, new Class[]{VideoPicPreviewEntity.class}, Void.TYPE).isSupported) {
			return;
		} else {
			video_pic_url_list.remove(video_url);
		}
	}

	public void setLocalVideoPreview(String pre_url, String v_url){
		if (PatchProxy.proxy(new Object[]{pre_url, v_url}, this, changeQuickRedirect, false, 1584, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// The local has the same name as the field, so this. is required on the add below to
			// reach the field.
			VideoPicPreviewEntity video_pic_url_list = new VideoPicPreviewEntity();
			video_pic_url_list.setFile_type(1);
			video_pic_url_list.setUrl_type(0);
			video_pic_url_list.setPre_url(pre_url);
			video_pic_url_list.setV_url(v_url);
			this.video_pic_url_list.add(video_pic_url_list);
		}
	}

	/**
	 * 根据预览图或视频路径删除 item
	 * @param pre_url 预览图路径
	 */
	public void delItemByPrePic(String pre_url){
		if (PatchProxy.proxy(new Object[]{pre_url}, this, changeQuickRedirect, false, 1585, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		} else {
			if(!TextUtils.isEmpty(pre_url)){
				VideoPicPreviewEntity temp = null;
				// Stops at the first entry whose preview or video path equals the argument; if
				// none matches, temp stays null and remove(null) leaves a list without nulls
				// unchanged.
				for (VideoPicPreviewEntity item : video_pic_url_list) {
					if (item.getPre_url().equals(pre_url) || item.getV_url().equals(pre_url)) {
						temp = item;
						break;
					}
				}
				video_pic_url_list.remove(temp);
			}
		}
	}

	public static void getBuketType() {
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1586, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			if (bucketType == null) {
				bucketType = new ArrayList<String>();
			}
			// Fills only when empty, so repeated calls add no duplicates; the order added here is
			// the match order used by the URL trimming.
			if (bucketType.size() == 0) {
				bucketType.add("idcard");
				bucketType.add("avatar");
				bucketType.add("news");
				bucketType.add("bigdata");
				bucketType.add("misc");
				bucketType.add("shop");
				bucketType.add("yyw");
				bucketType.add("im");
				bucketType.add("ye");
				bucketType.add("help");
				bucketType.add("crm");
				bucketType.add("truck");
				bucketType.add("sells");
				bucketType.add("product");
				bucketType.add("app");
				bucketType.add("bbs");
				bucketType.add("ka");
				bucketType.add("signed");
			}
		}
	}

	public static String createVideoThumbnail(String videoPath) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPath}, null, changeQuickRedirect, true, 1587, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			String thumbnailPath = "";
			// MINI_KIND asks the platform for a small frame; a null bitmap skips writing and the
			// method returns "".
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
			if (null != bitmap) {
				FileOutputStream fileOutputStream = null;
				thumbnailPath = getVideoThumbnailPath(videoPath);
				File thumbnailFile = new File(thumbnailPath);
				try {
					fileOutputStream = new FileOutputStream(thumbnailFile);
					// Writes at JPEG quality 100 to the path from getVideoThumbnailPath,
					// overwriting any file already there.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				} catch (FileNotFoundException e) {
					LocalLog.log(e, "com/ymt360/app/business/media/apiEntity/SavedPicPath");
					e.printStackTrace();
					// Reset so callers never get the path of a file that could not be opened.
					thumbnailPath = "";
				} finally {
					// Closed in finally so the stream is released whether opening and compressing
					// succeed or fail.
					if (null != fileOutputStream) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
							LocalLog.log(e, "com/ymt360/app/business/media/apiEntity/SavedPicPath");
							e.printStackTrace();
						}
					}
				}
			}
			return thumbnailPath;
		}
	}

	private static String getVideoThumbnailPath(String path) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1588, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			// Replaces a trailing ".mp4" with ".jpg" ("/v/a.mp4" gives "/v/a.jpg"), otherwise
			// appends ".jpg" ("/v/a.MP4" gives "/v/a.MP4.jpg" since the check is case-sensitive);
			// null gives "".
			return path == null ? "" : path.endsWith(".mp4") ? path.substring(0, path.length() - 4) + ".jpg" : path + ".jpg";
		}
	}

}
