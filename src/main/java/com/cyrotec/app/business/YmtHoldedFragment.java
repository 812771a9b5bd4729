/*
 * Base fragment that inflates its layout once and reuses that view for the life of the instance.
 * The first onCreateView inflates getLayout(), then calls initView and makeData; later calls
 * detach the kept view from its old parent and return it again. Subclasses supply the layout, the
 * view setup, the data loading, and the package and display names.
 */
package com.cyrotec.app.business;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.stat.pageevent.PageEventFragment;

public abstract class YmtHoldedFragment extends PageEventFragment {

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void makeData();

    public abstract String getPackageName();

    public abstract String getShowName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first onCreateView and reused afterwards, so initView and makeData run once
     * per fragment instance.
     */
    private View contentView;

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 147, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 148, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        getPageInfo();
        if (contentView == null) {
            contentView = inflater.inflate(getLayout(), container, false);
            initView(contentView);
            makeData();
        } else {
            // A view can have only one parent, so removing it from the old container lets the
            // caller attach it again without an IllegalStateException.
            ViewGroup viewGroup = (ViewGroup) contentView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(contentView);
            }
        }
        return contentView;
    }

    public void getPageInfo() {
    }
}
