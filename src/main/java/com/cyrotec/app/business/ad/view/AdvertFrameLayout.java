/*
 * Tracks how long an advert container stays visible on screen and whether it is tapped, and
 * reports both through AdvertTrackUtil. While its window is VISIBLE the view is registered with
 * AdvertStatManager. Each performEvent call checks on-screen visibility and starts or stops a
 * timing span. setData binds a YaTrackEntity and a position type, which sets the required exposure
 * time. When a span ends, an exposure event (1) is sent once per entity if the span lasted at
 * least that long. Short, nearly motionless touches send a click event (2).
 */
package com.cyrotec.app.business.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.business.ad.ymtinternal.manager.AdvertStatManager;
import com.cyrotec.app.business.common.entity.YaTrackEntity;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * 广告专用位置类
 */
public class AdvertFrameLayout extends FrameLayout implements AdvertStatManager.AdvertEvent {
    public static final int TYPE_DEFAULT = 1000; // 默认值
    public static final int TYPE_CIRCLE = 1001; // 同行圈
    public static final int TYPE_SUPPLY_RECOMMEND = 1002; // 货源推荐
    public static final int TYPE_MAIN_BANNER = 1003; // 主页Banner
    public static final int TYPE_MAIN_HORIZONTAL = 1004; //主页横标
    public static final int TYPE_SUPPLY_HALL = 1005;//货源大厅

    /**
     * The entity currently being tracked; it is replaced in setData and read by the exposure and
     * click paths.
     */
    YaTrackEntity trackEntity;

    /**
     * Minimum visible duration in ms before an exposure counts; setData recomputes it for each
     * bind.
     */
    private int activeTime = 1000;
    /**
     * Floor for configured exposure times, so a configured 50 becomes 100.
     */
    private int minActiveTime = 100;
    /**
     * Timestamp of the last visible start; 0 means no start has been recorded, and trackExposure
     * then sends nothing.
     */
    private long visibleStartTime = 0;
    /**
     * Guards start/stop so repeated performEvent calls with the same visibility do not restart or
     * re-flush the span.
     */
    private boolean isTracking = false;
    private int positionType = TYPE_DEFAULT;
    public AdvertFrameLayout(Context context) {
        super(context);
    }

    public AdvertFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdvertFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Buffers reused across visibility checks rather than allocated on every call.
     */
    int[] screenLocation = new int[2];
    Rect visibleRect = new Rect();  // 控件可见区域

