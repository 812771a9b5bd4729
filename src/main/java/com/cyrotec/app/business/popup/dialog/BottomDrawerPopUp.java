/*
 * Shows a drawer popup along the bottom of the screen, filled from a CommonPopupEntity with an
 * icon, title, subtitle, up to two buttons and a close icon. The constructor inflates the layout
 * and caches its child views through initViews. bind then fills those views, wires the click
 * handlers and installs the touch interceptor. show slides the drawer in over the current
 * activity. The static current field is shared by all instances, so at most one drawer tracked by
 * show stays visible; dismiss and the dismiss listener both clear it.
 */
package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

public class BottomDrawerPopUp extends PopupWindow {
  /**
   * At the start of each method, PatchProxy checks this field; when the proxy reports the call as
   * supported, the method returns the proxy's result and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared by all instances; show sets it to the instance being shown, and dismiss and the dismiss
   * listener reset it to null.
   */
  static BottomDrawerPopUp current;
  View contentView;
  private CommonPopupEntity entity = null;
  /**
   * Callers' listeners, read only when a button is clicked, after the popup has already been
   * dismissed; either may be null.
   */
  View.OnClickListener firstClickListener = null,
          secondClickListener = null;
  private ImageView iconView;
  private TextView titleView;
  private TextView subtitleView;
  private TextView firstButton;
  private TextView secondButton;
  private ImageView closeView;

  /**
   * Gets each intercepted touch first; only touches it does not consume are forwarded to the
   * activity.
   */
  private View contentContainer;

