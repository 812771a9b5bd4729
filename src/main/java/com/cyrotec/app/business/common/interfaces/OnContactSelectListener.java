package com.cyrotec.app.business.common.interfaces;

/**
 * Told when the selection of a contact list changes.
 */
public interface OnContactSelectListener {
    void onSelected();
}
