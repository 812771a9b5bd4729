package com.cyrotec.app.utils;

import java.util.Collection;

public class ListUtil {

    private ListUtil() {
    }

    /** True for null and for an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
