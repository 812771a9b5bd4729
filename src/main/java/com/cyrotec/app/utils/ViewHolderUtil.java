/*
 * Caches child views per row view: getView keeps a SparseArray from id to view as a tag on
 * convertView and calls findViewById only on the first lookup of each id.
 */
package com.cyrotec.app.utils;

import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewHolderUtil {

	private ViewHolderUtil() {
	}

	/**
	 * setTag(int, Object) rejects keys whose top byte is below 2. Integer.MAX_VALUE has the top
	 * byte 0x7F, so it is accepted.
	 */
	public final static int TAG_KEY = Integer.MAX_VALUE;

	public static <T extends View> T getView(View convertView, int id) {
		 PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(id)}, null, changeQuickRedirect, true, 11996, new Class[]{View.class, Integer.TYPE}, View.class);
		 if(result.isSupported){
             return (T)result.result;
         }
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag(TAG_KEY);
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(TAG_KEY, holder);
		}
		View childView = holder.get(id);
		// An id that is not found caches null, and then passes this null check again, so
		// findViewById runs again on each later call.
		if (childView == null) {
			childView = convertView.findViewById(id);
			holder.put(id, childView);
		}
		return (T) childView;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
