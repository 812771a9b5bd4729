/*
 * Click listener for a video message with two modes, chosen by reUpload at creation. With reUpload
 * set, it asks the hosting NativeChatDetailActivity to upload the message's video again. Otherwise
 * it records a stat event and a buried point, then checks that video_url is present. If it is, it
 * opens the big picture page at this video's index in bigPicList, in the same way as the image
 * listener.
 */
package com.cyrotec.app.mass.user.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.activity.NativeChatDetailActivity;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.mass.user.manager.YmtChatManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NativeChatMessageListAdapter$6 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage.VideoMsgMeta meta;
    final YmtMessage message;
    final boolean reUpload;

    NativeChatMessageListAdapter$6(NativeChatMessageListAdapter adapter, boolean reUpload, YmtMessage.VideoMsgMeta meta, YmtMessage message) {
        this.adapter = adapter;
        this.reUpload = reUpload;
        this.meta = meta;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7176, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$6");
        if (this.reUpload) {
            // When the adapter's activity is not a NativeChatDetailActivity, a click in reUpload
            // mode does nothing.
            if (this.adapter.activity instanceof NativeChatDetailActivity) {
                ((NativeChatDetailActivity) this.adapter.activity).reUploadVideo(this.message);
            }
        } else {
            // Tracking and the buried point happen before the url check, so they are recorded even
            // when only the toast shows.
            StatServiceUtil.trackEvent("native_chat_page", "click", "play_video", "", "");
            YmtChatManager.getInstance().submitBuriedPoint(this.message.getPeer_port(), 3);
            // TextUtils.isEmpty is true for null and for empty strings, so in both cases the toast
            // shows and no page opens.
            if (TextUtils.isEmpty(this.meta.video_url)) {
                ToastUtil.show("\u89c6\u9891\u94fe\u63a5\u9519\u8bef\uff01");
            } else {
                this.adapter.collectBigPicList();
                String url = "";
                try {
                    // If encoding throws, url stays the empty string, and the search compares
                    // against that.
                    url = URLEncoder.encode(this.meta.video_url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$6");
                    e.printStackTrace();
                }
                int position = 0;
                for (int i = 0; i < this.adapter.bigPicList.size(); i++) {
                    // Entries are matched on video_url here and on img_url in the image listener,
                    // so one bigPicList serves both. With no match, position stays 0.
                    if (url.equals(this.adapter.bigPicList.get(i).video_url)) {
                        position = i;
                        break;
                    }
                }
                PluginWorkHelper.openPage("ymtpage://com.cyrotec.app.mass/wx_big_pic?bigPics=" + JsonHelper.toJson(this.adapter.bigPicList) + "&currentPosition=" + position + "&saveable=true");
                this.adapter.activity.overridePendingTransition(0, 0);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
