package com.cyrotec.app.business.common.entity;

import java.io.Serializable;
import java.util.List;

/** What the server keeps of an edited profile (the data of appbatchset.json's answer). */
public class EditUserInfoEntity implements Serializable {
    private String portrait;
    private String introduce;
    private List<String> introduce_img;
    /** 自我介绍审核状态，1 为通过 */
    private int introduce_status;

    public String getPortrait() {
        return portrait;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<String> getIntroduce_img() {
        return introduce_img;
    }

    public int getIntroduce_status() {
        return introduce_status;
    }
}
