package com.cyrotec.app.dynamicload.stub;

import android.app.Activity;

/**
 * The host's stand-in activities for plug-in activities (IntentResolver.getStubActivityName picks
 * one by launch mode and theme; PluginInstrumentation creates the plug-in class in its place). Each
 * is declared in the manifest with its launch mode.
 */
public class ActivityStub extends Activity {

    public static class Standard0 extends ActivityStub {
    }

    public static class Standard extends ActivityStub {
        public static class Translucent0 extends ActivityStub {
        }
    }

    public static class SingleTop0 extends ActivityStub {
    }

    public static class SingleTop1 extends ActivityStub {
    }

    public static class SingleTask0 extends ActivityStub {
    }

    public static class SingleTask1 extends ActivityStub {
    }

    public static class SingleInstance0 extends ActivityStub {
    }

    public static class SingleInstance1 extends ActivityStub {
    }
}
