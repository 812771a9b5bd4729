/*
 * Saves and reads text files in a phone_book folder under the path from the app's getSdPath,
 * encoded as UTF-8. createPhoneBookDir refreshes the shared static phoneBookPath and creates the
 * folder. saveToPhoneBook calls it when the target file is not there yet, then writes the bytes.
 * readFromPhoneBook decodes a file from the same folder back into a String. Both save and read
 * return early when FileStorageUtil reports that storage is unavailable. Each method first asks
 * PatchProxy, using changeQuickRedirect; when the answer is isSupported, that result is used in
 * place of the method body.
 */
package com.cyrotec.app.mass.user.utils;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FilePersistenceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once when the class loads and never reassigned in the shown code, so it keeps the
     * startup value even after phoneBookPath is refreshed.
     */
    public static String defaultPhoneBookPath = BaseYMTApp.getApp().getSdPath() + "/data/storage/plugin/phone_book/";
    //手机通讯录信息文件存放目录
    public static String phoneBookPath = BaseYMTApp.getApp().getSdPath() + "/data/storage/plugin/phone_book/";
    /**
     * The same charset is used to encode on save and to decode on read, so text comes back
     * unchanged.
     */
    private static String charsetName = "utf-8";

    public static void createPhoneBookDir(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7782, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Nothing happens unless external storage is mounted for read and write; in that case
        // phoneBookPath keeps its old value.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // Re-read on every call so the shared path follows the current getSdPath result;
            // saveToPhoneBook and readFromPhoneBook build their File objects from this field.
            phoneBookPath = BaseYMTApp.getApp().getSdPath() + "/data/storage/plugin/phone_book/";
            File destDir = new File(phoneBookPath);
            if (!destDir.exists()) {
                // mkdirs also creates any missing parent folders; its false result on failure is
                // ignored.
                destDir.mkdirs();
            }
        }
    }

    /**
     * 存字符串
     *
     * @param content
     * @param fileName
     */
    public static void saveToPhoneBook(String content, String fileName) {
        if (PatchProxy.proxy(new Object[]{content, fileName}, null, changeQuickRedirect, true, 7783,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!FileStorageUtil.isStorageAvailable()) {
            return;
        }
        File file = new File(phoneBookPath, fileName);
        // An existing file is deleted so the write starts from an empty file. A missing file means
        // the folder may be missing too, so it is created before writing.
        if (file.exists()) {
            file.delete();
        } else {
            createPhoneBookDir(BaseYMTApp.getApp());
        }
        try {
            // content must be non-null; its UTF-8 bytes replace the file's whole contents.
            FileStorageUtil.writeBytes(file, content.getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/FilePersistenceUtil");
            e.printStackTrace();
        }
    }

    public static String readFromPhoneBook(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 7784,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!FileStorageUtil.isStorageAvailable()) {
            return null;
        }
        // Null comes back when storage is unavailable, when the file is missing, when readBytes
        // returns null, or on any exception while reading or decoding, so callers cannot tell
        // these cases apart.
        File file = new File(phoneBookPath, fileName);
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] bytes = FileStorageUtil.readBytes(file);
            if (bytes == null) {
                return null;
            }
            try {
                return new String(bytes, charsetName);
            } catch (UnsupportedEncodingException e) {
                com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/FilePersistenceUtil");
                e.printStackTrace();
            }
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/FilePersistenceUtil");
            e.printStackTrace();
        }
        return null;
    }
}
