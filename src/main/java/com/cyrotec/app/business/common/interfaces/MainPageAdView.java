package com.cyrotec.app.business.common.interfaces;

/**
 * A view of the main page that shows the ads of one page section; refreshed when the section's
 * ads change.
 */
public interface MainPageAdView {
    void refresh();
}
