package com.cyrotec.app.mass.tools.apiEntity;

import com.cyrotec.app.business.media.apiEntity.PhotoItem;

import java.util.List;

/**
 * The items that the picture preview pages through: the gallery's selection itself, so that what
 * the preview unselects is gone from the gallery's selection too.
 */
public class MediaSelector {
    public static final List<PhotoItem> photoItems = com.cyrotec.app.mass.tools.bean.MediaSelector.selectedItems;
}
