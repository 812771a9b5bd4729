/*
 * Receives the reply to a fetch of new chat messages, hands any conversations and tips to
 * YmtChatManager, then tells the caller the fetch ended. The optional callBack gets one call per
 * response: onNewMessages with an empty list on success, or onComplete when the reply is missing
 * or has a status error.
 */
package com.cyrotec.app.mass.user.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.push.entity.YmtMessage;

import java.util.ArrayList;

public class YmtChatManager$2 implements IAPICallback {
    public static ChangeQuickRedirect patchRedirect;

     YmtChatManager$2(YmtChatManager manager, YmtChatManager.FetchNewMessageCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    final YmtChatManager manager;
    final YmtChatManager.FetchNewMessageCallBack callBack;

    @Override
    public void receivedResponse(IAPIRequest apiRequest, DataResponse response) {
        if (PatchProxy.proxy(new Object[]{apiRequest, response}, this, patchRedirect, false, 7745, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a payload there is nothing to build, so the caller is only told the fetch ended.
        if (response == null || response.responseData == null) {
            if (null != callBack) {
                callBack.onComplete();
            }
            return;
        }

        // The payload must be a NewMessageAllResponse, because any other type fails this cast.
        NativeChatApi.NewMessageAllResponse aytNewMessageResponse = (NativeChatApi.NewMessageAllResponse) response.responseData;
        if (!aytNewMessageResponse.isStatusError()) {
            if (aytNewMessageResponse.getResult() != null) {
                // Messages reach the app through buildConversations, not through the list passed
                // to the callback.
                manager.buildConversations(aytNewMessageResponse.getResult());
            }
            if(aytNewMessageResponse.getTips()!=null&&aytNewMessageResponse.getTips().size()!=0){
                manager.saveChatTips(aytNewMessageResponse.getTips());
            }
            if (null != callBack) {
                callBack.onNewMessages(new ArrayList<YmtMessage>());
            }
        } else {
            if (null != callBack) {
                callBack.onComplete();
            }
        }
    }

    /**
     * Left empty, because all handling happens in receivedResponse.
     */
    @Override
    public void completedResponse(IAPIRequest apiRequest, DataResponse response) {
    }
}
