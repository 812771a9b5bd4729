// Stand-in for the Aliyun VOD upload SDK's VodInfo (com.alibaba.sdk.android.vod.upload.model): the
// video's catalogue fields, kept as set.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class VodInfo {
    private String title;
    private String desc;
    private List<String> tags;
    private Boolean isProcess;
    private Integer priority;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    public Boolean getIsProcess() { return isProcess; }
    public void setIsProcess(Boolean isProcess) { this.isProcess = isProcess; }
    public Integer getPriority() { return priority; }
    public void setPriority(Integer priority) { this.priority = priority; }
}
