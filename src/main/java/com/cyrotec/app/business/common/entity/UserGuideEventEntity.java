package com.cyrotec.app.business.common.entity;

import android.view.View;

/**
 * Posted on the "show_user_guide" event: a guide bubble over view with content.
 */
public class UserGuideEventEntity {
    public View view;
    public String content;
    public boolean ontouchDismiss;
    public int style;
}
