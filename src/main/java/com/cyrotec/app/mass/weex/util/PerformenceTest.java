/*
 * Times MD5 hashing and AES encryption and decryption on each bundled test script, logging every
 * run and an average for each asset. Both methods load each asset through the current activity,
 * repeat the work ten times and sum the elapsed milliseconds. They share only the asset list and
 * the patch redirect.
 */
package com.cyrotec.app.mass.weex.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.utils.WXFileUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.util.AESToolsUtil;
import com.cyrotec.app.zpath.MD5;

public class PerformenceTest {
    public static ChangeQuickRedirect patchRedirect;
    public static final String[] testAssets = {"50k.js", "100k.js", "200k.js", "navigator-demo.js"};

    public static void runMd5Benchmark() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (String asset : testAssets) {
            // The asset is loaded once per asset before the timing loop, so load time stays
            // outside the measured windows.
            String data = WXFileUtils.loadAsset(asset, BaseYMTApp.getApp().getCurrentActivity());
            LogUtil.d(asset);
            long time = 0;
            for (int i = 0; i < 10; i++) {
                long start = System.currentTimeMillis();
                // Only the digest call sits inside the timed window, and its result is discarded.
                MD5.digest(data.getBytes());
                long spent = System.currentTimeMillis() - start;
                time += spent;
                LogUtil.d("第" + (i + 1) + "次：" + spent + "毫秒");
            }
            // Integer division truncates the average, so ten runs that sum to 47 ms report an
            // average of 4 ms.
            LogUtil.d("平均时间：" + (time / 10) + "毫秒");
        }
    }

    public static void runAesBenchmark() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (String asset : testAssets) {
            String data = WXFileUtils.loadAsset(asset, BaseYMTApp.getApp().getCurrentActivity());
            LogUtil.d(asset);
            long time = 0;
            for (int i = 0; i < 10; i++) {
                long start = System.currentTimeMillis();
                // The ciphertext from this round is the input to the decrypt timed below.
                String encrypt = AESToolsUtil.encrypt(data);
                long encryptSpent = System.currentTimeMillis() - start;
                LogUtil.d("第" + (i + 1) + "次加密：" + encryptSpent + "毫秒");

                start = System.currentTimeMillis();
                AESToolsUtil.decrypt(encrypt);
                long decryptSpent = System.currentTimeMillis() - start;
                LogUtil.d("第" + (i + 1) + "次解密：" + decryptSpent + "毫秒");

                // Each round adds both encryption and decryption time, so the logged average
                // covers one full encrypt-and-decrypt round trip.
                time += encryptSpent + decryptSpent;
            }
            LogUtil.d("平均时间：" + (time / 10) + "毫秒");
        }
    }
}
