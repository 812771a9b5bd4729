package com.cyrotec.app.business.ad.apiEntity;

import com.cyrotec.app.business.common.entity.YaTrackEntity;

import java.io.Serializable;

/**
 * One ad as the server describes it; ad_id, attr and track come with it for the impression and
 * click tracks.
 */
public class AdMateriel extends YaTrackEntity implements Serializable {
    public String ad_title;
    public String img_url;
    public String url;
    public int is_outer_browser;
    public int is_show_icon;
}
