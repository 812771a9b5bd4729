/*
 * Single-line numeric input for Weex pages that attaches a PriceTextWatcher to its inner edit
 * text. The watcher is created in appleStyleAfterCreated and replaced when maxNumber arrives, with
 * the old one removed first. allowDecimal and isInteger(true) both overwrite the input type, so
 * whichever runs last sets it.
 */
package com.cyrotec.app.mass.weex.component;

import android.text.InputType;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.AbstractEditComponent;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;
import com.cyrotec.app.business.common.util.PriceTextWatcher;

/**
 * @description 价格输入框，扩充了以前输入框的功能
 */
@Component(lazyload = false)
public class WXPriceInput extends AbstractEditComponent {

    /**
     * The watcher currently attached to the host view; kept so it can be detached when a new
     * maximum replaces it.
     */
    private PriceTextWatcher watcher;

    public WXPriceInput(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    /**
     * Runs once the inner view exists: it defaults to decimal number input and adds a watcher
     * built without a maximum.
     */
    @Override
    public void appleStyleAfterCreated(WXEditText mInnerView) {
        super.appleStyleAfterCreated(mInnerView);
        mInnerView.setSingleLine();
        mInnerView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        watcher = new PriceTextWatcher();
        mInnerView.addTextChangedListener(watcher);

    }


    /**
     * 最大数
     *
     * @param max
     */
    @WXComponentProp(name = "maxNumber")
    public void setMaxInput(double max) {
        // Detaches the old watcher first so the text is not checked by two watchers; with no host
        // view the new one is only stored.
        if (watcher != null && getHostView() != null) {
            getHostView().removeTextChangedListener(watcher);
        }
        watcher = new PriceTextWatcher(max);
        if (getHostView() != null) {
            getHostView().addTextChangedListener(watcher);
        }
    }

    /**
     * 是否允许出现小数
     *
     * @param allowDecimal
     */
    @WXComponentProp(name = "allowDecimal")
    public void setDecimal(boolean allowDecimal) {
        if (getHostView() != null) {
            if (allowDecimal) {
                getHostView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                // With decimals off, the SIGNED flag lets the keyboard offer a minus sign but no
                // decimal point.
                getHostView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
        }
    }

    @Override
    public WXComponent.MeasureOutput measure(int width, int height) {
        return super.measure(width, height);
    }

    @WXComponentProp(name = "isInteger")
    public void setInteger(boolean isInteger) {
        // Passing false makes no call, so the current input type stays.
        if (getHostView() != null && isInteger) {
            getHostView().setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
