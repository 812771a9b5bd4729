package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.cyrotec.app.R;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.business.web.manager.WebViewController;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.util.JsonHelper;

import org.json.JSONObject;

/**
 * Full-screen popup that shows a web page or HTML text with two share buttons. It also closes when
 * a "close_dialog" bus event arrives.
 */
public class PopupWebViewShareDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonPopupEntity popupEntity;
    String shareMiniUrl;
    Context context;
    int shareCircleType;
    int shareFriendType;
    long shareId;
    View loadingView;
    private String showUrl;
    private String showText;
    private ICommonPopupFloatWindowCountDown countDownListener; // 倒计时监听


    /**
     * Registers with RxEvents so that "close_dialog" strings on the bus reach onCloseDialog.
     */
    public PopupWebViewShareDialog(Context context, CommonPopupEntity popupEntity) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.popupEntity = popupEntity;
        RxEvents.getInstance().binding(this);
    }

    /**
     * popupEntity stays null here and nothing binds to RxEvents. A dialog built this way dismisses
     * itself in onCreate and never receives bus close events.
     */
    public PopupWebViewShareDialog(Context context) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If an installed patch handles this method, the patch runs instead and nothing below
        // executes.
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
        // The cast assumes the loading view's parent is a RelativeLayout. CENTER_IN_PARENT keeps
        // the spinner centred over the page.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(layoutParams);
        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(WebViewController.getUserAgent(webSettings.getUserAgentString()));
        webSettings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        NBSWebLoadInstrument.setWebViewClient(webView, new PopupWebViewShareDialog$1(this));
        webView.setWebChromeClient(new PopupWebViewShareDialog$2(this));

        // Without a payload body there is nothing to show. The dialog closes before any title,
        // page or button is bound.
        if (popupEntity == null || popupEntity.pop_payload == null || popupEntity.pop_payload.content == null) {
            dismiss();
            return;
        }

        // A blank title or sub-title keeps the text from the layout.
        if (!TextUtils.isEmpty(popupEntity.pop_payload.sub_title)) {
            subTitleTextView.setText(popupEntity.pop_payload.sub_title);
        }
        if (!TextUtils.isEmpty(popupEntity.pop_payload.title)) {
            titleTextView.setText(popupEntity.pop_payload.title);
        }

        try {
            // content is serialised back to JSON and read with opt* getters, so missing keys give
            // "" or 0 instead of throwing. For example, a body without "share_id" leaves shareId
            // at 0.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(JsonHelper.toJson(popupEntity.pop_payload.content));
            String noticeText = jsonObject.optString("notice_text");
            showUrl = jsonObject.optString("show_url");
            showText = jsonObject.optString("show_text");
            shareCircleType = jsonObject.optInt("share_circle_type");
            shareFriendType = jsonObject.optInt("share_friend_type");
            shareId = jsonObject.optLong("share_id");
            shareMiniUrl = jsonObject.optString("share_mini_url");
            // show_url wins when both are set. show_text is rendered as HTML only when there is no
            // URL. With neither, the WebView stays blank.
            if (!TextUtils.isEmpty(showUrl)) {
                webView.loadUrl(showUrl);
            } else if (!TextUtils.isEmpty(showText)) {
                webView.loadDataWithBaseURL(null, showText, "text/html", "utf-8", null);
            }
            if (!TextUtils.isEmpty(noticeText)) {
                tvHint.setText(noticeText);
            }
        } catch (Exception e) {
            // A parse failure is only logged. Buttons and close are still wired below, with the
            // share fields left at 0 or null.
            LocalLog.log(e,"com/ymt360/app/business/popup/dialog/PopupWebViewShareDialog");
        }

        TextView btn_share_circle = findViewById(R.id.tv_share);
        TextView btn_share_friend = findViewById(R.id.tv_share_friend);
        // links[0] drives the circle button and links[1] the friend button. A button without its
        // link keeps its layout text and gets no click listener.
        if (popupEntity.pop_payload.links != null && popupEntity.pop_payload.links.size() > 0) {
            if (!TextUtils.isEmpty(popupEntity.pop_payload.links.get(0).text)) {
                btn_share_circle.setText(popupEntity.pop_payload.links.get(0).text);
            }
            btn_share_circle.setOnClickListener(new PopupWebViewShareDialog$3(this));
        }

        if (popupEntity.pop_payload.links != null && popupEntity.pop_payload.links.size() > 1) {
            if (!TextUtils.isEmpty(popupEntity.pop_payload.links.get(1).text)) {
                btn_share_friend.setText(popupEntity.pop_payload.links.get(1).text);
            }
            btn_share_friend.setOnClickListener(new PopupWebViewShareDialog$4(this));
        }

        ivClose.setOnClickListener(new PopupWebViewShareDialog$5(this));
        // When cancelable is false, the back key no longer closes the dialog.
        this.setCancelable(this.popupEntity.pop_payload.cancelable);
    }


    public interface ICommonPopupFloatWindowCountDown {
        void onCountDown();
    }


    /**
     * Hides the loading view and dismisses, but only after onCreate has run, since loadingView is
     * assigned there.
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
}
