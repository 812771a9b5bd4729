/*
 * Base fragment for plugin pages that adds patchable lifecycle overrides on top of
 * PageEventFragment. Most overrides only pass through to the superclass once PatchProxy declines
 * them. The two that do extra work keep the attached activity in mActivity and cancel this
 * fragment's API requests on destroy.
 */
package com.cyrotec.app.dynamicload.pluginConnector;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.stat.pageevent.PageEventFragment;

public class PluginFragment extends PageEventFragment {

    public static final String FRAGMENT_INDEX = "fragment_index";
    public static ChangeQuickRedirect changeQuickRedirect;
    private PluginApp pluginApp;

    @Override
    public void onAttach(Activity mActivity) {
        if (PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect, false, 2856,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(mActivity);
        // mActivity is not declared in this class, so it comes from the superclass; it is assigned
        // after super.onAttach.
        this.mActivity = mActivity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the patch argument
        // array, while the type list still names boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2857, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2858, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2860, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2861, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels the requests registered with API for this fragment after super.onDestroy, so
        // that no response is handled for a destroyed fragment.
        API.cancelRequests(this);
    }
}
