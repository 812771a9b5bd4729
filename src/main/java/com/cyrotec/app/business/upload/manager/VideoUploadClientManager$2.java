package com.cyrotec.app.business.upload.manager;

import com.google.gson.Gson;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;

/**
 * Result of one thumbnail upload. It keeps videoPath so that success or failure maps back to the
 * right video.
 */
public class VideoUploadClientManager$2 implements IAPICallback<PublishPictureUploadApi.PublishPictureUploadResponse> {
    final VideoUploadClientManager manager;
    final String videoPath;

    VideoUploadClientManager$2(VideoUploadClientManager manager, String s) {
        this.manager = manager;
        this.videoPath = s;
    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse response) {
        // A null response is reported with http code 0 and error code 0.
        if (response == null) {
            handlePictureError(0, 0, "Response data is null!");
            return;
        }
        Object responseData = response.responseData;
        if (!response.success || responseData == null) {
            // A client error passes its own code and message. Otherwise the code is 0 and the
            // message is empty.
            if (response.clientError != null) {
                //客户端错误
                handlePictureError(response.httpStatusCode, response.clientError.code, response.clientError.message);
            } else {
                handlePictureError(response.httpStatusCode, 0, "");
            }
            return;
        }
        try {
            handlePictureResponse(request, (PublishPictureUploadApi.PublishPictureUploadResponse) responseData);
        } catch (ClassCastException e) {
            e.printStackTrace();
            try {
                // Retry by round-tripping the data through JSON
                Gson gson = new Gson();
                String json = gson.toJson(responseData);
                Class<?> dataClass = Class.forName(PublishPictureUploadApi.PublishPictureUploadResponse.class.getName());
                handlePictureResponse(request,
                        (PublishPictureUploadApi.PublishPictureUploadResponse) gson.fromJson(json, dataClass));
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens on receipt. All handling is in completedResponse.
     */
    @Override
    public void receivedResponse(IAPIRequest request, DataResponse response) {

    }

    /**
     * With no callback registered, the result is dropped.
     */
    public void handlePictureResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse rsp) {
        if (manager.callBack == null) return;
        if (rsp == null || rsp.isStatusError()) {
            manager.callBack.onPicUploadFailed(videoPath);
            try {
                // Error type 3. The status text is empty when rsp is null, e.g.
                // "rsp.status:>>videoPath:/v.mp4".
                manager.callBack.onUploadError(3, "pic_error_status_error", "rsp.status:" + (rsp != null ? "" + rsp.getStatus() : "") + ">>videoPath:" + videoPath);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }
        String imageUrl = rsp.getPicture();
        manager.callBack.onPicUploadSucceed(videoPath, imageUrl);
    }

    public void handlePictureError(int httpStatusCode, int errorCode, String errorMessage) {
        if (manager.callBack == null) return;
        // onPicUploadFailed always comes before onUploadError. A throw from onUploadError is
        // caught and printed.
        manager.callBack.onPicUploadFailed(videoPath);
        try {
            // Codes 5 to 8 inclusive are reported as type 2. All others, including 0, are type 3.
            // For example, code 6 with http 500 gives "pic_error_6" and
            // "httpCode:500>>errorCode:6>>videoPath:…".
            if (errorCode > 4 && errorCode < 9) {
                manager.callBack.onUploadError(2, "pic_error_" + errorCode, "httpCode:" + httpStatusCode + ">>errorCode:" + errorCode + ">>videoPath:" + videoPath);
            } else {
                manager.callBack.onUploadError(3, "pic_error_" + errorCode, "httpCode:" + httpStatusCode + ">>errorCode:" + errorCode + ">>videoPath:" + videoPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
