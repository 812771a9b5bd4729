package com.cyrotec.app.sdk.pay.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 数字键盘：0-9 与删除键，写入 setEditable 给出的内容
 */
public class NumKeyboardView extends GridLayout {
    public static final String KEY_DELETE = "删除";
    private Editable editable;

    public NumKeyboardView(Context context) {
        this(context, null);
    }

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};
        for (String key : keys) {
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setTag(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(22);
            keyView.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            if (!key.isEmpty()) {
                keyView.setOnClickListener(v -> onKey(key));
            }
            LayoutParams params = new LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            addView(keyView, params);
        }
    }

    public void setEditable(Editable editable) {
        this.editable = editable;
    }

    public void showKeyboard() {
        setVisibility(VISIBLE);
    }

    void onKey(String key) {
        if (editable == null) {
            return;
        }
        if (KEY_DELETE.equals(key)) {
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
            }
        } else {
            editable.append(key);
        }
    }
}
