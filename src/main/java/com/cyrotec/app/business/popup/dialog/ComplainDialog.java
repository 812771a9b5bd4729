/*
 * Shows a complaint sheet anchored to the bottom of the screen. It lists reasons as radio buttons
 * and sends a complaint as soon as a reason is tapped. Reasons come from the universal config,
 * filtered by complain_type. When that yields none, they come from the reason list cached in
 * YmtPluginPrefrences, and then from built-in defaults, while a background request refreshes that
 * cache for later openings. Tapping a reason stores it in cheched_reason and sends a
 * CommonComplainRequest with the typed note; on success the dialog closes. Each dismissal clears
 * the note, the chosen reason and the radio check, so a reused instance starts blank.
 */
package com.cyrotec.app.business.popup.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.api.ComplainApi;
import com.cyrotec.app.business.common.entity.CommonComplainReasonEntity;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.utils.ListUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Each method and listener body here first calls PatchProxy.proxy with its class's static
 * changeQuickRedirect. When the result reports isSupported, the method returns at once, with the
 * proxied result where one is expected, and skips its own body.
 */
public class ComplainDialog extends AlertDialog {
    /**
     * Sent as-is in the complaint request; the constructors that take no ids leave both at 0.
     */
    int object_id, object_type;
    /**
     * Selects which reasons are listed ("chat" and "live" have built-in defaults) and is sent with
     * the request and with each stat event.
     */
    String complain_type;
    /**
     * Only the five-argument constructor sets this; otherwise the request carries 0.
     */
    long to_customer_id;
    /**
     * The reason last tapped: null until a tap and again after every dismissal, which is also what
     * getCheched_reason reports.
     */
    CommonComplainReasonEntity cheched_reason;
    public static final String COMPLAIN_LIVE = "live";
    /**
     * Passed to each PatchProxy.proxy call in this class; each nested listener keeps its own
     * static field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ComplainDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ComplainDialog(Context context) {
        super(context);
    }

    public ComplainDialog(Context context, int object_id, int object_type, String complain_type) {
        super(context);
        this.object_id = object_id;
        this.object_type = object_type;
        this.complain_type = complain_type;
    }

    public ComplainDialog(Context context, int object_id, int object_type, String complain_type, long to_customer_id) {
        super(context);
        this.object_id = object_id;
        this.object_type = object_type;
        this.complain_type = complain_type;
        this.to_customer_id = to_customer_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2167, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The window's current attributes are copied first so that only gravity, width and height
        // change: the sheet sits at the bottom, spans the full width and is as tall as its
        // content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width =
                ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The content must be set before initComplainView runs, because its findViewById calls
        // look up views in this layout.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_complain, null));
        initComplainView();
    }

    public void initComplainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared so that no reason from an earlier build counts as chosen.
        cheched_reason = null;
        ArrayList<CommonComplainReasonEntity> complain_list = getComplainReason(complain_type);

        RadioGroup group_reason = (RadioGroup) findViewById(R.id.group_reason);
        final EditText text = (EditText) findViewById(R.id.edittext_complain_reason);
        // Cancel only dismisses, which still runs the reset listener set at the end of this
        // method.
        findViewById(R.id.button_cancel).setOnClickListener(new CancelClickListener(this));
        for (CommonComplainReasonEntity entity : complain_list) {
            RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_complain_reason, null);
            button.setText(entity.getContent());
            // The entity travels on the tag; ReasonClickListener reads it back with getTag to
            // learn which reason was tapped.
            button.setTag(entity);
            // Each button gets its own listener that holds the note field, so the text is read at
            // the moment of the tap rather than now.
            button.setOnClickListener(new ReasonClickListener(this, text, button));


            button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            group_reason.addView(button);
        }
        // A dialog holds a single dismiss listener, so this replaces any set earlier; it clears
        // the note, the reason and the check on every close.
        setOnDismissListener(new ResetOnDismissListener(this, text, group_reason));
    }

    // Uses the configured reasons if present; otherwise refreshes the cache in the background
    // and falls back to the cached reasons, then to the built-in defaults.
    private ArrayList<CommonComplainReasonEntity> getComplainReason(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2169, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<CommonComplainReasonEntity> complians = getCommonComplainReasons(type);
        // An empty configured list is treated the same as a missing one.
        if (complians != null && complians.size() != 0) return complians;
        // The callback only writes the cache and never rebuilds the buttons, so this opening still
        // shows whichever list is chosen below.
        API.fetch(new ComplainApi.CommonComplainListRequest(), new ReasonListRefreshCallback(this), getWindow().getDecorView());
        ArrayList<CommonComplainReasonEntity> list = YmtPluginPrefrences.getInstance().getComplainReasons(type);
        if (ListUtil.isEmpty(list)) {
            // The defaults are also written into the cache, as initDefaultChatComplain shows.
            return initDefaultChatComplain(type);
        } else
            return list;
    }

    /**
     * Builds the fixed fallback list: five "chat" reasons with ids 1 to 5, or four "live" reasons
     * with ids 100 to 103; any other type gives an empty list. The list that is built, even an
     * empty one, is written to the cache before it is returned.
     */
    private ArrayList<CommonComplainReasonEntity> initDefaultChatComplain(String chat_type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chat_type}, this, changeQuickRedirect, false, 2170, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<CommonComplainReasonEntity> list = new ArrayList<>();
        CommonComplainReasonEntity entity;
        if ("chat".equals(chat_type)) {
            entity = new CommonComplainReasonEntity();
            entity.setType("chat");
            entity.setId(1);
            entity.setContent("广告");
            list.add(entity);
            entity = new CommonComplainReasonEntity();
            entity.setType("chat");
            entity.setId(2);
            entity.setContent("虚假信息");
            list.add(entity);
            entity = new CommonComplainReasonEntity();
            entity.setType("chat");
            entity.setId(3);
            entity.setContent("可疑链接");
            list.add(entity);
            entity = new CommonComplainReasonEntity();
            entity.setType("chat");
            entity.setId(4);
            entity.setContent("索要身份证");
            list.add(entity);
            entity = new CommonComplainReasonEntity();
            entity.setType("chat");
            entity.setId(5);
            entity.setContent("其他");
            list.add(entity);
        } else if (COMPLAIN_LIVE.equals(chat_type)) {
            entity = new CommonComplainReasonEntity();
            entity.setType("live");
            entity.setId(100);
            entity.setContent("反动政治");
            list.add(entity);
            entity = new CommonComplainReasonEntity();
            entity.setType("live");
            entity.setId(101);
            entity.setContent("广告欺诈");
            list.add(entity);
            entity = new CommonComplainReasonEntity();
            entity.setType("live");
            entity.setId(102);
            entity.setContent("淫秽色情");
            list.add(entity);
            entity = new CommonComplainReasonEntity();
            entity.setType("live");
            entity.setId(103);
            entity.setContent("骚扰谩骂");
            list.add(entity);
        }
        YmtPluginPrefrences.getInstance().setComplainReasons(list);
        return list;
    }

    public CommonComplainReasonEntity getCheched_reason() {
        return cheched_reason;
    }

    /**
     * Reads the JSON string under the config key, takes its "data" member as text and parses it
     * into reason entities, keeping only those whose type equals the argument. For example, a data
     * array with two "chat" entries and one "live" entry yields the two chat entries when called
     * with "chat". The result is never null.
     */
    public ArrayList<CommonComplainReasonEntity> getCommonComplainReasons(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2171, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        String complain_config = "";
        try {
            complain_config = UniversalConfigManager.getInstance().getConfigString("chat_complain_reasons_config");
            // opt returns null when "data" is absent, and calling toString on that throws; the
            // catch turns this, like an unparsable config string, into an empty config.
            complain_config = NBSJSONObjectInstrumentation.init(complain_config).opt("data").
                    toString();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/popup/dialog/ComplainDialog");
            e.printStackTrace();
            complain_config = "";
        }
        Gson gson = new Gson();
        // The TypeToken subclass carries the full generic list type, so Gson builds
        // CommonComplainReasonEntity objects rather than generic maps.
        Type ymtResponseType = new ReasonListType(this).getType();
        ArrayList<CommonComplainReasonEntity> complains = (ArrayList<CommonComplainReasonEntity>) NBSGsonInstrumentation.fromJson(gson, complain_config, ymtResponseType);
        ArrayList<CommonComplainReasonEntity> complnist = new ArrayList<>();
        // A null parse result becomes an empty list, so callers only need to check the size.
        if (complains == null) return complnist;
        for (CommonComplainReasonEntity entity : complains) {
            // The match is exact and case-sensitive; entries with a null type are dropped.
            if (type.equals(entity.getType()))
                complnist.add(entity);
        }
        return complnist;
    }

    /**
     * Closes the dialog without sending anything.
     */
    private static class CancelClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ComplainDialog dialog;

        CancelClickListener(ComplainDialog complainDialog) {
            this.dialog = complainDialog;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2172, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The instrumentation enter and exit calls bracket the click body; the PatchProxy
            // return happens before enter, so an exit is never left pending.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/popup/dialog/ComplainDialog$1");
            this.dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Runs on every reason tap and sends the complaint straight away; the tap itself is the
     * confirmation.
     */
    private static class ReasonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RadioButton button;
        final ComplainDialog dialog;
        final EditText text;

        ReasonClickListener(ComplainDialog complainDialog, EditText editText, RadioButton radioButton) {
            this.dialog = complainDialog;
            this.text = editText;
            this.button = radioButton;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2173, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/popup/dialog/ComplainDialog$2");
            // The tag was set from the entity in initComplainView; a button without a tag leaves
            // the reason null and takes the toast branch.
            this.dialog.cheched_reason = (CommonComplainReasonEntity) view.getTag();
            // Both stat events report the reason id, or 0 when none was found; this one carries
            // the "confirm_button" label and the one after the request carries "reason".
            StatServiceUtil.trackEvent("complain_dialog_click", "click", "confirm_button", this.dialog.complain_type, (this.dialog.cheched_reason != null ? this.dialog.cheched_reason.getId() : 0) + "");
            if (this.dialog.cheched_reason != null) {
                Context context = this.dialog.getContext();
                // The progress helper takes an Activity, so with any other context the complaint
                // is sent without a progress dialog; ComplainSubmitCallback dismisses it in either
                // case.
                if (context instanceof Activity) {
                    DialogHelper.showProgressDialogWithoutMessage((Activity) context);
                }
                // The note is trimmed, so whitespace-only input is sent as an empty string;
                // to_customer_id is 0 unless the five-argument constructor set it.
                API.fetch(new ComplainApi.CommonComplainRequest(this.dialog.object_id, this.dialog.object_type, this.dialog.complain_type, this.dialog.cheched_reason.getId(), this.text.getText().toString().trim(), this.dialog.to_customer_id), new ComplainSubmitCallback(this), this.button);
            } else {
                ToastUtil.show((CharSequence) this.dialog.getContext().getString(R.string.complain_choose_reason));
            }
            StatServiceUtil.trackEvent("complain_dialog_click", "click", "reason", this.dialog.complain_type, (this.dialog.cheched_reason != null ? this.dialog.cheched_reason.getId() : 0) + "");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Handles the submit result: the progress dialog is dismissed in both outcomes, and the sheet
     * closes only when the status carries no error, so it stays open for another try otherwise.
     */
    private static class ComplainSubmitCallback extends APICallback<ComplainApi.CommonComplainResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ReasonClickListener clickListener;

        ComplainSubmitCallback(ReasonClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
            if (PatchProxy.proxy(new Object[]{iAPIRequest, iAPIResponse}, this, changeQuickRedirect, false, 2174, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            DialogHelper.dismissProgressDialog();
            if (!((ComplainApi.CommonComplainResponse) iAPIResponse).isStatusError()) {
                ToastUtil.showSuccess("举报成功，我们会尽快处理！");
                // Dismissing here runs ResetOnDismissListener, so the note and the choice are
                // cleared after a successful complaint.
                this.clickListener.dialog.dismiss();
            }
        }

        @Override
        public void failedResponse(int statusCode, String content, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, headers}, this, changeQuickRedirect, false, 2175, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // The base class handles the failure first; the progress dialog is then closed while
            // the sheet stays open.
            super.failedResponse(statusCode, content, headers);
            DialogHelper.dismissProgressDialog();
        }
    }

    /**
     * Returns the dialog to a blank state on each dismissal, whether by cancel, by success or
     * otherwise, so showing the same instance again asks afresh.
     */
    private static class ResetOnDismissListener implements DialogInterface.OnDismissListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RadioGroup group;
        final ComplainDialog dialog;
        final EditText text;

        ResetOnDismissListener(ComplainDialog complainDialog, EditText editText, RadioGroup radioGroup) {
            this.dialog = complainDialog;
            this.text = editText;
            this.group = radioGroup;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 2176, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }
            this.text.setText("");
            this.dialog.cheched_reason = null;
            // clearCheck unchecks the buttons in the group but keeps them in place.
            this.group.clearCheck();
        }
    }

    /**
     * Refreshes the cached reason list for later openings; it never touches the buttons already
     * shown.
     */
    private static class ReasonListRefreshCallback extends APICallback<ComplainApi.CommonComplainListResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ComplainDialog dialog;

        ReasonListRefreshCallback(ComplainDialog complainDialog) {
            this.dialog = complainDialog;
        }

        @Override
        public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
            // An error status returns here as well, so nothing is cached.
            if (PatchProxy.proxy(new Object[]{iAPIRequest, iAPIResponse}, this, changeQuickRedirect, false, 2177, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported || iAPIResponse.isStatusError()) {
                return;
            }
            ComplainApi.CommonComplainListResponse commonComplainListResponse = (ComplainApi.CommonComplainListResponse) iAPIResponse;
            // A null or empty result leaves the existing cache alone, so a blank response cannot
            // wipe stored reasons.
            if (commonComplainListResponse.result != null && commonComplainListResponse.result.size() > 0) {
                YmtPluginPrefrences.getInstance().setComplainReasons(commonComplainListResponse.result);
            }
        }
    }

    /**
     * Subclassing TypeToken with the concrete generic type lets getType return
     * ArrayList<CommonComplainReasonEntity>, which getCommonComplainReasons hands to Gson.
     */
    private static class ReasonListType extends TypeToken<ArrayList<CommonComplainReasonEntity>> {
        final ComplainDialog dialog;

        ReasonListType(ComplainDialog complainDialog) {
            this.dialog = complainDialog;
        }
    }
}
