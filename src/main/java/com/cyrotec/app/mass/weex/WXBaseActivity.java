package com.cyrotec.app.mass.weex;

import com.cyrotec.app.business.YmtComponentActivity;

/**
 * 承载 weex 页面的 activity 的基类：weex 页面和原生页面一样走组件化页面的生命周期、统计和弹窗，
 * 页面名、业务线和 weex 版本由子类从其页面配置里给出
 */
public abstract class WXBaseActivity extends YmtComponentActivity {
}
