package com.cyrotec.app.business.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Rule the settings screen's cache clear rests on: the size it shows counts every file below the
 * folders (folders themselves add nothing), and the clear leaves nothing of what was counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCleanManagerTest {

    @Test
    public void sizeCountsNestedFilesAndClearFreesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cache = context.getCacheDir();
        File files = context.getFilesDir();
        write(new File(cache, "img/a/1.jpg"), 1000);
        write(new File(cache, "2.tmp"), 24);
        write(new File(files, "log/x.log"), 300);
        new File(files, "empty_dir").mkdirs();

        long before = DataCleanManager.getFilesSize(cache, files);
        assertEquals(1324, before);
        assertEquals(0, DataCleanManager.getFilesSize());

        DataCleanManager.cleanInternalCache(context);
        DataCleanManager.cleanFiles(context);

        assertEquals(0, DataCleanManager.getFilesSize(cache, files));
        assertTrue("folders are kept", new File(cache, "img/a").isDirectory());
    }

    private static void write(File file, int length) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[length]);
    }
}
