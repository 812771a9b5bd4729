/*
 * Opens pages of this module through YmtRouter: an SMS login page with a phone number and
 * arbitrary URLs wrapped as the ymtpage parameter of main_page.
 */
package com.cyrotec.app.mass.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.YmtRouter;

import java.net.URLEncoder;

/***
 * 本模块的路由
 */
public class MainRouter extends BaseRouter {
    /**
     * Own field, separate from BaseRouter's, so the checks in this class use this value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void routeToSmsLogin(String phoneNo, int requestCode) {
        if (PatchProxy.proxy(new Object[]{phoneNo, new Integer(requestCode)}, null, changeQuickRedirect, true, 5068,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        YmtRouter.openUrl("ymtpage://com.cyrotec.app.mass/sms_login?phone_no="+phoneNo, requestCode);
    }

    public static void routePage(String url, boolean isReplace) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isReplace ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 5069, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Replace mode adds from_launch=true to the same main_page wrapping that routeEncoded
        // builds.
        if (isReplace) {
            YmtRouter.open("main_page?ymtpage=" + URLEncoder.encode(url) + "&from_launch=true");
        } else {
            routeEncoded(url);
        }
    }

    public static void routeEncoded(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5070,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Encoding keeps the inner URL's own query from merging into main_page's: "a?b=1" becomes
        // "a%3Fb%3D1".
        YmtRouter.open("main_page?ymtpage=" + URLEncoder.encode(url));
    }

}
