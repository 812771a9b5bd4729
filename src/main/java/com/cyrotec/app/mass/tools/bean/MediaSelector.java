package com.cyrotec.app.mass.tools.bean;

import com.cyrotec.app.business.media.apiEntity.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos chosen in the gallery, in the order they were chosen. Shared by the
 * gallery and its preview; the gallery clears it when it opens.
 */
public class MediaSelector {
    public static final List<PhotoItem> selectedItems = new ArrayList<PhotoItem>();
}
