/*
 * A one-column cursor with no rows, kept as a single instance. Its extras carry an IPCBinder
 * wrapping the IPCCallerService under BINDER_KEY, so a process that receives the cursor can take
 * the binder out through getExtras.
 */
package com.cyrotec.app.component.ipc;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;

public class IPCCursor extends MatrixCursor {

    public static ChangeQuickRedirect patchRedirect;
    public static final String BINDER_KEY = "IPCBinder";
    public static final String[] COLUMNS = new String[]{"ymt360"};

    private static class Inner {
        static final IPCCursor instance = new IPCCursor(COLUMNS, IPCCallerService.getInstance());
    }

    public static IPCCursor getInstance() {
        return Inner.instance;
    }

    private final Bundle extras = new Bundle();

    private IPCCursor(String[] columnNames, IBinder binder) {
        super(columnNames);
        extras.putParcelable(BINDER_KEY, new IPCBinder(binder));
    }

    @Override
    public Bundle getExtras() {
        // Returns the Bundle filled once in the constructor, not a copy.
        return extras;
    }

}
