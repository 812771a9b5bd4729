/*
 * Lets a Weex page pick photos or videos through a chooser dialog, uploads whatever the user
 * picked, and returns the uploaded URLs to the page as a JSON array. The module keeps two pieces
 * of state between calls: the page's callback and the open dialog. pick opens the dialog and
 * stores the callback. onActivityResult then works out the picked media, uploads each item in turn
 * on a background scheduler, and invokes the stored callback once.
 */
package com.cyrotec.app.mass.weex.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.business.upload.entity.UploadVideoEntityV5;
import com.cyrotec.app.business.upload.manager.UploadVideoManagerV5;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaPickerModule extends WXModule {
	/**
	 * Set by pick and used by the next non-cancelled onActivityResult, after which it is cleared
	 * so that one pick gets at most one answer.
	 */
	private JSCallback callback;
	/**
	 * Non-null only while a dialog is showing; the dismiss listener clears it so a later pick can
	 * open a new one.
	 */
	ChooseTakePictureMethodDialogNewStyle choiceDialog;

	@JSMethod
	public void pick(int takeMode, boolean onlyGallery, boolean crop, boolean video, JSCallback callback) {
		// While a dialog is already open, a second pick call does nothing, and its callback is not
		// stored.
		if (choiceDialog == null) {
			this.callback = callback;
			choiceDialog = new ChooseTakePictureMethodDialogNewStyle(BaseYMTApp.getApp().getCurrentActivity()
					, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar
					, takeMode, onlyGallery, crop, video);
			choiceDialog.setCropEnabled(true);
			choiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					choiceDialog = null;
				}
			});
			choiceDialog.showWithMode(takeMode);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_CANCELED) {//取消返回时，避免等待成圈
			return;
		}

		//先调用一次，返回值不使用
		TakePhotoManager.getInstance().resolvePreviewEntities(requestCode, data, BaseYMTApp.getApp().getCurrentActivity(), new Object());
		// Resolution and the blocking uploads run off the calling thread; items are handled one
		// after another, so the callback fires only after the last upload returns.
		Observable.just("").subscribeOn(Schedulers.io()).map(o ->
				TakePhotoManager.getInstance().resolvePreviewEntities(requestCode, data, BaseYMTApp.getApp().getCurrentActivity(), null))
				.subscribeOn(AndroidSchedulers.mainThread()).map(voicePictureEntities -> {
			// An empty or null result still goes downstream, where it is treated as an empty list,
			// so the page receives "[]".
			if (voicePictureEntities == null || voicePictureEntities.size() == 0) {
				ToastUtil.show("图片压缩失败");
			}
			return voicePictureEntities;

		}).observeOn(Schedulers.io()).subscribe(voicePictureEntities -> {
					List<VideoPicPreviewEntity> resultList = new ArrayList<>();
					Iterator<VideoPicPreviewEntity> iterator = voicePictureEntities == null
							? new ArrayList<VideoPicPreviewEntity>().iterator() : voicePictureEntities.iterator();
					while (iterator.hasNext()) {
						VideoPicPreviewEntity entity = iterator.next();
						// Only file_type 0 counts as a photo; any other value takes the video
						// branch.
						if (entity.getFile_type() == 0) {//照片，直接上传
							PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest();
							request.picFilePath = entity.getPre_url();
							request.bucket = "app";
							// A null or error response drops the item without notice, so the
							// returned list can be shorter than what was picked.
							PublishPictureUploadApi.PublishPictureUploadResponse response = API.fetchSync(request, (IStagPage) BaseYMTApp.getApp().getCurrentActivity());
							if (response != null && !response.isStatusError()) {
								VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
								videoPicPreviewEntity.setFile_type(entity.getFile_type());
								videoPicPreviewEntity.setPre_url(response.getPicture());
								videoPicPreviewEntity.setUrl_type(entity.getUrl_type());
								videoPicPreviewEntity.setV_url("");
								resultList.add(videoPicPreviewEntity);
							}
						} else {//视频，先上传，返回地址拼接
							VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
							UploadVideoEntityV5 uploadVideoEntity = new UploadVideoEntityV5(entity.getPre_url(), 0L, 4);
							String uploadResultUrl = UploadVideoManagerV5.getInstance().uploadVideoFile(uploadVideoEntity);

							if (!TextUtils.isEmpty(uploadResultUrl)) {
								String vUrl = "";
								String pictureUrl = null;

								// The upload result may hold a video URL and a cover URL joined by
								// "&&". For example, "v.mp4&&c.jpg" gives vUrl "v.mp4" and
								// pictureUrl "c.jpg". Without the separator, the whole string is
								// the video URL and pre_url stays null.
								if (uploadResultUrl.indexOf("&&") > 0) {
									vUrl = uploadResultUrl.substring(0, uploadResultUrl.indexOf("&&"));
								} else {
									vUrl = uploadResultUrl;
								}
								if (uploadResultUrl.indexOf("&&") > 0) {
									pictureUrl = uploadResultUrl.substring(uploadResultUrl.indexOf("&&") + 2);
								}
								videoPicPreviewEntity.setFile_type(entity.getFile_type());
								videoPicPreviewEntity.setPre_url(pictureUrl);
								videoPicPreviewEntity.setUrl_type(entity.getUrl_type());
								videoPicPreviewEntity.setV_url(vUrl);
								resultList.add(videoPicPreviewEntity);
							}
						}
					}
					if (callback != null) {
						callback.invoke(JsonHelper.toJson(resultList));
					}
					// Cleared even when it was already null, so a later activity result with no
					// new pick invokes nothing.
					callback = null;
				}
		);
	}
}
