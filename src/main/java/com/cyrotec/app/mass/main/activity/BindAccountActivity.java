/*
 * Shows the user's phone number and WeChat binding state, and lets the user bind or unbind a
 * WeChat account. Every onResume calls startPageEvent, which fetches bind info and fills the views
 * through showBindInfo; the isBound flag set there decides what a tap on the WeChat row does. When
 * unbound, a tap starts WeChat authorization, and a successful SendAuth response reaching
 * onWechatResp sends its code to the server in bindWechat. When bound, the tap opens a confirm
 * dialog whose confirm button calls dispatchBackToFragments to remove the binding on the server.
 */
package com.cyrotec.app.mass.main.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.business.common.entity.BindInfoEntity;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

@PageName("账号绑定设置")
@PageID("page_bind_account")
public class BindAccountActivity extends YmtComponentActivity implements View.OnClickListener {

    /**
     * Robust hot-patch hook; PatchProxy.proxy calls throughout this class consult it to decide
     * whether patched code runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout backLayout;
    private RelativeLayout wechatLayout;

    private TextView mobileText;
    TextView nameText;
    TextView bindStatusText;
    ImageView wechatIcon;

    /**
     * True only after a server response reports the WeChat account as bound; onClick reads it to
     * choose between unbinding and binding. It starts false, so a tap before the first fetch
     * completes starts authorization.
     */
    boolean isBound;

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles onCreate, the whole body, including super.onCreate, is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4430, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account_page);
        // Views can only be looked up after setContentView, otherwise findViewById returns null.
        getPageInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4432, new Class[0], void.class).isSupported) {
            return;
        }

        setTitleText("账号与绑定设置");
        ((TextView) findViewById(R.id.app_header_text)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title_bar_back)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_new, 0, 0, 0);

        backLayout = (RelativeLayout) findViewById(R.id.rl_back_button);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_wechat);
        // The activity itself is the listener; onClick dispatches by view id.
        wechatLayout.setOnClickListener(this);

        mobileText = (TextView) findViewById(R.id.tv_mobile);
        nameText = (TextView) findViewById(R.id.tv_name);
        bindStatusText = (TextView) findViewById(R.id.tv_bind_status);
        wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4433, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/main/activity/BindAccountActivity");
        // Ids other than the two cases below only get the tracing calls around the switch.
        switch (v.getId()) {
            case R.id.rl_back_button: {
                endPageEvent();
                break;
            }
            case R.id.rl_wechat: {
                StatServiceUtil.trackEvent("bind_account", "function", "wechat");
                // isBound holds the state from the last successful server response, not a live
                // check.
                if (isBound)
                {
                    StatServiceUtil.trackEvent("bind_account", "function","show_remove_dialog");
                    // isLowMemoryDevice shows the unbind confirmation dialog; the binding is
                    // removed only if the user confirms there.
                    isLowMemoryDevice();
                }
                else {
                    StatServiceUtil.trackEvent("bind_account", "function","bind_wechat");
                    // Nothing is returned here; a SendAuth response handled by onWechatResp is
                    // what continues the binding.
                    ShareManager.authorizeWeChat();
                }
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void endPageEvent() {
    }
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4431, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Bind info is fetched again on every resume, so the screen follows server-side changes
        // made while the activity was in the background.
        startPageEvent();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4434, new Class[0], void.class).isSupported) {
            return;
        }
        // The dialog is dismissed in the callback once the response arrives.
        showProgressDialog();
        api.fetch(new UserInfoApi.WxBindInfoListRequest(), new APICallback<UserInfoApi.WxBindInfoListResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.WxBindInfoListResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4446,
                        new Class[]{IAPIRequest.class, UserInfoApi.WxBindInfoListResponse.class}, void.class).isSupported) {
                    return;
                }
                dismissProgressDialog();
                // On a status error or missing data the dialog still closes, but the views keep
                // their previous values.
                if(!response.isStatusError() && response.data != null)
                {
                    showBindInfo(response.data);
                }

            }
        });
    }

    private void showBindInfo(BindInfoEntity data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4435, new Class[]{BindInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Each field is updated only when present; a null or empty mobile or user_name leaves the
        // current text in place.
        if(data.uinfo != null && !TextUtils.isEmpty(data.uinfo.mobile))
        {
            mobileText.setText(data.uinfo.mobile);
        }
        if(data.wxinfo != null)
        {
            if(!TextUtils.isEmpty(data.wxinfo.user_name))
            {
                nameText.setText(data.wxinfo.user_name);
            }

            // isBound is true only for bind == 1.
            isBound = data.wxinfo.bind == 1 ;

            // Only 0 shows the gray unbound state; any other value shows the green bound state and
            // label.
            if(data.wxinfo.bind== 0)
            {
                wechatIcon.setImageResource(R.drawable.wechat_gray);
                bindStatusText.setText("未绑定");
                bindStatusText.setTextColor(getResources().getColor(R.color.text_hint_color));

            }
            else
            {
                wechatIcon.setImageResource(R.drawable.wechat_green);
                bindStatusText.setText("已绑定");
                bindStatusText.setTextColor(getResources().getColor(R.color.text_hint_color));
            }
        }

    }

    public void onWechatResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 4436, new Class[]{BaseResp.class}, void.class).isSupported) {
            return;
        }
        // A null event is ignored.
        if (resp == null)
            return;

        // Only SendAuth.Resp responses are handled; any other BaseResp subtype is ignored.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResponse = (SendAuth.Resp) resp;
            switch (authResponse.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // only handle authorizations started by this app
                    if (!ShareManager.wxAuthState.equals(authResponse.state)) {
                        return;
                    }

                    String code = authResponse.code;
                    // An empty code shows a toast instead of contacting the server.
                    if (!TextUtils.isEmpty(code)) {
                        bindWechat(code);
                    } else {
                        ToastUtil.show("wechat code is null");
                    }
                    break;
                // Cancelled, denied and any other error codes end silently, leaving the screen
                // unchanged.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;
                default:
                    break;
            }
        }
    }

    private void bindWechat(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 4437, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        showProgressDialog();
        // The authorization code goes to the server, which performs the binding and reports the
        // result.
        api.fetch(new UserInfoApi.AppWxBindRequest(code), new APICallback<UserInfoApi.AppWxBindResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.AppWxBindResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4447,
                        new Class[]{IAPIRequest.class, UserInfoApi.AppWxBindResponse.class}, void.class).isSupported) {
                    return;
                }
                dismissProgressDialog();
                if(!response.isStatusError() )
                {
                    // Views change only when the response reports bind == 1; any other value
                    // leaves the screen and isBound as they were.
                    if(response.bind == 1){
                        isBound = true;
                        wechatIcon.setImageResource(R.drawable.wechat_green);
                        bindStatusText.setText("已绑定");
                        bindStatusText.setTextColor(getResources().getColor(R.color.text_hint_color));
                        // The name is replaced only when the response carries a non-empty
                        // user_name.
                        if(!TextUtils.isEmpty(response.user_name))
                        {
                            nameText.setText(response.user_name);
                        }
                    }
                }
            }
        });
    }

    private void isLowMemoryDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4438, new Class[0], void.class).isSupported) {
            return;
        }
        // The cancel button only logs and dismisses; the confirm button dismisses, logs and then
        // calls dispatchBackToFragments.
        PopupViewManager.getInstance().showConfirmDialog(getActivity(),  "解除绑定？", "解除绑定后账号您将无法继续使用它登录示例应用，接收离线消息等功能", false,
                "取消", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 4448,
                                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        StatServiceUtil.trackEvent("bind_account", "function", "cancel_remove");
                        dialog.dismiss();
                    }
                },
                "解除绑定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 4449,
                                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        StatServiceUtil.trackEvent("bind_account", "function", "remove_wechat");
                        dispatchBackToFragments();

                    }
                });
    }
    /**
     * Sends the request that removes the WeChat binding and, on success, resets the views and
     * isBound to the unbound state.
     */
    final void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4439, new Class[0], void.class).isSupported) {
            return;
        }
        showProgressDialog();
        api.fetch(new UserInfoApi.RemoveAppWxBindRequest(), new APICallback<UserInfoApi.RemoveAppWxBindResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.RemoveAppWxBindResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4450,
                        new Class[]{IAPIRequest.class, UserInfoApi.RemoveAppWxBindResponse.class}, void.class).isSupported) {
                    return;
                }
                dismissProgressDialog();
                // On a status error only the progress dialog closes and the screen still shows the
                // account as bound.
                if(!response.isStatusError() )
                {
                    isBound = false;
                    // The WeChat name is replaced by the placeholder label, since an unbound
                    // account has no name to show.
                    nameText.setText("昵称");
                    wechatIcon.setImageResource(R.drawable.wechat_gray);
                    bindStatusText.setText("未绑定");
                    bindStatusText.setTextColor(getResources().getColor(R.color.text_hint_color));

                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A patch may supply the boolean result; otherwise the key press is recorded and passed on
        // to the superclass.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 4441,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4440, new Class[0], void.class).isSupported) {
            return;
        }
        // The tracing calls bracket super.onRestart so its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4442, new Class[0], void.class).isSupported) {
            return;
        }
        // The started notification is sent before super.onStart; onStop likewise reports the stop
        // before calling super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4443, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
