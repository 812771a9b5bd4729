package com.cyrotec.app.testing;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The page's part in the Weex component tests, done as the Weex host does it: a page on an app
 * screen that keeps the events fired into it, the component made from the class registered for a
 * tag, its host view made as when the page first shows it, props set through the setters the
 * component names for them and JS methods called by name.
 */
public class WeexPage extends WXSDKInstance {

    /** One event fired into the page: ref is null for a global event. */
    public static final class Event {
        public final String ref;
        public final String type;
        public final Map<String, Object> params;

        Event(String ref, String type, Map<String, Object> params) {
            this.ref = ref;
            this.type = type;
            this.params = params;
        }
    }

    public final List<Event> events = new ArrayList<>();
    private int nextRef;

    public WeexPage(Context screen) {
        super(screen);
    }

    @Override
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        events.add(new Event(null, eventName, params));
    }

    @Override
    public void fireEvent(String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
        events.add(new Event(ref, type, params));
    }

    /** The last global event of the type fired into the page, or null. */
    public Map<String, Object> lastGlobal(String type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).ref == null && type.equals(events.get(i).type)) {
                return events.get(i).params;
            }
        }
        return null;
    }

    /** Makes the component that the page's tag names, with its host view made. */
    @SuppressWarnings("unchecked")
    public <C extends WXComponent<?>> C show(String tag) throws Exception {
        Class<? extends WXComponent> type = WXSDKEngine.getComponentClass(tag);
        assertNotNull("no component registered for " + tag, type);
        BasicComponentData data = new BasicComponentData(String.valueOf(++nextRef), tag, "_root");
        C component;
        try {
            Constructor<? extends WXComponent> make = type.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class);
            component = (C) make.newInstance(this, null, data);
        } catch (NoSuchMethodException e) {
            Constructor<? extends WXComponent> make = type.getConstructor(WXSDKInstance.class, WXVContainer.class, boolean.class, BasicComponentData.class);
            component = (C) make.newInstance(this, null, false, data);
        }
        component.createView();
        component.onCreate();
        return component;
    }

    /** Sets a prop as the page does: through the setter the component names for it, else its setProperty. */
    public static void prop(WXComponent<?> component, String name, Object value) throws Exception {
        for (Method setter : component.getClass().getMethods()) {
            WXComponentProp prop = setter.getAnnotation(WXComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                setter.invoke(component, value);
                return;
            }
        }
        component.setProperty(name, value);
    }

    /** Calls the component's JS method by the name the page uses. */
    public static Object call(WXComponent<?> component, String name, Object... args) throws Exception {
        for (Method method : component.getClass().getMethods()) {
            JSMethod js = method.getAnnotation(JSMethod.class);
            if (js != null && (name.equals(method.getName()) && JSMethod.NOT_SET.equals(js.alias()) || name.equals(js.alias()))
                    && method.getParameterCount() == args.length) {
                return method.invoke(component, args);
            }
        }
        throw new AssertionError("no JS method " + name + " on " + component.getClass().getName());
    }
}