  public BottomDrawerPopUp(Context context) {
    // Width is the full screen width, height wraps the content, and the final true makes the
    // window focusable.
    super(View.inflate(context, R.layout.popup_bottom_drawer, null), DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
    initViews();
    setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bottom_drawer_bg)));
    // Clears the shared reference whenever the window reports it was dismissed, not only through
    // the dismiss override.
    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2162, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        current = null;
      }
    });
  }

  /**
   * Returns this so calls chain, as in new BottomDrawerPopUp(ctx).bind(e, a, b).show(); the
   * listeners are stored after bindViews, which is fine because the click handlers read them only
   * at click time.
   */
  public BottomDrawerPopUp bind(CommonPopupEntity entity, View.OnClickListener firstClickListener, View.OnClickListener secondClickListener) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, firstClickListener, secondClickListener}, this, changeQuickRedirect, false, 2155, new Class[]{CommonPopupEntity.class, View.OnClickListener.class, View.OnClickListener.class}, BottomDrawerPopUp.class);
    if (result.isSupported) {
      return (BottomDrawerPopUp) result.result;
    }
    this.entity = entity;
    // bindViews reads entity.pop_payload without null checks, so entity and its payload must be
    // non-null here.
    bindViews(entity);
    this.firstClickListener = firstClickListener;
    this.secondClickListener = secondClickListener;
    return this;
  }


  public BottomDrawerPopUp show() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2156, new Class[0], BottomDrawerPopUp.class);
    if (result.isSupported) {
      return (BottomDrawerPopUp) result.result;
    }
    // Dismisses an earlier visible drawer first; its dismiss sets current to null, and the next
    // line then claims the slot for this instance.
    if (current != null && current.isShowing()) {
      current.dismiss();
    }
    current = this;
    // Anchored at the bottom of the current activity's decor view, so a current activity must
    // exist when show is called.
    showAtLocation(BaseYMTApp.getApp().getCurrentActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    update();

    // Slides the content up from 500 px below its resting place over 400 ms, slowing as it
    // arrives.
    TranslateAnimation animation = new TranslateAnimation(0, 0, 500, 0);
    animation.setDuration(400);
    animation.setInterpolator(new DecelerateInterpolator());
    contentView.startAnimation(animation);
    return this;
  }

  @Override
  public void dismiss() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2157, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The window closes first, and then the shared reference is cleared.
    super.dismiss();
    current = null;
  }

  private void bindViews(final CommonPopupEntity entity) {
    if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2158, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
      return;
    }
    /**
     * icon
     */
    if (TextUtils.isEmpty(entity.pop_payload.content_url)) {
      // INVISIBLE rather than GONE, so an empty icon URL still keeps its space in the layout.
      iconView.setVisibility(View.INVISIBLE);
    } else {
      iconView.setVisibility(View.VISIBLE);
      ImageLoadManager.loadSvgImage(getContentView().getContext(), entity.pop_payload.content_url, iconView);
    }

    /**
     *点击空白处
     */
    this.setTouchInterceptor((v, event) -> handleTouch(entity, v, event));

    /**
     * subtitle
     */
    if (TextUtils.isEmpty(entity.pop_payload.sub_title)) {
      subtitleView.setVisibility(View.INVISIBLE);
    } else {
      subtitleView.setVisibility(View.VISIBLE);

      // Text is parsed as HTML, so markup in the payload is rendered rather than shown literally.
      subtitleView.setText(Html.fromHtml(entity.pop_payload.sub_title));
    }


    /**
     * title
     */
    if (TextUtils.isEmpty(entity.pop_payload.title)) {
      titleView.setVisibility(View.INVISIBLE);
    } else {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(Html.fromHtml(entity.pop_payload.title));
    }

    /**
     * buttons
     */
    if (entity.pop_payload.links != null && entity.pop_payload.links.size() != 0) {


      // An empty label is cleared, but no click listener is attached in this branch.
      if (TextUtils.isEmpty(entity.pop_payload.links.get(0).text)) {
        firstButton.setText("");
      } else {
        firstButton.setText(Html.fromHtml(entity.pop_payload.links.get(0).text));

        firstButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2163, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/BottomDrawerPopUp$2");
            // Logs the click with the payload id, dismisses, and only then calls the caller's
            // listener.
            StatServiceUtil.trackEvent(new String[]{"drawer_popup", "function", "first_button", "related_id", entity.pop_payload.id});
            dismiss();
            if (firstClickListener != null) firstClickListener.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
          }
        });

      }
      // The second button appears only when there are exactly two links; three or more links hide
      // it just like one.
      if (entity.pop_payload.links.size() == 2) {
        secondButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(entity.pop_payload.links.get(1).text)) {
          secondButton.setText("");
        } else {
          secondButton.setText(Html.fromHtml(entity.pop_payload.links.get(1).text));
          secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2164, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
              }
              NBSActionInstrumentation.onClickEventEnter(v, this);
              LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/BottomDrawerPopUp$3");
              StatServiceUtil.trackEvent(new String[]{"drawer_popup", "function", "second_button", "related_id", entity.pop_payload.id});
              dismiss();
              if (secondClickListener != null) secondClickListener.onClick(v);
              NBSActionInstrumentation.onClickEventExit();
            }
          });
        }
      } else {
        secondButton.setVisibility(View.GONE);
      }

    } else {
      secondButton.setVisibility(View.GONE);
    }

    /**
     *close
     */
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2165, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/BottomDrawerPopUp$4");
        StatServiceUtil.trackEvent(new String[]{"drawer_popup", "function", "close", "related_id", entity.pop_payload.id});
        // Slides the content 500 px down over 400 ms, speeding up, and the window is dismissed
        // only in onAnimationEnd, so it stays open until the slide finishes.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 500);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2166, new Class[]{Animation.class}, Void.TYPE).isSupported) {
              return;
            }
            dismiss();
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
        contentView.startAnimation(animation);
        NBSActionInstrumentation.onClickEventExit();
      }
    });


  }

  /**
   * Touch coordinates here are relative to the popup window, so a negative y lies above its top
   * edge.
   */
  private boolean handleTouch(final CommonPopupEntity entity, View v, MotionEvent event) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, v, event}, this, changeQuickRedirect, false, 2161, new Class[]{CommonPopupEntity.class, View.class, MotionEvent.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < 0) {
      // isShowing keeps repeated ACTION_UP events from dismissing more than once; a non-cancelable
      // payload ignores taps above the drawer.
      if (isShowing() && entity.pop_payload.cancelable) //防止dismiss多次
        dismiss();
    }
    // Touches the content container does not consume are moved to raw screen coordinates and
    // passed to the activity. For example, with the drawer top at screen y 1500, a tap at local
    // (200, -100) is sent on as (200, 1400), so the page beneath still reacts.
    if (!contentContainer.dispatchTouchEvent(event)) {
      event.setLocation(event.getRawX(), event.getRawY());
      BaseYMTApp.getApp().getCurrentActivity().dispatchTouchEvent(event);
    }
    // Returning true only for ACTION_DOWN marks that event as handled by the interceptor; every
    // other action also goes on to the window's own handling.
    return event.getAction() == MotionEvent.ACTION_DOWN;
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    // Delegates straight to PopupWindow after the proxy check, with the same parent, gravity and
    // offsets.
    if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 2159, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    super.showAtLocation(parent, gravity, x, y);
  }

  /**
   * Called once from the constructor, before any bind, since bindViews uses the views cached here;
   * the returned view is not used by the constructor.
   */
  private View initViews() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2160, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    contentView = getContentView();
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );
    // Forces the content view and, below, the container to fill their parent, whatever sizes the
    // layout file gives them.
    contentView.setLayoutParams(params);


    iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
    closeView = (ImageView) contentView.findViewById(R.id.iv_close);
    titleView = (TextView) contentView.findViewById(R.id.tv_title);
    subtitleView = (TextView) contentView.findViewById(R.id.tv_subtitle);
    firstButton = (TextView) contentView.findViewById(R.id.tv_first_button);
    secondButton = (TextView) contentView.findViewById(R.id.tv_second_button);
    contentContainer = contentView.findViewById(R.id.content_container);
    ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );
    contentContainer.setLayoutParams(containerParams);
    return contentView;

  }


}
