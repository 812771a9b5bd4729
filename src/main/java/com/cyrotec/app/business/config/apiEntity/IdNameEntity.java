/*
 * Pairs an id with a name; toString returns only the name, so the object prints as its name.
 */
package com.cyrotec.app.business.config.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;

public class IdNameEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String name = "";

    @Override
    public String toString() {
        return this.name;
    }
}
