/*
 * Shows a full-width notice dialog with a title, body text and one confirm button whose label and
 * destination come from the first link entry. onCreate fills the title and body only when each is
 * non-empty, leaving the layout's text otherwise. It labels the button from link 0 when that entry
 * has text. Tapping the button opens link 0's target URL when there is one, and dismisses in every
 * case.
 */
package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.utils.ListUtil;

import java.util.ArrayList;

public class PopupNotify extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String title;
    private String content;
    /**
     * Only the first entry of this list is ever read. Later entries are ignored.
     */
    private ArrayList<CommonPopupEntity.PopPayloadLinkEntity> links;

    public PopupNotify(Context context, String title, String content, ArrayList<CommonPopupEntity.PopPayloadLinkEntity> links) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.title = title;
        this.content = content;
        this.links = links;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2219, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_notify);

        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_notify_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_dialog_notify_content);
        Button btnConfirm = (Button) findViewById(R.id.btn_dialog_notify);

        //初始化数据
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        // A null first entry, or one with empty text, leaves the button with its layout label.
        if (!ListUtil.isEmpty(links)) {
            CommonPopupEntity.PopPayloadLinkEntity linkDto = links.get(0);
            if (linkDto != null && !TextUtils.isEmpty(linkDto.text)) {
                btnConfirm.setText(linkDto.text);
            }
        }

        btnConfirm.setOnClickListener((v) -> {
            onConfirmClick(v);
        });
    }

    /**
     * The link checks are repeated at click time. dismiss runs whether or not a URL was opened, so
     * the button closes the dialog even when there are no links.
     */
    private void onConfirmClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2220, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!ListUtil.isEmpty(links)) {
            CommonPopupEntity.PopPayloadLinkEntity linkDto = links.get(0);
            if (linkDto != null && !TextUtils.isEmpty(linkDto.target_url)) {
                YmtRouter.open(linkDto.target_url);
            }
        }
        dismiss();
    }

}
