package com.cyrotec.app.push.entity;

import java.util.ArrayList;

/**
 * The system tips the server sends for one dialog.
 */
public class ChatCommonTips {
    private String dialog_id;
    private ArrayList<ChatSysTipsEntity> msg = new ArrayList<>();

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public ArrayList<ChatSysTipsEntity> getMsg() {
        return msg == null ? new ArrayList<ChatSysTipsEntity>() : msg;
    }
}
