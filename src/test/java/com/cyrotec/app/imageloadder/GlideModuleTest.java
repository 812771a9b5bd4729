package com.cyrotec.app.imageloadder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pictures that Glide loads from the network go through the app's OkHttp module (the manifest registers it). */
@RunWith(RobolectricTestRunner.class)
public class GlideModuleTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Test
    public void networkPicturesAskForImagesThroughOkHttp() {
        server.answer("img/a.png", new byte[]{1, 2, 3});
        Glide.with(RuntimeEnvironment.getApplication()).load(server.getBaseUrl() + "/img/a.png").downloadOnly(10, 10);
        assertEquals("image/webp,image/png,image/*,*/*;q=0.8",
                JobSupport.awaitRequest(server, "img/a.png").header("Accept"));
    }

    /** Traffic saving that the user turned on in the settings of an earlier run still asks for the smaller pictures. */
    @Test
    public void trafficSavingOfAnEarlierRunShrinksThePictures() {
        RuntimeEnvironment.getApplication().getSharedPreferences("image_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("save_traffic", true).commit();
        String url = PicUtil.getSizedUrl("http://img.example/a.jpg", 200, 100);
        assertEquals("image/resize,m_lfit,w_100,h_50/quality,q_60", Uri.parse(url).getQueryParameter("x-oss-process"));
    }
}
