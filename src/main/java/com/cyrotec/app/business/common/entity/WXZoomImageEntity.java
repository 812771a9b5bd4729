package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

/**
 * Screen position and size of the thumbnail that a zoomed picture opens from.
 */
public class WXZoomImageEntity implements Serializable {
    public int x;
    public int y;
    public int width;
    public int height;
}
