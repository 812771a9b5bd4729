package com.cyrotec.app.update.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DeltaUpdateUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final byte[] OLD = "hello old world".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] NEW = "hello new world!!".getBytes(StandardCharsets.US_ASCII);

    /** Rule: a patch adds its diff bytes to the old file, copies its extra bytes, and skips as told. */
    @Test
    public void patchRebuildsNewFileAndRejectsBrokenPatch() throws Exception {
        byte[] patch = bsdiffPatch(OLD, NEW);
        assertArrayEquals(NEW, DeltaUpdateUtil.patch(OLD, patch));

        File oldApk = write("old.apk", OLD);
        File patchFile = write("host.patch", patch);
        File newApk = new File(tmp.getRoot(), "new.apk");
        DeltaUpdateUtil.patchApk(oldApk.getPath(), newApk.getPath(), patchFile.getPath());
        assertArrayEquals(NEW, Files.readAllBytes(newApk.toPath()));

        byte[] broken = patch.clone();
        broken[0] = 'X';
        try {
            DeltaUpdateUtil.patch(OLD, broken);
            fail("a patch without the BSDIFF40 header must be refused");
        } catch (IOException expected) {
        }
        try {
            DeltaUpdateUtil.patch(OLD, java.util.Arrays.copyOf(patch, 40));
            fail("a cut patch must be refused");
        } catch (IOException expected) {
        }
    }

    /** Rule: a folder patch patches, adds and keeps files; a patch for a missing old file fails. */
    @Test
    public void folderPatchPatchesAddsAndKeeps() throws Exception {
        File oldDir = tmp.newFolder("plugins");
        Files.write(new File(oldDir, "a.apk").toPath(), OLD);
        Files.write(new File(oldDir, "b.apk").toPath(), "unchanged".getBytes(StandardCharsets.US_ASCII));
        File zip = new File(tmp.getRoot(), "plugins.patch");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            entry(out, "a.apk.bspatch", bsdiffPatch(OLD, NEW));
            entry(out, "sub/c.apk", "added".getBytes(StandardCharsets.US_ASCII));
        }
        File newDir = new File(tmp.getRoot(), "plugins_new");
        DeltaUpdateUtil.patchDir(oldDir.getPath(), newDir.getPath(), zip.getPath());

        assertArrayEquals(NEW, Files.readAllBytes(new File(newDir, "a.apk").toPath()));
        assertEquals("unchanged", new String(Files.readAllBytes(new File(newDir, "b.apk").toPath()), StandardCharsets.US_ASCII));
        assertEquals("added", new String(Files.readAllBytes(new File(newDir, "sub/c.apk").toPath()), StandardCharsets.US_ASCII));

        File badZip = new File(tmp.getRoot(), "bad.patch");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(badZip))) {
            entry(out, "missing.apk.bspatch", bsdiffPatch(OLD, NEW));
        }
        try {
            DeltaUpdateUtil.patchDir(oldDir.getPath(), new File(tmp.getRoot(), "x").getPath(), badZip.getPath());
            fail("a patch of a file the old folder lacks must fail");
        } catch (IOException expected) {
        }
    }

    /**
     * A patch in the server's layout: "hello " is copied by diff, "new" comes from the extra block
     * in place of "old", the old position skips "old", then " world" by diff and "!!" as extra.
     */
    private static byte[] bsdiffPatch(byte[] oldBytes, byte[] newBytes) throws IOException {
        ByteArrayOutputStream ctrl = new ByteArrayOutputStream();
        ByteArrayOutputStream diff = new ByteArrayOutputStream();
        ByteArrayOutputStream extra = new ByteArrayOutputStream();
        // "hello " (6 bytes) by diff, then "new" as extra, skip the 3 bytes of "old"
        triple(ctrl, 6, 3, 3);
        for (int i = 0; i < 6; i++) diff.write(newBytes[i] - oldBytes[i]);
        extra.write(newBytes, 6, 3);
        // " world" by diff (old 9..14 against new 9..14), then "!!" as extra
        triple(ctrl, 6, 2, 0);
        for (int i = 0; i < 6; i++) diff.write(newBytes[9 + i] - oldBytes[9 + i]);
        extra.write(newBytes, 15, 2);

        byte[] c = gzip(ctrl.toByteArray());
        byte[] d = gzip(diff.toByteArray());
        byte[] e = gzip(extra.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("BSDIFF40".getBytes(StandardCharsets.US_ASCII));
        out.write(offt(c.length));
        out.write(offt(d.length));
        out.write(offt(newBytes.length));
        out.write(c);
        out.write(d);
        out.write(e);
        return out.toByteArray();
    }

    private static void triple(ByteArrayOutputStream ctrl, long x, long y, long z) throws IOException {
        ctrl.write(offt(x));
        ctrl.write(offt(y));
        ctrl.write(offt(z));
    }

    private static byte[] offt(long v) {
        long y = Math.abs(v);
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (y & 0xFF);
            y >>= 8;
        }
        if (v < 0) b[7] |= (byte) 0x80;
        return b;
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(data);
        }
        return bos.toByteArray();
    }

    private static void entry(ZipOutputStream out, String name, byte[] data) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    private File write(String name, byte[] data) throws IOException {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }
}
