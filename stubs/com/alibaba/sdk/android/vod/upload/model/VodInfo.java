// Stand-in for the Aliyun VOD upload SDK's VodInfo (com.alibaba.sdk.android.vod.upload.model): the
// video's catalogue fields. The upload service is not rebuilt, so none is kept.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class VodInfo {
    public void setTitle(String title) { }
    public void setDesc(String desc) { }
    public void setTags(List<String> tags) { }
    public void setIsProcess(Boolean isProcess) { }
    public void setPriority(Integer priority) { }
}
