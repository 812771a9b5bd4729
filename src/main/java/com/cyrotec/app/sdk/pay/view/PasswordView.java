package com.cyrotec.app.sdk.pay.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位数字支付密码输入框：每位显示一个圆点。内容只由数字键盘（NumKeyboardView）经 getEditable() 写入，
 * 非数字和超出 6 位的输入被丢弃；输满 6 位时通知 onInputFinish
 */
public class PasswordView extends LinearLayout {
    public static final int PASSWORD_LENGTH = 6;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public interface OnKeyBoardShowListener {
        void onKeyBoardShow();
    }

    private final Editable editable = new SpannableStringBuilder();
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener passwordChangedListener;
    private OnKeyBoardShowListener keyBoardShowListener;
    private boolean filtering;
    private String lastPassWord = "";

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            cells[i] = cell;
        }
        setOnClickListener(v -> {
            if (keyBoardShowListener != null) {
                keyBoardShowListener.onKeyBoardShow();
            }
        });
        editable.setSpan(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onEdited();
            }
        }, 0, 0, android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void onEdited() {
        if (filtering) {
            return;
        }
        filtering = true;
        for (int i = editable.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(editable.charAt(i))) {
                editable.delete(i, i + 1);
            }
        }
        if (editable.length() > PASSWORD_LENGTH) {
            editable.delete(PASSWORD_LENGTH, editable.length());
        }
        filtering = false;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            cells[i].setText(i < editable.length() ? "●" : "");
        }
        String psw = getPassWord();
        // A dropped key (a seventh digit, a non-digit) leaves the entry as it was: no callback.
        if (psw.equals(lastPassWord)) {
            return;
        }
        lastPassWord = psw;
        if (passwordChangedListener != null) {
            passwordChangedListener.onTextChanged(psw);
            if (psw.length() == PASSWORD_LENGTH) {
                passwordChangedListener.onInputFinish(psw);
            }
        }
    }

    public Editable getEditable() {
        return editable;
    }

    public String getPassWord() {
        return editable.toString();
    }

    public void clear() {
        editable.clear();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.passwordChangedListener = listener;
    }

    public void setOnKeyBoardShowListener(OnKeyBoardShowListener listener) {
        this.keyBoardShowListener = listener;
    }
}
