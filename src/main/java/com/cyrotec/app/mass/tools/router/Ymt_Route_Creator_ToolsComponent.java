/*
 * Registers this component's routes by putting route names into the shared route map, each mapped
 * to the fully qualified class name of the activity that handles it. The caller owns the map and
 * passes it in. Later registrations replace earlier ones under the same key, so the order in which
 * creators run decides any clash between components.
 */
package com.cyrotec.app.mass.tools.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

public class Ymt_Route_Creator_ToolsComponent implements IRouterCreator{
	/**
	 * Robust patch hook; while it stays null, no patch can take over the methods below.
	 */
	public static ChangeQuickRedirect patchRedirect;
	@Override
	public void registerRoutes(Map<String, String> routeMaps) {
		// When the patch proxy reports the call as handled, the patched code has already run and
		// the built-in routes are skipped.
		if (PatchProxy.proxy(new Object[]{routeMaps}, this, patchRedirect, false, 5818, new Class[]{Map.class}, Void.TYPE).isSupported) {
			return;
		}
		     // Keys are the names callers route by; values are class name strings, so a renamed or
		     // moved activity breaks its route only when it is opened.
		     routeMaps.put("wx_big_pic", "com.cyrotec.app.mass.tools.activity.MediaPreviewActivity");
        routeMaps.put("media_pick", "com.cyrotec.app.mass.tools.activity.MultiMediaPickActivity");
        routeMaps.put("select_location", "com.cyrotec.app.mass.tools.activity.SelectLocationActivity");
        routeMaps.put("common_webview", "com.cyrotec.app.mass.tools.activity.InnerWebViewActivity");
        routeMaps.put("choose_location", "com.cyrotec.app.mass.tools.activity.ChooseLocationActivity");
        routeMaps.put("update_app", "com.cyrotec.app.mass.tools.activity.DownloadUpdateActivity");
        routeMaps.put("loadPlugin", "com.cyrotec.app.mass.tools.activity.LoadPluginActivity");
        routeMaps.put("big_pic", "com.cyrotec.app.mass.tools.activity.BigPicActivity");
        routeMaps.put("capacitor", "com.cyrotec.app.mass.tools.activity.CapacitorActivity");
        routeMaps.put("video_editor", "com.cyrotec.app.mass.tools.activity.VideoEditActivity");
        routeMaps.put("photo_album", "com.cyrotec.app.mass.tools.activity.CommonPhotoAlbumActivity");
        routeMaps.put("location_share", "com.cyrotec.app.mass.tools.activity.SelectMapLocationActivity");
        // Two names lead to one screen: "location_share" above and this key both open
        // SelectMapLocationActivity.
        routeMaps.put("select_map_location", "com.cyrotec.app.mass.tools.activity.SelectMapLocationActivity");
        routeMaps.put("outer_web_page", "com.cyrotec.app.mass.tools.activity.OuterWebViewActivity");
        routeMaps.put("local_webpage", "com.cyrotec.app.mass.tools.activity.InnerWebViewActivity");
        routeMaps.put("video_play", "com.cyrotec.app.mass.tools.activity.VideoPlayerActivity");
        routeMaps.put("show_map_location", "com.cyrotec.app.mass.tools.activity.ShowLocationMapActivity");
        routeMaps.put("message_webpage", "com.cyrotec.app.mass.tools.activity.MessageWebviewActivity");
        // "common_webview", "local_webpage" and this key all resolve to InnerWebViewActivity.
        routeMaps.put("webpage", "com.cyrotec.app.mass.tools.activity.InnerWebViewActivity");
        routeMaps.put("gallery_v2", "com.cyrotec.app.mass.tools.activity.GalleryActivity");
        routeMaps.put("video_review", "com.cyrotec.app.mass.tools.activity.VideoReviewV2Activity");
        routeMaps.put("crop_picture", "com.cyrotec.app.mass.tools.activity.PicCropActivity");
        routeMaps.put("location_search", "com.cyrotec.app.mass.tools.activity.LocationSearchActivity");
        // The only target outside the tools activity package.
        routeMaps.put("qrcode_scan", "com.cyrotec.app.qrcode.activity.CaptureActivity");
        // Shares GalleryActivity with "gallery_v2".
        routeMaps.put("gallery", "com.cyrotec.app.mass.tools.activity.GalleryActivity");
    
	}

}
