package com.cyrotec.app.mass.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Posted with a 500 ms delay when setVideoPicEntities finds no view. It runs once and does not
 * reschedule itself.
 */
public class WXUploadImageVideoView$1 implements Runnable
{
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXUploadImageVideoView component;
    final List entities;

    WXUploadImageVideoView$1(WXUploadImageVideoView wxuploadimagevideoview, List list)
    {
        component = wxuploadimagevideoview;
        entities = list;
    }

    @Override
    public void run()
    {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8526, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }
        // If the view still does not exist, the entities are dropped.
        if(component.view != null)
        {
            component.view.setVideoPicEntities(entities);
            component.view.refreshGv();
            return;
        } else
        {
            return;
        }
    }
}
