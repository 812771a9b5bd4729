/*
 * Serializable order entry that pairs display text with an integer action code and a style flag,
 * each held privately and reached only through its plain getter and setter.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class OrderAction implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String text;
    private int action;//单子对应的动作
    private int style; // 入口样式 0：文字 1：按钮

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public int getAction() {
        return action;
    }
    public void setAction(int action) {
        this.action = action;
    }

}
