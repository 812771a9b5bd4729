package com.cyrotec.app.mass.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.view.DragSortGridView;

import java.util.HashMap;

/**
 * Forwards drag events from the grid to JS as on_drag, both globally and on the owning component.
 */
public class WXUploadMediaView$1 implements DragSortGridView.OnDragListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXUploadMediaView component;

    WXUploadMediaView$1(WXUploadMediaView wXUploadMediaView) {
        this.component = wXUploadMediaView;
    }

    @Override
    public void onDrag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The event always carries this single entry; listeners get no drag details.
        map.put("get", new Object());
        this.component.getInstance().fireGlobalEventCallback("on_drag", map);
        this.component.fireEvent("on_drag", map);
    }
}
