/*
 * Creator callbacks that rebuild a VerticalViewPager.SavedState from a Parcel, handing both the
 * parcel and the supplied ClassLoader to the SavedState constructor. They also allocate typed
 * arrays of SavedState.
 */
package com.cyrotec.app.mass.user.view;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VerticalViewPager$SavedState$1 implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
    public static ChangeQuickRedirect changeQuickRedirect;

    VerticalViewPager$SavedState$1() {
    }

    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in, loader}, this, changeQuickRedirect, false, 8200, new Class[]{Parcel.class, ClassLoader.class}, VerticalViewPager.SavedState.class);
        if (result.isSupported) {
            return (VerticalViewPager.SavedState) result.result;
        }
        return new VerticalViewPager.SavedState(in, loader);
    }

    /**
     * Returns an array of the requested length with every slot null, e.g. size 3 gives three
     * nulls, for the caller to fill.
     */
    public VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
