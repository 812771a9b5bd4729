package com.cyrotec.app.permission;

import java.util.Map;

/**
 * The answer to a permission request, with each requested permission mapped to whether it is
 * granted.
 */
public interface Callback {
    /** Every requested permission is granted. */
    void onSuccess(Map<String, Boolean> permission);

    /** At least one requested permission is refused. */
    void onFail(Map<String, Boolean> permission);
}
