/*
 * Bottom-anchored dialog that offers to dial, copy or dismiss a phone number found in chat text.
 * The constructor stores the number and pins the window to the bottom. onCreate widens the window
 * to full width, inflates the layout and calls initViews, which fills the prompt and routes all
 * three buttons to this class's onClick. onClick records a tracking event for the chosen operation
 * and forwards the click to the NativeChatDialogClick set through setDialogClickListener, so that
 * listener has to be set before any button is pressed.
 */
package com.cyrotec.app.mass.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MessageNumberPromptDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Patch hook checked at the top of each method; a supported proxy result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String phoneNumber;
    private TextView phoneNumberText;
    private TextView dialButton;
    private TextView copyButton;
    private TextView cancelButton;
    /**
     * Receives every button click; the dialog itself does not dial, copy or dismiss.
     */
    public NativeChatDialogClick clickListener;

    public void setDialogClickListener(NativeChatDialogClick listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7963, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/user/view/MessageNumberPromptDialog");

        // Dispatch is by view id, so only the three button ids have any effect. Each branch
        // records one chat_text_phone_number event whose operation value matches the callback it
        // invokes.
        if (v.getId() == R.id.btn_dial) {
            StatServiceUtil.trackEvent("chat_text_phone_number", "operation", "dial");

            clickListener.onDial(v);
        } else if (v.getId() == R.id.btn_copy) {
            StatServiceUtil.trackEvent("chat_text_phone_number", "operation", "copy");

            clickListener.onCopy(v);
        } else if (v.getId() == R.id.btn_cancel) {
            StatServiceUtil.trackEvent("chat_text_phone_number", "operation", "cancel");

            clickListener.onCancel(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public MessageNumberPromptDialog(Context context, String phoneNumber) {
        // Runs before onCreate, so the gravity is already on the window before any layout is
        // applied.
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.phoneNumber = phoneNumber;
        /* 设置window属性 */
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7964, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        /**
         * 设置内容区域为屏幕其余宽度
         */
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // setContentView has to run before initViews, whose findViewById calls need the inflated
        // layout.
        setContentView(R.layout.view_send_phone_number_prompt);

        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7965, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
        phoneNumberText.setEnabled(false);

        dialButton = (TextView) findViewById(R.id.btn_dial);

        copyButton = (TextView) findViewById(R.id.btn_copy);

        cancelButton = (TextView) findViewById(R.id.btn_cancel);

        // The number is followed by a fixed prompt asking what to do with it; a null number would
        // display as the text null.
        phoneNumberText.setText(phoneNumber + "可能是一个电话号码，你可以");

        dialButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }


    /**
     * Callbacks for the host to implement; each one receives the button view that was clicked.
     */
    public interface NativeChatDialogClick {
        void onDial(View v);

        void onCopy(View v);

        void onCancel(View v);
    }
}
