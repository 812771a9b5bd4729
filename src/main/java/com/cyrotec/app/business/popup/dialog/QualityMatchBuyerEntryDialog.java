/*
 * Shows a centered dialog that invites a buyer to start verification: a title, an HTML subtitle, a
 * confirm button and a close button. The constructor sizes the window, onCreate inflates the
 * layout and fills the text from the payload, and two static listener classes hold the dialog so
 * they can act on it. The confirm listener tracks an event, opens the page named
 * buyer_auth_start_page through PluginWorkHelper.openWeexPage, and dismisses the dialog. The
 * payload may be null; the title then keeps its layout text and the subtitle falls back to a
 * string resource.
 */
package com.cyrotec.app.business.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 买方入口.
 */
public class QualityMatchBuyerEntryDialog extends Dialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context; // 上下文
	private CommonPopupEntity.PopPayloadEntity payload; // 浮层数据

	private TextView titleView; // 标题
	private TextView subTitleView; // 子标题
	private Button confirmButton; // 确认按钮
	private ImageView closeButton; // 关闭按钮

	public QualityMatchBuyerEntryDialog(Context context, CommonPopupEntity.PopPayloadEntity payload) {
		super(context, R.style.ymt_dialog_fullscreen);
		this.context = context;
		this.payload = payload;

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = getWindow();
		// Copies the window's current attributes so that only gravity, width and height change.
		layoutParams.copyFrom(window.getAttributes());

		layoutParams.gravity = Gravity.CENTER;
		// The width comes from a dimension resource, converted to pixels.
		layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.quality_match_dialog_width);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(layoutParams);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2257, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}

		super.onCreate(savedInstanceState);
		// Runs after the constructor's attribute change, so the width becomes MATCH_PARENT while
		// the centered gravity and wrap-content height remain.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.dialog_quality_match_buyer_entry);

		titleView = findViewById(R.id.tv_quality_match_title);
		subTitleView = findViewById(R.id.tv_quality_match_subtitle);
		confirmButton = findViewById(R.id.confirm_button);
		closeButton = findViewById(R.id.iv_quality_match_close);

		// Listeners are attached before any payload check, so both buttons work even when the
		// payload is null.
		closeButton.setOnClickListener(new CloseButtonClickListener(this));
		confirmButton.setOnClickListener(new ConfirmButtonClickListener(this));

		if (payload != null && !TextUtils.isEmpty(payload.title)) {
			titleView.setText(payload.title);
		}

		// The subtitle is always parsed as HTML, whether it comes from the payload or from the
		// fallback string resource.
		if (payload != null && !TextUtils.isEmpty(payload.sub_title)) {
			subTitleView.setText(Html.fromHtml(payload.sub_title));
		} else {
			subTitleView.setText(Html.fromHtml(context.getString(R.string.quality_match_entry_subtitle)));
		}
	}

    private static class CloseButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final QualityMatchBuyerEntryDialog dialog;

        CloseButtonClickListener(QualityMatchBuyerEntryDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2258, new Class[]{View.class}, void.class).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/QualityMatchBuyerEntryDialog$1");
            // Closing only dismisses; no tracking event is sent on this path.
            dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();

        }
    }

    private static class ConfirmButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final QualityMatchBuyerEntryDialog dialog;

        ConfirmButtonClickListener(QualityMatchBuyerEntryDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2259, new Class[]{View.class}, void.class).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/QualityMatchBuyerEntryDialog$2");
            // Tracks the event and requests the page first, then dismisses the dialog.
            StatServiceUtil.trackEvent("quality_match_buyer_entry", "function", "go_verify");
            PluginWorkHelper.openWeexPage("buyer_auth_start_page");
            dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();

        }
    }
}
