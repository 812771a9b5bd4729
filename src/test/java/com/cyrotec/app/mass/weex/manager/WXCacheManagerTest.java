package com.cyrotec.app.mass.weex.manager;

import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXCacheManagerTest {

    @After
    public void tearDown() {
        WeexDebguUtil.setMemCacheEnabled(true);
    }

    /** Rule: a stored page is found again in memory and, with memory off, in its file; another version misses. */
    @Test
    public void storedPageHitsByVersionFromMemoryAndFile() throws Exception {
        WeexConfigEntity v1 = config("order_detail", 1);
        WXCacheManager.getInstance().putPage(v1, "// order detail v1");

        assertEquals("// order detail v1", WXCacheManager.getInstance().getPageContent(v1));
        assertTrue(TextUtils.isEmpty(WXCacheManager.getInstance().getPageContent(config("order_detail", 2))));

        WeexDebguUtil.setMemCacheEnabled(false);
        waitUntil(() -> !TextUtils.isEmpty(WXCacheManager.getInstance().getPageContent(v1)));
        assertEquals("// order detail v1", WXCacheManager.getInstance().getPageContent(v1));
    }

    private static WeexConfigEntity config(String name, int ver) {
        WeexConfigEntity entity = new WeexConfigEntity();
        entity.name = name;
        entity.ver = ver;
        entity.url = "http://127.0.0.1/weex/" + name + ".js";
        return entity;
    }
}
