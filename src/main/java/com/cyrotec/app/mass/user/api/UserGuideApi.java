package com.cyrotec.app.mass.user.api;

import com.cyrotec.app.business.call.apiEntity.CallInfoEntity;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;

import java.util.List;

/**
 * The onboarding task: users to call.
 */
public class UserGuideApi {

    /**
     * 新手任务：推荐拨打电话的用户，分页
     */
    @Post("uc/ucenter/phonebook/guide_callphone_list")
    public static class GuideCallphoneListRequest extends YmtRequest<GuideCallphoneListResponse> {
        private int start; // 分页起始位置
        private int pagesize; // 分页pagesize

        public GuideCallphoneListRequest(int start, int pagesize) {
            this.start = start;
            this.pagesize = pagesize;
        }
    }

    public static class GuideCallphoneListResponse extends YmtResponse {
        public List<PhoneBookUserEntity> result;
        public CallInfoEntity call_info;
    }
}
