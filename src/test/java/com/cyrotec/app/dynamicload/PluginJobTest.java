package com.cyrotec.app.dynamicload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.dynamicload.ymtinternal.LazyPluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginDataHelper;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.tools.activity.LoadPluginActivity;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.testing.JobSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

/**
 * A plug-in downloaded on demand: the loading page fetches what the server offers for the package,
 * downloads the archive (one this test builds) from the server and loads it, and the route that
 * names a page of the plug-in then goes to that page, whose code comes from the archive.
 * A JVM archive carries no binary manifest, so the stub-activity mapping (IntentResolver, which
 * needs the plug-in's ActivityInfo) is not reached: the page is built from the Intent the route
 * started.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobTest {
    private static final String PKG = "com.cyrotec.app.mass.txvideo";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // the next test's app is a new start: it has loaded no plug-in yet
        LazyPluginManager.getInstance().getLoadedPlugins().clear();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void downloadedPluginLoadsAndItsRouteOpensItsPage() throws Exception {
        byte[] archive = buildPlugin();
        server.answer("dl/txvideo.apk", archive);
        server.answer("dist/lazy_plugin/update", "{\"status\":0,\"packages\":{\"" + PKG + "\":{\"url\":\"" + server.getBaseUrl()
                + "/dl/txvideo.apk\",\"md5\":\"" + ZpathMD5Util.getMD5(archive) + "\",\"version\":3}}}");

        LoadPluginActivity load = JobSupport.open(app, "loadPlugin?packageName=" + PKG + "&hint=直播加载中", LoadPluginActivity.class);
        assertEquals("直播加载中", ((TextView) load.findViewById(R.id.tv_hint)).getText().toString());
        JobSupport.waitUntil(load::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());
        assertTrue(PluginManager.getInstance().isPluginLoaded(PKG));
        assertEquals(Integer.valueOf(3), PluginManager.getInstance().getLazyPluginVersions().get(PKG));

        YmtRouter.open("ymtpage://com.cyrotec.app.mass/live_play?room=5");
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("the plug-in's route started nothing", page);
        assertEquals(PKG + ".activity.LivePlayerActivity", page.getComponent().getClassName());
        Class<?> pageClass = PluginManager.getInstance().getPluginPackage(PKG).getClassLoader().loadClass(page.getComponent().getClassName());
        assertNotSame(getClass().getClassLoader(), pageClass.getClassLoader());
        Activity live = Robolectric.buildActivity((Class<Activity>) pageClass, page).setup().get();
        assertEquals("live room 5", ((TextView) live.getWindow().getDecorView().findViewWithTag("plugin_text")).getText().toString());
    }

    /** A plug-in that the server does not list ends the loading screen, cancelled. */
    @Test
    public void pluginTheServerDoesNotListEndsTheLoadingScreen() throws Exception {
        server.answer("dist/lazy_plugin/update", "{\"status\":0,\"packages\":{}}");
        LoadPluginActivity load = JobSupport.open(app, "loadPlugin?packageName=" + PKG + "&hint=直播加载中", LoadPluginActivity.class);
        JobSupport.waitUntil(load::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(load).getResultCode());
    }

    /** A plug-in downloaded in an earlier run is loaded when the app starts, so its route opens its page. */
    @Test
    public void pluginOfAnEarlierRunIsLoadedAtTheStartAndItsRouteOpens() throws Exception {
        File archive = tmp.newFile("txvideo.apk");
        Files.write(archive.toPath(), buildPlugin());
        PluginDataHelper.getInstance().saveString("lazyPlugins", "[{\"packageName\":\"" + PKG + "\",\"version\":3,\"local\":\""
                + archive.getPath() + "\"}]");

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YMTApp.getApp().initAppAfterPermissionGranted();
        JobSupport.waitUntil(() -> PluginManager.getInstance().isPluginLoaded(PKG));

        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        YmtRouter.open("ymtpage://com.cyrotec.app.mass/live_play?room=6");
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("the plug-in's route started nothing", page);
        assertEquals(PKG + ".activity.LivePlayerActivity", page.getComponent().getClassName());
    }

    /** The plug-in as a JVM host runs it: the compiled classes of its router and of its page. */
    private byte[] buildPlugin() throws Exception {
        File src = tmp.newFolder();
        File router = source(src, PKG + ".PluginRouterImpl", "package " + PKG + ";\n"
                + "import com.cyrotec.app.dynamicload.entity.ActionReturn;\n"
                + "import com.cyrotec.app.dynamicload.entity.PluginPackage;\n"
                + "public class PluginRouterImpl implements com.cyrotec.app.dynamicload.interfaces.PluginRouter {\n"
                + "  public ActionReturn handleAction(String action, java.util.Map<String,String> para) { return new ActionReturn(); }\n"
                + "  public ActionReturn handleInternalAction(android.content.Intent intent) { return new ActionReturn(); }\n"
                + "  public void onPluginLoaded(PluginPackage p) {}\n"
                + "}\n");
        File page = source(src, PKG + ".activity.LivePlayerActivity", "package " + PKG + ".activity;\n"
                + "public class LivePlayerActivity extends android.app.Activity {\n"
                + "  protected void onCreate(android.os.Bundle state) {\n"
                + "    super.onCreate(state);\n"
                + "    android.widget.TextView text = new android.widget.TextView(this);\n"
                + "    text.setTag(\"plugin_text\");\n"
                + "    text.setText(\"live room \" + getIntent().getStringExtra(\"room\"));\n"
                + "    setContentView(text);\n"
                + "  }\n"
                + "}\n");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-proc:none",
                "-cp", System.getProperty("java.class.path"), "-d", src.getPath(), router.getPath(), page.getPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(out)) {
            for (String name : new String[]{PKG + ".PluginRouterImpl", PKG + ".activity.LivePlayerActivity"}) {
                String entry = name.replace('.', '/') + ".class";
                jar.putNextEntry(new JarEntry(entry));
                jar.write(Files.readAllBytes(new File(src, entry).toPath()));
                jar.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static File source(File root, String className, String code) throws Exception {
        File file = new File(root, className.replace('.', '/') + ".java");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), code.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