    /**
     * 检查是否已显示到屏幕上
     */
    private boolean isVisibleOnScreen() {
        // isShown is false when this view or any ancestor is not VISIBLE, or when the view is not
        // attached.
        if (!isShown()) {
            return false;
        }
        try {
            getGlobalVisibleRect(visibleRect);
            getLocationOnScreen(screenLocation);  //获取在整个屏幕内的绝对坐标
            // Needs a non-zero visible width and the top-left corner inside the screen bounds.
            if (visibleRect.width() > 0
                    && screenLocation[0] >= 0 && screenLocation[0] < DisplayUtil.getScreenWidth()
                    && screenLocation[1] >= 0 && screenLocation[1] < DisplayUtil.getScreenHeight()) {
                // Supply-hall slots count only when fully visible: for a height of 300 with 200
                // visible rows, this returns false. Other types need only partial visibility.
                return TYPE_SUPPLY_HALL != positionType || visibleRect.height() >= getHeight();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/ad/view/AdvertFrameLayout");
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Registration only happens while the window is VISIBLE. Hiding it unregisters the view
        // and flushes any running span, so hidden time is never counted.
        if (visibility == VISIBLE) {
            AdvertStatManager.getInstance().addEvent(this);
        } else if (visibility == INVISIBLE || visibility == GONE) {
            AdvertStatManager.getInstance().removeEvent(this);
            stopTracking();
        }
    }

    private void stopTracking() {
        if (!isTracking) {
            return;
        }
        isTracking = false;
        // The current span is closed and may emit an exposure event.
        trackExposure(trackEntity);
    }

    private void startTracking() {
        if (isTracking) {
            return;
        }
        isTracking = true;
        if (trackEntity != null) {
            // Restamps visibleStartTime only if the view is actually on screen at this moment.
            markVisibleStart(trackEntity);
        }
    }

    private void trackExposure(YaTrackEntity trackEntity) {
        if (null == trackEntity) {
            return;
        }
        long deltaTime = System.currentTimeMillis() - visibleStartTime;
        // Exposure is sent only for track values above 1, at most once per entity through
        // isTracked, and only after at least activeTime. Example: with activeTime 1000, visible at
        // 5000 and stopped at 5800, the delta is 800 and nothing is sent.
        if (trackEntity.track > 1 && !trackEntity.isTracked && visibleStartTime > 0 && deltaTime >= activeTime) {
            trackEvent(1, deltaTime);
            trackEntity.isTracked = true;
        }
    }

    private long downTime;
    private float downX, downY;

    private void markVisibleStart(YaTrackEntity trackEntity) {
        // The entity is stored even when the view is off screen; only the start time depends on
        // visibility.
        this.trackEntity = trackEntity;
        if (!isVisibleOnScreen()) {
            return;
        }
        this.visibleStartTime = System.currentTimeMillis();
    }

    /**
     * 填充广告统计数据data及对应的positionType
     */
    public void setData(YaTrackEntity data, int positionType) {
        // Exposure time comes from the per-type config field, floored at minActiveTime. Without a
        // config, or for the default type, it stays 1000.
        this.positionType = positionType;
        activeTime = 1000;
        if (null != ClientConfigManager.getYaTrackConfig()) {
            switch (positionType) {
                case TYPE_CIRCLE:
                    activeTime = Math.max(ClientConfigManager.getYaTrackConfig().circle_active_time, minActiveTime);
                    break;
                case TYPE_MAIN_BANNER:
                    activeTime = Math.max(ClientConfigManager.getYaTrackConfig().main_banner_active_time, minActiveTime);
                    break;
                case TYPE_MAIN_HORIZONTAL:
                    activeTime = Math.max(ClientConfigManager.getYaTrackConfig().main_horizontal_active_time, minActiveTime);
                    break;
                case TYPE_SUPPLY_RECOMMEND:
                    activeTime = Math.max(ClientConfigManager.getYaTrackConfig().supply_recommend_active_time, minActiveTime);
                    break;
                case TYPE_SUPPLY_HALL:
                    activeTime = Math.max(ClientConfigManager.getYaTrackConfig().supply_hall_active_time, minActiveTime);
                    break;
                case TYPE_DEFAULT:
                default:
                    activeTime = 1000;
                    break;
            }
        }
        // data must be non-null, since its track_stat is read. When present, the nested track_stat
        // is the entity actually tracked.
        data = (null != data.track_stat) ? data.track_stat : data;

        // Rebinding the same entity keeps the running span instead of restarting its timer.
        if (data == trackEntity) {
            return;
        }
        // Switching entities mid-span first settles the old entity's exposure, so its visible time
        // is not lost.
        if (trackEntity != null && isTracking) {
            trackExposure(trackEntity);
            isTracking = false;
        }

        markVisibleStart(data);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters from the manager on detach so it stops receiving performEvent calls.
        AdvertStatManager.getInstance().removeEvent(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//捕获点击事件
        try {
            float eventX = ev.getX();
            float eventY = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long deltaTime = System.currentTimeMillis() - downTime;
                    float deltaX = Math.abs(ev.getX() - downX);
                    float deltaY = Math.abs(ev.getY() - downY);

                    // A tap is shorter than 150 ms and moves less than 20 px on each axis.
                    // Example: down at (100,100) and up at (110,95) after 120 ms counts. A click
                    // is sent only for track values 1 or 2.
                    if (deltaTime < 150 && deltaX < 20 && deltaY < 20) {
                        if (null != trackEntity && trackEntity.track > 0 && trackEntity.track < 3) {
                            trackEvent(2, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_MOVE:
                default:
                    break;
            }
            // The event is always passed on, so child views still receive the touch after it is
            // recorded.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/ad/view/AdvertFrameLayout");
            // If anything throws, the event is reported as unhandled.
            return false;
        }
    }

    private void trackEvent(int event, long time) {
        // Callers ensure trackEntity is non-null. A positive ad id is sent through sendTrack;
        // otherwise the event goes to recordTrack.
        if (trackEntity.getAd_id() > 0) {
            AdvertTrackUtil.getInstance().sendTrack(trackEntity.getAd_id(), event, trackEntity.attr, time);
        } else {
            AdvertTrackUtil.getInstance().recordTrack(trackEntity.getAd_id(), event, trackEntity.attr, time);
        }
    }

    @Override
    public void performEvent() {
        // Each callback reconciles the tracking state with current visibility, opening or closing
        // a span.
        if (isVisibleOnScreen()) {
            startTracking();
        } else {
            stopTracking();
        }
    }
}
