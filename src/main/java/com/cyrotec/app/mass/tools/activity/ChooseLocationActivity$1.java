package com.cyrotec.app.mass.tools.activity;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.mass.tools.view.ChooseLocationView;

/**
 * 选中地址后把结果返回给 ChooseLocationActivity 的调用方
 */
public class ChooseLocationActivity$1 implements ChooseLocationView.onLocationSecetedListener {
    public static ChangeQuickRedirect patchRedirect;
    final ChooseLocationActivity activity;

    ChooseLocationActivity$1(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(int location_id, LocationEntity entity, String full_name) {
        // If a patch handles this call, no result is set and the activity stays open.
        if (PatchProxy.proxy(new Object[]{new Integer(location_id), entity, full_name}, this, patchRedirect, false, 5119, new Class[]{Integer.TYPE, LocationEntity.class, String.class}, Void.TYPE).isSupported)
            return;
        // Extras are keyed by the activity's constants, so callers read them back under the same
        // names.
        Intent intent = new Intent();
        intent.putExtra(ChooseLocationActivity.EXTRA_LOCATION_ID, location_id);
        intent.putExtra(ChooseLocationActivity.EXTRA_LOCATION, entity);
        intent.putExtra(ChooseLocationActivity.EXTRA_LOCATION_FULLNAME, full_name);
        // The result is set before finish so that it reaches the caller.
        activity.setResult(ChooseLocationActivity.RESULT_LOCATION_SELECTED, intent);
        activity.finish();
    }
}
