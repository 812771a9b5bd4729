// Stand-in for the Weex SDK's com.taobao.weex.ui.action.BasicComponentData: what a page says of a
// component: its ref, styles, attributes and the events the page listens to.
package com.taobao.weex.ui.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicComponentData {
    public String mRef;
    private final Map<String, Object> mStyles = new HashMap<>();
    private final Map<String, Object> mAttributes = new HashMap<>();
    private final List<String> mEvents = new ArrayList<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
    }

    public String getRef() {
        return mRef;
    }

    public Map<String, Object> getStyles() {
        return mStyles;
    }

    public Map<String, Object> getAttrs() {
        return mAttributes;
    }

    public List<String> getEvents() {
        return mEvents;
    }
}
