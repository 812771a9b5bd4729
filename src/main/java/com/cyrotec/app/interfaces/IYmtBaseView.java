package com.cyrotec.app.interfaces;

/**
 * The common UI of the app's base activities.
 */
public interface IYmtBaseView {
    void showProgressDialog();

    void dismissProgressDialog();

    void showUserMsg(String msg);

    void showHintDialog(String msg);
}
