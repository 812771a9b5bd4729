package com.cyrotec.app.sdk.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 金额键盘（元）：数字、小数点（最多两位小数）、删除、确定和收起
 */
public class YmtPriceKeyboardView extends GridLayout {
    public static final String KEY_DOT = ".";
    public static final String KEY_DELETE = "删除";
    public static final String KEY_CONFIRM = "确定";
    public static final String KEY_HIDE = "收起";

    public interface TextChangeListener {
        void onTextChanged(String text);

        void onTextConfirmed(String text);

        void onKeyboardHidden();
    }

    private StringBuffer editable = new StringBuffer();
    private TextChangeListener textChangeListener;

    public YmtPriceKeyboardView(Context context) {
        this(context, null);
    }

    public YmtPriceKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
        String[] keys = {"1", "2", "3", KEY_DELETE, "4", "5", "6", KEY_HIDE, "7", "8", "9", KEY_CONFIRM, KEY_DOT, "0", "00", ""};
        for (String key : keys) {
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setTag(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(20);
            keyView.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
            if (!key.isEmpty()) {
                keyView.setOnClickListener(v -> onKey(key));
            }
            LayoutParams params = new LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            addView(keyView, params);
        }
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * 替换当前内容并通知 onTextChanged
     */
    public void setEditable(StringBuffer editable) {
        this.editable = editable == null ? new StringBuffer() : editable;
        notifyChanged();
    }

    public void showKeyboard() {
        setVisibility(VISIBLE);
    }

    void onKey(String key) {
        switch (key) {
            case KEY_DELETE:
                if (editable.length() > 0) {
                    editable.deleteCharAt(editable.length() - 1);
                }
                break;
            case KEY_CONFIRM:
                if (textChangeListener != null) {
                    textChangeListener.onTextConfirmed(editable.toString());
                }
                return;
            case KEY_HIDE:
                setVisibility(GONE);
                if (textChangeListener != null) {
                    textChangeListener.onKeyboardHidden();
                }
                return;
            case KEY_DOT:
                if (editable.indexOf(KEY_DOT) >= 0) {
                    return;
                }
                if (editable.length() == 0) {
                    editable.append("0");
                }
                editable.append(KEY_DOT);
                break;
            default:
                int dot = editable.indexOf(KEY_DOT);
                for (char c : key.toCharArray()) {
                    if (dot >= 0 && editable.length() - dot > 2) {
                        break;
                    }
                    if ("0".equals(editable.toString())) {
                        editable.setLength(0);
                    }
                    editable.append(c);
                }
                break;
        }
        notifyChanged();
    }

    private void notifyChanged() {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(editable.toString());
        }
    }
}
