/*
 * Looks up a tip banner for the current page and renders it into a view under the page title.
 * loadTips builds a page key from an Activity's simple class name, or from a Fragment's host
 * activity plus its "$"-joined fragment chain. On the first call it parses the config list on an
 * IO thread, fills entityMap by page_path and calls back on the main thread. Later calls answer
 * from the map at once. The static showTips and hideTips then take the delivered entity and a
 * container view; showTips binds text, icon, close button and click target, then hands colours and
 * borders to applyStyles.
 */
package com.cyrotec.app.business.config.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.config.apiEntity.CommonTipsConfigEntity;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.router.YmtRouter;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonTitleTipsManager {
    /**
     * Checked by the PatchProxy.proxy call at the top of each method; when that call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static CommonTitleTipsManager instance;
    /**
     * Page key to tip config, filled only by notifyCallback on the main thread. An empty map means
     * "not loaded", so a config that parses to no entries causes a fresh load on every loadTips
     * call.
     */
    private HashMap<String, CommonTipsConfigEntity> entityMap = new HashMap<>();

    private CommonTitleTipsManager() {
    }

    /**
     * Created lazily; the second null check inside the class lock stops two threads that both saw
     * null from creating two instances.
     */
    public static CommonTitleTipsManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1273, new Class[0], CommonTitleTipsManager.class);
        if (result.isSupported) {
            return (CommonTitleTipsManager) result.result;
        }
        if (instance == null) {
            synchronized (CommonTitleTipsManager.class) {
                if (instance == null) {
                    instance = new CommonTitleTipsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 更新标题下方提示的配置，并通过回调刷新UI
     *
     * @param object   Activity or Fragment
     */
    public void loadTips(Object object, LoadCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{object, callBack}, this, patchRedirect, false, 1274, new Class[]{Object.class, LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (object == null) {
            return;
        }
        // Key examples: an Activity gives "MainActivity"; a fragment gives
        // "MainActivity$TabFragment$HomeFragment". Any other object type, or an empty key, ends
        // the call without invoking the callback.
        String activityPath;
        if (object instanceof Activity) {
            activityPath = getActivityPageName((Activity) object);
        } else if (object instanceof Fragment) {
            activityPath = getFragmentPageName((Fragment) object);
        } else {
            return;
        }
        LogUtil.d(activityPath);
        if (TextUtils.isEmpty(activityPath)) {
            return;
        }
        // The emitted item only starts the pipeline. Parsing runs on an IO thread and delivery on
        // the main thread. A thrown error is only logged, so callBack is not called at all. Calls
        // made before the first load finishes each start their own load.
        if (entityMap == null || entityMap.size() == 0) {
            Observable.just("")
                    .observeOn(Schedulers.io())
                    .map(s -> loadConfigList(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(configList -> notifyCallback(callBack, activityPath, configList),
                            throwable -> LogUtil.d(String.valueOf(throwable)));
        } else {
            // Unlike the first-load path, this calls back even when the page has no entry, passing
            // null.
            CommonTipsConfigEntity configEntity = entityMap.get(activityPath);
            if (callBack != null) {
                callBack.onLoad(configEntity);
            }
        }
    }

    /**
     * Prefers the "page_tips_config" string inside the "client_config" JSON. The failure trace is
     * logged only when that JSON exists but the key is empty. In both empty cases the stored
     * "titleTipsConfigs" preference is parsed instead.
     */
    private ArrayList loadConfigList(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 1282, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        JSONObject jsonObject = UniversalConfigManager.getInstance().getConfigJson("client_config");
        String commonTipsString = null;
        if (jsonObject != null) {
            commonTipsString = jsonObject.optString("page_tips_config");
            if (TextUtils.isEmpty(commonTipsString)) {
                Trace.log("get_config_fail", "page_tips_config null", "com/ymt360/app/business/config/manager/CommonTitleTipsManager");
            }
        }
        if (TextUtils.isEmpty(commonTipsString)) {
            commonTipsString = AppPreferences.getInstance().getString("titleTipsConfigs");
        }
        // A TypeToken subclass keeps the ArrayList<CommonTipsConfigEntity> element type that
        // erasure would lose, so Gson builds entity objects rather than maps.
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CommonTipsConfigEntity>>() {
        }.getType();
        // parsing goes through the monitoring SDK's Gson hook
        return (ArrayList) (!(gson instanceof Gson) ? gson.fromJson(commonTipsString, type)
                : NBSGsonInstrumentation.fromJson(gson, commonTipsString, type));
    }

    /**
     * Rebuilds the whole map from the list. With duplicate page_path entries, the map keeps the
     * last one, but onLoad runs once for each match. A null list leaves the map empty and sends no
     * callback.
     */
    private void notifyCallback(LoadCallBack callBack, String activityPath, ArrayList configList) {
        if (PatchProxy.proxy(new Object[]{callBack, activityPath, configList}, this, patchRedirect, false, 1281, new Class[]{LoadCallBack.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (configList != null) {
            entityMap.clear();
            for (int i = 0; i < configList.size(); i++) {
                CommonTipsConfigEntity commonTipsConfigEntity = (CommonTipsConfigEntity) configList.get(i);
                entityMap.put(commonTipsConfigEntity.page_path, commonTipsConfigEntity);
                if (callBack != null && activityPath.equals(commonTipsConfigEntity.page_path)) {
                    if (callBack != null) {
                        callBack.onLoad(commonTipsConfigEntity);
                    }
                }
            }
        }
    }

    public static void showTips(View rootView, CommonTipsConfigEntity tipsConfigEntity) {
        if (PatchProxy.proxy(new Object[]{rootView, tipsConfigEntity}, null, patchRedirect, true, 1275, new Class[]{View.class, CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tipsConfigEntity == null) {
            return;
        }
        // Start time for the timing log at the end of this method.
        long startTime = System.currentTimeMillis();
        // A null view or empty content changes nothing, so a banner shown earlier stays visible.
        if (rootView == null || TextUtils.isEmpty(tipsConfigEntity.content)) {
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The stub exists only until its first inflate. After that the lookup returns null,
            // and the passed view itself is searched and given listeners and styles.
            ViewStub viewContent = rootView.findViewById(R.id.vs_content);
            if (viewContent != null) {
                rootView = viewContent.inflate();
            }
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            // content is treated as HTML markup, not plain text.
            tvContent.setText(Html.fromHtml(tipsConfigEntity.content));
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(tipsConfigEntity.icon_url)) {
                ivIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tipsConfigEntity.icon_url, ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            ImageView btnClose = rootView.findViewById(R.id.iv_close);
            // The close button hides targetView, the view resolved above, and does not touch the
            // config.
            if (tipsConfigEntity.cancelable) {
                btnClose.setVisibility(View.VISIBLE);
                final View targetView = rootView;
                btnClose.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1283, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/business/config/manager/CommonTitleTipsManager$2");
                        targetView.setVisibility(View.GONE);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                btnClose.setVisibility(View.GONE);
            }
            // Returning here also skips applyStyles, so styles are applied only to tips that have
            // a target_url.
            if (TextUtils.isEmpty(tipsConfigEntity.target_url)) {
                return;
            }
            final View view = rootView;
            rootView.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1284, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/business/config/manager/CommonTitleTipsManager$3");
                    // Each tap routes through target_url and starts the resulting intent from the
                    // banner view's context.
                    Intent intent = YmtRouter.getIntent(tipsConfigEntity.target_url);
                    view.getContext().startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (tipsConfigEntity.styles != null) {
                applyStyles(rootView, tipsConfigEntity);
            }
        }
        LogUtil.d("commontips设置耗时:" + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Only hides the view. The cached configs and the inflated stub content stay for later
     * showTips calls.
     */
    public static void hideTips(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 1276, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Background: an unparsable background_color falls back to a fixed colour. Border widths are
     * whole pixel heights: "2" gives a 2 px border. A non-numeric or "0" width hides that border.
     * An unparsable border colour keeps the default grey. Each border's layout params are cast to
     * LinearLayout.LayoutParams.
     */
    private static void applyStyles(View rootView, CommonTipsConfigEntity tipsConfigEntity) {
        if (PatchProxy.proxy(new Object[]{rootView, tipsConfigEntity}, null, patchRedirect, true, 1277, new Class[]{View.class, CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(tipsConfigEntity.styles.background_color)) {
            int color = 0;
            try {
                color = Color.parseColor(tipsConfigEntity.styles.background_color);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/config/manager/CommonTitleTipsManager");
                color = 0xfffff7e4;
            }
            rootView.setBackgroundColor(color);
        }

        if (!TextUtils.isEmpty(tipsConfigEntity.styles.top_border_width)) {
            int topBorderWidth = 0;
            try {
                topBorderWidth = Integer.parseInt(tipsConfigEntity.styles.top_border_width);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/business/config/manager/CommonTitleTipsManager");
            }
            ImageView topBorderImageView = rootView.findViewById(R.id.iv_top_border);
            if (topBorderWidth != 0) {
                topBorderImageView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBorderImageView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topBorderWidth);
                } else {
                    layoutParams.height = topBorderWidth;
                }
                topBorderImageView.setLayoutParams(layoutParams);
                int color = 0xffe2e2e2;
                try {
                    color = Color.parseColor(tipsConfigEntity.styles.top_border_color);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/business/config/manager/CommonTitleTipsManager");
                }
                topBorderImageView.setImageDrawable(new ColorDrawable(color));
            } else {
                topBorderImageView.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(tipsConfigEntity.styles.bottom_border_width)) {
            int bottomBorderWidth = 0;
            try {
                bottomBorderWidth = Integer.parseInt(tipsConfigEntity.styles.bottom_border_width);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/business/config/manager/CommonTitleTipsManager");
            }
            ImageView bottomBorderImageView = rootView.findViewById(R.id.iv_bottom_border);
            if (bottomBorderWidth != 0) {
                bottomBorderImageView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomBorderImageView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomBorderWidth);
                } else {
                    layoutParams.height = bottomBorderWidth;
                }
                bottomBorderImageView.setLayoutParams(layoutParams);
                int color = 0xffe2e2e2;
                try {
                    color = Color.parseColor(tipsConfigEntity.styles.bottom_border_color);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/business/config/manager/CommonTitleTipsManager");
                }
                bottomBorderImageView.setImageDrawable(new ColorDrawable(color));
            } else {
                bottomBorderImageView.setVisibility(View.GONE);
            }
        }


    }

    /**
     * If the fragment is detached, the app's current activity names the page. With no activity at
     * all the key starts with "$", for example "$HomeFragment".
     */
    private static String getFragmentPageName(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, patchRedirect, true, 1278, new Class[]{Fragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Activity activity = fragment.getActivity() == null ? BaseYMTApp.getApp().getCurrentActivity() : fragment.getActivity();
        String activityName = (activity == null) ? "" : activity.getClass().getSimpleName();
        return activityName + ((fragment != null) ? "$" + buildFragmentPath("", fragment) : "");
    }

    /**
     * Recurses up to the outermost parent fragment first, then appends each child on the way back.
     * For HomeFragment inside TabFragment, called with "", the result is
     * "TabFragment$HomeFragment".
     */
    private static String buildFragmentPath(String path, Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, fragment}, null, patchRedirect, true, 1279, new Class[]{String.class, Fragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (fragment == null) {
            return path;
        }
        if (fragment.getParentFragment() == null) {
            if (TextUtils.isEmpty(path)) {
                return path + fragment.getClass().getSimpleName();
            }
            return path + "$" + fragment.getClass().getSimpleName();
        }
        return buildFragmentPath(path, fragment.getParentFragment()) + "$" + fragment.getClass().getSimpleName();
    }

    /**
     * A null activity falls back to the app's current activity. If there is none, the result is
     * "", which loadTips treats as "no page".
     */
    private static String getActivityPageName(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 1280, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (activity == null) {
            activity = BaseYMTApp.getApp().getCurrentActivity();
        }
        return (activity == null) ? "" : activity.getClass().getSimpleName();
    }

    /**
     * Invoked on the main thread; config is null when the page has no entry in an already-loaded
     * map.
     */
    public interface LoadCallBack {
        void onLoad(CommonTipsConfigEntity config);
    }
}
