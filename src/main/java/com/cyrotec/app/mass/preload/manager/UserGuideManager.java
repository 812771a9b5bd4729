/*
 * Drives sequences of guide bubbles anchored to named views of the current activity. loadConfig
 * queues tip groups from the remote user_guide_config and skips ids already recorded locally. A
 * view_prepared event, a text edit or scheduleGuide posts showGuideTask, which picks the page's
 * group and calls showNextTip. showNextTip pops the first tip, and showTip resolves its anchor
 * through the page package's R$id class and places the single shared PopupWindow above or below
 * it. Dismissing the popup calls advanceGuide, which either shows the next tip or records the
 * group as done and persists the config.
 */
package com.cyrotec.app.mass.preload.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.UserGuideEventEntity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.mass.preload.PreloadPreferences;
import com.cyrotec.app.mass.preload.R;
import com.cyrotec.app.mass.preload.apiEntity.UserGuideConfigEntity;
import com.cyrotec.app.mass.preload.apiEntity.UserGuideTipEntity;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.ReflectUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGuideManager {
    public static final String TASK_ID_EXTRA = "task_id";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly at class load; the constructor subscribes the instance to RxEvents, so no
     * caller needs to register it.
     */
    private static UserGuideManager INSTANCE = new UserGuideManager();
    /**
     * Pending tip groups keyed by page_id. Lookups use getPageKey, the activity's simple class
     * name, so a group is found only when page_id equals that name.
     */
    final Map<String, UserGuideTipEntity> pageTips = new HashMap<>();
    /**
     * Maps a page key to the tip last shown there. isTargetReady checks that tip's view before
     * showing another; a null value or a missing key lets the next tip show at once.
     */
    final Map<String, UserGuideTipEntity.TipEntity> shownTips = new HashMap<>();
    /**
     * Main-looper handler, so showGuideTask and the other posted work run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When false, tapping the popup leaves it open. onGuideEvent sets it from the event, and each
     * showGuideTask run resets it to true.
     */
    boolean dismissOnTouch = true;
    Runnable showGuideTask = new ShowGuideRunnable(this);
    private View guideView;
    private View maskView;
    private ImageView arrowLeft;
    private ImageView arrowRight;
    private TextView contentText;
    private PopupWindow popupWindow;
    private UserGuideConfigEntity config;
    /**
     * Lowest anchor top, in screen pixels, that still gets the popup below it; recomputed on every
     * showPopupAt.
     */
    private int maxPopupY;
    /**
     * The anchor TextView that currently carries textWatcher, held weakly; at most one view is
     * watched at a time.
     */
    private WeakReference<TextView> watchedText;
    private TextWatcher textWatcher;

    /**
     * Ids of finished tip groups. An id appears once per completion, and countGuided compares that
     * count with show_times.
     */
    private List<Integer> guidedIds;
    /**
     * Maps a package name to the R$id class used to turn a tip's view name into a numeric id.
     */
    private Map<String, Class> viewIdClassCache = new HashMap<>();

    private UserGuideManager() {
        RxEvents.getInstance().binding(this);
    }

    public static UserGuideManager getInstance() {
        return INSTANCE;
    }

    public void loadConfig() {
        // As in most methods here, an installed PatchProxy redirect replaces the body and its
        // result is returned instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5016, new Class[0], void.class).isSupported) {
            return;
        }
        UserGuideConfigEntity configEntity = UniversalConfigManager.getInstance().getConfigObject("user_guide_config", UserGuideConfigEntity.class);
        if (configEntity == null) {
            return;
        }
        //记下哪些页面已经引导过
        UserGuideConfigEntity localConfig = PreloadPreferences.getInstance().getUserGuideConfig();
        // The persisted guided_ids replace the remote list, so completion history survives a
        // config refresh.
        if (localConfig != null) {
            configEntity.guided_ids = localConfig.guided_ids;
        }
        config = configEntity;
        List<UserGuideTipEntity> tipDaoList = config.guide_tip;
        // With no tip groups nothing else is set, so guidedIds stays null and viewIdClassCache
        // gets no default entry.
        if (tipDaoList == null || tipDaoList.size() == 0) {
            return;
        }
        //预存本地ID类的引用为默认值
        viewIdClassCache.put(BaseYMTApp.getApp().getPackageName(), R.id.class);
        guidedIds = config.guided_ids;
        for (UserGuideTipEntity tipEntity : tipDaoList) {
            // Groups already listed are not queued. pageTips is never cleared here, so entries
            // from an earlier load remain.
            if (!guidedIds.contains(tipEntity.id)) {
                pageTips.put(tipEntity.page_id, tipEntity.copy());
            }
        }
    }

    /**
     * Decides from the activity's task_id extra whether to start the page's tip group. An extra of
     * "-2" refuses. Otherwise, a group shown fewer than show_times times, or any other non-empty
     * extra, gives true and writes "-2", so the next call for this launch refuses. An empty extra
     * with no eligible group gives false. Example: show_times 2 with the id recorded once gives 2
     * > 1, so true.
     */
    boolean shouldShowGuide(Activity activity, UserGuideTipEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, entity}, this, changeQuickRedirect, false, 5017,
                new Class[]{Activity.class, UserGuideTipEntity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (activity == null) {
            return false;
        }
        Intent intent = activity.getIntent();
        String id = intent.getStringExtra(TASK_ID_EXTRA);
        if (!TextUtils.isEmpty(id) && "-2".equals(id)) {
            return false;
        }

        if (entity != null && entity.show_times > countGuided(entity.id)) {
            intent.putExtra(TASK_ID_EXTRA, "-2");
            return true;
        }

        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            if ("-1".equals(id)) {
            }
        }
        intent.putExtra(TASK_ID_EXTRA, "-2");
        return true;
    }

    private int countGuided(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 5018,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts occurrences of id in guidedIds; for [3, 5, 3] and id 3 the result is 2, and 0 for
        // an id never completed.
        int count = 0;
        for (Integer guidedId : guidedIds) {
            if (guidedId == id) {
                count++;
            }
        }
        return count;
    }

    public void scheduleGuide(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5019, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Debounces guide attempts. Removing any pending run before reposting means calls within
        // 500 ms collapse into one run after the last call.
        dismissPopup();
        handler.removeCallbacks(showGuideTask);
        handler.postDelayed(showGuideTask, 500);
    }

    final void showNextTip(final Activity activity, final UserGuideTipEntity entity) {
        if (PatchProxy.proxy(new Object[]{activity, entity}, this, changeQuickRedirect, false, 5020,
                new Class[]{Activity.class, UserGuideTipEntity.class}, void.class).isSupported) {
            return;
        }
        // Each call removes and shows the entity's first tip, advancing the sequence by one. An
        // empty list, or an earlier tip's anchor that is not ready yet, shows nothing.
        if (entity == null || entity.tips == null || entity.tips.size() == 0) {
            return;
        }
        if (!isTargetReady(activity)) {
            return;
        }
        final UserGuideManager manager = this;
        // Dismissing this tip's popup, or skipping the tip in showTip, calls advanceGuide with the
        // same entity and activity, which chains the tips.
        showTip(activity, entity.tips.remove(0), () -> manager.advanceGuide(entity, activity));
    }

    /**
     * 气泡提示窗onDismiss时调用
     */
    private void advanceGuide(UserGuideTipEntity entity, Activity activity) {
        if (PatchProxy.proxy(new Object[]{entity, activity}, this, changeQuickRedirect, false, 5042,
                new Class[]{UserGuideTipEntity.class, Activity.class}, void.class).isSupported) {
            return;
        }
        if (entity.tips.size() > 0) {
            //试图显示下一个气泡
            showNextTip(activity, entity);
        } else {
            //隐藏一次气泡时保存信息，该Page不再显示气泡
            shownTips.put(getPageKey(activity), null);
            // The group id is appended, not deduplicated, so countGuided grows by one for each
            // finished run before the config is persisted.
            UserGuideConfigEntity localConfig = config;
            localConfig.guided_ids.add(entity.id);
            // Marks this launch so shouldShowGuide refuses until onViewPrepared removes the extra.
            activity.getIntent().putExtra(TASK_ID_EXTRA, "-2");
            PreloadPreferences.getInstance().setUserGuideConfig(localConfig);
            // Clearing the listener keeps a later dismissal of the shared popup from advancing a
            // finished group.
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
            }
            // Removing the watcher stops edits on the last anchor from scheduling further runs.
            TextView watched = watchedText == null ? null : watchedText.get();
            if (watched != null) {
                watched.removeTextChangedListener(textWatcher);
            }
            watchedText = null;
            textWatcher = null;
        }
    }

    String getPageKey(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5021,
                new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the simple class name, so activities with the same simple name in different
        // packages share tips; a null activity gives the empty key.
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    /**
     * @return true: 可显示气泡
     */
    private boolean isTargetReady(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5022,
                new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks the view of the tip last shown on this page, not the tip about to show. No
        // previous tip, an unresolved id or a missing view all allow showing.
        UserGuideTipEntity.TipEntity entity = shownTips.get(getPageKey(activity));
        if (entity == null) {
            return true;
        }
        Integer viewId = resolveViewId(entity, activity);
        if (viewId == null) {
            return true;
        }

        View target = activity.findViewById(viewId);
        if (target == null) {
            return true;
        }
        // Button is tested before TextView because Button extends TextView; in the other order,
        // buttons would be judged by their text.
        if (target instanceof Button) {
            //enabled为true时才可显示气泡
            return target.isEnabled();
        } else if (target instanceof TextView) {
            //text不位空时才可显示气泡
            return !TextUtils.isEmpty(((TextView) target).getText());
        } else if (target instanceof RadioGroup) {
            //当前页面有任一单选选中时显示气泡
            return ((RadioGroup) target).getCheckedRadioButtonId() >= 0;
        }
        return true;
    }

    UserGuideTipEntity findTipByPage(String pageKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 5023,
                new Class[]{String.class}, UserGuideTipEntity.class);
        if (result.isSupported) {
            return (UserGuideTipEntity) result.result;
        }
        // Returns a copy() of the first config group whose page_id equals the key. The scan covers
        // the full config list, including groups already in guidedIds; it returns null for an
        // empty key or an unloaded config.
        if (!TextUtils.isEmpty(pageKey) && config != null && config.guide_tip != null) {
            for (UserGuideTipEntity tipEntity : config.guide_tip) {
                if (pageKey.equals(tipEntity.page_id)) {
                    return tipEntity.copy();
                }
            }
        }
        return null;
    }

    private void showTip(Activity activity, final UserGuideTipEntity.TipEntity tip, PopupWindow.OnDismissListener onDismissListener) {
        if (PatchProxy.proxy(new Object[]{activity, tip, onDismissListener}, this, changeQuickRedirect, false, 5024,
                new Class[]{Activity.class, UserGuideTipEntity.TipEntity.class, PopupWindow.OnDismissListener.class},
                void.class).isSupported) {
            return;
        }
        Integer viewId = resolveViewId(tip, activity);
        if (viewId == null) {
            //若未找到View，可直接执行下一个提示，或返回，下面直接执行下一个提示
            onDismissListener.onDismiss();
            return;
        }
        // The tip is recorded before the view lookup, so the next attempt's isTargetReady checks
        // this tip's view even if it is not shown now.
        shownTips.put(getPageKey(activity), tip);
        View view = activity.findViewById(viewId);
        if (view == null) {
            // The view is not in the layout yet, so the whole task is retried in 500 ms. This tip
            // is already removed from the list, so the retry shows the following tip unless
            // shouldShowGuide reloads the group.
            handler.postDelayed(showGuideTask, 500);
            return;
        }
        // A hidden anchor ends the attempt with no popup and no call to the dismiss listener, so
        // the chain waits for another scheduled run.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        //监听实时更新
        watchTextChanges(view);
        ensurePopup();
        //设置提示内容
        contentText.setText(tip.text);
        // The content view is shared, so a tip without a target URL must clear a listener left by
        // an earlier tip.
        if (TextUtils.isEmpty(tip.targe_url)) {
            contentText.setOnClickListener(null);
        } else {
            contentText.setOnClickListener(v -> onTipClicked(tip, v));
        }
        // Installed again for every tip, so dismissing the popup always advances the group now
        // being shown.
        popupWindow.setOnDismissListener(onDismissListener);
        //显示气泡
        try {
            // Display failures are logged, not thrown, so they do not propagate out of the posted
            // task.
            showPopupAt(view);
        } catch (Throwable t) {
            LocalLog.log(t, "com/ymt360/app/mass/preload/manager/UserGuideManager");
        }
    }

    private static void onTipClicked(UserGuideTipEntity.TipEntity tip, View v) {
        if (PatchProxy.proxy(new Object[]{tip, v}, null, changeQuickRedirect, true, 5041,
                new Class[]{UserGuideTipEntity.TipEntity.class, View.class}, void.class).isSupported) {
            return;
        }
        PluginWorkHelper.openTargetUrl(tip.targe_url, null);
    }

    private Integer resolveViewId(UserGuideTipEntity.TipEntity tip, Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tip, activity}, this, changeQuickRedirect, false, 5025,
                new Class[]{UserGuideTipEntity.TipEntity.class, Activity.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Turns tip.view, a field name, into an id through the R$id class of the activity's
        // package. The class is loaded with the plugin's class loader on first use and then
        // cached. If loading fails, the error is logged and this module's R.id is used; nothing is
        // cached then, so the load is tried again on the next call.
        String pkg = getPluginPackage(activity);
        if (viewIdClassCache.containsKey(pkg)) {
            //使用已缓存的R.id类
            return (Integer) ReflectUtil.getStaticFieldValue(viewIdClassCache.get(pkg), tip.view);
        }
        try {
            Class<?> clz = PluginManager.getInstance()
                    .getPluginPackage(pkg)
                    .getClassLoader()
                    .loadClass(pkg + ".R$id");
            //缓存Class
            viewIdClassCache.put(pkg, clz);
            return (Integer) ReflectUtil.getStaticFieldValue(clz, tip.view);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/preload/manager/UserGuideManager");
            e.printStackTrace();
        }
        return (Integer) ReflectUtil.getStaticFieldValue(R.id.class, tip.view);
    }

    private String getPluginPackage(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5026,
                new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //由Activity所在包名得出插件包名
        String clz = activity.getClass().getPackage().getName();
        // For example, an activity in com.x.plugin.activity maps to the package com.x.plugin.
        return clz.replaceAll(".activity", "");
    }

    private void watchTextChanges(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 5027, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Moves the single GuideTextWatcher to a TextView anchor, removing it from the previous
        // view first. Anchors of other types leave the current watcher where it is.
        if (anchor instanceof TextView) {
            TextView watched = watchedText == null ? null : watchedText.get();
            if (watched != null) {
                watched.removeTextChangedListener(textWatcher);
            }
            watchedText = new WeakReference<>((TextView) anchor);
            textWatcher = new GuideTextWatcher(this);
            ((TextView) anchor).addTextChangedListener(textWatcher);
        }
        if (anchor instanceof RadioGroup) {
        }
    }

    private void showPopupAt(final View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 5028, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (anchor == null) {
            return;
        }
        int[] location = {0, 0};
        anchor.getLocationOnScreen(location);
        // Horizontal centre of the anchor in screen pixels; it becomes the left margin of
        // whichever arrow is shown.
        final int viewCenterX = location[0] + anchor.getWidth() / 2;

        // Before the popup's first layout its height is 0, so the user_guide_popup_height
        // dimension is used instead.
        int height = guideView.getHeight() == 0 ?
                anchor.getResources().getDimensionPixelSize(R.dimen.user_guide_popup_height) :
                guideView.getHeight();
        // Example: with a 1920 px screen and a 300 px popup, flip is 1920 / 3 * 2 = 1280, and
        // maxPopupY = min(1620, 1280) = 1280.
        int flip = DisplayUtil.getScreenHeight() / 3 * 2;
        maxPopupY = Math.min(DisplayUtil.getScreenHeight() - height, flip);

        int decorHeight = getDecorHeight();
        // An anchor starting at or below the decor view's bottom is scrolled into view. Its top is
        // then taken as one anchor height above that bottom, without waiting for the smooth scroll
        // to finish.
        if (location[1] >= decorHeight) {
            //锚点超出可视区域时先滚动
            scrollToView(anchor, location[1] - decorHeight);
            location[1] = decorHeight - anchor.getHeight();
        }

        int y;
        // Anchors whose top lies below maxPopupY get the popup above them; continuing the example,
        // a top of 1400 gives y = 1400 - 300 = 1100 with the left arrow shown. A maxPopupY of 0
        // always places the popup below.
        if (maxPopupY != 0 && location[1] > maxPopupY) {
            y = (location[1] - height);
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
            ((ViewGroup.MarginLayoutParams) arrowLeft.getLayoutParams()).leftMargin = viewCenterX;
        } else {
            y = (location[1] + anchor.getHeight());
            arrowRight.setVisibility(View.VISIBLE);
            arrowLeft.setVisibility(View.INVISIBLE);
            ((ViewGroup.MarginLayoutParams) arrowRight.getLayoutParams()).leftMargin = viewCenterX;
        }

        // Gravity.TOP with x 0 puts the full-width popup's top edge at y, measured in the anchor
        // parent's window.
        popupWindow.showAtLocation((View) anchor.getParent(), Gravity.TOP, 0, y);
        popupWindow.update();
    }

    public void onGuideEvent(UserGuideEventEntity event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5029, new Class[]{UserGuideEventEntity.class},
                void.class).isSupported) {
            return;
        }
        // Shows a one-off bubble at event.view with event.content, outside the tip sequence.
        // Clearing the click and dismiss listeners keeps a tap or a dismissal from opening a tip
        // URL or advancing a group.
        ensurePopup();
        if (guideView == null) {
            initViews();
        }
        contentText.setOnClickListener(null);
        popupWindow.setOnDismissListener(null);
        try {
            showPopupAt(event.view);
        } catch (Throwable t) {
            LocalLog.log(t, "com/ymt360/app/mass/preload/manager/UserGuideManager");
        }
        dismissOnTouch = event.ontouchDismiss;
        // The text is set after showPopupAt, so the popup height used for placement comes from the
        // previous content.
        contentText.setText(event.content);
    }

    public void onViewPrepared(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5030, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Uses the current activity, not the event string; nothing happens when no activity is
        // current.
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity == null) {
            return;
        }
        //提示可开始显示气泡
        activity.getIntent().removeExtra(TASK_ID_EXTRA);
        scheduleGuide(activity);
    }

    private int getDecorHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5031, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Measures the current activity's decor view, not the anchor's window.
        return BaseYMTApp.getApp().getCurrentActivity().getWindow().getDecorView().getHeight();
    }

    private void scrollToView(View anchor, int diff) {
        if (PatchProxy.proxy(new Object[]{anchor, new Integer(diff)}, this, changeQuickRedirect, false, 5032,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        // Walks up to the nearest ScrollView ancestor and scrolls by the anchor height plus the
        // overshoot, which brings the anchor's bottom to the decor bottom. Without a ScrollView
        // ancestor nothing scrolls.
        ScrollView scrollView = null;
        ViewParent parent = anchor.getParent();
        while (parent != null && scrollView == null) {
            if (parent instanceof ScrollView) {
                scrollView = (ScrollView) parent;
            }
            parent = parent.getParent();
        }
        if (scrollView != null) {
            scrollView.smoothScrollBy(0, anchor.getHeight() + diff);
        }
    }

    private void ensurePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5033, new Class[0], void.class).isSupported) {
            return;
        }
        if (popupWindow != null) {
            return;
        }
        // Created once and reused for every tip and event; getPopupContent first detaches
        // guideView from any earlier parent so it can become the content.
        popupWindow = new PopupWindow(getPopupContent(), DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchInterceptor((v, event) -> onPopupTouch(v, event));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * 处理点击mask的事件
     *
     * @return 是否拦截。
     */
    private boolean onPopupTouch(View v, MotionEvent event) {
        // The bubble view sees every touch first, and an ACTION_UP also counts as a mask tap.
        // Events it leaves unhandled get raw screen coordinates and go to the current activity, so
        // the page under the mask stays usable. Only ACTION_DOWN returns true, which stops the
        // popup's own handling of it.
        boolean intercept = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 5040,
                new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            maskTouched();
        }
        if (!guideView.dispatchTouchEvent(event)) {
            //派送未处理的事件到Activity
            event.setLocation(event.getRawX(), event.getRawY());
            Activity activity = BaseYMTApp.getApp().getCurrentActivity();
            activity.dispatchTouchEvent(event);
        }
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            intercept = false;
        }
        return intercept;
    }

    private void maskTouched() {
        // Every ACTION_UP on the popup lands here; onGuideEvent may have turned dismissal off.
        if (dismissOnTouch) {
            dismissPopup();
        }
    }

    private View getPopupContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5034, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (guideView == null) {
            initViews();
        } else if (guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        return guideView;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5035, new Class[0], void.class).isSupported) {
            return;
        }
        // Inflated with the application context rather than an activity, so the same view can be
        // reused on any page.
        guideView = View.inflate(BaseYMTApp.getApp(), R.layout.layout_user_guide, null);
        arrowLeft = (ImageView) guideView.findViewById(R.id.user_guide_arrow_left);
        arrowRight = (ImageView) guideView.findViewById(R.id.user_guide_arrow_right);
        ImageView closeView = (ImageView) guideView.findViewById(R.id.user_guid_close);
        contentText = (TextView) guideView.findViewById(R.id.user_guide_content);
        maskView = guideView.findViewById(R.id.user_guide_mask);

        final UserGuideManager manager = this;
        // The close icon dismisses regardless of dismissOnTouch, which also runs any dismiss
        // listener set by showTip.
        closeView.setOnClickListener(v -> manager.onCloseClicked(v));
    }

    private void onCloseClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5039, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        dismissPopup();
    }

    final void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5036, new Class[0], void.class).isSupported) {
            return;
        }
        // Dismissing runs the current OnDismissListener. While a tip is up, this therefore
        // advances its group through advanceGuide, including when scheduleGuide or a text edit
        // calls it. Exceptions from dismiss are logged.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Throwable t) {
                LocalLog.log(t, "com/ymt360/app/mass/preload/manager/UserGuideManager");
            }
        }
    }

    public Intent openCallPhoneGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5037, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Opens the guide page route and always returns null, so callers never receive an Intent.
        PluginWorkHelper.openPageUrl("ymtpage://com.cyrotec.app.mass/guide_call_phone");
        return null;
    }

    public boolean isTestMatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5038, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False until loadConfig has stored a config.
        return config != null && config.isMatchTest();
    }
}
