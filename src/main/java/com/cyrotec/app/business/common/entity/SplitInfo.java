/*
 * Holds the amounts for paying in phases, and setCurrentPrice turns a display price string into
 * whole cents.
 */
package com.cyrotec.app.business.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SplitInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int max_phase;
    public String split_payway = "";
    public long paid_amt;
    public long current_min_amt;
    public long total_amt;
    public long cur_price;
    public String toast_text = "";
    public String hint_text;
    public int next_phase;
    
    /**
     * If the price is null or not a number, cur_price keeps its earlier value, because the
     * exception is caught, logged and printed instead of thrown.
     */
    public void setCurrentPrice(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 564, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Commas are stripped and the value is scaled by 100 and rounded to the cent. For
            // example, "1,234.5" gives 123450 and "19.99" gives 1999.
            cur_price = (long) Math.rint(Double.parseDouble(price.replace(",", "")) * 100);
        } catch (Exception e) {
            // The error goes to the app's local log under a fixed tag string before the stack
            // trace is printed.
            LocalLog.log(e, "com/ymt360/app/business/common/entity/SplitInfo");
            e.printStackTrace();
        }
    }
}
