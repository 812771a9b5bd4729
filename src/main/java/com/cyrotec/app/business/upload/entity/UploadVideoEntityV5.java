/*
 * Carries a video file path, the ids it belongs to, a data_type code matching one of the four
 * constants, and an attempt counter that starts at 1.
 */
package com.cyrotec.app.business.upload.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含视频文件路径的对象
 */

public class UploadVideoEntityV5 {

    /**
     * data_type
     * <p>
     * 1供应
     * 2采购
     * 3竞价
     * 4聊天
     */
    public static final int SUPPLY = 1;
    public static final int PURCHASE = 2;
    public static final int BID = 3;
    public static final int CHATTING = 4;

    public String filePath = "";
    /**
     * 用于记录本地视频尝试上传的次数；
     */
    public int uploadFailedAttempCount = 1;
    public List<Long> ids;
    public int data_type;

    public UploadVideoEntityV5(String filePath, long ids, int data_type) {
        this.filePath = filePath;
        // A single id is wrapped in a new mutable list.
        this.ids = new ArrayList<>();
        this.ids.add(ids);
        this.data_type = data_type;
    }

    public UploadVideoEntityV5(String filePath, List<Long> ids, int data_type) {
        this.filePath = filePath;
        // The caller's list is kept by reference, not copied.
        this.ids = ids;
        this.data_type = data_type;
    }


}
