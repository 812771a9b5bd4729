/*
 * Routes named requests to video-editing calls from the EpEditor library and reports the outcome
 * as a YmtResult status, where 0 means success or an action it does not handle. handleAction
 * serves the "addMusic" action from a string map of paths and optional volumes. handleIntent
 * serves the "mergeByLc" intent action from intent extras. Each method first lets PatchProxy
 * supply a replacement result.
 */
package com.cyrotec.app.mass.tools;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.Map;

@Component(name = "com.cyrotec.app.mass.tools")
public class ToolComponent implements IComponent {
    /**
     * Passed to every PatchProxy.proxy call here; when the proxy reports the call as supported,
     * its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public YmtResult handleAction(String action, Map<String, String> paramsMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action, paramsMap}, this, changeQuickRedirect, false, 5081, new Class[]{String.class, Map.class}, YmtResult.class);
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }
        // Status starts at 0, so any action other than "addMusic" returns success without doing
        // anything.
        YmtResult result = new YmtResult();
        result.status = 0;
        if ("addMusic".equals(action)) {
            final String videoin = (String) paramsMap.get("videoin");
            final String audioin = (String) paramsMap.get("audioin");
            final String output = (String) paramsMap.get("output");
            // Volumes default to 1 and keep that value when the map lacks the key or holds text
            // that Float.parseFloat rejects, for example "loud"; the parse error is only logged.
            float videoVolume = 1f;
            try {
                if (paramsMap.get("videoVolume") != null) {
                    videoVolume = Float.parseFloat((String) paramsMap.get("videoVolume"));
                }
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/tools/ToolComponent");
                e.printStackTrace();
            }
            float audioVolume = 1f;
            try {
                if (paramsMap.get("audioVolume") != null) {
                    audioVolume = Float.parseFloat((String) paramsMap.get("audioVolume"));
                }
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/tools/ToolComponent");
                e.printStackTrace();
            }
            // The status is 0 when EpEditor.music returns true and -4 otherwise; the paths are
            // passed as given, including nulls for missing keys.
            result.status = EpEditor.music(videoin, audioin, output, videoVolume, audioVolume, null) ? 0 : -4;
        }
        return result;
    }

    @Override
    public YmtResult handleIntent(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5082, new Class[]{Intent.class}, YmtResult.class);
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }
        YmtResult result = new YmtResult();
        result.status = 0;
        if ("mergeByLc".equals(intent.getAction())) {
            ArrayList<String> epvideos = intent.getStringArrayListExtra("epVideos");
            String output = intent.getStringExtra("mediaPath");

            // Each path in the epVideos extra becomes one EpVideo in the same order; the loop
            // needs that extra to be present, since it calls size() on it.
            final ArrayList<EpVideo> epVideos = new ArrayList<>();
            for (int i = 0; i < epvideos.size(); i++) {
                String path = epvideos.get(i);
                EpVideo epVideo = new EpVideo(path);
                epVideos.add(epVideo);
            }

            // The listener callbacks are empty, so only the boolean returned by mergeByLc sets the
            // status: 0 on true, -1 on false.
            boolean ok = EpEditor.mergeByLc(BaseYMTApp.getApp(), epVideos, new EpEditor.OutputOption(output), new OnEditorListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onProgress(float progress) {
                }
            });
            result.status = ok ? 0 : -1;
        }
        return result;
    }
}
