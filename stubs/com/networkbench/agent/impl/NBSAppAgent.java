// Stand-in for Tingyun APM's NBSAppAgent: the agent's start and its user data. No agent runs here,
// so the builder chain and the setters do nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public NBSAppAgent withCrashReportEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }

    public static void setUserCrashMessage(String key, String value) {
    }

    public static void setUserIdentifier(String userId) {
    }
}
