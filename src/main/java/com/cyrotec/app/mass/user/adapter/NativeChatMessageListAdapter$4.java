/*
 * Click listener for an image message. It rebuilds the adapter's bigPicList and finds the clicked
 * image in it by its URL-encoded img_url. It then opens the big picture page with the whole list
 * as JSON, the found index and saveable=true, with no transition animation.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NativeChatMessageListAdapter$4 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage.ImgMsgMeta meta;

    NativeChatMessageListAdapter$4(NativeChatMessageListAdapter adapter, YmtMessage.ImgMsgMeta meta) {
        this.adapter = adapter;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7174, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$4");
        // collectBigPicList runs first, so bigPicList is current before both the search and the
        // JSON.
        this.adapter.collectBigPicList();
        String url = "";
        try {
            // The url is UTF-8 encoded before the comparison, so a match needs bigPicList entries
            // whose img_url is stored in the same encoded form. If encoding throws, url stays the
            // empty string.
            url = URLEncoder.encode(this.meta.img_url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$4");
            e.printStackTrace();
        }
        // Without a match, position stays 0 and the page opens at the first entry. For example, if
        // the clicked image is the third entry, the loop breaks at i = 2 and position is 2.
        int position = 0;
        for (int i = 0; i < this.adapter.bigPicList.size(); i++) {
            if (url.equals(this.adapter.bigPicList.get(i).img_url)) {
                position = i;
                break;
            }
        }
        PluginWorkHelper.openPage("ymtpage://com.cyrotec.app.mass/wx_big_pic?bigPics=" + JsonHelper.toJson(this.adapter.bigPicList) + "&currentPosition=" + position + "&saveable=true");
        // overridePendingTransition(0, 0) turns off the animations for the page just opened.
        this.adapter.activity.overridePendingTransition(0, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
