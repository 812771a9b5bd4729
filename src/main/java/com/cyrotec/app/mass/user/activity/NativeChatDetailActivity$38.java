/*
 * Permission callback for starting a video chat. Once permission is granted, it closes the panel,
 * tracks the click and hides the red-dot badge. It also records the click in the background. On
 * the main thread, it hides the whole video entry once every video chat type has been clicked. The
 * chat-type popup opens right away when the RTC module check passes, without waiting for that
 * background work.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.mass.user.utils.RtcUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.HashSet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NativeChatDetailActivity$38 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;
    /**
     * This is the view passed in by the activity. The red dot is looked up in it, while the video
     * entry itself is found through the activity.
     */
    final View rootView;

    NativeChatDetailActivity$38(NativeChatDetailActivity activity, View view) {
        this.activity = activity;
        this.rootView = view;
    }

    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6620, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.hideFunctionPanel();
        StatServiceUtil.trackEvent("native_chat_page", "click", "video_chat", "", "");
        // The red dot disappears but keeps its layout space.
        this.rootView.findViewById(R.id.iv_video_chat_red_icon).setVisibility(View.INVISIBLE);
        final NativeChatDetailActivity$38 this_final = this;
        // doOnNext and map run on the io scheduler, and hideVideoEntryIfReady runs on the main
        // thread. The set is read after the new click is added, so it already includes this click.
        Observable.just(YmtChatManager.getInstance()).subscribeOn(Schedulers.io()).doOnNext(manager -> markVideoChatClicked(manager))
                .map(manager -> loadClickedTools(manager)).observeOn(AndroidSchedulers.mainThread()).subscribe(set -> this_final.hideVideoEntryIfReady(set));
        // The popup opens right after the chain is subscribed, without waiting for it, so the
        // entry may disappear while the popup is shown.
        if (RtcUtil.checkRtcModuleLoaded(7597)) {
            this.activity.showRtcChatTypePop();
        }
    }

    private static void markVideoChatClicked(YmtChatManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, patchRedirect, true, 6623, new Class[]{YmtChatManager.class}, Void.TYPE).isSupported) {
            return;
        }

        manager.addClickedTool("rl_video_chat");
    }

    private static HashSet loadClickedTools(YmtChatManager manager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager}, null, patchRedirect, true, 6622, new Class[]{YmtChatManager.class}, HashSet.class);
        if (result.isSupported) {
            return (HashSet) result.result;
        }

        // The set is read from the singleton through getInstance rather than from the manager
        // argument.
        return YmtChatManager.getInstance().getClickedTools();
    }

    @Override
    public void ymtCancel() {
    }

    private void hideVideoEntryIfReady(HashSet tools) {
        if (PatchProxy.proxy(new Object[]{tools}, this, patchRedirect, false, 6621, new Class[]{HashSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null set leaves the entry visible. For example, if the video chat types were {"a","b"}
        // and only "a" had been clicked, containsAll is false and nothing changes.
        if (tools != null && tools.containsAll(YmtChatManager.getInstance().getVideoChatTypes())) {
            this.activity.findViewById(R.id.ly_video_chat).setVisibility(View.INVISIBLE);
        }
    }
}
