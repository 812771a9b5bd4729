package com.cyrotec.app.sdk.pay.ymtinternal.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AutoIncrementUtil$2 implements ValueAnimator.AnimatorUpdateListener {
            public static ChangeQuickRedirect patchRedirect;
            final TextView textView;

            AutoIncrementUtil$2(TextView textView) {
                this.textView = textView;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 10654, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                //拿到此时的属性值
                int value = (int) animation.getAnimatedValue();

                this.textView.setText(StringUtil.formatMoneyDecimal((double) value));
            }
        }
