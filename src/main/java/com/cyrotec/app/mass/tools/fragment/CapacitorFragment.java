/*
 * Capacitor BridgeFragment subclass whose one override hands the visibility hint straight to the
 * superclass.
 */
package com.cyrotec.app.mass.tools.fragment;

import com.getcapacitor.BridgeFragment;

public class CapacitorFragment extends BridgeFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
