// Stand-in for MPAndroidChart v3.0.x ComponentBase (com.github.mikephil.charting.components): a chart part's
// switch; the plain lines drawn carry no text, so its text size and colour are not kept.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public void setTextSize(float size) { }
    public void setTextColor(int color) { }
}
