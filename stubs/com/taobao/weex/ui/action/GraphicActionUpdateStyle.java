// Stand-in for the Weex SDK's com.taobao.weex.ui.action.GraphicActionUpdateStyle: a change of a
// component's styles. On render the styles join the component's own; the stand-in draws nothing
// with them.
package com.taobao.weex.ui.action;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.CSSShorthand;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

public class GraphicActionUpdateStyle {
    private final WXSDKInstance mInstance;
    private final String mRef;
    private final Map<String, Object> mStyle;

    public GraphicActionUpdateStyle(WXSDKInstance instance, String ref, Map<String, Object> style,
                                    CSSShorthand paddings, CSSShorthand margins, CSSShorthand borders, boolean byPseudo) {
        mInstance = instance;
        mRef = ref;
        mStyle = style;
    }

    public void executeActionOnRender() {
        WXComponent component = mInstance == null ? null : mInstance.getComponent(mRef);
        if (component != null && mStyle != null) {
            component.getStyles().putAll(mStyle);
        }
    }
}
