package com.cyrotec.app.business.config.apiEntity;

import com.cyrotec.app.mass.apiEntity.UpdateConfigStartupEntity;

import java.util.ArrayList;

/**
 * The built-in startup config bundled with the app (raw resource).
 */
public class AllStartupConfigDataEntity {
    public UpdateConfigStartupEntity update_version;
    public ClientConfigEntity client_config;
    public Object ymt_tags;
    public ArrayList<CommonTipsConfigEntity> page_tips_config;
    public Object buyer_main_page_struct;
    public Object seller_main_page_struct;
}
