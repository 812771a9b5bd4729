package com.cyrotec.app.mass.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.preload.database.entity.FileObverserEntity;
import com.cyrotec.app.mass.preload.database.interfaces.IFileObverserDao;
import com.cyrotec.app.mass.preload.utils.RxFileObserver;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.util.FileUtil;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscription;

/** The preload part: the page-config check of the app's start, and the update's version block. */
@RunWith(RobolectricTestRunner.class)
public class PreloadJobTest {

    @Test
    public void startTakesTheBundledPageConfigOncePerVersion() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YMTApp.getApp().initAppAfterPermissionGranted();

        MMKV versions = MMKV.mmkvWithID("mmkv_verison", 1, null);
        long current = YMTApp.getApp().getConfig().getPageConfigVersion();
        assertEquals(current, versions.decodeLong("page_config"));
        File bundled = new File(app.getFilesDir(), "mmkv");
        assertTrue("the bundled page config was copied", bundled.isDirectory());

        // the same version again copies nothing; a new one copies again
        FileUtil.deleteFile(bundled);
        new PreloadApp().checkPageConfigVersion();
        assertFalse(bundled.exists());
        versions.encode("page_config", current - 1);
        new PreloadApp().checkPageConfigVersion();
        assertTrue(bundled.isDirectory());
        assertEquals(current, versions.decodeLong("page_config"));
    }

    /** Rule: a configured host version blocks the builds up to it (inclusive); 0 blocks none. */
    @Test
    public void versionBlockCoversBuildsUpToTheConfiguredOne() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 510;
        PreloadApp preload = new PreloadApp();
        assertFalse(blockedAt(preload, 0));
        assertTrue(blockedAt(preload, 510));
        assertTrue(blockedAt(preload, 511));
        assertFalse(blockedAt(preload, 509));
    }

    /** Rule: the storage cleanup of a folder picks that folder's least recently used file, not another folder's. */
    @Test
    public void cleanupPicksTheLeastRecentlyUsedFileOfItsOwnFolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YMTApp.getApp().initAppAfterPermissionGranted();
        IFileObverserDao dao = ImplFactory.getImpl(IFileObverserDao.class);
        dao.save(file("/sdcard/tencent/MicroMsg/WeiXin", "old.jpg", 100), file("/sdcard/tencent/MicroMsg/WeiXin", "new.jpg", 200),
                file("/sdcard/tencent/MicroMsg/Download", "newest.zip", 300));

        assertEquals("old.jpg", dao.findByDir("/sdcard/tencent/MicroMsg/WeiXin").name);
        assertEquals("newest.zip", dao.findByDir("/sdcard/tencent/MicroMsg/Download").name);
    }

    /** Rule: each subscriber to a folder's file events gets them; one leaving stops only its own, and a later one is watched again. */
    @Test
    public void eachSubscriberOfAFolderGetsItsFileEvents() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "watched");
        assertTrue(dir.mkdirs());
        Observable<RxFileObserver.FileChangedEvent> events = RxFileObserver.observe(dir.getAbsolutePath());
        List<String> first = new CopyOnWriteArrayList<>(), second = new CopyOnWriteArrayList<>(), later = new CopyOnWriteArrayList<>();
        Subscription leaving = events.subscribe(event -> first.add(event.fileName));
        events.subscribe(event -> second.add(event.fileName));
        assertTrue(new File(dir, "a.txt").createNewFile());
        JobSupport.waitUntil(() -> first.contains("a.txt") && second.contains("a.txt"));

        leaving.unsubscribe();
        events.subscribe(event -> later.add(event.fileName));
        assertTrue(new File(dir, "b.txt").createNewFile());
        JobSupport.waitUntil(() -> second.contains("b.txt") && later.contains("b.txt"));
        assertFalse(first.contains("b.txt"));
    }

    private static FileObverserEntity file(String dir, String name, long lastUse) {
        FileObverserEntity entity = new FileObverserEntity();
        entity.dir = dir;
        entity.name = name;
        entity.path = dir + "/" + name;
        entity.last_use = lastUse;
        return entity;
    }

    private static boolean blockedAt(PreloadApp preload, int configured) {
        UniversalConfigManager.getInstance();
        UniversalConfigManager.configCache.put("client_config", "{\"zy_update_host_version\":" + configured + "}");
        ClientConfigManager.getInstance().updateFromJson(null);
        return preload.isVersionBlocked();
    }
}
