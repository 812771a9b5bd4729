package com.cyrotec.app.business.media.utils;

/**
 * Empty class with no state or behaviour.
 */
class MediaStatusInstence$1 {
    MediaStatusInstence$1() {
    }
}
