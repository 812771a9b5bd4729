package com.cyrotec.app.business.iflytek.utils;

import android.content.Context;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * File helpers of the speech features.
 */
public class FucUtil {

    /**
     * Reads a whole text file (e.g. a grammar) in the given encoding; "" if it cannot be read.
     */
    public static String readFileText(Context context, String path, String encoding) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[in.available()];
            int read = 0;
            while (read < buf.length) {
                int n = in.read(buf, read, buf.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(buf, 0, read, encoding);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/business/iflytek/utils/FucUtil");
            return "";
        }
    }
}
