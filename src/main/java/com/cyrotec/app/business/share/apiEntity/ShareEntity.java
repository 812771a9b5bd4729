/*
 * Share content as returned in AppShareResponse.share: title, summary, image and target URLs, an
 * optional picture list and mini program fields.
 */
package com.cyrotec.app.business.share.apiEntity;

import java.util.ArrayList;

/**
 * 分享参数
 */
public class ShareEntity {
    public String title;
    public String summary;
    public String imgUrl;
    public String targetUrl;

    public ArrayList<String> pictures;
    public String mini_program_id;//小程序id
    public int miniprogramType;//小程序类型
}
