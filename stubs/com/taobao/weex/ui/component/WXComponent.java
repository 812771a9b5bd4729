// Stand-in for the Weex SDK's com.taobao.weex.ui.component.WXComponent: the native side of a tag of
// a page. It keeps what the page says of it (ref, styles, attributes, events), makes its host view
// once as the SDK does when a page first shows it, sends its events to the instance and hears the
// activity lifecycle; no engine lays it out.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.CSSShorthand;
import com.taobao.weex.layout.ContentBoxMeasurement;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.action.GraphicPosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WXComponent<T extends View> {

    public static final int TYPE_COMMON = 0;

    protected ContentBoxMeasurement contentBoxMeasurement;

    private final WXSDKInstance mInstance;
    private final BasicComponentData mBasicComponentData;
    private final int mType;
    private final GraphicPosition mLayoutPosition = new GraphicPosition(0, 0, 0, 0);
    private final CSSShorthand mPadding = new CSSShorthand();
    private final CSSShorthand mMargin = new CSSShorthand();
    private final CSSShorthand mBorder = new CSSShorthand();
    private float mLayoutWidth;
    private float mLayoutHeight;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, TYPE_COMMON, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        mInstance = instance;
        mType = type;
        mBasicComponentData = basicComponentData;
        if (instance != null) {
            instance.addComponent(this);
        }
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance == null ? null : mInstance.getInstanceId();
    }

    public int getType() {
        return mType;
    }

    public String getRef() {
        return mBasicComponentData == null ? null : mBasicComponentData.getRef();
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public Map<String, Object> getStyles() {
        return mBasicComponentData.getStyles();
    }

    public Map<String, Object> getAttrs() {
        return mBasicComponentData.getAttrs();
    }

    /** The event types the page listens to on this component. */
    public List<String> getEvents() {
        return mBasicComponentData.getEvents();
    }

    public void addEvent(String type) {
        if (type != null && !getEvents().contains(type)) {
            getEvents().add(type);
        }
    }

    /** Makes the host view, once; the SDK calls it when a page first shows the component. */
    public void createView() {
        if (mHost == null && getContext() != null) {
            mHost = initComponentHostView(getContext());
        }
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    /** The host view, or null until createView made it. */
    public T getHostView() {
        return mHost;
    }

    /** Called after the component is made and its properties applied. */
    public void onCreate() {
    }

    /** Called after the component was laid out. */
    public void onFinishLayout() {
    }

    /** Takes on the styles, attributes and events of the given component (or keeps its own). */
    public void bindData(WXComponent component) {
        if (component != null && component != this) {
            getStyles().putAll(component.getStyles());
            getAttrs().putAll(component.getAttrs());
            for (Object type : component.getEvents()) {
                addEvent((String) type);
            }
        }
    }

    /** The component came into or left the screen: "appear"/"disappear" go to the page if it listens. */
    public void notifyAppearStateChange(String wxEventType, String direction) {
        if (getEvents().contains(wxEventType)) {
            Map<String, Object> params = new HashMap<>();
            params.put("direction", direction);
            fireEvent(wxEventType, params);
        }
    }

    /** Ends the component: its host view is let go. */
    public void destroy() {
        mHost = null;
    }

    /**
     * Applies a property the page set; the stand-in keeps it among the attributes and draws no
     * style. Subclasses handle their own keys first.
     */
    public boolean setProperty(String key, Object param) {
        getAttrs().put(key, param);
        return true;
    }

    /** Colours the host view; there is none here. */
    public void setBackgroundColor(String color) {
    }

    /** Sends an event of this component to the page. */
    public void fireEvent(String type, Map<String, Object> params) {
        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), type, params, null);
    }

    public void setContentBoxMeasurement(ContentBoxMeasurement measurement) {
        contentBoxMeasurement = measurement;
    }

    protected void updateDemission(float top, float bottom, float left, float right, float height, float width) {
        mLayoutPosition.update(top, bottom, left, right);
        mLayoutHeight = height;
        mLayoutWidth = width;
    }

    public GraphicPosition getLayoutPosition() {
        return mLayoutPosition;
    }

    public float getLayoutWidth() {
        return mLayoutWidth;
    }

    public float getLayoutHeight() {
        return mLayoutHeight;
    }

    public CSSShorthand getPadding() {
        return mPadding;
    }

    public CSSShorthand getMargin() {
        return mMargin;
    }

    public CSSShorthand getBorder() {
        return mBorder;
    }

    /** Measures the host for the given size; with no layout engine the size is taken as given. */
    protected MeasureOutput measure(int width, int height) {
        MeasureOutput output = new MeasureOutput();
        output.width = width;
        output.height = height;
        return output;
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static class MeasureOutput {
        public int width;
        public int height;
    }
}
