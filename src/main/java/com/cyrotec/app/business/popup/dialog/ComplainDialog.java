package com.cyrotec.app.business.popup.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.api.ComplainApi;
import com.cyrotec.app.business.common.entity.CommonComplainReasonEntity;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.ListUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Bottom-anchored, full-width dialog that lists complaint reasons as radio buttons. Tapping a
 * reason submits the complaint at once, together with the typed text.
 */
public class ComplainDialog extends AlertDialog {
    int object_id, object_type;
    String complain_type;
    long to_customer_id;
    CommonComplainReasonEntity cheched_reason;
    public static final String COMPLAIN_LIVE = "live";
    public static ChangeQuickRedirect changeQuickRedirect;

    public ComplainDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ComplainDialog(Context context) {
        super(context);
    }

    /**
     * to_customer_id stays 0 here, and that 0 is still sent with the complaint.
     */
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
        // If a hot-patch replacement is installed for this method, it runs instead and this body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2167, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Copy the current attributes first so only gravity, width and height change. A fresh
        // LayoutParams would reset every other window attribute.
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width =
                ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_complain, null));
        initComplainView();
    }

    public void initComplainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared so that no reason chosen earlier is submitted from the rebuilt view.
        cheched_reason = null;
        ArrayList<CommonComplainReasonEntity> complain_list = getComplainReason(complain_type);

        RadioGroup group_reason = (RadioGroup) findViewById(R.id.group_reason);
        final EditText text = (EditText) findViewById(R.id.edittext_complain_reason);
        findViewById(R.id.button_cancel).setOnClickListener(new ComplainDialog$1(this));
        // Each button carries its entity as its tag, and the click handler reads the reason from
        // that tag. An empty list adds no buttons, leaving only cancel.
        for (CommonComplainReasonEntity entity : complain_list) {
            RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_complain_reason, null);
            button.setText(entity.getContent());
            button.setTag(entity);
            button.setOnClickListener(new ComplainDialog$2(this, text, button));


            button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            group_reason.addView(button);
        }
        // Registered once per build, so dismissing always clears the text, the selection and the
        // chosen reason.
        setOnDismissListener(new ComplainDialog$3(this, text, group_reason));
    }

    // Uses the configured reasons if present; otherwise refreshes the cache in the background
    // and falls back to the cached reasons, then to the built-in defaults.
    private ArrayList<CommonComplainReasonEntity> getComplainReason(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2169, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<CommonComplainReasonEntity> complians = getCommonComplainReasons(type);
        if (complians != null && complians.size() != 0) return complians;
        // The fetched list only refreshes the cache for later dialogs. This call still returns
        // what is cached now.
        API.fetch(new ComplainApi.CommonComplainListRequest(), new ComplainDialog$4(this), getWindow().getDecorView());
        ArrayList<CommonComplainReasonEntity> list = YmtPluginPrefrences.getInstance().getComplainReasons(type);
        if (ListUtil.isEmpty(list)) {
            return initDefaultChatComplain(type);
        } else
            return list;
    }

    /**
     * Built-in reasons use ids 1–5 for "chat" and 100–103 for "live". Any other type gives an
     * empty list. The result is written to the cache even when it is empty.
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

    public ArrayList<CommonComplainReasonEntity> getCommonComplainReasons(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2171, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Any failure below leaves this empty. Gson returns null for an empty string, so the
        // method then returns an empty list.
        String complain_config = "";
        try {
            complain_config = UniversalConfigManager.getInstance().getConfigString("chat_complain_reasons_config");
            // The config must be a JSON object whose "data" field holds the reason array. If
            // "data" is missing, opt gives null, and toString then throws into the catch.
            complain_config = NBSJSONObjectInstrumentation.init(complain_config).opt("data").
                    toString();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/popup/dialog/ComplainDialog");
            e.printStackTrace();
            complain_config = "";
        }
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic element type, so Gson builds
        // CommonComplainReasonEntity items.
        Type ymtResponseType = new ComplainDialog$5(this).getType();
        ArrayList<CommonComplainReasonEntity> complains = (ArrayList<CommonComplainReasonEntity>) NBSGsonInstrumentation.fromJson(gson, complain_config, ymtResponseType);
        ArrayList<CommonComplainReasonEntity> complnist = new ArrayList<>();
        if (complains == null) return complnist;
        for (CommonComplainReasonEntity entity : complains) {
            // type must be non-null. Only reasons whose type matches exactly are kept.
            if (type.equals(entity.getType()))
                complnist.add(entity);
        }
        return complnist;
    }
}
