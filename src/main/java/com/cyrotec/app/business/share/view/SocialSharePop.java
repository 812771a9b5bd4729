/*
 * A full-screen share sheet anchored at the bottom that offers two targets, numbered 3 and 4.
 * Choosing a target sets the ShareBuilder's scene, and for type 31 also its type, before starting
 * the share. The constructor builds the PopupWindow at once from the current activity and logs
 * open_pop; togglePopup then shows or hides it over a parent view. The overlay and the cancel
 * button dismiss the sheet, and tapping a target dismisses it before sharing. Every event carries
 * the current page name as its source, or an empty string when there is no current activity.
 */
package com.cyrotec.app.business.share.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.stat.StatServiceUtil;

public class SocialSharePop {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private PopupWindow popupWindow;
    private ShareManager.ShareBuilder shareBuilder; //分享内容实体

    public static final String SOCIAL_SHARE_STAT_PAGE = "social_share_pop";

    /**
     * The window is built right away, so a current activity must exist when the sheet is created.
     */
    public SocialSharePop(ShareManager.ShareBuilder shareBuilder) {
        this.shareBuilder = shareBuilder;
        initPopup();
    }

    /**
     * 初始化整个视图
     */
    private void initPopup() {
        // When PatchProxy handles this call the window is never built and popupWindow stays null;
        // togglePopup returns early in that case.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Captured here and reused by togglePopup for the phone-info check.
        activity = BaseYMTApp.getApp().getCurrentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // 获取自定义布局文件的视图
        View popView = LayoutInflater.from(activity).inflate(
                R.layout.share_home_listck, null);

        LinearLayout background = (LinearLayout) popView.findViewById(R.id
                .share_overlay);
        // Tapping the dimmed overlay closes the sheet.
        background.setOnClickListener(v -> {
            onBackgroundClick(v);
        });
        LinearLayout layout3 = (LinearLayout) popView.findViewById(R.id.ll_home_shared_layout3);
        layout3.setOnClickListener(v -> {
            onSharePlatform3Click(v);
        });
        LinearLayout layout4 = (LinearLayout) popView.findViewById(R.id.ll_home_shared_layout4);
        layout4.setOnClickListener(v -> {
            onSharePlatform4Click(v);
        });
        TextView cancel = (TextView) popView.findViewById(R.id.tv_share_home_cancel);
        cancel.setOnClickListener(v -> {
            onCloseClick(v);
        });

        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#89999999"))); //半透明背景
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //open_pop: 弹起页面

        StatServiceUtil.trackEventPairs(new String[]{SOCIAL_SHARE_STAT_PAGE, "function", "open_pop", "source", BaseYMTApp.getApp().getCurrentActivity() == null ? "" : BaseYMTApp.getApp().getCurrentPageName()});
    }

    /**
     * 切换显示
     */
    public void togglePopup(View parentView) {
        // Does nothing if the window was never built. Showing logs share_show with the builder's
        // type as label and anchors the window at the bottom with zero offset.
        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 2333, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (popupWindow == null) {
            return;
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            StatServiceUtil.trackEvent("share_show", null, shareBuilder.getType() + "", null, null);
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }

        // Runs after both showing and hiding, for every type other than 16.
        if (shareBuilder.getType() != 16) {
            BaseYMTApp.getApp().getPhoneInfo().check("", activity);
        }
    }

    /**
     * Logs the chosen target, dismisses the sheet if it is visible, then maps the builder type and
     * the target to a scene. Types 1, 38 and 43: target 3 gives scene 1 and target 4 gives scene
     * 2. Type 3 sets scene 1 only for target 3. Other types keep their scene.
     */
    private void shareTo(int target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2334, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        StatServiceUtil.trackEventPairs(new String[]{SOCIAL_SHARE_STAT_PAGE, "function", target + "", "source", BaseYMTApp.getApp().getCurrentActivity() == null ? "" : BaseYMTApp.getApp().getCurrentPageName()});

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (this.shareBuilder != null) {
            // 按分享类型和目标设置场景
            switch (shareBuilder.getType()) {
                case 38:
                case 1:
                    if (target == 3) {
                        shareBuilder.setScene(1);
                    } else if (target == 4) {
                        shareBuilder.setScene(2);
                    }
                    break;
                case 3:
                    if (target == 3) {
                        shareBuilder.setScene(1);
                    }
                    break;
                case 43:
                    if (target == 3) {
                        shareBuilder.setScene(1);
                    } else if (target == 4) {
                        shareBuilder.setScene(2);
                    }
                    break;
                // For example, tapping target 4 on type 31 gives scene 2 and type 57. Because the
                // builder itself is changed, a later tap on the same sheet sees type 57 or 58 and
                // skips this case.
                case 31:
                    // 同时切换分享类型
                    if (target == 3) {
                        shareBuilder.setScene(1);
                        shareBuilder.setType(58);
                    } else if (target == 4) {
                        shareBuilder.setScene(2);
                        shareBuilder.setType(57);
                    }
                    break;

            }

            // setTarget returns the builder, so build().share() runs on the builder with the scene
            // set above.
            shareBuilder.setTarget(target).build().share();
        }
    }

    /**
     * 背景点击事件
     */
    private void onBackgroundClick(View v) {
        // Closes without logging, unlike onCloseClick, which also sends pop_close.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2338, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 分享到目标 3
     */
    private void onSharePlatform3Click(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2337, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        shareTo(3);
    }

    /**
     * 分享到目标 4
     */
    private void onSharePlatform4Click(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2336, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        shareTo(4);
    }

    /**
     * 关闭弹窗事件
     */
    private void onCloseClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2335, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // pop_close is logged only when the window exists.
        if (popupWindow != null) {
            popupWindow.dismiss();
            StatServiceUtil.trackEventPairs(new String[]{SOCIAL_SHARE_STAT_PAGE, "function", "pop_close", "source", BaseYMTApp.getApp().getCurrentActivity() == null ? "" : BaseYMTApp.getApp().getCurrentPageName()});
        }
    }
}
