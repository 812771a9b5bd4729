package com.cyrotec.app.component.ipc;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by another package (InternalIPC.tryLaunchStub) only to bring this process up so its
 * provider can hand out the IPCCallerService binder; it shows nothing and closes at once.
 */
public class IPCStubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
