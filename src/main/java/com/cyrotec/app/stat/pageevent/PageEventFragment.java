/*
 * Turns Android fragment lifecycle, hidden-state, view-attach and pager callbacks into one
 * visibility flag, and reports each change as a page start or end to the app's page log and to
 * MobclickAgent. Each trigger calls updateVisibility, which combines the flag of the parent
 * PageEventFragment (or the activity's started/resumed state), Fragment.isVisible() and the pager
 * hint. When the flag flips, onVisibilityChanged pushes it to child fragments that registered in
 * their onAttach. The same hierarchy builds composite page ids, names and stag strings by walking
 * from this fragment up to the hosting PageEventActivity.
 */
package com.cyrotec.app.stat.pageevent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.analytics.MobclickAgent;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.APIFetch;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.stat.ymtinternal.YMTPageLogUtil;
import com.cyrotec.app.stat.ymtinternal.listener.OnFragmentVisibilityChangedListener;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PageEventFragment extends Fragment implements View.OnAttachStateChangeListener,
        ScreenAutoTracker, IYmtPage, OnFragmentVisibilityChangedListener {
    /**
     * Set only by the onAttach(Activity) overload; getAttachActivity uses its null state just to
     * emit a warning.
     */
    public Activity mActivity;
    private String tag;
    private boolean activityVisible = false;
    /**
     * The last visibility reported through onVisibilityChanged; updateVisibility compares against
     * it so start and end events alternate.
     */
    private boolean fragmentVisible = false;
    /**
     * Non-null only between onAttach(Context) and onDetach, and only when the parent fragment is
     * itself a PageEventFragment.
     */
    private PageEventFragment parentFragment;
    /**
     * Children that follow this fragment's visibility; onDestroy sets it to null, and
     * addOnVisibilityChangedListener creates it again if needed.
     */
    private List<OnFragmentVisibilityChangedListener> visibilityListeners = new ArrayList<OnFragmentVisibilityChangedListener>();
    /**
     * Stays 0 until the first pageStart and is never reset after that, so the guard in pageEnd
     * only catches an end that comes before any start.
     */
    private long pageStartTime = 0;
    public String merge_stag = "";
    /**
     * Set by putMergeStag even when the merged result is empty; getJumpStag uses it to tell "never
     * set" apart from "set to empty".
     */
    boolean hasMergeStag = false;
    public APIFetch api;

    public PageEventFragment() {
        api = APIFactory.getApiInstance(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void addOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        // The list may have been nulled by onDestroy, so it is created again here before the add.
        if (visibilityListeners == null) {
            visibilityListeners = new ArrayList<OnFragmentVisibilityChangedListener>();
        }
        visibilityListeners.add(listener);
    }

    public void removeOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        // The list can be null after onDestroy, and the remove then throws; the exception is
        // caught and logged.
        try {
            visibilityListeners.remove(listener);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventFragment");
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    /**
     * Prefers getActivity() and falls back to the application's current activity, so callers may
     * get an activity other than the host when the fragment is detached. The warning only reflects
     * the field set by the Activity overload of onAttach.
     */
    public Activity getAttachActivity() {
        if (mActivity == null) {
            Trace.warn("getAttachActivity is null", getClass().getName(),
                    "com/ymt360/app/stat/pageevent/PageEventFragment");
        }
        if (getActivity() != null) {
            return getActivity();
        } else {
            return BaseYMTApp.getApp().getCurrentActivity();
        }
    }

    /**
     * 设置监听生命周期
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering with the parent lets a nested fragment re-check its visibility whenever the
        // parent's visibility flips.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof PageEventFragment) {
            parentFragment = (PageEventFragment) parent;
            parentFragment.addOnVisibilityChangedListener(this);
        }

        Log.infoTagged("[page_event]", getPageId() + " checkVisibility true by onAttach",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        // At attach time the view does not exist yet, so Fragment.isVisible() is false and this
        // call cannot make the fragment visible; it only records the attempt.
        updateVisibility(true);
    }

    @Override
    public void onDetach() {
        // The listener is removed before parentFragment is cleared, because removal needs the
        // parent reference.
        if (parentFragment != null) {
            parentFragment.removeOnVisibilityChangedListener(this);
        }

        super.onDetach();

        Log.infoTagged("[page_event]", getPageId() + " checkVisibility false by onDetach",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        updateVisibility(false);
        parentFragment = null;
    }

    //  Fragment与Activity交互
    @Override
    public void onStart() {
        super.onStart();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility true by onStart",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        // onStart and onResume both report true, and onPause and onStop both report false; the
        // early return in updateVisibility absorbs the repeated call.
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility true by onResume",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility false by onPause",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        onActivityVisibilityChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility false by onStop",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        onActivityVisibilityChanged(false);
    }

    public void onActivityVisibilityChanged(boolean visible) {
        // Used as the parent's visibility only for top-level fragments; nested ones read
        // parentFragment.isFragmentVisible() instead.
        activityVisible = visible;

        Log.infoTagged("[page_event]", getPageId() + " checkVisibility " + visible + " by onFragmentVisibilityChanged",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        updateVisibility(visible);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        // Called by the parent's onVisibilityChanged loop; the parent's new state is read again
        // inside updateVisibility rather than taken from the argument.
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility " + visible + " by onFragmentVisibilityChanged",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        updateVisibility(visible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility " + !hidden + " by onHiddenChanged",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        updateVisibility(!hidden);
    }

    //  Fragment是否显示
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    //  Fragment监听生命周期
    @Override
    public void onViewAttachedToWindow(View v) {
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility true by onViewAttachedToWindow",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        updateVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The listener removes itself on the first detach, so later re-attaches of the same view
        // no longer reach onViewAttachedToWindow until onViewCreated registers it again.
        v.removeOnAttachStateChangeListener(this);
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility false by onViewDetachedFromWindow",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        updateVisibility(false);
    }

    /**
     * The expected value only decides whether a check is worth running: if it already equals the
     * current flag, the method returns. The real value is the AND of three conditions. Example:
     * the activity is resumed (parentVisible true) and the view is attached and not hidden
     * (isVisibleToUser true), but setViewPagerVisible(false) was called (hintVisible false). Then
     * visible is false, and no page start is logged.
     */
    private void updateVisibility(boolean expected) {
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility expected:" + expected + " mVisible:" + fragmentVisible,
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        if (expected == fragmentVisible) {
            return;
        }
        boolean parentVisible;
        if (parentFragment == null) {
            parentVisible = activityVisible;
        } else {
            parentVisible = parentFragment.isFragmentVisible();
        }
        // Fragment.isVisible() needs the fragment to be added, not hidden, and its view attached
        // to a window and shown.
        boolean isVisibleToUser = super.isVisible();
        boolean hintVisible = viewPagerVisible;
        boolean visible = parentVisible && isVisibleToUser && hintVisible;

        Log.infoTagged("[page_event]", getPageId() + " checkVisibility parentVisible:" + parentVisible +
                " isVisibleToUser:" + isVisibleToUser +
                " hintVisible:" + hintVisible +
                " visible:" + visible, "com/ymt360/app/stat/pageevent/PageEventFragment");
        // The computed result can differ from the expected value, so the flag is changed only on a
        // real transition. This keeps pageStart and pageEnd strictly paired.
        if (visible != fragmentVisible) {
            fragmentVisible = visible;
            onVisibilityChanged(fragmentVisible);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        // The order on becoming visible is: record as current fragment, log page enter, start
        // MobclickAgent. Children are notified only after this, so a parent's enter event comes
        // before its children's.
        if (visible) {
            LogUtil.log(getPageName() + "start");
            setCurrentFragment();//处理多层Fragment的情况
            pageStart();
            MobclickAgent.onPageStart(getPageName());
        } else {
            LogUtil.log(getPageName() + "end");
            pageEnd();
            MobclickAgent.onPageEnd(getPageName());
        }
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            // The list is iterated directly, so a listener that adds or removes listeners during
            // this call would change the list while the loop runs.
            for (OnFragmentVisibilityChangedListener listener : visibilityListeners) {
                if (listener != null) {
                    listener.onFragmentVisibilityChanged(visible);
                }
            }
        }
    }

    public void setCurrentFragment() {
        // Replaces the activity's current fragment unless that fragment is this one or nested
        // inside this one. Example: a parent becomes visible and records itself, then notifies a
        // child, which replaces it. If the child is already recorded and the parent fires again,
        // isOneParent walks child→parent, finds this, and keeps the child. The innermost visible
        // fragment therefore stays recorded.
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            if (!isOneParent(((PageEventActivity) getAttachActivity()).pageEventFragment)) {
                ((PageEventActivity) getAttachActivity()).pageEventFragment = this;
            }
        }
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Defaults to true, so fragments outside a pager are never blocked by this condition.
     */
    boolean viewPagerVisible = true;

    /**
     * Intended to be called by a pager container; the new hint also serves as the expected value,
     * so a hint equal to the current flag triggers no recheck.
     */
    public final void setViewPagerVisible(boolean hintVisible) {
        viewPagerVisible = hintVisible;
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility " + hintVisible + " by setViewPagerVisible",
                "com/ymt360/app/stat/pageevent/PageEventFragment");
        updateVisibility(hintVisible);
    }

    public final boolean isViewPagerVisible() {
        return viewPagerVisible;
    }

    public void pageStart() {
        pageStartTime = System.currentTimeMillis();
        YMTPageLogUtil.getInstance().logPageEnter(this);
    }

    public void pageEnd() {
        // An end without a recorded start time is reported as an error and not logged, because a
        // duration cannot be computed.
        if (pageStartTime == 0) {
            Trace.error("pageName error has no start", getClass().getName(),
                    "com/ymt360/app/stat/pageevent/PageEventFragment");
            return;
        }
        // The duration runs from the most recent pageStart to now, in milliseconds.
        YMTPageLogUtil.getInstance().logPageExit(this, System.currentTimeMillis() - pageStartTime);
    }

    @Override
    public String getBusiness() {
        return getPageInfo().business();
    }

    /**
     * This method and the two getLast* methods below delegate to the host PageEventActivity and
     * return an empty string for any other host.
     */
    @Override
    public String getLastRefExt() {
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getAttachActivity()).getLastRefExt();
        } else {
            return "";
        }
    }

    @Override
    public String getLastPageId() {
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getAttachActivity()).getLastPageId();
        } else {
            return "";
        }
    }

    @Override
    public String getLastPageName() {
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getAttachActivity()).getLastPageName();
        } else {
            return "";
        }
    }

    /**
     * 页面内部子功能名
     */
    @Override
    public String getRefExt() {
        return TextUtils.isEmpty(tag) ? "" : tag;
    }

    @Override
    public String getPageId() {
        // Strips the application package name from the class name. For example, with package
        // "com.example", the class "com.example.ui.HomeFragment" gives ".ui.HomeFragment". The
        // replace covers every occurrence, not just a prefix.
        return getClass().getName().replace(BaseYMTApp.getApp().getPackageName(), "");
    }

    PageInfo pageInfo;

    /**
     * The class's PageInfo annotation is read once and cached. Without one, a synthetic PageInfo
     * is built and cached instead, so the fallback is built only once per instance.
     */
    private PageInfo getPageInfo() {
        if (pageInfo == null) {
            pageInfo = getClass().getAnnotation(PageInfo.class);
        }
        if (pageInfo == null) {
            pageInfo = new PageInfo() {
                @Override
                public Class<? extends Annotation> annotationType() {
                    // The synthetic instance reports no annotation type, so it must not be passed
                    // to code that calls annotationType().
                    return null;
                }

                @Override
                public String pageName() {
                    // Falls back to the PageName annotation, and then to a fixed placeholder
                    // string when that annotation is also missing.
                    PageName simpleTitle = PageEventFragment.this.getClass().getAnnotation(PageName.class);
                    if (simpleTitle == null) {
                        return "无中文名";
                    }
                    return simpleTitle.value();
                }

                @Override
                public String pageSubtitle() {
                    return "";
                }

                @Override
                public String business() {
                    // Maps the configured app source code to a business label, with "other" for
                    // unknown codes; it is read from config on each call.
                    if (BaseYMTApp.getApp().getConfig().getAppSource() == 0) {
                        return "jishi";
                    } else if (BaseYMTApp.getApp().getConfig().getAppSource() == 20) {
                        return "zhuayu";
                    } else if (BaseYMTApp.getApp().getConfig().getAppSource() == 30) {
                        return "feige";
                    } else {
                        return "other";
                    }
                }

                @Override
                public String owner() {
                    // Maps the configured app source code to a fixed owner string, using the same
                    // codes as business().
                    if (BaseYMTApp.getApp().getConfig().getAppSource() == 0) {
                        return "张三";
                    } else if (BaseYMTApp.getApp().getConfig().getAppSource() == 20) {
                        return "李四";
                    } else if (BaseYMTApp.getApp().getConfig().getAppSource() == 30) {
                        return "王五";
                    } else {
                        return "赵六";
                    }
                }
            };
        }
        return pageInfo;
    }

    @Override
    public String getPageName() {
        return getPageInfo().pageName();
    }

    @Override
    public String getAllPageName() {
        // Builds "activityName$fragmentName" and returns an empty string when not hosted by a
        // PageEventActivity; getAllPageId uses the same shape with ids.
        StringBuilder sb = new StringBuilder("");
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            sb.append(((PageEventActivity) getAttachActivity()).getPageName()).append("$").append(getPageName());
            return sb.toString();
        } else {
            return "";
        }
    }

    @Override
    public String getAllPageId() {
        StringBuilder sb = new StringBuilder("");
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            sb.append(((PageEventActivity) getAttachActivity()).getPageId()).append("$").append(getPageId());
            return sb.toString();
        } else {
            return "";
        }
    }

    // 与getRefExt返回相同
    @Override
    public String getAllRefExt() {
        return getRefExt();
    }

    /**
     * Returns true when the given fragment is this fragment or is nested, at any depth, beneath
     * it; a null argument gives false.
     */
    public boolean isOneParent(Fragment iparent) {
        while (iparent != null) {
            if (iparent == this) {
                return true;
            } else {
                iparent = iparent.getParentFragment();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The list is nulled here; addOnVisibilityChangedListener recreates it if the fragment is
        // added again. onVisibilityChanged checks for null.
        if (visibilityListeners != null) {
            // Clearing before nulling keeps a reference still held elsewhere from passing on stale
            // children.
            visibilityListeners.clear();
            visibilityListeners = null;
        }
        // Undoes the view binding made by StagManager.bindView in onViewCreated, at the end of the
        // fragment's life.
        StagManager.release(this);
        super.onDestroy();
    }

    @Override
    public String getMyStag() {
        // Merges stags from the inside out. It starts with this fragment's merge_stag, and the
        // loop folds in each PageEventFragment up the parent chain, this one included, stopping at
        // the first ancestor of another type. Then it merges the activity's merge stag and finally
        // its pre-stag, which is the outermost.
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            Fragment pageEventActivity = this;
            String fragment_stag = merge_stag;
            while (pageEventActivity != null && pageEventActivity instanceof PageEventFragment) {
                fragment_stag = StagManager.mergeStag(((PageEventFragment) pageEventActivity).merge_stag, fragment_stag);
                pageEventActivity = pageEventActivity.getParentFragment();
            }
            String activity_stag = StagManager.mergeStag(((PageEventActivity) getAttachActivity()).getMergeStag(), fragment_stag);
            return StagManager.mergeStag(((PageEventActivity) getAttachActivity()).getPreStag(), activity_stag);
        } else {
            return "";
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers for view attach and detach so that window attachment feeds updateVisibility.
        // onViewDetachedFromWindow removes this registration again.
        view.addOnAttachStateChangeListener(this);
        StagManager.bindView(view, this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void putMergeStag(String stag) {
        // Accumulates: each call merges the new stag into the existing value instead of replacing
        // it.
        this.merge_stag = StagManager.mergeStag(merge_stag, stag);
        this.hasMergeStag = true;
    }

    @Override
    public String getApiTag() {
        // The activity's toString, which includes its identity hash, serves as a per-activity tag,
        // so fragments in the same activity share one tag.
        if (getAttachActivity() != null) {
            return getAttachActivity().toString();
        } else {
            return "";
        }
    }

    public String getJumpStag() {
        // An explicitly set but empty merge stag suppresses the whole composite chain. If no merge
        // stag was ever set, the full chain from getMyStag is used.
        if (hasMergeStag && TextUtils.isEmpty(merge_stag)) {
            return "";
        } else {
            return getMyStag();
        }
    }

    @Override
    public String getCurrentAllStag() {
        return getJumpStag();
    }

    @Override
    public String getScreenUrl() {
        return getAllPageId();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The same composite page name goes under three keys; the composite page id and the
        // sub-function tag go under one key each.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", getAllPageName());
        jsonObject.put("app_up_log_page_event_ref", getAllPageName());
        jsonObject.put("c_page", getAllPageId());
        jsonObject.put("app_up_log_page_event_page_name", getAllPageName());
        jsonObject.put("app_up_log_event_sub_function", getAllRefExt());
        return jsonObject;
    }

    @Override
    public long getRenderTime() {
        // This fragment type reports no render time and no Weex version; both are returned as 0.
        return 0;
    }

    @Override
    public String getPageType() {
        return "native_fragment";
    }

    @Override
    public IStagPage getCurrentStagPage() {
        return this;
    }

    @Override
    public long getWeexVersion() {
        return 0;
    }
}
