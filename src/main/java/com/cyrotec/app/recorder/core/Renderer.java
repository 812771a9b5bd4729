package com.cyrotec.app.recorder.core;

import com.cyrotec.app.recorder.media.RenderBean;

/**
 * Works on each camera frame before the observers get it (a filter or an overlay).
 */
public interface Renderer {
    void draw(RenderBean renderBean);
}
