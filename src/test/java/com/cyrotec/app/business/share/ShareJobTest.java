package com.cyrotec.app.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.PopupWindow;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.testing.JobSupport;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sharing to a WeChat chat from the share action: the server's stand-in gives the share's text and
 * link, and the message handed to WeChat carries them with the picture as its thumbnail. WeChat
 * itself is not on the device, so its API object is one that keeps the requests it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private final List<BaseReq> sentToWeChat = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShareManager.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sentToWeChat.add((BaseReq) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? 0x28000000 : null;
                });
    }

    @Test
    public void shareToWeChatSendsTheMessageTheServerDescribes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseYMTApp.getApp().setCurrentActivity(activity);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        }
        File picture = new File(activity.getCacheDir(), "pears.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.answer("uc/ucenter/index/appshare.json", "{\"status\":0,\"share\":{\"title\":\"Fresh pears\","
                + "\"summary\":\"Picked this week\",\"targetUrl\":\"https://m.example.com/supply/42\"}}");

        YmtRouter.open("ymtaction://share?single_channel=0&share_type=2&param=supply_42&title=Pears&icon_url=file://"
                + picture.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.ll_home_shared_layout3).performClick();

        JobSupport.waitUntil(() -> !sentToWeChat.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWeChat.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("2", req.transaction);
        assertEquals("Fresh pears", req.message.title);
        assertEquals("Picked this week", req.message.description);
        assertEquals("https://m.example.com/supply/42", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }
}
