/*
 * Filters a price field as it is typed. afterTextChanged checks the whole text, deletes one
 * offending character or the extra decimal digits, shows a toast for rejected input, and then
 * passes the resulting text to onPriceChanged, which subclasses can override. The cap comes from
 * the constructor; the no-argument form and any non-positive value fall back to 100,000,000 inside
 * isWithinMaxPrice. The Robust PatchProxy may take over afterTextChanged and isWithinMaxPrice
 * before their own logic runs.
 */
package com.cyrotec.app.business.common.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * <p>
 * 处理价格输入框：首字符须为数字，不超过最大价格，最多两位小数
 * </p>
 */

public class PriceTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 价格最大限制
     */
    private double maxPrice;

    public PriceTextWatcher() {

    }

    public PriceTextWatcher(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1060, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String temp = s.toString();
        // Index of the first dot, or -1 when there is none. A leading dot gives 0, which skips the
        // decimal trim below.
        int posDot = temp.indexOf(".");
        // A lone space is deleted, and the return skips onPriceChanged for this pass.
        if (!TextUtils.isEmpty(temp) && temp.equals(" ")) {
            s.delete(0, 1);
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.price_text_watcher_1));
            return;
        } else if (!TextUtils.isEmpty(temp.trim()) && !isDigit(temp.trim().charAt(0))) {
            s.delete(0, 1);
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.price_text_watcher_1));
        } else if (!TextUtils.isEmpty(temp) && !isWithinMaxPrice(temp)) {
            s.delete(temp.length() - 1, temp.length());
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.price_text_watcher_2));
        } else if (posDot > 0) {
            // For example, "12.345" has posDot 2 and 6 - 2 - 1 = 3 decimals, so deleting from
            // index 5 leaves "12.34". No toast is shown for this trim.
            if (temp.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, temp.length());
            }
        }
        // Deleting from s inside this callback re-enters afterTextChanged, so onPriceChanged can
        // run for the inner pass as well as here.
        onPriceChanged(s.toString());
    }

    public void onPriceChanged(String price) {
    }

    /**
     * Accepts ASCII 0 to 9 only, unlike Character.isDigit.
     */
    public boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * 是否在价格的最大限制范围内，未设置最大限制时按 1 亿计
     */
    private boolean isWithinMaxPrice(String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 1061, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            double max = 100000000;
            if (maxPrice > 0) {
                max = maxPrice;
            }
            for (int i = 0; i < price.length(); i++) {
                // Letters are rejected before parsing, because Double.valueOf accepts forms such
                // as "1e5", "NaN" or "Infinity".
                if (Character.isLetter(price.charAt(i))) {
                    return false;
                }
            }
            // Text such as "1.2.3" throws NumberFormatException and ends in false, while "5."
            // parses as 5.0.
            Double doublePrice = Double.valueOf(price);
            if (doublePrice <= max) {
                return true;
            }
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/util/PriceTextWatcher");
        }
        return false;
    }
}
