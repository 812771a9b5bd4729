package com.cyrotec.app.interfaces;

/**
 * App-wide UI that code outside the activities may raise.
 */
public interface ICommonUIProvider {
    void showToast(String text);

    /** Shows the common UI with this id, titled title. */
    void showCommonUI(String title, int commonUIId);

    /** Called after each API response, to update the UI that tracks requests. */
    void onApiResponse();
}
