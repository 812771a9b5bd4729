package com.cyrotec.app.qrcode;

/**
 * Who opened the scanner. Only the app's own pages open it, so no external source is set.
 */
public enum IntentSource {
    NONE
}
