/*
 * Abstract base over PageEventFragment that adds one obligation: subclasses must implement
 * sendEvent, which takes a tag and a raw Map.
 */
package com.cyrotec.app.mass.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.stat.pageevent.PageEventFragment;

import java.util.Map;

public abstract class BaseWeexFragment extends PageEventFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void sendEvent(final String tag, final Map map);
}
