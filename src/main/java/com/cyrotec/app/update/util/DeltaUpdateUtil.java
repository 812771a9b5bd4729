package com.cyrotec.app.update.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Applies the update server's delta patches.
 * <p>
 * A file patch has the bsdiff layout: the 8 bytes "BSDIFF40", then three 8-byte numbers (the
 * lengths of the control and diff blocks as stored, and the size of the new file), then the
 * control, diff and extra blocks, each gzip-compressed. The control block is a run of triples
 * (x, y, z): add x bytes of the diff block to the old file's bytes at the old position, copy y
 * bytes of the extra block, then move the old position by z. Numbers are 8 bytes, little-endian,
 * the top bit of the last byte being the sign.
 * <p>
 * A folder patch is a zip: an entry "path.bspatch" is a file patch of the old folder's "path",
 * any other entry is a new or replaced file as it is; files the zip does not name are copied
 * from the old folder unchanged.
 */
public class DeltaUpdateUtil {

    private static final String MAGIC = "BSDIFF40";
    public static final String PATCH_SUFFIX = ".bspatch";

    public static void patchApk(String oldPath, String newPath, String patchPath) throws IOException {
        byte[] result = patch(Files.readAllBytes(new File(oldPath).toPath()), Files.readAllBytes(new File(patchPath).toPath()));
        write(new File(newPath), result);
    }

    public static void patchDir(String oldDir, String newDir, String patchPath) throws IOException {
        File oldRoot = new File(oldDir);
        File newRoot = new File(newDir);
        copyDir(oldRoot, newRoot);
        try (ZipFile zip = new ZipFile(patchPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                if (name.contains("..")) {
                    throw new IOException("bad entry " + name);
                }
                byte[] data = readAll(zip.getInputStream(entry));
                if (name.endsWith(PATCH_SUFFIX)) {
                    String target = name.substring(0, name.length() - PATCH_SUFFIX.length());
                    File old = new File(oldRoot, target);
                    if (!old.isFile()) {
                        throw new IOException("no old file for " + name);
                    }
                    write(new File(newRoot, target), patch(Files.readAllBytes(old.toPath()), data));
                } else {
                    write(new File(newRoot, name), data);
                }
            }
        }
    }

    public static byte[] patch(byte[] old, byte[] patch) throws IOException {
        if (patch.length < 32 || !MAGIC.equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("not a patch");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length || newSize > Integer.MAX_VALUE) {
            throw new IOException("corrupt patch header");
        }
        DataInputStream ctrl = block(patch, 32, ctrlLen);
        DataInputStream diff = block(patch, 32 + ctrlLen, diffLen);
        DataInputStream extra = block(patch, 32 + ctrlLen + diffLen, patch.length - 32 - ctrlLen - diffLen);

        byte[] out = new byte[(int) newSize];
        byte[] number = new byte[8];
        int newPos = 0;
        long oldPos = 0;
        while (newPos < newSize) {
            long[] c = new long[3];
            for (int i = 0; i < 3; i++) {
                ctrl.readFully(number);
                c[i] = offtin(number, 0);
            }
            if (c[0] < 0 || c[1] < 0 || newPos + c[0] > newSize) {
                throw new IOException("corrupt patch");
            }
            diff.readFully(out, newPos, (int) c[0]);
            for (int i = 0; i < c[0]; i++) {
                long o = oldPos + i;
                if (o >= 0 && o < old.length) {
                    out[newPos + i] += old[(int) o];
                }
            }
            newPos += (int) c[0];
            oldPos += c[0];
            if (newPos + c[1] > newSize) {
                throw new IOException("corrupt patch");
            }
            extra.readFully(out, newPos, (int) c[1]);
            newPos += (int) c[1];
            oldPos += c[2];
        }
        return out;
    }

    private static DataInputStream block(byte[] patch, long offset, long length) throws IOException {
        return new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(patch, (int) offset, (int) length)));
    }

    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }

    private static void copyDir(File from, File to) throws IOException {
        to.mkdirs();
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                copyDir(f, target);
            } else {
                try (InputStream in = new FileInputStream(f)) {
                    write(target, readAll(in));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bos.write(buffer, 0, n);
        }
        return bos.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
