/*
 * Shows a full-screen popup that renders web content from a CommonPopupEntity and offers two share
 * buttons and a close icon. onCreate binds the views, configures the WebView, reads the payload's
 * content JSON into the share fields and wires listeners to the payload's links. The nested static
 * classes receive the dialog and read its fields (loadingView, context, share types, shareId). The
 * loading view shows while pages load and when a share starts. A "close_dialog" event on RxEvents,
 * subscribed in the two-argument constructor, reaches onCloseDialog, which hides the loading view
 * and dismisses the dialog.
 */
package com.cyrotec.app.business.popup.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.cyrotec.app.R;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.business.web.manager.WebViewController;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.util.JsonHelper;

import org.json.JSONObject;

public class PopupWebViewShareDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of all display and share data. It stays null with the one-argument constructor, and
     * onCreate then dismisses at once.
     */
    private CommonPopupEntity popupEntity;
    /**
     * Passed to the friend share as its mini-program path; it is an empty string when
     * share_mini_url is absent from the JSON.
     */
    String shareMiniUrl;
    Context context;
    /**
     * Share types and id are parsed from the content JSON; optInt and optLong leave 0 when a key
     * is missing, and the share builders receive that 0.
     */
    int shareCircleType;
    int shareFriendType;
    long shareId;
    View loadingView;
    private String showUrl;
    private String showText;
    private ICommonPopupFloatWindowCountDown countDownListener; // 倒计时监听


    public PopupWebViewShareDialog(Context context, CommonPopupEntity popupEntity) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.popupEntity = popupEntity;
        // Only this constructor subscribes to the close_dialog bus event, so a dialog built with
        // the other constructor cannot be closed that way.
        RxEvents.getInstance().binding(this);
    }

    public PopupWebViewShareDialog(Context context) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A patch registered in changeQuickRedirect can take over the whole method, and the setup
        // below is then skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2248, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_share);
        TextView titleTextView = findViewById(R.id.tv_web_share_title);
        TextView subTitleTextView = findViewById(R.id.tv_web_share_subtitle);
        TextView tvHint = findViewById(R.id.tv_hint);
        ImageView ivClose = findViewById(R.id.iv_dialog_close);
        loadingView = findViewById(R.id.loadingView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        // Centers the loading indicator in its RelativeLayout parent, whatever position the layout
        // file gives it.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(layoutParams);
        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // Takes the WebView's default user agent, passes it through WebViewController.getUserAgent
        // and sets the result.
        webSettings.setUserAgentString(WebViewController.getUserAgent(webSettings.getUserAgentString()));
        webSettings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21; from then on it lets HTTPS pages load HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        NBSWebLoadInstrument.setWebViewClient(webView, new InPlaceWebViewClient(this));
        webView.setWebChromeClient(new LoadingProgressChromeClient(this));

        // The layout and WebView clients are set up before this check, so a dialog with no payload
        // content still inflates and then dismisses without reading anything.
        if (popupEntity == null || popupEntity.pop_payload == null || popupEntity.pop_payload.content == null) {
            dismiss();
            return;
        }

        // Title and subtitle keep their layout text when the payload value is empty.
        if (!TextUtils.isEmpty(popupEntity.pop_payload.sub_title)) {
            subTitleTextView.setText(popupEntity.pop_payload.sub_title);
        }
        if (!TextUtils.isEmpty(popupEntity.pop_payload.title)) {
            titleTextView.setText(popupEntity.pop_payload.title);
        }

        try {
            // The content object is serialized by JsonHelper and parsed again so its fields can be
            // read by key; missing keys yield "", 0 or 0L from the opt getters.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(JsonHelper.toJson(popupEntity.pop_payload.content));
            String noticeText = jsonObject.optString("notice_text");
            showUrl = jsonObject.optString("show_url");
            showText = jsonObject.optString("show_text");
            shareCircleType = jsonObject.optInt("share_circle_type");
            shareFriendType = jsonObject.optInt("share_friend_type");
            shareId = jsonObject.optLong("share_id");
            shareMiniUrl = jsonObject.optString("share_mini_url");
            // show_url takes precedence over show_text: with both set, only the URL loads, and
            // with neither, nothing is loaded into the WebView.
            if (!TextUtils.isEmpty(showUrl)) {
                webView.loadUrl(showUrl);
            } else if (!TextUtils.isEmpty(showText)) {
                // With a null base URL, show_text is loaded as inline HTML decoded as UTF-8.
                webView.loadDataWithBaseURL(null, showText, "text/html", "utf-8", null);
            }
            if (!TextUtils.isEmpty(noticeText)) {
                tvHint.setText(noticeText);
            }
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/business/popup/dialog/PopupWebViewShareDialog");
        }

        TextView btn_share_circle = findViewById(R.id.tv_share);
        TextView btn_share_friend = findViewById(R.id.tv_share_friend);
        // Links map by position: item 0 labels and enables the circle button, item 1 the friend
        // button. With one link, the friend button keeps its layout text and does nothing on tap.
        if (popupEntity.pop_payload.links != null && popupEntity.pop_payload.links.size() > 0) {
            if (!TextUtils.isEmpty(popupEntity.pop_payload.links.get(0).text)) {
                btn_share_circle.setText(popupEntity.pop_payload.links.get(0).text);
            }
            btn_share_circle.setOnClickListener(new ShareCircleClickListener(this));
        }

        if (popupEntity.pop_payload.links != null && popupEntity.pop_payload.links.size() > 1) {
            if (!TextUtils.isEmpty(popupEntity.pop_payload.links.get(1).text)) {
                btn_share_friend.setText(popupEntity.pop_payload.links.get(1).text);
            }
            btn_share_friend.setOnClickListener(new ShareFriendClickListener(this));
        }

        ivClose.setOnClickListener(new CloseIconClickListener(this));
        // Back-press and outside-tap dismissal follow the payload flag; the close icon dismisses
        // either way.
        this.setCancelable(this.popupEntity.pop_payload.cancelable);
    }


    public interface ICommonPopupFloatWindowCountDown {
        void onCountDown();
    }


    /**
     * Dismisses only when loadingView is set, which happens in onCreate, so a close event before
     * the dialog is created is ignored.
     */
    public void onCloseDialog(String where) {
        if (PatchProxy.proxy(new Object[]{where}, this, changeQuickRedirect, false, 2249, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            dismiss();
        }
    }

    private static class InPlaceWebViewClient extends NBSWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupWebViewShareDialog dialog;

        InPlaceWebViewClient(PopupWebViewShareDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 2252,
                    new Class[]{WebView.class, String.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            // Every navigation is loaded in this same WebView and reported as handled, so links
            // stay inside the popup.
            webView.loadUrl(url);
            return true;
        }
    }

    private static class LoadingProgressChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupWebViewShareDialog dialog;

        LoadingProgressChromeClient(PopupWebViewShareDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 2253,
                    new Class[]{WebView.class, int.class}, void.class).isSupported) {
                return;
            }
            // The loading view is visible for any progress below 100 and hidden at 100, so it
            // toggles again on every new page or redirect.
            if (newProgress == 100) {
                dialog.loadingView.setVisibility(View.GONE);
            } else {
                dialog.loadingView.setVisibility(View.VISIBLE);
            }

        }
    }

    private static class ShareCircleClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupWebViewShareDialog dialog;

        ShareCircleClickListener(PopupWebViewShareDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2254, new Class[]{View.class}, void.class).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$3");
            // The loading view stays visible until onCloseDialog hides it on a close_dialog event,
            // or until a page load reaches 100.
            dialog.loadingView.setVisibility(View.VISIBLE);
            StatServiceUtil.trackEvent("popup_share_web_dialog", "function", "share_circle");
            (new ShareManager.ShareBuilder()).setActivity((Activity) dialog.context).setTarget(4).setType(dialog.shareCircleType).setBizParam(String.valueOf(dialog.shareId)).build().share();
            NBSActionInstrumentation.onClickEventExit();

        }
    }

    private static class ShareFriendClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupWebViewShareDialog dialog;

        ShareFriendClickListener(PopupWebViewShareDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2255, new Class[]{View.class}, void.class).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$4");
            dialog.loadingView.setVisibility(View.VISIBLE);
            StatServiceUtil.trackEvent("popup_share_web_dialog", "function", "share_friend");
            (new ShareManager.ShareBuilder()).setActivity((Activity) dialog.context).setTarget(3).setType(dialog.shareFriendType).setBizParam(String.valueOf(dialog.shareId)).setMiniProgramPath(dialog.shareMiniUrl).setScene(1).build().share();
            NBSActionInstrumentation.onClickEventExit();

        }
    }

    private static class CloseIconClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupWebViewShareDialog dialog;

        CloseIconClickListener(PopupWebViewShareDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2256, new Class[]{View.class}, void.class).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$5");
            // The event is tracked before dismissal, whatever the cancelable flag is.
            StatServiceUtil.trackEvent("popup_share_web_dialog", "function", "close_dialog");
            dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();

        }
    }
}
