package com.cyrotec.app.dynamicload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cyrotec.app.dynamicload.entity.ActionReturn;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.interfaces.PluginRouter;
import com.cyrotec.app.dynamicload.ymtinternal.CommonPluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.LazyPluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginDataHelper;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Rule the plug-in routes rest on: a package is looked up among the common plug-ins first, then
 * among the registered lazy ones; a registered plug-in's code is loaded from its own archive and
 * answers through its PluginRouter; unknown packages give null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginLookupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginHolder holder = PluginHolder.getInstance();
        holder.hostContext = context.getApplicationContext();
        holder.pluginDir = tmp.newFolder("plugin").getAbsolutePath();
        holder.pluginPackages.clear();
        PluginDataHelper.init(context);
        CommonPluginManager.getInstance().init();
        LazyPluginManager.getInstance().init();
    }

    @Test
    public void lazyPluginLoadsFromItsArchiveAndCommonOneWins() throws Exception {
        PluginManager manager = PluginManager.getInstance();
        assertNull(manager.findPluginPackage("com.example.none"));

        LazyPlugin plugin = new LazyPlugin();
        plugin.packageName = "com.example.demo";
        plugin.version = 7;
        plugin.local = buildPlugin("com.example.demo", "lazy:").getPath();
        manager.registerLazyPlugin(plugin);

        assertTrue(manager.isPluginLoaded("com.example.demo"));
        assertTrue(manager.isLazyPluginLoaded("com.example.demo"));
        PluginPackage pkg = manager.getPluginPackage("com.example.demo");
        Object router = pkg.getPluginRouter();
        assertNotSame("router comes from the archive, not the app", getClass().getClassLoader(), router.getClass().getClassLoader());
        ActionReturn ar = ((PluginRouter) router).handleAction("hello", Collections.emptyMap());
        assertEquals("lazy:hello", ar.errorMsg);

        // The registration is kept, so the next start knows the plug-in and its version.
        LazyPluginManager.getInstance().refresh();
        assertEquals(Integer.valueOf(7), manager.getLazyPluginVersions().get("com.example.demo"));

        // A package that both know is taken from the common plug-ins.
        File commonArchive = buildPlugin("com.example.both", "common:");
        Files.copy(commonArchive.toPath(), new File(manager.getCommonPluginDir(), "com.example.both.apk").toPath());
        String lazyBoth = buildPlugin("com.example.both", "lazy:").getPath();
        PluginDataHelper.getInstance().saveString("lazyPlugins", "[{\"packageName\":\"com.example.both\",\"local\":\"" + lazyBoth + "\"}]");
        LazyPluginManager.getInstance().refresh();
        PluginPackage both = manager.findPluginPackage("com.example.both");
        assertEquals("common:x", both.getPluginRouter().handleAction("x", null).errorMsg);
        assertFalse(manager.isLazyPluginLoaded("com.example.both"));
    }

    /** A plug-in archive as a JVM host runs it: the compiled classes of its PluginRouter. */
    private File buildPlugin(String packageName, String prefix) throws Exception {
        File src = tmp.newFolder();
        File pkgDir = new File(src, packageName.replace('.', '/'));
        pkgDir.mkdirs();
        File java = new File(pkgDir, "PluginRouterImpl.java");
        String code = "package " + packageName + ";\n"
                + "import com.cyrotec.app.dynamicload.entity.ActionReturn;\n"
                + "import com.cyrotec.app.dynamicload.entity.PluginPackage;\n"
                + "public class PluginRouterImpl implements com.cyrotec.app.dynamicload.interfaces.PluginRouter {\n"
                + "  public ActionReturn handleAction(String action, java.util.Map<String,String> para) {\n"
                + "    ActionReturn ar = new ActionReturn(); ar.errorMsg = \"" + prefix + "\" + action; return ar; }\n"
                + "  public ActionReturn handleInternalAction(android.content.Intent intent) { return new ActionReturn(); }\n"
                + "  public void onPluginLoaded(PluginPackage p) {}\n"
                + "}\n";
        Files.write(java.toPath(), code.getBytes(StandardCharsets.UTF_8));
        // The test's class path (surefire hands it on through its booter jar's manifest).
        String cp = System.getProperty("java.class.path");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertEquals(0, javac.run(null, null, null, "-nowarn", "-proc:none", "-cp", cp, "-d", src.getPath(), java.getPath()));
        File archive = new File(tmp.getRoot(), packageName + "-" + prefix.replace(":", "") + ".apk");
        String entry = packageName.replace('.', '/') + "/PluginRouterImpl.class";
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(archive))) {
            jar.putNextEntry(new JarEntry(entry));
            jar.write(Files.readAllBytes(new File(src, entry).toPath()));
            jar.closeEntry();
        }
        return archive;
    }
}
