// Stand-in for the Weex SDK's com.taobao.weex.dom.CSSShorthand: a component's padding, margin or
// border edges. The stand-in lays nothing out, so the edges carry no values here.
package com.taobao.weex.dom;

public class CSSShorthand {
}
