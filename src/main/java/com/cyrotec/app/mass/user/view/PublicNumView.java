/*
 * Shows a public account's name on a user card and, when the account has a target link, makes the
 * row open that link. Both constructors inflate the layout. The one-argument constructor passes a
 * null entity, so nothing is filled in until setData is called, and setData may be called again to
 * rebind the same view.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.PublicNumEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 个人名片公众号组件
 */
public class PublicNumView extends LinearLayout {
    public static ChangeQuickRedirect changeRedirect;
    private RelativeLayout container;
    private TextView  nameText;

  
    public PublicNumView(Context context){
        this(context, null);
    }

    public PublicNumView(Context context, PublicNumEntity entity) {
        super(context);
        initView();
        setData(entity);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8054, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        inflate(getContext(), R.layout.view_public_num, this);
        container = (RelativeLayout) findViewById(R.id.container);
        nameText = (TextView) findViewById(R.id.txt_public_num_name);
    }

    public void setData(PublicNumEntity entity){
        if (PatchProxy.proxy(new Object[]{entity}, this, changeRedirect, false, 8055, new Class[]{PublicNumEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null entity leaves the current name and click listener untouched.
        if(entity == null){
            return;
        }

        // A missing name clears the text instead of keeping the one from an earlier entity.
        if (!TextUtils.isEmpty(entity.public_num_name)){
            nameText.setText(entity.public_num_name);
        } else{
            nameText.setText("");
        }

        // An empty target_url removes any listener attached by an earlier setData call.
        if(!TextUtils.isEmpty(entity.target_url)){
            // The listener captures this call's entity and reads target_url only when clicked.
            // Each tap records a public-account click event and then jumps to that URL.
            container.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 8056, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/mass/user/view/PublicNumView$1");
                    StatServiceUtil.trackEvent("public_account","function","usercard_public_account_click");
                    PluginWorkHelper.jump(entity.target_url);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            container.setOnClickListener(null);
        }

    }


}
