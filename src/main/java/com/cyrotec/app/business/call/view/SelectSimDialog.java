/*
 * Shows a dialog that lets the user place a call to the stored phone number through one of the
 * device's active SIM subscriptions. The constructor only stores the context, number and title.
 * onCreate then inflates the layout and reads the active subscriptions from CallUtil. It labels
 * two buttons from the first two list entries, records a "dual_sim_user" event, and wires each
 * button to call through its subscription's slot and then close the dialog. Both click handlers
 * read the list captured in onCreate, so a call uses the subscriptions as they were when the
 * dialog was created.
 */
package com.cyrotec.app.business.call.view;

import android.content.Context;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.business.call.utils.CallUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;

import java.util.List;

//选择sim卡dialog
public class SelectSimDialog extends BaseDialog {
	/**
	 * Robust redirect read by every PatchProxy.proxy call in this class; each call passes its own
	 * constant so the redirect can tell the methods apart.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView sim1Label;
	private TextView sim2Label;
	Context context;
	String phoneNumber;
	private String title;
	private TextView titleLabel;

	public SelectSimDialog(Context context, String phoneNumber, String title) {
		super(context, R.style.ymt_dialog_fullscreen);
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.title = title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the redirect reports the call as supported, the whole body is skipped, including
		// super.onCreate and every view binding below.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
				changeQuickRedirect, false, 359, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ymt_widget_dialog_call_sim_select);
		sim1Label = findViewById(R.id.label_sim_slot_1);
		sim2Label = findViewById(R.id.label_sim_slot_2);
		titleLabel = findViewById(R.id.tv_dialog_title);
		// At least two entries are required here, since indexes 0 and 1 are read without a size
		// check.
		List<SubscriptionInfo> list = CallUtil.getActiveSubscriptions(context);
		String carrierName1 = list.get(0).getCarrierName().toString();
		// Keeps only the last two characters of the carrier name; Math.max keeps the start at zero
		// for shorter names, so "ABCDE" gives "DE" and "A" gives "A".
		String simOperatorName_1 = carrierName1.substring(Math.max(carrierName1.length() - 2, 0), carrierName1.length());
		String carrierName2 = list.get(1).getCarrierName().toString();
		String simOperatorName_2 = carrierName2.substring(Math.max(carrierName2.length() - 2, 0), carrierName2.length());
		// The slot index is zero-based and the parentheses make the +1 numeric before
		// concatenation, so slot 0 with "DE" shows "DE1".
		sim1Label.setText(simOperatorName_1 + (list.get(0).getSimSlotIndex() + 1));
		sim2Label.setText(simOperatorName_2 + (list.get(1).getSimSlotIndex() + 1));
		titleLabel.setText(title);
		StatServiceUtil.trackEvent("dual_sim_user", "", "");
		sim1Label.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this,
						changeQuickRedirect, false, 360, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				NBSActionInstrumentation.onClickEventEnter(v, this);
				LocalLog.log(v, "com/cyrotec/app/business/call/view/SelectSimDialog$1");
				// Passes the subscription's slot index, not its position in the list, so the call
				// goes out on the SIM named on the button.
				CallUtil.callWithSim(context, list.get(0).getSimSlotIndex(), phoneNumber);

				// Closes the dialog once the call request is handed to CallUtil, so one tap places
				// one call.
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		sim2Label.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this,
						changeQuickRedirect, false, 361, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				NBSActionInstrumentation.onClickEventEnter(v, this);
				LocalLog.log(v, "com/cyrotec/app/business/call/view/SelectSimDialog$2");
				CallUtil.callWithSim(context, list.get(1).getSimSlotIndex(), phoneNumber);

				dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
}
