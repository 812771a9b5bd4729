/*
 * Shows a full-screen dialog that cannot be cancelled, with two SVG images, three lines of text
 * and a button that passes control to a login callback supplied by the caller. onCreate sizes the
 * window, inflates the layout and looks up the views. bindData then fills those views and wires
 * the button, so it works only once the dialog has been created. No method here dismisses the
 * dialog; closing it is left to the caller or the callback.
 */
package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ExperienceGradeDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iconView;
    private TextView nameView;
    private ImageView bannerView;
    private TextView titleView;
    private TextView valueView;
    private Button actionButton;
    /**
     * Kept for inflating the layout in onCreate.
     */
    private Context context;

    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Must be set through setLoginListener before the button is tapped, because the click calls it
     * without a null check.
     */
    OnLoginListener loginListener;

    public ExperienceGradeDialog(Context context) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        // Back presses and taps outside the window do not close it.
        this.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2178, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Both dimensions fill the screen, in line with the full-screen style passed to the
        // constructor.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(View.inflate(context, R.layout.dialog_experience_grade, null));
        initViews();
    }


    /**
     * Fills the view fields, which stay null until onCreate calls this.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iconView = findViewById(R.id.iv_icon);
        bannerView = findViewById(R.id.iv_banner);
        // The view with id tv_title is stored as nameView and tv_name as titleView; bindData
        // writes by field, so topNotice lands in tv_title.
        nameView = findViewById(R.id.tv_title);
        titleView = findViewById(R.id.tv_name);
        valueView = findViewById(R.id.tv_value);
        actionButton = findViewById(R.id.tv_notice);
    }

    /**
     * Call only after the dialog is shown, because the view fields are set in onCreate. Both
     * images go through the SVG loader, and each call replaces the button's earlier click listener
     * with a new one.
     */
    public void bindData(String iconImgUrl, String bannerImageUrl, String topNotice, String exprienceTitle, String expericeText) {
        if (PatchProxy.proxy(new Object[]{iconImgUrl, bannerImageUrl, topNotice, exprienceTitle, expericeText}, this, changeQuickRedirect, false, 2180, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoadManager.loadSvgImage(getContext(), iconImgUrl, iconView);
        ImageLoadManager.loadSvgImage(getContext(), bannerImageUrl, bannerView);
        nameView.setText(topNotice);
        titleView.setText(exprienceTitle);
        valueView.setText(expericeText);
        actionButton.setOnClickListener(new ActionButtonClickListener(this));
    }

    public interface OnLoginListener {
        void onLogin();
    }

    /**
     * Only forwards the click to loginListener; it leaves the dialog open.
     */
    private static class ActionButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ExperienceGradeDialog dialog;

        ActionButtonClickListener(ExperienceGradeDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2181, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/ExperienceGradeDialog$1");
            this.dialog.loginListener.onLogin();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
